package com.rentario.propertyeditors.expression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides value of variables and return value of method calls.
 */
@SuppressWarnings({ "OverloadedMethodsWithSameNumberOfParameters", "unused" })
public interface ExpressionContext
{
    /**
     * Get the value of a named variable in the given object.
     *
     * @param object Object in which to look up the variable, or {@code null} if
     * global scope is used.
     * @param name   Variable name.
     *
     * @return Value of named variable on the given object.
     */
    @Nullable
    public abstract Object getVariableValue( @Nullable Object object, @NotNull String name );

    /**
     * Invoke a method with the given name on the given object.
     *
     * @param object    Object to invoke the method on, or {@code null} if
     * global scope is used.
     * @param name      Method name.
     * @param arguments Method arguments.
     *
     * @return Value of named method invocation on the given object.
     */
    @Nullable
    public abstract Object invokeMethod( @Nullable Object object, @NotNull String name, @NotNull Object... arguments );
}
