package com.zallavo.product.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.ContentNodeContextMenu;
import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.geom.GeometryTools;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Scene;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import ab.j3d.view.ViewOverlay;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract {@link Tool} implementation for {@link MouseControl}s
 * that are restricted to a certain plane.
 *
 */
public abstract class PlanarTool
extends MouseControl
implements Tool, ViewOverlay
	{
	/**
	 * Determines whether or not the plane is two sided.
	 */
	private boolean _isPlaneTwoSided = true;

	/**
	 * {@link View3D} instances where this overlay is painted on.
	 */
	private final List< View3D > _views = new ArrayList<>();

	/**
	 * Starting point of the drag motion.
	 */
	private Vector2D _dragStart = null;

	/**
	 * Point where the drag motion has ended.
	 */
	private Vector2D _dragEnd = null;

	/**
	 * Starting point of the drag motion, in world coordinates.
	 */
	private Vector3D _dragStartWCS = null;

	/**
	 * Point where the drag motion has ended, in world coordinates.
	 */
	private Vector3D _dragEndWCS = null;

	protected PlanarTool()
		{
		}

	@Override
	public void activate()
		{
		// Default: no-op.
		}

	@Override
	public void deactivate()
		{
		// Default: no-op.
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
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
		{
		return null;
		}

	@Override
	public JComponent getSideBar( @NotNull final Locale locale )
		{
		return null;
		}

	/**
	 * Returns the transformation to map the 2D plane to world coordinates.
	 * If the tool is active in a hierarchical node, the implementation must
	 * take the current transformation into account.
	 *
	 * @return Transformation to map the 2D plane to world coordinates.
	 */
	protected abstract Matrix3D getPlane2Wcs();

	/**
	 * Determine whether or not the plane is two sided.
	 *
	 * @return {@code true} if the plane is two sided;
	 *         {@code false} if it is one sided.
	 */
	public final boolean isPlaneTwoSided()
		{
		return _isPlaneTwoSided;
		}

	/**
	 * Specify whether or not the plane is two sided.
	 *
	 * @param planeTwoSided {@code true} to use a two sided plane;
	 *                      {@code false} to use a one sided plane.
	 */
	public final void setPlaneTwoSided( final boolean planeTwoSided )
		{
		_isPlaneTwoSided = planeTwoSided;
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
	 * Update all {@link View3D}s.
	 */
	protected void updateViews()
		{
		for ( final View3D view : _views )
			{
			view.update();
			}
		}

	@Override
	public void paintOverlay( final View3D view, final Graphics2D g )
		{
		// Plane coordinates are mapped to world and then to view coordinates, so subclasses paint
		// in 2D plane units through the planar graphics wrapper.
		final Matrix3D plane2wcs = getPlane2Wcs();
		final Matrix3D wcs2view = view.getScene2View();
		final Matrix3D plane2view = plane2wcs.multiply( wcs2view );
		final Projector projector = view.getProjector();

		final PlanarGraphics2D planarGraphics = new PlanarGraphics2D( g, plane2view, projector );

		paintPlane( view, planarGraphics );
		}
	/**
	 * Paints the tool in plane coordinates; the graphics already applies the plane-to-view
	 * transformation.
	 */
	protected abstract void paintPlane( View3D view, Graphics2D g );

	/**
	 * Returns the starting point of the drag motion.
	 *
	 * @return Starting point of the drag motion.
	 *
	 * @see #getDragEnd()
	 */
	@Nullable
	public Vector2D getDragStart()
		{
		return _dragStart;
		}

	/**
	 * Returns the point where the drag motion has ended.
	 *
	 * @return Point where the drag motion has ended.
	 *
	 * @see #getDragStart()
	 */
	@Nullable
	public Vector2D getDragEnd()
		{
		return _dragEnd;
		}

	/**
	 * Returns the starting point of the drag motion, in world coordinates.
	 *
	 * @return Starting point of the drag motion, in world coordinates.
	 *
	 * @see #getDragEndWCS()
	 */
	@Nullable
	public Vector3D getDragStartWCS()
		{
		return _dragStartWCS;
		}

	/**
	 * Returns the point where the drag motion has ended, in world coordinates.
	 *
	 * @return Point where the drag motion has ended, in world coordinates.
	 *
	 * @see #getDragStartWCS()
	 */
	@Nullable
	public Vector3D getDragEndWCS()
		{
		return _dragEndWCS;
		}

	@Override
	public void mouseClicked( final ControlInputEvent event )
		{
		final MouseEvent mouseEvent = (MouseEvent)event.getInputEvent();
		final int button = mouseEvent.getButton();
		// Only the right button opens a context menu, and only for the first hit node that has
		// context actions.
		if ( button == MouseEvent.BUTTON3 )
			{
			final ViewControlInput viewControlInput = event.getSource();
			final View3D view = viewControlInput.getView();
			final Scene scene = view.getScene();

			for ( final Face3DIntersection intersection : event.getIntersections() )
				{
				final ContentNode node = scene.getContentNode( intersection.getObjectID() );
				if ( node != null )
					{
					final List<Action> catalogItemActions = node.getContextActions();
					if ( !catalogItemActions.isEmpty() )
						{
						final JPopupMenu popupMenu = new ContentNodeContextMenu( null, event, node, intersection );
						for ( final Action action : catalogItemActions )
							{
							popupMenu.add( action );
							}

						popupMenu.show( event.getSourceComponent(), event.getX(), event.getY() );
						break;
						}
					}
				}
			}
		}

	@Override
	public void mousePressed( final ControlInputEvent event )
		{
		final Matrix3D plane2wcs = getPlane2Wcs();

		// Pointer rays that miss the plane, or hit its back when the plane is one sided, give null
		// and are ignored.
		final Vector3D wcs = GeometryTools.getIntersectionBetweenRayAndPlane( plane2wcs, isPlaneTwoSided(), event.getPointerRay() );
		if ( wcs != null )
			{
			final Vector3D plane = plane2wcs.inverseTransform( wcs );
			// The drag only starts and captures the mouse when the subclass accepts the press;
			// start and end begin at the same point.
			if ( mousePressed( event, plane.x, plane.y ) )
				{
				_dragStart = plane;
				_dragEnd = plane;
				_dragStartWCS = wcs;
				_dragEndWCS = wcs;
				startCapture( event );

				updateViews();
				}
			}

		// The superclass still gets the press, whether or not the drag started here.
		super.mousePressed( event );
		}
	/**
	 * Subclasses return true to start a drag at these plane coordinates; the default never starts
	 * one.
	 */
	protected boolean mousePressed( final ControlInputEvent event, final double x, final double y )
		{
		return false;
		}

	@Override
	public void mouseDragged( final ControlInputEvent event )
		{
		// Drag points are tracked only while this tool holds the capture from an accepted press.
		if ( isCaptured() )
			{
			final Matrix3D plane2wcs = getPlane2Wcs();

			final Vector3D wcs = GeometryTools.getIntersectionBetweenRayAndPlane( plane2wcs, isPlaneTwoSided(), event.getPointerRay() );
			if ( wcs != null )
				{
				final Vector3D plane = plane2wcs.inverseTransform( wcs );

				_dragEnd = plane;
				_dragEndWCS = wcs;
				mouseDragged( event, plane.x, plane.y );

				updateViews();
				}
			}

		super.mouseDragged( event );
		}
	protected void mouseDragged( final ControlInputEvent event, final double x, final double y )
		{
		}

	@Override
	public void mouseReleased( final ControlInputEvent event )
		{
		if ( isCaptured() )
			{
			// Capture ends only when all mouse buttons are released; releasing one of several
			// pressed buttons keeps the drag going.
			if ( !event.isMouseButtonDown() )
				{
				final Matrix3D plane2wcs = getPlane2Wcs();

				final Vector3D wcs = GeometryTools.getIntersectionBetweenRayAndPlane( plane2wcs, isPlaneTwoSided(), event.getPointerRay() );
				// When the release ray misses the plane, the drag state is not cleared and the
				// superclass release is not called.
				if ( wcs != null )
					{
					final Vector3D plane = plane2wcs.inverseTransform( wcs );

					_dragEnd = plane;
					_dragEndWCS = wcs;
					mouseReleased( event, plane.x, plane.y );
					// The subclass sees the final drag points before the superclass release and
					// view update; the drag points are cleared only afterwards.
					super.mouseReleased( event );

					updateViews();

					_dragStart = null;
					_dragEnd = null;
					_dragStartWCS = null;
					_dragEndWCS = null;
					}
				}
			}
		}
	protected void mouseReleased( final ControlInputEvent event, final double x, final double y )
		{
		}

	@Override
	public void mouseMoved( final ControlInputEvent event )
		{
		boolean update = false;

		final Matrix3D plane2wcs = getPlane2Wcs();

		final Vector3D wcs = GeometryTools.getIntersectionBetweenRayAndPlane( plane2wcs, isPlaneTwoSided(), event.getPointerRay() );
		// Views are repainted only when the pointer lies on the plane and the subclass has been
		// told the position.
		if ( wcs != null )
			{
			final Vector3D plane = plane2wcs.inverseTransform( wcs );
			mouseMoved( event, plane.x, plane.y );
			update = true;
			}

		if ( update )
			updateViews();
		}

	protected void mouseMoved( final ControlInputEvent event, final double x, final double y )
		{

		}
	}
