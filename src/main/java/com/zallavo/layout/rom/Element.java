package com.zallavo.layout.rom;

import ab.j3d.Matrix3D;

import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object model for common element.
 */
public abstract class Element
  extends RomObject
{

  /**
   * Area the element belongs to
   */
  public static final String AREA = "area";
  /**
   * Transformation matrix that places the element in its parent coordinate system.
   */
  public static final String ELEMENT2AREA = "element2area";
  /**
   * Transformation matrix that places the element in the world coordinate system.
   */
  public static final String ELEMENT2WORLD = "element2world";
  /**
   * The world matrix is derived only; subclasses supply the area field and the element-to-area
   * field.
   */
  public final Matrix3dValue _element2world = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, ELEMENT2WORLD );

  /**
   * Construct a stand-alone object
   */
  protected Element( final RomModel<?> rom )
  {
    super( rom );

    addField( _element2world );
  }

  /**
   * Initialize object and set references if possible
   *
   * @param parent rom parent
   */
  public Element( final RomModel<?> rom, @Nullable final RomObject parent )
  {
    // When a parent is given, its ROM wins over the rom argument.
    this( parent != null ? parent.getROM() : rom );
    init( parent );
  }

  /**
   * @return Value as stored or derived.
   */
  public abstract Area getArea();

  /**
   * @return Value as stored or derived.
   */
  public abstract Matrix3D getElement2area();

  /**
   * @return Value as stored or derived.
   */
  public Matrix3D getElement2world()
  {
    if ( !_element2world.needUpdate() )
    {
      return _element2world.get();
    }
    return _element2world.setDerived( deriveElement2world() );
  }

  /**
   * @return derived content, may not be null
   */
  public Matrix3D deriveElement2world()
  {
    // The order matters: element2area is applied first, then the area's own transform, so a point
    // goes from element to area to world.
    Matrix3D result = getElement2area();
    // Without an area, the element-to-area matrix is used as the world matrix.
    if ( getArea() != null )
    {
      result = result.multiply( getArea().getElement2area() );
    }
    return result;
  }

  /**
   * Initialize the object
   *
   * @param parent parent of this object
   */
  @Override
  protected void init( final RomObject parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( String fieldName ) throws NoSuchFieldException
  {
    return switch ( fieldName )
    {
      case ELEMENT2WORLD -> getElement2world();
      default -> super.getFieldValue( fieldName );
    };
  }
}
