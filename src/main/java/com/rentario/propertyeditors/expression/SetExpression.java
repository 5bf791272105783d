package com.rentario.propertyeditors.expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements a set expression such as 'x [NOT] IN [ ... ]'.
 */
@SuppressWarnings("JavaDoc")
public class SetExpression
        extends Expression
{
    /**
     * Expression representing the value that must be checked against
     * {@link #_list}.
     */
    @NotNull
    private final Expression _expression;

    /**
     * Whether test must be negated ('x NOT IN ...').
     */
    private final boolean _negate;

    /**
     * Expressions representing the list of values to check against.
     */
    @NotNull
    private final List<Expression> _list;

    /**
     * Construct set expression.
     *
     * @param expression Expression representing the value to check.
     * @param negate     Whether to negate expression.
     * @param list       List of values to check against.
     */
    public SetExpression( @NotNull Expression expression, boolean negate, @NotNull List<Expression> list )
    {
        _expression = expression;
        _negate = negate;
        // The list is copied, so later changes to the caller's list do not alter this expression.
        _list = new ArrayList<>( list );
    }

    /**
     * Returns the expression representing the value to check.
     *
     * @return Expression representing the value to check.
     */
    @NotNull
    public Expression getExpression()
    {
        return _expression;
    }

    /**
     * Returns the list of values to check against.
     *
     * @return List of values to check against.
     */
    @NotNull
    public List<Expression> getList()
    {
        // Callers get a read-only view; the internal list can only be set through the constructor.
        return Collections.unmodifiableList( _list );
    }

    @Override
    public Expression optimize()
    {
        final boolean negate = _negate;
        final List<Expression> list = _list;

        final Expression result;
        // An empty list can never match, so the outcome is fixed: FALSE for IN and TRUE for NOT
        // IN, without evaluating the tested expression.
        if ( list.isEmpty() )
        {
            result = new ConstantExpression( negate ? Boolean.TRUE : Boolean.FALSE );
        }
        else
        {
            final Expression expression = _expression;
            final Expression optimizedExpression = expression.optimize();
            // Identity comparison detects change: optimize() returns the same instance when
            // nothing could be simplified.
            boolean optimized = ( expression != optimizedExpression );

            final List<Expression> optimizedList = new ArrayList<>( list.size() );
            for ( final Expression element : list )
            {
                final Expression optimizedElement = element.optimize();
                optimizedList.add( optimizedElement );
                // Every element is optimized even after a change is found, so the new expression
                // holds a fully optimized list.
                optimized |= ( optimizedElement != element );
            }

            if ( optimized )
            {
                result = new SetExpression( optimizedExpression, negate, optimizedList );
            }
            else
            {
                // Returning this when nothing changed lets a parent expression detect by identity
                // that this subtree was left untouched.
                result = this;
            }
        }

        return result;
    }

    @Override
    @Nullable
    public Boolean evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
    {
        boolean negate = _negate;

        // Start from the "no match" outcome; a match below flips it, so NOT IN yields TRUE unless
        // some element is equal.
        Boolean result = negate ? Boolean.TRUE : Boolean.FALSE;

        final List<Expression> list = _list;
        if ( !list.isEmpty() )
        {
            // The tested value is evaluated once and reused for every element; it is not evaluated
            // at all for an empty list.
            final Object value = _expression.evaluate( accessor, debugOut );

            for ( final Expression elementExpression : list )
            {
                final Object elementValue = elementExpression.evaluate( accessor, debugOut );
                if ( BinaryExpression.evaluateEqual( value, elementValue ) )
                {
                    result = negate ? Boolean.FALSE : Boolean.TRUE;
                    // Elements after the first match are never evaluated, so their side effects
                    // and debug output are skipped.
                    break;
                }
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
        sb.append( _expression );

        if ( _negate )
        {
            sb.append( " NOT" );
        }

        final List<Expression> list = _list;
        if ( list.isEmpty() )
        {
            sb.append( " IN []" );
        }
        else
        {
            sb.append( " IN [ " );
            for ( int i = 0; i < list.size(); i++ )
            {
                final Expression element = list.get( i );
                if ( i > 0 )
                {
                    sb.append( ", " );
                }
                sb.append( element );
            }
            sb.append( " ]" );
        }

        return sb.toString();
    }
}
