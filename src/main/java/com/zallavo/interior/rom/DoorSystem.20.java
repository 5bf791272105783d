package com.zallavo.interior.rom;

/**
 * Holds door-system attributes as ROM field values. Each attribute with a context-taking getter is
 * EVALUATED and resolves in a fixed order: an expression first, then an explicit or still-current
 * stored value, and otherwise a freshly derived value. Each paired Info string is EDITABLE and
 * resolves only through needUpdate.
 */
public class DoorSystem extends com.rentario.rom.RomObject{

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ss19Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ss19Info");

	/**
	 * EVALUATED string read through getSs20. Its context is an AbstractDoorConfiguration, while
	 * the ef attributes take an AbstractPortalElement, so the two groups cannot share one context
	 * object.
	 */
	public final com.rentario.rom.StringValue _ss20 = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ss20");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ss20Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ss20Info");

	/**
	 * EVALUATED float read back as a double through getEf1. The name passed last matches the
	 * member name without its leading underscore, and every ef attribute below follows the same
	 * pattern.
	 */
	public final com.rentario.rom.FloatValue _ef1 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef1");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef1Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef1Info");

	public final com.rentario.rom.FloatValue _ef2 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef2");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef2Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef2Info");

	public final com.rentario.rom.FloatValue _ef3 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef3");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef3Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef3Info");

	public final com.rentario.rom.FloatValue _ef4 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef4");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef4Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef4Info");

	public final com.rentario.rom.FloatValue _ef5 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef5");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef5Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef5Info");

	public final com.rentario.rom.FloatValue _ef6 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef6");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef6Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef6Info");

	public final com.rentario.rom.FloatValue _ef7 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef7");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef7Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef7Info");

	public final com.rentario.rom.FloatValue _ef8 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef8");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef8Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef8Info");

	public final com.rentario.rom.FloatValue _ef9 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef9");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef9Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef9Info");

	public final com.rentario.rom.FloatValue _ef10 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef10");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef10Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef10Info");

	public final com.rentario.rom.FloatValue _ef11 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef11");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef11Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef11Info");

	public final com.rentario.rom.FloatValue _ef12 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef12");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef12Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef12Info");

	public final com.rentario.rom.FloatValue _ef13 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef13");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef13Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef13Info");

	public final com.rentario.rom.FloatValue _ef14 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef14");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef14Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef14Info");

	public final com.rentario.rom.FloatValue _ef15 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef15");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef15Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef15Info");

	public final com.rentario.rom.FloatValue _ef16 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef16");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef16Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef16Info");

	public final com.rentario.rom.FloatValue _ef17 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef17");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef17Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef17Info");

	public final com.rentario.rom.FloatValue _ef18 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef18");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef18Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef18Info");

	public final com.rentario.rom.FloatValue _ef19 = new com.rentario.rom.FloatValue(this, false, com.rentario.rom.FieldValue.Protection.EVALUATED, "ef19");

	/**
	 * Info.
	 */
	public final com.rentario.rom.StringValue _ef19Info = new com.rentario.rom.StringValue(this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, "ef19Info");

	/**
	 * Set {@link #_ss19Info}: Info.
	 *
	 * @param ss19Info New value for {@link #_ss19Info}.
	 */
	public void setSs19Info(final String ss19Info)
	{
		_ss19Info.set(ss19Info);
	}

	/**
	 * Get {@link #_ss20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ss20}.
	 */
	public String getSs20(final com.zallavo.interior.rom.AbstractDoorConfiguration context)
	{
		// The branch order sets precedence: evaluated beats explicit, explicit beats a cached
		// value, and deriving comes last. Reordering the tests would let a stale or derived value
		// hide an expression.
		String value;
		// Checked first, so an evaluated attribute never returns its stored or explicit value.
		if (_ss20.isEvaluated())
		{
			value = _ss20.evaluate(context);
		}
		else if (_ss20.isExplicit() || ((context == null) && !_ss20.needUpdate()))
		{
			// This branch also runs without a context as long as the stored value is not stale.
			// With a non-null context, a non-explicit value is re-derived on every call even when
			// needUpdate is false.
			value = _ss20.get();
		}
		else
		{
			// This can be reached with a null context when the value is stale, so derivation must
			// accept null. The result of setDerived is returned, so the caller gets the value as
			// stored.
			value = _ss20.setDerived(deriveSs20(context));
		}
		// Always the value chosen by exactly one of the three branches above.
		return value;
	}

	/**
	 * Derive value for {@link #_ss20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ss20}.
	 */
	public String deriveSs20(final com.zallavo.interior.rom.AbstractDoorConfiguration context)
	{
		// Ignores the context and always yields "", whether or not the context is null. The method
		// is public and non-final, so a subclass can replace this default.
		return "";
	}

	/**
	 * Set {@link #_ss20}.
	 *
	 * @param ss20 New value for {@link #_ss20}.
	 */
	public void setSs20(final String ss20)
	{
		_ss20.set(ss20);
	}

	/**
	 * Get {@link #_ss20Info}: Info.
	 *
	 * @return The value of attribute {@link #_ss20Info}.
	 */
	public String getSs20Info()
	{
		String value;
		// Info attributes have no evaluated or explicit branch and take no context. Only
		// needUpdate chooses between the stored text and deriving new text.
		if (!_ss20Info.needUpdate())
		{
			value = _ss20Info.get();
		}
		else
		{
			// Stores the derived text and returns what setDerived hands back.
			value = _ss20Info.setDerived(deriveSs20Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ss20Info}: Info.
	 *
	 * @return The value for attribute {@link #_ss20Info}.
	 */
	public String deriveSs20Info()
	{
		// Constant default text with no inputs. A subclass can override it because it is public
		// and non-final.
		return "";
	}

	/**
	 * Set {@link #_ss20Info}: Info.
	 *
	 * @param ss20Info New value for {@link #_ss20Info}.
	 */
	public void setSs20Info(final String ss20Info)
	{
		_ss20Info.set(ss20Info);
	}

	/**
	 * Get {@link #_ef1}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef1}.
	 */
	public double getEf1(final AbstractPortalElement context)
	{
		// Same precedence as getSs20: evaluated, then explicit or current cached value, then
		// derived. An explicit value set through setEf1 wins over derivation but not over
		// evaluation.
		double value;
		if (_ef1.isEvaluated())
		{
			// The evaluated result is unboxed with doubleValue, so the getter always returns a
			// primitive and never null.
			value = _ef1.evaluate(context).doubleValue();
		}
		else if (_ef1.isExplicit() || ((context == null) && !_ef1.needUpdate()))
		{
			// Also taken with a null context when nothing is stale. A non-null context forces
			// re-derivation of non-explicit values even when they are current.
			value = _ef1.get();
		}
		else
		{
			// deriveEf1 may receive a null context here, namely when the value is stale and no
			// context was given.
			value = _ef1.setDerived(deriveEf1(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef1}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef1}.
	 */
	public double deriveEf1(final AbstractPortalElement context)
	{
		// Ignores the context and always yields 0. With no expression and no explicit value,
		// getEf1 therefore returns 0.
		return 0;
	}

	/**
	 * Set {@link #_ef1}.
	 *
	 * @param ef1 New value for {@link #_ef1}.
	 */
	public void setEf1(final double ef1)
	{
		// Takes a primitive double, so no null can reach the field from here.
		_ef1.set(ef1);
	}

	/**
	 * Get {@link #_ef1Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef1Info}.
	 */
	public String getEf1Info()
	{
		String value;
		// Like getSs20Info, only needUpdate decides. No context is involved.
		if (!_ef1Info.needUpdate())
		{
			value = _ef1Info.get();
		}
		else
		{
			// When stale, the text becomes "" unless a subclass overrides deriveEf1Info.
			value = _ef1Info.setDerived(deriveEf1Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef1Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef1Info}.
	 */
	public String deriveEf1Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef1Info}: Info.
	 *
	 * @param ef1Info New value for {@link #_ef1Info}.
	 */
	public void setEf1Info(final String ef1Info)
	{
		_ef1Info.set(ef1Info);
	}

	/**
	 * Get {@link #_ef2}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef2}.
	 */
	public double getEf2(final AbstractPortalElement context)
	{
		// Same three-way precedence as getEf1. A non-null context re-derives non-explicit values
		// on every call.
		double value;
		if (_ef2.isEvaluated())
		{
			value = _ef2.evaluate(context).doubleValue();
		}
		else if (_ef2.isExplicit() || ((context == null) && !_ef2.needUpdate()))
		{
			value = _ef2.get();
		}
		else
		{
			value = _ef2.setDerived(deriveEf2(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef2}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef2}.
	 */
	public double deriveEf2(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context, so a non-evaluated, non-explicit ef2 reads as 0.
		return 0;
	}

	/**
	 * Set {@link #_ef2}.
	 *
	 * @param ef2 New value for {@link #_ef2}.
	 */
	public void setEf2(final double ef2)
	{
		_ef2.set(ef2);
	}

	/**
	 * Get {@link #_ef2Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef2Info}.
	 */
	public String getEf2Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef2Info.needUpdate())
		{
			value = _ef2Info.get();
		}
		else
		{
			value = _ef2Info.setDerived(deriveEf2Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef2Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef2Info}.
	 */
	public String deriveEf2Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef2Info}: Info.
	 *
	 * @param ef2Info New value for {@link #_ef2Info}.
	 */
	public void setEf2Info(final String ef2Info)
	{
		_ef2Info.set(ef2Info);
	}

	/**
	 * Get {@link #_ef3}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef3}.
	 */
	public double getEf3(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef3.isEvaluated())
		{
			value = _ef3.evaluate(context).doubleValue();
		}
		else if (_ef3.isExplicit() || ((context == null) && !_ef3.needUpdate()))
		{
			value = _ef3.get();
		}
		else
		{
			value = _ef3.setDerived(deriveEf3(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef3}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef3}.
	 */
	public double deriveEf3(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef3}.
	 *
	 * @param ef3 New value for {@link #_ef3}.
	 */
	public void setEf3(final double ef3)
	{
		_ef3.set(ef3);
	}

	/**
	 * Get {@link #_ef3Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef3Info}.
	 */
	public String getEf3Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef3Info.needUpdate())
		{
			value = _ef3Info.get();
		}
		else
		{
			value = _ef3Info.setDerived(deriveEf3Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef3Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef3Info}.
	 */
	public String deriveEf3Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef3Info}: Info.
	 *
	 * @param ef3Info New value for {@link #_ef3Info}.
	 */
	public void setEf3Info(final String ef3Info)
	{
		_ef3Info.set(ef3Info);
	}

	/**
	 * Get {@link #_ef4}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef4}.
	 */
	public double getEf4(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef4.isEvaluated())
		{
			value = _ef4.evaluate(context).doubleValue();
		}
		else if (_ef4.isExplicit() || ((context == null) && !_ef4.needUpdate()))
		{
			value = _ef4.get();
		}
		else
		{
			value = _ef4.setDerived(deriveEf4(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef4}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef4}.
	 */
	public double deriveEf4(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef4}.
	 *
	 * @param ef4 New value for {@link #_ef4}.
	 */
	public void setEf4(final double ef4)
	{
		_ef4.set(ef4);
	}

	/**
	 * Get {@link #_ef4Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef4Info}.
	 */
	public String getEf4Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef4Info.needUpdate())
		{
			value = _ef4Info.get();
		}
		else
		{
			value = _ef4Info.setDerived(deriveEf4Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef4Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef4Info}.
	 */
	public String deriveEf4Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef4Info}: Info.
	 *
	 * @param ef4Info New value for {@link #_ef4Info}.
	 */
	public void setEf4Info(final String ef4Info)
	{
		_ef4Info.set(ef4Info);
	}

	/**
	 * Get {@link #_ef5}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef5}.
	 */
	public double getEf5(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef5.isEvaluated())
		{
			value = _ef5.evaluate(context).doubleValue();
		}
		else if (_ef5.isExplicit() || ((context == null) && !_ef5.needUpdate()))
		{
			value = _ef5.get();
		}
		else
		{
			value = _ef5.setDerived(deriveEf5(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef5}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef5}.
	 */
	public double deriveEf5(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef5}.
	 *
	 * @param ef5 New value for {@link #_ef5}.
	 */
	public void setEf5(final double ef5)
	{
		_ef5.set(ef5);
	}

	/**
	 * Get {@link #_ef5Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef5Info}.
	 */
	public String getEf5Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef5Info.needUpdate())
		{
			value = _ef5Info.get();
		}
		else
		{
			value = _ef5Info.setDerived(deriveEf5Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef5Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef5Info}.
	 */
	public String deriveEf5Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef5Info}: Info.
	 *
	 * @param ef5Info New value for {@link #_ef5Info}.
	 */
	public void setEf5Info(final String ef5Info)
	{
		_ef5Info.set(ef5Info);
	}

	/**
	 * Get {@link #_ef6}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef6}.
	 */
	public double getEf6(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef6.isEvaluated())
		{
			value = _ef6.evaluate(context).doubleValue();
		}
		else if (_ef6.isExplicit() || ((context == null) && !_ef6.needUpdate()))
		{
			value = _ef6.get();
		}
		else
		{
			value = _ef6.setDerived(deriveEf6(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef6}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef6}.
	 */
	public double deriveEf6(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef6}.
	 *
	 * @param ef6 New value for {@link #_ef6}.
	 */
	public void setEf6(final double ef6)
	{
		_ef6.set(ef6);
	}

	/**
	 * Get {@link #_ef6Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef6Info}.
	 */
	public String getEf6Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef6Info.needUpdate())
		{
			value = _ef6Info.get();
		}
		else
		{
			value = _ef6Info.setDerived(deriveEf6Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef6Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef6Info}.
	 */
	public String deriveEf6Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef6Info}: Info.
	 *
	 * @param ef6Info New value for {@link #_ef6Info}.
	 */
	public void setEf6Info(final String ef6Info)
	{
		_ef6Info.set(ef6Info);
	}

	/**
	 * Get {@link #_ef7}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef7}.
	 */
	public double getEf7(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef7.isEvaluated())
		{
			value = _ef7.evaluate(context).doubleValue();
		}
		else if (_ef7.isExplicit() || ((context == null) && !_ef7.needUpdate()))
		{
			value = _ef7.get();
		}
		else
		{
			value = _ef7.setDerived(deriveEf7(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef7}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef7}.
	 */
	public double deriveEf7(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef7}.
	 *
	 * @param ef7 New value for {@link #_ef7}.
	 */
	public void setEf7(final double ef7)
	{
		_ef7.set(ef7);
	}

	/**
	 * Get {@link #_ef7Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef7Info}.
	 */
	public String getEf7Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef7Info.needUpdate())
		{
			value = _ef7Info.get();
		}
		else
		{
			value = _ef7Info.setDerived(deriveEf7Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef7Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef7Info}.
	 */
	public String deriveEf7Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef7Info}: Info.
	 *
	 * @param ef7Info New value for {@link #_ef7Info}.
	 */
	public void setEf7Info(final String ef7Info)
	{
		_ef7Info.set(ef7Info);
	}

	/**
	 * Get {@link #_ef8}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef8}.
	 */
	public double getEf8(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef8.isEvaluated())
		{
			value = _ef8.evaluate(context).doubleValue();
		}
		else if (_ef8.isExplicit() || ((context == null) && !_ef8.needUpdate()))
		{
			value = _ef8.get();
		}
		else
		{
			value = _ef8.setDerived(deriveEf8(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef8}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef8}.
	 */
	public double deriveEf8(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef8}.
	 *
	 * @param ef8 New value for {@link #_ef8}.
	 */
	public void setEf8(final double ef8)
	{
		_ef8.set(ef8);
	}

	/**
	 * Get {@link #_ef8Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef8Info}.
	 */
	public String getEf8Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef8Info.needUpdate())
		{
			value = _ef8Info.get();
		}
		else
		{
			value = _ef8Info.setDerived(deriveEf8Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef8Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef8Info}.
	 */
	public String deriveEf8Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef8Info}: Info.
	 *
	 * @param ef8Info New value for {@link #_ef8Info}.
	 */
	public void setEf8Info(final String ef8Info)
	{
		_ef8Info.set(ef8Info);
	}

	/**
	 * Get {@link #_ef9}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef9}.
	 */
	public double getEf9(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef9.isEvaluated())
		{
			value = _ef9.evaluate(context).doubleValue();
		}
		else if (_ef9.isExplicit() || ((context == null) && !_ef9.needUpdate()))
		{
			value = _ef9.get();
		}
		else
		{
			value = _ef9.setDerived(deriveEf9(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef9}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef9}.
	 */
	public double deriveEf9(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef9}.
	 *
	 * @param ef9 New value for {@link #_ef9}.
	 */
	public void setEf9(final double ef9)
	{
		_ef9.set(ef9);
	}

	/**
	 * Get {@link #_ef9Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef9Info}.
	 */
	public String getEf9Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef9Info.needUpdate())
		{
			value = _ef9Info.get();
		}
		else
		{
			value = _ef9Info.setDerived(deriveEf9Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef9Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef9Info}.
	 */
	public String deriveEf9Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef9Info}: Info.
	 *
	 * @param ef9Info New value for {@link #_ef9Info}.
	 */
	public void setEf9Info(final String ef9Info)
	{
		_ef9Info.set(ef9Info);
	}

	/**
	 * Get {@link #_ef10}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef10}.
	 */
	public double getEf10(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef10.isEvaluated())
		{
			value = _ef10.evaluate(context).doubleValue();
		}
		else if (_ef10.isExplicit() || ((context == null) && !_ef10.needUpdate()))
		{
			value = _ef10.get();
		}
		else
		{
			value = _ef10.setDerived(deriveEf10(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef10}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef10}.
	 */
	public double deriveEf10(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef10}.
	 *
	 * @param ef10 New value for {@link #_ef10}.
	 */
	public void setEf10(final double ef10)
	{
		_ef10.set(ef10);
	}

	/**
	 * Get {@link #_ef10Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef10Info}.
	 */
	public String getEf10Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef10Info.needUpdate())
		{
			value = _ef10Info.get();
		}
		else
		{
			value = _ef10Info.setDerived(deriveEf10Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef10Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef10Info}.
	 */
	public String deriveEf10Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef10Info}: Info.
	 *
	 * @param ef10Info New value for {@link #_ef10Info}.
	 */
	public void setEf10Info(final String ef10Info)
	{
		_ef10Info.set(ef10Info);
	}

	/**
	 * Get {@link #_ef11}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef11}.
	 */
	public double getEf11(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef11.isEvaluated())
		{
			value = _ef11.evaluate(context).doubleValue();
		}
		else if (_ef11.isExplicit() || ((context == null) && !_ef11.needUpdate()))
		{
			value = _ef11.get();
		}
		else
		{
			value = _ef11.setDerived(deriveEf11(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef11}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef11}.
	 */
	public double deriveEf11(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef11}.
	 *
	 * @param ef11 New value for {@link #_ef11}.
	 */
	public void setEf11(final double ef11)
	{
		_ef11.set(ef11);
	}

	/**
	 * Get {@link #_ef11Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef11Info}.
	 */
	public String getEf11Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef11Info.needUpdate())
		{
			value = _ef11Info.get();
		}
		else
		{
			value = _ef11Info.setDerived(deriveEf11Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef11Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef11Info}.
	 */
	public String deriveEf11Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef11Info}: Info.
	 *
	 * @param ef11Info New value for {@link #_ef11Info}.
	 */
	public void setEf11Info(final String ef11Info)
	{
		_ef11Info.set(ef11Info);
	}

	/**
	 * Get {@link #_ef12}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef12}.
	 */
	public double getEf12(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef12.isEvaluated())
		{
			value = _ef12.evaluate(context).doubleValue();
		}
		else if (_ef12.isExplicit() || ((context == null) && !_ef12.needUpdate()))
		{
			value = _ef12.get();
		}
		else
		{
			value = _ef12.setDerived(deriveEf12(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef12}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef12}.
	 */
	public double deriveEf12(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef12}.
	 *
	 * @param ef12 New value for {@link #_ef12}.
	 */
	public void setEf12(final double ef12)
	{
		_ef12.set(ef12);
	}

	/**
	 * Get {@link #_ef12Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef12Info}.
	 */
	public String getEf12Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef12Info.needUpdate())
		{
			value = _ef12Info.get();
		}
		else
		{
			value = _ef12Info.setDerived(deriveEf12Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef12Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef12Info}.
	 */
	public String deriveEf12Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef12Info}: Info.
	 *
	 * @param ef12Info New value for {@link #_ef12Info}.
	 */
	public void setEf12Info(final String ef12Info)
	{
		_ef12Info.set(ef12Info);
	}

	/**
	 * Get {@link #_ef13}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef13}.
	 */
	public double getEf13(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef13.isEvaluated())
		{
			value = _ef13.evaluate(context).doubleValue();
		}
		else if (_ef13.isExplicit() || ((context == null) && !_ef13.needUpdate()))
		{
			value = _ef13.get();
		}
		else
		{
			value = _ef13.setDerived(deriveEf13(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef13}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef13}.
	 */
	public double deriveEf13(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef13}.
	 *
	 * @param ef13 New value for {@link #_ef13}.
	 */
	public void setEf13(final double ef13)
	{
		_ef13.set(ef13);
	}

	/**
	 * Get {@link #_ef13Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef13Info}.
	 */
	public String getEf13Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef13Info.needUpdate())
		{
			value = _ef13Info.get();
		}
		else
		{
			value = _ef13Info.setDerived(deriveEf13Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef13Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef13Info}.
	 */
	public String deriveEf13Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef13Info}: Info.
	 *
	 * @param ef13Info New value for {@link #_ef13Info}.
	 */
	public void setEf13Info(final String ef13Info)
	{
		_ef13Info.set(ef13Info);
	}

	/**
	 * Get {@link #_ef14}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef14}.
	 */
	public double getEf14(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef14.isEvaluated())
		{
			value = _ef14.evaluate(context).doubleValue();
		}
		else if (_ef14.isExplicit() || ((context == null) && !_ef14.needUpdate()))
		{
			value = _ef14.get();
		}
		else
		{
			value = _ef14.setDerived(deriveEf14(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef14}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef14}.
	 */
	public double deriveEf14(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef14}.
	 *
	 * @param ef14 New value for {@link #_ef14}.
	 */
	public void setEf14(final double ef14)
	{
		_ef14.set(ef14);
	}

	/**
	 * Get {@link #_ef14Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef14Info}.
	 */
	public String getEf14Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef14Info.needUpdate())
		{
			value = _ef14Info.get();
		}
		else
		{
			value = _ef14Info.setDerived(deriveEf14Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef14Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef14Info}.
	 */
	public String deriveEf14Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef14Info}: Info.
	 *
	 * @param ef14Info New value for {@link #_ef14Info}.
	 */
	public void setEf14Info(final String ef14Info)
	{
		_ef14Info.set(ef14Info);
	}

	/**
	 * Get {@link #_ef15}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef15}.
	 */
	public double getEf15(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef15.isEvaluated())
		{
			value = _ef15.evaluate(context).doubleValue();
		}
		else if (_ef15.isExplicit() || ((context == null) && !_ef15.needUpdate()))
		{
			value = _ef15.get();
		}
		else
		{
			value = _ef15.setDerived(deriveEf15(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef15}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef15}.
	 */
	public double deriveEf15(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef15}.
	 *
	 * @param ef15 New value for {@link #_ef15}.
	 */
	public void setEf15(final double ef15)
	{
		_ef15.set(ef15);
	}

	/**
	 * Get {@link #_ef15Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef15Info}.
	 */
	public String getEf15Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef15Info.needUpdate())
		{
			value = _ef15Info.get();
		}
		else
		{
			value = _ef15Info.setDerived(deriveEf15Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef15Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef15Info}.
	 */
	public String deriveEf15Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef15Info}: Info.
	 *
	 * @param ef15Info New value for {@link #_ef15Info}.
	 */
	public void setEf15Info(final String ef15Info)
	{
		_ef15Info.set(ef15Info);
	}

	/**
	 * Get {@link #_ef16}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef16}.
	 */
	public double getEf16(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef16.isEvaluated())
		{
			value = _ef16.evaluate(context).doubleValue();
		}
		else if (_ef16.isExplicit() || ((context == null) && !_ef16.needUpdate()))
		{
			value = _ef16.get();
		}
		else
		{
			value = _ef16.setDerived(deriveEf16(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef16}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef16}.
	 */
	public double deriveEf16(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef16}.
	 *
	 * @param ef16 New value for {@link #_ef16}.
	 */
	public void setEf16(final double ef16)
	{
		_ef16.set(ef16);
	}

	/**
	 * Get {@link #_ef16Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef16Info}.
	 */
	public String getEf16Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef16Info.needUpdate())
		{
			value = _ef16Info.get();
		}
		else
		{
			value = _ef16Info.setDerived(deriveEf16Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef16Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef16Info}.
	 */
	public String deriveEf16Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef16Info}: Info.
	 *
	 * @param ef16Info New value for {@link #_ef16Info}.
	 */
	public void setEf16Info(final String ef16Info)
	{
		_ef16Info.set(ef16Info);
	}

	/**
	 * Get {@link #_ef17}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef17}.
	 */
	public double getEf17(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef17.isEvaluated())
		{
			value = _ef17.evaluate(context).doubleValue();
		}
		else if (_ef17.isExplicit() || ((context == null) && !_ef17.needUpdate()))
		{
			value = _ef17.get();
		}
		else
		{
			value = _ef17.setDerived(deriveEf17(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef17}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef17}.
	 */
	public double deriveEf17(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef17}.
	 *
	 * @param ef17 New value for {@link #_ef17}.
	 */
	public void setEf17(final double ef17)
	{
		_ef17.set(ef17);
	}

	/**
	 * Get {@link #_ef17Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef17Info}.
	 */
	public String getEf17Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef17Info.needUpdate())
		{
			value = _ef17Info.get();
		}
		else
		{
			value = _ef17Info.setDerived(deriveEf17Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef17Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef17Info}.
	 */
	public String deriveEf17Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef17Info}: Info.
	 *
	 * @param ef17Info New value for {@link #_ef17Info}.
	 */
	public void setEf17Info(final String ef17Info)
	{
		_ef17Info.set(ef17Info);
	}

	/**
	 * Get {@link #_ef18}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef18}.
	 */
	public double getEf18(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. A non-null context re-derives non-explicit values on every
		// call.
		double value;
		if (_ef18.isEvaluated())
		{
			value = _ef18.evaluate(context).doubleValue();
		}
		else if (_ef18.isExplicit() || ((context == null) && !_ef18.needUpdate()))
		{
			value = _ef18.get();
		}
		else
		{
			value = _ef18.setDerived(deriveEf18(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef18}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef18}.
	 */
	public double deriveEf18(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef18}.
	 *
	 * @param ef18 New value for {@link #_ef18}.
	 */
	public void setEf18(final double ef18)
	{
		_ef18.set(ef18);
	}

	/**
	 * Get {@link #_ef18Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef18Info}.
	 */
	public String getEf18Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef18Info.needUpdate())
		{
			value = _ef18Info.get();
		}
		else
		{
			value = _ef18Info.setDerived(deriveEf18Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef18Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef18Info}.
	 */
	public String deriveEf18Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef18Info}: Info.
	 *
	 * @param ef18Info New value for {@link #_ef18Info}.
	 */
	public void setEf18Info(final String ef18Info)
	{
		_ef18Info.set(ef18Info);
	}

	/**
	 * Get {@link #_ef19}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef19}.
	 */
	public double getEf19(final AbstractPortalElement context)
	{
		// Same precedence as getEf1: evaluated, then explicit or current cached value, then
		// derived.
		double value;
		if (_ef19.isEvaluated())
		{
			value = _ef19.evaluate(context).doubleValue();
		}
		else if (_ef19.isExplicit() || ((context == null) && !_ef19.needUpdate()))
		{
			value = _ef19.get();
		}
		else
		{
			value = _ef19.setDerived(deriveEf19(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef19}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef19}.
	 */
	public double deriveEf19(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context.
		return 0;
	}

	/**
	 * Set {@link #_ef19}.
	 *
	 * @param ef19 New value for {@link #_ef19}.
	 */
	public void setEf19(final double ef19)
	{
		_ef19.set(ef19);
	}

	/**
	 * Get {@link #_ef19Info}: Info.
	 *
	 * @return The value of attribute {@link #_ef19Info}.
	 */
	public String getEf19Info()
	{
		String value;
		// Only needUpdate chooses between the stored text and derived text.
		if (!_ef19Info.needUpdate())
		{
			value = _ef19Info.get();
		}
		else
		{
			value = _ef19Info.setDerived(deriveEf19Info());
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef19Info}: Info.
	 *
	 * @return The value for attribute {@link #_ef19Info}.
	 */
	public String deriveEf19Info()
	{
		return "";
	}

	/**
	 * Set {@link #_ef19Info}: Info.
	 *
	 * @param ef19Info New value for {@link #_ef19Info}.
	 */
	public void setEf19Info(final String ef19Info)
	{
		_ef19Info.set(ef19Info);
	}

	/**
	 * Get {@link #_ef20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value of attribute {@link #_ef20}.
	 */
	public double getEf20(final AbstractPortalElement context)
	{
		// Same precedence as getEf1. Deriving happens here with a null context only when the value
		// is stale.
		double value;
		if (_ef20.isEvaluated())
		{
			value = _ef20.evaluate(context).doubleValue();
		}
		else if (_ef20.isExplicit() || ((context == null) && !_ef20.needUpdate()))
		{
			value = _ef20.get();
		}
		else
		{
			value = _ef20.setDerived(deriveEf20(context));
		}
		return value;
	}

	/**
	 * Derive value for {@link #_ef20}.
	 *
	 * @param context Context to use for evaluation
	 * <!-- (null if no configuration object is available at the moment) -->
	 * @return The value for attribute {@link #_ef20}.
	 */
	public double deriveEf20(final AbstractPortalElement context)
	{
		// Constant 0 regardless of context, so a non-evaluated, non-explicit ef20 reads as 0.
		return 0;
	}

	/**
	 * Set {@link #_ef20}.
	 *
	 * @param ef20 New value for {@link #_ef20}.
	 */
	public void setEf20(final double ef20)
	{
		_ef20.set(ef20);
	}
}
