/*
 * Prices cabinetry products for the price plugin system. Type support is delegated to one shared
 * CabinetPlugin. createCalculation dispatches on the runtime product type: part-selection products
 * go to PartSelectionProductPriceCalculator, cabinets go to CabinetPriceCalculator, and any other
 * product is rejected.
 */
package com.zallavo.cabinet.plugin;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.price.PartSelectionProductPriceCalculator;
import com.zallavo.product.price.ProductPricePlugin;
import com.zallavo.product.rom.PartSelectionProduct;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Plugin for pricing of cabinetry.
 */
public class CabinetPricePlugin
		implements ProductPricePlugin
{
	/**
	 * One static instance answers every type-support question for this plugin.
	 */
	private static final ProductPlugin CABINET_PLUGIN = new CabinetPlugin();

	@Override
	@NotNull
	public Collection< String > getProductTypes()
	{
		return CABINET_PLUGIN.getProductTypes();
	}

	@Override
	public boolean isSupportedProduct( @NotNull Product product )
	{
		return CABINET_PLUGIN.isSupportedProduct( product );
	}

	@Override
	@NotNull
	public PriceCalculationGroup createCalculation( @NotNull Locale locale,
	                                      @NotNull ResourceProvider resourceProvider,
	                                      @NotNull Product product,
	                                      boolean includeInitialCosts )
	{
		final PriceCalculationGroup result;

		// The part-selection check comes first, so a product that is both a PartSelectionProduct
		// and a Kast is priced as a part selection.
		if ( product instanceof PartSelectionProduct )
		{
			final PartSelectionProductPriceCalculator priceCalculator = new PartSelectionProductPriceCalculator( resourceProvider );
			result = priceCalculator.createCalculation( locale, ( (PartSelectionProduct) product ), includeInitialCosts );
		}
		else if ( product instanceof Kast )
		{
			final CabinetPriceCalculator priceCalculator = new CabinetPriceCalculator( resourceProvider );
			// keepEmptyResult is true, so the cabinet calculator never returns null here and the
			// @NotNull return holds even for an empty cabinet.
			result = priceCalculator.createCalculation( ( (Kast) product ), includeInitialCosts, true );
		}
		else
		{
			// Any other product type throws IllegalArgumentException, so callers should check
			// isSupportedProduct first.
			throw new IllegalArgumentException( "product: " + product );
		}

		return result;
	}

	@Override
	@NotNull
	public Map< String, LocalizableString > getPriceFactorDefinitions( @NotNull ResourceProvider resourceProvider )
	{
		// A new calculator is made just to read the definitions; they are the fixed cabinet factor
		// keys.
		final CabinetPriceCalculator priceCalculator = new CabinetPriceCalculator( resourceProvider );
		return priceCalculator.getPriceFactorDefinitions();
	}
}
