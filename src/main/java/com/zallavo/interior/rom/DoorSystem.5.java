package com.zallavo.interior.rom;

import com.zallavo.product.rom.InteriorPriceComponent;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

public class DoorSystem
	extends RomObject
{
	/**
	 * {@link StringValue} containing team type 15 info string.
	 */
	public final StringValue _ef15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , "ef15Info" );

	/**
	 * Name for the {@link FloatValue} containing team type 16.
	 */
	public static final String EF16 = "ef16";

	/**
	 * {@link FloatValue} containing team type 16.
	 */
	public final FloatValue _ef16 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF16 );

	/**
	 * Name for the {@link StringValue} containing team type 16 info string.
	 */
	public static final String EF16INFO = "ef16Info";

	/**
	 * {@link StringValue} containing team type 16 info string.
	 */
	public final StringValue _ef16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF16INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 17.
	 */
	public static final String EF17 = "ef17";

	/**
	 * {@link FloatValue} containing team type 17.
	 */
	public final FloatValue _ef17 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF17 );

	/**
	 * Name for the {@link StringValue} containing team type 17 info string.
	 */
	public static final String EF17INFO = "ef17Info";

	/**
	 * {@link StringValue} containing team type 17 info string.
	 */
	public final StringValue _ef17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF17INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 18.
	 */
	public static final String EF18 = "ef18";

	/**
	 * {@link FloatValue} containing team type 18.
	 */
	public final FloatValue _ef18 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF18 );

	/**
	 * Name for the {@link StringValue} containing team type 18 info string.
	 */
	public static final String EF18INFO = "ef18Info";

	/**
	 * {@link StringValue} containing team type 18 info string.
	 */
	public final StringValue _ef18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF18INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 19.
	 */
	public static final String EF19 = "ef19";

	/**
	 * {@link FloatValue} containing team type 19.
	 */
	public final FloatValue _ef19 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF19 );

	/**
	 * Name for the {@link StringValue} containing team type 19 info string.
	 */
	public static final String EF19INFO = "ef19Info";

	/**
	 * {@link StringValue} containing team type 19 info string.
	 */
	public final StringValue _ef19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF19INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 20.
	 */
	public static final String EF20 = "ef20";

	/**
	 * {@link FloatValue} containing team type 20.
	 */
	public final FloatValue _ef20 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF20 );

	/**
	 * Name for the {@link StringValue} containing team type 20 info string.
	 */
	public static final String EF20INFO = "ef20Info";

	/**
	 * {@link StringValue} containing team type 20 info string.
	 */
	public final StringValue _ef20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF20INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 21.
	 */
	public static final String EF21 = "ef21";

	/**
	 * {@link FloatValue} containing team type 21.
	 */
	public final FloatValue _ef21 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF21 );

	/**
	 * Name for the {@link StringValue} containing team type 21 info string.
	 */
	public static final String EF21INFO = "ef21Info";

	/**
	 * {@link StringValue} containing team type 21 info string.
	 */
	public final StringValue _ef21Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF21INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 22.
	 */
	public static final String EF22 = "ef22";

	/**
	 * {@link FloatValue} containing team type 22.
	 */
	public final FloatValue _ef22 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF22 );

	/**
	 * Name for the {@link StringValue} containing team type 22 info string.
	 */
	public static final String EF22INFO = "ef22Info";

	/**
	 * {@link StringValue} containing team type 22 info string.
	 */
	public final StringValue _ef22Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF22INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 23.
	 */
	public static final String EF23 = "ef23";

	/**
	 * {@link FloatValue} containing team type 23.
	 */
	public final FloatValue _ef23 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF23 );

	/**
	 * Name for the {@link StringValue} containing team type 23 info string.
	 */
	public static final String EF23INFO = "ef23Info";

	/**
	 * {@link StringValue} containing team type 23 info string.
	 */
	public final StringValue _ef23Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF23INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 24.
	 */
	public static final String EF24 = "ef24";

	/**
	 * {@link FloatValue} containing team type 24.
	 */
	public final FloatValue _ef24 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF24 );

	/**
	 * Name for the {@link StringValue} containing team type 24 info string.
	 */
	public static final String EF24INFO = "ef24Info";

	/**
	 * {@link StringValue} containing team type 24 info string.
	 */
	public final StringValue _ef24Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF24INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 25.
	 */
	public static final String EF25 = "ef25";

	/**
	 * {@link FloatValue} containing team type 25.
	 */
	public final FloatValue _ef25 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF25 );

	/**
	 * Name for the {@link StringValue} containing team type 25 info string.
	 */
	public static final String EF25INFO = "ef25Info";

	/**
	 * {@link StringValue} containing team type 25 info string.
	 */
	public final StringValue _ef25Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF25INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 26.
	 */
	public static final String EF26 = "ef26";

	/**
	 * {@link FloatValue} containing team type 26.
	 */
	public final FloatValue _ef26 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF26 );

	/**
	 * Name for the {@link StringValue} containing team type 26 info string.
	 */
	public static final String EF26INFO = "ef26Info";

	/**
	 * {@link StringValue} containing team type 26 info string.
	 */
	public final StringValue _ef26Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF26INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 27.
	 */
	public static final String EF27 = "ef27";

	/**
	 * {@link FloatValue} containing team type 27.
	 */
	public final FloatValue _ef27 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF27 );

	/**
	 * Name for the {@link StringValue} containing team type 27 info string.
	 */
	public static final String EF27INFO = "ef27Info";

	/**
	 * {@link StringValue} containing team type 27 info string.
	 */
	public final StringValue _ef27Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF27INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 28.
	 */
	public static final String EF28 = "ef28";

	/**
	 * {@link FloatValue} containing team type 28.
	 */
	public final FloatValue _ef28 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF28 );

	/**
	 * Name for the {@link StringValue} containing team type 28 info string.
	 */
	public static final String EF28INFO = "ef28Info";

	/**
	 * {@link StringValue} containing team type 28 info string.
	 */
	public final StringValue _ef28Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF28INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 29.
	 */
	public static final String EF29 = "ef29";

	/**
	 * {@link FloatValue} containing team type 29.
	 */
	public final FloatValue _ef29 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF29 );

	/**
	 * Name for the {@link StringValue} containing team type 29 info string.
	 */
	public static final String EF29INFO = "ef29Info";

	/**
	 * {@link StringValue} containing team type 29 info string.
	 */
	public final StringValue _ef29Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF29INFO );

	/**
	 * Name for the {@link FloatValue} containing team type 30.
	 */
	public static final String EF30 = "ef30";

	/**
	 * {@link FloatValue} containing team type 30.
	 */
	public final FloatValue _ef30 = new FloatValue( this , false , FieldValue.Protection.EVALUATED , EF30 );

	/**
	 * Name for the {@link StringValue} containing team type 30 info string.
	 */
	public static final String EF30INFO = "ef30Info";

	/**
	 * {@link StringValue} containing team type 30 info string.
	 */
	public final StringValue _ef30Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EF30INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 1.
	 */
	public static final String EI1 = "ei1";

	/**
	 * {@link IntValue} containing team type int 1.
	 */
	public final IntValue _ei1 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI1 );

	/**
	 * Name for the {@link StringValue} containing team type int 1 info string.
	 */
	public static final String EI1INFO = "ei1Info";

	/**
	 * {@link StringValue} containing team type int 1 info string.
	 */
	public final StringValue _ei1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI1INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 2.
	 */
	public static final String EI2 = "ei2";

	/**
	 * {@link IntValue} containing team type int 2.
	 */
	public final IntValue _ei2 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI2 );

	/**
	 * Name for the {@link StringValue} containing team type int 2 info string.
	 */
	public static final String EI2INFO = "ei2Info";

	/**
	 * {@link StringValue} containing team type int 2 info string.
	 */
	public final StringValue _ei2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI2INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 3.
	 */
	public static final String EI3 = "ei3";

	/**
	 * {@link IntValue} containing team type int 3.
	 */
	public final IntValue _ei3 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI3 );

	/**
	 * Name for the {@link StringValue} containing team type int 3 info string.
	 */
	public static final String EI3INFO = "ei3Info";

	/**
	 * {@link StringValue} containing team type int 3 info string.
	 */
	public final StringValue _ei3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI3INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 4.
	 */
	public static final String EI4 = "ei4";

	/**
	 * {@link IntValue} containing team type int 4.
	 */
	public final IntValue _ei4 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI4 );

	/**
	 * Name for the {@link StringValue} containing team type int 4 info string.
	 */
	public static final String EI4INFO = "ei4Info";

	/**
	 * {@link StringValue} containing team type int 4 info string.
	 */
	public final StringValue _ei4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI4INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 5.
	 */
	public static final String EI5 = "ei5";

	/**
	 * {@link IntValue} containing team type int 5.
	 */
	public final IntValue _ei5 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI5 );

	/**
	 * Name for the {@link StringValue} containing team type int 5 info string.
	 */
	public static final String EI5INFO = "ei5Info";

	/**
	 * {@link StringValue} containing team type int 5 info string.
	 */
	public final StringValue _ei5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI5INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 6.
	 */
	public static final String EI6 = "ei6";

	/**
	 * {@link IntValue} containing team type int 6.
	 */
	public final IntValue _ei6 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI6 );

	/**
	 * Name for the {@link StringValue} containing team type int 6 info string.
	 */
	public static final String EI6INFO = "ei6Info";

	/**
	 * {@link StringValue} containing team type int 6 info string.
	 */
	public final StringValue _ei6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI6INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 7.
	 */
	public static final String EI7 = "ei7";

	/**
	 * {@link IntValue} containing team type int 7.
	 */
	public final IntValue _ei7 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI7 );

	/**
	 * Name for the {@link StringValue} containing team type int 7 info string.
	 */
	public static final String EI7INFO = "ei7Info";

	/**
	 * {@link StringValue} containing team type int 7 info string.
	 */
	public final StringValue _ei7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI7INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 8.
	 */
	public static final String EI8 = "ei8";

	/**
	 * {@link IntValue} containing team type int 8.
	 */
	public final IntValue _ei8 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI8 );

	/**
	 * Name for the {@link StringValue} containing team type int 8 info string.
	 */
	public static final String EI8INFO = "ei8Info";

	/**
	 * {@link StringValue} containing team type int 8 info string.
	 */
	public final StringValue _ei8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI8INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 9.
	 */
	public static final String EI9 = "ei9";

	/**
	 * {@link IntValue} containing team type int 9.
	 */
	public final IntValue _ei9 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI9 );

	/**
	 * Name for the {@link StringValue} containing team type int 9 info string.
	 */
	public static final String EI9INFO = "ei9Info";

	/**
	 * {@link StringValue} containing team type int 9 info string.
	 */
	public final StringValue _ei9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI9INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 10.
	 */
	public static final String EI10 = "ei10";

	/**
	 * {@link IntValue} containing team type int 10.
	 */
	public final IntValue _ei10 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI10 );

	/**
	 * Name for the {@link StringValue} containing team type int 10 info string.
	 */
	public static final String EI10INFO = "ei10Info";

	/**
	 * {@link StringValue} containing team type int 10 info string.
	 */
	public final StringValue _ei10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI10INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 11.
	 */
	public static final String EI11 = "ei11";

	/**
	 * {@link IntValue} containing team type int 11.
	 */
	public final IntValue _ei11 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI11 );

	/**
	 * Name for the {@link StringValue} containing team type int 11 info string.
	 */
	public static final String EI11INFO = "ei11Info";

	/**
	 * {@link StringValue} containing team type int 11 info string.
	 */
	public final StringValue _ei11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI11INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 12.
	 */
	public static final String EI12 = "ei12";

	/**
	 * {@link IntValue} containing team type int 12.
	 */
	public final IntValue _ei12 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI12 );

	/**
	 * Name for the {@link StringValue} containing team type int 12 info string.
	 */
	public static final String EI12INFO = "ei12Info";

	/**
	 * {@link StringValue} containing team type int 12 info string.
	 */
	public final StringValue _ei12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI12INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 13.
	 */
	public static final String EI13 = "ei13";

	/**
	 * {@link IntValue} containing team type int 13.
	 */
	public final IntValue _ei13 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI13 );

	/**
	 * Name for the {@link StringValue} containing team type int 13 info string.
	 */
	public static final String EI13INFO = "ei13Info";

	/**
	 * {@link StringValue} containing team type int 13 info string.
	 */
	public final StringValue _ei13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI13INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 14.
	 */
	public static final String EI14 = "ei14";

	/**
	 * {@link IntValue} containing team type int 14.
	 */
	public final IntValue _ei14 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI14 );

	/**
	 * Name for the {@link StringValue} containing team type int 14 info string.
	 */
	public static final String EI14INFO = "ei14Info";

	/**
	 * {@link StringValue} containing team type int 14 info string.
	 */
	public final StringValue _ei14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI14INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 15.
	 */
	public static final String EI15 = "ei15";

	/**
	 * {@link IntValue} containing team type int 15.
	 */
	public final IntValue _ei15 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI15 );

	/**
	 * Name for the {@link StringValue} containing team type int 15 info string.
	 */
	public static final String EI15INFO = "ei15Info";

	/**
	 * {@link StringValue} containing team type int 15 info string.
	 */
	public final StringValue _ei15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI15INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 16.
	 */
	public static final String EI16 = "ei16";

	/**
	 * {@link IntValue} containing team type int 16.
	 */
	public final IntValue _ei16 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI16 );

	/**
	 * Name for the {@link StringValue} containing team type int 16 info string.
	 */
	public static final String EI16INFO = "ei16Info";

	/**
	 * {@link StringValue} containing team type int 16 info string.
	 */
	public final StringValue _ei16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI16INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 17.
	 */
	public static final String EI17 = "ei17";

	/**
	 * {@link IntValue} containing team type int 17.
	 */
	public final IntValue _ei17 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI17 );

	/**
	 * Name for the {@link StringValue} containing team type int 17 info string.
	 */
	public static final String EI17INFO = "ei17Info";

	/**
	 * {@link StringValue} containing team type int 17 info string.
	 */
	public final StringValue _ei17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI17INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 18.
	 */
	public static final String EI18 = "ei18";

	/**
	 * {@link IntValue} containing team type int 18.
	 */
	public final IntValue _ei18 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI18 );

	/**
	 * Name for the {@link StringValue} containing team type int 18 info string.
	 */
	public static final String EI18INFO = "ei18Info";

	/**
	 * {@link StringValue} containing team type int 18 info string.
	 */
	public final StringValue _ei18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI18INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 19.
	 */
	public static final String EI19 = "ei19";

	/**
	 * {@link IntValue} containing team type int 19.
	 */
	public final IntValue _ei19 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI19 );

	/**
	 * Name for the {@link StringValue} containing team type int 19 info string.
	 */
	public static final String EI19INFO = "ei19Info";

	/**
	 * {@link StringValue} containing team type int 19 info string.
	 */
	public final StringValue _ei19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI19INFO );

	/**
	 * Name for the {@link IntValue} containing team type int 20.
	 */
	public static final String EI20 = "ei20";

	/**
	 * {@link IntValue} containing team type int 20.
	 */
	public final IntValue _ei20 = new IntValue( this , false , FieldValue.Protection.EVALUATED , EI20 );

	/**
	 * Name for the {@link StringValue} containing team type int 20 info string.
	 */
	public static final String EI20INFO = "ei20Info";

	/**
	 * {@link StringValue} containing team type int 20 info string.
	 */
	public final StringValue _ei20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , EI20INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 1.
	 */
	public static final String ES1 = "es1";

	/**
	 * {@link StringValue} containing team type string 1.
	 */
	public final StringValue _es1 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES1 );

	/**
	 * Name for the {@link StringValue} containing team type string 1 info string.
	 */
	public static final String ES1INFO = "es1Info";

	/**
	 * {@link StringValue} containing team type string 1 info string.
	 */
	public final StringValue _es1Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES1INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 2.
	 */
	public static final String ES2 = "es2";

	/**
	 * {@link StringValue} containing team type string 2.
	 */
	public final StringValue _es2 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES2 );

	/**
	 * Name for the {@link StringValue} containing team type string 2 info string.
	 */
	public static final String ES2INFO = "es2Info";

	/**
	 * {@link StringValue} containing team type string 2 info string.
	 */
	public final StringValue _es2Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES2INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 3.
	 */
	public static final String ES3 = "es3";

	/**
	 * {@link StringValue} containing team type string 3.
	 */
	public final StringValue _es3 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES3 );

	/**
	 * Name for the {@link StringValue} containing team type string 3 info string.
	 */
	public static final String ES3INFO = "es3Info";

	/**
	 * {@link StringValue} containing team type string 3 info string.
	 */
	public final StringValue _es3Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES3INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 4.
	 */
	public static final String ES4 = "es4";

	/**
	 * {@link StringValue} containing team type string 4.
	 */
	public final StringValue _es4 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES4 );

	/**
	 * Name for the {@link StringValue} containing team type string 4 info string.
	 */
	public static final String ES4INFO = "es4Info";

	/**
	 * {@link StringValue} containing team type string 4 info string.
	 */
	public final StringValue _es4Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES4INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 5.
	 */
	public static final String ES5 = "es5";

	/**
	 * {@link StringValue} containing team type string 5.
	 */
	public final StringValue _es5 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES5 );

	/**
	 * Name for the {@link StringValue} containing team type string 5 info string.
	 */
	public static final String ES5INFO = "es5Info";

	/**
	 * {@link StringValue} containing team type string 5 info string.
	 */
	public final StringValue _es5Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES5INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 6.
	 */
	public static final String ES6 = "es6";

	/**
	 * {@link StringValue} containing team type string 6.
	 */
	public final StringValue _es6 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES6 );

	/**
	 * Name for the {@link StringValue} containing team type string 6 info string.
	 */
	public static final String ES6INFO = "es6Info";

	/**
	 * {@link StringValue} containing team type string 6 info string.
	 */
	public final StringValue _es6Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES6INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 7.
	 */
	public static final String ES7 = "es7";

	/**
	 * {@link StringValue} containing team type string 7.
	 */
	public final StringValue _es7 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES7 );

	/**
	 * Name for the {@link StringValue} containing team type string 7 info string.
	 */
	public static final String ES7INFO = "es7Info";

	/**
	 * {@link StringValue} containing team type string 7 info string.
	 */
	public final StringValue _es7Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES7INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 8.
	 */
	public static final String ES8 = "es8";

	/**
	 * {@link StringValue} containing team type string 8.
	 */
	public final StringValue _es8 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES8 );

	/**
	 * Name for the {@link StringValue} containing team type string 8 info string.
	 */
	public static final String ES8INFO = "es8Info";

	/**
	 * {@link StringValue} containing team type string 8 info string.
	 */
	public final StringValue _es8Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES8INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 9.
	 */
	public static final String ES9 = "es9";

	/**
	 * {@link StringValue} containing team type string 9.
	 */
	public final StringValue _es9 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES9 );

	/**
	 * Name for the {@link StringValue} containing team type string 9 info string.
	 */
	public static final String ES9INFO = "es9Info";

	/**
	 * {@link StringValue} containing team type string 9 info string.
	 */
	public final StringValue _es9Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES9INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 10.
	 */
	public static final String ES10 = "es10";

	/**
	 * {@link StringValue} containing team type string 10.
	 */
	public final StringValue _es10 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES10 );

	/**
	 * Name for the {@link StringValue} containing team type string 10 info string.
	 */
	public static final String ES10INFO = "es10Info";

	/**
	 * {@link StringValue} containing team type string 10 info string.
	 */
	public final StringValue _es10Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES10INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 11.
	 */
	public static final String ES11 = "es11";

	/**
	 * {@link StringValue} containing team type string 11.
	 */
	public final StringValue _es11 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES11 );

	/**
	 * Name for the {@link StringValue} containing team type string 11 info string.
	 */
	public static final String ES11INFO = "es11Info";

	/**
	 * {@link StringValue} containing team type string 11 info string.
	 */
	public final StringValue _es11Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES11INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 12.
	 */
	public static final String ES12 = "es12";

	/**
	 * {@link StringValue} containing team type string 12.
	 */
	public final StringValue _es12 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES12 );

	/**
	 * Name for the {@link StringValue} containing team type string 12 info string.
	 */
	public static final String ES12INFO = "es12Info";

	/**
	 * {@link StringValue} containing team type string 12 info string.
	 */
	public final StringValue _es12Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES12INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 13.
	 */
	public static final String ES13 = "es13";

	/**
	 * {@link StringValue} containing team type string 13.
	 */
	public final StringValue _es13 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES13 );

	/**
	 * Name for the {@link StringValue} containing team type string 13 info string.
	 */
	public static final String ES13INFO = "es13Info";

	/**
	 * {@link StringValue} containing team type string 13 info string.
	 */
	public final StringValue _es13Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES13INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 14.
	 */
	public static final String ES14 = "es14";

	/**
	 * {@link StringValue} containing team type string 14.
	 */
	public final StringValue _es14 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES14 );

	/**
	 * Name for the {@link StringValue} containing team type string 14 info string.
	 */
	public static final String ES14INFO = "es14Info";

	/**
	 * {@link StringValue} containing team type string 14 info string.
	 */
	public final StringValue _es14Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES14INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 15.
	 */
	public static final String ES15 = "es15";

	/**
	 * {@link StringValue} containing team type string 15.
	 */
	public final StringValue _es15 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES15 );

	/**
	 * Name for the {@link StringValue} containing team type string 15 info string.
	 */
	public static final String ES15INFO = "es15Info";

	/**
	 * {@link StringValue} containing team type string 15 info string.
	 */
	public final StringValue _es15Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES15INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 16.
	 */
	public static final String ES16 = "es16";

	/**
	 * {@link StringValue} containing team type string 16.
	 */
	public final StringValue _es16 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES16 );

	/**
	 * Name for the {@link StringValue} containing team type string 16 info string.
	 */
	public static final String ES16INFO = "es16Info";

	/**
	 * {@link StringValue} containing team type string 16 info string.
	 */
	public final StringValue _es16Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES16INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 17.
	 */
	public static final String ES17 = "es17";

	/**
	 * {@link StringValue} containing team type string 17.
	 */
	public final StringValue _es17 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES17 );

	/**
	 * Name for the {@link StringValue} containing team type string 17 info string.
	 */
	public static final String ES17INFO = "es17Info";

	/**
	 * {@link StringValue} containing team type string 17 info string.
	 */
	public final StringValue _es17Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES17INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 18.
	 */
	public static final String ES18 = "es18";

	/**
	 * {@link StringValue} containing team type string 18.
	 */
	public final StringValue _es18 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES18 );

	/**
	 * Name for the {@link StringValue} containing team type string 18 info string.
	 */
	public static final String ES18INFO = "es18Info";

	/**
	 * {@link StringValue} containing team type string 18 info string.
	 */
	public final StringValue _es18Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES18INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 19.
	 */
	public static final String ES19 = "es19";

	/**
	 * {@link StringValue} containing team type string 19.
	 */
	public final StringValue _es19 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES19 );

	/**
	 * Name for the {@link StringValue} containing team type string 19 info string.
	 */
	public static final String ES19INFO = "es19Info";

	/**
	 * {@link StringValue} containing team type string 19 info string.
	 */
	public final StringValue _es19Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES19INFO );

	/**
	 * Name for the {@link StringValue} containing team type string 20.
	 */
	public static final String ES20 = "es20";

	/**
	 * {@link StringValue} containing team type string 20.
	 */
	public final StringValue _es20 = new StringValue( this , false , FieldValue.Protection.EVALUATED , ES20 );

	/**
	 * Name for the {@link StringValue} containing team type string 20 info string.
	 */
	public static final String ES20INFO = "es20Info";

	/**
	 * {@link StringValue} containing team type string 20 info string.
	 */
	public final StringValue _es20Info = new StringValue( this , false , FieldValue.Protection.EDITABLE , ES20INFO );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for portal parts.
	 */
	public static final String PORTAL_PRICE_COMPONENTS = "portalPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for portal parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _portalPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , PORTAL_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side parts.
	 */
	public static final String SIDE_PRICE_COMPONENTS = "sidePriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _sidePriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , SIDE_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side section parts.
	 */
	public static final String SIDE_SECTION_PRICE_COMPONENTS = "sideSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for side section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _sideSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , SIDE_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top parts.
	 */
	public static final String TOP_PRICE_COMPONENTS = "topPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _topPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TOP_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top section parts.
	 */
	public static final String TOP_SECTION_PRICE_COMPONENTS = "topSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for top section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _topSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TOP_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door configuration parts.
	 */
	public static final String DOOR_CONFIGURATION_PRICE_COMPONENTS = "doorConfigurationPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door configuration parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _doorConfigurationPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , DOOR_CONFIGURATION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for track parts.
	 */
	public static final String TRACK_PRICE_COMPONENTS = "trackPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for track parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _trackPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , TRACK_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door parts.
	 */
	public static final String DOOR_PRICE_COMPONENTS = "doorPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for door parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _doorPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , DOOR_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for fixed element parts.
	 */
	public static final String FIXED_ELEMENT_PRICE_COMPONENTS = "fixedElementPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for fixed element parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _fixedElementPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , FIXED_ELEMENT_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for element section parts.
	 */
	public static final String ELEMENT_SECTION_PRICE_COMPONENTS = "elementSectionPriceComponents";

	/**
	 * The {@link RomAggregation} for the {@link InteriorPriceComponent}s used for element section parts.
	 */
	public final RomAggregation<InteriorPriceComponent> _elementSectionPriceComponents = new RomAggregation<>( this , false , FieldValue.Protection.AUTOMATIC , ELEMENT_SECTION_PRICE_COMPONENTS , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Name for the {@link BooleanValue} which determines whether the panel price calculator is used.
	 */
	public static final String PANEL_PRICE_CALCULATOR_USED = "panelPriceCalculatorUsed";

	/**
	 * The {@link BooleanValue} which determines whether the panel price calculator is used.
	 */
	public final BooleanValue _panelPriceCalculatorUsed = new BooleanValue( this , false , FieldValue.Protection.EDITABLE , PANEL_PRICE_CALCULATOR_USED );

	/**
	 * Name for the {@link RomAggregation} for the {@link InteriorPriceComponent}s used for panel parts.
	 */
	public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";
}
