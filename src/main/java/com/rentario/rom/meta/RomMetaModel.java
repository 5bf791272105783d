package com.rentario.rom.meta;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomModelBinaryIO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model for inspecting archived Java object models.
 */
public class RomMetaModel
extends RomModel<RomMetaObject>
{
	/**
	 * Class names of root objects.
	 */
	final Set<String> _rootClasses;

	/**
	 * All objects in model.
	 */
	List<RomMetaObject> _objects;

	/**
	 * Construct meta model from byte array.
	 *
	 * @param data      Embedded data.
	 * @param rootClass Class name of root element (may be {@code null}).
	 *
	 * @throws IOException if the data could not be loaded.
	 */
	public RomMetaModel( @NotNull final byte[] data, @Nullable final String rootClass )
	throws IOException
	{
		// A null root class yields an empty set, so no object is taken as root and the loaded
		// model has a null root object.
		this( data, ( rootClass != null ) ? Collections.singleton( rootClass ) : Collections.<String>emptySet() );
	}

	/**
	 * Construct meta model from byte array.
	 *
	 * @param data       Embedded data.
	 * @param rootClasses Class names of root elements (may be empty).
	 *
	 * @throws IOException if reading failed.
	 */
	public RomMetaModel( @NotNull final byte[] data, @NotNull final Set<String> rootClasses )
	throws IOException
	{
		// Passing null to the superclass leaves the root unset here; it is set only after the data
		// is read below.
		super( null );

		// Must be set before reading, because readObjectList in RomMetaModelIO consults these
		// class names to pick the root.
		_rootClasses = rootClasses;
		// Filled during reading; readObjectList clears and repopulates it, so objects created
		// earlier would be dropped.
		_objects = new ArrayList<RomMetaObject>();

		final RomMetaModelIO io = new RomMetaModelIO();
		final ByteArrayInputStream bais = new ByteArrayInputStream( data );
		setLoadedModel( io.read( this, bais ) );
	}

	/**
	 * Transform model to binary ROM data.
	 *
	 * @return Binary ROM data.
	 *
	 * @throws IOException if writing failed.
	 */
	public byte[] write()
	throws IOException
	{
		final RomModelBinaryIO<RomMetaObject> io;
		// A plain binary handler is enough for writing; only reading needs the meta-specific field
		// creation of RomMetaModelIO.
		io = new RomModelBinaryIO<RomMetaObject>( RomMetaObject.class );

		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		io.write( baos, getRootObject() );
		return baos.toByteArray();
	}

	/**
	 * Get all objects in model.
	 *
	 * @return All objects in model.
	 */
	public List<RomMetaObject> getObjects()
	{
		// Callers get a read-only view; new objects must go through createObject so they land in
		// this list.
		return Collections.unmodifiableList( _objects );
	}

	/**
	 * Construct class-specific instance of RomMetaObject.
	 *
	 * @param className Class name of object to construct.
	 *
	 * @return RomMetaObject for given class.
	 */
	@Override
	@NotNull
	public RomMetaObject construct( @NotNull final String className )
	{
		// Every class maps to the same RomMetaObject type; the real class name is kept only as a
		// string.
		final RomMetaObject result = construct( RomMetaObject.class );
		result.setClassName( className );
		return result;
	}

	/**
	 * Get external reference to object.
	 *
	 * @param ofClass Class of object.
	 * @param id      Object ID.
	 * @param <T>     Type of object.
	 *
	 * @return Object reference.
	 */
	@Override
	public <T> T getExternalObject( @NotNull final Class<? extends T> ofClass, final int id )
	{
		// Only ExternalMetaObject is supported as an external reference type in a meta model; any
		// other class is rejected.
		if ( ofClass != ExternalMetaObject.class )
			throw new IllegalArgumentException( ofClass.getName() );

		// The class name is left null here; setExternalObjectClassName on RomMetaObject can fill
		// it in later.
		final ExternalMetaObject result = new ExternalMetaObject();
		result.setId( id );
		return ofClass.cast( result );
	}

	/**
	 * Get object ID for external reference.
	 *
	 * @param object External reference (may be {@code null}).
	 *
	 * @return ID of the referenced object.
	 */
	@Override
	public int getExternalObjectID( @Nullable final Object object )
	{
		// A null reference is written as ID -1, the same value setExternalObjectClassName treats
		// as a cleared reference.
		return ( object != null ) ? ( (ExternalMetaObject)object ).getId() : -1;
	}

	/**
	 * Create a new object with the given class name and add it to this model.
	 *
	 * @param className Class name of object.
	 *
	 * @return Created object.
	 */
	public RomMetaObject createObject( final String className )
	{
		// The object is added to this model's list but not made the root and not linked from any
		// other object.
		final RomMetaObject result = new RomMetaObject( this, className );
		_objects.add( result );
		return result;
	}
}
