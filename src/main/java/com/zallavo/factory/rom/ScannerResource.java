package com.zallavo.factory.rom;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Scanner resource. It supports no operations and does not transform the
 * product.
 */
public class ScannerResource
        extends MachineResource
{
  @NotNull
  public static final String TYPE = "Scanner";

  /**
   * The subtype is derived only and always resolves to the scanner type name unless stored
   * otherwise.
   */
  @NotNull
  public final StringValue _resourceSubtype = new StringValue( this , false , FieldValue.Protection.DERIVED , "resourceSubtype" );

  /**
   * Creates instance of {@link ScannerResource} with given creator.
   *
   * @param creator Object that created this instance (if any).
   */
  public ScannerResource( final RomModel<?> creator )
  {
    super( creator );

    addField( _resourceSubtype );
  }

  /**
   * Creates instance of {@link ScannerResource} with given parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  public ScannerResource( final RomModel<?> creator , @Nullable final nobody parent )
  {
    this( ( parent != null ) ? parent.getROM() : creator );
    init( parent );
  }

  /**
   * Returns implicit value of field 'resourceSubtype'.
   *
   * @return value of field 'resourceSubtype'.
   */
  @NotNull
  @Override
  public String getResourceSubtype()
  {
    if ( !_resourceSubtype.needUpdate() )
    {
      return _resourceSubtype.get();
    }
    return _resourceSubtype.setDerived( deriveResourceSubtype() );
  }

  /**
   * Derives the value for field 'resourceSubtype'.
   *
   * @return Derived value.
   */
  @NotNull
  public String deriveResourceSubtype()
  {
    return TYPE;
  }

  /**
   * Initialize this object with information from the passed parent.
   *
   * @param parent Parent object (can be <code>null</code>).
   */
  @Override
  protected void init( @Nullable final nobody parent )
  {
    super.init( parent );
  }

  /**
   * Returns "filled in" value of for the specified field.
   *
   * @param fieldName Name of field to get value of.
   *
   * @return "filled in" value of field.
   *
   * @throws NoSuchFieldException if no field with the requested name exists.
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
          throws NoSuchFieldException
  {
    switch ( fieldName )
    {
      case "resourceSubtype" : return getResourceSubtype();
    }
    return super.getFieldValue( fieldName );
  }

  /**
   * Returning false for every operation means this resource is never chosen to perform work.
   */
  @Override
  public boolean supportsOperation( final Product productionItem , final Operation operation )
  {
    // Scanner support no operations.
    return false;
  }

  @Override
  public String explainSupportsOperation( @SuppressWarnings( "UnusedParameters" ) final Product productionItem , @SuppressWarnings( "UnusedParameters" ) final Operation operation )
  {
    return "Supports no operations";
  }

  /**
   * No operation is generated, so callers must handle a null result.
   */
  @Override
  public Operation generateOperation( final Product productionItem )
  {
    return null;
  }

  @Override
  public String deriveName()
  {
    return "Scanner";
  }

  @Override
  public String deriveShortName()
  {
    return "";
  }

  /**
   * A scanner only passes the product on, so the product is reported as not transformed.
   */
  @Override
  public boolean deriveProductTransformed()
  {
    return false;
  }

}
