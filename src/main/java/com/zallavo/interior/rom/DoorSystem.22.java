package com.zallavo.interior.rom;

import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds paired values: each ei/es value is read against a portal element context, and each Info
 * string is read without one. The value fields are created with EVALUATED protection and the Info
 * fields with EDITABLE. Each getter checks in the same order: an evaluated expression first, then
 * a stored value, then the derive method.
 */
public class DoorSystem
extends RomObject
{
	/***************************************************************************
	** Properties
	**/

	/** Field ei11 info. */
	public final StringValue _ei11Info = new StringValue(this,false,EDITABLE,"ei11Info");

	/** Field ei12. */
	public final IntValue _ei12 = new IntValue(this,false,EVALUATED,"ei12");

	/** Field ei12 info. */
	public final StringValue _ei12Info = new StringValue(this,false,EDITABLE,"ei12Info");

	/** Field ei13. */
	public final IntValue _ei13 = new IntValue(this,false,EVALUATED,"ei13");

	/** Field ei13 info. */
	public final StringValue _ei13Info = new StringValue(this,false,EDITABLE,"ei13Info");

	/** Field ei14. */
	public final IntValue _ei14 = new IntValue(this,false,EVALUATED,"ei14");

	/** Field ei14 info. */
	public final StringValue _ei14Info = new StringValue(this,false,EDITABLE,"ei14Info");

	/** Field ei15. */
	public final IntValue _ei15 = new IntValue(this,false,EVALUATED,"ei15");

	/** Field ei15 info. */
	public final StringValue _ei15Info = new StringValue(this,false,EDITABLE,"ei15Info");

	/** Field ei16. */
	public final IntValue _ei16 = new IntValue(this,false,EVALUATED,"ei16");

	/** Field ei16 info. */
	public final StringValue _ei16Info = new StringValue(this,false,EDITABLE,"ei16Info");

	/** Field ei17. */
	public final IntValue _ei17 = new IntValue(this,false,EVALUATED,"ei17");

	/** Field ei17 info. */
	public final StringValue _ei17Info = new StringValue(this,false,EDITABLE,"ei17Info");

	/** Field ei18. */
	public final IntValue _ei18 = new IntValue(this,false,EVALUATED,"ei18");

	/** Field ei18 info. */
	public final StringValue _ei18Info = new StringValue(this,false,EDITABLE,"ei18Info");

	/** Field ei19. */
	public final IntValue _ei19 = new IntValue(this,false,EVALUATED,"ei19");

	/** Field ei19 info. */
	public final StringValue _ei19Info = new StringValue(this,false,EDITABLE,"ei19Info");

	/** Field ei20. */
	public final IntValue _ei20 = new IntValue(this,false,EVALUATED,"ei20");

	/** Field ei20 info. */
	public final StringValue _ei20Info = new StringValue(this,false,EDITABLE,"ei20Info");

	/** Field es1. */
	public final StringValue _es1 = new StringValue(this,false,EVALUATED,"es1");

	/** Field es1 info. */
	public final StringValue _es1Info = new StringValue(this,false,EDITABLE,"es1Info");

	/** Field es2. */
	public final StringValue _es2 = new StringValue(this,false,EVALUATED,"es2");

	/** Field es2 info. */
	public final StringValue _es2Info = new StringValue(this,false,EDITABLE,"es2Info");

	/** Field es3. */
	public final StringValue _es3 = new StringValue(this,false,EVALUATED,"es3");

	/** Field es3 info. */
	public final StringValue _es3Info = new StringValue(this,false,EDITABLE,"es3Info");

	/** Field es4. */
	public final StringValue _es4 = new StringValue(this,false,EVALUATED,"es4");

	/** Field es4 info. */
	public final StringValue _es4Info = new StringValue(this,false,EDITABLE,"es4Info");

	/** Field es5. */
	public final StringValue _es5 = new StringValue(this,false,EVALUATED,"es5");

	/** Field es5 info. */
	public final StringValue _es5Info = new StringValue(this,false,EDITABLE,"es5Info");

	/** Field es6. */
	public final StringValue _es6 = new StringValue(this,false,EVALUATED,"es6");

	/** Field es6 info. */
	public final StringValue _es6Info = new StringValue(this,false,EDITABLE,"es6Info");

	/** Field es7. */
	public final StringValue _es7 = new StringValue(this,false,EVALUATED,"es7");

	/** Field es7 info. */
	public final StringValue _es7Info = new StringValue(this,false,EDITABLE,"es7Info");

	/** Field es8. */
	public final StringValue _es8 = new StringValue(this,false,EVALUATED,"es8");

	/** Field es8 info. */
	public final StringValue _es8Info = new StringValue(this,false,EDITABLE,"es8Info");

	/** Field es9. */
	public final StringValue _es9 = new StringValue(this,false,EVALUATED,"es9");

	/** Field es9 info. */
	public final StringValue _es9Info = new StringValue(this,false,EDITABLE,"es9Info");

	/** Field es10. */
	public final StringValue _es10 = new StringValue(this,false,EVALUATED,"es10");

	/** Field es10 info. */
	public final StringValue _es10Info = new StringValue(this,false,EDITABLE,"es10Info");

	/** Field es11. */
	public final StringValue _es11 = new StringValue(this,false,EVALUATED,"es11");

	/** Field es11 info. */
	public final StringValue _es11Info = new StringValue(this,false,EDITABLE,"es11Info");

	/** Field es12. */
	public final StringValue _es12 = new StringValue(this,false,EVALUATED,"es12");

	/***************************************************************************
	** Accessors
	**/

	/*************************************************************
	** ei11Info
	**/

	/**
	 * Ei11 info.
	 */
	public String getEi11Info()
	{
		// Info fields take no context, so needUpdate is the only test. A stored value is reused
		// until it is flagged for update, and only then rebuilt from deriveEi11Info.
		if (!_ei11Info.needUpdate())
			return _ei11Info.get();
		else
		{
			// setDerived stores the derived text in the field and hands it back, so later calls
			// reuse it until needUpdate is true again.
			return _ei11Info.setDerived(deriveEi11Info());
		}
	}

	/**
	 * The default derivation is an empty string, not null. An override supplies the text used
	 * whenever the stored value needs an update.
	 */
	public String deriveEi11Info()
	{
		return ("");
	}

	public void setEi11Info(String ei11Info)
	{
		// Writes through the field object, which is the same object getEi11Info reads from.
		_ei11Info.set(ei11Info);
	}

	/*************************************************************
	** ei12
	**/

	/**
	 * Ei12.
	 */
	public int getEi12(AbstractPortalElement context)
	{
		// An evaluated field wins over any stored or derived value. The expression is evaluated
		// against the given context on every call, and the result is converted with intValue().
		if (_ei12.isEvaluated())
			return _ei12.evaluate(context).intValue();
		// && binds tighter than ||, so this reads explicit || (context == null && !needUpdate()).
		// An explicit value is returned as stored even when a context is given. Otherwise a
		// non-null context always forces a new derivation, and the stored value is reused only for
		// a null context with no pending update.
		if ((_ei12.isExplicit()) || (context == null) && (!_ei12.needUpdate()))
			return _ei12.get();
		else
		{
			// This line is reached for any non-null context, or for a null context with an update
			// pending. In the second case deriveEi12 receives null, so an override must accept a
			// null ctx.
			return _ei12.setDerived(deriveEi12(context));
		}
	}

	/**
	 * Returns 0 whatever ctx is, including null. An override changes the value getEi12 stores
	 * whenever the field is neither evaluated nor explicit.
	 */
	public int deriveEi12(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi12(int ei12)
	{
		_ei12.set(ei12);
	}

	/*************************************************************
	** ei12Info
	**/

	/**
	 * Ei12 info.
	 */
	public String getEi12Info()
	{
		// Same rule as getEi11Info: the stored value is kept until needUpdate, then re-derived.
		if (!_ei12Info.needUpdate())
			return _ei12Info.get();
		else
		{
			return _ei12Info.setDerived(deriveEi12Info());
		}
	}

	public String deriveEi12Info()
	{
		return ("");
	}

	public void setEi12Info(String ei12Info)
	{
		_ei12Info.set(ei12Info);
	}

	/*************************************************************
	** ei13
	**/

	/**
	 * Ei13.
	 */
	public int getEi13(AbstractPortalElement context)
	{
		if (_ei13.isEvaluated())
			return _ei13.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei13.isExplicit()) || (context == null) && (!_ei13.needUpdate()))
			return _ei13.get();
		else
		{
			// May call deriveEi13 with a null context when an update is pending.
			return _ei13.setDerived(deriveEi13(context));
		}
	}

	public int deriveEi13(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi13(int ei13)
	{
		_ei13.set(ei13);
	}

	/*************************************************************
	** ei13Info
	**/

	/**
	 * Ei13 info.
	 */
	public String getEi13Info()
	{
		if (!_ei13Info.needUpdate())
			return _ei13Info.get();
		else
		{
			return _ei13Info.setDerived(deriveEi13Info());
		}
	}

	public String deriveEi13Info()
	{
		return ("");
	}

	public void setEi13Info(String ei13Info)
	{
		_ei13Info.set(ei13Info);
	}

	/*************************************************************
	** ei14
	**/

	/**
	 * Ei14.
	 */
	public int getEi14(AbstractPortalElement context)
	{
		if (_ei14.isEvaluated())
			return _ei14.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei14.isExplicit()) || (context == null) && (!_ei14.needUpdate()))
			return _ei14.get();
		else
		{
			return _ei14.setDerived(deriveEi14(context));
		}
	}

	public int deriveEi14(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi14(int ei14)
	{
		_ei14.set(ei14);
	}

	/*************************************************************
	** ei14Info
	**/

	/**
	 * Ei14 info.
	 */
	public String getEi14Info()
	{
		if (!_ei14Info.needUpdate())
			return _ei14Info.get();
		else
		{
			return _ei14Info.setDerived(deriveEi14Info());
		}
	}

	public String deriveEi14Info()
	{
		return ("");
	}

	public void setEi14Info(String ei14Info)
	{
		_ei14Info.set(ei14Info);
	}

	/*************************************************************
	** ei15
	**/

	/**
	 * Ei15.
	 */
	public int getEi15(AbstractPortalElement context)
	{
		if (_ei15.isEvaluated())
			return _ei15.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei15.isExplicit()) || (context == null) && (!_ei15.needUpdate()))
			return _ei15.get();
		else
		{
			return _ei15.setDerived(deriveEi15(context));
		}
	}

	public int deriveEi15(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi15(int ei15)
	{
		_ei15.set(ei15);
	}

	/*************************************************************
	** ei15Info
	**/

	/**
	 * Ei15 info.
	 */
	public String getEi15Info()
	{
		if (!_ei15Info.needUpdate())
			return _ei15Info.get();
		else
		{
			return _ei15Info.setDerived(deriveEi15Info());
		}
	}

	public String deriveEi15Info()
	{
		return ("");
	}

	public void setEi15Info(String ei15Info)
	{
		_ei15Info.set(ei15Info);
	}

	/*************************************************************
	** ei16
	**/

	/**
	 * Ei16.
	 */
	public int getEi16(AbstractPortalElement context)
	{
		if (_ei16.isEvaluated())
			return _ei16.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei16.isExplicit()) || (context == null) && (!_ei16.needUpdate()))
			return _ei16.get();
		else
		{
			return _ei16.setDerived(deriveEi16(context));
		}
	}

	public int deriveEi16(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi16(int ei16)
	{
		_ei16.set(ei16);
	}

	/*************************************************************
	** ei16Info
	**/

	/**
	 * Ei16 info.
	 */
	public String getEi16Info()
	{
		if (!_ei16Info.needUpdate())
			return _ei16Info.get();
		else
		{
			return _ei16Info.setDerived(deriveEi16Info());
		}
	}

	public String deriveEi16Info()
	{
		return ("");
	}

	public void setEi16Info(String ei16Info)
	{
		_ei16Info.set(ei16Info);
	}

	/*************************************************************
	** ei17
	**/

	/**
	 * Ei17.
	 */
	public int getEi17(AbstractPortalElement context)
	{
		if (_ei17.isEvaluated())
			return _ei17.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei17.isExplicit()) || (context == null) && (!_ei17.needUpdate()))
			return _ei17.get();
		else
		{
			return _ei17.setDerived(deriveEi17(context));
		}
	}

	public int deriveEi17(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi17(int ei17)
	{
		_ei17.set(ei17);
	}

	/*************************************************************
	** ei17Info
	**/

	/**
	 * Ei17 info.
	 */
	public String getEi17Info()
	{
		if (!_ei17Info.needUpdate())
			return _ei17Info.get();
		else
		{
			return _ei17Info.setDerived(deriveEi17Info());
		}
	}

	public String deriveEi17Info()
	{
		return ("");
	}

	public void setEi17Info(String ei17Info)
	{
		_ei17Info.set(ei17Info);
	}

	/*************************************************************
	** ei18
	**/

	/**
	 * Ei18.
	 */
	public int getEi18(AbstractPortalElement context)
	{
		if (_ei18.isEvaluated())
			return _ei18.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei18.isExplicit()) || (context == null) && (!_ei18.needUpdate()))
			return _ei18.get();
		else
		{
			return _ei18.setDerived(deriveEi18(context));
		}
	}

	public int deriveEi18(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi18(int ei18)
	{
		_ei18.set(ei18);
	}

	/*************************************************************
	** ei18Info
	**/

	/**
	 * Ei18 info.
	 */
	public String getEi18Info()
	{
		if (!_ei18Info.needUpdate())
			return _ei18Info.get();
		else
		{
			return _ei18Info.setDerived(deriveEi18Info());
		}
	}

	public String deriveEi18Info()
	{
		return ("");
	}

	public void setEi18Info(String ei18Info)
	{
		_ei18Info.set(ei18Info);
	}

	/*************************************************************
	** ei19
	**/

	/**
	 * Ei19.
	 */
	public int getEi19(AbstractPortalElement context)
	{
		if (_ei19.isEvaluated())
			return _ei19.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei19.isExplicit()) || (context == null) && (!_ei19.needUpdate()))
			return _ei19.get();
		else
		{
			return _ei19.setDerived(deriveEi19(context));
		}
	}

	public int deriveEi19(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi19(int ei19)
	{
		_ei19.set(ei19);
	}

	/*************************************************************
	** ei19Info
	**/

	/**
	 * Ei19 info.
	 */
	public String getEi19Info()
	{
		if (!_ei19Info.needUpdate())
			return _ei19Info.get();
		else
		{
			return _ei19Info.setDerived(deriveEi19Info());
		}
	}

	public String deriveEi19Info()
	{
		return ("");
	}

	public void setEi19Info(String ei19Info)
	{
		_ei19Info.set(ei19Info);
	}

	/*************************************************************
	** ei20
	**/

	/**
	 * Ei20.
	 */
	public int getEi20(AbstractPortalElement context)
	{
		if (_ei20.isEvaluated())
			return _ei20.evaluate(context).intValue();
		// Same precedence as in getEi12: explicit, or a null context with no pending update.
		if ((_ei20.isExplicit()) || (context == null) && (!_ei20.needUpdate()))
			return _ei20.get();
		else
		{
			return _ei20.setDerived(deriveEi20(context));
		}
	}

	public int deriveEi20(AbstractPortalElement ctx)
	{
		return (0);
	}

	public void setEi20(int ei20)
	{
		_ei20.set(ei20);
	}

	/*************************************************************
	** ei20Info
	**/

	/**
	 * Ei20 info.
	 */
	public String getEi20Info()
	{
		if (!_ei20Info.needUpdate())
			return _ei20Info.get();
		else
		{
			return _ei20Info.setDerived(deriveEi20Info());
		}
	}

	public String deriveEi20Info()
	{
		return ("");
	}

	public void setEi20Info(String ei20Info)
	{
		_ei20Info.set(ei20Info);
	}

	/*************************************************************
	** es1
	**/

	/**
	 * Es1.
	 */
	public String getEs1(AbstractPortalElement context)
	{
		// Unlike the int getters, the evaluated string is returned as is, with no conversion.
		if (_es1.isEvaluated())
			return _es1.evaluate(context);
		// Same precedence as in getEi12: explicit || (context == null && !needUpdate()). A
		// non-null context re-derives on every call unless the value is explicit.
		if ((_es1.isExplicit()) || (context == null) && (!_es1.needUpdate()))
			return _es1.get();
		else
		{
			// With a null context and an update pending, deriveEs1 is called with null.
			return _es1.setDerived(deriveEs1(context));
		}
	}

	/**
	 * The default is an empty string for any ctx, including null. The getter stores this whenever
	 * the field is neither evaluated nor explicit.
	 */
	public String deriveEs1(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs1(String es1)
	{
		_es1.set(es1);
	}

	/*************************************************************
	** es1Info
	**/

	/**
	 * Es1 info.
	 */
	public String getEs1Info()
	{
		if (!_es1Info.needUpdate())
			return _es1Info.get();
		else
		{
			return _es1Info.setDerived(deriveEs1Info());
		}
	}

	public String deriveEs1Info()
	{
		return ("");
	}

	public void setEs1Info(String es1Info)
	{
		_es1Info.set(es1Info);
	}

	/*************************************************************
	** es2
	**/

	/**
	 * Es2.
	 */
	public String getEs2(AbstractPortalElement context)
	{
		if (_es2.isEvaluated())
			return _es2.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es2.isExplicit()) || (context == null) && (!_es2.needUpdate()))
			return _es2.get();
		else
		{
			return _es2.setDerived(deriveEs2(context));
		}
	}

	public String deriveEs2(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs2(String es2)
	{
		_es2.set(es2);
	}

	/*************************************************************
	** es2Info
	**/

	/**
	 * Es2 info.
	 */
	public String getEs2Info()
	{
		if (!_es2Info.needUpdate())
			return _es2Info.get();
		else
		{
			return _es2Info.setDerived(deriveEs2Info());
		}
	}

	public String deriveEs2Info()
	{
		return ("");
	}

	public void setEs2Info(String es2Info)
	{
		_es2Info.set(es2Info);
	}

	/*************************************************************
	** es3
	**/

	/**
	 * Es3.
	 */
	public String getEs3(AbstractPortalElement context)
	{
		if (_es3.isEvaluated())
			return _es3.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es3.isExplicit()) || (context == null) && (!_es3.needUpdate()))
			return _es3.get();
		else
		{
			return _es3.setDerived(deriveEs3(context));
		}
	}

	public String deriveEs3(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs3(String es3)
	{
		_es3.set(es3);
	}

	/*************************************************************
	** es3Info
	**/

	/**
	 * Es3 info.
	 */
	public String getEs3Info()
	{
		if (!_es3Info.needUpdate())
			return _es3Info.get();
		else
		{
			return _es3Info.setDerived(deriveEs3Info());
		}
	}

	public String deriveEs3Info()
	{
		return ("");
	}

	public void setEs3Info(String es3Info)
	{
		_es3Info.set(es3Info);
	}

	/*************************************************************
	** es4
	**/

	/**
	 * Es4.
	 */
	public String getEs4(AbstractPortalElement context)
	{
		if (_es4.isEvaluated())
			return _es4.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es4.isExplicit()) || (context == null) && (!_es4.needUpdate()))
			return _es4.get();
		else
		{
			return _es4.setDerived(deriveEs4(context));
		}
	}

	public String deriveEs4(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs4(String es4)
	{
		_es4.set(es4);
	}

	/*************************************************************
	** es4Info
	**/

	/**
	 * Es4 info.
	 */
	public String getEs4Info()
	{
		if (!_es4Info.needUpdate())
			return _es4Info.get();
		else
		{
			return _es4Info.setDerived(deriveEs4Info());
		}
	}

	public String deriveEs4Info()
	{
		return ("");
	}

	public void setEs4Info(String es4Info)
	{
		_es4Info.set(es4Info);
	}

	/*************************************************************
	** es5
	**/

	/**
	 * Es5.
	 */
	public String getEs5(AbstractPortalElement context)
	{
		if (_es5.isEvaluated())
			return _es5.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es5.isExplicit()) || (context == null) && (!_es5.needUpdate()))
			return _es5.get();
		else
		{
			return _es5.setDerived(deriveEs5(context));
		}
	}

	public String deriveEs5(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs5(String es5)
	{
		_es5.set(es5);
	}

	/*************************************************************
	** es5Info
	**/

	/**
	 * Es5 info.
	 */
	public String getEs5Info()
	{
		if (!_es5Info.needUpdate())
			return _es5Info.get();
		else
		{
			return _es5Info.setDerived(deriveEs5Info());
		}
	}

	public String deriveEs5Info()
	{
		return ("");
	}

	public void setEs5Info(String es5Info)
	{
		_es5Info.set(es5Info);
	}

	/*************************************************************
	** es6
	**/

	/**
	 * Es6.
	 */
	public String getEs6(AbstractPortalElement context)
	{
		if (_es6.isEvaluated())
			return _es6.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es6.isExplicit()) || (context == null) && (!_es6.needUpdate()))
			return _es6.get();
		else
		{
			return _es6.setDerived(deriveEs6(context));
		}
	}

	public String deriveEs6(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs6(String es6)
	{
		_es6.set(es6);
	}

	/*************************************************************
	** es6Info
	**/

	/**
	 * Es6 info.
	 */
	public String getEs6Info()
	{
		if (!_es6Info.needUpdate())
			return _es6Info.get();
		else
		{
			return _es6Info.setDerived(deriveEs6Info());
		}
	}

	public String deriveEs6Info()
	{
		return ("");
	}

	public void setEs6Info(String es6Info)
	{
		_es6Info.set(es6Info);
	}

	/*************************************************************
	** es7
	**/

	/**
	 * Es7.
	 */
	public String getEs7(AbstractPortalElement context)
	{
		if (_es7.isEvaluated())
			return _es7.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es7.isExplicit()) || (context == null) && (!_es7.needUpdate()))
			return _es7.get();
		else
		{
			return _es7.setDerived(deriveEs7(context));
		}
	}

	public String deriveEs7(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs7(String es7)
	{
		_es7.set(es7);
	}

	/*************************************************************
	** es7Info
	**/

	/**
	 * Es7 info.
	 */
	public String getEs7Info()
	{
		if (!_es7Info.needUpdate())
			return _es7Info.get();
		else
		{
			return _es7Info.setDerived(deriveEs7Info());
		}
	}

	public String deriveEs7Info()
	{
		return ("");
	}

	public void setEs7Info(String es7Info)
	{
		_es7Info.set(es7Info);
	}

	/*************************************************************
	** es8
	**/

	/**
	 * Es8.
	 */
	public String getEs8(AbstractPortalElement context)
	{
		if (_es8.isEvaluated())
			return _es8.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es8.isExplicit()) || (context == null) && (!_es8.needUpdate()))
			return _es8.get();
		else
		{
			return _es8.setDerived(deriveEs8(context));
		}
	}

	public String deriveEs8(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs8(String es8)
	{
		_es8.set(es8);
	}

	/*************************************************************
	** es8Info
	**/

	/**
	 * Es8 info.
	 */
	public String getEs8Info()
	{
		if (!_es8Info.needUpdate())
			return _es8Info.get();
		else
		{
			return _es8Info.setDerived(deriveEs8Info());
		}
	}

	public String deriveEs8Info()
	{
		return ("");
	}

	public void setEs8Info(String es8Info)
	{
		_es8Info.set(es8Info);
	}

	/*************************************************************
	** es9
	**/

	/**
	 * Es9.
	 */
	public String getEs9(AbstractPortalElement context)
	{
		if (_es9.isEvaluated())
			return _es9.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es9.isExplicit()) || (context == null) && (!_es9.needUpdate()))
			return _es9.get();
		else
		{
			return _es9.setDerived(deriveEs9(context));
		}
	}

	public String deriveEs9(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs9(String es9)
	{
		_es9.set(es9);
	}

	/*************************************************************
	** es9Info
	**/

	/**
	 * Es9 info.
	 */
	public String getEs9Info()
	{
		if (!_es9Info.needUpdate())
			return _es9Info.get();
		else
		{
			return _es9Info.setDerived(deriveEs9Info());
		}
	}

	public String deriveEs9Info()
	{
		return ("");
	}

	public void setEs9Info(String es9Info)
	{
		_es9Info.set(es9Info);
	}

	/*************************************************************
	** es10
	**/

	/**
	 * Es10.
	 */
	public String getEs10(AbstractPortalElement context)
	{
		if (_es10.isEvaluated())
			return _es10.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es10.isExplicit()) || (context == null) && (!_es10.needUpdate()))
			return _es10.get();
		else
		{
			return _es10.setDerived(deriveEs10(context));
		}
	}

	public String deriveEs10(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs10(String es10)
	{
		_es10.set(es10);
	}

	/*************************************************************
	** es10Info
	**/

	/**
	 * Es10 info.
	 */
	public String getEs10Info()
	{
		if (!_es10Info.needUpdate())
			return _es10Info.get();
		else
		{
			return _es10Info.setDerived(deriveEs10Info());
		}
	}

	public String deriveEs10Info()
	{
		return ("");
	}

	public void setEs10Info(String es10Info)
	{
		_es10Info.set(es10Info);
	}

	/*************************************************************
	** es11
	**/

	/**
	 * Es11.
	 */
	public String getEs11(AbstractPortalElement context)
	{
		if (_es11.isEvaluated())
			return _es11.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es11.isExplicit()) || (context == null) && (!_es11.needUpdate()))
			return _es11.get();
		else
		{
			return _es11.setDerived(deriveEs11(context));
		}
	}

	public String deriveEs11(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs11(String es11)
	{
		_es11.set(es11);
	}

	/*************************************************************
	** es11Info
	**/

	/**
	 * Es11 info.
	 */
	public String getEs11Info()
	{
		if (!_es11Info.needUpdate())
			return _es11Info.get();
		else
		{
			return _es11Info.setDerived(deriveEs11Info());
		}
	}

	public String deriveEs11Info()
	{
		return ("");
	}

	public void setEs11Info(String es11Info)
	{
		_es11Info.set(es11Info);
	}

	/*************************************************************
	** es12
	**/

	/**
	 * Es12.
	 */
	public String getEs12(AbstractPortalElement context)
	{
		if (_es12.isEvaluated())
			return _es12.evaluate(context);
		// Same precedence as in getEs1: explicit, or a null context with no pending update.
		if ((_es12.isExplicit()) || (context == null) && (!_es12.needUpdate()))
			return _es12.get();
		else
		{
			return _es12.setDerived(deriveEs12(context));
		}
	}

	public String deriveEs12(AbstractPortalElement ctx)
	{
		return ("");
	}

	public void setEs12(String es12)
	{
		_es12.set(es12);
	}

	/*************************************************************
	** es12Info
	**/

	/**
	 * Es12 info.
	 */
	public String getEs12Info()
	{
		if (!_es12Info.needUpdate())
			return _es12Info.get();
		else
		{
			return _es12Info.setDerived(deriveEs12Info());
		}
	}

	public String deriveEs12Info()
	{
		return ("");
	}

	public void setEs12Info(String es12Info)
	{
		_es12Info.set(es12Info);
	}

	/*************************************************************
	** es13
	**/

	/**
	 * Es13.
	 */
	public String getEs13(AbstractPortalElement context)
	{
		if (_es13.isEvaluated())
			return _es13.evaluate(context);
		if ((_es13.isExplicit()) || (context == null) && (!_es13.needUpdate()))
			return _es13.get();
		else
		{
			return _es13.setDerived(deriveEs13(context));
		}
	}

	public String deriveEs13(AbstractPortalElement ctx)
	{
		return ("");
	}
}
