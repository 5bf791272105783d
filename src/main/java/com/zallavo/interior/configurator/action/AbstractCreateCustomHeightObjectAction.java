package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.product.rom.Material;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a horizontal object with a custom height in an empty
 * {@link VerdeelRuimte}.
 *
 */
public abstract class AbstractCreateCustomHeightObjectAction
        extends ViewAction
{
    /**
     * Minimum height for the custom height drawer.
     */
    private final double _minimumHeight;

    /**
     * Construct action for creating drawer
     *
     * @param resources     International resources.
     * @param baseName      Partial resource base for action.
     * @param minimumHeight Minimum height instance.
     */
    protected AbstractCreateCustomHeightObjectAction( final ResourceBundle resources, final String baseName, double minimumHeight )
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
            // Only an empty space that is at least as tall as the minimum height qualifies; a
            // space exactly at the minimum is accepted.
            result = ( verdeelRuimte.getObjecten().isEmpty() && ( verdeelRuimte.getGrens().getHoogte() >= _minimumHeight ) );
        }
        return result;
    }

    @Override
    public List<Double> getValidRanges( final Object target )
    {
        // The range runs from the minimum height up to the full height of the space; the cast
        // assumes the target already passed isValidTarget.
        return Arrays.asList( _minimumHeight, ( (VerdeelRuimte)target ).getGrens().getHoogte() );
    }

    @Override
    public double getGridOffset( final Object target )
    {
        // Without a snapping grid the offset stays zero.
        double result = 0.0;

        final SnappingGrid grid = getGrid( target );
        if ( grid != null )
        {
            final VerdeelRuimte space = (VerdeelRuimte)target;
            final Material shelfMaterial = space.getKast().getShelfMaterial();
            result = InteriorController.getSnappingGridOffset( space, grid, shelfMaterial, false );
        }

        return result;
    }

    @Nullable
    @Override
    public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D kcsBounds = space.getKcsBounds();

        // The placeholder fills the whole space, because the object height is chosen by the user
        // rather than fixed.
        return new Box3D( kcsBounds.sizeX(), kcsBounds.sizeY(), kcsBounds.sizeZ(), null, PLACEHOLDER_APPEARANCE );
    }

    @Nullable
    @Override
    public Vector3D getObjectSize( @NotNull final Object target )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        // Z is zero because the height comes from the pointer, scaled along Z by getObjectSize
        // factor.
        return new Vector3D( bounds.sizeX(), bounds.sizeY(), 0.0 );
    }

    @NotNull
    @Override
    public Vector3D getObjectSizeFactor( final Object target )
    {
        // Only the Z size follows the pointer; X and Y stay fixed to the space.
        return Vector3D.POSITIVE_Z_AXIS;
    }

    @Override
    public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D pointWCS, final boolean transaction )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;

        final RomModel<?> rom = space.getROM();
        // When transaction is false the caller owns the transaction, so nothing is started or
        // committed here.
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, null );

        // Set once the object is placed; a started transaction is committed only then, and undone
        // otherwise, as InteriorController does without a horizontal space.
        boolean placed = false;
        try
        {
            // The object is placed in the enclosing horizontally oriented space, not in the target
            // itself.
            final VerdeelRuimte horizontalSpace = InteriorController.getSpaceWithOrientation( space, true );
            if ( horizontalSpace != null )
            {
                InteriorController.disableTemplate( horizontalSpace );

                final Vector3D pointKCS = InteriorController.wcsToKcs( pointWCS, space );
                final ObjectRuimte object = createObject( space, pointKCS );
                // Position relative to the bottom of the horizontal space.
                object.setPositie( space.getKcsZ1() - horizontalSpace.getKcsZ1() );
                object.setPositiePositief( true );
                horizontalSpace.plaats( object );
                placed = true;
            }
        }
        finally
        {
            // A started transaction is always ended here.
            if ( transaction )
            {
                if ( placed )
                    rom.commitTransaction();
                else
                    rom.undo( false );
            }
        }
    }

    @Override
    public boolean isMoveSupported( @NotNull final Object target, @NotNull final Object object )
    {
        return false;
    }

    /**
     * Actually create the object.
     *
     * @param target   Given target.
     * @param pointKCS Given point.
     *
     * @return Newly created object.
     */
    @NotNull
    protected abstract ObjectRuimte createObject( @NotNull VerdeelRuimte target, @NotNull Vector3D pointKCS );
}
