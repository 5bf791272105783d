/*
 * Edits a single Date by running a date delegate and a time delegate on one CompoundUI. Both
 * delegates add their sub-UIs to the same compound UI, date first, and on setValue each receives
 * the same whole value. getValue merges the day from the date part with the clock time from the
 * time part.
 */
package com.rentario.propertyeditors;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Delegate for {@link CompoundUI} that edits a {@link Date} object using
 * a date delegate and a time delegate.
 *
 */
public class DateTimeUIDelegate
implements CompoundUIDelegate
{
    /**
     * Both delegates get the addSpinners and readOnly flags; only the date delegate gets the
     * locale and the year range.
     */
    private final DateUIDelegate _date;
    private final TimeUIDelegate _time;

    public DateTimeUIDelegate( Locale locale, final boolean addSpinners, final boolean readOnly, final int firstYear, final int lastYear )
    {
        _date = new DateUIDelegate( locale, addSpinners, readOnly, firstYear, lastYear );
        _time = new TimeUIDelegate( addSpinners, readOnly );
    }

    @Override
    public void createPropertyUIs( @NotNull final CompoundUI compoundUI )
    {
        _date.createPropertyUIs( compoundUI );
        _time.createPropertyUIs( compoundUI );
    }

    @Override
    public Object getValue( @NotNull final CompoundUI compoundUI )
    {
        // An empty date makes the whole value null, whatever the time fields hold.
        Date date = (Date)_date.getValue( compoundUI );
        if ( date == null )
        {
            return null;
        }
        final Date time = (Date)_time.getValue( compoundUI );

        final Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime( time );

        // Starts from the date's calendar fields in the default time zone and overwrites hour,
        // minute and second from the time. For a time of 14:30:05 the result is the chosen day at
        // 14:30:05, and milliseconds are kept from the date value.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime( date );
        calendar.set( Calendar.HOUR_OF_DAY, timeCalendar.get( Calendar.HOUR_OF_DAY ) );
        calendar.set( Calendar.MINUTE     , timeCalendar.get( Calendar.MINUTE      ) );
        calendar.set( Calendar.SECOND     , timeCalendar.get( Calendar.SECOND      ) );

        return calendar.getTime();
    }

    @Override
    public void setValue( @NotNull final CompoundUI compoundUI, Object value )
    {
        // The full value goes to both delegates, date first and then time.
        _date.setValue( compoundUI, value );
        _time.setValue( compoundUI, value );
    }
}
