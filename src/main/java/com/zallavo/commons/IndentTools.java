package com.zallavo.commons;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class for indented output.
 */
public class IndentTools
{
	/**
	 * Prevents construction outside this class.
	 */
	private IndentTools()
	{
		// do not instantiate.
	}

	/**
	 * Generate an indent string as a next step from the specified indent.
	 *
	 * @param   indent  Indent to generate next step from.
	 *
	 * @return  Next level indent.
	 */
	@NotNull
	public static String nextIndent( @Nullable final String indent )
	{
		String result;

		// A null or empty indent starts at " - "; each later step shifts right by three spaces and
		// alternates the marker, for example " - " then "    > " then "       - ".
		if ( ( indent == null ) || indent.isEmpty() )
			result = " - ";
		else
		{
			if ( indent.endsWith( "- " ) )
				result = indent.substring( 0, indent.length() - 2 ) + "   > ";
			else
			if ( indent.endsWith( "> " ) )
				result = indent.substring( 0, indent.length() - 2 ) + "   - ";
			else
				result = indent + " - ";
		}

		return result;
	}

	/**
	 * Append indent string to {@link StringBuilder}.
	 *
	 * @param   out     Target to append indent to.
	 * @param   indent  Indent string for current depth.
	 * @param   level   Indent level.
	 *
	 * @return  {@link StringBuilder}.
	 */
	@NotNull
	public static StringBuilder indent( @NotNull final StringBuilder out, @NotNull final String indent, final int level )
	{
		try
		{
			// StringBuilder.append never throws IOException, so the catch is never reached.
			indent( (Appendable)out, indent, level );
		}
		catch ( final IOException e )
		{
			// does not happen.
		}

		return out;
	}

	/**
	 * Append indent string to {@link Appendable}.
	 *
	 * @param   <T>     Appendable type.
	 * @param   out     Target to append indent to.
	 * @param   indent  Indent string for current depth.
	 * @param   level   Indent level.
	 *
	 * @return  {@link Appendable}.
	 *
	 * @throws  IOException  when appending fails.
	 */
	@NotNull
	public static <T extends Appendable> T indent( @NotNull final T out, @NotNull final String indent, final int level ) throws IOException
	{
		// Level 0 appends the indent unchanged; level n replaces the trailing marker, adds n-1
		// three-space pads and an alternating marker chosen by the parity of n.
		if ( level == 0 )
		{
			out.append( indent );
		}
		else
		{
			final String marker;

			if ( indent.endsWith( "- " ) )
			{
				out.append( indent, 0, indent.length() - 2 );
				marker = ( ( level % 2 ) == 1 ) ? "   > " : "   - ";
			}
			else
			if ( indent.endsWith( "> " ) )
			{
				out.append( indent, 0, indent.length() - 2 );
				marker = ( ( level % 2 ) == 1 ) ? "   - " : "   > ";
			}
			else
			{
				out.append( indent );
				// An indent without a marker keeps its full text and gets a narrow " - " or " > "
				// marker instead of the three-space-shifted one.
				marker = ( ( level % 2 ) == 1 ) ? " - " : " > ";
			}

			for ( int i = 1 ; i < level ; ++i )
				out.append( "   " );

			out.append( marker );
		}

		return out;
	}
}
