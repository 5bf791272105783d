package com.zallavo.product.rom;

import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for all product ROM objects; it registers the shared fields and derives their values
 * lazily, with subclasses overriding the derive methods.
 */
public
abstract class Product
	extends ProductApplication
{
	/**
	 * Type field name.
	 */
	public static final String TYPE = "type";

	/**
	 * Constructs a new Product object.
	 *
	 * @param   model  ROM model.
	 */
	protected
	Product( final RomModel<?> model )
	{
		super( model );

		// Fields are registered in this order; getFieldValue maps the same names to their getters,
		// so a field added here also needs a case there.
		addField( _description );
		addField( _productLineName );
		addField( _operations );
		addField( _collected );
		addField( _picked );
		addField( _assembled );
		addField( _packaged );
		addField( _handling );
		addField( _properties );
		addField( _notes );
		addField( _visualEnvironment );
	}

	/**
	 * Constructs and initializes a new Product object.
	 *
	 * @param   model   ROM model.
	 * @param   parent  The parent object for the object under construction.
	 */
	public
	Product( final RomModel<?> model, @Nullable final RomObject parent )
	{
		// When a parent is given, its ROM model takes precedence over the model argument, which
		// then only serves for a root product.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Runs the inherited checks first, then requires both a product line and product settings;
	 * either missing throws a RomException with code 1.
	 */
	@Override
	protected
	void check()
		throws RomException
	{
		super.check();

		check_productLine();
		check_productSettings();
	}

	/**
	 * Type name compared by getProduct and isOrPartOf; it must never be null, because those
	 * methods call equals on it.
	 */
	public abstract
	String getType();

	/**
	 * Description field name.
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * Field containing product description.
	 */
	public final StringValue _description = new StringValue( this, false, FieldValue.Protection.EDITABLE, DESCRIPTION );

	public
	String getDescription()
	{
		// Derived fields follow one pattern: while needUpdate is set, the value is derived and
		// cached through setDerived; otherwise the stored or user-set value is returned.
		return ( ( _description.needUpdate() ) ? _description.setDerived( deriveDescription() ) : _description.get() );
	}

	public
	String deriveDescription()
	{
		// Default description is empty; subclasses override this to derive one.
		return "";
	}

	public
	void setDescription( final String description )
	{
		_description.set( description );
	}

	/**
	 * Product line field name.
	 */
	public static final String PRODUCT_LINE = "productLine";

	/**
	 * May return null; check_productLine then fails and deriveProductLineName yields an empty
	 * string.
	 */
	public abstract
	ProductLine getProductLine();

	/**
	 * Name of product production line used by this product.
	 */
	public static final String PRODUCT_LINE_NAME = "productLineName";

	/**
	 * Field containing name of product production line used by this product.
	 */
	public final StringValue _productLineName = new StringValue( this, false, FieldValue.Protection.DERIVED, PRODUCT_LINE_NAME );

	public
	String getProductLineName()
	{
		return ( ( _productLineName.needUpdate() ) ? _productLineName.setDerived( deriveProductLineName() ) : _productLineName.get() );
	}

	public
	String deriveProductLineName()
	{
		final ProductLine productLine = getProductLine();
		// A missing product line gives an empty name rather than null.
		return ( ( productLine == null ) ? "" : productLine.name );
	}

	/**
	 * Product settings field name.
	 */
	public static final String PRODUCT_SETTINGS = "productSettings";

	/**
	 * May return null; check_productSettings then fails.
	 */
	public abstract
	ProductSettings getProductSettings();

	/**
	 * Operations field name.
	 */
	public static final String OPERATIONS = "operations";

	/**
	 * Field containing operations added to this product.
	 */
	public final RomAggregation<Operation> _operations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, OPERATIONS, new ReferenceValue<Operation>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Subclasses add derived operations to the aggregation in deriveOperations, and updateDone
	 * marks the list as current before it is returned.
	 */
	public
	AugmentedList<Operation> getOperations()
	{
		// deriveOperations must run before updateDone, or the list would be marked current without
		// its derived entries.
		if ( _operations.needUpdate() )
		{
			deriveOperations();
			return _operations.updateDone();
		}

		return _operations;
	}

	/**
	 * Derive additional operations to be performed on this product.
	 */
	public
	void deriveOperations()
	{
		/* Implemented by subclasses. */
	}

	/**
	 * Collected field name.
	 */
	public static final String COLLECTED = "collected";

	/**
	 * Field containing flag indicating if product has been collected.
	 */
	public final BooleanValue _collected = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, COLLECTED );

	/**
	 * Until set explicitly, the collected flag is derived and defaults to false.
	 */
	public
	boolean isCollected()
	{
		return ( ( _collected.needUpdate() ) ? _collected.setDerived( deriveCollected() ) : _collected.get() );
	}

	public
	boolean deriveCollected()
	{
		return false;
	}

	public
	void setCollected( final boolean collected )
	{
		_collected.set( collected );
	}

	/**
	 * Picked field name.
	 */
	public static final String PICKED = "picked";

	/**
	 * Field containing flag indicating that product has been picked from
	 * inventory. By default, this is derived from the material requirements
	 * of this product.
	 */
	public final BooleanValue _picked = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PICKED );

	public
	boolean isPicked()
	{
		return ( ( _picked.needUpdate() ) ? _picked.setDerived( derivePicked() ) : _picked.get() );
	}

	/**
	 * True as soon as any generated material requirement has PICK handling; with no requirements,
	 * as in this base class, it is false.
	 */
	public
	boolean derivePicked()
	{
		boolean picked = false;

		// A fresh list is filled on every derivation, so requirements are not cached here.
		final AugmentedList<MaterialRequirement> materialRequirements = new AugmentedArrayList<>();
		generateMaterialRequirements( materialRequirements );

		for ( final MaterialRequirement materialRequirement : materialRequirements )
		{
			if ( materialRequirement.getHandling() == Handling.PICK )
			{
				picked = true;
				break;
			}
		}

		return picked;
	}

	public
	void setPicked( final boolean picked )
	{
		_picked.set( picked );
	}

	/**
	 * Assembled field name.
	 */
	public static final String ASSEMBLED = "assembled";

	public final BooleanValue _assembled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ASSEMBLED );

	/**
	 * Until set explicitly, the assembled flag is derived and defaults to false.
	 */
	public
	boolean isAssembled()
	{
		return ( ( _assembled.needUpdate() ) ? _assembled.setDerived( deriveAssembled() ) : _assembled.get() );
	}

	public
	boolean deriveAssembled()
	{
		return false;
	}

	public
	void setAssembled( final boolean assembled )
	{
		_assembled.set( assembled );
	}


	/**
	 * Packaged field name.
	 */
	public static final String PACKAGED = "packaged";

	public final BooleanValue _packaged = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, PACKAGED );

	/**
	 * Until set explicitly, the packaged flag is derived and defaults to false.
	 */
	public
	boolean isPackaged()
	{
		return ( ( _packaged.needUpdate() ) ? _packaged.setDerived( derivePackaged() ) : _packaged.get() );
	}

	public
	boolean derivePackaged()
	{
		return false;
	}

	public
	void setPackaged( final boolean packaged )
	{
		_packaged.set( packaged );
	}

	/**
	 * Derived-only handling field; its name is a literal, matched by the "handling" case in
	 * getFieldValue.
	 */
	public final EnumValue<Handling> _handling = new EnumValue<Handling>( this, false, FieldValue.Protection.DERIVED, "handling", Handling.class );

	@Override
	public
	Handling getHandling()
	{
		return ( ( _handling.needUpdate() ) ? _handling.setDerived( deriveHandling() ) : _handling.get() );
	}

	/**
	 * Subclasses override this to give handling other than DEFAULT.
	 */
	public
	Handling deriveHandling()
	{
		return Handling.DEFAULT;
	}

	/**
	 * Mass field name.
	 */
	public static final String MASS = "mass";

	/**
	 * Implemented by subclasses, together with getVolume and the dimension getters below.
	 */
	public abstract
	double getMass();

	/**
	 * Volume field name.
	 */
	public static final String VOLUME = "volume";

	public abstract
	double getVolume();

	/**
	 * X dimension field name.
	 */
	public static final String DX = "dx";

	/**
	 * Y dimension field name.
	 */
	public static final String DY = "dy";

	/**
	 * Z dimension field name.
	 */
	public static final String DZ = "dz";

	public abstract
	double getDx();

	public abstract
	double getDy();

	public abstract
	double getDz();

	/**
	 * Properties field name.
	 */
	public static final String PROPERTIES = "properties";

	/**
	 * Field containing any properties added to this product.
	 */
	public final RomAggregation<Property> _properties = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PROPERTIES, new ReferenceValue<Property>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Same lazy pattern as getOperations: deriveProperties fills the aggregation before updateDone
	 * marks it current.
	 */
	public
	AugmentedList<Property> getProperties()
	{
		if ( _properties.needUpdate() )
		{
			deriveProperties();
			return _properties.updateDone();
		}

		return _properties;
	}

	/**
	 * Derive additional properties for this product.
	 */
	public
	void deriveProperties()
	{
		/* Implemented by subclasses. */
	}

	/**
	 * Notes field name.
	 */
	public static final String NOTES = "notes";

	/**
	 * Field containing additional notes.
	 */
	public final StringValue _notes = new StringValue( this, false, FieldValue.Protection.EDITABLE, NOTES );

	/**
	 * Until set explicitly, notes are derived and default to an empty string.
	 */
	public
	String getNotes()
	{
		return ( ( _notes.needUpdate() ) ? _notes.setDerived( deriveNotes() ) : _notes.get() );
	}

	public
	String deriveNotes()
	{
		return "";
	}

	public
	void setNotes( final String notes )
	{
		_notes.set( notes );
	}

	/**
	 * Visual environment field name.
	 */
	public static final String VISUAL_ENVIRONMENT = "visualEnvironment";

	/**
	 * Field containing name of visual environment to be used when visualizing
	 * this product.
	 */
	public final StringValue _visualEnvironment = new StringValue( this, false, FieldValue.Protection.EDITABLE, VISUAL_ENVIRONMENT );

	/**
	 * Until set explicitly, the visual environment is derived and defaults to an empty string.
	 */
	public
	String getVisualEnvironment()
	{
		return ( ( _visualEnvironment.needUpdate() ) ? _visualEnvironment.setDerived( deriveVisualEnvironment() ) : _visualEnvironment.get() );
	}

	public
	String deriveVisualEnvironment()
	{
		return "";
	}

	public
	void setVisualEnvironment( final String visualEnvironment )
	{
		_visualEnvironment.set( visualEnvironment );
	}


	/**
	 * Overrides only to delegate; the two-argument constructor calls this after all fields have
	 * been registered.
	 */
	@Override
	protected
	void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Resolves a field name through its getter, so derived values are computed on demand; unknown
	 * names fall through to the superclass.
	 */
	@Override
	public
	Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		switch( name )
		{
			case DESCRIPTION:
				return getDescription();

			case PRODUCT_LINE_NAME:
				return getProductLineName();

			case OPERATIONS:
				return getOperations();

			case COLLECTED:
				return isCollected();

			case PICKED:
				return isPicked();

			case ASSEMBLED:
				return isAssembled();

			case PACKAGED:
				return isPackaged();

			case "handling":
				return getHandling();

			case PROPERTIES:
				return getProperties();

			case NOTES:
				return getNotes();

			case VISUAL_ENVIRONMENT:
				return getVisualEnvironment();

			default:
				return super.getFieldValue( name );
		}
	}

	/**
	 * Going through the getters makes sure operations and properties are derived before their
	 * referenced objects are collected.
	 */
	@Override
	protected
	<T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getOperations() );
		getReferencedObjects( result, visited, filter, getProperties() );
	}

	/**
	 * The following enumeration defines the production methods that can be used
	 * for a product.
	 */
	public
	enum ProductionMethod
	{
		/**
		 * Product is produced in the default way.
		 */
		NORMAL,

		/**
		 * Product is produced outside the executing production plant.
		 */
		OUTSOURCE,

		/**
		 * Product itself is produced, but its components are ordered.
		 */
		DECOMPOSE,

		/**
		 * Product is added to the stock.
		 */
		STOCK,

		/**
		 * Product is superfluous.
		 */
		REMOVE;
	}

	/**
	 * Get production method for this product.
	 *
	 * @param   processed   Whether the product is being processed.
	 *
	 * @return  Production method to use.
	 */
	public
	ProductionMethod getProductionMethod( final boolean processed )
	{
		// The flag is ignored here; subclasses may choose another method.
		return ProductionMethod.NORMAL;
	}

	/**
	 * Find custom operation attached to this product.
	 *
	 * @param   operationCode  Code of operation to look for.
	 *
	 * @return  Custom operation with given code; <code>null</code> when not
	 *          found.
	 */
	public CustomOperation getCustomOperation( final String operationCode )
	{
		return getCustomOperation( getOperations(), operationCode );
	}

	/**
	 * Find custom operation in given list of operations.
	 *
	 * @param   operations      List of operations to check.
	 * @param   operationCode   Code of operation to look for.
	 *
	 * @return  Custom operation with given code; <code>null</code> when not
	 *          found.
	 */
	public CustomOperation getCustomOperation( final AugmentedList<Operation> operations, final String operationCode )
	{
		CustomOperation result = null;

		for ( final Operation operation : operations )
		{
			// Codes are resolved against this product, so the same operation can yield different
			// codes on different products. A null code from getCode would throw here.
			if ( ( operation instanceof CustomOperation ) && ( ( (CustomOperation)operation ).getCode( this ).equals( operationCode ) ) )
			{
				result = (CustomOperation)operation;
				break;
			}
		}

		return result;
	}

	/**
	 * Find property of operation attached to this product.
	 *
	 * @param   operationCode   Code of operation to look for.
	 * @param   propertyName    Name of property to retrieve.
	 *
	 * @return  Value of property; empty string when not found.
	 */
	public
	String getCustomOperationProperty( final String operationCode, final String propertyName )
	{
		// The static variant takes the product as the context used to compute operation codes.
		return getCustomOperationProperty( this, getOperations(), operationCode, propertyName );
	}

	/**
	 * Find property of operation.
	 *
	 * @param   product       Product with operations (used as context in code
	 *                        calculation).
	 * @param   operations    Operations to check.
	 * @param   operationCode Code of operation to look for.
	 * @param   propertyName  Name of property to retrieve.
	 *
	 * @return  Value of property; empty string when not found.
	 */
	public static
	String getCustomOperationProperty( final Product product, final AugmentedList<Operation> operations, final String operationCode, final String propertyName )
	{
		// The first matching operation with a non-empty value wins; matches with an empty value
		// are skipped, so "" means that no such value was found.
		String result = "";

		for ( final Operation operation : operations )
		{
			if ( ( operation instanceof CustomOperation ) && ( ( (CustomOperation)operation ).getCode( product ).equals( operationCode ) ) )
			{
				result = ( (CustomOperation)operation ).getProperty( propertyName );
				if ( !result.equals( "" ) )
				{
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Check if product is part of a parent product with the given type. In the
	 * {@link Product} base class, this is determined by checking the ancestors
	 * of the parent product, or the type properties of this product.
	 *
	 * @param   productType   Parent product type to look for.
	 *
	 * @return  <code>true</code> if this product is part of a parent product
	 *          with type <code>productType</code>.
	 */
	@Override
	public
	boolean partOf( final String productType )
	{
		// With is=false, the search starts at the parent, so the product's own type does not
		// count.
		return isOrPartOf( productType, false );
	}

	/**
	 * Check if product is of a given type, or a part of a parent product with
	 * the given type.
	 *
	 * @param   productType   Parent product type to look for.
	 *
	 * @return  <code>true</code> if this product is of <code>productType</code>
	 *          or part of a parent product with type <code>productType</code>.
	 */
	public
	boolean isOrPartOf( final String productType )
	{
		return isOrPartOf( productType, true );
	}

	/**
	 * Check if product is of a given type, or a part of a parent product with
	 * the given type. Besides the product ancestry, the type properties
	 * ("sourceType", "parentType", "parentParentType", ...) of this product
	 * are checked.
	 *
	 * @param   productType   Parent product type to look for.
	 * @param   is            Check if product is of a given type.
	 *
	 * @return  <code>true</code> if this product is of <code>productType</code>
	 *          or part of a parent product with type <code>productType</code>.
	 */
	public
	boolean isOrPartOf( final String productType, final boolean is )
	{
		// First the type hierarchy is searched; the type properties are consulted only if that
		// fails.
		boolean result = false;

		if ( is )
		{
			result = (getProduct( productType ) != null);
		}
		else
		{
			final Product parentProduct = getParentProduct();
			result = ( ( parentProduct != null ) && ( parentProduct.getProduct( productType ) != null) );
		}

		if ( !result )
		{
			// Depth 0 is "sourceType" and is read only when this product's own type counts; depth
			// 1 is "parentType", and so on.
			int depth = ( is ) ? 0 : 1;
			String propertyName = "";

			while ( true )
			{
				switch( depth )
				{
					case 0:
						propertyName = "sourceType";
						break;

					case 1:
						propertyName = "parentType";
						break;

					case 2:
						propertyName = "parentParentType";
						break;

					// The name grows with depth: depth 3 gives "parentParentParentType", depth 4
					// "parentParentParentParentType".
					default:
						propertyName = "parentParentParent";
						for ( int i = 3; i < depth; i++ )
						{
							propertyName += "Parent";
						}
						propertyName += "Type";
						break;

				}

				boolean found = false;
				for ( final Property property : getProperties() )
				{
					if ( property.getName().equals( propertyName) )
					{
						// Only the first property with this name is compared.
						result = productType.equals( property.getPropertyValue( this ) );
						found = true;
						break;
					}
				}
				// The search stops on a match or at the first depth with no such property, so a
				// gap in the chain ends the search.
				if ( result || !found )
				{
					break;
				}

				depth++;
			}
		}

		return result;
	}

	/**
	 * Get (this) product of given type. In effect the nearest ancestor product
	 * of the given type is returned.<br>
	 * <br>
	 * This getter must be used with caution, as ANY product of the given type
	 * in the ancestry line, will be returned.
	 *
	 * @param   productType   Parent product type to look for.
	 *
	 * @return  Product of type <code>productType</code>; <code>null</code> when
	 *          not found.
	 */
	public
	Product getProduct( final String productType )
	{
		// The search includes this product itself, so the nearest match may be this one.
		Product result = null;

		Product product = this;
		while ( product != null )
		{
			if ( product.getType().equals( productType ) )
			{
				result = product;
				break;
			}

			product = product.getParentProduct();
		}

		return result;
	}

	/**
	 * Get material with given code. By default, the request is delegated to
	 * the parent product; subtypes may look up the material themselves.
	 *
	 * @param   materialCode    Material code to look for.
	 *
	 * @return  Material; <code>null</code> when not found.
	 */
	public
	Material getMaterial( final String materialCode )
	{
		// Delegates up the tree; a root product that does not override this returns null.
		final Product parentProduct = getParentProduct();
		return ( ( parentProduct  == null ) ? null : parentProduct.getMaterial( materialCode ) );
	}

	/**
	 * Get all materials related to this product.
	 *
	 * @return  List of materials related to this product.
	 */
	public
	AugmentedList<Material> getMaterials()
	{
		final AugmentedList<Material> result = new AugmentedArrayList<>();
		getMaterials( result );
		return result;
	}

	/**
	 * Get materials related to this product by collecting the materials of
	 * the products visited from this product.
	 *
	 * @param   result    List to be filled with all materials.
	 */
	public
	void getMaterials( final AugmentedList<Material> result )
	{
		// Collects the products the visitor reaches and asks each for its materials. This product
		// is skipped to avoid calling itself again; subclasses that own materials override this
		// method.
		final AggregatingVisitor visitor = new AggregatingVisitor( _model, null, false, false );
		accept( visitor );

		for ( final Product product : visitor.getProducts() )
		{
			if ( product != this )
			{
				product.getMaterials( result );
			}
		}
	}

	/**
	 * Get edgeband material with given code. By default, the request is
	 * delegated to the parent product; subtypes may look up the material
	 * themselves.
	 *
	 * @param   materialCode  Code of material to search for.
	 *
	 * @return  Material found; <code>null</code> when not found.
	 */
	public
	EdgebandMaterial getEdgebandMaterial( final String materialCode )
	{
		final Product parentProduct = getParentProduct();
		return ( ( parentProduct  == null ) ? null : parentProduct.getEdgebandMaterial( materialCode ) );
	}

	/**
	 * Get list of operations generated for this product.
	 *
	 * @return  Generated operations.
	 */
	public
	AugmentedList<Operation> getGeneratedOperations()
	{
		final AugmentedList<Operation> operations = new AugmentedArrayList<>();
		generateOperations( operations );
		return operations;
	}

	/**
	 * Generate operations of this product whose condition holds for this
	 * product.
	 *
	 * @param   operations List of operations to be filled.
	 */
	public
	void generateOperations( final AugmentedList<Operation> operations )
	{
		// Only operations whose condition holds for this product are added, and they are appended
		// to the list passed in.
		for ( final Operation operation : getOperations() )
		{
			if ( operation.isCondition( this ) )
			{
				operations.add( operation );
			}
		}
	}

	/**
	 * Generate material requirements for this product.
	 *
	 * @param   materialRequirements  List of material requirements to be
	 *                                filled.
	 */
	public
	void generateMaterialRequirements( final AugmentedList<MaterialRequirement> materialRequirements )
	{
		/* Implemented by subtypes that consist of materials. */
	}

	/**
	 * Accept the given visitor and have its visit-method called with this
	 * instance as the object visited.
	 *
	 * @param visitor   Visitor to accept.
	 */
	public
	void accept( final Visitor visitor )
	{
		visitor.visitProduct( this );
	}

	/**
	 * Get common ancestor of two products.
	 *
	 * @param   other   Other product to consider.
	 *
	 * @return  Common ancestor of two products.
	 */
	public
	Product getCommonAncestor( final Product other )
	{
		// A null other or this product itself is returned as is. If other is an ancestor of this,
		// it is the answer; otherwise the search climbs from this until an ancestor of other is
		// found, giving null when the trees are unrelated.
		Product ancestor = other;
		if ( ( ancestor != null ) && ( ancestor != this ) )
		{
			if ( !ancestor.isAncestorOf( this ) )
			{
				ancestor = this;
				while ( ( ancestor != null ) && !ancestor.isAncestorOf( other ) )
				{
					ancestor = ancestor.getParentProduct();
				}
			}
		}

		return ancestor;
	}

	/**
	 * Get property with given name value.
	 *
	 * @param   name  Name of property to search for.
	 *
	 * @return  Property values found; empty string when not found.
	 */
	public
	String getProperty( final String name )
	{
		return getProperty( name, "" );
	}

	/**
	 * Get property with given name value.
	 *
	 * @param   name          Name of property to search for.
	 * @param   defaultValue  Default value, returned when property is not found.
	 *
	 * @return  Property values found; <code>defaultValue</code> when not found.
	 */
	public
	String getProperty( final String name, final String defaultValue )
	{
		// The first property with the given name wins.
		Property property = null;
		for ( final Property check : getProperties() )
		{
			if ( name.equals( check.getName() ) )
			{
				property = check;
				break;
			}
		}

		return ( ( property == null ) ? defaultValue : property.getPropertyValue( this ) );
	}

	/**
	 * Set property with given name value.
	 *
	 * Note that the value will be set on this object only.
	 *
	 * @param   name          Name of property to be set.
	 * @param   propertyValue Value of property to be set.
	 */
	public
	void setProperty( final String name, final int propertyValue )
	{
		// Stores the decimal text, so 42 is stored as "42".
		setProperty( name, "" + propertyValue );
	}

	/**
	 * Set property with given name value.
	 *
	 * Note that the value will be set on this object only.
	 *
	 * @param   name          Name of property to be set.
	 * @param   propertyValue Value of property to be set.
	 */
	public
	void setProperty( final String name, final boolean propertyValue )
	{
		setProperty( name, ( propertyValue ? "true" : "false" ) );
	}

	/**
	 * Set property with given name value.
	 *
	 * Note that the value will be set on this object only.
	 *
	 * @param   name          Name of property to be set.
	 * @param   propertyValue Value of property to be set.
	 */
	public
	void setProperty( final String name, final String propertyValue )
	{
		// Passing always=true means an empty value is stored rather than removing the property.
		setOptionalProperty( getProperties(), name, propertyValue, true );
	}

	/**
	 * Get or create property on product with given name and value.
	 *
	 * @param   properties   List of properties to filter and add to.
	 * @param   name         Name of property to add.
	 * @param   property     Value of property to add.
	 * @param   always       Always set value, also when <code>property</code>
	 *                       is empty; otherwise, an empty value removes the
	 *                       property.
	 *
	 * @return  If found or added, property with matching name and value.
	 */
	public
	Property setOptionalProperty( final AugmentedList<Property> properties, final String name, final String property, final boolean always )
	{
		Property result = null;

		for ( final Property candidateProperty : properties )
		{
			if ( name.equals( candidateProperty.getName() ) )
			{
				result = candidateProperty;
				// With always=false, an empty value removes the existing property instead of
				// setting it.
				if ( always || !property.equals( "" ) )
				{
					candidateProperty._propertyValue.set( property );
				}
				else
				{
					// Removing during the for-each loop is followed at once by break, so iteration
					// never continues after the list has changed.
					properties.remove( candidateProperty );
				}
				break;
			}
		}

		// A new property is created only for a non-empty value or when always is set; otherwise
		// null is returned.
		if ( ( result == null ) && ( always || !property.equals( "" ) ) )
		{
			result = new Property( _model, this );
			result._name.set( name );
			result._propertyValue.set( property );
			properties.add( result );
		}

		return result;
	}

	/**
	 * Check that this product has a product line.
	 *
	 * @throws  RomException    when product line cannot be found.
	 */
	public void check_productLine()
			throws RomException
	{
		if ( getProductLine() == null )
		{
			throw new RomException( this, 1, "noProductLine" );
		}
	}

	/**
	 * Check that this product has product settings.
	 *
	 * @throws  RomException    when product settings cannot be found.
	 */
	public
	void check_productSettings()
			throws RomException
	{
		if ( getProductSettings() == null )
		{
			throw new RomException( this, 1, "noProductSettings" );
		}
	}
}
