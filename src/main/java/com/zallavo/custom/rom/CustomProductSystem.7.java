package com.zallavo.custom.rom;

import static com.rentario.rom.FieldValue.Protection.EDITABLE;
import static com.rentario.rom.FieldValue.Protection.EVALUATED;

import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds the i25Info to i46 properties as RomObject field values. Each int property has a getter
 * that takes a context, a derive hook and a setter. Each Info string has a getter, a derive hook
 * and a setter. On every call a getter chooses between an evaluated expression, an explicit value
 * and a derived default.
 */
public class CustomProductSystem
	extends RomObject
{
	/**
	 * i25 has only its Info string in this class, with no int value beside it.
	 */
	public final StringValue _i25Info = new StringValue( this, false, EDITABLE, "i25Info" );

	/**
	 * The int fields are built with EVALUATED and the Info strings with EDITABLE. The int getters
	 * check isEvaluated() first, so an expression on an int field wins over any explicit or
	 * derived value.
	 */
	public final IntValue _i26 = new IntValue( this, false, EVALUATED, "i26" );
	public final StringValue _i26Info = new StringValue( this, false, EDITABLE, "i26Info" );
	public final IntValue _i27 = new IntValue( this, false, EVALUATED, "i27" );
	public final StringValue _i27Info = new StringValue( this, false, EDITABLE, "i27Info" );
	public final IntValue _i28 = new IntValue( this, false, EVALUATED, "i28" );
	public final StringValue _i28Info = new StringValue( this, false, EDITABLE, "i28Info" );
	public final IntValue _i29 = new IntValue( this, false, EVALUATED, "i29" );
	public final StringValue _i29Info = new StringValue( this, false, EDITABLE, "i29Info" );
	public final IntValue _i30 = new IntValue( this, false, EVALUATED, "i30" );
	public final StringValue _i30Info = new StringValue( this, false, EDITABLE, "i30Info" );
	public final IntValue _i31 = new IntValue( this, false, EVALUATED, "i31" );
	public final StringValue _i31Info = new StringValue( this, false, EDITABLE, "i31Info" );
	public final IntValue _i32 = new IntValue( this, false, EVALUATED, "i32" );
	public final StringValue _i32Info = new StringValue( this, false, EDITABLE, "i32Info" );
	public final IntValue _i33 = new IntValue( this, false, EVALUATED, "i33" );
	public final StringValue _i33Info = new StringValue( this, false, EDITABLE, "i33Info" );
	public final IntValue _i34 = new IntValue( this, false, EVALUATED, "i34" );
	public final StringValue _i34Info = new StringValue( this, false, EDITABLE, "i34Info" );
	public final IntValue _i35 = new IntValue( this, false, EVALUATED, "i35" );
	public final StringValue _i35Info = new StringValue( this, false, EDITABLE, "i35Info" );
	public final IntValue _i36 = new IntValue( this, false, EVALUATED, "i36" );
	public final StringValue _i36Info = new StringValue( this, false, EDITABLE, "i36Info" );
	public final IntValue _i37 = new IntValue( this, false, EVALUATED, "i37" );
	public final StringValue _i37Info = new StringValue( this, false, EDITABLE, "i37Info" );
	public final IntValue _i38 = new IntValue( this, false, EVALUATED, "i38" );
	public final StringValue _i38Info = new StringValue( this, false, EDITABLE, "i38Info" );
	public final IntValue _i39 = new IntValue( this, false, EVALUATED, "i39" );
	public final StringValue _i39Info = new StringValue( this, false, EDITABLE, "i39Info" );
	public final IntValue _i40 = new IntValue( this, false, EVALUATED, "i40" );
	public final StringValue _i40Info = new StringValue( this, false, EDITABLE, "i40Info" );
	public final IntValue _i41 = new IntValue( this, false, EVALUATED, "i41" );
	public final StringValue _i41Info = new StringValue( this, false, EDITABLE, "i41Info" );
	public final IntValue _i42 = new IntValue( this, false, EVALUATED, "i42" );
	public final StringValue _i42Info = new StringValue( this, false, EDITABLE, "i42Info" );
	public final IntValue _i43 = new IntValue( this, false, EVALUATED, "i43" );
	public final StringValue _i43Info = new StringValue( this, false, EDITABLE, "i43Info" );
	public final IntValue _i44 = new IntValue( this, false, EVALUATED, "i44" );
	public final StringValue _i44Info = new StringValue( this, false, EDITABLE, "i44Info" );
	public final IntValue _i45 = new IntValue( this, false, EVALUATED, "i45" );
	public final StringValue _i45Info = new StringValue( this, false, EDITABLE, "i45Info" );
	public final IntValue _i46 = new IntValue( this, false, EVALUATED, "i46" );
	public final StringValue _i46Info = new StringValue( this, false, EDITABLE, "i46Info" );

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

}
