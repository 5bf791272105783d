/*
 * Lets the user change one path segment's end point, and the angle of an arc segment, by dragging
 * or by typing values into a property page. Each selected segment gets an EditSegment operation,
 * which copies the segment's current end point and angle into its own fields when it is built. The
 * property editors and drag updates change only those fields. The segment itself changes only when
 * apply runs. A press that hits no segment falls back to ordinary selection.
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
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.Segment3D;

import java.util.ResourceBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Path editing tool.
 *
 */
public class EditPathTool extends PathTool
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
	public EditPathTool( final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );
		// The bundle is looked up once from this class's hierarchy and the configurator's locale.
		// EditSegment reads its title and field descriptions from it, so keys such as
		// "editSegment" and "editSegment.x" must be present or getString throws
		// MissingResourceException.
		_bundle = ResourceBundleTools.getBundleHierarchy( getClass(), panelConfigurator.getLocale() );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "outline";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass(), "/panel/editPath-32x32.png", 32, 32 );
	}

	@Override
	protected SegmentOperation getSegmentOperation( final Segment3D segment )
	{
		return new EditSegment( segment );
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event, final double dx, final double dy )
	{
		boolean result = false;

		// A segment hit is tested only after the base class accepts the press. A press that misses
		// every segment goes to the select tool and returns false, so true means selectSegment
		// reported a hit.
		if ( super.mousePressed( event, dx, dy ) )
		{
			if ( selectSegment( event.getSource(), dx, dy ) )
			{
				result = true;
			}
			else
			{
				SelectTool.doSelect( event, _panelConfigurator );
			}
		}

		return result;
	}

	protected class EditSegment
		extends SegmentOperation
	{
		/**
		 * These fields hold a working copy of the end point. The constructor fills them, and apply
		 * writes them back to the segment.
		 */
		private double _x = 0.0;

		private double _y = 0.0;

		private double _z = 0.0;

		private double _angle = 0.0;

		protected EditSegment( final Segment3D segment )
		{
			super( segment );

			setShowDialogAfterDrag( false );

			final Vector3D endPoint = segment.getEndPoint();
			_x = endPoint.x;
			_y = endPoint.y;
			_z = endPoint.z;

			// Only arcs carry an angle. For any other segment _angle keeps its 0.0 default, and
			// apply never reads it.
			if ( segment instanceof ArcSegment3D )
			{
				final ArcSegment3D arc = (ArcSegment3D)segment;
				_angle = arc.getAngle();
			}
		}

		@Override
		protected void createPropertyEditors( @NotNull final PropertyPage page, @NotNull final PropertyUIFactory uiFactory )
		{
			final ResourceBundle bundle = _bundle;

			page.setTitle( bundle.getString( "editSegment" ) );

			// The editor ignores its target argument and reads and writes the enclosing
			// operation's field. The incoming value is cast to Double, so a value of another type
			// throws ClassCastException and null throws NullPointerException on unboxing. The y, z
			// and angle editors below follow the same pattern under their own keys.
			page.addProperty( new AbstractPropertyEditor( "editSegment.x", PropertyInfo.DEFAULT, uiFactory )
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
					return _x;
				}

				@Override
				public void setTargetValue( final Object target, final Object value )
				{
					_x = (Double)value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}

			} );

			page.addProperty( new AbstractPropertyEditor( "editSegment.y", PropertyInfo.DEFAULT, uiFactory )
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
					return _y;
				}

				@Override
				public void setTargetValue( final Object target, final Object value )
				{
					_y = (Double)value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}

			} );

			page.addProperty( new AbstractPropertyEditor( "editSegment.z", PropertyInfo.DEFAULT, uiFactory )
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
					return _z;
				}

				@Override
				public void setTargetValue( final Object target, final Object value )
				{
					_z = (Double)value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}

			} );

			// The angle editor is added only for ArcSegment3D, the same test apply uses before
			// setting the angle.
			if ( _segment instanceof ArcSegment3D )
			{
				page.addProperty( new AbstractPropertyEditor( "editSegment.angle", PropertyInfo.DEFAULT, uiFactory )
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
						return _angle;
					}

					@Override
					public void setTargetValue( final Object target, final Object value )
					{
						_angle = (Double)value;
					}

					@Override
					public int getState( final Object target )
					{
						return 3;
					}

				} );
			}
		}

		/**
		 * A drag replaces the whole stored end point with the drag's end position and ignores the
		 * start. Dragging from (1,1,0) to (4,5,0) leaves x=4, y=5, z=0.
		 */
		@Override
		public void dragged( final Vector3D start, final Vector3D end )
		{
			_x = end.x;
			_y = end.y;
			_z = end.z;
		}

		@Override
		protected void apply( final Segment3D segment )
		{
			// A CloseSegment3D keeps its end point even if x, y or z were edited. The arc check
			// below runs separately from this one.
			if ( ! ( segment instanceof CloseSegment3D ) )
			{
				segment.setEndPoint( new Vector3D( _x, _y, _z ) );
			}

			if ( segment instanceof ArcSegment3D )
			{
				( (ArcSegment3D)segment ).setAngle( _angle );
			}
		}
	}
}
