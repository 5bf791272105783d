package com.zallavo.plugin;

import com.rentario.oss.io.FileExtensionFilter;
import com.rentario.oss.io.XMLTools;
import com.rentario.oss.log.ClassLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import lombok.Getter;
import lombok.Setter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Service to load plugins. This is done in two steps: first all files named "zallavo-plugin.xml" are assembled and
 * parsed to create a list of plugin class names and (optional) priority override. With this list of plug-in classes,
 * all available classes are loaded and registered with the {@link PluginContainer}.
 */
@Getter
public class PluginLoader
{
    /**
     * Class logger.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( PluginLoader.class );

    /**
     * Filename that is used for plug-in XML files. These files can be in any location; all locations with files
     * matching this filename are processed for plug-ins.
     */
    private static final String PLUGIN_XML_FILE = "zallavo-plugin.xml";

    /**
     * Name of 'plugins' element in plug-in XML.
     */
    private static final String PLUGINS_ELEMENT_NAME = "plugins";

    /**
     * Name of 'plugin' element in plug-in XML.
     */
    private static final String PLUGIN_ELEMENT_NAME = "plugin";

    /**
     * PluginContainer instance where found plugins are registered.
     */
    @NotNull
    private final PluginContainer pluginContainer;

    /**
     * The filter used to exclude plugins.
     */
    @Setter
    @Nullable
    private PluginFilter pluginFilter;

    /**
     * Constructor.
     *
     * @param pluginContainer Container where found plugins are registered.
     */
    public PluginLoader( @NotNull final PluginContainer pluginContainer )
    {
        this.pluginContainer = pluginContainer;
    }

    /**
     * Load plug-ins using specified class loader.
     * <p>
     * Finds all available 'zallavo-plugin.xml' files using the class loader, then loads and registers all plug-ins
     * listed in those files.
     *
     * @param classLoader Class loader to load plug-ins.
     */
    public void loadPluginsUsingClassLoader( final ClassLoader classLoader )
    {
        registerPlugins( classLoader, getPluginsFromClassLoader( classLoader ) );
    }

    /**
     * Loads and registers all plug-ins listed in the plug-in XML files.
     *
     * @param classLoader Class loader to load plug-ins.
     * @param plugins     Plugins to register.
     */
    public void registerPlugins( final ClassLoader classLoader, final Collection<PluginXmlEntry> plugins )
    {
        for ( final PluginXmlEntry entry : plugins )
        {
            // Entries rejected by the filter are skipped before their class is loaded.
            if ( ( pluginFilter != null ) &&
                 ( !pluginFilter.test( entry ) ) )
            {
                continue;
            }

            final String className = entry.getClassName();
            final Integer priority = ( pluginFilter == null )
                                     ?
                                     entry.getPriority()
                                     :
                                     pluginFilter.getPriority( entry );
            LOG.debug( () -> "Loading plugin: '" + className + "' with " + ( ( priority != null ) ? "priority " + priority : "default priority" ) );

            try
            {
                // Initializes the class while loading, so static initializers of each plug-in run
                // here.
                final Class<?> pluginClass = Class.forName( className, true, classLoader );
                pluginContainer.registerPlugin( pluginClass, priority );
            }
            catch ( final ClassNotFoundException | NoClassDefFoundError e )
            {
                LOG.warn( "Failed to register '" + className + "' plug-in: " + e );
            }
            catch ( final Throwable e )
            {
                LOG.warn( "Failed to register '" + className + "' plug-in", e );
            }
        }
    }

    /**
     * Find and parse plug-in XML files, and return information on all the plug-ins listed in those files.
     *
     * @param classLoader Class loader used to find plug-in XML files.
     *
     * @return Plug-in XML entries.
     */
    public List<PluginXmlEntry> getPluginsFromClassLoader( final ClassLoader classLoader )
    {
        final List<URL> pluginFiles = getPluginFilesFromClassLoader( classLoader );
        final List<PluginXmlEntry> result;
        if ( pluginFiles.isEmpty() )
        {
            LOG.warn( "No plugins found by plugin loader." );
            result = Collections.emptyList();
        }
        else
        {
            result = getPluginsFromPluginXmlFiles( pluginFiles );
        }
        return result;
    }

    /**
     * Returns URLs to all plug-in XML files available to the class loader.
     *
     * @param classLoader Class loader to load plug-ins.
     *
     * @return List of URLS.
     */
    private List<URL> getPluginFilesFromClassLoader( final ClassLoader classLoader )
    {
        List<URL> result = Collections.emptyList();
        try
        {
            final Enumeration<URL> resources = classLoader.getResources( PLUGIN_XML_FILE );
            // Every file of this name visible to the loader is used, across all jars and
            // directories.
            result = Collections.list( resources );
        }
        catch ( final IOException e )
        {
            // An I/O failure yields an empty list, which the caller reports as no plugins found.
            LOG.error( "Failed to retrieve '" + PLUGIN_XML_FILE + "' resources: " + e, e );
        }
        return result;
    }

    /**
     * Retrieve all plugins from all jar files in specified plugin directory.
     * <p>
     * The returned plugins can be registered with method <code>registerPlugins(...)</code>.
     *
     * @param pluginDirectory Plugin directory.
     *
     * @return Plug-in XML entries.
     */
    public List<PluginXmlEntry> getPluginsFromDirectory( final File pluginDirectory )
    {
        final List<PluginXmlEntry> result = new ArrayList<>();

        final File[] jarFiles = pluginDirectory.listFiles( (FileFilter)new FileExtensionFilter( "jar", null, false ) );
        // listFiles gives null when the path is not a directory or cannot be read.
        if ( jarFiles != null )
        {
            for ( final File jarFile : jarFiles )
            {
                result.addAll( getPluginsFromJar( jarFile ) );
            }
        }

        return result;
    }

    /**
     * Get plug-in information from the plug-in XML file in a single jar file.
     *
     * @param file File object for plugin jar file.
     *
     * @return Plug-in XML entries.
     */
    private List<PluginXmlEntry> getPluginsFromJar( final File file )
    {
        List<PluginXmlEntry> result = Collections.emptyList();
        try ( JarFile jarFile = new JarFile( file ) )
        {
            final ZipEntry pluginXmlEntry = jarFile.getEntry( PLUGIN_XML_FILE );
            if ( pluginXmlEntry != null )
            {
                try ( InputStream in = jarFile.getInputStream( pluginXmlEntry ) )
                {
                    // Only an entry at the jar root counts; a jar without it yields no plugins.
                    result = getPluginsFromPluginXml( in );
                }
            }
        }
        catch ( final IOException e )
        {
            LOG.error( "Fail to load plug-in jar '" + file + "': " + e, e );
        }
        return result;
    }

    /**
     * Get plug-in information from all given plug-in XML files.
     *
     * @param pluginXmlFiles URLs where plug-in XML files are located
     *
     * @return Plug-in XML entries.
     */
    private List<PluginXmlEntry> getPluginsFromPluginXmlFiles( final Collection<URL> pluginXmlFiles )
    {
        final List<PluginXmlEntry> result = new ArrayList<>();

        for ( final URL url : pluginXmlFiles )
        {
            LOG.debug( "Loading plugins from '" + url + "'" );

            try ( InputStream in = url.openStream() )
            {
                // Entries parsed before a read error are kept, since the handler adds to the
                // shared list.
                result.addAll( getPluginsFromPluginXml( in ) );
            }
            catch ( final IOException e )
            {
                LOG.error( "Failed to load plug-ins from '" + url + "': " + e, e );
            }
        }

        return result;
    }

    /**
     * Get plug-in information from a plug-in XML file.
     *
     * @param pluginXmlStream Stream to parse as plug-in XML file.
     *
     * @return Plug-in XML entries.
     */
    private List<PluginXmlEntry> getPluginsFromPluginXml( final InputStream pluginXmlStream )
    {
        final List<PluginXmlEntry> result = new ArrayList<>();

        try
        {
            final SAXParserFactory parserFactory = XMLTools.createSAXParserFactory();
            // Namespace awareness is needed so that localName is filled in for the handler.
            parserFactory.setNamespaceAware( true );

            final SAXParser saxParser = parserFactory.newSAXParser();
            saxParser.parse( pluginXmlStream, new PluginXmlHandler( result ) );
        }
        catch ( final ParserConfigurationException e )
        {
            LOG.error( "SAX parser not available to read '" + PLUGIN_XML_FILE + "' file: " + e, e );
        }
        catch ( final SAXException e )
        {
            // A malformed file still returns the entries read before the error.
            LOG.error( "Malformed '" + PLUGIN_XML_FILE + "' file: " + e, e );
        }
        catch ( final IOException e )
        {
            LOG.error( "Error reading '" + PLUGIN_XML_FILE + "' file: " + e, e );
        }

        return result;
    }

    /**
     * Handler for handling elements encountered in the plug-in XML file.
     */
    private static class PluginXmlHandler extends DefaultHandler
    {
        /**
         * List where found entries should be stored.
         */
        private final List<PluginXmlEntry> _result;

        private PluginXmlHandler( final List<PluginXmlEntry> result )
        {
            _result = result;
        }

        @Override
        public void startElement( final String namespaceURI,
                                  final String localName,
                                  final String rawName,
                                  final Attributes atts )
            throws SAXException
        {
            if ( PLUGIN_ELEMENT_NAME.equals( localName ) )
            {
                final String priorityString = atts.getValue( "priority" );
                final Integer priority;
                if ( priorityString != null )
                {
                    try
                    {
                        // A non-numeric priority fails the whole file rather than falling back to
                        // the default.
                        priority = Integer.parseInt( priorityString );
                    }
                    catch ( final NumberFormatException e )
                    {
                        throw new SAXException( "<" + localName + "> element with illegal 'priority' attribute value '" + priorityString + "' encountered", e );
                    }
                }
                else
                {
                    priority = null;
                }

                final String className = atts.getValue( "className" );
                if ( className == null )
                {
                    throw new SAXException( "<" + localName + "> element without 'className' attribute encountered" );
                }

                _result.add( new PluginXmlEntry( className, priority ) );
            }
            else if ( !PLUGINS_ELEMENT_NAME.equals( localName ) )
            {
                throw new SAXException( "unknown <" + localName + "> element encountered" );
            }
        }
    }

    /**
     * Class information for a plugin listed in a plugin XML file.
     */
    public static class PluginXmlEntry
    {

        private final String _className;

        @Nullable
        private final Integer _priority;

        private PluginXmlEntry( final String className,
                                @Nullable final Integer priority )
        {
            _className = className;
            _priority = priority;
        }

        public String getClassName()
        {
            return _className;
        }

        @Nullable
        public Integer getPriority()
        {
            return _priority;
        }
    }
}
