package com.rentario.rom.editor;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Executes one of the {@link #getTrueAction() true} or
 * {@link #getFalseAction() false} actions depending on a boolean value.
 */
public class Choice
implements Consumer<Boolean>
{
    /**
     * Action to perform when value is true.
     */
    @Nullable
    private Runnable _trueAction;

    /**
     * Action to perform when value is false.
     */
    @Nullable
    private Runnable _falseAction;

    /**
     * Both actions start null, so accept does nothing until actions are set.
     */
    public Choice()
    {
    }

    public Choice(@Nullable final Runnable trueAction,
                  @Nullable final Runnable falseAction)
    {
        _trueAction = trueAction;
        _falseAction = falseAction;
    }

    @Nullable
    public Runnable getTrueAction()
    {
        return _trueAction;
    }

    public void setTrueAction(@Nullable final Runnable trueAction)
    {
        _trueAction = trueAction;
    }

    @Nullable
    public Runnable getFalseAction()
    {
        return _falseAction;
    }

    public void setFalseAction(@Nullable final Runnable falseAction)
    {
        _falseAction = falseAction;
    }

    @Override
    public void accept(final Boolean condition)
    {
        // Unboxing a null Boolean throws a NullPointerException.
        if (condition)
        {
        	// A missing action is skipped silently.
        	if (_trueAction != null)
        		_trueAction.run();
		}
        else
		{
        	if (_falseAction != null)
        		_falseAction.run();
		}
    }
}
