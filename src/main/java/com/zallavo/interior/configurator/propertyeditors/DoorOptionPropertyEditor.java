package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.AbstractDoor;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for door options.
 */
public class DoorOptionPropertyEditor
        extends AbstractOptionPropertyEditor
{
    /**
     * Global index across the whole layout, not an index within one section.
     */
    private final int _elementIndex;

    /**
     * Creates a new property editor.
     *
     * @param elementIndex Index of element that this property editor is
     *                     for.
     * @param option       Option that this property editor is for.
     * @param propertyInfo Partial property information describing the
     *                     property.
     * @param uiFactory    UI factory used to create private UI instances
     *                     from.
     */
    public DoorOptionPropertyEditor( final int elementIndex, @NotNull final Option option, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( getName( elementIndex, option ), propertyInfo, uiFactory, option );

        _elementIndex = elementIndex;
    }

    /**
     * Get name for property editor.
     *
     * @param portalElementIndex  Index of portal element this name should be for (0-based).
     * @param option              Option that the property editor will be bound
     *                            to.
     *
     * @return Name for property editor.
     */
    public static String getName( int portalElementIndex, @NotNull final Option option )
    {
        // For example, option "handle" at element 3 gives "doorOption.handle[3]".
        return "doorOption." + option.getName() + '[' + portalElementIndex + ']';
    }

    @Override
    @NotNull
    public String getProgramFeatureName()
    {
        final Option option = getOption();
        // The feature name leaves out the element index, so one feature covers the option on every
        // door.
        return "doorOption." + option.getName();
    }

    // Override RomPropertyEditor method
    @Override
    @Nullable
    protected OptionSupport getTargetObject( final Object target )
    {
        final AbstractDoor door = getContextObject( target );
        // Null when the element is missing or is not a door, so the editor then has no options to
        // work on.
        return ( door != null ) ? door.getOptions() : null;
    }

    @Override
    @Nullable
    protected AbstractDoor getContextObject( final Object target )
    {
        AbstractDoor result = null;

        final InteriorLayout interiorLayout = RomPropertyEditor.getTargetByType( InteriorLayout.class, target );
        if ( interiorLayout != null )
        {
            // Other portal element kinds can share this index; only doors are used.
            final AbstractPortalElement element = interiorLayout.getPortalElementByGlobalIndex( _elementIndex );
            if ( element instanceof AbstractDoor )
                result = (AbstractDoor)element;
        }

        return result;
    }
}
