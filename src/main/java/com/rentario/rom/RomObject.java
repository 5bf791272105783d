package com.rentario.rom;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.BeanTools;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.ExpressionException;
import com.rentario.propertyeditors.expression.MethodCall;
import com.rentario.propertyeditors.expression.NoSuchParamException;
import com.rentario.propertyeditors.expression.SimpleExpressionContext;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is the base class for all reflective object model (ROM) objects.
 *
 */
public class RomObject implements ExpressionContext
{
	/**
	 * Name of the field that is shared among all {@link RomObject RomObjects}.
	 */
	public static final String PARENT = "parent";

	/**
	 * Model that defines this object's type.
	 */
	protected final RomModel<?> _model;

	/**
	 * <code>true</code> if this object has been enterd in its model; otherwise
	 * <code>false</code>.
	 */
	protected boolean _inModel = false;

	/**
	 * Last field created in this object. This is used so fields can be added
	 * efficiently.
	 *
	 * @see #addField
	 */
	private FieldValue<?> _lastField;

	/**
	 * References to the parent {@link RomObject}.
	 */
	@NotNull
	public final ReferenceValue<RomObject> _parent;

	/**
	 * Constructs a new {@link RomObject} instance, associated with the given
	 * {@link RomModel}.
	 *
	 * @param model Model of which this object is a part.
	 */
	protected RomObject( final RomModel<?> model )
	{
		_model = model;

		// The parent reference is always the head of the field list, so getFields, getField and
		// removeField all start from it; addField appends after _lastField.
		_lastField = _parent = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, PARENT );
	}

	/**
	 * This method is called by the model after importing an object. It should
	 * check the consistency of the object.
	 *
	 * @throws RomException if there is a problem within this object.
	 */
	protected void check()
		throws RomException
	{
	}

	/**
	 * This method is called by the model after the whole model has been
	 * imported and checked. It should check the consistency of references to
	 * this object, and update any derived properties.
	 *
	 * @throws RomException if there is a problem within this object.
	 */
	protected void postCheck()
		throws RomException
	{
	}

	/**
	 * Creates a deep clone of this object, and all of its children, and place
	 * these objects in this {@link RomObject RomObject's} own {@link RomModel}.
	 * The clone will get the same parent as this object. All the values that
	 * have been set in this object are copied to the clone, all the default
	 * values will also be the same in the clone.
	 *
	 * @return Clone of this object (never <code>null</code>).
	 */
	public RomObject deepClone()
	{
		return deepClone( getROM(), getParent() );
	}

	/**
	 * Creates a deep clone of this object, and all of its children, and place
	 * these objects in the specified new {@link RomModel}. All the values that
	 * have been set in this object are copied to the clone, all the default
	 * values will also be the same in the clone.
	 *
	 * @param romModel New {@link RomModel} for cloned objects, or
	 *                 <code>null</code> for current model.
	 * @param parent   New {@link RomObject} that will be set to the {@link #_parent} field.
	 *
	 * @return Clone of this object (never <code>null</code>).
	 */
	public RomObject deepClone( final RomModel<?> romModel, final RomObject parent )
	{
		// A fresh map per call means objects shared by reference inside the cloned graph are
		// cloned once and cycles end, since a second visit returns the clone already in the map.
		final RomObject result = deepClone( this, ( romModel != null ) ? romModel : getROM(), parent, new HashMap<>( 1 ) );
		// Only an explicitly given model is invalidated; cloning into the current model leaves it
		// as it is.
		if ( romModel != null )
			romModel.invalidate();
		return result;
	}

	/**
	 * Copies the fields of the given {@link RomObject} to this one.
	 *
	 * @param source The source object to copy.
	 */
	public void deepCopy( final RomObject source )
	{
		// Copying onto itself would reset every field before reading them, so self-copy is
		// skipped, as is a null source.
		if ( ( source != null ) && ( source != this ) )
		{
			for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
			{
				// Every field except the parent is reset first so values that the source leaves
				// implicit do not keep old explicit values in this object.
				if ( field != _parent )
					field.reset();
			}

			final Map<RomObject, RomObject> cloneMap = new HashMap<>();
			// Seeding the map with source to this makes references back to the source point at
			// this object instead of producing a fresh clone.
			cloneMap.put( source, this );
			deepCloneFields( this, source, cloneMap );
		}
	}

	/**
	 * Creates a deep clone of the specified object and all objects referenced
	 * from this object. All the values that have been set in the original
	 * object are copied to the clone, all the default values will also be the
	 * same in the clone.
	 *
	 * @param original Object to clone.
	 * @param cloneModel {@link RomModel} for cloned object.
	 * @param parent New {@link RomObject} that will be set to the {@link #_parent} field.
	 * @param cloneMap Map of cloned objects (clone map).
	 *
	 * @return Clone of the original object.
	 */
	private static RomObject deepClone( final RomObject original, final RomModel<?> cloneModel, final RomObject parent, final Map<RomObject, RomObject> cloneMap )
	{
		final RomObject result;

		final RomObject clone = cloneMap.get( original );
		if ( clone != null )
		{
			result = clone;
		}
		else
		{
			// An empty map means this is the top of the clone; only that object takes the given
			// parent, and deeper objects get their parent cloned through the map.
			final boolean isFirst = cloneMap.isEmpty();

			try
			{
				result = cloneModel.construct( original.getClassName() );
			}
			catch ( IllegalArgumentException ignored )
			{
				throw new AssertionError( "Class must exist, since we already have this instance: " + original );
			}

			// The clone is put in the map before its fields are copied, so a cycle back to the
			// original finds this clone instead of recursing forever.
			cloneMap.put( original, result );
			result.setParent( isFirst ? parent : cloneReference( original, cloneModel, cloneMap, PARENT, -1, original.getParent() ) );
			deepCloneFields( result, original, cloneMap );
		}

		return result;
	}

	/***
	 * Clones the field in the original to the result object.
	 * @param toObject the target object
	 * @param fromObject the from object
	 * @param cloneMap the clone map
	 */
	private static void deepCloneFields( final RomObject toObject, final RomObject fromObject, final Map<RomObject, RomObject> cloneMap )
	{
		final RomModel<?> cloneModel = toObject.getROM();

		for ( FieldValue<?> fromField = fromObject.getFields(); fromField != null; fromField = fromField.getNext() )
		{
			// The parent is skipped here because deepClone and deepCopy set it themselves.
			if ( fromField != fromObject._parent )
			{
				final String name = fromField.getName();
				final FieldValue<?> toField = toObject.getField( name );

				// Both objects are built for the same class name, so a missing field means the
				// field lists differ and copying cannot continue.
				if ( toField == null )
					throw new RuntimeException( name );

				if ( fromField instanceof ReferenceValue )
				{
					final ReferenceValue<RomObject> originalRef = (ReferenceValue<RomObject>)fromField;
					final RomObject originalChild = originalRef.get();
					final RomObject clonedChild = cloneReference( fromObject, cloneModel, cloneMap, name, -1, originalChild );
					( (FieldValue)toField ).set( clonedChild );
					// The clone stays derived when the source was not explicit, or when a non-null
					// reference could not be cloned, since cloneReference gives null for an object
					// outside the model referenced from one inside it.
					if ( ( !fromField.isExplicit() ) || ( ( clonedChild == null ) && ( originalChild != null ) ) )
					{
						toField.toDerived();
					}
				}
				else if ( fromField instanceof RomAggregation )
				{
					final RomAggregation<Object> src = (RomAggregation<Object>)fromField;
					final RomAggregation<Object> dst = (RomAggregation<Object>)toField;

					if ( src.getElementField() instanceof ReferenceValue )
					{
						// Reference aggregations are resized to the source length and filled
						// element by element so each element is cloned through the same map.
						dst.setLength( src.size() );
						for ( int i = 0; i < src.size(); i++ )
						{
							final RomObject originalChild = (RomObject)src.get( i );
							final RomObject clonedChild = cloneReference( fromObject, cloneModel, cloneMap, name, i, originalChild );
							dst.set( i, clonedChild );
						}
					}
					else
					{
						// Non-reference aggregations hold plain values, which are copied into the
						// cleared target as they are.
						dst.clear();
						dst.addAll( src );
					}
				}
				else if ( fromField instanceof PrimitiveFieldValue && ( (PrimitiveFieldValue)fromField ).getExpression() != null )
				{
					( (PrimitiveFieldValue)toField ).setExpression( ( (PrimitiveFieldValue)fromField ).getExpression() );
				}
				else
				{
					Object value = fromField.getRollbackValue();
					if ( value instanceof LocalizedString )
					{
						// A LocalizedString is copied so later edits to the clone's text do not
						// change the source.
						value = new LocalizedString( ( LocalizedString )value );
					}
					// rollback restores both the value and whether it was explicit, so default
					// values stay default in the clone.
					toField.rollback( fromField.isExplicit(), value );
				}
			}
		}
	}

	/**
	 * Returns a clone of the specified reference in the context of the object
	 * being cloned.
	 *
	 * @param original Original object being cloned.
	 * @param cloneModel {@link RomModel} for cloned object.
	 * @param cloneMap Map of already cloned objects.
	 * @param fieldName Name of the field being cloned.
	 * @param elementIndex Index of the aggregation element, or less than 0 if
	 *                     the reference is not an aggregation element.
	 * @param reference    Reference to clone (or <code>null</code>).
	 *
	 * @return Clone of the reference, or <code>null</code> if none.
	 *
	 * @throws IllegalArgumentException if reference that is part of the model
	 * was found from object that is not part of the model.
	 */
	@Nullable
	private static RomObject cloneReference( final RomObject original, final RomModel<?> cloneModel, final Map<RomObject, RomObject> cloneMap,
		final String fieldName, final int elementIndex, final RomObject reference )
	{
		RomObject result = null;

		// A reference is cloned only when both objects are equally in or out of the model. A
		// reference from outside the model to inside it throws; one from inside to outside gives
		// null.
		if ( reference != null )
			if ( original.isInModel() == reference.isInModel() )
				result = deepClone( reference, cloneModel, null, cloneMap );
			else if ( !original.isInModel() )
				throw new IllegalArgumentException( "trying to clone reference from object outside model to object within a model " +
					"(reference: " + original + '.' + fieldName + ( ( elementIndex >= 0 ) ? "[ " + elementIndex + " ]" : "" ) + " = " + reference + ')' );

		return result;
	}

	/***
	 * Copies the field values in the original and put them in the clone
	 * (the parent field is not copied, referenced objects are not cloned).
	 *
	 * @param parent the parent for the new object (see {@link #deepClone(RomModel,RomObject)})
	 *
	 * @return the clone
	 */
	@NotNull
	public RomObject shallowClone( @Nullable final RomObject parent )
	{
		final RomObject result = getROM().construct( getClassName() );
		result.setParent( parent );

		FieldValue<?> originalField = getFields();
		FieldValue<?> clonedField = result.getFields();

		// Both objects come from the same class name, so their field lists run in step; the loop
		// ends at the first name that differs.
		while ( ( originalField != null ) && ( clonedField != null ) && Objects.equals( originalField.getName(), clonedField.getName() ) )
		{
			// Referenced objects are not cloned here: rollback puts the same referenced object in
			// the clone.
			if ( originalField != _parent )
			{
				Object value = originalField.getRollbackValue();
				if ( value instanceof LocalizedString )
				{
					value = new LocalizedString( ( LocalizedString )value );
				}
				clonedField.rollback( originalField.isExplicit(), value );
			}
			originalField = originalField.getNext();
			clonedField = clonedField.getNext();
		}


		return result;
	}

	/**
	 * Formats double value as string.
	 *
	 * @param value  Double value.
	 * @param format Format string (e.g. "00" for an integer value with leading
	 *               zeros).
	 *
	 * @return String representation of value.
	 */
	public static String format( final double value, final String format )
	{
		// Locale.ENGLISH fixes '.' as the decimal separator whatever the default locale; for
		// example format(3.5, "00.0") gives "03.5".
		final DecimalFormat decimalFormat = new DecimalFormat( format, new DecimalFormatSymbols( Locale.ENGLISH ) );
		return decimalFormat.format( value );
	}

	/**
	 * Convert a String to a double. If the string cannot be converted, the
	 * specified default value is returned.
	 *
	 * @param string       String to convert.
	 * @param defaultValue Default to return if the string cannot be converted.
	 *
	 * @return double value.
	 */
	public static double parse( @Nullable final String string, final double defaultValue )
	{
		double result = defaultValue;

		if ( string != null )
		{
			try
			{
				// Surrounding whitespace is trimmed, so " 2.5 " parses as 2.5; any parse failure
				// leaves the default.
				result = Double.parseDouble( string.trim() );
			}
			catch ( final Exception ignored )
			{
			}
		}

		return result;
	}


	/**
	 * Convert a String to a integer. If the string cannot be converted, the
	 * specified default value is returned.
	 *
	 * @param string       String to convert.
	 * @param defaultValue Default to return if the string cannot be converted.
	 *
	 * @return int value.
	 */
	public static int parse( @Nullable final String string, final int defaultValue )
	{
		int result = defaultValue;

		if ( string != null )
		{
			try
			{
				result = Integer.parseInt( string.trim() );
			}
			catch ( final Exception ignored )
			{
			}
		}

		return result;
	}

	/**
	 * Convert a String to a boolean.
	 *
	 * @param string       String to convert.
	 * @param defaultValue Default to return if the string cannot be converted.
	 *
	 * @return boolean value.
	 */
	public static boolean parse( @Nullable final String string, final boolean defaultValue )
	{
		boolean result = defaultValue;

		if ( string != null )
			result = Boolean.parseBoolean( string.trim() );

		return result;
	}

	/**
	 * Parses the given string with the given regular expression. Each captured
	 * group will become an element in the resulting list.
	 *
	 * @param string  String to parse.
	 * @param pattern Regular expression to parse with.
	 *
	 * @return List of captured groups, or empty list if the expression did not
	 * match the string.
	 */
	public static AugmentedList<String> parse( final String string, final String pattern )
	{
		AugmentedList<String> result = null;

		try
		{
			// A bad pattern is swallowed and gives the same empty list as a failed match, so
			// callers cannot tell the two apart.
			final Pattern regex = Pattern.compile( pattern );
			final Matcher matcher = regex.matcher( string );

			if ( matcher.matches() )
			{
				final int groupCount = matcher.groupCount();
				result = new AugmentedArrayList<>( groupCount );

				for ( int groupNumber = 1; groupNumber <= groupCount; groupNumber++ )
				{
					final String group = matcher.group( groupNumber );
					// A group that took part in no match adds "" so the list length always equals
					// the group count.
					result.add( ( group != null ) ? group : "" );
				}
			}
		}
		catch ( PatternSyntaxException ignored )
		{
		}

		if ( result == null )
			result = new AugmentedArrayList<>( 0 );

		return result;
	}

	/**
	 * Splits the given string at the delimiters, and return the substrings as a
	 * list.
	 *
	 * @param string String to split.
	 * @param delim  Delimeter {@link String}.
	 *
	 * @return list of the substrings
	 */
	public static AugmentedList<String> split( final String string, final String delim )
	{
		// The delimiter is a regular expression, and trailing empty strings are dropped by
		// String.split.
		final String[] split = string.split( delim );
		return new AugmentedArrayList<>( Arrays.asList( split ) );
	}

	/**
	 * Compares this object with the specified object for equality. This method
	 * performs a field-by-field comparison and will handle cycles. If references
	 * to any objects, or either of the compared objects, is already part of
	 * this comparison, then those references will always be regarded as equal
	 * (even if the referenced objects are actually different).
	 *
	 * @param object Object to which this object is to be compared.
	 *
	 * @return <code>true</code> if and only if the specified object have the
	 * same type and values as <code>this</code> object (including
	 * those of all referenced objects).
	 */
	public boolean deepEquals( final RomObject object )
	{
		// The public form also checks the class first and starts with an empty visited set for
		// cycle detection.
		return ( object != null ) && ( ( object == this ) || ( ( object.getClass() == this.getClass() ) && ( this.deepEquals( object, new HashSet<>() ) ) ) );
	}

	/**
	 * Compares this object with the specified object for equality. This method
	 * performs a field-by-field comparison and will handle cycles.
	 *
	 * @param object       Object to which this object is to be compared.
	 * @param visitedPairs Referred to object pairs that have already been
	 *                     compared (object pairs that are found any deeper in the object
	 *                     traversal).
	 *
	 * @return <code>true</code> if and only if the specified object have the
	 * same type and values as <code>this</code> object (including
	 * those of all referenced objects).
	 */
	@SuppressWarnings( { "RedundantIfStatement" } )
	protected boolean deepEquals( final RomObject object, final Set<ComparedPair> visitedPairs )
	{
		boolean result;

		if ( object == null )
		{
			result = false;
		}
		else if ( object == this )
		{
			result = true;
		}
		else if ( object.getClass() == this.getClass() )
		{
			FieldValue<?> thisField = this.getFields();
			FieldValue<?> objField = object.getFields();
			while ( ( thisField != null ) && ( objField != null ) )
			{
				// The parent fields are not compared by value; only their place in the list is
				// checked, so objects under different parents can be equal.
				if ( thisField == _parent )
				{
					if ( objField != object._parent )
						break;
				}
				else if ( !thisField.deepEquals( objField, visitedPairs ) )
				{
					break;
				}

				thisField = thisField.getNext();
				objField = objField.getNext();
			}

			// Equal only when both field lists ran to the end; a break or a length difference
			// leaves one non-null.
			result = ( thisField == null ) && ( objField == null );
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Exports the properties for this object. Only fields that need to be
	 * written are exported; non-reference and non-aggregation fields are only
	 * exported if they are explicit.
	 *
	 * @return NestedProperties for this object.
	 */
	@Deprecated
	@NotNull
	public NestedProperties exportProperties()
	{
		final NestedProperties result = new NestedProperties();

		for ( FieldValue<?> field = this.getFields(); field != null; field = field.getNext() )
		{
			if ( !field.isTransient() && field.needToWrite() )
			{
				final String fieldName = field.getName();

				if ( field instanceof ReferenceValue )
				{
					if ( field != _parent )
					{
						final RomObject referencedObject = (RomObject)field.value();
						if ( referencedObject != null )
						{
							final NestedProperties prop = referencedObject.exportProperties();
							// className is stored with the nested properties because
							// importProperties needs it to build the referenced object.
							prop.setProperty( "className", referencedObject.getClassName() );
							result.set( fieldName, prop );
						}
					}
				}
				else if ( field instanceof RomAggregation<?> )
				{
					final Properties data = ( (RomAggregation<?>)field ).exportProperties();
					result.setProperty( fieldName, PropertyTools.toString( data ) );
				}
				else if ( field.isExplicit() )
				{
					if ( field instanceof ExternalReferenceValue )
					{
						final Object value = field.value();
						if ( value != null )
							result.set( fieldName, _model.getExternalObjectID( value ) );
					}
					else
					{
						result.setProperty( fieldName, field.toString() );
					}
				}
			}
		}

		return result;
	}

	/**
	 * Imports properties for this object.
	 *
	 * @param constructingModel The model to construct the object in.
	 * @param properties The properties to import.
	 */
	@Deprecated
	public void importProperties( final RomModel<?> constructingModel, final Properties properties )
	{
		if ( properties != null )
		{
			@SuppressWarnings("unchecked")
			final Enumeration<String> propertyNames = (Enumeration<String>)properties.propertyNames();

			while ( propertyNames.hasMoreElements() )
			{
				final String propertyName = propertyNames.nextElement();
				final FieldValue<?> field = this.getField( propertyName );

				if ( ( field != null ) && !field.isTransient() )
				{
					if ( field instanceof ReferenceValue )
					{
						final Properties referencedObjectProperty = PropertyTools.fromString( properties.getProperty( propertyName ) );
						if ( referencedObjectProperty == null )
							throw new IllegalArgumentException( "Missing properties for reference field '" + this + '.' + propertyName + "'. (At least 'className' is required.)" );

						final String referencedObjectClassName = referencedObjectProperty.getProperty( "className" );
						if ( referencedObjectClassName == null )
							throw new IllegalArgumentException( "Missing 'className' property for reference field '" + this + '.' + propertyName + "'." );
						// className is removed so that importing the nested object does not look
						// for a field with that name.
						referencedObjectProperty.remove( "className" );

						final RomObject object = constructingModel.construct( referencedObjectClassName, this.getROM(), this );
						object.importProperties( constructingModel, referencedObjectProperty );
						field.set( object );
					}
					else if ( ( field instanceof ExternalReferenceValue ) )
					{
						final String value = PropertyTools.getString( properties, propertyName );
						try
						{
							// The value is first tried as an integer ID; a failed parse or an
							// IllegalArgumentException from the model falls back to the string
							// form.
							field.set( _model.getExternalObject( field.getType(), Integer.parseInt( value ) ) ); // Try to call set with integer ID value.
						}
						catch ( IllegalArgumentException ignored )
						{
							field.set( _model.getExternalObject( field.getType(), value ) );
						}
					}
					else if ( field instanceof RomAggregation<?> )
					{
						field.set( properties.getProperty( propertyName ) );
					}
					else
					{
						field.set( field.parse( constructingModel, properties.getProperty( propertyName ) ) );
					}
				}
			}
		}
	}

	/**
	 * Returns the name of the class to which this instance belongs.
	 *
	 * @return Class name of this instance.
	 */
	public String getClassName()
	{
		try
		{
			return _model.getClassName( this.getClass() );
		}
		catch ( IllegalArgumentException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/**
	 * Adds a field to this ROM object.
	 *
	 * @param field Field to be registered.
	 */
	protected void addField( @NotNull final FieldValue<?> field )
	{
		// Fields must be added in declaration order; the list is kept in that order and walked in
		// it by cloning, comparison and export.
		_lastField.linkTo( field );
		_lastField = field;
	}

	/**
	 * Remove a field from this ROM object (the parent field can not be
	 * removed).
	 *
	 * @param field Field to remove.
	 */
	protected void removeField( @NotNull final FieldValue<?> field )
	{
		// The search starts at the parent because it is the list head and can never be removed.
		FieldValue<?> prev = _parent;
		if ( prev == field )
			throw new IllegalArgumentException( "Can't remove parent field" );

		while ( prev.getNext() != field )
		{
			prev = prev.getNext();
			if ( prev == null )
				throw new IllegalArgumentException( "Field not found" );
		}

		prev.linkTo( field.getNext() );
		if ( _lastField == field )
			_lastField = prev;
		// The removed field is unlinked so it no longer points into this object's list.
		field.linkTo( null );
	}

	/**
	 * Returns the {@link FieldValue} with the given name of this ROM object.
	 *
	 * @param name Name of the field to find.
	 *
	 * @return {@link FieldValue} with the given name.
	 */
	@Nullable
	public FieldValue<?> getField( final String name )
	{
		return _parent.find( name );
	}

	/**
	 * Get the value of a field of this object. This implementation only
	 * handles the parent field.
	 *
	 * @param name Name of the field.
	 *
	 * @return Value of the field.
	 *
	 * @throws NoSuchFieldException if the specified field could not be found.
	 */
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		if ( PARENT.equals( name ) )
			return getParent();

		throw new NoSuchFieldException( name );
	}

	/**
	 * Returns the first {@link FieldValue} of this object.
	 *
	 * @return First field of this object.
	 */
	@NotNull
	public FieldValue<?> getFields()
	{
		return _parent;
	}

	/**
	 * Returns an iterator for the fields in this {@link RomObject}.
	 *
	 * @return field iterator.
	 */
	@NotNull
	public Iterator<FieldValue<?>> getFieldIterator()
	{
		return new Iterator<FieldValue<?>>()
		{
			private FieldValue<?> _next = getFields();

			@Override
			public boolean hasNext()
			{
				return ( _next != null );
			}

			@Override
			public FieldValue<?> next()
			{
				final FieldValue<?> result = _next;
				if ( result == null )
					throw new NoSuchElementException();
				_next = result.getNext();
				return result;
			}

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException( "remove" );
			}
		};
	}

	/**
	 * Get {@link Iterable} that returns an iterator that iterates over all
	 * {@link FieldValue} elements of this {@link RomObject} relative to the
	 * first field.
	 *
	 * @return field iterator.
	 */
	@NotNull
	public Iterable<FieldValue<?>> getFieldIterable()
	{
		return new Iterable<FieldValue<?>>()
		{
			@Override
			@NotNull
			public Iterator<FieldValue<?>> iterator()
			{
				return RomObject.this.getFieldIterator();
			}
		};
	}

	/**
	 * Tests if this {@link RomObject} is an instance of the class with the
	 * specified {@link RomModel} class name. The result is <code>true</code> if
	 * and only if this class implements the specified class or inherits from
	 * it.
	 *
	 * @param className Name of class to test in model's context.
	 *
	 * @return <code>true</code> if and only if this {@link RomObject} is an
	 * instance of the specified class.
	 */
	public boolean instanceOf( final String className )
	{
		final Class<?> abstractClass = _model.getClass( className );
		return ( abstractClass != null ) && abstractClass.isInstance( this );
	}

	/**
	 * Get the value of a variable.  If the scope is RomObject or null, fields of this object and its ancestors are queried for the value of the named variable.
	 * If this fails, Java bean getters are used.
	 *
	 * @param scope the object to get the variable value from
	 * @param name the variable name
	 *
	 * @return the value of the variable {@link ExpressionContext}
	 *
	 * @throws com.rentario.propertyeditors.expression.NoSuchParamException  if the variable could not be found.
	 * @throws ExpressionException if something went wrong (typically a 'no such method' or type mismatch problem).
	 */
	@Nullable
	@Override
	public Object getVariableValue(@Nullable Object scope, @NotNull String name )
	{
		Object result = null;

		if ( ( scope == null ) || ( scope instanceof RomObject ) )
		{
			final RomObject object = ( scope != null ) ? (RomObject)scope : this;

			RomObject sObject = object;
			while ( sObject != null )
			{
				final FieldValue<?> field = sObject.getField( name );
				// The field's presence is checked with getField, but the value is read with
				// getFieldValue, so a subclass that defines a field must also return it there, or
				// this throws AssertionError.
				if ( field != null )
				{
					try
					{
						result = sObject.getFieldValue( name );
					}
					catch ( NoSuchFieldException e )
					{
						throw new AssertionError( e );
					}
					break;
				}
				else
				{
					// A name not found on this object is looked for on the parent chain; the
					// nearest ancestor with that field wins.
					sObject = sObject.getParent();
				}
			}

			if ( sObject == null )
			{
				// className and romRootObject are consulted only when no object in the chain has a
				// field by that name.
				if ( "className".equals( name ) )
					result = object.getClassName();
				else if ( "romRootObject".equals( name ) )
					result = ( object == object.getROM().getRootObject() );
				else
				{
					// The bean getter is looked up on the starting object only, not on its
					// ancestors.
					final Method getter = BeanTools.getGetter( object.getClass(), name );
					if ( getter != null )
					{
						result = BeanTools.getValue( getter, object );
					}
					else
					{
						final StringBuilder sb = new StringBuilder();
						sb.append( "No field '" ).append( name ).append( "' found in '" ).append( object.getClassName() ).append( "' class" );

						boolean firstAncestor = true;

						RomObject ancestor = object.getParent();
						// The listing stops at an ancestor whose class is exactly RomObject.
						while ( ( ancestor != null ) && ( ancestor.getClass() != RomObject.class ) )
						{
							sb.append( firstAncestor ? ", nor in one of its ancestor(s): " : ", " );
							firstAncestor = false;
							sb.append( ancestor.getClassName() );
							ancestor = ancestor.getParent();
						}

						throw new NoSuchParamException( sb.toString() );
					}
				}
			}
		}
		else
		{
			result = SimpleExpressionContext.getProperty( scope, name );
		}

		return result;
	}

	/**
	 * Invoke the specified named method with the supplied arguments. If no object is specified, the method is first searched in this {@link RomObject},
	 * then as a global utility method of the {@link RomModel}, and failing that in the ancestors of this object.
	 *
	 * @param object the object to invoke the method on
	 * @param name the name of the method
	 * @param arguments the arguments to pass. The arguments are type matched against the corresponding method argument type of a suitable method arguments signature.
	 *
	 * @return the result of the method call
	 *
	 * @throws ExpressionException if something went wrong (typically a 'no such method' or type mismatch problem).
	 */
	@Nullable
	@Override
	public Object invokeMethod(@Nullable final Object object, @NotNull final String name, @NotNull final Object... arguments )
	{
		final Object result;

		if ( object == null )
		{
			// Order of lookup: this object, then the model's global utility method, then each
			// ancestor from nearest up.
			Object methodResult = MethodCall.invokeMethodIfFound( this, name, arguments );
			if ( methodResult == MethodCall.NO_RESULT )
			{
				final Method utility = _model.getGlobalUtilityMethod( name );
				if ( utility != null )
				{
					methodResult = MethodCall.invokeMethodDirectly( null, utility, arguments );
				}
				else
				{
					RomObject ancestor = getParent();
					while ( ancestor != null )
					{
						methodResult = MethodCall.invokeMethodIfFound( ancestor, name, arguments );
						if ( methodResult != MethodCall.NO_RESULT )
							break;
						ancestor = ancestor.getParent();
					}
					if ( methodResult == MethodCall.NO_RESULT )
						throw new ExpressionException( MethodCall.getNoSuchMethodMessage( this, name, arguments ) );
				}
			}
			result = methodResult;
		}
		else
		{
			result = MethodCall.invokeMethod( this, object, name, arguments );
		}
		return result;
	}

	/**
	 * Return {@link #_parent}.
	 *
	 * @return {@link #_parent}.
	 */
	public RomObject getParent()
	{
		return _parent.get();
	}

	/**
	 * Returns the model to which this object belongs.
	 *
	 * @return {@link #_model}
	 */
	public RomModel<?> getROM()
	{
		return _model;
	}

	/**
	 * This method is called when initializing an object.
	 *
	 * @param parent Value to be set in the object's {@link #_parent} reference.
	 */
	protected void init( final RomObject parent )
	{
		setParent( parent );
	}

	/**
	 * Returns whether or not this object has been entered in a model yet.
	 *
	 * @return <code>true</code> if this object has been enterd in its model;
	 *         <code>false</code> if not.
	 */
	public boolean isInModel()
	{
		return _inModel;
	}

	/**
	 * Marks this object as entered in its model, and enters its parent and
	 * all referenced objects (including those in aggregations) as well.
	 */
	protected void enterModel()
	{
		if ( !_inModel )
		{
			// The flag is set before visiting the fields so that cycles through references or the
			// parent stop here.
			_inModel = true;

			for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
			{
				if ( field == _parent )
				{
					final RomObject parent = _parent.get();
					if ( parent != null && !parent.isInModel() ) {
						parent.enterModel();
					}
				}
				else if ( field instanceof ReferenceValue )
				{
					final ReferenceValue<RomObject> ref = ( (ReferenceValue<RomObject>)field );
					final RomObject referenceObject = ref.get();
					if ( referenceObject != null )
					{
						referenceObject.enterModel();
					}
				}
				else if ( field instanceof RomAggregation )
				{
					final RomAggregation<?> aggregation = (RomAggregation<?>)field;

					final FieldValue<?> elementField = aggregation.getElementField();
					if ( elementField instanceof ReferenceValue )
					{
						// Only aggregations of references hold objects to enter; other
						// aggregations are skipped.
						for ( final RomObject ref : (Iterable<RomObject>)aggregation )
						{
							if ( ref != null )
							{
								ref.enterModel();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Get all objects that are referenced from this object, up the
	 * containment tree as far as possible.
	 *
	 * @return all referenced objects.
	 */
	public AugmentedList<RomObject> getReferencedObjects()
	{
		return getReferencedObjects( null );
	}

	/**
	 * Get all objects matching a certain filter that are referenced
	 * from this object, up the containment tree as far as possible.
	 *
	 * @param filter the object class to be collected
	 * @param <T>  requested object type
	 *
	 * @return a list of referenced objects that match the fiter
	 */
	public <T extends RomObject> AugmentedList<T> getReferencedObjects( Class<? extends T> filter )
	{
		AugmentedList<T> result = new AugmentedArrayList<>();

		// This object itself is added to the result first, if it matches the filter, then its
		// references through the overridable method.
		getReferencedObjects( result, new HashSet<>(), filter, this );

		return result;
	}

	/**
	 * Get all objects matching a certain filter that are referenced from this
	 * object, up the containment tree as far as possible.
	 *
	 * @param result  the result to be collected into
	 * @param visited visited objects, to make sure each only appears once
	 * @param filter  the object class to be collected
	 * @param <T>     requested object type
	 */
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited,
	                                                           @Nullable final Class<? extends T> filter )
	{
		// The base class reaches only the parent chain; subclasses can override this to add their
		// own references.
		getReferencedObjects( result, visited, filter, getParent() );
	}

	/**
	 * Get all objects matching a certain filter that are referenced from this
	 * object, up the containment tree as far as possible.
	 *
	 * @param result  the result to be collected into
	 * @param visited visited objects, to make sure each only appears once
	 * @param filter  the object class to be collected
	 * @param object  the object to query for referenced objects
	 * @param <T>     requested object type
	 */
	@SuppressWarnings( { "SuspiciousMethodCalls" } )
	protected static <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited,
	                                                           @Nullable final Class<? extends T> filter, @Nullable final RomObject object )
	{
		if ( ( object != null ) && !visited.contains( object ) )
		{
			if ( ( filter == null ) || filter.isInstance( object ) )
			{
				//noinspection unchecked
				result.add( (T)object );
			}

			// The object is marked visited before its references are walked so that cycles end.
			visited.add( object );

			object.getReferencedObjects( result, visited, filter );
		}
	}

	/**
	 * Get all objects matching a certain filter that are referenced from this
	 * object, up the containment tree as far as possible.
	 *
	 * @param result  the result to be collected into
	 * @param visited visited objects, to make sure each only appears once
	 * @param filter  the object class to be collected
	 * @param collection  the collection to query for referenced objects
	 * @param <T>     requested object type
	 */
	protected static <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited,
	                                                           @Nullable final Class<? extends T> filter, @NotNull final Collection<? extends RomObject> collection )
	{
		for ( final RomObject object : collection )
		{
			getReferencedObjects( result, visited, filter, object );
		}
	}

	/**
	 * Set value in the object's {@link #_parent} reference.
	 *
	 * @param parent Value to set.
	 */
	public void setParent( @Nullable final RomObject parent )
	{
		_parent.set( parent );
	}

	/**
	 * Returns string representation of this {@link RomObject}. The default
	 * implementation returns the object's class name and identity hash code.
	 *
	 * @return string representation of this {@link RomObject}.
	 */
	@Override
	public String toString()
	{
		// The identity hash is used so objects with the same class name can be told apart in
		// messages.
		return getClassName() + '@' + System.identityHashCode( this );
	}

	/**
	 * Returns detailed string representation of this {@link RomObject}.
	 *
	 * @return detailed string representation of this {@link RomObject}.
	 */
	public String toFriendlyString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append( '(' ).append( Integer.toHexString( System.identityHashCode( this ) ) ).append( ')' );
		sb.append( getClassName() );
		sb.append( '[' );
		boolean first = true;
		for ( FieldValue<?> field = getFields(); field != null; field = field.getNext() )
		{
			if ( first )
				first = false;
			else
				sb.append( ',' );

			sb.append( field.getName() ).append( '=' ).append( field );
		}

		sb.append( ']' );

		return sb.toString();
	}
}
