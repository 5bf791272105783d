package com.zallavo.product;

/**
 * Exception usually thrown by {@link ProductPlugin} instances.
 */
public class ProductPluginException extends RuntimeException
{
  /**
   * Unchecked, so plugin methods can throw it without declaring it.
   */
  private static final long serialVersionUID = -8488304607898318255L;

  /**
   * Product type this exception was thrown for.
   */
  private final String _productType;

  /*
   * Constructors based on {@link RuntimeException#RuntimeException}.
   */
  /**
   * Create new product plugin exception for the given product type.
   *
   * @param productType Product type this exception was thrown for.
   */
  public ProductPluginException( final String productType )
  {
    // Without a message, the text defaults to the quoted product type.
    this( productType, null, null );
  }

  /**
   * Create new product plugin exception for the given product type
   * including a custom message.
   *
   * @param productType Product type this exception was thrown for.
   * @param message     The custom message.
   */
  public ProductPluginException( final String productType, final String message )
  {
    this( productType, message, null );
  }

  /**
   * Create new product plugin exception for the given product type
   * including a custom message and the given throwable.
   *
   * @param productType Product type this exception was thrown for.
   * @param message     Message.
   * @param cause       Cause.
   */
  public ProductPluginException( final String productType, final String message, final Throwable cause )
  {
    // A null message is replaced by "product type: '<type>'", so the exception always carries a
    // message naming the type.
    super( ( message == null ) ? ( "product type: '" + productType + "'" ) : message, cause );
    _productType = productType;
  }

  /**
   * Create new product plugin exception for the given product type
   * and cause.
   *
   * @param productType Product type this exception was thrown for.
   * @param cause       Cause.
   */
  public ProductPluginException( final String productType, final Throwable cause )
  {
    this( productType, null, cause );
  }

  /**
   * Returns the type exactly as given, which may be null.
   */
  public String getProductType()
  {
    return _productType;
  }
}
