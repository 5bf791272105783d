/*
 * Builds a time-of-day editor inside a compound UI from hour, minute and second integer fields
 * separated by colon labels, and converts between those fields and a Date. createPropertyUIs must
 * run before getValue or setValue, because both look the fields up by the id constants below.
 * Creation ends by loading the current time through setValue.
 */
package com.rentario.propertyeditors;

import static com.rentario.propertyeditors.PropertyInfo.DEFAULT;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class TimeUIDelegate
	implements CompoundUIDelegate
{
	/**
	 * These ids are shared by createPropertyUIs, getValue and setValue to find each field in the
	 * compound UI.
	 */
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private static final String SECOND = "second";

	/**
	 * Spinners are created only when this is true and _readOnly is false; otherwise plain integer
	 * fields are used.
	 */
	private final boolean _addSpinners;
	private final boolean _readOnly;

	public TimeUIDelegate( final boolean addSpinners , final boolean readOnly )
	{
		_addSpinners = addSpinners;
		_readOnly = readOnly;
	}

	@Override
	public void createPropertyUIs( @NotNull final CompoundUI compoundUI )
	{
		final PropertyUIFactory uiFactory = compoundUI.getPropertyUIFactory();

		final boolean addSpinners = _addSpinners;
		final boolean readOnly = _readOnly;

		final PropertyUI hourUI;
		final PropertyUI minuteUI;
		final PropertyUI secondUI;

		// createSpinnerUI takes no read-only flag, so read-only requests fall back to integer UIs;
		// the spinner bounds match the Calendar ranges for HOUR_OF_DAY, MINUTE and SECOND.
		if ( addSpinners && !readOnly )
		{
			hourUI = uiFactory.createSpinnerUI( HOUR , DEFAULT , 0 , 23 );
			minuteUI = uiFactory.createSpinnerUI( MINUTE , DEFAULT , 0 , 59 );
			secondUI = uiFactory.createSpinnerUI( SECOND , DEFAULT , 0 , 59 );
		}
		else
		{
			hourUI = uiFactory.createIntegerUI( HOUR , DEFAULT , readOnly );
			minuteUI = uiFactory.createIntegerUI( MINUTE , DEFAULT , readOnly );
			secondUI = uiFactory.createIntegerUI( SECOND , DEFAULT , readOnly );
		}

		final String separator = ":";
		// The label has a null id, so getValue and setValue never look it up.
		final PropertyUI separatorUI = uiFactory.createLabelUI( null , DEFAULT , separator , false , null , null );

		compoundUI.addPropertyUI( hourUI );
		compoundUI.addPropertyUI( separatorUI );

		compoundUI.addPropertyUI( minuteUI );
		compoundUI.addPropertyUI( separatorUI );

		compoundUI.addPropertyUI( secondUI );

		setValue( compoundUI , new Date() );
	}

	@Override
	public Object getValue( @NotNull final CompoundUI compoundUI )
	{
		final Calendar calendar = Calendar.getInstance();
		// Clearing drops the current date and milliseconds, so fields 13, 5 and 9 give
		// 13:05:09.000 on the calendar's cleared default day.
		calendar.clear();
		calendar.set( Calendar.HOUR_OF_DAY , (Integer)compoundUI.getPropertyUI( HOUR ).getValue() );
		calendar.set( Calendar.MINUTE , (Integer)compoundUI.getPropertyUI( MINUTE ).getValue() );
		calendar.set( Calendar.SECOND , (Integer)compoundUI.getPropertyUI( SECOND ).getValue() );
		return calendar.getTime();
	}

	@Override
	public void setValue( @NotNull final CompoundUI compoundUI , final Object value )
	{
		// A null value also fails this test and so throws.
		if ( value instanceof Date )
		{
			final Calendar calendar = Calendar.getInstance();
			// The default time zone applies, so the hour shown is local time.
			calendar.setTime( (Date)value );

			compoundUI.getPropertyUI( HOUR ).setValue( new Integer( calendar.get( Calendar.HOUR_OF_DAY ) ) );
			compoundUI.getPropertyUI( MINUTE ).setValue( new Integer( calendar.get( Calendar.MINUTE ) ) );
			compoundUI.getPropertyUI( SECOND ).setValue( new Integer( calendar.get( Calendar.SECOND ) ) );
		}
		else
		{
			throw new IllegalArgumentException( value + " is not of " + Date.class );
		}
	}
}
