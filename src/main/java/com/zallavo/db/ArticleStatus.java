/*
 * Lists article availability states and merges two of them into one. combine ranks them CURRENT,
 * PLANNED, LIMITED_AVAILABILITY, NON_DISCONTINUED, TEMPORARILY_UNAVAILABLE, DISCONTINUED,
 * UNAVAILABLE and returns the higher-ranked of the two. Because of this ranking the merge gives
 * the same result in either order; for example, PLANNED with DISCONTINUED gives DISCONTINUED both
 * ways.
 */
package com.zallavo.db;

import static java.util.Collections.unmodifiableSet;
import static java.util.EnumSet.allOf;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Availability status of an article.
 */
public enum ArticleStatus
{
	CURRENT(),
	PLANNED(),
	NON_DISCONTINUED(),
	DISCONTINUED(),
	LIMITED_AVAILABILITY(),
	TEMPORARILY_UNAVAILABLE(),
	UNAVAILABLE();


	/**
	 * Unmodifiable set of every constant.
	 */
	public final static Set<ArticleStatus> ANY = unmodifiableSet( allOf( ArticleStatus.class ) );


	@NotNull
	public ArticleStatus combineWith( @NotNull ArticleStatus other )
	{
		return combine( this, other );
	}


	@NotNull public static ArticleStatus combine( @NotNull final ArticleStatus status1, @NotNull final ArticleStatus status2 )
	{
		// UNAVAILABLE has no case below, so as the top rank it is kept whatever the other status
		// is.
		ArticleStatus result = status1;

		switch ( status1 )
		{
			case LIMITED_AVAILABILITY:
				switch ( status2 )
				{
					case NON_DISCONTINUED:
					case TEMPORARILY_UNAVAILABLE:
					case DISCONTINUED:
					case UNAVAILABLE:
						result = status2;
						break;
				}
				break;

			case NON_DISCONTINUED:
				switch ( status2 )
				{
					case TEMPORARILY_UNAVAILABLE:
					case DISCONTINUED:
					case UNAVAILABLE:
						result = status2;
						break;
				}
				break;

			case TEMPORARILY_UNAVAILABLE:
				switch ( status2 )
				{
					case DISCONTINUED:
					case UNAVAILABLE:
						result = status2;
						break;
				}
				break;

			case DISCONTINUED:
				switch ( status2 )
				{
					case UNAVAILABLE:
						result = status2;
						break;
				}
				break;

			// CURRENT ranks lowest, so the other status is always taken.
			case CURRENT:
				result = status2;
				break;

			case PLANNED:
				switch ( status2 )
				{
					case LIMITED_AVAILABILITY:
					case NON_DISCONTINUED:
					case TEMPORARILY_UNAVAILABLE:
					case DISCONTINUED:
					case UNAVAILABLE:
						result = status2;
						break;
				}
				break;
		}

		return result;
	}
}
