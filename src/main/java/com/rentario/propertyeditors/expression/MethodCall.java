package com.rentario.propertyeditors.expression;

import com.rentario.oss.ensemble.BasicDuet;
import com.rentario.oss.ensemble.Duet;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Method call expression ({@code object.method(arg1,arg2)}).
 *
 */
public class MethodCall extends Expression
{
	/**
	 * Special object that acts like 'null'. It is returned by the
	 * {@link #invokeMethodIfFound(Object, String, Object...)} and
	 * {@link #simulateStreamMethod(ExpressionContext, Object, String, Object[])}
	 * methods instead of 'null' to distinguish a 'null' return value from a
	 * 'non-existing method'.
	 */
	public static final Object NO_RESULT = new Object();

	/**
	 * Information about methods that are available for each class. Weak
	 * references are used to map the class to its methods to prevent a
	 * memory leak for the class objects.
	 */
	private static final Map<Class<?>, Map<String, List<MethodInfo>>> CLASS_METHOD_INFO = new WeakHashMap<>();

	/**
	 * Object on which a method is called (optional; if 'null', the method is
	 * invoked through the context).
	 */
	@Nullable
	private final Expression _target;

	/**
	 * Flag indicating that a null-safe dereference should be used; '{@code ?.}'.
	 */
	private final boolean _safeDereference;

	/**
	 * Name of method that is called.
	 */
	@NotNull
	private final String _name;

	/**
	 * Arguments to the method.
	 */
	@NotNull
	private final List<Expression> _arguments;

	/**
	 * Initializes method call.
	 *
	 * @param name      Name of method to evaluate.
	 * @param arguments Function arguments.
	 */
	public MethodCall( @NotNull final String name, @NotNull final Expression... arguments )
	{
		this( null, false, name, Arrays.asList( arguments ) );
	}

	/**
	 * Initializes method call.
	 *
	 * @param target          Object on which to invoke the method; {@code null} to call a method on the implicit target.
	 * @param safeDereference Null safe dereference ({@code target?.}).
	 * @param name            Name of method to evaluate.
	 * @param arguments       Function arguments.
	 */
	public MethodCall( @Nullable final Expression target, final boolean safeDereference, @NotNull final String name, @NotNull final Expression... arguments )
	{
		this( target, safeDereference, name, Arrays.asList( arguments ) );
	}

	/**
	 * Initializes method call.
	 *
	 * @param target          Object on which to invoke the method; {@code null} to call a method on the implicit target.
	 * @param safeDereference Null safe dereference ({@code target?.}).
	 * @param name            Name of method to evaluate.
	 * @param arguments       Function arguments.
	 */
	public MethodCall( @Nullable final Expression target, final boolean safeDereference, @NotNull final String name, @NotNull final Collection<Expression> arguments )
	{
		_target = target;
		_name = name;
		// The arguments are copied, so later changes to the caller's collection do not reach this
		// expression.
		_arguments = arguments.isEmpty() ? Collections.emptyList() : new ArrayList<>( arguments );
		_safeDereference = safeDereference;
	}

	/**
	 * Returns the target object. {@code null} if there is no target.
	 *
	 * @return target object; {@code null} if there is no target.
	 */
	@Nullable
	public Expression getTarget()
	{
		return _target;
	}

	public boolean isSafeDereference()
	{
		return _safeDereference;
	}

	/**
	 * Returns the name of the method.
	 *
	 * @return Method name.
	 */
	@NotNull
	public String getName()
	{
		return _name;
	}

	/**
	 * Returns the arguments.
	 *
	 * @return Argument expressions.
	 */
	public List<Expression> getArguments()
	{
		return Collections.unmodifiableList( _arguments );
	}

	@Override
	@NotNull
	public Expression optimize()
	{
		final Expression target = _target != null ? _target.optimize() : null;
		boolean modified = ( target != _target );

		final List<Expression> arguments = new ArrayList<>();
		for ( final Expression argument : _arguments )
		{
			final Expression optimized = argument.optimize();
			if ( optimized != argument )
			{
				modified = true;
			}
			arguments.add( optimized );
		}

		// Returns this when no child changed, which lets callers detect that no optimization
		// happened by comparing references.
		return modified ? new MethodCall( target, _safeDereference, _name, arguments ) : this;
	}

	@Nullable
	@Override
	public Object evaluate( @Nullable final ExpressionContext context, @Nullable final Appendable debugOut )
	{
		final String name = getName();
		// Arguments are evaluated before the target, and they are evaluated even when a null-safe
		// target later turns out to be null.
		final Object[] arguments = new Object[ _arguments.size() ];

		for ( int i = 0; i < _arguments.size(); i++ )
		{
			arguments[ i ] = _arguments.get( i ).evaluate( context, debugOut );
		}

		final Expression target = _target;
		final Object result;
		if ( target != null )
		{
			final Object object = target.evaluate( context, debugOut );
			if ( object == null )
			{
				if ( !_safeDereference )
				{
					final StringBuilder sb = new StringBuilder();
					appendMethodCall( sb, name, arguments );

					throw new ExpressionException( target + " returned null, can't call " + sb );
				}

				// With ?. a null target short-circuits the call to null instead of raising an
				// exception.
				result = null;
			}
			else if ( context != null )
			{
				result = context.invokeMethod( object, name, arguments );
			}
			else
			{
				result = invokeMethod( null, object, name, arguments );
			}

		}
		else if ( context == null )
		{
			// A call without a target can only be resolved through a context, so with no context
			// there is nothing to look it up in.
			throw new ExpressionException( getNoSuchMethodMessage( null, name, arguments ) );
		}
		else
		{
			result = context.invokeMethod( null, name, arguments );
		}

		if ( debugOut != null )
		{
			debugOut( debugOut, result );
		}

		return result;
	}

	@Override
	public boolean equals( final Object o )
	{
		return ( this == o ) //
				|| ( o instanceof MethodCall ) //
				&& ( _safeDereference == ( (MethodCall)o )._safeDereference ) //
				&& _name.equals( ( (MethodCall)o )._name ) //
				&& Objects.equals( _target, ( (MethodCall)o )._target ) //
				&& _arguments.equals( ( (MethodCall)o )._arguments );
	}

	@Override
	public int hashCode()
	{
		int h = _arguments.hashCode();
		h = 31 * h + ( ( _target != null ) ? _target.hashCode() : 0 );
		h = 31 * h + _name.hashCode();
		h = 31 * h + Boolean.hashCode( _safeDereference );

		return h;
	}

	/**
	 * Helper method that invokes a method.
	 *
	 * @param context   Expression evaluation context. May be {@code null}.
	 * @param object    Object to invoke method on.
	 * @param name      Name of method to evaluate.
	 * @param arguments Function arguments.
	 *
	 * @return Evaluated function result.
	 *
	 * @throws ExpressionException if the method is not found.
	 */
	@Nullable
	public static Object invokeMethod( @Nullable final ExpressionContext context, @NotNull final Object object, @NotNull final String name, @NotNull final Object... arguments )
	{
		// Simulated stream methods are tried before reflection, so a real method with the same
		// name and arity on an Iterable, such as a zero-argument stream(), is never called.
		Object result = simulateStreamMethod( context, object, name, arguments );

		if ( result == NO_RESULT )
		{
			result = invokeMethodIfFound( object, name, arguments );

			if ( result == NO_RESULT )
			{
				throw new ExpressionException( getNoSuchMethodMessage( object, name, arguments ) );
			}
		}

		return result;
	}

	/**
	 * Simulate a stream-like method call on an {@link Iterable}.<br>
	 * <br>
	 * Methods without arguments: {@code average}, {@code count}, {@code max},
	 * {@code min}, {@code stream} and {@code sum}.<br>
	 * Methods with a single one-parameter function argument: {@code allMatch},
	 * {@code anyMatch}, {@code filter}, {@code map} and {@code noneMatch};
	 * {@code filter} and {@code map} return a list.
	 *
	 * @param context   Expression evaluation context. May be {@code null}.
	 * @param object    Object to invoke method on.
	 * @param name      Name of method to evaluate.
	 * @param arguments Function arguments.
	 *
	 * @return Evaluated function result; {@link #NO_RESULT} if the method is not known.
	 */
	@Nullable
	public static Object simulateStreamMethod( @Nullable final ExpressionContext context, @NotNull final Object object, @NotNull final String name, @NotNull final Object[] arguments )
	{
		Object result = NO_RESULT;

		if ( arguments.length == 0 )
		{
			if ( object instanceof Iterable )
			{
				switch ( name )
				{
					case "average":
					{
						Object next;
						final Iterator<?> iterator = ( (Iterable<?>)object ).iterator();
						if ( iterator.hasNext() )
						{
							next = iterator.next();
							// Elements are accumulated with the expression language's own plus
							// operator, so the result type follows the element types. For example,
							// 2, 3 and 4 sum to 9, which is then divided by 3.
							int quantity = 1; // 1st element!
							while ( iterator.hasNext() )
							{
								next = BinaryExpression.evaluatePlus( next, iterator.next() );
								quantity++;
							}
							// With a single element, the element itself is returned without any
							// division.
							if ( quantity > 1 )
							{
								next = BinaryExpression.evaluateDivide( next, quantity );
							}
							result = next;
						}
						else
						{
							result = null;
						}
						break;
					}
					case "count":
					{
						if ( object instanceof Collection<?> )
						{
							result = ( (Collection<?>)object ).size();
						}
						else
						{
							int count = 0;
							for ( @SuppressWarnings( "unused" ) final Object o : ( (Iterable<?>)object ) ) // NOSONAR
							{
								count++;
							}
							result = Integer.valueOf( count );
						}
						break;
					}
					case "max":
					{
						Object next;
						final Iterator<?> iterator = ( (Iterable<?>)object ).iterator();
						if ( iterator.hasNext() )
						{
							next = iterator.next();
							while ( iterator.hasNext() )
							{
								final Object obj = iterator.next();
								if ( BinaryExpression.evaluateGreaterThan( obj, next ) )
								{
									next = obj;
								}
							}
							result = next;
						}
						else
						{
							result = null;
						}
						break;
					}
					case "min":
					{
						Object next;
						final Iterator<?> iterator = ( (Iterable<?>)object ).iterator();
						if ( iterator.hasNext() )
						{
							next = iterator.next();
							while ( iterator.hasNext() )
							{
								final Object obj = iterator.next();
								if ( BinaryExpression.evaluateLessThan( obj, next ) )
								{
									next = obj;
								}
							}
							result = next;
						}
						else
						{
							result = null;
						}
						break;
					}
					case "stream": // NOSONAR
					{
						// The Iterable itself stands in for the stream, so chained calls such as
						// stream().filter(...) act on it directly.
						result = object;
						break; // end stream()
					}
					case "sum":
					{
						// The result type follows from adding each element to the first one.
						Object next;
						final Iterator<?> iterator = ( (Iterable<?>)object ).iterator();
						if ( iterator.hasNext() )
						{
							next = iterator.next();
							while ( iterator.hasNext() )
							{
								next = BinaryExpression.evaluatePlus( next, iterator.next() );
							}
							result = next;
						}
						else
						{
							// An empty sum yields Integer 0, whereas average, max and min yield
							// null when empty.
							result = Integer.valueOf( 0 );
						}
						break;
					}
				}
			}
		}
		else if ( ( arguments.length == 1 ) //
				&& ( object instanceof Iterable<?> ) //
				&& ( arguments[ 0 ] instanceof FunctionDefinition ) )
		{
			final FunctionDefinition functionDefinition = (FunctionDefinition)arguments[ 0 ];
			final List<String> parameters = functionDefinition.getParameters();
			if ( parameters.size() == 1 )
			{
				final String parameter = parameters.get( 0 );

				// A child context is used so the lambda parameter shadows outer names while other
				// lookups still fall through to the caller's context. The same variable is
				// overwritten for each element.
				final SimpleExpressionContext localContext = new SimpleExpressionContext();
				localContext.setParentContext( context );

				final Iterator<?> iterator;
				switch ( name )
				{
					case "anyMatch":
					{
						result = Boolean.FALSE;
						iterator = ( (Iterable<?>)object ).iterator();
						while ( iterator.hasNext() )
						{
							final Object element = iterator.next();
							localContext.addGlobal( parameter, element );

							// anyMatch stops at the first true result, so it returns false on an
							// empty Iterable.
							if ( toBoolean( functionDefinition.getFunction().evaluate( localContext ) ) )
							{
								result = Boolean.TRUE;
								break;
							}
						}
						break;
					}
					case "allMatch":
					{
						// allMatch and noneMatch start at true, so both return true on an empty
						// Iterable.
						result = Boolean.TRUE;
						iterator = ( (Iterable<?>)object ).iterator();
						while ( iterator.hasNext() )
						{
							final Object element = iterator.next();
							localContext.addGlobal( parameter, element );

							if ( !toBoolean( functionDefinition.getFunction().evaluate( localContext ) ) )
							{
								result = Boolean.FALSE;
								break;
							}
						}
						break;
					}
					case "filter":
					{
						result = new ArrayList<>();
						final Collection<Object> list = (Collection<Object>)result;
						iterator = ( (Iterable<?>)object ).iterator();
						while ( iterator.hasNext() )
						{
							final Object obj = iterator.next();
							localContext.addGlobal( parameter, obj );

							if ( toBoolean( functionDefinition.getFunction().evaluate( localContext ) ) )
							{
								list.add( obj );
							}
						}
						break;
					}
					case "map":
					{
						result = new ArrayList<>();
						final Collection<Object> list = (Collection<Object>)result;
						iterator = ( (Iterable<?>)object ).iterator();
						while ( iterator.hasNext() )
						{
							localContext.addGlobal( parameter, iterator.next() );
							list.add( functionDefinition.getFunction().evaluate( localContext ) );
						}
						break;
					}
					case "noneMatch":
					{
						result = Boolean.TRUE;
						iterator = ( (Iterable<?>)object ).iterator();
						while ( iterator.hasNext() )
						{
							final Object element = iterator.next();
							localContext.addGlobal( parameter, element );

							if ( toBoolean( functionDefinition.getFunction().evaluate( localContext ) ) )
							{
								result = Boolean.FALSE;
								break;
							}
						}
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Helper method that invokes a method if the method is available, and
	 * returns something else if the method is not available.
	 *
	 * @param object    Object to invoke method on.
	 * @param name      Name of method to invoke.
	 * @param arguments Method arguments.
	 *
	 * @return Method result; {@link #NO_RESULT} if not found.
	 */
	@Nullable
	public static Object invokeMethodIfFound( @NotNull final Object object, @NotNull final String name, @NotNull final Object... arguments )
	{
		Duet<MethodInfo, Object[]> methodAndArgs = null;

		Class<?> clazz = object.getClass();

		// Walks up the superclass chain until some class yields a match. This matters because
		// createMethodInfo skips the methods of a non-public class, while a public superclass or
		// interface may still expose the same method for invocation.
		while ( ( methodAndArgs == null ) && ( clazz != null ) )
		{
			methodAndArgs = getMethodInfoAndArgs( clazz, name, arguments );
			clazz = clazz.getSuperclass();
		}

		return ( methodAndArgs == null ) //
				? NO_RESULT //
				: invokeMethodDirectly( object, methodAndArgs.getValue1().getMethod(), methodAndArgs.getValue2() );
	}

	/**
	 * Evaluate method by using reflection to call it.
	 *
	 * @param object    Object to evaluate method for.
	 * @param method    Method to evaluate.
	 * @param arguments Arguments for method.
	 *
	 * @return Evaluated method.
	 */
	@Nullable
	public static Object invokeMethodDirectly( @Nullable final Object object, @NotNull final Method method, @NotNull final Object[] arguments )
	{
		try
		{
			return method.invoke( object, arguments );
		}
		catch ( final IllegalAccessException e )
		{
			throw new ExpressionException( "Sorry, don't know how to execute " + //
					( object == null ? "static " : "" ) + //
					appendMethodCall( new StringBuilder(), method.getName(), arguments ) + //
					( object != null ? " for object " + object : "" ), //
					e );
		}
		catch ( final InvocationTargetException e )
		{
			// The exception thrown by the invoked method is unwrapped, so callers see the actual
			// cause rather than the reflection wrapper.
			throw new ExpressionException( e.getCause() );
		}
	}

	/**
	 * Search method information for given class. The method information may be
	 * reused if requested for the same class.
	 *
	 * @param clazz     Class to search.
	 * @param name      Name of method to search.
	 * @param arguments Method arguments.
	 *
	 * @return The method info if a matching method is found; {@code null} otherwise.
	 */
	@Nullable
	private static Duet<MethodInfo, Object[]> getMethodInfoAndArgs( @NotNull final Class<?> clazz, @NotNull final String name, @NotNull final Object[] arguments )
	{
		Duet<MethodInfo, Object[]> result = null;

		final List<MethodInfo> methodInfos;
		synchronized ( CLASS_METHOD_INFO )
		{
			// The class cache is filled lazily and shared by all threads, so both the lookup and
			// the computeIfAbsent must happen under the lock; a WeakHashMap is not thread-safe on
			// its own.
			methodInfos = CLASS_METHOD_INFO.computeIfAbsent( clazz, MethodCall::createMethodInfo ).get( name );
		}

		if ( methodInfos != null )
		{
			// Picks the overload with the highest compatibility level, then drops it if even the
			// best one scores 0. When levels tie, max keeps whichever candidate the stream offers
			// last, so the order of overloads in the cache decides the winner.
			result = methodInfos.stream() //
					.max( Comparator.comparing( methodInfo -> getCompatibility( methodInfo.getParameterTypes(), arguments ) ) ) //
					.filter( methodInfo -> getCompatibility( methodInfo.getParameterTypes(), arguments ) > 0 ) //
					.map( bestMethod -> createMethodInfoAndArgs( bestMethod, arguments ) ) //
					.orElse( null );
		}

		return result;
	}

	/**
	 * Creates mapping of method names to the public methods of the given
	 * class and its directly implemented interfaces.
	 *
	 * @param clazz Class to create mapping for.
	 *
	 * @return Mapping of method names to method information.
	 */
	private static Map<String, List<MethodInfo>> createMethodInfo( final Class<?> clazz )
	{
		// Only the directly implemented interfaces are added, plus the class itself when it is
		// public. Methods of a non-public class are left out because invoking them reflectively
		// would fail with IllegalAccessException.
		Stream<Class<?>> interfaces = Arrays.stream( clazz.getInterfaces() );
		if ( Modifier.isPublic( clazz.getModifiers() ) )
		{
			interfaces = Stream.concat( interfaces, Stream.of( clazz ) );
		}

		return interfaces //
				.flatMap( interfaceOrClass -> Arrays.stream( interfaceOrClass.getMethods() ) ) //
				.filter( method -> Modifier.isPublic( method.getModifiers() ) ) //
				.collect( Collectors.groupingBy( Method::getName, Collectors.mapping( MethodInfo::new, Collectors.toList() ) ) );
	}

	private static BasicDuet<MethodInfo, Object[]> createMethodInfoAndArgs( final MethodInfo methodInfo, final Object[] arguments )
	{
		Object[] formalArguments = arguments;

		// A score of 3 means every argument already has the exact parameter count and assignable
		// types, so the arguments are passed as they are. A lower score means either a cast
		// (CharSequence to char) or varargs packing is needed.
		if ( getCompatibility( methodInfo.getParameterTypes(), arguments ) < 3 )
		{
			formalArguments = getCompatibleArguments( methodInfo.getParameterTypes(), arguments );
		}

		return new BasicDuet<>( methodInfo, formalArguments );
	}

	/**
	 * Returns method compatibility level for the given method parameter types
	 * and arguments.
	 *
	 * @param parameterTypes Types of method's formal parameters.
	 * @param arguments      Method's actual arguments.
	 *
	 * @return 3 = parameter types are same as argument types; 2 = parameters
	 * are compatible with arguments without any conversion; 1 = a cast is
	 * required for compatibility; 0 = parameters aren't compatible with
	 * arguments.
	 */
	private static int getCompatibility( @NotNull final Class<?>[] parameterTypes, @NotNull final Object[] arguments )
	{
		int result;

		// A varargs call is scored at most 2, so a direct call with exactly matching types (score
		// 3) always wins over the same method reached through varargs.
		if ( isVarArgCall( parameterTypes, arguments ) )
		{
			final int lastIndex = parameterTypes.length - 1;
			final Class<?> componentType = parameterTypes[ lastIndex ].getComponentType();

			result = 2;
			for ( int i = 0; i < arguments.length; i++ )
			{
				// Arguments from lastIndex onward are scored against the array's component type.
				// For example, with parameters (String, Object[]) and three arguments, argument 0
				// is checked against String and arguments 1 and 2 against Object.
				result = Math.min( result, getParameterCompatibility( ( i < lastIndex ) ? parameterTypes[ i ] : componentType, arguments[ i ] ) );
				if ( result == 0 ) // return early if arguments completely incompatible
				{
					break;
				}
			}
		}
		else if ( arguments.length == parameterTypes.length )
		{
			result = 3;
			for ( int i = 0; i < arguments.length; i++ )
			{
				result = Math.min( result, getParameterCompatibility( parameterTypes[ i ], arguments[ i ] ) );
				if ( result == 0 ) // return early if arguments completely incompatible
				{
					break;
				}
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Returns arguments matching formal parameter types. For a variable
	 * argument call, the trailing arguments are packed into an array of the
	 * last parameter's type.
	 *
	 * @param parameterTypes Types of method's formal parameters.
	 * @param arguments      Method's actual arguments.
	 *
	 * @return Compatible arguments.
	 */
	@NotNull
	private static Object[] getCompatibleArguments( @NotNull final Class<?>[] parameterTypes, @NotNull final Object[] arguments )
	{
		final int parameterCount = parameterTypes.length;

		final Object[] result = new Object[ parameterCount ];

		if ( isVarArgCall( parameterTypes, arguments ) )
		{
			/*
			 * - set all arguments before last
			 */
			final int lastIndex = parameterCount - 1;
			for ( int i = 0; i < lastIndex; i++ )
			{
				result[ i ] = getCompatibleArgument( parameterTypes[ i ], arguments[ i ] );
			}

			/*
			 * Pack last arguments into array of last parameter's type.
			 */
			final Class<?> lastType = parameterTypes[ lastIndex ];
			final Class<?> componentType = lastType.getComponentType();
			// The array length is the number of trailing arguments and may be 0. For example, four
			// arguments with lastIndex 1 give an array of 3 elements.
			final Object array = Array.newInstance( componentType, arguments.length - lastIndex );

			for ( int i = lastIndex; i < arguments.length; i++ )
			{
				Array.set( array, i - lastIndex, getCompatibleArgument( componentType, arguments[ i ] ) );
			}

			result[ lastIndex ] = array;
		}
		else // just 1-1 mapping of leading arguments if not varArg call
		{
			// Plain mapping relies on getCompatibility having already checked that the argument
			// count equals the parameter count.
			for ( int i = 0; i < parameterCount; i++ )
			{
				result[ i ] = getCompatibleArgument( parameterTypes[ i ], arguments[ i ] );
			}
		}

		return result;
	}

	/**
	 * Returns a compatible version of the given argument for the given formal
	 * parameter type. The only conversion that is currently performed is
	 * converting {@link CharSequence} to {@link Character}.
	 *
	 * @param parameterType Formal parameter type.
	 * @param value         Actual parameter.
	 *
	 * @return Argument value; {@code null} if no value was specified. This may be converted!
	 */
	@Contract( "_,!null -> !null" )
	@Nullable
	private static Object getCompatibleArgument( @NotNull final Class<?> parameterType, @Nullable final Object value )
	{
		Object result = value;

		if ( getParameterCompatibility( parameterType, result ) == 1 ) // if compatible only after cast ...
		{
			// Only CharSequence to char is converted here. An empty sequence becomes '\0' and a
			// longer one keeps only its first character, for example "abc" becomes 'a'.
			if ( ( parameterType == char.class ) && ( result instanceof CharSequence ) )
			{
				result = ( ( (CharSequence)result ).length() == 0 ) ? Character.valueOf( '\0' ) : Character.valueOf( ( (CharSequence)result ).charAt( 0 ) );
			}
			else
			{
				// Reaching this branch would mean getParameterCompatibility returned 1 for some
				// other pair, which is only possible if the two methods get out of step.
				throw new AssertionError( "Don't know how to convert " + ( value != null ? value.getClass() : "null" ) + " value to " + parameterType );
			}
		}

		return result;
	}

	/**
	 * Checks if the given arguments have to be passed as variable number of
	 * arguments to the method.
	 *
	 * @param parameterTypes Types of method's formal parameters.
	 * @param arguments      Method's actual arguments.
	 *
	 * @return {@code true} if arguments are passed as variable number of
	 * arguments to method; {@code false} otherwise.
	 */
	private static boolean isVarArgCall( @NotNull final Class<?>[] parameterTypes, @NotNull final Object[] arguments )
	{
		boolean result = false;

		final int parameterCount = parameterTypes.length;
		if ( parameterCount > 0 )
		{
			final int lastIndex = parameterCount - 1;
			final int argumentCount = arguments.length;
			// A call is varargs either when the array slot is left empty (argumentCount ==
			// lastIndex) or when the argument in that slot is not itself compatible with the array
			// type. In the second case it must be packed instead of passed directly, so passing an
			// actual array keeps plain 1-1 mapping.
			if ( argumentCount >= lastIndex )
			{
				final Class<?> lastType = parameterTypes[ lastIndex ];
				result = lastType.isArray() && ( ( argumentCount == lastIndex ) || ( getParameterCompatibility( lastType, arguments[ lastIndex ] ) == 0 ) );
			}
		}

		return result;
	}

	/**
	 * Returns compatibility level for a specific parameter and argument value.
	 *
	 * @param type  Formal parameter type.
	 * @param value Actual parameter.
	 *
	 * @return 2 = no conversion required (same type or type equivalent);
	 * 1= conversion from string; 0 = not compatible.
	 */
	private static int getParameterCompatibility( final Class<?> type, final Object value )
	{
		final int result;
		if ( value == null ) // only non-primitive types are compatible with 'null'
		{
			// A null argument matches any reference parameter fully, but can never be unboxed into
			// a primitive.
			result = type.isPrimitive() ? 0 : 2;
		}
		else if ( type.isInstance( value ) ) // 'same' or 'equivalent' ... anything assignable works!
		{
			result = 2;
		}
		else if ( type.isPrimitive() ) // try everything else by the numeric precedence!
		{
			if ( type == boolean.class )
			{
				result = ( value instanceof Boolean ) ? 2 : 0;
			}
			else if ( ( type != byte.class ) && ( type != short.class ) && ( type != int.class ) )
			{
				if ( type == char.class )
				{
					if ( value instanceof Character )
					{
						result = 2;
					}
					else if ( value instanceof CharSequence ) // can automatically be converted (down-cast) to actual primitive char
					{
						result = 1;
					}
					else
					{
						result = 0;
					}
				}
				else if ( type == long.class )
				{
					if ( ( value instanceof Long ) || ( value instanceof Integer ) || ( value instanceof Short ) || ( value instanceof Byte ) || ( value instanceof Character ) )
					{
						result = 2;
					}
					else
					{
						result = 0;
					}
				}
				else if ( type == float.class )
				{
					if ( ( value instanceof Float ) || ( value instanceof Long ) || ( value instanceof Integer ) || ( value instanceof Short ) || ( value instanceof Byte ) || ( value instanceof Character ) )
					{
						result = 2;
					}
					else
					{
						result = 0;
					}
				}
				else if ( type == double.class )
				{
					if ( ( value instanceof Double ) || ( value instanceof Float ) || ( value instanceof Long ) || ( value instanceof Integer ) || ( value instanceof Short ) || ( value instanceof Byte ) || ( value instanceof Character ) )
					{
						result = 2;
					}
					else
					{
						result = 0;
					}
				}
				else
				// unlikely to reach this point, because all other options have been exhausted above ...
				{
					result = 0;
				}
			}
			else if ( ( value instanceof Integer ) || ( value instanceof Short ) || ( value instanceof Byte ) || ( value instanceof Character ) )
			{
				result = 2;
			}
			else
			{
				result = 0;
			}
		}
		else
		{
			result = 0;
		}

		return result;
	}

	/**
	 * Return an exception message to indicate that a method was requested that
	 * could not be found.
	 *
	 * @param object    Object on which method was to be invoked; {@code null} if
	 *                  there was no object (global function).
	 * @param name      Method name.
	 * @param arguments Arguments to method.
	 *
	 * @return Generated exception message; never {@code null}.
	 */
	@NotNull
	public static String getNoSuchMethodMessage( @Nullable final Object object, @NotNull final String name, @NotNull final Object[] arguments )
	{
		final StringBuilder sb = new StringBuilder();
		sb.append( "Found no " );

		if ( object == null )
		{
			sb.append( "global " );
		}

		sb.append( '\'' ).append( name );
		sb.append( '(' );
		for ( int i = 0; i < arguments.length; i++ )
		{
			final Object argument = arguments[ i ];
			if ( i > 0 )
			{
				sb.append( ',' );
			}
			sb.append( ( argument == null ) ? "null" : argument.getClass().getName() );
		}
		sb.append( ")' method" );

		if ( object != null )
		{
			sb.append( " in '" ).append( object.getClass().getName() ).append( "' class" );
		}

		return sb.toString();
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		final Expression target = _target;
		if ( target != null )
		{
			sb.append( target );
			sb.append( _safeDereference ? "?." : "." );
		}

		appendMethodCall( sb, _name, _arguments.toArray() );

		return sb.toString();
	}

	/**
	 * Append method call (without target).
	 *
	 * @param sb        String builder to append to; <b>cannot be null!</b>
	 * @param name      Method name.
	 * @param arguments Method arguments.
	 *
	 * @return String builder that was passed in.
	 */
	private static StringBuilder appendMethodCall( @NotNull final StringBuilder sb, @NotNull final String name, @NotNull final Object[] arguments )
	{
		sb.append( name );
		if ( arguments.length == 0 )
		{
			sb.append( "()" );
		}
		else
		{
			sb.append( "( " );
			for ( int i = 0; i < arguments.length; i++ )
			{
				final Object argument = arguments[ i ];
				if ( i > 0 )
				{
					sb.append( ", " );
				}
				if ( argument instanceof CharSequence )
				{
					// Text arguments are quoted so the output reads like the source call.
					sb.append( '\"' ).append( (CharSequence)argument ).append( '\"' );
				}
				else
				{
					sb.append( argument );
				}
			}
			sb.append( " )" );
		}

		return sb;
	}

	/**
	 * Information about a particular method.
	 */
	private static class MethodInfo
	{
		/**
		 * The method.
		 */
		private final Method _method;

		/**
		 * Type of parameters that are accepted by method.
		 */
		private final Class<?>[] _parameterTypes;

		/**
		 * Create info for a particular method.
		 *
		 * @param method Method to create info for.
		 */
		private MethodInfo( final Method method )
		{
			_method = method;
			// The parameter types are read once here and reused for every compatibility check
			// against this method.
			_parameterTypes = method.getParameterTypes();
		}

		public Method getMethod()
		{
			return _method;
		}

		public Class<?>[] getParameterTypes()
		{
			return _parameterTypes;
		}
	}
}
