package com.rentario.propertyeditors;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * This interface defines a {@link PropertyUI} that offers a list of preset values.
 */
public interface PresetsUI
        extends PropertyUI
{
    /**
     * Returns the preset values that this UI shows.
     *
     * @return The preset values.
     */
    @NotNull
    List<Object> getPresetValues();

    /**
     * Sets the preset values that this UI shows.
     *
     * @param presetValues The preset values.
     */
    void setPresetValues(@NotNull final List<? extends Object> presetValues);
}
