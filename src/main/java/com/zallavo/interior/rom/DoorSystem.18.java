package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds door-system values sf27 to sf30 (floating point) and si1 to si18 (integer), each
 * registered with this object by passing this. The numeric fields are created as EVALUATED and the
 * Info texts as EDITABLE. Each value follows the same get, derive, set pattern, and the derive
 * methods are public hooks that return fixed defaults here.
 */
public class DoorSystem extends RomObject {

    public final FloatValue     _sf27 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf27" );
    public final StringValue    _sf27Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf27Info" );
    public final FloatValue     _sf28 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf28" );
    public final StringValue    _sf28Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf28Info" );
    public final FloatValue     _sf29 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf29" );
    public final StringValue    _sf29Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf29Info" );
    public final FloatValue     _sf30 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf30" );
    public final StringValue    _sf30Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf30Info" );
    public final IntValue       _si1  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si1" );
    public final StringValue    _si1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si1Info" );
    public final IntValue       _si2  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si2" );
    public final StringValue    _si2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si2Info" );
    public final IntValue       _si3  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si3" );
    public final StringValue    _si3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si3Info" );
    public final IntValue       _si4  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si4" );
    public final StringValue    _si4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si4Info" );
    public final IntValue       _si5  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si5" );
    public final StringValue    _si5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si5Info" );
    public final IntValue       _si6  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si6" );
    public final StringValue    _si6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si6Info" );
    public final IntValue       _si7  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si7" );
    public final StringValue    _si7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si7Info" );
    public final IntValue       _si8  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si8" );
    public final StringValue    _si8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si8Info" );
    public final IntValue       _si9  = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si9" );
    public final StringValue    _si9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si9Info" );
    public final IntValue       _si10 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si10" );
    public final StringValue    _si10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si10Info" );
    public final IntValue       _si11 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si11" );
    public final StringValue    _si11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si11Info" );
    public final IntValue       _si12 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si12" );
    public final StringValue    _si12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si12Info" );
    public final IntValue       _si13 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si13" );
    public final StringValue    _si13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si13Info" );
    public final IntValue       _si14 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si14" );
    public final StringValue    _si14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si14Info" );
    public final IntValue       _si15 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si15" );
    public final StringValue    _si15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si15Info" );
    public final IntValue       _si16 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si16" );
    public final StringValue    _si16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si16Info" );
    public final IntValue       _si17 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si17" );
    public final StringValue    _si17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si17Info" );
    public final IntValue       _si18 = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si18" );

    /**
     * Base derivation ignores the context and always yields 0.
     */
    public double deriveSf27(AbstractDoorConfiguration context) { return 0; }
    public void setSf27(double value) { _sf27.set(value); }
    /**
     * Info texts are re-derived only when the stored text is out of date, and derivation takes no
     * context. Otherwise the stored text, including one set through setSf27Info, is returned
     * unchanged. setDerived stores the derived text and returns it, so the next call reads it back
     * without deriving again.
     */
    public String getSf27Info()       { return _sf27Info.needUpdate() ? _sf27Info.setDerived(deriveSf27Info()) : _sf27Info.get(); }
    /**
     * Base derivation yields an empty text, so a stale Info resolves to that and is stored.
     */
    public String deriveSf27Info()  { return ""; }
    public void setSf27Info(String value) { _sf27Info.set(value); }


    // Evaluated values come from their expression; other non-explicit values are
    // re-derived when a context is given or the stored value is out of date.
    public double getSf28(AbstractDoorConfiguration context)
    {
        // The evaluated check comes first, so an expression wins even over an explicit value, and
        // this branch stores nothing through setDerived. Any non-null context forces re-derivation
        // of a non-explicit value even when the stored one is current.
        if      (_sf28.isEvaluated())            { return _sf28.evaluate(context).doubleValue(); }
        else if (_sf28.isExplicit() || (context == null && !_sf28.needUpdate())) { return _sf28.get(); }
        else                                                                     { return _sf28.setDerived(deriveSf28(context) );
        }
    }
    
/**
 * Always 0 here. An override must accept a null context, because getSf28 still derives with null
 * when the stored value is out of date.
 */
public double deriveSf28(AbstractDoorConfiguration context) { return 0; }
    public void setSf28(double value) { _sf28.set(value); }
    /**
     * Same rule as getSf27Info: derive without context only when stale, otherwise return the
     * stored text.
     */
    public String getSf28Info()       { return _sf28Info.needUpdate() ? _sf28Info.setDerived(deriveSf28Info()) : _sf28Info.get(); }
    public String deriveSf28Info()  { return ""; }
    public void setSf28Info(String value) { _sf28Info.set(value); }


    /**
     * Same resolution order as getSf28: expression first, then explicit or up-to-date stored value
     * with no context, else derive and store.
     */
    public double getSf29(AbstractDoorConfiguration context)
    {
        if      (_sf29.isEvaluated())            { return _sf29.evaluate(context).doubleValue(); }
        else if (_sf29.isExplicit() || (context == null && !_sf29.needUpdate())) { return _sf29.get(); }
        else                                                                     { return _sf29.setDerived(deriveSf29(context) );
        }
    }
    
/**
 * Always 0 here. An override must accept a null context, since the getter passes null when the
 * value is stale.
 */
public double deriveSf29(AbstractDoorConfiguration context) { return 0; }
    public void setSf29(double value) { _sf29.set(value); }
    public String getSf29Info()       { return _sf29Info.needUpdate() ? _sf29Info.setDerived(deriveSf29Info()) : _sf29Info.get(); }
    public String deriveSf29Info()  { return ""; }
    public void setSf29Info(String value) { _sf29Info.set(value); }


    /**
     * Same resolution order as getSf28.
     */
    public double getSf30(AbstractDoorConfiguration context)
    {
        if      (_sf30.isEvaluated())            { return _sf30.evaluate(context).doubleValue(); }
        else if (_sf30.isExplicit() || (context == null && !_sf30.needUpdate())) { return _sf30.get(); }
        else                                                                     { return _sf30.setDerived(deriveSf30(context) );
        }
    }
    
/**
 * Always 0 here. An override must accept a null context, since the getter passes null when the
 * value is stale.
 */
public double deriveSf30(AbstractDoorConfiguration context) { return 0; }
    public void setSf30(double value) { _sf30.set(value); }
    public String getSf30Info()       { return _sf30Info.needUpdate() ? _sf30Info.setDerived(deriveSf30Info()) : _sf30Info.get(); }
    public String deriveSf30Info()  { return ""; }
    public void setSf30Info(String value) { _sf30Info.set(value); }


    /**
     * Same resolution order as getSf28, but the expression result is narrowed with intValue(). For
     * a Number holding a fraction this truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    public int getSi1(AbstractDoorConfiguration context)
    {
        if      (_si1.isEvaluated())            { return _si1.evaluate(context).intValue(); }
        else if (_si1.isExplicit() || (context == null && !_si1.needUpdate())) { return _si1.get(); }
        else                                                                     { return _si1.setDerived(deriveSi1(context) );
        }
    }
    
/**
 * Always 0 here. An override must accept a null context, since getSi1 derives with null when the
 * stored value is out of date.
 */
public int deriveSi1(AbstractDoorConfiguration context) { return 0; }
    public void setSi1(int value) { _si1.set(value); }
    public String getSi1Info()       { return _si1Info.needUpdate() ? _si1Info.setDerived(deriveSi1Info()) : _si1Info.get(); }
    public String deriveSi1Info()  { return ""; }
    public void setSi1Info(String value) { _si1Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi2(AbstractDoorConfiguration context)
    {
        if      (_si2.isEvaluated())            { return _si2.evaluate(context).intValue(); }
        else if (_si2.isExplicit() || (context == null && !_si2.needUpdate())) { return _si2.get(); }
        else                                                                     { return _si2.setDerived(deriveSi2(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi2(AbstractDoorConfiguration context) { return 0; }
    public void setSi2(int value) { _si2.set(value); }
    public String getSi2Info()       { return _si2Info.needUpdate() ? _si2Info.setDerived(deriveSi2Info()) : _si2Info.get(); }
    public String deriveSi2Info()  { return ""; }
    public void setSi2Info(String value) { _si2Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi3(AbstractDoorConfiguration context)
    {
        if      (_si3.isEvaluated())            { return _si3.evaluate(context).intValue(); }
        else if (_si3.isExplicit() || (context == null && !_si3.needUpdate())) { return _si3.get(); }
        else                                                                     { return _si3.setDerived(deriveSi3(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi3(AbstractDoorConfiguration context) { return 0; }
    public void setSi3(int value) { _si3.set(value); }
    public String getSi3Info()       { return _si3Info.needUpdate() ? _si3Info.setDerived(deriveSi3Info()) : _si3Info.get(); }
    public String deriveSi3Info()  { return ""; }
    public void setSi3Info(String value) { _si3Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi4(AbstractDoorConfiguration context)
    {
        if      (_si4.isEvaluated())            { return _si4.evaluate(context).intValue(); }
        else if (_si4.isExplicit() || (context == null && !_si4.needUpdate())) { return _si4.get(); }
        else                                                                     { return _si4.setDerived(deriveSi4(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi4(AbstractDoorConfiguration context) { return 0; }
    public void setSi4(int value) { _si4.set(value); }
    public String getSi4Info()       { return _si4Info.needUpdate() ? _si4Info.setDerived(deriveSi4Info()) : _si4Info.get(); }
    public String deriveSi4Info()  { return ""; }
    public void setSi4Info(String value) { _si4Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi5(AbstractDoorConfiguration context)
    {
        if      (_si5.isEvaluated())            { return _si5.evaluate(context).intValue(); }
        else if (_si5.isExplicit() || (context == null && !_si5.needUpdate())) { return _si5.get(); }
        else                                                                     { return _si5.setDerived(deriveSi5(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi5(AbstractDoorConfiguration context) { return 0; }
    public void setSi5(int value) { _si5.set(value); }
    public String getSi5Info()       { return _si5Info.needUpdate() ? _si5Info.setDerived(deriveSi5Info()) : _si5Info.get(); }
    public String deriveSi5Info()  { return ""; }
    public void setSi5Info(String value) { _si5Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi6(AbstractDoorConfiguration context)
    {
        if      (_si6.isEvaluated())            { return _si6.evaluate(context).intValue(); }
        else if (_si6.isExplicit() || (context == null && !_si6.needUpdate())) { return _si6.get(); }
        else                                                                     { return _si6.setDerived(deriveSi6(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi6(AbstractDoorConfiguration context) { return 0; }
    public void setSi6(int value) { _si6.set(value); }
    public String getSi6Info()       { return _si6Info.needUpdate() ? _si6Info.setDerived(deriveSi6Info()) : _si6Info.get(); }
    public String deriveSi6Info()  { return ""; }
    public void setSi6Info(String value) { _si6Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi7(AbstractDoorConfiguration context)
    {
        if      (_si7.isEvaluated())            { return _si7.evaluate(context).intValue(); }
        else if (_si7.isExplicit() || (context == null && !_si7.needUpdate())) { return _si7.get(); }
        else                                                                     { return _si7.setDerived(deriveSi7(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi7(AbstractDoorConfiguration context) { return 0; }
    public void setSi7(int value) { _si7.set(value); }
    public String getSi7Info()       { return _si7Info.needUpdate() ? _si7Info.setDerived(deriveSi7Info()) : _si7Info.get(); }
    public String deriveSi7Info()  { return ""; }
    public void setSi7Info(String value) { _si7Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi8(AbstractDoorConfiguration context)
    {
        if      (_si8.isEvaluated())            { return _si8.evaluate(context).intValue(); }
        else if (_si8.isExplicit() || (context == null && !_si8.needUpdate())) { return _si8.get(); }
        else                                                                     { return _si8.setDerived(deriveSi8(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi8(AbstractDoorConfiguration context) { return 0; }
    public void setSi8(int value) { _si8.set(value); }
    public String getSi8Info()       { return _si8Info.needUpdate() ? _si8Info.setDerived(deriveSi8Info()) : _si8Info.get(); }
    public String deriveSi8Info()  { return ""; }
    public void setSi8Info(String value) { _si8Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi9(AbstractDoorConfiguration context)
    {
        if      (_si9.isEvaluated())            { return _si9.evaluate(context).intValue(); }
        else if (_si9.isExplicit() || (context == null && !_si9.needUpdate())) { return _si9.get(); }
        else                                                                     { return _si9.setDerived(deriveSi9(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi9(AbstractDoorConfiguration context) { return 0; }
    public void setSi9(int value) { _si9.set(value); }
    public String getSi9Info()       { return _si9Info.needUpdate() ? _si9Info.setDerived(deriveSi9Info()) : _si9Info.get(); }
    public String deriveSi9Info()  { return ""; }
    public void setSi9Info(String value) { _si9Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi10(AbstractDoorConfiguration context)
    {
        if      (_si10.isEvaluated())            { return _si10.evaluate(context).intValue(); }
        else if (_si10.isExplicit() || (context == null && !_si10.needUpdate())) { return _si10.get(); }
        else                                                                     { return _si10.setDerived(deriveSi10(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi10(AbstractDoorConfiguration context) { return 0; }
    public void setSi10(int value) { _si10.set(value); }
    public String getSi10Info()       { return _si10Info.needUpdate() ? _si10Info.setDerived(deriveSi10Info()) : _si10Info.get(); }
    public String deriveSi10Info()  { return ""; }
    public void setSi10Info(String value) { _si10Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi11(AbstractDoorConfiguration context)
    {
        if      (_si11.isEvaluated())            { return _si11.evaluate(context).intValue(); }
        else if (_si11.isExplicit() || (context == null && !_si11.needUpdate())) { return _si11.get(); }
        else                                                                     { return _si11.setDerived(deriveSi11(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi11(AbstractDoorConfiguration context) { return 0; }
    public void setSi11(int value) { _si11.set(value); }
    public String getSi11Info()       { return _si11Info.needUpdate() ? _si11Info.setDerived(deriveSi11Info()) : _si11Info.get(); }
    public String deriveSi11Info()  { return ""; }
    public void setSi11Info(String value) { _si11Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi12(AbstractDoorConfiguration context)
    {
        if      (_si12.isEvaluated())            { return _si12.evaluate(context).intValue(); }
        else if (_si12.isExplicit() || (context == null && !_si12.needUpdate())) { return _si12.get(); }
        else                                                                     { return _si12.setDerived(deriveSi12(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi12(AbstractDoorConfiguration context) { return 0; }
    public void setSi12(int value) { _si12.set(value); }
    public String getSi12Info()       { return _si12Info.needUpdate() ? _si12Info.setDerived(deriveSi12Info()) : _si12Info.get(); }
    public String deriveSi12Info()  { return ""; }
    public void setSi12Info(String value) { _si12Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi13(AbstractDoorConfiguration context)
    {
        if      (_si13.isEvaluated())            { return _si13.evaluate(context).intValue(); }
        else if (_si13.isExplicit() || (context == null && !_si13.needUpdate())) { return _si13.get(); }
        else                                                                     { return _si13.setDerived(deriveSi13(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi13(AbstractDoorConfiguration context) { return 0; }
    public void setSi13(int value) { _si13.set(value); }
    public String getSi13Info()       { return _si13Info.needUpdate() ? _si13Info.setDerived(deriveSi13Info()) : _si13Info.get(); }
    public String deriveSi13Info()  { return ""; }
    public void setSi13Info(String value) { _si13Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi14(AbstractDoorConfiguration context)
    {
        if      (_si14.isEvaluated())            { return _si14.evaluate(context).intValue(); }
        else if (_si14.isExplicit() || (context == null && !_si14.needUpdate())) { return _si14.get(); }
        else                                                                     { return _si14.setDerived(deriveSi14(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi14(AbstractDoorConfiguration context) { return 0; }
    public void setSi14(int value) { _si14.set(value); }
    public String getSi14Info()       { return _si14Info.needUpdate() ? _si14Info.setDerived(deriveSi14Info()) : _si14Info.get(); }
    public String deriveSi14Info()  { return ""; }
    public void setSi14Info(String value) { _si14Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi15(AbstractDoorConfiguration context)
    {
        if      (_si15.isEvaluated())            { return _si15.evaluate(context).intValue(); }
        else if (_si15.isExplicit() || (context == null && !_si15.needUpdate())) { return _si15.get(); }
        else                                                                     { return _si15.setDerived(deriveSi15(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi15(AbstractDoorConfiguration context) { return 0; }
    public void setSi15(int value) { _si15.set(value); }
    public String getSi15Info()       { return _si15Info.needUpdate() ? _si15Info.setDerived(deriveSi15Info()) : _si15Info.get(); }
    public String deriveSi15Info()  { return ""; }
    public void setSi15Info(String value) { _si15Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi16(AbstractDoorConfiguration context)
    {
        if      (_si16.isEvaluated())            { return _si16.evaluate(context).intValue(); }
        else if (_si16.isExplicit() || (context == null && !_si16.needUpdate())) { return _si16.get(); }
        else                                                                     { return _si16.setDerived(deriveSi16(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi16(AbstractDoorConfiguration context) { return 0; }
    public void setSi16(int value) { _si16.set(value); }
    public String getSi16Info()       { return _si16Info.needUpdate() ? _si16Info.setDerived(deriveSi16Info()) : _si16Info.get(); }
    public String deriveSi16Info()  { return ""; }
    public void setSi16Info(String value) { _si16Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi17(AbstractDoorConfiguration context)
    {
        if      (_si17.isEvaluated())            { return _si17.evaluate(context).intValue(); }
        else if (_si17.isExplicit() || (context == null && !_si17.needUpdate())) { return _si17.get(); }
        else                                                                     { return _si17.setDerived(deriveSi17(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi17(AbstractDoorConfiguration context) { return 0; }
    public void setSi17(int value) { _si17.set(value); }
    public String getSi17Info()       { return _si17Info.needUpdate() ? _si17Info.setDerived(deriveSi17Info()) : _si17Info.get(); }
    public String deriveSi17Info()  { return ""; }
    public void setSi17Info(String value) { _si17Info.set(value); }


    /**
     * Same resolution order and int narrowing as getSi1.
     */
    public int getSi18(AbstractDoorConfiguration context)
    {
        if      (_si18.isEvaluated())            { return _si18.evaluate(context).intValue(); }
        else if (_si18.isExplicit() || (context == null && !_si18.needUpdate())) { return _si18.get(); }
        else                                                                     { return _si18.setDerived(deriveSi18(context) );
        }
    }
    
/**
 * Always 0 here. An override must handle a null context.
 */
public int deriveSi18(AbstractDoorConfiguration context) { return 0; }
    public void setSi18(int value) { _si18.set(value); }
    public String getSi18Info()       { return _si18Info.needUpdate() ? _si18Info.setDerived(deriveSi18Info()) : _si18Info.get(); }
    
}
