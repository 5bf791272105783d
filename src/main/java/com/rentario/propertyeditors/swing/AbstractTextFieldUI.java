package com.rentario.propertyeditors.swing;

import com.rentario.oss.ui.KeyConsumingTextField;
import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import org.jetbrains.annotations.Nullable;

/**
 * This is the base class for property user interfaces that allow the entry of
 * an arbitrary string in a {@link JTextField}.
 *
 */
public abstract class AbstractTextFieldUI
        extends AbstractPropertyUI
        implements SwingPropertyUI, ActionListener, FocusListener, HierarchyListener, DocumentListener
{
    /**
     * Editor component: the text field, possibly with prefix/suffix components.
     */
    private final JComponent _editorComponent;

    /**
     * Text field.
     */
    private final JTextField _textField;

    /**
     * Keeps track of whether new values are due to user interaction or not.
     */
    private boolean _userInteraction = true;

    /**
     * Select contents when focus is gained.
     */
    private boolean _selectAllWhenFocused = true;

    /**
     * Constructor for {@link AbstractTextFieldUI}.
     *
     * @param name                Property name.
     * @param prefixComponent     Prefix component.
     * @param suffixComponent     Suffix component.
     * @param fieldWidth          Field width (in characters).
     */
    protected AbstractTextFieldUI( final String name,
                                   final @Nullable Component prefixComponent,
                                   final @Nullable Component suffixComponent,
                                   final int fieldWidth )
    {
        super( name );

        // The field width is in characters and also fixes the minimum size below.
        final JTextField textField = new KeyConsumingTextField( fieldWidth );
        // Only the minimum size is pinned, so the field may still grow beyond its preferred width.
        textField.setMinimumSize( textField.getPreferredSize() );
        _textField = textField;

        final JComponent editorComponent;
        if ( ( prefixComponent == null ) && ( suffixComponent == null ) )
        {
            editorComponent = textField;
        }
        else
        {
            final BaselinePanel panel = new BaselinePanel();
            panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
            panel.setOpaque( false );

            if ( prefixComponent != null )
                panel.add( prefixComponent );

            panel.add( textField );

            if ( suffixComponent != null )
                panel.add( suffixComponent );

            // Trailing glue absorbs the extra width and keeps the field and its neighbours
            // left-aligned.
            panel.add( Box.createGlue() );

            editorComponent = panel;
        }

        // Listeners go on the text field, not on the wrapper panel.
        textField.addActionListener( this );
        textField.addFocusListener( this );
        textField.addHierarchyListener( this );
        _editorComponent = editorComponent;
    }

    public boolean isReadOnly()
    {
        final JTextField textField = getTextField();
        return !textField.isEditable();
    }

    public void setReadOnly( final boolean readOnly )
    {
        final JTextField textField = getTextField();

        textField.setEditable( !readOnly );
    }

    /**
     * Returns the {@link JTextField} used as input field.
     *
     * @return The {@link JTextField} used as input field.
     */
    public JTextField getTextField()
    {
        return _textField;
    }

    /**
     * Sets the width of the text field in #columns.
     *
     * @param width The new width of the text field.
     */
    public void setWidth( final int width )
    {
        _textField.setColumns( width );
    }

    /**
     * Sets the horizontal alignment of the text in the text field.
     *
     * @param horizontalAlignment One of {@link javax.swing.SwingConstants#LEADING},
     *                            {@link javax.swing.SwingConstants#CENTER},
     *                            {@link javax.swing.SwingConstants#TRAILING}.
     */
    public void setHorizontalAlignment( final int horizontalAlignment )
    {
        _textField.setHorizontalAlignment( horizontalAlignment );
    }

    /**
     * Returns the selectAllWhenFocused.
     *
     * @return the selectAllWhenFocused.
     */
    public boolean isSelectAllWhenFocused()
    {
        return _selectAllWhenFocused;
    }

    /**
     * Sets the selectAllWhenFocused.
     *
     * @param enabled New value of the property.
     */
    public void setSelectAllWhenFocused( final boolean enabled )
    {
        _selectAllWhenFocused = enabled;
    }

    /**
     * Set text displayed in the text field.
     *
     * @param text New text for text field.
     */
    protected void setText( final String text )
    {
        _textField.setText( text );
    }

    /**
     * Returns text displayed in the text field.
     *
     * @return Text currently displayed in text field.
     */
    protected String getText()
    {
        return _textField.getText();
    }

    @Override
    public JComponent getEditorComponent()
    {
        return _editorComponent;
    }

    /**
     * Attempts to update the internal state of the UI instance to be
     * compatible with the field contents. To be overridden by subclasses to
     * check the validity of the stored text. This method can be called when
     * the user requests that the text in the field be checked, or when the
     * field loses focus or value is set externally.
     */
    protected abstract void checkField();

    @Override
    public void actionPerformed( final ActionEvent event )
    {
        // Enter always validates, whether or not the interaction flag is set.
        checkField();
    }

    @Override
    public void focusGained( final FocusEvent event )
    {
        // Edits count as user interaction only after focus has been gained. The document listener
        // is attached only during focus.
        _userInteraction = false;

        final Document document = _textField.getDocument();
        // This must stay paired with the removal in focusLost, or the listener would be registered
        // more than once.
        document.addDocumentListener( this );

        if ( isSelectAllWhenFocused() )
        {
            final String text = _textField.getText();

            _textField.setSelectionStart( 0 );
            _textField.setSelectionEnd( text.length() );
        }
    }

    @Override
    public void focusLost( final FocusEvent event )
    {
        final JTextField textField = _textField;

        final Document document = textField.getDocument();
        document.removeDocumentListener( this );

        if ( isSelectAllWhenFocused() )
        {
            final String text = textField.getText();

            // The selection collapses to the end so that highlighted text is not left behind after
            // focus moves away.
            textField.setSelectionStart( text.length() );
            textField.setSelectionEnd( text.length() );
        }

        // The field is validated on focus loss only if the document changed while focused.
        if ( _userInteraction )
        {
            checkField();
            _userInteraction = false;
        }
    }

    @Override
    public void changedUpdate( final DocumentEvent e )
    {
        _userInteraction = true;
    }

    @Override
    public void insertUpdate( final DocumentEvent e )
    {
        _userInteraction = true;
    }

    @Override
    public void removeUpdate( final DocumentEvent e )
    {
        _userInteraction = true;
    }

    @Override
    public void setValue( final @Nullable Object value )
    {
        // The flag is cleared first so that an externally set value is not revalidated as a user
        // edit.
        _userInteraction = false;
        super.setValue( value );
    }

    @Override
    protected void firePropertyChangeIfChanged( final Object newValue )
    {
        // Once a value has been fired, the same text is not checked again on focus loss.
        _userInteraction = false;
        super.firePropertyChangeIfChanged( newValue );
    }

    @Override
    public void hierarchyChanged( final HierarchyEvent e )
    {
        // Pending edits are validated when the field is added, removed or shown/hidden without
        // losing focus.
        if ( _userInteraction )
        {
            checkField();
            _userInteraction = false;
        }
    }
}
