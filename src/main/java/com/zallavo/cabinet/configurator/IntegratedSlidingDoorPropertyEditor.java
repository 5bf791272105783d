/*
 * Edits one field of an integrated sliding door, with "slidingDoor." plus the field name as the
 * editor name. createUI gives the _systemName field an empty combo box and the _doorMaterial field
 * a material selection UI built with the resource provider; other fields use the superclass UI.
 * updateUI then fills those two UIs from the door's cabinet and its product settings, so the
 * choices follow the cabinet that holds the door. The names tested in updateUI must match the
 * fields picked by identity in createUI, because updateUI casts getUI() to the type createUI made.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.IntegratedSlidingDoor;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUI;
import com.zallavo.product.configurator.propertyeditors.MaterialSelectionUIFactory;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for {@link IntegratedSlidingDoor}.
 */
public class IntegratedSlidingDoorPropertyEditor
    extends RomPropertyEditor
{
    /**
     * Resource provider.
     */
    private final ResourceProvider _resourceProvider;

    public IntegratedSlidingDoorPropertyEditor( final String fieldName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
    {
        super( PREFIX + fieldName, fieldName, ResourceBundleTools.getBundleHierarchy( IntegratedSlidingDoorPropertyEditor.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
        // Kept for createUI, which passes it to the material selection factory.
        _resourceProvider = resourceProvider;
        initTemplateField( new IntegratedSlidingDoor( null ) );
    }

    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;
        final IntegratedSlidingDoor integratedSlidingDoor = (IntegratedSlidingDoor)field.getParent();
        if ( field == integratedSlidingDoor._systemName )
        {
            // Made without items; updateUI fills it from the systems in the cabinet's product
            // settings.
            result = new NewComboBoxUI( getName() );
        }
        else if ( field == integratedSlidingDoor._doorMaterial )
        {
            result = MaterialSelectionUIFactory.createUI( getName(), uiFactory, _resourceProvider );
        }
        else
        {
            result = super.createUI( field, propertyInfo, uiFactory );
        }
        return result;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return "slidingDoor";
    }

    @Override
    protected IntegratedSlidingDoor getTargetObject( final Object target )
    {
        return ( target instanceof IntegratedSlidingDoor ) ? (IntegratedSlidingDoor)target : null;
    }

    /**
     * Updates the UI to represent the value of the edited object.
     *
     * @param target Original object.
     */
    @Override
    public void updateUI( final Object target )
    {
        final IntegratedSlidingDoor slidingDoor = getTargetObject( target );
        // A target that is not an integrated sliding door is ignored entirely; unlike the panel
        // editor, the superclass update is not called.
        if ( slidingDoor != null )
        {
            final String name = getFieldName();
            if ( "systemName".equals( name ) )
            {
                // The cast holds because createUI made a NewComboBoxUI for this field; if getUI()
                // returns null the list is left alone.
                final NewListSelectionUI ui = (NewListSelectionUI)getUI();
                final String value = slidingDoor.getSystemName();
                if ( ui != null )
                {
                    final Locale locale = getLocale();
                    // The door must belong to a cabinet here, as its product settings are read
                    // without a null check.
                    final Kast cabinet = slidingDoor.getKast();
                    final ProductSettings productSettings = cabinet.getProductSettings();
                    final AugmentedList<IntegratedSlidingDoorSystem> systems = productSettings.getIntegratedSlidingDoorSystems();
                    // Refreshes the combo box from the cabinet's integrated sliding door systems,
                    // the program features, the locale and the current system name.
                    ConfigurableOptionDefinitionTools.updateUI( locale, ui, getProgramFeatures(), systems, false, value, 64, 64 );
                }
            }
            else if ( "doorMaterial".equals( name ) )
            {
                // The field is fetched only to reach its ROM model for the material UI; without a
                // field nothing is updated.
                final FieldValue<?> field = getTargetField( target );
                if ( field != null )
                {
                    final RomModel<?> rom = field.getROM();
                    final Kast cabinet = slidingDoor.getKast();
                    final ProductSettings productSettings = cabinet.getProductSettings();
                    final MaterialSelectionUI ui = (MaterialSelectionUI)getUI();
                    if ( ui != null )
                    {
                        // The material UI gets the cabinet's materials and main materials, the
                        // door's current material, and the product settings' fixed-front flags for
                        // type, thickness and decor.
                        ui.updateUI( rom, cabinet.getMaterials(), slidingDoor.getDoorMaterial(), cabinet.getMainMaterials(), productSettings.isFixedFrontMaterialType(),
                                     productSettings.isFixedFrontMaterialThickness(), productSettings.isFixedFrontMaterialDecor() );
                    }
                }
            }
            else
            {
                super.updateUI( target );
            }
        }
    }

    private static final String PREFIX = "slidingDoor.";
}
