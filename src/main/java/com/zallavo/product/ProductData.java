package com.zallavo.product;

import com.zallavo.commons.ModelData;
import com.rentario.oss.PropertyTools;

import java.io.Serializable;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * This class holds product data.
 *
 */
public class ProductData
	implements Serializable
{
	/**
	 * Java SE serialized object version UID.
	 */
	private static final long serialVersionUID = -8343529390531543393L;

	/**
	 * Model data.
	 */
	@NotNull
	private final ModelData _modelData;

	/**
	 * ID of product line.
	 */
	@NotNull
	private final String _productLine;

	/**
	 * Data properties.
	 */
	@NotNull
	private final Properties _properties;

	/**
	 * Create product data from model data and properties.
	 *
	 * @param modelData   Model data.
	 * @param productLine Product line.
	 * @param properties  Data properties.
	 */
	public ProductData( @NotNull final ModelData modelData, @NotNull final String productLine, @NotNull final Properties properties )
	{
		// The properties are copied into a new object, so later changes to the caller's Properties
		// do not affect this one. getProperties and setProperty work on this copy.
		_properties = new Properties();
		_modelData = modelData;
		_productLine = productLine;

		PropertyTools.copy( properties, _properties );
	}

	/**
	 * Get model data.
	 *
	 * @return Model data.
	 */
	@NotNull
	public ModelData getModelData()
	{
		return _modelData;
	}

	/**
	 * Get product line.
	 *
	 * @return Product line.
	 */
	@NotNull
	public String getProductLine()
	{
		return _productLine;
	}

	/**
	 * Get data properties.
	 *
	 * @return Data properties.
	 */
	@NotNull
	public Properties getProperties()
	{
		return _properties;
	}

	/**
	 * Convenience accessor for property {@link Properties#setProperty(String, String)}.
	 *
	 * @param key   Key (name).
	 * @param value Value.
	 */
	public void setProperty( @NotNull final String key, @NotNull final String value )
	{
		_properties.setProperty( key, value );
	}
}
