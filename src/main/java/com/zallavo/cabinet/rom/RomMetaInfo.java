/*
 * Maps string type names to the Java classes of the cabinet ROM package, so that a RomModel can
 * resolve them, and passes that mapping to a model along with the registries of two other
 * packages. A single instance is built when the class is initialised. Its private constructor
 * fills the table once through the inherited register and registerExternal methods. The static
 * registerTypes method is the entry point: it first delegates to the geometry and product
 * registries, then adds this shared instance to the given model. No caller can construct the
 * registry, so every model that goes through registerTypes receives the same object.
 */
package com.zallavo.cabinet.rom;

import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * This class gives meta-information about all ROM classes.
 */
public class RomMetaInfo
	extends RomClassRegistry
{
	/**
	 * Singleton instance of this registry.
	 */
	private static final RomMetaInfo INSTANCE = new RomMetaInfo();

	/**
	 * Register ROM types used in this package.
	 *
	 * @param model Data model.
	 */
	public static void registerTypes( final RomModel model )
	{
		// The calls run in a fixed order for any model: the geometry registry is handed over
		// first, then the product registry, then this one. Both delegating calls are fully
		// qualified because those classes share the simple name RomMetaInfo with this one.
		com.rentario.rom.geom.RomMetaInfo.registerTypes( model );
		com.zallavo.product.rom.RomMetaInfo.registerTypes( model );

		// The same eagerly built INSTANCE is passed on every call, so calling registerTypes for
		// several models shares one registry object between them instead of building a new one.
		// Its entries are fixed once the constructor has run.
		model.register( INSTANCE );
	}

	/**
	 * Constructs ROM class registry.
	 */
	private RomMetaInfo()
	{
		// Each entry pairs a hand-written name string with a class literal, and in every entry
		// here the string equals the class's simple name. Renaming a class therefore means
		// updating its string as well, or the registered name and the class name will differ.
		register( "AbstractPaneelConnection", AbstractPaneelConnection.class );
		register( "AbstractSideDamperConnection", AbstractSideDamperConnection.class );
		register( "Accessoire", Accessoire.class );
		register( "AccessoryHardwareApplication", AccessoryHardwareApplication.class );
		register( "BoundedKastObject", BoundedKastObject.class );
		// CabinetCollisionChecker is the only class in this table added through registerExternal
		// instead of register. Switching it to the other method changes which inherited method
		// handles it, so check what the two do differently before changing the call.
		registerExternal( "CabinetCollisionChecker", CabinetCollisionChecker.class );
		register( "CabinetMassVisitor", CabinetMassVisitor.class );
		register( "CompositeShelfPlacement", CompositeShelfPlacement.class );
		register( "CuttingPlane", CuttingPlane.class );
		register( "DampingMethod", DampingMethod.class );
		register( "DeurPaneelConnection", DeurPaneelConnection.class );
		register( "DoubleFrontBorderPanelConnection", DoubleFrontBorderPanelConnection.class );
		register( "DoubleFrontCenterPanelConnection", DoubleFrontCenterPanelConnection.class );
		register( "DrawerAreaFillerPanel", DrawerAreaFillerPanel.class );
		register( "DrawerAreaFillerPanelConnection", DrawerAreaFillerPanelConnection.class );
		register( "DrawerAreaWallPanel", DrawerAreaWallPanel.class );
		register( "DrawerAreaWallPanelConnection", DrawerAreaWallPanelConnection.class );
		register( "DrawerFloorPanel", DrawerFloorPanel.class );
		register( "DrawerFoldedSidePanel", DrawerFoldedSidePanel.class );
		register( "DrawerFrontPanel", DrawerFrontPanel.class );
		register( "DrawerGliderApplication", DrawerGliderApplication.class );
		register( "DrawerHardwareApplication", DrawerHardwareApplication.class );
		register( "DrawerPartUsage", DrawerPartUsage.class );
		register( "DrawerProduct", DrawerProduct.class );
		register( "DrawerRearPanel", DrawerRearPanel.class );
		register( "DrawerSidePanel", DrawerSidePanel.class );
		register( "FlapConnector", FlapConnector.class );
		register( "FlapLift", FlapLift.class );
		register( "FlapLiftHardwareApplication", FlapLiftHardwareApplication.class );
		register( "FlapLiftPlacement", FlapLiftPlacement.class );
		register( "FlapStay", FlapStay.class );
		register( "FlapStayHardwareApplication", FlapStayHardwareApplication.class );
		register( "FlapStayPlacement", FlapStayPlacement.class );
		register( "FrontEmbeddedDamperApplication", FrontEmbeddedDamperApplication.class );
		register( "FrontEmbeddedDampingMethod", FrontEmbeddedDampingMethod.class );
		register( "FrontObject", FrontObject.class );
		register( "FrontPosition", FrontPosition.class );
		register( "FrontPositionSide", FrontPositionSide.class );
		register( "FrontRuimte", FrontRuimte.class );
		register( "FrontSide", FrontSide.class );
		register( "FrontSideGrooveConnection", FrontSideGrooveConnection.class );
		register( "FrontSpacer", FrontSpacer.class );
		register( "IntegratedSlidingDoor", IntegratedSlidingDoor.class );
		register( "IntegratedSlidingDoorProfileApplication", IntegratedSlidingDoorProfileApplication.class );
		register( "IntegratedSlidingDoorRunnerApplication", IntegratedSlidingDoorRunnerApplication.class );
		register( "IntegratedSlidingDoorSpacerApplication", IntegratedSlidingDoorSpacerApplication.class );
		register( "IntegratedSlidingTrack", IntegratedSlidingTrack.class );
		register( "Kast", Kast.class );
		register( "KastDecor", KastDecor.class );
		register( "LadeFront", LadeFront.class );
		register( "MountingObjectBorder", MountingObjectBorder.class );
		register( "MountingRuimteBorder", MountingRuimteBorder.class );
		register( "MountingRuimteGrensBorder", MountingRuimteGrensBorder.class );
		register( "ObjectRuimtePaneelConnection", ObjectRuimtePaneelConnection.class );
		register( "OphangSysteem", OphangSysteem.class );
		register( "Paneel", Paneel.class );
		register( "RackFrontStripApplication", RackFrontStripApplication.class );
		register( "RackPanel", RackPanel.class );
		register( "RackPanelConnection", RackPanelConnection.class );
		register( "RetractableShelfPanel", RetractableShelfPanel.class );
		register( "RetractableShelfSupportWall", RetractableShelfSupportWall.class );
		register( "RetractableShelfSupportWallConnection", RetractableShelfSupportWallConnection.class );
		register( "RijboorRuimtePaneel", RijboorRuimtePaneel.class );
		register( "Ruimte", Ruimte.class );
		register( "RuimteGrens", RuimteGrens.class );
		register( "SideEmbeddedDamperConnection", SideEmbeddedDamperConnection.class );
		register( "SideEmbeddedDampingMethod", SideEmbeddedDampingMethod.class );
		register( "SideMountedDamperConnection", SideMountedDamperConnection.class );
		register( "SideMountedDampingMethod", SideMountedDampingMethod.class );
		register( "SuspensionLathApplication", SuspensionLathApplication.class );
		register( "VastFront", VastFront.class );
		register( "VastFrontPaneelConnection", VastFrontPaneelConnection.class );
		register( "VerdeelRuimte", VerdeelRuimte.class );
		register( "VerdeelRuimteMountingApplication", VerdeelRuimteMountingApplication.class );
		register( "VrijFront", VrijFront.class );
		register( "WallMountingHardwareApplication", WallMountingHardwareApplication.class );

		// A second block starts here, again sorted by name within itself like the block above.
		// Keeping that order makes a duplicate or missing name easy to spot when adding a class.
		register( "AbstractDrawer", AbstractDrawer.class );
		register( "AbstractDrawerAreaDrawer", AbstractDrawerAreaDrawer.class );
		register( "AbstractLegacyDrawer", AbstractLegacyDrawer.class );
		register( "AdjacentSideDampingMethod", AdjacentSideDampingMethod.class );
		register( "AdjacentSideEmbeddedDampingMethod", AdjacentSideEmbeddedDampingMethod.class );
		register( "AdjacentSideMountedDampingMethod", AdjacentSideMountedDampingMethod.class );
		register( "BoxedAccessoire", BoxedAccessoire.class );
		register( "DecorPaneel", DecorPaneel.class );
		register( "DefaultFrontPosition", DefaultFrontPosition.class );
		register( "DefaultFrontPositionSide", DefaultFrontPositionSide.class );
		register( "DoubleFront", DoubleFront.class );
		register( "DoubleFrontBorderPanel", DoubleFrontBorderPanel.class );
		register( "DoubleFrontCenterPanel", DoubleFrontCenterPanel.class );
		register( "DoubleFrontPosition", DoubleFrontPosition.class );
		register( "DoubleFrontPositionSide", DoubleFrontPositionSide.class );
		register( "DrawerAreaDrawer", DrawerAreaDrawer.class );
		register( "DrawerAreaDrawerFront", DrawerAreaDrawerFront.class );
		register( "DrawerAreaDrawerFrontPanel", DrawerAreaDrawerFrontPanel.class );
		register( "EnkeleDeurFront", EnkeleDeurFront.class );
		register( "Flap", Flap.class );
		register( "FrontDrawer", FrontDrawer.class );
		register( "FrontPaneel", FrontPaneel.class );
		register( "InnerDrawer", InnerDrawer.class );
		register( "IntegratedSlidingDoorPanel", IntegratedSlidingDoorPanel.class );
		register( "KastGrens", KastGrens.class );
		register( "LadeFrontPaneel", LadeFrontPaneel.class );
		register( "ObjectRuimte", ObjectRuimte.class );
		register( "ObjectRuimteGrens", ObjectRuimteGrens.class );
		register( "ObjectRuimtePaneel", ObjectRuimtePaneel.class );
		register( "OpenRuimteGrens", OpenRuimteGrens.class );
		register( "PaneelRuimtePaneel", PaneelRuimtePaneel.class );
		register( "PanelRuimte", PanelRuimte.class );
		register( "Rack", Rack.class );
		register( "RetractableShelf", RetractableShelf.class );
		register( "RetractableShelfDrawer", RetractableShelfDrawer.class );
		register( "RijboorRuimte", RijboorRuimte.class );
		register( "StaticDrawer", StaticDrawer.class );
		register( "VastFrontPaneel", VastFrontPaneel.class );
		register( "VrijFrontPaneel", VrijFrontPaneel.class );

		// Third and last block, also sorted by name. Together with the two blocks above it, this
		// is the full set of entries this class adds, since nothing in it registers anything after
		// the constructor returns.
		register( "CompositeShelf", CompositeShelf.class );
		register( "CompositeShelfPanel", CompositeShelfPanel.class );
		register( "CrossbarPanel", CrossbarPanel.class );
		register( "Crossbars", Crossbars.class );
		register( "DeurPaneel", DeurPaneel.class );
		register( "DrawerArea", DrawerArea.class );
		register( "DubbeleWandPaneel", DubbeleWandPaneel.class );
		register( "DubbeleWandRuimte", DubbeleWandRuimte.class );
		register( "FlapDeurPaneel", FlapDeurPaneel.class );
		// PaneelRuimte closes the list. Its name differs by one letter from PanelRuimte,
		// registered in the block above, and the two are separate entries with their own classes,
		// so take care not to mix them up when editing either one.
		register( "PaneelRuimte", PaneelRuimte.class );
	}
}
