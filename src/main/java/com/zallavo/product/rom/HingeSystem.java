/*
 * Describes a hinge hardware set as ROM fields: door size, thickness and mass limits, supported
 * door material types, a distribution, a damper system and purchase options. Each field is read
 * through a getter that returns the stored value unless the field reports it needs an update. In
 * that case the getter computes a value with the matching derive method, stores it through
 * setDerived and returns that result. Setters write explicit values. getFieldValue exposes the
 * same getters by field name, and isSuitableForDoor compares a door panel against the stored
 * limits.
 */
package com.zallavo.product.rom;

import ab.j3d.MathTools;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Definition of a hinge system.
 */
public class HingeSystem
	extends HardwareSet
{
	/**
	 * Hardware type has DERIVED protection and no setter, so its value always comes from
	 * deriveHardwareType.
	 */
	@NotNull
	public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "hardwareType", HardwareArticle.Type.class );

	/**
	 * Each name constant is used twice: as the key when its field is created and as a case label
	 * in getFieldValue, so renaming one changes both.
	 */
	public static final String MINIMUM_DOOR_WIDTH = "minimumDoorWidth";

	/**
	 * Door limits are EDITABLE; a limit of zero or less disables that bound in isSuitableForDoor.
	 */
	@NotNull
	public final FloatValue _minimumDoorWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_DOOR_WIDTH );

	public static final String MINIMUM_DOOR_HEIGHT = "minimumDoorHeight";

	@NotNull
	public final FloatValue _minimumDoorHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_DOOR_HEIGHT );

	public static final String MAXIMUM_DOOR_WIDTH = "maximumDoorWidth";

	@NotNull
	public final FloatValue _maximumDoorWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_DOOR_WIDTH );

	public static final String MAXIMUM_DOOR_HEIGHT = "maximumDoorHeight";

	@NotNull
	public final FloatValue _maximumDoorHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_DOOR_HEIGHT );

	public static final String MINIMUM_DOOR_THICKNESS = "minimumDoorThickness";

	@NotNull
	public final FloatValue _minimumDoorThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_DOOR_THICKNESS );

	public static final String MAXIMUM_DOOR_THICKNESS = "maximumDoorThickness";

	@NotNull
	public final FloatValue _maximumDoorThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_DOOR_THICKNESS );

	public static final String MINIMUM_DOOR_MASS = "minimumDoorMass";

	@NotNull
	public final FloatValue _minimumDoorMass = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_DOOR_MASS );

	public static final String MAXIMUM_DOOR_MASS = "maximumDoorMass";

    @NotNull
    public final FloatValue _maximumDoorMass = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MAXIMUM_DOOR_MASS );

	public static final String MINIMUM_SLOPED_DOOR_OPENING = "minimumSlopedDoorOpening";

	@NotNull
	public final IntValue _minimumSlopedDoorOpening = new IntValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_SLOPED_DOOR_OPENING );

	public static final String SUPPORTED_DOOR_MATERIAL_TYPES = "supportedDoorMaterialTypes";

	/**
	 * Aggregation of material type codes, built with a StringValue element that has a null name;
	 * an empty list means isSuitableForDoor does not filter on material.
	 */
	@NotNull
	public final RomAggregation<String> _supportedDoorMaterialTypes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, SUPPORTED_DOOR_MATERIAL_TYPES, new StringValue(this, false, FieldValue.Protection.AUTOMATIC, null) );

	public static final String MINIMUM_MATERIAL_TO_HINGE_TOP = "minimumMaterialToHingeTop";

	@NotNull
	public final FloatValue _minimumMaterialToHingeTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, MINIMUM_MATERIAL_TO_HINGE_TOP );

	public static final String EXTRA_TOP_MAX_DISTANCE = "extraTopMaxDistance";

	@NotNull
	public final FloatValue _extraTopMaxDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, EXTRA_TOP_MAX_DISTANCE );

	public static final String DISTRIBUTION = "distribution";

	/**
	 * DERIVED reference, so getDistribution fills it from deriveDistribution when an update is
	 * needed.
	 */
	@NotNull
	public final ReferenceValue<Distribution> _distribution = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, DISTRIBUTION );

	public static final String DAMPER_SYSTEM_NAME = "damperSystemName";

	@NotNull
	public final StringValue _damperSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DAMPER_SYSTEM_NAME );

	public static final String DAMPER_SYSTEM = "damperSystem";

	/**
	 * Resolved from the damper system name through the parent settings, so it follows any change
	 * to _damperSystemName once it is derived again.
	 */
	@NotNull
	public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DAMPER_SYSTEM );

	public static final String GRIP_PREFERRED = "gripPreferred";

	@NotNull
	public final BooleanValue _gripPreferred = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, GRIP_PREFERRED );

	public static final String PURCHASE_METHOD = "purchaseMethod";

	@NotNull
	public final EnumValue<ConnectionSystem.PurchaseMethod> _purchaseMethod = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class );

	/**
	 * Construct root object.
	 *
	 * @param model ROM model.
	 */
	public HingeSystem( @NotNull final RomModel<?> model )
	{
		// The super constructor runs before any addField call, so the inherited fields exist
		// before these are added.
		super( model );

		// Registers every field with the object, in the same order as the declarations above.
		addField( _hardwareType );
		addField( _minimumDoorWidth );
		addField( _minimumDoorHeight );
		addField( _maximumDoorWidth );
		addField( _maximumDoorHeight );
		addField( _minimumDoorThickness );
		addField( _maximumDoorThickness );
		addField( _minimumDoorMass );
		addField( _maximumDoorMass );
		addField( _minimumSlopedDoorOpening );
		addField( _supportedDoorMaterialTypes );
		addField( _minimumMaterialToHingeTop );
		addField( _extraTopMaxDistance );
		addField( _distribution );
		addField( _damperSystemName );
		addField( _damperSystem );
		addField( _gripPreferred );
		addField( _purchaseMethod );
	}

	/**
	 * Construct object that is a child of another.
	 *
	 * @param model  ROM model (only used when {@code parent} is {@code null}).
	 * @param parent Parent for new object; the parent's ROM is used to construct the new object.
	 */
	public HingeSystem( @NotNull final RomModel<?> model, @Nullable final ProductSettings parent )
	{
		// Uses the parent's ROM when a parent is given and falls back to model otherwise, then
		// attaches to the parent through init.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct object that is a child of another.
	 *
	 * @param model  ROM model (only used when {@code parent} is {@code null}).
	 * @param parent Parent for new object; the parent's ROM is used to construct the new object.
     * @param name   Name of the object.
	 */
	public HingeSystem( @NotNull final RomModel<?> model, @Nullable final ProductSettings parent, final String name )
	{
		// Same as the two-argument form, but init also stores the given name.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, name );
	}

	@Override
	@NotNull
	public HardwareArticle.Type getHardwareType()
	{
		// Lazy read: returns the stored value while no update is needed, otherwise derives, stores
		// and returns.
		if ( !_hardwareType.needUpdate() )
			return _hardwareType.get();

		return _hardwareType.setDerived( deriveHardwareType() );
	}

	@NotNull
	public HardwareArticle.Type deriveHardwareType()
	{
		// Fixed to HINGE, so the stored hardware type never differs between instances.
		return HardwareArticle.Type.HINGE;
	}

	public double getMinimumDoorWidth()
	{
		// Same lazy pattern as the hardware type getter; an explicit value from the setter is
		// returned when needUpdate reports false.
		if ( !_minimumDoorWidth.needUpdate() )
			return _minimumDoorWidth.get();

		return _minimumDoorWidth.setDerived( deriveMinimumDoorWidth() );
	}

	public double deriveMinimumDoorWidth()
	{
		// Defaults give a width range of 100 to 700, so a 750 wide door fails the check in
		// isSuitableForDoor.
		return 100.0;
	}

	public void setMinimumDoorWidth( final double minimumDoorWidth )
	{
		_minimumDoorWidth.set( minimumDoorWidth );
	}

	public double getMinimumDoorHeight()
	{
		if ( !_minimumDoorHeight.needUpdate() )
			return _minimumDoorHeight.get();

		return _minimumDoorHeight.setDerived( deriveMinimumDoorHeight() );
	}

	public double deriveMinimumDoorHeight()
	{
		return 100.0;
	}

	public void setMinimumDoorHeight( final double minimumDoorHeight )
	{
		_minimumDoorHeight.set( minimumDoorHeight );
	}

	public double getMaximumDoorWidth()
	{
		if ( !_maximumDoorWidth.needUpdate() )
			return _maximumDoorWidth.get();

		return _maximumDoorWidth.setDerived( deriveMaximumDoorWidth() );
	}

	public double deriveMaximumDoorWidth()
	{
		return 700.0;
	}

	public void setMaximumDoorWidth( final double maximumDoorWidth )
	{
		_maximumDoorWidth.set( maximumDoorWidth );
	}

	public double getMaximumDoorHeight()
	{
		if ( !_maximumDoorHeight.needUpdate() )
			return _maximumDoorHeight.get();

		return _maximumDoorHeight.setDerived( deriveMaximumDoorHeight() );
	}

	public double deriveMaximumDoorHeight()
	{
		// With a default minimum height of 100, the height range is 100 to 3000.
		return 3000.0;
	}

	public void setMaximumDoorHeight( final double maximumDoorHeight )
	{
		_maximumDoorHeight.set( maximumDoorHeight );
	}

	public double getMinimumDoorThickness()
	{
		if ( !_minimumDoorThickness.needUpdate() )
			return _minimumDoorThickness.get();

		return _minimumDoorThickness.setDerived( deriveMinimumDoorThickness() );
	}

	public double deriveMinimumDoorThickness()
	{
		// Thickness defaults are 0 for both bounds, so the thickness check is skipped until one of
		// them is set above zero.
		return 0.0;
	}

	public void setMinimumDoorThickness( final double minimumDoorThickness )
	{
		_minimumDoorThickness.set( minimumDoorThickness );
	}

	public double getMaximumDoorThickness()
	{
		if ( !_maximumDoorThickness.needUpdate() )
			return _maximumDoorThickness.get();

		return _maximumDoorThickness.setDerived( deriveMaximumDoorThickness() );
	}

	public double deriveMaximumDoorThickness()
	{
		return 0.0;
	}

	public void setMaximumDoorThickness( final double maximumDoorThickness )
	{
		_maximumDoorThickness.set( maximumDoorThickness );
	}

	public  double getMinimumDoorMass()
	{
		if ( !_minimumDoorMass.needUpdate() )
			return _minimumDoorMass.get();

		return _minimumDoorMass.setDerived( deriveMinimumDoorMass() );
	}

	public  double deriveMinimumDoorMass()
	{
		// Mass defaults are also 0 for both bounds, which disables the mass check by default.
		return 0.0;
	}

	public  void setMinimumDoorMass( final double minimumDoorMass )
	{
		_minimumDoorMass.set( minimumDoorMass );
	}

	public double getMaximumDoorMass()
	{
		if ( !_maximumDoorMass.needUpdate() )
			return _maximumDoorMass.get();

		return _maximumDoorMass.setDerived( deriveMaximumDoorMass() );
	}

	public double deriveMaximumDoorMass()
	{
		return 0.0;
	}

	public void setMaximumDoorMass( final double maximumDoorMass )
	{
		_maximumDoorMass.set( maximumDoorMass );
	}

	public int getMinimumSlopedDoorOpening()
	{
		if ( !_minimumSlopedDoorOpening.needUpdate() )
			return _minimumSlopedDoorOpening.get();

		return _minimumSlopedDoorOpening.setDerived( deriveMinimumSlopedDoorOpening() );
	}

	public int deriveMinimumSlopedDoorOpening()
	{
		// Defaults to 0; isSuitableForDoor does not read this value.
		return 0;
	}

	public void setMinimumSlopedDoorOpening( final int minimumSlopedDoorOpening )
	{
		_minimumSlopedDoorOpening.set( minimumSlopedDoorOpening );
	}

	@NotNull
	public AugmentedList<String> getSupportedDoorMaterialTypes()
	{
		// Returns the aggregation object itself rather than a copy.
		if ( !_supportedDoorMaterialTypes.needUpdate() )
			return _supportedDoorMaterialTypes;

		// Derivation fills the aggregation in place; updateDone is called afterwards and its
		// result is returned.
		deriveSupportedDoorMaterialTypes();
		return _supportedDoorMaterialTypes.updateDone();
	}

	/**
	 * Leaves the aggregation unchanged, so by default the list stays as it is.
	 */
	public void deriveSupportedDoorMaterialTypes()
	{
	}

	public double getMinimumMaterialToHingeTop()
	{
		if ( !_minimumMaterialToHingeTop.needUpdate() )
			return _minimumMaterialToHingeTop.get();

		return _minimumMaterialToHingeTop.setDerived( deriveMinimumMaterialToHingeTop() );
	}

	public double deriveMinimumMaterialToHingeTop()
	{
		// Both this value and the extra top distance default to 2.0.
		return 2.0;
	}

	public void setMinimumMaterialToHingeTop( final double minimumMaterialToHingeTop )
	{
		_minimumMaterialToHingeTop.set( minimumMaterialToHingeTop );
	}

	public double getExtraTopMaxDistance()
	{
		if ( !_extraTopMaxDistance.needUpdate() )
			return _extraTopMaxDistance.get();

		return _extraTopMaxDistance.setDerived( deriveExtraTopMaxDistance() );
	}

	public double deriveExtraTopMaxDistance()
	{
		return 2.0;
	}

	public void setExtraTopMaxDistance( final double extraTopMaxDistance )
	{
		_extraTopMaxDistance.set( extraTopMaxDistance );
	}

	@NotNull
	public Distribution getDistribution()
	{
		if ( !_distribution.needUpdate() )
			return _distribution.get();

		return _distribution.setDerived( deriveDistribution() );
	}

	@NotNull
	public Distribution deriveDistribution()
	{
		// Keeps an existing distribution, so deriving again does not replace an object that is
		// already referenced.
		Distribution value = _distribution.get();
		if ( value != null )
			return value;

		// Otherwise builds a new Distribution in this model, with no parent and fixed default
		// arguments.
		return new Distribution( _model, null, 2, 50.0, 630.0, 70.0, 40, 2.0 );
	}

	@NotNull
	public String getDamperSystemName()
	{
		if ( !_damperSystemName.needUpdate() )
			return _damperSystemName.get();

		return _damperSystemName.setDerived( deriveDamperSystemName() );
	}

	@NotNull
	public String deriveDamperSystemName()
	{
		// An empty name is used when none is set, and that name is what deriveDamperSystem looks
		// up.
		return "";
	}

	public void setDamperSystemName( @NotNull final String damperSystemName )
	{
		_damperSystemName.set( damperSystemName );
	}

	@Nullable
	public DamperSystem getDamperSystem()
	{
		if ( !_damperSystem.needUpdate() )
			return _damperSystem.get();

		return _damperSystem.setDerived( deriveDamperSystem() );
	}

	@Nullable
	public DamperSystem deriveDamperSystem()
	{
		// Without a parent there are no settings to search, so the result is null.
		ProductSettings productSettings = getParent();
		// Reads the damper system name through its own lazy getter before the lookup.
		return (productSettings == null) ? null : productSettings.getDamperSystem( getDamperSystemName() );
	}

	public boolean isGripPreferred()
	{
		if ( !_gripPreferred.needUpdate() )
			return _gripPreferred.get();

		return _gripPreferred.setDerived( deriveGripPreferred() );
	}

	public boolean deriveGripPreferred()
	{
		// Grip is preferred by default.
		return true;
	}

	public void setGripPreferred( final boolean gripPreferred )
	{
		_gripPreferred.set( gripPreferred );
	}


	public  ConnectionSystem.PurchaseMethod getPurchaseMethod()
	{
		if ( !_purchaseMethod.needUpdate() )
			return _purchaseMethod.get();

		return _purchaseMethod.setDerived( derivePurchaseMethod() );
	}

	public  ConnectionSystem.PurchaseMethod derivePurchaseMethod()
	{
		// The default purchase method is SET.
		return ConnectionSystem.PurchaseMethod.SET;
	}

	public  void setPurchaseMethod( final  ConnectionSystem.PurchaseMethod purchaseMethod )
	{
		_purchaseMethod.set( purchaseMethod );
	}

	@Override
	protected void init( @Nullable final ProductSettings parent )

	{
		super.init( parent );
	}

	@Override
	protected void init( @Nullable final ProductSettings parent, final String name )

	{
		// Calls the single-argument super init and then writes the name directly, instead of
		// calling the super two-argument init.
		super.init( parent );
		// The name is stored only after parent initialization has run.
		_name.set( name );
	}

	@Override
	public Object getFieldValue( @NotNull final String name )
		throws NoSuchFieldException
	{
		Object value;

		// Each case goes through the public getter, so a field read by name is derived first if it
		// needs an update.
		switch ( name )
		{
			// Hardware type has no name constant, so the literal key here must match the one used
			// when _hardwareType is created.
			case "hardwareType":
				value = getHardwareType();
				break;

			case MINIMUM_DOOR_WIDTH:
				value = getMinimumDoorWidth();
				break;

			case MINIMUM_DOOR_HEIGHT:
				value = getMinimumDoorHeight();
				break;

			case MAXIMUM_DOOR_WIDTH:
				value = getMaximumDoorWidth();
				break;

			case MAXIMUM_DOOR_HEIGHT:
				value = getMaximumDoorHeight();
				break;

			case MINIMUM_DOOR_THICKNESS:
				value = getMinimumDoorThickness();
				break;

			case MAXIMUM_DOOR_THICKNESS:
				value = getMaximumDoorThickness();
				break;

			case  MINIMUM_DOOR_MASS:
				value = getMinimumDoorMass();
				break;

			case MAXIMUM_DOOR_MASS:
				value = getMaximumDoorMass();
				break;

			case MINIMUM_SLOPED_DOOR_OPENING:
				value = getMinimumSlopedDoorOpening();
				break;

			case SUPPORTED_DOOR_MATERIAL_TYPES:
				value = getSupportedDoorMaterialTypes();
				break;

			case MINIMUM_MATERIAL_TO_HINGE_TOP:
				value = getMinimumMaterialToHingeTop();
				break;

			case EXTRA_TOP_MAX_DISTANCE:
				value = getExtraTopMaxDistance();
				break;

			case DISTRIBUTION:
				value = getDistribution();
				break;

			case DAMPER_SYSTEM_NAME:
				value = getDamperSystemName();
				break;

			case DAMPER_SYSTEM:
				value = getDamperSystem();
				break;

			case GRIP_PREFERRED:
				value = isGripPreferred();
				break;

			case PURCHASE_METHOD:
				value = getPurchaseMethod();
				break;

			// Unknown names go to the superclass, which declares NoSuchFieldException.
			default:
				value = super.getFieldValue( name );
				break;
		}

		return value;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> list, @NotNull final Collection<RomObject> done, @NotNull final Class<? extends T> type )
	{
		// Adds the inherited references first, then the distribution and the damper system.
		super.getReferencedObjects( list, done, type );
		getReferencedObjects( list, done, type, getDistribution() );
		// getDamperSystem can return null when there is no parent or the name does not resolve,
		// and that result is passed on unchanged.
		getReferencedObjects( list, done, type, getDamperSystem() );
	}

	/**
	 * Returns false at the first dimension, mass or material bound the door panel violates, and
	 * true when all of them pass.
	 */
	public boolean isSuitableForDoor( @NotNull final Panel doorPanel )
	{
		final double minimumDoorWidth = getMinimumDoorWidth();
		final double maximumDoorWidth = getMaximumDoorWidth();
		// A bound pair is checked only if at least one bound is positive. For example, with
		// minimum 100 and maximum 0 only the lower bound applies.
		if (( minimumDoorWidth > 0.0 ) || ( maximumDoorWidth > 0.0 ))
		{
			final double doorWidth = doorPanel.getDx();
			// The minimum uses an almost-equal comparison, so a width of 99.9999999 can still meet
			// a minimum of 100. The maximum is tested only when it is positive. Example: with the
			// 100 to 700 defaults, a 700 wide door passes and a 701 wide door fails.
			if (( !MathTools.greaterOrAlmostEqual( doorWidth, minimumDoorWidth ) ) ||
			    (( !( maximumDoorWidth <= 0.0 ) ) && ( !MathTools.lessOrAlmostEqual( doorWidth, maximumDoorWidth ))))
				return false;
		}

		final double minimumDoorHeight = getMinimumDoorHeight();
		final double maximumDoorHeight = getMaximumDoorHeight();
		if (( minimumDoorHeight > 0.0 ) || ( maximumDoorHeight > 0.0 ))
		{
			// Height uses the panel's y extent with the same rules as width.
			final double doorHeight = doorPanel.getDy();
			if (( !MathTools.greaterOrAlmostEqual( doorHeight, minimumDoorHeight ) ) ||
			    (( !( maximumDoorHeight <= 0.0 ) ) && ( !MathTools.lessOrAlmostEqual( doorHeight, maximumDoorHeight ) )))
				return false;
		}

		final double minimumDoorThickness = getMinimumDoorThickness();
		final double maximumDoorThickness = getMaximumDoorThickness();
		if (( minimumDoorThickness > 0.0 ) || ( maximumDoorThickness > 0.0 ))
		{
			// Thickness is the panel's z extent.
			final double doorThickness = doorPanel.getDz();
			if (( !MathTools.greaterOrAlmostEqual( doorThickness, minimumDoorThickness ) ) ||
			    (( !( maximumDoorThickness <= 0.0 ) ) && ( !MathTools.lessOrAlmostEqual( doorThickness, maximumDoorThickness ) )))
				return false;
		}

		final double minimumDoorMass = getMinimumDoorMass();
		final double maximumDoorMass = getMaximumDoorMass();
		if (( minimumDoorMass > 0.0 ) || ( maximumDoorMass > 0.0 ))
		{
			// Mass comes from the panel and is checked the same way as the dimensions.
			final double doorMass = doorPanel.getMass();
			if (( !MathTools.greaterOrAlmostEqual( doorMass, minimumDoorMass ) ) ||
			    (( !( maximumDoorMass <= 0.0 ) ) && ( !MathTools.lessOrAlmostEqual( doorMass, maximumDoorMass ) )))
				return false;
		}

		final AugmentedList<String> supportedDoorMaterialTypes = getSupportedDoorMaterialTypes();
		// An empty list accepts any material, including a panel that has no material type code.
		if ( !supportedDoorMaterialTypes.isEmpty() )
		{
			@Nullable final String materialTypeCode = doorPanel.getMaterialTypeCode();
			// When the list is not empty, the panel's code must appear in it exactly as stored.
			if ( !supportedDoorMaterialTypes.contains( materialTypeCode ) )
				return false;
		}

		// Reached only when every active bound and the material filter have passed.
		return true;
	}

}
