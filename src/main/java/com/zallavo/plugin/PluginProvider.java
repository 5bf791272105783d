package com.zallavo.plugin;

import org.jetbrains.annotations.NotNull;

/**
 * get returns one shared instance per type; create returns a new one every call.
 */
public interface PluginProvider
{
    /**
     * Returns the plug-in instance of the given type.
     * <p>
     * The implementation will ensure that only a single instance is ever created for the given {@code type}.
     * <p>
     * The case of plug-in being not available must be validated with call to {@link PluginContainer#getPluginIfExists(Class)}
     *
     * @return The plug-in.
     *
     * @see PluginContainer#getPluginIfExists(Class) to check for case, when the plugin must be optional, not must for
     * the app to work.
     */
    @NotNull
    <T> T get( @NotNull Class<T> type );

    /**
     * Create a new instance of the plug-in of the given type.
     * <p>
     * Each time this method is called a new instance of the plug-in is returned.
     * <p>
     * The case of plug-in being not available must be validated with call to {@link PluginContainer#getPluginIfExists(Class)}
     *
     * @return The plug-in.
     *
     * @see PluginContainer#getPluginIfExists(Class) to check for case, when the plugin must be optional, not must for
     * the app to work.
     */
    @NotNull
    <T> T create( @NotNull Class<T> type );
}
