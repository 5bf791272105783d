package com.zallavo.custom.rom;
import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Custom product system fields. Holds the key constants and the value fields for the integer
 * entries i22 through i50 and the string entries s1 through s44, each with a matching info
 * text field, and the key constant of s45.
 */
public class CustomProductSystem extends RomObject
{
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

	public final StringValue _i25Info = new StringValue( this, false, EDITABLE, I25INFO );

	/**
	 * Integer field i26
	 */
	public static final String I26 = "i26";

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

	public final IntValue _i49 = new IntValue( this, false, EVALUATED, I49 );

	/**
	 * String field i49Info
	 */
	public static final String I49INFO = "i49Info";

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

	public final StringValue _s22Info = new StringValue( this, false, EDITABLE, S22INFO );

	/**
	 * String field s23
	 */
	public static final String S23 = "s23";

	public final StringValue _s23 = new StringValue( this, false, EVALUATED, S23 );

	/**
	 * String field s23Info
	 */
	public static final String S23INFO = "s23Info";

	public final StringValue _s23Info = new StringValue( this, false, EDITABLE, S23INFO );

	/**
	 * String field s24
	 */
	public static final String S24 = "s24";

	public final StringValue _s24 = new StringValue( this, false, EVALUATED, S24 );

	/**
	 * String field s24Info
	 */
	public static final String S24INFO = "s24Info";

	public final StringValue _s24Info = new StringValue( this, false, EDITABLE, S24INFO );

	/**
	 * String field s25
	 */
	public static final String S25 = "s25";

	public final StringValue _s25 = new StringValue( this, false, EVALUATED, S25 );

	/**
	 * String field s25Info
	 */
	public static final String S25INFO = "s25Info";

	public final StringValue _s25Info = new StringValue( this, false, EDITABLE, S25INFO );

	/**
	 * String field s26
	 */
	public static final String S26 = "s26";

	public final StringValue _s26 = new StringValue( this, false, EVALUATED, S26 );

	/**
	 * String field s26Info
	 */
	public static final String S26INFO = "s26Info";

	public final StringValue _s26Info = new StringValue( this, false, EDITABLE, S26INFO );

	/**
	 * String field s27
	 */
	public static final String S27 = "s27";

	public final StringValue _s27 = new StringValue( this, false, EVALUATED, S27 );

	/**
	 * String field s27Info
	 */
	public static final String S27INFO = "s27Info";

	public final StringValue _s27Info = new StringValue( this, false, EDITABLE, S27INFO );

	/**
	 * String field s28
	 */
	public static final String S28 = "s28";

	public final StringValue _s28 = new StringValue( this, false, EVALUATED, S28 );

	/**
	 * String field s28Info
	 */
	public static final String S28INFO = "s28Info";

	public final StringValue _s28Info = new StringValue( this, false, EDITABLE, S28INFO );

	/**
	 * String field s29
	 */
	public static final String S29 = "s29";

	public final StringValue _s29 = new StringValue( this, false, EVALUATED, S29 );

	/**
	 * String field s29Info
	 */
	public static final String S29INFO = "s29Info";

	public final StringValue _s29Info = new StringValue( this, false, EDITABLE, S29INFO );

	/**
	 * String field s30
	 */
	public static final String S30 = "s30";

	public final StringValue _s30 = new StringValue( this, false, EVALUATED, S30 );

	/**
	 * String field s30Info
	 */
	public static final String S30INFO = "s30Info";

	public final StringValue _s30Info = new StringValue( this, false, EDITABLE, S30INFO );

	/**
	 * String field s31
	 */
	public static final String S31 = "s31";

	public final StringValue _s31 = new StringValue( this, false, EVALUATED, S31 );

	/**
	 * String field s31Info
	 */
	public static final String S31INFO = "s31Info";

	public final StringValue _s31Info = new StringValue( this, false, EDITABLE, S31INFO );

	/**
	 * String field s32
	 */
	public static final String S32 = "s32";

	public final StringValue _s32 = new StringValue( this, false, EVALUATED, S32 );

	/**
	 * String field s32Info
	 */
	public static final String S32INFO = "s32Info";

	public final StringValue _s32Info = new StringValue( this, false, EDITABLE, S32INFO );

	/**
	 * String field s33
	 */
	public static final String S33 = "s33";

	public final StringValue _s33 = new StringValue( this, false, EVALUATED, S33 );

	/**
	 * String field s33Info
	 */
	public static final String S33INFO = "s33Info";

	public final StringValue _s33Info = new StringValue( this, false, EDITABLE, S33INFO );

	/**
	 * String field s34
	 */
	public static final String S34 = "s34";

	public final StringValue _s34 = new StringValue( this, false, EVALUATED, S34 );

	/**
	 * String field s34Info
	 */
	public static final String S34INFO = "s34Info";

	public final StringValue _s34Info = new StringValue( this, false, EDITABLE, S34INFO );

	/**
	 * String field s35
	 */
	public static final String S35 = "s35";

	public final StringValue _s35 = new StringValue( this, false, EVALUATED, S35 );

	/**
	 * String field s35Info
	 */
	public static final String S35INFO = "s35Info";

	public final StringValue _s35Info = new StringValue( this, false, EDITABLE, S35INFO );

	/**
	 * String field s36
	 */
	public static final String S36 = "s36";

	public final StringValue _s36 = new StringValue( this, false, EVALUATED, S36 );

	/**
	 * String field s36Info
	 */
	public static final String S36INFO = "s36Info";

	public final StringValue _s36Info = new StringValue( this, false, EDITABLE, S36INFO );

	/**
	 * String field s37
	 */
	public static final String S37 = "s37";

	public final StringValue _s37 = new StringValue( this, false, EVALUATED, S37 );

	/**
	 * String field s37Info
	 */
	public static final String S37INFO = "s37Info";

	public final StringValue _s37Info = new StringValue( this, false, EDITABLE, S37INFO );

	/**
	 * String field s38
	 */
	public static final String S38 = "s38";

	public final StringValue _s38 = new StringValue( this, false, EVALUATED, S38 );

	/**
	 * String field s38Info
	 */
	public static final String S38INFO = "s38Info";

	public final StringValue _s38Info = new StringValue( this, false, EDITABLE, S38INFO );

	/**
	 * String field s39
	 */
	public static final String S39 = "s39";

	public final StringValue _s39 = new StringValue( this, false, EVALUATED, S39 );

	/**
	 * String field s39Info
	 */
	public static final String S39INFO = "s39Info";

	public final StringValue _s39Info = new StringValue( this, false, EDITABLE, S39INFO );

	/**
	 * String field s40
	 */
	public static final String S40 = "s40";

	public final StringValue _s40 = new StringValue( this, false, EVALUATED, S40 );

	/**
	 * String field s40Info
	 */
	public static final String S40INFO = "s40Info";

	public final StringValue _s40Info = new StringValue( this, false, EDITABLE, S40INFO );

	/**
	 * String field s41
	 */
	public static final String S41 = "s41";

	public final StringValue _s41 = new StringValue( this, false, EVALUATED, S41 );

	/**
	 * String field s41Info
	 */
	public static final String S41INFO = "s41Info";

	public final StringValue _s41Info = new StringValue( this, false, EDITABLE, S41INFO );

	/**
	 * String field s42
	 */
	public static final String S42 = "s42";

	public final StringValue _s42 = new StringValue( this, false, EVALUATED, S42 );

	/**
	 * String field s42Info
	 */
	public static final String S42INFO = "s42Info";

	public final StringValue _s42Info = new StringValue( this, false, EDITABLE, S42INFO );

	/**
	 * String field s43
	 */
	public static final String S43 = "s43";

	public final StringValue _s43 = new StringValue( this, false, EVALUATED, S43 );

	/**
	 * String field s43Info
	 */
	public static final String S43INFO = "s43Info";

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

}
