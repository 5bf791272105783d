package com.zallavo.interior.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Door system record built on RomObject field wrappers. Each value field pairs with an Info text
 * field, and each value has a get/derive/set trio that resolves it in a fixed order.
 */
public class DoorSystem
      extends RomObject
{
	/**
	 * Info fields are EDITABLE and value fields are EVALUATED. Each wrapper receives this object,
	 * and the string passed last matches the field name without its underscore.
	 */
	public final StringValue                                        _si18Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si18Info" );
	/**
	 * si19 and si20 hold ints; every ss field holds a string.
	 */
	public final IntValue                                           _si19           = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si19" );
	public final StringValue                                        _si19Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si19Info" );
	public final IntValue                                           _si20           = new IntValue( this, false, FieldValue.Protection.EVALUATED, "si20" );
	public final StringValue                                        _si20Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "si20Info" );
	public final StringValue                                        _ss1            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss1" );
	public final StringValue                                        _ss1Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss1Info" );
	public final StringValue                                        _ss2            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss2" );
	public final StringValue                                        _ss2Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss2Info" );
	public final StringValue                                        _ss3            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss3" );
	public final StringValue                                        _ss3Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss3Info" );
	public final StringValue                                        _ss4            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss4" );
	public final StringValue                                        _ss4Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss4Info" );
	public final StringValue                                        _ss5            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss5" );
	public final StringValue                                        _ss5Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss5Info" );
	public final StringValue                                        _ss6            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss6" );
	public final StringValue                                        _ss6Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss6Info" );
	public final StringValue                                        _ss7            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss7" );
	public final StringValue                                        _ss7Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss7Info" );
	public final StringValue                                        _ss8            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss8" );
	public final StringValue                                        _ss8Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss8Info" );
	public final StringValue                                        _ss9            = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss9" );
	public final StringValue                                        _ss9Info        = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss9Info" );
	public final StringValue                                        _ss10           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss10" );
	public final StringValue                                        _ss10Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss10Info" );
	public final StringValue                                        _ss11           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss11" );
	public final StringValue                                        _ss11Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss11Info" );
	public final StringValue                                        _ss12           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss12" );
	public final StringValue                                        _ss12Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss12Info" );
	public final StringValue                                        _ss13           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss13" );
	public final StringValue                                        _ss13Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss13Info" );
	public final StringValue                                        _ss14           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss14" );
	public final StringValue                                        _ss14Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss14Info" );
	public final StringValue                                        _ss15           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss15" );
	public final StringValue                                        _ss15Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss15Info" );
	public final StringValue                                        _ss16           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss16" );
	public final StringValue                                        _ss16Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss16Info" );
	public final StringValue                                        _ss17           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss17" );
	public final StringValue                                        _ss17Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss17Info" );
	public final StringValue                                        _ss18           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss18" );
	public final StringValue                                        _ss18Info       = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ss18Info" );
	public final StringValue                                        _ss19           = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ss19" );

	/**
	 * The default derivation for si18Info is an empty string.
	 */
	public String deriveSi18Info()
	{
		return "";
	}

	public void setSi18Info(String si18Info)
	{
		_si18Info.set(si18Info);
	}


	/**
	 * Resolves si19 in order. An evaluated field always wins, even over an explicit value.
	 * Otherwise a non-explicit value is re-derived and stored. Otherwise the stored value is
	 * returned.
	 */
	public int getSi19( AbstractDoorConfiguration baseDoor )
	{
		// This is checked before isExplicit, so the expression result is returned regardless of
		// any value set through setSi19. The result is narrowed with intValue().
		if ( _si19.isEvaluated() ) {
			return _si19.evaluate( baseDoor ).intValue();
		}
		else if ( !_si19.isExplicit() && ( (baseDoor != null) || ( _si19.needUpdate() ) ) ) {
			// Reached only when no explicit value exists and either a base door is given or the
			// field is flagged for update. With a non-null baseDoor this re-derives on every call,
			// not only when stale. setDerived stores the value and its return is passed straight
			// back; with this class's derivation, a call with a base door stores and returns 0.
			return _si19.setDerived( deriveSi19( baseDoor ) );
		}
		else {
			// Explicit values land here, as does a null baseDoor on a field that needs no update.
			// The last stored value is returned without consulting any base door.
			return _si19.get();
		}
	}

	/**
	 * The base derivation yields 0 for any baseDoor, null included; getSi19 stores whatever this
	 * returns as the derived value.
	 */
	public int deriveSi19( AbstractDoorConfiguration baseDoor )
	{
		return 0;
	}

	public void setSi19(int si19)
	{
		_si19.set(si19);
	}


	/**
	 * Info fields take no base door. The cached text is returned until the field reports it needs
	 * an update, and only then is it re-derived and stored. Unlike getSi19, there is no
	 * isEvaluated or isExplicit check here.
	 */
	public String getSi19Info()
	{
		if ( !_si19Info.needUpdate() ) {
			return _si19Info.get();
		}
		else {
			return _si19Info.setDerived( deriveSi19Info() );
		}
	}

	/**
	 * The default info derivation is an empty string.
	 */
	public String deriveSi19Info()
	{
		return "";
	}

	public void setSi19Info(String si19Info)
	{
		_si19Info.set(si19Info);
	}


	/**
	 * Same resolution order as getSi19: the evaluated result first, then a fresh derivation when
	 * not explicit and baseDoor is non-null or an update is needed, else the stored value.
	 */
	public int getSi20( AbstractDoorConfiguration baseDoor )
	{
		if ( _si20.isEvaluated() ) {
			return _si20.evaluate( baseDoor ).intValue();
		}
		else if ( !_si20.isExplicit() && ( (baseDoor != null) || ( _si20.needUpdate() ) ) ) {
			return _si20.setDerived( deriveSi20( baseDoor ) );
		}
		else {
			return _si20.get();
		}
	}

	/**
	 * The base derivation yields 0 for any baseDoor.
	 */
	public int deriveSi20( AbstractDoorConfiguration baseDoor )
	{
		return 0;
	}

	public void setSi20(int si20)
	{
		_si20.set(si20);
	}


	/**
	 * Same caching rule as getSi19Info: re-derived only when needUpdate reports true.
	 */
	public String getSi20Info()
	{
		if ( !_si20Info.needUpdate() ) {
			return _si20Info.get();
		}
		else {
			return _si20Info.setDerived( deriveSi20Info() );
		}
	}

	public String deriveSi20Info()
	{
		return "";
	}

	public void setSi20Info(String si20Info)
	{
		_si20Info.set(si20Info);
	}


	/**
	 * String variant of the getSi19 order. The evaluate result is returned as is, with no
	 * intValue() conversion.
	 */
	public String getSs1( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss1.isEvaluated() ) {
			return _ss1.evaluate( baseDoor );
		}
		else if ( !_ss1.isExplicit() && ( (baseDoor != null) || ( _ss1.needUpdate() ) ) ) {
			return _ss1.setDerived( deriveSs1( baseDoor ) );
		}
		else {
			return _ss1.get();
		}
	}

	/**
	 * With a base door given, getSs1 stores this empty string for every non-explicit ss1.
	 */
	public String deriveSs1( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs1(String ss1)
	{
		_ss1.set(ss1);
	}


	/**
	 * Same caching rule as getSi19Info: re-derived only when needUpdate reports true.
	 */
	public String getSs1Info()
	{
		if ( !_ss1Info.needUpdate() ) {
			return _ss1Info.get();
		}
		else {
			return _ss1Info.setDerived( deriveSs1Info() );
		}
	}

	public String deriveSs1Info()
	{
		return "";
	}

	public void setSs1Info(String ss1Info)
	{
		_ss1Info.set(ss1Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs2( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss2.isEvaluated() ) {
			return _ss2.evaluate( baseDoor );
		}
		else if ( !_ss2.isExplicit() && ( (baseDoor != null) || ( _ss2.needUpdate() ) ) ) {
			return _ss2.setDerived( deriveSs2( baseDoor ) );
		}
		else {
			return _ss2.get();
		}
	}

	public String deriveSs2( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs2(String ss2)
	{
		_ss2.set(ss2);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs2Info()
	{
		if ( !_ss2Info.needUpdate() ) {
			return _ss2Info.get();
		}
		else {
			return _ss2Info.setDerived( deriveSs2Info() );
		}
	}

	public String deriveSs2Info()
	{
		return "";
	}

	public void setSs2Info(String ss2Info)
	{
		_ss2Info.set(ss2Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs3( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss3.isEvaluated() ) {
			return _ss3.evaluate( baseDoor );
		}
		else if ( !_ss3.isExplicit() && ( (baseDoor != null) || ( _ss3.needUpdate() ) ) ) {
			return _ss3.setDerived( deriveSs3( baseDoor ) );
		}
		else {
			return _ss3.get();
		}
	}

	public String deriveSs3( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs3(String ss3)
	{
		_ss3.set(ss3);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs3Info()
	{
		if ( !_ss3Info.needUpdate() ) {
			return _ss3Info.get();
		}
		else {
			return _ss3Info.setDerived( deriveSs3Info() );
		}
	}

	public String deriveSs3Info()
	{
		return "";
	}

	public void setSs3Info(String ss3Info)
	{
		_ss3Info.set(ss3Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs4( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss4.isEvaluated() ) {
			return _ss4.evaluate( baseDoor );
		}
		else if ( !_ss4.isExplicit() && ( (baseDoor != null) || ( _ss4.needUpdate() ) ) ) {
			return _ss4.setDerived( deriveSs4( baseDoor ) );
		}
		else {
			return _ss4.get();
		}
	}

	public String deriveSs4( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs4(String ss4)
	{
		_ss4.set(ss4);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs4Info()
	{
		if ( !_ss4Info.needUpdate() ) {
			return _ss4Info.get();
		}
		else {
			return _ss4Info.setDerived( deriveSs4Info() );
		}
	}

	public String deriveSs4Info()
	{
		return "";
	}

	public void setSs4Info(String ss4Info)
	{
		_ss4Info.set(ss4Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs5( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss5.isEvaluated() ) {
			return _ss5.evaluate( baseDoor );
		}
		else if ( !_ss5.isExplicit() && ( (baseDoor != null) || ( _ss5.needUpdate() ) ) ) {
			return _ss5.setDerived( deriveSs5( baseDoor ) );
		}
		else {
			return _ss5.get();
		}
	}

	public String deriveSs5( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs5(String ss5)
	{
		_ss5.set(ss5);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs5Info()
	{
		if ( !_ss5Info.needUpdate() ) {
			return _ss5Info.get();
		}
		else {
			return _ss5Info.setDerived( deriveSs5Info() );
		}
	}

	public String deriveSs5Info()
	{
		return "";
	}

	public void setSs5Info(String ss5Info)
	{
		_ss5Info.set(ss5Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs6( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss6.isEvaluated() ) {
			return _ss6.evaluate( baseDoor );
		}
		else if ( !_ss6.isExplicit() && ( (baseDoor != null) || ( _ss6.needUpdate() ) ) ) {
			return _ss6.setDerived( deriveSs6( baseDoor ) );
		}
		else {
			return _ss6.get();
		}
	}

	public String deriveSs6( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs6(String ss6)
	{
		_ss6.set(ss6);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs6Info()
	{
		if ( !_ss6Info.needUpdate() ) {
			return _ss6Info.get();
		}
		else {
			return _ss6Info.setDerived( deriveSs6Info() );
		}
	}

	public String deriveSs6Info()
	{
		return "";
	}

	public void setSs6Info(String ss6Info)
	{
		_ss6Info.set(ss6Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs7( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss7.isEvaluated() ) {
			return _ss7.evaluate( baseDoor );
		}
		else if ( !_ss7.isExplicit() && ( (baseDoor != null) || ( _ss7.needUpdate() ) ) ) {
			return _ss7.setDerived( deriveSs7( baseDoor ) );
		}
		else {
			return _ss7.get();
		}
	}

	public String deriveSs7( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs7(String ss7)
	{
		_ss7.set(ss7);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs7Info()
	{
		if ( !_ss7Info.needUpdate() ) {
			return _ss7Info.get();
		}
		else {
			return _ss7Info.setDerived( deriveSs7Info() );
		}
	}

	public String deriveSs7Info()
	{
		return "";
	}

	public void setSs7Info(String ss7Info)
	{
		_ss7Info.set(ss7Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs8( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss8.isEvaluated() ) {
			return _ss8.evaluate( baseDoor );
		}
		else if ( !_ss8.isExplicit() && ( (baseDoor != null) || ( _ss8.needUpdate() ) ) ) {
			return _ss8.setDerived( deriveSs8( baseDoor ) );
		}
		else {
			return _ss8.get();
		}
	}

	public String deriveSs8( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs8(String ss8)
	{
		_ss8.set(ss8);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs8Info()
	{
		if ( !_ss8Info.needUpdate() ) {
			return _ss8Info.get();
		}
		else {
			return _ss8Info.setDerived( deriveSs8Info() );
		}
	}

	public String deriveSs8Info()
	{
		return "";
	}

	public void setSs8Info(String ss8Info)
	{
		_ss8Info.set(ss8Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs9( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss9.isEvaluated() ) {
			return _ss9.evaluate( baseDoor );
		}
		else if ( !_ss9.isExplicit() && ( (baseDoor != null) || ( _ss9.needUpdate() ) ) ) {
			return _ss9.setDerived( deriveSs9( baseDoor ) );
		}
		else {
			return _ss9.get();
		}
	}

	public String deriveSs9( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs9(String ss9)
	{
		_ss9.set(ss9);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs9Info()
	{
		if ( !_ss9Info.needUpdate() ) {
			return _ss9Info.get();
		}
		else {
			return _ss9Info.setDerived( deriveSs9Info() );
		}
	}

	public String deriveSs9Info()
	{
		return "";
	}

	public void setSs9Info(String ss9Info)
	{
		_ss9Info.set(ss9Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs10( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss10.isEvaluated() ) {
			return _ss10.evaluate( baseDoor );
		}
		else if ( !_ss10.isExplicit() && ( (baseDoor != null) || ( _ss10.needUpdate() ) ) ) {
			return _ss10.setDerived( deriveSs10( baseDoor ) );
		}
		else {
			return _ss10.get();
		}
	}

	public String deriveSs10( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs10(String ss10)
	{
		_ss10.set(ss10);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs10Info()
	{
		if ( !_ss10Info.needUpdate() ) {
			return _ss10Info.get();
		}
		else {
			return _ss10Info.setDerived( deriveSs10Info() );
		}
	}

	public String deriveSs10Info()
	{
		return "";
	}

	public void setSs10Info(String ss10Info)
	{
		_ss10Info.set(ss10Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs11( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss11.isEvaluated() ) {
			return _ss11.evaluate( baseDoor );
		}
		else if ( !_ss11.isExplicit() && ( (baseDoor != null) || ( _ss11.needUpdate() ) ) ) {
			return _ss11.setDerived( deriveSs11( baseDoor ) );
		}
		else {
			return _ss11.get();
		}
	}

	public String deriveSs11( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs11(String ss11)
	{
		_ss11.set(ss11);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs11Info()
	{
		if ( !_ss11Info.needUpdate() ) {
			return _ss11Info.get();
		}
		else {
			return _ss11Info.setDerived( deriveSs11Info() );
		}
	}

	public String deriveSs11Info()
	{
		return "";
	}

	public void setSs11Info(String ss11Info)
	{
		_ss11Info.set(ss11Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs12( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss12.isEvaluated() ) {
			return _ss12.evaluate( baseDoor );
		}
		else if ( !_ss12.isExplicit() && ( (baseDoor != null) || ( _ss12.needUpdate() ) ) ) {
			return _ss12.setDerived( deriveSs12( baseDoor ) );
		}
		else {
			return _ss12.get();
		}
	}

	public String deriveSs12( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs12(String ss12)
	{
		_ss12.set(ss12);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs12Info()
	{
		if ( !_ss12Info.needUpdate() ) {
			return _ss12Info.get();
		}
		else {
			return _ss12Info.setDerived( deriveSs12Info() );
		}
	}

	public String deriveSs12Info()
	{
		return "";
	}

	public void setSs12Info(String ss12Info)
	{
		_ss12Info.set(ss12Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs13( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss13.isEvaluated() ) {
			return _ss13.evaluate( baseDoor );
		}
		else if ( !_ss13.isExplicit() && ( (baseDoor != null) || ( _ss13.needUpdate() ) ) ) {
			return _ss13.setDerived( deriveSs13( baseDoor ) );
		}
		else {
			return _ss13.get();
		}
	}

	public String deriveSs13( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs13(String ss13)
	{
		_ss13.set(ss13);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs13Info()
	{
		if ( !_ss13Info.needUpdate() ) {
			return _ss13Info.get();
		}
		else {
			return _ss13Info.setDerived( deriveSs13Info() );
		}
	}

	public String deriveSs13Info()
	{
		return "";
	}

	public void setSs13Info(String ss13Info)
	{
		_ss13Info.set(ss13Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs14( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss14.isEvaluated() ) {
			return _ss14.evaluate( baseDoor );
		}
		else if ( !_ss14.isExplicit() && ( (baseDoor != null) || ( _ss14.needUpdate() ) ) ) {
			return _ss14.setDerived( deriveSs14( baseDoor ) );
		}
		else {
			return _ss14.get();
		}
	}

	public String deriveSs14( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs14(String ss14)
	{
		_ss14.set(ss14);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs14Info()
	{
		if ( !_ss14Info.needUpdate() ) {
			return _ss14Info.get();
		}
		else {
			return _ss14Info.setDerived( deriveSs14Info() );
		}
	}

	public String deriveSs14Info()
	{
		return "";
	}

	public void setSs14Info(String ss14Info)
	{
		_ss14Info.set(ss14Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs15( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss15.isEvaluated() ) {
			return _ss15.evaluate( baseDoor );
		}
		else if ( !_ss15.isExplicit() && ( (baseDoor != null) || ( _ss15.needUpdate() ) ) ) {
			return _ss15.setDerived( deriveSs15( baseDoor ) );
		}
		else {
			return _ss15.get();
		}
	}

	public String deriveSs15( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs15(String ss15)
	{
		_ss15.set(ss15);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs15Info()
	{
		if ( !_ss15Info.needUpdate() ) {
			return _ss15Info.get();
		}
		else {
			return _ss15Info.setDerived( deriveSs15Info() );
		}
	}

	public String deriveSs15Info()
	{
		return "";
	}

	public void setSs15Info(String ss15Info)
	{
		_ss15Info.set(ss15Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs16( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss16.isEvaluated() ) {
			return _ss16.evaluate( baseDoor );
		}
		else if ( !_ss16.isExplicit() && ( (baseDoor != null) || ( _ss16.needUpdate() ) ) ) {
			return _ss16.setDerived( deriveSs16( baseDoor ) );
		}
		else {
			return _ss16.get();
		}
	}

	public String deriveSs16( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs16(String ss16)
	{
		_ss16.set(ss16);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs16Info()
	{
		if ( !_ss16Info.needUpdate() ) {
			return _ss16Info.get();
		}
		else {
			return _ss16Info.setDerived( deriveSs16Info() );
		}
	}

	public String deriveSs16Info()
	{
		return "";
	}

	public void setSs16Info(String ss16Info)
	{
		_ss16Info.set(ss16Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs17( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss17.isEvaluated() ) {
			return _ss17.evaluate( baseDoor );
		}
		else if ( !_ss17.isExplicit() && ( (baseDoor != null) || ( _ss17.needUpdate() ) ) ) {
			return _ss17.setDerived( deriveSs17( baseDoor ) );
		}
		else {
			return _ss17.get();
		}
	}

	public String deriveSs17( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs17(String ss17)
	{
		_ss17.set(ss17);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs17Info()
	{
		if ( !_ss17Info.needUpdate() ) {
			return _ss17Info.get();
		}
		else {
			return _ss17Info.setDerived( deriveSs17Info() );
		}
	}

	public String deriveSs17Info()
	{
		return "";
	}

	public void setSs17Info(String ss17Info)
	{
		_ss17Info.set(ss17Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs18( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss18.isEvaluated() ) {
			return _ss18.evaluate( baseDoor );
		}
		else if ( !_ss18.isExplicit() && ( (baseDoor != null) || ( _ss18.needUpdate() ) ) ) {
			return _ss18.setDerived( deriveSs18( baseDoor ) );
		}
		else {
			return _ss18.get();
		}
	}

	public String deriveSs18( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs18(String ss18)
	{
		_ss18.set(ss18);
	}


	/**
	 * Cached unless needUpdate, as in getSs1Info.
	 */
	public String getSs18Info()
	{
		if ( !_ss18Info.needUpdate() ) {
			return _ss18Info.get();
		}
		else {
			return _ss18Info.setDerived( deriveSs18Info() );
		}
	}

	public String deriveSs18Info()
	{
		return "";
	}

	public void setSs18Info(String ss18Info)
	{
		_ss18Info.set(ss18Info);
	}


	/**
	 * Same resolution order as getSs1.
	 */
	public String getSs19( AbstractDoorConfiguration baseDoor )
	{
		if ( _ss19.isEvaluated() ) {
			return _ss19.evaluate( baseDoor );
		}
		else if ( !_ss19.isExplicit() && ( (baseDoor != null) || ( _ss19.needUpdate() ) ) ) {
			return _ss19.setDerived( deriveSs19( baseDoor ) );
		}
		else {
			return _ss19.get();
		}
	}

	public String deriveSs19( AbstractDoorConfiguration baseDoor )
	{
		return "";
	}

	public void setSs19(String ss19)
	{
		_ss19.set(ss19);
	}


	public String getSs19Info()
	{
		if ( !_ss19Info.needUpdate() ) {
			return _ss19Info.get();
		}
		else {
			return _ss19Info.setDerived( deriveSs19Info() );
		}
	}

	public String deriveSs19Info()
	{
		return "";
	}

}
