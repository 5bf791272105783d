package com.zallavo.product;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Scene;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.DecorLibrary;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.Product3D;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.xml.Model;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Product plugin.
 *
 */
public interface ProductPlugin
{
  /**
   * Get all product types that can be created using the current client version.
   *
   * @return Types.
   */
  @NotNull
  Collection<@NotNull String> getProductTypes();

  /**
   * Get all product types that the current client version supports.
   *
   * @return Types.
   */
  @SuppressWarnings( "unused" )
  default Collection<@NotNull String> getSupportedProductTypes()
  {
    // Defaults to the creatable types, so a plugin that only creates its own types supports
    // exactly those; override to also accept types it can open or edit but no longer create.
    return getProductTypes();
  }

  /**
   * Check if the product type is supported by the current client version.
   *
   * @param productType Type to check.
   *
   * @return {@code true} if type is supported; {@code false} otherwise.
   */
  @SuppressWarnings( "unused" )
  default boolean isSupportedProductType( @NotNull final String productType )
  {
    // Uses the wider supported set, not the creatable set, so a product of an older type still
    // finds its plugin when looked up by type.
    return getSupportedProductTypes().contains( productType );
  }

  /**
   * Check if the product type is supported to create a new product (by a configurator) with the current client version.
   *
   * @param productType Type to check.
   *
   * @return {@code true} if create is supported; {@code false} otherwise.
   */
  @SuppressWarnings( "unused" )
  default boolean isCreateSupported( @NotNull final String productType )
  {
    // Checks only the creatable types; a type can be supported for editing yet refused here.
    return getProductTypes().contains( productType );
  }

  /**
   * Check if the product type is supported to edit (by a configurator) with the current client version.
   *
   * @param productType Type to check.
   *
   * @return {@code true} if edit is supported; {@code false} otherwise.
   */
  @SuppressWarnings( "unused" )
  default boolean isEditSupported( @NotNull final String productType )
  {
    // Edit support follows the supported set, so every supported type is editable unless a plugin
    // overrides this.
    return getSupportedProductTypes().contains( productType );
  }

  /**
   * Get human readable description of the given product type in different languages.
   *
   * @param productType Product type to get description for.
   *
   * @return Description of product type name.
   */
  @NotNull
  LocalizableString getProductTypeDescription( @NotNull String productType );

  /**
   * Get human readable description of the given product type in the current language.
   *
   * @param locale      Locale to use.
   * @param productType Product type to get description for.
   *
   * @return Description of product type name.
   */
  @NotNull
  String getProductTypeDescription( @NotNull Locale locale, @NotNull String productType );

  /**
   * Check if the given product is supported by this plugin.
   *
   * @param product Product to check.
   *
   * @return {@code true} if supported; {@code false} otherwise.
   */
  boolean isSupportedProduct( @NotNull Product product );

  /**
   * Get human-readable description of the product in all the languages we have a translation for.
   *
   * @param product Product to get description for.
   *
   * @return Description of product.
   */
  @NotNull
  LocalizableString getProductDescription( @NotNull Product product );

  /**
   * Get human-readable description of the product in the current language.
   *
   * @param locale  Locale to use.
   * @param product Product to get description for.
   *
   * @return Description of product.
   */
  @NotNull
  default String getProductDescription( @NotNull final Locale locale, @NotNull final Product product )
  {
    // A description without a translation for the locale gives null here, and that counts as an
    // error rather than an empty text.
    final String result = getProductDescription( product ).get( locale );

    if ( result == null )
      throw new IllegalStateException( "Can't describe product " + product );

    return result;
  }

  /**
   * Get configurator class.
   *
   * @return Class name.
   */
  @SuppressWarnings( "unused" )
  @Nullable
  default String getConfiguratorClassName( @NotNull final String productType )
  {
    // Null means the product type has no configurator class.
    return null;
  }

  /**
   * Get libraries.
   *
   * @return Libraries.
   */
  @NotNull
  default Collection<@NotNull String> getLibraries()
  {
    return Collections.emptyList();
  }

  /**
   * Get virtual paths of resources to be served.
   *
   * @return Virtual paths.
   */
  @NotNull
  default Collection<@NotNull String> getVirtualPaths()
  {
    return Collections.emptyList();
  }

  /**
   * Get product view information.
   *
   * @param product Product to get view information for.
   * @param env     Product visual environment.
   *
   * @return Product view information.
   */
  @NotNull
  default ProductViewInfo getProductInfo( @NotNull final Product product, @Nullable final String env )
  {
    // Size is the product's own box, while bounds below also cover hardware and nested products,
    // so the two can differ.
    final ProductViewInfo productViewInfo = new ProductViewInfo();
    productViewInfo.setProductType( product.getType() );

    final double sx = product.getDx();
    final double sy = product.getDy();
    final double sz = product.getDz();
    productViewInfo.setSize( new Vector3D( sx, sy, sz ) );

    final String visualEnvironment = product.getVisualEnvironment();
    // An empty environment yields no hints at all instead of one empty token.
    if ( !visualEnvironment.isEmpty() )
      productViewInfo.setVisualEnvironmentHints( TextTools.tokenize( visualEnvironment, ',', true ) );

    productViewInfo.setBounds( getBounds( product, env ) );

    return productViewInfo;
  }

  /**
   * Get product bounds.
   *
   * @param product Product to get bounds for.
   * @param env     Product visual environment.
   *
   * @return Product bounds.
   */
  @NotNull
  default Bounds3D getBounds( @NotNull final Product product, @Nullable final String env )
  {
    // Visits the whole product tree and collects its hardware applications and products, each
    // bounded by its combined placement transform.
    final AggregatingVisitor aggregatingVisitor = new AggregatingVisitor( product.getROM(), null, true, false );
    product.accept( aggregatingVisitor );

    final Bounds3DBuilder boundsBuilder = new Bounds3DBuilder();
    for ( final HardwareApplication hardwareApplication : aggregatingVisitor.getHardwareApplications() )
      boundsBuilder.addBounds( hardwareApplication.getCombinedP2p(), hardwareApplication.getPhysicalBounds() );

    // Each product counts as the box from the origin to its dimensions, for example 600 x 560 x
    // 720 gives (0,0,0)-(600,560,720) before the transform.
    for ( final Product p : aggregatingVisitor.getProducts() )
      boundsBuilder.addBounds( p.getCombinedP2p(), new Bounds3D( 0, 0, 0, p.getDx(), p.getDy(), p.getDz() ) );

    final Bounds3D result = boundsBuilder.getBounds();

    // When nothing was collected the builder has no bounds, so callers get Bounds3D.EMPTY and
    // never null.
    return ( result != null ) ? result : Bounds3D.EMPTY;
  }

  /**
   * Update product node with product view.
   *
   * @param root             Root node to update.
   * @param locale           Locale to use.
   * @param resourceProvider Resource provider to use.
   * @param product          Product to create view for.
   * @param viewOptions      Options to take into account when creating the view.
   */
  void createModel3D( @NotNull Node3D root, @NotNull Locale locale, @NotNull ResourceProvider resourceProvider, @NotNull Product product, @NotNull ProductViewOptions viewOptions );

  /**
   * Create panel model nodes.
   *
   * @param product     Product to create nodes for.
   * @param operations  Operations.
   * @param product3D   Product 3D data.
   * @param decorLibrary Decor library.
   *
   * @return Product node.
   */
  @SuppressWarnings( "unused" )
  @Nullable
  default Node3D createProductNode3D( @NotNull Product product, @NotNull List<Operation> operations, @NotNull Product3D product3D, @NotNull DecorLibrary decorLibrary )
  {
    // Null means this plugin builds no separate panel node for the product.
    return null;
  }

  /**
   * Populate scene shader tree.
   *
   * @param scene            Scene to update.
   * @param locale           Locale to use.
   * @param resourceProvider Resource provider to use.
   * @param product          Product view to create scene for.
   * @param viewOptions      Options to take into account when creating the scene.
   */
  void updateScene( @NotNull Scene scene, @NotNull Locale locale, @NotNull ResourceProvider resourceProvider, @NotNull Product product, @NotNull ProductViewOptions viewOptions );

  /**
   * Create data for browser-based product viewer from a product.
   *
   * @param product Product to create data for.
   *
   * @return Product data.
   */
  @NotNull
  ModelData createModelData( @NotNull Product product );

  /**
   * Bundles model data, product line name and product properties for the client side; each part
   * comes from the plugin's own implementation.
   */
  default ProductData createProductData( final Product product )
  {
    return new ProductData( createModelData( product ), product.getProductLineName(), getProductProperties( product ) );
  }

  /**
   * Provides product properties that should be available in client side product data.
   *
   * @param product The product that properties are requested for.
   *
   * @return Nested properties describing complex product features.
   */
  NestedProperties getProductProperties( @NotNull Product product );

  /**
   * Isolate the product from other products by removing other objects.
   *
   * @param rom            ROM model to create product in.
   * @param parentProduct  Parent product for references or {@code null} when there is no parent.
   * @param product        Product to isolate.
   * @param parentOperations Operations that the parent applies to the given product or empty when there is no parent.
   *
   * @return New product.
   */
  @SuppressWarnings( "unused" )
  @Nullable
  default Product isolateProduct( @NotNull final RomModel<?> rom, @Nullable final Product parentProduct, @NotNull final Product product, @NotNull final List<Operation> parentOperations )
  {
    // Null means this plugin cannot isolate the product.
    return null;
  }

  /**
   * Create XML model from ROM product.
   *
   * @param product Product to create XML model for.
   *
   * @return XML model.
   */
  @NotNull
  Model createXmlModel( @NotNull Product product );

  /**
   * Create XML from ROM product.
   *
   * @param product Product to create XML for.
   *
   * @return XML.
   */
  @NotNull
  String createXml( @NotNull Product product );

  /**
   * Read product from model data.
   *
   * @param rom       RomModel to create product in.
   * @param modelData Model data to convert.
   *
   * @return Product.
   */
  @NotNull
  Product readModelData( @NotNull ZallavoRomModel<?> rom, final @NotNull ModelData modelData ) throws IOException;

  /**
   * Read product from XML.
   *
   * @param rom RomModel to create product in.
   * @param xml XML to read.
   *
   * @return Product.
   */
  @NotNull
  Product readXmlModel( @NotNull ZallavoRomModel<?> rom, @NotNull Model xml ) throws IOException;

  /**
   * Register types that we that can be stored in the ROM.
   *
   * @param rom ROM to register types in.
   */
  void registerTypes( @NotNull ZallavoRomModel<?> rom );

  /**
   * Null means the product offers no part selection.
   */
  @SuppressWarnings( "unused" )
  @Nullable
  default PartSelectionProduct createPartSelectionProduct( @NotNull final Product product )
  {
    // Plugins that support part selection override this.
    return null;
  }
}
