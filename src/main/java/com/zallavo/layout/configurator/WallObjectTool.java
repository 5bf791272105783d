package com.zallavo.layout.configurator;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import ab.j3d.view.ViewOverlay;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import com.zallavo.layout.rom.Area;
import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.product.configurator.Tool;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tool for creating wall objects.
 */
public abstract class WallObjectTool
extends MouseControl
implements Tool, ViewOverlay
{
	/**
	 * Wall area over which pointer currently hovers.
	 */
	private WallArea _wallArea = null;

	/**
	 * Guided position of cursor over wall.
	 */
	private Vector3D _position = null;

	/**
	 * Registered views to update on changes.
	 */
	private final List<View3D> _views = new ArrayList<View3D>();

	/**
	 * Used to paint dimension lines.
	 */
	private final LayoutDimensionPainter _dimensionPainter;

	/**
	 * Constructs the wall object tool.
	 *
	 * @param lengthFormat Format to use for dimensions.
	 */
	public WallObjectTool( @NotNull final NumberFormat lengthFormat )
	{
		_dimensionPainter = new LayoutDimensionPainter( lengthFormat );
	}

	@Override
	public void activate()
	{
		// do nothing.
	}

	@Override
	public void deactivate()
	{
		_wallArea = null;
		_position = null;
	}

	/**
	 * Returns the floor plan to operate on.
	 *
	 * @return Floor plan to operate on.
	 */
	protected abstract FloorPlan getFloorPlan();

	/**
	 * Fit position to guides.
	 *
	 * @param wallArea Wall area.
	 * @param position Position to fit to guides.
	 *
	 * @return Guided position, or <code>null</code> when cannot be guided.
	 */
	protected abstract Vector3D getGuidedPosition( WallArea wallArea, Vector3D position );

	/**
	 * Returns bounds of wall object which would be created on specified position.
	 *
	 * @param wallArea Wall area.
	 * @param position Position for object to place.
	 *
	 * @return Bounds at specified position, or <code>null</code> when not available.
	 */
	protected abstract Rectangle2D getObjectBounds( WallArea wallArea, Vector3D position );

	/**
	 * Returns default Y coordinate for object placement.
	 *
	 * @return Default Y coordinate for object placement.
	 */
	protected abstract double getDefaultPositionY();

	/**
	 * Create wallObject if settings are valid.
	 */
	private void createWallObject()
	{
		// Requires a hovered wall area; _position is set together with it by the move handlers.
		if ( isActive() )
		{
			final WallArea wallArea = _wallArea;
			final Vector3D position = _position;
			final Rectangle2D objectBounds = getObjectBounds( wallArea, position );

			if ( objectBounds != null )
			{
				final RomModel<?> model = wallArea.getROM();
				// The creation runs in one transaction named after the tool, so adding the object
				// is a single change.
				model.startTransaction( RomTransaction.Type.CREATE, this.getName() );
				final WallObject wallObject = createWallObject( wallArea, objectBounds );

				final List<WallObject> areaObjects = wallArea.getObjects();

				// The object only joins the area once added here, inside the open transaction.
				areaObjects.add( wallObject );
				model.commitTransaction();
			}
		}
	}

	/**
	 * Creates wall object.
	 *
	 * @param wallArea Wall area in which the object should be created.
	 * @param objectBounds Bounds of the object.
	 *
	 * @return Created wall object.
	 */
	protected WallObject createWallObject( final WallArea wallArea, final Rectangle2D objectBounds )
	{
		final WallObject result = new WallObject( wallArea.getROM(), wallArea );
		result.setX( objectBounds.getMinX() );
		result.setY( objectBounds.getMinY() );
		result.setDx( objectBounds.getWidth() );
		result.setDy( objectBounds.getHeight() );
		return result;
	}

	@Override
	public Control getControl()
	{
		return this;
	}

	@Override
	public ViewOverlay getOverlay()
	{
		return this;
	}

	@Override
	public boolean isEnabled()
	{
		// The tool is usable only while a floor plan exists.
		return getFloorPlan() != null;
	}

	/**
	 * @return Is tool currently active?
	 */
	public boolean isActive()
	{
		return ( isEnabled() && ( _wallArea != null ) );
	}

	@Override
	public void mouseReleased( final ControlInputEvent event )
	{
		final MouseEvent mouseEvent = (MouseEvent)event.getInputEvent();

		if ( isActive() && ( mouseEvent.getButton() == MouseEvent.BUTTON1 ) )
			createWallObject();

		// The superclass still receives the release whether or not an object was created.
		super.mouseReleased( event );
	}

	@Override
	public void mouseMoved( final ControlInputEvent event )
	{
		final ViewControlInput source = event.getSource();
		final View3D view = source.getView();

		final WallArea oldWallArea = _wallArea;
		final Vector3D oldPosition = _position;

		// Hover state is cleared first so a pointer leaving every wall ends with no area and no
		// position.
		deactivate();

		if ( isEnabled() )
		{
			if ( isPlanView( view ) )
			{
				moveToPointOnWall( event );
			}
			else
			{
				moveToIntersection( event );
			}
		}

		final WallArea newWallArea = _wallArea;
		final Vector3D newPosition = _position;

		// Views are updated only when the hovered area or guided position actually changed,
		// avoiding a repaint on every mouse move.
		final boolean updated =
			( newWallArea != oldWallArea ) ||
			( ( newPosition != null ) ? !newPosition.equals( oldPosition ) : ( oldPosition != null ) );

		if ( updated )
		{
			if ( newWallArea != null )
			{
				final Component viewComponent = view.getComponent();
				// Focus goes to the view under the pointer so it receives later keyboard and mouse
				// input.
				viewComponent.requestFocus();
			}

			updateViews();
		}
	}

	/**
	 * Mouse position from control input event is checked on wall related
	 * to floor plan. If position interects wall which can contain object
	 * its related wall area on front is set as _wallArea and guided
	 * mouse position related to that area is set as _position.
	 * If position does not intersect wall _wallArea and _position remain
	 * unchanged.
	 *
	 * @param event Control input event.
	 */
	protected void moveToPointOnWall( final ControlInputEvent event )
	{
		final FloorPlan floorPlan = getFloorPlan();
		final Ray3D wcsPointerRay = event.getPointerRay();
		// The pointer ray is intersected with the floor plane (identity transform) since a plan
		// view looks straight down.
		final Vector3D wcsPoint = GeometryTools.getIntersectionBetweenRayAndPlane( Matrix3D.IDENTITY, false, wcsPointerRay );
		if ( wcsPoint != null )
		{
			final Wall wall = floorPlan.getWallAt( wcsPoint );
			if ( wall != null )
			{
				// Check on which wall point snaps on floor plan.
				final Vector3D floorPointForWall = GeometryTools.getClosestPointOnLine( wcsPoint, wall.getStart(), wall.getEnd(), false );
				final WallArea wallArea = wall.getArea( WallArea.Side.FRONT );
				final Matrix3D area2wall = wallArea.getArea2wall();
				final Matrix3D wall2floor = wall.getElement2area();
				final Matrix3D area2floor = area2wall.multiply( wall2floor );

				// Area Y coordinate is set to the default, Z coordinate to 0.
				Vector3D areaPoint = area2floor.inverseTransform( floorPointForWall );
				// A plan view has no height under the pointer, so the default Y is used and Z set
				// to the area surface.
				areaPoint = areaPoint.set( areaPoint.x, getDefaultPositionY(), 0.0 );

				// If point on wall can be guided then new position is set.
				final Vector3D guidedPosition = getGuidedPosition( wallArea, areaPoint );
				// Positions the subclass cannot guide leave the hover state cleared.
				if ( guidedPosition != null )
				{
					_wallArea = wallArea;
					_position = guidedPosition;
				}
			}
		}
	}

	/**
	 * Mouse position from control input event is checked on intersection
	 * with the wall areas of the first intersected wall. If position
	 * interects wall which can contain object its related area is set as
	 * _wallArea and guided mouse position related to that area is set as
	 * _position. If position does not intersect wall area _wallArea and
	 * _position remain unchanged.
	 *
	 * @param event Control input event.
	 */
	protected void moveToIntersection( final ControlInputEvent event )
	{
		final ViewControlInput source = event.getSource();
		final View3D view = source.getView();
		final Scene scene = view.getScene();

		// Intersections are taken in the order given; the first that belongs to a wall decides the
		// result.
		for ( final Face3DIntersection intersection : event.getIntersections() )
		{
			final ContentNode contentNode = scene.getContentNode( intersection.getObjectID() );
			if ( contentNode != null )
			{
				final Object id = contentNode.getID();
				if ( id instanceof Wall )
				{
					final Wall wall = (Wall)id;
					final Matrix3D wall2floor = wall.getElement2area();

					for ( final Iterator i = wall.getAreas().iterator(); i.hasNext(); )
					{
						final WallArea wallArea = (WallArea)i.next();
						final Matrix3D area2wall = wallArea.getArea2wall();
						final Matrix3D area2wcs = area2wall.multiply( wall2floor );
						final Ray3D wcsPointerRay = event.getPointerRay();
						final Vector3D wcsPoint = GeometryTools.getIntersectionBetweenRayAndPlane( area2wcs, false, wcsPointerRay );

						if ( wcsPoint != null )
						{
							final Vector3D areaPoint = area2wcs.inverseTransform( wcsPoint );
							final Vector3D guidedPosition = getGuidedPosition( wallArea, areaPoint );
							if ( guidedPosition != null )
							{
								_wallArea = wallArea;
								_position = guidedPosition;
							}
							// Stops at the first area the ray meets, even when its position cannot
							// be guided.
							return;
						}
					}

					// Only the first intersected wall is considered.
					return;
				}
			}
		}
	}

	@Override
	public void addView( final View3D view )
	{
		_views.add( view );
	}

	@Override
	public void removeView( final View3D view )
	{
		_views.remove( view );
	}

	/**
	 * Updates views that are registered by this class.
	 */
	protected void updateViews()
	{
		for ( final View3D view : _views )
			view.update();
	}

	@Override
	public void paintOverlay( final View3D view, final Graphics2D g2d )
	{
		if ( isActive() )
		{
			final WallArea wallArea = _wallArea;
			final Vector3D position = _position;
			final LayoutDimensionPainter dimensionPainter = _dimensionPainter;

			final Rectangle2D objectBounds = getObjectBounds( wallArea, position );
			// checkOverlap builds a temporary object not added to the area, so painting does not
			// change the model.
			final boolean validPosition = ( objectBounds != null ) && checkOverlap( wallArea, objectBounds );

			// Nothing is drawn at an invalid or overlapping position, so the highlight only shows
			// where a click would create an object.
			if ( ( objectBounds != null ) && validPosition )
			{
				final Matrix3D area2wall = wallArea.getArea2wall();
				final Wall wall = wallArea.getParent();
				final Matrix3D wall2floor = wall.getElement2area();
				final Matrix3D floor2view = view.getScene2View();
				final Projector projector = view.getProjector();

				final Matrix3D area2wcs = area2wall.multiply( wall2floor );
				final Matrix3D area2view = area2wcs.multiply( floor2view );
				final Matrix3D wall2view = wall2floor.multiply( floor2view );

				if ( isPlanView( view ) )
				{
					// In plan view only the X extent along the wall matters; both corners are
					// mapped into wall coordinates and drawn across the wall thickness.
					final double x1 = area2wall.transformX( objectBounds.getMinX(), objectBounds.getMinY(), 0.0 );
					final double x2 = area2wall.transformX( objectBounds.getMaxX(), objectBounds.getMinY(), 0.0 );

					final PlanarGraphics2D planarGraphics2D = new PlanarGraphics2D( g2d, wall2view, projector );
					planarGraphics2D.setColor( ToolConstants.ACTIVE_SEGMENT_COLOR );
					// Coordinates are truncated to int by PlanarGraphics2D's integer fillRect.
					planarGraphics2D.fillRect( (int)Math.min( x1, x2 ), 0,
					                           (int)Math.abs( x2 - x1 ), (int)wall.getThickness() );
					planarGraphics2D.dispose();
				}
				else
				{
					final PlanarGraphics2D planarGraphics2D = new PlanarGraphics2D( g2d, area2view, projector );
					planarGraphics2D.setColor( ToolConstants.ACTIVE_SEGMENT_COLOR );
					planarGraphics2D.fillRect( (int)objectBounds.getMinX(), (int)objectBounds.getMinY(),
					                           (int)objectBounds.getWidth(), (int)objectBounds.getHeight() );
					planarGraphics2D.dispose();
				}

				final FloorPlan floorPlan = getFloorPlan();
				final List<DimensionLine> lines = dimensionPainter.showWallObjectLinesOuter( floorPlan, wall, objectBounds, wallArea );

				for ( DimensionLine line : lines )
				{
					Area area = line.getArea();
					if ( area instanceof WallArea )
					{
						dimensionPainter.drawDimensions( g2d, view, line, 0.0 );
					}
					else if ( area instanceof FloorPlan )
					{
						dimensionPainter.drawDimensions( g2d, view, line, 0.0 );
					}
				}
			}
		}
	}

	/**
	 * Create wall object based on object bounds and wall area and performs check for
	 * object overlap.
	 *
	 * @param wallArea Wall area on which wall object should be created.
	 * @param bounds Wall object bounds.
	 *
	 * @return <code>true</code> if {@link WallObject#check_objectOverlap} finishes without exeption,
	 *         <code>false</code> otherwise.
	 */
	private boolean checkOverlap( final WallArea wallArea, final Rectangle2D bounds )
	{
		// When the tool is inactive the check is skipped and the bounds count as valid.
		boolean result = true;

		if ( isActive() )
		{
			final WallObject wallObject = createWallObject( wallArea, bounds );

			try
			{
				wallObject.check_objectOverlap();
			}
			catch ( RomException exception )
			{
				result = false;
			}
		}

		return result;
	}

	/**
	 * Checks if specified view is a plan view.
	 *
	 * @param view View to check.
	 *
	 * @return <code>true</code> if view is a plan view, <code>false</code> otherwise.
	 */
	protected boolean isPlanView( final View3D view )
	{
		final FloorPlan floorPlan = getFloorPlan();
		final boolean result;

		if ( floorPlan != null )
		{
			final Matrix3D floor2view = view.getScene2View();
			// A scene-to-view matrix whose zz is about 1 means the view looks along the floor's Z
			// axis, i.e. straight down.
			result = MathTools.almostEqual( floor2view.zz, 1.0 );
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Set shape path to object used for creation.
	 *
	 * @param shapePath Shape path.
	 */
	public abstract void setShapePath( String shapePath );

}
