package com.zallavo.custom.rom;

import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.ValidationRule;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

/**
 * Product system object holding paired string fields with their info texts, the part, option,
 * price component and validation rule lists, default options and a visual environment. Every
 * getter is lazy: it derives and stores a value only under the conditions checked in that getter.
 */
public class CustomProductSystem extends RomObject {
    /**
     * The plain fields are EVALUATED and read through a getter that takes a product context; each
     * has an EDITABLE info companion whose getter takes none. Adding a field means adding its
     * getter, derive and setter methods and a case in getFieldValue.
     */
    public final StringValue _s46 = new StringValue(this, false, FieldValue.Protection.EVALUATED, "s46");

    public final StringValue _s46Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "s46Info");

    public final StringValue _s47 = new StringValue(this, false, FieldValue.Protection.EVALUATED, "s47");

    public final StringValue _s47Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "s47Info");

    public final StringValue _s48 = new StringValue(this, false, FieldValue.Protection.EVALUATED, "s48");

    public final StringValue _s48Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "s48Info");

    public final StringValue _s49 = new StringValue(this, false, FieldValue.Protection.EVALUATED, "s49");

    public final StringValue _s49Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "s49Info");

    public final StringValue _s50 = new StringValue(this, false, FieldValue.Protection.EVALUATED, "s50");

    public final StringValue _s50Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "s50Info");

    /**
     * Each aggregation gets an unnamed AUTOMATIC reference value, which is passed alongside the
     * field name.
     */
    public final RomAggregation<PartDefinition> _parts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "parts", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

    public final RomAggregation<Option> _options = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "options", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

    /**
     * Unlike the other fields, default options are DERIVED, and getDefaultOptions never creates
     * more than one object while one is already stored.
     */
    public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "defaultOptions");

    public final RomAggregation<InteriorPriceComponent> _priceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "priceComponents", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

    /**
     * Visual environment follows the same evaluate, derive, stored order as the numbered string
     * fields.
     */
    public final StringValue _visualEnvironment = new StringValue(this, false, FieldValue.Protection.EVALUATED, "visualEnvironment");

    public final RomAggregation<ValidationRule> _validationRules = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, "validationRules", new ReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null));

    public String getS46( final CustomProduct context )
    {
        // An evaluated field is answered from evaluate on every call and never reaches the derive
        // or stored-value paths below, so a value set through setS46 is not what this getter
        // returns while the field is evaluated.
        if ( _s46.isEvaluated() )
        {
            return _s46.evaluate( context );
        }

        // An explicitly set value always wins over derivation. With a non-null context the value
        // is re-derived on every call, even when the field is not stale, and the result is stored
        // through setDerived. With a null context, which is what getFieldValue passes, derivation
        // runs only when the field reports needUpdate; otherwise the last stored value is returned
        // unchanged.
        if (( !_s46.isExplicit() ) && ( context != null || _s46.needUpdate() ) )
        {
            return _s46.setDerived( deriveS46( context ) );
        }

        return _s46.get();
    }

    public String deriveS46( final CustomProduct context )
    {
        // Without an override the derived value of this field is an empty string, and getS46
        // stores it whenever it derives.
        return "";
    }

    public void setS46( final String s46 )
    {
        // Setting a value makes it take priority over derivation in getS46, but it has no effect
        // while the field is evaluated.
        _s46.set( s46 );
    }

    public String getS46Info()
    {
        // Info fields take no context and are recomputed only when stale; in every other case the
        // stored text is returned as is, including text set through setS46Info.
        if ( !_s46Info.needUpdate() )
        {
            return _s46Info.get();
        }

        // The derived text is stored and becomes the value returned until the field is marked
        // stale again.
        return _s46Info.setDerived( deriveS46Info() );
    }

    public String deriveS46Info()
    {
        // Without an override the derived info text is an empty string.
        return "";
    }

    public void setS46Info( final String s46Info )
    {
        // Sets the info text, which getS46Info returns as long as the field is not stale.
        _s46Info.set( s46Info );
    }

    public String getS47( final CustomProduct context )
    {
        if ( _s47.isEvaluated() )
        {
            return _s47.evaluate( context );
        }

        if (( !_s47.isExplicit() ) && ( context != null || _s47.needUpdate() ) )
        {
            return _s47.setDerived( deriveS47( context ) );
        }

        return _s47.get();
    }

    public String deriveS47( final CustomProduct context )
    {
        return "";
    }

    public void setS47( final String s47 )
    {
        _s47.set( s47 );
    }

    public String getS47Info()
    {
        if ( !_s47Info.needUpdate() )
        {
            return _s47Info.get();
        }

        return _s47Info.setDerived( deriveS47Info() );
    }

    public String deriveS47Info()
    {
        return "";
    }

    public void setS47Info( final String s47Info )
    {
        _s47Info.set( s47Info );
    }

    public String getS48( final CustomProduct context )
    {
        if ( _s48.isEvaluated() )
        {
            return _s48.evaluate( context );
        }

        if (( !_s48.isExplicit() ) && ( context != null || _s48.needUpdate() ) )
        {
            return _s48.setDerived( deriveS48( context ) );
        }

        return _s48.get();
    }

    public String deriveS48( final CustomProduct context )
    {
        return "";
    }

    public void setS48( final String s48 )
    {
        _s48.set( s48 );
    }

    public String getS48Info()
    {
        if ( !_s48Info.needUpdate() )
        {
            return _s48Info.get();
        }

        return _s48Info.setDerived( deriveS48Info() );
    }

    public String deriveS48Info()
    {
        return "";
    }

    public void setS48Info( final String s48Info )
    {
        _s48Info.set( s48Info );
    }

    public String getS49( final CustomProduct context )
    {
        if ( _s49.isEvaluated() )
        {
            return _s49.evaluate( context );
        }

        if (( !_s49.isExplicit() ) && ( context != null || _s49.needUpdate() ) )
        {
            return _s49.setDerived( deriveS49( context ) );
        }

        return _s49.get();
    }

    public String deriveS49( final CustomProduct context )
    {
        return "";
    }

    public void setS49( final String s49 )
    {
        _s49.set( s49 );
    }

    public String getS49Info()
    {
        if ( !_s49Info.needUpdate() )
        {
            return _s49Info.get();
        }

        return _s49Info.setDerived( deriveS49Info() );
    }

    public String deriveS49Info()
    {
        return "";
    }

    public void setS49Info( final String s49Info )
    {
        _s49Info.set( s49Info );
    }

    public String getS50( final CustomProduct context )
    {
        if ( _s50.isEvaluated() )
        {
            return _s50.evaluate( context );
        }

        if (( !_s50.isExplicit() ) && ( context != null || _s50.needUpdate() ) )
        {
            return _s50.setDerived( deriveS50( context ) );
        }

        return _s50.get();
    }

    public String deriveS50( final CustomProduct context )
    {
        return "";
    }

    public void setS50( final String s50 )
    {
        _s50.set( s50 );
    }

    public String getS50Info()
    {
        if ( !_s50Info.needUpdate() )
        {
            return _s50Info.get();
        }

        return _s50Info.setDerived( deriveS50Info() );
    }

    public String deriveS50Info()
    {
        return "";
    }

    public void setS50Info( final String s50Info )
    {
        _s50Info.set( s50Info );
    }

    public AugmentedList<PartDefinition> getParts()
    {
        if ( !_parts.needUpdate() )
        {
            // This returns the aggregation field itself, typed as AugmentedList, so a change a
            // caller makes to the returned list changes this object's parts.
            return _parts;
        }

        // deriveParts adds nothing as written, so an update keeps whatever the list already holds
        // and only clears the stale state.
        deriveParts();
        // updateDone must follow deriveParts so the list is filled before it is marked up to date;
        // reversing the two would leave a fresh-looking list with stale contents. Its result is
        // what the caller receives.
        return _parts.updateDone();
    }

    /**
     * Derives nothing, so the parts list holds only what was put into it directly.
     */
    public void deriveParts()
    {
    }

    public AugmentedList<Option> getOptions()
    {
        if ( !_options.needUpdate() )
        {
            return _options;
        }

        deriveOptions();
        // Same ordering rule as getParts: derive first, then mark the options list as up to date.
        return _options.updateDone();
    }

    /**
     * Derives nothing, so the options list holds only what was put into it directly.
     */
    public void deriveOptions()
    {
    }

    public OptionSupport getDefaultOptions()
    {
        if ( !_defaultOptions.needUpdate() )
        {
            return _defaultOptions.get();
        }

        // Only a stale field is re-derived; otherwise the stored object is returned even if it is
        // null.
        return _defaultOptions.setDerived( deriveDefaultOptions() );
    }

    /**
     * Reads the field directly rather than through getDefaultOptions, since going through the
     * getter here would call this method again.
     */
    public OptionSupport deriveDefaultOptions()
    {
        // An existing default options object is kept, so re-deriving does not replace one that
        // callers may already hold.
        final OptionSupport defaultOptions = _defaultOptions.get();
        // A new OptionSupport is built only when none is stored yet. Because getDefaultOptions
        // stores this result through setDerived, the new object is the one returned on the next
        // call, and the value is never null after a derivation.
        return ( defaultOptions != null ) ? defaultOptions : new OptionSupport( _model, null );
    }

    public AugmentedList<InteriorPriceComponent> getPriceComponents()
    {
        if ( !_priceComponents.needUpdate() )
        {
            return _priceComponents;
        }

        derivePriceComponents();
        // Same ordering rule as getParts: derive first, then mark the price component list as up
        // to date.
        return _priceComponents.updateDone();
    }

    /**
     * Derives nothing, so the price component list holds only what was put into it directly.
     */
    public void derivePriceComponents()
    {
    }

    public String getVisualEnvironment( final CustomProduct context )
    {
        if ( _visualEnvironment.isEvaluated() )
        {
            return _visualEnvironment.evaluate( context );
        }

        // As with the numbered fields, a non-null context forces a fresh derivation on every call
        // unless the value was set explicitly.
        if (( !_visualEnvironment.isExplicit() ) && ( context != null || _visualEnvironment.needUpdate() ) )
        {
            return _visualEnvironment.setDerived( deriveVisualEnvironment( context ) );
        }

        return _visualEnvironment.get();
    }

    public String deriveVisualEnvironment( final CustomProduct context )
    {
        // Without an override the derived visual environment is an empty string.
        return "";
    }

    public void setVisualEnvironment( final String visualEnvironment )
    {
        _visualEnvironment.set( visualEnvironment );
    }

    public AugmentedList<ValidationRule> getValidationRules()
    {
        if ( !_validationRules.needUpdate() )
        {
            return _validationRules;
        }

        deriveValidationRules();
        // Same ordering rule as getParts: derive first, then mark the validation rule list as up
        // to date.
        return _validationRules.updateDone();
    }

    /**
     * Derives nothing, so the validation rule list holds only what was put into it directly.
     */
    public void deriveValidationRules()
    {
    }

    @Override
    protected void init( final RomObject parent )
    {
        // Adds nothing to the superclass initialization; fields are already bound to this object
        // by their initializers.
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Each name maps to its own getter. Context-taking getters always get a null context here,
        // so callers reading fields by name see the stored or lazily derived value, never a
        // context-specific re-derivation.
        switch ( fieldName )
        {
            case "dx":
                // The size and numbered fields are read with a null context like the rest, so
                // stale ones are derived here without a product.
                return getDx( null );
            case "dy":
                return getDy( null );
            case "dz":
                return getDz( null );
            case "f1":
                return getF1( null );
            case "f1Info":
                return getF1Info();
            case "f2":
                return getF2( null );
            case "f2Info":
                return getF2Info();
            case "f3":
                return getF3( null );
            case "f3Info":
                return getF3Info();
            case "f4":
                return getF4( null );
            case "f4Info":
                return getF4Info();
            case "f5":
                return getF5( null );
            case "f5Info":
                return getF5Info();
            case "f6":
                return getF6( null );
            case "f6Info":
                return getF6Info();
            case "f7":
                return getF7( null );
            case "f7Info":
                return getF7Info();
            case "f8":
                return getF8( null );
            case "f8Info":
                return getF8Info();
            case "f9":
                return getF9( null );
            case "f9Info":
                return getF9Info();
            case "f10":
                return getF10( null );
            case "f10Info":
                return getF10Info();
            case "f11":
                return getF11( null );
            case "f11Info":
                return getF11Info();
            case "f12":
                return getF12( null );
            case "f12Info":
                return getF12Info();
            case "f13":
                return getF13( null );
            case "f13Info":
                return getF13Info();
            case "f14":
                return getF14( null );
            case "f14Info":
                return getF14Info();
            case "f15":
                return getF15( null );
            case "f15Info":
                return getF15Info();
            case "f16":
                return getF16( null );
            case "f16Info":
                return getF16Info();
            case "f17":
                return getF17( null );
            case "f17Info":
                return getF17Info();
            case "f18":
                return getF18( null );
            case "f18Info":
                return getF18Info();
            case "f19":
                return getF19( null );
            case "f19Info":
                return getF19Info();
            case "f20":
                return getF20( null );
            case "f20Info":
                return getF20Info();
            case "f21":
                return getF21( null );
            case "f21Info":
                return getF21Info();
            case "f22":
                return getF22( null );
            case "f22Info":
                return getF22Info();
            case "f23":
                return getF23( null );
            case "f23Info":
                return getF23Info();
            case "f24":
                return getF24( null );
            case "f24Info":
                return getF24Info();
            case "f25":
                return getF25( null );
            case "f25Info":
                return getF25Info();
            case "f26":
                return getF26( null );
            case "f26Info":
                return getF26Info();
            case "f27":
                return getF27( null );
            case "f27Info":
                return getF27Info();
            case "f28":
                return getF28( null );
            case "f28Info":
                return getF28Info();
            case "f29":
                return getF29( null );
            case "f29Info":
                return getF29Info();
            case "f30":
                return getF30( null );
            case "f30Info":
                return getF30Info();
            case "f31":
                return getF31( null );
            case "f31Info":
                return getF31Info();
            case "f32":
                return getF32( null );
            case "f32Info":
                return getF32Info();
            case "f33":
                return getF33( null );
            case "f33Info":
                return getF33Info();
            case "f34":
                return getF34( null );
            case "f34Info":
                return getF34Info();
            case "f35":
                return getF35( null );
            case "f35Info":
                return getF35Info();
            case "f36":
                return getF36( null );
            case "f36Info":
                return getF36Info();
            case "f37":
                return getF37( null );
            case "f37Info":
                return getF37Info();
            case "f38":
                return getF38( null );
            case "f38Info":
                return getF38Info();
            case "f39":
                return getF39( null );
            case "f39Info":
                return getF39Info();
            case "f40":
                return getF40( null );
            case "f40Info":
                return getF40Info();
            case "f41":
                return getF41( null );
            case "f41Info":
                return getF41Info();
            case "f42":
                return getF42( null );
            case "f42Info":
                return getF42Info();
            case "f43":
                return getF43( null );
            case "f43Info":
                return getF43Info();
            case "f44":
                return getF44( null );
            case "f44Info":
                return getF44Info();
            case "f45":
                return getF45( null );
            case "f45Info":
                return getF45Info();
            case "f46":
                return getF46( null );
            case "f46Info":
                return getF46Info();
            case "f47":
                return getF47( null );
            case "f47Info":
                return getF47Info();
            case "f48":
                return getF48( null );
            case "f48Info":
                return getF48Info();
            case "f49":
                return getF49( null );
            case "f49Info":
                return getF49Info();
            case "f50":
                return getF50( null );
            case "f50Info":
                return getF50Info();
            case "i1":
                return getI1( null );
            case "i1Info":
                return getI1Info();
            case "i2":
                return getI2( null );
            case "i2Info":
                return getI2Info();
            case "i3":
                return getI3( null );
            case "i3Info":
                return getI3Info();
            case "i4":
                return getI4( null );
            case "i4Info":
                return getI4Info();
            case "i5":
                return getI5( null );
            case "i5Info":
                return getI5Info();
            case "i6":
                return getI6( null );
            case "i6Info":
                return getI6Info();
            case "i7":
                return getI7( null );
            case "i7Info":
                return getI7Info();
            case "i8":
                return getI8( null );
            case "i8Info":
                return getI8Info();
            case "i9":
                return getI9( null );
            case "i9Info":
                return getI9Info();
            case "i10":
                return getI10( null );
            case "i10Info":
                return getI10Info();
            case "i11":
                return getI11( null );
            case "i11Info":
                return getI11Info();
            case "i12":
                return getI12( null );
            case "i12Info":
                return getI12Info();
            case "i13":
                return getI13( null );
            case "i13Info":
                return getI13Info();
            case "i14":
                return getI14( null );
            case "i14Info":
                return getI14Info();
            case "i15":
                return getI15( null );
            case "i15Info":
                return getI15Info();
            case "i16":
                return getI16( null );
            case "i16Info":
                return getI16Info();
            case "i17":
                return getI17( null );
            case "i17Info":
                return getI17Info();
            case "i18":
                return getI18( null );
            case "i18Info":
                return getI18Info();
            case "i19":
                return getI19( null );
            case "i19Info":
                return getI19Info();
            case "i20":
                return getI20( null );
            case "i20Info":
                return getI20Info();
            case "i21":
                return getI21( null );
            case "i21Info":
                return getI21Info();
            case "i22":
                return getI22( null );
            case "i22Info":
                return getI22Info();
            case "i23":
                return getI23( null );
            case "i23Info":
                return getI23Info();
            case "i24":
                return getI24( null );
            case "i24Info":
                return getI24Info();
            case "i25":
                return getI25( null );
            case "i25Info":
                return getI25Info();
            case "i26":
                return getI26( null );
            case "i26Info":
                return getI26Info();
            case "i27":
                return getI27( null );
            case "i27Info":
                return getI27Info();
            case "i28":
                return getI28( null );
            case "i28Info":
                return getI28Info();
            case "i29":
                return getI29( null );
            case "i29Info":
                return getI29Info();
            case "i30":
                return getI30( null );
            case "i30Info":
                return getI30Info();
            case "i31":
                return getI31( null );
            case "i31Info":
                return getI31Info();
            case "i32":
                return getI32( null );
            case "i32Info":
                return getI32Info();
            case "i33":
                return getI33( null );
            case "i33Info":
                return getI33Info();
            case "i34":
                return getI34( null );
            case "i34Info":
                return getI34Info();
            case "i35":
                return getI35( null );
            case "i35Info":
                return getI35Info();
            case "i36":
                return getI36( null );
            case "i36Info":
                return getI36Info();
            case "i37":
                return getI37( null );
            case "i37Info":
                return getI37Info();
            case "i38":
                return getI38( null );
            case "i38Info":
                return getI38Info();
            case "i39":
                return getI39( null );
            case "i39Info":
                return getI39Info();
            case "i40":
                return getI40( null );
            case "i40Info":
                return getI40Info();
            case "i41":
                return getI41( null );
            case "i41Info":
                return getI41Info();
            case "i42":
                return getI42( null );
            case "i42Info":
                return getI42Info();
            case "i43":
                return getI43( null );
            case "i43Info":
                return getI43Info();
            case "i44":
                return getI44( null );
            case "i44Info":
                return getI44Info();
            case "i45":
                return getI45( null );
            case "i45Info":
                return getI45Info();
            case "i46":
                return getI46( null );
            case "i46Info":
                return getI46Info();
            case "i47":
                return getI47( null );
            case "i47Info":
                return getI47Info();
            case "i48":
                return getI48( null );
            case "i48Info":
                return getI48Info();
            case "i49":
                return getI49( null );
            case "i49Info":
                return getI49Info();
            case "i50":
                return getI50( null );
            case "i50Info":
                return getI50Info();
            case "s1":
                return getS1( null );
            case "s1Info":
                return getS1Info();
            case "s2":
                return getS2( null );
            case "s2Info":
                return getS2Info();
            case "s3":
                return getS3( null );
            case "s3Info":
                return getS3Info();
            case "s4":
                return getS4( null );
            case "s4Info":
                return getS4Info();
            case "s5":
                return getS5( null );
            case "s5Info":
                return getS5Info();
            case "s6":
                return getS6( null );
            case "s6Info":
                return getS6Info();
            case "s7":
                return getS7( null );
            case "s7Info":
                return getS7Info();
            case "s8":
                return getS8( null );
            case "s8Info":
                return getS8Info();
            case "s9":
                return getS9( null );
            case "s9Info":
                return getS9Info();
            case "s10":
                return getS10( null );
            case "s10Info":
                return getS10Info();
            case "s11":
                return getS11( null );
            case "s11Info":
                return getS11Info();
            case "s12":
                return getS12( null );
            case "s12Info":
                return getS12Info();
            case "s13":
                return getS13( null );
            case "s13Info":
                return getS13Info();
            case "s14":
                return getS14( null );
            case "s14Info":
                return getS14Info();
            case "s15":
                return getS15( null );
            case "s15Info":
                return getS15Info();
            case "s16":
                return getS16( null );
            case "s16Info":
                return getS16Info();
            case "s17":
                return getS17( null );
            case "s17Info":
                return getS17Info();
            case "s18":
                return getS18( null );
            case "s18Info":
                return getS18Info();
            case "s19":
                return getS19( null );
            case "s19Info":
                return getS19Info();
            case "s20":
                return getS20( null );
            case "s20Info":
                return getS20Info();
            case "s21":
                return getS21( null );
            case "s21Info":
                return getS21Info();
            case "s22":
                return getS22( null );
            case "s22Info":
                return getS22Info();
            case "s23":
                return getS23( null );
            case "s23Info":
                return getS23Info();
            case "s24":
                return getS24( null );
            case "s24Info":
                return getS24Info();
            case "s25":
                return getS25( null );
            case "s25Info":
                return getS25Info();
            case "s26":
                return getS26( null );
            case "s26Info":
                return getS26Info();
            case "s27":
                return getS27( null );
            case "s27Info":
                return getS27Info();
            case "s28":
                return getS28( null );
            case "s28Info":
                return getS28Info();
            case "s29":
                return getS29( null );
            case "s29Info":
                return getS29Info();
            case "s30":
                return getS30( null );
            case "s30Info":
                return getS30Info();
            case "s31":
                return getS31( null );
            case "s31Info":
                return getS31Info();
            case "s32":
                return getS32( null );
            case "s32Info":
                return getS32Info();
            case "s33":
                return getS33( null );
            case "s33Info":
                return getS33Info();
            case "s34":
                return getS34( null );
            case "s34Info":
                return getS34Info();
            case "s35":
                return getS35( null );
            case "s35Info":
                return getS35Info();
            case "s36":
                return getS36( null );
            case "s36Info":
                return getS36Info();
            case "s37":
                return getS37( null );
            case "s37Info":
                return getS37Info();
            case "s38":
                return getS38( null );
            case "s38Info":
                return getS38Info();
            case "s39":
                return getS39( null );
            case "s39Info":
                return getS39Info();
            case "s40":
                return getS40( null );
            case "s40Info":
                return getS40Info();
            case "s41":
                return getS41( null );
            case "s41Info":
                return getS41Info();
            case "s42":
                return getS42( null );
            case "s42Info":
                return getS42Info();
            case "s43":
                return getS43( null );
            case "s43Info":
                return getS43Info();
            case "s44":
                return getS44( null );
            case "s44Info":
                return getS44Info();
            case "s45":
                return getS45( null );
            case "s45Info":
                return getS45Info();
            case "s46":
                return getS46( null );
            case "s46Info":
                return getS46Info();
            case "s47":
                return getS47( null );
            case "s47Info":
                return getS47Info();
            case "s48":
                return getS48( null );
            case "s48Info":
                return getS48Info();
            case "s49":
                return getS49( null );
            case "s49Info":
                return getS49Info();
            case "s50":
                return getS50( null );
            case "s50Info":
                return getS50Info();
            // The list getters return the live aggregations, so the value returned for these names
            // is the field itself and may change later.
            case "parts":
                return getParts();
            case "options":
                return getOptions();
            case "defaultOptions":
                // Reading this name may create and store a default options object if none exists
                // yet.
                return getDefaultOptions();
            case "priceComponents":
                return getPriceComponents();
            case "visualEnvironment":
                // Visual environment also gets a null context, so only a stale value is re-derived
                // here.
                return getVisualEnvironment( null );
            case "validationRules":
                return getValidationRules();
        }
        // Names not matched above are handed to the superclass, which decides what to return or
        // whether to throw NoSuchFieldException.
        return super.getFieldValue( fieldName );
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        // The superclass references are gathered first, then each aggregation and the default
        // options. Going through the getters rather than the raw fields means stale lists are
        // re-derived before they are walked. The same result and visited collections are shared by
        // every call. The string fields are not included.
        super.getReferencedObjects( result, visited, filter );
        getReferencedObjects( result, visited, filter, getParts() );
        getReferencedObjects( result, visited, filter, getOptions() );
        // getDefaultOptions always returns an object after deriving, so this call may create and
        // store default options as a side effect of collecting references.
        getReferencedObjects( result, visited, filter, getDefaultOptions() );
        getReferencedObjects( result, visited, filter, getPriceComponents() );
        getReferencedObjects( result, visited, filter, getValidationRules() );
    }
}
