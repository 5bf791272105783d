package com.zallavo.layout.plugin;

import ab.j3d.model.Scene;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutSettings;
import com.zallavo.layout.rom.LayoutView;
import com.zallavo.layout.rom.RomMetaInfo;
import com.zallavo.product.AbstractProductPlugin;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.ProductViewOptions;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductLineSettingsExternalObjectLibrary;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.xml.Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Product plugin for layouts.
 */
public class LayoutPlugin
  extends AbstractProductPlugin
{
  /**
   * Logical product article type for layouts.
   */
  public static final String ARTICLE_TYPE = "layout";

  /**
   * Get supported product types.
   *
   * @return Product types supported by this plugin.
   */
  @Override
  public Collection<String> getProductTypes()
  {
    return Collections.singleton( ARTICLE_TYPE );
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  public String getConfiguratorClassName( final String productType )
  {
    return "com.zallavo.layout.configurator.LayoutConfiguratorApplication";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Collection<String> getLibraries()
  {
    return Arrays.asList(
      "ab3d",
      "cup",
      "itext",
      "jetbrains-annotations",
      "numdata-oss",
      "numdata-propertyeditors",
      "numdata-rom"
    );
  }

  /**
   * Get virtual paths for resolving resources used by this plugin.
   *
   * @return Virtual paths.
   */
  @Override
  public Collection<String> getVirtualPaths()
  {
    return Collections.singletonList( "layout-library" );
  }

  /**
   * Update view scene for product.
   *
   * @param scene         Scene to be updated.
   * @param locale        Locale for descriptions.
   * @param resourceProvider resources.
   * @param product       Product to get view for.
   * @param viewOptions   View options.
   */
  @Override
  public void updateScene( final Scene scene, final Locale locale, final ResourceProvider resourceProvider, final Product product, final ProductViewOptions viewOptions )
  {
    final Layout layout = (Layout)product;
    final AugmentedList<FloorPlan> floorPlans = layout.getFloorPlans();

    // A layout without floor plans leaves the scene as it is.
    if ( !floorPlans.isEmpty() )
    {
      // Only the first floor plan is drawn; any later floors are left out of the scene.
      final FloorPlan firstFloor = floorPlans.get( 0 );


      // The view works on the product's own ROM, which is cast to ZallavoRomModel without a check.
      final LayoutView layoutView = new LayoutView( locale, resourceProvider, (ZallavoRomModel<?>)product.getROM(), null, scene );

      layoutView.setViewOptions( viewOptions );
      layoutView.updateScene( firstFloor );
    }
  }

  @Override
  protected int getModelVersion()
  {
    return LayoutModelIO.DATA_VERSION;
  }

  @Override
  protected void updateModel( final ResourceProvider resourceProvider, final Model model )
  {
    // The boolean telling whether the model changed is dropped here.
    LayoutModelIO.update( resourceProvider, model );
  }

  /**
   * Register ROM types.
   *
   * @param targetRomModel Model to add types to.
   */
  @Override
  public void registerTypes( final ZallavoRomModel<?> targetRomModel )
  {
    // "Layout" is used as a marker: once it is in the model, all of the registration below is
    // taken to be done already.
    final String firstAddedType = "Layout";
    if ( targetRomModel.getClass( firstAddedType ) == null )
    {
      /*
       * Current model is not updated yet.
       */
      RomMetaInfo.registerTypes( targetRomModel );

      // Layouts hold interior elements, so the interior types are needed in the same model.
      new InteriorPlugin().registerTypes( targetRomModel );

      final ProductLineSettingsExternalObjectLibrary<LayoutSettings> propertiesLibrary = new ProductLineSettingsExternalObjectLibrary<>( targetRomModel, LayoutSettings.class, true );
      targetRomModel.registerExternalObjectLibrary( propertiesLibrary );

      final ResourceProvider resourceProvider = targetRomModel.getResourceProvider();
      for ( final ProductPlugin plugin : ProductPluginTools.getProductPlugins( resourceProvider ) )
      {
        // This plugin is skipped, since its own registration already ran above.
        if ( !plugin.equals( this ) )
        {
          plugin.registerTypes( targetRomModel );
        }
      }
    }
  }
}
