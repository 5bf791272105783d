/*
 * Starts the panel configurator: main builds the application from the command-line arguments and
 * starts it, and the program loader it creates is PanelConfiguratorLoader.
 */
package com.zallavo.panel.configurator;

import com.zallavo.product.configurator.ProductConfiguratorApplication;
import com.zallavo.product.configurator.ProductConfiguratorLoader;

public final class PanelConfiguratorApplication
  extends ProductConfiguratorApplication
{

  public static void main(final String[] args){
    final PanelConfiguratorApplication application = new PanelConfiguratorApplication(args);
    application.start();
  }

  protected PanelConfiguratorApplication(final String[] args){
    super(args);
  }

  @Override
  protected ProductConfiguratorLoader createProgramLoader(){
    return new PanelConfiguratorLoader(this);
  }
}
