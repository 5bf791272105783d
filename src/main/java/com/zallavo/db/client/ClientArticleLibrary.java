package com.zallavo.db.client;

import com.zallavo.commons.CommunicationException;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareGeometryData;
import com.zallavo.db.HardwareSpecification;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.CollectionTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements the {@link ArticleLibrary} interface as a client that is
 * connected to a JDSP server.
 */
public class ClientArticleLibrary
implements ArticleLibrary
{
  /**
   * JDSP client.
   */
  @NotNull
  private final Client _client;

  /**
   * Creates a new {@code ClientArticleLibrary} backed by the given JDSP client.
   *
   * @param client JDSP client that is used for communication.
   */
  public ClientArticleLibrary( @NotNull final Client client )
  {
    _client = client;
  }

  /**
   * This method retrieves an article from the library by ID.
   *
   * @param id ID of the article.  Ignored if negative.
   *
   * @return The article that was found; {@code null} if not found.
   */
  @Override
  @Nullable
  public ArticleDSO getArticleById( final int id )
  {
    ArticleDSO result = null;

    // A negative ID never reaches the server; the method returns null without sending a request.
    if ( id >= 0 )
    {
      final Packet request = new Packet( "getArticleById" );

      request.setAttribute( "Id", id );

      try
      {
        // The third argument allows a null reply from the server, which is returned as "not found"
        // instead of failing.
        result = _client.request( request, ArticleDSO.class, true );
      }
      catch ( final IOException e )
      {
        // Network failures are rethrown unchecked, so callers of the library interface need not
        // handle IOException.
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get list of articles for a collection of IDs.
   *
   * @param ids            IDs of articles to retrieve.
   * @param availableOnly  Indicates that only available articles must be
   *                       returned.
   *
   * @return List of {@link ArticleDSO}s; empty if no matching articles found.
   */
  @Override
  @NotNull
  public List<ArticleDSO> getArticlesById( @NotNull final Collection<Integer> ids, final boolean availableOnly )
  {
    final Packet request = new Packet( "getArticlesById" );

    // The IDs are sent as an int array; each element of the collection is unboxed, so a null
    // element cannot be sent.
    request.setAttribute( "ids", ArrayTools.asIntArray( ids ) );
    request.setAttribute( "availableOnly", availableOnly );

    try
    {
      // The reply is not allowed to be null, so the declared non-null result holds; element types
      // are not checked on the client.
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * This method retrieves all articles with a particular external reference.
   *
   * @param articleType       Type of article that the external reference must
   *                          belong to (e.g. {@code "Pattern"}). Ignored if
   *                          {@code null}.
   * @param externalReference The external reference (e.g.
   *                          {@code "KG2.170:515"}).
   *
   * @return List of matching {@link ArticleDSO}s; empty if no matches found
   *         or if no message was sent due to invalid input.
   */
  @Override
  @NotNull
  public List<ArticleDSO> getArticlesByExternalReference( @Nullable final String articleType, @NotNull final String externalReference )
  {
    List<ArticleDSO> result = new ArrayList<>();

    // An empty reference sends no request and returns an empty list.
    if ( TextTools.isNonEmpty( externalReference ) )
    {
      final Packet request = new Packet( "getArticlesByExternalReference" );

      // The article type may be null and is sent as is.
      request.setAttribute( "articleType", articleType );
      request.setAttribute( "externalReference", externalReference );

      try
      {
        // The raw list class from CollectionTools lets the reply be assigned to a typed list
        // without an unchecked cast here.
        result = _client.request( request, CollectionTools.getListClass(), false );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * This method retrieves an article from the library by its internal reference.
   *
   * @param internalReference Internal reference.
   *
   * @return The article that was found; {@code null} if not found.
   */
  @Override
  @Nullable
  public ArticleDSO getArticleByInternalReference( @NotNull final String internalReference )
  {
    ArticleDSO result = null;

    // An empty internal reference returns null without contacting the server.
    if ( TextTools.isNonEmpty( internalReference ) )
    {
      final Packet request = new Packet( "getArticleByInternalReference" );

      request.setAttribute( "internalReference", internalReference );

      try
      {
        result = _client.request( request, ArticleDSO.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Store article in library. If the article is new, an ID is assigned.
   *
   * @param article Article to store.
   */
  @Override
  public void storeArticle( @NotNull final ArticleDSO article )
  {
    final Packet request = new Packet( "storeArticle" );

    request.setAttribute( "article", article );

    try
    {
      // The server replies with the stored article's ID, which is written back into the given
      // object so new articles get their assigned ID.
      article.setID( _client.request( request, Integer.class, false ) );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }

  }

  /**
   * This method retrieves the hardware article for a particular article ID.
   *
   * @param articleID Article ID.
   *
   * @return Matching hardware article, or {@code null} if not found.
   */
  @Override
  public HardwareArticle getHardwareArticleByArticleID( final int articleID )
  {
    HardwareArticle result = null;

    // Negative article IDs return null without a request.
    if ( articleID >= 0 )
    {
      final Packet request = new Packet( "getHardwareArticleByArticleID" );

      request.setAttribute( "articleID", articleID );

      try
      {
        result = _client.request( request, HardwareArticle.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get list of articles for a hardware type.
   *
   * @param type Hardware type of articles to retrieve.
   *
   * @return List of {@link ArticleDSO}s; empty if no matching articles found.
   */
  @Override
  @NotNull
  public List<ArticleDSO> getArticlesByHardwareType( @NotNull final HardwareArticle.Type type )
  {
    final Packet request = new Packet( "getArticlesByHardwareType" );

    // The type is sent by its enum name, so server and client must use the same constant names.
    request.setAttribute( "type", type.name() );

    try
    {
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get list of hardware articles of a given type.
   *
   * @param type Type of hardware articles to retrieve.
   *
   * @return List of {@link HardwareArticle}s; empty if no matching articles found.
   */
  @Override
  @NotNull
  public List<HardwareArticle> getHardwareArticlesByType( @NotNull final HardwareArticle.Type type )
  {
    final Packet request = new Packet( "getHardwareArticlesByType" );

    request.setAttribute( "type", type.name() );

    try
    {
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get list of hardware articles for a collection of article IDs.
   *
   * @param articleIds IDs of hardware articles to retrieve.
   *
   * @return List of {@link HardwareArticle}s; empty if no matching articles found.
   */
  @Override
  @NotNull
  public List<HardwareArticle> getHardwareArticlesByArticleID( @NotNull final Collection<Integer> articleIds )
  {
    final Packet request = new Packet( "getHardwareArticlesByArticleID" );

    // The IDs are copied into an ArrayList, a concrete list the packet can carry no matter what
    // collection the caller passes.
    request.setAttribute( "articleIds", new ArrayList<>( articleIds ) );

    try
    {
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * This method stores hardware article data. If the article is new, an ID is
   * assigned and stored in the given article.
   *
   * @param hardwareArticle Hardware article.
   */
  @Override
  public void storeHardwareArticle( @NotNull final HardwareArticle hardwareArticle )
  {
    final Packet request = new Packet( "storeHardwareArticle" );

    request.setAttribute( "hardwareArticle", hardwareArticle );

    try
    {
      // The ID from the server is written into the public field of the given hardware article.
      hardwareArticle.ID = _client.request( request, Integer.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }

  }

  /**
   * This method retrieves hardware geometry data for a particular hardware
   * article ID.
   *
   * @param articleID Article ID.
   *
   * @return Matching hardware geometry data; {@code null} if not found.
   */
  @Override
  public HardwareGeometryData getHardwareGeometryDataByArticleID( final int articleID )
  {
    // Unlike the other lookups by ID, a negative ID is still sent to the server.
    final Packet request = new Packet( "getHardwareGeometryDataByArticleID" );

    request.setAttribute( "articleID", articleID );

    try
    {
      return _client.request( request, HardwareGeometryData.class, true );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get list of hardware geometry data for a collection of article IDs.
   *
   * @param articleIds IDs of articles to retrieve.
   *
   * @return List of {@link HardwareGeometryData}s; empty if no matching articles found.
   */
  @Override
  @NotNull
  public List<HardwareGeometryData> getHardwareGeometryDataByArticleIDs( final Collection<Integer> articleIds )
  {
    final Packet request = new Packet( "getHardwareGeometryDataByArticleIDs" );

    // Copied to an ArrayList like the other ID lists sent as lists rather than int arrays.
    request.setAttribute( "articleIds", new ArrayList<>( articleIds ) );

    try
    {
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * This method stores hardware geometry data. If the geometry data is new, an
   * ID is assigned and stored in the given geometry data object.
   *
   * @param geometryData Hardware geometry data.
   */
  @Override
  public void storeHardwareGeometryData( @NotNull final HardwareGeometryData geometryData )
  {
    final Packet request = new Packet( "storeHardwareGeometryData" );

    request.setAttribute( "geometryData", geometryData );

    try
    {
      // The server-assigned ID is stored directly in the geometry data's public field.
      geometryData.ID = _client.request( request, Integer.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }

  }

  /**
   * Get specification by type and code.
   *
   * @param type Type of specification to get.
   * @param code Code of specification to get.
   *
   * @return Specification that was found; {@code null} if not found.
   */
  @Override
  public HardwareSpecification getSpecification( @NotNull final String type, @NotNull final String code )
  {
    // The command name differs from the method name; it must match the server's command.
    final Packet request = new Packet( "getHardwareSpecification" );

    request.setAttribute( "type", type );
    request.setAttribute( "code", code );

    try
    {
      return _client.request( request, HardwareSpecification.class, true );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get specifications of the specified type.
   *
   * @param type Type of specifications to get.
   *
   * @return Specifications of specified type.
   */
  @Override
  @NotNull
  public List<HardwareSpecification> getSpecifications( @NotNull final String type )
  {
    final Packet request = new Packet( "getHardwareSpecifications" );

    request.setAttribute( "type", type );

    try
    {
      return _client.request( request, List.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Store specification in library. If the specification is new, an ID is
   * assigned.
   *
   * @param specification Specification to store.
   */
  @Override
  public void storeSpecification( @NotNull final HardwareSpecification specification )
  {
    final Packet request = new Packet( "storeHardwareSpecification" );

    request.setAttribute( "specification", specification );

    try
    {
      // The server-assigned ID replaces the specification's current ID.
      specification.ID = _client.request( request, Integer.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }

  }

  /**
   * Determine replacement articles for given article IDs. The {@code Map} that
   * is returned maps original article IDs to replacement article IDs.
   *
   * @param articleIds IDs of articles to find replacements for.
   *
   * @return Map of original article IDs to replacement article IDs.
   */
  @Override
  @NotNull
  public Map<Integer, Integer> getArticleReplacements( @NotNull final Collection<Integer> articleIds )
  {
    final Packet request = new Packet( "getArticleReplacements" );

    // IDs go out as an int array; the reply maps each original ID to its replacement.
    request.setAttribute( "articleIds", ArrayTools.asIntArray( articleIds ) );

    try
    {
      // The reply may not be null, so an empty map rather than null is expected when nothing is
      // replaced.
      return _client.request( request, CollectionTools.getMapClass(), false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }
}
