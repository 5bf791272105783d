package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jetbrains.annotations.NotNull;

/**
 * Shows internal frames ("lightweight windows") over the whole content of a
 * root pane, in its modal layer. The manager covers the root pane only while
 * one of its windows is visible. A window is centered when it is first
 * shown and is removed when it is closed. Listeners added to the manager
 * hear the events of all its windows.
 */
public class LightweightWindowManager
	extends JDesktopPane
{
	/**
	 * Listeners to the events of all windows.
	 */
	private final List<InternalFrameListener> _listeners = new CopyOnWriteArrayList<>();

	/**
	 * Passes the events of the windows on and keeps the manager's visibility
	 * up to date.
	 */
	private final InternalFrameListener _frameListener = new InternalFrameAdapter()
	{
		@Override
		public void internalFrameOpened( final InternalFrameEvent event )
		{
			// Show the manager before the listeners hear of the window.
			updateVisibility();
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameOpened( event );
			}
		}

		@Override
		public void internalFrameClosing( final InternalFrameEvent event )
		{
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameClosing( event );
			}
		}

		@Override
		public void internalFrameClosed( final InternalFrameEvent event )
		{
			final JInternalFrame frame = event.getInternalFrame();
			// The closed window is dropped from the manager, so its listener goes too. A window
			// added again gets the listener once more from addWindow.
			frame.removeInternalFrameListener( this );
			remove( frame );
			updateVisibility();
			// Removing a child doesn't repaint the area it covered.
			repaint();
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameClosed( event );
			}
		}

		@Override
		public void internalFrameIconified( final InternalFrameEvent event )
		{
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameIconified( event );
			}
		}

		@Override
		public void internalFrameDeiconified( final InternalFrameEvent event )
		{
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameDeiconified( event );
			}
		}

		@Override
		public void internalFrameActivated( final InternalFrameEvent event )
		{
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameActivated( event );
			}
		}

		@Override
		public void internalFrameDeactivated( final InternalFrameEvent event )
		{
			for ( final InternalFrameListener listener : _listeners )
			{
				listener.internalFrameDeactivated( event );
			}
		}
	};

	/**
	 * Construct manager for a root pane.
	 *
	 * @param rootPane Root pane to show the windows on.
	 */
	public LightweightWindowManager( @NotNull final JRootPane rootPane )
	{
		setOpaque( false );
		// Hidden until a window is shown; see updateVisibility.
		setVisible( false );

		final JLayeredPane layeredPane = rootPane.getLayeredPane();
		layeredPane.add( this, JLayeredPane.MODAL_LAYER );
		// The layered pane lays out nothing itself, so the bounds are set now and on every resize.
		// A layered pane not yet laid out gives 0 by 0 here until its first resize.
		setBounds( 0, 0, layeredPane.getWidth(), layeredPane.getHeight() );
		layeredPane.addComponentListener( new ComponentAdapter()
		{
			@Override
			public void componentResized( final ComponentEvent event )
			{
				setBounds( 0, 0, layeredPane.getWidth(), layeredPane.getHeight() );
			}
		} );
	}

	/**
	 * Add a window; it is centered when it is first shown.
	 *
	 * @param window Window to add.
	 */
	public void addWindow( @NotNull final JInternalFrame window )
	{
		window.addInternalFrameListener( _frameListener );
		window.addComponentListener( new ComponentAdapter()
		{
			/**
			 * Whether the window was centered.
			 */
			private boolean _centered = false;

			@Override
			public void componentShown( final ComponentEvent event )
			{
				// Centered only on the first show; later shows keep the place the window was moved
				// to.
				if ( !_centered )
				{
					_centered = true;
					// A window that was never sized gets its preferred size, else it would be
					// centered as a point.
					if ( ( window.getWidth() == 0 ) || ( window.getHeight() == 0 ) )
					{
						window.pack();
					}
					// Math.max keeps a window larger than the manager at the top left. For
					// example, a manager 400 wide and a window 600 wide give (400 - 600) / 2 =
					// -100, so x is 0.
					window.setLocation( Math.max( 0, ( getWidth() - window.getWidth() ) / 2 ), Math.max( 0, ( getHeight() - window.getHeight() ) / 2 ) );
				}
				updateVisibility();
				try
				{
					// Selecting activates the window; on a veto it stays shown but not selected.
					window.setSelected( true );
				}
				catch ( final PropertyVetoException e )
				{
					// the window doesn't want to be selected
				}
			}

			@Override
			public void componentHidden( final ComponentEvent event )
			{
				updateVisibility();
			}
		} );
		// Listeners are attached before adding, so the window's first show is not missed.
		add( window );
	}

	/**
	 * Add a listener to the events of all windows.
	 *
	 * @param listener Listener to add.
	 */
	public void addListener( @NotNull final InternalFrameListener listener )
	{
		_listeners.add( listener );
	}

	/**
	 * Get the number of visible windows.
	 *
	 * @return Number of visible windows.
	 */
	public int getVisibleWindowCount()
	{
		int result = 0;
		for ( final Component component : getComponents() )
		{
			// Other children, such as icons of iconified windows, are not counted.
			if ( ( component instanceof JInternalFrame ) && component.isVisible() )
			{
				result++;
			}
		}
		return result;
	}

	/**
	 * Show the manager while it has a visible window.
	 */
	private void updateVisibility()
	{
		setVisible( getVisibleWindowCount() > 0 );
	}
}
