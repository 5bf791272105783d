package com.zallavo.interior.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Every member follows one pattern. A public constant holds a field name, and a final field of the
 * matching value type is built with this object as owner and that name. Each plain value is marked
 * EVALUATED, and its "Info" partner is a StringValue marked EDITABLE. Every value passes false as
 * its second argument. Instance initializers run top to bottom after the RomObject constructor
 * returns, so the values are built in the order written, and moving a line changes that order.
 */
public class DoorSystem extends RomObject
{
  /**
   * This value takes its name from a string literal, not from a constant. Code that looks it up by
   * name must spell "sf16Info" exactly, and editing the literal renames the field.
   */
  public final StringValue _sf16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, "sf16Info");
  /**
   * Java copies the value of a public static final String into every class that reads it. So a
   * change to "sf17", or to any name below, reaches other classes only once they are recompiled.
   * The initializer on the next line reads the same constant, which keeps the field's name and the
   * constant in step.
   */
  public static final String SF17 = "sf17";
  /**
   * The sf family holds floats and is EVALUATED. Its EDITABLE Info partner sits right after it,
   * and the pairs run from sf17 to sf30 in steps of one.
   */
  public final FloatValue _sf17 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF17);
  public static final String SF17INFO = "sf17Info";
  public final StringValue _sf17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF17INFO);
  public static final String SF18 = "sf18";
  public final FloatValue _sf18 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF18);
  public static final String SF18INFO = "sf18Info";
  public final StringValue _sf18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF18INFO);
  public static final String SF19 = "sf19";
  public final FloatValue _sf19 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF19);
  public static final String SF19INFO = "sf19Info";
  public final StringValue _sf19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF19INFO);
  public static final String SF20 = "sf20";
  public final FloatValue _sf20 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF20);
  public static final String SF20INFO = "sf20Info";
  public final StringValue _sf20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF20INFO);
  public static final String SF21 = "sf21";
  public final FloatValue _sf21 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF21);
  public static final String SF21INFO = "sf21Info";
  public final StringValue _sf21Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF21INFO);
  public static final String SF22 = "sf22";
  public final FloatValue _sf22 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF22);
  public static final String SF22INFO = "sf22Info";
  public final StringValue _sf22Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF22INFO);
  public static final String SF23 = "sf23";
  public final FloatValue _sf23 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF23);
  public static final String SF23INFO = "sf23Info";
  public final StringValue _sf23Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF23INFO);
  public static final String SF24 = "sf24";
  public final FloatValue _sf24 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF24);
  public static final String SF24INFO = "sf24Info";
  public final StringValue _sf24Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF24INFO);
  public static final String SF25 = "sf25";
  public final FloatValue _sf25 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF25);
  public static final String SF25INFO = "sf25Info";
  public final StringValue _sf25Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF25INFO);
  public static final String SF26 = "sf26";
  public final FloatValue _sf26 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF26);
  public static final String SF26INFO = "sf26Info";
  public final StringValue _sf26Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF26INFO);
  public static final String SF27 = "sf27";
  public final FloatValue _sf27 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF27);
  public static final String SF27INFO = "sf27Info";
  public final StringValue _sf27Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF27INFO);
  public static final String SF28 = "sf28";
  public final FloatValue _sf28 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF28);
  public static final String SF28INFO = "sf28Info";
  public final StringValue _sf28Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF28INFO);
  public static final String SF29 = "sf29";
  public final FloatValue _sf29 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF29);
  public static final String SF29INFO = "sf29Info";
  public final StringValue _sf29Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF29INFO);
  public static final String SF30 = "sf30";
  public final FloatValue _sf30 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SF30);
  public static final String SF30INFO = "sf30Info";
  public final StringValue _sf30Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SF30INFO);
  /**
   * The si family uses the same pairing, but its value is an IntValue and holds whole numbers. It
   * runs from si1 to si20.
   */
  public static final String SI1 = "si1";
  public final IntValue _si1 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI1);
  public static final String SI1INFO = "si1Info";
  public final StringValue _si1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI1INFO);
  public static final String SI2 = "si2";
  public final IntValue _si2 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI2);
  public static final String SI2INFO = "si2Info";
  public final StringValue _si2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI2INFO);
  public static final String SI3 = "si3";
  public final IntValue _si3 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI3);
  public static final String SI3INFO = "si3Info";
  public final StringValue _si3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI3INFO);
  public static final String SI4 = "si4";
  public final IntValue _si4 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI4);
  public static final String SI4INFO = "si4Info";
  public final StringValue _si4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI4INFO);
  public static final String SI5 = "si5";
  public final IntValue _si5 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI5);
  public static final String SI5INFO = "si5Info";
  public final StringValue _si5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI5INFO);
  public static final String SI6 = "si6";
  public final IntValue _si6 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI6);
  public static final String SI6INFO = "si6Info";
  public final StringValue _si6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI6INFO);
  public static final String SI7 = "si7";
  public final IntValue _si7 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI7);
  public static final String SI7INFO = "si7Info";
  public final StringValue _si7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI7INFO);
  public static final String SI8 = "si8";
  public final IntValue _si8 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI8);
  public static final String SI8INFO = "si8Info";
  public final StringValue _si8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI8INFO);
  public static final String SI9 = "si9";
  public final IntValue _si9 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI9);
  public static final String SI9INFO = "si9Info";
  public final StringValue _si9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI9INFO);
  public static final String SI10 = "si10";
  public final IntValue _si10 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI10);
  public static final String SI10INFO = "si10Info";
  public final StringValue _si10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI10INFO);
  public static final String SI11 = "si11";
  public final IntValue _si11 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI11);
  public static final String SI11INFO = "si11Info";
  public final StringValue _si11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI11INFO);
  public static final String SI12 = "si12";
  public final IntValue _si12 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI12);
  public static final String SI12INFO = "si12Info";
  public final StringValue _si12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI12INFO);
  public static final String SI13 = "si13";
  public final IntValue _si13 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI13);
  public static final String SI13INFO = "si13Info";
  public final StringValue _si13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI13INFO);
  public static final String SI14 = "si14";
  public final IntValue _si14 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI14);
  public static final String SI14INFO = "si14Info";
  public final StringValue _si14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI14INFO);
  public static final String SI15 = "si15";
  public final IntValue _si15 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI15);
  public static final String SI15INFO = "si15Info";
  public final StringValue _si15Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI15INFO);
  public static final String SI16 = "si16";
  public final IntValue _si16 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI16);
  public static final String SI16INFO = "si16Info";
  public final StringValue _si16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI16INFO);
  public static final String SI17 = "si17";
  public final IntValue _si17 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI17);
  public static final String SI17INFO = "si17Info";
  public final StringValue _si17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI17INFO);
  public static final String SI18 = "si18";
  public final IntValue _si18 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI18);
  public static final String SI18INFO = "si18Info";
  public final StringValue _si18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI18INFO);
  public static final String SI19 = "si19";
  public final IntValue _si19 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI19);
  public static final String SI19INFO = "si19Info";
  public final StringValue _si19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI19INFO);
  public static final String SI20 = "si20";
  public final IntValue _si20 = new IntValue(this, false, FieldValue.Protection.EVALUATED, SI20);
  public static final String SI20INFO = "si20Info";
  public final StringValue _si20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SI20INFO);
  /**
   * In the ss family the value is itself a StringValue. The protection, not the type, tells it
   * apart from its Info partner: ss1 to ss20 are EVALUATED and the Info strings are EDITABLE.
   */
  public static final String SS1 = "ss1";
  public final StringValue _ss1 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS1);
  public static final String SS1INFO = "ss1Info";
  public final StringValue _ss1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS1INFO);
  public static final String SS2 = "ss2";
  public final StringValue _ss2 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS2);
  public static final String SS2INFO = "ss2Info";
  public final StringValue _ss2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS2INFO);
  public static final String SS3 = "ss3";
  public final StringValue _ss3 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS3);
  public static final String SS3INFO = "ss3Info";
  public final StringValue _ss3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS3INFO);
  public static final String SS4 = "ss4";
  public final StringValue _ss4 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS4);
  public static final String SS4INFO = "ss4Info";
  public final StringValue _ss4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS4INFO);
  public static final String SS5 = "ss5";
  public final StringValue _ss5 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS5);
  public static final String SS5INFO = "ss5Info";
  public final StringValue _ss5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS5INFO);
  public static final String SS6 = "ss6";
  public final StringValue _ss6 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS6);
  public static final String SS6INFO = "ss6Info";
  public final StringValue _ss6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS6INFO);
  public static final String SS7 = "ss7";
  public final StringValue _ss7 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS7);
  public static final String SS7INFO = "ss7Info";
  public final StringValue _ss7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS7INFO);
  public static final String SS8 = "ss8";
  public final StringValue _ss8 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS8);
  public static final String SS8INFO = "ss8Info";
  public final StringValue _ss8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS8INFO);
  public static final String SS9 = "ss9";
  public final StringValue _ss9 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS9);
  public static final String SS9INFO = "ss9Info";
  public final StringValue _ss9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS9INFO);
  public static final String SS10 = "ss10";
  public final StringValue _ss10 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS10);
  public static final String SS10INFO = "ss10Info";
  public final StringValue _ss10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS10INFO);
  public static final String SS11 = "ss11";
  public final StringValue _ss11 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS11);
  public static final String SS11INFO = "ss11Info";
  public final StringValue _ss11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS11INFO);
  public static final String SS12 = "ss12";
  public final StringValue _ss12 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS12);
  public static final String SS12INFO = "ss12Info";
  public final StringValue _ss12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS12INFO);
  public static final String SS13 = "ss13";
  public final StringValue _ss13 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS13);
  public static final String SS13INFO = "ss13Info";
  public final StringValue _ss13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS13INFO);
  public static final String SS14 = "ss14";
  public final StringValue _ss14 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS14);
  public static final String SS14INFO = "ss14Info";
  public final StringValue _ss14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS14INFO);
  public static final String SS15 = "ss15";
  public final StringValue _ss15 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS15);
  public static final String SS15INFO = "ss15Info";
  public final StringValue _ss15Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS15INFO);
  public static final String SS16 = "ss16";
  public final StringValue _ss16 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS16);
  public static final String SS16INFO = "ss16Info";
  public final StringValue _ss16Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS16INFO);
  public static final String SS17 = "ss17";
  public final StringValue _ss17 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS17);
  public static final String SS17INFO = "ss17Info";
  public final StringValue _ss17Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS17INFO);
  public static final String SS18 = "ss18";
  public final StringValue _ss18 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS18);
  public static final String SS18INFO = "ss18Info";
  public final StringValue _ss18Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS18INFO);
  public static final String SS19 = "ss19";
  public final StringValue _ss19 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS19);
  public static final String SS19INFO = "ss19Info";
  public final StringValue _ss19Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS19INFO);
  public static final String SS20 = "ss20";
  public final StringValue _ss20 = new StringValue(this, false, FieldValue.Protection.EVALUATED, SS20);
  public static final String SS20INFO = "ss20Info";
  public final StringValue _ss20Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, SS20INFO);
  /**
   * The ef family returns to FloatValue with EVALUATED values and EDITABLE Info partners. The
   * fields run from ef1 to ef15.
   */
  public static final String EF1 = "ef1";
  public final FloatValue _ef1 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF1);
  public static final String EF1INFO = "ef1Info";
  public final StringValue _ef1Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF1INFO);
  public static final String EF2 = "ef2";
  public final FloatValue _ef2 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF2);
  public static final String EF2INFO = "ef2Info";
  public final StringValue _ef2Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF2INFO);
  public static final String EF3 = "ef3";
  public final FloatValue _ef3 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF3);
  public static final String EF3INFO = "ef3Info";
  public final StringValue _ef3Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF3INFO);
  public static final String EF4 = "ef4";
  public final FloatValue _ef4 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF4);
  public static final String EF4INFO = "ef4Info";
  public final StringValue _ef4Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF4INFO);
  public static final String EF5 = "ef5";
  public final FloatValue _ef5 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF5);
  public static final String EF5INFO = "ef5Info";
  public final StringValue _ef5Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF5INFO);
  public static final String EF6 = "ef6";
  public final FloatValue _ef6 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF6);
  public static final String EF6INFO = "ef6Info";
  public final StringValue _ef6Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF6INFO);
  public static final String EF7 = "ef7";
  public final FloatValue _ef7 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF7);
  public static final String EF7INFO = "ef7Info";
  public final StringValue _ef7Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF7INFO);
  public static final String EF8 = "ef8";
  public final FloatValue _ef8 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF8);
  public static final String EF8INFO = "ef8Info";
  public final StringValue _ef8Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF8INFO);
  public static final String EF9 = "ef9";
  public final FloatValue _ef9 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF9);
  public static final String EF9INFO = "ef9Info";
  public final StringValue _ef9Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF9INFO);
  public static final String EF10 = "ef10";
  public final FloatValue _ef10 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF10);
  public static final String EF10INFO = "ef10Info";
  public final StringValue _ef10Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF10INFO);
  public static final String EF11 = "ef11";
  public final FloatValue _ef11 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF11);
  public static final String EF11INFO = "ef11Info";
  public final StringValue _ef11Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF11INFO);
  public static final String EF12 = "ef12";
  public final FloatValue _ef12 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF12);
  public static final String EF12INFO = "ef12Info";
  public final StringValue _ef12Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF12INFO);
  public static final String EF13 = "ef13";
  public final FloatValue _ef13 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF13);
  public static final String EF13INFO = "ef13Info";
  public final StringValue _ef13Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF13INFO);
  public static final String EF14 = "ef14";
  public final FloatValue _ef14 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF14);
  public static final String EF14INFO = "ef14Info";
  public final StringValue _ef14Info = new StringValue(this, false, FieldValue.Protection.EDITABLE, EF14INFO);
  public static final String EF15 = "ef15";
  public final FloatValue _ef15 = new FloatValue(this, false, FieldValue.Protection.EVALUATED, EF15);
  public static final String EF15INFO = "ef15Info";
}
