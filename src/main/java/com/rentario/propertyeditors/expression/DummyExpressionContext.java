/*
 * A shared context that resolves nothing. Every variable lookup throws NoSuchParamException, and
 * every method call throws ExpressionException with a message built by
 * MethodCall.getNoSuchMethodMessage.
 */
package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An {@link ExpressionContext} that has no variable or method values.
 */
public class DummyExpressionContext
implements ExpressionContext
{
	/**
	 * The {@link DummyExpressionContext}.
	 */
	public static final DummyExpressionContext INSTANCE = new DummyExpressionContext();

	@Override
	@Nullable
	public Object getVariableValue( @Nullable final Object scope, @NotNull final String name )
	{
		// The message names the scope when one is given; for the name x with a null scope it reads
		// "Found no global 'x' variable".
		throw new com.rentario.propertyeditors.expression.NoSuchParamException( ( scope == null ) ? ( "Found no global '" + name + "' variable" ) : ( "Found no '" + name + "' variable in '" + scope + '\'' ) );
	}

	@Override
	@Nullable
	public Object invokeMethod( @Nullable final Object object, @NotNull final String name, @NotNull final Object... arguments )
	{
		throw new com.rentario.propertyeditors.expression.ExpressionException( MethodCall.getNoSuchMethodMessage( object, name, arguments ) );
	}
}
