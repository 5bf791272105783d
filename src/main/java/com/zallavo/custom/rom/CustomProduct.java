/*
 * Models a configurable product whose values are mostly computed on demand from a system chosen by
 * name within its product line, and exposes them to the ROM framework. Each field pairs a value
 * object with a getter that returns the stored value or, when the field reports it needs an
 * update, stores and returns the result of the matching derive method. The chain runs from the
 * product line to product settings and custom product settings, then to the system name (by
 * default the first listed system), the system info and the CustomProductSystem. Dimensions, the
 * numbered f, i and s values, parts, options, rules and the visual environment are read from that
 * system, falling back to 0, 0.0, an empty string or an empty list when there is none. Part usages
 * follow the parts index by index and drive mass, volume and material requirements. check() first
 * reverts an explicit system name that matches no system info, then throws on the first integrity
 * rule whose condition holds.
 */
package com.zallavo.custom.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.StaticPartUsage;
import com.zallavo.product.rom.ValidationFailure;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.Visitor;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation for ROM class {@link Product} represents a product or part
 * that can be produced or assembled.
 *
 */
public class CustomProduct
extends Product
{
	/** Value for {@link #_type} field ("custom"). */
	public static final String PRODUCT_TYPE = "custom";

	//Product implementation

	public final StringValue _type = new StringValue(this, false, FieldValue.Protection.DERIVED, "type");

	/**
	 * Yields PRODUCT_TYPE unless a subclass overrides deriveType; the value is cached in _type and
	 * recomputed only when that field reports it needs an update.
	 */
	@Override
	public String getType()
	{
		return _type.needUpdate() ? _type.setDerived(deriveType()) : _type.get();
	}

	/**
	 * Supplies the cached type; being public and non-final, a subclass can report a different type
	 * without touching getType.
	 */
	public String deriveType() { return PRODUCT_TYPE; }

	/**
	 * Editable external reference: setProductLine stores an explicit line, otherwise the derived
	 * value from deriveProductLine, which is null, is used. The line found here keys the lookup of
	 * both kinds of settings.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>(this, false, FieldValue.Protection.EDITABLE, "productLine", ProductLine.class);

	/**
	 * Returns the explicit line if one was set, else the derived null; callers must handle null,
	 * and deriveProductSettings turns that null into an IllegalStateException.
	 */
	@Override
	@Nullable
	public ProductLine getProductLine()
	{
		return _productLine.needUpdate() ? _productLine.setDerived(deriveProductLine()) : _productLine.get();
	}

	/**
	 * There is no default line, so a product only gets product settings, and through them a system
	 * and system-derived values, after setProductLine has been called.
	 */
	@Nullable
	public ProductLine deriveProductLine() { return null; }

	/**
	 * Stores an explicit line in _productLine; getProductLine then returns it in place of the
	 * derived null.
	 */
	public void setProductLine(ProductLine productLine)
	{
		_productLine.set(productLine);
	}

	/**
	 * Derived reference to the ProductSettings object the model holds for this product's line.
	 */
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "productSettings");

	/**
	 * Cached accessor; the first call, and any call after the field needs an update, runs
	 * deriveProductSettings and can therefore throw.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		return _productSettings.needUpdate() ? _productSettings.setDerived(deriveProductSettings()) : _productSettings.get();
	}

	/**
	 * Fails fast instead of returning null: with no product line it throws
	 * IllegalStateException("noProductLine"), and if the model has no ProductSettings under the
	 * line's ID it throws IllegalStateException("noProductSettings"). getReferencedObjects calls
	 * the getter unconditionally, so walking the references of a product without a line hits the
	 * first exception.
	 */
	public ProductSettings deriveProductSettings()
	{
		ProductLine productLine = getProductLine();
		if (productLine == null)
			throw new IllegalStateException("noProductLine");

		// The external object is found by settings class and product line ID, so all products on
		// the same line resolve to the same settings object.
		ProductSettings result = _model.getExternalObject(ProductSettings.class, productLine.ID);
		if (result == null)
			throw new IllegalStateException("noProductSettings");
		return result;
	}

	/**
	 * Field name constant; equals the name given to _customProductSettings and the key handled in
	 * getFieldValue.
	 */
	public static final String CUSTOM_PRODUCT_SETTINGS = "customProductSettings";

	/**
	 * Derived reference to the per-line custom settings, which hold the list of systems and their
	 * info by name.
	 */
	public final ReferenceValue<CustomProductSettings> _customProductSettings = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "customProductSettings");

	/**
	 * Cached accessor used by deriveSystemName and deriveSystemInfo; it runs
	 * deriveCustomProductSettings only when the field needs an update.
	 */
	public CustomProductSettings getCustomProductSettings()
	{
		return _customProductSettings.needUpdate() ? _customProductSettings.setDerived(deriveCustomProductSettings()) : _customProductSettings.get();
	}

	/**
	 * Unlike deriveProductSettings, this does no null check of its own and hands the possibly-null
	 * line straight to CustomProductSettings.forProductLine together with the model.
	 */
	public CustomProductSettings deriveCustomProductSettings()
	{
		return CustomProductSettings.forProductLine(_model, getProductLine());
	}

	/**
	 * Field name constant for _systemName.
	 */
	public static final String SYSTEM_NAME = "systemName";

	/**
	 * Editable system name: either an explicit value from setSystemName or the derived first
	 * system of the line.
	 */
	public final StringValue _systemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, "systemName");

	/**
	 * Returns the explicit name when set, otherwise the derived one; annotated non-null, with the
	 * empty string meaning no system is chosen.
	 */
	@NotNull
	public String getSystemName()
	{
		return _systemName.needUpdate() ? _systemName.setDerived(deriveSystemName()) : _systemName.get();
	}

	/**
	 * Picks the first entry of the custom settings' system list, in list order. Example: systems
	 * named A and B give A; an empty list leaves the empty string, which deriveSystem maps to a
	 * null system, so every system-derived value falls back to 0, 0.0 or the empty string.
	 */
	@NotNull
	public String deriveSystemName()
	{
		String result = "";
		AugmentedList<CustomProductSystemInfo> systems = getCustomProductSettings().getCustomProductSystems();
		if (!systems.isEmpty())
			result = systems.get(0).getName();
		return result;
	}

	/**
	 * Makes the name explicit; a name that matches no system info is turned back into a derived
	 * one by check_system during the next check.
	 */
	public void setSystemName(String systemName)
	{
		_systemName.set(systemName);
	}

	/**
	 * Acts only on an explicit name. If the custom settings hold no system info for that name, the
	 * field is reverted with toDerived, so getSystemName falls back to the first listed system.
	 * Example: explicit name X with systems A and B listed finds no info for X, so the name
	 * becomes derived and resolves to A. A derived name is left alone even when it is empty.
	 */
	public void check_system()
	throws RomException
	{
		if (_systemName.isExplicit())
		{
			if (getSystemInfo() == null)
			{
				// _systemName refers to a non-existing system, so turn it back into a derived value.
				_systemName.toDerived();
			}
		}
	}

	/**
	 * Field name constant for _systemInfo.
	 */
	public static final String SYSTEM_INFO = "systemInfo";

	/**
	 * Derived reference to the settings entry whose name matches the system name; check_system
	 * treats its absence as an unknown explicit name.
	 */
	public final ReferenceValue<CustomProductSystemInfo> _systemInfo = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "systemInfo");

	/**
	 * Cached accessor; null means no system of the current name is listed in the custom settings,
	 * or there are no custom settings.
	 */
	public CustomProductSystemInfo getSystemInfo()
	{
		return _systemInfo.needUpdate() ? _systemInfo.setDerived(deriveSystemInfo()) : _systemInfo.get();
	}

	/**
	 * Returns null when the custom settings are null, otherwise asks them for the system with the
	 * current name, whether explicit or derived.
	 */
	public CustomProductSystemInfo deriveSystemInfo()
	{
		CustomProductSettings customProductSettings;

		// The assignment inside the condition fetches the settings once and tests that same
		// reference for null before using it.
		return ((customProductSettings = getCustomProductSettings()) == null) ? null : customProductSettings.getCustomProductSystem(getSystemName());
	}

	/**
	 * Field name constant for _system.
	 */
	public static final String SYSTEM = "system";

	/**
	 * Derived reference to the CustomProductSystem that supplies dimensions, numbered values,
	 * parts, options, rules and the visual environment.
	 */
	public final ReferenceValue<CustomProductSystem> _system = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "system");

	/**
	 * Cached accessor read by nearly every derive method below; each of them checks the result for
	 * null before delegating to the system.
	 */
	public CustomProductSystem getSystem()
	{
		return _system.needUpdate() ? _system.setDerived(deriveSystem()) : _system.get();
	}

	/**
	 * An empty name short-circuits to null without touching the model; otherwise the system is
	 * fetched as an external object keyed by getProductLineName(), a slash and the system name.
	 * Example: a line name kitchen and system base give the key kitchen/base; the model may still
	 * return null for a key it does not know.
	 */
	public CustomProductSystem deriveSystem()
	{
		String systemName = getSystemName();

		return (systemName.equals("")) ? null : _model.getExternalObject(CustomProductSystem.class,getProductLineName() + "/" + systemName);
	}

	/**
	 * Enforces the system's INTEGRITY rules by throwing: rules are tried in the order the system
	 * returns them, and the first one whose condition holds for this product aborts with a
	 * RomException of code 1 carrying the rule's message in the model's locale. Later rules are
	 * not evaluated. Rules of other strengths are skipped here and gathered without throwing by
	 * checkValidationRules. With no system nothing is checked.
	 */
	public void check_validationRules()
	throws RomException
	{
		CustomProductSystem system = getSystem();
		if (system != null)
		{
			for (ValidationRule validationRule : system.getValidationRules())
			{
				// Because of the && order, isCondition is evaluated only for INTEGRITY rules.
				if (validationRule.getStrength() == ValidationRule.Strength.INTEGRITY && validationRule.isCondition(this))
				{
					// The chain passes as many message arguments as there are leading evaluated
					// arg slots. Example: _arg1 and _arg2 evaluated but _arg3 not gives the
					// message plus getArg1 and getArg2; _arg1 not evaluated gives the message
					// alone; all eight evaluated reaches the final else with eight arguments.
					// Slots after the first unevaluated one are never read, even if they are
					// evaluated.
					if (!validationRule._arg1.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()));
					else if (!validationRule._arg2.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this));
					else if (!validationRule._arg3.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this));
					else if (!validationRule._arg4.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this));
					else if (!validationRule._arg5.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this), validationRule.getArg4(this));
					else if (!validationRule._arg6.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this), validationRule.getArg4(this), validationRule.getArg5(this));
					else if (!validationRule._arg7.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this), validationRule.getArg4(this), validationRule.getArg5(this), validationRule.getArg6(this));
					else if (!validationRule._arg8.isEvaluated())
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this), validationRule.getArg4(this), validationRule.getArg5(this), validationRule.getArg6(this), validationRule.getArg7(this));
					else
						throw new RomException(this, 1, validationRule.getMessage().get(_model.getLocale()), validationRule.getArg1(this), validationRule.getArg2(this), validationRule.getArg3(this), validationRule.getArg4(this), validationRule.getArg5(this), validationRule.getArg6(this), validationRule.getArg7(this), validationRule.getArg8(this));
				}
			}
		}
	}

	/**
	 * Registers every field declared in this class with the ROM object: the system chain, parent
	 * and geometry, mass and volume, parts and usages, the fifty float, int and string slots, then
	 * options. getFieldValue answers the same names, so a new field needs both an addField call
	 * here and a case there.
	 */
	public CustomProduct(RomModel<?> model)
	{
		// The superclass constructor runs first; the Java language then runs the field
		// initializers before this body, so every field object passed to addField below already
		// exists.
		super(model);
		addField(_type);
		addField(_productLine);
		addField(_productSettings);
		addField(_customProductSettings);
		addField(_systemName);
		addField(_systemInfo);
		addField(_system);
		addField(_parentProduct);
		addField(_p2p);
		addField(_mass);
		addField(_volume);
		addField(_dx);
		addField(_dy);
		addField(_dz);
		addField(_parts);
		addField(_partUsages);
		addField(_f1);
		addField(_f2);
		addField(_f3);
		addField(_f4);
		addField(_f5);
		addField(_f6);
		addField(_f7);
		addField(_f8);
		addField(_f9);
		addField(_f10);
		addField(_f11);
		addField(_f12);
		addField(_f13);
		addField(_f14);
		addField(_f15);
		addField(_f16);
		addField(_f17);
		addField(_f18);
		addField(_f19);
		addField(_f20);
		addField(_f21);
		addField(_f22);
		addField(_f23);
		addField(_f24);
		addField(_f25);
		addField(_f26);
		addField(_f27);
		addField(_f28);
		addField(_f29);
		addField(_f30);
		addField(_f31);
		addField(_f32);
		addField(_f33);
		addField(_f34);
		addField(_f35);
		addField(_f36);
		addField(_f37);
		addField(_f38);
		addField(_f39);
		addField(_f40);
		addField(_f41);
		addField(_f42);
		addField(_f43);
		addField(_f44);
		addField(_f45);
		addField(_f46);
		addField(_f47);
		addField(_f48);
		addField(_f49);
		addField(_f50);
		addField(_i1);
		addField(_i2);
		addField(_i3);
		addField(_i4);
		addField(_i5);
		addField(_i6);
		addField(_i7);
		addField(_i8);
		addField(_i9);
		addField(_i10);
		addField(_i11);
		addField(_i12);
		addField(_i13);
		addField(_i14);
		addField(_i15);
		addField(_i16);
		addField(_i17);
		addField(_i18);
		addField(_i19);
		addField(_i20);
		addField(_i21);
		addField(_i22);
		addField(_i23);
		addField(_i24);
		addField(_i25);
		addField(_i26);
		addField(_i27);
		addField(_i28);
		addField(_i29);
		addField(_i30);
		addField(_i31);
		addField(_i32);
		addField(_i33);
		addField(_i34);
		addField(_i35);
		addField(_i36);
		addField(_i37);
		addField(_i38);
		addField(_i39);
		addField(_i40);
		addField(_i41);
		addField(_i42);
		addField(_i43);
		addField(_i44);
		addField(_i45);
		addField(_i46);
		addField(_i47);
		addField(_i48);
		addField(_i49);
		addField(_i50);
		addField(_s1);
		addField(_s2);
		addField(_s3);
		addField(_s4);
		addField(_s5);
		addField(_s6);
		addField(_s7);
		addField(_s8);
		addField(_s9);
		addField(_s10);
		addField(_s11);
		addField(_s12);
		addField(_s13);
		addField(_s14);
		addField(_s15);
		addField(_s16);
		addField(_s17);
		addField(_s18);
		addField(_s19);
		addField(_s20);
		addField(_s21);
		addField(_s22);
		addField(_s23);
		addField(_s24);
		addField(_s25);
		addField(_s26);
		addField(_s27);
		addField(_s28);
		addField(_s29);
		addField(_s30);
		addField(_s31);
		addField(_s32);
		addField(_s33);
		addField(_s34);
		addField(_s35);
		addField(_s36);
		addField(_s37);
		addField(_s38);
		addField(_s39);
		addField(_s40);
		addField(_s41);
		addField(_s42);
		addField(_s43);
		addField(_s44);
		addField(_s45);
		addField(_s46);
		addField(_s47);
		addField(_s48);
		addField(_s49);
		addField(_s50);
		// Options are registered last, after the numbered slots.
		addField(_options);
	}

	/**
	 * Takes the model from the parent's getROM when a parent is given, else the model argument,
	 * then passes the parent to init. getParent on this class always answers null and setParent
	 * throws for a non-null parent.
	 */
	public CustomProduct(RomModel<?> model, @Nullable nobody parent)
	{
		this(parent != null ? parent.getROM() : model);
		init(parent);
	}

	/**
	 * Only forwards to the superclass init; being protected and non-final, it is where a subclass
	 * can add its own setup.
	 */
	protected void init(@Nullable final nobody parent)
	{
		super.init(parent);
	}

	//ROM object implementation

	@Override
	protected void check()
	throws RomException
	{
		// Superclass checks run first; check_system then reverts an explicit name with no matching
		// system info before check_validationRules looks up the system and its integrity rules.
		super.check();

		check_system();
		check_validationRules();
	}

	/**
	 * Maps a field name to its getter, so reading by name goes through the same lazy derivation as
	 * a direct call; int and double results are boxed. Example: "f12" returns getF12() as a
	 * Double. Names not listed are handed to super.getFieldValue, which is declared to throw
	 * NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue(String fieldName)
	throws NoSuchFieldException
	{
		switch (fieldName)
		{
			// Each case string matches the name passed to the field's constructor and the related
			// public constant, such as SYSTEM_NAME or F1.
			case "type":
				return getType();
			case "productLine":
				return getProductLine();
			case "productSettings":
				return getProductSettings();
			case "customProductSettings":
				return getCustomProductSettings();
			case "systemName":
				return getSystemName();
			case "systemInfo":
				return getSystemInfo();
			case "system":
				return getSystem();
			case "parentProduct":
				return getParentProduct();
			case "p2p":
				return getP2p();
			case "mass":
				return getMass();
			case "volume":
				return getVolume();
			case "dx":
				return getDx();
			case "dy":
				return getDy();
			case "dz":
				return getDz();
			case "parts":
				return getParts();
			case "partUsages":
				return getPartUsages();
			// The fifty float slots f1 to f50 follow in order.
			case "f1":
				return getF1();
			case "f2":
				return getF2();
			case "f3":
				return getF3();
			case "f4":
				return getF4();
			case "f5":
				return getF5();
			case "f6":
				return getF6();
			case "f7":
				return getF7();
			case "f8":
				return getF8();
			case "f9":
				return getF9();
			case "f10":
				return getF10();
			case "f11":
				return getF11();
			case "f12":
				return getF12();
			case "f13":
				return getF13();
			case "f14":
				return getF14();
			case "f15":
				return getF15();
			case "f16":
				return getF16();
			case "f17":
				return getF17();
			case "f18":
				return getF18();
			case "f19":
				return getF19();
			case "f20":
				return getF20();
			case "f21":
				return getF21();
			case "f22":
				return getF22();
			case "f23":
				return getF23();
			case "f24":
				return getF24();
			case "f25":
				return getF25();
			case "f26":
				return getF26();
			case "f27":
				return getF27();
			case "f28":
				return getF28();
			case "f29":
				return getF29();
			case "f30":
				return getF30();
			case "f31":
				return getF31();
			case "f32":
				return getF32();
			case "f33":
				return getF33();
			case "f34":
				return getF34();
			case "f35":
				return getF35();
			case "f36":
				return getF36();
			case "f37":
				return getF37();
			case "f38":
				return getF38();
			case "f39":
				return getF39();
			case "f40":
				return getF40();
			case "f41":
				return getF41();
			case "f42":
				return getF42();
			case "f43":
				return getF43();
			case "f44":
				return getF44();
			case "f45":
				return getF45();
			case "f46":
				return getF46();
			case "f47":
				return getF47();
			case "f48":
				return getF48();
			case "f49":
				return getF49();
			case "f50":
				return getF50();
			// Int slots i1 to i50.
			case "i1":
				return getI1();
			case "i2":
				return getI2();
			case "i3":
				return getI3();
			case "i4":
				return getI4();
			case "i5":
				return getI5();
			case "i6":
				return getI6();
			case "i7":
				return getI7();
			case "i8":
				return getI8();
			case "i9":
				return getI9();
			case "i10":
				return getI10();
			case "i11":
				return getI11();
			case "i12":
				return getI12();
			case "i13":
				return getI13();
			case "i14":
				return getI14();
			case "i15":
				return getI15();
			case "i16":
				return getI16();
			case "i17":
				return getI17();
			case "i18":
				return getI18();
			case "i19":
				return getI19();
			case "i20":
				return getI20();
			case "i21":
				return getI21();
			case "i22":
				return getI22();
			case "i23":
				return getI23();
			case "i24":
				return getI24();
			case "i25":
				return getI25();
			case "i26":
				return getI26();
			case "i27":
				return getI27();
			case "i28":
				return getI28();
			case "i29":
				return getI29();
			case "i30":
				return getI30();
			case "i31":
				return getI31();
			case "i32":
				return getI32();
			case "i33":
				return getI33();
			case "i34":
				return getI34();
			case "i35":
				return getI35();
			case "i36":
				return getI36();
			case "i37":
				return getI37();
			case "i38":
				return getI38();
			case "i39":
				return getI39();
			case "i40":
				return getI40();
			case "i41":
				return getI41();
			case "i42":
				return getI42();
			case "i43":
				return getI43();
			case "i44":
				return getI44();
			case "i45":
				return getI45();
			case "i46":
				return getI46();
			case "i47":
				return getI47();
			case "i48":
				return getI48();
			case "i49":
				return getI49();
			case "i50":
				return getI50();
			// String slots s1 to s50.
			case "s1":
				return getS1();
			case "s2":
				return getS2();
			case "s3":
				return getS3();
			case "s4":
				return getS4();
			case "s5":
				return getS5();
			case "s6":
				return getS6();
			case "s7":
				return getS7();
			case "s8":
				return getS8();
			case "s9":
				return getS9();
			case "s10":
				return getS10();
			case "s11":
				return getS11();
			case "s12":
				return getS12();
			case "s13":
				return getS13();
			case "s14":
				return getS14();
			case "s15":
				return getS15();
			case "s16":
				return getS16();
			case "s17":
				return getS17();
			case "s18":
				return getS18();
			case "s19":
				return getS19();
			case "s20":
				return getS20();
			case "s21":
				return getS21();
			case "s22":
				return getS22();
			case "s23":
				return getS23();
			case "s24":
				return getS24();
			case "s25":
				return getS25();
			case "s26":
				return getS26();
			case "s27":
				return getS27();
			case "s28":
				return getS28();
			case "s29":
				return getS29();
			case "s30":
				return getS30();
			case "s31":
				return getS31();
			case "s32":
				return getS32();
			case "s33":
				return getS33();
			case "s34":
				return getS34();
			case "s35":
				return getS35();
			case "s36":
				return getS36();
			case "s37":
				return getS37();
			case "s38":
				return getS38();
			case "s39":
				return getS39();
			case "s40":
				return getS40();
			case "s41":
				return getS41();
			case "s42":
				return getS42();
			case "s43":
				return getS43();
			case "s44":
				return getS44();
			case "s45":
				return getS45();
			case "s46":
				return getS46();
			case "s47":
				return getS47();
			case "s48":
				return getS48();
			case "s49":
				return getS49();
			case "s50":
				return getS50();
			// Returns the OptionSupport held in _options, deriving it first if needed.
			case "options":
				return getOptions();
			// Any other name goes to the superclass.
			default:
				return super.getFieldValue(fieldName);
		}
	}

	/**
	 * Collects objects reachable from this product after the superclass has added its own: both
	 * settings objects, system info, system, parent product, parts list, part usages and options,
	 * each passed through the four-argument overload with the same result, visited set and class
	 * filter. Every getter here may run its derivation, and getProductSettings throws when the
	 * product has no line.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects(Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter)
	{
		super.getReferencedObjects(result, visited, filter);
		getReferencedObjects(result, visited, filter, getProductSettings());
		getReferencedObjects(result, visited, filter, getCustomProductSettings());
		getReferencedObjects(result, visited, filter, getSystemInfo());
		getReferencedObjects(result, visited, filter, getSystem());
		getReferencedObjects(result, visited, filter, getParentProduct());
		getReferencedObjects(result, visited, filter, getParts());
		getReferencedObjects(result, visited, filter, getPartUsages());
		getReferencedObjects(result, visited, filter, getOptions());
	}

	/**
	 * Always null: this product is a root object with no ROM parent.
	 */
	@Override
	public nobody getParent()
	{
		return null;
	}

	/**
	 * The superclass setter runs first, so a non-null parent has already been passed on before the
	 * AssertionError is thrown; only null goes through without error.
	 */
	@Override
	public void setParent(RomObject parent)
	{
		super.setParent(parent);
		if (parent != null)
			throw new AssertionError("can't have parent");
	}

	//ROM object field values

	public final ReferenceValue<Product> _parentProduct = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "parentProduct");

	/**
	 * Editable reference to an enclosing product; with nothing set, the derived value is null.
	 */
	@Override
	@Nullable
	public Product getParentProduct()
	{
		return _parentProduct.needUpdate() ? _parentProduct.setDerived(deriveParentProduct()) : _parentProduct.get();
	}

	/**
	 * Default parent is null.
	 */
	public Product deriveParentProduct()
	{
		return null;
	}

	/**
	 * Stores an explicit parent product, or null.
	 */
	public void setParentProduct(@Nullable final Product parentProduct)
	{
		_parentProduct.set(parentProduct);
	}

	/**
	 * Editable matrix field; left unset, it derives to the identity.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue(this, false, FieldValue.Protection.EDITABLE, "p2p");

	/**
	 * Returns the explicit matrix, or the identity from deriveP2p.
	 */
	@Override
	public Matrix3D getP2p()
	{
		return _p2p.needUpdate() ? _p2p.setDerived(deriveP2p()) : _p2p.get();
	}

	/**
	 * Identity as the default, so with nothing set no transform is applied.
	 */
	@NotNull
	public Matrix3D deriveP2p() { return Matrix3D.IDENTITY; }

	/**
	 * Stores an explicit matrix; the parameter is marked non-null.
	 */
	public void setP2p(@NotNull final Matrix3D p2p)
	{
		_p2p.set(p2p);
	}

	/**
	 * Protection DERIVED with no setter here: the value only comes from deriveMass.
	 */
	public final FloatValue _mass = new FloatValue(this, false, FieldValue.Protection.DERIVED, "mass");

	@Override
	public double getMass()
	{
		return _mass.needUpdate() ? _mass.setDerived(deriveMass()) : _mass.get();
	}

	/**
	 * Builds a MassVisitor for this product, lets accept walk this product and then each part
	 * usage in index order, and returns the mass the visitor reports. Because accept calls
	 * getPartUsages, computing mass can also derive the parts and usages.
	 */
	public double deriveMass()
	{
		final MassVisitor visitor = new MassVisitor(_model, this);
		accept(visitor);
		return visitor.getMass();
	}

	/**
	 * Derived only, computed like mass.
	 */
	public final FloatValue _volume = new FloatValue(this, false, FieldValue.Protection.DERIVED, "volume");

	@Override
	public double getVolume()
	{
		return _volume.needUpdate() ? _volume.setDerived(deriveVolume()) : _volume.get();
	}

	/**
	 * Same walk as deriveMass, with a VolumeVisitor collecting the volume.
	 */
	public double deriveVolume()
	{
		final VolumeVisitor visitor = new VolumeVisitor(_model, this);
		accept(visitor);
		return visitor.getVolume();
	}

	/**
	 * Editable dx; unless set explicitly, it is derived from the system.
	 */
	public final FloatValue _dx = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "dx");

	@Override
	public double getDx()
	{
		return _dx.needUpdate() ? _dx.setDerived(deriveDx()) : _dx.get();
	}

	/**
	 * Asks the system for dx, passing this product; 0.0 when getSystem returns null.
	 */
	public double deriveDx()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getDx(this) : 0.0D;
	}

	/**
	 * Stores an explicit dx in place of the derived one.
	 */
	public void setDx(double dx)
	{
		_dx.set(dx);
	}

	/**
	 * Editable dy; derived from the system unless set.
	 */
	public final FloatValue _dy = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "dy");

	@Override
	public double getDy()
	{
		return _dy.needUpdate() ? _dy.setDerived(deriveDy()) : _dy.get();
	}

	/**
	 * System's dy for this product, or 0.0 with no system.
	 */
	public double deriveDy()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getDy(this) : 0.0D;
	}

	/**
	 * Stores an explicit dy.
	 */
	public void setDy(double dy)
	{
		_dy.set(dy);
	}

	/**
	 * Editable dz; derived from the system unless set.
	 */
	public final FloatValue _dz = new FloatValue(this, false, FieldValue.Protection.EDITABLE, "dz");

	@Override
	public double getDz()
	{
		return _dz.needUpdate() ? _dz.setDerived(deriveDz()) : _dz.get();
	}

	/**
	 * System's dz for this product, or 0.0 with no system.
	 */
	public double deriveDz()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getDz(this) : 0.0D;
	}

	/**
	 * Stores an explicit dz.
	 */
	public void setDz(double dz)
	{
		_dz.set(dz);
	}

	/**
	 * Name of the parts aggregation.
	 */
	public static final String PARTS = "parts";

	/**
	 * Automatic aggregation of part definitions; its element template is an unnamed ReferenceValue
	 * of PartDefinition.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<>(this, true, FieldValue.Protection.AUTOMATIC, PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * Get the part definitions to which this product defines instances.
	 *
	 * @return List of part definitions; may be empty if no instances of parts
	 * are defined.
	 */
	@NotNull
	public AugmentedList<PartDefinition> getParts()
	{
		// Unlike the scalar getters, the aggregation is filled in place: deriveParts rewrites
		// _parts and updateDone supplies the list that is returned; otherwise the aggregation
		// itself is returned.
		final AugmentedList<PartDefinition> result;

		if (_parts.needUpdate())
		{
			deriveParts();
			// updateDone is called only after deriveParts has refilled the aggregation.
			result = _parts.updateDone();
		}
		else
		{
			result = _parts;
		}

		return result;
	}

	/**
	 * Replaces the contents with the system's part list via setAll, or empties the aggregation
	 * when there is no system.
	 */
	public void deriveParts()
	{
		CustomProductSystem system;

		if ((system = getSystem()) != null)
			_parts.setAll(system.getParts());
		else
			_parts.clear();
	}

	/**
	 * Name of the part usages aggregation.
	 */
	public static final String PART_USAGES = "partUsages";

	/**
	 * Automatic aggregation of PartUsage objects, kept index-aligned with _parts by
	 * derivePartUsages.
	 */
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<>(this, true, FieldValue.Protection.AUTOMATIC, PART_USAGES,
			new ReferenceValue<PartUsage>(this, false, FieldValue.Protection.AUTOMATIC, null));

	/**
	 * Get usages of part definitions by this product. Each element in the list
	 * corresponds to the element at the same index in the list of parts.
	 *
	 * @return Non-{@code null} list of usages for parts defined by this
	 * product.
	 */
	@NotNull
	public AugmentedList<PartUsage> getPartUsages()
	{
		// Same in-place pattern as getParts, with derivePartUsages refilling the list before
		// updateDone.
		final AugmentedList<PartUsage> result;

		if (_partUsages.needUpdate())
		{
			derivePartUsages();
			result = _partUsages.updateDone();
		}
		else
		{
			result = _partUsages;
		}

		return result;
	}

	/**
	 * Resizes the usages to the part count and keeps them aligned by index. Existing usage objects
	 * are reused and repointed to the part now at their index, so the objects themselves survive;
	 * a null slot gets a new StaticPartUsage built from the model, this product twice and the
	 * part. Example: parts P, Q, R with two existing usages: slots 0 and 1 are repointed to P and
	 * Q, slot 2 gets a new usage for R.
	 */
	public void derivePartUsages()
	{
		// Reading getParts first can itself derive the parts from the system.
		final AugmentedList<PartDefinition> parts = getParts();
		final int numberOfParts = parts.size();

		// Resizing before the loop makes every index from 0 to numberOfParts - 1 valid for get and
		// set.
		_partUsages.setLength(numberOfParts);

		for (int i = 0; i < numberOfParts; i++)
		{
			final PartDefinition part = parts.get(i);
			// A null slot is the signal that no usage object exists yet at this index.
			PartUsage partUsage = _partUsages.get(i);
			if (partUsage == null)
				_partUsages.set(i, new StaticPartUsage(_model, this, this, part));
			else
				partUsage._part.set(part);
		}
	}

	/**
	 * Fifty derived float slots whose values come from the system's getF accessor with the same
	 * number; none has a setter here.
	 */
	public final FloatValue _f1 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f1");
	public final FloatValue _f2 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f2");
	public final FloatValue _f3 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f3");
	public final FloatValue _f4 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f4");
	public final FloatValue _f5 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f5");
	public final FloatValue _f6 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f6");
	public final FloatValue _f7 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f7");
	public final FloatValue _f8 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f8");
	public final FloatValue _f9 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f9");
	public final FloatValue _f10 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f10");
	public final FloatValue _f11 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f11");
	public final FloatValue _f12 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f12");
	public final FloatValue _f13 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f13");
	public final FloatValue _f14 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f14");
	public final FloatValue _f15 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f15");
	public final FloatValue _f16 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f16");
	public final FloatValue _f17 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f17");
	public final FloatValue _f18 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f18");
	public final FloatValue _f19 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f19");
	public final FloatValue _f20 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f20");
	public final FloatValue _f21 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f21");
	public final FloatValue _f22 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f22");
	public final FloatValue _f23 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f23");
	public final FloatValue _f24 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f24");
	public final FloatValue _f25 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f25");
	public final FloatValue _f26 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f26");
	public final FloatValue _f27 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f27");
	public final FloatValue _f28 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f28");
	public final FloatValue _f29 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f29");
	public final FloatValue _f30 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f30");
	public final FloatValue _f31 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f31");
	public final FloatValue _f32 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f32");
	public final FloatValue _f33 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f33");
	public final FloatValue _f34 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f34");
	public final FloatValue _f35 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f35");
	public final FloatValue _f36 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f36");
	public final FloatValue _f37 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f37");
	public final FloatValue _f38 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f38");
	public final FloatValue _f39 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f39");
	public final FloatValue _f40 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f40");
	public final FloatValue _f41 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f41");
	public final FloatValue _f42 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f42");
	public final FloatValue _f43 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f43");
	public final FloatValue _f44 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f44");
	public final FloatValue _f45 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f45");
	public final FloatValue _f46 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f46");
	public final FloatValue _f47 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f47");
	public final FloatValue _f48 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f48");
	public final FloatValue _f49 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f49");
	public final FloatValue _f50 = new FloatValue(this, false, FieldValue.Protection.DERIVED, "f50");

	/**
	 * Name constants for the float slots; each equals the name given to its field and handled by
	 * getFieldValue.
	 */
	public static final String F1 = "f1";
	public static final String F2 = "f2";
	public static final String F3 = "f3";
	public static final String F4 = "f4";
	public static final String F5 = "f5";
	public static final String F6 = "f6";
	public static final String F7 = "f7";
	public static final String F8 = "f8";
	public static final String F9 = "f9";
	public static final String F10 = "f10";
	public static final String F11 = "f11";
	public static final String F12 = "f12";
	public static final String F13 = "f13";
	public static final String F14 = "f14";
	public static final String F15 = "f15";
	public static final String F16 = "f16";
	public static final String F17 = "f17";
	public static final String F18 = "f18";
	public static final String F19 = "f19";
	public static final String F20 = "f20";
	public static final String F21 = "f21";
	public static final String F22 = "f22";
	public static final String F23 = "f23";
	public static final String F24 = "f24";
	public static final String F25 = "f25";
	public static final String F26 = "f26";
	public static final String F27 = "f27";
	public static final String F28 = "f28";
	public static final String F29 = "f29";
	public static final String F30 = "f30";
	public static final String F31 = "f31";
	public static final String F32 = "f32";
	public static final String F33 = "f33";
	public static final String F34 = "f34";
	public static final String F35 = "f35";
	public static final String F36 = "f36";
	public static final String F37 = "f37";
	public static final String F38 = "f38";
	public static final String F39 = "f39";
	public static final String F40 = "f40";
	public static final String F41 = "f41";
	public static final String F42 = "f42";
	public static final String F43 = "f43";
	public static final String F44 = "f44";
	public static final String F45 = "f45";
	public static final String F46 = "f46";
	public static final String F47 = "f47";
	public static final String F48 = "f48";
	public static final String F49 = "f49";
	public static final String F50 = "f50";

	/**
	 * Each getF returns the cached slot value or, when the field needs an update, stores and
	 * returns the result of its deriveF.
	 */
	public double getF1()
	{
		return _f1.needUpdate() ? _f1.setDerived(deriveF1()) : _f1.get();
	}

	public double getF2()
	{
		return _f2.needUpdate() ? _f2.setDerived(deriveF2()) : _f2.get();
	}

	public double getF3()
	{
		return _f3.needUpdate() ? _f3.setDerived(deriveF3()) : _f3.get();
	}

	public double getF4()
	{
		return _f4.needUpdate() ? _f4.setDerived(deriveF4()) : _f4.get();
	}

	public double getF5()
	{
		return _f5.needUpdate() ? _f5.setDerived(deriveF5()) : _f5.get();
	}

	public double getF6()
	{
		return _f6.needUpdate() ? _f6.setDerived(deriveF6()) : _f6.get();
	}

	public double getF7()
	{
		return _f7.needUpdate() ? _f7.setDerived(deriveF7()) : _f7.get();
	}

	public double getF8()
	{
		return _f8.needUpdate() ? _f8.setDerived(deriveF8()) : _f8.get();
	}

	public double getF9()
	{
		return _f9.needUpdate() ? _f9.setDerived(deriveF9()) : _f9.get();
	}

	public double getF10()
	{
		return _f10.needUpdate() ? _f10.setDerived(deriveF10()) : _f10.get();
	}

	public double getF11()
	{
		return _f11.needUpdate() ? _f11.setDerived(deriveF11()) : _f11.get();
	}

	public double getF12()
	{
		return _f12.needUpdate() ? _f12.setDerived(deriveF12()) : _f12.get();
	}

	public double getF13()
	{
		return _f13.needUpdate() ? _f13.setDerived(deriveF13()) : _f13.get();
	}

	public double getF14()
	{
		return _f14.needUpdate() ? _f14.setDerived(deriveF14()) : _f14.get();
	}

	public double getF15()
	{
		return _f15.needUpdate() ? _f15.setDerived(deriveF15()) : _f15.get();
	}

	public double getF16()
	{
		return _f16.needUpdate() ? _f16.setDerived(deriveF16()) : _f16.get();
	}

	public double getF17()
	{
		return _f17.needUpdate() ? _f17.setDerived(deriveF17()) : _f17.get();
	}

	public double getF18()
	{
		return _f18.needUpdate() ? _f18.setDerived(deriveF18()) : _f18.get();
	}

	public double getF19()
	{
		return _f19.needUpdate() ? _f19.setDerived(deriveF19()) : _f19.get();
	}

	public double getF20()
	{
		return _f20.needUpdate() ? _f20.setDerived(deriveF20()) : _f20.get();
	}

	public double getF21()
	{
		return _f21.needUpdate() ? _f21.setDerived(deriveF21()) : _f21.get();
	}

	public double getF22()
	{
		return _f22.needUpdate() ? _f22.setDerived(deriveF22()) : _f22.get();
	}

	public double getF23()
	{
		return _f23.needUpdate() ? _f23.setDerived(deriveF23()) : _f23.get();
	}

	public double getF24()
	{
		return _f24.needUpdate() ? _f24.setDerived(deriveF24()) : _f24.get();
	}

	public double getF25()
	{
		// Example: the first call finds _f25 needing an update, runs deriveF25, stores the
		// system's f25 for this product and returns it; later calls return the stored value until
		// the field needs an update again.
		return _f25.needUpdate() ? _f25.setDerived(deriveF25()) : _f25.get();
	}

	public double getF26()
	{
		return _f26.needUpdate() ? _f26.setDerived(deriveF26()) : _f26.get();
	}

	public double getF27()
	{
		return _f27.needUpdate() ? _f27.setDerived(deriveF27()) : _f27.get();
	}

	public double getF28()
	{
		return _f28.needUpdate() ? _f28.setDerived(deriveF28()) : _f28.get();
	}

	public double getF29()
	{
		return _f29.needUpdate() ? _f29.setDerived(deriveF29()) : _f29.get();
	}

	public double getF30()
	{
		return _f30.needUpdate() ? _f30.setDerived(deriveF30()) : _f30.get();
	}

	public double getF31()
	{
		return _f31.needUpdate() ? _f31.setDerived(deriveF31()) : _f31.get();
	}

	public double getF32()
	{
		return _f32.needUpdate() ? _f32.setDerived(deriveF32()) : _f32.get();
	}

	public double getF33()
	{
		return _f33.needUpdate() ? _f33.setDerived(deriveF33()) : _f33.get();
	}

	public double getF34()
	{
		return _f34.needUpdate() ? _f34.setDerived(deriveF34()) : _f34.get();
	}

	public double getF35()
	{
		return _f35.needUpdate() ? _f35.setDerived(deriveF35()) : _f35.get();
	}

	public double getF36()
	{
		return _f36.needUpdate() ? _f36.setDerived(deriveF36()) : _f36.get();
	}

	public double getF37()
	{
		return _f37.needUpdate() ? _f37.setDerived(deriveF37()) : _f37.get();
	}

	public double getF38()
	{
		return _f38.needUpdate() ? _f38.setDerived(deriveF38()) : _f38.get();
	}

	public double getF39()
	{
		return _f39.needUpdate() ? _f39.setDerived(deriveF39()) : _f39.get();
	}

	public double getF40()
	{
		return _f40.needUpdate() ? _f40.setDerived(deriveF40()) : _f40.get();
	}

	public double getF41()
	{
		return _f41.needUpdate() ? _f41.setDerived(deriveF41()) : _f41.get();
	}

	public double getF42()
	{
		return _f42.needUpdate() ? _f42.setDerived(deriveF42()) : _f42.get();
	}

	public double getF43()
	{
		return _f43.needUpdate() ? _f43.setDerived(deriveF43()) : _f43.get();
	}

	public double getF44()
	{
		return _f44.needUpdate() ? _f44.setDerived(deriveF44()) : _f44.get();
	}

	public double getF45()
	{
		return _f45.needUpdate() ? _f45.setDerived(deriveF45()) : _f45.get();
	}

	public double getF46()
	{
		return _f46.needUpdate() ? _f46.setDerived(deriveF46()) : _f46.get();
	}

	public double getF47()
	{
		return _f47.needUpdate() ? _f47.setDerived(deriveF47()) : _f47.get();
	}

	public double getF48()
	{
		return _f48.needUpdate() ? _f48.setDerived(deriveF48()) : _f48.get();
	}

	public double getF49()
	{
		return _f49.needUpdate() ? _f49.setDerived(deriveF49()) : _f49.get();
	}

	public double getF50()
	{
		// Last float slot getter; its name "f50" closes the float block in getFieldValue.
		return _f50.needUpdate() ? _f50.setDerived(deriveF50()) : _f50.get();
	}

	/**
	 * Each deriveF reads the current system and returns its value at the same index for this
	 * product, or 0.0 when there is no system.
	 */
	public double deriveF1()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF1(this) : 0.0D;
	}

	public double deriveF2()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF2(this) : 0.0D;
	}

	public double deriveF3()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF3(this) : 0.0D;
	}

	public double deriveF4()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF4(this) : 0.0D;
	}

	public double deriveF5()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF5(this) : 0.0D;
	}

	public double deriveF6()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF6(this) : 0.0D;
	}

	public double deriveF7()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF7(this) : 0.0D;
	}

	public double deriveF8()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF8(this) : 0.0D;
	}

	public double deriveF9()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF9(this) : 0.0D;
	}

	public double deriveF10()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF10(this) : 0.0D;
	}

	public double deriveF11()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF11(this) : 0.0D;
	}

	public double deriveF12()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF12(this) : 0.0D;
	}

	public double deriveF13()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF13(this) : 0.0D;
	}

	public double deriveF14()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF14(this) : 0.0D;
	}

	public double deriveF15()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF15(this) : 0.0D;
	}

	public double deriveF16()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF16(this) : 0.0D;
	}

	public double deriveF17()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF17(this) : 0.0D;
	}

	public double deriveF18()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF18(this) : 0.0D;
	}

	public double deriveF19()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF19(this) : 0.0D;
	}

	public double deriveF20()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF20(this) : 0.0D;
	}

	public double deriveF21()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF21(this) : 0.0D;
	}

	public double deriveF22()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF22(this) : 0.0D;
	}

	public double deriveF23()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF23(this) : 0.0D;
	}

	public double deriveF24()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF24(this) : 0.0D;
	}

	public double deriveF25()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF25(this) : 0.0D;
	}

	public double deriveF26()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF26(this) : 0.0D;
	}

	public double deriveF27()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF27(this) : 0.0D;
	}

	public double deriveF28()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF28(this) : 0.0D;
	}

	public double deriveF29()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF29(this) : 0.0D;
	}

	public double deriveF30()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF30(this) : 0.0D;
	}

	public double deriveF31()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF31(this) : 0.0D;
	}

	public double deriveF32()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF32(this) : 0.0D;
	}

	public double deriveF33()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF33(this) : 0.0D;
	}

	public double deriveF34()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF34(this) : 0.0D;
	}

	public double deriveF35()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF35(this) : 0.0D;
	}

	public double deriveF36()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF36(this) : 0.0D;
	}

	public double deriveF37()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF37(this) : 0.0D;
	}

	public double deriveF38()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF38(this) : 0.0D;
	}

	public double deriveF39()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF39(this) : 0.0D;
	}

	public double deriveF40()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF40(this) : 0.0D;
	}

	public double deriveF41()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF41(this) : 0.0D;
	}

	public double deriveF42()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF42(this) : 0.0D;
	}

	public double deriveF43()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF43(this) : 0.0D;
	}

	public double deriveF44()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF44(this) : 0.0D;
	}

	public double deriveF45()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF45(this) : 0.0D;
	}

	public double deriveF46()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF46(this) : 0.0D;
	}

	public double deriveF47()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF47(this) : 0.0D;
	}

	public double deriveF48()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF48(this) : 0.0D;
	}

	public double deriveF49()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getF49(this) : 0.0D;
	}

	public double deriveF50()
	{
		CustomProductSystem system = getSystem();
		// Example: with no explicit name and an empty system list, the name is empty, getSystem
		// returns null and this yields 0.0.
		return (system != null) ? system.getF50(this) : 0.0D;
	}

	/**
	 * Fifty derived int slots, filled from the system's getI accessors with the same number.
	 */
	public final IntValue _i1 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i1");
	public final IntValue _i2 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i2");
	public final IntValue _i3 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i3");
	public final IntValue _i4 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i4");
	public final IntValue _i5 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i5");
	public final IntValue _i6 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i6");
	public final IntValue _i7 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i7");
	public final IntValue _i8 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i8");
	public final IntValue _i9 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i9");
	public final IntValue _i10 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i10");
	public final IntValue _i11 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i11");
	public final IntValue _i12 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i12");
	public final IntValue _i13 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i13");
	public final IntValue _i14 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i14");
	public final IntValue _i15 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i15");
	public final IntValue _i16 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i16");
	public final IntValue _i17 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i17");
	public final IntValue _i18 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i18");
	public final IntValue _i19 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i19");
	public final IntValue _i20 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i20");
	public final IntValue _i21 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i21");
	public final IntValue _i22 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i22");
	public final IntValue _i23 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i23");
	public final IntValue _i24 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i24");
	public final IntValue _i25 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i25");
	public final IntValue _i26 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i26");
	public final IntValue _i27 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i27");
	public final IntValue _i28 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i28");
	public final IntValue _i29 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i29");
	public final IntValue _i30 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i30");
	public final IntValue _i31 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i31");
	public final IntValue _i32 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i32");
	public final IntValue _i33 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i33");
	public final IntValue _i34 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i34");
	public final IntValue _i35 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i35");
	public final IntValue _i36 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i36");
	public final IntValue _i37 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i37");
	public final IntValue _i38 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i38");
	public final IntValue _i39 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i39");
	public final IntValue _i40 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i40");
	public final IntValue _i41 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i41");
	public final IntValue _i42 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i42");
	public final IntValue _i43 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i43");
	public final IntValue _i44 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i44");
	public final IntValue _i45 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i45");
	public final IntValue _i46 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i46");
	public final IntValue _i47 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i47");
	public final IntValue _i48 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i48");
	public final IntValue _i49 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i49");
	public final IntValue _i50 = new IntValue(this, false, FieldValue.Protection.DERIVED, "i50");

	/**
	 * Name constants for the int slots, matching their field names and getFieldValue cases.
	 */
	public static final String I1 = "i1";
	public static final String I2 = "i2";
	public static final String I3 = "i3";
	public static final String I4 = "i4";
	public static final String I5 = "i5";
	public static final String I6 = "i6";
	public static final String I7 = "i7";
	public static final String I8 = "i8";
	public static final String I9 = "i9";
	public static final String I10 = "i10";
	public static final String I11 = "i11";
	public static final String I12 = "i12";
	public static final String I13 = "i13";
	public static final String I14 = "i14";
	public static final String I15 = "i15";
	public static final String I16 = "i16";
	public static final String I17 = "i17";
	public static final String I18 = "i18";
	public static final String I19 = "i19";
	public static final String I20 = "i20";
	public static final String I21 = "i21";
	public static final String I22 = "i22";
	public static final String I23 = "i23";
	public static final String I24 = "i24";
	public static final String I25 = "i25";
	public static final String I26 = "i26";
	public static final String I27 = "i27";
	public static final String I28 = "i28";
	public static final String I29 = "i29";
	public static final String I30 = "i30";
	public static final String I31 = "i31";
	public static final String I32 = "i32";
	public static final String I33 = "i33";
	public static final String I34 = "i34";
	public static final String I35 = "i35";
	public static final String I36 = "i36";
	public static final String I37 = "i37";
	public static final String I38 = "i38";
	public static final String I39 = "i39";
	public static final String I40 = "i40";
	public static final String I41 = "i41";
	public static final String I42 = "i42";
	public static final String I43 = "i43";
	public static final String I44 = "i44";
	public static final String I45 = "i45";
	public static final String I46 = "i46";
	public static final String I47 = "i47";
	public static final String I48 = "i48";
	public static final String I49 = "i49";
	public static final String I50 = "i50";

	/**
	 * Int getters follow the same cache-or-derive pattern as the float ones.
	 */
	public int getI1()
	{
		return _i1.needUpdate() ? _i1.setDerived(deriveI1()) : _i1.get();
	}

	public int getI2()
	{
		return _i2.needUpdate() ? _i2.setDerived(deriveI2()) : _i2.get();
	}

	public int getI3()
	{
		return _i3.needUpdate() ? _i3.setDerived(deriveI3()) : _i3.get();
	}

	public int getI4()
	{
		return _i4.needUpdate() ? _i4.setDerived(deriveI4()) : _i4.get();
	}

	public int getI5()
	{
		return _i5.needUpdate() ? _i5.setDerived(deriveI5()) : _i5.get();
	}

	public int getI6()
	{
		return _i6.needUpdate() ? _i6.setDerived(deriveI6()) : _i6.get();
	}

	public int getI7()
	{
		return _i7.needUpdate() ? _i7.setDerived(deriveI7()) : _i7.get();
	}

	public int getI8()
	{
		return _i8.needUpdate() ? _i8.setDerived(deriveI8()) : _i8.get();
	}

	public int getI9()
	{
		return _i9.needUpdate() ? _i9.setDerived(deriveI9()) : _i9.get();
	}

	public int getI10()
	{
		return _i10.needUpdate() ? _i10.setDerived(deriveI10()) : _i10.get();
	}

	public int getI11()
	{
		return _i11.needUpdate() ? _i11.setDerived(deriveI11()) : _i11.get();
	}

	public int getI12()
	{
		return _i12.needUpdate() ? _i12.setDerived(deriveI12()) : _i12.get();
	}

	public int getI13()
	{
		return _i13.needUpdate() ? _i13.setDerived(deriveI13()) : _i13.get();
	}

	public int getI14()
	{
		return _i14.needUpdate() ? _i14.setDerived(deriveI14()) : _i14.get();
	}

	public int getI15()
	{
		return _i15.needUpdate() ? _i15.setDerived(deriveI15()) : _i15.get();
	}

	public int getI16()
	{
		return _i16.needUpdate() ? _i16.setDerived(deriveI16()) : _i16.get();
	}

	public int getI17()
	{
		return _i17.needUpdate() ? _i17.setDerived(deriveI17()) : _i17.get();
	}

	public int getI18()
	{
		return _i18.needUpdate() ? _i18.setDerived(deriveI18()) : _i18.get();
	}

	public int getI19()
	{
		return _i19.needUpdate() ? _i19.setDerived(deriveI19()) : _i19.get();
	}

	public int getI20()
	{
		return _i20.needUpdate() ? _i20.setDerived(deriveI20()) : _i20.get();
	}

	public int getI21()
	{
		return _i21.needUpdate() ? _i21.setDerived(deriveI21()) : _i21.get();
	}

	public int getI22()
	{
		return _i22.needUpdate() ? _i22.setDerived(deriveI22()) : _i22.get();
	}

	public int getI23()
	{
		return _i23.needUpdate() ? _i23.setDerived(deriveI23()) : _i23.get();
	}

	public int getI24()
	{
		return _i24.needUpdate() ? _i24.setDerived(deriveI24()) : _i24.get();
	}

	public int getI25()
	{
		// Example: when no system is resolved, deriveI25 returns 0, which is stored in _i25 and
		// returned.
		return _i25.needUpdate() ? _i25.setDerived(deriveI25()) : _i25.get();
	}

	public int getI26()
	{
		return _i26.needUpdate() ? _i26.setDerived(deriveI26()) : _i26.get();
	}

	public int getI27()
	{
		return _i27.needUpdate() ? _i27.setDerived(deriveI27()) : _i27.get();
	}

	public int getI28()
	{
		return _i28.needUpdate() ? _i28.setDerived(deriveI28()) : _i28.get();
	}

	public int getI29()
	{
		return _i29.needUpdate() ? _i29.setDerived(deriveI29()) : _i29.get();
	}

	public int getI30()
	{
		return _i30.needUpdate() ? _i30.setDerived(deriveI30()) : _i30.get();
	}

	public int getI31()
	{
		return _i31.needUpdate() ? _i31.setDerived(deriveI31()) : _i31.get();
	}

	public int getI32()
	{
		return _i32.needUpdate() ? _i32.setDerived(deriveI32()) : _i32.get();
	}

	public int getI33()
	{
		return _i33.needUpdate() ? _i33.setDerived(deriveI33()) : _i33.get();
	}

	public int getI34()
	{
		return _i34.needUpdate() ? _i34.setDerived(deriveI34()) : _i34.get();
	}

	public int getI35()
	{
		return _i35.needUpdate() ? _i35.setDerived(deriveI35()) : _i35.get();
	}

	public int getI36()
	{
		return _i36.needUpdate() ? _i36.setDerived(deriveI36()) : _i36.get();
	}

	public int getI37()
	{
		return _i37.needUpdate() ? _i37.setDerived(deriveI37()) : _i37.get();
	}

	public int getI38()
	{
		return _i38.needUpdate() ? _i38.setDerived(deriveI38()) : _i38.get();
	}

	public int getI39()
	{
		return _i39.needUpdate() ? _i39.setDerived(deriveI39()) : _i39.get();
	}

	public int getI40()
	{
		return _i40.needUpdate() ? _i40.setDerived(deriveI40()) : _i40.get();
	}

	public int getI41()
	{
		return _i41.needUpdate() ? _i41.setDerived(deriveI41()) : _i41.get();
	}

	public int getI42()
	{
		return _i42.needUpdate() ? _i42.setDerived(deriveI42()) : _i42.get();
	}

	public int getI43()
	{
		return _i43.needUpdate() ? _i43.setDerived(deriveI43()) : _i43.get();
	}

	public int getI44()
	{
		return _i44.needUpdate() ? _i44.setDerived(deriveI44()) : _i44.get();
	}

	public int getI45()
	{
		return _i45.needUpdate() ? _i45.setDerived(deriveI45()) : _i45.get();
	}

	public int getI46()
	{
		return _i46.needUpdate() ? _i46.setDerived(deriveI46()) : _i46.get();
	}

	public int getI47()
	{
		return _i47.needUpdate() ? _i47.setDerived(deriveI47()) : _i47.get();
	}

	public int getI48()
	{
		return _i48.needUpdate() ? _i48.setDerived(deriveI48()) : _i48.get();
	}

	public int getI49()
	{
		return _i49.needUpdate() ? _i49.setDerived(deriveI49()) : _i49.get();
	}

	public int getI50()
	{
		return _i50.needUpdate() ? _i50.setDerived(deriveI50()) : _i50.get();
	}

	/**
	 * Each deriveI returns the system's value at the same index for this product, or 0 when there
	 * is no system.
	 */
	public int deriveI1()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI1(this) : 0;
	}

	public int deriveI2()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI2(this) : 0;
	}

	public int deriveI3()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI3(this) : 0;
	}

	public int deriveI4()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI4(this) : 0;
	}

	public int deriveI5()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI5(this) : 0;
	}

	public int deriveI6()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI6(this) : 0;
	}

	public int deriveI7()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI7(this) : 0;
	}

	public int deriveI8()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI8(this) : 0;
	}

	public int deriveI9()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI9(this) : 0;
	}

	public int deriveI10()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI10(this) : 0;
	}

	public int deriveI11()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI11(this) : 0;
	}

	public int deriveI12()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI12(this) : 0;
	}

	public int deriveI13()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI13(this) : 0;
	}

	public int deriveI14()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI14(this) : 0;
	}

	public int deriveI15()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI15(this) : 0;
	}

	public int deriveI16()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI16(this) : 0;
	}

	public int deriveI17()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI17(this) : 0;
	}

	public int deriveI18()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI18(this) : 0;
	}

	public int deriveI19()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI19(this) : 0;
	}

	public int deriveI20()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI20(this) : 0;
	}

	public int deriveI21()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI21(this) : 0;
	}

	public int deriveI22()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI22(this) : 0;
	}

	public int deriveI23()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI23(this) : 0;
	}

	public int deriveI24()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI24(this) : 0;
	}

	public int deriveI25()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI25(this) : 0;
	}

	public int deriveI26()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI26(this) : 0;
	}

	public int deriveI27()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI27(this) : 0;
	}

	public int deriveI28()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI28(this) : 0;
	}

	public int deriveI29()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI29(this) : 0;
	}

	public int deriveI30()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI30(this) : 0;
	}

	public int deriveI31()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI31(this) : 0;
	}

	public int deriveI32()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI32(this) : 0;
	}

	public int deriveI33()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI33(this) : 0;
	}

	public int deriveI34()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI34(this) : 0;
	}

	public int deriveI35()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI35(this) : 0;
	}

	public int deriveI36()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI36(this) : 0;
	}

	public int deriveI37()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI37(this) : 0;
	}

	public int deriveI38()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI38(this) : 0;
	}

	public int deriveI39()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI39(this) : 0;
	}

	public int deriveI40()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI40(this) : 0;
	}

	public int deriveI41()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI41(this) : 0;
	}

	public int deriveI42()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI42(this) : 0;
	}

	public int deriveI43()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI43(this) : 0;
	}

	public int deriveI44()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI44(this) : 0;
	}

	public int deriveI45()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI45(this) : 0;
	}

	public int deriveI46()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI46(this) : 0;
	}

	public int deriveI47()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI47(this) : 0;
	}

	public int deriveI48()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI48(this) : 0;
	}

	public int deriveI49()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getI49(this) : 0;
	}

	public int deriveI50()
	{
		CustomProductSystem system = getSystem();
		// Highest int slot; like the others it falls back to 0 when getSystem is null.
		return (system != null) ? system.getI50(this) : 0;
	}

	/**
	 * Fifty derived string slots, filled from the system's getS accessors with the same number.
	 */
	public final StringValue _s1 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s1");
	public final StringValue _s2 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s2");
	public final StringValue _s3 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s3");
	public final StringValue _s4 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s4");
	public final StringValue _s5 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s5");
	public final StringValue _s6 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s6");
	public final StringValue _s7 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s7");
	public final StringValue _s8 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s8");
	public final StringValue _s9 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s9");
	public final StringValue _s10 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s10");
	public final StringValue _s11 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s11");
	public final StringValue _s12 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s12");
	public final StringValue _s13 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s13");
	public final StringValue _s14 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s14");
	public final StringValue _s15 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s15");
	public final StringValue _s16 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s16");
	public final StringValue _s17 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s17");
	public final StringValue _s18 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s18");
	public final StringValue _s19 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s19");
	public final StringValue _s20 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s20");
	public final StringValue _s21 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s21");
	public final StringValue _s22 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s22");
	public final StringValue _s23 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s23");
	public final StringValue _s24 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s24");
	public final StringValue _s25 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s25");
	public final StringValue _s26 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s26");
	public final StringValue _s27 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s27");
	public final StringValue _s28 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s28");
	public final StringValue _s29 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s29");
	public final StringValue _s30 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s30");
	public final StringValue _s31 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s31");
	public final StringValue _s32 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s32");
	public final StringValue _s33 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s33");
	public final StringValue _s34 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s34");
	public final StringValue _s35 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s35");
	public final StringValue _s36 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s36");
	public final StringValue _s37 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s37");
	public final StringValue _s38 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s38");
	public final StringValue _s39 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s39");
	public final StringValue _s40 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s40");
	public final StringValue _s41 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s41");
	public final StringValue _s42 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s42");
	public final StringValue _s43 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s43");
	public final StringValue _s44 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s44");
	public final StringValue _s45 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s45");
	public final StringValue _s46 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s46");
	public final StringValue _s47 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s47");
	public final StringValue _s48 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s48");
	public final StringValue _s49 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s49");
	public final StringValue _s50 = new StringValue(this, false, FieldValue.Protection.DERIVED, "s50");

	/**
	 * Name constants for the string slots, matching their field names and getFieldValue cases.
	 */
	public static final String S1 = "s1";
	public static final String S2 = "s2";
	public static final String S3 = "s3";
	public static final String S4 = "s4";
	public static final String S5 = "s5";
	public static final String S6 = "s6";
	public static final String S7 = "s7";
	public static final String S8 = "s8";
	public static final String S9 = "s9";
	public static final String S10 = "s10";
	public static final String S11 = "s11";
	public static final String S12 = "s12";
	public static final String S13 = "s13";
	public static final String S14 = "s14";
	public static final String S15 = "s15";
	public static final String S16 = "s16";
	public static final String S17 = "s17";
	public static final String S18 = "s18";
	public static final String S19 = "s19";
	public static final String S20 = "s20";
	public static final String S21 = "s21";
	public static final String S22 = "s22";
	public static final String S23 = "s23";
	public static final String S24 = "s24";
	public static final String S25 = "s25";
	public static final String S26 = "s26";
	public static final String S27 = "s27";
	public static final String S28 = "s28";
	public static final String S29 = "s29";
	public static final String S30 = "s30";
	public static final String S31 = "s31";
	public static final String S32 = "s32";
	public static final String S33 = "s33";
	public static final String S34 = "s34";
	public static final String S35 = "s35";
	public static final String S36 = "s36";
	public static final String S37 = "s37";
	public static final String S38 = "s38";
	public static final String S39 = "s39";
	public static final String S40 = "s40";
	public static final String S41 = "s41";
	public static final String S42 = "s42";
	public static final String S43 = "s43";
	public static final String S44 = "s44";
	public static final String S45 = "s45";
	public static final String S46 = "s46";
	public static final String S47 = "s47";
	public static final String S48 = "s48";
	public static final String S49 = "s49";
	public static final String S50 = "s50";

	/**
	 * String getters follow the same cache-or-derive pattern.
	 */
	public String getS1()
	{
		return _s1.needUpdate() ? _s1.setDerived(deriveS1()) : _s1.get();
	}

	public String getS2()
	{
		return _s2.needUpdate() ? _s2.setDerived(deriveS2()) : _s2.get();
	}

	public String getS3()
	{
		return _s3.needUpdate() ? _s3.setDerived(deriveS3()) : _s3.get();
	}

	public String getS4()
	{
		return _s4.needUpdate() ? _s4.setDerived(deriveS4()) : _s4.get();
	}

	public String getS5()
	{
		return _s5.needUpdate() ? _s5.setDerived(deriveS5()) : _s5.get();
	}

	public String getS6()
	{
		return _s6.needUpdate() ? _s6.setDerived(deriveS6()) : _s6.get();
	}

	public String getS7()
	{
		return _s7.needUpdate() ? _s7.setDerived(deriveS7()) : _s7.get();
	}

	public String getS8()
	{
		return _s8.needUpdate() ? _s8.setDerived(deriveS8()) : _s8.get();
	}

	public String getS9()
	{
		return _s9.needUpdate() ? _s9.setDerived(deriveS9()) : _s9.get();
	}

	public String getS10()
	{
		return _s10.needUpdate() ? _s10.setDerived(deriveS10()) : _s10.get();
	}

	public String getS11()
	{
		return _s11.needUpdate() ? _s11.setDerived(deriveS11()) : _s11.get();
	}

	public String getS12()
	{
		return _s12.needUpdate() ? _s12.setDerived(deriveS12()) : _s12.get();
	}

	public String getS13()
	{
		return _s13.needUpdate() ? _s13.setDerived(deriveS13()) : _s13.get();
	}

	public String getS14()
	{
		return _s14.needUpdate() ? _s14.setDerived(deriveS14()) : _s14.get();
	}

	public String getS15()
	{
		return _s15.needUpdate() ? _s15.setDerived(deriveS15()) : _s15.get();
	}

	public String getS16()
	{
		return _s16.needUpdate() ? _s16.setDerived(deriveS16()) : _s16.get();
	}

	public String getS17()
	{
		return _s17.needUpdate() ? _s17.setDerived(deriveS17()) : _s17.get();
	}

	public String getS18()
	{
		return _s18.needUpdate() ? _s18.setDerived(deriveS18()) : _s18.get();
	}

	public String getS19()
	{
		return _s19.needUpdate() ? _s19.setDerived(deriveS19()) : _s19.get();
	}

	public String getS20()
	{
		return _s20.needUpdate() ? _s20.setDerived(deriveS20()) : _s20.get();
	}

	public String getS21()
	{
		return _s21.needUpdate() ? _s21.setDerived(deriveS21()) : _s21.get();
	}

	public String getS22()
	{
		return _s22.needUpdate() ? _s22.setDerived(deriveS22()) : _s22.get();
	}

	public String getS23()
	{
		return _s23.needUpdate() ? _s23.setDerived(deriveS23()) : _s23.get();
	}

	public String getS24()
	{
		return _s24.needUpdate() ? _s24.setDerived(deriveS24()) : _s24.get();
	}

	public String getS25()
	{
		// Example: with no system, deriveS25 supplies the empty string, which is stored in _s25
		// and returned.
		return _s25.needUpdate() ? _s25.setDerived(deriveS25()) : _s25.get();
	}

	public String getS26()
	{
		return _s26.needUpdate() ? _s26.setDerived(deriveS26()) : _s26.get();
	}

	public String getS27()
	{
		return _s27.needUpdate() ? _s27.setDerived(deriveS27()) : _s27.get();
	}

	public String getS28()
	{
		return _s28.needUpdate() ? _s28.setDerived(deriveS28()) : _s28.get();
	}

	public String getS29()
	{
		return _s29.needUpdate() ? _s29.setDerived(deriveS29()) : _s29.get();
	}

	public String getS30()
	{
		return _s30.needUpdate() ? _s30.setDerived(deriveS30()) : _s30.get();
	}

	public String getS31()
	{
		return _s31.needUpdate() ? _s31.setDerived(deriveS31()) : _s31.get();
	}

	public String getS32()
	{
		return _s32.needUpdate() ? _s32.setDerived(deriveS32()) : _s32.get();
	}

	public String getS33()
	{
		return _s33.needUpdate() ? _s33.setDerived(deriveS33()) : _s33.get();
	}

	public String getS34()
	{
		return _s34.needUpdate() ? _s34.setDerived(deriveS34()) : _s34.get();
	}

	public String getS35()
	{
		return _s35.needUpdate() ? _s35.setDerived(deriveS35()) : _s35.get();
	}

	public String getS36()
	{
		return _s36.needUpdate() ? _s36.setDerived(deriveS36()) : _s36.get();
	}

	public String getS37()
	{
		return _s37.needUpdate() ? _s37.setDerived(deriveS37()) : _s37.get();
	}

	public String getS38()
	{
		return _s38.needUpdate() ? _s38.setDerived(deriveS38()) : _s38.get();
	}

	public String getS39()
	{
		return _s39.needUpdate() ? _s39.setDerived(deriveS39()) : _s39.get();
	}

	public String getS40()
	{
		return _s40.needUpdate() ? _s40.setDerived(deriveS40()) : _s40.get();
	}

	public String getS41()
	{
		return _s41.needUpdate() ? _s41.setDerived(deriveS41()) : _s41.get();
	}

	public String getS42()
	{
		return _s42.needUpdate() ? _s42.setDerived(deriveS42()) : _s42.get();
	}

	public String getS43()
	{
		return _s43.needUpdate() ? _s43.setDerived(deriveS43()) : _s43.get();
	}

	public String getS44()
	{
		return _s44.needUpdate() ? _s44.setDerived(deriveS44()) : _s44.get();
	}

	public String getS45()
	{
		return _s45.needUpdate() ? _s45.setDerived(deriveS45()) : _s45.get();
	}

	public String getS46()
	{
		return _s46.needUpdate() ? _s46.setDerived(deriveS46()) : _s46.get();
	}

	public String getS47()
	{
		return _s47.needUpdate() ? _s47.setDerived(deriveS47()) : _s47.get();
	}

	public String getS48()
	{
		return _s48.needUpdate() ? _s48.setDerived(deriveS48()) : _s48.get();
	}

	public String getS49()
	{
		return _s49.needUpdate() ? _s49.setDerived(deriveS49()) : _s49.get();
	}

	public String getS50()
	{
		return _s50.needUpdate() ? _s50.setDerived(deriveS50()) : _s50.get();
	}

	/**
	 * Each deriveS returns the system's string at the same index for this product, or the empty
	 * string when there is no system.
	 */
	public String deriveS1()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS1(this) : "";
	}

	public String deriveS2()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS2(this) : "";
	}

	public String deriveS3()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS3(this) : "";
	}

	public String deriveS4()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS4(this) : "";
	}

	public String deriveS5()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS5(this) : "";
	}

	public String deriveS6()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS6(this) : "";
	}

	public String deriveS7()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS7(this) : "";
	}

	public String deriveS8()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS8(this) : "";
	}

	public String deriveS9()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS9(this) : "";
	}

	public String deriveS10()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS10(this) : "";
	}

	public String deriveS11()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS11(this) : "";
	}

	public String deriveS12()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS12(this) : "";
	}

	public String deriveS13()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS13(this) : "";
	}

	public String deriveS14()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS14(this) : "";
	}

	public String deriveS15()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS15(this) : "";
	}

	public String deriveS16()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS16(this) : "";
	}

	public String deriveS17()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS17(this) : "";
	}

	public String deriveS18()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS18(this) : "";
	}

	public String deriveS19()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS19(this) : "";
	}

	public String deriveS20()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS20(this) : "";
	}

	public String deriveS21()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS21(this) : "";
	}

	public String deriveS22()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS22(this) : "";
	}

	public String deriveS23()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS23(this) : "";
	}

	public String deriveS24()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS24(this) : "";
	}

	public String deriveS25()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS25(this) : "";
	}

	public String deriveS26()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS26(this) : "";
	}

	public String deriveS27()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS27(this) : "";
	}

	public String deriveS28()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS28(this) : "";
	}

	public String deriveS29()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS29(this) : "";
	}

	public String deriveS30()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS30(this) : "";
	}

	public String deriveS31()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS31(this) : "";
	}

	public String deriveS32()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS32(this) : "";
	}

	public String deriveS33()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS33(this) : "";
	}

	public String deriveS34()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS34(this) : "";
	}

	public String deriveS35()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS35(this) : "";
	}

	public String deriveS36()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS36(this) : "";
	}

	public String deriveS37()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS37(this) : "";
	}

	public String deriveS38()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS38(this) : "";
	}

	public String deriveS39()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS39(this) : "";
	}

	public String deriveS40()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS40(this) : "";
	}

	public String deriveS41()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS41(this) : "";
	}

	public String deriveS42()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS42(this) : "";
	}

	public String deriveS43()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS43(this) : "";
	}

	public String deriveS44()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS44(this) : "";
	}

	public String deriveS45()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS45(this) : "";
	}

	public String deriveS46()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS46(this) : "";
	}

	public String deriveS47()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS47(this) : "";
	}

	public String deriveS48()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS48(this) : "";
	}

	public String deriveS49()
	{
		CustomProductSystem system = getSystem();
		return (system != null) ? system.getS49(this) : "";
	}

	public String deriveS50()
	{
		CustomProductSystem system = getSystem();
		// Highest string slot; the empty-string fallback applies here as for the others.
		return (system != null) ? system.getS50(this) : "";
	}

	/**
	 * Field name constant for _options.
	 */
	public static final String OPTIONS = "options";

	/**
	 * Option values of this product, updated with the default options of the
	 * selected system.
	 */
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, "options");

	/**
	 * Returns the cached OptionSupport, or stores and returns the one deriveOptions refreshes.
	 */
	@NotNull
	public OptionSupport getOptions()
	{
		return _options.needUpdate() ? _options.setDerived(deriveOptions()) : _options.get();
	}

	/**
	 * Reuses the OptionSupport already held in _options, read with get() even while the field
	 * needs an update, so the same object is refreshed rather than replaced; a new one with a null
	 * second argument is made only when none is held yet. It is then updated with the system name
	 * and the system's default options, or with the empty string and null when there is no system.
	 */
	@NotNull
	public OptionSupport deriveOptions()
	{
		// Reading the held value directly avoids calling getOptions, which would re-enter this
		// method.
		final OptionSupport current = _options.get();
		final OptionSupport result = (current != null) ? current : new OptionSupport(_model, null);

		CustomProductSystem system = getSystem();
		// Without a system the update gets an empty name and null defaults.
		if (system != null)
			result.update(getSystemName(), system.getDefaultOptions());
		else
			result.update("", null);

		return result;
	}

	/**
	 * Non-throwing counterpart of check_validationRules: hands the model, the caller's failures
	 * list, the system's rules and this product to ValidationRule.getNonIntegrityFailures; with no
	 * system nothing is passed on.
	 */
	public void checkValidationRules(AugmentedList<ValidationFailure> failures)
	{
		CustomProductSystem system = getSystem();
		if (system != null)
			ValidationRule.getNonIntegrityFailures(_model, failures, system.getValidationRules(), this);
	}

	/**
	 * Appends, without clearing the list first, one requirement for each part usage that reports a
	 * non-null one, in part usage order, which follows the order of the parts.
	 */
	@Override
	public void generateMaterialRequirements(AugmentedList<MaterialRequirement> requirements)
	{
		for (final PartUsage partUsage : getPartUsages())
		{
			// A usage may report no requirement, and such usages add nothing.
			MaterialRequirement requirement = partUsage.getMaterialRequirement();
			if (requirement != null)
				requirements.add(requirement);
		}
	}

	/**
	 * Visit this product with the given visitor object.
	 *
	 * @param    productVisitor  Visitor for this product.
	 */
	@Override
	public void accept(final Visitor productVisitor)
	{
		// The superclass visit of this product comes first, then each part usage in index order;
		// deriveMass and deriveVolume rely on this walk.
		super.accept(productVisitor);

		for (final PartUsage partUsage : getPartUsages())
			partUsage.accept(productVisitor);
	}

	/**
	 * Get definition of optional features for this product.
	 *
	 * @return List of option definitions (may be empty).
	 */
	@NotNull
	public AugmentedList<Option> getOptionDefinitions()
	{
		// With no system, a fresh empty list is returned on each call; otherwise the system's own
		// option list is returned.
		CustomProductSystem system = getSystem();
		return (system == null) ? new AugmentedArrayList<>() : system.getOptions();
	}

	/**
	 * Long-name alias of s; both read through getOptions, so the options are derived first if
	 * needed.
	 */
	public String getOption(final String key)
	{
		return s(key);
	}

	/**
	 * String option lookup, passing this product to OptionSupport.getOption along with the key.
	 */
	public String s(final String key)
	{
		return getOptions().getOption(key, this);
	}

	/**
	 * Alias of sSet.
	 */
	public boolean isOptionSet(final String key)
	{
		return sSet(key);
	}

	/**
	 * Unlike s, this test passes only the key, not this product.
	 */
	public boolean sSet(final String key)
	{
		return getOptions().isOptionSet(key);
	}

	/**
	 * Alias of has(key).
	 */
	public boolean hasOption(final String key)
	{
		return has(key);
	}

	/**
	 * Passes this product along with the key to OptionSupport.hasOption.
	 */
	public boolean has(final String key)
	{
		return getOptions().hasOption(key, this);
	}

	/**
	 * Two-argument alias of has(key, value).
	 */
	public boolean hasOption(final String key, final String value)
	{
		return has(key, value);
	}

	/**
	 * Tests the option against a given value, again passing this product.
	 */
	public boolean has(final String key, final String value)
	{
		return getOptions().hasOption(key, value, this);
	}

	/**
	 * Alias of i.
	 */
	public int getIntOption(final String key)
	{
		return i(key);
	}

	/**
	 * Int option lookup, passing this product with the key.
	 */
	public int i(final String key)
	{
		return getOptions().getIntOption(key, this);
	}

	/**
	 * Alias of iSet.
	 */
	public boolean isIntOptionSet(final String key)
	{
		return iSet(key);
	}

	/**
	 * The int set test passes only the key.
	 */
	public boolean iSet(final String key)
	{
		return getOptions().isIntOptionSet(key);
	}

	/**
	 * Alias of f.
	 */
	public double getFloatOption(final String key)
	{
		return f(key);
	}

	/**
	 * Float option lookup, passing this product with the key.
	 */
	public double f(final String key)
	{
		return getOptions().getFloatOption(key, this);
	}

	/**
	 * Alias of fSet.
	 */
	public boolean isFloatOptionSet(final String key)
	{
		return fSet(key);
	}

	/**
	 * The float set test passes only the key.
	 */
	public boolean fSet(final String key)
	{
		return getOptions().isFloatOptionSet(key);
	}

	/**
	 * Answers the empty string when there is no system, otherwise the system's visual environment
	 * for this product; the assignment in the condition fetches the system once.
	 */
	@Override
	@NotNull
	public String deriveVisualEnvironment()
	{
		CustomProductSystem system;
		return ((system = getSystem()) == null) ? "" : system.getVisualEnvironment(this);
	}
}
