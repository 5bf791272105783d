package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PreferredPanelHardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public abstract class CornerPanel
  extends BasicDesignPanel
{
  /**
   * Panel position. 
   */
  public static final String POSITION = "position";
  public final ReferenceValue<CornerPanelPosition> _position = new ReferenceValue<CornerPanelPosition>( this, true, FieldValue.Protection.DERIVED, POSITION );

  
  /**
   * Corner cabinet that contains this panel. 
   */
  public static final String CORNER_CABINET = "cornerCabinet";
  public final ReferenceValue<CornerCabinet> _cornerCabinet = new ReferenceValue<CornerCabinet>( this, true, FieldValue.Protection.DERIVED, CORNER_CABINET );

  /**
   * Parent product. 
   */
  public final ReferenceValue<Product> _parentProduct = new ReferenceValue<Product>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  /**
   * Product line of this panel. 
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

  /**
   * Product settings for hole positions; derived from parent product. 
   */
  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  /**
   * True if this panel is a floor or ceiling panel; derived from the panel position. 
   */
  public static final String FLOOR_OR_CEILING = "floorOrCeiling";
  public final BooleanValue _floorOrCeiling = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FLOOR_OR_CEILING );

  /**
   * Material that is used for the panel. 
   */
  public static final String BASE_MATERIAL = "baseMaterial";
  public final ReferenceValue<BoardAndEdgebandMaterial> _baseMaterial = new ReferenceValue<BoardAndEdgebandMaterial>( this, true, FieldValue.Protection.DERIVED, BASE_MATERIAL );

  /**
   * Design materials of the cabinet. 
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

  /**
   * Category for corresponding top decor of the panel's material. This will be empty in case there is no material or it has no top decor. 
   */
  public static final String BASE_MATERIAL_CATEGORY = "baseMaterialCategory";
  public final StringValue _baseMaterialCategory = new StringValue( this, true, FieldValue.Protection.DERIVED, BASE_MATERIAL_CATEGORY );

  /**
   * Connection system for panel hardware; derived from the panel position. 
   */
  public static final String CONNECTION_SYSTEM = "connectionSystem";
  public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

  /**
   * True if panel is connected to the rear panel; determined from the rear connection type of the panel position. 
   */
  public static final String CONNECTED_TO_REAR = "connectedToRear";
  public final BooleanValue _connectedToRear = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CONNECTED_TO_REAR );

  /**
   * Left-side connection, to the left side panel; this may be null when the left side of this cabinet does not have
   * a side panel. 
   */
  public static final String LEFT_CONNECTION = "leftConnection";
  public final ReferenceValue<AbstractPanelConnection> _leftConnection
    = new ReferenceValue<AbstractPanelConnection>( this, true, FieldValue.Protection.DERIVED, LEFT_CONNECTION );

  /**
   * Right-side connection, to the right side panel; this may be null when the right side of this cabinet does not
   * have a side panel. 
   */
  public static final String RIGHT_CONNECTION = "rightConnection";
  public final ReferenceValue<AbstractPanelConnection> _rightConnection
    = new ReferenceValue<AbstractPanelConnection>( this, true, FieldValue.Protection.DERIVED, RIGHT_CONNECTION );

  /**
   * Optional left rear side connection, to the left rear side panel; this is null when the left side of this cabinet
   * does not have a rear side panel or the panel is not connected to the rear.
   */
  public static final String LEFT_REAR_CONNECTION = "leftRearConnection";
  public final ReferenceValue<AbstractPanelConnection> _leftRearConnection
    = new ReferenceValue<AbstractPanelConnection>( this, true, FieldValue.Protection.DERIVED, LEFT_REAR_CONNECTION );

  /**
   * Optional right rear side connection, to the right rear side panel; this is null when the right side of this cabinet
   * does not have a rear side panel or the panel is not connected to the rear.
   */
  public static final String RIGHT_REAR_CONNECTION = "rightRearConnection";
  public final ReferenceValue<AbstractPanelConnection> _rightRearConnection
    = new ReferenceValue<AbstractPanelConnection>( this, true, FieldValue.Protection.DERIVED, RIGHT_REAR_CONNECTION );

  /**
   * Diameter of rear corner profile hole; only applicable if cabinet is rear-connected. 
   */
  public static final String REAR_CORNER_PROFILE_HOLE_DIAMETER = "rearCornerProfileHoleDiameter";
  public final FloatValue  _rearCornerProfileHoleDiameter = new FloatValue( this, false, FieldValue.Protection.DERIVED, REAR_CORNER_PROFILE_HOLE_DIAMETER );

  /**
   * Start position of rear corner profile hole; only applicable if cabinet is connected to the rear. 
   */
  public static final String REAR_CORNER_PROFILE_HOLE_START = "rearCornerProfileHoleStart";
  public final Vector3dValue _rearCornerProfileHoleStart = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, REAR_CORNER_PROFILE_HOLE_START );

  /**
   * PreferredPanelHardwareApplications that applies to this panel.
   */
  public static final String LEG_APPLICATIONS = "legApplications";
  public final RomAggregation<PreferredPanelHardwareApplication> _legApplications = new RomAggregation<PreferredPanelHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, LEG_APPLICATIONS, new ReferenceValue<PreferredPanelHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

  /**
   * Construct new component.
   *
   * @param model Model that implements the ROM.
   */
  protected CornerPanel( final RomModel<?> model )
  {
    super( model );
    addField( _position );
    addField( _cornerCabinet );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _floorOrCeiling );
    addField( _baseMaterial );
    addField( _designMaterials );
    addField( _baseMaterialCategory );
    addField( _connectionSystem );
    addField( _connectedToRear );
    addField( _leftConnection );
    addField( _rightConnection );
    addField( _leftRearConnection );
    addField( _rightRearConnection );
    addField( _rearCornerProfileHoleDiameter );
    addField( _rearCornerProfileHoleStart );
    addField( _legApplications );
  }

  /**
   * Construct new component.
   *
   * @param model     Model that implements the ROM.
   * @param parent    RomObject that acts as parent for this RomObject (or {@code null} when the RomObject has no parent).
   */
  public CornerPanel( final RomModel<?> model , @Nullable final CornerPanelPosition parent )
  {
    // The ROM model of the parent position is preferred over the given model, so the panel always
    // lives in the same model as its position; the given model is used only when there is no
    // parent.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
	}

  /**
   * Panel position. 
   *
   * @return Panel position. 
   */
  public CornerPanelPosition getPosition()
  {
    // Each getter follows the same pattern: the cached value is returned until the field is marked
    // for update, after which it is recomputed by the matching derive method and stored as
    // derived.
    return ( !_position.needUpdate() ) ? _position.get() : _position.setDerived( derivePosition() );
  }

  /**
   * Derive panel position..
   *
   * @return Panel position..
   */
  public CornerPanelPosition derivePosition()
  {
    return getParent();
  }

  /**
   * Corner cabinet that contains this panel. 
   *
   * @return Corner cabinet that contains this panel. 
   */
  public CornerCabinet getCornerCabinet()
  {
    return ( !_cornerCabinet.needUpdate() ) ? _cornerCabinet.get() : _cornerCabinet.setDerived( deriveCornerCabinet() );
  }

  /**
   * Derive corner cabinet that contains this panel..
   *
   * @return Corner cabinet that contains this panel..
   */
  public CornerCabinet deriveCornerCabinet()
  {
    // Assumes the parent position is set and that its own parent is the corner cabinet; with no
    // parent this throws a NullPointerException.
    return getParent().getParent();
  }

  /**
   * Parent product. 
   *
   * @return Parent product. 
   */
  @Override
  public Product getParentProduct()
  {
    return ( !_parentProduct.needUpdate() ) ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
  }

  /**
   * Derive parent product..
   *
   * @return Parent product..
   */
  public Product deriveParentProduct()
  {
    // The corner cabinet is the parent product, so product line and product settings are both
    // taken from it.
    return getCornerCabinet();
  }

  /**
   * Product line of this panel. 
   *
   * @return Product line of this panel. 
   */
  @Override
  public ProductLine getProductLine()
  {
    return ( !_productLine.needUpdate() ) ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
  }

  /**
   * Derive product line of this panel..
   *
   * @return Product line of this panel..
   */
  public ProductLine deriveProductLine()
  {
    return getParentProduct().getProductLine();
  }

  /**
   * Product settings for hole positions; derived from parent product. 
   *
   * @return Product settings for hole positions; derived from parent product. 
   */
  @Override
  public ProductSettings getProductSettings()
  {
    return ( !_productSettings.needUpdate() ) ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
  }

  /**
   * Derive product settings for hole positions; derived from parent product..
   *
   * @return Product settings for hole positions; derived from parent product..
   */
  public ProductSettings deriveProductSettings()
  {
    return getParentProduct().getProductSettings();
  }

  /**
   * True if this panel is a floor or ceiling panel; derived from the panel position. 
   *
   * @return True if this panel is a floor or ceiling panel. 
   */
  public boolean isFloorOrCeiling()
  {
    return ( !_floorOrCeiling.needUpdate() ) ? _floorOrCeiling.get() : _floorOrCeiling.setDerived( deriveFloorOrCeiling() );
  }

  /**
   * Derive true if this panel is a floor or ceiling panel.
   *
   * @return True if this panel is a floor or ceiling panel.
   */
  public boolean deriveFloorOrCeiling()
  {
    return getPosition().isFloorOrCeiling();
  }

  /**
   * Material that is used for the panel. 
   *
   * @return Material that is used for the panel. 
   */
  public BoardAndEdgebandMaterial getBaseMaterial()
  {
    return ( !_baseMaterial.needUpdate() ) ? _baseMaterial.get() : _baseMaterial.setDerived( deriveBaseMaterial() );
  }

  /**
   * Derive material that is used for the panel..
   *
   * @return Material that is used for the panel..
   */
  public BoardAndEdgebandMaterial deriveBaseMaterial()
  {
    // The panel uses the shelf material of the cabinet's interior layout, not a material of its
    // own.
    return getCornerCabinet().getInteriorLayout().getShelfMaterial();
  }

  /**
   * Design materials of the cabinet. 
   *
   * @return Design materials of the cabinet. 
   */
  @Override
  public DesignMaterials getDesignMaterials()
  {
    return ( !_designMaterials.needUpdate() ) ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
  }

  /**
   * Derive design materials of the cabinet..
   *
   * @return Design materials of the cabinet..
   */
  public DesignMaterials deriveDesignMaterials()
  {
    return getParent().getDesignMaterials();
  }

  /**
   * Category for corresponding top decor of the panel's material. This will be empty in case there is no material or it has no top decor. 
   *
   * @return Category for corresponding top decor of the panel's material. This will be empty in case there is no material or it has no top decor. 
   */
  public String getBaseMaterialCategory()
  {
    return ( !_baseMaterialCategory.needUpdate() ) ? _baseMaterialCategory.get() : _baseMaterialCategory.setDerived( deriveBaseMaterialCategory() );
  }

  /**
   * Derive category for corresponding top decor of the panel's material. This will be empty in case there is no material or it has no top decor.
   *
   * @return Category for corresponding top decor of the panel's material. This will be empty in case there is no material or it has no top decor.
   */
  public String deriveBaseMaterialCategory()
  {
    // Starts as the empty string so a missing material or top decor yields an empty category
    // rather than null.
    String result = "";

    final BoardAndEdgebandMaterial material = getBaseMaterial();
    final Decor topDecor = ( material == null ) ? null : material.getBoardMaterialTopDecor();
    if ( topDecor != null )
      result = topDecor.category;

    return result;
  }

  /**
   * Connection system for panel hardware; derived from the panel position. 
   *
   * @return Connection system for panel hardware; derived from the panel position. 
   */
  public ConnectionSystem getConnectionSystem()
  {
    return ( !_connectionSystem.needUpdate() ) ? _connectionSystem.get() : _connectionSystem.setDerived( deriveConnectionSystem() );
  }

  /**
   * Derive connection system for panel hardware; derived from the panel position.
   *
   * @return Connection system for panel hardware; derived from the panel position.
   */
  public ConnectionSystem deriveConnectionSystem()
  {
    return getParent().getConnectionSystem();
  }

  /**
   * True if panel is connected to the rear panel; determined from the rear connection type of the panel position. 
   *
   * @return True if panel is connected to the rear panel; determined from the rear connection type of the panel position. 
   */
  public boolean isConnectedToRear()
  {
    return ( !_connectedToRear.needUpdate() ) ? _connectedToRear.get() : _connectedToRear.setDerived( deriveConnectedToRear() );
  }

  /**
   * Derive true if panel is connected to the rear panel, which is the case when the rear connection type is not inset.
   *
   * @return True if panel is connected to the rear panel.
   */
  public boolean deriveConnectedToRear()
  {
    // Any rear connection type other than inset counts as connected to the rear; this flag gates
    // both rear connections and the rear corner profile hole.
    return !ProductSettings.isInset( getParent().getRearConnectionType() );
  }

  /**
   * Left-side connection, to the left side panel; this may be null when the left side of this cabinet does not have
   * a side panel. 
   *
   * @return Left-side connection, to the left side panel; this may be null when the left side of this cabinet does not
   * have a side panel. 
   */
  public AbstractPanelConnection getLeftConnection()
  {
    return ( !_leftConnection.needUpdate() ) ? _leftConnection.get() : _leftConnection.setDerived( deriveLeftConnection() );
  }

  /**
   * Derive left-side connection, to the left side panel; this may be null when the left side of this cabinet does not
   * have a side panel..
   *
   * @return Left-side connection, to the left side panel; this may be null when the left side of this cabinet does not
   * have a side panel..
   */
  public AbstractPanelConnection deriveLeftConnection()
  {
    // Stays null when the cabinet has no left side panel, which also discards any connection
    // derived earlier.
    AbstractPanelConnection result = null;

    if ( getCornerCabinet().getLeftSidePanel() != null )
    {
      // An existing connection object is reused so that its identity and any state set on it
      // survive a rederivation; a new one is created only the first time a left side panel is
      // present.
      result = _leftConnection.get();
      if ( result == null )
        result = new CornerPanelConnection( _model, this );
    }

    return result;
  }

  /**
   * Right-side connection, to the right side panel; this may be null when the right side of this cabinet does not
   * have a side panel. 
   *
   * @return Right-side connection, to the right side panel; this may be null when the right side of this cabinet does not
   * have a side panel. 
   */
  public AbstractPanelConnection getRightConnection()
  {
    return ( !_rightConnection.needUpdate() ) ? _rightConnection.get() : _rightConnection.setDerived( deriveRightConnection() );
  }

  /**
   * Derive right-side connection, to the right side panel; this may be null when the right side of this cabinet does not
   * have a side panel..
   *
   * @return Right-side connection, to the right side panel; this may be null when the right side of this cabinet does not
   * have a side panel..
   */
  public AbstractPanelConnection deriveRightConnection()
  {
    AbstractPanelConnection result = null;

    if ( getCornerCabinet().getRightSidePanel() != null )
    {
      result = _rightConnection.get();
      if ( result == null )
        result = new CornerPanelConnection( _model, this );
    }

    return result;
  }

  /**
   * Optional left rear side connection, to the left rear side panel; this is null when the left side of this cabinet
   * does not have a rear side panel or the panel is not connected to the rear. 
   *
   * @return Optional left rear side connection, to the left rear side panel; this is null when the left side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear. 
   */
  public AbstractPanelConnection getLeftRearConnection()
  {
    return ( !_leftRearConnection.needUpdate() ) ? _leftRearConnection.get() : _leftRearConnection.setDerived( deriveLeftRearConnection() );
  }

  /**
   * Derive optional left rear side connection, to the left rear side panel; this is null when the left side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear.
   *
   * @return Optional left rear side connection, to the left rear side panel; this is null when the left side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear.
   */
  public AbstractPanelConnection deriveLeftRearConnection()
  {
    AbstractPanelConnection result = null;

    // Both a left rear panel and a rear connection are required; if either is missing the field
    // becomes null even when a connection object existed before.
    if ( ( getCornerCabinet().getLeftRearPanel() != null ) && ( isConnectedToRear() == true ) )
    {
      result = _leftRearConnection.get();
      if ( result == null )
        result = new CornerPanelConnection( _model, this );
    }

    return result;
  }

  /**
   * Optional right rear side connection, to the right rear side panel; this is null when the right side of this cabinet
   * does not have a rear side panel or the panel is not connected to the rear. 
   *
   * @return Optional right rear side connection, to the right rear side panel; this is null when the right side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear. 
   */
  public AbstractPanelConnection getRightRearConnection()
  {
    return ( !_rightRearConnection.needUpdate() ) ? _rightRearConnection.get() : _rightRearConnection.setDerived( deriveRightRearConnection() );
  }

  /**
   * Derive optional right rear side connection, to the right rear side panel; this is null when the right side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear.
   *
   * @return Optional right rear side connection, to the right rear side panel; this is null when the right side of this
   * cabinet does not have a rear side panel or the panel is not connected to the rear.
   */
  public AbstractPanelConnection deriveRightRearConnection()
  {
    AbstractPanelConnection result = null;

    if ( ( getCornerCabinet().getRightRearPanel() != null ) && ( isConnectedToRear() == true ) )
    {
      result = _rightRearConnection.get();
      if ( result == null )
        result = new CornerPanelConnection( _model, this );
    }

    return result;
  }

  /**
   * Diameter of rear corner profile hole; only applicable if cabinet is rear-connected. 
   *
   * @return Diameter of rear corner profile hole; only applicable if cabinet is rear-connected. 
   */
  public double getRearCornerProfileHoleDiameter()
  {
    return ( !_rearCornerProfileHoleDiameter.needUpdate() ) ? _rearCornerProfileHoleDiameter.get() : _rearCornerProfileHoleDiameter.setDerived( deriveRearCornerProfileHoleDiameter() );
  }

  /**
   * Derive diameter of rear corner profile hole; only applicable if cabinet is rear-connected..
   *
   * @return Diameter of rear corner profile hole; only applicable if cabinet is rear-connected..
   */
  public double deriveRearCornerProfileHoleDiameter()
  {
    double result = 0f;

    // When the panel is not connected to the rear, the diameter stays 0, and generateOperations
    // then skips the hole.
    if ( isConnectedToRear() == true )
    {
      final CabinetRearSystem rearSystem = getCornerCabinet().getRearSystem();
      // A missing rear system also yields 0, so no hole is produced for it.
      result = ( rearSystem == null ) ? 0f : rearSystem.getRearCornerProfileHoleDiameter();
    }

    return result;
  }

  /**
   * Start position of rear corner profile hole; only applicable if cabinet is connected to the rear. 
   *
   * @return Start position of rear corner profile hole; only applicable if cabinet is connected to the rear. 
   */
  public Vector3D getRearCornerProfileHoleStart()
  {
    return ( !_rearCornerProfileHoleStart.needUpdate() ) ? _rearCornerProfileHoleStart.get() : _rearCornerProfileHoleStart.setDerived( deriveRearCornerProfileHoleStart() );
  }

  /**
   * Derive start position of rear corner profile hole; only applicable if cabinet is connected to the rear..
   *
   * @return Start position of rear corner profile hole; only applicable if cabinet is connected to the rear..
   */
  public Vector3D deriveRearCornerProfileHoleStart()
  {
    return new Vector3D( 0, getDy(), getDz() );
  }

  /**
   * PreferredPanelHardwareApplications that applies to this panel.
   *
   * @return PreferredPanelHardwareApplications that applies to this panel.
   */
  public AugmentedList<PreferredPanelHardwareApplication> getLegApplications()
  {
    // The list is rebuilt only when marked for update; updateDone clears that mark after the
    // derivation has filled it.
    if ( ! _legApplications.needUpdate() )
      return _legApplications;

    deriveLegApplications();
    return _legApplications.updateDone();
  }

  /**
   * Derive PreferredPanelHardwareApplications that applies to this panel.
   */
  public void deriveLegApplications()
  {
  }

  /**
   * Initialize this panel with the given parent position.
   *
   * @param parent Parent position.
   */
  protected void init( final CornerPanelPosition parent )
  {
    super.init( parent ); 
  }

  /**
   * Get value of field with specified name.
   *
   * @param fieldName Name of field.
   *
   * @return Value of field.
   *
   * @throws NoSuchFieldException if the field is not known.
   */
  @Override
  public Object getFieldValue( final String fieldName )
    throws NoSuchFieldException
  {
    // Field names without a constant are matched by their literal names, which must stay equal to
    // the names given to the fields above.
    switch ( fieldName )
    {
    case POSITION:
      return getPosition();
    case CORNER_CABINET:
      return getCornerCabinet();
    case "parentProduct":
      return getParentProduct();
    case "productLine":
      return getProductLine();
    case "productSettings":
      return getProductSettings();
    case FLOOR_OR_CEILING:
      return isFloorOrCeiling();
    case BASE_MATERIAL:
      return getBaseMaterial();
    case "designMaterials":
      return getDesignMaterials();
    case BASE_MATERIAL_CATEGORY:
      return getBaseMaterialCategory();
    case CONNECTION_SYSTEM:
      return getConnectionSystem();
    case CONNECTED_TO_REAR:
      return isConnectedToRear();
    case LEFT_CONNECTION:
      return getLeftConnection();
    case RIGHT_CONNECTION:
      return getRightConnection();
    case LEFT_REAR_CONNECTION:
      return getLeftRearConnection();
    case RIGHT_REAR_CONNECTION:
      return getRightRearConnection();
    case REAR_CORNER_PROFILE_HOLE_DIAMETER:
      return getRearCornerProfileHoleDiameter();
    case REAR_CORNER_PROFILE_HOLE_START:
      return getRearCornerProfileHoleStart();
    case LEG_APPLICATIONS:
      return getLegApplications();
    default:
      return super.getFieldValue( fieldName );
    }
  }


  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );
    // Objects reached through derived fields are gathered as well, so calling this forces those
    // fields to be derived if they are out of date.
    getReferencedObjects( result, visited, filter, getPosition() );
    getReferencedObjects( result, visited, filter, getCornerCabinet() );
    getReferencedObjects( result, visited, filter, getParentProduct() );
    getReferencedObjects( result, visited, filter, getProductSettings() );
    getReferencedObjects( result, visited, filter, getBaseMaterial() );
    getReferencedObjects( result, visited, filter, getDesignMaterials() );
    getReferencedObjects( result, visited, filter, getConnectionSystem() );
    getReferencedObjects( result, visited, filter, getLeftConnection() );
    getReferencedObjects( result, visited, filter, getRightConnection() );
    getReferencedObjects( result, visited, filter, getLeftRearConnection() );
    getReferencedObjects( result, visited, filter, getRightRearConnection() );
    getReferencedObjects( result, visited, filter, getLegApplications() );
  }

  @Override
  public CornerPanelPosition getParent()
  {
    return (CornerPanelPosition) super.getParent();
  }

  @Override
  public void generateOperations( final AugmentedList<Operation> operations )
  {
    super.generateOperations( operations );
    final double rearCornerProfileHoleDiameter = getRearCornerProfileHoleDiameter();
    // Diameters that are zero, negative or within rounding tolerance of zero produce no hole,
    // covering both the inset rear connection and the missing rear system cases.
    if ( !MathTools.lessOrAlmostEqual( rearCornerProfileHoleDiameter, 0f ) )
    {
      final PanelHole hole = new PanelHole( _model, null );

      // The hole starts at x 0 and runs through the full panel thickness, since its depth is set
      // to the panel's dz.
      hole._start.set( getRearCornerProfileHoleStart() );
      hole._depth.set( getDz() );
      hole._diameter.set( rearCornerProfileHoleDiameter );

      operations.add( hole );
    }
  }
  
  /**
   * Update the application at the given index, or add a new one when the index is past the end of the list.
   *
   * @return Index of the next application.
   */
  public int addOrUpdatePreferredPanelHardwareApplication( final AugmentedList<PreferredPanelHardwareApplication> applications,
                                                                int                                                 index,
                                                                final ArticleDSO                                    article,
                                                                final double                                        legX,
                                                                final PanelHardwareApplication.HorizontalOrigin     horizontalOrigin,
                                                                final double                                        legY,
                                                                final PanelHardwareApplication.VerticalOrigin       verticalOrigin,
                                                                final double                                        rotation,
                                                                final CornerCabinetPlinth                           plinth
                                                               )
  {
    PreferredPanelHardwareApplication application = null;
    if( index < applications.size() )
    {
      application = applications.get( index );
    }
    else
    {
      application = new PreferredPanelHardwareApplication( _model, this );
      applications.add( application );
    }
    application._preferredArticle.set( article );
    application._preferredX.set( legX );
    application._preferredY.set( legY );
    // Legs are always placed on the bottom side of the panel.
    application._preferredSide.set( Panel.Side.BOTTOM );
    application._preferredHorizontalOrigin.set( horizontalOrigin );
    application._preferredVerticalOrigin.set( verticalOrigin );
    application._preferredRotation.set( rotation );

    final AugmentedList<Product> associatedPanels = application.getAssociatedPanels();
    // The associated panels list holds this panel first and, when a plinth is given, the plinth
    // second; its length is reset each call so a plinth removed later is dropped.
    associatedPanels.setLength( (plinth != null) ? 2 : 1 );
    associatedPanels.set( 0, this );

    if( plinth != null )
      associatedPanels.set( 1, plinth );

    // Returns the index after the handled one, so callers can chain calls and then cut the list to
    // the number of applications used.
    return ++index;
  }
  
  @Override
  public void accept( final Visitor visitor )
  {
    super.accept( visitor );
    // Leg hardware is reported only for the first position, which derivePanelType treats as the
    // floor panel, and only for applications that resolve to a hardware article.
    if( visitor.isInterestedInHardware() && getParent().isFirst() )
    {
      for( HardwareApplication hardwareApplication : getLegApplications() )
      {
        if ( hardwareApplication.getHardwareArticle() != null )
          visitor.visitHardwareApplication( hardwareApplication );
      }
    }
  }
  
  @Override
  public Panel.Type derivePanelType()
  {
    // The first position is the floor, the last the ceiling, and every position in between is a
    // connected shelf; with a single position, first wins and it is a floor.
    return getPosition().isFirst() ? Panel.Type.FLOOR : ( getPosition().isLast() ? Panel.Type.CEILING : Panel.Type.CONNECTED_SHELF );
  }

  @Override
  public Material deriveMaterial()
  {
    return getBaseMaterial();
  }

  @Override
  public Grain derivePreferredGrain()
  {
    return getCornerCabinet().getPreferredGrain();
  }

  @Override
  public void deriveConnections()
  {
    int index = 0;
    // Connections are packed from index 0 in the fixed order left, right, left rear, right rear,
    // skipping absent ones; with only right and left rear present they land at indices 0 and 1.
    if ( getLeftConnection() != null )
      index = AbstractPanelConnection.addConnection( _connections, index, getLeftConnection() );
    if ( getRightConnection() != null )
      index = AbstractPanelConnection.addConnection( _connections, index, getRightConnection() );
    if ( getLeftRearConnection() != null )
      index = AbstractPanelConnection.addConnection( _connections, index, getLeftRearConnection() );
    if ( getRightRearConnection() != null )
      index = AbstractPanelConnection.addConnection( _connections, index, getRightRearConnection() );
    
    // Truncating to the number of connections added drops entries left over from an earlier
    // derivation that had more connections, e.g. four before and two now.
    _connections.setLength( index );
  }
  
}
