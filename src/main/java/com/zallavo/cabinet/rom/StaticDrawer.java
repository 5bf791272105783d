package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.FixedHardwareApplication;
import com.zallavo.product.rom.FloatProperty;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.InnerDrawerSystem;
import com.zallavo.product.rom.IntProperty;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Property;
import com.zallavo.product.rom.RootDesignPanel;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * A static drawer.
 */
public class StaticDrawer
        extends AbstractDrawer
{
  /**
   * Left side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the x direction).
   */
  public final FloatValue _kcsX1;

  /**
   * Right side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the x direction).
   */
  public final FloatValue _kcsX2;

  /**
   * Front side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the y direction).
   */
  public final FloatValue _kcsY1;

  /**
   * Back side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the y direction).
   */
  public final FloatValue _kcsY2;

  /**
   * Bottom side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the z direction).
   */
  public final FloatValue _kcsZ1;

  /**
   * Top side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the z direction).
   */
  public final FloatValue _kcsZ2;

  /**
   * Distance between the front of the box and the front of the drawer system.
   */
  public final FloatValue _voor;

  /**
   * Whether the drawer system is positioned in front of the box (true) or inserted into the box
   * (false).
   */
  public final BooleanValue _aanVoorkant;

  /**
   * Distance between the back of the box and the back of the drawer system.
   */
  public final FloatValue _achter;

  /**
   * The DesignPanel for the left border.
   */
  public final ReferenceValue<DesignPanel> _leftBorderPanel;

  /**
   * The DesignPanel for the right border.
   */
  public final ReferenceValue<DesignPanel> _rightBorderPanel;

  /**
   * The front panel. Might be {@code null}.
   */
  public final ReferenceValue<RootDesignPanel> _frontPanel;

  /**
   * The name of the Drawer System.
   */
  public final StringValue _drawerSystemName;

  /**
   * true if the Drawer System is an InnerDrawerSystem.
   */
  public final BooleanValue _innerDrawer;

  /**
   * Distance between the top of the box and the top of the drawer. This is a configurable parameter
   * that defaults to the available height.
   */
  public final FloatValue _height;

  /**
   * The DrawerSystem as referenced by the drawerSystemName in the current ProductSettings.
   */
  public final ReferenceValue<DrawerSystem> _drawerSystem;

  public static final String FRONT_PANEL_HARDWARE = "frontPanelHardware";
  public final RomAggregation<HardwareApplication> _frontPanelHardware;

  /**
   * Construct Product object.
   *
   * @param rom ROM in which instance exists.
   */
  public StaticDrawer( final RomModel<?> rom )
  {
    super( rom );

    _kcsX1 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsX1" );
    _kcsX2 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsX2" );
    _kcsY1 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsY1" );
    _kcsY2 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsY2" );
    _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsZ1" );
    _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "kcsZ2" );
    _voor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "voor" );
    _aanVoorkant = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "aanVoorkant" );
    _achter = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "achter" );
    _leftBorderPanel = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "leftBorderPanel" );
    _rightBorderPanel = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "rightBorderPanel" );
    _frontPanel = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "frontPanel" );
    _drawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "drawerSystemName" );
    _innerDrawer = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "innerDrawer" );
    _height = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "height" );
    // The drawer system is the only field created with true as the second argument and DERIVED
    // protection; it is computed from the name and inner flag, and has no setter.
    _drawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "drawerSystem" );
    _frontPanelHardware = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, FRONT_PANEL_HARDWARE,
                                                new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    addField( _kcsX1 );
    addField( _kcsX2 );
    addField( _kcsY1 );
    addField( _kcsY2 );
    addField( _kcsZ1 );
    addField( _kcsZ2 );
    addField( _voor );
    addField( _aanVoorkant );
    addField( _achter );
    addField( _leftBorderPanel );
    addField( _rightBorderPanel );
    addField( _frontPanel );
    addField( _drawerSystemName );
    addField( _innerDrawer );
    addField( _height );
    addField( _drawerSystem );
    addField( _frontPanelHardware );
  }

  /**
   * Construct Product object.
   *
   * @param rom ROM in which instance exists.
   * @param parent parent for newly created object
   */
  public StaticDrawer( final RomModel<?> rom, @Nullable final nobody parent )
  {
    // A given parent's ROM takes precedence over the rom argument.
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent );
  }

  public StaticDrawer( final RomModel<?> rom, @Nullable final nobody parent, final AbstractDrawer original, final ProductLine productLine )
  {
    this( ( parent != null ) ? parent.getROM() : rom );
    init( parent, original, productLine );
  }

  /**
   * Left side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the x direction).
   *
   * @return value of {@link #_kcsX1}.
   */
  @Override
  public double getKcsX1()
  {
    if ( !_kcsX1.needUpdate() )
      return _kcsX1.get();

    return _kcsX1.setDerived( deriveKcsX1() );
  }

  /**
   * Calculates value of {@link #getKcsX1 kcsX1} field.
   * <p>
   * The value of this field is returned by {@link #getKcsX1}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsX1()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsX1 kcsX1} field.
   *
   * @param kcsX1 new value for {@link #_kcsX1 kcsX1} field.
   */
  public void setKcsX1( final double kcsX1 )
  {
    _kcsX1.set( kcsX1 );
  }

  /**
   * Right side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the x direction).
   *
   * @return value of {@link #_kcsX2}.
   */
  @Override
  public double getKcsX2()
  {
    if ( !_kcsX2.needUpdate() )
      return _kcsX2.get();

    return _kcsX2.setDerived( deriveKcsX2() );
  }

  /**
   * Calculates value of {@link #getKcsX2 kcsX2} field.
   * <p>
   * The value of this field is returned by {@link #getKcsX2}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsX2()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsX2 kcsX2} field.
   *
   * @param kcsX2 new value for {@link #_kcsX2 kcsX2} field.
   */
  public void setKcsX2( final double kcsX2 )
  {
    _kcsX2.set( kcsX2 );
  }

  /**
   * Front side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the y direction).
   *
   * @return value of {@link #_kcsY1}.
   */
  @Override
  public double getKcsY1()
  {
    if ( !_kcsY1.needUpdate() )
      return _kcsY1.get();

    return _kcsY1.setDerived( deriveKcsY1() );
  }

  /**
   * Calculates value of {@link #getKcsY1 kcsY1} field.
   * <p>
   * The value of this field is returned by {@link #getKcsY1}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsY1()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsY1 kcsY1} field.
   *
   * @param kcsY1 new value for {@link #_kcsY1 kcsY1} field.
   */
  public void setKcsY1( final double kcsY1 )
  {
    _kcsY1.set( kcsY1 );
  }

  /**
   * Back side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the y direction).
   *
   * @return value of {@link #_kcsY2}.
   */
  @Override
  public double getKcsY2()
  {
    if ( !_kcsY2.needUpdate() )
      return _kcsY2.get();

    return _kcsY2.setDerived( deriveKcsY2() );
  }

  /**
   * Calculates value of {@link #getKcsY2 kcsY2} field.
   * <p>
   * The value of this field is returned by {@link #getKcsY2}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsY2()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsY2 kcsY2} field.
   *
   * @param kcsY2 new value for {@link #_kcsY2 kcsY2} field.
   */
  public void setKcsY2( final double kcsY2 )
  {
    _kcsY2.set( kcsY2 );
  }

  /**
   * Bottom side of Drawer System (its origin is relative to the kast it is contained in and refers
   * to the z direction).
   *
   * @return value of {@link #_kcsZ1}.
   */
  @Override
  public double getKcsZ1()
  {
    if ( !_kcsZ1.needUpdate() )
      return _kcsZ1.get();

    return _kcsZ1.setDerived( deriveKcsZ1() );
  }

  /**
   * Calculates value of {@link #getKcsZ1 kcsZ1} field.
   * <p>
   * The value of this field is returned by {@link #getKcsZ1}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsZ1()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsZ1 kcsZ1} field.
   *
   * @param kcsZ1 new value for {@link #_kcsZ1 kcsZ1} field.
   */
  public void setKcsZ1( final double kcsZ1 )
  {
    _kcsZ1.set( kcsZ1 );
  }

  /**
   * Top side of Drawer System (its origin is relative to the kast it is contained in and refers to
   * the z direction).
   *
   * @return value of {@link #_kcsZ2}.
   */
  @Override
  public double getKcsZ2()
  {
    if ( !_kcsZ2.needUpdate() )
      return _kcsZ2.get();

    return _kcsZ2.setDerived( deriveKcsZ2() );
  }

  /**
   * Calculates value of {@link #getKcsZ2 kcsZ2} field.
   * <p>
   * The value of this field is returned by {@link #getKcsZ2}.
   *
   * @return Calculated field value.
   */
  public double deriveKcsZ2()
  {
    return 0.0;
  }

  /**
   * Set {@link #_kcsZ2 kcsZ2} field.
   *
   * @param kcsZ2 new value for {@link #_kcsZ2 kcsZ2} field.
   */
  public void setKcsZ2( final double kcsZ2 )
  {
    _kcsZ2.set( kcsZ2 );
  }

  /**
   * Distance between the front of the box and the front of the drawer system.
   *
   * @return value of {@link #_voor}.
   */
  @Override
  public double getVoor()
  {
    if ( !_voor.needUpdate() )
      return _voor.get();

    return _voor.setDerived( deriveVoor() );
  }

  /**
   * Calculates value of {@link #getVoor voor} field.
   * <p>
   * The value of this field is returned by {@link #getVoor}.
   *
   * @return Calculated field value.
   */
  public double deriveVoor()
  {
    return 0.0;
  }

  /**
   * Set {@link #_voor voor} field.
   *
   * @param voor new value for {@link #_voor voor} field.
   */
  public void setVoor( final double voor )
  {
    _voor.set( voor );
  }

  /**
   * Whether the drawer system is positioned in front of the box (true) or inserted into the box
   * (false).
   *
   * @return value of {@link #_aanVoorkant}.
   */
  @Override
  public boolean isAanVoorkant()
  {
    if ( !_aanVoorkant.needUpdate() )
      return _aanVoorkant.get();

    return _aanVoorkant.setDerived( deriveAanVoorkant() );
  }

  /**
   * Calculates value of {@link #isAanVoorkant aanVoorkant} field.
   * <p>
   * The value of this field is returned by {@link #isAanVoorkant}.
   *
   * @return Calculated field value.
   */
  public boolean deriveAanVoorkant()
  {
    return true;
  }

  /**
   * Set {@link #_aanVoorkant aanVoorkant} field.
   *
   * @param aanVoorkant new value for {@link #_aanVoorkant aanVoorkant} field.
   */
  public void setAanVoorkant( final boolean aanVoorkant )
  {
    _aanVoorkant.set( aanVoorkant );
  }

  /**
   * Distance between the back of the box and the back of the drawer system.
   *
   * @return value of {@link #_achter}.
   */
  @Override
  public double getAchter()
  {
    if ( !_achter.needUpdate() )
      return _achter.get();

    return _achter.setDerived( deriveAchter() );
  }

  /**
   * Calculates value of {@link #getAchter achter} field.
   * <p>
   * The value of this field is returned by {@link #getAchter}.
   *
   * @return Calculated field value.
   */
  public double deriveAchter()
  {
    return 0.0;
  }

  /**
   * Set {@link #_achter achter} field.
   *
   * @param achter new value for {@link #_achter achter} field.
   */
  public void setAchter( final double achter )
  {
    _achter.set( achter );
  }

  /**
   * The DesignPanel for the left border.
   *
   * @return value of {@link #_leftBorderPanel}.
   */
  @Override
  public DesignPanel getLeftBorderPanel()
  {
    if ( !_leftBorderPanel.needUpdate() )
      return _leftBorderPanel.get();

    return _leftBorderPanel.setDerived( deriveLeftBorderPanel() );
  }

  /**
   * Calculates value of {@link #getLeftBorderPanel leftBorderPanel} field.
   * <p>
   * The value of this field is returned by {@link #getLeftBorderPanel}.
   *
   * @return Calculated field value.
   */
  public DesignPanel deriveLeftBorderPanel()
  {
    return null;
  }

  /**
   * The DesignPanel for the right border.
   *
   * @return value of {@link #_rightBorderPanel}.
   */
  @Override
  public DesignPanel getRightBorderPanel()
  {
    if ( !_rightBorderPanel.needUpdate() )
      return _rightBorderPanel.get();

    return _rightBorderPanel.setDerived( deriveRightBorderPanel() );
  }

  /**
   * Calculates value of {@link #getRightBorderPanel rightBorderPanel} field.
   * <p>
   * The value of this field is returned by {@link #getRightBorderPanel}.
   *
   * @return Calculated field value.
   */
  public DesignPanel deriveRightBorderPanel()
  {
    return null;
  }

  /**
   * The front panel. Might be {@code null}.
   *
   * @return value of {@link #_frontPanel}.
   */
  @Override
  public RootDesignPanel getFrontPanel()
  {
    if ( !_frontPanel.needUpdate() )
      return _frontPanel.get();

    return _frontPanel.setDerived( deriveFrontPanel() );
  }

  /**
   * Calculates value of {@link #getFrontPanel frontPanel} field.
   * <p>
   * The value of this field is returned by {@link #getFrontPanel}.
   *
   * @return Calculated field value.
   */
  public RootDesignPanel deriveFrontPanel()
  {
    return null;
  }

  /**
   * The name of the Drawer System.
   *
   * @return value of {@link #_drawerSystemName}.
   */
  @Override
  public String getDrawerSystemName()
  {
    if ( !_drawerSystemName.needUpdate() )
      return _drawerSystemName.get();

    return _drawerSystemName.setDerived( deriveDrawerSystemName() );
  }

  /**
   * Calculates value of {@link #getDrawerSystemName drawerSystemName} field.
   * <p>
   * The value of this field is returned by {@link #getDrawerSystemName}.
   *
   * @return Calculated field value.
   */
  public String deriveDrawerSystemName()
  {
    return "";
  }

  /**
   * Set {@link #_drawerSystemName drawerSystemName} field.
   *
   * @param drawerSystemName new value for {@link #_drawerSystemName drawerSystemName} field.
   */
  public void setDrawerSystemName( final String drawerSystemName )
  {
    _drawerSystemName.set( drawerSystemName );
  }

  /**
   * true if the Drawer System is an InnerDrawerSystem.
   *
   * @return value of {@link #_innerDrawer}.
   */
  @Override
  public boolean isInnerDrawer()
  {
    if ( !_innerDrawer.needUpdate() )
      return _innerDrawer.get();

    return _innerDrawer.setDerived( deriveInnerDrawer() );
  }

  /**
   * Calculates value of {@link #isInnerDrawer innerDrawer} field.
   * <p>
   * The value of this field is returned by {@link #isInnerDrawer}.
   *
   * @return Calculated field value.
   */
  public boolean deriveInnerDrawer()
  {
    return false;
  }

  /**
   * Set {@link #_innerDrawer innerDrawer} field.
   *
   * @param innerDrawer new value for {@link #_innerDrawer innerDrawer} field.
   */
  public void setInnerDrawer( final boolean innerDrawer )
  {
    _innerDrawer.set( innerDrawer );
  }

  /**
   * Distance between the top of the box and the top of the drawer. This is a configurable parameter
   * that defaults to the available height.
   *
   * @return value of {@link #_height}.
   */
  @Override
  public double getHeight()
  {
    if ( !_height.needUpdate() )
      return _height.get();

    return _height.setDerived( deriveHeight() );
  }

  /**
   * Calculates value of {@link #getHeight height} field.
   * <p>
   * The value of this field is returned by {@link #getHeight}.
   *
   * @return Calculated field value.
   */
  public double deriveHeight()
  {
    return getAvailableHeight();
  }

  /**
   * Set {@link #_height height} field.
   *
   * @param height new value for {@link #_height height} field.
   */
  public void setHeight( final double height )
  {
    _height.set( height );
  }

  /**
   * The DrawerSystem as referenced by the drawerSystemName in the current ProductSettings.
   *
   * @return value of {@link #_drawerSystem}.
   */
  @Override
  public DrawerSystem getDrawerSystem()
  {
    if ( !_drawerSystem.needUpdate() )
      return _drawerSystem.get();

    return _drawerSystem.setDerived( deriveDrawerSystem() );
  }

  /**
   * Calculates value of {@link #getDrawerSystem drawerSystem} field.
   * <p>
   * The value of this field is returned by {@link #getDrawerSystem}.
   *
   * @return Calculated field value.
   */
  public DrawerSystem deriveDrawerSystem()
  {
    // An empty name gives no drawer system; otherwise the inner flag picks whether the name is
    // looked up among inner or front drawer systems of the cabinet's product settings.
    final String drawerSystemName = getDrawerSystemName();
    return ( !drawerSystemName.equals( "" ) )
           ? ( isInnerDrawer() ) ? getKast().getProductSettings().getInnerDrawerSystem( drawerSystemName ) : getKast().getProductSettings().getFrontDrawerSystem( drawerSystemName )
           : null;
  }

  /**
   * Returns the aggregation itself; when it needs an update, deriveFrontPanelHardware runs first
   * and updateDone marks it current.
   */
  public AugmentedList<HardwareApplication> getFrontPanelHardware()
  {
    if ( !_frontPanelHardware.needUpdate() )
      return _frontPanelHardware;

    deriveFrontPanelHardware();
    return _frontPanelHardware.updateDone();
  }

  /**
   * Adds nothing, so front hardware comes only from what init copies in.
   */
  public void deriveFrontPanelHardware()
  {
  }

  protected void init( final nobody parent )
  {
    super.init( parent );
  }

  /**
   * Copies an existing drawer into a new standalone product: builds a new cabinet for the given
   * product line, then copies geometry, panels, hardware and options from the original. The
   * cabinet must be set before the panels are copied, because the border and front panels are
   * parented to it.
   */
  protected void init( final nobody parent, final AbstractDrawer original, final ProductLine productLine )
  {
    super.init( parent );

    final Kast originalCabinet = original.getKast();

    final Kast kast = copyCabinet( originalCabinet, productLine );
    _kast.set( kast );

    _kcsX1.set( original.getKcsX1() );
    _kcsX2.set( original.getKcsX2() );
    _kcsY1.set( original.getKcsY1() );
    _kcsY2.set( original.getKcsY2() );
    _kcsZ1.set( original.getKcsZ1() );
    _kcsZ2.set( original.getKcsZ2() );
    _voor.set( original.getVoor() );
    _achter.set( original.getAchter() );
    _aanVoorkant.set( original.isAanVoorkant() );

    final DesignPanel originalLeftBorderPanel = original.getLeftBorderPanel();
    if ( originalLeftBorderPanel != null )
    {
      // The border panel is stored relative to the original cabinet and copied with
      // includeInProduct false, so the copy is marked REMOVE.
      _leftBorderPanel.set( copyPanel( kast, originalLeftBorderPanel.getTransformTo( originalCabinet, false ), originalLeftBorderPanel, false ) );
    }

    final DesignPanel originalRightBorderPanel = original.getRightBorderPanel();
    if ( originalRightBorderPanel != null )
    {
      _rightBorderPanel.set( copyPanel( kast, originalRightBorderPanel.getTransformTo( originalCabinet, false ), originalRightBorderPanel, false ) );
    }

    _drawerSystemName.set( original.getDrawerSystemName() );

    // The flag is taken from the original's resolved drawer system, not its own flag, so it agrees
    // with the system actually found for the copied name.
    _innerDrawer.set( ( original.getDrawerSystem() instanceof InnerDrawerSystem ) );

    _height.set( original.getHeight() );

    // Drawer hardware is copied only when the original set it explicitly; otherwise the copy
    // derives its own.
    if ( original._drawerHardware.isExplicit() )
      _drawerHardware.set( original.getDrawerHardware() );

    final DesignPanel originalFrontPanel = original.getFrontPanel();
    if ( originalFrontPanel != null )
    {
      final boolean keepDrawerFrontWithDrawerProduct = original.isKeepDrawerFrontWithDrawerProduct();

      Matrix3D p2p = Matrix3D.IDENTITY;
      final boolean ownFrontPanel = originalFrontPanel.hasAncestorProduct( originalCabinet );
      if ( ownFrontPanel )
      {
        p2p = originalFrontPanel.getTransformTo( originalCabinet, false );
        // When the front stays with the drawer product, the cabinet-relative transform is moved
        // into drawer coordinates by applying the inverse of the original's box-to-kcs transform.
        if ( keepDrawerFrontWithDrawerProduct )
          p2p = p2p.multiply( original.getBox2kcs().inverse() );
      }
      else
      {
        p2p = originalFrontPanel.getP2p();
      }
      // A front kept with the drawer is parented to this product and counted in its production;
      // otherwise it is parented to the copied cabinet and marked REMOVE by copyPanel.
      _frontPanel.set( copyPanel( ( keepDrawerFrontWithDrawerProduct ) ? getProduct() : kast, p2p, originalFrontPanel, keepDrawerFrontWithDrawerProduct ) );

      // Front hardware is copied only when the front travels with the drawer; a StaticDrawer
      // original supplies its stored front hardware list, any other original has its front panel
      // searched for hardware.
      if ( keepDrawerFrontWithDrawerProduct )
      {
        if ( original instanceof StaticDrawer )
        {
          final StaticDrawer originalStaticDrawer = (StaticDrawer)original;
          for ( final HardwareApplication originalHardwareApplication : originalStaticDrawer.getFrontPanelHardware() )
          {
            copyHardwareApplication( getFrontPanelHardware(), originalCabinet, originalFrontPanel, getFrontPanel(), originalHardwareApplication );
          }
        }
        else
        {
          // A DrawerAreaDrawer's grip is copied first and separately, and is then also offered to
          // the panel search; whether it is added twice depends on what that search finds.
          if ( original instanceof DrawerAreaDrawer )
          {
            final DrawerAreaDrawer originalDrawerAreaDrawer = (DrawerAreaDrawer)original;
            final AccessoryHardwareApplication gripApplication = originalDrawerAreaDrawer.getGripApplication();
            if ( gripApplication != null )
            {
              copyHardwareApplication( getFrontPanelHardware(), originalCabinet, originalFrontPanel, getFrontPanel(), gripApplication );
            }
          }
          copyHardwareApplications( getFrontPanelHardware(), originalCabinet, originalFrontPanel, getFrontPanel() );
        }
      }
    }

    final OptionSupport options = getOptions();
    final AugmentedList<String> optionNames = new AugmentedArrayList<String>();
    final AugmentedList<String> intOptionNames = new AugmentedArrayList<String>();
    final AugmentedList<String> floatOptionNames = new AugmentedArrayList<String>();
    // Options are gathered from the original's option chain, following getDefaults until null, so
    // the first holder of a name wins and later defaults with the same name are skipped. Plain,
    // int and float options keep separate name lists, so one name may appear once in each kind.
    for ( OptionSupport originalOptions = original.getOptions(); originalOptions != null; originalOptions = originalOptions.getDefaults() )
    {

      for ( final Property property : originalOptions.getOptions() )
      {
        final String name = property.getName();
        if ( !optionNames.contains( name ) )
        {
          optionNames.add( name );
          // Each property is cloned with this drawer as owner rather than shared with the
          // original.
          options.getOptions().add( property.clone( this ) );
        }
      }
      for ( final IntProperty intProperty : originalOptions.getIntOptions() )
      {
        final String name = intProperty.getName();
        if ( !intOptionNames.contains( name ) )
        {
          intOptionNames.add( name );
          options.getIntOptions().add( intProperty.clone( this ) );
        }
      }
      for ( final FloatProperty floatProperty : originalOptions.getFloatOptions() )
      {
        final String name = floatProperty.getName();
        if ( !floatOptionNames.contains( name ) )
        {
          floatOptionNames.add( name );
          options.getFloatOptions().add( floatProperty.clone( this ) );
        }
      }
    }
  }

  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Field names must match the names given to the fields in the constructor; unknown names go to
    // the superclass.
    switch ( fieldName )
    {
      case "kcsX1":
        return ( getKcsX1() );

      case "kcsX2":
        return ( getKcsX2() );

      case "kcsY1":
        return ( getKcsY1() );

      case "kcsY2":
        return ( getKcsY2() );

      case "kcsZ1":
        return ( getKcsZ1() );

      case "kcsZ2":
        return ( getKcsZ2() );

      case "voor":
        return ( getVoor() );

      case "aanVoorkant":
        return ( isAanVoorkant() );

      case "achter":
        return ( getAchter() );

      case "leftBorderPanel":
        return ( getLeftBorderPanel() );

      case "rightBorderPanel":
        return ( getRightBorderPanel() );

      case "frontPanel":
        return ( getFrontPanel() );

      case "drawerSystemName":
        return ( getDrawerSystemName() );

      case "innerDrawer":
        return ( isInnerDrawer() );

      case "height":
        return ( getHeight() );

      case "drawerSystem":
        return ( getDrawerSystem() );

      case FRONT_PANEL_HARDWARE:
        return getFrontPanelHardware();

      default:
        return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> skipObjects, final Class<? extends T> baseClass )
  {
    // Besides the superclass objects, the border panels, front panel, drawer system and front
    // hardware are reported as referenced.
    super.getReferencedObjects( result, skipObjects, baseClass );
    getReferencedObjects( result, skipObjects, baseClass, getLeftBorderPanel() );
    getReferencedObjects( result, skipObjects, baseClass, getRightBorderPanel() );
    getReferencedObjects( result, skipObjects, baseClass, getFrontPanel() );
    getReferencedObjects( result, skipObjects, baseClass, getDrawerSystem() );
    getReferencedObjects( result, skipObjects, baseClass, getFrontPanelHardware() );
  }

  /**
   * A static drawer is always top level: it reports no parent.
   */
  @Override
  public nobody getParent()
  {
    return null;
  }

  /**
   * The parent is passed on first and then rejected; any non-null parent ends in an
   * AssertionError.
   */
  @Override
  public void setParent( final RomObject parent )
  {
    super.setParent( parent );
    if ( parent != null )
      throw new AssertionError( "can't have parent" );
  }

  /**
   * Builds a new cabinet owned by this drawer with the original's width, depth and height. A
   * material is copied only when the original has one that differs from the new cabinet's default,
   * so defaults of the product line are left in place.
   */
  public Kast copyCabinet( final Kast originalKast, final ProductLine productLine )
  {
    final Kast kast = new Kast( _model, this );
    kast._productLine.set( productLine );
    kast._breedte.set( originalKast.getBreedte() );
    kast._diepte.set( originalKast.getDiepte() );
    kast._hoogte.set( originalKast.getHoogte() );
    if ( ( originalKast.getHoofdmateriaal() != null ) && ( !originalKast.getHoofdmateriaal().sameAs( kast.getHoofdmateriaal() ) ) )
      kast._hoofdmateriaal.set( originalKast.getHoofdmateriaal().copy( this ) );
    if ( ( originalKast.getShelfMaterial() != null ) && ( !originalKast.getShelfMaterial().sameAs( kast.getShelfMaterial() ) ) )
      kast._shelfMaterial.set( originalKast.getShelfMaterial().copy( this ) );
    if ( ( originalKast.getFrontmateriaal() != null ) && ( !originalKast.getFrontmateriaal().sameAs( kast.getFrontmateriaal() ) ) )
    {
      kast._frontmateriaal.set( originalKast.getFrontmateriaal().copy( this ) );
      kast._frontmateriaal.set( originalKast.getFrontmateriaal().copy( this ) );
    }
    if ( ( originalKast.getInsetFrontMaterial() != null ) && ( !originalKast.getInsetFrontMaterial().sameAs( kast.getInsetFrontMaterial() ) ) )
    {
      kast._insetFrontMaterial.set( originalKast.getInsetFrontMaterial().copy( this ) );
    }
    if ( ( originalKast.getOverlayFrontMaterial() != null ) && ( !originalKast.getOverlayFrontMaterial().sameAs( kast.getOverlayFrontMaterial() ) ) )
    {
      kast._overlayFrontMaterial.set( originalKast.getOverlayFrontMaterial().copy( this ) );
    }
    if ( ( originalKast.getAchterwandmateriaal() != null ) && ( !originalKast.getAchterwandmateriaal().sameAs( kast.getAchterwandmateriaal() ) ) )
      kast._achterwandmateriaal.set( originalKast.getAchterwandmateriaal().copy( this ) );
    return kast;
  }

  public RootDesignPanel copyPanel( final Product parentProduct, final Matrix3D p2p, final DesignPanel originalPanel, final boolean includeInProduct )
  {
    // Builds a new root panel from the original's data and generated operations; the parent
    // product and placement are set afterwards.
    final RootDesignPanel result = new RootDesignPanel( _model, null, null, originalPanel, originalPanel.getGeneratedOperations() );
    result._parentProduct.set( parentProduct );
    result._p2p.set( p2p );
    // A panel not part of the product is kept for display but marked REMOVE so it is left out of
    // production.
    if ( !includeInProduct )
      result._fixedProductionMethod.set( Product.ProductionMethod.REMOVE );
    return result;

  }

  public void copyHardwareApplications( final AugmentedList<HardwareApplication> result, final Kast originalCabinet, final DesignPanel originalPanel, final DesignPanel newPanel )
  {
    final AggregatingVisitor finder = new AggregatingVisitor( _model, null, true, false );
    originalPanel.accept( finder );
    for ( final HardwareApplication application : finder.getHardwareApplications() )
    {
      copyHardwareApplication( result, originalCabinet, originalPanel, newPanel, application );
    }
  }

  public void copyHardwareApplication( final AugmentedList<HardwareApplication> result, final Kast originalCabinet, final DesignPanel originalPanel, final DesignPanel newPanel, final HardwareApplication application )
  {
    // Only applications tied to no panel or to exactly this panel are copied; an application
    // shared with other panels is skipped.
    final AugmentedList<Product> associatedPanels = application.getAssociatedPanels();
    if ( ( associatedPanels.isEmpty() ) || ( ( associatedPanels.size() == 1 ) && ( associatedPanels.get( 0 ) == originalPanel ) ) )
    {
      final boolean ownFrontPanel = application.hasAncestorProduct( originalCabinet );

      Matrix3D p2p;
      // Hardware under the original cabinet is placed by its cabinet transform, turned into drawer
      // coordinates with the inverse of this drawer's box-to-kcs; other hardware keeps its own
      // p2p.
      if ( ownFrontPanel )
      {
        p2p = application.getTransformTo( originalCabinet, false );
        p2p = p2p.multiply( getBox2kcs().inverse() );
      }
      else
      {
        p2p = application.getP2p();
      }

      final FixedHardwareApplication fixedApplication = new FixedHardwareApplication( _model, getProduct(), getProduct(), p2p, application.getHardwareArticle() );
      fixedApplication._dx.set( application.getDx() );
      fixedApplication._dy.set( application.getDy() );
      fixedApplication._dz.set( application.getDz() );

      // The copy is linked to the new panel only when the source had a panel link, so unlinked
      // hardware stays unlinked.
      if ( !associatedPanels.isEmpty() )
        fixedApplication.getAssociatedPanels().add( newPanel );
      result.add( fixedApplication );
    }

  }

  @Override
  public void getBorderPanelsLeftRight( final AugmentedList<DesignPanel> result )
  {
    DesignPanel panel = getLeftBorderPanel();
    if ( panel != null )
      result.add( panel );

    panel = getRightBorderPanel();
    if ( panel != null )
      result.add( panel );

  }

  @Override
  public void acceptDrawerVisitor( final Visitor visitor )
  {
    super.acceptDrawerVisitor( visitor );
    // The front panel and its hardware are visited only when they belong to this drawer product;
    // otherwise the drawer's own visit covers them.
    if ( isKeepDrawerFrontWithDrawerProduct() )
    {
      final DesignPanel frontPanel = getFrontPanel();
      frontPanel.accept( visitor );
      if ( visitor.isInterestedInHardware() )
      {
        for ( final HardwareApplication hardwareApplication : getFrontPanelHardware() )
        {
          visitor.visitHardwareApplication( hardwareApplication );
        }
      }
    }

  }

  @Override
  public boolean deriveCreateProduct()
  {
    // A static drawer always produces its own product.
    return true;
  }

  /**
   * The front stays with the drawer whenever a front panel exists and is not marked REMOVE;
   * copyPanel sets REMOVE only when includeInProduct is false.
   */
  @Override
  public boolean deriveKeepDrawerFrontWithDrawerProduct()
  {
    return ( getFrontPanel() != null ) && ( getFrontPanel().getFixedProductionMethod() != Product.ProductionMethod.REMOVE );
  }

}
