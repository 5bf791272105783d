package com.rentario.propertyeditors.swing;

import com.rentario.oss.ArrayTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListSelectionUI;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A list choice property editor.
 *
 */
public class ComboBoxUI
        extends ListSelectionUI
        implements SwingPropertyUI, ItemListener
{
    /**
     * Editor component.
     */
    @NotNull
    private final JComponent _editorComponent;

    /**
     * Combo box used to select a value.
     */
    private final JComboBox _comboBox;

    /**
     * Component that is shown before the combo box.
     */
    @Nullable
    private final Component _prefixComponent;

    /**
     * Component that is shown after the combo box.
     */
    @Nullable
    private final Component _suffixComponent;

    /**
     * Construct property UI.
     *
     * @param name   Programmatic name of the property (used for connection to
     *               get/set methods through reflection).
     * @param values Array holding possible values for the list. Must only
     *               contain objects that support the toString() method, so
     *               the UI can show a String representation of the value.
     * @param intValues Array with underlying integer values.
     */
    public ComboBoxUI( @NotNull final String name, @Nullable final Object[] values, @Nullable final int[] intValues )
    {
        this( name, values, intValues, null, null );
    }

    /**
     * Construct property UI.
     *
     * @param name   Programmatic name of the property (used for connection to
     *               get/set methods through reflection).
     * @param values Array holding possible values for the list. Must only
     *               contain objects that support the toString() method, so
     *               the UI can show a String representation of the value.
     * @param intValues Array with underlying integer values.
     * @param prefixComponent Component to show before the combo box.
     * @param suffixComponent Component to show after the combo box.
     */
    public ComboBoxUI( @NotNull final String name, @Nullable final Object[] values, @Nullable final int[] intValues, @Nullable final Component prefixComponent, @Nullable final Component suffixComponent )
    {
        super( name );

        final JComboBox comboBox = new JComboBox()
        {
            @Override
            public void setEnabled( final boolean enabled )
            {
                // The box is only ever enabled when there is more than one value to choose from;
                // with one value or none it stays disabled.
                super.setEnabled( enabled && ( ArrayTools.getLength( getValues() ) > 1 ) );
            }
        };

        final ListCellRenderer defaultRenderer = comboBox.getRenderer();
        comboBox.setRenderer( new ListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
            {
                Object renderedValue = value;
                if ( value instanceof String )
                {
                    final String string = (String)value;
                    // Only the first line of a multi-line string is shown in the list.
                    final int eol = string.indexOf( '\n' );
                    if ( eol >= 0 )
                    {
                        renderedValue = string.substring( 0, eol );
                    }
                }
                else if ( value instanceof IconResource )
                {
                    // Icon resources are shown as their icon; if none can be loaded, the resource
                    // object itself is passed to the default renderer.
                    final Icon icon = SwingIconResourceTools.getSwingIcon( (IconResource)value, getClass(), list );
                    if ( icon != null )
                    {
                        renderedValue = icon;
                    }
                }

                // The default renderer is captured before it is replaced, so it keeps the look and
                // feel's rendering.
                final Component result = defaultRenderer.getListCellRendererComponent( list, renderedValue, index, isSelected, cellHasFocus );

                /*
                 * Ensure that component (highlighted) is shown in the drop-down
                 * list, unless the entire combo-box is disabled.
                 */
                result.setEnabled( true );

                return result;
            }
        } );
        comboBox.addItemListener( this );

        _comboBox = comboBox;
        _prefixComponent = prefixComponent;
        _suffixComponent = suffixComponent;

        if ( prefixComponent == null && suffixComponent == null )
        {
            _editorComponent = comboBox;
        }
        else
        {
            // Zero gaps keep the prefix and suffix right next to the combo box.
            final JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
            panel.setBorder( null );
            if ( prefixComponent != null ) panel.add( prefixComponent );
            panel.add( comboBox );
            if ( suffixComponent != null ) panel.add( suffixComponent );
            _editorComponent = panel;
        }

        setValues( values, intValues );
    }

    @Override
    @NotNull
    public JComponent getEditorComponent()
    {
        return _editorComponent;
    }

    public JComboBox getComboBox()
    {
        return _comboBox;
    }

    /**
     * Returns the component that is shown before the combo box.
     *
     * @return prefix component ({@code null} if none).
     */
    @Nullable
    public Component getPrefixComponent()
    {
        return _prefixComponent;
    }

    /**
     * Returns the component that is shown after the combo box.
     *
     * @return suffix component ({@code null} if none).
     */
    @Nullable
    public Component getSuffixComponent()
    {
        return _suffixComponent;
    }

    @Override
    protected int getChoiceIndex()
    {
        return _comboBox.getSelectedIndex();
    }

    /**
     * Update editor component to correspond with selected value.
     *
     * @param i Array index of selected value.
     */
    @Override
    protected void setChoiceIndex( final int i )
    {
        // The listener is removed while the selection is set in code, so changing the selection
        // does not fire a property change.
        _comboBox.removeItemListener( this );
        _comboBox.setSelectedIndex( i );
        _comboBox.addItemListener( this );
    }

    /**
     * Set list of choices.
     *
     * @param values Array providing the display values for the items.
     */
    @Override
    protected void setChoices( final Object[] values )
    {
        // Clearing and refilling the items would otherwise send selection events with half-filled
        // content.
        _comboBox.removeItemListener( this );
        _comboBox.removeAllItems();
        if ( values != null )
        {
            for ( final Object value : values )
            {
                _comboBox.addItem( value );
            }
        }
        _comboBox.addItemListener( this );
    }

    /**
     * Called when the selected item changes.
     *
     * @param e Event describing the item state change.
     */
    @Override
    public void itemStateChanged( final ItemEvent e )
    {
        // Only selection events are handled, since a change of item also sends a DESELECTED event
        // for the old item.
        if ( e.getStateChange() == ItemEvent.SELECTED )
        {
            firePropertyChangeIfChanged( getValue() );
        }
    }
}
