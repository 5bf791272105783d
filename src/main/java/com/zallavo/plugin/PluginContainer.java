package com.zallavo.plugin;

import com.rentario.oss.log.ClassLogger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Container for plug-in registrations.
 */
public class PluginContainer
{
    /**
     * Class logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( PluginContainer.class );

    /**
     * Stored plug-in registrations (ordered by priority - high priority first). Priority is assumed to be the same for
     * plug-ins with identical classes.
     */
    @NotNull
    private final List<PluginInfo<?>> _plugins = new ArrayList<>();

    /**
     * Register plug-in class.
     *
     * @param pluginClass Plug-in class.
     */
    public void registerPlugin( @NotNull final Class<?> pluginClass )
    {
        registerPlugin( pluginClass, null );
    }

    /**
     * Register plug-in class.
     *
     * @param pluginClass Plug-in class.
     * @param priority    Plug-in priority ({@code null} for default priority).
     */
    public void registerPlugin( @NotNull final Class<?> pluginClass,
                                @Nullable final Integer priority )
    {
        synchronized ( _plugins )
        {
            int insertAt = -1;

            // An explicit priority overrides the one from the annotation.
            final int actualPriority = ( priority != null ) ? priority : getPluginPriority( pluginClass );

            int index = 0;
            boolean addPlugin = true;
            while ( index < _plugins.size() )
            {
                final PluginInfo<?> existing = _plugins.get( index );
                // Classes are compared by identity, so the same name from another class loader
                // counts as a different plug-in.
                if ( existing.getPluginClass() == pluginClass )
                {
                    // On equal priority the new registration replaces the old one.
                    if ( existing.getPriority() <= actualPriority )
                    {
                        LOG.debug( () -> "Refusing to register " + pluginClass + " plug-in multiple times, replacing existing entry: " + existing );

                        _plugins.remove( index );
                        // Skips the index increment because the remaining entries shifted down by
                        // one.
                        continue;
                    }
                    else
                    {
                        LOG.debug( () -> "Refusing to register " + pluginClass + " plug-in multiple times, keeping existing entry: " + existing );

                        addPlugin = false;
                    }
                }
                else if ( ( insertAt < 0 ) &&
                          ( actualPriority > existing.getPriority() ) )
                {
                    insertAt = index;
                }
                index += 1;
            }
            if ( addPlugin )
            {
                _plugins.add( ( insertAt < 0 )
                              ?
                              _plugins.size()
                              :
                              insertAt, new BasicPluginInfo<>( pluginClass, actualPriority ) );
            }
        }
    }

    /**
     * Get all registered plug-ins.
     *
     * @return All registered plug-ins: pairs of plug-in class and plug-in priority with <em>descending</em> plug-in
     * priority.
     */
    @NotNull
    public List<PluginInfo<?>> getPlugins()
    {
        final List<PluginInfo<?>> result;
        synchronized ( _plugins )
        {
            // A copy is returned so callers can iterate without holding the lock.
            result = new ArrayList<>( _plugins );
        }
        return result;
    }

    /**
     * Get information on the plug-in with the specified type with the highest priority (if available).
     *
     * @param type Plug-in type.
     * @param <T>  Plug-in type.
     *
     * @return Plug-in type and priority (if available).
     */
    @SuppressWarnings( "OverlyNestedMethod" )
    public <T> PluginInfo<? extends T> getPluginIfExists( @NotNull final Class<T> type )
    {
        PluginInfo<? extends T> result = null;
        // Starts at 0, but the result == null check makes the first match win even with a negative
        // priority.
        int maxPriority = 0;
        int matchCount = 0;

        synchronized ( _plugins )
        {
            for ( final PluginInfo<?> plugin : _plugins )
            {
                if ( type.isAssignableFrom( plugin.getPluginClass() ) )
                {
                    matchCount += 1;
                    final int priority = plugin.getPriority();
                    // Strictly greater, so among equal priorities the earliest entry in the list
                    // is kept.
                    if ( ( result == null ) ||
                         ( priority > maxPriority ) )
                    {
                        //noinspection unchecked
                        result = (PluginInfo<? extends T>)plugin;

                        maxPriority = priority;
                    }
                }
            }
        }

        if ( ( matchCount > 1 ) &&
             ( LOG.isDebugEnabled() ) )
        {
            LOG.debug( "Found " + matchCount + " '" + type.getName() + "' plug-ins, selected: " + result );
        }
        return result;
    }

    /**
     * Gets all plug-ins from a certain type.
     *
     * @param pluginType Plug-in type.
     * @param <T>        Plug-in type.
     *
     * @return List of plug-ins.
     */
    @NotNull
    public <T> List<@NotNull PluginInfo<? extends T>> getPlugins( @NotNull final Class<T> pluginType )
    {
        final List<PluginInfo<? extends T>> result;
        synchronized ( _plugins )
        {
            // Keeps the descending priority order of the container.
            result = new ArrayList<>( _plugins.size() );
            for ( final PluginInfo<?> plugin : _plugins )
            {
                if ( pluginType.isAssignableFrom( plugin.getPluginClass() ) )
                {
                    //noinspection unchecked
                    result.add( (PluginInfo<? extends T>)plugin );
                }
            }
        }

        return result;
    }

    /**
     * Get priority of plug-in.
     *
     * @param pluginClass Plug-in class.
     *
     * @return Plug-in priority.
     */
    private int getPluginPriority( @NotNull final Class<?> pluginClass )
    {
        final ZallavoPlugin zallavoPlugin = pluginClass.getAnnotation( ZallavoPlugin.class );
        // Classes without the annotation get 1, the same default as the annotation.
        return ( zallavoPlugin != null ) ? zallavoPlugin.priority() : 1;
    }
}
