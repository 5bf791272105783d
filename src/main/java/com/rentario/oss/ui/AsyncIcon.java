package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Icon whose image is loaded in the background. Until the image is there,
 * the icon is empty; once it is loaded, the components that show the icon
 * (those given and those it was painted on) are repainted (and revalidated, if the icon had no size of its own).
 * An image that can't be loaded leaves the icon empty.
 */
public class AsyncIcon
	implements Icon
{
	/**
	 * Thread that loads the images, one after the other.
	 */
	private static final ExecutorService LOADER = Executors.newSingleThreadExecutor( runnable -> {
		// One shared thread loads the images of all icons in turn. Because it is a daemon thread,
		// pending loads do not keep the program from exiting.
		final Thread thread = new Thread( runnable, "AsyncIcon loader" );
		thread.setDaemon( true );
		return thread;
	} );

	/**
	 * Requested width; 0 to take the width of the image.
	 */
	private final int _width;

	/**
	 * Requested height; 0 to take the height of the image.
	 */
	private final int _height;

	/**
	 * Components to update when the image is loaded.
	 */
	private final List<Component> _components = new ArrayList<>();

	/**
	 * Loaded image; {@code null} while loading or when loading failed.
	 */
	@Nullable
	private volatile BufferedImage _image = null;

	/**
	 * Construct icon for an image resource (found as by
	 * {@link ImageTools#getImageIcon}), scaled to fit the given size.
	 *
	 * @param referenceClass Class to resolve the resource name against.
	 * @param name           Name of the image.
	 * @param width          Width of the icon.
	 * @param height         Height of the icon.
	 * @param components     Components to update when the image is loaded.
	 */
	public AsyncIcon( @NotNull final Class<?> referenceClass, @NotNull final String name, final int width, final int height, @NotNull final Component... components )
	{
		// Scaling happens inside the loader, so it runs on the loader thread, not on the event
		// dispatch thread.
		this( () -> scale( ImageTools.getImage( referenceClass, name ), width, height ), width, height, components );
	}

	/**
	 * Construct icon for the image produced by a loader.
	 *
	 * @param loader     Produces the image (in a background thread); may give
	 *                   {@code null}.
	 * @param width      Width of the icon; 0 to take the width of the image.
	 * @param height     Height of the icon; 0 to take the height of the image.
	 * @param components Components to update when the image is loaded.
	 */
	public AsyncIcon( @NotNull final Callable<BufferedImage> loader, final int width, final int height, @NotNull final Component... components )
	{
		_width = width;
		_height = height;
		// The components are stored before the load is queued, so they are in the list when
		// imageLoaded runs.
		_components.addAll( Arrays.asList( components ) );

		LOADER.execute( () -> {
			BufferedImage image;
			try
			{
				// A thrown exception is treated like a null result: the icon stays empty and the
				// error is not reported.
				image = loader.call();
			}
			catch ( final Exception e )
			{
				image = null;
			}
			final BufferedImage loaded = image;
			// The result is handed to the event dispatch thread, so _image is set and components
			// are updated there.
			SwingUtilities.invokeLater( () -> loadingDone( loaded ) );
		} );
	}

	/**
	 * Create loader for an image (found as by {@link ImageTools#getImage}),
	 * scaled to fit the given size.
	 *
	 * @param name   Name of the image.
	 * @param width  Width to fit the image in.
	 * @param height Height to fit the image in.
	 *
	 * @return Image loader.
	 */
	@NotNull
	public static Callable<BufferedImage> createImageLoader( @NotNull final String name, final int width, final int height )
	{
		return () -> scale( ImageTools.getImage( name ), width, height );
	}

	/**
	 * Add a component to update when the image is loaded. If it is loaded
	 * already, the component is repainted now.
	 *
	 * @param component Component to update.
	 */
	public void registerComponent( @NotNull final Component component )
	{
		if ( _image != null )
		{
			component.repaint();
		}
		else
		{
			synchronized ( _components )
			{
				// paintIcon calls this on every paint until the image arrives, so duplicates are
				// skipped.
				if ( !_components.contains( component ) )
				{
					_components.add( component );
				}
			}
		}
	}

	/**
	 * Called on the event dispatch thread when loading is done.
	 *
	 * @param image Loaded image; {@code null} if loading failed.
	 */
	private void loadingDone( @Nullable final BufferedImage image )
	{
		// A failed load sets nothing visible and notifies no component.
		_image = image;
		if ( image != null )
		{
			imageLoaded( image );
		}
	}

	/**
	 * Called on the event dispatch thread when the image has been loaded.
	 * Updates the components that show the icon.
	 *
	 * @param image Loaded image.
	 */
	protected void imageLoaded( @NotNull final Image image )
	{
		final List<Component> components;
		synchronized ( _components )
		{
			// The list is copied and cleared under the lock, but components are updated outside
			// it. Each component is notified once.
			components = new ArrayList<>( _components );
			_components.clear();
		}

		for ( final Component component : components )
		{
			// Without a requested size, the icon's size grows from 0 to the image's size, so the
			// layout must be redone.
			if ( ( _width <= 0 ) || ( _height <= 0 ) )
			{
				component.revalidate();
			}
			component.repaint();
		}
	}

	/**
	 * Scale image down (keeping its aspect ratio) to fit the given size.
	 *
	 * @param image  Image to scale.
	 * @param width  Width to fit in; 0 for any width.
	 * @param height Height to fit in; 0 for any height.
	 *
	 * @return Scaled image.
	 */
	@Nullable
	private static BufferedImage scale( @Nullable final BufferedImage image, final int width, final int height )
	{
		// Images are only scaled down, and null passes through. For example, a 200x100 image
		// fitted into 64x64 becomes 64x32, while a 50x40 image is left as is.
		return ( ( image == null ) || ( width <= 0 ) || ( height <= 0 ) || ( ( image.getWidth() <= width ) && ( image.getHeight() <= height ) ) ) ? image : ImageTools.createScaledInstance( image, width, height, ImageTools.ScaleMode.CONTAIN, null );
	}

	@Override
	public void paintIcon( final Component component, final Graphics g, final int x, final int y )
	{
		final BufferedImage image = _image;
		if ( image == null )
		{
			// Components that paint the icon before it is loaded are remembered, so they are
			// repainted once it is.
			registerComponent( component );
		}
		else
		{
			final int width = getIconWidth();
			final int height = getIconHeight();
			// The image is centred in the icon's box. For example, a 64x32 image in a 64x64 icon
			// is drawn 16 pixels down.
			g.drawImage( image, x + ( width - image.getWidth() ) / 2, y + ( height - image.getHeight() ) / 2, null );
		}
	}

	@Override
	public int getIconWidth()
	{
		final BufferedImage image = _image;
		// Without a requested width, this is 0 until the image is loaded.
		return ( _width > 0 ) ? _width : ( image != null ) ? image.getWidth() : 0;
	}

	@Override
	public int getIconHeight()
	{
		final BufferedImage image = _image;
		return ( _height > 0 ) ? _height : ( image != null ) ? image.getHeight() : 0;
	}
}
