/*
 * Lets the user draw a chain of walls on a floor plan with the mouse. Each pointer move meets the
 * pointer ray with the plane of the identity matrix, snaps the hit to the grid, then to wall
 * intersections, axis guides and wall ends, and stores it in _endPoint. A mouse release turns
 * _startPoint to _endPoint into a Wall inside a ROM transaction. The mouse, key and painting code
 * share _startPoint, _endPoint, _initialPoint and _addList. The first release only fixes a start
 * point, Enter closes the chain back to _initialPoint, Delete or Backspace removes the newest
 * wall, and Escape clears the chain.
 */
package com.zallavo.layout.configurator;

import static java.lang.Math.abs;
import static java.lang.Math.sqrt;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.Ray3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import ab.j3d.view.ViewOverlay;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Wall;
import com.zallavo.product.configurator.BooleanToolOptionUI;
import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.ToolOptionPane;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

public abstract class WallTool
	extends MouseControl
	implements Tool, ViewOverlay
{
	private final ResourceBundle _bundle;

	/**
	 * Start of the segment being drawn; null before the first release of a chain, after a chain
	 * closes on an existing wall, and after each wall when continuous mode is off.
	 */
	protected Vector3D _startPoint = null;
	/**
	 * Snapped pointer position; a non-null value is what makes isActive true, and
	 * createWallSegment clears it each time it runs.
	 */
	protected Vector3D _endPoint = null;
	/**
	 * First start point of the current chain, recorded once in createWallSegment; close() builds
	 * the last wall back to this point.
	 */
	protected Vector3D _initialPoint = null;

	/**
	 * Walls created since the last deactivate, oldest first; removeLastSegment pops from the end,
	 * so only walls from this session can be undone.
	 */
	private final List<Wall> _addList = new ArrayList<>();
	private boolean _continuousMode = true;
	private final List<View3D> _views = new ArrayList<>();
	/**
	 * Stays 0 until setType is called; it sets the thickness of new walls and the width of the
	 * painted preview.
	 */
	private double _thickness = 0;
	/**
	 * Starts at the floor plan's height; HeightUI can change it, and a change affects only walls
	 * created afterwards.
	 */
	private double _height;

	protected final LayoutDimensionPainter _dimensionPainter;

	protected WallTool( @NotNull final ResourceBundle bundle, @NotNull NumberFormat lengthFormat )
	{
		_bundle = bundle;
		_dimensionPainter = new LayoutDimensionPainter( lengthFormat );
		FloorPlan floorPlan = getFloorPlan();
		_height = floorPlan.getHeight();
	}

	@Override
	@NotNull
	public String getName()
	{
		return "wall";
	}

	@Override
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/wall-32x32.png" );
	}

	@Override
	public void activate()
	{
	}

	/**
	 * Resets the chain without touching walls already committed to the model; Escape and close()
	 * both end here.
	 */
	@Override
	public void deactivate()
	{
		_addList.clear();
		_initialPoint = null;
		_startPoint = null;
		_endPoint = null;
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
	public JComponent getOptionPane( @NotNull SwingPropertyUIFactory uiFactory )
	{
		final ToolOptionPane optionPane = new ToolOptionPane( this );
		optionPane.addOption( new ContinuousModeUI() );
		optionPane.addOption( new HeightUI( uiFactory ) );
		return optionPane;
	}

	@Override
	public JComponent getSideBar( @NotNull Locale locale )
	{
		return null;
	}

	@Override
	public boolean isEnabled()
	{
		return getFloorPlan() != null;
	}

	/**
	 * Release handling, overlay painting and createWallSegment all do nothing unless a pointer
	 * position exists on an enabled tool.
	 */
	public boolean isActive()
	{
		return isEnabled() && ( _endPoint != null );
	}

	/**
	 * Get Floorplan on which this tool applies.
	 *
	 * @return {@link FloorPlan} to which this wall tool applies.
	 */
	protected abstract FloorPlan getFloorPlan();

	@Override
	public void inputReceived( final ControlInputEvent event )
	{
		if ( isEnabled() )
		{
			final InputEvent inputEvent = event.getInputEvent();

			// Key releases go to the Delete, Escape and Enter handling; every other input goes to
			// the MouseControl handling.
			if ( ( inputEvent != null ) && ( inputEvent.getID() == KeyEvent.KEY_RELEASED ) )
			{
				handleKeyReleased( event );
			}
			else
			{
				super.inputReceived( event );
			}
		}
		else
		{
			super.inputReceived( event );
		}
	}

	@Override
	public void mousePressed( final ControlInputEvent event )
	{
		updateEndPoint( event );
	}

	@Override
	public void mouseReleased( final ControlInputEvent event )
	{
		// The first release of a chain has no start point yet, so createWallSegment only records
		// the pointer as the start; later releases build walls.
		if ( isActive() )
		{
			createWallSegment();
			_endPoint = null;
			updateViews();
		}
		super.mouseReleased( event );
	}

	@Override
	public void mouseDragged( final ControlInputEvent event )
	{
		MouseEvent mouseEvent = (MouseEvent)event.getInputEvent();
		// Only drags with the primary button held move the end point.
		if ( ( mouseEvent.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK ) != 0 )
			updateEndPoint( event );
	}

	@Override
	public void mouseMoved( final ControlInputEvent event )
	{
		updateEndPoint( event );
	}

	private void updateEndPoint( final ControlInputEvent event )
	{
		final ViewControlInput source = event.getSource();
		final View3D view = source.getView();

		final Vector3D oldEndPoint = _endPoint;
		Vector3D endPoint = null;
		if ( isEnabled() )
		{
			final Ray3D wcsPointerRay = event.getPointerRay();
			// Null when the pointer ray misses the plane, which leaves endPoint null and clears
			// the stored end point below.
			final Vector3D wcsPoint = GeometryTools.getIntersectionBetweenRayAndPlane( Matrix3D.IDENTITY, false, wcsPointerRay );
			if ( wcsPoint != null )
			{
				final Projector projector = view.getProjector();
				// Pixels per model unit; the snapping methods divide pixel tolerances by it to get
				// model distances.
				final double view2pixels = projector.getView2pixels();

				endPoint = Matrix3D.IDENTITY.inverseTransform( wcsPoint );
				final Grid grid = new Grid();
				// Grid snapping comes first; getGuidedPoint then moves the grid result toward
				// existing walls and the start point.
				endPoint = grid.getGuidedPoint( endPoint, view2pixels );
				endPoint = getGuidedPoint( endPoint, view2pixels );
				final Component viewComponent = view.getComponent();
				// Gives the view keyboard focus, so the key releases this tool handles go to this
				// view's component.
				viewComponent.requestFocus();
			}
		}

		// Null-safe comparison, so views repaint only when the point actually changes; leaving the
		// plane clears the point and repaints once.
		if ( endPoint != null ? !endPoint.equals( oldEndPoint ) : oldEndPoint != null )
		{
			_endPoint = endPoint;
			updateViews();
		}
	}

	public void handleKeyReleased( final ControlInputEvent event )
	{
		final KeyEvent inputEvent = (KeyEvent)event.getInputEvent();

		// Other keys are ignored. Unlike the Escape and Enter branches, the Delete branch does not
		// call updateViews.
		switch ( inputEvent.getKeyCode() )
		{
			case KeyEvent.VK_DELETE:
			case KeyEvent.VK_BACK_SPACE:
				removeLastSegment();
				break;

			case KeyEvent.VK_ESCAPE:
				deactivate();
				updateViews();
				break;

			case KeyEvent.VK_ENTER:
				close();
				updateViews();
				break;
		}
	}

	public void close()
	{
		// Setting _endPoint makes isActive true, so createWallSegment can build the closing wall
		// from _startPoint; with no start point, or a too-short gap, no wall is added before the
		// reset.
		if ( _initialPoint != null )
		{
			_endPoint = _initialPoint;
			createWallSegment();
		}
		deactivate();
	}

	/**
	 * Create wall segment between {@link #_startPoint} and {@link #_endPoint}.
	 */
	protected void createWallSegment()
	{
		if ( isActive() )
		{
			final FloorPlan floorPlan = getFloorPlan();
			final Vector3D startPoint = _startPoint;
			final Vector3D endPoint = _endPoint;

			final Vector3D newStartPoint;
			// A null start point fails this test too, which is how the first release makes the
			// pointer the start point instead of building a wall.
			if ( isValidLength( startPoint, endPoint ) )
			{
				// Checked before addWall, so the new wall's own ends are not yet in the floor plan
				// and cannot match.
				boolean isClosed = isClosingPoint( endPoint );

				RomModel<?> model = floorPlan.getROM();
				// Each wall gets its own transaction, committed with the wall selected right
				// after.
				model.startTransaction( RomTransaction.Type.CREATE, "wall" );

				final Wall wall = new Wall( model, floorPlan, startPoint, endPoint );
				wall.setHeight( _height );
				wall.setThickness( _thickness );
				floorPlan.addWall( wall );
				model.commitAndSelect( wall );

				_addList.add( wall );

				// The chain continues from this end only in continuous mode and when the end did
				// not close onto an existing wall end or wall line; otherwise the next release
				// starts over.
				newStartPoint = (_continuousMode && !isClosed ) ? endPoint : null;
			}
			else
			{
				// A too-short segment builds nothing and restarts from the pointer position.
				newStartPoint = endPoint;
			}

			_startPoint = newStartPoint;
			_endPoint = null;

			// Only the first start point of a chain is recorded; deactivate clears it again.
			if ( ( newStartPoint != null ) && ( _initialPoint == null ) )
			{
				_initialPoint = newStartPoint;
			}
		}
	}

	public void removeLastSegment()
	{
		final FloorPlan floorPlan = getFloorPlan();
		if ( floorPlan != null )
		{
			final List<Wall> addList = _addList;
			if ( !addList.isEmpty() )
			{
				// The removed wall's start becomes the drawing start, so drawing continues from
				// where that wall began.
				final Wall wall = addList.remove( addList.size() - 1 );
				_startPoint = wall.getStart();
				_endPoint = null;

				final RomModel<?> model = floorPlan.getROM();
				model.startTransaction( RomTransaction.Type.REMOVE, "wall" );
				floorPlan.removeWall( wall );
				model.commitAndSelect( wall );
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

	protected void updateViews()
	{
		for ( final View3D view : _views )
		{
			view.update();
		}
	}

	@Override
	public void paintOverlay( final View3D view, final Graphics2D g2d )
	{
		// Nothing is painted without an end point; the segment and its dimension need a valid
		// length, and each anchor needs only its own point.
		if ( isActive() )
		{
			final Vector3D startPoint = _startPoint;
			final Vector3D endPoint = _endPoint;

			final Matrix3D floor2view = view.getScene2View();
			final Projector projector = view.getProjector();

			// Shapes given in floor-plan model units are mapped to the screen through scene2view
			// and the projector.
			PlanarGraphics2D planarGraphics2D = new PlanarGraphics2D( g2d, floor2view, projector );

			if ( isValidLength( startPoint, endPoint ) )
			{
				// The preview reaches half the thickness past both ends of the segment.
				drawLineSegment( planarGraphics2D, startPoint, endPoint, _thickness, true, ToolConstants.ACTIVE_SEGMENT_COLOR );

				DimensionLine currentLine = LayoutDimensionPainter.createDimensionLineObject( getFloorPlan(), 1200, _startPoint, _endPoint );
				// The dimension is built from the current start and end points and drawn with the
				// preview's thickness.
				_dimensionPainter.drawDimensions( g2d, view, currentLine, _thickness);
			}

			if ( startPoint != null )
				drawAnchor( view, planarGraphics2D, startPoint, ToolConstants.ACTIVE_POINT_COLOR );

			if ( endPoint != null )
				drawAnchor( view, planarGraphics2D, endPoint, ToolConstants.ACTIVE_POINT_COLOR );

			// Releases the planar wrapper created for this paint call.
			planarGraphics2D.dispose();
		}
	}

	public void setType( String type )
	{
		// Any type other than wallinner, compared case-insensitively, gives 200; a null type also
		// gives 200.
		_thickness = 200.0;
		if ( "wallinner".equalsIgnoreCase( type ) )
			_thickness = 100.0;
	}

	public static void drawAnchor( View3D view, Graphics2D planarGraphics, Vector3D planePoint, Color color )
	{
		Projector projector = view.getProjector();
		double model2image = projector.getView2pixels();
		// 8 pixels in model units, so the anchor keeps its screen size at every zoom; at 0.04
		// pixels per unit the square is 200 units wide.
		final double size = 8.0 / model2image;

		final Rectangle2D.Double shape = new Rectangle2D.Double( planePoint.x - ( size / 2 ), planePoint.y - ( size / 2 ), size, size );

		planarGraphics.setColor( color );
		planarGraphics.fill( shape );
	}

	/**
	 * Fills a rectangle of width thickness centred on the segment; paintOverlay calls it only for
	 * segments that pass isValidLength.
	 */
	public static void drawLineSegment( final Graphics2D planarGraphics, final Vector3D start, final Vector3D end, final double thickness, final boolean addHalfThickness, Color color )
	{
		final Vector3D delta = end.minus( start );
		final Vector3D direction = delta.normalize();
		final double ht = thickness / 2.0;

		final Vector3D adjustedStart;
		final Vector3D adjustedEnd;
		if ( addHalfThickness )
		{
			// For start (0,0), end (1000,0) and thickness 200: direction is (1,0) and ht is 100,
			// so the ends move to (-100,0) and (1100,0).
			adjustedStart = start.minus( ht * direction.x, ht * direction.y, 0.0 );
			adjustedEnd = end.plus( ht * direction.x, ht * direction.y, 0.0 );
		}
		else
		{
			adjustedStart = start;
			adjustedEnd = end;
		}

		// (-dy, dx) is the left perpendicular, so p1 and p2 lie on one side and p3 and p4 on the
		// other; in that example the corners are (-100,100), (1100,100), (1100,-100) and
		// (-100,-100).
		final Vector3D p1 = adjustedStart.plus( -ht * direction.y, ht * direction.x, 0.0 );
		final Vector3D p2 = adjustedEnd.plus( -ht * direction.y, ht * direction.x, 0.0 );
		final Vector3D p3 = adjustedEnd.plus( ht * direction.y, -ht * direction.x, 0.0 );
		final Vector3D p4 = adjustedStart.plus( ht * direction.y, -ht * direction.x, 0.0 );

		final GeneralPath path = new GeneralPath();
		path.moveTo( p1.x, p1.y );
		path.lineTo( p2.x, p2.y );
		path.lineTo( p3.x, p3.y );
		path.lineTo( p4.x, p4.y );
		path.closePath();

		planarGraphics.setColor( color );
		planarGraphics.fill( path );
	}

	private boolean isValidLength( final Vector3D startPoint, final Vector3D endPoint )
	{
		// Either point being null makes the length invalid; the minimum comes from the layout
		// settings of the floor plan's parent.
		return ( startPoint != null ) && ( endPoint != null ) && ( startPoint.distanceTo( endPoint ) >= getFloorPlan().getParent().getLayoutSettings().getMinimumWallLength() );
	}

	private Vector3D getGuidedPoint( final Vector3D endPoint , final double model2image )
	{
		Vector3D result = endPoint;

		// Each step refines the previous result, and the wall-end snap runs last, so a wall end
		// within 15 pixels overrides intersection and axis snapping.
		result = getSnappedToWallIntersection( _startPoint, result , model2image );
		result = getSnappedToAxisGuides( result , model2image );
		result = getSnappedToEndPoint( result , model2image );

		return result;
	}

	private boolean isClosingPoint( final Vector3D point )
	{
		boolean result = false;

		final FloorPlan floorPlan = getFloorPlan();
		if ( floorPlan != null )
		{
			for ( final Wall wall : floorPlan.getWalls() )
			{
				// A point within 0.1 model units of an existing wall's start or end counts as
				// closing onto that wall.
				if ( point.distanceTo( wall.getStart() ) < 0.1 || point.distanceTo( wall.getEnd() ) < 0.1 )
				{
					result = true;
					break;
				}
			}

			if ( !result )
			{
				// Passing 0.1 as the pixel scale makes the intersection tolerance 10 / 0.1 = 100
				// model units; getting back a different reference means the point snapped onto an
				// existing wall line.
				result = getSnappedToWallIntersection( _startPoint, point, 0.1 ) != point;
			}

			return result;
		}

		return result;
	}

	private Vector3D getSnappedToEndPoint( final Vector3D point , final double model2image )
	{
		Vector3D result = point;

		final FloorPlan floorPlan = getFloorPlan();
		if ( floorPlan != null )
		{
			// 15 pixels in model units. The nearest wall start or end within that distance wins; a
			// point with none in range comes back unchanged.
			final double pickTolerance = 15 / model2image;
			double minDeviation = pickTolerance;

			for ( final Wall wall : floorPlan.getWalls() )
			{
				final Vector3D wallStart = wall.getStart();
				double distance = point.distanceTo( wallStart );
				if ( distance < minDeviation )
				{
					minDeviation = distance;
					result = wallStart;
				}

				final Vector3D wallEnd = wall.getEnd();
				distance = point.distanceTo( wallEnd );
				if ( distance < minDeviation )
				{
					minDeviation = distance;
					result = wallEnd;
				}
			}
		}

		return result;
	}

	private Vector3D getSnappedToWallIntersection( final Vector3D startPoint, Vector3D endPoint , final double model2image )
	{
		Vector3D result = endPoint;

		final FloorPlan floorPlan = getFloorPlan();
		// The line from the start point to the candidate is one of the two intersected lines, so
		// the start point must exist and the segment must be at least the minimum length.
		if ( ( floorPlan != null ) && ( isValidLength( startPoint, endPoint ) ) )
		{
			final double pickTolerance = 10 / model2image;
			double minDeviation = pickTolerance;

			for ( final Wall wall : floorPlan.getWalls() )
			{
				final Vector3D existingStart = wall.getStart();
				final Vector3D existingEnd = wall.getEnd();

				final Vector2D intersectionPoint = GeometryTools.getIntersectionBetweenLines(
				existingStart.x, existingStart.y, existingEnd.x, existingEnd.y
				, startPoint.x, startPoint.y, endPoint.x, endPoint.y );

				if ( intersectionPoint != null )
				{
					Vector3D intersectionPoint3D = new Vector3D( intersectionPoint.getX(), intersectionPoint.getY() , 0 );

					double distance = intersectionPoint3D.distanceTo( endPoint );
					if ( distance < minDeviation )
					{
						double deltaX = existingEnd.x - existingStart.x;
						double deltaY = existingEnd.y - existingStart.y;
						double length = sqrt( deltaX * deltaX + deltaY * deltaY );

						double positionOnLine;
						// Measures along the axis where the wall spans more, which avoids dividing
						// by a tiny or zero delta; for a wall from (0,0) to (4000,0), an
						// intersection at x=2000 gives 2000.
						if ( abs( deltaX ) > abs( deltaY ) )
						{
							positionOnLine = length * ( intersectionPoint3D.x - existingStart.x ) / ( deltaX );
						}
						else
						{
							positionOnLine = length * ( intersectionPoint3D.y - existingStart.y ) / ( deltaY );
						}

						// Intersections within the tolerance of either wall end, or past the wall,
						// are ignored; with tolerance 100 on that wall, x=50 is rejected and
						// x=2000 accepted.
						if ( positionOnLine > pickTolerance && positionOnLine < length - pickTolerance )
						{
							// Among the accepted intersections, the one nearest the candidate
							// wins.
							minDeviation = distance;
							result = intersectionPoint3D;
						}
					}
				}
			}
		}

		return result;
	}

	private Vector3D getSnappedToAxisGuides( final Vector3D point , final double model2image )
	{
		// X and Y snap independently within 5 pixels to the nearest X or Y of the start point or
		// of any wall end; with a tolerance of 50, the point (1030, 2480) near a wall end at
		// (1000, 5000) becomes (1000, 2480).
		final double pickTolerance = 5 / model2image;

		double initialX = point.x;
		double initialY = point.y;
		double minDeviationX = pickTolerance;
		double minDeviationY = pickTolerance;
		double adjustedX = initialX;
		double adjustedY = initialY;

		final Vector3D startPoint = _startPoint;
		if ( startPoint != null )
		{
			double coordinate = startPoint.x;
			double deviation = abs( coordinate - initialX );
			if ( deviation < minDeviationX )
			{
				minDeviationX = deviation;
				adjustedX = coordinate;
			}

			coordinate = startPoint.y;
			deviation = abs( coordinate - initialY );
			if ( deviation < minDeviationY )
			{
				minDeviationY = deviation;
				adjustedY = coordinate;
			}
		}

		final FloorPlan floorPlan = getFloorPlan();
		if ( floorPlan != null )
		{
			for ( final Wall wall : floorPlan.getWalls() )
			{
				final Vector3D existingStart = wall.getStart();
				final Vector3D existingEnd = wall.getEnd();

				double coordinate = existingStart.x;
				double deviation = abs( coordinate - initialX );
				if ( deviation < minDeviationX )
				{
					minDeviationX = deviation;
					adjustedX = coordinate;
				}

				coordinate = existingStart.y;
				deviation = abs( coordinate - initialY );
				if ( deviation < minDeviationY )
				{
					minDeviationY = deviation;
					adjustedY = coordinate;
				}

				coordinate = existingEnd.x;
				deviation = abs( coordinate - initialX );
				if ( deviation < minDeviationX )
				{
					minDeviationX = deviation;
					adjustedX = coordinate;
				}

				coordinate = existingEnd.y;
				deviation = abs( coordinate - initialY );
				if ( deviation < minDeviationY )
				{
					minDeviationY = deviation;
					adjustedY = coordinate;
				}
			}
		}

		return point.set( adjustedX, adjustedY, point.z );
	}

	/**
	 * Option that decides whether createWallSegment continues the chain from each new wall's end.
	 */
	protected class ContinuousModeUI
		extends BooleanToolOptionUI
	{
		protected ContinuousModeUI()
		{
			super( "continuousMode", _bundle.getString( "continuousMode" ) );
		}

		@Override
		protected boolean getValue()
		{
			return _continuousMode;
		}

		@Override
		protected void setValue( final boolean value )
		{
			_continuousMode = value;
		}
	}

	/**
	 * Option editing the height given to walls created afterwards; existing walls keep their own
	 * height.
	 */
	protected class HeightUI
	extends DoubleToolOptionUI
	{
		private HeightUI( final @NotNull SwingPropertyUIFactory uiFactory )
		{
			super( "height", _bundle.getString( "height" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _height;
		}

		@Override
		protected void setValue( final double value )
		{
			_height = value;
		}
	}
}
