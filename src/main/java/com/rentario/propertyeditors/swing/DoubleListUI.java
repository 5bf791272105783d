package com.rentario.propertyeditors.swing;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;

import java.awt.GridLayout;
import java.awt.Window;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * A list of Double values.
 *
 */
public class DoubleListUI
        extends ListEditorUI<Double>
{
    /**
     * Construct property UI for a sorted list of Double values.
     *
     * @param name   Programmatic name of the property (used for connection
     *               to get/set methods through reflection).
     * @param locale   Locale used for formatting double values.
     */
    public DoubleListUI( final String name, final Locale locale )
    {
        super( name, new DoubleListEditor( locale ) );
    }

    /**
     * Simple sorted list editor for the double values.
     */
    private static class DoubleListEditor
            extends ListEditor<Double>
    {
        /**
         * Locale used for UI text.
         */
        private final Locale _locale;

        /**
         * Number format for numbers.
         */
        private final NumberFormat _numberFormat;

        /**
         * Construct double list editor.
         *
         * @param locale Locale used for formatting numbers.
         */
        private DoubleListEditor( final Locale locale )
        {
            super( new ArrayList<>() );
            // The list is kept sorted, so new values are placed by value, not at the end.
            setSorted( true );

            _locale = locale;
            // The format shows 0 to 1 fraction digits, so 2.25 is shown with one decimal and 3.0
            // as "3".
            _numberFormat = TextTools.getNumberFormat( locale, 0, 1, false );

            addAddButton();
            addRemoveButton();
        }

        /**
         * Get display value for the given item.
         *
         * @param item Item for which to to get the display value.
         *
         * @return Display value for the given item.
         */
        @Override
        protected Object getDisplayValue( final Double item )
        {
            return _numberFormat.format( item );
        }

        /**
         * Create a new item.
         *
         * @return New item ({@code null} if none).
         */
        @Nullable
        @Override
        protected Double createNewItem()
        {
            Double result = null;

            final NumberFormat nf = _numberFormat;
            final ResourceBundle uiBundle = ResourceBundleTools.getBundleHierarchy( DoubleListUI.class, _locale );

            // A 2 by 2 grid with only two components fills the first row, leaving the second row
            // empty.
            final JPanel message = new JPanel( new GridLayout( 2, 2, 5, 5 ) );
            message.add( new JLabel( uiBundle.getString( "newItemLabel" ) ) );
            final JFormattedTextField valueField = new JFormattedTextField( nf );
            message.add( valueField );

            final JComponent editorComponent = getEditorComponent();
            final Window window = SwingUtilities.getWindowAncestor( editorComponent );
            final int option = JOptionPane.showConfirmDialog( window, message, uiBundle.getString( "newItemTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
            if ( option == JOptionPane.OK_OPTION )
            {
                // getValue is null when nothing valid was entered, and then no item is created
                // even after OK.
                final Number value = (Number)valueField.getValue();
                if ( value != null )
                {
                    // The parsed value may be a Long or another Number type, so it is converted to
                    // double.
                    result = value.doubleValue();
                }
            }

            return result;
        }
    }
}
