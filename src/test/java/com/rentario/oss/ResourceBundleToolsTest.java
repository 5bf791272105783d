package com.rentario.oss;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/**
 * Tests the bundle hierarchy of {@link ResourceBundleTools} and what its readers give when a
 * bundle or an entry is missing.
 */
class ResourceBundleToolsTest
{
	/**
	 * Class with a bundle.
	 */
	static class Base
	{
	}

	/**
	 * Subclass with a bundle of its own (and a Dutch one).
	 */
	static class Derived
	extends Base
	{
	}

	/**
	 * Subclass without a bundle of its own.
	 */
	static class Plain
	extends Derived
	{
	}

	/**
	 * A key is taken from the most specific bundle of the class and its superclasses, in the
	 * language of the locale if there is one.
	 */
	@Test
	void searchesBundlesOfSuperclasses()
	{
		// This relies on bundle resources for Base and Derived beside this test. Plain has none,
		// so its hierarchy starts at Derived.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( Plain.class, Locale.ENGLISH );
		assertEquals( "Derived title", bundle.getString( "title" ) );
		// A key that only Base has is still found through Derived's bundle.
		assertEquals( "From base", bundle.getString( "baseOnly" ) );
		assertThrows( MissingResourceException.class, () -> bundle.getString( "missing" ) );

		// The Dutch locale picks Derived's Dutch bundle.
		assertEquals( "Afgeleide titel", ResourceBundleTools.getString( new Locale( "nl" ), Plain.class, "title" ) );
		// The arguments 2 and 3 are filled into the message pattern.
		assertEquals( "Panel 2 of 3", ResourceBundleTools.format( Locale.ENGLISH, Plain.class, "message", 2, 3 ) );
		assertArrayEquals( new String[] { "one", "two", "three" }, ResourceBundleTools.getStringList( bundle, "choicesValues" ) );
		// getBundle looks only for the class's own bundle, and Plain has none.
		assertThrows( MissingResourceException.class, () -> ResourceBundleTools.getBundle( Plain.class, Locale.ENGLISH ) );
	}

	/**
	 * Readers that take a default give it for a missing entry, a missing key or a missing bundle;
	 * without a default, a missing entry or a class without any bundle is an error.
	 */
	@Test
	void givesDefaultsForMissingEntries()
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( Derived.class, Locale.ENGLISH );
		assertEquals( "Derived title", ResourceBundleTools.getString( bundle, "title", "default" ) );
		assertEquals( "default", ResourceBundleTools.getString( bundle, "missing", "default" ) );
		// A null key with a null default gives null instead of throwing.
		assertNull( ResourceBundleTools.getString( bundle, null, null ) );
		// A missing bundle also gives the default.
		assertEquals( "default", ResourceBundleTools.getString( null, "title", "default" ) );
		assertEquals( 12, ResourceBundleTools.getInt( bundle, "count", -1 ) );
		assertEquals( -1, ResourceBundleTools.getInt( bundle, "missing", -1 ) );
		// Neither String nor any of its superclasses has a bundle.
		assertThrows( MissingResourceException.class, () -> ResourceBundleTools.getBundleHierarchy( String.class, Locale.ENGLISH ) );
		// Without a default, a missing entry throws even though Derived has bundles.
		assertThrows( MissingResourceException.class, () -> ResourceBundleTools.getString( Locale.ENGLISH, Derived.class, "missing" ) );
	}
}
