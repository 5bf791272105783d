package com.rentario.propertyeditors.expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements a switch-like expression.
 */
public class SwitchExpression
        extends Expression
{
    /**
     * Value to switch on.
     */
    @NotNull
    private final Expression _expression;

    /**
     * Known cases.
     */
    @NotNull
    private final List<SwitchCase> _cases = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param expression Value to switch on.
     * @param cases      Supported cases.
     */
    public SwitchExpression( @NotNull final Expression expression, @NotNull final Collection<SwitchCase> cases )
    {
        _expression = expression;
        _cases.addAll( cases );
    }

    @Override
    @NotNull
    public Expression optimize()
    {
        final Expression expression = _expression;
        final Expression optimizedExpression = expression.optimize();

        // A null result marks that a new SwitchExpression has to be built; it stays this only
        // while nothing has changed.
        Expression result = ( expression != optimizedExpression ) ? null : this;

        final List<SwitchCase> cases = _cases;
        final List<SwitchCase> optimizedCases = new ArrayList<>( cases.size() );
        boolean foldable = true;
        for ( final SwitchCase switchCase : cases )
        {
            final Expression switchValue = switchCase.getValue();
            final Expression optimizedSwitchValue = ( switchValue != null ) ? switchValue.optimize() : null;

            final Expression switchResult = switchCase.getResult();
            final Expression optimizedSwitchResult = switchResult.optimize();

            // When both the switched value and a case value fold to equal constants, and all
            // earlier case values are constants too, the whole switch reduces to that case's
            // result and later cases are dropped.
            if ( foldable && ( optimizedExpression instanceof ConstantExpression )
                 && ( optimizedSwitchValue instanceof ConstantExpression )
                 && ( BinaryExpression.evaluateEqual(
                    ( (ConstantExpression) optimizedExpression ).getValue(),
                    ( (ConstantExpression) optimizedSwitchValue ).getValue() ) ) )
            {
                result = optimizedSwitchResult;
                // Because of this break, optimizedCases may be incomplete, which is fine since it
                // is not used when a match is returned.
                break;
            }

            foldable &= optimizedSwitchValue instanceof ConstantExpression;

            if ( ( optimizedSwitchValue != switchValue ) || ( optimizedSwitchResult != switchResult ) )
            {
                optimizedCases.add( new SwitchCase( optimizedSwitchValue, optimizedSwitchResult ) );
                // Any changed case forces a rebuild, even if the switched value itself was
                // unchanged.
                result = null;
            }
            else
            {
                optimizedCases.add( switchCase );
            }
        }
        if ( result == null )
        {
            result = new SwitchExpression( optimizedExpression, optimizedCases );
        }

        return result;
    }

    /**
     * Returns the value to switch on.
     *
     * @return Value to switch on.
     */
    @NotNull
    public Expression getExpression()
    {
        return _expression;
    }

    /**
     * Returns the supported cases.
     *
     * @return Supported cases.
     */
    @NotNull
    public Collection<SwitchCase> getCases()
    {
        return Collections.unmodifiableCollection( _cases );
    }

    @Override
    @Nullable
    public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
    {
        final Object value = getExpression().evaluate( accessor, debugOut );

        // With no matching case and no default, the switch yields the switched value itself rather
        // than null.
        Object result = value;
        for ( final SwitchCase switchCase : _cases )
        {
            final Expression caseExpression = switchCase.getValue();
            // A case with a null value is the default and matches immediately, so cases listed
            // after it are unreachable; order matters.
            if ( ( caseExpression == null ) || BinaryExpression.evaluateEqual( value, caseExpression.evaluate( accessor, debugOut ) ) )
            {
                result = switchCase.getResult().evaluate( accessor, debugOut );
                break;
            }
        }

        if ( debugOut != null )
        {
            debugOut( debugOut, result );
        }

        return result;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append( "switch ( " ).append( _expression ).append( " ) { " );
        for ( int i = 0; i < _cases.size(); i++ )
        {
            final SwitchCase switchCase = _cases.get( i );
            final Expression caseExpression = switchCase.getValue();
            if ( i > 0 )
            {
                sb.append( "; " );
            }
            if ( caseExpression != null )
            {
                sb.append( caseExpression ).append( " -> " );
            }
            sb.append( switchCase.getResult() );
        }
        sb.append( " }" );
        return sb.toString();
    }

    public static class SwitchCase
    {
        /**
         * Expression that must result in the value to compare.
         */
        @Nullable
        private final Expression _value;

        /**
         * Expression that provides the result when the switched value matches
         * the {@link #_value} of this case.
         */
        @NotNull
        private final Expression _result;

        /**
         * Constructor.
         *
         * @param value  Value of this case. If this is {@code null} this serves as the
         *               {@code default:} case.
         * @param result Expression that provides the result when the switched value
         *               matches the given {@code value}.
         */
        public SwitchCase( @Nullable final Expression value, @NotNull final Expression result )
        {
            _value = value;
            _result = result;
        }

        /**
         * Returns the value of this case. If this is {@code null} this serves as
         * the {@code default:} case.
         *
         * @return Value to switch on.
         */
        @Nullable
        public Expression getValue()
        {
            return _value;
        }

        /**
         * Returns the expression that provides the result when the switched value
         * matches the {@link #getValue() value} of this case.
         *
         * @return Result of this case.
         */
        @NotNull
        public Expression getResult()
        {
            return _result;
        }
    }
}
