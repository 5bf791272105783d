package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CabinetRearSystem
        extends ConfigurableOptionDefinition
{
    /**
     * Name of the L-shaped profile at rear sides.
     */
    public static final String REAR_LSHAPED_PROFILE = "rearLShapedProfile";

    /**
     * L-shaped profile at sides.
     */
    public final StringValue _rearLShapedProfile = new StringValue( this, false, FieldValue.Protection.EDITABLE, REAR_LSHAPED_PROFILE );

    /**
     * Name of the shape of the T'-profile at the rear.
     */
    public static final String REAR_TSHAPED_PROFILE = "rearTShapedProfile";

    /**
     * T-shaped profile at rear.
     */
    public final StringValue _rearTShapedProfile = new StringValue( this, false, FieldValue.Protection.EDITABLE, REAR_TSHAPED_PROFILE );

    /**
     * Name of the shape of the corner profile at rear.
     */
    public static final String REAR_CORNER_PROFILE = "rearCornerProfile";

    /**
     * Corner profile at rear.
     */
    public final StringValue _rearCornerProfile = new StringValue( this, false, FieldValue.Protection.EDITABLE, REAR_CORNER_PROFILE );

    /**
     * Reduction in operation lengths for rear profiles.
     */
    public static final String REAR_PROFILE_LENGTH_REDUCTION = "rearProfileLengthReduction";

    /**
     * Reduction in operation lengths for rear profiles.
     */
    public final FloatValue _rearProfileLengthReduction = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_PROFILE_LENGTH_REDUCTION );

    /**
     * Diameter for holes in corner profiles.
     */
    public static final String REAR_CORNER_PROFILE_HOLE_DIAMETER = "rearCornerProfileHoleDiameter";

    /**
     * Diameter for holes in corner profiles.
     */
    public final FloatValue _rearCornerProfileHoleDiameter = new FloatValue( this, false, FieldValue.Protection.EDITABLE, REAR_CORNER_PROFILE_HOLE_DIAMETER );

    /**
     * When true, this system may only be used in corner cabinets.
     */
    public static final String CORNER_CABINET_ONLY = "cornerCabinetOnly";

    /**
     * When true, this system may only be used in corner cabinets.
     */
    public final BooleanValue _cornerCabinetOnly = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, CORNER_CABINET_ONLY );

    /**
     * Name of the default rear panel material.
     */
    public static final String DEFAULT_REAR_MATERIAL = "defaultRearMaterial";

    /**
     * Default material used as rear panel.
     */
    public final ReferenceValue<BoardAndEdgebandMaterial> _defaultRearMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_REAR_MATERIAL );

    /**
     * Name of field indicating whether rear panel material type cannot be set by the end user.
     */
    public static final String FIXED_REAR_MATERIAL_TYPE = "fixedRearMaterialType";

    /**
     * Indicates whether rear panel material type cannot be set by the end user.
     */
    public final BooleanValue _fixedRearMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_REAR_MATERIAL_TYPE );

    /**
     * Name of field indicating whether rear panel material thickness cannot be set by the end user.
     */
    public static final String FIXED_REAR_MATERIAL_THICKNESS = "fixedRearMaterialThickness";

    /**
     * Indicates whether rear panel material thickness cannot be set by the end user.
     */
    public final BooleanValue _fixedRearMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_REAR_MATERIAL_THICKNESS );

    /**
     * Name of field indicating whether rear panel material decor cannot be set by the end user.
     */
    public static final String FIXED_REAR_MATERIAL_DECOR = "fixedRearMaterialDecor";

    /**
     * Indicates whether rear panel material decor cannot be set by the end user.
     */
    public final BooleanValue _fixedRearMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, FIXED_REAR_MATERIAL_DECOR );

    /**
     * Name of the inset property indicating whether the rear panel is inset.
     */
    public static final String INSET = "inset";

    /**
     * Indicates whether the rear panel is inset.
     */
    public final BooleanValue _inset = new BooleanValue( this, false, FieldValue.Protection.DERIVED, INSET );

    /**
     * Name of the default connection type property.
     */
    public static final String DEFAULT_CONNECTION_TYPE = "defaultConnectionType";

    /**
     * Default connection type for panel connections.
     */
    public final EnumValue<ProductSettings.ConnectionType> _defaultConnectionType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CONNECTION_TYPE, ProductSettings.ConnectionType.class );

    /**
     * Name of the expressed boolean to configure combined groove connection.
     */
    public static final String COMBINED_GROOVE_CONNECTION = "combinedGrooveConnection";

    /**
     * Indicates whether there should be a single join rather than multiple joins.
     */
    public final BooleanValue _combinedGrooveConnection = new BooleanValue( this, false, FieldValue.Protection.EVALUATED, COMBINED_GROOVE_CONNECTION );

    /**
     * Name of the value representing the default panel insetting in mm.
     */
    public static final String DEFAULT_INSET_GAP = "defaultInsetGap";

    /**
     * Default gap for insetted panels.
     */
    public final FloatValue _defaultInsetGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_INSET_GAP );

    /**
     * Name of the default amount of panel overlaying for overlaying panel connections.
     */
    public static final String DEFAULT_OVERLAY_GAP = "defaultOverlayGap";

    /**
     * Default gap for overlaying panels.
     */
    public final FloatValue _defaultOverlayGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DEFAULT_OVERLAY_GAP );

    /**
     * Name of the default connection systemName property.
     */
    public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";

    /**
     * Default joint system for panel connections.
     */
    public final StringValue _defaultConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_CONNECTION_SYSTEM_NAME );

    /**
     * Name of the horizontal connection type property.
     */
    public static final String HORIZONTAL_CONNECTION_TYPE = "horizontalConnectionType";

    /**
     * Horizontal connection type for panel connections.
     */
    public final EnumValue<ProductSettings.ConnectionType> _horizontalConnectionType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, HORIZONTAL_CONNECTION_TYPE, ProductSettings.ConnectionType.class );

    /**
     * Name of the value representing the horizontal panel insetting in mm.
     */
    public static final String HORIZONTAL_INSET_GAP = "horizontalInsetGap";

    /**
     * Horizontal gap for insetted panels.
     */
    public final FloatValue _horizontalInsetGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, HORIZONTAL_INSET_GAP );

    /**
     * Name of the horizontal amount of panel overlaying for overlaying panel connections.
     */
    public static final String HORIZONTAL_OVERLAY_GAP = "horizontalOverlayGap";

    /**
     * Horizontal gap for overlaying panels.
     */
    public final FloatValue _horizontalOverlayGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, HORIZONTAL_OVERLAY_GAP );

    /**
     * Name of the horizontal connection systemName property.
     */
    public static final String HORIZONTAL_CONNECTION_SYSTEM_NAME = "horizontalConnectionSystemName";

    /**
     * Horizontal joint system for panel connections.
     */
    public final StringValue _horizontalConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, HORIZONTAL_CONNECTION_SYSTEM_NAME );

    /**
     * Name of the ceiling_connection_type property to configure ceiling_connection_type.
     */
    public static final String CEILING_CONNECTION_TYPE = "ceilingConnectionType";

    /**
     * Vertical at ceiling connection type for panel connections.
     */
    public final EnumValue<ProductSettings.ConnectionType> _ceilingConnectionType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, CEILING_CONNECTION_TYPE, ProductSettings.ConnectionType.class );

    /**
     * Name of the value representing the vertical at ceiling panel insetting in mm.
     */
    public static final String CEILING_INSET_GAP = "ceilingInsetGap";

    /**
     * Vertical at ceiling gap for insetted panels.
     */
    public final FloatValue _ceilingInsetGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CEILING_INSET_GAP );

    /**
     * Name of the vertical at ceiling amount of panel overlaying for overlaying panel connections.
     */
    public static final String CEILING_OVERLAY_GAP = "ceilingOverlayGap";

    /**
     * Vertical at ceiling gap for overlaying panels.
     */
    public final FloatValue _ceilingOverlayGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, CEILING_OVERLAY_GAP );

    /**
     * Name of the vertical at ceiling connection systemName property.
     */
    public static final String CEILING_CONNECTION_SYSTEM_NAME = "ceilingConnectionSystemName";

    /**
     * Vertical at ceiling joint system for panel connections.
     */
    public final StringValue _ceilingConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CEILING_CONNECTION_SYSTEM_NAME );

    /**
     * Name of the floor_connection_type property to configure floor_connection_type.
     */
    public static final String FLOOR_CONNECTION_TYPE = "floorConnectionType";

    /**
     * Vertical at floor connection type for panel connections.
     */
    public final EnumValue<ProductSettings.ConnectionType> _floorConnectionType = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, FLOOR_CONNECTION_TYPE, ProductSettings.ConnectionType.class );

    /**
     * Name of the value representing the vertical at floor panel insetting in mm.
     */
    public static final String FLOOR_INSET_GAP = "floorInsetGap";

    /**
     * Vertical at floor gap for insetted panels.
     */
    public final FloatValue _floorInsetGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FLOOR_INSET_GAP );

    /**
     * Name of the vertical at floor amount of panel overlaying for overlaying panel connections.
     */
    public static final String FLOOR_OVERLAY_GAP = "floorOverlayGap";

    /**
     * Vertical at floor gap for overlaying panels.
     */
    public final FloatValue _floorOverlayGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, FLOOR_OVERLAY_GAP );

    /**
     * Name of the vertical at floor connection systemName property.
     */
    public static final String FLOOR_CONNECTION_SYSTEM_NAME = "floorConnectionSystemName";

    /**
     * Vertical at floor joint system for panel connections.
     */
    public final StringValue _floorConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, FLOOR_CONNECTION_SYSTEM_NAME );

    /**
     * Name of the expression for depth offset.
     */
    public static final String DEPTH_OFFSET = "depthOffset";

    /**
     * The depthOffset value represents the offset of the cabinet side from its front.
     */
    public final FloatValue _depthOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DEPTH_OFFSET );

    /**
     * Name of the minimum space between interior and bottom of the cabinet.
     */
    public static final String DEFAULT_SPACE_UNDER_CABINET_INTERIOR = "defaultSpaceUnderCabinetInterior";

    /**
     * Default space below cabinet interior.
     */
    public final IntValue _defaultSpaceUnderCabinetInterior = new IntValue( this, false, FieldValue.Protection.EDITABLE, DEFAULT_SPACE_UNDER_CABINET_INTERIOR );

    /**
     * Name to the system that rear panels are grooved in.
     */
    public static final String GROOVE_SYSTEM_NAME = "grooveSystemName";

    /**
     * Links this RearCabinetSystem to an existing GrooveSystem instance by this name.
     */
    public final StringValue _grooveSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, GROOVE_SYSTEM_NAME );

    /**
     * Name of the reference to hardware for the default backwall suspension.
     */
    public static final String CABINET_SUSPENSION_HARDWARE = "cabinetSuspensionHardware";

    /**
     * Default backwall suspension hardware.
     */
    public final ExternalReferenceValue<HardwareArticle> _cabinetSuspensionHardware = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, CABINET_SUSPENSION_HARDWARE, HardwareArticle.class );

    /**
     * Name of the cabinetSuspensionPurchaseMethod property.
     */
    public static final String CABINET_SUSPENSION_PURCHASE_METHOD = "cabinetSuspensionPurchaseMethod";

    /**
     * Cabinet suspension purchase methods.
     */
    public final EnumValue<ConnectionSystem.PurchaseMethod> _cabinetSuspensionPurchaseMethod = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, CABINET_SUSPENSION_PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class );

    // Constructors

    /**
     * Construct new object.
     *
     * @param rom Read-Only model to which the object belongs.
     */
    public CabinetRearSystem( @NotNull final RomModel<?> rom )
    {
        super( rom );

        // Each field must be registered here before it can be stored or looked up by name. A new
        // field also needs a case in getFieldValue.
        addField( _rearLShapedProfile );
        addField( _rearTShapedProfile );
        addField( _rearCornerProfile );
        addField( _rearProfileLengthReduction );
        addField( _rearCornerProfileHoleDiameter );
        addField( _cornerCabinetOnly );
        addField( _defaultRearMaterial );
        addField( _fixedRearMaterialType );
        addField( _fixedRearMaterialThickness );
        addField( _fixedRearMaterialDecor );
        addField( _inset );
        addField( _defaultConnectionType );
        addField( _combinedGrooveConnection );
        addField( _defaultInsetGap );
        addField( _defaultOverlayGap );
        addField( _defaultConnectionSystemName );
        addField( _horizontalConnectionType );
        addField( _horizontalInsetGap );
        addField( _horizontalOverlayGap );
        addField( _horizontalConnectionSystemName );
        addField( _ceilingConnectionType );
        addField( _ceilingInsetGap );
        addField( _ceilingOverlayGap );
        addField( _ceilingConnectionSystemName );
        addField( _floorConnectionType );
        addField( _floorInsetGap );
        addField( _floorOverlayGap );
        addField( _floorConnectionSystemName );
        addField( _depthOffset );
        addField( _defaultSpaceUnderCabinetInterior );
        addField( _grooveSystemName );
        addField( _cabinetSuspensionHardware );
        addField( _cabinetSuspensionPurchaseMethod );
    }

    /**
     * Construct new object.
     *
     * @param rom Read-Only model to which this object belongs.
     */
    public CabinetRearSystem( @NotNull final RomModel<?> rom, @Nullable final nobody parent )
    {
        // When a parent is given, its model overrides the rom argument, so the object always joins
        // its parent's model.
        this( parent != null ? parent.getROM() : rom );

        init( parent );
    }

    /**
     * Construct new object.
     *
     * @param rom  Read-Only model to which this object belongs.
     * @param name initial value for _name field of object.
     */
    public CabinetRearSystem( @NotNull final RomModel<?> rom, @Nullable final nobody parent, @NotNull final String name )
    {
        // The parent's model wins over the rom argument, as in the two-argument constructor; init
        // then also sets the name.
        this( parent != null ? parent.getROM() : rom );

        init( parent, name );
    }

    // Fields

    /**
     * Get value of rearLShapedProfile field with status.
     *
     * @return String
     */
    @Nullable
    public String getRearLShapedProfile()
    {
        // The same pattern is used by every plain getter: a stored or cached value is returned as
        // it is; otherwise the value is derived and cached as a derived value, not as an explicit
        // one.
        if ( !_rearLShapedProfile.needUpdate() ) return _rearLShapedProfile.get();

        return _rearLShapedProfile.setDerived( deriveRearLShapedProfile() );
    }

    /**
     * Derive value of rearLShapedProfile field.
     *
     * @return String
     */
    public String deriveRearLShapedProfile()
    {
        // An unset profile name derives to the empty string rather than null.
        return "";
    }

    /**
     * Set value of rearLShapedProfile field.
     *
     * @param rearLShapedProfile rearLShapedProfile
     */
    public void setRearLShapedProfile( @Nullable final String rearLShapedProfile )
    {
        _rearLShapedProfile.set( rearLShapedProfile );
    }

    /**
     * Get value of rearTShapedProfile field with status.
     *
     * @return String
     */
    @Nullable
    public String getRearTShapedProfile()
    {
        if ( !_rearTShapedProfile.needUpdate() ) return _rearTShapedProfile.get();

        return _rearTShapedProfile.setDerived( deriveRearTShapedProfile() );
    }

    /**
     * Derive value of rearTShapedProfile field.
     *
     * @return String
     */
    public String deriveRearTShapedProfile()
    {
        return "";
    }

    /**
     * Set value of rearTShapedProfile field.
     *
     * @param rearTShapedProfile rearTShapedProfile
     */
    public void setRearTShapedProfile( @Nullable final String rearTShapedProfile )
    {
        _rearTShapedProfile.set( rearTShapedProfile );
    }

    /**
     * Get value of rearCornerProfile field with status.
     *
     * @return String
     */
    @Nullable
    public String getRearCornerProfile()
    {
        if ( !_rearCornerProfile.needUpdate() ) return _rearCornerProfile.get();

        return _rearCornerProfile.setDerived( deriveRearCornerProfile() );
    }

    /**
     * Derive value of rearCornerProfile field.
     *
     * @return String
     */
    public String deriveRearCornerProfile()
    {
        return "";
    }

    /**
     * Set value of rearCornerProfile field.
     *
     * @param rearCornerProfile rearCornerProfile
     */
    public void setRearCornerProfile( @Nullable final String rearCornerProfile )
    {
        _rearCornerProfile.set( rearCornerProfile );
    }

    /**
     * Get value of rearProfileLengthReduction field with status.
     *
     * @return double
     */
    public double getRearProfileLengthReduction()
    {
        if ( !_rearProfileLengthReduction.needUpdate() ) return _rearProfileLengthReduction.get();

        return _rearProfileLengthReduction.setDerived( deriveRearProfileLengthReduction() );
    }

    /**
     * Derive value of rearProfileLengthReduction field.
     *
     * @return double
     */
    public double deriveRearProfileLengthReduction()
    {
        return 0.0;
    }

    /**
     * Set value of rearProfileLengthReduction field.
     *
     * @param rearProfileLengthReduction rearProfileLengthReduction
     */
    public void setRearProfileLengthReduction( final double rearProfileLengthReduction )
    {
        _rearProfileLengthReduction.set( rearProfileLengthReduction );
    }

    /**
     * Get value of rearCornerProfileHoleDiameter field with status.
     *
     * @return double
     */
    public double getRearCornerProfileHoleDiameter()
    {
        if ( !_rearCornerProfileHoleDiameter.needUpdate() ) return _rearCornerProfileHoleDiameter.get();

        return _rearCornerProfileHoleDiameter.setDerived( deriveRearCornerProfileHoleDiameter() );
    }

    /**
     * Derive value of rearCornerProfileHoleDiameter field.
     *
     * @return double
     */
    public double deriveRearCornerProfileHoleDiameter()
    {
        return 0.0;
    }

    /**
     * Set value of rearCornerProfileHoleDiameter field.
     *
     * @param rearCornerProfileHoleDiameter rearCornerProfileHoleDiameter
     */
    public void setRearCornerProfileHoleDiameter( final double rearCornerProfileHoleDiameter )
    {
        _rearCornerProfileHoleDiameter.set( rearCornerProfileHoleDiameter );
    }

    /**
     * Get value of cornerCabinetOnly field with status.
     *
     * @return boolean
     */
    public boolean isCornerCabinetOnly()
    {
        if ( !_cornerCabinetOnly.needUpdate() ) return _cornerCabinetOnly.get();

        return _cornerCabinetOnly.setDerived( deriveCornerCabinetOnly() );
    }

    /**
     * Derive value of cornerCabinetOnly field.
     *
     * @return boolean
     */
    public boolean deriveCornerCabinetOnly()
    {
        return false;
    }

    /**
     * Set value of cornerCabinetOnly field.
     *
     * @param cornerCabinetOnly cornerCabinetOnly
     */
    public void setCornerCabinetOnly( final boolean cornerCabinetOnly )
    {
        _cornerCabinetOnly.set( cornerCabinetOnly );
    }

    /**
     * Get value of defaultRearMaterial field with status.
     *
     * @return BoardAndEdgebandMaterial
     */
    @Nullable
    public BoardAndEdgebandMaterial getDefaultRearMaterial()
    {
        if ( !_defaultRearMaterial.needUpdate() ) return _defaultRearMaterial.get();

        return _defaultRearMaterial.setDerived( deriveDefaultRearMaterial() );
    }

    /**
     * Derive value of defaultRearMaterial field.
     *
     * @return BoardAndEdgebandMaterial
     */
    @Nullable
    public BoardAndEdgebandMaterial deriveDefaultRearMaterial()
    {
        return null;
    }

    /**
     * Set value of defaultRearMaterial field.
     *
     * @param defaultRearMaterial defaultRearMaterial
     */
    public void setDefaultRearMaterial( @Nullable final BoardAndEdgebandMaterial defaultRearMaterial )
    {
        _defaultRearMaterial.set( defaultRearMaterial );
    }

    /**
     * Get value of fixedRearMaterialType field with status.
     *
     * @return boolean
     */
    public boolean isFixedRearMaterialType()
    {
        if ( !_fixedRearMaterialType.needUpdate() ) return _fixedRearMaterialType.get();

        return _fixedRearMaterialType.setDerived( deriveFixedRearMaterialType() );
    }

    /**
     * Derive value of fixedRearMaterialType field.
     *
     * @return boolean
     */
    public boolean deriveFixedRearMaterialType()
    {
        return false;
    }

    /**
     * Set value of fixedRearMaterialType field.
     *
     * @param fixedRearMaterialType fixedRearMaterialType
     */
    public void setFixedRearMaterialType( final boolean fixedRearMaterialType )
    {
        _fixedRearMaterialType.set( fixedRearMaterialType );
    }

    /**
     * Get value of fixedRearMaterialThickness field with status.
     *
     * @return boolean
     */
    public boolean isFixedRearMaterialThickness()
    {
        if ( !_fixedRearMaterialThickness.needUpdate() ) return _fixedRearMaterialThickness.get();

        return _fixedRearMaterialThickness.setDerived( deriveFixedRearMaterialThickness() );
    }

    /**
     * Derive value of fixedRearMaterialThickness field.
     *
     * @return boolean
     */
    public boolean deriveFixedRearMaterialThickness()
    {
        return false;
    }

    /**
     * Set value of fixedRearMaterialThickness field.
     *
     * @param fixedRearMaterialThickness fixedRearMaterialThickness
     */
    public void setFixedRearMaterialThickness( final boolean fixedRearMaterialThickness )
    {
        _fixedRearMaterialThickness.set( fixedRearMaterialThickness );
    }

    /**
     * Get value of fixedRearMaterialDecor field with status.
     *
     * @return boolean
     */
    public boolean isFixedRearMaterialDecor()
    {
        if ( !_fixedRearMaterialDecor.needUpdate() ) return _fixedRearMaterialDecor.get();

        return _fixedRearMaterialDecor.setDerived( deriveFixedRearMaterialDecor() );
    }

    /**
     * Derive value of fixedRearMaterialDecor field.
     *
     * @return boolean
     */
    public boolean deriveFixedRearMaterialDecor()
    {
        return false;
    }

    /**
     * Set value of fixedRearMaterialDecor field.
     *
     * @param fixedRearMaterialDecor fixedRearMaterialDecor
     */
    public void setFixedRearMaterialDecor( final boolean fixedRearMaterialDecor )
    {
        _fixedRearMaterialDecor.set( fixedRearMaterialDecor );
    }

    /**
     * Get value of inset field with status.
     *
     * @return boolean
     */
    public boolean isInset()
    {
        if ( !_inset.needUpdate() ) return _inset.get();

        return _inset.setDerived( deriveInset() );
    }

    /**
     * Derive value of inset field.
     *
     * @return boolean
     */
    public boolean deriveInset()
    {
        // The derived inset flag follows the default connection type only. Overriding the
        // horizontal, ceiling or floor type does not change it.
        return ProductSettings.isInset( getDefaultConnectionType() );
    }

    /**
     * Get value of defaultConnectionType field with status.
     *
     * @return ConnectionType
     */
    @Nullable
    public ProductSettings.ConnectionType getDefaultConnectionType()
    {
        if ( !_defaultConnectionType.needUpdate() ) return _defaultConnectionType.get();

        return _defaultConnectionType.setDerived( deriveDefaultConnectionType() );
    }

    /**
     * Derive value of defaultConnectionType field.
     *
     * @return ConnectionType
     */
    public ProductSettings.ConnectionType deriveDefaultConnectionType()
    {
        return ProductSettings.ConnectionType.INSET;
    }

    /**
     * Set value of defaultConnectionType field.
     *
     * @param defaultConnectionType defaultConnectionType
     */
    public void setDefaultConnectionType( @Nullable final ProductSettings.ConnectionType defaultConnectionType )
    {
        _defaultConnectionType.set( defaultConnectionType );
    }

    /**
     * Get value of combinedGrooveConnection field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return boolean
     */
    public boolean isCombinedGrooveConnection( final ExpressionContext context )
    {
        // An expression-backed field is evaluated on every call against the given context and is
        // never cached here, so an expression takes precedence over both explicit and derived
        // values.
        if ( _combinedGrooveConnection.isEvaluated() ) return _combinedGrooveConnection.evaluate( context );

        // An explicit value is returned for any context. A cached derived value is reused only for
        // a null or self context, because a value derived under another context may differ. Any
        // other context derives again and overwrites the cache with that context's result.
        if ( _combinedGrooveConnection.isExplicit() || ( ( context == null || context == this ) && !_combinedGrooveConnection.needUpdate() ) ) return _combinedGrooveConnection.get();

        return _combinedGrooveConnection.setDerived( deriveCombinedGrooveConnection( context ) );
    }

    /**
     * Derive value of combinedGrooveConnection field.
     *
     * @param context Context for expression evaluation.
     *
     * @return boolean
     */
    public boolean deriveCombinedGrooveConnection( final ExpressionContext context )
    {
        return false;
    }

    /**
     * Set value of combinedGrooveConnection field.
     *
     * @param combinedGrooveConnection combinedGrooveConnection
     */
    public void setCombinedGrooveConnection( final boolean combinedGrooveConnection )
    {
        _combinedGrooveConnection.set( combinedGrooveConnection );
    }

    /**
     * Get value of defaultInsetGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getDefaultInsetGap( final ExpressionContext context )
    {
        if ( _defaultInsetGap.isEvaluated() ) return _defaultInsetGap.evaluate( context );

        // This uses the same precedence as the other evaluated fields: expression first, then
        // explicit value, then cached value for a null or self context, and otherwise a fresh
        // derivation.
        if ( _defaultInsetGap.isExplicit() || ( ( context == null || context == this ) && !_defaultInsetGap.needUpdate() ) ) return _defaultInsetGap.get();

        return _defaultInsetGap.setDerived( deriveDefaultInsetGap( context ) );
    }

    /**
     * Derive value of defaultInsetGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveDefaultInsetGap( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Set value of defaultInsetGap field.
     *
     * @param defaultInsetGap defaultInsetGap
     */
    public void setDefaultInsetGap( final double defaultInsetGap )
    {
        _defaultInsetGap.set( defaultInsetGap );
    }

    /**
     * Get value of defaultOverlayGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getDefaultOverlayGap( final ExpressionContext context )
    {
        if ( _defaultOverlayGap.isEvaluated() ) return _defaultOverlayGap.evaluate( context );

        if ( _defaultOverlayGap.isExplicit() || ( ( context == null || context == this ) && !_defaultOverlayGap.needUpdate() ) ) return _defaultOverlayGap.get();

        return _defaultOverlayGap.setDerived( deriveDefaultOverlayGap( context ) );
    }

    /**
     * Derive value of defaultOverlayGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveDefaultOverlayGap( final ExpressionContext context )
    {
        return 0.0;
    }

    /**
     * Set value of defaultOverlayGap field.
     *
     * @param defaultOverlayGap defaultOverlayGap
     */
    public void setDefaultOverlayGap( final double defaultOverlayGap )
    {
        _defaultOverlayGap.set( defaultOverlayGap );
    }

    /**
     * Get value of defaultConnectionSystemName field with status.
     *
     * @return String
     */
    @Nullable
    public String getDefaultConnectionSystemName()
    {
        if ( !_defaultConnectionSystemName.needUpdate() ) return _defaultConnectionSystemName.get();

        return _defaultConnectionSystemName.setDerived( deriveDefaultConnectionSystemName() );
    }

    /**
     * Derive value of defaultConnectionSystemName field.
     *
     * @return String
     */
    public String deriveDefaultConnectionSystemName()
    {
        return "default";
    }

    /**
     * Set value of defaultConnectionSystemName field.
     *
     * @param defaultConnectionSystemName defaultConnectionSystemName
     */
    public void setDefaultConnectionSystemName( @Nullable final String defaultConnectionSystemName )
    {
        _defaultConnectionSystemName.set( defaultConnectionSystemName );
    }

    /**
     * Get value of horizontalConnectionType field with status.
     *
     * @return ConnectionType
     */
    @Nullable
    public ProductSettings.ConnectionType getHorizontalConnectionType()
    {
        if ( !_horizontalConnectionType.needUpdate() ) return _horizontalConnectionType.get();

        return _horizontalConnectionType.setDerived( deriveHorizontalConnectionType() );
    }

    /**
     * Derive value of horizontalConnectionType field.
     *
     * @return ConnectionType
     */
    public ProductSettings.ConnectionType deriveHorizontalConnectionType()
    {
        // The connection type cascades from default to horizontal, and from horizontal to ceiling
        // and floor. With nothing set, every side resolves to INSET.
        return getDefaultConnectionType();
    }

    /**
     * Set value of horizontalConnectionType field.
     *
     * @param horizontalConnectionType horizontalConnectionType
     */
    public void setHorizontalConnectionType( @Nullable final ProductSettings.ConnectionType horizontalConnectionType )
    {
        _horizontalConnectionType.set( horizontalConnectionType );
    }

    /**
     * Get value of horizontalInsetGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getHorizontalInsetGap( final ExpressionContext context )
    {
        if ( _horizontalInsetGap.isEvaluated() ) return _horizontalInsetGap.evaluate( context );

        if ( _horizontalInsetGap.isExplicit() || ( ( context == null || context == this ) && !_horizontalInsetGap.needUpdate() ) ) return _horizontalInsetGap.get();

        return _horizontalInsetGap.setDerived( deriveHorizontalInsetGap( context ) );
    }

    /**
     * Derive value of horizontalInsetGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveHorizontalInsetGap( final ExpressionContext context )
    {
        // The horizontal inset gap falls back to the default inset gap, and the ceiling and floor
        // inset gaps fall back to the horizontal one. With no values set, all of them resolve to
        // 0.0 through this chain.
        return getDefaultInsetGap( context );
    }

    /**
     * Set value of horizontalInsetGap field.
     *
     * @param horizontalInsetGap horizontalInsetGap
     */
    public void setHorizontalInsetGap( final double horizontalInsetGap )
    {
        _horizontalInsetGap.set( horizontalInsetGap );
    }

    /**
     * Get value of horizontalOverlayGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getHorizontalOverlayGap( final ExpressionContext context )
    {
        if ( _horizontalOverlayGap.isEvaluated() ) return _horizontalOverlayGap.evaluate( context );

        if ( _horizontalOverlayGap.isExplicit() || ( ( context == null || context == this ) && !_horizontalOverlayGap.needUpdate() ) ) return _horizontalOverlayGap.get();

        return _horizontalOverlayGap.setDerived( deriveHorizontalOverlayGap( context ) );
    }

    /**
     * Derive value of horizontalOverlayGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveHorizontalOverlayGap( final ExpressionContext context )
    {
        // The horizontal overlay gap falls back to the default overlay gap, and ceiling and floor
        // fall back to horizontal. The same context is passed down, so one expression on the
        // default gap drives every side that is left unset.
        return getDefaultOverlayGap( context );
    }

    /**
     * Set value of horizontalOverlayGap field.
     *
     * @param horizontalOverlayGap horizontalOverlayGap
     */
    public void setHorizontalOverlayGap( final double horizontalOverlayGap )
    {
        _horizontalOverlayGap.set( horizontalOverlayGap );
    }

    /**
     * Get value of horizontalConnectionSystemName field with status.
     *
     * @return String
     */
    @Nullable
    public String getHorizontalConnectionSystemName()
    {
        if ( !_horizontalConnectionSystemName.needUpdate() ) return _horizontalConnectionSystemName.get();

        return _horizontalConnectionSystemName.setDerived( deriveHorizontalConnectionSystemName() );
    }

    /**
     * Derive value of horizontalConnectionSystemName field.
     *
     * @return String
     */
    public String deriveHorizontalConnectionSystemName()
    {
        // Connection system names follow the same cascade as the connection types. Unset ceiling
        // and floor names end up as "default" by way of the horizontal name.
        return getDefaultConnectionSystemName();
    }

    /**
     * Set value of horizontalConnectionSystemName field.
     *
     * @param horizontalConnectionSystemName horizontalConnectionSystemName
     */
    public void setHorizontalConnectionSystemName( @Nullable final String horizontalConnectionSystemName )
    {
        _horizontalConnectionSystemName.set( horizontalConnectionSystemName );
    }

    /**
     * Get value of ceilingConnectionType field with status.
     *
     * @return ConnectionType
     */
    @Nullable
    public ProductSettings.ConnectionType getCeilingConnectionType()
    {
        if ( !_ceilingConnectionType.needUpdate() ) return _ceilingConnectionType.get();

        return _ceilingConnectionType.setDerived( deriveCeilingConnectionType() );
    }

    /**
     * Derive value of ceilingConnectionType field.
     *
     * @return ConnectionType
     */
    public ProductSettings.ConnectionType deriveCeilingConnectionType()
    {
        return getHorizontalConnectionType();
    }

    /**
     * Set value of ceilingConnectionType field.
     *
     * @param ceilingConnectionType ceilingConnectionType
     */
    public void setCeilingConnectionType( @Nullable final ProductSettings.ConnectionType ceilingConnectionType )
    {
        _ceilingConnectionType.set( ceilingConnectionType );
    }

    /**
     * Get value of ceilingInsetGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getCeilingInsetGap( final ExpressionContext context )
    {
        if ( _ceilingInsetGap.isEvaluated() ) return _ceilingInsetGap.evaluate( context );

        if ( _ceilingInsetGap.isExplicit() || ( ( context == null || context == this ) && !_ceilingInsetGap.needUpdate() ) ) return _ceilingInsetGap.get();

        return _ceilingInsetGap.setDerived( deriveCeilingInsetGap( context ) );
    }

    /**
     * Derive value of ceilingInsetGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveCeilingInsetGap( final ExpressionContext context )
    {
        return getHorizontalInsetGap( context );
    }

    /**
     * Set value of ceilingInsetGap field.
     *
     * @param ceilingInsetGap ceilingInsetGap
     */
    public void setCeilingInsetGap( final double ceilingInsetGap )
    {
        _ceilingInsetGap.set( ceilingInsetGap );
    }

    /**
     * Get value of ceilingOverlayGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getCeilingOverlayGap( final ExpressionContext context )
    {
        if ( _ceilingOverlayGap.isEvaluated() ) return _ceilingOverlayGap.evaluate( context );

        if ( _ceilingOverlayGap.isExplicit() || ( ( context == null || context == this ) && !_ceilingOverlayGap.needUpdate() ) ) return _ceilingOverlayGap.get();

        return _ceilingOverlayGap.setDerived( deriveCeilingOverlayGap( context ) );
    }

    /**
     * Derive value of ceilingOverlayGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveCeilingOverlayGap( final ExpressionContext context )
    {
        return getHorizontalOverlayGap( context );
    }

    /**
     * Set value of ceilingOverlayGap field.
     *
     * @param ceilingOverlayGap ceilingOverlayGap
     */
    public void setCeilingOverlayGap( final double ceilingOverlayGap )
    {
        _ceilingOverlayGap.set( ceilingOverlayGap );
    }

    /**
     * Get value of ceilingConnectionSystemName field with status.
     *
     * @return String
     */
    @Nullable
    public String getCeilingConnectionSystemName()
    {
        if ( !_ceilingConnectionSystemName.needUpdate() ) return _ceilingConnectionSystemName.get();

        return _ceilingConnectionSystemName.setDerived( deriveCeilingConnectionSystemName() );
    }

    /**
     * Derive value of ceilingConnectionSystemName field.
     *
     * @return String
     */
    public String deriveCeilingConnectionSystemName()
    {
        return getHorizontalConnectionSystemName();
    }

    /**
     * Set value of ceilingConnectionSystemName field.
     *
     * @param ceilingConnectionSystemName ceilingConnectionSystemName
     */
    public void setCeilingConnectionSystemName( @Nullable final String ceilingConnectionSystemName )
    {
        _ceilingConnectionSystemName.set( ceilingConnectionSystemName );
    }

    /**
     * Get value of floorConnectionType field with status.
     *
     * @return ConnectionType
     */
    @Nullable
    public ProductSettings.ConnectionType getFloorConnectionType()
    {
        if ( !_floorConnectionType.needUpdate() ) return _floorConnectionType.get();

        return _floorConnectionType.setDerived( deriveFloorConnectionType() );
    }

    /**
     * Derive value of floorConnectionType field.
     *
     * @return ConnectionType
     */
    public ProductSettings.ConnectionType deriveFloorConnectionType()
    {
        return getHorizontalConnectionType();
    }

    /**
     * Set value of floorConnectionType field.
     *
     * @param floorConnectionType floorConnectionType
     */
    public void setFloorConnectionType( @Nullable final ProductSettings.ConnectionType floorConnectionType )
    {
        _floorConnectionType.set( floorConnectionType );
    }

    /**
     * Get value of floorInsetGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getFloorInsetGap( final ExpressionContext context )
    {
        if ( _floorInsetGap.isEvaluated() ) return _floorInsetGap.evaluate( context );

        if ( _floorInsetGap.isExplicit() || ( ( context == null || context == this ) && !_floorInsetGap.needUpdate() ) ) return _floorInsetGap.get();

        return _floorInsetGap.setDerived( deriveFloorInsetGap( context ) );
    }

    /**
     * Derive value of floorInsetGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveFloorInsetGap( final ExpressionContext context )
    {
        return getHorizontalInsetGap( context );
    }

    /**
     * Set value of floorInsetGap field.
     *
     * @param floorInsetGap floorInsetGap
     */
    public void setFloorInsetGap( final double floorInsetGap )
    {
        _floorInsetGap.set( floorInsetGap );
    }

    /**
     * Get value of floorOverlayGap field with status.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double getFloorOverlayGap( final ExpressionContext context )
    {
        if ( _floorOverlayGap.isEvaluated() ) return _floorOverlayGap.evaluate( context );

        if ( _floorOverlayGap.isExplicit() || ( ( context == null || context == this ) && !_floorOverlayGap.needUpdate() ) ) return _floorOverlayGap.get();

        return _floorOverlayGap.setDerived( deriveFloorOverlayGap( context ) );
    }

    /**
     * Derive value of floorOverlayGap field.
     *
     * @param context Context for expression evaluation.
     *
     * @return double
     */
    public double deriveFloorOverlayGap( final ExpressionContext context )
    {
        return getHorizontalOverlayGap( context );
    }

    /**
     * Set value of floorOverlayGap field.
     *
     * @param floorOverlayGap floorOverlayGap
     */
    public void setFloorOverlayGap( final double floorOverlayGap )
    {
        _floorOverlayGap.set( floorOverlayGap );
    }

    /**
     * Get value of floorConnectionSystemName field with status.
     *
     * @return String
     */
    @Nullable
    public String getFloorConnectionSystemName()
    {
        if ( !_floorConnectionSystemName.needUpdate() ) return _floorConnectionSystemName.get();

        return _floorConnectionSystemName.setDerived( deriveFloorConnectionSystemName() );
    }

    /**
     * Derive value of floorConnectionSystemName field.
     *
     * @return String
     */
    public String deriveFloorConnectionSystemName()
    {
        return getHorizontalConnectionSystemName();
    }

    /**
     * Set value of floorConnectionSystemName field.
     *
     * @param floorConnectionSystemName floorConnectionSystemName
     */
    public void setFloorConnectionSystemName( @Nullable final String floorConnectionSystemName )
    {
        _floorConnectionSystemName.set( floorConnectionSystemName );
    }

    /**
     * Get value of depthOffset field with status.
     *
     * @return double
     */
    public double getDepthOffset()
    {
        if ( !_depthOffset.needUpdate() ) return _depthOffset.get();

        return _depthOffset.setDerived( deriveDepthOffset() );
    }

    /**
     * Derive value of depthOffset field.
     *
     * @return double
     */
    public double deriveDepthOffset()
    {
        // Unless set, the depth offset defaults to 2.0.
        return 2.0;
    }

    /**
     * Set value of depthOffset field.
     *
     * @param depthOffset depthOffset
     */
    public void setDepthOffset( final double depthOffset )
    {
        _depthOffset.set( depthOffset );
    }

    /**
     * Get value of defaultSpaceUnderCabinetInterior field with status.
     *
     * @return int
     */
    public int getDefaultSpaceUnderCabinetInterior()
    {
        if ( !_defaultSpaceUnderCabinetInterior.needUpdate() ) return _defaultSpaceUnderCabinetInterior.get();

        return _defaultSpaceUnderCabinetInterior.setDerived( deriveDefaultSpaceUnderCabinetInterior() );
    }

    /**
     * Derive value of defaultSpaceUnderCabinetInterior field.
     *
     * @return int
     */
    public int deriveDefaultSpaceUnderCabinetInterior()
    {
        return 0;
    }

    /**
     * Set value of defaultSpaceUnderCabinetInterior field.
     *
     * @param defaultSpaceUnderCabinetInterior defaultSpaceUnderCabinetInterior
     */
    public void setDefaultSpaceUnderCabinetInterior( final int defaultSpaceUnderCabinetInterior )
    {
        _defaultSpaceUnderCabinetInterior.set( defaultSpaceUnderCabinetInterior );
    }

    /**
     * Get value of grooveSystemName field with status.
     *
     * @return String
     */
    @Nullable
    public String getGrooveSystemName()
    {
        if ( !_grooveSystemName.needUpdate() ) return _grooveSystemName.get();

        return _grooveSystemName.setDerived( deriveGrooveSystemName() );
    }

    /**
     * Derive value of grooveSystemName field.
     *
     * @return String
     */
    public String deriveGrooveSystemName()
    {
        // An unset groove system name is the empty string.
        return "";
    }

    /**
     * Set value of grooveSystemName field.
     *
     * @param grooveSystemName grooveSystemName
     */
    public void setGrooveSystemName( @Nullable final String grooveSystemName )
    {
        _grooveSystemName.set( grooveSystemName );
    }

    /**
     * Get value of cabinetSuspensionHardware field with status.
     *
     * @return HardwareArticle
     */
    @Nullable
    public HardwareArticle getCabinetSuspensionHardware()
    {
        if ( !_cabinetSuspensionHardware.needUpdate() ) return _cabinetSuspensionHardware.get();

        return _cabinetSuspensionHardware.setDerived( deriveCabinetSuspensionHardware() );
    }

    /**
     * Derive value of cabinetSuspensionHardware field.
     *
     * @return HardwareArticle
     */
    @Nullable
    public HardwareArticle deriveCabinetSuspensionHardware()
    {
        return null;
    }

    /**
     * Set value of cabinetSuspensionHardware field.
     *
     * @param cabinetSuspensionHardware cabinetSuspensionHardware
     */
    public void setCabinetSuspensionHardware( @Nullable final HardwareArticle cabinetSuspensionHardware )
    {
        _cabinetSuspensionHardware.set( cabinetSuspensionHardware );
    }

    /**
     * Get value of cabinetSuspensionPurchaseMethod field with status.
     *
     * @return PurchaseMethod
     */
    @Nullable
    public ConnectionSystem.PurchaseMethod getCabinetSuspensionPurchaseMethod()
    {
        if ( !_cabinetSuspensionPurchaseMethod.needUpdate() ) return _cabinetSuspensionPurchaseMethod.get();

        return _cabinetSuspensionPurchaseMethod.setDerived( deriveCabinetSuspensionPurchaseMethod() );
    }

    /**
     * Derive value of cabinetSuspensionPurchaseMethod field.
     *
     * @return PurchaseMethod
     */
    public ConnectionSystem.PurchaseMethod deriveCabinetSuspensionPurchaseMethod()
    {
        // Unless set, suspension hardware is purchased as PARTS.
        return ConnectionSystem.PurchaseMethod.PARTS;
    }

    /**
     * Set value of cabinetSuspensionPurchaseMethod field.
     *
     * @param cabinetSuspensionPurchaseMethod cabinetSuspensionPurchaseMethod
     */
    public void setCabinetSuspensionPurchaseMethod( @Nullable final ConnectionSystem.PurchaseMethod cabinetSuspensionPurchaseMethod )
    {
        _cabinetSuspensionPurchaseMethod.set( cabinetSuspensionPurchaseMethod );
    }

    // Other methods

    protected void init( @Nullable final nobody parent )
    {
        super.init( parent );
    }

    protected void init( @Nullable final nobody parent, @NotNull final String name )
    {
        super.init( parent );

        // The name is set after the superclass init so that init cannot overwrite it.
        _name.set( name );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case REAR_LSHAPED_PROFILE:
                return getRearLShapedProfile();

            case REAR_TSHAPED_PROFILE:
                return getRearTShapedProfile();

            case REAR_CORNER_PROFILE:
                return getRearCornerProfile();

            case REAR_PROFILE_LENGTH_REDUCTION:
                return getRearProfileLengthReduction();

            case REAR_CORNER_PROFILE_HOLE_DIAMETER:
                return getRearCornerProfileHoleDiameter();

            case CORNER_CABINET_ONLY:
                return isCornerCabinetOnly();

            case DEFAULT_REAR_MATERIAL:
                return getDefaultRearMaterial();

            case FIXED_REAR_MATERIAL_TYPE:
                return isFixedRearMaterialType();

            case FIXED_REAR_MATERIAL_THICKNESS:
                return isFixedRearMaterialThickness();

            case FIXED_REAR_MATERIAL_DECOR:
                return isFixedRearMaterialDecor();

            case INSET:
                return isInset();

            case DEFAULT_CONNECTION_TYPE:
                return getDefaultConnectionType();

            case COMBINED_GROOVE_CONNECTION:
                // Field lookup by name passes a null context, so evaluated fields resolve without
                // a caller context and a derived result may be cached.
                return isCombinedGrooveConnection( null );

            case DEFAULT_INSET_GAP:
                return getDefaultInsetGap( null );

            case DEFAULT_OVERLAY_GAP:
                return getDefaultOverlayGap( null );

            case DEFAULT_CONNECTION_SYSTEM_NAME:
                return getDefaultConnectionSystemName();

            case HORIZONTAL_CONNECTION_TYPE:
                return getHorizontalConnectionType();

            case HORIZONTAL_INSET_GAP:
                return getHorizontalInsetGap( null );

            case HORIZONTAL_OVERLAY_GAP:
                return getHorizontalOverlayGap( null );

            case HORIZONTAL_CONNECTION_SYSTEM_NAME:
                return getHorizontalConnectionSystemName();

            case CEILING_CONNECTION_TYPE:
                return getCeilingConnectionType();

            case CEILING_INSET_GAP:
                return getCeilingInsetGap( null );

            case CEILING_OVERLAY_GAP:
                return getCeilingOverlayGap( null );

            case CEILING_CONNECTION_SYSTEM_NAME:
                return getCeilingConnectionSystemName();

            case FLOOR_CONNECTION_TYPE:
                return getFloorConnectionType();

            case FLOOR_INSET_GAP:
                return getFloorInsetGap( null );

            case FLOOR_OVERLAY_GAP:
                return getFloorOverlayGap( null );

            case FLOOR_CONNECTION_SYSTEM_NAME:
                return getFloorConnectionSystemName();

            case DEPTH_OFFSET:
                return getDepthOffset();

            case DEFAULT_SPACE_UNDER_CABINET_INTERIOR:
                return getDefaultSpaceUnderCabinetInterior();

            case GROOVE_SYSTEM_NAME:
                return getGrooveSystemName();

            case CABINET_SUSPENSION_HARDWARE:
                return getCabinetSuspensionHardware();

            case CABINET_SUSPENSION_PURCHASE_METHOD:
                return getCabinetSuspensionPurchaseMethod();

            // Names not handled here are passed to the superclass, which is expected to throw
            // NoSuchFieldException for names it does not know.
            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );

        // Only the default rear material is reported as a referenced object. The suspension
        // hardware is an external reference and is not included.
        getReferencedObjects( result, visited, filter, getDefaultRearMaterial() );
    }

    @Override
    public nobody getParent()
    {
        // This object never reports a parent, whatever was passed to init.
        return null;
    }

    @Override
    public void setParent( final RomObject parent )
    {
        // The superclass is updated before the check, so a non-null parent is already recorded by
        // the time the AssertionError is thrown.
        super.setParent( parent );

        // Only null is accepted as a parent; any other value fails.
        if ( parent != null ) throw new AssertionError( "can't have parent" );
    }

    // Class methods

    /**
     * Get system from collection that has the specified name (fast discovery method).
     * <p>
     * If the name can not be found from list of cabinet systems, the alternative name is tried. If that can not be found either, the first name found in the list is used.
     *
     * @param cabinetRearSystems Reference to all cabinet systems within model.
     * @param name               Prefered name of required cabinet rear system.
     * @param alternativeName    Alternative name of required cabinet rear system.
     *
     * @return Cabinet rear system that has this name (or one of its alternatives).
     */
    public static CabinetRearSystem getByNameWithFallback( @NotNull final AugmentedList<CabinetRearSystem> cabinetRearSystems, final String name, final String alternativeName, boolean isCornerCabinet )
    {
        CabinetRearSystem result = null;

        // An empty list returns null without touching either name, so null names are tolerated
        // only in that case.
        if ( !cabinetRearSystems.isEmpty() )
        {
            result = getByName( cabinetRearSystems, name, isCornerCabinet );
            // The alternative name goes through the same corner-cabinet filter as the preferred
            // name. A preferred match that is rejected only because it is corner-cabinet-only
            // therefore falls through to the alternative.
            if ( result == null ) result = getByName( cabinetRearSystems, alternativeName, isCornerCabinet );
            // As a last resort the first system usable for this kind of cabinet is returned,
            // regardless of name. This is still null when every system in the list is
            // corner-cabinet-only and the cabinet is not a corner cabinet.
            if ( result == null ) result = getFirst( cabinetRearSystems, isCornerCabinet );
        }

        return result;
    }

    /**
     * Get the rear system for the cabinet with the specified name.
     *
     * @param cabinetRearSystems Reference to all cabinet rear systems within model.
     * @param name               Name of required cabinet system.
     *
     * @return Cabinet system that has this name.
     */
    public static CabinetRearSystem getByName( final AugmentedList<CabinetRearSystem> cabinetRearSystems, final String name, boolean isCornerCabinet )
    {
        CabinetRearSystem result = null;

        // An empty name matches nothing and returns null without scanning the list. A null name
        // throws a NullPointerException here rather than returning null.
        if ( !name.equals( "" ) )
        {
            for ( final CabinetRearSystem cabinetRearSystem : cabinetRearSystems )
            {
                // A system marked corner-cabinet-only matches only when isCornerCabinet is true; a
                // system without that mark matches either kind of cabinet. The first match in list
                // order wins, so with duplicate names the earlier entry shadows the later one.
                if ( cabinetRearSystem.getName().equals( name ) && ( isCornerCabinet || !cabinetRearSystem.isCornerCabinetOnly() ) )
                {
                    result = cabinetRearSystem;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Get any valid system.
     *
     * @param cabinetRearSystems Reference to all cabinet systems within model.
     *
     * @return First cabinet rear system usable for the cabinet, or null if there is none.
     */
    public static CabinetRearSystem getFirst( final AugmentedList<CabinetRearSystem> cabinetRearSystems, boolean isCornerCabinet )
    {
        CabinetRearSystem result = null;

        for ( final CabinetRearSystem cabinetRearSystem : cabinetRearSystems )
        {
            // Non-corner cabinets skip systems marked corner-cabinet-only; corner cabinets accept
            // any system, including the first one in the list.
            if ( isCornerCabinet || !cabinetRearSystem.isCornerCabinetOnly() )
            {
                result = cabinetRearSystem;
                break;
            }
        }

        return result;
    }
}
