/*
 * Builds one shared name-to-class registry for ROM models and installs it through the static
 * registerTypes, which first registers the geometry-level types of
 * com.rentario.rom.geom.RomMetaInfo and then this class's single INSTANCE. The private constructor
 * runs once, when the class is initialised, and fills the registry through the three registration
 * methods inherited from RomClassRegistry. Every type imported from com.zallavo.db goes through
 * registerExternal, as do several types from this package such as ArticleData, UncachedBoolean and
 * AggregatingVisitor. All other entries use register, except for one enum registration.
 */
package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * This class provides meta info for ROM.
 */
@SuppressWarnings( "Singleton" )
public class RomMetaInfo
	extends RomClassRegistry
{
	/**
	 * RomMetaInfo singleton.
	 */
	private static final RomMetaInfo INSTANCE = new RomMetaInfo();

	/**
	 * Register all known ROM type names in the specified model.
	 *
	 * @param model Model to register types in.
	 */
	public static void registerTypes( final RomModel model )
	{
		// The fully qualified name is required here: it is a different class that shares this
		// class's simple name, and an unqualified RomMetaInfo would resolve to this class and call
		// this method again, recursing without end.
		com.rentario.rom.geom.RomMetaInfo.registerTypes( model );
		// The same INSTANCE object is passed on every call, so every model registered this way
		// shares the mappings the constructor built once, rather than a fresh registry being made
		// per model.
		model.register( INSTANCE );
	}

	/**
	 * Private constructor to construct the singleton.
	 */
	private RomMetaInfo()
	{
		// Each entry binds a literal ROM class name to a Java type. Most strings equal the Java
		// simple name, but the string is the key that is registered. Renaming a Java class
		// therefore leaves the name that models use unchanged unless the string is edited as well.
		register( "AbstractCompositeShelfPlacement", AbstractCompositeShelfPlacement.class );
		register( "AbstractPanelConnection", AbstractPanelConnection.class );
		register( "AbstractSquarePanelConnection", AbstractSquarePanelConnection.class );
		// This is the one entry whose ROM name differs from its Java class: the name "Article" is
		// bound to ArticleDSO. The same "Article" string appears in RomArticleReplacer's set of
		// article class names, so renaming it here without changing that set would stop those
		// objects from having their IDs replaced.
		registerExternal( "Article", ArticleDSO.class );
		registerExternal( "ArticleData", ArticleData.class );
		// Board and BoardMaterial, like Edgeband, EdgebandMaterial and HardwareArticle further
		// down, are also names in RomArticleReplacer's article class set. These strings must stay
		// identical in both places for replacement to reach those objects.
		registerExternal( "Board", Board.class );
		registerExternal( "BoardMaterial", BoardMaterial.class );
		registerExternal( "BoardMaterialData", BoardMaterialData.class );
		// BoardMaterialType comes from the db package like Board, but it is not in
		// RomArticleReplacer's article class set, so its IDs are never replaced.
		registerExternal( "BoardMaterialType", BoardMaterialType.class );
		register( "ConditionalVector3d", ConditionalVector3d.class );
		register( "ConfigurableOptionDefinition", ConfigurableOptionDefinition.class );
		registerExternal( "Decor", Decor.class );
		register( "DesignMaterial", DesignMaterial.class );
		register( "DesignMaterials", DesignMaterials.class );
		register( "DiameterRange", DiameterRange.class );
		register( "Distribution", Distribution.class );
		register( "DoorFilling", DoorFilling.class );
		register( "DoorMold", DoorMold.class );
		// Edgeband and EdgebandMaterial are two of the six article class names that
		// RomArticleReplacer matches by exact string.
		registerExternal( "Edgeband", Edgeband.class );
		registerExternal( "EdgebandMaterial", EdgebandMaterial.class );
		registerExternal( "EdgebandMaterialData", EdgebandMaterialData.class );
		// This comparator comes from this package, not the db package, yet it is registered
		// through registerExternal like the database types.
		registerExternal( "EdgebandOrderComparator", EdgebandOrderComparator.class );
		register( "FixedDistributionPattern", FixedDistributionPattern.class );
		register( "FlapConnectorSpec", FlapConnectorSpec.class );
		register( "FlapLiftSpec", FlapLiftSpec.class );
		register( "FlapStaySpec", FlapStaySpec.class );
		register( "FloatProperty", FloatProperty.class );
		register( "GrooveSystem", GrooveSystem.class );
		// HardwareArticle is the last of the six names that RomArticleReplacer scans for external
		// IDs, alongside Article, Board, BoardMaterial, Edgeband and EdgebandMaterial.
		registerExternal( "HardwareArticle", HardwareArticle.class );
		registerExternal( "HardwareSelection", HardwareSelection.class );
		register( "HardwareSystem", HardwareSystem.class );
		register( "IntProperty", IntProperty.class );
		register( "IntegratedSlidingDoorProperties", IntegratedSlidingDoorProperties.class );
		register( "IntegratedSlidingDoorSystem", IntegratedSlidingDoorSystem.class );
		register( "InteriorPriceComponent", InteriorPriceComponent.class );
		register( "Material", Material.class );
		register( "MaterialContext", MaterialContext.class );
		register( "MaterialRequirementDefinition", MaterialRequirementDefinition.class );
		register( "Mounting", Mounting.class );
		register( "MountingBorder", MountingBorder.class );
		register( "MountingDerivedBorder", MountingDerivedBorder.class );
		register( "MountingPanelBorder", MountingPanelBorder.class );
		register( "Operation", Operation.class );
		register( "Option", Option.class );
		register( "OptionSupport", OptionSupport.class );
		register( "OptionValue", OptionValue.class );
		register( "PanelComposite", PanelComposite.class );
		register( "PanelCompositePart", PanelCompositePart.class );
		register( "PanelEdgeband", PanelEdgeband.class );
		register( "PanelFrame", PanelFrame.class );
		register( "PanelHole", PanelHole.class );
		register( "PanelMaterialDelegate", PanelMaterialDelegate.class );
		register( "PanelMold", PanelMold.class );
		register( "PanelMoldFillingBounds", PanelMoldFillingBounds.class );
		register( "PanelMoldProfilePath", PanelMoldProfilePath.class );
		register( "PanelPath", PanelPath.class );
		register( "PanelPath3D", PanelPath3D.class );
		register( "PanelSettings", PanelSettings.class );
		register( "PartDefinition", PartDefinition.class );
		register( "PartUsage", PartUsage.class );
		register( "PickOperation", PickOperation.class );
		register( "PocketOperation", PocketOperation.class );
		register( "ProductApplication", ProductApplication.class );
		register( "ProductAssembly", ProductAssembly.class );
		register( "ProductCollect", ProductCollect.class );
		// ProductCollisionTester is registered through registerExternal, while the neighbouring
		// product types use register.
		registerExternal( "ProductCollisionTester", ProductCollisionTester.class );
		// ProductLine, like SideFinishingMethod below, is a db type and therefore goes through
		// registerExternal.
		registerExternal( "ProductLine", ProductLine.class );
		register( "ProductPackaging", ProductPackaging.class );
		register( "ProductSettings", ProductSettings.class );
		register( "ProductionPanelCut", ProductionPanelCut.class );
		register( "ProfileCutOperation", ProfileCutOperation.class );
		register( "Property", Property.class );
		register( "RackSystem", RackSystem.class );
		register( "ReferencePanelBuilder", ReferencePanelBuilder.class );
		register( "SideFinish", SideFinish.class );
		register( "SideFinishSegment", SideFinishSegment.class );
		registerExternal( "SideFinishingMethod", SideFinishingMethod.class );
		register( "SplitPanelComposite", SplitPanelComposite.class );
		register( "StaticPartUsage", StaticPartUsage.class );
		register( "TemplateFlapLiftSpec", TemplateFlapLiftSpec.class );
		register( "TemplateFlapStaySpec", TemplateFlapStaySpec.class );
		register( "TemplateIntegratedSlidingDoorProperties", TemplateIntegratedSlidingDoorProperties.class );
		register( "TemplateIntegratedSlidingDoorSystem", TemplateIntegratedSlidingDoorSystem.class );
		register( "TrimOperation", TrimOperation.class );
		// UncachedBoolean is a same-package type that uses registerExternal rather than register.
		registerExternal( "UncachedBoolean", UncachedBoolean.class );
		register( "ValidationFailure", ValidationFailure.class );
		register( "ValidationRule", ValidationRule.class );
		register( "VerdeelRuimteTemplate", VerdeelRuimteTemplate.class );
		register( "VerdeelRuimteTemplateAccessory", VerdeelRuimteTemplateAccessory.class );
		register( "VerdeelRuimteTemplateObject", VerdeelRuimteTemplateObject.class );
		register( "Visitor", Visitor.class );
		register( "VolumeVisitor", VolumeVisitor.class );
		// The alphabetical run ends at the entry above and a new run starts here; another run
		// starts further down with AbstractConnectionSystemConnection, and another with
		// DesignPanel. A new name must not duplicate one already present in any of these runs.
		register( "AbstractGrooveConnection", AbstractGrooveConnection.class );
		register( "AbstractSquareHardwareSystemConnection", AbstractSquareHardwareSystemConnection.class );
		// AggregatingVisitor uses registerExternal, unlike Visitor, VolumeVisitor and MassVisitor,
		// which all use register.
		registerExternal( "AggregatingVisitor", AggregatingVisitor.class );
		register( "BasicGrooveConnection", BasicGrooveConnection.class );
		register( "BoardAndEdgebandMaterial", BoardAndEdgebandMaterial.class );
		register( "BoxedMounting", BoxedMounting.class );
		register( "CabinetRearSystem", CabinetRearSystem.class );
		register( "ComposeOperation", ComposeOperation.class );
		register( "CompositeMaterial", CompositeMaterial.class );
		register( "CompositeMaterialDelegate", CompositeMaterialDelegate.class );
		register( "CompositeShelfSystem", CompositeShelfSystem.class );
		register( "ContourOperation", ContourOperation.class );
		register( "CustomFlapLiftSpec", CustomFlapLiftSpec.class );
		register( "CustomFlapStaySpec", CustomFlapStaySpec.class );
		register( "CustomIntegratedSlidingDoorProperties", CustomIntegratedSlidingDoorProperties.class );
		register( "CustomIntegratedSlidingDoorSystem", CustomIntegratedSlidingDoorSystem.class );
		register( "CustomOperation", CustomOperation.class );
		register( "DamperSystem", DamperSystem.class );
		register( "DefaultPanelMaterialDelegate", DefaultPanelMaterialDelegate.class );
		register( "DerivedMaterialContext", DerivedMaterialContext.class );
		register( "DrawerAreaSystem", DrawerAreaSystem.class );
		register( "FixedMountingBorder", FixedMountingBorder.class );
		register( "FlapSystem", FlapSystem.class );
		register( "GeneralPathOperation", GeneralPathOperation.class );
		register( "GrooveOperation", GrooveOperation.class );
		register( "HardwareApplication", HardwareApplication.class );
		register( "HardwareArticleApplication", HardwareArticleApplication.class );
		register( "HardwareSet", HardwareSet.class );
		register( "HingeSystem", HingeSystem.class );
		register( "LaminateOperation", LaminateOperation.class );
		register( "LayeredPanelComposite", LayeredPanelComposite.class );
		register( "MassVisitor", MassVisitor.class );
		register( "MaterialRequirement", MaterialRequirement.class );
		register( "MoldMaterial", MoldMaterial.class );
		register( "MountingApplication", MountingApplication.class );
		register( "MoveProduct", MoveProduct.class );
		register( "PanelHardwareApplication", PanelHardwareApplication.class );
		register( "PartHardwareApplication", PartHardwareApplication.class );
		register( "PartMaterialRequirement", PartMaterialRequirement.class );
		register( "PreferredPanelHardwareApplication", PreferredPanelHardwareApplication.class );
		register( "Product", Product.class );
		register( "ProfileProduct", ProfileProduct.class );
		register( "ProfileProductMaterialApplication", ProfileProductMaterialApplication.class );
		register( "RootProfileProduct", RootProfileProduct.class );
		register( "TemplateFlapSystem", TemplateFlapSystem.class );
		register( "AbstractConnectionSystemConnection", AbstractConnectionSystemConnection.class );
		register( "AccessorySet", AccessorySet.class );
		register( "BasicConnectionSystemConnection", BasicConnectionSystemConnection.class );
		register( "BoxedMountingApplication", BoxedMountingApplication.class );
		register( "ConnectionHardwareApplication", ConnectionHardwareApplication.class );
		register( "ConnectionSystem", ConnectionSystem.class );
		register( "ContainerProduct", ContainerProduct.class );
		register( "CustomFlapSystem", CustomFlapSystem.class );
		register( "DrawerSystem", DrawerSystem.class );
		register( "FixedHardwareApplication", FixedHardwareApplication.class );
		register( "FrontDrawerSystem", FrontDrawerSystem.class );
		register( "HardwareCatalog", HardwareCatalog.class );
		register( "InnerDrawerSystem", InnerDrawerSystem.class );
		register( "Panel", Panel.class );
		register( "PartProfileProduct", PartProfileProduct.class );
		register( "PartSelectionProduct", PartSelectionProduct.class );
		register( "RetractableShelfSystem", RetractableShelfSystem.class );
		// DesignPanel and the panel names after it form a separate group from Panel and
		// PartProfileProduct above, so searching only one group can miss an existing entry.
		register( "DesignPanel", DesignPanel.class );
		register( "RootDesignPanel", RootDesignPanel.class );
		register( "BasicDesignPanel", BasicDesignPanel.class );
		register( "CompositeMaterialPanel", CompositeMaterialPanel.class );
		register( "ConfiguredPanel", ConfiguredPanel.class );
		register( "PartPanel", PartPanel.class );
		// ArticleStatus and Grain are db types registered after the main lists. Like every other
		// db import here, they go through registerExternal.
		registerExternal( "ArticleStatus", ArticleStatus.class );
		// CabinetConstruction is the only name registered through registerEnum in this
		// constructor.
		registerEnum( "CabinetConstruction", CabinetConstruction.class );
		// Grain is the final entry. Any new type must be registered before this constructor ends,
		// because the constructor runs once and INSTANCE is then shared by every model passed to
		// registerTypes.
		registerExternal( "Grain", Grain.class );
	}
}
