package com.zallavo.interior.rom;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Every value field here follows one lookup order in its getter: an evaluated expression first,
 * then an explicitly set value, then the result of the matching derive method. No derive method
 * reads its context, and each returns a constant. A field that is neither evaluated nor explicit
 * therefore always reads back as that constant. Info texts are editable and are derived only when
 * the field reports that an update is needed.
 */
public class DoorSystem
	extends RomObject
{

	/** 
	 * Evaluated integer field "pi4". */
	public final IntValue _pi4 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi4");

	/** 
	 * Editable information text for "pi4". */
	public final StringValue _pi4Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi4Info");

	/** 
	 * Evaluated integer field "pi5". */
	public final IntValue _pi5 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi5");

	/** 
	 * Editable information text for "pi5". */
	public final StringValue _pi5Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi5Info");

	/** 
	 * Evaluated integer field "pi6". */
	public final IntValue _pi6 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi6");

	/** 
	 * Editable information text for "pi6". */
	public final StringValue _pi6Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi6Info");

	/** 
	 * Evaluated integer field "pi7". */
	public final IntValue _pi7 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi7");

	/** 
	 * Editable information text for "pi7". */
	public final StringValue _pi7Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi7Info");

	/** 
	 * Evaluated integer field "pi8". */
	public final IntValue _pi8 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi8");

	/** 
	 * Editable information text for "pi8". */
	public final StringValue _pi8Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi8Info");

	/** 
	 * Evaluated integer field "pi9". */
	public final IntValue _pi9 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi9");

	/** 
	 * Editable information text for "pi9". */
	public final StringValue _pi9Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi9Info");

	/** 
	 * Evaluated integer field "pi10". */
	public final IntValue _pi10 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi10");

	/** 
	 * Editable information text for "pi10". */
	public final StringValue _pi10Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi10Info");

	/** 
	 * Evaluated integer field "pi11". */
	public final IntValue _pi11 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi11");

	/** 
	 * Editable information text for "pi11". */
	public final StringValue _pi11Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi11Info");

	/** 
	 * Evaluated integer field "pi12". */
	public final IntValue _pi12 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi12");

	/** 
	 * Editable information text for "pi12". */
	public final StringValue _pi12Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi12Info");

	/** 
	 * Evaluated integer field "pi13". */
	public final IntValue _pi13 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi13");

	/** 
	 * Editable information text for "pi13". */
	public final StringValue _pi13Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi13Info");

	/** 
	 * Evaluated integer field "pi14". */
	public final IntValue _pi14 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi14");

	/** 
	 * Editable information text for "pi14". */
	public final StringValue _pi14Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi14Info");

	/** 
	 * Evaluated integer field "pi15". */
	public final IntValue _pi15 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi15");

	/** 
	 * Editable information text for "pi15". */
	public final StringValue _pi15Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi15Info");

	/** 
	 * Evaluated integer field "pi16". */
	public final IntValue _pi16 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi16");

	/** 
	 * Editable information text for "pi16". */
	public final StringValue _pi16Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi16Info");

	/** 
	 * Evaluated integer field "pi17". */
	public final IntValue _pi17 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi17");

	/** 
	 * Editable information text for "pi17". */
	public final StringValue _pi17Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi17Info");

	/** 
	 * Evaluated integer field "pi18". */
	public final IntValue _pi18 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi18");

	/** 
	 * Editable information text for "pi18". */
	public final StringValue _pi18Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi18Info");

	/** 
	 * Evaluated integer field "pi19". */
	public final IntValue _pi19 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi19");

	/** 
	 * Editable information text for "pi19". */
	public final StringValue _pi19Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi19Info");

	/** 
	 * Evaluated integer field "pi20". */
	public final IntValue _pi20 = 
		new IntValue(this, false, FieldValue.Protection.EVALUATED, "pi20");

	/** 
	 * Editable information text for "pi20". */
	public final StringValue _pi20Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "pi20Info");

	/** 
	 * Evaluated string field "ps1". */
	public final  StringValue _ps1 = 
		new StringValue(this, false, FieldValue.Protection.EVALUATED, "ps1");

	/** 
	 * Editable information text for "ps1". */
	public final StringValue _ps1Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "ps1Info");

	/** 
	 * Evaluated string field "ps2". */
	public final  StringValue _ps2 = 
		new StringValue(this, false, FieldValue.Protection.EVALUATED, "ps2");

	/** 
	 * Editable information text for "ps2". */
	public final StringValue _ps2Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "ps2Info");

	/** 
	 * Evaluated string field "ps3". */
	public final  StringValue _ps3 = 
		new StringValue(this, false, FieldValue.Protection.EVALUATED, "ps3");

	/** 
	 * Editable information text for "ps3". */
	public final StringValue _ps3Info = 
		new StringValue(this, false, FieldValue.Protection.EDITABLE, "ps3Info");

	/** 
	 * Evaluated string field "ps4". */
	public final  StringValue _ps4 = 
		new StringValue(this, false, FieldValue.Protection.EVALUATED, "ps4");

	/** 
	 * Evaluated string field "ps5". */
	public final  StringValue _ps5 = 
		new StringValue(this, false, FieldValue.Protection.EVALUATED, "ps5");

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi4( PortalConfiguration context )
	{
		// The context argument is not read, so getPi4 stores the same derived value whether or not
		// it passes a context.
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi4Info()
	{
		// Takes no context, so getPi4Info can derive without one; the result is the same constant
		// on every call.
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi5( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi5Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi6( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi6Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi7( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi7Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi8( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi8Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi9( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi9Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi10( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi10Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi11( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi11Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi12( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi12Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi13( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi13Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi14( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi14Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi15( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi15Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi16( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi16Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi17( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi17Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi18( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi18Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi19( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi19Info()
	{
		return "";
	}

	/**
	 * Derives nothing but 0.
	 *
	 * @param context Contextual information for evaluation.
	 * @return 0
	 */
	public int derivePi20( PortalConfiguration context )
	{
		return 0;
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePi20Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs1( PortalConfiguration context )
	{
		// The context argument is not read, so getPs1 stores the same derived text with or without
		// a context.
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs1Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs2( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs2Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs3( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs3Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs4( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @return empty string
	 */
	public String derivePs4Info()
	{
		return "";
	}

	/**
	 * Derives nothing but empty string.
	 *
	 * @param context Contextual information for evaluation.
	 * @return empty string
	 */
	public String derivePs5( PortalConfiguration context )
	{
		return "";
	}

	/**
	 * Returns "pi4", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi4( final PortalConfiguration context )
	{
		int value;
		// An evaluated field takes its value from evaluate(context) alone. It ignores both the
		// explicit value and derivePi4, and the result is not passed to setDerived here.
		if ( _pi4.isEvaluated() )
		{
			value = _pi4.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value is never replaced by derivation. With a non-null context the field
			// is re-derived and stored on every call, even when needUpdate is false. With a null
			// context it is re-derived only when needUpdate is true; otherwise the stored value is
			// returned unchanged.
			if ( !_pi4.isExplicit() && ( ( context != null ) || _pi4.needUpdate() ) )
			{
				// The result of setDerived is what this getter returns, so the returned value and
				// the stored derived value come from the same call.
				value = _pi4.setDerived( derivePi4( context ) );
			}
			else
			{
				value = _pi4.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi4".
	 *
	 * @param value New value.
	 */
	public void setPi4( int value )
	{
		_pi4.set( value );
	}

	/**
	 * Returns the information text for "pi4", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi4Info()
	{
		String value;
		// Unlike the value getters, this one checks only needUpdate. It looks at neither
		// isExplicit nor any context, so a text set through setPi4Info is returned only while
		// needUpdate stays false.
		if ( !_pi4Info.needUpdate() )
		{
			value = _pi4Info.get();
		}
		else
		{
			value = _pi4Info.setDerived( derivePi4Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi4".
	 *
	 * @param value New value.
	 */
	public void setPi4Info( String value )
	{
		_pi4Info.set( value );
	}

	/**
	 * Returns "pi5", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi5( final PortalConfiguration context )
	{
		int value;
		if ( _pi5.isEvaluated() )
		{
			value = _pi5.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi5.isExplicit() && ( ( context != null ) || _pi5.needUpdate() ) )
			{
				value = _pi5.setDerived( derivePi5( context ) );
			}
			else
			{
				value = _pi5.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi5".
	 *
	 * @param value New value.
	 */
	public void setPi5( int value )
	{
		_pi5.set( value );
	}

	/**
	 * Returns the information text for "pi5", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi5Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi5Info.
		if ( !_pi5Info.needUpdate() )
		{
			value = _pi5Info.get();
		}
		else
		{
			value = _pi5Info.setDerived( derivePi5Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi5".
	 *
	 * @param value New value.
	 */
	public void setPi5Info( String value )
	{
		_pi5Info.set( value );
	}

	/**
	 * Returns "pi6", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi6( final PortalConfiguration context )
	{
		int value;
		if ( _pi6.isEvaluated() )
		{
			value = _pi6.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi6.isExplicit() && ( ( context != null ) || _pi6.needUpdate() ) )
			{
				value = _pi6.setDerived( derivePi6( context ) );
			}
			else
			{
				value = _pi6.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi6".
	 *
	 * @param value New value.
	 */
	public void setPi6( int value )
	{
		_pi6.set( value );
	}

	/**
	 * Returns the information text for "pi6", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi6Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi6Info.
		if ( !_pi6Info.needUpdate() )
		{
			value = _pi6Info.get();
		}
		else
		{
			value = _pi6Info.setDerived( derivePi6Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi6".
	 *
	 * @param value New value.
	 */
	public void setPi6Info( String value )
	{
		_pi6Info.set( value );
	}

	/**
	 * Returns "pi7", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi7( final PortalConfiguration context )
	{
		int value;
		if ( _pi7.isEvaluated() )
		{
			value = _pi7.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi7.isExplicit() && ( ( context != null ) || _pi7.needUpdate() ) )
			{
				value = _pi7.setDerived( derivePi7( context ) );
			}
			else
			{
				value = _pi7.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi7".
	 *
	 * @param value New value.
	 */
	public void setPi7( int value )
	{
		_pi7.set( value );
	}

	/**
	 * Returns the information text for "pi7", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi7Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi7Info.
		if ( !_pi7Info.needUpdate() )
		{
			value = _pi7Info.get();
		}
		else
		{
			value = _pi7Info.setDerived( derivePi7Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi7".
	 *
	 * @param value New value.
	 */
	public void setPi7Info( String value )
	{
		_pi7Info.set( value );
	}

	/**
	 * Returns "pi8", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi8( final PortalConfiguration context )
	{
		int value;
		if ( _pi8.isEvaluated() )
		{
			value = _pi8.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi8.isExplicit() && ( ( context != null ) || _pi8.needUpdate() ) )
			{
				value = _pi8.setDerived( derivePi8( context ) );
			}
			else
			{
				value = _pi8.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi8".
	 *
	 * @param value New value.
	 */
	public void setPi8( int value )
	{
		_pi8.set( value );
	}

	/**
	 * Returns the information text for "pi8", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi8Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi8Info.
		if ( !_pi8Info.needUpdate() )
		{
			value = _pi8Info.get();
		}
		else
		{
			value = _pi8Info.setDerived( derivePi8Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi8".
	 *
	 * @param value New value.
	 */
	public void setPi8Info( String value )
	{
		_pi8Info.set( value );
	}

	/**
	 * Returns "pi9", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi9( final PortalConfiguration context )
	{
		int value;
		if ( _pi9.isEvaluated() )
		{
			value = _pi9.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi9.isExplicit() && ( ( context != null ) || _pi9.needUpdate() ) )
			{
				value = _pi9.setDerived( derivePi9( context ) );
			}
			else
			{
				value = _pi9.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi9".
	 *
	 * @param value New value.
	 */
	public void setPi9( int value )
	{
		_pi9.set( value );
	}

	/**
	 * Returns the information text for "pi9", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi9Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi9Info.
		if ( !_pi9Info.needUpdate() )
		{
			value = _pi9Info.get();
		}
		else
		{
			value = _pi9Info.setDerived( derivePi9Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi9".
	 *
	 * @param value New value.
	 */
	public void setPi9Info( String value )
	{
		_pi9Info.set( value );
	}

	/**
	 * Returns "pi10", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi10( final PortalConfiguration context )
	{
		int value;
		if ( _pi10.isEvaluated() )
		{
			value = _pi10.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi10.isExplicit() && ( ( context != null ) || _pi10.needUpdate() ) )
			{
				value = _pi10.setDerived( derivePi10( context ) );
			}
			else
			{
				value = _pi10.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi10".
	 *
	 * @param value New value.
	 */
	public void setPi10( int value )
	{
		_pi10.set( value );
	}

	/**
	 * Returns the information text for "pi10", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi10Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi10Info.
		if ( !_pi10Info.needUpdate() )
		{
			value = _pi10Info.get();
		}
		else
		{
			value = _pi10Info.setDerived( derivePi10Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi10".
	 *
	 * @param value New value.
	 */
	public void setPi10Info( String value )
	{
		_pi10Info.set( value );
	}

	/**
	 * Returns "pi11", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi11( final PortalConfiguration context )
	{
		int value;
		if ( _pi11.isEvaluated() )
		{
			value = _pi11.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi11.isExplicit() && ( ( context != null ) || _pi11.needUpdate() ) )
			{
				value = _pi11.setDerived( derivePi11( context ) );
			}
			else
			{
				value = _pi11.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi11".
	 *
	 * @param value New value.
	 */
	public void setPi11( int value )
	{
		_pi11.set( value );
	}

	/**
	 * Returns the information text for "pi11", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi11Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi11Info.
		if ( !_pi11Info.needUpdate() )
		{
			value = _pi11Info.get();
		}
		else
		{
			value = _pi11Info.setDerived( derivePi11Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi11".
	 *
	 * @param value New value.
	 */
	public void setPi11Info( String value )
	{
		_pi11Info.set( value );
	}

	/**
	 * Returns "pi12", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi12( final PortalConfiguration context )
	{
		int value;
		if ( _pi12.isEvaluated() )
		{
			value = _pi12.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi12.isExplicit() && ( ( context != null ) || _pi12.needUpdate() ) )
			{
				value = _pi12.setDerived( derivePi12( context ) );
			}
			else
			{
				value = _pi12.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi12".
	 *
	 * @param value New value.
	 */
	public void setPi12( int value )
	{
		_pi12.set( value );
	}

	/**
	 * Returns the information text for "pi12", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi12Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi12Info.
		if ( !_pi12Info.needUpdate() )
		{
			value = _pi12Info.get();
		}
		else
		{
			value = _pi12Info.setDerived( derivePi12Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi12".
	 *
	 * @param value New value.
	 */
	public void setPi12Info( String value )
	{
		_pi12Info.set( value );
	}

	/**
	 * Returns "pi13", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi13( final PortalConfiguration context )
	{
		int value;
		if ( _pi13.isEvaluated() )
		{
			value = _pi13.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi13.isExplicit() && ( ( context != null ) || _pi13.needUpdate() ) )
			{
				value = _pi13.setDerived( derivePi13( context ) );
			}
			else
			{
				value = _pi13.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi13".
	 *
	 * @param value New value.
	 */
	public void setPi13( int value )
	{
		_pi13.set( value );
	}

	/**
	 * Returns the information text for "pi13", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi13Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi13Info.
		if ( !_pi13Info.needUpdate() )
		{
			value = _pi13Info.get();
		}
		else
		{
			value = _pi13Info.setDerived( derivePi13Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi13".
	 *
	 * @param value New value.
	 */
	public void setPi13Info( String value )
	{
		_pi13Info.set( value );
	}

	/**
	 * Returns "pi14", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi14( final PortalConfiguration context )
	{
		int value;
		if ( _pi14.isEvaluated() )
		{
			value = _pi14.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi14.isExplicit() && ( ( context != null ) || _pi14.needUpdate() ) )
			{
				value = _pi14.setDerived( derivePi14( context ) );
			}
			else
			{
				value = _pi14.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi14".
	 *
	 * @param value New value.
	 */
	public void setPi14( int value )
	{
		_pi14.set( value );
	}

	/**
	 * Returns the information text for "pi14", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi14Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi14Info.
		if ( !_pi14Info.needUpdate() )
		{
			value = _pi14Info.get();
		}
		else
		{
			value = _pi14Info.setDerived( derivePi14Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi14".
	 *
	 * @param value New value.
	 */
	public void setPi14Info( String value )
	{
		_pi14Info.set( value );
	}

	/**
	 * Returns "pi15", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi15( final PortalConfiguration context )
	{
		int value;
		if ( _pi15.isEvaluated() )
		{
			value = _pi15.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi15.isExplicit() && ( ( context != null ) || _pi15.needUpdate() ) )
			{
				value = _pi15.setDerived( derivePi15( context ) );
			}
			else
			{
				value = _pi15.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi15".
	 *
	 * @param value New value.
	 */
	public void setPi15( int value )
	{
		_pi15.set( value );
	}

	/**
	 * Returns the information text for "pi15", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi15Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi15Info.
		if ( !_pi15Info.needUpdate() )
		{
			value = _pi15Info.get();
		}
		else
		{
			value = _pi15Info.setDerived( derivePi15Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi15".
	 *
	 * @param value New value.
	 */
	public void setPi15Info( String value )
	{
		_pi15Info.set( value );
	}

	/**
	 * Returns "pi16", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi16( final PortalConfiguration context )
	{
		int value;
		if ( _pi16.isEvaluated() )
		{
			value = _pi16.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi16.isExplicit() && ( ( context != null ) || _pi16.needUpdate() ) )
			{
				value = _pi16.setDerived( derivePi16( context ) );
			}
			else
			{
				value = _pi16.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi16".
	 *
	 * @param value New value.
	 */
	public void setPi16( int value )
	{
		_pi16.set( value );
	}

	/**
	 * Returns the information text for "pi16", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi16Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi16Info.
		if ( !_pi16Info.needUpdate() )
		{
			value = _pi16Info.get();
		}
		else
		{
			value = _pi16Info.setDerived( derivePi16Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi16".
	 *
	 * @param value New value.
	 */
	public void setPi16Info( String value )
	{
		_pi16Info.set( value );
	}

	/**
	 * Returns "pi17", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi17( final PortalConfiguration context )
	{
		int value;
		if ( _pi17.isEvaluated() )
		{
			value = _pi17.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi17.isExplicit() && ( ( context != null ) || _pi17.needUpdate() ) )
			{
				value = _pi17.setDerived( derivePi17( context ) );
			}
			else
			{
				value = _pi17.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi17".
	 *
	 * @param value New value.
	 */
	public void setPi17( int value )
	{
		_pi17.set( value );
	}

	/**
	 * Returns the information text for "pi17", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi17Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi17Info.
		if ( !_pi17Info.needUpdate() )
		{
			value = _pi17Info.get();
		}
		else
		{
			value = _pi17Info.setDerived( derivePi17Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi17".
	 *
	 * @param value New value.
	 */
	public void setPi17Info( String value )
	{
		_pi17Info.set( value );
	}

	/**
	 * Returns "pi18", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi18( final PortalConfiguration context )
	{
		int value;
		if ( _pi18.isEvaluated() )
		{
			value = _pi18.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi18.isExplicit() && ( ( context != null ) || _pi18.needUpdate() ) )
			{
				value = _pi18.setDerived( derivePi18( context ) );
			}
			else
			{
				value = _pi18.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi18".
	 *
	 * @param value New value.
	 */
	public void setPi18( int value )
	{
		_pi18.set( value );
	}

	/**
	 * Returns the information text for "pi18", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi18Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi18Info.
		if ( !_pi18Info.needUpdate() )
		{
			value = _pi18Info.get();
		}
		else
		{
			value = _pi18Info.setDerived( derivePi18Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi18".
	 *
	 * @param value New value.
	 */
	public void setPi18Info( String value )
	{
		_pi18Info.set( value );
	}

	/**
	 * Returns "pi19", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi19( final PortalConfiguration context )
	{
		int value;
		if ( _pi19.isEvaluated() )
		{
			value = _pi19.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi19.isExplicit() && ( ( context != null ) || _pi19.needUpdate() ) )
			{
				value = _pi19.setDerived( derivePi19( context ) );
			}
			else
			{
				value = _pi19.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi19".
	 *
	 * @param value New value.
	 */
	public void setPi19( int value )
	{
		_pi19.set( value );
	}

	/**
	 * Returns the information text for "pi19", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi19Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi19Info.
		if ( !_pi19Info.needUpdate() )
		{
			value = _pi19Info.get();
		}
		else
		{
			value = _pi19Info.setDerived( derivePi19Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi19".
	 *
	 * @param value New value.
	 */
	public void setPi19Info( String value )
	{
		_pi19Info.set( value );
	}

	/**
	 * Returns "pi20", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public int getPi20( final PortalConfiguration context )
	{
		int value;
		if ( _pi20.isEvaluated() )
		{
			value = _pi20.evaluate( context ).intValue();
		}
		else
		{
			// An explicit value wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_pi20.isExplicit() && ( ( context != null ) || _pi20.needUpdate() ) )
			{
				value = _pi20.setDerived( derivePi20( context ) );
			}
			else
			{
				value = _pi20.get();
			}
		}

		return value;
	}

	/**
	 * Sets "pi20".
	 *
	 * @param value New value.
	 */
	public void setPi20( int value )
	{
		_pi20.set( value );
	}

	/**
	 * Returns the information text for "pi20", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPi20Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePi20Info.
		if ( !_pi20Info.needUpdate() )
		{
			value = _pi20Info.get();
		}
		else
		{
			value = _pi20Info.setDerived( derivePi20Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "pi20".
	 *
	 * @param value New value.
	 */
	public void setPi20Info( String value )
	{
		_pi20Info.set( value );
	}

	/**
	 * Returns "ps1", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs1( final PortalConfiguration context )
	{
		String value;
		if ( _ps1.isEvaluated() )
		{
			// String fields return the evaluated result directly, while the integer fields unbox
			// it through intValue.
			value = _ps1.evaluate( context );
		}
		else
		{
			// Same rule as the integer fields: an explicit text is kept, a non-null context forces
			// re-derivation, and a null context derives only when needUpdate is true.
			if ( !_ps1.isExplicit() && ( ( context != null ) || _ps1.needUpdate() ) )
			{
				value = _ps1.setDerived( derivePs1( context ) );
			}
			else
			{
				value = _ps1.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps1".
	 *
	 * @param value New value.
	 */
	public void setPs1( String value )
	{
		_ps1.set( value );
	}

	/**
	 * Returns the information text for "ps1", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs1Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs1Info.
		if ( !_ps1Info.needUpdate() )
		{
			value = _ps1Info.get();
		}
		else
		{
			value = _ps1Info.setDerived( derivePs1Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps1".
	 *
	 * @param value New value.
	 */
	public void setPs1Info( String value )
	{
		_ps1Info.set( value );
	}

	/**
	 * Returns "ps2", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs2( final PortalConfiguration context )
	{
		String value;
		if ( _ps2.isEvaluated() )
		{
			value = _ps2.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps2.isExplicit() && ( ( context != null ) || _ps2.needUpdate() ) )
			{
				value = _ps2.setDerived( derivePs2( context ) );
			}
			else
			{
				value = _ps2.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps2".
	 *
	 * @param value New value.
	 */
	public void setPs2( String value )
	{
		_ps2.set( value );
	}

	/**
	 * Returns the information text for "ps2", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs2Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs2Info.
		if ( !_ps2Info.needUpdate() )
		{
			value = _ps2Info.get();
		}
		else
		{
			value = _ps2Info.setDerived( derivePs2Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps2".
	 *
	 * @param value New value.
	 */
	public void setPs2Info( String value )
	{
		_ps2Info.set( value );
	}

	/**
	 * Returns "ps3", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs3( final PortalConfiguration context )
	{
		String value;
		if ( _ps3.isEvaluated() )
		{
			value = _ps3.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps3.isExplicit() && ( ( context != null ) || _ps3.needUpdate() ) )
			{
				value = _ps3.setDerived( derivePs3( context ) );
			}
			else
			{
				value = _ps3.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps3".
	 *
	 * @param value New value.
	 */
	public void setPs3( String value )
	{
		_ps3.set( value );
	}

	/**
	 * Returns the information text for "ps3", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs3Info()
	{
		String value;
		// Only needUpdate decides whether the edited text is kept or replaced by derivePs3Info.
		if ( !_ps3Info.needUpdate() )
		{
			value = _ps3Info.get();
		}
		else
		{
			value = _ps3Info.setDerived( derivePs3Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps3".
	 *
	 * @param value New value.
	 */
	public void setPs3Info( String value )
	{
		_ps3Info.set( value );
	}

	/**
	 * Returns "ps4", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs4( final PortalConfiguration context )
	{
		String value;
		if ( _ps4.isEvaluated() )
		{
			value = _ps4.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps4.isExplicit() && ( ( context != null ) || _ps4.needUpdate() ) )
			{
				value = _ps4.setDerived( derivePs4( context ) );
			}
			else
			{
				value = _ps4.get();
			}
		}

		return value;
	}

	/**
	 * Sets "ps4".
	 *
	 * @param value New value.
	 */
	public void setPs4( String value )
	{
		_ps4.set( value );
	}

	/**
	 * Returns the information text for "ps4", derived when an update is needed.
	 *
	 * @return Value
	 */
	public String getPs4Info()
	{
		String value;
		if ( !_ps4Info.needUpdate() )
		{
			value = _ps4Info.get();
		}
		else
		{
			value = _ps4Info.setDerived( derivePs4Info() );
		}

		return value;
	}

	/**
	 * Sets the information text for "ps4".
	 *
	 * @param value New value.
	 */
	public void setPs4Info( String value )
	{
		_ps4Info.set( value );
	}

	/**
	 * Returns "ps5", evaluated or derived where needed.
	 *
	 * @param context Contextual information for evaluation.
	 * @return value
	 */
	public String getPs5( final PortalConfiguration context )
	{
		String value;
		if ( _ps5.isEvaluated() )
		{
			value = _ps5.evaluate( context );
		}
		else
		{
			// An explicit text wins; otherwise a non-null context re-derives on every call, and a
			// null context re-derives only when needUpdate is true.
			if ( !_ps5.isExplicit() && ( ( context != null ) || _ps5.needUpdate() ) )
			{
				value = _ps5.setDerived( derivePs5( context ) );
			}
			else
			{
				value = _ps5.get();
			}
		}

		return value;
	}

}
