package com.rentario.oss.ui.explorer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Source of an image, such as the thumbnail of a {@link VirtualFile}. It is
 * serializable, so that a server can hand it to its clients.
 */
public interface ImageSource
extends Serializable
{
	/**
	 * Get the image.
	 *
	 * @return Image.
	 *
	 * @throws IOException if the image could not be read.
	 */
	@NotNull
	BufferedImage getImage()
	throws IOException;
}
