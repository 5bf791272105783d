package com.zallavo.custom.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.ValidationRule;
import java.util.Collection;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

/**
 * Holds a fixed set of generic slots: three values dx, dy and dz, fifty float slots f1 to f50,
 * fifty integer slots i1 to i50 and fifty string slots s1 to s50, next to the system's parts,
 * options, price components, visual environment and validation rules. Every f, i and s slot is
 * paired with an editable string slot named after it with an "Info" suffix, so f7 goes with
 * f7Info. Adding a slot means adding both the name constant and the value field, and keeping the
 * pair together if it is numbered.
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
	/**
	 * Derived parameter _f6.
	 */
	public final FloatValue _f6 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F6 );

	public static final String F6INFO = "f6Info";

	/**
	 * Documentation for derived parameter _f6.
	 */
	public final StringValue _f6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F6INFO );

	public static final String F7 = "f7";

	/**
	 * Derived parameter _f7.
	 */
	public final FloatValue _f7 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F7 );

	public static final String F7INFO = "f7Info";

	/**
	 * Documentation for derived parameter _f7.
	 */
	public final StringValue _f7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F7INFO );

	public static final String F8 = "f8";

	/**
	 * Derived parameter _f8.
	 */
	public final FloatValue _f8 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F8 );

	public static final String F8INFO = "f8Info";

	/**
	 * Documentation for derived parameter _f8.
	 */
	public final StringValue _f8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F8INFO );

	public static final String F9 = "f9";

	/**
	 * Derived parameter _f9.
	 */
	public final FloatValue _f9 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F9 );

	public static final String F9INFO = "f9Info";

	/**
	 * Documentation for derived parameter _f9.
	 */
	public final StringValue _f9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F9INFO );

	public static final String F10 = "f10";

	/**
	 * Derived parameter _f10.
	 */
	public final FloatValue _f10 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F10 );

	public static final String F10INFO = "f10Info";

	/**
	 * Documentation for derived parameter _f10.
	 */
	public final StringValue _f10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F10INFO );

	public static final String F11 = "f11";

	/**
	 * Derived parameter _f11.
	 */
	public final FloatValue _f11 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F11 );

	public static final String F11INFO = "f11Info";

	/**
	 * Documentation for derived parameter _f11.
	 */
	public final StringValue _f11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F11INFO );

	public static final String F12 = "f12";

	/**
	 * Derived parameter _f12.
	 */
	public final FloatValue _f12 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F12 );

	public static final String F12INFO = "f12Info";

	/**
	 * Documentation for derived parameter _f12.
	 */
	public final StringValue _f12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F12INFO );

	public static final String F13 = "f13";

	/**
	 * Derived parameter _f13.
	 */
	public final FloatValue _f13 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F13 );

	public static final String F13INFO = "f13Info";

	/**
	 * Documentation for derived parameter _f13.
	 */
	public final StringValue _f13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F13INFO );

	public static final String F14 = "f14";

	/**
	 * Derived parameter _f14.
	 */
	public final FloatValue _f14 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F14 );

	public static final String F14INFO = "f14Info";

	/**
	 * Documentation for derived parameter _f14.
	 */
	public final StringValue _f14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F14INFO );

	public static final String F15 = "f15";

	/**
	 * Derived parameter _f15.
	 */
	public final FloatValue _f15 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F15 );

	public static final String F15INFO = "f15Info";

	/**
	 * Documentation for derived parameter _f15.
	 */
	public final StringValue _f15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F15INFO );

	public static final String F16 = "f16";

	/**
	 * Derived parameter _f16.
	 */
	public final FloatValue _f16 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F16 );

	public static final String F16INFO = "f16Info";

	/**
	 * Documentation for derived parameter _f16.
	 */
	public final StringValue _f16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F16INFO );

	public static final String F17 = "f17";

	/**
	 * Derived parameter _f17.
	 */
	public final FloatValue _f17 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F17 );

	public static final String F17INFO = "f17Info";

	/**
	 * Documentation for derived parameter _f17.
	 */
	public final StringValue _f17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F17INFO );

	public static final String F18 = "f18";

	/**
	 * Derived parameter _f18.
	 */
	public final FloatValue _f18 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F18 );

	public static final String F18INFO = "f18Info";

	/**
	 * Documentation for derived parameter _f18.
	 */
	public final StringValue _f18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F18INFO );

	public static final String F19 = "f19";

	/**
	 * Derived parameter _f19.
	 */
	public final FloatValue _f19 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F19 );

	public static final String F19INFO = "f19Info";

	/**
	 * Documentation for derived parameter _f19.
	 */
	public final StringValue _f19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F19INFO );

	public static final String F20 = "f20";

	/**
	 * Derived parameter _f20.
	 */
	public final FloatValue _f20 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F20 );

	public static final String F20INFO = "f20Info";

	/**
	 * Documentation for derived parameter _f20.
	 */
	public final StringValue _f20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F20INFO );

	public static final String F21 = "f21";

	/**
	 * Derived parameter _f21.
	 */
	public final FloatValue _f21 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F21 );

	public static final String F21INFO = "f21Info";

	/**
	 * Documentation for derived parameter _f21.
	 */
	public final StringValue _f21Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F21INFO );

	public static final String F22 = "f22";

	/**
	 * Derived parameter _f22.
	 */
	public final FloatValue _f22 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F22 );

	public static final String F22INFO = "f22Info";

	/**
	 * Documentation for derived parameter _f22.
	 */
	public final StringValue _f22Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F22INFO );

	public static final String F23 = "f23";

	/**
	 * Derived parameter _f23.
	 */
	public final FloatValue _f23 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F23 );

	public static final String F23INFO = "f23Info";

	/**
	 * Documentation for derived parameter _f23.
	 */
	public final StringValue _f23Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F23INFO );

	public static final String F24 = "f24";

	/**
	 * Derived parameter _f24.
	 */
	public final FloatValue _f24 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F24 );

	public static final String F24INFO = "f24Info";

	/**
	 * Documentation for derived parameter _f24.
	 */
	public final StringValue _f24Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F24INFO );

	public static final String F25 = "f25";

	/**
	 * Derived parameter _f25.
	 */
	public final FloatValue _f25 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F25 );

	public static final String F25INFO = "f25Info";

	/**
	 * Documentation for derived parameter _f25.
	 */
	public final StringValue _f25Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F25INFO );

	public static final String F26 = "f26";

	/**
	 * Derived parameter _f26.
	 */
	public final FloatValue _f26 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F26 );

	public static final String F26INFO = "f26Info";

	/**
	 * Documentation for derived parameter _f26.
	 */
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

	/** Float property f29. */
	public final FloatValue _f29 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F29 );

	public static final String F29INFO = "f29Info";
	/** Extra information for property 'f29'. */
	public final StringValue _f29Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F29INFO );

	public static final String F30 = "f30";

	/** Float property f30. */
	public final FloatValue _f30 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F30 );

	public static final String F30INFO = "f30Info";
	/** Extra information for property 'f30'. */
	public final StringValue _f30Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F30INFO );

	public static final String F31 = "f31";

	/** Float property f31. */
	public final FloatValue _f31 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F31 );

	public static final String F31INFO = "f31Info";
	/** Extra information for property 'f31'. */
	public final StringValue _f31Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F31INFO );

	public static final String F32 = "f32";

	/** Float property f32. */
	public final FloatValue _f32 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F32 );

	public static final String F32INFO = "f32Info";
	/** Extra information for property 'f32'. */
	public final StringValue _f32Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F32INFO );

	public static final String F33 = "f33";

	/** Float property f33. */
	public final FloatValue _f33 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F33 );

	public static final String F33INFO = "f33Info";
	/** Extra information for property 'f33'. */
	public final StringValue _f33Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F33INFO );

	public static final String F34 = "f34";

	/** Float property f34. */
	public final FloatValue _f34 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F34 );

	public static final String F34INFO = "f34Info";
	/** Extra information for property 'f34'. */
	public final StringValue _f34Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F34INFO );

	public static final String F35 = "f35";

	/** Float property f35. */
	public final FloatValue _f35 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F35 );

	public static final String F35INFO = "f35Info";
	/** Extra information for property 'f35'. */
	public final StringValue _f35Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F35INFO );

	public static final String F36 = "f36";

	/** Float property f36. */
	public final FloatValue _f36 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F36 );

	public static final String F36INFO = "f36Info";
	/** Extra information for property 'f36'. */
	public final StringValue _f36Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F36INFO );

	public static final String F37 = "f37";

	/** Float property f37. */
	public final FloatValue _f37 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F37 );

	public static final String F37INFO = "f37Info";
	/** Extra information for property 'f37'. */
	public final StringValue _f37Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F37INFO );

	public static final String F38 = "f38";

	/** Float property f38. */
	public final FloatValue _f38 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F38 );

	public static final String F38INFO = "f38Info";
	/** Extra information for property 'f38'. */
	public final StringValue _f38Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F38INFO );

	public static final String F39 = "f39";

	/** Float property f39. */
	public final FloatValue _f39 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F39 );

	public static final String F39INFO = "f39Info";
	/** Extra information for property 'f39'. */
	public final StringValue _f39Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F39INFO );

	public static final String F40 = "f40";

	/** Float property f40. */
	public final FloatValue _f40 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F40 );

	public static final String F40INFO = "f40Info";
	/** Extra information for property 'f40'. */
	public final StringValue _f40Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F40INFO );

	public static final String F41 = "f41";

	/** Float property f41. */
	public final FloatValue _f41 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F41 );

	public static final String F41INFO = "f41Info";
	/** Extra information for property 'f41'. */
	public final StringValue _f41Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F41INFO );

	public static final String F42 = "f42";

	/** Float property f42. */
	public final FloatValue _f42 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F42 );

	public static final String F42INFO = "f42Info";
	/** Extra information for property 'f42'. */
	public final StringValue _f42Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F42INFO );

	public static final String F43 = "f43";

	/** Float property f43. */
	public final FloatValue _f43 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F43 );

	public static final String F43INFO = "f43Info";
	/** Extra information for property 'f43'. */
	public final StringValue _f43Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F43INFO );

	public static final String F44 = "f44";

	/** Float property f44. */
	public final FloatValue _f44 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F44 );

	public static final String F44INFO = "f44Info";
	/** Extra information for property 'f44'. */
	public final StringValue _f44Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F44INFO );

	public static final String F45 = "f45";

	/** Float property f45. */
	public final FloatValue _f45 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F45 );

	public static final String F45INFO = "f45Info";
	/** Extra information for property 'f45'. */
	public final StringValue _f45Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F45INFO );

	public static final String F46 = "f46";

	/** Float property f46. */
	public final FloatValue _f46 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F46 );

	public static final String F46INFO = "f46Info";
	/** Extra information for property 'f46'. */
	public final StringValue _f46Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F46INFO );

	public static final String F47 = "f47";

	/** Float property f47. */
	public final FloatValue _f47 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F47 );

	public static final String F47INFO = "f47Info";
	/** Extra information for property 'f47'. */
	public final StringValue _f47Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F47INFO );

	public static final String F48 = "f48";

	/** Float property f48. */
	public final FloatValue _f48 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F48 );

	public static final String F48INFO = "f48Info";
	/** Extra information for property 'f48'. */
	public final StringValue _f48Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, F48INFO );

	public static final String F49 = "f49";

	/** Float property f49. */
	public final FloatValue _f49 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, F49 );

	public static final String F49INFO = "f49Info";
	/** Extra information for property 'f49'. */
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
	/**
	 * The integer fields are declared EVALUATED and their info strings EDITABLE. The integer
	 * getters therefore check isEvaluated before anything else, while the info getters only check
	 * needUpdate.
	 */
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
	/**
	 * Integer field i22
	 */
	public static final String I22 = "i22";

	/**
	 * Java runs the RomObject constructor before any field initializer of this class, so while
	 * that constructor runs, every value field here is still null. Only code that runs after
	 * construction can rely on them. The initializers then run in declaration order, so this is
	 * the first value created. It is EVALUATED, unlike the EDITABLE info text declared next, and
	 * it is created under the I22 key, so changing that constant's text changes the key as well.
	 */
	public final IntValue _i22 = new IntValue( this, false, EVALUATED, I22 );

	/**
	 * String field i22Info
	 */
	public static final String I22INFO = "i22Info";

	/**
	 * Each info text uses its partner's key with "Info" appended and is EDITABLE, while the
	 * partner value is EVALUATED. Keep this pairing when adding an entry: first the EVALUATED
	 * value, then an EDITABLE StringValue whose key is the value's key plus "Info".
	 */
	public final StringValue _i22Info = new StringValue( this, false, EDITABLE, I22INFO );

	/**
	 * Integer field i23
	 */
	public static final String I23 = "i23";

	public final IntValue _i23 = new IntValue( this, false, EVALUATED, I23 );

	/**
	 * String field i23Info
	 */
	public static final String I23INFO = "i23Info";

	public final StringValue _i23Info = new StringValue( this, false, EDITABLE, I23INFO );

	/**
	 * Integer field i24
	 */
	public static final String I24 = "i24";

	public final IntValue _i24 = new IntValue( this, false, EVALUATED, I24 );

	/**
	 * String field i24Info
	 */
	public static final String I24INFO = "i24Info";

	public final StringValue _i24Info = new StringValue( this, false, EDITABLE, I24INFO );

	/**
	 * Integer field i25
	 */
	public static final String I25 = "i25";

	public final IntValue _i25 = new IntValue( this, false, EVALUATED, I25 );

	/**
	 * String field i25Info
	 */
	public static final String I25INFO = "i25Info";
	/**
	 * i25 has only its Info string in this class, with no int value beside it.
	 */
	public final StringValue _i25Info = new StringValue( this, false, EDITABLE, I25INFO );

	/**
	 * Integer field i26
	 */
	public static final String I26 = "i26";

	/**
	 * The int fields are built with EVALUATED and the Info strings with EDITABLE. The int getters
	 * check isEvaluated() first, so an expression on an int field wins over any explicit or
	 * derived value.
	 */
	public final IntValue _i26 = new IntValue( this, false, EVALUATED, I26 );

	/**
	 * String field i26Info
	 */
	public static final String I26INFO = "i26Info";

	public final StringValue _i26Info = new StringValue( this, false, EDITABLE, I26INFO );

	/**
	 * Integer field i27
	 */
	public static final String I27 = "i27";

	public final IntValue _i27 = new IntValue( this, false, EVALUATED, I27 );

	/**
	 * String field i27Info
	 */
	public static final String I27INFO = "i27Info";

	public final StringValue _i27Info = new StringValue( this, false, EDITABLE, I27INFO );

	/**
	 * Integer field i28
	 */
	public static final String I28 = "i28";

	public final IntValue _i28 = new IntValue( this, false, EVALUATED, I28 );

	/**
	 * String field i28Info
	 */
	public static final String I28INFO = "i28Info";

	public final StringValue _i28Info = new StringValue( this, false, EDITABLE, I28INFO );

	/**
	 * Integer field i29
	 */
	public static final String I29 = "i29";

	public final IntValue _i29 = new IntValue( this, false, EVALUATED, I29 );

	/**
	 * String field i29Info
	 */
	public static final String I29INFO = "i29Info";

	public final StringValue _i29Info = new StringValue( this, false, EDITABLE, I29INFO );

	/**
	 * Integer field i30
	 */
	public static final String I30 = "i30";

	public final IntValue _i30 = new IntValue( this, false, EVALUATED, I30 );

	/**
	 * String field i30Info
	 */
	public static final String I30INFO = "i30Info";

	public final StringValue _i30Info = new StringValue( this, false, EDITABLE, I30INFO );

	/**
	 * Integer field i31
	 */
	public static final String I31 = "i31";

	public final IntValue _i31 = new IntValue( this, false, EVALUATED, I31 );

	/**
	 * String field i31Info
	 */
	public static final String I31INFO = "i31Info";

	public final StringValue _i31Info = new StringValue( this, false, EDITABLE, I31INFO );

	/**
	 * Integer field i32
	 */
	public static final String I32 = "i32";

	public final IntValue _i32 = new IntValue( this, false, EVALUATED, I32 );

	/**
	 * String field i32Info
	 */
	public static final String I32INFO = "i32Info";

	public final StringValue _i32Info = new StringValue( this, false, EDITABLE, I32INFO );

	/**
	 * Integer field i33
	 */
	public static final String I33 = "i33";

	public final IntValue _i33 = new IntValue( this, false, EVALUATED, I33 );

	/**
	 * String field i33Info
	 */
	public static final String I33INFO = "i33Info";

	public final StringValue _i33Info = new StringValue( this, false, EDITABLE, I33INFO );

	/**
	 * Integer field i34
	 */
	public static final String I34 = "i34";

	public final IntValue _i34 = new IntValue( this, false, EVALUATED, I34 );

	/**
	 * String field i34Info
	 */
	public static final String I34INFO = "i34Info";

	public final StringValue _i34Info = new StringValue( this, false, EDITABLE, I34INFO );

	/**
	 * Integer field i35
	 */
	public static final String I35 = "i35";

	public final IntValue _i35 = new IntValue( this, false, EVALUATED, I35 );

	/**
	 * String field i35Info
	 */
	public static final String I35INFO = "i35Info";

	public final StringValue _i35Info = new StringValue( this, false, EDITABLE, I35INFO );

	/**
	 * Integer field i36
	 */
	public static final String I36 = "i36";

	public final IntValue _i36 = new IntValue( this, false, EVALUATED, I36 );

	/**
	 * String field i36Info
	 */
	public static final String I36INFO = "i36Info";

	public final StringValue _i36Info = new StringValue( this, false, EDITABLE, I36INFO );

	/**
	 * Integer field i37
	 */
	public static final String I37 = "i37";

	public final IntValue _i37 = new IntValue( this, false, EVALUATED, I37 );

	/**
	 * String field i37Info
	 */
	public static final String I37INFO = "i37Info";

	public final StringValue _i37Info = new StringValue( this, false, EDITABLE, I37INFO );

	/**
	 * Integer field i38
	 */
	public static final String I38 = "i38";

	public final IntValue _i38 = new IntValue( this, false, EVALUATED, I38 );

	/**
	 * String field i38Info
	 */
	public static final String I38INFO = "i38Info";

	public final StringValue _i38Info = new StringValue( this, false, EDITABLE, I38INFO );

	/**
	 * Integer field i39
	 */
	public static final String I39 = "i39";

	public final IntValue _i39 = new IntValue( this, false, EVALUATED, I39 );

	/**
	 * String field i39Info
	 */
	public static final String I39INFO = "i39Info";

	public final StringValue _i39Info = new StringValue( this, false, EDITABLE, I39INFO );

	/**
	 * Integer field i40
	 */
	public static final String I40 = "i40";

	public final IntValue _i40 = new IntValue( this, false, EVALUATED, I40 );

	/**
	 * String field i40Info
	 */
	public static final String I40INFO = "i40Info";

	public final StringValue _i40Info = new StringValue( this, false, EDITABLE, I40INFO );

	/**
	 * Integer field i41
	 */
	public static final String I41 = "i41";

	public final IntValue _i41 = new IntValue( this, false, EVALUATED, I41 );

	/**
	 * String field i41Info
	 */
	public static final String I41INFO = "i41Info";

	public final StringValue _i41Info = new StringValue( this, false, EDITABLE, I41INFO );

	/**
	 * Integer field i42
	 */
	public static final String I42 = "i42";

	public final IntValue _i42 = new IntValue( this, false, EVALUATED, I42 );

	/**
	 * String field i42Info
	 */
	public static final String I42INFO = "i42Info";

	public final StringValue _i42Info = new StringValue( this, false, EDITABLE, I42INFO );

	/**
	 * Integer field i43
	 */
	public static final String I43 = "i43";

	public final IntValue _i43 = new IntValue( this, false, EVALUATED, I43 );

	/**
	 * String field i43Info
	 */
	public static final String I43INFO = "i43Info";

	public final StringValue _i43Info = new StringValue( this, false, EDITABLE, I43INFO );

	/**
	 * Integer field i44
	 */
	public static final String I44 = "i44";

	public final IntValue _i44 = new IntValue( this, false, EVALUATED, I44 );

	/**
	 * String field i44Info
	 */
	public static final String I44INFO = "i44Info";

	public final StringValue _i44Info = new StringValue( this, false, EDITABLE, I44INFO );

	/**
	 * Integer field i45
	 */
	public static final String I45 = "i45";

	public final IntValue _i45 = new IntValue( this, false, EVALUATED, I45 );

	/**
	 * String field i45Info
	 */
	public static final String I45INFO = "i45Info";

	public final StringValue _i45Info = new StringValue( this, false, EDITABLE, I45INFO );

	/**
	 * Integer field i46
	 */
	public static final String I46 = "i46";

	public final IntValue _i46 = new IntValue( this, false, EVALUATED, I46 );

	/**
	 * String field i46Info
	 */
	public static final String I46INFO = "i46Info";

	public final StringValue _i46Info = new StringValue( this, false, EDITABLE, I46INFO );

	/**
	 * Integer field i47
	 */
	public static final String I47 = "i47";

	public final IntValue _i47 = new IntValue( this, false, EVALUATED, I47 );

	/**
	 * String field i47Info
	 */
	public static final String I47INFO = "i47Info";

	public final StringValue _i47Info = new StringValue( this, false, EDITABLE, I47INFO );

	/**
	 * Integer field i48
	 */
	public static final String I48 = "i48";

	public final IntValue _i48 = new IntValue( this, false, EVALUATED, I48 );

	/**
	 * String field i48Info
	 */
	public static final String I48INFO = "i48Info";

	public final StringValue _i48Info = new StringValue( this, false, EDITABLE, I48INFO );

	/**
	 * Integer field i49
	 */
	public static final String I49 = "i49";

	/**
	 * Declared EVALUATED, matching the getter's first branch. The last argument matches the
	 * property name used by the accessors.
	 */
	public final IntValue _i49 = new IntValue( this, false, EVALUATED, I49 );

	/**
	 * String field i49Info
	 */
	public static final String I49INFO = "i49Info";

	/**
	 * Declared EDITABLE, which fits an Info getter that has no evaluation branch and derives only
	 * on a pending update.
	 */
	public final StringValue _i49Info = new StringValue( this, false, EDITABLE, I49INFO );

	/**
	 * Integer field i50
	 */
	public static final String I50 = "i50";

	/**
	 * This is the last integer entry. The integer block runs from i22 through i50 with no gaps,
	 * which is 29 entries (50 - 22 + 1). Each has an info field, so this block holds 58 value
	 * fields.
	 */
	public final IntValue _i50 = new IntValue( this, false, EVALUATED, I50 );

	/**
	 * String field i50Info
	 */
	public static final String I50INFO = "i50Info";

	public final StringValue _i50Info = new StringValue( this, false, EDITABLE, I50INFO );

	/**
	 * String field s1
	 */
	public static final String S1 = "s1";

	/**
	 * From here the keys start with "s" and the value is a StringValue rather than an IntValue.
	 * Protection stays EVALUATED, the same as for the integer entries, so only the value type
	 * differs.
	 */
	public final StringValue _s1 = new StringValue( this, false, EVALUATED, S1 );

	/**
	 * String field s1Info
	 */
	public static final String S1INFO = "s1Info";

	/**
	 * The string entries use the same EDITABLE info pattern as the integer entries; the info text
	 * is a StringValue whatever type its partner has.
	 */
	public final StringValue _s1Info = new StringValue( this, false, EDITABLE, S1INFO );

	/**
	 * String field s2
	 */
	public static final String S2 = "s2";

	public final StringValue _s2 = new StringValue( this, false, EVALUATED, S2 );

	/**
	 * String field s2Info
	 */
	public static final String S2INFO = "s2Info";

	public final StringValue _s2Info = new StringValue( this, false, EDITABLE, S2INFO );

	/**
	 * String field s3
	 */
	public static final String S3 = "s3";

	public final StringValue _s3 = new StringValue( this, false, EVALUATED, S3 );

	/**
	 * String field s3Info
	 */
	public static final String S3INFO = "s3Info";

	public final StringValue _s3Info = new StringValue( this, false, EDITABLE, S3INFO );

	/**
	 * String field s4
	 */
	public static final String S4 = "s4";

	public final StringValue _s4 = new StringValue( this, false, EVALUATED, S4 );

	/**
	 * String field s4Info
	 */
	public static final String S4INFO = "s4Info";

	public final StringValue _s4Info = new StringValue( this, false, EDITABLE, S4INFO );

	/**
	 * String field s5
	 */
	public static final String S5 = "s5";

	public final StringValue _s5 = new StringValue( this, false, EVALUATED, S5 );

	/**
	 * String field s5Info
	 */
	public static final String S5INFO = "s5Info";

	public final StringValue _s5Info = new StringValue( this, false, EDITABLE, S5INFO );

	/**
	 * String field s6
	 */
	public static final String S6 = "s6";

	public final StringValue _s6 = new StringValue( this, false, EVALUATED, S6 );

	/**
	 * String field s6Info
	 */
	public static final String S6INFO = "s6Info";

	public final StringValue _s6Info = new StringValue( this, false, EDITABLE, S6INFO );

	/**
	 * String field s7
	 */
	public static final String S7 = "s7";

	public final StringValue _s7 = new StringValue( this, false, EVALUATED, S7 );

	/**
	 * String field s7Info
	 */
	public static final String S7INFO = "s7Info";

	public final StringValue _s7Info = new StringValue( this, false, EDITABLE, S7INFO );

	/**
	 * String field s8
	 */
	public static final String S8 = "s8";

	public final StringValue _s8 = new StringValue( this, false, EVALUATED, S8 );

	/**
	 * String field s8Info
	 */
	public static final String S8INFO = "s8Info";

	public final StringValue _s8Info = new StringValue( this, false, EDITABLE, S8INFO );

	/**
	 * String field s9
	 */
	public static final String S9 = "s9";

	public final StringValue _s9 = new StringValue( this, false, EVALUATED, S9 );

	/**
	 * String field s9Info
	 */
	public static final String S9INFO = "s9Info";

	public final StringValue _s9Info = new StringValue( this, false, EDITABLE, S9INFO );

	/**
	 * String field s10
	 */
	public static final String S10 = "s10";

	public final StringValue _s10 = new StringValue( this, false, EVALUATED, S10 );

	/**
	 * String field s10Info
	 */
	public static final String S10INFO = "s10Info";

	public final StringValue _s10Info = new StringValue( this, false, EDITABLE, S10INFO );

	/**
	 * String field s11
	 */
	public static final String S11 = "s11";

	public final StringValue _s11 = new StringValue( this, false, EVALUATED, S11 );

	/**
	 * String field s11Info
	 */
	public static final String S11INFO = "s11Info";

	public final StringValue _s11Info = new StringValue( this, false, EDITABLE, S11INFO );

	/**
	 * String field s12
	 */
	public static final String S12 = "s12";

	public final StringValue _s12 = new StringValue( this, false, EVALUATED, S12 );

	/**
	 * String field s12Info
	 */
	public static final String S12INFO = "s12Info";

	public final StringValue _s12Info = new StringValue( this, false, EDITABLE, S12INFO );

	/**
	 * String field s13
	 */
	public static final String S13 = "s13";

	public final StringValue _s13 = new StringValue( this, false, EVALUATED, S13 );

	/**
	 * String field s13Info
	 */
	public static final String S13INFO = "s13Info";

	public final StringValue _s13Info = new StringValue( this, false, EDITABLE, S13INFO );

	/**
	 * String field s14
	 */
	public static final String S14 = "s14";

	public final StringValue _s14 = new StringValue( this, false, EVALUATED, S14 );

	/**
	 * String field s14Info
	 */
	public static final String S14INFO = "s14Info";

	public final StringValue _s14Info = new StringValue( this, false, EDITABLE, S14INFO );

	/**
	 * String field s15
	 */
	public static final String S15 = "s15";

	public final StringValue _s15 = new StringValue( this, false, EVALUATED, S15 );

	/**
	 * String field s15Info
	 */
	public static final String S15INFO = "s15Info";

	public final StringValue _s15Info = new StringValue( this, false, EDITABLE, S15INFO );

	/**
	 * String field s16
	 */
	public static final String S16 = "s16";

	public final StringValue _s16 = new StringValue( this, false, EVALUATED, S16 );

	/**
	 * String field s16Info
	 */
	public static final String S16INFO = "s16Info";

	public final StringValue _s16Info = new StringValue( this, false, EDITABLE, S16INFO );

	/**
	 * String field s17
	 */
	public static final String S17 = "s17";

	public final StringValue _s17 = new StringValue( this, false, EVALUATED, S17 );

	/**
	 * String field s17Info
	 */
	public static final String S17INFO = "s17Info";

	public final StringValue _s17Info = new StringValue( this, false, EDITABLE, S17INFO );

	/**
	 * String field s18
	 */
	public static final String S18 = "s18";

	public final StringValue _s18 = new StringValue( this, false, EVALUATED, S18 );

	/**
	 * String field s18Info
	 */
	public static final String S18INFO = "s18Info";

	public final StringValue _s18Info = new StringValue( this, false, EDITABLE, S18INFO );

	/**
	 * String field s19
	 */
	public static final String S19 = "s19";

	public final StringValue _s19 = new StringValue( this, false, EVALUATED, S19 );

	/**
	 * String field s19Info
	 */
	public static final String S19INFO = "s19Info";

	public final StringValue _s19Info = new StringValue( this, false, EDITABLE, S19INFO );

	/**
	 * String field s20
	 */
	public static final String S20 = "s20";

	public final StringValue _s20 = new StringValue( this, false, EVALUATED, S20 );

	/**
	 * String field s20Info
	 */
	public static final String S20INFO = "s20Info";

	public final StringValue _s20Info = new StringValue( this, false, EDITABLE, S20INFO );

	/**
	 * String field s21
	 */
	public static final String S21 = "s21";

	public final StringValue _s21 = new StringValue( this, false, EVALUATED, S21 );

	/**
	 * String field s21Info
	 */
	public static final String S21INFO = "s21Info";

	public final StringValue _s21Info = new StringValue( this, false, EDITABLE, S21INFO );

	/**
	 * String field s22
	 */
	public static final String S22 = "s22";

	public final StringValue _s22 = new StringValue( this, false, EVALUATED, S22 );

	/**
	 * String field s22Info
	 */
	public static final String S22INFO = "s22Info";
	/**
	 * Info on string 22.
	 */
	public final StringValue _s22Info = new StringValue( this, false, EDITABLE, S22INFO );

	/**
	 * String field s23
	 */
	public static final String S23 = "s23";

	/**
	 * String 23 evaluated from product.
	 */
	public final StringValue _s23 = new StringValue( this, false, EVALUATED, S23 );

	/**
	 * String field s23Info
	 */
	public static final String S23INFO = "s23Info";

	/**
	 * Info on string 23.
	 */
	public final StringValue _s23Info = new StringValue( this, false, EDITABLE, S23INFO );

	/**
	 * String field s24
	 */
	public static final String S24 = "s24";

	/**
	 * String 24 evaluated from product.
	 */
	public final StringValue _s24 = new StringValue( this, false, EVALUATED, S24 );

	/**
	 * String field s24Info
	 */
	public static final String S24INFO = "s24Info";

	/**
	 * Info on string 24.
	 */
	public final StringValue _s24Info = new StringValue( this, false, EDITABLE, S24INFO );

	/**
	 * String field s25
	 */
	public static final String S25 = "s25";

	/**
	 * String 25 evaluated from product.
	 */
	public final StringValue _s25 = new StringValue( this, false, EVALUATED, S25 );

	/**
	 * String field s25Info
	 */
	public static final String S25INFO = "s25Info";

	/**
	 * Info on string 25.
	 */
	public final StringValue _s25Info = new StringValue( this, false, EDITABLE, S25INFO );

	/**
	 * String field s26
	 */
	public static final String S26 = "s26";

	/**
	 * String 26 evaluated from product.
	 */
	public final StringValue _s26 = new StringValue( this, false, EVALUATED, S26 );

	/**
	 * String field s26Info
	 */
	public static final String S26INFO = "s26Info";

	/**
	 * Info on string 26.
	 */
	public final StringValue _s26Info = new StringValue( this, false, EDITABLE, S26INFO );

	/**
	 * String field s27
	 */
	public static final String S27 = "s27";

	/**
	 * String 27 evaluated from product.
	 */
	public final StringValue _s27 = new StringValue( this, false, EVALUATED, S27 );

	/**
	 * String field s27Info
	 */
	public static final String S27INFO = "s27Info";

	/**
	 * Info on string 27.
	 */
	public final StringValue _s27Info = new StringValue( this, false, EDITABLE, S27INFO );

	/**
	 * String field s28
	 */
	public static final String S28 = "s28";

	/**
	 * String 28 evaluated from product.
	 */
	public final StringValue _s28 = new StringValue( this, false, EVALUATED, S28 );

	/**
	 * String field s28Info
	 */
	public static final String S28INFO = "s28Info";

	/**
	 * Info on string 28.
	 */
	public final StringValue _s28Info = new StringValue( this, false, EDITABLE, S28INFO );

	/**
	 * String field s29
	 */
	public static final String S29 = "s29";

	/**
	 * String 29 evaluated from product.
	 */
	public final StringValue _s29 = new StringValue( this, false, EVALUATED, S29 );

	/**
	 * String field s29Info
	 */
	public static final String S29INFO = "s29Info";

	/**
	 * Info on string 29.
	 */
	public final StringValue _s29Info = new StringValue( this, false, EDITABLE, S29INFO );

	/**
	 * String field s30
	 */
	public static final String S30 = "s30";

	/**
	 * String 30 evaluated from product.
	 */
	public final StringValue _s30 = new StringValue( this, false, EVALUATED, S30 );

	/**
	 * String field s30Info
	 */
	public static final String S30INFO = "s30Info";

	/**
	 * Info on string 30.
	 */
	public final StringValue _s30Info = new StringValue( this, false, EDITABLE, S30INFO );

	/**
	 * String field s31
	 */
	public static final String S31 = "s31";

	/**
	 * String 31 evaluated from product.
	 */
	public final StringValue _s31 = new StringValue( this, false, EVALUATED, S31 );

	/**
	 * String field s31Info
	 */
	public static final String S31INFO = "s31Info";

	/**
	 * Info on string 31.
	 */
	public final StringValue _s31Info = new StringValue( this, false, EDITABLE, S31INFO );

	/**
	 * String field s32
	 */
	public static final String S32 = "s32";

	/**
	 * String 32 evaluated from product.
	 */
	public final StringValue _s32 = new StringValue( this, false, EVALUATED, S32 );

	/**
	 * String field s32Info
	 */
	public static final String S32INFO = "s32Info";

	/**
	 * Info on string 32.
	 */
	public final StringValue _s32Info = new StringValue( this, false, EDITABLE, S32INFO );

	/**
	 * String field s33
	 */
	public static final String S33 = "s33";

	/**
	 * String 33 evaluated from product.
	 */
	public final StringValue _s33 = new StringValue( this, false, EVALUATED, S33 );

	/**
	 * String field s33Info
	 */
	public static final String S33INFO = "s33Info";

	/**
	 * Info on string 33.
	 */
	public final StringValue _s33Info = new StringValue( this, false, EDITABLE, S33INFO );

	/**
	 * String field s34
	 */
	public static final String S34 = "s34";

	/**
	 * String 34 evaluated from product.
	 */
	public final StringValue _s34 = new StringValue( this, false, EVALUATED, S34 );

	/**
	 * String field s34Info
	 */
	public static final String S34INFO = "s34Info";

	/**
	 * Info on string 34.
	 */
	public final StringValue _s34Info = new StringValue( this, false, EDITABLE, S34INFO );

	/**
	 * String field s35
	 */
	public static final String S35 = "s35";

	/**
	 * String 35 evaluated from product.
	 */
	public final StringValue _s35 = new StringValue( this, false, EVALUATED, S35 );

	/**
	 * String field s35Info
	 */
	public static final String S35INFO = "s35Info";

	/**
	 * Info on string 35.
	 */
	public final StringValue _s35Info = new StringValue( this, false, EDITABLE, S35INFO );

	/**
	 * String field s36
	 */
	public static final String S36 = "s36";

	/**
	 * String 36 evaluated from product.
	 */
	public final StringValue _s36 = new StringValue( this, false, EVALUATED, S36 );

	/**
	 * String field s36Info
	 */
	public static final String S36INFO = "s36Info";

	/**
	 * Info on string 36.
	 */
	public final StringValue _s36Info = new StringValue( this, false, EDITABLE, S36INFO );

	/**
	 * String field s37
	 */
	public static final String S37 = "s37";

	/**
	 * String 37 evaluated from product.
	 */
	public final StringValue _s37 = new StringValue( this, false, EVALUATED, S37 );

	/**
	 * String field s37Info
	 */
	public static final String S37INFO = "s37Info";

	/**
	 * Info on string 37.
	 */
	public final StringValue _s37Info = new StringValue( this, false, EDITABLE, S37INFO );

	/**
	 * String field s38
	 */
	public static final String S38 = "s38";

	/**
	 * String 38 evaluated from product.
	 */
	public final StringValue _s38 = new StringValue( this, false, EVALUATED, S38 );

	/**
	 * String field s38Info
	 */
	public static final String S38INFO = "s38Info";

	/**
	 * Info on string 38.
	 */
	public final StringValue _s38Info = new StringValue( this, false, EDITABLE, S38INFO );

	/**
	 * String field s39
	 */
	public static final String S39 = "s39";

	/**
	 * String 39 evaluated from product.
	 */
	public final StringValue _s39 = new StringValue( this, false, EVALUATED, S39 );

	/**
	 * String field s39Info
	 */
	public static final String S39INFO = "s39Info";

	/**
	 * Info on string 39.
	 */
	public final StringValue _s39Info = new StringValue( this, false, EDITABLE, S39INFO );

	/**
	 * String field s40
	 */
	public static final String S40 = "s40";

	/**
	 * String 40 evaluated from product.
	 */
	public final StringValue _s40 = new StringValue( this, false, EVALUATED, S40 );

	/**
	 * String field s40Info
	 */
	public static final String S40INFO = "s40Info";

	/**
	 * Info on string 40.
	 */
	public final StringValue _s40Info = new StringValue( this, false, EDITABLE, S40INFO );

	/**
	 * String field s41
	 */
	public static final String S41 = "s41";

	/**
	 * String 41 evaluated from product.
	 */
	public final StringValue _s41 = new StringValue( this, false, EVALUATED, S41 );

	/**
	 * String field s41Info
	 */
	public static final String S41INFO = "s41Info";

	/**
	 * Info on string 41.
	 */
	public final StringValue _s41Info = new StringValue( this, false, EDITABLE, S41INFO );

	/**
	 * String field s42
	 */
	public static final String S42 = "s42";

	/**
	 * String 42 evaluated from product.
	 */
	public final StringValue _s42 = new StringValue( this, false, EVALUATED, S42 );

	/**
	 * String field s42Info
	 */
	public static final String S42INFO = "s42Info";

	/**
	 * Info on string 42.
	 */
	public final StringValue _s42Info = new StringValue( this, false, EDITABLE, S42INFO );

	/**
	 * String field s43
	 */
	public static final String S43 = "s43";

	/**
	 * String 43 evaluated from product.
	 */
	public final StringValue _s43 = new StringValue( this, false, EVALUATED, S43 );

	/**
	 * String field s43Info
	 */
	public static final String S43INFO = "s43Info";

	/**
	 * Info on string 43.
	 */
	public final StringValue _s43Info = new StringValue( this, false, EDITABLE, S43INFO );

	/**
	 * String field s44
	 */
	public static final String S44 = "s44";

	/**
	 * This is the last string value. The string block runs from s1 through s44 with no gaps, which
	 * is 44 entries. With their info fields that makes 88 value fields, and 146 in the class
	 * overall (58 + 88).
	 */
	public final StringValue _s44 = new StringValue( this, false, EVALUATED, S44 );

	/**
	 * String field s44Info
	 */
	public static final String S44INFO = "s44Info";

	/**
	 * Every value field in this class passes the same false second argument, so no entry differs
	 * from another in that setting. All value fields are public final, so their references are
	 * fixed once the object is built and cannot be reassigned. What can change through them is up
	 * to IntValue and StringValue.
	 */
	public final StringValue _s44Info = new StringValue( this, false, EDITABLE, S44INFO );

	/**
	 * String field s45
	 */
	public static final String S45 = "s45";

	public final StringValue _s45 = new StringValue(this,false,FieldValue.Protection.EVALUATED,"s45");

	/**
	 * The name constant and the field share one string, so lookups by name match the name the field
	 * was created with.
	 */
	static public final String S45INFO = "s45Info";
	public final StringValue _s45Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S45INFO);

	static public final String S46 = "s46";
	/**
	 * The plain fields are EVALUATED and read through a getter that takes a product context; each
	 * has an EDITABLE info companion whose getter takes none. Adding a field means adding its
	 * getter, derive and setter methods and a case in getFieldValue.
	 */
	public final StringValue _s46 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S46);

	static public final String S46INFO = "s46Info";
	public final StringValue _s46Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S46INFO);

	static public final String S47 = "s47";
	public final StringValue _s47 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S47);

	static public final String S47INFO = "s47Info";
	public final StringValue _s47Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S47INFO);

	static public final String S48 = "s48";
	public final StringValue _s48 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S48);

	static public final String S48INFO = "s48Info";
	public final StringValue _s48Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S48INFO);

	static public final String S49 = "s49";
	public final StringValue _s49 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S49);

	static public final String S49INFO = "s49Info";
	public final StringValue _s49Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S49INFO);

	static public final String S50 = "s50";
	public final StringValue _s50 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S50);

	static public final String S50INFO = "s50Info";
	public final StringValue _s50Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S50INFO);

	static public final String PARTS = "parts";
	/**
	 * The aggregation's element template is a reference with a null name. Both the aggregation and
	 * its elements are AUTOMATIC.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>(this,false,FieldValue.Protection.AUTOMATIC,PARTS,new ReferenceValue<PartDefinition>(this,false,FieldValue.Protection.AUTOMATIC,null));

	static public final String OPTIONS = "options";
	public final RomAggregation<Option> _options = new RomAggregation<Option>(this,false,FieldValue.Protection.AUTOMATIC,OPTIONS,new ReferenceValue<Option>(this,false,FieldValue.Protection.AUTOMATIC,null));

	static public final String DEFAULT_OPTIONS = "defaultOptions";
	/**
	 * This single reference is DERIVED, unlike the AUTOMATIC aggregations around it. It holds one
	 * OptionSupport, not a list.
	 */
	public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<OptionSupport>(this,false,FieldValue.Protection.DERIVED,DEFAULT_OPTIONS);

	static public final String PRICE_COMPONENTS = "priceComponents";
	public final RomAggregation<InteriorPriceComponent> _priceComponents = new RomAggregation<InteriorPriceComponent>(this,false,FieldValue.Protection.AUTOMATIC,PRICE_COMPONENTS,new ReferenceValue<InteriorPriceComponent>(this,false,FieldValue.Protection.AUTOMATIC,null));

	static public final String VISUAL_ENVIRONMENT = "visualEnvironment";

	/**
	 * Visual environment follows the same evaluate, derive, stored order as the numbered string
	 * fields.
	 */
	public final StringValue _visualEnvironment = new StringValue(this,false,FieldValue.Protection.EVALUATED,VISUAL_ENVIRONMENT);

	static public final String VALIDATION_RULES = "validationRules";
	public final RomAggregation<ValidationRule> _validationRules = new RomAggregation<ValidationRule>(this,false,FieldValue.Protection.AUTOMATIC,VALIDATION_RULES,new ReferenceValue<ValidationRule>(this,false,FieldValue.Protection.AUTOMATIC,null));

	/**
	 * Construct new {@link CustomProductSystem}.
	 *
	 * @param rom ROM for this object.
	 */
	public CustomProductSystem(RomModel<?> rom)
	{
		// The superclass is constructed with the ROM before any field is registered, because addField
		// is an instance call on the new object.
		super(rom);

		// Each field is registered once, in this sequence: numeric dx, dy and dz, then each f, i and s
		// value followed by its Info text, then the references and aggregations. A field that is
		// declared but not added here is not registered with the object.
		addField(_dx);
		addField(_dy);
		addField(_dz);
		addField(_f1);
		addField(_f1Info);
		addField(_f2);
		addField(_f2Info);
		addField(_f3);
		addField(_f3Info);
		addField(_f4);
		addField(_f4Info);
		addField(_f5);
		addField(_f5Info);
		addField(_f6);
		addField(_f6Info);
		addField(_f7);
		addField(_f7Info);
		addField(_f8);
		addField(_f8Info);
		addField(_f9);
		addField(_f9Info);
		addField(_f10);
		addField(_f10Info);
		addField(_f11);
		addField(_f11Info);
		addField(_f12);
		addField(_f12Info);
		addField(_f13);
		addField(_f13Info);
		addField(_f14);
		addField(_f14Info);
		addField(_f15);
		addField(_f15Info);
		addField(_f16);
		addField(_f16Info);
		addField(_f17);
		addField(_f17Info);
		addField(_f18);
		addField(_f18Info);
		addField(_f19);
		addField(_f19Info);
		addField(_f20);
		addField(_f20Info);
		addField(_f21);
		addField(_f21Info);
		addField(_f22);
		addField(_f22Info);
		addField(_f23);
		addField(_f23Info);
		addField(_f24);
		addField(_f24Info);
		addField(_f25);
		addField(_f25Info);
		addField(_f26);
		addField(_f26Info);
		addField(_f27);
		addField(_f27Info);
		addField(_f28);
		addField(_f28Info);
		addField(_f29);
		addField(_f29Info);
		addField(_f30);
		addField(_f30Info);
		addField(_f31);
		addField(_f31Info);
		addField(_f32);
		addField(_f32Info);
		addField(_f33);
		addField(_f33Info);
		addField(_f34);
		addField(_f34Info);
		addField(_f35);
		addField(_f35Info);
		addField(_f36);
		addField(_f36Info);
		addField(_f37);
		addField(_f37Info);
		addField(_f38);
		addField(_f38Info);
		addField(_f39);
		addField(_f39Info);
		addField(_f40);
		addField(_f40Info);
		addField(_f41);
		addField(_f41Info);
		addField(_f42);
		addField(_f42Info);
		addField(_f43);
		addField(_f43Info);
		addField(_f44);
		addField(_f44Info);
		addField(_f45);
		addField(_f45Info);
		addField(_f46);
		addField(_f46Info);
		addField(_f47);
		addField(_f47Info);
		addField(_f48);
		addField(_f48Info);
		addField(_f49);
		addField(_f49Info);
		addField(_f50);
		addField(_f50Info);
		addField(_i1);
		addField(_i1Info);
		addField(_i2);
		addField(_i2Info);
		addField(_i3);
		addField(_i3Info);
		addField(_i4);
		addField(_i4Info);
		addField(_i5);
		addField(_i5Info);
		addField(_i6);
		addField(_i6Info);
		addField(_i7);
		addField(_i7Info);
		addField(_i8);
		addField(_i8Info);
		addField(_i9);
		addField(_i9Info);
		addField(_i10);
		addField(_i10Info);
		addField(_i11);
		addField(_i11Info);
		addField(_i12);
		addField(_i12Info);
		addField(_i13);
		addField(_i13Info);
		addField(_i14);
		addField(_i14Info);
		addField(_i15);
		addField(_i15Info);
		addField(_i16);
		addField(_i16Info);
		addField(_i17);
		addField(_i17Info);
		addField(_i18);
		addField(_i18Info);
		addField(_i19);
		addField(_i19Info);
		addField(_i20);
		addField(_i20Info);
		addField(_i21);
		addField(_i21Info);
		addField(_i22);
		addField(_i22Info);
		addField(_i23);
		addField(_i23Info);
		addField(_i24);
		addField(_i24Info);
		addField(_i25);
		addField(_i25Info);
		addField(_i26);
		addField(_i26Info);
		addField(_i27);
		addField(_i27Info);
		addField(_i28);
		addField(_i28Info);
		addField(_i29);
		addField(_i29Info);
		addField(_i30);
		addField(_i30Info);
		addField(_i31);
		addField(_i31Info);
		addField(_i32);
		addField(_i32Info);
		addField(_i33);
		addField(_i33Info);
		addField(_i34);
		addField(_i34Info);
		addField(_i35);
		addField(_i35Info);
		addField(_i36);
		addField(_i36Info);
		addField(_i37);
		addField(_i37Info);
		addField(_i38);
		addField(_i38Info);
		addField(_i39);
		addField(_i39Info);
		addField(_i40);
		addField(_i40Info);
		addField(_i41);
		addField(_i41Info);
		addField(_i42);
		addField(_i42Info);
		addField(_i43);
		addField(_i43Info);
		addField(_i44);
		addField(_i44Info);
		addField(_i45);
		addField(_i45Info);
		addField(_i46);
		addField(_i46Info);
		addField(_i47);
		addField(_i47Info);
		addField(_i48);
		addField(_i48Info);
		addField(_i49);
		addField(_i49Info);
		addField(_i50);
		addField(_i50Info);
		addField(_s1);
		addField(_s1Info);
		addField(_s2);
		addField(_s2Info);
		addField(_s3);
		addField(_s3Info);
		addField(_s4);
		addField(_s4Info);
		addField(_s5);
		addField(_s5Info);
		addField(_s6);
		addField(_s6Info);
		addField(_s7);
		addField(_s7Info);
		addField(_s8);
		addField(_s8Info);
		addField(_s9);
		addField(_s9Info);
		addField(_s10);
		addField(_s10Info);
		addField(_s11);
		addField(_s11Info);
		addField(_s12);
		addField(_s12Info);
		addField(_s13);
		addField(_s13Info);
		addField(_s14);
		addField(_s14Info);
		addField(_s15);
		addField(_s15Info);
		addField(_s16);
		addField(_s16Info);
		addField(_s17);
		addField(_s17Info);
		addField(_s18);
		addField(_s18Info);
		addField(_s19);
		addField(_s19Info);
		addField(_s20);
		addField(_s20Info);
		addField(_s21);
		addField(_s21Info);
		addField(_s22);
		addField(_s22Info);
		addField(_s23);
		addField(_s23Info);
		addField(_s24);
		addField(_s24Info);
		addField(_s25);
		addField(_s25Info);
		addField(_s26);
		addField(_s26Info);
		addField(_s27);
		addField(_s27Info);
		addField(_s28);
		addField(_s28Info);
		addField(_s29);
		addField(_s29Info);
		addField(_s30);
		addField(_s30Info);
		addField(_s31);
		addField(_s31Info);
		addField(_s32);
		addField(_s32Info);
		addField(_s33);
		addField(_s33Info);
		addField(_s34);
		addField(_s34Info);
		addField(_s35);
		addField(_s35Info);
		addField(_s36);
		addField(_s36Info);
		addField(_s37);
		addField(_s37Info);
		addField(_s38);
		addField(_s38Info);
		addField(_s39);
		addField(_s39Info);
		addField(_s40);
		addField(_s40Info);
		addField(_s41);
		addField(_s41Info);
		addField(_s42);
		addField(_s42Info);
		addField(_s43);
		addField(_s43Info);
		addField(_s44);
		addField(_s44Info);
		addField(_s45);
		addField(_s45Info);
		addField(_s46);
		addField(_s46Info);
		addField(_s47);
		addField(_s47Info);
		addField(_s48);
		addField(_s48Info);
		addField(_s49);
		addField(_s49Info);
		addField(_s50);
		addField(_s50Info);
		addField(_parts);
		addField(_options);
		addField(_defaultOptions);
		addField(_priceComponents);
		addField(_visualEnvironment);
		addField(_validationRules);
	}

	/**
	 * Construct new {@link CustomProductSystem} (as part of the specified parent).
	 *
	 * @param rom ROM for this object.
	 * @param parent Optional parent object.
	 */
	public CustomProductSystem(RomModel<?> rom, @Nullable RomObject parent)
	{
		// When a parent is given, its ROM is used and the rom argument is ignored. The delegation must
		// come first, so every field is registered before init(parent) runs.
		this((parent != null) ? parent.getROM() : rom);

		// init runs only after the delegated constructor has added all fields, so it sees the complete
		// field set. A null parent is passed through unchanged.
		init(parent);
	}

	/**
	 * Get value of the field, evaluating or deriving it when needed.
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getDx(CustomProduct context)
	{
		// The checks run in a fixed order: an evaluated expression wins, then derivation, then the
		// stored value. Moving the derivation branch above this check would let a derived value shadow
		// the expression.
		if (_dx.isEvaluated())
			return _dx.evaluate(context).doubleValue();

		// A derived value never replaces an explicit one. A non-null context re-derives on every call,
		// even when the cached value is current; without a context, derivation runs only when the
		// field reports it needs an update.
		if (!_dx.isExplicit() && ((context != null) || _dx.needUpdate()))
		{
			final double derived = deriveDx(context);
			// The derived value is stored as well as returned, so a later call without a context, and
			// with no pending update, returns this cached number from the final branch.
			return _dx.setDerived(derived);
		}
		// This is reached for an explicit value, or when no context is given and no update is pending.
		// In either case the stored value is returned without deriving.
		return _dx.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveDx(CustomProduct context)
	{
		// This is the fallback used only when dx has no evaluated expression and no explicit value.
		// For example, getDx(context) with a non-null context then stores 0 as the derived value and
		// returns 0.
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param dx New value of the field.
	 */
	public void setDx(double dx)
	{
		// This stores dx directly on the field and does not go through deriveDx.
		_dx.set(dx);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getDy(CustomProduct context)
	{
		// This follows the same resolution order as getDx. An explicit dy is never replaced by a
		// derived value, and a non-null context forces re-derivation.
		if (_dy.isEvaluated())
			return _dy.evaluate(context).doubleValue();

		if (!_dy.isExplicit() && ((context != null) || _dy.needUpdate()))
		{
			final double derived = deriveDy(context);
			return _dy.setDerived(derived);
		}
		return _dy.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveDy(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param dy New value of the field.
	 */
	public void setDy(double dy)
	{
		_dy.set(dy);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getDz(CustomProduct context)
	{
		if (_dz.isEvaluated())
			return _dz.evaluate(context).doubleValue();

		if (!_dz.isExplicit() && ((context != null) || _dz.needUpdate()))
		{
			final double derived = deriveDz(context);
			return _dz.setDerived(derived);
		}
		return _dz.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveDz(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param dz New value of the field.
	 */
	public void setDz(double dz)
	{
		_dz.set(dz);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF1(CustomProduct context)
	{
		// This follows the same order as getDx. A non-null context re-derives f1 on each call unless
		// an expression or an explicit value is present.
		if (_f1.isEvaluated())
			return _f1.evaluate(context).doubleValue();

		if (!_f1.isExplicit() && ((context != null) || _f1.needUpdate()))
		{
			final double derived = deriveF1(context);
			return _f1.setDerived(derived);
		}
		return _f1.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF1(CustomProduct context)
	{
		// This returns 0, so a non-explicit f1 without an expression resolves to 0 whenever derivation
		// runs.
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f1 New value of the field.
	 */
	public void setF1(double f1)
	{
		// This stores f1 directly on the field and does not go through deriveF1.
		_f1.set(f1);
	}

	/**
	 *
	 * @return Value of the field.
	 */
	public String getF1Info()
	{
		// Unlike the numeric getters, this one takes no context and checks neither evaluation nor
		// explicitness. It derives only when the field needs an update, and otherwise returns the
		// stored text unchanged.
		if (!_f1Info.needUpdate())
			return _f1Info.get();

		// The derived text is stored through setDerived and returned from it, so the next call returns
		// the cached text until the field needs an update again.
		final String derived = deriveF1Info();
		return _f1Info.setDerived(derived);
	}

	/**
	 *
	 * @return Derived value of the field.
	 */
	public String deriveF1Info()
	{
		// The text derived here is what getF1Info stores and returns whenever the field needs an
		// update.
		return "";
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f1Info New value of the field.
	 */
	public void setF1Info(String f1Info)
	{
		// This stores f1Info directly on the field and does not go through deriveF1Info.
		_f1Info.set(f1Info);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF2(CustomProduct context)
	{
		if (_f2.isEvaluated())
			return _f2.evaluate(context).doubleValue();

		if (!_f2.isExplicit() && ((context != null) || _f2.needUpdate()))
		{
			final double derived = deriveF2(context);
			return _f2.setDerived(derived);
		}
		return _f2.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF2(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f2 New value of the field.
	 */
	public void setF2(double f2)
	{
		_f2.set(f2);
	}

	/**
	 *
	 * @return Value of the field.
	 */
	public String getF2Info()
	{
		// This is derived only when an update is pending. The stored f2Info text is otherwise returned
		// as is.
		if (!_f2Info.needUpdate())
			return _f2Info.get();

		final String derived = deriveF2Info();
		return _f2Info.setDerived(derived);
	}

	/**
	 *
	 * @return Derived value of the field.
	 */
	public String deriveF2Info()
	{
		return "";
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f2Info New value of the field.
	 */
	public void setF2Info(String f2Info)
	{
		_f2Info.set(f2Info);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF3(CustomProduct context)
	{
		if (_f3.isEvaluated())
			return _f3.evaluate(context).doubleValue();

		if (!_f3.isExplicit() && ((context != null) || _f3.needUpdate()))
		{
			final double derived = deriveF3(context);
			return _f3.setDerived(derived);
		}
		return _f3.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF3(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f3 New value of the field.
	 */
	public void setF3(double f3)
	{
		_f3.set(f3);
	}

	/**
	 *
	 * @return Value of the field.
	 */
	public String getF3Info()
	{
		if (!_f3Info.needUpdate())
			return _f3Info.get();

		final String derived = deriveF3Info();
		return _f3Info.setDerived(derived);
	}

	/**
	 *
	 * @return Derived value of the field.
	 */
	public String deriveF3Info()
	{
		return "";
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f3Info New value of the field.
	 */
	public void setF3Info(String f3Info)
	{
		_f3Info.set(f3Info);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF4(CustomProduct context)
	{
		if (_f4.isEvaluated())
			return _f4.evaluate(context).doubleValue();

		if (!_f4.isExplicit() && ((context != null) || _f4.needUpdate()))
		{
			final double derived = deriveF4(context);
			return _f4.setDerived(derived);
		}
		return _f4.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF4(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f4 New value of the field.
	 */
	public void setF4(double f4)
	{
		_f4.set(f4);
	}

	/**
	 *
	 * @return Value of the field.
	 */
	public String getF4Info()
	{
		if (!_f4Info.needUpdate())
			return _f4Info.get();

		final String derived = deriveF4Info();
		return _f4Info.setDerived(derived);
	}

	/**
	 *
	 * @return Derived value of the field.
	 */
	public String deriveF4Info()
	{
		return "";
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f4Info New value of the field.
	 */
	public void setF4Info(String f4Info)
	{
		_f4Info.set(f4Info);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF5(CustomProduct context)
	{
		if (_f5.isEvaluated())
			return _f5.evaluate(context).doubleValue();

		if (!_f5.isExplicit() && ((context != null) || _f5.needUpdate()))
		{
			final double derived = deriveF5(context);
			return _f5.setDerived(derived);
		}
		return _f5.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF5(CustomProduct context)
	{
		return 0;
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f5 New value of the field.
	 */
	public void setF5(double f5)
	{
		_f5.set(f5);
	}

	/**
	 *
	 * @return Value of the field.
	 */
	public String getF5Info()
	{
		if (!_f5Info.needUpdate())
			return _f5Info.get();

		final String derived = deriveF5Info();
		return _f5Info.setDerived(derived);
	}

	/**
	 *
	 * @return Derived value of the field.
	 */
	public String deriveF5Info()
	{
		return "";
	}

	/**
	 * Modify value of the field.
	 *
	 * @param f5Info New value of the field.
	 */
	public void setF5Info(String f5Info)
	{
		_f5Info.set(f5Info);
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Value of the field.
	 */
	public double getF6(CustomProduct context)
	{
		// This is the same order as the other numeric getters: an expression first, then derivation
		// when not explicit and either a context is given or an update is pending, then the stored
		// value.
		if (_f6.isEvaluated())
			return _f6.evaluate(context).doubleValue();

		if (!_f6.isExplicit() && ((context != null) || _f6.needUpdate()))
		{
			final double derived = deriveF6(context);
			return _f6.setDerived(derived);
		}
		return _f6.get();
	}

	/**
	 *
	 * @param context Optional context.
	 * @return Derived value of the field.
	 */
	public double deriveF6(CustomProduct context)
	{
		return 0;
	}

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
	public void setI2(int value)
	{
		this._i2.set(value);
	}

	/**
	 * Info getters take no product, so derivation runs only when needUpdate reports the text
	 * stale. Otherwise the stored text, derived or edited, is returned unchanged.
	 */
	public String getI2Info()
	{
		if (!this._i2Info.needUpdate())
		{
			return this._i2Info.get();
		}
		// The derived text is cached through setDerived and returned by the same call, so the next
		// call returns it directly until it is marked stale again.
		return this._i2Info.setDerived(this.deriveI2Info());
	}

	/**
	 * Takes no product, so the info text cannot depend on the product the integer getters receive.
	 */
	public String deriveI2Info()
	{
		return "";
	}

	public void setI2Info(String value)
	{
		this._i2Info.set(value);
	}

	/**
	 * Resolution order is evaluated first, then explicit, then derived. For example, with
	 * isEvaluated false and isExplicit true, deriveI3 is never called and the stored value is
	 * returned even when a product is passed.
	 */
	public int getI3(CustomProduct product)
	{
		// An evaluated value bypasses both the cache and any explicit value, and the product is
		// handed to evaluate as is, null included.
		if (this._i3.isEvaluated()) {
			return this._i3.evaluate(product).intValue();
		}
		// An explicit value is never replaced by a derived one; only non-explicit values reach the
		// derivation branch.
		if (!this._i3.isExplicit()) {
			// A non-null product forces a fresh derivation on every call, even when the cached
			// value is current. With a null product the cached value is reused unless needUpdate
			// reports it stale.
			if (product != null || this._i3.needUpdate()) {
				// setDerived returns the value it is given, so the derived result is both cached
				// and returned by this one call. A later call with a null product can then reuse
				// it without deriving.
				return this._i3.setDerived(this.deriveI3(product));
			}
		}
		// Reached only for an explicit value, or for a null product whose cached value is current.
		return this._i3.get();
	}

	/**
	 * Also called with a null product, from getI3 when the cached value is stale, so an override
	 * must accept null. Here it yields 0 for every input, null included.
	 */
	public int deriveI3(final CustomProduct product)
	{
		return 0;
	}

	public void setI3(int value)
	{
		this._i3.set(value);
	}

	/**
	 * Same pattern as getI2Info; every later info getter repeats it for its own field.
	 */
	public String getI3Info()
	{
		if (!this._i3Info.needUpdate())
		{
			return this._i3Info.get();
		}
		return this._i3Info.setDerived(this.deriveI3Info());
	}

	public String deriveI3Info()
	{
		return "";
	}

	public void setI3Info(String value)
	{
		this._i3Info.set(value);
	}

	/**
	 * This and every later integer getter follows the getI3 order unchanged: evaluated, then
	 * explicit, then derived when the product is non-null or the cache is stale.
	 */
	public int getI4(CustomProduct product)
	{
		if (this._i4.isEvaluated()) {
			return this._i4.evaluate(product).intValue();
		}
		if (!this._i4.isExplicit()) {
			if (product != null || this._i4.needUpdate()) {
				return this._i4.setDerived(this.deriveI4(product));
			}
		}
		return this._i4.get();
	}

	public int deriveI4(final CustomProduct product)
	{
		return 0;
	}

	public void setI4(int value)
	{
		this._i4.set(value);
	}

	public String getI4Info()
	{
		if (!this._i4Info.needUpdate())
		{
			return this._i4Info.get();
		}
		return this._i4Info.setDerived(this.deriveI4Info());
	}

	public String deriveI4Info()
	{
		return "";
	}

	public void setI4Info(String value)
	{
		this._i4Info.set(value);
	}

	public int getI5(CustomProduct product)
	{
		if (this._i5.isEvaluated()) {
			return this._i5.evaluate(product).intValue();
		}
		if (!this._i5.isExplicit()) {
			if (product != null || this._i5.needUpdate()) {
				return this._i5.setDerived(this.deriveI5(product));
			}
		}
		return this._i5.get();
	}

	public int deriveI5(final CustomProduct product)
	{
		return 0;
	}

	public void setI5(int value)
	{
		this._i5.set(value);
	}

	public String getI5Info()
	{
		if (!this._i5Info.needUpdate())
		{
			return this._i5Info.get();
		}
		return this._i5Info.setDerived(this.deriveI5Info());
	}

	public String deriveI5Info()
	{
		return "";
	}

	public void setI5Info(String value)
	{
		this._i5Info.set(value);
	}

	public int getI6(CustomProduct product)
	{
		if (this._i6.isEvaluated()) {
			return this._i6.evaluate(product).intValue();
		}
		if (!this._i6.isExplicit()) {
			if (product != null || this._i6.needUpdate()) {
				return this._i6.setDerived(this.deriveI6(product));
			}
		}
		return this._i6.get();
	}

	public int deriveI6(final CustomProduct product)
	{
		return 0;
	}

	public void setI6(int value)
	{
		this._i6.set(value);
	}

	public String getI6Info()
	{
		if (!this._i6Info.needUpdate())
		{
			return this._i6Info.get();
		}
		return this._i6Info.setDerived(this.deriveI6Info());
	}

	public String deriveI6Info()
	{
		return "";
	}

	public void setI6Info(String value)
	{
		this._i6Info.set(value);
	}

	public int getI7(CustomProduct product)
	{
		if (this._i7.isEvaluated()) {
			return this._i7.evaluate(product).intValue();
		}
		if (!this._i7.isExplicit()) {
			if (product != null || this._i7.needUpdate()) {
				return this._i7.setDerived(this.deriveI7(product));
			}
		}
		return this._i7.get();
	}

	public int deriveI7(final CustomProduct product)
	{
		return 0;
	}

	public void setI7(int value)
	{
		this._i7.set(value);
	}

	public String getI7Info()
	{
		if (!this._i7Info.needUpdate())
		{
			return this._i7Info.get();
		}
		return this._i7Info.setDerived(this.deriveI7Info());
	}

	public String deriveI7Info()
	{
		return "";
	}

	public void setI7Info(String value)
	{
		this._i7Info.set(value);
	}

	public int getI8(CustomProduct product)
	{
		if (this._i8.isEvaluated()) {
			return this._i8.evaluate(product).intValue();
		}
		if (!this._i8.isExplicit()) {
			if (product != null || this._i8.needUpdate()) {
				return this._i8.setDerived(this.deriveI8(product));
			}
		}
		return this._i8.get();
	}

	public int deriveI8(final CustomProduct product)
	{
		return 0;
	}

	public void setI8(int value)
	{
		this._i8.set(value);
	}

	public String getI8Info()
	{
		if (!this._i8Info.needUpdate())
		{
			return this._i8Info.get();
		}
		return this._i8Info.setDerived(this.deriveI8Info());
	}

	public String deriveI8Info()
	{
		return "";
	}

	public void setI8Info(String value)
	{
		this._i8Info.set(value);
	}

	public int getI9(CustomProduct product)
	{
		if (this._i9.isEvaluated()) {
			return this._i9.evaluate(product).intValue();
		}
		if (!this._i9.isExplicit()) {
			if (product != null || this._i9.needUpdate()) {
				return this._i9.setDerived(this.deriveI9(product));
			}
		}
		return this._i9.get();
	}

	public int deriveI9(final CustomProduct product)
	{
		return 0;
	}

	public void setI9(int value)
	{
		this._i9.set(value);
	}

	public String getI9Info()
	{
		if (!this._i9Info.needUpdate())
		{
			return this._i9Info.get();
		}
		return this._i9Info.setDerived(this.deriveI9Info());
	}

	public String deriveI9Info()
	{
		return "";
	}

	public void setI9Info(String value)
	{
		this._i9Info.set(value);
	}

	public int getI10(CustomProduct product)
	{
		if (this._i10.isEvaluated()) {
			return this._i10.evaluate(product).intValue();
		}
		if (!this._i10.isExplicit()) {
			if (product != null || this._i10.needUpdate()) {
				return this._i10.setDerived(this.deriveI10(product));
			}
		}
		return this._i10.get();
	}

	public int deriveI10(final CustomProduct product)
	{
		return 0;
	}

	public void setI10(int value)
	{
		this._i10.set(value);
	}

	public String getI10Info()
	{
		if (!this._i10Info.needUpdate())
		{
			return this._i10Info.get();
		}
		return this._i10Info.setDerived(this.deriveI10Info());
	}

	public String deriveI10Info()
	{
		return "";
	}

	public void setI10Info(String value)
	{
		this._i10Info.set(value);
	}

	public int getI11(CustomProduct product)
	{
		if (this._i11.isEvaluated()) {
			return this._i11.evaluate(product).intValue();
		}
		if (!this._i11.isExplicit()) {
			if (product != null || this._i11.needUpdate()) {
				return this._i11.setDerived(this.deriveI11(product));
			}
		}
		return this._i11.get();
	}

	public int deriveI11(final CustomProduct product)
	{
		return 0;
	}

	public void setI11(int value)
	{
		this._i11.set(value);
	}

	public String getI11Info()
	{
		if (!this._i11Info.needUpdate())
		{
			return this._i11Info.get();
		}
		return this._i11Info.setDerived(this.deriveI11Info());
	}

	public String deriveI11Info()
	{
		return "";
	}

	public void setI11Info(String value)
	{
		this._i11Info.set(value);
	}

	public int getI12(CustomProduct product)
	{
		if (this._i12.isEvaluated()) {
			return this._i12.evaluate(product).intValue();
		}
		if (!this._i12.isExplicit()) {
			if (product != null || this._i12.needUpdate()) {
				return this._i12.setDerived(this.deriveI12(product));
			}
		}
		return this._i12.get();
	}

	public int deriveI12(final CustomProduct product)
	{
		return 0;
	}

	public void setI12(int value)
	{
		this._i12.set(value);
	}

	public String getI12Info()
	{
		if (!this._i12Info.needUpdate())
		{
			return this._i12Info.get();
		}
		return this._i12Info.setDerived(this.deriveI12Info());
	}

	public String deriveI12Info()
	{
		return "";
	}

	public void setI12Info(String value)
	{
		this._i12Info.set(value);
	}

	public int getI13(CustomProduct product)
	{
		if (this._i13.isEvaluated()) {
			return this._i13.evaluate(product).intValue();
		}
		if (!this._i13.isExplicit()) {
			if (product != null || this._i13.needUpdate()) {
				return this._i13.setDerived(this.deriveI13(product));
			}
		}
		return this._i13.get();
	}

	public int deriveI13(final CustomProduct product)
	{
		return 0;
	}

	public void setI13(int value)
	{
		this._i13.set(value);
	}

	public String getI13Info()
	{
		if (!this._i13Info.needUpdate())
		{
			return this._i13Info.get();
		}
		return this._i13Info.setDerived(this.deriveI13Info());
	}

	public String deriveI13Info()
	{
		return "";
	}

	public void setI13Info(String value)
	{
		this._i13Info.set(value);
	}

	public int getI14(CustomProduct product)
	{
		if (this._i14.isEvaluated()) {
			return this._i14.evaluate(product).intValue();
		}
		if (!this._i14.isExplicit()) {
			if (product != null || this._i14.needUpdate()) {
				return this._i14.setDerived(this.deriveI14(product));
			}
		}
		return this._i14.get();
	}

	public int deriveI14(final CustomProduct product)
	{
		return 0;
	}

	public void setI14(int value)
	{
		this._i14.set(value);
	}

	public String getI14Info()
	{
		if (!this._i14Info.needUpdate())
		{
			return this._i14Info.get();
		}
		return this._i14Info.setDerived(this.deriveI14Info());
	}

	public String deriveI14Info()
	{
		return "";
	}

	public void setI14Info(String value)
	{
		this._i14Info.set(value);
	}

	public int getI15(CustomProduct product)
	{
		if (this._i15.isEvaluated()) {
			return this._i15.evaluate(product).intValue();
		}
		if (!this._i15.isExplicit()) {
			if (product != null || this._i15.needUpdate()) {
				return this._i15.setDerived(this.deriveI15(product));
			}
		}
		return this._i15.get();
	}

	public int deriveI15(final CustomProduct product)
	{
		return 0;
	}

	public void setI15(int value)
	{
		this._i15.set(value);
	}

	public String getI15Info()
	{
		if (!this._i15Info.needUpdate())
		{
			return this._i15Info.get();
		}
		return this._i15Info.setDerived(this.deriveI15Info());
	}

	public String deriveI15Info()
	{
		return "";
	}

	public void setI15Info(String value)
	{
		this._i15Info.set(value);
	}

	public int getI16(CustomProduct product)
	{
		if (this._i16.isEvaluated()) {
			return this._i16.evaluate(product).intValue();
		}
		if (!this._i16.isExplicit()) {
			if (product != null || this._i16.needUpdate()) {
				return this._i16.setDerived(this.deriveI16(product));
			}
		}
		return this._i16.get();
	}

	public int deriveI16(final CustomProduct product)
	{
		return 0;
	}

	public void setI16(int value)
	{
		this._i16.set(value);
	}

	public String getI16Info()
	{
		if (!this._i16Info.needUpdate())
		{
			return this._i16Info.get();
		}
		return this._i16Info.setDerived(this.deriveI16Info());
	}

	public String deriveI16Info()
	{
		return "";
	}

	public void setI16Info(String value)
	{
		this._i16Info.set(value);
	}

	public int getI17(CustomProduct product)
	{
		if (this._i17.isEvaluated()) {
			return this._i17.evaluate(product).intValue();
		}
		if (!this._i17.isExplicit()) {
			if (product != null || this._i17.needUpdate()) {
				return this._i17.setDerived(this.deriveI17(product));
			}
		}
		return this._i17.get();
	}

	public int deriveI17(final CustomProduct product)
	{
		return 0;
	}

	public void setI17(int value)
	{
		this._i17.set(value);
	}

	public String getI17Info()
	{
		if (!this._i17Info.needUpdate())
		{
			return this._i17Info.get();
		}
		return this._i17Info.setDerived(this.deriveI17Info());
	}

	public String deriveI17Info()
	{
		return "";
	}

	public void setI17Info(String value)
	{
		this._i17Info.set(value);
	}

	public int getI18(CustomProduct product)
	{
		if (this._i18.isEvaluated()) {
			return this._i18.evaluate(product).intValue();
		}
		if (!this._i18.isExplicit()) {
			if (product != null || this._i18.needUpdate()) {
				return this._i18.setDerived(this.deriveI18(product));
			}
		}
		return this._i18.get();
	}

	public int deriveI18(final CustomProduct product)
	{
		return 0;
	}

	public void setI18(int value)
	{
		this._i18.set(value);
	}

	public String getI18Info()
	{
		if (!this._i18Info.needUpdate())
		{
			return this._i18Info.get();
		}
		return this._i18Info.setDerived(this.deriveI18Info());
	}

	public String deriveI18Info()
	{
		return "";
	}

	public void setI18Info(String value)
	{
		this._i18Info.set(value);
	}

	public int getI19(CustomProduct product)
	{
		if (this._i19.isEvaluated()) {
			return this._i19.evaluate(product).intValue();
		}
		if (!this._i19.isExplicit()) {
			if (product != null || this._i19.needUpdate()) {
				return this._i19.setDerived(this.deriveI19(product));
			}
		}
		return this._i19.get();
	}

	public int deriveI19(final CustomProduct product)
	{
		return 0;
	}

	public void setI19(int value)
	{
		this._i19.set(value);
	}

	public String getI19Info()
	{
		if (!this._i19Info.needUpdate())
		{
			return this._i19Info.get();
		}
		return this._i19Info.setDerived(this.deriveI19Info());
	}

	public String deriveI19Info()
	{
		return "";
	}

	public void setI19Info(String value)
	{
		this._i19Info.set(value);
	}

	public int getI20(CustomProduct product)
	{
		if (this._i20.isEvaluated()) {
			return this._i20.evaluate(product).intValue();
		}
		if (!this._i20.isExplicit()) {
			if (product != null || this._i20.needUpdate()) {
				return this._i20.setDerived(this.deriveI20(product));
			}
		}
		return this._i20.get();
	}

	public int deriveI20(final CustomProduct product)
	{
		return 0;
	}

	public void setI20(int value)
	{
		this._i20.set(value);
	}

	public String getI20Info()
	{
		if (!this._i20Info.needUpdate())
		{
			return this._i20Info.get();
		}
		return this._i20Info.setDerived(this.deriveI20Info());
	}

	public String deriveI20Info()
	{
		return "";
	}

	public void setI20Info(String value)
	{
		this._i20Info.set(value);
	}

	public int getI21(CustomProduct product)
	{
		if (this._i21.isEvaluated()) {
			return this._i21.evaluate(product).intValue();
		}
		if (!this._i21.isExplicit()) {
			if (product != null || this._i21.needUpdate()) {
				return this._i21.setDerived(this.deriveI21(product));
			}
		}
		return this._i21.get();
	}

	public int deriveI21(final CustomProduct product)
	{
		return 0;
	}

	public void setI21(int value)
	{
		this._i21.set(value);
	}

	public String getI21Info()
	{
		if (!this._i21Info.needUpdate())
		{
			return this._i21Info.get();
		}
		return this._i21Info.setDerived(this.deriveI21Info());
	}

	public String deriveI21Info()
	{
		return "";
	}

	public void setI21Info(String value)
	{
		this._i21Info.set(value);
	}

	public int getI22(CustomProduct product)
	{
		if (this._i22.isEvaluated()) {
			return this._i22.evaluate(product).intValue();
		}
		if (!this._i22.isExplicit()) {
			if (product != null || this._i22.needUpdate()) {
				return this._i22.setDerived(this.deriveI22(product));
			}
		}
		return this._i22.get();
	}

	public int deriveI22(final CustomProduct product)
	{
		return 0;
	}

	public void setI22(int value)
	{
		this._i22.set(value);
	}

	public String getI22Info()
	{
		if (!this._i22Info.needUpdate())
		{
			return this._i22Info.get();
		}
		return this._i22Info.setDerived(this.deriveI22Info());
	}

	public String deriveI22Info()
	{
		return "";
	}

	public void setI22Info(String value)
	{
		this._i22Info.set(value);
	}

	public int getI23(CustomProduct product)
	{
		if (this._i23.isEvaluated()) {
			return this._i23.evaluate(product).intValue();
		}
		if (!this._i23.isExplicit()) {
			if (product != null || this._i23.needUpdate()) {
				return this._i23.setDerived(this.deriveI23(product));
			}
		}
		return this._i23.get();
	}

	public int deriveI23(final CustomProduct product)
	{
		return 0;
	}

	public void setI23(int value)
	{
		this._i23.set(value);
	}

	public String getI23Info()
	{
		if (!this._i23Info.needUpdate())
		{
			return this._i23Info.get();
		}
		return this._i23Info.setDerived(this.deriveI23Info());
	}

	public String deriveI23Info()
	{
		return "";
	}

	public void setI23Info(String value)
	{
		this._i23Info.set(value);
	}

	public int getI24(CustomProduct product)
	{
		if (this._i24.isEvaluated()) {
			return this._i24.evaluate(product).intValue();
		}
		if (!this._i24.isExplicit()) {
			if (product != null || this._i24.needUpdate()) {
				return this._i24.setDerived(this.deriveI24(product));
			}
		}
		return this._i24.get();
	}

	public int deriveI24(final CustomProduct product)
	{
		return 0;
	}

	public void setI24(int value)
	{
		this._i24.set(value);
	}

	public String getI24Info()
	{
		if (!this._i24Info.needUpdate())
		{
			return this._i24Info.get();
		}
		return this._i24Info.setDerived(this.deriveI24Info());
	}

	public String deriveI24Info()
	{
		return "";
	}

	public void setI24Info(String value)
	{
		this._i24Info.set(value);
	}

	public int getI25(CustomProduct product)
	{
		if (this._i25.isEvaluated()) {
			return this._i25.evaluate(product).intValue();
		}
		if (!this._i25.isExplicit()) {
			if (product != null || this._i25.needUpdate()) {
				return this._i25.setDerived(this.deriveI25(product));
			}
		}
		return this._i25.get();
	}

	public int deriveI25(final CustomProduct product)
	{
		return 0;
	}

	public void setI25(int value)
	{
		this._i25.set(value);
	}

	public String getI25Info()
	{
		if (!this._i25Info.needUpdate())
		{
			return this._i25Info.get();
		}
		return this._i25Info.setDerived(this.deriveI25Info());
	}

	public String deriveI25Info()
	{
		// TODO Calculate default value for i25Info.
		return "";
	}

	public void setI25Info( final String i25Info )
	{
		_i25Info.set( i25Info );
	}

	/**
	 * Resolves i26 in a fixed order: the expression result, then a fresh derived default, then the
	 * stored value. Moving the stored-value return earlier would let an old derived value hide an
	 * expression or a changed context.
	 */
	public int getI26( final CustomProduct context )
	{
		// The expression result is cut to int with intValue(). If it comes back as a Double such
		// as 2.7, the caller gets 2.
		if ( _i26.isEvaluated() ) return _i26.evaluate( context ).intValue();

		// An explicit value always blocks derivation. With a non-null context the default is
		// derived again on every call, so it follows the context. With a null context it is
		// derived only when needUpdate() reports the field stale.
		if ( !_i26.isExplicit() && ( ( context != null ) || _i26.needUpdate() ) ) return _i26.setDerived( deriveI26( context ) );

		// Reached when the value is explicit, or when no context is given and needUpdate() is
		// false. A null context never triggers derivation by itself.
		return _i26.get();
	}

	/**
	 * Default for i26 when no expression or explicit value applies. getI26 may call this on every
	 * access that passes a context, so it should give the same answer for the same context. It can
	 * also be reached with a null context through the needUpdate() branch.
	 */
	public int deriveI26( final CustomProduct context )
	{
		// TODO Calculate default value for i26.
		return 0;
	}

	/**
	 * Sets an explicit i26. Once isExplicit() holds, getI26 returns this value instead of
	 * deriving, but an evaluated expression still takes precedence.
	 */
	public void setI26( final int i26 )
	{
		_i26.set( i26 );
	}

	/**
	 * Unlike getI26, this takes no context. The default is derived only when needUpdate() is true.
	 * Otherwise the stored text, explicit or earlier derived, is returned as is.
	 */
	public String getI26Info()
	{
		if ( !_i26Info.needUpdate() ) return _i26Info.get();

		// The derived text is stored through setDerived, the same path getI26 uses for its derived
		// default.
		return _i26Info.setDerived( deriveI26Info() );
	}

	/**
	 * Only called from getI26Info when needUpdate() holds. It gets no context, so it can use only
	 * this object's own state.
	 */
	public String deriveI26Info()
	{
		// TODO Calculate default value for i26Info.
		return "";
	}

	/**
	 * Explicit text for i26Info. getI26Info returns the stored text directly while needUpdate() is
	 * false.
	 */
	public void setI26Info( final String i26Info )
	{
		_i26Info.set( i26Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI27( final CustomProduct context )
	{
		if ( _i27.isEvaluated() ) return _i27.evaluate( context ).intValue();

		if ( !_i27.isExplicit() && ( ( context != null ) || _i27.needUpdate() ) ) return _i27.setDerived( deriveI27( context ) );

		return _i27.get();
	}

	public int deriveI27( final CustomProduct context )
	{
		// TODO Calculate default value for i27.
		return 0;
	}

	public void setI27( final int i27 )
	{
		_i27.set( i27 );
	}

	public String getI27Info()
	{
		if ( !_i27Info.needUpdate() ) return _i27Info.get();

		return _i27Info.setDerived( deriveI27Info() );
	}

	public String deriveI27Info()
	{
		// TODO Calculate default value for i27Info.
		return "";
	}

	public void setI27Info( final String i27Info )
	{
		_i27Info.set( i27Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI28( final CustomProduct context )
	{
		if ( _i28.isEvaluated() ) return _i28.evaluate( context ).intValue();

		if ( !_i28.isExplicit() && ( ( context != null ) || _i28.needUpdate() ) ) return _i28.setDerived( deriveI28( context ) );

		return _i28.get();
	}

	public int deriveI28( final CustomProduct context )
	{
		// TODO Calculate default value for i28.
		return 0;
	}

	public void setI28( final int i28 )
	{
		_i28.set( i28 );
	}

	public String getI28Info()
	{
		if ( !_i28Info.needUpdate() ) return _i28Info.get();

		return _i28Info.setDerived( deriveI28Info() );
	}

	public String deriveI28Info()
	{
		// TODO Calculate default value for i28Info.
		return "";
	}

	public void setI28Info( final String i28Info )
	{
		_i28Info.set( i28Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI29( final CustomProduct context )
	{
		if ( _i29.isEvaluated() ) return _i29.evaluate( context ).intValue();

		if ( !_i29.isExplicit() && ( ( context != null ) || _i29.needUpdate() ) ) return _i29.setDerived( deriveI29( context ) );

		return _i29.get();
	}

	public int deriveI29( final CustomProduct context )
	{
		// TODO Calculate default value for i29.
		return 0;
	}

	public void setI29( final int i29 )
	{
		_i29.set( i29 );
	}

	public String getI29Info()
	{
		if ( !_i29Info.needUpdate() ) return _i29Info.get();

		return _i29Info.setDerived( deriveI29Info() );
	}

	public String deriveI29Info()
	{
		// TODO Calculate default value for i29Info.
		return "";
	}

	public void setI29Info( final String i29Info )
	{
		_i29Info.set( i29Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI30( final CustomProduct context )
	{
		if ( _i30.isEvaluated() ) return _i30.evaluate( context ).intValue();

		if ( !_i30.isExplicit() && ( ( context != null ) || _i30.needUpdate() ) ) return _i30.setDerived( deriveI30( context ) );

		return _i30.get();
	}

	public int deriveI30( final CustomProduct context )
	{
		// TODO Calculate default value for i30.
		return 0;
	}

	public void setI30( final int i30 )
	{
		_i30.set( i30 );
	}

	public String getI30Info()
	{
		if ( !_i30Info.needUpdate() ) return _i30Info.get();

		return _i30Info.setDerived( deriveI30Info() );
	}

	public String deriveI30Info()
	{
		// TODO Calculate default value for i30Info.
		return "";
	}

	public void setI30Info( final String i30Info )
	{
		_i30Info.set( i30Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI31( final CustomProduct context )
	{
		if ( _i31.isEvaluated() ) return _i31.evaluate( context ).intValue();

		if ( !_i31.isExplicit() && ( ( context != null ) || _i31.needUpdate() ) ) return _i31.setDerived( deriveI31( context ) );

		return _i31.get();
	}

	public int deriveI31( final CustomProduct context )
	{
		// TODO Calculate default value for i31.
		return 0;
	}

	public void setI31( final int i31 )
	{
		_i31.set( i31 );
	}

	public String getI31Info()
	{
		if ( !_i31Info.needUpdate() ) return _i31Info.get();

		return _i31Info.setDerived( deriveI31Info() );
	}

	public String deriveI31Info()
	{
		// TODO Calculate default value for i31Info.
		return "";
	}

	public void setI31Info( final String i31Info )
	{
		_i31Info.set( i31Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI32( final CustomProduct context )
	{
		if ( _i32.isEvaluated() ) return _i32.evaluate( context ).intValue();

		if ( !_i32.isExplicit() && ( ( context != null ) || _i32.needUpdate() ) ) return _i32.setDerived( deriveI32( context ) );

		return _i32.get();
	}

	public int deriveI32( final CustomProduct context )
	{
		// TODO Calculate default value for i32.
		return 0;
	}

	public void setI32( final int i32 )
	{
		_i32.set( i32 );
	}

	public String getI32Info()
	{
		if ( !_i32Info.needUpdate() ) return _i32Info.get();

		return _i32Info.setDerived( deriveI32Info() );
	}

	public String deriveI32Info()
	{
		// TODO Calculate default value for i32Info.
		return "";
	}

	public void setI32Info( final String i32Info )
	{
		_i32Info.set( i32Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI33( final CustomProduct context )
	{
		if ( _i33.isEvaluated() ) return _i33.evaluate( context ).intValue();

		if ( !_i33.isExplicit() && ( ( context != null ) || _i33.needUpdate() ) ) return _i33.setDerived( deriveI33( context ) );

		return _i33.get();
	}

	public int deriveI33( final CustomProduct context )
	{
		// TODO Calculate default value for i33.
		return 0;
	}

	public void setI33( final int i33 )
	{
		_i33.set( i33 );
	}

	public String getI33Info()
	{
		if ( !_i33Info.needUpdate() ) return _i33Info.get();

		return _i33Info.setDerived( deriveI33Info() );
	}

	public String deriveI33Info()
	{
		// TODO Calculate default value for i33Info.
		return "";
	}

	public void setI33Info( final String i33Info )
	{
		_i33Info.set( i33Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI34( final CustomProduct context )
	{
		if ( _i34.isEvaluated() ) return _i34.evaluate( context ).intValue();

		if ( !_i34.isExplicit() && ( ( context != null ) || _i34.needUpdate() ) ) return _i34.setDerived( deriveI34( context ) );

		return _i34.get();
	}

	public int deriveI34( final CustomProduct context )
	{
		// TODO Calculate default value for i34.
		return 0;
	}

	public void setI34( final int i34 )
	{
		_i34.set( i34 );
	}

	public String getI34Info()
	{
		if ( !_i34Info.needUpdate() ) return _i34Info.get();

		return _i34Info.setDerived( deriveI34Info() );
	}

	public String deriveI34Info()
	{
		// TODO Calculate default value for i34Info.
		return "";
	}

	public void setI34Info( final String i34Info )
	{
		_i34Info.set( i34Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI35( final CustomProduct context )
	{
		if ( _i35.isEvaluated() ) return _i35.evaluate( context ).intValue();

		if ( !_i35.isExplicit() && ( ( context != null ) || _i35.needUpdate() ) ) return _i35.setDerived( deriveI35( context ) );

		return _i35.get();
	}

	public int deriveI35( final CustomProduct context )
	{
		// TODO Calculate default value for i35.
		return 0;
	}

	public void setI35( final int i35 )
	{
		_i35.set( i35 );
	}

	public String getI35Info()
	{
		if ( !_i35Info.needUpdate() ) return _i35Info.get();

		return _i35Info.setDerived( deriveI35Info() );
	}

	public String deriveI35Info()
	{
		// TODO Calculate default value for i35Info.
		return "";
	}

	public void setI35Info( final String i35Info )
	{
		_i35Info.set( i35Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI36( final CustomProduct context )
	{
		if ( _i36.isEvaluated() ) return _i36.evaluate( context ).intValue();

		if ( !_i36.isExplicit() && ( ( context != null ) || _i36.needUpdate() ) ) return _i36.setDerived( deriveI36( context ) );

		return _i36.get();
	}

	public int deriveI36( final CustomProduct context )
	{
		// TODO Calculate default value for i36.
		return 0;
	}

	public void setI36( final int i36 )
	{
		_i36.set( i36 );
	}

	public String getI36Info()
	{
		if ( !_i36Info.needUpdate() ) return _i36Info.get();

		return _i36Info.setDerived( deriveI36Info() );
	}

	public String deriveI36Info()
	{
		// TODO Calculate default value for i36Info.
		return "";
	}

	public void setI36Info( final String i36Info )
	{
		_i36Info.set( i36Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI37( final CustomProduct context )
	{
		if ( _i37.isEvaluated() ) return _i37.evaluate( context ).intValue();

		if ( !_i37.isExplicit() && ( ( context != null ) || _i37.needUpdate() ) ) return _i37.setDerived( deriveI37( context ) );

		return _i37.get();
	}

	public int deriveI37( final CustomProduct context )
	{
		// TODO Calculate default value for i37.
		return 0;
	}

	public void setI37( final int i37 )
	{
		_i37.set( i37 );
	}

	public String getI37Info()
	{
		if ( !_i37Info.needUpdate() ) return _i37Info.get();

		return _i37Info.setDerived( deriveI37Info() );
	}

	public String deriveI37Info()
	{
		// TODO Calculate default value for i37Info.
		return "";
	}

	public void setI37Info( final String i37Info )
	{
		_i37Info.set( i37Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI38( final CustomProduct context )
	{
		if ( _i38.isEvaluated() ) return _i38.evaluate( context ).intValue();

		if ( !_i38.isExplicit() && ( ( context != null ) || _i38.needUpdate() ) ) return _i38.setDerived( deriveI38( context ) );

		return _i38.get();
	}

	public int deriveI38( final CustomProduct context )
	{
		// TODO Calculate default value for i38.
		return 0;
	}

	public void setI38( final int i38 )
	{
		_i38.set( i38 );
	}

	public String getI38Info()
	{
		if ( !_i38Info.needUpdate() ) return _i38Info.get();

		return _i38Info.setDerived( deriveI38Info() );
	}

	public String deriveI38Info()
	{
		// TODO Calculate default value for i38Info.
		return "";
	}

	public void setI38Info( final String i38Info )
	{
		_i38Info.set( i38Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI39( final CustomProduct context )
	{
		if ( _i39.isEvaluated() ) return _i39.evaluate( context ).intValue();

		if ( !_i39.isExplicit() && ( ( context != null ) || _i39.needUpdate() ) ) return _i39.setDerived( deriveI39( context ) );

		return _i39.get();
	}

	public int deriveI39( final CustomProduct context )
	{
		// TODO Calculate default value for i39.
		return 0;
	}

	public void setI39( final int i39 )
	{
		_i39.set( i39 );
	}

	public String getI39Info()
	{
		if ( !_i39Info.needUpdate() ) return _i39Info.get();

		return _i39Info.setDerived( deriveI39Info() );
	}

	public String deriveI39Info()
	{
		// TODO Calculate default value for i39Info.
		return "";
	}

	public void setI39Info( final String i39Info )
	{
		_i39Info.set( i39Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI40( final CustomProduct context )
	{
		if ( _i40.isEvaluated() ) return _i40.evaluate( context ).intValue();

		if ( !_i40.isExplicit() && ( ( context != null ) || _i40.needUpdate() ) ) return _i40.setDerived( deriveI40( context ) );

		return _i40.get();
	}

	public int deriveI40( final CustomProduct context )
	{
		// TODO Calculate default value for i40.
		return 0;
	}

	public void setI40( final int i40 )
	{
		_i40.set( i40 );
	}

	public String getI40Info()
	{
		if ( !_i40Info.needUpdate() ) return _i40Info.get();

		return _i40Info.setDerived( deriveI40Info() );
	}

	public String deriveI40Info()
	{
		// TODO Calculate default value for i40Info.
		return "";
	}

	public void setI40Info( final String i40Info )
	{
		_i40Info.set( i40Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI41( final CustomProduct context )
	{
		if ( _i41.isEvaluated() ) return _i41.evaluate( context ).intValue();

		if ( !_i41.isExplicit() && ( ( context != null ) || _i41.needUpdate() ) ) return _i41.setDerived( deriveI41( context ) );

		return _i41.get();
	}

	public int deriveI41( final CustomProduct context )
	{
		// TODO Calculate default value for i41.
		return 0;
	}

	public void setI41( final int i41 )
	{
		_i41.set( i41 );
	}

	public String getI41Info()
	{
		if ( !_i41Info.needUpdate() ) return _i41Info.get();

		return _i41Info.setDerived( deriveI41Info() );
	}

	public String deriveI41Info()
	{
		// TODO Calculate default value for i41Info.
		return "";
	}

	public void setI41Info( final String i41Info )
	{
		_i41Info.set( i41Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI42( final CustomProduct context )
	{
		if ( _i42.isEvaluated() ) return _i42.evaluate( context ).intValue();

		if ( !_i42.isExplicit() && ( ( context != null ) || _i42.needUpdate() ) ) return _i42.setDerived( deriveI42( context ) );

		return _i42.get();
	}

	public int deriveI42( final CustomProduct context )
	{
		// TODO Calculate default value for i42.
		return 0;
	}

	public void setI42( final int i42 )
	{
		_i42.set( i42 );
	}

	public String getI42Info()
	{
		if ( !_i42Info.needUpdate() ) return _i42Info.get();

		return _i42Info.setDerived( deriveI42Info() );
	}

	public String deriveI42Info()
	{
		// TODO Calculate default value for i42Info.
		return "";
	}

	public void setI42Info( final String i42Info )
	{
		_i42Info.set( i42Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI43( final CustomProduct context )
	{
		if ( _i43.isEvaluated() ) return _i43.evaluate( context ).intValue();

		if ( !_i43.isExplicit() && ( ( context != null ) || _i43.needUpdate() ) ) return _i43.setDerived( deriveI43( context ) );

		return _i43.get();
	}

	public int deriveI43( final CustomProduct context )
	{
		// TODO Calculate default value for i43.
		return 0;
	}

	public void setI43( final int i43 )
	{
		_i43.set( i43 );
	}

	public String getI43Info()
	{
		if ( !_i43Info.needUpdate() ) return _i43Info.get();

		return _i43Info.setDerived( deriveI43Info() );
	}

	public String deriveI43Info()
	{
		// TODO Calculate default value for i43Info.
		return "";
	}

	public void setI43Info( final String i43Info )
	{
		_i43Info.set( i43Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI44( final CustomProduct context )
	{
		if ( _i44.isEvaluated() ) return _i44.evaluate( context ).intValue();

		if ( !_i44.isExplicit() && ( ( context != null ) || _i44.needUpdate() ) ) return _i44.setDerived( deriveI44( context ) );

		return _i44.get();
	}

	public int deriveI44( final CustomProduct context )
	{
		// TODO Calculate default value for i44.
		return 0;
	}

	public void setI44( final int i44 )
	{
		_i44.set( i44 );
	}

	public String getI44Info()
	{
		if ( !_i44Info.needUpdate() ) return _i44Info.get();

		return _i44Info.setDerived( deriveI44Info() );
	}

	public String deriveI44Info()
	{
		// TODO Calculate default value for i44Info.
		return "";
	}

	public void setI44Info( final String i44Info )
	{
		_i44Info.set( i44Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI45( final CustomProduct context )
	{
		if ( _i45.isEvaluated() ) return _i45.evaluate( context ).intValue();

		if ( !_i45.isExplicit() && ( ( context != null ) || _i45.needUpdate() ) ) return _i45.setDerived( deriveI45( context ) );

		return _i45.get();
	}

	public int deriveI45( final CustomProduct context )
	{
		// TODO Calculate default value for i45.
		return 0;
	}

	public void setI45( final int i45 )
	{
		_i45.set( i45 );
	}

	public String getI45Info()
	{
		if ( !_i45Info.needUpdate() ) return _i45Info.get();

		return _i45Info.setDerived( deriveI45Info() );
	}

	public String deriveI45Info()
	{
		// TODO Calculate default value for i45Info.
		return "";
	}

	public void setI45Info( final String i45Info )
	{
		_i45Info.set( i45Info );
	}

	/**
	 * Same order as getI26: expression first, then derivation while not explicit, then the stored
	 * value.
	 */
	public int getI46( final CustomProduct context )
	{
		if ( _i46.isEvaluated() ) return _i46.evaluate( context ).intValue();

		if ( !_i46.isExplicit() && ( ( context != null ) || _i46.needUpdate() ) ) return _i46.setDerived( deriveI46( context ) );

		return _i46.get();
	}

	public int deriveI46( final CustomProduct context )
	{
		// TODO Calculate default value for i46.
		return 0;
	}

	public void setI46( final int i46 )
	{
		_i46.set( i46 );
	}

	public String getI46Info()
	{
		if ( !_i46Info.needUpdate() ) return _i46Info.get();

		return _i46Info.setDerived( deriveI46Info() );
	}

	public String deriveI46Info()
	{
		// TODO Calculate default value for i46Info.
		return "";
	}

	public void setI46Info( final String i46Info )
	{
		_i46Info.set( i46Info );
	}

	public int getI47( final CustomProduct context )
	{
		if ( _i47.isEvaluated() ) return _i47.evaluate( context ).intValue();

		if ( !_i47.isExplicit() && ( ( context != null ) || _i47.needUpdate() ) ) return _i47.setDerived( deriveI47( context ) );

		return _i47.get();
	}

	public int deriveI47( final CustomProduct context )
	{
		// TODO Calculate default value for i47.
		return 0;
	}

	public void setI47( final int i47 )
	{
		_i47.set( i47 );
	}

	public String getI47Info()
	{
		if ( !_i47Info.needUpdate() ) return _i47Info.get();

		return _i47Info.setDerived( deriveI47Info() );
	}

	public String deriveI47Info()
	{
		// TODO Calculate default value for i47Info.
		return "";
	}

	public void setI47Info( final String i47Info )
	{
		_i47Info.set( i47Info );
	}

	public int getI48( final CustomProduct context )
	{
		if ( _i48.isEvaluated() ) return _i48.evaluate( context ).intValue();

		if ( !_i48.isExplicit() && ( ( context != null ) || _i48.needUpdate() ) ) return _i48.setDerived( deriveI48( context ) );

		return _i48.get();
	}

	public int deriveI48( final CustomProduct context )
	{
		// TODO Calculate default value for i48.
		return 0;
	}

	public void setI48( final int i48 )
	{
		_i48.set( i48 );
	}

	public String getI48Info()
	{
		if ( !_i48Info.needUpdate() ) return _i48Info.get();

		return _i48Info.setDerived( deriveI48Info() );
	}

	public String deriveI48Info()
	{
		// TODO Calculate default value for i48Info.
		return "";
	}

	public void setI48Info( final String i48Info )
	{
		_i48Info.set( i48Info );
	}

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
	 * Info on string 22.
	 *
	 * @return  Info on string 22.
	 */
	public String getS22Info()
	{
		// Info strings take no context. The stored value is returned until the field itself
		// reports needUpdate, and only then is deriveS22Info consulted. Calling the getter
		// repeatedly does not re-derive.
		if ( !_s22Info.needUpdate() )
		{
			return _s22Info.get();
		}

		// The stored derived value is what later calls return until the next update is needed.
		return _s22Info.setDerived( deriveS22Info() );
	}

	/**
	 * Override point for the default of the info string; as shown it yields the empty string.
	 */
	public String deriveS22Info()
	{
		return "";
	}

	/**
	 * Writes straight to the field; whether later gets still derive depends on how the field
	 * treats a set value.
	 */
	public void setS22Info( final String s22Info )
	{
		_s22Info.set( s22Info );
	}

	/**
	 * String 23 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 23 evaluated from product.
	 */
	public String getS23( CustomProduct context )
	{
		// This check must stay first. An evaluated field is computed fresh from the context on
		// every call and is never stored here, so an explicit or previously derived value is
		// ignored while it is evaluated.
		if ( _s23.isEvaluated() )
		{
			return _s23.evaluate( context );
		}

		// Derivation is skipped once the field is explicit, so a value that counts as explicit
		// survives any context. With a non-null context it re-derives on every call even when
		// nothing is stale, so each product sees its own result. With a null context it re-derives
		// only when needUpdate asks; otherwise the last stored value is reused, which may come
		// from an earlier product.
		if ( !_s23.isExplicit() && ( ( context != null ) || ( _s23.needUpdate() ) ) )
		{
			// The value returned is whatever setDerived gives back, so the caller and later
			// null-context calls see the same stored value.
			return _s23.setDerived( deriveS23( context ) );
		}

		// Reached when the field is explicit, or when the context is null and no update is needed.
		return _s23.get();
	}

	/**
	 * With a null context this still runs when needUpdate is true, so an override must accept
	 * null.
	 */
	public String deriveS23( CustomProduct context )
	{
		return "";
	}

	public void setS23( final String s23 )
	{
		_s23.set( s23 );
	}

	/**
	 * Info on string 23.
	 *
	 * @return  Info on string 23.
	 */
	public String getS23Info()
	{
		if ( !_s23Info.needUpdate() )
		{
			return _s23Info.get();
		}

		return _s23Info.setDerived( deriveS23Info() );
	}

	public String deriveS23Info()
	{
		return "";
	}

	public void setS23Info( final String s23Info )
	{
		_s23Info.set( s23Info );
	}

	/**
	 * String 24 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 24 evaluated from product.
	 */
	public String getS24( CustomProduct context )
	{
		// Same order as getS23: evaluation first, then derivation unless explicit, then the stored
		// value.
		if ( _s24.isEvaluated() )
		{
			return _s24.evaluate( context );
		}

		// A non-null context forces re-derivation on each call; a null context re-derives only
		// when stale.
		if ( !_s24.isExplicit() && ( ( context != null ) || ( _s24.needUpdate() ) ) )
		{
			return _s24.setDerived( deriveS24( context ) );
		}

		return _s24.get();
	}

	public String deriveS24( CustomProduct context )
	{
		return "";
	}

	public void setS24( final String s24 )
	{
		_s24.set( s24 );
	}

	/**
	 * Info on string 24.
	 *
	 * @return  Info on string 24.
	 */
	public String getS24Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s24Info.needUpdate() )
		{
			return _s24Info.get();
		}

		return _s24Info.setDerived( deriveS24Info() );
	}

	public String deriveS24Info()
	{
		return "";
	}

	public void setS24Info( final String s24Info )
	{
		_s24Info.set( s24Info );
	}

	/**
	 * String 25 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 25 evaluated from product.
	 */
	public String getS25( CustomProduct context )
	{
		// Same order as getS23: evaluation first, then derivation unless explicit, then the stored
		// value.
		if ( _s25.isEvaluated() )
		{
			return _s25.evaluate( context );
		}

		// A non-null context forces re-derivation on each call; a null context re-derives only
		// when stale.
		if ( !_s25.isExplicit() && ( ( context != null ) || ( _s25.needUpdate() ) ) )
		{
			return _s25.setDerived( deriveS25( context ) );
		}

		return _s25.get();
	}

	public String deriveS25( CustomProduct context )
	{
		return "";
	}

	public void setS25( final String s25 )
	{
		_s25.set( s25 );
	}

	/**
	 * Info on string 25.
	 *
	 * @return  Info on string 25.
	 */
	public String getS25Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s25Info.needUpdate() )
		{
			return _s25Info.get();
		}

		return _s25Info.setDerived( deriveS25Info() );
	}

	public String deriveS25Info()
	{
		return "";
	}

	public void setS25Info( final String s25Info )
	{
		_s25Info.set( s25Info );
	}

	/**
	 * String 26 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 26 evaluated from product.
	 */
	public String getS26( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s26.isEvaluated() )
		{
			return _s26.evaluate( context );
		}

		// A non-null context forces re-derivation on each call; a null context re-derives only
		// when stale.
		if ( !_s26.isExplicit() && ( ( context != null ) || ( _s26.needUpdate() ) ) )
		{
			return _s26.setDerived( deriveS26( context ) );
		}

		return _s26.get();
	}

	public String deriveS26( CustomProduct context )
	{
		return "";
	}

	public void setS26( final String s26 )
	{
		_s26.set( s26 );
	}

	/**
	 * Info on string 26.
	 *
	 * @return  Info on string 26.
	 */
	public String getS26Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s26Info.needUpdate() )
		{
			return _s26Info.get();
		}

		return _s26Info.setDerived( deriveS26Info() );
	}

	public String deriveS26Info()
	{
		return "";
	}

	public void setS26Info( final String s26Info )
	{
		_s26Info.set( s26Info );
	}

	/**
	 * String 27 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 27 evaluated from product.
	 */
	public String getS27( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s27.isEvaluated() )
		{
			return _s27.evaluate( context );
		}

		// A non-null context forces re-derivation on each call; a null context re-derives only
		// when stale.
		if ( !_s27.isExplicit() && ( ( context != null ) || ( _s27.needUpdate() ) ) )
		{
			return _s27.setDerived( deriveS27( context ) );
		}

		return _s27.get();
	}

	public String deriveS27( CustomProduct context )
	{
		return "";
	}

	public void setS27( final String s27 )
	{
		_s27.set( s27 );
	}

	/**
	 * Info on string 27.
	 *
	 * @return  Info on string 27.
	 */
	public String getS27Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s27Info.needUpdate() )
		{
			return _s27Info.get();
		}

		return _s27Info.setDerived( deriveS27Info() );
	}

	public String deriveS27Info()
	{
		return "";
	}

	public void setS27Info( final String s27Info )
	{
		_s27Info.set( s27Info );
	}

	/**
	 * String 28 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 28 evaluated from product.
	 */
	public String getS28( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s28.isEvaluated() )
		{
			return _s28.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s28.isExplicit() && ( ( context != null ) || ( _s28.needUpdate() ) ) )
		{
			return _s28.setDerived( deriveS28( context ) );
		}

		return _s28.get();
	}

	public String deriveS28( CustomProduct context )
	{
		return "";
	}

	public void setS28( final String s28 )
	{
		_s28.set( s28 );
	}

	/**
	 * Info on string 28.
	 *
	 * @return  Info on string 28.
	 */
	public String getS28Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s28Info.needUpdate() )
		{
			return _s28Info.get();
		}

		return _s28Info.setDerived( deriveS28Info() );
	}

	public String deriveS28Info()
	{
		return "";
	}

	public void setS28Info( final String s28Info )
	{
		_s28Info.set( s28Info );
	}

	/**
	 * String 29 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 29 evaluated from product.
	 */
	public String getS29( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s29.isEvaluated() )
		{
			return _s29.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s29.isExplicit() && ( ( context != null ) || ( _s29.needUpdate() ) ) )
		{
			return _s29.setDerived( deriveS29( context ) );
		}

		return _s29.get();
	}

	public String deriveS29( CustomProduct context )
	{
		return "";
	}

	public void setS29( final String s29 )
	{
		_s29.set( s29 );
	}

	/**
	 * Info on string 29.
	 *
	 * @return  Info on string 29.
	 */
	public String getS29Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s29Info.needUpdate() )
		{
			return _s29Info.get();
		}

		return _s29Info.setDerived( deriveS29Info() );
	}

	public String deriveS29Info()
	{
		return "";
	}

	public void setS29Info( final String s29Info )
	{
		_s29Info.set( s29Info );
	}

	/**
	 * String 30 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 30 evaluated from product.
	 */
	public String getS30( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s30.isEvaluated() )
		{
			return _s30.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s30.isExplicit() && ( ( context != null ) || ( _s30.needUpdate() ) ) )
		{
			return _s30.setDerived( deriveS30( context ) );
		}

		return _s30.get();
	}

	public String deriveS30( CustomProduct context )
	{
		return "";
	}

	public void setS30( final String s30 )
	{
		_s30.set( s30 );
	}

	/**
	 * Info on string 30.
	 *
	 * @return  Info on string 30.
	 */
	public String getS30Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s30Info.needUpdate() )
		{
			return _s30Info.get();
		}

		return _s30Info.setDerived( deriveS30Info() );
	}

	public String deriveS30Info()
	{
		return "";
	}

	public void setS30Info( final String s30Info )
	{
		_s30Info.set( s30Info );
	}

	/**
	 * String 31 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 31 evaluated from product.
	 */
	public String getS31( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s31.isEvaluated() )
		{
			return _s31.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s31.isExplicit() && ( ( context != null ) || ( _s31.needUpdate() ) ) )
		{
			return _s31.setDerived( deriveS31( context ) );
		}

		return _s31.get();
	}

	public String deriveS31( CustomProduct context )
	{
		return "";
	}

	public void setS31( final String s31 )
	{
		_s31.set( s31 );
	}

	/**
	 * Info on string 31.
	 *
	 * @return  Info on string 31.
	 */
	public String getS31Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s31Info.needUpdate() )
		{
			return _s31Info.get();
		}

		return _s31Info.setDerived( deriveS31Info() );
	}

	public String deriveS31Info()
	{
		return "";
	}

	public void setS31Info( final String s31Info )
	{
		_s31Info.set( s31Info );
	}

	/**
	 * String 32 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 32 evaluated from product.
	 */
	public String getS32( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s32.isEvaluated() )
		{
			return _s32.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s32.isExplicit() && ( ( context != null ) || ( _s32.needUpdate() ) ) )
		{
			return _s32.setDerived( deriveS32( context ) );
		}

		return _s32.get();
	}

	public String deriveS32( CustomProduct context )
	{
		return "";
	}

	public void setS32( final String s32 )
	{
		_s32.set( s32 );
	}

	/**
	 * Info on string 32.
	 *
	 * @return  Info on string 32.
	 */
	public String getS32Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s32Info.needUpdate() )
		{
			return _s32Info.get();
		}

		return _s32Info.setDerived( deriveS32Info() );
	}

	public String deriveS32Info()
	{
		return "";
	}

	public void setS32Info( final String s32Info )
	{
		_s32Info.set( s32Info );
	}

	/**
	 * String 33 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 33 evaluated from product.
	 */
	public String getS33( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s33.isEvaluated() )
		{
			return _s33.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s33.isExplicit() && ( ( context != null ) || ( _s33.needUpdate() ) ) )
		{
			return _s33.setDerived( deriveS33( context ) );
		}

		return _s33.get();
	}

	public String deriveS33( CustomProduct context )
	{
		return "";
	}

	public void setS33( final String s33 )
	{
		_s33.set( s33 );
	}

	/**
	 * Info on string 33.
	 *
	 * @return  Info on string 33.
	 */
	public String getS33Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s33Info.needUpdate() )
		{
			return _s33Info.get();
		}

		return _s33Info.setDerived( deriveS33Info() );
	}

	public String deriveS33Info()
	{
		return "";
	}

	public void setS33Info( final String s33Info )
	{
		_s33Info.set( s33Info );
	}

	/**
	 * String 34 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 34 evaluated from product.
	 */
	public String getS34( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s34.isEvaluated() )
		{
			return _s34.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s34.isExplicit() && ( ( context != null ) || ( _s34.needUpdate() ) ) )
		{
			return _s34.setDerived( deriveS34( context ) );
		}

		return _s34.get();
	}

	public String deriveS34( CustomProduct context )
	{
		return "";
	}

	public void setS34( final String s34 )
	{
		_s34.set( s34 );
	}

	/**
	 * Info on string 34.
	 *
	 * @return  Info on string 34.
	 */
	public String getS34Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s34Info.needUpdate() )
		{
			return _s34Info.get();
		}

		return _s34Info.setDerived( deriveS34Info() );
	}

	public String deriveS34Info()
	{
		return "";
	}

	public void setS34Info( final String s34Info )
	{
		_s34Info.set( s34Info );
	}

	/**
	 * String 35 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 35 evaluated from product.
	 */
	public String getS35( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s35.isEvaluated() )
		{
			return _s35.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s35.isExplicit() && ( ( context != null ) || ( _s35.needUpdate() ) ) )
		{
			return _s35.setDerived( deriveS35( context ) );
		}

		return _s35.get();
	}

	public String deriveS35( CustomProduct context )
	{
		return "";
	}

	public void setS35( final String s35 )
	{
		_s35.set( s35 );
	}

	/**
	 * Info on string 35.
	 *
	 * @return  Info on string 35.
	 */
	public String getS35Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s35Info.needUpdate() )
		{
			return _s35Info.get();
		}

		return _s35Info.setDerived( deriveS35Info() );
	}

	public String deriveS35Info()
	{
		return "";
	}

	public void setS35Info( final String s35Info )
	{
		_s35Info.set( s35Info );
	}

	/**
	 * String 36 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 36 evaluated from product.
	 */
	public String getS36( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s36.isEvaluated() )
		{
			return _s36.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s36.isExplicit() && ( ( context != null ) || ( _s36.needUpdate() ) ) )
		{
			return _s36.setDerived( deriveS36( context ) );
		}

		return _s36.get();
	}

	public String deriveS36( CustomProduct context )
	{
		return "";
	}

	public void setS36( final String s36 )
	{
		_s36.set( s36 );
	}

	/**
	 * Info on string 36.
	 *
	 * @return  Info on string 36.
	 */
	public String getS36Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s36Info.needUpdate() )
		{
			return _s36Info.get();
		}

		return _s36Info.setDerived( deriveS36Info() );
	}

	public String deriveS36Info()
	{
		return "";
	}

	public void setS36Info( final String s36Info )
	{
		_s36Info.set( s36Info );
	}

	/**
	 * String 37 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 37 evaluated from product.
	 */
	public String getS37( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s37.isEvaluated() )
		{
			return _s37.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s37.isExplicit() && ( ( context != null ) || ( _s37.needUpdate() ) ) )
		{
			return _s37.setDerived( deriveS37( context ) );
		}

		return _s37.get();
	}

	public String deriveS37( CustomProduct context )
	{
		return "";
	}

	public void setS37( final String s37 )
	{
		_s37.set( s37 );
	}

	/**
	 * Info on string 37.
	 *
	 * @return  Info on string 37.
	 */
	public String getS37Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s37Info.needUpdate() )
		{
			return _s37Info.get();
		}

		return _s37Info.setDerived( deriveS37Info() );
	}

	public String deriveS37Info()
	{
		return "";
	}

	public void setS37Info( final String s37Info )
	{
		_s37Info.set( s37Info );
	}

	/**
	 * String 38 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 38 evaluated from product.
	 */
	public String getS38( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s38.isEvaluated() )
		{
			return _s38.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s38.isExplicit() && ( ( context != null ) || ( _s38.needUpdate() ) ) )
		{
			return _s38.setDerived( deriveS38( context ) );
		}

		return _s38.get();
	}

	public String deriveS38( CustomProduct context )
	{
		return "";
	}

	public void setS38( final String s38 )
	{
		_s38.set( s38 );
	}

	/**
	 * Info on string 38.
	 *
	 * @return  Info on string 38.
	 */
	public String getS38Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s38Info.needUpdate() )
		{
			return _s38Info.get();
		}

		return _s38Info.setDerived( deriveS38Info() );
	}

	public String deriveS38Info()
	{
		return "";
	}

	public void setS38Info( final String s38Info )
	{
		_s38Info.set( s38Info );
	}

	/**
	 * String 39 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 39 evaluated from product.
	 */
	public String getS39( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s39.isEvaluated() )
		{
			return _s39.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s39.isExplicit() && ( ( context != null ) || ( _s39.needUpdate() ) ) )
		{
			return _s39.setDerived( deriveS39( context ) );
		}

		return _s39.get();
	}

	public String deriveS39( CustomProduct context )
	{
		return "";
	}

	public void setS39( final String s39 )
	{
		_s39.set( s39 );
	}

	/**
	 * Info on string 39.
	 *
	 * @return  Info on string 39.
	 */
	public String getS39Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s39Info.needUpdate() )
		{
			return _s39Info.get();
		}

		return _s39Info.setDerived( deriveS39Info() );
	}

	public String deriveS39Info()
	{
		return "";
	}

	public void setS39Info( final String s39Info )
	{
		_s39Info.set( s39Info );
	}

	/**
	 * String 40 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 40 evaluated from product.
	 */
	public String getS40( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s40.isEvaluated() )
		{
			return _s40.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s40.isExplicit() && ( ( context != null ) || ( _s40.needUpdate() ) ) )
		{
			return _s40.setDerived( deriveS40( context ) );
		}

		return _s40.get();
	}

	public String deriveS40( CustomProduct context )
	{
		return "";
	}

	public void setS40( final String s40 )
	{
		_s40.set( s40 );
	}

	/**
	 * Info on string 40.
	 *
	 * @return  Info on string 40.
	 */
	public String getS40Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s40Info.needUpdate() )
		{
			return _s40Info.get();
		}

		return _s40Info.setDerived( deriveS40Info() );
	}

	public String deriveS40Info()
	{
		return "";
	}

	public void setS40Info( final String s40Info )
	{
		_s40Info.set( s40Info );
	}

	/**
	 * String 41 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 41 evaluated from product.
	 */
	public String getS41( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s41.isEvaluated() )
		{
			return _s41.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s41.isExplicit() && ( ( context != null ) || ( _s41.needUpdate() ) ) )
		{
			return _s41.setDerived( deriveS41( context ) );
		}

		return _s41.get();
	}

	public String deriveS41( CustomProduct context )
	{
		return "";
	}

	public void setS41( final String s41 )
	{
		_s41.set( s41 );
	}

	/**
	 * Info on string 41.
	 *
	 * @return  Info on string 41.
	 */
	public String getS41Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s41Info.needUpdate() )
		{
			return _s41Info.get();
		}

		return _s41Info.setDerived( deriveS41Info() );
	}

	public String deriveS41Info()
	{
		return "";
	}

	public void setS41Info( final String s41Info )
	{
		_s41Info.set( s41Info );
	}

	/**
	 * String 42 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 42 evaluated from product.
	 */
	public String getS42( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s42.isEvaluated() )
		{
			return _s42.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s42.isExplicit() && ( ( context != null ) || ( _s42.needUpdate() ) ) )
		{
			return _s42.setDerived( deriveS42( context ) );
		}

		return _s42.get();
	}

	public String deriveS42( CustomProduct context )
	{
		return "";
	}

	public void setS42( final String s42 )
	{
		_s42.set( s42 );
	}

	/**
	 * Info on string 42.
	 *
	 * @return  Info on string 42.
	 */
	public String getS42Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s42Info.needUpdate() )
		{
			return _s42Info.get();
		}

		return _s42Info.setDerived( deriveS42Info() );
	}

	public String deriveS42Info()
	{
		return "";
	}

	public void setS42Info( final String s42Info )
	{
		_s42Info.set( s42Info );
	}

	/**
	 * String 43 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 43 evaluated from product.
	 */
	public String getS43( CustomProduct context )
	{
		// Same order as getS23; an evaluated field bypasses the stored value entirely.
		if ( _s43.isEvaluated() )
		{
			return _s43.evaluate( context );
		}

		// An explicit value wins; otherwise a non-null context re-derives every call.
		if ( !_s43.isExplicit() && ( ( context != null ) || ( _s43.needUpdate() ) ) )
		{
			return _s43.setDerived( deriveS43( context ) );
		}

		return _s43.get();
	}

	public String deriveS43( CustomProduct context )
	{
		return "";
	}

	public void setS43( final String s43 )
	{
		_s43.set( s43 );
	}

	/**
	 * Info on string 43.
	 *
	 * @return  Info on string 43.
	 */
	public String getS43Info()
	{
		// Same rule as getS22Info: it re-derives only when the field needs an update.
		if ( !_s43Info.needUpdate() )
		{
			return _s43Info.get();
		}

		return _s43Info.setDerived( deriveS43Info() );
	}

	public String deriveS43Info()
	{
		return "";
	}

	public void setS43Info( final String s43Info )
	{
		_s43Info.set( s43Info );
	}

	/**
	 * String 44 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 44 evaluated from product.
	 */
	public String getS44( CustomProduct context )
	{
		if ( _s44.isEvaluated() )
		{
			return _s44.evaluate( context );
		}

		if ( !_s44.isExplicit() && ( ( context != null ) || ( _s44.needUpdate() ) ) )
		{
			return _s44.setDerived( deriveS44( context ) );
		}

		return _s44.get();
	}

	public String deriveS44( CustomProduct context )
	{
		return "";
	}

	public void setS44( final String s44 )
	{
		_s44.set( s44 );
	}

	/**
	 * Info on string 44.
	 *
	 * @return  Info on string 44.
	 */
	public String getS44Info()
	{
		if ( !_s44Info.needUpdate() )
		{
			return _s44Info.get();
		}

		return _s44Info.setDerived( deriveS44Info() );
	}

	public String deriveS44Info()
	{
		return "";
	}

	public void setS44Info( final String s44Info )
	{
		_s44Info.set( s44Info );
	}

	/**
	 * String 45 evaluated from product.
	 *
	 * @param   context  Context for evaluation, typically a {@link CustomProduct}.
	 *
	 * @return  String 45 evaluated from product.
	 */
	public String getS45( CustomProduct context )
	{
		if ( _s45.isEvaluated() )
		{
			return _s45.evaluate( context );
		}

		if ( !_s45.isExplicit() && ( ( context != null ) || ( _s45.needUpdate() ) ) )
		{
			return _s45.setDerived( deriveS45( context ) );
		}

		return _s45.get();
	}

	public String deriveS45( CustomProduct context )
	{
		return "";
	}

	public void setS45( final String s45 )
	{
		_s45.set( s45 );
	}

	/**
	 * Info on string 45.
	 *
	 * @return  Info on string 45.
	 */
	public String getS45Info()
	{
		if ( !_s45Info.needUpdate() )
		{
			return _s45Info.get();
		}

		return _s45Info.setDerived( deriveS45Info() );
	}

	public String deriveS45Info()
	{
		return "";
	}

	public void setS45Info( final String s45Info )
	{
		_s45Info.set( s45Info );
	}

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
