/*
 * Reads and writes product lines, per-product-line settings, program features and general settings
 * on a server through a Client, keeping replies in HashMaps so that repeat lookups need no
 * request. Null replies are cached too, and containsKey checks tell a cached null apart from a key
 * that was never asked, so an absent record is requested only once. Product lines are indexed both
 * by ID and by name, so fetching one way fills the other. Store methods update the caches only
 * after the server call returns, and apart from what they replace or drop, cached entries live as
 * long as the object.
 */
package com.zallavo.db.client;

import com.zallavo.commons.CommunicationException;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Settings storage implementation that access database through a client.
 * <p>
 * TODO: Make the caches in this class thread-safe by using a synchronizable
 * map?
 */
public class ClientSettingsStorage
implements SettingsStorage
{
	@NotNull
	private final Client _client;

	/**
	 * Null means the default has not been fetched yet; once fetched it is kept for the life of
	 * this object.
	 */
	private ProductLine _defaultProductLine = null;

	/**
	 * May hold null values for IDs the server had no record of, which getProductLine(int) uses to
	 * avoid asking again.
	 */
	private final Map<Integer, ProductLine> _productLineById = new HashMap<>();

	/**
	 * Uses the same null-value convention as the ID map, and is also filled by lookups by ID and
	 * by storeProductLine.
	 */
	private final Map<String, ProductLine> _productLineByName = new HashMap<>();

	/**
	 * The outer key is the product line name and the inner key the settings name; an inner null
	 * value marks a setting known to be absent.
	 */
	private final Map<String, Map<String, String>> _productLineSettingsCache = new HashMap<>();

	/**
	 * Holds parsed features per product line name; storing settings named "programFeatures" drops
	 * the entry so that it is rebuilt.
	 */
	private final Map<String, BasicProgramFeatures> _programFeaturesCache = new HashMap<>();

	/**
	 * Shared by readSettings and getSettings, so a settings type and a settings name that are the
	 * same string use the same entry.
	 */
	private final Map<String, String> _settingsCache = new HashMap<>();

	public ClientSettingsStorage( @NotNull final Client client )
	{
		_client = client;
	}

	@NotNull
	@Override
	public ProductLine getDefaultProductLine()
	{
		ProductLine result = _defaultProductLine;

		if ( result == null )
		{
			final Packet request = new Packet( "getDefaultProductLine" );

			try
			{
				result = _client.request( request, ProductLine.class, false /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			/*
			 * Reuse an already cached instance with the same ID, so that
			 * ProductLine instances stay unique across the caches.
			 */
			final Integer id = result.getID();
			final ProductLine existingProductLine = _productLineById.get( id );
			if ( existingProductLine != null )
			{
				result = existingProductLine;
			}
			else
			{
				_productLineById.put( id, result );
				// Indexing by name as well lets getProductLine(String) answer without a request.
				_productLineByName.put( result.name, result );
			}

			// Remembered even when an instance from the ID map was reused, so later calls skip the
			// request.
			_defaultProductLine = result;
		}

		return result;
	}

	@Override
	public ProductLine getProductLine( @NotNull final String name )
	{
		final Map<String, ProductLine> productLineByName = _productLineByName;

		ProductLine result = productLineByName.get( name );
		// The containsKey check tells a cached null from a name never asked: if "X" once returned
		// null, it is answered from the map with no new request.
		if ( result == null && !productLineByName.containsKey( name ) )
		{
			final Packet request = new Packet( "getProductLineByName" );
			request.setAttribute( "name", name );

			try
			{
				result = _client.request( request, ProductLine.class, true /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			// Null replies are stored too, so a missing name is requested only once.
			productLineByName.put( name, result );

			// A negative ID is not indexed, since getProductLine(int) returns null for negative
			// IDs without consulting the map.
			if ( result != null && result.ID >= 0 )
				_productLineById.put( result.ID, result );
		}

		return result;
	}

	@Override
	public ProductLine getProductLine( final int id )
	{
		ProductLine result = null;

		// Negative IDs return null at once, with no cache lookup and no request.
		if ( id >= 0 )
		{
			final Map<Integer, ProductLine> productLineById = _productLineById;
			final Integer idKey = id;

			result = productLineById.get( idKey );
			if ( result == null && !productLineById.containsKey( idKey ) )
			{
				final Packet request = new Packet( "getProductLineById" );
				request.setAttribute( "ID", idKey );

				try
				{
					result = _client.request( request, ProductLine.class, false /*throwSQLException*/ );
				}
				catch ( final IOException e )
				{
					throw new CommunicationException( e );
				}

				productLineById.put( idKey, result );
				// The name index is filled only for a found line; a null result is recorded under
				// the ID alone.
				if ( result != null )
					_productLineByName.put( result.name, result );
			}
		}

		return result;
	}

	@Nullable
	@Override
	public String getProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName )
	{
		Map<String, String> productLineSettings = _productLineSettingsCache.get( productLineName );

		String result = ( productLineSettings != null ) ? productLineSettings.get( settingsName ) : null;
		// A fetch happens only when the setting is neither cached as a value nor recorded as
		// absent.
		if ( result == null && ( productLineSettings == null || !productLineSettings.containsKey( settingsName ) ) )
		{
			final Packet request = new Packet( "getProductLineSettings" );
			request.setAttribute( "productLineName", productLineName );
			request.setAttribute( "settingsName", settingsName );

			try
			{
				result = _client.request( request, String.class, true /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			// The inner map is created on the first fetch for a product line.
			if ( productLineSettings == null )
			{
				productLineSettings = new HashMap<>();
				_productLineSettingsCache.put( productLineName, productLineSettings );
			}
			productLineSettings.put( settingsName, result );
		}

		return result;
	}

	@NotNull
	@Override
	public BasicProgramFeatures getProgramFeatures( @NotNull final String productLineName )
	{
		BasicProgramFeatures result = _programFeaturesCache.get( productLineName );
		// Here null always means not cached, because only built feature objects are ever put into
		// this map.
		if ( result == null )
		{
			final Packet request = new Packet( "getProgramFeatures" );
			request.setAttribute( "productLineName", productLineName );

			final String response;
			try
			{
				response = _client.request( request, String.class, false /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			result = new BasicProgramFeatures();
			// The server sends the features as a string, which load parses into the new object.
			result.load( response );

			_programFeaturesCache.put( productLineName, result );
		}

		// Each call returns shallowCopy() of the cached features, including the call that first
		// built them.
		return result.shallowCopy();
	}

	@Override
	public void storeProductLine( @NotNull final ProductLine productLine )
	{
		final String name = productLine.name;

		// A name must be non-empty and have no leading or trailing whitespace; " Kitchen" fails
		// because trimming changes it.
		if ( TextTools.isEmpty( name ) || !name.equals( name.trim() ) )
			throw new IllegalArgumentException( "Invalid product line name" );

		final Packet request = new Packet( "storeProductLine" );
		request.setAttribute( "productLine", productLine );

		try
		{
			productLine.ID = _client.request( request, Integer.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}

		// A negative ID after the store counts as failure, and the caches are left untouched.
		if ( productLine.ID < 0 )
			throw new IllegalStateException( "Did not get ID after store?" );

		// Putting the stored instance under both keys replaces any earlier entry, including a
		// cached null for that name or ID.
		_productLineById.put( productLine.ID, productLine );
		_productLineByName.put( name, productLine );
	}

	@Override
	public void storeProductLineSettings( @NotNull final String productLineName, @NotNull final String settingsName, @NotNull final String settings )
	{
		// The same name rules as storeProductLine apply to both names.
		if ( TextTools.isEmpty( productLineName ) || !productLineName.equals( productLineName.trim() ) )
			throw new IllegalArgumentException( "Invalid product line name" );

		if ( TextTools.isEmpty( settingsName ) || !settingsName.equals( settingsName.trim() ) )
			throw new IllegalArgumentException( "Invalid settings name" );

		final Packet request = new Packet( "storeProductLineSettings" );
		request.setAttribute( "productLineName", productLineName );
		request.setAttribute( "settingsName", settingsName );
		request.setAttribute( "settings", settings );

		try
		{
			_client.request( request, null, true /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}

		// Reached only after the server call returned, so a failed store leaves the cached
		// settings unchanged.
		final Map<String, String> productLineSettings = _productLineSettingsCache.computeIfAbsent( productLineName, ( ignored ) -> new HashMap<>() );
		productLineSettings.put( settingsName, settings );

		// Storing settings named "programFeatures" drops the parsed features for that line, so the
		// next getProgramFeatures call fetches them again.
		if ( "programFeatures".equals( settingsName ) )
			_programFeaturesCache.remove( productLineName );
	}

	@Override
	public boolean isStoreProductLineAllowed()
	{
		try
		{
			final Packet request = new Packet( "isStoreProductLineAllowed" );
			return _client.request( request, Boolean.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			// An I/O failure is reported as not allowed rather than thrown, unlike the other
			// methods here.
			return false;
		}
	}

	@NotNull
	@Override
	public NestedProperties readSettings( @NotNull final String settingsType )
	{
		Map<String, String> cache = _settingsCache;
		String inCache = cache.get( settingsType );
		// A cached null means the server had no settings of this type; in that case an empty
		// NestedProperties is returned.
		if ( inCache == null && !cache.containsKey( settingsType ) )
		{
			final Packet request = new Packet( "readSettings" );
			request.setAttribute( "settingsType", settingsType );

			try
			{
				inCache = _client.request( request, String.class, false /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			cache.put( settingsType, inCache );
		}

		// A new object is built from the cached string on every call, so changes a caller makes to
		// it do not reach the cache.
		NestedProperties result = new NestedProperties();

		if ( inCache != null )
			PropertyTools.fromString( result, inCache );

		return result;
	}

	@Nullable
	@Override
	public String getSettings( @NotNull final String settingsName )
	{
		Map<String, String> cache = _settingsCache;
		String result = cache.get( settingsName );

		if ( result == null && !cache.containsKey( settingsName ) )
		{
			final Packet request = new Packet( "getSettings" );
			request.setAttribute( "settingsName", settingsName );

			try
			{
				result = _client.request( request, String.class, true /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}

			// Null replies are cached as well, so an absent setting is asked for only once.
			cache.put( settingsName, result );
		}

		return result;
	}
}
