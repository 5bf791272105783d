package com.rentario.rom;

import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.ParserException;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract predecessor of primitive field values (used to avoid code
 * duplication with regard to expression stuff).
 *
 */
public abstract class PrimitiveFieldValue<T>
extends FieldValue<T>
{
    /**
     * Expression when explicitly set by evaluating attribute.
     */
    protected Expression _expression;

    /**
     * Constructs a new field value instance.
     *
     * @param parent      Parent of the field.
     * @param isTransient Indicates the attribute should not be serialized.
     * @param protection  Field value protection type.
     * @param name        Name of the field.
     */
    protected PrimitiveFieldValue( @NotNull final RomObject parent, final boolean isTransient, @NotNull final Protection protection, @Nullable final String name )
    {
        super( parent, isTransient, protection, name );
        _expression = null;
    }

    @Override
    public void reset()
    {
        _expression = null;
        super.reset();
    }

    /**
     * Checks if this value is derived, i.e. it was not explicitly set.
     */
    @Override
    public boolean isDerived()
    {
        // A field that uses an expression is not counted as derived, even though it is not
        // explicit.
        return super.isDerived() && ( _expression == null );
    }

    /**
     * Get flag that indicates value is set by evaluating its expression.
     *
     * @return {@code true} if value is set by evaluating expression;
     *         {@code false} if not.
     */
    public boolean isEvaluated()
    {
        // An explicit set overrides the expression, so an expression only applies while the field
        // is not explicit.
        return !_isExplicit && ( _expression != null );
    }

    /**
     * Marks this value as 'derived', i.e. regards the current value as
     * implicitly set.
     */
    @Override
    public void toDerived()
    {
        super.toDerived();
        _expression = null;
    }

    /**
     * Gets the evaluation expression used to set this value implicitly, or
     * {@code null} if it is not set by expression.
     */
    @Nullable
    public Expression getExpression()
    {
        return _expression;
    }

    /**
     * Sets the implicit value using an expression. If there is a previous
     * expression it is replaced by the one. The field is marked as derived.
     *
     * @param expression Expression.
     */
    public void setExpression( @Nullable final Expression expression )
    {
        if ( expression != _expression )
        {
            // Forces the explicit flag so that super.toDerived always logs the change and makes
            // the field non-explicit before the expression is stored.
            _isExplicit = true;
            // The base version is called on purpose: this class's toDerived would clear the
            // expression.
            super.toDerived();

            _expression = expression;
        }
    }

    /**
     * Parses an expression string. If the expression string is constant (e.g.
     * contains just a number or text constant), the explicit value is set via
     * the {@link #parse(RomModel, Object)} method and any existing expression
     * is discarded. Otherwise, the expression is set via {@link #setExpression}.
     *
     * @param expressionString Expression string to set ({@code null} or empty
     *                         string clears the expression).
     *
     * @throws IllegalArgumentException if the string cannot be parsed.
     */
    public void setFromExpressionString( @Nullable final String expressionString )
    {
        final String string = ( expressionString == null ) ? "" : expressionString.trim();
        if ( string.isEmpty() )
        {
            toDerived();
        }
        else
        {
            final Expression expression;
            try
            {
                expression = Expression.parse( string );
            }
            catch ( final ParserException e )
            {
                throw new IllegalArgumentException(
                        "Failed to parse expression: " + '\'' + expressionString + "': " + e,
                        e
                );
            }

            if ( expression instanceof ConstantExpression )
            {
                final T explicitValue = parse( getROM(), ( (ConstantExpression)expression ).getValue() );

                // Drops the explicit state first, so value() returns the default to compare
                // against.
                toDerived();
                final T defaultValue = value();

                // A constant equal to the default stays derived instead of becoming explicit.
                if ( !explicitValue.equals( defaultValue ) )
                {
                    set( explicitValue );
                }
            }
            else
            {
                setExpression( expression );
            }
        }
    }

    /**
     * Gets relevant primitive value as expression string.
     *
     * @return Value as expression string.
     */
    @NotNull
    public String getExpressionString()
    {
        final String result;

        final Expression expression = getExpression();
        if ( expression != null )
        {
            result = expression.toString();
        }
        else
        {
            final T value = value();

            // A derived empty string is shown as an empty expression, not as a quoted constant.
            if ( isExplicit() || !"".equals( value ) )
            {
                // Enum values are written by constant name.
                @SuppressWarnings( { "unchecked" } ) final ConstantExpression constantExpression = new ConstantExpression(
                        ( value instanceof Enum ) ? ( (Enum)value ).name() : value
                );

                result = constantExpression.toString();
            }
            else
            {
                result = "";
            }
        }

        return result;
    }

    @Override
    public boolean needUpdate()
    {
        boolean result = super.needUpdate();

        if ( result && ( _expression != null ) )
        {
            final T value = evaluate();
            // Storing the result through setDerived clears the need-update flag, so the caller
            // does not need to update the field again.
            setDerived( value );

            result = false;
        }

        return result;
    }

    /**
     * Checks if this field value must be included when it's model object
     * is saved.
     */
    @Override
    public boolean needToWrite()
    {
        return super.needToWrite() || ( !isTransient() && ( getExpression() != null ) );
    }

    /**
     * Evaluates expression in this value against it's parent as context.
     *
     * @return Evaluation result; the field value if no expression has been set.
     */
    public T evaluate()
    {
        return evaluate( getParent() );
    }

    /**
     * Evaluates expression in this value against the given evaluation context.
     *
     * @param context Evaluation context for expression; {@code null} means to
     *                use this value's parent.
     *
     * @return Evaluation result; the field value if no expression has been set.
     */
    public T evaluate( @Nullable final ExpressionContext context )
    {
        final T result;

        final Expression expression = getExpression();
        if ( ( expression != null ) && !_isExplicit )
        {
            if ( context == null )
            {
                // A null context uses the parent as context.
                result = evaluate();
            }
            else
            {
                final RomModel<?> model = ( context instanceof RomObject ) ? ( (RomObject)context ).getROM() : getROM();

                try
                {
                    // The expression result is passed through parse, so numbers, booleans and
                    // strings are converted to this field's type.
                    result = parse( model, expression.evaluate( context ) );
                }
                catch ( final RuntimeException e )
                {
                    throw new IllegalStateException(
                            "Evaluation of expression '" + expression + "' failed for '" + this.getParent() + '.' + getName() + "' with context '" + context + '\'',
                            e
                    );
                }
            }
        }
        else
        {
            result = value();
        }

        return result;
    }

    public abstract T setDerived( @NotNull final T value );

    /**
     * Compares this field value to another. If either of them uses expressions,
     * the attributes are only considered equal if they use the same expression
     * string representation.
     *
     * @return <code>true</code> if the attributes are equal;
     *         <code>false</code> otherwise.
     */
    @Override
    public boolean deepEquals( final FieldValue<?> other, final Set<ComparedPair> visitedPairs )
    {
        final boolean result;

        if ( other == null )
        {
            result = false;
        }
        else if ( other == this )
        {
            result = true;
        }
        else if ( ( other.getClass() == this.getClass() ) && ( this.getProtection() == other.getProtection() ) && TextTools.equals( this.getName(), other.getName() ) )
        {
            if ( isTransient() )
            {
                result = true;
            }
            else
            {
                final Expression thisExpression = getExpression();
                final Expression otherExpression = ( (PrimitiveFieldValue<?>)other ).getExpression();
                if ( ( thisExpression == null ) && ( otherExpression == null ) )
                {
                    //
                    // None of the attributes use expressions -> compare actual values.
                    //
                    result = equals( value(), other.value(), visitedPairs );
                }
                else
                {
                    //
                    // If one of the attribute uses an expression, it is only considered equal
                    // if the other also uses an expression and that expression has the same string
                    // representation. This has the advantage of not having to resolve any
                    // expressions before comparison and not having to deal with parameters that are
                    // missing in context (RomModel currently does not allow to access attributes
                    // dynamically and thus cannot know all the parameter names for a module).
                    //
                    result = ( thisExpression != null ) && ( otherExpression != null ) && thisExpression.toString().equals( otherExpression.toString() );
                }
            }
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Copies value from another field value.
     *
     * @param other Field value from which to copy value.
     */
    public void copyFrom( @NotNull final PrimitiveFieldValue<T> other )
    {
        if ( other != this )
        {
            if ( other._isExplicit )
            {
                set( other.getRollbackValue() );
            }
            else
            {
                final Expression expression = other.getExpression();
                if ( expression != null )
                {
                    // Shares the expression object itself; it is not copied.
                    setExpression( expression );
                }
                else
                {
                    this.toDerived();
                }
            }
        }
    }
}
