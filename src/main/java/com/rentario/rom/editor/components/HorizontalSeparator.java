package com.rentario.rom.editor.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Horizontal separator.
 *
 *
 * This component is a JComponent that is painted as a gray horizontal line
 * with a white line directly below it, giving a recessed look.
 *
 *
 * @see javax.swing.JSeparator
 */
public final class HorizontalSeparator
        extends JComponent
{
    /**
     * Horizontal |-----------| space for component.
     */
    private final int _spacing;

    /**
     * Preferred height of component.
     */
    private final int _height;

    /**
     * Create a separator component.
     */
    public HorizontalSeparator()
    {
        this( 3 );
    }

    /**
     * Create a separator component. The separator component consists of two
     * adjacent parallel lines. Preferred height is 8 pixels. The
     * |-----------| space is set to parameter value.
     *
     * @param spacing horizontal space from border.
     */
    public HorizontalSeparator( int spacing )
    {
        this( spacing, 8 );
    }

    /**
     * Create a separator component. The separator component consists of two
     * adjacent parallel lines. The |-----------| space is set to parameter
     * value.
     *
     * @param spacing horizontal space from border.
     * @param height  preferred height of component.
     */
    public HorizontalSeparator( int spacing, int height )
    {
        _spacing = spacing;
        _height = height;
        // Preferred width is three times the spacing, so the line is one spacing long between the
        // end gaps; the default spacing of 3 gives a width of 9.
        setPreferredSize( new Dimension( 3 * spacing, _height ) );
    }

    /**
     * Paint component in graphic context.
     *
     * <p> Paints a gray line at half the height and, if the height is more
     * than 1, a white line 1 pixel under the gray one. Spacing at each end is
     * subtracted from available width.
     *
     * @param g Graphic context (device resource) to paint into.
     */
    @Override
    protected void paintComponent( Graphics g )
    {
        final int y1 = this.getHeight() >> 1;
        // x2 is the line length after removing the spacing from both ends; for a width of 100 and
        // spacing 3, x2 = 94 and the line spans x = 3 to 96.
        final int x2 = this.getWidth() - ( _spacing << 1 );
        g.setColor( Color.gray );
        g.drawLine( _spacing, y1, _spacing + x2 - 1, y1 );
        // This tests the preferred height given to the constructor, not the actual painted height.
        if ( _height > 1 )
        {
            g.setColor( Color.white );
            g.drawLine( _spacing, y1 + 1, _spacing + x2 - 1, y1 + 1 );
        }
    }
}
