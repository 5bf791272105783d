package com.zallavo.layout.configurator;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;

import com.zallavo.layout.rom.Area;
import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.product.configurator.Tool;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Tool that places a dimension line on a floor-plan area in three clicks: start point, end point,
 * then the offset of the line. Mouse moves and clicks go to a delegate that is replaced at each
 * step, and the tool paints its own progress as a view overlay.
 */
public class DimensionLineTool
	extends MouseControl
	implements Tool,
	           ViewOverlay
{

	private final LayoutConfigurator _layoutConfigurator;

	private final LayoutDimensionPainter _dimensionPainter;

	/**
	 * Currently active control delegate.
	 */
	private MouseControl _controlDelegate;

	/**
	 * Area on which the measure line is placed.
	 */
	private Area _area;

	/**
	 * Start point of the dimension line in world coordinates. Is {@code null}
	 * when the start point is not yet set.
	 */
	private Vector3D _startPoint;

	/**
	 * End point of the dimension line in world coordinates. Is {@code null}
	 * when the end point is not yet set.
	 */
	private Vector3D _endPoint;

	/**
	 * Offset of the dimension line from the line between start and end point,
	 * measured in the area plane.
	 */
	private double _distance;

	/**
	 * Views to update when the tool state changes.
	 */
	private final List<View3D> _views;

	public DimensionLineTool( LayoutConfigurator configurator, LengthMeasurePreferences lengthMeasurePreferences )
	{
		// Each new tool starts by picking a start point; reset() returns to this same state.
		_controlDelegate = new StartPointDelegate();
		_area = null;
		_startPoint = null;
		_endPoint = null;
		_distance = 0;
		_views = new ArrayList<View3D>();

		_layoutConfigurator = configurator;
		// The painter formats lengths with the configurator's locale, so a locale change only
		// takes effect for a newly created tool.
		_dimensionPainter = new LayoutDimensionPainter( lengthMeasurePreferences.getNumberFormat( configurator.getLocale()) );

	}

	protected FloorPlan getFloorPlan()
	{
		return _layoutConfigurator.getFloorPlan();
	}

	@Override
	@NotNull
	public String getName()
	{
		return "dimensionline";
	}

	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/measure-32x32.png" );
	}

	public void activate()
	{
	}

	public void deactivate()
	{
		// Clears any half-finished line, so the next activation starts again from the start point.
		reset();
	}

	public Control getControl()
	{
		return this;
	}

	public ViewOverlay getOverlay()
	{
		return this;
	}

	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		return null;
	}

	public JComponent getSideBar( @NotNull Locale uiLocale )
	{
		return null;
	}

	public void addView( final View3D view )
	{
		_views.add( view );
	}

	public void removeView( final View3D view )
	{
		_views.remove( view );
	}

	private void updateViews()
	{
		for ( final View3D view : _views )
		{
			view.update();
		}
	}

	/**
	 * Must leave the same state as the constructor; only the final click of DistanceDelegate and
	 * deactivate() call this.
	 */
	private void reset()
	{
		_controlDelegate = new StartPointDelegate();
		_area = null;
		_startPoint = null;
		_endPoint = null;
		_distance = 0;
	}

	/**
	 * Create a new created DimensionLine that corresponds to the measurements
	 * done with the tool.
	 *
	 * @return a ROM-object DimensionLine
	 */
	private DimensionLine createDimensionLine()
	{

		final FloorPlan floorPlan = getFloorPlan();

		final Area area = _area;
		final Matrix3D element2world = area.getElement2world();
		final Vector3D start = _startPoint;
		final Vector3D end = _endPoint;
		final double distance = _distance;

		// The offset direction is the cross product of the line direction and the area normal, so
		// it lies in the area plane and is perpendicular to the line. A positive distance shifts
		// the line to one side and a negative distance to the other.
		final Vector3D dimDirection = start.directionTo( end );
		// The third column of element2world is the area's local Z axis, which is the plane normal
		// in world coordinates.
		final Vector3D normal = new Vector3D( element2world.xz, element2world.yz, element2world.zz );
		final Vector3D dimNormal = Vector3D.cross( dimDirection, normal );
		final Vector3D startDimensionWCS = start.plus( dimNormal.multiply( distance ) );
		final Vector3D endDimensionWCS = end.plus( dimNormal.multiply( distance ) );

		// The ROM object stores points in area coordinates, so the offset world points are
		// transformed back with the inverse of element2world.
		final DimensionLine result = new DimensionLine( floorPlan.getROM(), floorPlan, element2world.inverseTransform( startDimensionWCS ), element2world.inverseTransform( endDimensionWCS ) );

		result.setArea( area );
		// The help points keep the original measured points, without the offset, also in area
		// coordinates.
		result.setStartPointHelp1( element2world.inverseTransform( start ) );
		result.setStartPointHelp2( element2world.inverseTransform( end ) );
		return result;
	}

	@Override
	public void mouseMoved( final ControlInputEvent event )
	{
		_controlDelegate.mouseMoved( event );
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		// Capture starts only for button 1; the call to super still runs for every button.
		if ( event.isMouseButton1Down() )
			startCapture( event );
		super.mousePressed( event );
	}

	@Override
	public void mouseClicked( final ControlInputEvent event )
	{
		// Clicks are only forwarded to the current delegate, which may replace itself with the
		// next step.
		_controlDelegate.mouseClicked( event );
	}

	/**
	 * Paint an overlay, which includes the start- end end-point and an
	 * optionally the reference line if these are applicable.
	 *
	 * @param view     The associated view.
	 * @param graphics Graphics context to paint to.
	 */
	public void paintOverlay( final View3D view, final Graphics2D graphics )
	{
		final Vector3D start = _startPoint;
		// With no start point nothing is painted. With only a start point a 9-pixel-wide yellow
		// square marks it; with both points the full dimension line is drawn.
		if ( start != null )
		{
			if ( _endPoint == null )
			{
				// Paint start point
				final Projector projector = view.getProjector();
				final Matrix3D scene2view = view.getScene2View();
				final double[] startPoint2D = new double[ 2 ];
				projector.project( startPoint2D, 0, scene2view.transform( start ) );
				final double markLineRadius = 4.0;
				graphics.setColor( Color.YELLOW );
				// The square is centred on the projected point: 4 pixels each way, giving a side
				// of 8.
				graphics.fill( new Rectangle2D.Double( startPoint2D[ 0 ] - markLineRadius, startPoint2D[ 1 ] - markLineRadius, 2 * markLineRadius, 2 * markLineRadius ) );
			}
			else
			{
				// Paint line

				final Matrix3D element2world = _area.getElement2world();

				// The area normal is passed so the painter offsets the line in the same plane and
				// direction as createDimensionLine.
				_dimensionPainter.drawDimensionLine( graphics, view, start, _endPoint, new Vector3D( element2world.xz, element2world.yz, element2world.zz ), _distance );
			}
		}
	}

	/**
	 * Returns the Area based on the intersection of the pointer's ray.
	 *
	 * @param intersection The intersection of the ray of the pointer with box2d
	 *                     geometry.
	 * @return an Area based on the intersection, the area can be an Area object
	 * or a WallArea object. If no intersection is found, the method returns
	 * <code>null</code>.
	 */
	private Area getArea( Face3DIntersection intersection )
	{
		final Object id = intersection.getObjectID();
		final Ray3D ray = intersection.getRay();
		Area result = null;
		if ( id instanceof Area )
		{
			result = (Area) id;
		}
		else if ( id instanceof Wall )
		{
			final Wall wall = (Wall) id;
			final Matrix3D wall2world = wall.getElement2world();
			final Vector3D rayOrigin = ray.getOrigin();
			double hitDistance = Double.POSITIVE_INFINITY;
			for ( final WallArea wallArea : wall.getAreas() )
			{
				final Matrix3D area2wall = wallArea.getArea2wall();
				// The multiplication order area2wall times wall2world composes into area-to-world
				// for this library's matrices.
				final Matrix3D area2world = area2wall.multiply( wall2world );
				final Vector3D intersectionPoint = GeometryTools.getIntersectionBetweenRayAndPlane( area2world, false, ray );
				if ( intersectionPoint != null )
				{
					final double distance = rayOrigin.distanceTo( intersectionPoint );
					if ( distance < hitDistance )
					{
						// This was a hit.
						result = wallArea;
						hitDistance = distance;
					}
				}
			}
		}
		else if ( id instanceof WallObject )
		{
			final WallObject wallObject = (WallObject) id;
			// A hit on a wall object measures on the wall area that holds it, but only if the ray
			// also meets that area's plane.
			final WallArea wallArea = wallObject.getParent();
			final Matrix3D element2world = wallArea.getElement2world();
			final Vector3D intersectionPoint = GeometryTools.getIntersectionBetweenRayAndPlane( element2world, false, ray );
			if ( intersectionPoint != null )
			{
				result = wallArea;
			}
		}
		return result;
	}

	/**
	 * Given an area and a ray, searches the closest position by considering the
	 * grid and other objects.
	 *
	 * @param area The area that is being measured.
	 * @param ray The ray that intersects with the area.
	 * @param projector Used to determine caliber pitches.
	 * @return A point (XY-plane) in world-coordinates, snapped to the grid and
	 * other objects (such as start point of an line or other objects)
	 */
	private Vector3D getGuidedPoint( final Area area, final Ray3D ray, final Projector projector )
	{
		Vector3D result = null;
		final Matrix3D area2world = area.getElement2world();

		// Find the point on the same plane as the area
		final Vector3D intersection = GeometryTools.getIntersectionBetweenRayAndPlane( area2world, false, ray );
		if ( intersection != null )
		{
			// Snapping is done in area coordinates, so the guided point is moved back to world
			// coordinates only at the end.
			result = area2world.inverseTransform( intersection );

			// Find the closest points on the measuring grid (x, y)
			final double model2image = projector.getView2pixels();
			final Grid grid = new Grid();
			result = grid.getGuidedPoint( result, model2image );

			// Find the closest points on the side of the wall (y)
			if ( area instanceof WallArea )
			{
				final WallArea wallArea = (WallArea) area;
				final Wall wall = wallArea.getParent();
				// 15 divided by view2pixels gives a snap range of about 15 screen pixels in model
				// units, so the range stays constant on screen at any zoom. At 0.5 pixels per
				// unit, for example, the range is 30 units.
				result = snapToWallBounds( wall, result, 15.0 / model2image );

				// Find the closest point on the WallObjects (x, y)
				for ( final WallObject wallObject : wallArea.getObjects() )
				{
					// Each object may move the point again, so with overlapping objects the last
					// one in the list decides.
					result = getGuidedPointObject( result, model2image, wallObject );
				}

				/*
				 * Offer selection of x-position when creating new line,
				 * Offer selection of y-position when the start point
				 * is not yet set or when x does not correspond to start point.
				 */
				if ( _startPoint != null )
				{
					Vector3D start = area2world.inverseTransform( _startPoint );
					// Once a start point exists, the end point and the offset point lock to its
					// vertical or horizontal when they are close to it.
					result = snapToAxis( start, result );
				}
			}
		}
		// Returns null when the ray is parallel to the plane or misses it; callers then keep or
		// clear their point.
		return ( result == null ? null : area2world.transform( result ) );
	}

	/**
	 * Change the position, so that it matches a WallObject if it is within its
	 * reach.
	 */
	private static Vector3D getGuidedPointObject( final Vector3D position, final double model2image, final WallObject wallObject )
	{
		final double snapRange = 15.0 / model2image;
		return getGuidedByWallObject( wallObject, position, snapRange );
	}

	/**
	 * Compare two points and lock the coordinates that lie on the same axis. If
	 * the deviation is too large (greater than 0.05), don't lock the
	 * coordinates.
	 *
	 * @param start    The given location.
	 * @param position The location that will be aligned.
	 * @return A location that lies on the same axis as the given location
	 * @category helping static method
	 */
	private static Vector3D snapToAxis( final Vector3D start, final Vector3D position )
	{
		Vector3D result = position;
		// directionTo gives a unit vector, so the threshold of 0.05 is on the normalised direction
		// and not on a distance. A 0.05 component means a deviation of about 3 degrees from the
		// axis, whatever the length.
		final Vector3D difference = start.directionTo( position );
		final double threshold = 0.05;
		// X is checked first: when both components are small, which happens only when the points
		// nearly coincide, the lock is on x.
		if ( MathTools.almostEqual( difference.x, 0.0, threshold ) )
		{
			result = new Vector3D( start.x, position.y, position.z );
		}
		else if ( MathTools.almostEqual( difference.y, 0.0, threshold ) )
		{
			result = new Vector3D( position.x, start.y, position.z );
		}
		return result;
	}

	/**
	 * Check for every direction (x, y) if the position lies in range of the
	 * object in that direction. If so, the coordinate on that axis is set to
	 * the coordinate of the object.
	 *
	 * @param object The WallObject used to perform the check.
	 * @param position point (XY-plane) in world-coordinates, snapped to the
	 * grid and other objects (such as start point of an line or other objects)
	 * @param snapRange maximum allowed deviation between two points to be locked.
	 * @return A point relative to the given point, that connects to the object
	 * if in range. If the given point is not in range of the object, the given
	 * point is returned
	 */
	private static Vector3D getGuidedByWallObject( final WallObject object, final Vector3D position, final double snapRange )
	{
		double x = position.x;
		// The left edge takes precedence over the right edge when the snap ranges overlap on
		// narrow objects; the same holds for the bottom and top edges on y.
		if ( MathTools.almostEqual( position.x, object.getX(), snapRange ) )
		{
			x = object.getX();
		}
		else if ( MathTools.almostEqual( position.x, object.getX() + object.getDx(), snapRange ) )
		{
			x = object.getX() + object.getDx();
		}

		double y = position.y;
		if ( MathTools.almostEqual( position.y, object.getY(), snapRange ) )
		{
			y = object.getY();
		}
		else if ( MathTools.almostEqual( position.y, object.getY() + object.getDy(), snapRange ) )
		{
			y = object.getY() + object.getDy();
		}

		return new Vector3D( x, y, position.z );
	}

	/**
	 * If the position lies in reach of its boundaries, the position is changed so that
	 * it lies on its boundary. Reach is represented by parameter 'snapRange'.
	 */
	private static Vector3D snapToWallBounds( final Wall wall, final Vector3D position, final double snapRange )
	{
		double x = position.x;
		if ( MathTools.almostEqual( position.x, 0.0, snapRange ) )
		{
			x = 0.0;
		}
		else if ( MathTools.almostEqual( position.x, wall.getLength(), snapRange ) )
		{
			x = wall.getLength();
		}

		double y = position.y;
		if ( MathTools.almostEqual( position.y, 0.0, snapRange ) )
		{
			y = 0.0;
		}
		else if ( MathTools.almostEqual( position.y, wall.getHeight(), snapRange ) )
		{
			y = wall.getHeight();
		}
		// The original instance is returned when nothing snapped.
		return ( ( x == position.x && y == position.y ) ? position : new Vector3D( x, y, position.z ) );

	}

	/**
	 * Indicates which start point must be selected.
	 */
	private class StartPointDelegate
		extends MouseControl
	{
		/**
		 * Selects the start point based on the mouse move event.
		 *
		 * @param event Event that caused this method to be called.
		 */
		@Override
		public void mouseMoved( final ControlInputEvent event )
		{
			// Only the first intersection that resolves to an area is used; the intersections are
			// assumed to come nearest first.
			for ( final Face3DIntersection intersection : event.getIntersections() )
			{
				final Area area = getArea( intersection );
				if ( area != null )
				{
					// The start point can become null while _area is still set, for example when
					// the area plane is hit edge-on; the click then does not advance.
					_startPoint = getGuidedPoint( area, event.getPointerRay(), event.getProjector() );
					_area = area;
					updateViews();
					break;
				}
			}
			super.mouseMoved( event );
		}

		/**
		 * Indicates that an end point can now be sought, if a start point
		 * was found.
		 *
		 * @param controlInputEvent Event that caused this method to be called.
		 */
		@Override
		public void mouseClicked( final ControlInputEvent controlInputEvent )
		{
			super.mouseClicked( controlInputEvent );
			// A click without a start point keeps the tool in this step.
			if ( _startPoint != null )
				_controlDelegate = new EndPointDelegate();
		}
	}

	/**
	 * Analyses the mouse move events to find an end point.
	 */
	private class EndPointDelegate
		extends MouseControl
	{
		@Override
		public void mouseMoved( ControlInputEvent controlInputEvent )
		{
			// Acquire the ray from the camera to the mouse cursor
			final Area area = _area;
			// The end point stays on the area chosen for the start point, even when the pointer
			// moves over another area.
			_endPoint = getGuidedPoint( area, controlInputEvent.getPointerRay(), controlInputEvent.getProjector() );

			updateViews();
			super.mouseMoved( controlInputEvent );
		}

		@Override
		public void mouseClicked( final ControlInputEvent controlInputEvent )
		{
			super.mouseClicked( controlInputEvent );
			if ( _endPoint != null )
				_controlDelegate = new DistanceDelegate();
		}
	}

	/**
	 * Determines the distance of the dimension line (reference line).
	 */
	private class DistanceDelegate
		extends MouseControl
	{
		public DistanceDelegate()
		{
		}

		@Override
		public void mouseMoved( ControlInputEvent controlInputEvent )
		{
			final Area area = _area;
			final Matrix3D element2world = area.getElement2world();

			// Acquire the ray from the camera to the mouse cursor
			final Ray3D ray = controlInputEvent.getPointerRay();

			final Projector projector = controlInputEvent.getProjector();
			// The offset is measured from a guided point, so it snaps the same way as the end
			// points.
			Vector3D position = getGuidedPoint( area, ray, projector );

			if ( position != null )
			{
				final Vector3D dimensionVector = _startPoint.directionTo( _endPoint );
				final Vector3D guidedVector = position.minus( _startPoint );

				final Vector3D normal = new Vector3D( element2world.xz, element2world.yz, element2world.zz );
				// The signed distance is normal · (guided × direction), which is the perpendicular
				// distance of the pointer from the line. Its sign matches the dimNormal direction
				// (direction × normal) used in createDimensionLine.
				_distance = Vector3D.dot( normal, Vector3D.cross( guidedVector, dimensionVector ) );

				updateViews();
			}
			super.mouseMoved( controlInputEvent );
		}

		@Override
		public void mouseClicked( ControlInputEvent controlInputEvent )
		{
			final FloorPlan floorPlan = getFloorPlan();

			final RomModel<?> model = floorPlan.getROM();
			// Adding the line inside a CREATE transaction lets the model record it as one change.
			model.startTransaction( RomTransaction.Type.CREATE, "dimensionLine" );
			final List<DimensionLine> dimensions = floorPlan.getDimensions();
			dimensions.add( createDimensionLine() );
			model.commitTransaction();
			// After the commit the tool starts over so the next line can be measured right away.
			reset();
		}
	}
}
