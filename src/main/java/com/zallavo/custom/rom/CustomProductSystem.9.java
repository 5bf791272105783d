package com.zallavo.custom.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * Holds paired string slots: each numbered string comes with an editable info string. A numbered
 * string can be evaluated per call, derived from a product context, or hold its stored value. Each
 * derive method is public and non-final, so a subclass can override it to supply real content; as
 * shown, every one yields the empty string.
 */
public class CustomProductSystem extends RomObject
{
	/**
	 * Info on string 22.
	 */
	public final StringValue _s22Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s22Info" );

	/**
	 * String 23 evaluated from product.
	 */
	public final StringValue _s23 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s23" );

	/**
	 * Info on string 23.
	 */
	public final StringValue _s23Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s23Info" );

	/**
	 * String 24 evaluated from product.
	 */
	public final StringValue _s24 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s24" );

	/**
	 * Info on string 24.
	 */
	public final StringValue _s24Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s24Info" );

	/**
	 * String 25 evaluated from product.
	 */
	public final StringValue _s25 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s25" );

	/**
	 * Info on string 25.
	 */
	public final StringValue _s25Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s25Info" );

	/**
	 * String 26 evaluated from product.
	 */
	public final StringValue _s26 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s26" );

	/**
	 * Info on string 26.
	 */
	public final StringValue _s26Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s26Info" );

	/**
	 * String 27 evaluated from product.
	 */
	public final StringValue _s27 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s27" );

	/**
	 * Info on string 27.
	 */
	public final StringValue _s27Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s27Info" );

	/**
	 * String 28 evaluated from product.
	 */
	public final StringValue _s28 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s28" );

	/**
	 * Info on string 28.
	 */
	public final StringValue _s28Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s28Info" );

	/**
	 * String 29 evaluated from product.
	 */
	public final StringValue _s29 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s29" );

	/**
	 * Info on string 29.
	 */
	public final StringValue _s29Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s29Info" );

	/**
	 * String 30 evaluated from product.
	 */
	public final StringValue _s30 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s30" );

	/**
	 * Info on string 30.
	 */
	public final StringValue _s30Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s30Info" );

	/**
	 * String 31 evaluated from product.
	 */
	public final StringValue _s31 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s31" );

	/**
	 * Info on string 31.
	 */
	public final StringValue _s31Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s31Info" );

	/**
	 * String 32 evaluated from product.
	 */
	public final StringValue _s32 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s32" );

	/**
	 * Info on string 32.
	 */
	public final StringValue _s32Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s32Info" );

	/**
	 * String 33 evaluated from product.
	 */
	public final StringValue _s33 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s33" );

	/**
	 * Info on string 33.
	 */
	public final StringValue _s33Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s33Info" );

	/**
	 * String 34 evaluated from product.
	 */
	public final StringValue _s34 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s34" );

	/**
	 * Info on string 34.
	 */
	public final StringValue _s34Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s34Info" );

	/**
	 * String 35 evaluated from product.
	 */
	public final StringValue _s35 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s35" );

	/**
	 * Info on string 35.
	 */
	public final StringValue _s35Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s35Info" );

	/**
	 * String 36 evaluated from product.
	 */
	public final StringValue _s36 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s36" );

	/**
	 * Info on string 36.
	 */
	public final StringValue _s36Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s36Info" );

	/**
	 * String 37 evaluated from product.
	 */
	public final StringValue _s37 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s37" );

	/**
	 * Info on string 37.
	 */
	public final StringValue _s37Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s37Info" );

	/**
	 * String 38 evaluated from product.
	 */
	public final StringValue _s38 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s38" );

	/**
	 * Info on string 38.
	 */
	public final StringValue _s38Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s38Info" );

	/**
	 * String 39 evaluated from product.
	 */
	public final StringValue _s39 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s39" );

	/**
	 * Info on string 39.
	 */
	public final StringValue _s39Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s39Info" );

	/**
	 * String 40 evaluated from product.
	 */
	public final StringValue _s40 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s40" );

	/**
	 * Info on string 40.
	 */
	public final StringValue _s40Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s40Info" );

	/**
	 * String 41 evaluated from product.
	 */
	public final StringValue _s41 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s41" );

	/**
	 * Info on string 41.
	 */
	public final StringValue _s41Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s41Info" );

	/**
	 * String 42 evaluated from product.
	 */
	public final StringValue _s42 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s42" );

	/**
	 * Info on string 42.
	 */
	public final StringValue _s42Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s42Info" );

	/**
	 * String 43 evaluated from product.
	 */
	public final StringValue _s43 = new StringValue( this, false, FieldValue.Protection.EVALUATED , "s43" );

	/**
	 * Info on string 43.
	 */
	public final StringValue _s43Info = new StringValue( this, false, FieldValue.Protection.EDITABLE , "s43Info" );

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
}
