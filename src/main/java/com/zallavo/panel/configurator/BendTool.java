/*
 * Turns a path segment into an arc, reshapes an existing arc, or straightens an arc back into a
 * line, through a tool that a mouse press arms by selecting a segment. The inner Bend operation
 * keeps a single value, the arc height measured from the chord, and derives everything else from
 * it. Dragging sets the height from the drag point, the height, angle and radius editors on the
 * property page read and write it, and apply writes it into the path. Angle and radius are
 * recomputed from the height and the segment's current chord length on every read, so the three
 * editors always agree.
 */
package com.zallavo.panel.configurator;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.GeometryTools;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.rom.geom.ArcSegment3D;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;
import com.rentario.rom.geom.StartSegment3D;

import java.util.ResourceBundle;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Tool to bend straight segments.
 *
 */
public class BendTool
extends PathTool
{
	/**
	 * Resource bundle.
	 */
	protected final ResourceBundle _bundle;

	/**
	 * Construct bend tool for the given controller.
	 *
	 * @param panelConfigurator {@link PanelConfigurator} instance that this control operates on.
	 */
	public BendTool( final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );

		// The bundle supplies the page title and each editor's short description, looked up under
		// the editor's own name such as bend.height, so every name used below needs a matching
		// key.
		_bundle = ResourceBundleTools.getBundleHierarchy( getClass() , panelConfigurator.getLocale() );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "bend";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass() , "/panel/bend-32x32.png" , 32 , 32 );
	}

	@Override
	protected PathTool.SegmentOperation getSegmentOperation( final Segment3D segment )
	{
		return new Bend( segment );
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event , final double x , final double y )
	{
		// The && short-circuits, so a segment is only picked at the press point when the inherited
		// handling accepts the press; otherwise the result is false.
		return super.mousePressed( event , x , y ) && selectSegment( event.getSource() , x , y );
	}

	/**
	 * This class implements the 'Bend' operation for segments.
	 *
	 */
	protected class Bend
	extends PathTool.SegmentOperation
	{
		/**
		 * Height of the candidate arc starting from the start point, ending at the end point, and passing through the
		 * clicked point. Note that the height is allowed to be negative if the clicked point lies 'behind' the chord
		 * between the start and end point.
		 */
		private double _height;

		/**
		 * Construct new operation.
		 *
		 * @param segment Segment to be modified.
		 */
		protected Bend( final Segment3D segment )
		{
			super( segment );

			// Any segment that is not an arc starts with a height of zero, meaning straight.
			_height = 0.0;

			if ( segment instanceof ArcSegment3D )
			{
				ArcSegment3D arcSegment = ( ArcSegment3D )segment;

				// An existing arc starts from its current shape: height is bulge times half the
				// chord, the inverse of the angle formula in apply; e.g. a chord of 100 and a
				// bulge of 1 give a height of 50.
				_height = arcSegment.getBulge() * arcSegment.getChordLength() / 2.0;
			}
		}

		@Override
		protected void createPropertyEditors( final @NotNull PropertyPage propertyPage , final @NotNull PropertyUIFactory uiFactory )
		{
			final ResourceBundle bundle = _bundle;

			propertyPage.setTitle( bundle.getString( "bend" ) );

			propertyPage.addProperty( new AbstractPropertyEditor( "bend.height" , PropertyInfo.DEFAULT , uiFactory )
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
					return _height;
				}

				@Override
				public void setTargetValue( final Object target , final Object value )
				{
					_height = ( Double )value;
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}
			} );

			propertyPage.addProperty( new AbstractPropertyEditor( "bend.angle" , PropertyInfo.DEFAULT , uiFactory )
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
					final double chordLength = _segment.getChordLength();

					// The angle is recomputed from the stored height and the current chord length
					// on each read.
					final double angle = Math.toDegrees( GeometryTools.arcHeightToAngle( chordLength , _height ) );

					// An infinite or NaN result is shown as 0.0 instead of being passed to the
					// editor.
					return Double.isInfinite( angle ) || Double.isNaN( angle ) ? 0.0 : angle;
				}

				@Override
				public void setTargetValue( final Object target , final Object value )
				{
					final double angle = ( Double )value;
					final double chordLength = _segment.getChordLength();

					// Degrees from the editor go to radians and then to a height, so only the
					// height is stored and the radius editor follows the change.
					_height = GeometryTools.arcAngleToHeight( chordLength , Math.toRadians( angle ) );
				}

				@Override
				public int getState( final Object target )
				{
					return 3;
				}
			} );

			propertyPage.addProperty( new AbstractPropertyEditor( "bend.radius" , PropertyInfo.DEFAULT , uiFactory )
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
					final double chordLength = _segment.getChordLength();

					final double radius = GeometryTools.arcHeightToRadius( chordLength , _height );

					// As with the angle, a non-finite radius is shown as 0.0.
					return Double.isInfinite( radius ) || Double.isNaN( radius ) ? 0.0 : radius;
				}

				@Override
				public void setTargetValue( final Object target , final Object value )
				{
					final double radius = ( Double )value;
					final double chordLength = _segment.getChordLength();

					// A circle through both chord ends cannot have a radius below half the chord,
					// so smaller entries are ignored and the height stays as it was; with a chord
					// of 100, any radius under 50 has no effect.
					if ( radius >= chordLength / 2.0 )
					{
						_height = GeometryTools.arcRadiusToHeight( chordLength , radius );
					}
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
			Segment3D segment = _segment;
			// When the selected segment is a start segment, the drag acts on the nearest non-empty
			// segment before it; if there is none, the drag is ignored.
			if ( segment instanceof StartSegment3D )
			{
				segment = segment.getNonEmptyPrevious();
				if ( segment == null )
				{
					return;
				}
			}

			final Path3D path = segment.getParent();
			// A drag ending on the segment's end point leaves the height unchanged; otherwise the
			// height becomes that of the arc from start to end point through the drag point, with
			// the path normal deciding which side of the chord counts as negative.
			if ( !end.almostEquals( segment.getEndPoint() ) )
			{
				_height = GeometryTools.arcThroughPoint( segment.getStartPoint() , segment.getEndPoint() , end , path.getNormal() );
			}
		}

		@Override
		protected void apply( final Segment3D segment )
		{
			Segment3D targetSegment;
			// Same redirection as in dragged: a start segment bends the nearest non-empty segment
			// before it.
			if ( segment instanceof StartSegment3D )
			{
				targetSegment = segment.getNonEmptyPrevious();
			}
			else
			{
				targetSegment = segment;
			}

			if ( targetSegment != null )
			{
				final Path3D path = segment.getParent();

				final double arcHeight = _height;
				// A height near zero means straight: an arc is replaced by a line to the same end
				// point, while a line or close segment is left as it is.
				if ( MathTools.almostEqual( arcHeight , 0.0 ) )
				{
					if ( !( targetSegment instanceof LineSegment3D ) && !( targetSegment instanceof CloseSegment3D ) )
					{
						final LineSegment3D lineSegment = new LineSegment3D( targetSegment.getROM() , path , targetSegment.getEndPoint() );
						replaceSegment( segment , lineSegment );
					}
				}
				else
				{
					// The height becomes the included angle as four times atan(2h/c); e.g. a
					// height of 50 over a chord of 100 gives atan(1)*4 = pi, a 180 degree half
					// circle, and a negative height gives a negative angle.
					final double arcAngle = Math.atan( 2.0 * arcHeight / targetSegment.getChordLength() ) * 4.0;

					// An existing arc is changed in place; any other segment is replaced by a new
					// arc ending at the same point.
					if ( targetSegment instanceof ArcSegment3D )
					{
						final ArcSegment3D arcSegment = ( ArcSegment3D )targetSegment;
						arcSegment.setAngle( Math.toDegrees( arcAngle ) );
					}
					else
					{
						final ArcSegment3D arcSegment = new ArcSegment3D( targetSegment.getROM() , path , targetSegment.getEndPoint() , Math.toDegrees( arcAngle ) );
						replaceSegment( segment , arcSegment );
					}
				}
			}
		}
	}
}
