/*
 * Provides a Swing UI for editing a list of integers by handing a nested list editor, starting
 * from an empty list, to the generic list editor UI. The nested editor shows each item through a
 * locale-specific number format. Its add action asks for a new number in a confirmation dialog
 * with localized texts and returns the parsed value as an Integer, or null.
 */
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
 * User interface for editing lists of integer values.
 */
public class IntegerListUI
        extends ListEditorUI<Integer>
{
    /**
     * Constructs a new property editor.
     *
     * @param name       Editor name.
     * @param locale     Locale to use.
     */
    public IntegerListUI( final String name, final Locale locale )
    {
        super( name, new IntegerListEditor( locale ) );
    }

    /**
     * List editor for editing integer values.
     */
    private static class IntegerListEditor
            extends ListEditor<Integer>
    {
        /**
         * Locale used.
         */
        private final Locale _locale;

        /**
         * Number formatter used.
         */
        private final NumberFormat _numberFormat;

        /**
         * Constructs a new property editor.
         *
         * @param locale     Locale to use.
         */
        private IntegerListEditor( final Locale locale )
        {
            super( new ArrayList<Integer>() );

            setSorted( true );

            _locale = locale;
            // One format both displays items and parses dialog input in createNewItem, so entered
            // numbers are read the same way they are shown.
            _numberFormat = TextTools.getNumberFormat( locale, 0, 1, false );

            addAddButton();
            addRemoveButton();
        }

        @Override
        protected Object getDisplayValue( final Integer value )
        {
            return _numberFormat.format( value );
        }

        @Nullable
        @Override
        protected Integer createNewItem()
        {
            // Stays null when the dialog is cancelled or closed, or when the field holds no
            // committed value.
            Integer result = null;
            final NumberFormat nf = _numberFormat;
            final ResourceBundle uiBundle = ResourceBundleTools.getBundleHierarchy( IntegerListUI.class, _locale );

            final JPanel message = new JPanel( new GridLayout( 2, 2, 5, 5 ) );
            message.add( new JLabel( uiBundle.getString( "newItemLabel" ) ) );

            final JFormattedTextField valueField = new JFormattedTextField( nf );
            message.add( valueField );

            final JComponent editorComponent = getEditorComponent();
            // The window ancestor centers the dialog over the editor; if the editor is not in a
            // window this is null and JOptionPane falls back to its default frame.
            final Window window = SwingUtilities.getWindowAncestor( editorComponent );
            final int option = JOptionPane.showConfirmDialog( window, message, uiBundle.getString( "newItemTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );
            if ( option == JOptionPane.OK_OPTION )
            {
                // A NumberFormat usually parses to Long or Double rather than Integer, so other
                // Number types are narrowed with intValue, which drops any fraction (3.7 gives 3)
                // and wraps values outside the int range.
                final Number value = (Number)valueField.getValue();
                if ( value instanceof Integer )
                {
                    result = (Integer)value;
                }
                else if ( value != null )
                {
                    result = value.intValue();
                }
            }

            return result;
        }
    }
}
