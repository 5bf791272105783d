package com.rentario.rom.xml;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.xml.XMLException;
import ab.xml.XMLWriter;
import ab.xml.XMLWriterFactory;

import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalObjectLibrary;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates XML representation of ROM model.
 *
 */
public class RomXmlWriter
{
	/**
	 * XML namespace of ROM model tags.
	 */
	private static final String ROM_NAMESPACE = "http://www.rentario.com/2009/rom";

	/**
	 * XML writer helper.
	 */
	@NotNull
	private final XMLWriter _xmlWriter;

	/**
	 * Objects that will end up in the XML model. Used to determine which
	 * referenced objects need to be included.
	 */
	@NotNull
	private Collection<Object> _writtenObjects = Collections.emptySet();

	/**
	 * XML ID's to objects.
	 */
	@NotNull
	private final Map<Object,String> _objectIDs = new IdentityHashMap<Object,String>();

	/**
	 * Objects ordered by XML ID.
	 */
	@NotNull
	private final List<Object> _objects = new ArrayList<Object>();

	/**
	 * Create ROM XML writer that writes the data to a general SAX
	 * {@link Writer}. This can be used to write to a {@link Writer} directly,
	 * but in general it's a good idea to pass a {@link BufferedWriter} to
	 * reduce the overhead of (Virtual) function calls.
	 *
	 * @param   writer      Writer to which XML document will be written.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	public RomXmlWriter( @NotNull final Writer writer )
	throws XMLException
	{
		final XMLWriterFactory xf = XMLWriterFactory.newInstance();
		final XMLWriter writer2 = xf.createXMLWriter( writer, "UTF-8" );
		writer2.startDocument();
		// A newline after the XML declaration places the model tag on its own line.
		writer2.text( "\n" );
		_xmlWriter = writer2;
	}

	/**
	 * Create ROM XML writer that writes the data to a general SAX
	 * {@link OutputStream}. This can be used to write to a {@link FileOutputStream}
	 * directly, but in general it's a good idea to wrap it in a
	 * {@link BufferedOutputStream} to reduce the overhead of (Virtual) function
	 * calls.
	 *
	 * @param   output  Output stream to which XML document will be written.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	public RomXmlWriter( @NotNull final OutputStream output )
	throws XMLException
	{
		final XMLWriterFactory xf = XMLWriterFactory.newInstance();
		final XMLWriter writer2 = xf.createXMLWriter( output, "UTF-8" );
		writer2.startDocument();
		writer2.text( "\n" );
		_xmlWriter = writer2;
	}

	/**
	 * Create ROM XML writer that writes to given {@link XMLWriter}. This can
	 * be used to write ROM model XML tags as part of a larger XML document.
	 *
	 * @param   writer          Writer to which ROM model will be written.
	 */
	public RomXmlWriter( @NotNull final XMLWriter writer )
	{
		// No document start is written here; the caller owns the surrounding document and its
		// start and end.
		_xmlWriter = writer;
	}

	/**
	 * Writes a ROM model tree, based on the links from the root object. This
	 * tool requires a single entry point for determining the model objects
	 * that are to be included in the resulting XML file. The remaining fields
	 * (including all aggregated list/map/set elements) are determined based on
	 * whether their field value should be made persistent or not.
	 *
	 * @param   modelName       Model name.
	 * @param   modelVersion    Model version.
	 * @param   rootObject      Root object of XML model.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	public void writeModel( @Nullable final String modelName, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
	throws XMLException
	{
		// IDs from an earlier call must be cleared, or numbering would continue and stale objects
		// would be written again.
		reset();

		_writtenObjects = RomWriterTools.collectWrittenObjects( rootObject ); // must be called after reset()
		// Taking the root's ID first makes it always "_0" and puts it first in the write order.
		final String rootID = getObjectID( rootObject );

		final XMLWriter writer = _xmlWriter;

		writer.setPrefix( "", ROM_NAMESPACE );

		writer.startTag( ROM_NAMESPACE, "model" );
		if ( modelName != null )
		{
			writer.attribute( null, "type", modelName );
		}
		if ( modelVersion != null )
		{
			writer.attribute( null, "version", modelVersion );
		}
		writer.attribute( null, "root", rootID );

		final RomModel<?> romModel = rootObject.getROM();
		int i = 0;
		// The size is re-read on every pass because writing an object assigns IDs to the objects
		// it references, which appends them to the list; the loop runs until no new objects
		// appear.
		while ( i < _objects.size() )
		{
			final Object object = _objects.get( i++ );

			if ( object instanceof RomObject )
			{
				// Any non-ROM object reached through a reference is treated as external and
				// written through the model's external library.
				writeRomObject( (RomObject)object );
			}
			else
			{
				writeExternalObject( romModel, object );
			}
		}

		/*
		 * Close main ROM model tag.
		 */
		writer.text( "\n" );
		writer.endTag( ROM_NAMESPACE, "model" );
		writer.text( "\n" );
		// Flushing here but never closing leaves the underlying stream open for the caller.
		writer.flush();
	}

	/**
	 * Writes a single object.
	 *
	 * @param   object      Object to write.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	protected void writeRomObject( @NotNull final RomObject object )
	throws XMLException
	{
		final XMLWriter writer = _xmlWriter;

		/*
		 * Write ROM object tag.
		 */
		writer.text( "\n  " );
		writer.startTag( ROM_NAMESPACE, "object" );
		{
			/*
			 * Write object ID.
			 */
			writer.attribute( null, "id", getObjectID( object ) );
			writer.attribute( null, "class", object.getClassName() );

			/*
			 * Write fields.
			 */
			final Collection<Object> writtenObjects = _writtenObjects;
			// Fields are written in linked-list order, starting from getFields() and following
			// getNext().
			for ( FieldValue<?> field = object.getFields(); field != null; field = field.getNext() )
			{
				/*
				 * Check if field needs to be and can be written.
				 */
				if ( RomWriterTools.needToWrite( field, writtenObjects ) )
				{
					writer.text( "\n    " );
					writeField( field );
				}
			}
		}

		/*
		 * Close ROM object tag.
		 */
		writer.text( "\n  " );
		writer.endTag( ROM_NAMESPACE, "object" );
	}

	/**
	 * Writes a single field.
	 *
	 * @param   field       Field to write.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	protected void writeField( @NotNull final FieldValue<?> field )
	throws XMLException
	{
		final XMLWriter writer = _xmlWriter;

		writer.startTag( ROM_NAMESPACE, "field" );
		writer.attribute( null, "name", field.getName() );
		// The attribute is written only for non-explicit fields, so its absence means explicit.
		if ( !field.isExplicit() )
		{
			writer.attribute( null, "explicit", String.valueOf( field.isExplicit() ) );
		}

		// For a non-explicit primitive field, its expression replaces the computed value so the
		// formula can be read back.
		final Expression expression = ( ( ( !field.isExplicit() ) && ( field instanceof PrimitiveFieldValue ) ) ? ( (PrimitiveFieldValue<?>)field ).getExpression() : null );
		if ( expression != null )
		{
			writer.startTag( ROM_NAMESPACE, "expression" );
			writer.text( expression.toString() );
			writer.endTag( ROM_NAMESPACE, "expression" );
		}
		else
		{
			final Object value = field.value();
			try
			{
				writeValue( field, value );
			}
			catch ( final Exception e )
			{
				// Any failure, including the IllegalArgumentException for a null primitive, is
				// wrapped with the owning object and field name to show where it happened.
				throw new XMLException( "Failed to write '" + field.getParent() + "." +
				                         field.getName() + "' field with value: " + value, e );
			}
		}

		writer.endTag( ROM_NAMESPACE, "field" );
	}

	/**
	 * Writes the XML contents of a single field value.
	 *
	 * @param   field   Field definition.
	 * @param   value   Value to write for field (should be of correct type).
	 *
	 * @throws  XMLException if an error occurs.
	 */
	protected void writeValue( @NotNull final FieldValue<?> field, @Nullable final Object value )
	throws XMLException
	{
		final XMLWriter writer = _xmlWriter;

		// An expression is checked again here because list elements reach this method without
		// passing through writeField.
		final Expression expression = ( ( ( !field.isExplicit() ) && ( field instanceof PrimitiveFieldValue ) ) ? ( (PrimitiveFieldValue<?>)field ).getExpression() : null );
		if ( expression != null )
		{
			writer.startTag( ROM_NAMESPACE, "expression" );
			writer.text( expression.toString() );
			writer.endTag( ROM_NAMESPACE, "expression" );
		}
		else if ( field instanceof RomAggregation<?> )
		{
			final RomAggregation<?> list = (RomAggregation<?>)field;
			final FieldValue<?> elementField = list.getElementField();
			if ( list.isEmpty() )
			{
				// An empty list is written as a self-closing tag; the endTag call is still needed
				// to balance emptyTag.
				writer.emptyTag( ROM_NAMESPACE, "list" );
				writer.endTag( ROM_NAMESPACE, "list" );
			}
			else
			{
				writer.startTag( ROM_NAMESPACE, "list" );
				for ( final Object element : list )
				{
					// Each element is written with the aggregation's element field, so nested type
					// dispatch and ID assignment apply per element.
					writeValue( elementField, element );
				}
				writer.endTag( ROM_NAMESPACE, "list" );
			}
		}
		else if ( field instanceof BooleanValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			writer.startTag( ROM_NAMESPACE, "boolean" );
			writer.text( value.toString() );
			writer.endTag( ROM_NAMESPACE, "boolean" );
		}
		else if ( field instanceof Bounds3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final Bounds3D bounds = (Bounds3D)value;
			writer.startTag( ROM_NAMESPACE, "bounds3d" );
			writer.text( Double.toString( bounds.v1.x ) );
			writer.text( " " );
			writer.text( Double.toString( bounds.v1.y ) );
			writer.text( " " );
			writer.text( Double.toString( bounds.v1.z ) );
			// Three spaces separate the two corner vectors; single spaces separate the coordinates
			// within a vector.
			writer.text( "   " );
			writer.text( Double.toString( bounds.v2.x ) );
			writer.text( " " );
			writer.text( Double.toString( bounds.v2.y ) );
			writer.text( " " );
			writer.text( Double.toString( bounds.v2.z ) );
			writer.endTag( ROM_NAMESPACE, "bounds3d" );
		}
		else if ( field instanceof EnumValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			writer.startTag( ROM_NAMESPACE, "string" );
			// The constant name, not the ordinal, is written, so reordering the enum constants
			// keeps stored files readable.
			writer.text( ( (Enum<?>)value ).name() );
			writer.endTag( ROM_NAMESPACE, "string" );
		}
		else if ( field instanceof ExternalReferenceValue )
		{
			if ( value == null )
			{
				writer.emptyTag( ROM_NAMESPACE, "null" );
				writer.endTag( ROM_NAMESPACE, "null" );
			}
			else
			{
				writer.emptyTag( ROM_NAMESPACE, "object" );
				// Getting the ID may register a new object, which the loop in writeModel will then
				// write later.
				writer.attribute( null, "ref", getObjectID( value ) );
				writer.endTag( ROM_NAMESPACE, "object" );
			}
		}
		else if ( field instanceof FloatValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			writer.startTag( ROM_NAMESPACE, "float" );
			writer.text( value.toString() );
			writer.endTag( ROM_NAMESPACE, "float" );
		}
		else if ( field instanceof IntValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			writer.startTag( ROM_NAMESPACE, "int" );
			writer.text( value.toString() );
			writer.endTag( ROM_NAMESPACE, "int" );
		}
		else if ( field instanceof Matrix3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final Matrix3D matrix = (Matrix3D)value;
			writer.startTag( ROM_NAMESPACE, "matrix3d" );
			writer.text( Double.toString( matrix.xx ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.xy ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.xz ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.xo ) );
			// The matrix is written row by row, each row as three axis terms then the offset, with
			// two spaces between rows: 12 numbers in all.
			writer.text( "  " );
			writer.text( Double.toString( matrix.yx ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.yy ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.yz ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.yo ) );
			writer.text( "  " );
			writer.text( Double.toString( matrix.zx ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.zy ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.zz ) );
			writer.text( " " );
			writer.text( Double.toString( matrix.zo ) );
			writer.endTag( ROM_NAMESPACE, "matrix3d" );
		}
		else if ( field instanceof ReferenceValue )
		{
			if ( value == null )
			{
				writer.emptyTag( ROM_NAMESPACE, "null" );
				writer.endTag( ROM_NAMESPACE, "null" );
			}
			else
			{
				writer.emptyTag( ROM_NAMESPACE, "object" );
				writer.attribute( null, "ref", getObjectID( value ) );
				writer.endTag( ROM_NAMESPACE, "object" );
			}
		}
		else if ( field instanceof StringValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final String s = value.toString();
			// An empty string becomes a self-closing tag rather than a start and end tag with no
			// text between.
			if ( s.isEmpty() )
			{
				writer.emptyTag( ROM_NAMESPACE, "string" );
				writer.endTag( ROM_NAMESPACE, "string" );
			}
			else
			{
				writer.startTag( ROM_NAMESPACE, "string" );
				writer.text( s );
				writer.endTag( ROM_NAMESPACE, "string" );
			}
		}
		else if ( field instanceof Vector3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final Vector3D v = (Vector3D)value;
			writer.startTag( ROM_NAMESPACE, "vector3d" );
			writer.text( Double.toString( v.x ) );
			writer.text( " " );
			writer.text( Double.toString( v.y ) );
			writer.text( " " );
			writer.text( Double.toString( v.z ) );
			writer.endTag( ROM_NAMESPACE, "vector3d" );
		}
		else
		{
			// The field types tested above are the only ones supported; any other field type is
			// treated as a programming error rather than bad input.
			throw new AssertionError( "Writing unsupported " + field.getClass() + " field " + field.getParent() + "." + field.getName() );
		}
	}

	/**
	 * Write external object.
	 *
	 * @param   romModel    ROM model.
	 * @param   object      Object to write.
	 *
	 * @throws  XMLException if an error occurs.
	 */
	protected void writeExternalObject( final RomModel<?> romModel, final Object object )
	throws XMLException
	{
		final Class<?> objectClass = object.getClass();
		final ExternalObjectLibrary library = romModel.getExternalLibrary( objectClass );
		// The library's ID is fetched before any tag is opened, so a failure here leaves no
		// half-written object element.
		final int externalObjectID = library.getExternalObjectID( object );

		final XMLWriter writer = _xmlWriter;

		/*
		 * Write ROM object tag.
		 */
		writer.text( "\n  " );
		writer.startTag( ROM_NAMESPACE, "object" );
		{
			/*
			 * Write object ID.
			 */
			writer.attribute( null, "id", getObjectID( object ) );
			writer.attribute( null, "class", romModel.getClassName( objectClass ) );
			writer.attribute( null, "external", String.valueOf( externalObjectID ) );

			/*
			 * Write field contents.
			 */
			library.writeObject( writer, object );
		}
		writer.endTag( ROM_NAMESPACE, "object" );
	}

	/**
	 * Reset the (internal) ID's and mappings used when writing.
	 */
	protected void reset()
	{
		_objectIDs.clear();
		_objects.clear();
		// The empty set makes every transient reference count as unwritten until
		// collectWrittenObjects runs again.
		_writtenObjects = Collections.emptySet();
	}

	/**
	 * Get the XML identifier for the given object. This will be a unique
	 * identifier within the XML model. Reference fields will use the returned
	 * identifier to refer to the object from within the XML model.
	 *
	 * @param   object  Object to get translated identifier for.
	 *
	 * @return  Identifier for object.
	 */
	@NotNull
	protected String getObjectID( @NotNull final Object object )
	{
		final Map<Object,String> map = _objectIDs;
		// Lookup is by identity, so objects that are equal but distinct get separate IDs and are
		// written separately.
		String result = map.get( object );
		if ( result == null )
		{
			// IDs follow first-use order: "_0", "_1", and so on. Since entries are never removed
			// until reset, the map size always yields a fresh number.
			result = '_' + String.valueOf( map.size() );
			map.put( object, result );
			// Appending here keeps _objects indexed the same way as the ID numbers.
			_objects.add( object );
		}
		return result;
	}
}
