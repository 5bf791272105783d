package com.zallavo.custom.plugin;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProfileProductPriceCalculator;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.LocalizableString;
import com.rentario.rom.RomTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Custom product price calculator implementation.
 */
public class CustomProductPriceCalculator
	extends ProductPriceCalculator
{
	public CustomProductPriceCalculator( @NotNull final ResourceProvider resourceProvider )
	{
		super( resourceProvider );
	}

	@Override
	public @NotNull Map< String, LocalizableString > getPriceFactorDefinitions()
	{
		return Collections.emptyMap();
	}

	/**
	 * Create cost calculation hierarchy for a {@link CustomProduct custom product}.
	 *
	 * @param product             Custom product for which to create calculation.
	 * @param includeInitialCosts Whether to include initial costs.
	 * @param keepEmptyResult     Whether the result should be kept even when empty
	 *                            ({@code true}) or replaced by null
	 *                            ({@code false}).
	 *
	 * @return Calculation for product; {@code null} if empty.
	 */
	@Contract( "_,_,true -> !null" )
	public @Nullable PriceCalculationGroup createCalculation( final @NotNull CustomProduct product,
	                                                          final boolean includeInitialCosts,
	                                                          final boolean keepEmptyResult )
	{
		// Components are added in a fixed order: system prices, materials, hardware, profiles,
		// then initial costs.
		final PriceCalculationGroup result = new PriceCalculationGroup();
		result.setName( product.getType() );
		result.setDescription( RomTools.getClassNameTranslation( product ) );

		// System price components count only for a selected product; materials, hardware and
		// profiles are added in either case.
		if ( isSelected( product ) )
		{
			addPriceComponents( result, product, product.getSystem().getPriceComponents() );
		}

		addMaterialRequirements( result, product );

		final Map< DesignPanel, PriceCalculationGroup > panelPriceCalculations = new HashMap<>();
		// Panel groups are collected in a local map that is discarded after this call.
		addHardwareElements( result, product, panelPriceCalculations, false );

		final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
		// The profile calculator shares this calculator's selection, so its profile prices cover
		// the same selection.
		profilePriceCalculator.setSelection( getSelection() );
		profilePriceCalculator.addPartProfileProductElements( result, product );

		if ( includeInitialCosts )
		{
			addInitialCostElements( result );
		}

		// With keepEmptyResult true a group is always returned, matching the contract; otherwise
		// an empty group becomes null.
		return keepEmptyResult || !result.isEmpty() ? result : null;
	}
}
