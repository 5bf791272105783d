package com.rentario.oss.net;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client that sends requests to a server and returns the server's reply.
 */
public interface Client
{
	/**
	 * Send a request to the server and return its reply.
	 *
	 * @param request           Request to send.
	 * @param resultClass       Expected class of the reply; {@code null} if any
	 *                          reply (or none) is accepted.
	 * @param throwSQLException {@code true} to throw an {@link IOException}
	 *                          when the server reports an {@code SQLException};
	 *                          {@code false} to return {@code null} instead.
	 * @param <T>               Type of reply.
	 *
	 * @return Reply from the server; may be {@code null}.
	 *
	 * @throws IOException if the request failed, or the reply was not of the
	 * expected class ({@link ProtocolException}).
	 */
	@Nullable
	<T> T request( @NotNull Packet request, @Nullable Class<T> resultClass, boolean throwSQLException )
	throws IOException;
}
