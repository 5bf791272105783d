/*
 * Builds a single registry that maps type-name strings to the classes of this package, and adds it
 * to a ROM model. A caller uses registerTypes, which first registers the geometry, product and
 * cabinet registries on the same model and then adds this package's shared instance. The private
 * constructor fills that instance once, when the class is first loaded. It uses register for most
 * classes and registerExternal for the collision checker classes, which are held through external
 * references rather than as ROM objects.
 */
package com.zallavo.interior.rom;

import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;

/**
 * Rom meta info for interior package.
 *
 */
public class RomMetaInfo
extends RomClassRegistry
{
	/**
	 * Created once when the class loads, so the constructor's registration list runs a single
	 * time. The same filled registry is then handed to every model passed to registerTypes.
	 */
	private static final RomMetaInfo INSTANCE = new RomMetaInfo();

	/**
	 * Takes a raw RomModel so that models of any type parameter can be passed in. Calling it once
	 * per model is enough; repeat calls register the same instances again.
	 */
	public static void registerTypes( @NotNull final RomModel model )
	{
		// The three registries of other packages go onto the model before this one. That way the
		// model knows the product and cabinet types that this package's classes extend or point
		// to, such as Product and ProductSettings, once the interior types are added.
		com.rentario.rom.geom.RomMetaInfo.registerTypes( model );
		com.zallavo.product.rom.RomMetaInfo.registerTypes( model );
		com.zallavo.cabinet.rom.RomMetaInfo.registerTypes( model );

		// Hands over the shared singleton rather than a new registry, so building the name table
		// costs nothing on later calls.
		model.register( INSTANCE );
	}


	/**
	 * Private so that INSTANCE is the only registry of this kind. Each entry pairs a name with a
	 * class, and each name matches its class's simple name. A class added to or renamed in this
	 * package needs its own line here with the same spelling. Otherwise the model has no entry for
	 * it under that name.
	 */
	private RomMetaInfo()
	{
		register( "AbstractInteriorCabinet", AbstractInteriorCabinet.class );
		register( "AbstractLayoutCabinetCeiling", AbstractLayoutCabinetCeiling.class );
		register( "AbstractLayoutCabinetPlinth", AbstractLayoutCabinetPlinth.class );
		register( "AbstractPartsFrame", AbstractPartsFrame.class );
		register( "AdjustPositionsToGrid", AdjustPositionsToGrid.class );
		register( "CabinetLayoutProduct", CabinetLayoutProduct.class );
		register( "CombinedCabinetLayoutProduct", CombinedCabinetLayoutProduct.class );
		register( "CombinedPortalLayoutProduct", CombinedPortalLayoutProduct.class );
		register( "CornerCabinet", CornerCabinet.class );
		register( "CornerCabinetAccessory", CornerCabinetAccessory.class );
		register( "CornerCabinetAccessoryMountingBorder", CornerCabinetAccessoryMountingBorder.class );
		register( "CornerCabinetPartUsage", CornerCabinetPartUsage.class );
		register( "CornerCabinetPlinth", CornerCabinetPlinth.class );
		register( "CornerCabinetWall", CornerCabinetWall.class );
		register( "CornerFrontCabinet", CornerFrontCabinet.class );
		register( "CornerFrontCabinetGrens", CornerFrontCabinetGrens.class );
		register( "CornerFrontCabinetVerdeelRuimte", CornerFrontCabinetVerdeelRuimte.class );
		register( "CornerPanel", CornerPanel.class );
		register( "CornerPanelConnection", CornerPanelConnection.class );
		register( "CornerPanelPosition", CornerPanelPosition.class );
		register( "CornerRearPanel", CornerRearPanel.class );
		register( "CornerRearProfile", CornerRearProfile.class );
		register( "DoorMoldFillingFramePanel", DoorMoldFillingFramePanel.class );
		register( "DoorProduct", DoorProduct.class );
		register( "DoorSystem", DoorSystem.class );
		register( "DoorSystemInfo", DoorSystemInfo.class );
		register( "DoorSystemVariant", DoorSystemVariant.class );
		register( "EmptyProductVisitor", EmptyProductVisitor.class );
		register( "ExtraPanel", ExtraPanel.class );
		register( "FixedPortalElementProduct", FixedPortalElementProduct.class );
		register( "FramePartUsage", FramePartUsage.class );
		register( "FrontMaterialContext", FrontMaterialContext.class );
		// registerExternal, not register: like the other two collision checkers, this class is
		// kept by products in ExternalReferenceValue fields and is not built as a ROM object with
		// fields.
		registerExternal( "InteriorCollisionChecker", InteriorCollisionChecker.class );
		register( "InteriorLayout", InteriorLayout.class );
		register( "InteriorPortalLayoutFrame", InteriorPortalLayoutFrame.class );
		register( "InteriorProductLayout", InteriorProductLayout.class );
		register( "InteriorSection", InteriorSection.class );
		register( "InteriorSectionEndPanel", InteriorSectionEndPanel.class );
		register( "InteriorSectionEndPanelComposite", InteriorSectionEndPanelComposite.class );
		register( "InteriorSectionPartUsage", InteriorSectionPartUsage.class );
		register( "InteriorSectionPlinth", InteriorSectionPlinth.class );
		register( "InteriorSectionPlinthHardwareApplication", InteriorSectionPlinthHardwareApplication.class );
		register( "InteriorSettings", InteriorSettings.class );
		register( "InteriorSystem", InteriorSystem.class );
		register( "LayoutCabinet", LayoutCabinet.class );
		register( "LayoutCabinetCeiling", LayoutCabinetCeiling.class );
		register( "LayoutCabinetCeilingConnection", LayoutCabinetCeilingConnection.class );
		registerExternal( "LayoutCabinetCollisionChecker", LayoutCabinetCollisionChecker.class );
		register( "LayoutCabinetFloor", LayoutCabinetFloor.class );
		register( "LayoutCabinetFloorConnection", LayoutCabinetFloorConnection.class );
		register( "LayoutCabinetFrontArea", LayoutCabinetFrontArea.class );
		register( "LayoutCabinetFrontSide", LayoutCabinetFrontSide.class );
		register( "LayoutCabinetGrens", LayoutCabinetGrens.class );
		register( "LayoutCabinetLeftSlopeCeiling", LayoutCabinetLeftSlopeCeiling.class );
		register( "LayoutCabinetLevelerHardwareApplication", LayoutCabinetLevelerHardwareApplication.class );
		register( "LayoutCabinetPartUsage", LayoutCabinetPartUsage.class );
		register( "LayoutCabinetPlinth", LayoutCabinetPlinth.class );
		register( "LayoutCabinetPlinthFloorConnection", LayoutCabinetPlinthFloorConnection.class );
		register( "LayoutCabinetPlinthSideConnection", LayoutCabinetPlinthSideConnection.class );
		register( "LayoutCabinetRear", LayoutCabinetRear.class );
		register( "LayoutCabinetRearProfile", LayoutCabinetRearProfile.class );
		register( "LayoutCabinetRightSlopeCeiling", LayoutCabinetRightSlopeCeiling.class );
		register( "LayoutCabinetShelf", LayoutCabinetShelf.class );
		register( "LayoutCabinetShelfConnection", LayoutCabinetShelfConnection.class );
		register( "LayoutCabinetShelfGrens", LayoutCabinetShelfGrens.class );
		register( "LayoutCabinetShelfPanel", LayoutCabinetShelfPanel.class );
		register( "LayoutCabinetVerdeelRuimte", LayoutCabinetVerdeelRuimte.class );
		register( "LayoutCabinetWall", LayoutCabinetWall.class );
		register( "LayoutCabinetWallConnection", LayoutCabinetWallConnection.class );
		register( "MoldedCornerPanel", MoldedCornerPanel.class );
		register( "PlinthSystem", PlinthSystem.class );
		// PortalHardwareKit holds an instance of this class in its collisionChecker field through
		// an ExternalReferenceValue. That field's getter creates a new checker when none is
		// stored, and postCheck runs it, so the model must know the class as an external type.
		registerExternal( "PortalCollisionChecker", PortalCollisionChecker.class );
		register( "PortalElementSectionPanel", PortalElementSectionPanel.class );
		register( "PortalElementSectionTemplate", PortalElementSectionTemplate.class );
		register( "PortalElementTemplate", PortalElementTemplate.class );
		// The name here matches PortalHardwareKit.PRODUCT_TYPE only by class name, not by the
		// "portalHardwareKit" type string. The registry key is the capitalised class name, while
		// getType returns the lower-case product type.
		register( "PortalHardwareKit", PortalHardwareKit.class );
		// Registers the subclass that replaces the add-article-price rule of
		// PreferredPanelHardwareApplication. It looks up the nearest interior system among its
		// ancestors to decide whether functional hardware prices are included.
		register( "PreferredFunctionInteriorHardwareApplication", PreferredFunctionInteriorHardwareApplication.class );
		register( "SnappingGrid", SnappingGrid.class );
		register( "SplitCornerPanel", SplitCornerPanel.class );
		register( "SplitCornerPanelSideConnection", SplitCornerPanelSideConnection.class );
		register( "SplitCornerPanelSquareConnection", SplitCornerPanelSquareConnection.class );

		// Registration order within the constructor puts abstract and concrete classes side by
		// side. Each class gets its own entry, so the abstract ones can also be looked up by name.
		register( "AbstractDerivedPartsFrame", AbstractDerivedPartsFrame.class );
		register( "AbstractDerivedPartsFramePartUsage", AbstractDerivedPartsFramePartUsage.class );
		register( "AbstractDoorConfiguration", AbstractDoorConfiguration.class );
		register( "AdjustCabinetPositionsToGrid", AdjustCabinetPositionsToGrid.class );
		register( "AdjustCornerPositionsToGrid", AdjustCornerPositionsToGrid.class );
		register( "CabinetLayout", CabinetLayout.class );
		register( "DoorMoldFillingFrame", DoorMoldFillingFrame.class );
		register( "FixedDoorElementConfiguration", FixedDoorElementConfiguration.class );
		register( "InteriorFixedDoorElementConfiguration", InteriorFixedDoorElementConfiguration.class );
		register( "InteriorPortalLayout", InteriorPortalLayout.class );
		register( "LimitedPortalElementSectionPanelFrame", LimitedPortalElementSectionPanelFrame.class );
		register( "PortalConfiguration", PortalConfiguration.class );
		register( "PortalConfigurationCenterFrame", PortalConfigurationCenterFrame.class );
		register( "PortalConfigurationSideFrame", PortalConfigurationSideFrame.class );
		register( "PortalConfigurationSideSectionFrame", PortalConfigurationSideSectionFrame.class );
		register( "PortalConfigurationTopFrame", PortalConfigurationTopFrame.class );
		register( "PortalConfigurationTopSectionFrame", PortalConfigurationTopSectionFrame.class );
		register( "PortalElementNode", PortalElementNode.class );
		register( "PortalElementSection", PortalElementSection.class );
		register( "PortalElementSectionPanelFrame", PortalElementSectionPanelFrame.class );
		register( "SlidingDoorConfiguration", SlidingDoorConfiguration.class );
		register( "SlidingDoorTrack", SlidingDoorTrack.class );
		register( "SwingingDoorConfiguration", SwingingDoorConfiguration.class );

		register( "AbstractPortalElement", AbstractPortalElement.class );
		register( "FixedPortalElement", FixedPortalElement.class );
		register( "InteriorPortalConfiguration", InteriorPortalConfiguration.class );
		register( "InteriorSlidingDoorConfiguration", InteriorSlidingDoorConfiguration.class );
		register( "InteriorSwingingDoorConfiguration", InteriorSwingingDoorConfiguration.class );

		register( "AbstractDoor", AbstractDoor.class );
		register( "FixedDoorElement", FixedDoorElement.class );
		register( "FixedPortalConfigurationSideElement", FixedPortalConfigurationSideElement.class );
		register( "FixedPortalConfigurationTopElement", FixedPortalConfigurationTopElement.class );
		register( "SlidingDoor", SlidingDoor.class );
		// The last entry closes the list; any class placed under this package that is not listed
		// above has no name in this registry.
		register( "SwingingDoor", SwingingDoor.class );
	}
}
