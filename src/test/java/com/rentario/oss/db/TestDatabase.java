package com.rentario.oss.db;

import java.sql.SQLException;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * Test database: the MariaDB database that {@code .ci/mariadb} creates on this machine. The JDBC
 * URL, user and password come from the system properties {@code db.test.url},
 * {@code db.test.user} and {@code db.test.password}, else from the environment variables
 * {@code DB_TEST_URL}, {@code DB_TEST_USER} and {@code DB_TEST_PASSWORD}, else the defaults of
 * {@code .ci/mariadb}.
 */
public final class TestDatabase
{
	/**
	 * Utility class.
	 */
	private TestDatabase()
	{
	}

	/**
	 * Returns a data source for the test database.
	 *
	 * @return Data source.
	 *
	 * @throws SQLException if the URL is not valid.
	 */
	@NotNull
	public static DataSource getDataSource()
	throws SQLException
	{
		// The URL setting replaces the whole default URL, so the database name setting only
		// matters when neither db.test.url nor DB_TEST_URL is given.
		final MariaDbDataSource result = new MariaDbDataSource( setting( "db.test.url", "DB_TEST_URL", "jdbc:mariadb://localhost:3306/" + setting( "db.test.name", "DB_TEST_NAME", "zallavo_test" ) ) );
		result.setUser( setting( "db.test.user", "DB_TEST_USER", "zallavo" ) );
		result.setPassword( setting( "db.test.password", "DB_TEST_PASSWORD", "zallavo" ) );
		return result;
	}

	/**
	 * Returns a setting from a system property, else from an environment variable, else a default.
	 *
	 * @param property     System property name.
	 * @param variable     Environment variable name.
	 * @param defaultValue Default value.
	 *
	 * @return Setting.
	 */
	@NotNull
	private static String setting( @NotNull final String property, @NotNull final String variable, @NotNull final String defaultValue )
	{
		// The system property is checked before the environment, so one run can override the
		// environment. A value that is set but empty is used as it is, not replaced by the
		// default.
		String result = System.getProperty( property );
		if ( result == null )
		{
			result = System.getenv( variable );
		}
		return ( result != null ) ? result : defaultValue;
	}
}
