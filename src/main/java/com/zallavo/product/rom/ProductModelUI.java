package com.zallavo.product.rom;

import java.util.Locale;

/**
 * UI used by a {@link ProductModel}.
 */
@SuppressWarnings( { "unused", "RedundantSuppression" } )
public interface ProductModelUI
{
	/**
	 * Asks for confirmation for given title and text.
	 *
	 * @param title The title
	 * @param text The text
	 * @return Whether confirmation was received.
	 */
	boolean askConfirmation( String title, String text );


	/**
	 * Report an error with the given title and text.
	 *
	 * @param title The title
	 * @param text The text
	 */
	void reportError( String title, String text );

	/**
	 * Get current locale.
	 *
	 * @return Locale used by the UI.
	 */
	Locale getLocale( );
}
