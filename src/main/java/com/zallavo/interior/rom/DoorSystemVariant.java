package com.zallavo.interior.rom;

import com.zallavo.product.rom.DoorFilling;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.HardwareSystem;
import com.zallavo.product.rom.PartDefinition;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Door system variant.
 *
 */
public class DoorSystemVariant
  extends HardwareSystem
{
  /**
   * Conditional expression. If this expression evaluates to true, the
   * variant is applicable.
   */
  public static final String CONDITION = "condition";

  /**
   * The condition is EVALUATED, so isCondition reads it as an expression whenever one is set. A
   * derived or explicit boolean is only the fallback.
   */
  public final BooleanValue _condition = new BooleanValue(this,false,FieldValue.Protection.EVALUATED,CONDITION);

  public static final String PANEL_DOOR_FILLINGS = "panelDoorFillings";

  /**
   * Each aggregation below holds references, not owned children. The element template is a
   * ReferenceValue with no name, so getReferencedObjects walks these lists to reach the referenced
   * objects.
   */
  public final RomAggregation<DoorFilling> _panelDoorFillings = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,PANEL_DOOR_FILLINGS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String DOOR_MOLDS = "doorMolds";

  public final RomAggregation<DoorMold> _doorMolds = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,DOOR_MOLDS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String PORTAL_PARTS = "portalParts";

  public final RomAggregation<PartDefinition> _portalParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,PORTAL_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String SIDE_PARTS = "sideParts";

  public final RomAggregation<PartDefinition> _sideParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,SIDE_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String SIDE_SECTION_PARTS = "sideSectionParts";

  public final RomAggregation<PartDefinition> _sideSectionParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,SIDE_SECTION_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String TOP_PARTS = "topParts";

  public final RomAggregation<PartDefinition> _topParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,TOP_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String TOP_SECTION_PARTS = "topSectionParts";

  public final RomAggregation<PartDefinition> _topSectionParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,TOP_SECTION_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String FIXED_ELEMENT_PARTS = "fixedElementParts";

  public final RomAggregation<PartDefinition> _fixedElementParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,FIXED_ELEMENT_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String DOOR_CONFIGURATION_PARTS = "doorConfigurationParts";

  public final RomAggregation<PartDefinition> _doorConfigurationParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,DOOR_CONFIGURATION_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String TRACK_PARTS = "trackParts";

  public final RomAggregation<PartDefinition> _trackParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,TRACK_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String DOOR_PARTS = "doorParts";

  public final RomAggregation<PartDefinition> _doorParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,DOOR_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String ELEMENT_SECTION_PARTS = "elementSectionParts";

  public final RomAggregation<PartDefinition> _elementSectionParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,ELEMENT_SECTION_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  public static final String PANEL_PARTS = "panelParts";

  public final RomAggregation<PartDefinition> _panelParts = new RomAggregation<>(this,false,FieldValue.Protection.AUTOMATIC,PANEL_PARTS,new ReferenceValue<>(this,false,FieldValue.Protection.AUTOMATIC,null));

  /**
   * Every field must be registered with addField here. A field left out is not part of the
   * object's field set, even though getFieldValue below still answers for it by name.
   */
  public DoorSystemVariant(final RomModel<?> rom)
  {
    super(rom);
    addField(_condition);
    addField(_panelDoorFillings);
    addField(_doorMolds);
    addField(_portalParts);
    addField(_sideParts);
    addField(_sideSectionParts);
    addField(_topParts);
    addField(_topSectionParts);
    addField(_fixedElementParts);
    addField(_doorConfigurationParts);
    addField(_trackParts);
    addField(_doorParts);
    addField(_elementSectionParts);
    addField(_panelParts);
  }

  public DoorSystemVariant(final RomModel<?> rom,final @Nullable nobody parent)
  {
    // The parent's model takes precedence over the given model, so a parent from another model
    // wins. The rom argument is used only when parent is null.
    this(parent != null ? parent.getROM() : rom);
    // init runs only after all fields are registered by the delegated constructor.
    init(parent);
  }

  /**
   * @param context Context (door configuration) that may need to be queried to
   *                evaluate condition.
   * @return Conditional expression. If this expression evaluates to true, the
   * variant is applicable.
   */
  public boolean isCondition(final InteriorLayout context)
  {
    // The order of precedence is: an evaluated expression, then a derived value (only when not
    // explicitly set), then the stored value.
    boolean result;
    if (_condition.isEvaluated())
    {
      result = _condition.evaluate(context);
    }
    else
    {
      // A null context re-derives only when the value is stale. Calls with a context always
      // re-derive unless the value is explicit, because the derivation may depend on the door
      // configuration.
      if (!_condition.isExplicit() && (context != null || _condition.needUpdate()))
      {
        // setDerived stores the derived value and returns it, so the cached value and the result
        // stay the same.
        result = _condition.setDerived(deriveCondition(context));
      }
      else
      {
        result = _condition.get();
      }
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_condition condition} property. The
   * default implementation simply returns true.
   *
   * @param context Context (door configuration) that may need to be queried to
   *                evaluate condition.
   * @return Derived value.
   */
  public boolean deriveCondition(final InteriorLayout context)
  {
    // Override this to make a variant conditional. With the default, a variant without an
    // expression or explicit value always applies.
    return true;
  }

  /**
   * Set the value of the {@link #_condition condition}
   * property.
   *
   * @param value New value.
   */
  public void setCondition(final boolean value)
  {
    _condition.set(value);
  }

  /**
   * @return {@link DoorField}-{@link DoorFilling} combinations.
   */
  public AugmentedList<DoorFilling> getPanelDoorFillings()
  {
    AugmentedList<DoorFilling> result;
    // The list is filled lazily. The derive method is expected to add to the aggregation itself,
    // and updateDone then marks it current and returns it. The same pattern repeats for every list
    // getter below.
    if (_panelDoorFillings.needUpdate())
    {
      // An override must add objects to _panelDoorFillings rather than return them. Nothing here
      // clears the list first.
      derivePanelDoorFillings();
      result = _panelDoorFillings.updateDone();
    }
    else
    {
      result = _panelDoorFillings;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_panelDoorFillings panelDoorFillings}
   * property. The default implementation does not add any objects.
   */
  public void derivePanelDoorFillings()
  {

  }

  /**
   * @return Door molds available for this system.
   */
  public AugmentedList<DoorMold> getDoorMolds()
  {
    AugmentedList<DoorMold> result;
    if (_doorMolds.needUpdate())
    {
      deriveDoorMolds();
      result = _doorMolds.updateDone();
    }
    else
    {
      result = _doorMolds;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_doorMolds doorMolds} property. The
   * default implementation does not add any objects.
   */
  public void deriveDoorMolds()
  {

  }

  /**
   * @return Portal parts.
   */
  public AugmentedList<PartDefinition> getPortalParts()
  {
    AugmentedList<PartDefinition> result;
    if (_portalParts.needUpdate())
    {
      derivePortalParts();
      result = _portalParts.updateDone();
    }
    else
    {
      result = _portalParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_portalParts portalParts} property. The
   * default implementation does not add any objects.
   */
  public void derivePortalParts()
  {

  }

  /**
   * @return Patterns that apply to all sides.
   */
  public AugmentedList<PartDefinition> getSideParts()
  {
    AugmentedList<PartDefinition> result;
    if (_sideParts.needUpdate())
    {
      deriveSideParts();
      result = _sideParts.updateDone();
    }
    else
    {
      result = _sideParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_sideParts sideParts} property. The
   * default implementation does not add any objects.
   */
  public void deriveSideParts()
  {

  }

  /**
   * @return Side section parts.
   */
  public AugmentedList<PartDefinition> getSideSectionParts()
  {
    AugmentedList<PartDefinition> result;
    if (_sideSectionParts.needUpdate())
    {
      deriveSideSectionParts();
      result = _sideSectionParts.updateDone();
    }
    else
    {
      result = _sideSectionParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_sideSectionParts sideSectionParts}
   * property. The default implementation does not add any objects.
   */
  public void deriveSideSectionParts()
  {

  }

  /**
   * @return Top parts.
   */
  public AugmentedList<PartDefinition> getTopParts()
  {
    AugmentedList<PartDefinition> result;
    if (_topParts.needUpdate())
    {
      deriveTopParts();
      result = _topParts.updateDone();
    }
    else
    {
      result = _topParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_topParts topParts} property. The
   * default implementation does not add any objects.
   */
  public void deriveTopParts()
  {

  }

  /**
   * @return Top section parts.
   */
  public AugmentedList<PartDefinition> getTopSectionParts()
  {
    AugmentedList<PartDefinition> result;
    if (_topSectionParts.needUpdate())
    {
      deriveTopSectionParts();
      result = _topSectionParts.updateDone();
    }
    else
    {
      result = _topSectionParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_topSectionParts topSectionParts}
   * property. The default implementation does not add any objects.
   */
  public void deriveTopSectionParts()
  {

  }

  /**
   * @return Fixed element parts.
   */
  public AugmentedList<PartDefinition> getFixedElementParts()
  {
    AugmentedList<PartDefinition> result;
    if (_fixedElementParts.needUpdate())
    {
      deriveFixedElementParts();
      result = _fixedElementParts.updateDone();
    }
    else
    {
      result = _fixedElementParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_fixedElementParts fixedElementParts}
   * property. The default implementation does not add any objects.
   */
  public void deriveFixedElementParts()
  {

  }

  /**
   * @return Parts of configurations.
   */
  public AugmentedList<PartDefinition> getDoorConfigurationParts()
  {
    AugmentedList<PartDefinition> result;
    if (_doorConfigurationParts.needUpdate())
    {
      deriveDoorConfigurationParts();
      result = _doorConfigurationParts.updateDone();
    }
    else
    {
      result = _doorConfigurationParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_doorConfigurationParts doorConfigurationParts}
   * property. The default implementation does not add any objects.
   */
  public void deriveDoorConfigurationParts()
  {

  }

  /**
   * @return Track parts.
   */
  public AugmentedList<PartDefinition> getTrackParts()
  {
    AugmentedList<PartDefinition> result;
    if (_trackParts.needUpdate())
    {
      deriveTrackParts();
      result = _trackParts.updateDone();
    }
    else
    {
      result = _trackParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_trackParts trackParts} property. The
   * default implementation does not add any objects.
   */
  public void deriveTrackParts()
  {

  }

  /**
   * @return Door parts.
   */
  public AugmentedList<PartDefinition> getDoorParts()
  {
    AugmentedList<PartDefinition> result;
    if (_doorParts.needUpdate())
    {
      deriveDoorParts();
      result = _doorParts.updateDone();
    }
    else
    {
      result = _doorParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_doorParts doorParts} property. The
   * default implementation does not add any objects.
   */
  public void deriveDoorParts()
  {

  }

  /**
   * @return Element section parts.
   */
  public AugmentedList<PartDefinition> getElementSectionParts()
  {
    AugmentedList<PartDefinition> result;
    if (_elementSectionParts.needUpdate())
    {
      deriveElementSectionParts();
      result = _elementSectionParts.updateDone();
    }
    else
    {
      result = _elementSectionParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_elementSectionParts elementSectionParts}
   * property. The default implementation does not add any objects.
   */
  public void deriveElementSectionParts()
  {

  }

  /**
   * @return Panel parts.
   */
  public AugmentedList<PartDefinition> getPanelParts()
  {
    AugmentedList<PartDefinition> result;
    if (_panelParts.needUpdate())
    {
      derivePanelParts();
      result = _panelParts.updateDone();
    }
    else
    {
      result = _panelParts;
    }
    return result;
  }

  /**
   * This method is called to calculate the value of the
   * {@link #_panelParts panelParts} property. The
   * default implementation does not add any objects.
   */
  public void derivePanelParts()
  {

  }

  /**
   * This only forwards to the superclass. It exists so the constructor can call init with the
   * parent type it accepts.
   */
  protected void init(final nobody parent)
  {
    super.init(parent);
  }

  @Override
  public Object getFieldValue(final String fieldName)
    throws NoSuchFieldException
  {
    switch (fieldName)
    {
      case CONDITION:
        // There is no layout context here, so an expression is evaluated with null, and a
        // non-explicit value is re-derived only if it is stale.
        return isCondition(null);

      case PANEL_DOOR_FILLINGS:
        return getPanelDoorFillings();

      case DOOR_MOLDS:
        return getDoorMolds();

      case PORTAL_PARTS:
        return getPortalParts();

      case SIDE_PARTS:
        return getSideParts();

      case SIDE_SECTION_PARTS:
        return getSideSectionParts();

      case TOP_PARTS:
        return getTopParts();

      case TOP_SECTION_PARTS:
        return getTopSectionParts();

      case FIXED_ELEMENT_PARTS:
        return getFixedElementParts();

      case DOOR_CONFIGURATION_PARTS:
        return getDoorConfigurationParts();

      case TRACK_PARTS:
        return getTrackParts();

      case DOOR_PARTS:
        return getDoorParts();

      case ELEMENT_SECTION_PARTS:
        return getElementSectionParts();

      case PANEL_PARTS:
        return getPanelParts();

      default:
        // Unknown names fall through to the superclass, which decides whether to throw
        // NoSuchFieldException.
        return super.getFieldValue(fieldName);
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result,final Collection<RomObject> ignore,final Class<? extends T> type)
  {
    // Calling the getters here forces any pending derivation, so the referenced objects reflect
    // the current lists.
    super.getReferencedObjects(result,ignore,type);
    getReferencedObjects(result,ignore,type,getPanelDoorFillings());
    getReferencedObjects(result,ignore,type,getDoorMolds());
    getReferencedObjects(result,ignore,type,getPortalParts());
    getReferencedObjects(result,ignore,type,getSideParts());
    getReferencedObjects(result,ignore,type,getSideSectionParts());
    getReferencedObjects(result,ignore,type,getTopParts());
    getReferencedObjects(result,ignore,type,getTopSectionParts());
    getReferencedObjects(result,ignore,type,getFixedElementParts());
    getReferencedObjects(result,ignore,type,getDoorConfigurationParts());
    getReferencedObjects(result,ignore,type,getTrackParts());
    getReferencedObjects(result,ignore,type,getDoorParts());
    getReferencedObjects(result,ignore,type,getElementSectionParts());
    getReferencedObjects(result,ignore,type,getPanelParts());
  }

  @Override
  public nobody getParent()
  {
    // A variant never reports a parent, whatever the superclass holds.
    return null;
  }

  @Override
  public void setParent(final RomObject parent)
  {
    // The superclass call happens before the check. When a non-null parent is passed, it has
    // already been stored by the time the AssertionError is thrown. Passing null is the only call
    // that completes.
    super.setParent(parent);
    if (parent != null)
    {
      throw new AssertionError("can't have parent");
    }
  }
}
