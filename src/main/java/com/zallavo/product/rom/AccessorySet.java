package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * This class represents a set of accessories.
 *
 */
public class AccessorySet
    extends HardwareSet
{
  // Fields

  /**
   * Field, editable.
   */
  public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<>(this, false, FieldValue.Protection.EDITABLE, "hardwareType", HardwareArticle.Type.class);

  // Constructors

  /**
   * Initialize new empty instance without parent. This constructor is rarely
   * useful (except when used by an extending class), since the only reasonable
   * thing to do with such an object is to set the parent using the setter for
   * the parent field. After that, {@link #init(ProductSettings)} should be called.
   *
   * @param model ROM model to which this object must belong.
   */
  public AccessorySet(final RomModel<?> model)
  {
    super(model);
    addField(_hardwareType);
  }

  /**
   * Initialize new instance.
   *
   * @param model  ROM model to which this object must belong.
   * @param parent Parent object of which this object is a part.
   */
  public AccessorySet(final RomModel<?> model, @Nullable final ProductSettings parent)
  {
    // As in the other constructors, the parent's ROM takes precedence over the model, and
    // initialization follows field registration.
    this((parent != null) ? parent.getROM() : model);
    init(parent);
  }

  /**
   * Initialize new instance.
   *
   * @param model       ROM model to which this object must belong.
   * @param parent      Parent object of which this object is a part.
   * @param name        Set name (used in product descriptions).
   * @param hardwareType Hardware type.
   */
  public AccessorySet(final RomModel<?> model, @Nullable final ProductSettings parent, final String name, final HardwareArticle.Type hardwareType)
  {
    this((parent != null) ? parent.getROM() : model);
    // The name and type given here are set as explicit values, so they take the place of the
    // derived ones.
    init(parent, name, hardwareType);
  }

  // Properties

  /**
   * Return the type of this hardware set. This static system property is for
   * internal purposes only.
   *
   * @return Hardware type.
   */
  @Override
  public HardwareArticle.Type getHardwareType()
  {
    if (!_hardwareType.needUpdate())
      return _hardwareType.get();

    return _hardwareType.setDerived(deriveHardwareType());
  }

  /**
   * Derive the type of this hardware set. This static system property is for
   * internal purposes only.
   *
   * @return Hardware type.
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "static-method", "WeakerAccess", "MethodMayBeStatic" })
  public HardwareArticle.Type deriveHardwareType()
  {
    // Without an explicit type, the set reports itself as an accessory set.
    return HardwareArticle.Type.ACCESSORY;
  }

  /**
   * Set type of this hardware set.
   *
   * @param hardwareType Hardware type.
   */
  @SuppressWarnings("WeakerAccess")
  public void setHardwareType(final HardwareArticle.Type hardwareType)
  {
    _hardwareType.set(hardwareType);
  }

  // Initialization

  /**
   * Initialize instance.
   *
   * @param parent  Parent object of which this object is a part.
   */
  @Override
  protected void init(final ProductSettings parent)
  {
    super.init(parent);
  }

  /**
   * Initialize instance.
   *
   * @param parent  Parent object of which this object is a part.
   * @param name        Set name (used in product descriptions).
   * @param hardwareType Hardware type.
   */
  protected void init(final ProductSettings parent, final String name, final HardwareArticle.Type hardwareType)
  {
    super.init(parent);

    _name.set(name);
    _hardwareType.set(hardwareType);
  }

  // Access to dynamically resolved references

  @Override
  public Object getFieldValue(final String fieldName)
      throws NoSuchFieldException
  {
    final Object value;
    switch (fieldName)
    {
      case "hardwareType":
        value = getHardwareType();
        break;

      default:
        value = super.getFieldValue(fieldName);
        break;
    }

    return value;
  }

  // Other methods

  @Override
  public String deriveName()
  {
    // The name is the text form of the hardware type; a null type gives the text "null".
    return "" + getHardwareType();
  }
}
