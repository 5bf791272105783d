package com.rentario.rom;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Locale;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import org.json.JSONObject;
import org.json.JSONWriter;
import org.junit.jupiter.api.Test;

/**
 * Tests how a model keeps its localized strings and nested properties in JSON through
 * {@link DefaultExternalObjectLibrary}.
 */
class DefaultExternalObjectLibraryTest
{
	/**
	 * Nested properties come back with their nesting, and plain values that merely contain
	 * ':' or '#' stay plain; a localized string comes back with all its languages.
	 */
	@Test
	void externalObjectsSurviveJson()
	{
		final NestedProperties properties = new NestedProperties();
		properties.set( "width", 600 );
		// Plain values containing '#' and ':' must come back as plain strings, not as something
		// nested or encoded.
		properties.set( "colour", "#FF0000" );
		properties.set( "url", "http://localhost/a=b" );
		final NestedProperties hinge = properties.getNested( "hinge" );
		hinge.set( "side", "left" );
		// Two levels of nesting below the top.
		hinge.getNested( "screw" ).set( "length", 16.5 );

		final NestedProperties readProperties = new NestedProperties();
		readBack( properties, readProperties );
		assertEquals( properties, readProperties );
		assertEquals( "#FF0000", readProperties.getProperty( "colour" ) );
		// The number must come back as 16.5 through the nested levels.
		assertEquals( 16.5, readProperties.getNested( "hinge" ).getNested( "screw" ).getDouble( "length" ) );

		final LocalizedString text = new LocalizedString( "Door" );
		text.set( "nl", "Deur" );
		// The target starts with another text, so equality shows that reading replaces what was
		// there.
		final LocalizedString readText = new LocalizedString( "old" );
		readBack( text, readText );
		assertEquals( text, readText );
		assertEquals( "Deur", readText.get( new Locale( "nl" ) ) );
	}

	/**
	 * Writes an object to JSON and reads it into another.
	 *
	 * @param object Object to write.
	 * @param target Object to read into.
	 */
	private static void readBack( final Object object, final Object target )
	{
		final DefaultExternalObjectLibrary library = new DefaultExternalObjectLibrary();
		final StringWriter out = new StringWriter();
		final JSONWriter writer = new JSONWriter( out );
		// writeObject writes into an open JSON object; the members it writes are read back from
		// "__data".
		writer.object();
		library.writeObject( writer, object );
		writer.endObject();
		library.readObject( target, new JSONObject( out.toString() ).getJSONObject( "__data" ) );
	}
}
