package com.rentario.rom.xml;

import com.rentario.propertyeditors.expression.Expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Field value.
 *
 */
public class Field
{
  /**
   * Field value.
   */
  private Object _value;

  /**
   * Indicates if field value is marked as explicitly.
   */
  private boolean _explicit;

  /**
   * Optional expression.
   */
  private Expression _expression;

  /**
   * Construct empty field.
   */
  public Field()
  {
    _value      = null;
    // A new field counts as explicit until told otherwise; the JSON parser overrides this with the
    // document's flag, which defaults to false.
    _explicit   = true;
    _expression = null;
  }

  /**
   * Create copy of the given field.
   *
   * @param original Field to be copied.
   */
  public Field(@NotNull final Field original)
  {
    // Shallow copy: the value and expression are shared with the original, so a ModelObject value
    // is the same instance in both fields.
    _value      = original._value;
    _explicit   = original._explicit;
    _expression = original._expression;
  }

  /**
   * Clone this value with deep cloning of {@link ModelObject}s.
   *
   * @return Deep clone of this value.
   */
  public Field deepClone()
  {
    final Field result = new Field();

    // Only a direct ModelObject value is deep-cloned; lists and other values, including lists of
    // objects, stay shared with this field.
    result._value      = (_value instanceof ModelObject) ? ((ModelObject)_value).deepClone() : _value;
    result._explicit   = _explicit;
    // The expression is shared, not copied.
    result._expression = _expression;

    return result;
  }

  /**
   * Returns the value of the field.
   *
   * @return Field value.
   */
  public Object getValue()
  {
    return _value;
  }

  /**
   * Sets the value of the field.
   *
   * @param value Field value.
   */
  public void setValue(@Nullable final Object value)
  {
    _value = value;
  }

  /**
   * Indicates whether field value is marked as explicit or not.
   *
   * @return {@code true} if field value is marked as explicit.
   */
  public boolean isExplicit()
  {
    return _explicit;
  }

  /**
   * Set whether field value is explicit.
   *
   * @param explicit Whether field value is explicit.
   */
  public void setExplicit(final boolean explicit)
  {
    _explicit = explicit;
  }

  /**
   * Returns optional expression value.
   *
   * @return Expression value.
   */
  public Expression getExpression()
  {
    return _expression;
  }

  /**
   * Set optional expression value
   *
   * @param expression Expression.
   */
  public void setExpression(final Expression expression)
  {
    _expression = expression;
  }
}
