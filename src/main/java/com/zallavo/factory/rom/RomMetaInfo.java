/*
 * Maps type names to the classes of the factory ROM package in one shared registry, and provides a
 * static entry point that puts that registry on a RomModel. The static INSTANCE is built once,
 * during class initialization, and its private constructor fills the name-to-class table, so
 * callers cannot build a second table. registerTypes first hands the same model to the geometry
 * and product packages' own registries and then registers INSTANCE. One call therefore makes the
 * model know the types of all three packages. The factory types cover resources, resource paths
 * with their items, nodes and requirements, CNC machine setup, and production rules and settings.
 */
package com.zallavo.factory.rom;

import com.rentario.rom.RomClassRegistry;
import com.rentario.rom.RomModel;

/**
 * Definition of RomModel meta-information for {@link com.zallavo.factory.rom} package. The (singleton) meta-info object
 * can be registered on a {@link RomModel} and used to define object types and their fields in a way that can be saved,
 * loaded and manipulated.
 *
 */
public class RomMetaInfo
        extends RomClassRegistry
{
  /**
   * Default instance.
   */
  private static final RomMetaInfo INSTANCE = new RomMetaInfo();

  /**
   * Registers all types defined in {@link com.zallavo.factory.rom} package.
   *
   * @param creator ROM creator for which to register all types.
   */
  public static void registerTypes( final RomModel creator )
  {
    // The geometry and product registries go onto the same creator before this package's registry.
    // Factory types hold product and geometry values, such as Product, MaterialRequirement and
    // Path3D. A model prepared through this one call therefore knows those classes too, and
    // callers need not register the other two packages themselves.
    com.rentario.rom.geom.RomMetaInfo.registerTypes( creator );
    com.zallavo.product.rom.RomMetaInfo.registerTypes( creator );

    // The shared INSTANCE is registered here, not a new registry, so every model passed to this
    // method receives the same name-to-class table. That table was filled once by the constructor.
    creator.register( INSTANCE );
  }

  /**
   * Creates a new registry which can be used exactly once.
   */
  private RomMetaInfo()
  {
    // Each string is the type name under which the registry knows the class beside it. In every
    // entry below, the name equals the simple name of its class. For example, "CNCTool" maps to
    // CNCTool.class. A new ROM class in this package needs its own line here, or the registry has
    // no name for it.
    register( "CNCAggregate"                   , CNCAggregate.class                   );
    register( "CNCOrigin"                      , CNCOrigin.class                      );
    register( "CNCRouterProgrammingRule"       , CNCRouterProgrammingRule.class       );
    register( "CNCSpindle"                     , CNCSpindle.class                     );
    register( "CNCSubSpindle"                  , CNCSubSpindle.class                  );
    register( "CNCTool"                        , CNCTool.class                        );
    register( "CNCToolAssignment"              , CNCToolAssignment.class              );
    register( "CNCToolChanger"                 , CNCToolChanger.class                 );
    register( "CNCToolCrib"                    , CNCToolCrib.class                    );
    register( "CNCToolPosition"                , CNCToolPosition.class                );
    register( "CNCToolUsage"                   , CNCToolUsage.class                   );
    register( "CNCWorkingArea"                 , CNCWorkingArea.class                 );
    register( "CustomBarcodeFormat"            , CustomBarcodeFormat.class            );
    register( "CustomBarcodeFragment"          , CustomBarcodeFragment.class          );
    register( "CustomBarcodeVariable"          , CustomBarcodeVariable.class          );
    register( "CustomOperationProcessor"       , CustomOperationProcessor.class       );
    register( "CustomOperationSettings"        , CustomOperationSettings.class        );
    register( "CustomOperationVariable"        , CustomOperationVariable.class        );
    register( "CuttingOptimizerSettings"       , CuttingOptimizerSettings.class       );
    register( "EdgebanderProgramRule"          , EdgebanderProgramRule.class          );
    register( "Factory"                        , Factory.class                        );
    register( "Job"                            , Job.class                            );
    register( "JobCycle"                       , JobCycle.class                       );
    register( "MachineConfiguration"           , MachineConfiguration.class           );
    register( "ProductProductionSettings"  , ProductProductionSettings.class  );
    register( "ProductionDamageReason"         , ProductionDamageReason.class         );
    register( "ProductionItemDownloadEntry"    , ProductionItemDownloadEntry.class    );
    register( "ProductionPanelJob"             , ProductionPanelJob.class             );
    register( "ProductionSettings"             , ProductionSettings.class             );
    register( "Resource"                       , Resource.class                       );
    register( "ResourceJobTimeElement"         , ResourceJobTimeElement.class         );
    register( "ResourcePath"                   , ResourcePath.class                   );
    register( "ResourcePathItemOperation"      , ResourcePathItemOperation.class      );
    // ResourcePathItemRequirement and ResourcePathNode are registered under their own class names.
    // Both are built from a creator model, or from the model of their parent item or path.
    register( "ResourcePathItemRequirement"    , ResourcePathItemRequirement.class    );
    register( "ResourcePathNode"               , ResourcePathNode.class               );
    register( "SideFinishProductionRule"       , SideFinishProductionRule.class       );
    register( "SideFinishProductionRuleOperation" , SideFinishProductionRuleOperation.class );
    // The entries from this line on start a second alphabetical run, and CNCMachineResource starts
    // a third. Entries are not sorted across the whole list, so a new name can be placed without
    // keeping one global order.
    register( "AssemblyResource"               , AssemblyResource.class               );
    register( "CNCMachineConfiguration"        , CNCMachineConfiguration.class        );
    register( "CollectResource"                , CollectResource.class                );
    register( "ComposeResource"                , ComposeResource.class                );
    register( "CustomResource"                 , CustomResource.class                 );
    register( "MachineResource"                , MachineResource.class                );
    register( "ManualResource"                 , ManualResource.class                 );
    register( "PackagingResource"              , PackagingResource.class              );
    register( "PickingResource"                , PickingResource.class                );
    register( "ProfileCuttingResource"         , ProfileCuttingResource.class         );
    register( "ResourcePathBuffer"             , ResourcePathBuffer.class             );
    register( "ResourcePathDecision"           , ResourcePathDecision.class           );
    register( "ResourcePathItem"               , ResourcePathItem.class               );
    register( "ScannerResource"                , ScannerResource.class                );
    register( "StorageResource"                , StorageResource.class                );
    register( "TrimResource"                   , TrimResource.class                   );
    register( "CNCMachineResource"             , CNCMachineResource.class             );
    register( "ConveyorResource"               , ConveyorResource.class               );
    register( "CutterResource"                 , CutterResource.class                 );
    register( "EdgebanderResource"             , EdgebanderResource.class             );
    register( "FinishingResource"              , FinishingResource.class              );
    register( "LaminatingResource"             , LaminatingResource.class             );
  }
}
