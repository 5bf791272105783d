package com.rentario.propertyeditors.expression;

/**
 * Exception that indicates that an expression could not be evaluated. It is
 * unchecked, since it can arise from any evaluation step of an expression.
 */
public class ExpressionException
	extends RuntimeException
{
	/**
	 * Construct exception without detail message.
	 */
	public ExpressionException()
	{
	}

	/**
	 * Construct exception with a simple message.
	 *
	 * @param message Exception detail message.
	 */
	public ExpressionException( final String message )
	{
		super( message );
	}

	/**
	 * Construct exception with nested exception to augment the message and provide stack trace.
	 *
	 * @param message Exception detail message.
	 * @param cause   Nested exception.
	 */
	public ExpressionException( final String message, final Throwable cause )
	{
		// The cause keeps its own stack trace, so a failure inside an evaluation step stays
		// visible when it is rethrown as this unchecked type.
		super( message, cause );
	}

	/**
	 * Construct exception with nested exception.
	 *
	 * @param cause Nested exception.
	 */
	public ExpressionException( final Throwable cause )
	{
		// With only a cause, the detail message becomes the cause's toString.
		super( cause );
	}
}
