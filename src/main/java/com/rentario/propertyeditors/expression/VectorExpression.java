package com.rentario.propertyeditors.expression;

import ab.j3d.Vector3D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a 3D vector.
 */
@SuppressWarnings("JavaDoc")
public class VectorExpression
        extends Expression
{
    /**
     * An expression that must evaluate to an {@link Number} representing the
     * X component of the vector
     */
    @NotNull
    private final Expression _x;

    /**
     * An expression that must evaluate to an {@link Number} representing the
     * Y component of the vector
     */
    @NotNull
    private final Expression _y;

    /**
     * An expression that must evaluate to an {@link Number} representing the
     * Z component of the vector
     */
    @NotNull
    private final Expression _z;

    /**
     * Construct Vector expression for operator value.
     *
     * @param x Expression that represents the X component for the vector to create.
     * @param y Expression that represents the Y component for the vector to create.
     * @param z Expression that represents the Z component for the vector to create.
     */
    public VectorExpression( @NotNull final Expression x, @NotNull final Expression y, @NotNull final Expression z )
    {
        _x = x;
        _y = y;
        _z = z;
    }

    /**
     * Returns the expression for the X component of this vector.
     *
     * @return Expression that represents the X component for the vector to create.
     */
    @NotNull
    public Expression getX()
    {
        return _x;
    }

    /**
     * Returns the expression for the Y component of this vector.
     *
     * @return Expression that represents the Y component for the vector to create.
     */
    @NotNull
    public Expression getY()
    {
        return _y;
    }

    /**
     * Returns the expression for the Z component of this vector.
     *
     * @return Expression that represents the Z component for the vector to create.
     */
    @NotNull
    public Expression getZ()
    {
        return _z;
    }

    @Override
    @NotNull
    public Expression optimize()
    {
        final Expression x = _x;
        final Expression y = _y;
        final Expression z = _z;

        final Expression optimizedX = x.optimize();
        final Expression optimizedY = y.optimize();
        final Expression optimizedZ = z.optimize();

        final Expression result;
        if ( ( optimizedX instanceof ConstantExpression )
             && ( optimizedY instanceof ConstantExpression )
             && ( optimizedZ instanceof ConstantExpression ) )
        {
            // All three components are constant, so the vector is built once here; evaluating with
            // a null context is fine because constants need no variables.
            result = new ConstantExpression( evaluate( null ) );
        }
        else if ( ( optimizedX != x ) || ( optimizedY != y ) || ( optimizedZ != z ) )
        {
            result = new VectorExpression( optimizedX, optimizedY, optimizedZ );
        }
        else
        {
            result = this;
        }

        return result;
    }

    @Override
    @Nullable
    public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
    {
        final double x = toDouble( _x.evaluate( accessor, debugOut ) );
        final double y = toDouble( _y.evaluate( accessor, debugOut ) );
        final double z = toDouble( _z.evaluate( accessor, debugOut ) );

        final Vector3D result = new Vector3D( x, y, z );

        if ( debugOut != null )
        {
            // The debug output shows a short form of the vector, while the value returned is the
            // Vector3D itself.
            debugOut( debugOut, result.toShortFriendlyString() );
        }

        return result;
    }

    @Override
    public String toString()
    {
        return "[ " + _x + ", " + _y + ", " + _z + " ]";
    }
}
