package com.zallavo.product.view;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.NodeUpdate;
import ab.j3d.model.Scene;
import ab.j3d.model.SceneUpdate;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.AbstractSquareHardwareSystemConnection;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.CompositeMaterialDelegate;
import com.zallavo.product.rom.ConnectionHardwareApplication;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareOperationConverter;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.Panel3DModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product3DTools;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductModelUI;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomObjectMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.swing.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The class responsible for adding panels and hardware to a scene.
 * <p>
 * Subclasses can override certain methods, like {@link #createControls(ContentNode, Object)},
 * {@link #updatePanel(NodeTransform, Panel, SceneUpdate, Collection, Collection)}, or {@link #updateProduct(Product, Vector3D, SceneUpdate, Set)}
 * to respond to more cases, or do more (or less).
 */
public class BasicProductView
  {
  private static final ClassLogger LOG = ClassLogger.getFor( BasicProductView.class );

  /**
   * Delay before the explosion effect starts working.
   */
  public static final double PANEL_EXPLOSION_DELAY = 0.0;

  /**
   * Relative strength for the explosion effect to separate objects.
   */
  public static final Vector3D PANEL_EXPLOSION_RELATIVE_STRENGTH = new Vector3D( 1.0, 1.0, 0.5 );

  /**
   * Absolute strength of the explosion effect to separate objects.
   */
  public static final Vector3D PANEL_EXPLOSION_ABSOLUTE_STRENGTH = Vector3D.ZERO;

  /**
   * Resource provider for classes which require resources.
   */
  @NotNull
  protected final ResourceProvider _resourceProvider;

  /**
   * Product being viewed.
   */
  private Product _product = null;

  /**
   * User interface used for the locale and for reporting errors.
   */
  @Nullable
  private ProductModelUI _ui = null;

  /**
   * The scene to act upon.
   */
  @NotNull
  private final Scene _scene;

  /**
   * Set of known IDs of objects to monitor. When removing something from the model,
   * we have to remove it from the {@link #_contentMonitors}, too. The monitor would
   * (rightfully) not react on invalidation, but we don't want the monitors in
   * memory either.
   */
  @NotNull
  private final Set<Object> _knownIDs = new HashSet<>();

  /**
   * Mapping of panels etc. to the {@link RomObjectMonitor} objects responsible
   * for seeing invalidation on the panel (while the panel changes, it won't
   * fire, but a new {@link PanelNode3D} will have to be created.
   */
  @NotNull
  protected final Map<Object,RomObjectMonitor> _contentMonitors = new HashMap<>();

  /**
   * Context actions that are added to the pop-up menu with certain model
   * element objects. This is a {@link Map} {@link Class} of {@link Object} it
   * applies to to the {@link List} of {@link Action}s.
   */
  @NotNull
  protected final Map<Class<?>,List<Action>> _contextActions = new HashMap<>();

  /**
   * Shared {@link Panel3D} for optimized WCS operation geometry generation.
   */
  @NotNull
  private final Panel3D _panel3d = new Panel3D();

  /**
   * Mode determining which operations are shown on panels.
   */
  @NotNull
  private ProductViewOptions.PanelOperationMode _panelOperationMode = ProductViewOptions.PanelOperationMode.USER;

  /**
   * Whether to use fixed or visual transforms.
   */
  private boolean _visualTransforms = false;

  /**
   * Amount to explode.
   */
  private double _explosionAmount = 0.0;

  /**
   * Whether to include connectors.
   */
  private boolean _showConnectors = false;

  /**
   * Whether the product is editable, i.e. if context menu entries would actually allow to edit the contents.
   */
  private boolean _editable = false;


  /**
   * Create a product view, responsible for keeping a {@link Scene} in sync with the {@link Product}
   * being shown. Use it by calling {@link #updateScene()}.
   * <p>
   * The {@link ResourceProvider} passed is used, among others, to get
   * {@link HardwareGeometryCache}, so all {@link ContentNode}s are created in
   * the same way, regardless of the view that was used to create them.
   *
   * @param resourceProvider Resource provider used to get resources with.
   * @param scene            Scene to act upon.
   */
  public BasicProductView( final ResourceProvider resourceProvider, final Scene scene )
    {
    _resourceProvider = resourceProvider;
    _scene = scene;
    }

  /**
   * Set view options.
   *
   * @param viewOptions View options.
   */
  public void applyViewOptions( final ProductViewOptions viewOptions )
    {
    getPanel3d().setOperationConversionMode( viewOptions.getOperationConversionMode() );
    getPanel3d().setOperationAppearance( viewOptions.getOperationAppearance() );
    setPanelOperationMode( viewOptions.getPanelOperationMode() );
    setShowConnectors( viewOptions.isIncludeHardware() );
    setVisualTransforms( viewOptions.isVisual() );
    }

  /**
   * Get {@link ProductModelUI} used by this view.
   *
   * @return {@link ProductModelUI}.
   */
  @Nullable
  public ProductModelUI getUI()
    {
    return _ui;
    }

  /**
   * Set {@link ProductModelUI} used by this view.
   *
   * @param ui {@link ProductModelUI} to use.
   */
  public void setUI( @Nullable final ProductModelUI ui )
    {
    _ui = ui;
    }

  /**
   * Get the {@link Panel3D} instance used for all content, for fast operation geometry generation.
   *
   * @return {@link #_panel3d}
   */
  @NotNull
  public Panel3D getPanel3d( )
    {
    return _panel3d;
    }

  /**
   * @return Returns {@code true} if this product is editable, i.e. the context menu entries would actually allow to create / modify / delete, {@code false} if not.
   */
  public boolean isEditable()
    {
    return _editable;
    }

  /**
   * Specify whether this product is editable, i.e. the context menu entries would actually allow to create / modify / delete.
   *
   * @param editable {@code true} if editable, {@code false} if not.
   */
  public void setEditable( final boolean editable )
    {
    _editable = editable;
    }

  /**
   * Get the scene used, as specified via {@link #BasicProductView(ResourceProvider, Scene)}.
   *
   * @return Scene used.
   */
  @NotNull
  public Scene getScene()
    {
    return _scene;
    }

  /**
   * Registers {@link Action}s that apply to all elements exactly of given
   * {@link Class}, or subclasses thereof. Will be added after the default
   * actions in the pop-up menu when these are added for an element of given
   * class.
   *
   * @param elementClass Class that the menu items can be added to.
   * @param action  Action to add to the pop-up menu.
   */
  public void registerAction( @Nullable final Class<?> elementClass, @Nullable final Action action )
    {
    if ( elementClass != null && action != null )
      {
      _contextActions.computeIfAbsent( elementClass, ignored -> new ArrayList<>() ).add( action );
      }
    }

  /**
   * @return Get the {@link com.zallavo.product.ProductViewOptions.PanelOperationMode}.
   */
  @NotNull
  public ProductViewOptions.PanelOperationMode getPanelOperationMode()
    {
    return _panelOperationMode;
    }

  /**
   * Sets the {@link com.zallavo.product.ProductViewOptions.PanelOperationMode}.
   *
   * @param mode The mode to use.
   */
  public void setPanelOperationMode( final ProductViewOptions.PanelOperationMode mode )
    {
    _panelOperationMode = mode;
    }

  /**
   * @return Get whether connectors are included.
   */
  public boolean isShowConnectors()
    {
    return _showConnectors;
    }

  /**
   * Sets whether connectors are included.
   *
   * @param showConnectors Whether or not to include connectors.
   */
  public void setShowConnectors( final boolean showConnectors )
    {
    _showConnectors = showConnectors;
    }

  /**
   * @return Whether to use fixed or visual transforms.
   */
  public boolean isVisualTransforms()
    {
    return _visualTransforms;
    }

  /**
   * Set whether to use fixed or visual transforms.
   *
   * @param visual If {@code true}, visual transforms will be used (visual_p2p and visual_float_vars). If {@code false}, fixed vars and transform are used.
   */
  public void setVisualTransforms( final boolean visual )
    {
    _visualTransforms = visual;
    }

  /**
   * @return Amount of exploding.
   */
  public double getExplosionAmount()
    {
    return _explosionAmount;
    }

  /**
   * Set amount of exploding.
   *
   * @param amount Amount to set, must be >= 0.
   */
  public void setExplosionAmount( final double amount )
    {
    // Negative amounts are rejected, while zero disables the explosion.
    if ( amount < 0.0 )
      throw new IllegalArgumentException( String.valueOf( amount ) );

    _explosionAmount = amount;
    }

  /**
   * Explode a part.
   * <p>
   * To stay uniform within a product, do this per product, not per part.
   *
   * @param modelCenter      Center of whole model.
   * @param objectCenter     Center of part to explode in an absolute sense.
   * @param effectDelay      Delay of the effect.
   * @param relativeStrength Normalized strength of the explosion effect.
   * @param absoluteStrength Strength of the explosion effect.
   * @return Matrix that can modify the transform.
   */
  protected Matrix3D getExplosionEffect( final Vector3D modelCenter, final Vector3D objectCenter, final double effectDelay, final Vector3D relativeStrength, final Vector3D absoluteStrength )
    {
    // The delay is subtracted from the explosion amount, so nothing moves until the amount passes
    // the delay. For example, with amount 1.0, delay 0.0, a relative strength of 1.0 on x, an
    // object center at x 300 and a model center at x 200, the translation on x is 1.0 * (0 + 100 *
    // 1.0) = 100.
    final double amount = getExplosionAmount() - effectDelay;

    // A strict comparison is used, so an amount that equals the delay gives the identity matrix.
    return amount > 0.0
           ? Matrix3D.getTranslation( amount * ( absoluteStrength.x + ( objectCenter.x - modelCenter.x ) * relativeStrength.x ), 
                                      amount * ( absoluteStrength.y + ( objectCenter.y - modelCenter.y ) * relativeStrength.y ), 
                                      amount * ( absoluteStrength.z + ( objectCenter.z - modelCenter.z ) * relativeStrength.z ) )
           : Matrix3D.IDENTITY;
    }

  /**
   * Create a new node, or modify an existing one.
   *
   * @param nodeId Object represented by node.
   * @param transform    {@link Matrix3D} transform to use for rendering node.
   * @param content      Node content.
   * @param casting      Whether the node casts shadows.
   * @param nodeIds      Set of instances for which to keep track of in {@link #_contentMonitors}, add all processed IDs here too.
   * @return Content node that was added to {@link #_scene}.
   */
  protected ContentNode createOrUpdateNode( final Object nodeId, final Matrix3D transform, final Node3D content, final boolean casting, final Collection<Object> nodeIds )
    {
    ContentNode result = _scene.getContentNode( nodeId );

    // Controls are only created for new nodes. An existing node keeps its controls, and its
    // shadow-casting flag is left unchanged.
    if ( result == null )
      {
      result = _scene.addContentNode( nodeId, transform, content );
      result.setCastingShadows( casting );

      createControls( result, nodeId );
      }
    else
      {
      result.setNode3D( content );
      result.setTransform( transform );
      }

    nodeIds.add( nodeId );
    return result;
    }

  /**
   * Remove any stale nodes that are no longer in the scene (i.e. are no longer representing entities that still exist in the model).
   * @param nodeIds Collection of IDs of model entities that were processed and are thus considered up-to-date.
   * @param knownIds Set of IDs of model entities that are known to exist in the model at this time.
   */
  protected void removeStaleNodes( final Collection<Object> nodeIds, final Set<Object> knownIds )
    {
    // Nodes that were known before this pass but not processed in it are stale; copying knownIds
    // first keeps the removal set independent of the edits to knownIds that follow.
    final Collection<Object> removedNodeIds = new HashSet<>( knownIds );
    removedNodeIds.removeAll( nodeIds );

    // Newly processed IDs become known so that a later pass can detect when they disappear; an ID
    // that was processed always stays known.
    knownIds.addAll( nodeIds );
    // Stale IDs leave the known set here, and remove() below drops them again, so the order of
    // these two steps does not matter.
    knownIds.removeAll( removedNodeIds );

    for ( final Object staleNode : removedNodeIds )
      {
      // Remove stale node and its monitor.
      remove( staleNode );
      }
    }

  /**
   * Get {@link Product} being viewed.
   * @return Product being viewed.
   */
  public Product getProduct()
    {
    return _product;
    }

  /**
   * Set {@link Product} to view. Will call {@link #updateScene()} if the product changed.
   * @param product Product to view. Can be {@code null}.
   */
  public void setProduct( final Product product )
    {
    // This compares by reference, so setting the same instance again does not refresh the scene;
    // updateScene(Product) covers that case.
    if ( product != _product )
      {
      _product = product;

      updateScene();
      }
    }

  /**
   * Update the {@link Product} being viewed. Sets the product if it changed, otherwise calls {@link #updateScene()}.
   *
   * @param product Product to view. Can be {@code null}.
   * @see #setProduct(Product)
   */
  public void updateScene( final Product product )
    {
    if ( product != getProduct() )
      {
      setProduct( product );
      }
    else
      {
      updateScene();
      }
    }

  /**
   * This method removes nodes that are not part of the product anymore, and
   * adds nodes that are new to the product.
   *
   * @see #setProduct(Product)
   */
  public void updateScene()
    {
    // Collection of IDs is used to track which nodes go stale.
    final Set<Object> nodeIds = new HashSet<>();

    final Product product = getProduct();
    // With a null product no IDs are collected, so every known node is removed as stale below.
    if ( product != null )
      {
      final HardwareGeometryCache hardwareGeometryCache = _resourceProvider.getResource( HardwareGeometryCache.class );

      final SceneUpdate sceneUpdate = _scene.createUpdate();

      // We need the center to be able to "explode" the product.
      final Vector3D modelCenter = getModelCenter( product );

      updateProduct( product, modelCenter, sceneUpdate, nodeIds );

      // Prefetch hardware geometry before the node updates are executed.
      hardwareGeometryCache.prefetch();

      sceneUpdate.run();
      }

    // Find nodes that went stale.
    removeStaleNodes( nodeIds, _knownIDs );
    }

  /**
   * @param product Product selected by the user.
   * @return Center of the bounding box enclosing the whole model.
   */
  @NotNull
  protected Vector3D getModelCenter( final Product product )
    {
    // This assumes the model's box starts at the origin. For example, a product measuring 600 by
    // 400 by 800 has its center at (300, 200, 400).
    return new Vector3D( product.getDx() / 2.0, product.getDy() / 2.0, product.getDz() / 2.0 );
    }

  /**
   * This method updates the whole product.
   * @param product The top level {@link Product} to show. Will be used to select the product subtree that a {@link AggregatingVisitor} should visit.
   * @param modelCenter Center of the whole model.
   * @param sceneUpdate Recipe for updating the {@link #getScene()}.
   * @param nodeIds Available to add node IDs that were processed.
   */
  protected void updateProduct( final Product product, final Vector3D modelCenter, final SceneUpdate sceneUpdate, final Set<Object> nodeIds )
    {
    // Connectors are only aggregated when they are shown, so a hidden connector gets no node and
    // is removed as stale.
    final AggregatingVisitor aggregator = new AggregatingVisitor( product.getROM(), null, true, isShowConnectors() );
    aggregator.setInterestedInProductRecursion( true );
    product.accept( aggregator );

    updatePanelsAndHardware( modelCenter, sceneUpdate, nodeIds, aggregator );
    }

  /**
   * Updates panels and hardware applications contained in panels, as visited by the given aggregator.
   * @param modelCenter Center of whole model.
   * @param sceneUpdate Recipe for updating the {@link #getScene()}.
   * @param nodeIds Set of instances for which to keep track of in {@link #_contentMonitors} for {@link RomObjectMonitor} handling.
   * @param visitor The {@link AggregatingVisitor} to inquire.
   */
  protected void updatePanelsAndHardware( final Vector3D modelCenter, final SceneUpdate sceneUpdate, final Collection<Object> nodeIds, final AggregatingVisitor visitor )
    {
    final AugmentedList<Product> products = visitor.getProducts();
    final List<HardwareApplication> hardwareApplications = visitor.getHardwareApplications();

    for ( final Product visitedProduct : products )
      {
      if ( visitedProduct instanceof Panel )
        {
        final Panel panel = (Panel)visitedProduct;

        updatePanel( panel, modelCenter, sceneUpdate, nodeIds, visitor );
        }
      }

    for ( final HardwareApplication hardwareApplication : hardwareApplications )
      {
      final Product associatedProduct = hardwareApplication.getPrimaryAssociatedPanel();
      updateHardwareApplication( hardwareApplication, associatedProduct, modelCenter, sceneUpdate, nodeIds );
      }
    }

  /**
   * Updates the given panel by creating an updated node that is to be added to a scene update.
   * @param panel The panel to show.
   * @param modelCenter Center of whole model.
   * @param sceneUpdate Recipe for updating the {@link #getScene()}.
   * @param nodeIds Set of instances for which to keep track of in {@link #_contentMonitors} for {@link RomObjectMonitor} handling.
   * @param visitor Visitor providing the {@link HardwareApplication hardware applications} that will be applied to the panels.
   */
  protected void updatePanel( final Panel panel, final Vector3D modelCenter, final SceneUpdate sceneUpdate, final Collection<Object> nodeIds, final AggregatingVisitor visitor )
    {
    // Panels with a composite material delegate get no node from this view, and they are not added
    // to nodeIds. A node they had before would therefore be removed as stale.
    if ( ! ( panel.getPanelMaterialDelegate() instanceof CompositeMaterialDelegate ) )
      {
      final NodeTransform nodeTransform = getProductTransform( modelCenter, panel );
      final List<Operation> hardwareOperations = getExtraPanelOperations( panel, visitor );

      updatePanel( nodeTransform, panel, sceneUpdate, nodeIds, hardwareOperations );
      }
    }

  /**
   * Determine any extra operations to apply to the given panel, based on the hardware operations of the given hardware applications.
   *
   * @param panel   Panel to apply operations to.
   * @param visitor Used to access {@link AggregatingVisitor#getHardwareApplications()} and {@link AggregatingVisitor#getConnections()}.
   * @return Extra operations to be applied to the given panel.
   */
  protected List<Operation> getExtraPanelOperations( final Panel panel, final AggregatingVisitor visitor )
    {
    List<Operation> result = Collections.emptyList();
    // Hardware-derived holes are only drawn in ALL mode. In any other mode the result is an
    // immutable empty list, which is never passed on to createExtraConnectorHoles().
    if ( _panelOperationMode == ProductViewOptions.PanelOperationMode.ALL )
      {
      result = HardwareOperationConverter.createOperationsFromHardware( visitor.getHardwareApplications(), panel, _resourceProvider.getResource( HardwareGeometryCache.class ) );

      // This adds items to the list that createOperationsFromHardware() returned, so that list has
      // to be mutable.
      if ( isShowConnectors() )
        createExtraConnectorHoles( panel, visitor, result );
      }
    return result;
    }

  /**
   * Performs actions for {@link AbstractSquareHardwareSystemConnection connectors} registered to the given {@link AggregatingVisitor}, adding extra operations to the given list.
   *
   * @param panel Panel currently being processed.
   * @param visitor Visitor containing the up to date list of {@link AggregatingVisitor#getConnections() connections}.
   * @param result Result list of operations.
   */
  private void createExtraConnectorHoles( final Panel panel, final AggregatingVisitor visitor, final List<Operation> result )
    {
    final HardwareGeometryCache hardwareGeometryCache = _resourceProvider.getResource( HardwareGeometryCache.class );

    for ( final AbstractPanelConnection connection : visitor.getConnections() )
      {
      if ( connection instanceof AbstractSquareHardwareSystemConnection )
        {
        final AbstractSquareHardwareSystemConnection squareConnection = (AbstractSquareHardwareSystemConnection)connection;

        final int extraHoleCount = squareConnection.getExtraHoleCount();
        if ( extraHoleCount > 0 )
          {
          final double extraHoleOffset = squareConnection.getExtraHoleOffset();
          final AugmentedList<ConnectionHardwareApplication> connectorApplications = squareConnection.getConnectorApplications();
          // Only connector applications whose parent product is this panel, or an ancestor of it,
          // produce extra holes on this panel.
          connectorApplications.stream()
                               .filter( hardwareApplication -> hardwareApplication.getParentProduct().isOrAncestorOf( panel ) )
                               .flatMap( hardwareApplication -> {
                                 final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry( hardwareApplication.getArticle() );

                                 final List<HardwareHole> extraHoles = HardwareOperationConverter.createExtraHolesForHardware( hardwareGeometry, extraHoleCount, extraHoleOffset );
                                 return HardwareOperationConverter.createOperationsForHardware( hardwareApplication, panel, extraHoles );
                               } )
                               .forEach( result::add );
          }
        }
      }
    }

  /**
   * Updates a panel node in the scene.
   * @param nodeTransform Product transformation to use.
   * @param panel Panel to show.
   * @param sceneUpdate Recipe for updating the {@link #getScene()}.
   * @param nodeIds Set of instances for which to keep track of in {@link #_contentMonitors} for {@link RomObjectMonitor} handling.
   * @param extraOperations Additional WCS hole operations to apply.
   */
  private void updatePanel( final NodeTransform nodeTransform, final Panel panel, final SceneUpdate sceneUpdate, final Collection<Object> nodeIds, final Collection<Operation> extraOperations )
    {
    // A panel that has no node yet gets a full PanelUpdate. For an existing panel the current
    // PanelNode3D is reused, and its model is built now, before the scene update runs.
    final ContentNode contentNode = _scene.getContentNode( panel );
    if ( contentNode == null )
      {
      sceneUpdate.add( new PanelUpdate( panel, nodeTransform, extraOperations ) );
      }
    else
      {
      final DecorLibrary decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
      final PanelNode3D panelNode = (PanelNode3D)contentNode.getNode3D();

      // The shared _panel3d is used both when the model is created and when the node is updated.
      // This assumes the queued updates that use it do not run concurrently.
      final Panel3DModel panelModel = panelNode.createPanel3DModel( _panel3d, _panelOperationMode, decorLibrary, extraOperations );

      // The node is mutated inside the scene update so that the content change and the new
      // transform reach the scene together, followed by one content-updated event.
      sceneUpdate.add( scene -> {
        panelNode.update( panelModel, _panel3d );

        contentNode.setTransform( nodeTransform.getTransform() );
        contentNode.setNode3D( panelNode );
        contentNode.fireContentUpdated();
        } );
      }

    // The panel is marked as processed straight away, even though the node change is only queued,
    // so removeStaleNodes() keeps it.
    nodeIds.add( panel );
    }

  /**
   * Creates {@link ContentNode} controls for the given node and object, allowing the user to manipulate a {@link ContentNode}.
   * @param contentNode Node to create controls for.
   * @param object Element that is represented by the {@link ContentNode}.
   */
  protected void createControls( final ContentNode contentNode, final Object object )
    {
    // Subclasses can override this.
    }

  /**
   * Get translation matrix for transforming part but taking absolute and relative explosion into account.
   * @param modelCenter Center of the whole model.
   * @param panel Product to translate.
   * @return Transform to position product.
   */
  protected NodeTransform getProductTransform( final Vector3D modelCenter, final Product panel )
    {
    return getProductTransform( modelCenter, panel, PANEL_EXPLOSION_DELAY, PANEL_EXPLOSION_RELATIVE_STRENGTH, PANEL_EXPLOSION_ABSOLUTE_STRENGTH );
    }

  /**
   * Get translation matrix for transforming part but taking absolute and relative explosion into account.
   *
   * @param modelCenter       Center of the whole model.
   * @param product                Product to translate.
   * @param explosionDelay    Delay for exploding the part.
   * @param relativeExplosion Relative explosion amount.
   * @param absoluteExplosion Absolute explosion amount.
   * @return Transform to position product.
   */
  protected NodeTransform getProductTransform( final Vector3D modelCenter, final Product product, final double explosionDelay, final Vector3D relativeExplosion, final Vector3D absoluteExplosion )
    {
    // Display panels in world coordinates, taking grouping nodes into account.
    final Matrix3D product2wcs = getCombinedP2p( product );

    // Compute product center in WCS.
    final Vector3D productCenter = product2wcs.transform( product.getDx() / 2.0, product.getDy() / 2.0, product.getDz() / 2.0 );

    // Prepare matrix by multiplying product transformation matrix with explosion translation matrix.
    final Matrix3D transform = product2wcs.multiply( getExplosionEffect( modelCenter, productCenter, explosionDelay, relativeExplosion, absoluteExplosion ) );

    final NodeTransform nodeTransform = new NodeTransform( transform );
    nodeTransform.setRelativeExplosion( productCenter, modelCenter, relativeExplosion );
    nodeTransform.setAbsoluteExplosion( absoluteExplosion );
    return nodeTransform;
    }

  /**
   * Get a {@link NodeTransform} that can be used to display a {@link HardwareApplication} or a {@link com.zallavo.product.rom.ConnectionHardwareApplication}
   * for a {@link Product} (or its children).
   * <p>
   * Taking into account the transform of the {@code associatedProduct} and its parents, and any {@link #getExplosionAmount() explosion effect} on the associated product.
   *
   * @param hardwareApplication The hardware application to show.
   * @param associatedProduct Associated product that is being used for rendering the product tree that the hardware is applied to.
   * @param modelCenter Center of the bounding box that encloses the whole model.
   * @return {@link NodeTransform} that can be applied to the {@link Node3D} of a {@link ContentNode} that visualises the given {@link HardwareApplication}.
   */
  protected NodeTransform getHardwareTransform( final HardwareApplication hardwareApplication, @Nullable final Product associatedProduct, final Vector3D modelCenter )
    {
    final Matrix3D hardware2wcs = getCombinedP2p( hardwareApplication );

    final NodeTransform nodeTransform;
    if ( associatedProduct != null )
      {
      // Calculate a modified hardware2p that accounts for the explosion amount.

      // Create an exploded product2wcs matrix.
      final Matrix3D product2wcs = getCombinedP2p( associatedProduct );
      // This is the hardware position relative to its associated product. Combining it with the
      // product's exploded transform below makes the hardware move together with its exploded
      // panel.
      final Matrix3D hardware2Product = hardware2wcs.multiplyInverse( product2wcs );

      final NodeTransform productTransform = getProductTransform( modelCenter, associatedProduct );

      final Matrix3D explodedProduct2wcs = productTransform.getTransform();

      nodeTransform = new NodeTransform( hardware2Product.multiply( explodedProduct2wcs ) );
      nodeTransform.setAbsoluteExplosion( productTransform.getAbsoluteExplosion() );
      nodeTransform.setRelativeExplosion( productTransform.getRelativeExplosion() );
      }
    else
      {
      // Without an associated product, hardware gets no explosion offset, and its explosion
      // properties stay zero.
      nodeTransform = new NodeTransform( hardware2wcs );
      }
    return nodeTransform;
    }

  /**
   * Combines a {@link ProductApplication}'s transform with the transforms of all its containers.
   *
   * @param productApplication The source product to combine.
   * @return Product2WCS combined {@link Matrix3D}.
   */
  public Matrix3D getCombinedP2p( final ProductApplication productApplication )
    {
    final boolean visualTransforms = isVisualTransforms();

    // The application's own transform comes first and each parent is applied after it, walking up
    // to the root. This yields product to world coordinates, assuming multiply() applies the
    // argument after the receiver.
    Matrix3D result = visualTransforms ? productApplication.getVisualP2p() : productApplication.getP2p();
    for ( Product parent = productApplication.getParentProduct(); parent != null; parent = parent.getParentProduct() )
      {
      result = result.multiply( visualTransforms ? parent.getVisualP2p() : parent.getP2p() );
      }
    return result;
    }

  /**
   * Create or update node for a {@link HardwareApplication} or for a {@link ConnectionHardwareApplication}.
   *
   * @param hardwareApplication The hardware application to show.
   * @param associatedProduct Associated product that is being used for rendering the product tree that the hardware is applied to.
   * @param modelCenter Center of the bounding box that encloses the whole model.
   * @param sceneUpdate Recipe for updating the {@link #getScene()}.
   * @param nodeIds Set of instances for which to keep track of in {@link #_contentMonitors} for {@link RomObjectMonitor} handling.
   */
  protected void updateHardwareApplication( final HardwareApplication hardwareApplication, @Nullable final Product associatedProduct, final Vector3D modelCenter, final SceneUpdate sceneUpdate, final Collection<Object> nodeIds )
    {
    final NodeTransform nodeTransform = getHardwareTransform( hardwareApplication, associatedProduct, modelCenter );

    updateHardwareApplication( nodeTransform, hardwareApplication, sceneUpdate, nodeIds );
    }

  /**
   * Create or update hardware node in the scene.
   *
   * @param nodeTransform A precomputed node transform, containing both the transform for the hardware, and any extra properties in the node.
   * @param hardwareApplication The hardware application to show.
   * @param sceneUpdate Recipe for updating the scene.
   * @param nodeIds Set of instances for which to keep track of in {@link #_contentMonitors} for {@link RomObjectMonitor} handling.
   */
  protected void updateHardwareApplication( final NodeTransform nodeTransform, final HardwareApplication hardwareApplication, final SceneUpdate sceneUpdate, final Collection<Object> nodeIds )
    {
    final Map<Object, RomObjectMonitor> contentMonitors = _contentMonitors;
    final RomObjectMonitor contentMonitor = contentMonitors.get( hardwareApplication );

    // An existing monitor whose update() returns false means the hardware application is
    // unchanged, so only the transform and the explosion properties are refreshed. A missing
    // monitor, or one that reports a change, leads to a full rebuild of the geometry.
    if ( contentMonitor != null && ! contentMonitor.update() )
      {
      // Manipulate existing node.

      // Get node and matrix set.
      final ContentNode contentNode = _scene.getContentNode( hardwareApplication );

      // Without a content node there is nothing to reposition; the ID is still added to nodeIds
      // below, so the application is not treated as stale.
      if ( contentNode != null )
        {
        sceneUpdate.add( scene -> {
          // Only update the transform and the node properties.
          contentNode.setTransform( nodeTransform.getTransform() );
          final Node3D node = contentNode.getNode3D();
          nodeTransform.updateNodeProperties( node );
          } );
        }
      }
    else
      {
      // Create a new node3D and add it, or purge this node from the scene.
      final HardwareArticle hardwareArticle = hardwareApplication.getHardwareArticle();
      // Without a hardware article no node is built or updated, but the application still counts
      // as processed.
      if ( hardwareArticle != null )
        {
        final HardwareGeometryCache hardwareGeometryCache = _resourceProvider.getResource( HardwareGeometryCache.class );

        // The float variables are taken once, when the update is queued, so later changes to
        // _visualTransforms do not affect this update.
        final HardwareVariables floatVars = new HardwareVariables( _visualTransforms ? hardwareApplication.getVisualFloatVars() : hardwareApplication.getFloatVars() );

        // Build the model in a node update.
        sceneUpdate.add( new NodeUpdate()
          {
          private final Node3D _content = new Node3D();

          {
          // Announce the geometry request so it can be prefetched.
          hardwareGeometryCache.willGetGeometry( hardwareArticle.articleID );
          }

          @Override
          public void prepare()
            {
            final ArticleDSO article = hardwareApplication.getArticle();
            if ( article != null )
              {
              // A failure to build one article is logged and not rethrown, so the rest of the
              // scene update still runs. _content then stays an empty node and is still added by
              // update().
              try
                {
                final HardwareGeometry geometry = hardwareGeometryCache.getGeometry( article );
                hardwareGeometryCache.buildModel3D( _content, Matrix3D.IDENTITY, geometry, true, false, false, false, false, false, true, floatVars, 0.1 );
                }
              catch ( final Throwable e )
                {
                LOG.error( "createModel3D() failed for article with ID=" + article.getID() + ", internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + " with floatVars=" + floatVars + " => " + e, e );
                }
              }
            else
              LOG.error( "Missing article " + hardwareArticle.getArticleID() + " for hardware article " + hardwareArticle.getID() );
            }

          @Override
          public void update( final Scene scene )
            {
            // This runs during the scene update and adds a new ContentNode for the hardware
            // application, carrying the prepared content, the transform and the context actions.
            updateNodeContent( hardwareApplication, nodeTransform, _content );
            }
          } );
        }
      }

    nodeIds.add( hardwareApplication );
    }

  /**
   * Remove a top level object to display an stop monitoring it being changed.
   *
   * @param object Object to remove from display.
   */
  protected void remove( final Object object )
    {
    _scene.removeContentNode( object );
    _contentMonitors.remove( object );
    _knownIDs.remove( object );
    }

  /**
   * Call back from a monitor that something in the model changed. Removes the {@link ContentNode} from the {@link #_contentMonitors}.
   * @param object Element that's contained in the model.
   */
  protected void invalidateContent( final Object object )
    {
    // Only the monitor is removed; the node stays. The next update then finds no monitor and
    // rebuilds the hardware node.
    _contentMonitors.remove( object );
    }

  /**
   * Update node content for the specified top level display object.
   *
   * @param object Object to create or update display for.
   * @param nodeTransform Transform to use for positioning and manipulating node.
   * @param nodeContent   3D Node content to add to content node, or {@code null}
   *                      to remove content node.
   * @return {@link ContentNode} for the {@code object}, if any, and {@code null} if no content was specified.
   */
  @Nullable
  protected ContentNode updateNodeContent( final Object object, final NodeTransform nodeTransform, @Nullable final Node3D nodeContent )
    {
    final ContentNode result;

    if ( nodeContent != null )
      {
      nodeContent.setTag( object );

      result = new ContentNode( object, nodeTransform.getTransform(), nodeContent );
      nodeTransform.updateNodeProperties( nodeContent );
      createControls( result, object );
      setContextActions( result, object );

      _scene.addContentNode( result );
      }
    else
      {
      _scene.removeContentNode( object );
      result = null;
      }

    return result;
    }

  /**
   * Sets pop-up menu context actions for top level display object.
   *
   * @param contentNode Represented content node.
   * @param element     Element to set context actions for.
   */
  protected void setContextActions( final ContentNode contentNode, final Object element )
    {
    contentNode.clearContextActions();
    // The loop walks up the class chain, so actions registered for superclasses apply as well. The
    // exact class comes first, then each superclass. Classes registered for interfaces are never
    // matched.
    for ( Class<?> aClass = element.getClass(); aClass != null; aClass = aClass.getSuperclass() )
      {
      final List<Action> actions = _contextActions.get( aClass );
      if ( actions != null )
        {
        for ( final Action action : actions )
          {
          contentNode.addContextAction( action );
          }
        }
      }
    }

  /**
   * @return Get the {@link Locale} of the UI, or English if there is no UI.
   */
  protected Locale getLocale()
    {
    return getUI() == null ? Locale.ENGLISH : getUI().getLocale();
    }

  /**
   * Reports an error to the user.
   *
   * @param title   Error message title.
   * @param message Message to display.
   */
  protected void reportError( final String title, final String message )
    {
    if ( getUI() != null )
      {
      getUI().reportError( title, message );
      }
    else
      {
      System.err.println( title + " - " + message );
      }
    }

  /**
   * Reports an error to the user.
   *
   * @param title     Error message title.
   * @param throwable An exception to retrieve details from.
   */
  protected void reportError( final String title, final Throwable throwable )
    {
    if ( getUI() != null )
      {
      throwable.printStackTrace();
      getUI().reportError( title, String.valueOf( throwable ) );
      }
    else
      {
      System.err.println( title + " - " + throwable );
      throwable.printStackTrace();
      }
    }

  /**
   * @return Create a custom {@link ProductViewHierarchyBuilder} to use for building the hierarchy.
   */
  protected ProductViewHierarchyBuilder createHierarchyBuilder()
    {
    return new ProductViewHierarchyBuilder()
      {
      @Override
      protected void addToHierarchyStep( final HierarchyState state, final HierarchyBuilder hierarchyBuilder, final Function<RomObject, String> objectNaming )
        {
        // Don't add the Product level to any ancestors.
        state.setAncestor( null );
        }
      };
    }

  /**
   * Build a view hierarchy of the model that is being viewed.
   * @param root Root node for the hierarchy.
   * @param objectNaming Naming function to be used when creating new {@link Transform3D} groups, so it can be localised.
   */
  public void buildHierarchy( final Node3D root, final Function<RomObject, String> objectNaming )
    {
    final ProductViewHierarchyBuilder productViewHierarchyBuilder = createHierarchyBuilder();

    final HierarchyBuilder hierarchyBuilder = new HierarchyBuilder( root );
    for ( final ContentNode contentNode : getScene().getContentNodes() )
      {
      final Object id = contentNode.getID();
      // Only nodes whose ID is a RomObject are placed in the hierarchy; any other node is skipped.
      if ( id instanceof RomObject )
        {
        final RomObject object = (RomObject)contentNode.getID();
        final Transform3D node = new Transform3D( contentNode.getTransform(), contentNode.getNode3D() );

        productViewHierarchyBuilder.addToHierarchy( object, node, hierarchyBuilder, objectNaming );
        }
      }
    }

  /**
   * {@link NodeUpdate} that creates or updates the node of a panel.
   */
  private class PanelUpdate implements NodeUpdate
    {
    private final Panel _panel;

    private final Collection<Operation> _extraOperations;

    private final Matrix3D _nodeTransform;

    private final PanelNode3D _panelNode;

    /**
     * Construct a new panel update, from a panel and a transform.
     *
     * @param panel          Panel to render.
     * @param nodeTransform The {@link NodeTransform} transform to apply to the panel.
     * @param extraOperations Extra operations to perform on the panel.
     */
    private PanelUpdate( final Panel panel, final NodeTransform nodeTransform, final Collection<Operation> extraOperations )
      {
      _nodeTransform = nodeTransform.getTransform();
      _panel = panel;
      _extraOperations = extraOperations;

      // Create the panel node and set its explosion properties.
      final PanelNode3D panelNode = (PanelNode3D)Product3DTools.createProductNode3D( panel, Collections.emptyList(), getPanel3d(), _resourceProvider );
      nodeTransform.updateNodeProperties( panelNode );
      _panelNode = panelNode;
      }

    @Override
    public void prepare()
      {
      final DecorLibrary decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
      final Panel3D panel3d = getPanel3d();
      final PanelNode3D panelNode = _panelNode;
      final Panel3DModel panelModel = panelNode.createPanel3DModel( panel3d, getPanelOperationMode(), decorLibrary, _extraOperations );
      // The heavy model building happens in prepare(). update() only attaches the result to the
      // scene.
      panelNode.update( panelModel, panel3d );
      }

    @Override
    public void update( final Scene scene )
      {
      final Panel panel = _panel;
      ContentNode contentNode = scene.getContentNode( panel );
      // The panel may have gained a node since this update was queued, so update() checks again
      // instead of always adding one.
      if ( contentNode == null )
        {
        contentNode = scene.addContentNode( panel, _nodeTransform, _panelNode );

        createControls( contentNode, panel );
        setContextActions( contentNode, panel );
        }
      else
        {
        contentNode.setTransform( _nodeTransform );
        contentNode.setNode3D( _panelNode );
        contentNode.fireContentUpdated();
        }
      }
    }

  /**
   * Helper class that contains both the transform and other node properties (as well as utility methods for those).
   */
  public static class NodeTransform
    {
    private final Matrix3D _transform;

    private Vector3D _relativeExplosion = Vector3D.ZERO;

    private Vector3D _absoluteExplosion = Vector3D.ZERO;

    /**
     * Construct a new instance.
     * @param transform The transform to store.
     */
    public NodeTransform( final Matrix3D transform )
      {
      _transform = transform;
      }

    public Matrix3D getTransform()
      {
      return _transform;
      }

    public Vector3D getRelativeExplosion()
      {
      return _relativeExplosion;
      }

    /**
     * The stored value is the offset from the model center scaled by the strength, without the
     * explosion amount. For example, a node center at (300, 0, 0), a model center at (200, 0, 0)
     * and a strength of (1, 1, 0.5) give (100, 0, 0).
     */
    public void setRelativeExplosion( final Vector3D nodeCenter, final Vector3D modelCenter, final Vector3D relativeExplosion )
      {
      setRelativeExplosion( new Vector3D( ( ( nodeCenter.x - modelCenter.x ) * relativeExplosion.x ),
                                          ( ( nodeCenter.y - modelCenter.y ) * relativeExplosion.y ),
                                          ( ( nodeCenter.z - modelCenter.z ) * relativeExplosion.z ) ) );
      }

    public void setRelativeExplosion( final Vector3D relativeExplosion )
      {
      _relativeExplosion = relativeExplosion;
      }

    public Vector3D getAbsoluteExplosion()
      {
      return _absoluteExplosion;
      }

    public void setAbsoluteExplosion( final Vector3D absoluteExplosion )
      {
      _absoluteExplosion = absoluteExplosion;
      }

    /**
     * Update properties in the given node using stored definitions.
     * @param node The node to update.
     */
    public void updateNodeProperties( final Node3D node )
      {
      // These property names are the keys under which the explosion offsets are stored on the
      // node; code that reads them has to use the same keys.
      node.setProperty( "absoluteExplosion", getAbsoluteExplosion() );
      node.setProperty( "relativeExplosion", getRelativeExplosion() );
      }
    }
  }
