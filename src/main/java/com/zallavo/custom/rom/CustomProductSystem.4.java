package com.zallavo.custom.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Product system.
 */
public class CustomProductSystem extends RomObject
{
    /**
     * Derived parameter _f6.
     */
    public final FloatValue _f6 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f6" );

    /**
     * Documentation for derived parameter _f6.
     */
    public final StringValue _f6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f6Info" );

    /**
     * Derived parameter _f7.
     */
    public final FloatValue _f7 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f7" );

    /**
     * Documentation for derived parameter _f7.
     */
    public final StringValue _f7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f7Info" );

    /**
     * Derived parameter _f8.
     */
    public final FloatValue _f8 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f8" );

    /**
     * Documentation for derived parameter _f8.
     */
    public final StringValue _f8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f8Info" );

    /**
     * Derived parameter _f9.
     */
    public final FloatValue _f9 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f9" );

    /**
     * Documentation for derived parameter _f9.
     */
    public final StringValue _f9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f9Info" );

    /**
     * Derived parameter _f10.
     */
    public final FloatValue _f10 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f10" );

    /**
     * Documentation for derived parameter _f10.
     */
    public final StringValue _f10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f10Info" );

    /**
     * Derived parameter _f11.
     */
    public final FloatValue _f11 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f11" );

    /**
     * Documentation for derived parameter _f11.
     */
    public final StringValue _f11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f11Info" );

    /**
     * Derived parameter _f12.
     */
    public final FloatValue _f12 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f12" );

    /**
     * Documentation for derived parameter _f12.
     */
    public final StringValue _f12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f12Info" );

    /**
     * Derived parameter _f13.
     */
    public final FloatValue _f13 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f13" );

    /**
     * Documentation for derived parameter _f13.
     */
    public final StringValue _f13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f13Info" );

    /**
     * Derived parameter _f14.
     */
    public final FloatValue _f14 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f14" );

    /**
     * Documentation for derived parameter _f14.
     */
    public final StringValue _f14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f14Info" );

    /**
     * Derived parameter _f15.
     */
    public final FloatValue _f15 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f15" );

    /**
     * Documentation for derived parameter _f15.
     */
    public final StringValue _f15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f15Info" );

    /**
     * Derived parameter _f16.
     */
    public final FloatValue _f16 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f16" );

    /**
     * Documentation for derived parameter _f16.
     */
    public final StringValue _f16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f16Info" );

    /**
     * Derived parameter _f17.
     */
    public final FloatValue _f17 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f17" );

    /**
     * Documentation for derived parameter _f17.
     */
    public final StringValue _f17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f17Info" );

    /**
     * Derived parameter _f18.
     */
    public final FloatValue _f18 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f18" );

    /**
     * Documentation for derived parameter _f18.
     */
    public final StringValue _f18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f18Info" );

    /**
     * Derived parameter _f19.
     */
    public final FloatValue _f19 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f19" );

    /**
     * Documentation for derived parameter _f19.
     */
    public final StringValue _f19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f19Info" );

    /**
     * Derived parameter _f20.
     */
    public final FloatValue _f20 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f20" );

    /**
     * Documentation for derived parameter _f20.
     */
    public final StringValue _f20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f20Info" );

    /**
     * Derived parameter _f21.
     */
    public final FloatValue _f21 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f21" );

    /**
     * Documentation for derived parameter _f21.
     */
    public final StringValue _f21Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f21Info" );

    /**
     * Derived parameter _f22.
     */
    public final FloatValue _f22 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f22" );

    /**
     * Documentation for derived parameter _f22.
     */
    public final StringValue _f22Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f22Info" );

    /**
     * Derived parameter _f23.
     */
    public final FloatValue _f23 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f23" );

    /**
     * Documentation for derived parameter _f23.
     */
    public final StringValue _f23Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f23Info" );

    /**
     * Derived parameter _f24.
     */
    public final FloatValue _f24 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f24" );

    /**
     * Documentation for derived parameter _f24.
     */
    public final StringValue _f24Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f24Info" );

    /**
     * Derived parameter _f25.
     */
    public final FloatValue _f25 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f25" );

    /**
     * Documentation for derived parameter _f25.
     */
    public final StringValue _f25Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f25Info" );

    /**
     * Derived parameter _f26.
     */
    public final FloatValue _f26 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "f26" );

    /**
     * Documentation for derived parameter _f26.
     */
    public final StringValue _f26Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "f26Info" );

    /**
     * See {@link #getF6} for documentation.
     */
    public void setF6( final double value )
    {
        _f6.set( value );
    }

    /**
     * Returns documentation for derived parameter f6.
     */
    public String getF6Info()
    {
        // Info takes no context and is re-derived only when needUpdate is true. Otherwise the
        // stored text is returned without calling deriveF6Info.
        return _f6Info.needUpdate() ? _f6Info.setDerived( deriveF6Info() ) : _f6Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f6.
     */
    public String deriveF6Info()
    {
        // Default used when not overridden; getF6Info stores whatever this returns via setDerived.
        return "";
    }

    /**
     * See {@link #getF6Info} for documentation.
     */
    public void setF6Info( final String value )
    {
        _f6Info.set( value );
    }

    /**
     * Returns derived parameter f7.
     */
    public double getF7( final CustomProduct context )
    {
        // Evaluation is checked first, so an evaluated field never reaches deriveF7 and ignores
        // any explicit value.
        if ( _f7.isEvaluated() )
        {
            // The evaluated result goes straight to the caller and is not stored through
            // setDerived.
            return _f7.evaluate( context ).doubleValue();
        }
        // An explicit value is never replaced by derivation. A non-null context re-derives on
        // every call, even with no update pending. A null context re-derives only when needUpdate
        // is true.
        if ( !_f7.isExplicit() && ( ( context != null ) || _f7.needUpdate() ) )
        {
            // setDerived both stores the derived value and returns it, so the cached value and the
            // result agree.
            return _f7.setDerived( deriveF7( context ) );
        }
        // Reached for explicit values, or for a null context with no pending update. In both cases
        // deriveF7 is not called.
        return _f7.get();
    }

    /**
     * Implement to derive parameter f7.
     */
    public double deriveF7( final CustomProduct context )
    {
        // Default used when not overridden. An override must accept a null context, because getF7
        // passes null through when needUpdate is true.
        return 0.0;
    }

    /**
     * See {@link #getF7} for documentation.
     */
    public void setF7( final double value )
    {
        // getF7 checks isEvaluated first, so a value stored here does not show while the field is
        // evaluated.
        _f7.set( value );
    }

    /**
     * Returns documentation for derived parameter f7.
     */
    public String getF7Info()
    {
        // Same rule as the other info getters: derive only on a pending update, else return the
        // stored text.
        return _f7Info.needUpdate() ? _f7Info.setDerived( deriveF7Info() ) : _f7Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f7.
     */
    public String deriveF7Info()
    {
        return "";
    }

    /**
     * See {@link #getF7Info} for documentation.
     */
    public void setF7Info( final String value )
    {
        _f7Info.set( value );
    }

    /**
     * Returns derived parameter f8.
     */
    public double getF8( final CustomProduct context )
    {
        // Same precedence as getF7: evaluation first, then derivation, then the stored value.
        if ( _f8.isEvaluated() )
        {
            return _f8.evaluate( context ).doubleValue();
        }
        // With a non-null context f8 is re-derived on every call unless explicit.
        if ( !_f8.isExplicit() && ( ( context != null ) || _f8.needUpdate() ) )
        {
            return _f8.setDerived( deriveF8( context ) );
        }
        return _f8.get();
    }

    /**
     * Implement to derive parameter f8.
     */
    public double deriveF8( final CustomProduct context )
    {
        // An override must handle a null context; see getF8.
        return 0.0;
    }

    /**
     * See {@link #getF8} for documentation.
     */
    public void setF8( final double value )
    {
        _f8.set( value );
    }

    /**
     * Returns documentation for derived parameter f8.
     */
    public String getF8Info()
    {
        return _f8Info.needUpdate() ? _f8Info.setDerived( deriveF8Info() ) : _f8Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f8.
     */
    public String deriveF8Info()
    {
        return "";
    }

    /**
     * See {@link #getF8Info} for documentation.
     */
    public void setF8Info( final String value )
    {
        _f8Info.set( value );
    }

    /**
     * Returns derived parameter f9.
     */
    public double getF9( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f9.
        if ( _f9.isEvaluated() )
        {
            return _f9.evaluate( context ).doubleValue();
        }
        // Explicit f9 is kept. A null context re-derives only on a pending update.
        if ( !_f9.isExplicit() && ( ( context != null ) || _f9.needUpdate() ) )
        {
            return _f9.setDerived( deriveF9( context ) );
        }
        return _f9.get();
    }

    /**
     * Implement to derive parameter f9.
     */
    public double deriveF9( final CustomProduct context )
    {
        // An override must handle a null context; see getF9.
        return 0.0;
    }

    /**
     * See {@link #getF9} for documentation.
     */
    public void setF9( final double value )
    {
        _f9.set( value );
    }

    /**
     * Returns documentation for derived parameter f9.
     */
    public String getF9Info()
    {
        return _f9Info.needUpdate() ? _f9Info.setDerived( deriveF9Info() ) : _f9Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f9.
     */
    public String deriveF9Info()
    {
        return "";
    }

    /**
     * See {@link #getF9Info} for documentation.
     */
    public void setF9Info( final String value )
    {
        _f9Info.set( value );
    }

    /**
     * Returns derived parameter f10.
     */
    public double getF10( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f10.
        if ( _f10.isEvaluated() )
        {
            return _f10.evaluate( context ).doubleValue();
        }
        // Explicit f10 is kept. A non-null context always re-derives.
        if ( !_f10.isExplicit() && ( ( context != null ) || _f10.needUpdate() ) )
        {
            return _f10.setDerived( deriveF10( context ) );
        }
        return _f10.get();
    }

    /**
     * Implement to derive parameter f10.
     */
    public double deriveF10( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF10} for documentation.
     */
    public void setF10( final double value )
    {
        _f10.set( value );
    }

    /**
     * Returns documentation for derived parameter f10.
     */
    public String getF10Info()
    {
        return _f10Info.needUpdate() ? _f10Info.setDerived( deriveF10Info() ) : _f10Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f10.
     */
    public String deriveF10Info()
    {
        return "";
    }

    /**
     * See {@link #getF10Info} for documentation.
     */
    public void setF10Info( final String value )
    {
        _f10Info.set( value );
    }

    /**
     * Returns derived parameter f11.
     */
    public double getF11( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f11.
        if ( _f11.isEvaluated() )
        {
            return _f11.evaluate( context ).doubleValue();
        }
        // Explicit f11 is kept. A null context re-derives only on a pending update.
        if ( !_f11.isExplicit() && ( ( context != null ) || _f11.needUpdate() ) )
        {
            return _f11.setDerived( deriveF11( context ) );
        }
        return _f11.get();
    }

    /**
     * Implement to derive parameter f11.
     */
    public double deriveF11( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF11} for documentation.
     */
    public void setF11( final double value )
    {
        _f11.set( value );
    }

    /**
     * Returns documentation for derived parameter f11.
     */
    public String getF11Info()
    {
        return _f11Info.needUpdate() ? _f11Info.setDerived( deriveF11Info() ) : _f11Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f11.
     */
    public String deriveF11Info()
    {
        return "";
    }

    /**
     * See {@link #getF11Info} for documentation.
     */
    public void setF11Info( final String value )
    {
        _f11Info.set( value );
    }

    /**
     * Returns derived parameter f12.
     */
    public double getF12( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f12.
        if ( _f12.isEvaluated() )
        {
            return _f12.evaluate( context ).doubleValue();
        }
        // Explicit f12 is kept. A non-null context always re-derives.
        if ( !_f12.isExplicit() && ( ( context != null ) || _f12.needUpdate() ) )
        {
            return _f12.setDerived( deriveF12( context ) );
        }
        return _f12.get();
    }

    /**
     * Implement to derive parameter f12.
     */
    public double deriveF12( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF12} for documentation.
     */
    public void setF12( final double value )
    {
        _f12.set( value );
    }

    /**
     * Returns documentation for derived parameter f12.
     */
    public String getF12Info()
    {
        return _f12Info.needUpdate() ? _f12Info.setDerived( deriveF12Info() ) : _f12Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f12.
     */
    public String deriveF12Info()
    {
        return "";
    }

    /**
     * See {@link #getF12Info} for documentation.
     */
    public void setF12Info( final String value )
    {
        _f12Info.set( value );
    }

    /**
     * Returns derived parameter f13.
     */
    public double getF13( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f13.
        if ( _f13.isEvaluated() )
        {
            return _f13.evaluate( context ).doubleValue();
        }
        // Explicit f13 is kept. A null context re-derives only on a pending update.
        if ( !_f13.isExplicit() && ( ( context != null ) || _f13.needUpdate() ) )
        {
            return _f13.setDerived( deriveF13( context ) );
        }
        return _f13.get();
    }

    /**
     * Implement to derive parameter f13.
     */
    public double deriveF13( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF13} for documentation.
     */
    public void setF13( final double value )
    {
        _f13.set( value );
    }

    /**
     * Returns documentation for derived parameter f13.
     */
    public String getF13Info()
    {
        return _f13Info.needUpdate() ? _f13Info.setDerived( deriveF13Info() ) : _f13Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f13.
     */
    public String deriveF13Info()
    {
        return "";
    }

    /**
     * See {@link #getF13Info} for documentation.
     */
    public void setF13Info( final String value )
    {
        _f13Info.set( value );
    }

    /**
     * Returns derived parameter f14.
     */
    public double getF14( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f14.
        if ( _f14.isEvaluated() )
        {
            return _f14.evaluate( context ).doubleValue();
        }
        // Explicit f14 is kept. A non-null context always re-derives.
        if ( !_f14.isExplicit() && ( ( context != null ) || _f14.needUpdate() ) )
        {
            return _f14.setDerived( deriveF14( context ) );
        }
        return _f14.get();
    }

    /**
     * Implement to derive parameter f14.
     */
    public double deriveF14( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF14} for documentation.
     */
    public void setF14( final double value )
    {
        _f14.set( value );
    }

    /**
     * Returns documentation for derived parameter f14.
     */
    public String getF14Info()
    {
        return _f14Info.needUpdate() ? _f14Info.setDerived( deriveF14Info() ) : _f14Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f14.
     */
    public String deriveF14Info()
    {
        return "";
    }

    /**
     * See {@link #getF14Info} for documentation.
     */
    public void setF14Info( final String value )
    {
        _f14Info.set( value );
    }

    /**
     * Returns derived parameter f15.
     */
    public double getF15( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f15.
        if ( _f15.isEvaluated() )
        {
            return _f15.evaluate( context ).doubleValue();
        }
        // Explicit f15 is kept. A null context re-derives only on a pending update.
        if ( !_f15.isExplicit() && ( ( context != null ) || _f15.needUpdate() ) )
        {
            return _f15.setDerived( deriveF15( context ) );
        }
        return _f15.get();
    }

    /**
     * Implement to derive parameter f15.
     */
    public double deriveF15( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF15} for documentation.
     */
    public void setF15( final double value )
    {
        _f15.set( value );
    }

    /**
     * Returns documentation for derived parameter f15.
     */
    public String getF15Info()
    {
        return _f15Info.needUpdate() ? _f15Info.setDerived( deriveF15Info() ) : _f15Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f15.
     */
    public String deriveF15Info()
    {
        return "";
    }

    /**
     * See {@link #getF15Info} for documentation.
     */
    public void setF15Info( final String value )
    {
        _f15Info.set( value );
    }

    /**
     * Returns derived parameter f16.
     */
    public double getF16( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f16.
        if ( _f16.isEvaluated() )
        {
            return _f16.evaluate( context ).doubleValue();
        }
        // Explicit f16 is kept. A non-null context always re-derives.
        if ( !_f16.isExplicit() && ( ( context != null ) || _f16.needUpdate() ) )
        {
            return _f16.setDerived( deriveF16( context ) );
        }
        return _f16.get();
    }

    /**
     * Implement to derive parameter f16.
     */
    public double deriveF16( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF16} for documentation.
     */
    public void setF16( final double value )
    {
        _f16.set( value );
    }

    /**
     * Returns documentation for derived parameter f16.
     */
    public String getF16Info()
    {
        return _f16Info.needUpdate() ? _f16Info.setDerived( deriveF16Info() ) : _f16Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f16.
     */
    public String deriveF16Info()
    {
        return "";
    }

    /**
     * See {@link #getF16Info} for documentation.
     */
    public void setF16Info( final String value )
    {
        _f16Info.set( value );
    }

    /**
     * Returns derived parameter f17.
     */
    public double getF17( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f17.
        if ( _f17.isEvaluated() )
        {
            return _f17.evaluate( context ).doubleValue();
        }
        // Explicit f17 is kept. A null context re-derives only on a pending update.
        if ( !_f17.isExplicit() && ( ( context != null ) || _f17.needUpdate() ) )
        {
            return _f17.setDerived( deriveF17( context ) );
        }
        return _f17.get();
    }

    /**
     * Implement to derive parameter f17.
     */
    public double deriveF17( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF17} for documentation.
     */
    public void setF17( final double value )
    {
        _f17.set( value );
    }

    /**
     * Returns documentation for derived parameter f17.
     */
    public String getF17Info()
    {
        return _f17Info.needUpdate() ? _f17Info.setDerived( deriveF17Info() ) : _f17Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f17.
     */
    public String deriveF17Info()
    {
        return "";
    }

    /**
     * See {@link #getF17Info} for documentation.
     */
    public void setF17Info( final String value )
    {
        _f17Info.set( value );
    }

    /**
     * Returns derived parameter f18.
     */
    public double getF18( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f18.
        if ( _f18.isEvaluated() )
        {
            return _f18.evaluate( context ).doubleValue();
        }
        // Explicit f18 is kept. A non-null context always re-derives.
        if ( !_f18.isExplicit() && ( ( context != null ) || _f18.needUpdate() ) )
        {
            return _f18.setDerived( deriveF18( context ) );
        }
        return _f18.get();
    }

    /**
     * Implement to derive parameter f18.
     */
    public double deriveF18( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF18} for documentation.
     */
    public void setF18( final double value )
    {
        _f18.set( value );
    }

    /**
     * Returns documentation for derived parameter f18.
     */
    public String getF18Info()
    {
        return _f18Info.needUpdate() ? _f18Info.setDerived( deriveF18Info() ) : _f18Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f18.
     */
    public String deriveF18Info()
    {
        return "";
    }

    /**
     * See {@link #getF18Info} for documentation.
     */
    public void setF18Info( final String value )
    {
        _f18Info.set( value );
    }

    /**
     * Returns derived parameter f19.
     */
    public double getF19( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f19.
        if ( _f19.isEvaluated() )
        {
            return _f19.evaluate( context ).doubleValue();
        }
        // Explicit f19 is kept. A null context re-derives only on a pending update.
        if ( !_f19.isExplicit() && ( ( context != null ) || _f19.needUpdate() ) )
        {
            return _f19.setDerived( deriveF19( context ) );
        }
        return _f19.get();
    }

    /**
     * Implement to derive parameter f19.
     */
    public double deriveF19( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF19} for documentation.
     */
    public void setF19( final double value )
    {
        _f19.set( value );
    }

    /**
     * Returns documentation for derived parameter f19.
     */
    public String getF19Info()
    {
        return _f19Info.needUpdate() ? _f19Info.setDerived( deriveF19Info() ) : _f19Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f19.
     */
    public String deriveF19Info()
    {
        return "";
    }

    /**
     * See {@link #getF19Info} for documentation.
     */
    public void setF19Info( final String value )
    {
        _f19Info.set( value );
    }

    /**
     * Returns derived parameter f20.
     */
    public double getF20( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f20.
        if ( _f20.isEvaluated() )
        {
            return _f20.evaluate( context ).doubleValue();
        }
        // Explicit f20 is kept. A non-null context always re-derives.
        if ( !_f20.isExplicit() && ( ( context != null ) || _f20.needUpdate() ) )
        {
            return _f20.setDerived( deriveF20( context ) );
        }
        return _f20.get();
    }

    /**
     * Implement to derive parameter f20.
     */
    public double deriveF20( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF20} for documentation.
     */
    public void setF20( final double value )
    {
        _f20.set( value );
    }

    /**
     * Returns documentation for derived parameter f20.
     */
    public String getF20Info()
    {
        return _f20Info.needUpdate() ? _f20Info.setDerived( deriveF20Info() ) : _f20Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f20.
     */
    public String deriveF20Info()
    {
        return "";
    }

    /**
     * See {@link #getF20Info} for documentation.
     */
    public void setF20Info( final String value )
    {
        _f20Info.set( value );
    }

    /**
     * Returns derived parameter f21.
     */
    public double getF21( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f21.
        if ( _f21.isEvaluated() )
        {
            return _f21.evaluate( context ).doubleValue();
        }
        // Explicit f21 is kept. A null context re-derives only on a pending update.
        if ( !_f21.isExplicit() && ( ( context != null ) || _f21.needUpdate() ) )
        {
            return _f21.setDerived( deriveF21( context ) );
        }
        return _f21.get();
    }

    /**
     * Implement to derive parameter f21.
     */
    public double deriveF21( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF21} for documentation.
     */
    public void setF21( final double value )
    {
        _f21.set( value );
    }

    /**
     * Returns documentation for derived parameter f21.
     */
    public String getF21Info()
    {
        return _f21Info.needUpdate() ? _f21Info.setDerived( deriveF21Info() ) : _f21Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f21.
     */
    public String deriveF21Info()
    {
        return "";
    }

    /**
     * See {@link #getF21Info} for documentation.
     */
    public void setF21Info( final String value )
    {
        _f21Info.set( value );
    }

    /**
     * Returns derived parameter f22.
     */
    public double getF22( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f22.
        if ( _f22.isEvaluated() )
        {
            return _f22.evaluate( context ).doubleValue();
        }
        // Explicit f22 is kept. A non-null context always re-derives.
        if ( !_f22.isExplicit() && ( ( context != null ) || _f22.needUpdate() ) )
        {
            return _f22.setDerived( deriveF22( context ) );
        }
        return _f22.get();
    }

    /**
     * Implement to derive parameter f22.
     */
    public double deriveF22( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF22} for documentation.
     */
    public void setF22( final double value )
    {
        _f22.set( value );
    }

    /**
     * Returns documentation for derived parameter f22.
     */
    public String getF22Info()
    {
        return _f22Info.needUpdate() ? _f22Info.setDerived( deriveF22Info() ) : _f22Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f22.
     */
    public String deriveF22Info()
    {
        return "";
    }

    /**
     * See {@link #getF22Info} for documentation.
     */
    public void setF22Info( final String value )
    {
        _f22Info.set( value );
    }

    /**
     * Returns derived parameter f23.
     */
    public double getF23( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f23.
        if ( _f23.isEvaluated() )
        {
            return _f23.evaluate( context ).doubleValue();
        }
        // Explicit f23 is kept. A null context re-derives only on a pending update.
        if ( !_f23.isExplicit() && ( ( context != null ) || _f23.needUpdate() ) )
        {
            return _f23.setDerived( deriveF23( context ) );
        }
        return _f23.get();
    }

    /**
     * Implement to derive parameter f23.
     */
    public double deriveF23( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF23} for documentation.
     */
    public void setF23( final double value )
    {
        _f23.set( value );
    }

    /**
     * Returns documentation for derived parameter f23.
     */
    public String getF23Info()
    {
        return _f23Info.needUpdate() ? _f23Info.setDerived( deriveF23Info() ) : _f23Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f23.
     */
    public String deriveF23Info()
    {
        return "";
    }

    /**
     * See {@link #getF23Info} for documentation.
     */
    public void setF23Info( final String value )
    {
        _f23Info.set( value );
    }

    /**
     * Returns derived parameter f24.
     */
    public double getF24( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f24.
        if ( _f24.isEvaluated() )
        {
            return _f24.evaluate( context ).doubleValue();
        }
        // Explicit f24 is kept. A non-null context always re-derives.
        if ( !_f24.isExplicit() && ( ( context != null ) || _f24.needUpdate() ) )
        {
            return _f24.setDerived( deriveF24( context ) );
        }
        return _f24.get();
    }

    /**
     * Implement to derive parameter f24.
     */
    public double deriveF24( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF24} for documentation.
     */
    public void setF24( final double value )
    {
        _f24.set( value );
    }

    /**
     * Returns documentation for derived parameter f24.
     */
    public String getF24Info()
    {
        return _f24Info.needUpdate() ? _f24Info.setDerived( deriveF24Info() ) : _f24Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f24.
     */
    public String deriveF24Info()
    {
        return "";
    }

    /**
     * See {@link #getF24Info} for documentation.
     */
    public void setF24Info( final String value )
    {
        _f24Info.set( value );
    }

    /**
     * Returns derived parameter f25.
     */
    public double getF25( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f25.
        if ( _f25.isEvaluated() )
        {
            return _f25.evaluate( context ).doubleValue();
        }
        // Explicit f25 is kept. A null context re-derives only on a pending update.
        if ( !_f25.isExplicit() && ( ( context != null ) || _f25.needUpdate() ) )
        {
            return _f25.setDerived( deriveF25( context ) );
        }
        return _f25.get();
    }

    /**
     * Implement to derive parameter f25.
     */
    public double deriveF25( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF25} for documentation.
     */
    public void setF25( final double value )
    {
        _f25.set( value );
    }

    /**
     * Returns documentation for derived parameter f25.
     */
    public String getF25Info()
    {
        return _f25Info.needUpdate() ? _f25Info.setDerived( deriveF25Info() ) : _f25Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f25.
     */
    public String deriveF25Info()
    {
        return "";
    }

    /**
     * See {@link #getF25Info} for documentation.
     */
    public void setF25Info( final String value )
    {
        _f25Info.set( value );
    }

    /**
     * Returns derived parameter f26.
     */
    public double getF26( final CustomProduct context )
    {
        // Evaluation takes precedence over explicit and derived values for f26.
        if ( _f26.isEvaluated() )
        {
            return _f26.evaluate( context ).doubleValue();
        }
        // Explicit f26 is kept. A non-null context always re-derives.
        if ( !_f26.isExplicit() && ( ( context != null ) || _f26.needUpdate() ) )
        {
            return _f26.setDerived( deriveF26( context ) );
        }
        return _f26.get();
    }

    /**
     * Implement to derive parameter f26.
     */
    public double deriveF26( final CustomProduct context )
    {
        // An override must handle a null context; see getF26.
        return 0.0;
    }

    /**
     * See {@link #getF26} for documentation.
     */
    public void setF26( final double value )
    {
        _f26.set( value );
    }

    /**
     * Returns documentation for derived parameter f26.
     */
    public String getF26Info()
    {
        return _f26Info.needUpdate() ? _f26Info.setDerived( deriveF26Info() ) : _f26Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f26.
     */
    public String deriveF26Info()
    {
        return "";
    }

    /**
     * See {@link #getF26Info} for documentation.
     */
    public void setF26Info( final String value )
    {
        _f26Info.set( value );
    }

    /**
     * Returns derived parameter f27.
     */
    public double getF27( final CustomProduct context )
    {
        if ( _f27.isEvaluated() )
        {
            return _f27.evaluate( context ).doubleValue();
        }
        if ( !_f27.isExplicit() && ( ( context != null ) || _f27.needUpdate() ) )
        {
            return _f27.setDerived( deriveF27( context ) );
        }
        return _f27.get();
    }

    /**
     * Implement to derive parameter f27.
     */
    public double deriveF27( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF27} for documentation.
     */
    public void setF27( final double value )
    {
        _f27.set( value );
    }

    /**
     * Returns documentation for derived parameter f27.
     */
    public String getF27Info()
    {
        return _f27Info.needUpdate() ? _f27Info.setDerived( deriveF27Info() ) : _f27Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f27.
     */
    public String deriveF27Info()
    {
        return "";
    }

    /**
     * See {@link #getF27Info} for documentation.
     */
    public void setF27Info( final String value )
    {
        _f27Info.set( value );
    }

    /**
     * Returns derived parameter f28.
     */
    public double getF28( final CustomProduct context )
    {
        if ( _f28.isEvaluated() )
        {
            return _f28.evaluate( context ).doubleValue();
        }
        if ( !_f28.isExplicit() && ( ( context != null ) || _f28.needUpdate() ) )
        {
            return _f28.setDerived( deriveF28( context ) );
        }
        return _f28.get();
    }

    /**
     * Implement to derive parameter f28.
     */
    public double deriveF28( final CustomProduct context )
    {
        return 0.0;
    }

    /**
     * See {@link #getF28} for documentation.
     */
    public void setF28( final double value )
    {
        _f28.set( value );
    }

    /**
     * Returns documentation for derived parameter f28.
     */
    public String getF28Info()
    {
        return _f28Info.needUpdate() ? _f28Info.setDerived( deriveF28Info() ) : _f28Info.get();
    }

    /**
     * Implement to return documentation for derived parameter f28.
     */
    public String deriveF28Info()
    {
        return "";
    }

    /**
     * See {@link #getF28Info} for documentation.
     */
    public void setF28Info( final String value )
    {
        _f28Info.set( value );
    }

    /**
     * Returns derived parameter f29.
     */
    public double getF29( final CustomProduct context )
    {
        if ( _f29.isEvaluated() )
        {
            return _f29.evaluate( context ).doubleValue();
        }
        if ( !_f29.isExplicit() && ( ( context != null ) || _f29.needUpdate() ) )
        {
            return _f29.setDerived( deriveF29( context ) );
        }
        return _f29.get();
    }

    /**
     * Implement to derive parameter f29.
     */
    public double deriveF29( final CustomProduct context )
    {
        return 0.0;
    }

}
