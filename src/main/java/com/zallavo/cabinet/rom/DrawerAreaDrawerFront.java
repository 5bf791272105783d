/*
 * Places a single drawer's front within a FrontRuimte parent, linking the drawer, a front position
 * and the drawer's front panel. The drawer is supplied at construction, and the panel and the
 * depth are read from it. The front position is created on demand for this object and then reused.
 * Visiting covers this object first and then its front panel.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.Visitor;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Plaatst een {@link DrawerAreaDrawer} in zijn eigen ruimte
 */
public class DrawerAreaDrawerFront
  extends FrontObject
{
  /**
   * {@code DrawerAreaDrawersFront.Drawer}
   */
  public static final String DRAWER = "drawer";
  public final ReferenceValue<DrawerAreaDrawer> _drawer = new ReferenceValue<DrawerAreaDrawer>(this, false, FieldValue.Protection.AUTOMATIC, DRAWER);

  /**
   * {@code DrawerAreaDrawersFront.DrawerFrontPosition}
   */
  public static final String FRONT_POSITION = "frontPosition";
  public final ReferenceValue<DefaultFrontPosition> _frontPosition = new ReferenceValue<DefaultFrontPosition>( this, false, FieldValue.Protection.DERIVED, FRONT_POSITION );

  /**
   * {@code DrawerAreaDrawersFront.FrontPanel}
   */
  public static final String FRONT_PANEL = "frontPanel";
  public final ReferenceValue<Paneel> _frontPanel = new ReferenceValue<Paneel>( this, true, FieldValue.Protection.DERIVED, FRONT_PANEL );

  public DrawerAreaDrawerFront( final RomModel<?> model )
  {
    super( model );
    addField( _drawer );
    addField( _frontPosition );
    addField( _frontPanel );
  }

  @SuppressWarnings ( "MethodOverridesStaticMethodOfSuperclass" )
  public DrawerAreaDrawerFront( final RomModel<?> model, @Nullable final FrontRuimte parent, final DrawerAreaDrawer drawer )
  {
    // Takes the parent's model when a parent is given. The drawer is stored by init and nowhere
    // else, since deriveDrawer yields null.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent, drawer );
  }

  public DrawerAreaDrawer getDrawer()
  {
    if( !_drawer.needUpdate() )
    {
      return _drawer.get();
    }

    return _drawer.setDerived( deriveDrawer() );
  }

  public DrawerAreaDrawer deriveDrawer()
  {
    return null;
  }

  public DefaultFrontPosition getFrontPosition()
  {
    if( !_frontPosition.needUpdate() )
    {
      return _frontPosition.get();
    }

    return _frontPosition.setDerived( deriveFrontPosition() );
  }

  public DefaultFrontPosition deriveFrontPosition()
  {
    final DefaultFrontPosition existing;
    // Reuses the stored position, so repeated derivation keeps a single DefaultFrontPosition for
    // this front; a new one, bound to this object and its model, is created only when none is
    // stored.
    return ( ( existing = _frontPosition.get() ) != null ) ? existing : new DefaultFrontPosition( _model, this );
  }

  public Paneel getFrontPanel()
  {
    if( !_frontPanel.needUpdate() )
    {
      return _frontPanel.get();
    }

    return _frontPanel.setDerived( deriveFrontPanel() );
  }

  public Paneel deriveFrontPanel()
  {
    // Follows the drawer, so a changed drawer panel shows up here once this field needs an update;
    // it requires the drawer to be set.
    return getDrawer().getFrontPanel();
  }

  /**
   * Initializes the {@link RomObject}.
   */
  protected void init( final FrontRuimte parent, final DrawerAreaDrawer drawer )
  {
    super.init( parent );
    _drawer.set( drawer );
  }

  @Override
  public Object getFieldValue( final String name )
    throws NoSuchFieldException
  {
    final Object result;

    switch( name )
    {
      case DRAWER:
        result = getDrawer();
        break;

      case FRONT_POSITION:
        result = getFrontPosition();
        break;

      case FRONT_PANEL:
        result = getFrontPanel();
        break;

      default:
        result = super.getFieldValue( name );
        break;
    }
    return result;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // The getters derive any value that is not yet current, so collecting references can create
    // the front position.
    getReferencedObjects( result, visited, filter, getDrawer() );
    getReferencedObjects( result, visited, filter, getFrontPosition() );
    getReferencedObjects( result, visited, filter, getFrontPanel() );
  }

  @Override
  public void accept( final Visitor visitor )
  {
    super.accept( visitor );
    // Visits the front panel after the base visit; skipped when there is no front panel.
    final Paneel frontPanel = getFrontPanel();
    if( frontPanel != null )
    {
      frontPanel.accept( visitor );
    }
  }

  @Override
  public double deriveDiepte()
  {
    // Depth is the front panel's dz plus the drawer's front gap: a dz of 18 with a gap of 2 gives
    // 20.
    return getFrontPanel().getDz() + getDrawer().getFrontGap();
  }
}
