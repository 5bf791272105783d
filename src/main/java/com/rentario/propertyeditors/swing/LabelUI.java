package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.AbstractPropertyUI;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.Nullable;

/**
 * User interface for display of static text and/or an icon. No user interaction
 * supported.
 */
public class LabelUI
        extends AbstractPropertyUI
        implements SwingPropertyUI
{
    /**
     * Component that will be inserted in the layout.
     */
    private final JComponent _editorComponent;

    /**
     * Displayed label.
     */
    private final JLabel _label;

    /**
     * Constructs a new property editor.
     *
     * @param name  Editor name.
     * @param value Text to display; may be {@code null}.
     * @param bold  If {@code true}, the text will be shown in bold.
     */
    public LabelUI(
            @Nullable final String name,
            @Nullable final String value,
            final boolean bold )
    {
        this( name, value, bold, null, null );
    }

    /**
     * Constructs a new property editor.
     *
     * @param name            Editor name.
     * @param value           Text to display; may be {@code null}.
     * @param bold            If {@code true}, the text will be shown in bold.
     * @param prefixComponent Own component, added at the left of the editor.
     * @param suffixComponent Own component, added at the right of the editor.
     */
    public LabelUI( @Nullable final String name, @Nullable final String value, final boolean bold, @Nullable final Component prefixComponent, @Nullable final Component suffixComponent )
    {
        super( name );

        JLabel label;
        // A null value becomes empty text, so getValue returns "" rather than null.
        label = new JLabel( ( value == null ) ? "" : value );
        if ( bold )
        {
            final Font font = label.getFont();
            // The font is rebuilt from its name and size only, so the style becomes plain bold and
            // any italic is dropped.
            label.setFont( new Font( font.getFontName(), Font.BOLD, font.getSize() ) );
        }
        _label = label;

        // Without side components, the label itself is the editor component and no wrapper panel
        // is made.
        if ( ( prefixComponent == null ) && ( suffixComponent == null ) )
        {
            _editorComponent = label;
        }
        else
        {
            // Zero gaps keep the prefix, label and suffix packed together from left to right.
            final BaselinePanel panel = new BaselinePanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
            if ( prefixComponent != null )
            {
                panel.add( prefixComponent );
            }
            panel.add( label );
            if ( suffixComponent != null )
            {
                panel.add( suffixComponent );
            }
            _editorComponent = panel;
        }
    }

    /**
     * Get swing component implementing the property editor.
     *
     * @return Swing component that implements this editor.
     */
    @Override
    public JComponent getEditorComponent()
    {
        return _editorComponent;
    }

    /**
     * Get current value of property.
     *
     * @return Property value.
     */
    @Override
    public Object getValue()
    {
        // This returns only the text, so it is "" after an icon or null was set.
        return _label.getText();
    }

    /**
     * Set value of property.
     *
     * @param value Property value. May be {@code null}.
     */
    @Override
    public void setValue( final Object value )
    {
        final JLabel label = _label;
        if ( value == null )
        {
            label.setIcon( null );
            label.setText( "" );
        }
        else if ( value instanceof Icon )
        {
            // An icon replaces the text. A value shows either as an icon or as text, never both.
            label.setIcon( (Icon)value );
            label.setText( "" );
        }
        else
        {
            label.setIcon( null );
            // Any other object is shown through String.valueOf, which calls its toString.
            label.setText( String.valueOf( value ) );
        }
    }
}
