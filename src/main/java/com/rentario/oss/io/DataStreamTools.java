package com.rentario.oss.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes values on byte streams. Numbers are big-endian (as {@link java.io.DataOutput}
 * writes them), floating point numbers in IEEE 754 form, booleans as one byte (0 or 1). A
 * variable-length integer ("var int") is zigzag-encoded (0, -1, 1, -2, ... become 0, 1, 2, 3,
 * ..., so small negative numbers stay short) and then written seven bits a byte, least
 * significant first, with the high bit set on every byte but the last. A string is written as a
 * var int of its length in bytes plus one (0 for {@code null}), followed by its bytes: UTF-8 for
 * {@link #writeString strings}, one byte a character for {@link #writeAscii ASCII strings}. An
 * {@link #writeIndexedString indexed string} is written in full only the first time.
 */
public final class DataStreamTools
{
	/**
	 * Utility class.
	 */
	private DataStreamTools()
	{
	}

	/**
	 * Reads one byte.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Byte read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	private static int read( @NotNull final InputStream is )
	throws IOException
	{
		// InputStream.read returns −1 at end of stream, and an EOFException is thrown instead.
		// Callers can then rely on a result in 0..255.
		final int result = is.read();
		if ( result < 0 )
		{
			throw new EOFException();
		}
		return result;
	}

	/**
	 * Reads a number of bytes.
	 *
	 * @param is    Stream to read from.
	 * @param count Number of bytes to read.
	 *
	 * @return Bytes read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	@NotNull
	private static byte[] readBytes( @NotNull final InputStream is, final int count )
	throws IOException
	{
		// readNBytes returns fewer bytes only when the stream ends. A short result becomes an
		// EOFException, so a partial value is never returned.
		final byte[] result = is.readNBytes( count );
		if ( result.length < count )
		{
			throw new EOFException();
		}
		return result;
	}

	/**
	 * Reads a signed byte.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Byte read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static byte readByte( @NotNull final InputStream is )
	throws IOException
	{
		// The cast maps 128..255 to −128..−1.
		return (byte)read( is );
	}

	/**
	 * Reads a boolean.
	 *
	 * @param is Stream to read from.
	 *
	 * @return {@code true} unless the byte read is 0.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static boolean readBoolean( @NotNull final InputStream is )
	throws IOException
	{
		return read( is ) != 0;
	}

	/**
	 * Writes a boolean.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeBoolean( @NotNull final OutputStream os, final boolean value )
	throws IOException
	{
		os.write( value ? 1 : 0 );
	}

	/**
	 * Reads a 16-bit signed integer.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static short readShort( @NotNull final InputStream is )
	throws IOException
	{
		// Java evaluates operands left to right, so the high byte is read first. Writing this as
		// two statements must keep that order.
		return (short)( ( read( is ) << 8 ) | read( is ) );
	}

	/**
	 * Writes a 16-bit signed integer.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeShort( @NotNull final OutputStream os, final short value )
	throws IOException
	{
		// OutputStream.write keeps only the low 8 bits, so no masking is needed. For example, −2
		// (0xFFFE) is written as FF FE.
		os.write( value >> 8 );
		os.write( value );
	}

	/**
	 * Reads a 32-bit signed integer.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static int readInt( @NotNull final InputStream is )
	throws IOException
	{
		int result = 0;
		for ( int i = 0; i < 4; i++ )
		{
			// read returns 0..255, so OR-ing adds no sign bits. The fourth byte moves the first
			// byte into the sign position, e.g. FF FF FF FE reads as −2.
			result = ( result << 8 ) | read( is );
		}
		return result;
	}

	/**
	 * Writes a 32-bit signed integer.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeInt( @NotNull final OutputStream os, final int value )
	throws IOException
	{
		for ( int shift = 24; shift >= 0; shift -= 8 )
		{
			os.write( value >> shift );
		}
	}

	/**
	 * Reads a 64-bit signed integer.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	private static long readLong( @NotNull final InputStream is )
	throws IOException
	{
		long result = 0L;
		for ( int i = 0; i < 8; i++ )
		{
			// The int from read is widened to long without sign extension, since it is never
			// negative.
			result = ( result << 8 ) | read( is );
		}
		return result;
	}

	/**
	 * Writes a 64-bit signed integer.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	private static void writeLong( @NotNull final OutputStream os, final long value )
	throws IOException
	{
		for ( int shift = 56; shift >= 0; shift -= 8 )
		{
			// The cast keeps the low 32 bits, and write then takes the low 8 of those.
			os.write( (int)( value >> shift ) );
		}
	}

	/**
	 * Reads a 32-bit floating point number.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static float readFloat( @NotNull final InputStream is )
	throws IOException
	{
		return Float.intBitsToFloat( readInt( is ) );
	}

	/**
	 * Writes a 32-bit floating point number.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeFloat( @NotNull final OutputStream os, final float value )
	throws IOException
	{
		// floatToIntBits turns every NaN into one canonical NaN, so NaN payload bits do not
		// survive a write and read.
		writeInt( os, Float.floatToIntBits( value ) );
	}

	/**
	 * Reads a 64-bit floating point number.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static double readDouble( @NotNull final InputStream is )
	throws IOException
	{
		return Double.longBitsToDouble( readLong( is ) );
	}

	/**
	 * Writes a 64-bit floating point number.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeDouble( @NotNull final OutputStream os, final double value )
	throws IOException
	{
		// doubleToLongBits turns every NaN into one canonical NaN, so NaN payloads are not kept.
		writeLong( os, Double.doubleToLongBits( value ) );
	}

	/**
	 * Reads a variable-length integer.
	 *
	 * @param is Stream to read from.
	 *
	 * @return Value read.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	public static long readVarInt( @NotNull final InputStream is )
	throws IOException
	{
		long result = 0L;
		int shift = 0;
		int b;
		do
		{
			b = read( is );
			// The cast to long must come before the shift. An int shift uses only the low 5 bits
			// of the count, which would garble shifts of 35 and more.
			result |= (long)( b & 0x7f ) << shift;
			shift += 7;
		}
		while ( ( b & 0x80 ) != 0 );
		// This undoes the zigzag mapping: 3 gives 1 ^ −1 = −2, and 4 gives 2 ^ 0 = 2.
		return ( result >>> 1 ) ^ -( result & 1L );
	}

	/**
	 * Writes a variable-length integer.
	 *
	 * @param os    Stream to write to.
	 * @param value Value to write.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeVarInt( @NotNull final OutputStream os, final long value )
	throws IOException
	{
		// value >> 63 is all ones for negative values, so −2 gives −4 ^ −1 = 3, and 2 gives 4.
		long rest = ( value << 1 ) ^ ( value >> 63 );
		// The unsigned shift below makes the loop end even when the top bit is set. A long takes
		// at most 10 bytes. For example, 300 zigzags to 600, which is written as D8 04.
		while ( ( rest & ~0x7fL ) != 0L )
		{
			os.write( (int)( ( rest & 0x7f ) | 0x80 ) );
			rest >>>= 7;
		}
		os.write( (int)rest );
	}

	/**
	 * Reads a string in the given character set.
	 *
	 * @param is      Stream to read from.
	 * @param charset Character set of the string.
	 *
	 * @return String read; {@code null} if a {@code null} string was written.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	@Nullable
	private static String readString( @NotNull final InputStream is, @NotNull final Charset charset )
	throws IOException
	{
		final long length = readVarInt( is );
		// A length of 0 means null and 1 means the empty string. The byte count is the length
		// minus one.
		return ( length == 0L ) ? null : new String( readBytes( is, (int)( length - 1L ) ), charset );
	}

	/**
	 * Writes a string in the given character set.
	 *
	 * @param os      Stream to write to.
	 * @param value   String to write; may be {@code null}.
	 * @param charset Character set of the string.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	private static void writeString( @NotNull final OutputStream os, @Nullable final String value, @NotNull final Charset charset )
	throws IOException
	{
		if ( value == null )
		{
			writeVarInt( os, 0L );
		}
		else
		{
			final byte[] bytes = value.getBytes( charset );
			// The +1 keeps the empty string (1) apart from null (0).
			writeVarInt( os, bytes.length + 1L );
			os.write( bytes );
		}
	}

	/**
	 * Reads a string written by {@link #writeString(OutputStream, String)}.
	 *
	 * @param is Stream to read from.
	 *
	 * @return String read; {@code null} if a {@code null} string was written.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	@Nullable
	public static String readString( @NotNull final InputStream is )
	throws IOException
	{
		return readString( is, StandardCharsets.UTF_8 );
	}

	/**
	 * Writes a string in UTF-8.
	 *
	 * @param os    Stream to write to.
	 * @param value String to write; may be {@code null}.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeString( @NotNull final OutputStream os, @Nullable final String value )
	throws IOException
	{
		writeString( os, value, StandardCharsets.UTF_8 );
	}

	/**
	 * Reads a string written by {@link #writeAscii(OutputStream, String)}.
	 *
	 * @param is Stream to read from.
	 *
	 * @return String read; {@code null} if a {@code null} string was written.
	 *
	 * @throws IOException if the stream ends or can't be read.
	 */
	@Nullable
	public static String readAscii( @NotNull final InputStream is )
	throws IOException
	{
		// ISO-8859-1 maps each byte to one character. Characters outside it are replaced on write,
		// so they don't survive a round trip.
		return readString( is, StandardCharsets.ISO_8859_1 );
	}

	/**
	 * Writes a string of ASCII characters, one byte a character.
	 *
	 * @param os    Stream to write to.
	 * @param value String to write; may be {@code null}.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeAscii( @NotNull final OutputStream os, @Nullable final String value )
	throws IOException
	{
		writeString( os, value, StandardCharsets.ISO_8859_1 );
	}

	/**
	 * Reads a string written by {@link #writeIndexedString(OutputStream, List, String)}.
	 *
	 * @param is    Stream to read from.
	 * @param table Strings read so far from the stream with this table; a string read in full
	 *              is added to it.
	 *
	 * @return String read; {@code null} if a {@code null} string was written.
	 *
	 * @throws IOException if the stream ends or can't be read, or holds an invalid index.
	 */
	@Nullable
	public static String readIndexedString( @NotNull final InputStream is, @NotNull final List<String> table )
	throws IOException
	{
		final long index = readVarInt( is );

		final String result;
		if ( index == 0L )
		{
			result = null;
		}
		else if ( ( index > 0L ) && ( index <= table.size() ) )
		{
			result = table.get( (int)index - 1 );
		}
		else if ( index == table.size() + 1L )
		{
			result = readString( is );
			// Appending gives the new string the number size + 1, the same number the writer used.
			table.add( result );
		}
		else
		{
			throw new IOException( "Invalid string index: " + index );
		}
		return result;
	}

	/**
	 * Writes a string that is likely to repeat: as a var int of its (1-based) index in the table
	 * if it was written before, else as a var int of the table size plus one followed by the
	 * {@link #writeString string}, which is then added to the table. A {@code null} string is
	 * written as 0.
	 *
	 * @param os    Stream to write to.
	 * @param table Strings written so far to the stream with this table.
	 * @param value String to write; may be {@code null}.
	 *
	 * @throws IOException if the stream can't be written.
	 */
	public static void writeIndexedString( @NotNull final OutputStream os, @NotNull final List<String> table, @Nullable final String value )
	throws IOException
	{
		if ( value == null )
		{
			writeVarInt( os, 0L );
		}
		else
		{
			// indexOf compares with equals and searches linearly, so each write takes time in
			// proportion to the table size.
			final int index = table.indexOf( value );
			if ( index >= 0 )
			{
				writeVarInt( os, index + 1L );
			}
			else
			{
				// The number is written before the add, so it equals the new string's 1-based
				// position. Writing "a", "b", "a", null gives 1 "a", 2 "b", 1, 0.
				writeVarInt( os, table.size() + 1L );
				writeString( os, value );
				table.add( value );
			}
		}
	}
}
