/*
 * Models a named operation processor held by CustomOperationSettings, with a condition and an
 * ordered list of CustomOperationVariable children. CustomOperationSettings looks processors up by
 * the value returned from getName. The variables list is an aggregation refreshed lazily through
 * the deriveVariables hook. It is also reported to reference traversal, so its children are
 * reached when the object graph is walked.
 */
package com.zallavo.factory.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class CustomOperationProcessor
extends RomObject
{
  public static final String NAME = "name";

  public final StringValue _name = new StringValue( this , false , FieldValue.Protection.EDITABLE , NAME );

  public static final String CONDITION = "condition";

  public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , CONDITION );

  public static final String VARIABLES = "variables";

  /**
   * Owned, ordered list of this processor's variables; its elements are held through automatic
   * reference values.
   */
  public final RomAggregation<CustomOperationVariable> _variables = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , VARIABLES , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

  public CustomOperationProcessor( final RomModel<?> model )
  {
    super( model );

    addField( _name );
    addField( _condition );
    addField( _variables );
  }

  /**
   * The parent's ROM model wins over the model argument when a parent is given; init runs only
   * after the delegated constructor has registered all fields.
   */
  public CustomOperationProcessor( final RomModel<?> model , @Nullable final CustomOperationSettings parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  public String getName()
  {
    // CustomOperationSettings compares against this value when searching by name; a stale, unset
    // name derives to the empty string.
    return _name.needUpdate() ? _name.setDerived( deriveName() ) : _name.get();
  }

  public String deriveName()
  {
    return "";
  }

  public void setName( final String name )
  {
    _name.set( name );
  }

  /**
   * An expression is evaluated against context first; a value not set explicitly is re-derived for
   * a context other than this object or when stale; otherwise the stored value is returned.
   */
  public boolean isCondition( final ExpressionContext context )
  {
    if ( _condition.isEvaluated() )
    {
      return _condition.evaluate( context );
    }
    else if ( !_condition.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _condition.needUpdate() ) )
    {
      return _condition.setDerived( deriveCondition( context ) );
    }
    else
    {
      return _condition.get();
    }
  }

  public boolean deriveCondition( final ExpressionContext context )
  {
    return true;
  }

  public void setCondition( final boolean condition )
  {
    _condition.set( condition );
  }

  public AugmentedList<CustomOperationVariable> getVariables()
  {
    // Returns the list as it is unless it is stale; otherwise the deriveVariables hook runs first,
    // and updateDone marks the list current and returns it.
    if ( !_variables.needUpdate() )
    {
      return ( _variables );
    }

    deriveVariables();

    return ( _variables.updateDone() );
  }

  public void deriveVariables()
  {
  }

  protected void init( final CustomOperationSettings parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case NAME:
        return ( getName() );

      case CONDITION:
        return ( isCondition( null ) );

      case VARIABLES:
        return ( getVariables() );

      default:
        return ( super.getFieldValue( fieldName ) );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
  {
    super.getReferencedObjects( result , visited , filter );
    // Without this, the variables would not be visited when referenced objects are collected
    // starting from this processor.
    getReferencedObjects( result , visited , filter , getVariables() );
  }

  @Override
  public CustomOperationSettings getParent()
  {
    return ( (CustomOperationSettings)super.getParent() );
  }
}
