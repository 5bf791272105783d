package com.rentario.oss;

import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tools to show stack traces.
 *
 * A trace may be cut off at a class: frames below the first (innermost)
 * frame of that class are left out and replaced by {@code "..."}, since they
 * only show how that class was called.
 */
public class StackTools
{
	/**
	 * Style class of the line with exception class and message.
	 */
	private static final String EXCEPTION_STYLE = "stackException";

	/**
	 * Style class of a stack frame line.
	 */
	private static final String FRAME_STYLE = "stackFrame";

	/**
	 * Style class of the line that marks frames that were left out.
	 */
	private static final String OMITTED_STYLE = "stackOmitted";

	/**
	 * Utility class.
	 */
	private StackTools()
	{
	}

	/**
	 * Get stack trace as text, in the form of
	 * {@link Throwable#printStackTrace()}.
	 *
	 * @param throwable     Throwable; {@code null} gives an empty text.
	 * @param stopClass     Class at which to cut off the trace; {@code null}
	 *                      for the whole trace.
	 * @param includeCauses Whether to add the traces of the causes ("Caused
	 *                      by: ...").
	 *
	 * @return Stack trace.
	 */
	@NotNull
	public static String getStackTrace( @Nullable final Throwable throwable, @Nullable final Class<?> stopClass, final boolean includeCauses )
	{
		final StringBuilder result = new StringBuilder();
		// The set is keyed by identity, so a chain of causes that loops back on itself ends
		// instead of repeating forever.
		final Set<Throwable> seen = Collections.newSetFromMap( new IdentityHashMap<>() );
		// Without includeCauses the loop stops after the throwable itself.
		for ( Throwable current = throwable; ( current != null ) && seen.add( current ); current = includeCauses ? current.getCause() : null )
		{
			if ( current != throwable )
			{
				result.append( "Caused by: " );
			}
			result.append( current ).append( '\n' );

			final StackTraceElement[] frames = current.getStackTrace();
			final int count = getFrameCount( frames, stopClass );
			for ( int i = 0; i < count; i++ )
			{
				result.append( "\tat " ).append( frames[ i ] ).append( '\n' );
			}
			// The "..." line only appears when frames were actually left out.
			if ( count < frames.length )
			{
				result.append( "\t...\n" );
			}
		}
		return result.toString();
	}

	/**
	 * Write stack trace as HTML (for use inside {@code <pre>}), with the
	 * trace of each cause. The lines get the style classes added by
	 * {@link #addStackTraceStyles}.
	 *
	 * @param out       Destination.
	 * @param throwable Throwable.
	 * @param stopClass Class at which to cut off the trace; {@code null} for
	 *                  the whole trace.
	 *
	 * @throws IOException if the destination can't be written.
	 */
	public static void printStackTraceAsHTML( @NotNull final Appendable out, @NotNull final Throwable throwable, @Nullable final Class<?> stopClass )
	throws IOException
	{
		final Set<Throwable> seen = Collections.newSetFromMap( new IdentityHashMap<>() );
		for ( Throwable current = throwable; ( current != null ) && seen.add( current ); current = current.getCause() )
		{
			out.append( "<span class=\"" ).append( EXCEPTION_STYLE ).append( "\">" );
			// The text is escaped, since exception messages can contain '<' or '&'.
			HTMLTools.appendText( out, ( ( current != throwable ) ? "Caused by: " : "" ) + current );
			out.append( "</span>\n" );

			final StackTraceElement[] frames = current.getStackTrace();
			final int count = getFrameCount( frames, stopClass );
			for ( int i = 0; i < count; i++ )
			{
				out.append( "<span class=\"" ).append( FRAME_STYLE ).append( "\">    at " );
				HTMLTools.appendText( out, String.valueOf( frames[ i ] ) );
				out.append( "</span>\n" );
			}
			if ( count < frames.length )
			{
				out.append( "<span class=\"" ).append( OMITTED_STYLE ).append( "\">    ...</span>\n" );
			}
		}
	}

	/**
	 * Add the styles used by {@link #printStackTraceAsHTML} to a style sheet.
	 *
	 * @param styleSheet Style sheet to add the styles to.
	 */
	public static void addStackTraceStyles( @NotNull final StyleSheet styleSheet )
	{
		styleSheet.addRule( '.' + EXCEPTION_STYLE + " { font-weight: bold; color: #a00000; }" );
		styleSheet.addRule( '.' + FRAME_STYLE + " { color: #000000; }" );
		styleSheet.addRule( '.' + OMITTED_STYLE + " { color: #808080; }" );
	}

	/**
	 * Get number of frames to show: up to and including the innermost frame
	 * of the stop class, or all frames if there is none.
	 *
	 * @param frames    Stack frames, innermost first.
	 * @param stopClass Class at which to cut off; {@code null} for all frames.
	 *
	 * @return Number of frames to show.
	 */
	private static int getFrameCount( @NotNull final StackTraceElement[] frames, @Nullable final Class<?> stopClass )
	{
		// If no frame belongs to the stop class, all frames are shown and no "..." is added.
		int result = frames.length;
		if ( stopClass != null )
		{
			final String className = stopClass.getName();
			for ( int i = 0; i < frames.length; i++ )
			{
				final String frameClass = frames[ i ].getClassName();
				// Nested, anonymous and lambda classes ("Foo$1") count as the stop class. Adding
				// '$' keeps "FooBar" from matching "Foo".
				if ( frameClass.equals( className ) || frameClass.startsWith( className + '$' ) )
				{
					// The frame of the stop class itself is kept: a match at index 2 shows 3
					// frames.
					result = i + 1;
					break;
				}
			}
		}
		return result;
	}
}
