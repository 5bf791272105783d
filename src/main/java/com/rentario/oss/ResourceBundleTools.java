package com.rentario.oss;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools to read texts and settings from resource bundles.
 *
 * The bundle of a class is the {@code .properties} bundle whose base name is
 * the fully qualified name of the class (e.g. {@code com/foo/Bar.properties}
 * and {@code com/foo/Bar_nl.properties} for class {@code com.foo.Bar}). The
 * bundle hierarchy of a class combines the bundles of the class and of its
 * superclasses; a key is taken from the most specific bundle that has it.
 * A {@code null} locale means the JVM's default locale.
 */
public class ResourceBundleTools
{
	/**
	 * Only {@code .properties} bundles are used, so a class whose name is used
	 * as bundle base name is never mistaken for a bundle class. A locale
	 * without bundle of its own gets the base bundle, not that of the JVM's
	 * default locale.
	 */
	private static final ResourceBundle.Control PROPERTIES_CONTROL = ResourceBundle.Control.getNoFallbackControl( ResourceBundle.Control.FORMAT_PROPERTIES );

	/**
	 * Utility class.
	 */
	private ResourceBundleTools()
	{
	}

	/**
	 * Get the bundle of the given class.
	 *
	 * @param clazz  Class whose bundle to get.
	 * @param locale Locale to get the bundle for ({@code null} = default locale).
	 *
	 * @return Bundle of the class.
	 *
	 * @throws MissingResourceException if the class has no bundle.
	 */
	@NotNull
	public static ResourceBundle getBundle( @NotNull final Class<?> clazz, @Nullable final Locale locale )
	{
		// Classes of the bootstrap loader report a null loader; getClassLoader then uses the
		// loader of this class instead.
		return getBundle( clazz.getName(), locale, getClassLoader( clazz ) );
	}

	/**
	 * Get the bundle with the given base name.
	 *
	 * @param baseName    Base name of the bundle.
	 * @param locale      Locale to get the bundle for ({@code null} = default locale).
	 * @param classLoader Class loader to load the bundle from.
	 *
	 * @return Bundle.
	 *
	 * @throws MissingResourceException if there is no such bundle.
	 */
	@NotNull
	public static ResourceBundle getBundle( @NotNull final String baseName, @Nullable final Locale locale, @NotNull final ClassLoader classLoader )
	{
		// A null locale is resolved to the default locale at each call, not once.
		return ResourceBundle.getBundle( baseName, ( locale != null ) ? locale : Locale.getDefault(), classLoader, PROPERTIES_CONTROL );
	}

	/**
	 * Get the bundle hierarchy of the given class: the bundles of the class and
	 * its superclasses, searched from the class itself upwards. Classes without
	 * a bundle are skipped.
	 *
	 * @param clazz  Class whose bundle hierarchy to get.
	 * @param locale Locale to get the bundles for ({@code null} = default locale).
	 *
	 * @return Bundle hierarchy.
	 *
	 * @throws MissingResourceException if neither the class nor any of its
	 * superclasses has a bundle.
	 */
	@NotNull
	public static ResourceBundle getBundleHierarchy( @NotNull final Class<?> clazz, @Nullable final Locale locale )
	{
		final List<ResourceBundle> bundles = new ArrayList<>();
		// The order of the list is the search order: the class first, then each superclass. The
		// walk stops before Object.
		for ( Class<?> current = clazz; ( current != null ) && ( current != Object.class ); current = current.getSuperclass() )
		{
			try
			{
				// A class without a bundle is skipped; only when no class in the chain has one
				// does the lookup fail.
				bundles.add( getBundle( current, locale ) );
			}
			catch ( final MissingResourceException ignored )
			{
				// this class has no bundle of its own
			}
		}
		if ( bundles.isEmpty() )
		{
			throw new MissingResourceException( "No resource bundle for " + clazz.getName() + " or its superclasses", clazz.getName(), "" );
		}
		// The hierarchy reports the requested locale, not the locale of any of its bundles. The
		// format methods use that locale.
		return new HierarchyBundle( ( locale != null ) ? locale : Locale.getDefault(), bundles );
	}

	/**
	 * Get string from bundle, or the given default if there is no bundle, no
	 * key or no such entry.
	 *
	 * @param bundle       Bundle to read from; may be {@code null}.
	 * @param key          Key of the string; may be {@code null}.
	 * @param defaultValue Value to return if the string is not found.
	 *
	 * @return String from the bundle; {@code defaultValue} if not found.
	 */
	@Nullable
	public static String getString( @Nullable final ResourceBundle bundle, @Nullable final String key, @Nullable final String defaultValue )
	{
		String result = defaultValue;
		// ResourceBundle.getString throws on a null key, so a null key gives the default instead.
		if ( ( bundle != null ) && ( key != null ) )
		{
			try
			{
				result = bundle.getString( key );
			}
			catch ( final MissingResourceException ignored )
			{
				// use default
			}
		}
		return result;
	}

	/**
	 * Get string from the bundle hierarchy of a class.
	 *
	 * @param locale Locale to get the string for.
	 * @param clazz  Class whose bundle hierarchy to use.
	 * @param key    Key of the string.
	 *
	 * @return String.
	 *
	 * @throws MissingResourceException if the string is not found.
	 */
	@NotNull
	public static String getString( @Nullable final Locale locale, @NotNull final Class<?> clazz, @NotNull final String key )
	{
		return getBundleHierarchy( clazz, locale ).getString( key );
	}

	/**
	 * Get the text for an enum constant from the bundle hierarchy of its enum
	 * type. See {@link #getString(ResourceBundle, Enum)} for the keys.
	 *
	 * @param locale Locale to get the text for.
	 * @param value  Enum constant.
	 *
	 * @return Text for the enum constant.
	 *
	 * @throws MissingResourceException if no text is found.
	 */
	@NotNull
	public static String getString( @Nullable final Locale locale, @NotNull final Enum<?> value )
	{
		return getString( getBundleHierarchy( value.getDeclaringClass(), locale ), value );
	}

	/**
	 * Get the text for an enum constant from a bundle. The key
	 * {@code <EnumType>.<CONSTANT>} is tried first, then {@code <CONSTANT>}.
	 *
	 * @param bundle Bundle to read from.
	 * @param value  Enum constant.
	 *
	 * @return Text for the enum constant.
	 *
	 * @throws MissingResourceException if no text is found.
	 */
	@NotNull
	public static String getString( @NotNull final ResourceBundle bundle, @NotNull final Enum<?> value )
	{
		// The key with the type name is tried first ("Color.RED" before "RED"), so one bundle can
		// hold texts for constants of several enums. getSimpleName of a nested enum has no outer
		// class name.
		final String result = getString( bundle, value.getDeclaringClass().getSimpleName() + '.' + value.name(), null );
		// The second lookup is not caught, so if both keys are missing, MissingResourceException
		// reaches the caller.
		return ( result != null ) ? result : bundle.getString( value.name() );
	}

	/**
	 * Get integer from bundle.
	 *
	 * @param bundle       Bundle to read from; may be {@code null}.
	 * @param key          Key of the integer.
	 * @param defaultValue Value to return if there is no such entry.
	 *
	 * @return Integer from the bundle; {@code defaultValue} if not found or
	 * if the entry is not an integer (e.g. a label under the same key).
	 */
	public static int getInt( @Nullable final ResourceBundle bundle, @NotNull final String key, final int defaultValue )
	{
		final String value = getString( bundle, key, null );
		try
		{
			// An entry that is not a number gives the default rather than an exception. Spaces
			// around the number are allowed.
			return ( value != null ) ? Integer.parseInt( value.trim() ) : defaultValue;
		}
		catch ( final NumberFormatException ignored )
		{
			return defaultValue;
		}
	}

	/**
	 * Get list of strings from bundle. The entry holds the strings separated by
	 * commas; spaces around each string are removed.
	 *
	 * @param bundle Bundle to read from.
	 * @param key    Key of the list.
	 *
	 * @return Strings in the list.
	 *
	 * @throws MissingResourceException if there is no such entry.
	 */
	@NotNull
	public static String[] getStringList( @NotNull final ResourceBundle bundle, @NotNull final String key )
	{
		final String value = bundle.getString( key );
		// A blank entry gives an empty array.
		return value.trim().isEmpty() ? new String[ 0 ] : TextTools.tokenize( value, ',', true ).toArray( new String[ 0 ] );
	}

	/**
	 * Format a message from a bundle with {@link MessageFormat}, using the
	 * locale of the bundle.
	 *
	 * @param bundle    Bundle to read the pattern from.
	 * @param key       Key of the pattern.
	 * @param arguments Arguments of the message.
	 *
	 * @return Formatted message.
	 *
	 * @throws MissingResourceException if the pattern is not found.
	 */
	@NotNull
	public static String format( @NotNull final ResourceBundle bundle, @NotNull final String key, final Object... arguments )
	{
		return format( bundle.getLocale(), bundle, key, arguments );
	}

	/**
	 * Format a message from a bundle with {@link MessageFormat}.
	 *
	 * @param locale    Locale to format numbers and dates for.
	 * @param bundle    Bundle to read the pattern from.
	 * @param key       Key of the pattern.
	 * @param arguments Arguments of the message.
	 *
	 * @return Formatted message.
	 *
	 * @throws MissingResourceException if the pattern is not found.
	 */
	@NotNull
	public static String format( @Nullable final Locale locale, @NotNull final ResourceBundle bundle, @NotNull final String key, final Object... arguments )
	{
		// MessageFormat treats a single quote as an escape, so a literal apostrophe in the pattern
		// must be written as two. A malformed pattern throws IllegalArgumentException.
		return new MessageFormat( bundle.getString( key ), ( locale != null ) ? locale : Locale.getDefault() ).format( arguments );
	}

	/**
	 * Format a message from the bundle hierarchy of a class with
	 * {@link MessageFormat}.
	 *
	 * @param locale    Locale to get the pattern for and format with.
	 * @param clazz     Class whose bundle hierarchy to use.
	 * @param key       Key of the pattern.
	 * @param arguments Arguments of the message.
	 *
	 * @return Formatted message.
	 *
	 * @throws MissingResourceException if the pattern is not found.
	 */
	@NotNull
	public static String format( @Nullable final Locale locale, @NotNull final Class<?> clazz, @NotNull final String key, final Object... arguments )
	{
		// The same locale both selects the bundles and formats numbers and dates.
		return format( locale, getBundleHierarchy( clazz, locale ), key, arguments );
	}

	/**
	 * Get class loader to load the bundles of a class with.
	 *
	 * @param clazz Class.
	 *
	 * @return Class loader.
	 */
	@NotNull
	private static ClassLoader getClassLoader( @NotNull final Class<?> clazz )
	{
		final ClassLoader classLoader = clazz.getClassLoader();
		return ( classLoader != null ) ? classLoader : ResourceBundleTools.class.getClassLoader();
	}

	/**
	 * Bundle that searches a list of bundles in order.
	 */
	private static class HierarchyBundle
	extends ResourceBundle
	{
		/**
		 * Locale of the bundle.
		 */
		@NotNull
		private final Locale _locale;

		/**
		 * Bundles to search, most specific first.
		 */
		@NotNull
		private final List<ResourceBundle> _bundles;

		/**
		 * Create bundle.
		 *
		 * @param locale  Locale of the bundle.
		 * @param bundles Bundles to search, most specific first.
		 */
		HierarchyBundle( @NotNull final Locale locale, @NotNull final List<ResourceBundle> bundles )
		{
			_locale = locale;
			_bundles = bundles;
		}

		@Override
		public Locale getLocale()
		{
			return _locale;
		}

		@Override
		protected Object handleGetObject( @NotNull final String key )
		{
			Object result = null;
			for ( final ResourceBundle bundle : _bundles )
			{
				// containsKey also looks in a bundle's locale parents, so a key in any locale of a
				// more specific class wins over the superclass bundles. When no bundle has the
				// key, null makes getObject throw MissingResourceException.
				if ( bundle.containsKey( key ) )
				{
					result = bundle.getObject( key );
					break;
				}
			}
			return result;
		}

		@NotNull
		@Override
		public Enumeration<String> getKeys()
		{
			// A key found in several bundles is listed once, in the order it is first met.
			final Set<String> keys = new LinkedHashSet<>();
			for ( final ResourceBundle bundle : _bundles )
			{
				keys.addAll( bundle.keySet() );
			}
			return Collections.enumeration( keys );
		}
	}
}
