package com.rentario.oss;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * {@link LocalizableString} made of parts that are joined in order: fixed
 * texts and other localizable strings, which are localized when the text is
 * asked for.
 */
public class CompositeLocalizableString
extends AbstractLocalizableString
{
	/**
	 * Parts: {@link String} or {@link LocalizableString} objects.
	 */
	private final List<Object> _parts = new ArrayList<>();

	/**
	 * Append a part: a {@link LocalizableString} is localized when the text is
	 * asked for; any other object is appended as its string form now (as
	 * {@link StringBuilder#append(Object)} does, so {@code null} gives
	 * "null").
	 *
	 * @param part Part to append.
	 */
	public void append( @Nullable final Object part )
	{
		// A part that is not localizable becomes a string now, so later changes to a mutable
		// object do not change the text.
		_parts.add( ( part instanceof LocalizableString ) ? part : String.valueOf( part ) );
	}

	/**
	 * Test whether nothing was appended.
	 *
	 * @return {@code true} if this has no parts.
	 */
	public boolean isEmpty()
	{
		return _parts.isEmpty();
	}

	@Override
	public String get( @Nullable final Locale locale )
	{
		final StringBuilder result = new StringBuilder();
		for ( final Object part : _parts )
		{
			// Localizable parts are localized again on each call, so the same object can give a
			// different text for each locale.
			result.append( ( part instanceof LocalizableString ) ? ( (LocalizableString)part ).get( locale ) : part );
		}
		return result.toString();
	}
}
