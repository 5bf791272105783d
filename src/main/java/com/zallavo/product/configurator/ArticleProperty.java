package com.zallavo.product.configurator;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Product property (name/value(s) duet).
 */
public class ArticleProperty
        implements Comparable<ArticleProperty>, Serializable
{
    /**
     * Locale to use for GUI text.
     */
    private final Locale _locale;

    /**
     * Name of the property.
     */
    private final String _name;

    /**
     * Values found for these names.
     */
    private final List<String> _values;

    /**
     * Type based on the value(s).
     */
    private Class<?> _type;

    /**
     * Cached list of choices; {@code null} if not yet determined.
     */
    private List<Duet<String, String>> _choices;

    /**
     * Constructor.
     *
     * @param locale Locale to use for GUI text.
     * @param name   Name of the property.
     */
    public ArticleProperty(final Locale locale, final String name)
    {
        _locale = locale;
        _name = name;
        _values = new ArrayList<String>();
        _type = null;
        _choices = null;
    }

    /**
     * Add value to list of property values.
     *
     * @param value Value to add for text property.
     */
    public void addValue(final String value)
    {
        final List<String> values = _values;
        // Duplicate values are ignored, and each new value can widen the type, for example from
        // Integer to Float or String. Cached choices are discarded.
        if (!values.contains(value))
        {
            values.add(value);

            _type = getDerivedType(_type, value);
            _choices = null;
        }
    }

    /**
     * Check locale to use for GUI text.
     *
     * @return Locale to use for GUI text.
     */
    public Locale getLocale()
    {
        return _locale;
    }

    /**
     * Get label to describe property.
     *
     * @return Label to describe property.
     */
    public String getLabel()
    {
        final Locale locale = _locale;
        final ResourceBundle resources = ResourceBundleTools.getBundleHierarchy(HardwareSelectionFilter.class, locale);
        final String name = _name;
        return ResourceBundleTools.getString(resources, name, name);
    }

    /**
     * Get name of the property.
     *
     * @return Name of the property.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Get property type based on values for that property, or {@code null} if no values have been analyzed yet.
     *
     * @return Property type.
     */
    public Class<?> getType()
    {
        return _type;
    }

    @Override
    public int compareTo(final ArticleProperty other)
    {
        final int result;

        if (this == other)
        {
            result = 0;
        }
        else if (other == null)
        {
            result = 1;
        }
        else
        {
            final String name1 = this.getName();
            final String name2 = other.getName();

            // "vendor" always sorts first and "productLine" second. Other properties are sorted by
            // localised label, so the order depends on the locale.
            if (name1.equals(name2))
                result = 0;
            else if ("vendor".equals(name1))
                result = -1;
            else if ("vendor".equals(name2))
                result = 1;
            else if ("productLine".equals(name1))
                result = -1;
            else if ("productLine".equals(name2))
                result = 1;
            else
            {
                final String label1 = this.getLabel();
                final String label2 = other.getLabel();
                result = label1.compareTo(label2);
            }
        }

        return result;
    }

    /**
     * Get list of choices: a duet for every possible value with the original NestedProperties name in the first item,
     * and the NestedProperties name in GUI locale in the second item.
     *
     * @return List of choices.
     */
    public List<Duet<String, String>> getChoices()
    {
        List<Duet<String, String>> choices = _choices;
        if (choices == null)
        {
            final Class<?> type = _type;
            final List<String> values = _values;

            int valueCount = values.size();
            choices = new ArrayList<Duet<String, String>>(valueCount);
            for (final String value : values)
            {
                final String display = getDisplayValue(value);

                // Parsing relies on _type, which getDerivedType only sets to Integer or Float when
                // every value matched digit syntax. Integer values are parsed as BigInteger, so
                // digit strings of any length are accepted.
                final boolean boolValue = (type == Boolean.class && "true".equals(value));
                final BigInteger intValue = (type == Integer.class) ? new BigInteger(value) : null;
                final float floatValue = (type == Float.class) ? Float.parseFloat(value) : 0;

                // Insertion sort keeps choices ordered: false before true, numbers numerically,
                // and other types by display text. Values that compare equal, such as "1.0" and
                // "1.00" as Float, keep only the first one.
                int insertAt = choices.size();
                for (int i = 0; i < choices.size(); i++)
                {
                    final Duet<String, String> choice = choices.get(i);
                    final int compare;
                    if (type == Boolean.class)
                    {
                        final boolean choiceBoolValue = "true".equals(choice.getValue1());
                        compare = (boolValue == choiceBoolValue) ? 0 : (choiceBoolValue ? -1 : 1);
                    }
                    else if (type == Integer.class)
                    {
                        final BigInteger choiceIntValue = new BigInteger(choice.getValue1());
                        compare = intValue.compareTo(choiceIntValue);
                    }
                    else if (type == Float.class)
                    {
                        final float choiceFloatValue = Float.parseFloat(choice.getValue1());
                        compare = Float.compare(floatValue, choiceFloatValue);
                    }
                    else
                    {
                        compare = display.compareTo(choice.getValue2());
                    }

                    if (compare < 0)
                    {
                        insertAt = i;
                        break;
                    }
                    else if (compare == 0)
                    {
                        insertAt = -1;
                        break;
                    }
                }

                if (insertAt >= 0)
                    choices.add(insertAt, new BasicDuet<String, String>(value, display));
            }
            ((ArrayList)choices).trimToSize();

            _choices = choices;
        }

        // The list is cached and wrapped unmodifiable, so callers cannot corrupt the cache.
        return Collections.unmodifiableList(choices);
    }

    /**
     * Get display value based on the given article.
     *
     * @param article Article to get property value from.
     *
     * @return Display value; {@code "-"} if the article doesn't have a value for the property.
     */
    public String getDisplayValue(final ArticleDSO article)
    {
        return getDisplayValue(article.getProperties().getProperty(_name));
    }

    /**
     * Get display value based the given value.
     *
     * @param value Value to display.
     *
     * @return Display value; {@code "-"} if the value is {@code null}.
     */
    public String getDisplayValue(final String value)
    {
        final Locale locale = _locale;
        final String name = _name;
        final Class<?> type = _type;

        final String result;
        if (value == null)
        {
            result = "-";
        }
        else if (type == Integer.class)
        {
            result = value;
        }
        else if (type == Float.class)
        {
            final NumberFormat nf = NumberFormat.getInstance(locale);
            // Floats always show at least one fraction digit, for example "2" becomes "2.0" in an
            // English locale.
            nf.setMinimumFractionDigits(1);
            result = nf.format(Double.parseDouble(value));
        }
        else
        {
            final ResourceBundle res = ResourceBundleTools.getBundleHierarchy(HardwareSelectionFilter.class, locale);
            // A key qualified by the property name, "name.value", is preferred over a plain
            // "value" key, and the raw value is the last fallback.
            final String preferred = ResourceBundleTools.getString(res, name + '.' + value, null);
            result = (preferred != null) ? preferred : ResourceBundleTools.getString(res, value, value);
        }
        return result;
    }

    /**
     * Get derived type for GUI presentation.
     *
     * @param previousType Previous type.
     * @param value        Additional value.
     *
     * @return Derived type.
     */
    public static Class<?> getDerivedType(final Class<?> previousType, final String value)
    {
        final Class<?> result;

        // A type only widens, Boolean or Integer to Float to String, and never narrows back. For
        // example, "12" then "1.5" gives Float, and adding "x" gives String.
        if (value == null)
            result = previousType;
        else if ((previousType == null || previousType == Boolean.class) && ("true".equals(value) || "false".equals(value)))
            result = Boolean.class;
        else if (previousType == null || previousType == Integer.class || previousType == Float.class)
        {
            final int length = value.length();
            if (length > 0)
            {
                boolean hasDot = false;

                int pos;
                for (pos = 0; pos < length; pos++)
                {
                    final char c = value.charAt(pos);
                    // A dot counts only once and never first or last, so ".5", "5." and "1.2.3"
                    // become String. A sign such as "-3" also becomes String.
                    if (c == '.' && !hasDot && pos > 0 && pos < length - 1)
                    {
                        hasDot = true;
                    }
                    else if (c < '0' || c > '9')
                        break;
                }

                // Integer.class is kept only while no value had a dot and the type was not already
                // Float.
                if (pos != length)
                    result = String.class;
                else if (!hasDot && previousType != Float.class)
                    result = Integer.class;
                else
                    result = Float.class;
            }
            else
                result = String.class;
        }
        else
            result = String.class;

        return result;
    }

    private static final long serialVersionUID = -8381203907646503176L;
}
