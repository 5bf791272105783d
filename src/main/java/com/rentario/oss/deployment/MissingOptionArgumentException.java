/*
 * Checked exception thrown when an argument-taking option is the last token; it holds the
 * dash-less option name.
 */
package com.rentario.oss.deployment;

import org.jetbrains.annotations.NotNull;

class MissingOptionArgumentException
extends Exception
{
    @NotNull
    private final String _option;

    MissingOptionArgumentException( @NotNull final String option )
    {
        _option = option;
    }

    @NotNull
    public String getOption()
    {
        return _option;
    }
}
