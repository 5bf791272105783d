package com.zallavo.product;

import ab.j3d.appearance.TextureMap;
import ab.j3d.awt.view.TextureLibrary;

import com.rentario.oss.ui.ImageTools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImageToolsTextureLibrary
    implements TextureLibrary
{
    private final boolean _cache;
    private String _baseUrl;

    /**
     * Constructs a new texture library based on the ImageTools class.
     */
    public ImageToolsTextureLibrary()
    {
        this( true );
    }

    /**
     * Constructs a new texture library based on the ImageTools class.
     *
     * @param cache Specifies whether a cache should be used.
     */
    public ImageToolsTextureLibrary( boolean cache )
    {
        _cache = cache;
    }

    /**
     * Constructs a new texture library based on the ImageTools class.
     *
     * @param cache Specifies whether a cache should be used.
     * @param baseUrl Base URL to prepend to texture map name(s).
     */
    public ImageToolsTextureLibrary( boolean cache, String baseUrl )
    {
        _cache = cache;
        _baseUrl = baseUrl;
    }

    @Override
    @Nullable
    public BufferedImage loadImage( @NotNull final TextureMap textureMap )
            throws IOException
    {
        // The base URL is prefixed as plain text, so it must end with its own separator.
        final String name = ( ( ( this._baseUrl == null ) ? "" : this._baseUrl ) + textureMap.getName() );
        final BufferedImage result = ( _cache ? ImageTools.getImage( name ) : ImageTools.load( name ) );

        // A missing image is reported as an exception, never as null, despite the annotation.
        if ( result == null ) throw new IOException( "Image not found: " + name );

        return result;
    }

    @Override
    @Nullable
    public InputStream openImageStream(@NotNull final TextureMap textureMap )
    {
        return null;
    }

    @Override
    @Nullable
    public File getFile( @NotNull final TextureMap textureMap )
    {
        return null;
    }

    @Override
    @Nullable
    public URL getUrl( @NotNull final TextureMap textureMap )
    {
        return null;
    }
}
