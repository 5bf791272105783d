package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Simple assignment statement.
 */
public class AssignmentExpression
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Name of the variable to which the value will be assigned.
	 */
	@NotNull
	private final String _name;

	/**
	 * Value that is assigned to the variable.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _value;

	/**
	 * Construct assignment.
	 *
	 * @param name  Name of the variable to which the value will be assigned.
	 * @param value Value that is assigned to the variable.
	 */
	public AssignmentExpression( @NotNull final String name, @NotNull final com.rentario.propertyeditors.expression.Expression value )
	{
		_name = name;
		_value = value;
	}

	/**
	 * Get name of the variable.
	 *
	 * @return Name of the variable to which the value will be assigned.
	 */
	@NotNull
	public String getName( )
	{
		return _name;
	}

	/**
	 * Get expression representing the value for the variable.
	 *
	 * @return Expression representing the value for the variable.
	 */
	@NotNull
	public com.rentario.propertyeditors.expression.Expression getValue( )
	{
		return _value;
	}

	@NotNull
	@Override
	public com.rentario.propertyeditors.expression.Expression optimize( )
	{
		// Returns this when the value did not change, so callers can detect "nothing optimized" by
		// reference comparison.
		final com.rentario.propertyeditors.expression.Expression previousValue = getValue();
		final com.rentario.propertyeditors.expression.Expression optimizedValue = previousValue.optimize();
		return previousValue != optimizedValue ? new AssignmentExpression( getName(), optimizedValue ) : this;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext context, @Nullable final Appendable debugOut )
	{
		// The value is evaluated in the caller's context before assignment, so the right-hand side
		// sees the old value of the same variable.
		final Object value = getValue().evaluate( context, debugOut );
		// Only a SimpleExpressionContext can store the value; with any other or a null context the
		// assignment is silently skipped but the value is still returned.
		if ( context instanceof SimpleExpressionContext )
			( (SimpleExpressionContext)context ).addGlobal( getName(), value );

		if ( debugOut != null )
			debugOut( debugOut, value );

		return value;
	}

	@Override
	public String toString( )
	{
		return getName() + " = " + getValue();
	}
}
