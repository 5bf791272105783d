package com.rentario.oss.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.zallavo.oidc.javaclient.LoginProviderHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests parsing a command line by {@link CommandLineParser} for an {@link AbstractCommandLineTool}
 * whose options {@link LoginProviderHelper} defines.
 */
class CommandLineParserTest
{
	/**
	 * Tool under test, with the default login options.
	 */
	private AbstractCommandLineTool _tool;

	/**
	 * Creates the tool with the options a login-capable tool defines.
	 */
	@BeforeEach
	void setUp()
	{
		// This empty anonymous subclass only makes the abstract tool instantiable; the test needs
		// just its option handling.
		_tool = new AbstractCommandLineTool()
		{
		};
		LoginProviderHelper.defineDefaultLoginOptions( _tool );
	}

	/**
	 * Options take their values, plain tokens and everything after "--" are arguments, and the
	 * helper sees a username login.
	 */
	@Test
	void parsesOptionsAndArguments()
	throws Exception
	{
		// "-secret" is taken as the value of -p even though it starts with a dash. After "--",
		// even "-u" is a plain argument.
		_tool.processCommandLine( "-u", "bob", "design.xml", "-p", "-secret", "--", "-u" );

		assertEquals( "bob", _tool.getRequiredOption( "u" ) );
		assertEquals( "-secret", _tool.getRequiredOption( "p" ) );
		assertEquals( List.of( "design.xml", "-u" ), _tool.getArguments() );
		assertTrue( LoginProviderHelper.supportsUsernamePassword( _tool ) );
		assertFalse( LoginProviderHelper.supportsOidc( _tool ) );
	}

	/**
	 * An option given without its argument is refused and leaves the earlier results in place;
	 * an option that was not given is missing when required.
	 */
	@Test
	void refusesMissingOptionArgument()
	throws Exception
	{
		// This first parse sets oidcEnable, and the failed parse below must not clear it.
		_tool.processCommandLine( "-oidcEnable", "true" );

		// The failed parse records none of its own options, so u has no value, while the setting
		// from the earlier parse stays.
		final MissingOptionArgumentException e = assertThrows( MissingOptionArgumentException.class, () -> _tool.processCommandLine( "-u", "bob", "-p" ) );
		assertEquals( "p", e.getOption() );
		assertFalse( _tool.hasOptionValue( "u" ) );
		assertTrue( LoginProviderHelper.supportsOidc( _tool ) );

		final MissingOptionException missing = assertThrows( MissingOptionException.class, () -> _tool.getRequiredOption( LoginProviderHelper.OPTION_OIDC_AUTH ) );
		assertTrue( missing.getMessage().contains( "oidcAuth" ) );
	}

	/**
	 * A dash-prefixed token that names no option is refused, "--name" included.
	 */
	@Test
	void refusesUnknownOption()
	{
		// A double dash before a known name is not a long form of that option. The whole token is
		// reported as unknown.
		final UnknownOptionException e = assertThrows( UnknownOptionException.class, () -> _tool.processCommandLine( "--u", "bob" ) );
		assertEquals( "--u", e.getUnknownOption() );
	}
}
