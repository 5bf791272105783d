/*
 * Provides the create action for one rack system in which every new rack gets the base class size,
 * passed here as the system's bottom plus top offset. createObject places such a Rack in the
 * space. isDraggable claims only racks of exactly that height, the counterpart of the
 * custom-height rule.
 */
package com.zallavo.interior.configurator.action;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Rack;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.RackSystem;
import com.rentario.oss.TextTools;
import com.rentario.propertyeditors.IconResource;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * Create rack action with fixed height.
 */
class FixedHeightRackSystemAction
extends AbstractCreateFixedHeightObjectAction
{
    /**
     * All rack systems of the product; the first entry also takes racks whose system name is
     * unknown.
     */
    @NotNull
    private final List<RackSystem> _rackSystems;

    @NotNull
    private final RackSystem _rackSystem;

    /**
     * Create new action.
     *
     * @param locale           Locale.
     * @param resourceBundle   Service to retrieve resources.
     * @param rackSystems      List of rack systems.
     * @param rackSystem       Rack system to create an action for.
     */
    FixedHeightRackSystemAction( @NotNull final Locale locale,
                                 @NotNull final ResourceBundle resourceBundle,
                                 @NotNull final List<RackSystem> rackSystems,
                                 @NotNull final RackSystem rackSystem )
    {
        super( resourceBundle,
               rackSystem.getFixedHeightName().get( locale, "rackShelf" ),
               rackSystem.getBottomOffset() + rackSystem.getTopOffset() );

        _rackSystem = rackSystem;
        _rackSystems = rackSystems;

        final IconResource icon = getIcon();
        // The icon resource and size are overridden only by a non-empty icon name and a size above
        // zero.
        if ( !TextTools.isEmpty( rackSystem.getFixedHeightIcon() ) )
        {
            icon.setResourceName( rackSystem.getFixedHeightIcon() );
        }

        final int iconSize = rackSystem.getIconSize();
        if ( iconSize > 0 )
        {
            icon.setWidth( iconSize );
            icon.setHeight( iconSize );
        }
    }

    @Override
    @NotNull
    protected ObjectRuimte createObject( @NotNull final VerdeelRuimte space )
    {
        final Rack result = new Rack( space.getROM(), space );
        result.setRackSystemName( _rackSystem.getName() );
        // No placement point is involved, so every rack created here has height _size.
        result.setHeight( _size );
        return result;
    }

    @Override
    public boolean isDraggable( @NotNull final Object object )
    {
        final boolean result;
        if ( object instanceof Rack )
        {
            final Rack rack = ( Rack ) object;

            final String rackSystemName = rack.getRackSystemName();
            // Requires an exact double match between the rack height and _size. It then applies
            // the same name rule as the custom-height action: this system's name, or, for the
            // list's first system by identity, a name that no system carries, including null.
            result = _size == rack.getHeight() &&
                     ( _rackSystem.getName().equals( rackSystemName ) ||
                       ( _rackSystems.get( 0 ) == _rackSystem &&
                       _rackSystems.stream().noneMatch( rs -> rs.getName().equals( rackSystemName ) ) ) );
        }
        else
        {
            result = false;
        }
        return result;

    }
}
