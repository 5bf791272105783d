/*
 * Immutable pairing of a plug-in class with its priority, which PluginContainer creates on
 * registration. Equality and hashing cover both fields, so one class registered at two priorities
 * gives two unequal values.
 */
package com.zallavo.plugin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Basic {@link PluginInfo} implementation.
 *
 * @param <T> Plug-in type.
 */
public class BasicPluginInfo<T> implements PluginInfo<T>
{
    /**
     * Plug-in class.
     */
    @NotNull
    private final Class<T> _pluginClass;

    /**
     * Plug-in priority.
     */
    private final int _priority;

    /**
     * Constructor.
     *
     * @param pluginClass Plug-in class.
     * @param priority    Plug-in priority.
     */
    BasicPluginInfo( @NotNull final Class<T> pluginClass, final int priority )
    {
        _pluginClass = pluginClass;
        _priority = priority;
    }

    @Override
    @NotNull
    public Class<T> getPluginClass()
    {
        return _pluginClass;
    }

    @Override
    public int getPriority()
    {
        return _priority;
    }

    @Override
    public int hashCode()
    {
        // Mixes the same two fields that equals compares. For a class hash h and priority 5, the
        // result is h*31+5.
        return _pluginClass.hashCode() * 31 + Integer.hashCode( _priority );
    }

    @Override
    public boolean equals( @Nullable final Object object )
    {
        @SuppressWarnings( "UnusedAssignment" )
        final boolean result;
        if ( object == this )
        {
            result = true;
        }
        else if ( object instanceof BasicPluginInfo )
        {
            final BasicPluginInfo<?> that = (BasicPluginInfo<?>)object;
            // The type argument is ignored. Two infos are equal exactly when their priorities
            // match and they hold the same Class object.
            result = ( ( this._priority == that._priority ) && ( this._pluginClass.equals( that._pluginClass ) ) );
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Produces text such as "BasicPluginInfo{pluginClass=a.b.Foo, priority=1}", using the
        // class's full name.
        final StringBuilder sb = new StringBuilder( 128 );
        sb.append( "BasicPluginInfo{pluginClass=" );
        sb.append( _pluginClass.getName() );
        sb.append( ", priority=" );
        sb.append( _priority );
        sb.append( "}" );
        return sb.toString();
    }
}
