package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Expression that represents a parameter by name.
 * When the expression is evaluated, the parameter value is determined from
 * the expression runtime context.
 *
 */
public class ParamExpression
	extends Expression
{
	/**
	 * Name of parameter or variable.
	 */
	@NotNull
	private final String _name;

	/**
	 * Indicates that this parameter reference can be safely ignored.
	 */
	private final boolean _safe;

	/**
	 * Construct parameter expression.
	 *
	 * @param name Name of parameter or variable.
	 */
	public ParamExpression( @NotNull final String name )
	{
		this( name, false );
	}

	/**
	 * Construct parameter expression.
	 *
	 * @param name Name of parameter or variable.
	 * @param safe Safe call; ignore this reference if it has no value.
	 */
	public ParamExpression( @NotNull final String name, final boolean safe )
	{
		_name = name;
		_safe = safe;
	}

	/**
	 * Returns the name of the variable of this expression.
	 *
	 * @return Parameter name.
	 */
	@NotNull
	public String getName()
	{
		return _name;
	}

	public boolean isSafe()
	{
		return _safe;
	}

	@Nullable
	@Override
	public Object evaluate( @Nullable final ExpressionContext context, @Nullable final Appendable debugOut )
	{
		Object result;

		if ( context == null )
		{
			if ( debugOut != null )
			{
				debugOut( debugOut, "Variable '" + getName() + "' not found (no context)" );
			}

			// The debug output is written before throwing, so the miss shows up in debug output
			// whether or not the reference is safe.
			if ( !isSafe() )
			{
				throw new NoSuchParamException( "Variable '" + getName() + "' not found (no context)" );
			}

			result = null;
		}
		else
		{
			try
			{
				// The context may throw NoSuchParamException for an unknown name. A safe reference
				// swallows it and yields null, while any other exception type still propagates.
				result = context.getVariableValue( null, _name );

				if ( debugOut != null )
				{
					debugOut( debugOut, result );
				}
			}
			catch ( final NoSuchParamException e )
			{
				if ( debugOut != null )
				{
					debugOut( debugOut, e.toString() );
				}

				if ( !isSafe() )
				{
					throw e;
				}

				result = null;
			}
		}

		return result;
	}

	@Override
	public String toString()
	{
		// A leading '?' marks a safe reference, for example ?x.
		return _safe ? '?' + _name : _name;
	}

	@Override
	public boolean equals( final Object obj )
	{
		return ( this == obj ) //
				|| ( obj instanceof ParamExpression ) //
				&& ( _safe == ( (ParamExpression)obj )._safe ) //
				&& ( _name.equals( ( (ParamExpression)obj )._name ) );
	}

	@Override
	public int hashCode()
	{
		return 31 * Boolean.hashCode( _safe ) + _name.hashCode();
	}
}
