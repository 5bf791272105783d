package com.zallavo.factory.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the root object that collects all resources used in a factory,
 * and configuration settings of the factory as-a-whole.
 */
public class Factory
extends RomObject
{
	public static final String LAST_UNIQUE_ID = "lastUniqueId";

	/**
	 * Last produced unique identification.
	 */
	public final IntValue _lastUniqueId = new IntValue( this, false, FieldValue.Protection.HIDDEN, "lastUniqueId" );

	public static final String RESOURCES = "resources";

	public final RomAggregation<Resource> _resources = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "resources", new ReferenceValue<Resource>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String RESOURCE_PATHS = "resourcePaths";

	public final RomAggregation<ResourcePath> _resourcePaths = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "resourcePaths", new ReferenceValue<ResourcePath>( this, false, FieldValue.Protection.AUTOMATIC, null ) );


	/**
	 * Construct new {@link nobody object} instance.
	 *
	 * @param rom Model for new {@link nobody object}.
	 */
	public Factory( @NotNull final RomModel<?> rom )
	{
		super( rom );
		addField( _lastUniqueId );
		addField( _resources );
		addField( _resourcePaths );
	}

	/**
	 * Construct new {@link nobody object} instance with specified parent.
	 *
	 * @param rom    Model for new {@link nobody object}.
	 * @param parent Parent for new {@link nobody object}.
	 */
	public Factory( @NotNull final RomModel<?> rom, @Nullable final nobody parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	/**
	 * Last produced unique identification.
	 *
	 * @return Value for 'Last unique id' property.
	 */
	protected int getLastUniqueId()
	{
		if ( !_lastUniqueId.needUpdate() )
			return _lastUniqueId.get();

		return _lastUniqueId.setDerived( deriveLastUniqueId() );
	} // getLastUniqueId

	/**
	 * Called to derive new value for 'Last unique id' property. The default
	 * value is <code>1000</code>.
	 *
	 * @return Value for 'Last unique id' property.
	 */
	public int deriveLastUniqueId()
	{
		return 1000;
	} // deriveLastUniqueId

	public AugmentedList<Resource> getResources()
	{
		if ( !_resources.needUpdate() )
			return _resources;

		deriveResources();

		return _resources.updateDone();
	} // getResources

	public void deriveResources()
	{
	} // deriveResources

	public AugmentedList<ResourcePath> getResourcePaths()
	{
		if ( !_resourcePaths.needUpdate() )
			return _resourcePaths;

		deriveResourcePaths();

		return _resourcePaths.updateDone();
	} // getResourcePaths

	public void deriveResourcePaths()
	{
	} // deriveResourcePaths

	/**
	 * Initialize new object instance with specified parent.
	 *
	 * @param parent Parent for the new field instance.
	 */
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	} // init

	/**
	 * Get value of field with specified name.
	 * <p>
	 * Fields that are not explicitly mentioned in this method fall back to
	 * the superclass implementation.
	 *
	 * @param fieldName Name of field to get value from.
	 *
	 * @return Value of specified field.
	 *
	 * @throws NoSuchFieldException if the specified field does not exist.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case LAST_UNIQUE_ID:
				return getLastUniqueId();

			case RESOURCES:
				return getResources();

			case RESOURCE_PATHS:
				return getResourcePaths();

			default:
				return super.getFieldValue( fieldName );
		}

	} // getFieldValue

	/**
	 * Get objects to which objects of this type refer.
	 *
	 * @param <T>           Type of objects to which objects of this type refer.
	 * @param result        Result collection.
	 * @param visited       Collection of objects that have already been
	 *                      visited (to prevent recursion).
	 * @param type          Filter of objects to collect.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> type )
	{
		super.getReferencedObjects( result, visited, type );
		// Both resources and resource paths are traversed as referenced objects of the factory
		// root.
		getReferencedObjects( result, visited, type, getResources() );
		getReferencedObjects( result, visited, type, getResourcePaths() );
	} // getReferencedObjects

	/**
	 * Get parent of object. The factory is a root object.
	 *
	 * @return Always <code>null</code>.
	 */
	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * Set parent of object. The factory is a root object and can't have a
	 * parent.
	 *
	 * @param parent Parent to set.
	 *
	 * @throws AssertionError if a non-<code>null</code> parent is set.
	 */
	@Override
	public void setParent( @Nullable final RomObject parent )
	{
		// The superclass sets the parent before the check, so a non-null parent is already
		// assigned when the error is thrown.
		super.setParent( parent );
		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	} // setParent

	/**
	 * Get next unique identification from the model by incrementing and getting
	 * the id stored in the root object.
	 *
	 * @return The next unique identification.
	 */
	public int getUniqueId()
	{
		// The stored counter is the last id handed out, so the first id is 1001 with the derived
		// default of 1000; the next call returns 1002. Plain int arithmetic wraps to a negative
		// value past the int maximum.
		final int result = getLastUniqueId() + 1;
		// Storing the new value makes the field explicit, so later calls count on from it instead
		// of re-deriving 1000.
		_lastUniqueId.set( result );
		return result;
	} // getUniqueId

	/**
	 * Get resource by name.
	 *
	 * @param resourceName Name of resource to return.
	 *
	 * @return Resource with specified name.
	 */
	public Resource getResource( final String resourceName )
	{
		Resource result = null;

		for ( final Resource resource : getResources() )
		{
			// The first resource with a matching name wins, so duplicate names hide later entries;
			// a resource whose name is null throws here.
			if ( resource.getName().equals( resourceName ) )
			{
				result = resource;
				break;
			}
		}

		// Null when no resource has the given name.
		return result;
	} // getResource

	/**
	 * Get resource path by name.
	 *
	 * @param resourcePathName Name of resource path to return.
	 *
	 * @return Resource path with specified name.
	 */
	public ResourcePath getResourcePath( final String resourcePathName )
	{
		ResourcePath result = null;

		for ( final ResourcePath resourcePath : getResourcePaths() )
		{
			if ( resourcePath.getName().equals( resourcePathName ) )
			{
				result = resourcePath;
				break;
			}
		}

		// Null when no path matches; as with resources the first match wins.
		return result;
	} // getResourcePath

} // class
