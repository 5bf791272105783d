package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.geom.Ray3D;
import ab.j3d.view.control.planar.ScenePlaneControl;

import com.zallavo.product.rom.ConfiguredPanel;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.RootDesignPanel;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control in the schematic view of the panel configurator that sizes the panel by its edges: the
 * right edge (X = dx) is dragged to change the panel's width, the rear edge (Y = dy) to change
 * its depth. The edges are taken in the plane of the panel's top; the left and front edges stay
 * in place. One drag is one change (one transaction) of the panel.
 */
public class PanelDimensionControl
	implements ScenePlaneControl
{
	/**
	 * Distance from an edge (in the plane of the panel, mm) within which the edge is grabbed.
	 */
	private static final double GRAB_DISTANCE = 10.0;

	/**
	 * Smallest size the panel can be dragged to (mm).
	 */
	private static final double MINIMUM_SIZE = 1.0;

	/**
	 * Edge of the panel.
	 */
	private enum Edge
	{
		/**
		 * Right edge, at X = dx.
		 */
		RIGHT,

		/**
		 * Rear edge, at Y = dy.
		 */
		REAR
	}

	/**
	 * Panel configurator whose panel is sized.
	 */
	@NotNull
	private final PanelConfigurator _panelConfigurator;

	/**
	 * Edge being dragged; {@code null} if none.
	 */
	@Nullable
	private Edge _draggedEdge = null;

	/**
	 * Create control.
	 *
	 * @param panelConfigurator Panel configurator whose panel is sized.
	 */
	public PanelDimensionControl( @NotNull final PanelConfigurator panelConfigurator )
	{
		_panelConfigurator = panelConfigurator;
	}

	@Override
	public int getPrecedence()
	{
		return 0;
	}

	@Override
	@Nullable
	public Double getDepth( final Ray3D pointerRay )
	{
		final DesignPanel panel = _panelConfigurator.getDesignPanel();
		final Double result;
		if ( isSizeable( panel ) )
		{
			final double[] pointAndDepth = intersect( panel, pointerRay );
			// A depth is only reported when the pointer ray hits the top plane within
			// GRAB_DISTANCE of a sizeable edge, so elsewhere the pointer is left to other
			// controls.
			result = ( ( pointAndDepth != null ) && ( getEdge( panel, pointAndDepth[ 0 ], pointAndDepth[ 1 ] ) != null ) ) ? pointAndDepth[ 2 ] : null;
		}
		else
		{
			result = null;
		}
		return result;
	}

	@Override
	public void mouseMoved( final ControlInputEvent event )
	{
		// Hovering an edge changes nothing; only a drag does.
	}

	@Override
	public boolean mousePressed( final ControlInputEvent event )
	{
		final DesignPanel panel = _panelConfigurator.getDesignPanel();
		Edge edge = null;
		if ( isSizeable( panel ) )
		{
			final double[] pointAndDepth = intersect( panel, event.getPointerRay() );
			if ( pointAndDepth != null )
			{
				edge = getEdge( panel, pointAndDepth[ 0 ], pointAndDepth[ 1 ] );
			}
		}

		if ( edge != null )
		{
			// The transaction spans the whole drag: every setDx/setDy until release goes into it
			// and is committed as one change. No transaction is started when no edge is hit, and
			// then release commits nothing.
			panel.getROM().startTransaction( RomTransaction.Type.PROPERTY, "panel" );
		}
		_draggedEdge = edge;
		return ( edge != null );
	}

	@Override
	public boolean mouseDragged( final ControlInputEvent event )
	{
		// A null edge means this press did not start a drag (and no transaction), so the drag is
		// not taken.
		final Edge edge = _draggedEdge;
		if ( edge != null )
		{
			final DesignPanel panel = _panelConfigurator.getDesignPanel();
			final double[] pointAndDepth = intersect( panel, event.getPointerRay() );
			if ( pointAndDepth != null )
			{
				if ( edge == Edge.RIGHT )
				{
					// The left edge stays at X = 0, so the new width is the pointer's X. Dragging
					// past the left edge, for example to X = -30, gives the minimum width of 1.0.
					setDx( panel, Math.max( MINIMUM_SIZE, pointAndDepth[ 0 ] ) );
				}
				else
				{
					// As for the width: the front edge stays at Y = 0, so the new depth is the
					// pointer's Y, at least MINIMUM_SIZE.
					setDy( panel, Math.max( MINIMUM_SIZE, pointAndDepth[ 1 ] ) );
				}
			}
		}
		return ( edge != null );
	}

	@Override
	public void mouseReleased( final ControlInputEvent event )
	{
		if ( _draggedEdge != null )
		{
			// Cleared before the commit, so the control leaves the drag state even if the commit
			// throws.
			_draggedEdge = null;
			final RomModel<?> model = _panelConfigurator.getDesignPanel().getROM();
			model.commitTransaction();
		}
	}

	/**
	 * Get the edge of the panel near a point in the plane of its top.
	 *
	 * @param panel Panel.
	 * @param x     X of the point.
	 * @param y     Y of the point.
	 *
	 * @return Edge near the point; {@code null} if none.
	 */
	@Nullable
	private static Edge getEdge( @NotNull final DesignPanel panel, final double x, final double y )
	{
		final double dx = panel.getDx();
		final double dy = panel.getDy();
		final Edge result;
		// RIGHT is tested first, so near the corner the right edge wins. Each edge also grabs up
		// to GRAB_DISTANCE past its ends. For example, with dx = 600 and dy = 400, the point (605,
		// 405) gives RIGHT.
		if ( ( Math.abs( x - dx ) <= GRAB_DISTANCE ) && ( y >= -GRAB_DISTANCE ) && ( y <= dy + GRAB_DISTANCE ) )
		{
			result = Edge.RIGHT;
		}
		else if ( ( Math.abs( y - dy ) <= GRAB_DISTANCE ) && ( x >= -GRAB_DISTANCE ) && ( x <= dx + GRAB_DISTANCE ) )
		{
			result = Edge.REAR;
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * Intersect a ray with the plane of the panel's top.
	 *
	 * @param panel Panel.
	 * @param ray   Ray (scene coordinates).
	 *
	 * @return X and Y of the intersection in the plane and its distance along the ray;
	 *         {@code null} if the ray misses the plane.
	 */
	@Nullable
	private static double[] intersect( @NotNull final DesignPanel panel, @NotNull final Ray3D ray )
	{
		// Rays are taken into the top's coordinates, where the top is the plane z = 0.
		final Matrix3D plane2scene = panel.getTopTransform( Matrix3D.IDENTITY );
		final Vector3D origin = plane2scene.inverseTransform( ray.getOrigin() );
		final Vector3D direction = plane2scene.inverseRotate( ray.getDirection() );

		double[] result = null;
		// A ray parallel to the top (|z| of at most 1e-9) misses it.
		if ( Math.abs( direction.z ) > 1.0e-9 )
		{
			// Example: origin z = 100 and direction z = -1 give distance 100. A negative distance
			// means the plane is behind the ray's origin, which counts as a miss.
			final double distance = -origin.z / direction.z;
			if ( distance >= 0.0 )
			{
				result = new double[] { origin.x + distance * direction.x, origin.y + distance * direction.y, distance };
			}
		}
		return result;
	}

	/**
	 * Test whether the size of a panel can be set.
	 *
	 * @param panel Panel.
	 *
	 * @return {@code true} if the panel's width and depth can be set.
	 */
	private static boolean isSizeable( @Nullable final DesignPanel panel )
	{
		// A null panel is not sizeable, because instanceof is false for null.
		return ( panel instanceof ConfiguredPanel ) || ( panel instanceof RootDesignPanel );
	}

	/**
	 * Set the width of a panel.
	 *
	 * @param panel Panel (see {@link #isSizeable}).
	 * @param dx    Width.
	 */
	private static void setDx( @NotNull final DesignPanel panel, final double dx )
	{
		// Any panel that is not a ConfiguredPanel must be a RootDesignPanel; another type fails
		// the cast with a ClassCastException.
		if ( panel instanceof ConfiguredPanel )
		{
			( (ConfiguredPanel)panel ).setDx( dx );
		}
		else
		{
			( (RootDesignPanel)panel ).setDx( dx );
		}
	}

	/**
	 * Set the depth of a panel.
	 *
	 * @param panel Panel (see {@link #isSizeable}).
	 * @param dy    Depth.
	 */
	private static void setDy( @NotNull final DesignPanel panel, final double dy )
	{
		if ( panel instanceof ConfiguredPanel )
		{
			( (ConfiguredPanel)panel ).setDy( dy );
		}
		else
		{
			( (RootDesignPanel)panel ).setDy( dy );
		}
	}
}
