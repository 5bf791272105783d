package com.zallavo.commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Basic implementation of a {@link ResourceProvider} where resource suppliers
 * and instances can be registered explicitly.
 */
public class BasicResourceProvider
implements ResourceProvider
{
	/**
	 * Resource instances added to this provider (most recent first).
	 */
	private final List<Object> _resources = new LinkedList<>();

	/**
	 * Suppliers of resources.
	 */
	@NotNull private final List<ResourceSupplier<?>> _resourceSuppliers = new ArrayList<>();

	/**
	 * Resource instances by name.
	 */
	private final Map<String,Object> _namedResources = new HashMap<>();

	/**
	 * Parent provider (used as fallback).
	 */
	private final ResourceProvider _parent;

	/**
	 * Construct new instance.
	 */
	public BasicResourceProvider()
	{
		this( null );
	}

	/**
	 * Construct new instance with specified parent provider (used as
	 * fallback).
	 *
	 * @param   parent  Parent provider (used as fallback).
	 */
	public BasicResourceProvider( @Nullable final ResourceProvider parent )
	{
		_parent = parent;
	}

	/**
	 * Clear cache in resource instances AND suppliers that implement the
	 * {@link ControllableCache} interface.
	 */
	@Override
	public void clearCache()
	{
		// Suppliers are iterated while holding the resources lock, not the suppliers lock used
		// elsewhere.
		synchronized ( _resources )
		{
			for ( Object resource : _resources )
			{
				if ( resource instanceof ControllableCache )
				{
					final ControllableCache cache = (ControllableCache)resource;
					cache.clearCache();
				}
			}

			for ( final ResourceSupplier<?> resourceSupplier : _resourceSuppliers )
			{
				if ( resourceSupplier.getSupplier() instanceof ControllableCache )
				{
					final ControllableCache cache = (ControllableCache)resourceSupplier.getSupplier();
					cache.clearCache();
				}
			}
		}
	}

	/**
	 * Returns resource instance of specified type. This type must be known
	 * (i.e. have been explicitly supplied using {@link #addResource resource}
	 * or {@link #addResourceSupplier supplier}).
	 *
	 * @param   resourceType  Resource type.
	 *
	 * @return  Resource instance (<code>non-null</code>).
	 *
	 * @see     #getResource
	 *
	 * @throws  IllegalArgumentException
	 *                    When no resource is registered of the specified type.
	 */
	@Override
	@NotNull
	public <T> T getResource( @NotNull final Class<T> resourceType )
	{
		final T result = getResourceIfExists( resourceType );

		if ( result == null )
			throw new IllegalArgumentException( "No resource found of type '" + resourceType.getName() + "'" );

		return result;
	}

	/**
	 * Returns resource instance of specified type, or <code>null</code> if
	 * there is no resource of the specified type that is known (i.e. have been
	 * explicitly supplied using {@link #addResource resource} or {@link
	 * #addResourceSupplier supplier}).
	 *
	 * @param   resourceType  Resource type.
	 *
	 * @return  Resource instance, or <code>null</code> if unresolvable.
	 */
	@Override
	@Nullable
	public <T> T getResourceIfExists( @NotNull final Class<T> resourceType )
	{
		T result = null;

		synchronized ( _resources )
		{
			for ( final Object resource : _resources )
			{
				// Instances are checked before suppliers, and any registered instance shadows a
				// supplier for the same type.
				if ( resourceType.isInstance( resource ) )
				{
					result = (T)resource;
					break;
				}
			}
		}

		if ( result == null )
		{
			Supplier<?> supplier = null;

			synchronized ( _resourceSuppliers )
			{
				supplier = _resourceSuppliers.stream()
				                             .filter( rs -> rs.supplies( resourceType ) )
				                             .map( ResourceSupplier::getSupplier )
				                             .findFirst().orElse( null );
			}

			// A supplier that returns null falls through to the parent provider, the same as when
			// no supplier matches.
			if ( supplier != null )
				 result = (T)supplier.get();

			if ( result == null )
			{
				final ResourceProvider parent = _parent;
				if ( parent != null )
					result = parent.getResourceIfExists( resourceType );
			}
		}

		return result;
	}

	/**
	 * Returns named resource instance of specified type. This name and type
	 * must be known (i.e. have been explicitly supplied using {@link
	 * #addResource(String, Object)}).
	 *
	 * @param   name          Resource name.
	 * @param   resourceType  Resource type.
	 *
	 * @return  Resource instance (<code>non-null</code>).
	 *
	 * @see     #getResource
	 *
	 * @throws  IllegalArgumentException
	 *                        When no resource is registered with the specified
	 *                        name and type.
	 */
	@Override
	@NotNull
	public <T> T getResource( @NotNull final String name, @NotNull final Class<T> resourceType )
	{
		final T result = getResourceIfExists( name, resourceType );

		if ( result == null )
			throw new IllegalArgumentException("No resource found with name '" + name + "'" );

		return result;
	}

	/**
	 * Returns named resource instance of specified type, or <code>null</code> if
	 * there is no resource with the specified name and type.
	 *
	 * @param   name          Resource name.
	 * @param   resourceType  Resource type.
	 *
	 * @return  Resource instance, or <code>null</code> if unresolvable.
	 */
	@Override
	@Nullable
	public <T> T getResourceIfExists( @NotNull final String name, @NotNull final Class<T> resourceType )
	{
		T result;

		synchronized ( _namedResources )
		{
			// The cast is unchecked: a named resource of the wrong type is returned as is and
			// fails only where the caller uses it.
			result = (T)_namedResources.get( name );
		}

		if ( result == null )
		{
			final ResourceProvider parent = _parent;
			if ( parent != null )
				result = parent.getResourceIfExists( name, resourceType );
		}

		return result;
	}

	/**
	 * Add specified resource.
	 *
	 * @param   <T>            Resource type.
	 * @param   resource       Resource instance.
	 *
	 * @return  {@code resource}
	 */
	public <T> T addResource( @NotNull final T resource )
	{
		synchronized ( _resources )
		{
			// Resources are keyed by exact runtime class: adding an instance replaces any earlier
			// instance of the same class, and a subclass instance does not replace its superclass.
			_resources.removeIf( existing -> resource.getClass() == existing.getClass() );
			// New resources go to the front, so on lookup by a shared supertype the most recently
			// added match wins.
			_resources.add( 0, resource );

			return resource;
		}
	}

	/**
	 * Remove resource of specified type.
	 *
	 * @param   <T>            Resource type.
	 * @param   resource       Resource instance.
	 */
	public <T> void removeResource( @NotNull final T resource )
	{
		synchronized ( _resources )
		{
			// Removes every resource of the same exact class as the argument, not only that
			// specific instance.
			_resources.removeIf( existing -> resource.getClass() == existing.getClass() );
		}
	}

	/**
	 * Add resource supplier that can handle the specified resource type.
	 *
	 * @param   type      Resource type.
	 * @param   supplier  Resource supplier.
	 */
	public <T> void addResourceSupplier( @NotNull final Class<T> type, @NotNull final Supplier<T> supplier )
	{
		synchronized ( _resourceSuppliers )
		{
			final ResourceSupplier<T> newSupplier = new ResourceSupplier<>( type, supplier );

			// A new supplier drops any existing supplier whose type is a supertype of or equal to
			// the new type; suppliers of narrower subtypes remain.
			_resourceSuppliers.removeIf( existing -> newSupplier.supplies( existing.getType() ) );

			_resourceSuppliers.add( newSupplier );
		}
	}

	/**
	 * Add named resource. If a resource with the specified name is already
	 * present, the existing resource is replaced.
	 *
	 * @param   <T>            Resource type.
	 * @param   name           Resource name.
	 * @param   resource       Resource instance.
	 *
	 * @return  {@code resource}
	 */
	public <T> T addResource( @NotNull final String name, @NotNull final T resource )
	{
		synchronized ( _namedResources )
		{
			// Named resources do not take part in type lookups; they are only reached through the
			// name-based methods.
			_namedResources.put( name, resource );

			return resource;
		}
	}

	/**
	 * Resource supplier for use within a BasicResourceProvider implementation.
	 */
	private static class ResourceSupplier<T>
	{
		@NotNull private final Class<T> _type;
		@NotNull private final Supplier<T> _supplier;

		private ResourceSupplier( @NotNull final Class<T> type, @NotNull final Supplier<T> supplier )
		{
			_type = type;
			_supplier = supplier;
		}

		public boolean supplies( @NotNull final Class<?> resourceType )
		{
			// Matches when the requested type is this supplier's type or one of its supertypes.
			return resourceType.isAssignableFrom( getType() );
		}

		@NotNull
		public Class<T> getType()
		{
			return _type;
		}

		@NotNull
		public Supplier<T> getSupplier()
		{
			return _supplier;
		}
	}
}
