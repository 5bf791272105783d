/*
 * Stores a Matrix3D field value for a RomObject, defaulting to Matrix3D.IDENTITY after
 * construction, reset or a rollback without a matrix. Changes are detected with equals, so an
 * equal but distinct matrix does not count as an update. Expressions are routed to setExpression,
 * other inputs go through parse, which accepts only Matrix3D instances and strings.
 */
package com.rentario.rom;

import ab.j3d.Matrix3D;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 'Matrix' field value with support for expressions.
 *
 */
public class Matrix3dValue
extends PrimitiveFieldValue<Matrix3D>
{
    /**
     * Value of this attribute.
     */
    private Matrix3D _value;

    /**
     * Constructs a new field value instance.
     *
     * @param parent      Parent of the field.
     * @param isTransient Indicates the attribute should not be serialized.
     * @param protection  Field protection.
     * @param name        Name of the field.
     */
    public Matrix3dValue( @NotNull final RomObject parent, final boolean isTransient, @NotNull final Protection protection, @Nullable final String name )
    {
        super( parent, isTransient, protection, name );
        _value = Matrix3D.IDENTITY;
    }

    @Override
    public void reset()
    {
        // Restores the identity default before super.reset clears the expression and the update
        // flags.
        _value = Matrix3D.IDENTITY;
        super.reset();
    }

    @Override
    @NotNull
    public Class<Matrix3D> getType()
    {
        return Matrix3D.class;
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
        // Anything other than a matrix falls back to the identity, matching the constructor
        // default.
        _value = ( wasValue instanceof Matrix3D ) ? (Matrix3D)wasValue : Matrix3D.IDENTITY;
    }

    public Matrix3D get()
    {
        return _value;
    }

    public void set( @NotNull final Matrix3D value )
    {
        // The argument must not be null because equals is called on it; an explicit field given an
        // equal matrix is left unchanged.
        final boolean valueUpdated = !value.equals( _value );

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
            set( parse( _parent.getROM(), value ) );
        }
    }

    @Override
    public Matrix3D setDerived( @NotNull final Matrix3D value )
    {
        // As with the other setters, the update is logged only when the field was explicit, and
        // the field becomes derived.
        handleUpdate( _isExplicit, !value.equals( _value ), false );
        _value = value;
        return value;
    }

    @Override
    public Matrix3D parse( @NotNull final RomModel<?> constructingModel, final Object value )
    {
        final Matrix3D result;

        if ( value instanceof Matrix3D )
        {
            result = (Matrix3D)value;
        }
        else if ( value instanceof String )
        {
            result = Matrix3D.fromString( (String)value );
        }
        else
        {
            // Any other input, null included, throws a RuntimeException.
            throw new RuntimeException( "Invalid matrix value: " + value );
        }

        return result;
    }
}
