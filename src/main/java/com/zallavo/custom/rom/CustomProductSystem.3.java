package com.zallavo.custom.rom;

import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.ValidationRule;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * This is a ROM object whose values are typed field objects registered in the constructor. The
 * getters resolve each value from an evaluated expression, a derived value, or the stored value,
 * in that order.
 */
public class CustomProductSystem extends RomObject
{
  /**
   * The numeric fields are EVALUATED, so the getter first asks whether an expression is present
   * and evaluates it against the given context.
   */
  public final FloatValue _dx = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"dx");

  public final FloatValue _dy = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"dy");

  public final FloatValue _dz = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"dz");

  public final FloatValue _f1 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f1");

  /**
   * The Info texts are EDITABLE rather than EVALUATED. Their getter never evaluates an expression;
   * it only derives or returns the stored text.
   */
  public final StringValue _f1Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f1Info");

  public final FloatValue _f2 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f2");

  public final StringValue _f2Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f2Info");

  public final FloatValue _f3 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f3");

  public final StringValue _f3Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f3Info");

  public final FloatValue _f4 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f4");

  public final StringValue _f4Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f4Info");

  public final FloatValue _f5 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f5");

  public final StringValue _f5Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f5Info");

  public final FloatValue _f6 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f6");

  public final StringValue _f6Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f6Info");

  public final FloatValue _f7 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f7");

  public final StringValue _f7Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f7Info");

  public final FloatValue _f8 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f8");

  public final StringValue _f8Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f8Info");

  public final FloatValue _f9 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f9");

  public final StringValue _f9Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f9Info");

  public final FloatValue _f10 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f10");

  public final StringValue _f10Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f10Info");

  public final FloatValue _f11 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f11");

  public final StringValue _f11Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f11Info");

  public final FloatValue _f12 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f12");

  public final StringValue _f12Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f12Info");

  public final FloatValue _f13 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f13");

  public final StringValue _f13Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f13Info");

  public final FloatValue _f14 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f14");

  public final StringValue _f14Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f14Info");

  public final FloatValue _f15 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f15");

  public final StringValue _f15Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f15Info");

  public final FloatValue _f16 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f16");

  public final StringValue _f16Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f16Info");

  public final FloatValue _f17 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f17");

  public final StringValue _f17Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f17Info");

  public final FloatValue _f18 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f18");

  public final StringValue _f18Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f18Info");

  public final FloatValue _f19 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f19");

  public final StringValue _f19Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,"f19Info");

  public final FloatValue _f20 = new FloatValue(this,false,FieldValue.Protection.EVALUATED,"f20");

  public final IntValue _i1 = new IntValue(this,false,FieldValue.Protection.EVALUATED,"i1");

  public final StringValue _s45 = new StringValue(this,false,FieldValue.Protection.EVALUATED,"s45");

  /**
   * The name constant and the field share one string, so lookups by name match the name the field
   * was created with.
   */
  static public final String S45INFO = "s45Info";
  public final StringValue _s45Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S45INFO);

  static public final String S46 = "s46";
  public final StringValue _s46 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S46);

  static public final String S46INFO = "s46Info";
  public final StringValue _s46Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S46INFO);

  static public final String S47 = "s47";
  public final StringValue _s47 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S47);

  static public final String S47INFO = "s47Info";
  public final StringValue _s47Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S47INFO);

  static public final String S48 = "s48";
  public final StringValue _s48 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S48);

  static public final String S48INFO = "s48Info";
  public final StringValue _s48Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S48INFO);

  static public final String S49 = "s49";
  public final StringValue _s49 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S49);

  static public final String S49INFO = "s49Info";
  public final StringValue _s49Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S49INFO);

  static public final String S50 = "s50";
  public final StringValue _s50 = new StringValue(this,false,FieldValue.Protection.EVALUATED,S50);

  static public final String S50INFO = "s50Info";
  public final StringValue _s50Info = new StringValue(this,false,FieldValue.Protection.EDITABLE,S50INFO);

  static public final String PARTS = "parts";
  /**
   * The aggregation's element template is a reference with a null name. Both the aggregation and
   * its elements are AUTOMATIC.
   */
  public final RomAggregation<PartDefinition> _parts = new RomAggregation<PartDefinition>(this,false,FieldValue.Protection.AUTOMATIC,PARTS,new ReferenceValue<PartDefinition>(this,false,FieldValue.Protection.AUTOMATIC,null));

  static public final String OPTIONS = "options";
  public final RomAggregation<Option> _options = new RomAggregation<Option>(this,false,FieldValue.Protection.AUTOMATIC,OPTIONS,new ReferenceValue<Option>(this,false,FieldValue.Protection.AUTOMATIC,null));

  static public final String DEFAULT_OPTIONS = "defaultOptions";
  /**
   * This single reference is DERIVED, unlike the AUTOMATIC aggregations around it. It holds one
   * OptionSupport, not a list.
   */
  public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<OptionSupport>(this,false,FieldValue.Protection.DERIVED,DEFAULT_OPTIONS);

  static public final String PRICE_COMPONENTS = "priceComponents";
  public final RomAggregation<InteriorPriceComponent> _priceComponents = new RomAggregation<InteriorPriceComponent>(this,false,FieldValue.Protection.AUTOMATIC,PRICE_COMPONENTS,new ReferenceValue<InteriorPriceComponent>(this,false,FieldValue.Protection.AUTOMATIC,null));

  static public final String VISUAL_ENVIRONMENT = "visualEnvironment";
  public final StringValue _visualEnvironment = new StringValue(this,false,FieldValue.Protection.EVALUATED,VISUAL_ENVIRONMENT);

  static public final String VALIDATION_RULES = "validationRules";
  public final RomAggregation<ValidationRule> _validationRules = new RomAggregation<ValidationRule>(this,false,FieldValue.Protection.AUTOMATIC,VALIDATION_RULES,new ReferenceValue<ValidationRule>(this,false,FieldValue.Protection.AUTOMATIC,null));

  /**
   * Construct new {@link CustomProductSystem}.
   *
   * @param rom ROM for this object.
   */
  public CustomProductSystem(RomModel<?> rom)
  {
    // The superclass is constructed with the ROM before any field is registered, because addField
    // is an instance call on the new object.
    super(rom);

    // Each field is registered once, in this sequence: numeric dx, dy and dz, then each f, i and s
    // value followed by its Info text, then the references and aggregations. A field that is
    // declared but not added here is not registered with the object.
    addField(_dx);
    addField(_dy);
    addField(_dz);
    addField(_f1);
    addField(_f1Info);
    addField(_f2);
    addField(_f2Info);
    addField(_f3);
    addField(_f3Info);
    addField(_f4);
    addField(_f4Info);
    addField(_f5);
    addField(_f5Info);
    addField(_f6);
    addField(_f6Info);
    addField(_f7);
    addField(_f7Info);
    addField(_f8);
    addField(_f8Info);
    addField(_f9);
    addField(_f9Info);
    addField(_f10);
    addField(_f10Info);
    addField(_f11);
    addField(_f11Info);
    addField(_f12);
    addField(_f12Info);
    addField(_f13);
    addField(_f13Info);
    addField(_f14);
    addField(_f14Info);
    addField(_f15);
    addField(_f15Info);
    addField(_f16);
    addField(_f16Info);
    addField(_f17);
    addField(_f17Info);
    addField(_f18);
    addField(_f18Info);
    addField(_f19);
    addField(_f19Info);
    addField(_f20);
    addField(_f20Info);
    addField(_f21);
    addField(_f21Info);
    addField(_f22);
    addField(_f22Info);
    addField(_f23);
    addField(_f23Info);
    addField(_f24);
    addField(_f24Info);
    addField(_f25);
    addField(_f25Info);
    addField(_f26);
    addField(_f26Info);
    addField(_f27);
    addField(_f27Info);
    addField(_f28);
    addField(_f28Info);
    addField(_f29);
    addField(_f29Info);
    addField(_f30);
    addField(_f30Info);
    addField(_f31);
    addField(_f31Info);
    addField(_f32);
    addField(_f32Info);
    addField(_f33);
    addField(_f33Info);
    addField(_f34);
    addField(_f34Info);
    addField(_f35);
    addField(_f35Info);
    addField(_f36);
    addField(_f36Info);
    addField(_f37);
    addField(_f37Info);
    addField(_f38);
    addField(_f38Info);
    addField(_f39);
    addField(_f39Info);
    addField(_f40);
    addField(_f40Info);
    addField(_f41);
    addField(_f41Info);
    addField(_f42);
    addField(_f42Info);
    addField(_f43);
    addField(_f43Info);
    addField(_f44);
    addField(_f44Info);
    addField(_f45);
    addField(_f45Info);
    addField(_f46);
    addField(_f46Info);
    addField(_f47);
    addField(_f47Info);
    addField(_f48);
    addField(_f48Info);
    addField(_f49);
    addField(_f49Info);
    addField(_f50);
    addField(_f50Info);
    addField(_i1);
    addField(_i1Info);
    addField(_i2);
    addField(_i2Info);
    addField(_i3);
    addField(_i3Info);
    addField(_i4);
    addField(_i4Info);
    addField(_i5);
    addField(_i5Info);
    addField(_i6);
    addField(_i6Info);
    addField(_i7);
    addField(_i7Info);
    addField(_i8);
    addField(_i8Info);
    addField(_i9);
    addField(_i9Info);
    addField(_i10);
    addField(_i10Info);
    addField(_i11);
    addField(_i11Info);
    addField(_i12);
    addField(_i12Info);
    addField(_i13);
    addField(_i13Info);
    addField(_i14);
    addField(_i14Info);
    addField(_i15);
    addField(_i15Info);
    addField(_i16);
    addField(_i16Info);
    addField(_i17);
    addField(_i17Info);
    addField(_i18);
    addField(_i18Info);
    addField(_i19);
    addField(_i19Info);
    addField(_i20);
    addField(_i20Info);
    addField(_i21);
    addField(_i21Info);
    addField(_i22);
    addField(_i22Info);
    addField(_i23);
    addField(_i23Info);
    addField(_i24);
    addField(_i24Info);
    addField(_i25);
    addField(_i25Info);
    addField(_i26);
    addField(_i26Info);
    addField(_i27);
    addField(_i27Info);
    addField(_i28);
    addField(_i28Info);
    addField(_i29);
    addField(_i29Info);
    addField(_i30);
    addField(_i30Info);
    addField(_i31);
    addField(_i31Info);
    addField(_i32);
    addField(_i32Info);
    addField(_i33);
    addField(_i33Info);
    addField(_i34);
    addField(_i34Info);
    addField(_i35);
    addField(_i35Info);
    addField(_i36);
    addField(_i36Info);
    addField(_i37);
    addField(_i37Info);
    addField(_i38);
    addField(_i38Info);
    addField(_i39);
    addField(_i39Info);
    addField(_i40);
    addField(_i40Info);
    addField(_i41);
    addField(_i41Info);
    addField(_i42);
    addField(_i42Info);
    addField(_i43);
    addField(_i43Info);
    addField(_i44);
    addField(_i44Info);
    addField(_i45);
    addField(_i45Info);
    addField(_i46);
    addField(_i46Info);
    addField(_i47);
    addField(_i47Info);
    addField(_i48);
    addField(_i48Info);
    addField(_i49);
    addField(_i49Info);
    addField(_i50);
    addField(_i50Info);
    addField(_s1);
    addField(_s1Info);
    addField(_s2);
    addField(_s2Info);
    addField(_s3);
    addField(_s3Info);
    addField(_s4);
    addField(_s4Info);
    addField(_s5);
    addField(_s5Info);
    addField(_s6);
    addField(_s6Info);
    addField(_s7);
    addField(_s7Info);
    addField(_s8);
    addField(_s8Info);
    addField(_s9);
    addField(_s9Info);
    addField(_s10);
    addField(_s10Info);
    addField(_s11);
    addField(_s11Info);
    addField(_s12);
    addField(_s12Info);
    addField(_s13);
    addField(_s13Info);
    addField(_s14);
    addField(_s14Info);
    addField(_s15);
    addField(_s15Info);
    addField(_s16);
    addField(_s16Info);
    addField(_s17);
    addField(_s17Info);
    addField(_s18);
    addField(_s18Info);
    addField(_s19);
    addField(_s19Info);
    addField(_s20);
    addField(_s20Info);
    addField(_s21);
    addField(_s21Info);
    addField(_s22);
    addField(_s22Info);
    addField(_s23);
    addField(_s23Info);
    addField(_s24);
    addField(_s24Info);
    addField(_s25);
    addField(_s25Info);
    addField(_s26);
    addField(_s26Info);
    addField(_s27);
    addField(_s27Info);
    addField(_s28);
    addField(_s28Info);
    addField(_s29);
    addField(_s29Info);
    addField(_s30);
    addField(_s30Info);
    addField(_s31);
    addField(_s31Info);
    addField(_s32);
    addField(_s32Info);
    addField(_s33);
    addField(_s33Info);
    addField(_s34);
    addField(_s34Info);
    addField(_s35);
    addField(_s35Info);
    addField(_s36);
    addField(_s36Info);
    addField(_s37);
    addField(_s37Info);
    addField(_s38);
    addField(_s38Info);
    addField(_s39);
    addField(_s39Info);
    addField(_s40);
    addField(_s40Info);
    addField(_s41);
    addField(_s41Info);
    addField(_s42);
    addField(_s42Info);
    addField(_s43);
    addField(_s43Info);
    addField(_s44);
    addField(_s44Info);
    addField(_s45);
    addField(_s45Info);
    addField(_s46);
    addField(_s46Info);
    addField(_s47);
    addField(_s47Info);
    addField(_s48);
    addField(_s48Info);
    addField(_s49);
    addField(_s49Info);
    addField(_s50);
    addField(_s50Info);
    addField(_parts);
    addField(_options);
    addField(_defaultOptions);
    addField(_priceComponents);
    addField(_visualEnvironment);
    addField(_validationRules);
  }

  /**
   * Construct new {@link CustomProductSystem} (as part of the specified parent).
   *
   * @param rom ROM for this object.
   * @param parent Optional parent object.
   */
  public CustomProductSystem(RomModel<?> rom, @Nullable RomObject parent)
  {
    // When a parent is given, its ROM is used and the rom argument is ignored. The delegation must
    // come first, so every field is registered before init(parent) runs.
    this((parent != null) ? parent.getROM() : rom);

    // init runs only after the delegated constructor has added all fields, so it sees the complete
    // field set. A null parent is passed through unchanged.
    init(parent);
  }

  /**
   * Get value of the field, evaluating or deriving it when needed.
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getDx(CustomProduct context)
  {
    // The checks run in a fixed order: an evaluated expression wins, then derivation, then the
    // stored value. Moving the derivation branch above this check would let a derived value shadow
    // the expression.
    if (_dx.isEvaluated())
      return _dx.evaluate(context).doubleValue();

    // A derived value never replaces an explicit one. A non-null context re-derives on every call,
    // even when the cached value is current; without a context, derivation runs only when the
    // field reports it needs an update.
    if (!_dx.isExplicit() && ((context != null) || _dx.needUpdate()))
    {
      final double derived = deriveDx(context);
      // The derived value is stored as well as returned, so a later call without a context, and
      // with no pending update, returns this cached number from the final branch.
      return _dx.setDerived(derived);
    }
    // This is reached for an explicit value, or when no context is given and no update is pending.
    // In either case the stored value is returned without deriving.
    return _dx.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveDx(CustomProduct context)
  {
    // This is the fallback used only when dx has no evaluated expression and no explicit value.
    // For example, getDx(context) with a non-null context then stores 0 as the derived value and
    // returns 0.
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param dx New value of the field.
   */
  public void setDx(double dx)
  {
    // This stores dx directly on the field and does not go through deriveDx.
    _dx.set(dx);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getDy(CustomProduct context)
  {
    // This follows the same resolution order as getDx. An explicit dy is never replaced by a
    // derived value, and a non-null context forces re-derivation.
    if (_dy.isEvaluated())
      return _dy.evaluate(context).doubleValue();

    if (!_dy.isExplicit() && ((context != null) || _dy.needUpdate()))
    {
      final double derived = deriveDy(context);
      return _dy.setDerived(derived);
    }
    return _dy.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveDy(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param dy New value of the field.
   */
  public void setDy(double dy)
  {
    _dy.set(dy);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getDz(CustomProduct context)
  {
    if (_dz.isEvaluated())
      return _dz.evaluate(context).doubleValue();

    if (!_dz.isExplicit() && ((context != null) || _dz.needUpdate()))
    {
      final double derived = deriveDz(context);
      return _dz.setDerived(derived);
    }
    return _dz.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveDz(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param dz New value of the field.
   */
  public void setDz(double dz)
  {
    _dz.set(dz);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF1(CustomProduct context)
  {
    // This follows the same order as getDx. A non-null context re-derives f1 on each call unless
    // an expression or an explicit value is present.
    if (_f1.isEvaluated())
      return _f1.evaluate(context).doubleValue();

    if (!_f1.isExplicit() && ((context != null) || _f1.needUpdate()))
    {
      final double derived = deriveF1(context);
      return _f1.setDerived(derived);
    }
    return _f1.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF1(CustomProduct context)
  {
    // This returns 0, so a non-explicit f1 without an expression resolves to 0 whenever derivation
    // runs.
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param f1 New value of the field.
   */
  public void setF1(double f1)
  {
    // This stores f1 directly on the field and does not go through deriveF1.
    _f1.set(f1);
  }

  /**
   *
   * @return Value of the field.
   */
  public String getF1Info()
  {
    // Unlike the numeric getters, this one takes no context and checks neither evaluation nor
    // explicitness. It derives only when the field needs an update, and otherwise returns the
    // stored text unchanged.
    if (!_f1Info.needUpdate())
      return _f1Info.get();

    // The derived text is stored through setDerived and returned from it, so the next call returns
    // the cached text until the field needs an update again.
    final String derived = deriveF1Info();
    return _f1Info.setDerived(derived);
  }

  /**
   *
   * @return Derived value of the field.
   */
  public String deriveF1Info()
  {
    // The text derived here is what getF1Info stores and returns whenever the field needs an
    // update.
    return "";
  }

  /**
   * Modify value of the field.
   *
   * @param f1Info New value of the field.
   */
  public void setF1Info(String f1Info)
  {
    // This stores f1Info directly on the field and does not go through deriveF1Info.
    _f1Info.set(f1Info);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF2(CustomProduct context)
  {
    if (_f2.isEvaluated())
      return _f2.evaluate(context).doubleValue();

    if (!_f2.isExplicit() && ((context != null) || _f2.needUpdate()))
    {
      final double derived = deriveF2(context);
      return _f2.setDerived(derived);
    }
    return _f2.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF2(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param f2 New value of the field.
   */
  public void setF2(double f2)
  {
    _f2.set(f2);
  }

  /**
   *
   * @return Value of the field.
   */
  public String getF2Info()
  {
    // This is derived only when an update is pending. The stored f2Info text is otherwise returned
    // as is.
    if (!_f2Info.needUpdate())
      return _f2Info.get();

    final String derived = deriveF2Info();
    return _f2Info.setDerived(derived);
  }

  /**
   *
   * @return Derived value of the field.
   */
  public String deriveF2Info()
  {
    return "";
  }

  /**
   * Modify value of the field.
   *
   * @param f2Info New value of the field.
   */
  public void setF2Info(String f2Info)
  {
    _f2Info.set(f2Info);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF3(CustomProduct context)
  {
    if (_f3.isEvaluated())
      return _f3.evaluate(context).doubleValue();

    if (!_f3.isExplicit() && ((context != null) || _f3.needUpdate()))
    {
      final double derived = deriveF3(context);
      return _f3.setDerived(derived);
    }
    return _f3.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF3(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param f3 New value of the field.
   */
  public void setF3(double f3)
  {
    _f3.set(f3);
  }

  /**
   *
   * @return Value of the field.
   */
  public String getF3Info()
  {
    if (!_f3Info.needUpdate())
      return _f3Info.get();

    final String derived = deriveF3Info();
    return _f3Info.setDerived(derived);
  }

  /**
   *
   * @return Derived value of the field.
   */
  public String deriveF3Info()
  {
    return "";
  }

  /**
   * Modify value of the field.
   *
   * @param f3Info New value of the field.
   */
  public void setF3Info(String f3Info)
  {
    _f3Info.set(f3Info);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF4(CustomProduct context)
  {
    if (_f4.isEvaluated())
      return _f4.evaluate(context).doubleValue();

    if (!_f4.isExplicit() && ((context != null) || _f4.needUpdate()))
    {
      final double derived = deriveF4(context);
      return _f4.setDerived(derived);
    }
    return _f4.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF4(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param f4 New value of the field.
   */
  public void setF4(double f4)
  {
    _f4.set(f4);
  }

  /**
   *
   * @return Value of the field.
   */
  public String getF4Info()
  {
    if (!_f4Info.needUpdate())
      return _f4Info.get();

    final String derived = deriveF4Info();
    return _f4Info.setDerived(derived);
  }

  /**
   *
   * @return Derived value of the field.
   */
  public String deriveF4Info()
  {
    return "";
  }

  /**
   * Modify value of the field.
   *
   * @param f4Info New value of the field.
   */
  public void setF4Info(String f4Info)
  {
    _f4Info.set(f4Info);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF5(CustomProduct context)
  {
    if (_f5.isEvaluated())
      return _f5.evaluate(context).doubleValue();

    if (!_f5.isExplicit() && ((context != null) || _f5.needUpdate()))
    {
      final double derived = deriveF5(context);
      return _f5.setDerived(derived);
    }
    return _f5.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF5(CustomProduct context)
  {
    return 0;
  }

  /**
   * Modify value of the field.
   *
   * @param f5 New value of the field.
   */
  public void setF5(double f5)
  {
    _f5.set(f5);
  }

  /**
   *
   * @return Value of the field.
   */
  public String getF5Info()
  {
    if (!_f5Info.needUpdate())
      return _f5Info.get();

    final String derived = deriveF5Info();
    return _f5Info.setDerived(derived);
  }

  /**
   *
   * @return Derived value of the field.
   */
  public String deriveF5Info()
  {
    return "";
  }

  /**
   * Modify value of the field.
   *
   * @param f5Info New value of the field.
   */
  public void setF5Info(String f5Info)
  {
    _f5Info.set(f5Info);
  }

  /**
   *
   * @param context Optional context.
   * @return Value of the field.
   */
  public double getF6(CustomProduct context)
  {
    // This is the same order as the other numeric getters: an expression first, then derivation
    // when not explicit and either a context is given or an update is pending, then the stored
    // value.
    if (_f6.isEvaluated())
      return _f6.evaluate(context).doubleValue();

    if (!_f6.isExplicit() && ((context != null) || _f6.needUpdate()))
    {
      final double derived = deriveF6(context);
      return _f6.setDerived(derived);
    }
    return _f6.get();
  }

  /**
   *
   * @param context Optional context.
   * @return Derived value of the field.
   */
  public double deriveF6(CustomProduct context)
  {
    return 0;
  }

}
