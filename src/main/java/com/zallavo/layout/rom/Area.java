package com.zallavo.layout.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object model for areas in the layout interior.
 */
public abstract class Area
  extends Element
{

  /**
   * Collects all elements of the area (derived but not stored in ROM).
   */
  public static final String ELEMENTS = "elements";
  /**
   * The aggregation is automatic and derived, not editable; its values are filled by
   * deriveElements().
   */
  public final RomAggregation<Element> _elements = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, ELEMENTS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Construct a stand-alone object
   */
  protected Area( final RomModel<?> rom )
  {
    super( rom );

    addField( _elements );
  }

  /**
   * Initialize object and set references if possible
   *
   * @param parent rom parent
   */
  public Area( final RomModel<?> rom, @Nullable final RomObject parent )
  {
    // When a parent is given, its ROM wins over the rom argument.
    this( parent != null ? parent.getROM() : rom );
    init( parent );
  }

  /**
   * Collects all elements of the area (derived but not stored in ROM).
   * @return Value as stored or derived.
   */
  public AugmentedList<Element> getElements()
  {
    // The cached list is returned until the value is marked as needing an update.
    if ( !_elements.needUpdate() )
    {
      return _elements;
    }
    deriveElements();
    return _elements.updateDone();
  }

  /**
   * Collects all elements of the area (derived but not stored in ROM).
   */
  public void deriveElements()
  {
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
      case ELEMENTS -> getElements();
      default -> super.getFieldValue( fieldName );
    };
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // Child elements count as referenced, so traversals reach them through the area.
    getReferencedObjects( result, visited, filter, getElements() );

  }

}
