package com.zallavo.hardware.geometry;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import org.jetbrains.annotations.NotNull;

import static ab.j3d.MathTools.almostEqual;
import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Hole operation model.
 *
 */
public class Hole3DModel
extends Operation3DModel
{
	/**
	 * Operation group that the hole belongs to.
	 */
	public final Group group;

	/**
	 * Starting point of the hole in workpiece coordinates.
	 */
	public final Vector3D start;

	/**
	 * End point of the hole in workpiece coordinates.
	 */
	public final Vector3D end;

	/**
	 * Diameter of the hole in workpiece coordinates.
	 */
	public final double diameter;

	/**
	 * Direction of drill in workpiece coordinates.
	 */
	public final Vector3D direction;

	/**
	 * Bounds of hole in workpiece coordinates.
	 */
	private final Bounds3D bounds;

	/**
	 * Shape to use.
	 */
	private Shape _shape = null;

	/**
	 * Construct hole operation model.
	 *
	 * @param source       Object that this model was created from.
	 * @param start        Starting point in workpiece coordinates.
	 * @param direction    Direction of the drill in workpiece coordinates.
	 * @param diameter     Diameter of the hole in workpiece coordinates.
	 * @param depth        Depth of the hole in workpiece coordinates.
	 * @param perforation  Whether the hole perforates the bottom of the workpiece.
	 */
	public Hole3DModel( @NotNull final Object source, @NotNull final Vector3D start, @NotNull final Vector3D direction, final double diameter, final double depth, final boolean perforation )
	{
		super( source );

		// End point is start plus direction scaled by depth, so depth is measured along the
		// direction vector and equals the hole length only when that vector has unit length; e.g.
		// start (10,20,0), direction (0,0,-1), depth 15 gives end (10,20,-15).
		final Vector3D end = start.plus( direction.x * depth, direction.y * depth, direction.z * depth );

		final Operation3DModel.Group group;
		final Bounds3D bounds;

		final double radius = diameter / 2;

		// A direction with no Z component is a horizontal drill; any Z component, however small
		// beyond the tolerance of almostEqual, makes the hole vertical or diagonal.
		if ( almostEqual( direction.z, 0 ) )
		{
			group = Operation3DModel.Group.HORIZONTAL;

			// For a horizontal hole the X extent is widened by the diameter scaled by the Y
			// component of the direction; e.g. direction (0,1,0) with diameter 8 widens X by 8 on
			// each side.
			final double minX = min( start.x, end.x ) - abs( diameter * direction.y );
			final double maxX = max( start.x, end.x ) + abs( diameter * direction.y );

			final double minY = min( start.y, end.y ) - abs( diameter * direction.x );
			final double maxY = max( start.y, end.y ) + abs( diameter * direction.x );

			// Horizontal holes only extend one radius above and below the start height, since the
			// drill moves in the XY plane.
			final double minZ = start.z - radius;
			final double maxZ = start.z + radius;

			bounds = new Bounds3D( minX, minY, minZ, maxX, maxY, maxZ );
		}
		else
		{
			if ( direction.z < 0 )
			{
				if ( almostEqual( direction.z, -1 ) )
				{
					// The perforation flag only matters for straight vertical holes; diagonal
					// holes never get the perforation group.
					group = ( perforation ? Operation3DModel.Group.VERTICAL_PERFORATION : Operation3DModel.Group.VERTICAL_TOP );
				}
				else
				{
					group = Operation3DModel.Group.DIAGONAL_TOP;
				}
			}
			else
			{
				if ( almostEqual( direction.z, 1 ) )
				{
					group = ( perforation ? Operation3DModel.Group.VERTICAL_PERFORATION : Operation3DModel.Group.VERTICAL_BOTTOM );
				}
				else
				{
					group = Operation3DModel.Group.DIAGONAL_BOTTOM;
				}
			}

			// Non-horizontal bounds take X and Y from the start point only, so a diagonal hole's
			// sideways travel toward its end point is not included.
			bounds = new Bounds3D( start.x - radius, start.y - radius, min( start.z, end.z ), start.x + radius, start.y + radius, max( start.z, end.z ) );
		}

		this.group     = group;
		this.bounds    = bounds;
		this.start     = start;
		this.end       = end;
		this.diameter  = diameter;
		this.direction = direction;
	}

	@Override
	public boolean equals( final Object obj )
	{
		final boolean result;
		if ( obj == this )
		{
			result = true;
		}
		else if ( obj instanceof Hole3DModel )
		{
			final Hole3DModel hole_3d_model = (Hole3DModel)obj;
			// Direction is not compared here, so holes with equal start, end and diameter are
			// equal even if built from different direction and depth values.
			result = ( ( this.diameter == hole_3d_model.diameter ) && this.start.equals( hole_3d_model.start ) && this.end.equals( hole_3d_model.end ) );
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Hashing on start alone stays consistent with equals, because equal holes always share
		// the same start.
		return start.hashCode();
	}

	@Override
	@NotNull
	public Operation3DModel.Group getGroup()
	{
		return group;
	}

	@Override
	@NotNull
	public Bounds3D getBounds3D()
	{
		final Bounds3D result = bounds;

		if ( result == null )
		{
			// The constructor always assigns bounds, so this branch is not reached for models
			// built by that constructor.
			throw new AssertionError( "not implemented" );
		}

		return result;
	}

	@Override
	@NotNull
	public Shape getShape()
	{
		Shape result = _shape;
		if ( result == null )
		{
			// The shape is built lazily from the start point only and cached, which gives a circle
			// footprint in the XY plane whatever the drill direction.
			result = createHoleShape( start, diameter );
			_shape = result;
		}
		return result;
	}

	@Override
	@NotNull
	public Area getArea()
	{
		final Area result;
		final Shape shape = getShape();
		if ( shape instanceof Area )
		{
			result = (Area)shape;
		}
		else
		{
			result = new Area( shape );
			// The converted Area replaces the cached ellipse, so later calls to getShape and
			// getArea return that same Area instance.
			_shape = result;
		}
		return result;
	}

	/**
	 * Create 2D hole shape.
	 *
	 * @param start      Starting point of the hole.
	 * @param diameter   Diameter of the hole.
	 *
	 * @return  Hole shape.
	 */
	@NotNull
	public static Ellipse2D createHoleShape( @NotNull final Vector3D start, final double diameter )
	{
		// Coordinates are narrowed to float before building the ellipse, so very large or very
		// precise values lose precision.
		final float radius = (float)diameter / 2;
		final Ellipse2D result   = new Ellipse2D.Float( (float)start.x - radius, (float)start.y - radius, (float)diameter, (float)diameter );
		return result;
	}
}
