package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Conditional expression.
 */
public class ConditionalExpression
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Expression that represents the condition.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _condition;

	/**
	 * Expression to evaluate when the condition is true.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _trueExpression;

	/**
	 * Expression to evaluate when the condition is false.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _falseExpression;

	/**
	 * Construct conditional expression.
	 *
	 * @param condition       Expression that represents the condition.
	 * @param trueExpression  Expression for the true condition.
	 * @param falseExpression Expression for the false condition.
	 */
	public ConditionalExpression( @NotNull final com.rentario.propertyeditors.expression.Expression condition, @NotNull final com.rentario.propertyeditors.expression.Expression trueExpression, @NotNull final com.rentario.propertyeditors.expression.Expression falseExpression )
	{
		_condition = condition;
		_trueExpression = trueExpression;
		_falseExpression = falseExpression;
	}

	@Override
	public Expression optimize( )
	{
		final Expression previousCondition = _condition;
		final Expression optimizedCondition = previousCondition.optimize();

		final Expression previousTrueExpression = _trueExpression;
		final Expression optimizedTrueExpression = previousTrueExpression.optimize();

		final Expression previousFalseExpression = _falseExpression;
		final Expression optimizedFalseExpression = previousFalseExpression.optimize();

		final Expression result;
		// A constant condition selects one branch at optimize time; evaluating with no context is
		// valid because a constant needs none.
		if ( optimizedCondition instanceof ConstantExpression )
		{
			final boolean condition = toBoolean( optimizedCondition.evaluate( null ) );
			if ( condition )
				result = optimizedTrueExpression;
			else
				result = optimizedFalseExpression;
		}
		else if ( ( optimizedTrueExpression instanceof ConstantExpression ) && optimizedTrueExpression.equals( optimizedFalseExpression ) )
		{
			result = optimizedTrueExpression;
		}
		else if ( ( optimizedCondition != previousCondition ) || ( optimizedTrueExpression != previousTrueExpression ) || ( optimizedFalseExpression != previousFalseExpression ) )
		{
			result = new ConditionalExpression( optimizedCondition, optimizedTrueExpression, optimizedFalseExpression );
		}
		else
		{
			result = this;
		}

		return result;
	}

	/**
	 * Get expression that represents the conditional part of this expression.
	 *
	 * @return Expression that represents the condition.
	 */
	@NotNull
	public com.rentario.propertyeditors.expression.Expression getCondition( )
	{
		return _condition;
	}

	/**
	 * Get expression that represents the 'true' value.
	 *
	 * @return Expression that represents the 'true' value.
	 */
	@NotNull
	public com.rentario.propertyeditors.expression.Expression getTrueExpression( )
	{
		return _trueExpression;
	}

	/**
	 * Get expression that represents the 'false' value.
	 *
	 * @return Expression that represents the 'false' value.
	 */
	@NotNull
	public com.rentario.propertyeditors.expression.Expression getFalseExpression( )
	{
		return _falseExpression;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		// Only the chosen branch is evaluated; the other branch is never run.
		final boolean condition = toBoolean( getCondition().evaluate( accessor, debugOut ) );

		final Object result = condition ? getTrueExpression().evaluate( accessor, debugOut ) : getFalseExpression().evaluate( accessor, debugOut );
		if ( debugOut != null )
			debugOut( debugOut, result );

		return result;
	}

	@Override
	public String toString( )
	{
		return _condition + " ? " + _trueExpression + " : " + _falseExpression;
	}
}
