/*
 * Menu action that computes a price for the configurator's current layout and shows it as a text
 * tree in a modal, read-only dialog. The constructor takes its resources from the configurator's
 * bundle hierarchy for the application locale. run gathers the locale, owner window, resource
 * provider and the model's root layout, builds the calculation, and writes it into a string buffer
 * that the dialog then displays. When there is no root layout, a fixed message takes the place of
 * the tree.
 */
package com.zallavo.interior.configurator;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.interior.plugin.InteriorPriceCalculator;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorModel;
import com.zallavo.price.PriceCalculation;
import com.zallavo.price.PriceCalculationTextTreeWriter;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.BasicAction;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Price calculation preview presentation.
 */
public class ShowPricePage
	extends BasicAction
{
	/**
	 * Application context.
	 */
	private final InteriorConfigurator _application;

	/**
	 * Construct new preview presentation.
	 *
	 * @param application Application to get the data from.
	 */
	public ShowPricePage( final InteriorConfigurator application )
	{
		// Resources are resolved once, for the locale the application has when this action is
		// constructed.
		super( ResourceBundleTools.getBundleHierarchy( InteriorConfigurator.class, application.getLocale() ), "calculatePrice" );

		_application = application;
	}

	@Override
	public void run()
	{
		final InteriorConfigurator application = _application;

		final Locale locale = application.getLocale();
		final Window owner = application.getAppWindow();

		final ResourceProvider resourceProvider = application.getResourceProvider();
		final InteriorModel rom = application.getROM();

		final InteriorLayout rootObject = rom.getRootObject();

		final InteriorPriceCalculator priceCalculator = new InteriorPriceCalculator( resourceProvider, rootObject );

		final StringBuilder sb = new StringBuilder();
		try
		{
			if ( rootObject != null )
			{
				final PriceCalculation priceCalculation = priceCalculator.createCalculation( rootObject );

				// The writer options must be set before printTree, which appends the whole tree to
				// sb in one pass.
				final PriceCalculationTextTreeWriter writer = new PriceCalculationTextTreeWriter( sb, locale );
				writer.useUnicodeBoxCharacters();
				writer.setRemovePricelessItems( true );
				writer.setSalePriceOnly( true );
				writer.printTree( priceCalculation );
			}
			else
			{
				sb.append( "Sorry, price can not be calculated" );
			}
		}
		catch ( final Exception e )
		{
			// After the error dialog closes, execution goes on and the price dialog still opens,
			// showing whatever text was appended before the failure, possibly none.
			WindowTools.showErrorDialog( owner, "Error occurred during price calculation", e, ShowPricePage.class );
		}

		final StandardDialog dialog = new StandardDialog( owner, Dialog.ModalityType.APPLICATION_MODAL, locale, 1 );
		dialog.setTitle( "Price calculation" );

		final StandardContentPane contentPane = dialog.getStandardContentPane();

		// 40 rows by 120 columns fixes the preferred size that pack uses; the scroll pane handles
		// longer output.
		final JTextArea textArea = new JTextArea( sb.toString(), 40, 120 );
		// Style 0 is Font.PLAIN, at 11 points.
		textArea.setFont( new Font( "Lucida Sans", 0, 11 ) );
		textArea.setEditable( false );
		textArea.setFocusable( false );
		contentPane.setContent( new JScrollPane( textArea ) );

		// pack must run before center so that centring uses the final dialog size; setVisible
		// blocks here until the application-modal dialog is closed.
		dialog.pack();
		WindowTools.center( dialog );
		dialog.setVisible( true );
	}
}
