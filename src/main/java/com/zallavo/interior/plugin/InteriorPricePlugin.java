/*
 * Prices interior products by choosing a price calculator from the product's runtime type. The
 * product types and the support check come from an embedded InteriorPlugin instance.
 * createCalculation sends part-selection products to the generic part-selection calculator and
 * every other product through a type chain; several child product types are priced through their
 * parent. A result that is not already a group named after the product type is wrapped in one.
 * Price factor definitions come from an InteriorPriceCalculator built without a product.
 */
package com.zallavo.interior.plugin;

import com.zallavo.cabinet.plugin.CabinetPriceCalculator;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.CabinetLayoutProduct;
import com.zallavo.interior.rom.CombinedCabinetLayoutProduct;
import com.zallavo.interior.rom.CombinedPortalLayoutProduct;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerFrontCabinet;
import com.zallavo.interior.rom.DoorProduct;
import com.zallavo.interior.rom.FixedPortalElementProduct;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PortalHardwareKit;
import com.zallavo.price.PriceCalculation;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.price.PartSelectionProductPriceCalculator;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;
import com.rentario.rom.RomTools;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Interior price plugin.
 */
public class InteriorPricePlugin
        implements ProductPricePlugin
{
  /**
   * Interior product plugin (embedded).
   */
  private static final ProductPlugin INTERIOR_PLUGIN = new InteriorPlugin();

  /**
   * Reports exactly the product types known to the embedded interior plugin, so pricing and
   * product support stay in step.
   */
  @NotNull
  @Override
  public Collection<String> getProductTypes()
  {
    return INTERIOR_PLUGIN.getProductTypes();
  }

  @Override
  public boolean isSupportedProduct( @NotNull final Product product )
  {
    return INTERIOR_PLUGIN.isSupportedProduct( product );
  }

  /**
   * Builds the price breakdown for one product, and always returns a group whose name is the
   * product's type, either the calculator's own group or a new wrapper around its result.
   */
  @NotNull
  @Override
  public PriceCalculationGroup createCalculation( @NotNull final Locale                        locale,
                                                  @NotNull final ResourceProvider             resourceProvider,
                                                  @NotNull final Product                      product,
                                                  final         boolean                       includeInitialCosts )
  {
    final PriceCalculationGroup result;

    // This check runs before any interior type check, so a product that is a PartSelectionProduct
    // is priced by its selected parts even if it also matches an interior type below.
    if ( product instanceof PartSelectionProduct )
    {
      final PartSelectionProductPriceCalculator prizeCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
      result = prizeCalculator.createCalculation( locale, (PartSelectionProduct)product, includeInitialCosts );
    }
    else
    {
      final Product interiorProduct = product;
      // One calculator, bound to the requested product, serves every interior branch; only
      // LayoutCabinet uses a different calculator.
      final InteriorPriceCalculator interiorPriceCalculator = new InteriorPriceCalculator( resourceProvider, interiorProduct );

      final PriceCalculation calculation;
      // The first matching branch wins, so a product that matches several of these types is priced
      // by the earliest one in this chain.
      if ( interiorProduct instanceof InteriorLayout )
      {
        final InteriorLayout interiorLayout = (InteriorLayout)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( interiorLayout, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof CombinedCabinetLayoutProduct )
      {
        final CombinedCabinetLayoutProduct combinedCabinetLayoutProduct = (CombinedCabinetLayoutProduct)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( combinedCabinetLayoutProduct, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof CabinetLayoutProduct )
      {
        final CabinetLayoutProduct cabinetLayoutProduct = (CabinetLayoutProduct)interiorProduct;
        // A cabinet layout product is priced through its parent, so the whole parent is calculated
        // rather than the layout alone.
        calculation = interiorPriceCalculator.createCalculation( cabinetLayoutProduct.getParent(), includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof LayoutCabinet )
      {
        // Layout cabinets are priced by the cabinet package's calculator as a Kast, which relies
        // on every LayoutCabinet being a Kast.
        final Kast cabinet = (Kast)interiorProduct;
        final CabinetPriceCalculator cabinetPriceCalculator = new CabinetPriceCalculator( resourceProvider );
        calculation = cabinetPriceCalculator.createCalculation( cabinet, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof CornerCabinet )
      {
        final CornerCabinet cornerCabinet = (CornerCabinet)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( cornerCabinet, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof CombinedPortalLayoutProduct )
      {
        final CombinedPortalLayoutProduct combinedPortalLayoutProduct = (CombinedPortalLayoutProduct)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( combinedPortalLayoutProduct, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof PortalHardwareKit )
      {
        final PortalHardwareKit portalHardwareKit = (PortalHardwareKit)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( portalHardwareKit, includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof DoorProduct )
      {
        final DoorProduct doorProduct = (DoorProduct)interiorProduct;
        // Doors, fixed portal elements and corner front cabinets are all priced through their
        // parent product, like the cabinet layout branch above.
        calculation = interiorPriceCalculator.createCalculation( doorProduct.getParent(), includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof FixedPortalElementProduct )
      {
        final FixedPortalElementProduct fixedPortalElementProduct = (FixedPortalElementProduct)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( fixedPortalElementProduct.getParent(), includeInitialCosts, true );
      }
      else if ( interiorProduct instanceof CornerFrontCabinet )
      {
        final CornerFrontCabinet cornerFrontCabinet = (CornerFrontCabinet)interiorProduct;
        calculation = interiorPriceCalculator.createCalculation( cornerFrontCabinet.getParent(), includeInitialCosts, true );
      }
      else
      {
        // Types outside this chain are rejected even if isSupportedProduct accepted them.
        throw new IllegalArgumentException( "Unsupported product: " + interiorProduct );
      }

      final String productType = interiorProduct.getType();
      // The calculation is reused only if it is a group already named after the product type; for
      // example a CabinetLayoutProduct priced via its parent yields a group named after the
      // parent's type, which then gets wrapped.
      if ( ( calculation instanceof PriceCalculationGroup ) && ( productType.equals( calculation.getName() ) ) )
      {
        result = (PriceCalculationGroup)calculation;
      }
      else
      {
        // The wrapper takes the product type as its name and the translated class name as its
        // description, with the single calculation as its only element.
        result = new PriceCalculationGroup();
        result.setName( productType );
        result.setDescription( RomTools.getClassNameTranslation( interiorProduct ) );
        result.addElement( calculation );
      }
    }

    return result;
  }

  @NotNull
  @Override
  public Map<String, LocalizableString> getPriceFactorDefinitions( @NotNull final ResourceProvider resourceProvider )
  {
    // No product is passed because the calculator is only asked for the factor definitions here.
    final InteriorPriceCalculator priceCalculator = new InteriorPriceCalculator( resourceProvider, null );
    return priceCalculator.getPriceFactorDefinitions();
  }
}
