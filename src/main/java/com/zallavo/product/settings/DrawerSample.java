package com.zallavo.product.settings;

import ab.j3d.model.Scene;
import ab.j3d.view.RenderEngine;

import com.zallavo.cabinet.rom.StaticDrawer;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This {@link Sample3D} displays a static drawer including a number of {@link Hardware} parts that represents a sample drawer system in the 3D View.
 *
 */
public class DrawerSample
extends CabinetSample3D
{
	/**
	 * Drawer opening in mm.
	 *
	 * @see #getOpening()
	 * @see #setOpening(double)
	 */
	public static final String OPENING = "opening";

	/**
	 * Drawer system to use for the sample drawer.
	 */
	@Nullable
	private DrawerSystem _drawerSystem;

	/**
	 * Sample drawer.
	 *
	 * @see #getSampleDrawer()
	 */
	@Nullable
	private SampleDrawer _drawer;

	/**
	 * Construct new sample 3D drawer.
	 *
	 * @param locale        Locale to use.
	 * @param renderEngine  RenderEngine used for texture management.
	 * @param productSettings Product settings.
	 */
	public DrawerSample( @NotNull final Locale locale, @NotNull final RenderEngine renderEngine, @NotNull final ProductSettings productSettings )
	{
		// Fields are reset after the superclass constructor so that the sample starts without a
		// drawer system before the first update.
		super( locale, renderEngine, productSettings );

		_drawerSystem = null;
		_drawer = null;

		updateSample();
	}

	/**
	 * Returns the drawer system.
	 *
	 * @return Drawer system.
	 */
	@Nullable
	public DrawerSystem getDrawerSystem()
	{
		return _drawerSystem;
	}

	/**
	 * Sets the drawer system.
	 *
	 * @param drawerSystem Drawer system to use, or {@code null} to remove it.
	 */
	public void setDrawerSystem( @Nullable final DrawerSystem drawerSystem )
	{
		_drawerSystem = drawerSystem;

		// Only an existing sample drawer is updated; when none exists yet, the next
		// getSampleDrawer call builds one that derives the system from this field.
		final SampleDrawer drawer = _drawer;
		if ( drawer != null )
		{
			// An empty name stands for "no drawer system" when the system is cleared.
			drawer.setDrawerSystemName( ( drawerSystem != null ) ? drawerSystem.getName() : "" );
			drawer._drawerSystem.set( drawerSystem );
		}
	}

	@SuppressWarnings( { "OverlyLongMethod", "AnonymousInnerClass", "ObjectAllocationInLoop" } )
	public void updateSample()
	{
		// Cabinet is rebuilt first so the drawer derives its bounds from the current cabinet size
		// and material.
		updateCabinet();

		final Scene scene = getScene();

		final DrawerSystem drawerSystem = _drawerSystem;
		if ( drawerSystem != null )
		{
			final SampleDrawer drawer = getSampleDrawer();

			// Collects the hardware and products that make up the drawer; a runtime failure is
			// reported through setError and whatever was collected so far is still shown.
			final AggregatingVisitor visitor = new AggregatingVisitor( drawer.getROM(), null, true, false );
			try
			{
				drawer.accept( visitor );
			}
			catch ( RuntimeException e )
			{
				setError( e );
			}

			// Scene nodes are numbered "drawerPart-0", "drawerPart-1", ... in one sequence shared
			// by hardware and panels, so a rebuild overwrites the same IDs.
			int partIndex = 0;

			for ( final HardwareApplication hardwareApplication : visitor.getHardwareApplications() )
			{
				addHardware( "drawerPart-" + ( partIndex++ ), hardwareApplication );
			}

			for ( final Product product : visitor.getProducts() )
			{
				if ( product instanceof DesignPanel )
				{
					addPanel( "drawerPart-" + ( partIndex++ ), (DesignPanel)product );
				}
			}

			// Removes nodes left over from a previous, larger build, e.g. after a rebuild with 5
			// parts, "drawerPart-5" and higher are dropped. The substring offset 11 is the length
			// of "drawerPart-".
			for ( final Object nodeId : scene.getContentNodeIDs() )
			{
				if ( nodeId instanceof String )
				{
					final String str = (String)nodeId;
					if ( str.startsWith( "drawerPart-" ) && Integer.parseInt( str.substring( 11 ) ) >= partIndex )
					{
						scene.removeContentNode( nodeId );
					}
				}
			}
		}
		else
		{
			// Without a drawer system every drawer node is removed and the sample drawer is
			// discarded, so a new one is built when a system is set again.
			for ( final Object nodeId : scene.getContentNodeIDs() )
			{
				if ( nodeId instanceof String && ( (String)nodeId ).startsWith( "drawerPart-" ) )
				{
					scene.removeContentNode( nodeId );
				}
			}

			_drawer = null;
		}
	}

	/**
	 * A {@link StaticDrawer} used to sample the settings.
	 */
	@NotNull
	public SampleDrawer getSampleDrawer()
	{
		SampleDrawer result = _drawer;
		if ( result == null )
		{
			// Built lazily with no parent, so it uses this sample's ROM model.
			result = new SampleDrawer( getModel(), null );
			_drawer = result;
		}
		return result;
	}

	/**
	 * Return the current drawer opening distance.
	 *
	 * @return Drawer opening in mm.
	 */
	public double getOpening()
	{
		// Reports 0 while no sample drawer exists rather than creating one.
		return ( _drawer != null ) ? _drawer.getOpenDistance() : 0.0;
	}

	/**
	 * Change the drawer opening distance.
	 *
	 * @param openDistance Drawer opening in mm.
	 */
	public void setOpening( final double openDistance )
	{
		getSampleDrawer().setOpenDistance( openDistance );
	}

	/**
	 * Sample drawer.
	 */
	@SuppressWarnings( { "ParameterHidingMemberVariable" } )
	public class SampleDrawer
	extends StaticDrawer
	{
		protected SampleDrawer( final RomModel<?> model )
		{
			super( model );
		}

		private SampleDrawer( final RomModel<?> rom, final RomObject parent )
		{
			// With a parent the parent's ROM is used instead of the given model.
			this( ( parent != null ) ? parent.getROM() : rom );
			init( parent );
		}

		@Override
		public double deriveKcsX1()
		{
			// Drawer space lies inside the cabinet walls, e.g. width 600 with 18 mm material gives
			// X from 18 to 582.
			return DrawerSample.this.getCabinetMaterial().getTotalThickness();
		}

		@Override
		public double deriveKcsX2()
		{
			return DrawerSample.this.getCabinetWidth() - DrawerSample.this.getCabinetMaterial().getTotalThickness();
		}

		@Override
		public double deriveKcsY1()
		{
			return getVoor();
		}

		@Override
		public double deriveKcsY2()
		{
			return getAchter();
		}

		@Override
		public double deriveKcsZ1()
		{
			return DrawerSample.this.getCabinetMaterial().getTotalThickness();
		}

		@Override
		public double deriveKcsZ2()
		{
			return DrawerSample.this.getCabinetHeight() - DrawerSample.this.getCabinetMaterial().getTotalThickness();
		}

		@Override
		public double deriveAchter()
		{
			// Rear edge is the inner depth minus the rear offset, e.g. depth 560, material 18,
			// offset 20 gives 522.
			return DrawerSample.this.getCabinetDepth() - DrawerSample.this.getCabinetMaterial().getTotalThickness() - DrawerSample.this.getRearOffset();
		}

		@Override
		public DesignPanel deriveLeftBorderPanel()
		{
			return DrawerSample.this.getLeftWall();
		}

		@Override
		public DesignPanel deriveRightBorderPanel()
		{
			return DrawerSample.this.getRightWall();
		}

		@Override
		public String deriveDrawerSystemName()
		{
			// Reads the outer sample's current system so the drawer follows setDrawerSystem
			// without being rebuilt.
			final DrawerSystem drawerSystem = DrawerSample.this._drawerSystem;
			return ( drawerSystem != null ) ? drawerSystem.getName() : "";
		}

		@Override
		public DrawerSystem deriveDrawerSystem()
		{
			return DrawerSample.this._drawerSystem;
		}

		@Nullable
		@Override
		public String getClassName()
		{
			return "SampleDrawer";
		}
	}
}
