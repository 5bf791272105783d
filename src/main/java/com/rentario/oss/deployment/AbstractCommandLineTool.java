package com.rentario.oss.deployment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of a command line tool: it defines its options, has its command line parsed by a
 * {@link CommandLineParser} and then reads the option values and plain arguments. An option is
 * given as a dash followed by its name (e.g. {@code -u bob}); one that requires an argument takes
 * the next token as its value, one that doesn't has the value {@code "true"}.
 */
public abstract class AbstractCommandLineTool
{
	/**
	 * Definition of an option of the tool.
	 */
	public static class ToolOption
	{
		/**
		 * Name of the option, without the leading dash.
		 */
		@NotNull
		private final String _name;

		/**
		 * Whether the option takes the next token as its value.
		 */
		private final boolean _requiresArgument;

		/**
		 * How the option is written, e.g. {@code "-u <username>"}.
		 */
		@NotNull
		private final String _usage;

		/**
		 * What the option does.
		 */
		@NotNull
		private final String _description;

		/**
		 * Creates an option definition.
		 *
		 * @param name             Name of the option, without the leading dash.
		 * @param requiresArgument Whether the option takes the next token as its value.
		 * @param usage            How the option is written, e.g. {@code "-u <username>"}.
		 * @param description      What the option does.
		 */
		public ToolOption( @NotNull final String name, final boolean requiresArgument, @NotNull final String usage, @NotNull final String description )
		{
			_name = name;
			_requiresArgument = requiresArgument;
			_usage = usage;
			_description = description;
		}

		/**
		 * Returns the name of the option.
		 *
		 * @return Name, without the leading dash.
		 */
		@NotNull
		public String getName()
		{
			return _name;
		}

		/**
		 * Tells whether the option takes the next token as its value.
		 *
		 * @return {@code true} if the option requires an argument.
		 */
		public boolean isRequiresArgument()
		{
			return _requiresArgument;
		}
	}

	/**
	 * Options of the tool, in the order they were defined.
	 */
	@NotNull
	private final List<ToolOption> _optionDefinitions = new ArrayList<>();

	/**
	 * Parser of the command line, holding its results.
	 */
	@NotNull
	private final CommandLineParser _parser = new CommandLineParser( this );

	/**
	 * Defines an option of the tool.
	 *
	 * @param name             Name of the option, without the leading dash.
	 * @param requiresArgument Whether the option takes the next token as its value.
	 * @param usage            How the option is written, e.g. {@code "-u <username>"}.
	 * @param description      What the option does.
	 */
	public void defineOption( @NotNull final String name, final boolean requiresArgument, @NotNull final String usage, @NotNull final String description )
	{
		// Duplicate names are not rejected; hasOptionDefinition stops at the first match.
		_optionDefinitions.add( new ToolOption( name, requiresArgument, usage, description ) );
	}

	/**
	 * Returns the options of the tool.
	 *
	 * @return Option definitions, in the order they were defined (unmodifiable).
	 */
	@NotNull
	public List<ToolOption> getOptionDefinitions()
	{
		// A read-only view, so options defined later show up in it.
		return Collections.unmodifiableList( _optionDefinitions );
	}

	/**
	 * Tells whether the tool defines an option.
	 *
	 * @param name Name of the option, without the leading dash.
	 *
	 * @return {@code true} if the option is defined.
	 */
	public boolean hasOptionDefinition( @NotNull final String name )
	{
		boolean result = false;
		for ( final ToolOption option : _optionDefinitions )
		{
			if ( option.getName().equals( name ) )
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Parses the command line into option values and plain arguments. On an exception the
	 * results of an earlier command line stay in place.
	 *
	 * @param args Command line arguments.
	 *
	 * @throws UnknownOptionException if an option is not defined.
	 * @throws MissingOptionArgumentException if an option that requires an argument is the last token.
	 */
	protected void processCommandLine( @NotNull final String... args )
	throws UnknownOptionException, MissingOptionArgumentException
	{
		// Wraps the varargs array in a fixed-size list; no arguments give an empty list.
		_parser.processCommandLine( Arrays.asList( args ) );
	}

	/**
	 * Tells whether the command line gave an option.
	 *
	 * @param name Name of the option, without the leading dash.
	 *
	 * @return {@code true} if the option was given.
	 */
	public boolean hasOptionValue( @NotNull final String name )
	{
		// True as soon as the option occurs, whatever its value.
		return _parser.getOptionValues().containsKey( name );
	}

	/**
	 * Returns the value of an option; when it was given more than once, the last value.
	 *
	 * @param name Name of the option, without the leading dash.
	 *
	 * @return Value of the option; {@code null} if it was not given.
	 */
	@Nullable
	public String getOption( @NotNull final String name )
	{
		final List<String> values = _parser.getOptionValues().get( name );
		// The last occurrence wins. An empty list stored for a name would throw
		// IndexOutOfBoundsException here.
		return ( values == null ) ? null : values.get( values.size() - 1 );
	}

	/**
	 * Returns the value of an option that must be given.
	 *
	 * @param name Name of the option, without the leading dash.
	 *
	 * @return Value of the option; when it was given more than once, the last value.
	 *
	 * @throws MissingOptionException if the option was not given.
	 */
	@NotNull
	public String getRequiredOption( @NotNull final String name )
	{
		final String result = getOption( name );
		if ( result == null )
		{
			// This method declares no checked exceptions, so MissingOptionException must be
			// unchecked.
			throw new MissingOptionException( name );
		}
		return result;
	}

	/**
	 * Returns the value of an option as a boolean: {@code true} for a value of "true" in any
	 * case (which is what an option without argument gets), {@code false} for any other value.
	 *
	 * @param name         Name of the option, without the leading dash.
	 * @param defaultValue Value if the option was not given.
	 *
	 * @return Value of the option.
	 */
	public boolean getBooleanOption( @NotNull final String name, final boolean defaultValue )
	{
		final String value = getOption( name );
		// Boolean.parseBoolean accepts only "true" in any case; "yes" or "1" give false, not the
		// default.
		return ( value == null ) ? defaultValue : Boolean.parseBoolean( value );
	}

	/**
	 * Returns the plain arguments of the command line (those that are no option or option value).
	 *
	 * @return Arguments in the order given (unmodifiable).
	 */
	@NotNull
	public List<String> getArguments()
	{
		return _parser.getArgumentValues();
	}
}
