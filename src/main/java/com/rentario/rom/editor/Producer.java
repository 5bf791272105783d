package com.rentario.rom.editor;

import java.util.function.Consumer;

/**
 * Produces (generates) values and distributes them to appropriate consumers.
 *
 * @param <T>  Type of produced value.
 */
public interface Producer<T>
{
    /**
     * Generate the value to be produced and distribute it to the specified
     * consumer.
     *
     * @param consumer  Consumer to distribute the value to.
     */
    void produce(Consumer<T> consumer);
}
