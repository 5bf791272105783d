package com.zallavo.interior.rom;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;

/**
 * Door system properties kept as ROM field values. Each property has three parts: a getter that
 * stores a derived default, a public derive method holding that default so subclasses can override
 * it, and a setter that stores a value directly.
 */
public class DoorSystem
        extends RomObject {

    // region: fields

    public final FloatValue _minimumDoorWidthTop = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumDoorWidthTop");

    public final FloatValue _minimumDoorWidthBottom = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumDoorWidthBottom");

    public final FloatValue _minimumDoorHeightLeft = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumDoorHeightLeft");

    public final FloatValue _minimumDoorHeightRight = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumDoorHeightRight");

    /**
     * The fields from here through the fixed element limits are EVALUATED, and their getters take
     * a configuration or portal element as context. The other fields are EDITABLE, and their
     * getters take no context.
     */
    public final EnumValue<HorizontalAlignment> _slidingDoorPositionAlignment = new EnumValue<>(
            this, false, FieldValue.Protection.EVALUATED, "slidingDoorPositionAlignment", HorizontalAlignment.class);

    public final FloatValue _minimumFixedElementWidth = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementWidth");

    public final FloatValue _minimumFixedElementHeight = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementHeight");

    public final FloatValue _maximumFixedElementWidth = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "maximumFixedElementWidth");

    public final FloatValue _maximumFixedElementHeight = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "maximumFixedElementHeight");

    public final FloatValue _minimumFixedElementWidthTop = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementWidthTop");

    public final FloatValue _minimumFixedElementWidthBottom = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementWidthBottom");

    public final FloatValue _minimumFixedElementHeightLeft = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementHeightLeft");

    public final FloatValue _minimumFixedElementHeightRight = new FloatValue(
            this, false, FieldValue.Protection.EVALUATED, "minimumFixedElementHeightRight");

    public final BooleanValue _slopesSupported = new BooleanValue(
            this, false, FieldValue.Protection.EDITABLE, "slopesSupported");

    public final BooleanValue _twoSidedSlopesSupported = new BooleanValue(
            this, false, FieldValue.Protection.EDITABLE, "twoSidedSlopesSupported");

    public final FloatValue _minimumSlopeAngle = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumSlopeAngle");

    public final FloatValue _maximumSlopeAngle = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "maximumSlopeAngle");

    public final FloatValue _minimumSlopeLength = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumSlopeLength");

    public final BooleanValue _allowFullWidthSlope = new BooleanValue(
            this, false, FieldValue.Protection.EDITABLE, "allowFullWidthSlope");

    public final FloatValue _maximumFullWidthTopWidth = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "maximumFullWidthTopWidth");

    public final BooleanValue _passiveDoor = new BooleanValue(
            this, false, FieldValue.Protection.EDITABLE, "passiveDoor");

    public final FloatValue _minimumPassiveDoorWidth = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumPassiveDoorWidth");

    public final FloatValue _maximumPassiveDoorWidth = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "maximumPassiveDoorWidth");

    public final FloatValue _minimumPassiveDoorHeight = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "minimumPassiveDoorHeight");

    public final FloatValue _maximumPassiveDoorHeight = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "maximumPassiveDoorHeight");

    public final BooleanValue _hingesOnSides = new BooleanValue(
            this, false, FieldValue.Protection.EDITABLE, "hingesOnSides");

    public final FloatValue _pivotX = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "pivotX");

    public final FloatValue _pivotY = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "pivotY");

    public final FloatValue _maximumOpeningAngle = new FloatValue(
            this, false, FieldValue.Protection.EDITABLE, "maximumOpeningAngle");


    // endregion

    // region: derivations

    public enum HorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }


    /**
     * This is the lazy getter shape used by every context-free property below. The stored value is
     * returned until the field needs an update. Then the derive method's default is stored with
     * setDerived and returned.
     */
    public double getMinimumDoorWidthTop() {
        if (!_minimumDoorWidthTop.needUpdate()) return _minimumDoorWidthTop.get();
        return _minimumDoorWidthTop.setDerived(deriveMinimumDoorWidthTop());
    }

    /**
     * Defaults to 0. The fixed element width top default reads this through its getter, so
     * overriding this also changes that default.
     */
    public double deriveMinimumDoorWidthTop() {
        return 0;
    }

    public void setMinimumDoorWidthTop(double minimumDoorWidthTop) {
        _minimumDoorWidthTop.set(minimumDoorWidthTop);
    }


    public double getMinimumDoorWidthBottom() {
        if (!_minimumDoorWidthBottom.needUpdate()) return _minimumDoorWidthBottom.get();
        return _minimumDoorWidthBottom.setDerived(deriveMinimumDoorWidthBottom());
    }

    public double deriveMinimumDoorWidthBottom() {
        return 0;
    }

    public void setMinimumDoorWidthBottom(double minimumDoorWidthBottom) {
        _minimumDoorWidthBottom.set(minimumDoorWidthBottom);
    }


    public double getMinimumDoorHeightLeft() {
        if (!_minimumDoorHeightLeft.needUpdate()) return _minimumDoorHeightLeft.get();
        return _minimumDoorHeightLeft.setDerived(deriveMinimumDoorHeightLeft());
    }

    public double deriveMinimumDoorHeightLeft() {
        return 0;
    }

    public void setMinimumDoorHeightLeft(double minimumDoorHeightLeft) {
        _minimumDoorHeightLeft.set(minimumDoorHeightLeft);
    }


    public double getMinimumDoorHeightRight() {
        if (!_minimumDoorHeightRight.needUpdate()) return _minimumDoorHeightRight.get();
        return _minimumDoorHeightRight.setDerived(deriveMinimumDoorHeightRight());
    }

    public double deriveMinimumDoorHeightRight() {
        return 0;
    }

    public void setMinimumDoorHeightRight(double minimumDoorHeightRight) {
        _minimumDoorHeightRight.set(minimumDoorHeightRight);
    }


    /**
     * Resolves the alignment for the given configuration, which may be null.
     */
    public HorizontalAlignment getSlidingDoorPositionAlignment(SlidingDoorConfiguration slidingDoorConfiguration) {

        // An evaluated field takes precedence over an explicit value, so this check has to stay
        // first. The configuration is handed to the evaluation as its context.
        if (_slidingDoorPositionAlignment.isEvaluated()) return _slidingDoorPositionAlignment.evaluate(slidingDoorConfiguration);

        // An explicit value is returned for any configuration. A stored derived value is reused
        // only when no configuration is given. With a non-null configuration the value is derived
        // again on every call, so the stored value always reflects the last configuration passed.
        if (_slidingDoorPositionAlignment.isExplicit() ||
                (slidingDoorConfiguration == null && !_slidingDoorPositionAlignment.needUpdate())) {
            return _slidingDoorPositionAlignment.get();
        }

        // Also reached with a null configuration when the field needs an update, so derive methods
        // must accept null.
        return _slidingDoorPositionAlignment.setDerived(deriveSlidingDoorPositionAlignment(slidingDoorConfiguration));
    }

    /**
     * Ignores the configuration and defaults to CENTER.
     */
    public HorizontalAlignment deriveSlidingDoorPositionAlignment(SlidingDoorConfiguration slidingDoorConfiguration) {
        return HorizontalAlignment.CENTER;
    }

    public void setSlidingDoorPositionAlignment(HorizontalAlignment slidingDoorPositionAlignment) {
        _slidingDoorPositionAlignment.set(slidingDoorPositionAlignment);
    }


    /**
     * Uses the same resolution order as the sliding door alignment, with the portal element as
     * context; null is allowed.
     */
    public double getMinimumFixedElementWidth(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementWidth.isEvaluated()) return _minimumFixedElementWidth.evaluate(fixedPortalElement);

        if (_minimumFixedElementWidth.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementWidth.needUpdate())) {
            return _minimumFixedElementWidth.get();
        }

        return _minimumFixedElementWidth.setDerived(deriveMinimumFixedElementWidth(fixedPortalElement));
    }

    /**
     * Ignores the element and falls back to the door-wide minimum width, so changing that minimum
     * also moves this default. For example, with a minimum door width of 400 and no explicit or
     * evaluated value, this returns 400.
     */
    public double deriveMinimumFixedElementWidth(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorWidth();
    }

    public void setMinimumFixedElementWidth(double minimumFixedElementWidth) {
        _minimumFixedElementWidth.set(minimumFixedElementWidth);
    }


    public double getMinimumFixedElementHeight(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementHeight.isEvaluated()) return _minimumFixedElementHeight.evaluate(fixedPortalElement);

        if (_minimumFixedElementHeight.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementHeight.needUpdate())) {
            return _minimumFixedElementHeight.get();
        }

        return _minimumFixedElementHeight.setDerived(deriveMinimumFixedElementHeight(fixedPortalElement));
    }

    public double deriveMinimumFixedElementHeight(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorHeight();
    }

    public void setMinimumFixedElementHeight(double minimumFixedElementHeight) {
        _minimumFixedElementHeight.set(minimumFixedElementHeight);
    }


    public double getMaximumFixedElementWidth(FixedPortalElement fixedPortalElement) {

        if (_maximumFixedElementWidth.isEvaluated()) return _maximumFixedElementWidth.evaluate(fixedPortalElement);

        if (_maximumFixedElementWidth.isExplicit() ||
                (fixedPortalElement == null && !_maximumFixedElementWidth.needUpdate())){
            return _maximumFixedElementWidth.get();
        }

        return _maximumFixedElementWidth.setDerived(deriveMaximumFixedElementWidth(fixedPortalElement));
    }

    /**
     * The maximum limits default to the door-wide maximums, so fixed element limits keep the same
     * order as the door limits until one is set.
     */
    public double deriveMaximumFixedElementWidth(FixedPortalElement fixedPortalElement) {
        return getMaximumDoorWidth();
    }

    public void setMaximumFixedElementWidth(double maximumFixedElementWidth) {
        _maximumFixedElementWidth.set(maximumFixedElementWidth);
    }


    public double getMaximumFixedElementHeight(FixedPortalElement fixedPortalElement) {

        if (_maximumFixedElementHeight.isEvaluated()) return _maximumFixedElementHeight.evaluate(fixedPortalElement);

        if (_maximumFixedElementHeight.isExplicit() ||
                (fixedPortalElement == null && !_maximumFixedElementHeight.needUpdate())){
            return _maximumFixedElementHeight.get();
        }

        return _maximumFixedElementHeight.setDerived(deriveMaximumFixedElementHeight(fixedPortalElement));
    }

    public double deriveMaximumFixedElementHeight(FixedPortalElement fixedPortalElement) {
        return getMaximumDoorHeight();
    }

    public void setMaximumFixedElementHeight(double maximumFixedElementHeight) {
        _maximumFixedElementHeight.set(maximumFixedElementHeight);
    }


    public double getMinimumFixedElementWidthTop(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementWidthTop.isEvaluated()) return _minimumFixedElementWidthTop.evaluate(fixedPortalElement);
        if (_minimumFixedElementWidthTop.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementWidthTop.needUpdate())) {
            return _minimumFixedElementWidthTop.get();
        }

        return _minimumFixedElementWidthTop.setDerived(deriveMinimumFixedElementWidthTop(fixedPortalElement));
    }

    /**
     * Chains to the top-side door minimum, which is itself derived lazily. With nothing set on
     * either property, this yields 0.
     */
    public double deriveMinimumFixedElementWidthTop(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorWidthTop();
    }

    public void setMinimumFixedElementWidthTop(double minimumFixedElementWidthTop) {
        _minimumFixedElementWidthTop.set(minimumFixedElementWidthTop);
    }


    public double getMinimumFixedElementWidthBottom(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementWidthBottom.isEvaluated()) return _minimumFixedElementWidthBottom.evaluate(fixedPortalElement);
        if (_minimumFixedElementWidthBottom.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementWidthBottom.needUpdate())) {
            return _minimumFixedElementWidthBottom.get();
        }

        return _minimumFixedElementWidthBottom.setDerived(deriveMinimumFixedElementWidthBottom(fixedPortalElement));
    }

    public double deriveMinimumFixedElementWidthBottom(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorWidthBottom();
    }

    public void setMinimumFixedElementWidthBottom(double minimumFixedElementWidthBottom) {
        _minimumFixedElementWidthBottom.set(minimumFixedElementWidthBottom);
    }


    public double getMinimumFixedElementHeightLeft(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementHeightLeft.isEvaluated()) return _minimumFixedElementHeightLeft.evaluate(fixedPortalElement);
        if (_minimumFixedElementHeightLeft.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementHeightLeft.needUpdate())) {
            return _minimumFixedElementHeightLeft.get();
        }

        return _minimumFixedElementHeightLeft.setDerived(deriveMinimumFixedElementHeightLeft(fixedPortalElement));
    }

    public double deriveMinimumFixedElementHeightLeft(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorHeightLeft();
    }

    public void setMinimumFixedElementHeightLeft(double minimumFixedElementHeightLeft) {
        _minimumFixedElementHeightLeft.set(minimumFixedElementHeightLeft);
    }


    public double getMinimumFixedElementHeightRight(FixedPortalElement fixedPortalElement) {

        if (_minimumFixedElementHeightRight.isEvaluated()) return _minimumFixedElementHeightRight.evaluate(fixedPortalElement);
        if (_minimumFixedElementHeightRight.isExplicit() ||
                (fixedPortalElement == null && !_minimumFixedElementHeightRight.needUpdate())) {
            return _minimumFixedElementHeightRight.get();
        }

        return _minimumFixedElementHeightRight.setDerived(deriveMinimumFixedElementHeightRight(fixedPortalElement));
    }

    public double deriveMinimumFixedElementHeightRight(FixedPortalElement fixedPortalElement) {
        return getMinimumDoorHeightRight();
    }

    public void setMinimumFixedElementHeightRight(double minimumFixedElementHeightRight) {
        _minimumFixedElementHeightRight.set(minimumFixedElementHeightRight);
    }


    /**
     * Defaults to false, so slopes stay off unless set explicitly or this method is overridden.
     */
    public boolean isSlopesSupported() {
        if (!_slopesSupported.needUpdate()) return _slopesSupported.get();
        return _slopesSupported.setDerived(deriveSlopesSupported());
    }

    public boolean deriveSlopesSupported() {
        return false;
    }

    public void setSlopesSupported(boolean slopesSupported) {
        _slopesSupported.set(slopesSupported);
    }


    public boolean isTwoSidedSlopesSupported() {
        if (!_twoSidedSlopesSupported.needUpdate()) return _twoSidedSlopesSupported.get();
        return _twoSidedSlopesSupported.setDerived(deriveTwoSidedSlopesSupported());
    }

    public boolean deriveTwoSidedSlopesSupported() {
        return false;
    }

    public void setTwoSidedSlopesSupported(boolean twoSidedSlopesSupported) {
        _twoSidedSlopesSupported.set(twoSidedSlopesSupported);
    }


    public double getMinimumSlopeAngle() {
        if (!_minimumSlopeAngle.needUpdate()) return _minimumSlopeAngle.get();
        return _minimumSlopeAngle.setDerived(deriveMinimumSlopeAngle());
    }

    public double deriveMinimumSlopeAngle() {
        return 0;
    }

    public void setMinimumSlopeAngle(double minimumSlopeAngle) {
        _minimumSlopeAngle.set(minimumSlopeAngle);
    }


    public double getMaximumSlopeAngle() {
        if (!_maximumSlopeAngle.needUpdate()) return _maximumSlopeAngle.get();
        return _maximumSlopeAngle.setDerived(deriveMaximumSlopeAngle());
    }

    /**
     * The upper bound defaults to 89 and the lower bound to 0, giving a range of 0 to 89 unless
     * either is set.
     */
    public double deriveMaximumSlopeAngle() {
        return 89;
    }

    public void setMaximumSlopeAngle(double maximumSlopeAngle) {
        _maximumSlopeAngle.set(maximumSlopeAngle);
    }


    public double getMinimumSlopeLength() {
        if (!_minimumSlopeLength.needUpdate()) return _minimumSlopeLength.get();
        return _minimumSlopeLength.setDerived(deriveMinimumSlopeLength());
    }

    public double deriveMinimumSlopeLength() {
        return 0;
    }

    public void setMinimumSlopeLength(double minimumSlopeLength) {
        _minimumSlopeLength.set(minimumSlopeLength);
    }


    /**
     * Defaults to true, unlike the two slope support flags, which default to false.
     */
    public boolean isAllowFullWidthSlope() {
        if (!_allowFullWidthSlope.needUpdate()) return _allowFullWidthSlope.get();
        return _allowFullWidthSlope.setDerived(( deriveAllowFullWidthSlope()));
    }

    public boolean deriveAllowFullWidthSlope() {
        return true;
    }

    public void setAllowFullWidthSlope(boolean allowFullWidthSlope) {
        _allowFullWidthSlope.set(allowFullWidthSlope);
    }


    public double getMaximumFullWidthTopWidth() {
        if (!_maximumFullWidthTopWidth.needUpdate()) return _maximumFullWidthTopWidth.get();
        return _maximumFullWidthTopWidth.setDerived(deriveMaximumFullWidthTopWidth());
    }

    public double deriveMaximumFullWidthTopWidth() {
        return 0;
    }

    public void setMaximumFullWidthTopWidth(double maximumFullWidthTopWidth) {
        _maximumFullWidthTopWidth.set(maximumFullWidthTopWidth);
    }


    public boolean isPassiveDoor() {
        if (!_passiveDoor.needUpdate()) return _passiveDoor.get();
        return _passiveDoor.setDerived(derivePassiveDoor());
    }

    public boolean derivePassiveDoor(){
        return false;
    }

    public void setPassiveDoor(boolean passiveDoor) {
        _passiveDoor.set(passiveDoor);
    }


    public double getMinimumPassiveDoorWidth() {
        if (!_minimumPassiveDoorWidth.needUpdate()) return _minimumPassiveDoorWidth.get();
        return _minimumPassiveDoorWidth.setDerived(deriveMinimumPassiveDoorWidth());
    }

    /**
     * Passive door bounds default to the matching door-wide bounds, so a passive door is held to
     * the same limits as a regular door until these are set.
     */
    public double deriveMinimumPassiveDoorWidth() {
        return getMinimumDoorWidth();
    }

    public void setMinimumPassiveDoorWidth(double minimumPassiveDoorWidth) {
        _minimumPassiveDoorWidth.set(minimumPassiveDoorWidth);
    }


    public double getMaximumPassiveDoorWidth() {
        if (!_maximumPassiveDoorWidth.needUpdate()) return _maximumPassiveDoorWidth.get();
        return _maximumPassiveDoorWidth.setDerived(deriveMaximumPassiveDoorWidth());
    }

    public double deriveMaximumPassiveDoorWidth() {
        return getMaximumDoorWidth();
    }

    public void setMaximumPassiveDoorWidth(double maximumPassiveDoorWidth) {
        _maximumPassiveDoorWidth.set(maximumPassiveDoorWidth);
    }


    public double getMinimumPassiveDoorHeight() {
        if (!_minimumPassiveDoorHeight.needUpdate()) return _minimumPassiveDoorHeight.get();
        return _minimumPassiveDoorHeight.setDerived(deriveMinimumPassiveDoorHeight());
    }

    public double deriveMinimumPassiveDoorHeight() {
        return getMinimumDoorHeight();
    }

    public void setMinimumPassiveDoorHeight(double minimumPassiveDoorHeight) {
        _minimumPassiveDoorHeight.set(minimumPassiveDoorHeight);
    }


    public double getMaximumPassiveDoorHeight() {
        if (!_maximumPassiveDoorHeight.needUpdate()) return _maximumPassiveDoorHeight.get();
        return _maximumPassiveDoorHeight.setDerived(deriveMaximumPassiveDoorHeight());
    }

    public double deriveMaximumPassiveDoorHeight() {
        return getMaximumDoorHeight();
    }

    public void setMaximumPassiveDoorHeight(double maximumPassiveDoorHeight) {
        _maximumPassiveDoorHeight.set(maximumPassiveDoorHeight);
    }


    public boolean isHingesOnSides() {
        if (!_hingesOnSides.needUpdate()) return _hingesOnSides.get();
        return _hingesOnSides.setDerived(( deriveHingesOnSides()));
    }

    public boolean deriveHingesOnSides() {
        return true;
    }

    public void setHingesOnSides(boolean hingesOnSides) {
        _hingesOnSides.set(hingesOnSides);
    }


    /**
     * Pivot coordinates default to 0, 0 unless set.
     */
    public double getPivotX() {
        if (!_pivotX.needUpdate()) return _pivotX.get();
        return _pivotX.setDerived(derivePivotX());
    }

    public double derivePivotX() {
        return 0;
    }

    public void setPivotX(double pivotX) {
        _pivotX.set(pivotX);
    }


    public double getPivotY() {
        if (!_pivotY.needUpdate()) return _pivotY.get();
        return _pivotY.setDerived(derivePivotY());
    }

    public double derivePivotY() {
        return 0;
    }

    public void setPivotY(double pivotY) {
        _pivotY.set(pivotY);
    }


    public double getMaximumOpeningAngle() {
        if (!_maximumOpeningAngle.needUpdate()) return _maximumOpeningAngle.get();
        return _maximumOpeningAngle.setDerived(deriveMaximumOpeningAngle());
    }

    public double deriveMaximumOpeningAngle() {
        // The opening limit defaults to 110.
        return 110;
    }

    public void setMaximumOpeningAngle(double maximumOpeningAngle) {
        _maximumOpeningAngle.set(maximumOpeningAngle);
    }


    public AugmentedList<DoorSystemVariant> getVariants() {
        // When the list is up to date, the list field itself is returned, so callers hold the same
        // list that later derivations work on.
        if (!_variants.needUpdate()) return _variants;
        // deriveVariants returns nothing and has to work on the list in place. It runs before
        // updateDone so the list is marked current only after it has been filled.
        deriveVariants();
        return _variants.updateDone();
    }

    /**
     * The default adds nothing to the variants list; a subclass that offers variants fills it
     * here.
     */
    public void deriveVariants() {

    }


    // endregion
}
