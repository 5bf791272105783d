package com.rentario.propertyeditors;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable implementation of {@link PropertyInfo}.
 */
public class MutablePropertyInfo
        implements PropertyInfo
{
    /**
     * Map of property values.
     */
    private final Map<String, Object> _values;

    /**
     * Default constructor.
     */
    public MutablePropertyInfo()
    {
        _values = new HashMap<>();
    }

    /**
     * Create a new {@link PropertyInfo} based on an existing one (copy).
     *
     * @param original Existing (original) PropertyInfo.
     */
    public MutablePropertyInfo(@NotNull final MutablePropertyInfo original)
    {
        _values = new HashMap<>();
        // Copies the map entries only; the stored values themselves are shared with the original.
        _values.putAll(original._values);
    }

    @Override
    public <T> T get(final String key)
    {
        // Unchecked cast: a wrong type parameter fails with ClassCastException only where the
        // result is used.
        return (T)_values.get(key);
    }

    @Override
    public <T> T get(final String key, final T defaultValue)
    {
        // containsKey is used so that a key mapped to null returns null, not the default.
        return _values.containsKey(key) ? (T)_values.get(key) : defaultValue;
    }

    /**
     * Set property value.
     *
     * @param key      Key (predefined constant).
     * @param newValue New value.
     *
     * @return {@code this}, for chaining.
     */
    public MutablePropertyInfo put(final String key, final Object newValue)
    {
        _values.put(key, newValue);
        return this;
    }

    /**
     * Set property value only if no value is set for the key yet.
     *
     * @param key          Key (predefined constant).
     * @param defaultValue Default value.
     *
     * @return {@code this}, for chaining.
     */
    public MutablePropertyInfo putDefault(final String key, final Object defaultValue)
    {
        MutablePropertyInfo result = this;
        // A key already present, even with a null value, is left unchanged.
        if (!_values.containsKey(key))
        {
            result = put(key, defaultValue);
        }
        return result;
    }

    @Override
    public MutablePropertyInfo mutable()
    {
        // Always a new copy, so changes to the result never affect this instance.
        return new MutablePropertyInfo(this);
    }

    @Override
    public String toString()
    {
        return super.toString() + _values;
    }
}
