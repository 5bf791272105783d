package com.rentario.rom;

import com.rentario.oss.AbstractLocalizableString;
import com.rentario.oss.HashList;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static tools for ROM.
 *
 */
public class RomTools
{
	private RomTools()
	{
	}

	/**
	 * Get set of all objects that have references to given object.
	 *
	 * @param object Object that is the target for references.
	 *
	 * @return Objects containing fields with a reference to given object.
	 */
	public static Set<RomObject> getReferencesTo( final RomObject object )
	{
		final Set<RomObject> result = new HashSet<>();

		final RomModel<?> model = object.getROM();
		// The object itself is skipped, so self-references never put it in the result.
		for ( final RomObject source : model.getReferencedObjects() )
		{
			if ( source != object )
			{
				for ( FieldValue<?> field = source.getFields(); field != null; field = field.getNext() )
				{
					boolean found = false;
					if ( field instanceof ReferenceValue )
					{
						Object value;
						try
						{
							// If the resolved value throws, the raw stored reference is compared
							// instead, so a reference that cannot be resolved is still found.
							value = field.value();
						}
						catch ( RuntimeException e )
						{
							value = ( (ReferenceValue)field ).get();
						}

						if ( value == object )
						{
							found = true;
						}
					}
					else if ( field instanceof RomAggregation )
					{
						// Aggregations are only scanned when their element field holds references;
						// other element types cannot point at objects.
						final RomAggregation<?> aggregation = (RomAggregation)field;
						final FieldValue<?> elementField = aggregation.getElementField();
						if ( elementField instanceof ReferenceValue )
						{
							for ( final Object element : aggregation )
							{
								if ( element == object )
								{
									found = true;
									break;
								}
							}
						}
					}

					if ( found )
					{
						result.add( source );
						// One matching field is enough to include the source, so the remaining
						// fields are not checked.
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get set of all object fields that have references to given object.
	 *
	 * @param object Object that is the target for references.
	 *
	 * @return Fields containing a reference to given object.
	 */
	public static Set<FieldValue<?>> getReferencingFields( final RomObject object )
	{
		final RomModel<?> model = object.getROM();
		// Searches every referenced object of the model, not just a removal set.
		return getReferencingFields( object , model.getReferencedObjects() );
	}

	/**
	 * Get set of all object fields that have references to given object.
	 *
	 * @param object               Object that is the target for references.
	 * @param objectsToBeRemoved Set of objects to be removed.
	 *
	 * @return Fields containing a reference to given object.
	 */
	public static Set<FieldValue<?>> getReferencingFields( final RomObject object , final Collection<? extends RomObject> objectsToBeRemoved )
	{
		final Set<FieldValue<?>> result = new HashSet<>();
		// Unlike getReferencesTo, all matching fields of a source are collected, but each
		// aggregation field is added at most once.
		for ( final RomObject source : objectsToBeRemoved )
		{
			if ( source != object )
			{
				for ( FieldValue<?> field = source.getFields(); field != null; field = field.getNext() )
				{
					if ( field instanceof ReferenceValue )
					{
						Object value;
						try
						{
							value = field.value();
						}
						catch ( RuntimeException e )
						{
							value = ( (ReferenceValue)field ).get();
						}

						if ( value == object )
						{
							result.add( field );
						}
					}
					else if ( field instanceof RomAggregation )
					{
						final RomAggregation<?> aggregation = (RomAggregation)field;
						final FieldValue<?> elementField = aggregation.getElementField();
						if ( elementField instanceof ReferenceValue )
						{
							for ( final Object element : aggregation )
							{
								if ( element == object )
								{
									result.add( field );
									break;
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get fields referencing objects that need to be removed.
	 *
	 * @param objectsToBeRemoved Set of objects to be removed.
	 * @param allObjects         Set of all objects to search references in.
	 *
	 * @return Fields referencing given objects.
	 */
	@NotNull
	public static Set<FieldValue<?>> getReferencingFields( @NotNull final Collection<? extends RomObject> objectsToBeRemoved , @NotNull final Iterable<RomObject> allObjects )
	{
		// A LinkedHashSet keeps fields in the order of the objects and fields scanned, so output
		// order follows allObjects.
		final Set<FieldValue<?>> result = new LinkedHashSet<>();
		for ( final RomObject source : allObjects )
		{
			for ( FieldValue<?> field = source.getFields(); field != null; field = field.getNext() )
			{
				if ( field instanceof ReferenceValue )
				{
					// Unlike the single-target overloads, value() is not guarded here, so a
					// failing reference propagates its exception; self-references are also
					// included.
					if ( objectsToBeRemoved.contains( field.value() ) )
					{
						result.add( field );
					}
				}
				else if ( field instanceof RomAggregation )
				{
					final RomAggregation<?> aggregation = (RomAggregation)field;
					final FieldValue<?> elementField = aggregation.getElementField();
					if ( elementField instanceof ReferenceValue )
					{
						for ( final Object element : aggregation )
						{
							if ( objectsToBeRemoved.contains( element ) )
							{
								result.add( field );
								break;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get a list of all objects that are recursively referenced from the given
	 * root object. 'Transient' (non-persistent) objects are not included. Non-
	 * transient references are followed to get to the objects to include in the
	 * list.
	 *
	 * @param root Root object.
	 *
	 * @return List of objects.
	 */
	@NotNull
	public static HashList<RomObject> getPersistentObjects( @NotNull final RomObject root )
	{
		// The list doubles as the work queue; objects appended while iterating are visited later,
		// giving breadth-first order, and the contains check stops cycles.
		final HashList<RomObject> result = new HashList<>();
		result.add( root );

		for ( int i = 0; i < result.size(); ++i )
		{
			final RomObject object = result.get( i );
			for ( FieldValue<?> field = object.getFields(); field != null; field = field.getNext() )
			{
				// Fields that do not need to be written are not followed, so objects only
				// reachable through them are left out.
				if ( field.needToWrite() )
				{
					if ( field instanceof ReferenceValue )
					{
						final Object value = field.value();
						if ( ( value != null ) && !result.contains( value ) )
						{
							result.add( (RomObject)value );
						}
					}
					else if ( field instanceof RomAggregation )
					{
						final RomAggregation<?> aggregation = (RomAggregation)field;
						final FieldValue<?> elementField = aggregation.getElementField();
						if ( elementField instanceof ReferenceValue )
						{
							for ( final Object value : ( (RomAggregation)field ) )
							{
								if ( ( value != null ) && !result.contains( value ) )
								{
									result.add( (RomObject)value );
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Compare two versions of a ROM object to detect specific changes from
	 * {@code from} to {@code to}. Only the fields listed in {@link
	 * RomObject#getFields()} are compared.
	 *
	 * @param name Name for use in messages.
	 * @param from First version.
	 * @param to   Second version.
	 */
	@Nullable
	public static String diff( final String name , final RomObject from , final RomObject to )
	{
		final StringWriter sw = new StringWriter();
		final PrintWriter out = new PrintWriter( sw , false );

		diff( out , name , from , to );

		final StringBuffer buffer = sw.getBuffer();
		// Null means no differences were found, not an empty string.
		return ( buffer.length() == 0 ) ? null : buffer.toString();
	}

	public static void diff( @NotNull final PrintWriter out , @NotNull final String name , final RomObject from , final RomObject to )
	{
		// Remembers compared object pairs so shared or cyclic references are compared only once
		// and recursion ends.
		final Set<ComparedPair> visitedPairs = new HashSet<>();
		diffRecursive( out , name , from , to , visitedPairs );
	}

	private static void diffRecursive( @NotNull final PrintWriter out , @NotNull final String name , @Nullable final RomObject from , @Nullable final RomObject to , @NotNull final Set<ComparedPair> visitedPairs )
	{
		// Identical instances, or both null, count as unchanged.
		if ( from == to )
		{
			return;
		}

		if ( to == null )
		{
			out.println( "'" + name + "' was removed" );
			return;
		}

		if ( from == null )
		{
			out.println( "'" + name + "' was created" );
			return;
		}

		final Class<?> fromClass = from.getClass();
		// Objects of different classes are not compared field by field.
		if ( fromClass != to.getClass() )
		{
			out.println( "Type of '" + name + "' changed from '" + from.getClassName() + "' to '" + to.getClassName() + "'" );
			return;
		}

		// Builds dotted paths such as 'parent.child.field'; an empty root name gives no leading
		// dot.
		final String fieldPrefix = name.isEmpty() ? "" : name + '.';

		FieldValue<?> fromField = from.getFields();
		FieldValue<?> toField = to.getFields();
		// Walks both field lists in step; once one runs out, the rest of the other is reported as
		// disappeared or appeared.
		while ( true )
		{
			if ( fromField == null && toField == null )
			{
				break;
			}

			if ( toField == null )
			{
				out.println( "'" + fieldPrefix + fromField.getName() + " ' field disappeared" );
				fromField = fromField.getNext();
				continue;
			}

			if ( fromField == null )
			{
				out.println( "'" + fieldPrefix + toField.getName() + " ' field appeared" );
				toField = toField.getNext();
				continue;
			}

			if ( ( fromField.getClass() != toField.getClass() ) || ( fromField.getType() != toField.getType() ) || ( fromField.getProtection() != toField.getProtection() ) || !TextTools.equals( fromField.getName() , toField.getName() ) )
			{
				// Fields are paired by position, so after a mismatch every later pairing would be
				// meaningless, and comparing stops.
				out.println( "'" + fieldPrefix + fromField.getName() + "' definition changed (this is weird, stopped comparing object)" );
				return;
			}

			final Object fromValue = fromField.value();
			final Object toValue = toField.value();
			if ( RomObject.class.isAssignableFrom( fromField.getType() ) )
			{
				final RomObject object1 = ( (RomObject)fromValue );
				final RomObject object2 = ( (RomObject)toValue );
				// Referenced objects are matched by identity; distinct instances are compared
				// recursively.
				if ( object1 != object2 )
				{
					if ( object1 == null )
					{
						out.println( "'" + fieldPrefix + fromField.getName() + "' created" );
					}
					else if ( object2 == null )
					{
						out.println( "'" + fieldPrefix + fromField.getName() + "' removed" );
					}
					else
					{
						final ComparedPair pair = new ComparedPair( object1 , object2 );
						if ( visitedPairs.add( pair ) )
						{
							diffRecursive( out , fieldPrefix + fromField.getName() , object1 , object2 , visitedPairs );
						}
					}
				}
			}
			else if ( fromValue instanceof RomAggregation )
			{
				final RomAggregation<?> list1 = (RomAggregation)fromValue;
				final RomAggregation<?> list2 = (RomAggregation)toValue;
				// Aggregation names come from the aggregation itself, so only the prefix is passed
				// on.
				diffAggregation( out , fieldPrefix , list1 , list2 , visitedPairs );
			}
			else
			{
				if ( !fromField.equals( fromValue , toValue , visitedPairs ) )
				{
					out.println( "'" + fieldPrefix + fromField.getName() + "' changed from '" + fromValue + "' to '" + toValue + "'" );
				}
			}
			fromField = fromField.getNext();
			toField = toField.getNext();
		}
	}

	private static void diffAggregation( @NotNull final PrintWriter out , @NotNull final String fieldPrefix , @NotNull final RomAggregation<?> list1 , @NotNull final RomAggregation<?> list2 , @NotNull final Set<ComparedPair> visitedPairs )
	{
		final int size1 = list1.size();
		final int size2 = list2.size();
		// When sizes differ, elements are not compared, since indices no longer line up.
		if ( size1 != size2 )
		{
			out.println( "'" + fieldPrefix + list1.getName() + "' length changed from " + size1 + " to " + size2 );
		}
		else
		{
			final FieldValue<?> elementField = list1.getElementField();
			if ( RomObject.class.isAssignableFrom( elementField.getType() ) )
			{
				for ( int i = 0; i < size1; ++i )
				{
					final RomObject object1 = ( (RomObject)list1.get( i ) );
					final RomObject object2 = ( (RomObject)list2.get( i ) );
					if ( object1 != object2 )
					{
						if ( object1 == null )
						{
							out.println( "'" + fieldPrefix + list1.getName() + '[' + i + "]' created" );
						}
						else if ( object2 == null )
						{
							out.println( "'" + fieldPrefix + list1.getName() + '[' + i + "]' removed" );
						}
						else
						{
							final ComparedPair pair = new ComparedPair( object1 , object2 );
							if ( visitedPairs.add( pair ) )
							{
								final String name = fieldPrefix + list1.getName() + '[' + i + ']';
								diffRecursive( out , name , object1 , object2 , visitedPairs );
							}
						}
					}
				}
			}
			else
			{
				for ( int i = 0; i < size1; ++i )
				{
					final Object element1 = list1.get( i );
					final Object element2 = list2.get( i );
					if ( !elementField.equals( element1 , element2 , visitedPairs ) )
					{
						out.println( "'" + fieldPrefix + list1.getName() + '[' + i + "] changed from " + element1 + " to " + element2 );
					}
				}
			}
		}
	}

	/**
	 * Get the {@link LocalizableString} to provide the translation for the
	 * class name of the given ROM object. This is obtained by looking up the
	 * resource bundle entry for the name of {@link RomObject#getClass()}.
	 *
	 * @param object Object to return class name of.
	 *
	 * @return {@link LocalizableString} to get class name.
	 */
	@NotNull
	public static LocalizableString getClassNameTranslation( @NotNull final RomObject object )
	{
		return new AbstractLocalizableString()
		{
			@NotNull
			@Override
			public String get( @Nullable final Locale locale )
			{
				return getClassNameTranslation( locale , object );
			}
		};
	}

	/**
	 * Get the translation for the class name of the given ROM object. This is
	 * obtained by looking up the resource bundle entry for the name of {@link
	 * RomObject#getClass()}.
	 *
	 * @param locale Specific locale to use.
	 * @param object Object to return class name of.
	 *
	 * @return Translated class name; the object's class name if no translation
	 *         is found.
	 */
	@NotNull
	public static String getClassNameTranslation( @Nullable final Locale locale , @NotNull final RomObject object )
	{
		return getOptionalClassNameTranslation( locale , object.getROM() , object.getClass() ).orElseGet( object::getClassName );
	}

	/**
	 * Get the translation for the ROM class with the given name. This is
	 * obtained by looking up the resource bundle entry for the name of {@link
	 * RomObject#getClass()}.
	 *
	 * @param locale    Specific locale to use.
	 * @param rom       ROM in which class name lookup is taking place.
	 * @param romClass  {@link Class} of {@link RomObject} to get class name for.
	 *
	 * @return Translated class name; the ROM class name if no translation is
	 *         found.
	 */
	@NotNull
	public static String getClassNameTranslation( @Nullable final Locale locale , @NotNull final RomModel<?> rom , @NotNull final Class<? extends RomObject> romClass )
	{
		return getOptionalClassNameTranslation( locale , rom , romClass ).orElseGet( () -> rom.getClassName( romClass ) );
	}

	/**
	 * Get the translation for the ROM class with the given name. This is
	 * obtained by looking up the resource bundle entry for the name of {@link
	 * RomObject#getClass()}.
	 *
	 * @param locale    Specific locale to use.
	 * @param rom       ROM in which class name lookup is taking place.
	 * @param romClass  {@link Class} of {@link RomObject} to get class name for.
	 *
	 * @return {@link Optional} class name, {@link Optional#empty() empty} if the
	 *         result is unknown.
	 */
	@NotNull
	public static Optional<String> getOptionalClassNameTranslation( @Nullable final Locale locale , @NotNull final RomModel<?> rom , @NotNull final Class<? extends RomObject> romClass )
	{
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( romClass , locale );
		String translation = null;
		// Walks up the superclasses until a translation is found, so a subclass without its own
		// entry inherits its parent's; the walk stops at the first class outside RomObject.
		for ( Class<?> clazz = romClass; ( translation == null ) && RomObject.class.isAssignableFrom( clazz ); clazz = clazz.getSuperclass() )
		{
			final String className = rom.getClassName( clazz );

			translation = ResourceBundleTools.getString( bundle , className , null );
			if ( translation == null )
			{
				// Fall back to the decapitalized class name.
				translation = ResourceBundleTools.getString( bundle , TextTools.decapitalize( className ) , null );
			}
		}

		return Optional.ofNullable( translation );
	}

	/**
	 * Obtain an ancestor of certain type for a specific object. If there are
	 * multiple parents of particular type, the first one is returned.
	 *
	 * @param object Object to obtain ancestor for.
	 * @param type   Type of ancestor to get.
	 *
	 * @return Ancestor of given type. Return {@code null} if no ancestor of
	 *         given type could be found.
	 *
	 * @param <T> Ancestor type.
	 */
	@Nullable
	public static < T extends RomObject > T getAncestorOfType( @Nullable final RomObject object , @NotNull final Class<T> type )
	{
		T result = null;

		if ( object != null )
		{
			// The search starts at the parent, so the object itself is never returned even if it
			// has the requested type.
			for ( RomObject ancestor = object.getParent(); ancestor != null; ancestor = ancestor.getParent() )
			{
				if ( type.isInstance( ancestor ) )
				{
					result = (T)ancestor;
					break;
				}
			}
		}

		return result;
	}
}
