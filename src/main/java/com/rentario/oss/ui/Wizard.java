package com.rentario.oss.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.JButton;

import com.rentario.oss.ResourceBundleTools;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Modal dialog that leads the user through a series of {@link WizardPage}s
 * with the buttons "previous", "next", "finish" and "cancel". Pages that
 * {@link WizardPage#shouldSkip should be skipped} are passed over when moving
 * through the pages. The wizard is shown by {@link #doStart} or
 * {@link #jumpTo}, which return once it is closed; then {@link #isFinished}
 * and {@link #isCancelled} tell how it ended. A wizard closed with
 * {@link #doClose} is neither finished nor cancelled, and can be shown again
 * with {@link #jumpTo}.
 */
public class Wizard
	extends StandardDialog
{
	/**
	 * Names of the wizard's buttons, in the order they are shown.
	 */
	private static final String[] BUTTON_NAMES = { "previous", "next", "finish", "cancel" };

	/**
	 * Width of the image along the left side.
	 */
	private static final int IMAGE_WIDTH = 164;

	/**
	 * Pages of the wizard.
	 */
	private final List<WizardPage> _pages = new ArrayList<>();

	/**
	 * Index of the page shown; -1 before a page was shown.
	 */
	private int _pageIndex = -1;

	/**
	 * Whether the wizard was finished.
	 */
	private boolean _finished = false;

	/**
	 * Whether the wizard was cancelled.
	 */
	private boolean _cancelled = false;

	/**
	 * Number of nested {@link #jumpTo} calls in progress.
	 */
	private int _jumpDepth = 0;

	/**
	 * Number of times the wizard was closed.
	 */
	private int _closeCount = 0;

	/**
	 * Construct wizard.
	 *
	 * @param owner  Owner of the wizard; {@code null} for none.
	 * @param locale Locale for the texts.
	 */
	public Wizard( @Nullable final Window owner, @NotNull final Locale locale )
	{
		super( owner, ModalityType.APPLICATION_MODAL, locale, 0 );

		final StandardContentPane contentPane = getStandardContentPane();
		for ( final String name : BUTTON_NAMES )
		{
			final JButton button = new JButton( ResourceBundleTools.getString( locale, Wizard.class, name ) );
			button.setName( name );
			button.setActionCommand( name );
			// All four buttons go to actionPerformed, which tells them apart by action command.
			button.addActionListener( this );
			contentPane.addButton( button );
		}
	}

	/**
	 * Show an image along the left side of the wizard.
	 *
	 * @param name Name of the image (see {@link ImageTools#getImage}).
	 */
	public void setImage( @NotNull final String name )
	{
		getStandardContentPane().setImage( name, IMAGE_WIDTH );
	}

	/**
	 * Add a page at the end of the wizard.
	 *
	 * @param page Page to add.
	 */
	public void addPage( @NotNull final WizardPage page )
	{
		_pages.add( page );
	}

	/**
	 * Get the number of pages.
	 *
	 * @return Number of pages.
	 */
	public int getPageCount()
	{
		return _pages.size();
	}

	/**
	 * Show the wizard at its first page; returns once it is closed.
	 */
	public void doStart()
	{
		jumpTo( 0 );
	}

	/**
	 * Show the page with the given index, or, if that page should be skipped,
	 * the next page in the direction of the jump that shouldn't. Jumping
	 * forward past the last page finishes the wizard. If the wizard isn't
	 * visible, it is shown; that call returns once it is closed.
	 *
	 * @param index Index of the page to show.
	 */
	public void jumpTo( final int index )
	{
		// A jump to a lower index moves backward. A jump to the current index, or the first jump
		// while _pageIndex is -1, moves forward.
		final int direction = ( index < _pageIndex ) ? -1 : 1;
		int target = index;
		while ( ( target >= 0 ) && ( target < _pages.size() ) && _pages.get( target ).shouldSkip() )
		{
			target += direction;
		}
		// Going back past the first page when every earlier page is skipped searches forward from
		// 0 instead. If every page is skipped, that ends past the last page and finishes the
		// wizard.
		if ( target < 0 )
		{
			target = 0;
			while ( ( target < _pages.size() ) && _pages.get( target ).shouldSkip() )
			{
				target++;
			}
		}

		// Results are reset only when the wizard starts afresh. A jump made from a page, or while
		// the wizard is shown, keeps them.
		if ( _jumpDepth == 0 && !isVisible() )
		{
			_finished = false;
			_cancelled = false;
		}

		// This also covers a wizard without pages: doStart finishes it at once.
		if ( target >= _pages.size() )
		{
			doFinish();
		}
		else
		{
			// A page's init or shown may close the wizard; the close count shows whether it did,
			// so a closed wizard isn't shown again.
			final int closeCount = _closeCount;
			_jumpDepth++;
			try
			{
				showPage( target );
			}
			finally
			{
				_jumpDepth--;
			}

			// Only the outermost call shows the dialog. Being application modal, setVisible blocks
			// here until the wizard is closed. Jumps made while the wizard is visible only swap
			// the page.
			if ( ( _jumpDepth == 0 ) && !isVisible() && ( closeCount == _closeCount ) )
			{
				pack();
				WindowTools.center( this );
				setVisible( true );
			}
		}
	}

	/**
	 * Jump a number of pages from the page shown (see {@link #jumpTo}).
	 *
	 * @param offset Number of pages to move (negative to move back).
	 */
	public void jumpRelative( final int offset )
	{
		jumpTo( _pageIndex + offset );
	}

	/**
	 * Show a page and update the title and buttons for it.
	 *
	 * @param index Index of the page.
	 */
	private void showPage( final int index )
	{
		final WizardPage page = _pages.get( index );
		// The index is set before init, so getCurrentPage and jumpRelative already use this page
		// while it initializes.
		_pageIndex = index;
		page.init();

		final StandardContentPane contentPane = getStandardContentPane();
		contentPane.setContent( page );
		setTitle( page.getTitle() );

		boolean hasPrevious = false;
		// "previous" depends on whether any earlier page is not skipped, not merely on the index
		// being above 0.
		for ( int i = 0; i < index; i++ )
		{
			if ( !_pages.get( i ).shouldSkip() )
			{
				hasPrevious = true;
				break;
			}
		}
		contentPane.setButtonState( "previous", hasPrevious ? 0 : 1 );
		// "next" looks only at position. When all later pages are skipped, next jumps past the end
		// and finishes the wizard.
		contentPane.setButtonState( "next", ( index < _pages.size() - 1 ) ? 0 : 1 );
		contentPane.setButtonState( "finish", 0 );
		contentPane.setButtonState( "cancel", 0 );

		// Called after the content and title are in place.
		page.shown();
	}

	/**
	 * Get the page shown.
	 *
	 * @return Page shown; {@code null} if no page was shown yet.
	 */
	@Nullable
	WizardPage getCurrentPage()
	{
		return ( _pageIndex >= 0 ) ? _pages.get( _pageIndex ) : null;
	}

	/**
	 * Handles the wizard's buttons.
	 *
	 * @param event Action event of a button.
	 */
	@Override
	public void actionPerformed( final ActionEvent event )
	{
		final String command = event.getActionCommand();
		final WizardPage page = getCurrentPage();
		if ( "previous".equals( command ) )
		{
			if ( page != null )
			{
				page.doPrevious();
			}
		}
		else if ( "next".equals( command ) )
		{
			if ( page != null )
			{
				page.doNext();
			}
		}
		else if ( "finish".equals( command ) )
		{
			doFinish();
		}
		else if ( "cancel".equals( command ) )
		{
			doCancel();
		}
		else
		{
			super.actionPerformed( event );
		}
	}

	/**
	 * Finishes the wizard and closes it. Subclasses do their work after
	 * calling this method.
	 */
	public void doFinish()
	{
		// Set before closing, so code running after jumpTo returns sees the wizard as finished.
		_finished = true;
		close();
	}

	/**
	 * Closes the wizard as cancelled.
	 */
	@Override
	protected void doCancel()
	{
		_cancelled = true;
		close();
	}

	/**
	 * Closes the wizard without finishing or cancelling it.
	 */
	public void doClose()
	{
		close();
	}

	/**
	 * Closes the wizard window.
	 */
	private void close()
	{
		// Counted so that jumpTo can tell that the wizard was closed while a page was being shown.
		_closeCount++;
		// Disposing hides the modal dialog, which makes the blocked setVisible call in jumpTo
		// return.
		dispose();
	}

	/**
	 * Tells whether the wizard was finished.
	 *
	 * @return {@code true} if the wizard was finished.
	 */
	public boolean isFinished()
	{
		return _finished;
	}

	/**
	 * Tells whether the wizard was cancelled.
	 *
	 * @return {@code true} if the wizard was cancelled.
	 */
	@Override
	public boolean isCancelled()
	{
		return _cancelled;
	}
}
