/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * only the color members the project calls.
 */
package ab.j3d;

import java.io.Serializable;

/**
 * Immutable color with float components from 0.0 to 1.0.
 */
public final class Color4f
implements Color4, Serializable
{
	/**
	 * Opaque black.
	 */
	public static final Color4f BLACK = new Color4f( 0.0f , 0.0f , 0.0f );

	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Red component.
	 */
	private final float _red;

	/**
	 * Green component.
	 */
	private final float _green;

	/**
	 * Blue component.
	 */
	private final float _blue;

	/**
	 * Alpha component.
	 */
	private final float _alpha;

	/**
	 * Create opaque color from an RGB value (0xRRGGBB; higher bits are ignored).
	 *
	 * @param rgb RGB value.
	 */
	public Color4f( final int rgb )
	{
		this( ( rgb >> 16 ) & 0xff , ( rgb >> 8 ) & 0xff , rgb & 0xff );
	}

	/**
	 * Create opaque color from components from 0 to 255.
	 *
	 * @param red   Red component.
	 * @param green Green component.
	 * @param blue  Blue component.
	 */
	public Color4f( final int red , final int green , final int blue )
	{
		this( red , green , blue , 255 );
	}

	/**
	 * Create color from components from 0 to 255.
	 *
	 * @param red   Red component.
	 * @param green Green component.
	 * @param blue  Blue component.
	 * @param alpha Alpha component (0 = transparent, 255 = opaque).
	 */
	public Color4f( final int red , final int green , final int blue , final int alpha )
	{
		this( (float)red / 255.0f , (float)green / 255.0f , (float)blue / 255.0f , (float)alpha / 255.0f );
	}

	/**
	 * Create opaque color from components from 0.0 to 1.0.
	 *
	 * @param red   Red component.
	 * @param green Green component.
	 * @param blue  Blue component.
	 */
	public Color4f( final float red , final float green , final float blue )
	{
		this( red , green , blue , 1.0f );
	}

	/**
	 * Create color from components from 0.0 to 1.0.
	 *
	 * @param red   Red component.
	 * @param green Green component.
	 * @param blue  Blue component.
	 * @param alpha Alpha component (0.0 = transparent, 1.0 = opaque).
	 */
	public Color4f( final float red , final float green , final float blue , final float alpha )
	{
		_red = red;
		_green = green;
		_blue = blue;
		_alpha = alpha;
	}

	@Override
	public float getRedFloat()
	{
		return _red;
	}

	@Override
	public float getGreenFloat()
	{
		return _green;
	}

	@Override
	public float getBlueFloat()
	{
		return _blue;
	}

	@Override
	public float getAlphaFloat()
	{
		return _alpha;
	}

	@Override
	public boolean equals( final Object other )
	{
		final boolean result;
		if ( other == this )
		{
			result = true;
		}
		else if ( other instanceof Color4f )
		{
			final Color4f color = (Color4f)other;
			result = ( _red == color._red ) && ( _green == color._green ) && ( _blue == color._blue ) && ( _alpha == color._alpha );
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
		return ( ( Float.hashCode( _red ) * 31 + Float.hashCode( _green ) ) * 31 + Float.hashCode( _blue ) ) * 31 + Float.hashCode( _alpha );
	}

	@Override
	public String toString()
	{
		return "Color4f[r=" + _red + ",g=" + _green + ",b=" + _blue + ",a=" + _alpha + ']';
	}
}
