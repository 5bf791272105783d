/*
 * Collects validation warnings for a product in insertion order without equal duplicates, together
 * with a locale, a closing message and a blocking-errors flag, and getAsPlainText renders the
 * warnings as grouped text. The locale must be set before getLocale is called, or it throws
 * IllegalStateException.
 */
package com.zallavo.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProductValidationReport implements Serializable
{
  private static final long serialVersionUID = 2789049113587218866L;

  private Locale _locale = null;
  private final List<ProductValidationMessage> _warnings = new ArrayList<>();
  private String _messageAfterDetails = null;
  private boolean _blockingErrors = false;

  @NotNull
  public Locale getLocale()
  {
    final Locale result = _locale;
    if ( result == null )
      throw new IllegalStateException( "Must set locale of validation report" );

    return result;
  }

  public void setLocale( @Nullable final Locale locale )
  {
    _locale = locale;
  }

  @NotNull
  public List<ProductValidationMessage> getWarnings()
  {
    return Collections.unmodifiableList( _warnings );
  }

  public void addWarning( final ProductValidationMessage warning )
  {
    // The duplicate check is a linear scan using ProductValidationMessage.equals, so the list
    // never holds two messages with the same title and body.
    if ( !_warnings.contains( warning ) )
      _warnings.add( warning );
  }

  @Nullable
  public String getMessageAfterDetails()
  {
    return _messageAfterDetails;
  }

  public void setMessageAfterDetails( @Nullable final String messageAfterDetails )
  {
    _messageAfterDetails = messageAfterDetails;
  }

  public boolean isBlockingErrors()
  {
    return _blockingErrors;
  }

  public void setBlockingErrors( final boolean blockingErrors )
  {
    _blockingErrors = blockingErrors;
  }

  @Nullable
  public String getAsPlainText()
  {
    return getAsPlainText( "" );
  }

  /**
   * Writes a bracketed title line only when the title differs from the previous one, separating
   * groups with a blank line, and skips a body equal to the one just written. With indent "  " and
   * warnings (A, x), (A, y), (B, z) the result is "  [A]\n  x\n  y\n\n  [B]\n  z\n". Returns null
   * when there are no warnings.
   */
  @Nullable
  public String getAsPlainText( @NotNull final String indent )
  {
    String result;

    final List<ProductValidationMessage> validationMessages = getWarnings();
    if ( validationMessages.isEmpty() )
    {
      result = null;
    }
    else
    {
      final StringBuilder warnings = new StringBuilder();

      String lastTitle = null;
      String lastBody = null;

      for ( final ProductValidationMessage warning : getWarnings() )
      {
        final String body = warning.getBody();

        // Because lastBody starts as null, a first warning with a null body is skipped, which is
        // how the builder can stay empty even though the list is not.
        if ( !Objects.equals( lastBody, body ) )
        {
          final String title = warning.getTitle();
          if ( !title.equals( lastTitle ) )
          {
            lastTitle = title;

            if ( warnings.length() > 0 )
              warnings.append( '\n' );

            warnings.append( indent ).append( '[' ).append( title ).append( ']' ).append( '\n' );
          }
          lastBody = body;

          warnings.append( indent ).append( body ).append( '\n' );
        }
      }

      if ( warnings.length() > 0 )
      {
        final String messageAfterDetails = getMessageAfterDetails();
        // The closing message follows a blank line and is added only when non-empty.
        if ( ( messageAfterDetails != null ) && !messageAfterDetails.isEmpty() )
          warnings.append( '\n' ).append( indent ).append( messageAfterDetails );

        result = warnings.toString();
      }
      else
      {
        result = null;
      }
    }

    return result;
  }
}
