package com.rentario.propertyeditors;

import com.rentario.oss.deployment.BasicProgramFeatures;

import java.beans.PropertyChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Component for editing a property of a target object.
 */
public interface PropertyEditor
{
    /**
     * State: the property is hidden, which means it must behave as if the field does not exist.
     */
    int HIDDEN = 0;

    /**
     * State: the property is shown, but it is not editable.
     */
    int READ_ONLY = 1;

    /**
     * State: the property is shown in disabled mode.
     */
    int DISABLED = 2;

    /**
     * State: the property can be viewed and edited by the user.
     */
    int EDITABLE = 3;

    /**
     * Returns the name of the property editor.
     *
     * @return Parameter name.
     */
    @NotNull
    String getName();

    /**
     * Returns the name of the program feature that applies to this property editor.
     *
     * @return Name of the program feature for this item (never {@code null}).
     */
    @NotNull
    String getProgramFeatureName();

    /**
     * Returns the short description of the property editor.
     *
     * @param target Target instance.
     *
     * @return Parameter description; may be {@code null}.
     */
    @Nullable
    String getShortDescription(@Nullable Object target);

    /**
     * Returns the description of the property editor, possibly formatted in HTML.
     *
     * @param target Target instance.
     *
     * @return Long description of parameter; may be {@code null}.
     */
    @Nullable
    String getLongDescription(@Nullable Object target);

    /**
     * Update the bound property UI from the internal value.
     *
     * @param target Target to access values from (e.g. for validation); may be {@code null} when not available.
     */
    void updateUI(@Nullable Object target);

    /**
     * Add listener that will be notified when the property UI or target is changed by the editor.
     *
     * @param listener Listener to add.
     */
    void addPropertyChangeListener(@NotNull PropertyChangeListener listener);

    /**
     * Removes a listener that will be notified when the property UI or target is changed by the editor.
     *
     * @param listener Listener to remove.
     */
    void removePropertyChangeListener(@NotNull PropertyChangeListener listener);

    /**
     * Indicates whether or not the property is available at all.
     *
     * @return {@code true} if the property is available; {@code false} if not.
     */
    boolean isAvailable();

    /**
     * Indicates the state of the property (editable, disabled, read-only, or hidden).
     *
     * @param target Target to access values from (for example to implement conditional visibility); may be {@code null}
     *               when not available.
     *
     * @return {@link PropertyEditor#HIDDEN}, {@link PropertyEditor#READ_ONLY}, {@link PropertyEditor#DISABLED}, or
     * {@link PropertyEditor#EDITABLE}.
     */
    int getState(@Nullable Object target);

    /**
     * Indicates the state of the property (editable, disabled, read-only, or hidden), taking the given program features
     * into account. The property is hidden if its program feature is not available now; otherwise, the state from
     * {@link #getState(Object)} is restricted to read-only if the feature is not writable at all, or to disabled if the
     * feature is not writable now.
     *
     * @param target          Target to access values from (for example to implement conditional visibility);
     *                        may be {@code null} when not available.
     * @param programFeatures Program features to use in the check.
     *
     * @return {@link PropertyEditor#HIDDEN}, {@link PropertyEditor#READ_ONLY}, {@link PropertyEditor#DISABLED}, or
     * {@link PropertyEditor#EDITABLE}.
     */
    default int getState(@Nullable final Object target, @NotNull final BasicProgramFeatures programFeatures)
    {
        // A feature that is not available now hides the property regardless of its own state.
        int result = HIDDEN;

        final String category = getProgramFeatureName();
        if (programFeatures.isAvailableNow(category))
        {
            result = getState(target);
            // Program features can only restrict the state; HIDDEN and READ_ONLY pass through
            // unchanged.
            switch (result)
            {
                case DISABLED:
                    // A feature that can never be written turns a disabled property into
                    // read-only.
                    if (!programFeatures.isWritableAtAll(category))
                    {
                        result = READ_ONLY;
                    }
                    break;

                case EDITABLE:
                    // Not writable at all is checked first, so it yields READ_ONLY rather than
                    // DISABLED.
                    if (!programFeatures.isWritableAtAll(category))
                    {
                        result = READ_ONLY;
                    }
                    else if (!programFeatures.isWritableNow(category))
                    {
                        // Writable in principle but not now: shown but disabled.
                        result = DISABLED;
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * Returns the current property value from the target. This should have the same format as
     * {@link #getValueFromUI()}.
     *
     * @param target Target to access values from.
     *
     * @return Property value of the target.
     */
    @Nullable
    Object getTargetValue(@Nullable Object target);

    /**
     * Sets the target property value.
     *
     * @param target Target object whose property value is changed; may be {@code null}.
     * @param value  Property value.
     */
    void setTargetValue(@Nullable Object target, @Nullable Object value);

    /**
     * Indicates whether the target value of this property is computed rather than set by the user.
     *
     * @param target Target whose information is used to compute the value.
     *
     * @return {@code true} if the target value is computed; {@code false} if it may be set by the user.
     */
    boolean isTargetComputable(@Nullable Object target);

    /**
     * Compute the target value, for properties that are not entered manually in the UI.
     *
     * @param target Target to access values from (e.g. for computing the value to be displayed).
     */
    void computeTargetValue(@Nullable Object target);

    //----------------------------------------------------------------------
    // The following methods operate on the UI.
    //----------------------------------------------------------------------

    /**
     * Returns the property UI for this editor.
     *
     * @return Bound property UI ({@code null} if none is defined).
     */
    @Nullable
    PropertyUI getUI();

    /**
     * Returns the current property value, based on what the user has configured.
     *
     * @return Current property value.
     */
    @Nullable
    Object getValueFromUI();

    /**
     * Sets the property value in the UI.
     *
     * @param value New property value.
     */
    void setValueInUI(@Nullable Object value);
}
