package com.rentario.rom.editor;

import java.util.function.Consumer;

/**
 * Generic consumer that ignores its input. Handy for ignoring things like a
 * boolean answer produced by a question when one is actually not interested in
 * the answer.
 *
 * @param <T>  Type of value that is ignored.
 */
public class Discard<T>
implements Consumer<T>
{
    /**
     * Intentionally empty; every value, including null, is dropped.
     */
    @Override
    public void accept(final T o)
    {
    }
}
