package com.zallavo.product;

import ab.j3d.appearance.BasicTextureMap;
import ab.j3d.appearance.TextureMap;
import ab.j3d.awt.view.TextureLibrary;

import com.zallavo.db.Material;
import com.rentario.oss.TextTools;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class contains the information to paint a decor.
 *
 */
public class DecorSample
{
    /**
     * The name of the image that is painted.
     */
    private final String _name;

    /**
     * The image to paint.
     */
    private final BufferedImage _image;

    /**
     * Optional color to paint when no image available for decor.
     */
    private final Color _color;

    /**
     * Constructs a decor sample that displays an image sample.
     */
    public DecorSample( final BufferedImage image )
    {
        _name = null;
        _image = image;
        _color = null;
    }

    /**
     * Constructs a decor that displays a plain color.
     *
     * @param   color   Color to paint.
     */
    public DecorSample( final Color color )
    {
        _name  = null;
        _image = null;
        _color = color;
    }

    /**
     * Creates decor sample for the display.
     *
     * @param   textureLibrary      Render library to use for accessing textures (required).
     * @param   code                Material code of the decor.
     * @param   decor               Material information of the decor.
     * @param   preferredSize       Preferred size of sample image.
     */
    public DecorSample( @NotNull final TextureLibrary textureLibrary, @Nullable final String code, @Nullable final Material decor, final int preferredSize )
    {
        this( textureLibrary, code, decor, preferredSize, preferredSize );
    }

    /**
     * Creates decor sample for the display.
     *
     * @param   textureLibrary      Render library to use for accessing textures (required).
     * @param   code                Material code of the decor.
     * @param   decor               Material information of the decor.
     * @param   preferredWidth      Preferred width of sample image.
     * @param   preferredHeight     Preferred height of sample image.
     */
    public DecorSample( @NotNull final TextureLibrary textureLibrary, @Nullable final String code, @Nullable final Material decor, final int preferredWidth, final int preferredHeight )
    {
        BufferedImage image = null;
        Color color = null;

        String name;

        // An empty or null code takes precedence over the decor argument, so a material passed
        // with no code still shows the 'unknown' image.
        if ( TextTools.isEmpty( code ) )
        {
            name = "product-configurator/unknown.jpg";
            try
            {
                // A failed load leaves the image null; with no color either, a painter draws
                // nothing for this sample.
                image = textureLibrary.loadImage( new BasicTextureMap( name ) );
            }
            catch ( final IOException e )
            {
                /* ignored */
            }
        }
        else if ( decor == null )
        {
            name = "product-configurator/notfound.jpg";

            try
            {
                image = textureLibrary.loadImage( new BasicTextureMap( name ) );
            }
            catch ( final IOException e )
            {
                /* ignored */
            }

            // Red is kept alongside the 'notfound' image so the sample still shows something if
            // that image fails to load.
            color = Color.RED;
        }
        else if ( TextTools.isEmpty( decor.colorMap ) )
        {
            name = null;
            // Without a color map the decor's diffuse color is used and no name is recorded.
            color = new Color( decor.diffuseColorRed, decor.diffuseColorGreen, decor.diffuseColorBlue );
        }
        else
        {
            String imageName;

            // Both sides must fit in 64 pixels for the thumbnail; e.g. 64x100 loads the full
            // image.
            if ( ( preferredWidth <= 64 ) && ( preferredHeight <= 64 ) )
            {
                imageName = "s.jpg"; /* use thumbnail if possible */
            }
            else
            {
                imageName = ".jpg";
            }

            // The suffix is appended to the color map name, e.g. a map "wood/oak" becomes
            // "wood/oaks.jpg" or "wood/oak.jpg".
            final TextureMap texture = new BasicTextureMap( decor.colorMap + imageName );
            name = texture.getName();

            try
            {
                image = textureLibrary.loadImage( texture );
            }
            catch ( final IOException e )
            {
                /* ignored */
            }

            if ( image != null )
            {
                final int imageWidth  = image.getWidth();
                final int imageHeight = image.getHeight();
                // Cropping happens only when the image exceeds the preferred size in both
                // directions; a smaller image is kept whole and scaled when painted.
                if ( ( imageWidth > preferredWidth ) && ( imageHeight > preferredHeight ) )
                {
                    // Takes the centered region, e.g. 200x100 cropped to 64x64 starts at (68, 18).
                    image = image.getSubimage( ( imageWidth - preferredWidth ) / 2, ( imageHeight - preferredHeight ) / 2, preferredWidth, preferredHeight );
                }
            }
        }

        _name  = name;
        _image = image;
        _color = color;
    }

    public String getName()
    {
        return _name;
    }

    public BufferedImage getImage()
    {
        return _image;
    }

    public Color getColor()
    {
        return _color;
    }
}
