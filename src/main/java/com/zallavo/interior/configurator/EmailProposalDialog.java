/*
 * Modal dialog that asks for an email address and asks the quotation service to email a proposal
 * for the configured product. The Send action validates the address, builds model data from the
 * configurator's root product, and writes it as XML to "rest/quotation/email", with locale, email,
 * type and version in the query. It then reports the outcome in a message box. All of this runs
 * synchronously inside actionPerformed on the event thread. The static getErrorMessage condenses a
 * failed response into its status line plus up to three lines of the error body.
 */
package com.zallavo.interior.configurator;

import com.zallavo.commons.ModelData;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.net.UrlTools;
import com.rentario.oss.ui.WindowTools;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Ask for an email address, and create an email proposal.
 */
public class EmailProposalDialog
	extends JDialog
{
	/**
	 * Construct dialog instance.
	 *
	 * @param productConfigurator Product configurator context for dialog.
	 */
	public EmailProposalDialog( @NotNull final InteriorConfigurator productConfigurator )
	{
		// APPLICATION_MODAL blocks input to the application's other windows until this dialog is
		// disposed.
		super( productConfigurator.getAppWindow(), ResourceBundleTools.getString( productConfigurator.getLocale(), EmailProposalDialog.class, "dialogTitle" ), Dialog.ModalityType.APPLICATION_MODAL );
		setDefaultCloseOperation( DISPOSE_ON_CLOSE );

		// Resolves every text key used below for this class in the configurator's locale.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( EmailProposalDialog.class, productConfigurator.getLocale() );

		/*
		 * Create components.
		 */
		final JLabel dialogMessage = new JLabel();
		dialogMessage.setVerticalAlignment( SwingConstants.TOP );
		dialogMessage.setText( bundle.getString( "dialogMessage" ) );
		dialogMessage.setFont( dialogMessage.getFont().deriveFont( 14.0f ) );

		final JLabel emailLabel = new JLabel( bundle.getString( "emailAddress" ) );
		final JTextField emailField = new JTextField( 30 );

		final JLabel privacyInfo = new JLabel( bundle.getString( "privacyInfo" ) );
		// Derived from the message label's font, which is already 14pt, and reduced to 10pt.
		privacyInfo.setFont( dialogMessage.getFont().deriveFont( 10.0f ) );
		privacyInfo.setVerticalAlignment( SwingConstants.BOTTOM );

		final JButton sendButton = new JButton( new AbstractAction( bundle.getString( "sendButton" ) )
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				final String emailAddress = emailField.getText();
				// An invalid address sends nothing; the user gets a warning and focus goes back to
				// the field.
				if ( TextTools.isValidEmail( emailAddress ) )
				{
					try
					{
						final ProductPlugin productPlugin = productConfigurator.getProductPlugin();
						final ZallavoRomModel<? extends Product> model = productConfigurator.getROM();
						final Product product = model.getRootObject();
						final ModelData modelData = productPlugin.createModelData( product );

						final Locale locale = productConfigurator.getLocale();
						final URI contextUri = productConfigurator.getContextUri();
						// The locale and the email address go through urlEncode, while the model
						// type and version are appended as they are.
						final URI serviceUri = contextUri.resolve( "rest/quotation/email" + "?" +
							"locale=" + UrlTools.urlEncode( locale.toString() ) + '&' +
							"email=" + UrlTools.urlEncode( emailAddress ) + '&' +
							"productType=" + modelData.getType() + '&' +
							"modelVersion=" + modelData.getVersion()
						);
						final URL serviceUrl = serviceUri.toURL();
						final HttpURLConnection requestQuotationEmail = (HttpURLConnection)serviceUrl.openConnection();
						requestQuotationEmail.setUseCaches( false );
						requestQuotationEmail.setDoInput( true );
						// Output must be enabled before getOutputStream can be used to send the
						// model data as the request body.
						requestQuotationEmail.setDoOutput( true );
						requestQuotationEmail.setRequestProperty( "Content-Type", "application/xml" );
						final OutputStream productDataOut = requestQuotationEmail.getOutputStream();
						try
						{
							productDataOut.write( modelData.getData() );
						}
						finally
						{
							// Closed in finally, so the stream is released even when the write
							// throws.
							productDataOut.close();
						}

						// Unlike the proposal action, this endpoint is expected to answer 200 OK.
						if ( requestQuotationEmail.getResponseCode() != HttpURLConnection.HTTP_OK )
						{
							// The server text is HTML-escaped before it goes into the formatted
							// message. After the message box, a RuntimeException with the same
							// text leaves actionPerformed, so dispose() is not reached and the
							// dialog stays open.
							JOptionPane.showMessageDialog( EmailProposalDialog.this, ResourceBundleTools.format( bundle, "requestFailedMessage", HTMLTools.escapeCharacterData( getErrorMessage( requestQuotationEmail ) ) ), bundle.getString( "requestFailedTitle" ), JOptionPane.ERROR_MESSAGE );
							throw new RuntimeException( getErrorMessage( requestQuotationEmail ) );
						}

						JOptionPane.showMessageDialog( EmailProposalDialog.this, bundle.getString( "successMessage" ), bundle.getString( "successTitle" ), JOptionPane.INFORMATION_MESSAGE );
						// The dialog closes only after a 200 response and the success message.
						dispose();
					}
					catch ( final IOException e1 )
					{
						// Covers connect, write and response failures. The dialog stays open so
						// the user can try again.
						JOptionPane.showMessageDialog( EmailProposalDialog.this, ResourceBundleTools.format( bundle, "requestFailedMessage", HTMLTools.escapeCharacterData( e1.getMessage() ) ), bundle.getString( "requestFailedTitle" ), JOptionPane.ERROR_MESSAGE );
					}
				}
				else
				{
					JOptionPane.showMessageDialog( EmailProposalDialog.this, bundle.getString( "invalidEmailMessage" ), bundle.getString( "invalidEmailTitle" ), JOptionPane.WARNING_MESSAGE );
					emailField.requestFocus();
				}
			}
		} );

		final GroupLayout groupLayout = new GroupLayout( getContentPane() );
		groupLayout.setAutoCreateContainerGaps( true );
		groupLayout.setAutoCreateGaps( true );
		// The message and privacy labels may shrink to 0 but grow no wider than 400 pixels; the
		// email label and field share one row.
		groupLayout.setHorizontalGroup
		(
			groupLayout.createParallelGroup()
				.addComponent( dialogMessage, 0, 0, 400 )
				.addGroup( groupLayout.createSequentialGroup()
					.addComponent( emailLabel )
					.addComponent( emailField )
				)
				.addGroup( groupLayout.createSequentialGroup()
					.addComponent( privacyInfo, 0, 0, 400 )
					.addComponent( sendButton )
				)
		);
		// The message label prefers 70 pixels of height and may grow without limit; privacy info
		// and the button align on their bottom edge.
		groupLayout.setVerticalGroup
		(
			groupLayout.createSequentialGroup()
				.addComponent( dialogMessage, 0, 70, Integer.MAX_VALUE )
				.addGroup( groupLayout.createBaselineGroup( true, true )
					.addComponent( emailLabel )
					.addComponent( emailField )
				)
				.addGroup( groupLayout.createParallelGroup( GroupLayout.Alignment.TRAILING )
					.addComponent( privacyInfo, 0, 40, Integer.MAX_VALUE )
					.addComponent( sendButton )
				)
		);
		final JRootPane rootPane = getRootPane();
		// Pressing Enter anywhere in the dialog triggers Send.
		rootPane.setDefaultButton( sendButton );
		setLayout( groupLayout );
		setResizable( true );
		// Sizes the dialog to its preferred layout before centering it.
		WindowTools.packAndCenter( this );
	}

	/**
	 * Get an (English, technical) error message from the given connection, if available.
	 *
	 * @param connection Open, erroneous connection to get a message for.
	 *
	 * @return Error message produced by the web server.
	 *
	 * @throws IOException If the error message could not be read.
	 */
	private static String getErrorMessage( final HttpURLConnection connection )
	throws IOException
	{
		final StringBuilder result = new StringBuilder();

		// Starts with the status code and reason phrase, e.g. "400 Bad Request".
		result.append( connection.getResponseCode() );
		result.append( ' ' );
		result.append( connection.getResponseMessage() );

		final InputStream errorStream = connection.getErrorStream();
		if ( errorStream != null )
		{
			final String contentEncoding = connection.getContentEncoding();
			// Without a Content-Encoding header, the body is decoded as UTF-8.
			final List<String> errorMessageLines = TextTools.readLines( errorStream, contentEncoding == null ? "UTF-8" : contentEncoding );

			// At most three lines are kept, so a five-line body yields three "<br>" lines plus
			// "<br>...".
			for ( int i = 0; i < Math.min( 3, errorMessageLines.size() ); i++ )
			{
				result.append( "<br>" );
				result.append( errorMessageLines.get( i ) );
			}

			if ( errorMessageLines.size() > 3 )
			{
				result.append( "<br>..." );
			}
		}

		return result.toString();
	}
}
