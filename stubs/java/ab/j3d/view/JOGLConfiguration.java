/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. The settings are
 * kept; there is no OpenGL renderer here to use them.
 */
package ab.j3d.view;

import org.jetbrains.annotations.NotNull;

/**
 * Settings of the OpenGL (JOGL) engine.
 */
public class JOGLConfiguration
{
	/**
	 * Whether lighting is computed per pixel.
	 */
	private boolean _perPixelLightingEnabled = false;

	/**
	 * Whether reflection maps are used.
	 */
	private boolean _reflectionMapsEnabled = false;

	/**
	 * Whether full-scene anti-aliasing is used.
	 */
	private boolean _fsaaEnabled = false;

	/**
	 * Whether shadows are drawn.
	 */
	private boolean _shadowEnabled = false;

	/**
	 * Whether shadows are multisampled.
	 */
	private boolean _shadowMultisampleEnabled = false;

	/**
	 * Whether vertex buffer objects are used.
	 */
	private boolean _vertexBufferObjectsEnabled = false;

	/**
	 * Create settings with every feature on that a common graphics card supports.
	 *
	 * @return Settings.
	 */
	@NotNull
	public static JOGLConfiguration createDefaultInstance()
	{
		final JOGLConfiguration result = new JOGLConfiguration();
		result.setPerPixelLightingEnabled( true );
		result.setReflectionMapsEnabled( true );
		result.setFSAAEnabled( true );
		result.setVertexBufferObjectsEnabled( true );
		return result;
	}

	/**
	 * Create settings with every optional feature off, for any graphics card.
	 *
	 * @return Settings.
	 */
	@NotNull
	public static JOGLConfiguration createSafeInstance()
	{
		return new JOGLConfiguration();
	}

	/**
	 * Set whether lighting is computed per pixel.
	 *
	 * @param enabled Whether lighting is computed per pixel.
	 */
	public void setPerPixelLightingEnabled( final boolean enabled )
	{
		_perPixelLightingEnabled = enabled;
	}

	/**
	 * Set whether reflection maps are used.
	 *
	 * @param enabled Whether reflection maps are used.
	 */
	public void setReflectionMapsEnabled( final boolean enabled )
	{
		_reflectionMapsEnabled = enabled;
	}

	/**
	 * Set whether full-scene anti-aliasing is used.
	 *
	 * @param enabled Whether full-scene anti-aliasing is used.
	 */
	public void setFSAAEnabled( final boolean enabled )
	{
		_fsaaEnabled = enabled;
	}

	/**
	 * Get whether shadows are drawn.
	 *
	 * @return Whether shadows are drawn.
	 */
	public boolean isShadowEnabled()
	{
		return _shadowEnabled;
	}

	/**
	 * Set whether shadows are drawn.
	 *
	 * @param enabled Whether shadows are drawn.
	 */
	public void setShadowEnabled( final boolean enabled )
	{
		_shadowEnabled = enabled;
	}

	/**
	 * Set whether shadows are multisampled.
	 *
	 * @param enabled Whether shadows are multisampled.
	 */
	public void setShadowMultisampleEnabled( final boolean enabled )
	{
		_shadowMultisampleEnabled = enabled;
	}

	/**
	 * Set whether vertex buffer objects are used.
	 *
	 * @param enabled Whether vertex buffer objects are used.
	 */
	public void setVertexBufferObjectsEnabled( final boolean enabled )
	{
		_vertexBufferObjectsEnabled = enabled;
	}
}
