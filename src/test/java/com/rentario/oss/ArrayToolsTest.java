package com.rentario.oss;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests of {@link ArrayTools}.
 */
class ArrayToolsTest
{
	/**
	 * Adding to an array keeps its component type when the added elements
	 * fit it, and takes the wider one of the added elements when they don't
	 * (as the panel configurator adds a tool group to the tool bar items).
	 */
	@Test
	void addAllKeepsOrWidensComponentType()
	{
		final String[] strings = ArrayTools.addAll( new String[] { "a" }, "b", "c" );
		assertArrayEquals( new String[] { "a", "b", "c" }, strings );
		assertEquals( String.class, strings.getClass().getComponentType() );

		final Object group = new Object();
		// The cast changes only the static type; at runtime the array is still a String[]. Adding
		// group, which is not a String, needs a wider result array.
		final Object[] items = ArrayTools.addAll( (Object[])new String[] { "a" }, "-", group );
		assertArrayEquals( new Object[] { "a", "-", group }, items );
	}
}
