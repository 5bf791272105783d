package com.rentario.propertyeditors.expression;

import com.rentario.oss.BeanTools;
import com.rentario.oss.log.ClassLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Simple implementation of {@link ExpressionContext}. Global variables can be
 * set using the {@link #addGlobal(String, Object)} method and the context can
 * be linked to a "local" root object by setting the {@link #setBean} property.
 * <p>
 * If local properties and global are both defined the global variable has
 * precedence.
 * <p>
 * The {@link #setIgnoreErrors ignoreErrors} property returns whether errors
 * during evaluation should be ignored (logged but not thrown). Although this
 * setting can be useful at times, it leads to silent failures and results in
 * unnecessary difficulties in debugging. It is only mentioned here for
 * documentation purposes; disabling this feature is highly recommended.
 *
 */
public class SimpleExpressionContext
        implements ExpressionContext
{
    /**
     * Logger for this class.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( SimpleExpressionContext.class );

    /**
     * Context we're linked to for resolving parameters.
     */
    @Nullable
    private ExpressionContext _parentContext;

    /**
     * "Local" bean whose properties are accessible from this context as
     * variables.
     */
    @Nullable
    private Object _bean;

    /**
     * Global variables.
     */
    private final Map<String, Object> _globals;

    /**
     * Ignore errors during parameter evaluation (using this setting is not
     * recommended).
     */
    private boolean _ignoreErrors = false;

    /**
     * Constructor (no parent context).
     */
    public SimpleExpressionContext()
    {
        _parentContext = null;
        _bean = null;
        _globals = new HashMap<>();
    }

    /**
     * Constructor using a {@link #getParentContext() parent context}.
     *
     * @param parentContext Parent context for this context.
     */
    public SimpleExpressionContext( @Nullable ExpressionContext parentContext )
    {
        _parentContext = parentContext;
        _bean = null;
        _globals = new HashMap<>();
    }

    /**
     * Constructor using a {@link #getBean() bean}.
     *
     * @param bean Local bean object whose properties are accessible from this
     *             context.
     */
    public SimpleExpressionContext( @NotNull final Object bean )
    {
        _parentContext = null;
        _bean = bean;
        _globals = new HashMap<>();
    }

    /**
     * Constructor using globals.
     *
     * @param globals Map of global parameters.
     */
    public SimpleExpressionContext( @NotNull final Map<String, ?> globals )
    {
        _parentContext = null;
        _bean = null;
        _globals = new HashMap<>( globals );
    }

    /**
     * Returns the parent context. Parent context is useful when a context is
     * created to calculate the value of a local property (e.g. a field property
     * of form or list-item), while the root property of this context depends on
     * global parameters or 'parameters from the objects owner'.
     *
     * @return Parent context for this context.
     */
    @Nullable
    public ExpressionContext getParentContext()
    {
        return _parentContext;
    }

    /**
     * Set the parent context for this context.
     *
     * @param parentContext Parent context.
     */
    public void setParentContext( @Nullable final ExpressionContext parentContext )
    {
        _parentContext = parentContext;
    }

    /**
     * Remove all global parameters from this resolver.
     */
    public void clear()
    {
        _globals.clear();
    }

    /**
     * Add a global parameter to the resolver (overwrite an earlier parameter
     * with the same name).
     *
     * @param name  Name of global parameter.
     * @param value Value for global parameter.
     */
    public void addGlobal( @NotNull final String name, @Nullable final Object value )
    {
        _globals.put( name, value );
    }

    /**
     * Returns the global parameters for the context (read only).
     *
     * @return Global parameters.
     */
    @NotNull
    public Map<String, Object> getGlobals()
    {
        return Collections.unmodifiableMap( _globals );
    }

    /**
     * Returns the "local" bean in this parameter context..
     *
     * @return "Local" bean in this parameter context.
     */
    @Nullable
    public Object getBean()
    {
        return _bean;
    }

    /**
     * Set the "local" bean in this parameter context.
     *
     * @param bean Bean representing 'local' parameters.
     */
    public void setBean( @Nullable final Object bean )
    {
        _bean = bean;
    }

    /**
     * Returns whether errors during evaluation should be ignored (logged but
     * not thrown). The default is {@code false}.
     *
     * @return {@code true} if errors should be ignored. This is not recommended
     * since proper error handling is a best practice.
     */
    public boolean isIgnoreErrors()
    {
        return _ignoreErrors;
    }

    /**
     * Enable or disable ignoring of errors during evaluation (logged but not
     * thrown).
     * <p>
     * Although this setting can be useful at times, it leads to silent failures
     * and results in unnecessary difficulties in debugging. It is only mentioned
     * here for documentation purposes; disabling this feature is highly
     * recommended.
     *
     * @param ignoreErrors {@code true} to ignore errors; {@code false} to allow
     *                     errors to be thrown as exceptions.
     */
    public void setIgnoreErrors( final boolean ignoreErrors )
    {
        _ignoreErrors = ignoreErrors;
    }

    /**
     * Lookup order without scope is: globals, then a getter on the local bean, then the parent
     * context; a global shadows a bean property of the same name.
     */
    @Override
    @Nullable
    public Object getVariableValue( @Nullable final Object scope, @NotNull final String name )
    {
        Object result;
        try
        {
            if ( scope == null )
            {
                // containsKey is used instead of a null check so that a global explicitly set to
                // null still wins and yields null.
                if ( getGlobals().containsKey( name ) )
                {
                    final Object global = getGlobals().get( name );
                    //noinspection unchecked
                    result = ( global instanceof Supplier ? ( (Supplier<Object>) global ).get() : global );
                }
                else
                {
                    final Object bean = getBean();
                    @Nullable final Method getter = ( bean != null ) ? BeanTools.getGetter( bean.getClass(), name ) : null;
                    if ( getter != null )
                    {
                        result = BeanTools.getValue( getter, bean );
                    }
                    else
                    {
                        final ExpressionContext parentContext = getParentContext();
                        if ( parentContext == null )
                        {
                            // Only thrown when no parent exists; with a parent, an unknown name is
                            // left for the parent to resolve or reject.
                            throw new NoSuchParamException( "No global variable '" + name + "' found" );
                        }
                        result = parentContext.getVariableValue( null, name );
                    }
                }
            }
            else
            {
                final ExpressionContext parentContext = getParentContext();
                // With a parent context present, scoped lookups are always delegated to it and
                // never handled here.
                if ( parentContext != null )
                {
                    result = parentContext.getVariableValue( scope, name );
                }
                else if ( ( scope instanceof ExpressionContext ) && ( scope != this ) )
                {
                    result = ( (ExpressionContext) scope ).getVariableValue( null, name );
                }
                else
                {
                    result = getProperty( scope, name );
                }
            }
        }
        catch ( final RuntimeException e )
        {
            if ( isIgnoreErrors() )
            {
                LOG.warn( e.getMessage(), e );
                result = null;
            }
            else
            {
                throw e;
            }
        }

        return result;
    }

    @Override
    @Nullable
    public Object invokeMethod( @Nullable final Object object, @NotNull final String name, @NotNull final Object... arguments )
    {
        Object result;

        try
        {
            if ( object != null )
            {
                // Delegate to the other context's own method invocation.
                if ( ( object instanceof ExpressionContext ) && ( object != this ) )
                {
                    result = ( (ExpressionContext) object ).invokeMethod( null, name, arguments );
                }
                else
                {
                    result = defaultInvokeMethod( object, name, arguments );
                }
            }
            else if ( arguments.length == 1 )
            {
                switch ( name )
                {
                    case "abs":
                        result = Math.abs( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "ceil":
                        result = Math.ceil( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "floor":
                        result = Math.floor( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "exp":
                        result = Math.exp( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "log":
                        result = Math.log( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "log10":
                        result = Math.log10( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "sqrt":
                        result = Math.sqrt( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "signum":
                        result = Math.signum( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "sin":
                        result = Math.sin( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "asin":
                        result = Math.asin( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "cos":
                        result = Math.cos( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "acos":
                        result = Math.acos( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "tan":
                        result = Math.tan( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "atan":
                        result = Math.atan( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    case "parseBoolean":
                    case "parseBool":
                        result = Expression.toBoolean( arguments[ 0 ] );
                        break;
                    case "parseDouble":
                        result = Expression.toDouble( arguments[ 0 ] );
                        break;
                    case "parseFloat":
                        result = Expression.toFloat( arguments[ 0 ] );
                        break;
                    case "parseInteger":
                    case "parseInt":
                        result = Expression.toInt( arguments[ 0 ] );
                        break;
                    case "round":
                        // Math.round of a double returns a long, so "round" yields a Long while
                        // the other numeric functions yield a Double.
                        result = Math.round( Expression.toDouble( arguments[ 0 ] ) );
                        break;
                    default:
                        result = defaultInvokeMethod( null, name, arguments );
                        break;
                }
            }
            else if ( arguments.length == 2 )
            {
                switch ( name )
                {
                    case "max":
                        // Both arguments are converted to double, so max and min of two integers
                        // still return a Double, e.g. max(2, 3) gives 3.0.
                        result = Math.max( Expression.toDouble( arguments[ 0 ] ), Expression.toDouble( arguments[ 1 ] ) );
                        break;
                    case "min":
                        result = Math.min( Expression.toDouble( arguments[ 0 ] ), Expression.toDouble( arguments[ 1 ] ) );
                        break;
                    case "pow":
                        result = Math.pow( Expression.toDouble( arguments[ 0 ] ), Expression.toDouble( arguments[ 1 ] ) );
                        break;
                    case "atan2":
                        result = Math.atan2( Expression.toDouble( arguments[ 0 ] ), Expression.toDouble( arguments[ 1 ] ) );
                        break;
                    default:
                        result = defaultInvokeMethod( null, name, arguments );
                        break;
                }
            }
            else
            {
                result = defaultInvokeMethod( null, name, arguments );
            }
        }
        catch ( final RuntimeException e )
        {
            if ( isIgnoreErrors() )
            {
                LOG.warn( e.getMessage(), e );
                result = null;
            }
            else
            {
                throw e;
            }
        }

        return result;
    }

    /**
     * Resolves an unscoped call against the bean, or this context when there is no bean;
     * stream-style methods are tried first, then a reflective call, then the parent.
     */
    @Nullable
    private Object defaultInvokeMethod( @Nullable final Object object, @NotNull final String name, @NotNull final Object[] arguments )
    {
        final Object target;
        if ( object != null )
        {
            target = object;
        }
        else if ( getBean() != null )
        {
            target = getBean();
        }
        else
        {
            target = this;
        }

        Object result = MethodCall.simulateStreamMethod( this, target, name, arguments );
        if ( result == MethodCall.NO_RESULT )
        {
            result = MethodCall.invokeMethodIfFound( target, name, arguments );
            if ( result == MethodCall.NO_RESULT )
            {
                final ExpressionContext parentContext = getParentContext();
                if ( parentContext == null )
                {
                    throw new ExpressionException( MethodCall.getNoSuchMethodMessage( target, name, arguments ) );
                }
                // The original object, not the chosen target, is passed on, so the parent picks
                // its own bean or context as target.
                result = parentContext.invokeMethod( object, name, arguments );
            }
        }
        return result;
    }

    /**
     * Get property value of an object (found via introspection).
     *
     * @param object       The object. <b>MUST BE NON-null!</b>
     * @param propertyName Name of property to get.
     *
     * @return Property value.
     */
    @Nullable
    public static Object getProperty( @NotNull Object object, @NotNull String propertyName )
    {
        final Object result;

        // "size" of a collection or map is answered directly, since these types have no getSize
        // getter for introspection to find.
        if ( ( object instanceof Collection ) && ( "size".equals( propertyName ) ) )
        {
            result = ( (Collection<?>) object ).size();
        }
        else if ( ( object instanceof Map ) && ( "size".equals( propertyName ) ) )
        {
            result = ( (Map<?, ?>) object ).size();
        }
        else
        {
            final Class<?> targetClass = object.getClass();

            final Method getter = BeanTools.getGetter( object.getClass(), propertyName );
            if ( getter != null )
            {
                result = BeanTools.getValue( getter, object );
            }
            else
            {
                try
                {
                    // Only public fields are found by getField; after a getter lookup fails, a
                    // missing field is reported as an undefined property.
                    final Field field = targetClass.getField( propertyName );
                    result = field.get( object );
                }
                catch ( final NoSuchFieldException e )
                {
                    throw new NoSuchParamException( "Undefined '" + targetClass.getName() + '.' + propertyName + "' property", e );
                }
                catch ( final IllegalAccessException e )
                {
                    throw new NoSuchParamException( "Access denied to '" + targetClass.getName() + '.' + propertyName + "' property", e );
                }
            }
        }

        return result;
    }
}
