/*
 * Provides the create action for one rack system in which the new rack's height follows the point
 * where it is placed, bounded by the target space. The constructor takes the label, icon and base
 * size from the rack system. createObject builds a Rack tagged with the system's name. isDraggable
 * decides which existing racks this action claims, using the full rack system list that the
 * fixed-height counterpart also receives.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Vector3D;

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
 * Create rack action with custom height.
 */
class CustomHeightRackSystemAction
extends AbstractCreateCustomHeightObjectAction
{
    /**
     * All rack systems of the product; isDraggable reads its first element and the name of every
     * entry.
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
    CustomHeightRackSystemAction( @NotNull final Locale locale,
                                  @NotNull final ResourceBundle resourceBundle,
                                  @NotNull final List<RackSystem> rackSystems,
                                  @NotNull final RackSystem rackSystem )
    {
        // The base size is the sum of the system's bottom and top offsets; isDraggable below
        // refuses racks of exactly that height.
        super( resourceBundle,
               rackSystem.getCustomHeightName().get( locale, "rack" ),
               rackSystem.getBottomOffset() + rackSystem.getTopOffset() );

        _rackSystem = rackSystem;
        _rackSystems = rackSystems;

        final IconResource icon = getIcon();
        // The base icon keeps its resource unless the system names a non-empty custom-height icon;
        // an icon size of zero or less likewise keeps the default dimensions.
        if ( !TextTools.isEmpty( rackSystem.getCustomHeightIcon() ) )
        {
            icon.setResourceName( rackSystem.getCustomHeightIcon() );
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
    protected ObjectRuimte createObject( @NotNull final VerdeelRuimte space, @NotNull final Vector3D point )
    {
        final Rack result = new Rack( space.getROM(), space );
        result.setRackSystemName( _rackSystem.getName() );

        // Clamps the placement point to the top of the space, then measures from its bottom: with
        // Z1 100 and Z2 900, a point at z 1200 gives 800 and one at z 500 gives 400.
        final double height = Math.min( space.getKcsZ2(), point.z ) - space.getKcsZ1();
        result.setHeight( height );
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
            // Claims a rack whose height differs from the offset sum when it names this system. If
            // this is the list's first system (compared by identity), it also claims a rack whose
            // name matches no system; a null name matches none, so that case applies to it too.
            result = rack.getHeight() != ( _rackSystem.getBottomOffset() + _rackSystem.getTopOffset() ) &&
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
