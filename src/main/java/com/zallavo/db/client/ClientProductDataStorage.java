/*
 * Relays product data reads, writes and validation to a server through the given Client, one
 * Packet per call named after the operation. Unlike the library classes, it lets IOException reach
 * the caller, as each method declares.
 */
package com.zallavo.db.client;

import com.zallavo.commons.ModelData;
import com.zallavo.product.ProductData;
import com.zallavo.product.ProductDataStorage;
import com.zallavo.product.ProductValidationReport;
import com.rentario.oss.TextTools;
import com.rentario.oss.net.Client;
import com.rentario.oss.net.Packet;

import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientProductDataStorage
implements ProductDataStorage
{
	private final Client _client;

	public ClientProductDataStorage( @NotNull final Client client )
	{
		_client = client;
	}

	@NotNull
	@Override
	public ProductData readProductData( @NotNull final String filePath )
	throws IOException
	{
		final Packet request = new Packet( "readProductData" );
		request.setAttribute( "filePath", filePath );

		// The path is sent as given here, whereas writeProductData rejects an empty path before
		// any request.
		return _client.request( request, ProductData.class, false /*throwSQLException*/ );
	}

	@Override
	public void writeProductData( @NotNull final String filePath, @NotNull final ProductData productData )
	throws IOException
	{
		// An empty path is rejected locally with IllegalArgumentException, so nothing goes over
		// the wire.
		if ( TextTools.isEmpty( filePath ) )
			throw new IllegalArgumentException( "filePath" );

		final Packet request = new Packet( "writeProductData" );
		request.setAttribute( "filePath", filePath );
		request.setAttribute( "productData", productData );

		// No reply value is used: the result type is null and the return value is ignored, so only
		// a thrown exception signals failure.
		_client.request( request, null, true /*throwSQLException*/ );
	}

	@Override
	public ProductValidationReport validateProduct( @Nullable final Locale locale, @NotNull final ModelData modelData )
	throws IOException
	{
		final Packet request = new Packet( "validateProduct" );
		// The locale is attached as given, null included.
		request.setAttribute( "locale", locale );
		request.setAttribute( "modelData", modelData );
		return _client.request( request, ProductValidationReport.class, false );
	}
}
