package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests {@link ImageTools} finding images the way {@code ProductConfiguratorLoader}
 * sets it up: names relative to the images URL put on the search path.
 */
class ImageToolsTest
{
	/**
	 * An image under the search path is found by its relative name and kept;
	 * an image that is nowhere gives {@code null}.
	 */
	@Test
	void searchPathAndMissingImage( @TempDir final Path imagesFolder )
		throws Exception
	{
		final Path folder = Files.createDirectories( imagesFolder.resolve( "hardware" ) );
		final File file = folder.resolve( "grip.png" ).toFile();
		// The new image is all black and 3 by 2. Scaled to contain 64 by 64, it becomes about 64
		// by 43, with bands of about 10 rows above and below.
		ImageIO.write( new BufferedImage( 3, 2, BufferedImage.TYPE_INT_RGB ), "png", file );

		// As the images URL, without its trailing slash.
		final String imagesUrl = imagesFolder.toUri().toString();
		// The trailing slash is stripped, as the images URL has none, so lookup must add the
		// separator itself.
		ImageTools.addToSearchPath( imagesUrl.endsWith( "/" ) ? imagesUrl.substring( 0, imagesUrl.length() - 1 ) : imagesUrl );

		final BufferedImage image = ImageTools.getImage( "hardware/grip.png" );
		assertNotNull( image );
		assertEquals( 3, image.getWidth() );
		// getImage keeps what it found, while load reads the file anew each time.
		assertSame( image, ImageTools.getImage( "hardware/grip.png" ), "kept" );
		assertNotSame( image, ImageTools.load( "hardware/grip.png" ), "load reads anew" );

		assertNull( ImageTools.getImage( "hardware/missing.jpg" ) );
		// A class resource that is missing also gives null rather than an exception.
		assertNull( ImageTools.getImageIcon( ImageToolsTest.class, "/layout/missing-32x32.png" ) );

		final BufferedImage scaled = ImageTools.createScaledInstance( image, 64, 64, ImageTools.ScaleMode.CONTAIN, Color.WHITE );
		assertEquals( 64, scaled.getWidth() );
		assertEquals( 0xffffffff, scaled.getRGB( 0, 0 ), "bands outside the image get the background" );
		assertEquals( 0xff000000, scaled.getRGB( 32, 32 ) );
	}
}
