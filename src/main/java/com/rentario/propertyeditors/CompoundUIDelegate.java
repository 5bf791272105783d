package com.rentario.propertyeditors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Strategy that builds the sub-UIs of a CompoundUI and converts between the compound value and
 * those sub-UIs. The names used in createPropertyUIs must match those used in getValue and
 * setValue.
 */
public interface CompoundUIDelegate
{
    /**
     * Create property UIs for compound UI.
     *
     * @param compoundUI Compound UI to create property UIs for.
     */
    void createPropertyUIs( @NotNull CompoundUI compoundUI );

    /**
     * Get value from compound UI.
     *
     * @param compoundUI Compound UI to get value from.
     *
     * @return Value of compound UI.
     */
    @Nullable
    Object getValue( @NotNull CompoundUI compoundUI );

    /**
     * Set value in compound UI.
     *
     * @param compoundUI Compound UI to set value in.
     * @param value      Value to set.
     */
    void setValue( @NotNull CompoundUI compoundUI, @Nullable Object value );
}
