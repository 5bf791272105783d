package com.rentario.oss;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link LocalizableString} whose text is a message pattern in the bundle
 * hierarchy of a class, formatted with fixed arguments (see
 * {@link ResourceBundleTools#format(Locale, Class, String, Object...)}).
 */
public class ResourceBundleMessageFormatString
extends AbstractLocalizableString
{
	/**
	 * Class whose bundle hierarchy holds the pattern.
	 */
	@NotNull
	private final Class<?> _bundleClass;

	/**
	 * Key of the pattern in the bundle.
	 */
	@NotNull
	private final String _key;

	/**
	 * Arguments of the message.
	 */
	private final Object[] _arguments;

	/**
	 * Create string for a message.
	 *
	 * @param bundleClass Class whose bundle hierarchy holds the pattern.
	 * @param key         Key of the pattern in the bundle.
	 * @param arguments   Arguments of the message.
	 */
	public ResourceBundleMessageFormatString( @NotNull final Class<?> bundleClass, @NotNull final String key, final Object... arguments )
	{
		_bundleClass = bundleClass;
		_key = key;
		// The copy keeps later changes to the caller's array out of the message; the argument
		// objects themselves are shared. Passing a null array throws here.
		_arguments = arguments.clone();
	}

	@Override
	public String get( @Nullable final Locale locale )
	{
		// A null locale is passed on, so pattern and formatting use the JVM's default locale at
		// the time of the call.
		return ResourceBundleTools.format( locale, _bundleClass, _key, _arguments );
	}
}
