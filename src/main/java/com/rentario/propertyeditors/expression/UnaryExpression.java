package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents an expression that evaluates an operator expecting one operand.
 */
public class UnaryExpression
        extends Expression
{
    public enum Operator
    {
        /**
         * Bitwise complement ('~')
         */
        LOGICAL_COMPLEMENT,

        /**
         * Logical NOT ('!')
         */
        LOGICAL_NOT,

        /**
         * Negative value of operand ('-')
         */
        NUMERIC_NEGATIVE;

        /**
         * Returns the operator symbol describing this operator. Examples:
         * {@code "!"}, {@code "~"}.
         *
         * @return Operator symbol
         */
        @Override
        public String toString()
        {
            final String result;

            switch ( this )
            {
                case LOGICAL_COMPLEMENT:
                    result = "~";
                    break;
                case LOGICAL_NOT:
                    result = "!";
                    break;
                case NUMERIC_NEGATIVE:
                    result = "-";
                    break;
                default:
                    result = super.toString();
                    break;
            }

            return result;
        }
    }

    /**
     * Operator expected by this unary expression.
     */
    @NotNull
    private final Operator _operator;

    /**
     * Operand of unary expression.
     */
    @NotNull
    private final Expression _operand;

    /**
     * Construct unary expression for operator value.
     *
     * @param operator Operator for this expression.
     * @param operand  Operand for this expression.
     */
    public UnaryExpression( @NotNull final Operator operator, @NotNull final Expression operand )
    {
        _operand = operand;
        _operator = operator;
    }

    /**
     * Returns the operator for this unary expression.
     *
     * @return Operator for this unary expression.
     */
    @NotNull
    public Operator getOperator()
    {
        return _operator;
    }

    /**
     * Returns the operand for this Unary expression.
     *
     * @return Operand for this Unary expression.
     */
    @NotNull
    public Expression getOperand()
    {
        return _operand;
    }

    @Override
    @NotNull
    public Expression optimize()
    {
        final Expression operand = _operand;
        final Expression optimizedOperand = operand.optimize();

        final Expression result;
        if ( optimizedOperand instanceof ConstantExpression )
        {
            // A constant operand lets the operator be applied once at optimize time, so evaluation
            // errors such as negating a String surface here instead.
            result = new ConstantExpression( new UnaryExpression( _operator, optimizedOperand ).evaluate( null ) );
        }
        else if ( optimizedOperand != operand )
        {
            result = new UnaryExpression( _operator, optimizedOperand );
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
        final Operator operator = _operator;
        final Object value = _operand.evaluate( accessor, debugOut );

        final Object result;
        switch ( operator )
        {
            case LOGICAL_COMPLEMENT:
                result = calculateLogicalComplement( value );
                break;
            case LOGICAL_NOT:
                result = calculateLogicalNot( value );
                break;
            case NUMERIC_NEGATIVE:
                result = calculateNumericNegate( value );
                break;
            default:
                throw new AssertionError( "operator: " + operator );
        }

        if ( debugOut != null )
        {
            debugOut( debugOut, result );
        }

        return result;
    }

    /**
     * Calculate logical complement.
     *
     * @param value Value to complement.
     *
     * @return Complemented value.
     *
     * @throws ExpressionException if logical complement can't be determined.
     */
    protected Number calculateLogicalComplement( @Nullable final Object value )
    {
        // Only integral types are accepted; float and double have no bitwise complement. Byte and
        // Short are promoted, so the result is an Integer, e.g. ~(byte)5 gives Integer -6.
        final Number result;

        if ( value instanceof Byte )
        {
            result = ~(Byte) value;
        }
        else if ( value instanceof Integer )
        {
            result = ~(Integer) value;
        }
        else if ( value instanceof Long )
        {
            result = ~(Long) value;
        }
        else if ( value instanceof Short )
        {
            result = ~(Short) value;
        }
        else
        {
            throw new ExpressionException( "Can't determine negative value of '" + value + '\'' );
        }

        return result;
    }

    /**
     * Calculate logical NOT.
     *
     * @param value Value to negate.
     *
     * @return Negated value.
     */
    protected Boolean calculateLogicalNot( @Nullable final Object value )
    {
        // Truthiness follows toBoolean, so the result is always a non-null Boolean.
        return toBoolean( value ) ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Calculate negative value ('-operand').
     *
     * @param value Value to negate.
     *
     * @return Negative value.
     *
     * @throws ExpressionException if negative value can't be determined.
     */
    protected Number calculateNumericNegate( @Nullable final Object value )
    {
        // Byte and Short are promoted by unary minus, so their negation is an Integer;
        // Integer.MIN_VALUE and Long.MIN_VALUE wrap to themselves.
        final Number result;

        if ( value instanceof Byte )
        {
            result = -(Byte) value;
        }
        else if ( value instanceof Double )
        {
            result = -(Double) value;
        }
        else if ( value instanceof Float )
        {
            result = -(Float) value;
        }
        else if ( value instanceof Integer )
        {
            result = -(Integer) value;
        }
        else if ( value instanceof Long )
        {
            result = -(Long) value;
        }
        else if ( value instanceof Short )
        {
            result = -(Short) value;
        }
        else
        {
            throw new ExpressionException( "Can't determine negative value of '" + value + '\'' );
        }

        return result;
    }

    @Override
    public String toString()
    {
        // No parentheses are added, so the text of a compound operand such as a binary expression
        // may not show grouping.
        return _operator.toString() + _operand;
    }
}
