/*
 * Splits command-line tokens into option values and positional arguments, checking each
 * dash-prefixed token against the owning tool's option definitions. Results are built in local
 * collections and stored only after the whole list is read, so a failed parse keeps the earlier
 * results, and before any parse both getters return empty collections.
 */
package com.rentario.oss.deployment;

import com.rentario.oss.TextTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CommandLineParser
{
    @NotNull
    private final AbstractCommandLineTool        _tool;

    /**
     * Maps each option name, without its leading dash, to its values, one entry per occurrence.
     */
    @NotNull
    private       Map<String, List<String>> _optionValues   = Collections.emptyMap();

    @NotNull
    private       List<String>              _argumentValues = Collections.emptyList();

    public CommandLineParser( @NotNull final AbstractCommandLineTool tool )
    {
        _tool = tool;
    }

    /**
     * Tokens are read in order through one iterator, so an option that needs an argument consumes
     * the token after it. Throws on the first undefined option, or when an argument-taking option
     * is the last token.
     */
    protected void processCommandLine( @NotNull final List<String> argList )
    throws UnknownOptionException, MissingOptionArgumentException
    {
        final List<AbstractCommandLineTool.ToolOption> optionDefinitions = _tool.getOptionDefinitions();

        final Map<String, List<String>> optionValues   = new HashMap<>();
        final List<String>              argumentValues = new ArrayList<>();
        final Iterator<String>          it             = argList.iterator();

        while ( it.hasNext() )
        {
            final String arg = it.next();

            // An empty token or a lone dash counts as a positional argument, as does any token
            // that fails the dash-prefix check.
            if ( ( arg.length() < 2 ) || !TextTools.startsWith( arg, '-' ) )
            {
                argumentValues.add( arg );
            }
            else if ( ( arg.length() == 2 ) && ( arg.charAt( 1 ) == '-' ) )
            {
                // '--' ends option processing; everything after it is an argument
                while ( it.hasNext() )
                {
                    argumentValues.add( it.next() );
                }
                break;
            }
            else
            {
                // Only one dash is stripped, so "-v" looks up "v" while "--v" looks up "-v".
                final String optionName = arg.substring( 1 );

                AbstractCommandLineTool.ToolOption option = null;
                for ( final AbstractCommandLineTool.ToolOption possibleOption : optionDefinitions )
                {
                    if ( possibleOption.getName().equals( optionName ) )
                    {
                        option = possibleOption;
                        break;
                    }
                }

                if ( option == null )
                {
                    throw new UnknownOptionException( arg );
                }

                final String optionValue;
                if ( option.isRequiresArgument() )
                {
                    if ( !it.hasNext() )
                    {
                        throw new MissingOptionArgumentException( option.getName() );
                    }

                    // The next token is taken even if it starts with a dash, so "-o -v" gives o
                    // the value "-v".
                    optionValue = it.next();
                }
                else
                {
                    // flag options without argument are recorded as "true"
                    optionValue = "true";
                }

                // For an argument-taking option, "-D a -D b" yields D -> [a, b] in command-line
                // order.
                optionValues.computeIfAbsent( optionName, k -> new ArrayList<>() ).add( optionValue );
            }
        }

        _optionValues = optionValues;
        _argumentValues = argumentValues;
    }

    @NotNull
    public Map<String, List<String>> getOptionValues()
    {
        return Collections.unmodifiableMap( _optionValues );
    }

    @NotNull
    public List<String> getArgumentValues()
    {
        return Collections.unmodifiableList( _argumentValues );
    }
}
