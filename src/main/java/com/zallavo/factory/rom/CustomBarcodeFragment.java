/*
 * Models one conditional piece of a custom barcode, owned by a CustomBarcodeFormat whose fragment
 * list gives it its position. CustomBarcodeTools reads the condition and fragment value fields
 * through its own evaluate helper and appends the value when the condition holds. The getters here
 * instead choose, for each field, between evaluating its expression against a context, re-deriving
 * a value and returning the stored one.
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

public class CustomBarcodeFragment
extends RomObject
{
  public static final String INDEX = "index";

  /**
   * Position of this fragment within the parent's fragment list; it is computed by deriveIndex
   * rather than set by the user.
   */
  public final IntValue _index = new IntValue( this , false , FieldValue.Protection.DERIVED , INDEX );

  public static final String CONDITION = "condition";

  public final BooleanValue _condition = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , CONDITION );

  public static final String FRAGMENT_VALUE = "fragmentValue";

  public final StringValue _fragmentValue = new StringValue( this , false , FieldValue.Protection.EVALUATED , FRAGMENT_VALUE );

  public CustomBarcodeFragment( final RomModel<?> model )
  {
    super( model );

    addField( _index );
    addField( _condition );
    addField( _fragmentValue );
  }

  /**
   * The parent's ROM model takes precedence over the model argument, which is used only when
   * parent is null; the delegated constructor registers the fields before init attaches the
   * parent.
   */
  public CustomBarcodeFragment( final RomModel<?> model , @Nullable final CustomBarcodeFormat parent )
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
    final CustomBarcodeFormat parent = getParent();
    // Requires a parent: a fragment created without one fails here when getIndex needs to derive
    // its position.
    return parent.getFragments().indexOf( this );
  }

  /**
   * Cases are checked in order: a field holding an expression is evaluated against context; a
   * value not set explicitly is re-derived whenever a context other than this object is supplied
   * or the field is stale; otherwise the stored value is returned. getFieldValue passes null, so
   * that path re-derives only when stale.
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

  /**
   * Same three cases as isCondition; the default derivation yields the empty string, so a fragment
   * with neither an expression nor an explicit value contributes nothing.
   */
  public String getFragmentValue( final ExpressionContext context )
  {
    if ( _fragmentValue.isEvaluated() )
    {
      return _fragmentValue.evaluate( context );
    }
    else if ( !_fragmentValue.isExplicit() && ( ( ( context != null ) && ( context != this ) ) || _fragmentValue.needUpdate() ) )
    {
      return _fragmentValue.setDerived( deriveFragmentValue( context ) );
    }
    else
    {
      return _fragmentValue.get();
    }
  }

  public String deriveFragmentValue( final ExpressionContext context )
  {
    return "";
  }

  public void setFragmentValue( final String fragmentValue )
  {
    _fragmentValue.set( fragmentValue );
  }

  protected void init( final CustomBarcodeFormat parent )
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

      case FRAGMENT_VALUE:
        return ( getFragmentValue( null ) );

      default:
        return ( super.getFieldValue( fieldName ) );
    }
  }

  @Override
  public CustomBarcodeFormat getParent()
  {
    return ( (CustomBarcodeFormat)super.getParent() );
  }
}
