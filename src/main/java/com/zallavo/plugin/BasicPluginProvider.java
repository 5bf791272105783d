package com.zallavo.plugin;

import com.zallavo.commons.ControllableCache;
import com.zallavo.commons.ResourceProvider;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

/**
 * Basic plug-in provider.
 * <p>
 * Supports <code>@Inject</code> for constructors and fields in order to supply plugins and resources.
 */
public class BasicPluginProvider implements PluginProvider, ControllableCache
{
    /**
     * Plug-in constructors by plug-in type.
     */
    @NotNull
    private final Map<Class<?>, PluginConstructor<?>> _constructors = new ConcurrentHashMap<>();

    /**
     * Resource provider to resolve dependencies.
     */
    @NotNull
    private final ResourceProvider _resourceProvider;

    /**
     * Constructor.
     *
     * @param resourceProvider Resource provider to resolve dependencies.
     */
    public BasicPluginProvider( @NotNull final ResourceProvider resourceProvider )
    {
        _resourceProvider = resourceProvider;
    }

    /**
     * Clear plug-in cache.
     */
    @Override
    public void clearCache()
    {
        // The map is concurrent, but the lock keeps clear from interleaving with registration or
        // lookup that runs under the same lock.
        synchronized ( _constructors )
        {
            _constructors.clear();
        }
    }

    @Override
    @NotNull
    public <T> T get( @NotNull final Class<T> type )
    {
        // Returns the cached instance of the constructor, so repeated calls share one object until
        // clearCache drops the constructor.
        return getConstructor( type ).get();
    }

    @Override
    @NotNull
    public <T> T create( @NotNull final Class<T> type )
    {
        // Always builds a fresh instance and leaves the cached one from get untouched.
        return getConstructor( type ).create();
    }

    /**
     * Register custom {@link PluginConstructor} for plugin type.
     * <p>
     * <b>Note</b> This method is for test purposes only.
     *
     * @param type        Plug-in type.
     * @param constructor Plug-in constructor.
     * @param <T>         Plug-in type.
     */
    @TestOnly
    public <T> void register( final Class<T> type, final PluginConstructor<T> constructor )
    {
        synchronized ( _constructors )
        {
            _constructors.put( type, constructor );
        }
    }

    /**
     * Register custom {@link PluginConstructor} for plugin type.
     * <p>
     * <b>Note</b> This method is for test purposes only.
     *
     * @param type        Plug-in type.
     * @param constructor Plug-in constructor.
     * @param <T>         Plug-in type.
     */
    @TestOnly
    public <T> void register( final Class<T> type, final Supplier<T> constructor )
    {
        synchronized ( _constructors )
        {
            // get on this constructor caches the first value from the supplier, so the supplier is
            // called once per get cache.
            _constructors.put( type, new AbstractPluginConstructor<T>()
            {
                @Override
                public T create()
                {
                    return constructor.get();
                }
            } );
        }
    }

    /**
     * Register a fixed plug-in instance for plugin type.
     * <p>
     * <b>Note</b> This method is for test purposes only.
     *
     * @param type     Plug-in type.
     * @param instance Plug-in instance.
     * @param <T>      Plug-in type.
     */
    @TestOnly
    public <T> void registerInstance( final Class<T> type, final T instance )
    {
        synchronized ( _constructors )
        {
            _constructors.put( type, new PluginConstructor<T>()
            {
                @Override
                public T create()
                {
                    // A fixed instance has no recipe for new objects, so create fails for this
                    // type.
                    throw new UnsupportedOperationException( "Don't know how to create a new instance of " + type );
                }

                @Override
                public T get()
                {
                    return instance;
                }
            } );
        }
    }

    /**
     * Get plug-in constructor for the specified plug-in type.
     *
     * @param type Plug-in type.
     * @param <T>  Plug-in type.
     *
     * @return Plug-in constructor.
     */
    @NotNull
    @SuppressWarnings( { "OverlyNestedMethod", "unchecked" } )
    private <T> PluginConstructor<T> getConstructor( @NotNull final Class<T> type )
    {
        final PluginConstructor<T> result;
        synchronized ( _constructors )
        {
            // The cast is unchecked; it holds because every entry is stored under the class of its
            // own plug-in type.
            result = (PluginConstructor<T>)_constructors.computeIfAbsent(
                    type,
                    pluginClass -> new DefaultPluginConstructor<>( pluginClass )
            );
        }
        return result;
    }

    /**
     * Returns the resource of the given type.
     *
     * @param resourceType Type of resource to get.
     *
     * @return Resource.
     */
    @NotNull
    protected Object getResource( @NotNull final Class<?> resourceType )
    {
        final ResourceProvider resourceProvider = _resourceProvider;
        final Object result;
        // A parameter or field typed as the resource provider, or a supertype of it, receives the
        // provider itself.
        if ( resourceType.isInstance( resourceProvider ) )
        {
            result = resourceProvider;
        }
        else
        {
            final Object resource;
            resource = resourceProvider.getResourceIfExists( resourceType );
            if ( resource != null )
            {
                result = resource;
            }
            else
            {
                // Falls back to a plug-in of that type; the supplier throws when neither a
                // resource nor a plug-in exists.
                result = PluginTools.getInstance(
                        resourceProvider,
                        resourceType,
                        () ->
                        {
                            throw new IllegalArgumentException( "No resource or plug-in found of type '" + resourceType.getName() + "'" );
                        }
                );
            }
        }

        return result;
    }

    /**
     * Plug-in constructor.
     *
     * @param <T> Plug-in type.
     */
    public interface PluginConstructor<T> extends Supplier<T>
    {
        /**
         * Constructs and initializes a new plug-in instance.
         *
         * @return New plug-in instance.
         */
        T create();
    }

    /**
     * Adds lazy caching of one instance on top of create.
     */
    private abstract static class AbstractPluginConstructor<T> implements PluginConstructor<T>
    {
        /**
         * Most-recently created plug-in instance.
         */
        @Nullable
        private T _instance;

        /**
         * Returns the most recently created plug-in instance, creating one if none exists yet.
         *
         * @return Plug-in instance.
         */
        @NotNull
        @Override
        public T get()
        {
            // Not synchronized, so two threads calling get at once may each create an instance,
            // and the last one stored wins.
            T result = _instance;
            if ( result == null )
            {
                result = create();
                _instance = result;
            }
            return result;
        }
    }

    /**
     * Default plug-in constructor implementation.
     *
     * @param <T> Plug-in type.
     */
    private class DefaultPluginConstructor<T> extends AbstractPluginConstructor<T>
    {
        /**
         * Plug-in class.
         */
        @NotNull
        private final Class<T> _pluginClass;

        /**
         * Preferred constructor to use for {@link #create()}.
         */
        @Nullable
        private Constructor<T> _constructor = null;

        /**
         * Parameter types for the {@link #_constructor}.
         */
        @Nullable
        private Class<?>[] _constructorParameterTypes = null;

        /**
         * Injected fields.
         */
        @Nullable
        private List<Field> _fields = null;

        /**
         * Constructor.
         *
         * @param pluginClass Plug-in class.
         */
        DefaultPluginConstructor( final Class<T> pluginClass )
        {
            _pluginClass = pluginClass;
        }

        /**
         * Constructs and initializes a new plug-in instance.
         *
         * @return New plug-in instance.
         */
        @Override
        @NotNull
        @SuppressWarnings( "OverlyNestedMethod" )
        public T create()
        {
            final Constructor<T> constructor = getConstructor();
            try
            {
                final T result = constructor.newInstance( getParameters() );
                for ( final Field field : getFields() )
                {
                    // Fields are filled after the constructor returns, so injected fields are
                    // still null while the constructor runs.
                    field.set( result, BasicPluginProvider.this.getResource( field.getType() ) );
                }
                return result;
            }
            catch ( final InstantiationException | IllegalAccessException | InvocationTargetException | IllegalArgumentException e )
            {
                throw new IllegalArgumentException( "Failed to create and initialize '" + getPluginClass().getName() + "' instance", e );
            }
        }

        /**
         * Returns the plug-in class.
         *
         * @return Plug-in class.
         */
        @NotNull
        public Class<T> getPluginClass()
        {
            return _pluginClass;
        }

        /**
         * Returns the preferred plug-in constructor.
         *
         * @return Preferred plug-in constructor.
         */
        @NotNull
        @SuppressWarnings( { "OverlyNestedMethod", "unchecked" } )
        private Constructor<T> getConstructor()
        {
            Constructor<T> result = _constructor;
            if ( result == null )
            {
                // Only public constructors are considered; a class without any fails below.
                for ( final Constructor<?> constructor : _pluginClass.getConstructors() )
                {
                    // The first constructor marked for injection wins immediately.
                    if ( isInjected( constructor ) )
                    {
                        result = (Constructor<T>)constructor;
                        break;
                    }

                    // With no marked constructor, the one with the most parameters is used; on a
                    // tie the first one returned by reflection stays.
                    if ( ( result == null ) ||
                         ( constructor.getParameterCount() > result.getParameterCount() ) )
                    {
                        result = (Constructor<T>)constructor;
                    }
                }

                if ( result == null )
                {
                    throw new IllegalArgumentException( "The '" + _pluginClass.getName() + "' class has no usable constructor" );
                }

                // The choice is cached, so later changes have no effect until the cache is
                // cleared.
                _constructor = result;
                return result;
            }
            return result;
        }

        /**
         * Returns available parameters for the plug-in constructor.
         *
         * @return Array of parameters.
         */
        @NotNull
        private Object[] getParameters()
        {
            final Constructor<T> constructor = getConstructor();
            final int parameterCount = constructor.getParameterCount();

            final Object[] result = new Object[ parameterCount ];
            // A no-argument constructor gets an empty array and never touches the resource
            // provider.
            if ( parameterCount > 0 )
            {
                Class<?>[] parameterTypes = _constructorParameterTypes;
                if ( parameterTypes == null )
                {
                    parameterTypes = constructor.getParameterTypes();
                    _constructorParameterTypes = parameterTypes;
                }

                for ( int i = 0; i < parameterCount; i++ )
                {
                    // Each parameter is resolved by its declared type alone, so two parameters of
                    // the same type get the same resource.
                    result[ i ] = BasicPluginProvider.this.getResource( parameterTypes[ i ] );
                }
            }

            return result;
        }

        /**
         * Returns all the fields available for injection.
         *
         * @return Fields.
         */
        @NotNull
        private List<Field> getFields()
        {
            List<Field> result = _fields;
            if ( result == null )
            {
                final List<Field> fields = new ArrayList<>();
                // Walks up to but excluding Object, so inherited fields of superclasses are
                // injected too.
                for ( Class<?> clazz = _pluginClass; ( clazz != null ) && ( clazz != Object.class ); clazz = clazz.getSuperclass() )
                {
                    Arrays.stream( clazz.getDeclaredFields() )
                            .filter( this::isInjected )
                            .forEach(
                                    field ->
                                    {
                                        if ( !field.isAccessible() )
                                        {
                                            // Makes private fields writable for the set call in
                                            // create.
                                            field.setAccessible( true );
                                        }
                                        fields.add( field );
                                    }
                            );
                }
                result = fields;
                _fields = result;
            }
            return result;
        }

        /**
         * Returns whether an annotated field or constructor is selected for injection.
         *
         * @param annotatedElement Field or constructor to check for injection annotations.
         *
         * @return <code>true</code> if the annotated element is selected for injection; <code>false</code> if not.
         */
        private boolean isInjected( @NotNull final AnnotatedElement annotatedElement )
        {
            return Arrays.stream( annotatedElement.getAnnotations() )
                    .anyMatch( annotation -> "Inject".equals( annotation.annotationType().getSimpleName() ) );
        }
    }
}
