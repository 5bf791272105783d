package com.rentario.oss.ui;

/**
 * Page of a {@link CardPanel}. A page is a component.
 */
public interface CardPage
{
	/**
	 * Get the title of the page.
	 *
	 * @return Title of the page.
	 */
	String getTitle();

	/**
	 * Get the description of the page.
	 *
	 * @return Description of the page.
	 */
	String getDescription();

	/**
	 * Perform an action on the page.
	 *
	 * @param panel  Card panel the page is on.
	 * @param action Action index (defined by the implementing code).
	 */
	void pageAction( CardPanel panel, int action );
}
