package com.zallavo.plugin;

import com.zallavo.commons.ResourceProvider;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.log.ClassLogger;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Utility methods for working with plug-ins.
 */
@SuppressWarnings("UtilityClass")
public class PluginTools
{
    /**
     * Constructor prevents instantiation.
     */
    private PluginTools()
    {
    }

    private static final ClassLogger LOG = ClassLogger.getFor( PluginTools.class );

    /**
     * Create new instance of a plug-in. This is done using the main plug-in
     * provider that is attached to the nested resource provider.
     *
     * @param <T>              Implementation type ("plug-in" type).
     * @param resourceProvider Resource provider for the instance.
     * @param type             Default type of to instantiate.
     *
     * @return New {@link T} instance. The actual type of the plug-in may be
     * different from the specified type.
     */
    @SuppressWarnings("unchecked")
    public static @NotNull <T> T createInstance( final @NotNull ResourceProvider resourceProvider, final @NotNull Class<T> type )
    {
        // A plug-in registered for the type takes precedence; the requested type itself is only
        // the fallback, so the result may be a subclass or implementation of it.
        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

        final PluginInfo<? extends T> plugin = pluginContainer.getPluginIfExists( type );

        // When no plug-in is registered, the requested type is handed to the provider as is, so it
        // must be instantiable by that provider.
        final Class<? extends T> actualType = ( plugin != null ) ? plugin.getPluginClass() : type;

        final PluginProvider pluginProvider = resourceProvider.getResource( PluginProvider.class );

        // create() yields a new instance on every call, unlike get() used by getInstance.
        return pluginProvider.create( actualType );
    }

    /**
     * Create new instance of a plug-in. This is done using the main plug-in
     * provider that is attached to the nested resource provider.
     *
     * @param <T>              Implementation type ("plug-in" type).
     * @param resourceProvider Resource provider for the instance.
     * @param type             Default type of to instantiate.
     * @param defaultSupplier  Supplier that provides default implementation if
     *                         no plug-in is available.
     *
     * @return New {@link T} instance.
     */
    @SuppressWarnings("unchecked")
    public static @NotNull <T> T createInstance( final @NotNull ResourceProvider resourceProvider, final @NotNull Class<T> type, final @NotNull Supplier<@NotNull T> defaultSupplier )
    {
        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

        // Unlike the two-argument variant, the requested type is never instantiated here; without
        // a plug-in the supplier alone provides the result.
        final PluginInfo<? extends T> plugin = pluginContainer.getPluginIfExists( type );

        final T result;
        if ( plugin != null )
        {
            // The plug-in provider is only looked up when a plug-in exists, so the default path
            // does not need one to be registered.
            final PluginProvider pluginProvider = resourceProvider.getResource( PluginProvider.class );

            result = pluginProvider.create( plugin.getPluginClass() );
        }
        else
        {
            // Logged at trace level only, because falling back to the default is the normal case
            // when no plug-in is installed.
            LOG.trace( "No '" + type.getName() + "' plug-in found, using default supplier." );
            result = defaultSupplier.get();
        }
        return result;
    }

    /**
     * Get instance of a plug-in. This is done using the main plug-in provider
     * that is attached to the nested resource provider.
     *
     * @param <T>              Implementation type ("plug-in" type).
     * @param resourceProvider Resource provider for the instance.
     * @param type             Default type of to instantiate.
     *
     * @return Existing {@link T} instance. The actual type of the plug-in may
     * be different from the specified type.
     */
    @SuppressWarnings("unchecked")
    public static @NotNull <T> T getInstance( final @NotNull ResourceProvider resourceProvider, final @NotNull Class<T> type )
    {
        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

        final PluginInfo<? extends T> plugin = pluginContainer.getPluginIfExists( type );

        // Same fallback rule as createInstance, but the provider returns an existing instance
        // instead of creating one.
        final Class<? extends T> actualType = ( plugin != null ) ? plugin.getPluginClass() : type;

        final PluginProvider pluginProvider = resourceProvider.getResource( PluginProvider.class );

        return pluginProvider.get( actualType );
    }

    /**
     * Get instance of a plug-in. This is done using the main plug-in provider
     * that is attached to the nested resource provider.
     *
     * @param <T>              Implementation type ("plug-in" type).
     * @param resourceProvider Resource provider for the instance.
     * @param type             Default type of to instantiate.
     * @param defaultSupplier  Supplier that provides default implementation if
     *                         no plug-in is available.
     *
     * @return Existing {@link T} instance.
     */
    @SuppressWarnings("unchecked")
    public static @NotNull <T> T getInstance( final @NotNull ResourceProvider resourceProvider, final @NotNull Class<T> type, final @NotNull Supplier<@NotNull T> defaultSupplier )
    {
        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

        final PluginInfo<? extends T> plugin = pluginContainer.getPluginIfExists( type );

        final T result;
        if ( plugin != null )
        {
            // Looked up only on the plug-in path, so the supplier path works without a registered
            // plug-in provider.
            final PluginProvider pluginProvider = resourceProvider.getResource( PluginProvider.class );

            result = pluginProvider.get( plugin.getPluginClass() );
        }
        else
        {
            LOG.trace( "No '" + type.getName() + "' plug-in found, using default supplier." );
            result = defaultSupplier.get();
        }
        return result;
    }

    /**
     * Get instances for all plug-ins of a specific type. This is done using the
     * main plug-in provider that is attached to the nested resource provider.
     *
     * @param resourceProvider Resource provider for the instances.
     * @param pluginType       Plug-in type to get instances for.
     * @param <T>              Implementation type ("plug-in" type).
     *
     * @return Existing {@link T} instances.
     */
    @SuppressWarnings("unchecked")
    public static @NotNull <T> List<T> getPlugins( final @NotNull ResourceProvider resourceProvider,
                                                   final @NotNull Class<T> pluginType )
    {
        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );

        final PluginProvider pluginProvider = resourceProvider.getResource( PluginProvider.class );

        // The result keeps the order of the container's plug-in list; an empty list yields an
        // empty result.
        return pluginContainer.getPlugins( pluginType )
                              .stream()
                              .map( PluginInfo::getPluginClass )
                              .map( pluginProvider::get )
                              .collect( Collectors.toList() );
    }

    /**
     * Get available plug-ins localized and sorted.
     *
     * @param locale          Preferred locale for names.
     * @param pluginContainer Available plug-in container.
     * @param pluginClass     Plug-in class.
     * @param <S>             Plug-in type.
     *
     * @return Map with plug-in class names and localized names.
     */
    public static @NotNull <S> Map<@NotNull String, @NotNull String> getAvailablePlugins( final @NotNull Locale locale,
                                                                                          final @NotNull PluginContainer pluginContainer,
                                                                                          final @NotNull Class<S> pluginClass )
    {
        final List<PluginInfo<? extends S>> pluginInfos = pluginContainer.getPlugins( pluginClass );

        // Names are computed once per plug-in so the sort below and the option map use the same
        // value.
        final Map<PluginInfo<?>, String> pluginNames = new LinkedHashMap<>();
        for ( final PluginInfo<?> pluginInfo : pluginInfos )
        {
            final Class<?> concreteClass = pluginInfo.getPluginClass();
            try
            {
                // Any failure to load the bundle, including a missing one, falls back to the
                // simple class name rather than dropping the plug-in.
                final ResourceBundle pluginBundle = ResourceBundleTools.getBundle( concreteClass, locale );
                pluginNames.put( pluginInfo, ResourceBundleTools.getString( pluginBundle, "pluginName", concreteClass.getSimpleName() ) );
            }
            catch ( final Exception ignored )
            {
                pluginNames.put( pluginInfo, concreteClass.getSimpleName() );
            }
        }
        // This sorts the list returned by the container in place, so that list must be mutable;
        // plug-ins with equal names keep their relative order.
        pluginInfos.sort( Comparator.comparing( pluginNames::get ) );

        final Map<String, String> pluginOptions = new LinkedHashMap<>();
        // The empty key is inserted first so the "no plug-in" choice always leads the options,
        // ahead of the sorted names.
        pluginOptions.put( "", "-" );
        for ( final PluginInfo<?> pluginInfo : pluginInfos )
        {
            // Keys are fully qualified class names; a duplicate class would overwrite the earlier
            // entry but keep its position.
            pluginOptions.put( pluginInfo.getPluginClass().getName(), pluginNames.get( pluginInfo ) );
        }
        return pluginOptions;
    }
}
