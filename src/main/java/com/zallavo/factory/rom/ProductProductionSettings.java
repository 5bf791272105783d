package com.zallavo.factory.rom;

import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductApplication;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * This object stores all the data that is stored per product that is relevant for production
 * 
 */
public class ProductProductionSettings
	extends RomObject
{
	// Constants

	/**
	 * Field name: <code>Product Filter</code> Field type: <code>boolean</code>
	 */
	public static final String PRODUCT_FILTER = "productFilter";

	/**
	 * Field name: <code>Mass production threshold</code> Field type: <code>int</code>
	 */
	public static final String MASS_PRODUCTION_THRESHOLD = "massProductionThreshold";

	/**
	 * Field name: <code>Maximum Lot Size</code> Field type: <code>int</code>
	 */
	public static final String MAXIMUM_LOT_SIZE = "maximumLotSize";

	/**
	 * Field name: <code>Collect product during production</code> Field type: <code>boolean</code>
	 */
	public static final String COLLECT_PRODUCT = "collectProduct";

	/**
	 * Field name: <code>Assembly / Picking during production</code> Field type: <code>boolean</code>
	 */
	public static final String ASSEMBLE_PRODUCT = "assembleProduct";

	/**
	 * Field name: <code>Packaging during production</code> Field type: <code>boolean</code>
	 */
	public static final String PACKAGE_PRODUCT = "packageProduct";

	/**
	 * Field name: <code>Produce independently of parent product</code> Field type: <code>boolean</code>
	 */
	public static final String PRODUCE_INDEPENDENTLY_OF_PARENT = "produceIndependentlyOfParent";

	/**
	 * Field name: <code>Default hardware handling</code> Field type: <code>ProductApplication.Handling</code>
	 */
	public static final String DEFAULT_HARDWARE_HANDLING = "defaultHardwareHandling";

	// Fields

	public final BooleanValue _productFilter = new BooleanValue( this , false , FieldValue.Protection.EVALUATED , "productFilter" );

	public final IntValue _massProductionThreshold = new IntValue( this , false , FieldValue.Protection.EDITABLE , "massProductionThreshold" );

	public final IntValue _maximumLotSize = new IntValue( this , false , FieldValue.Protection.EDITABLE , "maximumLotSize" );

	public final BooleanValue _collectProduct = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "collectProduct" );

	public final BooleanValue _assembleProduct = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "assembleProduct" );

	public final BooleanValue _packageProduct = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "packageProduct" );

	public final BooleanValue _produceIndependentlyOfParent = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , "produceIndependentlyOfParent" );

	public final EnumValue<ProductApplication.Handling> _defaultHardwareHandling = new EnumValue<>( this , false , FieldValue.Protection.EVALUATED , "defaultHardwareHandling" , ProductApplication.Handling.class );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public ProductProductionSettings( RomModel<?> model )
	{
		super( model );
		addField( _productFilter );
		addField( _massProductionThreshold );
		addField( _maximumLotSize );
		addField( _collectProduct );
		addField( _assembleProduct );
		addField( _packageProduct );
		addField( _produceIndependentlyOfParent );
		addField( _defaultHardwareHandling );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public ProductProductionSettings( RomModel<?> model , @Nullable nobody parent )
	{
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the productFilter of this ProductProductionSettings. The productFilter is a evaluated field.
	 *
	 * @param context the context product for this productFilter.
	 * @return productFilter of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isProductFilter( Product context )
	{
		// An evaluated field ignores stored and derived values and is computed against the given
		// product each time.
		if ( _productFilter.isEvaluated() )
		{
			return _productFilter.evaluate( context ).booleanValue();
		}

		// A non-explicit value is derived again whenever a context is given, so the stored value
		// reflects the last context used. A null context only derives when an update is pending.
		if ( ! _productFilter.isExplicit() && ( ( context != null ) || _productFilter.needUpdate() ) )
		{
			return _productFilter.setDerived( deriveProductFilter(  context ) );
		}

		return _productFilter.get();
	}

	@SuppressWarnings( "unused" )
	public boolean deriveProductFilter( Product context )
	{
		// Products pass the filter unless a value is set explicitly or evaluated.
		return true;
	}

	/**
	 * Set value of the 'productFilter' field.
	 *
	 * @param productFilter new field value.
	 */
	public void setProductFilter( boolean productFilter )
	{
		_productFilter.set( productFilter );
	}

	/**
	 * Get the massProductionThreshold of this ProductProductionSettings. The massProductionThreshold is a editable field.
	 *
	 * @return massProductionThreshold of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public int getMassProductionThreshold()
	{
		if ( ! _massProductionThreshold.needUpdate() )
		{
			return _massProductionThreshold.get();
		}

		// With no value set the threshold derives to 0.
		return _massProductionThreshold.setDerived( deriveMassProductionThreshold() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public int deriveMassProductionThreshold()
	{
		return 0;
	}

	/**
	 * Set value of the 'massProductionThreshold' field.
	 *
	 * @param massProductionThreshold new field value.
	 */
	public void setMassProductionThreshold( int massProductionThreshold )
	{
		_massProductionThreshold.set( massProductionThreshold );
	}

	/**
	 * Get the maximumLotSize of this ProductProductionSettings. The maximumLotSize is a editable field.
	 *
	 * @return maximumLotSize of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public int getMaximumLotSize()
	{
		if ( ! _maximumLotSize.needUpdate() )
		{
			return _maximumLotSize.get();
		}

		// With no value set the maximum lot size derives to 0.
		return _maximumLotSize.setDerived( deriveMaximumLotSize() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public int deriveMaximumLotSize()
	{
		return 0;
	}

	/**
	 * Set value of the 'maximumLotSize' field.
	 *
	 * @param maximumLotSize new field value.
	 */
	public void setMaximumLotSize( int maximumLotSize )
	{
		_maximumLotSize.set( maximumLotSize );
	}

	/**
	 * Get the collectProduct of this ProductProductionSettings. The collectProduct is a editable field.
	 *
	 * @return collectProduct of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isCollectProduct()
	{
		if ( ! _collectProduct.needUpdate() )
		{
			return _collectProduct.get();
		}

		return _collectProduct.setDerived( deriveCollectProduct() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveCollectProduct()
	{
		// The collect, assemble and package flags all derive to false until set.
		return false;
	}

	/**
	 * Set value of the 'collectProduct' field.
	 *
	 * @param collectProduct new field value.
	 */
	public void setCollectProduct( boolean collectProduct )
	{
		_collectProduct.set( collectProduct );
	}

	/**
	 * Get the assembleProduct of this ProductProductionSettings. The assembleProduct is a editable field.
	 *
	 * @return assembleProduct of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isAssembleProduct()
	{
		if ( ! _assembleProduct.needUpdate() )
		{
			return _assembleProduct.get();
		}

		return _assembleProduct.setDerived( deriveAssembleProduct() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveAssembleProduct()
	{
		return false;
	}

	/**
	 * Set value of the 'assembleProduct' field.
	 *
	 * @param assembleProduct new field value.
	 */
	public void setAssembleProduct( boolean assembleProduct )
	{
		_assembleProduct.set( assembleProduct );
	}

	/**
	 * Get the packageProduct of this ProductProductionSettings. The packageProduct is a editable field.
	 *
	 * @return packageProduct of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isPackageProduct()
	{
		if ( ! _packageProduct.needUpdate() )
		{
			return _packageProduct.get();
		}

		return _packageProduct.setDerived( derivePackageProduct() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean derivePackageProduct()
	{
		return false;
	}

	/**
	 * Set value of the 'packageProduct' field.
	 *
	 * @param packageProduct new field value.
	 */
	public void setPackageProduct( boolean packageProduct )
	{
		_packageProduct.set( packageProduct );
	}

	/**
	 * Get the produceIndependentlyOfParent of this ProductProductionSettings. The produceIndependentlyOfParent is a editable field.
	 *
	 * @return produceIndependentlyOfParent of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public boolean isProduceIndependentlyOfParent()
	{
		if ( ! _produceIndependentlyOfParent.needUpdate() )
		{
			return _produceIndependentlyOfParent.get();
		}

		return _produceIndependentlyOfParent.setDerived( deriveProduceIndependentlyOfParent() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveProduceIndependentlyOfParent()
	{
		return false;
	}

	/**
	 * Set value of the 'produceIndependentlyOfParent' field.
	 *
	 * @param produceIndependentlyOfParent new field value.
	 */
	public void setProduceIndependentlyOfParent( boolean produceIndependentlyOfParent )
	{
		_produceIndependentlyOfParent.set( produceIndependentlyOfParent );
	}

	/**
	 * Get the defaultHardwareHandling of this ProductProductionSettings. The defaultHardwareHandling is a evaluated field.
	 *
	 * @param context the context hardware application for this defaultHardwareHandling.
	 * @return defaultHardwareHandling of this ProductProductionSettings to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public ProductApplication.Handling getDefaultHardwareHandling( HardwareApplication context )
	{
		if ( _defaultHardwareHandling.isEvaluated() )
		{
			return _defaultHardwareHandling.evaluate( context );
		}

		// Same rule as productFilter: a non-explicit value is derived again for each non-null
		// context.
		if ( ! _defaultHardwareHandling.isExplicit() && ( ( context != null ) || _defaultHardwareHandling.needUpdate() ) )
		{
			return _defaultHardwareHandling.setDerived( deriveDefaultHardwareHandling(  context ) );
		}

		return _defaultHardwareHandling.get();
	}

	@SuppressWarnings( "unused" )
	public ProductApplication.Handling deriveDefaultHardwareHandling( HardwareApplication context )
	{
		return ProductApplication.Handling.DEFAULT;
	}

	/**
	 * Set value of the 'defaultHardwareHandling' field.
	 *
	 * @param defaultHardwareHandling new field value.
	 */
	public void setDefaultHardwareHandling( ProductApplication.Handling defaultHardwareHandling )
	{
		_defaultHardwareHandling.set( defaultHardwareHandling );
	}

	/**
	 * Initialize transient fields after loading.
	 *
	 * @param parent parent object.
	 */
	protected void init( nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			default          : return super.getFieldValue( fieldName );
			// Generic field access passes a null context, so it returns the stored value unless an
			// update is pending.
			case "productFilter"                  : return isProductFilter( null );
			case "massProductionThreshold"        : return getMassProductionThreshold();
			case "maximumLotSize"                 : return getMaximumLotSize();
			case "collectProduct"                 : return isCollectProduct();
			case "assembleProduct"                : return isAssembleProduct();
			case "packageProduct"                 : return isPackageProduct();
			case "produceIndependentlyOfParent"   : return isProduceIndependentlyOfParent();
			case "defaultHardwareHandling"        : return getDefaultHardwareHandling( null );
		}
	}

	@Override
	public nobody getParent()
	{
		// These settings never report a parent.
		return null;
	}

	@Override
	public void setParent( RomObject parent )
	{
		// The superclass sets the parent before the check, so a non-null parent is stored first
		// and then rejected with an AssertionError. Passing null is accepted.
		super.setParent( parent );
		if ( parent != null )
		{
			throw new AssertionError( "can't have parent" );
		}
	}

}
