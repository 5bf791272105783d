/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. OpenGL (JOGL)
 * cannot be had here: the engine made by this factory gives plain Swing views (see
 * Java2dEngine) that keep their OpenGL settings.
 */
package ab.j3d.view;

import ab.j3d.awt.view.TextureLibrary;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Scene;
import org.jetbrains.annotations.NotNull;

/**
 * Creates render engines.
 */
public final class RenderEngineFactory
{
	/**
	 * Utility class.
	 */
	private RenderEngineFactory()
	{
	}

	/**
	 * Create the OpenGL (JOGL) render engine.
	 *
	 * @param textureLibrary Library to load textures from.
	 * @param configuration  OpenGL settings for the views.
	 *
	 * @return Render engine.
	 */
	@NotNull
	public static RenderEngine createJOGLEngine( @NotNull final TextureLibrary textureLibrary, @NotNull final JOGLConfiguration configuration )
	{
		// The texture library is ignored in this stub, unlike the real JOGL engine, which loads
		// textures from it.
		return new JOGLEngine( configuration );
	}

	/**
	 * Engine whose views keep OpenGL settings.
	 */
	private static class JOGLEngine
	implements RenderEngine
	{
		/**
		 * OpenGL settings for new views.
		 */
		@NotNull
		private final JOGLConfiguration _configuration;

		/**
		 * Create engine.
		 *
		 * @param configuration OpenGL settings for new views.
		 */
		private JOGLEngine( @NotNull final JOGLConfiguration configuration )
		{
			_configuration = configuration;
		}

		@NotNull
		@Override
		public View3D createView( @NotNull final Scene scene )
		{
			return new JOGLView( scene, _configuration );
		}

		@Override
		public void dispose()
		{
		}
	}

	/**
	 * View that keeps OpenGL settings.
	 */
	private static class JOGLView
	extends Java2dEngine.Java2dView
	implements JOGLViewInterface
	{
		/**
		 * OpenGL settings.
		 */
		@NotNull
		private final JOGLConfiguration _configuration;

		/**
		 * Create view.
		 *
		 * @param scene         Scene to show.
		 * @param configuration OpenGL settings.
		 */
		private JOGLView( @NotNull final Scene scene, @NotNull final JOGLConfiguration configuration )
		{
			super( scene );
			_configuration = configuration;
		}

		@NotNull
		@Override
		public JOGLConfiguration getConfiguration()
		{
			return _configuration;
		}
	}
}
