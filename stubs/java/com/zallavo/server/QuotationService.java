/*
 * STAND-IN: part of the stand-in for the product's server, which can't be
 * had. It answers the quotation service that the interior configurator's
 * proposal button and e-mail proposal dialog call, making each proposal from
 * the design it receives with the project's own product and price plugins.
 * E-mail is not sent: the message is kept in the server's log and reported
 * as sent.
 */
package com.zallavo.server;

import com.zallavo.commons.ModelData;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.price.ProductLinePriceHelper;
import com.zallavo.product.ProductPlugin;
import com.zallavo.product.ProductPluginTools;
import com.zallavo.product.price.ProductPricePluginTools;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.HTMLTools;
import com.rentario.oss.LocaleTools;
import com.rentario.oss.TextTools;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the quotation service under {@code /rest/quotation}:
 * <ul>
 * <li>{@code POST /rest/quotation?locale=&productType=&modelVersion=} with the
 * design's model data as body makes a proposal page and answers
 * {@code 201 Created} with its {@code Location};</li>
 * <li>{@code GET /rest/quotation/N} serves proposal page N;</li>
 * <li>{@code POST /rest/quotation/email?locale=&email=&productType=&modelVersion=}
 * makes the proposal, keeps it as an e-mail message to the address (in the
 * server's log) and answers {@code 200 OK}.</li>
 * </ul>
 * A request that can't be answered gets {@code 400 Bad Request} with the
 * reason as its body.
 */
class QuotationService
{
	/**
	 * Resources to read designs with and price them.
	 */
	@NotNull
	private final ResourceProvider _resources;

	/**
	 * Proposal pages; page N is at index N.
	 */
	private final List<String> _proposals = new ArrayList<>();

	/**
	 * Create service.
	 *
	 * @param resources Resources to read designs with and price them.
	 */
	QuotationService( @NotNull final ResourceProvider resources )
	{
		_resources = resources;
	}

	/**
	 * Answer a request of the quotation service.
	 *
	 * @param exchange HTTP exchange.
	 *
	 * @throws IOException if the exchange failed.
	 */
	void handle( @NotNull final HttpExchange exchange )
	throws IOException
	{
		try ( exchange )
		{
			final String path = exchange.getRequestURI().getPath();
			final Map<String, String> query = DatabaseServerStandIn.parseForm( exchange.getRequestURI().getRawQuery() );
			try
			{
				if ( "/rest/quotation".equals( path ) )
				{
					final int number;
					synchronized ( _proposals )
					{
						number = _proposals.size();
						_proposals.add( createProposal( query, exchange.getRequestBody().readAllBytes() ) );
					}
					exchange.getResponseHeaders().set( "Location", "http://" + exchange.getRequestHeaders().getFirst( "Host" ) + path + '/' + number );
					DatabaseServerStandIn.send( exchange, 201, "text/plain", ( "Created proposal " + number ).getBytes( StandardCharsets.UTF_8 ) );
				}
				else if ( "/rest/quotation/email".equals( path ) )
				{
					final String email = query.get( "email" );
					if ( TextTools.isEmpty( email ) )
					{
						throw new IllegalArgumentException( "No e-mail address" );
					}
					final String message = "To: " + email + "\nSubject: Proposal\nContent-Type: text/html\n\n" + createProposal( query, exchange.getRequestBody().readAllBytes() );
					System.out.println( "Proposal e-mail (kept in this log, not sent):\n" + message );
					DatabaseServerStandIn.send( exchange, 200, "text/plain", ( "Proposal sent to " + email ).getBytes( StandardCharsets.UTF_8 ) );
				}
				else
				{
					final String page;
					synchronized ( _proposals )
					{
						final int number = Integer.parseInt( path.substring( path.lastIndexOf( '/' ) + 1 ) );
						page = ( number < _proposals.size() ) ? _proposals.get( number ) : null;
					}
					if ( page == null )
					{
						DatabaseServerStandIn.send( exchange, 404, "text/plain", ( "Not found: " + path ).getBytes( StandardCharsets.UTF_8 ) );
					}
					else
					{
						DatabaseServerStandIn.send( exchange, 200, "text/html; charset=UTF-8", page.getBytes( StandardCharsets.UTF_8 ) );
					}
				}
			}
			catch ( final Exception e )
			{
				DatabaseServerStandIn.send( exchange, 400, "text/plain", String.valueOf( e ).getBytes( StandardCharsets.UTF_8 ) );
			}
		}
	}

	/**
	 * Make a proposal page from a design: its product's description, sizes
	 * and sale price, as the product and price plugins compute them.
	 *
	 * @param query     Request parameters: 'locale', 'productType' and 'modelVersion'.
	 * @param modelData Model data of the design.
	 *
	 * @return Proposal page (HTML).
	 *
	 * @throws IOException if the design could not be read.
	 */
	@NotNull
	private String createProposal( @NotNull final Map<String, String> query, final byte @NotNull [] modelData )
	throws IOException
	{
		final Locale locale = LocaleTools.parseLocale( query.getOrDefault( "locale", "" ) );
		final String productType = query.getOrDefault( "productType", "" );
		final ResourceProvider resources = _resources;
		final ProductPlugin plugin = ProductPluginTools.getProductPlugin( resources, productType );
		final ZallavoRomModel<Product> model = new ZallavoRomModel<>( resources );
		model.setLocale( locale );
		final Product product = plugin.readModelData( model, new ModelData( productType, Integer.parseInt( query.getOrDefault( "modelVersion", "" ) ), modelData ) );

		final ProductLine productLine = product.getProductLine();
		final BigDecimal price = ProductPricePluginTools.createCalculation( locale, resources, product ).getTotal( "salePrice", ProductLinePriceHelper.parsePriceAspectsData( productLine.getPriceAspects() ) );

		final NumberFormat sizeFormat = NumberFormat.getNumberInstance( locale );
		sizeFormat.setMaximumFractionDigits( 1 );
		final NumberFormat priceFormat = NumberFormat.getNumberInstance( locale );
		priceFormat.setMinimumFractionDigits( 2 );
		priceFormat.setMaximumFractionDigits( 2 );

		final String description = HTMLTools.escapeCharacterData( plugin.getProductDescription( locale, product ) );
		return "<html><head><title>Proposal: " + description + "</title></head><body>\n" +
		       "<h1>Proposal</h1>\n" +
		       "<p>" + description + "</p>\n" +
		       "<table>\n" +
		       "<tr><th>Width</th><td>" + sizeFormat.format( product.getDx() ) + " mm</td></tr>\n" +
		       "<tr><th>Depth</th><td>" + sizeFormat.format( product.getDy() ) + " mm</td></tr>\n" +
		       "<tr><th>Height</th><td>" + sizeFormat.format( product.getDz() ) + " mm</td></tr>\n" +
		       "<tr><th>Price</th><td>" + priceFormat.format( price ) + "</td></tr>\n" +
		       "</table>\n" +
		       "</body></html>\n";
	}
}
