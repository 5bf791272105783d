/*
 * Forwards each edgeband, edgeband material and side finishing method lookup or store to a server
 * through a shared Client. Each method builds a Packet named after the operation, attaches its
 * arguments as attributes and decodes the reply into the requested type. An IOException from the
 * exchange is rethrown as the unchecked CommunicationException, so callers of EdgebandLibrary
 * never handle checked I/O errors. Lookups by numeric ID or article ID return null for negative
 * values without sending anything, and store methods write the server-assigned ID back onto the
 * object passed in. No state besides the client is kept, so calls need no particular order.
 */
package com.zallavo.db.client;

import com.zallavo.commons.CommunicationException;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.ArrayTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edgeband library implementation that access database through a client.
 */
public class ClientEdgebandLibrary
implements EdgebandLibrary
{
	/**
	 * Used by every request; nothing in this class opens or closes it, so its lifecycle belongs to
	 * whoever passed it in.
	 */
	private final Client _client;

	public ClientEdgebandLibrary( final Client client )
	{
		_client = client;
	}

	@Override
	public EdgebandMaterial getEdgebandMaterialById( final int id )
	{
		EdgebandMaterial result = null;
		// A negative ID skips the round trip and yields null, e.g. -1 returns null with no request
		// sent, while 0 is still sent to the server.
		if ( id >= 0 )
		{
			final Packet request = new Packet( "getEdgebandMaterialById" );
			request.setAttribute( "id", id );
			try
			{
				// Single-record lookups pass true for the flag, while the list queries below pass
				// false.
				result = _client.request( request, EdgebandMaterial.class, true );
			}
			catch ( final IOException e )
			{
				// Wrapping in the unchecked CommunicationException lets this method match the
				// interface signature, which declares no IOException.
				throw new CommunicationException( e );
			}
		}
		return result;
	}

	@Override
	public EdgebandMaterial getEdgebandMaterialByArticleId( final int articleId )
	{
		EdgebandMaterial result = null;
		// Same guard as the lookup by ID: a negative article ID returns null and no request is
		// made.
		if ( articleId >= 0 )
		{
			final Packet request = new Packet( "getEdgebandMaterialByArticleId" );
			request.setAttribute( "articleId", articleId );
			try
			{
				result = _client.request( request, EdgebandMaterial.class, true );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}
		}
		return result;
	}

	@NotNull
	@Override
	public List<EdgebandMaterial> getEdgebandMaterialsByArticleId( @NotNull final Collection<Integer> articleIds )
	{
		final Packet request = new Packet( "getEdgebandMaterialsByArticleId" );
		// The collection is turned into an array for the "ids" attribute; unlike
		// getSideFinishingMethodsById there is no shortcut for an empty collection, so an empty
		// input still makes a request.
		request.setAttribute( "ids", ArrayTools.toArray( articleIds ) );

		try
		{
			// The reply is requested as a raw List and returned as List<EdgebandMaterial>, so the
			// element types are whatever the server sends.
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@NotNull
	@Override
	public List<EdgebandMaterial> getEdgebandMaterials( final boolean availableOnly )
	{
		final Packet request = new Packet( "getEdgebandMaterials" );
		// The flag is only passed on; no filtering of the returned list happens on this side.
		request.setAttribute( "availableOnly", availableOnly );

		try
		{
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	@Nullable
	public Edgeband getEdgebandByArticleId( final int articleId )
	{
		Edgeband result = null;
		// A negative article ID returns null at once, as in the other single-record lookups.
		if ( articleId >= 0 )
		{
			final Packet request = new Packet( "getEdgebandByArticleId" );
			request.setAttribute( "articleId", articleId );
			try
			{
				result = _client.request( request, Edgeband.class, true );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}
		}
		return result;
	}

	@NotNull
	@Override
	public List<Edgeband> getEdgebandsByEdgebandMaterialArticleId( final int edgebandMaterialArticleId )
	{
		final Packet request = new Packet( "getEdgebandsByEdgebandMaterialArticleId" );
		request.setAttribute( "edgebandMaterialArticleId", edgebandMaterialArticleId );

		try
		{
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@NotNull
	@Override
	public List<Edgeband> getEdgebands( final boolean availableOnly )
	{
		final Packet request = new Packet( "getEdgebands" );
		request.setAttribute( "availableOnly", availableOnly );

		try
		{
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	@Nullable
	public SideFinishingMethod getSideFinishingMethodById( final int id )
	{
		SideFinishingMethod result = null;
		if ( id >= 0 )
		{
			final Packet request = new Packet( "getSideFinishingMethodById" );
			request.setAttribute( "id", id );
			try
			{
				result = _client.request( request, SideFinishingMethod.class, true );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}
		}
		return result;
	}

	@NotNull
	@Override
	public List<SideFinishingMethod> getSideFinishingMethodsById( @NotNull final Collection<Integer> ids )
	{
		final List<SideFinishingMethod> result;
		// An empty input returns the immutable Collections.emptyList() without a round trip, so
		// callers must not add to the result in that case.
		if ( ids.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			final Packet request = new Packet( "getSideFinishingMethodsById" );
			request.setAttribute( "ids", ArrayTools.toArray( ids ) );

			try
			{
				result = _client.request( request, List.class, false /*throwSQLException*/ );
			}
			catch ( final IOException e )
			{
				throw new CommunicationException( e );
			}
		}
		return result;
	}

	@Override
	@Nullable
	public SideFinishingMethod getSideFinishingMethodByCode( @NotNull final String code )
	{
		// The code is sent without any emptiness check, so an empty string still reaches the
		// server.
		final Packet request = new Packet( "getSideFinishingMethodByCode" );
		request.setAttribute( "code", code );

		try
		{
			return _client.request( request, SideFinishingMethod.class, true /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@NotNull
	@Override
	public List<SideFinishingMethod> getSideFinishingMethods()
	{
		final Packet request = new Packet( "getSideFinishingMethods" );

		try
		{
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	public void storeEdgebandMaterial( @NotNull final EdgebandMaterial edgebandMaterial )
	{
		// The material must be set before storing; checking it here fails before any request is
		// sent.
		if ( edgebandMaterial.getMaterial() == null )
			throw new NullPointerException( "edgebandMaterial.material" );

		final Packet request = new Packet( "storeEdgebandMaterial" );
		request.setAttribute( "edgebandMaterial", edgebandMaterial );

		try
		{
			// The Integer reply becomes the material's ID, so after the call the passed object
			// carries its stored ID.
			edgebandMaterial.setID( _client.request( request, Integer.class, false /*throwSQLException*/ ) );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	public void storeEdgeband( @NotNull final Edgeband edgeband )
	{
		final Packet request = new Packet( "storeEdgeband" );
		request.setAttribute( "edgeband", edgeband );

		try
		{
			edgeband.setID( _client.request( request, Integer.class, false /*throwSQLException*/ ) );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	public void storeSideFinishingMethod( @NotNull final SideFinishingMethod sideFinishingMethod )
	{
		final Packet request = new Packet( "storeSideFinishingMethod" );
		request.setAttribute( "sideFinishingMethod", sideFinishingMethod );

		try
		{
			// Same write-back as the other store methods, but through the public ID field rather
			// than a setter.
			sideFinishingMethod.ID = _client.request( request, Integer.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}
}
