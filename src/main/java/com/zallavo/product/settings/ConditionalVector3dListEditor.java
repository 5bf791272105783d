/*
 * Edits a list of ConditionalVector3d items, each pairing an X/Y vector with a boolean condition,
 * inside a ListEditor that starts empty and has add, remove and copy buttons. getDisplayValue
 * renders an item as "x × y", adding the condition in parentheses unless it is empty or "true".
 * createNewItem asks for a condition and two numbers in a modal dialog, which repeats until all
 * three are valid or the user cancels, and then builds the item in the editor's ROM.
 * createItemCopy makes a new item in that same ROM and copies the condition and vector fields into
 * it.
 */
package com.zallavo.product.settings;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.ConditionalVector3d;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ParserException;
import com.rentario.propertyeditors.swing.ListEditorUI;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.RomModel;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Window;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a general {@link ListEditor} implementation for
 * {@link ConditionalVector3d ConditionalVector3d} objects. Each item shows:
 * <ul>
 * <li>value</li>
 * <li>expression to determine if value is applicable (omitted if trivial)</li>
 * </ul>
 */
public class ConditionalVector3dListEditor
    extends ListEditor<ConditionalVector3d>
{
    /**
     * Locale for UI.
     */
    @NotNull
    private final Locale _locale;

    /**
     * Used to format magnitudes.
     */
    @NotNull
    private final NumberFormat _numberFormat;

    /**
     * ROM instance to which all items belong.
     */
    @NotNull
    private final RomModel<?> _rom;

    /**
     * Construct new default list editor.
     *
     * @param locale    Locale to be used for displayed text.
     * @param rom       ROM instance to which all items belong.
     */
    public ConditionalVector3dListEditor( @NotNull final Locale locale , @NotNull final RomModel<?> rom )
    {
        super( new ArrayList<ConditionalVector3d>() );
        _locale = locale;
        // The same format renders item values and also parses the dialog's two number fields, so
        // display and input follow one locale.
        _numberFormat = TextTools.getNumberFormat( locale , 0 , 1 , false );
        _rom = rom;

        addAddButton();
        addRemoveButton();
        addCopyButton();
    }

    @Override
    protected Object getDisplayValue( final ConditionalVector3d item )
    {
        final BooleanValue condition = item._condition;

        final String conditionString;
        // An evaluated condition shows its expression text. Otherwise the string form of its value
        // is used as a key in the ProductSettings bundle, and that same string is the fallback
        // when no translation exists.
        if ( condition.isEvaluated() )
        {
            conditionString = condition.getExpressionString();
        }
        else
        {
            final ResourceBundle bundles = ResourceBundleTools.getBundleHierarchy( ProductSettings.class , _locale );
            final String key = String.valueOf( condition.value() );
            conditionString = ResourceBundleTools.getString( bundles , key , key );
        }

        final Vector3D vector = item.getVector();
        final NumberFormat nf = _numberFormat;
        // Only X and Y are shown; Z is ignored. For example, vector (600, 300, 0) with condition
        // "width > 600" gives "600 × 300 (width > 600)", and with condition "true" gives "600 ×
        // 300". The check against "true" here is case-sensitive.
        return nf.format( vector.getX() ) + " \u00d7 " + nf.format( vector.getY() ) + ( conditionString.isEmpty() || "true".equals( conditionString ) ? "" : " (" + conditionString + ")" );
    }

    @Override
    @Nullable
    protected ConditionalVector3d createNewItem()
    {
        ConditionalVector3d result = null;

        final NumberFormat nf = _numberFormat;
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( ProductSettings.class , _locale );
        final ResourceBundle uiBundle = ResourceBundleTools.getBundleHierarchy( ListEditorUI.class , _locale );

        // Two columns put each label beside its field, and a row count of 0 lets rows grow as
        // pairs are added.
        final JPanel message = new JPanel( new GridLayout( 0 , 2 , 5 , 5 ) );

        message.add( new JLabel( bundle.getString( "condition" ) + ":" ) );
        final JTextField conditionField = new JTextField();
        // The default colour is kept so that a field marked red by an earlier failed attempt can
        // be reset once it is corrected.
        final Color normalForeground = conditionField.getForeground();
        message.add( conditionField );

        message.add( new JLabel( bundle.getString( "dx" ) + ":" ) );
        // getValue stays null until the field holds a number that the format accepted, and the
        // null checks below rely on this.
        final JFormattedTextField xField = new JFormattedTextField( nf );
        message.add( xField );

        message.add( new JLabel( bundle.getString( "dy" ) + ":" ) );
        final JFormattedTextField yField = new JFormattedTextField( nf );
        message.add( yField );

        // The dialog is placed relative to the window that holds the editor component.
        final Window relativeTo = SwingUtilities.getWindowAncestor( getEditorComponent() );
        String conditionString;
        Number xValue;
        Number yValue;

        /*
         * Keep showing the dialog until the input is valid or the user cancels;
         * invalid fields are highlighted in red.
         */
        while ( true )
        {
            final int choice = JOptionPane.showConfirmDialog( relativeTo , message , uiBundle.getString( "newItemTitle" ) , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE );
            // Cancel or closing the dialog leaves result null, so the caller gets null and no item
            // is created.
            if ( choice != JOptionPane.OK_OPTION )
            {
                break;
            }
            // Every field is checked even after an earlier one fails, so all invalid fields turn
            // red in a single pass.
            boolean valid = true;

            conditionString = conditionField.getText();
            // An empty condition, or "true" in any case with surrounding spaces ignored, needs no
            // parsing and is accepted. Any other text must parse as an Expression.
            if ( !TextTools.isEmpty( conditionString ) && !"true".equalsIgnoreCase( conditionString.trim() ) )
            {
                try
                {
                    // The parse result is discarded; the call serves only to reject malformed
                    // text.
                    Expression.parse( conditionString );
                    conditionField.setForeground( normalForeground );
                }
                catch ( final ParserException e )
                {
                    conditionField.setForeground( Color.RED );
                    valid = false;
                }
            }

            xValue = (Number)xField.getValue();
            if ( xValue == null )
            {
                xField.setForeground( Color.RED );
                valid = false;
            }
            else
            {
                xField.setForeground( normalForeground );
            }

            yValue = (Number)yField.getValue();
            if ( yValue == null )
            {
                yField.setForeground( Color.RED );
                valid = false;
            }
            else
            {
                yField.setForeground( normalForeground );
            }

            if ( valid )
            {
                result = new ConditionalVector3d( _rom , null );
                // The raw text is stored as it was typed, including an empty string or "true".
                result._condition.setFromExpressionString( conditionString );
                // Z is fixed at 0, so entering 600 and 300 gives Vector3D(600, 300, 0).
                result.setVector( new Vector3D( xValue.doubleValue() , yValue.doubleValue() , 0 ) );
                break;
            }
        }

        return result;
    }

    @Override
    protected ConditionalVector3d createItemCopy( @NotNull final ConditionalVector3d item )
    {
        // The copy is a new item in this editor's ROM. Its condition and vector are copied field
        // by field with copyFrom rather than shared with the original.
        final ConditionalVector3d result = new ConditionalVector3d( _rom , null );
        result._condition.copyFrom( item._condition );
        result._vector.copyFrom( item._vector );

        return result;
    }
}
