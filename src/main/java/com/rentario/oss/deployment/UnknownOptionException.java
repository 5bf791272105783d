/*
 * Checked exception for a dash-prefixed token that matches no option definition; it keeps the
 * whole token, dash included.
 */
package com.rentario.oss.deployment;

import org.jetbrains.annotations.NotNull;

class UnknownOptionException
extends Exception
{
    @NotNull
    private final String _unknownOption;

    UnknownOptionException( @NotNull final String unknownOption )
    {
        _unknownOption = unknownOption;
    }

    @NotNull
    public String getUnknownOption()
    {
        return _unknownOption;
    }
}
