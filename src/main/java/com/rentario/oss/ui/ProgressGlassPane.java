package com.rentario.oss.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Glass pane that covers a window with a translucent layer showing a message,
 * a running progress bar and buttons (such as "cancel") while work is done
 * in the background. It blocks mouse input to the window below.
 */
public class ProgressGlassPane
	extends JPanel
{
	/**
	 * Label with the message.
	 */
	private final JLabel _label = new JLabel();

	/**
	 * Panel with the buttons.
	 */
	private final JPanel _buttonPanel = new JPanel();

	/**
	 * Construct glass pane.
	 */
	public ProgressGlassPane()
	{
		super( new GridBagLayout() );
		// Not opaque, so the window below shows through the translucent fill painted in
		// paintComponent.
		setOpaque( false );
		// An empty mouse listener makes this pane receive the mouse events, so clicks do not reach
		// the window below while it is visible.
		addMouseListener( new MouseAdapter()
		{
		} );

		final JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate( true );

		final JPanel box = new JPanel( new GridBagLayout() );
		box.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( Color.GRAY ), BorderFactory.createEmptyBorder( 12, 12, 12, 12 ) ) );
		_buttonPanel.setOpaque( false );

		final GridBagConstraints gbc = new GridBagConstraints();
		// With gridx 0 and the default relative gridy, each added component goes below the
		// previous one.
		gbc.gridx = 0;
		gbc.insets = new Insets( 4, 4, 4, 4 );
		box.add( _label, gbc );
		// The progress bar stretches to the width of the box. The fill is then reset so the button
		// panel keeps its own width.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		box.add( progressBar, gbc );
		gbc.fill = GridBagConstraints.NONE;
		box.add( _buttonPanel, gbc );

		add( box, new GridBagConstraints() );
	}

	/**
	 * Set the message to show.
	 *
	 * @param text Message; {@code null} for none.
	 */
	public void setProgressString( @Nullable final String text )
	{
		_label.setText( text );
	}

	/**
	 * Add a button below the progress bar.
	 *
	 * @param button Button to add.
	 */
	public void addButton( @NotNull final JButton button )
	{
		_buttonPanel.add( button );
	}

	/**
	 * When the window is next shown, show this glass pane on it (after the given
	 * delay, unless the work is done by then) and start the work; when the
	 * work is done (or cancelled), the glass pane is hidden again.
	 *
	 * @param window Window to show the glass pane on.
	 * @param worker Work to do.
	 * @param delay  Time to wait before showing the glass pane, in
	 *               milliseconds.
	 * @param <W>    Type of window.
	 */
	public <W extends Window & RootPaneContainer> void executeWhenOpened( @NotNull final W window, @NotNull final SwingWorker<?, ?> worker, final int delay )
	{
		window.addComponentListener( new ComponentAdapter()
		{
			@Override
			public void componentShown( final ComponentEvent event )
			{
				// The listener removes itself, so the glass pane is installed and the worker
				// started only the first time the window is shown.
				window.removeComponentListener( this );
				window.setGlassPane( ProgressGlassPane.this );

				// Added before execute, so the DONE state cannot be missed and the pane is always
				// hidden at the end.
				worker.addPropertyChangeListener( change -> {
					if ( "state".equals( change.getPropertyName() ) && ( change.getNewValue() == SwingWorker.StateValue.DONE ) )
					{
						setVisible( false );
					}
				} );

				if ( delay > 0 )
				{
					// Fires once after the delay. If the worker is done by then, the pane stays
					// hidden, so quick work never flashes it.
					final Timer timer = new Timer( delay, timerEvent -> setVisible( !worker.isDone() ) );
					timer.setRepeats( false );
					timer.start();
				}
				else
				{
					setVisible( true );
				}
				worker.execute();
			}
		} );
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		// White at alpha 160 of 255 veils the window. It is filled before super, so the message
		// box paints on top of it.
		g.setColor( new Color( 255, 255, 255, 160 ) );
		g.fillRect( 0, 0, getWidth(), getHeight() );
		super.paintComponent( g );
	}
}
