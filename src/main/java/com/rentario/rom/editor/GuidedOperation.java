package com.rentario.rom.editor;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Specifies behavior for quasi-modal wizard operations.
 */
@SuppressWarnings({"ClassWithJavaDocOnlyConstructor", "EmptyMethod", "MarkerInterface"})
public abstract class GuidedOperation
{
    /**
     * Returns the instructional text that will be displayed to the user while
     * carrying out the operation.
     *
     * @param locale           Locale for i18n.
     * @return Instructional text.
     */
    public abstract @NotNull String getInstruction(@NotNull Locale locale);

    /**
     * Returns whether the given object can be a target for the operation.
     *
     * @param object  Object that is considered as target for the operation.
     * @return {@code true} if the specified object is a suitable candidate to
     * be {@link #execute(Object) executed} with ({@code false} otherwise).
     */
    public abstract boolean isSuitableTarget(RomObject object);

    /**
     * Returns whether the operation is meant to select a single object.
     *
     * @return {@code true} if the operation returns as soon as one object is
     * clicked; {@code false} otherwise.
     */
    public abstract boolean isSingleClick();

    /**
     * Initializes the operation.
     */
    public abstract void initialize();

    /**
     * Execute the task that is part of the operation with the object that has
     * been selected during the operation.
     *
     * @param selectedObject  Object to execute the operation with.
     */
    public abstract void execute(Object selectedObject);

    /**
     * Cancels the current operation.
     */
    public abstract void cancel();

    /**
     * Select all suitable targets in the model.
     *
     * @param model  {@link RomModel} to select the targets in.
     */
    public void selectSuitableTargets(final RomModel<?> model)
    {
        // Collects the targets first so the selection is replaced once rather than per object;
        // with no suitable objects the selection becomes empty.
        final List<RomObject> suitableTargets = new ArrayList<>();
        for (final RomObject object : model.getReferencedObjects())
        {
            if (isSuitableTarget(object))
                suitableTargets.add(object);
        }

        model.setSelection(suitableTargets);
    }
}
