package com.rentario.oss.log;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link ClassLogger} with levels set on its log targets the way
 * {@code ProductConfiguratorApplication.start} sets them from "console.logger.level".
 */
class ClassLoggerTest
{
	/**
	 * Puts the default levels back.
	 */
	@AfterEach
	void tearDown()
	{
		// Log targets are shared static state. Without this reset, levels set by one test would
		// carry over into the others.
		setLevels( "info" );
	}

	/**
	 * Sets the levels of every leveled log target, as the application does.
	 *
	 * @param value Level specification.
	 */
	private static void setLevels( final String value )
	{
		for ( final LogTarget logTarget : ClassLogger.getLogTargets() )
		{
			// Only leveled targets take a level specification; other targets are left as they are.
			if ( logTarget instanceof AbstractLeveledLogTarget )
			{
				( (AbstractLeveledLogTarget)logTarget ).setLevels( value );
			}
		}
	}

	/**
	 * A level for a package prefix applies to its classes only; the plain level to the rest.
	 */
	@Test
	void levelsApplyPerPackage()
	{
		// Level names are accepted in any case. The package prefix covers this test class but not
		// a class in the parent package.
		setLevels( "WARN, com.rentario.oss.log=trace" );

		assertTrue( ClassLogger.getFor( ClassLoggerTest.class ).isTraceEnabled() );
		assertFalse( ClassLogger.getFor( String.class ).isDebugEnabled() );
		assertTrue( ClassLogger.getFor( String.class ).isWarnEnabled() );
		assertFalse( ClassLogger.getFor( com.rentario.oss.LocalizedString.class ).isDebugEnabled() );

		// An unknown level name is refused with an exception.
		assertThrows( IllegalArgumentException.class, () -> setLevels( "loud" ) );
	}

	/**
	 * A message supplier is only asked for its text when the level is enabled.
	 */
	@Test
	void disabledMessagesAreNotBuilt()
	{
		setLevels( "error" );
		final ClassLogger log = ClassLogger.getFor( ClassLoggerTest.class );
		final List<String> built = new ArrayList<>();

		// Each supplier records its call, so the list shows which texts were built. At level
		// error, only the error text should be.
		log.debug( () -> { built.add( "debug" ); return "debug"; } );
		log.getTraceChannel().log( () -> { built.add( "trace" ); return "trace"; } );
		log.log( ClassLogger.ERROR, () -> { built.add( "error" ); return "error"; }, null );

		assertEquals( List.of( "error" ), built );
	}
}
