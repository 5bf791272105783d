package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;

public class ProductSettings
extends RomObject
{
    public final FloatValue _wallBackDistance;

    {
        _wallBackDistance = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "wallBackDistance" );
    }

    public double getWallBackDistance( final ExpressionContext context )
    {
        final double value;

        // An expression, when present, wins over both explicit and derived values, so it is
        // checked before anything else.
        if ( _wallBackDistance.isEvaluated() )
        {
            // The expression yields a number object; it is unboxed here, so the expression must
            // not yield null.
            value = _wallBackDistance.evaluate( context ).doubleValue();
        }
        else if ( _wallBackDistance.isExplicit() ||
                ( !( ( context != null ) && ( context != this ) ) && !_wallBackDistance.needUpdate() ) )
        {
            // The stored value is reused when it was set explicitly, or when no outside context is
            // involved (null or this object itself) and the derived value is still current.
            value = _wallBackDistance.get();
        }
        else
        {
            // With an outside context the value is derived again on every call, because the result
            // may depend on that context. The fresh result is stored as the derived value and also
            // returned.
            value = _wallBackDistance.setDerived( deriveWallBackDistance( context ) );
        }

        return value;
    }

    /**
     * Default for the wall back distance when nothing is set or evaluated. Subclasses may override
     * this to use the context; the base version ignores it and returns 0.
     */
    public double deriveWallBackDistance( final ExpressionContext context )
    {
        return 0;
    }

    public void setWallBackDistance( final double value )
    {
        _wallBackDistance.set( value );
    }

    public final FloatValue _crossbarPanelWidth;

    {
        _crossbarPanelWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "crossbarPanelWidth" );
    }

    /**
     * Returns the explicit value, or the cached derived value. It derives again only when the
     * field reports it needs an update.
     */
    public double getCrossbarPanelWidth()
    {
        return _crossbarPanelWidth.needUpdate() ? _crossbarPanelWidth.setDerived( deriveCrossbarPanelWidth() ) : _crossbarPanelWidth.get();
    }

    public double deriveCrossbarPanelWidth()
    {
        return 100.0;
    }

    public void setCrossbarPanelWidth( final double value )
    {
        _crossbarPanelWidth.set( value );
    }

    public final ReferenceValue<BoardAndEdgebandMaterial> _crossbarMaterial;

    {
        _crossbarMaterial = new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "crossbarMaterial" );
    }

    /**
     * The derived default is null, so callers must handle a missing crossbar material unless one
     * has been set.
     */
    public BoardAndEdgebandMaterial getCrossbarMaterial()
    {
        return _crossbarMaterial.needUpdate() ? _crossbarMaterial.setDerived( deriveCrossbarMaterial() ) : _crossbarMaterial.get();
    }

    public BoardAndEdgebandMaterial deriveCrossbarMaterial()
    {
        return null;
    }

    public void setCrossbarMaterial( final BoardAndEdgebandMaterial value )
    {
        _crossbarMaterial.set( value );
    }

    public final EnumValue<PanelSettings.SideFinishType> _crossbarFrontSideFinish;

    {
        _crossbarFrontSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "crossbarFrontSideFinish", PanelSettings.SideFinishType.class );
    }

    /**
     * Same lookup order as getWallBackDistance: first an expression, then an explicit or cached
     * value, then a fresh derivation for an outside context.
     */
    public PanelSettings.SideFinishType getCrossbarFrontSideFinish( final ExpressionContext context )
    {
        final PanelSettings.SideFinishType value;

        if ( _crossbarFrontSideFinish.isEvaluated() )
        {
            // The expression result is returned as is, so it may be null if the expression yields
            // nothing.
            value = _crossbarFrontSideFinish.evaluate( context );
        }
        else if ( _crossbarFrontSideFinish.isExplicit() ||
                ( !( ( context != null ) && ( context != this ) ) && !_crossbarFrontSideFinish.needUpdate() ) )
        {
            value = _crossbarFrontSideFinish.get();
        }
        else
        {
            value = _crossbarFrontSideFinish.setDerived( deriveCrossbarFrontSideFinish( context ) );
        }

        return value;
    }

    /**
     * By default the crossbar front follows the cabinet-wide front side finish for the same
     * context.
     */
    public PanelSettings.SideFinishType deriveCrossbarFrontSideFinish( final ExpressionContext context )
    {
        return getDefaultCabinetFrontSideFinish( context );
    }

    public void setCrossbarFrontSideFinish( final PanelSettings.SideFinishType value )
    {
        _crossbarFrontSideFinish.set( value );
    }

    public final EnumValue<PanelSettings.SideFinishType> _crossbarInsideFinish;

    {
        _crossbarInsideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "crossbarInsideFinish", PanelSettings.SideFinishType.class );
    }

    public PanelSettings.SideFinishType getCrossbarInsideFinish( final ExpressionContext context )
    {
        final PanelSettings.SideFinishType value;

        if ( _crossbarInsideFinish.isEvaluated() )
        {
            value = _crossbarInsideFinish.evaluate( context );
        }
        else if ( _crossbarInsideFinish.isExplicit() ||
                ( !( ( context != null ) && ( context != this ) ) && !_crossbarInsideFinish.needUpdate() ) )
        {
            value = _crossbarInsideFinish.get();
        }
        else
        {
            value = _crossbarInsideFinish.setDerived( deriveCrossbarInsideFinish( context ) );
        }

        return value;
    }

    /**
     * The crossbar inside takes the cabinet rear side finish, not a separate inside default.
     */
    public PanelSettings.SideFinishType deriveCrossbarInsideFinish( final ExpressionContext context )
    {
        return getDefaultCabinetRearSideFinish( context );
    }

    public void setCrossbarInsideFinish( final PanelSettings.SideFinishType value )
    {
        _crossbarInsideFinish.set( value );
    }

    public final EnumValue<PanelSettings.SideFinishType> _crossbarRearSideFinish;

    {
        _crossbarRearSideFinish = new EnumValue<>( this, false, FieldValue.Protection.EVALUATED, "crossbarRearSideFinish", PanelSettings.SideFinishType.class );
    }

    /**
     * Same lookup order as getCrossbarFrontSideFinish.
     */
    public PanelSettings.SideFinishType getCrossbarRearSideFinish( final ExpressionContext context )
    {
        final PanelSettings.SideFinishType value;

        if ( _crossbarRearSideFinish.isEvaluated() )
        {
            value = _crossbarRearSideFinish.evaluate( context );
        }
        else if ( _crossbarRearSideFinish.isExplicit() ||
                ( !( ( context != null ) && ( context != this ) ) && !_crossbarRearSideFinish.needUpdate() ) )
        {
            value = _crossbarRearSideFinish.get();
        }
        else
        {
            value = _crossbarRearSideFinish.setDerived( deriveCrossbarRearSideFinish( context ) );
        }

        return value;
    }

    /**
     * The rear side shares its default with the inside finish. Both follow the cabinet rear side
     * finish unless set separately.
     */
    public PanelSettings.SideFinishType deriveCrossbarRearSideFinish( final ExpressionContext context )
    {
        return getDefaultCabinetRearSideFinish( context );
    }

    public void setCrossbarRearSideFinish( final PanelSettings.SideFinishType value )
    {
        _crossbarRearSideFinish.set( value );
    }

    public final RomAggregation<CompositeShelfSystem> _compositeShelfSystems;

    {
        _compositeShelfSystems = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "compositeShelfSystems", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
    }

    /**
     * When an update is needed, the derive step changes the aggregation in place. updateDone then
     * marks it current and returns it, so both branches return the same list object.
     */
    public AugmentedList<CompositeShelfSystem> getCompositeShelfSystems()
    {
        if ( _compositeShelfSystems.needUpdate() )
        {
            deriveCompositeShelfSystems();
            return _compositeShelfSystems.updateDone();
        }
        else
        {
            return _compositeShelfSystems;
        }
    }

    /**
     * Intentionally empty. By default no composite shelf systems are added, so the list stays as
     * it is.
     */
    public void deriveCompositeShelfSystems()
    {
    }

    public final FloatValue _defaultHorizontalGripOffset;

    {
        _defaultHorizontalGripOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultHorizontalGripOffset" );
    }

    public double getDefaultHorizontalGripOffset()
    {
        return _defaultHorizontalGripOffset.needUpdate() ? _defaultHorizontalGripOffset.setDerived( deriveDefaultHorizontalGripOffset() ) : _defaultHorizontalGripOffset.get();
    }

    /**
     * Default of 20.0, the same as the vertical grip offset default.
     */
    public double deriveDefaultHorizontalGripOffset()
    {
        return 20.0;
    }

    public void setDefaultHorizontalGripOffset( final double value )
    {
        _defaultHorizontalGripOffset.set( value );
    }

    public final FloatValue _defaultVerticalGripOffset;

    {
        _defaultVerticalGripOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultVerticalGripOffset" );
    }

    public double getDefaultVerticalGripOffset()
    {
        return _defaultVerticalGripOffset.needUpdate() ? _defaultVerticalGripOffset.setDerived( deriveDefaultVerticalGripOffset() ) : _defaultVerticalGripOffset.get();
    }

    public double deriveDefaultVerticalGripOffset()
    {
        return 20.0;
    }

    public void setDefaultVerticalGripOffset( final double value )
    {
        _defaultVerticalGripOffset.set( value );
    }

    public final FloatValue _preferredGripFloorOffset;

    {
        _preferredGripFloorOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "preferredGripFloorOffset" );
    }

    public double getPreferredGripFloorOffset()
    {
        return _preferredGripFloorOffset.needUpdate() ? _preferredGripFloorOffset.setDerived( derivePreferredGripFloorOffset() ) : _preferredGripFloorOffset.get();
    }

    /**
     * 0 by default. Zero is also returned unchanged while this field is never set.
     */
    public double derivePreferredGripFloorOffset()
    {
        return 0;
    }

    public void setPreferredGripFloorOffset( final double value )
    {
        _preferredGripFloorOffset.set( value );
    }

    public final FloatValue _defaultLegFrontOffset;

    {
        _defaultLegFrontOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultLegFrontOffset" );
    }

    public double getDefaultLegFrontOffset()
    {
        return _defaultLegFrontOffset.needUpdate() ? _defaultLegFrontOffset.setDerived( deriveDefaultLegFrontOffset() ) : _defaultLegFrontOffset.get();
    }

    /**
     * Only the front leg offset has a non-zero default (80.0). The rear and side offsets default
     * to 0.
     */
    public double deriveDefaultLegFrontOffset()
    {
        return 80.0;
    }

    public void setDefaultLegFrontOffset( final double value )
    {
        _defaultLegFrontOffset.set( value );
    }

    public final FloatValue _defaultLegRearOffset;

    {
        _defaultLegRearOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultLegRearOffset" );
    }

    public double getDefaultLegRearOffset()
    {
        return _defaultLegRearOffset.needUpdate() ? _defaultLegRearOffset.setDerived( deriveDefaultLegRearOffset() ) : _defaultLegRearOffset.get();
    }

    public double deriveDefaultLegRearOffset()
    {
        return 0;
    }

    public void setDefaultLegRearOffset( final double value )
    {
        _defaultLegRearOffset.set( value );
    }

    public final FloatValue _defaultLegSideOffset;

    {
        _defaultLegSideOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultLegSideOffset" );
    }

    public double getDefaultLegSideOffset()
    {
        return _defaultLegSideOffset.needUpdate() ? _defaultLegSideOffset.setDerived( deriveDefaultLegSideOffset() ) : _defaultLegSideOffset.get();
    }

    public double deriveDefaultLegSideOffset()
    {
        return 0;
    }

    public void setDefaultLegSideOffset( final double value )
    {
        _defaultLegSideOffset.set( value );
    }

    public final FloatValue _suspensionLathCapacity;

    {
        _suspensionLathCapacity = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "suspensionLathCapacity" );
    }

    public double getSuspensionLathCapacity()
    {
        return _suspensionLathCapacity.needUpdate() ? _suspensionLathCapacity.setDerived( deriveSuspensionLathCapacity() ) : _suspensionLathCapacity.get();
    }

    public double deriveSuspensionLathCapacity()
    {
        return 90.0;
    }

    public void setSuspensionLathCapacity( final double value )
    {
        _suspensionLathCapacity.set( value );
    }

    public final BooleanValue _boundingBoxEdgeband;

    {
        _boundingBoxEdgeband = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "boundingBoxEdgeband" );
    }

    public boolean isBoundingBoxEdgeband()
    {
        return _boundingBoxEdgeband.needUpdate() ? _boundingBoxEdgeband.setDerived( deriveBoundingBoxEdgeband() ) : _boundingBoxEdgeband.get();
    }

    /**
     * All edgeband options default to true, so edgebanding is allowed unless turned off
     * explicitly.
     */
    public boolean deriveBoundingBoxEdgeband()
    {
        return true;
    }

    public void setBoundingBoxEdgeband( final boolean value )
    {
        _boundingBoxEdgeband.set( value );
    }

    public final BooleanValue _arbitraryStraightEdgeband;

    {
        _arbitraryStraightEdgeband = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "arbitraryStraightEdgeband" );
    }

    public boolean isArbitraryStraightEdgeband()
    {
        return _arbitraryStraightEdgeband.needUpdate() ? _arbitraryStraightEdgeband.setDerived( deriveArbitraryStraightEdgeband() ) : _arbitraryStraightEdgeband.get();
    }

    public boolean deriveArbitraryStraightEdgeband()
    {
        return true;
    }

    public void setArbitraryStraightEdgeband( final boolean value )
    {
        _arbitraryStraightEdgeband.set( value );
    }

    public final BooleanValue _arbitraryArcEdgeband;

    {
        _arbitraryArcEdgeband = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "arbitraryArcEdgeband" );
    }

    public boolean isArbitraryArcEdgeband()
    {
        return _arbitraryArcEdgeband.needUpdate() ? _arbitraryArcEdgeband.setDerived( deriveArbitraryArcEdgeband() ) : _arbitraryArcEdgeband.get();
    }

    public boolean deriveArbitraryArcEdgeband()
    {
        return true;
    }

    public void setArbitraryArcEdgeband( final boolean value )
    {
        _arbitraryArcEdgeband.set( value );
    }

    public final BooleanValue _boundingBoxHorizontalHoleAllowed;

    {
        _boundingBoxHorizontalHoleAllowed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "boundingBoxHorizontalHoleAllowed" );
    }

    public boolean isBoundingBoxHorizontalHoleAllowed()
    {
        return _boundingBoxHorizontalHoleAllowed.needUpdate() ? _boundingBoxHorizontalHoleAllowed.setDerived( deriveBoundingBoxHorizontalHoleAllowed() ) : _boundingBoxHorizontalHoleAllowed.get();
    }

    public boolean deriveBoundingBoxHorizontalHoleAllowed()
    {
        return true;
    }

    public void setBoundingBoxHorizontalHoleAllowed( final boolean value )
    {
        _boundingBoxHorizontalHoleAllowed.set( value );
    }

    public final BooleanValue _coaxialHorizontalHoleAllowed;

    {
        _coaxialHorizontalHoleAllowed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "coaxialHorizontalHoleAllowed" );
    }

    public boolean isCoaxialHorizontalHoleAllowed()
    {
        return _coaxialHorizontalHoleAllowed.needUpdate() ? _coaxialHorizontalHoleAllowed.setDerived( deriveCoaxialHorizontalHoleAllowed() ) : _coaxialHorizontalHoleAllowed.get();
    }

    public boolean deriveCoaxialHorizontalHoleAllowed()
    {
        return true;
    }

    public void setCoaxialHorizontalHoleAllowed( final boolean value )
    {
        _coaxialHorizontalHoleAllowed.set( value );
    }

    public final BooleanValue _arbitraryHorizontalHoleAllowed;

    {
        _arbitraryHorizontalHoleAllowed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "arbitraryHorizontalHoleAllowed" );
    }

    public boolean isArbitraryHorizontalHoleAllowed()
    {
        return _arbitraryHorizontalHoleAllowed.needUpdate() ? _arbitraryHorizontalHoleAllowed.setDerived( deriveArbitraryHorizontalHoleAllowed() ) : _arbitraryHorizontalHoleAllowed.get();
    }

    /**
     * Arbitrary horizontal holes and arbitrary holes are off by default, unlike the bounding-box
     * and coaxial horizontal holes.
     */
    public boolean deriveArbitraryHorizontalHoleAllowed()
    {
        return false;
    }

    public void setArbitraryHorizontalHoleAllowed( final boolean value )
    {
        _arbitraryHorizontalHoleAllowed.set( value );
    }

    public final BooleanValue _arbitraryHoleAllowed;

    {
        _arbitraryHoleAllowed = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "arbitraryHoleAllowed" );
    }

    public boolean isArbitraryHoleAllowed()
    {
        return _arbitraryHoleAllowed.needUpdate() ? _arbitraryHoleAllowed.setDerived( deriveArbitraryHoleAllowed() ) : _arbitraryHoleAllowed.get();
    }

    public boolean deriveArbitraryHoleAllowed()
    {
        return false;
    }

    public void setArbitraryHoleAllowed( final boolean value )
    {
        _arbitraryHoleAllowed.set( value );
    }

    public final RomAggregation<DiameterRange> _userHoleDiameterRanges;

    {
        _userHoleDiameterRanges = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "userHoleDiameterRanges", new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );
    }

    /**
     * Same update pattern as getCompositeShelfSystems: derive in place, then mark the list
     * current.
     */
    public AugmentedList<DiameterRange> getUserHoleDiameterRanges()
    {
        if ( _userHoleDiameterRanges.needUpdate() )
        {
            deriveUserHoleDiameterRanges();
            return _userHoleDiameterRanges.updateDone();
        }
        else
        {
            return _userHoleDiameterRanges;
        }
    }

    /**
     * Fills the default hole diameters only when the list is empty. Derivation never replaces or
     * duplicates entries that are already present.
     */
    public void deriveUserHoleDiameterRanges()
    {
        if ( _userHoleDiameterRanges.isEmpty() )
        {
            // Each range is created in this object's model with min and max given as the last two
            // numbers. For example, 3.0, 3.0 allows only a 3 mm hole.
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 3.0, 3.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 5.0, 5.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 8.0, 8.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 10.0, 10.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 15.0, 15.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 18.0, 18.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 20.0, 20.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 25.0, 20.0 ) );
            _userHoleDiameterRanges.add( new DiameterRange( _model, null, 35.0, 150.0 ) );
        }
    }

    public final FloatValue _defaultVerticalFrontGap;

    {
        _defaultVerticalFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultVerticalFrontGap" );
    }

    public double getDefaultVerticalFrontGap()
    {
        return _defaultVerticalFrontGap.needUpdate() ? _defaultVerticalFrontGap.setDerived( deriveDefaultVerticalFrontGap() ) : _defaultVerticalFrontGap.get();
    }

    /**
     * Both front gaps default to 1.5. The overlay gaps start from these values.
     */
    public double deriveDefaultVerticalFrontGap()
    {
        return 1.5;
    }

    public void setDefaultVerticalFrontGap( final double value )
    {
        _defaultVerticalFrontGap.set( value );
    }

    public final FloatValue _defaultHorizontalFrontGap;

    {
        _defaultHorizontalFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultHorizontalFrontGap" );
    }

    public double getDefaultHorizontalFrontGap()
    {
        return _defaultHorizontalFrontGap.needUpdate() ? _defaultHorizontalFrontGap.setDerived( deriveDefaultHorizontalFrontGap() ) : _defaultHorizontalFrontGap.get();
    }

    public double deriveDefaultHorizontalFrontGap()
    {
        return 1.5;
    }

    public void setDefaultHorizontalFrontGap( final double value )
    {
        _defaultHorizontalFrontGap.set( value );
    }

    public final FloatValue _defaultVerticalOverlayFrontGap;

    {
        _defaultVerticalOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "defaultVerticalOverlayFrontGap" );
    }

    public double getDefaultVerticalOverlayFrontGap()
    {
        return _defaultVerticalOverlayFrontGap.needUpdate() ? _defaultVerticalOverlayFrontGap.setDerived( deriveDefaultVerticalOverlayFrontGap() ) : _defaultVerticalOverlayFrontGap.get();
    }

    /**
     * Follows the current vertical front gap. For example, if that gap is set to 2.0, this default
     * is 2.0 as well; otherwise it is 1.5.
     */
    public double deriveDefaultVerticalOverlayFrontGap()
    {
        return getDefaultVerticalFrontGap();
    }

    public void setDefaultVerticalOverlayFrontGap( final double value )
    {
        _defaultVerticalOverlayFrontGap.set( value );
    }

    public final FloatValue _defaultHorizontalOverlayFrontGap;

    {
        _defaultHorizontalOverlayFrontGap = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "defaultHorizontalOverlayFrontGap" );
    }

    /**
     * Unlike the other evaluated getters, this one takes a Product context, and only a null
     * context allows the cached derived value to be reused.
     */
    public double getDefaultHorizontalOverlayFrontGap( final Product context )
    {
        final double value;

        if ( _defaultHorizontalOverlayFrontGap.isEvaluated() )
        {
            value = _defaultHorizontalOverlayFrontGap.evaluate( context ).doubleValue();
        }
        else if ( _defaultHorizontalOverlayFrontGap.isExplicit() ||
                ( ( context == null ) && !_defaultHorizontalOverlayFrontGap.needUpdate() ) )
        {
            value = _defaultHorizontalOverlayFrontGap.get();
        }
        else
        {
            value = _defaultHorizontalOverlayFrontGap.setDerived( deriveDefaultHorizontalOverlayFrontGap( context ) );
        }

        return value;
    }

    /**
     * The context is not used here. The default is simply the horizontal front gap, which is 1.5
     * unless that gap is set.
     */
    public double deriveDefaultHorizontalOverlayFrontGap( final Product context )
    {
        return getDefaultHorizontalFrontGap();
    }

    public void setDefaultHorizontalOverlayFrontGap( final double value )
    {
        _defaultHorizontalOverlayFrontGap.set( value );
    }
}
