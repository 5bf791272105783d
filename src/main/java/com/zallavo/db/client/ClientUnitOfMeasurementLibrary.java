/*
 * Fetches and stores units of measurement on a server through a Client, rethrowing IOException as
 * CommunicationException. A lookup by code never returns null, because a missing unit becomes
 * RecordNotFoundException, and storing writes the server-assigned ID back onto the unit.
 */
package com.zallavo.db.client;

import com.zallavo.commons.CommunicationException;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.db.AbstractUnitOfMeasurementLibrary;
import com.zallavo.db.UnitOfMeasurement;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Unit of measurement library implementation that access database through a client.
 */
public class ClientUnitOfMeasurementLibrary
extends AbstractUnitOfMeasurementLibrary
{
	private final Client _client;

	public ClientUnitOfMeasurementLibrary( final Client client )
	{
		_client = client;
	}

	@NotNull
	@Override
	public UnitOfMeasurement getUnitOfMeasurementByCode( @NotNull final String code )
	{
		final Packet request = new Packet( "getUnitOfMeasurementByCode" );
		request.setAttribute( "code", code );

		UnitOfMeasurement result;
		try
		{
			result = _client.request( request, UnitOfMeasurement.class, true /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}

		// A null reply means no unit has this code; throwing here keeps the @NotNull contract of
		// the method.
		if ( result == null )
			throw new RecordNotFoundException( UnitOfMeasurement.class, code );

		return result;
	}

	@NotNull
	@Override
	public List<UnitOfMeasurement> getUnitsOfMeasurement()
	{
		final Packet request = new Packet( "getUnitsOfMeasurement" );

		try
		{
			// The whole list comes back in one request, and nothing is cached in this class.
			return _client.request( request, List.class, false /*throwSQLException*/ );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}

	@Override
	public void storeUnitOfMeasurement( @NotNull final UnitOfMeasurement unitOfMeasurement )
	{
		final Packet request = new Packet( "storeUnitOfMeasurement" );
		request.setAttribute( "unitOfMeasurement", unitOfMeasurement );

		try
		{
			// The Integer reply becomes the unit's ID, so the passed object carries its stored ID
			// afterwards.
			unitOfMeasurement.setID( _client.request( request, Integer.class, false /*throwSQLException*/ ) );
		}
		catch ( final IOException e )
		{
			throw new CommunicationException( e );
		}
	}
}
