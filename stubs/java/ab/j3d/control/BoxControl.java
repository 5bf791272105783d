/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

import ab.j3d.Vector3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.ContentNode;
import ab.j3d.view.control.planar.ContentNodeControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control on the bounding box of a content node. Each of the six sides may have delegates for
 * the side and its edges; a press elsewhere on the box goes to the box's own listener.
 */
public class BoxControl
implements ContentNodeControl
{
	/**
	 * Sides of the box.
	 */
	private final Map<BoxSide.Side, BoxSide> _sides = new EnumMap<>( BoxSide.Side.class );

	/**
	 * Listener for presses on the box that no side takes; {@code null} if none.
	 */
	@Nullable
	private ContentNodeControl _listener = null;

	/**
	 * Object this control is for.
	 */
	@Nullable
	private Object _tag = null;

	/**
	 * Color of the edge handles.
	 */
	@Nullable
	private Color _edgeColor = null;

	/**
	 * Whether the mouse is over the box.
	 */
	private boolean _hover = false;

	/**
	 * Side or listener that took the current press; {@code null} if none.
	 */
	@Nullable
	private ContentNodeControl _active = null;

	/**
	 * Create box control whose sides are hit from outside the box only.
	 *
	 * @param contentNode Content node whose box this is.
	 */
	public BoxControl( @NotNull final ContentNode contentNode )
	{
		this( contentNode, false );
	}

	/**
	 * Create box control.
	 *
	 * @param contentNode Content node whose box this is.
	 * @param insideOfBox {@code true} if the box is also hit from its inside.
	 */
	public BoxControl( @NotNull final ContentNode contentNode, final boolean insideOfBox )
	{
		for ( final BoxSide.Side side : BoxSide.Side.values() )
		{
			_sides.put( side, new BoxSide( contentNode, side, insideOfBox ) );
		}
	}

	/**
	 * Set object this control is for.
	 *
	 * @param tag Object.
	 */
	public void setTag( @Nullable final Object tag )
	{
		_tag = tag;
	}

	/**
	 * Set width of the edge handles of all sides.
	 *
	 * @param edgeWidth Width in box units.
	 */
	public void setEdgeWidth( final double edgeWidth )
	{
		for ( final BoxSide side : _sides.values() )
		{
			side.setEdgeWidth( edgeWidth );
		}
	}

	/**
	 * Set color of the edge handles.
	 *
	 * @param edgeColor Color.
	 */
	public void setEdgeColor( @Nullable final Color edgeColor )
	{
		_edgeColor = edgeColor;
	}

	/**
	 * Whether the mouse is over the box.
	 *
	 * @return {@code true} if the mouse is over the box.
	 */
	public boolean isHover()
	{
		return _hover;
	}

	/**
	 * Get a side.
	 *
	 * @param side Which side.
	 *
	 * @return Side.
	 */
	@NotNull
	public BoxSide getSide( @NotNull final BoxSide.Side side )
	{
		return _sides.get( side );
	}

	/**
	 * Set listener for presses on the box that no side takes.
	 *
	 * @param listener Listener; {@code null} for none.
	 */
	public void setListener( @Nullable final ContentNodeControl listener )
	{
		_listener = listener;
	}

	/**
	 * Set delegate of a side.
	 *
	 * @param side     Which side.
	 * @param listener Delegate.
	 */
	public void setListener( @NotNull final BoxSide.Side side, @Nullable final BoxControlDelegate listener )
	{
		getSide( side ).setListener( listener );
	}

	/**
	 * Set delegate of a side and how a drag on it moves.
	 *
	 * @param side     Which side.
	 * @param listener Delegate.
	 * @param behavior How a drag on the side moves.
	 */
	public void setListener( @NotNull final BoxSide.Side side, @Nullable final BoxControlDelegate listener, @NotNull final BoxSide.Behavior behavior )
	{
		final BoxSide boxSide = getSide( side );
		boxSide.setListener( listener );
		boxSide.setBehavior( behavior );
	}

	/**
	 * Set delegate of a side and how a drag on it moves.
	 *
	 * @param side         Which side.
	 * @param listener     Delegate.
	 * @param behaviorHint How a drag on the side moves.
	 */
	public void setListener( @NotNull final BoxSide.Side side, @Nullable final BoxControlDelegate listener, @NotNull final BoxSide.BehaviorHint behaviorHint )
	{
		final BoxSide boxSide = getSide( side );
		boxSide.setListener( listener );
		boxSide.setBehaviorHint( behaviorHint );
	}

	/**
	 * Let the left (negative X) and right (positive X) sides, and the edges of the other sides
	 * at those ends, move the box's left and right boundaries along the X axis.
	 *
	 * @param left  Delegate for the left boundary.
	 * @param right Delegate for the right boundary.
	 */
	public void setupLeftRight( @Nullable final BoxControlDelegate left, @Nullable final BoxControlDelegate right )
	{
		setListener( BoxSide.Side.LEFT, left, BoxSide.Behavior.NORMAL );
		setListener( BoxSide.Side.RIGHT, right, BoxSide.Behavior.NORMAL );
		for ( final BoxSide.Side side : new BoxSide.Side[] { BoxSide.Side.TOP, BoxSide.Side.BOTTOM, BoxSide.Side.FRONT, BoxSide.Side.REAR } )
		{
			final boolean xAlongX = Vector3D.dot( side._xAxis, Vector3D.POSITIVE_X_AXIS ) > 0.0;
			final BoxSide boxSide = getSide( side );
			boxSide.setEdgeListenerX1( xAlongX ? left : right );
			boxSide.setEdgeListenerX2( xAlongX ? right : left );
		}
	}

	/**
	 * Let the front (negative Y) and rear (positive Y) sides, and the edges of the other sides at
	 * those ends, move the box's front and rear boundaries along the Y axis.
	 *
	 * @param front Delegate for the front boundary.
	 * @param rear  Delegate for the rear boundary.
	 */
	public void setupFrontRear( @Nullable final BoxControlDelegate front, @Nullable final BoxControlDelegate rear )
	{
		setListener( BoxSide.Side.FRONT, front, BoxSide.Behavior.NORMAL );
		setListener( BoxSide.Side.REAR, rear, BoxSide.Behavior.NORMAL );
		for ( final BoxSide.Side side : new BoxSide.Side[] { BoxSide.Side.TOP, BoxSide.Side.BOTTOM } )
		{
			final boolean yAlongY = Vector3D.dot( side._yAxis, Vector3D.POSITIVE_Y_AXIS ) > 0.0;
			final BoxSide boxSide = getSide( side );
			boxSide.setEdgeListenerY1( yAlongY ? front : rear );
			boxSide.setEdgeListenerY2( yAlongY ? rear : front );
		}
		for ( final BoxSide.Side side : new BoxSide.Side[] { BoxSide.Side.LEFT, BoxSide.Side.RIGHT } )
		{
			final boolean xAlongY = Vector3D.dot( side._xAxis, Vector3D.POSITIVE_Y_AXIS ) > 0.0;
			final BoxSide boxSide = getSide( side );
			boxSide.setEdgeListenerX1( xAlongY ? front : rear );
			boxSide.setEdgeListenerX2( xAlongY ? rear : front );
		}
	}

	/**
	 * Get the nearest side hit by the pointer ray.
	 *
	 * @param pointerRay Pointer ray in scene coordinates.
	 *
	 * @return Side; {@code null} if the box is missed.
	 */
	@Nullable
	private BoxSide getNearestSide( @NotNull final Ray3D pointerRay )
	{
		BoxSide result = null;
		double nearest = Double.POSITIVE_INFINITY;
		for ( final BoxSide side : _sides.values() )
		{
			final Vector3D hit = side.getHit( pointerRay );
			if ( ( hit != null ) && ( hit.z < nearest ) )
			{
				result = side;
				nearest = hit.z;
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
		// The box is under the mouse only where it would take a press: on a side with an enabled
		// delegate, or anywhere when it has its own listener.
		final BoxSide side = getNearestSide( pointerRay );
		final Vector3D hit = ( ( side != null ) && ( side.hasEnabledDelegate() || ( _listener != null ) ) ) ? side.getHit( pointerRay ) : null;
		return ( hit != null ) ? hit.z : null;
	}

	@Override
	public void mouseMoved( final ControlInputEvent event, final ContentNode contentNode )
	{
		final ContentNodeControl listener = _listener;
		if ( listener != null )
		{
			listener.mouseMoved( event, contentNode );
		}
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event, final ContentNode contentNode )
	{
		_active = null;
		final BoxSide side = getNearestSide( event.getPointerRay() );
		if ( ( side != null ) && side.hasEnabledDelegate() && side.mousePressed( event, contentNode ) )
		{
			_active = side;
		}
		else
		{
			final ContentNodeControl listener = _listener;
			if ( ( listener != null ) && listener.mousePressed( event, contentNode ) )
			{
				_active = listener;
			}
		}
		return ( _active != null );
	}

	@Override
	public boolean mouseDragged( final ControlInputEvent event, final ContentNode contentNode )
	{
		final ContentNodeControl active = _active;
		return ( active != null ) && active.mouseDragged( event, contentNode );
	}

	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
	{
		final ContentNodeControl active = _active;
		if ( active != null )
		{
			_active = null;
			active.mouseReleased( event, contentNode );
		}
	}

	@Override
	public void mouseEntered( final ControlInputEvent event, final ContentNode contentNode )
	{
		_hover = true;
		final ContentNodeControl listener = _listener;
		if ( listener != null )
		{
			listener.mouseEntered( event, contentNode );
		}
	}

	@Override
	public void mouseExited( final ControlInputEvent event, final ContentNode contentNode )
	{
		_hover = false;
		final ContentNodeControl listener = _listener;
		if ( listener != null )
		{
			listener.mouseExited( event, contentNode );
		}
	}
}
