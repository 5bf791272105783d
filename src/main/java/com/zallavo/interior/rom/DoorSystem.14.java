package com.zallavo.interior.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds numbered float values (pf13 to pf30) and integer values (pi1, pi2), each paired with an
 * editable description field. Every value getter applies the same precedence: evaluated first,
 * then explicit, then derived. The derive methods are public and non-final, so a subclass can
 * override them. Here every value derives to zero and every description to the empty string.
 */
public class DoorSystem extends RomObject
{
	// float properties:

	public final StringValue _pf12Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf12Info");
	/**
	 * Each value field is declared with EVALUATED protection, while its Info description is
	 * EDITABLE. The final string argument is the field name, which matches the accessor names
	 * below.
	 */
	public final FloatValue _pf13=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf13");
	public final StringValue _pf13Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf13Info");
	public final FloatValue _pf14=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf14");
	public final StringValue _pf14Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf14Info");
	public final FloatValue _pf15=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf15");
	public final StringValue _pf15Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf15Info");
	public final FloatValue _pf16=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf16");
	public final StringValue _pf16Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf16Info");
	public final FloatValue _pf17=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf17");
	public final StringValue _pf17Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf17Info");
	public final FloatValue _pf18=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf18");
	public final StringValue _pf18Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf18Info");
	public final FloatValue _pf19=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf19");
	public final StringValue _pf19Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf19Info");
	public final FloatValue _pf20=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf20");
	public final StringValue _pf20Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf20Info");
	public final FloatValue _pf21=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf21");
	public final StringValue _pf21Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf21Info");
	public final FloatValue _pf22=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf22");
	public final StringValue _pf22Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf22Info");
	public final FloatValue _pf23=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf23");
	public final StringValue _pf23Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf23Info");
	public final FloatValue _pf24=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf24");
	public final StringValue _pf24Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf24Info");
	public final FloatValue _pf25=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf25");
	public final StringValue _pf25Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf25Info");
	public final FloatValue _pf26=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf26");
	public final StringValue _pf26Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf26Info");
	public final FloatValue _pf27=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf27");
	public final StringValue _pf27Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf27Info");
	public final FloatValue _pf28=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf28");
	public final StringValue _pf28Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf28Info");
	public final FloatValue _pf29=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf29");
	public final StringValue _pf29Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf29Info");
	public final FloatValue _pf30=new FloatValue(this,false,FieldValue.Protection.EVALUATED,"pf30");
	public final StringValue _pf30Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pf30Info");

	// integer properties:

	public final IntValue _pi1=new IntValue(this,false,FieldValue.Protection.EVALUATED,"pi1");
	/**
	 * Integer values follow the same pairing as the float ones: an EVALUATED value with an
	 * EDITABLE Info description.
	 */
	public final StringValue _pi1Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pi1Info");
	public final IntValue _pi2=new IntValue(this,false,FieldValue.Protection.EVALUATED,"pi2");
	public final StringValue _pi2Info=new StringValue(this,false,FieldValue.Protection.EDITABLE,"pi2Info");

	/**
	 * Set description of pf12.
	 */
	public void setPf12Info(final String pf12Info)
	{
		// Only the description can be set here; this class declares no pf12 value or getters.
		_pf12Info.set(pf12Info);
	}

	/**
	 * Get pf13 evaluated for the specified context.
	 */
	public double getPf13(final PortalConfiguration context)
	{
		// While isEvaluated reports true, the evaluated result is returned as a double. Neither
		// the explicit value nor derivePf13 is consulted.
		if (_pf13.isEvaluated())
			return _pf13.evaluate(context).doubleValue();

		// When isExplicit reports true, the derivation is skipped entirely and the stored value is
		// returned unchanged, whatever context is passed.
		if (!_pf13.isExplicit())
		{
			// A non-null context always triggers a fresh derivation, because the derived result
			// may depend on that context. With a null context the cached derived value is reused,
			// unless needUpdate reports it is stale. In both cases whatever setDerived returns
			// becomes the result.
			if ((context != null) || _pf13.needUpdate())
				return _pf13.setDerived(derivePf13(context));
		}

		// Reached for an explicit value, or for a null context whose cached derived value
		// needUpdate does not report as stale.
		return _pf13.get();
	}

	/**
	 * Derive pf13 for the specified context.
	 */
	public double derivePf13(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// The default derivation yields 0.0 for every context. An override must accept null,
		// because getPf13 calls it with a null context whenever needUpdate reports true.
		return 0.0;
	}

	/**
	 * Set pf13 explicitly.
	 */
	public void setPf13(final double pf13)
	{
		// Stores the value through the field's own set method. Whether getPf13 then returns it
		// depends on isEvaluated and isExplicit, as checked there.
		_pf13.set(pf13);
	}

	/**
	 * Get description of pf13.
	 */
	public String getPf13Info()
	{
		// Descriptions take no context. The stored text is returned as is until needUpdate reports
		// it stale; a context never forces a re-derivation here.
		if (!_pf13Info.needUpdate())
			return _pf13Info.get();

		// The freshly derived description is stored through setDerived, and that call's result is
		// what callers receive.
		return _pf13Info.setDerived(derivePf13Info());
	}

	/**
	 * Derive description of pf13.
	 */
	public String derivePf13Info()
	{
		// The default description is the empty string, never null.
		return "";
	}

	/**
	 * Set description of pf13.
	 */
	public void setPf13Info(final String pf13Info)
	{
		_pf13Info.set(pf13Info);
	}

	/**
	 * Get pf14 evaluated for the specified context.
	 */
	public double getPf14(final PortalConfiguration context)
	{
		// Same precedence as getPf13. A non-null context always re-derives, and a null context
		// reuses the cached derived value unless it is stale.
		if (_pf14.isEvaluated())
			return _pf14.evaluate(context).doubleValue();

		if (!_pf14.isExplicit())
		{
			if ((context != null) || _pf14.needUpdate())
				return _pf14.setDerived(derivePf14(context));
		}

		return _pf14.get();
	}

	/**
	 * Derive pf14 for the specified context.
	 */
	public double derivePf14(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// Defaults to 0.0 for every context; an override must accept null.
		return 0.0;
	}

	/**
	 * Set pf14 explicitly.
	 */
	public void setPf14(final double pf14)
	{
		_pf14.set(pf14);
	}

	/**
	 * Get description of pf14.
	 */
	public String getPf14Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pf14Info.needUpdate())
			return _pf14Info.get();

		return _pf14Info.setDerived(derivePf14Info());
	}

	/**
	 * Derive description of pf14.
	 */
	public String derivePf14Info()
	{
		return "";
	}

	/**
	 * Set description of pf14.
	 */
	public void setPf14Info(final String pf14Info)
	{
		_pf14Info.set(pf14Info);
	}

	/**
	 * Get pf15 evaluated for the specified context.
	 */
	public double getPf15(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf15.isEvaluated())
			return _pf15.evaluate(context).doubleValue();

		if (!_pf15.isExplicit())
		{
			if ((context != null) || _pf15.needUpdate())
				return _pf15.setDerived(derivePf15(context));
		}

		return _pf15.get();
	}

	/**
	 * Derive pf15 for the specified context.
	 */
	public double derivePf15(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf15 explicitly.
	 */
	public void setPf15(final double pf15)
	{
		_pf15.set(pf15);
	}

	/**
	 * Get description of pf15.
	 */
	public String getPf15Info()
	{
		if (!_pf15Info.needUpdate())
			return _pf15Info.get();

		return _pf15Info.setDerived(derivePf15Info());
	}

	/**
	 * Derive description of pf15.
	 */
	public String derivePf15Info()
	{
		return "";
	}

	/**
	 * Set description of pf15.
	 */
	public void setPf15Info(final String pf15Info)
	{
		_pf15Info.set(pf15Info);
	}

	/**
	 * Get pf16 evaluated for the specified context.
	 */
	public double getPf16(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf16.isEvaluated())
			return _pf16.evaluate(context).doubleValue();

		if (!_pf16.isExplicit())
		{
			if ((context != null) || _pf16.needUpdate())
				return _pf16.setDerived(derivePf16(context));
		}

		return _pf16.get();
	}

	/**
	 * Derive pf16 for the specified context.
	 */
	public double derivePf16(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf16 explicitly.
	 */
	public void setPf16(final double pf16)
	{
		_pf16.set(pf16);
	}

	/**
	 * Get description of pf16.
	 */
	public String getPf16Info()
	{
		if (!_pf16Info.needUpdate())
			return _pf16Info.get();

		return _pf16Info.setDerived(derivePf16Info());
	}

	/**
	 * Derive description of pf16.
	 */
	public String derivePf16Info()
	{
		return "";
	}

	/**
	 * Set description of pf16.
	 */
	public void setPf16Info(final String pf16Info)
	{
		_pf16Info.set(pf16Info);
	}

	/**
	 * Get pf17 evaluated for the specified context.
	 */
	public double getPf17(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf17.isEvaluated())
			return _pf17.evaluate(context).doubleValue();

		if (!_pf17.isExplicit())
		{
			if ((context != null) || _pf17.needUpdate())
				return _pf17.setDerived(derivePf17(context));
		}

		return _pf17.get();
	}

	/**
	 * Derive pf17 for the specified context.
	 */
	public double derivePf17(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf17 explicitly.
	 */
	public void setPf17(final double pf17)
	{
		_pf17.set(pf17);
	}

	/**
	 * Get description of pf17.
	 */
	public String getPf17Info()
	{
		if (!_pf17Info.needUpdate())
			return _pf17Info.get();

		return _pf17Info.setDerived(derivePf17Info());
	}

	/**
	 * Derive description of pf17.
	 */
	public String derivePf17Info()
	{
		return "";
	}

	/**
	 * Set description of pf17.
	 */
	public void setPf17Info(final String pf17Info)
	{
		_pf17Info.set(pf17Info);
	}

	/**
	 * Get pf18 evaluated for the specified context.
	 */
	public double getPf18(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf18.isEvaluated())
			return _pf18.evaluate(context).doubleValue();

		if (!_pf18.isExplicit())
		{
			if ((context != null) || _pf18.needUpdate())
				return _pf18.setDerived(derivePf18(context));
		}

		return _pf18.get();
	}

	/**
	 * Derive pf18 for the specified context.
	 */
	public double derivePf18(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf18 explicitly.
	 */
	public void setPf18(final double pf18)
	{
		_pf18.set(pf18);
	}

	/**
	 * Get description of pf18.
	 */
	public String getPf18Info()
	{
		if (!_pf18Info.needUpdate())
			return _pf18Info.get();

		return _pf18Info.setDerived(derivePf18Info());
	}

	/**
	 * Derive description of pf18.
	 */
	public String derivePf18Info()
	{
		return "";
	}

	/**
	 * Set description of pf18.
	 */
	public void setPf18Info(final String pf18Info)
	{
		_pf18Info.set(pf18Info);
	}

	/**
	 * Get pf19 evaluated for the specified context.
	 */
	public double getPf19(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf19.isEvaluated())
			return _pf19.evaluate(context).doubleValue();

		if (!_pf19.isExplicit())
		{
			if ((context != null) || _pf19.needUpdate())
				return _pf19.setDerived(derivePf19(context));
		}

		return _pf19.get();
	}

	/**
	 * Derive pf19 for the specified context.
	 */
	public double derivePf19(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf19 explicitly.
	 */
	public void setPf19(final double pf19)
	{
		_pf19.set(pf19);
	}

	/**
	 * Get description of pf19.
	 */
	public String getPf19Info()
	{
		if (!_pf19Info.needUpdate())
			return _pf19Info.get();

		return _pf19Info.setDerived(derivePf19Info());
	}

	/**
	 * Derive description of pf19.
	 */
	public String derivePf19Info()
	{
		return "";
	}

	/**
	 * Set description of pf19.
	 */
	public void setPf19Info(final String pf19Info)
	{
		_pf19Info.set(pf19Info);
	}

	/**
	 * Get pf20 evaluated for the specified context.
	 */
	public double getPf20(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf20.isEvaluated())
			return _pf20.evaluate(context).doubleValue();

		if (!_pf20.isExplicit())
		{
			if ((context != null) || _pf20.needUpdate())
				return _pf20.setDerived(derivePf20(context));
		}

		return _pf20.get();
	}

	/**
	 * Derive pf20 for the specified context.
	 */
	public double derivePf20(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf20 explicitly.
	 */
	public void setPf20(final double pf20)
	{
		_pf20.set(pf20);
	}

	/**
	 * Get description of pf20.
	 */
	public String getPf20Info()
	{
		if (!_pf20Info.needUpdate())
			return _pf20Info.get();

		return _pf20Info.setDerived(derivePf20Info());
	}

	/**
	 * Derive description of pf20.
	 */
	public String derivePf20Info()
	{
		return "";
	}

	/**
	 * Set description of pf20.
	 */
	public void setPf20Info(final String pf20Info)
	{
		_pf20Info.set(pf20Info);
	}

	/**
	 * Get pf21 evaluated for the specified context.
	 */
	public double getPf21(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf21.isEvaluated())
			return _pf21.evaluate(context).doubleValue();

		if (!_pf21.isExplicit())
		{
			if ((context != null) || _pf21.needUpdate())
				return _pf21.setDerived(derivePf21(context));
		}

		return _pf21.get();
	}

	/**
	 * Derive pf21 for the specified context.
	 */
	public double derivePf21(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf21 explicitly.
	 */
	public void setPf21(final double pf21)
	{
		_pf21.set(pf21);
	}

	/**
	 * Get description of pf21.
	 */
	public String getPf21Info()
	{
		if (!_pf21Info.needUpdate())
			return _pf21Info.get();

		return _pf21Info.setDerived(derivePf21Info());
	}

	/**
	 * Derive description of pf21.
	 */
	public String derivePf21Info()
	{
		return "";
	}

	/**
	 * Set description of pf21.
	 */
	public void setPf21Info(final String pf21Info)
	{
		_pf21Info.set(pf21Info);
	}

	/**
	 * Get pf22 evaluated for the specified context.
	 */
	public double getPf22(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf22.isEvaluated())
			return _pf22.evaluate(context).doubleValue();

		if (!_pf22.isExplicit())
		{
			if ((context != null) || _pf22.needUpdate())
				return _pf22.setDerived(derivePf22(context));
		}

		return _pf22.get();
	}

	/**
	 * Derive pf22 for the specified context.
	 */
	public double derivePf22(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf22 explicitly.
	 */
	public void setPf22(final double pf22)
	{
		_pf22.set(pf22);
	}

	/**
	 * Get description of pf22.
	 */
	public String getPf22Info()
	{
		if (!_pf22Info.needUpdate())
			return _pf22Info.get();

		return _pf22Info.setDerived(derivePf22Info());
	}

	/**
	 * Derive description of pf22.
	 */
	public String derivePf22Info()
	{
		return "";
	}

	/**
	 * Set description of pf22.
	 */
	public void setPf22Info(final String pf22Info)
	{
		_pf22Info.set(pf22Info);
	}

	/**
	 * Get pf23 evaluated for the specified context.
	 */
	public double getPf23(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf23.isEvaluated())
			return _pf23.evaluate(context).doubleValue();

		if (!_pf23.isExplicit())
		{
			if ((context != null) || _pf23.needUpdate())
				return _pf23.setDerived(derivePf23(context));
		}

		return _pf23.get();
	}

	/**
	 * Derive pf23 for the specified context.
	 */
	public double derivePf23(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf23 explicitly.
	 */
	public void setPf23(final double pf23)
	{
		_pf23.set(pf23);
	}

	/**
	 * Get description of pf23.
	 */
	public String getPf23Info()
	{
		if (!_pf23Info.needUpdate())
			return _pf23Info.get();

		return _pf23Info.setDerived(derivePf23Info());
	}

	/**
	 * Derive description of pf23.
	 */
	public String derivePf23Info()
	{
		return "";
	}

	/**
	 * Set description of pf23.
	 */
	public void setPf23Info(final String pf23Info)
	{
		_pf23Info.set(pf23Info);
	}

	/**
	 * Get pf24 evaluated for the specified context.
	 */
	public double getPf24(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf24.isEvaluated())
			return _pf24.evaluate(context).doubleValue();

		if (!_pf24.isExplicit())
		{
			if ((context != null) || _pf24.needUpdate())
				return _pf24.setDerived(derivePf24(context));
		}

		return _pf24.get();
	}

	/**
	 * Derive pf24 for the specified context.
	 */
	public double derivePf24(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf24 explicitly.
	 */
	public void setPf24(final double pf24)
	{
		_pf24.set(pf24);
	}

	/**
	 * Get description of pf24.
	 */
	public String getPf24Info()
	{
		if (!_pf24Info.needUpdate())
			return _pf24Info.get();

		return _pf24Info.setDerived(derivePf24Info());
	}

	/**
	 * Derive description of pf24.
	 */
	public String derivePf24Info()
	{
		return "";
	}

	/**
	 * Set description of pf24.
	 */
	public void setPf24Info(final String pf24Info)
	{
		_pf24Info.set(pf24Info);
	}

	/**
	 * Get pf25 evaluated for the specified context.
	 */
	public double getPf25(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf25.isEvaluated())
			return _pf25.evaluate(context).doubleValue();

		if (!_pf25.isExplicit())
		{
			if ((context != null) || _pf25.needUpdate())
				return _pf25.setDerived(derivePf25(context));
		}

		return _pf25.get();
	}

	/**
	 * Derive pf25 for the specified context.
	 */
	public double derivePf25(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf25 explicitly.
	 */
	public void setPf25(final double pf25)
	{
		_pf25.set(pf25);
	}

	/**
	 * Get description of pf25.
	 */
	public String getPf25Info()
	{
		if (!_pf25Info.needUpdate())
			return _pf25Info.get();

		return _pf25Info.setDerived(derivePf25Info());
	}

	/**
	 * Derive description of pf25.
	 */
	public String derivePf25Info()
	{
		return "";
	}

	/**
	 * Set description of pf25.
	 */
	public void setPf25Info(final String pf25Info)
	{
		_pf25Info.set(pf25Info);
	}

	/**
	 * Get pf26 evaluated for the specified context.
	 */
	public double getPf26(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf26.isEvaluated())
			return _pf26.evaluate(context).doubleValue();

		if (!_pf26.isExplicit())
		{
			if ((context != null) || _pf26.needUpdate())
				return _pf26.setDerived(derivePf26(context));
		}

		return _pf26.get();
	}

	/**
	 * Derive pf26 for the specified context.
	 */
	public double derivePf26(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf26 explicitly.
	 */
	public void setPf26(final double pf26)
	{
		_pf26.set(pf26);
	}

	/**
	 * Get description of pf26.
	 */
	public String getPf26Info()
	{
		if (!_pf26Info.needUpdate())
			return _pf26Info.get();

		return _pf26Info.setDerived(derivePf26Info());
	}

	/**
	 * Derive description of pf26.
	 */
	public String derivePf26Info()
	{
		return "";
	}

	/**
	 * Set description of pf26.
	 */
	public void setPf26Info(final String pf26Info)
	{
		_pf26Info.set(pf26Info);
	}

	/**
	 * Get pf27 evaluated for the specified context.
	 */
	public double getPf27(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf27.isEvaluated())
			return _pf27.evaluate(context).doubleValue();

		if (!_pf27.isExplicit())
		{
			if ((context != null) || _pf27.needUpdate())
				return _pf27.setDerived(derivePf27(context));
		}

		return _pf27.get();
	}

	/**
	 * Derive pf27 for the specified context.
	 */
	public double derivePf27(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf27 explicitly.
	 */
	public void setPf27(final double pf27)
	{
		_pf27.set(pf27);
	}

	/**
	 * Get description of pf27.
	 */
	public String getPf27Info()
	{
		if (!_pf27Info.needUpdate())
			return _pf27Info.get();

		return _pf27Info.setDerived(derivePf27Info());
	}

	/**
	 * Derive description of pf27.
	 */
	public String derivePf27Info()
	{
		return "";
	}

	/**
	 * Set description of pf27.
	 */
	public void setPf27Info(final String pf27Info)
	{
		_pf27Info.set(pf27Info);
	}

	/**
	 * Get pf28 evaluated for the specified context.
	 */
	public double getPf28(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf28.isEvaluated())
			return _pf28.evaluate(context).doubleValue();

		if (!_pf28.isExplicit())
		{
			if ((context != null) || _pf28.needUpdate())
				return _pf28.setDerived(derivePf28(context));
		}

		return _pf28.get();
	}

	/**
	 * Derive pf28 for the specified context.
	 */
	public double derivePf28(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf28 explicitly.
	 */
	public void setPf28(final double pf28)
	{
		_pf28.set(pf28);
	}

	/**
	 * Get description of pf28.
	 */
	public String getPf28Info()
	{
		if (!_pf28Info.needUpdate())
			return _pf28Info.get();

		return _pf28Info.setDerived(derivePf28Info());
	}

	/**
	 * Derive description of pf28.
	 */
	public String derivePf28Info()
	{
		return "";
	}

	/**
	 * Set description of pf28.
	 */
	public void setPf28Info(final String pf28Info)
	{
		_pf28Info.set(pf28Info);
	}

	/**
	 * Get pf29 evaluated for the specified context.
	 */
	public double getPf29(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf29.isEvaluated())
			return _pf29.evaluate(context).doubleValue();

		if (!_pf29.isExplicit())
		{
			if ((context != null) || _pf29.needUpdate())
				return _pf29.setDerived(derivePf29(context));
		}

		return _pf29.get();
	}

	/**
	 * Derive pf29 for the specified context.
	 */
	public double derivePf29(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf29 explicitly.
	 */
	public void setPf29(final double pf29)
	{
		_pf29.set(pf29);
	}

	/**
	 * Get description of pf29.
	 */
	public String getPf29Info()
	{
		if (!_pf29Info.needUpdate())
			return _pf29Info.get();

		return _pf29Info.setDerived(derivePf29Info());
	}

	/**
	 * Derive description of pf29.
	 */
	public String derivePf29Info()
	{
		return "";
	}

	/**
	 * Set description of pf29.
	 */
	public void setPf29Info(final String pf29Info)
	{
		_pf29Info.set(pf29Info);
	}

	/**
	 * Get pf30 evaluated for the specified context.
	 */
	public double getPf30(final PortalConfiguration context)
	{
		// Same precedence as getPf13: evaluated, then explicit, then derived.
		if (_pf30.isEvaluated())
			return _pf30.evaluate(context).doubleValue();

		if (!_pf30.isExplicit())
		{
			if ((context != null) || _pf30.needUpdate())
				return _pf30.setDerived(derivePf30(context));
		}

		return _pf30.get();
	}

	/**
	 * Derive pf30 for the specified context.
	 */
	public double derivePf30(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0.0;
	}

	/**
	 * Set pf30 explicitly.
	 */
	public void setPf30(final double pf30)
	{
		_pf30.set(pf30);
	}

	/**
	 * Get description of pf30.
	 */
	public String getPf30Info()
	{
		if (!_pf30Info.needUpdate())
			return _pf30Info.get();

		return _pf30Info.setDerived(derivePf30Info());
	}

	/**
	 * Derive description of pf30.
	 */
	public String derivePf30Info()
	{
		return "";
	}

	/**
	 * Set description of pf30.
	 */
	public void setPf30Info(final String pf30Info)
	{
		_pf30Info.set(pf30Info);
	}

	/**
	 * Get pi1 evaluated for the specified context.
	 */
	public int getPi1(final PortalConfiguration context)
	{
		// Integer counterpart of getPf13 with the same precedence. The evaluated result is
		// converted with intValue instead of doubleValue.
		if (_pi1.isEvaluated())
			return _pi1.evaluate(context).intValue();

		if (!_pi1.isExplicit())
		{
			if ((context != null) || _pi1.needUpdate())
				return _pi1.setDerived(derivePi1(context));
		}

		return _pi1.get();
	}

	/**
	 * Derive pi1 for the specified context.
	 */
	public int derivePi1(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// The default integer derivation is 0 for every context, null included. An override must
		// accept null for the same reason as derivePf13.
		return 0;
	}

	/**
	 * Set pi1 explicitly.
	 */
	public void setPi1(final int pi1)
	{
		_pi1.set(pi1);
	}

	/**
	 * Get description of pi1.
	 */
	public String getPi1Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pi1Info.needUpdate())
			return _pi1Info.get();

		return _pi1Info.setDerived(derivePi1Info());
	}

	/**
	 * Derive description of pi1.
	 */
	public String derivePi1Info()
	{
		return "";
	}

	/**
	 * Set description of pi1.
	 */
	public void setPi1Info(final String pi1Info)
	{
		_pi1Info.set(pi1Info);
	}

	/**
	 * Get pi2 evaluated for the specified context.
	 */
	public int getPi2(final PortalConfiguration context)
	{
		// Same precedence as getPi1, with the evaluated result converted through intValue.
		if (_pi2.isEvaluated())
			return _pi2.evaluate(context).intValue();

		if (!_pi2.isExplicit())
		{
			if ((context != null) || _pi2.needUpdate())
				return _pi2.setDerived(derivePi2(context));
		}

		return _pi2.get();
	}

	/**
	 * Derive pi2 for the specified context.
	 */
	public int derivePi2(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		// Defaults to 0 for every context; an override must accept null.
		return 0;
	}

	/**
	 * Set pi2 explicitly.
	 */
	public void setPi2(final int pi2)
	{
		_pi2.set(pi2);
	}

	/**
	 * Get description of pi2.
	 */
	public String getPi2Info()
	{
		// As with getPf13Info, only needUpdate decides whether the description is re-derived.
		if (!_pi2Info.needUpdate())
			return _pi2Info.get();

		return _pi2Info.setDerived(derivePi2Info());
	}

	/**
	 * Derive description of pi2.
	 */
	public String derivePi2Info()
	{
		return "";
	}

	/**
	 * Set description of pi2.
	 */
	public void setPi2Info(final String pi2Info)
	{
		_pi2Info.set(pi2Info);
	}

	/**
	 * Get pi3 evaluated for the specified context.
	 */
	public int getPi3(final PortalConfiguration context)
	{
		if (_pi3.isEvaluated())
			return _pi3.evaluate(context).intValue();

		if (!_pi3.isExplicit())
		{
			if ((context != null) || _pi3.needUpdate())
				return _pi3.setDerived(derivePi3(context));
		}

		return _pi3.get();
	}

	/**
	 * Derive pi3 for the specified context.
	 */
	public int derivePi3(@SuppressWarnings("unused") final PortalConfiguration context)
	{
		return 0;
	}

	/**
	 * Set pi3 explicitly.
	 */
	public void setPi3(final int pi3)
	{
		_pi3.set(pi3);
	}

	/**
	 * Get description of pi3.
	 */
	public String getPi3Info()
	{
		if (!_pi3Info.needUpdate())
			return _pi3Info.get();

		return _pi3Info.setDerived(derivePi3Info());
	}

	/**
	 * Derive description of pi3.
	 */
	public String derivePi3Info()
	{
		return "";
	}

	/**
	 * Set description of pi3.
	 */
	public void setPi3Info(final String pi3Info)
	{
		_pi3Info.set(pi3Info);
	}
}
