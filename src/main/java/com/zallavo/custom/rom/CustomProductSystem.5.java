package com.zallavo.custom.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Each property here is a pair of fields: a FloatValue guarded as EVALUATED and a StringValue
 * "Info" guarded as EDITABLE. Float getters resolve their value in a fixed order (evaluated
 * expression, then derivation, then stored value), while Info getters only cache their derivation.
 * Subclasses change behaviour by overriding the derive methods, not the getters.
 */
public class CustomProductSystem
        extends RomObject
{

    /** Float property f29. */
    public final FloatValue _f29 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f29");
    /** Extra information for property 'f29'. */
    public final StringValue _f29Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f29Info");

    /**
     * Sets the 'f29' property of this object.
     *
     * @param f29 New 'f29' property of this object.
     */
    public void setF29( double f29 )
    {
        _f29.set( f29 );
    }

    /**
     * Returns the 'f29Info' property of this object.
     *
     * @return 'f29Info' property of this object.
     */
    public String getF29Info()
    {
        // Unlike the float getters, there is no evaluated or explicit branch and no context, so
        // the stored text is returned for as long as needUpdate reports it as current.
        if ( !_f29Info.needUpdate() ) return _f29Info.get();

        // The derived text passes through setDerived, and its result is what the caller gets.
        // Derivation therefore runs only when the field is stale, not on every call.
        return _f29Info.setDerived( deriveF29Info() );

    }

    /**
     * Derives default the 'f29Info' property of this object.
     * It is called by {@link #getF29Info} when the property needs an update.
     *
     * @return Default <code>f29Info</code> property of this object.
     */
    public String deriveF29Info()
    {
        // This is the default for overriding. It takes no context, so an override cannot base the
        // text on the product it belongs to.
        return "";
    }

    /**
     * Sets the 'f29Info' property of this object.
     *
     * @param f29Info New 'f29Info' property of this object.
     */
    public void setF29Info( String f29Info )
    {
        _f29Info.set( f29Info );
    }

    /** Float property f30. */
    public final FloatValue _f30 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f30");
    /** Extra information for property 'f30'. */
    public final StringValue _f30Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f30Info");

    /**
     * Returns the 'f30' property of this object.
     *
     * @return 'f30' property of this object.
     */
    public double getF30( CustomProduct context )
    {
        // An evaluated expression takes precedence over both an explicit value and the derived
        // default. It is checked first, and the context is passed to it as is, even when null. The
        // Number result is narrowed with doubleValue.
        if ( _f30.isEvaluated() ) return _f30.evaluate( context ).doubleValue();

        // An explicit value is never replaced here. Otherwise, a non-null context forces a fresh
        // derivation on every call, regardless of needUpdate. A null context derives only when the
        // field is stale, so repeated calls without a product reuse the last derived value.
        if ( !_f30.isExplicit() && ( context != null || _f30.needUpdate() ) ) return _f30.setDerived( deriveF30( context ) );

        // This is reached when the value is explicit, or when the context is null and needUpdate
        // is false.
        return _f30.get();
    }

    /**
     * Derives default the 'f30' property of this object.
     * It is called by {@link #getF30} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f30</code> property of this object.
     */
    public double deriveF30( CustomProduct context )
    {
        // This default is called from getF30 with a null context whenever the field is stale and
        // no product is given, so an override must handle a null context.
        return 0.0;
    }

    /**
     * Sets the 'f30' property of this object.
     *
     * @param f30 New 'f30' property of this object.
     */
    public void setF30( double f30 )
    {
        _f30.set( f30 );
    }

    /**
     * Returns the 'f30Info' property of this object.
     *
     * @return 'f30Info' property of this object.
     */
    public String getF30Info()
    {
        // The stored text is kept until needUpdate marks it stale; there is no context or explicit
        // check.
        if ( !_f30Info.needUpdate() ) return _f30Info.get();

        return _f30Info.setDerived( deriveF30Info() );

    }

    /**
     * Derives default the 'f30Info' property of this object.
     * It is called by {@link #getF30Info} when the property needs an update.
     *
     * @return Default <code>f30Info</code> property of this object.
     */
    public String deriveF30Info()
    {
        // This is the default for overriding and is called only when getF30Info finds the field
        // stale.
        return "";
    }

    /**
     * Sets the 'f30Info' property of this object.
     *
     * @param f30Info New 'f30Info' property of this object.
     */
    public void setF30Info( String f30Info )
    {
        _f30Info.set( f30Info );
    }

    /** Float property f31. */
    public final FloatValue _f31 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f31");
    /** Extra information for property 'f31'. */
    public final StringValue _f31Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f31Info");

    /**
     * Returns the 'f31' property of this object.
     *
     * @return 'f31' property of this object.
     */
    public double getF31( CustomProduct context )
    {
        // The order is the same as in getF30: evaluated first, then derivation when not explicit
        // (always with a context, or only when stale without one), then the stored value.
        if ( _f31.isEvaluated() ) return _f31.evaluate( context ).doubleValue();

        // With a non-null context, deriveF31 runs on every call, so an expensive override costs
        // that much per read.
        if ( !_f31.isExplicit() && ( context != null || _f31.needUpdate() ) ) return _f31.setDerived( deriveF31( context ) );

        return _f31.get();
    }

    /**
     * Derives default the 'f31' property of this object.
     * It is called by {@link #getF31} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f31</code> property of this object.
     */
    public double deriveF31( CustomProduct context )
    {
        // This can be called with a null context from getF31, and an override must allow for that.
        return 0.0;
    }

    /**
     * Sets the 'f31' property of this object.
     *
     * @param f31 New 'f31' property of this object.
     */
    public void setF31( double f31 )
    {
        _f31.set( f31 );
    }

    /**
     * Returns the 'f31Info' property of this object.
     *
     * @return 'f31Info' property of this object.
     */
    public String getF31Info()
    {
        // Text is derived only when needUpdate is true; otherwise the stored text is returned.
        if ( !_f31Info.needUpdate() ) return _f31Info.get();

        return _f31Info.setDerived( deriveF31Info() );

    }

    /**
     * Derives default the 'f31Info' property of this object.
     * It is called by {@link #getF31Info} when the property needs an update.
     *
     * @return Default <code>f31Info</code> property of this object.
     */
    public String deriveF31Info()
    {
        return "";
    }

    /**
     * Sets the 'f31Info' property of this object.
     *
     * @param f31Info New 'f31Info' property of this object.
     */
    public void setF31Info( String f31Info )
    {
        _f31Info.set( f31Info );
    }

    /** Float property f32. */
    public final FloatValue _f32 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f32");
    /** Extra information for property 'f32'. */
    public final StringValue _f32Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f32Info");

    /**
     * Returns the 'f32' property of this object.
     *
     * @return 'f32' property of this object.
     */
    public double getF32( CustomProduct context )
    {
        // The evaluated expression wins over explicit and derived values. A non-explicit value is
        // re-derived on every call that has a context.
        if ( _f32.isEvaluated() ) return _f32.evaluate( context ).doubleValue();

        // Without a context, derivation happens only when needUpdate is true; an explicit value is
        // never overwritten here.
        if ( !_f32.isExplicit() && ( context != null || _f32.needUpdate() ) ) return _f32.setDerived( deriveF32( context ) );

        return _f32.get();
    }

    /**
     * Derives default the 'f32' property of this object.
     * It is called by {@link #getF32} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f32</code> property of this object.
     */
    public double deriveF32( CustomProduct context )
    {
        // This may receive a null context from getF32 when the field is stale.
        return 0.0;
    }

    /**
     * Sets the 'f32' property of this object.
     *
     * @param f32 New 'f32' property of this object.
     */
    public void setF32( double f32 )
    {
        _f32.set( f32 );
    }

    /**
     * Returns the 'f32Info' property of this object.
     *
     * @return 'f32Info' property of this object.
     */
    public String getF32Info()
    {
        // The stored text is returned until it is stale, then it is re-derived through setDerived.
        if ( !_f32Info.needUpdate() ) return _f32Info.get();

        return _f32Info.setDerived( deriveF32Info() );

    }

    /**
     * Derives default the 'f32Info' property of this object.
     * It is called by {@link #getF32Info} when the property needs an update.
     *
     * @return Default <code>f32Info</code> property of this object.
     */
    public String deriveF32Info()
    {
        return "";
    }

    /**
     * Sets the 'f32Info' property of this object.
     *
     * @param f32Info New 'f32Info' property of this object.
     */
    public void setF32Info( String f32Info )
    {
        _f32Info.set( f32Info );
    }

    /** Float property f33. */
    public final FloatValue _f33 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f33");
    /** Extra information for property 'f33'. */
    public final StringValue _f33Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f33Info");

    /**
     * Returns the 'f33' property of this object.
     *
     * @return 'f33' property of this object.
     */
    public double getF33( CustomProduct context )
    {
        // The resolution order is evaluated, then derived, then stored, as in getF30. A null
        // context still reaches evaluate.
        if ( _f33.isEvaluated() ) return _f33.evaluate( context ).doubleValue();

        // A non-null context bypasses the needUpdate check and derives afresh each time.
        if ( !_f33.isExplicit() && ( context != null || _f33.needUpdate() ) ) return _f33.setDerived( deriveF33( context ) );

        return _f33.get();
    }

    /**
     * Derives default the 'f33' property of this object.
     * It is called by {@link #getF33} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f33</code> property of this object.
     */
    public double deriveF33( CustomProduct context )
    {
        // Overrides must accept a null context, which getF33 passes when the field is stale.
        return 0.0;
    }

    /**
     * Sets the 'f33' property of this object.
     *
     * @param f33 New 'f33' property of this object.
     */
    public void setF33( double f33 )
    {
        _f33.set( f33 );
    }

    /**
     * Returns the 'f33Info' property of this object.
     *
     * @return 'f33Info' property of this object.
     */
    public String getF33Info()
    {
        // There is no explicit or evaluated handling for Info text; only needUpdate decides
        // whether to re-derive.
        if ( !_f33Info.needUpdate() ) return _f33Info.get();

        return _f33Info.setDerived( deriveF33Info() );

    }

    /**
     * Derives default the 'f33Info' property of this object.
     * It is called by {@link #getF33Info} when the property needs an update.
     *
     * @return Default <code>f33Info</code> property of this object.
     */
    public String deriveF33Info()
    {
        return "";
    }

    /**
     * Sets the 'f33Info' property of this object.
     *
     * @param f33Info New 'f33Info' property of this object.
     */
    public void setF33Info( String f33Info )
    {
        _f33Info.set( f33Info );
    }

    /** Float property f34. */
    public final FloatValue _f34 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f34");
    /** Extra information for property 'f34'. */
    public final StringValue _f34Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f34Info");

    /**
     * Returns the 'f34' property of this object.
     *
     * @return 'f34' property of this object.
     */
    public double getF34( CustomProduct context )
    {
        // The expression is checked before isExplicit, so it takes precedence over a value given
        // through setF34.
        if ( _f34.isEvaluated() ) return _f34.evaluate( context ).doubleValue();

        // Derivation never replaces an explicit value. It runs on every call with a context, and
        // only when stale without one.
        if ( !_f34.isExplicit() && ( context != null || _f34.needUpdate() ) ) return _f34.setDerived( deriveF34( context ) );

        return _f34.get();
    }

    /**
     * Derives default the 'f34' property of this object.
     * It is called by {@link #getF34} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f34</code> property of this object.
     */
    public double deriveF34( CustomProduct context )
    {
        // This is reached with a null context when getF34 is called without a product on a stale
        // field.
        return 0.0;
    }

    /**
     * Sets the 'f34' property of this object.
     *
     * @param f34 New 'f34' property of this object.
     */
    public void setF34( double f34 )
    {
        _f34.set( f34 );
    }

    /**
     * Returns the 'f34Info' property of this object.
     *
     * @return 'f34Info' property of this object.
     */
    public String getF34Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f34Info.needUpdate() ) return _f34Info.get();

        return _f34Info.setDerived( deriveF34Info() );

    }

    /**
     * Derives default the 'f34Info' property of this object.
     * It is called by {@link #getF34Info} when the property needs an update.
     *
     * @return Default <code>f34Info</code> property of this object.
     */
    public String deriveF34Info()
    {
        return "";
    }

    /**
     * Sets the 'f34Info' property of this object.
     *
     * @param f34Info New 'f34Info' property of this object.
     */
    public void setF34Info( String f34Info )
    {
        _f34Info.set( f34Info );
    }

    /** Float property f35. */
    public final FloatValue _f35 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f35");
    /** Extra information for property 'f35'. */
    public final StringValue _f35Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f35Info");

    /**
     * Returns the 'f35' property of this object.
     *
     * @return 'f35' property of this object.
     */
    public double getF35( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored, matching the other float getters.
        if ( _f35.isEvaluated() ) return _f35.evaluate( context ).doubleValue();

        // A non-null context forces derivation even if the cached value is current.
        if ( !_f35.isExplicit() && ( context != null || _f35.needUpdate() ) ) return _f35.setDerived( deriveF35( context ) );

        return _f35.get();
    }

    /**
     * Derives default the 'f35' property of this object.
     * It is called by {@link #getF35} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f35</code> property of this object.
     */
    public double deriveF35( CustomProduct context )
    {
        // An override must tolerate a null context from getF35.
        return 0.0;
    }

    /**
     * Sets the 'f35' property of this object.
     *
     * @param f35 New 'f35' property of this object.
     */
    public void setF35( double f35 )
    {
        _f35.set( f35 );
    }

    /**
     * Returns the 'f35Info' property of this object.
     *
     * @return 'f35Info' property of this object.
     */
    public String getF35Info()
    {
        // The stored text is returned until needUpdate marks it stale.
        if ( !_f35Info.needUpdate() ) return _f35Info.get();

        return _f35Info.setDerived( deriveF35Info() );

    }

    /**
     * Derives default the 'f35Info' property of this object.
     * It is called by {@link #getF35Info} when the property needs an update.
     *
     * @return Default <code>f35Info</code> property of this object.
     */
    public String deriveF35Info()
    {
        return "";
    }

    /**
     * Sets the 'f35Info' property of this object.
     *
     * @param f35Info New 'f35Info' property of this object.
     */
    public void setF35Info( String f35Info )
    {
        _f35Info.set( f35Info );
    }

    /** Float property f36. */
    public final FloatValue _f36 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f36");
    /** Extra information for property 'f36'. */
    public final StringValue _f36Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f36Info");

    /**
     * Returns the 'f36' property of this object.
     *
     * @return 'f36' property of this object.
     */
    public double getF36( CustomProduct context )
    {
        // The evaluated expression is tried first, and its Number result is narrowed with
        // doubleValue.
        if ( _f36.isEvaluated() ) return _f36.evaluate( context ).doubleValue();

        // If the value is not explicit, it is derived on every call with a context, and only when
        // stale without one.
        if ( !_f36.isExplicit() && ( context != null || _f36.needUpdate() ) ) return _f36.setDerived( deriveF36( context ) );

        return _f36.get();
    }

    /**
     * Derives default the 'f36' property of this object.
     * It is called by {@link #getF36} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f36</code> property of this object.
     */
    public double deriveF36( CustomProduct context )
    {
        // This is called with a null context when getF36 runs without a product on a stale field.
        return 0.0;
    }

    /**
     * Sets the 'f36' property of this object.
     *
     * @param f36 New 'f36' property of this object.
     */
    public void setF36( double f36 )
    {
        _f36.set( f36 );
    }

    /**
     * Returns the 'f36Info' property of this object.
     *
     * @return 'f36Info' property of this object.
     */
    public String getF36Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f36Info.needUpdate() ) return _f36Info.get();

        return _f36Info.setDerived( deriveF36Info() );

    }

    /**
     * Derives default the 'f36Info' property of this object.
     * It is called by {@link #getF36Info} when the property needs an update.
     *
     * @return Default <code>f36Info</code> property of this object.
     */
    public String deriveF36Info()
    {
        return "";
    }

    /**
     * Sets the 'f36Info' property of this object.
     *
     * @param f36Info New 'f36Info' property of this object.
     */
    public void setF36Info( String f36Info )
    {
        _f36Info.set( f36Info );
    }

    /** Float property f37. */
    public final FloatValue _f37 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f37");
    /** Extra information for property 'f37'. */
    public final StringValue _f37Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f37Info");

    /**
     * Returns the 'f37' property of this object.
     *
     * @return 'f37' property of this object.
     */
    public double getF37( CustomProduct context )
    {
        // The resolution order is evaluated, then derived, then stored, as in getF30.
        if ( _f37.isEvaluated() ) return _f37.evaluate( context ).doubleValue();

        // A non-null context skips the staleness check; an explicit value is never re-derived.
        if ( !_f37.isExplicit() && ( context != null || _f37.needUpdate() ) ) return _f37.setDerived( deriveF37( context ) );

        return _f37.get();
    }

    /**
     * Derives default the 'f37' property of this object.
     * It is called by {@link #getF37} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f37</code> property of this object.
     */
    public double deriveF37( CustomProduct context )
    {
        // Overrides must allow for a null context passed from getF37.
        return 0.0;
    }

    /**
     * Sets the 'f37' property of this object.
     *
     * @param f37 New 'f37' property of this object.
     */
    public void setF37( double f37 )
    {
        _f37.set( f37 );
    }

    /**
     * Returns the 'f37Info' property of this object.
     *
     * @return 'f37Info' property of this object.
     */
    public String getF37Info()
    {
        // The stored text is kept until needUpdate marks it stale.
        if ( !_f37Info.needUpdate() ) return _f37Info.get();

        return _f37Info.setDerived( deriveF37Info() );

    }

    /**
     * Derives default the 'f37Info' property of this object.
     * It is called by {@link #getF37Info} when the property needs an update.
     *
     * @return Default <code>f37Info</code> property of this object.
     */
    public String deriveF37Info()
    {
        return "";
    }

    /**
     * Sets the 'f37Info' property of this object.
     *
     * @param f37Info New 'f37Info' property of this object.
     */
    public void setF37Info( String f37Info )
    {
        _f37Info.set( f37Info );
    }

    /** Float property f38. */
    public final FloatValue _f38 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f38");
    /** Extra information for property 'f38'. */
    public final StringValue _f38Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f38Info");

    /**
     * Returns the 'f38' property of this object.
     *
     * @return 'f38' property of this object.
     */
    public double getF38( CustomProduct context )
    {
        // The expression wins over explicit and derived values.
        if ( _f38.isEvaluated() ) return _f38.evaluate( context ).doubleValue();

        // Derivation runs each call with a context, and only when stale without one; explicit
        // values are left alone.
        if ( !_f38.isExplicit() && ( context != null || _f38.needUpdate() ) ) return _f38.setDerived( deriveF38( context ) );

        return _f38.get();
    }

    /**
     * Derives default the 'f38' property of this object.
     * It is called by {@link #getF38} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f38</code> property of this object.
     */
    public double deriveF38( CustomProduct context )
    {
        // This may be called with a null context.
        return 0.0;
    }

    /**
     * Sets the 'f38' property of this object.
     *
     * @param f38 New 'f38' property of this object.
     */
    public void setF38( double f38 )
    {
        _f38.set( f38 );
    }

    /**
     * Returns the 'f38Info' property of this object.
     *
     * @return 'f38Info' property of this object.
     */
    public String getF38Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f38Info.needUpdate() ) return _f38Info.get();

        return _f38Info.setDerived( deriveF38Info() );

    }

    /**
     * Derives default the 'f38Info' property of this object.
     * It is called by {@link #getF38Info} when the property needs an update.
     *
     * @return Default <code>f38Info</code> property of this object.
     */
    public String deriveF38Info()
    {
        return "";
    }

    /**
     * Sets the 'f38Info' property of this object.
     *
     * @param f38Info New 'f38Info' property of this object.
     */
    public void setF38Info( String f38Info )
    {
        _f38Info.set( f38Info );
    }

    /** Float property f39. */
    public final FloatValue _f39 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f39");
    /** Extra information for property 'f39'. */
    public final StringValue _f39Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f39Info");

    /**
     * Returns the 'f39' property of this object.
     *
     * @return 'f39' property of this object.
     */
    public double getF39( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored.
        if ( _f39.isEvaluated() ) return _f39.evaluate( context ).doubleValue();

        // A non-null context forces a fresh derivation whenever the value is not explicit.
        if ( !_f39.isExplicit() && ( context != null || _f39.needUpdate() ) ) return _f39.setDerived( deriveF39( context ) );

        return _f39.get();
    }

    /**
     * Derives default the 'f39' property of this object.
     * It is called by {@link #getF39} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f39</code> property of this object.
     */
    public double deriveF39( CustomProduct context )
    {
        // An override must handle a null context from getF39.
        return 0.0;
    }

    /**
     * Sets the 'f39' property of this object.
     *
     * @param f39 New 'f39' property of this object.
     */
    public void setF39( double f39 )
    {
        _f39.set( f39 );
    }

    /**
     * Returns the 'f39Info' property of this object.
     *
     * @return 'f39Info' property of this object.
     */
    public String getF39Info()
    {
        // The stored text is returned until it is stale.
        if ( !_f39Info.needUpdate() ) return _f39Info.get();

        return _f39Info.setDerived( deriveF39Info() );

    }

    /**
     * Derives default the 'f39Info' property of this object.
     * It is called by {@link #getF39Info} when the property needs an update.
     *
     * @return Default <code>f39Info</code> property of this object.
     */
    public String deriveF39Info()
    {
        return "";
    }

    /**
     * Sets the 'f39Info' property of this object.
     *
     * @param f39Info New 'f39Info' property of this object.
     */
    public void setF39Info( String f39Info )
    {
        _f39Info.set( f39Info );
    }

    /** Float property f40. */
    public final FloatValue _f40 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f40");
    /** Extra information for property 'f40'. */
    public final StringValue _f40Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f40Info");

    /**
     * Returns the 'f40' property of this object.
     *
     * @return 'f40' property of this object.
     */
    public double getF40( CustomProduct context )
    {
        // The evaluated expression is checked first and overrides everything else.
        if ( _f40.isEvaluated() ) return _f40.evaluate( context ).doubleValue();

        // Without a context, derivation waits for needUpdate; with one, it runs on every call.
        if ( !_f40.isExplicit() && ( context != null || _f40.needUpdate() ) ) return _f40.setDerived( deriveF40( context ) );

        return _f40.get();
    }

    /**
     * Derives default the 'f40' property of this object.
     * It is called by {@link #getF40} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f40</code> property of this object.
     */
    public double deriveF40( CustomProduct context )
    {
        // This can receive a null context when getF40 finds the field stale.
        return 0.0;
    }

    /**
     * Sets the 'f40' property of this object.
     *
     * @param f40 New 'f40' property of this object.
     */
    public void setF40( double f40 )
    {
        _f40.set( f40 );
    }

    /**
     * Returns the 'f40Info' property of this object.
     *
     * @return 'f40Info' property of this object.
     */
    public String getF40Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f40Info.needUpdate() ) return _f40Info.get();

        return _f40Info.setDerived( deriveF40Info() );

    }

    /**
     * Derives default the 'f40Info' property of this object.
     * It is called by {@link #getF40Info} when the property needs an update.
     *
     * @return Default <code>f40Info</code> property of this object.
     */
    public String deriveF40Info()
    {
        return "";
    }

    /**
     * Sets the 'f40Info' property of this object.
     *
     * @param f40Info New 'f40Info' property of this object.
     */
    public void setF40Info( String f40Info )
    {
        _f40Info.set( f40Info );
    }

    /** Float property f41. */
    public final FloatValue _f41 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f41");
    /** Extra information for property 'f41'. */
    public final StringValue _f41Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f41Info");

    /**
     * Returns the 'f41' property of this object.
     *
     * @return 'f41' property of this object.
     */
    public double getF41( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored, as in the other float getters.
        if ( _f41.isEvaluated() ) return _f41.evaluate( context ).doubleValue();

        // An explicit value is never replaced; a non-null context bypasses the needUpdate check.
        if ( !_f41.isExplicit() && ( context != null || _f41.needUpdate() ) ) return _f41.setDerived( deriveF41( context ) );

        return _f41.get();
    }

    /**
     * Derives default the 'f41' property of this object.
     * It is called by {@link #getF41} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f41</code> property of this object.
     */
    public double deriveF41( CustomProduct context )
    {
        // Overrides must accept a null context.
        return 0.0;
    }

    /**
     * Sets the 'f41' property of this object.
     *
     * @param f41 New 'f41' property of this object.
     */
    public void setF41( double f41 )
    {
        _f41.set( f41 );
    }

    /**
     * Returns the 'f41Info' property of this object.
     *
     * @return 'f41Info' property of this object.
     */
    public String getF41Info()
    {
        // The stored text is kept until needUpdate marks it stale.
        if ( !_f41Info.needUpdate() ) return _f41Info.get();

        return _f41Info.setDerived( deriveF41Info() );

    }

    /**
     * Derives default the 'f41Info' property of this object.
     * It is called by {@link #getF41Info} when the property needs an update.
     *
     * @return Default <code>f41Info</code> property of this object.
     */
    public String deriveF41Info()
    {
        return "";
    }

    /**
     * Sets the 'f41Info' property of this object.
     *
     * @param f41Info New 'f41Info' property of this object.
     */
    public void setF41Info( String f41Info )
    {
        _f41Info.set( f41Info );
    }

    /** Float property f42. */
    public final FloatValue _f42 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f42");
    /** Extra information for property 'f42'. */
    public final StringValue _f42Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f42Info");

    /**
     * Returns the 'f42' property of this object.
     *
     * @return 'f42' property of this object.
     */
    public double getF42( CustomProduct context )
    {
        // The expression wins over explicit and derived values, and its result is narrowed with
        // doubleValue.
        if ( _f42.isEvaluated() ) return _f42.evaluate( context ).doubleValue();

        // Derivation runs each call with a context, and only when stale without one.
        if ( !_f42.isExplicit() && ( context != null || _f42.needUpdate() ) ) return _f42.setDerived( deriveF42( context ) );

        return _f42.get();
    }

    /**
     * Derives default the 'f42' property of this object.
     * It is called by {@link #getF42} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f42</code> property of this object.
     */
    public double deriveF42( CustomProduct context )
    {
        // This may be called with a null context from getF42.
        return 0.0;
    }

    /**
     * Sets the 'f42' property of this object.
     *
     * @param f42 New 'f42' property of this object.
     */
    public void setF42( double f42 )
    {
        _f42.set( f42 );
    }

    /**
     * Returns the 'f42Info' property of this object.
     *
     * @return 'f42Info' property of this object.
     */
    public String getF42Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f42Info.needUpdate() ) return _f42Info.get();

        return _f42Info.setDerived( deriveF42Info() );

    }

    /**
     * Derives default the 'f42Info' property of this object.
     * It is called by {@link #getF42Info} when the property needs an update.
     *
     * @return Default <code>f42Info</code> property of this object.
     */
    public String deriveF42Info()
    {
        return "";
    }

    /**
     * Sets the 'f42Info' property of this object.
     *
     * @param f42Info New 'f42Info' property of this object.
     */
    public void setF42Info( String f42Info )
    {
        _f42Info.set( f42Info );
    }

    /** Float property f43. */
    public final FloatValue _f43 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f43");
    /** Extra information for property 'f43'. */
    public final StringValue _f43Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f43Info");

    /**
     * Returns the 'f43' property of this object.
     *
     * @return 'f43' property of this object.
     */
    public double getF43( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored.
        if ( _f43.isEvaluated() ) return _f43.evaluate( context ).doubleValue();

        // A non-null context forces derivation whenever the value is not explicit.
        if ( !_f43.isExplicit() && ( context != null || _f43.needUpdate() ) ) return _f43.setDerived( deriveF43( context ) );

        return _f43.get();
    }

    /**
     * Derives default the 'f43' property of this object.
     * It is called by {@link #getF43} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f43</code> property of this object.
     */
    public double deriveF43( CustomProduct context )
    {
        // An override must tolerate a null context.
        return 0.0;
    }

    /**
     * Sets the 'f43' property of this object.
     *
     * @param f43 New 'f43' property of this object.
     */
    public void setF43( double f43 )
    {
        _f43.set( f43 );
    }

    /**
     * Returns the 'f43Info' property of this object.
     *
     * @return 'f43Info' property of this object.
     */
    public String getF43Info()
    {
        // The stored text is returned until it is stale.
        if ( !_f43Info.needUpdate() ) return _f43Info.get();

        return _f43Info.setDerived( deriveF43Info() );

    }

    /**
     * Derives default the 'f43Info' property of this object.
     * It is called by {@link #getF43Info} when the property needs an update.
     *
     * @return Default <code>f43Info</code> property of this object.
     */
    public String deriveF43Info()
    {
        return "";
    }

    /**
     * Sets the 'f43Info' property of this object.
     *
     * @param f43Info New 'f43Info' property of this object.
     */
    public void setF43Info( String f43Info )
    {
        _f43Info.set( f43Info );
    }

    /** Float property f44. */
    public final FloatValue _f44 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f44");
    /** Extra information for property 'f44'. */
    public final StringValue _f44Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f44Info");

    /**
     * Returns the 'f44' property of this object.
     *
     * @return 'f44' property of this object.
     */
    public double getF44( CustomProduct context )
    {
        // The evaluated expression is checked first and overrides an explicit value.
        if ( _f44.isEvaluated() ) return _f44.evaluate( context ).doubleValue();

        // Without a context, derivation happens only when needUpdate is true.
        if ( !_f44.isExplicit() && ( context != null || _f44.needUpdate() ) ) return _f44.setDerived( deriveF44( context ) );

        return _f44.get();
    }

    /**
     * Derives default the 'f44' property of this object.
     * It is called by {@link #getF44} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f44</code> property of this object.
     */
    public double deriveF44( CustomProduct context )
    {
        // This can receive a null context when getF44 runs without a product.
        return 0.0;
    }

    /**
     * Sets the 'f44' property of this object.
     *
     * @param f44 New 'f44' property of this object.
     */
    public void setF44( double f44 )
    {
        _f44.set( f44 );
    }

    /**
     * Returns the 'f44Info' property of this object.
     *
     * @return 'f44Info' property of this object.
     */
    public String getF44Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f44Info.needUpdate() ) return _f44Info.get();

        return _f44Info.setDerived( deriveF44Info() );

    }

    /**
     * Derives default the 'f44Info' property of this object.
     * It is called by {@link #getF44Info} when the property needs an update.
     *
     * @return Default <code>f44Info</code> property of this object.
     */
    public String deriveF44Info()
    {
        return "";
    }

    /**
     * Sets the 'f44Info' property of this object.
     *
     * @param f44Info New 'f44Info' property of this object.
     */
    public void setF44Info( String f44Info )
    {
        _f44Info.set( f44Info );
    }

    /** Float property f45. */
    public final FloatValue _f45 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f45");
    /** Extra information for property 'f45'. */
    public final StringValue _f45Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f45Info");

    /**
     * Returns the 'f45' property of this object.
     *
     * @return 'f45' property of this object.
     */
    public double getF45( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored, as in getF30.
        if ( _f45.isEvaluated() ) return _f45.evaluate( context ).doubleValue();

        // A non-null context bypasses the staleness check; explicit values are left unchanged.
        if ( !_f45.isExplicit() && ( context != null || _f45.needUpdate() ) ) return _f45.setDerived( deriveF45( context ) );

        return _f45.get();
    }

    /**
     * Derives default the 'f45' property of this object.
     * It is called by {@link #getF45} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f45</code> property of this object.
     */
    public double deriveF45( CustomProduct context )
    {
        // Overrides must allow for a null context.
        return 0.0;
    }

    /**
     * Sets the 'f45' property of this object.
     *
     * @param f45 New 'f45' property of this object.
     */
    public void setF45( double f45 )
    {
        _f45.set( f45 );
    }

    /**
     * Returns the 'f45Info' property of this object.
     *
     * @return 'f45Info' property of this object.
     */
    public String getF45Info()
    {
        // The stored text is kept until needUpdate marks it stale.
        if ( !_f45Info.needUpdate() ) return _f45Info.get();

        return _f45Info.setDerived( deriveF45Info() );

    }

    /**
     * Derives default the 'f45Info' property of this object.
     * It is called by {@link #getF45Info} when the property needs an update.
     *
     * @return Default <code>f45Info</code> property of this object.
     */
    public String deriveF45Info()
    {
        return "";
    }

    /**
     * Sets the 'f45Info' property of this object.
     *
     * @param f45Info New 'f45Info' property of this object.
     */
    public void setF45Info( String f45Info )
    {
        _f45Info.set( f45Info );
    }

    /** Float property f46. */
    public final FloatValue _f46 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f46");
    /** Extra information for property 'f46'. */
    public final StringValue _f46Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f46Info");

    /**
     * Returns the 'f46' property of this object.
     *
     * @return 'f46' property of this object.
     */
    public double getF46( CustomProduct context )
    {
        // The expression wins over explicit and derived values.
        if ( _f46.isEvaluated() ) return _f46.evaluate( context ).doubleValue();

        // Derivation runs each call with a context, and only when stale without one.
        if ( !_f46.isExplicit() && ( context != null || _f46.needUpdate() ) ) return _f46.setDerived( deriveF46( context ) );

        return _f46.get();
    }

    /**
     * Derives default the 'f46' property of this object.
     * It is called by {@link #getF46} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f46</code> property of this object.
     */
    public double deriveF46( CustomProduct context )
    {
        // This may be called with a null context from getF46.
        return 0.0;
    }

    /**
     * Sets the 'f46' property of this object.
     *
     * @param f46 New 'f46' property of this object.
     */
    public void setF46( double f46 )
    {
        _f46.set( f46 );
    }

    /**
     * Returns the 'f46Info' property of this object.
     *
     * @return 'f46Info' property of this object.
     */
    public String getF46Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f46Info.needUpdate() ) return _f46Info.get();

        return _f46Info.setDerived( deriveF46Info() );

    }

    /**
     * Derives default the 'f46Info' property of this object.
     * It is called by {@link #getF46Info} when the property needs an update.
     *
     * @return Default <code>f46Info</code> property of this object.
     */
    public String deriveF46Info()
    {
        return "";
    }

    /**
     * Sets the 'f46Info' property of this object.
     *
     * @param f46Info New 'f46Info' property of this object.
     */
    public void setF46Info( String f46Info )
    {
        _f46Info.set( f46Info );
    }

    /** Float property f47. */
    public final FloatValue _f47 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f47");
    /** Extra information for property 'f47'. */
    public final StringValue _f47Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f47Info");

    /**
     * Returns the 'f47' property of this object.
     *
     * @return 'f47' property of this object.
     */
    public double getF47( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored.
        if ( _f47.isEvaluated() ) return _f47.evaluate( context ).doubleValue();

        // A non-null context forces a fresh derivation whenever the value is not explicit.
        if ( !_f47.isExplicit() && ( context != null || _f47.needUpdate() ) ) return _f47.setDerived( deriveF47( context ) );

        return _f47.get();
    }

    /**
     * Derives default the 'f47' property of this object.
     * It is called by {@link #getF47} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f47</code> property of this object.
     */
    public double deriveF47( CustomProduct context )
    {
        // An override must handle a null context.
        return 0.0;
    }

    /**
     * Sets the 'f47' property of this object.
     *
     * @param f47 New 'f47' property of this object.
     */
    public void setF47( double f47 )
    {
        _f47.set( f47 );
    }

    /**
     * Returns the 'f47Info' property of this object.
     *
     * @return 'f47Info' property of this object.
     */
    public String getF47Info()
    {
        // The stored text is returned until it is stale.
        if ( !_f47Info.needUpdate() ) return _f47Info.get();

        return _f47Info.setDerived( deriveF47Info() );

    }

    /**
     * Derives default the 'f47Info' property of this object.
     * It is called by {@link #getF47Info} when the property needs an update.
     *
     * @return Default <code>f47Info</code> property of this object.
     */
    public String deriveF47Info()
    {
        return "";
    }

    /**
     * Sets the 'f47Info' property of this object.
     *
     * @param f47Info New 'f47Info' property of this object.
     */
    public void setF47Info( String f47Info )
    {
        _f47Info.set( f47Info );
    }

    /** Float property f48. */
    public final FloatValue _f48 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f48");
    /** Extra information for property 'f48'. */
    public final StringValue _f48Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f48Info");

    /**
     * Returns the 'f48' property of this object.
     *
     * @return 'f48' property of this object.
     */
    public double getF48( CustomProduct context )
    {
        // The evaluated expression is tried first and overrides everything else.
        if ( _f48.isEvaluated() ) return _f48.evaluate( context ).doubleValue();

        // Without a context, derivation waits for needUpdate; explicit values are never replaced.
        if ( !_f48.isExplicit() && ( context != null || _f48.needUpdate() ) ) return _f48.setDerived( deriveF48( context ) );

        return _f48.get();
    }

    /**
     * Derives default the 'f48' property of this object.
     * It is called by {@link #getF48} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f48</code> property of this object.
     */
    public double deriveF48( CustomProduct context )
    {
        // This can receive a null context when getF48 finds the field stale.
        return 0.0;
    }

    /**
     * Sets the 'f48' property of this object.
     *
     * @param f48 New 'f48' property of this object.
     */
    public void setF48( double f48 )
    {
        _f48.set( f48 );
    }

    /**
     * Returns the 'f48Info' property of this object.
     *
     * @return 'f48Info' property of this object.
     */
    public String getF48Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f48Info.needUpdate() ) return _f48Info.get();

        return _f48Info.setDerived( deriveF48Info() );

    }

    /**
     * Derives default the 'f48Info' property of this object.
     * It is called by {@link #getF48Info} when the property needs an update.
     *
     * @return Default <code>f48Info</code> property of this object.
     */
    public String deriveF48Info()
    {
        return "";
    }

    /**
     * Sets the 'f48Info' property of this object.
     *
     * @param f48Info New 'f48Info' property of this object.
     */
    public void setF48Info( String f48Info )
    {
        _f48Info.set( f48Info );
    }

    /** Float property f49. */
    public final FloatValue _f49 = new FloatValue(this, false, FieldValue.Protection.EVALUATED ,"f49");
    /** Extra information for property 'f49'. */
    public final StringValue _f49Info = new StringValue(this, false, FieldValue.Protection.EDITABLE ,"f49Info");

    /**
     * Returns the 'f49' property of this object.
     *
     * @return 'f49' property of this object.
     */
    public double getF49( CustomProduct context )
    {
        // The order is evaluated, then derived, then stored, as in the other float getters.
        if ( _f49.isEvaluated() ) return _f49.evaluate( context ).doubleValue();

        // A non-null context bypasses the needUpdate check.
        if ( !_f49.isExplicit() && ( context != null || _f49.needUpdate() ) ) return _f49.setDerived( deriveF49( context ) );

        return _f49.get();
    }

    /**
     * Derives default the 'f49' property of this object.
     * It is called by {@link #getF49} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f49</code> property of this object.
     */
    public double deriveF49( CustomProduct context )
    {
        // Overrides must accept a null context.
        return 0.0;
    }

    /**
     * Sets the 'f49' property of this object.
     *
     * @param f49 New 'f49' property of this object.
     */
    public void setF49( double f49 )
    {
        _f49.set( f49 );
    }

    /**
     * Returns the 'f49Info' property of this object.
     *
     * @return 'f49Info' property of this object.
     */
    public String getF49Info()
    {
        // The stored text is kept until needUpdate marks it stale.
        if ( !_f49Info.needUpdate() ) return _f49Info.get();

        return _f49Info.setDerived( deriveF49Info() );

    }

    /**
     * Derives default the 'f49Info' property of this object.
     * It is called by {@link #getF49Info} when the property needs an update.
     *
     * @return Default <code>f49Info</code> property of this object.
     */
    public String deriveF49Info()
    {
        return "";
    }

    /**
     * Sets the 'f49Info' property of this object.
     *
     * @param f49Info New 'f49Info' property of this object.
     */
    public void setF49Info( String f49Info )
    {
        _f49Info.set( f49Info );
    }

    /**
     * Returns the 'f50' property of this object.
     *
     * @return 'f50' property of this object.
     */
    public double getF50( CustomProduct context )
    {
        // The evaluated expression wins and is narrowed with doubleValue.
        if ( _f50.isEvaluated() ) return _f50.evaluate( context ).doubleValue();

        // Derivation runs each call with a context, and only when stale without one.
        if ( !_f50.isExplicit() && ( context != null || _f50.needUpdate() ) ) return _f50.setDerived( deriveF50( context ) );

        return _f50.get();
    }

    /**
     * Derives default the 'f50' property of this object.
     * It is called by {@link #getF50} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>f50</code> property of this object.
     */
    public double deriveF50( CustomProduct context )
    {
        // This may be called with a null context from getF50.
        return 0.0;
    }

    /**
     * Sets the 'f50' property of this object.
     *
     * @param f50 New 'f50' property of this object.
     */
    public void setF50( double f50 )
    {
        _f50.set( f50 );
    }

    /**
     * Returns the 'f50Info' property of this object.
     *
     * @return 'f50Info' property of this object.
     */
    public String getF50Info()
    {
        // Re-derivation happens only when needUpdate is true.
        if ( !_f50Info.needUpdate() ) return _f50Info.get();

        return _f50Info.setDerived( deriveF50Info() );

    }

    /**
     * Derives default the 'f50Info' property of this object.
     * It is called by {@link #getF50Info} when the property needs an update.
     *
     * @return Default <code>f50Info</code> property of this object.
     */
    public String deriveF50Info()
    {
        return "";
    }

    /**
     * Sets the 'f50Info' property of this object.
     *
     * @param f50Info New 'f50Info' property of this object.
     */
    public void setF50Info( String f50Info )
    {
        _f50Info.set( f50Info );
    }

    /**
     * Returns the 'i1' property of this object.
     *
     * @return 'i1' property of this object.
     */
    public int getI1( CustomProduct context )
    {
        // The expression result is narrowed with intValue. If it yields a Double, the fraction is
        // dropped toward zero, so 2.9 gives 2 and -2.9 gives -2.
        if ( _i1.isEvaluated() ) return _i1.evaluate( context ).intValue();

        // The same rule as the float getters applies: no explicit value, plus either a context or
        // a stale field, triggers derivation.
        if ( !_i1.isExplicit() && ( context != null || _i1.needUpdate() ) ) return _i1.setDerived( deriveI1( context ) );

        return _i1.get();
    }

    /**
     * Derives default the 'i1' property of this object.
     * It is called by {@link #getI1} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>i1</code> property of this object.
     */
    public int deriveI1( CustomProduct context )
    {
        // This default is called with a null context when getI1 runs without a product on a stale
        // field, so an override must handle null.
        return 0;
    }

    /**
     * Sets the 'i1' property of this object.
     *
     * @param i1 New 'i1' property of this object.
     */
    public void setI1( int i1 )
    {
        _i1.set( i1 );
    }

    /**
     * Returns the 'i1Info' property of this object.
     *
     * @return 'i1Info' property of this object.
     */
    public String getI1Info()
    {
        // Only needUpdate decides whether the text is re-derived; there is no context.
        if ( !_i1Info.needUpdate() ) return _i1Info.get();

        return _i1Info.setDerived( deriveI1Info() );

    }

    /**
     * Derives default the 'i1Info' property of this object.
     * It is called by {@link #getI1Info} when the property needs an update.
     *
     * @return Default <code>i1Info</code> property of this object.
     */
    public String deriveI1Info()
    {
        return "";
    }

    /**
     * Sets the 'i1Info' property of this object.
     *
     * @param i1Info New 'i1Info' property of this object.
     */
    public void setI1Info( String i1Info )
    {
        _i1Info.set( i1Info );
    }

    /**
     * Returns the 'i2' property of this object.
     *
     * @return 'i2' property of this object.
     */
    public int getI2( CustomProduct context )
    {
        // The expression is checked first, and intValue drops any fractional part of its result,
        // for example 7.5 gives 7.
        if ( _i2.isEvaluated() ) return _i2.evaluate( context ).intValue();

        // A non-null context forces derivation on every call; an explicit value is never replaced.
        if ( !_i2.isExplicit() && ( context != null || _i2.needUpdate() ) ) return _i2.setDerived( deriveI2( context ) );

        return _i2.get();
    }

    /**
     * Derives default the 'i2' property of this object.
     * It is called by {@link #getI2} when the property is neither
     * {@link com.rentario.rom.FieldValue#isExplicit explicit} nor {@link com.rentario.rom.FieldValue#isEvaluated evaluated}.
     *
     * @return Default <code>i2</code> property of this object.
     */
    public int deriveI2( CustomProduct context )
    {
        // An override must accept a null context, which getI2 passes when the field is stale.
        return 0;
    }


}
