/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. Hit tests and drag
 * offsets are computed for real.
 */
package ab.j3d.control;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.view.View3D;
import ab.j3d.view.control.planar.ContentNodeControl;
import ab.j3d.view.control.planar.PlanarGraphics2D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One side of the bounding box of a content node, with a delegate for presses and drags on the
 * side and delegates for its edges. Each side has its own 2D coordinates: X1/X2 are the edges at
 * the low/high end of the side's X axis, Y1/Y2 those of its Y axis.
 */
public class BoxSide
implements ContentNodeControl
{
	/**
	 * Sides of a box.
	 */
	public enum Side
	{
		/**
		 * Top (positive Z) side; side X = X, side Y = Y.
		 */
		TOP( Vector3D.POSITIVE_X_AXIS, Vector3D.POSITIVE_Y_AXIS, Vector3D.POSITIVE_Z_AXIS ),

		/**
		 * Bottom (negative Z) side; side X = X, side Y = -Y.
		 */
		BOTTOM( Vector3D.POSITIVE_X_AXIS, Vector3D.NEGATIVE_Y_AXIS, Vector3D.NEGATIVE_Z_AXIS ),

		/**
		 * Left (negative X) side; side X = -Y, side Y = Z.
		 */
		LEFT( Vector3D.NEGATIVE_Y_AXIS, Vector3D.POSITIVE_Z_AXIS, Vector3D.NEGATIVE_X_AXIS ),

		/**
		 * Right (positive X) side; side X = Y, side Y = Z.
		 */
		RIGHT( Vector3D.POSITIVE_Y_AXIS, Vector3D.POSITIVE_Z_AXIS, Vector3D.POSITIVE_X_AXIS ),

		/**
		 * Front (negative Y) side; side X = X, side Y = Z.
		 */
		FRONT( Vector3D.POSITIVE_X_AXIS, Vector3D.POSITIVE_Z_AXIS, Vector3D.NEGATIVE_Y_AXIS ),

		/**
		 * Rear (positive Y) side; side X = -X, side Y = Z.
		 */
		REAR( Vector3D.NEGATIVE_X_AXIS, Vector3D.POSITIVE_Z_AXIS, Vector3D.POSITIVE_Y_AXIS );

		/**
		 * Side X axis in box coordinates.
		 */
		final Vector3D _xAxis;

		/**
		 * Side Y axis in box coordinates.
		 */
		final Vector3D _yAxis;

		/**
		 * Outward normal in box coordinates.
		 */
		final Vector3D _normal;

		/**
		 * Create side.
		 *
		 * @param xAxis  Side X axis.
		 * @param yAxis  Side Y axis.
		 * @param normal Outward normal.
		 */
		Side( final Vector3D xAxis, final Vector3D yAxis, final Vector3D normal )
		{
			_xAxis = xAxis;
			_yAxis = yAxis;
			_normal = normal;
		}
	}

	/**
	 * How a drag on the side moves.
	 */
	public enum Behavior
	{
		/**
		 * Along the side's normal.
		 */
		NORMAL,

		/**
		 * In the side's plane.
		 */
		PLANE
	}

	/**
	 * Narrower choice of how a drag on the side moves.
	 */
	public enum BehaviorHint
	{
		/**
		 * Along the side's Y axis.
		 */
		MOVE_VERTICAL,

		/**
		 * Along the side's X axis.
		 */
		MOVE_HORIZONTAL,

		/**
		 * In the side's plane.
		 */
		MOVE_PLANE,

		/**
		 * Along the side's normal.
		 */
		MOVE_NORMAL
	}

	/**
	 * Content node whose box this side belongs to.
	 */
	@NotNull
	protected final ContentNode _contentNode;

	/**
	 * Which side this is.
	 */
	@NotNull
	private final Side _side;

	/**
	 * Whether the side is also hit from the inside of the box.
	 */
	private final boolean _twoSided;

	/**
	 * Delegate for the side; {@code null} if none.
	 */
	@Nullable
	private BoxControlDelegate _listener = null;

	/**
	 * Delegate for the edge at the low end of the side's X axis.
	 */
	@Nullable
	private BoxControlDelegate _edgeListenerX1 = null;

	/**
	 * Delegate for the edge at the high end of the side's X axis.
	 */
	@Nullable
	private BoxControlDelegate _edgeListenerX2 = null;

	/**
	 * Delegate for the edge at the low end of the side's Y axis.
	 */
	@Nullable
	private BoxControlDelegate _edgeListenerY1 = null;

	/**
	 * Delegate for the edge at the high end of the side's Y axis.
	 */
	@Nullable
	private BoxControlDelegate _edgeListenerY2 = null;

	/**
	 * How a drag on the side moves.
	 */
	@NotNull
	private Behavior _behavior = Behavior.PLANE;

	/**
	 * Narrower choice of how a drag on the side moves; {@code null} to follow the behavior.
	 */
	@Nullable
	private BehaviorHint _behaviorHint = null;

	/**
	 * Width of the edge handles in box units; 0 for no edge handles.
	 */
	private double _edgeWidth = 0.0;

	/**
	 * Delegate of the current drag; {@code null} if not dragging.
	 */
	@Nullable
	private BoxControlDelegate _activeDelegate = null;

	/**
	 * Start point of the current drag in box coordinates.
	 */
	@NotNull
	private Vector3D _dragStart = Vector3D.ZERO;

	/**
	 * Normal of the plane the pointer is followed in during the drag, in box coordinates.
	 */
	@NotNull
	private Vector3D _dragPlaneNormal = Vector3D.POSITIVE_Z_AXIS;

	/**
	 * Axis the drag offset is limited to in box coordinates; {@code null} for the whole plane.
	 */
	@Nullable
	private Vector3D _dragAxis = null;

	/**
	 * Create side.
	 *
	 * @param contentNode Content node whose box this side belongs to.
	 * @param side        Which side this is.
	 * @param twoSided    Whether the side is also hit from the inside of the box.
	 */
	protected BoxSide( @NotNull final ContentNode contentNode, @NotNull final Side side, final boolean twoSided )
	{
		_contentNode = contentNode;
		_side = side;
		_twoSided = twoSided;
	}

	/**
	 * Get the box in the content node's coordinates.
	 *
	 * @return Box; {@code null} if the node has no geometry.
	 */
	@Nullable
	protected Bounds3D getBounds()
	{
		return _contentNode.getBounds();
	}

	/**
	 * Paint on the side's plane.
	 *
	 * @param g                 Graphics in the side's plane coordinates.
	 * @param dstContentBounds  Rectangle of the side in those coordinates.
	 */
	protected void paintPlane( @NotNull final PlanarGraphics2D g, @NotNull final Rectangle2D dstContentBounds )
	{
	}

	/**
	 * Paint this side on a view: {@link #paintPlane} is called with graphics in the side's plane.
	 *
	 * @param view View to paint on.
	 * @param g    Graphics of the view's image.
	 */
	public void paint( @NotNull final View3D view, @NotNull final Graphics2D g )
	{
		final Bounds3D bounds = getBounds();
		if ( bounds != null )
		{
			final Matrix3D side2view = getSide2box( bounds.sorted() ).multiply( _contentNode.getTransform() ).multiply( view.getScene2View() );
			final Vector3D size = getSideSize( bounds );
			final PlanarGraphics2D planarGraphics = new PlanarGraphics2D( g, side2view, view.getProjector() );
			try
			{
				paintPlane( planarGraphics, new Rectangle2D.Double( 0.0, 0.0, size.x, size.y ) );
			}
			finally
			{
				planarGraphics.dispose();
			}
		}
	}

	/**
	 * Set delegate for the side.
	 *
	 * @param listener Delegate; {@code null} for none.
	 */
	public void setListener( @Nullable final BoxControlDelegate listener )
	{
		_listener = listener;
	}

	/**
	 * Set delegate for the edge at the low end of the side's X axis.
	 *
	 * @param listener Delegate; {@code null} for none.
	 */
	public void setEdgeListenerX1( @Nullable final BoxControlDelegate listener )
	{
		_edgeListenerX1 = listener;
	}

	/**
	 * Set delegate for the edge at the high end of the side's X axis.
	 *
	 * @param listener Delegate; {@code null} for none.
	 */
	public void setEdgeListenerX2( @Nullable final BoxControlDelegate listener )
	{
		_edgeListenerX2 = listener;
	}

	/**
	 * Set delegate for the edge at the low end of the side's Y axis.
	 *
	 * @param listener Delegate; {@code null} for none.
	 */
	public void setEdgeListenerY1( @Nullable final BoxControlDelegate listener )
	{
		_edgeListenerY1 = listener;
	}

	/**
	 * Set delegate for the edge at the high end of the side's Y axis.
	 *
	 * @param listener Delegate; {@code null} for none.
	 */
	public void setEdgeListenerY2( @Nullable final BoxControlDelegate listener )
	{
		_edgeListenerY2 = listener;
	}

	/**
	 * Set how a drag on the side moves.
	 *
	 * @param behavior Behavior.
	 */
	public void setBehavior( @NotNull final Behavior behavior )
	{
		_behavior = behavior;
	}

	/**
	 * Set narrower choice of how a drag on the side moves.
	 *
	 * @param behaviorHint Behavior hint; {@code null} to follow the behavior.
	 */
	public void setBehaviorHint( @Nullable final BehaviorHint behaviorHint )
	{
		_behaviorHint = behaviorHint;
	}

	/**
	 * Set width of the edge handles.
	 *
	 * @param edgeWidth Width in box units; 0 for no edge handles.
	 */
	void setEdgeWidth( final double edgeWidth )
	{
		_edgeWidth = edgeWidth;
	}

	/**
	 * Whether any delegate of this side takes input.
	 *
	 * @return {@code true} if a delegate of this side takes input.
	 */
	boolean hasEnabledDelegate()
	{
		return isEnabled( _listener ) || isEnabled( _edgeListenerX1 ) || isEnabled( _edgeListenerX2 ) || isEnabled( _edgeListenerY1 ) || isEnabled( _edgeListenerY2 );
	}

	/**
	 * Whether a delegate is set and takes input.
	 *
	 * @param delegate Delegate; {@code null} if none.
	 *
	 * @return {@code true} if the delegate is set and takes input.
	 */
	private static boolean isEnabled( @Nullable final BoxControlDelegate delegate )
	{
		return ( delegate != null ) && delegate.isEnabled();
	}

	/**
	 * Get transform from side to box coordinates for a box. The side's origin is its corner at
	 * the low end of both side axes.
	 *
	 * @param bounds Box.
	 *
	 * @return Transform.
	 */
	@NotNull
	private Matrix3D getSide2box( @NotNull final Bounds3D bounds )
	{
		final Side side = _side;
		final Vector3D x = side._xAxis;
		final Vector3D y = side._yAxis;
		final Vector3D n = side._normal;
		final Vector3D min = bounds.min();
		final Vector3D max = bounds.max();
		final double ox = ( ( x.x < 0.0 ) || ( y.x < 0.0 ) || ( n.x > 0.0 ) ) ? max.x : min.x;
		final double oy = ( ( x.y < 0.0 ) || ( y.y < 0.0 ) || ( n.y > 0.0 ) ) ? max.y : min.y;
		final double oz = ( ( x.z < 0.0 ) || ( y.z < 0.0 ) || ( n.z > 0.0 ) ) ? max.z : min.z;
		return new Matrix3D( x.x, y.x, n.x, ox, x.y, y.y, n.y, oy, x.z, y.z, n.z, oz );
	}

	/**
	 * Get the size of the side along its X and Y axes.
	 *
	 * @param bounds Box.
	 *
	 * @return Size (X and Y; Z is 0).
	 */
	@NotNull
	private Vector3D getSideSize( @NotNull final Bounds3D bounds )
	{
		final Vector3D size = bounds.size();
		final Side side = _side;
		return new Vector3D( Math.abs( Vector3D.dot( size, side._xAxis ) ), Math.abs( Vector3D.dot( size, side._yAxis ) ), 0.0 );
	}

	/**
	 * Find where the pointer ray hits this side.
	 *
	 * @param pointerRay Pointer ray in scene coordinates.
	 *
	 * @return Hit point in side coordinates (Z = distance along the ray); {@code null} if missed.
	 */
	@Nullable
	Vector3D getHit( @NotNull final Ray3D pointerRay )
	{
		Vector3D result = null;
		final Bounds3D bounds = getBounds();
		if ( bounds != null )
		{
			final Matrix3D box2scene = _contentNode.getTransform();
			final Vector3D origin = box2scene.inverseTransform( pointerRay.getOrigin() );
			final Vector3D direction = box2scene.inverseRotate( pointerRay.getDirection() );

			final Matrix3D side2box = getSide2box( bounds.sorted() );
			final Vector3D normal = _side._normal;
			final double denominator = Vector3D.dot( normal, direction );
			if ( ( denominator < 0.0 ) || ( _twoSided && ( denominator > 0.0 ) ) )
			{
				final double t = Vector3D.dot( normal, side2box.getTranslation().minus( origin ) ) / denominator;
				if ( t >= 0.0 )
				{
					final Vector3D boxPoint = origin.plus( direction.multiply( t ) );
					final Vector3D sidePoint = side2box.inverseTransform( boxPoint );
					final Vector3D size = getSideSize( bounds );
					if ( ( sidePoint.x >= 0.0 ) && ( sidePoint.x <= size.x ) && ( sidePoint.y >= 0.0 ) && ( sidePoint.y <= size.y ) )
					{
						final double distance = box2scene.transform( boxPoint ).distanceTo( pointerRay.getOrigin() );
						result = new Vector3D( sidePoint.x, sidePoint.y, distance );
					}
				}
			}
		}
		return result;
	}

	@Override
	public int getPrecedence()
	{
		return 0;
	}

	@Override
	public Double getDepth( final Ray3D pointerRay )
	{
		final Vector3D hit = hasEnabledDelegate() ? getHit( pointerRay ) : null;
		return ( hit != null ) ? hit.z : null;
	}

	@Override
	public void mouseMoved( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event, final ContentNode contentNode )
	{
		boolean result = false;
		final Bounds3D bounds = getBounds();
		final Vector3D hit = getHit( event.getPointerRay() );
		if ( ( bounds != null ) && ( hit != null ) )
		{
			final Side side = _side;
			final Vector3D size = getSideSize( bounds );
			final double edgeWidth = _edgeWidth;

			BoxControlDelegate delegate = null;
			Vector3D axis = null;
			if ( edgeWidth > 0.0 )
			{
				if ( ( hit.x < edgeWidth ) && isEnabled( _edgeListenerX1 ) )
				{
					delegate = _edgeListenerX1;
					axis = side._xAxis;
				}
				else if ( ( hit.x > size.x - edgeWidth ) && isEnabled( _edgeListenerX2 ) )
				{
					delegate = _edgeListenerX2;
					axis = side._xAxis;
				}
				else if ( ( hit.y < edgeWidth ) && isEnabled( _edgeListenerY1 ) )
				{
					delegate = _edgeListenerY1;
					axis = side._yAxis;
				}
				else if ( ( hit.y > size.y - edgeWidth ) && isEnabled( _edgeListenerY2 ) )
				{
					delegate = _edgeListenerY2;
					axis = side._yAxis;
				}
			}

			Vector3D planeNormal = side._normal;
			if ( ( delegate == null ) && isEnabled( _listener ) )
			{
				delegate = _listener;
				final BehaviorHint hint = ( _behaviorHint != null ) ? _behaviorHint : ( _behavior == Behavior.NORMAL ) ? BehaviorHint.MOVE_NORMAL : BehaviorHint.MOVE_PLANE;
				switch ( hint )
				{
					case MOVE_VERTICAL:
						axis = side._yAxis;
						break;

					case MOVE_HORIZONTAL:
						axis = side._xAxis;
						break;

					case MOVE_NORMAL:
					{
						// Follow the pointer in the plane through the normal that best faces the camera.
						axis = side._normal;
						final Vector3D direction = _contentNode.getTransform().inverseRotate( event.getPointerRay().getDirection() );
						final Vector3D across = direction.minus( axis.multiply( Vector3D.dot( direction, axis ) ) );
						planeNormal = across.isNonZero() ? across.normalize() : side._xAxis;
						break;
					}

					default:
						break;
				}
			}

			if ( delegate != null )
			{
				_activeDelegate = delegate;
				_dragStart = getSide2box( bounds.sorted() ).transform( hit.x, hit.y, 0.0 );
				_dragPlaneNormal = planeNormal;
				_dragAxis = axis;
				delegate.mousePressed( event, contentNode );
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean mouseDragged( final ControlInputEvent event, final ContentNode contentNode )
	{
		boolean result = false;
		final BoxControlDelegate delegate = _activeDelegate;
		if ( delegate != null )
		{
			final Ray3D pointerRay = event.getPointerRay();
			final Matrix3D box2scene = _contentNode.getTransform();
			final Vector3D origin = box2scene.inverseTransform( pointerRay.getOrigin() );
			final Vector3D direction = box2scene.inverseRotate( pointerRay.getDirection() );
			final Vector3D normal = _dragPlaneNormal;
			final double denominator = Vector3D.dot( normal, direction );
			if ( Math.abs( denominator ) > 1.0e-9 )
			{
				final double t = Vector3D.dot( normal, _dragStart.minus( origin ) ) / denominator;
				final Vector3D movement = origin.plus( direction.multiply( t ) ).minus( _dragStart );
				final Vector3D axis = _dragAxis;
				final Vector3D offset = ( axis != null ) ? axis.multiply( Vector3D.dot( movement, axis ) ) : movement;
				delegate.mouseDragged( event, contentNode, offset );
				result = true;
			}
		}
		return result;
	}

	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
	{
		final BoxControlDelegate delegate = _activeDelegate;
		if ( delegate != null )
		{
			_activeDelegate = null;
			delegate.mouseReleased( event, contentNode );
		}
	}

	@Override
	public void mouseEntered( final ControlInputEvent event, final ContentNode contentNode )
	{
	}

	@Override
	public void mouseExited( final ControlInputEvent event, final ContentNode contentNode )
	{
	}
}
