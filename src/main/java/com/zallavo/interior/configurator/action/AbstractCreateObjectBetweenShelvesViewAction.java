/*
 * Places a horizontal object of fixed vertical size between shelves in an empty VerdeelRuimte.
 * isValidTarget, getValidRanges and performAction all use the same getSize() value, so a space
 * that passes validation is offered ranges and a placement for that same height. performAction
 * converts the pointer from world to cabinet coordinates, gets the new object from the subclass
 * through createObject, and hands both to InteriorController.createObjectBetweenShelves together
 * with the size and the transaction flag. Preview geometry spans the space's full width and depth
 * but only the fixed height.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;

import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.log.ClassLogger;

import java.util.List;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a horizontal object with a fixed height between shelves in an empty
 * {@link VerdeelRuimte}.
 *
 */
public abstract class AbstractCreateObjectBetweenShelvesViewAction
        extends ViewAction
{
    /**
     * Logger for this class.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( AbstractCreateObjectBetweenShelvesViewAction.class );

    /**
     * Size of the horizontal object.
     */
    private final double _size;

    /**
     * {@code true} if the action supports non-standard heights.
     */
    private boolean _allowNonStandardHeight = false;

    /**
     * {@code true} if the action supports smaller heights.
     */
    private boolean _allowSmallerHeight = false;

    /**
     * {@code true} if the action supports non-constructive objects.
     */
    private boolean _allowNonConstructive = false;

    /**
     * Construct action for creating object.
     *
     * @param resources International resources.
     * @param baseName  Partial resource base for action.
     * @param size  Vertical size.
     */
    protected AbstractCreateObjectBetweenShelvesViewAction( final ResourceBundle resources, final String baseName, final double size )
    {
        // The fixed vertical size is set once here; every sizing, range and placement method reads
        // it through getSize().
        super( resources, baseName );
        _size = size;
    }

    public double getSize()
    {
        return _size;
    }

    /**
     * These three options start false and are read and written only through their accessors in
     * this class.
     */
    public boolean isAllowNonStandardHeight()
    {
            return _allowNonStandardHeight;
    }

    public void setAllowNonStandardHeight( final boolean allowNonStandardHeight )
    {
        _allowNonStandardHeight = allowNonStandardHeight;
    }

    public boolean isAllowSmallerHeight()
    {
        return _allowSmallerHeight;
    }

    public void setAllowSmallerHeight( final boolean allowSmallerHeight )
    {
        _allowSmallerHeight = allowSmallerHeight;
    }

    public boolean isAllowNonConstructive()
    {
            return _allowNonConstructive;
    }

    public void setAllowNonConstructive( final boolean allowNonConstructive )
    {
        _allowNonConstructive = allowNonConstructive;
    }

    private boolean isNonConstructive( @NotNull final ObjectRuimte objectRuimte )
    {
        boolean result = false;

        Panel panel = null;
        if ( objectRuimte instanceof PanelRuimte panelRuimte )
        {
            panel = panelRuimte.getPanel();
        }
        else
        {
            final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
            objectRuimte.getGrenspanelen( Ruimte.Kant.ONDER, panels );
            if ( !panels.isEmpty() )
                panel = panels.get( 0 );
        }
        result = ( panel == null ) || panel.getMaterialType().nonConstructive;

        if ( LOG.isDebugEnabled() )
            LOG.debug( "isNonConstructive( " + objectRuimte + " ) => " + result );

        return result;
    }

    @NotNull
    protected abstract ObjectRuimte createObject(@NotNull final VerdeelRuimte target );

    @Override
    public boolean isValidTarget( @NotNull final Object target )
    {
        boolean result = target instanceof VerdeelRuimte;

        if ( result )
        {
            final VerdeelRuimte space = (VerdeelRuimte)target;

            // A space qualifies only when it holds no objects and InteriorController finds a
            // placement for an object of getSize() at the centre of the space's cabinet-coordinate
            // bounds, so the check does not depend on where the pointer currently is.
            result = space.getObjecten().isEmpty() && ( InteriorController.getPlacementBetweenShelves( space, space.getKcsBounds().center(), getSize() ) != null );
        }

        if ( LOG.isDebugEnabled() )
            LOG.debug( "isValidTarget( " + target + " ) => " + result );

        return result;
    }

    @Override
    public List<Double> getValidRanges( final Object target )
    {
        // Range calculation is left to InteriorController with the same size that isValidTarget
        // tested, so offered ranges and validity stay consistent.
        return InteriorController.getValidRanges( (VerdeelRuimte)target, getSize() );
    }

    @Override
    public double getPointerOffset( final Object target )
    {
        // The pointer refers to the middle of the object rather than its underside, e.g. a size of
        // 200 gives an offset of 100.
        return getSize() / 2.0;
    }

    @Override
    public double getGridOffset( final Object target )
    {
        double result = 0.0;

        // Without a snapping grid the offset stays 0.0.
        final SnappingGrid grid = getGrid( target );
        if ( grid != null )
        {
            final VerdeelRuimte space = (VerdeelRuimte)target;
            final Kast cabinet = space.getKast();
            final Material shelfMaterial = cabinet.getShelfMaterial();
            result = InteriorController.getSnappingGridOffset( space, grid, shelfMaterial, false );

            // The full shelf material thickness is added on top of the grid offset from
            // InteriorController, e.g. a grid offset of 5 and a thickness of 18 give 23.
            result += shelfMaterial.getTotalThickness();
        }

        return result;
    }

    @Nullable
    @Override
    public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        // Width and depth follow the space bounds while the height is the fixed size, matching
        // getObjectSize below.
        return new Box3D( bounds.sizeX(), bounds.sizeY(), getSize(), null, PLACEHOLDER_APPEARANCE );
    }

    @Nullable
    @Override
    public Vector3D getObjectSize( @NotNull final Object target )
    {
        final VerdeelRuimte space = (VerdeelRuimte)target;
        final Bounds3D bounds = space.getKcsBounds();

        return new Vector3D( bounds.sizeX(), bounds.sizeY(), getSize() );
    }

    @Override
    public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D pointWCS, final boolean transaction )
    {
        if ( LOG.isDebugEnabled() )
            LOG.debug( "performAction( " + target + " )" );

        // Targets that are not a VerdeelRuimte are ignored without creating anything.
        if ( target instanceof VerdeelRuimte space )
        {
            final Vector3D pointKCS = InteriorController.wcsToKcs( pointWCS, space );
            // The point is converted to cabinet coordinates before the subclass creates the
            // object, and transaction handling is left entirely to InteriorController through the
            // passed flag.
            final ObjectRuimte object = createObject( space );

            InteriorController.createObjectBetweenShelves( space, pointKCS, object, getSize(), transaction );
        }
    }
}
