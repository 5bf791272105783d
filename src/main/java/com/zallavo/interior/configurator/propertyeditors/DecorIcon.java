package com.zallavo.interior.configurator.propertyeditors;

import ab.j3d.awt.view.TextureLibrary;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.DecorSamplePainter;
import com.rentario.oss.ui.AsyncIcon;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Icon that displays a decor sample.
 */
public class DecorIcon
        extends AsyncIcon
{
    /**
     * Constructor.
     *
     * @param material     Board material (top decor is used).
     * @param provider     Resource provider for decor library.
     * @param textures     Texture library for painting.
     * @param width        Icon width.
     * @param height       Icon height.
     * @param componentsToUpdate Components to update when the icon is ready.
     */
    public DecorIcon( @Nullable final BoardMaterial material, @NotNull final ResourceProvider provider, @NotNull final TextureLibrary textures, final int width, final int height, final Component... componentsToUpdate )
    {
        // The supplier runs asynchronously. The decor library lookup happens there, not in the
        // caller's thread.
        super(
                () ->
                {
                    Decor decor = null;

                    if ( material != null )
                    {
                        final int decorId = material.getTopDecorID();
                        // A negative top decor ID means the material has no decor, and the icon
                        // then shows the no-decor sample.
                        if ( decorId >= 0 )
                        {
                            final DecorLibrary decors = provider.getResource( DecorLibrary.class );
                            decor = decors.getDecorById( decorId );
                        }
                    }

                    return createDecorIcon( decor, false, provider, textures, width, height );
                },
                width,
                height,
                componentsToUpdate
        );
    }

    /**
     * Constructor.
     *
     * @param decor        Decor to display (can be {@code null}).
     * @param flipped      {@code true} to flip the decor horizontally.
     * @param provider     Resource provider for decor library.
     * @param textures     Texture library for painting.
     * @param width        Icon width.
     * @param height       Icon height.
     * @param componentsToUpdate Components to update when the icon is ready.
     */
    public DecorIcon( @Nullable final Decor decor, final boolean flipped, @NotNull final ResourceProvider provider, @NotNull final TextureLibrary textures, final int width, final int height, final Component... componentsToUpdate )
    {
        // The decor is captured as given. A null decor paints the no-decor sample.
        super( () -> createDecorIcon( decor, flipped, provider, textures, width, height ), width, height, componentsToUpdate );
    }

    /**
     * Create decor icon image.
     *
     * @param decor        Decor to display (can be {@code null}).
     * @param flipped      {@code true} to flip the decor horizontally.
     * @param provider     Resource provider for decor library.
     * @param textures     Texture library for painting.
     * @param width        Icon width.
     * @param height       Icon height.
     *
     * @return Icon with decor sample.
     */
    @NotNull
    private static BufferedImage createDecorIcon( @Nullable final Decor decor, final boolean flipped, @NotNull final ResourceProvider provider, @NotNull final TextureLibrary textures, final int width, final int height )
    {
        // TYPE_INT_RGB has no alpha channel, so the painter must cover the whole area from 0,0 to
        // width,height.
        final BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );

        final Graphics2D g = image.createGraphics();

        final DecorSamplePainter painter = new DecorSamplePainter( provider.getResource( DecorLibrary.class ), textures );
        // A decor with an empty material code is treated the same as a null decor.
        if ( ( decor != null ) && ( !decor.getMaterialCode().isEmpty() ) )
        {
            painter.setDecor( decor.getMaterialCode(), flipped );
        }
        else
        {
            painter.setNoDecor();
        }
        painter.paint( g, 0, 0, width, height );

        // The graphics context is released here because the image is returned and painted
        // elsewhere.
        g.dispose();

        return image;
    }
}
