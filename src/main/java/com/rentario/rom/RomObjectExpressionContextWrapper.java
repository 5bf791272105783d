package com.rentario.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.oss.AugmentedListDecorator;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.MethodCall;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the {@link ExpressionContext} interface by wrapping a {@link RomObject} in a scope.  The scope supports properties and any additional properties are available through a {@link Map}.
 */
public class RomObjectExpressionContextWrapper
	implements ExpressionContext
{
	/**
	 * Object being wrapped.
	 */
	@NotNull
	protected final RomObject _object;
	/**
	 * Additional properties in the context.
	 */
	@NotNull
	protected final Map<@NotNull String, Object> _properties;

	/**
	 * Construct a new {@link RomObject} wrapper.
	 *
	 * @param romObject the object to wrap
	 * @param properties the additional properties in the scope
	 */
	public RomObjectExpressionContextWrapper( @NotNull RomObject romObject, @NotNull Map<@NotNull String, Object> properties )
	{
		super();
		_object = romObject;
		_properties = properties;
	}

	@Override
	@Nullable
	@SuppressWarnings("RedundantCast")
	public Object getVariableValue(@Nullable Object scope, @NotNull String name )
	{
		Object result;
		if ( scope != null )
		{
			// use the Object context
			result = _object.getVariableValue( scope, name );
		}
		else {
			// Properties in the map shadow both the name "this" and the wrapped object's fields.
			if (_properties.containsKey(name)) {
				// use the scope context
				result = _properties.get(name);
			}
			else {
				if ("this".equals(name)) {
					// delegate 'this' to the object
					result = _object;
				}
				else {
					// delegate to the object directly
					result = _object.getVariableValue(null, name);
				}
			}
		}
		// Plain lists are wrapped as AugmentedList so expressions see the same list type whether
		// the value came from a field or from the map.
		if ( result instanceof List && !( result instanceof AugmentedList ) )
		{
			result = new AugmentedListDecorator<>((List<?>)result);
		}
		return result;
	}

	@Override
	@Nullable
	public Object invokeMethod(@Nullable Object object, @NotNull String name, @NotNull Object... arguments )
	{
		// An unqualified call goes to the wrapped object, so the map properties are not used as
		// methods.
		return ( object == null ) ? _object.invokeMethod(null, name, arguments) : MethodCall.invokeMethod(this, object, name, arguments);
	}
}
