package com.zallavo.custom.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

// This file holds one section of the CustomProductSystem class, covering the
// getters, setters and derivation helpers of the integer fields i2 through i25
// and their info strings. Members used here but declared in other sections of
// the class:
//   public final StringValue _i23Info
//   public final IntValue _i24
//   public final StringValue _i24Info
//   public final IntValue _i25
//   public final StringValue _i25Info
//   public String deriveI25Info()
public class CustomProductSystem extends RomObject
{
	/**
	 * The integer fields are declared EVALUATED and their info strings EDITABLE. The integer
	 * getters therefore check isEvaluated before anything else, while the info getters only check
	 * needUpdate.
	 */
	public final IntValue _i2     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i2");
	public final StringValue _i2Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i2Info");
	public final IntValue _i3     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i3");
	public final StringValue _i3Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i3Info");
	public final IntValue _i4     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i4");
	public final StringValue _i4Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i4Info");
	public final IntValue _i5     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i5");
	public final StringValue _i5Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i5Info");
	public final IntValue _i6     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i6");
	public final StringValue _i6Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i6Info");
	public final IntValue _i7     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i7");
	public final StringValue _i7Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i7Info");
	public final IntValue _i8     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i8");
	public final StringValue _i8Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i8Info");
	public final IntValue _i9     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i9");
	public final StringValue _i9Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i9Info");
	public final IntValue _i10     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i10");
	public final StringValue _i10Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i10Info");
	public final IntValue _i11     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i11");
	public final StringValue _i11Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i11Info");
	public final IntValue _i12     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i12");
	public final StringValue _i12Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i12Info");
	public final IntValue _i13     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i13");
	public final StringValue _i13Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i13Info");
	public final IntValue _i14     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i14");
	public final StringValue _i14Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i14Info");
	public final IntValue _i15     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i15");
	public final StringValue _i15Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i15Info");
	public final IntValue _i16     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i16");
	public final StringValue _i16Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i16Info");
	public final IntValue _i17     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i17");
	public final StringValue _i17Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i17Info");
	public final IntValue _i18     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i18");
	public final StringValue _i18Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i18Info");
	public final IntValue _i19     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i19");
	public final StringValue _i19Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i19Info");
	public final IntValue _i20     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i20");
	public final StringValue _i20Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i20Info");
	public final IntValue _i21     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i21");
	public final StringValue _i21Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i21Info");
	public final IntValue _i22     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i22");
	public final StringValue _i22Info  = new StringValue(this, false, FieldValue.Protection.EDITABLE, "i22Info");
	public final IntValue _i23     = new IntValue(this, false, FieldValue.Protection.EVALUATED, "i23");
	public void setI2(int value)
	{
		this._i2.set(value);
	}

	/**
	 * Info getters take no product, so derivation runs only when needUpdate reports the text
	 * stale. Otherwise the stored text, derived or edited, is returned unchanged.
	 */
	public String getI2Info()
	{
		if (!this._i2Info.needUpdate())
		{
			return this._i2Info.get();
		}
		// The derived text is cached through setDerived and returned by the same call, so the next
		// call returns it directly until it is marked stale again.
		return this._i2Info.setDerived(this.deriveI2Info());
	}

	/**
	 * Takes no product, so the info text cannot depend on the product the integer getters receive.
	 */
	public String deriveI2Info()
	{
		return "";
	}

	public void setI2Info(String value)
	{
		this._i2Info.set(value);
	}

	/**
	 * Resolution order is evaluated first, then explicit, then derived. For example, with
	 * isEvaluated false and isExplicit true, deriveI3 is never called and the stored value is
	 * returned even when a product is passed.
	 */
	public int getI3(CustomProduct product)
	{
		// An evaluated value bypasses both the cache and any explicit value, and the product is
		// handed to evaluate as is, null included.
		if (this._i3.isEvaluated()) {
			return this._i3.evaluate(product).intValue();
		}
		// An explicit value is never replaced by a derived one; only non-explicit values reach the
		// derivation branch.
		if (!this._i3.isExplicit()) {
			// A non-null product forces a fresh derivation on every call, even when the cached
			// value is current. With a null product the cached value is reused unless needUpdate
			// reports it stale.
			if (product != null || this._i3.needUpdate()) {
				// setDerived returns the value it is given, so the derived result is both cached
				// and returned by this one call. A later call with a null product can then reuse
				// it without deriving.
				return this._i3.setDerived(this.deriveI3(product));
			}
		}
		// Reached only for an explicit value, or for a null product whose cached value is current.
		return this._i3.get();
	}

	/**
	 * Also called with a null product, from getI3 when the cached value is stale, so an override
	 * must accept null. Here it yields 0 for every input, null included.
	 */
	public int deriveI3(final CustomProduct product)
	{
		return 0;
	}

	public void setI3(int value)
	{
		this._i3.set(value);
	}

	/**
	 * Same pattern as getI2Info; every later info getter repeats it for its own field.
	 */
	public String getI3Info()
	{
		if (!this._i3Info.needUpdate())
		{
			return this._i3Info.get();
		}
		return this._i3Info.setDerived(this.deriveI3Info());
	}

	public String deriveI3Info()
	{
		return "";
	}

	public void setI3Info(String value)
	{
		this._i3Info.set(value);
	}

	/**
	 * This and every later integer getter follows the getI3 order unchanged: evaluated, then
	 * explicit, then derived when the product is non-null or the cache is stale.
	 */
	public int getI4(CustomProduct product)
	{
		if (this._i4.isEvaluated()) {
			return this._i4.evaluate(product).intValue();
		}
		if (!this._i4.isExplicit()) {
			if (product != null || this._i4.needUpdate()) {
				return this._i4.setDerived(this.deriveI4(product));
			}
		}
		return this._i4.get();
	}

	public int deriveI4(final CustomProduct product)
	{
		return 0;
	}

	public void setI4(int value)
	{
		this._i4.set(value);
	}

	public String getI4Info()
	{
		if (!this._i4Info.needUpdate())
		{
			return this._i4Info.get();
		}
		return this._i4Info.setDerived(this.deriveI4Info());
	}

	public String deriveI4Info()
	{
		return "";
	}

	public void setI4Info(String value)
	{
		this._i4Info.set(value);
	}

	public int getI5(CustomProduct product)
	{
		if (this._i5.isEvaluated()) {
			return this._i5.evaluate(product).intValue();
		}
		if (!this._i5.isExplicit()) {
			if (product != null || this._i5.needUpdate()) {
				return this._i5.setDerived(this.deriveI5(product));
			}
		}
		return this._i5.get();
	}

	public int deriveI5(final CustomProduct product)
	{
		return 0;
	}

	public void setI5(int value)
	{
		this._i5.set(value);
	}

	public String getI5Info()
	{
		if (!this._i5Info.needUpdate())
		{
			return this._i5Info.get();
		}
		return this._i5Info.setDerived(this.deriveI5Info());
	}

	public String deriveI5Info()
	{
		return "";
	}

	public void setI5Info(String value)
	{
		this._i5Info.set(value);
	}

	public int getI6(CustomProduct product)
	{
		if (this._i6.isEvaluated()) {
			return this._i6.evaluate(product).intValue();
		}
		if (!this._i6.isExplicit()) {
			if (product != null || this._i6.needUpdate()) {
				return this._i6.setDerived(this.deriveI6(product));
			}
		}
		return this._i6.get();
	}

	public int deriveI6(final CustomProduct product)
	{
		return 0;
	}

	public void setI6(int value)
	{
		this._i6.set(value);
	}

	public String getI6Info()
	{
		if (!this._i6Info.needUpdate())
		{
			return this._i6Info.get();
		}
		return this._i6Info.setDerived(this.deriveI6Info());
	}

	public String deriveI6Info()
	{
		return "";
	}

	public void setI6Info(String value)
	{
		this._i6Info.set(value);
	}

	public int getI7(CustomProduct product)
	{
		if (this._i7.isEvaluated()) {
			return this._i7.evaluate(product).intValue();
		}
		if (!this._i7.isExplicit()) {
			if (product != null || this._i7.needUpdate()) {
				return this._i7.setDerived(this.deriveI7(product));
			}
		}
		return this._i7.get();
	}

	public int deriveI7(final CustomProduct product)
	{
		return 0;
	}

	public void setI7(int value)
	{
		this._i7.set(value);
	}

	public String getI7Info()
	{
		if (!this._i7Info.needUpdate())
		{
			return this._i7Info.get();
		}
		return this._i7Info.setDerived(this.deriveI7Info());
	}

	public String deriveI7Info()
	{
		return "";
	}

	public void setI7Info(String value)
	{
		this._i7Info.set(value);
	}

	public int getI8(CustomProduct product)
	{
		if (this._i8.isEvaluated()) {
			return this._i8.evaluate(product).intValue();
		}
		if (!this._i8.isExplicit()) {
			if (product != null || this._i8.needUpdate()) {
				return this._i8.setDerived(this.deriveI8(product));
			}
		}
		return this._i8.get();
	}

	public int deriveI8(final CustomProduct product)
	{
		return 0;
	}

	public void setI8(int value)
	{
		this._i8.set(value);
	}

	public String getI8Info()
	{
		if (!this._i8Info.needUpdate())
		{
			return this._i8Info.get();
		}
		return this._i8Info.setDerived(this.deriveI8Info());
	}

	public String deriveI8Info()
	{
		return "";
	}

	public void setI8Info(String value)
	{
		this._i8Info.set(value);
	}

	public int getI9(CustomProduct product)
	{
		if (this._i9.isEvaluated()) {
			return this._i9.evaluate(product).intValue();
		}
		if (!this._i9.isExplicit()) {
			if (product != null || this._i9.needUpdate()) {
				return this._i9.setDerived(this.deriveI9(product));
			}
		}
		return this._i9.get();
	}

	public int deriveI9(final CustomProduct product)
	{
		return 0;
	}

	public void setI9(int value)
	{
		this._i9.set(value);
	}

	public String getI9Info()
	{
		if (!this._i9Info.needUpdate())
		{
			return this._i9Info.get();
		}
		return this._i9Info.setDerived(this.deriveI9Info());
	}

	public String deriveI9Info()
	{
		return "";
	}

	public void setI9Info(String value)
	{
		this._i9Info.set(value);
	}

	public int getI10(CustomProduct product)
	{
		if (this._i10.isEvaluated()) {
			return this._i10.evaluate(product).intValue();
		}
		if (!this._i10.isExplicit()) {
			if (product != null || this._i10.needUpdate()) {
				return this._i10.setDerived(this.deriveI10(product));
			}
		}
		return this._i10.get();
	}

	public int deriveI10(final CustomProduct product)
	{
		return 0;
	}

	public void setI10(int value)
	{
		this._i10.set(value);
	}

	public String getI10Info()
	{
		if (!this._i10Info.needUpdate())
		{
			return this._i10Info.get();
		}
		return this._i10Info.setDerived(this.deriveI10Info());
	}

	public String deriveI10Info()
	{
		return "";
	}

	public void setI10Info(String value)
	{
		this._i10Info.set(value);
	}

	public int getI11(CustomProduct product)
	{
		if (this._i11.isEvaluated()) {
			return this._i11.evaluate(product).intValue();
		}
		if (!this._i11.isExplicit()) {
			if (product != null || this._i11.needUpdate()) {
				return this._i11.setDerived(this.deriveI11(product));
			}
		}
		return this._i11.get();
	}

	public int deriveI11(final CustomProduct product)
	{
		return 0;
	}

	public void setI11(int value)
	{
		this._i11.set(value);
	}

	public String getI11Info()
	{
		if (!this._i11Info.needUpdate())
		{
			return this._i11Info.get();
		}
		return this._i11Info.setDerived(this.deriveI11Info());
	}

	public String deriveI11Info()
	{
		return "";
	}

	public void setI11Info(String value)
	{
		this._i11Info.set(value);
	}

	public int getI12(CustomProduct product)
	{
		if (this._i12.isEvaluated()) {
			return this._i12.evaluate(product).intValue();
		}
		if (!this._i12.isExplicit()) {
			if (product != null || this._i12.needUpdate()) {
				return this._i12.setDerived(this.deriveI12(product));
			}
		}
		return this._i12.get();
	}

	public int deriveI12(final CustomProduct product)
	{
		return 0;
	}

	public void setI12(int value)
	{
		this._i12.set(value);
	}

	public String getI12Info()
	{
		if (!this._i12Info.needUpdate())
		{
			return this._i12Info.get();
		}
		return this._i12Info.setDerived(this.deriveI12Info());
	}

	public String deriveI12Info()
	{
		return "";
	}

	public void setI12Info(String value)
	{
		this._i12Info.set(value);
	}

	public int getI13(CustomProduct product)
	{
		if (this._i13.isEvaluated()) {
			return this._i13.evaluate(product).intValue();
		}
		if (!this._i13.isExplicit()) {
			if (product != null || this._i13.needUpdate()) {
				return this._i13.setDerived(this.deriveI13(product));
			}
		}
		return this._i13.get();
	}

	public int deriveI13(final CustomProduct product)
	{
		return 0;
	}

	public void setI13(int value)
	{
		this._i13.set(value);
	}

	public String getI13Info()
	{
		if (!this._i13Info.needUpdate())
		{
			return this._i13Info.get();
		}
		return this._i13Info.setDerived(this.deriveI13Info());
	}

	public String deriveI13Info()
	{
		return "";
	}

	public void setI13Info(String value)
	{
		this._i13Info.set(value);
	}

	public int getI14(CustomProduct product)
	{
		if (this._i14.isEvaluated()) {
			return this._i14.evaluate(product).intValue();
		}
		if (!this._i14.isExplicit()) {
			if (product != null || this._i14.needUpdate()) {
				return this._i14.setDerived(this.deriveI14(product));
			}
		}
		return this._i14.get();
	}

	public int deriveI14(final CustomProduct product)
	{
		return 0;
	}

	public void setI14(int value)
	{
		this._i14.set(value);
	}

	public String getI14Info()
	{
		if (!this._i14Info.needUpdate())
		{
			return this._i14Info.get();
		}
		return this._i14Info.setDerived(this.deriveI14Info());
	}

	public String deriveI14Info()
	{
		return "";
	}

	public void setI14Info(String value)
	{
		this._i14Info.set(value);
	}

	public int getI15(CustomProduct product)
	{
		if (this._i15.isEvaluated()) {
			return this._i15.evaluate(product).intValue();
		}
		if (!this._i15.isExplicit()) {
			if (product != null || this._i15.needUpdate()) {
				return this._i15.setDerived(this.deriveI15(product));
			}
		}
		return this._i15.get();
	}

	public int deriveI15(final CustomProduct product)
	{
		return 0;
	}

	public void setI15(int value)
	{
		this._i15.set(value);
	}

	public String getI15Info()
	{
		if (!this._i15Info.needUpdate())
		{
			return this._i15Info.get();
		}
		return this._i15Info.setDerived(this.deriveI15Info());
	}

	public String deriveI15Info()
	{
		return "";
	}

	public void setI15Info(String value)
	{
		this._i15Info.set(value);
	}

	public int getI16(CustomProduct product)
	{
		if (this._i16.isEvaluated()) {
			return this._i16.evaluate(product).intValue();
		}
		if (!this._i16.isExplicit()) {
			if (product != null || this._i16.needUpdate()) {
				return this._i16.setDerived(this.deriveI16(product));
			}
		}
		return this._i16.get();
	}

	public int deriveI16(final CustomProduct product)
	{
		return 0;
	}

	public void setI16(int value)
	{
		this._i16.set(value);
	}

	public String getI16Info()
	{
		if (!this._i16Info.needUpdate())
		{
			return this._i16Info.get();
		}
		return this._i16Info.setDerived(this.deriveI16Info());
	}

	public String deriveI16Info()
	{
		return "";
	}

	public void setI16Info(String value)
	{
		this._i16Info.set(value);
	}

	public int getI17(CustomProduct product)
	{
		if (this._i17.isEvaluated()) {
			return this._i17.evaluate(product).intValue();
		}
		if (!this._i17.isExplicit()) {
			if (product != null || this._i17.needUpdate()) {
				return this._i17.setDerived(this.deriveI17(product));
			}
		}
		return this._i17.get();
	}

	public int deriveI17(final CustomProduct product)
	{
		return 0;
	}

	public void setI17(int value)
	{
		this._i17.set(value);
	}

	public String getI17Info()
	{
		if (!this._i17Info.needUpdate())
		{
			return this._i17Info.get();
		}
		return this._i17Info.setDerived(this.deriveI17Info());
	}

	public String deriveI17Info()
	{
		return "";
	}

	public void setI17Info(String value)
	{
		this._i17Info.set(value);
	}

	public int getI18(CustomProduct product)
	{
		if (this._i18.isEvaluated()) {
			return this._i18.evaluate(product).intValue();
		}
		if (!this._i18.isExplicit()) {
			if (product != null || this._i18.needUpdate()) {
				return this._i18.setDerived(this.deriveI18(product));
			}
		}
		return this._i18.get();
	}

	public int deriveI18(final CustomProduct product)
	{
		return 0;
	}

	public void setI18(int value)
	{
		this._i18.set(value);
	}

	public String getI18Info()
	{
		if (!this._i18Info.needUpdate())
		{
			return this._i18Info.get();
		}
		return this._i18Info.setDerived(this.deriveI18Info());
	}

	public String deriveI18Info()
	{
		return "";
	}

	public void setI18Info(String value)
	{
		this._i18Info.set(value);
	}

	public int getI19(CustomProduct product)
	{
		if (this._i19.isEvaluated()) {
			return this._i19.evaluate(product).intValue();
		}
		if (!this._i19.isExplicit()) {
			if (product != null || this._i19.needUpdate()) {
				return this._i19.setDerived(this.deriveI19(product));
			}
		}
		return this._i19.get();
	}

	public int deriveI19(final CustomProduct product)
	{
		return 0;
	}

	public void setI19(int value)
	{
		this._i19.set(value);
	}

	public String getI19Info()
	{
		if (!this._i19Info.needUpdate())
		{
			return this._i19Info.get();
		}
		return this._i19Info.setDerived(this.deriveI19Info());
	}

	public String deriveI19Info()
	{
		return "";
	}

	public void setI19Info(String value)
	{
		this._i19Info.set(value);
	}

	public int getI20(CustomProduct product)
	{
		if (this._i20.isEvaluated()) {
			return this._i20.evaluate(product).intValue();
		}
		if (!this._i20.isExplicit()) {
			if (product != null || this._i20.needUpdate()) {
				return this._i20.setDerived(this.deriveI20(product));
			}
		}
		return this._i20.get();
	}

	public int deriveI20(final CustomProduct product)
	{
		return 0;
	}

	public void setI20(int value)
	{
		this._i20.set(value);
	}

	public String getI20Info()
	{
		if (!this._i20Info.needUpdate())
		{
			return this._i20Info.get();
		}
		return this._i20Info.setDerived(this.deriveI20Info());
	}

	public String deriveI20Info()
	{
		return "";
	}

	public void setI20Info(String value)
	{
		this._i20Info.set(value);
	}

	public int getI21(CustomProduct product)
	{
		if (this._i21.isEvaluated()) {
			return this._i21.evaluate(product).intValue();
		}
		if (!this._i21.isExplicit()) {
			if (product != null || this._i21.needUpdate()) {
				return this._i21.setDerived(this.deriveI21(product));
			}
		}
		return this._i21.get();
	}

	public int deriveI21(final CustomProduct product)
	{
		return 0;
	}

	public void setI21(int value)
	{
		this._i21.set(value);
	}

	public String getI21Info()
	{
		if (!this._i21Info.needUpdate())
		{
			return this._i21Info.get();
		}
		return this._i21Info.setDerived(this.deriveI21Info());
	}

	public String deriveI21Info()
	{
		return "";
	}

	public void setI21Info(String value)
	{
		this._i21Info.set(value);
	}

	public int getI22(CustomProduct product)
	{
		if (this._i22.isEvaluated()) {
			return this._i22.evaluate(product).intValue();
		}
		if (!this._i22.isExplicit()) {
			if (product != null || this._i22.needUpdate()) {
				return this._i22.setDerived(this.deriveI22(product));
			}
		}
		return this._i22.get();
	}

	public int deriveI22(final CustomProduct product)
	{
		return 0;
	}

	public void setI22(int value)
	{
		this._i22.set(value);
	}

	public String getI22Info()
	{
		if (!this._i22Info.needUpdate())
		{
			return this._i22Info.get();
		}
		return this._i22Info.setDerived(this.deriveI22Info());
	}

	public String deriveI22Info()
	{
		return "";
	}

	public void setI22Info(String value)
	{
		this._i22Info.set(value);
	}

	public int getI23(CustomProduct product)
	{
		if (this._i23.isEvaluated()) {
			return this._i23.evaluate(product).intValue();
		}
		if (!this._i23.isExplicit()) {
			if (product != null || this._i23.needUpdate()) {
				return this._i23.setDerived(this.deriveI23(product));
			}
		}
		return this._i23.get();
	}

	public int deriveI23(final CustomProduct product)
	{
		return 0;
	}

	public void setI23(int value)
	{
		this._i23.set(value);
	}

	public String getI23Info()
	{
		if (!this._i23Info.needUpdate())
		{
			return this._i23Info.get();
		}
		return this._i23Info.setDerived(this.deriveI23Info());
	}

	public String deriveI23Info()
	{
		return "";
	}

	public void setI23Info(String value)
	{
		this._i23Info.set(value);
	}

	public int getI24(CustomProduct product)
	{
		if (this._i24.isEvaluated()) {
			return this._i24.evaluate(product).intValue();
		}
		if (!this._i24.isExplicit()) {
			if (product != null || this._i24.needUpdate()) {
				return this._i24.setDerived(this.deriveI24(product));
			}
		}
		return this._i24.get();
	}

	public int deriveI24(final CustomProduct product)
	{
		return 0;
	}

	public void setI24(int value)
	{
		this._i24.set(value);
	}

	public String getI24Info()
	{
		if (!this._i24Info.needUpdate())
		{
			return this._i24Info.get();
		}
		return this._i24Info.setDerived(this.deriveI24Info());
	}

	public String deriveI24Info()
	{
		return "";
	}

	public void setI24Info(String value)
	{
		this._i24Info.set(value);
	}

	public int getI25(CustomProduct product)
	{
		if (this._i25.isEvaluated()) {
			return this._i25.evaluate(product).intValue();
		}
		if (!this._i25.isExplicit()) {
			if (product != null || this._i25.needUpdate()) {
				return this._i25.setDerived(this.deriveI25(product));
			}
		}
		return this._i25.get();
	}

	public int deriveI25(final CustomProduct product)
	{
		return 0;
	}

	public void setI25(int value)
	{
		this._i25.set(value);
	}

	public String getI25Info()
	{
		if (!this._i25Info.needUpdate())
		{
			return this._i25Info.get();
		}
		return this._i25Info.setDerived(this.deriveI25Info());
	}

}
