package com.zallavo.product.rom;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

/**
 * Settings for one product line, read as a RomObject; forProductLine looks an instance up by the
 * product line's name.
 */
public class ProductSettings extends RomObject
{
public static enum ConnectionType
	{
	/** Matches connection of top and bottom panel to side panels of base cabinet. */
	OVERLAY,
	/** Top and bottom panel only overlap half the side panel, matching the center panels. */
	HALF_OVERLAY,
	/** Panels appear inset from front cabinet side panels. */
	INSET,
	/** Groove in middle or side of panel. */
	GROOVE,
	/** Miter connection. */
	MITER,
	/** Groove in front side of work piece, used in combination with an overlay/inset connection to the other end of the piece. */
	GROOVE_FRONT,
	/** Groove in rear side of work piece, used in combination with an overlay/inset connection to the other end of the piece. */
	GROOVE_REAR
	}

/**
 * Maps field names to their getters so generic ROM code can read values by name; names not listed
 * here fall through to the superclass, which may throw NoSuchFieldException.
 */
@Override
public Object getFieldValue(final String fieldName) throws NoSuchFieldException
	{
	switch (fieldName)
		{
		case "defaultCabinetConstruction": return getDefaultCabinetConstruction();
		// Getters that take an argument are called with null here, so this returns the value they
		// give without a specific context.
		case "defaultCabinetWidth": return getDefaultCabinetWidth(null);
		case "defaultCabinetHeight": return getDefaultCabinetHeight(null);
		case "defaultCabinetDepth": return getDefaultCabinetDepth(null);
		case "tallCabinetHeight": return getTallCabinetHeight();
		case "defaultMainMaterial": return getDefaultMainMaterial();
		case "defaultFrontMaterial": return getDefaultFrontMaterial();
		case "fixedFrontMaterialType": return isFixedFrontMaterialType();
		case "fixedFrontMaterialThickness": return isFixedFrontMaterialThickness();
		case "fixedThicknessMargin": return getFixedThicknessMargin();
		case "fixedFrontMaterialDecor": return isFixedFrontMaterialDecor();
		case "defaultBackMaterial": return getDefaultBackMaterial();
		case "fixedBackMaterialType": return isFixedBackMaterialType();
		case "fixedBackMaterialThickness": return isFixedBackMaterialThickness();
		case "fixedBackMaterialDecor": return isFixedBackMaterialDecor();
		case "defaultEndPanelMaterial": return getDefaultEndPanelMaterial();
		case "fixedEndPanelMaterialType": return isFixedEndPanelMaterialType();
		case "fixedEndPanelMaterialThickness": return isFixedEndPanelMaterialThickness();
		case "fixedEndPanelMaterialDecor": return isFixedEndPanelMaterialDecor();
		case "defaultCabinetFrontSideFinish": return getDefaultCabinetFrontSideFinish(null);
		case "defaultCabinetRearSideFinish": return getDefaultCabinetRearSideFinish(null);
		case "defaultCabinetTopSideFinish": return getDefaultCabinetTopSideFinish(null);
		case "defaultPreferEdgebandOnTop": return isDefaultPreferEdgebandOnTop();
		case "tallCabinetTopSideFinish": return getTallCabinetTopSideFinish(null);
		case "defaultCabinetBottomSideFinish": return getDefaultCabinetBottomSideFinish(null);
		case "defaultCabinetLeftSideFinish": return getDefaultCabinetLeftSideFinish(null);
		case "defaultCabinetRightSideFinish": return getDefaultCabinetRightSideFinish(null);
		case "rackSystems": return getRackSystems();
		case "preferredDrawerFrontGrain": return getPreferredDrawerFrontGrain();
		case "drawerAreaFrontDistance": return getDrawerAreaFrontDistance();
		case "drawerAreaInnerDrawerFrontDistance": return getDrawerAreaInnerDrawerFrontDistance();
		case "defaultDrawerAreaWallsEnabled": return isDefaultDrawerAreaWallsEnabled();
		case "drawerAreaFillerConnectionSystemName": return getDrawerAreaFillerConnectionSystemName();
		case "drawerAreaFillerWidth": return getDrawerAreaFillerWidth();
		case "drawerAreaFillerMaterialPreference": return getDrawerAreaFillerMaterialPreference(null);
		case "drawerAreaFixedHeight": return getDrawerAreaFixedHeight();
		case "drawerAreaMinimumHeight": return getDrawerAreaMinimumHeight();
		case "drawerAreaWallConnectionSystemName": return getDrawerAreaWallConnectionSystemName();
		case "drawerAreaWallSideOffset": return getDrawerAreaWallSideOffset();
		case "drawerAreaWallDepthMargin": return getDrawerAreaWallDepthMargin();
		case "drawerAreaWallExtended": return isDrawerAreaWallExtended();
		case "drawerAreaFillerFrontOffset": return getDrawerAreaFillerFrontOffset();
		case "retractableShelfFrontOffset": return getRetractableShelfFrontOffset();
		case "thinPanelThickness": return getThinPanelThickness();
		case "minimumPanelDistance": return getMinimumPanelDistance();
		case "shelfTypeChoices": return getShelfTypeChoices();
		case "shelfCarrierCountChoices": return getShelfCarrierCountChoices();
		case "defaultShelfConnector": return getDefaultShelfConnector(null);
		case "defaultShelfCarrierCount": return getDefaultShelfCarrierCount();
		case "maximumShelfCarrierSpace": return getMaximumShelfCarrierSpace();
		case "disableAlternativeShelfCollisionDetectionThreshold": return getDisableAlternativeShelfCollisionDetectionThreshold();
		case "shelfSideDistance": return getShelfSideDistance();
		case "shelfFrontDistance": return getShelfFrontDistance(null);
		case "fixedShelfFrontDistance": return getFixedShelfFrontDistance(null);
		case "fixedShelfFrontDistanceForOverlayBorder": return getFixedShelfFrontDistanceForOverlayBorder(null);
		case "shelfBackDistance": return getShelfBackDistance(null);
		case "fixedShelfBackDistance": return getFixedShelfBackDistance(null);
		case "shelfSidesFinished": return isShelfSidesFinished();
		case "maxShelfProtrusionRatio": return getMaxShelfProtrusionRatio();
		case "shelfFixedCarryHeight": return getShelfFixedCarryHeight();
		case "wallFrontDistance": return getWallFrontDistance(null);
		case "wallFrontDistanceForOverlayBorder": return getWallFrontDistanceForOverlayBorder(null);
		case "wallBackDistance": return getWallBackDistance(null);
		case "crossbarPanelWidth": return getCrossbarPanelWidth();
		case "crossbarMaterial": return getCrossbarMaterial();
		case "crossbarFrontSideFinish": return getCrossbarFrontSideFinish(null);
		case "crossbarInsideFinish": return getCrossbarInsideFinish(null);
		case "crossbarRearSideFinish": return getCrossbarRearSideFinish(null);
		case "compositeShelfSystems": return getCompositeShelfSystems();
		case "defaultHorizontalGripOffset": return getDefaultHorizontalGripOffset();
		case "defaultVerticalGripOffset": return getDefaultVerticalGripOffset();
		case "preferredGripFloorOffset": return getPreferredGripFloorOffset();
		case "defaultLegFrontOffset": return getDefaultLegFrontOffset();
		case "defaultLegRearOffset": return getDefaultLegRearOffset();
		case "defaultLegSideOffset": return getDefaultLegSideOffset();
		case "suspensionLathCapacity": return getSuspensionLathCapacity();
		case "boundingBoxEdgeband": return isBoundingBoxEdgeband();
		case "arbitraryStraightEdgeband": return isArbitraryStraightEdgeband();
		case "arbitraryArcEdgeband": return isArbitraryArcEdgeband();
		case "boundingBoxHorizontalHoleAllowed": return isBoundingBoxHorizontalHoleAllowed();
		case "coaxialHorizontalHoleAllowed": return isCoaxialHorizontalHoleAllowed();
		case "arbitraryHorizontalHoleAllowed": return isArbitraryHorizontalHoleAllowed();
		case "arbitraryHoleAllowed": return isArbitraryHoleAllowed();
		case "userHoleDiameterRanges": return getUserHoleDiameterRanges();
		case "defaultVerticalFrontGap": return getDefaultVerticalFrontGap();
		case "defaultHorizontalFrontGap": return getDefaultHorizontalFrontGap();
		case "defaultVerticalOverlayFrontGap": return getDefaultVerticalOverlayFrontGap();
		case "defaultHorizontalOverlayFrontGap": return getDefaultHorizontalOverlayFrontGap(null);
		case "defaultVerticalInsetFrontGap": return getDefaultVerticalInsetFrontGap();
		case "defaultHorizontalInsetFrontGap": return getDefaultHorizontalInsetFrontGap();
		case "defaultOuterWallOverlayConnection": return getDefaultOuterWallOverlayConnection();
		case "defaultOuterWallOverlayFrontGap": return getDefaultOuterWallOverlayFrontGap();
		case "defaultOuterWallInsetFrontGap": return getDefaultOuterWallInsetFrontGap();
		case "defaultCeilingOverlayConnection": return getDefaultCeilingOverlayConnection();
		case "defaultCeilingOverlayFrontGap": return getDefaultCeilingOverlayFrontGap(null);
		case "defaultCeilingInsetFrontGap": return getDefaultCeilingInsetFrontGap();
		case "defaultFloorOverlayConnection": return getDefaultFloorOverlayConnection();
		case "defaultFloorOverlayFrontGap": return getDefaultFloorOverlayFrontGap(null);
		case "defaultFloorInsetFrontGap": return getDefaultFloorInsetFrontGap();
		case "minimumFrontGap": return getMinimumFrontGap();
		case "maximumFrontGap": return getMaximumFrontGap();
		case "defaultCenterPanelType": return getDefaultCenterPanelType();
		case "defaultCenterPanelDepth": return getDefaultCenterPanelDepth();
		case "useFixedCenterPanelConnector": return isUseFixedCenterPanelConnector();
		case "centerPanelConnectionSystemName": return getCenterPanelConnectionSystemName();
		case "defaultTopBorderEnabled": return isDefaultTopBorderEnabled();
		case "defaultTopBorderHeight": return getDefaultTopBorderHeight();
		case "defaultBottomBorderEnabled": return isDefaultBottomBorderEnabled();
		case "defaultBottomBorderHeight": return getDefaultBottomBorderHeight();
		case "defaultVerticalOverlayConnection": return getDefaultVerticalOverlayConnection();
		case "defaultHorizontalOverlayConnection": return getDefaultHorizontalOverlayConnection();
		case "frontMolds": return getFrontMolds();
		case "doubleDoorGap": return getDoubleDoorGap();
		case "cabinetRearSystems": return getCabinetRearSystems();
		case "defaultCabinetRearSystemName": return getDefaultCabinetRearSystemName(null);
		case "defaultCornerCabinetRearSystemName": return getDefaultCornerCabinetRearSystemName(null);
		case "grooveSystems": return getGrooveSystems();
		case "defaultGrooveSystemName": return getDefaultGrooveSystemName();
		case "defaultGrooveSystem": return getDefaultGrooveSystem();
		case "defaultSystemHoleGridDistance": return getDefaultSystemHoleGridDistance();
		case "defaultSystemHoleLowerLimit": return getDefaultSystemHoleLowerLimit(null);
		case "defaultSystemHoleUpperLimit": return getDefaultSystemHoleUpperLimit(null);
		case "defaultSystemHoleDepthPositions": return getDefaultSystemHoleDepthPositions();
		case "defaultSystemHoleDiameter": return getDefaultSystemHoleDiameter();
		case "defaultSystemHoleDepth": return getDefaultSystemHoleDepth();
		case "connectionSystems": return getConnectionSystems();
		case "freeShelfConnectionSystemName": return getFreeShelfConnectionSystemName();
		case "connectedShelfConnectionSystemName": return getConnectedShelfConnectionSystemName(null);
		case "innerWallConnectionSystemName": return getInnerWallConnectionSystemName();
		case "hingeSystems": return getHingeSystems();
		case "frontDrawerSystems": return getFrontDrawerSystems();
		case "innerDrawerSystems": return getInnerDrawerSystems();
		case "damperSystems": return getDamperSystems();
		case "drawerAreaSystems": return getDrawerAreaSystems();
		case "retractableShelfSystems": return getRetractableShelfSystems();
		case "wardrobeSystem": return getWardrobeSystem();
		case "wallMountingSystem": return getWallMountingSystem();
		case "edgebandBelowDecor": return isEdgebandBelowDecor();
		case "legacyFixedFrontConnectionLogic": return isLegacyFixedFrontConnectionLogic();
		case "integratedSlidingDoorSystems": return getIntegratedSlidingDoorSystems();
		case "flapSystems": return getFlapSystems();
		case "hardwareCatalogs": return getHardwareCatalogs();
		case "panelPriceComponents": return getPanelPriceComponents();
		}

	return super.getFieldValue(fieldName);
	}

/**
 * Adds every object this instance references, so a reference walk reaches materials and all
 * hardware systems; callers share the visited collection, which guards against cycles.
 */
@Override
protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
	{
	// Superclass references are collected first; the order below only decides the order in which
	// referenced objects are added to the result.
	super.getReferencedObjects(result, visited, filter);

	getReferencedObjects(result, visited, filter, getDefaultMainMaterial());
	getReferencedObjects(result, visited, filter, getDefaultFrontMaterial());
	getReferencedObjects(result, visited, filter, getDefaultBackMaterial());
	getReferencedObjects(result, visited, filter, getDefaultEndPanelMaterial());
	getReferencedObjects(result, visited, filter, getRackSystems());
	getReferencedObjects(result, visited, filter, getCrossbarMaterial());

	getReferencedObjects(result, visited, filter, getCompositeShelfSystems());

	getReferencedObjects(result, visited, filter, getUserHoleDiameterRanges());

	getReferencedObjects(result, visited, filter, getFrontMolds());

	getReferencedObjects(result, visited, filter, getCabinetRearSystems());

	getReferencedObjects(result, visited, filter, getGrooveSystems());
	// The default groove system is added on its own as well as through the list, so it is reached
	// even when it is not in that list.
	getReferencedObjects(result, visited, filter, getDefaultGrooveSystem());

	getReferencedObjects(result, visited, filter, getConnectionSystems());

	getReferencedObjects(result, visited, filter, getHingeSystems());

	getReferencedObjects(result, visited, filter, getFrontDrawerSystems());
	getReferencedObjects(result, visited, filter, getInnerDrawerSystems());
	getReferencedObjects(result, visited, filter, getDamperSystems());

	getReferencedObjects(result, visited, filter, getDrawerAreaSystems());

	getReferencedObjects(result, visited, filter, getRetractableShelfSystems());

	getReferencedObjects(result, visited, filter, getWardrobeSystem());
	getReferencedObjects(result, visited, filter, getWallMountingSystem());

	getReferencedObjects(result, visited, filter, getIntegratedSlidingDoorSystems());
	getReferencedObjects(result, visited, filter, getFlapSystems());

	getReferencedObjects(result, visited, filter, getHardwareCatalogs());

	getReferencedObjects(result, visited, filter, getPanelPriceComponents());
	}

/**
 * Throws IllegalStateException with key "noProductLine" when productLine is null, before the model
 * is asked for anything.
 */
public static ProductSettings forProductLine(final RomModel<?> _model, final ProductLine productLine)
	{
	if (productLine == null)
		throw new IllegalStateException("noProductLine");

	// Lookup key is productLine.name, so two product lines with the same name share one settings
	// object.
	return _model.getExternalObject(ProductSettings.class, productLine.name);
	}

/**
 * Check if connection type is considered inset.
 *
 * @param connectionType Connection type.
 *
 * @return {@code true} if {@code connectionType} is considered inset.
 */
public static boolean isInset(final ConnectionType connectionType)
	{
	// GROOVE, GROOVE_FRONT and GROOVE_REAR count as inset as well as groove, so isInset and
	// isGroove both hold for them; MITER is neither inset nor overlay.
	return (connectionType == ConnectionType.INSET) || (connectionType == ConnectionType.GROOVE) || (connectionType == ConnectionType.GROOVE_FRONT) || (connectionType == ConnectionType.GROOVE_REAR);
	}

/**
 * Check if connection type is considered an overlay.
 *
 * @param connectionType Connection type.
 *
 * @return {@code true} if {@code connectionType} is considered an overlay type.
 */
public static boolean isOverlay(final ConnectionType connectionType)
	{
	// Only OVERLAY and HALF_OVERLAY; MITER is excluded here even though the overlay connection
	// checks below accept it.
	return (connectionType == ConnectionType.OVERLAY) || (connectionType == ConnectionType.HALF_OVERLAY);
	}

/**
 * Check if connection type is considered a groove connection.
 *
 * @param connectionType Connection type.
 *
 * @return {@code true} if {@code connectionType} is considered a groove connection.
 */
public static boolean isGroove(final ConnectionType connectionType)
	{
	return (connectionType == ConnectionType.GROOVE) || (connectionType == ConnectionType.GROOVE_FRONT) || (connectionType == ConnectionType.GROOVE_REAR);
	}

/**
 * Check if connection type is considered a miter connection.
 *
 * @param connectionType Connection type.
 *
 * @return {@code true} if {@code connectionType} is considered a miter connection.
 */
public static boolean isMiter(final ConnectionType connectionType)
	{
	return (connectionType == ConnectionType.MITER);
	}

/**
 * Linear search by exact, case-sensitive name; returns the first match, so with duplicate names
 * later entries are never found, and null when nothing matches.
 */
public RackSystem getRackSystem(final String name)
	{
	RackSystem result = null;
	for (final RackSystem rackSystem : getRackSystems())
		{
		// name is passed to equals on the element's name, so a null name only matches nothing if
		// getName never returns null.
		if (rackSystem.getName().equals(name))
			{
			result = rackSystem;
			break;
			}
		}
	return result;
	}

/**
 * An empty name returns null without searching, so an empty name is treated as "no connection
 * system". A null name throws NullPointerException at the equals call.
 */
public ConnectionSystem getConnectionSystem(final String name)
	{
	ConnectionSystem result = null;
	if (!name.equals(""))
		{
		for (final ConnectionSystem connectionSystem : getConnectionSystems())
			{
			if (connectionSystem.getName().equals(name))
				{
				result = connectionSystem;
				break;
				}
			}
		}
	return result;
	}

public HingeSystem getHingeSystem(final String name)
	{
	HingeSystem result = null;
	for (final HingeSystem hingeSystem : getHingeSystems())
		{
		if (hingeSystem.getName().equals(name))
			{
			result = hingeSystem;
			break;
			}
		}
	return result;
	}

public FrontDrawerSystem getFrontDrawerSystem(final String name)
	{
	FrontDrawerSystem result = null;
	for (final FrontDrawerSystem frontDrawerSystem : getFrontDrawerSystems())
		{
		if (frontDrawerSystem.getName().equals(name))
			{
			result = frontDrawerSystem;
			break;
			}
		}
	return result;
	}

public InnerDrawerSystem getInnerDrawerSystem(final String name)
	{
	InnerDrawerSystem result = null;
	for (final InnerDrawerSystem innerDrawerSystem : getInnerDrawerSystems())
		{
		if (innerDrawerSystem.getName().equals(name))
			{
			result = innerDrawerSystem;
			break;
			}
		}
	return result;
	}

public DamperSystem getDamperSystem(final String name)
	{
	DamperSystem result = null;
	for (final DamperSystem damperSystem : getDamperSystems())
		{
		if (damperSystem.getName().equals(name))
			{
			result = damperSystem;
			break;
			}
		}
	return result;
	}

public DrawerAreaSystem getDrawerAreaSystem(final String name)
	{
	DrawerAreaSystem result = null;
	for (final DrawerAreaSystem drawerAreaSystem : getDrawerAreaSystems())
		{
		if (drawerAreaSystem.getName().equals(name))
			{
			result = drawerAreaSystem;
			break;
			}
		}
	return result;
	}

public RetractableShelfSystem getRetractableShelfSystem(final String name)
	{
	RetractableShelfSystem result = null;
	for (final RetractableShelfSystem retractableShelfSystem : getRetractableShelfSystems())
		{
		if (retractableShelfSystem.getName().equals(name))
			{
			result = retractableShelfSystem;
			break;
			}
		}
	return result;
	}

public IntegratedSlidingDoorSystem getIntegratedSlidingDoorSystem(final String name)
	{
	IntegratedSlidingDoorSystem result = null;
	for (final IntegratedSlidingDoorSystem integratedSlidingDoorSystem : getIntegratedSlidingDoorSystems())
		{
		if (integratedSlidingDoorSystem.getName().equals(name))
			{
			result = integratedSlidingDoorSystem;
			break;
			}
		}
	return result;
	}

public FlapSystem getFlapSystem(final String name)
	{
	FlapSystem result = null;
	for (final FlapSystem flapSystem : getFlapSystems())
		{
		if (flapSystem.getName().equals(name))
			{
			result = flapSystem;
			break;
			}
		}
	return result;
	}

public HardwareCatalog getHardwareCatalog(final String name)
	{
	HardwareCatalog result = null;
	for (final HardwareCatalog hardwareCatalog : getHardwareCatalogs())
		{
		if (hardwareCatalog.getName().equals(name))
			{
			result = hardwareCatalog;
			break;
			}
		}
	return result;
	}

/**
 * Returns the existing catalog with this name, or creates one, registers it in the hardware
 * catalog list and returns it; hardwareType is set only on a newly created catalog, so an existing
 * catalog keeps its own type.
 */
public HardwareCatalog getOrAddHardwareCatalog(final String name, final HardwareArticle.Type hardwareType)
	{
	HardwareCatalog result = getHardwareCatalog(name);
	if (result == null)
		{
		result = new HardwareCatalog(_model, this);
		result._name.set(name);
		result._hardwareType.set(hardwareType);
		// The new catalog is added after its fields are set, so a later getHardwareCatalog call
		// with the same name returns this one instead of making a duplicate.
		getHardwareCatalogs().add(result);
		}
	return result;
	}

/**
 * A default of zero or fewer shelf carriers is rejected; the message key carries the minimum 1 as
 * its argument.
 */
public void check_defaultShelfCarrierCount() throws RomException
	{
	if (getDefaultShelfCarrierCount() < 1)
		throw new RomException(this, 1, "minimumShelfCarrierCount", 1);
	}

/**
 * The value passes when it lies inside the closed range from minimum to maximum front gap. For
 * example, with a minimum of 2 and a maximum of 4, both 2 and 4 pass and 4.1 fails. If the minimum
 * is set above the maximum, every value fails.
 */
public void check_defaultVerticalFrontGap() throws RomException
	{
	final double val = getDefaultVerticalFrontGap();
	final double minGap = getMinimumFrontGap();
	final double maxGap = getMaximumFrontGap();

	if (val < minGap || val > maxGap)
		{
		// Lengths in the message are formatted by the model, so they show in the model's length
		// units.
		throw new RomException(this, 1, "Default vertical front gap is set to " + _model.formatLength(val) + ", but must be between " + _model.formatLength(minGap) + " and " + _model.formatLength(maxGap));
		}
	}

/**
 * Same closed range rule as the vertical gap, using the same minimum and maximum front gap.
 */
public void check_defaultHorizontalFrontGap() throws RomException
	{
	final double val = getDefaultHorizontalFrontGap();
	final double minGap = getMinimumFrontGap();
	final double maxGap = getMaximumFrontGap();

	if (val < minGap || val > maxGap)
		{
		throw new RomException(this, 1, "Default horizontal front gap is set to " + _model.formatLength(val) + ", but must be between " + _model.formatLength(minGap) + " and " + _model.formatLength(maxGap));
		}
	}

/**
 * Only HALF_OVERLAY, OVERLAY and MITER pass; any other connection type throws
 * "notOverlayConnection". A null setting throws NullPointerException from the switch before the
 * check can report it.
 */
public void check_defaultVerticalOverlayConnection() throws RomException
	{
	switch (getDefaultVerticalOverlayConnection())
		{
		case HALF_OVERLAY:
		case OVERLAY:
		case MITER:
			return;
		}
	throw new RomException(this, 1, "notOverlayConnection");
	}

/**
 * Same accepted set as the vertical overlay connection check, so changes to one should be kept in
 * step with the other.
 */
public void check_defaultHorizontalOverlayConnection() throws RomException
	{
	switch (getDefaultHorizontalOverlayConnection())
		{
		case HALF_OVERLAY:
		case OVERLAY:
		case MITER:
			return;
		}
	throw new RomException(this, 1, "notOverlayConnection");
	}
}
