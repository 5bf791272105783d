package com.zallavo.cabinet.plugin;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.cabinet.rom.DrawerProduct;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.price.PanelPriceCalculator;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProfileProductPriceCalculator;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Product;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Prices a single drawer. Only DRAWER_BASE is listed in the definitions, although assembled and
 * packaged factors are also added.
 */
public class DrawerPriceCalculator
	extends ProductPriceCalculator
{
	/**
	 * Price factor: Base price factor for a drawer.
	 */
	public static final String DRAWER_BASE = "drawer.base";

	/**
	 * Price factor: Drawer is assembled.
	 * <p>
	 * Will be set to {@code 1} if the drawer is assembled, {@code 0} otherwise.
	 */
	public static final String DRAWER_ASSEMBLED = "drawer.assembled";

	/**
	 * Price factor: Drawer is packaged.
	 * <p>
	 * Will be set to {@code 1} if the drawer is packaged, {@code 0} otherwise.
	 */
	public static final String DRAWER_PACKAGED = "drawer.packaged";

	/**
	 * Constructs a new instance.
	 *
	 * @param resourceProvider {@link ResourceProvider} to use.
	 */
	public DrawerPriceCalculator( @NotNull final ResourceProvider resourceProvider )
	{
		super( resourceProvider );
	}

	@Override
	@NotNull
	public Map< String, LocalizableString > getPriceFactorDefinitions()
	{
		final Map< String, LocalizableString > result = new LinkedHashMap<>();

		final Class< ? > clazz = getClass();
		result.put( DRAWER_BASE, new ResourceBundleString( clazz, DRAWER_BASE ) );

		return result;
	}

	/**
	 * Create {@link PriceCalculationGroup} for the given drawer.
	 *
	 * @param drawer Drawer.
	 *
	 * @return {@link PriceCalculationGroup}; {@code null} if it is empty.
	 *
	 * @throws IllegalStateException if the drawer has no drawer system.
	 */
	@Nullable
	public PriceCalculationGroup createCalculation( @NotNull final AbstractDrawer drawer, final boolean addInitialCosts )
	{
		final PriceCalculationGroup result = new PriceCalculationGroup();
		result.setName( "drawer" );
		result.setDescription( new ResourceBundleString( DrawerProduct.class, "drawer" ) );

		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		// A drawer system is required because its flags and price components drive the whole
		// calculation.
		if ( drawerSystem == null )
		{
			throw new IllegalStateException( "Drawer (" + drawer + ") has no drawer system" );
		}

		final Product product = drawer.getProduct();

		// Design factors and drawer system price components depend on the owning product being
		// selected; panels and hardware below do not.
		if ( isSelected( product ) )
		{
			addDesignPropertyPriceFactors( result, drawer );
			addPriceComponents( result, drawer, drawerSystem.getDrawerPriceComponents() );
		}

		// Panels, hardware, profiles and materials are only added when the owner is a
		// DrawerProduct; other owners contribute only the selected factors.
		if ( product instanceof DrawerProduct )
		{
			final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
			final Map< DesignPanel, PriceCalculationGroup > panelPriceCalculations = panelPriceCalculator.addPanelElements( result, product, drawerSystem.isPanelPriceCalculatorUsed(), drawerSystem.getPanelPriceComponents() );
			// Panel groups are passed to hardware only when the drawer system uses the panel
			// calculator; otherwise an empty map is passed.
			addHardwareElements( result, product, ( drawerSystem.isPanelPriceCalculatorUsed() ) ? panelPriceCalculations : Collections.emptyMap(), true );

			final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
			profilePriceCalculator.addPartProfileProductElements( result, product );

			addMaterialRequirements( result, product );
		}

		if ( addInitialCosts )
		{
			addInitialCostElements( result );
		}

		// Unlike the cabinet calculator, an empty drawer group is always dropped as null.
		return ( result.isEmpty() ) ? null : result;
	}

	/**
	 * Adds {@link MappedPriceCalculationFactor}s based on design properties to the given {@link PriceCalculationGroup}.
	 *
	 * @param priceCalculation {@link MappedPriceCalculationFactor}s will be added to this {@link PriceCalculationGroup}.
	 * @param drawer           {@link AbstractDrawer} to get the {@link MappedPriceCalculationFactor}s for.
	 */
	private void addDesignPropertyPriceFactors( @NotNull final PriceCalculationGroup priceCalculation, @NotNull final AbstractDrawer drawer )
	{
		// The drawer system is checked again because this method reads its assembled and packaged
		// flags.
		final String groupName = "drawer";
		final ResourceBundleString groupDescription = new ResourceBundleString( DrawerProduct.class, "drawers" );

		final DrawerSystem drawerSystem = drawer.getDrawerSystem();
		if ( drawerSystem == null )
		{
			throw new IllegalStateException( "Drawer (" + drawer + ") has no drawer system" );
		}

		final Product product = drawer.getProduct();
		final ProductLine productLine = product.getProductLine();
		final Map< String, Map< String, BigDecimal > > priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				DRAWER_BASE,
				BigDecimal.ONE,
				priceFactors,
				groupDescription,
				new ResourceBundleString( getClass(), DRAWER_BASE )
		) );

		// Assembled and packaged are flags: quantity 1 when set, 0 otherwise, so a zero quantity
		// removes their price.
		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				DRAWER_ASSEMBLED,
				( drawerSystem.isAssembled() ? BigDecimal.ONE : BigDecimal.ZERO ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( getClass(), DRAWER_ASSEMBLED )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				DRAWER_PACKAGED,
				( drawerSystem.isPackaged() ? BigDecimal.ONE : BigDecimal.ZERO ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( getClass(), DRAWER_PACKAGED )
		) );
	}
}
