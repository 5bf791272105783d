/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real 2D vector arithmetic the project calls and nothing more.
 */
package ab.j3d;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable 2D vector (or point). {@link Vector3D} extends it, so a 3D point can be used where
 * only its X and Y count.
 */
public class Vector2D
implements Serializable
{
	/**
	 * Unit vector along the positive X axis.
	 */
	public static final Vector2D POSITIVE_X_AXIS = new Vector2D( 1.0 , 0.0 );

	/**
	 * Unit vector along the negative X axis.
	 */
	public static final Vector2D NEGATIVE_X_AXIS = new Vector2D( -1.0 , 0.0 );

	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * X component.
	 */
	public final double x;

	/**
	 * Y component.
	 */
	public final double y;

	/**
	 * Create vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 */
	public Vector2D( final double x , final double y )
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Get X component.
	 *
	 * @return X component.
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Get Y component.
	 *
	 * @return Y component.
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Get length of a vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 *
	 * @return Length.
	 */
	public static double length( final double x , final double y )
	{
		return Math.sqrt( x * x + y * y );
	}

	/**
	 * Get distance between two points in the XY plane.
	 *
	 * @param p1 First point.
	 * @param p2 Second point.
	 *
	 * @return Distance (Z ignored).
	 */
	public static double distanceBetween( @NotNull final Vector2D p1 , @NotNull final Vector2D p2 )
	{
		return length( p2.x - p1.x , p2.y - p1.y );
	}

	/**
	 * Get distance from this point to another in the XY plane.
	 *
	 * @param other Other point.
	 *
	 * @return Distance (Z ignored).
	 */
	public double distanceTo( @NotNull final Vector2D other )
	{
		return distanceBetween( this , other );
	}

	/**
	 * Get unit direction from one point to another.
	 *
	 * @param from Start point.
	 * @param to   End point.
	 *
	 * @return Unit direction (zero vector if the points are equal).
	 */
	@NotNull
	public static Vector2D direction( @NotNull final Vector2D from , @NotNull final Vector2D to )
	{
		return direction( from.x , from.y , to.x , to.y );
	}

	/**
	 * Get unit direction from one point to another.
	 *
	 * @param x1 X of start point.
	 * @param y1 Y of start point.
	 * @param x2 X of end point.
	 * @param y2 Y of end point.
	 *
	 * @return Unit direction (zero vector if the points are equal).
	 */
	@NotNull
	public static Vector2D direction( final double x1 , final double y1 , final double x2 , final double y2 )
	{
		final double dx = x2 - x1;
		final double dy = y2 - y1;
		final double length = length( dx , dy );
		return ( length == 0.0 ) ? new Vector2D( 0.0 , 0.0 ) : new Vector2D( dx / length , dy / length );
	}

	/**
	 * Get dot product of two vectors.
	 *
	 * @param x1 X of first vector.
	 * @param y1 Y of first vector.
	 * @param x2 X of second vector.
	 * @param y2 Y of second vector.
	 *
	 * @return Dot product.
	 */
	public static double dot( final double x1 , final double y1 , final double x2 , final double y2 )
	{
		return x1 * x2 + y1 * y2;
	}

	/**
	 * Get Z of the cross product of two vectors in the XY plane (positive if the second turns
	 * counter-clockwise from the first).
	 *
	 * @param v1 First vector.
	 * @param v2 Second vector.
	 *
	 * @return Z of the cross product.
	 */
	public static double crossZ( @NotNull final Vector2D v1 , @NotNull final Vector2D v2 )
	{
		return crossZ( v1.x , v1.y , v2.x , v2.y );
	}

	/**
	 * Get Z of the cross product of two vectors in the XY plane (positive if the second turns
	 * counter-clockwise from the first).
	 *
	 * @param x1 X of first vector.
	 * @param y1 Y of first vector.
	 * @param x2 X of second vector.
	 * @param y2 Y of second vector.
	 *
	 * @return Z of the cross product.
	 */
	public static double crossZ( final double x1 , final double y1 , final double x2 , final double y2 )
	{
		return x1 * y2 - y1 * x2;
	}

	/**
	 * Test whether this vector almost equals another in X and Y (see
	 * {@link MathTools#almostEqual}).
	 *
	 * @param other Other vector.
	 *
	 * @return {@code true} if X and Y almost equal.
	 */
	public boolean almostEquals( @NotNull final Vector2D other )
	{
		return MathTools.almostEqual( x , other.x ) && MathTools.almostEqual( y , other.y );
	}

	@Override
	public boolean equals( final Object other )
	{
		final boolean result;
		if ( other == this )
		{
			result = true;
		}
		else if ( ( other != null ) && ( other.getClass() == Vector2D.class ) )
		{
			final Vector2D vector = (Vector2D)other;
			result = ( x == vector.x ) && ( y == vector.y );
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
		// Adding 0.0 turns -0.0 into 0.0, which equals() treats as the same.
		return Double.hashCode( x + 0.0 ) ^ Integer.rotateLeft( Double.hashCode( y + 0.0 ) , 11 );
	}

	@Override
	public String toString()
	{
		return x + "," + y;
	}
}
