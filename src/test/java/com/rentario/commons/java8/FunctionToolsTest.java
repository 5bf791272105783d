package com.rentario.commons.java8;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link FunctionTools}.
 */
class FunctionToolsTest
{
	/**
	 * A lifted function works in a collector, and its checked exception comes out of the stream
	 * operation unwrapped, as {@code Database.selectMap} relies on.
	 */
	@Test
	void liftedFunctionThrowsCheckedExceptionUnwrapped()
	{
		final CheckedFunction<String, Integer, SQLException> length = text -> {
			if ( text.isEmpty() )
			{
				throw new SQLException( "empty" );
			}
			return text.length();
		};

		final Map<Integer, List<String>> byLength = List.of( "a", "bb", "c" ).stream().collect( Collectors.groupingBy( FunctionTools.liftFunctionException( length ) ) );
		assertEquals( Map.of( 1, List.of( "a", "c" ), 2, List.of( "bb" ) ), byLength );

		final Exception e = assertThrows( Exception.class, () -> List.of( "a", "" ).stream().map( FunctionTools.liftFunctionException( length ) ).collect( Collectors.toList() ) );
		assertInstanceOf( SQLException.class, e );
	}
}
