package com.zallavo.interior.rom;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * The settings for the interior product model.
 */
public class InteriorSettings
        extends RomObject
{
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String GLOBAL_PARTS = "globalParts";
  public final RomAggregation<PartDefinition> _globalParts;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String INTERIOR_PRODUCT_OPTIONS = "interiorProductOptions";
  public final RomAggregation<Option> _interiorProductOptions;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String DEFAULT_OPTIONS = "defaultOptions";
  public final ReferenceValue<OptionSupport> _defaultOptions;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String DOOR_SYSTEMS = "doorSystems";
  public final RomAggregation<DoorSystemInfo> _doorSystems;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String INTERIOR_SYSTEMS = "interiorSystems";
  public final RomAggregation<InteriorSystem> _interiorSystems;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String MITERS_SUPPORTED = "mitersSupported";
  public final BooleanValue _mitersSupported;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String DEFAULT_SECTION_WIDTH = "defaultSectionWidth";
  public final FloatValue _defaultSectionWidth;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String DEFAULT_COMPARTMENT_WIDTH = "defaultCompartmentWidth";
  public final FloatValue _defaultCompartmentWidth;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String LAYOUT_TEMPLATE_NAMES = "layoutTemplateNames";
  public final RomAggregation<String> _layoutTemplateNames;
  @SuppressWarnings({"UnusedDeclaration"})
  public static final String SNAPPING_GRIDS = "snappingGrids";
  public final RomAggregation<SnappingGrid> _snappingGrids;

  /**
   * Constructor to create instance that is not yet part of a model.
   *
   * @param pRom Reference to model this instance belongs to.
   */
  public InteriorSettings(final RomModel<?> pRom)
  {
    super(pRom);

    _globalParts = new RomAggregation<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, GLOBAL_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
    _interiorProductOptions = new RomAggregation<Option>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_PRODUCT_OPTIONS, new ReferenceValue<Option>(this, false, FieldValue.Protection.AUTOMATIC, null));
    _defaultOptions = new ReferenceValue<OptionSupport>(this, false, FieldValue.Protection.DERIVED, DEFAULT_OPTIONS);
    _doorSystems = new RomAggregation<DoorSystemInfo>(this, false, FieldValue.Protection.AUTOMATIC, DOOR_SYSTEMS, new ReferenceValue<DoorSystemInfo>(this, false, FieldValue.Protection.AUTOMATIC, null));
    _interiorSystems = new RomAggregation<InteriorSystem>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_SYSTEMS, new ReferenceValue<InteriorSystem>(this, false, FieldValue.Protection.AUTOMATIC, null));
    _mitersSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, MITERS_SUPPORTED);
    _defaultSectionWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, DEFAULT_SECTION_WIDTH);
    _defaultCompartmentWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, DEFAULT_COMPARTMENT_WIDTH);
    _layoutTemplateNames = new RomAggregation<String>(this, false, FieldValue.Protection.AUTOMATIC, LAYOUT_TEMPLATE_NAMES, new StringValue(this, false, FieldValue.Protection.AUTOMATIC, null));
    _snappingGrids = new RomAggregation<SnappingGrid>(this, false, FieldValue.Protection.AUTOMATIC, SNAPPING_GRIDS, new ReferenceValue<SnappingGrid>(this, false, FieldValue.Protection.AUTOMATIC, null));

    addField(_globalParts);
    addField(_interiorProductOptions);
    addField(_defaultOptions);
    addField(_doorSystems);
    addField(_interiorSystems);
    addField(_mitersSupported);
    addField(_defaultSectionWidth);
    addField(_defaultCompartmentWidth);
    addField(_layoutTemplateNames);
    addField(_snappingGrids);
  }


  /**
   * Constructor to create instance that is part of a model.
   *
   * @param pRom   Reference to model this instance belongs to.
   * @param pParent Parent object to assign to new instance.
   */
  public InteriorSettings(final RomModel<?> pRom, @Nullable final nobody pParent)
  {
    this(pParent != null ? pParent.getROM() : pRom);
    init(pParent);
  }


  /**
   * Global parts defined by the interior product model.
   *
   * @return Global parts defined by the interior product model.
   */
  public AugmentedList<PartDefinition> getGlobalParts()
  {
    // The aggregation getters return the live field itself, so callers changing the list change
    // the settings.
    if (!_globalParts.needUpdate())
      return _globalParts;

    deriveGlobalParts();

    return _globalParts.updateDone();
  }


  /**
   * Derive global parts defined by the interior product model.
   */
  public void deriveGlobalParts()
  {
  }


  /**
   * Options supported by interior products.
   *
   * @return Options supported by interior products.
   */
  public AugmentedList<Option> getInteriorProductOptions()
  {
    if (!_interiorProductOptions.needUpdate())
      return _interiorProductOptions;

    deriveInteriorProductOptions();

    return _interiorProductOptions.updateDone();
  }


  /**
   * Derive options supported by interior products.
   */
  public void deriveInteriorProductOptions()
  {
  }


  /**
   * Options that are set on an interior product by default.
   *
   * @return Options that are set on an interior product by default.
   */
  public OptionSupport getDefaultOptions()
  {
    if (!_defaultOptions.needUpdate())
      return _defaultOptions.get();

    return _defaultOptions.setDerived(deriveDefaultOptions());
  }


  /**
   * Derive options that are set on an interior product by default.
   *
   * @return Options that are set on an interior product by default.
   */
  public OptionSupport deriveDefaultOptions()
  {
    OptionSupport value;
    // Any stored value is kept, so a first derivation creates a fresh empty OptionSupport. A later
    // re-derivation returns that same instance instead of replacing it.
    if ((value = _defaultOptions.get()) == null)
      value = new OptionSupport(_model,null);

    return value;
  }


  /**
   * Door systems of this product model.
   *
   * @return Door systems of this product model.
   */
  public AugmentedList<DoorSystemInfo> getDoorSystems()
  {
    if (!_doorSystems.needUpdate())
      return _doorSystems;

    deriveDoorSystems();

    return _doorSystems.updateDone();
  }


  /**
   * Derive door systems of this product model.
   */
  public void deriveDoorSystems()
  {
  }


  /**
   * Available interior systems.
   *
   * @return Available interior systems.
   */
  public AugmentedList<InteriorSystem> getInteriorSystems()
  {
    if (!_interiorSystems.needUpdate())
      return _interiorSystems;

    deriveInteriorSystems();

    return _interiorSystems.updateDone();
  }


  /**
   * Derive available interior systems.
   */
  public void deriveInteriorSystems()
  {
  }


  /**
   * Returns true if miters are supported.
   *
   * @return Miters are supported?
   */
  public boolean isMitersSupported()
  {
    if (!_mitersSupported.needUpdate())
      return _mitersSupported.get();

    return _mitersSupported.setDerived(deriveMitersSupported());
  }


  /**
   * Derive whether miters are supported.
   *
   * @return Miters are supported?
   */
  public boolean deriveMitersSupported()
  {
    return false;
  }


  /**
   * Set whether miters are supported.
   *
   * @param pMitersSupported New value for miters supported.
   */
  public void setMitersSupported(final boolean pMitersSupported)
  {
    _mitersSupported.set(pMitersSupported);
  }


  /**
   * Returns default section width.
   *
   * @return Default section width.
   */
  public double getDefaultSectionWidth()
  {
    if (!_defaultSectionWidth.needUpdate())
      return _defaultSectionWidth.get();

    return _defaultSectionWidth.setDerived(deriveDefaultSectionWidth());
  }


  /**
   * Derive default section width.
   *
   * @return Default section width.
   */
  public double deriveDefaultSectionWidth()
  {
    // Fallback used until setDefaultSectionWidth stores an editable value.
    return 2000.0;
  }


  /**
   * Set default section width.
   *
   * @param pDefaultSectionWidth New value for default section width.
   */
  public void setDefaultSectionWidth(final double pDefaultSectionWidth)
  {
    _defaultSectionWidth.set(pDefaultSectionWidth);
  }


  /**
   * Returns default compartment width.
   *
   * @return Default compartment width.
   */
  public double getDefaultCompartmentWidth()
  {
    if (!_defaultCompartmentWidth.needUpdate())
      return _defaultCompartmentWidth.get();

    return _defaultCompartmentWidth.setDerived(deriveDefaultCompartmentWidth());
  }


  /**
   * Derive default compartment width.
   *
   * @return Default compartment width.
   */
  public double deriveDefaultCompartmentWidth()
  {
    // Fallback used until setDefaultCompartmentWidth stores an editable value.
    return 700.0;
  }


  /**
   * Set default compartment width.
   *
   * @param pDefaultCompartmentWidth New value for default compartment width.
   */
  public void setDefaultCompartmentWidth(final double pDefaultCompartmentWidth)
  {
    _defaultCompartmentWidth.set(pDefaultCompartmentWidth);
  }


  /**
   * Names of available layout templates.
   *
   * @return Names of available layout templates.
   */
  public AugmentedList<String> getLayoutTemplateNames()
  {
    if (!_layoutTemplateNames.needUpdate())
      return _layoutTemplateNames;

    deriveLayoutTemplateNames();

    return _layoutTemplateNames.updateDone();
  }


  /**
   * Derive names of available layout templates.
   */
  public void deriveLayoutTemplateNames()
  {
  }


  /**
   * Returns available grids for snapping.
   *
   * @return Available grids for snapping.
   */
  public AugmentedList<SnappingGrid> getSnappingGrids()
  {
    if (!_snappingGrids.needUpdate())
      return _snappingGrids;

    deriveSnappingGrids();

    return _snappingGrids.updateDone();
  }


  /**
   * Derive available grids for snapping.
   */
  public void deriveSnappingGrids()
  {
  }


  /**
   * Initialize instance. Called (by constructor) upon creation.
   *
   * @param pParent Parent object.
   */
  protected void init(@SuppressWarnings({"TypeMayBeWeakened"}) @Nullable final nobody pParent)
  {
    super.init(pParent);
  }


  /**
   * Returns value of field with specified name.
   *
   * @param pFieldName Name of field to retrieve value for.
   *
   * @return Value of field.
   *
   * @throws NoSuchFieldException If this class does not have the specified field.
   */
  @Override
  @Nullable
  public Object getFieldValue(final String pFieldName)
          throws NoSuchFieldException
  {
    final Object value;

    switch (pFieldName)
    {
      case GLOBAL_PARTS:
        value = getGlobalParts();
        break;

      case INTERIOR_PRODUCT_OPTIONS:
        value = getInteriorProductOptions();
        break;

      case DEFAULT_OPTIONS:
        value = getDefaultOptions();
        break;

      case DOOR_SYSTEMS:
        value = getDoorSystems();
        break;

      case INTERIOR_SYSTEMS:
        value = getInteriorSystems();
        break;

      case MITERS_SUPPORTED:
        value = isMitersSupported();
        break;

      case DEFAULT_SECTION_WIDTH:
        value = getDefaultSectionWidth();
        break;

      case DEFAULT_COMPARTMENT_WIDTH:
        value = getDefaultCompartmentWidth();
        break;

      case LAYOUT_TEMPLATE_NAMES:
        value = getLayoutTemplateNames();
        break;

      case SNAPPING_GRIDS:
        value = getSnappingGrids();
        break;

      default:
        value = super.getFieldValue(pFieldName);
        break;
    }

    return value;
  }


  /**
   * Get objects referenced from field values.
   *
   * @param pResult Collection to add objects to.
   * @param pDone   Collection of objects already processed.
   * @param pFilter Filter for referenced objects.
   * @param <T>      Type of objects to get.
   */
  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> pResult, final Collection<RomObject> pDone, final Class<? extends T> pFilter)
  {
    super.getReferencedObjects(pResult, pDone, pFilter);

    getReferencedObjects(pResult, pDone, pFilter, getGlobalParts());
    getReferencedObjects(pResult, pDone, pFilter, getInteriorProductOptions());
    // The default options are derived here if not yet present, which may create a new
    // OptionSupport as a side effect of collecting references.
    getReferencedObjects(pResult, pDone, pFilter, getDefaultOptions());
    getReferencedObjects(pResult, pDone, pFilter, getDoorSystems());
    getReferencedObjects(pResult, pDone, pFilter, getInteriorSystems());
    // The layout template names hold plain strings, not objects, so they are not visited.
    getReferencedObjects(pResult, pDone, pFilter, getSnappingGrids());
  }


  /**
   * No parent object.
   *
   * @return {@code null}.
   */
  @Override
  @Nullable
  public nobody getParent()
  {
    return null;
  }


  @Override
  public void setParent(final RomObject pParent)
  {
    super.setParent(pParent);
    // The parent is stored by the superclass before the check, so a non-null parent is still
    // assigned when the error is thrown. Settings are meant to be top-level objects with no
    // parent.
    if (pParent != null)
      throw new AssertionError("can't have parent");
  }


  /**
   * Get the interior product model settings for the given product line from the provided ROM.
   *
   * @param pRom         The ROM to get the settings from.
   * @param pProductLine The product line to get the settings for.
   * @return The settings.
   */
  public static InteriorSettings forProductLine(final RomModel<?> pRom, @Nullable final ProductLine pProductLine)
  {
    // Settings are looked up per product line, so a missing product line is reported as a state
    // error rather than returning nothing.
    if (pProductLine == null)
      throw new IllegalStateException("noProductLine");

    // The product line name is the external object key. Two lines with the same name share one
    // settings object.
    return pRom.getExternalObject(InteriorSettings.class, pProductLine.name);
  }


  /**
   * Returns the door system info object with the given name from this settings.
   *
   * @param pName Name of the door system info object to return.
   * @return The door system info object, or {@code null} if no door system info object with the given name could be found.
   */
  @Nullable
  public DoorSystemInfo getDoorSystem(final String pName)
  {
    DoorSystemInfo result = null;
    for (final DoorSystemInfo doorSystem : getDoorSystems())
    {
      // The comparison calls equals on the stored name. A door system without a name throws a
      // NullPointerException, while a null pName simply finds nothing. Only the first match is
      // returned when names are duplicated.
      if (doorSystem.getName().equals(pName))
      {
        result = doorSystem;
        break;
      }
    }
    return result;
  }


  /**
   * Returns the door system info object with the given name from this settings. If the door system info object with the given name does not exist, it is created.
   *
   * @param pName Name of the door system info object to return, or to create if that door system info object does not yet exist.
   * @return The existing or newly created door system info object.
   */
  public DoorSystemInfo getOrAddDoorSystem(final String pName)
  {
    DoorSystemInfo result = getDoorSystem(pName);
    if (result == null)
    {
      result = new DoorSystemInfo(_model, this);
      // The name is set before the system is added to the list, so a lookup by name afterwards
      // finds it.
      result._name.set(pName);

      // Adding to the returned list stores the entry directly in the aggregation field.
      getDoorSystems().add(result);
    }
    return result;
  }


  /**
   * Returns the interior system with the given name from this settings.
   *
   * @param pName Name of the interior system to return.
   * @return The interior system, or {@code null} if no interior system with the given name could be found.
   */
  @Nullable
  public InteriorSystem getInteriorSystem(final String pName)
  {
    InteriorSystem result = null;
    for (final InteriorSystem interiorSystem : getInteriorSystems())
    {
      // The same matching rules apply as in getDoorSystem: exact and case-sensitive, first match
      // wins, and an unnamed entry throws.
      if (interiorSystem.getName().equals(pName))
      {
        result = interiorSystem;
        break;
      }
    }
    return result;
  }


  /**
   * Returns the interior system with the given name from this settings. If the interior system with the given name does not exist, it is created.
   *
   * @param pName Name of the interior system to return, or to create if that interior system does not yet exist.
   * @return The existing or newly created interior system.
   */
  public InteriorSystem getOrAddInteriorSystem(final String pName)
  {
    InteriorSystem result = getInteriorSystem(pName);
    if (result == null)
    {
      result = new InteriorSystem(_model, this);
      // Without setting the name, a later getOrAddInteriorSystem call would add a duplicate entry.
      result._name.set(pName);
      getInteriorSystems().add(result);
    }
    return result;
  }


  /**
   * Returns the snapping grid with the given name from this settings.
   *
   * @param pName Name of the snapping grid to return.
   * @return The snapping grid, or {@code null} if no snapping grid with the given name could be found.
   */
  @Nullable
  public SnappingGrid getSnappingGrid(final String pName)
  {
    SnappingGrid result = null;
    for (final SnappingGrid snappingGrid : getSnappingGrids())
    {
      // There is no add-if-missing variant for snapping grids, so a null result must be handled by
      // the caller.
      if (snappingGrid.getName().equals(pName))
      {
        result = snappingGrid;
        break;
      }
    }
    return result;
  }
}
