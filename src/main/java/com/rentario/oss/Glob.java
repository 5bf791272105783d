package com.rentario.oss;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Matches names against glob patterns: {@code *} matches any run of
 * characters, {@code ?} any single character; all other characters match
 * themselves. Compiled patterns are kept for reuse.
 */
public class Glob
{
	/**
	 * Compiled patterns, by glob pattern.
	 */
	private final Map<String, Pattern> _patterns = new ConcurrentHashMap<>();

	/**
	 * Test whether a name matches a glob pattern (whole name, case-sensitive).
	 *
	 * @param name    Name to test.
	 * @param pattern Glob pattern.
	 *
	 * @return {@code true} if the name matches the pattern.
	 */
	public boolean matchPattern( @NotNull final String name, @NotNull final String pattern )
	{
		// The cache never shrinks, so it holds one compiled pattern per distinct glob.
		// computeIfAbsent on the concurrent map compiles each glob at most once.
		return _patterns.computeIfAbsent( pattern, Glob::compile ).matcher( name ).matches();
	}

	/**
	 * Convert glob pattern to regular expression.
	 *
	 * @param glob Glob pattern.
	 *
	 * @return Regular expression.
	 */
	@NotNull
	private static Pattern compile( @NotNull final String glob )
	{
		final StringBuilder regex = new StringBuilder();
		final StringBuilder literal = new StringBuilder();
		for ( int i = 0; i < glob.length(); i++ )
		{
			final char ch = glob.charAt( i );
			if ( ( ch == '*' ) || ( ch == '?' ) )
			{
				// Runs of plain characters are quoted so that regex metacharacters such as '.',
				// '[' or '\' in the glob match themselves. For example, "a*.txt" becomes
				// \Qa\E.*\Q.txt\E.
				if ( literal.length() > 0 )
				{
					regex.append( Pattern.quote( literal.toString() ) );
					literal.setLength( 0 );
				}
				regex.append( ( ch == '*' ) ? ".*" : "." );
			}
			else
			{
				literal.append( ch );
			}
		}
		if ( literal.length() > 0 )
		{
			regex.append( Pattern.quote( literal.toString() ) );
		}
		// DOTALL lets '*' and '?' match line terminators too. Without it, a name containing a line
		// break could never match "*".
		return Pattern.compile( regex.toString(), Pattern.DOTALL );
	}
}
