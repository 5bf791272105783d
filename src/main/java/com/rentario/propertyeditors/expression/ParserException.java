package com.rentario.propertyeditors.expression;

/**
 * Exception that indicates that an expression could not be parsed. The
 * message of a syntax error names the line and position where it occurred.
 */
public class ParserException
	extends Exception
{
	/**
	 * Construct exception with a simple message.
	 *
	 * @param message Exception detail message.
	 */
	public ParserException( final String message )
	{
		// Checked, unlike ExpressionException, so code that parses must handle a syntax error
		// where it calls the parser.
		super( message );
	}

	/**
	 * Construct exception with nested exception to augment the message and provide stack trace.
	 *
	 * @param message Exception detail message.
	 * @param cause   Nested exception.
	 */
	public ParserException( final String message, final Throwable cause )
	{
		// The cause is kept so the underlying parser failure and its stack trace stay available.
		super( message, cause );
	}

	/**
	 * Construct exception with nested exception.
	 *
	 * @param cause Nested exception.
	 */
	public ParserException( final Throwable cause )
	{
		super( cause );
	}
}
