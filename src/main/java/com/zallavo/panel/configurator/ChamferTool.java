/*
 * Applies a chamfer with two leg lengths to a chosen path segment, through a tool that a mouse
 * press arms by selecting a segment. The inner Chamfer operation holds both leg lengths; a drag
 * sets them together, two property editors set them one at a time, and apply hands both to
 * Path3DTools.chamfer for the segment.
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
 * Control to perform chamfer operations on paths.
 *
 */
public class ChamferTool
extends PathTool
{
	/**
	 * Resource bundle.
	 */
	protected final ResourceBundle _bundle;

	/**
	 * Construct chamfer tool for the given controller.
	 *
	 * @param panelConfigurator {@link PanelConfigurator} instance that this control operates on.
	 */
	public ChamferTool( final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );

		// The bundle supplies the page title and each editor's short description, looked up under
		// the editor's name such as chamfer.a, so every name used below needs a matching key.
		_bundle = ResourceBundleTools.getBundleHierarchy( getClass() , panelConfigurator.getLocale() );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "chamfer";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass() , "/panel/chamfer-32x32.png" , 32 , 32 );
	}

	@Override
	protected PathTool.SegmentOperation getSegmentOperation( final Segment3D segment )
	{
		return new Chamfer( segment );
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event , final double x , final double y )
	{
		// The && short-circuits, so a segment is only picked at the press point when the inherited
		// handling accepts the press; otherwise the result is false.
		return super.mousePressed( event , x , y ) && selectSegment( event.getSource() , x , y );
	}

	/**
	 * This class implements the 'Chamfer' operation for segments.
	 *
	 */
	protected class Chamfer
	extends PathTool.SegmentOperation
	{
		/**
		 * Length of first chamfer leg.
		 */
		private double _a;

		/**
		 * Length of second chamfer leg.
		 */
		private double _b;

		/**
		 * Construct new operation.
		 *
		 * @param segment Segment to be modified.
		 */
		protected Chamfer( final Segment3D segment )
		{
			super( segment );

			// Both legs start at zero until a drag or an editor sets them.
			_a = 0.0;
			_b = 0.0;
		}

		@Override
		protected void createPropertyEditors( final @NotNull PropertyPage propertyPage , final @NotNull PropertyUIFactory uiFactory )
		{
			final ResourceBundle bundle = _bundle;

			propertyPage.setTitle( bundle.getString( "chamfer" ) );

			// Legs a and b get separate editors, so an unequal chamfer can be entered after a drag
			// has set them equal.
			propertyPage.addProperty( new AbstractPropertyEditor( "chamfer.a" , PropertyInfo.DEFAULT , uiFactory )
			{
				{
					setShortDescription( bundle.getString( getName() ) );
				}

				@Override
				@NotNull
				protected PropertyUI createUI( final @NotNull PropertyInfo propertyInfo )
				{
					return getUIFactory().createDoubleUI( getName() , propertyInfo , false );
				}

				@Override
				public Object getTargetValue( final Object target )
				{
					return _a;
				}

				@Override
				public void setTargetValue( final Object target , final Object value )
				{
					_a = ( Double )value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}
			} );

			propertyPage.addProperty( new AbstractPropertyEditor( "chamfer.b" , PropertyInfo.DEFAULT , uiFactory )
			{
				{
					setShortDescription( bundle.getString( getName() ) );
				}

				@Override
				@NotNull
				protected PropertyUI createUI( final @NotNull PropertyInfo propertyInfo )
				{
					return getUIFactory().createDoubleUI( getName() , propertyInfo , false );
				}

				@Override
				public Object getTargetValue( final Object target )
				{
					return _b;
				}

				@Override
				public void setTargetValue( final Object target , final Object value )
				{
					_b = ( Double )value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}
			} );
		}

		@Override
		public void dragged( final Vector3D start , final Vector3D end )
		{
			// A drag sets both legs to the straight-line distance between its start and end,
			// giving an equal-legged chamfer; e.g. dragging from (0,0,0) to (30,40,0) sets both to
			// 50.
			final double distance = Vector3D.distanceBetween( start , end );
			_a = distance;
			_b = distance;
		}

		@Override
		protected void apply( final Segment3D segment )
		{
			// The legs are passed as they stand, so with no drag or edit both are still zero when
			// they reach the chamfer call.
			Path3DTools.chamfer( segment , _a , _b );
		}
	}
}
