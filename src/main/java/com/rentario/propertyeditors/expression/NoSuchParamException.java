package com.rentario.propertyeditors.expression;

/**
 * Exception that indicates that a parameter or variable wasn't found.
 *
 */
public class NoSuchParamException
	extends ExpressionException
{
	/**
	 * Construct exception without detail message.
	 */
	public NoSuchParamException()
	{
	}

	/**
	 * Construct exception with a simple message.
	 *
	 * @param message Exception detail message.
	 */
	public NoSuchParamException( final String message )
	{
		// Thrown when a variable lookup fails. ParamExpression catches it to support safe
		// references, so lookups should throw this type and not a plain ExpressionException.
		super( message );
	}

	/**
	 * Construct exception with nested exception to augment the message and provide stack trace.
	 *
	 * @param message Exception detail message.
	 * @param cause   Nested exception.
	 */
	public NoSuchParamException( final String message, final Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * Construct exception with nested exception.
	 *
	 * @param cause Nested exception.
	 */
	public NoSuchParamException( final Throwable cause )
	{
		super( cause );
	}
}
