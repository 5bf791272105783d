package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds numbered value slots: each floating-point efN and integer eiN value has an accessor pair,
 * and most have a matching efNInfo or eiNInfo text. Every numeric getter uses the same lookup
 * order, and every derive method returns a fixed default (0.0, 0 or an empty string). A value
 * therefore differs from that default only through an expression, a stored value, or an overriding
 * derive method.
 */
public class DoorSystem extends RomObject {

    /**
     * Text slots are declared EDITABLE and their numeric partners EVALUATED. The numeric getters
     * test isEvaluated() before anything else, so the protection chosen here decides which branch
     * they take.
     */
    public final StringValue _ef20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef20Info" );

    //}}}
    //{{{ ef21, ef21Info

    public final FloatValue _ef21 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef21" );

    public final StringValue _ef21Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef21Info" );

    //}}}
    //{{{ ef22, ef22Info

    public final FloatValue _ef22 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef22" );

    public final StringValue _ef22Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef22Info" );

    //}}}
    //{{{ ef23, ef23Info

    public final FloatValue _ef23 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef23" );

    public final StringValue _ef23Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef23Info" );

    //}}}
    //{{{ ef24, ef24Info

    public final FloatValue _ef24 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef24" );

    public final StringValue _ef24Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef24Info" );

    //}}}
    //{{{ ef25, ef25Info

    public final FloatValue _ef25 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef25" );

    public final StringValue _ef25Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef25Info" );

    //}}}
    //{{{ ef26, ef26Info

    public final FloatValue _ef26 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef26" );

    public final StringValue _ef26Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef26Info" );

    //}}}
    //{{{ ef27, ef27Info

    public final FloatValue _ef27 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef27" );

    public final StringValue _ef27Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef27Info" );

    //}}}
    //{{{ ef28, ef28Info

    public final FloatValue _ef28 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef28" );

    public final StringValue _ef28Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef28Info" );

    //}}}
    //{{{ ef29, ef29Info

    public final FloatValue _ef29 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef29" );

    public final StringValue _ef29Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef29Info" );

    //}}}
    //{{{ ef30, ef30Info

    public final FloatValue _ef30 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "ef30" );

    public final StringValue _ef30Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ef30Info" );

    //}}}
    //{{{ ei1, ei1Info

    public final IntValue _ei1 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei1" );

    public final StringValue _ei1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei1Info" );

    //}}}
    //{{{ ei2, ei2Info

    public final IntValue _ei2 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei2" );

    public final StringValue _ei2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei2Info" );

    //}}}
    //{{{ ei3, ei3Info

    public final IntValue _ei3 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei3" );

    public final StringValue _ei3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei3Info" );

    //}}}
    //{{{ ei4, ei4Info

    public final IntValue _ei4 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei4" );

    public final StringValue _ei4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei4Info" );

    //}}}
    //{{{ ei5, ei5Info

    public final IntValue _ei5 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei5" );

    public final StringValue _ei5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei5Info" );

    //}}}
    //{{{ ei6, ei6Info

    public final IntValue _ei6 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei6" );

    public final StringValue _ei6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei6Info" );

    //}}}
    //{{{ ei7, ei7Info

    public final IntValue _ei7 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei7" );

    public final StringValue _ei7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei7Info" );

    //}}}
    //{{{ ei8, ei8Info

    public final IntValue _ei8 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei8" );

    public final StringValue _ei8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei8Info" );

    //}}}
    //{{{ ei9, ei9Info

    public final IntValue _ei9 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei9" );

    public final StringValue _ei9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei9Info" );

    //}}}
    //{{{ ei10, ei10Info

    public final IntValue _ei10 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "ei10" );

    public final StringValue _ei10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ei10Info" );

    //}}}

    public String getEf20Info()
    {
        // Stored or cached text is reused until the field reports that it needs an update. Only
        // then is the derive method consulted.
        if( !_ef20Info.needUpdate() )
            return _ef20Info.get();

        // The getter returns whatever setDerived hands back, so the derived text is stored and
        // returned in one step.
        return _ef20Info.setDerived( deriveEf20Info() );
    }

    /**
     * Derives the value of '_ef20Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf20Info()
    {
        // The default derived text is empty rather than null. A subclass can override this to
        // supply a computed description.
        return "";
    }

    /**
     * Updates the value of '_ef20Info'.
     *
     * @param ef20Info New value of '_ef20Info'.
     */
    public void setEf20Info( String ef20Info )
    {
        // Passes the text to the field object unchanged. No trimming or null check happens here.
        _ef20Info.set( ef20Info );
    }

    /**
     * Returns ef21 for the given context. An expression on the field wins first. Next comes an
     * explicit value, then a cached value (the cache is used only when context is null). Last, the
     * value is derived and cached. A null context is passed on to evaluate and deriveEf21 as it
     * is.
     */
    public double getEf21( AbstractPortalElement context )
    {
        // This is checked before isExplicit(), so a stored explicit value is ignored while the
        // field is evaluated. This branch does not cache its result.
        if( _ef21.isEvaluated() )
            return _ef21.evaluate( context ).doubleValue();

        // With a non-null context, a non-explicit value is re-derived on every call even if a
        // cached one exists, so context-dependent derivation is never skipped. With a null
        // context, the cached value is reused until needUpdate() reports it stale.
        if( _ef21.isExplicit() || ( context == null && !_ef21.needUpdate() ) )
            return _ef21.get();

        // The derived result goes through setDerived, so a later null-context call can reuse it
        // while it stays current.
        return _ef21.setDerived( deriveEf21( context ) );
    }

    /**
     * Derives the value of {@code ef21}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf21( AbstractPortalElement context )
    {
        // The base derivation is 0.0 for any context, including null. Overriding this changes what
        // getEf21 returns when the field is neither evaluated nor explicit.
        return 0.0;
    }

    /**
     * Updates the value of '_ef21'.
     */
    public void setEf21( double ef21 )
    {
        // If this leaves the field explicit, getEf21 returns it instead of deriving. An expression
        // still wins, because getEf21 tests isEvaluated() first.
        _ef21.set( ef21 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf21Info()
    {
        if( !_ef21Info.needUpdate() )
            return _ef21Info.get();

        return _ef21Info.setDerived( deriveEf21Info() );
    }

    /**
     * Derives the value of '_ef21Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf21Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef21Info'.
     *
     * @param ef21Info New value of '_ef21Info'.
     */
    public void setEf21Info( String ef21Info )
    {
        _ef21Info.set( ef21Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf22( AbstractPortalElement context )
    {
        if( _ef22.isEvaluated() )
            return _ef22.evaluate( context ).doubleValue();

        if( _ef22.isExplicit() || ( context == null && !_ef22.needUpdate() ) )
            return _ef22.get();

        return _ef22.setDerived( deriveEf22( context ) );
    }

    /**
     * Derives the value of {@code ef22}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf22( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef22'.
     */
    public void setEf22( double ef22 )
    {
        _ef22.set( ef22 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf22Info()
    {
        if( !_ef22Info.needUpdate() )
            return _ef22Info.get();

        return _ef22Info.setDerived( deriveEf22Info() );
    }

    /**
     * Derives the value of '_ef22Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf22Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef22Info'.
     *
     * @param ef22Info New value of '_ef22Info'.
     */
    public void setEf22Info( String ef22Info )
    {
        _ef22Info.set( ef22Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf23( AbstractPortalElement context )
    {
        if( _ef23.isEvaluated() )
            return _ef23.evaluate( context ).doubleValue();

        if( _ef23.isExplicit() || ( context == null && !_ef23.needUpdate() ) )
            return _ef23.get();

        return _ef23.setDerived( deriveEf23( context ) );
    }

    /**
     * Derives the value of {@code ef23}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf23( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef23'.
     */
    public void setEf23( double ef23 )
    {
        _ef23.set( ef23 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf23Info()
    {
        if( !_ef23Info.needUpdate() )
            return _ef23Info.get();

        return _ef23Info.setDerived( deriveEf23Info() );
    }

    /**
     * Derives the value of '_ef23Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf23Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef23Info'.
     *
     * @param ef23Info New value of '_ef23Info'.
     */
    public void setEf23Info( String ef23Info )
    {
        _ef23Info.set( ef23Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf24( AbstractPortalElement context )
    {
        if( _ef24.isEvaluated() )
            return _ef24.evaluate( context ).doubleValue();

        if( _ef24.isExplicit() || ( context == null && !_ef24.needUpdate() ) )
            return _ef24.get();

        return _ef24.setDerived( deriveEf24( context ) );
    }

    /**
     * Derives the value of {@code ef24}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf24( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef24'.
     */
    public void setEf24( double ef24 )
    {
        _ef24.set( ef24 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf24Info()
    {
        if( !_ef24Info.needUpdate() )
            return _ef24Info.get();

        return _ef24Info.setDerived( deriveEf24Info() );
    }

    /**
     * Derives the value of '_ef24Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf24Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef24Info'.
     *
     * @param ef24Info New value of '_ef24Info'.
     */
    public void setEf24Info( String ef24Info )
    {
        _ef24Info.set( ef24Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf25( AbstractPortalElement context )
    {
        if( _ef25.isEvaluated() )
            return _ef25.evaluate( context ).doubleValue();

        if( _ef25.isExplicit() || ( context == null && !_ef25.needUpdate() ) )
            return _ef25.get();

        return _ef25.setDerived( deriveEf25( context ) );
    }

    /**
     * Derives the value of {@code ef25}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf25( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef25'.
     */
    public void setEf25( double ef25 )
    {
        _ef25.set( ef25 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf25Info()
    {
        if( !_ef25Info.needUpdate() )
            return _ef25Info.get();

        return _ef25Info.setDerived( deriveEf25Info() );
    }

    /**
     * Derives the value of '_ef25Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf25Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef25Info'.
     *
     * @param ef25Info New value of '_ef25Info'.
     */
    public void setEf25Info( String ef25Info )
    {
        _ef25Info.set( ef25Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf26( AbstractPortalElement context )
    {
        if( _ef26.isEvaluated() )
            return _ef26.evaluate( context ).doubleValue();

        if( _ef26.isExplicit() || ( context == null && !_ef26.needUpdate() ) )
            return _ef26.get();

        return _ef26.setDerived( deriveEf26( context ) );
    }

    /**
     * Derives the value of {@code ef26}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf26( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef26'.
     */
    public void setEf26( double ef26 )
    {
        _ef26.set( ef26 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf26Info()
    {
        if( !_ef26Info.needUpdate() )
            return _ef26Info.get();

        return _ef26Info.setDerived( deriveEf26Info() );
    }

    /**
     * Derives the value of '_ef26Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf26Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef26Info'.
     *
     * @param ef26Info New value of '_ef26Info'.
     */
    public void setEf26Info( String ef26Info )
    {
        _ef26Info.set( ef26Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf27( AbstractPortalElement context )
    {
        if( _ef27.isEvaluated() )
            return _ef27.evaluate( context ).doubleValue();

        if( _ef27.isExplicit() || ( context == null && !_ef27.needUpdate() ) )
            return _ef27.get();

        return _ef27.setDerived( deriveEf27( context ) );
    }

    /**
     * Derives the value of {@code ef27}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf27( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef27'.
     */
    public void setEf27( double ef27 )
    {
        _ef27.set( ef27 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf27Info()
    {
        if( !_ef27Info.needUpdate() )
            return _ef27Info.get();

        return _ef27Info.setDerived( deriveEf27Info() );
    }

    /**
     * Derives the value of '_ef27Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf27Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef27Info'.
     *
     * @param ef27Info New value of '_ef27Info'.
     */
    public void setEf27Info( String ef27Info )
    {
        _ef27Info.set( ef27Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf28( AbstractPortalElement context )
    {
        if( _ef28.isEvaluated() )
            return _ef28.evaluate( context ).doubleValue();

        if( _ef28.isExplicit() || ( context == null && !_ef28.needUpdate() ) )
            return _ef28.get();

        return _ef28.setDerived( deriveEf28( context ) );
    }

    /**
     * Derives the value of {@code ef28}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf28( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef28'.
     */
    public void setEf28( double ef28 )
    {
        _ef28.set( ef28 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf28Info()
    {
        if( !_ef28Info.needUpdate() )
            return _ef28Info.get();

        return _ef28Info.setDerived( deriveEf28Info() );
    }

    /**
     * Derives the value of '_ef28Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf28Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef28Info'.
     *
     * @param ef28Info New value of '_ef28Info'.
     */
    public void setEf28Info( String ef28Info )
    {
        _ef28Info.set( ef28Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf29( AbstractPortalElement context )
    {
        if( _ef29.isEvaluated() )
            return _ef29.evaluate( context ).doubleValue();

        if( _ef29.isExplicit() || ( context == null && !_ef29.needUpdate() ) )
            return _ef29.get();

        return _ef29.setDerived( deriveEf29( context ) );
    }

    /**
     * Derives the value of {@code ef29}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf29( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef29'.
     */
    public void setEf29( double ef29 )
    {
        _ef29.set( ef29 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf29Info()
    {
        if( !_ef29Info.needUpdate() )
            return _ef29Info.get();

        return _ef29Info.setDerived( deriveEf29Info() );
    }

    /**
     * Derives the value of '_ef29Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf29Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef29Info'.
     *
     * @param ef29Info New value of '_ef29Info'.
     */
    public void setEf29Info( String ef29Info )
    {
        _ef29Info.set( ef29Info );
    }

    /**
     * Same order as getEf21: expression, then explicit value or null-context cache, then derive
     * and cache.
     */
    public double getEf30( AbstractPortalElement context )
    {
        if( _ef30.isEvaluated() )
            return _ef30.evaluate( context ).doubleValue();

        if( _ef30.isExplicit() || ( context == null && !_ef30.needUpdate() ) )
            return _ef30.get();

        return _ef30.setDerived( deriveEf30( context ) );
    }

    /**
     * Derives the value of {@code ef30}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public double deriveEf30( AbstractPortalElement context )
    {
        return 0.0;
    }

    /**
     * Updates the value of '_ef30'.
     */
    public void setEf30( double ef30 )
    {
        _ef30.set( ef30 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEf30Info()
    {
        if( !_ef30Info.needUpdate() )
            return _ef30Info.get();

        return _ef30Info.setDerived( deriveEf30Info() );
    }

    /**
     * Derives the value of '_ef30Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEf30Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ef30Info'.
     *
     * @param ef30Info New value of '_ef30Info'.
     */
    public void setEf30Info( String ef30Info )
    {
        _ef30Info.set( ef30Info );
    }

    /**
     * Uses the same lookup order as getEf21 but yields an int. With a non-null context, a
     * non-explicit value is derived again on each call.
     */
    public int getEi1( AbstractPortalElement context )
    {
        // When the evaluated number is floating point, intValue() drops the fraction instead of
        // rounding. For example, 2.7 gives 2 and -2.7 gives -2.
        if( _ei1.isEvaluated() )
            return _ei1.evaluate( context ).intValue();

        if( _ei1.isExplicit() || ( context == null && !_ei1.needUpdate() ) )
            return _ei1.get();

        return _ei1.setDerived( deriveEi1( context ) );
    }

    /**
     * Derives the value of {@code ei1}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi1( AbstractPortalElement context )
    {
        // The base derivation is 0 regardless of context.
        return 0;
    }

    /**
     * Updates the value of '_ei1'.
     */
    public void setEi1( int ei1 )
    {
        // If this leaves the field explicit, getEi1 returns it instead of deriving. An expression
        // still takes priority.
        _ei1.set( ei1 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi1Info()
    {
        if( !_ei1Info.needUpdate() )
            return _ei1Info.get();

        return _ei1Info.setDerived( deriveEi1Info() );
    }

    /**
     * Derives the value of '_ei1Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi1Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei1Info'.
     *
     * @param ei1Info New value of '_ei1Info'.
     */
    public void setEi1Info( String ei1Info )
    {
        _ei1Info.set( ei1Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi2( AbstractPortalElement context )
    {
        if( _ei2.isEvaluated() )
            return _ei2.evaluate( context ).intValue();

        if( _ei2.isExplicit() || ( context == null && !_ei2.needUpdate() ) )
            return _ei2.get();

        return _ei2.setDerived( deriveEi2( context ) );
    }

    /**
     * Derives the value of {@code ei2}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi2( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei2'.
     */
    public void setEi2( int ei2 )
    {
        _ei2.set( ei2 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi2Info()
    {
        if( !_ei2Info.needUpdate() )
            return _ei2Info.get();

        return _ei2Info.setDerived( deriveEi2Info() );
    }

    /**
     * Derives the value of '_ei2Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi2Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei2Info'.
     *
     * @param ei2Info New value of '_ei2Info'.
     */
    public void setEi2Info( String ei2Info )
    {
        _ei2Info.set( ei2Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi3( AbstractPortalElement context )
    {
        if( _ei3.isEvaluated() )
            return _ei3.evaluate( context ).intValue();

        if( _ei3.isExplicit() || ( context == null && !_ei3.needUpdate() ) )
            return _ei3.get();

        return _ei3.setDerived( deriveEi3( context ) );
    }

    /**
     * Derives the value of {@code ei3}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi3( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei3'.
     */
    public void setEi3( int ei3 )
    {
        _ei3.set( ei3 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi3Info()
    {
        if( !_ei3Info.needUpdate() )
            return _ei3Info.get();

        return _ei3Info.setDerived( deriveEi3Info() );
    }

    /**
     * Derives the value of '_ei3Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi3Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei3Info'.
     *
     * @param ei3Info New value of '_ei3Info'.
     */
    public void setEi3Info( String ei3Info )
    {
        _ei3Info.set( ei3Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi4( AbstractPortalElement context )
    {
        if( _ei4.isEvaluated() )
            return _ei4.evaluate( context ).intValue();

        if( _ei4.isExplicit() || ( context == null && !_ei4.needUpdate() ) )
            return _ei4.get();

        return _ei4.setDerived( deriveEi4( context ) );
    }

    /**
     * Derives the value of {@code ei4}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi4( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei4'.
     */
    public void setEi4( int ei4 )
    {
        _ei4.set( ei4 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi4Info()
    {
        if( !_ei4Info.needUpdate() )
            return _ei4Info.get();

        return _ei4Info.setDerived( deriveEi4Info() );
    }

    /**
     * Derives the value of '_ei4Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi4Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei4Info'.
     *
     * @param ei4Info New value of '_ei4Info'.
     */
    public void setEi4Info( String ei4Info )
    {
        _ei4Info.set( ei4Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi5( AbstractPortalElement context )
    {
        if( _ei5.isEvaluated() )
            return _ei5.evaluate( context ).intValue();

        if( _ei5.isExplicit() || ( context == null && !_ei5.needUpdate() ) )
            return _ei5.get();

        return _ei5.setDerived( deriveEi5( context ) );
    }

    /**
     * Derives the value of {@code ei5}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi5( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei5'.
     */
    public void setEi5( int ei5 )
    {
        _ei5.set( ei5 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi5Info()
    {
        if( !_ei5Info.needUpdate() )
            return _ei5Info.get();

        return _ei5Info.setDerived( deriveEi5Info() );
    }

    /**
     * Derives the value of '_ei5Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi5Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei5Info'.
     *
     * @param ei5Info New value of '_ei5Info'.
     */
    public void setEi5Info( String ei5Info )
    {
        _ei5Info.set( ei5Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi6( AbstractPortalElement context )
    {
        if( _ei6.isEvaluated() )
            return _ei6.evaluate( context ).intValue();

        if( _ei6.isExplicit() || ( context == null && !_ei6.needUpdate() ) )
            return _ei6.get();

        return _ei6.setDerived( deriveEi6( context ) );
    }

    /**
     * Derives the value of {@code ei6}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi6( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei6'.
     */
    public void setEi6( int ei6 )
    {
        _ei6.set( ei6 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi6Info()
    {
        if( !_ei6Info.needUpdate() )
            return _ei6Info.get();

        return _ei6Info.setDerived( deriveEi6Info() );
    }

    /**
     * Derives the value of '_ei6Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi6Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei6Info'.
     *
     * @param ei6Info New value of '_ei6Info'.
     */
    public void setEi6Info( String ei6Info )
    {
        _ei6Info.set( ei6Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi7( AbstractPortalElement context )
    {
        if( _ei7.isEvaluated() )
            return _ei7.evaluate( context ).intValue();

        if( _ei7.isExplicit() || ( context == null && !_ei7.needUpdate() ) )
            return _ei7.get();

        return _ei7.setDerived( deriveEi7( context ) );
    }

    /**
     * Derives the value of {@code ei7}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi7( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei7'.
     */
    public void setEi7( int ei7 )
    {
        _ei7.set( ei7 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi7Info()
    {
        if( !_ei7Info.needUpdate() )
            return _ei7Info.get();

        return _ei7Info.setDerived( deriveEi7Info() );
    }

    /**
     * Derives the value of '_ei7Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi7Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei7Info'.
     *
     * @param ei7Info New value of '_ei7Info'.
     */
    public void setEi7Info( String ei7Info )
    {
        _ei7Info.set( ei7Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi8( AbstractPortalElement context )
    {
        if( _ei8.isEvaluated() )
            return _ei8.evaluate( context ).intValue();

        if( _ei8.isExplicit() || ( context == null && !_ei8.needUpdate() ) )
            return _ei8.get();

        return _ei8.setDerived( deriveEi8( context ) );
    }

    /**
     * Derives the value of {@code ei8}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi8( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei8'.
     */
    public void setEi8( int ei8 )
    {
        _ei8.set( ei8 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi8Info()
    {
        if( !_ei8Info.needUpdate() )
            return _ei8Info.get();

        return _ei8Info.setDerived( deriveEi8Info() );
    }

    /**
     * Derives the value of '_ei8Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi8Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei8Info'.
     *
     * @param ei8Info New value of '_ei8Info'.
     */
    public void setEi8Info( String ei8Info )
    {
        _ei8Info.set( ei8Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi9( AbstractPortalElement context )
    {
        if( _ei9.isEvaluated() )
            return _ei9.evaluate( context ).intValue();

        if( _ei9.isExplicit() || ( context == null && !_ei9.needUpdate() ) )
            return _ei9.get();

        return _ei9.setDerived( deriveEi9( context ) );
    }

    /**
     * Derives the value of {@code ei9}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi9( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei9'.
     */
    public void setEi9( int ei9 )
    {
        _ei9.set( ei9 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi9Info()
    {
        if( !_ei9Info.needUpdate() )
            return _ei9Info.get();

        return _ei9Info.setDerived( deriveEi9Info() );
    }

    /**
     * Derives the value of '_ei9Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi9Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei9Info'.
     *
     * @param ei9Info New value of '_ei9Info'.
     */
    public void setEi9Info( String ei9Info )
    {
        _ei9Info.set( ei9Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue().
     */
    public int getEi10( AbstractPortalElement context )
    {
        if( _ei10.isEvaluated() )
            return _ei10.evaluate( context ).intValue();

        if( _ei10.isExplicit() || ( context == null && !_ei10.needUpdate() ) )
            return _ei10.get();

        return _ei10.setDerived( deriveEi10( context ) );
    }

    /**
     * Derives the value of {@code ei10}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi10( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei10'.
     */
    public void setEi10( int ei10 )
    {
        _ei10.set( ei10 );
    }

    /**
     * Reuses the stored text until needUpdate(), as in getEf20Info.
     */
    public String getEi10Info()
    {
        if( !_ei10Info.needUpdate() )
            return _ei10Info.get();

        return _ei10Info.setDerived( deriveEi10Info() );
    }

    /**
     * Derives the value of '_ei10Info'.
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public String deriveEi10Info()
    {
        return "";
    }

    /**
     * Updates the value of '_ei10Info'.
     *
     * @param ei10Info New value of '_ei10Info'.
     */
    public void setEi10Info( String ei10Info )
    {
        _ei10Info.set( ei10Info );
    }

    /**
     * Same order as getEi1; an evaluated fraction is truncated by intValue(), and the derived
     * default is 0.
     */
    public int getEi11( AbstractPortalElement context )
    {
        if( _ei11.isEvaluated() )
            return _ei11.evaluate( context ).intValue();

        if( _ei11.isExplicit() || ( context == null && !_ei11.needUpdate() ) )
            return _ei11.get();

        return _ei11.setDerived( deriveEi11( context ) );
    }

    /**
     * Derives the value of {@code ei11}
     *
     * @return Derived value.
     */
    @SuppressWarnings( { "ReturnOfNull" } )
    public int deriveEi11( AbstractPortalElement context )
    {
        return 0;
    }

    /**
     * Updates the value of '_ei11'.
     */
    public void setEi11( int ei11 )
    {
        _ei11.set( ei11 );
    }
}
