package com.rentario.oss.db;

import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parser for SQL.
 */
@NoArgsConstructor( access = AccessLevel.PRIVATE )
class SqlParser
{
	private static final Pattern WHITESPACE         = Pattern.compile( "\\s+" );
	private static final Pattern TAB_AND_SPACE      = Pattern.compile( "[\\t ]+" );
	/**
	 * Whitespace around each comma is bounded to 200 characters so splitting stays linear.
	 */
	private static final Pattern COMMA              = Pattern.compile( "\\s{0,200},\\s{0,200}" );
	/**
	 * Matches plain integers and decimals with an optional minus sign, e.g. "-1.5", but not
	 * exponents.
	 */
	private static final Pattern DECIMAL_NUMBER_PATTERN = Pattern.compile( "(-?\\d+(?:\\.\\d+)?)" );

	/**
	 * Parses a `CREATE TABLE`-statement in its entirety.
	 *
	 * @param sql `CREATE TABLE`-statement.
	 *
	 * @return Parsed {@link CreateTableStatement}.
	 *
	 * @throws IllegalArgumentException If the given SQL is not a `CREATE
	 * TABLE`-statement.
	 */
	static CreateTableStatement parseCreateTable( @NotNull final String sql )
	{
		final CreateTableStatement result = new CreateTableStatement();

		// The first line keeps its original case so the table name is preserved; lines after it
		// are already uppercased outside quotes.
		final List< String > lines = getCreateLines( sql );
		final String createLine = lines.remove( 0 );
		final List< String > createLineTokens = new ArrayList<>( Arrays.asList( WHITESPACE.split( createLine ) ) );
		if ( !consumeTokens( createLineTokens, "CREATE", "TABLE" ) )
		{
			throw new IllegalArgumentException( "Expected `CREATE TABLE`-statement" );
		}

		// Only the first token after CREATE TABLE is read, so a clause such as IF NOT EXISTS would
		// be taken as the table name.
		final String tableId = removeOptionalBackquotes( createLineTokens.get( 0 ) );
		result.setId( tableId );

		for ( final String line : lines )
		{
			// Keys are tried before columns; column lines must start with a backquote, so the two
			// never overlap.
			if ( line.isEmpty() )
			{
				// Ignore empty lines.
				continue;
			}

			if ( parseKey( result, line ) )
			{
				continue;
			}

			if ( parseColumn( result, line ) )
			{
				continue;
			}

			throw new IllegalArgumentException( "Unrecognized create line: " + line );
		}

		// Keys are ordered PRIMARY, UNIQUE, FULLTEXT, then others; List.sort is stable, so keys of
		// equal type keep their statement order.
		result.getKeys().sort( Comparator.comparing( key -> {
			final Integer integer;
			switch ( key.getType() )
			{
				case PRIMARY:
				{
					integer = 0;
					break;
				}
				case UNIQUE:
				{
					integer = 1;
					break;
				}
				case FULLTEXT:
				{
					integer = 2;
					break;
				}
				default:
				{
					integer = 3;
					break;
				}
			}
			return integer;
		} ) );
		return result;
	}

	/**
	 * Parses the given line, if it describes a key and adds the parsed key to
	 * the given {@link CreateTableStatement}.
	 *
	 * @param result The parsed {@link CreateTableStatement} to add a key to.
	 * @param line   Line of the `CREATE TABLE`-statement to parse.
	 *
	 * @return {@code true} the line was successfully parsed, containing a
	 * key definition; otherwise {@code false}.
	 */
	private static boolean parseKey( final CreateTableStatement result, final String line )
	{
		final KeyDefinition.Type keyType = parseOptionalKeyType( line );
		if ( keyType == null )
		{
			return false;
		}

		final KeyDefinition key = new KeyDefinition();
		// The first backquoted name is the key name, so "PRIMARY KEY (`id`)" fails here because
		// the first backquoted text is a column.
		key.setId( Objects.requireNonNull( getFirstID( line ), () -> "No key name in create line: " + line ) );
		key.setType( keyType );

		final int columnsStart = line.indexOf( '(' );
		final int columnsEnd = line.indexOf( ')' );
		// Uses the first parentheses on the line; column names are split on commas without
		// trimming.
		Arrays.stream( line.substring( columnsStart + 1, columnsEnd ).split( "," ) )
				.map( SqlParser::removeOptionalBackquotes )
				.forEach( key.getColumns()::add );

		// A primary key covering only my_row_id is dropped, matching the skipped my_row_id column
		// below.
		if ( keyType == KeyDefinition.Type.PRIMARY && ( key.getColumns().size() == 1 ) && "my_row_id".equals( key.getColumns().get( 0 ) ) )
		{
			return true;
		}

		result.getKeys().add( key );
		return true;
	}

	/**
	 * Parses the given line, if it describes a column and adds the parsed
	 * column to the given {@link CreateTableStatement}.
	 *
	 * @param result The parsed {@link CreateTableStatement} to add a column to.
	 * @param line   Line of the `CREATE TABLE`-statement to parse.
	 *
	 * @return {@code true} the line was successfully parsed, containing a
	 * column definition; otherwise {@code false}.
	 */
	private static boolean parseColumn( final CreateTableStatement result, final String line )
	{
		// Check if the given line contains a column definition and parse accordingly.
		if ( !isColumnDefinition( line ) )
		{
			return false;
		}

		final String id = Objects.requireNonNull( getFirstID( line ), () -> "No column name in create line: " + line );
		if ( "my_row_id".equals( id ) )
		{
			return true;
		}

		final ColumnDefinition column = new ColumnDefinition();
		column.setId( id );

		// Skips the name plus its two backquotes, leaving the type as the first token; a type
		// containing spaces, such as "enum('a b')", is split apart.
		final List< String > tokens = new ArrayList<>( Arrays.asList( WHITESPACE.split( line.substring( line.indexOf( id ) + id.length() + 2 ) ) ) );
		column.setType( cleanUpType( parseDataType( tokens.remove( 0 ) ) ) );

		// NULL and NOT NULL are recognised only immediately after the type; otherwise nullability
		// is left unset.
		if ( consumeTokens( tokens, "NULL" ) )
		{
			column.setNullable( true );
		}
		else if ( consumeTokens( tokens, "NOT", "NULL" ) )
		{
			column.setNullable( false );
		}

		if ( consumeTokens( tokens, "DEFAULT" ) )
		{
			// Default values are taken as a single token, so quoted defaults containing spaces are
			// cut short.
			String defaultValue = tokens.remove( 0 );
			if ( "NULL".equals( defaultValue ) )
			{
				defaultValue = null;
			}
			else if ( "current_timestamp()".equalsIgnoreCase( defaultValue ) )
			{
				defaultValue = "CURRENT_TIMESTAMP";
			}
			else if ( DECIMAL_NUMBER_PATTERN.matcher( defaultValue ).matches() )
			{
				// Numeric defaults are quoted, e.g. 0 becomes '0', so they compare equal to quoted
				// forms.
				defaultValue = "'" + defaultValue + "'";
			}
			column.setDefaultValue( defaultValue );
		}

		if ( consumeTokens( tokens, "CHARACTER", "SET" ) )
		{
			column.setCharacterSet( tokens.remove( 0 ) );
		}

		// Remaining tokens, e.g. AUTO_INCREMENT or COLLATE clauses, are kept verbatim in order.
		column.getTokens().addAll( tokens );
		result.getColumns().add( column );
		return true;
	}

	/**
	 * Parses an SQL data type, possibly containing (ENUM-)values.
	 *
	 * @param sql SQL data type to parse.
	 *
	 * @return Parsed SQL data type.
	 */
	private static SqlDataType parseDataType( final String sql )
	{
		final SqlDataType result = new SqlDataType();

		final int paramStart = sql.indexOf( '(' );
		if ( paramStart != -1 )
		{
			// Uses the first closing parenthesis; a ')' inside an ENUM value would end the
			// parameter list early.
			final int paramEnd = sql.indexOf( ')' );

			result.setId( sql.substring( 0, paramStart ).trim() );
			result.getParameters().addAll( Arrays.asList( COMMA.split( sql.substring( paramStart + 1, paramEnd ) ) ) );
		}
		else
		{
			result.setId( sql.trim() );
		}

		return result;
	}

	/**
	 * Adds missing parameters to integer fields.
	 *
	 * @param type SQL data type to clean-up.
	 *
	 * @return Clean SQL data type.
	 */
	private static SqlDataType cleanUpType( final SqlDataType type )
	{
		if ( type.getParameters().isEmpty() )
		{
			// Matched case-sensitively, which works because column lines are already uppercased;
			// INT gets 11 and SMALLINT gets 6.
			switch ( type.getId() )
			{
				case "INT":
				{
					return new SqlDataType( type.getId(), Collections.singletonList( "11" ) );
				}
				case "SMALLINT":
				{
					return new SqlDataType( type.getId(), Collections.singletonList( "6" ) );
				}
			}
		}

		return type;
	}

	/**
	 * Removes backquotes, but only if they are both present.
	 *
	 * @param column ID of column to remove backquotes from.
	 *
	 * @return Column without backquotes.
	 */
	private static String removeOptionalBackquotes( final String column )
	{
		return ( ( column.startsWith( "`" ) && column.endsWith( "`" ) ) ? column.substring( 1, column.length() - 1 ) : column );
	}

	/**
	 * Determines if the given line contains a key and returns its type.
	 *
	 * @param line Line to determine key type from.
	 *
	 * @return Key type if the given line contains a key; otherwise {@code
	 * null}.
	 */
	@Nullable
	private static KeyDefinition.Type parseOptionalKeyType( final String line )
	{
		if ( line.startsWith( "UNIQUE KEY " ) )
		{
			return KeyDefinition.Type.UNIQUE;
		}
		else if ( line.startsWith( "FULLTEXT KEY " ) )
		{
			return KeyDefinition.Type.FULLTEXT;
		}
		else if ( line.startsWith( "PRIMARY KEY " ) )
		{
			return KeyDefinition.Type.PRIMARY;
		}
		else if ( line.startsWith( "KEY " ) )
		{
			return KeyDefinition.Type.KEY;
		}
		return null;
	}

	/**
	 * Attempts to consume the given list of tokens from the beginning of the
	 * given token list. The tokens are matched case-insensitively.
	 *
	 * @param tokens         List of tokens to consume from.
	 * @param tokensToMatch  Tokens to match/consume from the token list.
	 *
	 * @return {@code true} if the token list started with the given tokens, and
	 * they were removed; otherwise {@code false} and nothing was changed.
	 */
	private static boolean consumeTokens( final List< String > tokens, final String... tokensToMatch )
	{
		final int n = tokensToMatch.length;
		if ( tokens.size() < n )
		{
			return false;
		}

		for ( int i = 0; i < n; i++ )
		{
			if ( !tokens.get( i ).equalsIgnoreCase( tokensToMatch[ i ] ) )
			{
				return false;
			}
		}

		// Removing the matched prefix through subList changes the list only when every token
		// matched.
		tokens.subList( 0, n ).clear();
		return true;
	}

	/**
	 * Splits a `CREATE`-statement into lines, dropping lines that start with
	 * a closing parenthesis and trailing commas. All lines except the first
	 * have their unquoted parts converted to uppercase.
	 *
	 * @param createStatement `CREATE`-statement to split.
	 *
	 * @return List of lines.
	 */
	private static List< String > getCreateLines( @NotNull final String createStatement )
	{
		// Tabs and space runs collapse to single spaces first, so splitting on whitespace
		// elsewhere sees uniform separators.
		final List< String > result = TextTools.tokenize( TAB_AND_SPACE.matcher( createStatement ).replaceAll( " " ), '\n', true );

		int i = 0;
		while ( i < result.size() )
		{
			final String line = result.get( i );
			// Lines starting with ')' close the column list and carry table options, which are
			// dropped entirely.
			if ( TextTools.startsWith( line, ')' ) )
			{
				result.remove( i );
			}
			else
			{
				final StringBuilder sb = new StringBuilder( line );
				removeTrailingCommaAndWhitespace( sb );

				if ( i > 0 )
				{
					unquotedPartsToUpperCase( sb );
				}

				// The index advances only when a line is kept, since remove already shifts the
				// next line into place.
				result.set( i++, sb.toString() );
			}
		}

		return result;
	}

	/**
	 * Removes trailing comma and subsequent whitespace if present.
	 *
	 * @param sb String builder.
	 */
	private static void removeTrailingCommaAndWhitespace( @NotNull final StringBuilder sb )
	{
		int length = sb.length();
		if ( TextTools.endsWith( sb, ',' ) )
		{
			length--;

			while ( ( length > 0 ) && Character.isWhitespace( sb.charAt( length - 1 ) ) )
			{
				length--;
			}

			sb.setLength( length );
		}
	}

	/**
	 * Replace all unquoted parts with uppercase equivalent.
	 *
	 * @param sb String builder.
	 */
	private static void unquotedPartsToUpperCase( @NotNull final StringBuilder sb )
	{
		char quote = 0;

		final int length = sb.length();
		for ( int pos = 0; pos < length; pos++ )
		{
			final char ch = sb.charAt( pos );

			// Inside a quote, only the same quote character ends it; doubled or escaped quotes are
			// not handled specially.
			if ( quote != 0 )
			{
				if ( ch == quote )
				{
					quote = 0;
				}
			}
			else
			{
				if ( ( ch == '\'' ) || ( ch == '`' ) || ( ch == '"' ) )
				{
					quote = ch;
				}
				else
				{
					sb.setCharAt( pos, Character.toUpperCase( ch ) );
				}
			}
		}
	}

	/**
	 * Determines if the given line is a column definition.
	 *
	 * @param createLine Line to check.
	 *
	 * @return {@code true} if the line describes a column; {@code false}
	 * otherwise.
	 */
	private static boolean isColumnDefinition( @NotNull final CharSequence createLine )
	{
		return TextTools.startsWith( createLine, '`' );
	}

	/**
	 * Returns the first ID from the given line.
	 *
	 * @param createLine Line to return first ID from.
	 *
	 * @return First ID from the given line if found; otherwise {@code null}.
	 */
	@Nullable
	private static String getFirstID( @NotNull final String createLine )
	{
		// indexOf returns -1 when no backquote exists, making start 0 and yielding null.
		final int start = createLine.indexOf( '`' ) + 1;
		final int end = ( ( start > 0 ) ? createLine.indexOf( '`', start ) : -1 );
		return ( ( end > start ) ? createLine.substring( start, end ) : null );
	}
}
