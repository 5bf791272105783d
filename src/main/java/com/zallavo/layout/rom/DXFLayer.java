package com.zallavo.layout.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object for a layer of an external DXF object.
 */
public class DXFLayer
  extends RomObject
{
  /**
   * Name of the layer.
   */
  public static final String LAYERNAME = "layername";
  public final StringValue _layername = new StringValue( this, false, FieldValue.Protection.EDITABLE, LAYERNAME );
  /**
   * Whether the layer is drawn.
   */
  public static final String DRAW_LAYER = "drawLayer";
  public final BooleanValue _drawLayer = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DRAW_LAYER );

  /**
   * Construct a stand-alone object
   */
  public DXFLayer( final RomModel<?> rom )
  {
    super( rom );

    addField( _layername );

    addField( _drawLayer );
  }

  /**
   * Initialize object and set references if possible
   *
   * @param parent rom parent
   */
  public DXFLayer( final RomModel<?> rom, @Nullable final ExternalDXFObject3D parent )
  {
    // When a parent is given, its ROM wins over the rom argument.
    this( parent != null ? parent.getROM() : rom );
    init( parent );
  }

  /**
   * @return Value as stored or derived.
   */
  public String getLayername()
  {
    if ( !_layername.needUpdate() )
    {
      // A stored or already derived name is returned without deriving it again.
      return _layername.get();
    }
    return _layername.setDerived( deriveLayername() );
  }
  /**
   * @return derived content, may not be null
   */
  public String deriveLayername()
  {
    // With no stored value, the name falls back to an empty string, never null.
    return "";
  }
  /**
   * @param layername value
   */
  public void setLayername( final String layername )
  {
    _layername.set( layername );

  }
  /**
   * @return Value as stored or derived.
   */
  public boolean isDrawLayer()
  {
    if ( !_drawLayer.needUpdate() )
    {
      return _drawLayer.get();
    }
    // The derived value is cached by setDerived until the field needs an update again.
    return _drawLayer.setDerived( deriveDrawLayer() );
  }
  /**
   * @return derived content, may not be null
   */
  public boolean deriveDrawLayer()
  {
    // With no stored value, a layer is not drawn.
    return false;
  }
  /**
   * @param drawLayer value
   */
  public void setDrawLayer( final boolean drawLayer )
  {
    _drawLayer.set( drawLayer );

  }


  /**
   * Initialize the object
   *
   * @param parent parent of this object
   */
  protected void init( final ExternalDXFObject3D parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( String fieldName ) throws NoSuchFieldException
  {
    return switch ( fieldName )
    {
      case LAYERNAME -> getLayername();
      case DRAW_LAYER -> isDrawLayer();
      default -> super.getFieldValue( fieldName );
    };
  }

  /**
   * Get a strongly typed reference
   *
   * @return strongly typed parent object reference
   */
  @Override
  public ExternalDXFObject3D getParent()
  {
    // This cast assumes the parent set in init is always an ExternalDXFObject3D.
    return (ExternalDXFObject3D)super.getParent();
  }

}
