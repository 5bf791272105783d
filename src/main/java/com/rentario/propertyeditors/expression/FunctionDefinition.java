/*
 * Holds an ordered list of parameter names and a body expression, and acts as a function value
 * rather than running the body. Evaluating returns the definition itself, optimizing only rewrites
 * the body, and toString renders lambda-style text.
 */
package com.rentario.propertyeditors.expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model object for a function definition.
 */
public class FunctionDefinition
extends Expression
{
	/**
	 * Parameter names (order matters).
	 */
	@NotNull
	private final List<String> _parameters;

	/**
	 * Function.
	 */
	@NotNull
	private final Expression _function;

	/**
	 * Constructor.
	 *
	 * @param parameters Parameter names (order matters).
	 * @param function Function.
	 */
	public FunctionDefinition( @NotNull final Collection<String> parameters, @NotNull final Expression function )
	{
		// Copies the caller's collection, so later changes to it leave this definition unchanged;
		// its iteration order fixes parameter order.
		_parameters = new ArrayList<>( parameters );
		_function = function;
	}

	/**
	 * Get parameter names (order matters).
	 *
	 * @return Parameter names (order matters).
	 */
	public List<String> getParameters()
	{
		// Read-only view; callers cannot add or remove parameters through it.
		return Collections.unmodifiableList( _parameters );
	}

	/**
	 * Get function.
	 *
	 * @return Function.
	 */
	@NotNull
	public Expression getFunction()
	{
		return _function;
	}

	@Override
	@NotNull
	public Expression optimize()
	{
		final Expression function = getFunction();
		final Expression optimizedFunction = function.optimize();
		// Identity check: an unchanged body keeps this instance, and even a constant body is not
		// folded.
		return ( function != optimizedFunction ) ? new FunctionDefinition( _parameters, optimizedFunction ) : this;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		// The body is not evaluated here and nothing is written to debugOut.
		return this;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		final List<String> parameters = _parameters;
		// For example, no parameters gives "() -> body", ["x"] gives "x -> body", and ["x", "y"]
		// gives "( x, y ) -> body".
		if ( parameters.isEmpty() )
		{
			sb.append( "()" );
		}
		else if ( parameters.size() == 1 )
		{
			sb.append( parameters.get( 0 ) );
		}
		else
		{
			sb.append( "( " );
			for ( final Iterator<String> iterator = parameters.iterator(); iterator.hasNext(); )
			{
				final String parameter = iterator.next();
				sb.append( parameter );

				if ( iterator.hasNext() )
					sb.append( ", " );
			}
			sb.append( " )" );
		}

		sb.append( " -> " );

		final Expression function = getFunction();
		sb.append( function.toString() );

		return sb.toString();
	}
}
