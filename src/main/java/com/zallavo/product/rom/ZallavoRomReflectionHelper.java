package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.expression.Expression;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomReflectionHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class that uses reflection to handle translations between ROM classes and strings or string maps, based on the
 * metadata from associated with model classes.
 *
 */
public class ZallavoRomReflectionHelper
extends RomReflectionHelper
{
  /**
   * Resource provider.
   */
  @NotNull
  protected final ResourceProvider _resourceProvider;

  /**
   * Creates a new {@code ZallavoRomReflectionHelper}, and sets the model on which this helper will operate.
   *
   * @param rom The model that this {@code RomReflectionHelper} will work on.
   */
  public ZallavoRomReflectionHelper( @NotNull final ZallavoRomModel<?> rom )
  {
    this( rom, rom.getResourceProvider() );
  }

  /**
   * Creates a new {@code ZallavoRomReflectionHelper}, and sets the model on which this helper will operate.
   *
   * @param rom              The model that this {@code RomReflectionHelper} will work on.
   * @param resourceProvider The {@link ResourceProvider} to be used in this
   *                         helper to resolve the various resources needed by
   *                         the domain model.
   */
  public ZallavoRomReflectionHelper( @NotNull final RomModel<?> rom, @NotNull final ResourceProvider resourceProvider )
  {
    super( rom );

    _resourceProvider = resourceProvider;

    // DSO classes.
    addParser( ArticleDSO.class, this::parseArticle );

    // Domain classes.
    addParser( BoardAndEdgebandMaterial.class, this::parseMaterial );
    addParser( BoardMaterial.class, this::parseBoardMaterial );
    addParser( Decor.class, this::parseDecor );
    addParser( EdgebandMaterial.class, this::parseEdgebandMaterial );
    addParser( HardwareArticle.class, this::parseHardwareArticle );
    // Material and BoardAndEdgebandMaterial share one parser, which always builds a
    // BoardAndEdgebandMaterial.
    addParser( Material.class, this::parseMaterial );
  }

  /**
   * Returns the provider of resources used in this model mapper.
   *
   * @return Resource provider.
   */
  @NotNull
  public ResourceProvider getResourceProvider()
  {
    return _resourceProvider;
  }

  /**
   * Converts a {@link String} string, or {@code null} to an article.
   *
   * @param value            Value to parse.
   * @param keepExpressions  Whether to leave {@link Expression}  objects unchanged. This is useful to have the actual
   *                         {@link Expression} object managed centrally in the expression language library, but have a
   *                         separate {@link Expression}  object stored in the individual model object.
   * @param sourcePointer JSON pointer to source of {@code value}.
   *
   * @return Parsed value, or {@code null} if the value is not valid.
   */
  @Nullable
  protected Object parseArticle( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    // An Expression is passed through only when the caller asks to keep expressions; otherwise it
    // falls to the final error branch.
    if ( ( tmp instanceof ArticleDSO ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      // Blank strings and strings matching NULL_PATTERN give null without any error report.
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        final ArticleLibrary articleLibrary = getResourceProvider().getResource( ArticleLibrary.class );
        // Articles are looked up by internal reference here, while the material parsers below use
        // the external reference.
        result = articleLibrary.getArticleByInternalReference( string );
        if ( result == null )
        {
          reportError( "Can't find '" + string + "' article" + sourcePointer );
        }
      }
    }
    else if ( tmp != null )
    {
      // The message shows the original value instead of the evaluated one, quoted if it is a
      // string and with its type name otherwise.
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to an article reference" + sourcePointer );
    }

    return result;
  }

  @Nullable
  protected ArticleDSO getArticleByExternalReference( @NotNull String articleType, @NotNull String externalReference, @NotNull String sourcePointer )
  {
    final ResourceProvider resourceProvider = getResourceProvider();
    final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

    final List<ArticleDSO> articles = articleLibrary.getArticlesByExternalReference( articleType, externalReference );
    final ArticleDSO result;
    if ( articles.isEmpty() )
    {
      reportError( "Can't find article of type '" + articleType + "' with external reference '" + externalReference + "'" + sourcePointer );
      result = null;
    }
    else if ( articles.size() > 1 )
    {
      reportError( "Multiple (" + articles.size() + ") articles of type '" + articleType + "' match external reference '" + externalReference + "'" + sourcePointer );
      result = null;
    }
    else
    {
      result = articles.get( 0 );
    }
    return result;
  }

  /**
   * Accepts a HardwareArticle, an ArticleDSO or an internal reference string. Any article found
   * must have type "hardware", otherwise an error is reported and null is returned.
   */
  public Object parseHardwareArticle( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    if ( ( tmp instanceof HardwareArticle ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof ArticleDSO )
    {
      final ArticleDSO article = (ArticleDSO) tmp;

      if ( !"hardware".equals( article.getArticleType() ) )
      {
        reportError( "Article  '" + article.getArticleReference() + "' type is '" + article.getArticleType() + "', not 'hardware' as required" + sourcePointer );
      }
      else
      {
        result = getResourceProvider().getResource( ArticleLibrary.class ).getHardwareArticleByArticleID( article.getID() );
      }
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        final ResourceProvider resourceProvider = getResourceProvider();
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
        final ArticleDSO article = articleLibrary.getArticleByInternalReference( string );
        if ( article == null )
        {
          reportError( "Can't find article with internal reference '" + string + "'" + sourcePointer );
        }
        else if ( !"hardware".equals( article.getArticleType() ) )
        {
          reportError( "Article  '" + string + "' type is '" + article.getArticleType() + "', not 'hardware' as required" + sourcePointer );
        }
        else
        {
          result = articleLibrary.getHardwareArticleByArticleID( article.getID() );
        }
      }
    }
    else if ( tmp != null )
    {
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to a hardware article" + sourcePointer );
    }

    return result;
  }

  /**
   * Converts a {@link String} string, or {@code null} to a board material.
   *
   * @param value            Value to parse.
   * @param keepExpressions  Whether to leave {@link Expression}  objects unchanged. This is useful to have the actual
   *                         {@link Expression} object managed centrally in the expression language library, but have a
   *                         separate {@link Expression}  object stored in the individual model object.
   * @param sourcePointer JSON pointer to source of {@code value}.
   *
   * @return Parsed value, or {@code null} if the value is not valid.
   */
  public Object parseBoardMaterial( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    // Accepts a BoardMaterial, an ArticleDSO of type "boardMaterial", or an external reference
    // that must match exactly one boardMaterial article.
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    if ( ( tmp instanceof BoardMaterial ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof ArticleDSO )
    {
      final ArticleDSO article = (ArticleDSO) tmp;

      if ( !"boardMaterial".equals( article.getArticleType() ) )
      {
        reportError( "Article  '" + article.getArticleReference() + "' type is '" + article.getArticleType() + "', not 'boardMaterial' as required" + sourcePointer );
      }
      else
      {
        result = getResourceProvider().getResource( BoardMaterialLibrary.class ).getBoardMaterialByArticleID( article.getID() );
      }
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        final ArticleDSO article = getArticleByExternalReference( "boardMaterial", string, sourcePointer );
        if ( article != null )
        {
          result = getResourceProvider().getResource( BoardMaterialLibrary.class ).getBoardMaterialByArticleID( article.getID() );
        }
      }
    }
    else if ( tmp != null )
    {
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to a board material" + sourcePointer );
    }

    return result;
  }

  /**
   * Converts a {@link String} string, or {@code null} to an edgeband material.
   *
   * @param value            Value to parse.
   * @param keepExpressions  Whether to leave {@link Expression}  objects unchanged. This is useful to have the actual
   *                         {@link Expression} object managed centrally in the expression language library, but have a
   *                         separate {@link Expression}  object stored in the individual model object.
   * @param sourcePointer JSON pointer to source of {@code value}.
   *
   * @return Parsed value, or {@code null} if the value is not valid.
   */
  public Object parseEdgebandMaterial( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    // Works the same way as parseBoardMaterial, but for the "edgebandMaterial" article type and
    // the edgeband library.
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    if ( ( tmp instanceof EdgebandMaterial ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof ArticleDSO )
    {
      final ArticleDSO article = (ArticleDSO) tmp;

      if ( !"edgebandMaterial".equals( article.getArticleType() ) )
      {
        reportError( "Article  '" + article.getArticleReference() + "' type is '" + article.getArticleType() + "', not 'edgebandMaterial' as required" + sourcePointer );
      }
      else
      {
        result = getResourceProvider().getResource( EdgebandLibrary.class ).getEdgebandMaterialByArticleId( article.getID() );
      }
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        final ArticleDSO article = getArticleByExternalReference( "edgebandMaterial", string, sourcePointer );
        if ( article != null )
        {
          result = getResourceProvider().getResource( EdgebandLibrary.class ).getEdgebandMaterialByArticleId( article.getID() );
        }
      }
    }
    else if ( tmp != null )
    {
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to an edgeband material" + sourcePointer );
    }

    return result;
  }

  /**
   * Converts a {@link String} string, or {@code null} to a material.
   *
   * @param value            Value to parse.
   * @param keepExpressions  Whether to leave {@link Expression}  objects unchanged. This is useful to have the actual
   *                         {@link Expression} object managed centrally in the expression language library, but have a
   *                         separate {@link Expression}  object stored in the individual model object.
   * @param sourcePointer JSON pointer to source of {@code value}.
   *
   * @return Parsed value, or {@code null} if the value is not valid.
   */
  public Object parseMaterial( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    // A string has the form board;edgeband, with the edgeband part optional. For example, "B1;E2"
    // resolves both references, and "B1" or "B1;" resolves only the board.
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    if ( ( tmp instanceof Material ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        List<String> tokens = TextTools.tokenize( string, ';', true );
        // Three or more tokens, or an empty board token, are rejected with a format error.
        if ( ( tokens.size() < 1 ) || ( tokens.size() > 2 ) || tokens.get( 0 ).isEmpty() )
        {
          reportError( "Value '" + tmp + "' does not match expected '<boardMaterial>;[<edgebandMaterial>]' format" + sourcePointer );
        }
        else
        {
          String boardMaterialReference = tokens.get( 0 );
          String edgebandMaterialReference = ( tokens.size() > 1 ) ? tokens.get( 1 ) : "";

          BoardMaterial boardMaterial = null;
          // This check always passes, because the format check above has already rejected an empty
          // board reference.
          if ( !boardMaterialReference.isEmpty() )
          {
            final ArticleDSO article = getArticleByExternalReference( "boardMaterial", boardMaterialReference, sourcePointer );
            if ( article != null )
            {
              boardMaterial = getResourceProvider().getResource( BoardMaterialLibrary.class ).getBoardMaterialByArticleID( article.getID() );
            }
          }

          EdgebandMaterial edgebandMaterial = null;
          if ( !edgebandMaterialReference.isEmpty() )
          {
            final ArticleDSO article = getArticleByExternalReference( "edgebandMaterial", edgebandMaterialReference, sourcePointer );
            if ( article != null )
            {
              edgebandMaterial = getResourceProvider().getResource( EdgebandLibrary.class ).getEdgebandMaterialByArticleId( article.getID() );
            }
            else
            {
              boardMaterial = null;
            }
          }

          if ( boardMaterial != null )
          {
            // The result is a new unparented material object owned by this helper's model; no
            // error is reported if the board lookup failed.
            result = new BoardAndEdgebandMaterial( getROM(), null, boardMaterial, edgebandMaterial );
          }
        }
      }
    }
    else if ( tmp != null )
    {
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to a material" + sourcePointer );
    }

    return result;
  }

  /**
   * Converts a {@link String} string, or {@code null} to a decor.
   *
   * @param value            Value to parse.
   * @param keepExpressions  Whether to leave {@link Expression}  objects unchanged. This is useful to have the actual
   *                         {@link Expression} object managed centrally in the expression language library, but have a
   *                         separate {@link Expression}  object stored in the individual model object.
   * @param sourcePointer JSON pointer to source of {@code value}.
   *
   * @return Parsed value, or {@code null} if the value is not valid.
   */
  public Object parseDecor( @NotNull final Object value, final boolean keepExpressions, @NotNull final String sourcePointer )
  {
    Object result = null;

    final Object tmp = parseAndEvaluate( value, true, keepExpressions, sourcePointer );

    if ( ( tmp instanceof Decor ) || ( keepExpressions && ( tmp instanceof Expression ) ) )
    {
      result = tmp;
    }
    else if ( tmp instanceof String )
    {
      final String string = ( (String) tmp ).trim();
      if ( !string.isEmpty() && !NULL_PATTERN.matcher( string ).matches() )
      {
        List<String> tokens = TextTools.tokenize( string, ';', true );
        // Vendor and decor codes are required; the texture code is optional and becomes an empty
        // string when left out. For example, "V;D" looks up texture "".
        if ( ( tokens.size() < 2 ) || ( tokens.size() > 3 ) || tokens.get( 0 ).isEmpty() || tokens.get( 1 ).isEmpty() )
        {
          reportError( "Value '" + tmp + "' does not match expected '<vendorCode>;<decorCode>;[<textureCode>]' format" + sourcePointer );
        }
        else
        {
          String vendorCode = tokens.get( 0 );
          String decorCode = tokens.get( 1 );
          String textureCode = ( tokens.size() > 2 ) ? tokens.get( 2 ) : "";

          final ResourceProvider resourceProvider = getResourceProvider();
          final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
          result = decorLibrary.getDecor( vendorCode, decorCode, textureCode );
          if ( result == null )
          {
            reportError( "Can't find '" + string + "' decor" + sourcePointer );
          }
        }
      }
    }
    else if ( tmp != null )
    {
      reportError( "Value " + ( ( value instanceof String ) ? "'" + value + "'" : ( value + " (" + value.getClass().getSimpleName() + ")" ) ) + " can not be converted to a decor" + sourcePointer );
    }

    return result;
  }

  /**
   * Check if a field with the given field name is defined on the provided {@link RomObject}.
   * Note that {@link RomObject#getField(String)} will return {@code non-null} even if this field has a {@code null}
   * value.
   *
   * @param object       The {@link RomObject} to check. Its {@link RomObject#getField(String)} method will be called
   *                     to check {@code propertyName}.
   * @param propertyName The field name. This may contain nested object and/or array references.
   *
   * @return {@code true} if a field with {@code propertyName} is defined on {@code object}; {@code false} otherwise.
   */
  public boolean isPropertyOf( final RomObject object, String propertyName )
  {
    // Only the first path segment is checked, cut off at the first '.' or '['. For example,
    // "a[2].b" checks field "a", and "a.b" checks "a" without checking whether "b" exists.
    int dot = propertyName.indexOf( '.' );
    if ( dot == -1 )
    {
      dot = propertyName.length();
    }

    int indexStart = propertyName.indexOf( '[' );
    if ( indexStart == -1 )
    {
      indexStart = propertyName.length();
    }

    final String firstName = propertyName.substring( 0, Math.min( dot, indexStart ) );

    return object.getField( firstName ) != null;
  }

}
