/*
 * Holds the custom-operation configuration of a Resource: an ordered list of operation processors
 * and an ordered list of barcode formats. CustomBarcodeTools walks the barcode formats and chooses
 * one by condition. The name lookups here instead pick the first element whose name equals the
 * argument. Both lists are refreshed lazily through empty derive hooks, and both take part in
 * reference traversal.
 */
package com.zallavo.factory.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class CustomOperationSettings
extends RomObject
{
  public static final String OPERATION_PROCESSORS = "operationProcessors";

  public final RomAggregation<CustomOperationProcessor> _operationProcessors = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , OPERATION_PROCESSORS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

  public static final String BARCODE_FORMATS = "barcodeFormats";

  public final RomAggregation<CustomBarcodeFormat> _barcodeFormats = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , BARCODE_FORMATS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

  public CustomOperationSettings( final RomModel<?> model )
  {
    super( model );

    addField( _operationProcessors );
    addField( _barcodeFormats );
  }

  public CustomOperationSettings( final RomModel<?> model , @Nullable final Resource parent )
  {
    // The parent's ROM model is used when a parent is given, otherwise the model argument; the
    // fields are registered before init attaches the parent.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * getOrAddOperationProcessor appends to the list returned here, so additions made through it
   * become part of these settings.
   */
  public AugmentedList<CustomOperationProcessor> getOperationProcessors()
  {
    if ( !_operationProcessors.needUpdate() )
    {
      return ( _operationProcessors );
    }

    deriveOperationProcessors();

    return ( _operationProcessors.updateDone() );
  }

  public void deriveOperationProcessors()
  {
  }

  public AugmentedList<CustomBarcodeFormat> getBarcodeFormats()
  {
    if ( !_barcodeFormats.needUpdate() )
    {
      return ( _barcodeFormats );
    }

    deriveBarcodeFormats();

    return ( _barcodeFormats.updateDone() );
  }

  public void deriveBarcodeFormats()
  {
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
      case OPERATION_PROCESSORS:
        return ( getOperationProcessors() );

      case BARCODE_FORMATS:
        return ( getBarcodeFormats() );

      default:
        return ( super.getFieldValue( fieldName ) );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
  {
    super.getReferencedObjects( result , visited , filter );
    getReferencedObjects( result , visited , filter , getOperationProcessors() );
    // Processors are visited before barcode formats; both lists are refreshed through their
    // getters before traversal.
    getReferencedObjects( result , visited , filter , getBarcodeFormats() );
  }

  @Override
  public Resource getParent()
  {
    return ( (Resource)super.getParent() );
  }

  /**
   * Returns null when no processor has that name; if names are duplicated, the earliest in list
   * order wins.
   */
  public CustomOperationProcessor getOperationProcessor( final String name )
  {
    CustomOperationProcessor result = null;
    for ( final CustomOperationProcessor operationProcessor : getOperationProcessors() )
    {
      if ( operationProcessor.getName().equals( name ) )
      {
        result = operationProcessor;
        break;
      }
    }
    return result;
  }

  /**
   * Runs the same search as getOperationProcessor, but on a miss creates a processor parented to
   * these settings, names it and appends it. A second call with the same name therefore finds that
   * processor instead of adding another.
   */
  public CustomOperationProcessor getOrAddOperationProcessor( final String name )
  {
    CustomOperationProcessor result = null;
    for ( final CustomOperationProcessor operationProcessor : getOperationProcessors() )
    {
      if ( operationProcessor.getName().equals( name ) )
      {
        result = operationProcessor;
        break;
      }
    }

    if ( result == null )
    {
      // Because the parent is non-null, the constructor takes this object's ROM model, and _model
      // only serves as its fallback.
      result = new CustomOperationProcessor( _model , this );
      result._name.set( name );
      getOperationProcessors().add( result );
    }

    return result;
  }

  /**
   * Name-based lookup, separate from CustomBarcodeTools.getBarcodeFormat, which selects by
   * condition; returns null on a miss and the first match on duplicates.
   */
  public CustomBarcodeFormat getBarcodeFormat( final String name )
  {
    CustomBarcodeFormat result = null;
    for ( final CustomBarcodeFormat barcodeFormat : getBarcodeFormats() )
    {
      if ( barcodeFormat.getName().equals( name ) )
      {
        result = barcodeFormat;
        break;
      }
    }
    return result;
  }
}
