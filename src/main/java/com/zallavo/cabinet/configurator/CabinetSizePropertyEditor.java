/*
 * Edits a cabinet's size as a single vector property named "cabinet.size". Its short and long
 * descriptions and its vector UI all draw on KastPropertyEditor's resource bundle hierarchy.
 * getTargetValue resolves the cabinet of a RomObject target through CabinetController and returns
 * the size of that cabinet's bounds. A target that is not a RomObject, has no cabinet, or has no
 * bounds yields null. getState reports 1 when the editor is available and 0 otherwise, whatever
 * the target.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.Kast;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.RomObject;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for the size of a {@link Kast}.
 *
 */
public class CabinetSizePropertyEditor
extends AbstractPropertyEditor
{
    static final String NAME = "cabinet.size";

    public CabinetSizePropertyEditor( @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( NAME, propertyInfo, uiFactory );

        final Locale locale = getLocale();
        // Descriptions are looked up under "cabinet.size" and "cabinet.sizeTip" in
        // KastPropertyEditor's bundle, so both keys must exist there.
        setShortDescription( ResourceBundleTools.getString( locale, KastPropertyEditor.class, getName() ) );
        setLongDescription( ResourceBundleTools.getString( locale, KastPropertyEditor.class, getName() + "Tip" ) );
    }

    @Override
    @NotNull
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyUIFactory uiFactory = getUIFactory();
        return uiFactory.createVectorUI( getName(), propertyInfo, ResourceBundleTools.getBundleHierarchy( KastPropertyEditor.class, getLocale() ), "cabinet.size", true );
    }

    @Override
    public int getState( @Nullable final Object target )
    {
        return isAvailable() ? 1 : 0;
    }

    @Override
    public Object getTargetValue( @Nullable final Object target )
    {
        Vector3D result = null;

        // A null target fails the instanceof test, so it yields null without calling the
        // controller.
        final Kast cabinet = target instanceof RomObject ? CabinetController.getCabinet( (RomObject) target ) : null;
        if ( cabinet != null )
        {
            final Bounds3D bounds = CabinetController.getBounds( cabinet );
            if ( bounds != null )
            {
                result = bounds.size();
            }
        }

        return result;
    }
}
