package com.rentario.propertyeditors;

import com.rentario.oss.ArrayTools;
import com.rentario.oss.ResourceBundleTools;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.Nullable;

/**
 * This is the property UI for discrete value (possibly of enum types).
 */
public abstract class ListSelectionUI
        extends AbstractPropertyUI
{
    /**
     * Value identifiers ({@code null} = none).
     */
    private Object @Nullable [] _values;

    /**
     * Alternative integer values ({@code null} = use choice index).
     */
    private int @Nullable [] _intValues;

    /**
     * Value display names (optional mapping used to render other values from the current valid value set).
     */
    private final Map<Object, Object> _displayValues;

    /**
     * Constructor.
     *
     * @param name Property name.
     */
    protected ListSelectionUI(@Nullable final String name)
    {
        super(name);

        _values = null;
        _intValues = null;
        _displayValues = new HashMap<>();
    }

    /**
     * The mapping is copied; later changes to the given map do not affect this UI.
     */
    public void setDisplayValues(final Map<?, ?> displayValues)
    {
        _displayValues.clear();
        _displayValues.putAll(displayValues);
    }

    /**
     * Values without a mapping are returned unchanged.
     */
    public Object getDisplayValue(final Object value)
    {
        return _displayValues.getOrDefault(value, value);
    }

    /**
     * Returns the enum value that is currently set for this {@link ListSelectionUI}.
     *
     * @param enumType Enum type.
     * @param <T> Enum type.
     *
     * @return Currently set enum value (may be {@code null}).
     */
    public <T extends Enum<T>> @Nullable T getEnumValue(final Class<T> enumType)
    {
        final int intValue = getIntValue();
        // Assumes the int value is the enum ordinal; a mapped int value outside the constant range
        // throws ArrayIndexOutOfBoundsException.
        return (intValue >= 0) ? enumType.getEnumConstants()[intValue] : null;
    }

    /**
     * Returns the integer value that is currently set for the property.
     *
     * @return Currently set integer value ({@code -1} when not set).
     */
    public int getIntValue()
    {
        final int val = getChoiceIndex();

        final int[] intValues = _intValues;
        // With alternative int values, choice index i maps to intValues[i]; a selection beyond
        // that array reads as -1 (not set).
        return (val < 0) ? -1 : (intValues == null) ? val : (val >= intValues.length) ? -1 : intValues[val];
    }

    /**
     * Returns the integer value that would be selected when the specified original value is selected from the UI. For
     * instance for enum fields, an alternative integer value may have to be used.
     *
     * @param value Original property value (must be one of the available property values).
     *
     * @return Integer value.
     */
    public int getIntValue(final Object value)
    {
        final int choiceIndex = getChoiceIndex(value);

        final int[] intValues = _intValues;
        return (choiceIndex < 0) ? -1 : (intValues == null) ? choiceIndex : (choiceIndex >= intValues.length) ? -1 : intValues[choiceIndex];
    }

    /**
     * Set integer value.
     *
     * @param value Integer value.
     */
    public void setIntValue(final int value)
    {
        // Goes through setValue, so the int is treated as an Integer and mapped back through the
        // alternative int values.
        setValue(value);
    }

    @Override
    public Object getValue()
    {
        // The reported value is the int value, not the selected item; use getValueItem for the
        // item.
        return getIntValue();
    }

    /**
     * Returns the item that is currently set for this property.
     *
     * @return Item/value of the property ({@code null} when not set).
     */
    @Nullable
    public Object getValueItem()
    {
        final int val = getChoiceIndex();

        final Object[] values = _values;
        return (val < 0 || values == null || val >= values.length) ? null : values[val];
    }

    /**
     * Set property value.
     *
     * @param value Property value ({@code null} to clear).
     *
     * @see #getChoiceIndex(Object)
     */
    @Override
    public void setValue(@Nullable final Object value)
    {
        final int idx = getChoiceIndex(value);
        setChoiceIndex(idx);
        // The superclass receives the resulting int value, which is -1 when the given value was
        // not a choice.
        super.setValue(getValue());
    }

    /**
     * Returns names for available property values (when the property UI has a fixed range of choices).
     *
     * @return Names for available property values ({@code null} when there is no fixed range).
     */
    public Object @Nullable [] getValues()
    {
        return _values;
    }

    /**
     * Set property values from a given enumeration type.
     *
     * @param locale      Locale to use.
     * @param res         Resource bundle to use (may be {@code null}).
     * @param resourceKey Resource key for custom value descriptions (may be {@code null}).
     * @param enumValues  Enumeration values.
     * @param <T> Enum type.
     */
    public <T extends Enum<T>> void setValues(final Locale locale,
                                              final ResourceBundle res,
                                              final String resourceKey,
                                              final T[] enumValues)
    {
        final Object[] choices = new Object[enumValues.length];
        final int[] indices = new int[enumValues.length];

        for (int i = 0; i < enumValues.length; i++)
        {
            final T enumValue = enumValues[i];
            final String name = enumValue.name();

            Object choice = getValueChoice(res, resourceKey, name);
            // Identity check: getValueChoice returns the same name instance when no custom
            // description was found, so only then the enum's own localized text is used.
            if (choice == name)
            {
                choice = ResourceBundleTools.getString(locale, enumValue);
            }

            choices[i] = choice;
            // Ordinals are stored as int values so that getIntValue and getEnumValue return
            // ordinals even when only a subset of constants is offered.
            indices[i] = enumValue.ordinal();
        }

        setValues(choices, indices);
    }

    /**
     * Set property values from the given enum values.
     *
     * @param res         Resource bundle to use (may be {@code null}).
     * @param resourceKey Resource key for custom value descriptions (may be {@code null}).
     * @param enumValues  Enum values.
     */
    public void setValues(final ResourceBundle res,
                          final String resourceKey,
                          final List<? extends Enum<?>> enumValues)
    {
        final Object[] choices = new Object[enumValues.size()];
        final int[] indices = new int[enumValues.size()];

        for (int i = 0; i < enumValues.size(); i++)
        {
            final Enum<?> enumValue = enumValues.get(i);
            choices[i] = getValueChoice(res, resourceKey, enumValue.name());
            indices[i] = enumValue.ordinal();
        }

        setValues(choices, indices);
    }

    /**
     * Set property values from the given values and corresponding integer values.
     *
     * @param values    Names for available property values ({@code null} when there is no fixed range).
     * @param intValues Integer values ({@code null} to use choice index).
     */
    public void setValues(@Nullable final Collection<?> values, final int @Nullable [] intValues)
    {
        setValues((values == null) ? null : values.toArray(), intValues);
    }

    /**
     * Set property values from the given values and corresponding integer values.
     *
     * @param values    Names for available property values ({@code null} when there is no fixed range).
     * @param intValues Integer values ({@code null} to use choice index).
     */
    public void setValues(final Object @Nullable [] values, final int @Nullable [] intValues)
    {
        final Object[] oldValues = _values;

        // Null and empty arrays are treated alike and clear both arrays; setChoices is only called
        // when choices existed before.
        if (ArrayTools.getLength(values) == 0)
        {
            if (oldValues != null)
            {
                setChoices(null);
            }
            _values = null;
            _intValues = null;
        }
        else if (!ArrayTools.equals(oldValues, values))
        {
            // The old int value is read before the arrays change so the selection can be restored
            // against the new choices.
            final int oldValue = getIntValue();
            setChoices(values);
            _values = values;
            _intValues = intValues;

            // Restoring maps through the new int values; if the old value is no longer present the
            // selection becomes -1.
            if (oldValue >= 0)
            {
                setIntValue(oldValue);
            }
        }
    }

    /**
     * Returns the index of the currently selected choice (the 0-based index into the value choices).
     *
     * @return Currently selected choice index ({@code -1} when there is no selection).
     */
    protected abstract int getChoiceIndex();

    /**
     * Returns the index of the choice that contains the given value. Boolean, enum and integer values are mapped
     * through the integer values (if any); indices beyond the value choices result in {@code -1}.
     *
     * @param value Value ({@code null} to clear).
     *
     * @return Index of choice ({@code -1} when the specified value is not in the value choices).
     */
    public int getChoiceIndex(@Nullable final Object value)
    {
        int result = -1;

        final Object[] values = _values;
        // Boolean, enum and Integer values are matched by number: false 0, true 1, an enum by
        // ordinal, and an Integer as-is.
        if (value instanceof Boolean || value instanceof Enum || value instanceof Integer)
        {
            final int intValue = (value instanceof Boolean) ? (((Boolean)value) ? 1 : 0) : (value instanceof Enum) ? ((Enum)value).ordinal() : (Integer)value;
            // Without alternative int values the number is the choice index directly; with them it
            // is the position of the number in that array.
            result = (_intValues == null) ? intValue : ArrayTools.indexOf(Integer.valueOf(intValue), _intValues);
            // Also rejects any number when there are no choices, since the length of null counts
            // as 0.
            if (result >= ArrayTools.getLength(values))
            {
                result = -1;
            }
        }
        else if (values != null)
        {
            // Other values, including null, are matched against the choices themselves.
            result = ArrayTools.indexOf(value, values);
        }

        return result;
    }

    /**
     * Sets the index of the currently selected choice (the 0-based index into the value choices).
     *
     * @param index Choice index.
     */
    protected abstract void setChoiceIndex(int index);

    /**
     * Sets the available value choices.
     *
     * @param values Value choices ({@code null} to clear).
     */
    protected abstract void setChoices(final Object @Nullable [] values);
}
