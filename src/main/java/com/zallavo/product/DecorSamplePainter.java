package com.zallavo.product;

import ab.j3d.awt.view.TextureLibrary;

import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;
import com.rentario.oss.TextTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paints a decor sample somewhere on a component.
 *
 */
public class DecorSamplePainter
{
    /**
     * Preferred width/height to paint the sample image in.
     */
    public static final int PREFERRED_SAMPLE_IMAGE_SIZE = 64;

    /**
     * Current decor to paint.
     */
    @Nullable
    private DecorSample _decor = null;

    /**
     * When set, this flag forces the decor sample to be rotated by 90 degrees.
     */
    private boolean _flipped = false;

    /**
     * Decor library.
     */
    private final DecorLibrary _decorLibrary;

    /**
     * Render library used to access textures.
     */
    private final TextureLibrary _textureLibrary;

    /**
     * Preferred width of sample image.
     */
    private int _preferredWidth = PREFERRED_SAMPLE_IMAGE_SIZE;

    /**
     * Preferred height of sample image.
     */
    private int _preferredHeight = PREFERRED_SAMPLE_IMAGE_SIZE;

    /**
     * Constructs a new decor sample painter.
     *
     * Note that this constructor does not actually display a specific decor sample.
     * Afterwards, one of the {@link #setDecor} methods must be called to set one.
     *
     * @param   decorLibrary    Information on decors (required).
     * @param   textureLibrary  Library to used for loading textures.
     */
    public DecorSamplePainter( @NotNull final DecorLibrary decorLibrary, @NotNull final TextureLibrary textureLibrary )
    {
        _decorLibrary   = decorLibrary;
        _textureLibrary = textureLibrary;
    }

    /**
     * Sets preferred width of sample image.
     *
     * @param   preferredWidth  Preferred width.
     */
    public void setPreferredWidth( final int preferredWidth )
    {
        _preferredWidth = preferredWidth;
    }

    /**
     * Sets preferred height of sample image.
     *
     * @param   preferredHeight Preferred height.
     */
    public void setPreferredHeight( final int preferredHeight )
    {
        _preferredHeight = preferredHeight;
    }

    /**
     * Paints a sample of the decor in a fixed rectangle.
     *
     * @param   g       Graphics context to paint on (required).
     * @param   left    Left position to paint at.
     * @param   top     Top position to paint at.
     * @param   width   Width to paint in.
     * @param   height  Height to paint in.
     */
    public void paint( @NotNull final Graphics g, final int left, final int top, final int width, final int height )
    {
        final DecorSample decor = _decor;
        if ( decor != null )
        {
            final BufferedImage image = decor.getImage();
            final Color color = decor.getColor();

            if ( image != null )
            {
                final int imageWidth  = image.getWidth( null );
                final int imageHeight = image.getHeight( null );

                if ( _flipped )
                {
                    // A copy of the context is transformed and disposed so the caller's transform
                    // is left untouched.
                    final Graphics2D g2 = (Graphics2D)g.create();
                    g2.translate( left + width, top );
                    g2.rotate( Math.toRadians( 90 ) );

                    // With the 90 degree rotation the target rectangle is height wide and width
                    // tall, so width and height swap roles in the scale.
                    final double scale = Math.min( (double)imageWidth / height, (double)imageHeight / width );

                    final int sourceWidth = (int)( height * scale );
                    final int sourceHeight = (int)( width * scale );

                    // The destination is given in rotated coordinates; after translating to the
                    // right edge it covers the same left/top/width/height area.
                    g2.drawImage( image, 0, 0, height, width, 0, 0, sourceWidth, sourceHeight, null );
                    g2.dispose();
                }
                else
                {
                    // The smaller ratio keeps the aspect of the target area and fills it
                    // completely from the top-left of the image, so any excess on the right or
                    // bottom is cut off rather than letterboxed. E.g. a 128x64 image into 32x32
                    // uses scale 2 and source 64x64.
                    final double scale = Math.min( (double)imageWidth / width, (double)imageHeight / height );

                    final int sourceWidth = (int)( width * scale );
                    final int sourceHeight = (int)( height * scale );

                    g.drawImage( image, left, top, left + width, top + height, 0, 0, sourceWidth, sourceHeight, null );
                }
            }
            else if ( color != null )
            {
                g.setColor( color );
                g.fillRect( left, top, width, height );
            }
        }
    }

    /**
     * Indicates whether a decor is set.
     *
     * @return  {@code true} if decor is set.
     */
    public boolean isDecorSet()
    {
        return ( _decor != null );
    }

    /**
     * Removes the currently selected decor.
     *
     * @see #isDecorSet
     */
    public void setNoDecor()
    {
        _decor = null;
    }

    /**
     * Returns decor information of painted sample.
     *
     * @return  Decor sample. Can be null if no decor is set.
     */
    @Nullable
    public DecorSample getDecor()
    {
        return _decor;
    }

    /**
     * Sets a decor to paint, using a flat color as sample.
     *
     * @param   color   Decoration color (can be null to remove decoration color).
     */
    public void setDecor( @Nullable final Color color )
    {
        _decor = ( color == null ) ? null : new DecorSample( color );
        // Plain colors are never rotated, so a previous flipped state is reset.
        _flipped = false;
    }

    /**
     * Sets a decor to paint, using image of paneling as sample.
     *
     * @param   image       Image of the paneling (can be null to remove decoration image).
     * @param   flipped     When set, this flag forces the decor sample to be rotated by 90 degrees.
     */
    public void setDecor( @Nullable final BufferedImage image, final boolean flipped )
    {
        _decor = ( image == null ) ? null : new DecorSample( image );
        _flipped = flipped;
    }

    /**
     * Sets a decor to paint, using material code.
     *
     * @param   decorName   Material code as used by {@link DecorLibrary} (can be null to show the 'unknown' sample).
     * @param   flipped     When set, this flag forces the decor sample to be rotated by 90 degrees.
     */
    public void setDecor( @Nullable final String decorName, final boolean flipped )
    {
        Material decor = null;
        // The library is queried only for a non-empty code; otherwise the sample shows the
        // 'unknown' image.
        if ( ( decorName != null ) && ! TextTools.isEmpty( decorName ) )
            decor = _decorLibrary.getMaterialByCode(decorName);

        // The current preferred size decides thumbnail use and cropping, so size setters must be
        // called before this to take effect.
        _decor = new DecorSample( _textureLibrary, decorName, decor, _preferredWidth, _preferredHeight );
        _flipped = flipped;
    }
}
