package com.rentario.propertyeditors.expression;

import com.rentario.oss.ArrayTools;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Array access expression.
 */
public class ArrayAccess
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Expression that evaluates to the array that is accessed.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _arrayReference;

	/**
	 * Expression that evaluates to the (zero-based) index of the (single)
	 * element that is to be accessed.
	 */
	@NotNull
	private final com.rentario.propertyeditors.expression.Expression _index;

	/**
	 * Construct array access.
	 *
	 * @param arrayReference Expression that yields the array.
	 * @param index          Expression that yields the array index.
	 */
	public ArrayAccess( @NotNull final com.rentario.propertyeditors.expression.Expression arrayReference, @NotNull final com.rentario.propertyeditors.expression.Expression index )
	{
		_arrayReference = arrayReference;
		_index = index;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		// The array is evaluated and checked before the index, so a non-array operand is reported
		// even when the index expression would also fail.
		final Object arrayObject = _arrayReference.evaluate( accessor, debugOut );
		if ( !ArrayTools.isValidType( arrayObject ) )
			throw new com.rentario.propertyeditors.expression.ExpressionException( "Value of '" + _arrayReference + "' is not an array, but: " + arrayObject );

		final Object indexObject = _index.evaluate( accessor, debugOut );
		// Only a boxed Integer is accepted; Long, Short or Double indices are rejected rather than
		// converted.
		if ( !( indexObject instanceof Integer ) )
			throw new com.rentario.propertyeditors.expression.ExpressionException( "Index '" + _index + "' is not an integer, but: " + indexObject );

		// The element is passed to the debug output before being returned, so the trace shows the
		// value actually produced.
		final Object element = ArrayTools.get( arrayObject, -1, (Integer)indexObject );
		if ( debugOut != null )
			debugOut( debugOut, element );

		return element;
	}

	@Override
	public String toString()
	{
		return _arrayReference + "[ " + _index + " ]";
	}

}
