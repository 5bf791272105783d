/*
 * Wraps another TextureLibrary and passes image loading, stream opening and URL lookup straight
 * through to it. Only file lookup differs: when the wrapped library gives no file, a File is made
 * from the texture map's name, with ".jpg" added when the name has no extension. Such a File is
 * built from the name alone, so nothing checks that it exists on disk.
 */
package com.zallavo.product;

import ab.j3d.appearance.TextureMap;
import ab.j3d.awt.view.TextureLibrary;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileMockedUrlTextureLibrary
    implements TextureLibrary
{
    private final TextureLibrary _textureLibrary;

    /**
     * Constructs a new texture library based on the specified
     * {@link TextureLibrary}.
     *
     * @param   textureLibrary  TextureLibrary to use for lookups.
     */
    public FileMockedUrlTextureLibrary( final TextureLibrary textureLibrary )
    {
        _textureLibrary = textureLibrary;
    }

    @Override
    @Nullable
    public BufferedImage loadImage( @NotNull final TextureMap textureMap )
        throws IOException
    {
        return _textureLibrary.loadImage( textureMap );
    }

    @Override
    @Nullable
    public InputStream openImageStream( @NotNull final TextureMap textureMap )
        throws IOException
    {
        return _textureLibrary.openImageStream( textureMap );
    }

    @Override
    @Nullable
    public File getFile( @NotNull final TextureMap textureMap )
    {
        // The wrapped library's answer wins, so the name-based fallback below is used only when it
        // returns null.
        final File originalFile = _textureLibrary.getFile( textureMap );
        if ( originalFile != null )
            return originalFile;

        final String textureMapName = textureMap.getName();
        if ( hasFileExtension( textureMapName ) )
            return new File( textureMapName );

        return new File( textureMapName + ".jpg" );
    }

    static boolean hasFileExtension( final String fileName )
    {
        // A dot counts only when it comes after the last separator of the running platform. For
        // example, with '/' as separator, "wood/oak.png" gives 4 < 8, so it is used as is.
        // "v1.2/oak" gives 4 < 2 is false, so it becomes "v1.2/oak.jpg". A name with neither
        // character gives -1 < -1, also false.
        return ( fileName.lastIndexOf( File.separatorChar ) < fileName.lastIndexOf( '.' ) );
    }

    @Override
    @Nullable
    public URL getUrl( @NotNull final TextureMap textureMap )
    {
        return _textureLibrary.getUrl( textureMap );
    }
}
