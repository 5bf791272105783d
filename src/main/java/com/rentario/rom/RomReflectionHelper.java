package com.rentario.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.BeanTools;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.propertyeditors.expression.ConstantExpression;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.expression.ParserException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is used to process reflection fields for {@link RomObject}s.
 *
 */
public class RomReflectionHelper
{
    private static final ClassLogger LOG = ClassLogger.getFor( RomReflectionHelper.class );

    protected static final Pattern DIGITS_PATTERN = Pattern.compile( "\\d+" );

    /**
     * Pattern that matches strings that "look" like the literal "null".
     */
    public static final Pattern NULL_PATTERN = Pattern.compile( "(?i)\\s*null\\s*" );

    /**
     * Unique value to indicate that we have no value.
     */
    private static final Object NO_VALUE = new Object();

    /**
     * ROM that this helper is used for.
     */
    @NotNull
    protected final RomModel<?> _rom;

    /**
     * Context used to evaluate expressions.
     */
    @Nullable
    private ExpressionContext _expressionContext = null;

    /**
     * Template values for fields. The keys are the names of the ROM classes,
     * the values map field names to template values.
     */
    @NotNull
    private final Map<String, Map<String, Object>> _fieldTemplateValues = new HashMap<>();

    /**
     * Maps types to parsers.
     */
    @NotNull
    private final Map<Class<?>, Parser> _parsers = new HashMap<>();

    /**
     * Error log.
     */
    @NotNull
    private Consumer<String> _errorLog = LOG::error;

    /**
     * Warning log.
     */
    @NotNull
    private Consumer<String> _warningLog = LOG::warn;

    /**
     * Create helper for the specified ROM.
     *
     * @param rom Destination ROM for imported data.
     */
    public RomReflectionHelper( @NotNull final RomModel<?> rom )
    {
        _rom = rom;

        //noinspection ThisEscapedInObjectConstruction
        addParser( Boolean.class, this::parseBoolean );
        //noinspection ThisEscapedInObjectConstruction
        addParser( boolean.class, this::parseBoolean );
        //noinspection ThisEscapedInObjectConstruction
        addParser( Bounds3D.class, this::parseBounds3D );
        //noinspection ThisEscapedInObjectConstruction
        addParser( Double.class, this::parseFloat );
        //noinspection ThisEscapedInObjectConstruction
        addParser( double.class, this::parseFloat );
        //noinspection ThisEscapedInObjectConstruction
        addParser( Integer.class, this::parseInt );
        //noinspection ThisEscapedInObjectConstruction
        addParser( int.class, this::parseInt );
        //noinspection ThisEscapedInObjectConstruction
        addParser( LocalizedString.class, this::parseLocalizedString );
        //noinspection ThisEscapedInObjectConstruction
        addParser( Matrix3D.class, this::parseMatrix3D );
        //noinspection ThisEscapedInObjectConstruction
        addParser( String.class, this::parseString );
        //noinspection ThisEscapedInObjectConstruction
        addParser( Vector3D.class, this::parseVector3D );
    }

    /**
     * Returns the {@link RomModel} associated with this helper.
     *
     * @return {@link RomModel} associated with this helper.
     */
    @NotNull
    protected RomModel<?> getROM()
    {
        return _rom;
    }

    /**
     * Sets context used to evaluate expressions.
     *
     * @param expressionContext Context used to evaluate expressions.
     */
    public void setExpressionContext( @Nullable final ExpressionContext expressionContext )
    {
        _expressionContext = expressionContext;
    }

    /**
     * Add a parser for the specified type.
     *
     * @param type   Supported type.
     * @param parser {@link Parser} implementation.
     */
    public void addParser( @NotNull final Class<?> type, @NotNull final Parser parser )
    {
        _parsers.put( type, parser );
    }

    /**
     * Returns the log consumer for error messages.
     *
     * @return log consumer for error messages.
     */
    @NotNull
    protected Consumer<String> getErrorLog()
    {
        return _errorLog;
    }

    /**
     * Sets the log consumer for error messages.
     *
     * @param errorLog log consumer for error messages.
     */
    public void setErrorLog( @NotNull final Consumer<String> errorLog )
    {
        _errorLog = errorLog;
    }

    /**
     * Returns the log consumer for warning messages.
     *
     * @return log consumer for warning messages.
     */
    @NotNull
    protected Consumer<String> getWarningLog()
    {
        return _warningLog;
    }

    /**
     * Sets the log consumer for warning messages.
     *
     * @param warningLog log consumer for warning messages.
     */
    public void setWarningLog( @NotNull final Consumer<String> warningLog )
    {
        _warningLog = warningLog;
    }

    /**
     * Reports a warning.
     *
     * @param message Warning message to report.
     */
    protected void reportWarning( @NotNull final String message )
    {
        getWarningLog().accept( message );
    }

    /**
     * Reports an error.
     *
     * @param message Error message to report.
     */
    protected void reportError( @NotNull final String message )
    {
        getErrorLog().accept( message );
    }

    /**
     * Sets a number of properties for the specified instance.
     *
     * @param target        Target {@link RomObject}.
     * @param properties    Properties to set.
     * @param sourcePointer Description of source where value came from.
     */
    public void setProperties( @NotNull final RomObject target, @NotNull final Map<String, String> properties, @NotNull final String sourcePointer )
    {
        properties.forEach( ( propertyName, value ) -> setProperty( target, propertyName, value, sourcePointer ) );
    }

    /**
     * Sets a property for the specified instance.
     *
     * @param target        Target {@link RomObject}.
     * @param propertyName  Name of the property to set.
     * @param value         Property value. If {@code null}, a default value is used or null is set.
     * @param sourcePointer Description of source where value came from.
     */
    public void setProperty( @NotNull final RomObject target, @NotNull final String propertyName, @Nullable final Object value, @NotNull final String sourcePointer )
    {
        setProperty( target, propertyName, value, false, sourcePointer );
    }

    /**
     * Sets a property for the specified instance.
     *
     * @param target             Target {@link RomObject}.
     * @param propertyName       Name of the property to set.
     * @param value              Property value. If empty, a default value is used or null is set. May also be an {@link Expression}.
     * @param ignoreDefaultValue if {@code true}, property values equal to their default values must also be applied.
     * @param sourcePointer      Description of source where value came from.
     */
    public void setProperty( @NotNull final RomObject target, @NotNull final String propertyName, @Nullable final Object value, final boolean ignoreDefaultValue, @NotNull final String sourcePointer )
    {
        LOG.trace( () -> "setProperty( " + target + ", '" + propertyName + "', " + TextTools.quote( value ) + ", " + ignoreDefaultValue + ", '" + sourcePointer + "' )" );

        final String propertyPointer =
                " in '" + target.getClassName() + "." + propertyName + "' property" + sourcePointer;

        RomObject fieldTarget = target;
        final int length = propertyName.length();
        // Each pass consumes one path segment; pos becomes 0 after "dot + 1" when no dot remains
        // (dot is -1), so the loop also ends when a break is missed only if fieldTarget turns
        // null.
        for ( int pos = 0; ( pos >= 0 ) && ( ( pos < length ) && ( fieldTarget != null ) ); )
        {
            final int dot = propertyName.indexOf( '.', pos );
            final int indexStart = propertyName.indexOf( '[', pos );
            // An index only counts when '[' is past position 0 and comes before the next dot;
            // otherwise indexEnd is -1 and the whole segment up to the dot is taken as the field
            // name. Example: "items[2].name" gives indexStart 5, dot 8, indexEnd 7, so the field
            // name is "items" and the index string is "2".
            final int indexEnd = ( indexStart <= 0 ) ? -1 : ( ( dot >= 0 ) && ( indexStart >= dot ) ) ? -1 : propertyName.indexOf( ']', indexStart + 1 );

            // With an index the name ends at '['; otherwise at the next dot past pos, or at the
            // end of the string for the last segment.
            final String fieldName = propertyName.substring( pos, ( indexEnd > 0 ) ? indexStart : ( dot > pos ) ? dot : length );

            final FieldValue<?> field = fieldTarget.getField( fieldName );
            if ( field == null )
            {
                // A missing field is only an error when there is something to set; empty or null
                // values for unknown fields are silently dropped.
                if ( !isEmpty( value ) )
                {
                    reportError( "Unknown '" + fieldName + "' field in '" + fieldTarget.getClassName() + "' class" + propertyPointer );
                }
                break;
            }

            if ( indexEnd > 0 )
            {
                final String indexString = propertyName.substring( indexStart + 1, indexEnd ).trim();
                // Returns the element object to continue into when a dot follows the index, or
                // null when the value was assigned or an error was reported, which ends the walk.
                fieldTarget = setAggregationElement( field, indexString, value, propertyName, dot, propertyPointer );
                if ( fieldTarget == null )
                {
                    break;
                }

                // When no dot follows the index, dot is -1 and pos becomes 0, but
                // setAggregationElement has returned null in that case, so the loop has already
                // stopped.
                pos = dot + 1;
            }
            else if ( dot < 0 )
            {
                setFieldValue( field, value, ignoreDefaultValue, propertyPointer );
                break;
            }
            else
            {
                if ( field instanceof ReferenceValue )
                {
                    fieldTarget = (RomObject)field.value();
                    if ( fieldTarget == null )
                    {
                        final Object templateValue;
                        // Derived references are never filled from a template, so dereferencing a
                        // null derived reference always reports a null-dereference.
                        if ( field.getProtection() == FieldValue.Protection.DERIVED )
                        {
                            templateValue = null;
                        }
                        else
                        {
                            templateValue = getFieldTemplateValue( field );
                        }

                        if ( templateValue == null )
                        {
                            reportError( "Null-dereference at '" + propertyName.substring( dot ) + "'" + propertyPointer );
                            break;
                        }
                        else if ( !( templateValue instanceof RomObject ) )
                        {
                            reportError( "Invalid template value " + templateValue + " of type " + templateValue.getClass().getSimpleName() + "' at '" + propertyName.substring( dot ) + "'" + propertyPointer );
                            break;
                        }
                        else
                        {
                            fieldTarget = (RomObject)templateValue;
                            // The template object is stored in the field before descending, so the
                            // remaining path writes into an object that belongs to the target.
                            field.set( fieldTarget );
                        }
                    }

                    pos = dot + 1;
                }
                else if ( ( field instanceof RomAggregation ) && ( "length".equals( propertyName.substring( dot + 1 ) ) ) )
                {
                    // The cast assumes parseInt yields an Integer; keepExpression is false here so
                    // an unevaluated expression is not returned.
                    final Integer newLength = ( value == null ) ? Integer.valueOf( 0 ) : (Integer)parseInt( value, false, sourcePointer );
                    if ( newLength != null )
                    {
                        setAggregationLength( ( (RomAggregation<?>)field ), newLength );
                    }
                    break;
                }
                else
                {
                    reportError( "Trying to dereference non-reference field '" + fieldTarget.getClassName() + "." + fieldName + "'" + propertyPointer );
                    break;
                }
            }
        }
    }

    /**
     * Resolves one "[index]" segment. With no following dot the value is parsed as an element and
     * stored; with a following dot the element object is returned for further path walking,
     * created from the field template if absent.
     */
    @Nullable
    private <E> RomObject setAggregationElement( @NotNull final FieldValue<?> field, @NotNull final String indexString, @Nullable final Object value, @NotNull final String propertyName, final int nextDot, @NotNull final String sourcePointer )
    {
        RomObject result = null;

        if ( !( field instanceof RomAggregation ) )
        {
            reportError( "Can't use index on non-aggregation field '" + field.getParent().getClassName() + "." + field.getName() + "'" + sourcePointer );
        }
        else
        {
            @SuppressWarnings( "unchecked" )
            final RomAggregation<E> aggregation = (RomAggregation<E>)field.value();
            // A null index means the index string was already reported as invalid.
            final Integer index = parseIndex( aggregation, indexString, propertyName, sourcePointer );
            if ( index != null )
            {
                final int oldSize = aggregation.size();
                if ( nextDot < 0 )
                {
                    @SuppressWarnings( "unchecked" )
                    final E parsedValue = (E)parseValue( aggregation.getElementType(), value, false, sourcePointer );
                    // A value that fails to parse leaves the aggregation unchanged, including its
                    // length.
                    if ( parsedValue != null )
                    {
                        // Writing past the end first grows the aggregation to index + 1, filling
                        // new slots from templates, so set() never goes out of range. Example:
                        // size 2, index 4 grows to 5 before slot 4 is set.
                        if ( index >= oldSize )
                        {
                            setAggregationLength( aggregation, index + 1 );
                        }
                        aggregation.set( index, parsedValue );
                    }
                }
                else if ( !( aggregation.getElementField() instanceof ReferenceValue ) )
                {
                    reportError( "Trying to dereference non-reference aggregation '" + field.getParent().getClassName() + "." + field.getName() + "'" + sourcePointer );
                }
                else
                {
                    // An index at or beyond the current size counts as a missing element and is
                    // created from the template.
                    result = ( index < oldSize ) ? (RomObject)aggregation.get( index ) : null;
                    if ( result == null )
                    {
                        final Object templateValue = getFieldTemplateValue( field );
                        if ( !( templateValue instanceof RomObject ) )
                        {
                            reportError( "Missing or invalid template for element at '" + propertyName.substring( nextDot ) + "'" + sourcePointer );
                        }
                        else
                        {
                            @SuppressWarnings( "unchecked" )
                            final E e = (E)templateValue;
                            result = (RomObject)templateValue;
                            if ( index < oldSize )
                            {
                                aggregation.set( index, e );
                            }
                            else
                            {
                                // The aggregation is first grown to exactly index elements so that
                                // add() puts the new element at position index. Example: size 1,
                                // index 3 fills slots 1 and 2 from templates, then adds at 3.
                                aggregation.ensureCapacity( index + 1 );
                                setAggregationLength( aggregation, index );
                                aggregation.add( e );
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Accepts "first", "last", "length" or a non-negative decimal number; "length" yields size,
     * which points one past the last element and so appends.
     */
    @Nullable
    private <E> Integer parseIndex( @NotNull final RomAggregation<E> aggregation, @NotNull final String indexString, @NotNull final String propertyName, @NotNull final String sourcePointer )
    {
        final Integer result;
        switch ( indexString )
        {
            case "first":
                if ( aggregation.isEmpty() )
                {
                    reportError( "Calling 'first' on empty aggregation '" + propertyName + "'" + sourcePointer );
                    result = null;
                }
                else
                {
                    result = 0;
                }
                break;

            case "last":
                if ( aggregation.isEmpty() )
                {
                    reportError( "Calling 'last' on empty aggregation '" + propertyName + "'" + sourcePointer );
                    result = null;
                }
                else
                {
                    result = aggregation.size() - 1;
                }
                break;

            case "length":
                result = aggregation.size();
                break;

            default:
                // Only plain digits are accepted, so negative numbers and whitespace-padded forms
                // are rejected; a number too large for int still makes Integer.parseInt throw.
                if ( !DIGITS_PATTERN.matcher( indexString ).matches() )
                {
                    reportError( "Malformed index string '" + indexString + "'" + sourcePointer );
                    result = null;
                }
                else
                {
                    result = Integer.parseInt( indexString );
                }
                break;
        }
        return result;
    }

    /**
     * Returns a template value for the specified field.
     *
     * @param field {@link FieldValue} to get template value for.
     *
     * @return field value; {@code null} if no template value was found.
     */
    @Nullable
    protected Object getFieldTemplateValue( @NotNull final FieldValue<?> field )
    {
        Object result = null;

        // Templates are keyed by the runtime class name of the owning object, matching the names
        // stored by setFieldTemplateValue, so a template set for a superclass is not found for a
        // subclass.
        final RomObject object = field.getParent();
        final String className = object.getClass().getName();

        final Map<String, Object> classTemplateValues = _fieldTemplateValues.get( className );
        if ( classTemplateValues != null )
        {
            result = classTemplateValues.get( field.getName() );
            // RomObject templates are deep-cloned for each use so that several fields or elements
            // never share one instance. The clone only gets the field's parent as parent when the
            // template itself had a parent.
            if ( result instanceof RomObject )
            {
                final RomObject templateObject = (RomObject)result;
                final RomObject parent = templateObject.getParent();
                result = templateObject.deepClone( field.getROM(), ( parent == null ) ? null : field.getParent() );
            }
        }

        // Without a template, concrete RomObject types are constructed through the ROM and
        // LocalizedString fields get an empty instance; other types yield null.
        if ( result == null )
        {
            final Class<?> fieldType = getFieldType( field );
            if ( RomObject.class.isAssignableFrom( fieldType ) )
            {
                // RomObject itself and abstract classes cannot be instantiated, so they get no
                // default.
                if ( !RomObject.class.equals( fieldType ) && !Modifier.isAbstract( fieldType.getModifiers() ) )
                {
                    result = ( (RomModel<?>)getROM() ).construct( (Class<RomObject>)fieldType );
                }
            }
            else if ( LocalizedString.class.isAssignableFrom( fieldType ) )
            {
                result = new LocalizedString();
            }
        }

        return result;
    }

    /**
     * Sets the default value for a {@link FieldValue}.
     *
     * @param romClass      Class to get template field value for.
     * @param fieldName     Name of field to set template value for.
     * @param templateValue Default/initial value to apply when not explicitly set.
     */
    public void setFieldTemplateValue( @NotNull final Class<? extends RomObject> romClass, @NotNull final String fieldName, @NotNull final Object templateValue )
    {
        LOG.trace( () -> "setFieldTemplateValue( '" + romClass.getName() + "', '" + fieldName + ", " + TextTools.quote( templateValue ) + " )" );
        _fieldTemplateValues.computeIfAbsent( romClass.getName(), ignored -> new HashMap<>() ).put( fieldName, templateValue );
    }

    /**
     * Sets a field to an initial, default or specified value.
     *
     * @param field              {@link FieldValue} to set value for.
     * @param value              Value for field. If {@code null}, a default value is used or null is set. May also be an {@link Expression}.
     * @param ignoreDefaultValue if {@code true}, property values equal to their default values must also be applied.
     * @param sourcePointer      Description of source where value came from.
     */
    protected void setFieldValue( @NotNull final FieldValue<?> field, @Nullable final Object value, final boolean ignoreDefaultValue, @NotNull final String sourcePointer )
    {
        LOG.trace( () -> "setFieldValue( " + getFieldDeclaration( field ) + ", " + value + ", " + ignoreDefaultValue + ", " + sourcePointer + " )" );

        final Class<?> fieldType = getFieldType( field );
        final FieldValue.Protection protection = field.getProtection();

        // Aggregations are handled before the DERIVED check, so they can be assigned whatever
        // their protection.
        if ( field instanceof RomAggregation )
        {
            setRomAggregationField( (RomAggregation<?>)field, value, sourcePointer );
        }
        else if ( protection == FieldValue.Protection.DERIVED )
        {
            reportError( "Can't set read-only '" + getFieldDeclaration( field ) + "' field" + sourcePointer );
        }
        else if ( isEmpty( value ) )
        {
            // An empty value resets the field to its default. String fields are then set to ""
            // explicitly, unless the default already equals "" and ignoreDefaultValue is false.
            field.reset();
            if ( ( field instanceof StringValue ) && ( ignoreDefaultValue || !"".equals( getFieldValue( field ) ) ) )
            {
                field.set( "" );
            }
        }
        else
        {
            try
            {
                // Primitive fields keep expressions unevaluated; all other fields get the
                // evaluated result.
                final Object parsedValue = parseValue( fieldType, value, field instanceof PrimitiveFieldValue, sourcePointer );
                if ( parsedValue != null )
                {
                    // The field is reset first so that getFieldValue returns the default, and the
                    // parsed value is only set when it differs from that default or
                    // ignoreDefaultValue is true.
                    field.reset();
                    if ( ignoreDefaultValue || !Objects.equals( parsedValue, getFieldValue( field ) ) )
                    {
                        field.set( parsedValue );
                    }

                    // An expression stored in a field that is not EVALUATED is kept but reported
                    // as a warning.
                    if ( ( parsedValue instanceof Expression ) && !( protection == FieldValue.Protection.EVALUATED ) )
                    {
                        reportWarning( "Setting expression '" + parsedValue + "' for not EVALUATED, but '" + getFieldDeclaration( field ) + "' field" + sourcePointer );
                    }
                }
            }
            catch ( RuntimeException e )
            {
                e.printStackTrace();
                reportError( "Invalid value '" + value + "' ( " + value.getClass().getName() + ") for field '" + getFieldDeclaration( field ) + "' (" + fieldType.getName() + "): " + e + sourcePointer );
            }
        }
    }

    /**
     * Returns whether the specified value should be considered "empty" or "not set".
     *
     * @param value Value to check.
     *
     * @return {@code true} if the value is either {@code null} or an empty string.
     */
    private boolean isEmpty( @Nullable final Object value )
    {
        // Whitespace-only strings are not empty here, unlike the TextTools.isEmpty check in
        // parseValue.
        return ( value == null ) || ( value instanceof String ) && ( ( (String)value ).isEmpty() );
    }

    /**
     * Creates a human-readable description of the specified field value's Java
     * expression. For example,
     * <pre>value Boolean Color.bright</pre>.
     *
     * @param field {@link FieldValue} to get declaration for.
     *
     * @return Human-readable field declaration.
     */
    @NotNull
    protected String getFieldDeclaration( @NotNull final FieldValue<?> field )
    {
        return field.getProtection().name().toLowerCase() + " " + field.getType().getSimpleName() + " " + field.getParent().getClassName() + "." + field.getName();
    }

    /**
     * Returns the type for the specified field.
     *
     * @param field {@link FieldValue} to get type for.
     *
     * @return Class.
     */
    @NotNull
    protected Class<?> getFieldType( @NotNull final FieldValue<?> field )
    {
        Class<?> fieldType = field.getType();

        // For references the declared getter's return type is used, since it can be more specific
        // than the field's own type; without a getter the field type is kept.
        if ( ( field instanceof ReferenceValue ) || ( field instanceof ExternalReferenceValue ) )
        {
            final Method getter = BeanTools.getGetter( field.getParent().getClass(), field.getName() );
            if ( getter != null )
            {
                fieldType = getter.getReturnType();
            }
        }

        return fieldType;
    }

    /**
     * Returns the value of the specified field.
     *
     * @param field {@link FieldValue} to get value of.
     *
     * @return Field value. If no value is set, {@link #NO_VALUE} is returned.
     */
    protected Object getFieldValue( @NotNull final FieldValue<?> field )
    {
        Object result;

        try
        {
            // A field whose value cannot be read yields NO_VALUE, which never equals a parsed
            // value, so the value gets set.
            result = field.value();
        }
        catch ( final RuntimeException ignored )
        {
            result = NO_VALUE;
        }

        return result;
    }

    /**
     * Sets the value for an aggregation field based on an input object.
     *
     * @param field         Aggregation field.
     * @param value         Value to set. If empty, a default value is used or null is set.
     * @param sourcePointer Description of source where value came from.
     */
    protected void setRomAggregationField( @NotNull final RomAggregation<?> field, @Nullable final Object value, @NotNull final String sourcePointer )
    {
        try
        {
            if ( value instanceof String )
            {
                final Class<?> elementType = field.getElementType();
                // A string value is split on '|' and each part parsed as one element; parts that
                // fail to parse become null entries.
                final List<String> stringElements = TextTools.tokenize( (String)value, '|', true );
                @SuppressWarnings( "rawtypes" )
                final Collection elements = new ArrayList<>( stringElements.size() );
                for ( int i = 0; i < stringElements.size(); i++ )
                {
                    elements.add( parseValue( elementType, stringElements.get( i ), false, " at element " + i + sourcePointer ) );
                }
                @SuppressWarnings( { "unchecked", "rawtypes" } )
                final Collection<?> uncheckedElements = elements;
                field.set( uncheckedElements );
            }
            else
            {
                // Non-string values are passed to the aggregation as is; any failure is reported
                // rather than thrown.
                field.set( value );
            }
        }
        catch ( final RuntimeException e )
        {
            reportError( "Can't set aggregation field '" + field.getParent().getClassName() + "." + field.getName() + "' from " + ( value instanceof String ? '\'' + (String)value + '\'' : value ) + " (" + e + ")" + sourcePointer );
        }
    }

    /**
     * Set the length of the specified aggregation field.
     *
     * @param aggregation Aggregation field.
     * @param length      New length.
     * @param <E>         Model element type.
     */
    protected <E> void setAggregationLength( @SuppressWarnings( "TypeParameterHidesVisibleType" ) @NotNull final RomAggregation<E> aggregation, final int length )
    {
        final int oldLength = aggregation.size();
        // After setting the length, every new slot from the old length on is filled from the field
        // template when one exists; shrinking uses no templates.
        aggregation.setLength( length );
        if ( length > oldLength )
        {
            for ( int i = oldLength; i < length; i++ )
            {
                final Object templateValue = getFieldTemplateValue( aggregation );
                if ( templateValue != null )
                {
                    @SuppressWarnings( "unchecked" )
                    final E e = (E)templateValue;
                    aggregation.set( i, e );
                }
            }
        }
    }

    /**
     * Parse a value to the requested type.
     *
     * @param type              Type of value to parse.
     * @param value             Value, possibly formatted as a String.
     * @param keepExpression    If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer     Description of source where value came from.
     *
     * @return Value as object of given type. Misformatted values or values of
     * unsupported type are reported and {@code null} is returned.
     */
    @Nullable
    protected Object parseValue( @NotNull final Class<?> type, @Nullable final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        // Null and empty-string values produce null without any report.
        if ( ( value != null ) && ( !( value instanceof String ) || !TextTools.isEmpty( (String)value ) ) )
        {
            // An exact match on the type's registered parser wins over the enum and instance
            // checks.
            final Parser parser = _parsers.get( type );
            if ( parser != null )
            {
                result = parser.parse( value, keepExpression, sourcePointer );
            }
            else if ( type.isEnum() )
            {
                result = parseEnum( type, value, keepExpression, sourcePointer );
            }
            else if ( type.isInstance( value ) )
            {
                result = value;
            }
            else
            {
                reportError( "Unsupported type '" + type.getName() + "' for value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : value ) + sourcePointer );
            }
        }

        return result;
    }

    /**
     * Parse and evaluate a value as an {@link Boolean}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Boolean value parsed.
     */
    @Nullable
    public Object parseBoolean( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );

        final Object result;
        if ( keepExpression && ( tmp instanceof Expression ) )
        {
            result = tmp;
        }
        else
        {
            // Any non-expression result, including null after a failed evaluation, is converted by
            // Expression.toBoolean.
            result = Expression.toBoolean( tmp );
        }

        return result;
    }

    /**
     * Parse a value to a {@link Bounds3D}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Bounds3D value parsed.
     */
    protected Object parseBounds3D( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        if ( ( tmp instanceof Bounds3D ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof String )
        {
            final String string = ( (String)tmp ).trim();
            try
            {
                result = Bounds3D.fromString( string );
            }
            catch ( final Exception e )
            {
                reportWarning( "Malformed vector3d value '" + tmp + "'" + sourcePointer );
            }
        }
        else if ( tmp != null )
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to a bounds3d value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse a value to the requested type.
     *
     * @param type           Type of value to parse.
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Value as object of given type. Values not convertible to an enum
     * value are reported and {@code null} is returned.
     */
    protected Object parseEnum( @NotNull final Class<?> type, @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        // Enums require a '=' or ':=' prefix for expressions, so bare names like "left" are never
        // parsed as expressions.
        final Object tmp = parseAndEvaluate( value, true, keepExpression, sourcePointer );
        if ( type.isInstance( tmp ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof Number )
        {
            // A number is used as ordinal; an out-of-range number throws
            // ArrayIndexOutOfBoundsException.
            result = type.getEnumConstants()[ ( (Number)tmp ).intValue() ];
        }
        else if ( tmp instanceof String )
        {
            final String string = ( (String)tmp ).trim();
            final Object[] enumConstants = type.getEnumConstants();
            // Names match case-insensitively against the constants' string form; a name with no
            // match returns null without a report.
            if ( !DIGITS_PATTERN.matcher( string ).matches() )
            {
                //noinspection ForLoopReplaceableByForEach
                for ( int i = 0; i < enumConstants.length; i++ )
                {
                    final Object anEnum = enumConstants[ i ];
                    if ( string.equalsIgnoreCase( String.valueOf( anEnum ) ) )
                    {
                        result = anEnum;
                        break;
                    }
                }
            }
            else
            {
                result = type.getEnumConstants()[ Integer.parseInt( string ) ];
            }
        }
        else
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to enumeration '" + type.getSimpleName() + "'" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse and evaluate a value as an {@link Double}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Double value parsed.
     */
    @Nullable
    public Object parseFloat( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        if ( ( tmp instanceof Double ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof Number )
        {
            result = ( (Number)tmp ).doubleValue();
        }
        else if ( tmp instanceof Boolean )
        {
            // Booleans map to 1.0 and 0.0.
            result = ( (boolean)tmp ) ? 1.0 : 0.0;
        }
        else if ( tmp instanceof String )
        {
            final String trimmed = ( (String)tmp ).trim();
            // A malformed number throws NumberFormatException here, which setFieldValue reports.
            result = trimmed.isEmpty() ? 0.0 : Double.parseDouble( trimmed );
        }
        else
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to a floating-point value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse and evaluate a value as an {@link Integer}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Integer value parsed.
     */
    protected Object parseInt( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        if ( ( tmp instanceof Integer ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof Number )
        {
            result = ( (Number)tmp ).intValue();
        }
        else if ( tmp instanceof Boolean )
        {
            result = ( (boolean)tmp ) ? 1 : 0;
        }
        else if ( tmp instanceof String )
        {
            final String trimmed = ( (String)tmp ).trim();
            if ( trimmed.isEmpty() )
            {
                result = 0;
            }
            else
            {
                try
                {
                    // A decimal string is truncated toward zero with a warning when a fraction is
                    // lost. Example: "2.7" yields 2.
                    if ( trimmed.indexOf( '.' ) >= 0 )
                    {
                        final double doubleValue = Double.parseDouble( trimmed );
                        final int intValue = (int)doubleValue;
                        if ( doubleValue != intValue )
                        {
                            reportWarning( "Non-integer decimal value '" + value + "'" + sourcePointer );
                        }
                        result = intValue;
                    }
                    else
                    {
                        result = Integer.parseInt( trimmed );
                    }
                }
                catch ( final NumberFormatException ignored )
                {
                    reportError( "Malformed integer value '" + value + "'" + sourcePointer );
                }
            }
        }
        else
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to an integer value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse and evaluate a value as an {@link LocalizedString}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return {@link LocalizedString} value parsed.
     */
    @Nullable
    public Object parseLocalizedString( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp;
        // Plain strings skip expression parsing; only ":=" triggers it, so text starting with a
        // single '=' is kept literally.
        if ( ( value instanceof String ) && !( (String)value ).startsWith( ":=" ) )
        {
            tmp = value;
        }
        else
        {
            tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        }
        if ( ( tmp instanceof LocalizedString ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof String )
        {
            final String string = (String)tmp;
            // Strings containing '=' are parsed as locale=text pairs; others become one
            // untranslated text.
            result = ( string.indexOf( '=' ) >= 0 ) ? LocalizedString.parse( string ) : new LocalizedString( string );
        }
        else if ( tmp != null )
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to a LocalizedString value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse a value to a {@link Matrix3D}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Matrix3D value parsed.
     */
    protected Object parseMatrix3D( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        if ( ( tmp instanceof Matrix3D ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof String )
        {
            final String string = ( (String)tmp ).trim();
            try
            {
                result = Matrix3D.fromString( string );
            }
            catch ( final Exception e )
            {
                reportWarning( "Malformed matrix3d value '" + tmp + "'" + sourcePointer );
            }
        }
        else if ( tmp != null )
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to a matrix3d value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse a value as an {@link String}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return String value parsed.
     */
    @Nullable
    public Object parseString( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        // Strings need a '=' or ':=' prefix to count as expressions, so ordinary text is never
        // evaluated.
        final Object tmp = parseAndEvaluate( value, true, keepExpression, sourcePointer );

        final Object result;
        if ( tmp == null )
        {
            // A failed expression gives an empty string rather than null.
            result = "";
        }
        else if ( keepExpression && ( tmp instanceof Expression ) )
        {
            result = tmp;
        }
        else
        {
            result = tmp.toString();
        }

        return result;
    }

    /**
     * Parse a value to a {@link Vector3D}.
     *
     * @param value          Value, possibly formatted as a String.
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Vector3D value parsed.
     */
    protected Object parseVector3D( @NotNull final Object value, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = null;

        final Object tmp = parseAndEvaluate( value, false, keepExpression, sourcePointer );
        if ( ( tmp instanceof Vector3D ) || ( keepExpression && ( tmp instanceof Expression ) ) )
        {
            result = tmp;
        }
        else if ( tmp instanceof String )
        {
            final String string = ( (String)tmp ).trim();
            // Axis shortcuts such as "x+" are tried before the general vector format.
            result = parseVector3DConstant( string );
            if ( result == null )
            {
                try
                {
                    result = Vector3D.fromString( string );
                }
                catch ( final Exception e )
                {
                    reportWarning( "Malformed vector3d value '" + tmp + "'" + sourcePointer );
                }
            }
        }
        else if ( tmp != null )
        {
            reportError( "Value " + ( ( value instanceof String ) ? '\'' + (String)value + '\'' : ( value + " (" + value.getClass().getSimpleName() + ')' ) ) + " can not be converted to a vector3d value" + sourcePointer );
        }

        return result;
    }

    /**
     * Parse axis direction vector3d constants, such as "x+" or "Z-".
     *
     * @param string Constant string. Whitespace is already trimmed.
     *
     * @return vector3d constant; {@code null} if no constant was found.
     */
    @Nullable
    protected Vector3D parseVector3DConstant( @NotNull final String string )
    {
        final Vector3D result;
        switch ( string )
        {
            case "x-":
            case "X-":
                result = Vector3D.NEGATIVE_X_AXIS;
                break;

            case "x+":
            case "X+":
                result = Vector3D.POSITIVE_X_AXIS;
                break;

            case "y-":
            case "Y-":
                result = Vector3D.NEGATIVE_Y_AXIS;
                break;

            case "y+":
            case "Y+":
                result = Vector3D.POSITIVE_Y_AXIS;
                break;

            case "z-":
            case "Z-":
                result = Vector3D.NEGATIVE_Z_AXIS;
                break;

            case "z+":
            case "Z+":
                result = Vector3D.POSITIVE_Z_AXIS;
                break;

            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Parse the specified value into an object.
     *
     * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
     * @param value          String that (may) contain an expression.
     * @param requirePrefix  If {@code true}, the value is only considered to be an expression if it starts with
     *                       prefix '=' or ':='. Otherwise it is treated as a literal string.
     * @param sourcePointer  Description of source where value came from.
     *
     * @return Value object. Parsing errors are reported and cause {@code null}
     * to be returned.
     */
    @Nullable
    public Object parseAndEvaluate( @NotNull final Object value, final boolean requirePrefix, final boolean keepExpression, @NotNull final String sourcePointer )
    {
        Object result = value;

        if ( value instanceof String )
        {
            final String string = (String)value;
            // A lone "=" is too short to be an expression and stays a literal string.
            final boolean equals = ( ( string.length() > 1 ) && ( string.charAt( 0 ) == '=' ) );
            final boolean colonEquals = string.startsWith( ":=" );
            if ( equals || colonEquals )
            {
                final String expressionString = equals ? string.substring( 1 ) : string.substring( 2 );
                try
                {
                    final Expression expression = Expression.parse( expressionString );
                    // Constant expressions are always evaluated, even with keepExpression, since
                    // keeping them gains nothing.
                    result = ( !keepExpression || ( expression instanceof ConstantExpression ) ) ? expression.evaluate( _expressionContext ) : expression;
                }
                catch ( final ParserException e )
                {
                    reportError( "Malformed expression '" + expressionString + "': " + e + sourcePointer );
                    result = null;
                }
                catch ( final Exception e )
                {
                    reportError( "Failed to evaluate expression '" + expressionString + "': " + e + sourcePointer );
                    result = null;
                }
            }
            else if ( !requirePrefix && !TextTools.isEmpty( string ) )
            {
                // Without a required prefix the text is tried as an expression, and on any failure
                // the original string is returned unchanged for the type parser to handle.
                try
                {
                    final Expression expression = Expression.parse( string );
                    result = ( !keepExpression || ( expression instanceof ConstantExpression ) ) ? expression.evaluate( _expressionContext ) : expression;
                }
                catch ( final Exception ignored )
                {
                    //ignore - fall back to plain string
                }
            }
        }
        else if ( ( value instanceof ConstantExpression ) || ( ( value instanceof Expression ) && !keepExpression ) )
        {
            try
            {
                result = ( (Expression)value ).evaluate( _expressionContext );
            }
            catch ( final Exception e )
            {
                // A failed evaluation is only a warning and returns the expression object itself.
                reportWarning( "Failed to evaluate expression '" + value + "': " + e + sourcePointer );
            }
        }

        return result;
    }

    /**
     * Parser for values.
     */
    public interface Parser
    {
        /**
         * Parse the specified value into an object of the appropriate type for this {@link Parser} implementation.
         *
         * @param value          String that (may) contain an expression.
         * @param keepExpression If {@code true}, expressions are not evaluated, but kept as expression.
         * @param sourcePointer  Description of source where value came from.
         *
         * @return Value object. Parsing errors are reported and cause {@code null} to be returned.
         */
        Object parse( @NotNull Object value, boolean keepExpression, @NotNull String sourcePointer );
    }
}
