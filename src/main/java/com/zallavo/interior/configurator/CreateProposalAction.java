/*
 * Sends the configured product to a quotation web service in the background and opens the proposal
 * that the service creates. run() calls started() to disable the action and show a progress icon,
 * then starts a SwingWorker. The worker turns the configurator's root product into model data,
 * sends it with locale, type and version in the query, and returns the URI from the Location
 * header of a 201 response. done() runs on the event thread: it either browses to that URI or
 * reports the failure through the configurator, and then calls completed() to restore the icon and
 * re-enable the action.
 */
package com.zallavo.interior.configurator;

import com.zallavo.commons.ModelData;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.net.UrlTools;
import com.rentario.oss.ui.BasicAction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Create proposal action.
 */
public class CreateProposalAction
extends BasicAction
{
	private static final ClassLogger LOG = ClassLogger.getFor( CreateProposalAction.class );

	/**
	 * Passed to the base constructor together with the resource bundle.
	 */
	public static final String ACTION_NAME = "createProposal";

	private final InteriorConfigurator _productConfigurator;

	/**
	 * Construct new action instance.
	 *
	 * @param baseBundle      Resource bundle for locale-specific strings.
	 * @param productConfigurator Product configurator associated with this action.
	 */
	public CreateProposalAction( final ResourceBundle baseBundle, final InteriorConfigurator productConfigurator )
	{
		super( baseBundle, ACTION_NAME );

		_productConfigurator = productConfigurator;
	}

	/**
	 * Set the progress icon for this action.
	 */
	private void setProgressIcon()
	{
		final ResourceBundle bundle = _bundle;

		final String name = getActionCommand();
		// The key is the action command with "ProgressIcon" appended; when the bundle has no such
		// key, the current icon is kept.
		final String iconURL = ResourceBundleTools.getString( bundle, name + "ProgressIcon", null );

		if ( iconURL != null )
		{
			// Size lookup falls back from "…ProgressIconWidth" to "…IconWidth" and then to -1; the
			// height lookup on the next line follows the same order.
			final int WIDTH  = ResourceBundleTools.getInt( bundle, name + "ProgressIconWidth" , ResourceBundleTools.getInt( bundle, name + "IconWidth" , -1 ) );
			final int HEIGHT = ResourceBundleTools.getInt( bundle, name + "ProgressIconHeight", ResourceBundleTools.getInt( bundle, name + "IconHeight", -1 ) );
			setSmallIcon( iconURL, WIDTH, HEIGHT );
		}
	}

	@Override
	public void run()
	{
		// Called before the worker starts, so the action is disabled while the request is in
		// flight and cannot be triggered a second time.
		started();

		final SwingWorker<URI, Void> swingWorker = new SwingWorker<URI, Void>()
		{
			@Override
			protected URI doInBackground()
			throws Exception
			{
				final InteriorConfigurator productConfigurator = _productConfigurator;
				final ProductPlugin productPlugin = productConfigurator.getProductPlugin();
				final ZallavoRomModel<? extends Product> model = productConfigurator.getROM();
				final Product product = model.getRootObject();
				final ModelData modelData = productPlugin.createModelData( product );

				final Locale locale = productConfigurator.getLocale();
				final URI contextUri = productConfigurator.getContextUri();
				// Resolved against the configurator's context URI. Only the locale goes through
				// urlEncode, while type and version are appended as they are, e.g.
				// "locale=nl_NL&productType=…&modelVersion=…".
				final URI serviceUri = contextUri.resolve( "rest/quotation" + "?" +
					"locale=" + UrlTools.urlEncode( locale.toString()    ) + '&' +
					"productType=" + modelData.getType()                   + '&' +
					"modelVersion=" + modelData.getVersion()
				);

				final URL serviceUrl = serviceUri.toURL();

				final SimpleHttpClient httpClient = _productConfigurator.getHttpClient();
				final SimpleHttpClient.Connection createQuotation = httpClient.createConnection( "GET", serviceUrl );
				createQuotation.setUseCaches( false );
				// The model data is written as an application/xml body on the connection created
				// above with method "GET".
				createQuotation.sendContent( "application/xml", modelData.getData() );
				createQuotation.connect();

				final HttpURLConnection urlConnection = createQuotation.getUrlConnection();

				// Only 201 Created counts as success. Any other code becomes an exception that
				// get() in done() rethrows wrapped in an ExecutionException.
				if ( createQuotation.getResponseCode() != HttpURLConnection.HTTP_CREATED )
				{
					throw new RuntimeException( getErrorMessage( urlConnection ) );
				}

				// The Location header of the 201 response is taken as the address of the new
				// proposal.
				final String quotationLocation = urlConnection.getHeaderField( "Location" );
				return URI.create( quotationLocation );
			}

			private String getErrorMessage( final HttpURLConnection connection )
				throws IOException
			{
				final StringBuilder result = new StringBuilder();

				// Builds the status line followed by at most three body lines, e.g. "500 Internal
				// Server Error<br>a<br>b<br>c<br>..." when the body has more than three lines.
				result.append( connection.getResponseCode() ).append( ' ' ).append( connection.getResponseMessage() );

				final InputStream errorStream = connection.getErrorStream();
				if ( errorStream != null )
				{
					final String contentEncoding = connection.getContentEncoding();
					// Without a Content-Encoding header, the error body is read as UTF-8.
					final List<String> errorMessageLines = TextTools.readLines( errorStream, ( contentEncoding == null ) ? "UTF-8" : contentEncoding );

					for ( int i = 0; i < Math.min( 3, errorMessageLines.size() ); i++ )
					{
						result.append( "<br>" ).append( errorMessageLines.get( i ) );
					}

					if ( errorMessageLines.size() > 3 )
					{
						result.append( "<br>..." );
					}
				}

				return result.toString();
			}

			@Override
			protected void done()
			{
				final InteriorConfigurator productConfigurator = _productConfigurator;
				try
				{
					// get() returns the URI from doInBackground, or rethrows its failure.
					final URI quotationLocation = get();
					LOG.info( "Browsing to proposal at " + quotationLocation );
					productConfigurator.browse( quotationLocation );
				}
				catch ( final InterruptedException e )
				{
					productConfigurator.reportError
					(
						_bundle.getString( "proposalErrorTitle" ),
						ResourceBundleTools.format( _bundle, "proposalErrorMessage", e.toString() )
					);
				}
				catch ( final ExecutionException e )
				{
					// The cause's message is shown to the user; for a non-201 reply, this is the
					// text built by getErrorMessage.
					final Throwable cause = e.getCause();

					productConfigurator.reportError
					(
						_bundle.getString( "proposalErrorTitle" ),
						ResourceBundleTools.format( _bundle, "proposalErrorMessage", cause.getMessage() )
					);
				}

				// Reached after success and after either reported error, so the action is always
				// re-enabled.
				completed();
			}
		};

		swingWorker.execute();
	}

	/**
	 * This method is called when the action has started, but not completed yet. By
	 * default, it disables the action and sets the progress icon.
	 */
	protected void started()
	{
		setEnabled( false );
		setProgressIcon();
	}

	/**
	 * This method is called when the action has completed. By default, it restores
	 * the action's icon and re-enables the action.
	 */
	protected void completed()
	{
		setDefaultIcon();
		setEnabled( true );
	}
}
