/*
 * Resource variant whose subtype and derived name both come from the constant "Custom";
 * getFieldValue exposes the subtype under the key "resourceSubtype".
 */
package com.zallavo.factory.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

public class CustomResource
extends Resource
{
  public static final String TYPE = "Custom";

  /**
   * The field name here is written out separately from the case label in getFieldValue, and the
   * two must stay equal for lookups by name to reach this field.
   */
  public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

  public CustomResource( final RomModel<?> model )
  {
    super( model );

    addField( _resourceSubtype );
  }

  public CustomResource( final RomModel<?> model , @Nullable final Resource parent )
  {
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  @Override
  public String getResourceSubtype()
  {
    // Recomputed through deriveResourceSubtype only when stale; otherwise the stored subtype is
    // returned.
    return _resourceSubtype.needUpdate() ? _resourceSubtype.setDerived( deriveResourceSubtype() ) : _resourceSubtype.get();
  }

  public String deriveResourceSubtype()
  {
    return TYPE;
  }

  protected void init( final Resource parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "resourceSubtype":
        return ( getResourceSubtype() );

      default:
        return ( super.getFieldValue( fieldName ) );
    }
  }

  @Override
  public String deriveName()
  {
    return TYPE;
  }
}
