package com.zallavo.db.client;

import com.zallavo.commons.CommunicationException;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements the {@link BoardMaterialLibrary} interface as a client that is
 * connected to a JDSP server.
 */
public class ClientBoardMaterialLibrary
implements BoardMaterialLibrary
{
  /**
   * JDSP client.
   */
  @NotNull
  private final Client _client;

  /**
   * Creates a new {@code ClientBoardMaterialLibrary} backed by the given JDSP client.
   *
   * @param client JDSP client that is used for communication.
   */
  public ClientBoardMaterialLibrary( @NotNull final Client client )
  {
    _client = client;
  }

  /**
   * Get {@link BoardMaterialType} by ID.  Returns {@code null} if not found.
   */
  @Override
  public BoardMaterialType getBoardMaterialTypeById( final int id )
  {
    BoardMaterialType result = null;

    // A negative ID returns null without a request.
    if ( id >= 0 )
    {
      final Packet request = new Packet( "getBoardMaterialTypeById" );

      request.setAttribute( "id", id );

      try
      {
        // A null reply is accepted and means "not found".
        result = _client.request( request, BoardMaterialType.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get {@link BoardMaterialType} by code.
   */
  @Override
  public BoardMaterialType getBoardMaterialTypeByCode( @NotNull final String code )
  {
    final Packet request = new Packet( "getBoardMaterialTypeByCode" );

    request.setAttribute( "code", code );

    try
    {
      // A null reply is passed through; the code is not checked for being empty before sending.
      return _client.request( request, BoardMaterialType.class, true );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get {@link BoardMaterialType}s known by library.
   */
  @Override
  @NotNull
  public List<BoardMaterialType> getBoardMaterialTypes()
  {
    // This request carries no attributes; it asks for every type the library knows.
    final Packet request = new Packet( "getBoardMaterialTypes" );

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
   * Store a board material type in the library. The ID returned by the server
   * is stored in the given object.
   */
  @Override
  public void storeBoardMaterialType( @NotNull final BoardMaterialType boardMaterialType )
  {
    final Packet request = new Packet( "storeBoardMaterialType" );

    request.setAttribute( "boardMaterialType", boardMaterialType );

    try
    {
      // The ID returned by the server is stored in the given type's public field.
      boardMaterialType.ID = _client.request( request, Integer.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Get {@link BoardMaterial} by ID.  Returns {@code null} if not found.
   */
  @Override
  public BoardMaterial getBoardMaterialByID( final int id )
  {
    BoardMaterial result = null;

    // Negative IDs give null with no server call.
    if ( id >= 0 )
    {
      final Packet request = new Packet( "getBoardMaterialByID" );

      request.setAttribute( "id", id );

      try
      {
        result = _client.request( request, BoardMaterial.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get {@link BoardMaterial} by article ID for the board material template
   * article.  Returns {@code null} if not found.
   */
  @Override
  public BoardMaterial getBoardMaterialByArticleID( final int articleID )
  {
    BoardMaterial result = null;

    // Negative article IDs give null with no server call.
    if ( articleID >= 0 )
    {
      final Packet request = new Packet( "getBoardMaterialByArticleID" );

      request.setAttribute( "articleID", articleID );

      try
      {
        result = _client.request( request, BoardMaterial.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get {@link BoardMaterial}s that use articles with the given IDs.
   *
   * @param articleIds Collection of article IDs.
   *
   * @return Corresponding board materials.
   */
  @Override
  @NotNull
  public List<BoardMaterial> getBoardMaterialsByArticleID( @NotNull final Collection<Integer> articleIds )
  {
    final Packet request = new Packet( "getBoardMaterialsByArticleID" );

    // Here the IDs are sent as an object array from ArrayTools.toArray, not as an int array like
    // the other ID lookups.
    request.setAttribute( "ids", ArrayTools.toArray( articleIds ) );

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
   * Get {@link BoardMaterial}s that use articles with the given properties.
   *
   * @param properties Properties of the matching articles.
   *
   * @return Corresponding board materials.
   */
  @Override
  @NotNull
  public List<BoardMaterial> getBoardMaterialsByProperties( @NotNull final Map<String, Object> properties )
  {
    final Packet request = new Packet( "getBoardMaterialsByProperties" );

    // The properties are copied into a HashMap so a concrete map type is sent, whatever map the
    // caller passes.
    request.setAttribute( "properties", new HashMap<>( properties ) );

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
   * Get {@link BoardMaterial}s known by library.
   *
   * @param availableOnly Indicates that only available board materials must be
   *                      returned.
   *
   * @return known board materials.
   */
  @Override
  @NotNull
  public List<BoardMaterial> getBoardMaterials( final boolean availableOnly )
  {
    final Packet request = new Packet( "getBoardMaterials" );

    request.setAttribute( "availableOnly", availableOnly );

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
   * Store a board material in the library. The ID returned by the server is
   * stored in the given object.
   */
  @Override
  public void storeBoardMaterial( @NotNull final BoardMaterial boardMaterial )
  {
    final Packet request = new Packet( "storeBoardMaterial" );

    request.setAttribute( "boardMaterial", boardMaterial );

    try
    {
      // The server-assigned ID is passed to setID on the given board material.
      boardMaterial.setID( _client.request( request, Integer.class, false ) );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * This method retrieves {@code Board} for a particular Board's article ID.
   *
   * @param articleID Article ID of the {@code Board}.
   *
   * @return Matching {@code Board}; {@code null} if not found.
   */
  @Nullable
  @Override
  public Board getBoardByArticleID( final int articleID )
  {
    Board result = null;
    // Negative article IDs return null without a request.
    if ( articleID >= 0 )
    {
      final Packet request = new Packet( "getBoardByArticleID" );

      request.setAttribute( "articleID", articleID );

      try
      {
        result = _client.request( request, Board.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }
    return result;
  }

  /**
   * This method retrieves {@code List<Board>} for a particular article ID
   * of the {@code BoardMaterial}.
   *
   * @param boardMaterialArticleID Article ID of the {@code BoardMaterial}.
   *
   * @return Matching {@code List<Board>}.
   */
  @NotNull
  @Override
  public List<Board> getBoardsByBoardMaterialArticleID( final int boardMaterialArticleID )
  {
    // The command name is singular while the method returns a list; the name must match the
    // server's command.
    final Packet request = new Packet( "getBoardByBoardMaterialArticleID" );

    request.setAttribute( "boardMaterialArticleID", boardMaterialArticleID );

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
   * Store a board in the library. The ID returned by the server is stored in
   * the given object.
   */
  @Override
  public void storeBoard( @NotNull final Board board )
  {
    final Packet request = new Packet( "storeBoard" );

    request.setAttribute( "board", board );

    try
    {
      // The server-assigned ID is passed to setID on the given board.
      board.setID( _client.request( request, Integer.class, false ) );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Link board to a board material.
   */
  @Override
  public void linkBoard( final int boardMaterialArticleId, final int boardArticleId )
  {
    // Both IDs are checked before anything is sent, so a negative ID fails with
    // IllegalArgumentException and never reaches the server.
    if ( boardMaterialArticleId < 0 )
    {
      throw new IllegalArgumentException( "boardMaterialArticleId: " + boardMaterialArticleId );
    }
    if ( boardArticleId < 0 )
    {
      throw new IllegalArgumentException( "boardArticleId: " + boardArticleId );
    }

    final Packet request = new Packet( "linkBoard" );

    request.setAttribute( "boardMaterialArticleId", boardMaterialArticleId );
    request.setAttribute( "boardArticleId", boardArticleId );

    try
    {
      // The reply is requested as Integer with null allowed, but its value is discarded.
      _client.request( request, Integer.class, true );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }
}
