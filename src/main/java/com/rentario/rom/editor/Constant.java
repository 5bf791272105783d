package com.rentario.rom.editor;

import java.util.function.Consumer;

/**
 * Produces a constant value.
 *
 * @param <T>  Type of constant value.
 */
public class Constant<T>
implements Producer<T>
{
    /**
     * Constant value.
     */
    private T _value;

    /**
     * Construct producer of a constant value.
     *
     * @param value  The constant value.
     */
    public Constant(final T value)
    {
        // The same instance is handed to every consumer; it is not copied.
        _value = value;
    }

    /**
     * Each call passes the stored value to the consumer once.
     */
    @Override
    public void produce(final Consumer<T> consumer)
    {
        consumer.accept(_value);
    }
}
