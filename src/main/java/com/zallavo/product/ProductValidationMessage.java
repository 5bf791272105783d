/*
 * Holds one validation warning as a serializable title and body pair; equality compares both texts
 * through TextTools.equals, so ProductValidationReport.addWarning can drop a message whose title
 * and body match one it already stores.
 */
package com.zallavo.product;

import com.rentario.oss.TextTools;

import java.io.Serializable;

public class ProductValidationMessage implements Serializable
{
  private static final long serialVersionUID = 7092394861451659949L;

  private String _title;
  private String _body;

  public String getTitle()
  {
    return _title;
  }

  public void setTitle( final String title )
  {
    _title = title;
  }

  public String getBody()
  {
    return _body;
  }

  public void setBody( final String body )
  {
    _body = body;
  }

  @Override
  public boolean equals( final Object obj )
  {
    boolean result = false;

    if ( obj instanceof ProductValidationMessage )
    {
      final ProductValidationMessage that = (ProductValidationMessage)obj;
      result = TextTools.equals( this._title, that._title ) &&
               TextTools.equals( this._body, that._body );
    }

    return result;
  }

  @Override
  public int hashCode()
  {
    return _title.hashCode() ^ _body.hashCode();
  }

  @Override
  public String toString()
  {
    final String body = getBody();
    // Bodies longer than 80 characters are cut to their first 80 and followed by "...", so a
    // 100-character body prints as 80 characters plus the ellipsis.
    return super.toString() + '[' + getTitle() + ": " + ( ( body.length() > 80 ) ? ( body.substring( 0, 80 ) + "..." ) : body ) + ']';
  }
}
