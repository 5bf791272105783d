/*
 * Base class for drawers placed inside a DrawerArea. It adds two cached, derived references to the
 * panels on the drawer's left and right borders; each is computed by asking the parent area for
 * the panel next to this drawer. getFieldValue exposes both by name, and the collection of
 * referenced objects includes them. The cabinet and the list of border panels also come from the
 * parent area.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractDrawerAreaDrawer
  extends AbstractDrawer
{
  public final ReferenceValue<DesignPanel> _leftBorderPanel;
  public final ReferenceValue<DesignPanel> _rightBorderPanel;

  /*
   * Constructor
   */

  protected AbstractDrawerAreaDrawer( final RomModel<?> rom )
  {
    super( rom );

    _leftBorderPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "leftBorderPanel" );
    _rightBorderPanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "rightBorderPanel" );

    addField( _leftBorderPanel );
    addField( _rightBorderPanel );
  }

  /**
   * Create new instance.
   *
   * @param parent  Parent object to (temporarily) add new instance
   */
  public AbstractDrawerAreaDrawer( final RomModel<?> rom, @Nullable final DrawerArea parent )
  {
    // When a parent is given, its ROM is used and the rom argument is ignored.
    this( parent != null ? parent.getROM() : rom );

    // init runs after this(...) has created and registered the border-panel fields.
    init( parent );
  }


  /*
   * Object state
   */

  @Override
  public DesignPanel getLeftBorderPanel()
  {
    // A cached value is returned while no update is needed; otherwise the value is derived from
    // the parent area, stored through setDerived, and that call's result is returned.
    if ( !_leftBorderPanel.needUpdate() )
      return _leftBorderPanel.get();

    return _leftBorderPanel.setDerived( deriveLeftBorderPanel() );
  }


  public DesignPanel deriveLeftBorderPanel()
  {
    // getParent casts to DrawerArea, so deriving requires the drawer to be attached to an area.
    return getParent().getLeftBorderPanel( this );
  }

  @Override
  public DesignPanel getRightBorderPanel()
  {
    if ( !_rightBorderPanel.needUpdate() )
      return _rightBorderPanel.get();

    return _rightBorderPanel.setDerived( deriveRightBorderPanel() );
  }


  public DesignPanel deriveRightBorderPanel()
  {
    return getParent().getRightBorderPanel( this );
  }


  protected void init( final DrawerArea parent )
  {
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    // Names not handled here fall through to the superclass, which may throw NoSuchFieldException.
    switch( name )
    {
      case "leftBorderPanel":
        return getLeftBorderPanel();

      case "rightBorderPanel":
        return getRightBorderPanel();

      default:
        return super.getFieldValue( name );
    }
  }

  @Override
  protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > destinationCollection, final Collection< RomObject > visited, final Class< ? extends T > type )
  {
    super.getReferencedObjects( destinationCollection, visited, type );
    // Going through the getters makes sure stale border panels are derived again before they are
    // added to the traversal.
    getReferencedObjects( destinationCollection, visited, type, getLeftBorderPanel() );
    getReferencedObjects( destinationCollection, visited, type, getRightBorderPanel() );
  }

  @Override
  public DrawerArea getParent()
  {
    return (DrawerArea)super.getParent();
  }


  @Override
  public void getBorderPanelsLeftRight( AugmentedList<DesignPanel> borderPanels )
  {
    // The left border panels and then the right border panels of the parent area are appended to
    // the same list.
    getParent().getGrenspanelenLinks( borderPanels );
    getParent().getGrenspanelenRechts( borderPanels );
  }

  @Override
  public Kast deriveKast()
  {
    return getParent().getKast();
  }
}
