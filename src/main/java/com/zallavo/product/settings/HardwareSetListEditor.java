package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.CustomIntegratedSlidingDoorSystem;
import com.zallavo.product.rom.HardwareSet;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for editors for list of hardware sets used by the product.
 *
 * @param <T> Type of hardware set being edited.
 */
public abstract class HardwareSetListEditor<T extends HardwareSet>
        extends ListEditor<T>
{
    /**
     * Pattern for valid names; group 1 is the name without surrounding whitespace.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("\\s*([-_\\w]([-_\\w ]*[-_\\w])?)\\s*");

    /**
     * Factory used to construct editor components for viewing/editing the data.
     */
    @NotNull
    private final SwingPropertyUIFactory _uiFactory;

    /**
     * Product settings (the model).
     */
    @NotNull
    private final ProductSettings _productSettings;

    /**
     * Editor for the selected hardware set.
     */
    private HardwareSetEditor _hardwareSetEditor = null;

    /**
     * Component used to edit the data.
     */
    @Nullable
    private JComponent _editorComponent = null;

    /**
     * Constructor.
     *
     * @param uiFactory       Used to construct editor components for viewing/editing the data.
     * @param productSettings Product settings (model).
     * @param hardwareSets    List of hardware sets to edit.
     */
    protected HardwareSetListEditor(@NotNull final SwingPropertyUIFactory uiFactory,
                                    @NotNull final ProductSettings productSettings,
                                    @NotNull final List<T> hardwareSets)
    {
        super(hardwareSets);
        _uiFactory = uiFactory;
        _productSettings = productSettings;
    }

    /**
     * Returns the factory used to construct editor components for viewing/editing the data.
     *
     * @return PropertyUI factory.
     */
    @SuppressWarnings("WeakerAccess")
    @NotNull
    public SwingPropertyUIFactory getUIFactory()
    {
        return _uiFactory;
    }

    /**
     * Returns locale to use for display.
     *
     * @return Locale.
     */
    @SuppressWarnings("WeakerAccess")
    @NotNull
    public Locale getLocale()
    {
        return getUIFactory().getLocale();
    }

    /**
     * Returns the product settings (the model).
     *
     * @return Product settings.
     */
    @SuppressWarnings("WeakerAccess")
    @NotNull
    public ProductSettings getProductSettings()
    {
        return _productSettings;
    }

    /**
     * Returns the ROM the {@link #getProductSettings() product settings} belong to.
     *
     * @return ROM.
     */
    @SuppressWarnings("WeakerAccess")
    @NotNull
    public ZallavoRomModel<?> getROM()
    {
        // The cast assumes every product settings object shown here belongs to an ZallavoRomModel;
        // any other ROM type fails here with a ClassCastException.
        return (ZallavoRomModel<?>)_productSettings.getROM();
    }

    /**
     * Returns the resource provider of the ROM.
     *
     * @return ResourceProvider.
     */
    @SuppressWarnings("WeakerAccess")
    @NotNull
    public ResourceProvider getResourceProvider()
    {
        return getROM().getResourceProvider();
    }

    /**
     * Returns the editor for the currently selected hardware set.
     *
     * @return Hardware set editor.
     */
    @NotNull
    public HardwareSetEditor getHardwareSetEditor()
    {
        // The editor is created lazily on first request and then reused, so every caller,
        // including updateSelection(), sees the same instance.
        HardwareSetEditor result = _hardwareSetEditor;
        if (result == null)
        {
            result = createHardwareSetEditor();
            _hardwareSetEditor = result;
        }
        return result;
    }

    /**
     * Creates the editor for the currently selected hardware set.
     *
     * @return Hardware set editor.
     */
    @NotNull
    protected abstract HardwareSetEditor createHardwareSetEditor();

    /**
     * Returns the property page to use.
     *
     * @return PropertyPage to view/edit the data.
     */
    @NotNull
    public PropertyPage getPropertyPage()
    {
        return getHardwareSetEditor().getPropertyPage();
    }

    /**
     * Returns a list editor component.
     *
     * @return List editor component.
     */
    @Override
    public JComponent getEditorComponent()
    {
        // The component and its buttons are built only once; initUI() runs only on the first call,
        // after the component is stored, so it never runs twice.
        JComponent result = _editorComponent;
        if (result == null)
        {
            result = createEditorComponent();
            _editorComponent = result;
            initUI();
        }
        return result;
    }

    /**
     * Creates and returns the list editor component.
     *
     * @return List editor component.
     */
    @NotNull
    protected JComponent createEditorComponent()
    {
        final HardwareSetEditor hardwareSetEditor = getHardwareSetEditor();
        final PropertyPage propertyPage = hardwareSetEditor.getPropertyPage();
        propertyPage.setBorder(hardwareSetEditor.getRecordTitleBorder());

        // The list on the left and the selected set's properties on the right sit above the
        // article table, which gets the bottom half of the outer split.
        final JSplitPane topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getListPanel(), propertyPage);
        SwingTools.makeSplitPaneControlsInvisible(topSplit, 0, 8);
        topSplit.setDividerLocation(200);

        final JSplitPane result = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topSplit, hardwareSetEditor.getArticleTablePanel());
        SwingTools.makeSplitPaneControlsInvisible(result, 4, 8);
        result.setDividerLocation(300);

        return result;
    }

    /**
     * Initialize the UI.
     */
    protected void initUI()
    {
        addAddButton();
        addCopyButton();
        addRemoveButton();
        addMoveUpButton();
        addMoveDownButton();

        final List<T> list = getList();
        // With an empty list nothing can be selected, so updateSelection() is called directly to
        // clear and disable the property page; otherwise selecting index 0 triggers the same
        // update.
        if (list.isEmpty())
        {
            updateSelection();
        }
        else
        {
            setSelectedIndex(0);
        }
    }

    @Override
    protected String getDisplayValue(final HardwareSet hardwareSet)
    {
        final String result;
        if (hardwareSet != null)
        {
            // Assumes getDisplayName() never returns null for a non-null set; the set's name is
            // the fallback when no text exists for the locale.
            @SuppressWarnings("ConstantConditions")
            final LocalizedString displayName = hardwareSet.getDisplayName();
            result = displayName.get(_uiFactory.getLocale(), hardwareSet.getName());
        }
        else
        {
            result = "-";
        }
        return result;
    }

    /**
     * Update the selection after the user selected something in the list or added/deleted stuff.
     */
    @Override
    protected void updateSelection()
    {
        // The base selection update runs first, so getSelectedItem() reflects the new selection; a
        // null selection clears the editor and disables the page.
        super.updateSelection();
        final T hardwareSet = getSelectedItem();
        final HardwareSetEditor hardwareSetEditor = getHardwareSetEditor();
        hardwareSetEditor.setHardwareSet(hardwareSet);

        final JComponent propertyPage = getPropertyPage();
        propertyPage.setEnabled(hardwareSet != null);
        propertyPage.repaint();
    }

    /**
     * Create and return a value to use for a new list entry. The new value is not added to
     * the list by this method!
     *
     * @return New value.
     */
    @Override
    protected T createNewItem()
    {
        @Nullable T result = null;

        final List<HardwareArticle.Type> types = getAvailableHardwareTypes();
        // With no available hardware types no dialog is shown and null is returned, so nothing is
        // added.
        if (!types.isEmpty())
        {
            final Locale locale = _uiFactory.getLocale();
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(HardwareSetListEditor.class, locale);
            final ResourceBundle hardwareSetBundle = ResourceBundleTools.getBundleHierarchy(HardwareSet.class, locale);
            final ResourceBundle hardwareTypeBundle = ResourceBundleTools.getBundleHierarchy(HardwareArticle.Type.class, locale);

            final JPanel message = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(5, 5, 5, 5);
            gbc.fill = GridBagConstraints.HORIZONTAL;

            gbc.gridy = 0;
            message.add(new JLabel(hardwareSetBundle.getString("name")), gbc);
            final JTextField nameField = new JTextField("", 20);
            SwingTools.requestFocusWhenShown(nameField);
            message.add(nameField, gbc);

            gbc.gridy = 1;
            message.add(new JLabel(hardwareSetBundle.getString("displayName")), gbc);
            final JTextField displayNameField = new JTextField("", 30);
            message.add(displayNameField, gbc);

            JComboBox typeField = null;
            // The type combo box is only shown when there is a real choice; with one type, index 0
            // is used implicitly.
            if (types.size() > 1)
            {
                final String[] typeChoices = new String[types.size()];
                for (int i = 0; i < typeChoices.length; i++)
                {
                    typeChoices[i] = ResourceBundleTools.getString(hardwareTypeBundle, types.get(i));
                }

                gbc.gridy++;
                typeField = new JComboBox(typeChoices);
                message.add(new JLabel(hardwareSetBundle.getString("hardwareType")), gbc);
                message.add(typeField, gbc);
            }

            JComboBox templateField = null;
            final List<HardwareSpecification> availableTemplates = getAvailableTemplates();
            if (!availableTemplates.isEmpty())
            {
                // Slot 0 holds "-" for no template, so combo index i maps to template i - 1; for
                // example, index 2 selects availableTemplates.get(1).
                final String[] templateChoices = new String[availableTemplates.size() + 1];
                templateChoices[0] = "-";
                for (int i = 0; i < availableTemplates.size(); i++)
                {
                    final HardwareSpecification template = availableTemplates.get(i);
                    templateChoices[i+1] = template.getDisplayName().get(locale, template.getCode());
                }

                gbc.gridy++;
                templateField = new JComboBox(templateChoices);
                message.add(new JLabel(ResourceBundleTools.getString(locale, CustomIntegratedSlidingDoorSystem.class, "templateName")), gbc);
                message.add(templateField, gbc);
            }

            // The dialog reappears after each rejected input and keeps the typed values; leaving
            // only happens on OK with a valid name, or on cancel or close, which returns null.
            while (0 == JOptionPane.showConfirmDialog(_uiFactory.getDialogOwner(), message, bundle.getString("newTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
            {
                final HardwareSpecification template;
                if (templateField != null && templateField.getSelectedIndex() > 0)
                {
                    template = availableTemplates.get(templateField.getSelectedIndex() - 1);
                }
                else
                {
                    template = null;
                }

                final String name;
                // A blank name with a template selected takes the template code as the name,
                // which is checked by checkName() like a typed name.
                if (template != null && TextTools.isEmpty(nameField.getText()))
                {
                    name = checkName(template.getCode());
                }
                else
                {
                    name = checkName(nameField.getText());
                }

                // A combo box with no selection gives -1, which keeps the dialog open rather than
                // indexing the type list.
                final int choiceIndex = typeField != null ? typeField.getSelectedIndex() : 0;
                if (name != null && choiceIndex >= 0)
                {
                    final HardwareArticle.Type connectorType = types.get(choiceIndex);

                    result = createHardwareSet(name, connectorType, template);

                    // A blank display name leaves whatever display name createHardwareSet()
                    // produced.
                    String displayName = displayNameField.getText();
                    displayName = displayName.trim();
                    if (!displayName.isEmpty())
                    {
                        final LocalizedString displayNames = result.getDisplayName();
                        displayNames.set(displayName);
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Create a copy of the given source that can be added to the list. The new object
     * must be an independent (deep) copy of the source.
     *
     * @param source Object to base copy on.
     * @return Independent (deep) copy of the source object, or {@code null} if it could not be copied.
     */
    @Override
    @Nullable
    protected T createItemCopy(@NotNull final T source)
    {
        @Nullable T result = null;

        final Locale locale = _uiFactory.getLocale();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(HardwareSetListEditor.class, locale);
        // Labels are looked up in the bundles of the source's concrete class, so subclasses can
        // override the texts.
        final ResourceBundle hardwareSetBundle = ResourceBundleTools.getBundleHierarchy(source.getClass(), locale);

        final JPanel message = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbc.gridy = 0;
        message.add(new JLabel(hardwareSetBundle.getString("name")), gbc);
        final JTextField nameField = new JTextField("", 20);
        SwingTools.requestFocusWhenShown(nameField);
        message.add(nameField, gbc);

        gbc.gridy = 1;
        message.add(new JLabel(hardwareSetBundle.getString("displayName")), gbc);
        final JTextField displayNameField = new JTextField("", 30);
        message.add(displayNameField, gbc);

        gbc.gridy = 2;
        message.add(new JLabel(hardwareSetBundle.getString("hardwareType")), gbc);
        message.add(new JLabel(ResourceBundleTools.getString(locale, source.getHardwareType())), gbc);

        while (0 == JOptionPane.showConfirmDialog(_uiFactory.getDialogOwner(), message, bundle.getString("newTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE))
        {
            final String name = checkName(nameField.getText());
            if (name != null)
            {
                // The copy keeps the source's hardware type; the type is shown as a plain label
                // because it cannot be changed here.
                result = createHardwareSet(name, source.getHardwareType(), null);
                // A display name entered below is applied after the deep copy, so it overrides the
                // copied display name.
                copy(source, result);

                final String displayName = displayNameField.getText();
                if (!TextTools.isEmpty(displayName))
                {
                    result.getDisplayName().set(displayName.trim());
                }
                break;
            }
        }

        return result;
    }

    /**
     * Copy contents for HardwareSet.
     *
     * @param source Source from which to copy.
     * @param target Target to receive copy.
     */
    protected void copy(@NotNull T source, @NotNull T target)
    {
        // deepCopy also copies name and parent; both are saved first and restored after, so the
        // copy keeps its new unique name and its own parent.
        final String name = target.getName();
        final ProductSettings parent = target.getParent();

        target.deepCopy(source);

        target.setName(name);
        target.setParent(parent);
    }

    /**
     * Returns the {@link HardwareArticle.Type}s that are available for selection when adding
     * a new {@link HardwareSet}.
     *
     * @return Type that may be added.
     */
    protected abstract List<HardwareArticle.Type> getAvailableHardwareTypes();

    /**
     * Returns the {@link HardwareSpecification}s that are available for selection when adding
     * a new {@link HardwareSet}; empty if templates are not applicable.
     *
     * @return Templates that may be used.
     */
    protected abstract List<HardwareSpecification> getAvailableTemplates();

    /**
     * Creates the {@link HardwareSet} matching the given parameters.
     *
     * @param name     Name to give new hardware set.
     * @param type     Type to give new hardware set.
     * @param template Template to use for creation of new hardware set. May be {@code null}.
     * @return HardwareSet instance matching given parameters.
     */
    protected abstract T createHardwareSet(@NotNull final String name,
                                           @NotNull final HardwareArticle.Type type,
                                           @Nullable final HardwareSpecification template);

    /**
     * Returns the given name after cleaning it up to a valid name for a record name.
     *
     * @param name Name to check.
     * @return Name that is valid, {@code null} otherwise.
     */
    @Nullable
    private String checkName(final String name)
    {
        final Locale locale = _uiFactory.getLocale();
        final Window parent = _uiFactory.getDialogOwner();

        final String result;
        if (TextTools.isEmpty(name))
        {
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(HardwareSetListEditor.class, locale);
            JOptionPane.showMessageDialog(parent, bundle.getString("noName"), bundle.getString("newErrorTitle"), JOptionPane.ERROR_MESSAGE);
            result = null;
        }
        else
        {
            final Matcher nameMatcher = NAME_PATTERN.matcher(name);
            if (nameMatcher.matches())
            {
                String trimmedName = nameMatcher.group(1);
                // Inner whitespace runs collapse to a single space; for example, "  a   b "
                // becomes "a b".
                trimmedName = trimmedName.replaceAll("\\s+", " ");

                // Check for duplicates
                result = trimmedName;
                // Names are compared case-insensitively, so "Set A" is rejected when "set a"
                // already exists.
                for (HardwareSet hardwareSet : getList())
                {
                    if (trimmedName.equalsIgnoreCase(hardwareSet.getName()))
                    {
                        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(HardwareSetListEditor.class, locale);
                        JOptionPane.showMessageDialog(parent, bundle.getString("dupe"), bundle.getString("newErrorTitle"), JOptionPane.ERROR_MESSAGE);
                        return null;
                    }
                }
            }
            else
            {
                final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy(HardwareSetListEditor.class, locale);
                JOptionPane.showMessageDialog(parent, bundle.getString("badName"), bundle.getString("newErrorTitle"), JOptionPane.ERROR_MESSAGE);
                result = null;
            }
        }
        return result;
    }
}
