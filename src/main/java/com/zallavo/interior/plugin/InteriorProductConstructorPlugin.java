/*
 * Plugs interior products into the construction framework and reports their bill of materials.
 * constructProduct decides what to build. When the production model has no root objects yet, it
 * builds the topmost ancestor and sets an inclusion filter to keep only the selected parts or the
 * requested product's subtree. When roots exist, the product is built directly as a sub-assembly.
 * Either way an InteriorProductConstructor does the work. getBillOfMaterials adds the product's
 * own requirements plus the extra panel materials of an interior layout.
 */
package com.zallavo.interior.plugin;

import ab.j3d.Matrix3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.product.BillOfMaterials;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.constructor.AbstractProductConstructorPlugin;
import com.zallavo.product.constructor.ConstructedProduct;
import com.zallavo.product.constructor.ConstructionFailedException;
import com.zallavo.product.constructor.ConstructionProductApplicationHierarchyFilter;
import com.zallavo.product.constructor.PartSelectionConstructionObjectFilter;
import com.zallavo.product.constructor.ProductConstructor;
import com.zallavo.product.constructor.ProductionModel;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.oss.log.ClassLogger;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Plugin for construction of interior products.
 */
public class InteriorProductConstructorPlugin
        extends AbstractProductConstructorPlugin
{
  /**
   * Class logger.
   */
  private static final ClassLogger LOG = ClassLogger.getFor( InteriorProductConstructorPlugin.class );

  /**
   * Interior plugin instance (embedded).
   */
  private static final ProductPlugin INTERIOR_PLUGIN = new InteriorPlugin();

  @Override
  @NotNull
  public ProductPlugin getProductPlugin()
  {
    return INTERIOR_PLUGIN;
  }

  @Override
  @Nullable
  public ConstructedProduct constructProduct( @NotNull final Locale            locale,
                                              @NotNull final ProductionModel   productionModel,
                                              @NotNull final Matrix3D          p2c,
                                              @NotNull final Product           product )
    throws ConstructionFailedException
  {
    LOG.debug( () -> "constructProduct( " + locale + ", " + productionModel + ", " + p2c.toShortFriendlyString() + ", " + product + " )" );

    final Product constructedProduct;

    // An empty root list marks the first construction into this model, so the whole assembly is
    // built from its root.
    if ( productionModel.getRootObjects().isEmpty() )
    {
      Product root = product;

      // The loop walks parent links until one is null; a product without a parent is its own root.
      for ( Product parent = root.getParentProduct() ; parent != null ; parent = parent.getParentProduct() )
        root = parent;

      constructedProduct = root;

      if ( product instanceof PartSelectionProduct )
      {
        /*
         * Assembly product with parts selection.
         */
        final PartSelectionProduct partSelectionProduct = (PartSelectionProduct)product;
        // Only the part-selection product's applications pass the filter, though the root is still
        // the product being built.
        final Collection<ProductApplication> parts = partSelectionProduct.getProductApplications();

        LOG.debug( () -> "constructProduct: Keep only " + parts.size() + " selected part(s) from " + constructedProduct );
        final ConstructionProductApplicationHierarchyFilter productApplicationFilter = new PartSelectionConstructionObjectFilter();
        productApplicationFilter.add( parts );
        productionModel.setInclusionFilter( productApplicationFilter );
      }
      else if ( product != constructedProduct )
      {
        /*
         * Construct a reference to a sub-assembly.
         */
        LOG.debug( () -> "constructProduct: Construct root " + constructedProduct + ", but keep only " + product + " and its descendants" );

        // The hierarchy filter keeps the requested product and its descendants while the full root
        // is constructed.
        final ConstructionProductApplicationHierarchyFilter productApplicationFilter = new ConstructionProductApplicationHierarchyFilter();
        productApplicationFilter.add( product );
        productionModel.setInclusionFilter( productApplicationFilter );
      }
      else
      {
        LOG.debug( () -> "constructProduct: Construct root " + constructedProduct );
      }
    }
    else
    {
      /*
       * Reference to a sub-assembly.
       */
      if ( LOG.isDebugEnabled() )
        LOG.trace( "construct sub-assembly " + product );

      // Later calls build the given product itself, without changing the model's inclusion filter.
      constructedProduct = product;
    }

    final ProductConstructor constructor = new InteriorProductConstructor( locale, productionModel );
    return constructor.construct( p2c, constructedProduct );
  }

  @NotNull
  @Override
  public List<RequiredMaterial> getBillOfMaterials( @NotNull final ResourceProvider resourceProvider,
                                                    @NotNull final Product          product )
  {
    final BillOfMaterials billOfMaterials = new BillOfMaterials();
    billOfMaterials.addProductRequirements( product, resourceProvider );

    // Only an InteriorLayout, or a combined cabinet layout through its parent, carries extra
    // panels; any other product gets only its own requirements.
    final InteriorLayout interiorLayout = product instanceof InteriorLayout                 ? (InteriorLayout)product :
                                          product instanceof CombinedCabinetLayoutProduct   ? ( (CombinedCabinetLayoutProduct)product ).getParent() : null;

    if ( interiorLayout != null )
      for ( final ExtraPanel extraPanel : interiorLayout.getExtraPanels() )
        billOfMaterials.addPanelMaterialRequirements( extraPanel.getQuantity(), extraPanel );

    return billOfMaterials.getMaterials();
  }
}
