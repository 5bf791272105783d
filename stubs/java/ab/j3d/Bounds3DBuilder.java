/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real bounds growing the project calls and nothing more.
 */
package ab.j3d;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Grows an axis-aligned box around the points and boxes added to it.
 */
public final class Bounds3DBuilder
{
	/**
	 * Whether anything was added yet.
	 */
	private boolean _empty = true;

	/** Minimum X so far. */
	private double _minX;

	/** Minimum Y so far. */
	private double _minY;

	/** Minimum Z so far. */
	private double _minZ;

	/** Maximum X so far. */
	private double _maxX;

	/** Maximum Y so far. */
	private double _maxY;

	/** Maximum Z so far. */
	private double _maxZ;

	/**
	 * Add a point.
	 *
	 * @param point Point to add.
	 */
	public void addPoint( @NotNull final Vector3D point )
	{
		addPoint( point.x , point.y , point.z );
	}

	/**
	 * Add a transformed point.
	 *
	 * @param transform Transform to apply to the point.
	 * @param point     Point to add.
	 */
	public void addPoint( @NotNull final Matrix3D transform , @NotNull final Vector3D point )
	{
		addPoint( transform , point.x , point.y , point.z );
	}

	/**
	 * Add a transformed point.
	 *
	 * @param transform Transform to apply to the point.
	 * @param x         X of point.
	 * @param y         Y of point.
	 * @param z         Z of point.
	 */
	public void addPoint( @NotNull final Matrix3D transform , final double x , final double y , final double z )
	{
		addPoint( transform.transformX( x , y , z ) , transform.transformY( x , y , z ) , transform.transformZ( x , y , z ) );
	}

	/**
	 * Add a point.
	 *
	 * @param x X of point.
	 * @param y Y of point.
	 * @param z Z of point.
	 */
	private void addPoint( final double x , final double y , final double z )
	{
		if ( _empty )
		{
			_minX = x;
			_minY = y;
			_minZ = z;
			_maxX = x;
			_maxY = y;
			_maxZ = z;
			_empty = false;
		}
		else
		{
			_minX = Math.min( _minX , x );
			_minY = Math.min( _minY , y );
			_minZ = Math.min( _minZ , z );
			_maxX = Math.max( _maxX , x );
			_maxY = Math.max( _maxY , y );
			_maxZ = Math.max( _maxZ , z );
		}
	}

	/**
	 * Add a box.
	 *
	 * @param bounds Box to add.
	 */
	public void addBounds( @NotNull final Bounds3D bounds )
	{
		addPoint( bounds.v1 );
		addPoint( bounds.v2 );
	}

	/**
	 * Add a box.
	 *
	 * @param x1 X of first corner.
	 * @param y1 Y of first corner.
	 * @param z1 Z of first corner.
	 * @param x2 X of second corner.
	 * @param y2 Y of second corner.
	 * @param z2 Z of second corner.
	 */
	public void addBounds( final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2 )
	{
		addPoint( x1 , y1 , z1 );
		addPoint( x2 , y2 , z2 );
	}

	/**
	 * Add a transformed box: all eight of its transformed corners.
	 *
	 * @param transform Transform to apply to the box.
	 * @param bounds    Box to add.
	 */
	public void addBounds( @NotNull final Matrix3D transform , @NotNull final Bounds3D bounds )
	{
		addBounds( transform , bounds.v1.x , bounds.v1.y , bounds.v1.z , bounds.v2.x , bounds.v2.y , bounds.v2.z );
	}

	/**
	 * Add a transformed box: all eight of its transformed corners.
	 *
	 * @param transform Transform to apply to the box.
	 * @param x1        X of first corner.
	 * @param y1        Y of first corner.
	 * @param z1        Z of first corner.
	 * @param x2        X of second corner.
	 * @param y2        Y of second corner.
	 * @param z2        Z of second corner.
	 */
	public void addBounds( @NotNull final Matrix3D transform , final double x1 , final double y1 , final double z1 , final double x2 , final double y2 , final double z2 )
	{
		for ( int corner = 0; corner < 8; corner++ )
		{
			addPoint( transform , ( ( corner & 1 ) == 0 ) ? x1 : x2 , ( ( corner & 2 ) == 0 ) ? y1 : y2 , ( ( corner & 4 ) == 0 ) ? z1 : z2 );
		}
	}

	/**
	 * Get the box around everything added.
	 *
	 * @return Sorted box; {@code null} if nothing was added.
	 */
	@Nullable
	public Bounds3D getBounds()
	{
		return _empty ? null : new Bounds3D( _minX , _minY , _minZ , _maxX , _maxY , _maxZ );
	}

	/**
	 * Get the center of the box around everything added.
	 *
	 * @return Center point; the origin if nothing was added.
	 */
	@NotNull
	public Vector3D getCenterPoint()
	{
		return _empty ? Vector3D.ZERO : new Vector3D( ( _minX + _maxX ) / 2.0 , ( _minY + _maxY ) / 2.0 , ( _minZ + _maxZ ) / 2.0 );
	}
}
