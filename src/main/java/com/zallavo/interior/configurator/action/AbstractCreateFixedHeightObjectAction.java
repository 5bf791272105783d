package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a horizontal object with a fixed height in an empty {@link VerdeelRuimte}.
 *
 */
public abstract class AbstractCreateFixedHeightObjectAction
        extends ViewAction
{
    /**
     * Size of the horizontal object.
     */
    protected final double _size;

    /**
     * Construct action for creating object.
     *
     * @param resources International resources.
     * @param baseName  Partial resource base for action.
     * @param size  Vertical size.
     */
    protected AbstractCreateFixedHeightObjectAction( final ResourceBundle resources, final String baseName, final double size )
    {
        super( resources, baseName );
        _size = size;
    }

    @Override
    public boolean isValidTarget( @NotNull final Object target )
    {
        // Any empty space qualifies that is at least as high as the object size.
        return ( target instanceof VerdeelRuimte ) && ( (VerdeelRuimte)target ).getObjecten().isEmpty() && ( ( (VerdeelRuimte)target ).getGrens().getHoogte() >= _size );
    }

    @Override
    public List<Double> getValidRanges( final Object target )
    {
        // The top of the range leaves room for the object: a 1000 high space with size 200 allows
        // 0 to 800. A space lower than the size gives a negative upper bound.
        return Arrays.asList( 0.0, ( (VerdeelRuimte)target ).getGrens().getHoogte() - _size );
    }

    @Nullable
    @Override
    public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        return new Box3D( bounds.sizeX(), bounds.sizeY(), _size, null, PLACEHOLDER_APPEARANCE );
    }

    @Nullable
    @Override
    public Vector3D getObjectSize( @NotNull final Object target )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        return new Vector3D( bounds.sizeX(), bounds.sizeY(), _size );
    }

    @Override
    public double getPointerOffset( final Object target )
    {
        // Half the size keeps the pointer at the object's vertical centre.
        return _size / 2.0;
    }

    @Override
    public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D pointWCS, final boolean transaction )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Vector3D pointKCS = InteriorController.wcsToKcs( pointWCS, space );
        // The object is created before placement; the controller handles position and transaction.
        final ObjectRuimte object = createObject( space );
        InteriorController.createHorizontalObject( space, pointKCS, object, transaction );
    }

    /**
     * Actually create the object.
     *
     * @param target   Given target.
     *
     * @return Newly created object.
     */
    @NotNull
    protected abstract ObjectRuimte createObject(@NotNull VerdeelRuimte target  );
}
