package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bracket expression. This exists so that an inner expression in brackets can
 * override the operator precedence.
 */
public class BracketExpression
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Expression inside brackets.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _expression;

	/**
	 * Construct expression in brackets.
	 *
	 * @param expression Expression inside brackets.
	 */
	public BracketExpression( @NotNull final com.rentario.propertyeditors.expression.Expression expression )
	{
		_expression = expression;
	}

	@Override
	@NotNull
	public Expression optimize( )
	{
		/*
		 * Unwrap nested brackets to get the innermost expression.
		 */
		final Expression outerExpression = _expression;
		Expression expression = outerExpression;
		// Nested brackets such as "( ( a ) )" collapse to one level.
		while ( expression instanceof BracketExpression )
			expression = ( (BracketExpression)expression ).getExpression();

		final Expression optimized = expression.optimize();
		// Constants and parameters need no brackets, so they are returned bare; otherwise a new
		// bracket is created only when the inner expression changed.
		return optimized instanceof ConstantExpression || optimized instanceof ParamExpression ? optimized : optimized != outerExpression ? new BracketExpression( optimized ) : this;
	}

	/**
	 * Get expression inside brackets.
	 *
	 * @return Expression inside brackets.
	 */
	@NotNull
	public Expression getExpression( )
	{
		return _expression;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		return _expression.evaluate( accessor, debugOut );
	}

	@Override
	public String toString( )
	{
		return "( " + _expression + " )";
	}
}
