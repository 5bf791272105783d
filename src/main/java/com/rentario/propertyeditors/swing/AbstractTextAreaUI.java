package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;

import org.jetbrains.annotations.Nullable;

/**
 * Text area UI base class.
 *
 */
public abstract class AbstractTextAreaUI
        extends AbstractPropertyUI
        implements SwingPropertyUI, FocusListener, HierarchyListener, DocumentListener
{
    /**
     * Editor component: the text area, possibly with prefix/suffix components.
     */
    private final JComponent _editorComponent;

    /**
     * Text area.
     */
    private final JTextArea _textArea;

    /**
     * Keeps track of whether new values are due to user interaction or not.
     */
    private boolean _userInteraction = true;

    /**
     * Select contents when focus is gained.
     */
    private boolean _selectAllWhenFocused = true;

    /**
     * Constructor for {@link AbstractTextAreaUI}.
     *
     * @param name            Property name.
     * @param prefixComponent Prefix component.
     * @param suffixComponent Suffix component.
     */
    protected AbstractTextAreaUI( final String name,
                                  final @Nullable Component prefixComponent,
                                  final @Nullable Component suffixComponent )
    {
        super( name );

        final JTextArea textArea = new JTextArea()
        {
            @Override
            protected boolean processKeyBinding( final KeyStroke ks,
                                                 final KeyEvent e,
                                                 final int condition,
                                                 final boolean pressed )
            {
                // Any key pressed without modifiers or with Shift alone counts as handled. Such
                // keystrokes stay in the text area and are not passed on to bindings of ancestor
                // components.
                return super.processKeyBinding( ks, e, condition, pressed )
                       || e.getModifiers() == 0 || e.getModifiers() == Event.SHIFT_MASK; // accept any key without Alt, ctrl etc. modifiers;
            }
        };
        textArea.setLineWrap( true );
        textArea.setWrapStyleWord( true );
        // The minimum and maximum sizes are pinned to the preferred size at construction. Later
        // setWidth/setHeight calls change the preferred size but leave these limits as they are.
        textArea.setMinimumSize( textArea.getPreferredSize() );
        textArea.setMaximumSize( textArea.getPreferredSize() );
        _textArea = textArea;

        final JComponent editorComponent;
        // Without prefix or suffix the text area itself is the editor component, with no wrapper
        // panel.
        if ( ( prefixComponent == null ) && ( suffixComponent == null ) )
        {
            editorComponent = textArea;
        }
        else
        {
            // A BaselinePanel with zero-gap FlowLayout lets the combined row align on the text
            // area's baseline.
            final BaselinePanel panel = new BaselinePanel( new FlowLayout(
                    FlowLayout.LEFT, 0, 0 ) );
            panel.setOpaque( false );

            if ( prefixComponent != null )
                panel.add( prefixComponent );

            panel.add( textArea );

            if ( suffixComponent != null )
                panel.add( suffixComponent );

            editorComponent = panel;
        }

        // Listeners go on the text area, not on the wrapper, so focus and hierarchy events come
        // from the area itself.
        textArea.addFocusListener( this );
        textArea.addHierarchyListener( this );
        _editorComponent = editorComponent;
    }

    public boolean isReadOnly()
    {
        final JTextArea textArea = getTextArea();
        return !textArea.isEditable();
    }

    public void setReadOnly( final boolean readOnly )
    {
        final JTextArea textArea = getTextArea();

        textArea.setEditable( !readOnly );
    }

    /**
     * Returns the {@link JTextArea} used as input field.
     *
     * @return The {@link JTextArea} used as input field.
     */
    public JTextArea getTextArea()
    {
        return _textArea;
    }

    /**
     * Sets the width of the text area in of which the preferred size is
     * modified in #columns.
     *
     * @param width The new width of the text area.
     */
    public void setWidth( final int width )
    {
        _textArea.setColumns( width );
    }

    /**
     * Sets the height of the text area in of which the preferred size is
     * modified in #rows.
     *
     * @param height The new height of the text area.
     */
    public void setHeight( final int height )
    {
        _textArea.setRows( height );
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
     * Set text displayed in the text area.
     *
     * @param text New text for text area.
     */
    protected void setText( final String text )
    {
        final JTextArea textArea = _textArea;

        // This assumes the default caret. Installing another caret type makes this cast throw
        // ClassCastException.
        final DefaultCaret caret = (DefaultCaret)textArea.getCaret();
        final int updatePolicy = caret.getUpdatePolicy();
        caret.setUpdatePolicy( DefaultCaret.NEVER_UPDATE ); // do not move the caret while replacing the text
        textArea.setText( text );
        // The previous policy is restored so that later typing moves the caret normally again.
        caret.setUpdatePolicy( updatePolicy );
    }

    /**
     * Returns text displayed in the text area.
     *
     * @return Text currently displayed in text area.
     */
    protected String getText()
    {
        return _textArea.getText();
    }

    @Override
    public JComponent getEditorComponent()
    {
        return _editorComponent;
    }

    /**
     * Attempts to update the internal state of the UI instance to be
     * compatible with the field contents. To be overridden by subclasses to
     * check the validity of the stored text.
     */
    protected abstract void checkField();

    @Override
    public void focusGained( final FocusEvent event )
    {
        // Only edits made while focused count as user interaction. The document listener is
        // attached only during focus, so programmatic text changes outside focus never set the
        // flag.
        _userInteraction = false;

        final Document document = _textArea.getDocument();
        // This must stay paired with the removal in focusLost, or the listener would be registered
        // more than once.
        document.addDocumentListener( this );

        if ( isSelectAllWhenFocused() )
        {
            final String text = _textArea.getText();

            _textArea.setSelectionStart( 0 );
            _textArea.setSelectionEnd( text.length() );
        }
    }

    @Override
    public void focusLost( final FocusEvent event )
    {
        final JTextArea textArea = _textArea;

        final Document document = textArea.getDocument();
        document.removeDocumentListener( this );

        if ( isSelectAllWhenFocused() )
        {
            final String text = textArea.getText();

            // The selection collapses to the end so that highlighted text is not left behind after
            // focus moves away.
            textArea.setSelectionStart( text.length() );
            textArea.setSelectionEnd( text.length() );
        }

        // The field is validated only if the document changed since focus was gained.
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
        // The flag is cleared first so that an externally set value is not revalidated on the next
        // focus loss or hierarchy change.
        _userInteraction = false;
        super.setValue( value );
    }

    @Override
    protected void firePropertyChangeIfChanged( final Object newValue )
    {
        // Once a value has been fired, the same text is not checked again.
        _userInteraction = false;
        super.firePropertyChangeIfChanged( newValue );
    }

    @Override
    public void hierarchyChanged( final HierarchyEvent e )
    {
        // Pending edits are validated when the area is added, removed or shown/hidden, which
        // covers windows closed without a focus change.
        if ( _userInteraction )
        {
            checkField();
            _userInteraction = false;
        }
    }
}
