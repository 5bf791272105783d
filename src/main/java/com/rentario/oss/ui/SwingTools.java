package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools for Swing components and the event dispatch thread.
 */
public final class SwingTools
{
	/**
	 * Utility class.
	 */
	private SwingTools()
	{
	}

	/**
	 * Run code on the event dispatch thread and wait for it to end.
	 *
	 * @param runnable Code to run.
	 */
	public static void runOnEDT( @NotNull final Runnable runnable )
	{
		callOnEDT( () -> {
			runnable.run();
			return null;
		} );
	}

	/**
	 * Call code on the event dispatch thread, wait for it to end and return
	 * its result. An exception thrown by the code is thrown on (wrapped in a
	 * {@link RuntimeException} if it is a checked exception).
	 *
	 * @param callable Code to call.
	 * @param <T>      Type of result.
	 *
	 * @return Result of the code.
	 */
	public static <T> T callOnEDT( @NotNull final Callable<T> callable )
	{
		final T result;
		// On the event dispatch thread the code runs directly, because invokeAndWait may not be
		// called from that thread.
		if ( SwingUtilities.isEventDispatchThread() )
		{
			try
			{
				result = callable.call();
			}
			catch ( final RuntimeException e )
			{
				throw e;
			}
			catch ( final Exception e )
			{
				throw new RuntimeException( e );
			}
		}
		else
		{
			// Carries the result from the event dispatch thread back to the waiting thread.
			final AtomicReference<T> value = new AtomicReference<>();
			try
			{
				SwingUtilities.invokeAndWait( () -> {
					try
					{
						value.set( callable.call() );
					}
					catch ( final RuntimeException e )
					{
						// Checked exceptions are wrapped here, and invokeAndWait passes all of
						// them on wrapped in an InvocationTargetException, which is unwrapped
						// below.
						throw e;
					}
					catch ( final Exception e )
					{
						throw new RuntimeException( e );
					}
				} );
			}
			catch ( final InterruptedException e )
			{
				// Restores the interrupt flag for the caller. The queued code may still run on the
				// event dispatch thread afterwards.
				Thread.currentThread().interrupt();
				throw new RuntimeException( e );
			}
			catch ( final InvocationTargetException e )
			{
				// Runtime exceptions and errors are rethrown as they are, as on the direct path.
				// Any other throwable is wrapped.
				final Throwable cause = e.getCause();
				if ( cause instanceof RuntimeException )
				{
					throw (RuntimeException)cause;
				}
				if ( cause instanceof Error )
				{
					throw (Error)cause;
				}
				throw new RuntimeException( cause );
			}
			result = value.get();
		}
		return result;
	}

	/**
	 * Have a component ask for the keyboard focus when it is shown (e.g. the
	 * text field in a message dialog).
	 *
	 * @param component Component that should get the focus.
	 */
	public static void requestFocusWhenShown( @NotNull final JComponent component )
	{
		component.addAncestorListener( new AncestorListener()
		{
			@Override
			public void ancestorAdded( final AncestorEvent event )
			{
				// Removes itself, so the focus is requested only the first time the component is
				// shown.
				component.removeAncestorListener( this );
				// Deferred until after the current event, when the window containing the component
				// has been set up.
				SwingUtilities.invokeLater( component::requestFocusInWindow );
			}

			@Override
			public void ancestorRemoved( final AncestorEvent event )
			{
			}

			@Override
			public void ancestorMoved( final AncestorEvent event )
			{
			}
		} );
	}

	/**
	 * Make the borders and the divider controls of a split pane invisible,
	 * leaving a plain gap between its two sides.
	 *
	 * @param splitPane   Split pane.
	 * @param margin      Empty space around the split pane.
	 * @param dividerSize Width of the divider (the gap).
	 */
	public static void makeSplitPaneControlsInvisible( @NotNull final JSplitPane splitPane, final int margin, final int dividerSize )
	{
		splitPane.setBorder( BorderFactory.createEmptyBorder( margin, margin, margin, margin ) );
		splitPane.setOneTouchExpandable( false );
		splitPane.setDividerSize( dividerSize );
		splitPane.setContinuousLayout( true );
		// The divider is reachable only through the basic split pane UI. With any other UI, the
		// divider keeps its border.
		if ( splitPane.getUI() instanceof BasicSplitPaneUI )
		{
			final BasicSplitPaneDivider divider = ( (BasicSplitPaneUI)splitPane.getUI() ).getDivider();
			if ( divider != null )
			{
				divider.setBorder( null );
			}
		}
	}

	/**
	 * Create a horizontal split pane whose borders and divider controls are
	 * invisible.
	 *
	 * @param left  Left side.
	 * @param right Right side.
	 *
	 * @return Split pane.
	 */
	@NotNull
	public static JSplitPane createInvisibleSplitPane( @Nullable final Component left, @Nullable final Component right )
	{
		final JSplitPane result = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, left, right );
		makeSplitPaneControlsInvisible( result, 0, 8 );
		return result;
	}

	/**
	 * Set the preferred width of a table column to the width of its widest
	 * cell (header included).
	 *
	 * @param table       Table.
	 * @param columnIndex Index of the column (in the table's column model).
	 */
	public static void setPreferredColumnWidth( @NotNull final JTable table, final int columnIndex )
	{
		final TableColumn column = table.getColumnModel().getColumn( columnIndex );

		TableCellRenderer headerRenderer = column.getHeaderRenderer();
		if ( ( headerRenderer == null ) && ( table.getTableHeader() != null ) )
		{
			headerRenderer = table.getTableHeader().getDefaultRenderer();
		}

		int width = 0;
		if ( headerRenderer != null )
		{
			// Row -1 is the usual way to ask a renderer for the header cell.
			width = headerRenderer.getTableCellRendererComponent( table, column.getHeaderValue(), false, false, -1, columnIndex ).getPreferredSize().width;
		}

		for ( int row = 0; row < table.getRowCount(); row++ )
		{
			// prepareRenderer configures the renderer with the cell's actual value, so the width
			// fits the content. Every row is measured.
			final Component cell = table.prepareRenderer( table.getCellRenderer( row, columnIndex ), row, columnIndex );
			width = Math.max( width, cell.getPreferredSize().width );
		}

		// For example, a widest cell of 80 with an intercell spacing of 1 gives 85. The extra 4
		// pixels keep text off the edge.
		column.setPreferredWidth( width + table.getIntercellSpacing().width + 4 );
	}

	/**
	 * Have a table give all extra or missing width to its last column.
	 *
	 * @param table Table.
	 */
	public static void setAutoResizeLastColumn( @NotNull final JTable table )
	{
		table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
	}

	/**
	 * Lay out a component again and repaint it, after its content changed.
	 *
	 * @param component Component.
	 */
	public static void revalidate( @NotNull final Component component )
	{
		if ( component instanceof JComponent )
		{
			( (JComponent)component ).revalidate();
		}
		else
		{
			// A plain component has no revalidate, so the parent is laid out again immediately.
			component.invalidate();
			final Container parent = component.getParent();
			if ( parent != null )
			{
				parent.validate();
			}
		}
		component.repaint();
	}

	/**
	 * Create a component that shows text like a label, but wraps it at word
	 * boundaries to fit its width.
	 *
	 * @param text Text to show.
	 *
	 * @return Component showing the text.
	 */
	@NotNull
	public static JComponent createWrappableLabel( @Nullable final String text )
	{
		final JTextArea result = new JTextArea( text );
		result.setEditable( false );
		result.setFocusable( false );
		result.setLineWrap( true );
		result.setWrapStyleWord( true );
		// Not opaque, so the parent's background shows through as it does behind a label.
		result.setOpaque( false );
		result.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
		// A new label supplies the look and feel's label font and colour, so the text matches
		// other labels.
		final JLabel label = new JLabel();
		result.setFont( label.getFont() );
		result.setForeground( label.getForeground() );
		return result;
	}

	/**
	 * Create a table that looks and behaves like a list: no grid, one row
	 * selected at a time, filling the height of its scroll pane.
	 *
	 * @param model Table model.
	 *
	 * @return Table.
	 */
	@NotNull
	public static JTable createListLikeTable( @NotNull final TableModel model )
	{
		final JTable result = new JTable( model );
		result.setShowGrid( false );
		// With no grid and no spacing, the highlight of the selected row has no gaps.
		result.setIntercellSpacing( new java.awt.Dimension( 0, 0 ) );
		result.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// The area below the last row gets the table background instead of the viewport's.
		result.setFillsViewportHeight( true );
		result.setBackground( UIManager.getColor( "List.background" ) );
		return result;
	}
}
