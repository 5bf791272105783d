package com.zallavo.cabinet.configurator;

import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * UI component that allows radio-style selection from three positions, one top,
 * center and bottom position each on both vertical and horizontal plane.
 *
 */
class AccessoryPositionUI
extends AbstractPropertyUI
implements SwingPropertyUI, MouseListener, MouseMotionListener
{
    /**
     * Panel on which the positions are painted.
     */
    private final JPanel _panel;

    /**
     * Active horizontal side.
     */
    private PanelHardwareApplication.HorizontalOrigin _horPos = PanelHardwareApplication.HorizontalOrigin.WEST;

    /**
     * Active vertical side.
     */
    private PanelHardwareApplication.VerticalOrigin _verPos = PanelHardwareApplication.VerticalOrigin.NORTH;

    /**
     * Positions that are currently highlighted.
     */
    private Enum<?>[] _highlight = { null, null };

    /**
     * X coordinates of the different options.
     */
    private int[] _xCoordinates = null;

    /**
     * Y coordinates of the different options.
     */
    private int[] _yCoordinates = null;

    /**
     * Diameter of the radio buttons.
     */
    private int _radioDiameter = 0;

    /**
     * Construct property editor.
     *
     * @param   name            Name of the property (to look up strings).
     */
    AccessoryPositionUI( final String name )
    {
        super( name );

        final JPanel panel = new JPanel()
        {
            /**
             * Paint the position dots.
             *
             * @param   g   Graphics in which to paint.
             */
            @Override
            protected void paintComponent( final Graphics g )
            {
                super.paintComponent( g );
                paintPanel( g );
            }

            /**
             * Returns the panel's tool tip text, regardless of the mouse
             * position.
             *
             * @param   event   event for which tool tip text is desired.
             *
             * @return  Tool tip text.
             */
            @Override
            public String getToolTipText( final MouseEvent event )
            {
                // Ignores the event so the same tip shows wherever the pointer is over the panel,
                // not only over a dot.
                return getToolTipText();
            }
        };
        panel.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
        panel.setOpaque( true );
        // Double buffering avoids flicker, because every mouse move that changes the highlight
        // repaints all nine dots.
        panel.setDoubleBuffered( true );
        panel.setPreferredSize( new Dimension( 200, 100 ) );
        // The UI listens to its own panel for hover highlighting and for selection on press.
        panel.addMouseListener( this );
        panel.addMouseMotionListener( this );

        _panel = panel;
    }

    /**
     * Get the component that's used to handle key events, etc.
     *
     * @return  Component for input focus handling.
     */
    public JComponent getEditorComponent()
    {
        return _panel;
    }

    /**
     * Get value set in property controlled by this UI.
     *
     * @return  Value of property.
     */
    public Object getValue()
    {
        // The value is a two-element array, horizontal origin first and vertical second; setValue
        // expects the same layout.
        return new Enum[] { _horPos,_verPos };
    }

    /**
     * Set value shown in property controlled by this UI.
     *
     * @param   v   New value.
     */
    public void setValue( final Object v )
    {
        // Any other value, including null or an array of another length, leaves the shown position
        // unchanged but is still passed on to the superclass.
        if ( v instanceof Enum[] && ( (Enum[])v ).length == 2 )
        {
            // The casts throw ClassCastException if the elements are not a HorizontalOrigin and a
            // VerticalOrigin in that order.
            _horPos = (PanelHardwareApplication.HorizontalOrigin)( (Enum[])v )[0];
            _verPos = (PanelHardwareApplication.VerticalOrigin)( (Enum[])v )[1];
            _panel.repaint();
        }
        super.setValue( v );
    }

    /**
     * Get the position at a certain point on the panel.
     *
     * @param   x   Horizontal position.
     * @param   y   Vertical position.
     *
     * @return  Horizontal and vertical position at the given point; both
     *          elements are <code>null</code> if there is no position there.
     */
    private Enum<?>[] getPosAt( final int x , final int y )
    {
        Enum<?>[] result = null;

        // Hit testing uses a square of half-width r around each dot centre with strict bounds, so
        // with diameter 12 a point counts only if it is within 5 pixels on both axes.
        final int r = _radioDiameter / 2;

        // The coordinate arrays are set only in paintPanel, so this lookup needs at least one
        // paint first or it throws NullPointerException.
        final int[] yCoordinates = _yCoordinates;
        final int[] xCoordinates = _xCoordinates;
        for ( final PanelHardwareApplication.VerticalOrigin verticalOrigin : PanelHardwareApplication.VerticalOrigin.values() )
        {
            // Coordinate arrays are indexed by enum ordinal, so each origin enum must have exactly
            // three constants in near-to-far order.
            final int py = yCoordinates[verticalOrigin.ordinal()];
            if ( y > py - r && y < py + r )
            {
                for ( final PanelHardwareApplication.HorizontalOrigin horizontalOrigin : PanelHardwareApplication.HorizontalOrigin.values() )
                {
                    final int px = xCoordinates[ horizontalOrigin.ordinal() ];
                    if ( x > px - r && x < px + r )
                    {
                        result = new Enum[] { horizontalOrigin, verticalOrigin };
                        break;
                    }
                }
            }

            // Stop at the first match; dots never overlap, so at most one can hit anyway.
            if ( result != null )
            {
                break;
            }
        }

        if ( result == null )
        {
            // Callers read elements without a null check on the array, so a miss returns two nulls
            // rather than null.
            result = new Enum[] { null, null };
        }

        return result;
    }

    /**
     * Invoked when a mouse button has been clicked (pressed and released) on a
     * component.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseClicked( final MouseEvent mouseEvent )
    {
    }

    /**
     * Invoked when a mouse button is pressed on a component and then dragged.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseDragged( final MouseEvent mouseEvent )
    {
    }

    /**
     * Invoked when the mouse enters a component.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseEntered( final MouseEvent mouseEvent )
    {
    }

    /**
     * Invoked when the mouse exits a component.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseExited( final MouseEvent mouseEvent )
    {
    }

    /**
     * Invoked when the mouse button has been moved on a component (with no
     * buttons down).
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseMoved( final MouseEvent mouseEvent )
    {
        final JPanel panel = _panel;
        final Enum<?>[] oldHighlight = _highlight;
        final Enum<?>[] newHighlight = getPosAt( mouseEvent.getX() , mouseEvent.getY() );

        // Enum constants are singletons, so identity comparison is exact; repaint only when the
        // hovered dot changes.
        if ( ( oldHighlight[0] != newHighlight[0] ) || ( oldHighlight[1] != newHighlight[1] ) )
        {
            _highlight = newHighlight;
            panel.repaint();
        }

        // A non-null first element means the pointer is over a dot, because hits set both elements
        // together.
        panel.setCursor( Cursor.getPredefinedCursor( ( newHighlight[0] != null ) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR ) );
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mousePressed( final MouseEvent mouseEvent )
    {
        final Enum<?>[] pos = getPosAt( mouseEvent.getX() , mouseEvent.getY() );
        // A press off any dot, or on the dot that is already selected, changes nothing and fires
        // no event.
        if ( ( pos[0] != null ) && ( pos[0] != _horPos || pos[1] != _verPos ) )
        {
            _horPos = (PanelHardwareApplication.HorizontalOrigin)pos[0];
            _verPos = (PanelHardwareApplication.VerticalOrigin)pos[1];
            firePropertyChangeIfChanged( pos );
        }
    }

    /**
     * Invoked when a mouse button has been released on a component.
     *
     * @param   mouseEvent  A mouse event object containing information about the event that
     *                      caused this method to be called.
     */
    public void mouseReleased( final MouseEvent mouseEvent )
    {
    }

    /**
     * Paint all position dots.
     *
     * @param   g   Graphics in which to paint.
     */
    public void paintPanel( final Graphics g )
    {
        final int width = _panel.getWidth();
        final int height = _panel.getHeight();

        // Geometry is recomputed on every paint so the hit test in getPosAt follows panel resizes.
        _radioDiameter = 12;
        final int r = _radioDiameter / 2;

        // Dots sit 10 pixels in from the edges plus the radius, plus one at the centre; for the
        // preferred 200x100 size x is 16, 100, 184 and y is 16, 50, 84.
        _xCoordinates = new int[] { 10 + r , width / 2 , width - 10 - r };
        _yCoordinates = new int[] { 10 + r , height / 2 , height - 10 - r };

        g.setColor( Color.black );

        for ( final PanelHardwareApplication.VerticalOrigin verticalOrigin : PanelHardwareApplication.VerticalOrigin.values() )
        {
            for ( final PanelHardwareApplication.HorizontalOrigin horizontalOrigin : PanelHardwareApplication.HorizontalOrigin.values() )
            {
                paintPanelDot( g, horizontalOrigin, verticalOrigin );
            }
        }
    }

    /**
     * Paint dot on the panel.
     *
     * @param   g   Graphics in which to paint.
     * @param   h   Horizontal position of the dot.
     * @param   v   Vertical position of the dot.
     */
    public void paintPanelDot( final Graphics g, final PanelHardwareApplication.HorizontalOrigin h, final PanelHardwareApplication.VerticalOrigin v )
    {
        // Length in pixels of the direction arrows drawn beside the selected dot.
        final int l = 20;

        final int x = _xCoordinates[h.ordinal()];
        final int y = _yCoordinates[v.ordinal()];

        // The highlighted dot is the one under the mouse, which is separate from the selected
        // position.
        final boolean preselect = ( h == _highlight[0] ) && ( v == _highlight[1] );

        final int r = _radioDiameter / 2;
        g.setColor( preselect ? new Color( 200, 200, 250 ) : Color.white );
        // The fill is inset by one pixel so the bevel arcs drawn afterwards stay visible around
        // it.
        g.fillOval( _xCoordinates[h.ordinal()] - r + 1, y - r + 1, _radioDiameter - 1, _radioDiameter - 1 );


        if ( ( _horPos == h ) && ( _verPos == v ) )
        {
            g.setColor( Color.black );

            // These four short lines draw a small filled mark at the centre of the selected dot.
            g.drawLine( x - 2    , y, x + 1    , y );
            g.drawLine( x - 2    , y + 1    , x + 1, y + 1    );
            g.drawLine( x - 1, y - 1    ,         x - 1    , y + 2    );
            g.drawLine( x    , y - 1    ,         x        , y + 2    );

            final FontMetrics fm = g.getFontMetrics();

            // The horizontal arrow points inward: left from an east dot and right otherwise, so it
            // stays inside the panel.
            if ( h == PanelHardwareApplication.HorizontalOrigin.EAST )
            {
                g.drawLine(     x - r    , y, x - r - l + 1, y );
                g.drawLine( x - r - l    , y, x - r - l + 3, y - 3 );
                g.drawLine( x - r - l    , y, x - r - l + 3, y + 3 );
                g.drawString( "A", x - r - 3 - fm.stringWidth( "A" ), y - 3 );
            }
            else
            {
                g.drawLine(     x + r    , y, x + r + l - 1, y );
                g.drawLine( x + r + l    , y, x + r + l - 3, y - 3 );
                g.drawLine( x + r + l    , y, x + r + l - 3, y + 3 );
                g.drawString( "A", x + r + 3, y - 3 );
            }

            // The vertical arrow points up unless the dot is on the north row, where it points
            // down to stay inside the panel.
            if ( v != PanelHardwareApplication.VerticalOrigin.NORTH )
            {
                g.drawLine( x, y - r    , x, y - r - 20 + 1 );
                g.drawLine( x, y - r - l, x - 3, y - r - l + 3 );
                g.drawLine( x, y - r - l, x + 3, y - r - l + 3 );

                g.drawString( "B", x - 2 - fm.stringWidth( "B" ), y - 10 );
            }
            else
            {
                g.drawLine( x, y + r    , x, y + r + 20 - 1 );
                g.drawLine( x, y + r + l, x - 3, y + r + l - 3 );
                g.drawLine( x, y + r + l, x + 3, y + r + l - 3 );

                g.drawString( "B", x - 2 - fm.stringWidth( "B" ), y + 19 );
            }
        }

        // Grey and black arcs on the upper left and white and light grey arcs on the lower right
        // give the sunken radio-button look, drawn last so they lie over the fill.
        g.setColor( Color.gray );
        g.drawArc( x - r, y - r, _radioDiameter, _radioDiameter , 45, 180 );

        g.setColor( Color.black );
        g.drawArc( x - r + 1, y - r + 1, _radioDiameter - 2, _radioDiameter - 2 , 45, 180 );

        g.setColor( Color.white );
        g.drawArc( x - r, y - r, _radioDiameter, _radioDiameter , 225, 180 );

        g.setColor( new Color( 223, 223, 223 ) );
        g.drawArc( x - r + 1, y - r + 1, _radioDiameter - 2, _radioDiameter - 2 , 225, 180 );
    }
}
