package com.rentario.rom;

import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.jetbrains.annotations.Nullable;

/**
 * ROM exception.
 *
 */
public class RomException
	extends Exception
{
	/**
	 * Class version identifier for serialization.
	 */
	private static final long serialVersionUID = 63000202722079459L;

	/**
	 * Severity constant: SEVERE (the operation that caused this exception did
	 * not succeed).
	 */
	public static final int SEVERE = 1;

	/**
	 * Severity constant: FATAL (invalidated internal state detected by this
	 * exception).
	 */
	public static final int FATAL = 2;

	/**
	 * Source of the exception.
	 */
	@Nullable
	private final transient RomObject _source;

	/**
	 * Message arguments.
	 */
	private final List<Object> _arguments;

	/**
	 * Severity.
	 */
	private final int _severity;

	/**
	 * Constructor.
	 * <p/>
	 * Any argument of type {@link LocalizableString} is converted to a
	 * localized message string when {@link #getHumanReadableMessage(Locale)}
	 * is called. Any other arguments are converted to strings when the
	 * message is actually formatted, using the {@link MessageFormat} class.
	 *
	 * @param source    Source of the exception.
	 * @param severity  Severity ({@link #SEVERE} or {@link #FATAL}).
	 * @param message   Message as key to resource bundle.
	 * @param arguments Message arguments as passed to {@link
	 *                  MessageFormat#format(String, Object...)}.
	 */
	public RomException( @Nullable final RomObject source, final int severity, final String message, final Object... arguments )
	{
		super( message );
		_source = source;
		_severity = severity;
		// Both null and empty varargs become the shared empty list, so getHumanReadableMessage()
		// can test isEmpty() without a null check.
		_arguments = ( ( arguments == null ) || ( arguments.length == 0 ) ) ? Collections.emptyList() : Arrays.asList( arguments );
	}

	/**
	 * @return Severity; {@link #SEVERE} or {@link #FATAL}.
	 */
	public int getSeverity()
	{
		return _severity;
	}

	/**
	 * @return Source of the exception; can be {@code null}.
	 */
	@Nullable
	public RomObject getSource()
	{
		return _source;
	}

	/**
	 * @return Message arguments.
	 *
	 * @see #getHumanReadableMessage(Locale)
	 */
	public List<Object> getArguments()
	{
		return Collections.unmodifiableList( _arguments );
	}

	@Override
	public String toString()
	{
		final Class<?> clazz = getClass();
		return clazz.getName() + "[source=" + TextTools.quote( getSource() ) +
		       ", severity=" + getSeverity() +
		       ", message=" + TextTools.quote( getLocalizedMessage() ) +
		       ", arguments=" + getArguments() + ']';
	}

	/**
	 * Get localized message for this exception.
	 *
	 * @param locale Locale to localize to.
	 *
	 * @return Human readable and localized error message.
	 */
	public String getHumanReadableMessage( final Locale locale )
	{
		String result;

		final RomObject source = getSource();
		final String message = getMessage();
		final List<Object> arguments = getArguments();

		if ( message == null )
		{
			// With no message key, the result names only the source class, for example "[Foo.?]",
			// and no arguments are formatted.
			final String sourceName = ( source == null ) ? "&lt;unknown source&gt;" : source.getClassName();
			result = '[' + sourceName + ".?" + ']';
		}
		else
		{
			result = null;

			if ( source != null )
			{
				try
				{
					// Lookup order is the source class's own bundle hierarchy first, then the
					// model bundle keyed by each class name up the superclass chain, and then the
					// bare key in the model bundle.
					final ResourceBundle sourceBundle = ResourceBundleTools.getBundleHierarchy( source.getClass(), locale );
					result = sourceBundle.getString( message );
				}
				catch ( final MissingResourceException ignored )
				{
					// not found
				}
				if ( result == null )
				{
					final RomModel<?> rom = source.getROM();
					try
					{
						final ResourceBundle modelBundle = ResourceBundleTools.getBundleHierarchy( rom.getClass(), locale );

						Class<?> sourceClass = source.getClass();
						// The walk stops before RomObject itself, so keys are tried only for
						// model-specific classes, most specific first; for example, "Sub.key",
						// then "Base.key".
						while ( ( result == null ) && ( sourceClass != null ) && !RomObject.class.equals( sourceClass ) )
						{
							// Passing null as the default turns a missing key into null rather
							// than an exception, so the loop can go on to the superclass.
							result = ResourceBundleTools.getString( modelBundle, rom.getClassName( sourceClass ) + '.' + message, null );
							sourceClass = sourceClass.getSuperclass();
						}

						if ( result == null )
							result = ResourceBundleTools.getString( modelBundle, message, null );
					}
					catch ( final MissingResourceException ignored )
					{
						// not found
					}
				}
			}

			// If no bundle has the key, the key itself is used as the message pattern.
			if ( result == null )
				result = message;

			if ( !arguments.isEmpty() )
			{
				try
				{
					/*
					 * Replace all LocalizableString arguments with their localized
					 * versions because the MessageFormat class does not format
					 * those objects.
					 */
					final Object[] argumentsArray = arguments.toArray();
					for ( int i = 0; i < argumentsArray.length; i++ )
					{
						final Object arg = argumentsArray[ i ];
						if ( arg instanceof LocalizableString )
							argumentsArray[ i ] = ( (LocalizableString)arg ).get( locale );
					}

					// Formatting runs only when there are arguments, so a text without arguments
					// keeps its apostrophes and braces as written.
					result = MessageFormat.format( result, argumentsArray );
				}
				catch ( final Exception cause )
				{
					// A pattern that cannot be formatted becomes an unchecked exception that
					// carries both the pattern and the arguments.
					throw new IllegalArgumentException( "Failed to format message '" + result + "' with arguments: " + arguments, cause );
				}
			}
		}

		return result;
	}

}
