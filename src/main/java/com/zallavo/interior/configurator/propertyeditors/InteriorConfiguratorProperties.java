/*
 * Builds ordered maps from editor name to PropertyEditor for the tabs and option lists of an
 * interior configurator, with one factory method per tab or option group. Each factory builds its
 * own template model objects from the ROM model and passes one of their fields, plus an index, to
 * an editor constructor. The shared add helpers keep only editors that report themselves
 * available. The indexed helpers walk section, portal element, door section and sub-index counts
 * in fixed nesting orders, some of them reversed, and end a run at the first unavailable editor.
 * Every map is a LinkedHashMap, so the order of the add calls is the order callers get when they
 * iterate.
 */
package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.rom.CabinetLayout;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.ExtraPanel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorPortalConfiguration;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.InteriorSectionEndPanel;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.InteriorSlidingDoorConfiguration;
import com.zallavo.interior.rom.InteriorSwingingDoorConfiguration;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.PortalElementSectionPanel;
import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SwingingDoor;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Option;
import com.rentario.commons.java8.TriFunction;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.MutablePropertyInfo;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.VisibleForTesting;

import static com.zallavo.interior.rom.InteriorSectionEndPanel.SectionSide.BOTTOM;
import static com.zallavo.interior.rom.InteriorSectionEndPanel.SectionSide.LEFT;
import static com.zallavo.interior.rom.InteriorSectionEndPanel.SectionSide.RIGHT;
import static com.zallavo.interior.rom.InteriorSectionEndPanel.SectionSide.TOP;

/**
 * Holds only static factories and helpers, and the private constructor at the end keeps it from
 * being instantiated. No state is shared between calls, because each factory builds its own
 * templates and its own result map.
 */
public class InteriorConfiguratorProperties
{
	/**
	 * Builds the dimensions-tab editors grouped by property: each addEditors call emits that
	 * property for section 0, 1 and so on before the next property starts. With two sections the
	 * map begins slope[0], slope[1], widthBottom[0], widthBottom[1]. The single layout-wide editor
	 * for the space under the cabinet interior comes last. It takes its resource provider from the
	 * ROM model, since this factory has no resource provider parameter.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createDimensionsTabPropertyEditors( @NotNull final ZallavoRomModel<?> rom, @NotNull final PropertyUIFactory uiFactory, final int interiorSectionCount )
	{
		final Map<String, PropertyEditor> dimensionsPropertyEditors = new LinkedHashMap<>();
		// Template chain: each model object is built with the previous one as its parent argument,
		// and the layout at the root gets null. The templates only supply the fields handed to the
		// editor constructors, and the templates themselves are not returned.
		final InteriorLayout templateInteriorLayout = new InteriorLayout( rom, null );
		final InteriorSection templateInteriorSection = new InteriorSection( rom, templateInteriorLayout );
		final CabinetLayout templateCabinetLayout = new CabinetLayout( rom, templateInteriorSection );
		final InteriorPortalLayout templateInteriorPortalLayout = new InteriorPortalLayout( rom, templateInteriorSection );
		// The portal comes from the portal layout and is cast to InteriorPortalConfiguration. If
		// getPortal yields another type, the cast throws ClassCastException and no map is built.
		final InteriorPortalConfiguration templateInteriorPortalConfiguration = (InteriorPortalConfiguration) templateInteriorPortalLayout.getPortal();
		final InteriorSlidingDoorConfiguration templateInteriorSlidingDoorConfiguration = new InteriorSlidingDoorConfiguration( rom, templateInteriorPortalConfiguration );

		// The slope choice editor takes only the section index, not a template field. As with
		// every indexed call here, a section count of zero or less adds nothing, and the first
		// unavailable section ends the run for that property.
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionSlopeChoice( sectionIndex, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._widthBottom, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._widthCenter, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._widthTop, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._heightLeft, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._heightCenter, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._heightRight, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topLeftSlopeLength, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topRightSlopeLength, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._dy, PropertyInfo.DEFAULT, uiFactory ) );
		// The cabinet layout depth sits next to the section depth added just before it. The rear
		// clearance that follows comes from the sliding door configuration template. All three are
		// still indexed by interior section.
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, templateCabinetLayout._dy, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new DoorConfigurationPropertyEditor( sectionIndex, templateInteriorSlidingDoorConfiguration._rearClearance, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( dimensionsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._numberOfCompartments, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( dimensionsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._spaceUnderCabinetInterior, rom.getResourceProvider(), PropertyInfo.DEFAULT, uiFactory ) );

		return dimensionsPropertyEditors;
	}

	/**
	 * Builds the doors-tab editors from three counts. Interior sections index the portal layout
	 * and door configuration editors, and portal elements index the per-door editors. Portal
	 * elements times door sections, times a sub-index 0 to 2 in some calls, index the door-section
	 * editors. Each group below is property-major, and the groups appear in the returned map in
	 * the order they are added.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createDoorsTabPropertyEditors( @NotNull final ZallavoRomModel<?> rom, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, final int interiorSectionCount, final int portalElementCount, final int portalElementSectionCount )
	{
		final Map<String, PropertyEditor> doorsPropertyEditors = new LinkedHashMap<>();
		final InteriorLayout templateInteriorLayout = new InteriorLayout( rom, null );
		final InteriorSection templateInteriorSection = new InteriorSection( rom, templateInteriorLayout );
		final InteriorPortalLayout templateInteriorPortalLayout = new InteriorPortalLayout( rom, templateInteriorSection );
		final InteriorPortalConfiguration templateInteriorPortalConfiguration = (InteriorPortalConfiguration) templateInteriorPortalLayout.getPortal();
		final InteriorSlidingDoorConfiguration templateInteriorSlidingDoorConfiguration = new InteriorSlidingDoorConfiguration( rom, templateInteriorPortalConfiguration );
		// The sliding and swinging door templates share the one portal configuration template. The
		// door-section template hangs off the sliding door, and the panel template hangs off that
		// section with false as its third argument.
		final SlidingDoor templateSlidingDoor = new SlidingDoor( rom, templateInteriorSlidingDoorConfiguration );
		final InteriorSwingingDoorConfiguration templateInteriorSwingingDoorConfiguration = new InteriorSwingingDoorConfiguration( rom, templateInteriorPortalConfiguration );
		final SwingingDoor templateSwingingDoor = new SwingingDoor( rom, templateInteriorSwingingDoorConfiguration );
		final PortalElementSection templatePortalElementSectionLayout = new PortalElementSection( rom, templateSlidingDoor );
		final PortalElementSectionPanel templatePortalElementSectionPanel = new PortalElementSectionPanel( rom, templatePortalElementSectionLayout, false );

		// system:
		MutablePropertyInfo doorSystemPropertyInfo = new MutablePropertyInfo();
		// Both door system editors get the same MutablePropertyInfo instance instead of
		// PropertyInfo.DEFAULT. Whatever state that info object holds is therefore shared by the
		// system name editor and the system variant editor.
		addEditor( doorsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._doorSystemName, resourceProvider, doorSystemPropertyInfo, uiFactory ) );
		addEditor( doorsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._doorSystemVariantName, resourceProvider, doorSystemPropertyInfo, uiFactory ) );
		// Track count and the individual-configuration switch go back to PropertyInfo.DEFAULT, so
		// they do not share the info object used by the two system editors above.
		addEditor( doorsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._slidingDoorTrackCount, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( doorsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._configureDoorsIndividually, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );

		// section:
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._widthBottom, PropertyInfo.DEFAULT, uiFactory ) );

		// portal configuration:
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorPortalLayoutPropertyEditor( sectionIndex, templateInteriorPortalLayout._reservedLeft, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorPortalLayoutPropertyEditor( sectionIndex, templateInteriorPortalLayout._reservedRight, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorPortalLayoutPropertyEditor( sectionIndex, templateInteriorPortalLayout._dx, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorPortalLayoutPropertyEditor( sectionIndex, templateInteriorPortalLayout._systemName, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorPortalLayoutPropertyEditor( sectionIndex, templateInteriorPortalLayout._systemVariantName, PropertyInfo.DEFAULT, uiFactory ) );

		// Center width comes from the portal configuration template but is still indexed by
		// interior section, one editor per section, like the portal layout fields before it.
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._centerWidth, PropertyInfo.DEFAULT, uiFactory ) );

		// sliding door configuration:
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new SlidingDoorConfigurationPropertyEditor( sectionIndex, templateInteriorSlidingDoorConfiguration._doorOpeningWidth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new SlidingDoorConfigurationPropertyEditor( sectionIndex, templateInteriorSlidingDoorConfiguration._trackCount, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new DoorConfigurationPropertyEditor( sectionIndex, templateInteriorSlidingDoorConfiguration._doorCount, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._leftSideWidth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._leftSideSectionCount, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._rightSideWidth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._rightSideSectionCount, PropertyInfo.DEFAULT, uiFactory ) );

		// Center and top heights are added after the side widths and side section counts, one per
		// interior section, so they come last in the portal configuration part of the map.
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._centerHeight, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( doorsPropertyEditors, interiorSectionCount, (sectionIndex) -> new PortalConfigurationPropertyEditor( sectionIndex, templateInteriorPortalConfiguration._topHeight, PropertyInfo.DEFAULT, uiFactory ) );

		// portal element: swinging door
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSwingingDoor._hingeSide, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// Hinge side and active state come from the swinging door template. They use the same
		// portal element indices and the same PortalElementPropertyEditor class as the sliding
		// door fields added after them.
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSwingingDoor._active, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// portal element:
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._moldName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._decorName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._fillingName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// Section count is the one per-element field in this group built with
		// PortalElementLayoutPropertyEditor instead of PortalElementPropertyEditor.
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementLayoutPropertyEditor( portalElementIndex, templateSlidingDoor._sectionCount, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._templateName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// door sections are added in reverse order.
		addEditorsReverse( doorsPropertyEditors, portalElementCount, portalElementSectionCount, (portalElementIndex, portalElementSection) -> new
				PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, -1, false, templatePortalElementSectionLayout._fillingName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// The call above adds, for each portal element in ascending order, the section filling
		// editors from the last door section down to the first, passing -1 as the sub-index. This
		// call then adds, again per element with sections descending, the sub-indexed fillings for
		// s = 0, 1, 2. With two elements and two sections, the first call yields
		// (0,1),(0,0),(1,1),(1,0), and this one yields (0,1,s),(0,0,s),(1,1,s),(1,0,s) for each s.
		addEditorsReverse2( doorsPropertyEditors, portalElementCount, portalElementSectionCount, 3, (portalElementIndex, portalElementSection, s) -> new
				PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, s, false, templatePortalElementSectionLayout._fillingName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// dampers:
		addEditor( doorsPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._dampers, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		// The layout-wide dampers editor comes before the per-element left, center and right
		// damper editors. Those are all taken from the sliding door template and indexed by portal
		// element.
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._damperLeft, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._damperCenter, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._damperRight, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// portal element: sliding door
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._trackIndex, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._width, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// Track index, width and dz close the per-element sliding door group. After them comes the
		// pair doors editor, indexed by door section number alone from portalElementSectionCount -
		// 1 down to 0 and not repeated per portal element.
		addEditors( doorsPropertyEditors, portalElementCount, (portalElementIndex) -> new PortalElementPropertyEditor( portalElementIndex, templateSlidingDoor._dz, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// door sections are added in reverse order.
		addEditorsReverse( doorsPropertyEditors, portalElementSectionCount, (portalElementSection) -> new SlidingDoorConfigurationPropertyEditor( portalElementSection, templateInteriorSlidingDoorConfiguration._pairDoors, PropertyInfo.DEFAULT, uiFactory ) );

		// portal element section configuration:
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, (portalElementIndex, portalElementSection) -> new PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, -1, true, templatePortalElementSectionLayout._height, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// Section height and floor Z are each added in two passes. The call before this one passes
		// -1 as the sub-index, and this one passes s = 0 to 2. Both pass true as the fourth
		// argument and walk door sections in ascending order, unlike the filling editors above.
		// The map order is height with -1, height with s, floor Z with -1, then floor Z with s.
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, 3, (portalElementIndex, portalElementSection, s) -> new PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, s, true, templatePortalElementSectionLayout._height, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, (portalElementIndex, portalElementSection) -> new PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, -1, true, templatePortalElementSectionLayout._floorZ, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, 3, (portalElementIndex, portalElementSection, s) -> new PortalElementSectionPropertyEditor( portalElementIndex, portalElementSection, s, true, templatePortalElementSectionLayout._floorZ, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// portal element section panel configuration:
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, (portalElementIndex, portalElementSection) -> new PortalElementSectionPanelPropertyEditor( portalElementIndex, portalElementSection, -1, true, templatePortalElementSectionPanel._flipGrain, PropertyInfo.DEFAULT, uiFactory ) );
		// The section panel flip-grain editors follow the same pattern of -1 first, then s = 0 to
		// 2. They are built with PortalElementSectionPanelPropertyEditor, which takes no resource
		// provider.
		addEditors( doorsPropertyEditors, portalElementCount, portalElementSectionCount, 3, (portalElementIndex, portalElementSection, s) -> new PortalElementSectionPanelPropertyEditor( portalElementIndex, portalElementSection, s, true, templatePortalElementSectionPanel._flipGrain, PropertyInfo.DEFAULT, uiFactory ) );

		return doorsPropertyEditors;
	}

	/**
	 * Creates one unindexed editor per door configuration option, in the order the door system
	 * returns them. The result of addEditor is ignored here, so an unavailable option is skipped
	 * and the loop goes on. An empty option list yields an empty map.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createDoorSystemOptionPropertyEditors( @NotNull final DoorSystem doorSystem, @NotNull final PropertyUIFactory uiFactory )
	{
		final Map<String, PropertyEditor> doorSystemOptionPropertyEditors = new LinkedHashMap<>();
		for ( final Option option : doorSystem.getDoorConfigurationOptions() )
		{
			addEditor( doorSystemOptionPropertyEditors, new DoorConfigurationOptionPropertyEditor( option, PropertyInfo.DEFAULT, uiFactory ) );
		}
		return doorSystemOptionPropertyEditors;
	}

	/**
	 * For each door option, creates one editor per portal element index, option-major: with
	 * options A and B and two elements, the order is A[0], A[1], B[0], B[1]. An unavailable
	 * element editor ends that option's run, but the loop still moves on to the next option.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createDoorOptionPropertyEditors( @NotNull final DoorSystem doorSystem, @NotNull final PropertyUIFactory uiFactory, int portalElementCount )
	{
		final Map<String, PropertyEditor> interiorSystemOptionPropertyEditors = new LinkedHashMap<>();
		for ( final Option option : doorSystem.getDoorOptions() )
		{
			// The enhanced-for variable is final and new on each pass, so each lambda captures its
			// own option rather than the last one.
			addEditors( interiorSystemOptionPropertyEditors, portalElementCount, (portalElementIndex) -> new DoorOptionPropertyEditor( portalElementIndex, option, PropertyInfo.DEFAULT, uiFactory ) );
		}
		return interiorSystemOptionPropertyEditors;
	}

	/**
	 * Create property editors for all cabinets+corner cabinets. Note that cabinets are configured using their
	 * global index (left to right). Create separate property editors for each section when editing cabinets on a
	 * per-section basis.
	 *
	 * @param rom                  ROM model.
	 * @param uiFactory            Factory for user interface components.
	 * @param resourceProvider     resource provider
	 * @param interiorSectionCount Expected number of interior sections.
	 * @param cabinetCount         Expected number of cabinets.
	 *
	 * @return Map with cabinet property editors, keyed by editor name.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createCabinetTabsPropertyEditors( @NotNull final ZallavoRomModel<?> rom, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, final int interiorSectionCount, final int cabinetCount )
	{
		// Like the other factories, this map keeps insertion order, so the cabinet tab editors
		// keep the order in which they are added below.
		final Map<String, PropertyEditor> results = new LinkedHashMap<>();

		// The corner cabinet template hangs directly off the section template, while the ordinary
		// cabinet template hangs off a cabinet layout. Both supply fields to
		// InteriorCabinetPropertyEditor below.
		final InteriorLayout interiorLayoutTemplate = new InteriorLayout( rom, null );
		final InteriorSection interiorSectionTemplate = new InteriorSection( rom, interiorLayoutTemplate );
		final CabinetLayout cabinetLayoutTemplate = new CabinetLayout( rom, interiorSectionTemplate );
		final LayoutCabinet cabinetTemplate = new LayoutCabinet( rom, cabinetLayoutTemplate );
		final CornerCabinet cornerCabinetTemplate = new CornerCabinet( rom, interiorSectionTemplate );

		// interior:
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._fixedCabinetDimensions, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultCabinetRearSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._cabinetConstruction, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._ceilingInsetTop, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._floorInsetBottom, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._preferEdgebandOnTop, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._useLevelers, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );

		// layout:
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._dz, PropertyInfo.DEFAULT, uiFactory ) );
		// Section depth from the section template is placed among the cabinet layout fields. This
		// group therefore mixes two template types while keeping one editor per section index.
		addEditors( results, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, interiorSectionTemplate._dy, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._reservedRear, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._dy, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._reservedLeft, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._reservedRight, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._combinedCabinetWidth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._numberOfCabinets, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._totalInteriorWidth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._construction, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, interiorSectionCount, (sectionIndex) -> new CabinetLayoutPropertyEditor( sectionIndex, cabinetLayoutTemplate._plinthSystemName, PropertyInfo.DEFAULT, uiFactory ) );

		// cabinet:
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._templateName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._interiorWidth, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._diepte, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._ceilingInsetTop, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._floorInsetBottom, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._addRearWall, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._plinthSystemName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// Preferred grain and this template name come from the corner cabinet template. They are
		// still indexed over cabinetCount, like the ordinary cabinet fields around them.
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cornerCabinetTemplate._preferredGrain, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cornerCabinetTemplate._templateName, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		// This editor is identified by the string hingeSide instead of a template field, and its
		// constructor takes no resource provider.
		addEditors( results, cabinetCount, (cabinetIndex) -> new LayoutCabinetVirtualPropertyEditor( cabinetIndex, "hingeSide", PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._frontmateriaal, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._overlayFrontMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._overlayFrontBaseMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._overlayFrontExtraMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._insetFrontMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._insetFrontBaseMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._insetFrontExtraMaterial, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._leftDrawerAreaWallsEnabled, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( results, cabinetCount, (cabinetIndex) -> new InteriorCabinetPropertyEditor( cabinetIndex, cabinetTemplate._rightDrawerAreaWallsEnabled, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );

		// float:
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._plinthSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		// From here to the end, all editors are single layout-wide editors with no index. Each
		// appears at most once, and an unavailable one is simply left out without affecting the
		// rest.
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._plinthHeight, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._snappingGridName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._gridHoleCount, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );

		// materials/styles
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._mainMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._shelfMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._outerWallsMainMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._wallMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._rearMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );

		// components:
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultCabinetGrip, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultFrontDrawerSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultConnectionSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultHingeSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultDamperSystemName, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultDrawerAreaWallsEnabled, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultCabinetDrawerGrip, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._frontMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._insetFrontMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._insetFrontBaseMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._insetFrontExtraMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._defaultCabinetDoorGrip, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._overlayFrontMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._overlayFrontBaseMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditor( results, new InteriorLayoutPropertyEditor( interiorLayoutTemplate._overlayFrontExtraMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );

		return results;
	}

	/**
	 * Creates one unindexed editor per interior product option of the settings. Unavailable
	 * editors are skipped one by one while the loop continues, as in the other option factories.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createInteriorSettingsOptionPropertyEditors( @NotNull final InteriorSettings interiorSettings, @NotNull final PropertyUIFactory uiFactory )
	{
		final Map<String, PropertyEditor> interiorOptionPropertyEditors = new LinkedHashMap<>();
		for ( final Option option : interiorSettings.getInteriorProductOptions() )
		{
			addEditor( interiorOptionPropertyEditors, new InteriorLayoutOptionPropertyEditor( option, PropertyInfo.DEFAULT, uiFactory ) );
		}
		return interiorOptionPropertyEditors;
	}

	/**
	 * Uses the same pattern as the settings options, built from the system options of the given
	 * interior system with InteriorSystemOptionPropertyEditor.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createInteriorSystemOptionPropertyEditors( @NotNull final InteriorSystem interiorSystem, @NotNull final PropertyUIFactory uiFactory )
	{
		final Map<String, PropertyEditor> interiorSystemOptionPropertyEditors = new LinkedHashMap<>();
		for ( final Option option : interiorSystem.getSystemOptions() )
		{
			addEditor( interiorSystemOptionPropertyEditors, new InteriorSystemOptionPropertyEditor( option, PropertyInfo.DEFAULT, uiFactory ) );
		}
		return interiorSystemOptionPropertyEditors;
	}

	@NotNull
	public static Map<String, PropertyEditor> createInteriorCabinetOptionPropertyEditors( @NotNull final InteriorLayout interiorLayout, @NotNull final PropertyUIFactory uiFactory )
	{
		// Cabinet option editors are indexed over ordinary plus corner cabinets. With 3 cabinets
		// and 1 corner cabinet, each option tries indices 0 to 3, and an unavailable index ends
		// that option's run.
		final int globalCabinetCount = interiorLayout.getNumberOfCabinets() + interiorLayout.getNumberOfCornerCabinets();
		final Map<String, PropertyEditor> interiorSystemOptionPropertyEditors = new LinkedHashMap<>();
		for ( final Option option : interiorLayout.getInteriorSystem().getCabinetOptions() )
		{
			addEditors( interiorSystemOptionPropertyEditors, globalCabinetCount, (cabinetIndex) -> new InteriorCabinetOptionPropertyEditor( cabinetIndex, option, PropertyInfo.DEFAULT, uiFactory ) );
		}
		return interiorSystemOptionPropertyEditors;
	}

	@NotNull
	public static Map<String, PropertyEditor> createExtraPanelsPropertyEditors( @NotNull final ZallavoRomModel<?> rom, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, int extraPanels )
	{
		final Map<String, PropertyEditor> casingPropertyEditors = new LinkedHashMap<>();
		// The template is built with null as its second argument and only supplies the six fields.
		// The editors come out property-major, and extraPanels of zero or less yields an empty
		// map.
		final ExtraPanel extraPanelTemplate = new ExtraPanel( rom, null );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._quantity, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._dx, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._dy, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._edgebandOnAllSides, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._material, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		addEditors( casingPropertyEditors, extraPanels, (panelIndex) -> new ExtraPanelPropertyEditor( panelIndex, extraPanelTemplate._flipGrain, PropertyInfo.DEFAULT, uiFactory, resourceProvider ) );
		return casingPropertyEditors;
	}

	/**
	 * Builds the casing editors in this order: one layout-wide end panel material, then four side
	 * groups (left, right, top, bottom), then plinth fields. Each side group holds that side's
	 * section fields and an end-panel editor keyed by its SectionSide constant. Every indexed
	 * group has one editor per section. The four end-panel editors reuse the single template's
	 * edgeband field and differ only in the side constant.
	 */
	@NotNull
	public static Map<String, PropertyEditor> createCasingPropertyEditors( @NotNull final ZallavoRomModel<?> rom, @NotNull final PropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, final int interiorSectionCount )
	{
		final Map<String, PropertyEditor> casingPropertyEditors = new LinkedHashMap<>();
		final InteriorLayout templateInteriorLayout = new InteriorLayout( rom, null );
		final InteriorSection templateInteriorSection = new InteriorSection( rom, templateInteriorLayout );
		final InteriorSectionEndPanel interiorSectionEndPanelTemplate = new InteriorSectionEndPanel( rom, templateInteriorSection );

		addEditor( casingPropertyEditors, new InteriorLayoutPropertyEditor( templateInteriorLayout._endPanelMaterial, resourceProvider, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._addLeftEndPanel, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._leftEndPanelFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._leftEndPanelRearOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._leftEndPanelMaterial, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionEndPanelPropertyEditor( sectionIndex, LEFT, interiorSectionEndPanelTemplate._edgebandOnAllSides, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._addRightEndPanel, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._rightEndPanelFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._rightEndPanelRearOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._rightEndPanelMaterial, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionEndPanelPropertyEditor( sectionIndex, RIGHT, interiorSectionEndPanelTemplate._edgebandOnAllSides, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._addTopEndPanel, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topEndPanelBetweenSides, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topEndPanelFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topEndPanelRearOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._topEndPanelMaterial, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionEndPanelPropertyEditor( sectionIndex, TOP, interiorSectionEndPanelTemplate._edgebandOnAllSides, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._addBottomEndPanel, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._bottomEndPanelBetweenSides, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._bottomEndPanelFrontOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._bottomEndPanelRearOffset, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._bottomEndPanelMaterial, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionEndPanelPropertyEditor( sectionIndex, BOTTOM, interiorSectionEndPanelTemplate._edgebandOnAllSides, PropertyInfo.DEFAULT, uiFactory ) );

		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._addPlinth, PropertyInfo.DEFAULT, uiFactory ) );
		addEditors( casingPropertyEditors, interiorSectionCount, (sectionIndex) -> new InteriorSectionPropertyEditor( sectionIndex, templateInteriorSection._plinthHeight, PropertyInfo.DEFAULT, uiFactory ) );

		return casingPropertyEditors;
	}

	/**
	 * Puts the editor under its own name only when it reports itself available, and returns that
	 * availability so the series helpers can stop. An editor whose name is already in the map
	 * replaces the old value. A LinkedHashMap keeps a reused key in its first insertion position.
	 */
	private static boolean addEditor( @NotNull final Map<String, PropertyEditor> propertyEditorMap, @NotNull final PropertyEditor editor )
	{
		final boolean result = editor.isAvailable();
		if ( result )
		{
			propertyEditorMap.put( editor.getName(), editor );
		}
		return result;
	}

	/**
	 * Check if the user is allowed to create fronts.
	 * If any of the features for the given parameters is available, the action is made available.
	 *
	 * @param runtime Program runtime for checking features.
	 * @param large   {@code true} to check "large" front action.
	 * @param overlay {@code true} to check "overlay" front action.
	 *
	 * @return {@code true} if any of the requested features is available; {@code false} if all are disabled.
	 */
	public static boolean isCreateFrontActionAvailable( @NotNull final BasicProgramFeatures runtime, final boolean large, final boolean overlay )
	{
		// Builds two feature keys. For large = true and overlay = false they are
		// interiorActions.fronts.large and interiorActions.fronts.inset.large. Because of the
		// short-circuit ||, the type-specific key is only checked when the size-only key is not
		// available.
		final String type = ( overlay ? "overlay" : "inset" );
		final String size = ( large ? "large" : "small" );

		//noinspection HardCodedStringLiteral
		return ( runtime.isAvailableAtAll( "interiorActions.fronts." + size ) || runtime.isAvailableAtAll( "interiorActions.fronts." + type + '.' + size ) );
	}

	/**
	 * Calls the factory for indices 0 up to count - 1 and stops at the first unavailable editor,
	 * so the kept editors form a prefix. If index 2 of 5 is unavailable, only 0 and 1 are added
	 * and the factory is never called for 3 and 4. A count of zero or less adds nothing.
	 */
	@VisibleForTesting
	static void addEditors( final @NotNull Map<String, PropertyEditor> result, final int count, final @NotNull IntFunction<PropertyEditor> factory )
	{
		for ( int index = 0; index < count; index++ )
		{
			// The factory runs before the availability check, so an editor is built for every
			// index up to and including the first unavailable one.
			if ( !addEditor( result, factory.apply( index ) ) )
			{
				break;
			}
		}
	}

	/**
	 * Add a series of property editors in reverse index order.
	 */
	@VisibleForTesting
	static void addEditorsReverse( final @NotNull Map<String, PropertyEditor> result, final int count, final @NotNull IntFunction<PropertyEditor> factory )
	{
		// Collects into a separate map first, so the prefix rule of addEditors runs in ascending
		// order before anything is reversed. With count 3 and index 2 unavailable, indices 0 and 1
		// are kept and written to the result as 1, then 0.
		final Map<String, PropertyEditor> temp = new LinkedHashMap<>();
		addEditors( temp, count, factory );

		// values() follows insertion order, so reversing this copy gives descending index order.
		final List<PropertyEditor> propertyEditors = new ArrayList<>( temp.values() );
		Collections.reverse( propertyEditors );
		for ( final PropertyEditor propertyEditor : propertyEditors )
		{
			// Needs no availability check, because temp holds only available editors. A name
			// already in the result keeps its old position and gets the new editor.
			result.put( propertyEditor.getName(), propertyEditor );
		}
	}

	/**
	 * Runs the one-level helper once per outer index in ascending order. The
	 * stop-at-first-unavailable rule applies within one outer index only, so a gap for element 0
	 * does not stop element 1 from being tried. The int indices are autoboxed to the Integer
	 * arguments the BiFunction expects.
	 */
	@VisibleForTesting
	static void addEditors( final @NotNull Map<String, PropertyEditor> result, final int count1, final int count2, final @NotNull BiFunction<Integer, Integer, PropertyEditor> factory )
	{
		IntStream.range( 0, count1 ).forEach( index1 -> addEditors( result, count2, index2 -> factory.apply( index1, index2 ) ) );
	}

	/**
	 * The outer index ascends, and the inner index descends for each outer index. Each inner run
	 * applies the prefix rule in ascending order before it is reversed, as in the one-level
	 * reverse helper.
	 */
	@VisibleForTesting
	static void addEditorsReverse( final @NotNull Map<String, PropertyEditor> result, final int count1, final int count2, final @NotNull BiFunction<Integer, Integer, PropertyEditor> factory )
	{
		IntStream.range( 0, count1 ).forEach( index1 -> addEditorsReverse( result, count2, index2 -> factory.apply( index1, index2 ) ) );
	}

	/**
	 * Walks the outer two indices in full, ascending, and only the innermost run stops at its
	 * first unavailable editor. With counts 1, 2 and 3, the factory is tried for (0,0,0..2) and
	 * then (0,1,0..2), even if a sub-index of (0,0) was unavailable.
	 */
	@VisibleForTesting
	static void addEditors( final @NotNull Map<String, PropertyEditor> result, final int count1, final int count2, final int count3, final @NotNull TriFunction<Integer, Integer, Integer, PropertyEditor> factory )
	{
		IntStream.range( 0, count1 ).forEach( index1 -> IntStream.range( 0, count2 ).forEach( index2 -> addEditors( result, count3, index3 -> factory.apply( index1, index2, index3 ) ) ) );
	}

	/**
	 * Reverse order for count2, normal ordering for count1 and count3.
	 */
	@VisibleForTesting
	static void addEditorsReverse2( final @NotNull Map<String, PropertyEditor> result, final int count1, final int count2, final int count3, final @NotNull TriFunction<Integer, Integer, Integer, PropertyEditor> factory )
	{
		// Works like the three-level addEditors, except the middle index comes from reverseRange
		// and descends. Nothing is collected first, so the innermost prefix rule runs directly
		// against the result, and no middle index is skipped because of a gap at another.
		IntStream.range( 0, count1 ).forEach( index1 -> reverseRange( 0, count2 ).forEach( index2 -> addEditors( result, count3, index3 -> factory.apply( index1, index2, index3 ) ) ) );
	}

	@NotNull
	private static IntStream reverseRange( int startInclusive, int endExclusive )
	{
		// Yields endExclusive - 1 down to startInclusive. For start 0 and end 3, n is 3, and i =
		// 0, 1, 2 map to 2, 1, 0. An end at or below the start gives n of zero or less and
		// therefore an empty stream.
		final int n = endExclusive - startInclusive;
		return IntStream.range( 0, n ).map( i -> startInclusive + n - i - 1 );
	}

	/**
	 * Private constructor to prevent instantiation.
	 */
	private InteriorConfiguratorProperties()
	{
	}
}
