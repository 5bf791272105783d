/*
 * Models one variable of a CustomOperationProcessor, laid out like CustomBarcodeVariable: a
 * derived index, an evaluated condition, an editable name and an evaluated string value. Each
 * evaluated getter evaluates the field's expression against the context, re-derives a value that
 * was not set explicitly, or returns the stored one. The index is the variable's position in the
 * owning processor's variable list.
 */
package com.zallavo.factory.rom;

import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

public class CustomOperationVariable
extends RomObject
{
  public static final String INDEX = "index";

  /**
   * Not user-editable; deriveIndex computes it from the parent list whenever the field is stale.
   */
  public final IntValue _index = new IntValue( this , false , FieldValue.Protection.DERIVED , INDEX );

  public static final String CONDITION = "condition";

  public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , CONDITION );

  public static final String VARIABLE_NAME = "variableName";

  public final StringValue _variableName = new StringValue( this , false , FieldValue.Protection.EDITABLE , VARIABLE_NAME );

  public static final String VARIABLE_VALUE = "variableValue";

  public final StringValue _variableValue = new StringValue( this , false , FieldValue.Protection.EVALUATED , VARIABLE_VALUE );

  public CustomOperationVariable( final RomModel<?> model )
  {
    super( model );

    addField( _index );
    addField( _condition );
    addField( _variableName );
    addField( _variableValue );
  }

  /**
   * The parent's ROM model takes precedence over the model argument; the delegated constructor
   * registers the fields before init attaches the parent processor.
   */
  public CustomOperationVariable( final RomModel<?> model , @Nullable final CustomOperationProcessor parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  public int getIndex()
  {
    return _index.needUpdate() ? _index.setDerived( deriveIndex() ) : _index.get();
  }

  public int deriveIndex()
  {
    final CustomOperationProcessor parent = getParent();
    // Requires a parent processor; asking for the index of a parentless variable fails here.
    return parent.getVariables().indexOf( this );
  }

  /**
   * Example: with no expression and no explicit value, isCondition with a foreign context
   * re-derives and stores true, while isCondition(null) re-derives only if the field is stale and
   * otherwise returns whatever was last stored.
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

  public String getVariableName()
  {
    // The name is plain and never evaluated; a stale, unset name derives to the empty string.
    return _variableName.needUpdate() ? _variableName.setDerived( deriveVariableName() ) : _variableName.get();
  }

  public String deriveVariableName()
  {
    return "";
  }

  public void setVariableName( final String variableName )
  {
    _variableName.set( variableName );
  }

  /**
   * Checks the expression first, then re-derivation, then the stored value. The default
   * deriveVariableValue yields the empty string, and calling with a foreign context stores it over
   * any earlier derived value.
   */
  public String getVariableValue( final ExpressionContext context )
  {
    if ( _variableValue.isEvaluated() )
    {
      return _variableValue.evaluate( context );
    }
    else if ( !_variableValue.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _variableValue.needUpdate() ) )
    {
      return _variableValue.setDerived( deriveVariableValue( context ) );
    }
    else
    {
      return _variableValue.get();
    }
  }

  public String deriveVariableValue( final ExpressionContext context )
  {
    return "";
  }

  public void setVariableValue( final String variableValue )
  {
    _variableValue.set( variableValue );
  }

  protected void init( final CustomOperationProcessor parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case INDEX:
        return ( getIndex() );

      case CONDITION:
        return ( isCondition( null ) );

      case VARIABLE_NAME:
        return ( getVariableName() );

      case VARIABLE_VALUE:
        return ( getVariableValue( null ) );

      default:
        return ( super.getFieldValue( fieldName ) );
    }
  }

  @Override
  public CustomOperationProcessor getParent()
  {
    return ( (CustomOperationProcessor)super.getParent() );
  }
}
