package com.zallavo.cabinet.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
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
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Filler panel on the left or right side of a drawer area.
 */
public class DrawerAreaFillerPanel
  extends BasicDesignPanel
{
  public final ReferenceValue<Kast> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

  public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED,
                                                                                                "productLine", ProductLine.class );

  public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED,
                                                                                        "productSettings" );

  /**
   * Whether filler is on left side of drawer area (or right side).
   *
   * @see #isLeft()
   * @see #deriveLeft()
   */
  @NonNls
  public static final String LEFT = "left";

  /**
   * Whether filler is on left side of drawer area (or right side).
   */
  public final BooleanValue _left = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT );

  /**
   * Parent-to-part matrix for this panel.
   */
  public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

  /**
   * Panel size along x axis.
   */
  public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );

  /**
   * Panel size along y axis.
   */
  public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

  /**
   * Materials for the filler panel.
   */
  public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED,
                                                                                        "designMaterials" );

  /**
   * Name of the connection system. An empty string indicates that the default connection system is to be used.
   *
   * @see #getConnectionSystemName()
   * @see #setConnectionSystemName(String)
   */
  @NonNls
  public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";

  /**
   * Name of the connection system to be used by this panel.
   */
  public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

  /**
   * Connection system to be used by this panel.
   *
   * @see #getConnectionSystem()
   */
  @NonNls
  public static final String CONNECTION_SYSTEM = "connectionSystem";

  /**
   * Connection system to be used by this panel.
   */
  public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED,
                                                                                          CONNECTION_SYSTEM );

  /**
   * Construct model-level object.
   *
   * @param model Data model for new object.
   */
  public DrawerAreaFillerPanel( @NotNull final RomModel<?> model )
  {
    super( model );
    addField( _parentProduct );
    addField( _productLine );
    addField( _productSettings );
    addField( _left );
    addField( _p2p );
    addField( _dx );
    addField( _dy );
    addField( _designMaterials );
    addField( _connectionSystemName );
    addField( _connectionSystem );
  }

  /**
   * Create model-level object.
   *
   * @param model  Data model for new object.
   * @param parent Parent of new object.
   */
  public DrawerAreaFillerPanel( @NotNull final RomModel<?> model, @Nullable final DrawerArea parent )
  {
    // The model of the parent takes precedence over the given model, so the filler lives in the
    // same model as its drawer area.
    this( ( parent != null ) ? parent.getROM() : model );
    init( parent );
  }

  @NotNull
  @Override
  public Kast getParentProduct()
  {
    if ( !_parentProduct.needUpdate() )
      return _parentProduct.get();

    return _parentProduct.setDerived( deriveParentProduct() );
  }

  /**
   * @return Newly derived parent product.
   */
  public Kast deriveParentProduct()
  {
    // Derived from parent:
    return getParent().getKast();
  }

  @NotNull
  @Override
  public ProductLine getProductLine()
  {
    if ( !_productLine.needUpdate() )
      return _productLine.get();

    return _productLine.setDerived( deriveProductLine() );
  }

  /**
   * @return Newly derived product line.
   */
  public ProductLine deriveProductLine()
  {
    // Derived from parent product:
    return getParentProduct().getProductLine();
  }

  @Nullable
  @Override
  public ProductSettings getProductSettings()
  {
    if ( !_productSettings.needUpdate() )
      return _productSettings.get();

    return _productSettings.setDerived( deriveProductSettings() );
  }

  /**
   * @return Newly derived product settings.
   */
  public ProductSettings deriveProductSettings()
  {
    // Derived from parent product:
    return getParentProduct().getProductSettings();
  }

  /**
   * Whether filler is on left side of drawer area (or right side).
   *
   * @return Whether filler is on left side of drawer area (or right side).
   *
   * @see #_left
   */
  public boolean isLeft()
  {
    if ( !_left.needUpdate() )
      return _left.get();

    return _left.setDerived( deriveLeft() );
  }

  /**
   * @return Newly derived value for 'Whether filler is on left side of drawer area (or right side)'.
   *
   * @see #_left
   */
  public boolean deriveLeft()
  {
    // Derived from parent:
    return getParent().getLeftFiller() == this;
  }

  @Override
  public Matrix3D getP2p()
  {
    if ( !_p2p.needUpdate() )
      return _p2p.get();

    return _p2p.setDerived( deriveP2p() );
  }

  /**
   * @return Newly derived value for parent-to-part matrix.
   *
   * @see #getP2p()
   */
  public Matrix3D deriveP2p()
  {
    // Derived from parent:
    final DrawerArea drawerArea = getParent();

    // The left filler starts at the area's left edge (KcsX1). The right filler ends at KcsX2, so
    // its origin is KcsX2 - dx; for example, KcsX2 = 900 and dx = 50 gives an x origin of 850.
    // Both rotate y into z (row 2 is 0,0,-1) so the panel stands upright, and they offset y by the
    // panel thickness plus the filler front offset.
    return isLeft()
           ? new Matrix3D( 1, 0, 0, drawerArea.getKcsX1(), 0, 0, -1,
                           drawerArea.getKcsY1() + getDz() + drawerArea.getFillerFrontOffset(), 0, 1, 0, drawerArea.getKcsZ1() )
           : new Matrix3D( 1, 0, 0, drawerArea.getKcsX2() - getDx(), 0, 0, -1,
                           drawerArea.getKcsY1() + getDz() + drawerArea.getFillerFrontOffset(), 0, 1, 0, drawerArea.getKcsZ1() );
  }

  @Override
  public double getDx()
  {
    if ( !_dx.needUpdate() )
      return _dx.get();

    return _dx.setDerived( deriveDx() );
  }

  /**
   * @return Newly derived panel size along x axis.
   */
  public double deriveDx()
  {
    final DrawerArea drawerArea = getParent();

    // The fixed filler width is used unless walls are extended and the wall on this filler's side
    // exists. A missing wall therefore never causes a dereference below.
    if ( !drawerArea.isWallExtended() || ( isLeft() ? ( drawerArea.getLeftWall() == null ) : ( drawerArea.getRightWall() == null ) ) )
    {
      // Derived filler width:
      return getParent().getFillerWidth();
    }

    // Derive dx from location of side wall:
    return isLeft()
           ? ( drawerArea.getLeftWall().getP2p().xo - drawerArea.getKcsX1() )
           : ( drawerArea.getKcsX2() - drawerArea.getRightWall().getP2p().xo - drawerArea.getRightWall().getDz() );
  }

  /**
   * Set panel size along x axis.
   *
   * @param dx New value for panel size along x axis.
   *
   * @see #getDx()
   */
  public void setDx( final double dx )
  {
    _dx.set( dx );
  }

  @Override
  public double getDy()
  {
    if ( !_dy.needUpdate() )
      return _dy.get();

    return _dy.setDerived( deriveDy() );
  }

  /**
   * @return Newly derived panel size along y axis.
   */
  public double deriveDy()
  {
    // Derived from parent:
    final DrawerArea drawerArea = getParent();
    // The filler height equals the drawer area's z extent, because the panel's local y axis maps
    // to z.
    return drawerArea.getKcsZ2() - drawerArea.getKcsZ1();
  }

  @Nullable
  @Override
  public DesignMaterials getDesignMaterials()
  {
    if ( !_designMaterials.needUpdate() )
      return _designMaterials.get();

    return _designMaterials.setDerived( deriveDesignMaterials() );
  }

  /**
   * @return Newly derived materials for the filler panel.
   */
  public DesignMaterials deriveDesignMaterials()
  {
    // Filler has same materials as inset front:
    return getParentProduct().getInsetFrontMaterials();
  }

  /**
   * @return Name of the connection system. An empty string indicates that the default connection system is to be used.
   *
   * @see #_connectionSystemName
   */
  public String getConnectionSystemName()
  {
    if ( !_connectionSystemName.needUpdate() )
      return _connectionSystemName.get();

    return _connectionSystemName.setDerived( deriveConnectionSystemName() );
  }

  /**
   * @return Newly derived value for 'Name of the connection system to be used by this panel.'.
   *
   * @see #getConnectionSystemName()
   */
  public String deriveConnectionSystemName()
  {
    // Derived from product settings:
    final ProductSettings productSettings = getProductSettings();
    String result = productSettings.getDrawerAreaFillerConnectionSystemName();
    // An empty name from the settings means the cabinet's default connection system is used. The
    // result is never empty unless that default is empty too.
    if ( result.equals( "" ) )
      result = getParent().getKast().getDefaultConnectionSystemName();

    return result;
  }

  /**
   * @param connectionSystemName New value for 'Name of the connection system to be used by this panel.'.
   *
   * @see #_connectionSystemName
   */
  public void setConnectionSystemName( final String connectionSystemName )
  {
    _connectionSystemName.set( connectionSystemName );
  }

  public ConnectionSystem getConnectionSystem()
  {
    if ( !_connectionSystem.needUpdate() )
      return _connectionSystem.get();

    return _connectionSystem.setDerived( deriveConnectionSystem() );
  }

  /**
   * @return Newly derived value for 'Connection system to be used by this panel.'.
   *
   * @see #getConnectionSystem()
   */
  public ConnectionSystem deriveConnectionSystem()
  {
    return getProductSettings().getConnectionSystem( getConnectionSystemName() );
  }

  /**
   * Initialize our state from a parent object.
   *
   * @param parent Parent this data object belongs to.
   */
  protected void init( @NotNull final DrawerArea parent )
  {
    super.init( parent );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object getFieldValue( @NotNull final String fieldName )
    throws NoSuchFieldException
  {
    // These keys must match the field names given to the constructors. Unknown names fall through
    // to the superclass.
    switch ( fieldName )
    {
      case "parentProduct"  : return getParentProduct();
      case "productLine"  : return getProductLine();
      case "productSettings"  : return getProductSettings();
      case LEFT : return isLeft();
      case "p2p"  : return getP2p();
      case "dx"  : return getDx();
      case "dy"  : return getDy();
      case "designMaterials"  : return getDesignMaterials();
      case CONNECTION_SYSTEM_NAME  : return getConnectionSystemName();
      case CONNECTION_SYSTEM  : return getConnectionSystem();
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

    // The parent product, settings, materials and connection system are all reported as
    // references, so traversals reach every derived dependency.
    getReferencedObjects( result, visited, filter, getParentProduct() );
    getReferencedObjects( result, visited, filter, getProductSettings() );
    getReferencedObjects( result, visited, filter, getDesignMaterials() );
    getReferencedObjects( result, visited, filter, getConnectionSystem() );
  }

  @NotNull
  @Override
  public DrawerArea getParent()
  {
    return (DrawerArea)super.getParent();
  }

  @NotNull
  @Override
  public Panel.Type derivePanelType()
  {
    return Panel.Type.FILLER;
  }

  @NotNull
  @Override
  public Material deriveMaterial()
  {
    return getParent().getFillerMaterial();
  }

  @NotNull
  @Override
  public Grain derivePreferredGrain()
  {
    // Fillers always prefer vertical grain and do not consult the product settings.
    return Grain.VERTICAL;
  }

  @Override
  public void deriveConnections()
  {
    // i counts the connections actually added. Truncating to i afterwards removes stale
    // connections left from an earlier derivation, including when there is no connection system.
    int i = 0;

    final ConnectionSystem connectionSystem = getConnectionSystem();
    if ( connectionSystem != null )
    {
      final DrawerArea drawerArea = getParent();

      // Without extended walls the filler connects to the area's bottom and top panels. With
      // extended walls it connects only to the wall on its own side, if that wall exists.
      if ( !drawerArea.isWallExtended() )
      {
        if ( drawerArea.getBottomPanel() != null )
          i = AbstractPanelConnection.addConnection( _connections, i, new DrawerAreaFillerPanelConnection( _model, this, drawerArea.getBottomPanel() ) );

        if ( drawerArea.getTopPanel() != null )
          i = AbstractPanelConnection.addConnection( _connections, i, new DrawerAreaFillerPanelConnection( _model, this, drawerArea.getTopPanel() ) );
      }
      else
      {
        if ( isLeft() && ( drawerArea.getLeftWall() != null ) )
          i = AbstractPanelConnection.addConnection( _connections, i, new DrawerAreaFillerPanelConnection( _model, this, drawerArea.getLeftWall() ) );

        if ( !isLeft() && ( drawerArea.getRightWall() != null ) )
          i = AbstractPanelConnection.addConnection( _connections, i, new DrawerAreaFillerPanelConnection( _model, this, drawerArea.getRightWall() ) );
      }
    }

    _connections.setLength( i );
  }

  @Override
  public void deriveSideFinishes()
  {
    final AugmentedList<Segment3D> segments = getOutline().getSegments();
    // The outline segment on the filler's inner side is chosen by index: 2 for the left filler and
    // 4 for the right. This relies on the fixed order of segments in the outline.
    final Segment3D segment = segments.get( isLeft() ? 2 : 4 );

    // With extended walls this edge gets no finish; otherwise it gets the default finish, always
    // with an offset of 0.0.
    final PanelSettings.SideFinishType sideFinishType = getProductSettings().isDrawerAreaWallExtended()
                                                        ? PanelSettings.SideFinishType.NONE
                                                        : PanelSettings.SideFinishType.DEFAULT;
    setSideFinish( segment, sideFinishType, 0.0, getSideFinishingMethod() );
  }
}
