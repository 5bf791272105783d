/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This type holds
 * only the color members the project calls.
 */
package ab.j3d;

/**
 * Color with red, green, blue and alpha components.
 */
public interface Color4
{
	/**
	 * Opaque black.
	 */
	Color4 BLACK = new Color4f( 0.0f , 0.0f , 0.0f );

	/**
	 * Opaque white.
	 */
	Color4 WHITE = new Color4f( 1.0f , 1.0f , 1.0f );

	/**
	 * Opaque red.
	 */
	Color4 RED = new Color4f( 1.0f , 0.0f , 0.0f );

	/**
	 * Opaque green.
	 */
	Color4 GREEN = new Color4f( 0.0f , 1.0f , 0.0f );

	/**
	 * Opaque blue.
	 */
	Color4 BLUE = new Color4f( 0.0f , 0.0f , 1.0f );

	/**
	 * Get red component.
	 *
	 * @return Red component (0.0 to 1.0).
	 */
	float getRedFloat();

	/**
	 * Get green component.
	 *
	 * @return Green component (0.0 to 1.0).
	 */
	float getGreenFloat();

	/**
	 * Get blue component.
	 *
	 * @return Blue component (0.0 to 1.0).
	 */
	float getBlueFloat();

	/**
	 * Get alpha component.
	 *
	 * @return Alpha component (0.0 = transparent, 1.0 = opaque).
	 */
	float getAlphaFloat();
}
