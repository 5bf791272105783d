package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This represents a container product.
 */
@SuppressWarnings("ConstantConditions")
public class ContainerProduct
	extends Product
	{
	public final StringValue _type;
	public final ExternalReferenceValue<ProductLine> _productLine;
	public final ReferenceValue<ProductSettings> _productSettings;
	public final ReferenceValue<Product> _parentProduct;
	public final Matrix3dValue _p2p;
	public static final String EMPTY = "empty";
	public final BooleanValue _empty;
	public static final String PRODUCTS = "products";
	public final RomAggregation<Product> _products;
	public static final String MATERIAL_REQUIREMENTS = "materialRequirements";
	public final RomAggregation<MaterialRequirement> _materialRequirements;
	public final FloatValue _mass;
	public final FloatValue _volume;
	public final FloatValue _dx;
	public final FloatValue _dy;
	public final FloatValue _dz;

	public static final String PRODUCT_TYPE = "container";

	/**
	 * Constructor for use by a prototype ROM.
	 *
	 * @param model  ROM model that owns object.
	 */
	public ContainerProduct( final RomModel<?> model )
		{
		super( model );

		_type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );
		_productLine = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class );
		_productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );
		_parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "parentProduct" );
		_p2p = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "p2p" );
		_empty = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "empty" );
		_products = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "products", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_materialRequirements = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "materialRequirements", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		_mass = new FloatValue( this, false, FieldValue.Protection.DERIVED, "mass" );
		_volume = new FloatValue( this, false, FieldValue.Protection.DERIVED, "volume" );
		_dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
		_dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
		_dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dz" );

		addField( _type );
		addField( _productLine );
		addField( _productSettings );
		addField( _parentProduct );
		addField( _p2p );
		addField( _empty );
		addField( _products );
		addField( _materialRequirements );
		addField( _mass );
		addField( _volume );
		addField( _dx );
		addField( _dy );
		addField( _dz );

		}

	/**
	 * Constructor for use by a standard ROM.
	 *
	 * @param model   ROM model that owns object.
	 * @param parent  Parent object (owner).
	 * @param productLine  ProductLine.
	 */
	public ContainerProduct( final RomModel<?> model , @Nullable final RomObject parent, final ProductLine productLine  )
		{
		// A non-null parent's ROM takes precedence over the given model, so the object always
		// lives in the same ROM as its owner.
		this( ( parent != null ) ? parent.getROM() : model );

		// Runs after the prototype constructor has registered every field, because init sets
		// _productLine, which must already exist as a field.
		init( parent, productLine );
		}

	/**
	 * Returns the type. Type should be unique for all standard (non-custom) product types, and is used by prototype ROM to instantiate
	 * new object.
	 *
	 * @return Type.
	 */
	@Override
	public String getType()
		{
		// Every getter follows the same pattern: when the field is flagged as needing an update,
		// the derived value is computed and stored, otherwise the stored value is returned.
		return _type.needUpdate() ? _type.setDerived( deriveType() ) : _type.get();
		}

	/**
	 * Derives type.
	 *
	 * @return Newly derived value for type.
	 */
	public String deriveType()
		{
		return PRODUCT_TYPE;
		}

	/**
	 * Returns the {@link ProductLine}.
	 *
	 * @return the {@link ProductLine}; {@code null} for none.
	 */
	@Override @Nullable
	public ProductLine getProductLine()
		{
		return _productLine.needUpdate() ? _productLine.setDerived( deriveProductLine() ) : _productLine.get();
		}

	/**
	 * Derive {@link ProductLine}.
	 *
	 * @return Derived {@link ProductLine}; {@code null} for none.
	 */
	@Nullable
	public ProductLine deriveProductLine()
		{
		return null;
		}

	/**
	 * Sets the {@link ProductLine}
	 *
	 * @param productLine {@link ProductLine}
	 */
	public void setProductLine( @Nullable final ProductLine productLine )
		{
		_productLine.set( productLine );
		}

	/**
	 * Returns the product settings.
	 *
	 * @return Product settings.
	 *
	 * @throws IllegalStateException if a suitable product settings object could not be found.
	 */
	@Override
	public ProductSettings getProductSettings()
		{
		return _productSettings.needUpdate() ? _productSettings.setDerived( deriveProductSettings() ) : _productSettings.get();
		}

	/**
	 * Derives the product settings.
	 *
	 * @return Newly derived product settings.
	 *
	 * @throws IllegalStateException if a suitable product settings object could not be found.
	 */
	public ProductSettings deriveProductSettings()
		{
		final ProductLine productLine = getProductLine();

		// Without a product line there is no key to look up settings with, so deriving the
		// settings fails rather than returning null.
		if ( productLine == null )
			{
			throw new IllegalStateException( "noProductLine" );
			}
		else
			{
			// The settings are looked up by the product line's ID, so each product line maps to at
			// most one external settings object.
			final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );

			if ( result == null )
				{
				throw new IllegalStateException( "noProductSettings" );
				}

			return result;
			}
		}

	/**
	 * Returns the parent product container.
	 *
	 * @return Parent {@link Product} container.
	 */
	@Override @Nullable
	public Product getParentProduct()
		{
		return _parentProduct.needUpdate() ? _parentProduct.setDerived( deriveParentProduct() ) : _parentProduct.get();
		}

	/**
	 * Derive parent product container.
	 *
	 * @return Derived parent product container.
	 */
	@Nullable
	public Product deriveParentProduct()
		{
		return null;
		}

	/**
	 * Sets the parent product container.
	 *
	 * @param parentProduct Parent {@link Product} container.
	 */
	public void setParentProduct( @Nullable final Product parentProduct )
		{
		_parentProduct.set( parentProduct );
		}

	/**
	 * Returns the container-to-parent matrix used to position this container within the parent container.
	 *
	 * @return Container-to-parent matrix.
	 */
	@Override
	public Matrix3D getP2p()
		{
		return _p2p.needUpdate() ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
		}

	/**
	 * Derive container-to-parent matrix used to position this container within the parent container.
	 *
	 * @return Derived container-to-parent matrix.
	 */
	public Matrix3D deriveP2p()
		{
		return Matrix3D.IDENTITY;
		}

	/**
	 * Sets the container-to-parent matrix used to position this container within the parent container.
	 *
	 * @param p2p Container-to-parent matrix.
	 */
	public void setP2p( final Matrix3D p2p )
		{
		_p2p.set( p2p );
		}

	/**
	 * Checks if product has any products / material requirements.
	 *
	 * @return {@code true} if container is empty; {@code false} otherwise.
	 */
	public boolean isEmpty()
		{
		return _empty.needUpdate() ? _empty.setDerived( deriveEmpty() ) : _empty.get();
		}

	/**
	 * Derive if product has any products / material requirements.
	 *
	 * @return Newly derived {@code isEmpty()} value.
	 */
	public boolean deriveEmpty()
		{
		// This forces derivation of both lists, so calling isEmpty may trigger deriveProducts and
		// deriveMaterialRequirements.
		return getProducts().isEmpty() && getMaterialRequirements().isEmpty();
		}

	/**
	 * Returns the list of products that belong to this product container.
	 *
	 * @return Products managed in this container.
	 */
	public AugmentedList<Product> getProducts()
		{
		if ( _products.needUpdate() )
			{
			// deriveProducts fills _products in place, and updateDone then clears the
			// pending-update state and returns the list itself.
			deriveProducts();
			return _products.updateDone();
			}
		else
			{
			return _products;
			}
		}

	/**
	 * Derives the products that belong to this product container.
	 */
	@SuppressWarnings("NoOp")
	public void deriveProducts()
		{
		}

	/**
	 * Returns the list of material requirements for this product container.
	 *
	 * @return Material requirements.
	 */
	public AugmentedList<MaterialRequirement> getMaterialRequirements()
		{
		if ( _materialRequirements.needUpdate() )
			{
			deriveMaterialRequirements();
			return _materialRequirements.updateDone();
			}
		else
			{
			return _materialRequirements;
			}
		}

	/**
	 * Derives the material requirements for this product container.
	 */
	@SuppressWarnings("NoOp")
	public void deriveMaterialRequirements()
		{
		}

	/**
	 * Returns the weight of the product container. This derives and accumulates the weight from all subproducts as well and
	 * material requirements.
	 *
	 * @return Weight of product container.
	 */
	@Override
	public double getMass()
		{
		return _mass.needUpdate() ? _mass.setDerived( deriveMass() ) : _mass.get();
		}

	/**
	 * Derive weight of product container. This derives and accumulates the weight from all subproducts as well and material requirements.
	 *
	 * @return Newly derived mass value.
	 */
	public double deriveMass()
		{
		// The mass is the sum of the sub-product masses plus the article masses of the
		// requirements. Each requirement counts its article mass times its quantity, whatever its
		// measure. An empty container yields 0.0.
		double result = 0.0;

		for( final Product product : getProducts() )
			{
			result += product.getMass();
			}
		for( final MaterialRequirement materialRequirement : getMaterialRequirements() )
			{
			final ArticleDSO article = materialRequirement.getArticle();
			// Requirements without an article add nothing; they do not cause a failure.
			if ( article != null )
				{
				result += article.getMass() * materialRequirement.getQuantity();
				}
			}

		return result;
		}

	/**
	 * Returns the volume of the product container. This derives and accumulates the volume from all subproducts as well and
	 * material requirements.
	 *
	 * @return Volume of product container.
	 */
	@Override
	public double getVolume()
		{
		return _volume.needUpdate() ? _volume.setDerived( deriveVolume() ) : _volume.get();
		}

	/**
	 * Derive volume of product container. This derives and accumulates the volume from all subproducts as well and material requirements.
	 *
	 * @return Newly derived volume value.
	 */
	public double deriveVolume()
		{
		// The volume follows the same rule as the mass: each requirement contributes its article
		// volume times its quantity.
		double result = 0.0;

		for( final Product product : getProducts() )
			{
			result += product.getVolume();
			}
		for( final MaterialRequirement materialRequirement : getMaterialRequirements() )
			{
			final ArticleDSO article = materialRequirement.getArticle();
			if ( article != null )
				{
				result += article.getVolume() * materialRequirement.getQuantity();
				}
			}

		return result;
		}

	/**
	 * Returns the width of the product container.
	 *
	 * @return the width of the product container.
	 */
	@Override
	public double getDx()
		{
		return _dx.needUpdate() ? _dx.setDerived( deriveDx() ) : _dx.get();
		}

	/**
	 * Derive width of product container. This implementation always returns zero.
	 *
	 * @return Newly derived width value.
	 */
	public double deriveDx()
		{
		final double result = 0.0;

		return result;
		}

	/**
	 * Returns the height of the product container.
	 *
	 * @return the height of the product container.
	 */
	@Override
	public double getDy()
		{
		return _dy.needUpdate() ? _dy.setDerived( deriveDy() ) : _dy.get();
		}

	/**
	 * Derive height of product container. This implementation always returns zero.
	 *
	 * @return Newly derived height value.
	 */
	public double deriveDy()
		{
		final double result = 0.0;

		return result;
		}

	/**
	 * Returns the depth of the product container.
	 *
	 * @return the depth of the product container.
	 */
	@Override
	public double getDz()
		{
		return _dz.needUpdate() ? _dz.setDerived( deriveDz() ) : _dz.get();
		}

	/**
	 * Derive depth of product container. This implementation always returns zero.
	 *
	 * @return Newly derived depth value.
	 */
	public double deriveDz()
		{
		final double result = 0.0;

		return result;
		}

	/**
	 * Initialize container object.
	 *
	 * @param parent Parent object (owner).
	 * @param productLine {@link ProductLine}
	 */
	protected void init( final RomObject parent, final ProductLine productLine )
		{
		super.init( parent );
		_productLine.set( productLine );

		}

	/**
	 * Returns the value for the field with the specified name. Fields without a stored value and with derivers are updated while retrieving
	 * their value.
	 *
	 * @param  fieldName Name of field to get.
	 *
	 * @return Value of field.
	 *
	 * @throws NoSuchFieldException if referenced field was not found in object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
		{
		switch( fieldName )
			{
			case "type":                       return getType();
			case "productLine":                return getProductLine();
			case "productSettings":            return getProductSettings();
			case "parentProduct":              return getParentProduct();
			case "p2p":                        return getP2p();
			case EMPTY:                        return isEmpty();
			case PRODUCTS:                     return getProducts();
			case MATERIAL_REQUIREMENTS:        return getMaterialRequirements();
			case "mass":                       return getMass();
			case "volume":                     return getVolume();
			case "dx":                         return getDx();
			case "dy":                         return getDy();
			case "dz":                         return getDz();
			default:                       return super.getFieldValue( fieldName );
			}
		}

	/**
	 * Adds any {@link RomObject} that passes the given filter and is directly reachable from this object to the given result list.
	 *
	 * @param result  Result list.
	 * @param visited Set of &quot;reached&quot; objects.
	 * @param filter  Selection filter.
	 * @param <T>     Object type filter.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
		{
		super.getReferencedObjects( result, visited, filter );
		// Settings, parent, contained products and requirements are all reported as reachable.
		// Reaching the settings can throw IllegalStateException when no product line or no
		// settings are found.
		getReferencedObjects( result, visited, filter, this.getProductSettings() );
		getReferencedObjects( result, visited, filter, this.getParentProduct() );
		getReferencedObjects( result, visited, filter, this.getProducts() );
		getReferencedObjects( result, visited, filter, this.getMaterialRequirements() );

		}

	/**
	 * Returns a list of all panels currently in the container; this includes only the direct children of the container.
	 *
	 * @return List of {@link DesignPanel}s in the container (possibly empty).
	 */
	public AugmentedList<DesignPanel> getPanels()
		{
		final AugmentedList<DesignPanel> result = new AugmentedArrayList<>();

		for( final Product product : getProducts() )
			{
			if ( product instanceof DesignPanel )
				{
				result.add( ( DesignPanel )product );
				}
			}
		return result;
		}

	/**
	 * Adds a material requirement for a hardware application.
	 *
	 * @param hardwareApplication Hardware application.
	 */
	public void addMaterialRequirement( final HardwareApplication hardwareApplication )
		{
		// A hardware application without an article adds no requirement.
		final ArticleDSO article = hardwareApplication.getArticle();
		if ( article != null )
			{
			final NestedProperties props = new NestedProperties();
			props.set( "className", hardwareApplication.getClassName() );
			props.set( "connector", hardwareApplication instanceof ConnectionHardwareApplication );
			props.set( "createRootRequirements", hardwareApplication.isCreateRootRequirements() );
			props.set( "createLeafRequirements", hardwareApplication.isCreateLeafRequirements() );
			AugmentedList<Double> floatVars = hardwareApplication.getFloatVars();

			// floatVars are mapped by position to property names. Entries beyond index 12 are
			// ignored, and a shorter list simply sets fewer properties.
			for (int i = 0; i < floatVars.size(); i++) {
				switch (i)
					{
					case 0:
						props.set( "t0" , floatVars.get(i).doubleValue() );
						break;
					case 1:
						props.set( "t1" , floatVars.get(i).doubleValue() );
						break;
					case 2:
						props.set( "dx" , floatVars.get(i).doubleValue() );
						break;
					case 3:
						props.set( "t2" , floatVars.get(i).doubleValue() );
						break;
					case 4:
						props.set( "t3" , floatVars.get(i).doubleValue() );
						break;
					case 5:
						props.set( "dy" , floatVars.get(i).doubleValue() );
						break;
					case 6:
						props.set( "t4" , floatVars.get(i).doubleValue() );
						break;
					case 7:
						props.set( "t5" , floatVars.get(i).doubleValue() );
						break;
					case 8:
						props.set( "dz" , floatVars.get(i).doubleValue() );
						break;
					case 9:
						props.set( "a1" , floatVars.get(i).doubleValue() );
						break;
					case 10:
						props.set( "b1" , floatVars.get(i).doubleValue() );
						break;
					case 11:
						props.set( "a2" , floatVars.get(i).doubleValue() );
						break;
					case 12:
						props.set( "b2" , floatVars.get(i).doubleValue() );
						break;
					}
				}
			// The quantity is always 1 per call; repeated calls with matching article, measure and
			// properties aggregate through the overload below.
			addMaterialRequirement( 1, article.getID(), hardwareApplication.getMeasure(), props );
			}
		}

	/**
	 * Adds (or aggregates) a material requirement for the indicated {@link ArticleDSO}.
	 *
	 * @param materialRequirement Material requirement.
	 */
	public void addMaterialRequirement( final MaterialRequirement materialRequirement )
		{
		addMaterialRequirement( materialRequirement.getQuantity(),
		                        materialRequirement.getArticleId(),
		                        materialRequirement.getMeasure(),
		                        materialRequirement.getProperties() );
		}

	/**
	 * Adds (or aggregates) a material requirement for the indicated {@link ArticleDSO}.
	 *
	 * @param quantity     Quantity of the material required
	 * @param articleId    Id of the required material
	 * @param measure      Measure of the material type
	 * @param props        Properties of the material requirement for special handling
	 *
	 * @return the added MaterialRequirement (null if it cannot be added)
	 */
	public MaterialRequirement addMaterialRequirement( final int quantity, final int articleId, final double measure,
	                                       final NestedProperties props )
		{
		MaterialRequirement result = null;

		// A negative article ID or a non-positive quantity adds nothing, and the method returns
		// null.
		if ( ( articleId >= 0 ) && ( quantity > 0 ) )
			{
			final AugmentedList<MaterialRequirement> materialRequirements = getMaterialRequirements();
			for( final MaterialRequirement materialRequirement : materialRequirements )
				{
				// The first requirement that can aggregate absorbs the quantity. At most one
				// existing entry is changed, and no new entry is created.
				if ( materialRequirement.isAggregatable( articleId, measure, props ) )
					{
					materialRequirement._quantity.set( materialRequirement.getQuantity() + quantity );

					result = materialRequirement;
					break;
					}
				}

			if ( result == null )
				{
				// The new requirement points to this container both as its owner and as its
				// _parentProduct, and it is appended to the live list.
				result = new MaterialRequirement( _model, this );
				result._parentProduct.set( this );
				result._articleId.set( articleId );
				result._quantity.set( quantity );
				result._measure.set( measure );
				// The property values are copied into the requirement's own properties rather than
				// keeping a reference to props.
				result.getProperties().set( props );

				materialRequirements.add( result );
				}

			}
		return result;
		}

	/**
	 * Add all {@link MaterialRequirement}s that are part of this container to the list. This implementation just adds the
	 * container's own material requirements.
	 *
	 * @param materialRequirements List to which to add {@link MaterialRequirement}s.
	 */
	@Override
	public void generateMaterialRequirements( final AugmentedList<MaterialRequirement> materialRequirements )
		{
		materialRequirements.addAll( getMaterialRequirements() );
		}

	/**
	 * Handle visitor. This implementation first calls the super implementation, then calls either {@link #accept(Visitor)} on contained
	 * products if {@link Visitor#isInterestedInProductRecursion()} indicates that the visitor is interested in it or the product is a
	 * {@link Panel}, or calls {@link Visitor#visitProduct(Product)} on the contained product.
	 *
	 * @param visitor Visitor.
	 */
	@Override
	public void accept( final Visitor visitor )
		{
		super.accept( visitor );

		final boolean interestedInProductRecursion = visitor.isInterestedInProductRecursion();
		for( final Product product : getProducts() )
			{
			if ( interestedInProductRecursion || ( product instanceof Panel ) )
				{
				product.accept( visitor );
				}
			else
				{
				visitor.visitProduct( product );
				}
			}
		}

	/**
	 * Multiplies the quantities of the products and {@link MaterialRequirement}s by the given factor.
	 *
	 * @param quantity Factor for the quantities in the container.
	 */
	public void multiplyQuantities( final int quantity )
		{
		// A quantity of 1 or less is rejected, including 1, which would be a no-op.
		if ( quantity <= 1 )
			{
			throw new IllegalArgumentException( "multiplyQuantities: quantity <= 1" );
			}

		final int originalLength = getProducts().size();
		// The list is grown first and then filled from the back, so no original slot is
		// overwritten before it has been read. For example, with [A,B] and quantity 3 the list
		// becomes length 6; i=1 fills slots 3..5 with B, then i=0 fills slots 0..2 with A, giving
		// [A,A,A,B,B,B].
		getProducts().setLength( originalLength * quantity );
		for( int i = originalLength - 1; i >= 0; i-- )
			{
			final Product product = getProducts().get( i );
			for( int j = 0; j < quantity; j++ )
				{
				// Each copy is the same product instance; duplicates are references, not clones.
				getProducts().set( ( i * quantity ) + j, product );
				}
			}
		for( final MaterialRequirement materialRequirement : getMaterialRequirements() )
			{
			// Requirement quantities are scaled in place, and no new requirement entries are
			// created.
			materialRequirement._quantity.set( materialRequirement.getQuantity() * quantity );
			}
		}

	/**
	 * Add contents another container. The products in the other container should NOT be aggregated with the current container content as
	 * they would for materialRequirements, but just added.
	 *
	 * WARNING: This method does not clear the current contents.
	 *
	 * @param other    Other container.
	 * @param quantity Quantity multiplier for the other contents.
	 */
	public void addContentsOf( final ContainerProduct other, final int quantity )
		{
		// Unlike multiplyQuantities, a quantity of 1 is allowed here.
		if ( quantity < 1 )
			{
			throw new IllegalArgumentException( "multiplyQuantities: quantity < 1" );
			}
		for( final Product product : other.getProducts() )
			{
			for( int j = 0; j < quantity; j++ )
				{
				Product addedProduct;

				//	Ensure that Panels and ProfileProducts added to this container
				//	are marked as root products
				if ( product instanceof Panel )
					{
					// Each Panel copy is wrapped in a new RootDesignPanel with this container as
					// its parent. The cast assumes that every Panel reaching this point is a
					// DesignPanel.
					final RootDesignPanel rootPanel = new RootDesignPanel( _model, null, ( DesignPanel )product );

					rootPanel._parentProduct.set( this );
					addedProduct = rootPanel;
					}
				else if ( product instanceof ProfileProduct )
					{
					final RootProfileProduct rootProfile = new RootProfileProduct( _model, null, ( ProfileProduct )product );

					rootProfile._parentProduct.set( this );
					addedProduct = rootProfile;
					}
				else
					{
					// Products of any other type are added as the same shared instance, once for
					// each unit of quantity.
					addedProduct = product;
					}

				getProducts().add( addedProduct );
				}
			}
		for( final MaterialRequirement materialRequirement : other.getMaterialRequirements() )
			{
			// Other's requirements go through addMaterialRequirement, so they aggregate with
			// matching entries already present in this container.
			this.addMaterialRequirement( materialRequirement.getQuantity() * quantity,
			                             materialRequirement.getArticleId(),
			                             materialRequirement.getMeasure(),
			                             materialRequirement.getProperties() );
			}
		}

	/**
	 * Returns number of panels with a given specifies within the container
	 *
	 * @param materialType  Produce Material Type Code
	 *
	 * @param thickness  Panel Thickness
	 *
	 * @return number of panels of indicated specs
	 */
	public int getNumberOfPanelWithSpecs( final String materialType, final double thickness )
		{
		int result = 0;

		for( final Product product : getProducts() )
			{
			if ( product instanceof DesignPanel )
				{
				final DesignPanel panel = ( DesignPanel )product;

				// An empty materialType matches any material, and a thickness of 0.0 or less
				// matches any thickness. The thickness comparison uses exact double equality
				// against the panel's dz.
				if ( panel.isProduced() &&
				     ( materialType.equals( "" ) || materialType.equals( panel.getMaterialTypeCode() ) ) &&
				     ( ( thickness <= 0.0 ) || ( thickness == panel.getDz() ) ) )
					{
					result++;
					}
				}
			}
		return result;
		}
	}
