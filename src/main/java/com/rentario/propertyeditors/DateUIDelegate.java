package com.rentario.propertyeditors;

import com.rentario.oss.TextTools;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Compound property UI delegate for dates.
 *
 * @see Date
 */
public class DateUIDelegate
        implements CompoundUIDelegate
{
    /**
     * Name of day of month property UI.
     */
    private static final String DATE = "date";

    /**
     * Name of month property UI.
     */
    private static final String MONTH = "month";

    /**
     * Name of year property UI.
     */
    private static final String YEAR = "year";

    /**
     * Locale used to initialize month names.
     */
    private final Locale _locale;

    /**
     * Indicates if we should use spinners for editing date and year.
     */
    private final boolean _addSpinners;

    /**
     * Flag indicating if the UIs should be read-only.
     */
    private final boolean _readOnly;

    /**
     * The first year that can be selected.
     */
    private final int _firstYear;

    /**
     * The last year that can be selected.
     */
    private final int _lastYear;

    /**
     * Flag indicating whether or not empty dates (no day, month and year) are allowed. If not, the UIs are initialized
     * with the current date.
     */
    private final boolean _allowEmpty;

    /**
     * Initialize date UI delegate that allows empty dates.
     *
     * @param locale     Locale used to initialize month names.
     * @param addSpinner Indicates if we should use spinners for editing date and year.
     * @param readOnly   Flag indicating read-only status.
     * @param firstYear  The first year that can be selected.
     * @param lastYear   The last year that can be selected.
     */
    public DateUIDelegate(final Locale locale,
                          final boolean addSpinner,
                          final boolean readOnly,
                          final int firstYear,
                          final int lastYear)
    {
        this(locale, addSpinner, readOnly, firstYear, lastYear, true);
    }

    /**
     * Initialize date UI delegate.
     *
     * @param locale     Locale used to initialize month names.
     * @param addSpinner Indicates if we should use spinners for editing date and year.
     * @param readOnly   Flag indicating read-only status.
     * @param firstYear  The first year that can be selected.
     * @param lastYear   The last year that can be selected.
     * @param allowEmpty Whether or not fully empty dates are allowed (both representation and editing).
     */
    public DateUIDelegate(final Locale locale,
                          final boolean addSpinner,
                          final boolean readOnly,
                          final int firstYear,
                          final int lastYear,
                          final boolean allowEmpty)
    {
        _locale = locale;
        _addSpinners = addSpinner;
        _readOnly = readOnly;
        _firstYear = firstYear;
        _lastYear = lastYear;
        _allowEmpty = allowEmpty;
    }

    @Override
    public void createPropertyUIs(@NotNull final CompoundUI compoundUI)
    {
        final PropertyUIFactory uiFactory = compoundUI.getPropertyUIFactory();
        final boolean addSpinners = _addSpinners;
        final boolean readOnly = _readOnly;
        final String dateFieldSeparator = "-";

        final DateFormatSymbols dateFormatSymbols = DateFormatSymbols.getInstance(_locale);
        final List<String> months = new ArrayList<>(14);

        // Index 0 is a blank entry, so month index N in the list matches calendar month N (1 =
        // first month) and 0 means "no month".
        months.add("");
        // DateFormatSymbols may return a trailing empty name (a thirteenth month slot); skipping
        // empty names keeps the list at blank plus the real months.
        for (final String month : dateFormatSymbols.getMonths())
        {
            if (!TextTools.isEmpty(month))
            {
                months.add(month);
            }
        }

        PropertyUI dateUI;
        PropertyUI monthUI;
        PropertyUI yearUI;

        final boolean allowEmpty = _allowEmpty;
        // Spinners always hold a value, so they are only used when editable; read-only or
        // non-spinner mode uses integer fields that may be empty.
        if (addSpinners && !readOnly)
        {
            // Day spinner allows 1..31 regardless of month; an out-of-range day for the month is
            // resolved by Calendar in getValue.
            dateUI = uiFactory.createSpinnerUI(DATE, PropertyInfo.DEFAULT, 1, 31);
            monthUI = uiFactory.createComboBoxUI(MONTH, PropertyInfo.DEFAULT, months);
            yearUI = uiFactory.createSpinnerUI(YEAR, PropertyInfo.DEFAULT, _firstYear, _lastYear);
        }
        else
        {
            dateUI = uiFactory.createIntegerUI(DATE, PropertyInfo.DEFAULT, readOnly, null, null, allowEmpty);
            monthUI = uiFactory.createComboBoxUI(MONTH, PropertyInfo.DEFAULT, months);
            yearUI = uiFactory.createIntegerUI(YEAR, PropertyInfo.DEFAULT, readOnly, null, null, allowEmpty);
        }
        // Order of adding gives the visible layout day - month - year.
        compoundUI.addPropertyUI(dateUI);

        compoundUI.addPropertyUI(uiFactory.createLabelUI(null, PropertyInfo.DEFAULT, dateFieldSeparator, false, null, null));
        compoundUI.addPropertyUI(monthUI);

        compoundUI.addPropertyUI(uiFactory.createLabelUI(null, PropertyInfo.DEFAULT, dateFieldSeparator, false, null, null));
        compoundUI.addPropertyUI(yearUI);

        // Without empty dates, the fields start at today so getValue never yields null right after
        // creation.
        if (!allowEmpty)
        {
            setValue(compoundUI, new Date());
        }
    }

    @Override
    @Nullable
    public Object getValue(@NotNull final CompoundUI compoundUI)
    {
        // Day and year come back as Integer or null; month comes back as 1-based int, with 0 or -1
        // meaning not selected.
        final Integer dateValue = (Integer)compoundUI.getPropertyUI(DATE).getValue();
        final int monthValue = ((ListSelectionUI)compoundUI.getPropertyUI(MONTH)).getIntValue();
        final Integer yearValue = (Integer)compoundUI.getPropertyUI(YEAR).getValue();

        final Date result;
        // All three parts must be present; any missing part makes the whole date null.
        if (dateValue != null && monthValue >= 1 && yearValue != null)
        {
            final Calendar calendar = Calendar.getInstance();
            // Clearing drops the current time of day, so the result is midnight of the chosen date
            // in the default time zone.
            calendar.clear();
            // Fields are set with lenient Calendar defaults, so day 31 in a 30-day month rolls
            // into the next month (for example 31 April becomes 1 May).
            calendar.set(Calendar.DATE, dateValue);
            // Calendar months are 0-based while the combo box is 1-based; month 1 maps to
            // Calendar.JANUARY (0).
            calendar.set(Calendar.MONTH, monthValue - 1);
            calendar.set(Calendar.YEAR, yearValue);
            result = calendar.getTime();
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public void setValue(@NotNull final CompoundUI compoundUI, final Object value)
    {
        if (value instanceof Date)
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date)value);

            final PropertyUI date = compoundUI.getPropertyUI(DATE);
            final ListSelectionUI month = (ListSelectionUI)compoundUI.getPropertyUI(MONTH);
            final PropertyUI year = compoundUI.getPropertyUI(YEAR);

            date.setValue(calendar.get(Calendar.DATE));
            // Stored back as 1-based to match the blank entry at index 0 of the month list.
            month.setIntValue(calendar.get(Calendar.MONTH) + 1);
            year.setValue(calendar.get(Calendar.YEAR));
        }
        else if (_allowEmpty && value == null)
        {
            final PropertyUI date = compoundUI.getPropertyUI(DATE);
            final ListSelectionUI month = (ListSelectionUI)compoundUI.getPropertyUI(MONTH);
            final PropertyUI year = compoundUI.getPropertyUI(YEAR);

            date.setValue(null);
            // Month 0 selects the blank first entry.
            month.setIntValue(0);
            year.setValue(null);
        }
        else
        {
            // Thrown for any non-Date value, and for null when empty dates are not allowed.
            throw new IllegalArgumentException(value + " if not of " + Date.class);
        }
    }
}
