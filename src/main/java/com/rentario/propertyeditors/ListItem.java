package com.rentario.propertyeditors;

import com.rentario.oss.ResourceBundleTools;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Item that is available in a list selection UI.
 */
public class ListItem
{
    /**
     * Pattern used to parse icon filenames containing size information in the form "filename#WxH".
     */
    public static final Pattern ICON_SIZE_PATTERN = Pattern.compile("(.*)#(\\d+)x(\\d+)");

    /**
     * Value description/identifier (must be unique).
     */
    @Nullable
    private Object _value;

    /**
     * Value to display in the UI.
     */
    @Nullable
    private String _displayValue;

    /**
     * Value icon name/description.
     */
    @Nullable
    private IconResource _icon;

    /**
     * Value description.
     */
    @Nullable
    private String _description;

    /**
     * Warning ({@code null} = none).
     */
    @Nullable
    private String _warning;

    /**
     * Generic properties ({@code null} = none).
     */
    @Nullable
    private Map<String, String> _properties;

    /**
     * Constructor for {@link ListItem}.
     *
     * @param value        Value (unique identifier).
     * @param displayValue Value to display in the UI.
     * @param icon         Icon to display for the item.
     * @param description  Item description.
     */
    public ListItem(@Nullable final Object value,
                    @Nullable final String displayValue,
                    @Nullable final IconResource icon,
                    @Nullable final String description)
    {
        _value = value;
        _displayValue = displayValue;
        _icon = icon;
        _description = description;
        _warning = null;
        _properties = null;
    }

    /**
     * Constructor for {@link ListItem} from {@link Enum} value that is internationalized. The value will be taken from
     * the {@link Enum}, the display value is taken from the {@link ResourceBundle}.
     * <p>
     * The {@link ResourceBundle} is located using {@link ResourceBundleTools#getBundleHierarchy(Class, Locale)}. See
     * {@link #ListItem(ResourceBundle, Enum)} for the keys that are looked up.
     *
     * @param locale  Locale to perform lookup in.
     * @param value   Enum constant.
     */
    public ListItem(@NotNull final Locale locale, @NotNull final Enum<?> value)
    {
        this(ResourceBundleTools.getBundleHierarchy(value.getClass(), locale), value);
    }

    /**
     * Constructor for {@link ListItem} from {@link Enum} value that is internationalized. The value will be taken from
     * the {@link Enum}, the display value is taken from the {@link ResourceBundle}.
     * <p>
     * An icon name is looked up in the bundle with the following key syntax:
     * <p>
     * {@code <EnumType>.<enum>.icon}
     * <p>
     * If the value is not found, it is tried again without the type name:
     * <p>
     * {@code <enum>.icon}
     * <p>
     * If the icon is not found, the {@link Enum} is rendered without an icon.
     * <p>
     * A corresponding description for the value is searched based on the same key (with ".description" appended).
     * <p>
     * Icon dimensions should be specified when an icon is specified, in one of the following ways:
     * <ol>
     * <li> {@code <EnumType>.<enum>.iconWidth} / {@code <EnumType>.<enum>.iconHeight} </li>
     * <li> {@code <EnumType>.<enum>.iconSize} for square icons </li>
     * <li> explicitly in the icon name (by setting the fixed size with the convention <code><var>iconname</var>#<var>width</var>x<var>height</var></code>) </li>
     * </ol>
     *
     * @param bundle  Bundle to perform lookup in.
     * @param value   Enum constant.
     */
    public ListItem(final ResourceBundle bundle, @NotNull final Enum<?> value)
    {
        // Each lookup tries the "Type.CONST" key first and falls back to the bare "CONST" key.
        _warning = null;
        _properties = null;

        final String enumName = value.name();
        final String simpleEnumKey = value.getDeclaringClass().getSimpleName() + '.' + enumName;
        _value = value;

        // The display value finally falls back to the enum constant name itself, so it is never
        // null.
        _displayValue = ResourceBundleTools.getString(bundle, simpleEnumKey, ResourceBundleTools.getString(bundle, enumName, enumName));
        _description = ResourceBundleTools.getString(bundle, simpleEnumKey + ".description", ResourceBundleTools.getString(bundle, enumName + ".description", null));

        final String iconName = ResourceBundleTools.getString(bundle, simpleEnumKey + ".icon", ResourceBundleTools.getString(bundle, enumName + ".icon", null));
        final IconResource icon;
        if (iconName == null)
        {
            icon = null;
        }
        else
        {
            // -1 marks "not configured"; both width and height must be positive to be used.
            int width = ResourceBundleTools.getInt(bundle, simpleEnumKey + ".iconWidth", ResourceBundleTools.getInt(bundle, enumName + ".iconWidth", -1));
            int height = ResourceBundleTools.getInt(bundle, simpleEnumKey + ".iconHeight", ResourceBundleTools.getInt(bundle, enumName + ".iconHeight", -1));

            if (width > 0 && height > 0)
            {
                icon = new IconResource(iconName, width, height);
            }
            else
            {
                // A single iconSize gives a square icon when separate width and height are missing
                // or not positive.
                width = height = ResourceBundleTools.getInt(bundle, simpleEnumKey + ".iconSize", ResourceBundleTools.getInt(bundle, enumName + ".iconSize", -1));
                if (width > 0)
                {
                    icon = new IconResource(iconName, width, height);
                }
                else
                {
                    // Without any configured size the icon is still created; a "#WxH" suffix in
                    // the icon name may then supply the size.
                    System.err.println("TODO: Set icon dimensions for '" + iconName + "' icon of '" + enumName + "' resource");
                    icon = new IconResource(iconName);
                }
            }
        }
        _icon = icon;
    }

    /**
     * Returns value identifier.
     *
     * @return Identifier of value described by this item; must be unique within the selectable items.
     */
    @Nullable
    public Object getValue()
    {
        return _value;
    }

    /**
     * Set value identifier (must be unique).
     *
     * @param value Value identifier; may be {@code null}.
     */
    public void setValue(@Nullable final Object value)
    {
        _value = value;
    }

    /**
     * Returns value to display in the UI.
     *
     * @return Value to display in the UI.
     */
    @Nullable
    public String getDisplayValue()
    {
        return _displayValue;
    }

    /**
     * Set display value (the value that is displayed in the UI).
     *
     * @param displayValue Display value; may be {@code null}.
     */
    public void setDisplayValue(@Nullable final String displayValue)
    {
        _displayValue = displayValue;
    }

    /**
     * Returns value icon (if any).
     *
     * @return Value icon (if any).
     */
    @Nullable
    public IconResource getIcon()
    {
        return _icon;
    }

    /**
     * Set icon to associate with value.
     *
     * @param icon Icon; may be {@code null}.
     */
    public void setIcon(@Nullable final IconResource icon)
    {
        _icon = icon;
    }

    /**
     * Returns description (if any).
     *
     * @return Description (if any). Will return {@code null} when no description is set.
     */
    @Nullable
    public String getDescription()
    {
        return _description;
    }

    /**
     * Sets description (if any).
     *
     * @param description Description (if any). May be {@code null}.
     */
    public void setDescription(@Nullable final String description)
    {
        _description = description;
    }

    /**
     * Returns warning (if any).
     *
     * @return Warning (if any). Will return {@code null} when no warning is set.
     */
    @Nullable
    public String getWarning()
    {
        return _warning;
    }

    /**
     * Sets warning (if any).
     *
     * @param warning Warning (if any). May be {@code null}.
     */
    public void setWarning(@Nullable final String warning)
    {
        _warning = warning;
    }

    /**
     * Properties for this item (if any).
     *
     * @return Properties (if any). Will return {@code null} when no properties are set.
     */
    @Nullable
    public Map<String, String> getProperties()
    {
        return _properties;
    }

    /**
     * Defines properties for this item.
     *
     * @param properties Properties for the item. May be {@code null}.
     */
    public void setProperties(@Nullable final Map<String, String> properties)
    {
        _properties = properties;
    }

    /**
     * Compare to other object.
     *
     * @param object Object to compare to.
     *
     * @return {@code true} if objects are equivalent; {@code false} if objects are different.
     */
    @Override
    public boolean equals(@Nullable final Object object)
    {
        // Equality and hash code depend only on the value, so items with the same value but
        // different display text are equal; the value must stay unchanged while the item is in a
        // hashed collection.
        return this == object
               || object instanceof ListItem && ((_value == null) ? (((ListItem)object)._value == null)
                                                                  : _value.equals(((ListItem)object)._value));
    }

    /**
     * Returns hash code for this object.
     *
     * @return Hash code for this object.
     */
    @Override
    public int hashCode()
    {
        return (_value == null) ? 0 : _value.hashCode();
    }

    /**
     * Returns string representation of this item, which is the display value (or the result of {@link Object#toString()}
     * when the value is set) when available, or blank if not.
     *
     * @return Textual representation of this item.
     */
    @Override
    public String toString()
    {
        // Falls back to the value's text, then to an empty string, so toString never returns null.
        return (_displayValue != null) ? _displayValue : (_value != null) ? _value.toString() : "";
    }
}
