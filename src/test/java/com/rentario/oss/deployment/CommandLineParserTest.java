package com.rentario.oss.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests parsing a command line by {@link CommandLineParser} for an {@link AbstractCommandLineTool}
 * with the options that {@code LoginProviderHelper} defines for username and OIDC login.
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
		_tool = new AbstractCommandLineTool()
		{
		};
		_tool.defineOption( "oidcEnable", true, "-oidcEnable <true|false>", "Whether OpenID Connect (OIDC) is enabled" );
		_tool.defineOption( "oidcAuth", true, "-oidcAuth <url>", "Authentication url for OIDC" );
		_tool.defineOption( "u", true, "-u <username>", "Username" );
		_tool.defineOption( "p", true, "-p <password>", "Password" );
	}

	/**
	 * Options take their values, plain tokens and everything after "--" are arguments.
	 */
	@Test
	void parsesOptionsAndArguments()
	throws Exception
	{
		_tool.processCommandLine( "-u", "bob", "design.xml", "-p", "-secret", "--", "-u" );

		assertEquals( "bob", _tool.getRequiredOption( "u" ) );
		assertEquals( "-secret", _tool.getRequiredOption( "p" ) );
		assertEquals( List.of( "design.xml", "-u" ), _tool.getArguments() );
		assertTrue( _tool.hasOptionValue( "u" ) );
		assertFalse( _tool.getBooleanOption( "oidcEnable", false ) );
	}

	/**
	 * An option given without its argument is refused and leaves the earlier results in place;
	 * an option that was not given is missing when required.
	 */
	@Test
	void refusesMissingOptionArgument()
	throws Exception
	{
		_tool.processCommandLine( "-oidcEnable", "true" );

		final MissingOptionArgumentException e = assertThrows( MissingOptionArgumentException.class, () -> _tool.processCommandLine( "-u", "bob", "-p" ) );
		assertEquals( "p", e.getOption() );
		assertFalse( _tool.hasOptionValue( "u" ) );
		assertTrue( _tool.getBooleanOption( "oidcEnable", false ) );

		final MissingOptionException missing = assertThrows( MissingOptionException.class, () -> _tool.getRequiredOption( "oidcAuth" ) );
		assertTrue( missing.getMessage().contains( "oidcAuth" ) );
	}

	/**
	 * A dash-prefixed token that names no option is refused, "--name" included.
	 */
	@Test
	void refusesUnknownOption()
	{
		final UnknownOptionException e = assertThrows( UnknownOptionException.class, () -> _tool.processCommandLine( "--u", "bob" ) );
		assertEquals( "--u", e.getUnknownOption() );
	}
}
