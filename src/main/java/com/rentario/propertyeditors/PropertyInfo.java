package com.rentario.propertyeditors;

/**
 * Information on a property.
 */
public interface PropertyInfo
{
    /**
     * Empty {@link PropertyInfo}, which can be used as a default value.
     */
    PropertyInfo DEFAULT = new MutablePropertyInfo();

    /**
     * {@link Number} information: minimum of the valid range. Should be of the same type as the underlying type.
     */
    String RANGE_MIN = "rangeMin";

    /**
     * {@link Number} information: maximum of the valid range. Should be of the same type as the underlying type.
     */
    String RANGE_MAX = "rangeMax";

    /**
     * Preferred visible width (of number of characters to display), as an {@link Integer}.
     */
    String VISIBLE_WIDTH = "visibleWidth";

    /**
     * Preferred visible height (of number of characters to display), as an {@link Integer}.
     */
    String VISIBLE_HEIGHT = "visibleHeight";

    /**
     * Format string, as a {@link String}.
     */
    String FORMAT = "format";

    /**
     * Indicates whether or not whitespace should be trimmed from the text.
     */
    String TRIM_WHITESPACE = "trimWhitespace";

    /**
     * Type of quantity for number editing, as a {@link QuantityType}.
     */
    String QUANTITY_TYPE = "quantityType";

    /**
     * Flag indicating if the value should be read-only.
     */
    String READ_ONLY = "readOnly";

    /**
     * Suffix shown in unit field.
     */
    String UNIT_SUFFIX = "unitSuffix";

    /**
     * Flag indicating if the unit should be shown.
     */
    String SHOW_UNIT = "showUnit";

    /**
     * Get information on the given key.
     *
     * @param key Key to get information for.
     * @param <T> Type of information.
     *
     * @return Information on the given key; {@code null} when not defined.
     *
     * @see #get(String, Object)
     */
    <T> T get(String key);

    /**
     * Get information on the given key, or the specified default value.
     *
     * @param key          Key to get information for.
     * @param defaultValue Default value to return when key has no information registered.
     * @param <T>          Type of information.
     *
     * @return Information on the given key, or the default value when not defined.
     */
    <T> T get(String key, T defaultValue);

    /**
     * Return a mutable copy of this {@link PropertyInfo}.
     *
     * @return Mutable copy of this {@link PropertyInfo}.
     */
    MutablePropertyInfo mutable();

    /**
     * Supported quantity types for numbers.
     */
    enum QuantityType
    {
        /**
         * Ordinal order is fixed by declaration; reordering changes any ordinal-based int value
         * stored for these constants.
         */
        NUMBER, ANGLE, LENGTH, AREA, VOLUME, MASS
    }
}
