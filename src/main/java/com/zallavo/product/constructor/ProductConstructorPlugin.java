package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.RequiredMaterial;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface of plug-ins that assemble product specific parts for products.
 *
 */
public interface ProductConstructorPlugin
{
	/**
	 * Returns the plugin instance responsible for product handling.
	 *
	 * @return Product plugin.
	 */
	@NotNull
	ProductPlugin getProductPlugin();

	/**
	 * Translate product assembly.
	 *
	 * @param locale        Message locale to use for message labels & descriptions.
	 * @param productionModel Production model to add translated product to.
	 * @param product2construction Transformation from product to construction.
	 * @param product       Product to translate to physical/construction.
	 * @return Constructed product construction, or {@code null} if construction is un-assembled.
	 * @throws ConstructionFailedException if the product could not be assembled for some reason.
	 */
	@Nullable
	ConstructedProduct constructProduct
	(
		@NotNull Locale locale,
		@NotNull ProductionModel productionModel,
		@NotNull Matrix3D product2construction,
		@NotNull Product product
	)
		throws ConstructionFailedException;

	/**
	 * Prepare product for routing through the production.
	 *
	 * @param resourceProvider  Resource provider to use for quality standard, etc.
	 * @param productionSettings Production settings instance to use.
	 * @param product           ROM product to recursively process.
	 * @param productionMethod  Production method to assign to the product.
	 * @param operations        Collection of operations to add the steps to.
	 * @return Product routing problem instance.
	 */
	@SuppressWarnings( "UnusedReturnValue" )
	public ProductionRoutingProblem prepareForRouting
	(
		@NotNull ResourceProvider resourceProvider,
		@NotNull ProductionSettings productionSettings,
		@NotNull Product product,
		@NotNull Product.ProductionMethod productionMethod,
		@NotNull Collection<Operation> operations
	);

	/**
	 * Get list of required materials. If the product requires no bill-of-material for whole
	 * products, an empty list is returned.
	 *
	 * @param resourceProvider Resource provider for images, etc.
	 * @param product          Product to get bill of materials for.
	 * @return Bill of materials; may be empty but never {@code null}.
	 */
	@NotNull
	public List<RequiredMaterial> getBillOfMaterials
	(
		@NotNull ResourceProvider resourceProvider,
		@NotNull Product product
	);
}
