package com.zallavo.product.configurator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Tests how a configurator program takes its command line: {@link ProductConfiguratorApplication}'s
 * constructor registers the options and parses the arguments with
 * {@link AbstractApplication#processArguments}.
 */
class ProductConfiguratorApplicationTest
{
	/**
	 * Configurator program that is never started.
	 */
	private static class Application
	extends ProductConfiguratorApplication
	{
		/**
		 * Parses the arguments.
		 *
		 * @param arguments Arguments.
		 */
		Application( final String... arguments )
		{
			super( arguments );
		}

		@Override
		protected ProductConfiguratorLoader createProgramLoader()
		{
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Good options are taken; "--domain" gives the server addresses that were not given.
	 */
	@Test
	void acceptsGoodOptions()
	{
		final Application application = new Application( "--domain=localhost:8080", "-l", "nl", "--designType=cabinet", "--imageURL=http://localhost:9090/img/" );

		assertEquals( "nl", application.getParameter( "locale" ) );
		assertEquals( "cabinet", application.getParameter( "designType" ) );
		assertEquals( "EUR", application.getParameter( "currency" ) );
		assertEquals( "http://localhost:8080/servlet/sodadb", application.getParameter( "dbServer" ) );
		assertEquals( "http://localhost:8080/objects/", application.getParameter( "objectsURL" ) );
		assertEquals( "http://localhost:9090/img/", application.getParameter( "imageURL" ) );
	}

	/**
	 * An unknown option makes construction fail with a message that names it; so does a short
	 * option without its value.
	 */
	@Test
	void refusesUnknownOption()
	{
		final IllegalArgumentException unknown = assertThrows( IllegalArgumentException.class, () -> new Application( "-l", "nl", "--colour=red" ) );
		assertEquals( "Unrecognized command-line option '--colour=red'", unknown.getMessage() );

		final IllegalArgumentException missing = assertThrows( IllegalArgumentException.class, () -> new Application( "--currency=USD", "-l" ) );
		assertEquals( "Missing <locale> after '-l'", missing.getMessage() );
	}
}
