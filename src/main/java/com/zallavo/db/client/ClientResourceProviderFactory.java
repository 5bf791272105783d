package com.zallavo.db.client;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.SimpleContentUrlProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.CachingArticleLibrary;
import com.zallavo.db.CachingBoardMaterialLibrary;
import com.zallavo.db.CachingDecorLibrary;
import com.zallavo.db.CachingEdgebandLibrary;
import com.zallavo.db.CachingUnitOfMeasurementLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.plugin.BasicPluginProvider;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.plugin.PluginLoader;
import com.rentario.oss.net.Client;

import java.net.URL;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Utility to create picea resource provider with client-server connections.
 */
public class ClientResourceProviderFactory
{
	/**
	 * Create resource provider.
	 *
	 * @param locale     Locale.
	 * @param client     Client connection being used.
	 * @param imagesURL  Base URL for images.
	 *
	 * @return Created resource provider.
	 */
	public static BasicResourceProvider createResourceProvider( final Locale locale, final Client client, final URL imagesURL )
	{
		// Without an objects URL, no "objectsUrl" resource is registered.
		return createResourceProvider( locale, client, imagesURL, null );
	}

	/**
	 * Create resource provider.
	 *
	 * @param locale     Locale.
	 * @param client     Client connection being used.
	 * @param imagesURL  Base URL for images.
	 * @param objectsURL Base URL for objects.
	 *
	 * @return Created resource provider.
	 */
	public static BasicResourceProvider createResourceProvider( final Locale locale, final Client client, final URL imagesURL, @Nullable final URL objectsURL )
	{
		BasicResourceProvider result = new BasicResourceProvider();

		// Both URLs are also registered under names so lookups by key find them.
		result.addResource( new SimpleContentUrlProvider( imagesURL, objectsURL ) );
		result.addResource( "imagesUrl", imagesURL );
		if ( objectsURL != null )
			result.addResource( "objectsUrl", objectsURL );

		// The caching decor and article libraries are registered first because the hardware
		// geometry cache and the board and edgeband libraries below are built on them.
		final DecorLibrary decorLibrary = result.addResource( new CachingDecorLibrary( new ClientDecorLibrary( client ) ) );

		final ArticleLibrary articleLibrary = result.addResource( new CachingArticleLibrary( new ClientArticleLibrary( client ) ) );

		result.addResource( new HardwareGeometryCache( articleLibrary, decorLibrary ) );

		// The plugin provider receives the provider under construction, so it sees resources added
		// later as well.
		result.addResource( new BasicPluginProvider( result ) );
		new PluginLoader( result.addResource( new PluginContainer() ) ).loadPluginsUsingClassLoader( ClientResourceProviderFactory.class.getClassLoader() );

		result.addResource( new ClientSettingsStorage( client ) );
		result.addResource( new ClientProductDataStorage( client ) );

		result.addResource( new ClientVirtualFileSystem( locale, client ) );

		// Board material and edgeband caches share the same article library instance instead of
		// each creating one.
		result.addResource( new CachingBoardMaterialLibrary( articleLibrary, new ClientBoardMaterialLibrary( client ) ) );

		result.addResource( new CachingEdgebandLibrary( articleLibrary, new ClientEdgebandLibrary( client ) ) );

		result.addResource( new CachingUnitOfMeasurementLibrary( new ClientUnitOfMeasurementLibrary( client ) ) );

		return result;
	}

	private ClientResourceProviderFactory()
	{
	}
}
