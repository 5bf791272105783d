/*
 * Serves LocalizedString and NestedProperties objects as external objects that are created new on
 * request rather than looked up, and converts them to and from XML and JSON. Integer lookups
 * accept only the ID -1, the same ID that getExternalObjectID returns for every supported object,
 * so a stored ID reads back as a new instance that readObject then fills. The XML and JSON writers
 * and readers mirror each other: a localized string becomes one entry per locale, and properties
 * recurse wherever a value parses as nested properties through PropertyTools.fromString. Each
 * reader clears its target before filling it, so no earlier content survives a read.
 */
package com.rentario.rom;

import ab.xml.XMLException;
import ab.xml.XMLWriter;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.json.JSONWriter;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Default external object library. Supports {@link LocalizedString} and
 * {@link NestedProperties} objects.
 *
 */
class DefaultExternalObjectLibrary
implements ExternalObjectLibrary
{
	public boolean providesExternalObjects( @NotNull final Class<?> clazz )
	{
		// The check runs from the supported types to clazz, so clazz must be one of them or a
		// subtype.
		return LocalizedString.class.isAssignableFrom( clazz ) || NestedProperties.class.isAssignableFrom( clazz );
	}

	public <T> T getExternalObjectByID( @NotNull final Class<T> clazz , final int id )
	{
		final T result;
		// This check runs the other way, from clazz to LocalizedString, so a supertype such as
		// Object.class also matches; because this branch comes first, Object.class yields a
		// LocalizedString.
		if ( clazz.isAssignableFrom( LocalizedString.class ) )
		{
			// Any ID other than -1 throws; getExternalObjectsByID relies on this exception to drop
			// such IDs.
			if ( id != -1 )
				throw new IllegalArgumentException( clazz.getName() + " requested with invalid ID: " + id );

			// Every call builds a new instance, so two lookups of -1 never return the same object.
			result = clazz.cast( new LocalizedString() );
		}
		else if ( clazz.isAssignableFrom( NestedProperties.class ) )
		{
			if ( id != -1 )
				throw new IllegalArgumentException( clazz.getName() + " requested with invalid ID: " + id );

			result = clazz.cast( new NestedProperties() );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + clazz + "' id " + id );
		}
		return result;
	}

	public <T> Collection<T> getExternalObjectsByID( @NotNull final Class<T> clazz , @NotNull final Collection<Integer> ids )
	{
		// Checked first so that an unsupported class fails as a whole, instead of quietly giving
		// an empty collection because each per-ID failure below is swallowed.
		if ( !providesExternalObjects( clazz ) )
			throw new IllegalArgumentException( "Unsupported '" + clazz + "' ids " + ids );

		// Example: for LocalizedString and ids [-1, 5, -1] the loop adds two new instances and
		// drops 5.
		Collection<T> result = new ArrayList<>( ids.size() );
		for ( final Integer id : ids )
		{
			try
			{
				result.add( getExternalObjectByID( clazz , id.intValue() ) );
			}
			catch ( final IllegalArgumentException e )
			{
				/* skip id */
			}
		}
		return result;
	}

	@Override
	public <T> T getExternalObjectByID( @NotNull final Class<T> clazz , @Nullable final String id )
	{
		// String IDs are not supported for any class; every call throws.
		throw new IllegalArgumentException( "Unsupported '" + clazz + "' id '" + id + "'" );
	}

	public int getExternalObjectID( @NotNull final Object object )
	{
		if ( !( object instanceof LocalizedString ) && !( object instanceof NestedProperties ) )
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );

		// -1 is the only ID this library gives out and the only one its integer lookup accepts.
		int result = -1;

		return result;
	}

	public boolean needToWrite( @NotNull final Object object )
	{
		final boolean result;
		// Every supported object must be written; an unsupported object throws instead of
		// returning false.
		if ( object instanceof LocalizedString || object instanceof NestedProperties )
		{
			result = true;
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );
		}

		return result;
	}

	public void writeObject( @NotNull final XMLWriter writer , @NotNull final Object object ) throws XMLException
	{
		if ( object instanceof LocalizedString )
		{
			writeLocalizedString( writer , (LocalizedString)object );
		}
		else if ( object instanceof NestedProperties )
		{
			NestedProperties object1 = (NestedProperties)object;
			writeNestedProperties( writer , object1 );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );
		}
	}

	public void readObject( @NotNull final Object object , @NotNull final Element element )
	{
		if ( object instanceof LocalizedString )
		{
			readLocalizedString( element , (LocalizedString)object );
		}
		else if ( object instanceof NestedProperties )
		{
			readNestedProperties( element , (NestedProperties)object );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );
		}
	}

	protected void writeLocalizedString( @NotNull final XMLWriter writer , @NotNull final LocalizedString localizedString ) throws XMLException
	{
		for ( final String locale : localizedString.getLocales() )
		{
			final String value = localizedString.getSpecific( locale );

			// Each Value element holds one locale; an empty locale leaves out the attribute and a
			// null value leaves the element empty.
			writer.startTag( "http://www.rentario.com/2009/rom" , "Value" );
			if ( !TextTools.isEmpty( locale ) )
				writer.attribute( null , "locale" , locale );

			if ( value != null )
				writer.text( value );

			writer.endTag( "http://www.rentario.com/2009/rom" , "Value" );
		}
	}

	protected void readLocalizedString( @NotNull final Node element , @NotNull final LocalizedString localizedString )
	{
		localizedString.clear();

		final NodeList childNodes = element.getChildNodes();

		for ( int i = 0 ; i < childNodes.getLength() ; i++ )
		{
			final Node node = childNodes.item( i );
			// Any text node, including whitespace between Value elements, throws, so the element
			// may hold nothing but element children.
			if ( !( node instanceof Element ) )
				throw new IllegalArgumentException( "Invalid child node: " + node );

			if ( !"Value".equals( node.getNodeName() ) )
				throw new IllegalArgumentException( "Unexpected localized string element: " + node );

			// DOM getAttribute returns an empty string for a missing attribute, so a Value written
			// without a locale reads back with locale "".
			final String locale = ( (Element)node ).getAttribute( "locale" );
			// A Value written empty for a null text reads back as "", not null.
			final String content = node.getTextContent();
			localizedString.set( locale , content );
		}
	}

	protected void writeNestedProperties( @NotNull final XMLWriter writer , @NotNull final Properties properties ) throws XMLException
	{
		for ( final String name : properties.stringPropertyNames() )
		{
			final String value = properties.getProperty( name );
			// A value that parses as properties is written as a nested Properties element named
			// after the key; any other value is written as plain Property text.
			final Properties nested = PropertyTools.fromString( value );
			if ( nested != null )
			{
				writer.startTag( "http://www.rentario.com/2009/rom" , "Properties" );
				writer.attribute( null , "name" , name );

				writeNestedProperties( writer , nested );

				writer.endTag( "http://www.rentario.com/2009/rom" , "Properties" );
			}
			else
			{
				writer.startTag( "http://www.rentario.com/2009/rom" , "Property" );
				writer.attribute( null , "name" , name );

				writer.text( value );

				writer.endTag( "http://www.rentario.com/2009/rom" , "Property" );
			}
		}
	}

	protected void readNestedProperties( @NotNull final Node element , @NotNull final NestedProperties properties )
	{
		properties.clear();

		final NodeList childNodes = element.getChildNodes();

		for ( int i = 0 ; i < childNodes.getLength() ; i++ )
		{
			final Node childNode = childNodes.item( i );
			if ( !( childNode instanceof Element ) )
				throw new IllegalArgumentException( "Invalid child node: " + childNode );

			final Element childElement = (Element)childNode;
			final String childName = childElement.getNodeName();
			if ( "Property".equals( childName ) )
			{
				final String name = childElement.getAttribute( "name" );
				final String content = childElement.getTextContent();
				properties.setProperty( name , content );
			}
			else if ( "Properties".equals( childName ) )
			{
				final String name = childElement.getAttribute( "name" );
				// getNested gives the container for this name; the recursive call clears and fills
				// it, so a repeated name keeps only the last Properties element.
				final NestedProperties nested = properties.getNested( name );
				readNestedProperties( childElement , nested );
			}
			else
			{
				// Property and Properties are the only element names accepted; anything else
				// throws.
				throw new IllegalArgumentException( "Unexpected localized string element: " + childElement );
			}
		}
	}

	public void writeObject( @NotNull final JSONWriter writer , @NotNull final Object object )
	{
		// The data goes under the key "__data", so the caller must already have a JSON object open
		// around this call.
		writer.key( "__data" );

		if ( object instanceof LocalizedString )
		{
			writeLocalizedString( writer , (LocalizedString)object );
		}
		else if ( object instanceof NestedProperties )
		{
			NestedProperties object1 = (NestedProperties)object;
			writeNestedProperties( writer , object1 );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );
		}
	}

	public void readObject( @NotNull final Object object , @NotNull final JSONObject json )
	{
		if ( object instanceof LocalizedString )
		{
			readLocalizedString( json , (LocalizedString)object );
		}
		else if ( object instanceof NestedProperties )
		{
			readNestedProperties( json , (NestedProperties)object );
		}
		else
		{
			throw new IllegalArgumentException( "Unsupported '" + object + "'" );
		}
	}

	protected void writeLocalizedString( @NotNull final JSONWriter writer , @NotNull final LocalizedString localizedString )
	{
		// Each locale becomes a key mapped to its text, so an empty locale becomes the key "".
		writer.object();

		for ( final String locale : localizedString.getLocales() )
		{
			writer.key( locale );
			writer.value( localizedString.getSpecific( locale ) );
		}

		writer.endObject();
	}

	protected void readLocalizedString( @NotNull final JSONObject json , @NotNull final LocalizedString localizedString )
	{
		localizedString.clear();
		for ( final String key : json.keySet() )
		{
			// getString requires each value to be a string, the form writeLocalizedString
			// produces.
			localizedString.set( key , json.getString( key ) );
		}
	}

	protected void writeNestedProperties( @NotNull final JSONWriter writer , @NotNull final Properties properties )
	{
		writer.object();

		for ( final String name : properties.stringPropertyNames() )
		{
			writer.key( name );

			final String value = properties.getProperty( name );
			final Properties nested = PropertyTools.fromString( value );
			if ( nested != null )
			{
				// A nested value is written as a JSON object in place of its string, which
				// readNestedProperties turns back into a nested container.
				writeNestedProperties( writer , nested );
			}
			else
			{
				writer.value( value );
			}
		}

		writer.endObject();
	}

	protected void readNestedProperties( @NotNull final JSONObject json , @NotNull final NestedProperties properties )
	{
		properties.clear();
		for ( final String key : json.keySet() )
		{
			final Object value = json.get( key );
			// Only JSON objects become nested containers; every other value is kept as a plain
			// property.
			if ( value instanceof JSONObject )
			{
				final NestedProperties nested = properties.getNested( key );
				readNestedProperties( (JSONObject)value , nested );
			}
			else
			{
				// The cast means that plain values must be JSON strings; a number or boolean here
				// throws ClassCastException.
				properties.setProperty( key , (String)value );
			}
		}
	}
}
