package com.zallavo.factory.rom;

import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * An abstract class for all possible resources.
 *
 */
public abstract class Resource
        extends RomObject
{
	/**
	 * Name for the special "machine" type that designates a manual operation.
	 */
	public static final String MACHINE_TYPE_NONE = "NONE";

	/**
	 * Name for the special "manual" type that designates a manual operation.
	 */
	public static final String MACHINE_TYPE_MANUAL = "MANUAL";

	/**
	 * Field name for "disabled".
	 */
	public static final String DISABLED = "disabled";

	/**
	 * The {@code boolean} value for {@link Resource#isDisabled() disabled}.
	 */
	public final BooleanValue _disabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, DISABLED );

	/**
	 * Indicate whether this resource is completely disabled or not.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "disabled"}.
	 *
	 * @return {@code disabled} property value.
	 */
	public boolean isDisabled()
	{
		// Every property getter follows this pattern: when the holder needs an update, the derive
		// method's result is stored as the derived value and returned; otherwise the stored value
		// is returned.
		return this._disabled.needUpdate() ? this._disabled.setDerived( deriveDisabled() ) : this._disabled.get();
	}

	/**
	 * This method derives the correct value for the {@link #isDisabled()}
	 * property in {@link #isDisabled()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isDisabled()} property value.
	 */
	public boolean deriveDisabled()
	{
		return false;
	}

	/**
	 * Change the {@link #isDisabled()} property value. @param disabled New
	 *
	 * @param disabled {@link #isDisabled()} property value.
	 */
	public void setDisabled( boolean disabled )
	{
		this._disabled.set( disabled );
	}

	/**
	 * The value for {@link Resource#getShape() shape}.
	 */
	public final ReferenceValue<Path3D> _shape = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, SHAPE );

	/**
	 * Field name for "shape".
	 */
	public static final String SHAPE = "shape";

	/**
	 * Get shape of resource on the production plan.
	 * <p>
	 * By default, this is {@code null}.
	 * <p>
	 * The relation name for this property is {@code "shape"}.
	 *
	 * @return {@code shape} property value.
	 */
	public Path3D getShape()
	{
		return this._shape.needUpdate() ? this._shape.setDerived( deriveShape() ) : this._shape.get();
	}

	/**
	 * This method derives the correct value for the {@link #getShape()}
	 * property in {@link #getShape()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code null}.
	 *
	 * @return Correct {@link #getShape()} property value.
	 */
	public Path3D deriveShape()
	{
		return null;
	}

	/**
	 * Change the {@link #getShape()} property value. @param shape New
	 *
	 * @param shape {@link #getShape()} property value.
	 */
	public void setShape( Path3D shape )
	{
		this._shape.set( shape );
	}

	/**
	 * The value for {@link Resource#getName() name}.
	 */
	public final StringValue _name = new StringValue( this, false, FieldValue.Protection.EDITABLE, NAME );

	/**
	 * Field name for "name".
	 */
	public static final String NAME = "name";

	/**
	 * Get resource name.
	 * <p>
	 * <b>Note:</b> If using a {@link ResourceFilter} then the name formed by
	 * that filter overrules this property.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "name"}.
	 *
	 * @return {@code name} property value.
	 */
	public String getName()
	{
		return this._name.needUpdate() ? this._name.setDerived( deriveName() ) : this._name.get();
	}

	/**
	 * This method derives the correct value for the {@link #getName()}
	 * property in {@link #getName()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getName()} property value.
	 */
	public String deriveName()
	{
		return "";
	}

	/**
	 * Change the {@link #getName()} property value. @param name New
	 *
	 * @param name {@link #getName()} property value.
	 */
	public void setName( String name )
	{
		this._name.set( name );
	}

	/**
	 * Field name for "resourceSubtype".
	 */
	public static final String RESOURCE_SUBTYPE = "resourceSubtype";

	/**
	 * Get additional information on the resource subtype<br>
	 * <small>(mapped to {@value RESOURCE_SUBTYPE})</small>
	 *
	 * @return String with the resource subtype.
	 */
	public abstract String getResourceSubtype();

	/**
	 * The value for {@link Resource#getShortName() shortName}.
	 */
	public final StringValue _shortName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SHORT_NAME );

	/**
	 * Field name for "shortName".
	 */
	public static final String SHORT_NAME = "shortName";

	/**
	 * Get an optional short name for this resource.
	 * <p>
	 * <b>Note:</b> If using a {@link ResourceFilter} then the name formed by
	 * that filter overrules this property.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "shortName"}.
	 *
	 * @return {@code shortName} property value.
	 */
	public String getShortName()
	{
		return this._shortName.needUpdate() ? this._shortName.setDerived( deriveShortName() ) : this._shortName.get();
	}

	/**
	 * This method derives the correct value for the {@link #getShortName()}
	 * property in {@link #getShortName()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getShortName()} property value.
	 */
	public String deriveShortName()
	{
		return "";
	}

	/**
	 * Change the {@link #getShortName()} property value. @param shortName New
	 *
	 * @param shortName {@link #getShortName()} property value.
	 */
	public void setShortName( String shortName )
	{
		this._shortName.set( shortName );
	}

	/**
	 * The value for {@link Resource#getExternalReference() externalReference}.
	 */
	public final StringValue _externalReference = new StringValue( this, false, FieldValue.Protection.EDITABLE, EXTERNAL_REFERENCE );

	/**
	 * Field name for "externalReference".
	 */
	public static final String EXTERNAL_REFERENCE = "externalReference";

	/**
	 * Get reference for external usage.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "externalReference"}.
	 *
	 * @return {@code externalReference} property value.
	 */
	public String getExternalReference()
	{
		return this._externalReference.needUpdate() ? this._externalReference.setDerived( deriveExternalReference() ) : this._externalReference.get();
	}

	/**
	 * This method derives the correct value for the {@link #getExternalReference()}
	 * property in {@link #getExternalReference()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getExternalReference()} property value.
	 */
	public String deriveExternalReference()
	{
		return "";
	}

	/**
	 * Change the {@link #getExternalReference()} property value. @param externalReference New
	 *
	 * @param externalReference {@link #getExternalReference()} property value.
	 */
	public void setExternalReference( String externalReference )
	{
		this._externalReference.set( externalReference );
	}

	/**
	 * The value for {@link Resource#getLabel() label}.
	 */
	public final StringValue _label = new StringValue( this, false, FieldValue.Protection.EDITABLE, LABEL );

	/**
	 * Field name for "label".
	 */
	public static final String LABEL = "label";

	/**
	 * <p>
	 * By default, if {@link #getDescription()} is empty, this is {@link #getName()}.
	 * <p>
	 * The relation name for this property is {@code "label"}.
	 *
	 * @return {@code label} property value.
	 */
	public String getLabel()
	{
		return this._label.needUpdate() ? this._label.setDerived( deriveLabel() ) : this._label.get();
	}

	/**
	 * This method derives the correct value for the {@link #getLabel()}
	 * property in {@link #getLabel()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, if {@link #getDescription()} is empty, this method returns {@link #getName()}.
	 *
	 * @return Correct {@link #getLabel()} property value.
	 */
	public String deriveLabel()
	{
		String          label;
		// Only an empty description falls back to the name; a description of only whitespace is
		// used as the label. A null description would throw here.
		return (!(label = getDescription()).isEmpty() ?
		        label :
		        getName());
	}

	/**
	 * Change the {@link #getLabel()} property value. @param label New
	 *
	 * @param label {@link #getLabel()} property value.
	 */
	public void setLabel( String label )
	{
		this._label.set( label );
	}

	/**
	 * The value for {@link Resource#getDescription() description}.
	 */
	public final StringValue _description = new StringValue( this, false, FieldValue.Protection.EDITABLE, DESCRIPTION );

	/**
	 * Field name for "description".
	 */
	public static final String DESCRIPTION = "description";

	/**
	 * Get additional description of the resource.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "description"}.
	 *
	 * @return {@code description} property value.
	 */
	public String getDescription()
	{
		return this._description.needUpdate() ? this._description.setDerived( deriveDescription() ) : this._description.get();
	}

	/**
	 * This method derives the correct value for the {@link #getDescription()}
	 * property in {@link #getDescription()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getDescription()} property value.
	 */
	public String deriveDescription()
	{
		return "";
	}

	/**
	 * Change the {@link #getDescription()} property value. @param description New
	 *
	 * @param description {@link #getDescription()} property value.
	 */
	public void setDescription( String description )
	{
		this._description.set( description );
	}

	/**
	 * The value for {@link Resource#getLocation() location}.
	 */
	public final StringValue _location = new StringValue( this, false, FieldValue.Protection.EDITABLE, LOCATION );

	/**
	 * Field name for "location".
	 */
	public static final String LOCATION = "location";

	/**
	 * Physical resource location.
	 * <p>
	 * <b>Note:</b> If using a {@link ResourceFilter} then the location formed by
	 * that filter overrules this property.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "location"}.
	 *
	 * @return {@code location} property value.
	 */
	public String getLocation()
	{
		return this._location.needUpdate() ? this._location.setDerived( deriveLocation() ) : this._location.get();
	}

	/**
	 * This method derives the correct value for the {@link #getLocation()}
	 * property in {@link #getLocation()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getLocation()} property value.
	 */
	public String deriveLocation()
	{
		return "";
	}

	/**
	 * Change the {@link #getLocation()} property value. @param location New
	 *
	 * @param location {@link #getLocation()} property value.
	 */
	public void setLocation( String location )
	{
		this._location.set( location );
	}

	/**
	 * Field name for "productTransformed".
	 */
	public static final String PRODUCT_TRANSFORMED = "productTransformed";

	/**
	 * If {@code true} the resource should transform the product (and possibly its materials) otherwise
	 * it is treated solely as a processor performing an operation without transforming the product itself.
	 * Further more, a product transforming resource may output multiple products as well (performing a job on multiple materials
	 * generation multiple products as a result of this job).
	 * <p>
	 * The implementing classes are responsible for implementing these different approaches to job generation.
	 * <p>
	 * E.g.: Casting or machining materials.
	 * <p>
	 * By default this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "productTransformed"}.
	 *
	 * @return {@code productTransformed} property value.
	 */
	public boolean isProductTransformed()
	{
		// The holder is DERIVED, and this class has no setter, so subclasses change the value only
		// by overriding deriveProductTransformed.
		return this._productTransformed.needUpdate() ? this._productTransformed.setDerived( deriveProductTransformed() ) : this._productTransformed.get();
	}

	/**
	 * The value for {@link Resource#isProductTransformed() productTransformed}.
	 */
	public final BooleanValue _productTransformed = new BooleanValue( this, false, FieldValue.Protection.DERIVED, PRODUCT_TRANSFORMED );

	/**
	 * This method derives the correct value for the {@link #isProductTransformed()}
	 * property in {@link #isProductTransformed()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isProductTransformed()} property value.
	 */
	public boolean deriveProductTransformed()
	{
		return true;
	}

	/**
	 * Field name for "requireStockLocation".
	 */
	public static final String REQUIRE_STOCK_LOCATION = "requireStockLocation";

	/**
	 * If {@code true} a stock location must be set while creating this ResourceType.
	 * <p>
	 * By default this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "requireStockLocation"}.
	 *
	 * @return {@code requireStockLocation} property value.
	 */
	public boolean isRequireStockLocation()
	{
		return this._requireStockLocation.needUpdate() ? this._requireStockLocation.setDerived( deriveRequireStockLocation() ) : this._requireStockLocation.get();
	}

	/**
	 * The value for {@link Resource#isRequireStockLocation() requireStockLocation}.
	 */
	public final BooleanValue _requireStockLocation = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, REQUIRE_STOCK_LOCATION );

	/**
	 * This method derives the correct value for the {@link #isRequireStockLocation()}
	 * property in {@link #isRequireStockLocation()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isRequireStockLocation()} property value.
	 */
	public boolean deriveRequireStockLocation()
	{
		return false;
	}

	/**
	 * Change the {@link #isRequireStockLocation()} property value. @param requireStockLocation New
	 *
	 * @param requireStockLocation {@link #isRequireStockLocation()} property value.
	 */
	public void setRequireStockLocation( boolean requireStockLocation )
	{
		this._requireStockLocation.set( requireStockLocation );
	}

	/**
	 * Field name for "customOperationCodes".
	 */
	public static final String CUSTOM_OPERATION_CODES = "customOperationCodes";

	/**
	 * A list of code the custom operations are associated with.
	 * When a CustomOperation instance has any of these codes, it is explicitly linked to this ResourceType.
	 *
	 * @return {@code  List<String> } list aggregation.
	 */
	public AugmentedList<String> getCustomOperationCodes()
	{
		// When current, the aggregation itself is returned, so callers share and may modify the
		// live list.
		if ( !this._customOperationCodes.needUpdate() )
		{
			return this._customOperationCodes;
		}
		// The derive method has to fill the aggregation in place because it returns nothing;
		// updateDone then marks the list as current.
		deriveCustomOperationCodes();
		return this._customOperationCodes.updateDone();
	}

	/**
	 * The value for {@link Resource#getCustomOperationCodes() customOperationCodes}.
	 */
	public final RomAggregation<String> _customOperationCodes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, CUSTOM_OPERATION_CODES, new StringValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * This method derives the correct value for the {@link #getCustomOperationCodes()}
	 * property in {@link #getCustomOperationCodes()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this does nothing.
	 */
	public void deriveCustomOperationCodes()
	{
	}

	/**
	 * Field name for "customOperationSettings".
	 */
	public static final String CUSTOM_OPERATION_SETTINGS = "customOperationSettings";

	/**
	 * Settings for custom operations linked to this resource.
	 *
	 * @return {@code  CustomOperationSettings } reference value.
	 */
	public CustomOperationSettings getCustomOperationSettings()
	{
		// The holder is DERIVED, and this class has no setter, so the value comes only from
		// derivation.
		return this._customOperationSettings.needUpdate() ? this._customOperationSettings.setDerived( deriveCustomOperationSettings() ) : this._customOperationSettings.get();
	}

	/**
	 * The value for {@link Resource#getCustomOperationSettings() customOperationSettings}.
	 */
	public final ReferenceValue<CustomOperationSettings> _customOperationSettings = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, CUSTOM_OPERATION_SETTINGS );

	/**
	 * This method derives the correct value for the {@link #getCustomOperationSettings()}
	 * property in {@link #getCustomOperationSettings()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns existing or instantiated if non-existent {@link CustomOperationSettings}.
	 *
	 * @return Correct {@link #getCustomOperationSettings()} property value.
	 */
	public CustomOperationSettings deriveCustomOperationSettings()
	{
		CustomOperationSettings customOperationSettings;
		// Reuses the stored settings so that repeated derivation does not replace an existing
		// object; the model and this resource are passed only when a new one has to be created.
		return ((customOperationSettings = this._customOperationSettings.get()) != null ?
		        customOperationSettings :
		        new CustomOperationSettings( this._model, this ));
	}

	/**
	 * Field name for "productFilter".
	 */
	public static final String PRODUCT_FILTER = "productFilter";

	/**
	 * Indicates that a Resource can handle *any* product.
	 * Implementing classes can handle/build the filtering if they so desire during a product
	 * type transformation/job generation.
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "productFilter"}.
	 *
	 * @return {@code productFilter} property value.
	 */
	public boolean isProductFilter( Product product )
	{
		// An evaluated value takes precedence and is computed for the given product, even a null
		// one, each time.
		if ( this._productFilter. isEvaluated() )
		{
			return this._productFilter.evaluate( product );
		}
		else if ( !this._productFilter.isExplicit() && (product != null || this._productFilter.needUpdate()) )
		{
			// The product-specific result is stored as the derived value, so a later call with a
			// null product may return the value derived for the last product passed.
			return this._productFilter.setDerived( deriveProductFilter( product ) );
		}
		else
		{
			// An explicitly set value applies to every product, and the product argument is
			// ignored.
			return this._productFilter.get();
		}
	}

	/**
	 * The value for {@link Resource#isProductFilter(Product) productFilter}.
	 */
	public final BooleanValue _productFilter = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, PRODUCT_FILTER );

	/**
	 * This method derives the correct value for the {@link #isProductFilter(Product)}
	 * property in {@link #isProductFilter(Product)} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isProductFilter(Product)} property value.
	 */
	public boolean deriveProductFilter( Product product )
	{
		return true;
	}

	/**
	 * Change the {@link #isProductFilter(Product)} property value. @param productFilter New
	 *
	 * @param productFilter {@link #isProductFilter(Product)} property value.
	 */
	public void setProductFilter( boolean productFilter )
	{
		this._productFilter.set( productFilter );
	}

	/**
	 * Field name for "operationFilter".
	 */
	public static final String OPERATION_FILTER = "operationFilter";

	/**
	 * Indicates that a Resource can generate *any* operation.
	 * Implementing classes can handle/build the filtering if they so desire during a product
	 * type transformation/job generation.
	 * Note. This only filters the explicitly built operations!
	 * E.g. Operations, that are to be generated for a Resource by default, will NOT fall under this filter!
	 * In this case implementing classes should handle the filtering in the implementing property declaration.
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "operationFilter"}.
	 *
	 * @return {@code operationFilter} property value.
	 */
	public boolean isOperationFilter( Operation operation )
	{
		// Follows the same order as isProductFilter: evaluated first, then derived for a non-null
		// operation, then the stored value.
		if ( this._operationFilter. isEvaluated() )
		{
			return this._operationFilter.evaluate( operation );
		}
		else if ( !this._operationFilter.isExplicit() && (operation != null || this._operationFilter.needUpdate()) )
		{
			return this._operationFilter.setDerived( deriveOperationFilter( operation ) );
		}
		else
		{
			return this._operationFilter.get();
		}
	}

	/**
	 * The value for {@link Resource#isOperationFilter(Operation) operationFilter}.
	 */
	public final BooleanValue _operationFilter = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, OPERATION_FILTER );

	/**
	 * This method derives the correct value for the {@link #isOperationFilter(Operation)}
	 * property in {@link #isOperationFilter(Operation)} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isOperationFilter(Operation)} property value.
	 */
	public boolean deriveOperationFilter( Operation operation )
	{
		return true;
	}

	/**
	 * Change the {@link #isOperationFilter(Operation)} property value. @param operationFilter New
	 *
	 * @param operationFilter {@link #isOperationFilter(Operation)} property value.
	 */
	public void setOperationFilter( boolean operationFilter )
	{
		this._operationFilter.set( operationFilter );
	}

	/**
	 * Field name for "operationInclusionFilter".
	 */
	public static final String OPERATION_INCLUSION_FILTER = "operationInclusionFilter";

	/**
	 * Setting this to {@code true} makes this resource support the operation
	 * regardless of custom operation codes and the operation filter.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "operationInclusionFilter"}.
	 *
	 * @return {@code operationInclusionFilter} property value.
	 */
	public boolean isOperationInclusionFilter( Operation operation )
	{
		// Same evaluation order as isOperationFilter; supportsOperation checks this last, and it
		// overrides both the custom-code and filter checks.
		if ( this._operationInclusionFilter. isEvaluated() )
		{
			return this._operationInclusionFilter.evaluate( operation );
		}
		else if ( !this._operationInclusionFilter.isExplicit() && (operation != null || this._operationInclusionFilter.needUpdate()) )
		{
			return this._operationInclusionFilter.setDerived( deriveOperationInclusionFilter( operation ) );
		}
		else
		{
			return this._operationInclusionFilter.get();
		}
	}

	/**
	 * The value for {@link Resource#isOperationInclusionFilter(Operation) operationInclusionFilter}.
	 */
	public final BooleanValue _operationInclusionFilter = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, OPERATION_INCLUSION_FILTER );

	/**
	 * This method derives the correct value for the {@link #isOperationInclusionFilter(Operation)}
	 * property in {@link #isOperationInclusionFilter(Operation)} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isOperationInclusionFilter(Operation)} property value.
	 */
	public boolean deriveOperationInclusionFilter( Operation operation )
	{
		return false;
	}

	/**
	 * Change the {@link #isOperationInclusionFilter(Operation)} property value. @param operationInclusionFilter New
	 *
	 * @param operationInclusionFilter {@link #isOperationInclusionFilter(Operation)} property value.
	 */
	public void setOperationInclusionFilter( boolean operationInclusionFilter )
	{
		this._operationInclusionFilter.set( operationInclusionFilter );
	}

	/**
	 * The value for {@link Resource#isSupportsAllOperations() supportsAllOperations}.
	 */
	public final BooleanValue _supportsAllOperations = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SUPPORTS_ALL_OPERATIONS );

	/**
	 * Field name for "supportsAllOperations".
	 */
	public static final String SUPPORTS_ALL_OPERATIONS = "supportsAllOperations";

	/**
	 * Indicates that a Resource can generate an operation of *any* type.
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "supportsAllOperations"}.
	 *
	 * @return {@code supportsAllOperations} property value.
	 */
	public boolean isSupportsAllOperations()
	{
		// The holder is DERIVED with no setter, so only overriding deriveSupportsAllOperations
		// changes it. The support checks in this class do not consult it.
		return this._supportsAllOperations.needUpdate() ? this._supportsAllOperations.setDerived( deriveSupportsAllOperations() ) : this._supportsAllOperations.get();
	}

	/**
	 * This method derives the correct value for the {@link #isSupportsAllOperations()}
	 * property in {@link #isSupportsAllOperations()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isSupportsAllOperations()} property value.
	 */
	public boolean deriveSupportsAllOperations()
	{
		return false;
	}

	/**
	 * The value for {@link Resource#getTraceability() traceability}.
	 */
	public final EnumValue<Traceability> _traceability = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, TRACEABILITY, Traceability.class );

	/**
	 * Field name for "traceability".
	 */
	public static final String TRACEABILITY = "traceability";

	/**
	 * Indicates if and how traceability data can be generated
	 * when a support item is produced on this resource type.
	 * <p>
	 * By default, this is {@code NONE}.
	 * <p>
	 * See {@link Traceability} for the possible values.
	 * <p>
	 * The relation name for this property is {@code "traceability"}.
	 *
	 * @return {@code traceability} property value.
	 */
	public Traceability getTraceability()
	{
		return this._traceability.needUpdate() ? this._traceability.setDerived( deriveTraceability() ) : this._traceability.get();
	}

	/**
	 * This method derives the correct value for the {@link #getTraceability()}
	 * property in {@link #getTraceability()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code NONE}.
	 *
	 * @return Correct {@link #getTraceability()} property value.
	 */
	public Traceability deriveTraceability()
	{
		return Traceability.NONE;
	}

	/**
	 * Change the {@link #getTraceability()} property value. @param traceability New
	 *
	 * @param traceability {@link #getTraceability()} property value.
	 */
	public void setTraceability( Traceability traceability )
	{
		this._traceability.set( traceability );
	}

	/**
	 * Indicates if and how traceability data can be generated
	 * when a resource type is used for a batch job/support item.
	 */
	public enum Traceability
	{
		/**
		 * If the traceability is disabled, then no traceable objects are created by this resource type.
		 */
		NONE,

		/**
		 * This option indicates that traceable objects are created automatically when batch jobs/support items are produced on this resource type.
		 */
		AUTOMATED,

		/**
		 * This option indicates that traceable objects must be entered manually when batch jobs/support items are produced on this resource type.
		 */
		MANUAL
	}

	/**
	 * The value for {@link Resource#getMachineAddress() machineAddress}.
	 */
	public final StringValue _machineAddress = new StringValue( this, false, FieldValue.Protection.EDITABLE, MACHINE_ADDRESS );

	/**
	 * Field name for "machineAddress".
	 */
	public static final String MACHINE_ADDRESS = "machineAddress";

	/**
	 * In the case when the resource is a machine, the address for this machine.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "machineAddress"}.
	 *
	 * @return {@code machineAddress} property value.
	 */
	public String getMachineAddress()
	{
		return this._machineAddress.needUpdate() ? this._machineAddress.setDerived( deriveMachineAddress() ) : this._machineAddress.get();
	}

	/**
	 * This method derives the correct value for the {@link #getMachineAddress()}
	 * property in {@link #getMachineAddress()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getMachineAddress()} property value.
	 */
	public String deriveMachineAddress()
	{
		return "";
	}

	/**
	 * Change the {@link #getMachineAddress()} property value. @param machineAddress New
	 *
	 * @param machineAddress {@link #getMachineAddress()} property value.
	 */
	public void setMachineAddress( String machineAddress )
	{
		this._machineAddress.set( machineAddress );
	}

	/**
	 * The value for {@link Resource#getJsaAddress() jsaAddress}.
	 */
	public final StringValue _jsaAddress = new StringValue( this, false, FieldValue.Protection.EDITABLE, JSA_ADDRESS );

	/**
	 * Field name for "jsaAddress".
	 */
	public static final String JSA_ADDRESS = "jsaAddress";

	/**
	 * In the case when the resource is a job send to file unit, the address for this JSA.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "jsaAddress"}.
	 *
	 * @return {@code jsaAddress} property value.
	 */
	public String getJsaAddress()
	{
		return this._jsaAddress.needUpdate() ? this._jsaAddress.setDerived( deriveJsaAddress() ) : this._jsaAddress.get();
	}

	/**
	 * This method derives the correct value for the {@link #getJsaAddress()}
	 * property in {@link #getJsaAddress()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getJsaAddress()} property value.
	 */
	public String deriveJsaAddress()
	{
		return "";
	}

	/**
	 * Change the {@link #getJsaAddress()} property value. @param jsaAddress New
	 *
	 * @param jsaAddress {@link #getJsaAddress()} property value.
	 */
	public void setJsaAddress( String jsaAddress )
	{
		this._jsaAddress.set( jsaAddress );
	}

	/**
	 * The value for {@link Resource#getRegularPrinterName() regularPrinterName}.
	 */
	public final StringValue _regularPrinterName = new StringValue( this, false, FieldValue.Protection.EDITABLE, REGULAR_PRINTER_NAME );

	/**
	 * Field name for "regularPrinterName".
	 */
	public static final String REGULAR_PRINTER_NAME = "regularPrinterName";

	/**
	 * The printer name (usually system name) used as printer for regular print jobs, such as pick
	 * lists, tag reports and label reports (except {@link #getLabelPrinterName()}).
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "regularPrinterName"}.
	 *
	 * @return {@code regularPrinterName} property value.
	 */
	public String getRegularPrinterName()
	{
		return this._regularPrinterName.needUpdate() ? this._regularPrinterName.setDerived( deriveRegularPrinterName() ) : this._regularPrinterName.get();
	}

	/**
	 * This method derives the correct value for the {@link #getRegularPrinterName()}
	 * property in {@link #getRegularPrinterName()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getRegularPrinterName()} property value.
	 */
	public String deriveRegularPrinterName()
	{
		return "";
	}

	/**
	 * Change the {@link #getRegularPrinterName()} property value. @param regularPrinterName New
	 *
	 * @param regularPrinterName {@link #getRegularPrinterName()} property value.
	 */
	public void setRegularPrinterName( String regularPrinterName )
	{
		this._regularPrinterName.set( regularPrinterName );
	}

	/**
	 * The value for {@link Resource#getLabelPrinterName() labelPrinterName}.
	 */
	public final StringValue _labelPrinterName = new StringValue( this, false, FieldValue.Protection.EDITABLE, LABEL_PRINTER_NAME );

	/**
	 * Field name for "labelPrinterName".
	 */
	public static final String LABEL_PRINTER_NAME = "labelPrinterName";

	/**
	 * The printer name (usually system name) used as printer for printing labels.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "labelPrinterName"}.
	 *
	 * @return {@code labelPrinterName} property value.
	 */
	public String getLabelPrinterName()
	{
		return this._labelPrinterName.needUpdate() ? this._labelPrinterName.setDerived( deriveLabelPrinterName() ) : this._labelPrinterName.get();
	}

	/**
	 * This method derives the correct value for the {@link #getLabelPrinterName()}
	 * property in {@link #getLabelPrinterName()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getLabelPrinterName()} property value.
	 */
	public String deriveLabelPrinterName()
	{
		return "";
	}

	/**
	 * Change the {@link #getLabelPrinterName()} property value. @param labelPrinterName New
	 *
	 * @param labelPrinterName {@link #getLabelPrinterName()} property value.
	 */
	public void setLabelPrinterName( String labelPrinterName )
	{
		this._labelPrinterName.set( labelPrinterName );
	}

	/**
	 * The value for {@link Resource#getProductionItemLabelTemplate() productionItemLabelTemplate}.
	 */
	public final StringValue _productionItemLabelTemplate = new StringValue( this, false, FieldValue.Protection.EDITABLE, PRODUCTION_ITEM_LABEL_TEMPLATE );

	/**
	 * Field name for "productionItemLabelTemplate".
	 */
	public static final String PRODUCTION_ITEM_LABEL_TEMPLATE = "productionItemLabelTemplate";

	/**
	 * Name of template used to print production item labels.
	 * <p>
	 * The label (or group of labels in the case of store batches) is automatically
	 * printed when completing a job provided that this template is known.
	 * <p>
	 * By default, this is the empty string.
	 * <p>
	 * The relation name for this property is {@code "productionItemLabelTemplate"}.
	 *
	 * @return {@code productionItemLabelTemplate} property value.
	 */
	public String getProductionItemLabelTemplate()
	{
		return this._productionItemLabelTemplate.needUpdate() ? this._productionItemLabelTemplate.setDerived( deriveProductionItemLabelTemplate() ) : this._productionItemLabelTemplate.get();
	}

	/**
	 * This method derives the correct value for the {@link #getProductionItemLabelTemplate()}
	 * property in {@link #getProductionItemLabelTemplate()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns the empty string.
	 *
	 * @return Correct {@link #getProductionItemLabelTemplate()} property value.
	 */
	public String deriveProductionItemLabelTemplate()
	{
		return "";
	}

	/**
	 * Change the {@link #getProductionItemLabelTemplate()} property value. @param productionItemLabelTemplate New
	 *
	 * @param productionItemLabelTemplate {@link #getProductionItemLabelTemplate()} property value.
	 */
	public void setProductionItemLabelTemplate( String productionItemLabelTemplate )
	{
		this._productionItemLabelTemplate.set( productionItemLabelTemplate );
	}

	/**
	 * The value for {@link Resource#isControlledByFactoryController() controlledByFactoryController}.
	 */
	public final BooleanValue _controlledByFactoryController = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, CONTROLLED_BY_FACTORY_CONTROLLER );

	/**
	 * Field name for "controlledByFactoryController".
	 */
	public static final String CONTROLLED_BY_FACTORY_CONTROLLER = "controlledByFactoryController";

	/**
	 * Indicates whether this resource is controlled by the factory controller.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "controlledByFactoryController"}.
	 *
	 * @return {@code controlledByFactoryController} property value.
	 */
	public boolean isControlledByFactoryController()
	{
		return this._controlledByFactoryController.needUpdate() ? this._controlledByFactoryController.setDerived( deriveControlledByFactoryController() ) : this._controlledByFactoryController.get();
	}

	/**
	 * This method derives the correct value for the {@link #isControlledByFactoryController()}
	 * property in {@link #isControlledByFactoryController()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isControlledByFactoryController()} property value.
	 */
	public boolean deriveControlledByFactoryController()
	{
		return false;
	}

	/**
	 * Change the {@link #isControlledByFactoryController()} property value. @param controlledByFactoryController New
	 *
	 * @param controlledByFactoryController {@link #isControlledByFactoryController()} property value.
	 */
	public void setControlledByFactoryController( boolean controlledByFactoryController )
	{
		this._controlledByFactoryController.set( controlledByFactoryController );
	}

	/**
	 * The value for {@link Resource#isVisibleInProductionSpecifications() visibleInProductionSpecifications}.
	 */
	public final BooleanValue _visibleInProductionSpecifications = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, VISIBLE_IN_PRODUCTION_SPECIFICATIONS );

	/**
	 * Field name for "visibleInProductionSpecifications".
	 */
	public static final String VISIBLE_IN_PRODUCTION_SPECIFICATIONS = "visibleInProductionSpecifications";

	/**
	 * When false, indicates that the Resource should not be included
	 * when building production specifications.
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "visibleInProductionSpecifications"}.
	 *
	 * @return {@code visibleInProductionSpecifications} property value.
	 */
	public boolean isVisibleInProductionSpecifications()
	{
		return this._visibleInProductionSpecifications.needUpdate() ? this._visibleInProductionSpecifications.setDerived( deriveVisibleInProductionSpecifications() ) : this._visibleInProductionSpecifications.get();
	}

	/**
	 * This method derives the correct value for the {@link #isVisibleInProductionSpecifications()}
	 * property in {@link #isVisibleInProductionSpecifications()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isVisibleInProductionSpecifications()} property value.
	 */
	public boolean deriveVisibleInProductionSpecifications()
	{
		return true;
	}

	/**
	 * Change the {@link #isVisibleInProductionSpecifications()} property value. @param visibleInProductionSpecifications New
	 *
	 * @param visibleInProductionSpecifications {@link #isVisibleInProductionSpecifications()} property value.
	 */
	public void setVisibleInProductionSpecifications( boolean visibleInProductionSpecifications )
	{
		this._visibleInProductionSpecifications.set( visibleInProductionSpecifications );
	}

	/**
	 * The value for {@link Resource#isOperationsListEnabled() operationsListEnabled}.
	 */
	public final BooleanValue _operationsListEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, OPERATIONS_LIST_ENABLED );

	/**
	 * Field name for "operationsListEnabled".
	 */
	public static final String OPERATIONS_LIST_ENABLED = "operationsListEnabled";

	/**
	 * Determines whether there is a section in the production result items forms
	 * showing the operations (including duration and comments).
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "operationsListEnabled"}.
	 *
	 * @return {@code operationsListEnabled} property value.
	 */
	public boolean isOperationsListEnabled()
	{
		return this._operationsListEnabled.needUpdate() ? this._operationsListEnabled.setDerived( deriveOperationsListEnabled() ) : this._operationsListEnabled.get();
	}

	/**
	 * This method derives the correct value for the {@link #isOperationsListEnabled()}
	 * property in {@link #isOperationsListEnabled()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isOperationsListEnabled()} property value.
	 */
	public boolean deriveOperationsListEnabled()
	{
		return true;
	}

	/**
	 * Change the {@link #isOperationsListEnabled()} property value. @param operationsListEnabled New
	 *
	 * @param operationsListEnabled {@link #isOperationsListEnabled()} property value.
	 */
	public void setOperationsListEnabled( boolean operationsListEnabled )
	{
		this._operationsListEnabled.set( operationsListEnabled );
	}

	/**
	 * The value for {@link Resource#isArticleRequirementsListEnabled() articleRequirementsListEnabled}.
	 */
	public final BooleanValue _articleRequirementsListEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, ARTICLE_REQUIREMENTS_LIST_ENABLED );

	/**
	 * Field name for "articleRequirementsListEnabled".
	 */
	public static final String ARTICLE_REQUIREMENTS_LIST_ENABLED = "articleRequirementsListEnabled";

	/**
	 * Determines whether there is a section in the production result items forms
	 * showing the article requirements.
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "articleRequirementsListEnabled"}.
	 *
	 * @return {@code articleRequirementsListEnabled} property value.
	 */
	public boolean isArticleRequirementsListEnabled()
	{
		return this._articleRequirementsListEnabled.needUpdate() ? this._articleRequirementsListEnabled.setDerived( deriveArticleRequirementsListEnabled() ) : this._articleRequirementsListEnabled.get();
	}

	/**
	 * This method derives the correct value for the {@link #isArticleRequirementsListEnabled()}
	 * property in {@link #isArticleRequirementsListEnabled()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isArticleRequirementsListEnabled()} property value.
	 */
	public boolean deriveArticleRequirementsListEnabled()
	{
		return true;
	}

	/**
	 * Change the {@link #isArticleRequirementsListEnabled()} property value. @param articleRequirementsListEnabled New
	 *
	 * @param articleRequirementsListEnabled {@link #isArticleRequirementsListEnabled()} property value.
	 */
	public void setArticleRequirementsListEnabled( boolean articleRequirementsListEnabled )
	{
		this._articleRequirementsListEnabled.set( articleRequirementsListEnabled );
	}

	/**
	 * The value for {@link Resource#isAggregateArticleRequirements() aggregateArticleRequirements}.
	 */
	public final BooleanValue _aggregateArticleRequirements = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, AGGREGATE_ARTICLE_REQUIREMENTS );

	/**
	 * Field name for "aggregateArticleRequirements".
	 */
	public static final String AGGREGATE_ARTICLE_REQUIREMENTS = "aggregateArticleRequirements";

	/**
	 * Default implementation returns {@code true}.
	 * <p>
	 * By default, this is {@code true}.
	 * <p>
	 * The relation name for this property is {@code "aggregateArticleRequirements"}.
	 *
	 * @return {@code aggregateArticleRequirements} property value.
	 */
	public boolean isAggregateArticleRequirements()
	{
		return this._aggregateArticleRequirements.needUpdate() ? this._aggregateArticleRequirements.setDerived( deriveAggregateArticleRequirements() ) : this._aggregateArticleRequirements.get();
	}

	/**
	 * This method derives the correct value for the {@link #isAggregateArticleRequirements()}
	 * property in {@link #isAggregateArticleRequirements()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code true}.
	 *
	 * @return Correct {@link #isAggregateArticleRequirements()} property value.
	 */
	public boolean deriveAggregateArticleRequirements()
	{
		return true;
	}

	/**
	 * Change the {@link #isAggregateArticleRequirements()} property value. @param aggregateArticleRequirements New
	 *
	 * @param aggregateArticleRequirements {@link #isAggregateArticleRequirements()} property value.
	 */
	public void setAggregateArticleRequirements( boolean aggregateArticleRequirements )
	{
		this._aggregateArticleRequirements.set( aggregateArticleRequirements );
	}

	/**
	 * The value for {@link Resource#isIgnoreArticleProperties() ignoreArticleProperties}.
	 */
	public final BooleanValue _ignoreArticleProperties = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, IGNORE_ARTICLE_PROPERTIES );

	/**
	 * Field name for "ignoreArticleProperties".
	 */
	public static final String IGNORE_ARTICLE_PROPERTIES = "ignoreArticleProperties";

	/**
	 * If set to {@code true} the resource ignores article properties.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "ignoreArticleProperties"}.
	 *
	 * @return {@code ignoreArticleProperties} property value.
	 */
	public boolean isIgnoreArticleProperties()
	{
		return this._ignoreArticleProperties.needUpdate() ? this._ignoreArticleProperties.setDerived( deriveIgnoreArticleProperties() ) : this._ignoreArticleProperties.get();
	}

	/**
	 * This method derives the correct value for the {@link #isIgnoreArticleProperties()}
	 * property in {@link #isIgnoreArticleProperties()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isIgnoreArticleProperties()} property value.
	 */
	public boolean deriveIgnoreArticleProperties()
	{
		return false;
	}

	/**
	 * Change the {@link #isIgnoreArticleProperties()} property value. @param ignoreArticleProperties New
	 *
	 * @param ignoreArticleProperties {@link #isIgnoreArticleProperties()} property value.
	 */
	public void setIgnoreArticleProperties( boolean ignoreArticleProperties )
	{
		this._ignoreArticleProperties.set( ignoreArticleProperties );
	}

	/**
	 * The value for {@link Resource#isGroupByProductionItem() groupByProductionItem}.
	 */
	public final BooleanValue _groupByProductionItem = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, GROUP_BY_PRODUCTION_ITEM );

	/**
	 * Field name for "groupByProductionItem".
	 */
	public static final String GROUP_BY_PRODUCTION_ITEM = "groupByProductionItem";

	/**
	 * Indicates whether material requirements for this resource type are grouped by production item.
	 * This property should not be set when {@link #isAggregateArticleRequirements()} is true.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "groupByProductionItem"}.
	 *
	 * @return {@code groupByProductionItem} property value.
	 */
	public boolean isGroupByProductionItem()
	{
		return this._groupByProductionItem.needUpdate() ? this._groupByProductionItem.setDerived( deriveGroupByProductionItem() ) : this._groupByProductionItem.get();
	}

	/**
	 * This method derives the correct value for the {@link #isGroupByProductionItem()}
	 * property in {@link #isGroupByProductionItem()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isGroupByProductionItem()} property value.
	 */
	public boolean deriveGroupByProductionItem()
	{
		return false;
	}

	/**
	 * Change the {@link #isGroupByProductionItem()} property value. @param groupByProductionItem New
	 *
	 * @param groupByProductionItem {@link #isGroupByProductionItem()} property value.
	 */
	public void setGroupByProductionItem( boolean groupByProductionItem )
	{
		this._groupByProductionItem.set( groupByProductionItem );
	}

	/**
	 * The value for {@link Resource#isIncludeHiddenPickListItems() includeHiddenPickListItems}.
	 */
	public final BooleanValue _includeHiddenPickListItems = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, INCLUDE_HIDDEN_PICK_LIST_ITEMS );

	/**
	 * Field name for "includeHiddenPickListItems".
	 */
	public static final String INCLUDE_HIDDEN_PICK_LIST_ITEMS = "includeHiddenPickListItems";

	/**
	 * If this is set to {@code true}, hidden (optional) pick list items are included even
	 * when the hidden part item is currently used.
	 * Normally, these are excluded even when used.
	 * <p>
	 * By default, this is {@code false}.
	 * <p>
	 * The relation name for this property is {@code "includeHiddenPickListItems"}.
	 *
	 * @return {@code includeHiddenPickListItems} property value.
	 */
	public boolean isIncludeHiddenPickListItems()
	{
		return this._includeHiddenPickListItems.needUpdate() ? this._includeHiddenPickListItems.setDerived( deriveIncludeHiddenPickListItems() ) : this._includeHiddenPickListItems.get();
	}

	/**
	 * This method derives the correct value for the {@link #isIncludeHiddenPickListItems()}
	 * property in {@link #isIncludeHiddenPickListItems()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this method returns {@code false}.
	 *
	 * @return Correct {@link #isIncludeHiddenPickListItems()} property value.
	 */
	public boolean deriveIncludeHiddenPickListItems()
	{
		return false;
	}

	/**
	 * Change the {@link #isIncludeHiddenPickListItems()} property value. @param includeHiddenPickListItems New
	 *
	 * @param includeHiddenPickListItems {@link #isIncludeHiddenPickListItems()} property value.
	 */
	public void setIncludeHiddenPickListItems( boolean includeHiddenPickListItems )
	{
		this._includeHiddenPickListItems.set( includeHiddenPickListItems );
	}

	/**
	 * Field name for "jobTimeElements".
	 */
	public static final String JOB_TIME_ELEMENTS = "jobTimeElements";

	/**
	 * Job time items
	 *
	 * @return {@code  List<ResourceJobTimeElement> } list aggregation.
	 */
	public AugmentedList<ResourceJobTimeElement> getJobTimeElements()
	{
		// Follows the same pattern as getCustomOperationCodes: the live aggregation is returned,
		// and derivation fills it in place before updateDone.
		if ( !this._jobTimeElements.needUpdate() )
		{
			return this._jobTimeElements;
		}
		deriveJobTimeElements();
		return this._jobTimeElements.updateDone();
	}

	/**
	 * The value for {@link Resource#getJobTimeElements() jobTimeElements}.
	 */
	public final RomAggregation<ResourceJobTimeElement> _jobTimeElements = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, JOB_TIME_ELEMENTS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * This method derives the correct value for the {@link #getJobTimeElements()}
	 * property in {@link #getJobTimeElements()} if its value {@link #needUpdate() needs
	 * an update}.
	 * <p>
	 * By default, this does nothing.
	 */
	public void deriveJobTimeElements()
	{
	}

	/**
	 * Default constructor.
	 *
	 * @param model Model for this object.
	 */
	protected Resource( RomModel<?> model )
	{
		super( model );

		// Registers each value holder with the object; a field added to this class but left out
		// here is not known to the field mechanism of the superclass.
		addField( this._disabled );
		addField( this._shape );
		addField( this._name );
		addField( this._shortName );
		addField( this._externalReference );
		addField( this._label );
		addField( this._description );
		addField( this._location );
		addField( this._productTransformed );
		addField( this._requireStockLocation );
		addField( this._customOperationCodes );
		addField( this._customOperationSettings );
		addField( this._productFilter );
		addField( this._operationFilter );
		addField( this._operationInclusionFilter );
		addField( this._supportsAllOperations );
		addField( this._traceability );
		addField( this._machineAddress );
		addField( this._jsaAddress );
		addField( this._regularPrinterName );
		addField( this._labelPrinterName );
		addField( this._productionItemLabelTemplate );
		addField( this._controlledByFactoryController );
		addField( this._visibleInProductionSpecifications );
		addField( this._operationsListEnabled );
		addField( this._articleRequirementsListEnabled );
		addField( this._aggregateArticleRequirements );
		addField( this._ignoreArticleProperties );
		addField( this._groupByProductionItem );
		addField( this._includeHiddenPickListItems );
		addField( this._jobTimeElements );
	}

	/**
	 * Create new Resource instance with specified parent object.
	 *
	 * @param model Model for this object.
	 * @param parent Parent for the RomObject (can be {@code null} if not used)
	 */
	public Resource( RomModel<?> model , @Nullable final nobody parent )
	{
		// With a parent, the model comes from parent.getROM() and the model argument is ignored;
		// the model must be chosen before the protected constructor registers the fields.
		this(( parent != null ) ? parent.getROM() : model );
		// Runs after every field is registered, so initialization already sees the complete field
		// set.
		init( parent );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Parent of RomObject
	 */
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case DISABLED:
				return isDisabled();
			case SHAPE:
				return getShape();
			case NAME:
				return getName();
			case SHORT_NAME:
				return getShortName();
			case EXTERNAL_REFERENCE:
				return getExternalReference();
			case LABEL:
				return getLabel();
			case DESCRIPTION:
				return getDescription();
			case LOCATION:
				return getLocation();
			case PRODUCT_TRANSFORMED:
				return isProductTransformed();
			case REQUIRE_STOCK_LOCATION:
				return isRequireStockLocation();
			case CUSTOM_OPERATION_CODES:
				return getCustomOperationCodes();
			case CUSTOM_OPERATION_SETTINGS:
				return getCustomOperationSettings();
			case PRODUCT_FILTER:
				// No product is passed, so an evaluated filter is evaluated for null, and
				// otherwise the stored or derived value is returned without a product-specific
				// derivation.
				return isProductFilter( null );
			case OPERATION_FILTER:
				return isOperationFilter( null );
			case OPERATION_INCLUSION_FILTER:
				return isOperationInclusionFilter( null );
			case SUPPORTS_ALL_OPERATIONS:
				return isSupportsAllOperations();
			case TRACEABILITY:
				return getTraceability();
			case MACHINE_ADDRESS:
				return getMachineAddress();
			case JSA_ADDRESS:
				return getJsaAddress();
			case REGULAR_PRINTER_NAME:
				return getRegularPrinterName();
			case LABEL_PRINTER_NAME:
				return getLabelPrinterName();
			case PRODUCTION_ITEM_LABEL_TEMPLATE:
				return getProductionItemLabelTemplate();
			case CONTROLLED_BY_FACTORY_CONTROLLER:
				return isControlledByFactoryController();
			case VISIBLE_IN_PRODUCTION_SPECIFICATIONS:
				return isVisibleInProductionSpecifications();
			case OPERATIONS_LIST_ENABLED:
				return isOperationsListEnabled();
			case ARTICLE_REQUIREMENTS_LIST_ENABLED:
				return isArticleRequirementsListEnabled();
			case AGGREGATE_ARTICLE_REQUIREMENTS:
				return isAggregateArticleRequirements();
			case IGNORE_ARTICLE_PROPERTIES:
				return isIgnoreArticleProperties();
			case GROUP_BY_PRODUCTION_ITEM:
				return isGroupByProductionItem();
			case INCLUDE_HIDDEN_PICK_LIST_ITEMS:
				return isIncludeHiddenPickListItems();
			case JOB_TIME_ELEMENTS:
				return getJobTimeElements();
			default:
				// Names not declared here fall through to the superclass, which may throw
				// NoSuchFieldException.
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result , final Collection<RomObject> visited , final Class<? extends T> filter )
	{
		// Each referenced object is visited through the shared visited collection, so cycles
		// between referencing objects are not followed again.
		super.getReferencedObjects( result , visited , filter );
		// Calling the getters instead of reading the fields triggers derivation, so derived shape,
		// settings and job time elements are included too.
		getReferencedObjects( result , visited , filter , getShape() );
		getReferencedObjects( result , visited , filter , getCustomOperationSettings() );
		getReferencedObjects( result , visited , filter , getJobTimeElements() );
	}

	@Override
	public nobody getParent()
	{
		// A resource is never parented, matching setParent, which rejects any non-null parent.
		return null;
	}

	@Override
	public void setParent( final RomObject parent )
	{
		super.setParent( parent );
		if ( parent != null )
		{
			// The parent is passed to the superclass first, and the exception follows only for a
			// non-null parent, so clearing the parent with null is the one accepted call.
			throw new AssertionError( "can't have parent" );
		}
	}

	/**
	 * Indicates that a Resource can handle a certain {@code Product}.
	 *
	 * @param product A product instance.
	 * @return {@code true} if the product can be handled.
	 */
	public boolean supportsProduct( Product product )
	{
		// Only the product filter is consulted, including for a null product.
		return isProductFilter( product );
	}

	/**
	 * Indicates that a ResourceType can handle a certain {@code Operation}
	 * when generating a {@code Job}.
	 *
	 * @param product A product instance.
	 * @param operation An operation instance.
	 * @return {@code true} if the operation can be handled.
	 */
	public boolean supportsOperation( Product product, Operation operation )
	{
		// The inclusion filter alone is enough for support; otherwise the operation must be a
		// CustomOperation whose product-specific code is listed in the custom operation codes and
		// must also pass the operation filter. A non-custom operation is supported only through
		// the inclusion filter.
		return ((operation instanceof CustomOperation) && getCustomOperationCodes().contains( ( ( (CustomOperation) operation ).getCode( product ) )) && isOperationFilter( operation )) || isOperationInclusionFilter( operation );
	}

	/**
	 * Explain if and why a ResourceType can handle a certain {@code Operation}
	 * when generating a {@code Job}. Typically this is the reverse of
	 * {@link #supportsOperation(Product, Operation)}, but it allows
	 * implementation-specific filters to give additional feedback.
	 *
	 * @param product A product instance.
	 * @param operation An operation instance.
	 * @return Empty string indicating success; reason why operation is not
	 * supported otherwise.
	 */
	public String explainSupportsOperation( Product product, Operation operation )
	{
		// An empty result means no objection was found. This never consults the inclusion filter,
		// so it can return an empty string for a non-custom operation that supportsOperation
		// rejects, and a reason for one that the inclusion filter accepts.
		String result = "";

		if ( operation instanceof CustomOperation )
		{
			// The code depends on the product, so the same operation may be accepted for one
			// product and refused for another.
			final String code = ( (CustomOperation) operation ).getCode( product );
			// The code is checked before the operation filter, so when both fail only the missing
			// code is reported.
			if ( !getCustomOperationCodes().contains( code ) )
			{
				result = "Custom operation '" + code + "' is not supported";
			}
			else if ( !isOperationFilter( operation ) )
			{
				result = "Operation is excluded by operation filter";
			}
		}
		return result;
	}

	/**
	 * Generate the operations that follow the given operations on this resource.
	 * <p>
	 * By default, this returns an empty list.
	 *
	 * @param product Product data for the job. Should not be modified.
	 * @param operations Successor operations. Should not be modified.
	 * @return Generated operations.
	 */
	public AugmentedList<Operation> generateFollowingOperations( Product product, AugmentedList<Operation> operations )
	{
		// A new list is built on every call, so callers may modify it without affecting later
		// calls.
		AugmentedList<Operation> result = new AugmentedArrayList<>();
		return result;
	}

	/**
	 * Generate job data for the given operations and material requirements.
	 * <p>
	 * By default, this does nothing.
	 *
	 * @param product Product data for the job. Should not be modified.
	 * @param operations List of operations for which job data may be generated.
	 * @param requirements Material requirements.
	 */
	public void generateJobData( Product product, AugmentedList<Operation> operations, AugmentedList<MaterialRequirement> requirements )
	{
	}

	/**
	 * Generate an operation for this resource.
	 * <p>
	 * By default, this is not supported and throws an {@link IllegalStateException}.
	 *
	 * @param product Product for which the operation is generated.
	 * @return Generated operation.
	 */
	public Operation generateOperation( Product product )
	{
		// The name in the message comes through getName, so a derived name is used when no name
		// was stored.
		throw new IllegalStateException( "Can't generate operation for '" + getName() + "' resource" );
	}

	/**
	 * Indicate if the job can be performed by this resource.
	 * <p>
	 * The implementation evaluates false if a single operation cannot be performed,
	 * or if there is no operation left that is not yet performed.
	 *
	 * @param product The item being checked.
	 * @param job The job being checked.
	 * @return {@code true} if all remaining operations of the job are supported.
	 */
	public boolean canPerformJob( Product product, Job job )
	{
		// Starts false so a job with no operations, or whose operations are all performed already,
		// is reported as not performable; it becomes true only after at least one pending
		// operation is supported.
		boolean result = false;
		for ( final Operation operation : job.getOperations() )
		{
			// Operations that are already performed are ignored
			if ( job.isPerformed( operation ) )
			{
				continue;
			}

			if ( !supportsOperation( product, operation ) )
			{
				// A single unsupported pending operation decides the answer, so the loop stops
				// here and a previously set true is overwritten.
				result = false;
				break;
			}
			// Reached only for a pending, supported operation, so a true result means at least one
			// operation remains and none seen so far was rejected.
			result = true;
		}
		return result;
	}
}
