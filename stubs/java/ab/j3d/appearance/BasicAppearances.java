/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a set of ready-made appearances.
 */
package ab.j3d.appearance;

import ab.j3d.Color4f;
import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's ready-made appearances.
 */
public final class BasicAppearances
{
	/**
	 * Black surface.
	 */
	public static final BasicAppearance BLACK = create( 0.0f , 0.0f , 0.0f , 1.0f , 16 );

	/**
	 * Blue surface.
	 */
	public static final BasicAppearance BLUE = create( 0.0f , 0.0f , 1.0f , 1.0f , 16 );

	/**
	 * Gray surface.
	 */
	public static final BasicAppearance GRAY = create( 0.5f , 0.5f , 0.5f , 1.0f , 16 );

	/**
	 * Green surface.
	 */
	public static final BasicAppearance GREEN = create( 0.0f , 1.0f , 0.0f , 1.0f , 16 );

	/**
	 * Red surface.
	 */
	public static final BasicAppearance RED = create( 1.0f , 0.0f , 0.0f , 1.0f , 16 );

	/**
	 * White surface.
	 */
	public static final BasicAppearance WHITE = create( 1.0f , 1.0f , 1.0f , 1.0f , 16 );

	/**
	 * Clear glass: light blue-green and mostly transparent, with a sharp highlight.
	 */
	public static final BasicAppearance GLASS = create( 0.8f , 0.9f , 0.9f , 0.3f , 96 );

	/**
	 * Brass.
	 */
	public static final BasicAppearance MESSING = create( 0.78f , 0.57f , 0.11f , 1.0f , 64 );

	/**
	 * Bright metal.
	 */
	public static final BasicAppearance METAL = create( 0.75f , 0.75f , 0.78f , 1.0f , 64 );

	/**
	 * Steel.
	 */
	public static final BasicAppearance STEEL = create( 0.55f , 0.56f , 0.58f , 1.0f , 64 );

	/**
	 * Half-transparent white surface.
	 */
	public static final BasicAppearance TRANSPARENT = create( 1.0f , 1.0f , 1.0f , 0.5f , 16 );

	/**
	 * Surface that is not seen (fully transparent).
	 */
	public static final BasicAppearance INVISIBLE = create( 1.0f , 1.0f , 1.0f , 0.0f , 0 );

	/**
	 * Create an appearance.
	 *
	 * @param red       Red component (0-1).
	 * @param green     Green component (0-1).
	 * @param blue      Blue component (0-1).
	 * @param alpha     Opacity (0-1).
	 * @param shininess Specular exponent.
	 *
	 * @return Appearance.
	 */
	@NotNull
	private static BasicAppearance create( final float red , final float green , final float blue , final float alpha , final int shininess )
	{
		final BasicAppearance result = BasicAppearance.createForColor( new Color4f( red , green , blue , alpha ) );
		result.setShininess( shininess );
		return result;
	}

	/**
	 * Not to be instantiated.
	 */
	private BasicAppearances()
	{
	}
}
