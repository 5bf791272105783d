/*
 * Holds an ordered list of statement expressions, copied at construction. evaluate runs the
 * statements in order inside a fresh SimpleExpressionContext that wraps the caller's context, and
 * returns the last statement's value, or null when the block is empty. optimize builds a new block
 * only when at least one statement's optimized form is a different object. toString joins the
 * statements with "; ".
 */
package com.rentario.propertyeditors.expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Block statement.
 */
public class BlockExpression
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Sequence of statements to execute in the block.
	 */
	@NotNull
	private final List<com.rentario.propertyeditors.expression.Expression> _statements;

	/**
	 * Construct block of statements.
	 *
	 * @param statements The statements.
	 */
	public BlockExpression( @NotNull final Collection<com.rentario.propertyeditors.expression.Expression> statements )
	{
		// Copying into a private list keeps later changes to the caller's collection out of this
		// block.
		_statements = new ArrayList<>();
		_statements.addAll( statements );
	}

	@NotNull
	@Override
	public BlockExpression optimize( )
	{
		boolean optimized = false;

		final List<com.rentario.propertyeditors.expression.Expression> previousExpressions = getStatements();
		final List<com.rentario.propertyeditors.expression.Expression> optimizedExpressions = new ArrayList<>( previousExpressions.size() );

		for ( final com.rentario.propertyeditors.expression.Expression expression : previousExpressions )
		{
			final com.rentario.propertyeditors.expression.Expression optimizedExpression = expression.optimize();
			optimizedExpressions.add( optimizedExpression );
			// The comparison is by identity, so a statement whose optimize returns itself counts
			// as unchanged; with three statements where only the second changes, the flag is still
			// set and a new block is built.
			optimized |= optimizedExpression != expression;
		}

		// Returning this when nothing changed lets an enclosing expression detect "unchanged" by
		// identity as well.
		return optimized ? new BlockExpression( optimizedExpressions ) : this;
	}

	/**
	 * Get statements in the block.
	 *
	 * @return Read-only list of statements in the block.
	 */
	@NotNull
	public List<com.rentario.propertyeditors.expression.Expression> getStatements( )
	{
		return Collections.unmodifiableList( _statements );
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext context, @Nullable final Appendable debugOut )
	{
		Object result = null;

		final List<com.rentario.propertyeditors.expression.Expression> expressions = getStatements();
		// An empty block creates no local context and evaluates to null.
		if ( !expressions.isEmpty() )
		{
			/*
			 * Create a local variable scope for the block.
			 */
			final ExpressionContext localContext = new SimpleExpressionContext( context );

			/*
			 * Execute all statements.
			 */
			for ( final com.rentario.propertyeditors.expression.Expression expression : expressions )
				result = expression.evaluate( localContext, debugOut );
		}

		return result;
	}

	@Override
	public String toString( )
	{
		final StringBuilder sb = new StringBuilder();
		for ( final com.rentario.propertyeditors.expression.Expression expression : getStatements() )
		{
			// The separator goes only between statements, so an empty block prints as an empty
			// string.
			if ( sb.length() > 0 )
				sb.append( "; " );

			sb.append( expression );
		}
		return sb.toString();
	}
}
