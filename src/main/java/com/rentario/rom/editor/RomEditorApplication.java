package com.rentario.rom.editor;

import com.rentario.oss.ArrayTools;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.ui.ActionTools;
import com.rentario.oss.ui.Banner;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.ImageTools;
import com.rentario.oss.ui.LightweightWindowManager;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomException;
import com.rentario.rom.RomIntegrityFailureEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URI;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for a ROM editor application.
 *
 * @param <M> specific type of model
 */
public abstract class RomEditorApplication<M extends RomModel<?>>
implements EventListener
{
	/**
	 * Logger.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( RomEditorApplication.class );

	/**
	 * Action command for creating a new file.
	 */
	public static final String NEW_FILE_ACTION = "newFile";

	/**
	 * Action command for opening a file.
	 */
	public static final String OPEN_FILE_ACTION = "open";

	/**
	 * Action command for saving a file.
	 */
	public static final String SAVE_FILE_ACTION = "save";

	/**
	 * Action command for saving a file as.
	 */
	public static final String SAVE_FILE_AS_ACTION = "saveAs";

	/**
	 * Action command for printing.
	 */
	public static final String PRINT_ACTION = "print";

	/**
	 * Action command for closing a file.
	 */
	public static final String CLOSE_ACTION = "close";

	/**
	 * Action command for quitting the application.
	 */
	public static final String QUIT_ACTION = "quit";

	/**
	 * Action command for removing an item.
	 */
	public static final String REMOVE_ACTION = "remove";

	/**
	 * Action command for undoing a change.
	 */
	public static final String UNDO_ACTION = "undo";

	/**
	 * Action command for redoing a change.
	 */
	public static final String REDO_ACTION = "redo";

	/**
	 * Action command for showing application-specific settings.
	 */
	public static final String SETTINGS_ACTION = "settings";

	/**
	 * Action command for showing help dialog.
	 */
	public static final String HELP_ACTION = "help";

	/**
	 * Action command for showing an about dialog.
	 */
	public static final String ABOUT_ACTION = "aboutDialog";

	/**
	 * Maximum number of pixels by which the mouse can be moved between pressing and releasing it, for it
	 * to be considered a click event.
	 */
	public static final int CLICK_TOLERANCE = 2;

	/**
	 * The UI factory for unit fields.
	 */
	@NotNull
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Resource bundle.
	 */
	@NotNull
	protected final ResourceBundle _res;

	/**
	 * Event dispatcher.
	 */
	@NotNull
	private final EventDispatcher _eventDispatcher;

	/**
	 * List of registered actions. Keys of this map are ActionCommandKeys.
	 */
	@NotNull
	private final Map<String, Action> _actionRegistry;

	/**
	 * When the initialization is complete, this is the application window. Note that this may be {@code
	 * null} if the GUI wasn't initialized.
	 */
	@Nullable
	private Window _appWindow;

	/**
	 * Root pane container.
	 */
	@Nullable
	private RootPaneContainer _rootPaneContainer;

	/**
	 * Light-weight window manager (for dialogs that are displayed inside/over the state container).
	 */
	@Nullable
	private LightweightWindowManager _lightweightWindowManager;

	/**
	 * Content pane for application. This is set by {@link #initGui()}, and is {@code null} until
	 * then.
	 */
	@Nullable
	private JComponent _contentPane;

	/**
	 * Whether the logo is enabled.
	 */
	private boolean _logoEnabled;

	/**
	 * URL for application logo.
	 */
	@Nullable
	private String _logoUrl;

	/**
	 * Banner used to display logo.
	 */
	@Nullable
	private Banner _logoBanner;

	/**
	 * Default menu bar configuration (array of String/JMenuItem/Action/Object[]).
	 */
	private static final Object[][] DEFAULT_MENU_ITEMS;

	static
	{
		DEFAULT_MENU_ITEMS = new Object[][] {
				{ "fileMenu", NEW_FILE_ACTION, OPEN_FILE_ACTION, SAVE_FILE_ACTION,
				  SAVE_FILE_AS_ACTION, "-", PRINT_ACTION, "-", CLOSE_ACTION, QUIT_ACTION },
				{ "editMenu", UNDO_ACTION, REDO_ACTION, "-", REMOVE_ACTION, "-", SETTINGS_ACTION },
				{ "helpMenu", HELP_ACTION, "-", ABOUT_ACTION }
		};
	}

	/**
	 * Default tool bar configuration (action commands; "-" inserts a separator).
	 */
	private static final String[] DEFAULT_TOOL_BAR_ITEMS = new String[] {
			NEW_FILE_ACTION, OPEN_FILE_ACTION, SAVE_FILE_ACTION,
			QUIT_ACTION, "-", REMOVE_ACTION, UNDO_ACTION, REDO_ACTION
	};

	/**
	 * Construct application.
	 *
	 * @param uiFactory the UI factory for unit fields.
	 * @param eventDispatcher The event dispatcher for dispatching local events (to specific application).
	 */
	protected RomEditorApplication( @NotNull final SwingPropertyUIFactory uiFactory, @Nullable final EventDispatcher eventDispatcher )
	{
		_logoEnabled = true;
		_contentPane = null;
		_logoUrl = null;
		_logoBanner = null;

		_uiFactory = uiFactory;

		final Locale locale = uiFactory.getLocale();
		_res = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		_eventDispatcher = ( eventDispatcher != null ) ? eventDispatcher : new EventDispatcher();

		// The application listens on the dispatcher it fires to, so it receives its own events
		// through handleEvent.
		_eventDispatcher.addListener( this );

		_actionRegistry = new HashMap<>();
		// Registration needs getProgramFeatures, which reads _uiFactory, so these calls must
		// follow its assignment.
		registerAction( new Quit() );
		registerAction( new OpenFile() );
		registerAction( new SaveFile() );
		registerAction( new SaveFileAs() );
		registerAction( new PrintAction() );
		registerAction( new Undo() );
		registerAction( new Redo() );

		_appWindow = null;
	}

	/**
	 * Get the UI factory.
	 *
	 * @return UI factory.
	 */
	public SwingPropertyUIFactory getUIFactory()
	{
		return _uiFactory;
	}

	/**
	 * Get the program features for this application. This holds various settings for limited availability of
	 * specific actions in the application.
	 *
	 * @return Program features. Never {@code null}.
	 */
	public BasicProgramFeatures getProgramFeatures()
	{
		return _uiFactory.getProgramFeatures();
	}

	/**
	 * Register an action for later use. This method can be called to replace already registered actions.
	 *
	 * @param action Action to be registered (does not need to have an action command).
	 */
	public void registerAction( final Action action )
	{
		if ( action != null )
		{
			// Commands not available in the program features are never registered. getAction then
			// returns null for them, so menus, tool bars and runAction skip them.
			final String actionCommand = (String)action.getValue( Action.ACTION_COMMAND_KEY );
			if ( ( actionCommand != null ) && ( getProgramFeatures().isAvailableAtAll( actionCommand ) ) )
			{
				_actionRegistry.put( actionCommand, action );
			}
		}
	}

	/**
	 * Unregister an action.
	 *
	 * @param actionCommand Action command key.
	 */
	public void unregisterAction( final String actionCommand )
	{
		if ( actionCommand != null )
		{
			_actionRegistry.remove( actionCommand );
		}
	}

	/**
	 * Get collection of all registered actions.
	 *
	 * @return Collection of registered actions.
	 */
	@NotNull
	public Collection<Action> getRegisteredActions()
	{
		return Collections.unmodifiableCollection( _actionRegistry.values() );
	}

	/**
	 * Get registered action by name.
	 *
	 * @param actionCommand Action command key.
	 *
	 * @return Registered action ({@code null} if no such action is registered).
	 */
	@Nullable
	public Action getAction( final String actionCommand )
	{
		return ( actionCommand == null ) ? null : _actionRegistry.get( actionCommand );
	}

	/**
	 * Execute a registered action.
	 *
	 * @param actionCommand Action command key of action.
	 *
	 * @see #getAction(String)
	 * @see #registerAction(Action)
	 */
	public void runAction( final String actionCommand )
	{
		final Action action = getAction( actionCommand );
		if ( action != null )
		{
			// The application is the event source and no modifiers are set.
			final ActionEvent actionEvent = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand, 0 );
			action.actionPerformed( actionEvent );
		}
	}

	/**
	 * Start application in a newly created frame.
	 */
	public void doStart()
	{
		/*
		 * Create application frame.
		 */
		final JFrame frame = new JFrame( getTitle() );

		frame.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( final MouseEvent e )
			{
				final int requiredMask = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
				// A triple click with both Ctrl and Shift held toggles the display of property
				// names. reportUpdate(false) then fires an effective-change event so that views
				// redraw with the new setting.
				if ( ( e.getClickCount() == 3 ) && ( ( e.getModifiersEx() & requiredMask ) == requiredMask ) )
				{
					PropertyPage.showPropertyNames = !PropertyPage.showPropertyNames;
					reportUpdate( false );
				}
			}
		} );
		// Closing the window is routed through the QUIT action by the listener below. This lets
		// the save prompt in doQuit cancel the close; the frame is never disposed directly here.
		frame.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );

		final String geometry = System.getProperty( "window.geometry" );
		Rectangle frameBounds = null;
		if ( geometry != null )
		{
			// Parses geometry of the form WIDTHxHEIGHT with an optional signed X and Y offset, for
			// example "800x600" or "800x600+10-20". Without offsets, x and y stay 0. If the value
			// does not match, the frame is maximized instead.
			final Matcher matcher = Pattern.compile( "(\\d+)[xX](\\d+)(?:([+-])(\\d+)([+-])(\\d+))?" ).matcher( geometry );
			if ( matcher.matches() )
			{
				final Rectangle screenBounds = WindowTools.getScreenBounds( frame );

				int x = 0, y = 0;
				final int w = Integer.parseInt( matcher.group( 1 ) );
				final int h = Integer.parseInt( matcher.group( 2 ) );

				if ( matcher.group( 3 ) != null )
				{
					final boolean xOffNeg = "-".equals( matcher.group( 3 ) );
					final int xOff = Integer.parseInt( matcher.group( 4 ) );
					final boolean yOffNeg = "-".equals( matcher.group( 5 ) );
					final int yOff = Integer.parseInt( matcher.group( 6 ) );
					x = screenBounds.x + ( xOffNeg ? ( screenBounds.width - w - xOff ) : ( screenBounds.x + xOff ) );
					y = screenBounds.y + ( yOffNeg ? ( screenBounds.height - h - yOff ) : ( screenBounds.y + yOff ) );
				}
				frameBounds = new Rectangle( x, y, w, h );
			}
		}
		if ( frameBounds != null )
		{
			frame.setBounds( frameBounds );
		}
		else
		{
			WindowTools.maximize( frame );
		}

		frame.addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( final WindowEvent windowEvent )
			{
				runAction( QUIT_ACTION );
			}
		} );

		// Set frame as application window and initialize
		doStart( frame );
	}

	/**
	 * Start application using given container.
	 *
	 * @param appWindow Window (frame) to use as deployment container for application instance.
	 */
	public void doStart( final RootPaneContainer appWindow )
	{
		// Popups and tooltips are made heavyweight so they are not hidden behind heavyweight
		// components in the content pane.
		JPopupMenu.setDefaultLightWeightPopupEnabled( false );
		final ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setLightWeightPopupEnabled( false );
		// Tooltips stay visible for 20000 ms, which is 20 seconds.
		toolTipManager.setDismissDelay( 20000 );

		final Window window = ( appWindow instanceof Window ) ? (Window)appWindow : null;
		_uiFactory.setDialogOwner( window );

		/*
		 * Initialize GUI and fire initial events.
		 */
		_rootPaneContainer = appWindow;
		_appWindow = window;
		_lightweightWindowManager = new LightweightWindowManager( appWindow.getRootPane() );

		if ( window != null )
		{
			// APPLICATION_STARTED fires when the window is first opened, so it always comes after
			// APPLICATION_PRE_START and setVisible. Without a window it is posted with invokeLater
			// below to keep the same order.
			window.addWindowListener( new WindowAdapter()
			{
				@Override
				public void windowOpened( final WindowEvent e )
				{
					// application started
					fireEvent( ApplicationEvent.APPLICATION_STARTED, this );
				}
			} );
		}

		// The GUI must exist before APPLICATION_PRE_START fires, so that listeners of that event
		// can reach the content pane.
		initGui();   // creates content pane

		// application initialized
		fireEvent( ApplicationEvent.APPLICATION_PRE_START, this );

		if ( window != null )
		{
			window.setVisible( true );
		}
		else
		{
			SwingUtilities.invokeLater( new Runnable()
			{
				@Override
				public void run()
				{
					// application started
					fireEvent( ApplicationEvent.APPLICATION_STARTED, this );
				}
			} );
		}
	}

	/**
	 * Callback for opening a new file. This method must create/set the ROM instance.
	 *
	 * @param path Path of file to open.
	 *
	 * @return Reacting producer (for chaining).
	 */
	public abstract Producer<Boolean> doOpen( final String path );

	/**
	 * Save the current file, optionally only when needed.
	 *
	 * <ul>
	 * <li>If {@code onlySaveIfNeeded} is {@code false}, the file is saved without asking.</li>
	 * <li>Otherwise, if the ROM is not saved, the user is asked whether to save it; answering 'no'
	 * continues without saving, cancelling yields {@code false}.</li>
	 * <li>If the ROM needs no saving, the result is {@code true}.</li>
	 * </ul>
	 *
	 * @param onlySaveIfNeeded If {@code true}, only save (after asking) when the file needs to be saved.
	 * @param askFilename If {@code true}, ask the user for a filename.
	 *
	 * @return Reacting producer (for chaining).
	 */
	public Producer<Boolean> doSave( final boolean onlySaveIfNeeded, final boolean askFilename )
	{
		// Nothing runs until produce is called with a consumer. The consumer gets true when it is
		// fine to continue and false when the user cancelled.
		return ( consumer ) -> {
			final RomModel<?> rom = getROM();
			final Decision<Boolean> save = new Decision<>();
			save.setAction( consumer );

			if ( !onlySaveIfNeeded )
			{
				save.setQuestion( doSave( askFilename ) );
			}
			else if ( ( rom == null ) || rom.isSaved() )
			{
				save.setAnswer( true );
			}
			else
			{
				final Window appWindow = getAppWindow();
				final String question = _res.getString( "askSaveMessage" );
				final String title = _res.getString( "askSaveTitle" );
				// OK_OPTION and YES_OPTION share the same value, so "Yes" saves. The default
				// branch covers Cancel and closing the dialog, and both yield false.
				switch ( JOptionPane.showConfirmDialog( appWindow, HTMLTools.plainTextToHTML( question ), title, JOptionPane.YES_NO_CANCEL_OPTION ) )
				{
					case JOptionPane.OK_OPTION:
						save.setQuestion( doSave( askFilename ) );
						break;
					case JOptionPane.NO_OPTION:
						save.setAnswer( true );
						break;
					default:
						save.setAnswer( false );
						break;
				}
			}

			save.run();
		};
	}

	/**
	 * Callback for saving the current file. This method must persistence the current ROM contents
	 * using {@link #getPath()} as path. If that's {@code null} or empty, the user should be asked for a
	 * filename.
	 *
	 * <ul>
	 * <li>If {@code askFilename} is {@code true} and there is a 'save as' option, the user is asked for a
	 * filename.</li>
	 * <li>If the user selects a filename (or if it is needed anyway), {@link #doSave(String)} is
	 * eventually called.</li>
	 * <li>Otherwise, we are cancelled.</li>
	 * </ul>
	 *
	 * @param askFilename If {@code true}, ask the user for a filename.
	 *
	 * @return Reacting producer (for chaining).
	 */
	protected Producer<Boolean> doSave( final boolean askFilename )
	{
		return ( consumer ) -> {
			final String romPath = getPath();
			final boolean hasSaveAsAction = ( getAction( SAVE_FILE_AS_ACTION ) != null );

			final Decision<String> save = new Decision<>();
			// The user is asked for a path when "save as" is requested and available, when there
			// is no filename yet (a null path or a path ending in a separator), or when the path
			// is under the read-only catalog prefix.
			if ( ( askFilename && hasSaveAsAction ) || TextTools.isEmpty( getFilenameFromPath( romPath ) ) || isPathReadOnly( romPath ) )
			{
				save.setQuestion( askPath( Objects.toString( getDefaultDirectory( romPath ), "" ) + Objects.toString( getFilenameFromPath( romPath ), "" ), true, null ) );
			}
			else
			{
				save.setAnswer( romPath );
			}

			// saveRetry maps a successful save to saveSuccessful. A failed save asks for a new
			// path and loops back through checkPathAndSave. The loop ends only on success or when
			// the path dialog yields null.
			final Decision<Boolean> saveSuccessful = new Decision<>( true, consumer );
			final Decision<Boolean> saveCancelled = new Decision<>( false, consumer );
			final Decision<Boolean> saveRetry = new Decision<>();
			final Consumer<String> checkPathAndSave = ( selectedPath ) -> {
				// A null path means the user cancelled the path dialog.
				if ( selectedPath == null )
				{
					saveCancelled.run();
				}
				else
				{
					saveRetry.setQuestion( doSave( selectedPath ) );
					saveRetry.run();
				}
			};
			// On failure, ask for another path and try again.
			saveRetry.setAction( new Choice( saveSuccessful, new Decision( askPath( romPath, true, null ), checkPathAndSave ) ) );

			save.setAction( checkPathAndSave );
			save.run();
		};
	}

	/**
	 * Check if the path is read-only, which is the case if it starts with 'catalog/'.
	 *
	 * @param path Path to check.
	 *
	 * @return {@code true} if the path is read only.
	 */
	private boolean isPathReadOnly( final String path )
	{
		// Only the forward-slash prefix is recognized; a null path counts as writable.
		return path != null && path.startsWith( "catalog/" );
	}

	/**
	 * Callback for saving the current file. This method must persistence the current ROM contents
	 * using user-specified path.
	 *
	 * @param path Path to write to.
	 *
	 * @return Reacting producer (for chaining).
	 */
	public abstract Producer<Boolean> doSave( final String path );

	/**
	 * Callback for printing the application. This default implementation takes a snapshot of the
	 * application's content pane and sends it to the printer after the user has confirmed the page and
	 * print dialogs.
	 */
	public void doPrint()
	{
		Component component = getAppWindow();
		if ( component instanceof RootPaneContainer )
		{
			final RootPaneContainer rootPaneContainer = (RootPaneContainer)component;
			component = rootPaneContainer.getContentPane();
		}

		if ( component != null )
		{
			final PrinterJob printerJob = PrinterJob.getPrinterJob();

			final PageFormat defaultPage = printerJob.defaultPage();
			defaultPage.setOrientation( PageFormat.LANDSCAPE );
			final PageFormat pageFormat = printerJob.pageDialog( defaultPage );
			// pageDialog returns the same object when the user cancels, so identity is the cancel
			// test.
			if ( pageFormat != defaultPage )
			{
				printerJob.setPrintable( new ComponentPrinter( component ), pageFormat );
				if ( printerJob.printDialog() )
				{
					try
					{
						printerJob.print();
					}
					catch ( final PrinterException e )
					{
						reportError( e.getLocalizedMessage(), e );
					}
				}
			}
		}
	}

	/**
	 * This class is used by {@link #doPrint()} to implement very simple printing of the application by
	 * taking a snapshot of the application's root component.
	 */
	public static class ComponentPrinter
	implements Printable
	{
		/**
		 * Component to print.
		 */
		@NotNull
		final Component _component;

		/**
		 * Construct printable for given component.
		 *
		 * @param component Component that must be printed.
		 */
		public ComponentPrinter( @NotNull final Component component )
		{
			_component = component;
		}

		@Override
		public int print( final Graphics g, final PageFormat format, final int pageIndex )
		throws PrinterException
		{
			final int result;
			// Everything is printed on a single page; any later page index reports NO_SUCH_PAGE.
			if ( pageIndex == 0 )
			{
				final Graphics2D g2 = (Graphics2D)g;

				final Component component = _component;

				try
				{
					final GraphicsConfiguration graphicsConfiguration = component.getGraphicsConfiguration();
					final GraphicsDevice device = graphicsConfiguration.getDevice();
					final Robot robot = new Robot( device );

					// Waits one second before capturing, so the print dialogs have time to
					// disappear from the screen.
					final long waitTime = TimeUnit.SECONDS.toMillis( 1 );
					robot.delay( (int)waitTime );

					// The capture is limited to the part of the component that lies on its screen
					// device.
					final Rectangle componentBounds = new Rectangle( component.getLocationOnScreen(), component.getSize() );
					final Rectangle screenBounds = graphicsConfiguration.getBounds();
					final BufferedImage capturedImage = robot.createScreenCapture( componentBounds.intersection( screenBounds ) );

					scaleAndCenter( g2, format, capturedImage.getWidth(), capturedImage.getHeight() );

					g2.drawImage( capturedImage, 0, 0, null );
				}
				catch ( final AWTException ignored )
				{
					// No screenshot possible, so paint the component directly
					scaleAndCenter( g2, format, component.getWidth(), component.getHeight() );
					component.printAll( g2 );
				}

				result = PAGE_EXISTS;
			}
			else
			{
				result = NO_SUCH_PAGE;
			}
			return result;
		}

		/**
		 * Correctly scale and center image dimensions for printing.
		 *
		 * @param g graphics context that will be used for printing.
		 * @param pg page format.
		 * @param imageWidth width of component to be printed.
		 * @param imageHeight height of component to be printed.
		 */
		protected void scaleAndCenter( final Graphics2D g, final PageFormat pg, final double imageWidth, final double imageHeight )
		{
			final double pageHeight = pg.getImageableHeight();
			final double pageWidth = pg.getImageableWidth();

			// Uniform scale that fits the page, centered. Example: a 500x700 page and a 1000x500
			// image give ratio min(0.5, 1.4) = 0.5. The image becomes 500x250, with a y offset of
			// 0.5*(700-250) = 225.
			final double ratio = Math.min( pageWidth / imageWidth, pageHeight / imageHeight );

			final double xOrigin = pg.getImageableX() + ( 0.5 * ( pageWidth - ( ratio * imageWidth ) ) );
			final double yOrigin = pg.getImageableY() + ( 0.5 * ( pageHeight - ( ratio * imageHeight ) ) );
			g.translate( xOrigin, yOrigin );
			g.scale( ratio, ratio );
		}
	}

	/**
	 * Callback for quitting the application.
	 *
	 * @param askToSave Ask the user to save the file before closing (if hinted).
	 */
	public void doQuit( final boolean askToSave )
	{
		final Decision<Boolean> decision = new Decision<>();

		// The save prompt is offered only when the save feature is available in this program.
		if ( askToSave && getProgramFeatures().isAvailableAtAll( SAVE_FILE_ACTION ) )
		{
			decision.setQuestion( doSave( true, false ) );
		}
		else
		{
			decision.setAnswer( true );
		}

		// A true outcome destroys the GUI and fires APPLICATION_STOPPED. A false outcome, meaning
		// the save was cancelled, runs nothing, so the application stays open.
		decision.setAction( new Choice(
				new Runnable()
				{
					@Override
					public void run()
					{
						destroyGui();
						// application stopped
						fireEvent( ApplicationEvent.APPLICATION_STOPPED, this );
					}
				},
				null ) );
		decision.run();
	}

	/**
	 * Destroy the GUI of the application.
	 */
	protected void destroyGui()
	{
		final Window window = getAppWindow();
		if ( window != null )
		{
			// Dispose is deferred to the event queue so it happens after the current event
			// handling has finished.
			SwingUtilities.invokeLater( window::dispose );
		}
	}

	/**
	 * Get locale to use for presenting this application.
	 *
	 * @return Locale to use.
	 */
	public Locale getLocale()
	{
		return _uiFactory.getLocale();
	}

	/**
	 * Get formatter for presenting lengths based on user's preferences.
	 *
	 * @return Formatter to use for lengths.
	 */
	public NumberFormat getLengthFormat()
	{
		final PropertyUIFactory uiFactory = getUIFactory();
		final LengthMeasurePreferences lengthMeasurePreferences = uiFactory.getLengthMeasurePreferences();
		return lengthMeasurePreferences.getNumberFormat( uiFactory.getLocale() );
	}

	/**
	 * Get length formatted in units with preference and according to locale.
	 *
	 * @param length Length in units.
	 *
	 * @return String representation of length in units.
	 */
	public String formatUnits( final double length )
	{
		final RomModel<?> model = getROM();
		return model.formatLengthWithoutSuffix( length );
	}

	/**
	 * Get default name for a save dialog.
	 * <p>
	 * If a filename was previously supplied, this filename is returned. If user hadn't specified a name
	 * before, the default name is returned.
	 *
	 * @param previousPath Filename of previously saved file ({@code null} if unkown).
	 *
	 * @return Default name to use in a save dialog.
	 */
	public String getDefaultFilename( final String previousPath )
	{
		final String filename = getFilenameFromPath( previousPath );
		return ( filename != null ) ? filename : _res.getString( "saveNameDefault" );
	}

	/**
	 * Get filename part (after the last slash or backslash) of a path.
	 *
	 * @param filename Path to get the filename from (or {@code null} if n/a).
	 *
	 * @return Filename part of the path ({@code null} if no path was given).
	 */
	@Nullable
	public static String getFilenameFromPath( final String filename )
	{
		final String result;
		if ( filename != null )
		{
			// Takes the last of either separator; with none, the index is -1 and the whole string
			// is returned. For example, "a/b\c.txt" gives "c.txt", and "dir/" gives an empty
			// string.
			final int lastSlash = Math.max( filename.lastIndexOf( '/' ), filename.lastIndexOf( '\\' ) );
			result = filename.substring( lastSlash + 1 );
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * Get default directory for save dialogs.
	 * <p>
	 * If a filename was previously supplied, the directory of that file is returned. If user hadn't
	 * specified a name before, the default directory is returned.
	 *
	 * @param filename Filename of previously saved file ({@code null} if unknown).
	 *
	 * @return Default directory to use for save/open dialog ({@code null} if unknown).
	 */
	@Nullable
	public String getDefaultDirectory( final String filename )
	{
		return getDirectoryFromPath( filename );
	}

	/**
	 * Get default directory for save dialogs.
	 *
	 * @param filename Filename-containing directory to use (or {@code null} if n/a).
	 *
	 * @return Default directory to use for save/open dialog ({@code null} if unknown).
	 */
	@Nullable
	public static String getDirectoryFromPath( final String filename )
	{
		final String result;
		if ( filename != null )
		{
			final int lastSlash = Math.max( filename.lastIndexOf( '/' ), filename.lastIndexOf( '\\' ) );
			// A path without any separator has no directory part.
			if ( lastSlash < 0 )
			{
				result = null;
			}
			else
			{
				// The trailing separator is kept, so appending a filename yields a full path, as
				// done in doSave.
				result = filename.substring( 0, lastSlash + 1 );
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * Get (proposed) path of the ROM file.
	 *
	 * @return {@code null} IF ROM hasn't been saved yet. Otherwise the proposed path is returned.
	 */
	@Nullable
	public abstract String getPath();

	/**
	 * Get the ROM managed by the application.
	 *
	 * @return ROM managed by the application ({@code null} is unknown).
	 */
	public abstract M getROM();

	/**
	 * Fire event.
	 *
	 * @param eventID Event ID.
	 * @param subject Subject of event ({@code null} if n/a).
	 */
	protected void fireEvent( final int eventID, final Object subject )
	{
		final EventDispatcher eventDispatcher = getEventDispatcher();
		eventDispatcher.dispatch( new ApplicationEvent( this, eventID, subject ) );
	}

	/**
	 * Get even dispatcher. The model itself may be a dispatcher, but it may also override this
	 * method, to use an external event dispatcher.
	 *
	 * @return Event dispatcher.
	 */
	@NotNull
	public EventDispatcher getEventDispatcher()
	{
		return _eventDispatcher;
	}

	/**
	 * Handle events from the event dispatcher.
	 *
	 * @param event Event (never {@code null}).
	 */
	@Override
	public void handleEvent( @NotNull final EventObject event )
	{
		if ( event instanceof ApplicationEvent )
		{
			// The dispatcher may be shared, so only this application's own events are handled.
			if ( event.getSource() == this )
			{
				handleApplicationEvent( (ApplicationEvent)event );
			}
		}
		else if ( event instanceof RomEvent )
		{
			// Events from models other than the current ROM are ignored.
			if ( event.getSource() == getROM() )
			{
				handleRomEvent( (RomEvent)event );
			}
		}
		else if ( event instanceof SelectionEvent )
		{
			handleSelectionEvent( (SelectionEvent)event );
		}
	}

	/**
	 * Handle application events.
	 *
	 * @param event Application event.
	 */
	protected void handleApplicationEvent( final ApplicationEvent event )
	{
		switch ( event.getID() )
		{
			// POST_SAVE changes the title. APPLICATION_PRE_START gets no default handling.
			case ApplicationEvent.APPLICATION_STARTED:
				applicationStarted( event );
				break;

			case ApplicationEvent.APPLICATION_STOPPED:
				applicationStopped( event );
				break;

			case ApplicationEvent.POST_SAVE: // title changed
				updateTitle();
				break;

			default:
				break;
		}
	}

	/**
	 * This method is invoked just after the application is started.
	 *
	 * @param event Application event that triggered the call.
	 */
	protected void applicationStarted( final ApplicationEvent event )
	{
		updateTitle();
		final RomModel<?> rom = getROM();
		// The root object is selected so the editor starts with a selection.
		rom.setSelection( rom.getRootObject() );
	}

	/**
	 * This method is invoked when the application is lost (the window has been closed and the
	 * application is truly gone).
	 *
	 * @param event Application event that triggered the call.
	 */
	protected void applicationStopped( final ApplicationEvent event )
	{
	}

	/**
	 * Handle events thrown by ROM elements.
	 *
	 * @param event ROM event.
	 */
	protected void handleRomEvent( final RomEvent event )
	{
		switch ( event.getID() )
		{
			// ROM replaced: refresh the title and views, then reset the selection to the root.
			case RomEvent.MODEL_CREATED:
			case RomEvent.MODEL_LOADED:
			{
				// ROM replaced: refresh everything and select the root
				final RomModel<?> model = getROM();
				updateTitle();
				reportUpdate( false );
				model.setSelection( model.getRootObject() );
				break;
			}

			case RomEvent.MODEL_SAVED:
			case RomEvent.TRANSACTION_ROLLBACK:
			case RomEvent.PROPERTY_CHANGED:
				reportUpdate( false );
				break;

			// SELECTION_CHANGED and PREVIEW_UPDATE are reported as preview changes; the other refresh
			// codes are reported as effective changes.
			case RomEvent.SELECTION_CHANGED:
			case RomEvent.PREVIEW_UPDATE:
				reportUpdate( true );
				break;

			case RomEvent.INTEGRITY_FAILURE:
			{
				// Integrity failure: report it and roll back
				final RomIntegrityFailureEvent failureEvent = (RomIntegrityFailureEvent)event;
				final RomTransaction.Type transactionType = failureEvent.getTransactionType();
				final String transactionTarget = failureEvent.getTransactionTarget();
				final RomException failure = failureEvent.getFailure();
				final RomModel<?> model = failureEvent.getROM();
				// The failing object is selected before the report so the user sees it. The change
				// is undone only after the report.
				model.setSelection( failure.getSource() );
				reportIntegrityFailure( transactionType, transactionTarget, failure );
				model.undo( false );
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Handle events thrown by selection tree.
	 *
	 * @param event Selection event.
	 */
	protected void handleSelectionEvent( final SelectionEvent event )
	{
		final List<RomObject> selection = event.getSelection();
		if ( selection.isEmpty() )
		{
			// An empty incremental selection is ignored. An empty full selection falls back to the
			// root object.
			if ( !event.isIncremental() )
			{
				final RomModel<?> model = getROM();
				model.setSelection( model.getRootObject() );
			}
		}
		else
		{
			if ( event.isIncremental() )
			{
				final RomModel<?> model = getROM();
				// Only the first selected object is used, both for incremental and for full
				// selection.
				model.addToSelection( selection.get( 0 ) );
			}
			else
			{
				final RomModel<?> model = getROM();
				model.setSelection( selection.get( 0 ) );
			}
		}
	}

	/**
	 * Get application window.
	 *
	 * @return Application window ({@code null} if unknown).
	 */
	@Nullable
	public Window getAppWindow()
	{
		return _appWindow;
	}

	/**
	 * Get application root pane container.
	 *
	 * @return Application root pane container.
	 */
	@NotNull
	public RootPaneContainer getRootPaneContainer()
	{
		return _rootPaneContainer;
	}

	/**
	 * Get lightweight window manager if GUI has been initialized.
	 *
	 * @return Lightweight window manager ({@code null} if GUI not initialized).
	 */
	public LightweightWindowManager getLightweightWindowManager()
	{
		return _lightweightWindowManager;
	}

	/**
	 * Get content panel of the application.
	 *
	 * @return Root component ({@code null} if GUI not initialized).
	 */
	public JComponent getContentPane()
	{
		return _contentPane;
	}

	/**
	 * Get title for the current ROM.
	 *
	 * @return Title for the current ROM (never {@code null}).
	 */
	@NotNull
	public String getTitle()
	{
		final Class<?> thisClass = getClass();
		final String appTitle = thisClass.getName();
		final String path = getPath();
		// The class name is used as the title when the bundle has no "title" entry.
		String result = ResourceBundleTools.getString( _res, "title", appTitle );
		if ( path != null )
		{
			result = result + " - " + path;
		}
		return result;
	}

	/**
	 * Ask {@link JOptionPane} like question whether you like something.
	 *
	 * @param title Dialog title.
	 * @param message Question.
	 *
	 * @return {@code true} if an affirmative answer was given, {@code false} otherwise.
	 */
	public boolean askConfirmation( @NotNull final String title, @NotNull final String message )
	{
		// Both "No" and "Cancel" count as not confirmed.
		return ( JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog( getAppWindow(), HTMLTools.plainTextToHTML( message ), title, JOptionPane.YES_NO_CANCEL_OPTION ) );
	}

	/**
	 * Ask the user for a path.
	 *
	 * @param path The initial filename.
	 * @param forSave Whether the filename will be used for a save operation (as op for open).
	 * @param previousPath Previous filename (or {@code null} for new files).
	 *
	 * @return Producer that yields the new path.
	 */
	@NotNull
	protected abstract Producer<String> askPath( String path, boolean forSave, String previousPath );

	/**
	 * Init GUI for the application.
	 */
	protected void initGui()
	{
		/*
		 * Create content pane for the application.
		 */
		JComponent contentPane;
		contentPane = createContentPane();
		_contentPane = contentPane;
		JComponent rootContent = contentPane;

		// With no content pane, no tool bar, menu bar or logo is added, and the container receives
		// null.
		if ( rootContent != null )
		{
			/*
			 * Add tool bar.
			 */
			final JToolBar toolbar = createToolbar( ResourceBundleTools.getString( _res, "toolbarTitle", null ), DEFAULT_TOOL_BAR_ITEMS );
			// Wrapping order from the inside out: content, then tool bar, then menu bar, then logo
			// banner on top.
			if ( toolbar != null )
			{
				final JPanel toolBarPanel = new JPanel( new BorderLayout() );
				// A vertical tool bar is placed on the west side; any other orientation goes to
				// the north.
				toolBarPanel.add( toolbar, ( ( toolbar.getOrientation() == JToolBar.VERTICAL ) ? BorderLayout.WEST : BorderLayout.NORTH ) );
				toolBarPanel.add( rootContent, BorderLayout.CENTER );
				rootContent = toolBarPanel;
			}

			/*
			 * Add menu bar.
			 */
			final JMenuBar menuBar = createMenubar( DEFAULT_MENU_ITEMS );
			if ( menuBar != null )
			{
				final JPanel menuPanel = new JPanel( new BorderLayout() );
				menuPanel.add( menuBar, BorderLayout.PAGE_START );
				menuPanel.add( rootContent, BorderLayout.CENTER );
				rootContent = menuPanel;
			}

			/*
			 * Add logo.
			 */
			if ( _logoEnabled )
			{
				final String logo = getLogoUrl();
				if ( !TextTools.isEmpty( logo ) )
				{
					final BufferedImage logoImage = ImageTools.getImage( logo );
					if ( logoImage != null )
					{
						final Banner logoBanner = new Banner( 0 );
						logoBanner.setImage( logoImage );
						// The banner is kept so setLogoUrl can swap the image later.
						_logoBanner = logoBanner;

						final JPanel bannerPanel = new JPanel( new BorderLayout() );
						bannerPanel.add( logoBanner, BorderLayout.PAGE_START );
						bannerPanel.add( rootContent, BorderLayout.CENTER );
						rootContent = bannerPanel;
					}
				}
			}
		}

		final RootPaneContainer rootPaneContainer = getRootPaneContainer();
		rootPaneContainer.setContentPane( rootContent );
	}

	/**
	 * Set whether the logo is enabled.
	 *
	 * @param logoEnabled If {@code true}, the logo is enabled. It is {@code true by default}.
	 */
	protected void setLogoEnabled( final boolean logoEnabled )
	{
		_logoEnabled = logoEnabled;
	}

	/**
	 * Get URL of application logo.
	 *
	 * @return URL of application logo ({@code null} for no logo).
	 */
	@Nullable
	public String getLogoUrl()
	{
		return _logoUrl;
	}

	/**
	 * Set URL of application logo.
	 *
	 * @param logoUrl URL of application logo ({@code null} for no logo).
	 */
	public void setLogoUrl( @Nullable final String logoUrl )
	{
		_logoUrl = logoUrl;

		// Without a banner, which means initGui did not create one, a new URL only takes effect in
		// a later initGui call.
		final Banner logoBanner = _logoBanner;
		if ( logoBanner != null )
		{
			if ( TextTools.isEmpty( logoUrl ) )
			{
				logoBanner.setImage( null );
			}
			else
			{
				final BufferedImage logoImage = ImageTools.getImage( logoUrl );
				logoBanner.setImage( logoImage );
			}
		}
	}

	/**
	 * Set help URI.
	 *
	 * @param uri URI to set.
	 */
	public void setHelpURI( @NotNull final URI uri )
	{
		final Action oldAction = getAction( HELP_ACTION );
		// Only a missing action or an earlier Help action is replaced, so a custom help action
		// registered by a subclass is kept.
		if ( ( oldAction == null ) || ( oldAction instanceof Help ) )
		{
			registerAction( new Help( this, _res, uri ) );
		}
	}

	/**
	 * Create dialog owned by the application window.
	 *
	 * @param title Dialog title ({@code null} for no title).
	 * @param modal {@code true} for a modal dialog; {@code false} for a non-modal dialog.
	 *
	 * @return Created dialog.
	 */
	public JDialog createDialog( @Nullable final String title, final boolean modal )
	{
		// The default modality type is application-modal.
		return new JDialog( getAppWindow(), title, modal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS );
	}

	/**
	 * Helper method for extending menus. Inserts given array of menu items before the position of
	 * specified item in specified menu.
	 *
	 * @param menuDefinitions Array of menu definitions (see {@link #DEFAULT_MENU_ITEMS}).
	 * @param menuName Name of menu to modify.
	 * @param menuItemName Name of menu item before which the new items are to be inserted.
	 * @param itemsToInsert Array of new menu items to be inserted.
	 */
	protected static void insertMenuItems( @NotNull final Object[] menuDefinitions, final String menuName, final String menuItemName, final Object... itemsToInsert )
	{
		int menuIndex = -1;
		for ( int i = 0; i < menuDefinitions.length; i++ )
		{
			// Element 0 of each menu definition is its name.
			if ( menuName.equals( ArrayTools.getSafely( menuDefinitions[ i ], 0 ) ) )
			{
				menuIndex = i;
				break;
			}
		}

		if ( menuIndex < 0  )
		{
			throw new IllegalArgumentException( "Did not find '" + menuName + "' menu definition!" );
		}

		final int menuItemIndex = ArrayTools.indexOf( menuItemName, menuDefinitions[ menuIndex ] );
		if ( menuItemIndex < 0 )
		{
			throw new IllegalArgumentException( "Did not find '" + menuItemName + "' menu item in '" + menuName + "' menu definition" );
		}

		// Items are inserted before the named item. The definitions array is changed in place by
		// replacing that menu's entry.
		menuDefinitions[ menuIndex ] = ArrayTools.insertMultiple( menuDefinitions[ menuIndex ], menuItemIndex, itemsToInsert );
	}

	/**
	 * Create menu bar.
	 *
	 * @param menuDefinitions Array of menu definitions (see {@link #DEFAULT_MENU_ITEMS}).
	 *
	 * @return The created menu bar.
	 */
	@Nullable
	protected JMenuBar createMenubar( @NotNull final Object[] menuDefinitions )
	{
		final JMenuBar menuBar = new JMenuBar();

		for ( final Object menuDefinition : menuDefinitions )
		{
			final JMenuItem menu = createMenuItem( menuDefinition );
			if ( menu != null )
			{
				menuBar.add( menu );
			}
		}

		return menuBar;
	}

	/**
	 * Create menu item of sub menu based on definition.
	 *
	 * @param definition Menu item/sub menu definition (String/Action/JMenuItem/Object[]).
	 *
	 * @return The created menu item ({@code null} if none was created).
	 */
	@Nullable
	protected JMenuItem createMenuItem( final Object definition )
	{
		final JMenuItem result;

		if ( definition instanceof JMenuItem )
		{
			// Already instantiated items can be used as-is.
			result = (JMenuItem)definition;
		}
		else if ( definition instanceof String )
		{
			final String actionCommand = (String)definition;
			// "-" and empty strings produce no item; separators are handled by the enclosing
			// array.
			if ( actionCommand.isEmpty() || "-".equals( definition ) )
			{
				result = null;
			}
			else
			{
				final Action action = getAction( actionCommand );
				result = ( action == null ) ? null : createMenuItem( action );
			}
		}
		else if ( definition instanceof Object[] )
		{
			final Object[] items = (Object[])definition;
			JMenu menu = null;
			boolean isFirstItem = true;
			boolean insertSeparator = false;
			for ( final Object subDefinition : items )
			{
				if ( "-".equals( subDefinition ) )
				{
					insertSeparator = true;
				}
				else
				{
					final JMenuItem menuItem = createMenuItem( subDefinition );
					if ( menuItem != null )
					{
						if ( isFirstItem )
						{
							// items[0] is the title key. It is also passed to createMenuItem as
							// the first sub-definition; it usually maps to no action, and if its
							// feature is unavailable the whole menu is dropped below.
							final String title = String.valueOf( items[ 0 ] );
							menu = new JMenu( ResourceBundleTools.getString( _res, title, title ) );
						}
						else if ( insertSeparator )
						{
							// A separator is added only between two real items, so leading,
							// trailing and repeated "-" entries collapse.
							menu.addSeparator();
						}
						menu.add( menuItem );
						insertSeparator = false;
						isFirstItem = false;
					}
					else if ( isFirstItem && !getProgramFeatures().isAvailableAtAll( String.valueOf( items[ 0 ] ) ) )
					{
						result = null;
						return result;
					}
				}
			}
			// A menu with no resulting items yields null and is left out of the menu bar.
			result = isFirstItem ? null : menu;
		}
		else if ( definition instanceof Action )
		{
			result = ActionTools.createMenuItem( (Action)definition );
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Create content pane.
	 *
	 * @return Content pane ({@code null} for no visible content pane).
	 */
	@Nullable
	protected abstract JComponent createContentPane();

	/**
	 * Create tool bar.
	 *
	 * @param title Title of tool bar (used while dragging).
	 * @param items Array of buttons (String items are turned into action commands, "-" will insert a
	 * separator, {@link ToolBarActionGroup} items add a group of buttons).
	 *
	 * @return The created tool bar.
	 */
	@Nullable
	protected JToolBar createToolbar( @Nullable final String title, @NotNull final Object[] items )
	{
		final JToolBar toolbar = new JToolBar( title );
		boolean isFirstItem = true;
		boolean insertSeparator = false;

		for ( final Object item : items )
		{
			if ( "-".equals( item ) )
			{
				insertSeparator = true;
			}
			else if ( item instanceof String )
			{
				final String actionCommand = (String)item;
				final Action action = getAction( actionCommand );
				if ( action != null )
				{
					// As in menus, separators appear only between buttons that were actually
					// added.
					if ( insertSeparator && !isFirstItem )
					{
						toolbar.addSeparator();
					}
					ActionTools.addToToolBar( toolbar, action );
					insertSeparator = false;
					isFirstItem = false;
				}
			}
			else if ( item instanceof ToolBarActionGroup )
			{
				final ToolBarActionGroup actionGroup = (ToolBarActionGroup)item;
				final List<String> actionCommands = actionGroup.getActionCommands();
				final ToolBarActionGroup.Type type = actionGroup.getType();
				switch ( type )
				{
					case TOGGLE_BUTTONS:
					case RADIO_BUTTONS:
						final ButtonGroup buttonGroup = new ButtonGroup();

						for ( final String actionCommand : actionCommands )
						{
							final Action action = getAction( actionCommand );
							if ( action != null )
							{
								if ( insertSeparator && !isFirstItem )
								{
									toolbar.addSeparator();
								}

								final JToggleButton button = ( type == ToolBarActionGroup.Type.TOGGLE_BUTTONS )
								                             ? new JToggleButton( action )
								                             : new JRadioButton( action );

								// Text is hidden only when an icon is available, so the button
								// never becomes blank.
								if ( action.getValue( Action.SMALL_ICON ) != null || action.getValue( Action.LARGE_ICON_KEY ) != null )
								{
									button.setHideActionText( true );
								}

								// The button for the group's active command starts selected.
								button.setSelected( actionCommand.equals( actionGroup.getActiveCommand() ) );
								buttonGroup.add( button );
								toolbar.add( button );
								insertSeparator = false;
								isFirstItem = false;
							}
						}
						break;

					default:
						break;
				}
			}
		}

		return toolbar;
	}

	/**
	 * Report that data in the model has changed.
	 *
	 * @param isPreview Whether the change is just a preview.
	 */
	public void reportUpdate( final boolean isPreview )
	{
		// PREVIEW_UPDATE = preview change, UPDATE = effective change
		fireEvent( isPreview ? ApplicationEvent.PREVIEW_UPDATE : ApplicationEvent.UPDATE, getROM() );
	}

	/**
	 * Report an error to the user.
	 *
	 * @param title Exception title/describer (may be {@code null} if irrelevant).
	 * @param cause Cause of the error (may be {@code null} if not applicable).
	 */
	public void reportError( @NotNull final String title, @Nullable final Throwable cause )
	{
		WindowTools.showErrorDialog( getAppWindow(), title, cause, null );
	}

	/**
	 * Report an error message to the user.
	 *
	 * @param title Exception title/describer (may be {@code null} if irrelevant).
	 * @param message Error message.
	 */
	public void reportError( @NotNull final String title, @NotNull final String message )
	{
		WindowTools.showErrorDialog( getAppWindow(), title, message );
	}

	/**
	 * Report transaction failure to the user.
	 *
	 * @param transactionType Transaction type.
	 * @param target Target of transactions.
	 * @param failure Failure exception.
	 */
	public void reportIntegrityFailure( @NotNull final RomTransaction.Type transactionType, @Nullable final String target, @NotNull final RomException failure )
	{
		final String title = _res.getString( "integrityTitle" );
		final RomObject source = failure.getSource();
		// The ROM of the failing object is preferred over the current ROM for building the
		// message.
		final RomModel<?> model = ( source != null ) ? source.getROM() : getROM();
		failure.printStackTrace();
		reportError( title, model.getIntegrityFailureMessage( getLocale(), transactionType, target, failure ) );
	}

	/**
	 * Update title associated with application window.
	 */
	protected void updateTitle()
	{
		final Window window = getAppWindow();
		if ( ( window instanceof Dialog ) )
		{
			( (Dialog)window ).setTitle( getTitle() );
		}
		else if ( window instanceof Frame )
		{
			( (Frame)window ).setTitle( getTitle() );
		}
	}

	private class Quit
	extends BasicAction
	{
		/**
		 * Construct action for quitting editor.
		 */
		private Quit()
		{
			super( _res, QUIT_ACTION );
		}

		@Override
		public void run()
		{
			doQuit( true );
		}
	}

	private class OpenFile
	extends BasicAction
	{
		/**
		 * Construct action for opening file.
		 */
		private OpenFile()
		{
			super( _res, OPEN_FILE_ACTION );
		}

		@Override
		public void run()
		{
			// Ask the user for a path; a null path means the user cancelled.
			askPath( null, false, null ).produce( ( path ) -> {
				if ( path != null )
				{
					final Decision<Boolean> decision = new Decision<>();

					// Offer to save the current file first, if saving is available.
					if ( !getProgramFeatures().isAvailableAtAll( SAVE_FILE_ACTION ) )
					{
						decision.setAnswer( true );
					}
					else
					{
						decision.setQuestion( doSave( true, false ) );
					}

					// Open the file unless saving was cancelled.
					decision.setAction( new Choice(
							() -> doOpen( path ).produce( new Discard<>() ),
							null
					) );
					decision.run();
				}
			} );
		}
	}

	private class SaveFile
	extends BasicAction
	{
		/**
		 * Construct action for saving file.
		 */
		private SaveFile()
		{
			super( _res, SAVE_FILE_ACTION );
		}

		@Override
		public void run()
		{
			// Unconditional save; the outcome is ignored.
			doSave( false, false ).produce( new Discard<>() );
		}
	}

	private class SaveFileAs
	extends BasicAction
	{
		/**
		 * Construct action for saving file with new name.
		 */
		private SaveFileAs()
		{
			super( _res, SAVE_FILE_AS_ACTION );
		}

		@Override
		public void run()
		{
			// Unconditional save with user supplied filename.
			// Nothing is needed when the outcome has been determined.
			doSave( false, true ).produce( new Discard<>() );
		}
	}

	private class PrintAction
	extends BasicAction
	{
		/**
		 * Construct action  for printing file.
		 */
		private PrintAction()
		{
			super( _res, PRINT_ACTION );
		}

		@Override
		public void run()
		{
			doPrint();
		}
	}

	private class Undo
	extends BasicAction
	{
		/**
		 * Construct undo action.
		 */
		private Undo()
		{
			super( _res, UNDO_ACTION );
		}

		@Override
		public void run()
		{
			final RomModel<?> rom = getROM();
			if ( !rom.undo( true ) )
			{
				reportError( _res.getString( "undoErrorTitle" ), _res.getString( "undoErrorMessage" ) );
			}
		}
	}

	private class Redo
	extends BasicAction
	{
		/**
		 * Construct redo action.
		 */
		private Redo()
		{
			super( _res, REDO_ACTION );
		}

		@Override
		public void run()
		{
			final RomModel<?> rom = getROM();
			if ( !rom.redo() )
			{
				reportError( _res.getString( "redoErrorTitle" ), _res.getString( "redoErrorMessage" ) );
			}
		}
	}

	/**
	 * Action that shows help information from a URI in the browser.
	 */
	protected static class Help
	extends BasicAction
	{
		/**
		 * Application.
		 */
		private final RomEditorApplication<?> _application;

		/**
		 * URI of the help file.
		 */
		private final URI _uri;

		/**
		 * Construct help action.
		 *
		 * @param application Application to which the action belongs.
		 * @param bundle Resource bundle with texts.
		 * @param uri URI from which to view help information.
		 */
		public Help( final RomEditorApplication<?> application, final ResourceBundle bundle, final URI uri )
		{
			super( bundle, HELP_ACTION );
			_uri = uri;
			_application = application;
		}

		@Override
		public void run()
		{
			final URI uri = _uri;

			// BrowserLauncher is the fallback when the Desktop API is missing altogether. Any
			// failure is shown to the user as a help error.
			if ( Desktop.isDesktopSupported() )
			{
				final Desktop desktop = Desktop.getDesktop();

				if ( desktop.isSupported( Desktop.Action.BROWSE ) )
				{
					try
					{
						desktop.browse( uri );
					}
					catch ( final Throwable t )
					{
						t.printStackTrace();
						_application.reportError( _bundle.getString( "helpErrorTitle" ), _bundle.getString( "helpErrorMessage" ) );
					}
				}
				else
				{
					LOG.warn( "Java Desktop API doesn't support browse action on this platform." );
					_application.reportError( _bundle.getString( "helpErrorTitle" ), _bundle.getString( "helpErrorMessage" ) );
				}
			}
			else
			{
				try
				{
					BrowserLauncher.openURL( uri.toString() );
				}
				catch ( final Throwable t )
				{
					t.printStackTrace();
					_application.reportError( _bundle.getString( "helpErrorTitle" ), _bundle.getString( "helpErrorMessage" ) );
				}
			}
		}
	}
}
