package com.rentario.rom;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value of {@link RomObject} field of primitive {@link String} type.
 */
public class StringValue
extends PrimitiveFieldValue<String>
{
	/**
	 * Field value.
	 */
	private String _value = "";

	/**
	 * Construct field value holder.
	 *
	 * @param parent       Object to which the field belongs.
	 * @param isTransient  Specifies whether field is transient (does not have to be saved to file).
	 * @param protection   Field protection level (if any).
	 * @param fieldName    Field name.
	 */
	public StringValue(final RomObject parent,
	                   final boolean isTransient,
	                   @NotNull Protection protection,
	                   final String fieldName)
	{
		super(parent, isTransient, protection, fieldName);
	}

	@Override
	public void reset()
	{
		_value = "";

		super.reset();
	}

	@Override
	public @NotNull Class<String> getType()
	{
		return String.class;
	}

	@Override
	Object getRollbackValue()
	{
		// While an expression drives the field, the expression is what must be restored, not the
		// last evaluated string.
		return (isEvaluated()) ? _expression : _value;
	}

	@Override
	void rollback(final boolean wasExplicit, final Object wasValue)
	{
		_isExplicit = wasExplicit;
		_expression = (wasValue instanceof Expression) ? (Expression)wasValue : null;
		// Restores both parts of the state together; a value that is neither an Expression nor a
		// String resets the field to the empty string.
		_value = (wasValue instanceof String) ? (String)wasValue : "";
	}

	public String get()
	{
		return _value;
	}

	public void set(final @NotNull String value)
	{
		// Setting an equal value on an already explicit field does nothing, but a non-explicit
		// field becomes explicit even when the string is unchanged.
		final boolean valueUpdated = !value.equals(_value);

		if (!_isExplicit || valueUpdated)
		{
			handleUpdate(true, valueUpdated, true);
			_value = value;
			// An explicit literal replaces any expression that previously computed this field.
			_expression = null;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void set(final Object value)
	{
		if (value instanceof Expression)
			setExpression((Expression)value);
		else
			set(parse(_parent._model, value));
	}

	@Override
	public String setDerived(final @NotNull String value)
	{
		final boolean valueUpdated = !value.equals(_value);
		// Keeps the current explicit flag and leaves the expression in place, because the derived
		// value comes from that expression rather than from the user.
		handleUpdate(_isExplicit, valueUpdated, false);
		_value = value;

		return value;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String parse(final @NotNull RomModel<?> constructingModel,
	                    final @Nullable Object value)
	{
		// A null input yields the empty string, so the field never holds null through this path.
		return (value == null) ? "" : String.valueOf(value);
	}
}
