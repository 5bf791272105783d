package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for placing, sizing and showing windows and message dialogs.
 */
public final class WindowTools
{
	/**
	 * Utility class.
	 */
	private WindowTools()
	{
	}

	/**
	 * Get the usable bounds (without task bars and such) of the screen on
	 * which a component is shown, or of the default screen.
	 *
	 * @param component Component; {@code null} for the default screen.
	 *
	 * @return Usable screen bounds.
	 */
	@NotNull
	public static Rectangle getScreenBounds( @Nullable final Component component )
	{
		final Rectangle result;
		if ( GraphicsEnvironment.isHeadless() )
		{
			// A headless environment has no screen, so a fixed size is used and callers still get
			// usable numbers.
			result = new Rectangle( 0, 0, 1024, 768 );
		}
		else
		{
			// A component that is not yet on a screen has no graphics configuration; the default
			// screen is used then.
			final GraphicsConfiguration configuration = ( component != null ) && ( component.getGraphicsConfiguration() != null ) ? component.getGraphicsConfiguration() : GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
			final Rectangle bounds = configuration.getBounds();
			final Insets insets = Toolkit.getDefaultToolkit().getScreenInsets( configuration );
			// Example: a 1920x1080 screen at 0,0 with a 40 pixel task bar at the bottom gives
			// 0,0,1920,1040.
			result = new Rectangle( bounds.x + insets.left, bounds.y + insets.top, bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom );
		}
		return result;
	}

	/**
	 * Center window on its screen.
	 *
	 * @param window Window to center.
	 */
	public static void center( @NotNull final Window window )
	{
		final Rectangle screen = getScreenBounds( window );
		// Example: a window 800 wide on a 1920 wide screen at x 0 goes to x 560. A window wider
		// than the screen gets a position left of the screen's edge.
		window.setLocation( screen.x + ( screen.width - window.getWidth() ) / 2, screen.y + ( screen.height - window.getHeight() ) / 2 );
	}

	/**
	 * Give window a size and center it on its screen. A size of zero or less
	 * is taken from the size of the screen (e.g. -50 gives the screen size
	 * less 50); the window is never larger than the screen.
	 *
	 * @param window Window to center.
	 * @param width  Width of the window.
	 * @param height Height of the window.
	 */
	public static void center( @NotNull final Window window, final int width, final int height )
	{
		final Rectangle screen = getScreenBounds( window );
		// A positive size is capped at the screen size. Zero or less is added to the screen size:
		// on a 1920 wide screen, -50 gives 1870 and 0 gives 1920.
		window.setSize( Math.min( screen.width, ( width > 0 ) ? width : screen.width + width ), Math.min( screen.height, ( height > 0 ) ? height : screen.height + height ) );
		center( window );
	}

	/**
	 * Give window its preferred size (but no larger than the screen) and
	 * center it on its screen.
	 *
	 * @param window Window to pack and center.
	 */
	public static void packAndCenter( @NotNull final Window window )
	{
		final Rectangle screen = getScreenBounds( window );
		// The screen's own size is passed as the maximum, so only the screen limits the window.
		packAndCenter( window, screen.width, screen.height );
	}

	/**
	 * Give window its preferred size, but no larger than the given size, and
	 * center it on its screen.
	 *
	 * @param window    Window to pack and center.
	 * @param maxWidth  Largest width of the window.
	 * @param maxHeight Largest height of the window.
	 */
	public static void packAndCenter( @NotNull final Window window, final int maxWidth, final int maxHeight )
	{
		// Packed first, so the size read below is the preferred size.
		window.pack();
		final Rectangle screen = getScreenBounds( window );
		final Dimension size = window.getSize();
		final int width = Math.min( size.width, Math.min( maxWidth, screen.width ) );
		final int height = Math.min( size.height, Math.min( maxHeight, screen.height ) );
		// The size is set only when it must be cut down, so a window that fits keeps exactly its
		// packed size.
		if ( ( width != size.width ) || ( height != size.height ) )
		{
			window.setSize( width, height );
		}
		center( window );
	}

	/**
	 * Center window on its owner; a window without owner is centered on its
	 * screen.
	 *
	 * @param window Window to center.
	 */
	public static void centerOnParent( @NotNull final Window window )
	{
		final Window owner = window.getOwner();
		// An owner that is not showing has no location on screen, so the screen is used instead.
		if ( ( owner != null ) && owner.isShowing() )
		{
			centerOnComponent( window, owner );
		}
		else
		{
			center( window );
		}
	}

	/**
	 * Center window on a component, keeping it on the screen.
	 *
	 * @param window    Window to center.
	 * @param component Component to center on.
	 */
	public static void centerOnComponent( @NotNull final Window window, @NotNull final Component component )
	{
		// getLocationOnScreen throws for a component that is not showing, so the window is
		// centered on its screen then.
		if ( !component.isShowing() )
		{
			center( window );
		}
		else
		{
			final Rectangle screen = getScreenBounds( component );
			final Point location = component.getLocationOnScreen();
			int x = location.x + ( component.getWidth() - window.getWidth() ) / 2;
			int y = location.y + ( component.getHeight() - window.getHeight() ) / 2;
			// The window is kept on the screen. The max is applied last, so a window larger than
			// the screen keeps its top-left corner visible.
			x = Math.max( screen.x, Math.min( x, screen.x + screen.width - window.getWidth() ) );
			y = Math.max( screen.y, Math.min( y, screen.y + screen.height - window.getHeight() ) );
			window.setLocation( x, y );
		}
	}

	/**
	 * Maximize a frame on its screen.
	 *
	 * @param frame Frame to maximize.
	 */
	public static void maximize( @NotNull final Frame frame )
	{
		// The bounds are set first, so the frame covers the usable screen even where the maximized
		// state isn't supported.
		frame.setBounds( getScreenBounds( frame ) );
		if ( Toolkit.getDefaultToolkit().isFrameStateSupported( Frame.MAXIMIZED_BOTH ) )
		{
			// The OR keeps the other state bits the frame already has.
			frame.setExtendedState( frame.getExtendedState() | Frame.MAXIMIZED_BOTH );
		}
	}

	/**
	 * Show a small window with a message and a running progress bar, centered
	 * on the owner, while some work is done. Close it with {@link #close}.
	 *
	 * @param owner   Owner of the window.
	 * @param title   Title of the window.
	 * @param message Message to show.
	 *
	 * @return Window that is shown.
	 */
	@NotNull
	public static Window createProgressWindow( @Nullable final Window owner, @Nullable final String title, @Nullable final String message )
	{
		// Modeless so that this call returns and the caller can do its work while the window
		// shows.
		final JDialog result = new JDialog( owner, title, JDialog.ModalityType.MODELESS );
		// The user can't close the window; it stays until close is called.
		result.setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );

		final JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate( true );

		final JPanel panel = new JPanel( new BorderLayout( 0, 8 ) );
		panel.setBorder( BorderFactory.createEmptyBorder( 12, 12, 12, 12 ) );
		panel.add( new JLabel( message ), BorderLayout.CENTER );
		panel.add( progressBar, BorderLayout.SOUTH );
		result.setContentPane( panel );

		result.pack();
		// At least 300 wide, so a short message doesn't give a tiny window.
		result.setSize( Math.max( 300, result.getWidth() ), result.getHeight() );
		centerOnParent( result );
		result.setVisible( true );
		// The work is usually done right after this on the same thread, so paint now.
		panel.paintImmediately( 0, 0, panel.getWidth(), panel.getHeight() );
		return result;
	}

	/**
	 * Close a window and release its resources.
	 *
	 * @param window Window to close; {@code null} to do nothing.
	 */
	public static void close( @Nullable final Window window )
	{
		if ( window != null )
		{
			window.setVisible( false );
			// Disposing releases the native resources; the window can still be shown again later.
			window.dispose();
		}
	}

	/**
	 * Show an information message.
	 *
	 * @param parent  Component to show the dialog for; {@code null} for none.
	 * @param title   Title of the dialog.
	 * @param message Message to show.
	 */
	public static void showInfoDialog( @Nullable final Component parent, @Nullable final String title, @Nullable final Object message )
	{
		JOptionPane.showMessageDialog( parent, message, title, JOptionPane.INFORMATION_MESSAGE );
	}

	/**
	 * Show an error message.
	 *
	 * @param parent  Component to show the dialog for; {@code null} for none.
	 * @param title   Title of the dialog.
	 * @param message Message to show.
	 */
	public static void showErrorDialog( @Nullable final Component parent, @Nullable final String title, @Nullable final Object message )
	{
		JOptionPane.showMessageDialog( parent, message, title, JOptionPane.ERROR_MESSAGE );
	}

	/**
	 * Show an error that occurred; it is also logged.
	 *
	 * @param parent  Component to show the dialog for; {@code null} for none.
	 * @param problem Error that occurred.
	 * @param context Class in which the error occurred; {@code null} if
	 *                unknown.
	 */
	public static void showErrorDialog( @Nullable final Component parent, @NotNull final Throwable problem, @Nullable final Class<?> context )
	{
		showErrorDialog( parent, null, problem, context );
	}

	/**
	 * Show an error that occurred, with a message saying what went wrong; it
	 * is also logged.
	 *
	 * @param parent  Component to show the dialog for; {@code null} for none.
	 * @param message Message saying what went wrong; {@code null} for none.
	 * @param problem Error that occurred.
	 * @param context Class in which the error occurred; {@code null} if
	 *                unknown.
	 */
	public static void showErrorDialog( @Nullable final Component parent, @Nullable final String message, @NotNull final Throwable problem, @Nullable final Class<?> context )
	{
		// Logged first and on any thread; the dialog may only appear later.
		Logger.getLogger( ( context != null ) ? context.getName() : WindowTools.class.getName() ).log( Level.WARNING, ( message != null ) ? message : problem.toString(), problem );

		// The dialog title follows the locale of the parent's window, or the default locale
		// without a parent.
		final Window window = ( parent instanceof Window ) ? (Window)parent : ( parent != null ) ? SwingUtilities.getWindowAncestor( parent ) : null;
		final Locale locale = ( window != null ) ? window.getLocale() : Locale.getDefault();
		final String title = ResourceBundleTools.getString( locale, WindowTools.class, "errorTitle" );

		// Many exceptions have no message; the class name is shown then, e.g.
		// "NullPointerException".
		final String problemMessage = ( problem.getLocalizedMessage() != null ) ? problem.getLocalizedMessage() : problem.getClass().getSimpleName();
		final String text = ( message != null ) ? message + '\n' + problemMessage : problemMessage;

		final Runnable show = () -> JOptionPane.showMessageDialog( parent, text, title, JOptionPane.ERROR_MESSAGE );
		// Swing dialogs belong on the event thread. There the call blocks until the dialog is
		// closed. From another thread the dialog is queued and this method returns at once.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			show.run();
		}
		else
		{
			SwingUtilities.invokeLater( show );
		}
	}
}
