/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a texture map reference.
 */
package ab.j3d.appearance;

/**
 * Stand-in for the toolkit's texture map: names a texture image and its physical size.
 */
public interface TextureMap
{
	/**
	 * Get the name of the texture image, as a texture library resolves it.
	 *
	 * @return Name of texture image.
	 */
	String getName();

	/**
	 * Get the physical width of the texture image.
	 *
	 * @return Physical width in meters; 0 if unknown.
	 */
	float getPhysicalWidth();

	/**
	 * Get the physical height of the texture image.
	 *
	 * @return Physical height in meters; 0 if unknown.
	 */
	float getPhysicalHeight();
}
