/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a texture map reference.
 */
package ab.j3d.appearance;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's basic texture map: a texture name with an optional physical size.
 */
public class BasicTextureMap
implements TextureMap
{
	/**
	 * Name of the texture image.
	 */
	@NotNull
	private final String _name;

	/**
	 * Physical width of the texture image in meters (0 = unknown).
	 */
	private final float _physicalWidth;

	/**
	 * Physical height of the texture image in meters (0 = unknown).
	 */
	private final float _physicalHeight;

	/**
	 * Create texture map of unknown physical size.
	 *
	 * @param name Name of the texture image.
	 */
	public BasicTextureMap( @NotNull final String name )
	{
		this( name , 0.0f , 0.0f );
	}

	/**
	 * Create texture map of known physical size.
	 *
	 * @param name           Name of the texture image.
	 * @param physicalWidth  Physical width of the texture image in meters.
	 * @param physicalHeight Physical height of the texture image in meters.
	 */
	public BasicTextureMap( @NotNull final String name , final float physicalWidth , final float physicalHeight )
	{
		_name = name;
		_physicalWidth = physicalWidth;
		_physicalHeight = physicalHeight;
	}

	@Override
	@NotNull
	public String getName()
	{
		return _name;
	}

	@Override
	public float getPhysicalWidth()
	{
		return _physicalWidth;
	}

	@Override
	public float getPhysicalHeight()
	{
		return _physicalHeight;
	}

	@Override
	public boolean equals( final Object other )
	{
		return ( other == this ) || ( ( other instanceof BasicTextureMap ) && _name.equals( ( (BasicTextureMap)other )._name ) && ( _physicalWidth == ( (BasicTextureMap)other )._physicalWidth ) && ( _physicalHeight == ( (BasicTextureMap)other )._physicalHeight ) );
	}

	@Override
	public int hashCode()
	{
		return _name.hashCode();
	}

	@Override
	public String toString()
	{
		return "BasicTextureMap[" + _name + ']';
	}
}
