package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds paired fields. Each psN or sfN value field is EVALUATED and has a matching EDITABLE Info
 * string. psN values resolve against a PortalConfiguration and sfN values against an
 * AbstractDoorConfiguration. Every field is built with this object as its owner.
 */
public class DoorSystem
	extends RomObject
{
	//
	// Fields
	//

	
	public final StringValue _ps5 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps5" );
	/**
	 * Info fields are EDITABLE rather than EVALUATED. Their getters never call evaluate and take
	 * no context; they only re-derive when needUpdate reports the stored value as stale.
	 */
	public final StringValue _ps5Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps5Info" );
	public final StringValue _ps6 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps6" );
	public final StringValue _ps6Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps6Info" );
	public final StringValue _ps7 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps7" );
	public final StringValue _ps7Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps7Info" );
	public final StringValue _ps8 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps8" );
	public final StringValue _ps8Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps8Info" );
	public final StringValue _ps9 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps9" );
	public final StringValue _ps9Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps9Info" );
	public final StringValue _ps10 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps10" );
	public final StringValue _ps10Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps10Info" );
	public final StringValue _ps11 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps11" );
	public final StringValue _ps11Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps11Info" );
	public final StringValue _ps12 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps12" );
	public final StringValue _ps12Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps12Info" );
	public final StringValue _ps13 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps13" );
	public final StringValue _ps13Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps13Info" );
	public final StringValue _ps14 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps14" );
	public final StringValue _ps14Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps14Info" );
	public final StringValue _ps15 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps15" );
	public final StringValue _ps15Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps15Info" );
	public final StringValue _ps16 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps16" );
	public final StringValue _ps16Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps16Info" );
	public final StringValue _ps17 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps17" );
	public final StringValue _ps17Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps17Info" );
	public final StringValue _ps18 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps18" );
	public final StringValue _ps18Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps18Info" );
	public final StringValue _ps19 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps19" );
	public final StringValue _ps19Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps19Info" );
	public final StringValue _ps20 = new StringValue( this, false, FieldValue.Protection.EVALUATED, "ps20" );
	public final StringValue _ps20Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "ps20Info" );
	/**
	 * sf fields are FloatValue and their getters return a primitive double, while their Info
	 * companions stay StringValue.
	 */
	public final FloatValue _sf1 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf1" );
	public final StringValue _sf1Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf1Info" );
	public final FloatValue _sf2 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf2" );
	public final StringValue _sf2Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf2Info" );
	public final FloatValue _sf3 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf3" );
	public final StringValue _sf3Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf3Info" );
	public final FloatValue _sf4 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf4" );
	public final StringValue _sf4Info = new StringValue( this, false, FieldValue.Protection.EDITABLE, "sf4Info" );
	public final FloatValue _sf5 = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sf5" );

	
	//
	// Field accessors
	//

	/**
	 * Set (explicit) Ps5 field.
	 *
	 * @param ps5 Ps5 field value.
	 */

	public void setPs5(final String ps5)
	{
		_ps5.set(ps5);
	}

	/**
	 * Get Ps5Info field.
	 *
	 * @return Ps5Info field value.
	 */

	public String getPs5Info()
	{
		// There are only two outcomes. While needUpdate is false the stored value is returned;
		// otherwise a fresh derivePs5Info result is stored through setDerived and returned. There
		// is no isExplicit check here, so whether a value given to setPs5Info is kept depends only
		// on needUpdate.
		return !_ps5Info.needUpdate() ? _ps5Info.get() : _ps5Info.setDerived(derivePs5Info());
	}

	/**
	 * Derives the value of the Ps5Info field.
	 *
	 * @return derived Ps5Info value.
	 */

	public String derivePs5Info()
	{
		// Whatever this returns becomes the stored Info value, because getPs5Info hands it to
		// setDerived.
		return "";
	}

	/**
	 * Set (explicit) Ps5Info field.
	 *
	 * @param ps5Info Ps5Info field value.
	 */

	public void setPs5Info(final String ps5Info)
	{
		_ps5Info.set(ps5Info);
	}

	/**
	 * Get Ps6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps6 field value.
	 */

	public String getPs6(final PortalConfiguration context)
	{
		// The order of the tests matters. An evaluated field always returns evaluate(context),
		// bypassing both the explicit value and derivePs6. A non-explicit field is re-derived on
		// every call with a non-null context, even when needUpdate is false. With a null context
		// it is re-derived only when needUpdate is true; in every other case the stored value is
		// returned. For example, with the field not evaluated, not explicit and not needing an
		// update, getPs6(null) returns the stored value, while getPs6(ctx) derives, stores and
		// returns a new one.
		return _ps6.isEvaluated() ? _ps6.evaluate(context) : ((!_ps6.isExplicit()) && ((context != null) || _ps6.needUpdate())) ? _ps6.setDerived(derivePs6(context)) : _ps6.get();
	}

	/**
	 * Derives the value of the Ps6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps6 value.
	 */

	public String derivePs6(final PortalConfiguration context)
	{
		// This can run with a null context, when getPs6 is called without one while needUpdate is
		// true, so overrides must not assume context is non-null. The result is stored through
		// setDerived.
		return "";
	}

	/**
	 * Set (explicit) Ps6 field.
	 *
	 * @param ps6 Ps6 field value.
	 */

	public void setPs6(final String ps6)
	{
		// Stores an explicit value, which makes getPs6 skip derivation. An evaluated field still
		// returns evaluate(context) ahead of it.
		_ps6.set(ps6);
	}

	/**
	 * Get Ps6Info field.
	 *
	 * @return Ps6Info field value.
	 */

	public String getPs6Info()
	{
		// Same two-way rule as getPs5Info, with no isExplicit check.
		return !_ps6Info.needUpdate() ? _ps6Info.get() : _ps6Info.setDerived(derivePs6Info());
	}

	/**
	 * Derives the value of the Ps6Info field.
	 *
	 * @return derived Ps6Info value.
	 */

	public String derivePs6Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps6Info field.
	 *
	 * @param ps6Info Ps6Info field value.
	 */

	public void setPs6Info(final String ps6Info)
	{
		_ps6Info.set(ps6Info);
	}

	/**
	 * Get Ps7 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps7 field value.
	 */

	public String getPs7(final PortalConfiguration context)
	{
		// Same resolution order as getPs6. A non-null context forces re-derivation of a
		// non-explicit value on every call.
		return _ps7.isEvaluated() ? _ps7.evaluate(context) : ((!_ps7.isExplicit()) && ((context != null) || _ps7.needUpdate())) ? _ps7.setDerived(derivePs7(context)) : _ps7.get();
	}

	/**
	 * Derives the value of the Ps7 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps7 value.
	 */

	public String derivePs7(final PortalConfiguration context)
	{
		// Can receive a null context when getPs7 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps7 field.
	 *
	 * @param ps7 Ps7 field value.
	 */

	public void setPs7(final String ps7)
	{
		_ps7.set(ps7);
	}

	/**
	 * Get Ps7Info field.
	 *
	 * @return Ps7Info field value.
	 */

	public String getPs7Info()
	{
		// Same two-way rule as getPs5Info.
		return !_ps7Info.needUpdate() ? _ps7Info.get() : _ps7Info.setDerived(derivePs7Info());
	}

	/**
	 * Derives the value of the Ps7Info field.
	 *
	 * @return derived Ps7Info value.
	 */

	public String derivePs7Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps7Info field.
	 *
	 * @param ps7Info Ps7Info field value.
	 */

	public void setPs7Info(final String ps7Info)
	{
		_ps7Info.set(ps7Info);
	}

	/**
	 * Get Ps8 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps8 field value.
	 */

	public String getPs8(final PortalConfiguration context)
	{
		// Same resolution order as getPs6: evaluation first, then derivation for non-explicit
		// values, then the stored value.
		return _ps8.isEvaluated() ? _ps8.evaluate(context) : ((!_ps8.isExplicit()) && ((context != null) || _ps8.needUpdate())) ? _ps8.setDerived(derivePs8(context)) : _ps8.get();
	}

	/**
	 * Derives the value of the Ps8 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps8 value.
	 */

	public String derivePs8(final PortalConfiguration context)
	{
		// Can receive a null context when getPs8 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps8 field.
	 *
	 * @param ps8 Ps8 field value.
	 */

	public void setPs8(final String ps8)
	{
		_ps8.set(ps8);
	}

	/**
	 * Get Ps8Info field.
	 *
	 * @return Ps8Info field value.
	 */

	public String getPs8Info()
	{
		return !_ps8Info.needUpdate() ? _ps8Info.get() : _ps8Info.setDerived(derivePs8Info());
	}

	/**
	 * Derives the value of the Ps8Info field.
	 *
	 * @return derived Ps8Info value.
	 */

	public String derivePs8Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps8Info field.
	 *
	 * @param ps8Info Ps8Info field value.
	 */

	public void setPs8Info(final String ps8Info)
	{
		_ps8Info.set(ps8Info);
	}

	/**
	 * Get Ps9 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps9 field value.
	 */

	public String getPs9(final PortalConfiguration context)
	{
		// Same resolution order as getPs6. A non-null context forces re-derivation of a
		// non-explicit value on every call.
		return _ps9.isEvaluated() ? _ps9.evaluate(context) : ((!_ps9.isExplicit()) && ((context != null) || _ps9.needUpdate())) ? _ps9.setDerived(derivePs9(context)) : _ps9.get();
	}

	/**
	 * Derives the value of the Ps9 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps9 value.
	 */

	public String derivePs9(final PortalConfiguration context)
	{
		// Can receive a null context when getPs9 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps9 field.
	 *
	 * @param ps9 Ps9 field value.
	 */

	public void setPs9(final String ps9)
	{
		_ps9.set(ps9);
	}

	/**
	 * Get Ps9Info field.
	 *
	 * @return Ps9Info field value.
	 */

	public String getPs9Info()
	{
		return !_ps9Info.needUpdate() ? _ps9Info.get() : _ps9Info.setDerived(derivePs9Info());
	}

	/**
	 * Derives the value of the Ps9Info field.
	 *
	 * @return derived Ps9Info value.
	 */

	public String derivePs9Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps9Info field.
	 *
	 * @param ps9Info Ps9Info field value.
	 */

	public void setPs9Info(final String ps9Info)
	{
		_ps9Info.set(ps9Info);
	}

	/**
	 * Get Ps10 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps10 field value.
	 */

	public String getPs10(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps10.isEvaluated() ? _ps10.evaluate(context) : ((!_ps10.isExplicit()) && ((context != null) || _ps10.needUpdate())) ? _ps10.setDerived(derivePs10(context)) : _ps10.get();
	}

	/**
	 * Derives the value of the Ps10 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps10 value.
	 */

	public String derivePs10(final PortalConfiguration context)
	{
		// Can receive a null context when getPs10 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps10 field.
	 *
	 * @param ps10 Ps10 field value.
	 */

	public void setPs10(final String ps10)
	{
		_ps10.set(ps10);
	}

	/**
	 * Get Ps10Info field.
	 *
	 * @return Ps10Info field value.
	 */

	public String getPs10Info()
	{
		return !_ps10Info.needUpdate() ? _ps10Info.get() : _ps10Info.setDerived(derivePs10Info());
	}

	/**
	 * Derives the value of the Ps10Info field.
	 *
	 * @return derived Ps10Info value.
	 */

	public String derivePs10Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps10Info field.
	 *
	 * @param ps10Info Ps10Info field value.
	 */

	public void setPs10Info(final String ps10Info)
	{
		_ps10Info.set(ps10Info);
	}

	/**
	 * Get Ps11 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps11 field value.
	 */

	public String getPs11(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps11.isEvaluated() ? _ps11.evaluate(context) : ((!_ps11.isExplicit()) && ((context != null) || _ps11.needUpdate())) ? _ps11.setDerived(derivePs11(context)) : _ps11.get();
	}

	/**
	 * Derives the value of the Ps11 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps11 value.
	 */

	public String derivePs11(final PortalConfiguration context)
	{
		// Can receive a null context when getPs11 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps11 field.
	 *
	 * @param ps11 Ps11 field value.
	 */

	public void setPs11(final String ps11)
	{
		_ps11.set(ps11);
	}

	/**
	 * Get Ps11Info field.
	 *
	 * @return Ps11Info field value.
	 */

	public String getPs11Info()
	{
		return !_ps11Info.needUpdate() ? _ps11Info.get() : _ps11Info.setDerived(derivePs11Info());
	}

	/**
	 * Derives the value of the Ps11Info field.
	 *
	 * @return derived Ps11Info value.
	 */

	public String derivePs11Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps11Info field.
	 *
	 * @param ps11Info Ps11Info field value.
	 */

	public void setPs11Info(final String ps11Info)
	{
		_ps11Info.set(ps11Info);
	}

	/**
	 * Get Ps12 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps12 field value.
	 */

	public String getPs12(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps12.isEvaluated() ? _ps12.evaluate(context) : ((!_ps12.isExplicit()) && ((context != null) || _ps12.needUpdate())) ? _ps12.setDerived(derivePs12(context)) : _ps12.get();
	}

	/**
	 * Derives the value of the Ps12 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps12 value.
	 */

	public String derivePs12(final PortalConfiguration context)
	{
		// Can receive a null context when getPs12 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps12 field.
	 *
	 * @param ps12 Ps12 field value.
	 */

	public void setPs12(final String ps12)
	{
		_ps12.set(ps12);
	}

	/**
	 * Get Ps12Info field.
	 *
	 * @return Ps12Info field value.
	 */

	public String getPs12Info()
	{
		return !_ps12Info.needUpdate() ? _ps12Info.get() : _ps12Info.setDerived(derivePs12Info());
	}

	/**
	 * Derives the value of the Ps12Info field.
	 *
	 * @return derived Ps12Info value.
	 */

	public String derivePs12Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps12Info field.
	 *
	 * @param ps12Info Ps12Info field value.
	 */

	public void setPs12Info(final String ps12Info)
	{
		_ps12Info.set(ps12Info);
	}

	/**
	 * Get Ps13 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps13 field value.
	 */

	public String getPs13(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps13.isEvaluated() ? _ps13.evaluate(context) : ((!_ps13.isExplicit()) && ((context != null) || _ps13.needUpdate())) ? _ps13.setDerived(derivePs13(context)) : _ps13.get();
	}

	/**
	 * Derives the value of the Ps13 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps13 value.
	 */

	public String derivePs13(final PortalConfiguration context)
	{
		// Can receive a null context when getPs13 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps13 field.
	 *
	 * @param ps13 Ps13 field value.
	 */

	public void setPs13(final String ps13)
	{
		_ps13.set(ps13);
	}

	/**
	 * Get Ps13Info field.
	 *
	 * @return Ps13Info field value.
	 */

	public String getPs13Info()
	{
		return !_ps13Info.needUpdate() ? _ps13Info.get() : _ps13Info.setDerived(derivePs13Info());
	}

	/**
	 * Derives the value of the Ps13Info field.
	 *
	 * @return derived Ps13Info value.
	 */

	public String derivePs13Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps13Info field.
	 *
	 * @param ps13Info Ps13Info field value.
	 */

	public void setPs13Info(final String ps13Info)
	{
		_ps13Info.set(ps13Info);
	}

	/**
	 * Get Ps14 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps14 field value.
	 */

	public String getPs14(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps14.isEvaluated() ? _ps14.evaluate(context) : ((!_ps14.isExplicit()) && ((context != null) || _ps14.needUpdate())) ? _ps14.setDerived(derivePs14(context)) : _ps14.get();
	}

	/**
	 * Derives the value of the Ps14 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps14 value.
	 */

	public String derivePs14(final PortalConfiguration context)
	{
		// Can receive a null context when getPs14 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps14 field.
	 *
	 * @param ps14 Ps14 field value.
	 */

	public void setPs14(final String ps14)
	{
		_ps14.set(ps14);
	}

	/**
	 * Get Ps14Info field.
	 *
	 * @return Ps14Info field value.
	 */

	public String getPs14Info()
	{
		return !_ps14Info.needUpdate() ? _ps14Info.get() : _ps14Info.setDerived(derivePs14Info());
	}

	/**
	 * Derives the value of the Ps14Info field.
	 *
	 * @return derived Ps14Info value.
	 */

	public String derivePs14Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps14Info field.
	 *
	 * @param ps14Info Ps14Info field value.
	 */

	public void setPs14Info(final String ps14Info)
	{
		_ps14Info.set(ps14Info);
	}

	/**
	 * Get Ps15 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps15 field value.
	 */

	public String getPs15(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps15.isEvaluated() ? _ps15.evaluate(context) : ((!_ps15.isExplicit()) && ((context != null) || _ps15.needUpdate())) ? _ps15.setDerived(derivePs15(context)) : _ps15.get();
	}

	/**
	 * Derives the value of the Ps15 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps15 value.
	 */

	public String derivePs15(final PortalConfiguration context)
	{
		// Can receive a null context when getPs15 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps15 field.
	 *
	 * @param ps15 Ps15 field value.
	 */

	public void setPs15(final String ps15)
	{
		_ps15.set(ps15);
	}

	/**
	 * Get Ps15Info field.
	 *
	 * @return Ps15Info field value.
	 */

	public String getPs15Info()
	{
		return !_ps15Info.needUpdate() ? _ps15Info.get() : _ps15Info.setDerived(derivePs15Info());
	}

	/**
	 * Derives the value of the Ps15Info field.
	 *
	 * @return derived Ps15Info value.
	 */

	public String derivePs15Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps15Info field.
	 *
	 * @param ps15Info Ps15Info field value.
	 */

	public void setPs15Info(final String ps15Info)
	{
		_ps15Info.set(ps15Info);
	}

	/**
	 * Get Ps16 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps16 field value.
	 */

	public String getPs16(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps16.isEvaluated() ? _ps16.evaluate(context) : ((!_ps16.isExplicit()) && ((context != null) || _ps16.needUpdate())) ? _ps16.setDerived(derivePs16(context)) : _ps16.get();
	}

	/**
	 * Derives the value of the Ps16 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps16 value.
	 */

	public String derivePs16(final PortalConfiguration context)
	{
		// Can receive a null context when getPs16 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps16 field.
	 *
	 * @param ps16 Ps16 field value.
	 */

	public void setPs16(final String ps16)
	{
		_ps16.set(ps16);
	}

	/**
	 * Get Ps16Info field.
	 *
	 * @return Ps16Info field value.
	 */

	public String getPs16Info()
	{
		return !_ps16Info.needUpdate() ? _ps16Info.get() : _ps16Info.setDerived(derivePs16Info());
	}

	/**
	 * Derives the value of the Ps16Info field.
	 *
	 * @return derived Ps16Info value.
	 */

	public String derivePs16Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps16Info field.
	 *
	 * @param ps16Info Ps16Info field value.
	 */

	public void setPs16Info(final String ps16Info)
	{
		_ps16Info.set(ps16Info);
	}

	/**
	 * Get Ps17 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps17 field value.
	 */

	public String getPs17(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps17.isEvaluated() ? _ps17.evaluate(context) : ((!_ps17.isExplicit()) && ((context != null) || _ps17.needUpdate())) ? _ps17.setDerived(derivePs17(context)) : _ps17.get();
	}

	/**
	 * Derives the value of the Ps17 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps17 value.
	 */

	public String derivePs17(final PortalConfiguration context)
	{
		// Can receive a null context when getPs17 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps17 field.
	 *
	 * @param ps17 Ps17 field value.
	 */

	public void setPs17(final String ps17)
	{
		_ps17.set(ps17);
	}

	/**
	 * Get Ps17Info field.
	 *
	 * @return Ps17Info field value.
	 */

	public String getPs17Info()
	{
		return !_ps17Info.needUpdate() ? _ps17Info.get() : _ps17Info.setDerived(derivePs17Info());
	}

	/**
	 * Derives the value of the Ps17Info field.
	 *
	 * @return derived Ps17Info value.
	 */

	public String derivePs17Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps17Info field.
	 *
	 * @param ps17Info Ps17Info field value.
	 */

	public void setPs17Info(final String ps17Info)
	{
		_ps17Info.set(ps17Info);
	}

	/**
	 * Get Ps18 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps18 field value.
	 */

	public String getPs18(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps18.isEvaluated() ? _ps18.evaluate(context) : ((!_ps18.isExplicit()) && ((context != null) || _ps18.needUpdate())) ? _ps18.setDerived(derivePs18(context)) : _ps18.get();
	}

	/**
	 * Derives the value of the Ps18 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps18 value.
	 */

	public String derivePs18(final PortalConfiguration context)
	{
		// Can receive a null context when getPs18 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps18 field.
	 *
	 * @param ps18 Ps18 field value.
	 */

	public void setPs18(final String ps18)
	{
		_ps18.set(ps18);
	}

	/**
	 * Get Ps18Info field.
	 *
	 * @return Ps18Info field value.
	 */

	public String getPs18Info()
	{
		return !_ps18Info.needUpdate() ? _ps18Info.get() : _ps18Info.setDerived(derivePs18Info());
	}

	/**
	 * Derives the value of the Ps18Info field.
	 *
	 * @return derived Ps18Info value.
	 */

	public String derivePs18Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps18Info field.
	 *
	 * @param ps18Info Ps18Info field value.
	 */

	public void setPs18Info(final String ps18Info)
	{
		_ps18Info.set(ps18Info);
	}

	/**
	 * Get Ps19 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps19 field value.
	 */

	public String getPs19(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps19.isEvaluated() ? _ps19.evaluate(context) : ((!_ps19.isExplicit()) && ((context != null) || _ps19.needUpdate())) ? _ps19.setDerived(derivePs19(context)) : _ps19.get();
	}

	/**
	 * Derives the value of the Ps19 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps19 value.
	 */

	public String derivePs19(final PortalConfiguration context)
	{
		// Can receive a null context when getPs19 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps19 field.
	 *
	 * @param ps19 Ps19 field value.
	 */

	public void setPs19(final String ps19)
	{
		_ps19.set(ps19);
	}

	/**
	 * Get Ps19Info field.
	 *
	 * @return Ps19Info field value.
	 */

	public String getPs19Info()
	{
		return !_ps19Info.needUpdate() ? _ps19Info.get() : _ps19Info.setDerived(derivePs19Info());
	}

	/**
	 * Derives the value of the Ps19Info field.
	 *
	 * @return derived Ps19Info value.
	 */

	public String derivePs19Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps19Info field.
	 *
	 * @param ps19Info Ps19Info field value.
	 */

	public void setPs19Info(final String ps19Info)
	{
		_ps19Info.set(ps19Info);
	}

	/**
	 * Get Ps20 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Ps20 field value.
	 */

	public String getPs20(final PortalConfiguration context)
	{
		// Same resolution order as getPs6.
		return _ps20.isEvaluated() ? _ps20.evaluate(context) : ((!_ps20.isExplicit()) && ((context != null) || _ps20.needUpdate())) ? _ps20.setDerived(derivePs20(context)) : _ps20.get();
	}

	/**
	 * Derives the value of the Ps20 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Ps20 value.
	 */

	public String derivePs20(final PortalConfiguration context)
	{
		// Can receive a null context when getPs20 runs without one and needUpdate is true.
		return "";
	}

	/**
	 * Set (explicit) Ps20 field.
	 *
	 * @param ps20 Ps20 field value.
	 */

	public void setPs20(final String ps20)
	{
		_ps20.set(ps20);
	}

	/**
	 * Get Ps20Info field.
	 *
	 * @return Ps20Info field value.
	 */

	public String getPs20Info()
	{
		return !_ps20Info.needUpdate() ? _ps20Info.get() : _ps20Info.setDerived(derivePs20Info());
	}

	/**
	 * Derives the value of the Ps20Info field.
	 *
	 * @return derived Ps20Info value.
	 */

	public String derivePs20Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Ps20Info field.
	 *
	 * @param ps20Info Ps20Info field value.
	 */

	public void setPs20Info(final String ps20Info)
	{
		_ps20Info.set(ps20Info);
	}

	/**
	 * Get Sf1 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf1 field value.
	 */

	public double getSf1(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getPs6, but the evaluated result is narrowed with doubleValue()
		// and the derived value is stored as a double. With a non-null context a non-explicit
		// value is re-derived on every call. With a null context it is re-derived only when
		// needUpdate is true.
		return _sf1.isEvaluated() ? _sf1.evaluate(context).doubleValue() : ((!_sf1.isExplicit()) && ((context != null) || _sf1.needUpdate())) ? _sf1.setDerived(deriveSf1(context)) : _sf1.get();
	}

	/**
	 * Derives the value of the Sf1 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf1 value.
	 */

	public double deriveSf1(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf1 runs without one and needUpdate is true. The
		// returned double is stored through setDerived and becomes the getter's result.
		return 0;
	}

	/**
	 * Set (explicit) Sf1 field.
	 *
	 * @param sf1 Sf1 field value.
	 */

	public void setSf1(final double sf1)
	{
		// Stores an explicit value, which makes getSf1 skip derivation. An evaluated field still
		// returns evaluate(context) first.
		_sf1.set(sf1);
	}

	/**
	 * Get Sf1Info field.
	 *
	 * @return Sf1Info field value.
	 */

	public String getSf1Info()
	{
		// Same two-way rule as getPs5Info: the stored value is kept while needUpdate is false,
		// with no isExplicit check.
		return !_sf1Info.needUpdate() ? _sf1Info.get() : _sf1Info.setDerived(deriveSf1Info());
	}

	/**
	 * Derives the value of the Sf1Info field.
	 *
	 * @return derived Sf1Info value.
	 */

	public String deriveSf1Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf1Info field.
	 *
	 * @param sf1Info Sf1Info field value.
	 */

	public void setSf1Info(final String sf1Info)
	{
		_sf1Info.set(sf1Info);
	}

	/**
	 * Get Sf2 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf2 field value.
	 */

	public double getSf2(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1, including the doubleValue() conversion of an evaluated
		// result.
		return _sf2.isEvaluated() ? _sf2.evaluate(context).doubleValue() : ((!_sf2.isExplicit()) && ((context != null) || _sf2.needUpdate())) ? _sf2.setDerived(deriveSf2(context)) : _sf2.get();
	}

	/**
	 * Derives the value of the Sf2 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf2 value.
	 */

	public double deriveSf2(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf2 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf2 field.
	 *
	 * @param sf2 Sf2 field value.
	 */

	public void setSf2(final double sf2)
	{
		_sf2.set(sf2);
	}

	/**
	 * Get Sf2Info field.
	 *
	 * @return Sf2Info field value.
	 */

	public String getSf2Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf2Info.needUpdate() ? _sf2Info.get() : _sf2Info.setDerived(deriveSf2Info());
	}

	/**
	 * Derives the value of the Sf2Info field.
	 *
	 * @return derived Sf2Info value.
	 */

	public String deriveSf2Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf2Info field.
	 *
	 * @param sf2Info Sf2Info field value.
	 */

	public void setSf2Info(final String sf2Info)
	{
		_sf2Info.set(sf2Info);
	}

	/**
	 * Get Sf3 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf3 field value.
	 */

	public double getSf3(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1.
		return _sf3.isEvaluated() ? _sf3.evaluate(context).doubleValue() : ((!_sf3.isExplicit()) && ((context != null) || _sf3.needUpdate())) ? _sf3.setDerived(deriveSf3(context)) : _sf3.get();
	}

	/**
	 * Derives the value of the Sf3 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf3 value.
	 */

	public double deriveSf3(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf3 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf3 field.
	 *
	 * @param sf3 Sf3 field value.
	 */

	public void setSf3(final double sf3)
	{
		_sf3.set(sf3);
	}

	/**
	 * Get Sf3Info field.
	 *
	 * @return Sf3Info field value.
	 */

	public String getSf3Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf3Info.needUpdate() ? _sf3Info.get() : _sf3Info.setDerived(deriveSf3Info());
	}

	/**
	 * Derives the value of the Sf3Info field.
	 *
	 * @return derived Sf3Info value.
	 */

	public String deriveSf3Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf3Info field.
	 *
	 * @param sf3Info Sf3Info field value.
	 */

	public void setSf3Info(final String sf3Info)
	{
		_sf3Info.set(sf3Info);
	}

	/**
	 * Get Sf4 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf4 field value.
	 */

	public double getSf4(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1.
		return _sf4.isEvaluated() ? _sf4.evaluate(context).doubleValue() : ((!_sf4.isExplicit()) && ((context != null) || _sf4.needUpdate())) ? _sf4.setDerived(deriveSf4(context)) : _sf4.get();
	}

	/**
	 * Derives the value of the Sf4 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf4 value.
	 */

	public double deriveSf4(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf4 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf4 field.
	 *
	 * @param sf4 Sf4 field value.
	 */

	public void setSf4(final double sf4)
	{
		_sf4.set(sf4);
	}

	/**
	 * Get Sf4Info field.
	 *
	 * @return Sf4Info field value.
	 */

	public String getSf4Info()
	{
		// Same two-way rule as getPs5Info.
		return !_sf4Info.needUpdate() ? _sf4Info.get() : _sf4Info.setDerived(deriveSf4Info());
	}

	/**
	 * Derives the value of the Sf4Info field.
	 *
	 * @return derived Sf4Info value.
	 */

	public String deriveSf4Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf4Info field.
	 *
	 * @param sf4Info Sf4Info field value.
	 */

	public void setSf4Info(final String sf4Info)
	{
		_sf4Info.set(sf4Info);
	}

	/**
	 * Get Sf5 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf5 field value.
	 */

	public double getSf5(final AbstractDoorConfiguration context)
	{
		// Same resolution order as getSf1. An evaluated value ignores both the explicit value and
		// deriveSf5.
		return _sf5.isEvaluated() ? _sf5.evaluate(context).doubleValue() : ((!_sf5.isExplicit()) && ((context != null) || _sf5.needUpdate())) ? _sf5.setDerived(deriveSf5(context)) : _sf5.get();
	}

	/**
	 * Derives the value of the Sf5 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf5 value.
	 */

	public double deriveSf5(final AbstractDoorConfiguration context)
	{
		// Can receive a null context when getSf5 runs without one and needUpdate is true.
		return 0;
	}

	/**
	 * Set (explicit) Sf5 field.
	 *
	 * @param sf5 Sf5 field value.
	 */

	public void setSf5(final double sf5)
	{
		_sf5.set(sf5);
	}

	/**
	 * Get Sf5Info field.
	 *
	 * @return Sf5Info field value.
	 */

	public String getSf5Info()
	{
		return !_sf5Info.needUpdate() ? _sf5Info.get() : _sf5Info.setDerived(deriveSf5Info());
	}

	/**
	 * Derives the value of the Sf5Info field.
	 *
	 * @return derived Sf5Info value.
	 */

	public String deriveSf5Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf5Info field.
	 *
	 * @param sf5Info Sf5Info field value.
	 */

	public void setSf5Info(final String sf5Info)
	{
		_sf5Info.set(sf5Info);
	}

	/**
	 * Get Sf6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return Sf6 field value.
	 */

	public double getSf6(final AbstractDoorConfiguration context)
	{
		return _sf6.isEvaluated() ? _sf6.evaluate(context).doubleValue() : ((!_sf6.isExplicit()) && ((context != null) || _sf6.needUpdate())) ? _sf6.setDerived(deriveSf6(context)) : _sf6.get();
	}

	/**
	 * Derives the value of the Sf6 field.
	 *
	 * @param context Context to use for evaluating value.
	 *
	 * @return derived Sf6 value.
	 */

	public double deriveSf6(final AbstractDoorConfiguration context)
	{
		return 0;
	}

	/**
	 * Set (explicit) Sf6 field.
	 *
	 * @param sf6 Sf6 field value.
	 */

	public void setSf6(final double sf6)
	{
		_sf6.set(sf6);
	}

	/**
	 * Get Sf6Info field.
	 *
	 * @return Sf6Info field value.
	 */

	public String getSf6Info()
	{
		return !_sf6Info.needUpdate() ? _sf6Info.get() : _sf6Info.setDerived(deriveSf6Info());
	}

	/**
	 * Derives the value of the Sf6Info field.
	 *
	 * @return derived Sf6Info value.
	 */

	public String deriveSf6Info()
	{
		return "";
	}

	/**
	 * Set (explicit) Sf6Info field.
	 *
	 * @param sf6Info Sf6Info field value.
	 */

	public void setSf6Info(final String sf6Info)
	{
		_sf6Info.set(sf6Info);
	}

}
