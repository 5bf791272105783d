/*
 * Parses the configurator's command-line options in the constructor, and in start() runs the
 * subclass-supplied loader while a borderless splash window shows its content. The constructor
 * registers every option with its default. If the arguments do not parse, it prints the syntax and
 * throws IllegalArgumentException; otherwise it derives URL defaults from the domain option.
 * start() applies an optional console log level and creates the loader and splash window on the
 * Event Dispatch Thread. It closes the splash when progress reaches 100 or loading is cancelled,
 * then blocks until the loader's result decides whether the JVM exits. getParameter exposes the
 * parsed options through ProductConfiguratorParameters.
 */
package com.zallavo.product.configurator;

import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.log.AbstractLeveledLogTarget;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.log.LogTarget;
import com.rentario.oss.ui.SwingTools;
import com.rentario.oss.ui.WindowTools;
import com.rentario.rom.editor.ApplicationEvent;
import com.rentario.rom.editor.RomEditorApplication;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import javax.swing.JWindow;

/**
 * Product configurator application entry point.
 *
 */
public abstract class ProductConfiguratorApplication
        extends AbstractApplication
        implements ProductConfiguratorParameters
{
    /**
     * Program loader.
     */
    protected ProductConfiguratorLoader _loader = null;

    /**
     * Construct {@link #ProductConfiguratorApplication application} that will take its arguments from the given array.
     *
     * @param arguments Application arguments.
     */
    protected ProductConfiguratorApplication( final String[] arguments )
    {
        // All options are registered before processArguments runs; the four kept in locals get
        // domain-based defaults once parsing is done.
        addOption( "logoURL", null, "URL to app logo image" );
        addOption( 'c', "currency", "EUR", "Currency" );
        addOption( "customerId", null, "ID of the customer user" );
        addOption( 'd', "domain", null, "Zallavo domain name" );
        addOption( "designPath", null, "Path to design to open" );
        addOption( "priceFactor", null, "Price display factor" );
        addOption( "basePrice", null, "Display base price" );
        final Option homePageOption = addOption( 'h', "homePage", null, "Zallavo homepage URL" );
        addOption( "helpURL", null, "URL to help pages" );
        final Option imageUrlOption = addOption( 'i', "imageURL", null, "URL to application images" );
        addOption( "discount", null, "Initial discount" );
        addOption( 'l', "locale", "en", "Locale to use for internationalization" );
        addOption( 'L', "productLine", null, "Product line (default is used if not specified)" );
        addOption( 'n', "newDesignPath", null, "Path to save new design" );
        final Option objectsUrlOption = addOption( 'o', "objectsURL", null, "URL to 3D objects" );
        addOption( "plaf", null, "Name of look and feel (e.g. 'system', 'nimbus', 'metal')" );
        addOption( 'p', "password", null, "User's password" );
        addOption( "defaultUserLevel", "NORMAL", "Default user level" );
        final Option dbServerOption = addOption( 's', "dbServer", null, "URL to database server" );
        addOption( "shoppingCartId", null, "ID of the shipping cart" );
        addOption( 't', "designType", null, "Design type (only needed if no design is specified)" );
        addOption( 'u', "loginName", null, "User name" );
        addOption( 'v', "version", "???", "Software version" );
        addOption( "extendedUserLevel", "EXPERT", "Extended user level" );
        addOption( "vat", null, "Value-added tax percentage" );
        addOption( "includeVAT", null, "Calculate prices including value-added tax" );
        addOption( "trackingId", null, "Tracking id for recording user interface measurements" );
        addOption( "clientId", null, "Client id for recording user interface measurements" );
        addOidcOptions();

        // A non-null return is the text of the parse error.
        final String error = processArguments( arguments );

        if ( error != null )
        {
            // The syntax summary goes to standard error before the exception, so the user sees the
            // valid options.
            System.err.println( getSyntax() );
            throw new IllegalArgumentException( error );
        }

        final String domain = getOptionValue( "domain" );
        if ( !TextTools.isEmpty( domain ) )
        {
            imageUrlOption.setDefaultValue( "http://" + domain + "/images/" );
            objectsUrlOption.setDefaultValue( "http://" + domain + "/objects/" );
            homePageOption.setDefaultValue( "http://" + domain + "/" );
            dbServerOption.setDefaultValue( "http://" + domain + "/servlet/sodadb" );
        }
    }

    /**
     * Add options for OIDC (like OAuth2)
     */
    private void addOidcOptions()
    {
        // oidcEnable is the only option given a boolean default; these options are registered
        // after all others in the constructor.
        addOption("oidcEnable", false, "Whether OpenID Connect (OIDC) is enabled");
        addOption("oidcAuth", null, "Authentication url for OIDC");
        addOption("oidcRealm", null, "Keycloak Realm for OIDC");
        addOption("oidcClientId", null, "Client ID for OIDC");
        addOption("oidcClientSecret", null, "Client secret for OIDC");
    }

    /**
     * Creates and returns a program loader for the ProductConfigurator.
     * This method creates a {@link ProductConfiguratorLoader} instance that is responsible for handling the loading of the ProductConfigurator program.
     *
     * @return The program loader for the ProductConfigurator.
     */
    protected abstract ProductConfiguratorLoader createProgramLoader();

    /**
     * Start the program.
     */
    public void start()
    {
        try
        {
            // Loop over a one-element array: each listed name found as a parameter is pushed to
            // every leveled log target and then set as a system property of the same name.
            for ( final String name : new String[] { "console.logger.level" } )
            {
                final String value = getParameter( name );
                if ( value != null )
                {
                    for ( final LogTarget logTarget : ClassLogger.getLogTargets() )
                    {
                        if ( logTarget instanceof AbstractLeveledLogTarget )
                        {
                            ( (AbstractLeveledLogTarget)logTarget ).setLevels( value );
                        }
                    }

                    System.setProperty( name, value );
                }
            }
        }
        catch ( final Throwable t )// whatever happens, there must be a way to run the application
        {
            // Any failure, even an Error, is only printed, so configuring logging can never stop
            // start-up.
            System.err.println( "start: " + t );
        }

        // The loader is created on the Event Dispatch Thread, and callOnEDT hands it back here.
        final ProductConfiguratorLoader programLoader = SwingTools.callOnEDT( new Callable<ProductConfiguratorLoader>()
        {
            @Override
            public ProductConfiguratorLoader call() throws Exception
            {
                return createProgramLoader();
            }
        } );
        // Kept in the protected field so it can be reached after start() has begun.
        _loader = programLoader;

        // Create the loader dialog and put the app loader content into it.
        final JWindow window = SwingTools.callOnEDT( new Callable<JWindow>()
        {
            @Override
            public JWindow call()
            {
                // An ownerless JWindow has no frame or title bar; it shows the loader's content
                // pane and takes the loader's locale.
                final JWindow window = new JWindow( (Frame)null );
                window.setLocale( programLoader.getLocale() );
                window.setContentPane( programLoader.getContentPane() );
                WindowTools.center( window, 600, 200 );
                window.setVisible( true );
                return window;
            }
        } );

        // Make sure the window is closed when the loading is complete.
        programLoader.addPropertyChangeListener( new PropertyChangeListener()
        {
            @Override
            public void propertyChange( final PropertyChangeEvent event )
            {
                // Every property change rechecks progress. At 100 the splash is disposed and, if
                // the loader produced an application, a listener is attached to its dispatcher.
                if ( programLoader.getProgress() == 100 )
                {
                    window.dispose();

                    final RomEditorApplication<?> application = programLoader.getApplication();
                    if ( application != null )
                    {
                        final EventDispatcher eventDispatcher = application.getEventDispatcher();
                        eventDispatcher.addListener( new EventListener()
                        {
                            @Override
                            public void handleEvent( final EventObject event )
                            {
                                // An application event APPLICATION_STOPPED ends the JVM. That listener is
                                // attached only once loading finishes with an application present.
                                if ( ( event instanceof ApplicationEvent ) && ( ( (ApplicationEvent)event ).getID() == ApplicationEvent.APPLICATION_STOPPED ) )
                                {
                                    System.exit( 0 );
                                }
                            }
                        } );
                    }
                }
                else if ( programLoader.isCancelled() )
                {
                    // A cancelled load only closes the splash; the wait below then gets a
                    // CancellationException and returns without exiting.
                    window.dispose();
                }
            }
        } );

        // Start the loading process.
        programLoader.execute();

        // Wait for the loading process to complete.
        try
        {
            // get() blocks this thread until loading is done. Any result other than Boolean.TRUE,
            // null included, exits the JVM with status 0.
            if ( !Boolean.TRUE.equals( programLoader.get() ) )
            {
                System.exit( 0 );
            }
        }
        catch ( final CancellationException ignored )
        {
            // loading was cancelled; don't exit the JVM
        }
        catch ( final Exception e )
        {
            // A failed load prints its stack trace and also exits with status 0.
            e.printStackTrace();
            System.exit( 0 );
        }
    }

    /**
     * Returns a parameter, taken from the application options.
     * Parameter names and values are case sensitive.
     *
     * @param name Parameter name.
     *
     * @return Parameter value; {@code null} if unknown.
     */
    @Override
    public String getParameter( final String name )
    {
        // Parameters are the parsed option values looked up by name, such as "locale" or "domain".
        return getOptionValue( name );
    }
}
