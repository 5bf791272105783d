package com.rentario.oss;

/**
 * Base class for {@link LocalizableString} implementations. Its string form
 * is the text that is not bound to a locale.
 */
public abstract class AbstractLocalizableString
implements LocalizableString
{
	@Override
	public String toString()
	{
		// The null locale asks for the text that is not bound to any locale.
		return get( null );
	}
}
