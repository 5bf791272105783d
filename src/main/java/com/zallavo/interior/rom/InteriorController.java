package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.RetractableShelf;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ensemble.BasicTrio;
import com.rentario.oss.ensemble.Trio;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides utility methods for placing {@link ObjectRuimte}
 * objects inside cabinet spaces.
 */
public class InteriorController
{
    /**
     * Fixed connection system name to use for glass shelves.
     */
    private static final String GLASS_SHELF_CONNECTION_SYSTEM_NAME = "glassShelfCarrier";

    /**
     * Transform point from world coordinate system (WCS) to space coordinate
     * system (KCS).
     *
     * @param point WCS coordinate.
     * @param space Space used for transforming to KCS.
     *
     * @return KCS coordinate.
     */
    public static Vector3D wcsToKcs( @NotNull final Vector3D point, @NotNull final VerdeelRuimte space )
    {
        final Matrix3D combinedP2p = space.getKast().getCombinedP2p();
        return combinedP2p.inverseTransform( point );
    }

    /**
     * Transform point from world coordinate system (WCS) to space coordinate
     * system (KCS).
     *
     * @param point         WCS coordinate.
     * @param cornerCabinet Corner cabinet used for transforming to KCS.
     *
     * @return KCS coordinate.
     *
     */
    public static Vector3D wcsToKcs( @NotNull final Vector3D point, @NotNull final CornerCabinet cornerCabinet )
    {
        return cornerCabinet.getP2p().inverseTransform( point ).minus( 0, 0, cornerCabinet.getFloorZ() );
    }

    /**
     * Transform point from world coordinate system (WCS) to space coordinate
     * system (KCS).
     *
     * @param point         WCS coordinate.
     * @param cornerCabinet Corner cabinet used for transforming to KCS.
     *
     * @return KCS coordinate.
     *
     */
    public static double wcsToKcsZ( @NotNull final Vector3D point, @NotNull final CornerCabinet cornerCabinet )
    {
        return cornerCabinet.getP2p().inverseTransformZ( point ) - cornerCabinet.getFloorZ();
    }

    /**
     * Create a GUI panel at the specified position in a space.
     *
     * @param targetSpace Space to create panel in.
     * @param point       Point to create panel at (WCS).
     * @param object      Object representing panel to create (will be positioned
     *                    by this method).
     * @param horizontal  Panel to create is horizontal.
     */
    public static void createPanelAtPoint( final VerdeelRuimte targetSpace,
                                           final Vector3D point,
                                           final ObjectRuimte object,
                                           final boolean horizontal )
    {
        final VerdeelRuimte space = getSpaceWithOrientation( targetSpace, horizontal );
        if ( space != null )
        {
            // Turns the WCS point into an offset along the split axis of the space: Z for
            // horizontal spaces, X for vertical ones.
            double position = horizontal ? point.z - space.getKcsZ1() : point.x - space.getKcsX1();

            object.setParent( space );
            // Keeps the object fully inside the space. If the object is larger than the space,
            // maxPosition is negative and the result depends on how MathTools.clamp handles that.
            final double maxPosition = space.getGrootte() - object.getGrootte();
            position = MathTools.clamp( position, 0, maxPosition );

            // A vertical divider dropped within 1 unit of the centre of an empty space becomes a
            // fixed single split instead of a manual position. In that case the passed object is
            // never placed.
            if ( !horizontal && MathTools.almostEqual( position, maxPosition / 2, 1 ) && space.getObjecten().isEmpty() )
            {
                space.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                space.setVastAantal( 1 );
            }
            else
            {
                space.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
                object.setPositiePositief( true );
                object.setPositie( position );
                space.plaats( object );
            }
            // Runs in both branches, so accessories that overlap the new panel's bounds are always
            // removed.
            space.getKast().removeOverlappingBoxedAccessories( object.getKcsBounds() );
        }
    }

    /**
     * Create a glass shelf at the specified position in a space.
     *
     * @param space    Space to create shelf in.
     * @param point    Point to create shelf at (WCS).
     * @param material Material to apply.
     */
    public static void createGlassShelfAtPoint( final VerdeelRuimte space,
                                                final Vector3D point,
                                                final Material material )
    {
        createPanelAtPoint( space, point, createGlassShelf( space, material ), true );
    }

    /**
     * Attempt to place an object between two shelves in a horizontal space,
     * based on the given point.
     *
     * @param space        Space to create panel in.
     * @param point        Point to create panel at (WCS).
     * @param object       Object representing panel to create (will be positioned
     *                     by this method).
     * @param objectHeight Intended height of the object to create.
     * @param transaction  Use a transaction to persist the new object.
     *
     * @return {@code true} if the object was created; {@code false} otherwise.
     *
     */
    public static boolean createObjectBetweenShelves( final VerdeelRuimte space,
                                                      final Vector3D point,
                                                      final ObjectRuimte object,
                                                      final double objectHeight,
                                                      final boolean transaction )
    {
        boolean result = false;

        final RomModel<?> rom = space.getROM();

        final ObjectPlacement placement = getPlacementBetweenShelves( space, point, objectHeight );
        if ( placement != null )
        {
            // Returns before starting any transaction when no placement is found, so no undo is
            // needed on that path.
            if ( transaction )
                rom.startTransaction( RomTransaction.Type.CREATE, null );

            placement.placeObject( object );

            // Without a transaction the result is true as soon as a placement exists. With one,
            // the result depends on the commit.
            result = !transaction || rom.commitTransaction();
        }

        return result;
    }

    /**
     * Get best placement for an object by snapping to the closest available
     * position between shelves in it's parent space.
     *
     * @param targetSpace  Space to create panel in.
     * @param point        Point to create panel at (WCS).
     * @param objectHeight Intended height of the object to create.
     *
     * @return Placement details as an {@link ObjectPlacement} instance;
     * {@code null} if no position between shelves is possible for the
     * specified height.
     */
    @Nullable
    public static ObjectPlacement getPlacementBetweenShelves( final VerdeelRuimte targetSpace,
                                                              final Vector3D point,
                                                              final double objectHeight )
    {
        final Kast cabinet = targetSpace.getKast();
        final Material shelfMaterial = cabinet.getShelfMaterial();
        final double shelfThickness = shelfMaterial.getTotalThickness();
        final double minimumPanelDistance = cabinet.getProductSettings().getMinimumPanelDistance();

        final double targetPosition = point.z - targetSpace.getKcsZ1();
        final double spaceHeight = targetSpace.getGrens().getHoogte();

        ObjectPlacement result = null;
        final boolean panelBelowSpace = targetSpace.getGrenspaneelOnder() != null;
        final boolean panelAboveSpace = targetSpace.getGrenspaneelBoven() != null;
        // When shelves sit both below and above and the object exactly fills the height, the whole
        // space is used as is. The exact double comparison means a height that is only nearly
        // equal falls through to the snapping branch.
        if ( panelBelowSpace && panelAboveSpace && ( objectHeight == spaceHeight ) )
        {
            result = new PlaceObjectInSpace( targetSpace );
        }
        else
        {
            // Three candidates compete in turn: resting on the lower panel, hanging under the
            // upper panel, and a free position between two new shelves. The candidate closest to
            // the pointer's Z wins, and a tie keeps the earlier one.
            double resultDistance = Double.POSITIVE_INFINITY;

            if ( panelBelowSpace )
            {
                final double position = 0;
                final double distance = Math.abs( position - targetPosition );
                // Leaves room for one more shelf plus the minimum gap above the object. NaN for
                // the lower edge means the existing lower panel is used and no new shelf is made
                // below.
                if ( ( distance < resultDistance ) && ( ( position + objectHeight ) <= ( spaceHeight - shelfThickness - minimumPanelDistance ) ) )
                {
                    result = new PlaceObjectBetweenShelves( targetSpace, Double.NaN, position + objectHeight );
                    resultDistance = distance;
                }
            }

            if ( panelAboveSpace )
            {
                final double position = spaceHeight - objectHeight;
                final double distance = Math.abs( position - targetPosition );
                // The object may hang under the upper panel only if a new shelf, plus the minimum
                // gap, still fits beneath it.
                if ( ( distance < resultDistance ) && ( position >= shelfThickness + minimumPanelDistance ) )
                {
                    result = new PlaceObjectBetweenShelves( targetSpace, position - shelfThickness, Double.NaN );
                    resultDistance = distance;
                }
            }

            // A free position needs a new shelf and the minimum gap on both sides. For example,
            // with thickness 18, gap 32, height 400 and objectHeight 200, the limits are 50 and
            // 150.
            final double lowerLimit = shelfThickness + minimumPanelDistance;
            final double upperLimit = spaceHeight - shelfThickness - minimumPanelDistance - objectHeight;

            if ( lowerLimit <= upperLimit )
            {
                final double position = MathTools.clamp( targetPosition, lowerLimit, upperLimit );
                final double distance = Math.abs( position - targetPosition );
                if ( distance < resultDistance )
                {
                    // The lower shelf top is at position, so its origin is one thickness lower.
                    // The upper shelf starts directly on top of the object.
                    result = new PlaceObjectBetweenShelves( targetSpace, position - shelfThickness, position + objectHeight );
                }
            }
        }

        return result;
    }

    /**
     * Get a list of valid ranges in a space where there is enough room for an
     * object of the requested height.
     *
     * @param targetSpace  Space to check.
     * @param objectHeight Intended height of the object to create.
     *
     * @return List of positions.
     */
    @NotNull
    public static List<Double> getValidRanges( final VerdeelRuimte targetSpace,
                                               final double objectHeight )
    {
        final Kast cabinet = targetSpace.getKast();
        final Material shelfMaterial = cabinet.getShelfMaterial();
        final double shelfThickness = shelfMaterial.getTotalThickness();
        final double minimumPanelDistance = cabinet.getProductSettings().getMinimumPanelDistance();

        final double spaceHeight = targetSpace.getGrens().getHoogte();

        final List<Double> result = new ArrayList<>();

        final boolean panelBelowSpace = targetSpace.getGrenspaneelOnder() != null;
        final boolean panelAboveSpace = targetSpace.getGrenspaneelBoven() != null;

        // The result is a flat list of pairs, each a [min, max] range of valid object positions. A
        // single point is stored as min equal to max.
        final double availableHeight = spaceHeight - objectHeight;
        final double minimumDistance = shelfThickness + minimumPanelDistance;

        // An exact fit between two panels gives only the position 0.
        if ( panelBelowSpace && panelAboveSpace && ( availableHeight == 0 ) )
        {
            result.add( 0.0 );
            result.add( 0.0 );
        }
        else if ( availableHeight >= minimumDistance )
        {
            if ( panelBelowSpace )
            {
                result.add( 0.0 );
                result.add( 0.0 );
            }

            if ( panelAboveSpace )
            {
                result.add( availableHeight );
                result.add( availableHeight );
            }

            // A free range between two new shelves needs spare room on both sides, so twice the
            // minimum distance.
            if ( availableHeight >= minimumDistance * 2 )
            {
                result.add( minimumDistance );
                result.add( availableHeight - minimumDistance );
            }
        }

        return result;
    }

    /**
     * Get space that has the specified orientation. This implies the space
     * itself, the parent space, or {@code null} if neither have the requested
     * orientation. If a parent space is returned, this is only allowed if the
     * space is empty, and the parent (the cabinet) can be modified.
     *
     * @param targetSpace Initial space.
     * @param horizontal  Requested orientation.
     *
     * @return Space with requested orientation including the fact that it is
     * still possible to change the cabinet orientation. {@code null} if
     * this is not possible.
     */
    @Nullable
    public static VerdeelRuimte getSpaceWithOrientation( final VerdeelRuimte targetSpace,
                                                         final boolean horizontal )
    {
        VerdeelRuimte result = targetSpace;

        // If the space has the wrong orientation, the fix depends on whether it is the root. An
        // empty root flips the whole cabinet's orientation, which changes the model. A non-empty
        // root gives null. Any other space is swapped for its parent, whose orientation is not
        // checked again.
        if ( result.isHorizontaal() != horizontal )
        {
            if ( result.isRootRuimte() )
            {
                if ( result.getOpenruimtes().isEmpty() && result.getObjecten().isEmpty() )
                    result.getKast().setHorizontaal( horizontal );
                else
                    result = null;
            }
            else
            {
                result = result.getParent();
            }
        }

        return result;
    }

    /**
     * Create an {@link BoxedAccessoire} with default orientation for the specified article.
     *
     * @param targetSpace Space to add accessory to.
     * @param point       Point to create accessory at (WCS).
     * @param article     Definition of accessory to create (actual instance is an explicit mounting).
     * @param transaction Use a transaction to persist the new object.
     *
     * @return {@code true} if the accessory was added; {@code false} otherwise.
     */
    public static boolean createBoxedAccessory( final VerdeelRuimte targetSpace,
                                                final Vector3D point,
                                                final ArticleDSO article,
                                                final boolean transaction )
    {
        return createBoxedAccessory( targetSpace, point, new BoxedMounting( targetSpace.getROM(), null, article ), transaction );
    }

    /**
     * Create an {@link BoxedAccessoire} with default orientation for the specified type.
     *
     * @param targetSpace Space to add accessory to.
     * @param point       Point to create accessory at (WCS).
     * @param mounting    Mounting to create accessory with.
     * @param transaction Use a transaction to persist the new object.
     *
     * @return {@code true} if the accessory was added; {@code false} otherwise.
     */
    public static boolean createBoxedAccessory( final VerdeelRuimte targetSpace,
                                                final Vector3D point,
                                                final BoxedMounting mounting,
                                                final boolean transaction )
    {
        final RomModel<?> rom = targetSpace.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "accessory" );

        disableTemplate( targetSpace );

        final boolean result;

        final VerdeelRuimte horizontalSpace = getSpaceWithOrientation( targetSpace, true );
        if ( horizontalSpace == null )
        {
            result = false;
            if ( transaction )
                rom.undo( false );
        }
        else
        {
            final BoxedAccessoire boxedAccessory = new BoxedAccessoire( horizontalSpace.getROM(), horizontalSpace, mounting );

            // The pointer's Z is clamped to the range the accessory allows, measured from the
            // bottom of the horizontal space.
            boxedAccessory.setPositionZ( MathTools.clamp( point.z - horizontalSpace.getKcsZ1(), boxedAccessory.getMinimumPositionZ(), boxedAccessory.getMaximumPositionZ() ) );

            horizontalSpace.getKast().plaats( boxedAccessory );

            result = !transaction || rom.commitTransaction();
        }

        return result;
    }

    /**
     * Create an {@link BoxedAccessoire} with default orientation for the specified article.
     *
     * @param cornerCabinet Space to add accessory to.
     * @param left          Accessory is placed in the left part of the corner cabinet.
     * @param point         Point to create accessory at (WCS).
     * @param article       Definition of accessory to create (actual instance is an explicit
     *                      mounting).
     * @param transaction   Use a transaction to persist the new object.
     *
     * @return {@code true} if the accessory was added; {@code false} otherwise.
     */
    public static boolean createBoxedAccessory( @NotNull final CornerCabinet cornerCabinet,
                                                final boolean left,
                                                @NotNull final Vector3D point,
                                                @NotNull final ArticleDSO article,
                                                final boolean transaction )
    {
        final RomModel<?> rom = cornerCabinet.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "accessory" );

        cornerCabinet.disableTemplate();

        final CornerCabinetAccessory accessory = new CornerCabinetAccessory( rom, cornerCabinet );

        accessory.setMounting( new BoxedMounting( rom, null, article ) );
        accessory.setLeft( left );
        // The Z is measured from the floor panel, found as the first panel position plus its
        // height.
        accessory.setPositionZ( point.z - cornerCabinet.getFloorZ() - cornerCabinet.getPanelPositions().getFirst().getDz() );

        cornerCabinet.getAccessories().add( accessory );

        return !transaction || rom.commitTransaction();
    }

    /**
     * Create an {@link RetractableShelf} inside a horizontal space.
     *
     * @param space       Space to add retractable shelf to.
     * @param point       Point to create retractable shelf at (WCS).
     * @param transaction Use a transaction to persist the new object.
     *
     * @return {@link RetractableShelf} that was created, or {@code null} if
     * it was not created.
     */
    @Nullable
    public static RetractableShelf createRetractableShelf( final VerdeelRuimte space,
                                                           final Vector3D point,
                                                           final boolean transaction )
    {
        RetractableShelf result = null;

        final RomModel<?> rom = space.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "retractableShelf" );

        disableTemplate( space );

        final VerdeelRuimte horizontalSpace = getSpaceWithOrientation( space, true );
        if ( horizontalSpace == null )
        {
            if ( transaction )
                rom.undo( false );
        }
        else
        {
            final double shelfPosition;
            // A pointer exactly on the top of the space puts the retractable shelf right under
            // that edge and creates no new shelf. Any other Z first places a supporting shelf
            // there.
            if ( point.z == space.getKcsZ2() )
            {
                shelfPosition = space.getKcsZ2() - horizontalSpace.getKcsZ1();
            }
            else
            {
                final ObjectRuimte shelf = horizontalSpace.maakObjectRuimte();
                createPanelAtPoint( horizontalSpace, point, shelf, true );
                shelfPosition = shelf.getPositie();
            }

            final RetractableShelf retractableShelf = new RetractableShelf( rom, horizontalSpace );

            // The retractable system hangs below the shelf, so it starts one system height lower.
            retractableShelf.setPositie( shelfPosition - retractableShelf.getSystem().getHeight() );
            retractableShelf.setPositiePositief( true );
            horizontalSpace.plaats( retractableShelf );

            // If the commit fails, null is returned even though the shelf was placed in the model.
            if ( !transaction || rom.commitTransaction() )
                result = retractableShelf;
        }

        return result;
    }

    /**
     * Create glass shelf object for the specified space.
     *
     * @param space    Space to create shelf for.
     * @param material Material to apply.
     *
     * @return Newly created shelf.
     */
    @NotNull
    private static ObjectRuimte createGlassShelf( @NotNull final VerdeelRuimte space, final Material material )
    {
        final ObjectRuimte shelf = space.maakObjectRuimte();

        final AugmentedList<DesignPanel> panels = new AugmentedArrayList<>();
        // Only panels on the lower side become glass free shelves. Other panel types keep their
        // material and only get the type and material set.
        if ( shelf.getGrens().getPanelen( Ruimte.Kant.ONDER, panels ) )
        {
            for ( final DesignPanel panel : panels )
            {
                panel.setPanelType( Panel.Type.FREE_SHELF );
                panel.setMaterial( material );

                if ( panel instanceof ObjectRuimtePaneel )
                {
                    final ObjectRuimtePaneel objectRuimtePaneel = (ObjectRuimtePaneel)panel;
                    objectRuimtePaneel.setConnectionSystemName( GLASS_SHELF_CONNECTION_SYSTEM_NAME );
                }
            }
        }

        return shelf;
    }

    /**
     * Place existing (already created) object inside a horizontal space.
     *
     * @param space       Space to place object inside.
     * @param point       Point to place object at (WCS).
     * @param object      Object to place.
     * @param transaction Use a transaction to persist the updated object.
     */
    public static void createHorizontalObject( final VerdeelRuimte space,
                                               final Vector3D point,
                                               final ObjectRuimte object,
                                               final boolean transaction )
    {
        final RomModel<?> rom = space.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, null );

        final VerdeelRuimte horizontalSpace = getSpaceWithOrientation( space, true );
        // A null orientation space undoes any started transaction.
        if ( horizontalSpace != null )
        {
            disableTemplate( horizontalSpace );

            // Unlike createPanelAtPoint, the position is not clamped to the space.
            object.setPositie( point.z - horizontalSpace.getKcsZ1() );
            object.setPositiePositief( true );
            horizontalSpace.plaats( object );

            if ( transaction )
                rom.commitTransaction();
        }
        else
        {
            if ( transaction )
                rom.undo( false );
        }
    }

    /**
     * Change template to manually layouted if the space belongs to a layout cabinet.
     *
     * @param space Space to disable template for.
     */
    public static void disableTemplate( final VerdeelRuimte space )
    {
        final Kast cabinet = space.getKast();
        if ( cabinet instanceof LayoutCabinet layoutCabinet )
            layoutCabinet.disableTemplate();
    }

    /**
     * Create a GUI panel at the specified position in a space.
     *
     * @param space       Space to create panel in.
     * @param point       Point to create panel at (WCS).
     * @param horizontal  Panel to create is horizontal.
     * @param transaction Use a transaction to persist the new object.
     */
    public static void createPanelAtPoint( final VerdeelRuimte space,
                                           @NotNull final Vector3D point,
                                           final boolean horizontal,
                                           final boolean transaction )
    {
        final RomModel<?> rom = space.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

        disableTemplate( space );

        // On null, a transaction started above is undone; without one, the template may already
        // be disabled.
        final VerdeelRuimte actualSpace = getSpaceWithOrientation( space, horizontal );
        if ( actualSpace != null )
        {
            final ObjectRuimte object = actualSpace.maakObjectRuimte();
            createPanelAtPoint( actualSpace, point, object, horizontal );

            if ( transaction )
                rom.commitTransaction();
        }
        else
        {
            if ( transaction )
                rom.undo( false );
        }
    }

    /**
     * Create a corner panel at the specified Z position.
     *
     * @param cabinet     Corner cabinet to add panel to.
     * @param z           Corner cabinet relative Z position to create panel at.
     * @param transaction Use a transaction to persist the updated object.
     */
    public static void createCornerPanelAtPosition( final CornerCabinet cabinet,
                                                    final double z,
                                                    final boolean transaction )
    {
        final RomModel<?> rom = cabinet.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

        final CornerPanelPosition position = new CornerPanelPosition( rom, cabinet );
        position.setPosition( z );
        cabinet.addPanel( position );

        if ( transaction )
            rom.commitTransaction();
    }

    /**
     * Create a GUI glass panel at the specified position in a space.
     *
     * @param space       Space to create glass panel in.
     * @param point       Point to create panel at (WCS).
     * @param horizontal  Panel to create is horizontal.
     * @param material    Material to apply.
     * @param transaction Use a transaction to persist the new object.
     */
    public static void createGlassPanelAtPoint( final VerdeelRuimte space,
                                                @NotNull final Vector3D point,
                                                final boolean horizontal,
                                                final Material material,
                                                final boolean transaction )
    {
        final RomModel<?> rom = space.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

        disableTemplate( space );

        final VerdeelRuimte actualSpace = getSpaceWithOrientation( space, horizontal );
        if ( actualSpace != null )
        {
            // actualSpace is already oriented, but createGlassShelfAtPoint looks up orientation
            // again for horizontal.
            createGlassShelfAtPoint( actualSpace, point, material );

            if ( transaction )
                rom.commitTransaction();
        }
        else
        {
            if ( transaction )
                rom.undo( false );
        }
    }

    /**
     * Remove the specified objects. If the object belongs to a layout cabinet,
     * the cabinet is automatically converted to manually layouted.
     *
     * @param object      Object to remove.
     * @param transaction Use a transaction to persist the updated object.
     */
    public static void removeObject( final ObjectRuimte object,
                                     final boolean transaction )
    {
        final RomModel<?> rom = object.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.REMOVE, object instanceof RetractableShelf ? "retractableShelf" : null );

        final VerdeelRuimte space = object.getParent();

        disableTemplate( space );
        // The template is disabled before removal, so a layout cabinet is converted first.
        space.verwijder( object );

        if ( transaction )
            rom.commitTransaction();
    }

    /**
     * Remove the specified {@link BoxedAccessoire}. If the accessory belongs to
     * a layout cabinet, the cabinet is automatically converted to manually layouted.
     *
     * @param boxedAccessory {@link BoxedAccessoire} to remove.
     * @param transaction    Use a transaction to persist the updated object.
     */
    public static void removeAccessory( final BoxedAccessoire boxedAccessory,
                                        final boolean transaction )
    {
        final RomModel<?> rom = boxedAccessory.getROM();
        if ( transaction )
            rom.startTransaction( RomTransaction.Type.REMOVE, "accessory" );

        disableTemplate( boxedAccessory.getParent() );
        // The accessory is removed from its parent product. Its parent space is used only for the
        // template check.
        boxedAccessory.getParentProduct().verwijder( boxedAccessory );

        if ( transaction )
            rom.commitTransaction();
    }

    /**
     * Return snapping grid defined for the specified object.
     *
     * @param target Object to get snapping grid for.
     *
     * @return {@link SnappingGrid}.
     */
    @Nullable
    public static SnappingGrid getSnappingGrid( final Object target )
    {
        SnappingGrid result = null;

        if ( target instanceof VerdeelRuimte )
        {
            final Kast cabinet = ( (VerdeelRuimte)target ).getKast();
            if ( cabinet instanceof LayoutCabinet layoutCabinet )
                result = layoutCabinet.getSnappingGrid();
        }
        else if ( target instanceof CornerCabinet cornerCabinet )
        {
            result = cornerCabinet.getSnappingGrid();
        }

        return result;
    }

    /**
     * Get snapping grid offset for the specified space, material and glass panels.
     *
     * @param space      Space to get snapping grid for.
     * @param grid       Snapping grid to get offset for.
     * @param material   Material to get offset for.
     * @param glassShelf Offset for a glass shelf.
     *
     * @return Snapping grid offset for the specified parameters, relative to the space.
     */
    public static double getSnappingGridOffset( @NotNull final VerdeelRuimte space,
                                                @NotNull final SnappingGrid grid,
                                                @NotNull final Material material,
                                                final boolean glassShelf )
    {
        // The grid origin is shifted to the panel's reference edge: TOP moves it down one full
        // thickness, CENTER half a thickness, DRILLING up by the carry height. It then becomes
        // relative to the space by adding the root bottom and subtracting the space bottom.
        double result = grid.getOrigin( space );

        final Kast cabinet = space.getKast();
        final VerdeelRuimte root = cabinet.getRootRuimte();

        final SnappingGrid.Alignment alignment = grid.getAlignment();
        if ( alignment == SnappingGrid.Alignment.TOP )
        {
            result -= material.getTotalThickness();
        }
        else if ( alignment == SnappingGrid.Alignment.CENTER )
        {
            result -= material.getTotalThickness() / 2;
        }
        else if ( alignment == SnappingGrid.Alignment.DRILLING )
        {
            String shelfConnectionSystemName;
            if ( glassShelf )
            {
                shelfConnectionSystemName = GLASS_SHELF_CONNECTION_SYSTEM_NAME;
            }
            else
            {
                // Picks the connector that decides the drilling height. Glass shelves always use
                // the glass carrier system.
                switch ( cabinet.getDefaultShelfConnector() )
                {
                    case VRIJ:
                        shelfConnectionSystemName = cabinet.getProductSettings().getFreeShelfConnectionSystemName();
                        break;

                    case DEMONTABEL:
                        shelfConnectionSystemName = cabinet.getProductSettings().getConnectedShelfConnectionSystemName( cabinet );
                        break;

                    default:
                        shelfConnectionSystemName = cabinet.getDefaultConnectionSystemName();
                }
            }

            final ProductSettings productSettings = cabinet.getProductSettings();
            final ConnectionSystem shelfConnectionSystem = productSettings.getConnectionSystem( shelfConnectionSystemName );
            // An unknown system adds no offset. Only the first hardware article's carryHeight
            // counts, with 0 as the default.
            if ( shelfConnectionSystem != null )
            {
                final double carryHeight = shelfConnectionSystem.getHardwareArticles().getFirst().getMeasure( "carryHeight", 0 );

                result += carryHeight;
            }
        }

        result += root.getKcsZ1();
        result -= space.getKcsZ1();

        return result;
    }

    /**
     * Get snapping grid offset for the specified space, material and glass panels.
     *
     * @param cornerCabinet Corner cabinet to get offset for.
     * @param grid          Snapping grid to get offset for.
     * @param material      Material to get offset for.
     *
     * @return Snapping grid offset for the specified parameters, relative to the space.
     */
    public static double getSnappingGridOffset( @NotNull final CornerCabinet cornerCabinet,
                                                @NotNull final SnappingGrid grid,
                                                @NotNull final Material material )
    {
        final SnappingGrid.Alignment alignment = grid.getAlignment();

        double result = grid.getOrigin( cornerCabinet );

        final CornerPanelPosition floor = cornerCabinet.getPanelPositions().getFirst();
        // The offset is measured from the top of the floor panel.
        result += floor.getZ() + floor.getDz();

        if ( alignment == SnappingGrid.Alignment.TOP )
        {
            result -= material.getTotalThickness();
        }
        else if ( alignment == SnappingGrid.Alignment.CENTER )
        {
            result -= material.getTotalThickness() / 2;
        }
        else if ( alignment == SnappingGrid.Alignment.DRILLING )
        {
            final String shelfConnectionSystemName = cornerCabinet.getShelfConnectionSystemName();

            final ProductSettings productSettings = cornerCabinet.getProductSettings();
            final ConnectionSystem shelfConnectionSystem = productSettings.getConnectionSystem( shelfConnectionSystemName );
            if ( shelfConnectionSystem != null )
            {
                final double carryHeight = shelfConnectionSystem.getHardwareArticles().getFirst().getMeasure( "carryHeight", 0 );

                result += carryHeight;
            }
        }

        return result;
    }

    /**
     * Get largest space and object bounds that should have an overlay front added to.
     *
     * @param space Deepest space to start looking for.
     * @param front Look for an overlay front.
     *
     * @return Trio with the deepest space that should have it's front
     * larger than the space it contains, and the object bounds to use for the
     * created front.
     */
    @Nullable
    public static Trio<VerdeelRuimte, ObjectRuimte, ObjectRuimte> getLargestOverlayFrontBounds( @NotNull final VerdeelRuimte space,
                                                                                                final boolean front )
    {
        // Only searches when the start space has no overlay front yet; otherwise the result stays
        // null.
        BasicTrio<VerdeelRuimte, ObjectRuimte, ObjectRuimte> result = null;
        if ( !space.hasOverlayFronts( front ) )
        {
            VerdeelRuimte targetSpace = space;

            int bottomIndex = -1;
            int topIndex = -1;

            // Walks up towards the root, widening the target while the whole parent can take the
            // front. The loop stops when a front overlaps the space, when no gap is left, or when
            // the front fits only part of the parent.
            while ( targetSpace.getParent() != null )
            {
                final VerdeelRuimte parentSpace = targetSpace.getParent();
                final List<ObjectRuimte> objects = parentSpace.getObjecten();
                final List<VerdeelRuimte> spaces = parentSpace.getOpenruimtes();
                final int spaceIndex = spaces.indexOf( targetSpace );

                bottomIndex = -1;
                topIndex = objects.size();
                // Only non-inset fronts on the requested side count. A front wholly below the
                // space raises the lower object bound. A front that straddles the space makes the
                // walk stop with no result. A front wholly above lowers the upper bound.
                for ( final FrontRuimte frontArea : parentSpace.getFrontRuimtes() )
                {
                    if ( frontArea.isAanVoorkant() == front && !frontArea.isInliggend() )
                    {
                        final int frontAreaBottomIndex = frontArea.getOndergrensIndex();
                        final int frontAreaTopIndex = frontArea.getBovengrensIndex();

                        if ( frontAreaTopIndex < spaceIndex )
                        {
                            bottomIndex = Math.max( bottomIndex, frontAreaTopIndex );
                        }
                        else if ( frontAreaBottomIndex < spaceIndex )
                        {
                            targetSpace = null;
                            break;
                        }
                        else
                        {
                            topIndex = Math.min( topIndex, frontAreaBottomIndex );
                        }
                    }
                }
                if ( targetSpace == null )
                    break;

                // A sibling below that already has overlay fronts also caps the lower bound, so
                // the new front never grows over it.
                for ( int i = bottomIndex + 1; i < spaceIndex; i++ )
                {
                    if ( spaces.get( i ).hasOverlayFronts( front ) )
                        bottomIndex = i;
                }

                // Scans from the current top bound down to the space itself. A sibling with
                // overlay fronts moves the top bound to the object just below it.
                for ( int i = topIndex; i >= spaceIndex; i-- )
                {
                    if ( spaces.get( i ).hasOverlayFronts( front ) )
                        topIndex = i - 1;
                }

                // No bound was narrowed, so the front can cover the whole parent and the walk goes
                // on one level higher.
                if ( bottomIndex == -1 && topIndex == objects.size() )
                {
                    targetSpace = parentSpace;
                }
                else if ( topIndex - bottomIndex == 1 )
                {
                    bottomIndex = -1;
                    topIndex = -1;
                    break;
                }
                else
                {
                    targetSpace = parentSpace;
                    break;
                }
            }

            // A straddling front leaves targetSpace null, and the method then returns null.
            if ( targetSpace != null )
            {
                final List<ObjectRuimte> objects = targetSpace.getObjecten();

                // Index -1 means no lower bounding object. Index -1 or objects.size() means no
                // upper bounding object.
                final ObjectRuimte bottom = bottomIndex == -1 ? null : objects.get( bottomIndex );
                final ObjectRuimte top = ( topIndex == -1 ) || ( topIndex == objects.size() ) ? null : objects.get( topIndex );

                result = new BasicTrio<>( targetSpace, bottom, top );
            }
        }

        return result;
    }

    /**
     * Abstract class that can be used to place objects in a space.
     */
    public static abstract class ObjectPlacement
    {
        /**
         * Should overlapping fronts be removed when this object is placed?
         */
        private boolean _removeOverlappingFronts = false;

        /**
         * Place specified object.
         *
         * @param object Object to place.
         */
        public abstract void placeObject( @NotNull final ObjectRuimte object );

        /**
         * Should overlapping fronts be removed when this object is placed?
         *
         * @param removeOverlappingFronts Remove overlapping fronts.
         */
        public void setRemoveOverlappingFronts( final boolean removeOverlappingFronts )
        {
            _removeOverlappingFronts = removeOverlappingFronts;
        }

        /**
         * Should overlapping fronts be removed when this object is placed?
         *
         * @return removeOverlappingFronts
         */
        public boolean isRemoveOverlappingFronts()
        {
            return _removeOverlappingFronts;
        }
    }

    /**
     * {@link ObjectPlacement} implementation for placing an object in an
     * existing space.
     */
    private static class PlaceObjectInSpace
        extends ObjectPlacement
    {
        /**
         * Space to place object in.
         */
        private final VerdeelRuimte _space;

        /**
         * Create instance for placing an object in an existing space.
         *
         * @param space Space to place object in.
         */
        private PlaceObjectInSpace( final VerdeelRuimte space )
        {
            _space = space;
        }

        @Override
        public void placeObject( @NotNull final ObjectRuimte object )
        {
            final VerdeelRuimte space = _space;
            disableTemplate( space );

            // A copy is iterated because removing objects changes the live list.
            for ( final ObjectRuimte existingObject : new ArrayList<>( space.getObjecten() ) )
                space.verwijder( existingObject );

            final Kast cabinet = space.getKast();
            // Works on a copy so the cabinet's accessory list can change during the loop. Only
            // accessories parented to this space are removed.
            final Collection<BoxedAccessoire> accessories = new ArrayList<>( cabinet.getBoxedAccessoires() );

            for ( final BoxedAccessoire accessory : accessories )
            {
                if ( space == accessory.getParent() )
                    cabinet.verwijder( accessory );
            }

            if ( isRemoveOverlappingFronts() )
                removeOverlappingFronts( space );

            space.plaats( object );
        }
    }

    /**
     * {@link ObjectPlacement} implementation for place an object between
     * two shelves in a horizontal space.
     */
    private static class PlaceObjectBetweenShelves
        extends ObjectPlacement
    {
        /**
         * Space in which the object is placed.
         */
        private final VerdeelRuimte _space;

        /**
         * Position of panel before space.
         */
        private final double _positionBefore;

        /**
         * Position of panel after space.
         */
        private final double _positionAfter;

        /**
         * Create instance for placing an object between existing shelves.
         *
         * @param space          Space in which the object is placed.
         * @param positionBefore Position of panel before space.
         * @param positionAfter  Position of panel after space.
         */
        private PlaceObjectBetweenShelves( final VerdeelRuimte space,
                                           final double positionBefore,
                                           final double positionAfter )
        {
            _space = space;
            _positionBefore = positionBefore;
            _positionAfter = positionAfter;
        }

        @Override
        public void placeObject( @NotNull final ObjectRuimte object )
        {
            final VerdeelRuimte shelfSpace = getSpaceWithOrientation( _space, true );
            if ( shelfSpace != null )
            {
                // A NaN position means the existing panel on that side is kept. Positions are
                // relative to _space and are moved into shelfSpace coordinates.
                final double shelfOffset = _space.getKcsZ1() - shelfSpace.getKcsZ1();

                VerdeelRuimte targetSpace = _space;

                disableTemplate( targetSpace );

                if ( !Double.isNaN( _positionBefore ) )
                {
                    ObjectRuimte shelfBefore = null;
                    for ( final ObjectRuimte candidate : shelfSpace.getObjecten() )
                    {
                        // The last matching shelf wins. No matching shelf means a new one is
                        // created at that position.
                        if ( MathTools.almostEqual( candidate.getVerdeeldePositie(), shelfOffset + _positionBefore ) )
                            shelfBefore = candidate;
                    }

                    if ( shelfBefore == null )
                    {
                        shelfBefore = shelfSpace.maakObjectRuimte();
                        shelfBefore.setPositie( shelfOffset + _positionBefore );
                        shelfSpace.plaats( shelfBefore );
                    }

                    // The target becomes the open space just above the lower shelf.
                    targetSpace = shelfSpace.getOpenruimtes().get( shelfSpace.indexVan( shelfBefore, false ) + 1 );
                }

                if ( !Double.isNaN( _positionAfter ) )
                {
                    ObjectRuimte shelfAfter = null;
                    for ( final ObjectRuimte candidate : shelfSpace.getObjecten() )
                    {
                        if ( MathTools.almostEqual( candidate.getVerdeeldePositie(), shelfOffset + _positionAfter ) )
                            shelfAfter = candidate;
                    }

                    if ( shelfAfter == null )
                    {
                        shelfAfter = shelfSpace.maakObjectRuimte();
                        shelfAfter.setPositie( shelfOffset + _positionAfter );
                        shelfSpace.plaats( shelfAfter );
                    }

                    // The space just below the upper shelf. When both shelves exist this overrides
                    // the lower one, and it is the same space between them.
                    targetSpace = shelfSpace.getOpenruimtes().get( shelfSpace.indexVan( shelfAfter, false ) );
                }

                for ( final ObjectRuimte existingObject : new ArrayList<>( targetSpace.getObjecten() ) )
                    targetSpace.verwijder( existingObject );

                // The target is cleared of objects and overlapping accessories before the new
                // object goes in.
                targetSpace.getKast().removeOverlappingBoxedAccessories( targetSpace.getKcsBounds() );

                if ( isRemoveOverlappingFronts() )
                    removeOverlappingFronts( targetSpace );

                targetSpace.plaats( object );
            }
        }

    }

    /**
     * Remove any fronts that overlap the specified space, and all of it's ancestors.
     *
     * @param space Space to remove fronts for.
     */
    private static void removeOverlappingFronts( final VerdeelRuimte space )
    {
        VerdeelRuimte ancestor = space;
        while ( ancestor != null )
        {
            for ( final FrontRuimte frontArea : new ArrayList<>( ancestor.getFrontRuimtes() ) )
            {
                // Each overlap is checked against the original space, not the ancestor, at every
                // level.
                if ( frontArea.isOverlapping( space ) )
                    ancestor.verwijder( frontArea );
            }

            ancestor = ancestor.getParent();
        }
    }

    /**
     * Private constructor to make sure this utility class is never instantiated.
     */
    private InteriorController()
    {
        super();
    }
}
