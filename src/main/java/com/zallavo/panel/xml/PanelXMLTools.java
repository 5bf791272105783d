package com.zallavo.panel.xml;

import com.rentario.oss.io.XMLTools;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Utility methods used to simplify XML I/O.
 */
final class PanelXMLTools
{
	/**
	 * Returns schema for specified namespace URI.
	 *
	 * @param namespaceURI Namespace URI of desired schema.
	 *
	 * @return Schema.
	 *
	 * @throws org.xml.sax.SAXException if an error occurs while reading the schema.
	 */
	static Schema getSchema( final String namespaceURI )
	throws SAXException
	{
		final Schema result;

		// Only the panel specification namespace is supported; any other value, null included, is
		// rejected.
		if ( PanelXMLConstants.NUMDATA_PANEL_SPECIFICATION_NS_URI.equals( namespaceURI ) )
		{
			result = getSchemaFromResource( PanelXMLConstants.NUMDATA_PANEL_SPECIFICATION_SCHEMA );
		}
		else
		{
			throw new IllegalArgumentException( "namespaceURI: " + namespaceURI );
		}

		return result;
	}

	/**
	 * Loads a schema from a resource next to this class.
	 *
	 * @param resourceName Name of resource to be used as source for the schema.
	 *
	 * @return Schema.
	 *
	 * @throws org.xml.sax.SAXException if an error occurs while reading the schema.
	 */
	private static Schema getSchemaFromResource( final String resourceName )
	throws SAXException
	{
		// The resource name is resolved relative to this class's package.
		final InputStream in = PanelXMLTools.class.getResourceAsStream( resourceName );
		if ( in == null )
		{
			// A missing schema resource means the build is incomplete, so this fails as an
			// assertion rather than a checked exception.
			throw new AssertionError( "Missing resource: " + resourceName );
		}

		try
		{
			final Source source = new StreamSource( in );
			final SchemaFactory factory = XMLTools.createSchemaFactory();
			return factory.newSchema( source );
		}
		finally
		{
			// The stream is closed whether or not schema creation succeeds; a close failure is
			// ignored so it cannot hide a SAXException.
			try
			{
				in.close();
			}
			catch ( final IOException ignored )
			{
			}
		}
	}

	private PanelXMLTools()
	{
	}
}
