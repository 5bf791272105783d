/*
 * Starts the configurator as a desktop application. main turns the command-line arguments into the
 * effective argument list. start runs the normal start-up only when the version check against the
 * homePage option succeeds; otherwise it downloads and installs the required version instead of
 * starting. createProgramLoader chooses which configurator to load from the designType option.
 */
package com.zallavo.product.configurator;

import com.zallavo.cabinet.configurator.CabinetConfiguratorLoader;
import com.zallavo.commons.NativeAppHelper;
import com.zallavo.commons.NativeInstallerLinks;
import com.zallavo.interior.configurator.InteriorConfiguratorLoader;
import com.zallavo.layout.configurator.LayoutConfiguratorLoader;
import com.zallavo.nativeapp.PropertiesFileArgumentProvider;
import com.zallavo.panel.configurator.PanelConfiguratorLoader;
import com.zallavo.product.settings.ProductLineEditorLoader;

import java.io.IOException;

public class NativeProductConfiguratorApplication
  extends ProductConfiguratorApplication
{
  public static void main( String[] args )
    throws IOException
  {
    System.out.println( "Starting ZallavoProductConfiguratorApplication...\n" );

    /* Switch off JAXB class tailor optimization. */
    System.setProperty( "com.sun.xml.bind.v2.bytecode.ClassTailor.noOptimize", "true" );

    // The arguments pass through PropertiesFileArgumentProvider before construction, so the
    // options read by start and createProgramLoader come from its effective list.
    new NativeProductConfiguratorApplication( PropertiesFileArgumentProvider.getEffectiveArguments( args ) ).start();
  }

  public NativeProductConfiguratorApplication( String[] args )
  {
    super( args );
  }

  @Override
  public void start()
  {
    NativeAppHelper nativeAppHelper = new NativeAppHelper();

    final String zallavoUrl = getOptionValueOrThrow( "homePage" );
    if ( nativeAppHelper.checkValidVersion( zallavoUrl ) )
    {
      super.start();
    }
    else
    {
      nativeAppHelper.downloadAndInstallRequiredVersion( NativeInstallerLinks.forConfigurator() );
    }
  }

  @Override
  protected ProductConfiguratorLoader createProgramLoader()
  {
    // Each supported designType creates one loader that is given this application; any other
    // value, such as "kitchen", throws IllegalArgumentException quoting that value.
    final String designType = getOptionValueOrThrow( "designType" );

    ProductConfiguratorLoader loader;
    switch ( designType )
    {

      case "productLineEditor":
        loader = new ProductLineEditorLoader( this );
        break;

      case "layout":
        loader = new LayoutConfiguratorLoader( this );
        break;

      case "cabinet":
        loader = new CabinetConfiguratorLoader( this );
        break;

      case "panel":
        loader = new PanelConfiguratorLoader( this );
        break;

      case "interiorLayout":
        loader = new InteriorConfiguratorLoader( this );
        break;

      default:
        throw new IllegalArgumentException( String.format( "Unsupported value for the given <designType> argument: '%s'", designType ) );
    }

    return loader;
  }
}
