package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Most fields and constants here have no reference inside this class, so the annotation keeps the
 * IDE's unused-declaration inspection quiet. The class itself holds only field declarations, and
 * no constructor is shown here. Every value below is built with this object as its owner and a
 * name string as its last argument.
 */
@SuppressWarnings( { "UnusedDeclaration" } )
public class DoorSystem
    extends RomObject
{
    // Field initializers run in textual order after the RomObject constructor has finished. This
    // one therefore receives an owner whose later fields are still null. Code reached from a
    // value's constructor must not read fields declared further down. No name constant is declared
    // beside this field, so callers can refer to it only by the literal "pf18Info".
    public final StringValue _pf18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "pf18Info" );

    public static final String PF19 = "pf19";
    // The constant is the name passed to the value's constructor, and the Java field name is
    // separate from it. Changing the string renames the value as the value object sees it, but
    // leaves _pf19 as it is. Keep the constant, the string and the field name in step, as the
    // entries here do.
    public final FloatValue _pf19 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF19 );
    public static final String PF19INFO = "pf19Info";
    // The Info companion is an editable StringValue named after its value with the suffix "Info".
    // The numbered value itself is EVALUATED. Keep this EVALUATED/EDITABLE split when adding a
    // pair, because the two fields differ in nothing else apart from type.
    public final StringValue _pf19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF19INFO );

    public static final String PF20 = "pf20";
    public final FloatValue _pf20 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF20 );
    public static final String PF20INFO = "pf20Info";
    public final StringValue _pf20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF20INFO );

    public static final String PF21 = "pf21";
    public final FloatValue _pf21 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF21 );
    public static final String PF21INFO = "pf21Info";
    public final StringValue _pf21Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF21INFO );

    public static final String PF22 = "pf22";
    public final FloatValue _pf22 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF22 );
    public static final String PF22INFO = "pf22Info";
    public final StringValue _pf22Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF22INFO );

    public static final String PF23 = "pf23";
    public final FloatValue _pf23 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF23 );
    public static final String PF23INFO = "pf23Info";
    public final StringValue _pf23Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF23INFO );

    public static final String PF24 = "pf24";
    public final FloatValue _pf24 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF24 );
    public static final String PF24INFO = "pf24Info";
    public final StringValue _pf24Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF24INFO );

    public static final String PF25 = "pf25";
    public final FloatValue _pf25 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF25 );
    public static final String PF25INFO = "pf25Info";
    public final StringValue _pf25Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF25INFO );

    public static final String PF26 = "pf26";
    public final FloatValue _pf26 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF26 );
    public static final String PF26INFO = "pf26Info";
    public final StringValue _pf26Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF26INFO );

    public static final String PF27 = "pf27";
    public final FloatValue _pf27 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF27 );
    public static final String PF27INFO = "pf27Info";
    public final StringValue _pf27Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF27INFO );

    public static final String PF28 = "pf28";
    public final FloatValue _pf28 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF28 );
    public static final String PF28INFO = "pf28Info";
    public final StringValue _pf28Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF28INFO );

    public static final String PF29 = "pf29";
    public final FloatValue _pf29 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF29 );
    public static final String PF29INFO = "pf29Info";
    public final StringValue _pf29Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF29INFO );

    public static final String PF30 = "pf30";
    public final FloatValue _pf30 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , PF30 );
    public static final String PF30INFO = "pf30Info";
    public final StringValue _pf30Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PF30INFO );

    // From here the numbered values are IntValue rather than FloatValue. The pi group therefore
    // holds integers, while the pf group above holds floating-point numbers. Numbering starts
    // again at 1 and runs to 20, independent of the pf numbers.
    public static final String PI1 = "pi1";
    public final IntValue _pi1 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI1 );
    public static final String PI1INFO = "pi1Info";
    public final StringValue _pi1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI1INFO );

    public static final String PI2 = "pi2";
    public final IntValue _pi2 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI2 );
    public static final String PI2INFO = "pi2Info";
    public final StringValue _pi2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI2INFO );

    public static final String PI3 = "pi3";
    public final IntValue _pi3 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI3 );
    public static final String PI3INFO = "pi3Info";
    public final StringValue _pi3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI3INFO );

    public static final String PI4 = "pi4";
    public final IntValue _pi4 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI4 );
    public static final String PI4INFO = "pi4Info";
    public final StringValue _pi4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI4INFO );

    public static final String PI5 = "pi5";
    public final IntValue _pi5 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI5 );
    public static final String PI5INFO = "pi5Info";
    public final StringValue _pi5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI5INFO );

    public static final String PI6 = "pi6";
    public final IntValue _pi6 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI6 );
    public static final String PI6INFO = "pi6Info";
    public final StringValue _pi6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI6INFO );

    public static final String PI7 = "pi7";
    public final IntValue _pi7 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI7 );
    public static final String PI7INFO = "pi7Info";
    public final StringValue _pi7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI7INFO );

    public static final String PI8 = "pi8";
    public final IntValue _pi8 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI8 );
    public static final String PI8INFO = "pi8Info";
    public final StringValue _pi8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI8INFO );

    public static final String PI9 = "pi9";
    public final IntValue _pi9 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI9 );
    public static final String PI9INFO = "pi9Info";
    public final StringValue _pi9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI9INFO );

    public static final String PI10 = "pi10";
    public final IntValue _pi10 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI10 );
    public static final String PI10INFO = "pi10Info";
    public final StringValue _pi10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI10INFO );

    public static final String PI11 = "pi11";
    public final IntValue _pi11 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI11 );
    public static final String PI11INFO = "pi11Info";
    public final StringValue _pi11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI11INFO );

    public static final String PI12 = "pi12";
    public final IntValue _pi12 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI12 );
    public static final String PI12INFO = "pi12Info";
    public final StringValue _pi12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI12INFO );

    public static final String PI13 = "pi13";
    public final IntValue _pi13 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI13 );
    public static final String PI13INFO = "pi13Info";
    public final StringValue _pi13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI13INFO );

    public static final String PI14 = "pi14";
    public final IntValue _pi14 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI14 );
    public static final String PI14INFO = "pi14Info";
    public final StringValue _pi14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI14INFO );

    public static final String PI15 = "pi15";
    public final IntValue _pi15 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI15 );
    public static final String PI15INFO = "pi15Info";
    public final StringValue _pi15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI15INFO );

    public static final String PI16 = "pi16";
    public final IntValue _pi16 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI16 );
    public static final String PI16INFO = "pi16Info";
    public final StringValue _pi16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI16INFO );

    public static final String PI17 = "pi17";
    public final IntValue _pi17 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI17 );
    public static final String PI17INFO = "pi17Info";
    public final StringValue _pi17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI17INFO );

    public static final String PI18 = "pi18";
    public final IntValue _pi18 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI18 );
    public static final String PI18INFO = "pi18Info";
    public final StringValue _pi18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI18INFO );

    public static final String PI19 = "pi19";
    public final IntValue _pi19 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI19 );
    public static final String PI19INFO = "pi19Info";
    public final StringValue _pi19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI19INFO );

    public static final String PI20 = "pi20";
    public final IntValue _pi20 = new IntValue( this , false , FieldValue.Protection.EVALUATED , PI20 );
    public static final String PI20INFO = "pi20Info";
    public final StringValue _pi20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PI20INFO );

    // The ps values are StringValue, the same type as their Info companions. Type alone cannot
    // tell them apart. Only the EVALUATED protection and the name without the "Info" suffix mark
    // the value field.
    public static final String PS1 = "ps1";
    public final StringValue _ps1 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS1 );
    public static final String PS1INFO = "ps1Info";
    public final StringValue _ps1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS1INFO );

    public static final String PS2 = "ps2";
    public final StringValue _ps2 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS2 );
    public static final String PS2INFO = "ps2Info";
    public final StringValue _ps2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS2INFO );

    public static final String PS3 = "ps3";
    public final StringValue _ps3 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS3 );
    public static final String PS3INFO = "ps3Info";
    public final StringValue _ps3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS3INFO );

    public static final String PS4 = "ps4";
    public final StringValue _ps4 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS4 );
    public static final String PS4INFO = "ps4Info";
    public final StringValue _ps4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS4INFO );

    public static final String PS5 = "ps5";
    public final StringValue _ps5 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS5 );
    public static final String PS5INFO = "ps5Info";
    public final StringValue _ps5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS5INFO );

    public static final String PS6 = "ps6";
    public final StringValue _ps6 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS6 );
    public static final String PS6INFO = "ps6Info";
    public final StringValue _ps6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS6INFO );

    public static final String PS7 = "ps7";
    public final StringValue _ps7 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS7 );
    public static final String PS7INFO = "ps7Info";
    public final StringValue _ps7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS7INFO );

    public static final String PS8 = "ps8";
    public final StringValue _ps8 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS8 );
    public static final String PS8INFO = "ps8Info";
    public final StringValue _ps8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS8INFO );

    public static final String PS9 = "ps9";
    public final StringValue _ps9 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS9 );
    public static final String PS9INFO = "ps9Info";
    public final StringValue _ps9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS9INFO );

    public static final String PS10 = "ps10";
    public final StringValue _ps10 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS10 );
    public static final String PS10INFO = "ps10Info";
    public final StringValue _ps10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS10INFO );

    public static final String PS11 = "ps11";
    public final StringValue _ps11 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS11 );
    public static final String PS11INFO = "ps11Info";
    public final StringValue _ps11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS11INFO );

    public static final String PS12 = "ps12";
    public final StringValue _ps12 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS12 );
    public static final String PS12INFO = "ps12Info";
    public final StringValue _ps12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS12INFO );

    public static final String PS13 = "ps13";
    public final StringValue _ps13 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS13 );
    public static final String PS13INFO = "ps13Info";
    public final StringValue _ps13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS13INFO );

    public static final String PS14 = "ps14";
    public final StringValue _ps14 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS14 );
    public static final String PS14INFO = "ps14Info";
    public final StringValue _ps14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS14INFO );

    public static final String PS15 = "ps15";
    public final StringValue _ps15 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS15 );
    public static final String PS15INFO = "ps15Info";
    public final StringValue _ps15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS15INFO );

    public static final String PS16 = "ps16";
    public final StringValue _ps16 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS16 );
    public static final String PS16INFO = "ps16Info";
    public final StringValue _ps16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS16INFO );

    public static final String PS17 = "ps17";
    public final StringValue _ps17 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS17 );
    public static final String PS17INFO = "ps17Info";
    public final StringValue _ps17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS17INFO );

    public static final String PS18 = "ps18";
    public final StringValue _ps18 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS18 );
    public static final String PS18INFO = "ps18Info";
    public final StringValue _ps18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS18INFO );

    public static final String PS19 = "ps19";
    public final StringValue _ps19 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS19 );
    public static final String PS19INFO = "ps19Info";
    public final StringValue _ps19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS19INFO );

    public static final String PS20 = "ps20";
    public final StringValue _ps20 = new StringValue( this , false , FieldValue.Protection.EVALUATED , PS20 );
    public static final String PS20INFO = "ps20Info";
    public final StringValue _ps20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , PS20INFO );

    // The sf group uses FloatValue and EVALUATED protection, the same as the pf group. The two
    // groups differ only in name prefix, and sf numbering starts again at 1.
    public static final String SF1 = "sf1";
    public final FloatValue _sf1 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF1 );
    public static final String SF1INFO = "sf1Info";
    public final StringValue _sf1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF1INFO );

    public static final String SF2 = "sf2";
    public final FloatValue _sf2 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF2 );
    public static final String SF2INFO = "sf2Info";
    public final StringValue _sf2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF2INFO );

    public static final String SF3 = "sf3";
    public final FloatValue _sf3 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF3 );
    public static final String SF3INFO = "sf3Info";
    public final StringValue _sf3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF3INFO );

    public static final String SF4 = "sf4";
    public final FloatValue _sf4 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF4 );
    public static final String SF4INFO = "sf4Info";
    public final StringValue _sf4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF4INFO );

    public static final String SF5 = "sf5";
    public final FloatValue _sf5 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF5 );
    public static final String SF5INFO = "sf5Info";
    public final StringValue _sf5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF5INFO );

    public static final String SF6 = "sf6";
    public final FloatValue _sf6 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF6 );
    public static final String SF6INFO = "sf6Info";
    public final StringValue _sf6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF6INFO );

    public static final String SF7 = "sf7";
    public final FloatValue _sf7 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF7 );
    public static final String SF7INFO = "sf7Info";
    public final StringValue _sf7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF7INFO );

    public static final String SF8 = "sf8";
    public final FloatValue _sf8 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF8 );
    public static final String SF8INFO = "sf8Info";
    public final StringValue _sf8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF8INFO );

    public static final String SF9 = "sf9";
    public final FloatValue _sf9 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF9 );
    public static final String SF9INFO = "sf9Info";
    public final StringValue _sf9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF9INFO );

    public static final String SF10 = "sf10";
    public final FloatValue _sf10 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF10 );
    public static final String SF10INFO = "sf10Info";
    public final StringValue _sf10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF10INFO );

    public static final String SF11 = "sf11";
    public final FloatValue _sf11 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF11 );
    public static final String SF11INFO = "sf11Info";
    public final StringValue _sf11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF11INFO );

    public static final String SF12 = "sf12";
    public final FloatValue _sf12 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF12 );
    public static final String SF12INFO = "sf12Info";
    public final StringValue _sf12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF12INFO );

    public static final String SF13 = "sf13";
    public final FloatValue _sf13 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF13 );
    public static final String SF13INFO = "sf13Info";
    public final StringValue _sf13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF13INFO );

    public static final String SF14 = "sf14";
    public final FloatValue _sf14 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF14 );
    public static final String SF14INFO = "sf14Info";
    public final StringValue _sf14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF14INFO );

    public static final String SF15 = "sf15";
    public final FloatValue _sf15 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF15 );
    public static final String SF15INFO = "sf15Info";
    public final StringValue _sf15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , SF15INFO );

    public static final String SF16 = "sf16";
    public final FloatValue _sf16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , SF16 );
    public static final String SF16INFO = "sf16Info";
}
