package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 'Integer' field value.
 *
 */
public class IntValue
extends PrimitiveFieldValue<Integer>
{
    /**
     * Value of this attribute.
     */
    private int _value;

    /**
     * Constructs a new field value instance.
     *
     * @param parent      Parent of the field.
     * @param isTransient Indicates the attribute should not be serialized.
     * @param protection  Field protection.
     * @param name        Name of the field.
     */
    public IntValue( @NotNull final RomObject parent, final boolean isTransient, @NotNull final Protection protection, @Nullable final String name )
    {
        super( parent, isTransient, protection, name );
        _value = 0;
    }

    @Override
    public void reset()
    {
        _value = 0;
        super.reset();
    }

    @Override
    @NotNull
    public Class<Integer> getType()
    {
        return int.class;
    }

    @Override
    Object getRollbackValue()
    {
        return ( isEvaluated() ? _expression : _value );
    }

    @Override
    void rollback( final boolean wasExplicit, final Object wasValue )
    {
        _isExplicit = wasExplicit;
        _expression = ( wasValue instanceof Expression ) ? (Expression)wasValue : null;
        // Restoring an expression leaves the number at 0; it is recomputed from the expression on
        // the next update.
        _value = ( wasValue instanceof Integer ) ? (Integer)wasValue : 0;
    }

    public int get()
    {
        return _value;
    }

    public void set( final int value )
    {
        final boolean valueUpdated = ( value != _value );

        // Setting the same value again on a field that is already explicit does nothing, so
        // nothing is logged.
        if ( !_isExplicit || valueUpdated )
        {
            handleUpdate( true, valueUpdated, true );
            _value = value;
            _expression = null;
        }
    }

    /**
     * Implement {@code ++i} operator.
     * <p>
     * Increments value and returns the value afterwards.
     *
     * @return value after incrementing.
     */
    public int preIncrement()
    {
        // Integer overflow wraps around, so incrementing Integer.MAX_VALUE gives
        // Integer.MIN_VALUE.
        final int result = 1 + get();
        set( result );
        return result;
    }

    /**
     * Implement {@code --i} operator.
     * <p>
     * Decrements value and returns the value afterwards.
     *
     * @return value after decrementing.
     */
    public int preDecrement()
    {
        final int result = get() - 1;
        set( result );
        return result;
    }

    /**
     * Implement {@code i++} operator.
     * <p>
     * Increments value and returns the value before it was incremented.
     *
     * @return value before incrementing.
     */
    public int postIncrement()
    {
        final int result = get();
        set( result + 1 );
        return result;
    }

    /**
     * Implement {@code i--} operator.
     * <p>
     * Decrements value and returns the value before it was decremented.
     *
     * @return value before decrementing.
     */
    public int postDecrement()
    {
        final int result = get();
        set( result - 1 );
        return result;
    }

    @Override
    public void set( final Object value )
    {
        if ( value instanceof Expression )
        {
            setExpression( (Expression)value );
        }
        else
        {
            set( parse( _parent.getROM(), value ).intValue() );
        }
    }

    @Override
    public Integer setDerived( @NotNull final Integer value )
    {
        final int unboxed = value;
        setDerived( unboxed );
        return value;
    }

    public int setDerived( final int value )
    {
        // The transaction entry is written only when the field was explicit, so a
        // derived-to-derived change is not logged.
        handleUpdate( _isExplicit, ( value != _value ), false );
        _value = value;
        return value;
    }

    @Override
    public Integer parse( @NotNull final RomModel<?> constructingModel, final Object value )
    {
        final int result;

        if ( value instanceof Integer )
        {
            result = (Integer)value;
        }
        else if ( value instanceof Number )
        {
            // Non-integer numbers are truncated, for example 2.7 becomes 2; values out of range
            // wrap as an int conversion.
            result = ( (Number)value ).intValue();
        }
        else if ( value instanceof Boolean )
        {
            result = ( (Boolean)value ) ? 1 : 0;
        }
        else if ( value instanceof String )
        {
            final String trimmed = ( (String)value ).trim();
            // A blank string means 0; other text must be a decimal integer, for example " 12 "
            // becomes 12.
            result = ( trimmed.isEmpty() ) ? 0 : Integer.parseInt( trimmed );
        }
        else
        {
            throw new RuntimeException( "invalid integer value: " + value );
        }
        return result;
    }
}
