package com.zallavo.product;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.custom.rom.CustomProduct;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
	 * Resources to read product data with: the product plugins and the
	 * libraries and settings they use.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Create storage.
	 *
	 * @param resourceProvider Resources to read product data with (to validate it).
	 */
	public MemoryProductDataStorage( @NotNull final ResourceProvider resourceProvider )
	{
		_resourceProvider = resourceProvider;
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

	/**
	 * Reads the product with its plugin, and reports each failure of the
	 * validation rules that its systems hold: the rules of the interior system
	 * for an interior layout and for each of its cabinets, those of the door
	 * system for the portals, door configurations, doors and fixed elements of
	 * the layout, and those of the custom product system for a custom product.
	 * Rules of strength {@link ValidationRule.Strength#INTEGRITY} are left to
	 * the checks of the model.
	 */
	@Override
	public ProductValidationReport validateProduct( @Nullable final Locale locale, @NotNull final ModelData productData )
		throws IOException
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final ZallavoRomModel<Product> model = new ZallavoRomModel<>( resourceProvider );
		if ( locale != null )
		{
			model.setLocale( locale );
		}
		final Product product = ProductPluginTools.getProductPlugin( resourceProvider, productData.getType() ).readModelData( model, productData );

		final AugmentedList<ValidationFailure> failures = new AugmentedArrayList<>();
		for ( final RomObject object : product.getReferencedObjects() )
		{
			if ( object instanceof InteriorLayout )
			{
				( (InteriorLayout)object ).checkValidationRules( failures );
			}
			else if ( object instanceof LayoutCabinet )
			{
				( (LayoutCabinet)object ).checkValidationRules( failures );
			}
			else if ( object instanceof CustomProduct )
			{
				( (CustomProduct)object ).checkValidationRules( failures );
			}
		}

		final ProductValidationReport result = new ProductValidationReport();
		result.setLocale( locale );
		for ( final ValidationFailure failure : failures )
		{
			// As for the integrity rules, the message takes the rule's arguments up to the first one that is not evaluated.
			final ValidationRule rule = failure.getValidationRule();
			final List<Object> arguments = new ArrayList<>();
			for ( final FloatValue argument : new FloatValue[] { rule._arg1, rule._arg2, rule._arg3, rule._arg4, rule._arg5, rule._arg6, rule._arg7, rule._arg8 } )
			{
				if ( !argument.isEvaluated() )
				{
					break;
				}
				arguments.add( argument.evaluate( failure.getParent() ) );
			}

			final ProductValidationMessage warning = new ProductValidationMessage();
			warning.setTitle( rule.getTitle().get( model.getLocale() ) );
			warning.setBody( new MessageFormat( rule.getMessage().get( model.getLocale() ), model.getLocale() ).format( arguments.toArray() ) );
			result.addWarning( warning );
		}
		return result;
	}
}
