/*
 * Abstract cabinet panel that works out its own position, size, outline and edge finishing from
 * its parent object and from the cabinet's cutting planes. Each property is a ROM field: its
 * getter returns the stored value unless the field reports needUpdate, and then calls the matching
 * derive method and stores the result with setDerived. Coordinates go from the parent's KCS limits
 * into the initial KCS fields, then through calculateKcs into a/b pairs, then into the final KCS
 * limits, and from there into dx/dy, the p2p matrix, the outline and the side finishes. Subclasses
 * must supply the four side finish settings and may override any derive method; getFieldValue
 * exposes the same values by field name.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for panels in a cabinet.
 *
 */
public abstract class Paneel
extends BasicDesignPanel
{
  /**
   * Derived reference to the cabinet that owns this panel; getCabinet fills it from the parent's
   * getKast and caches it, and most other derivations read the cabinet through it.
   */
  public static final String CABINET = "cabinet";
  public final ReferenceValue<Kast> _cabinet = new ReferenceValue<Kast>( this, true, FieldValue.Protection.DERIVED, CABINET );

  //
  // Product fields.
  //

  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );
  /**
   * Product line, looked up through the parent product (which deriveParentProduct sets to the
   * cabinet); it is an external reference, so getReferencedObjects does not walk it.
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );
  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  //
  // DesignPanel fields.
  //

  public static final String ORIENTATIE = "orientatie";
  /**
   * Orientation decides which cabinet axis is the panel thickness: calculateKcs keeps the X sides
   * fixed for VERTICAAL, the Y sides for FRONTAAL and the Z sides for HORIZONTAAL, and deriveDx,
   * deriveDy, deriveP2p and deriveOutline pick their axes from it.
   */
  public final EnumValue<Orientatie> _orientatie = new EnumValue<Orientatie>( this, false, FieldValue.Protection.DERIVED, ORIENTATIE, Orientatie.class );
  public static final String INITIAL_KCS_X1 = "initialKcsX1";
  /**
   * The six initial KCS values copy the parent's KCS limits and are the starting point that
   * calculateKcs narrows with cutting planes; they are also the Z, X or Y levels at which slanted
   * planes are intersected.
   */
  public final FloatValue _initialKcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_X1 );
  public static final String INITIAL_KCS_Y1 = "initialKcsY1";
  public final FloatValue _initialKcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_Y1 );
  public static final String INITIAL_KCS_Z1 = "initialKcsZ1";
  public final FloatValue _initialKcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_Z1 );
  public static final String INITIAL_KCS_X2 = "initialKcsX2";
  public final FloatValue _initialKcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_X2 );
  public static final String INITIAL_KCS_Y2 = "initialKcsY2";
  public final FloatValue _initialKcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_Y2 );
  public static final String INITIAL_KCS_Z2 = "initialKcsZ2";
  public final FloatValue _initialKcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, INITIAL_KCS_Z2 );

  /**
   * Final KCS limits of the panel; each one picks one value of its a/b pair below, depending on
   * the beveled edge handling.
   */
  public static final String KCS_X1 = "kcsX1";
  public final FloatValue _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X1 );
  public static final String KCS_Y1 = "kcsY1";
  public final FloatValue _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y1 );
  public static final String KCS_Z1 = "kcsZ1";
  public final FloatValue _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z1 );
  public static final String KCS_X2 = "kcsX2";
  public final FloatValue _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X2 );
  public static final String KCS_Y2 = "kcsY2";
  public final FloatValue _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y2 );
  public static final String KCS_Z2 = "kcsZ2";
  public final FloatValue _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z2 );

  /**
   * Each a/b pair holds one side's KCS coordinate, with a taken at the lower intersection level
   * and b at the upper one (the upper flag of calculateKcs); they differ only when a slanted
   * cutting plane touches that side.
   */
  public static final String KCS_X1A = "kcsX1a";
  public final FloatValue _kcsX1a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X1A );
  public static final String KCS_X1B = "kcsX1b";
  public final FloatValue _kcsX1b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X1B );
  public static final String KCS_Y1A = "kcsY1a";
  public final FloatValue _kcsY1a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y1A );
  public static final String KCS_Y1B = "kcsY1b";
  public final FloatValue _kcsY1b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y1B );
  public static final String KCS_Z1A = "kcsZ1a";
  public final FloatValue _kcsZ1a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z1A );
  public static final String KCS_Z1B = "kcsZ1b";
  public final FloatValue _kcsZ1b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z1B );
  public static final String KCS_X2A = "kcsX2a";
  public final FloatValue _kcsX2a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X2A );
  public static final String KCS_X2B = "kcsX2b";
  public final FloatValue _kcsX2b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_X2B );
  public static final String KCS_Y2A = "kcsY2a";
  public final FloatValue _kcsY2a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y2A );
  public static final String KCS_Y2B = "kcsY2b";
  public final FloatValue _kcsY2b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Y2B );
  public static final String KCS_Z2A = "kcsZ2a";
  public final FloatValue _kcsZ2a = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z2A );
  public static final String KCS_Z2B = "kcsZ2b";
  public final FloatValue _kcsZ2b = new FloatValue( this, false, FieldValue.Protection.DERIVED, KCS_Z2B );

  /**
   * Panel bounds in panel coordinates, from the origin to (dx, dy, dz); p2p places this box in the
   * cabinet.
   */
  public static final String PCS_BOUNDS = "pcsBounds";
  public final Bounds3dValue _pcsBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, PCS_BOUNDS );
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
  /**
   * Transform from panel coordinates to cabinet KCS coordinates, built by deriveP2p from the
   * orientation and the final KCS limits.
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Materials are taken from the cabinet's main materials unless the field is set to something
   * else.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );


  /**
   * True only when the panel's board material type exists and demands edgeband; it forces side
   * finish preferences of NONE up to DEFAULT.
   */
  public static final String EDGEBAND_REQUIRED = "edgebandRequired";
  public final BooleanValue _edgebandRequired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EDGEBAND_REQUIRED );
  /**
   * The four possible flags all derive to true here; subclasses override them to forbid a finish
   * on a side unless edgeband is required.
   */
  public static final String LEFT_SIDE_FINISH_POSSIBLE = "leftSideFinishPossible";
  public final BooleanValue _leftSideFinishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_FINISH_POSSIBLE );
  /**
   * The four preference fields are EDITABLE: an explicit value from the setter overrides the one
   * derived from the subclass setting.
   */
  public static final String LEFT_SIDE_FINISH_PREFERENCE = "leftSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, LEFT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );
  /**
   * The SETTING names have no field in this class; their values come from the abstract
   * get...SideFinishSetting methods.
   */
  public static final String LEFT_SIDE_FINISH_SETTING = "leftSideFinishSetting";
  public static final String RIGHT_SIDE_FINISH_POSSIBLE = "rightSideFinishPossible";
  public final BooleanValue _rightSideFinishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_FINISH_POSSIBLE );
  public static final String RIGHT_SIDE_FINISH_PREFERENCE = "rightSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, RIGHT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );
  public static final String RIGHT_SIDE_FINISH_SETTING = "rightSideFinishSetting";
  public static final String FRONT_SIDE_FINISH_POSSIBLE = "frontSideFinishPossible";
  public final BooleanValue _frontSideFinishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FRONT_SIDE_FINISH_POSSIBLE );
  public static final String FRONT_SIDE_FINISH_PREFERENCE = "frontSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, FRONT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );
  public static final String FRONT_SIDE_FINISH_SETTING = "frontSideFinishSetting";
  public static final String REAR_SIDE_FINISH_POSSIBLE = "rearSideFinishPossible";
  public final BooleanValue _rearSideFinishPossible = new BooleanValue( this, false, FieldValue.Protection.DERIVED, REAR_SIDE_FINISH_POSSIBLE );
  public static final String REAR_SIDE_FINISH_PREFERENCE = "rearSideFinishPreference";
  public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, REAR_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );
  public static final String REAR_SIDE_FINISH_SETTING = "rearSideFinishSetting";

  /**
   * Accessories held by this panel; the list is filled in place by deriveAccessoires and edited by
   * the add and remove methods further down.
   */
  public static final String ACCESSOIRES = "accessoires";
  public final RomAggregation<Accessoire> _accessoires = new RomAggregation<Accessoire>( this, false, FieldValue.Protection.AUTOMATIC, ACCESSOIRES, new ReferenceValue<Accessoire>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
  /**
   * Records whether accessories were removed by hand: the removal methods set it to true,
   * nieuwAccessoire sets it back to false, and it derives to false.
   */
  public static final String ACCESSORIES_REMOVED = "accessoriesRemoved";
  public final BooleanValue _accessoriesRemoved = new BooleanValue( this, false, FieldValue.Protection.AUTOMATIC, ACCESSORIES_REMOVED );

  /**
   * Editable field for the Zichtzijde value; it derives to GEEN when nothing is set.
   */
  public static final String ZICHTZIJDE = "zichtzijde";
  public final EnumValue<Zichtzijde> _zichtzijde = new EnumValue<Zichtzijde>( this, false, FieldValue.Protection.EDITABLE, ZICHTZIJDE, Zichtzijde.class );

  /**
   * Registers every field declared above with addField; a new field needs a call here and a case
   * in getFieldValue to be reachable by name.
   */
  protected Paneel( final RomModel<?> model )
  {
    super( model );

    addField( _cabinet );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );

    addField( _orientatie );
    addField( _initialKcsX1 );
    addField( _initialKcsY1 );
    addField( _initialKcsZ1 );
    addField( _initialKcsX2 );
    addField( _initialKcsY2 );
    addField( _initialKcsZ2 );
    addField( _kcsX1 );
    addField( _kcsY1 );
    addField( _kcsZ1 );
    addField( _kcsX2 );
    addField( _kcsY2 );
    addField( _kcsZ2 );

    addField( _kcsX1a );
    addField( _kcsX1b );
    addField( _kcsY1a );
    addField( _kcsY1b );
    addField( _kcsZ1a );
    addField( _kcsZ1b );
    addField( _kcsX2a );
    addField( _kcsX2b );
    addField( _kcsY2a );
    addField( _kcsY2b );
    addField( _kcsZ2a );
    addField( _kcsZ2b );

    addField( _pcsBounds );
    addField( _dx );
    addField( _dy );
    addField( _p2p );

    addField( _designMaterials );

    addField( _edgebandRequired );
    addField( _leftSideFinishPossible );
    addField( _leftSideFinishPreference );
    addField( _rightSideFinishPossible );
    addField( _rightSideFinishPreference );
    addField( _frontSideFinishPossible );
    addField( _frontSideFinishPreference );
    addField( _rearSideFinishPossible );
    addField( _rearSideFinishPreference );

    addField( _accessoires );
    addField( _accessoriesRemoved );

    addField( _zichtzijde );
  }

  /**
   * A non-null parent supplies the ROM model, so the panel always lands in its parent's model;
   * init runs only after the protected constructor has registered all fields.
   */
  public Paneel( final RomModel<?> model, @Nullable final BoundedKastObject parent )
  {
    this( ( parent != null ) ? parent.getROM() : model ); // model parameter is ignored when parent is not null
    init( parent );
  }

  /**
   * Runs the inherited checks first and the panel type check last, so the inherited checks run
   * before the nonConstructive error can be raised.
   */
  @Override
  protected void check()
  throws RomException
  {
    super.check();

    check_panelType();
  }

  /**
   * Values for the Zichtzijde field; GEEN is the derived default.
   */
  public enum Zichtzijde
  {
    GEEN, BOVEN, ONDER
  }

  /**
   * HORIZONTAAL maps to FIXED_SHELF and a horizontal grain, VERTICAAL to WALL, and FRONTAAL to
   * FIXED_FRONT, as set in derivePanelType and derivePreferredGrain.
   */
  public enum Orientatie
  {
    HORIZONTAAL, VERTICAAL, FRONTAAL
  }

  /**
   * LINKS/RECHTS are the X1/X2 sides, VOOR/ACHTER the Y1/Y2 sides and ONDER/BOVEN the Z1/Z2 sides
   * in calculateKcs; ONBEKEND matches no case there, so it yields 0, and getKantTransform treats
   * it like BOVEN.
   */
  public enum Kant
  {
    ONBEKEND,
    BOVEN, ONDER, LINKS, RECHTS, VOOR, ACHTER
  }

  //
  // Derivability of cabinet properties.
  //

  public Kast getCabinet()
  {
    // Lazy pattern used by every cached getter here: when needUpdate reports the stored value as
    // stale, the derive method runs and setDerived stores and returns its result; otherwise the
    // stored value is returned without recomputing.
    return _cabinet.needUpdate() ? _cabinet.setDerived( deriveCabinet() ) : _cabinet.get();
  }

  public Kast deriveCabinet()
  {
    // Requires a parent; getParent casts it to BoundedKastObject, whose getKast gives the cabinet.
    return getParent().getKast();
  }


  @Override
  public Product getParentProduct()
  {
    return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
  }

  public Product deriveParentProduct()
  {
    // The cabinet doubles as the parent product, so product line and product settings come from
    // the cabinet unless overridden.
    return getCabinet();
  }


  @Override
  public ProductLine getProductLine()
  {
    return _productLine.needUpdate() ? _productLine.setDerived( deriveProductLine() ) : _productLine.get();
  }

  public ProductLine deriveProductLine()
  {
    // Goes through getParentProduct, so overriding deriveParentProduct also changes where the
    // product line comes from.
    return getParentProduct().getProductLine();
  }


  @Override
  public ProductSettings getProductSettings()
  {
    return _productSettings.needUpdate() ? _productSettings.setDerived( deriveProductSettings() ) : _productSettings.get();
  }

  public ProductSettings deriveProductSettings()
  {
    // Same route as the product line: the settings of the parent product, which is the cabinet by
    // default.
    return getParentProduct().getProductSettings();
  }

  public Orientatie getOrientatie()
  {
    return _orientatie.needUpdate() ? _orientatie.setDerived( deriveOrientatie() ) : _orientatie.get();
  }

  public Orientatie deriveOrientatie()
  {
    // Default for panels that do not override it; every axis choice below depends on this value,
    // so an override changes the panel's KCS limits, size and outline.
    return Orientatie.HORIZONTAAL;
  }

  public double getInitialKcsX1()
  {
    return _initialKcsX1.needUpdate() ? _initialKcsX1.setDerived( deriveInitialKcsX1() ) : _initialKcsX1.get();
  }

  public double deriveInitialKcsX1()
  {
    // Starts from the parent's limits unchanged; clipping against cutting planes happens later in
    // calculateKcs, not here.
    return getParent().getKcsX1();
  }

  public double getInitialKcsY1()
  {
    return _initialKcsY1.needUpdate() ? _initialKcsY1.setDerived( deriveInitialKcsY1() ) : _initialKcsY1.get();
  }

  public double deriveInitialKcsY1()
  {
    return getParent().getKcsY1();
  }

  public double getInitialKcsZ1()
  {
    return _initialKcsZ1.needUpdate() ? _initialKcsZ1.setDerived( deriveInitialKcsZ1() ) : _initialKcsZ1.get();
  }

  public double deriveInitialKcsZ1()
  {
    return getParent().getKcsZ1();
  }

  public double getInitialKcsX2()
  {
    return _initialKcsX2.needUpdate() ? _initialKcsX2.setDerived( deriveInitialKcsX2() ) : _initialKcsX2.get();
  }

  public double deriveInitialKcsX2()
  {
    return getParent().getKcsX2();
  }

  public double getInitialKcsY2()
  {
    return _initialKcsY2.needUpdate() ? _initialKcsY2.setDerived( deriveInitialKcsY2() ) : _initialKcsY2.get();
  }

  public double deriveInitialKcsY2()
  {
    return getParent().getKcsY2();
  }

  public double getInitialKcsZ2()
  {
    return _initialKcsZ2.needUpdate() ? _initialKcsZ2.setDerived( deriveInitialKcsZ2() ) : _initialKcsZ2.get();
  }

  public double deriveInitialKcsZ2()
  {
    return getParent().getKcsZ2();
  }

  public double getKcsX1()
  {
    return _kcsX1.needUpdate() ? _kcsX1.setDerived( deriveKcsX1() ) : _kcsX1.get();
  }

  public double deriveKcsX1()
  {
    // With TRIM the larger of the two lower values wins, so the panel stays inside both cuts;
    // otherwise the smaller wins and the panel spans both. Example: X1a = 10, X1b = 12 gives 12
    // with TRIM and 10 otherwise.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.min( getKcsX1a(), getKcsX1b() ) : Math.max( getKcsX1a(), getKcsX1b() );
  }

  public double getKcsY1()
  {
    return _kcsY1.needUpdate() ? _kcsY1.setDerived( deriveKcsY1() ) : _kcsY1.get();
  }

  public double deriveKcsY1()
  {
    // Same rule as X1 applied to the Y1a/Y1b pair.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.min( getKcsY1a(), getKcsY1b() ) : Math.max( getKcsY1a(), getKcsY1b() );
  }

  public double getKcsZ1()
  {
    return _kcsZ1.needUpdate() ? _kcsZ1.setDerived( deriveKcsZ1() ) : _kcsZ1.get();
  }

  public double deriveKcsZ1()
  {
    // Same rule as X1 applied to the Z1a/Z1b pair.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.min( getKcsZ1a(), getKcsZ1b() ) : Math.max( getKcsZ1a(), getKcsZ1b() );
  }

  public double getKcsX2()
  {
    return _kcsX2.needUpdate() ? _kcsX2.setDerived( deriveKcsX2() ) : _kcsX2.get();
  }

  public double deriveKcsX2()
  {
    // Mirror of the lower limit: with TRIM the smaller upper value wins, otherwise the larger.
    // Example: X2a = 500, X2b = 498 gives 498 with TRIM and 500 otherwise.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.max( getKcsX2a(), getKcsX2b() ) : Math.min( getKcsX2a(), getKcsX2b() );
  }

  public double getKcsY2()
  {
    return _kcsY2.needUpdate() ? _kcsY2.setDerived( deriveKcsY2() ) : _kcsY2.get();
  }

  public double deriveKcsY2()
  {
    // Same rule as X2 applied to the Y2a/Y2b pair.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.max( getKcsY2a(), getKcsY2b() ) : Math.min( getKcsY2a(), getKcsY2b() );
  }

  public double getKcsZ2()
  {
    return _kcsZ2.needUpdate() ? _kcsZ2.setDerived( deriveKcsZ2() ) : _kcsZ2.get();
  }

  public double deriveKcsZ2()
  {
    // Same rule as X2 applied to the Z2a/Z2b pair.
    return ( getBeveledEdgeHandling() != DesignPanel.BeveledEdgeHandling.TRIM ) ? Math.max( getKcsZ2a(), getKcsZ2b() ) : Math.min( getKcsZ2a(), getKcsZ2b() );
  }

  public double getKcsX1a()
  {
    return _kcsX1a.needUpdate() ? _kcsX1a.setDerived( deriveKcsX1a() ) : _kcsX1a.get();
  }

  public double deriveKcsX1a()
  {
    // Left side clipped at the lower intersection level; together with X1b it gives the bevel on
    // that side.
    return calculateKcs( getOrientatie(), Kant.LINKS, false );
  }

  public double getKcsX1b()
  {
    return _kcsX1b.needUpdate() ? _kcsX1b.setDerived( deriveKcsX1b() ) : _kcsX1b.get();
  }

  public double deriveKcsX1b()
  {
    // Left side clipped at the upper intersection level (upper = true).
    return calculateKcs( getOrientatie(), Kant.LINKS, true );
  }

  public double getKcsY1a()
  {
    return _kcsY1a.needUpdate() ? _kcsY1a.setDerived( deriveKcsY1a() ) : _kcsY1a.get();
  }

  public double deriveKcsY1a()
  {
    // Front (Y1) side at the lower intersection level.
    return calculateKcs( getOrientatie(), Kant.VOOR, false );
  }

  public double getKcsY1b()
  {
    return _kcsY1b.needUpdate() ? _kcsY1b.setDerived( deriveKcsY1b() ) : _kcsY1b.get();
  }

  public double deriveKcsY1b()
  {
    return calculateKcs( getOrientatie(), Kant.VOOR, true );
  }

  public double getKcsZ1a()
  {
    return _kcsZ1a.needUpdate() ? _kcsZ1a.setDerived( deriveKcsZ1a() ) : _kcsZ1a.get();
  }

  public double deriveKcsZ1a()
  {
    // Bottom (Z1) side at the lower intersection level; its intersection level runs along X, not
    // Z.
    return calculateKcs( getOrientatie(), Kant.ONDER, false );
  }

  public double getKcsZ1b()
  {
    return _kcsZ1b.needUpdate() ? _kcsZ1b.setDerived( deriveKcsZ1b() ) : _kcsZ1b.get();
  }

  public double deriveKcsZ1b()
  {
    return calculateKcs( getOrientatie(), Kant.ONDER, true );
  }

  public double getKcsX2a()
  {
    return _kcsX2a.needUpdate() ? _kcsX2a.setDerived( deriveKcsX2a() ) : _kcsX2a.get();
  }

  public double deriveKcsX2a()
  {
    // Right (X2) side at the lower intersection level; calculateKcs only lowers it.
    return calculateKcs( getOrientatie(), Kant.RECHTS, false );
  }

  public double getKcsX2b()
  {
    return _kcsX2b.needUpdate() ? _kcsX2b.setDerived( deriveKcsX2b() ) : _kcsX2b.get();
  }

  public double deriveKcsX2b()
  {
    return calculateKcs( getOrientatie(), Kant.RECHTS, true );
  }

  public double getKcsY2a()
  {
    return _kcsY2a.needUpdate() ? _kcsY2a.setDerived( deriveKcsY2a() ) : _kcsY2a.get();
  }

  public double deriveKcsY2a()
  {
    // Rear (Y2) side at the lower intersection level.
    return calculateKcs( getOrientatie(), Kant.ACHTER, false );
  }

  public double getKcsY2b()
  {
    return _kcsY2b.needUpdate() ? _kcsY2b.setDerived( deriveKcsY2b() ) : _kcsY2b.get();
  }

  public double deriveKcsY2b()
  {
    return calculateKcs( getOrientatie(), Kant.ACHTER, true );
  }

  public double getKcsZ2a()
  {
    return _kcsZ2a.needUpdate() ? _kcsZ2a.setDerived( deriveKcsZ2a() ) : _kcsZ2a.get();
  }

  public double deriveKcsZ2a()
  {
    // Top (Z2) side at the lower intersection level.
    return calculateKcs( getOrientatie(), Kant.BOVEN, false );
  }

  public double getKcsZ2b()
  {
    return _kcsZ2b.needUpdate() ? _kcsZ2b.setDerived( deriveKcsZ2b() ) : _kcsZ2b.get();
  }

  public double deriveKcsZ2b()
  {
    return calculateKcs( getOrientatie(), Kant.BOVEN, true );
  }

  public Bounds3D getPcsBounds()
  {
    return _pcsBounds.needUpdate() ? _pcsBounds.setDerived( derivePcsBounds() ) : _pcsBounds.get();
  }

  public Bounds3D derivePcsBounds()
  {
    // dz comes from the inherited getDz; the box is anchored at the origin because p2p carries the
    // KCS offset.
    return new Bounds3D( ZERO, new Vector3D( getDx(), getDy(), getDz() ) );
  }

  @Override
  public double getDx()
  {
    return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
  }

  public double deriveDx()
  {
    // A VERTICAAL panel has X as its thickness, so its length runs along Y; the others run along
    // X. Example: vertical panel with Y1 = 0, Y2 = 560 gives dx = 560.
    return ( getOrientatie() == Orientatie.VERTICAAL ) ? getKcsY2() - getKcsY1() : getKcsX2() - getKcsX1();
  }

  @Override
  public double getDy()
  {
    return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
  }

  public double deriveDy()
  {
    // HORIZONTAAL panels measure depth along Y; VERTICAAL and FRONTAAL panels measure height along
    // Z. Example: Z1 = 100, Z2 = 820 gives dy = 720 for a wall.
    return ( getOrientatie() == Orientatie.HORIZONTAAL ) ? getKcsY2() - getKcsY1() : getKcsZ2() - getKcsZ1();
  }

  @Override
  public Matrix3D getP2p()
  {
    return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
  }

  public Matrix3D deriveP2p()
  {
    // Each row maps panel (x, y, z) to one KCS axis plus an offset. FRONTAAL: X = x + X1, Y = Y2 −
    // z, Z = y + Z1, so the thickness grows from Y2 toward smaller Y. VERTICAAL: X = z + X1, Y = x
    // + Y1, Z = y + Z1. HORIZONTAAL: a plain shift by (X1, Y1, Z1).
    if ( getOrientatie() == Orientatie.FRONTAAL )
      return new Matrix3D( 1.0, 0.0, 0.0,  getKcsX1(),
                           0.0, 0.0, -1.0, getKcsY2(),
                           0.0, 1.0, 0.0,  getKcsZ1() );
    else if ( getOrientatie() == Orientatie.VERTICAAL )
      return new Matrix3D( 0.0, 0.0, 1.0,  getKcsX1(),
                           1.0, 0.0, 0.0,  getKcsY1(),
                           0.0, 1.0, 0.0,  getKcsZ1() );
    else
      return new Matrix3D( 1.0, 0.0, 0.0,  getKcsX1(),
                           0.0, 1.0, 0.0,  getKcsY1(),
                           0.0, 0.0, 1.0,  getKcsZ1() );
  }

  @Override
  public DesignMaterials getDesignMaterials()
  {
    return _designMaterials.needUpdate() ? _designMaterials.setDerived( deriveDesignMaterials() ) :  _designMaterials.get();
  }

  public DesignMaterials deriveDesignMaterials()
  {
    // Uses the cabinet's main materials, so all panels of one cabinet share them unless the field
    // is set.
    return getCabinet().getMainMaterials();
  }

  public boolean isEdgebandRequired()
  {
    return _edgebandRequired.needUpdate() ? _edgebandRequired.setDerived( deriveEdgebandRequired() ) : _edgebandRequired.get();
  }

  public boolean deriveEdgebandRequired()
  {
    final BoardMaterialType boardMaterialType;

    // A missing material type counts as not required, so a panel without a board type never forces
    // edgeband.
    return ( ( boardMaterialType = getMaterialType() ) != null )&&( boardMaterialType.edgebandRequired );
  }

  public boolean isLeftSideFinishPossible()
  {
    return _leftSideFinishPossible.needUpdate() ? _leftSideFinishPossible.setDerived( deriveLeftSideFinishPossible() ) : _leftSideFinishPossible.get();
  }

  public boolean deriveLeftSideFinishPossible()
  {
    // All four possible flags default to true; only subclasses can forbid a side.
    return true;
  }

  public PanelSettings.SideFinishType getLeftSideFinishPreference()
  {
    return _leftSideFinishPreference.needUpdate() ? _leftSideFinishPreference.setDerived( deriveLeftSideFinishPreference() ) : _leftSideFinishPreference.get();
  }

  public PanelSettings.SideFinishType deriveLeftSideFinishPreference()
  {
    // Starts from the subclass setting. When edgeband is required, NONE becomes DEFAULT.
    // Otherwise, any finish on a side where a finish is not possible drops to NONE. Because of the
    // else-if, the edgeband requirement wins over a side where a finish is not possible.
    PanelSettings.SideFinishType result = getLeftSideFinishSetting();

    if ( ( isEdgebandRequired() )&&( result == PanelSettings.SideFinishType.NONE ) )
      result = PanelSettings.SideFinishType.DEFAULT;
    else if ( ( result != PanelSettings.SideFinishType.NONE )&&( !isLeftSideFinishPossible() ) )
      result = PanelSettings.SideFinishType.NONE;

    return result;
  }

  public void setLeftSideFinishPreference( final PanelSettings.SideFinishType leftSideFinishPreference )
  {
    // An explicit value overrides the derived preference; deriveSideFinishes reads it through the
    // getter.
    _leftSideFinishPreference.set( leftSideFinishPreference );
  }

  /**
   * Subclasses give the raw setting that the preference is derived from; it must not be null for
   * the comparisons to be meaningful.
   */
  public abstract PanelSettings.SideFinishType getLeftSideFinishSetting();

  public boolean isRightSideFinishPossible()
  {
    return _rightSideFinishPossible.needUpdate() ? _rightSideFinishPossible.setDerived( deriveRightSideFinishPossible() ) : _rightSideFinishPossible.get();
  }

  public boolean deriveRightSideFinishPossible()
  {
    return true;
  }

  public PanelSettings.SideFinishType getRightSideFinishPreference()
  {
    return _rightSideFinishPreference.needUpdate() ? _rightSideFinishPreference.setDerived( deriveRightSideFinishPreference() ) : _rightSideFinishPreference.get();
  }

  public PanelSettings.SideFinishType deriveRightSideFinishPreference()
  {
    // Same rule as the left side, using the right-side setting and possible flag.
    PanelSettings.SideFinishType result = getRightSideFinishSetting();

    if ( ( isEdgebandRequired() )&&( result == PanelSettings.SideFinishType.NONE ) )
      result = PanelSettings.SideFinishType.DEFAULT;
    else if ( ( result != PanelSettings.SideFinishType.NONE )&&( !isRightSideFinishPossible() ) )
      result = PanelSettings.SideFinishType.NONE;

    return result;
  }

  public void setRightSideFinishPreference( final PanelSettings.SideFinishType rightSideFinishPreference )
  {
    _rightSideFinishPreference.set( rightSideFinishPreference );
  }

  public abstract PanelSettings.SideFinishType getRightSideFinishSetting();

  public boolean isFrontSideFinishPossible()
  {
    return _frontSideFinishPossible.needUpdate() ? _frontSideFinishPossible.setDerived( deriveFrontSideFinishPossible() ) : _frontSideFinishPossible.get();
  }

  public boolean deriveFrontSideFinishPossible()
  {
    return true;
  }

  public PanelSettings.SideFinishType getFrontSideFinishPreference()
  {
    return _frontSideFinishPreference.needUpdate() ? _frontSideFinishPreference.setDerived( deriveFrontSideFinishPreference() ) : _frontSideFinishPreference.get();
  }

  public PanelSettings.SideFinishType deriveFrontSideFinishPreference()
  {
    // Same rule as the left side, using the front-side setting and possible flag.
    PanelSettings.SideFinishType result = getFrontSideFinishSetting();

    if ( ( isEdgebandRequired() )&&( result == PanelSettings.SideFinishType.NONE ) )
      result = PanelSettings.SideFinishType.DEFAULT;
    else if ( ( result != PanelSettings.SideFinishType.NONE )&&( !isFrontSideFinishPossible() ) )
      result = PanelSettings.SideFinishType.NONE;

    return result;
  }

  public void setFrontSideFinishPreference( final PanelSettings.SideFinishType frontSideFinishPreference )
  {
    _frontSideFinishPreference.set( frontSideFinishPreference );
  }

  public abstract PanelSettings.SideFinishType getFrontSideFinishSetting();

  public boolean isRearSideFinishPossible()
  {
    return _rearSideFinishPossible.needUpdate() ? _rearSideFinishPossible.setDerived( deriveRearSideFinishPossible() ) : _rearSideFinishPossible.get();
  }

  public boolean deriveRearSideFinishPossible()
  {
    return true;
  }

  public PanelSettings.SideFinishType getRearSideFinishPreference()
  {
    return _rearSideFinishPreference.needUpdate() ? _rearSideFinishPreference.setDerived( deriveRearSideFinishPreference() ) : _rearSideFinishPreference.get();
  }

  public PanelSettings.SideFinishType deriveRearSideFinishPreference()
  {
    // Same rule as the left side, using the rear-side setting and possible flag.
    PanelSettings.SideFinishType result = getRearSideFinishSetting();

    if ( ( isEdgebandRequired() )&&( result == PanelSettings.SideFinishType.NONE ) )
      result = PanelSettings.SideFinishType.DEFAULT;
    else if ( ( result != PanelSettings.SideFinishType.NONE )&&( !isRearSideFinishPossible() ) )
      result = PanelSettings.SideFinishType.NONE;

    return result;
  }

  public void setRearSideFinishPreference( final PanelSettings.SideFinishType rearSideFinishPreference )
  {
    _rearSideFinishPreference.set( rearSideFinishPreference );
  }

  public abstract PanelSettings.SideFinishType getRearSideFinishSetting();

  /**
   * Unlike the scalar getters, the aggregation itself is returned: deriveAccessoires edits it in
   * place, then updateDone marks it current and returns it.
   */
  public AugmentedList<Accessoire> getAccessoires()
  {
    if ( !_accessoires.needUpdate() )
      return _accessoires;

    deriveAccessoires();

    return _accessoires.updateDone();
  }

  /**
   * Hook for subclasses to add derived accessories to _accessoires; it runs only when the
   * aggregation needs an update.
   */
  public void deriveAccessoires()
  {
    // Nothing to derive by default.
  }

  public boolean isAccessoriesRemoved()
  {
    return _accessoriesRemoved.needUpdate() ? _accessoriesRemoved.setDerived( deriveAccessoriesRemoved() ) : _accessoriesRemoved.get();
  }

  public boolean deriveAccessoriesRemoved()
  {
    // Only the add and remove methods below change this flag by hand.
    return false;
  }

  public Zichtzijde getZichtzijde()
  {
    return _zichtzijde.needUpdate() ? _zichtzijde.setDerived( deriveZichtzijde() ) : _zichtzijde.get();
  }

  public Zichtzijde deriveZichtzijde()
  {
    // Default when nothing was set through setZichtzijde.
    return Zichtzijde.GEEN;
  }

  public void setZichtzijde( final Zichtzijde zichtzijde )
  {
    _zichtzijde.set( zichtzijde );
  }


  protected void init( final BoundedKastObject parent )
  {
    // Only delegates; subclasses can override it to run extra setup after the fields exist.
    super.init( parent );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    // Name-based access runs through the getters, so reading a field by name also triggers its
    // derivation. Names without a constant use literals that must match the names given to the
    // fields. Unknown names fall through to the superclass, which can throw NoSuchFieldException.
    switch ( fieldName )
    {
      case CABINET:
        return getCabinet();

      case "parentProduct":
        return getParentProduct();

      case "productLine":
        return getProductLine();

      case "productSettings":
        return getProductSettings();

      case ORIENTATIE:
        return getOrientatie();

      case INITIAL_KCS_X1:
        return getInitialKcsX1();

      case INITIAL_KCS_Y1:
        return getInitialKcsY1();

      case INITIAL_KCS_Z1:
        return getInitialKcsZ1();

      case INITIAL_KCS_X2:
        return getInitialKcsX2();

      case INITIAL_KCS_Y2:
        return getInitialKcsY2();

      case INITIAL_KCS_Z2:
        return getInitialKcsZ2();

      case KCS_X1:
        return getKcsX1();

      case KCS_Y1:
        return getKcsY1();

      case KCS_Z1:
        return getKcsZ1();

      case KCS_X2:
        return getKcsX2();

      case KCS_Y2:
        return getKcsY2();

      case KCS_Z2:
        return getKcsZ2();

      case KCS_X1A:
        return getKcsX1a();

      case KCS_X1B:
        return getKcsX1b();

      case KCS_Y1A:
        return getKcsY1a();

      case KCS_Y1B:
        return getKcsY1b();

      case KCS_Z1A:
        return getKcsZ1a();

      case KCS_Z1B:
        return getKcsZ1b();

      case KCS_X2A:
        return getKcsX2a();

      case KCS_X2B:
        return getKcsX2b();

      case KCS_Y2A:
        return getKcsY2a();

      case KCS_Y2B:
        return getKcsY2b();

      case KCS_Z2A:
        return getKcsZ2a();

      case KCS_Z2B:
        return getKcsZ2b();

      case PCS_BOUNDS:
        return getPcsBounds();

      case "dx":
        return getDx();

      case "dy":
        return getDy();

      case "p2p":
        return getP2p();

      case "designMaterials":
        return getDesignMaterials();

      case "edgebandRequired":
        return isEdgebandRequired();

      case "leftSideFinishPossible":
        return isLeftSideFinishPossible();

      case "leftSideFinishPreference":
        return getLeftSideFinishPreference();

      case "rightSideFinishPossible":
        return isRightSideFinishPossible();

      case "rightSideFinishPreference":
        return getRightSideFinishPreference();

      case "frontSideFinishPossible":
        return isFrontSideFinishPossible();

      case "frontSideFinishPreference":
        return getFrontSideFinishPreference();

      case "rearSideFinishPossible":
        return isRearSideFinishPossible();

      case "rearSideFinishPreference":
        return getRearSideFinishPreference();

      case ACCESSOIRES:
        return getAccessoires();

      case ACCESSORIES_REMOVED:
        return isAccessoriesRemoved();

      case ZICHTZIJDE:
        return getZichtzijde();

      default:
        // Fields of the base class, such as dz or the outline, are resolved by the superclass.
        return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    // The visited collection is passed to every call, and the product line is left out because it
    // is an external reference.
    super.getReferencedObjects( result, visited, filter );

    getReferencedObjects( result, visited, filter, getCabinet() );
    getReferencedObjects( result, visited, filter, getParentProduct() );

    getReferencedObjects( result, visited, filter, getProductSettings() );

    getReferencedObjects( result, visited, filter, getDesignMaterials() );

    getReferencedObjects( result, visited, filter, getAccessoires() );
  }

  @Override
  public BoundedKastObject getParent()
  {
    // The cast assumes the parent set through init is a BoundedKastObject; any other parent fails
    // here with a ClassCastException.
    return (BoundedKastObject) super.getParent();
  }

  /**
   * Calculate the KCS coordinate of a side of this panel. The initial
   * coordinate of the side is used, limited by the cutting planes of the
   * cabinet when the side is not fixed by the orientation of the panel.
   *
   * @param orientation Orientation of the panel.
   * @param side        Side to calculate the coordinate for.
   * @param upper       Whether to intersect at the upper limit instead of the lower one.
   *
   * @return KCS coordinate of the side.
   */
  public double calculateKcs( final Orientatie orientation, final Kant side, final boolean upper )
  {
    //
    // Use the given coordinate limits as minimum value for the KCS inclusion
    // area (by default; e.g. when not touched by any saw cuts).
    //
    double result = 0;
    // ONBEKEND matches no case and keeps result at 0.
    switch ( side )
    {
      case LINKS:
        result = getInitialKcsX1();
        break;
      case VOOR:
        result = getInitialKcsY1();
        break;
      case ONDER:
        result = getInitialKcsZ1();
        break;
      case RECHTS:
        result = getInitialKcsX2();
        break;
      case ACHTER:
        result = getInitialKcsY2();
        break;
      case BOVEN:
        result = getInitialKcsZ2();
        break;
    }

    //
    // Determine what the orientation of the panel is in relation to the side
    // for which the KCS is being determined.
    //
    boolean isFixed = false;
    // A side is fixed when it is one of the panel's two large faces. Example: a VERTICAAL panel's
    // LINKS and RECHTS sides keep their initial X values unchanged.
    switch ( side )
    {
      case LINKS:
      case RECHTS:
        isFixed = ( orientation == Orientatie.VERTICAAL );
        break;
      case VOOR:
      case ACHTER:
        isFixed = ( orientation == Orientatie.FRONTAAL );
        break;
      case ONDER:
      case BOVEN:
        isFixed = ( orientation == Orientatie.HORIZONTAAL );
        break;
    }

    //
    // If the panel is in the same orientation as the side, then no interaction
    // takes place with other panels. In this case, the KCS value based on the
    // initial coordinates is the final value.
    //
    if ( !isFixed )
    {
      //
      // Setup first set of search parameters...
      // ("variableOrientation1" is the orientation of the limits on sides where
      //  we limit the search range which is covered in "intersected1")
      //
      Orientatie variableOrientation1 = Orientatie.HORIZONTAAL;
      // For the X and Y sides the search level is the panel's bottom or top Z; for the Z sides it
      // is the left or right X. The upper flag picks which end.
      double intersected1 = 0;
      switch ( side )
      {
        case LINKS:
        case VOOR:
        case RECHTS:
        case ACHTER:
          variableOrientation1 = Orientatie.HORIZONTAAL;
          intersected1 = upper ? getInitialKcsZ2() : getInitialKcsZ1();
          break;
        case ONDER:
        case BOVEN:
          variableOrientation1 = Orientatie.VERTICAAL;
          intersected1 = upper ? getInitialKcsX2() : getInitialKcsX1();
          break;
      }

      //
      // Setup second set of search parameters...
      // ("variableOrientation2" is the orientation of the limits on sides where
      //  we limit the search range which is covered in "intersected2")
      //
      Orientatie variableOrientation2 = Orientatie.HORIZONTAAL;
      // Second candidate level: Y1 or Y2 for X and Z sides, X1 or X2 for Y sides; which candidate
      // is used depends on the orientation check below.
      double intersected2 = 0;
      switch ( side )
      {
        case LINKS:
        case ONDER:
        case RECHTS:
        case BOVEN:
          variableOrientation2 = Orientatie.FRONTAAL;
          intersected2 = upper ? getInitialKcsY2() : getInitialKcsY1();
          break;
        case VOOR:
        case ACHTER:
          variableOrientation2 = Orientatie.VERTICAAL;
          intersected2 = upper ? getInitialKcsX2() : getInitialKcsX1();
          break;
      }

      //
      // Set parameters for cutting plane scanning loop below, based on
      // determined properties of current panel.
      //
      final AugmentedList<CuttingPlane> planes;
      // Only one of directionA and directionB is set below, and its sign tells whether the side is
      // a lower limit (+1, raised by max) or an upper limit (−1, lowered by min).
      final double intersected;
      int directionA = 0;
      int directionB = 0;
      final Kast cabinet = getCabinet();
      // Example: LINKS on a HORIZONTAAL panel scans the FRONTAAL planes at Z1 or Z2 with
      // directionA = 1; LINKS on a FRONTAAL panel takes the else branch and scans the HORIZONTAAL
      // planes at Y1 or Y2.
      if ( orientation == variableOrientation1 )
      {
        planes = cabinet.getCuttingPlanes( variableOrientation2 );
        intersected = intersected1;
        switch ( side )
        {
          case LINKS:
          case VOOR:
            directionA = 1;
            break;
          case ONDER:
            directionB = 1;
            break;
          case RECHTS:
          case ACHTER:
            directionA = -1;
            break;
          case BOVEN:
            directionB = -1;
            break;
        }
      }
      else
      {
        // Reached when the orientation differs from variableOrientation1: the planes of that
        // orientation are scanned at the second level.
        planes = cabinet.getCuttingPlanes( variableOrientation1 );
        intersected = intersected2;
        switch ( side )
        {
          case LINKS:
            directionA = 1;
            break;
          case VOOR:
          case ONDER:
            directionB = 1;
            break;
          case RECHTS:
            directionA = -1;
            break;
          case ACHTER:
          case BOVEN:
            directionB = -1;
            break;
        }
      }

      //
      // Find touching cutting planes of substance panels.
      //
      if ( directionA > 0 )
      {
        // A lower side is only raised by planes with positive A, and planes with zero B are
        // skipped. Example: initial X1 = 0 and one plane crossing the level at 18 gives 18; a
        // second crossing at 12 leaves 18.
        for ( final CuttingPlane plane : planes )
        {
          if ( plane.getA() > 0 )
          {
            if ( plane.getB() != 0 )
              result = Math.max( result, plane.intersectY( intersected ) );
          }
        }
      }
      else if ( directionA < 0 )
      {
        // An upper side is only lowered by planes with negative A. Example: initial X2 = 600 and a
        // crossing at 582 gives 582.
        for ( final CuttingPlane plane : planes )
        {
          if ( plane.getA() < 0 )
          {
            if ( plane.getB() != 0 )
              result = Math.min( result, plane.intersectY( intersected ) );
          }
        }
      }
      else if ( directionB > 0 )
      {
        // Same as the A loops, but keyed on the sign of B and using intersectX; planes with zero A
        // are skipped.
        for ( final CuttingPlane plane : planes )
        {
          if ( plane.getB() > 0 )
          {
            if ( plane.getA() != 0 )
              result = Math.max( result, plane.intersectX( intersected ) );
          }
        }
      }
      else if ( directionB < 0 )
      {
        // Lowers the upper side to the nearest crossing of planes with negative B.
        for ( final CuttingPlane plane : planes )
        {
          if ( plane.getB() < 0 )
          {
            if ( plane.getA() != 0 )
              result = Math.min( result, plane.intersectX( intersected ) );
          }
        }
      }
    }

    // When no plane applies, the result is the initial coordinate, or 0 for ONBEKEND.
    return result;
  }

  public Matrix3D getKantTransform( final Kant kant )
  {
    // Each matrix places a frame on one side of the panel box in panel coordinates: LINKS at (0,
    // dy, 0), VOOR at the origin, ONDER and RECHTS at (dx, 0, 0), ACHTER at (dx, dy, 0), and the
    // default at (0, 0, dz).
    switch ( kant )
    {
      case LINKS:
        return new Matrix3D( 0, 0, -1, 0,
                             -1, 0, 0, getDy(),
                             0, 1, 0, 0 );
      case VOOR:
        return new Matrix3D( 1, 0, 0, 0,
                             0, 0, -1, 0,
                             0, 1, 0, 0 );
      case ONDER:
        return new Matrix3D( -1, 0, 0, getDx(),
                             0, 1, 0, 0,
                             0, 0, -1, 0 );
      case RECHTS:
        return new Matrix3D( 0, 0, 1, getDx(),
                             1, 0, 0, 0,
                             0, 1, 0, 0 );
      case ACHTER:
        return new Matrix3D( -1, 0, 0, getDx(),
                             0, 0, 1, getDy(),
                             0, 1, 0, 0 );
      // Covers BOVEN and also ONBEKEND: the top face is the panel frame shifted up by dz.
      default:
        return new Matrix3D( 1, 0, 0, 0,
                             0, 1, 0, 0,
                             0, 0, 1, getDz() );
    }
  }

  public boolean isBetween( final int x, final int a, final int b )
  {
    // Inclusive range that may wrap around the end of a cyclic index. Example: a = 3, b = 1
    // accepts 3, 0 and 1 but rejects 2; a = 1, b = 2 accepts only 1 and 2.
    return ( a <= b ) ? ( a <= x )&&( x <= b ) : ( a <= x )||( x <= b );
  }

  @Override
  public EdgebandMaterial getEdgebandMaterial( final String name )
  {
    EdgebandMaterial result = null;
    // The name "fixed" goes to the cabinet's fixed edgeband; every other name goes to the
    // superclass. The name must not be null, since equals is called on it.
    if ( name.equals( "fixed" ) )
      result = getCabinet().getFixedEdgeband();
    else
      result = super.getEdgebandMaterial( name );

    return result;
  }

  public void nieuwAccessoire( final Accessoire newAccessoire )
  {
    // Fetching through getAccessoires brings the list up to date before it is changed; adding
    // clears the removed flag.
    getAccessoires().add( newAccessoire );
    _accessoriesRemoved.set( false );
  }

  public void verwijderAccessoire( final Accessoire oudAccessoire )
  {
    // Removing one accessory marks the panel as having had accessories removed, even when the
    // object was not in the list.
    getAccessoires().remove( oudAccessoire );
    _accessoriesRemoved.set( true );
  }

  public void verwijderAccessoires()
  {
    // Clears derived and manually added accessories alike.
    getAccessoires().clear();
    _accessoriesRemoved.set( true );
  }

  public void deleteDerivedAccessories()
  {
    // Derived accessories are collected first and removed in a second pass so the list is not
    // changed while it is being iterated; accessories whose article is not derived stay.
    final AugmentedList<Accessoire> todo = new AugmentedArrayList<Accessoire>();
    for ( final Accessoire accessoire : getAccessoires() )
      if ( accessoire._article.isDerived() )
        todo.add( accessoire );
    for ( final Accessoire accessoire : todo )
      getAccessoires().remove( accessoire );
  }

  public boolean overlapt( final Paneel ander )
  {
    boolean resultaat = false;
    // The same panel always overlaps itself; a null argument leaves the result false.
    if ( ander == this )
      resultaat = true;
    else if ( ander != null )
    {
      // de lokale variabelen voor deze paneel
      final double thisX1 = getKcsX1();
      final double thisY1 = getKcsY1();
      final double thisZ1 = getKcsZ1();
      final double thisX2 = getKcsX2();
      final double thisY2 = getKcsY2();
      final double thisZ2 = getKcsZ2();

      // de lokale variabelen voor de andere paneel
      final double anderX1 = ander.getKcsX1();
      final double anderY1 = ander.getKcsY1();
      final double anderZ1 = ander.getKcsZ1();
      final double anderX2 = ander.getKcsX2();
      final double anderY2 = ander.getKcsY2();
      final double anderZ2 = ander.getKcsZ2();

      // overlap is als beide panelen een positieve maat hebben en hun bereik in X, Y en Z
      // elkaar snijdt (met een marge van 0.001)
      resultaat = ( thisX1 < thisX2 )&&( anderX1 < anderX2 )&&( thisX1 + 0.001 < anderX2 )&&( thisX2 - 0.001 > anderX1 )
                &&( thisY1 < thisY2 )&&( anderY1 < anderY2 )&&( thisY1 + 0.001 < anderY2 )&&( thisY2 - 0.001 > anderY1 )
                &&( thisZ1 < thisZ2 )&&( anderZ1 < anderZ2 )&&( thisZ1 + 0.001 < anderZ2 )&&( thisZ2 - 0.001 > anderZ1 );
    }

    return resultaat;
  }

  @Override
  public void accept( final Visitor visitor )
  {
    super.accept( visitor );

    // Accessories are only visited for visitors that want hardware, and always after the panel
    // itself has been visited.
    final boolean interestedInHardware = visitor.isInterestedInHardware();
    if ( interestedInHardware )
      for ( final Accessoire accessoire : getAccessoires() )
        accessoire.accept( visitor );
  }

  @Override
  public Material deriveMaterial()
  {
    // Default material is the cabinet's main material (getHoofdmateriaal).
    return getCabinet().getHoofdmateriaal();
  }


  @Override
  public Grain derivePreferredGrain()
  {
    // Grain runs horizontal for HORIZONTAAL panels and vertical for VERTICAAL and FRONTAAL panels.
    return ( getOrientatie() == Orientatie.HORIZONTAAL ) ? Grain.HORIZONTAL : Grain.VERTICAL;
  }

  @Override
  public void deriveSideFinishes()
  {
    // The outline segments drive everything below, so deriveOutline must be current before side
    // finishes are derived.
    final AugmentedList<Segment3D> segments = getOutline().getSegments();

    final Material material = getMaterial();
    final boolean edgebandRequired = isEdgebandRequired();
    // Edgeband is supported when it is required or the material is composite. For a
    // board-and-edgeband material without the requirement, its board type's supportsEdgeband flag
    // decides instead, and a null type means no support.
    boolean supportsEdgeband = edgebandRequired || ( material instanceof CompositeMaterial );
    if ( ( !edgebandRequired )&&( material instanceof BoardAndEdgebandMaterial ) )
    {
      final BoardMaterialType boardMaterialType = ( (BoardAndEdgebandMaterial) material ).getBoardMaterialType();
      supportsEdgeband = ( boardMaterialType != null )&&( boardMaterialType.supportsEdgeband );
    }

    //
    // Remove all invalid side finishes (e.g. after outline change).
    //
    for ( int i = _sideFinishes.size() - 1; i >= 0; i-- )
      if ( !segments.contains( _sideFinishes.get( i ).getSegment() ) )
        _sideFinishes.remove( i );

    //
    // Find left and right sides.
    //
    double xMin = getDx();
    // Starting xMin at dx and xMax at 0 makes a rectangle from 0 to dx give xMin = 0 and xMax =
    // dx; end points beyond those bounds widen them.
    double xMax = 0.0;
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );
      final Vector3D endPoint = segment.getEndPoint();

      xMin = Math.min( xMin, endPoint.x );
      xMax = Math.max( xMax, endPoint.x );
    }

    //
    // Separate edges into left, front, right, rear.
    //
    int leftMin = -1;
    // Segments ending on xMin belong to a left run and those ending on xMax to a right run.
    // leftMin and rightMin record where each run begins after a switch, leftMax and rightMax where
    // the previous run ended, and the segments between the runs are front or rear.
    int leftMed = -1;
    int leftMax = -1;
    int rightMin = -1;
    int rightMed = -1;
    int rightMax = -1;
    boolean left = true;
    boolean right = true;
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );
      final Vector3D endPoint = segment.getEndPoint();

      // Exact equality is used, so an end point only counts as left or right when its x matches
      // the extreme exactly.
      if ( endPoint.x == xMin )
      {
        //
        // Left.
        //
        leftMed = i;
        left = true;
        if ( right )
        {
          rightMax = rightMed;
          leftMin = i;
          right = false;
        }
      }
      else if ( endPoint.x == xMax )
      {
        //
        // Right.
        //
        rightMed = i;
        right = true;
        if ( left )
        {
          leftMax = leftMed;
          rightMin = i;
          left = false;
        }
      }
    }
    // When the walk never switches from left to right, the last left index found is used as the
    // end of the left run; the same holds for the right run below.
    if ( leftMax == -1 )
      leftMax = leftMed;
    if ( rightMax == -1 )
      rightMax = rightMed;

    // Example: for a rectangle whose four segments end at (0,0), (dx,0), (dx,dy), (0,dy), the walk
    // gives leftMin 3, leftMax 0, rightMin 1, rightMax 2, so segment 1 is front, 3 rear, 0 left
    // and 2 right.
    for ( int i = 0; i < segments.size(); i++ )
    {
      final Segment3D segment = segments.get( i );

      PanelSettings.SideFinishType type = PanelSettings.SideFinishType.NONE;
      double miter = 0.0;
      // Only straight and closing segments can get a finish or a miter; other segment types keep
      // NONE and a miter of 0.
      if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
      {
        //
        // Calculate preferred side finish type and miter.
        //
        if ( isBetween( i, ( leftMax + 1 ) % segments.size(), rightMin ) )
        {
          // Front edge: same DEFAULT/NONE rules as the preference derivation, applied again to the
          // possibly user-set preference; required edgeband bypasses the possible flag.
          if ( supportsEdgeband )
          {
            PanelSettings.SideFinishType preference = getFrontSideFinishPreference();
            if ( ( edgebandRequired )&&( preference == PanelSettings.SideFinishType.NONE ) )
              preference = PanelSettings.SideFinishType.DEFAULT;

            if ( ( preference != PanelSettings.SideFinishType.NONE )&&( edgebandRequired || isFrontSideFinishPossible() ) )
              type = preference;
          }

          // The miter angle in degrees is atan2 of the a/b difference over the thickness. Example:
          // Y1a = 0, Y1b = 10, dz = 18 gives about 29.1 degrees.
          if ( getBeveledEdgeHandling() == DesignPanel.BeveledEdgeHandling.BEVEL )
          {
            switch ( getOrientatie() )
            {
              case HORIZONTAAL:
                if ( getKcsY1a() != getKcsY1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsY1b() - getKcsY1a(), getDz() ) );
                break;
              case VERTICAAL:
                if ( getKcsZ1a() != getKcsZ1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsZ1b() - getKcsZ1a(), getDz() ) );
                break;
              case FRONTAAL:
                if ( getKcsZ1a() != getKcsZ1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsZ1a() - getKcsZ1b(), getDz() ) );
                break;
            }
          }
        }
        else if ( isBetween( i, ( rightMax + 1 ) % segments.size(), leftMin ) )
        {
          // Rear edge: same rules as the front, using the rear preference and possible flag.
          if ( supportsEdgeband )
          {
            PanelSettings.SideFinishType preference = getRearSideFinishPreference();
            if ( ( edgebandRequired )&&( preference == PanelSettings.SideFinishType.NONE ) )
              preference = PanelSettings.SideFinishType.DEFAULT;

            if ( ( preference != PanelSettings.SideFinishType.NONE )&&( edgebandRequired || isRearSideFinishPossible() ) )
              type = preference;
          }

          // The differences are taken in the opposite order from the front edge, so an equal slant
          // gives a miter of the opposite sign on the rear.
          if ( getBeveledEdgeHandling() == DesignPanel.BeveledEdgeHandling.BEVEL )
          {
            switch ( getOrientatie() )
            {
              case HORIZONTAAL:
                if ( getKcsY2a() != getKcsY2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsY2a() - getKcsY2b(), getDz() ) );
                break;
              case VERTICAAL:
                if ( getKcsZ2a() != getKcsZ2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsZ2a() - getKcsZ2b(), getDz() ) );
                break;
              case FRONTAAL:
                if ( getKcsZ2a() != getKcsZ2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsZ2b() - getKcsZ2a(), getDz() ) );
                break;
            }
          }
        }
        else if ( isBetween( i, ( leftMin + 1 ) % segments.size(), leftMax ) )
        {
          // Left edge: same rules as the front, using the left preference and possible flag.
          if ( supportsEdgeband )
          {
            PanelSettings.SideFinishType preference = getLeftSideFinishPreference();
            if ( ( edgebandRequired )&&( preference == PanelSettings.SideFinishType.NONE ) )
              preference = PanelSettings.SideFinishType.DEFAULT;

            if ( ( preference != PanelSettings.SideFinishType.NONE )&&( edgebandRequired || isLeftSideFinishPossible() ) )
              type = preference;
          }

          if ( getBeveledEdgeHandling() == DesignPanel.BeveledEdgeHandling.BEVEL )
          {
            switch ( getOrientatie() )
            {
              case HORIZONTAAL:
                if ( getKcsX1a() != getKcsX1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsX1b() - getKcsX1a(), getDz() ) );
                break;
              case VERTICAAL:
                if ( getKcsY1a() != getKcsY1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsY1b() - getKcsY1a(), getDz() ) );
                break;
              case FRONTAAL:
                if ( getKcsX1a() != getKcsX1b() )
                  miter = Math.toDegrees( Math.atan2( getKcsX1a() - getKcsX1b(), getDz() ) );
                break;
            }
          }
        }
        else if ( isBetween( i, ( rightMin + 1 ) % segments.size(), rightMax ) )
        {
          // Right edge: same rules as the front, using the right preference and possible flag; a
          // segment that matched an earlier range never gets here.
          if ( supportsEdgeband )
          {
            PanelSettings.SideFinishType preference = getRightSideFinishPreference();
            if ( ( edgebandRequired )&&( preference == PanelSettings.SideFinishType.NONE ) )
              preference = PanelSettings.SideFinishType.DEFAULT;

            if ( ( preference != PanelSettings.SideFinishType.NONE )&&( edgebandRequired || isRightSideFinishPossible() ) )
              type = preference;
          }

          if ( getBeveledEdgeHandling() == DesignPanel.BeveledEdgeHandling.BEVEL )
          {
            switch ( getOrientatie() )
            {
              case HORIZONTAAL:
                if ( getKcsX2a() != getKcsX2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsX2a() - getKcsX2b(), getDz() ) );
                break;
              case VERTICAAL:
                if ( getKcsY2a() != getKcsY2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsY2a() - getKcsY2b(), getDz() ) );
                break;
              case FRONTAAL:
                if ( getKcsX2a() != getKcsX2b() )
                  miter = Math.toDegrees( Math.atan2( getKcsX2b() - getKcsX2a(), getDz() ) );
                break;
            }
          }
        }
      }

      //
      // A beveled side gets no side finish unless beveled edgeband is applied.
      //
      if ( ( miter != 0 )&&( !isBeveledEdgebandApplied() ) )
      {
        type = PanelSettings.SideFinishType.NONE;
      }

      // Each segment gets a call, including non-line ones, which receive NONE and a miter of 0.
      setSideFinish( segment, type, miter, getSideFinishingMethod() );
    }
  }

  @Override
  public Panel.Type derivePanelType()
  {
    final Orientatie o = getOrientatie();
    // Orientation alone picks the panel type.
    return ( o == Orientatie.HORIZONTAAL ) ? Panel.Type.FIXED_SHELF : ( o == Orientatie.VERTICAAL ) ? Panel.Type.WALL : Panel.Type.FIXED_FRONT;
  }

  @Override
  public Path3D deriveOutline()
  {
    // The existing path object is reused and rewritten in place; segmentIndex is the position of
    // the next segment to write.
    Path3D result = _outline.get();
    if ( result == null )
      result = new PanelPath3D( _model, this );

    // The cabinet supplies the cutting planes for the panel's orientation; the loop below reads
    // four of them, so each list must hold at least four planes.
    final Kast cabinet = getCabinet();

    //
    // Get relevant cutting planes for current panel instance.
    //
    AugmentedList<CuttingPlane> cuttingPlanes = new AugmentedArrayList<CuttingPlane>();
    switch ( getOrientatie() )
    {
      case HORIZONTAAL:
        cuttingPlanes = cabinet.getHorizontalCuttingPlanes();
        break;
      case VERTICAAL:
        cuttingPlanes = cabinet.getVerticalCuttingPlanes();
        break;
      case FRONTAAL:
        cuttingPlanes = cabinet.getFrontalCuttingPlanes();
        break;
    }

    //
    // Calculate KCS dimensions to use for reducing the shape of the panel.
    //
    final double x1 = ( getOrientatie() == Orientatie.VERTICAAL ) ? getKcsY1() : getKcsX1();
    final double y1 = ( getOrientatie() == Orientatie.HORIZONTAAL ) ? getKcsY1() : getKcsZ1();
    final double x2 = ( getOrientatie() == Orientatie.VERTICAAL ) ? getKcsY2() : getKcsX2();
    final double y2 = ( getOrientatie() == Orientatie.HORIZONTAAL ) ? getKcsY2() : getKcsZ2();
    // The outline points below are relative to (x1, y1), so they run from 0 to dx and from 0 to
    // dy.
    final double dx = x2 - x1;
    final double dy = y2 - y1;
    // start is the first edge hit by a cut, or −1 when none hit; current is the edge the path has
    // reached so far.
    int segmentIndex = 0;
    int start = -1;
    int current = -1;

    //
    // Generate new shape.
    //
    for ( int i = 0; i < 4; i++ )
    {
      //
      // Find nearest intersections of left, top, right and bottom.
      //
      final CuttingPlane plane = cuttingPlanes.get( i );
      // Up to two hits are kept per plane: segment1 is the first hit found and segment2 the
      // second.
      double intersection1 = 0.0;
      double intersection2 = 0.0;
      int segment1 = -1;
      int segment2 = -1;

      for ( int j = 0; j < 4; j++ )
      {
        // The edges are numbered 0 bottom (y1), 1 right (x2), 2 top (y2) and 3 left (x1). The scan
        // starts at the edge opposite i; for i = 0 the order is 2, 3, 0, 1.
        final int segment = ( i + j + 2 )%4;

        double intersection = 0.0;
        boolean intersected = false;
        switch ( segment )
        {
          case 0:
          {
            intersection = plane.intersectY( y1 );
            // The ranges are half-open and alternate ends, so a plane passing exactly through a
            // corner counts for only one of the two edges there.
            intersected = ( intersection > x1 )&&( intersection <= x2 );
            break;
          }
          case 1:
          {
            intersection = plane.intersectX( x2 );
            intersected = ( intersection > y1 )&&( intersection <= y2 );
            break;
          }
          case 2:
          {
            intersection = plane.intersectY( y2 );
            intersected = ( intersection >= x1 )&&( intersection < x2 );
            break;
          }
          case 3:
          {
            intersection = plane.intersectX( x1 );
            intersected = ( intersection >= y1 )&&( intersection < y2 );
            break;
          }
        }

        // The scan stops at the second hit, so any further hits of the same plane are ignored.
        if ( intersected )
        {
          if ( segment1 != -1 )
          {
            segment2 = segment;
            intersection2 = intersection;
            break;
          }
          else
          {
            segment1 = segment;
            intersection1 = intersection;
          }
        }
      }

      //
      // Incorporate new segments into the outline.
      //
      if ( segment1 != -1 )
      {
        // The first cut starts the path at the plane's crossing point, and start records its edge
        // so the closing loop knows where to stop.
        if ( current == -1 )
        {
          switch ( segment1 )
          {
            case 0:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection1 - x1, 0.0, 0.0 ) );
              break;
            case 1:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, intersection1 - y1, 0.0 ) );
              break;
            case 2:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection1 - x1, dy, 0.0 ) );
              break;
            case 3:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0.0, intersection1 - y1, 0.0 ) );
              break;
          }
          start = segment1;
        }
        else
        {
          // Adds the corners between the previous cut and this one; entering edge k adds its start
          // corner: 0 → (0,0), 1 → (dx,0), 2 → (dx,dy), 3 → (0,dy).
          while ( current != segment1 )
          {
            current = ( current + 1 ) % 4;
            switch ( current )
            {
              case 0:
                segmentIndex = result.updateSegment( segmentIndex, ZERO );
                break;
              case 1:
                segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, 0.0, 0.0 ) );
                break;
              case 2:
                segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, dy, 0.0 ) );
                break;
              case 3:
                segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0.0, dy, 0.0 ) );
                break;
            }
          }
          switch ( segment1 )
          {
            case 0:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection1 - x1, 0.0, 0.0 ) );
              break;
            case 1:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, intersection1 - y1, 0.0 ) );
              break;
            case 2:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection1 - x1, dy, 0.0 ) );
              break;
            case 3:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0.0, intersection1 - y1, 0.0 ) );
              break;
          }
        }

        // With a second hit the path follows the plane straight to that crossing, cutting off the
        // corners in between, and continues from that edge.
        if ( segment2 != -1 )
        {
          switch ( segment2 )
          {
            case 0:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection2 - x1, 0.0, 0.0 ) );
              break;
            case 1:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, intersection2 - y1, 0.0 ) );
              break;
            case 2:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( intersection2 - x1, dy, 0.0 ) );
              break;
            case 3:
              segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0.0, intersection2 - y1, 0.0 ) );
              break;
          }
          current = segment2;
        }
        else
          current = segment1 + 1;
      }
    }
    // When no plane hit any edge, the path is the plain rectangle: it starts at the origin, and
    // with start = 3 and current = 0 the loop below adds (dx,0), (dx,dy) and (0,dy).
    if ( start == -1 )
    {
      // No intersections, create rectangle.
      segmentIndex = result.updateSegment( segmentIndex, ZERO );
      start = 3;
      current = 0;
    }

    //
    // Close shape.
    //
    while ( current != start )
    {
      current = ( current + 1 ) % 4;
      switch ( current )
      {
        case 0:
          segmentIndex = result.updateSegment( segmentIndex, ZERO );
          break;
        case 1:
          segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, 0.0, 0.0 ) );
          break;
        case 2:
          segmentIndex = result.updateSegment( segmentIndex, new Vector3D( dx, dy, 0.0 ) );
          break;
        case 3:
          segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0.0, dy, 0.0 ) );
          break;
      }
    }
    // Ends the path with a close segment written at the current position.
    result.updateCloseSegment( segmentIndex );

    return result;
  }

  public void check_panelType()
  throws RomException
  {
    // A panel made of non-constructive material may not take any of the load-bearing types below;
    // for those types the check throws RomException with code 1, key "nonConstructive", the
    // material type code and the panel type.
    if ( isNonConstructiveMaterial() )
      switch ( getPanelType() )
      {
        case CONNECTED_SHELF:
        case FIXED_SHELF:
        case FLOOR:
        case CEILING:
        case DRAWER_FLOOR:
        case DRAWER_BACK:
        case DRAWER_SIDE:
        case WALL:
        case WALL_LEFT:
        case WALL_RIGHT:
          throw new RomException( this, 1, "nonConstructive", getMaterialTypeCode(), getPanelType() );
        default:
          break;
      }
  }
}
