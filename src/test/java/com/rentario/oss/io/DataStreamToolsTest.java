/*
 * Writes one value of each kind to a byte buffer, then reads them back with the matching read
 * calls in the same order. Each value is read by position, so the reads must follow the writes
 * exactly. The test also covers indexed strings, where a string already in the writer's list costs
 * one byte the second time. A final read past the end must throw EOFException, which proves
 * nothing extra was written.
 */
package com.rentario.oss.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests {@link DataStreamTools}.
 */
class DataStreamToolsTest
{
	/**
	 * Values written are read back the same, including negative var ints (end markers) and
	 * {@code null} strings; a repeated indexed string is written once.
	 */
	@Test
	void readsBackWhatWasWritten()
	throws Exception
	{
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataStreamTools.writeShort( os, (short)-2 );
		DataStreamTools.writeInt( os, 123456789 );
		DataStreamTools.writeFloat( os, 1.5f );
		DataStreamTools.writeDouble( os, -0.25 );
		DataStreamTools.writeBoolean( os, true );
		// Negative var ints serve as end markers, so -1 must come back unchanged; 300 needs more
		// than one var-int byte.
		DataStreamTools.writeVarInt( os, -1L );
		DataStreamTools.writeVarInt( os, 300L );
		DataStreamTools.writeString( os, "höhe" );
		// A null string must be told apart from an empty one, because readString gives null back.
		DataStreamTools.writeString( os, null );
		DataStreamTools.writeAscii( os, "" );
		final List<String> written = new ArrayList<>();
		DataStreamTools.writeIndexedString( os, written, "width" );
		final int sizeBefore = os.size();
		// "width" is already in written, so this second write is expected to take exactly one byte
		// instead of the full text.
		DataStreamTools.writeIndexedString( os, written, "width" );
		assertEquals( 1, os.size() - sizeBefore );

		final InputStream is = new ByteArrayInputStream( os.toByteArray() );
		assertEquals( -2, DataStreamTools.readShort( is ) );
		assertEquals( 123456789, DataStreamTools.readInt( is ) );
		assertEquals( 1.5f, DataStreamTools.readFloat( is ) );
		assertEquals( -0.25, DataStreamTools.readDouble( is ) );
		assertTrue( DataStreamTools.readBoolean( is ) );
		assertEquals( -1L, DataStreamTools.readVarInt( is ) );
		assertEquals( 300L, DataStreamTools.readVarInt( is ) );
		assertEquals( "höhe", DataStreamTools.readString( is ) );
		assertNull( DataStreamTools.readString( is ) );
		assertEquals( "", DataStreamTools.readAscii( is ) );
		// The reader keeps its own list, starting empty like written, so the indexes it reads
		// resolve to the same strings.
		final List<String> read = new ArrayList<>();
		assertEquals( "width", DataStreamTools.readIndexedString( is, read ) );
		assertEquals( "width", DataStreamTools.readIndexedString( is, read ) );
		// Every byte is now consumed, so reading one more must throw EOFException.
		assertThrows( EOFException.class, () -> DataStreamTools.readByte( is ) );
	}
}
