package com.zallavo.product;

import com.zallavo.commons.ModelData;
import com.rentario.oss.TextTools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a simple in-memory implementation of the product data storage API. It
 * can be used as a product data cache in memory. An instance of this class can
 * be simply discarded by the application when it is not used any more.
 *
 */
public class MemoryProductDataStorage
	implements ProductDataStorage
{
	/**
	 * All stored item data.
	 */
	private final Map<String,ProductData> _storage;

	/**
	 * Create storage.
	 */
	public MemoryProductDataStorage()
	{
		// Entries are keyed by the exact path string. HashMap is not synchronized.
		_storage = new HashMap<>();
	}

	@NotNull
	@Override
	public ProductData readProductData( @NotNull final String path )
		throws IOException
	{
		final ProductData storedData = _storage.get( path );
		if ( storedData == null )
		{
			// An unknown path is reported as FileNotFoundException, in the same way as a missing
			// file.
			throw new FileNotFoundException( path );
		}

		final ModelData modelData = storedData.getModelData();
		// A new ProductData is returned, and its constructor copies the properties, so property
		// changes made by a caller do not reach the stored entry.
		return new ProductData( new ModelData( modelData.getType(), modelData.getVersion(), modelData.getData() ), storedData.getProductLine(), storedData.getProperties() );
	}

	@Override
	public void writeProductData( @NotNull final String path, @NotNull final ProductData itemData )
		throws IOException
	{
		final ModelData modelData = itemData.getModelData();

		// The type must be non-empty and the version must be 1 or higher. Anything else is
		// rejected before it is stored.
		if ( TextTools.isEmpty( modelData.getType() ) )
		{
			throw new IllegalArgumentException( "Model data type empty" );
		}

		if ( modelData.getVersion() <= 0 )
		{
			throw new IllegalArgumentException( "Model data version: " + modelData.getVersion() );
		}

		// An existing entry for the same path is overwritten.
		_storage.put( path, new ProductData( new ModelData( modelData.getType(), modelData.getVersion(), modelData.getData() ), itemData.getProductLine(), itemData.getProperties() ) );
	}

	@Override
	public ProductValidationReport validateProduct( @Nullable final Locale locale, @NotNull final ModelData productData )
	{
		// This always returns an empty report, whatever data is passed.
		return new ProductValidationReport();
	}
}
