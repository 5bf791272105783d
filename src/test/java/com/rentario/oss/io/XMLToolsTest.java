package com.rentario.oss.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;

import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelXMLWriter;
import com.rentario.rom.xml.XMLParser;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * Tests {@link XMLTools} as the model XML parser and writer use it: an external object's element
 * is kept as a DOM tree and its children are written back; elements of other namespaces are
 * skipped.
 */
class XMLToolsTest
{
	/**
	 * Model with an external root object whose element has child elements, text and an element
	 * in another namespace.
	 */
	private static final String MODEL = "<?xml version=\"1.0\"?>\n" +
	                                    "<model xmlns=\"http://www.rentario.com/2009/rom\" xmlns:x=\"urn:x\" root=\"1\">\n" +
	                                    "  <x:extension><object id=\"9\" class=\"Skipped\"/></x:extension>\n" +
	                                    "  <object id=\"1\" class=\"Cabinet\" external=\"42\"><name lang=\"nl\">Kast &amp; co</name><x:note x:kind=\"a\"/></object>\n" +
	                                    "</model>\n";

	/**
	 * The external object's content survives a parse, write and parse again.
	 */
	@Test
	void externalObjectElementRoundTrips()
	throws Exception
	{
		// The x:extension element is in another namespace and is skipped, so object 9 never enters
		// the model.
		final Model model = XMLParser.parseModel( MODEL );
		final Element element = model.getRoot().getObjectElement();
		assertEquals( "object", element.getLocalName() );
		// The &amp; entity arrives decoded in the kept DOM tree.
		assertEquals( "Kast & co", element.getElementsByTagNameNS( "http://www.rentario.com/2009/rom", "name" ).item( 0 ).getTextContent() );

		final StringWriter xml = new StringWriter();
		// The writer must write back the kept element's children, including the foreign x:note.
		new ModelXMLWriter( xml ).writeModel( model );

		final Model reread = XMLParser.parseModel( xml.toString() );
		// external="42" must survive the round trip as the external ID.
		assertEquals( 42, reread.getRoot().getExternalID() );
		final Element rereadElement = reread.getRoot().getObjectElement();
		final Element name = (Element)rereadElement.getElementsByTagNameNS( "http://www.rentario.com/2009/rom", "name" ).item( 0 );
		assertEquals( "Kast & co", name.getTextContent() );
		assertEquals( "nl", name.getAttribute( "lang" ) );
		// The foreign-namespace child inside an external object is kept, unlike the top-level one,
		// and its prefixed attribute is kept with it.
		final Element note = (Element)rereadElement.getElementsByTagNameNS( "urn:x", "note" ).item( 0 );
		assertEquals( "a", note.getAttributeNS( "urn:x", "kind" ) );
	}
}
