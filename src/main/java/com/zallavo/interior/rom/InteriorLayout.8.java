package com.zallavo.interior.rom;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

/**
 * This class describes the layout of an interior.
 */
public class InteriorLayout
        extends Product
{
    /**
     * When false, door properties are set for the layout as a whole. configureDoorsCollectively
     * returns this flag to its derived state.
     */
    public final BooleanValue _configureDoorsIndividually =
            new BooleanValue(this, false, FieldValue.Protection.EDITABLE, "configureDoorsIndividually");

    /**
     * This is automatic rather than editable; configureDoorsCollectively resets it together with
     * the flag above.
     */
    public final BooleanValue _useLeadingDoorProperties =
            new BooleanValue(this, false, FieldValue.Protection.AUTOMATIC, "useLeadingDoorProperties");

    /**
     * Material of inset fronts.
     */
    public final ReferenceValue<Material> _insetFrontMaterial =
            new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "insetFrontMaterial");


    /**
     * Material of overlay fronts.
     */
    public final ReferenceValue<Material> _overlayFrontMaterial =
            new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, "overlayFrontMaterial");


    /**
     * Inset at the bottom; derived from the interior system, see
     * {@link #getFloorInsetBottom()}.
     */
    public final FloatValue _floorInsetBottom =
            new FloatValue(this, false, FieldValue.Protection.EDITABLE, "floorInsetBottom");

    /**
     * This is editable, but when not explicitly set it is derived from the interior system, and is
     * 0 without one.
     */
    public final FloatValue _ceilingInsetTop =
            new FloatValue(this, false, FieldValue.Protection.EDITABLE, "ceilingInsetTop");

    /**
     * Always derived from the interior system, and 0 when no interior system is present.
     */
    public final FloatValue _insetWallFrontOffset =
            new FloatValue(this, false, FieldValue.Protection.DERIVED, "insetWallFrontOffset");

    /**
     * This is derived from the interior system, or from the product settings when the system gives
     * no name.
     */
    public final StringValue _defaultConnectionSystemName =
            new StringValue(this, false, FieldValue.Protection.EDITABLE, "defaultConnectionSystemName");


    /**
     * Without an interior system there is no inset, so the result is 0.
     */
    public double deriveFloorInsetBottom()
    {
        final InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? 0.0 : interiorSystem.getFloorInsetBottom();
    }

    public void setFloorInsetBottom(final double floorInsetBottom) { _floorInsetBottom.set(floorInsetBottom); }


    /**
     * An explicitly set value wins. Otherwise the derived value is computed and cached.
     */
    public double getCeilingInsetTop()
    {
        if (!_ceilingInsetTop.needUpdate())
        {
            return _ceilingInsetTop.get();
        }
        return _ceilingInsetTop.setDerived(deriveCeilingInsetTop());
    }

    /**
     * Without an interior system there is no inset, so the result is 0.
     */
    public double deriveCeilingInsetTop()
    {
        final InteriorSystem interiorSystem = getInteriorSystem();
        return (interiorSystem == null) ? 0.0 : interiorSystem.getCeilingInsetTop();
    }

    public void setCeilingInsetTop(final double ceilingInsetTop) { _ceilingInsetTop.set(ceilingInsetTop); }


    /**
     * Same caching pattern as getCeilingInsetTop.
     */
    public double getInsetWallFrontOffset()
    {
        if (!_insetWallFrontOffset.needUpdate())
        {
            return _insetWallFrontOffset.get();
        }
        return _insetWallFrontOffset.setDerived(deriveInsetWallFrontOffset());
    }

    /**
     * The interior system computes the offset from this layout, so the result depends on the
     * layout's own state as well as on the system.
     */
    public double deriveInsetWallFrontOffset()
    {
        return (getInteriorSystem() != null) ? getInteriorSystem().getInsetWallFrontOffset(this) : 0.0;
    }


    /**
     * An explicitly set name wins, even when it is empty.
     */
    public String getDefaultConnectionSystemName()
    {
        if (!_defaultConnectionSystemName.needUpdate())
        {
            return _defaultConnectionSystemName.get();
        }
        // setDerived stores the derived value and returns it, so later calls return the cached
        // value until needUpdate reports that it is stale.
        return _defaultConnectionSystemName.setDerived(deriveDefaultConnectionSystemName());
    }

    public String deriveDefaultConnectionSystemName()
    {
        final InteriorSystem interiorSystem = getInteriorSystem();
        String result = (interiorSystem == null) ? "" : interiorSystem.getDefaultConnectionSystemName();
        // An empty name from the interior system counts the same as having no interior system, so
        // both cases reach the fallback below.
        if (result.equals(""))
        {
            // fall back to the first constructive connection system
            for (final ConnectionSystem availableSystem : getProductSettings().getConnectionSystems())
            {
                if (availableSystem.isConstructive())
                {
                    result = availableSystem.getName();
                    break;
                }
            }
        }
        return result;
    }

    public void setDefaultConnectionSystemName(final String defaultConnectionSystemName)
    {
        _defaultConnectionSystemName.set(defaultConnectionSystemName);
    }


    /**
     * Nothing is added beyond the superclass initialization.
     */
    protected void init(final nobody context)
    {
        super.init(context);
    }

    @Override
    @SuppressWarnings("FieldNamingConvention")
    public Object getFieldValue(final String name)
            throws NoSuchFieldException
    {
        // Each name maps to the getter of the same property, so derived values are returned here
        // rather than stored ones. Any name not listed goes to the superclass, which decides
        // whether to throw NoSuchFieldException.
        switch (name)
        {
            case "type":
                return getType();

            case "productLine":
                return getProductLine();

            case "productSettings":
                return getProductSettings();

            case "panelSettings":
                return getPanelSettings();

            case "parentProduct":
                return getParentProduct();

            case "p2p":
                return getP2p();

            case "addDoors":
                return isAddDoors();

            case "addCabinets":
                return isAddCabinets();

            case "cabinetConstruction":
                return getCabinetConstruction();

            case "defaultCabinetRearSystemName":
                return getDefaultCabinetRearSystemName();

            case "defaultCornerCabinetRearSystemName":
                return getDefaultCornerCabinetRearSystemName();

            case "defaultCabinetRearSystem":
                return getDefaultCabinetRearSystem();

            case "defaultCornerCabinetRearSystem":
                return getDefaultCornerCabinetRearSystem();

            case "defaultGrooveSystemName":
                return getDefaultGrooveSystemName();

            case "spaceUnderCabinetInterior":
                return getSpaceUnderCabinetInterior();

            case "preferEdgebandOnTop":
                return isPreferEdgebandOnTop();

            case "defaultGrooveSystem":
                return getDefaultGrooveSystem();

            case "addRearWalls":
                return isAddRearWalls();

            case "dampers":
                return isDampers();

            case "defaultCabinetHeight":
                return getDefaultCabinetHeight();

            case "minimumCabinetHeight":
                return getMinimumCabinetHeight();

            case "maximumCabinetHeight":
                return getMaximumCabinetHeight();

            case "defaultCabinetTopOffset":
                return getDefaultCabinetTopOffset();

            case "defaultCabinetSlopedTopOffset":
                return getDefaultCabinetSlopedTopOffset();

            case "defaultCabinetDepth":
                return getDefaultCabinetDepth();

            case "minimumCabinetDepth":
                return getMinimumCabinetDepth();

            case "maximumCabinetDepth":
                return getMaximumCabinetDepth();

            case "minimumCabinetLayoutReservedLeft":
                return getMinimumCabinetLayoutReservedLeft();

            case "minimumCabinetLayoutReservedRight":
                return getMinimumCabinetLayoutReservedRight();

            case "fixedCabinetDimensions":
                return isFixedCabinetDimensions();

            case "snappingGridName":
                return getSnappingGridName();

            case "snappingGrid":
                return getSnappingGrid();

            case "drillingGrid":
                return getDrillingGrid();

            case "sections":
                return getSections();

            case "firstSectionWithDoors":
                return getFirstSectionWithDoors();

            case "numberOfSections":
                return getNumberOfSections();

            case "extraPanels":
                return getExtraPanels();

            case "interiorSettings":
                return getInteriorSettings();

            case "doorSystemName":
                return getDoorSystemName();

            case "doorSystemInfo":
                return getDoorSystemInfo();

            case "doorSystem":
                return getDoorSystem();

            case "doorSystemVariantName":
                return getDoorSystemVariantName();

            case "doorSystemVariant":
                return getDoorSystemVariant();

            case "slidingDoorTrackCount":
                return getSlidingDoorTrackCount();

            case "configureDoorsIndividually":
                return isConfigureDoorsIndividually();

            case "useLeadingDoorProperties":
                return isUseLeadingDoorProperties();

            case "interiorSystemName":
                return getInteriorSystemName();

            case "interiorSystem":
                return getInteriorSystem();

            case "defaultCompartmentWidth":
                return getDefaultCompartmentWidth();

            case "mainMaterial":
                return getMainMaterial();

            case "mainMaterials":
                return getMainMaterials();

            case "frontMaterial":
                return getFrontMaterial();

            case "explicitFrontMaterial":
                return isExplicitFrontMaterial();

            case "defaultFrontMaterial":
                return getDefaultFrontMaterial();

            case "frontMaterials":
                return getFrontMaterials();

            case "frontMaterialContext":
                return getFrontMaterialContext();

            case "insetFrontMaterial":
                return getInsetFrontMaterial();

            case "insetFrontBaseMaterial":
                return getInsetFrontBaseMaterial();

            case "explicitInsetFrontBaseMaterial":
                return isExplicitInsetFrontBaseMaterial();

            case "defaultInsetFrontBaseMaterial":
                return getDefaultInsetFrontBaseMaterial();

            case "insetFrontMaterials":
                return getInsetFrontMaterials();

            case "insetFrontExtraMaterial":
                return getInsetFrontExtraMaterial();

            case "overlayFrontMaterial":
                return getOverlayFrontMaterial();

            case "overlayFrontBaseMaterial":
                return getOverlayFrontBaseMaterial();

            case "explicitOverlayFrontBaseMaterial":
                return isExplicitOverlayFrontBaseMaterial();

            case "defaultOverlayFrontBaseMaterial":
                return getDefaultOverlayFrontBaseMaterial();

            case "overlayFrontMaterials":
                return getOverlayFrontMaterials();

            case "overlayFrontExtraMaterial":
                return getOverlayFrontExtraMaterial();

            case "frontExtraMaterials":
                return getFrontExtraMaterials();

            case "shelfMaterial":
                return getShelfMaterial();

            case "explicitShelfMaterial":
                return isExplicitShelfMaterial();

            case "shelfMaterials":
                return getShelfMaterials();

            case "outerWallsMainMaterial":
                return isOuterWallsMainMaterial();

            case "wallMaterial":
                return getWallMaterial();

            case "explicitWallMaterial":
                return isExplicitWallMaterial();

            case "wallMaterials":
                return getWallMaterials();

            case "endPanelMaterial":
                return getEndPanelMaterial();

            case "explicitEndPanelMaterial":
                return isExplicitEndPanelMaterial();

            case "defaultEndPanelMaterial":
                return getDefaultEndPanelMaterial();

            case "endPanelMaterials":
                return getEndPanelMaterials();

            case "rearMaterial":
                return getRearMaterial();

            case "explicitRearMaterial":
                return isExplicitRearMaterial();

            case "defaultRearMaterial":
                return getDefaultRearMaterial();

            case "rearMaterials":
                return getRearMaterials();

            case "plinthPossible":
                return isPlinthPossible();

            case "plinthEnabled":
                return isPlinthEnabled();

            case "plinthSystemName":
                return getPlinthSystemName();

            case "plinthSystem":
                return getPlinthSystem();

            case "plinthHeight":
                return getPlinthHeight();

            case "plinthMaterial":
                return getPlinthMaterial();

            case "explicitPlinthMaterial":
                return isExplicitPlinthMaterial();

            case "defaultPlinthMaterial":
                return getDefaultPlinthMaterial();

            case "useLevelers":
                return isUseLevelers();

            case "defaultCabinetGrip":
                return getDefaultCabinetGrip();

            case "doorGripRequired":
                return isDoorGripRequired();

            case "gripPreferredForDoors":
                return isGripPreferredForDoors();

            case "gripPreferredForDrawers":
                return isGripPreferredForDrawers();

            case "defaultCabinetDoorGrip":
                return getDefaultCabinetDoorGrip();

            case "drawerGripRequired":
                return isDrawerGripRequired();

            case "defaultCabinetDrawerGrip":
                return getDefaultCabinetDrawerGrip();

            case "defaultFrontDrawerSystemName":
                return getDefaultFrontDrawerSystemName();

            case "drawerSystem":
                return getDrawerSystem();

            case "defaultDrawerAreaWallsEnabled":
                return isDefaultDrawerAreaWallsEnabled();

            case "defaultHingeSystemName":
                return getDefaultHingeSystemName();

            case "defaultDamperSystemName":
                return getDefaultDamperSystemName();

            case "hingeSystem":
                return getHingeSystem();

            case "damperSystem":
                return getDamperSystem();

            case "allSectionsHaveDoors":
                return isAllSectionsHaveDoors();

            case "combinedCabinetLayoutProduct":
                return getCombinedCabinetLayoutProduct();

            case "cabinetLayouts":
                return getCabinetLayouts();

            case "numberOfCabinets":
                return getNumberOfCabinets();

            case "numberOfCornerCabinets":
                return getNumberOfCornerCabinets();

            case "cabinetPresent":
                return isCabinetPresent();

            case "numberOfSeparatePanels":
                return getNumberOfSeparatePanels();

            case "portalLayoutPresent":
                return isPortalLayoutPresent();

            case "combinedPortalLayoutProduct":
                return getCombinedPortalLayoutProduct();

            case "portalLayouts":
                return getPortalLayouts();

            case "numberOfPortalElements":
                return getNumberOfPortalElements();

            case "numberOfDoors":
                return getNumberOfDoors();

            case "numberOfSlidingDoors":
                return getNumberOfSlidingDoors();

            case "parts":
                return getParts();

            case "partUsages":
                return getPartUsages();

            case "options":
                return getOptions();

            case "mass":
                return getMass();

            case "volume":
                return getVolume();

            case "dimensions":
                return getDimensions();

            case "dx":
                return getDx();

            case "dy":
                return getDy();

            case "dz":
                return getDz();

            case "singleSectionSingleTrack":
                return isSingleSectionSingleTrack();

            case "gridHoleCount":
                return getGridHoleCount();

            case "minimumSectionHeight":
                return getMinimumSectionHeight();

            case "maximumSectionHeight":
                return getMaximumSectionHeight();

            case "hasOverlayFronts":
                return isHasOverlayFronts();

            case "hasInsetFronts":
                return isHasInsetFronts();

            case "floorCeilingFrontOffset":
                return getFloorCeilingFrontOffset();

            case "floorInsetBottom":
                return getFloorInsetBottom();

            case "ceilingInsetTop":
                return getCeilingInsetTop();

            case "insetWallFrontOffset":
                return getInsetWallFrontOffset();

            case "defaultConnectionSystemName":
                return getDefaultConnectionSystemName();

            default:
                return super.getFieldValue(name);
        }
    }

    /**
     * Get objects referenced by fields in this object.
     *
     * @param list     List to add referenced objects to.
     * @param objects  Set of all objects that have already had their
     *                 references traced.
     * @param selector Class of objects to select.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> list, final Collection<RomObject> objects, final Class<? extends T> selector)
    {
        // Superclass references are gathered first. Each getter below may return null or a
        // collection, and both go through the same helper.
        super.getReferencedObjects(list, objects, selector);
        // This list should track the object-valued names in getFieldValue, so that anything
        // reachable by name is also traced.
        getReferencedObjects(list, objects, selector, getProductSettings());
        getReferencedObjects(list, objects, selector, getPanelSettings());
        getReferencedObjects(list, objects, selector, getParentProduct());
        getReferencedObjects(list, objects, selector, getDefaultCabinetRearSystem());
        getReferencedObjects(list, objects, selector, getDefaultCornerCabinetRearSystem());
        getReferencedObjects(list, objects, selector, getDefaultGrooveSystem());
        getReferencedObjects(list, objects, selector, getSnappingGrid());
        getReferencedObjects(list, objects, selector, getDrillingGrid());
        getReferencedObjects(list, objects, selector, getSections());
        getReferencedObjects(list, objects, selector, getFirstSectionWithDoors());
        getReferencedObjects(list, objects, selector, getExtraPanels());
        getReferencedObjects(list, objects, selector, getInteriorSettings());
        getReferencedObjects(list, objects, selector, getDoorSystemInfo());
        getReferencedObjects(list, objects, selector, getDoorSystem());
        getReferencedObjects(list, objects, selector, getDoorSystemVariant());
        getReferencedObjects(list, objects, selector, getInteriorSystem());
        getReferencedObjects(list, objects, selector, getMainMaterial());
        getReferencedObjects(list, objects, selector, getMainMaterials());
        getReferencedObjects(list, objects, selector, getFrontMaterial());
        getReferencedObjects(list, objects, selector, getDefaultFrontMaterial());
        getReferencedObjects(list, objects, selector, getFrontMaterials());
        getReferencedObjects(list, objects, selector, getFrontMaterialContext());
        getReferencedObjects(list, objects, selector, getInsetFrontMaterial());
        getReferencedObjects(list, objects, selector, getInsetFrontBaseMaterial());
        getReferencedObjects(list, objects, selector, getDefaultInsetFrontBaseMaterial());
        getReferencedObjects(list, objects, selector, getInsetFrontMaterials());
        getReferencedObjects(list, objects, selector, getInsetFrontExtraMaterial());
        getReferencedObjects(list, objects, selector, getOverlayFrontMaterial());
        getReferencedObjects(list, objects, selector, getOverlayFrontBaseMaterial());
        getReferencedObjects(list, objects, selector, getDefaultOverlayFrontBaseMaterial());
        getReferencedObjects(list, objects, selector, getOverlayFrontMaterials());
        getReferencedObjects(list, objects, selector, getOverlayFrontExtraMaterial());
        getReferencedObjects(list, objects, selector, getFrontExtraMaterials());
        getReferencedObjects(list, objects, selector, getShelfMaterial());
        getReferencedObjects(list, objects, selector, getShelfMaterials());
        getReferencedObjects(list, objects, selector, getWallMaterial());
        getReferencedObjects(list, objects, selector, getWallMaterials());
        getReferencedObjects(list, objects, selector, getEndPanelMaterial());
        getReferencedObjects(list, objects, selector, getDefaultEndPanelMaterial());
        getReferencedObjects(list, objects, selector, getEndPanelMaterials());
        getReferencedObjects(list, objects, selector, getRearMaterial());
        getReferencedObjects(list, objects, selector, getDefaultRearMaterial());
        getReferencedObjects(list, objects, selector, getRearMaterials());
        getReferencedObjects(list, objects, selector, getPlinthSystem());
        getReferencedObjects(list, objects, selector, getPlinthMaterial());
        getReferencedObjects(list, objects, selector, getDefaultPlinthMaterial());
        getReferencedObjects(list, objects, selector, getDrawerSystem());
        getReferencedObjects(list, objects, selector, getHingeSystem());
        getReferencedObjects(list, objects, selector, getDamperSystem());
        getReferencedObjects(list, objects, selector, getCombinedCabinetLayoutProduct());
        getReferencedObjects(list, objects, selector, getCabinetLayouts());
        getReferencedObjects(list, objects, selector, getCombinedPortalLayoutProduct());
        getReferencedObjects(list, objects, selector, getPortalLayouts());
        getReferencedObjects(list, objects, selector, getParts());
        getReferencedObjects(list, objects, selector, getPartUsages());
        getReferencedObjects(list, objects, selector, getOptions());
    }

    /**
     * Return parent of this object.
     *
     * @return Parent of this object.
     */
    @Override
    public nobody getParent()
    {
        // A layout never has a parent; this matches the rule enforced in setParent.
        return null;
    }

    /**
     * Set parent of this object.
     *
     * @param parent Parent of this object.
     */
    @Override
    public void setParent(final RomObject parent)
    {
        // The parent is passed to the superclass before the check. Any non-null parent then fails
        // with an AssertionError, because a layout must stay a root object. Passing null is always
        // accepted.
        super.setParent(parent);

        if (parent != null)
        {
            throw new AssertionError("can't have parent");
        }
    }

    /**
     * Get {@link ProductionMethod} to be used for this product.
     *
     * @param allPartsInstalled Indicates that all parts have been installed at the
     *                          time this method will be called.
     * @return {@link ProductionMethod} to be used.
     */
    @Override
    public ProductionMethod getProductionMethod(final boolean allPartsInstalled)
    {
        // The layout is always decomposed into its parts, whatever the value of allPartsInstalled.
        return ProductionMethod.DECOMPOSE;
    }

    /**
     * Resets the door configuration flags and the derived properties of all
     * linked portal elements.
     */
    public void configureDoorsCollectively()
    {
        // Both door flags go back to their derived state before any elements are touched, so the
        // layout as a whole no longer counts as configured per door.
        _useLeadingDoorProperties.toDerived();

        _configureDoorsIndividually.toDerived();

        // Elements from every section's portal are gathered first and handled in one pass.
        // Sections without a portal layout add nothing.
        final AugmentedList<AbstractPortalElement> elements = new AugmentedArrayList<>();
        for (final InteriorSection section : getSections())
        {
            final InteriorPortalLayout portalLayout = section.getPortalLayout();
            if (portalLayout != null)
            {
                portalLayout.getPortal().collectElements(elements);
            }
        }
        for (final AbstractPortalElement element : elements)
        {
            // Only elements linked to another portal element are reset. Unlinked elements keep
            // their explicit values, because they have no source to derive from.
            if (element.getLinkedPortalElement() != null)
            {
                element._sectionCount.toDerived();
                element._templateName.toDerived();
                element._moldName.toDerived();
                element._decorName.toDerived();
                element._fillingName.toDerived();
                // Per-section filling, height and weight are reset too. Otherwise values set on
                // one section would override those derived from the linked element.
                for (final PortalElementSection s : element.getSections())
                {
                    s._fillingName.toDerived();
                    s._height.toDerived();
                    s._weight.toDerived();
                }
            }
        }
    }

    /**
     * Set base material for inset fronts.
     *
     * @param insetFrontBaseMaterial Base material for inset fronts.
     */
    public void setInsetFrontBaseMaterial(final BoardAndEdgebandMaterial insetFrontBaseMaterial)
    {
        // The combined material is rebuilt from the current material, the new base and the
        // existing extra. This keeps the extra part when only the base changes.
        _insetFrontMaterial.set(updateMaterial(getInsetFrontMaterial(), insetFrontBaseMaterial, getInsetFrontExtraMaterial()));
    }

    /**
     * Set extra material for inset fronts.
     *
     * @param insetFrontExtraMaterial Extra material for inset fronts.
     */
    public void setInsetFrontExtraMaterial(final BoardAndEdgebandMaterial insetFrontExtraMaterial)
    {
        // This mirrors the base setter: the current base is kept and only the extra part is
        // replaced.
        _insetFrontMaterial.set(updateMaterial(getInsetFrontMaterial(), getInsetFrontBaseMaterial(), insetFrontExtraMaterial));
    }

    /**
     * Set base material for overlay fronts.
     *
     * @param overlayFrontBaseMaterial Base material for overlay fronts.
     */
    public void setOverlayFrontBaseMaterial(final BoardAndEdgebandMaterial overlayFrontBaseMaterial)
    {
        // The overlay fronts follow the same rule as the inset fronts. The extra part is kept when
        // the base changes.
        _overlayFrontMaterial.set(updateMaterial(getOverlayFrontMaterial(), overlayFrontBaseMaterial, getOverlayFrontExtraMaterial()));
    }

    /**
     * Set extra material for overlay fronts.
     *
     * @param overlayFrontExtraMaterial Extra material for overlay fronts.
     */
    public void setOverlayFrontExtraMaterial(final BoardAndEdgebandMaterial overlayFrontExtraMaterial)
    {
        // The current base is kept and only the extra part is replaced.
        _overlayFrontMaterial.set(updateMaterial(getOverlayFrontMaterial(), getOverlayFrontBaseMaterial(), overlayFrontExtraMaterial));
    }
}
