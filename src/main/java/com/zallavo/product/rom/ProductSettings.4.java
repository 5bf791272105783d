package com.zallavo.product.rom;

import com.zallavo.db.Grain;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Global product settings. Each setting either holds an explicit value or is derived on demand
 * from a derive method and cached. EVALUATED settings may also hold an expression that is
 * evaluated against the caller's context.
 */
public class ProductSettings extends RomObject
{
    /**
     * Overrule default back material type
     */
    public final BooleanValue _fixedBackMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedBackMaterialType" );

    /**
     * Back thickness is fixed, so changing main thickness does not impact back
     * thickness.
     */
    public final BooleanValue _fixedBackMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedBackMaterialThickness" );

    /**
     * Back decor (grain direction) is fixed.
     */
    public final BooleanValue _fixedBackMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedBackMaterialDecor" );

    /**
     * Default end material for all cabinet levels.
     */
    public final ReferenceValue<BoardAndEdgebandMaterial> _defaultEndPanelMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "defaultEndPanelMaterial" );

    /**
     * End material type is fixed, so changing main material type does not
     * impact the end material type.
     */
    public final BooleanValue _fixedEndPanelMaterialType = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedEndPanelMaterialType" );

    /**
     * End thickness is fixed, so changing main material does not impact end
     * material thickness.
     */
    public final BooleanValue _fixedEndPanelMaterialThickness = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedEndPanelMaterialThickness" );

    /**
     * End decor (grain direction) is fixed.
     */
    public final BooleanValue _fixedEndPanelMaterialDecor = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "fixedEndPanelMaterialDecor" );

    /**
     * Default side finish of front panel(s) for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetFrontSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Default side finish of rear panel for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetRearSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Default side finish of top panel for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetTopSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Prefer edgebanding on side(s) of top panel if present.
     */
    public final BooleanValue _defaultPreferEdgebandOnTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "defaultPreferEdgebandOnTop" );

    /**
     * Default side finish of top panel for tall cabinet level.
     */
    public final EnumValue<PanelSettings.SideFinishType> _tallCabinetTopSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "tallCabinetTopSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Default side finish of bottom panel for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetBottomSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetBottomSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Default side finish of left panel for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetLeftSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetLeftSideFinish", PanelSettings.SideFinishType.class );

    /**
     * Default side finish of right panel for all cabinet levels.
     */
    public final EnumValue<PanelSettings.SideFinishType> _defaultCabinetRightSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "defaultCabinetRightSideFinish", PanelSettings.SideFinishType.class );

    /**
     * This holds the list of all active rack systems.
     */
    public final RomAggregation<RackSystem> _rackSystems = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "rackSystems", new ReferenceValue<RackSystem>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

    /**
     * The preferred grain direction of the drawer side panel "front".
     */
    public final EnumValue<Grain> _preferredDrawerFrontGrain = new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "preferredDrawerFrontGrain", Grain.class );

    /**
     * The distance between the face frame and the front of the drawer.
     */
    public final FloatValue _drawerAreaFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "drawerAreaFrontDistance" );

    /**
     * The distance between the front of a 'regular' drawer and the front of an 'inner' drawer.
     */
    public final FloatValue _drawerAreaInnerDrawerFrontDistance = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "drawerAreaInnerDrawerFrontDistance" );

    /**
     * Whether drawer areas have 'walls' generated by default.
     */
    public final BooleanValue _defaultDrawerAreaWallsEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "defaultDrawerAreaWallsEnabled" );

    /**
     * The name of the connection system of a drawer area filler.
     */
    public final StringValue _drawerAreaFillerConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "drawerAreaFillerConnectionSystemName" );

    /**
     * The width of a drawer area filler.
     */
    public final FloatValue _drawerAreaFillerWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "drawerAreaFillerWidth" );

    /**
     * The material preference of a drawer area filler.
     */
    public final StringValue _drawerAreaFillerMaterialPreference = new StringValue( this, false, FieldValue.Protection.EVALUATED, "drawerAreaFillerMaterialPreference" );

    /**
     * Sets an explicit value, which takes precedence over any derived default.
     */
    public void setFixedBackMaterialType( final boolean fixedBackMaterialType )
    {
        _fixedBackMaterialType.set( fixedBackMaterialType );
    }

    public boolean isFixedBackMaterialThickness()
    {
        // Returns the stored value, explicit or previously derived, unless the field is marked for
        // re-derivation.
        if ( !_fixedBackMaterialThickness.needUpdate() )
            return _fixedBackMaterialThickness.get();

        // setDerived stores the derived value and hands it back, so the next call takes the cached
        // branch above.
        return _fixedBackMaterialThickness.setDerived( deriveFixedBackMaterialThickness() );
    }

    /**
     * Without an explicit setting, the back thickness follows the main thickness.
     */
    public boolean deriveFixedBackMaterialThickness()
    {
        return false;
    }

    public void setFixedBackMaterialThickness( final boolean fixedBackMaterialThickness )
    {
        _fixedBackMaterialThickness.set( fixedBackMaterialThickness );
    }

    public boolean isFixedBackMaterialDecor()
    {
        if ( !_fixedBackMaterialDecor.needUpdate() )
            return _fixedBackMaterialDecor.get();

        return _fixedBackMaterialDecor.setDerived( deriveFixedBackMaterialDecor() );
    }

    /**
     * Without an explicit setting, the back decor is not fixed.
     */
    public boolean deriveFixedBackMaterialDecor()
    {
        return false;
    }

    public void setFixedBackMaterialDecor( final boolean fixedBackMaterialDecor )
    {
        _fixedBackMaterialDecor.set( fixedBackMaterialDecor );
    }

    /**
     * The derived default is cached through setDerived and reused until the field reports that it
     * needs an update again.
     */
    public BoardAndEdgebandMaterial getDefaultEndPanelMaterial()
    {
        if ( !_defaultEndPanelMaterial.needUpdate() )
            return _defaultEndPanelMaterial.get();

        return _defaultEndPanelMaterial.setDerived( deriveDefaultEndPanelMaterial() );
    }

    public BoardAndEdgebandMaterial deriveDefaultEndPanelMaterial()
    {
        // Falls back to the default main material, so end panels use the main material until a
        // different one is set here.
        return getDefaultMainMaterial();
    }

    /**
     * Setting a material here stops it from following the default main material.
     */
    public void setDefaultEndPanelMaterial( final BoardAndEdgebandMaterial defaultEndPanelMaterial )
    {
        _defaultEndPanelMaterial.set( defaultEndPanelMaterial );
    }

    public boolean isFixedEndPanelMaterialType()
    {
        if ( !_fixedEndPanelMaterialType.needUpdate() )
            return _fixedEndPanelMaterialType.get();

        return _fixedEndPanelMaterialType.setDerived( deriveFixedEndPanelMaterialType() );
    }

    /**
     * Without an explicit setting, the end material type follows the main material type.
     */
    public boolean deriveFixedEndPanelMaterialType()
    {
        return false;
    }

    public void setFixedEndPanelMaterialType( final boolean fixedEndPanelMaterialType )
    {
        _fixedEndPanelMaterialType.set( fixedEndPanelMaterialType );
    }

    public boolean isFixedEndPanelMaterialThickness()
    {
        if ( !_fixedEndPanelMaterialThickness.needUpdate() )
            return _fixedEndPanelMaterialThickness.get();

        return _fixedEndPanelMaterialThickness.setDerived( deriveFixedEndPanelMaterialThickness() );
    }

    /**
     * Without an explicit setting, the end thickness follows the main material.
     */
    public boolean deriveFixedEndPanelMaterialThickness()
    {
        return false;
    }

    public void setFixedEndPanelMaterialThickness( final boolean fixedEndPanelMaterialThickness )
    {
        _fixedEndPanelMaterialThickness.set( fixedEndPanelMaterialThickness );
    }

    public boolean isFixedEndPanelMaterialDecor()
    {
        if ( !_fixedEndPanelMaterialDecor.needUpdate() )
            return _fixedEndPanelMaterialDecor.get();

        return _fixedEndPanelMaterialDecor.setDerived( deriveFixedEndPanelMaterialDecor() );
    }

    public boolean deriveFixedEndPanelMaterialDecor()
    {
        return false;
    }

    public void setFixedEndPanelMaterialDecor( final boolean fixedEndPanelMaterialDecor )
    {
        _fixedEndPanelMaterialDecor.set( fixedEndPanelMaterialDecor );
    }

    /**
     * Resolves the front side finish in this order: expression, then explicit or cached value,
     * then derivation. The same pattern is repeated for every context-dependent setting in this
     * class.
     */
    public PanelSettings.SideFinishType getDefaultCabinetFrontSideFinish( final ExpressionContext expressionContext )
    {
        // A field holding an expression always wins: it is evaluated in the given context before
        // any explicit or derived value is considered.
        if ( _defaultCabinetFrontSideFinish.isEvaluated() )
            return _defaultCabinetFrontSideFinish.evaluate( expressionContext );
        // An explicit value is returned for any context, but a cached derived value is reused only
        // when the context is null or this object itself. For any other context the value is
        // derived again, because the derivation may depend on that context.
        if ( _defaultCabinetFrontSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetFrontSideFinish.needUpdate() ) )
            return _defaultCabinetFrontSideFinish.get();

        // The freshly derived value is stored as the derived value, replacing whatever an earlier
        // call with another context left there.
        return _defaultCabinetFrontSideFinish.setDerived( deriveDefaultCabinetFrontSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetFrontSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    /**
     * An explicit value set here is returned for every context, unless the field holds an
     * expression.
     */
    public void setDefaultCabinetFrontSideFinish( final PanelSettings.SideFinishType defaultCabinetFrontSideFinish )
    {
        _defaultCabinetFrontSideFinish.set( defaultCabinetFrontSideFinish );
    }

    public PanelSettings.SideFinishType getDefaultCabinetRearSideFinish( final ExpressionContext expressionContext )
    {
        if ( _defaultCabinetRearSideFinish.isEvaluated() )
            return _defaultCabinetRearSideFinish.evaluate( expressionContext );
        if ( _defaultCabinetRearSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetRearSideFinish.needUpdate() ) )
            return _defaultCabinetRearSideFinish.get();

        return _defaultCabinetRearSideFinish.setDerived( deriveDefaultCabinetRearSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetRearSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    public void setDefaultCabinetRearSideFinish( final PanelSettings.SideFinishType defaultCabinetRearSideFinish )
    {
        _defaultCabinetRearSideFinish.set( defaultCabinetRearSideFinish );
    }

    public PanelSettings.SideFinishType getDefaultCabinetTopSideFinish( final ExpressionContext expressionContext )
    {
        if ( _defaultCabinetTopSideFinish.isEvaluated() )
            return _defaultCabinetTopSideFinish.evaluate( expressionContext );
        if ( _defaultCabinetTopSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetTopSideFinish.needUpdate() ) )
            return _defaultCabinetTopSideFinish.get();

        return _defaultCabinetTopSideFinish.setDerived( deriveDefaultCabinetTopSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetTopSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    public void setDefaultCabinetTopSideFinish( final PanelSettings.SideFinishType defaultCabinetTopSideFinish )
    {
        _defaultCabinetTopSideFinish.set( defaultCabinetTopSideFinish );
    }

    public boolean isDefaultPreferEdgebandOnTop()
    {
        if ( !_defaultPreferEdgebandOnTop.needUpdate() )
            return _defaultPreferEdgebandOnTop.get();

        return _defaultPreferEdgebandOnTop.setDerived( deriveDefaultPreferEdgebandOnTop() );
    }

    public boolean deriveDefaultPreferEdgebandOnTop()
    {
        // By default, edgebanding is not preferred on the top panel.
        return false;
    }

    public void setDefaultPreferEdgebandOnTop( final boolean defaultPreferEdgebandOnTop )
    {
        _defaultPreferEdgebandOnTop.set( defaultPreferEdgebandOnTop );
    }

    /**
     * Resolves like the other side finishes, but its fallback is the default top finish rather
     * than a constant.
     */
    public PanelSettings.SideFinishType getTallCabinetTopSideFinish( final ExpressionContext expressionContext )
    {
        if ( _tallCabinetTopSideFinish.isEvaluated() )
            return _tallCabinetTopSideFinish.evaluate( expressionContext );
        if ( _tallCabinetTopSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_tallCabinetTopSideFinish.needUpdate() ) )
            return _tallCabinetTopSideFinish.get();

        return _tallCabinetTopSideFinish.setDerived( deriveTallCabinetTopSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveTallCabinetTopSideFinish( final ExpressionContext expressionContext )
    {
        // Tall cabinets inherit the top finish resolved for all cabinet levels, in the same
        // context. So an expression or explicit value on the default top finish also reaches tall
        // cabinets unless this field is set itself.
        return getDefaultCabinetTopSideFinish( expressionContext );
    }

    public void setTallCabinetTopSideFinish( final PanelSettings.SideFinishType tallCabinetTopSideFinish )
    {
        _tallCabinetTopSideFinish.set( tallCabinetTopSideFinish );
    }

    public PanelSettings.SideFinishType getDefaultCabinetBottomSideFinish( final ExpressionContext expressionContext )
    {
        if ( _defaultCabinetBottomSideFinish.isEvaluated() )
            return _defaultCabinetBottomSideFinish.evaluate( expressionContext );
        if ( _defaultCabinetBottomSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetBottomSideFinish.needUpdate() ) )
            return _defaultCabinetBottomSideFinish.get();

        return _defaultCabinetBottomSideFinish.setDerived( deriveDefaultCabinetBottomSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetBottomSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    public void setDefaultCabinetBottomSideFinish( final PanelSettings.SideFinishType defaultCabinetBottomSideFinish )
    {
        _defaultCabinetBottomSideFinish.set( defaultCabinetBottomSideFinish );
    }

    public PanelSettings.SideFinishType getDefaultCabinetLeftSideFinish( final ExpressionContext expressionContext )
    {
        if ( _defaultCabinetLeftSideFinish.isEvaluated() )
            return _defaultCabinetLeftSideFinish.evaluate( expressionContext );
        if ( _defaultCabinetLeftSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetLeftSideFinish.needUpdate() ) )
            return _defaultCabinetLeftSideFinish.get();

        return _defaultCabinetLeftSideFinish.setDerived( deriveDefaultCabinetLeftSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetLeftSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    public void setDefaultCabinetLeftSideFinish( final PanelSettings.SideFinishType defaultCabinetLeftSideFinish )
    {
        _defaultCabinetLeftSideFinish.set( defaultCabinetLeftSideFinish );
    }

    public PanelSettings.SideFinishType getDefaultCabinetRightSideFinish( final ExpressionContext expressionContext )
    {
        if ( _defaultCabinetRightSideFinish.isEvaluated() )
            return _defaultCabinetRightSideFinish.evaluate( expressionContext );
        if ( _defaultCabinetRightSideFinish.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_defaultCabinetRightSideFinish.needUpdate() ) )
            return _defaultCabinetRightSideFinish.get();

        return _defaultCabinetRightSideFinish.setDerived( deriveDefaultCabinetRightSideFinish( expressionContext ) );
    }

    public PanelSettings.SideFinishType deriveDefaultCabinetRightSideFinish( final ExpressionContext expressionContext )
    {
        return PanelSettings.SideFinishType.DEFAULT;
    }

    public void setDefaultCabinetRightSideFinish( final PanelSettings.SideFinishType defaultCabinetRightSideFinish )
    {
        _defaultCabinetRightSideFinish.set( defaultCabinetRightSideFinish );
    }

    /**
     * Returns the aggregation itself, not a copy, so callers see later changes to the list.
     */
    public AugmentedList<RackSystem> getRackSystems()
    {
        if ( !_rackSystems.needUpdate() )
            return _rackSystems;

        // The derivation fills the aggregation in place. updateDone then clears the update mark
        // and returns the list.
        deriveRackSystems();
        return _rackSystems.updateDone();
    }

    /**
     * The aggregation is left as it is, so unless entries are added elsewhere the list stays
     * empty.
     */
    public void deriveRackSystems()
    {
        /* empty */
    }

    public Grain getPreferredDrawerFrontGrain()
    {
        if ( !_preferredDrawerFrontGrain.needUpdate() )
            return _preferredDrawerFrontGrain.get();

        return _preferredDrawerFrontGrain.setDerived( derivePreferredDrawerFrontGrain() );
    }

    public Grain derivePreferredDrawerFrontGrain()
    {
        // Drawer front side panels default to a vertical grain.
        return Grain.VERTICAL;
    }

    public void setPreferredDrawerFrontGrain( final Grain preferredDrawerFrontGrain )
    {
        _preferredDrawerFrontGrain.set( preferredDrawerFrontGrain );
    }

    public double getDrawerAreaFrontDistance()
    {
        if ( !_drawerAreaFrontDistance.needUpdate() )
            return _drawerAreaFrontDistance.get();

        return _drawerAreaFrontDistance.setDerived( deriveDrawerAreaFrontDistance() );
    }

    public double deriveDrawerAreaFrontDistance()
    {
        // Default of 3.0 in the same length unit as the other drawer distances.
        return 3.0D;
    }

    public void setDrawerAreaFrontDistance( final double drawerAreaFrontDistance )
    {
        _drawerAreaFrontDistance.set( drawerAreaFrontDistance );
    }

    public double getDrawerAreaInnerDrawerFrontDistance()
    {
        if ( !_drawerAreaInnerDrawerFrontDistance.needUpdate() )
            return _drawerAreaInnerDrawerFrontDistance.get();

        return _drawerAreaInnerDrawerFrontDistance.setDerived( deriveDrawerAreaInnerDrawerFrontDistance() );
    }

    public double deriveDrawerAreaInnerDrawerFrontDistance()
    {
        // Default of 32.0. It is measured from the front of a regular drawer, so an inner drawer
        // front sits 32.0 behind it.
        return 32.0D;
    }

    public void setDrawerAreaInnerDrawerFrontDistance( final double drawerAreaInnerDrawerFrontDistance )
    {
        _drawerAreaInnerDrawerFrontDistance.set( drawerAreaInnerDrawerFrontDistance );
    }

    public boolean isDefaultDrawerAreaWallsEnabled()
    {
        if ( !_defaultDrawerAreaWallsEnabled.needUpdate() )
            return _defaultDrawerAreaWallsEnabled.get();

        return _defaultDrawerAreaWallsEnabled.setDerived( deriveDefaultDrawerAreaWallsEnabled() );
    }

    /**
     * By default, drawer areas get no walls.
     */
    public boolean deriveDefaultDrawerAreaWallsEnabled()
    {
        return false;
    }

    public void setDefaultDrawerAreaWallsEnabled( final boolean defaultDrawerAreaWallsEnabled )
    {
        _defaultDrawerAreaWallsEnabled.set( defaultDrawerAreaWallsEnabled );
    }

    public String getDrawerAreaFillerConnectionSystemName()
    {
        if ( !_drawerAreaFillerConnectionSystemName.needUpdate() )
            return _drawerAreaFillerConnectionSystemName.get();

        return _drawerAreaFillerConnectionSystemName.setDerived( deriveDrawerAreaFillerConnectionSystemName() );
    }

    public String deriveDrawerAreaFillerConnectionSystemName()
    {
        // By default no connection system is named.
        return "";
    }

    public void setDrawerAreaFillerConnectionSystemName( final String drawerAreaFillerConnectionSystemName )
    {
        _drawerAreaFillerConnectionSystemName.set( drawerAreaFillerConnectionSystemName );
    }

    public double getDrawerAreaFillerWidth()
    {
        if ( !_drawerAreaFillerWidth.needUpdate() )
            return _drawerAreaFillerWidth.get();

        return _drawerAreaFillerWidth.setDerived( deriveDrawerAreaFillerWidth() );
    }

    public double deriveDrawerAreaFillerWidth()
    {
        // Default filler width of 70.0 in the same length unit as the drawer distances.
        return 70.0D;
    }

    public void setDrawerAreaFillerWidth( final double drawerAreaFillerWidth )
    {
        _drawerAreaFillerWidth.set( drawerAreaFillerWidth );
    }

    public String getDrawerAreaFillerMaterialPreference( final ExpressionContext expressionContext )
    {
        if ( _drawerAreaFillerMaterialPreference.isEvaluated() )
            return _drawerAreaFillerMaterialPreference.evaluate( expressionContext );
        // An explicit string, even an empty one, is returned as is for every context.
        if ( _drawerAreaFillerMaterialPreference.isExplicit() || ( ( expressionContext == null || expressionContext == this ) && !_drawerAreaFillerMaterialPreference.needUpdate() ) )
            return _drawerAreaFillerMaterialPreference.get();

        return _drawerAreaFillerMaterialPreference.setDerived( deriveDrawerAreaFillerMaterialPreference( expressionContext ) );
    }

    public String deriveDrawerAreaFillerMaterialPreference( final ExpressionContext expressionContext )
    {
        // The default preference names the drawer front material.
        return "drawerFront";
    }

    public void setDrawerAreaFillerMaterialPreference( final String drawerAreaFillerMaterialPreference )
    {
        _drawerAreaFillerMaterialPreference.set( drawerAreaFillerMaterialPreference );
    }

    /**
     * Uses the plain cached-or-derive pattern with no expression context.
     */
    public double getDrawerAreaFixedHeight()
    {
        if ( !_drawerAreaFixedHeight.needUpdate() )
            return _drawerAreaFixedHeight.get();

        return _drawerAreaFixedHeight.setDerived( deriveDrawerAreaFixedHeight() );
    }

    public double deriveDrawerAreaFixedHeight()
    {
        // Without an explicit value, the fixed height is 0.0.
        return 0.0D;
    }

}
