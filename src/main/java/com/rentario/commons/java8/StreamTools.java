package com.rentario.commons.java8;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for streams.
 */
public final class StreamTools
{
	/**
	 * Utility class.
	 */
	private StreamTools()
	{
	}

	/**
	 * Returns a sequential stream of the elements that an iterator gives.
	 *
	 * @param iterator Iterator to stream; the stream consumes it.
	 * @param <T>      Type of elements.
	 *
	 * @return Stream of the remaining elements of the iterator.
	 */
	@NotNull
	public static <T> Stream<T> stream( @NotNull final Iterator<T> iterator )
	{
		// An unknown size and ORDERED keep the iterator's order, and false makes the stream
		// sequential. Elements are taken lazily, as the stream is consumed.
		return StreamSupport.stream( Spliterators.spliteratorUnknownSize( iterator, Spliterator.ORDERED ), false );
	}
}
