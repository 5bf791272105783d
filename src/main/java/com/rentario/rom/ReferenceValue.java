/*
 * Holds a field value that points at another RomObject and tracks whether it was set explicitly or
 * derived. Both setters call handleUpdate and then updateReference, which stores the reference,
 * sets the explicit flag and calls enterModel on a newly referenced object when the parent is
 * already in a model. Rollback and reset reuse updateReference with a stored or empty value. The
 * parse method turns null, a RomObject or a property string naming a className into a reference,
 * and in the string case it constructs and populates a new object. Equality compares the
 * referenced objects deeply and records visited pairs so that cyclic references stop.
 */
package com.rentario.rom;

import com.rentario.oss.PropertyTools;
import com.rentario.oss.TextTools;

import java.util.Properties;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Value that references a {@link RomObject}.
 *
 * @param <T> Reference type.
 */
public class ReferenceValue<T extends RomObject>
extends FieldValue<T>
{
  /**
   * Current value.
   */
  @Nullable
  private T _value = null;

  /**
   * Constructor.
   *
   * @param parent       Parent object.
   * @param isTransient  {@code true} if the value is transient.
   * @param protection   Access protection.
   * @param fieldName    Name of the field.
   */
  public ReferenceValue( @NotNull RomObject parent, boolean isTransient, @NotNull Protection protection, @Nullable String fieldName )
  {
    super( parent, isTransient, protection, fieldName );
  }

  @Override
  public void reset()
  {
    super.reset();
    // Reset goes through the same path as rollback with a non-explicit null, so the explicit flag
    // is cleared along with the reference.
    rollback( false, null );
  }

  @SuppressWarnings( "SimplifiableIfStatement" )
  @Override
  protected boolean equals( @Nullable Object value1, @Nullable Object value2, @NotNull Set<ComparedPair> visitedPairs )
  {
    final boolean result;

    // Null or identical references are compared by identity: one null gives false, and both null
    // gives true.
    if ( value1 == null || value2 == null || value1 == value2 )
    {
      result = ( value1 == value2 );
    }
    else
    {
      @SuppressWarnings( "unchecked" ) final T object1 = (T)value1;
      @SuppressWarnings( "unchecked" ) final T object2 = (T)value2;
      // If the pair was already recorded, the comparison is already under way higher up the
      // recursion, so the pair counts as equal instead of recursing forever on cyclic references.
      result = !visitedPairs.add( new ComparedPair( object1, object2 ) ) || object1.deepEquals( object2, visitedPairs );
    }

    return result;
  }

  @Override
  @NotNull
  @SuppressWarnings( { "unchecked", "rawtypes" } )
  public Class<?> getType()
  {
    // The base class is reported rather than T, because T is erased at runtime.
    return RomObject.class;
  }

  @Override
  @Nullable
  T getRollbackValue()
  {
    return _value;
  }

  @Override
  void rollback( boolean wasExplicit, @Nullable Object wasValue )
  {
    //noinspection unchecked
    updateReference( wasExplicit, (T)wasValue );
  }

  @Nullable
  public T get()
  {
    return _value;
  }

  @Override
  public void set( @Nullable Object value )
  {
    final RomModel<?> model = _parent._model;
    final T parsed = parse( model, value );
    set( parsed );
  }

  public void set( @Nullable T value )
  {
    // Changes are detected by reference identity, not equals; an update still happens for the same
    // reference when the current value is only derived, which makes it explicit.
    final boolean valueUpdated = ( value != _value );
    if ( !_isExplicit || valueUpdated )
    {
      handleUpdate( true, valueUpdated, true );
      updateReference( true, value );
    }
  }

  @Nullable
  public T setDerived( @Nullable T value )
  {
    final boolean valueUpdated = value != _value;

    // A derived set with the same reference over a non-explicit value only reports an unchanged
    // update; otherwise the reference is stored and marked derived, which also turns an explicit
    // value back into a derived one.
    if ( !_isExplicit && !valueUpdated )
    {
      handleUpdate( false, false, false );
    }
    else
    {
      handleUpdate( true, valueUpdated, false );
      updateReference( false, value );
    }

    return value;
  }

  @SuppressWarnings( "BooleanParameter" )
  private void updateReference( final boolean isExplicit, final @Nullable T newValue )
  {
    final T oldValue = _value;

    _isExplicit = isExplicit;
    _value = newValue;

    // Only a different, non-null object enters the model; setting the same reference again or
    // clearing it skips enterModel.
    if ( newValue != oldValue && newValue != null )
    {
      final RomObject parent = getParent();
      if ( parent.isInModel() )
      {
        newValue.enterModel();
      }
    }
  }

  @Override
  @SuppressWarnings( { "SuspiciousMethodCalls", "unchecked" } )
  public @Nullable T parse( final @NotNull RomModel<?> constructingModel, final @Nullable Object value )
  {
    final T result;

    if ( value == null || value instanceof RomObject )
    {
      result = (T)value;
    }
    else if ( value instanceof String )
    {
      final String string = (String)value;

      // The literal string "null" yields a null reference.
      if ( "null".equals( string ) )
      {
        result = null;
      }
      else
      {
        final Properties fieldProperties = PropertyTools.fromString( string );

        if ( fieldProperties == null )
        {
          throw new IllegalArgumentException( TextTools.quote( string ) );
        }

        final String className = PropertyTools.getString( fieldProperties, "className", null );

        if ( className == null )
        {
          throw new IllegalArgumentException( string );
        }

        // The className entry is removed so that only the object's own fields are imported into
        // the constructed instance.
        fieldProperties.remove( "className" );

        result = (T)constructingModel.construct( className, constructingModel, null );
        result.importProperties( constructingModel, fieldProperties );
      }
    }
    else
    {
      throw new IllegalArgumentException( value + " (" + value.getClass() + ")" );
    }

    return result;
  }

  /**
   * Determine if this field needs to be written. A field is written if it is
   * not transient.
   *
   * @return {@code true} if field needs to be saved.
   */
  @Override
  public boolean needToWrite()
  {
    return !isTransient();
  }
}
