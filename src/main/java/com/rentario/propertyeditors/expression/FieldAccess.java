package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model object for a field access.
 */
public class FieldAccess
extends Expression
{
	/**
	 * Base object.
	 */
	@NotNull
	private final Expression _left;

	/**
	 * Is this a safe dereference operation?
	 */
	private final boolean _safeDereference;

	/**
	 * Field.
	 */
	@NotNull
	private final String _field;

	/**
	 * Construct field access.
	 *
	 * @param left Base object.
	 * @param field Field name.
	 */
	public FieldAccess( @NotNull Expression left, @NotNull String field )
	{
		this( left, false, field );
	}

	/**
	 * Construct field access.
	 *
	 * @param left Base object.
	 * @param safeDereference Is this a safe dereference operation?
	 * @param field Field name.
	 */
	public FieldAccess( @NotNull Expression left, boolean safeDereference, @NotNull String field )
	{
		_left = left;
		_field = field;
		_safeDereference = safeDereference;
	}

	/**
	 * Get base object.
	 *
	 * @return Base object.
	 */
	@NotNull
	public Expression getLeft()
	{
		return _left;
	}

	/**
	 * Get whether it's a safe dereference operation.
	 *
	 * @return Whether it's a safe dereference operation.
	 */
	public boolean isSafeDereference()
	{
		return _safeDereference;
	}

	/**
	 * Get field.
	 *
	 * @return Field.
	 */
	@NotNull
	public String getField()
	{
		return _field;
	}

	@Override
	@NotNull
	public Expression optimize()
	{
		final Expression left = _left.optimize();
		// Reuse this node when the base did not change, so callers can detect "nothing optimized"
		// by comparing references.
		return ( left != _left ) ? new FieldAccess( left, _safeDereference, _field ) : this;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		final Object scope = _left.evaluate( accessor, debugOut );

		final Object result;
		// A null base yields null only for "?."; plain "." treats it as an error.
		if ( scope == null )
		{
			if ( _safeDereference )
			{
				result = null;
			}
			else
			{
				final Appendable sb = new StringBuilder();
				// Evaluate the base a second time into a private buffer so the exception carries a
				// trace of how the null arose, even when the caller passed no debug output.
				_left.evaluate( accessor, sb );

				throw new ExpressionException( "null dereference at '" + this + "'. Debug trace for 'null' value:\n" + sb );
			}
		}
		else
		{
			// A non-null base still needs a context, because field lookup is delegated to it.
			if ( accessor == null )
				throw new ExpressionException( "param accessor required for " + this );

			result = accessor.getVariableValue( scope, _field );

			if ( debugOut != null )
			{
				debugOut( debugOut, result );
			}
		}
		return result;
	}

	@Override
	public String toString()
	{
		return _left + ( _safeDereference ? "?." : "." ) + _field;
	}
}
