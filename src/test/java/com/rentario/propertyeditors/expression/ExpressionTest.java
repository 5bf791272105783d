package com.rentario.propertyeditors.expression;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Vector3D;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

/**
 * Tests the expression language: the generated parser, the tree built from
 * it and the evaluation of that tree.
 */
class ExpressionTest
{
	/**
	 * Creates a context with the parameters that the expressions use.
	 *
	 * @return Expression context.
	 */
	private static SimpleExpressionContext createContext()
	{
		final SimpleExpressionContext context = new SimpleExpressionContext();
		context.addGlobal( "name", "Cabinet" );
		// An int, so width / 200 below is 3.
		context.addGlobal( "width", 600 );
		return context;
	}

	/**
	 * Expressions over the parameters of a context evaluate as written: with
	 * operator precedence, comparisons, conditionals, method calls on
	 * parameters, vectors, switches, and the safe reference with the elvis
	 * operator.
	 */
	@Test
	void parseAndEvaluate()
	throws ParserException
	{
		final SimpleExpressionContext context = createContext();

		assertEquals( 7, Expression.parseAndEvaluate( "1 + 2 * 3", context ) );
		assertEquals( 9, Expression.parseAndEvaluate( "( 1 + 2 ) * 3", context ) );
		// Left to right: (10 - 4) - 3 = 3, where 10 - (4 - 3) would give 9.
		assertEquals( 3, Expression.parseAndEvaluate( "10 - 4 - 3", context ) );
		// 1200 > 1000 and 600 <= 600, so both sides hold.
		assertEquals( Boolean.TRUE, Expression.parseAndEvaluate( "width * 2 > 1000 && width <= 600", context ) );
		assertEquals( "wide", Expression.parseAndEvaluate( "width > 500 ? 'wide' : 'narrow'", context ) );
		// "Cabinet" has 7 characters.
		assertEquals( 7, Expression.parseAndEvaluate( "name.length()", context ) );
		// 600 / 200 = 3; the integer parts become the doubles of a Vector3D.
		assertEquals( new Vector3D( 1.0, 2.0, 3.0 ), Expression.parseAndEvaluate( "[ 1, 2, width / 200 ]", context ) );
		assertEquals( "medium", Expression.parseAndEvaluate( "switch ( width ) { 300 -> 'small'; 600 -> 'medium'; 'large' }", context ) );
		// 601 matches no case, so the last entry, which has no label, is taken.
		assertEquals( "large", Expression.parseAndEvaluate( "switch ( width + 1 ) { 300 -> 'small'; 600 -> 'medium'; 'large' }", context ) );
		// With '?' a missing parameter gives null instead of a NoSuchParamException, and the elvis
		// operator then takes its right side.
		assertEquals( "none", Expression.parseAndEvaluate( "?depth ?: 'none'", context ) );
	}

	/**
	 * A plain number minus or divided by a big integer is worked out in the
	 * order written.
	 */
	@Test
	void plainNumberAndBigInteger()
	throws ParserException
	{
		final SimpleExpressionContext context = createContext();
		context.addGlobal( "count", BigInteger.valueOf( 4 ) );

		// 10 - 4 = 6, not 4 - 10; mixing an int with a BigInteger gives a BigInteger.
		assertEquals( BigInteger.valueOf( 6 ), Expression.parseAndEvaluate( "10 - count", context ) );
		// 12 / 4 = 3, where 4 / 12 would give 0.
		assertEquals( BigInteger.valueOf( 3 ), Expression.parseAndEvaluate( "12 / count", context ) );
	}

	/**
	 * A switch on a constant value takes the first case that matches, also
	 * when that case is not a constant.
	 */
	@Test
	void switchOnConstantTakesFirstMatchingCase()
	throws ParserException
	{
		// width is 600, so the first case already matches; "other" would mean the constant case
		// had been tried before it.
		assertEquals( "medium", Expression.parseAndEvaluate( "switch ( 600 ) { width -> 'medium'; 600 -> 'other'; 'large' }", createContext() ) );
	}

	/**
	 * A syntax error is reported as a {@link ParserException} that names its
	 * position.
	 */
	@Test
	void syntaxError()
	{
		final ParserException exception = assertThrows( ParserException.class, () -> Expression.parseAndEvaluate( "1 + * 2", createContext() ) );
		// The position is read from the cause's message, not from the ParserException's own.
		assertTrue( exception.getCause().getMessage().contains( "line 1, position 4" ), exception.getCause().getMessage() );
	}

	/**
	 * A parameter that the context doesn't have is reported as a {@link
	 * NoSuchParamException}.
	 */
	@Test
	void unknownParameter()
	{
		assertThrows( NoSuchParamException.class, () -> Expression.parseAndEvaluate( "depth * 2", createContext() ) );
	}
}
