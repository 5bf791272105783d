package com.rentario.rom;

import ab.j3d.Vector3D;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;

/**
 * Value of {@link RomObject} field of primitive {@link Vector3D} type.
 */
public class Vector3dValue
extends PrimitiveFieldValue<Vector3D>
{
	/**
	 * Field value.
	 */
	private Vector3D _value = Vector3D.ZERO;

	/**
	 * Construct field value holder.
	 *
	 * @param parent       Object to which the field belongs.
	 * @param isTransient  Specifies whether field is transient (does not have to be saved to file).
	 * @param protection   Field protection level (if any).
	 * @param fieldName    Field name.
	 */
	public Vector3dValue(final RomObject parent,
	                     final boolean isTransient,
	                     @NotNull Protection protection,
	                     final String fieldName)
	{
		super(parent, isTransient, protection, fieldName);
	}

	@Override
	public void reset()
	{
		_value = Vector3D.ZERO;

		super.reset();
	}

	@Override
	public @NotNull Class<Vector3D> getType()
	{
		return Vector3D.class;
	}

	@Override
	Object getRollbackValue()
	{
		// While an expression drives the field, the expression is what must be restored, not the
		// last evaluated vector.
		return (isEvaluated()) ? _expression : _value;
	}

	@Override
	void rollback(final boolean wasExplicit, final Object wasValue)
	{
		_isExplicit = wasExplicit;
		_expression = (wasValue instanceof Expression) ? (Expression)wasValue : null;
		// A value that is neither an Expression nor a Vector3D resets the field to the zero
		// vector.
		_value = (wasValue instanceof Vector3D) ? (Vector3D)wasValue : Vector3D.ZERO;
	}

	public Vector3D get()
	{
		return _value;
	}

	public void set(final @NotNull Vector3D value)
	{
		// Vectors are compared with equals, so an equal but distinct instance counts as unchanged.
		final boolean valueUpdated = !value.equals(_value);

		// Setting an equal value on an already explicit field does nothing, but a non-explicit
		// field becomes explicit even when the vector is unchanged.
		if (!_isExplicit || valueUpdated)
		{
			handleUpdate(true, valueUpdated, true);
			_value = value;
			_expression = null;
		}
	}

	/**
	 * Set field value.
	 *
	 * @param x  x coordinate.
	 * @param y  y coordinate.
	 * @param z  z coordinate.
	 */
	public void set(final double x, final double y, final double z)
	{
		set(_value.set(x, y, z));
	}

	@Override
	public void set(final Object value)
	{
		if (value instanceof Expression)
			setExpression((Expression)value);
		else
			set(parse(_parent._model, value));
	}

	@Override
	public Vector3D setDerived(final @NotNull Vector3D value)
	{
		final boolean valueUpdated = !value.equals(_value);
		// Keeps the current explicit flag and the expression; a derived value does not make the
		// field explicit.
		handleUpdate(_isExplicit, valueUpdated, false);
		_value = value;

		return value;
	}

	@Override
	public Vector3D parse(final @NotNull RomModel<?> constructingModel,
	                      final Object value)
	{
		final Vector3D result;
		// Only Vector3D and String inputs are accepted; null and any other type throw.
		if (value instanceof Vector3D)
			result = (Vector3D)value;
		else if (value instanceof String)
			result = Vector3D.fromString((String)value);
		else
			throw new RuntimeException("invalid vector value: " + value);

		return result;
	}
}
