package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.StringValue;

/**
 * Interior layout product.
 */
public class InteriorLayout
	extends Product
{
	/**
	 * Fields marked DERIVED are filled by the derive methods. Fields marked EDITABLE have setters
	 * that store a user value in place of the derived one.
	 */
	public final StringValue _type = new StringValue( this, false, FieldValue.Protection.DERIVED, "type" );

	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class );

	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	public final ReferenceValue<PanelSettings> _panelSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panelSettings" );

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	public final BooleanValue _addDoors = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "addDoors" );

	public final BooleanValue _addCabinets = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "addCabinets" );

	public final EnumValue<CabinetConstruction> _cabinetConstruction = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "cabinetConstruction", CabinetConstruction.class );

	public final StringValue _defaultCabinetRearSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultCabinetRearSystemName" );

	public final StringValue _defaultCornerCabinetRearSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultCornerCabinetRearSystemName" );

	public final ReferenceValue<CabinetRearSystem> _defaultCabinetRearSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultCabinetRearSystem" );

	public final ReferenceValue<CabinetRearSystem> _defaultCornerCabinetRearSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultCornerCabinetRearSystem" );

	public final StringValue _defaultGrooveSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultGrooveSystemName" );

	public final IntValue _spaceUnderCabinetInterior = new IntValue( this, false, FieldValue.Protection.EDITABLE, "spaceUnderCabinetInterior" );

	public final BooleanValue _preferEdgebandOnTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "preferEdgebandOnTop" );

	public final ReferenceValue<GrooveSystem> _defaultGrooveSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "defaultGrooveSystem" );

	public final BooleanValue _addRearWalls = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "addRearWalls" );

	public final BooleanValue _dampers = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "dampers" );

	public final FloatValue _defaultCabinetHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultCabinetHeight" );

	public final FloatValue _minimumCabinetHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "minimumCabinetHeight" );

	public final FloatValue _maximumCabinetHeight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "maximumCabinetHeight" );

	public final FloatValue _defaultCabinetTopOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultCabinetTopOffset" );

	public final FloatValue _defaultCabinetSlopedTopOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultCabinetSlopedTopOffset" );

	public final FloatValue _defaultCabinetDepth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "defaultCabinetDepth" );

	public final FloatValue _minimumCabinetDepth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "minimumCabinetDepth" );

	public final FloatValue _maximumCabinetDepth = new FloatValue( this, false, FieldValue.Protection.DERIVED, "maximumCabinetDepth" );

	public final FloatValue _minimumCabinetLayoutReservedLeft = new FloatValue( this, false, FieldValue.Protection.DERIVED, "minimumCabinetLayoutReservedLeft" );

	public final FloatValue _minimumCabinetLayoutReservedRight = new FloatValue( this, false, FieldValue.Protection.DERIVED, "minimumCabinetLayoutReservedRight" );

	public final BooleanValue _hasOverlayFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasOverlayFronts" );

	/**
	 * Each name constant equals the name string of the field below it, so both must change
	 * together.
	 */
	public static final String HAS_INSET_FRONTS = "hasInsetFronts";

	public final BooleanValue _hasInsetFronts = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "hasInsetFronts" );

	/**
	 * Must stay equal to the name passed to _floorCeilingFrontOffset.
	 */
	public static final String FLOOR_CEILING_FRONT_OFFSET = "floorCeilingFrontOffset";

	public final FloatValue _floorCeilingFrontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "floorCeilingFrontOffset" );

	public static final String FLOOR_INSET_BOTTOM = "floorInsetBottom";

	public final FloatValue _floorInsetBottom = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "floorInsetBottom" );

	public static final String CEILING_INSET_TOP = "ceilingInsetTop";

	public final FloatValue _ceilingInsetTop = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "ceilingInsetTop" );

	public static final String INSET_WALL_FRONT_OFFSET = "insetWallFrontOffset";

	public final FloatValue _insetWallFrontOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, "insetWallFrontOffset" );

	/**
	 * Must stay equal to the name passed to _defaultConnectionSystemName.
	 */
	public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";

	public final StringValue _defaultConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "defaultConnectionSystemName" );

	/**
	 * Get the type of this product.
	 *
	 * @return Type.
	 */
	@Override
	public String getType( )
	{
		// Each getter follows one pattern: return the stored value while needUpdate() is false,
		// otherwise run the matching derive method and store the result through setDerived.
		// Overriding a derive method only has effect when the value is recomputed.
		if ( !_type.needUpdate() )
			return _type.get();

		return _type.setDerived( deriveType() );
	}

	public String deriveType( )
	{
		// Fixed type string for every layout. Changing it changes how stored layouts are
		// identified.
		return "interiorLayout";
	}

	/**
	 * Get the product line for this product.
	 *
	 * @return Product line.
	 */
	@Override
	public ProductLine getProductLine( )
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	public ProductLine deriveProductLine( )
	{
		// Should be set by user.
		return null;
	}

	public void setProductLine( final ProductLine productLine )
	{
		_productLine.set( productLine );
	}

	/**
	 * Get product settings for this product.
	 *
	 * @return Product settings.
	 */
	@Override
	public ProductSettings getProductSettings( )
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	public ProductSettings deriveProductSettings( )
	{
		// deriveProductLine always returns null, so this throws unless setProductLine was called
		// first. Every getter that reaches getProductSettings, directly or through the rear-system
		// and groove-system getters, inherits that precondition.
		final ProductLine productLine = getProductLine();
		if ( productLine == null )
			throw new IllegalStateException( "noProductLine" );

		// Settings are looked up by the product line's ID, so two layouts on the same line share
		// one settings object. A missing entry is an error, not a null result.
		final ProductSettings result = _model.getExternalObject( ProductSettings.class, productLine.ID );
		if ( result == null )
			throw new IllegalStateException( "noProductSettings" );

		return result;
	}

	public PanelSettings getPanelSettings( )
	{
		if ( !_panelSettings.needUpdate() )
			return _panelSettings.get();

		return _panelSettings.setDerived( derivePanelSettings() );
	}

	public PanelSettings derivePanelSettings( )
	{
		// The product line is passed as is. A layout without a product line therefore hands null
		// to PanelSettings.forProductLine.
		return PanelSettings.forProductLine( _model, getProductLine() );
	}

	@Override
	public Product getParentProduct( )
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	public Product deriveParentProduct( )
	{
		// A layout has no parent product by default, making it a root of the product tree.
		return null;
	}

	@Override
	public Matrix3D getP2p( )
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p( )
	{
		// With the identity matrix, the layout's coordinates coincide with those of its parent.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Get whether doors should be added.
	 *
	 * @return Whether doors should be added.
	 */
	public boolean isAddDoors( )
	{
		if ( !_addDoors.needUpdate() )
			return _addDoors.get();

		return _addDoors.setDerived( deriveAddDoors() );
	}

	public boolean deriveAddDoors( )
	{
		// Doors are added by default until setAddDoors stores another value.
		return true;
	}

	public void setAddDoors( final boolean addDoors )
	{
		_addDoors.set( addDoors );
	}

	/**
	 * Get whether cabinets should be added.
	 *
	 * @return Whether cabinets should be added.
	 */
	public boolean isAddCabinets( )
	{
		if ( !_addCabinets.needUpdate() )
			return _addCabinets.get();

		return _addCabinets.setDerived( deriveAddCabinets() );
	}

	public boolean deriveAddCabinets( )
	{
		// Cabinets are added by default until setAddCabinets stores another value.
		return true;
	}

	public void setAddCabinets( final boolean addCabinets )
	{
		_addCabinets.set( addCabinets );
	}

	/**
	 * Get the cabinet construction type.
	 *
	 * @return Cabinet construction type.
	 */
	public CabinetConstruction getCabinetConstruction( )
	{
		if ( !_cabinetConstruction.needUpdate() )
			return _cabinetConstruction.get();

		return _cabinetConstruction.setDerived( deriveCabinetConstruction() );
	}

	public CabinetConstruction deriveCabinetConstruction( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Without an interior system the construction falls back to VERTICAL, so this getter never
		// needs the system to be present.
		return ( interiorSystem != null ) ? interiorSystem.getCabinetConstruction( this ) : CabinetConstruction.VERTICAL;
	}

	public void setCabinetConstruction( final CabinetConstruction cabinetConstruction )
	{
		_cabinetConstruction.set( cabinetConstruction );
	}

	/**
	 * Get default cabinet rear system designated by the system for this product.
	 *
	 * @return Default cabinet rear system name.
	 */
	public String getDefaultCabinetRearSystemName( )
	{
		if ( !_defaultCabinetRearSystemName.needUpdate() )
			return _defaultCabinetRearSystemName.get();

		return _defaultCabinetRearSystemName.setDerived( deriveDefaultCabinetRearSystemName() );
	}

	public String deriveDefaultCabinetRearSystemName( )
	{
		// An empty name means "not chosen by the user". The rear-system lookup then uses the
		// settings' default name.
		return "";
	}

	public void setDefaultCabinetRearSystemName( final String defaultCabinetRearSystemName )
	{
		_defaultCabinetRearSystemName.set( defaultCabinetRearSystemName );
	}

	/**
	 * Get default corner cabinet rear system designated by the system for this product.
	 *
	 * @return Default corner cabinet rear system name.
	 */
	public String getDefaultCornerCabinetRearSystemName( )
	{
		if ( !_defaultCornerCabinetRearSystemName.needUpdate() )
			return _defaultCornerCabinetRearSystemName.get();

		return _defaultCornerCabinetRearSystemName.setDerived( deriveDefaultCornerCabinetRearSystemName() );
	}

	public String deriveDefaultCornerCabinetRearSystemName( )
	{
		return "";
	}

	public void setDefaultCornerCabinetRearSystemName( final String defaultCornerCabinetRearSystemName )
	{
		_defaultCornerCabinetRearSystemName.set( defaultCornerCabinetRearSystemName );
	}

	/**
	 * Get the cabinet rear system to use for this product.
	 *
	 * @return Cabinet rear system.
	 */
	public CabinetRearSystem getDefaultCabinetRearSystem( )
	{
		if ( !_defaultCabinetRearSystem.needUpdate() )
			return _defaultCabinetRearSystem.get();

		return _defaultCabinetRearSystem.setDerived( deriveDefaultCabinetRearSystem() );
	}

	public CabinetRearSystem deriveDefaultCabinetRearSystem( )
	{
		// The user's name, empty by default, is tried against the settings' rear systems with the
		// settings' default name as fallback. Product settings are fetched twice; both calls
		// return the stored value once derived.
		return CabinetRearSystem.getByNameWithFallback( getProductSettings().getCabinetRearSystems(), getDefaultCabinetRearSystemName(), getProductSettings().getDefaultCabinetRearSystemName( this ), false );
	}

	/**
	 * Get the corner cabinet rear system to use for this product.
	 *
	 * @return Corner cabinet rear system.
	 */
	public CabinetRearSystem getDefaultCornerCabinetRearSystem( )
	{
		if ( !_defaultCornerCabinetRearSystem.needUpdate() )
			return _defaultCornerCabinetRearSystem.get();

		return _defaultCornerCabinetRearSystem.setDerived( deriveDefaultCornerCabinetRearSystem() );
	}

	public CabinetRearSystem deriveDefaultCornerCabinetRearSystem( )
	{
		// Fall back to the settings' corner default, then to the name of the default rear system.
		String fallbackName = getProductSettings().getDefaultCornerCabinetRearSystemName( this );

		// Only an empty settings name falls through to the regular rear system. A null from the
		// settings would fail here.
		if ( fallbackName.isEmpty() )
		{
			final CabinetRearSystem defaultRearSystem = getDefaultCabinetRearSystem();
			// With no regular rear system the fallback becomes "", and the lookup is left with
			// only the user's corner name.
			fallbackName = ( defaultRearSystem == null ) ? "" : defaultRearSystem.getName();
		}

		// Unlike the non-corner lookup, this passes true as the last argument, so the two
		// rear-system lookups are not interchangeable.
		return CabinetRearSystem.getByNameWithFallback( getProductSettings().getCabinetRearSystems(), getDefaultCornerCabinetRearSystemName(), fallbackName, true );
	}

	/**
	 * Get default groove system designated by the system for this product.
	 *
	 * @return Default groove system name.
	 */
	public String getDefaultGrooveSystemName( )
	{
		if ( !_defaultGrooveSystemName.needUpdate() )
			return _defaultGrooveSystemName.get();

		return _defaultGrooveSystemName.setDerived( deriveDefaultGrooveSystemName() );
	}

	public String deriveDefaultGrooveSystemName( )
	{
		// An empty name matches no groove system, so the settings' default is used.
		return "";
	}

	public void setDefaultGrooveSystemName( final String defaultGrooveSystemName )
	{
		_defaultGrooveSystemName.set( defaultGrooveSystemName );
	}

	/**
	 * Get space allocated under cabinets interior.
	 *
	 * @return Interior space [mm].
	 */
	public int getSpaceUnderCabinetInterior( )
	{
		if ( !_spaceUnderCabinetInterior.needUpdate() )
			return _spaceUnderCabinetInterior.get();

		return _spaceUnderCabinetInterior.setDerived( deriveSpaceUnderCabinetInterior() );
	}

	public int deriveSpaceUnderCabinetInterior( )
	{
		// The space under the interior comes from the default cabinet rear system, so it depends
		// on the product line and rear-system names being set.
		return getDefaultCabinetRearSystem().getDefaultSpaceUnderCabinetInterior();
	}

	public void setSpaceUnderCabinetInterior( final int spaceUnderCabinetInterior )
	{
		_spaceUnderCabinetInterior.set( spaceUnderCabinetInterior );
	}

	public boolean isPreferEdgebandOnTop( )
	{
		if ( !_preferEdgebandOnTop.needUpdate() )
			return _preferEdgebandOnTop.get();

		return _preferEdgebandOnTop.setDerived( derivePreferEdgebandOnTop() );
	}

	public boolean derivePreferEdgebandOnTop( )
	{
		// The initial value comes from the product settings. setPreferEdgebandOnTop replaces it
		// for this layout only.
		return getProductSettings().isDefaultPreferEdgebandOnTop();
	}

	public void setPreferEdgebandOnTop( final boolean preferEdgebandOnTop )
	{
		_preferEdgebandOnTop.set( preferEdgebandOnTop );
	}

	/**
	 * Get groove system to use for this product.
	 *
	 * @return Groove system.
	 */
	public GrooveSystem getDefaultGrooveSystem( )
	{
		if ( !_defaultGrooveSystem.needUpdate() )
			return _defaultGrooveSystem.get();

		return _defaultGrooveSystem.setDerived( deriveDefaultGrooveSystem() );
	}

	public GrooveSystem deriveDefaultGrooveSystem( )
	{
		// An empty or unknown groove system name falls back to the settings' default groove
		// system.
		final GrooveSystem grooveSystem = GrooveSystem.getByName( getProductSettings().getGrooveSystems(), getDefaultGrooveSystemName() );
		return ( grooveSystem != null ) ? grooveSystem : getProductSettings().getDefaultGrooveSystem();
	}

	public boolean isAddRearWalls( )
	{
		if ( !_addRearWalls.needUpdate() )
			return _addRearWalls.get();

		return _addRearWalls.setDerived( deriveAddRearWalls() );
	}

	public boolean deriveAddRearWalls( )
	{
		boolean result = false;

		// Rear walls are never derived as wanted without a default rear system. That check runs
		// first, so the interior system is only consulted when one exists.
		if ( getDefaultCabinetRearSystem() != null )
		{
			final InteriorSystem interiorSystem = getInteriorSystem();
			// A missing interior system also yields false rather than an error.
			result = ( ( interiorSystem != null ) && interiorSystem.isAddRearWalls( this ) );
		}

		return result;
	}

	public void setAddRearWalls( final boolean addRearWalls )
	{
		_addRearWalls.set( addRearWalls );
	}

	/**
	 * Get whether applicable dampers should be added to doors.
	 *
	 * @return {@code true} to add dampers to doors.
	 */
	public boolean isDampers( )
	{
		if ( !_dampers.needUpdate() )
			return _dampers.get();

		return _dampers.setDerived( deriveDampers() );
	}

	public boolean deriveDampers( )
	{
		final DoorSystem doorSystem = getDoorSystem();
		// Dampers are on only if a door system exists, supports dampers and prefers them. If any
		// of the three fails, the result is false.
		return ( doorSystem != null ) && doorSystem.isDampersSupported() && doorSystem.isDampersPreferred();
	}

	public void setDampers( final boolean dampers )
	{
		_dampers.set( dampers );
	}

	/**
	 * Get default cabinet height [mm].
	 *
	 * @return Default cabinet height [mm].
	 */
	public double getDefaultCabinetHeight( )
	{
		if ( !_defaultCabinetHeight.needUpdate() )
			return _defaultCabinetHeight.get();

		return _defaultCabinetHeight.setDerived( deriveDefaultCabinetHeight() );
	}

	public double deriveDefaultCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Without an interior system the default height is 2200 mm. The minimum and maximum
		// heights fall back to 0, so in that case the default lies outside the 0..0 range.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetHeight( this ) : 2200.0;
	}

	/**
	 * Get minimum height for cabinets; {@code 0} if there is no interior system.
	 */
	public double getMinimumCabinetHeight( )
	{
		if ( !_minimumCabinetHeight.needUpdate() )
			return _minimumCabinetHeight.get();

		return _minimumCabinetHeight.setDerived( deriveMinimumCabinetHeight() );
	}

	public double deriveMinimumCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// The limit is 0 only when there is no interior system. Callers cannot tell that case
		// apart from a system that returns 0.
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetHeight( this ) : 0.0;
	}

	/**
	 * Get maximum height for cabinets; {@code 0} if there is no interior system.
	 */
	public double getMaximumCabinetHeight( )
	{
		if ( !_maximumCabinetHeight.needUpdate() )
			return _maximumCabinetHeight.get();

		return _maximumCabinetHeight.setDerived( deriveMaximumCabinetHeight() );
	}

	public double deriveMaximumCabinetHeight( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getMaximumCabinetHeight( this ) : 0.0;
	}

	/**
	 * Get default top offset for cabinets.
	 *
	 * @return Top offset [mm].
	 */
	public double getDefaultCabinetTopOffset( )
	{
		if ( !_defaultCabinetTopOffset.needUpdate() )
			return _defaultCabinetTopOffset.get();

		return _defaultCabinetTopOffset.setDerived( deriveDefaultCabinetTopOffset() );
	}

	public double deriveDefaultCabinetTopOffset( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// The top offsets and reserved side widths all default to 0 mm without an interior system.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetTopOffset( this ) : 0.0;
	}

	/**
	 * Get sloped top offset for cabinet.
	 *
	 * @return Offset [mm].
	 */
	public double getDefaultCabinetSlopedTopOffset( )
	{
		if ( !_defaultCabinetSlopedTopOffset.needUpdate() )
			return _defaultCabinetSlopedTopOffset.get();

		return _defaultCabinetSlopedTopOffset.setDerived( deriveDefaultCabinetSlopedTopOffset() );
	}

	public double deriveDefaultCabinetSlopedTopOffset( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetSlopedTopOffset( this ) : 0.0;
	}

	/**
	 * Get default cabinet depth.
	 *
	 * @return Default cabinet depth [mm].
	 */
	public double getDefaultCabinetDepth( )
	{
		if ( !_defaultCabinetDepth.needUpdate() )
			return _defaultCabinetDepth.get();

		return _defaultCabinetDepth.setDerived( deriveDefaultCabinetDepth() );
	}

	public double deriveDefaultCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		// Without an interior system the default depth is 600 mm, while the minimum and maximum
		// depths fall back to 0.
		return ( interiorSystem != null ) ? interiorSystem.getDefaultCabinetDepth( this ) : 600.0;
	}

	/**
	 * Get lower limit of cabinet depth.
	 *
	 * @return Lower limit of cabinet depth for layouts [mm].
	 */
	public double getMinimumCabinetDepth( )
	{
		if ( !_minimumCabinetDepth.needUpdate() )
			return _minimumCabinetDepth.get();

		return _minimumCabinetDepth.setDerived( deriveMinimumCabinetDepth() );
	}

	public double deriveMinimumCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetDepth( this ) : 0.0;
	}

	/**
	 * Get upper limit of cabinet depth.
	 *
	 * @return Upper limit of cabinet depth for layouts [mm].
	 */
	public double getMaximumCabinetDepth( )
	{
		if ( !_maximumCabinetDepth.needUpdate() )
			return _maximumCabinetDepth.get();

		return _maximumCabinetDepth.setDerived( deriveMaximumCabinetDepth() );
	}

	public double deriveMaximumCabinetDepth( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getMaximumCabinetDepth( this ) : 0.0;
	}

	/**
	 * Get minimum amount of space that should be reserved at left side of layout.
	 *
	 * @return Width.
	 */
	public double getMinimumCabinetLayoutReservedLeft( )
	{
		if ( !_minimumCabinetLayoutReservedLeft.needUpdate() )
			return _minimumCabinetLayoutReservedLeft.get();

		return _minimumCabinetLayoutReservedLeft.setDerived( deriveMinimumCabinetLayoutReservedLeft() );
	}

	public double deriveMinimumCabinetLayoutReservedLeft( )
	{
		final InteriorSystem interiorSystem = getInteriorSystem();
		return ( interiorSystem != null ) ? interiorSystem.getMinimumCabinetLayoutReservedLeft( this ) : 0.0;
	}

	/**
	 * Get minimum amount of space that should be reserved at right side of layout.
	 *
	 * @return Width.
	 */
	public double getMinimumCabinetLayoutReservedRight( )
	{
		if ( !_minimumCabinetLayoutReservedRight.needUpdate() )
			return _minimumCabinetLayoutReservedRight.get();

		return _minimumCabinetLayoutReservedRight.setDerived( deriveMinimumCabinetLayoutReservedRight() );
	}
}
