package com.rentario.propertyeditors;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Representation of an icon resource.
 */
public class IconResource
{
    /**
     * Name of icon resource.
     */
    @Nullable
    private String _resourceName;

    /**
     * Width that icon should be rendered with (0 = no explicit width).
     */
    private int _width;

    /**
     * Height that icon should be rendered with (0 = no explicit height).
     */
    private int _height;

    /**
     * Icon (loaded from resource name and/or modified version of that icon).
     */
    @Nullable
    private Object _icon;

    /**
     * Map of values that depend on the contained information.
     */
    private final Map<Object, Object> _values = new HashMap<>();

    /**
     * Constructor without icon resource name.
     */
    public IconResource()
    {
        // All fields are explicitly reset; size 0 means no preferred size.
        _resourceName = null;
        _width = 0;
        _height = 0;
        _icon = null;
    }

    /**
     * Constructor with resource name.
     *
     * @param resourceName Icon resource name.
     */
    public IconResource(@Nullable final String resourceName)
    {
        // Size fields are set before setResourceName so a "#WxH" suffix in the name can override
        // them.
        _width = 0;
        _height = 0;
        _icon = null;

        setResourceName(resourceName);
    }

    /**
     * Constructor with resource name and size.
     *
     * @param resourceName Icon resource name.
     * @param width        Desired icon width.
     * @param height       Desired icon height.
     */
    public IconResource(@Nullable final String resourceName,
                        final int width,
                        final int height)
    {
        // A "#WxH" suffix in the name takes precedence over the width and height given here,
        // because setResourceName runs last.
        _width = width;
        _height = height;
        _icon = null;

        setResourceName(resourceName);
    }

    /**
     * Returns icon resource name in the form "resourcepath#WxH" (#WxH is only present when icon size is fixed).
     *
     * @return Icon resource name; {@code null} if not set.
     */
    @Nullable
    public String getResourceName()
    {
        return _resourceName;
    }

    /**
     * Set icon resource name in the form "resourcepath#WxH" (#WxH is only present when icon size is fixed). When the
     * size is present, it is also used to set the preferred width and height.
     *
     * @param resourceName Resource name; may be {@code null}.
     */
    public void setResourceName(@Nullable final String resourceName)
    {
        // Null names skip matching and are stored as-is, leaving the size unchanged.
        final Matcher matcher = (resourceName == null) ? null : ListItem.ICON_SIZE_PATTERN.matcher(resourceName);
        if (matcher == null || !matcher.matches())
        {
            _resourceName = resourceName;
        }
        else
        {
            // The full name including the "#WxH" suffix is kept; only width and height are
            // extracted from it, for example "a.png#16x24" gives width 16 and height 24.
            _resourceName = resourceName;
            setWidth(Integer.parseInt(matcher.group(2)));
            setHeight(Integer.parseInt(matcher.group(3)));
        }
    }

    /**
     * Returns preferred icon width (0 = no preference).
     *
     * @return Preferred icon width.
     */
    public int getWidth()
    {
        return _width;
    }

    /**
     * Set preferred icon width (0 = no preference).
     *
     * @param width Preferred icon width.
     */
    public void setWidth(final int width)
    {
        _width = width;
    }

    /**
     * Returns preferred icon height (0 = no preference).
     *
     * @return Preferred icon height.
     */
    public int getHeight()
    {
        return _height;
    }

    /**
     * Set preferred icon height (0 = no preference).
     *
     * @param height Preferred icon height.
     */
    public void setHeight(final int height)
    {
        _height = height;
    }

    /**
     * Returns icon.
     *
     * @return Icon.
     */
    @Nullable
    public Object getIcon()
    {
        return _icon;
    }

    /**
     * Set icon.
     *
     * @param icon Icon.
     */
    public void setIcon(@Nullable final Object icon)
    {
        _icon = icon;
    }

    /**
     * Returns value associated with the given key. This is intended for storing additional information related to the
     * {@link #getIcon() icon} contained in the {@link IconResource}.
     *
     * @param key Key of value.
     *
     * @return Value associated with the key ({@code null} if no value is associated).
     */
    @Nullable
    public Object getValue(@NotNull final Object key)
    {
        // Values are keyed per instance and are not cleared when the resource name or icon
        // changes.
        return _values.get(key);
    }

    /**
     * Set value associated with the given key. This is intended for storing additional information related to the
     * {@link #getIcon() icon} contained in the {@link IconResource}.
     *
     * @param key   Key of value.
     * @param value Value to associate with key.
     */
    public void setValue(@NotNull final Object key,
                         @Nullable final Object value)
    {
        _values.put(key, value);
    }
}
