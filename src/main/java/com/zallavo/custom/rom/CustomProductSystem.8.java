package com.zallavo.custom.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Evaluated and editable properties of a {@link CustomProduct}.
 *
 * A getter returns the evaluated value if the field is evaluated; otherwise,
 * unless the value was set explicitly, it is derived when a context is given
 * or an update is needed.
 */
public class CustomProductSystem
extends RomObject
{

    /**
     * Resolves i49 in a fixed order: an evaluated field always wins, then derivation, then the
     * stored value. For example, with a null context, no explicit value and needUpdate() false,
     * the stored value comes back and deriveI49 is not called.
     */
    public int getI49( final CustomProduct context )
    {
        // This check must stay first. If it moved below the derivation branch, an evaluated field
        // could be overwritten by setDerived with the plain deriveI49 result.
        if ( _i49.isEvaluated() )
        {
            // The evaluated result is converted with intValue() and handed straight back. Nothing
            // is stored, so every call evaluates against the given context again.
            return _i49.evaluate( context ).intValue();
        }

        // A non-null context forces derivation on every call, even when no update is pending. With
        // a null context, derivation runs only when needUpdate() reports it. An explicit value
        // blocks both cases.
        if ( !_i49.isExplicit() && ( ( context != null ) || _i49.needUpdate() ) )
        {
            // setDerived both stores the derived value and supplies the return value, so the cache
            // and the caller always see the same number.
            return _i49.setDerived( deriveI49( context ) );
        }

        // Reached for explicit values, or with a null context and no pending update. The last
        // stored value is returned unchanged.
        return _i49.get();
    }

    /**
     * Returns 0 in this class. The method is public and not final, so a subclass can override it
     * to supply the real derivation; getI49 calls it only on the derivation branch.
     */
    public int deriveI49( final CustomProduct context )
    {
        return 0;
    }

    /**
     * Because getI49 tests isEvaluated() first, a value stored here never reaches callers of
     * getI49 while i49 is evaluated.
     */
    public void setI49( final int i49 )
    {
        _i49.set( i49 );
    }

    /**
     * Unlike getI49, this getter takes no context and never checks isExplicit(). Whether a stored
     * value is returned depends only on needUpdate().
     */
    public String getI49Info()
    {
        // With no pending update, the stored text is returned and deriveI49Info is not called.
        if ( !_i49Info.needUpdate() )
        {
            return _i49Info.get();
        }

        // A pending update always replaces the stored text with the derived one, whatever was set
        // before through setI49Info.
        return _i49Info.setDerived( deriveI49Info() );
    }

    /**
     * Returns the empty string in this class. A subclass may override it, since neither the class
     * nor the method is final.
     */
    public String deriveI49Info()
    {
        return "";
    }

    /**
     * getI49Info returns this value only until needUpdate() reports true, because it has no
     * explicit check.
     */
    public void setI49Info( final String i49Info )
    {
        _i49Info.set( i49Info );
    }

    /**
     * Follows the same order as getI49: evaluation first, then derivation when not explicit and
     * either a context is given or an update is pending, else the stored value.
     */
    public int getI50( final CustomProduct context )
    {
        if ( _i50.isEvaluated() )
        {
            return _i50.evaluate( context ).intValue();
        }

        if ( !_i50.isExplicit() && ( ( context != null ) || _i50.needUpdate() ) )
        {
            return _i50.setDerived( deriveI50( context ) );
        }

        return _i50.get();
    }

    /**
     * Returns 0 here, like deriveI49, until a subclass overrides it.
     */
    public int deriveI50( final CustomProduct context )
    {
        return 0;
    }

    public void setI50( final int i50 )
    {
        _i50.set( i50 );
    }

    /**
     * Has the same rule as getI49Info: only needUpdate() decides between the stored and the
     * derived text.
     */
    public String getI50Info()
    {
        if ( !_i50Info.needUpdate() )
        {
            return _i50Info.get();
        }

        return _i50Info.setDerived( deriveI50Info() );
    }

    public String deriveI50Info()
    {
        return "";
    }

    public void setI50Info( final String i50Info )
    {
        _i50Info.set( i50Info );
    }

    /**
     * This is the string form of the getI49 pattern. The evaluated result is returned as is,
     * without an intValue() conversion.
     */
    public String getS1( final CustomProduct context )
    {
        // Kept first so that an evaluated s1 is never replaced by deriveS1 output.
        if ( _s1.isEvaluated() )
        {
            return _s1.evaluate( context );
        }

        // A non-null context makes every call re-derive and store s1. Callers that only want the
        // cached text should pass null.
        if ( !_s1.isExplicit() && ( ( context != null ) || _s1.needUpdate() ) )
        {
            return _s1.setDerived( deriveS1( context ) );
        }

        return _s1.get();
    }

    /**
     * Returns the empty string in this class. Derivation through getS1 therefore stores and
     * returns "" unless a subclass overrides this method.
     */
    public String deriveS1( final CustomProduct context )
    {
        return "";
    }

    public void setS1( final String s1 )
    {
        _s1.set( s1 );
    }

    /**
     * Has no context and no explicit check. A pending update overrides any text given to
     * setS1Info.
     */
    public String getS1Info()
    {
        if ( !_s1Info.needUpdate() )
        {
            return _s1Info.get();
        }

        return _s1Info.setDerived( deriveS1Info() );
    }

    public String deriveS1Info()
    {
        return "";
    }

    public void setS1Info( final String s1Info )
    {
        _s1Info.set( s1Info );
    }

    /**
     * Getters getS2 through getS22 repeat the getS1 order exactly. A change to the rule must be
     * made in every one of them to keep the fields consistent.
     */
    public String getS2( final CustomProduct context )
    {
        if ( _s2.isEvaluated() )
        {
            return _s2.evaluate( context );
        }

        if ( !_s2.isExplicit() && ( ( context != null ) || _s2.needUpdate() ) )
        {
            return _s2.setDerived( deriveS2( context ) );
        }

        return _s2.get();
    }

    /**
     * Each deriveSn below returns the empty string until a subclass overrides it.
     */
    public String deriveS2( final CustomProduct context )
    {
        return "";
    }

    public void setS2( final String s2 )
    {
        _s2.set( s2 );
    }

    /**
     * Info getters for s2 onward share the getS1Info rule: they derive whenever needUpdate() is
     * true and return the stored text otherwise.
     */
    public String getS2Info()
    {
        if ( !_s2Info.needUpdate() )
        {
            return _s2Info.get();
        }

        return _s2Info.setDerived( deriveS2Info() );
    }

    public String deriveS2Info()
    {
        return "";
    }

    public void setS2Info( final String s2Info )
    {
        _s2Info.set( s2Info );
    }

    public String getS3( final CustomProduct context )
    {
        if ( _s3.isEvaluated() )
        {
            return _s3.evaluate( context );
        }

        if ( !_s3.isExplicit() && ( ( context != null ) || _s3.needUpdate() ) )
        {
            return _s3.setDerived( deriveS3( context ) );
        }

        return _s3.get();
    }

    public String deriveS3( final CustomProduct context )
    {
        return "";
    }

    public void setS3( final String s3 )
    {
        _s3.set( s3 );
    }

    public String getS3Info()
    {
        if ( !_s3Info.needUpdate() )
        {
            return _s3Info.get();
        }

        return _s3Info.setDerived( deriveS3Info() );
    }

    public String deriveS3Info()
    {
        return "";
    }

    public void setS3Info( final String s3Info )
    {
        _s3Info.set( s3Info );
    }

    public String getS4( final CustomProduct context )
    {
        if ( _s4.isEvaluated() )
        {
            return _s4.evaluate( context );
        }

        if ( !_s4.isExplicit() && ( ( context != null ) || _s4.needUpdate() ) )
        {
            return _s4.setDerived( deriveS4( context ) );
        }

        return _s4.get();
    }

    public String deriveS4( final CustomProduct context )
    {
        return "";
    }

    public void setS4( final String s4 )
    {
        _s4.set( s4 );
    }

    public String getS4Info()
    {
        if ( !_s4Info.needUpdate() )
        {
            return _s4Info.get();
        }

        return _s4Info.setDerived( deriveS4Info() );
    }

    public String deriveS4Info()
    {
        return "";
    }

    public void setS4Info( final String s4Info )
    {
        _s4Info.set( s4Info );
    }

    public String getS5( final CustomProduct context )
    {
        if ( _s5.isEvaluated() )
        {
            return _s5.evaluate( context );
        }

        if ( !_s5.isExplicit() && ( ( context != null ) || _s5.needUpdate() ) )
        {
            return _s5.setDerived( deriveS5( context ) );
        }

        return _s5.get();
    }

    public String deriveS5( final CustomProduct context )
    {
        return "";
    }

    public void setS5( final String s5 )
    {
        _s5.set( s5 );
    }

    public String getS5Info()
    {
        if ( !_s5Info.needUpdate() )
        {
            return _s5Info.get();
        }

        return _s5Info.setDerived( deriveS5Info() );
    }

    public String deriveS5Info()
    {
        return "";
    }

    public void setS5Info( final String s5Info )
    {
        _s5Info.set( s5Info );
    }

    public String getS6( final CustomProduct context )
    {
        if ( _s6.isEvaluated() )
        {
            return _s6.evaluate( context );
        }

        if ( !_s6.isExplicit() && ( ( context != null ) || _s6.needUpdate() ) )
        {
            return _s6.setDerived( deriveS6( context ) );
        }

        return _s6.get();
    }

    public String deriveS6( final CustomProduct context )
    {
        return "";
    }

    public void setS6( final String s6 )
    {
        _s6.set( s6 );
    }

    public String getS6Info()
    {
        if ( !_s6Info.needUpdate() )
        {
            return _s6Info.get();
        }

        return _s6Info.setDerived( deriveS6Info() );
    }

    public String deriveS6Info()
    {
        return "";
    }

    public void setS6Info( final String s6Info )
    {
        _s6Info.set( s6Info );
    }

    public String getS7( final CustomProduct context )
    {
        if ( _s7.isEvaluated() )
        {
            return _s7.evaluate( context );
        }

        if ( !_s7.isExplicit() && ( ( context != null ) || _s7.needUpdate() ) )
        {
            return _s7.setDerived( deriveS7( context ) );
        }

        return _s7.get();
    }

    public String deriveS7( final CustomProduct context )
    {
        return "";
    }

    public void setS7( final String s7 )
    {
        _s7.set( s7 );
    }

    public String getS7Info()
    {
        if ( !_s7Info.needUpdate() )
        {
            return _s7Info.get();
        }

        return _s7Info.setDerived( deriveS7Info() );
    }

    public String deriveS7Info()
    {
        return "";
    }

    public void setS7Info( final String s7Info )
    {
        _s7Info.set( s7Info );
    }

    public String getS8( final CustomProduct context )
    {
        if ( _s8.isEvaluated() )
        {
            return _s8.evaluate( context );
        }

        if ( !_s8.isExplicit() && ( ( context != null ) || _s8.needUpdate() ) )
        {
            return _s8.setDerived( deriveS8( context ) );
        }

        return _s8.get();
    }

    public String deriveS8( final CustomProduct context )
    {
        return "";
    }

    public void setS8( final String s8 )
    {
        _s8.set( s8 );
    }

    public String getS8Info()
    {
        if ( !_s8Info.needUpdate() )
        {
            return _s8Info.get();
        }

        return _s8Info.setDerived( deriveS8Info() );
    }

    public String deriveS8Info()
    {
        return "";
    }

    public void setS8Info( final String s8Info )
    {
        _s8Info.set( s8Info );
    }

    public String getS9( final CustomProduct context )
    {
        if ( _s9.isEvaluated() )
        {
            return _s9.evaluate( context );
        }

        if ( !_s9.isExplicit() && ( ( context != null ) || _s9.needUpdate() ) )
        {
            return _s9.setDerived( deriveS9( context ) );
        }

        return _s9.get();
    }

    public String deriveS9( final CustomProduct context )
    {
        return "";
    }

    public void setS9( final String s9 )
    {
        _s9.set( s9 );
    }

    public String getS9Info()
    {
        if ( !_s9Info.needUpdate() )
        {
            return _s9Info.get();
        }

        return _s9Info.setDerived( deriveS9Info() );
    }

    public String deriveS9Info()
    {
        return "";
    }

    public void setS9Info( final String s9Info )
    {
        _s9Info.set( s9Info );
    }

    public String getS10( final CustomProduct context )
    {
        if ( _s10.isEvaluated() )
        {
            return _s10.evaluate( context );
        }

        if ( !_s10.isExplicit() && ( ( context != null ) || _s10.needUpdate() ) )
        {
            return _s10.setDerived( deriveS10( context ) );
        }

        return _s10.get();
    }

    public String deriveS10( final CustomProduct context )
    {
        return "";
    }

    public void setS10( final String s10 )
    {
        _s10.set( s10 );
    }

    public String getS10Info()
    {
        if ( !_s10Info.needUpdate() )
        {
            return _s10Info.get();
        }

        return _s10Info.setDerived( deriveS10Info() );
    }

    public String deriveS10Info()
    {
        return "";
    }

    public void setS10Info( final String s10Info )
    {
        _s10Info.set( s10Info );
    }

    public String getS11( final CustomProduct context )
    {
        if ( _s11.isEvaluated() )
        {
            return _s11.evaluate( context );
        }

        if ( !_s11.isExplicit() && ( ( context != null ) || _s11.needUpdate() ) )
        {
            return _s11.setDerived( deriveS11( context ) );
        }

        return _s11.get();
    }

    public String deriveS11( final CustomProduct context )
    {
        return "";
    }

    public void setS11( final String s11 )
    {
        _s11.set( s11 );
    }

    public String getS11Info()
    {
        if ( !_s11Info.needUpdate() )
        {
            return _s11Info.get();
        }

        return _s11Info.setDerived( deriveS11Info() );
    }

    public String deriveS11Info()
    {
        return "";
    }

    public void setS11Info( final String s11Info )
    {
        _s11Info.set( s11Info );
    }

    public String getS12( final CustomProduct context )
    {
        if ( _s12.isEvaluated() )
        {
            return _s12.evaluate( context );
        }

        if ( !_s12.isExplicit() && ( ( context != null ) || _s12.needUpdate() ) )
        {
            return _s12.setDerived( deriveS12( context ) );
        }

        return _s12.get();
    }

    public String deriveS12( final CustomProduct context )
    {
        return "";
    }

    public void setS12( final String s12 )
    {
        _s12.set( s12 );
    }

    public String getS12Info()
    {
        if ( !_s12Info.needUpdate() )
        {
            return _s12Info.get();
        }

        return _s12Info.setDerived( deriveS12Info() );
    }

    public String deriveS12Info()
    {
        return "";
    }

    public void setS12Info( final String s12Info )
    {
        _s12Info.set( s12Info );
    }

    public String getS13( final CustomProduct context )
    {
        if ( _s13.isEvaluated() )
        {
            return _s13.evaluate( context );
        }

        if ( !_s13.isExplicit() && ( ( context != null ) || _s13.needUpdate() ) )
        {
            return _s13.setDerived( deriveS13( context ) );
        }

        return _s13.get();
    }

    public String deriveS13( final CustomProduct context )
    {
        return "";
    }

    public void setS13( final String s13 )
    {
        _s13.set( s13 );
    }

    public String getS13Info()
    {
        if ( !_s13Info.needUpdate() )
        {
            return _s13Info.get();
        }

        return _s13Info.setDerived( deriveS13Info() );
    }

    public String deriveS13Info()
    {
        return "";
    }

    public void setS13Info( final String s13Info )
    {
        _s13Info.set( s13Info );
    }

    public String getS14( final CustomProduct context )
    {
        if ( _s14.isEvaluated() )
        {
            return _s14.evaluate( context );
        }

        if ( !_s14.isExplicit() && ( ( context != null ) || _s14.needUpdate() ) )
        {
            return _s14.setDerived( deriveS14( context ) );
        }

        return _s14.get();
    }

    public String deriveS14( final CustomProduct context )
    {
        return "";
    }

    public void setS14( final String s14 )
    {
        _s14.set( s14 );
    }

    public String getS14Info()
    {
        if ( !_s14Info.needUpdate() )
        {
            return _s14Info.get();
        }

        return _s14Info.setDerived( deriveS14Info() );
    }

    public String deriveS14Info()
    {
        return "";
    }

    public void setS14Info( final String s14Info )
    {
        _s14Info.set( s14Info );
    }

    public String getS15( final CustomProduct context )
    {
        if ( _s15.isEvaluated() )
        {
            return _s15.evaluate( context );
        }

        if ( !_s15.isExplicit() && ( ( context != null ) || _s15.needUpdate() ) )
        {
            return _s15.setDerived( deriveS15( context ) );
        }

        return _s15.get();
    }

    public String deriveS15( final CustomProduct context )
    {
        return "";
    }

    public void setS15( final String s15 )
    {
        _s15.set( s15 );
    }

    public String getS15Info()
    {
        if ( !_s15Info.needUpdate() )
        {
            return _s15Info.get();
        }

        return _s15Info.setDerived( deriveS15Info() );
    }

    public String deriveS15Info()
    {
        return "";
    }

    public void setS15Info( final String s15Info )
    {
        _s15Info.set( s15Info );
    }

    public String getS16( final CustomProduct context )
    {
        if ( _s16.isEvaluated() )
        {
            return _s16.evaluate( context );
        }

        if ( !_s16.isExplicit() && ( ( context != null ) || _s16.needUpdate() ) )
        {
            return _s16.setDerived( deriveS16( context ) );
        }

        return _s16.get();
    }

    public String deriveS16( final CustomProduct context )
    {
        return "";
    }

    public void setS16( final String s16 )
    {
        _s16.set( s16 );
    }

    public String getS16Info()
    {
        if ( !_s16Info.needUpdate() )
        {
            return _s16Info.get();
        }

        return _s16Info.setDerived( deriveS16Info() );
    }

    public String deriveS16Info()
    {
        return "";
    }

    public void setS16Info( final String s16Info )
    {
        _s16Info.set( s16Info );
    }

    public String getS17( final CustomProduct context )
    {
        if ( _s17.isEvaluated() )
        {
            return _s17.evaluate( context );
        }

        if ( !_s17.isExplicit() && ( ( context != null ) || _s17.needUpdate() ) )
        {
            return _s17.setDerived( deriveS17( context ) );
        }

        return _s17.get();
    }

    public String deriveS17( final CustomProduct context )
    {
        return "";
    }

    public void setS17( final String s17 )
    {
        _s17.set( s17 );
    }

    public String getS17Info()
    {
        if ( !_s17Info.needUpdate() )
        {
            return _s17Info.get();
        }

        return _s17Info.setDerived( deriveS17Info() );
    }

    public String deriveS17Info()
    {
        return "";
    }

    public void setS17Info( final String s17Info )
    {
        _s17Info.set( s17Info );
    }

    public String getS18( final CustomProduct context )
    {
        if ( _s18.isEvaluated() )
        {
            return _s18.evaluate( context );
        }

        if ( !_s18.isExplicit() && ( ( context != null ) || _s18.needUpdate() ) )
        {
            return _s18.setDerived( deriveS18( context ) );
        }

        return _s18.get();
    }

    public String deriveS18( final CustomProduct context )
    {
        return "";
    }

    public void setS18( final String s18 )
    {
        _s18.set( s18 );
    }

    public String getS18Info()
    {
        if ( !_s18Info.needUpdate() )
        {
            return _s18Info.get();
        }

        return _s18Info.setDerived( deriveS18Info() );
    }

    public String deriveS18Info()
    {
        return "";
    }

    public void setS18Info( final String s18Info )
    {
        _s18Info.set( s18Info );
    }

    public String getS19( final CustomProduct context )
    {
        if ( _s19.isEvaluated() )
        {
            return _s19.evaluate( context );
        }

        if ( !_s19.isExplicit() && ( ( context != null ) || _s19.needUpdate() ) )
        {
            return _s19.setDerived( deriveS19( context ) );
        }

        return _s19.get();
    }

    public String deriveS19( final CustomProduct context )
    {
        return "";
    }

    public void setS19( final String s19 )
    {
        _s19.set( s19 );
    }

    public String getS19Info()
    {
        if ( !_s19Info.needUpdate() )
        {
            return _s19Info.get();
        }

        return _s19Info.setDerived( deriveS19Info() );
    }

    public String deriveS19Info()
    {
        return "";
    }

    public void setS19Info( final String s19Info )
    {
        _s19Info.set( s19Info );
    }

    public String getS20( final CustomProduct context )
    {
        if ( _s20.isEvaluated() )
        {
            return _s20.evaluate( context );
        }

        if ( !_s20.isExplicit() && ( ( context != null ) || _s20.needUpdate() ) )
        {
            return _s20.setDerived( deriveS20( context ) );
        }

        return _s20.get();
    }

    public String deriveS20( final CustomProduct context )
    {
        return "";
    }

    public void setS20( final String s20 )
    {
        _s20.set( s20 );
    }

    public String getS20Info()
    {
        if ( !_s20Info.needUpdate() )
        {
            return _s20Info.get();
        }

        return _s20Info.setDerived( deriveS20Info() );
    }

    public String deriveS20Info()
    {
        return "";
    }

    public void setS20Info( final String s20Info )
    {
        _s20Info.set( s20Info );
    }

    public String getS21( final CustomProduct context )
    {
        if ( _s21.isEvaluated() )
        {
            return _s21.evaluate( context );
        }

        if ( !_s21.isExplicit() && ( ( context != null ) || _s21.needUpdate() ) )
        {
            return _s21.setDerived( deriveS21( context ) );
        }

        return _s21.get();
    }

    public String deriveS21( final CustomProduct context )
    {
        return "";
    }

    public void setS21( final String s21 )
    {
        _s21.set( s21 );
    }

    public String getS21Info()
    {
        if ( !_s21Info.needUpdate() )
        {
            return _s21Info.get();
        }

        return _s21Info.setDerived( deriveS21Info() );
    }

    public String deriveS21Info()
    {
        return "";
    }

    public void setS21Info( final String s21Info )
    {
        _s21Info.set( s21Info );
    }

    /**
     * Follows the getS1 order: evaluation, then derivation when not explicit and a context is
     * given or an update is pending, then the stored value.
     */
    public String getS22( final CustomProduct context )
    {
        if ( _s22.isEvaluated() )
        {
            return _s22.evaluate( context );
        }

        if ( !_s22.isExplicit() && ( ( context != null ) || _s22.needUpdate() ) )
        {
            return _s22.setDerived( deriveS22( context ) );
        }

        return _s22.get();
    }

    public String deriveS22( final CustomProduct context )
    {
        return "";
    }

    public void setS22( final String s22 )
    {
        _s22.set( s22 );
    }

    /**
     * Declared EVALUATED, matching the getter's first branch. The last argument matches the
     * property name used by the accessors.
     */
    public final IntValue _i49 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "i49" );

    /**
     * Declared EDITABLE, which fits an Info getter that has no evaluation branch and derives only
     * on a pending update.
     */
    public final StringValue _i49Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "i49Info" );

    /**
     * Same construction as _i49, and read by getI50 through the same three-step order.
     */
    public final IntValue _i50 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "i50" );

    public final StringValue _i50Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "i50Info" );

    /**
     * String counterpart of _i49. The same Protection.EVALUATED setting lets getS1 take its
     * evaluation branch.
     */
    public final StringValue _s1 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s1" );

    /**
     * The Info fields use EDITABLE throughout. Each one pairs with the EVALUATED field of the same
     * base name declared just before it.
     */
    public final StringValue _s1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s1Info" );

    public final StringValue _s2 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s2" );

    public final StringValue _s2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s2Info" );

    public final StringValue _s3 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s3" );

    public final StringValue _s3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s3Info" );

    public final StringValue _s4 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s4" );

    public final StringValue _s4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s4Info" );

    public final StringValue _s5 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s5" );

    public final StringValue _s5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s5Info" );

    public final StringValue _s6 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s6" );

    public final StringValue _s6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s6Info" );

    public final StringValue _s7 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s7" );

    public final StringValue _s7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s7Info" );

    public final StringValue _s8 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s8" );

    public final StringValue _s8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s8Info" );

    public final StringValue _s9 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s9" );

    public final StringValue _s9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s9Info" );

    public final StringValue _s10 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s10" );

    public final StringValue _s10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s10Info" );

    public final StringValue _s11 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s11" );

    public final StringValue _s11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s11Info" );

    public final StringValue _s12 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s12" );

    public final StringValue _s12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s12Info" );

    public final StringValue _s13 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s13" );

    public final StringValue _s13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s13Info" );

    public final StringValue _s14 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s14" );

    public final StringValue _s14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s14Info" );

    public final StringValue _s15 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s15" );

    public final StringValue _s15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s15Info" );

    public final StringValue _s16 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s16" );

    public final StringValue _s16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s16Info" );

    public final StringValue _s17 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s17" );

    public final StringValue _s17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s17Info" );

    public final StringValue _s18 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s18" );

    public final StringValue _s18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s18Info" );

    public final StringValue _s19 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s19" );

    public final StringValue _s19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "s19Info" );

    public final StringValue _s20 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "s20" );

}
