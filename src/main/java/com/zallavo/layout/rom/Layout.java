package com.zallavo.layout.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Description of interior layout of a room.
 */
@SuppressWarnings( { "FieldCanBeLocal" } )
public class Layout
	extends Product
{
	/**
	 * Product type.
	 */
	public static final String PRODUCT_TYPE = "layout";

	/**
	 * Product type.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final StringValue _type = new StringValue( this , false , FieldValue.Protection.DERIVED , "type" );

	/**
	 * Product line the data belongs to.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "productLine" , ProductLine.class );

	/**
	 * Product settings.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "productSettings" );

	/**
	 * Name of {@link #getLayoutSettings() layoutSettings} property.
	 */
	public static final String LAYOUT_SETTINGS = "layoutSettings";

	/**
	 * Layout settings.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final ReferenceValue<LayoutSettings> _layoutSettings = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , LAYOUT_SETTINGS );

	/**
	 * Parent product (may be null).
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "parentProduct" );

	/**
	 * Transformation matrix from product coordinates to parent product
	 * coordinates. Essentially {@link Matrix3D#IDENTITY} unless we are part of
	 * larger product.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final Matrix3dValue _p2p = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , "p2p" );

	/**
	 * Name of {@link #getFloorPlans() floorPlans} property.
	 */
	public static final String FLOOR_PLANS = "floorPlans";

	/**
	 * Floors making up the layout.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final RomAggregation<FloorPlan> _floorPlans = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , FLOOR_PLANS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name of {@link #getAmbient() ambient} property.
	 */
	public static final String AMBIENT = "ambient";

	/**
	 * Ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final Vector3dValue _ambient = new Vector3dValue( this , false , FieldValue.Protection.EDITABLE , AMBIENT );

	/**
	 * Name of {@link #getViewLayout() viewLayout} property.
	 */
	public static final String VIEW_LAYOUT = "viewLayout";

	/**
	 * View matrix, defines historic view angles etc.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final StringValue _viewLayout = new StringValue( this , false , FieldValue.Protection.EDITABLE , VIEW_LAYOUT );

	/**
	 * Name of {@link #getViews() views} property.
	 */
	public static final String VIEWS = "views";

	/**
	 * Views of the layout such as front , back or detail-views.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final RomAggregation<ProductView> _views = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , VIEWS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Mass (kg).
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _mass = new FloatValue( this , false , FieldValue.Protection.DERIVED , "mass" );

	/**
	 * Cubic volume (cm^3). If variable in some way (e.g. due to compression),
	 * set this to the logical volume that is visible (i.e. has a collision
	 * surface).
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _volume = new FloatValue( this , false , FieldValue.Protection.DERIVED , "volume" );

	/**
	 * Width along local X axis.
	 *
	 * This is the minimum size along X axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	/**
	 * Height along local Y axis.
	 *
	 * This is the minimum size along Y axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	/**
	 * Depth along local Z axis.
	 *
	 * This is the minimum size along Z axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@SuppressWarnings({ "MismatchedReadAndWriteOfArray" })
	public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dz" );

	/**
	 * Create new instance.
	 *
	 * @param model Model for the data.
	 */
	public Layout( final RomModel<?> model )
	{
		// All fields are registered here, in the order they are declared; a field not passed to
		// addField is never exposed through the model.
		super( model );

		addField( _type );
		addField( _productLine );
		addField( _productSettings );
		addField( _layoutSettings );
		addField( _parentProduct );
		addField( _p2p );
		addField( _floorPlans );
		addField( _ambient );
		addField( _viewLayout );
		addField( _views );
		addField( _mass );
		addField( _volume );
		addField( _dx );
		addField( _dy );
		addField( _dz );

	}

	/**
	 * Create new instance.
	 *
	 * @param model  Model for the data.
	 * @param parent Parent the belongs to.
	 */
	public Layout( final RomModel<?> model , @Nullable final nobody parent )
	{
		// When a parent is given, its model takes precedence over the model argument.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Get product type.
	 *
	 * @return Product type.
	 */
	@Override
	public String getType()
	{
		if ( !_type.needUpdate() )
			return _type.get();

		final String derivedValue = deriveType();
		return _type.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Product type.
	 *
	 * @return Derived Product type.
	 */
	public String deriveType()
	{
		return PRODUCT_TYPE;
	}

	/**
	 * Get product line the data belongs to.
	 *
	 * @return Product line the data belongs to.
	 */
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		final ProductLine derivedValue = deriveProductLine();
		return _productLine.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Product line the data belongs to.
	 *
	 * @return Derived Product line the data belongs to.
	 */
	public ProductLine deriveProductLine()
	{
		return null;
	}

	/**
	 * Set product line the data belongs to.
	 *
	 * @param productLine Product line the data belongs to.
	 */
	public void setProductLine( final ProductLine productLine )
	{
		_productLine.set( productLine );
	}

	/**
	 * Get product settings.
	 *
	 * @return Product settings.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		final ProductSettings derivedValue = deriveProductSettings();
		return _productSettings.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Product settings.
	 *
	 * @return Derived Product settings.
	 */
	public ProductSettings deriveProductSettings()
	{
		// Throws if the settings lookup rejects a null product line; with no product line set,
		// this derivation depends on that lookup's behaviour.
		return ProductSettings.forProductLine( _model , getProductLine() );
	}

	/**
	 * Get layout settings.
	 *
	 * @return Layout settings.
	 */
	public LayoutSettings getLayoutSettings()
	{
		if ( !_layoutSettings.needUpdate() )
			return _layoutSettings.get();

		final LayoutSettings derivedValue = deriveLayoutSettings();
		return _layoutSettings.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Layout settings.
	 *
	 * @return Derived Layout settings.
	 */
	public LayoutSettings deriveLayoutSettings()
	{
		// LayoutSettings.forProductLine throws IllegalStateException when the product line is
		// null, so layout settings are only available after a product line has been set.
		return LayoutSettings.forProductLine( _model , getProductLine() );
	}

	/**
	 * Get parent product (may be null).
	 *
	 * @return Parent product (may be null).
	 */
	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		final Product derivedValue = deriveParentProduct();
		return _parentProduct.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Parent product (may be null).
	 *
	 * @return Derived Parent product (may be null).
	 */
	public Product deriveParentProduct()
	{
		return null;
	}

	/**
	 * Get transformation matrix from product coordinates to parent product
	 * coordinates. Essentially {@link Matrix3D#IDENTITY} unless we are part of
	 * larger product.
	 *
	 * @return Transformation matrix from product coordinates to parent product
	 * coordinates. Essentially {@link Matrix3D#IDENTITY} unless we are part of
	 * larger product.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		final Matrix3D derivedValue = deriveP2p();
		return _p2p.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Transformation matrix from product coordinates to parent product
	 * coordinates. Essentially {@link Matrix3D#IDENTITY} unless we are part of
	 * larger product.
	 *
	 * @return Derived Transformation matrix from product coordinates to parent product
	 * coordinates. Essentially {@link Matrix3D#IDENTITY} unless we are part of
	 * larger product.
	 */
	public Matrix3D deriveP2p()
	{
		// A layout is treated as a top-level product, so the transform to its parent is always
		// identity.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Get floors making up the layout.
	 *
	 * @return Floors making up the layout.
	 */
	public AugmentedList<FloorPlan> getFloorPlans()
	{
		// Aggregations return the live list rather than a copy; callers that modify it change the
		// model directly.
		if ( !_floorPlans.needUpdate() )
			return _floorPlans;

		deriveFloorPlans();
		return _floorPlans.updateDone();
	}

	/**
	 * Do actual derivation of Floors making up the layout.
	 *
	 */
	public void deriveFloorPlans()
	{
		// A layout always ends up with at least one floor plan; an existing non-empty list is left
		// untouched.
		if ( _floorPlans.isEmpty() )
			_floorPlans.add( new FloorPlan( _model , this ) );
	}

	/**
	 * Get ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 *
	 * @return Ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 */
	public Vector3D getAmbient()
	{
		if ( !_ambient.needUpdate() )
			return _ambient.get();

		final Vector3D derivedValue = deriveAmbient();
		return _ambient.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 *
	 * @return Derived Ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 */
	public Vector3D deriveAmbient()
	{
		// The default ambient light is 0.04 for each of red, green and blue, giving a total
		// intensity of 0.12.
		return new Vector3D( 0.04 , 0.04 , 0.04 );
	}

	/**
	 * Set ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 *
	 * @param ambient Ambient lighting factors for red, green, and blue (each value ranges from
	 * 0.00 to 1.00, note that your total ambient light intensity is the sum of
	 * these three factors!).
	 */
	public void setAmbient( final Vector3D ambient )
	{
		_ambient.set( ambient );
	}

	/**
	 * Get view matrix, defines historic view angles etc.
	 *
	 * @return View matrix, defines historic view angles etc.
	 */
	public String getViewLayout()
	{
		if ( !_viewLayout.needUpdate() )
			return _viewLayout.get();

		final String derivedValue = deriveViewLayout();
		return _viewLayout.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of View matrix, defines historic view angles etc.
	 *
	 * @return Derived View matrix, defines historic view angles etc.
	 */
	public String deriveViewLayout()
	{
		return "";
	}

	/**
	 * Set view matrix, defines historic view angles etc.
	 *
	 * @param viewLayout View matrix, defines historic view angles etc.
	 */
	public void setViewLayout( final String viewLayout )
	{
		_viewLayout.set( viewLayout );
	}

	/**
	 * Get views of the product such as front , back or detail-views.
	 *
	 * @return Views of the product such as front , back or detail-views.
	 */
	public AugmentedList<ProductView> getViews()
	{
		// Views have no derivation of their own, so the list only holds what has been added to it
		// elsewhere.
		if ( !_views.needUpdate() )
			return _views;

		deriveViews();
		return _views.updateDone();
	}

	/**
	 * Do actual derivation of Views of the product such as front , back or detail-views.
	 *
	 */
	public void deriveViews()
	{
	}

	/**
	 * Get mass (kg).
	 *
	 * @return Mass (kg).
	 */
	@Override
	public double getMass()
	{
		if ( !_mass.needUpdate() )
			return _mass.get();

		final double derivedValue = deriveMass();
		return _mass.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Mass (kg).
	 *
	 * @return Derived Mass (kg).
	 */
	public double deriveMass()
	{
		return 0.;
	}

	/**
	 * Get cubic volume (cm^3). If variable in some way (e.g. due to compression),
	 * set this to the logical volume that is visible (i.e. has a collision
	 * surface).
	 *
	 * @return Cubic volume (cm^3). If variable in some way (e.g. due to compression),
	 * set this to the logical volume that is visible (i.e. has a collision
	 * surface).
	 */
	@Override
	public double getVolume()
	{
		if ( !_volume.needUpdate() )
			return _volume.get();

		final double derivedValue = deriveVolume();
		return _volume.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Cubic volume (cm^3). If variable in some way (e.g. due to compression),
	 * set this to the logical volume that is visible (i.e. has a collision
	 * surface).
	 *
	 * @return Derived Cubic volume (cm^3). If variable in some way (e.g. due to compression),
	 * set this to the logical volume that is visible (i.e. has a collision
	 * surface).
	 */
	public double deriveVolume()
	{
		return 0.;
	}

	/**
	 * Get width along local X axis.
	 *
	 * This is the minimum size along X axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Width along local X axis.
	 *
	 * This is the minimum size along X axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		final double derivedValue = deriveDx();
		return _dx.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Width along local X axis.
	 *
	 * This is the minimum size along X axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Derived Width along local X axis.
	 *
	 * This is the minimum size along X axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	public double deriveDx()
	{
		return 0.;
	}

	/**
	 * Get height along local Y axis.
	 *
	 * This is the minimum size along Y axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Height along local Y axis.
	 *
	 * This is the minimum size along Y axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		final double derivedValue = deriveDy();
		return _dy.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Height along local Y axis.
	 *
	 * This is the minimum size along Y axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Derived Height along local Y axis.
	 *
	 * This is the minimum size along Y axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	public double deriveDy()
	{
		return 0.;
	}

	/**
	 * Get depth along local Z axis.
	 *
	 * This is the minimum size along Z axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Depth along local Z axis.
	 *
	 * This is the minimum size along Z axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() )
			return _dz.get();

		final double derivedValue = deriveDz();
		return _dz.setDerived( derivedValue );
	}

	/**
	 * Do actual derivation of Depth along local Z axis.
	 *
	 * This is the minimum size along Z axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 *
	 * @return Derived Depth along local Z axis.
	 *
	 * This is the minimum size along Z axis that is required for packing the
	 * product in a rectangular manner. This may vary from the output bounding
	 * box due to the product's orientation.
	 */
	public double deriveDz()
	{
		return 0.;
	}

	/**
	 * Initialize contents of object (during construction).
	 *
	 * @param parent Parent (super reference).
	 */
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Get value for a ROM model field.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Value for field with specified name.
	 *
	 * @throws NoSuchFieldException When a field with the specified name does not exist.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		Object result;

		// Names without a constant are matched by literal here and must stay equal to the names
		// passed to the field constructors.
		switch ( fieldName )
		{
			case "type":
				result = getType();
				break;

			case "productLine":
				result = getProductLine();
				break;

			case "productSettings":
				result = getProductSettings();
				break;

			case LAYOUT_SETTINGS:
				result = getLayoutSettings();
				break;

			case "parentProduct":
				result = getParentProduct();
				break;

			case "p2p":
				result = getP2p();
				break;

			case FLOOR_PLANS:
				result = getFloorPlans();
				break;

			case AMBIENT:
				result = getAmbient();
				break;

			case VIEW_LAYOUT:
				result = getViewLayout();
				break;

			case VIEWS:
				result = getViews();
				break;

			case "mass":
				result = getMass();
				break;

			case "volume":
				result = getVolume();
				break;

			case "dx":
				result = getDx();
				break;

			case "dy":
				result = getDy();
				break;

			case "dz":
				result = getDz();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Obtain {@link RomObject}s directly referenced by this object that match a
	 * certain class. The type of objects to get can be narrowed down by
	 * passing a different {@code filterClass}.
	 *
	 * <b>Note:</b> {@link ReferenceValue}, {@link ExternalReferenceValue} and
	 * {@link RomAggregation}s are automatically updated when calling this
	 * method.
	 *
	 * @param result       Collection that referenced objects should be added to.
	 * @param visited      Set of objects that were already visited (this also
	 *                     serves as a filter for recursive access; you should
	 *                     initialize this to prevent duplicates in your
	 *                     results).
	 * @param filterClass  Class that objects must match to be added.
	 * @param <T>          Generic type.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filterClass )
	{
		// Settings, parent product, floor plans and views are all added so that traversals from
		// the layout reach them; getProductSettings and getLayoutSettings may throw when no
		// product line is set.
		super.getReferencedObjects( result , visited , filterClass );

		getReferencedObjects( result , visited , filterClass , getProductSettings() );
		getReferencedObjects( result , visited , filterClass , getLayoutSettings() );
		getReferencedObjects( result , visited , filterClass , getParentProduct() );
		getReferencedObjects( result , visited , filterClass , getFloorPlans() );
		getReferencedObjects( result , visited , filterClass , getViews() );
	}

	/**
	 * Get parent that object belongs to.
	 *
	 * @return Parent object. {@code null} is possible, but should only be set in
	 * a root object or if an object isn't part of the model yet.
	 */
	@Override
	public nobody getParent()
	{
		// A layout is always a root object and never reports a parent.
		return null;
	}

	/**
	 * Set parent that object belongs to.
	 *
	 * @param parent Parent object. {@code null} is possible, but should only be
	 *               set in a root object or if an object isn't part of the
	 *               model yet.
	 *
	 * @throws AssertionError When attempted on object that doesn't support a parent.
	 */
	@Override
	public void setParent( final RomObject parent )
	{
		// The superclass call runs before the check, so a non-null parent is already passed on to
		// the superclass before the AssertionError is thrown.
		super.setParent( parent );

		if ( parent != null )
			throw new AssertionError( "can't have parent" );
	}

	/**
	 * @return Returns method to be used to manufacture this product.
	 */
	@Override
	public ProductionMethod getProductionMethod( boolean processed )
	{
		// The processed flag is ignored; a layout is always decomposed.
		return ProductionMethod.DECOMPOSE;
	}
}
