package com.rentario.propertyeditors.swing;

import com.rentario.oss.TextTools;
import com.rentario.oss.ui.WidePopupComboBox;
import com.rentario.oss.ui.explorer.TextArea;
import com.rentario.propertyeditors.AbstractPropertyUI;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dropdown menu {@link com.rentario.propertyeditors.AbstractPropertyUI} implementation.
 * <p>
 * <b>Property info keys</b>: This defines the following keys for the {@link PropertyInfo}
 * constructor, as documented in {@link #NewComboBoxUI(String, PropertyInfo)}:<dl>
 * <dt>{@link #WRAP_TEXT}</dt><dd>Enable or disable wrapping text in combo box.</dd>
 * <dt>{@link #ALWAYS_ENABLED}</dt><dd>Always keep values shown in combo-box enabled (ie. instead of gray).</dd>
 * <dt>{@link #AUTO_POPUP}</dt><dd>Enable or disable automatic popup when getting focus.</dd>
 * </dl>
 */
public class NewComboBoxUI
        extends AbstractPropertyUI
        implements SwingPropertyUI, NewListSelectionUI
{
    /**
     * <p>
     * Property info key for {@link Boolean} values that indicates whether text in combo boxes should be wrapped.
     *
     * @see #isWrapText()
     * @see #setWrapText(boolean)
     */
    public static final String WRAP_TEXT = "wrapText";

    /**
     * <p>
     * Property info key for {@link Boolean} values that indicates whether text in combo boxes should always be
     * enabled.
     *
     * @see #isAlwaysEnabled()
     * @see #setAlwaysEnabled(boolean)
     */
    public static final String ALWAYS_ENABLED = "alwaysEnabled";

    /**
     * Property info key for {@link Boolean} values that indicates whether text in combo boxes should popup on
     * focus gained.
     *
     * @see #isAutoPopup()
     * @see #setAutoPopup(boolean)
     */
    public static final String AUTO_POPUP = "autoPopup";

    /**
     * <p>
     * Property info key that defines the mode for selecting items with a key press.
     */
    public static final String KEY_SELECTION_MODE = "keySelectionMode";

    /**
     * Possible characters to use for key selectors for numbers.
     */
    private static final String NUMBERS = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Possible characters to use for key selectors for letters.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Editor component.
     */
    @NotNull
    private final JComponent _editorComponent;

    /**
     * List with items.
     */
    @NotNull
    private final ComboBox _comboBox;

    /**
     * Listens to events from the {@code _comboBox}.
     */
    @NotNull
    private final ComboBoxListener _comboBoxListener;

    /**
     * Displays warning message.
     */
    @NotNull
    private final JLabel _warningLabel;

    /**
     * {@code true} if this editor is disabled if there is only a single item to select from.
     */
    private boolean _disableIfSingleItem = true;

    /**
     * {@code true} if this editor should always be enabled.
     */
    private boolean _alwaysEnabled = false;

    /**
     * How items are selected using keys.
     */
    @NotNull
    private KeySelectionMode _keySelectionMode = KeySelectionMode.STANDARD;

    /**
     * {@code true} if text in combo box should be wrapped.
     */
    private boolean _wrapText = false;

    /**
     * {@code true} if combo box should popup when focus is gained.
     */
    private boolean _autoPopup = false;

    /**
     * {@code true} if focus should be transferred to another component when
     * the user selects an item using a keyboard key.
     */
    private boolean _transferFocusOnSelectionKey = false;

    /**
     * List model with items.
     */
    @NotNull
    private final ItemListModel _itemListModel;

    /**
     * Flag that indicates whether the selected text is shown in the combo box.
     */
    private boolean _showSelectedText = true;

    /**
     * Flag that indicates whether text is shown in the popup list.
     */
    private boolean _showPopupListText = true;

    /**
     * Key selection modes.
     */
    public enum KeySelectionMode
    {
        /**
         * Standard text item matching (default).
         */
        STANDARD,

        /**
         * Choose automatically assigned key by typing one of the digits ('1'..'9', '0'), followed by letters ('A'..'Z').
         */
        NUMBER,

        /**
         * Choose automatically assigned key by typing one of the letters ('A'..'Z').
         */
        LETTER

    }

    /**
     * Construct new combobox UI without known available items.
     *
     * @param name Name of this UI.
     */
    public NewComboBoxUI(@NotNull final String name)
    {
        this(name, null, Collections.<ListItem>emptyList());
    }

    /**
     * Construct new combobox UI with the given items.
     *
     * @param name  Name of this UI.
     * @param items Collection with selectable items.
     *
     * @throws NullPointerException if any argument is {@code null}.
     */
    public NewComboBoxUI( @NotNull final String name,
                          @NotNull final List<ListItem> items )
    {
        this(name, null, items);
    }

    /**
     * Construct new combobox UI without known available items.
     *
     * @param name         Name of this UI.
     * @param propertyInfo Element with elements that contains additional information on a property value.
     */
    public NewComboBoxUI( @NotNull final String name,
                          @Nullable final PropertyInfo propertyInfo )
    {
        this(name, propertyInfo, Collections.<ListItem>emptyList());
    }

    /**
     * Construct new combobox UI.
     *
     * @param name         Name of this UI.
     * @param propertyInfo Element with elements that contains additional information on a property value.
     * @param items        Collection with selectable items.
     *
     * @throws NullPointerException if any argument is {@code null}.
     */
    public NewComboBoxUI( @NotNull final String name,
                          @Nullable final PropertyInfo propertyInfo,
                          @NotNull final List<ListItem> items )
    {
        super(name);

        if ( propertyInfo != null )
        {
            // Boolean.TRUE.equals turns a missing or non-Boolean entry into false instead of
            // throwing, while the field's current value serves as the default passed to get.
            _wrapText = Boolean.TRUE.equals(propertyInfo.get(WRAP_TEXT, _wrapText));
            _autoPopup = Boolean.TRUE.equals(propertyInfo.get(AUTO_POPUP, _autoPopup));
            _alwaysEnabled = Boolean.TRUE.equals(propertyInfo.get(ALWAYS_ENABLED, _alwaysEnabled));
            // Only the field is assigned here; the matching key selection manager is installed
            // below, once the combo box exists.
            _keySelectionMode = propertyInfo.get(KEY_SELECTION_MODE, _keySelectionMode);
        }

        _itemListModel = new ItemListModel(items);

        final ComboBox comboBox = new ComboBox(_itemListModel);
        final ComboBoxListener comboBoxListener = new ComboBoxListener();
        comboBox.addActionListener(comboBoxListener);
        comboBox.addFocusListener(comboBoxListener);

        _comboBoxListener = comboBoxListener;
        _comboBox = comboBox;
        if ( _keySelectionMode != KeySelectionMode.STANDARD )
        {
            comboBox.setKeySelectionManager(new DigitKeySelectionManager());
        }
        _warningLabel = SwingPropertyUIFactory.createWarningLabel();
        // Must run last, because createEditorComponent reads the combo box and warning label
        // through their getters and would get null if called earlier.
        _editorComponent = createEditorComponent();
    }

    /**
     * Creates the editor component.
     *
     * @return The created editor component.
     */
    @NotNull
    protected JComponent createEditorComponent()
    {
        final JPanel editor = new BaselinePanel(new BorderLayout());
        editor.setOpaque(false);
        editor.add(getComboBox(), BorderLayout.CENTER);
        editor.add(getWarningLabel(), BorderLayout.SOUTH);

        return editor;
    }

    /**
     * Returns the combo-box used by this UI.
     *
     * @return Combo-box used by this UI.
     */
    @NotNull
    public JComboBox getComboBox()
    {
        return _comboBox;
    }

    /**
     * Sets the combo box prototype display value.  This sets the fixed
     * size value to be used when rendering items in the popup.
     *
     * @param item Item to use as prototype.
     */
    public void setPrototypeDisplayValue(@Nullable final ListItem item)
    {
        _comboBox.setPrototypeDisplayValue(item);
    }

    /**
     * Check if this editor should always be enabled.
     *
     * @return {@code true} if this editor should always be enabled.
     */
    public boolean isAlwaysEnabled()
    {
        return _alwaysEnabled;
    }

    /**
     * Set whether this editor should always be enabled.
     *
     * @param enabled {@code true} if this editor should always be enabled.
     */
    public void setAlwaysEnabled( final boolean enabled )
    {
        _alwaysEnabled = enabled;
    }

    /**
     * Check if text in combo boxes should be wrapped.
     *
     * @return {@code true} if text should be wrapped.
     */
    public boolean isWrapText()
    {
        return _wrapText;
    }

    /**
     * Specify if text in combo boxes should be wrapped.
     *
     * @param wrapText {@code true} if text should be wrapped.
     */
    public void setWrapText( final boolean wrapText )
    {
        _wrapText = wrapText;
    }

    /**
     * Check if combo boxes should always popup upon focus gained.
     *
     * @return {@code true} if combo box should always popup upon focus gained.
     */
    public boolean isAutoPopup()
    {
        return _autoPopup;
    }

    /**
     * Set whether combo boxes should always popup upon focus gained.
     *
     * @param enabled {@code true} if combo box should always popup upon focus gained.
     */
    public void setAutoPopup( final boolean enabled )
    {
        _autoPopup = enabled;
    }

    /**
     * Returns {@code true} if text is shown in the popup list.
     *
     * @return {@code true} if text is shown in the popup list.
     */
    public boolean isShowPopupListText()
    {
        return _showPopupListText;
    }

    /**
     * Specifies whether text is shown in the popup list.
     *
     * @param enabled {@code true} to show text in the popup list.
     */
    public void setShowPopupListText( final boolean enabled )
    {
        _showPopupListText = enabled;
    }

    /**
     * Returns {@code true} if selected text is shown.
     *
     * @return {@code true} if selected text is shown.
     */
    public boolean isShowSelectedText()
    {
        return _showSelectedText;
    }

    /**
     * Specifies whether selected text is shown.
     *
     * @param enabled {@code true} to show.
     */
    public void setShowSelectedText( final boolean enabled )
    {
        _showSelectedText = enabled;
    }

    /**
     * Returns {@code true} if top level focus is transferred when user selects an item from the combo-box using a key.
     *
     * @return {@code true} when focus is transferred.
     */
    public boolean isTransferFocusOnSelectionKey()
    {
        return _transferFocusOnSelectionKey;
    }

    /**
     * Set flag that indicates whether top level focus is transferred when user selects an item from the combo-box using
     * a key.
     *
     * @param enabled {@code true} to transfer top level focus.
     */
    public void setTransferFocusOnSelectionKey( final boolean enabled )
    {
        _transferFocusOnSelectionKey = enabled;
    }

    /**
     * Returns {@code true} if this editor is disabled if there is only a single item to select from.
     *
     * @return {@code true} if this editor is disabled if there is only a single item to select from.
     */
    public boolean isDisableIfSingleItem()
    {
        return _disableIfSingleItem;
    }

    /**
     * Set whether this editor should be disabled if there is only a single item to select from.
     *
     * @param enabled whether this editor should be disabled if there is only a single item to select from.
     */
    public void setDisableIfSingleItem( final boolean enabled )
    {
        _disableIfSingleItem = enabled;
    }

    @Override
    @NotNull
    public JComponent getEditorComponent()
    {
        return _editorComponent;
    }

    @Override
    public void setItemsAndValue( @NotNull final Collection<? extends ListItem> items,
                                  @Nullable final Object value )
    {
        // Detaching the listener while items and value are replaced keeps the programmatic change
        // from firing a property change back to listeners, as if the user had picked the value; it
        // is reattached afterwards.
        _comboBox.removeActionListener(_comboBoxListener);

        super.setValue(value);
        _itemListModel.setItemsAndSelection(items, value);

        _comboBox.addActionListener(_comboBoxListener);
    }

    @Override
    public void addItem( @NotNull final ListItem item )
    {
        _itemListModel.addItem(item);
    }

    @Override
    public void removeItem( @NotNull final ListItem item )
    {
        _itemListModel.removeItem(item);
    }

    /**
     * Get key selection mode.
     *
     * @return Key selection mode.
     */
    @NotNull
    public KeySelectionMode getKeySelectionMode()
    {
        return _keySelectionMode;
    }

    /**
     * Set key selection mode.
     *
     * @param mode Key selection mode.
     */
    public void setKeySelectionMode( @NotNull final KeySelectionMode mode )
    {
        // Calling with the mode already set does nothing, so the manager is not replaced
        // needlessly.
        if ( mode != _keySelectionMode )
        {
            // A null manager restores the default text matching of JComboBox; NUMBER and LETTER
            // share one manager because it looks up the current mode on each key press.
            _comboBox.setKeySelectionManager(mode == KeySelectionMode.STANDARD ? null : new DigitKeySelectionManager());
            _keySelectionMode = mode;
        }
    }

    @Override
    @Nullable
    public ListItem getSelectedItem()
    {
        return _itemListModel.getSelectedItem();
    }

    @Override
    @NotNull
    public List<ListItem> getItems()
    {
        final List<ListItem> items;

        final NewComboBoxUI.ItemListModel listModel = _itemListModel;

        // The model is the lock object for all item snapshots, so the loop sees a consistent size
        // and contents when other code also synchronizes on it.
        synchronized ( listModel )
        {
            final int size = listModel.getSize();

            items = new ArrayList<ListItem>(size);
            for ( int i = 0; i < size; i++ )
            {
                items.add(listModel.getElementAt(i));
            }
        }
        return items;
    }

    @Override
    @Nullable
    public ListItem getItem( @Nullable Object value )
    {
        ListItem result = null;

        final NewComboBoxUI.ItemListModel listModel = _itemListModel;

        synchronized ( listModel )
        {
            List<ListItem> items = listModel._items;
            for ( ListItem item : items )
            {
                final Object itemValue = item.getValue();
                // Null-safe match: a null value matches only an item whose value is null, and the
                // first match in list order wins.
                if ( ( value != null ) ? value.equals(itemValue) : ( itemValue == null ) )
                {
                    result = item;
                    break;
                }
            }

            // With duplicate-free lookup failing, an editable combo box still yields an item
            // wrapping the raw value, so getItem returns null only for non-editable boxes.
            if ( ( result == null ) && _comboBox.isEditable() )
            {
                /*
                 * Editable combo boxes accept values that are not in the item list.
                 */
                result = new ListItem(value, null, null, null);
            }
        }

        return result;
    }

    /**
     * Returns a map of the value to item mapping.
     *
     * @return Map with items.
     */
    @NotNull
    public Map<Object, ListItem> getItemMap()
    {
        final Map<Object, ListItem> items = new HashMap<Object, ListItem>();

        final NewComboBoxUI.ItemListModel listModel = _itemListModel;

        synchronized ( listModel )
        {
            for ( final ListItem item : listModel._items )
            {
                // Items with equal values overwrite each other, so the map keeps the last item in
                // list order for each value, unlike getItem which returns the first.
                items.put(item.getValue(), item);
            }
        }

        return items;
    }

    @Override
    public void setSelectedItem( @Nullable final ListItem item )
    {
        _itemListModel.setSelectedItem(item);
    }

    @Override
    @Nullable
    public Object getValue()
    {
        final ListItem selectedItem = getSelectedItem();
        return ( selectedItem != null ) ? selectedItem.getValue() : null;
    }

    @Override
    public void setValue( final Object value )
    {
        // Same listener detach as in setItemsAndValue: a value set from code must not be reported
        // as a user edit via firePropertyChangeIfChanged.
        _comboBox.removeActionListener(_comboBoxListener);

        // The superclass value is stored before the selection changes, so a later comparison in
        // firePropertyChangeIfChanged sees this value as the current one.
        super.setValue(value);
        setSelectedItem(getItem(value));

        _comboBox.addActionListener(_comboBoxListener);
    }

    /**
     * Returns the label that is used to display warning messages.
     *
     * @return Warning label.
     */
    @NotNull
    public JLabel getWarningLabel()
    {
        return _warningLabel;
    }

    @Override
    public void setWarning( @Nullable final String warning )
    {
        super.setWarning(warning);

        final JLabel warningLabel = getWarningLabel();
        warningLabel.setText(warning);
        // A null warning hides the label so it takes no space below the combo box.
        warningLabel.setVisible(warning != null);
    }

    /**
     * Set list cell renderer to use in combo-box.
     *
     * @param rendererCell Renderer for list cells.
     */
    public void setRenderer( @NotNull final ListCellRenderer rendererCell )
    {
        _comboBox.setRenderer(rendererCell);
    }

    /**
     * Combobox that applies the settings of this editor.
     */
    private class ComboBox
            extends WidePopupComboBox
    {
        /**
         * Construct new combobox.
         *
         * @param model Model to be displayed.
         */
        private ComboBox( @NotNull ComboBoxModel model )
        {
            super(model);
            // The look-and-feel renderer is wrapped rather than replaced, so its colors and
            // borders still apply to the text built here.
            setRenderer(new BasicCellRenderer(getRenderer()));

            /*
             * 'SPACE' triggers the popup action.
             */
            final InputMap inputMap = getInputMap();
            // Binds SPACE to the "spacePopup" action name of the installed combo box UI so the key
            // opens the popup.
            inputMap.put(KeyStroke.getKeyStroke("SPACE"), "spacePopup");
        }

        @Override
        public void setEnabled( final boolean enabled )
        {
            // With _disableIfSingleItem set, a list of zero or one item keeps the box disabled
            // whatever is requested; the item count is read only when this is called, so later
            // item changes do not re-evaluate it.
            super.setEnabled(enabled && ( !_disableIfSingleItem || ( getItemCount() > 1 ) ));
        }

        @Override
        public boolean selectWithKeyChar( final char keyChar )
        {
            final boolean result = super.selectWithKeyChar(keyChar);

            if ( result && _transferFocusOnSelectionKey )
            {
                // Deferred so the selection and its action event finish before focus moves away
                // from the combo box.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        transferFocus();
                    }
                });
            }

            return result;
        }
    }

    /**
     * Class that maintains the list of {@code Item}s.
     */
    private class ItemListModel
            extends AbstractListModel
            implements ComboBoxModel
    {
        private static final long serialVersionUID = -2045963624572819744L;

        /**
         * List with items.
         */
        final List<ListItem> _items;

        /**
         * Currently selected item.
         */
        ListItem _selectedItem;

        /**
         * Construct new model with the given items.
         *
         * @param items Items to construct model for.
         */
        ItemListModel( final List<ListItem> items )
        {
            // A copy is taken so later changes to the caller's list do not alter the model without
            // firing list events.
            _items = new ArrayList<ListItem>(items);
            _selectedItem = null;
        }

        /**
         * Add an item to the collection.
         *
         * @param item Item to add.
         */
        public void addItem( ListItem item )
        {
            final List<ListItem> items = _items;
            final int index = items.size();
            items.add(item);
            // Items are always appended, so the added interval is the single old-size index.
            fireIntervalAdded(this, index, index);
        }

        /**
         * Removes an item from the collection.
         *
         * @param item Item to remove.
         */
        public void removeItem( ListItem item )
        {
            // If we're removing the selected item, deselect it
            if ( item == getSelectedItem() )
            {
                setSelectedItem(null);
            }

            final List<ListItem> items = _items;
            final int index = items.indexOf(item);
            if ( index >= 0 )
            {
                items.remove(index);
                fireIntervalRemoved(this, index, index);
            }
        }

        /**
         * Return index of the given item.
         *
         * @param item Item to look up.
         *
         * @return Index of the item; {@code -1} if not found.
         */
        public int indexOf( ListItem item )
        {
            return _items.indexOf(item);
        }

        @Override
        public void setSelectedItem( @Nullable final Object anItem )
        {
            Object item = anItem;
            // Non-ListItem objects arrive from an editable combo box's text editor; they are
            // wrapped through getItem, and a non-editable box rejects them.
            if ( ( item != null ) && !( item instanceof ListItem ) )
            {
                if ( !_comboBox.isEditable() )
                {
                    throw new IllegalArgumentException("No an Item: " + item);
                }
                item = NewComboBoxUI.this.getItem(anItem);
            }

            // Change events fire only when the selection really changes (by equals), which avoids
            // repeated action events for the same item.
            if ( ( _selectedItem != null ) ? !_selectedItem.equals(item) : ( item != null ) )
            {
                _selectedItem = (ListItem)item;
                // Index -1 for both bounds is the JComboBox convention for a selection change
                // rather than a list content change.
                fireContentsChanged(this, -1, -1);
            }
        }

        @Override
        public ListItem getSelectedItem()
        {
            return _selectedItem;
        }

        @Override
        public int getSize()
        {
            return _items.size();
        }

        @Override
        public @Nullable ListItem getElementAt( final int index )
        {
            // Out-of-range indexes yield null instead of an exception, since the renderer and
            // popup may ask for indexes while the list is being replaced.
            return ( index >= 0 ) && ( index < _items.size() ) ? _items.get(index) : null;
        }

        /**
         * Set items and selection.  If the value does not match anything in list of items,
         * the value will be shown in editable combo boxes (otherwise no item is selected).
         *
         * @param items Items in the list.
         * @param value Value for selected item.
         */
        public void setItemsAndSelection( final Collection<? extends ListItem> items,
                                          @Nullable final Object value )
        {
            final List<ListItem> thisItems = _items;

            // Equal item lists keep the existing list and only update the selection, so the popup
            // is not told its whole content changed.
            if ( !items.equals(thisItems) )
            {
                final int oldSize = thisItems.size();
                thisItems.clear();
                thisItems.addAll(items);

                // The selection is set directly, without setSelectedItem, so one contents-changed
                // event covers both items and selection.
                _selectedItem = getItem(value);
                // The range spans the larger of old and new size; for example from 5 items to 3 it
                // reports 0..4. When both are empty the range is 0..-1.
                fireContentsChanged(this, 0, Math.max(oldSize, items.size()) - 1);
            }
            else
            {
                setSelectedItem(getItem(value));
            }
        }
    }

    /**
     * List cell renderer that delegates to configured base renderer its task and customizes its output.
     */
    private class BasicCellRenderer
            extends DefaultListCellRenderer
    {
        /**
         * List Renderer that is used as base for customization.
         */
        private final ListCellRenderer _baseRenderer;

        /**
         * Creates new instance.
         *
         * @param baseRenderer List renderer that is used as base for customization.
         */
        private BasicCellRenderer( final ListCellRenderer baseRenderer )
        {
            _baseRenderer = baseRenderer;
        }

        @Override
        public Component getListCellRendererComponent( final JList list,
                                                       final Object value,
                                                       final int index,
                                                       final boolean isSelected,
                                                       final boolean cellHasFocus )
        {
            final NewComboBoxUI.ItemListModel listModel = _itemListModel;

            String text = null;
            Icon icon = null;
            String toolTipText = null;
            if ( value instanceof ListItem )
            {
                final ListItem item = (ListItem)value;

                // A negative index means the renderer is drawing the closed combo box (the editor
                // area) rather than a popup row.
                final boolean isEditor = index < 0;

                icon = getSwingIcon(item.getIcon());
                final String description = item.getDescription();
                final String warning = item.getWarning();
                toolTipText = description;

                if ( ( isEditor ) ? _showSelectedText : _showPopupListText )
                {
                    final String selectionKeys = getSelectionKeys();

                    // In the editor area the index is -1, so the item's position in the model is
                    // looked up to show the same selection key as in the popup.
                    final int itemIndex = ( index >= 0 ) ? index : listModel.indexOf(item);
                    // Only the first characters of the key string are assigned; items past its
                    // length get no key, for example item 36 and beyond in NUMBER mode.
                    final boolean hasSelectionKey = ( selectionKeys != null ) && ( itemIndex >= 0 ) && ( itemIndex < selectionKeys.length() );
                    final char selectionKey = hasSelectionKey ? selectionKeys.charAt(itemIndex) : '\0';

                    final String displayValue;
                    String displayValue1 = item.getDisplayValue();

                    // The raw value is used as text only when there is neither a display value nor
                    // an icon, so icon-only items stay without text.
                    if ( ( displayValue1 == null ) && ( icon == null ) )
                    {
                        final Object itemValue = item.getValue();
                        displayValue1 = ( itemValue != null ) ? String.valueOf(itemValue) : null;
                    }

                    displayValue = displayValue1;

                    if ( ( displayValue != null ) && !displayValue.isEmpty() )
                    {
                        final boolean hasDescription = !TextTools.isEmpty(description);
                        final boolean hasWarning = !TextTools.isEmpty(warning);

                        final boolean wrapText = isWrapText();

                        if ( hasSelectionKey || hasDescription || hasWarning || wrapText )
                        {
                            final StringBuilder builder = new StringBuilder();

                            // HTML is needed whenever a description, a warning or wrapping is
                            // requested; a selection key alone produces plain "K. text".
                            final boolean html = hasDescription || hasWarning || wrapText;

                            if ( html )
                            {
                                builder.append("<html><div style=\"font-weight: ");
                                // The main line is bold only when a description follows, to set it
                                // apart from the description line below.
                                if ( hasDescription )
                                {
                                    builder.append("bold");
                                }
                                else
                                {
                                    builder.append("normal");
                                }
                                builder.append(";\">");
                            }

                            if ( hasSelectionKey )
                            {
                                builder.append(selectionKey).append(". ");
                            }

                            builder.append(displayValue);

                            if ( html )
                            {
                                builder.append("</div>");
                            }

                            if ( hasDescription )
                            {
                                builder.append("<div style=\"font-weight: normal;\">");
                                builder.append(description);
                                builder.append("</div>");
                            }

                            if ( hasWarning )
                            {
                                builder.append("<div style=\"color: red; font-style: italic; font-weight: normal;\">");
                                builder.append(warning);
                                builder.append("</div>");
                            }

                            text = builder.toString();
                        }
                        else
                        {
                            text = displayValue;
                        }
                    }
                    else
                    {
                        // Without display text a key-only label such as "3" is shown, or nothing
                        // if the item has no key.
                        text = hasSelectionKey ? String.valueOf(selectionKey) : null;
                    }
                }
            }

            JLabel label = null;

            final ListCellRenderer baseRenderer = _baseRenderer;

            if ( baseRenderer != null )
            {
                final Component component;
                // The base renderer gets the built text string rather than the item, so it renders
                // the HTML or plain text and not the item's toString.
                component = baseRenderer.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                if ( component instanceof JLabel )
                {
                    label = (JLabel)component;
                }
            }

            if ( label == null )
            {
                label = (JLabel)super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }

            /*
             * Always enable combo box editor, if preference is set.
             */
            if ( _alwaysEnabled )
            {
                label.setEnabled(true);
            }

            label.setIcon(icon);
            label.setToolTipText(toolTipText);
            // This unconditional call leaves every rendered label enabled regardless of
            // _alwaysEnabled.
            label.setEnabled(true);
            return label;
        }
    }

    /**
     * ListCellRenderer for wrapping description text
     */
    public class WrappingCellRenderer
            extends JComponent
            implements ListCellRenderer
    {
        @Nullable
        private String _text = null;

        @Nullable
        private String _description = null;

        @Nullable
        private String _warning = null;

        @Nullable
        private Icon _icon = null;

        private int _iconTextGap = 4;

        private TextArea _textArea = null;

        /**
         * Constructs new instance.
         */
        public WrappingCellRenderer()
        {
            setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        }

        /**
         * Returns the text to display in combo box.
         *
         * @return Displayed text or {@code null} if no text should be displayed.
         */
        @Nullable
        public String getText()
        {
            return _text;
        }

        /**
         * Set text to display in combo box.
         *
         * @param text Displayed text or {@code null} if no text should be displayed.
         */
        public void setText( @Nullable final String text )
        {
            _text = text;
        }

        /**
         * Returns the description text to display in combo box.
         *
         * @return Displayed text or {@code null} if no description should be displayed.
         */
        @Nullable
        public String getDescription()
        {
            return _description;
        }

        /**
         * Set description text to display in combo box.
         *
         * @param description Displayed text or {@code null} if text shouldn't be displayed.
         */
        public void setDescription( @Nullable final String description )
        {
            _description = description;
        }

        /**
         * Returns the icon to display in combo box.
         *
         * @return Displayed icon or {@code null} if icon shouldn't be displayed.
         */
        @Nullable
        public Icon getIcon()
        {
            return _icon;
        }

        /**
         * Set icon to display in combo box.
         *
         * @param icon Icon or {@code null} if icon shouldn't be displayed.
         */
        public void setIcon( @Nullable final Icon icon )
        {
            _icon = icon;
        }

        /**
         * Returns the number of pixels to leave between text and icon.
         *
         * @return Gap between text and icon (default: 4).
         */
        public int getIconTextGap()
        {
            return _iconTextGap;
        }

        /**
         * Set the number of pixels to leave between text and icon.
         *
         * @param iconTextGap Gap between text and icon (default: 4).
         */
        public void setIconTextGap( final int iconTextGap )
        {
            _iconTextGap = iconTextGap;
        }

        /**
         * Returns the warning text to display in combo box.
         *
         * @return Displayed warning or {@code null} if no warning should be displayed.
         */
        @Nullable
        public String getWarning()
        {
            return _warning;
        }

        /**
         * Set warning text to display in combo box.
         *
         * @param warning Warning text or {@code null} if no warning should be displayed.
         */
        public void setWarning( @Nullable final String warning )
        {
            _warning = warning;
        }

        @Override
        public Dimension getPreferredSize()
        {
            final String text = getText();
            final String description = getDescription();
            final Icon icon = getIcon();
            final String warning = getWarning();

            final Font font = getFont();
            final FontMetrics fm0 = getFontMetrics(font);
            // Bold metrics are used for the main line only when a description exists, matching the
            // bold main line of the HTML renderer.
            final FontMetrics fm = ( description != null ) ? getFontMetrics(font.deriveFont(Font.BOLD)) : fm0;

            int w = 0;
            int h = fm.getHeight();
            if ( text != null )
            {
                w = fm.stringWidth(text);
            }
            if ( description != null )
            {
                w = Math.max(w, fm0.stringWidth(description));
                h += fm0.getHeight();
            }
            if ( warning != null )
            {
                w = Math.max(w, fm0.stringWidth(warning));
                h += fm0.getHeight();
            }
            if ( icon != null )
            {
                w += icon.getIconWidth() + getIconTextGap();
                // The icon only raises the height when it is taller than the combined text lines.
                h = Math.max(h, icon.getIconHeight());
            }
            final Insets insets = getInsets();
            w += insets.left + insets.right;
            h += insets.top + insets.bottom;
            return new Dimension(w, h);
        }

        @Override
        public void setBounds( final int x,
                               final int y,
                               final int width,
                               final int height )
        {
            super.setBounds(x, y, width, height);
            // The text area is rebuilt on every bounds change, because wrapping depends on the
            // width and must be ready before paintComponent uses it.
            updateTextArea();
        }

        /**
         * Update text area with the current bounds, text and description of this component.
         */
        private void updateTextArea()
        {
            final String text = getText();
            final String description = getDescription();
            final Icon icon = getIcon();
            final String warning = getWarning();

            /*
             * Obtain font and font metrics.
             */
            final Font font = getFont();
            final FontMetrics fm0 = getFontMetrics(font);
            final FontMetrics boldFm = ( description != null ) ? getFontMetrics(font.deriveFont(Font.BOLD)) : fm0;

            /*
             * Construct text area with text and description.
             */
            final Insets insets = getInsets();

            int availableWidth = getWidth() - insets.left - insets.right;
            final int availableHeight = getHeight() - insets.bottom - insets.top;
            if ( icon != null )
            {
                availableWidth -= icon.getIconWidth() + getIconTextGap();
            }

            TextArea textArea = _textArea;
            if ( textArea == null )
            {
                textArea = new TextArea(availableWidth, availableHeight);
                textArea.setHorizontalAlignment(SwingConstants.LEFT);
                textArea.setVerticalAlignment(SwingConstants.CENTER);
                _textArea = textArea;
            }
            else
            {
                textArea.clearAndResize(availableWidth, availableHeight);
            }

            final Locale locale = getLocale();

            if ( text != null )
            {
                textArea.appendLine(text, locale, boldFm, getForeground());
            }

            if ( description != null )
            {
                final float descriptionAlpha = 0.75F;

                final Color foreground = getForeground();
                final Color background = getBackground();
                // The description color blends 75% foreground with 25% background; for example
                // black on white gives round(0.75*0 + 0.25*255) = 64 per channel.
                final int detailsColorRed = Math.round(( descriptionAlpha * foreground.getRed() ) + ( ( 1 - descriptionAlpha ) * background.getRed() ));
                final int detailsColorGreen = Math.round(( descriptionAlpha * foreground.getGreen() ) + ( ( 1 - descriptionAlpha ) * background.getGreen() ));
                final int detailsColorBlue = Math.round(( descriptionAlpha * foreground.getBlue() ) + ( ( 1 - descriptionAlpha ) * background.getBlue() ));

                final Color detailsColor = new Color(detailsColorRed, detailsColorGreen, detailsColorBlue);
                textArea.appendParagraph(description, locale, fm0, detailsColor);
            }

            if ( warning != null )
            {
                textArea.appendParagraph(warning, locale, fm0, Color.RED);
            }
        }

        @Override
        protected void paintComponent( final Graphics g )
        {
            super.paintComponent(g);
            final Graphics2D g2 = (Graphics2D)g;

            if ( isOpaque() )
            {
                /* paint background */
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }

            final Insets insets = getInsets();
            int x = insets.left;
            int y = insets.top;

            /* paint icon */
            final Icon icon = getIcon();
            if ( icon != null )
            {
                x += icon.getIconWidth() + getIconTextGap();

                final int maxHeight = getHeight();
                // The icon is centered vertically within the space between the insets,
                // left-aligned at the left inset.
                icon.paintIcon(this, g, insets.left, ( maxHeight + insets.top - insets.bottom - icon.getIconHeight() ) / 2);
            }

            final Toolkit toolkit = getToolkit();
            // Applies the desktop's text antialiasing hints so the text area matches other Swing
            // text; a platform without them (null) gets none.
            final Map<?, ?> desktopHints = (Map<?, ?>)toolkit.getDesktopProperty("awt.font.desktophints");
            if ( desktopHints != null )
            {
                g2.addRenderingHints(desktopHints);
            }

            // Relies on setBounds having been called first, since _textArea is created only by
            // updateTextArea.
            _textArea.paint(g, x, y);
        }

        @Override
        public Component getListCellRendererComponent( final JList list,
                                                       final Object value,
                                                       final int index,
                                                       final boolean isSelected,
                                                       final boolean cellHasFocus )
        {
            final NewComboBoxUI.ItemListModel listModel = _itemListModel;

            String text;
            String description;
            Icon icon;
            String warning;

            if ( value != null )
            {
                // Any non-null value is assumed to be a ListItem; another type would cause a
                // ClassCastException here.
                final ListItem item = (ListItem)value;

                final boolean isEditor = index < 0;

                text = null;
                icon = getSwingIcon(item.getIcon());
                description = item.getDescription();
                warning = item.getWarning();

                if ( ( isEditor ) ? _showSelectedText : _showPopupListText )
                {
                    final String selectionKeys = getSelectionKeys();

                    final int itemIndex = ( index >= 0 ) ? index : listModel.indexOf(item);
                    final boolean hasSelectionKey = ( selectionKeys != null ) && ( itemIndex >= 0 ) && ( itemIndex < selectionKeys.length() );
                    final char selectionKey = hasSelectionKey ? selectionKeys.charAt(itemIndex) : '\0';

                    final String displayValue;
                    String displayValue1 = item.getDisplayValue();

                    if ( ( displayValue1 == null ) && ( icon == null ) )
                    {
                        final Object itemValue = item.getValue();
                        displayValue1 = ( itemValue != null ) ? String.valueOf(itemValue) : null;
                    }

                    displayValue = displayValue1;

                    if ( ( displayValue != null ) && !displayValue.isEmpty() )
                    {
                        if ( hasSelectionKey )
                        {
                            text = selectionKey + ". " + displayValue;
                        }
                        else
                        {
                            text = displayValue;
                        }
                    }
                    else
                    {
                        text = hasSelectionKey ? String.valueOf(selectionKey) : null;
                    }
                }
            }
            else
            {
                text = null;
                description = null;
                icon = null;
                warning = null;
            }

            setIcon(icon);
            setText(text);
            setDescription(description);
            setWarning(warning);
            setLocale(list.getLocale());
            setFont(list.getFont());
            // Opaque only for popup rows; in the closed combo box the component is transparent so
            // the box's own background shows.
            setOpaque(index >= 0);

            if ( isSelected )
            {
                setForeground(list.getSelectionForeground());
                setBackground(list.getSelectionBackground());
            }
            else
            {
                setForeground(list.getForeground());
                setBackground(list.getBackground());
            }

            return this;
        }
    }

    /**
     * Get Swing icon for given icon resource.
     *
     * @param iconResource Icon resource to get Swing icon for.
     *
     * @return Icon for use in Swing.
     */
    @Nullable
    private Icon getSwingIcon( @Nullable IconResource iconResource )
    {
        return SwingIconResourceTools.getSwingIcon(iconResource, getClass(), getComboBox());
    }

    /**
     * Returns a string representing the keys that can be used to quickly select items from
     * the dropdown list. At the position of each character in the string will be the key
     * to select the item at the corresponding position.
     *
     * @return String with selection keys; {@code null} if no selection keys are used.
     */
    @Nullable
    protected String getSelectionKeys()
    {
        final String keys;
        switch ( getKeySelectionMode() )
        {
            case NUMBER:
                keys = NewComboBoxUI.NUMBERS;
                break;
            case LETTER:
                keys = NewComboBoxUI.LETTERS;
                break;
            default:
                keys = null;
                break;
        }
        return keys;
    }

    /**
     * Key Selection manager for quick access to list items.
     */
    private class DigitKeySelectionManager
            implements JComboBox.KeySelectionManager
    {
        @Override
        public int selectionForKey( final char key,
                                    final ComboBoxModel model )
        {
            final int index;

            final String selectionKeys = getSelectionKeys();
            if ( selectionKeys != null )
            {
                // Keys are matched case-insensitively by upper-casing, and the character's
                // position in the key string is the item index.
                index = selectionKeys.indexOf(Character.toUpperCase(key));

                // Keys beyond the current item count select nothing, returning -1 as JComboBox
                // expects for no match.
                if ( index >= model.getSize() )
                {
                    return -1;
                }
            }
            else
            {
                index = -1;
            }

            return index;
        }
    }

    /**
     * Listener for events generated by combobox.
     */
    private class ComboBoxListener
            implements ActionListener, FocusListener
    {
        @Override
        public void actionPerformed( final ActionEvent e )
        {
            firePropertyChangeIfChanged(getValue());
        }

        @Override
        public void focusGained( final FocusEvent e )
        {
            if ( _autoPopup )
            {
                final ComboBox comboBox = _comboBox;
                final ComboBoxModel comboBoxModel = comboBox.getModel();
                // The popup opens only when there is a real choice (more than one item), the box
                // is on screen, and the popup is not already shown.
                if ( ( comboBoxModel.getSize() > 1 ) && comboBox.isDisplayable() && !comboBox.isPopupVisible() )
                {
                    comboBox.setPopupVisible(true);
                }
            }
        }

        @Override
        public void focusLost( final FocusEvent e )
        {
        }
    }

}
