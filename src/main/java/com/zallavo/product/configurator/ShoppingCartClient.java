package com.zallavo.product.configurator;

import com.rentario.oss.net.SimpleHttpClient;
import com.rentario.oss.net.UrlTools;

import java.io.IOException;
import java.net.URI;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * REST client for the Shopping Cart web service.
 *
 *
 */
public class ShoppingCartClient
{
  @NotNull
  private final SimpleHttpClient _httpClient;

  private final URI _serviceUri;

  /**
   * Constructor for new {@code ShoppingCartClient} instance.
   *
   * @param httpClient HTTP client to communicate with the backend system.
   * @param contextUri URI of REST service context.
   */
  public ShoppingCartClient( @NotNull final SimpleHttpClient httpClient, @NotNull final URI contextUri )
  {
    this._httpClient = httpClient;
    // The relative path resolves against the context URI, so the context URI needs a trailing
    // slash. Without it, the last path segment of the context would be replaced.
    this._serviceUri = contextUri.resolve( "rest/shoppingCart/" );
  }

  /**
   * Invoke the 'current' service.
   *
   * @return Current shopping cart ID, or {@code -1} if no current shopping cart
   *         is found.
   *
   * @throws IOException if the operation failed.
   */
  public int current()
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "current" );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "GET", url );

    connection.getUrlConnection().setRequestProperty( "Accept", "text/plain" );

    final int result;
    // A 404 response means there is no current cart and is reported as -1 instead of an error.
    // Every other status must be a success with a plain-text body.
    if ( connection.getResponseCode() == 404 )
    {
      result = -1;
    }
    else
    {
      connection.requireSuccessfulResponse();
      connection.requireResponseContentType( "text/plain" );
      // The body must hold a decimal integer, and surrounding whitespace such as a trailing
      // newline is allowed. Any other content throws NumberFormatException instead of IOException.
      result = Integer.parseInt( connection.getTextContent().trim() );
    }

    return result;
  }

  /**
   * Invoke the 'create' service.
   *
   * @param customerUserId ID of the customer.
   * @param salesRepUserId ID of the sales representative.
   *
   * @return Created shopping cart ID.
   *
   * @throws IOException if the operation failed.
   */
  public int create( final int customerUserId, final int salesRepUserId )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "create", "customerUserId", customerUserId, "salesRepUserId", salesRepUserId );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "POST", url );

    connection.requireSuccessfulResponse();
    connection.requireResponseContentType( "text/plain" );

    return Integer.parseInt( connection.getTextContent().trim() );
  }

  /**
   * Invoke the 'remove' service to remove a shopping cart.
   *
   * @param id ID of the shopping cart to remove.
   *
   * @throws IOException if the operation failed.
   */
  public void remove( final int id )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "remove", "id", id );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "DELETE", url );

    connection.requireSuccessfulResponse();
  }

  /**
   * Invoke the 'clear' service to remove all items from a shopping cart.
   *
   * @param id Shopping cart ID.
   *
   * @throws IOException if the operation failed.
   */
  public void clear( final int id )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "clear", "id", id );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "PUT", url );

    connection.requireSuccessfulResponse();
  }

  /**
   * Invoke the 'addArticle' service to add an article to a shopping cart.
   *
   * @param id        Shopping cart ID.
   * @param articleId Article ID.
   *
   * @throws IOException if the operation failed.
   */
  public void addArticle( final int id, final int articleId )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "addArticle", "id", id, "articleId", articleId );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "POST", url );

    connection.requireSuccessfulResponse();
  }

  /**
   * Invoke the 'addDesign' service to add a design to a shopping cart.
   *
   * @param id       Shopping cart ID.
   * @param designId Design ID.
   *
   * @throws IOException if the operation failed.
   */
  public void addDesign( final int id, final int designId )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "addDesign", "id", id, "designId", designId );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "POST", url );

    connection.requireSuccessfulResponse();
  }

  /**
   * Invoke the 'addProduct' service to add a product to a shopping cart.
   *
   * @param id           Shopping cart ID.
   * @param productType  Key that identifies the product's type.
   * @param modelVersion Version of file format used for product in cart.
   * @param modelData    Serialized product in cart.
   *
   * @throws IOException if the operation failed.
   */
  public void addProduct( final int id, final String productType, final int modelVersion, final byte[] modelData )
  throws IOException
  {
    final URL url = UrlTools.buildUrl( this._serviceUri, "addProduct", "id", id, "productType", productType, "modelVersion", modelVersion );

    final SimpleHttpClient.Connection connection = this._httpClient.createConnection( "POST", url );

    // The body is sent before the response status is checked. The status check comes afterwards
    // because reading the response ends the request.
    connection.sendContent( "application/octet-stream", modelData );
    connection.requireSuccessfulResponse();
  }
}
