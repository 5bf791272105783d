package com.rentario.propertyeditors;

import java.beans.PropertyChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component that is bound to a property.
 */
public interface PropertyUI
{
    /**
     * Returns the name of the property that this component is bound to.
     *
     * @return Name of bound property; may be {@code null} when the UI component is not bound to a property.
     */
    @Nullable
    String getName();

    /**
     * Returns the current property value.
     *
     * @return Current property value; may be {@code null}.
     */
    @Nullable
    Object getValue();

    /**
     * Sets the property value.
     *
     * @param value New property value ({@code null} to clear).
     *
     * @throws IllegalArgumentException The specified value is not valid for this property.
     */
    void setValue(@Nullable Object value);

    /**
     * Returns associated warning (if any).
     *
     * @return Associated warning; may be {@code null}.
     */
    @Nullable
    String getWarning();

    /**
     * Set warning for current property value.
     *
     * @param warning Warning; may be {@code null}.
     */
    void setWarning(@Nullable String warning);

    /**
     * Register given listener for receiving property change events.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(@NotNull final PropertyChangeListener listener);

    /**
     * Unregister given listener for receiving property change events.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(@NotNull final PropertyChangeListener listener);
}
