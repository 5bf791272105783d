/*
 * Builds the price breakdown for a cabinet (a Kast) as one PriceCalculationGroup.
 * createCalculation fills the group step by step: the cabinet's own design-property factors if it
 * is selected, then panels, drawer groups, hardware, profile products, material requirements and,
 * if asked, initial costs. Every helper calculator it creates is given this calculator's
 * selection, so the parts share one selection. The factor key constants are used twice:
 * addDesignPropertyPriceFactors uses them to look up rates in the product line's price factors,
 * and getPriceFactorDefinitions uses them to list the factors with their descriptions.
 */
package com.zallavo.cabinet.plugin;

import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.price.MappedPriceCalculationFactor;
import com.zallavo.price.PriceCalculationGroup;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.price.PanelPriceCalculator;
import com.zallavo.product.price.ProductPriceCalculator;
import com.zallavo.product.price.ProfileProductPriceCalculator;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.ResourceBundleString;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price calculator for cabinets.
 */
public class CabinetPriceCalculator
        extends ProductPriceCalculator
{
	/**
	 * Price factor: Base factor for cabinets.
	 */
	public static final String BASE = "cabinet.base";

	/**
	 * Price factor: Total panel surface area.
	 */
	public static final String TOTAL_PANEL_SURFACE = "cabinet.m2";

	/**
	 * Price factor: Total panel perimeter.
	 */
	public static final String TOTAL_PANEL_PERIMETER = "cabinet.m1";

	/**
	 * Price factor: Total covered wall area.
	 */
	public static final String COVERED_WALL_AREA = "cabinet.wallarea";

	/**
	 * Price factor: Number of panels.
	 */
	public static final String PANEL_COUNT = "cabinet.panels";

	/**
	 * Price factor: Number of materials in cabinet design.
	 */
	public static final String MATERIAL_COUNT = "cabinet.materials";

	/**
	 * Price factor: Number of doors.
	 */
	public static final String DOOR_COUNT = "cabinet.doors";

	/**
	 * Price factor: Number of drawers.
	 */
	public static final String DRAWER_COUNT = "cabinet.drawers";

	/**
	 * Price factor: Total shelf surface area.
	 */
	public static final String TOTAL_SHELF_SURFACE = "cabinet.shelfm2";

	/**
	 * Price factor: Total shelf length.
	 */
	public static final String TOTAL_SHELF_LENGTH = "cabinet.shelfm1";

	/**
	 * Constructs a new instance.
	 *
	 * @param resourceProvider {@link ResourceProvider} to use.
	 */
	public CabinetPriceCalculator( final ResourceProvider resourceProvider )
	{
		super( resourceProvider );
	}

	/**
	 * Create {@link PriceCalculationGroup} for the given cabinet.
	 *
	 * @param cabinet Cabinet.
	 *
	 * @return {@link PriceCalculationGroup}.
	 *
	 * @throws NullPointerException if the specified cabinet is {@code null}.
	 */
	@Contract( "_,_,true -> !null" )
	@Nullable
	public PriceCalculationGroup createCalculation( @NotNull Kast cabinet, final boolean includeInitialCosts, final boolean keepEmptyResult )
	{
		// The group is named after the cabinet type, so groups for different cabinet types can be
		// told apart in the result.
		PriceCalculationGroup result = new PriceCalculationGroup();
		result.setName( cabinet.getType() );
		result.setDescription( new ResourceBundleString( Kast.class, "cabinet" ) );

		// isSelected is inherited; only a selected cabinet gets its own factors, while the later
		// steps still run and may add elements.
		if ( isSelected( cabinet ) )
		{
			addDesignPropertyPriceFactors( result, cabinet );
		}

		// The panel calculator must share this selection. The map it returns, from each panel to
		// its group, is needed later by addHardwareElements.
		final PanelPriceCalculator panelPriceCalculator = new PanelPriceCalculator( getResourceProvider() );
		panelPriceCalculator.setSelection( getSelection() );
		final Map< DesignPanel, PriceCalculationGroup > panelPriceCalculations = panelPriceCalculator.addPanelElements( result, cabinet );

		final DrawerPriceCalculator drawerPriceCalculator = new DrawerPriceCalculator( _resourceProvider );
		drawerPriceCalculator.setSelection( getSelection() );
		// Only object areas that are DrawerArea instances hold drawers. Each drawer is priced
		// without initial costs (false), so initial costs are added at most once, at cabinet
		// level. A drawer whose group is empty comes back null and is dropped. A drawer with no
		// drawer system makes DrawerPriceCalculator throw IllegalStateException, which stops the
		// whole cabinet calculation.
		cabinet.getObjectRuimtes().stream()
		       .filter( DrawerArea.class::isInstance )
		       .map( DrawerArea.class::cast )
		       .map( DrawerArea::getDrawers )
		       .flatMap( Collection::stream )
		       .map( drawer -> drawerPriceCalculator.createCalculation( drawer, false ) )
		       .filter( Objects::nonNull )
		       .forEach( result::addElement );

		// The panel-to-group map from the panel step is passed in here, so the panel step must run
		// first.
		addHardwareElements( result, cabinet, panelPriceCalculations, true );

		final ProfileProductPriceCalculator profilePriceCalculator = new ProfileProductPriceCalculator( getResourceProvider() );
		profilePriceCalculator.setSelection( getSelection() );
		profilePriceCalculator.addPartProfileProductElements( result, cabinet );

		// Material requirements are added after every part element, and initial costs come after
		// them.
		addMaterialRequirements( result, cabinet );

		if ( includeInitialCosts )
		{
			addInitialCostElements( result );
		}

		// With keepEmptyResult true the group is returned even when empty, which matches the
		// contract; with false an empty group gives null.
		return ( keepEmptyResult || !result.isEmpty() ) ? result : null;
	}

	@Override
	@NotNull
	public Map< String, LocalizableString > getPriceFactorDefinitions()
	{
		// A LinkedHashMap keeps the order of the put calls below, so definitions are listed in
		// that order.
		final Map< String, LocalizableString > result = new LinkedHashMap<>();

		// Descriptions are keyed against the runtime class, while addDesignPropertyPriceFactors
		// always uses CabinetPriceCalculator.class.
		final Class< ? > clazz = getClass();
		result.put( BASE, new ResourceBundleString( clazz, BASE ) );
		result.put( TOTAL_PANEL_SURFACE, new ResourceBundleString( clazz, TOTAL_PANEL_SURFACE ) );
		result.put( TOTAL_PANEL_PERIMETER, new ResourceBundleString( clazz, TOTAL_PANEL_PERIMETER ) );
		result.put( COVERED_WALL_AREA, new ResourceBundleString( clazz, COVERED_WALL_AREA ) );
		result.put( PANEL_COUNT, new ResourceBundleString( clazz, PANEL_COUNT ) );
		result.put( MATERIAL_COUNT, new ResourceBundleString( clazz, MATERIAL_COUNT ) );
		result.put( DOOR_COUNT, new ResourceBundleString( clazz, DOOR_COUNT ) );
		result.put( DRAWER_COUNT, new ResourceBundleString( clazz, DRAWER_COUNT ) );
		result.put( TOTAL_SHELF_SURFACE, new ResourceBundleString( clazz, TOTAL_SHELF_SURFACE ) );
		result.put( TOTAL_SHELF_LENGTH, new ResourceBundleString( clazz, TOTAL_SHELF_LENGTH ) );

		return result;
	}

	/**
	 * Adds {@link MappedPriceCalculationFactor}s based on design properties to the given {@link PriceCalculationGroup}.
	 *
	 * @param priceCalculation {@link MappedPriceCalculationFactor}s will be added to this {@link PriceCalculationGroup}.
	 * @param cabinet                 {@link Kast} to get the {@link MappedPriceCalculationFactor}s for.
	 */
	protected void addDesignPropertyPriceFactors( @NotNull PriceCalculationGroup priceCalculation, @NotNull Kast cabinet )
	{
		// All measured quantities come from one CabinetMetrics built from the cabinet, so every
		// factor below reads the same snapshot.
		final CabinetMetrics cabinetMetrics = new CabinetMetrics( cabinet );
		final String groupName = "cabinet";
		final ResourceBundleString groupDescription = new ResourceBundleString( Kast.class, "cabinets" );

		final ProductLine productLine = cabinet.getProductLine();
		// The product line's raw price factor data is parsed into a map of maps of BigDecimal
		// values, and every factor below looks up its rate there. The group name "cabinet" and
		// each factor key are passed alongside this map.
		final Map< String, Map< String, BigDecimal > > priceFactors = ProductLinePriceHelper.parsePriceFactorsData( productLine.getPriceFactors() );

		// BASE has quantity one, so it adds its rate exactly once per cabinet whatever the
		// cabinet's size.
		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				BASE,
				BigDecimal.ONE,
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, BASE )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				TOTAL_PANEL_SURFACE,
				cabinetMetrics.getTotalPanelSurface(),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, TOTAL_PANEL_SURFACE )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				TOTAL_PANEL_PERIMETER,
				cabinetMetrics.getTotalPanelPerimeter(),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, TOTAL_PANEL_PERIMETER )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				COVERED_WALL_AREA,
				cabinetMetrics.getCoveredWallArea(),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, COVERED_WALL_AREA )
		) );

		// Counts are wrapped in BigDecimal so they take the same quantity type as the measured
		// areas and lengths; for example, 6 panels give a quantity of 6.
		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				PANEL_COUNT,
				new BigDecimal( cabinetMetrics.getPanelCount() ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, PANEL_COUNT )


		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				MATERIAL_COUNT,
				new BigDecimal( cabinetMetrics.getMaterialCount() ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, MATERIAL_COUNT )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				DOOR_COUNT,
				new BigDecimal( cabinetMetrics.getDoorCount() ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, DOOR_COUNT )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				DRAWER_COUNT,
				new BigDecimal( cabinetMetrics.getDrawerCount() ),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, DRAWER_COUNT )
		) );

		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				TOTAL_SHELF_SURFACE,
				cabinetMetrics.getTotalShelfSurface(),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, TOTAL_SHELF_SURFACE )
		) );

		// The shelf length factor comes last, matching the last entry in
		// getPriceFactorDefinitions.
		priceCalculation.addElement( new MappedPriceCalculationFactor(
				groupName,
				TOTAL_SHELF_LENGTH,
				cabinetMetrics.getTotalShelfLength(),
				priceFactors,
				groupDescription,
				new ResourceBundleString( CabinetPriceCalculator.class, TOTAL_SHELF_LENGTH )
		) );
	}
}
