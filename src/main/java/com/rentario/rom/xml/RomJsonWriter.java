package com.rentario.rom.xml;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONWriter;

/**
 * Writes a {@link RomModel} object hierarchy or an {@link ExternalObjectLibrary} object hierarchy to the {@link RomModelJSON} JSON file format.
 *
 */
public class RomJsonWriter
{
	/**
	 * JSON writer to write to.
	 */
	@NotNull
	private final JSONWriter _jsonWriter;

	/**
	 * Set containing all {@link RomObject}s and external data objects that will be written. The main purpose of this set is to ignore backward
	 * dependencies by not writing references to objects that will not be written themselves.
	 */
	@NotNull
	private Collection<Object> _writtenObjects = Collections.emptySet();

	/**
	 * {@link RomObject}s and external data objects to their ID in the JSON.
	 */
	@NotNull
	private final Map<Object, Integer> _objectIDs = new IdentityHashMap<Object, Integer>();

	/**
	 * External data objects to their ID in the JSON.
	 */
	@NotNull
	private final Map<Object, Integer> _objectDataIDs = new HashMap<Object, Integer>();

	/**
	 * {@link RomObject}s and external data objects mapped by their ID in the JSON.
	 */
	@NotNull
	private final List<Object> _objects = new ArrayList<Object>();

	/**
	 * Construct RomWriter from output stream.
	 *
	 * @param stream Output stream to write to.
	 */
	public RomJsonWriter( @NotNull final Appendable stream )
	{
		this._jsonWriter = new JSONWriter( stream );
	}

	/**
	 * Writes an object hierarchy to the output stream.
	 *
	 * @param modelType    Model type identifier (optional).
	 * @param modelVersion Model version identifier (optional).
	 * @param rootObject   Object hierarchy to write
	 */
	public void writeModel( @Nullable final String modelType, @Nullable final String modelVersion, @NotNull final RomObject rootObject )
	{
		reset();
		// Must run before any ID is assigned, so that reference fields pointing at objects outside
		// this set are skipped by needToWrite instead of pulling those objects into the output.
		_writtenObjects = RomWriterTools.collectWrittenObjects( rootObject );

		// The root is registered first and so always gets ID 0, since IDs equal the map size at
		// the time of registration.
		final int rootObjectId = getObjectID( rootObject );

		final JSONWriter jsonWriter = _jsonWriter;
		jsonWriter.object();
		if ( modelType != null )
		{
			jsonWriter.key( "type" );
			jsonWriter.value( modelType );
		}
		if ( modelVersion != null )
		{
			jsonWriter.key( "version" );
			jsonWriter.value( modelVersion );
		}

		jsonWriter.key( "root" );
		jsonWriter.value( rootObjectId );

		final RomModel<?> romModel = rootObject.getROM();
		jsonWriter.key( "objects" );
		jsonWriter.array();
		// The size is re-read on every pass because writing an object can register new referenced
		// objects, which are appended to _objects and written later in the same array. The array
		// index of each object therefore equals its ID.
		for ( int i = 0; i < _objects.size(); )
		{
			final Object object = _objects.get( i++ );
			if ( object instanceof RomObject )
			{
				writeRomObject( (RomObject)object );
			}
			else
			{
				// Anything in _objects that is not a RomObject was registered through a reference
				// field and is treated as an external data object of the root's model.
				writeExternalObject( romModel, object );
			}
		}
		jsonWriter.endArray();

		jsonWriter.endObject();
	}

	/**
	 * Writes a {@link RomObject} to the JSON output stream.
	 *
	 * @param object Object to write to JSON.
	 */
	private void writeRomObject( @NotNull final RomObject object )
	{
		final JSONWriter json = _jsonWriter;

		json.object();

		/*
		 * Make sure the object has an ID.
		 */
		getObjectID( object );
		json.key( "__class" );
		json.value( object.getClassName() );

		/*
		 * Write object to stream.
		 */
		final Collection<Object> writtenObjects = _writtenObjects;
		for ( FieldValue<?> field = object.getFields(); field != null; field = field.getNext() )
		{
			if ( RomWriterTools.needToWrite( field, writtenObjects ) )
			{
				writeField( field );
			}
		}
		json.endObject();
	}

	/**
	 * Write a ROM field to the JSON output stream.
	 *
	 * @param field Field to write to JSON.
	 */
	private void writeField( @NotNull final FieldValue<?> field )
	{
		final String name = field.getName();

		if ( name == null )
		{
			throw new IllegalArgumentException( "Can't write nameless field." );
		}

		final JSONWriter jw = _jsonWriter;
		jw.key( name );
		jw.object();
		if ( field.isExplicit() )
		{
			jw.key( "explicit" );
			jw.value( field.isExplicit() );
		}

		// The expression is written instead of the value only for non-explicit primitive fields.
		// An explicit field always writes its value, so writeValue's assertion does not fire for
		// it.
		final Expression expression = ( ( !field.isExplicit() ) && ( field instanceof PrimitiveFieldValue ) ) ? ( (PrimitiveFieldValue<?>)field ).getExpression() : null;
		if ( expression != null )
		{
			jw.key( "expression" );
			jw.value( expression.toString() );
		}
		else
		{
			jw.key( "value" );
			final Object value = field.value();
			try
			{
				writeValue( field, value );
			}
			catch ( Exception e )
			{
				// The field path and value are added to the message, because a failure inside the
				// nested writeValue calls would otherwise not say which field caused it.
				throw new RuntimeException( "Failed to write '" + field.getParent() + '.' + field.getName() + "' field with value: " + value, e );
			}
		}
		jw.endObject();
	}

	/**
	 * Writes the value of a ROM field to the JSON output stream.
	 *
	 * @param field Field whose type determines the value format.
	 * @param value Value to write.
	 */
	private void writeValue( @NotNull final FieldValue<?> field, @Nullable final Object value )
	{
		final JSONWriter json = _jsonWriter;

		// writeField only calls this when there is no expression to write, so an expression here
		// means a caller broke that rule.
		final Expression expression = ( ( !field.isExplicit() ) && ( field instanceof PrimitiveFieldValue ) ) ? ( (PrimitiveFieldValue<?>)field ).getExpression() : null;
		if ( expression != null )
		{
			throw new AssertionError();
		}

		if ( field instanceof RomAggregation )
		{
			final RomAggregation<?> list = (RomAggregation<?>)field;
			final FieldValue<?> elementField = list.getElementField();

			json.array();
			// Each element is written using the element field's type. Nested aggregations recurse,
			// so a list of lists becomes nested JSON arrays.
			for ( final Object element : list )
			{
				writeValue( elementField, element );
			}
			json.endArray();
		}
		else if ( field instanceof BooleanValue
		          || field instanceof FloatValue
		          || field instanceof IntValue
		          || field instanceof StringValue )
		{
			// Primitive, bounds, enum, matrix and vector values must not be null. Only references
			// may be written as JSON null.
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}

			json.value( value );
		}
		else if ( field instanceof Bounds3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}

			final Bounds3D bounds = (Bounds3D)value;

			json.object();

			json.key( "bounds" );
			json.array();
			// The six numbers are min x, y, z followed by max x, y, z, in the order v1 then v2.
			json.value( bounds.v1.x );
			json.value( bounds.v1.y );
			json.value( bounds.v1.z );
			json.value( bounds.v2.x );
			json.value( bounds.v2.y );
			json.value( bounds.v2.z );
			json.endArray();

			json.endObject();
		}
		else if ( field instanceof EnumValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}

			json.value( ( (Enum<?>)value ).name() );
		}
		else if ( ( field instanceof ReferenceValue ) || ( field instanceof ExternalReferenceValue ) )
		{
			if ( value == null )
			{
				json.value( null );
			}
			else
			{
				json.object();
				json.key( "object" );
				// Registering the referenced object here appends it to _objects when it is new, so
				// writeModel's loop writes it later. The value written is its array index.
				json.value( getObjectID( value ) );
				json.endObject();
			}
		}
		else if ( field instanceof Matrix3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final Matrix3D matrix = (Matrix3D)value;

			json.object();
			json.key( "matrix" );
			json.array();

			// The twelve numbers are written row by row, three rotation terms followed by the
			// translation for each row. The fixed bottom row is not written.
			json.value( matrix.xx );
			json.value( matrix.xy );
			json.value( matrix.xz );
			json.value( matrix.xo );

			json.value( matrix.yx );
			json.value( matrix.yy );
			json.value( matrix.yz );
			json.value( matrix.yo );

			json.value( matrix.zx );
			json.value( matrix.zy );
			json.value( matrix.zz );
			json.value( matrix.zo );

			json.endArray();
			json.endObject();
		}
		else if ( field instanceof Vector3dValue )
		{
			if ( value == null )
			{
				throw new IllegalArgumentException( "value" );
			}
			final Vector3D v = (Vector3D)value;

			json.object();
			json.key( "vector" );
			json.array();
			json.value( v.x );
			json.value( v.y );
			json.value( v.z );
			json.endArray();
			json.endObject();
		}
		else
		{
			throw new AssertionError( "Writing unsupported " + field.getClass() + " field " + field.getParent() + '.' + field.getName() );
		}
	}

	/**
	 * Writes an external data object to the JSON output stream.
	 *
	 * @param model  ROM model that provides the external library.
	 * @param object External data object to write.
	 */
	private void writeExternalObject( final RomModel<?> model, final Object object )
	{
		final JSONWriter json = _jsonWriter;

		// This map uses equals rather than identity, so an equal external object seen under a
		// different identity is written as a bare ID number instead of being written again in
		// full.
		final Integer existing = _objectDataIDs.get( object );
		if ( existing != null )
		{
			/*
			 * If the external object is already written to the JSON, only write a reference to it.
			 */
			json.value( existing );
		}
		else
		{
			final Class<?> clazz = object.getClass();
			final ExternalObjectLibrary externalObjectLibrary = model.getExternalLibrary( clazz );
			final int externalObjectID = externalObjectLibrary.getExternalObjectID( object );

			// The JSON ID is recorded before the body is written, so any later equal object is
			// written as a reference to this one.
			_objectDataIDs.put( object, getObjectID( object ) );

			json.object();
			json.key( "__class" );
			json.value( model.getClassName( clazz ) );
			json.key( "__external" );
			// This is the library's own ID for the object and is separate from its index in the
			// JSON objects array.
			json.value( externalObjectID );

			externalObjectLibrary.writeObject( json, object );

			json.endObject();
		}
	}

	/**
	 * Reset object ID mapping and removes cached mappings before a model is written.
	 *
	 */
	private void reset()
	{
		// Both ID maps and the object list must be cleared together, because IDs are list indexes
		// and the same writer can write several models.
		_objectIDs.clear();
		_objectDataIDs.clear();
		_objects.clear();
		_writtenObjects = Collections.emptySet();
	}

	/**
	 * Gets the object ID for the given object.
	 *
	 * @param object {@link RomObject} or external data object to determine ID for.
	 *
	 * @return ID.
	 */
	@NotNull
	private Integer getObjectID( @NotNull final Object object )
	{
		final Map<Object, Integer> objectIDs = this._objectIDs;

		// Lookup is by identity, so two equal but distinct RomObjects each get their own ID.
		Integer result = objectIDs.get( object );
		if ( result == null )
		{
			// New IDs are dense and start at 0, which keeps each ID equal to its position in
			// _objects. For example, the third registered object gets ID 2.
			result = objectIDs.size();
			objectIDs.put( object, result );

			_objects.add( object );
		}
		return result;
	}
}
