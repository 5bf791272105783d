package com.rentario.rom.xml;

import ab.xml.XMLException;

import com.rentario.oss.CollectionTools;
import com.rentario.oss.ensemble.Trio;
import com.rentario.oss.log.ClassLogger;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.ExternalObjectLibrary;
import com.rentario.rom.FieldValue;
import com.rentario.rom.PrimitiveFieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomModelIO;
import com.rentario.rom.RomObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import javax.xml.stream.XMLStreamException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * An implementation of RomModelIO for XML files.
 *
 */
public class RomModelXML
	extends RomModelIO
{

	/**
	 * Log for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( RomModelXML.class );

	/**
	 * ROM XML namespace.
	 */
	public static final String NAMESPACE_URI = "http://www.vendor.example/2009/rom";

	/**
	 * Construct a XML structure for the given model data. It can be used e.g. to write the data when storing.
	 *
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Hierarchy to write.
	 *
	 * @return XML document streamed to string.
	 *
	 * @throws XMLException Failed to write XML document.
	 */
	@NotNull
	public static String createXML( @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
		throws XMLException
	{
		final StringWriter sw = new StringWriter();
		final RomXmlWriter w = new RomXmlWriter( sw );
		w.writeModel( modelType, modelVersion, rootObject );
		return sw.toString();
	}

	@NotNull
	public static Model createModel( @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
		throws XMLException
	{
		final ModelBuilder modelBuilder = new ModelBuilder();
		return modelBuilder.buildModel( modelType, modelVersion, rootObject );
	}

	/**
	 * Construct a GZIP compressed byte array for the given ROM data. It can be used e.g. to write the data when storing.
	 *
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Hierarchy to write.
	 *
	 * @return Byte array.
	 */
	@NotNull
	public static byte[] createBinaryData( @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
	{
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try
		{
			// This calls the static GZIP overload, so the resulting bytes are compressed XML.
			write( os, modelType, modelVersion, rootObject );
		}
		catch ( IOException e )
		{
			throw new IllegalStateException( e.getMessage(), e );
		}
		return os.toByteArray();
	}

	/**
	 * Write a GZIP-compressed XML object hierarchy to an output stream.
	 *
	 * @param out          Stream to write to (will be GZIP compressed).
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Root object to start writing from.
	 *
	 * @throws IOException Failed to write objects.
	 */
	public static void write( @NotNull OutputStream out, @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
		throws IOException
	{
		try
		{
			final GZIPOutputStream gzip = new GZIPOutputStream( out );
			final RomXmlWriter xmlWriter = new RomXmlWriter( gzip );
			xmlWriter.writeModel( modelType, modelVersion, rootObject );
			// Calling finish writes the GZIP trailer without closing the caller's stream. Without
			// it the data cannot be decompressed.
			gzip.finish();
		}
		catch ( XMLException e )
		{
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Writes an XML object hierarchy to a string writer stream.
	 *
	 * @param writer       XML writer stream (possibly not GZIP compressed).
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Root object to start writing from.
	 *
	 * @throws IOException Failed to write objects.
	 */
	public static void write( @NotNull Writer writer, @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
		throws IOException
	{
		try
		{
			final RomXmlWriter xmlWriter = new RomXmlWriter( writer );
			xmlWriter.writeModel( modelType, modelVersion, rootObject );
		}
		catch ( XMLException e )
		{
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write( @NotNull final OutputStream out, @NotNull final RomObject rootObject )
		throws IOException
	{
		write( out, null, null, rootObject );
	}

	/**
	 * Construct a ROM model from a given XML file. This model can then be operated upon internally by applications.
	 *
	 * @param model       ROM model to create full object hierarchy from the XML data (normally, this is an instance of a class that extends
	 *                    {@link RomModel}).
	 * @param xmlDocument XML document.
	 *
	 * @return Full ROM model built from XML file.
	 *
	 * @throws IOException Could not read element XML file.
	 */
	@NotNull
	public static RomObject read( @NotNull final RomModel<?> model, @NotNull final String xmlDocument )
		throws IOException
	{
		final Model dataModel = readXmlDataModel( xmlDocument );
		return read( model, dataModel );
	}

	public static RomObject read( @NotNull final RomModel<?> model, @NotNull final Model xmlDataModel )
		throws IOException
	{
		final RomModelXML io = new RomModelXML();
		// A fresh instance is used because createRomModel is an instance method.
		return io.createRomModel( model, xmlDataModel );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@NotNull
	public RomObject read( @NotNull final RomModel<?> model, @NotNull final InputStream is )
		throws IOException
	{
		final Model dataModel = readXmlDataModel( is );
		return createRomModel( model, dataModel );
	}

	public static Model readXmlDataModel( final InputStream is )
		throws IOException
	{
		final Model dataModel = XMLParser.parseModel( is );
		return dataModel;
	}

	@NotNull
	public static Model readXmlDataModel( final String xmlDocument )
		throws IOException
	{
		return XMLParser.parseModel( xmlDocument );
	}

	/**
	 * Construct a GZIP compressed byte array for the given ROM data. It can be used e.g. to write the data when storing.
	 *
	 * @param xmlDataModel XML data model hierarchy to create data for.
	 *
	 * @return Byte array.
	 */
	@NotNull
	public static byte[] createBinaryData( @NotNull final Model xmlDataModel )
	{
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try
		{
			write( os, xmlDataModel );
		}
		catch ( IOException e )
		{
			throw new IllegalStateException( e.getMessage(), e );
		}
		return os.toByteArray();
	}

	/**
	 * Write a GZIP-compressed XML data model hierarchy to an output stream.
	 *
	 * @param out          Stream to write to (will be GZIP compressed).
	 * @param xmlDataModel XML data model hierarchy.
	 *
	 * @throws IOException Failed to write objects.
	 */
	public static void write( @NotNull final OutputStream out, @NotNull final Model xmlDataModel )
		throws IOException
	{
		try
		{
			final GZIPOutputStream gzip = new GZIPOutputStream( out );
			final ModelXMLWriter xmlWriter = new ModelXMLWriter( gzip );
			xmlWriter.writeModel( xmlDataModel );
			// As above, finish completes the GZIP data and leaves the caller's stream open.
			gzip.finish();
		}
		catch ( XMLStreamException e )
		{
			throw new IOException( "Failed to write XML data model", e );
		}
	}

	/**
	 * Construct a XML structure for the given model data. It can be used e.g. to write the data when storing.
	 *
	 * @param xmlDataModel XML data model hierarchy to create data for.
	 *
	 * @return XML document streamed to string.
	 */
	@NotNull
	public static String createXML( @NotNull final Model xmlDataModel )
		throws IOException
	{
		try
		{
			final StringWriter sw = new StringWriter();
			final ModelXMLWriter xmlWriter = new ModelXMLWriter( sw );
			xmlWriter.writeModel( xmlDataModel );
			return sw.toString();
		}
		catch ( XMLStreamException e )
		{
			throw new IOException( "Failed to write XML data model", e );
		}
	}

	// Process a read model by providing each ModelObject with a reference to the actual ROM instance that it is representing.
	@NotNull
	private RomObject createRomModel( @NotNull final RomModel<?> model, @NotNull final Model dataModel )
		throws IOException
	{
		final ClassLogger log = LOG;

		final boolean debug = log.isDebugEnabled();
		final boolean trace = log.isTraceEnabled();

		if ( debug )
		{
			log.debug( "createRomModel() - model=" + model + ", dataModel.type=" + dataModel.getType() + ", dataModel.version=" + dataModel.getVersion() + ", dataModel.root=" + dataModel.getRoot() );
		}

		/*
		 * Collect external object references from model.
		 */
		final Map<String, Set<Integer>> externalObjectsIDs = new HashMap<String, Set<Integer>>();
		for ( final ModelObject element : dataModel.getReferencedObjects() )
		{
			final Integer externalID = element.getExternalID();
			// Only non-negative external IDs are collected for bulk loading. A null or negative ID
			// is skipped here, although a negative one is still looked up one at a time in the
			// next loop.
			if ( ( externalID != null ) && ( externalID.intValue() >= 0 ) )
			{
				CollectionTools.addToGroupedSet( externalObjectsIDs, element.getClassName(), externalID );
			}
		}
		if ( trace )
		{
			log.trace( "createRomModel() - externalObjectIDs: classNames=" + externalObjectsIDs.keySet() );
		}

		/*
		 * Retrieve external objects from libraries.
		 */
		final Map<String, Map<Integer, Object>> externalObjects = new HashMap<String, Map<Integer, Object>>();
		for ( final Map.Entry<String, Set<Integer>> entry : externalObjectsIDs.entrySet() )
		{
			final String className = entry.getKey();
			final Set<Integer> externalObjectIDs = entry.getValue();
			if ( trace )
			{
				log.trace( "createRomModel() - Retrieving " + externalObjectIDs.size() + " object(s)  of type '" + className );
			}

			try
			{
				final Class<?> externalClass = model.getExternalClass( className );
				final ExternalObjectLibrary externalLibrary = model.getExternalLibrary( externalClass );
				// Objects are fetched once per class as a batch. An ID the library does not return
				// stays missing from the map and falls back to the single-object lookup below.
				final Collection<?> externalObjectsById = externalLibrary.getExternalObjectsByID( externalClass, externalObjectIDs );

				final Map<Integer, Object> objects = new HashMap<Integer, Object>();
				externalObjects.put( className, objects );

				for ( final Object object : externalObjectsById )
				{
					objects.put( externalLibrary.getExternalObjectID( object ), object );
				}
			}
			catch ( ClassNotFoundException e )
			{
				// An unresolvable class only logs a warning, so those objects end up null rather
				// than failing the whole read.
				log.warn( "External class '" + className + "' not found, therefore we can't resolve objects: " + externalObjectIDs, e );
			}
			catch ( IllegalArgumentException e )
			{
				log.warn( "External class '" + className + "' is not provided, therefore we can't resolve objects: " + externalObjectIDs, e );
			}
		}

		/*
		 * Construct an instance for all objects in the model.
		 */
		if ( trace )
		{
			log.trace( "createRomModel() - Create ROM objects and dereference external objects" );
		}

		final Map<ModelObject, Object> objectMap = new HashMap<ModelObject, Object>();
		try
		{
			// The first pass only creates instances and does not set any fields. References are
			// resolved in a second pass, so objects may refer forward or in cycles.
			for ( final ModelObject element : dataModel.getReferencedObjects() )
			{
				Object object = null;

				final String className = element.getClassName();
				assert className != null;

				final Integer externalID = element.getExternalID();
				if ( externalID != null )
				{
					try
					{
						final Class<?> externalClass = model.getExternalClass( className );
						final ExternalObjectLibrary externalLibrary = model.getExternalLibrary( externalClass );

						/*
						 * Use the object retrieved in bulk above if available. If not, retrieve the object itself.
						 */
						final Map<Integer, Object> objects = externalObjects.get( className );
						// containsKey is checked rather than testing for a null result, so an
						// object the bulk load mapped to null is not fetched again one at a time.
						if ( ( objects != null ) && ( objects.containsKey( externalID ) ) )
						{
							object = objects.get( externalID );
						}
						else
						{
							object = externalLibrary.getExternalObjectByID( externalClass, externalID.intValue() );
						}

						/*
						 * Read object data.
						 */
						if ( object != null )
						{
							final Element objectElement = element.getObjectElement();
							final JSONObject objectJson = element.getObjectJSON();
							// External object data comes from either an XML element or a JSON
							// object, depending on the source format. When both are present, the
							// XML element is used.
							if ( objectElement != null )
							{
								externalLibrary.readObject( object, objectElement );
							}
							else if ( objectJson != null )
							{
								externalLibrary.readObject( object, objectJson );
							}
						}
					}
					catch ( ClassNotFoundException e )
					{
						log.warn( "External class '" + className + "' not found, therefore we can't resolve object " + externalID, e );
					}
					catch ( IllegalArgumentException e )
					{
						log.warn( "External class '" + className + "' is not provided, therefore we can't resolve object " + externalID, e );
					}
				}
				else
				{
					try
					{
						// When construction fails and nothing references the object, the original
						// failure is rethrown as is. Otherwise the message lists every referencing
						// object and field to help locate the bad data.
						object = construct( model, -1L, className );
					}
					catch ( IllegalArgumentException e )
					{
						final List<Trio<ModelObject, String, Field>> referencesTo = dataModel.findReferencesTo( element );
						if ( referencesTo.isEmpty() )
						{
							throw new IOException( e.getMessage(), e );
						}

						final StringBuilder message = new StringBuilder();
						message.append( "ROM data object of unknown class '" ).append( className ).append( "' (model.type=" ).append( dataModel.getType() ).append( ", model.version=" ).append( dataModel.getVersion() ).append( ") is referenced by: " );

						for ( int i = 0; i < referencesTo.size(); i++ )
						{
							final Trio<ModelObject, String, Field> reference = referencesTo.get( i );
							if ( i > 0 )
							{
								message.append( ", " );
							}
							final ModelObject referencingObject = reference.getValue1();
							message.append( referencingObject.getClassName() ).append( '@' ).append( referencingObject.hashCode() ).append( '.' ).append( reference.getValue2() );
						}

						throw new IOException( message.toString(), e );
					}
				}
				objectMap.put( element, object );
			}
		}
		catch ( RuntimeException e )
		{
			/*
			 *  Objects could not be created
			 */
			throw new IOException( e.getMessage(), e );
		}
		catch ( XMLException e )
		{
			throw new IOException( e.getMessage(), e );
		}

		/*
		 * Check if root ROM object could be constructed.
		 */
		final ModelObject rootElement = dataModel.getRoot();
		// A null root also fails this check, because instanceof is false for null.
		if ( !( objectMap.get( rootElement ) instanceof RomObject ) )
		{
			throw new IOException( "Can't find ROM object for root element: " + rootElement );
		}

		/*
		 * Set fields from data model.
		 */
		if ( trace )
		{
			log.trace( "createRomModel() - Set ROM object properties" );
		}
		final RomObject result = (RomObject)objectMap.get( rootElement );
		// Every object has been created before this loop runs, so objectMap can resolve any
		// ModelObject reference regardless of order.
		for ( final Map.Entry<ModelObject, Object> entry : objectMap.entrySet() )
		{
			final ModelObject element = entry.getKey();
			final Object object = entry.getValue();

			if ( object instanceof RomObject )
			{
				try
				{
					setRomObjectProperties( element, (RomObject)object, objectMap );
				}
				catch ( RuntimeException e )
				{
					throw new IOException( e.getMessage(), e );
				}
			}
		}

		if ( trace )
		{
			log.trace( "createRomModel() - Done" );
		}

		return result;
	}

	/**
	 * Set properties of a single {@link RomObject} from corresponding {@link ModelObject}.
	 *
	 * @param element   Corresponding {@link ModelObject}.
	 * @param object    Object to set all properties for.
	 * @param objectMap Map from {@link ModelObject}s to {@link RomObject}s.
	 */
	private void setRomObjectProperties( @NotNull final ModelObject element, @NotNull final RomObject object, final Map<ModelObject, Object> objectMap )
	{
		/*
		 * Apply all data from file to elementInstance (we have references now).
		 */
		final Map<String, Field> dataFields = element.getFields();
		for ( final Map.Entry<String, Field> dataFieldEntry : dataFields.entrySet() )
		{
			final String fieldName = dataFieldEntry.getKey();
			final Field dataField = dataFieldEntry.getValue();

			final Expression expression = dataField.getExpression();
			// Fields present in the data but unknown to the class are skipped with a warning. This
			// lets data with extra fields still load.
			final FieldValue<?> romField = object.getField( fieldName );
			if ( romField == null )
			{
				LOG.warn( "Unknown field '" + object + '.' + fieldName + "' while trying to set " + ( expression != null ? "expression '" + expression + "'" : "value '" + dataField.getValue() + '\'' ) );
				continue;
			}

			if ( expression != null )
			{
				if ( romField instanceof PrimitiveFieldValue )
				{
					( (PrimitiveFieldValue<?>)romField ).setExpression( expression );
				}
				else
				{
					LOG.warn( "Can't assign expression '" + expression + "' field '" + object + '.' + fieldName + "' of type '" + romField.getType().getSimpleName() + '\'' );
				}
			}
			else
			{
				Object dataValue = dataField.getValue();
				if ( dataValue instanceof ModelObject )
				{
					final ModelObject modelObject = (ModelObject)dataValue;

					// A reference that cannot be resolved skips the field entirely, so the field
					// keeps the value it was constructed with.
					dataValue = objectMap.get( modelObject );
					if ( dataValue == null )
					{
						LOG.warn( "Can't find referenced object '" + modelObject + "' for field '" + object + '.' + fieldName + '\'' );
						continue;
					}
				}
				else if ( dataValue instanceof List )
				{
					@SuppressWarnings( "unchecked" ) List<Object> list = (List<Object>)dataValue;
					for ( int i = 0; i < list.size(); i++ )
					{
						final Object listElement = list.get( i );
						if ( listElement instanceof ModelObject )
						{
							final ModelObject listModelObject = (ModelObject)listElement;
							final Object romObject = objectMap.get( listModelObject );
							if ( romObject == null )
							{
								LOG.warn( "No ROM object found for list element: " + listModelObject );
							}
							// The list is copied on the first substitution so the parsed data
							// model's own list is never changed. Unresolved elements are replaced
							// by null.
							if ( list == dataValue )
							{
								list = new ArrayList<Object>( list );
							}
							list.set( i, romObject );
						}
					}
					dataValue = list;
				}

				try
				{
					// A failure to set a single field is logged and the rest of the fields are
					// still applied.
					setFieldValue( romField, dataField.isExplicit(), dataValue );
				}
				catch ( RuntimeException e )
				{
					LOG.warn( "Failed to set '" + romField.getParent() + '.' + romField.getName() + "' field from data: " + dataValue, e );
				}
			}
		}
	}

	/**
	 * Detects whether given byte array contain XML data.
	 *
	 * @param modelData Model data to check.
	 *
	 * @return {@code true} if given model data is an XML.
	 */
	public static boolean isXmlData( @Nullable final byte[] modelData )
	{
		// The data counts as XML when it starts with the GZIP magic bytes, which is the output of
		// write, or with an uncompressed XML declaration prefix. Null or short arrays return
		// false.
		return
			( modelData != null ) &&
			( ( ( modelData.length > 2 ) && ( modelData[ 0 ] == (byte) 0x1F ) && ( modelData[ 1 ] == (byte) 0x8B ) ) ||
			  ( ( modelData.length > 5 ) && ( modelData[ 0 ] == (byte) '<' ) && ( modelData[ 1 ] == (byte) '?' ) && ( modelData[ 2 ] == (byte) 'x' ) && ( modelData[ 3 ] == (byte) 'm' ) && ( modelData[ 4 ] == (byte) 'l' ) ) );
	}
}
