package com.rentario.oss.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.EnumSet;
import java.util.Locale;

import com.rentario.oss.deployment.ProgramFeatures.UserLevel;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link BasicProgramFeatures} with user levels set as
 * {@code ProductConfiguratorLoader.initUserLevel} sets them.
 */
class BasicProgramFeaturesTest
{
	/**
	 * Feature settings used by the tests.
	 */
	private static final String SETTINGS = "width=ALWAYS,EXPERT\n" +
	                                       "casingTab=expert\n" +
	                                       "debugTab=DEVELOPER\n" +
	                                       "hidden=NEVER\n" +
	                                       "showType.WEST=NEVER\n" +
	                                       "wizard[title]=New\n" +
	                                       "wizard[title].nl=Nieuw\n";

	/**
	 * Loads the settings and sets the user levels from the given parameters the way
	 * {@code ProductConfiguratorLoader.initUserLevel} does.
	 *
	 * @param defaultParameter  Value of the "defaultUserLevel" parameter.
	 * @param extendedParameter Value of the "extendedUserLevel" parameter.
	 *
	 * @return Program features.
	 */
	private static BasicProgramFeatures initUserLevel( final String defaultParameter, final String extendedParameter )
	{
		final BasicProgramFeatures programFeatures = new BasicProgramFeatures();
		programFeatures.load( SETTINGS );
		programFeatures.disableUnknownFeatureWarnings();

		final UserLevel defaultUserLevel = UserLevel.valueOf( defaultParameter );
		if ( defaultUserLevel.isHigherThan( UserLevel.ALWAYS ) )
			programFeatures.setDefaultUserLevel( defaultUserLevel );

		final UserLevel extendedUserLevel = UserLevel.highest( defaultUserLevel, UserLevel.valueOf( extendedParameter ) );
		if ( extendedUserLevel.isHigherThan( UserLevel.ALWAYS ) )
			programFeatures.setExtendedUserLevel( extendedUserLevel );

		return programFeatures;
	}

	/**
	 * With the program's defaults (NORMAL, extended EXPERT), expert features are available at
	 * all but only now once the extended level is enabled; shallow copies keep their own level.
	 */
	@Test
	void extendedLevelUnlocksFeatures()
	{
		final BasicProgramFeatures features = initUserLevel( "NORMAL", "EXPERT" );

		assertTrue( features.isAvailableNow( "width" ) );
		assertFalse( features.isWritableNow( "width" ) );
		assertTrue( features.isWritableAtAll( "width" ) );
		assertFalse( features.isAvailableNow( "casingTab" ) );
		assertTrue( features.isAvailableAtAll( "casingTab" ) );
		assertTrue( features.isDifferentForDefaultAndExtendedLevel( "casingTab" ) );
		assertFalse( features.isAvailableAtAll( "debugTab" ) );
		assertFalse( features.isDifferentForDefaultAndExtendedLevel( "debugTab" ) );

		final BasicProgramFeatures copy = features.shallowCopy();
		copy.setExtendedUserLevelEnabled( true );
		assertTrue( copy.isAvailableNow( "casingTab" ) );
		assertTrue( copy.isWritableNow( "width" ) );
		assertFalse( features.isAvailableNow( "casingTab" ) );
	}

	/**
	 * The extended level is never below the default one, levels at ALWAYS leave the features'
	 * own levels, NEVER features are available to nobody, and unknown features to everybody.
	 */
	@Test
	void userLevelRules()
	{
		final BasicProgramFeatures developer = initUserLevel( "DEVELOPER", "NORMAL" );
		assertEquals( UserLevel.DEVELOPER, developer.getExtendedUserLevel() );
		assertTrue( developer.getExtendedUserLevel().isAtLeast( UserLevel.DEVELOPER ) );
		assertTrue( developer.isAvailableNow( "debugTab" ) );
		assertFalse( developer.isAvailableAtAll( "hidden" ) );
		assertTrue( developer.isWritableNow( "unknown" ) );

		final BasicProgramFeatures always = initUserLevel( "ALWAYS", "ALWAYS" );
		assertEquals( UserLevel.NORMAL, always.getDefaultUserLevel() );
		assertEquals( UserLevel.EXPERT, always.getExtendedUserLevel() );

		assertThrows( IllegalArgumentException.class, () -> initUserLevel( "GURU", "EXPERT" ) );
	}

	/**
	 * Enum sets take the features of their constants; string resources fall back to their
	 * default text and are empty when not given.
	 */
	@Test
	void enumSetsAndStringResources()
	{
		final BasicProgramFeatures features = initUserLevel( "NORMAL", "EXPERT" );

		enum Side { EAST, WEST }
		assertEquals( EnumSet.of( Side.EAST ), features.getAvailableNowEnumSet( "showType", Side.class ) );

		assertEquals( "Nieuw", features.getLocalizedStringResource( "wizard", "title" ).get( new Locale( "nl" ) ) );
		assertEquals( "New", features.getLocalizedStringResource( "wizard", "title" ).get( Locale.GERMAN ) );
		assertTrue( features.getLocalizedStringResource( "wizard", "text" ).isEmpty() );
	}
}
