/*
 * Models a drawer front panel whose parent is a DrawerAreaDrawer, with each property derived from
 * that drawer or from the drawer area above it. Every getter returns the stored field value unless
 * `needUpdate()` reports it stale, and otherwise recomputes it through the matching derive method
 * and stores it with `setDerived`. Size, material and placement come from the parent drawer, and
 * `isKeepDrawerFrontWithDrawerProduct` decides both the owning product and the placement matrix.
 * `check()` adds a size test against the drawer system's front limits to the base checks, and
 * `getFieldValue` exposes the added fields by name.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Drawer front panel in a drawer area.
 */
public class DrawerAreaDrawerFrontPanel
  extends Paneel
{
  /**
   * The same name constant is used both to build the field and as the `getFieldValue` case, so the
   * two stay in step.
   */
  @NonNls
  public static final String DRAWER_AREA = "drawerArea";

  /**
   * Holds the drawer area two levels up, filled only on demand by `getDrawerArea()`.
   */
  public final ReferenceValue<DrawerArea> _drawerArea = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DRAWER_AREA );

  @NonNls
  public static final String DRAWER_SYSTEM_NAME = "drawerSystemName";

  public final StringValue _drawerSystemName = new StringValue( this, false, FieldValue.Protection.DERIVED, DRAWER_SYSTEM_NAME );

  @NonNls
  public static final String OVERLAY = "overlay";

  public final BooleanValue _overlay = new BooleanValue( this, false, FieldValue.Protection.DERIVED, OVERLAY );

  /**
   * These four names appear only as string literals here and again in `getFieldValue`, so a rename
   * must change both places.
   */
  public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED,
                                                                                                 "leftSideFinishSetting", PanelSettings.SideFinishType.class );
  public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED,
                                                                                                  "rightSideFinishSetting", PanelSettings.SideFinishType.class );
  public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED,
                                                                                                  "frontSideFinishSetting", PanelSettings.SideFinishType.class );
  public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED,
                                                                                                 "rearSideFinishSetting", PanelSettings.SideFinishType.class );

  /**
   * Construct model-level object.
   *
   * @param model Data model for new object.
   */
  public DrawerAreaDrawerFrontPanel( @NotNull final RomModel<?> model )
  {
    super( model );
    // Registers each field declared in this class with the base object, after the base constructor
    // has set up its own fields.
    addField( _drawerArea );
    addField( _drawerSystemName );
    addField( _overlay );

    addField( _leftSideFinishSetting  );
    addField( _rightSideFinishSetting  );
    addField( _frontSideFinishSetting  );
    addField( _rearSideFinishSetting  );
  }

  /**
   * Create model-level object.
   *
   * @param model  Data model for new object.
   * @param parent Parent of new object.
   */
  public DrawerAreaDrawerFrontPanel( @NotNull final RomModel<?> model, @Nullable final DrawerAreaDrawer parent )
  {
    // A non-null parent supplies its own model through `getROM()`, ignoring the model argument.
    // `init` runs only after the chained constructor has registered all fields.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void check()
    throws RomException
  {
    // Base checks run first, and if they throw, the front size is never checked.
    super.check();

    check_frontSize();
  }

  /**
   * The drawer area in which this panel is located.
   *
   * @return Drawer area.
   */
  public DrawerArea getDrawerArea()
  {
    // A field that is not stale returns its stored value without recomputing. Otherwise the
    // derived value is stored, and the result of `setDerived` is returned.
    if ( !_drawerArea.needUpdate() )
      return _drawerArea.get();

    return _drawerArea.setDerived( deriveDrawerArea() );
  }

  /**
   * @return Newly derived drawer area.
   */
  public DrawerArea deriveDrawerArea()
  {
    // Derived from grandparent:
    return getParent().getParent();
  }

  /**
   * Name of the drawer system that the drawer front is compatible with.
   *
   * @return Drawer system used for this drawer front.
   */
  public String getDrawerSystemName()
  {
    // The same stale-or-stored pattern applies, here taking the system name from the parent
    // drawer.
    if ( !_drawerSystemName.needUpdate() )
      return _drawerSystemName.get();

    return _drawerSystemName.setDerived( deriveDrawerSystemName() );
  }

  /**
   * @return Newly derived drawer front drawer system.
   */
  public String deriveDrawerSystemName()
  {
    // Derived from parent:
    return getParent().getDrawerSystemName();
  }

  /**
   * Whether the drawer front is a overlay or inset drawer front.
   *
   * @return Overlay flag.
   */
  public boolean isOverlay()
  {
    // The flag is cached like the others, so a front that changes its inset state shows up only
    // once this field is marked stale.
    if ( !_overlay.needUpdate() )
      return _overlay.get();

    return _overlay.setDerived( deriveOverlay() );
  }

  /**
   * @return Newly derived overlay flag.
   */
  public boolean deriveOverlay()
  {
    // The result is false when the drawer has no front object, so such a panel is treated as
    // inset. It is true only when a front exists and that front's parent is not `isInliggend()`.
    final DrawerAreaDrawer drawer = getParent();
    final DrawerAreaDrawerFront front = drawer.getFront();
    return ( front != null ) && !front.getParent().isInliggend();
  }

  /**
   * Each of the four side finish getters caches a value whose derive method always returns
   * DEFAULT.
   */
  @Override
  public PanelSettings.SideFinishType getLeftSideFinishSetting()
  {
    if ( !_leftSideFinishSetting.needUpdate() )
      return _leftSideFinishSetting.get();

    return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
  }

  /**
   * @return Newly derived finish method (Default).
   */
  public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
  {
    // Default value:
    return PanelSettings.SideFinishType.DEFAULT;
  }

  @Override
  public PanelSettings.SideFinishType getRightSideFinishSetting()
  {
    if ( !_rightSideFinishSetting.needUpdate() )
      return _rightSideFinishSetting.get();

    return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
  }

  /**
   * @return Newly derived finish method (Default).
   */
  public PanelSettings.SideFinishType deriveRightSideFinishSetting()
  {
    // Default value:
    return PanelSettings.SideFinishType.DEFAULT;
  }

  @Override
  public PanelSettings.SideFinishType getFrontSideFinishSetting()
  {
    if ( !_frontSideFinishSetting.needUpdate() )
      return _frontSideFinishSetting.get();

    return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
  }

  /**
   * @return Newly derived finish method (Default).
   */
  public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
  {
    // Default value:
    return PanelSettings.SideFinishType.DEFAULT;
  }

  @Override
  public PanelSettings.SideFinishType getRearSideFinishSetting()
  {
    if ( !_rearSideFinishSetting.needUpdate() )
      return _rearSideFinishSetting.get();

    return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
  }

  /**
   * @return Newly derived finish method (Default).
   */
  public PanelSettings.SideFinishType deriveRearSideFinishSetting()
  {
    // Default value:
    return PanelSettings.SideFinishType.DEFAULT;
  }

  /**
   * Initialize our state from a parent object.
   *
   * @param parent Parent this data object belongs to.
   */
  protected void init( @NotNull final DrawerAreaDrawer parent )
  {
    // Only delegates to the base `init`, but narrows the accepted parent to DrawerAreaDrawer.
    super.init( parent );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
    throws NoSuchFieldException
  {
    // Names not matched here fall through to the base class, which may throw NoSuchFieldException.
    // The boolean from `isOverlay()` is returned boxed.
    switch ( fieldName )
    {
      case DRAWER_AREA  : return getDrawerArea();
      case DRAWER_SYSTEM_NAME  : return getDrawerSystemName();
      case OVERLAY : return isOverlay();
      case "leftSideFinishSetting"  : return getLeftSideFinishSetting();
      case "rightSideFinishSetting"  : return getRightSideFinishSetting();
      case "frontSideFinishSetting"  : return getFrontSideFinishSetting();
      case "rearSideFinishSetting"  : return getRearSideFinishSetting();
    }

    return super.getFieldValue( fieldName );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @NotNull final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // Adds the drawer area after the base references, and may derive it first if it is stale.
    getReferencedObjects( result, visited, filter, getDrawerArea() );
  }

  @NotNull
  @Override
  public DrawerAreaDrawer getParent()
  {
    // The parent must be a DrawerAreaDrawer; any other parent makes this cast throw
    // ClassCastException.
    return (DrawerAreaDrawer)super.getParent();
  }

  @NotNull
  @Override
  public Material getMaterial( @Nullable final String selection )
  {
    // Material lookup is delegated to the parent drawer, passing null and 0.0 along with the
    // selection.
    return getParent().getPanelMaterial( null, selection, 0.0 );
  }

  @NotNull
  @Override
  public Panel.Type derivePanelType()
  {
    return Panel.Type.DRAWER_FRONT;
  }

  @NotNull
  @Override
  public Orientatie deriveOrientatie()
  {
    return Orientatie.FRONTAAL;
  }

  /**
   * The six initial bounds each come from the parent's front coordinate of the same axis and end,
   * for example X1 from `getFrontX1()`.
   */
  @Override
  public double deriveInitialKcsX1()
  {
    return getParent().getFrontX1();
  }

  @Override
  public double deriveInitialKcsX2()
  {
    return getParent().getFrontX2();
  }

  @Override
  public double deriveInitialKcsY1()
  {
    return getParent().getFrontY1();
  }

  @Override
  public double deriveInitialKcsY2()
  {
    return getParent().getFrontY2();
  }

  @Override
  public double deriveInitialKcsZ1()
  {
    return getParent().getFrontZ1();
  }

  @Override
  public double deriveInitialKcsZ2()
  {
    return getParent().getFrontZ2();
  }

  @NotNull
  @Override
  public Product deriveParentProduct()
  {
    final DrawerAreaDrawer drawer = getParent();
    // The owner is the drawer's own product when the front stays with it, and otherwise the
    // cabinet returned by `getKast()`.
    return drawer.isKeepDrawerFrontWithDrawerProduct() ? drawer.getProduct() : drawer.getKast();
  }

  @NotNull
  @Override
  public Matrix3D deriveP2p()
  {
    final DrawerAreaDrawer drawer = getParent();
    // When the front stays with the drawer product, the base matrix is multiplied by the inverse
    // of the drawer's `getBox2kcs()`, matching the drawer product chosen in `deriveParentProduct`.
    return drawer.isKeepDrawerFrontWithDrawerProduct()
           ? super.deriveP2p().multiply( drawer.getBox2kcs().inverse() )
           : super.deriveP2p();
  }

  @Override
  public Matrix3D deriveVisualP2p()
  {
    final DrawerAreaDrawer drawer = getParent();
    // In the kept case this reuses the cached `getP2p()`. Otherwise it builds on a fresh base
    // `deriveP2p()` combined with the drawer's open transform, not on the cached matrix.
    return drawer.isKeepDrawerFrontWithDrawerProduct()
           ? getP2p()
           : super.deriveP2p().multiply( drawer.getOpenTransform() );
  }

  @Nullable
  @Override
  public Material deriveMaterial()
  {
    // An overlay front uses the cabinet's overlay material, with no fallback if that is null. An
    // inset inner drawer with a drawer system first tries the system's preferred material. Any
    // inset front still without a material takes the cabinet's inset front material.
    Material result = null;
    if ( isOverlay() )
    {
      result = getCabinet().getOverlayFrontMaterial();
    }
    else
    {
      final DrawerAreaDrawer drawer = getParent();
      if ( drawer.isInnerDrawer() )
      {
        final FrontDrawerSystem drawerSystem = drawer.getDrawerSystem();

        if ( drawerSystem != null )
          result = getMaterial( drawerSystem.getInnerDrawerFrontMaterialPreference( this ) );
      }

      if ( result == null )
        result = getCabinet().getInsetFrontMaterial();
    }

    return result;
  }

  @Nullable
  @Override
  public DesignMaterials deriveDesignMaterials()
  {
    // An overlay front gets overlay materials. An inset inner drawer gets null, whereas
    // `deriveMaterial` can still fall back to the inset material. Any other inset front gets the
    // inset front materials.
    return isOverlay()
           ? getCabinet().getOverlayFrontMaterials()
           : ( getParent().isInnerDrawer() ? null : getCabinet().getInsetFrontMaterials() );
  }

  @Nullable
  @Override
  public DesignMaterials deriveExtraDesignMaterials()
  {
    // Extra materials come from the cabinet for every front, whatever its overlay or inner state.
    return getCabinet().getFrontExtraMaterials();
  }

  @NotNull
  @Override
  public Grain derivePreferredGrain()
  {
    final ProductSettings productSettings = getProductSettings();
    // Missing product settings give VERTICAL grain.
    return ( productSettings != null ) ? productSettings.getPreferredDrawerFrontGrain() : Grain.VERTICAL;
  }

  @NotNull
  @Override
  public Zichtzijde deriveZichtzijde()
  {
    return Zichtzijde.BOVEN;
  }

  /**
   * Check that front size is within the limits of the drawer system specification.
   *
   * @throws RomException on errors in dimensions.
   */
  public void check_frontSize()
    throws RomException
  {
    final DrawerAreaDrawer drawer = getParent();
    // Without a drawer system, no size limits are checked at all.
    final FrontDrawerSystem drawerSystem = drawer.getDrawerSystem();

    if ( drawerSystem != null )
    {
      // Width is taken along x and height along z; they are compared with the x and y components
      // of the limit vectors.
      final double dx = this.getKcsX2() - this.getKcsX1();
      final double dz = this.getKcsZ2() - this.getKcsZ1();

      final Vector3D minSize = drawerSystem.getMinimumFrontSize( drawer );
      // The minimum is always enforced. For example, a minimum of (200, 100) and a panel of 180 by
      // 150 throws, because 180 is less than 200.
      if ( ( dx < minSize.x ) || ( dz < minSize.y ) )
        throw new RomException( this, 1, "checkDrawerFrontSizeMin", _model.formatLength( minSize.x, minSize.y ), _model.formatLength( dx, dz ) );

      final Vector3D maxSize = drawerSystem.getMaximumFrontSize( drawer );
      // A maximum component of zero or less disables that limit. For example, a maximum of (600,
      // 0) rejects a width of 650 but accepts any height.
      if ( ( ( ( maxSize.x > 0.0 ) && ( dx > maxSize.x ) ) || ( ( maxSize.y > 0.0 ) && ( dz > maxSize.y ) ) ) )
        throw new RomException( this, 1, "checkDrawerFrontSizeMax", _model.formatLength( maxSize.x, maxSize.y ), _model.formatLength( dx, dz ) );
    }
  }
}
