package com.zallavo.custom.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds a fixed set of generic slots: three values dx, dy and dz, fifty float slots f1 to f50 and
 * twenty-one integer slots i1 to i21. Every f and i slot is paired with an editable string slot
 * named after it with an "Info" suffix, so f7 goes with f7Info. Adding a slot means adding both
 * the name constant and the value field, and keeping the pair together if it is numbered.
 */
public class CustomProductSystem
         extends RomObject
{
   // Fields

   public static final String DX = "dx";
   /**
    * The first argument ties the value to this object. Field initializers run in textual order
    * while the object is still being built, so when a value's constructor receives this, only the
    * fields declared above it exist. Moving a field changes which others are already set at that
    * point.
    */
   public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DX );

   /**
    * Each name constant must match the field it is passed to. The constants are compile-time
    * String constants, so their text is copied into every class that uses them. Renaming one means
    * rebuilding those classes too, or they will keep looking up the old name.
    */
   public static final String DY = "dy";
   /**
    * dx, dy and dz are the only numeric slots here without a matching Info string. Code that walks
    * the numbered pairs should not expect one for them.
    */
   public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DY );

   public static final String DZ = "dz";
   /**
    * Same construction as dx and dy: a float value using EVALUATED protection, with false as the
    * second argument, the same as every other field in this class.
    */
   public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.EVALUATED, DZ );

   public static final String F1 = "f1";
   /**
    * The float slots f1 to f50 all use EVALUATED protection, while their Info companions use
    * EDITABLE. Swapping the protection on one slot breaks the pattern that the other forty-nine
    * pairs follow.
    */
   public final FloatValue _f1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F1 );

   public static final String F1INFO = "f1Info";
   /**
    * The Info string for f1 uses EDITABLE protection, unlike the float it accompanies. Its name is
    * the numeric slot's name plus "Info", so the pair can be matched by name as well as by field.
    */
   public final StringValue _f1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F1INFO );

   public static final String F2 = "f2";
   public final FloatValue _f2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F2 );

   public static final String F2INFO = "f2Info";
   public final StringValue _f2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F2INFO );

   public static final String F3 = "f3";
   public final FloatValue _f3 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F3 );

   public static final String F3INFO = "f3Info";
   public final StringValue _f3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F3INFO );

   public static final String F4 = "f4";
   public final FloatValue _f4 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F4 );

   public static final String F4INFO = "f4Info";
   public final StringValue _f4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F4INFO );

   public static final String F5 = "f5";
   public final FloatValue _f5 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F5 );

   public static final String F5INFO = "f5Info";
   public final StringValue _f5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F5INFO );

   public static final String F6 = "f6";
   public final FloatValue _f6 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F6 );

   public static final String F6INFO = "f6Info";
   public final StringValue _f6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F6INFO );

   public static final String F7 = "f7";
   public final FloatValue _f7 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F7 );

   public static final String F7INFO = "f7Info";
   public final StringValue _f7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F7INFO );

   public static final String F8 = "f8";
   public final FloatValue _f8 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F8 );

   public static final String F8INFO = "f8Info";
   public final StringValue _f8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F8INFO );

   public static final String F9 = "f9";
   public final FloatValue _f9 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F9 );

   public static final String F9INFO = "f9Info";
   public final StringValue _f9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F9INFO );

   public static final String F10 = "f10";
   public final FloatValue _f10 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F10 );

   public static final String F10INFO = "f10Info";
   public final StringValue _f10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F10INFO );

   public static final String F11 = "f11";
   public final FloatValue _f11 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F11 );

   public static final String F11INFO = "f11Info";
   public final StringValue _f11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F11INFO );

   public static final String F12 = "f12";
   public final FloatValue _f12 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F12 );

   public static final String F12INFO = "f12Info";
   public final StringValue _f12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F12INFO );

   public static final String F13 = "f13";
   public final FloatValue _f13 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F13 );

   public static final String F13INFO = "f13Info";
   public final StringValue _f13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F13INFO );

   public static final String F14 = "f14";
   public final FloatValue _f14 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F14 );

   public static final String F14INFO = "f14Info";
   public final StringValue _f14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F14INFO );

   public static final String F15 = "f15";
   public final FloatValue _f15 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F15 );

   public static final String F15INFO = "f15Info";
   public final StringValue _f15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F15INFO );

   public static final String F16 = "f16";
   public final FloatValue _f16 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F16 );

   public static final String F16INFO = "f16Info";
   public final StringValue _f16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F16INFO );

   public static final String F17 = "f17";
   public final FloatValue _f17 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F17 );

   public static final String F17INFO = "f17Info";
   public final StringValue _f17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F17INFO );

   public static final String F18 = "f18";
   public final FloatValue _f18 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F18 );

   public static final String F18INFO = "f18Info";
   public final StringValue _f18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F18INFO );

   public static final String F19 = "f19";
   public final FloatValue _f19 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F19 );

   public static final String F19INFO = "f19Info";
   public final StringValue _f19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F19INFO );

   public static final String F20 = "f20";
   public final FloatValue _f20 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F20 );

   public static final String F20INFO = "f20Info";
   public final StringValue _f20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F20INFO );

   public static final String F21 = "f21";
   public final FloatValue _f21 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F21 );

   public static final String F21INFO = "f21Info";
   public final StringValue _f21Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F21INFO );

   public static final String F22 = "f22";
   public final FloatValue _f22 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F22 );

   public static final String F22INFO = "f22Info";
   public final StringValue _f22Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F22INFO );

   public static final String F23 = "f23";
   public final FloatValue _f23 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F23 );

   public static final String F23INFO = "f23Info";
   public final StringValue _f23Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F23INFO );

   public static final String F24 = "f24";
   public final FloatValue _f24 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F24 );

   public static final String F24INFO = "f24Info";
   public final StringValue _f24Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F24INFO );

   public static final String F25 = "f25";
   public final FloatValue _f25 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F25 );

   public static final String F25INFO = "f25Info";
   public final StringValue _f25Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F25INFO );

   public static final String F26 = "f26";
   public final FloatValue _f26 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F26 );

   public static final String F26INFO = "f26Info";
   public final StringValue _f26Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F26INFO );

   public static final String F27 = "f27";
   public final FloatValue _f27 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F27 );

   public static final String F27INFO = "f27Info";
   public final StringValue _f27Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F27INFO );

   public static final String F28 = "f28";
   public final FloatValue _f28 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F28 );

   public static final String F28INFO = "f28Info";
   public final StringValue _f28Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F28INFO );

   public static final String F29 = "f29";
   public final FloatValue _f29 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F29 );

   public static final String F29INFO = "f29Info";
   public final StringValue _f29Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F29INFO );

   public static final String F30 = "f30";
   public final FloatValue _f30 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F30 );

   public static final String F30INFO = "f30Info";
   public final StringValue _f30Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F30INFO );

   public static final String F31 = "f31";
   public final FloatValue _f31 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F31 );

   public static final String F31INFO = "f31Info";
   public final StringValue _f31Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F31INFO );

   public static final String F32 = "f32";
   public final FloatValue _f32 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F32 );

   public static final String F32INFO = "f32Info";
   public final StringValue _f32Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F32INFO );

   public static final String F33 = "f33";
   public final FloatValue _f33 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F33 );

   public static final String F33INFO = "f33Info";
   public final StringValue _f33Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F33INFO );

   public static final String F34 = "f34";
   public final FloatValue _f34 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F34 );

   public static final String F34INFO = "f34Info";
   public final StringValue _f34Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F34INFO );

   public static final String F35 = "f35";
   public final FloatValue _f35 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F35 );

   public static final String F35INFO = "f35Info";
   public final StringValue _f35Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F35INFO );

   public static final String F36 = "f36";
   public final FloatValue _f36 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F36 );

   public static final String F36INFO = "f36Info";
   public final StringValue _f36Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F36INFO );

   public static final String F37 = "f37";
   public final FloatValue _f37 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F37 );

   public static final String F37INFO = "f37Info";
   public final StringValue _f37Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F37INFO );

   public static final String F38 = "f38";
   public final FloatValue _f38 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F38 );

   public static final String F38INFO = "f38Info";
   public final StringValue _f38Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F38INFO );

   public static final String F39 = "f39";
   public final FloatValue _f39 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F39 );

   public static final String F39INFO = "f39Info";
   public final StringValue _f39Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F39INFO );

   public static final String F40 = "f40";
   public final FloatValue _f40 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F40 );

   public static final String F40INFO = "f40Info";
   public final StringValue _f40Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F40INFO );

   public static final String F41 = "f41";
   public final FloatValue _f41 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F41 );

   public static final String F41INFO = "f41Info";
   public final StringValue _f41Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F41INFO );

   public static final String F42 = "f42";
   public final FloatValue _f42 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F42 );

   public static final String F42INFO = "f42Info";
   public final StringValue _f42Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F42INFO );

   public static final String F43 = "f43";
   public final FloatValue _f43 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F43 );

   public static final String F43INFO = "f43Info";
   public final StringValue _f43Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F43INFO );

   public static final String F44 = "f44";
   public final FloatValue _f44 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F44 );

   public static final String F44INFO = "f44Info";
   public final StringValue _f44Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F44INFO );

   public static final String F45 = "f45";
   public final FloatValue _f45 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F45 );

   public static final String F45INFO = "f45Info";
   public final StringValue _f45Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F45INFO );

   public static final String F46 = "f46";
   public final FloatValue _f46 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F46 );

   public static final String F46INFO = "f46Info";
   public final StringValue _f46Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F46INFO );

   public static final String F47 = "f47";
   public final FloatValue _f47 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F47 );

   public static final String F47INFO = "f47Info";
   public final StringValue _f47Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F47INFO );

   public static final String F48 = "f48";
   public final FloatValue _f48 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F48 );

   public static final String F48INFO = "f48Info";
   public final StringValue _f48Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F48INFO );

   public static final String F49 = "f49";
   public final FloatValue _f49 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F49 );

   public static final String F49INFO = "f49Info";
   public final StringValue _f49Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F49INFO );

   /**
    * f50 is the last float slot. A new float slot continues the numbering at f51, with its
    * constant F51 holding "f51" and a companion F51INFO holding "f51Info".
    */
   public static final String F50 = "f50";
   public final FloatValue _f50 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F50 );

   public static final String F50INFO = "f50Info";
   public final StringValue _f50Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F50INFO );

   /**
    * The integer slots restart numbering at 1, so "i1" and "f1" are separate names and cannot
    * collide. They are built the same way as the float slots, with IntValue in place of
    * FloatValue.
    */
   public static final String I1 = "i1";
   /**
    * Like the float slots, each integer slot is EVALUATED and has false as its second argument.
    */
   public final IntValue _i1 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I1 );

   /**
    * The integer Info strings follow the same rule as the float ones: EDITABLE protection, and the
    * name is the slot's name plus "Info".
    */
   public static final String I1INFO = "i1Info";
   public final StringValue _i1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I1INFO );

   public static final String I2 = "i2";
   public final IntValue _i2 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I2 );

   public static final String I2INFO = "i2Info";
   public final StringValue _i2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I2INFO );

   public static final String I3 = "i3";
   public final IntValue _i3 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I3 );

   public static final String I3INFO = "i3Info";
   public final StringValue _i3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I3INFO );

   public static final String I4 = "i4";
   public final IntValue _i4 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I4 );

   public static final String I4INFO = "i4Info";
   public final StringValue _i4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I4INFO );

   public static final String I5 = "i5";
   public final IntValue _i5 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I5 );

   public static final String I5INFO = "i5Info";
   public final StringValue _i5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I5INFO );

   public static final String I6 = "i6";
   public final IntValue _i6 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I6 );

   public static final String I6INFO = "i6Info";
   public final StringValue _i6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I6INFO );

   public static final String I7 = "i7";
   public final IntValue _i7 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I7 );

   public static final String I7INFO = "i7Info";
   public final StringValue _i7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I7INFO );

   public static final String I8 = "i8";
   public final IntValue _i8 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I8 );

   public static final String I8INFO = "i8Info";
   public final StringValue _i8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I8INFO );

   public static final String I9 = "i9";
   public final IntValue _i9 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I9 );

   public static final String I9INFO = "i9Info";
   public final StringValue _i9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I9INFO );

   public static final String I10 = "i10";
   public final IntValue _i10 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I10 );

   public static final String I10INFO = "i10Info";
   public final StringValue _i10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I10INFO );

   public static final String I11 = "i11";
   public final IntValue _i11 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I11 );

   public static final String I11INFO = "i11Info";
   public final StringValue _i11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I11INFO );

   public static final String I12 = "i12";
   public final IntValue _i12 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I12 );

   public static final String I12INFO = "i12Info";
   public final StringValue _i12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I12INFO );

   public static final String I13 = "i13";
   public final IntValue _i13 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I13 );

   public static final String I13INFO = "i13Info";
   public final StringValue _i13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I13INFO );

   public static final String I14 = "i14";
   public final IntValue _i14 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I14 );

   public static final String I14INFO = "i14Info";
   public final StringValue _i14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I14INFO );

   public static final String I15 = "i15";
   public final IntValue _i15 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I15 );

   public static final String I15INFO = "i15Info";
   public final StringValue _i15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I15INFO );

   public static final String I16 = "i16";
   public final IntValue _i16 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I16 );

   public static final String I16INFO = "i16Info";
   public final StringValue _i16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I16INFO );

   public static final String I17 = "i17";
   public final IntValue _i17 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I17 );

   public static final String I17INFO = "i17Info";
   public final StringValue _i17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I17INFO );

   public static final String I18 = "i18";
   public final IntValue _i18 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I18 );

   public static final String I18INFO = "i18Info";
   public final StringValue _i18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I18INFO );

   public static final String I19 = "i19";
   public final IntValue _i19 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I19 );

   public static final String I19INFO = "i19Info";
   public final StringValue _i19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I19INFO );

   public static final String I20 = "i20";
   public final IntValue _i20 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I20 );

   public static final String I20INFO = "i20Info";
   public final StringValue _i20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I20INFO );

   /**
    * i21 is the last integer slot. A new integer slot continues at i22, again with a matching
    * I22INFO string field declared right after it.
    */
   public static final String I21 = "i21";
   public final IntValue _i21 = new IntValue( this, false, FieldValue.Protection.EVALUATED, I21 );

   public static final String I21INFO = "i21Info";
   public final StringValue _i21Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, I21INFO );

}
