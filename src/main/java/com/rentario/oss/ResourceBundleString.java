package com.rentario.oss;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link LocalizableString} whose text is an entry in the bundle hierarchy of
 * a class (see {@link ResourceBundleTools#getBundleHierarchy}).
 */
public class ResourceBundleString
extends AbstractLocalizableString
implements Serializable
{
	private static final long serialVersionUID = -3203760455011853437L;

	/**
	 * Form written by {@link #toString()}: {@code <class name>#<key>}.
	 */
	private static final Pattern FORMAT = Pattern.compile( "([\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*(?:\\.[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*)*)#([^=#\\s]+)" );

	/**
	 * Class whose bundle hierarchy holds the text.
	 */
	@NotNull
	private final Class<?> _bundleClass;

	/**
	 * Key of the text in the bundle.
	 */
	@NotNull
	private final String _key;

	/**
	 * Create string for an entry in the bundle hierarchy of a class.
	 *
	 * @param bundleClass Class whose bundle hierarchy holds the text.
	 * @param key         Key of the text in the bundle.
	 */
	public ResourceBundleString( @NotNull final Class<?> bundleClass, @NotNull final String key )
	{
		_bundleClass = bundleClass;
		_key = key;
	}

	/**
	 * Parse the form written by {@link #toString()}.
	 *
	 * @param string String to parse.
	 *
	 * @return Resource bundle string.
	 *
	 * @throws IllegalArgumentException if the string does not have that form
	 * or names a class that can't be found.
	 */
	@NotNull
	public static ResourceBundleString parse( @Nullable final String string )
	{
		final Matcher matcher = ( string != null ) ? FORMAT.matcher( string ) : null;
		if ( ( matcher == null ) || !matcher.matches() )
		{
			throw new IllegalArgumentException( "Not a resource bundle string: " + TextTools.quote( string ) );
		}

		final Class<?> bundleClass;
		try
		{
			// Passing false does not initialize the class, so parsing runs no static initializers.
			// The class is looked up through this class's loader.
			bundleClass = Class.forName( matcher.group( 1 ), false, ResourceBundleString.class.getClassLoader() );
		}
		catch ( final ClassNotFoundException e )
		{
			throw new IllegalArgumentException( "Unknown class in resource bundle string: " + TextTools.quote( string ), e );
		}
		return new ResourceBundleString( bundleClass, matcher.group( 2 ) );
	}

	/**
	 * Get the text from the bundle hierarchy.
	 *
	 * @param locale Locale to get the text for.
	 *
	 * @return Text.
	 *
	 * @throws java.util.MissingResourceException if the entry is missing.
	 */
	@Override
	public String get( @Nullable final Locale locale )
	{
		return ResourceBundleTools.getString( locale, _bundleClass, _key );
	}

	@Override
	public boolean equals( final Object object )
	{
		// Classes are compared by identity, so the same name loaded by two class loaders is not
		// equal. The && binds before the ||.
		return ( object == this ) || ( object instanceof ResourceBundleString ) && ( _bundleClass == ( (ResourceBundleString)object )._bundleClass ) && _key.equals( ( (ResourceBundleString)object )._key );
	}

	@Override
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal strings hash equally.
		return _bundleClass.hashCode() * 31 + _key.hashCode();
	}

	/**
	 * Get the form read by {@link #parse(String)}.
	 *
	 * @return {@code <class name>#<key>}.
	 */
	@Override
	public String toString()
	{
		return _bundleClass.getName() + '#' + _key;
	}
}
