package com.rentario.propertyeditors.swing;

import java.awt.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Property editor that displays an integer value.
 */
public class IntegerUI
        extends AbstractTextFieldUI
{
    /**
     * Constructs a new property editor.
     *
     * @param name            Editor name.
     * @param prefixComponent Own component, added at the left of the editor.
     * @param suffixComponent Own component, added at the right of the editor.
     */
    public IntegerUI( final String name, @Nullable final Component prefixComponent, @Nullable final Component suffixComponent )
    {
        super( name, prefixComponent, suffixComponent, 10 );
        // The field starts at 0, so it never starts with empty text.
        setValue( 0 );
    }

    @Override
    public Object getValue()
    {
        // This reads the text, not the stored value, so unparseable text reports 0.
        return getIntValue();
    }

    @Override
    public void setValue( final Object value )
    {
        Integer intValue = null;

        if ( value instanceof Integer )
        {
            intValue = (Integer)value;
        }
        else if ( value instanceof Number )
        {
            // Other numbers are narrowed; for example, 2.9 gives 2.
            intValue = ( (Number)value ).intValue();
        }
        else if ( value instanceof String )
        {
            try
            {
                // Integer.valueOf does not trim or accept decimals, so " 5" and "5.0" both end up
                // as 0.
                intValue = Integer.valueOf( (String)value );
            }
            catch ( final NumberFormatException e )
            {
                // Ignore
            }
        }

        // Null, unsupported types and unparseable strings all become 0.
        if ( intValue == null )
        {
            intValue = 0;
        }

        super.setValue( intValue );
        setText( String.valueOf( intValue ) );
    }

    /**
     * Returns the integer value, or zero if no value, or zero if not a valid
     * number.
     *
     * @return integer value.
     */
    public int getIntValue()
    {
        int result;

        try
        {
            // Text outside the int range, such as "2147483648", also throws and reads as 0.
            result = Integer.parseInt( getText() );
        }
        catch ( final NumberFormatException ignored )
        {
            result = 0;
        }

        return result;
    }

    /**
     * Sets the integer value, replacing current value.
     *
     * @param value new integer value.
     */
    public void setIntValue( final int value )
    {
        setValue( value );
    }

    @Override
    protected void checkField()
    {
        try
        {
            // If _lastValue is null or not a number, the reset below makes the field show 0.
            firePropertyChangeIfChanged( Integer.valueOf( getText() ) );
        }
        catch ( final NumberFormatException ignored )
        {
            /*
             * Reset the displayed value to the last value if the text is not
             * a valid number, to make sure the displayed value is consistent.
             */
            setValue( _lastValue );
        }
    }
}
