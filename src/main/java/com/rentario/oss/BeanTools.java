package com.rentario.oss;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools to read bean properties and fields through reflection.
 */
public class BeanTools
{
	/**
	 * Utility class.
	 */
	private BeanTools()
	{
	}

	/**
	 * Get the public getter of a bean property: {@code get<Name>()} or, for a
	 * boolean property, {@code is<Name>()}.
	 *
	 * @param beanClass    Bean class.
	 * @param propertyName Name of the property (e.g. {@code "width"}).
	 *
	 * @return Getter; {@code null} if the class has none.
	 */
	@Nullable
	public static Method getGetter( @NotNull final Class<?> beanClass, @Nullable final String propertyName )
	{
		Method result = null;
		if ( TextTools.isNonEmpty( propertyName ) )
		{
			// Only the first character is upper-cased, so "width" looks for getWidth() or
			// isWidth(); the rest of the name is used as given.
			final String capitalized = Character.toUpperCase( propertyName.charAt( 0 ) ) + propertyName.substring( 1 );
			result = findGetter( beanClass, "get" + capitalized );
			if ( result == null )
			{
				// is<Name>() is tried only when get<Name>() is absent, and is kept only if it
				// returns boolean or Boolean.
				result = findGetter( beanClass, "is" + capitalized );
				if ( ( result != null ) && ( result.getReturnType() != boolean.class ) && ( result.getReturnType() != Boolean.class ) )
				{
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Find public non-static method without parameters that returns a value.
	 *
	 * @param beanClass  Class to search.
	 * @param methodName Name of the method.
	 *
	 * @return Method; {@code null} if not found.
	 */
	@Nullable
	private static Method findGetter( @NotNull final Class<?> beanClass, @NotNull final String methodName )
	{
		Method result;
		try
		{
			// getMethod finds only public methods, inherited ones included, and only the one
			// without parameters.
			result = beanClass.getMethod( methodName );
			if ( Modifier.isStatic( result.getModifiers() ) || ( result.getReturnType() == void.class ) )
			{
				result = null;
			}
			else
			{
				// a public method of a non-public class must be made accessible
				result.setAccessible( true );
			}
		}
		catch ( final NoSuchMethodException | SecurityException ignored )
		{
			result = null;
		}
		return result;
	}

	/**
	 * Call a getter.
	 *
	 * @param getter Getter to call.
	 * @param bean   Bean to call it on.
	 *
	 * @return Value returned by the getter.
	 *
	 * @throws IllegalStateException if the getter can't be called or throws.
	 */
	@Nullable
	public static Object getValue( @NotNull final Method getter, @NotNull final Object bean )
	{
		try
		{
			return getter.invoke( bean );
		}
		catch ( final IllegalAccessException e )
		{
			throw new IllegalStateException( "Can't call " + getter, e );
		}
		catch ( final InvocationTargetException e )
		{
			// Unchecked exceptions and errors thrown by the getter are rethrown as they are, so
			// callers see the getter's own failure; only checked ones are wrapped.
			final Throwable cause = e.getCause();
			if ( cause instanceof RuntimeException )
			{
				throw (RuntimeException)cause;
			}
			if ( cause instanceof Error )
			{
				throw (Error)cause;
			}
			throw new IllegalStateException( getter + " failed", cause );
		}
	}

	/**
	 * Get a non-static field, declared in the given class or one of its
	 * superclasses, with any access; it is made accessible.
	 *
	 * @param beanClass Class to search.
	 * @param fieldName Name of the field.
	 *
	 * @return Field; {@code null} if there is no such field.
	 */
	@Nullable
	public static Field getField( @NotNull final Class<?> beanClass, @NotNull final String fieldName )
	{
		Field result = null;
		// The search stops at the first class that declares a non-static field of this name. A
		// static field of that name is skipped, and the search goes on to the superclass.
		for ( Class<?> current = beanClass; ( result == null ) && ( current != null ); current = current.getSuperclass() )
		{
			try
			{
				final Field field = current.getDeclaredField( fieldName );
				if ( !Modifier.isStatic( field.getModifiers() ) )
				{
					field.setAccessible( true );
					result = field;
				}
			}
			catch ( final NoSuchFieldException ignored )
			{
				// try superclass
			}
		}
		return result;
	}

	/**
	 * Get the value of a field.
	 *
	 * @param field Field (see {@link #getField}).
	 * @param bean  Object to get the value from.
	 *
	 * @return Value of the field.
	 *
	 * @throws IllegalStateException if the field can't be read.
	 */
	@Nullable
	public static Object getValue( @NotNull final Field field, @NotNull final Object bean )
	{
		try
		{
			return field.get( bean );
		}
		catch ( final IllegalAccessException e )
		{
			throw new IllegalStateException( "Can't read " + field, e );
		}
	}
}
