/*
 * Panel 3D model that also records the panel's size and, for door panels, the hinge side as it
 * appears on the model. Both are fixed in the constructor. The hinge side takes part in equals and
 * hashCode, so models that differ only in hinge side are not equal.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.Paneel.Kant;
import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3DModel;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extension of {@link Panel3DModel} for cabinets.
 */
public class CabinetPanel3DModel
extends Panel3DModel
{
    @NotNull
    private final Kant _hingeSide;

    @NotNull
    private final Vector3D _modelSize;

    /**
     * Construct new 3D model.
     *
     * @param decorLibrary Decor library.
     * @param panel        Panel to represent.
     * @param operations   Operations to apply.
     * @param flatness     Curve flatness.
     */
    public CabinetPanel3DModel( @Nullable final DecorLibrary decorLibrary, @NotNull final Panel panel, @NotNull final Collection<Operation3DModel> operations, final double flatness )
    {
        super( decorLibrary, panel, operations, flatness );

        // Computed once from the panel; later panel changes are not reflected in this model.
        _hingeSide = determineHingeSide( panel );
        // Size is taken from the panel's Dx, Dy and Dz at construction time.
        _modelSize = new Vector3D( panel.getDx(), panel.getDy(), panel.getDz() );
    }

    @NotNull
    private Kant determineHingeSide( @NotNull final Panel panel )
    {
        final Kant hingeSide;

        if ( panel instanceof DeurPaneel )
        {
            final DeurPaneel doorPanel = (DeurPaneel)panel;
            hingeSide = doorPanel.getHingeSide();

            final FrontPosition doorObject = doorPanel.getParent();
            // For a door whose front position is not on the front side, left and right are
            // swapped, because the hinge is seen from the other side. Other hinge sides pass
            // through unchanged.
            if ( !doorObject.isAanVoorkant() )
            {
                if ( hingeSide == Kant.LINKS )
                {
                    return Kant.RECHTS;
                }

                if ( hingeSide == Kant.RECHTS )
                {
                    return Kant.LINKS;
                }
            }

            return hingeSide;
        }

        // Non-door panels get ONBEKEND, which makes CabinetPanelNode3D skip the hinge marker.
        return Kant.ONBEKEND;
    }

    @NotNull
    public Kant getHingeSide()
    {
        return _hingeSide;
    }

    @NotNull
    public Vector3D getModelSize()
    {
        return _modelSize;
    }

    @Override
    public boolean equals( final Object obj )
    {
        final boolean result;
        if ( obj == this )
        {
            result = true;
        }
        else if ( obj instanceof CabinetPanel3DModel )
        {
            final CabinetPanel3DModel that = (CabinetPanel3DModel)obj;
            // Hinge sides are compared by identity before the base comparison.
            result = ( this._hingeSide == that._hingeSide ) && super.equals( obj );
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // XOR with the hinge side's hash keeps hashCode consistent with equals, which also checks
        // the hinge side.
        return super.hashCode() ^ _hingeSide.hashCode();
    }
}
