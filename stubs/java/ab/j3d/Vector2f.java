/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the members the project calls.
 */
package ab.j3d;

import java.io.Serializable;

/**
 * Immutable 2D vector with float components, used for texture coordinates.
 */
public final class Vector2f
implements Serializable
{
	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * X component.
	 */
	public final float x;

	/**
	 * Y component.
	 */
	public final float y;

	/**
	 * Create vector.
	 *
	 * @param x X component.
	 * @param y Y component.
	 */
	public Vector2f( final float x , final float y )
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals( final Object other )
	{
		return ( other instanceof Vector2f ) && ( ( (Vector2f)other ).x == x ) && ( ( (Vector2f)other ).y == y );
	}

	@Override
	public int hashCode()
	{
		return Float.hashCode( x ) * 31 + Float.hashCode( y );
	}

	@Override
	public String toString()
	{
		return x + "," + y;
	}
}
