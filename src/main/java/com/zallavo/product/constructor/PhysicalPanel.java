/*
 * Turns a design panel into a constructed panel with physical geometry for the production model.
 * The constructor runs three steps in a fixed order. It validates the material and edgeband
 * articles, creates a child object for each hole and path operation, and then builds the panel
 * body geometry in construction coordinates. Validation comes first, so a panel without usable
 * materials fails before any children or geometry exist. The body is rendered with operation and
 * side finish conversion switched off, and holes and paths get their geometry from their child
 * objects.
 */
package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DTreeWalker;
import ab.j3d.model.Object3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.LaminateOperation;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.SideFinish;
import com.zallavo.product.rom.TrimOperation;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a product in construction.
 */
@SuppressWarnings("ALL")
public class PhysicalPanel
  extends ConstructedProduct
  implements GeometricConstructionObject
{
  /**
   * Geometry for the physical object.
   */
  @NotNull
  private final ConstructionGeometry _geometry;

  // naming for faces
  public static final int FRONT = 0;
  public static final int RIGHT  = 1;
  public static final int LEFT   = 3;


  /**
   * Initialize new physical product object for construction.
   *
   * @param   productionModel             Production model in which construction is taking place.
   * @param   product2construction        Transformation from product to construction coordinate system.
   * @param   designPanel                 Panel being constructed.
   *
   * @throws  ProductionModelException    if the model could not be generated.
   */
  public PhysicalPanel( @NotNull final ProductionModel productionModel,
                        @NotNull final Matrix3D product2construction,
                        @NotNull final DesignPanel designPanel )
    throws ProductionModelException
  {
    super( productionModel, product2construction, designPanel );

    _geometry = new ConstructionGeometry();
    checkStatus();
    initializeOperations();
    initializeGeometry();
  }

  @Override
  @NotNull
  public DesignPanel getProduct()
  {
    // Narrows the return type to DesignPanel, which the other methods here use for material, side
    // finishes and size.
    return (DesignPanel)super.getProduct();
  }

  @Override
  @NotNull
  public ConstructionGeometry getGeometry()
  {
    return _geometry;
  }

  private void checkStatus()
    throws ProductionModelException
  {
    final ProductionModel productionModel = getProductionModel();
    final DesignPanel designPanel = getProduct();

    final Material material = designPanel.getMaterial();
    // A missing material or material article always fails. The unavailable-status check runs only
    // when the production model has article status checking switched on.
    if ( material == null ) throw new ProductionModelException( productionModel, designPanel + " has no material, can't produce panels without material" );

    final ArticleDSO materialArticle = material.getArticle();
    if ( materialArticle == null ) throw new ProductionModelException( productionModel, designPanel + " with material " + material + " has no article, can't produce panels without material article" );
    if ( productionModel.isCheckArticleStatus() && materialArticle.getStatus() == ArticleStatus.UNAVAILABLE ) throw new ProductionModelException( productionModel, designPanel + " has material '" + materialArticle.getArticleReference() + "', which is not available (anymore), please select other materials" );

    // Only side finishes that carry an edgeband material are checked, and each must resolve to an
    // article. That article is refused when status checking is on and it is unavailable, and the
    // message gives the segment index to locate the edge.
    for ( SideFinish sideFinish : designPanel.getSideFinishes() )
    {
      final EdgebandMaterial edgebandMaterial = sideFinish.getEdgebandMaterial();
      if ( edgebandMaterial != null )
      {
        final ArticleDSO edgebandMaterialArticle = sideFinish.getEdgebandMaterialArticle();
        if ( edgebandMaterialArticle == null ) throw new ProductionModelException( productionModel, designPanel + " with material " + edgebandMaterial + " has no edgeband material article, can't produce panels with unknown edgeband material article" );
        if ( productionModel.isCheckArticleStatus() && edgebandMaterialArticle.getStatus() == ArticleStatus.UNAVAILABLE ) throw new ProductionModelException( productionModel, designPanel + " has unavailable edgeband material '" + edgebandMaterialArticle.getArticleReference() + "' on segment[" + sideFinish.getSegmentIndex() + "], which is not available (anymore), please select other edgeband materials" );
      }
    }

  }

  private void initializeOperations()
  {
    // Holes and paths become collidable children, whose generateOperations adds the operation to
    // this panel. Laminate and trim operations are accepted without a physical form. Any other
    // panel operation aborts with an AssertionError, and operations that are not panel operations
    // are skipped.
    for ( final Operation operation : getOperations() )
    {
      if ( operation instanceof PanelHole )
      {
        final PhysicalHole hole = new PhysicalHole( this, (PanelHole)operation, true );
        addChild( hole );
      }
      else if ( operation instanceof PanelPath )
      {
        final PhysicalPath path = new PhysicalPath( getProductionModel(), this, (PanelPath)operation, true );
        addChild( path );
      }
      else if ( Operation.isPanelOperation( operation ) && !( operation instanceof LaminateOperation ) && !( operation instanceof TrimOperation ) )
      {
        throw new AssertionError( "Don't know how to translate operation to physical form: " + operation );
      }
    }
  }

  private void initializeGeometry()
  {
    final DesignPanel designPanel = getProduct();
    final ResourceProvider resourceProvider = getResourceProvider();
    final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
    final Panel3D panel3D = new Panel3D();
    // Setting all three modes to NONE keeps operations and side finishes out of the body mesh,
    // which avoids duplicating the hole and path geometry built as children.
    panel3D.setOperationConversionMode( Panel3D.ConversionMode.NONE );
    panel3D.setSideFinishConversionMode( Panel3D.ConversionMode.NONE );
    final Node3D panelNode3D = new PanelNode3D( designPanel, panel3D, ProductViewOptions.PanelOperationMode.NONE, decorLibrary );
    // The walk starts from product2construction, so each Object3D is added with a transform into
    // construction coordinates. Returning true keeps the walk going through all nodes.
    Node3DTreeWalker.walk( p ->
    {
      final Node3D node = p.getNode();
      if ( node instanceof Object3D )
      {
        final ConstructionGeometry geometry = getGeometry();
        geometry.addPhysicalGeometry( p.getTransform(), (Object3D)node );
      }
      return true;
    }, getProduct2construction(), panelNode3D );
  }

  @Override
  @NotNull
  public String toString()
  {
    final DesignPanel designPanel = getProduct();
    final Matrix3D product2construction = getProduct2construction();
    // origin is the translation part of product2construction. normal is its Z axis entries (xz,
    // yz, zz), the panel's local Z direction in construction coordinates.
    return designPanel + "[" + designPanel.getPanelType() + ",size=" + Vector3D.toShortFriendlyString( designPanel.getDx(), designPanel.getDy(), designPanel.getDz() ) + ",origin=" + Vector3D.toShortFriendlyString( product2construction.xo, product2construction.yo, product2construction.zo ) + ",normal=" + Vector3D.toShortFriendlyString( product2construction.xz, product2construction.yz, product2construction.zz ) + ",productionMethod=" + getProductionMethod() + ",panel=" + designPanel + "]";
  }

}
