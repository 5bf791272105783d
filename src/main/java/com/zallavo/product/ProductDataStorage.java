package com.zallavo.product;

import com.zallavo.commons.ModelData;

import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This interface specifies a generic API to read and write product data.
 *
 */
public interface ProductDataStorage
{
	/**
	 * Read product data from the specified path.
	 *
	 * @param path  Storage path.
	 * @return Product data.
	 * @throws IOException In case of I/O problems.
	 */
	@NotNull
	ProductData readProductData( @NotNull String path )
		throws IOException;

	/**
	 * Write item data to the specified path. If the path already exists, old
	 * item data is overwritten. If the path does not exist, the item is
	 * created.
	 *
	 * @param path     Storage path.
	 * @param itemData Item data.
	 * @throws IOException In case of I/O problems.
	 */
	void writeProductData( @NotNull String path, @NotNull ProductData itemData )
		throws IOException;

	/**
	 * Validates a product's model data.
	 *
	 * @param productData Product data to validate
	 * @param locale The location the product is used in
	 * @return Report listing all problems found during validation or an empty report
	 * if no problems were found.
	 * @throws IOException In case of I/O problems.
	 */
	ProductValidationReport validateProduct( @Nullable Locale locale, @NotNull ModelData productData )
		throws IOException;
}
