/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real vector arithmetic the project calls and nothing more.
 */
package ab.j3d;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable 3D vector (or point). Every operation returns a new vector (or this one when nothing
 * changes).
 */
public final class Vector3D
extends Vector2D
{
	/**
	 * Zero vector (origin).
	 */
	public static final Vector3D ZERO = new Vector3D( 0.0 , 0.0 , 0.0 );

	/**
	 * Unit vector along the positive X axis.
	 */
	public static final Vector3D POSITIVE_X_AXIS = new Vector3D( 1.0 , 0.0 , 0.0 );

	/**
	 * Unit vector along the negative X axis.
	 */
	public static final Vector3D NEGATIVE_X_AXIS = new Vector3D( -1.0 , 0.0 , 0.0 );

	/**
	 * Unit vector along the positive Y axis.
	 */
	public static final Vector3D POSITIVE_Y_AXIS = new Vector3D( 0.0 , 1.0 , 0.0 );

	/**
	 * Unit vector along the negative Y axis.
	 */
	public static final Vector3D NEGATIVE_Y_AXIS = new Vector3D( 0.0 , -1.0 , 0.0 );

	/**
	 * Unit vector along the positive Z axis.
	 */
	public static final Vector3D POSITIVE_Z_AXIS = new Vector3D( 0.0 , 0.0 , 1.0 );

	/**
	 * Unit vector along the negative Z axis.
	 */
	public static final Vector3D NEGATIVE_Z_AXIS = new Vector3D( 0.0 , 0.0 , -1.0 );

	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Z component.
	 */
	public final double z;

	/**
	 * Create vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 */
	public Vector3D( final double x , final double y , final double z )
	{
		super( x , y );
		this.z = z;
	}

	/**
	 * Parse a vector from a string of three numbers separated by commas (as written by
	 * {@link #toString()}), semicolons and/or white space, e.g. "1.0,2,3" or "1, 2, 3".
	 *
	 * @param value String to parse.
	 *
	 * @return Vector.
	 *
	 * @throws IllegalArgumentException if the string is not a valid vector.
	 */
	@NotNull
	public static Vector3D fromString( @NotNull final String value )
	{
		final double[] values = parseNumbers( value , 3 );
		return new Vector3D( values[ 0 ] , values[ 1 ] , values[ 2 ] );
	}

	/**
	 * Parse a given count of numbers separated by commas, semicolons and/or white space.
	 *
	 * @param value String to parse.
	 * @param count Number of numbers expected.
	 *
	 * @return Numbers.
	 *
	 * @throws IllegalArgumentException if the string does not hold exactly that many numbers.
	 */
	static double[] parseNumbers( @NotNull final String value , final int count )
	{
		final String[] parts = value.trim().split( "[\\s,;]+" );
		if ( parts.length != count )
		{
			throw new IllegalArgumentException( "expected " + count + " numbers, got: '" + value + '\'' );
		}

		final double[] result = new double[ count ];
		for ( int i = 0; i < count; i++ )
		{
			try
			{
				result[ i ] = Double.parseDouble( parts[ i ] );
			}
			catch ( final NumberFormatException e )
			{
				throw new IllegalArgumentException( "malformed number '" + parts[ i ] + "' in: '" + value + '\'' , e );
			}
		}
		return result;
	}

	/**
	 * Get Z component.
	 *
	 * @return Z component.
	 */
	public double getZ()
	{
		return z;
	}

	/**
	 * Get vector with the given components.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 *
	 * @return Vector with the given components (this one if equal).
	 */
	@NotNull
	public Vector3D set( final double x , final double y , final double z )
	{
		return ( ( x == this.x ) && ( y == this.y ) && ( z == this.z ) ) ? this : new Vector3D( x , y , z );
	}

	/**
	 * Add another vector.
	 *
	 * @param other Vector to add.
	 *
	 * @return Sum.
	 */
	@NotNull
	public Vector3D plus( @NotNull final Vector3D other )
	{
		return plus( other.x , other.y , other.z );
	}

	/**
	 * Add components.
	 *
	 * @param dx X to add.
	 * @param dy Y to add.
	 * @param dz Z to add.
	 *
	 * @return Sum.
	 */
	@NotNull
	public Vector3D plus( final double dx , final double dy , final double dz )
	{
		return set( x + dx , y + dy , z + dz );
	}

	/**
	 * Subtract another vector.
	 *
	 * @param other Vector to subtract.
	 *
	 * @return Difference.
	 */
	@NotNull
	public Vector3D minus( @NotNull final Vector3D other )
	{
		return minus( other.x , other.y , other.z );
	}

	/**
	 * Subtract components.
	 *
	 * @param dx X to subtract.
	 * @param dy Y to subtract.
	 * @param dz Z to subtract.
	 *
	 * @return Difference.
	 */
	@NotNull
	public Vector3D minus( final double dx , final double dy , final double dz )
	{
		return set( x - dx , y - dy , z - dz );
	}

	/**
	 * Multiply by a scalar.
	 *
	 * @param factor Scale factor.
	 *
	 * @return Scaled vector.
	 */
	@NotNull
	public Vector3D multiply( final double factor )
	{
		return set( x * factor , y * factor , z * factor );
	}

	/**
	 * Get the opposite vector.
	 *
	 * @return Negated vector.
	 */
	@NotNull
	public Vector3D inverse()
	{
		return new Vector3D( -x , -y , -z );
	}

	/**
	 * Get length of this vector.
	 *
	 * @return Length.
	 */
	public double length()
	{
		return Math.sqrt( x * x + y * y + z * z );
	}

	/**
	 * Test whether any component is not zero.
	 *
	 * @return {@code true} if this is not the zero vector.
	 */
	public boolean isNonZero()
	{
		return ( x != 0.0 ) || ( y != 0.0 ) || ( z != 0.0 );
	}

	/**
	 * Get unit vector in the direction of this one.
	 *
	 * @return Normalized vector (this one if it is zero or already of unit length).
	 */
	@NotNull
	public Vector3D normalize()
	{
		final double length = length();
		return ( ( length == 0.0 ) || ( length == 1.0 ) ) ? this : new Vector3D( x / length , y / length , z / length );
	}

	/**
	 * Get unit vector in the direction of the given components.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 *
	 * @return Normalized vector (zero vector if all components are zero).
	 */
	@NotNull
	public static Vector3D normalize( final double x , final double y , final double z )
	{
		final double length = Math.sqrt( x * x + y * y + z * z );
		return ( length == 0.0 ) ? ZERO : new Vector3D( x / length , y / length , z / length );
	}

	/**
	 * Get distance from this point to another.
	 *
	 * @param other Other point.
	 *
	 * @return Distance.
	 */
	public double distanceTo( @NotNull final Vector3D other )
	{
		return distanceBetween( this , other );
	}

	/**
	 * Get distance between two points.
	 *
	 * @param p1 First point.
	 * @param p2 Second point.
	 *
	 * @return Distance.
	 */
	public static double distanceBetween( @NotNull final Vector3D p1 , @NotNull final Vector3D p2 )
	{
		final double dx = p2.x - p1.x;
		final double dy = p2.y - p1.y;
		final double dz = p2.z - p1.z;
		return Math.sqrt( dx * dx + dy * dy + dz * dz );
	}

	/**
	 * Get unit direction from this point to another.
	 *
	 * @param other Point to point to.
	 *
	 * @return Unit direction (zero vector if the points are equal).
	 */
	@NotNull
	public Vector3D directionTo( @NotNull final Vector3D other )
	{
		return direction( this , other );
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
	public static Vector3D direction( @NotNull final Vector3D from , @NotNull final Vector3D to )
	{
		return normalize( to.x - from.x , to.y - from.y , to.z - from.z );
	}

	/**
	 * Get dot product of two vectors.
	 *
	 * @param v1 First vector.
	 * @param v2 Second vector.
	 *
	 * @return Dot product.
	 */
	public static double dot( @NotNull final Vector3D v1 , @NotNull final Vector3D v2 )
	{
		return v1.x * v2.x + v1.y * v2.y + v1.z * v2.z;
	}

	/**
	 * Get dot product of two vectors given by their components.
	 *
	 * @param x1 X of first vector.
	 * @param y1 Y of first vector.
	 * @param z1 Z of first vector.
	 * @param x2 X of second vector.
	 * @param y2 Y of second vector.
	 * @param z2 Z of second vector.
	 *
	 * @return Dot product.
	 */
	public static double dot( final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2 )
	{
		return x1 * x2 + y1 * y2 + z1 * z2;
	}

	/**
	 * Get cross product of two vectors (right-handed: X cross Y is Z).
	 *
	 * @param v1 First vector.
	 * @param v2 Second vector.
	 *
	 * @return Cross product.
	 */
	@NotNull
	public static Vector3D cross( @NotNull final Vector3D v1 , @NotNull final Vector3D v2 )
	{
		return new Vector3D( v1.y * v2.z - v1.z * v2.y , v1.z * v2.x - v1.x * v2.z , v1.x * v2.y - v1.y * v2.x );
	}

	/**
	 * Convert this vector to polar coordinates: x = radius, y = azimuth (angle in the XY plane
	 * from the X axis, radians), z = zenith (angle from the Z axis, radians).
	 *
	 * @return Polar coordinates.
	 */
	@NotNull
	public Vector3D cartesianToPolar()
	{
		final double r = length();
		final double azimuth = Math.atan2( y , x );
		final double zenith = ( r == 0.0 ) ? 0.0 : Math.acos( Math.max( -1.0 , Math.min( 1.0 , z / r ) ) );
		return new Vector3D( r , azimuth , zenith );
	}

	/**
	 * Convert polar coordinates (x = radius, y = azimuth, z = zenith; see
	 * {@link #cartesianToPolar()}) to a cartesian vector.
	 *
	 * @return Cartesian vector.
	 */
	@NotNull
	public Vector3D polarToCartesian()
	{
		final double sinZenith = Math.sin( z );
		return new Vector3D( x * sinZenith * Math.cos( y ) , x * sinZenith * Math.sin( y ) , x * Math.cos( z ) );
	}

	/**
	 * Test whether this vector almost equals another (see {@link MathTools#almostEqual}).
	 *
	 * @param other Other vector.
	 *
	 * @return {@code true} if all components almost equal.
	 */
	public boolean almostEquals( @NotNull final Vector3D other )
	{
		return almostEquals( other.x , other.y , other.z );
	}

	/**
	 * Test whether this vector almost equals the given components.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 *
	 * @return {@code true} if all components almost equal.
	 */
	public boolean almostEquals( final double x , final double y , final double z )
	{
		return MathTools.almostEqual( this.x , x ) && MathTools.almostEqual( this.y , y ) && MathTools.almostEqual( this.z , z );
	}

	/**
	 * Get human-readable text for this vector.
	 *
	 * @return Text like "[x=1.0,y=2.0,z=3.0]".
	 */
	@NotNull
	public String toFriendlyString()
	{
		return toFriendlyString( x , y , z );
	}

	/**
	 * Get human-readable text for a vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 *
	 * @return Text like "[x=1.0,y=2.0,z=3.0]".
	 */
	@NotNull
	public static String toFriendlyString( final double x , final double y , final double z )
	{
		return "[x=" + x + ",y=" + y + ",z=" + z + ']';
	}

	/**
	 * Get short human-readable text for this vector.
	 *
	 * @return Text like "[1,2.5,3]" (at most two decimals).
	 */
	@NotNull
	public String toShortFriendlyString()
	{
		return toShortFriendlyString( x , y , z );
	}

	/**
	 * Get short human-readable text for a vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 * @param z Z component.
	 *
	 * @return Text like "[1,2.5,3]" (at most two decimals).
	 */
	@NotNull
	public static String toShortFriendlyString( final double x , final double y , final double z )
	{
		final DecimalFormat format = new DecimalFormat( "0.##" , DecimalFormatSymbols.getInstance( Locale.US ) );
		return '[' + format.format( x ) + ',' + format.format( y ) + ',' + format.format( z ) + ']';
	}

	@Override
	public boolean equals( final Object other )
	{
		final boolean result;
		if ( other == this )
		{
			result = true;
		}
		else if ( other instanceof Vector3D )
		{
			final Vector3D vector = (Vector3D)other;
			result = ( x == vector.x ) && ( y == vector.y ) && ( z == vector.z );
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
		return Double.hashCode( x + 0.0 ) ^ Integer.rotateLeft( Double.hashCode( y + 0.0 ) , 11 ) ^ Integer.rotateLeft( Double.hashCode( z + 0.0 ) , 22 );
	}

	/**
	 * Get text "x,y,z" that {@link #fromString} reads back.
	 *
	 * @return Text for this vector.
	 */
	@Override
	public String toString()
	{
		return x + "," + y + ',' + z;
	}
}
