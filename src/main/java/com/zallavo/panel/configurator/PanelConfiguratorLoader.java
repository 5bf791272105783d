/*
 * Creates and starts the panel configurator application. Before the shared initialization runs, it
 * registers the panel, panel price and panel constructor plugins. The application it creates calls
 * back into this loader once it has started. That callback either opens the design named by the
 * designPath parameter or attaches the newFile action as the alternative. It then applies
 * newDesignPath and starts connection monitoring.
 */
package com.zallavo.panel.configurator;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.panel.PanelPlugin;
import com.zallavo.plugin.PluginContainer;
import com.zallavo.product.configurator.ProductConfiguratorLoader;
import com.zallavo.product.configurator.ProductConfiguratorParameters;
import com.zallavo.product.constructor.PanelProductConstructorPlugin;
import com.zallavo.product.price.PanelPricePlugin;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ClientConnectionMonitor;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.Choice;
import com.rentario.rom.editor.Decision;
import com.rentario.rom.editor.Task;

import java.util.concurrent.ExecutorService;

public class PanelConfiguratorLoader
extends ProductConfiguratorLoader
{
  public PanelConfiguratorLoader(final ProductConfiguratorParameters parameters){
    super(parameters);
  }

  @Override
  protected PanelConfigurator createApplication(){
    // The anonymous subclass hooks startup so that this loader's applicationStarted runs after the
    // application's default handling.
    return new PanelConfigurator(getUIFactory(),getResourceProvider(),_baseFolderPath,null,getProductLine(),_parameters,_httpClient,null){
      @Override
      protected void applicationStarted(final ApplicationEvent event){
        super.applicationStarted(event);
        PanelConfiguratorLoader.this.applicationStarted();
      }
    };
  }

  @Override
  protected void initializeApplication(final ExecutorService executor){
    final BasicResourceProvider resourceProvider = getResourceProvider();
    // Plugins are registered before super.initializeApplication so they are already in place when
    // the shared initialization runs.
    final PluginContainer pluginContainer = resourceProvider.getResource(PluginContainer.class);
    pluginContainer.registerPlugin(PanelPlugin.class);
    pluginContainer.registerPlugin(PanelPricePlugin.class);
    pluginContainer.registerPlugin(PanelProductConstructorPlugin.class);
    super.initializeApplication(executor);
  }

  protected void applicationStarted(){
    final PanelConfigurator application = (PanelConfigurator) getApplication();

    final Decision<Boolean> openOrNewFile = new Decision<Boolean>();

    final String path = getParameter("designPath");
    final String newPath = getParameter("newDesignPath");

    // An empty designPath answers the decision with false at once; otherwise the decision's
    // question is the result of opening that path.
    if (TextTools.isEmpty(path)){
      openOrNewFile.setAnswer(false);
    }else{
      openOrNewFile.setQuestion(application.doOpen(path));
    }

    // The choice that runs the application's newFile action is attached as the decision's action.
    openOrNewFile.setAction(new Choice(null,new Runnable(){
      @Override
      public void run(){
        application.runAction("newFile");
      }
    }));

    final Task task = new Task();
    task.setAction(openOrNewFile);

    // Runs after the open-or-new decision: a non-empty newDesignPath is passed to setPath, and
    // connection monitoring starts on the application window.
    task.setNext(new Runnable(){
      @Override
      public void run(){
        if (!TextTools.isEmpty(newPath)){
          application.setPath(newPath);
        }
        ClientConnectionMonitor.startMonitor(getLocale(),getAppWindow(),_dbClient);
      }
    });

    // Nothing happens until this call, which starts the decision and then the follow-up step.
    task.run();
  }
}
