package com.rentario.oss.ui.explorer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import javax.imageio.ImageIO;

import org.jetbrains.annotations.NotNull;

/**
 * Source of an image that is held in memory. When it is serialized, the
 * image is written as PNG.
 */
public class MemoryImageSource
implements ImageSource
{
	/**
	 * Serialized form version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Image.
	 */
	@NotNull
	private transient BufferedImage _image;

	/**
	 * Construct source for an image.
	 *
	 * @param image Image.
	 */
	public MemoryImageSource( @NotNull final BufferedImage image )
	{
		_image = image;
	}

	@NotNull
	@Override
	public BufferedImage getImage()
	{
		return _image;
	}

	/**
	 * Write the image (as PNG data).
	 *
	 * @param out Stream to write to.
	 *
	 * @throws IOException if the image could not be written.
	 */
	private void writeObject( @NotNull final ObjectOutputStream out )
	throws IOException
	{
		// The PNG bytes are written after the default fields, and readObject must read them back
		// in that same order.
		out.defaultWriteObject();
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write( _image, "png", png );
		out.writeObject( png.toByteArray() );
	}

	/**
	 * Read the image (from PNG data).
	 *
	 * @param in Stream to read from.
	 *
	 * @throws IOException if the image could not be read.
	 * @throws ClassNotFoundException if a class of the stream is unknown.
	 */
	private void readObject( @NotNull final ObjectInputStream in )
	throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// ImageIO.read gives null when no reader knows the data, so null is turned into an error
		// here rather than kept as the image.
		final BufferedImage image = ImageIO.read( new ByteArrayInputStream( (byte[])in.readObject() ) );
		if ( image == null )
		{
			throw new IOException( "Not an image" );
		}
		_image = image;
	}
}
