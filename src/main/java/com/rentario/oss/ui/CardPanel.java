package com.rentario.oss.ui;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Panel that shows one of its {@link CardPage}s at a time.
 */
public class CardPanel
	extends JPanel
{
	/**
	 * Layout that shows one page at a time.
	 */
	private final CardLayout _layout = new CardLayout();

	/**
	 * Pages of the panel.
	 */
	private final List<CardPage> _pages = new ArrayList<>();

	/**
	 * Construct panel without pages.
	 */
	public CardPanel()
	{
		setLayout( _layout );
	}

	/**
	 * Add a page. The page must be a {@link Component}.
	 *
	 * @param page Page to add.
	 */
	public void addPage( @NotNull final CardPage page )
	{
		_pages.add( page );
		// The card name comes from the page's identity, and setActivePage must build it the same
		// way. A page that is not a Component throws ClassCastException here, after it was put in
		// the page list.
		add( (Component)page, String.valueOf( System.identityHashCode( page ) ) );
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
	 * Get a page.
	 *
	 * @param index Index of the page.
	 *
	 * @return Page.
	 */
	@NotNull
	public CardPage getPage( final int index )
	{
		return _pages.get( index );
	}

	/**
	 * Show a page.
	 *
	 * @param page Page to show (must have been added).
	 */
	public void setActivePage( @NotNull final CardPage page )
	{
		// CardLayout does nothing for a name it doesn't know, so showing a page that was never
		// added leaves the current page shown.
		_layout.show( this, String.valueOf( System.identityHashCode( page ) ) );
	}
}
