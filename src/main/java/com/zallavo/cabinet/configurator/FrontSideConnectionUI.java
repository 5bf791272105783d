/*
 * Lets the user pick a connection type for each of the four sides of a front, using four combo
 * boxes placed around a drawn rectangle. The constructor keeps only the connection types the
 * program features allow and gives that one item list to four combo boxes named after this
 * property plus "/0" to "/3". A change in any combo box reaches propertyChange, which fires one
 * event for the whole property. getValue and setValue move the four selections to and from a
 * ConnectionType array whose index order matches the combo box order.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.product.rom.ProductSettings;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.SwingPropertyUI;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jetbrains.annotations.NotNull;

/**
 * Property UI for selecting the {@link ProductSettings.ConnectionType} of
 * each of the four sides of a front.
 */
class FrontSideConnectionUI
    extends AbstractPropertyUI
    implements SwingPropertyUI, PropertyChangeListener
{
    private final JPanel _panel;

    /**
     * Combo boxes in side order; index i here is index i of the arrays returned by getValue and
     * taken by setValue.
     */
    private final NewListSelectionUI[] _comboBoxes;

    @SuppressWarnings( { "UnusedDeclaration" } )
    private static class ContentPanel
        extends JPanel
    {
        // Passed back into getInsets(Insets) on each paint so the same Insets object is refilled;
        // null until the first paint.
        private Insets _insets;

        @SuppressWarnings( { "AssignmentToCollectionOrArrayFieldFromParameter" } )
        private ContentPanel( final SwingPropertyUI[] comboBoxes )
        {
            super( new GridBagLayout() );

            setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
            setOpaque( true );

            final GridBagConstraints gbc = new GridBagConstraints();

            // Index 0 goes to the bottom middle cell (column 1, row 2), 1 to the right, 2 to the
            // top and 3 to the left, so the indices run counter-clockwise round the rectangle
            // starting at the bottom.
            gbc.gridx = 1;
            gbc.gridy = 2;
            add( comboBoxes[ 0 ].getEditorComponent(), gbc );

            gbc.gridx = 2;
            gbc.gridy = 1;
            add( comboBoxes[ 1 ].getEditorComponent(), gbc );

            gbc.gridx = 1;
            gbc.gridy = 0;
            add( comboBoxes[ 2 ].getEditorComponent(), gbc );

            gbc.gridx = 0;
            gbc.gridy = 1;
            add( comboBoxes[ 3 ].getEditorComponent(), gbc );

            _insets = null;
        }

        @Override
        protected void paintComponent( final Graphics g )
        {
            super.paintComponent( g );

            final Insets insets = getInsets( _insets );

            final int x = insets.left;
            final int y = insets.top;
            final int w = getWidth() - insets.left - insets.right;
            final int h = getHeight() - insets.bottom - insets.top;

            _insets = insets;

            // Draws a centred rectangle two thirds of the inner size: an inner width of 300 starts
            // 50 in and is 200 wide, leaving 50 on the right.
            g.drawRect( x + w / 6, y + h / 6, w * 2 / 3, h * 2 / 3 );
        }

        // Does nothing, so a call to setEnabled leaves this panel's enabled state unchanged.
        @Override
        public void setEnabled( final boolean enabled )
        {
            /* ignore */
        }
    }

    FrontSideConnectionUI( final String name, @NotNull final PropertyUIFactory uiFactory )
    {
        super( name );

        final List<ListItem> items = new ArrayList<>();
        for ( final ProductSettings.ConnectionType connectionType : ProductSettings.ConnectionType.values() )
        {
            // The feature key is the property name, a dot and the connection type; types not
            // available under it get no list item.
            if ( uiFactory.getProgramFeatures().isAvailableAtAll( getName() + "." + connectionType ) )
            {
                final String connectionTypeName = connectionType.name();

                final String iconResourcePath;
                {
                    // Underscores in the constant name become hyphens and the result is
                    // lower-cased, so a constant X_Y gives the path /connections/x-y.png.
                    final String iconNameUpper = connectionTypeName.replace( '_', '-' );
                    iconResourcePath = CONNECTOR_IMAGE_PREFIX + iconNameUpper.toLowerCase() + CONNECTOR_IMAGE_SUFFIX;
                }

                items.add( new ListItem( connectionType, null, new IconResource( iconResourcePath, 32, 32 ), null ) );
            }
        }

        // All four combo boxes share one item list, so every side offers the same choices.
        final NewComboBoxUI[] comboBoxes = new NewComboBoxUI[4];
        for ( int i = 0; i < comboBoxes.length; i++ )
        {
            final NewComboBoxUI comboBoxUI = new NewComboBoxUI( name + "/" + i, items );
            comboBoxUI.addPropertyChangeListener( this );

            comboBoxes[ i ] = comboBoxUI;
        }

        _comboBoxes = comboBoxes;
        _panel = new ContentPanel( comboBoxes );
    }

    @Override
    public void propertyChange( final PropertyChangeEvent event )
    {
        // The new value is a freshly built four-element array, so listeners see every side and not
        // only the one that changed.
        firePropertyChangeEvent( _lastValue, getValue() );
    }

    @Override
    public JComponent getEditorComponent()
    {
        return _panel;
    }

    @Override
    public Object getValue()
    {
        final NewListSelectionUI[] comboBoxes = _comboBoxes;

        final ProductSettings.ConnectionType[] result = new ProductSettings.ConnectionType[ comboBoxes.length ];
        for ( int i = 0; i < result.length; i++ )
        {
            result[ i ] = (ProductSettings.ConnectionType)comboBoxes[ i ].getValue();
        }

        return result;
    }

    @Override
    public void setValue( final Object value )
    {
        super.setValue( value );

        // A value of any other type only reaches the superclass and leaves the combo boxes as they
        // were.
        if ( value instanceof ProductSettings.ConnectionType[] )
        {
            final ProductSettings.ConnectionType[] sides = (ProductSettings.ConnectionType[])value;
            for ( int i = 0; i < sides.length; i++ )
            {
                _comboBoxes[ i ].setValue( sides[ i ] );
            }
        }
    }

    public static final String CONNECTOR_IMAGE_PREFIX = "/connections/";

    public static final String CONNECTOR_IMAGE_SUFFIX = ".png";
}
