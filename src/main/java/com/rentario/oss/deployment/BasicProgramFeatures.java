package com.rentario.oss.deployment;

import com.rentario.oss.LocalizedString;
import com.rentario.oss.log.ClassLogger;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Program features loaded from settings text (see {@link #load(String)}). A feature that the
 * settings don't name is available and writable for every user; a warning is logged the first
 * time it is asked for, unless {@link #disableUnknownFeatureWarnings() switched off}.
 * <p>
 * The default user level starts at {@link UserLevel#NORMAL} and the extended level at
 * {@link UserLevel#EXPERT}; the extended level is not enabled.
 */
public class BasicProgramFeatures
implements ProgramFeatures
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( BasicProgramFeatures.class );

	/**
	 * Levels required for one feature.
	 *
	 * @param available Level at which the feature is available.
	 * @param writable  Level at which the feature may be changed.
	 */
	private record Feature( @NotNull UserLevel available, @NotNull UserLevel writable )
	{
	}

	/**
	 * Feature that the settings don't name.
	 */
	private static final Feature UNKNOWN_FEATURE = new Feature( UserLevel.ALWAYS, UserLevel.ALWAYS );

	/**
	 * Features by name; shared with shallow copies.
	 */
	@NotNull
	private Map<String, Feature> _features;

	/**
	 * String resources by {@code feature[key]}; shared with shallow copies.
	 */
	@NotNull
	private Map<String, LocalizedString> _stringResources;

	/**
	 * Names of unknown features that were already warned about; shared with shallow copies.
	 */
	@NotNull
	private final Set<String> _warnedFeatures;

	/**
	 * Whether asking for an unknown feature logs a warning.
	 */
	private boolean _unknownFeatureWarnings = true;

	/**
	 * Level the user works at by default.
	 */
	@NotNull
	private UserLevel _defaultUserLevel = UserLevel.NORMAL;

	/**
	 * Level the user can switch to.
	 */
	@NotNull
	private UserLevel _extendedUserLevel = UserLevel.EXPERT;

	/**
	 * Whether the user works at the extended level now.
	 */
	private boolean _extendedUserLevelEnabled = false;

	/**
	 * Creates a feature set in which every feature is available and writable.
	 */
	public BasicProgramFeatures()
	{
		// Immutable empty maps. load assigns new maps instead of changing these, so they are never
		// written to.
		_features = Collections.emptyMap();
		_stringResources = Collections.emptyMap();
		// Concurrent because copies share this set and may ask for features from several threads.
		// add returns true only once per name.
		_warnedFeatures = ConcurrentHashMap.newKeySet();
	}

	/**
	 * Creates a shallow copy of the given features.
	 *
	 * @param original Features to copy.
	 */
	private BasicProgramFeatures( @NotNull final BasicProgramFeatures original )
	{
		// The maps and the warned set are shared, but load on either object replaces only that
		// object's references. Copies made earlier keep the old features.
		_features = original._features;
		_stringResources = original._stringResources;
		_warnedFeatures = original._warnedFeatures;
		_unknownFeatureWarnings = original._unknownFeatureWarnings;
		_defaultUserLevel = original._defaultUserLevel;
		_extendedUserLevel = original._extendedUserLevel;
		_extendedUserLevelEnabled = original._extendedUserLevelEnabled;
	}

	/**
	 * Returns a copy that shares the features with this one, but has its own user levels, so
	 * changing those on the copy leaves this one alone.
	 *
	 * @return Shallow copy.
	 */
	@NotNull
	public BasicProgramFeatures shallowCopy()
	{
		return new BasicProgramFeatures( this );
	}

	/**
	 * Loads the features from settings text in properties format. Each property named by a
	 * feature gives the level at which the feature is available, optionally followed by a comma
	 * and the level at which it is writable (default: the same level). A property named
	 * {@code feature[key]} gives the default text of a string resource of a feature, and one
	 * named {@code feature[key].locale} its text for a locale (e.g. {@code nl}). For example:
	 * <pre>
	 * cabinet.width=ALWAYS,EXPERT
	 * interiorLayout.casingTab=DEVELOPER
	 * partSelection.showPanelType.DECOR=NEVER
	 * newInteriorLayout[title]=New interior
	 * newInteriorLayout[title].nl=Nieuw interieur
	 * </pre>
	 * Level names are those of {@link UserLevel}, in any case. The loaded features replace the
	 * current ones.
	 *
	 * @param settings Settings text.
	 *
	 * @throws IllegalArgumentException if the text names an unknown level.
	 */
	public void load( @NotNull final String settings )
	{
		final Properties properties = new Properties();
		try
		{
			properties.load( new StringReader( settings ) );
		}
		catch ( final IOException e )
		{
			// reading from a string does no I/O
			throw new IllegalStateException( e );
		}

		final Map<String, Feature> features = new HashMap<>();
		final Map<String, LocalizedString> stringResources = new HashMap<>();
		for ( final String name : properties.stringPropertyNames() )
		{
			final String value = properties.getProperty( name );
			// For "newInteriorLayout[title].nl": open=17, close=23, resource
			// "newInteriorLayout[title]", locale "nl". The one character after ']' is skipped
			// unchecked. A name that starts with '[' is treated as a feature.
			final int open = name.indexOf( '[' );
			final int close = name.indexOf( ']', open + 1 );
			if ( ( open > 0 ) && ( close > open ) )
			{
				final String resourceName = name.substring( 0, close + 1 );
				final String locale = ( close + 1 < name.length() ) ? name.substring( close + 2 ) : null;
				// A null locale stores the default text of the resource.
				stringResources.computeIfAbsent( resourceName, ignored -> new LocalizedString() ).set( locale, value );
			}
			else
			{
				// "ALWAYS,EXPERT" gives ALWAYS and EXPERT. Text after a second comma is part of
				// the writable level name and makes it fail to parse.
				final int comma = value.indexOf( ',' );
				final UserLevel available = parseUserLevel( ( comma < 0 ) ? value : value.substring( 0, comma ) );
				final UserLevel writable = ( comma < 0 ) ? available : parseUserLevel( value.substring( comma + 1 ) );
				features.put( name, new Feature( available, writable ) );
			}
		}
		// Assigned only after every property parsed, so an unknown level leaves the current
		// features and resources in place.
		_features = features;
		_stringResources = stringResources;
	}

	/**
	 * Parses a user level name.
	 *
	 * @param name Level name, in any case, with optional surrounding spaces.
	 *
	 * @return User level.
	 */
	@NotNull
	private static UserLevel parseUserLevel( @NotNull final String name )
	{
		// trim allows spaces around the comma, e.g. "ALWAYS, EXPERT".
		return UserLevel.valueOf( name.trim().toUpperCase( Locale.ROOT ) );
	}

	/**
	 * Stops warnings about features that the settings don't name.
	 */
	public void disableUnknownFeatureWarnings()
	{
		_unknownFeatureWarnings = false;
	}

	/**
	 * Returns the levels required for a feature.
	 *
	 * @param name Feature name.
	 *
	 * @return Feature levels.
	 */
	@NotNull
	private Feature getFeature( @Nullable final String name )
	{
		Feature result = _features.get( name );
		if ( result == null )
		{
			result = UNKNOWN_FEATURE;
			// String.valueOf because a concurrent set can't hold null. The set is shared with
			// copies, so each unknown name is warned about once across them, while the switch is
			// per object.
			if ( _unknownFeatureWarnings && _warnedFeatures.add( String.valueOf( name ) ) )
			{
				LOG.warn( "Unknown program feature '" + name + "', it is available to all users" );
			}
		}
		return result;
	}

	/**
	 * Returns the level the user works at now.
	 *
	 * @return Current user level.
	 */
	@NotNull
	private UserLevel getCurrentUserLevel()
	{
		return _extendedUserLevelEnabled ? _extendedUserLevel : _defaultUserLevel;
	}

	/**
	 * Tells whether a feature is available at a user level.
	 *
	 * @param feature   Feature levels.
	 * @param userLevel User level.
	 *
	 * @return {@code true} if the feature is available.
	 */
	private static boolean isAvailable( @NotNull final Feature feature, @NotNull final UserLevel userLevel )
	{
		// NEVER is checked separately, so such a feature is unavailable whatever isAtLeast says
		// for NEVER.
		return ( feature.available() != UserLevel.NEVER ) && userLevel.isAtLeast( feature.available() );
	}

	/**
	 * Tells whether a feature is writable at a user level; only an available feature is.
	 *
	 * @param feature   Feature levels.
	 * @param userLevel User level.
	 *
	 * @return {@code true} if the feature is writable.
	 */
	private static boolean isWritable( @NotNull final Feature feature, @NotNull final UserLevel userLevel )
	{
		// Writable implies available, so "NEVER,ALWAYS" is neither available nor writable.
		return isAvailable( feature, userLevel ) && ( feature.writable() != UserLevel.NEVER ) && userLevel.isAtLeast( feature.writable() );
	}

	@Override
	public boolean isAvailableNow( @NotNull final String name )
	{
		return isAvailable( getFeature( name ), getCurrentUserLevel() );
	}

	@Override
	public boolean isAvailableAtAll( @NotNull final String name )
	{
		// Uses the extended level whether or not it is enabled.
		return isAvailable( getFeature( name ), _extendedUserLevel );
	}

	@Override
	public boolean isWritableNow( @NotNull final String name )
	{
		return isWritable( getFeature( name ), getCurrentUserLevel() );
	}

	@Override
	public boolean isWritableAtAll( @NotNull final String name )
	{
		return isWritable( getFeature( name ), _extendedUserLevel );
	}

	@Override
	public boolean isDifferentForDefaultAndExtendedLevel( @NotNull final String name )
	{
		final Feature feature = getFeature( name );
		// True if either availability or writability changes when switching levels.
		return ( isAvailable( feature, _defaultUserLevel ) != isAvailable( feature, _extendedUserLevel ) ) ||
		       ( isWritable( feature, _defaultUserLevel ) != isWritable( feature, _extendedUserLevel ) );
	}

	/**
	 * Returns the constants of an enum whose features are available at the current user level:
	 * for each constant, the feature named by {@code name}, a dot and the constant's name (e.g.
	 * {@code "partSelection.showPanelType.DECOR"}).
	 *
	 * @param name      Feature name of the enum.
	 * @param enumClass Enum class.
	 * @param <E>       Enum type.
	 *
	 * @return Constants whose feature is available now.
	 */
	@NotNull
	public <E extends Enum<E>> EnumSet<E> getAvailableNowEnumSet( @NotNull final String name, @NotNull final Class<E> enumClass )
	{
		final EnumSet<E> result = EnumSet.noneOf( enumClass );
		for ( final E constant : enumClass.getEnumConstants() )
		{
			// Each constant is looked up separately. A constant the settings don't name counts as
			// available and is warned about once.
			if ( isAvailableNow( name + '.' + constant.name() ) )
			{
				result.add( constant );
			}
		}
		return result;
	}

	/**
	 * Returns a string resource of a feature, e.g. a text that replaces a built-in one.
	 *
	 * @param name Feature name.
	 * @param key  Key of the string within the feature.
	 *
	 * @return Texts of the string resource; empty if the settings give none.
	 */
	@NotNull
	public LocalizedString getLocalizedStringResource( @NotNull final String name, @NotNull final String key )
	{
		final LocalizedString result = _stringResources.get( name + '[' + key + ']' );
		// A new object on every call, so the caller never gets the one in the map shared with
		// copies.
		return ( result != null ) ? new LocalizedString( result ) : new LocalizedString();
	}

	@NotNull
	@Override
	public UserLevel getDefaultUserLevel()
	{
		return _defaultUserLevel;
	}

	/**
	 * Sets the level the user works at by default.
	 *
	 * @param defaultUserLevel Default user level.
	 */
	public void setDefaultUserLevel( @NotNull final UserLevel defaultUserLevel )
	{
		// Changes only this object; shallow copies keep their own levels.
		_defaultUserLevel = defaultUserLevel;
	}

	@NotNull
	@Override
	public UserLevel getExtendedUserLevel()
	{
		return _extendedUserLevel;
	}

	/**
	 * Sets the level the user can switch to.
	 *
	 * @param extendedUserLevel Extended user level.
	 */
	public void setExtendedUserLevel( @NotNull final UserLevel extendedUserLevel )
	{
		_extendedUserLevel = extendedUserLevel;
	}

	@Override
	public boolean isExtendedUserLevelEnabled()
	{
		return _extendedUserLevelEnabled;
	}

	@Override
	public void setExtendedUserLevelEnabled( final boolean enabled )
	{
		_extendedUserLevelEnabled = enabled;
	}
}
