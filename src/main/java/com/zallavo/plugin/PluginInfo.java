package com.zallavo.plugin;

import org.jetbrains.annotations.NotNull;

/**
 * Plug-in information.
 *
 * @param <T> Plug-in type.
 */
public interface PluginInfo<T>
{
    /**
     * Returns the plug-in class.
     *
     * @return Plug-in class.
     */
    @NotNull
    Class<T> getPluginClass();

    /**
     * Returns the plug-in priority.
     *
     * @return Plug-in priority.
     */
    int getPriority();
}
