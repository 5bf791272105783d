package com.rentario.rom;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Non-RomObject reference (or {@code null})
 *
 * @param <T> class of external reference that needed to be added as instance
 *            to the ExternalObject library find method
 */
public class ExternalReferenceValue<T>
extends FieldValue<T>
{
    /**
     * External reference class.
     */
    private final Class<T> _externalClass;

    /**
     * Object set when explicit
     */
    private T _value;

    /**
     * Constructs a new field value instance.
     *
     * @param parent       Parent of the field.
     * @param isTransient  Indicates the attribute should not be serialized.
     * @param protection   Field protection.
     * @param name         Name of the field.
     * @param externalType Class type of external object return by ExternalObject
     *                     library in instance of find method
     */
    public ExternalReferenceValue( final RomObject parent, final boolean isTransient, @NotNull final Protection protection, final String name, @NotNull final Class<T> externalType )
    {
        // Starts non-explicit with no referenced object, so the field reads as null until it is
        // set or derived.
        super( parent, isTransient, protection, name );
        _externalClass = externalType;
        _value = null;
    }

    @Override
    public void reset()
    {
        // The rollback clears both the explicit flag and the referenced object before the base
        // class clears the update tags.
        rollback( false, null );
        super.reset();
    }

    /**
     * Returns external library of requested type.
     *
     * @return External library.
     */
    @SuppressWarnings( "unchecked" )
    public ExternalObjectLibrary getExternalObjectLibrary()
    {
        final RomModel<?> model = getROM();
        final Class<T> externalClass = _externalClass;
        try
        {
            // Any failure from the model is wrapped so the message names the owning object, the
            // field and the expected type.
            return model.getExternalLibrary( externalClass );
        }
        catch ( final Exception e )
        {
            throw new IllegalStateException( "Unable to get external library for '" + getParent() + '.' + getName() + "' of type '" + externalClass.getSimpleName() + '\'', e );
        }
    }

    @Override
    protected boolean equals( final Object value1, final Object value2, final Set<ComparedPair> visitedObjects )
    {
        final boolean result;

        // Handles null and identical references together: the result is true only when both are
        // null or both are the same object.
        if ( ( value1 == null ) || ( value2 == null ) || ( value1 == value2 ) )
        {
            result = ( value1 == value2 );
        }
        else if ( value1 instanceof RomObject )
        {
            // Model objects are compared structurally through the visited pairs, so cyclic
            // references end instead of recursing forever; a model object never equals a value
            // that is not one.
            result = ( value2 instanceof RomObject ) && ( (RomObject)value1 ).deepEquals( (RomObject)value2, visitedObjects );
        }
        else
        {
            // Any other external object falls back to its own equals.
            result = value1.equals( value2 );
        }

        return result;
    }

    @Override
    @NotNull
    public Class<T> getType()
    {
        return _externalClass;
    }

    @Override
    T getRollbackValue()
    {
        return _value;
    }

    @Override
    void rollback( final boolean wasExplicit, @Nullable final Object wasValue )
    {
        _isExplicit = wasExplicit;
        //noinspection unchecked
        _value = (T)wasValue;
    }

    public T get()
    {
        return _value;
    }

    @Override
    public void set( final Object value )
    {
        final T newValue = parse( _parent._model, value );
        // Change is detected by reference against the raw argument, not against the parsed value,
        // so passing an ID string always counts as a change even when it resolves to the current
        // object.
        @SuppressWarnings( { "ObjectEquality" } ) final boolean valueChanged = ( value != _value );

        // Setting the same value again on a field that is already explicit does nothing, so no
        // transaction entry is logged.
        if ( !_isExplicit || valueChanged )
        {
            // The type check runs only on a change, because an unchanged value was already checked
            // when it was stored.
            if ( valueChanged && ( newValue != null ) && !_externalClass.isInstance( newValue ) )
            {
                throw new IllegalArgumentException( newValue + " is not a '" + _externalClass.getName() + "', but a '" + newValue.getClass() + "'" );
            }

            // Registers the update before storing the new value, so the transaction log can still
            // read the previous value for rollback.
            handleUpdate( true, valueChanged, true );
            _value = newValue;
        }
    }

    @Nullable
    public T setDerived( @Nullable final T value )
    {
        // Identity comparison; external objects are never compared with equals here.
        @SuppressWarnings( { "ObjectEquality" } ) final boolean valueChanged = ( value != _value );

        // A derived field whose value did not change only refreshes its update tag; an explicit
        // field is always turned into a derived one, even with the same value.
        if ( _isExplicit || valueChanged )
        {
            if ( valueChanged )
            {
                if ( ( value != null ) && !_externalClass.isInstance( value ) )
                {
                    throw new IllegalArgumentException( value + " is not a '" + _externalClass.getName() + "'" );
                }
            }

            handleUpdate( true, valueChanged, false );
            _value = value;
        }
        else
        {
            handleUpdate( false, false, false );
        }

        return value;
    }

    @Nullable
    @Override
    public T parse( @NotNull final RomModel<?> constructingModel, final Object value )
    {
        T result;

        final Class<T> externalClass = _externalClass;
        // Null and objects of the external class pass through as they are; a lookup is needed only
        // for IDs.
        if ( ( value == null ) || externalClass.isInstance( value ) )
        {
            //noinspection unchecked
            result = (T)value;
        }
        else if ( value instanceof String )
        {
            try
            {
                // Numeric strings are looked up as integer IDs first; for example "42" becomes the
                // integer ID 42.
                result = constructingModel.getExternalObject( getType(), Integer.parseInt( (String)value ) );
            }
            catch ( final IllegalArgumentException ignored )
            {
                // NumberFormatException is a subclass of IllegalArgumentException, so a
                // non-numeric string falls back to a lookup by string ID.
                result = constructingModel.getExternalObject( getType(), (String)value );
            }
        }
        else if ( value instanceof Number )
        {
            // Non-integer numbers are truncated by intValue, so 3.9 looks up ID 3.
            result = constructingModel.getExternalObject( externalClass, ( (Number)value ).intValue() );
        }
        else
        {
            throw new IllegalArgumentException( value.getClass() + " '" + value + '\'' );
        }

        return result;
    }

    /**
     * Finds external object to reference by ID.
     *
     * @param id External object ID.
     *
     * @return External object matching ID; {@code null} if not found.
     */
    @Nullable
    public T getExternalObject( final int id )
    {
        final RomModel<?> model = _parent.getROM();
        return model.getExternalObject( _externalClass, id );
    }

    /**
     * Finds external object to reference by ID.
     *
     * @param id External object ID.
     *
     * @return External object matching ID; {@code null} if not found.
     */
    @Nullable
    public T getExternalObject( final String id )
    {
        final RomModel<?> model = _parent.getROM();
        return model.getExternalObject( _externalClass, id );
    }

    /**
     * Computes the ID of the given object.
     *
     * @param object Object.
     *
     * @return Object ID.
     */
    public int getExternalObjectID( final Object object )
    {
        final RomModel<?> model = _parent.getROM();
        return model.getExternalObjectID( object );
    }

    @Override
    public boolean needToWrite()
    {
        boolean result = super.needToWrite();

        // A non-explicit, non-transient reference is still written when its library reports that
        // the referenced object needs writing.
        if ( !result && !isTransient() && ( _value != null ) )
        {
            final ExternalObjectLibrary library = getExternalObjectLibrary();
            // A library that is null counts as nothing to write.
            result = ( library != null ) && library.needToWrite( _value );
        }

        return result;
    }
}
