package com.rentario.oss.log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Log target that writes only messages at or above a minimum level. The level can be set as a
 * whole and per logger name prefix (package or class), see {@link #setLevels(String)}.
 */
public abstract class AbstractLeveledLogTarget
implements LogTarget
{
	/**
	 * Minimum level for loggers not matched by {@link #_levelByPrefix}.
	 */
	private int _defaultLevel;

	/**
	 * Minimum level per logger name prefix.
	 */
	@NotNull
	private Map<String, Integer> _levelByPrefix = new LinkedHashMap<>();

	/**
	 * Creates a target.
	 *
	 * @param defaultLevel Minimum level of messages to write.
	 */
	protected AbstractLeveledLogTarget( final int defaultLevel )
	{
		_defaultLevel = defaultLevel;
	}

	/**
	 * Sets the levels from a specification: a comma-separated list of entries, each either a
	 * level name (the level of all loggers) or {@code prefix=level} (the level of loggers whose
	 * name is the prefix or starts with it followed by a dot). Level names are case-insensitive,
	 * e.g. {@code "warn,com.zallavo.product=debug"}. Entries replace all earlier levels.
	 *
	 * @param levels Level specification.
	 *
	 * @throws IllegalArgumentException if a level name is unknown.
	 */
	public void setLevels( @NotNull final String levels )
	{
		// Parsed into locals and assigned only at the end, so an unknown level name throws before
		// any field changes. A specification without a bare level name keeps the current default,
		// but the prefix map is always replaced.
		int defaultLevel = _defaultLevel;
		final Map<String, Integer> levelByPrefix = new LinkedHashMap<>();

		// Empty entries, as in "warn,,", are skipped.
		for ( final String entry : levels.split( "," ) )
		{
			final String trimmed = entry.trim();
			if ( !trimmed.isEmpty() )
			{
				final int equals = trimmed.indexOf( '=' );
				if ( equals < 0 )
				{
					defaultLevel = parseLevel( trimmed );
				}
				else
				{
					// A repeated prefix overwrites the earlier entry. Both sides are trimmed.
					levelByPrefix.put( trimmed.substring( 0, equals ).trim(), parseLevel( trimmed.substring( equals + 1 ) ) );
				}
			}
		}

		_defaultLevel = defaultLevel;
		_levelByPrefix = levelByPrefix;
	}

	/**
	 * Parses a level name.
	 *
	 * @param name Level name, in any case.
	 *
	 * @return Level.
	 */
	private static int parseLevel( @NotNull final String name )
	{
		return ClassLogger.getLevel( name.trim() );
	}

	/**
	 * Returns the minimum level for a logger: that of the longest matching prefix, or the default.
	 *
	 * @param name Logger name.
	 *
	 * @return Minimum level.
	 */
	public int getLevel( @NotNull final String name )
	{
		int result = _defaultLevel;
		int matchLength = -1;

		for ( final Map.Entry<String, Integer> entry : _levelByPrefix.entrySet() )
		{
			final String prefix = entry.getKey();
			// Only a longer prefix can replace a match, so the result does not depend on map
			// order. charAt cannot overflow: startsWith without equals means the name is longer.
			// With "a.b=debug", the name "a.b.C" matches and "a.bc" does not.
			if ( ( prefix.length() > matchLength ) &&
			     ( name.equals( prefix ) || ( name.startsWith( prefix ) && ( name.charAt( prefix.length() ) == '.' ) ) ) )
			{
				result = entry.getValue();
				matchLength = prefix.length();
			}
		}

		return result;
	}

	@Override
	public boolean isEnabled( @NotNull final String name, final int level )
	{
		// A message is written when its level is at or above the minimum.
		return level >= getLevel( name );
	}
}
