package com.zallavo.db.client;

import ab.j3d.appearance.Appearance;

import com.zallavo.commons.CommunicationException;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.CollectionTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements the {@link DecorLibrary} interface as a client that is
 * connected to a JDSP server.
 */
public class ClientDecorLibrary
implements DecorLibrary
{
  /**
   * JDSP client.
   */
  @NotNull
  private final Client _client;

  /**
   * Creates a new {@code ClientDecorLibrary} backed by the given JDSP client.
   *
   * @param client JDSP client that is used for communication.
   */
  public ClientDecorLibrary( @NotNull final Client client )
  {
    _client = client;
  }

  /**
   * Get decor by data sheet data.
   *
   * @param vendorCode  Vendor ID.
   * @param decorCode   Decor ID.
   * @param textureCode Texture ID.
   *
   * @return Decor; {@code null} if not found.
   */
  @Nullable
  @Override
  public Decor getDecor( @NotNull final String vendorCode, @NotNull final String decorCode, @NotNull final String textureCode )
  {
    Decor result = null;

    // Both vendor and decor codes must be non-empty or null is returned without a request; the
    // texture code is sent even when empty.
    if ( TextTools.isNonEmpty( vendorCode ) && TextTools.isNonEmpty( decorCode ) )
    {
      final Packet request = new Packet( "getDecor" );

      request.setAttribute( "vendorCode", vendorCode );
      request.setAttribute( "decorCode", decorCode );
      request.setAttribute( "textureCode", textureCode );

      try
      {
        result = _client.request( request, Decor.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * This method retrieves a decor from the database by ID.
   *
   * @param id ID of the decor (ignored if negative).
   *
   * @return Decor that was found; {@code null} if not found.
   */
  @Nullable
  @Override
  public Decor getDecorById( final int id )
  {
    Decor result = null;

    // A negative ID returns null without contacting the server.
    if ( id >= 0 )
    {
      final Packet request = new Packet( "getDecorById" );

      request.setAttribute( "id", id );

      try
      {
        result = _client.request( request, Decor.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get list of decors for a collection of IDs.
   *
   * @param ids IDs of decors to retrieve.
   *
   * @return List of {@link Decor}s; empty if no matching decors found.
   */
  @Override
  @NotNull
  public List<Decor> getDecorsById( @NotNull final Collection<Integer> ids )
  {
    final Packet request = new Packet( "getDecorsById" );

    // IDs are unboxed into an int array, so null elements cannot be sent.
    request.setAttribute( "ids", ArrayTools.asIntArray( ids ) );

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
   * This method retrieves all known decors from the database.
   *
   * @return List of all known decors.
   */
  @Override
  @NotNull
  public List<Decor> getDecors()
  {
    final Packet request = new Packet( "getDecors" );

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
   * Store decor in database. If the decor is new, an ID is assigned.
   *
   * @param decor Decor to store.
   */
  @Override
  public void storeDecor( @NotNull final Decor decor )
  {
    final Packet request = new Packet( "storeDecor" );

    request.setAttribute( "decor", decor );

    try
    {
      // The server-assigned ID is passed to setID on the given decor.
      decor.setID( _client.request( request, Integer.class, false ) );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * This method retrieves the appearance that is stored under the given code.
   *
   * @param materialCode Unique code used to identify the appearance.
   *
   * @return Requested appearance; {@code null} if not found.
   */
  @Override
  public Appearance getAppearanceByCode( @NotNull final String materialCode )
  {
    final Material material = getMaterialByCode( materialCode );
    // Returns null when no material has the code; otherwise a new appearance is created from the
    // material.
    return ( material != null ) ? material.createAppearance() : null;
  }

  /**
   * This method retrieves a material by its name.
   *
   * @param code Name of material.
   *
   * @return The requested material; {@code null} if not found.
   *
   * @see #getMaterials
   */
  @Nullable
  @Override
  public Material getMaterialByCode( @NotNull final String code )
  {
    Material result = null;

    // An empty code returns null without a request.
    if ( TextTools.isNonEmpty( code ) )
    {
      final Packet request = new Packet( "getMaterialByCode" );

      request.setAttribute( "code", code );

      try
      {
        result = _client.request( request, Material.class, true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get materials with given codes.
   *
   * @param codes Material codes of materials to retrieve (e.g.
   *              {@code "0201_ANMAT"}).
   *
   * @return Materials that were found; empty if no codes are given.
   */
  @Override
  public @NotNull List<Material> getMaterialsByCode( @NotNull final Collection<String> codes )
  {
    final List<Material> result;

    // An empty collection returns an immutable empty list with no server call.
    if ( codes.isEmpty() )
    {
      result = Collections.emptyList();
    }
    else
    {
      final Packet request = new Packet( "getMaterialsByCode" );

      request.setAttribute( "codes", codes.toArray( new String[ 0 ] ) );

      try
      {
        // Null is allowed in the reply here, so this can return null despite the non-null
        // declaration.
        result = _client.request( request, CollectionTools.getListClass(), true );
      }
      catch ( final IOException e )
      {
        throw new CommunicationException( e );
      }
    }

    return result;
  }

  /**
   * Get list of all known materials.
   *
   * @return List of materials.
   */
  @Override
  @NotNull
  public List<Material> getMaterials()
  {
    final Packet request = new Packet( "getMaterials" );

    try
    {
      return _client.request( request, CollectionTools.getListClass(), false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Store material in database. If the material is new, an ID is assigned.
   *
   * @param material Material to store.
   */
  @Override
  public void storeMaterial( @NotNull final Material material )
  {
    final Packet request = new Packet( "storeMaterial" );

    request.setAttribute( "material", material );

    try
    {
      // The server-assigned ID is stored in the material's public field.
      material.ID = _client.request( request, Integer.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( e );
    }
  }

  /**
   * Retrieves geometry by name; a null reply is not allowed, so the declared non-null result
   * holds. Failures carry the name in the message.
   */
  @NotNull
  @Override
  public Geometry getGeometryByName( @NotNull final String geometryName )
  {
    final Packet request = new Packet( "getGeometryByName" );

    request.setAttribute( "name", geometryName );

    try
    {
      return _client.request( request, Geometry.class, false );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( "Failed to retrieve geometry: " + geometryName, e );
    }
  }

  /**
   * Store geometry in database.
   *
   * @param geometry Geometry data to store.
   */
  @Override
  public void storeGeometry( @NotNull final Geometry geometry )
  {
    final Packet request = new Packet( "storeGeometry" );

    request.setAttribute( "geometry", geometry );

    try
    {
      // The reply is requested as Object with null allowed and discarded; no ID is written back to
      // the geometry.
      _client.request( request, Object.class, true );
    }
    catch ( final IOException e )
    {
      throw new CommunicationException( "Failed to store geometry: " + geometry.getName(), e );
    }
  }
}
