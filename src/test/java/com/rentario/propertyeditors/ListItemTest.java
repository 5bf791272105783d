package com.rentario.propertyeditors;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Tests how a {@link ListItem} for an enum constant finds its texts in the enum's bundle, and
 * what it shows when a text is missing.
 */
class ListItemTest
{
	/**
	 * Enum with a bundle ({@code ListItemTest$Finish.properties}).
	 */
	enum Finish
	{
		/**
		 * MATT finds its display text in the bundle; GLOSS finds only a description.
		 */
		MATT, GLOSS,

		/**
		 * Constant with a class body of its own.
		 */
		SATIN
		{
			// The class body makes SATIN an instance of an anonymous subclass, so its getClass()
			// is not Finish; with toString changed too, the key must come from the declaring enum
			// and the constant's name.
			@Override
			public String toString()
			{
				return "satin";
			}
		}
	}

	/**
	 * The "Type.CONSTANT" key is tried before the bare "CONSTANT" key; a missing display text
	 * falls back to the constant's name and a missing description or icon to none.
	 */
	@Test
	void takesTextsFromEnumBundleWithDefaults()
	{
		final ListItem matt = new ListItem( Locale.ENGLISH, Finish.MATT );
		assertEquals( "Matt finish", matt.getDisplayValue() );
		assertNull( matt.getDescription() );
		assertNull( matt.getIcon() );

		final ListItem gloss = new ListItem( Locale.ENGLISH, Finish.GLOSS );
		// No display text in the bundle, so the constant's name is shown as it stands.
		assertEquals( "GLOSS", gloss.getDisplayValue() );
		assertEquals( "Shiny", gloss.getDescription() );
	}

	/**
	 * A constant with a class body of its own finds its "Type.CONSTANT" key
	 * too.
	 */
	@Test
	void constantWithClassBodyTakesTypeKey()
	{
		assertEquals( "Satin finish", new ListItem( Locale.ENGLISH, Finish.SATIN ).getDisplayValue() );
	}
}
