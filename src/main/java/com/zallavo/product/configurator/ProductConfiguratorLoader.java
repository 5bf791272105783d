package com.zallavo.product.configurator;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.commons.ConfigurationException;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.ProductLine;
import com.zallavo.db.SettingsStorage;
import com.zallavo.db.client.ClientResourceProviderFactory;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.oidc.javaclient.DesktopClient;
import com.zallavo.oidc.javaclient.KeycloakLoginDesktopException;
import com.zallavo.oidc.javaclient.KeycloakTokenLoginProvider;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.CalendarTools;
import com.rentario.oss.DefaultThreadFactory;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.LocaleTools;
import com.rentario.oss.PropertyTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.StackTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.deployment.ProgramFeatures;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.net.AuthenticationException;
import com.rentario.oss.net.AuthorizationException;
import com.rentario.oss.net.HttpClient;
import com.rentario.oss.net.Packet;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomEditorApplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.color.ICC_Profile;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Properties;
import java.util.Queue;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Loads the product configurator application.
 */
public abstract class ProductConfiguratorLoader extends SwingWorker<Boolean, String>
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor(ProductConfiguratorLoader.class);

	/**
	 * Provides parameter values for this app.
	 */
	protected final ProductConfiguratorParameters _parameters;

	/**
	 * Locale used for user interaction (text representation etc.).
	 */
	private final Locale _locale;

	/**
	 * Property editor UI factory.
	 */
	@Nullable
	private SwingPropertyUIFactory _uiFactory = null;

	/**
	 * Applet text resources.
	 */
	protected ResourceBundle _res;

	/**
	 * Content pane with status and branding information.
	 */
	protected JPanel _contentPane;

	/**
	 * Progress bar for reporting startup progress.
	 */
	protected JProgressBar _progressBar;

	/**
	 * Shared HTTP client.
	 */
	protected SimpleHttpClient _httpClient;

	/**
	 * Secure HTTP client. This client should be used for communication with the
	 * server to support secure private user areas.
	 */
	protected HttpClient _dbClient;

	/**
	 * The resource provider.
	 */
	protected BasicResourceProvider _resourceProvider;

	/**
	 * Base folder path for private user areas on server, e.g. <code>"~johndoe"</code>.
	 */
	protected String _baseFolderPath;

	/**
	 * Retrieves the {@link #_productLine product line} when available. May wait
	 * when the {@link FutureTask} in {@link #_productLine} is not available yet.
	 */
	private Future<ProductLine> _productLine;

	/**
	 * Application window.
	 */
	private RomEditorApplication<?> _application;

	/**
	 * Pattern for special look and feel color properties with hexadecimal representation.
	 */
	private final Pattern _hexColorPattern = Pattern.compile("color #([0-9a-z]{6})");

	/**
	 * Pattern for special look and feel color properties with RGB representation.
	 */
	private final Pattern _rgbColorPattern = Pattern.compile("color rgb\\(\\s*([0-9]{1,3})\\s*,\\s*([0-9]{1,3})\\s*,\\s*([0-9]{1,3})\\s*\\)");

	/**
	 * Logger for JOGL renderer.
	 */
	private final Logger _rendererLogger;

	/**
	 * Constructor.
	 *
	 * @param parameters Parameters for applet.
	 */
	protected ProductConfiguratorLoader( final ProductConfiguratorParameters parameters )
	{
		// Swing components are created below, so construction must run on the event dispatch
		// thread; any other thread gets an AssertionError before any field is assigned.
		if ( !SwingUtilities.isEventDispatchThread() )
			throw new AssertionError( "Must be called on EDT." );

		// Only the plain HTTP client exists from the start, so login providers and a cookie can be
		// added to it later; the database client, resource provider, product line, application and
		// base folder stay null until doInBackground and createResourceProvider fill them.
		_parameters = parameters;
		_httpClient = new SimpleHttpClient();
		_dbClient = null;
		_resourceProvider = null;
		_productLine = null;
		_application = null;
		_baseFolderPath = null;

		/*
		 * Preload the color profile.
		 */
		ICC_Profile.getInstance( 1000 ).getPCSType();

		/*
		 * Determine locale and resource bundle.
		 */
		final String localeString = getParameter( "locale" );
		// An absent or empty 'locale' parameter falls back to English; any other value is handed
		// to LocaleTools for parsing.
		final Locale locale = TextTools.isEmpty( localeString ) ? Locale.ENGLISH : LocaleTools.parseLocale( localeString );

		System.err.println( "Locale: " + locale );
		_locale = locale;

		// A failure to load the bundle hierarchy is only printed and leaves _res null; each text
		// lookup below carries its own default text.
		ResourceBundle res = null;
		try
		{
			res = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		}
		catch ( final Exception e )
		{
			e.printStackTrace();
		}
		_res = res;

		/*
		 * Prepare main panel.
		 */
		final JPanel contentPane = new JPanel( new GridBagLayout() );
		contentPane.setLocale( locale );
		contentPane.setBackground( Color.WHITE );
		contentPane.setOpaque( true );
		contentPane.setBorder( BorderFactory.createLineBorder( Color.LIGHT_GRAY ) );
		_contentPane = contentPane;

		// One constraints object is reused for every component in column 0, filling horizontally;
		// only the insets change between adds, and a component added without new insets inherits
		// the previous ones.
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.gridx = 0;

		// The powered-by line is shown only when the configured title lacks the brand word in the
		// default title, so the default title never gets that extra line.
		final String title = ResourceBundleTools.getString( res, "title", "Zallavo Product Configurator" );
		final boolean showPoweredBy = !title.contains( "Zallavo" );

		final JLabel titleLabel = new JLabel( title, SwingConstants.CENTER );
		titleLabel.setForeground( Color.BLACK );
		titleLabel.setFont( new Font( "SansSerif", Font.BOLD, 16 ) );
		titleLabel.setOpaque( false );
		// With a powered-by line below, the title's bottom inset is 0 so the two lines sit
		// together; otherwise it keeps a 4-pixel gap.
		gbc.insets = new Insets( 4, 4, showPoweredBy ? 0 : 4, 4 );
		contentPane.add( titleLabel, gbc );

		if ( showPoweredBy )
		{
			final JLabel poweredByLabel = new JLabel( ResourceBundleTools.getString( res, "poweredBy", "powered by Zallavo" ), SwingConstants.CENTER );
			poweredByLabel.setForeground( Color.BLACK );
			poweredByLabel.setFont( new Font( "SansSerif", Font.BOLD, 13 ) );
			poweredByLabel.setOpaque( false );
			gbc.insets = new Insets( 0, 4, 4, 4 );
			contentPane.add( poweredByLabel, gbc );
		}

		// The bar starts at 0 in determinate mode; its value follows the worker's progress through
		// the listener below, and its painted string shows the status messages passed on by
		// process.
		final JProgressBar progressBar = new JProgressBar();
		progressBar.setValue( 0 );
		progressBar.setIndeterminate( false );
		progressBar.setStringPainted( true );
		// Reuses the insets set last: 4 on all sides without the powered-by line, or 0 on top with
		// it.
		contentPane.add( progressBar, gbc );
		_progressBar = progressBar;

		// The 'version' parameter, or '???' when absent, fills the {0} slot of the localized
		// pattern, giving e.g. 'Version: 2.1' for version 2.1.
		final JLabel versionInfo = new JLabel( MessageFormat.format( ResourceBundleTools.getString( res, "version", "Version: {0}" ), getParameter( "version", "???" ) ), SwingConstants.CENTER );
		versionInfo.setForeground( Color.DARK_GRAY );
		versionInfo.setFont( new Font( "SansSerif", Font.PLAIN, 11 ) );
		versionInfo.setOpaque( false );
		gbc.insets = new Insets( 4, 4, 0, 4 );
		contentPane.add( versionInfo, gbc );

		final JLabel copyrightInfo = new JLabel( ResourceBundleTools.getString( res, "copyright", "(C) Copyright Sample Works Ltd 1999-" + Calendar.getInstance().get( Calendar.YEAR ) + " - All rights reserved" ), SwingConstants.CENTER );
		copyrightInfo.setForeground( Color.DARK_GRAY );
		copyrightInfo.setFont( new Font( "SansSerif", Font.PLAIN, 11 ) );
		copyrightInfo.setOpaque( false );
		gbc.insets = new Insets( 0, 4, 4, 4 );
		contentPane.add( copyrightInfo, gbc );

		/*
		 * Connect progress bar.
		 */
		addPropertyChangeListener( new PropertyChangeListener()
		{
			@Override
			public void propertyChange( final PropertyChangeEvent event )
			{
				// SwingWorker fires property changes on the EDT for both progress and state; the
				// property name is ignored and the bar just copies getProgress() each time. The
				// field is read into a local and checked for null before use.
				final JProgressBar progressBar = _progressBar;
				if ( progressBar != null )
					progressBar.setValue( getProgress() );
			}
		} );

		/*
		 * Initialize Image Tools.
		 */
		final Class<?> appletClass = getClass();
		// Uses the concrete subclass's class loader, so images packaged next to that subclass can
		// be found.
		ImageTools.setClassLoader( appletClass.getClassLoader() );

		/*
		 * Enable fine logging of the 3D renderer to the console when not already enabled.
		 */
		final Logger rendererLogger = Logger.getLogger( "ab.j3d.awt.view.jogl.JOGLRenderer" );
		// Only when FINE is not already enabled: the level is raised, parent handlers are detached
		// so messages are not printed twice, and a dedicated console handler is added at FINE,
		// because a ConsoleHandler defaults to INFO and would drop them.
		if ( !rendererLogger.isLoggable( Level.FINE ) )
		{
			rendererLogger.setLevel( Level.FINE );
			rendererLogger.setUseParentHandlers( false );
			final ConsoleHandler consoleHandler = new ConsoleHandler();
			consoleHandler.setLevel( Level.FINE );
			rendererLogger.addHandler( consoleHandler );
		}
		// The field keeps a strong reference, since the logging framework may drop an unreferenced
		// logger together with its level and handler.
		_rendererLogger = rendererLogger;
	}

	/**
	 * Called on the EDT through CreateApplication from doInBackground, after the look and feel has
	 * been applied; returning null makes startup report 'Failed to start application'.
	 */
	protected abstract RomEditorApplication<?> createApplication();

	/**
	 * Each warm-up task calls a getter on one library and discards the result, so the data is
	 * fetched in parallel with product line loading. The tasks use execute rather than submit, so
	 * an exception thrown in one reaches the pool's uncaught exception handler and lands in the
	 * error queue that doInBackground watches.
	 */
	protected void initializeApplication( final ExecutorService executor )
	{
		executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				// The default list is empty, so this task does nothing unless a subclass supplies
				// image names.
				for ( final String image : getPreLoadedImagesList() )
				{
					ImageTools.getImage( image );
				}
			}
		} );
		executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				// _resourceProvider is assigned before the pool is created, so it is non-null when
				// these tasks run.
				final ResourceProvider resourceProvider = getResourceProvider();
				final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
				decorLibrary.getMaterials();
			}
		} );
		executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				final ResourceProvider resourceProvider = getResourceProvider();
				final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
				decorLibrary.getDecors();
			}
		} );
		executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				final ResourceProvider resourceProvider = getResourceProvider();
				final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );
				edgebandLibrary.getEdgebands( true );
			}
		} );
		executor.execute( new Runnable()
		{
			@Override
			public void run()
			{
				final ResourceProvider resourceProvider = getResourceProvider();
				final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
				boardMaterialLibrary.getBoardMaterialTypes();
			}
		} );
	}

	/**
	 * Subclasses override this to name images that should be loaded during startup.
	 */
	protected List<String> getPreLoadedImagesList()
	{
		return Collections.emptyList();
	}

	@Nullable
	protected Window getAppWindow()
	{
		// Stays null until doInBackground finishes creating the application, so dialogs shown
		// earlier have no owner window.
		final RomEditorApplication<?> productConfigurator = _application;
		return productConfigurator != null ? productConfigurator.getAppWindow() : null;
	}

	public String getBaseFolderPath()
	{
		return _baseFolderPath;
	}

	public JPanel getContentPane()
	{
		return _contentPane;
	}

	protected void setLookAndFeel()
	{
		// Invoked on the EDT from doInBackground, in the same runnable as setUIDefaults and before
		// it.
		final boolean useSystemLookAndFeel = isUsingSystemLookAndFeel();

		System.out.println( "Activate " + ( useSystemLookAndFeel ? "system" : "cross-platform" ) + " look and feel" );
		try
		{
			// If the look-and-feel class cannot be set, the exception is printed, the current look
			// and feel remains, and the bold-metal setting is skipped as well.
			UIManager.setLookAndFeel( useSystemLookAndFeel ? UIManager.getSystemLookAndFeelClassName() : getCrossPlatformLookAndFeelClassName() );

			/*
			 * Disable bold metal fonts.
			 */
			final UIDefaults uiDefaults = UIManager.getDefaults();
			// Setting 'swing.boldMetal' to false makes the Metal theme use plain fonts instead of
			// bold ones.
			uiDefaults.put( "swing.boldMetal", Boolean.FALSE );
		}
		catch ( final Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Besides fixed tree-line defaults, this applies look-and-feel entries stored as properties
	 * text. The product-line entry is tried first and the shared 'UIDefaults' setting is the
	 * fallback. When neither exists, only the tree defaults are set.
	 */
	protected void setUIDefaults( final String productLineName )
	{
		final UIDefaults uiDefaults = UIManager.getDefaults();
		uiDefaults.put( "Tree.drawHorizontalLines", Boolean.TRUE );
		uiDefaults.put( "Tree.drawVerticalLines", Boolean.TRUE );
		uiDefaults.put( "JTree.lineStyle", "Horizontal" );

		/*
		 * Look and feel properties from product-line settings (default to shared settings).
		 */
		final BasicResourceProvider resourceProvider = getResourceProvider();
		final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
		String settings = settingsStorage.getProductLineSettings( productLineName, "UIDefaults" );
		if ( settings == null )
		{
			settings = settingsStorage.getSettings( "UIDefaults" );
		}

		if ( settings != null )
		{
			System.out.println( "Apply look and feel settings..." );

			final Properties properties = new Properties();
			try
			{
				// A read failure is only printed; any properties already loaded are still applied.
				properties.load( new StringReader( settings ) );
			}
			catch ( final IOException e )
			{
				e.printStackTrace();
			}

			for ( final String propertyName : properties.stringPropertyNames() )
			{
				try
				{
					// Each value is converted separately, so one bad entry is reported by name on
					// stderr and skipped while the others still take effect; e.g.
					// 'Panel.background=color #ffcc00' puts a Color of 0xFFCC00 under
					// 'Panel.background'.
					uiDefaults.put( propertyName, parseLookAndFeelProperty( properties.getProperty( propertyName ) ) );
				}
				catch ( final Exception e )
				{
					System.err.println( "Invalid look and feel property '" + propertyName + "': " + e.getMessage() );
				}
			}
		}
	}

	private Object parseLookAndFeelProperty( final String value )
	{
		// Accepts three forms and throws IllegalArgumentException for anything else, which
		// setUIDefaults reports for that key. Matching uses matches(), so the whole value must fit
		// one form.
		final Object result;

		Matcher matcher;
		if ( ( matcher = _hexColorPattern.matcher( value ) ).matches() )
		{
			// The six hex digits are read in base 16 as one RGB value: 'color #1a2b3c' gives
			// 0x1A2B3C, red 26, green 43, blue 60. Only lowercase letters match the pattern.
			result = new Color( Integer.parseInt( matcher.group( 1 ), 16 ) );
		}
		else if ( ( matcher = _rgbColorPattern.matcher( value ) ).matches() )
		{
			// Each component allows one to three digits with optional spaces, e.g. 'color rgb( 10,
			// 20 ,30 )' gives Color(10, 20, 30); a component above 255 such as 300 matches but
			// makes the Color constructor throw, and the entry is reported as invalid.
			result = new Color( Integer.parseInt( matcher.group( 1 ) ), Integer.parseInt( matcher.group( 2 ) ), Integer.parseInt( matcher.group( 3 ) ) );
		}
		else if ( value.startsWith( "string " ) )
		{
			// Everything after the 7-character prefix 'string ' is kept verbatim, so 'string
			// Arial' yields 'Arial'.
			result = value.substring( 7 );
		}
		else
		{
			throw new IllegalArgumentException( "Failed to parse look and feel property: " + value );
		}

		return result;
	}

	protected boolean isUsingSystemLookAndFeel()
	{
		// True only when 'plaf' is exactly 'system'; absent or any other value selects the
		// cross-platform branch.
		return "system".equals( getParameter( "plaf" ) );
	}

	protected String getCrossPlatformLookAndFeelClassName()
	{
		String result = null;

		// The 'plaf' parameter is matched against installed look-and-feel names ignoring case, so
		// 'metal' finds 'Metal'. Absent, empty or 'system' means Nimbus.
		String plafName = getParameter( "plaf" );
		if ( TextTools.isEmpty( plafName ) || "system".equals( plafName ) )
		{
			plafName = "Nimbus";
		}

		final UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
		for ( final UIManager.LookAndFeelInfo info : lookAndFeels )
		{
			if ( plafName.equalsIgnoreCase( info.getName() ) )
			{
				result = info.getClassName();
				break;
			}
		}
		// When no installed look and feel matches, the installed names are listed on stderr and
		// Swing's own cross-platform default is used, so the result is never null.
		if ( result == null )
		{
			System.err.println( "Installed look and feels:" );
			for ( final UIManager.LookAndFeelInfo info : lookAndFeels )
			{
				System.err.println( "\t" + info.getName() );
			}

			result = UIManager.getCrossPlatformLookAndFeelClassName();
		}

		return result;
	}

	protected static boolean isMacOS()
	{
		String osName = null;
		try
		{
			// Reading the property can be denied by a security manager; then osName stays null and
			// the result is false.
			osName = System.getProperty( "os.name" );
		}
		catch ( final SecurityException ignored )
		{
			System.err.println( "os.name = *ACCESS DENIED*" );
		}

		return ( osName != null ) && osName.startsWith( "Mac OS" );
	}

	/**
	 * Gets the base image {@link URL}.
	 *
	 * @return Base image {@link URL}.
	 */
	protected URL getImagesUrl()
	{
		// 'imageURL' is mandatory: without it an IllegalArgumentException ends startup through
		// doInBackground's catch block.
		final String imageURL = getParameter( "imageURL" );
		if ( imageURL == null )
			throw new IllegalArgumentException( "No 'imageURL' parameter is provided. This is a mandatory parameter." );

		/*
		 * Strip the session ID from the URL.
		 */
		final int sessionidPos = imageURL.indexOf( ";jsessionid=" );

		final URL imagesUrl;
		try
		{
			// Everything from ';jsessionid=' onward is dropped before the URL is built, so the
			// base URL carries no session suffix; a malformed value becomes an
			// IllegalArgumentException quoting it.
			imagesUrl = new URL( sessionidPos < 0 ? imageURL : imageURL.substring( 0, sessionidPos ) );
		}
		catch ( final MalformedURLException e )
		{
			throw new IllegalArgumentException( "imageURL=" + imageURL, e );
		}
		return imagesUrl;
	}

	/**
	 * Gets the base objects {@link URL}.
	 *
	 * @return Base objects {@link URL}, or <code>null</code> if it could not be
	 * determined.
	 */
	@Nullable
	protected URL getObjectsUrl()
	{
		// Unlike the images URL this one is optional: absent or empty gives null, and a malformed
		// value is printed and also gives null, after the same session-id stripping.
		String objectsURL = getParameter( "objectsURL" );
		if ( TextTools.isEmpty( objectsURL ) )
			return null;

		final int jsessionidPos = objectsURL.indexOf( ";jsessionid=" );
		if ( jsessionidPos >= 0 )
		{
			objectsURL = objectsURL.substring( 0, jsessionidPos );
		}

		try
		{
			return new URL( objectsURL );
		}
		catch ( final MalformedURLException e )
		{
			System.err.println( "Bad 'objectsURL': " + objectsURL + " (" + e + ")" );
			return null;
		}
	}

	/**
	 * Get the locale used for this session (UI elements etc.).
	 *
	 * @return Locale used for this session.
	 */
	public Locale getLocale()
	{
		return _locale;
	}

	/**
	 * Initialize resource provider.
	 *
	 * @param imagesUrl  Base URL for images.
	 * @param objectsUrl Base URL for objects, or <code>null</code> if it could
	 *                   not be determined.
	 *
	 * @return Resource provider, or <code>null</code> if it could not be created.
	 */
	@Nullable
	protected BasicResourceProvider createResourceProvider( final URL imagesUrl, @Nullable final URL objectsUrl )
	{
		// Returns null in three cases: no 'dbServer', no 'loginName' while OIDC is off, or a
		// database client that cannot be created or pinged. Each case is reported to the user
		// first. Login providers must already be on the shared HTTP client, because the database
		// client built here wraps it.
		final ResourceBundle bundle = _res;

		final String dbServer = getParameter( "dbServer" );
		final String loginName = getParameter( "loginName" );
		final boolean oidcEnabled = getBooleanParameter( "oidcEnable" );
		BasicResourceProvider resourceProvider;
		if ( TextTools.isEmpty( dbServer ) )
		{
			reportError( ResourceBundleTools.getString( bundle, "noDbServerUrl", "No database/domain specified" ), null );
			resourceProvider = null;
		}
		else if ( TextTools.isEmpty( loginName ) && !oidcEnabled )
		{
			reportError( ResourceBundleTools.getString( bundle, "noLoginName", "No login name specified" ), null );
			resourceProvider = null;
		}
		else
		{
			/*
			 * Use the attribute after a semicolon in the 'dbServer' parameter as cookie.
			 */
			final int semicolon = dbServer.indexOf( ';' );
			// The part after the first semicolon is URL-decoded and set as a cookie, e.g.
			// 'server;SID%3Dabc' connects to 'server' with cookie 'SID=abc'; an empty part sets
			// nothing.
			if ( semicolon >= 0 )
			{
				final String attribute = dbServer.substring( semicolon + 1 ).trim();
				if ( !attribute.isEmpty() )
				{
					try
					{
						// A runtime failure from a badly formed attribute is ignored so startup
						// continues without the cookie.
						_httpClient.setCookie( null, URLDecoder.decode( attribute, "UTF-8" ) );
					}
					catch ( final RuntimeException ignored )
					{
						// Ignore invalid 'dbServer' attributes.
					}
					catch ( final UnsupportedEncodingException e )
					{
						// The Java platform must support UTF-8, so this branch is unreachable in
						// practice.
						throw new AssertionError( e ); // Should never happen
					}
				}
			}

			/*
			 * Create HTTP client.
			 */
			HttpClient dbClient;
			try
			{
				// _dbClient is assigned before the ping, so when the ping throws the field still
				// holds the client and reportError tries to forward the failure through it.
				dbClient = new HttpClient( _httpClient, new URL( semicolon >= 0 ? dbServer.substring( 0, semicolon ) : dbServer ) );
				_dbClient = dbClient;
				dbClient.ping();
			}
			catch ( final Exception e1 )
			{
				dbClient = null;
				reportException( e1 );
			}

			/*
			 * Create resource provider.
			 */
			resourceProvider = ( dbClient != null ) ? ClientResourceProviderFactory.createResourceProvider( _locale, dbClient, imagesUrl, objectsUrl ) : null;

			/*
			 * Add additional resources.
			 */
			Optional.ofNullable( resourceProvider ).ifPresent( //
					rp -> rp.addResourceSupplier( ProductionSettings.class, () -> new ProductionSettings( new ZallavoRomModel( rp ) ) ) );
		}

		return resourceProvider;
	}

	public BasicResourceProvider getResourceProvider()
	{
		// Null until doInBackground stores the result of createResourceProvider, and stays null
		// when that fails.
		return _resourceProvider;
	}

	@NotNull
	public SwingPropertyUIFactory getUIFactory()
	{
		// _uiFactory is set only after every initialization task succeeded, so calls before that
		// point fail fast.
		if ( _uiFactory == null )
			throw new IllegalStateException( "UI factory is not initialized yet" );

		return _uiFactory;
	}

	private <T> T getFuture( final Future<T> future )
	{
		// Blocks until the future completes. A null future, an interruption or a failed
		// computation all give null, with the exception printed.
		T result = null;
		if ( future != null )
		{
			try
			{
				result = future.get();
			}
			catch ( final InterruptedException e )
			{
				e.printStackTrace();
			}
			catch ( final ExecutionException e )
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	public ProductLine getProductLine()
	{
		// Blocks until the product line task finishes. The look-and-feel runnable calls this on
		// the EDT, so the EDT waits there until the product line has loaded.
		return getFuture( _productLine );
	}

	public RomEditorApplication<?> getApplication()
	{
		return _application;
	}

	/**
	 * Gets named parameter.
	 *
	 * @param name Name of parameter.
	 *
	 * @return Parameter (<code>null</code> if not available).
	 */
	public String getParameter( final String name )
	{
		return _parameters.getParameter( name );
	}

	/*
	 * Gets named parameter or a default value is it is not available.
	 *
	 * @param name Name of parameter.
	 * @param defaultValue Default value to return as parameter is not available!
	 *
	 * @return Parameter.
	 */
	public String getParameter( final String name, final String defaultValue )
	{
		// Only a missing parameter takes the default; an empty string is returned as is.
		String result = getParameter( name );
		if ( result == null )
			result = defaultValue;

		return result;
	}

	/*
	 * Gets named parameter value as a floating point number or a default value
	 * if the parameter was not available or its value could not be parsed.
	 *
	 * @param name Name of parameter.
	 * @param defaultValue Default value to return as parameter is not available!
	 *
	 * @return Parameter value as double.
	 */
	public double getParameter( final String name, final double defaultValue )
	{
		// Absent or unparsable values give the default: '1.5' yields 1.5, 'abc' yields
		// defaultValue.
		double result = defaultValue;

		final String string = getParameter( name );
		if ( string != null )
		{
			try
			{
				result = Double.parseDouble( string );
			}
			catch ( final NumberFormatException ignored )
			{
			}
		}

		return result;
	}

	/*
	 * Gets named parameter value as a floating point number or a default value
	 * if the parameter was not available or its value could not be parsed.
	 *
	 * @param name Name of parameter.
	 * @param defaultValue Default value to return as parameter is not available!
	 *
	 * @return Parameter value as float.
	 */
	public float getParameter( final String name, final float defaultValue )
	{
		// Same rules as the double variant, parsed with Float.parseFloat.
		float result = defaultValue;

		final String string = getParameter( name );
		if ( string != null )
		{
			try
			{
				result = Float.parseFloat( string );
			}
			catch ( final NumberFormatException ignored )
			{
			}
		}

		return result;
	}

	/**
	 * Get boolean parameter value.
	 *
	 * @param name The parameter name.
	 *
	 * @return The parameter value. <code>false</code> is returned for unknown parameters.
	 */
	protected boolean getBooleanParameter( final String name )
	{
		// Boolean.parseBoolean accepts only 'true' in any case; an absent parameter or any other
		// text gives false.
		return Boolean.parseBoolean( getParameter( name ) );
	}

	private void reportException( @NotNull final Throwable throwable )
	{
		String message = null;

		final ResourceBundle bundle = _res;
		Throwable cause = throwable;
		// Walks the whole cause chain, and each recognized type overwrites the message, so the
		// deepest recognized cause wins; e.g. a RuntimeException wrapping an IOException yields
		// the communications message with the IOException's text. After the loop 'cause' holds the
		// root cause.
		for ( Throwable e = throwable; e != null; e = e.getCause() )
		{
			cause = e;

			// MalformedURLException is an IOException, so it must be tested before the IOException
			// branch to get the settings message instead of the communications one.
			if ( ( e instanceof ConfigurationException ) || ( e instanceof MalformedURLException ) )
			{
				message = MessageFormat.format( ResourceBundleTools.getString( bundle, "settingsFailure", "Settings failure ({0})." ), e.getMessage() );
			}
			else if ( e instanceof IOException )
			{
				message = MessageFormat.format( ResourceBundleTools.getString( bundle, "communicationsFailure", "Communications failure ({0})." ), e.getMessage() );
			}
			else if ( e instanceof AuthenticationException )
			{
				// The default texts for credentials and access have no {0} slot, so the exception
				// text appears only if a localized pattern includes one.
				message = MessageFormat.format( ResourceBundleTools.getString( bundle, "invalidCredentials", "Invalid user name or password." ), e.getMessage() );
			}
			else if ( e instanceof AuthorizationException )
			{
				message = MessageFormat.format( ResourceBundleTools.getString( bundle, "accessDenied", "Access denied." ), e.getMessage() );
			}
		}
		if ( message == null )
		{
			// When no cause type is recognized, the dialog shows the root cause's stack trace
			// under the generic text.
			message = ResourceBundleTools.getString( bundle, "unexpectedError", "Unexpected error occurred during startup:" ) + "\n\n" + StackTools.getStackTrace( cause, getClass(), true );
		}

		reportError( message, throwable );
	}

	private boolean reportError( @NotNull final String message, @Nullable final Throwable throwable )
	{
		// The error is always logged locally; forwarding and activity logging happen only once a
		// database client exists, and a failed forward is just printed.
		LOG.error( "reportError( '" + message + "' )", throwable );

		final HttpClient dbClient = _dbClient;
		if ( dbClient != null )
		{
			try
			{
				dbClient.reportError( message, null, throwable );
			}
			catch ( final IOException e )
			{
				System.err.println( "not reported: " + e );
			}

			logActivity( "reportError", "Message: " + message + "\nThrowable: " + throwable + ( ( throwable != null ) ? "\nStack trace:\n" + StackTools.getStackTrace( throwable, null, false ) : "" ) );
		}

		// The dialog runs on the EDT and its result is returned from there, so a background caller
		// waits until the user closes it.
		return SwingTools.callOnEDT( new Callable<Boolean>()
		{
			@Override
			public Boolean call()
			{
				final ResourceBundle res = _res;

				final Window appWindow = getAppWindow();
				final boolean result;
				// Only 'exitOnError' set exactly to 'false' gives a warning dialog and returns
				// true. Anything else, including absent, shows the 'can't be started' text,
				// disposes an already shown application window and returns false.
				if ( "false".equals( getParameter( "exitOnError" ) ) )
				{
					JOptionPane.showMessageDialog( appWindow, ResourceBundleTools.getString( res, "warning", "Warning: " ) + message, ResourceBundleTools.getString( res, "errorTitle", "Error while starting the application!" ), JOptionPane.ERROR_MESSAGE );
					result = true;
				}
				else
				{
					// Adds one newline when the message already ends with one, otherwise two, so
					// exactly one blank line precedes the closing sentence.
					JOptionPane.showMessageDialog( appWindow, message + ( TextTools.endsWith( message, '\n' ) ? "\n" : "\n\n" ) + ResourceBundleTools.getString( res, "errorSubscript", "The application can't be started." ), ResourceBundleTools.getString( res, "errorTitle", "Error while starting the application!" ), JOptionPane.ERROR_MESSAGE );
					if ( appWindow != null )
					{
						appWindow.dispose(); // In case application window was already created and shown.
					}
					result = false;
				}
				return result;
			}
		} );
	}

	public void logActivity( @NotNull final String event, @Nullable final String details )
	{
		// Does nothing until a database client exists. Each event is sent as a packet with a UTC
		// ISO 8601 millisecond timestamp, the event name and optional details.
		final HttpClient dbClient = _dbClient;
		if ( dbClient != null )
		{
			final Packet request = new Packet( "applicationActivityEvent" );
			request.setAttribute( "timestamp", CalendarTools.getISO8601UTCDateTimeMillisecondsFormat().format( new Date() ) );
			request.setAttribute( "event", event );
			if ( details != null )
			{
				request.setAttribute( "details", details );
			}
			try
			{
				dbClient.request( request, String.class, false );
			}
			catch ( final Throwable t )
			{
				System.err.println( "not logged: " + t );
			}
		}
	}

	@Override
	protected Boolean doInBackground()
	{
		// Runs on the worker thread. Progress advances 0, 10, 12 with OIDC, 15, 25, then creeps
		// toward 90 during parallel loading, then 90 and 99; done sets 100. The boolean result is
		// what done reads to decide whether to start the application.
		boolean ok;
		try
		{
			/*
			 * Start initializing application resources.
			 */
			final long initStart = System.nanoTime();

			setProgress( 0 );

			final String loginName = getParameter( "loginName" );
			// A login name gives a private area path, e.g. 'demo' becomes '~demo/'; without one
			// the path is empty.
			_baseFolderPath = TextTools.isNonEmpty( loginName ) ? "~" + loginName + "/" : "";

			setProgress( 10 );

			if ( getBooleanParameter( "oidcEnable" ) )
			{
				try
				{
					// OIDC login builds a desktop client from the four 'oidc' parameters, obtains
					// an access token, and registers a token login provider on the shared HTTP
					// client. A login exception shows a dialog and returns false directly.
					final DesktopClient desktopClient = DesktopClient.builder().authUrl( getParameter( "oidcAuth" ) ).realm( getParameter( "oidcRealm" ) )
							.clientId( getParameter( "oidcClientId" ) ).clientSecret( getParameter( "oidcClientSecret" ) ).build();
					final KeycloakTokenLoginProvider tokenLoginProvider = new KeycloakTokenLoginProvider();
					desktopClient.requestAccessToken();
					tokenLoginProvider.setKeycloak( desktopClient.getKeycloak() );
					_httpClient.addLoginProvider( tokenLoginProvider );
				}
				catch ( final KeycloakLoginDesktopException e )
				{
					JOptionPane.showMessageDialog( null, _res.getString( "oidcAuthServerUnavailable" ), _res.getString( "errorTitle" ), JOptionPane.ERROR_MESSAGE );
					LOG.error( "Keycloak login error", e );

					return false;
				}

				setProgress( 12 );
			}
			else
			{
				// Otherwise the login name and password parameters feed a servlet login provider.
				// Either branch must run before createResourceProvider, because the database
				// client reuses the shared HTTP client and its login providers.
				final String password = getParameter( "password" );
				_httpClient.addLoginProvider( new ServletLoginProvider( loginName, password ) );

				_baseFolderPath = TextTools.isNonEmpty( loginName ) ? "~" + loginName + "/" : "";
			}

			final URL imagesUrl = getImagesUrl();
			// The images URL joins the image search path; a missing or malformed 'imageURL' throws
			// from getImagesUrl and ends startup through the catch block below.
			ImageTools.addToSearchPath( imagesUrl.toExternalForm() );

			setProgress( 15 );

			/*
			 * Collect parameters and system properties for the activity log.
			 */
			final StringBuilder vitals = new StringBuilder();

			// Each listed parameter is printed and added as a 'name=value' line; an absent or
			// unreadable one is written as 'null'.
			for ( final String name : Arrays.asList( "version", "productLine", "designType", "loginName", "targetUser", "defaultUserLevel", "extendedUserLevel", "locale", "currency", "dbServer", "imageURL", "returnPage", "newDesignPage", "newDesignPath", "shoppingCartId" ) )
			{
				String value = null;
				try
				{
					value = getParameter( name );
				}
				catch ( final Exception ignored )
				{
				}
				System.out.println( "Parameter: " + name + " = " + value );
				vitals.append( name );
				vitals.append( '=' );
				vitals.append( value );
				vitals.append( '\n' );
			}

			final ResourceBundle res = _res;

			// If the full dump of system properties fails, the selected properties below are
			// printed one by one instead.
			boolean systemPropertiesDumped = false;
			try
			{
				System.out.println( "System properties:\n" + PropertyTools.toFriendlyString( System.getProperties() ) );
				systemPropertiesDumped = true;
			}
			catch ( final Exception e2 )
			{
				e2.printStackTrace();
			}

			// Only properties with a value are added to the vitals; a denied or missing property
			// is left out.
			for ( final String name : Arrays.asList( "java.version", "java.vendor", "os.arch", "os.name", "os.version", "http.agent", "user.language" ) )
			{
				String value = null;
				try
				{
					value = System.getProperty( name );
				}
				catch ( final Exception ignored )
				{
				}

				if ( value != null )
				{
					if ( !systemPropertiesDumped )
					{
						System.out.println( "System property: " + name + " = " + value );
					}
					vitals.append( name );
					vitals.append( '=' );
					vitals.append( value );
					vitals.append( '\n' );
				}
			}

			logActivity( "vitals", vitals.toString() );
			setProgress( 25 );

			/*
			 * Initialize resources.
			 */
			publish( res.getString( "startup.dbServer" ) );

			// createResourceProvider reports its own failures; a null result makes ok false,
			// skipping the pool and application creation and leading to the abort branch.
			final BasicResourceProvider resourceProvider = createResourceProvider( imagesUrl, getObjectsUrl() );
			_resourceProvider = resourceProvider;
			ok = ( resourceProvider != null );
			if ( ok )
			{
				publish( res.getString( "startup.settings" ) );

				final DefaultThreadFactory threadFactory = new DefaultThreadFactory();
				threadFactory.setNamePrefix( "initializeApplication" );
				// Worker threads add to this queue concurrently, hence a concurrent queue. Only
				// exceptions escaping tasks started with execute reach the handler.
				final Queue<Throwable> errors = new ConcurrentLinkedQueue<Throwable>();
				threadFactory.setUncaughtExceptionHandler( new Thread.UncaughtExceptionHandler()
				{
					@Override
					public void uncaughtException( final Thread t, final Throwable e )
					{
						LOG.error( "Initialization error", e );
						errors.add( e );
					}
				} );
				// Zero core threads, at most 100, and a SynchronousQueue that holds nothing, so
				// each task gets its own thread at once and idle threads end after 60 seconds.
				// Seven tasks are started here: product line, UI factory and five from
				// initializeApplication.
				final ExecutorService executor = new ThreadPoolExecutor( 0, 100, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory );

				/*
				 * Initialize the product line first, after that we can get the
				 * UIDefaults for this product line if requested.
				 */
				final FutureTask<ProductLine> futureProductLine = new FutureTask<ProductLine>( new Callable<ProductLine>()
				{
					@Override
					public ProductLine call()
					{
						final String productLineName = getParameter( "productLine" );

						final boolean useDefaultProductLine = TextTools.isEmpty( productLineName );
						final BasicResourceProvider resourceProvider = getResourceProvider();
						final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );
						final ProductLine productLine = useDefaultProductLine ? settingsStorage.getDefaultProductLine() : settingsStorage.getProductLine( productLineName );
						// A missing named line or missing default line is a configuration error
						// whose message names which one.
						if ( productLine == null )
							throw new ConfigurationException( useDefaultProductLine ? "No default product line" : "No '" + productLineName + "' product line" );
						return productLine;
					}
				} );
				executor.execute( futureProductLine );
				// Stored only after the task is running, so getProductLine, even from the EDT,
				// waits on a task that is already executing.
				_productLine = futureProductLine;

				/*
				 * Create UI property factory with product line features
				 */
				final Future<SwingPropertyUIFactory> uiFactoryFuture = executor.submit( new Callable<SwingPropertyUIFactory>()
				{
					@Override
					public SwingPropertyUIFactory call() throws Exception
					{
						return createPropertyUIFactory( getLocale(), resourceProvider, futureProductLine.get().getName() );
					}
				} );

				initializeApplication( executor );

				// Queued on the EDT before the application is created there, so the look and feel
				// and product-line UI defaults are in place when its components are built.
				SwingUtilities.invokeLater( new Runnable()
				{
					@Override
					public void run()
					{
						setLookAndFeel();
						setUIDefaults( getProductLine().name );
					}
				} );

				// shutdown accepts no new tasks but lets the running ones finish. The loop waits
				// in 100 ms steps and adds 1 to the progress each step, capped at 90; from 25 the
				// cap is reached after 65 steps, about 6.5 seconds. It exits as soon as any error
				// is queued.
				executor.shutdown();
				int progress = getProgress();
				while ( errors.isEmpty() && !executor.isTerminated() ) // This loop will also be exited on errors.
				{
					progress = Math.min( progress + 1, 90 );
					setProgress( progress );
					try
					{
						executor.awaitTermination( 100, TimeUnit.MILLISECONDS );
					}
					catch ( final InterruptedException e )
					{
						e.printStackTrace();
					}
				}
				// shutdownNow interrupts tasks still running after an early exit on error.
				executor.shutdownNow(); // In case of errors, just kill all (busy-waiting) worker threads.

				while ( !errors.isEmpty() )
				{
					// Every queued throwable is shown through its text in its own dialog and marks
					// startup as failed.
					reportError( String.valueOf( errors.remove() ), null );
					ok = false;
				}

				if ( ok )
				{
					// Read only when no task failed; get() can still throw for a failed factory or
					// product line, which the outer catch reports.
					_uiFactory = uiFactoryFuture.get();
					// Needs _uiFactory assigned on the previous line, because initUserLevel reads
					// it through getUIFactory.
					initUserLevel();

					/*
					 * Done, exit to prepare for main GUI.
					 */
					final String initTime = "Initialize: " + ( ( System.nanoTime() - initStart ) / 1000000 ) / 1000.0 + " s";
					logActivity( "loading", initTime );
					System.out.println( initTime );

					setProgress( 90 );
				}
			}

			/*
			 * Create main application window.
			 */
			if ( ok )
			{
				publish( res.getString( "startup.prepareApplication" ) );
				final long createApplicationStart = System.nanoTime();

				// The application is created on the EDT and this thread waits for the result; by
				// then the earlier look-and-feel runnable has run, since the EDT handles queued
				// work in order.
				final RomEditorApplication<?> productConfigurator = SwingTools.callOnEDT( new CreateApplication() );
				if ( productConfigurator == null )
				{
					reportError( "Failed to start application", null );
					ok = false;
				}
				else
				{
					final String createGuiTime = "Create GUI: " + ( ( System.nanoTime() - createApplicationStart ) / 1000000 ) / 1000.0 + " s";
					logActivity( "loading", createGuiTime );
					System.out.println( createGuiTime );

					/*
					 * Final initialization steps.
					 */
					final String helpURL = getParameter( "helpURL" );
					if ( !TextTools.isEmpty( helpURL ) )
					{
						try
						{
							// An invalid 'helpURL' only logs a warning; the application starts
							// without a help link.
							productConfigurator.setHelpURI( new URI( helpURL ) );
						}
						catch ( final URISyntaxException ignored )
						{
							LOG.warn( "Failed to create help URI from string: " + helpURL );
						}
					}

					// The 'logoURL' parameter wins. Otherwise the product line's logo is used, and
					// a path starting with '/' is resolved against the parent of the images URL.
					// For example, images base '.../site/images/' and logo '/logo.png' become
					// '.../site/logo.png'. The value 'nologo' suppresses the logo.
					String logoURL = getParameter( "logoURL" );
					if ( TextTools.isEmpty( logoURL ) )
					{
						logoURL = getProductLine().getApplicationLogo();
						if ( TextTools.startsWith( logoURL, '/' ) )
						{
							try
							{
								logoURL = new URL( imagesUrl, ".." + logoURL ).toExternalForm();
							}
							catch ( final MalformedURLException e )
							{
								System.err.println( "Bad URI '" + logoURL + "': " + e );
							}
						}
					}
					if ( !TextTools.isEmpty( logoURL ) && !( "nologo".equals( logoURL ) ) )
					{
						productConfigurator.setLogoUrl( logoURL );
					}

					// Published only after setup, so getAppWindow and done see a fully configured
					// application.
					_application = productConfigurator;
					setProgress( 99 );
				}
			}

			/*
			 * At this point, we are ready to start running...
			 */
			if ( ok )
			{
				publish( res.getString( "startup.doStart" ) );
			}
			else
			{
				// Cancelling makes done skip starting the application; '*abort*' is shown as
				// status and the bar is reset to 0.
				cancel( true );
				publish( "*abort*" );
				setProgress( 0 );
			}
		}
		catch ( final Throwable throwable )
		{
			// Any throwable escaping startup, including a missing mandatory parameter, is reported
			// with the cause-chain rules and makes the result false.
			reportException( throwable );
			ok = false;
		}

		return ok;

	}

	/**
	 * Create property UI factory with the program features of the given
	 * product line.
	 *
	 * @param locale           Locale to use.
	 * @param resourceProvider Resource provider to get settings from.
	 * @param productLineName  Product line name (desired).
	 * @return Created factory.
	 */
	@NotNull
	public static SwingPropertyUIFactory createPropertyUIFactory( final Locale locale, final ResourceProvider resourceProvider, final String productLineName )
	{
		// Length preferences come from the shared settings, while program features are looked up
		// for the given product line name.
		final SettingsStorage settingsStorage = resourceProvider.getResource( SettingsStorage.class );

		final LengthMeasurePreferences lengthMeasurePreferences = settingsStorage.getLengthMeasurePreferences();
		final BasicProgramFeatures programFeatures = settingsStorage.getProgramFeatures( productLineName );
		return new SwingPropertyUIFactory( locale, lengthMeasurePreferences, programFeatures );
	}

	/**
	 * Initialize user level.
	 */
	protected void initUserLevel()
	{
		// Both parameters must name a UserLevel constant; a missing or unknown name makes valueOf
		// throw, which ends startup through doInBackground's catch block.
		final BasicProgramFeatures programFeatures = getUIFactory().getProgramFeatures();

		final ProgramFeatures.UserLevel defaultUserLevel = ProgramFeatures.UserLevel.valueOf( getParameter( "defaultUserLevel" ) );
		if ( defaultUserLevel.isHigherThan( ProgramFeatures.UserLevel.ALWAYS ) )
			programFeatures.setDefaultUserLevel( defaultUserLevel );

		// The extended level is the higher of the default and extended parameters, so it never
		// ends up below the default level. Each level is applied only when it is above ALWAYS.
		final ProgramFeatures.UserLevel extendedUserLevel = ProgramFeatures.UserLevel.highest( defaultUserLevel, ProgramFeatures.UserLevel.valueOf( getParameter( "extendedUserLevel" ) ) );
		if ( extendedUserLevel.isHigherThan( ProgramFeatures.UserLevel.ALWAYS ) )
			programFeatures.setExtendedUserLevel( extendedUserLevel );
	}

	@Override
	protected void process( final List<String> chunks )
	{
		// Runs on the EDT with the messages published since the last call. All are printed, but
		// only the last one reaches the bar, so earlier ones in a batch appear only on the
		// console.
		for ( final String message : chunks )
		{
			System.out.println( "[" + message + "]" );
		}

		if ( !chunks.isEmpty() )
		{
			final String message = chunks.get( chunks.size() - 1 );
			_progressBar.setString( message );
		}
	}

	@Override
	protected void done()
	{
		try
		{
			// Runs on the EDT. isCancelled is checked first because get() on a cancelled worker
			// throws instead of returning false.
			if ( !isCancelled() && get().booleanValue() )
			{
				final RomEditorApplication<?> productConfigurator = _application;

				final long start = System.nanoTime();
				// doStart runs only after a true result, which doInBackground returns only once
				// _application is set.
				productConfigurator.doStart();
				final String startTime = "Start: " + ( ( System.nanoTime() - start ) / 1000000 ) / 1000.0 + " s";
				logActivity( "loading", startTime );
				System.out.println( startTime );

				setProgress( 100 );

				// Clearing the string makes the bar show its percentage again instead of the last
				// status message.
				_progressBar.setString( null );
			}
		}
		catch ( final Exception e )
		{
			// Covers a failed background computation rethrown by get() and any failure in doStart.
			reportException( e );
		}
	}

	/**
	 * Adapts createApplication to a Callable so doInBackground can run it on the EDT through
	 * SwingTools.callOnEDT and wait for the created application.
	 */
	private class CreateApplication implements Callable<RomEditorApplication<?>>
	{
		@Override
		public RomEditorApplication<?> call() throws Exception
		{
			return createApplication();
		}
	}
}
