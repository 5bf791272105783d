/*
 * Stores a double field value for a RomObject, with the explicit, derived and expression-driven
 * states handled by PrimitiveFieldValue. The typed set(double) makes the value explicit and drops
 * any expression, while setDerived records an implicit value; both report the change through
 * handleUpdate so the model is invalidated when the number differs. The Object setter sends
 * Expression instances to setExpression and parses everything else into a double first.
 */
package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;

/**
 * 'Floating-point' field value.
 *
 */
public class FloatValue
extends PrimitiveFieldValue<Double>
{
    /**
     * Value of this attribute.
     */
    private double _value;

    /**
     * Constructs a new field value instance.
     *
     * @param parent      Parent of the field.
     * @param isTransient Indicates the attribute should not be serialized.
     * @param protection  Field protection.
     * @param fieldName   Name of the field.
     */
    public FloatValue( final RomObject parent, final boolean isTransient, @NotNull final Protection protection, final String fieldName )
    {
        super( parent, isTransient, protection, fieldName );
        _value = 0.0;
    }

    @Override
    public void reset()
    {
        _value = 0.0;
        super.reset();
    }

    @Override
    @NotNull
    public Class<Double> getType()
    {
        // Reports the primitive type double.class, not the wrapper Double.class.
        return double.class;
    }

    @Override
    Object getRollbackValue()
    {
        // When the value comes from an expression and is not explicit, the expression is saved
        // instead of the number, so a rollback restores the expression and resets the number to
        // 0.0.
        return ( isEvaluated() ? _expression : _value );
    }

    @Override
    void rollback( final boolean wasExplicit, final Object wasValue )
    {
        _isExplicit = wasExplicit;
        _expression = ( wasValue instanceof Expression ) ? (Expression)wasValue : null;
        // Any saved value that is not a Double, including an expression or null, leaves the number
        // at 0.0.
        _value = ( wasValue instanceof Double ) ? (Double)wasValue : 0.0;
    }

    public double get()
    {
        return _value;
    }

    public void set( final double value )
    {
        // Exact comparison, so setting NaN over NaN still counts as a change because NaN != NaN is
        // true.
        final boolean valueUpdated = ( value != _value );

        // An explicit field given the same value is left untouched, so no transaction entry is
        // recorded.
        if ( !_isExplicit || valueUpdated )
        {
            handleUpdate( true, valueUpdated, true );
            _value = value;
            _expression = null;
        }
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
            set( parse( _parent.getROM(), value ).doubleValue() );
        }
    }

    @Override
    public Double setDerived( @NotNull final Double value )
    {
        final double unboxed = value;
        setDerived( unboxed );
        return value;
    }

    public double setDerived( final double value )
    {
        // Passes _isExplicit as addToLog, so a transaction entry is logged only when an explicit
        // value turns derived.
        handleUpdate( _isExplicit, ( _value != value ), false );
        _value = value;
        return value;
    }

    @Override
    public Double parse( @NotNull final RomModel<?> constructingModel, final Object value )
    {
        final Double result;

        if ( value instanceof Double )
        {
            result = (Double)value;
        }
        else if ( value instanceof Number )
        {
            result = ( (Number)value ).doubleValue();
        }
        else if ( value instanceof Boolean )
        {
            // true maps to 1.0 and false to 0.0.
            result = ( (Boolean)value ) ? 1.0 : 0.0;
        }
        else if ( value instanceof String )
        {
            final String trimmed = ( (String)value ).trim();
            // A blank or whitespace-only string gives 0.0; " 2.5 " gives 2.5; other text makes
            // Double.parseDouble throw NumberFormatException.
            result = ( trimmed.isEmpty() ) ? 0.0 : Double.parseDouble( trimmed );
        }
        else
        {
            throw new RuntimeException( "incompatible value: " + value );
        }

        return result;
    }
}
