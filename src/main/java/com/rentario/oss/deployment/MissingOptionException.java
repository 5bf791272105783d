package com.rentario.oss.deployment;

/**
 * Exception that states that a required option is missing.
 */
public class MissingOptionException
extends RuntimeException
{
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1049257136871935468L;

    /**
     * Creates a new missing option exception.
     *
     * @param optionName Name of the missing option.
     */
    public MissingOptionException( final String optionName )
    {
        // Not thrown by the parser itself; checking required options is left to the caller.
        super( "Missing required option: " + optionName );
    }
}
