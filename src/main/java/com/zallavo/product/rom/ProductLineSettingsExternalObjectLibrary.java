package com.zallavo.product.rom;

import ab.xml.XMLWriter;

import com.zallavo.commons.ControllableCache;
import com.zallavo.db.SettingsStorage;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.ExternalObjectLibrary;
import com.rentario.rom.RomObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import org.json.JSONWriter;
import org.w3c.dom.Element;

/**
 * This class is a wrapper for product-line specific object types, representing
 * them using external references to stored (JSON/XML) settings using a tuple of
 * product line name and an optional system name.
 *
 * @param <E> The specific {@link RomObject} class provided by this library.
 */
public class ProductLineSettingsExternalObjectLibrary<E extends RomObject>
	implements ExternalObjectLibrary, ControllableCache
{
	private static final ClassLogger LOG = ClassLogger.getFor( ProductLineSettingsExternalObjectLibrary.class );

	/**
	 * ROM this object library is connected to.
	 */
	private final ZallavoRomModel<?> rom;

	/**
	 * Cache of retrieved objects.
	 */
	private final Map<String, E> cache;

	/**
	 * Class of objects provided by this library.
	 */
	private final Class<E> externalClass;

	/**
	 * Settings name for product line.
	 */
	private final String settingsName;

	/**
	 * Whether this library creates objects on demand if it cannot found them
	 * in the {@link SettingsStorage}.
	 */
	private final boolean createOnDemand;

	/**
	 * Create object library for given ROM and external class.
	 *
	 * @param rom       {@link ZallavoRomModel} for which the objects exist.
	 * @param externalClass Class of objects provided by this library.
	 * @param settingsName {@link RomModel#getClassName(Class)} for the external
	 *                  class.
	 */
	@Deprecated
	@SuppressWarnings( "DeprecatedIsStillUsed" )
	public ProductLineSettingsExternalObjectLibrary( @NotNull ZallavoRomModel<?> rom, @NotNull Class<E> externalClass, @NotNull String settingsName )
	{
		this( rom, externalClass, settingsName, false );
	}

	/**
	 * Create object library for given ROM and external class.
	 *
	 * @param rom         {@link ZallavoRomModel} for which the objects exist.
	 * @param externalClass Class of objects provided by this library.
	 * @param settingsName Settings name for product line.
	 * @param createOnDemand Whether objects should be created on demand when
	 *                       they cannot be found.
	 */
	public ProductLineSettingsExternalObjectLibrary( @NotNull ZallavoRomModel<?> rom, @NotNull Class<E> externalClass, @NotNull String settingsName, boolean createOnDemand )
	{
		cache = new HashMap<>();

		this.rom = rom;
		this.externalClass = externalClass;
		this.settingsName = settingsName;
		this.createOnDemand = createOnDemand;
	}

	/**
	 * Create object library for given ROM and external class.
	 *
	 * @param rom       {@link ZallavoRomModel} for which the objects exist.
	 * @param externalClass Class of objects provided by this library.
	 */
	@Deprecated
	@SuppressWarnings( "DeprecatedIsStillUsed" )
	public ProductLineSettingsExternalObjectLibrary( @NotNull ZallavoRomModel<?> rom, @NotNull Class<E> externalClass )
	{
		this( rom, externalClass, true );
	}

	/**
	 * Create object library for given ROM and external class.
	 *
	 * @param rom       {@link ZallavoRomModel} for which the objects exist.
	 * @param externalClass Class of objects provided by this library.
	 * @param createOnDemand Whether objects should be created on demand when
	 *                       they cannot be found.
	 */
	public ProductLineSettingsExternalObjectLibrary( @NotNull ZallavoRomModel<?> rom, @NotNull Class<E> externalClass, boolean createOnDemand )
	{
		this( rom, externalClass, rom.getClassName( externalClass ), createOnDemand );
	}

	@Override
	public boolean providesExternalObjects( final Class<?> clazz )
	{
		// Checks whether the requested class is a supertype of the provided class, so a request
		// for a more general class is also served.
		return clazz.isAssignableFrom( externalClass );
	}

	@Override
	public void clearCache( )
	{
		// The cache is only reached under its own monitor; clearing it also drops cached "not
		// found" results.
		synchronized ( cache )
		{
			cache.clear();
		}
	}

	@Override
	@Nullable
	public <T> T getExternalObjectByID( final Class<T> clazz, final int id )
	{
		throw new UnsupportedOperationException( "getExternalObjectByID( " + clazz.getName() + ", " + id + " )" );
	}

	@Override
	public <T> Collection<T> getExternalObjectsByID( final Class<T> clazz, final Collection<Integer> ids )
	{
		throw new UnsupportedOperationException( "getExternalObjectsByID( " + clazz.getName() + ", " + ids + " )" );
	}

	@Override
	@SuppressWarnings( "unchecked" )
	@Nullable
	public <T> T getExternalObjectByID( final Class<T> clazz, @Nullable final String id )
	{
		LOG.debug( () -> "getExternalObjectByID( " + clazz.getName() + ", " + TextTools.quote( id ) + " )" );

		T result;

		if ( clazz.isAssignableFrom( externalClass ) )
		{
			if ( id == null || id.trim().isEmpty() )
			{
				throw new IllegalArgumentException( "Invalid id for " + clazz + ": " + id );
			}
			else
			{
				final int slash = id.indexOf( '/' );
				// Rejects a leading slash, for example "/x", and a trailing slash, for example
				// "a/". An id without any slash is accepted and means a product line with no
				// system name.
				if ( slash == 0 || slash >= id.length() - 1 )
				{
					throw new IllegalArgumentException( "Invalid id '" + id + "' for " + clazz.getName() + ", should be retrieved using '<productLineName>/<systemName>'" );
				}

				// Lookup and storage share one lock, so concurrent callers never load the same id
				// twice. The cost is that the settings storage is read while the lock is held.
				synchronized ( cache )
				{
					E externalObject = cache.get( id );

					/*
					 * Detect whether the id exists in the cache.
					 *
					 * We also need to handle null values in the cache, so that we can cache the absence of
					 * an object for a given ID.
					 */
					if ( externalObject == null && !cache.containsKey( id ) )
					{
						// Null results are also stored, so an id that is missing is not looked up
						// again until clearCache() runs.
						externalObject = retrieveExternalObject( id );
						cache.put( id, externalObject );
					}

					result = (T) externalObject;
				}
			}
		}
		else
		{
			throw new IllegalArgumentException( clazz.getName() + " '" + id + "' (unsupported)" );
		}

		return result;
	}

	@SuppressWarnings( "unchecked" )
	@Nullable
	private E retrieveExternalObject( String id )
	{
		SettingsStorage settingsStorage = rom.getResource( SettingsStorage.class );

		// check whether technical details are requested for a specific system (as `<productLineName>/<systemName>`)
		String settings;
		final int slash = id.indexOf( '/' );
		if ( slash > 0 )
		{
			String productLineName = id.substring( 0, slash );
			String systemName = id.substring( slash + 1 );
			// A system-specific setting is stored under the settings name with the system in
			// brackets. For example, id "line/sys" with settings name "S" looks up "S[sys]" for
			// product line "line".
			settings = settingsStorage.getProductLineSettings( productLineName, settingsName + "[" + systemName + "]" );
		}
		else
		{
			String productLineName = id;
			settings = settingsStorage.getProductLineSettings( productLineName, settingsName );
		}

		if ( settings == null )
		{
			// With createOnDemand a fresh default instance is constructed and cached instead of
			// null; it is not written back to the settings storage.
			return createOnDemand ? (E) rom.construct( rom.getClassName( externalClass ), rom, null ) : null;
		}
		else
		{
			return (E) ProductSettingsIO.readAny( rom, settings );
		}
	}

	@Override
	public int getExternalObjectID( final Object object )
	{
		throw new UnsupportedOperationException( "getExternalObjectID( " + object + " )" );
	}

	@Override
	public boolean needToWrite( final Object object )
	{
		throw new UnsupportedOperationException( "needToWrite( " + object + " )" );
	}

	@Override
	public void writeObject( final XMLWriter writer, final Object object )
	{
		LOG.debug( () -> "writeObject( " + writer + ", " + object + " )" );
		/* empty */
	}

	@Override
	public void readObject( final Object object, final Element dataElement )
	{
		LOG.debug( () -> "readObject( " + object + ", " + dataElement + " )" );
		/* empty */
	}

	@Override
	public void writeObject( final JSONWriter writer, final Object object )
	{
		LOG.debug( () -> "writeObject( " + writer + ", " + object + " )" );
		/* empty */
	}

	@Override
	public void readObject( final Object object, final JSONObject jsonObject )
	{
		LOG.debug( () -> "readObject( " + object + ", " + jsonObject + " )" );
		/* empty */
	}
}
