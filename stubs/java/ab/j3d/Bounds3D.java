/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real box arithmetic the project calls and nothing more.
 */
package ab.j3d;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable axis-aligned 3D box between two corner points. The corners need not be sorted; the
 * min/max/size methods work on the sorted box, {@link #sorted()} gives it.
 */
public final class Bounds3D
implements Serializable
{
	/**
	 * Empty box: both corners at the origin.
	 */
	public static final Bounds3D EMPTY = new Bounds3D( Vector3D.ZERO , Vector3D.ZERO );

	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * First corner.
	 */
	public final Vector3D v1;

	/**
	 * Second corner.
	 */
	public final Vector3D v2;

	/**
	 * Create box between two corners.
	 *
	 * @param v1 First corner.
	 * @param v2 Second corner.
	 */
	public Bounds3D( @NotNull final Vector3D v1 , @NotNull final Vector3D v2 )
	{
		this.v1 = v1;
		this.v2 = v2;
	}

	/**
	 * Create box between two corners.
	 *
	 * @param x1 X of first corner.
	 * @param y1 Y of first corner.
	 * @param z1 Z of first corner.
	 * @param x2 X of second corner.
	 * @param y2 Y of second corner.
	 * @param z2 Z of second corner.
	 */
	public Bounds3D( final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2 )
	{
		this( new Vector3D( x1 , y1 , z1 ) , new Vector3D( x2 , y2 , z2 ) );
	}

	/**
	 * Parse a box from the text written by {@link #toString()}: the two corners, each three
	 * comma-separated numbers, separated by a semicolon (e.g. "0,0,0;10,20,30").
	 *
	 * @param value String to parse.
	 *
	 * @return Box.
	 *
	 * @throws IllegalArgumentException if the string is not a valid box.
	 */
	@NotNull
	public static Bounds3D fromString( @NotNull final String value )
	{
		final double[] v = Vector3D.parseNumbers( value , 6 );
		return new Bounds3D( v[ 0 ] , v[ 1 ] , v[ 2 ] , v[ 3 ] , v[ 4 ] , v[ 5 ] );
	}

	/**
	 * Test whether two boxes overlap (boxes that only touch do not).
	 *
	 * @param bounds1 First box.
	 * @param bounds2 Second box.
	 *
	 * @return {@code true} if the boxes overlap.
	 */
	public static boolean intersects( @NotNull final Bounds3D bounds1 , @NotNull final Bounds3D bounds2 )
	{
		return intersects( bounds1 , bounds2 , 0.0 );
	}

	/**
	 * Test whether two boxes overlap by more than a given margin on every axis.
	 *
	 * @param bounds1 First box.
	 * @param bounds2 Second box.
	 * @param epsilon Overlap that does not count (tolerance).
	 *
	 * @return {@code true} if the boxes overlap by more than {@code epsilon}.
	 */
	public static boolean intersects( @NotNull final Bounds3D bounds1 , @NotNull final Bounds3D bounds2 , final double epsilon )
	{
		return ( bounds1.minX() + epsilon < bounds2.maxX() ) && ( bounds2.minX() + epsilon < bounds1.maxX() ) &&
		       ( bounds1.minY() + epsilon < bounds2.maxY() ) && ( bounds2.minY() + epsilon < bounds1.maxY() ) &&
		       ( bounds1.minZ() + epsilon < bounds2.maxZ() ) && ( bounds2.minZ() + epsilon < bounds1.maxZ() );
	}

	/**
	 * Get box with the given corners.
	 *
	 * @param v1 First corner.
	 * @param v2 Second corner.
	 *
	 * @return Box (this one if equal).
	 */
	@NotNull
	public Bounds3D set( @NotNull final Vector3D v1 , @NotNull final Vector3D v2 )
	{
		return ( v1.equals( this.v1 ) && v2.equals( this.v2 ) ) ? this : new Bounds3D( v1 , v2 );
	}

	/**
	 * Get this box with sorted corners: {@link #v1} the minimum, {@link #v2} the maximum.
	 *
	 * @return Sorted box (this one if already sorted).
	 */
	@NotNull
	public Bounds3D sorted()
	{
		return set( min() , max() );
	}

	/**
	 * Test whether this box is empty: both corners are the same point.
	 *
	 * @return {@code true} if the box is empty.
	 */
	public boolean isEmpty()
	{
		return v1.equals( v2 );
	}

	/**
	 * Get minimum corner.
	 *
	 * @return Minimum corner.
	 */
	@NotNull
	public Vector3D min()
	{
		return v1.set( minX() , minY() , minZ() );
	}

	/**
	 * Get maximum corner.
	 *
	 * @return Maximum corner.
	 */
	@NotNull
	public Vector3D max()
	{
		return v2.set( maxX() , maxY() , maxZ() );
	}

	/**
	 * Get minimum X.
	 *
	 * @return Minimum X.
	 */
	public double minX()
	{
		return Math.min( v1.x , v2.x );
	}

	/**
	 * Get minimum Y.
	 *
	 * @return Minimum Y.
	 */
	public double minY()
	{
		return Math.min( v1.y , v2.y );
	}

	/**
	 * Get minimum Z.
	 *
	 * @return Minimum Z.
	 */
	public double minZ()
	{
		return Math.min( v1.z , v2.z );
	}

	/**
	 * Get maximum X.
	 *
	 * @return Maximum X.
	 */
	public double maxX()
	{
		return Math.max( v1.x , v2.x );
	}

	/**
	 * Get maximum Y.
	 *
	 * @return Maximum Y.
	 */
	public double maxY()
	{
		return Math.max( v1.y , v2.y );
	}

	/**
	 * Get maximum Z.
	 *
	 * @return Maximum Z.
	 */
	public double maxZ()
	{
		return Math.max( v1.z , v2.z );
	}

	/**
	 * Get size of the box.
	 *
	 * @return Size along each axis (not negative).
	 */
	@NotNull
	public Vector3D size()
	{
		return new Vector3D( sizeX() , sizeY() , sizeZ() );
	}

	/**
	 * Get size along X.
	 *
	 * @return Size along X (not negative).
	 */
	public double sizeX()
	{
		return Math.abs( v2.x - v1.x );
	}

	/**
	 * Get size along Y.
	 *
	 * @return Size along Y (not negative).
	 */
	public double sizeY()
	{
		return Math.abs( v2.y - v1.y );
	}

	/**
	 * Get size along Z.
	 *
	 * @return Size along Z (not negative).
	 */
	public double sizeZ()
	{
		return Math.abs( v2.z - v1.z );
	}

	/**
	 * Get signed distance along Y from the first to the second corner.
	 *
	 * @return {@code v2.y - v1.y}.
	 */
	public double deltaY()
	{
		return v2.y - v1.y;
	}

	/**
	 * Get volume of the box.
	 *
	 * @return Volume (not negative).
	 */
	public double volume()
	{
		return sizeX() * sizeY() * sizeZ();
	}

	/**
	 * Get center of the box.
	 *
	 * @return Center point.
	 */
	@NotNull
	public Vector3D center()
	{
		return new Vector3D( centerX() , centerY() , centerZ() );
	}

	/**
	 * Get X of the center.
	 *
	 * @return Center X.
	 */
	public double centerX()
	{
		return ( v1.x + v2.x ) / 2.0;
	}

	/**
	 * Get Y of the center.
	 *
	 * @return Center Y.
	 */
	public double centerY()
	{
		return ( v1.y + v2.y ) / 2.0;
	}

	/**
	 * Get Z of the center.
	 *
	 * @return Center Z.
	 */
	public double centerZ()
	{
		return ( v1.z + v2.z ) / 2.0;
	}

	/**
	 * Test whether a point lies in this box (its faces included).
	 *
	 * @param point Point to test.
	 *
	 * @return {@code true} if the point lies in the box.
	 */
	public boolean contains( @NotNull final Vector3D point )
	{
		return ( point.x >= minX() ) && ( point.x <= maxX() ) &&
		       ( point.y >= minY() ) && ( point.y <= maxY() ) &&
		       ( point.z >= minZ() ) && ( point.z <= maxZ() );
	}

	/**
	 * Get the (sorted) box around this box and another.
	 *
	 * @param other Box to join.
	 *
	 * @return Joined box.
	 */
	@NotNull
	public Bounds3D join( @NotNull final Bounds3D other )
	{
		return set( v1.set( Math.min( minX() , other.minX() ) , Math.min( minY() , other.minY() ) , Math.min( minZ() , other.minZ() ) ) ,
		            v2.set( Math.max( maxX() , other.maxX() ) , Math.max( maxY() , other.maxY() ) , Math.max( maxZ() , other.maxZ() ) ) );
	}

	/**
	 * Get the (sorted) box around this box and a point.
	 *
	 * @param point Point to join.
	 *
	 * @return Joined box.
	 */
	@NotNull
	public Bounds3D join( @NotNull final Vector3D point )
	{
		return join( new Bounds3D( point , point ) );
	}

	/**
	 * Get this box moved.
	 *
	 * @param offset Offset to move by.
	 *
	 * @return Moved box.
	 */
	@NotNull
	public Bounds3D plus( @NotNull final Vector3D offset )
	{
		return set( v1.plus( offset ) , v2.plus( offset ) );
	}

	/**
	 * Get this box moved back.
	 *
	 * @param offset Offset to move back by.
	 *
	 * @return Moved box.
	 */
	@NotNull
	public Bounds3D minus( @NotNull final Vector3D offset )
	{
		return set( v1.minus( offset ) , v2.minus( offset ) );
	}

	/**
	 * Get human-readable text for this box.
	 *
	 * @return Text like "[v1=[x=0.0,y=0.0,z=0.0],v2=[x=1.0,y=1.0,z=1.0]]".
	 */
	@NotNull
	public String toFriendlyString()
	{
		return "[v1=" + v1.toFriendlyString() + ",v2=" + v2.toFriendlyString() + ']';
	}

	@Override
	public boolean equals( final Object other )
	{
		final boolean result;
		if ( other == this )
		{
			result = true;
		}
		else if ( other instanceof Bounds3D )
		{
			final Bounds3D bounds = (Bounds3D)other;
			result = v1.equals( bounds.v1 ) && v2.equals( bounds.v2 );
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
		return v1.hashCode() * 31 + v2.hashCode();
	}

	/**
	 * Get text "x1,y1,z1;x2,y2,z2" that {@link #fromString} reads back.
	 *
	 * @return Text for this box.
	 */
	@Override
	public String toString()
	{
		return v1 + ";" + v2;
	}
}
