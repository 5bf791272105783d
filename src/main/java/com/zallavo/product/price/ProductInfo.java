package com.zallavo.product.price;

import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.price.ItemPrice;
import com.zallavo.price.PriceCalculation;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoardMaterialData;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialInfo;
import com.zallavo.product.rom.MoldMaterial;
import com.zallavo.product.rom.PanelComposite;
import com.zallavo.product.rom.PanelCompositePart;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocalizableString;
import com.rentario.rom.RomModel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This contains product information for use in pricing calculations.
 */
public class ProductInfo
{
	/**
	 * Quantity.
	 */
	private int _quantity = 1;

	/**
	 * Type code.
	 *
	 * @see #getType()
	 */
	@Nullable
	private String _type = null;

	/**
	 * Type description. This is a display-name for the type if no price
	 * calculation result items were created for the product type.
	 *
	 * @see #getTypeDescription()
	 */
	@Nullable
	private String _typeDescription = null;

	/**
	 * Type-dependent description.
	 *
	 * @see #getDescription()
	 */
	@Nullable
	private String _description = null;

	/**
	 * Sample type, describing how the {@link #getSample()} value must be
	 * interpreted.
	 */
	@NotNull
	private SampleType _sampleType = SampleType.NONE;

	/**
	 * Sample value.
	 */
	@Nullable
	private String _sample = null;

	/**
	 * Type-specific properties.
	 *
	 * @see #getProperties()
	 */
	@NotNull
	private final Map<String, String> _properties = new LinkedHashMap<>();

	/**
	 * Product dimensions. The interpretation of these values depends on the
	 * product type.
	 *
	 * @see #getDimensions()
	 */
	@NotNull
	private Vector3D _dimensions = Vector3D.ZERO;

	/**
	 * Calculated sale-price of the product. This will be {@code null} if no
	 * sales price was set.
	 *
	 * @see #getSalePrice()
	 * @see #setSalePrice(ItemPrice)
	 */
	@Nullable
	private ItemPrice _salePrice = null;

	/**
	 * Cost-price of the product. This will be {@code null} if no cost-price
	 * was set.
	 *
	 * @see #getCostPrice()
	 * @see #setCostPrice(ItemPrice)
	 */
	@Nullable
	private ItemPrice _costPrice = null;

	/**
	 * Price calculation result for this product.
	 *
	 * @see #getPriceCalculation()
	 */
	@Nullable
	private PriceCalculation _priceCalculation = null;

	/**
	 * Unique parts by key.
	 */
	private final Map<String, ProductInfo> _parts = new LinkedHashMap<>();

	/**
	 * This value describes how the value of {@link #getSample()} must be
	 * interpreted.
	 */
	public enum SampleType
	{
		/**
		 * The product has no sample.
		 */
		NONE,

		/**
		 * The product sample is an image.
		 */
		IMAGE,

		/**
		 * The product sample is an RGB value.
		 */
		RGB
	}

	/**
	 * Returns the quantity. The default value is 1.
	 *
	 * @return quantity.
	 */
	public int getQuantity()
	{
		return _quantity;
	}

	/**
	 * Sets the quantity.
	 *
	 * @param quantity Quantity.
	 *
	 * @see #getQuantity()
	 */
	public void setQuantity( final int quantity )
	{
		// No range check is made, so zero or negative values are stored as they are.
		_quantity = quantity;
	}

	/**
	 * Returns the product type code. This  is a type-specific string. The
	 * returned type code may be {@code null}.
	 *
	 * @return Type code.
	 *
	 * @see #setType(String)
	 */
	@Nullable
	public String getType()
	{
		return _type;
	}

	/**
	 * Sets the product type code.
	 *
	 * @param type Type code.
	 *
	 * @see #getType()
	 */
	public void setType( @Nullable final String type )
	{
		_type = type;
	}

	/**
	 * Returns the type description to use if price-calculation results did not
	 * produce an item.
	 *
	 * @return Type description. May be {@code null}.
	 *
	 * @see #setTypeDescription(String)
	 */
	@Nullable
	public String getTypeDescription()
	{
		return _typeDescription;
	}

	/**
	 * Sets the type description.
	 *
	 * @param typeDescription Type description.
	 *
	 * @see #getTypeDescription()
	 */
	public void setTypeDescription( @Nullable final String typeDescription )
	{
		_typeDescription = typeDescription;
	}

	/**
	 * Returns the generic description of this product.
	 *
	 * @return Description. May be {@code null}.
	 *
	 * @see #setDescription(String)
	 */
	@Nullable
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Sets the generic description of this product.
	 *
	 * @param description Description.
	 *
	 * @see #getDescription()
	 */
	public void setDescription( @Nullable final String description )
	{
		_description = description;
	}

	/**
	 * Returns the {@link SampleType} describing how to interpret the value
	 * returned by {@link #getSample()}. The default value is
	 * {@link SampleType#NONE}.
	 *
	 * @return sample type.
	 *
	 * @see #setSampleType(SampleType)
	 */
	@NotNull
	public SampleType getSampleType()
	{
		return _sampleType;
	}

	/**
	 * Sets the sample type.
	 *
	 * @param sampleType Value that will be returned by {@link #getSampleType()}.
	 *
	 * @see #getSampleType()
	 */
	public void setSampleType( @NotNull final SampleType sampleType )
	{
		_sampleType = sampleType;
	}

	/**
	 * Returns the sample value. The result depends on the sample type. May
	 * be {@code null}.
	 *
	 * @return Sample value. May be {@code null}.
	 *
	 * @see #getSampleType()
	 * @see #setSample(String)
	 */
	@Nullable
	public String getSample()
	{
		return _sample;
	}

	/**
	 * Sets the sample value.
	 *
	 * @param sample Sample value.
	 *
	 * @see #getSample()
	 */
	public void setSample( @Nullable final String sample )
	{
		_sample = sample;
	}

	/**
	 * Returns the properties. These are type-specific. The returned map
	 * is not modifiable.
	 *
	 * @return Properties. May be empty, but not {@code null}.
	 *
	 * @see #setProperty(String, String)
	 * @see #setProperty(String, boolean)
	 * @see #setProperty(String, int)
	 * @see #setProperty(String, double)
	 * @see #setProperty(String, Enum)
	 * @see #setProperty(String, LocalizableString, Locale) 
	 */
	@NotNull
	public Map<String, String> getProperties()
	{
		// This is a read-only view and not a copy, so later setProperty calls show up in maps that
		// were returned earlier. Iteration follows the order in which keys were first inserted.
		return Collections.unmodifiableMap( _properties );
	}

	/**
	 * Sets a string property.
	 *
	 * @param key   Key.
	 * @param value Value.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , @NotNull final String value )
	{
		// Setting an existing key replaces its value but keeps the key's original position in the
		// iteration order.
		_properties.put( key , value );
	}

	/**
	 * Sets a boolean property.
	 *
	 * @param key   Key.
	 * @param value Value.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , final boolean value )
	{
		_properties.put( key , String.valueOf( value ) );
	}

	/**
	 * Sets an integer property.
	 *
	 * @param key   Key.
	 * @param value Value.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , final int value )
	{
		_properties.put( key , String.valueOf( value ) );
	}

	/**
	 * Sets a double-precision property.
	 *
	 * @param key   Key.
	 * @param value Value.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , final double value )
	{
		// String.valueOf gives the Java form, which does not depend on the locale, for example
		// "2.5", "NaN" or "1.0E10". Readers must parse it with the same rules.
		_properties.put( key , String.valueOf( value ) );
	}

	/**
	 * Sets an enum property.
	 *
	 * @param key   Key.
	 * @param value Value.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , @NotNull final Enum<?> value )
	{
		_properties.put( key , value.name() );
	}

	/**
	 * Sets a localizable-string property. Nothing is set if the string has no
	 * value for the given locale.
	 *
	 * @param key    Key.
	 * @param value  Value.
	 * @param locale Locale for which to get the string.
	 *
	 * @see #getProperties()
	 */
	public void setProperty( @NotNull final String key , @NotNull final LocalizableString value , @Nullable final Locale locale )
	{
		// When no text exists for this locale, any value already stored under the key is kept and
		// is not removed.
		final String localized = value.get( locale );
		if ( localized != null )
			setProperty( key , localized );
	}

	/**
	 * Add properties for a material. This adds properties such as the
	 * description of a mold or decor, and properties describing raw-material
	 * for a {@link BoardAndEdgebandMaterial} material. For a
	 * {@link CompositeMaterial} material, the properties of its parts are
	 * added. If {@code material} is {@code null} or does not belong to one of
	 * the supported types, no properties are added.
	 *
	 * @param material               Material for which to add information. May
	 *                               be {@code null}.
	 * @param locale                 Locale for update of texts.
	 * @param lengthMeasurePreferences Length-measure preferences to use for formatting of dimensions.
	 * @param prefix                 Prefix for property names.
	 */
	public void addMaterialProperties( @Nullable final Material material , @NotNull final Locale locale , @NotNull final LengthMeasurePreferences lengthMeasurePreferences , @NotNull final String prefix )
	{
		// Both branches share the board-material code further down, so MoldMaterial must remain a
		// subtype of BoardAndEdgebandMaterial for the cast to succeed. Any material that is
		// neither this nor a CompositeMaterial, including null, adds no properties at all.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			if ( material instanceof MoldMaterial )
			{
				final MoldMaterial moldMaterial = (MoldMaterial) material;

				setProperty( prefix + "type" , "mold" );

				final String moldName = moldMaterial.getMoldName();
				final DoorMold mold = moldMaterial.getMold();
				setProperty( prefix + "moldName" , moldName );
				// The name properties are written even when the referenced mold, decor or filling
				// object is absent. Only the localized display name and description depend on that
				// object being present.
				if ( mold != null )
				{
					setProperty( prefix + "moldDisplayName" , mold.getDisplayName() , locale );
					setProperty( prefix + "moldDescription" , mold.getDescription() , locale );
				}

				final String decorName = moldMaterial.getDecorName();
				final DoorFilling decor = moldMaterial.getDecor();
				setProperty( prefix + "decorName" , decorName );
				if ( decor != null )
				{
					setProperty( prefix + "decorDisplayName" , decor.getDisplayName() , locale );
					setProperty( prefix + "decorDescription" , decor.getDescription() , locale );
				}

				final String fillingName = moldMaterial.getFillingName();
				final DoorFilling filling = moldMaterial.getFilling();
				setProperty( prefix + "fillingName" , fillingName );
				if ( filling != null )
				{
					setProperty( prefix + "fillingDisplayName" , filling.getDisplayName() , locale );
					setProperty( prefix + "fillingDescription" , filling.getDescription() , locale );
				}

				// The mold status is stored by its enum constant name, just as setProperty(String,
				// Enum) does.
				setProperty( prefix + "moldStatus" , moldMaterial.getMoldStatus().name() );
			}
			else
			{
				setProperty( prefix + "type" , "boardAndEdgeband" );
			}

			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial) material;

			final BoardMaterialData boardMaterialData = boardAndEdgebandMaterial.getBoardMaterialData();
			final RomModel<?> model = material.getROM();
			// The article is looked up through the material's own ROM model using the board
			// material's article ID. The result is passed on to MaterialInfo without a null check.
			final ArticleDSO boardMaterialArticle = model.getExternalObject( ArticleDSO.class , boardMaterialData.getArticleID() );

			final MaterialInfo materialInfo = new MaterialInfo( locale , lengthMeasurePreferences );
			final BoardMaterialType boardMaterialType = boardMaterialData.getBoardMaterialType();
			// The type code is written only when a type is known, but the type is passed to
			// addBoardMaterial even when it is null.
			if ( boardMaterialType != null )
				setProperty( prefix + "boardMaterialType" , boardMaterialType.getCode() );

			materialInfo.addBoardMaterial( boardMaterialData.getBoardMaterial()
			                             , boardMaterialArticle
			                             , boardMaterialType
			                             , boardMaterialData.getTopDecor()
			                             , boardMaterialData.getBottomDecor()
			);

			final List<MaterialInfo.Text> texts = materialInfo.getText();
			if ( !texts.isEmpty() )
			{
				// The first text is taken to be the board material and the second the decor, so
				// this depends on the order in which MaterialInfo produces its texts. Any text
				// beyond the second is dropped.
				setProperty( prefix + "boardMaterial" , texts.get( 0 ).getText() );

				if ( texts.size() > 1 )
					setProperty( prefix + "decor" , texts.get( 1 ).getText() );
			}
		}
		else if ( material instanceof CompositeMaterial )
		{
			setProperty( prefix + "type" , "composite" );

			final CompositeMaterial compositeMaterial = (CompositeMaterial) material;
			final PanelComposite composite = compositeMaterial.getComposite();
			for ( final PanelCompositePart part : composite.getParts() )
			{
				// Each nested part gets the prefix extended with "parts[name].", so nested
				// composites yield keys like "parts[a].parts[b].type". Two parts with the same
				// name write to the same keys, and the one visited later wins.
				addMaterialProperties( part.getMaterial() , locale , lengthMeasurePreferences , prefix + "parts[" + part.getName() + "]." );
			}
		}
	}

	/**
	 * Returns the product-dimensions. The interpretation of the value depends
	 * on the product type. If there is no dimensional information available,
	 * this value is "0,0,0".
	 *
	 * @return Product dimensions.
	 *
	 * @see #setDimensions(Vector3D)
	 */
	@NotNull
	public Vector3D getDimensions()
	{
		return _dimensions;
	}

	/**
	 * Sets the dimensions.
	 *
	 * @param dimensions Dimensions.
	 *
	 * @see #getDimensions()
	 */
	public void setDimensions( @NotNull final Vector3D dimensions )
	{
		// The default value Vector3D.ZERO stands for "no dimensional information", so setting a
		// zero vector cannot be told apart from never setting one.
		_dimensions = dimensions;
	}

	/**
	 * Add a part.
	 *
	 * @param key  Unique part key.
	 * @param part Part to add.
	 *
	 * @see #getPartsByKey()
	 */
	public void addPart( @NotNull final String key , @NotNull final ProductInfo part )
	{
		// A duplicate key replaces the earlier part but keeps its original position in the order
		// of the parts.
		_parts.put( key , part );
	}

	/**
	 * Get unique part by its key.
	 *
	 * @param key Part key.
	 *
	 * @return Part. May be {@code null} if no parts were found with the key.
	 *
	 * @see #addPart(String, ProductInfo)
	 */
	@Nullable
	public ProductInfo getPart( @NotNull final String key )
	{
		return _parts.get( key );
	}

	/**
	 * Returns the parts for this product info. This collection may be empty for
	 * simple (non-compound) products. The collection is a view on the values
	 * belonging to {@link #getPartsByKey()}.
	 *
	 * @return Parts.
	 *
	 * @see #addPart(String, ProductInfo)
	 * @see #getPartsByKey()
	 */
	@NotNull
	public Collection<ProductInfo> getParts()
	{
		// This is a live view that the caller can modify, unlike getPartsByKey. Removing an
		// element here also removes the part from this product.
		return _parts.values();
	}

	/**
	 * Returns the parts by key for this product info. This collection may be
	 * empty for simple (non-compound) products. The collection is not
	 * modifiable.
	 *
	 * @return Parts.
	 *
	 * @see #addPart(String, ProductInfo)
	 */
	@NotNull
	public Map<String, ProductInfo> getPartsByKey()
	{
		// This is a read-only view and not a copy, so parts added later become visible through it.
		// Iteration follows the order in which parts were added.
		return Collections.unmodifiableMap( _parts );
	}

	/**
	 * Returns the set sales-price. If no price was set, then this returns
	 * {@code null}.
	 *
	 * @return Sale-price. May be {@code null}.
	 *
	 * @see #setSalePrice(ItemPrice)
	 */
	@Nullable
	public ItemPrice getSalePrice()
	{
		return _salePrice;
	}

	/**
	 * Set sale-price.
	 *
	 * @param salePrice Sale-price to set.
	 *
	 * @see #getSalePrice()
	 */
	public void setSalePrice( @Nullable final ItemPrice salePrice )
	{
		_salePrice = salePrice;
	}

	/**
	 * Returns the set cost-price. If no price was set, then this returns
	 * {@code null}.
	 *
	 * @return Cost-price. May be {@code null}.
	 *
	 * @see #setCostPrice(ItemPrice)
	 */
	@Nullable
	public ItemPrice getCostPrice()
	{
		return _costPrice;
	}

	/**
	 * Set cost-price.
	 *
	 * @param costPrice Cost-price to set.
	 *
	 * @see #getCostPrice()
	 */
	public void setCostPrice( @Nullable final ItemPrice costPrice )
	{
		_costPrice = costPrice;
	}

	/**
	 * Applies price-calculation results. This applies the cost-price and
	 * sales-price to this product info.
	 * <p>
	 * This is a convenience method which invokes {@link #setSalePrice(ItemPrice)},
	 * {@link #setCostPrice(ItemPrice)} and {@link #setPriceCalculation(PriceCalculation)}
	 * based on the details of the supplied price-calculation result.
	 *
	 * @param priceCalculation Price-calculation for which to set the prices.
	 * @param salePriceTemplate Template for the sale price.
	 * @param costPriceTemplate Template for the cost price.
	 */
	public void setPrice( @NotNull final PriceCalculation priceCalculation , @Nullable final ItemPrice salePriceTemplate , @Nullable final ItemPrice costPriceTemplate )
	{
		if ( salePriceTemplate != null )
		{
			final BigDecimal calculatedSalePrice = priceCalculation.getAspectValue( "salePrice" );
			// A missing "salePrice" aspect leaves any sale price set earlier in place rather than
			// clearing it.
			if ( calculatedSalePrice != null )
			{
				// The template is cloned so that the caller's template object is never changed and
				// each product gets its own ItemPrice. Only the calculated price differs from the
				// template.
				final ItemPrice salePrice = salePriceTemplate.clone();
				salePrice.setCalculatedPrice( calculatedSalePrice );
				setSalePrice( salePrice );

				// The calculation is recorded only when at least one price was actually taken from
				// it. If both templates are null, or neither aspect has a value, the previously
				// stored calculation and prices stay untouched.
				setPriceCalculation( priceCalculation );
			}
		}

		if ( costPriceTemplate != null )
		{
			final BigDecimal calculatedCostPrice = priceCalculation.getAspectValue( "costPrice" );
			// A missing "costPrice" aspect leaves any cost price set earlier in place rather than
			// clearing it.
			if ( calculatedCostPrice != null )
			{
				final ItemPrice costPrice = costPriceTemplate.clone();
				costPrice.setCalculatedPrice( calculatedCostPrice );
				setCostPrice( costPrice );

				// This sets the same calculation as the sale-price branch, so when both prices are
				// set, the second assignment has no further effect.
				setPriceCalculation( priceCalculation );
			}
		}
	}

	/**
	 * Returns the price-calculation result for this product.
	 *
	 * @return Price-calculation result. May be {@code null}.
	 *
	 * @see #setPriceCalculation(PriceCalculation)
	 * @see #setPrice(PriceCalculation, ItemPrice, ItemPrice)
	 */
	@Nullable
	public PriceCalculation getPriceCalculation()
	{
		return _priceCalculation;
	}

	/**
	 * Sets the price-calculation result.
	 *
	 * @param priceCalculation price-calculation result.
	 *
	 * @see #getPriceCalculation()
	 */
	public void setPriceCalculation( @Nullable final PriceCalculation priceCalculation )
	{
		_priceCalculation = priceCalculation;
	}
}
