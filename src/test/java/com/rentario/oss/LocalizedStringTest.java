package com.rentario.oss;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Tests which text a {@link LocalizedString} gives for a locale, the rule that article
 * descriptions and display names rest on.
 */
class LocalizedStringTest
{
	/**
	 * A locale gets its own text, else that of its language, else the default text; without a
	 * default text only {@link LocalizedString#get()} gives the text of another language.
	 */
	@Test
	void fallsBackToLanguageThenDefault()
	{
		final LocalizedString text = new LocalizedString( "Door" );
		text.set( "nl", "Deur" );
		text.set( new Locale( "nl", "BE" ), "Deur (BE)" );

		assertEquals( "Deur (BE)", text.get( new Locale( "nl", "BE" ) ) );
		// nl_NL has no text of its own, so the text for nl is given.
		assertEquals( "Deur", text.get( new Locale( "nl", "NL" ) ) );
		assertEquals( "Door", text.get( Locale.GERMAN ) );
		// A null locale gets the default text.
		assertEquals( "Door", text.get( (Locale)null ) );

		final LocalizedString dutchOnly = new LocalizedString();
		assertTrue( dutchOnly.isEmpty() );
		dutchOnly.set( "nl", "Lade" );
		// Without a default text, a locale of another language gets null even though a Dutch text
		// exists.
		assertNull( dutchOnly.get( Locale.ENGLISH ) );
		// The second argument is given in place of that null.
		assertEquals( "Drawer?", dutchOnly.get( Locale.ENGLISH, "Drawer?" ) );
		assertEquals( "Lade", dutchOnly.get() );
		assertFalse( dutchOnly.isEmpty() );
	}
}
