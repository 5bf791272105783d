/*
 * Builds a price breakdown for a layout by walking each interior element of each floor plan and
 * adding one line per element to a single group. Product elements are loaded from product data
 * storage by path, read by the plugin for their type into a lightweight clone of the layout's ROM,
 * priced by that type's price plugin, and reduced to sale and cost totals over their product
 * line's price aspects. Nested layouts are skipped. Other elements contribute only their own sale
 * price. The locale fixed at construction is used for descriptions.
 */
package com.zallavo.layout.plugin;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.CommunicationException;
import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.price.BasicPriceCalculation;
import com.zallavo.price.PriceAspect;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomTransactionManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * This class provides calculation of the total price of layout by summation of the prices of its elements.
 */
public class LayoutPriceCalculator
  extends ProductPriceCalculator
{
  /**
   * Locale for descriptions.
   */
  private final Locale _locale;

  /**
   * Create price calculator.
   *
   * @param locale        Locale for descriptions.
   * @param resourceProvider resources.
   */
  public LayoutPriceCalculator( final Locale locale, final ResourceProvider resourceProvider )
  {
    super( resourceProvider );
    _locale = locale;
  }

  @NotNull
  @Override
  public Map<String, LocalizableString> getPriceFactorDefinitions()
  {
    // Layouts define no price factors of their own, so an empty immutable map is returned.
    return Collections.emptyMap();
  }

  /**
   * Create calculation for specified layout
   *
   * @param layout Layout to calculate price for.
   * @return Calculation for layout.
   */
  @NotNull
  public PriceCalculationGroup createCalculation( @NotNull final Layout layout )
  {
    final Locale locale = _locale;
    final ResourceProvider resourceProvider = _resourceProvider;
    // The cast assumes the layout lives in a ZallavoRomModel; this model is cloned for each nested
    // product below.
    final ZallavoRomModel<?> sharedROM = (ZallavoRomModel<?>)layout.getROM();

    final PriceCalculationGroup result = new PriceCalculationGroup();
    result.setName( layout.getType() );
    result.setDescription( new ResourceBundleString( Kast.class, "cabinet" ) );

    for ( final FloorPlan plan : layout.getFloorPlans() )
    {
      for ( final InteriorElement element : plan.getInteriorElements() )
      {
        if ( element instanceof ProductElement )
        {
          final ProductElement productElement = (ProductElement)element;
          try
          {
            final String productPath = productElement.getPath();
            final ProductDataStorage productDataStorage = resourceProvider.getResource( ProductDataStorage.class );
            final ModelData modelData = productDataStorage.readProductData( productPath ).getModelData();
            // A product element whose stored data is itself a layout adds no line at all, so
            // layouts are never priced recursively here.
            if ( !LayoutPlugin.ARTICLE_TYPE.equals( modelData.getType() ) )
            {
              final ProductPlugin productPlugin = ProductPluginTools.getProductPlugin( resourceProvider, modelData.getType() );
              // Each product gets its own lightweight clone with a null event dispatcher and a new
              // transaction manager, so it is read into a separate model rather than into the
              // layout's ROM.
              final ZallavoRomModel<Product> productModel = sharedROM.lightweightClone( EventDispatcher.NULL, new RomTransactionManager() );
              final Product product = productPlugin.readModelData( productModel, modelData );
              productModel.setLoadedModel( product );
              final ProductLine productLine = product.getProductLine();
              final List<PriceAspect> priceAspects = ProductLinePriceHelper.parsePriceAspectsData( productLine.getPriceAspects() );

              final PriceCalculationGroup productPriceCalculation = ProductPricePluginTools.createCalculation( locale, resourceProvider, product );

              final BasicPriceCalculation elementPrice = new BasicPriceCalculation();
              // For example, type description "Cabinet" and element name "Sink" give "Cabinet
              // 'Sink'"; an empty name gives just "Cabinet".
              elementPrice.setDescription( productPlugin.getProductTypeDescription( locale, product.getType() ) + ( TextTools.isEmpty( element.getName() ) ? "" : " '" + element.getName() + "'" ) );

              // Both totals use the price aspects parsed from the product line, collapsing the
              // product's full breakdown into one sale and one cost figure.
              elementPrice.setAspectValue( "salePrice", productPriceCalculation.getTotal( "salePrice", priceAspects ) );
              elementPrice.setAspectValue( "costPrice", productPriceCalculation.getTotal( "costPrice", priceAspects ) );
              result.addElement( elementPrice );
            }
          }
          catch ( final IOException e )
          {
            // An I/O failure while reading any product's data aborts the whole calculation with an
            // unchecked exception; no partial result is returned.
            throw new CommunicationException( e );
          }
        }
        else
        {
          final BasicPriceCalculation elementPrice = new BasicPriceCalculation();
          // An unnamed element falls back to its toString text, while a named one gives e.g.
          // "Element 'Sink'".
          elementPrice.setDescription( "Element " + ( TextTools.isEmpty( element.getName() ) ? element.toString() : "'" + element.getName() + "'" ) );
          // Plain elements carry only a sale price, converted with two decimals; no cost price is
          // set for them.
          elementPrice.setAspectValue( "salePrice", BigDecimalTools.toBigDecimal( element.getPrice(), 2 ) );

          result.addElement( elementPrice );
        }

      }
    }

    return result;
  }
}
