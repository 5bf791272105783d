package com.zallavo.product.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

public class ProductSettings
      extends RomObject
{
   /**
    * Default cabinet construction.
    */
   public final EnumValue<CabinetConstruction> _defaultCabinetConstruction = new EnumValue<>( this, false,
         FieldValue.Protection.EDITABLE, "defaultCabinetConstruction", CabinetConstruction.class );

   /**
    * Default cabinet width.
    * <p>
    * Default value that is derived automatically: 800.0
    */
   public final FloatValue _defaultCabinetWidth = new FloatValue( this, false, FieldValue.Protection.EVALUATED,
         "defaultCabinetWidth" );

   /**
    * Default cabinet height.
    * <p>
    * Default value that is derived automatically: 2000.0
    */
   public final FloatValue _defaultCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EVALUATED,
         "defaultCabinetHeight" );

   /**
    * Default cabinet depth.
    * <p>
    * Default value that is derived automatically: 600.0
    */
   public final FloatValue _defaultCabinetDepth = new FloatValue( this, false, FieldValue.Protection.EVALUATED,
         "defaultCabinetDepth" );

   /**
    * Cabinet height at which cabinets are considered tall cabinets.
    * <p>
    * Derived default value (if needed): 0.0
    */
   public final FloatValue _tallCabinetHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE,
         "tallCabinetHeight" );

   /**
    * Default material for cabinet panels.
    */
   public final ReferenceValue<BoardAndEdgebandMaterial> _defaultMainMaterial = new ReferenceValue<>( this, false,
         FieldValue.Protection.EDITABLE, "defaultMainMaterial" );

   /**
    * Default material for fronts. Derived from the default main material.
    */
   public final ReferenceValue<BoardAndEdgebandMaterial> _defaultFrontMaterial = new ReferenceValue<>( this, false,
         FieldValue.Protection.EDITABLE, "defaultFrontMaterial" );

   /**
    * Determines whether the material type of fronts is fixed.
    * <p>
    * Default value that is derived automatically: false
    */
   public final BooleanValue _fixedFrontMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedFrontMaterialType" );

   /**
    * Determines whether the material thickness of fronts is fixed.
    * <p>
    * Default value that is derived automatically: false
    */
   public final BooleanValue _fixedFrontMaterialThickness = new BooleanValue( this, false,
         FieldValue.Protection.EDITABLE, "fixedFrontMaterialThickness" );

   /**
    * Additional thickness margin to allow in front material when the front material thickness is
    * fixed.
    * <p>
    * Default value that is derived automatically: 0
    */
   public final FloatValue _fixedThicknessMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedThicknessMargin" );

   /**
    * Determines whether the material decor of fronts is fixed.
    * <p>
    * Default value that is derived automatically: false
    */
   public final BooleanValue _fixedFrontMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedFrontMaterialDecor" );

   /**
    * Default material for cabinet backs. Derived from the default main material.
    */
   public final ReferenceValue<BoardAndEdgebandMaterial> _defaultBackMaterial = new ReferenceValue<>( this, false,
         FieldValue.Protection.EDITABLE, "defaultBackMaterial" );

   /**
    * Determines whether the material type of cabinet backs is fixed.
    * <p>
    * Default value that is derived automatically: false
    */
   public final BooleanValue _fixedBackMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedBackMaterialType" );

   /**
    * Determines whether the material thickness of cabinet backs is fixed.
    */
   public final BooleanValue _fixedBackMaterialThickness = new BooleanValue( this, false,
         FieldValue.Protection.EDITABLE, "fixedBackMaterialThickness" );

   /**
    * Determines whether the material decor of cabinet backs is fixed.
    */
   public final BooleanValue _fixedBackMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedBackMaterialDecor" );

   /**
    * Default material for cabinet end panels.
    */
   public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, false,
         FieldValue.Protection.EDITABLE, "defaultEndPanelMaterial" );

   /**
    * Determines whether the material type of cabinet end panels is fixed.
    */
   public final BooleanValue _fixedEndPanelMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE,
         "fixedEndPanelMaterialType" );

   /**
    * Determines whether the material thickness of cabinet end panels is fixed.
    */
   public final BooleanValue _fixedEndPanelMaterialThickness = new BooleanValue( this, false,
         FieldValue.Protection.EDITABLE, "fixedEndPanelMaterialThickness" );

   /**
    * Determines whether the material decor of cabinet end panels is fixed.
    */
   public final BooleanValue _fixedEndPanelMaterialDecor = new BooleanValue( this, false,
         FieldValue.Protection.EDITABLE, "fixedEndPanelMaterialDecor" );

   /**
    * Default front side finish for cabinet panels.
    */
   public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetFrontSideFinish = new EnumValue<>( this, false,
         FieldValue.Protection.EVALUATED, "defaultCabinetFrontSideFinish", PanelSettings.SideFinishType.class );

   /**
    * Default rear side finish for cabinet panels.
    */
   public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRearSideFinish = new EnumValue<>( this, false,
         FieldValue.Protection.EVALUATED, "defaultCabinetRearSideFinish", PanelSettings.SideFinishType.class );

   /**
    * Default top side finish for cabinet panels.
    */
   public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetTopSideFinish = new EnumValue<>( this, false,
         FieldValue.Protection.EVALUATED, "defaultCabinetTopSideFinish", PanelSettings.SideFinishType.class );

   /**
    * Determines whether edgeband is preferred on top by default.
    */
   public final BooleanValue _defaultPreferEdgebandOnTop = new BooleanValue( this, false,
         FieldValue.Protection.EDITABLE, "defaultPreferEdgebandOnTop" );

   /**
    * Top side finish for tall cabinets.
    */
   public final EnumValue<PanelSettings.SideFinishType> _tallCabinetTopSideFinish = new EnumValue<>( this, false,
         FieldValue.Protection.EVALUATED, "tallCabinetTopSideFinish", PanelSettings.SideFinishType.class );

   /**
    * Default bottom side finish for cabinet panels.
    */
   public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetBottomSideFinish = new EnumValue<>( this, false,
         FieldValue.Protection.EVALUATED, "defaultCabinetBottomSideFinish", PanelSettings.SideFinishType.class );

   /**
    * List of sliding door systems that can be applied to an integrated sliding door.
    */
   public final RomAggregation<IntegratedSlidingDoorSystem> _integratedSlidingDoorSystems = new RomAggregation<>( this,
         false, FieldValue.Protection.AUTOMATIC, "integratedSlidingDoorSystems",
         new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

   /**
    * Field name shared by the aggregation below and by code that looks the field up by name, so
    * the two must stay equal.
    */
   public static final String FLAP_SYSTEMS = "flapSystems";

   /**
    * List of available flap systems.
    */
   public final RomAggregation<FlapSystem> _flapSystems = new RomAggregation<>( this, false,
         FieldValue.Protection.AUTOMATIC, FLAP_SYSTEMS,
         new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

   /**
    * Field name shared by the aggregation below and by code that looks the field up by name, so
    * the two must stay equal.
    */
   public static final String HARDWARE_CATALOGS = "hardwareCatalogs";

   /**
    * List of hardware catalogs.
    */
   public final RomAggregation<HardwareCatalog> _hardwareCatalogs = new RomAggregation<>( this, false,
         FieldValue.Protection.AUTOMATIC, HARDWARE_CATALOGS,
         new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

   /**
    * Field name shared by the aggregation below and by code that looks the field up by name, so
    * the two must stay equal.
    */
   public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";

   /**
    * Price components that can be applied to the price of panels.
    */
   public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>( this, false,
         FieldValue.Protection.AUTOMATIC, PANEL_PRICE_COMPONENTS,
         new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

   /**
    * Registers each field with the object. Every field declared here must be added, because a
    * field that is not added is left out of whatever the object does with its field list.
    */
   public ProductSettings(RomModel<?> productSettingsRom)
   {
      super(productSettingsRom);

      addField(_defaultCabinetConstruction);

      addField(_defaultCabinetWidth);
      addField(_defaultCabinetHeight);
      addField(_defaultCabinetDepth);

      addField(_tallCabinetHeight);

      addField(_defaultMainMaterial);
      addField(_defaultFrontMaterial);
      addField(_fixedFrontMaterialType);
      addField(_fixedFrontMaterialThickness);
      addField(_fixedThicknessMargin);
      addField(_fixedFrontMaterialDecor);
      addField(_defaultBackMaterial);
      addField(_fixedBackMaterialType);
      addField(_fixedBackMaterialThickness);
      addField(_fixedBackMaterialDecor);
      addField(_defaultEndPanelMaterial);
      addField(_fixedEndPanelMaterialType);
      addField(_fixedEndPanelMaterialThickness);
      addField(_fixedEndPanelMaterialDecor);

      addField(_defaultCabinetFrontSideFinish);
      addField(_defaultCabinetRearSideFinish);
      addField(_defaultCabinetTopSideFinish);
      addField(_defaultPreferEdgebandOnTop);

      addField(_tallCabinetTopSideFinish);

      addField(_defaultCabinetBottomSideFinish);
      addField(_defaultCabinetLeftSideFinish);
      addField(_defaultCabinetRightSideFinish);
      addField(_rackSystems);
      addField(_preferredDrawerFrontGrain);
      addField(_drawerAreaFrontDistance);
      addField(_drawerAreaInnerDrawerFrontDistance);
      addField(_defaultDrawerAreaWallsEnabled);
      addField(_drawerAreaFillerConnectionSystemName);
      addField(_drawerAreaFillerWidth);
      addField(_drawerAreaFillerMaterialPreference);
      addField(_drawerAreaFixedHeight);
      addField(_drawerAreaMinimumHeight);
      addField(_drawerAreaWallConnectionSystemName);
      addField(_drawerAreaWallSideOffset);
      addField(_drawerAreaWallDepthMargin);
      addField(_drawerAreaWallExtended);
      addField(_drawerAreaFillerFrontOffset);
      addField(_retractableShelfFrontOffset);
      addField(_thinPanelThickness);
      addField(_minimumPanelDistance);
      addField(_shelfTypeChoices);
      addField(_shelfCarrierCountChoices);

      this.addField(this._defaultShelfConnector);
      this.addField(this._defaultShelfCarrierCount);
      this.addField(this._maximumShelfCarrierSpace);
      this.addField(this._disableAlternativeShelfCollisionDetectionThreshold);
      this.addField(this._shelfSideDistance);
      this.addField(this._shelfFrontDistance);
      this.addField(this._fixedShelfFrontDistance);
      this.addField(this._fixedShelfFrontDistanceForOverlayBorder);
      this.addField(this._shelfBackDistance);
      this.addField(this._fixedShelfBackDistance);
      this.addField(this._shelfSidesFinished);
      this.addField(this._maxShelfProtrusionRatio);
      this.addField(this._shelfFixedCarryHeight);

      this.addField(this._wallFrontDistance);
      this.addField(this._wallFrontDistanceForOverlayBorder);
      this.addField(this._wallBackDistance);
      this.addField(this._crossbarPanelWidth);
      this.addField(this._crossbarMaterial);
      this.addField(this._crossbarFrontSideFinish);
      this.addField(this._crossbarInsideFinish);
      this.addField(this._crossbarRearSideFinish);
      this.addField(this._compositeShelfSystems);
      this.addField(this._defaultHorizontalGripOffset);
      this.addField(this._defaultVerticalGripOffset);
      this.addField(this._preferredGripFloorOffset);
      this.addField(this._defaultLegFrontOffset);
      this.addField(this._defaultLegRearOffset);
      this.addField(this._defaultLegSideOffset);
      this.addField(this._suspensionLathCapacity);
      this.addField(this._boundingBoxEdgeband);
      this.addField(this._arbitraryStraightEdgeband);
      this.addField(this._arbitraryArcEdgeband);
      this.addField(this._boundingBoxHorizontalHoleAllowed);
      this.addField(this._coaxialHorizontalHoleAllowed);
      this.addField(this._arbitraryHorizontalHoleAllowed);
      this.addField(this._arbitraryHoleAllowed);
      this.addField(this._userHoleDiameterRanges);
      this.addField(this._defaultVerticalFrontGap);
      this.addField(this._defaultHorizontalFrontGap);
      this.addField(this._defaultVerticalOverlayFrontGap);
      this.addField(this._defaultHorizontalOverlayFrontGap);
      this.addField(this._defaultVerticalInsetFrontGap);
      this.addField(this._defaultHorizontalInsetFrontGap);

      this.addField(this._defaultOuterWallOverlayConnection);
      this.addField(this._defaultOuterWallOverlayFrontGap);
      this.addField(this._defaultOuterWallInsetFrontGap);
      this.addField(this._defaultCeilingOverlayConnection);
      this.addField(this._defaultCeilingOverlayFrontGap);
      this.addField(this._defaultCeilingInsetFrontGap);
      this.addField(this._defaultFloorOverlayConnection);
      this.addField(this._defaultFloorOverlayFrontGap);
      this.addField(this._defaultFloorInsetFrontGap);
      this.addField(this._minimumFrontGap);
      this.addField(this._maximumFrontGap);
      this.addField(this._defaultCenterPanelType);
      this.addField(this._defaultCenterPanelDepth);
      this.addField(this._useFixedCenterPanelConnector);
      this.addField(this._centerPanelConnectionSystemName);
      this.addField(this._defaultTopBorderEnabled);
      this.addField(this._defaultTopBorderHeight);
      this.addField(this._defaultBottomBorderEnabled);
      this.addField(this._defaultBottomBorderHeight);
      this.addField(this._defaultVerticalOverlayConnection);
      this.addField(this._defaultHorizontalOverlayConnection);
      this.addField(this._frontMolds);
      this.addField(this._doubleDoorGap);
      this.addField(this._cabinetRearSystems);
      this.addField(this._defaultCabinetRearSystemName);
      this.addField(this._defaultCornerCabinetRearSystemName);
      this.addField(this._grooveSystems);
      this.addField(this._defaultGrooveSystemName);
      this.addField(this._defaultGrooveSystem);
      this.addField(this._defaultSystemHoleGridDistance);
      this.addField(this._defaultSystemHoleLowerLimit);
      this.addField(this._defaultSystemHoleUpperLimit);
      this.addField(this._defaultSystemHoleDepthPositions);
      this.addField(this._defaultSystemHoleDiameter);
      this.addField(this._defaultSystemHoleDepth);
      this.addField(this._connectionSystems);
      this.addField(this._freeShelfConnectionSystemName);
      this.addField(this._connectedShelfConnectionSystemName);
      this.addField(this._innerWallConnectionSystemName);
      this.addField(this._hingeSystems);
      this.addField(this._frontDrawerSystems);
      this.addField(this._innerDrawerSystems);
      this.addField(this._damperSystems);
      this.addField(this._drawerAreaSystems);
      this.addField(this._retractableShelfSystems);
      this.addField(this._wardrobeSystem);
      this.addField(this._wallMountingSystem);
      this.addField(this._edgebandBelowDecor);
      this.addField(this._legacyFixedFrontConnectionLogic);
      this.addField(this._integratedSlidingDoorSystems);
      this.addField(this._flapSystems);
      this.addField(this._hardwareCatalogs);
      this.addField(this._panelPriceComponents);
   }

   /**
    * Creates settings that share the model of the given parent, if any, and initializes them from
    * that parent.
    */
   public ProductSettings(RomModel<?> productSettingsRom, @Nullable RomObject parent)
   {
      // When a parent is given, its model is used and the productSettingsRom argument is ignored,
      // so the new settings always share the parent's model before init copies its values.
      this(parent != null ? parent.getROM() : productSettingsRom);
      init(parent);
   }

   @Override
   protected void check()
         throws RomException
   {
      super.check();

      // These checks run after the inherited check, so failures in the base object are reported
      // before failures in any of these fields.
      check_defaultShelfCarrierCount();
      check_defaultVerticalFrontGap();
      check_defaultHorizontalFrontGap();
      check_defaultVerticalOverlayConnection();
      check_defaultHorizontalOverlayConnection();
   }

   /**
    * Possible connection types.
    */
   public enum ConnectionType
   {
      OVERLAY,

      HALF_OVERLAY,

      INSET,

      GROOVE,

      MITER,

      GROOVE_FRONT,

      GROOVE_REAR,
   }

   /**
    * All types for verbinders allowed.
    */
   public enum Verbinder
   {
      VAST,

      VRIJ,

      DEMONTABEL
   }

   /**
    * How center panels are placed in a cabinet: none, one, or two.
    */
   public static enum CenterPanelType
   {
      NONE,
      SINGLE,
      DOUBLE
   }

   /**
    * Returns the default cabinet construction, deriving it when needed.
    *
    * @return Default cabinet construction.
    */
   public CabinetConstruction getDefaultCabinetConstruction()
   {
      // The stored value is used as long as no update is needed. Otherwise the derived value is
      // stored through setDerived and returned.
      if ( !_defaultCabinetConstruction.needUpdate() )
      {
         return _defaultCabinetConstruction.get();
      }
      return _defaultCabinetConstruction.setDerived( deriveDefaultCabinetConstruction() );
   }

   /**
    * Returns the derived default cabinet construction.
    *
    * @return Default cabinet construction.
    */
   public CabinetConstruction deriveDefaultCabinetConstruction()
   {
      // Without an explicit setting, cabinets use vertical construction.
      return CabinetConstruction.VERTICAL;
   }

   /**
    * Sets the default cabinet construction.
    *
    * @param defaultCabinetConstruction Default cabinet construction.
    *
    * @see #deriveDefaultCabinetConstruction()
    */
   public void setDefaultCabinetConstruction( final CabinetConstruction defaultCabinetConstruction )
   {
      _defaultCabinetConstruction.set( defaultCabinetConstruction );
   }

   /**
    * Returns the default cabinet width. An evaluated value takes precedence; otherwise a non-explicit
    * value is derived when a context is given or an update is needed.
    *
    * @param context Product context.
    *
    * @return Default cabinet width.
    */
   public double getDefaultCabinetWidth( Product context )
   {
      // An evaluated width is computed from the context on each call and never stored, so it
      // overrides both explicit and derived values.
      if ( _defaultCabinetWidth.isEvaluated() )
      {
         // The context is passed through as given, including null, so callers without a product
         // context get whatever the evaluation yields for null.
         return _defaultCabinetWidth.evaluate( context ).doubleValue();
      }
      // An explicit value is never re-derived. Otherwise a non-null context forces re-derivation
      // on every call, because the derived width may depend on that context, while a null context
      // only derives when the field reports it needs an update.
      if ( !_defaultCabinetWidth.isExplicit() && ( context != null || _defaultCabinetWidth.needUpdate() ) )
      {
         // setDerived stores the derived width and returns it, so a later call with a null context
         // returns this cached value from get() until an update is needed again.
         return _defaultCabinetWidth.setDerived( deriveDefaultCabinetWidth( context ) );
      }
      return _defaultCabinetWidth.get();
   }

   /**
    * Returns the derived default cabinet width.
    *
    * @param context Product context.
    *
    * @return Default cabinet width.
    */
   public double deriveDefaultCabinetWidth( Product context )
   {
      // The derived width ignores the context and is always 800.0.
      return 800.0;
   }

   public void setDefaultCabinetWidth( final double defaultCabinetWidth )
   {
      _defaultCabinetWidth.set( defaultCabinetWidth );
   }

   public double getDefaultCabinetHeight( Product context )
   {
      if ( _defaultCabinetHeight.isEvaluated() )
      {
         return _defaultCabinetHeight.evaluate( context ).doubleValue();
      }
      // Same precedence as the width: an evaluated value comes first, then re-derivation for a
      // non-explicit value when a context is given or an update is needed, and otherwise the
      // stored value.
      if ( !_defaultCabinetHeight.isExplicit() && ( context != null || _defaultCabinetHeight.needUpdate() ) )
      {
         return _defaultCabinetHeight.setDerived( deriveDefaultCabinetHeight( context ) );
      }
      return _defaultCabinetHeight.get();
   }

   public double deriveDefaultCabinetHeight( Product context )
   {
      // The derived height ignores the context and is always 2000.0.
      return 2000.0;
   }

   public void setDefaultCabinetHeight( final double defaultCabinetHeight )
   {
      _defaultCabinetHeight.set( defaultCabinetHeight );
   }

   public double getDefaultCabinetDepth( Product context )
   {
      if ( _defaultCabinetDepth.isEvaluated() )
      {
         return _defaultCabinetDepth.evaluate( context ).doubleValue();
      }
      // Same precedence as the width and height: an evaluated value comes first, then
      // re-derivation for a non-explicit value when a context is given or an update is needed.
      if ( !_defaultCabinetDepth.isExplicit() && ( context != null || _defaultCabinetDepth.needUpdate() ) )
      {
         return _defaultCabinetDepth.setDerived( deriveDefaultCabinetDepth( context ) );
      }
      return _defaultCabinetDepth.get();
   }

   public double deriveDefaultCabinetDepth( Product context )
   {
      // The derived depth ignores the context and is always 600.0.
      return 600.0;
   }

   public void setDefaultCabinetDepth( final double defaultCabinetDepth )
   {
      _defaultCabinetDepth.set( defaultCabinetDepth );
   }

   /**
    * Returns the stored tall cabinet height, deriving and storing it first when an update is
    * needed.
    */
   public double getTallCabinetHeight()
   {
      if ( !_tallCabinetHeight.needUpdate() )
      {
         return _tallCabinetHeight.get();
      }
      return _tallCabinetHeight.setDerived( deriveTallCabinetHeight() );
   }

   public double deriveTallCabinetHeight()
   {
      // The derived tall cabinet height is 0.0. With that threshold every cabinet height is at or
      // above it.
      return 0.0;
   }

   public void setTallCabinetHeight( final double tallCabinetHeight )
   {
      _tallCabinetHeight.set( tallCabinetHeight );
   }

   /**
    * Returns the stored main material, deriving and storing it first when an update is needed. The
    * result may be null.
    */
   public BoardAndEdgebandMaterial getDefaultMainMaterial()
   {
      if ( !_defaultMainMaterial.needUpdate() )
      {
         return _defaultMainMaterial.get();
      }
      return _defaultMainMaterial.setDerived( deriveDefaultMainMaterial() );
   }

   public BoardAndEdgebandMaterial deriveDefaultMainMaterial()
   {
      // With no explicit main material, the derived value is null. The front and back materials
      // then derive to null as well.
      return null;
   }

   public void setDefaultMainMaterial( final BoardAndEdgebandMaterial defaultMainMaterial )
   {
      _defaultMainMaterial.set( defaultMainMaterial );
   }

   /**
    * Returns the stored front material. When an update is needed, it derives the value from the
    * main material and stores it.
    */
   public BoardAndEdgebandMaterial getDefaultFrontMaterial()
   {
      if ( !_defaultFrontMaterial.needUpdate() )
      {
         return _defaultFrontMaterial.get();
      }
      return _defaultFrontMaterial.setDerived( deriveDefaultFrontMaterial() );
   }

   public BoardAndEdgebandMaterial deriveDefaultFrontMaterial()
   {
      // The front material follows the main material through its getter. This can derive and store
      // the main material first, and it yields null while the main material derives to null.
      return getDefaultMainMaterial();
   }

   public void setDefaultFrontMaterial( final BoardAndEdgebandMaterial defaultFrontMaterial )
   {
      _defaultFrontMaterial.set( defaultFrontMaterial );
   }

   public boolean isFixedFrontMaterialType()
   {
      if ( !_fixedFrontMaterialType.needUpdate() )
      {
         return _fixedFrontMaterialType.get();
      }
      return _fixedFrontMaterialType.setDerived( deriveFixedFrontMaterialType() );
   }

   public boolean deriveFixedFrontMaterialType()
   {
      return false;
   }

   public void setFixedFrontMaterialType( final boolean fixedFrontMaterialType )
   {
      _fixedFrontMaterialType.set( fixedFrontMaterialType );
   }

   public boolean isFixedFrontMaterialThickness()
   {
      if ( !_fixedFrontMaterialThickness.needUpdate() )
      {
         return _fixedFrontMaterialThickness.get();
      }
      return _fixedFrontMaterialThickness.setDerived( deriveFixedFrontMaterialThickness() );
   }

   public boolean deriveFixedFrontMaterialThickness()
   {
      return false;
   }

   public void setFixedFrontMaterialThickness( final boolean fixedFrontMaterialThickness )
   {
      _fixedFrontMaterialThickness.set( fixedFrontMaterialThickness );
   }

   /**
    * Returns the extra thickness margin allowed for fixed-thickness fronts. The derived margin is
    * 0.0, which allows no extra thickness.
    */
   public double getFixedThicknessMargin()
   {
      if ( !_fixedThicknessMargin.needUpdate() )
      {
         return _fixedThicknessMargin.get();
      }
      return _fixedThicknessMargin.setDerived( deriveFixedThicknessMargin() );
   }

   public double deriveFixedThicknessMargin()
   {
      return 0.0;
   }

   public void setFixedThicknessMargin( final double fixedThicknessMargin )
   {
      _fixedThicknessMargin.set( fixedThicknessMargin );
   }

   public boolean isFixedFrontMaterialDecor()
   {
      if ( !_fixedFrontMaterialDecor.needUpdate() )
      {
         return _fixedFrontMaterialDecor.get();
      }
      return _fixedFrontMaterialDecor.setDerived( deriveFixedFrontMaterialDecor() );
   }

   public boolean deriveFixedFrontMaterialDecor()
   {
      return false;
   }

   public void setFixedFrontMaterialDecor( final boolean fixedFrontMaterialDecor )
   {
      _fixedFrontMaterialDecor.set( fixedFrontMaterialDecor );
   }

   /**
    * Returns the stored back material. When an update is needed, it derives the value from the
    * main material and stores it.
    */
   public BoardAndEdgebandMaterial getDefaultBackMaterial()
   {
      if ( !_defaultBackMaterial.needUpdate() )
      {
         return _defaultBackMaterial.get();
      }
      return _defaultBackMaterial.setDerived( deriveDefaultBackMaterial() );
   }

   public BoardAndEdgebandMaterial deriveDefaultBackMaterial()
   {
      // The back material follows the main material in the same way as the front material, so both
      // stay equal to the main material until either is set on its own.
      return getDefaultMainMaterial();
   }

   public void setDefaultBackMaterial( final BoardAndEdgebandMaterial defaultBackMaterial )
   {
      _defaultBackMaterial.set( defaultBackMaterial );
   }

   public boolean isFixedBackMaterialType()
   {
      if ( !_fixedBackMaterialType.needUpdate() )
      {
         return _fixedBackMaterialType.get();
      }
      return _fixedBackMaterialType.setDerived( deriveFixedBackMaterialType() );
   }

   public boolean deriveFixedBackMaterialType()
   {
      return false;
   }
}
