package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorPortalLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.interior.rom.PortalConfiguration;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This property editor represents a single option in some {@link AbstractDoorConfiguration}
 * instance's {@link OptionSupport}. The target object may be the configurator.
 */
public class DoorConfigurationOptionPropertyEditor
        extends AbstractOptionPropertyEditor
{
    /**
     * Part of name that identifies target by prefix; contains a dot '.' as separator.
     */
    private static final String TARGET_NAME_PREFIX = "doorConfigurationOption.";

    /**
     * Constructor.
     *
     * @param option       Option to edit.
     * @param propertyInfo Property info.
     * @param factory      Property UI factory.
     */
    public DoorConfigurationOptionPropertyEditor( @NotNull final Option option, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory factory )
    {
        super( getName( option ), propertyInfo, factory, option );
    }

    /**
     * Get property editor name for accessing the specified door option.
     *
     * @param option Option to access.
     *
     * @return Target name for specified option.
     */
    @NotNull
    public static String getName( @NotNull final Option option )
    {
        return TARGET_NAME_PREFIX + option.getName();
    }

    @Override
    @NotNull
    public String getProgramFeatureName()
    {
        // The program feature name equals the editor name, for example "doorConfigurationOption."
        // followed by the option name.
        return getName( getOption() );
    }

    @Override
    @Nullable
    protected OptionSupport getTargetObject( final Object target )
    {
        final AbstractDoorConfiguration context = getContextObject( target );

        // Without a door configuration there are no options to edit, so the target is null.
        return ( context != null ) ? context.getOptions() : null;
    }

    @Override
    @Nullable
    protected AbstractDoorConfiguration getContextObject( final Object target )
    {
        AbstractDoorConfiguration result = null;

        // The target may be the configurator. The interior layout is looked up by type and not
        // taken directly.
        final InteriorLayout interiorLayout = RomPropertyEditor.getTargetByType( InteriorLayout.class, target );
        if ( interiorLayout != null )
        {
            final AugmentedList<InteriorSection> interiorSections = interiorLayout.getSections();
            // Only the first section that has a portal layout is used. Door configurations in
            // later sections are never reached by this editor.
            for ( final InteriorSection interiorSection : interiorSections )
            {
                final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
                if ( portalLayout != null )
                {
                    final PortalConfiguration portal = portalLayout.getPortal();
                    // Assumes that a portal layout always has a portal, because it is dereferenced
                    // without a check.
                    result = portal.getDoorConfiguration();

                    break;
                }
            }
        }

        return result;
    }
}
