package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.interior.configurator.propertyeditors.AbstractOptionPropertyEditor;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Option editor for a drawer.
 */
public class DrawerOptionPropertyEditor
extends AbstractOptionPropertyEditor
{
    /**
     * Construct new option editor.
     *
     * @param   option       Option being edited.
     * @param   propertyInfo Option parent property information.
     * @param   uiFactory    Factory implementation to create UI with.
     */
    public DrawerOptionPropertyEditor( @NotNull final Option option, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // The editor name is derived from the option name, so each option gets its own editor and
        // program feature.
        super( getName( option ), propertyInfo, uiFactory, option );
    }

    /**
     * Name of the drawer option property editor with a given option.
     *
     * @param   option Option being edited.
     *
     * @return  Name of the property editor.
     */
    @NotNull
    public static String getName( @NotNull final Option option )
    {
        return "drawerOption." + option.getName();
    }

    @NotNull
    @Override
    public String getProgramFeatureName()
    {
        return getName( getOption() );
    }

    @Nullable
    @Override
    protected OptionSupport getTargetObject( final Object target )
    {
        final AbstractDrawer drawer = getContextObject( target );
        // A target with no drawer yields null, meaning no options to edit.
        return ( drawer == null ) ? null : drawer.getOptions();
    }

    @Nullable
    @Override
    protected AbstractDrawer getContextObject( final Object target )
    {
        final AbstractDrawer result = RomPropertyEditor.getTargetByType( AbstractDrawer.class, target );
        // Every lookup is written to standard output with its result.
        System.out.println( this + ".getContextObject( " + target + " ) => " + result );
        return result;
    }
}
