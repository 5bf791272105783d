package com.rentario.propertyeditors;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for UI components that allow the user to select a single value from a list of choices ({@link ListItem}s).
 */
public interface NewListSelectionUI
        extends PropertyUI
{
    /**
     * Returns all {@link ListItem}s that can be selected in the UI.
     *
     * @return The available items.
     */
    @NotNull
    List<ListItem> getItems();

    /**
     * Returns the {@link ListItem} with the specified value (or {@code null} if no item with that value exists).
     *
     * @param value Value to find {@link ListItem} for.
     *
     * @return The {@link ListItem} with the specified value (or {@code null} if no item with that value exists).
     */
    @Nullable
    ListItem getItem(@Nullable final Object value);

    /**
     * Adds the item to the list of selectable items.
     *
     * @param item Item to add.
     */
    void addItem(@NotNull final ListItem item);

    /**
     * Removes the item from the list of selectable items.
     *
     * @param item Item to remove.
     */
    void removeItem(@NotNull final ListItem item);

    /**
     * Updates the items and current value.
     *
     * @param items New list of items.
     * @param value New value.
     */
    void setItemsAndValue(@NotNull final Collection<? extends ListItem> items, @Nullable final Object value);

    /**
     * Returns the currently selected item.
     *
     * @return The currently selected item ({@code null} when none is selected).
     */
    @Nullable
    ListItem getSelectedItem();

    /**
     * Selects the item.
     *
     * @param item Item to select ({@code null} for none).
     */
    void setSelectedItem(@Nullable final ListItem item);
}
