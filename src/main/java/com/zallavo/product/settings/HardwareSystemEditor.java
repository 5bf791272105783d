package com.zallavo.product.settings;

import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.HardwareSystem;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.util.Locale;

import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;

/**
 * Editor for hardware system type.
 */
public class HardwareSystemEditor
{
    /**
     * Locale to use for display.
     */
    private final Locale _locale;

    /**
     * Hardware system type that is currently being edited.
     */
    private HardwareSystem _hardwareSystem;

    /**
     * Border that shows the name of the actual record that is being edited.
     */
    private final ColoredTitledBorder _recordTitleBorder;

    /**
     * Property page for editing record properties.
     */
    private final PropertyPage _propertyPage;

    /**
     * Constructor.
     *
     * @param uiFactory UI factory used to create UI elements.
     */
    protected HardwareSystemEditor(@NotNull final SwingPropertyUIFactory uiFactory)
    {
        final Locale locale = uiFactory.getLocale();
        _locale = locale;
        _hardwareSystem = null;
        _recordTitleBorder = new ColoredTitledBorder();
        // The page is built once for all records; only its target changes when another hardware
        // system is selected.
        final RomPropertyPage propertyPage = new RomPropertyPage(locale, uiFactory.getProgramFeatures(), true);

        addRecordProperties(propertyPage, locale, uiFactory);
        propertyPage.addFiller();

        // The page starts with no target, so it shows an empty state until setHardwareSystem() is
        // called.
        propertyPage.setTarget(null);

        _propertyPage = propertyPage;
    }

    /**
     * Returns a border that can be used as title for the editor to indicate which
     * product record is currently being edited. It shows the name and display name.
     *
     * @return Border that shows the product record name/display name.
     */
    public Border getRecordTitleBorder()
    {
        return _recordTitleBorder;
    }

    /**
     * Returns the property page to use.
     *
     * @return PropertyPage to view/edit the hardware system data.
     */
    public PropertyPage getPropertyPage()
    {
        return _propertyPage;
    }

    /**
     * Add properties to property page for selected record. This method is used
     * inside the {@link #HardwareSystemEditor(com.rentario.propertyeditors.swing.SwingPropertyUIFactory)}
     * constructor. Derived classes can override it to add their own properties.
     *
     * @param propertyPage Property page to add properties to.
     * @param locale       Locale to use for display.
     * @param uiFactory    UI factory used to create UI elements.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected void addRecordProperties(final PropertyPage propertyPage, @SuppressWarnings("UnusedParameters") final Locale locale, final SwingPropertyUIFactory uiFactory)
    {
        // This DamperSystem serves only as a source of field definitions for the editors; the
        // record being edited is supplied later through setTarget().
        final DamperSystem template = new DamperSystem(null);

        propertyPage.addProperty(new HardwareSystemPropertyEditor(template._name, uiFactory));
        propertyPage.addProperty(new HardwareSystemPropertyEditor(template._displayName, uiFactory));
        propertyPage.addProperty(new HardwareSystemPropertyEditor(template._description, uiFactory));
        propertyPage.addProperty(new HardwareSystemPropertyEditor(template._image, uiFactory));
        propertyPage.addProperty(new HardwareSystemPropertyEditor(template._status, uiFactory));
    }

    /**
     * Returns the hardware system type that is currently being edited.
     *
     * @return Hardware system type.
     */
    public HardwareSystem getHardwareSystem()
    {
        return _hardwareSystem;
    }

    /**
     * Sets the hardware system type to edit.
     *
     * @param hardwareSystem Hardware system type to select. Set to {@code null} to clear.
     */
    protected void setHardwareSystem(final HardwareSystem hardwareSystem)
    {
        // Selecting the same instance again is ignored, so the title and the page target are only
        // refreshed on a real change.
        if (hardwareSystem != _hardwareSystem)
        {
            _hardwareSystem = hardwareSystem;

            final String recordTitle;
            if (hardwareSystem != null)
            {
                @SuppressWarnings("ConstantConditions")
                final LocalizedString displayName = hardwareSystem.getDisplayName();
                recordTitle = displayName.get(_locale, hardwareSystem.getName());
            }
            else
            {
                // "-" stands for no selection, matching the placeholder used by the list editor.
                recordTitle = "-";
            }
            _recordTitleBorder.setText(recordTitle);

            _propertyPage.setTarget(hardwareSystem);
        }
    }

    /**
     * Property editor for hardware system properties.
     */
    private static class HardwareSystemPropertyEditor
            extends RomPropertyEditor
    {
        /**
         * Constructor.
         *
         * @param romField  FieldValue that this PropertyEditor represents.
         * @param uiFactory PropertyUI factory that is used to construct UIs.
         */
        private HardwareSystemPropertyEditor(@NotNull final FieldValue<?> romField, @NotNull final PropertyUIFactory uiFactory)
        {
            // All labels come from the DamperSystem bundle under the "hardwareSystem" prefix,
            // regardless of the edited system's actual class.
            super(ResourceBundleTools.getBundleHierarchy(DamperSystem.class, uiFactory.getLocale()), "hardwareSystem", romField, PropertyInfo.DEFAULT, uiFactory);
        }

        @Override
        public int getState(final Object target)
        {
            final BasicProgramFeatures programFeatures = getUIFactory().getProgramFeatures();

            // State depends on the target type and the write access granted by the program features.
            final int result;
            // The result is 3 when writable now, 2 when writable only in principle, 1 when not
            // writable, and 0 when the target is not a HardwareSystem, which includes the null
            // target.
            if (target instanceof HardwareSystem)
            {
                if (programFeatures.isWritableNow(getProgramFeatureName()))
                {
                    result = 3;
                }
                else if (programFeatures.isWritableAtAll(getProgramFeatureName()))
                {
                    result = 2;
                }
                else
                {
                    result = 1;
                }
            }
            else
            {
                result = 0;
            }
            return result;
        }
    }
}
