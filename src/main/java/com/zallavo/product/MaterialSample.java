/*
 * Swing component that shows a material sample drawn by a MaterialSamplePainter, which gets a
 * caching ImageToolsTextureLibrary through that class's no-argument constructor. The size it
 * reports is the painter's preferred size plus the border insets, and that same size is reported
 * as the minimum. setDecor hands the decor codes to the painter, keeps the caroussel decor code as
 * the action command, updates the tooltip and repaints. makeClickable adds a hand cursor and a
 * listener that turns a mouse release into an ActionEvent carrying that command.
 */
package com.zallavo.product;

import com.zallavo.db.DecorLibrary;
import com.rentario.oss.TextTools;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MaterialSample
    extends JComponent
{
    private final MaterialSamplePainter _painter;

    @Nullable
    private String _actionCommand;

    public MaterialSample( @NotNull final DecorLibrary decorLibrary )
    {
        _painter = new MaterialSamplePainter( decorLibrary, new ImageToolsTextureLibrary() );
        _actionCommand = null;
    }

    @Override
    @NotNull
    public Dimension getPreferredSize()
    {
        final Dimension result = _painter.getPreferredSize();

        final Insets insets = getInsets();
        // The insets are added so that a border does not eat into the area the painter asked for.
        result.width += insets.left + insets.right;
        result.height += insets.top + insets.bottom;

        return result;
    }

    @Override
    @NotNull
    public Dimension getMinimumSize()
    {
        // Using the preferred size as the minimum stops layouts from squeezing the sample below
        // it.
        return getPreferredSize();
    }

    public void makeClickable( @NotNull final ActionListener actionListener )
    {
        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );

        addMouseListener( new MouseAdapter()
        {
            @Override
            public void mouseReleased( final MouseEvent e )
            {
                // The command is read when the mouse is released, so a later setDecor changes what
                // is sent. While it is null, because no decor has been set yet or the code given
                // was null, a release fires no event.
                final String actionCommand = _actionCommand;
                if ( actionCommand != null )
                    actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand ) );

            }
        } );
    }

    @Override
    protected void paintComponent( final Graphics g )
    {
        super.paintComponent( g );

        final Insets insets = getInsets();

        final int left = insets.left;
        final int top = insets.top;
        // The painter gets only the area inside the border.
        final int width = getWidth() - insets.left - insets.right;
        final int height = getHeight() - insets.top - insets.bottom;

        _painter.paintSample( g, left, top, width, height );
    }

    public void setDecor( @Nullable final String carousselDecorCode,
                          @Nullable final String carousselName,
                          @Nullable final String topDecorCode,
                          final boolean topFlipped,
                          @Nullable final String bottomDecorCode,
                          final boolean bottomFlipped,
                          @Nullable final String sideColorCode )
    {
        _actionCommand = carousselDecorCode;

        _painter.setDecors( topDecorCode, topFlipped, bottomDecorCode, bottomFlipped, sideColorCode );

        // With name "Oak" and code "D12" this gives "Oak (D12)". With an empty name it gives just
        // the code. If both are null, the earlier tooltip is left unchanged.
        final String tooltip = ( TextTools.isEmpty( carousselName ) ) ? carousselDecorCode : ( carousselName + " (" + carousselDecorCode + ")" );
        if ( tooltip != null )
            setToolTipText( tooltip );

        repaint();
    }
}
