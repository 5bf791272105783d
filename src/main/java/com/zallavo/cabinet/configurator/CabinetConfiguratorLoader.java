/*
 * Starts the cabinet product configurator on top of ProductConfiguratorLoader. It supplies a fixed
 * list of images to preload and, after the base initialization, registers the panel, cabinet and
 * drawer plugins in the shared plugin container. It then builds a CabinetConfigurator for the
 * loader's product line. When that configurator reports it has started, the loader reads the
 * "designPath" and "newDesignPath" parameters and runs an open-or-new-file decision as a Task,
 * followed by the optional path change and the client connection monitor. createApplication throws
 * a ConfigurationException when no product line is available, so nothing after it runs in that
 * case.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.plugin.CabinetPlugin;
import com.zallavo.cabinet.plugin.CabinetPricePlugin;
import com.zallavo.cabinet.plugin.CabinetProductConstructorPlugin;
import com.zallavo.cabinet.plugin.DrawerProductConstructorPlugin;
import com.zallavo.cabinet.plugin.DrawerProductPlugin;
import com.zallavo.cabinet.plugin.DrawerProductPricePlugin;
import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ConfigurationException;
import com.zallavo.db.ProductLine;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfigurator;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.constructor.MaterialRequirementDefinitionDataGeneratorPlugin;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.constructor.PanelProductionDataGeneratorPlugin;
import com.zallavo.product.price.PanelPricePlugin;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ClientConnectionMonitor;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Task;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class CabinetConfiguratorLoader
extends ProductConfiguratorLoader
{
    /**
     * Resource paths of the toolbar icons, dialog images and wizard pictures that the base loader
     * preloads through getPreLoadedImagesList. An image needed at start-up must be listed here to
     * be preloaded.
     */
    public static final String[] IMAGE_LIST =
    {
        "/ab3d/magnify-16x16.gif",
        "/ab3d/pan-16x16.gif",
        "/ab3d/resetView-16x16.gif",
        "/ab3d/rotate-16x16.gif",
        "/ab3d/saveView-16x16.gif",
        "/ab3d/select-16x16.gif",

        "/product-configurator/catalogWizard.png",
        "/product-configurator/hardwareChoiceDialog.png",
        "/product-configurator/delete-32x32.png",
        "/product-configurator/hash-16x16.gif",
        "/product-configurator/help.gif",

        "/cabinet/cabinet-32x32.png",
        "/cabinet/newCabinet-32x32.png",
        "/cabinet/decor-32x32.png",
        "/cabinet/door-32x32.png",
        "/cabinet/doubleDoor-32x32.png",
        "/cabinet/flapDoor-32x32.png",
        "/cabinet/drawer-32x32.png",
        "/cabinet/systemHoleArea-32x32.png",
        "/cabinet/front-32x32.png",
        "/cabinet/rearWall-32x32.png",
        "/cabinet/crossbars-32x32.png",
        "/cabinet/shelf-32x32.png",
        "/cabinet/wall-32x32.png",
        "/cabinet/wallMounting-32x32.png",

        "/cabinet/frontWizard.jpeg",
        "/cabinet/materialWizard.jpeg",
        "/cabinet/newCabinet.png",
        "/cabinet/boardMaterials.png",
        "/cabinet/boardMaterial.gif",
    };

    public CabinetConfiguratorLoader( final ProductConfiguratorParameters parameters )
    {
        super( parameters );
    }

    @Override
    protected List<String> getPreLoadedImagesList()
    {
        // Arrays.asList returns a fixed-size view backed by IMAGE_LIST, so callers cannot add or
        // remove entries, and any change to the array shows through the list.
        return Arrays.asList( IMAGE_LIST );
    }

    @Override
    protected void initializeApplication( ExecutorService executor )
    {
        // The base initialization runs first, and only then is the PluginContainer fetched from
        // the resource provider. The container must therefore exist once
        // super.initializeApplication has returned.
        super.initializeApplication( executor );
        final BasicResourceProvider resourceProvider = getResourceProvider();

        final PluginContainer pluginContainer = resourceProvider.getResource( PluginContainer.class );
        // Plugins are registered by class, in three groups: generic panel and production-data
        // plugins first, then the cabinet plugins, then the drawer plugins.
        pluginContainer.registerPlugin( PanelPlugin.class );
        pluginContainer.registerPlugin( PanelPricePlugin.class );
        pluginContainer.registerPlugin( PanelProductConstructorPlugin.class );
        pluginContainer.registerPlugin( PanelProductionDataGeneratorPlugin.class );
        pluginContainer.registerPlugin( MaterialRequirementDefinitionDataGeneratorPlugin.class );

        pluginContainer.registerPlugin( CabinetPlugin.class );
        pluginContainer.registerPlugin( CabinetPricePlugin.class );
        pluginContainer.registerPlugin( CabinetProductConstructorPlugin.class );

        pluginContainer.registerPlugin( DrawerProductPlugin.class );
        pluginContainer.registerPlugin( DrawerProductPricePlugin.class );
        pluginContainer.registerPlugin( DrawerProductConstructorPlugin.class );
    }

    @Override
    protected ProductConfigurator<?> createApplication()
    {
        final ProductLine productLine = getProductLine();
        // With no product line, the message depends on the "productLine" parameter. For example,
        // productLine=kitchen gives "Product line 'kitchen' not available", while a missing or
        // empty parameter gives the default-line message.
        if ( productLine == null )
        {
            final String productLineName = getParameter( "productLine" );

            throw new ConfigurationException( TextTools.isEmpty( productLineName ) ? "Default product line not available" : "Product line '" + productLineName + "' not available" );
        }

        // The anonymous subclass first lets the configurator handle its own start event, then
        // calls back into the loader. Design loading therefore waits until the application has
        // fully started.
        return new CabinetConfigurator( getUIFactory(), getResourceProvider(), _baseFolderPath, null, productLine, _parameters, _httpClient )
        {
            @Override
            protected void applicationStarted( ApplicationEvent event )
            {
                super.applicationStarted( event );
                CabinetConfiguratorLoader.this.applicationStarted();
            }
        };
    }

    protected void applicationStarted()
    {
        // The cast holds because createApplication always returns a CabinetConfigurator subclass.
        final CabinetConfigurator application = (CabinetConfigurator) getApplication();

        final String path = getParameter( "designPath", null );
        final String newPath = getParameter( "newDesignPath", null );

        // An empty or missing designPath sets the answer to FALSE directly. Otherwise the result
        // of doOpen(path) becomes the question. In both cases the decision's action is a Choice
        // that runs doNewFile(true).
        final Decision<Boolean> openOrNewFile = new Decision<Boolean>();
        if ( TextTools.isEmpty( path ) )
        {
            openOrNewFile.setAnswer( Boolean.FALSE );
        }
        else
        {
            openOrNewFile.setQuestion( application.doOpen( path ) );
        }
        openOrNewFile.setAction( new Choice( null,
                                             new Runnable()
                                             {
                                                 @Override
                                                 public void run()
                                                 {
                                                     application.doNewFile( true );
                                                 }
                                             } ) );

        // The Task first runs the decision as its action, then the Runnable given to setNext.
        final Task task = new Task();
        task.setAction( openOrNewFile );
        task.setNext( new Runnable()
        {
            @Override
            public void run()
            {
                // newDesignPath is applied only when non-empty. Because it runs after the
                // open-or-new step, it applies to whichever design that step produced.
                if ( !TextTools.isEmpty( newPath ) )
                {
                    application.setPath( newPath );
                }
                // The monitor is started with the loader's locale, application window and
                // _dbClient.
                ClientConnectionMonitor.startMonitor( getLocale(), getAppWindow(), _dbClient );
            }
        } );

        // open the design file or create a new one, then start the connection monitor
        task.run();
    }
}
