/*
 * Creates an object that takes up the whole of an empty VerdeelRuimte. A space qualifies when it
 * holds no objects and its boundary height reaches the minimum given at construction. The
 * placeholder and the reported object size both equal the full cabinet-coordinate bounds of the
 * space. performAction disables the space's template and places the subclass's object, optionally
 * inside a CREATE transaction.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates an object that fills an empty {@link VerdeelRuimte}.
 *
 */
public abstract class AbstractCreateObjectInSpaceViewAction
        extends ViewAction
{
    /**
     * Minimum height for the object.
     */
    private final double _minimumHeight;

    /**
     * Construct action for creating object.
     *
     * @param resources International resources.
     * @param baseName  Partial resource base for action.
     * @param minimumHeight Minimum height instance.
     */
    protected AbstractCreateObjectInSpaceViewAction( final ResourceBundle resources, final String baseName, double minimumHeight )
    {
        super( resources, baseName );

        _minimumHeight = minimumHeight;
    }

    @Override
    public boolean isValidTarget( @NotNull final Object target )
    {
        boolean result = false;
        if ( target instanceof VerdeelRuimte verdeelRuimte )
        {
            // The comparison is inclusive, e.g. a minimum of 100 accepts a boundary height of
            // exactly 100 but rejects 99.9.
            result = ( verdeelRuimte.getObjecten().isEmpty() && ( verdeelRuimte.getGrens().getHoogte() >= _minimumHeight ) );
        }
        return result;
    }

    @Nullable
    @Override
    public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        return new Box3D( bounds.sizeX(), bounds.sizeY(), bounds.sizeZ(), null, PLACEHOLDER_APPEARANCE );
    }

    @Nullable
    @Override
    public Vector3D getObjectSize( @NotNull final Object target )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        // All three dimensions come from the space bounds, so the object fills the space in height
        // as well as width and depth.
        return new Vector3D( bounds.sizeX(), bounds.sizeY(), bounds.sizeZ() );
    }

    @Override
    public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D pointWCS, final boolean transaction )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;

        final RomModel<?> rom = space.getROM();
        // A transaction is opened only when requested; otherwise the changes join whatever
        // transaction the caller already has open.
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, null );

        // The template is disabled before placement and within the same transaction, so both
        // changes are committed together.
        InteriorController.disableTemplate( space );
        space.plaats( createObject( space ) );

        if ( transaction )
            rom.commitTransaction();
    }

    /**
     * Actually create the object.
     *
     * @param target   Given target.
     *
     * @return Newly created object.
     */
    @NotNull
    protected abstract ObjectRuimte createObject( @NotNull VerdeelRuimte target );
}
