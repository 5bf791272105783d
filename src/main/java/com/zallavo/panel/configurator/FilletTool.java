/*
 * Rounds the corner at a selected path segment with a fillet whose radius the user sets by
 * dragging or by typing it in. The tool creates a Fillet operation for the chosen segment, and the
 * radius lives in that operation, starting at 0.0. Only when apply runs is the radius passed to
 * Path3DTools.fillet, together with the tool's plane-to-WCS matrix.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.util.ResourceBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Fillet between edges.
 *
 */
public class FilletTool extends PathTool
{
	/**
	 * Resource bundle to use.
	 */
	protected final ResourceBundle _bundle;

	/**
	 * Construct stateless tool.
	 *
	 * @param panelConfigurator Configurator to apply tool to.
	 */
	public FilletTool( final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );
		// The title and radius description are read from this bundle, so the "fillet" and
		// "fillet.radius" keys must be present.
		_bundle = ResourceBundleTools.getBundleHierarchy( getClass(), panelConfigurator.getLocale() );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "fillet";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass(), "/panel/fillet-32x32.png", 32, 32 );
	}

	@Override
	protected SegmentOperation getSegmentOperation( final Segment3D segment )
	{
		return new Fillet( segment );
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event, final double dx, final double dy )
	{
		// A press that hits no segment does nothing more and returns false. If the base class
		// rejects the press, the short-circuit skips selectSegment entirely.
		return super.mousePressed( event, dx, dy ) && selectSegment( event.getSource(), dx, dy );
	}

	protected class Fillet
		extends SegmentOperation
	{
		private double _radius = 0.0;

		protected Fillet( final Segment3D segment )
		{
			super( segment );
		}

		@Override
		protected void createPropertyEditors( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
		{
			final ResourceBundle bundle = _bundle;

			page.setTitle( bundle.getString( "fillet" ) );

			// The editor ignores its target and works on _radius directly. The value must be a
			// non-null Double or the cast or unboxing throws.
			page.addProperty( new AbstractPropertyEditor( "fillet.radius", PropertyInfo.DEFAULT, uiFactory )
			{
				{
					setShortDescription( bundle.getString( getName() ) );
				}


				@Override
				@NotNull
				protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
				{
					return getUIFactory().createDoubleUI( getName(), propertyInfo, false );
				}

				@Override
				public Object getTargetValue( final Object target )
				{
					return _radius;
				}

				@Override
				public void setTargetValue( final Object target, final Object value )
				{
					_radius = (Double)value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}

			} );
		}

		@Override
		public void dragged( final Vector3D start, final Vector3D end )
		{
			// The radius is the straight-line distance between the drag's start and end. Dragging
			// from (0,0,0) to (3,4,0) gives 5.0.
			_radius = Vector3D.distanceBetween( start, end );
		}

		@Override
		protected void apply( final Segment3D segment )
		{
			// The matrix comes from the enclosing tool rather than the operation, so all fillets
			// made by one tool share its plane.
			Path3DTools.fillet( segment, FilletTool.this.getPlane2Wcs(), _radius );
		}
	}
}
