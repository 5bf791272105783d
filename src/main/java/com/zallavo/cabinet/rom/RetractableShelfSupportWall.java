package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RetractableShelfSystem;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Vertical support wall on one side of a retractable shelf, sized and placed from the shelf's
 * drawer, connected to the panels lying above it.
 */
public class RetractableShelfSupportWall
extends BasicDesignPanel
{
  /**
   * Parent product (cabinet).
   */
  public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  /**
   * Product line to which this item belongs.
   */
  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

  /**
   * Product settings for this item.
   */
  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

  /**
   * Access to {@link #_system}.
   */
  public static final String SYSTEM = "system";

  /**
   * System which is selected for the retractable shelf.
   */
  public final ReferenceValue<RetractableShelfSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SYSTEM );

  /**
   * Access to {@link #_left}.
   */
  public static final String LEFT = "left";

  /**
   * Indicates if this support wall is on the left (as opposed to the right) side
   * of the shelf.
   */
  public final BooleanValue _left = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT );

  /**
   * Placement of this panel relative to its parent.
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Panel width.
   */
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

  /**
   * Panel height.
   */
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  /**
   * Design materials for this panel.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

  /**
   * Access to {@link #_connectionSystemName}.
   */
  public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

  /**
   * Connection system name for this panel.
   */
  public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

  /**
   * Access to {@link #_connectionSystem}.
   */
  public static final String CONNECTION_SYSTEM = "connectionSystem";

  /**
   * Connection system for this panel (cached value).
   */
  public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

  /**
   * Constructor that configures a 'borrowed ROM model' proxy.
   *
   * @param model Source model.
   */
  public RetractableShelfSupportWall( final RomModel<?> model )
  {
    super( model );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _system );
    addField( _left );
    addField( _p2p );
    addField( _dx );
    addField( _dy );
    addField( _designMaterials );
    addField( _connectionSystemName );
    addField( _connectionSystem );
  }

  public RetractableShelfSupportWall( final RomModel<?> model, @Nullable final RetractableShelf parent )
  {
    // When a parent is given, its ROM is used instead of the model argument, so the wall shares
    // the shelf's model.
    this( parent != null ? parent.getROM() : model );

    init( parent );
  }

  /**
   * Get parent product, or {@code this} if that does not apply.
   *
   * @return Parent product.
   */
  @Override
  public Kast getParentProduct()
  {
    return !_parentProduct.needUpdate() ? _parentProduct.get() : _parentProduct.setDerived( deriveParentProduct() );
  }

  /**
   * Derive value for 'parentProduct' property.
   *
   * @return Property value.
   */
  public Kast deriveParentProduct()
  {
    // The cabinet comes from the shelf; product line, settings and design materials are all
    // derived from it in turn.
    return getParent().getKast();
  }

  /**
   * Get product line to which this item belongs.
   *
   * @return Product line.
   */
  @Override
  public ProductLine getProductLine()
  {
    return !_productLine.needUpdate() ? _productLine.get() : _productLine.setDerived( deriveProductLine() );
  }

  /**
   * Derive value for 'productLine' property.
   *
   * @return Property value.
   */
  public ProductLine deriveProductLine()
  {
    return getParentProduct().getProductLine();
  }

  /**
   * Product settings for this item.
   *
   * @return Product settings.
   */
  @Override
  public ProductSettings getProductSettings()
  {
    return !_productSettings.needUpdate() ? _productSettings.get() : _productSettings.setDerived( deriveProductSettings() );
  }

  /**
   * Derive value for 'productSettings' property.
   *
   * @return Property value.
   */
  public ProductSettings deriveProductSettings()
  {
    return getParentProduct().getProductSettings();
  }

  /**
   * Get system, which is used for the retractable shelf.
   *
   * @return System, which is used for the retractable shelf.
   */
  public RetractableShelfSystem getSystem()
  {
    return !_system.needUpdate() ? _system.get() : _system.setDerived( deriveSystem() );
  }

  /**
   * Derive value for 'system' property.
   *
   * @return Property value.
   */
  public RetractableShelfSystem deriveSystem()
  {
    return getParent().getSystem();
  }

  /**
   * Indicates if this support wall is on the left side (as opposed to the right
   * side) of the shelf.
   *
   * @return {@code true} for left-side support wall; {@code false} else.
   */
  public boolean isLeft()
  {
    return !_left.needUpdate() ? _left.get() : _left.setDerived( deriveLeft() );
  }

  /**
   * Derive value for 'left' property.
   *
   * @return Property value.
   */
  public boolean deriveLeft()
  {
    // Identity comparison: only the exact object registered as the shelf's left support wall
    // counts as left, so any other wall is treated as the right one.
    return getParent().getLeftSupportWall() == this;
  }

  /**
   * Placement of this panel relative to its parent.
   *
   * @return Local-to-parent matrix (transformation from local to parent
   * coordinates).
   */
  @Override
  public Matrix3D getP2p()
  {
    return !_p2p.needUpdate() ? _p2p.get() : _p2p.setDerived( deriveP2p() );
  }

  /**
   * @return Derive value for 'p2p' property.
   */
  public Matrix3D deriveP2p()
  {
    final RetractableShelfDrawer drawer = getParent().getDrawer();
    if ( isLeft() )
    {
      // Both matrices map local x to parent y, local y to parent z and local z to parent x, so the
      // panel's thickness runs along the cabinet width. The left wall is shifted by its own
      // thickness so that it ends at the drawer's first x-bound; the right wall starts at the
      // second x-bound.
      return new Matrix3D( 0.0, 0.0, 1.0, drawer.getKcsX1() - getDz(),
                           1.0, 0.0, 0.0, drawer.getVoor(),
                           0.0, 1.0, 0.0, drawer.getKcsZ1() );
    }
    else
    {
      return new Matrix3D( 0.0, 0.0, 1.0, drawer.getKcsX2(),
                           1.0, 0.0, 0.0, drawer.getVoor(),
                           0.0, 1.0, 0.0, drawer.getKcsZ1() );
    }
  }

  @Override
  public double getDx()
  {
    return !_dx.needUpdate() ? _dx.get() : _dx.setDerived( deriveDx() );
  }

  /**
   * Derive value for 'dx' property.
   *
   * @return Property value.
   */
  public double deriveDx()
  {
    final RetractableShelfDrawer drawer = getParent().getDrawer();
    // Width spans the drawer depth; for example, front 20 and rear 520 give a width of 500.
    return drawer.getAchter() - drawer.getVoor();
  }

  /**
   * Set dx property value.
   *
   * @param dx New property value.
   */
  public void setDx( final double dx )
  {
    // Setting the width stores an explicit value, which is returned instead of the derived depth.
    _dx.set( dx );
  }

  @Override
  public double getDy()
  {
    return !_dy.needUpdate() ? _dy.get() : _dy.setDerived( deriveDy() );
  }

  /**
   * Derive value for 'dy' property.
   *
   * @return Property value.
   */
  public double deriveDy()
  {
    final RetractableShelfDrawer drawer = getParent().getDrawer();
    // Height spans the drawer's z-range; for example, z-bounds 100 and 400 give a height of 300.
    return drawer.getKcsZ2() - drawer.getKcsZ1();
  }

  @Override
  public DesignMaterials getDesignMaterials()
  {
    return !_designMaterials.needUpdate() ? _designMaterials.get() : _designMaterials.setDerived( deriveDesignMaterials() );
  }

  /**
   * Derive value for 'designMaterials' property.
   *
   * @return Property value.
   */
  public DesignMaterials deriveDesignMaterials()
  {
    return getParentProduct().getShelfMaterials();
  }

  /**
   * Get connection system name for this panel.
   *
   * @return Connection system name for this panel.
   */
  public String getConnectionSystemName()
  {
    return !_connectionSystemName.needUpdate() ? _connectionSystemName.get() : _connectionSystemName.setDerived( deriveConnectionSystemName() );
  }

  /**
   * Derive connection system name.
   *
   * @return Connection system name.
   */
  public String deriveConnectionSystemName()
  {
    final ProductSettings productSettings = getProductSettings();

    String result = productSettings.getDrawerAreaWallConnectionSystemName();
    // An empty name from the product settings means none is configured, so the cabinet's default
    // connection system name is used.
    if ( result.equals( "" ) )
      result = getParent().getKast().getDefaultConnectionSystemName();

    return result;
  }

  /**
   * Set the connection system name for this panel.
   *
   * @param connectionSystemName New connection system name for this panel.
   */
  public void setConnectionSystemName( final String connectionSystemName )
  {
    // Setting the name stores an explicit value, which is returned instead of the derived one.
    _connectionSystemName.set( connectionSystemName );
  }

  /**
   * Get connection system for this panel.
   *
   * @return Connection system for this panel.
   */
  public ConnectionSystem getConnectionSystem()
  {
    return !_connectionSystem.needUpdate() ? _connectionSystem.get() : _connectionSystem.setDerived( deriveConnectionSystem() );
  }

  /**
   * Derive connection system for this panel.
   *
   * @return Connection system for this panel.
   */
  public ConnectionSystem deriveConnectionSystem()
  {
    // The system is looked up by the current name, so an explicit name set through
    // setConnectionSystemName takes effect here.
    return getProductSettings().getConnectionSystem( getConnectionSystemName() );
  }

  /**
   * Initialize object fields.
   */
  @SuppressWarnings( "UnnecessaryFullyQualifiedName" )
  protected void init( final RetractableShelf parent )
  {
    super.init( parent );
  }

  /**
   * Inspect method for virtual fields.
   *
   * @param fieldName Field name for which to return the protected value.
   *
   * @return Virtual field value.
   *
   * @throws NoSuchFieldException if no field could be found for the given field name.
   */
  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    return switch ( fieldName )
           {
             case "parentProduct"         -> getParentProduct();
             case "productLine"           -> getProductLine();
             case "productSettings"       -> getProductSettings();
             case SYSTEM                  -> getSystem();
             case LEFT                    -> isLeft();
             case "p2p"                   -> getP2p();
             case "dx"                    -> getDx();
             case "dy"                    -> getDy();
             case "designMaterials"       -> getDesignMaterials();
             case CONNECTION_SYSTEM_NAME  -> getConnectionSystemName();
             case CONNECTION_SYSTEM       -> getConnectionSystem();
             default                      -> super.getFieldValue( fieldName );
           };
  }

  /**
   * Get objects directly referenced by this object without following other references recursively.
   *
   * @param result      Collection to add result to.
   * @param visited     Collection with visited objects. This avoids infinitely recursing.
   * @param type        Most specialized type to return in {@code result}.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                             final Collection<RomObject> visited,
                                                             final Class<? extends T> type )
  {
    super.getReferencedObjects( result, visited, type );
    // Every derived reference is added so that object-graph traversals reach objects owned by
    // ancestors or settings.
    getReferencedObjects( result, visited, type, getParentProduct() );
    getReferencedObjects( result, visited, type, getProductSettings() );
    getReferencedObjects( result, visited, type, getSystem() );
    getReferencedObjects( result, visited, type, getDesignMaterials() );
    getReferencedObjects( result, visited, type, getConnectionSystem() );
  }

  @Override
  public RetractableShelf getParent()
  {
    return (RetractableShelf)super.getParent();
  }

  @Override
  public Panel.Type derivePanelType()
  {
    return Panel.Type.SUPPORT_WALL;
  }

  @Override
  public Material deriveMaterial()
  {
    final Kast parentProduct = getParentProduct();

    Material result = parentProduct.getShelfMaterial();
    // Only board-and-edgeband shelf material is refined for this panel; any other material type is
    // used unchanged.
    if ( result instanceof final BoardAndEdgebandMaterial shelfMaterial )
    {
      final ProductSettings productSettings = getProductSettings();
      // The default main material is passed for both material arguments, and the fixed thickness
      // margin from the product settings applies.
      result = shelfMaterial.deriveMaterial( _material.get(), getDesignMaterials(),
                                             productSettings.getDefaultMainMaterial(), productSettings.getDefaultMainMaterial(),
                                             false, true, productSettings.getFixedThicknessMargin(), false );
    }
    return result;
  }

  @Override
  public Grain derivePreferredGrain()
  {
    return Grain.VERTICAL;
  }

  @Override
  public void deriveConnections()
  {
    // This counts the connections written so far; trimming to it at the end removes connections
    // left over from an earlier derivation.
    int index = 0;

    final ConnectionSystem connectionSystem = getConnectionSystem();
    // Without a connection system no connections are created, and the list is emptied.
    if ( connectionSystem != null )
    {
      /*
       * Create connection(s) to panel(s) lying in the opening(s) above this panel.
       */
      final AugmentedList<DesignPanel> connectedPanels = new AugmentedArrayList<>();

      final VerdeelRuimte parentSpace = getParent().getParent();
      // The opening above is taken to be the one directly after the shelf in its parent's open
      // spaces; if the shelf is the last opening this index is out of range.
      final VerdeelRuimte spaceAbove = parentSpace.getOpenruimtes().get( parentSpace.indexVan( getParent(), false ) + 1 );
      // The panels bordering that opening on its top side are collected, and one connection is
      // made to each.
      spaceAbove.getGrenspanelen( Ruimte.Kant.BOVEN, connectedPanels );
      for ( final DesignPanel connectedPanel : connectedPanels )
        index = AbstractPanelConnection.addConnection( _connections, index, new RetractableShelfSupportWallConnection( _model, this, connectedPanel ) );
    }

    // After trimming, the list holds exactly the connections added in this pass.
    _connections.setLength( index );
  }

  @Override
  public void deriveSideFinishes()
  {
    // Side numbering here is 1 bottom, 2 rear, 3 top, 4 front; without a system every side gets no
    // finish.
    setSideFinish( 4, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getSupportWallFrontSideFinish() );
    setSideFinish( 1, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getSupportWallBottomSideFinish() );
    setSideFinish( 2, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getSupportWallRearSideFinish() );
    setSideFinish( 3, getSystem() == null ? PanelSettings.SideFinishType.NONE : getSystem().getSupportWallTopSideFinish() );
  }

}
