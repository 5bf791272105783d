package com.zallavo.product;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.deployment.BasicProgramFeatures;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This class provides a view on the product model to be
 * used to display the part listing. It takes user preferences
 * into account to decide which data can be included in the
 * view.
 */
public class PartSelectionView
{
	private final PartSelectionModel model;
	private final BasicProgramFeatures programFeatures;

	/**
	 * Create product view from the given model taking the given user preferences
	 * into account.
	 *
	 * @param model The product model
	 * @param programFeatures The user preferences
	 */
	public PartSelectionView( PartSelectionModel model, BasicProgramFeatures programFeatures )
	{
		this.model = model;
		this.programFeatures = programFeatures;
	}

	/**
	 * Are product lines and their products included in the panel listing ?.
	 *
	 * @return {@code true} if products are included in the view
	 */
	public boolean isShowProductTree()
	{
		// The product tree is shown only while the program feature "partSelection.productTree" is
		// available.
		return this.programFeatures.isAvailableNow( "partSelection.productTree" );
	}

	/**
	 * Get product lines and their products included in the panel listing
	 * according to the {@link #isShowProductTree()} setting.
	 *
	 * @return A map product lines and their products included in the view or an empty map
	 */
	public Map<Product, List<Product>> getProductTree()
	{
		// When the feature is off, an empty map is returned instead of the model's tree.
		return this.isShowProductTree() ? this.model.getProductTree() : Collections.emptyMap();
	}

	/**
	 * Get panels included in the panel listing
	 * according to the user preferences.
	 *
	 * @return A list of panels included in the view or an empty list
	 */
	public List<Panel> getPanels()
	{
		// When the panels feature is off, an empty list is returned without querying the model.
		if( ! programFeatures.isAvailableNow( "partSelection.panels" ) )
			return List.of();

		// Only panels whose type is in this set are kept, so an empty set yields no panels.
		EnumSet<Panel.Type> includedPanelTypes = programFeatures.getAvailableNowEnumSet( "partSelection.showPanelType", Panel.Type.class );
		return this.model.getPanels().stream()
				.filter( p -> includedPanelTypes.contains( p.getPanelType() ) )
				.collect( Collectors.toList() );
	}

	/**
	 * Get bill of materials entries included in the panel listing
	 * according to the user preferences.
	 *
	 * @return A list of bill of materials entries included in the view or an empty list
	 */
	public List<PartSelectionModel.MaterialLine> getBillOfMaterials()
	{
		if( !programFeatures.isAvailableNow( "partSelection.materials" ) )
			return List.of();

		// Each option is read separately, so priceless, hidden and per-type hardware entries can
		// be included independently.
		boolean includePriceless = programFeatures.isAvailableNow( "partSelection.showPricelessItems" );
		boolean includeHidden = programFeatures.isAvailableNow( "partSelection.showHiddenItems" );
		EnumSet<HardwareArticle.Type> includeHardwareTypes = programFeatures.getAvailableNowEnumSet( "partSelection.showHardwareType", HardwareArticle.Type.class );
		return this.model.getBillOfMaterials( includePriceless, includeHidden, includeHardwareTypes );
	}
}
