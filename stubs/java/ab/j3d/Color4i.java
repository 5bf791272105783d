/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the color members the project calls.
 */
package ab.j3d;

import java.io.Serializable;

/**
 * Immutable color stored as one ARGB integer.
 */
public final class Color4i
implements Color4, Serializable
{
	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Color as 0xAARRGGBB.
	 */
	private final int _argb;

	/**
	 * Create color from an ARGB value (0xAARRGGBB).
	 *
	 * @param argb ARGB value.
	 */
	public Color4i( final int argb )
	{
		_argb = argb;
	}

	@Override
	public float getRedFloat()
	{
		return (float)( ( _argb >> 16 ) & 0xff ) / 255.0f;
	}

	@Override
	public float getGreenFloat()
	{
		return (float)( ( _argb >> 8 ) & 0xff ) / 255.0f;
	}

	@Override
	public float getBlueFloat()
	{
		return (float)( _argb & 0xff ) / 255.0f;
	}

	@Override
	public float getAlphaFloat()
	{
		return (float)( ( _argb >>> 24 ) & 0xff ) / 255.0f;
	}

	@Override
	public boolean equals( final Object other )
	{
		return ( other instanceof Color4i ) && ( ( (Color4i)other )._argb == _argb );
	}

	@Override
	public int hashCode()
	{
		return _argb;
	}

	@Override
	public String toString()
	{
		return "Color4i[argb=" + Integer.toHexString( _argb ) + ']';
	}
}
