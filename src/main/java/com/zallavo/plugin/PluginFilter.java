package com.zallavo.plugin;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

/**
 * Filter for plugins.
 * <p>
 * Allows to exclude plugins which are not needed.
 */
public interface PluginFilter extends Predicate<PluginLoader.PluginXmlEntry>
{
    /**
     * Returns the plug-in priority for the specified plugin.
     * <p>
     * By default this is the value from {@link PluginLoader.PluginXmlEntry#getPriority()}; {@code null} means the
     * default priority is used.
     *
     * @param plugin Plug-in.
     *
     * @return Plug-in priority.
     */
    @Nullable
    default Integer getPriority( final PluginLoader.PluginXmlEntry plugin )
    {
        // null leaves the choice to the annotation or its default in the container.
        return plugin.getPriority();
    }
}
