package com.rentario.oss.deployment;

import org.jetbrains.annotations.NotNull;

/**
 * Tells which features of a program a user may see and change. Each feature (named by a path
 * such as {@code "interiorLayout.dimensionsTab"}) needs a {@link UserLevel} to be available and
 * one to be writable. A user works at a default level and may switch to an extended level.
 */
public interface ProgramFeatures
{
	/**
	 * Level of a user, and the level a feature requires. Constants are ordered from the lowest
	 * requirement to the highest.
	 */
	enum UserLevel
	{
		/**
		 * Required level of features for every user; the lowest user level.
		 */
		ALWAYS,

		/**
		 * Normal user.
		 */
		NORMAL,

		/**
		 * Expert user.
		 */
		EXPERT,

		/**
		 * Developer.
		 */
		DEVELOPER,

		/**
		 * Required level of features that no user has.
		 */
		NEVER;

		/**
		 * Tells whether this level is at least the given one.
		 *
		 * @param other Level to compare with.
		 *
		 * @return {@code true} if this level is equal to or higher than {@code other}.
		 */
		public boolean isAtLeast( @NotNull final UserLevel other )
		{
			// compareTo on an enum compares declaration order, so the order of the constants is
			// the ranking. Inserting or moving a constant changes every comparison. Equal levels
			// count, e.g. ALWAYS.isAtLeast( ALWAYS ) is true.
			return compareTo( other ) >= 0;
		}

		/**
		 * Tells whether this level is higher than the given one.
		 *
		 * @param other Level to compare with.
		 *
		 * @return {@code true} if this level is higher than {@code other}.
		 */
		public boolean isHigherThan( @NotNull final UserLevel other )
		{
			// Strict comparison: equal levels are not higher, e.g. EXPERT.isHigherThan( EXPERT )
			// is false.
			return compareTo( other ) > 0;
		}

		/**
		 * Returns the higher of two levels.
		 *
		 * @param level1 First level.
		 * @param level2 Second level.
		 *
		 * @return Highest of both levels.
		 */
		@NotNull
		public static UserLevel highest( @NotNull final UserLevel level1, @NotNull final UserLevel level2 )
		{
			// On a tie level1 is returned, which is the same constant as level2. Any level
			// combined with NEVER gives NEVER, and with ALWAYS gives the other level.
			return level2.isHigherThan( level1 ) ? level2 : level1;
		}
	}

	/**
	 * Tells whether a feature is available at the current user level.
	 *
	 * @param name Feature name.
	 *
	 * @return {@code true} if the feature is available now.
	 */
	boolean isAvailableNow( @NotNull String name );

	/**
	 * Tells whether a feature is available at the extended user level (the highest level the
	 * user can switch to).
	 *
	 * @param name Feature name.
	 *
	 * @return {@code true} if the feature is available at all.
	 */
	boolean isAvailableAtAll( @NotNull String name );

	/**
	 * Tells whether a feature may be changed at the current user level.
	 *
	 * @param name Feature name.
	 *
	 * @return {@code true} if the feature is writable now.
	 */
	boolean isWritableNow( @NotNull String name );

	/**
	 * Tells whether a feature may be changed at the extended user level.
	 *
	 * @param name Feature name.
	 *
	 * @return {@code true} if the feature is writable at all.
	 */
	boolean isWritableAtAll( @NotNull String name );

	/**
	 * Tells whether the availability or writability of a feature differs between the default
	 * and the extended user level.
	 *
	 * @param name Feature name.
	 *
	 * @return {@code true} if switching to the extended level changes the feature.
	 */
	boolean isDifferentForDefaultAndExtendedLevel( @NotNull String name );

	/**
	 * Returns the level the user works at by default.
	 *
	 * @return Default user level.
	 */
	@NotNull
	UserLevel getDefaultUserLevel();

	/**
	 * Returns the level the user can switch to.
	 *
	 * @return Extended user level.
	 */
	@NotNull
	UserLevel getExtendedUserLevel();

	/**
	 * Tells whether the user works at the extended level now.
	 *
	 * @return {@code true} if the extended user level is enabled.
	 */
	boolean isExtendedUserLevelEnabled();

	/**
	 * Switches between the default and the extended user level.
	 *
	 * @param enabled {@code true} to work at the extended level.
	 */
	void setExtendedUserLevelEnabled( boolean enabled );
}
