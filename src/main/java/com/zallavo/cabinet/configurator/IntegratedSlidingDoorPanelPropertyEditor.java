/*
 * Edits one field of an integrated sliding door panel, with "slidingDoor." plus the field name as
 * the editor name. createUI gives the _opening field a slider, and updateUI later sets that
 * slider's range and position from the panel. Every other field uses the superclass UI and update.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SliderUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for {@link IntegratedSlidingDoorPanel}.
 */
public class IntegratedSlidingDoorPanelPropertyEditor
    extends RomPropertyEditor
{
    public IntegratedSlidingDoorPanelPropertyEditor( final String fieldName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( PREFIX + fieldName, fieldName, ResourceBundleTools.getBundleHierarchy( IntegratedSlidingDoorPanelPropertyEditor.class, uiFactory.getLocale() ), propertyInfo, uiFactory );
        initTemplateField( new IntegratedSlidingDoorPanel( null ) );
    }

    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        final PropertyUI result;
        final IntegratedSlidingDoorPanel slidingDoorPanel = (IntegratedSlidingDoorPanel)field.getParent();
        // This is an identity check against the panel's own field; updateUI assumes the field
        // named "opening" got this slider, because it casts getUI() to SliderUI for that name.
        if ( field == slidingDoorPanel._opening )
        {
            // The range starts at 0 to 0; updateUI sets the real limits and value.
            result = uiFactory.createSliderUI( getName(), propertyInfo, 0, 0 );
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
        return "slidingDoorPanel";
    }

    @Override
    protected IntegratedSlidingDoorPanel getTargetObject( final Object target )
    {
        return ( target instanceof IntegratedSlidingDoorPanel ) ? (IntegratedSlidingDoorPanel)target : null;
    }

    /**
     * Updates the UI to represent the value of the edited object.
     *
     * @param target Original object.
     */
    @Override
    public void updateUI( final Object target )
    {
        final IntegratedSlidingDoorPanel panel = getTargetObject( target );
        if ( panel != null )
        {
            final String name = getFieldName();
            if ( "opening".equals( name ) )
            {
                // The limits are rounded inward and the value to the nearest integer: a minimum of
                // 12.3, a maximum of 87.9 and an opening of 50.5 give a slider from 13 to 87 set
                // at 51.
                final int minimum = (int)Math.ceil( panel.getMinimumOpening() );
                final int maximum = (int)Math.floor( panel.getMaximumOpening() );
                final int value = (int)Math.round( panel.getOpening() );
                final SliderUI ui = (SliderUI)getUI();
                ui.setRangeProperties( minimum, maximum, value );
            }
            else
            {
                super.updateUI( target );
            }
        }
        else
        {
            // A target that is not a sliding door panel is still handed to the superclass.
            super.updateUI( target );
        }
    }

    private static final String PREFIX = "slidingDoor.";
}
