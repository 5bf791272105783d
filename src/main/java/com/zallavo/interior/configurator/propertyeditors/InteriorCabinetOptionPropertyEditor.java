package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.LayoutCabinet;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for cabinet options. Directly uses ROM {@link OptionSupport} for target objects.
 */
public class InteriorCabinetOptionPropertyEditor
        extends AbstractOptionPropertyEditor
{
    /**
     * Index of cabinet (0-based).
     */
    private final int _cabinetIndex;

    /**
     * Get name for property editor.
     *
     * @param cabinetIndex Index of cabinet this name should be for (0-based).
     * @param option       Option that the property editor will be bound to.
     *
     * @return Name for property editor.
     */
    public static String getName( final int cabinetIndex, @NotNull final Option option )
    {
        // For example, option "shelf" for cabinet 1 gives "interiorCabinetOption.shelf[1]".
        return "interiorCabinetOption." + option.getName() + '[' + cabinetIndex + ']';
    }

    /**
     * Create a new property editor for the specified option.
     *
     * @param cabinetIndex Index of cabinet this property editor is for (0-based).
     * @param option       The option that this property editor is for.
     * @param propertyInfo Partial property information describing the property.
     * @param uiFactory    UI factory used to create private UI instances from.
     */
    public InteriorCabinetOptionPropertyEditor( final int cabinetIndex, @NotNull final Option option, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( getName( cabinetIndex, option ), propertyInfo, uiFactory, option );

        _cabinetIndex = cabinetIndex;
    }

    @Override
    @NotNull
    public String getProgramFeatureName()
    {
        final Option option = getOption();
        // The feature name leaves out the cabinet index, so one feature covers the option on every
        // cabinet.
        return "interiorCabinetOption." + option.getName();
    }

    @Override
    @Nullable
    public OptionSupport getTargetObject( final Object target )
    {
        final LayoutCabinet cabinet = getContextObject( target );
        // Null when the index does not point to a layout cabinet, leaving the editor without a
        // target.
        return ( cabinet == null ) ? null : cabinet.getOptions();
    }

    @Override
    @Nullable
    protected LayoutCabinet getContextObject( final Object target )
    {
        LayoutCabinet result = null;

        final InteriorLayout interiorLayout = RomPropertyEditor.getTargetByType( InteriorLayout.class, target );
        if ( interiorLayout != null )
        {
            final RomObject cabinet = interiorLayout.getCabinetByGlobalIndex( _cabinetIndex );
            // Other object kinds can be returned for this global index; only layout cabinets carry
            // these options.
            if ( cabinet instanceof LayoutCabinet )
                result = (LayoutCabinet)cabinet;
        }

        return result;
    }
}
