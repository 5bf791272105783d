package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.db.ProductLine;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HingeSystem;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MountingApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModelUI;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.ComparedPair;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomCollisionException;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.GuidedOperation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides functionality for manipulating a Cabinet.
 *
 * One instantiation of this class is bound to the state of one Cabinet.
 *
 */
public class CabinetController
{
    /** FrontObject types. */
    public static final int FRONT_DOOR             = 0;
    public static final int FRONT_DOUBLE_FRONT     = 1;
    public static final int FRONT_SLIDING_DOOR     = 2;
    public static final int FRONT_DRAWER           = 4;
    public static final int FRONT_FIXED_FRONT      = 5;
    public static final int FRONT_REAR_PANEL       = 6;
    public static final int FRONT_APPLIANCE        = 7;
    public static final int FRONT_SPACER           = 8;
    public static final int FRONT_WALL_MOUNTING    = 9;
    public static final int FRONT_FLAP_DOOR        = 10;
    public static final int FRONT_FREE_FRONT       = 11;

    /** Accessory types. */
    public final static int ACCESSORY_GRIP         = 0;
    public final static int ACCESSORY_LEG          = 1;
    public final static int ACCESSORY_WARDROBE     = 2;
    public final static int ACCESSORY_MEDIA_STORE  = 3;
    public final static int ACCESSORY_FILING       = 4;
    public final static int ACCESSORY_FLAP         = 5;
    public final static int ACCESSORY_APPLIANCE    = 6;
    public final static int ACCESSORY_LOCK         = 7;
    public final static int ACCESSORY_LIGHTING     = 8;

    /** Front aligned with panel. */
    public static final int BORDER_POSITION_DEFAULT = 0;

    /** Front inset. */
    public static final int BORDER_POSITION_INSET   = 1;

    /** Front overlay. */
    public static final int BORDER_POSITION_OVERLAY = 2;

    /**
     * Logging facility.
     */
    private static final ClassLogger LOG = ClassLogger.getFor(CabinetController.class);

    private final boolean _trace = LOG.isTraceEnabled();

    private final boolean _debug = LOG.isDebugEnabled();

    /** Reference to model object. */
    @NotNull
    private final ZallavoRomModel<?> _rom;

    /**
     * The Cabinet which this controller operates upon.
     */
    @Nullable
    private Kast _cabinet;

    /** Reference to user interface object. */
    @Nullable
    private final CabinetUI _ui;

    /** The resource bundle used for user interface messages. */
    @NotNull
    private final ResourceBundle _bundle;


    /**
     * Construct new cabinet controller for the specified Cabinet.
     *
     * @param   rom         ROM model.
     * @param   cabinet     Cabinet.
     * @param   ui          UI.
     */
    public CabinetController( @NotNull final ZallavoRomModel<?> rom, @Nullable final Kast cabinet, @Nullable final CabinetUI ui )
    {
        _rom = rom;
        _cabinet = cabinet;
        _ui = ui;
        // Messages come from the bundle hierarchy of CabinetModel in the model's locale.
        _bundle = ResourceBundleTools.getBundleHierarchy( CabinetModel.class, rom.getLocale() );
    }


    /**
     * Get ROM model.
     */
    @NotNull
    public ZallavoRomModel<?> getROM()
    {
        return _rom;
    }

    @NotNull
    protected ResourceProvider getResourceProvider()
    {
        return getROM().getResourceProvider();
    }

    @Nullable
    public CabinetUI getUI()
    {
        return _ui;
    }

    /**
     * Get current Cabinet.
     *
     * @return  Cabinet.
     */
    @Nullable
    public Kast getCabinet()
    {
        return _cabinet;
    }

    /**
     * Set current Cabinet.
     *
     * @param   cabinet     The Cabinet that this controller should operate on.
     */
    public void setCabinet( @Nullable final Kast cabinet )
    {
        _cabinet = cabinet;
    }

    /**
     * Get cabinet which contains the specified RomObject.
     *
     * @param   object      Object.
     *
     * @return  Cabinet or <code>null</code> if the specified object is not contained in a Cabinet.
     */
    @Nullable
    public static Kast getCabinet( @Nullable final RomObject object )
    {
        Kast result = null;

        // The walk goes up through the parents. It stops at the first Kast found. A bounded object
        // only supplies a candidate, which a Kast higher up replaces.
        for ( RomObject subject = object; subject != null; subject = subject.getParent() )
        {
            if ( subject instanceof Kast )
            {
                result = (Kast)subject;
                break;
            }
            else if ( subject instanceof BoundedKastObject )
            {
                result = ((BoundedKastObject)subject).getKast();
            }
        }

        return result;
    }

    /**
     * Create a cabinet with default geometry.
     *
     * @param   productLine Product line to use for model creation.
     *
     * @return  {@code true} if a new cabinet was successfully created;
     *          {@code false} otherwise.
     */
    public boolean doCreateModel( @NotNull final ProductLine productLine )
    {
        final RomModel<?> rom = getROM();

        final ProductSettings productSettings = rom.getExternalObject( ProductSettings.class, productLine.ID );

        return
            productSettings != null &&
            doCreateModel(
                productLine,
                1,
                -1.0,
                -1.0,
                -1.0,
                null,
                null,
                null,
                0,
                productSettings.getDefaultCabinetConstruction(),
                true,
                null,
                false
            );
    }

    /**
     * Create a cabinet with the specified geometry.
     *
     * @param   productLine         Product line to use for model creation.
     * @param   compartmentCount    Number of compartments to create.
     * @param   compartmentWidth    Width of each compartment;
     *                              when set to 0 or less, the default cabinet width is used.
     * @param   height              Cabinet height;
     *                              when set to 0 or less, the default cabinet height is used.
     * @param   depth               Cabinet depth;
     *                              when set to 0 or less, the default cabinet depth is used.
     * @param   mainMaterial        Material definition to assign to top, bottom and intermediate
     *                              panels; when {@code null} is specified, the default setting is used.
     * @param   frontMaterial       Material definition to assign to front panels; when {@code null}
     *                              is specified, the default setting is used.
     * @param   rearMaterial        Material definition to assign to rear panel; when {@code null}
     *                              is specified, the default setting is used.
     * @param   shelfCount          Number of shelves per compartment (excluding top, bottom and other level-2 panels);
     *                              when set to 0, shelves are not created at the time of cabinet creation.
     * @param   construction        Cabinet construction (alignment) type.
     * @param   addFixedRear        {@code true} to add a fixed rear panel to each compartment,
     *                              {@code false} to omit rear panels.
     * @param   footArticle         Article definition for the cabinet's feet; when {@code null} is
     *                              specified, no feet are added.
     * @param   keepFailedDesign    {@code true} to keep the new design even if it fails the checks.
     *
     * @return  {@code true} if a new cabinet was successfully created;
     *          {@code false} otherwise.
     */
    public boolean doCreateModel( @NotNull final ProductLine productLine,
                                  final int compartmentCount, final double compartmentWidth, final double height, final double depth,
                                  @Nullable final Material mainMaterial, @Nullable final Material frontMaterial, @Nullable final Material rearMaterial,
                                  final int shelfCount, @NotNull final CabinetConstruction construction, final boolean addFixedRear,
                                  @Nullable final ArticleDSO footArticle, final boolean keepFailedDesign )
    {
        final RomModel<?> rom = getROM();

        boolean success = true;
        // The state is saved before the model is erased, so a failed check can restore the
        // previous model completely.
        final RomModel.SavedState savedState = rom.saveState();

        rom.erase();
        rom.startTransaction( RomTransaction.Type.CREATE, "cabinet" );

        /*
         * Create a new cabinet and initialize it.
         */

        final Kast cabinet = new Kast( rom, null );
        cabinet.setProductLine( productLine );
        initializeCabinet( cabinet, compartmentCount, compartmentWidth, height, depth, mainMaterial, frontMaterial, rearMaterial, shelfCount, construction, addFixedRear, footArticle );

        /*
         * Check model integrity and collisions.
         */
        try
        {
            // Invalidation forces recomputation of the new structure before the integrity and
            // collision checks.
            rom.invalidate();
            rom.check( cabinet );

            final CabinetCollisionChecker collisionChecker = new CabinetCollisionChecker();

            final Collection<ComparedPair> collisions = collisionChecker.getCollisions( cabinet );
            if ( !collisions.isEmpty() )
            {
                // Collisions go through the same failure path as integrity errors, as one
                // exception type.
                throw new RomCollisionException( cabinet, collisions );
            }
        }
        catch ( final RomException e )
        {
            LOG.debug( "New model failed integrity check", e );

            // The previous model is restored before the error is reported, unless keepFailedDesign
            // is set; then the failed cabinet is kept and registered below.
            if ( !keepFailedDesign )
            {
                savedState.restore();
            }

            final ProductModelUI ui = getUI();
            if ( ui != null )
            {
                final Locale locale = ui.getLocale();
                final String title = _bundle.getString("newModelErrorTitle");
                final String message = MessageFormat.format(_bundle.getString("newModelErrorMessage"), e.getHumanReadableMessage( locale ));
                reportError( title, message );
            }

            success = false;
        }

        if ( success || keepFailedDesign )
        {
            /*
             * Register the new cabinet with the controller.
             */

            setCabinet( cabinet );

            // The check is for CabinetModel, but the cast is to the raw RomModel type.
            if (rom instanceof CabinetModel) {
                ((RomModel) rom).setCreatedModel(cabinet);
            }
        }

        return success;
    }

    /**
     * Initialize Cabinet structure with given geometry.
     *
     * @param   cabinet             Cabinet object to initialize.
     * @param   compartmentCount    Number of compartments to create.
     * @param   width               Width of each compartment;
     *                              when set to 0 or less, the default cabinet width is used.
     * @param   height              Cabinet height;
     *                              when set to 0 or less, the default cabinet height is used.
     * @param   depth               Cabinet depth;
     *                              when set to 0 or less, the default cabinet depth is used.
     * @param   mainMaterial        Material definition to assign to top, bottom and intermediate
     *                              panels; when {@code null} is specified, the default setting is used.
     * @param   frontMaterial       Material definition to assign to front panels; when {@code null}
     *                              is specified, the default setting is used.
     * @param   rearMaterial        Material definition to assign to rear panel; when {@code null}
     *                              is specified, the default setting is used.
     * @param   shelfCount          Number of shelves per compartment (excluding top, bottom and other level-2 panels);
     *                              when set to 0, shelves are not created at the time of cabinet creation.
     * @param   construction        Cabinet construction (alignment) type.
     * @param   addFixedRear        {@code true} to add a fixed rear panel to each compartment,
     *                              {@code false} to omit rear panels.
     * @param   footArticle         Article definition for the cabinet's feet; when {@code null} is
     *                              specified, no feet are added.
     */
    public void initializeCabinet( @NotNull final Kast cabinet, final int compartmentCount,
                                   final double width, final double height, final double depth,
                                   @Nullable final Material mainMaterial, @Nullable final Material frontMaterial, @Nullable final Material rearMaterial,
                                   final int shelfCount, @NotNull final CabinetConstruction construction, final boolean addFixedRear, @Nullable final ArticleDSO footArticle )
    {
        if ( shelfCount < 0 )
        {
            throw new IllegalArgumentException( "shelfCount: " + shelfCount + " < 0" );
        }

        // Set Cabinet height, width and depth, and materials.
        {
            // A material equal to the derived default is not stored explicitly. The field stays
            // derived, so it keeps following later changes to the default.
            final Material defaultMainMaterial = cabinet.deriveHoofdmateriaal();
            if ( mainMaterial != null && ( defaultMainMaterial == null || ( !mainMaterial.sameAs( defaultMainMaterial ) ) ) )
            {
                cabinet.setHoofdmateriaal( mainMaterial );
            }
            else
            {
                cabinet._hoofdmateriaal.toDerived();
            }

            final Material defaultFrontMaterial = cabinet.deriveFrontmateriaal();
            if ( frontMaterial != null && ( defaultFrontMaterial == null || ( !frontMaterial.sameAs( defaultFrontMaterial ) ) ) )
            {
                cabinet.setFrontmateriaal( frontMaterial );
            }
            else
            {
                cabinet._frontmateriaal.toDerived();
            }

            final Material defaultRearMaterial = cabinet.deriveAchterwandmateriaal();
            if ( rearMaterial != null && ( defaultRearMaterial == null || ( !rearMaterial.sameAs( defaultRearMaterial ) ) ) )
            {
                cabinet.setAchterwandmateriaal( rearMaterial );
            }
            else
            {
                cabinet._achterwandmateriaal.toDerived();
            }

            // With no width given, the current cabinet width serves as the compartment width, and
            // a single compartment leaves the total width alone. Otherwise the total is the
            // compartment width times the compartment count, at least one compartment.
            final double compartmentWidth = width <= 0 ? cabinet.getBreedte() : width;

            if ( ( width > 0 ) || ( compartmentCount > 1 ) )
            {
                cabinet.setBreedte( compartmentWidth * Math.max( compartmentCount, 1 ) );
            }

            if ( height > 0 )
            {
                cabinet.setHoogte( height );
            }

            if ( depth > 0 )
            {
                cabinet.setDiepte( depth );
            }

            // Initialize Cabinet with the specified number of compartments and shelves.

            final Material material = cabinet.getHoofdmateriaal();
            // The structure is only built when there is at least one compartment and a main
            // material. Otherwise only sizes and materials are set.
            if ( compartmentCount > 0 && material != null )
            {
                switch ( construction )
                {
                    case HORIZONTAL:
                        /* root
                         *   floor
                         *   space
                         *     panel
                         *     space
                         *     space
                         *     panel
                         */
                    {
                        cabinet.setHorizontaal( true );

                        final VerdeelRuimte root = cabinet.getRootRuimte();

                        // The root gets two objects, a floor and a panel between two open spaces.
                        // The second open space, index 1, above the floor, holds the walls.
                        root.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                        root.setVastAantal( 2 );

                        final AugmentedList<ObjectRuimte> rootObjects = root.getObjecten();
                        final ObjectRuimte floor = rootObjects.get( 0 );

                        if ( footArticle != null )
                        {
                            placeFeet( floor, footArticle );
                        }

                        final AugmentedList<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
                        final VerdeelRuimte wallSpace = rootSubSpaces.get( 1 );

                        wallSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                        // The wall space gets one panel more than the compartment count, so each
                        // compartment lies between two walls.
                        wallSpace.setVastAantal( 1 + compartmentCount );
                        // Reading the object list is done for its side effect: it makes the
                        // fixed-count distribution generate its objects and open spaces before
                        // they are used below.
                        wallSpace.getObjecten();

                        final AugmentedList<VerdeelRuimte> wallSubSpaces = wallSpace.getOpenruimtes();
                        // The first and last open spaces lie outside the outer walls and are
                        // skipped. Only the inner ones are compartments.
                        for ( int i = 1; i < wallSubSpaces.size() - 1; i++ )
                        {
                            final VerdeelRuimte shelfSpace = wallSubSpaces.get( i );

                            if ( shelfCount > 0 )
                            {
                                shelfSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                                shelfSpace.setVastAantal( shelfCount );
                                shelfSpace.getObjecten();
                            }

                            if ( addFixedRear )
                            {
                                placeRear( shelfSpace, null, null );
                            }
                        }
                    }
                    break;

                    case HORIZONTAL_TOP:
                        /* root
                         *   panel
                         *   space
                         *     space
                         *     panel
                         *     space
                         *       space
                         *       panel
                         *       space
                         *       panel
                         */
                    {
                        cabinet.setHorizontaal( true );

                        final VerdeelRuimte root = cabinet.getRootRuimte();

                        // Manual distribution keeps the explicit position of the top panel placed
                        // next.
                        root.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
                        placePanel( root, false, 0.0, false );

                        final AugmentedList<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
                        final VerdeelRuimte outerWallsSpace = rootSubSpaces.get( 0 );

                        outerWallsSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                        outerWallsSpace.setVastAantal( 2 );
                        outerWallsSpace.getObjecten();

                        final AugmentedList<VerdeelRuimte> outerWallsSubSpaces = outerWallsSpace.getOpenruimtes();

                        final VerdeelRuimte floorSpace = outerWallsSubSpaces.get( 1 );
                        final ObjectRuimte floor = placePanel( floorSpace, false, 0.0, true );

                        if ( footArticle != null )
                        {
                            placeFeet( floor, footArticle );
                        }

                        // With more than one compartment, the inner space between floor and outer
                        // walls is split by compartmentCount - 1 walls. With one compartment, the
                        // shelves go straight into the floor space.
                        if ( compartmentCount > 1 )
                        {
                            final AugmentedList<VerdeelRuimte> floorSubSpaces = floorSpace.getOpenruimtes();

                            final VerdeelRuimte innerSpace = floorSubSpaces.get( 1 );

                            innerSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            innerSpace.setVastAantal( compartmentCount - 1 );
                            innerSpace.getObjecten();

                            for ( final VerdeelRuimte shelfSpace : innerSpace.getOpenruimtes() )
                            {
                                if ( shelfCount > 0 )
                                {
                                    shelfSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                                    shelfSpace.setVastAantal( shelfCount );
                                    shelfSpace.getObjecten();
                                }

                                if ( addFixedRear )
                                {
                                    placeRear( shelfSpace, null, null );
                                }
                            }
                        }
                        else
                        {
                            floorSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            // This is one extra object for the floor placed earlier.
                            floorSpace.setVastAantal( 1 + shelfCount );
                            floorSpace.getObjecten();

                            if ( addFixedRear )
                            {
                                final AugmentedList<VerdeelRuimte> floorSubSpaces = floorSpace.getOpenruimtes();
                                final VerdeelRuimte innerSpace = floorSubSpaces.get( 1 );

                                placeRear( innerSpace, null, null );
                            }
                        }
                    }
                    break;

                    case VERTICAL_OUTSIDE:
                        /* root
                         *   leftpanel
                         *   space
                         *     floor
                         *     ceiling
                         *   rightpanel
                         */
                    {
                        cabinet.setHorizontaal( false );

                        final VerdeelRuimte root = cabinet.getRootRuimte();

                        // These two root objects are the left and right outer panels. Index 1 is
                        // the space between them.
                        root.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                        root.setVastAantal( 2 );
                        root.getObjecten();

                        if ( compartmentCount > 1 )
                        {
                            final AugmentedList<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
                            final VerdeelRuimte floorCeilingSpace = rootSubSpaces.get( 1 );

                            floorCeilingSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            floorCeilingSpace.setVastAantal( 2 );

                            final AugmentedList<ObjectRuimte> floorCeilingObjects = floorCeilingSpace.getObjecten();

                            final ObjectRuimte floor = floorCeilingObjects.get( 0 );
                            if ( footArticle != null )
                            {
                                placeFeet( floor, footArticle );
                            }

                            final AugmentedList<VerdeelRuimte> floorCeilingSubSpaces = floorCeilingSpace.getOpenruimtes();
                            final VerdeelRuimte innerSpace = floorCeilingSubSpaces.get( 1 );

                            innerSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            innerSpace.setVastAantal( compartmentCount - 1 );
                            innerSpace.getObjecten();

                            for ( final VerdeelRuimte shelfSpace : innerSpace.getOpenruimtes() )
                            {
                                if ( shelfCount > 0 )
                                {
                                    shelfSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                                    shelfSpace.setVastAantal( shelfCount );
                                    shelfSpace.getObjecten();
                                }

                                if ( addFixedRear )
                                {
                                    placeRear( shelfSpace, null, null );
                                }
                            }
                        }
                        else
                        {
                            final AugmentedList<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
                            final VerdeelRuimte innerSpace = rootSubSpaces.get( 1 );

                            innerSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            // Two extra objects serve as floor and ceiling. The first and last
                            // generated objects are taken as those two.
                            innerSpace.setVastAantal( 2 + shelfCount );
                            final AugmentedList<ObjectRuimte> innerSpaceObjects = innerSpace.getObjecten();

                            final ObjectRuimte floor = innerSpaceObjects.get( 0 );
                            final ObjectRuimte ceiling = innerSpaceObjects.get( innerSpaceObjects.size() - 1 );

                            if ( footArticle != null )
                            {
                                placeFeet( floor, footArticle );
                            }

                            if ( addFixedRear )
                            {
                                placeRear( innerSpace, floor, ceiling );
                            }
                        }
                    }
                    break;

                    case VERTICAL:
                    case VERTICAL_DOUBLE:
                        /* root
                         *   leftpanel
                         *   panel
                         *   panel
                         *   rightpanel
                         */
                    {
                        cabinet.setHorizontaal( false );

                        final VerdeelRuimte root = cabinet.getRootRuimte();

                        // Inner wall positions are offset by the panel thickness. For example, a
                        // compartment width of 600 and a thickness of 18 put the first inner wall
                        // at 582.
                        final double panelThickness = material.getTotalThickness();

                        // This places the left outer panel at 0, before the inner walls, so the
                        // list order runs from left to right.
                        placePanel( root, false, 0.0, true );

                        for ( int i = 1; i < compartmentCount; i++ )
                        {
                            placePanel( root, construction == CabinetConstruction.VERTICAL_DOUBLE, i * compartmentWidth - panelThickness, true );
                        }

                        // The last panel is the right outer wall, at the full width minus one
                        // thickness.
                        placePanel( root, false, compartmentCount * compartmentWidth - panelThickness, true );

                        // Switching to a fixed count after explicit placement keeps the count
                        // equal to the placed panels. The getter then regenerates the open spaces.
                        root.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                        root.getObjecten();

                        final AugmentedList<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
                        // Open spaces outside the outer panels are skipped. Each inner space gets
                        // a floor, a ceiling and the shelves in between.
                        for ( int i = 1; i < rootSubSpaces.size() - 1; i++ )
                        {
                            final VerdeelRuimte shelfSpace = rootSubSpaces.get( i );
                            shelfSpace.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                            shelfSpace.setVastAantal( 2 + shelfCount );
                            final AugmentedList<ObjectRuimte> shelfSpaceObjects = shelfSpace.getObjecten();

                            final ObjectRuimte floor = shelfSpaceObjects.get( 0 );
                            final ObjectRuimte ceiling = shelfSpaceObjects.get( shelfSpaceObjects.size() - 1 );

                            if ( footArticle != null )
                            {
                                placeFeet( floor, footArticle );
                            }

                            if ( addFixedRear )
                            {
                                placeRear( shelfSpace, floor, ceiling );
                            }
                        }
                    }
                    break;

                    default:
                        throw new IllegalArgumentException( "Unsupported cabinet construction: " + construction );
                }
            }
        }
    }

    /**
     * Ask for confirmation. The implementation depends on whether this class has a user interface.
     *
     * @param   title       The message dialog's title.
     * @param   message     The question.
     *
     * @return  {@code true} if the user has confirmed the question,
     *          {@code false} otherwise.
     */
    protected boolean askConfirmation( @NotNull final String title, @NotNull final String message )
    {
        final CabinetUI ui = getUI();

        final boolean result;
        if ( ui != null )
        {
            result = ui.askConfirmation( title, message );
        }
        else
        {
            // Without a UI this prints the question and returns false, so actions needing
            // confirmation are declined.
            System.out.println( title + " - " + message );
            result = false;
        }

        return result;
    }

    /**
     * Display an error message. The implementation depends on
     * whether this class has a user interface.
     *
     * @param   title       The message dialog's title.
     * @param   message     The error message.
     */
    public void reportError( @NotNull final String title, @NotNull final String message )
    {
        final CabinetUI ui = getUI();

        if ( ui != null )
        {
            ui.reportError( title, message );
        }
        else
        {
            System.err.println( title + " - " + message );
        }
    }

    /**
     * Verify that a piece of hardware can be added.
     *
     * @param   accessoire  Hardware details (already added to
     *                      a door/panel to test the effects).
     *
     * @return  <code>true</code> if the accessory can be added.
     */
    public boolean checkAccessory( final Accessoire accessoire )
    {
        boolean result = false;

        try
        {
            final RomModel<?> rom = getROM();
            rom.invalidate();

            accessoire.check_hardwareNotAttachedToPanel();

            result = true;
        }
        catch ( final RomException ignored )
        {
            // Ignore. Result will be 'false'.
        }

        return result;
    }

    /**
     * Create new front object.
     *
     * @param   space       Front space to create front object in.
     * @param   type        Front object type.
     *
     * @return  Front object.
     */
    public FrontObject createFrontObject( @NotNull final FrontRuimte space, final int type )
    {
        final RomModel<?> rom = space.getROM();

        final FrontObject result;
        switch ( type )
        {
            case FRONT_DOOR:
                result = new EnkeleDeurFront( rom, space );
                break;

            case FRONT_DOUBLE_FRONT:
                result = new DoubleFront( rom, space );
                break;

            case FRONT_REAR_PANEL:
                result = new VastFront( rom, space );
                break;

            case FRONT_FIXED_FRONT:
                result = new VastFront( rom, space );
                break;

            case FRONT_FREE_FRONT:
                result = new VrijFront( rom, space );
                break;

            case FRONT_WALL_MOUNTING:
                result = new OphangSysteem( rom, space );
                break;

            case FRONT_SPACER:
                result = new FrontSpacer( rom, space );
                break;

            case FRONT_SLIDING_DOOR:
                result = new IntegratedSlidingDoor( rom, space );
                break;

            case FRONT_DRAWER:
            {
                final LadeFront ladeFront = new LadeFront( rom, space );

                // The new drawer area goes into the parent space of an existing drawer in this
                // front area, if there is one, so the drawers share a space.
                VerdeelRuimte ruimte = null;

                final AugmentedList<FrontObject> frontObjects = space.getObjects();
                for ( final FrontObject object : frontObjects )
                {
                    if ( object != ladeFront && object instanceof LadeFront )
                    {
                        final LadeFront front = (LadeFront)object;
                        ruimte = front.getDrawerArea().getParent();
                        break;
                    }
                }

                if ( ruimte == null )
                {
                    ruimte = space.getParent();
                    // A vertical non-root parent is replaced by its own parent, so drawers stack
                    // in a horizontal space.
                    if ( !ruimte.isHorizontaal() && !ruimte.isRootRuimte() )
                    {
                        ruimte = ruimte.getParent();
                    }
                }

                final DrawerArea drawerArea = new DrawerArea( rom, ruimte );
                drawerArea.setType( DrawerArea.Type.LEGACY_FRONT_DRAWER );

                // The area and the front refer to each other, and both links are set before
                // placement.
                drawerArea._front.set( ladeFront );
                ladeFront._drawerArea.set( drawerArea );

                final FrontDrawerSystem ladesysteem = ladeFront.getDrawerSystem();
                ladeFront.setHoogte( ladesysteem.getDefaultFrontHeight( ladeFront.getDrawer() ) );

                // The front is added to the list only for a while, so its height counts while the
                // position is computed. It is removed again below; callers place it themselves.
                frontObjects.add( ladeFront );

                double positie = drawerArea.getVerdeeldePositie() +
                    ( ruimte.isHorizontaal() ? ruimte.getGrens().getPlaatsOnder() : ruimte.getGrens().getPlaatsLinks() );

                // The loop has no effect other than stopping early; its match is not used.
                for ( final VerdeelRuimte ruimteVoor : ruimte.getOpenruimtes() )
                {
                    if ( ruimte.isHorizontaal() ?
                         ( positie >= ruimteVoor.getGrens().getLimietOnder() && positie < ruimteVoor.getGrens().getLimietBoven() ) :
                         ( positie >= ruimteVoor.getGrens().getLimietLinks() && positie < ruimteVoor.getGrens().getLimietRechts() ) )
                    {
                        break;
                    }
                }

                // If the space has objects and no room for the drawer area, the front's link is
                // reset to derived and the area is not placed.
                if ( !ruimte.getObjecten().isEmpty() && ruimte.ruimteVoor( drawerArea ) == null )
                {
                    ladeFront._drawerArea.toDerived();
                }
                else
                {
                    ruimte.plaats( drawerArea );
                }

                frontObjects.removeLast();

                result = ladeFront;
            }
            break;

            case FRONT_FLAP_DOOR:
                result = new Flap( rom, space );
                break;

            default:
                throw new RuntimeException( "invalid front type " + type );
        }

        return result;
    }


    /**
     * Create new boxed accessory.
     *
     * @param   article     Article of the boxed accessory to create.
     * @param   type        Accessory type, used to get the correct error message.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateBoxedAccessory( @NotNull final ArticleDSO article, final int type )
    {
        final String errorTitle   = getAccessoryTitle( type );
        final String errorSubject = getAccessorySubject( type );

        boolean result = false;

        final RomObject object = getSingleSelection( errorTitle );
        if ( object instanceof VerdeelRuimte )
        {
            /*---------------------------------------------------------------
             *      BOXED ACCESSOIRE E.G. LADESYSTEEM IN VERDEELRUIMTE
             *-------------------------------------------------------------*/

            final VerdeelRuimte space = (VerdeelRuimte)object;
            final RomModel<?> rom = space.getROM();
            final Kast cabinet = space.getKast();

            rom.startTransaction( RomTransaction.Type.CREATE, "boxedAccessoire" );

            final BoxedMounting mounting = new BoxedMounting( rom, null );
            mounting.setArticle( article );

            final BoxedAccessoire accessoire = new BoxedAccessoire( rom, space, mounting );
            cabinet.plaats( accessoire );

            rom.commitAndSelect( accessoire );
            result = true;
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noSpaceSelected"), errorSubject ) );
        }

        return result;
    }

    /**
     * Create new accessory for the given target and article.
     *
     * @param   target      Geometrical object to place accessory on.
     * @param   article     Article to place as accessory.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateAccessory( final RomObject target, final ArticleDSO article )
    {
        final boolean result;

        if ( article == null )
        {
            result = true;
        }
        else
        {
            final CabinetUI ui = getUI();
            final ResourceBundle bundle = _bundle;
            final String errorTitle = bundle.getString( "newAccessoryError" );
            final String errorSubject = bundle.getString( "accessorySubject" );

            final Paneel panel;

            if ( target instanceof DoubleFront )
            {
                final DoubleFront front = (DoubleFront)target;

                // With no UI the choice is -1, which adds nothing and returns false.
                final int choice = ( ui != null ? ui.chooseDoor() : -1 );

                switch ( choice )
                {
                    case 0:
                        result = doCreateAccessoryOnPanel( front.getLeftPanel(), article );
                        break;

                    case 1:
                        result = doCreateAccessoryOnPanel( front.getRightPanel(), article );
                        break;

                    case 2:
                        // For both sides the right panel is skipped if the left one fails.
                        result = doCreateAccessoryOnPanel( front.getLeftPanel(), article ) &&
                                 doCreateAccessoryOnPanel( front.getRightPanel(), article );
                        break;

                    default:
                        result = false;
                        break;
                }
            }
            else if ( target instanceof DubbeleWandRuimte )
            {
                final DubbeleWandRuimte doubleWall = (DubbeleWandRuimte)target;

                final int choice = ( ui != null ? ui.choosePanel( doubleWall.isHorizontaal() ) : -1 );

                switch ( choice )
                {
                    case 0:
                        result = doCreateAccessoryOnPanel( doubleWall.getPaneelLinks(), article );
                        break;

                    case 1:
                        result = doCreateAccessoryOnPanel( doubleWall.getPaneelRechts(), article );
                        break;

                    case 2:
                        result = doCreateAccessoryOnPanel( doubleWall.getPaneelLinks(), article ) &&
                                 doCreateAccessoryOnPanel( doubleWall.getPaneelRechts(), article );
                        break;

                    default:
                        result = false;
                        break;
                }
            }
            else
            {
                if ( target instanceof PaneelRuimte )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP PANEEL IN PANEEL RUIMTE
                     *-----------------------------------------------------*/

                    final PaneelRuimte paneelRuimte = (PaneelRuimte)target;
                    panel = paneelRuimte.getPaneel();
                }
                else if ( target instanceof EnkeleDeurFront )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP DEUR IN ENKELE DEUR FRONT
                     *-----------------------------------------------------*/

                    final EnkeleDeurFront front = (EnkeleDeurFront)target;
                    panel = front.getDeur();
                }
                else if ( target instanceof LadeFront )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP LADE IN LADEFRONT
                     *-----------------------------------------------------*/

                    final LadeFront front = (LadeFront)target;
                    panel = front.getPaneel();
                }
                else if ( target instanceof VastFront )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP PANEEL IN VASTFRONT
                     *-----------------------------------------------------*/

                    final VastFront front = (VastFront)target;
                    panel = front.getPaneel();
                }
                else if ( target instanceof VrijFront )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP PANEEL IN VRIJFRONT
                     *-----------------------------------------------------*/

                    final VrijFront front = (VrijFront)target;
                    panel = front.getPaneel();
                }
                else if ( target instanceof KastDecor )
                {
                    /*-------------------------------------------------------
                     *      ACCESSOIRE OP PANEEL IN DECOR
                     *-----------------------------------------------------*/

                    final KastDecor decor = (KastDecor)target;
                    panel = decor.getPaneel();
                }
                else if ( target instanceof Paneel )
                {
                    panel = (Paneel)target;
                }
                else
                {
                    panel = null;
                }

                if ( panel != null )
                {
                    final ResourceProvider resourceProvider = getResourceProvider();
                    final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

                    final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( article.getID() );
                    // Legs go through the foot placement chooser only when a UI exists. Otherwise
                    // they are added like any other accessory.
                    if ( hardwareArticle == null || hardwareArticle.type != HardwareArticle.Type.LEG || ui == null )
                    {
                        result = doCreateAccessoryOnPanel( panel, article );
                    }
                    else
                    {
                        final FeetPlacement feetPlacement = ui.chooseFeet();
                        result = ( feetPlacement != null && feetPlacement.placeFeet( this, panel, article ) );
                    }
                }
                else
                {
                    reportError( errorTitle, MessageFormat.format( bundle.getString( "noPanelSelected" ), errorSubject ) );
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Create new accessory on specified panel.
     *
     * @param   panel       Panel on which to add the accessory.
     *
     * @param   article     Accessory.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateAccessoryOnPanel( @NotNull final Paneel panel, @NotNull final ArticleDSO article )
    {
        final RomModel<?> rom = panel.getROM();
        rom.startTransaction( RomTransaction.Type.CREATE, "accessoire" );

        final Accessoire accessoire = getNewAccessory( panel, article );

        boolean result;
        if ( accessoire != null )
        {
            findAccessoryLocation( accessoire );
            result = rom.commitAndSelect( accessoire );
        }
        else
        {
            rom.undo( false );
            result = false;
        }

        return result;
    }

    /**
     * Create a fixed rear panel and check validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateRearPanel()
    {
        final String errorTitle = _bundle.getString( "newRearPanelError" );
        final String errorSubject = getFrontSubject( FRONT_REAR_PANEL );

        final RomObject object = getSingleSelection( errorTitle );
        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            result = doCreateFrontOverSpace( FRONT_REAR_PANEL, false, BORDER_POSITION_DEFAULT, (VerdeelRuimte)object );
        }
        else if ( object instanceof FrontObject )
        {
            result = doCreateFrontNextToOther( FRONT_REAR_PANEL, (FrontObject)object, true, BORDER_POSITION_DEFAULT );
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noFrontSelected"), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create the composite shelf and check validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateCompositeShelf()
    {
        final String errorTitle   = _bundle.getString( "newCompositeShelfError" );
        final String errorSubject = _bundle.getString( "compositeShelfSubject"  );

        final RomObject object = getSingleSelection( errorTitle );

        boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;
            final RomModel<?> rom = space.getROM();
            final AugmentedList<ObjectRuimte> objects = space.getObjecten();

            if ( !objects.isEmpty() )
            {
                // Error, space not empty.
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotEmpty"), errorSubject ) );
                result = false;
            }
            else
            {
                if ( space.isRootRuimte() )
                {
                    final Kast cabinet = space.getKast();
                    cabinet.setHorizontaal( true );
                }

                if ( space.isHorizontaal() )
                {
                    final CompositeShelf compositeShelf = new CompositeShelf( rom, space );
                    result = doPlaceInThisSpace( errorTitle, errorSubject, space, compositeShelf );
                }
                else
                {
                    // Add composite shelf in parent space.
                    final CompositeShelf compositeShelf = new CompositeShelf( rom, space.getParent() );
                    result = doPlaceInParentSpace( errorTitle, errorSubject, space, compositeShelf );
                }
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noSpaceSelected"), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create a crossbars system and check validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateCrossbars()
    {
        final String errorTitle   = _bundle.getString( "newCrossbarsError" );
        final String errorSubject = _bundle.getString( "crossbarsSubject"  );

        final RomObject object = getSingleSelection( errorTitle );

        boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;
            final RomModel<?> rom = space.getROM();
            final AugmentedList<ObjectRuimte> objects = space.getObjecten();

            if ( !objects.isEmpty() )
            {
                // Error, space not empty.
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotEmpty"), errorSubject ) );
                result = false;
            }
            else
            {
                if ( space.isRootRuimte() )
                {
                    final Kast cabinet = space.getKast();
                    cabinet.setHorizontaal( true );
                }

                if ( space.isHorizontaal() )
                {
                    final Crossbars crossbars = new Crossbars( rom, space );
                    result = doPlaceInThisSpace( errorTitle, errorSubject, space, crossbars );
                }
                else
                {
                    // Add Crossbars in parent space.
                    final Crossbars crossbars = new Crossbars( rom, space.getParent() );
                    result = doPlaceInParentSpace( errorTitle, errorSubject, space, crossbars );
                }
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noSpaceSelected"), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create a new wall mounting front object and check for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateWallMounting()
    {
        final ResourceBundle res = _bundle;

        final String errorTitle   = res.getString( "newWallMountingError" );
        final String errorSubject = getFrontSubject(FRONT_WALL_MOUNTING);

        final RomObject object = getSingleSelection( errorTitle );

        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte vRuimte = (VerdeelRuimte)object;
            final Kast cabinet = vRuimte.getKast();

            if ( containsWallMounting( cabinet.getRootRuimte() ) )
            {
                // Error, no double wall mounting.
                reportError( errorTitle, MessageFormat.format( res.getString("multipleInstancesNotAllowed"), errorSubject ) );
                result = false;
            }
            else if ( vRuimte.isRootRuimte() )
            {
                // Error, different space must be selected.
                reportError( errorTitle, MessageFormat.format( res.getString("unsuitableSpace"), errorSubject ) );
                result = false;
            }
            else
            {
                final VerdeelRuimte parentRuimte = vRuimte.getParent();

                if ( !parentRuimte.isRootRuimte() )
                {
                    final List<FrontRuimte> frontRuimtes = parentRuimte.getFrontRuimtes();

                    boolean useParentSpace = false;

                    for ( FrontRuimte frontRuimte : frontRuimtes )
                    {
                        // A back-side front area with exactly this space's bounds means the front
                        // goes between the parent's objects around this space.
                        if ( ( !frontRuimte.isAanVoorkant() ) &&
                             ( vRuimte.getOndergrens() == frontRuimte.getOndergrens() ) &&
                             ( vRuimte.getBovengrens() == frontRuimte.getBovengrens() ) )
                        {
                            useParentSpace = true;
                            break;
                        }
                    }

                    if ( useParentSpace )
                    {
                        final AugmentedList<VerdeelRuimte> parentSpaces = parentRuimte.getOpenruimtes();
                        final AugmentedList<ObjectRuimte> parentObjects = parentRuimte.getObjecten();

                        final int spaceIndex = parentSpaces.indexOf( vRuimte );
                        // Objects and open spaces alternate. The object before open space i is at
                        // i - 1 and the one after it is at i; at either end null stands for the
                        // space border.
                        final ObjectRuimte lowerBound = spaceIndex > 0 ? parentObjects.get( spaceIndex - 1 ) : null;
                        final ObjectRuimte upperBound = spaceIndex < parentObjects.size() ? parentObjects.get( spaceIndex ) : null;

                        result = doCreateFrontBetweenBounds( FRONT_WALL_MOUNTING, false, BORDER_POSITION_INSET, parentRuimte, lowerBound, upperBound );
                    }
                    else
                    {
                        result = doCreateFrontOverSpace( FRONT_WALL_MOUNTING, false, BORDER_POSITION_INSET, vRuimte );
                    }
                }
                else
                {
                    final AugmentedList<ObjectRuimte> objectSpaces = vRuimte.getObjecten();
                    // For a child of the root, the first and last objects of this space bound the
                    // mounting. At least two are required.
                    if ( objectSpaces.size() >= 2 )
                    {
                        final ObjectRuimte lowerBound = objectSpaces.get( 0 );
                        final ObjectRuimte upperBound = objectSpaces.get( objectSpaces.size() - 1 );
                        result = doCreateFrontBetweenBounds( FRONT_WALL_MOUNTING, false, BORDER_POSITION_INSET, vRuimte, lowerBound, upperBound );
                    }
                    else
                    {
                        // Error, different space must be selected.
                        reportError( errorTitle, MessageFormat.format( res.getString("unsuitableSpace"), errorSubject ) );
                        result = false;
                    }
                }
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( res.getString("noSpaceSelected"), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Check if any wall mounting front object already exists under a specified space.
     *
     * @param   ruimte  Space to check for wall mounting front object.
     *
     * @return  <code>true</code> if a wall mounting front object exists
     *          under the given space, otherwise <code>false</code>.
     */
    private static boolean containsWallMounting( final VerdeelRuimte ruimte )
    {
        boolean result = false;

        // A depth-first search through all open spaces below the given one; it returns on the
        // first wall mounting found.
        for ( final FrontRuimte frontRuimte : ruimte.getFrontRuimtes() )
        {
            for ( final FrontObject frontObject : frontRuimte.getObjects() )
            {
                if ( frontObject instanceof OphangSysteem )
                {
                    result = true;
                    break;
                }
            }
            if ( result )
            {
                break;
            }
        }

        if ( !result )
        {
            for ( final VerdeelRuimte verdeelRuimte : ruimte.getOpenruimtes() )
            {
                if ( containsWallMounting( verdeelRuimte ) )
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Adds a new compartment at the left or right side of the cabinet.
     *
     * @param   cabinet     Cabinet to add a compartment to.
     * @param   left        {@code true} to add the compartment at the left side,
     *                      {@code false} to add it at the right side.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateCompartment( @NotNull final Kast cabinet, final boolean left )
    {
        final RomModel<?> rom = cabinet.getROM();
        final VerdeelRuimte root = cabinet.getRootRuimte();

        final AugmentedList<ObjectRuimte> rootObjects = root != null ? root.getObjecten() : null;

        boolean result = false;

        // A compartment can only be added when the root holds at least two objects: an outer wall
        // and its neighbour on the chosen side.
        if ( rootObjects != null && rootObjects.size() >= 2 )
        {
            final ObjectRuimte wall1 = rootObjects.get( left ? 0 : rootObjects.size() - 1 );
            final ObjectRuimte wall2 = rootObjects.get( left ? 1 : rootObjects.size() - 2 );
            // The new compartment takes the width of the outermost compartment on that side,
            // measured from the outer wall's outer edge to the neighbour's far edge.
            final double width = left ? wall2.getKcsX2() - wall1.getKcsX1() : wall1.getKcsX2() - wall2.getKcsX1();

            List<VerdeelRuimte> rootSubSpaces = root.getOpenruimtes();
            // The open space next to the outer wall serves as the template for the rear panel and
            // feet.
            final VerdeelRuimte copyFrom = rootSubSpaces.get(left ? 1 : rootSubSpaces.size() - 2);

            if ( wall1 instanceof PaneelRuimte || wall1 instanceof DubbeleWandRuimte )
            {
                rom.startTransaction( RomTransaction.Type.CREATE, "compartment" );

                // plaats
                VerdeelRuimte.Verdeling oldVerdeling = root.getVerdeling();
                // A fixed-distance distribution is not restored afterwards; manual is restored in
                // its place, so the explicit positions set below are kept.
                if ( oldVerdeling == VerdeelRuimte.Verdeling.VASTE_AFSTAND )
                {
                    oldVerdeling = VerdeelRuimte.Verdeling.HANDMATIG;
                }

                if ( root.getVerdeling() != VerdeelRuimte.Verdeling.HANDMATIG )
                {
                    root.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );
                }

                // Every root object is pinned to an explicit position measured from the start.
                // When adding on the left, all of them shift right by the new width to free space
                // at x = 0.
                for ( final ObjectRuimte or : root.getObjecten() )
                {
                    or.setPositie( or.getVerdeeldePositie() + ( left ? width : 0 ) );
                    or.setPositiePositief( true );
                }
                // The cabinet grows only now, so a wall that follows the far end is pinned where it
                // was, not at the new end.
                cabinet.setBreedte( cabinet.getBreedte() + width );

                rom.invalidate();

                // A single outer panel that gets a neighbour becomes an inner wall, so it is
                // replaced by a double wall at the same position. The original panel object is
                // then reused as the new outer wall.
                if ( wall1 instanceof PaneelRuimte ) // make dubbelwand
                {
                    final double wallPos = wall1.getVerdeeldePositie();

                    DubbeleWandRuimte midWall = new DubbeleWandRuimte( rom, root );
                    replace( wall1, midWall );
                    // replace() moved the panel's border to the double wall; the reused panel
                    // gets a border of its own.
                    wall1._grens.setDerived( new ObjectRuimteGrens( rom, wall1 ) );
                    midWall.setPositie( wallPos );
                    midWall.setPositiePositief( true );
                }
                // The reused outer wall sits at 0 from the start for the left side, or at 0 from
                // the end for the right side. It is then placed back into the root.
                wall1.setPositie( 0 );
                wall1.setPositiePositief( left );

                root.plaats( wall1 );

                rootSubSpaces = root.getOpenruimtes();
                final VerdeelRuimte compartment = rootSubSpaces.get( left ? 1 : rootSubSpaces.size() - 2 );

                // Two panel spaces are placed and the compartment is set to a fixed count. The
                // first becomes the floor and the second the top, which bound the optional rear
                // front area.
                PaneelRuimte sub1 = new PaneelRuimte( rom, compartment );
                compartment.plaats( sub1 );
                PaneelRuimte sub2 = new PaneelRuimte( rom, compartment );
                compartment.plaats( sub2 );
                compartment.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );

                boolean hasRearPanel = false;
                boolean inLiggend = false;
                // A rear panel is copied only when the template has a back-side front area holding
                // exactly one fixed front. Its inset setting is copied as well.
                for ( FrontRuimte frontArea : copyFrom.getFrontRuimtes() )
                {
                    final AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
                    if ( !frontArea.isAanVoorkant() && frontObjects.size() == 1 &&
                         frontObjects.get( 0 ) instanceof VastFront )
                    {
                        hasRearPanel = true;
                        inLiggend = frontArea.isInliggend();
                        break;
                    }
                }

                if ( hasRearPanel )
                {
                    FrontRuimte frontArea = new FrontRuimte( rom, compartment );
                    frontArea.setInliggend( inLiggend );
                    frontArea.setAanVoorkant( false );
                    frontArea.setBovengrens( sub2.getGrens()  );
                    frontArea.setOndergrens( sub1.getGrens() );
                    frontArea.plaats( new VastFront( rom, frontArea ) );
                    compartment.plaats( frontArea );
                }

                if ( root.getVerdeling() != oldVerdeling )
                {
                    root.stelVerdelingIn( oldVerdeling );
                }

                // feet
                ArticleDSO footArticle = null;

                final AugmentedList<ObjectRuimte> copyFromObjects = copyFrom.getObjecten();

                // This assumes the template's first object is a panel space. The cast fails if it
                // is anything else.
                final PaneelRuimte copyFromBottomObject = (PaneelRuimte)copyFromObjects.get( 0 );
                final Paneel panel = copyFromBottomObject.getPaneel();

                // Only the article of the first leg accessory is taken. Feet are re-placed at the
                // four standard corners of the new floor, not copied position by position.
                for ( final Accessoire accessoire : panel.getAccessoires() )
                {
                    final HardwareArticle hardwareArticle = accessoire.getHardwareArticle();

                    if ( hardwareArticle != null && hardwareArticle.type == HardwareArticle.Type.LEG )
                    {
                        footArticle = accessoire.getArticle();
                        break;
                    }
                }

                if ( footArticle != null )
                {
                    final AugmentedList<ObjectRuimte> compartmentObjects = compartment.getObjecten();

                    final PaneelRuimte compartmentBottomObject = (PaneelRuimte)compartmentObjects.get( 0 );
                    placeFeet( compartmentBottomObject, footArticle );
                }

                // Invalidation before commit makes the commit check the recomputed layout,
                // including the new width.
                rom.invalidate();
                result = rom.commitTransaction();
                if ( result )
                {
                    rom.setSelection( root );
                }
            }
        }

        return result;
    }

    /**
     * Add a decor (aankastdeksel | kastbodem | sierlijst)
     * at the top, left or similar.
     *
     * @return <code>true</code> when the order was carried out,
     *         <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateDecor()
    {
        final String errorTitle   = _bundle.getString( "newDecorError" );
        final String errorSubject = _bundle.getString( "decorSubject"  );

        final RomObject object = getSingleSelection( errorTitle );

        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof PaneelRuimte )
        {
            /*---------------------------------------------------------------
             *      AANKASTPANEEL ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((PaneelRuimte)object).getPaneel();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof DubbeleWandRuimte )
        {
            final DubbeleWandRuimte doubleWall = (DubbeleWandRuimte)object;
            final CabinetUI ui = getUI();

            if ( ui != null )
            {
                final int choice = ( ui != null ? ui.choosePanel( doubleWall.isHorizontaal() ) : -1 );

                switch ( choice )
                {
                    case 0:
                        result = doCreateDecor( doubleWall.getPaneelLinks() );
                        break;

                    case 1:
                        result = doCreateDecor( doubleWall.getPaneelRechts() );
                        break;

                    case 2:
                        result = doCreateDecor( doubleWall.getPaneelLinks() ) &&
                                 doCreateDecor( doubleWall.getPaneelRechts() );
                        break;

                    default:
                        result = false;
                        break;
                }
            }
            else
            {
                result = false;
            }
        }
        else if ( object instanceof KastDecor )
        {
            /*---------------------------------------------------------------
             *      AANKASTPANEEL ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((KastDecor)object).getPaneel();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof VastFront )
        {
            /*---------------------------------------------------------------
             *      PANEEL IN VASTFRONT ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((VastFront)object).getPaneel();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof VrijFront)
        {
            /*---------------------------------------------------------------
             *      PANEEL IN VRIJFRONT ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((VrijFront)object).getPaneel();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof LadeFront )
        {
            /*---------------------------------------------------------------
             *      PANEEL IN LADEFRONT ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((LadeFront)object).getPaneel();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof EnkeleDeurFront )
        {
            /*---------------------------------------------------------------
             *      DEUR IN DEURFRONT ALS DECOR
             *-------------------------------------------------------------*/

            final Paneel paneel = ((EnkeleDeurFront)object).getDeur();
            result = doCreateDecor( paneel );
        }
        else if ( object instanceof DoubleFront )
        {
            /*---------------------------------------------------------------
             *      DEUR IN DEURFRONT ALS DECOR
             *-------------------------------------------------------------*/

            final DoubleFront front = (DoubleFront)object;
            final CabinetUI ui = getUI();

            if ( ui != null )
            {
                final int choice = ( ui != null ? ui.choosePanel( false ) : -1 );

                switch ( choice )
                {
                    case 0:
                        result = doCreateDecor( front.getLeftPanel() );
                        break;

                    case 1:
                        result = doCreateDecor( front.getRightPanel() );
                        break;

                    case 2:
                        result = doCreateDecor( front.getLeftPanel() ) &&
                                 doCreateDecor( front.getRightPanel() );
                        break;

                    default:
                        result = false;
                        break;
                }
            }
            else
            {
                result = false;
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noPanelSelected" ), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create cabinet decor for given panel and check validity.
     *
     * @param   paneel      A corpus panel.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateDecor( @NotNull final Paneel paneel )
    {
        final BoundedKastObject panelParent = paneel.getParent();
        final Kast cabinet = panelParent.getKast();

        final RomModel<?> rom = paneel.getROM();
        rom.startTransaction( RomTransaction.Type.CREATE, "decor" );
        final KastDecor decor = new KastDecor( rom, cabinet );

        decor.setGrensObject( paneel );
        cabinet.plaats( decor );
        findDecorLocation( decor );
        try
        {
            // If the check fails after the location search, the decor flips side once and the
            // model is invalidated. The commit decides the outcome.
            rom.check();
        }
        catch ( RomException ignored )
        {
            decor.setAanBovenkant( !decor.isAanBovenkant() );
            rom.invalidate();
        }

        return rom.commitAndSelect( decor );
    }

    /**
     * Check whether the Cabinet has a default grip, otherwise ask the user for
     * the default grip which should be placed on new doors and drawers.
     *
     * @param   cabinet     The cabinet to check.
     *
     * @return  <code>true</code> if a default grip is selected,
     *          <code>false</code> otherwise.
     */
    private boolean askDefaultGrip( @NotNull final Kast cabinet )
    {
        final CabinetUI ui = getUI();
        return ( hasDefaultGrip( cabinet ) || ( ui != null && ui.askDefaultGrip() ) );
    }

    private boolean askDefaultGripForDoor( @NotNull final Kast cabinet )
    {
        final HingeSystem hingeSystem = cabinet.getProductSettings().getHingeSystem( cabinet.getDefaultHingeSystemName() );

        // Doors only need a default grip when the hinge system prefers grips, or when none is
        // found.
        return ( ( hingeSystem != null && !hingeSystem.isGripPreferred() ) || askDefaultGrip( cabinet ) );
    }

    /**
     * Create a door in the specified space of the current Cabinet and check for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateDoor()
    {
        boolean result = false;

        final String errorTitle = _bundle.getString( "newDoorError" );
        final String errorSubject = getFrontSubject( FRONT_DOOR );

        final RomObject object = getSingleSelection( errorTitle );
        if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;

            final Kast cabinet = space.getKast();
            if ( askDefaultGripForDoor( cabinet ) )
            {
                result = doCreateFrontOverSpace( FRONT_DOOR, true, BORDER_POSITION_DEFAULT, space );
            }
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;

            final Kast cabinet = frontObject.getKast();
            if ( askDefaultGripForDoor( cabinet ) )
            {
                result = doCreateFrontNextToOther( FRONT_DOOR, frontObject, true, BORDER_POSITION_DEFAULT );
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noFrontSelected"), errorSubject ) );
        }

        return result;
    }

    /**
     * Create a flap in the specified space of the current Cabinet and check
     * for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFlapDoor()
    {
        boolean result = false;

        final String errorTitle = _bundle.getString( "newFlapDoorError" );
        final String errorSubject = getFrontSubject( FRONT_FLAP_DOOR );

        final RomObject object = getSingleSelection( errorTitle );
        if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;

            final Kast cabinet = space.getKast();
            if ( askDefaultGripForDoor( cabinet ) )
            {
                result = doCreateFrontOverSpace( FRONT_FLAP_DOOR, true, BORDER_POSITION_DEFAULT, space );
            }
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;

            final Kast cabinet = frontObject.getKast();
            if ( askDefaultGripForDoor( cabinet ) )
            {
                result = doCreateFrontNextToOther( FRONT_FLAP_DOOR, frontObject, false, BORDER_POSITION_DEFAULT );
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noFrontSelected"), errorSubject ) );
        }

        return result;
    }


    /**
     * Create a double door in the specified space of the current Cabinet and check
     * for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateDoubleDoor()
    {
        final String errorTitle = _bundle.getString("newDoubleDoorError");
        final String errorSubject = getFrontSubject(FRONT_DOUBLE_FRONT);

        final boolean result;

        final RomObject object = getSingleSelection( errorTitle );
        if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;
            final Kast cabinet = space.getKast();

            final boolean defaultGripSelected = askDefaultGripForDoor( cabinet );
            result = defaultGripSelected && doCreateFrontOverSpace( FRONT_DOUBLE_FRONT, true, BORDER_POSITION_DEFAULT, space );
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;

            final Kast cabinet = frontObject.getKast();

            final boolean defaultGripSelected = askDefaultGripForDoor( cabinet );
            result = defaultGripSelected && doCreateFrontNextToOther( FRONT_DOUBLE_FRONT, frontObject, true, BORDER_POSITION_DEFAULT );
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString("noFrontSelected"), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create a drawer in the specified space of the current Cabinet and check for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    @SuppressWarnings( "ConstantConditions" )
    public boolean doCreateDrawer()
    {
        if ( _debug )
        {
            LOG.debug( "doCreateDrawer()" );
        }

        boolean result = false;

        final String errorTitle   = _bundle.getString( "newDrawerError"   );
        final String errorSubject = getFrontSubject( FRONT_DRAWER );

        final RomObject object = getSingleSelection( errorTitle );

        if (_trace)
            LOG.trace("doCreateDrawer: object=" + object + ", errorSubject=" + errorSubject + ", errorTitle=" + errorTitle);

        if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;

            final Kast cabinet = space.getKast();
            if ( askDefaultGrip( cabinet ) )
            {
                result = doCreateFrontOverSpace( FRONT_DRAWER, true, BORDER_POSITION_DEFAULT, space );
            }
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;

            final RomModel<?> rom = frontObject.getROM();

            final Kast cabinet = frontObject.getKast();
            if ( askDefaultGrip( cabinet ) )
            {
                final FrontRuimte frontArea = frontObject.getParent();
                final AugmentedList<FrontObject> frontObjects = frontArea.getObjects();

                boolean containsDrawer      = false;
                boolean containsFixedDrawer = false;

                for ( final FrontObject otherFrontObject : frontObjects )
                {
                    if ( otherFrontObject instanceof LadeFront )
                    {
                        containsDrawer = true;
                        // A drawer with an explicit height counts as a fixed drawer. If only
                        // derived-height drawers exist, the new one also derives its height.
                        containsFixedDrawer |= otherFrontObject._hoogte.isExplicit();
                    }
                }

                rom.startTransaction( RomTransaction.Type.CREATE, "front" );

                final LadeFront drawerFront = (LadeFront)createFrontObject( frontArea, FRONT_DRAWER );
                // The new drawer goes directly after the selected front in the list.
                frontObjects.add( frontObjects.indexOf( frontObject ) + 1, drawerFront );

                if ( containsDrawer && !containsFixedDrawer )
                {
                    drawerFront._hoogte.toDerived();
                }
                else
                {
                    final FrontDrawer frontLade = drawerFront.getDrawer();
                    if ( frontLade != null )
                    {
                        DrawerArea drawerArea = frontLade.getParent();

                        for ( final AbstractDrawer drawer : drawerArea.getDrawers() )
                        {
                            DrawerSystem drawerSystem = drawer.getDrawerSystem();
                            if ( drawerSystem instanceof FrontDrawerSystem )
                            {
                                drawerFront.setHoogte( ( (FrontDrawerSystem)drawerSystem ).getDefaultFrontHeight( drawer ) );
                            }
                        }
                    }

                    // If the fronts no longer fit, every explicit drawer height is reset to
                    // derived so the area can share out its height again.
                    try
                    {
                        frontArea.check_geenRuimteVoorFronten();
                    }
                    catch ( final RomException ignored )
                    {
                        for ( final FrontObject otherFrontObject : frontObjects )
                        {
                            if ( otherFrontObject instanceof LadeFront )
                            {
                                if ( otherFrontObject._hoogte.isExplicit() )
                                {
                                    otherFrontObject._hoogte.toDerived();
                                }
                            }
                        }
                    }
                }

                result = rom.commitAndSelect( drawerFront );
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noFrontSelected" ), errorSubject ) );
        }

        return result;
    }

    /**
     * Create an inner drawer in the specified space of the current Cabinet and check
     * for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateInnerDrawer()
    {
        final String errorTitle   = _bundle.getString( "newInnerDrawerError" );
        final String errorSubject = _bundle.getString( "innerDrawerSubject" );

        final RomObject object = getSingleSelection( errorTitle );

        boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( ( object instanceof ObjectRuimte ) && ( (Ruimte)object ).isHorizontaal() )
        {
            final ObjectRuimte objectRuimte = (ObjectRuimte)object;
            final RomModel<?> rom = objectRuimte.getROM();

            final VerdeelRuimte verdeelRuimte = objectRuimte.getParent();

            rom.startTransaction( RomTransaction.Type.CREATE, "innerDrawer" );
            DrawerArea lade = new DrawerArea( rom, null );
            lade.setType( DrawerArea.Type.LEGACY_INNER_DRAWER );
            verdeelRuimte.plaatsNa( objectRuimte, lade );

            result = rom.commitAndSelect( lade );
        }
        else if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;
            final RomModel<?> rom = space.getROM();
            final AugmentedList<ObjectRuimte> objects = space.getObjecten();

            if ( !objects.isEmpty() )
            {
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotEmpty"), errorSubject ) );
                result = false;
            }
            else if ( space.isRootRuimte() )
            {
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotInRootSpace"), errorSubject ) );
                result = false;
            }
            else if ( space.isHorizontaal() )
            {
                rom.startTransaction( RomTransaction.Type.CREATE, "innerDrawer" );
                final DrawerArea drawer = new DrawerArea( rom, space );
                drawer.setType( DrawerArea.Type.LEGACY_INNER_DRAWER );
                space.plaats( drawer );

                result = rom.commitAndSelect( drawer );
            }
            else
            {
                // add inner drawer in parent space.
                VerdeelRuimte parentRuimte = space.getParent();

                rom.startTransaction( RomTransaction.Type.CREATE, "innerDrawer" );
                final DrawerArea lade = new DrawerArea( rom, parentRuimte );
                lade.setType( DrawerArea.Type.LEGACY_INNER_DRAWER );
                // The drawer's position is the child space's lower limit relative to the parent's
                // lower border.
                lade.setPositie( space.getOndergrens().getLimietOnder() - parentRuimte.getGrens().getPlaatsOnder() );
                lade.setPositiePositief( true );
                parentRuimte.plaats( lade );

                result = rom.commitAndSelect( lade );
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noSpaceSelected" ), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Create a retractable shelf in the specified space of the current Cabinet
     * and check for validity.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateRetractableShelf()
    {
        final String errorTitle   = _bundle.getString( "newRetractableShelfError" );
        final String errorSubject = _bundle.getString( "retractableShelfSubject"  );

        final RomObject object = getSingleSelection( errorTitle );

        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( ( object instanceof ObjectRuimte ) && ( (Ruimte)object ).isHorizontaal() )
        {
            final ObjectRuimte objectRuimte = (ObjectRuimte)object;
            final RomModel<?> rom = objectRuimte.getROM();
            final VerdeelRuimte verdeelRuimte = objectRuimte.getParent();

            rom.startTransaction( RomTransaction.Type.CREATE, "retractableShelf" );
            RetractableShelf shelf = new RetractableShelf( rom, null );
            verdeelRuimte.plaatsVoor( objectRuimte, shelf );

            result = rom.commitAndSelect( shelf );
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noSpaceSelected" ), errorSubject ) );
            result = false;
        }

        return result;
    }


    /**
     * Create new front object in specified space, between the specified lower
     * and upper bounds.
     * <p/>
     * Parameters 'lowerBound' and 'upperBound' are expected to be in the
     * given 'space' (or {@link ObjectRuimteGrens} children).
     *
     * @param   type            Front object type.
     * @param   isFrontSide     Whether front is on front side.
     * @param   borderPosition  Whether front is beveled in.
     * @param   space           Front space to create a front in.
     * @param   lowerBound      Lower bound for new Front object.
     * @param   upperBound      Upper bound for new Front object.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFrontBetweenBounds( final int type, final boolean isFrontSide, final int borderPosition, final VerdeelRuimte space, @Nullable final ObjectRuimte lowerBound, @Nullable final ObjectRuimte upperBound )
    {
        return doCreateFrontBetweenBounds( type, isFrontSide, borderPosition, space, lowerBound, upperBound, Collections.<String,Object>emptyMap() );
    }

    /**
     * Create new front object in specified space, between the specified lower
     * and upper bounds.
     * <p/>
     * Parameters 'lowerBound' and 'upperBound' are expected to be in the
     * given 'space' (or {@link ObjectRuimteGrens} children).
     *
     * @param   type            Front object type.
     * @param   isFrontSide     Whether front is on front side.
     * @param   borderPosition  Whether front is beveled in.
     * @param   space           Front space to create a front in.
     * @param   lowerBound      Lower bound for new Front object
     *                          (must be an object space of 'space'), or lower border of 'space' if not provided.
     * @param   upperBound      Upper bound for new Front object
     *                          (must be an object space of 'space'), or upper border of 'space' if not provided.
     * @param   frontProperties The properties to set on the new front.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFrontBetweenBounds( final int type, final boolean isFrontSide, final int borderPosition, @NotNull final VerdeelRuimte space, @Nullable final ObjectRuimte lowerBound, @Nullable final ObjectRuimte upperBound, @NotNull final Map<String,?> frontProperties )
    {
        final RomModel<?> rom = space.getROM();

        rom.startTransaction( RomTransaction.Type.CREATE, "front" );

        FrontRuimte frontArea = new FrontRuimte( rom, space );
        if ( lowerBound != null )
        {
            frontArea.setOndergrens( lowerBound.getGrens() );
        }
        if ( upperBound != null )
        {
            frontArea.setBovengrens( upperBound.getGrens() );
        }

        frontArea.setAanVoorkant( isFrontSide );

        if ( borderPosition != BORDER_POSITION_DEFAULT )
        {
            frontArea.setInliggend( borderPosition == BORDER_POSITION_INSET );
        }
        else // default alignment depends on the front type
        {
            switch ( type )
            {
                // inset
                case FRONT_SLIDING_DOOR:
                    frontArea.setInliggend( true );
                    break;

                case FRONT_FIXED_FRONT:
                    if ( !isFrontSide )
                    {
                        frontArea.setInliggend( true );
                    }
                    break;
            }
        }

        // Wall mountings always get a new front area and never share one. The new area goes first
        // in the list of front areas.
        FrontRuimte existingFrontArea = type != FRONT_WALL_MOUNTING ? findMatchingFrontArea( frontArea ) : null;
        if ( existingFrontArea != null )
        {
            frontArea = existingFrontArea;
        }
        else
        {
            if ( type == FRONT_WALL_MOUNTING )
            {
                //Plaatst eerste in lijst 'frontRuimtes' van ruimte en genereert werkelijke grenzen.
                final List<FrontRuimte> frontAreas = space.getFrontRuimtes();
                frontAreas.add( 0, frontArea );
            }
            else
            {
                space.plaats( frontArea );
            }
        }

        FrontObject front = createFrontObject( frontArea, type );
        frontArea.plaats( front );

        setFieldValues( front, frontProperties );

        // If the front area has no room, height and weight on the new front fall back to derived
        // values and the commit is still attempted.
        try
        {
            frontArea.check_geenRuimteVoorFronten();
        }
        catch ( RomException ignored )
        {
            front._hoogte.toDerived();
            front._gewicht.toDerived();
        }

        return rom.commitAndSelect( front );
    }


    /**
     * Create new front object in the specified space, next to the given front
     * object.
     *
     * @param   type            Front object type.
     * @param   other           Front object to create new front object next to.
     * @param   isAbove         Whether the front object must be created below/left ({@code false} value), or
     *                          above/right ({@code true} value) of the given front object.
     * @param   borderPosition  Whether front is beveled in.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFrontNextToOther( final int type, @NotNull final FrontObject other, final boolean isAbove, final int borderPosition )
    {
        final RomModel<?> rom = other.getROM();

        final FrontRuimte frontArea = other.getParent();
        rom.startTransaction( RomTransaction.Type.CREATE, "front" );

        if ( borderPosition != BORDER_POSITION_DEFAULT )
        {
            frontArea.setInliggend( borderPosition == BORDER_POSITION_INSET );
        }

        final FrontObject frontObject = createFrontObject( frontArea, type );

        final AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
        int index = frontObjects.indexOf( other );
        if ( isAbove )
        {
            index++;
        }

        // An index past the end, after adding 1 for above, or a front not in the list, appends at
        // the end.
        if ( index >= 0 && index < frontObjects.size() )
        {
            frontArea.plaats( frontObject, index );
        }
        else
        {
            frontArea.plaats( frontObject );
        }

        try
        {
            frontArea.check_geenRuimteVoorFronten();
        }
        catch ( RomException ignored )
        {
            frontObject._hoogte.toDerived();
            frontObject._gewicht.toDerived();
        }

        return rom.commitAndSelect( frontObject );
    }


    /**
     * Create new front object over the given space.
     * <p/>
     * Same as {@link #doCreateFrontOverSpace(int, boolean, int, VerdeelRuimte, java.util.Map)
     * doCreateFrontOverSpace} with no properties specified.
     *
     * @param   type            Front object type.
     * @param   isFrontSide     Whether front is on front side.
     * @param   borderPosition  Whether front is beveled in.
     * @param   space           Space to create a front over.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     *
     * @see     #doCreateFrontOverSpace(int, boolean, int, VerdeelRuimte, java.util.Map)
     */
    public boolean doCreateFrontOverSpace( final int type, final boolean isFrontSide, final int borderPosition, final VerdeelRuimte space )
    {
        return doCreateFrontOverSpace( type, isFrontSide, borderPosition, space, Collections.<String,Object>emptyMap() );
    }


    /**
     * Create new front object over the given space, using the specified
     * properties.
     *
     * @param   type            Front object type.
     * @param   isFrontSide     Whether front is on front side.
     * @param   borderPosition  Whether front is beveled in.
     * @param   space           Space to create a front for.
     * @param   frontProperties The properties to set on the new front.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFrontOverSpace( final int type, final boolean isFrontSide, final int borderPosition, @NotNull final VerdeelRuimte space, @NotNull final Map<String,?> frontProperties )
    {
        if ( _debug )
        {
            final String borderPositionString = borderPosition == BORDER_POSITION_DEFAULT ? "DEFAULT"
                                                                                          : borderPosition == BORDER_POSITION_INSET ? " INSET"
                                                                                                                                    : ( borderPosition == BORDER_POSITION_OVERLAY ) ? "OVERLAY"
                                                                                                                                                                                    : borderPosition + "???";
            LOG.debug( "doCreateFrontOverSpace: type=" + type + ", isFrontSide=" + isFrontSide + ", borderPosition=" + borderPositionString + ", space=" + space + ", frontProperties=" + frontProperties );
        }

        final String errorTitle = _bundle.getString( "newFrontError" );

        final RomModel<?> rom = space.getROM();
        rom.startTransaction( RomTransaction.Type.CREATE, "front" );

        FrontRuimte newFrontArea = new FrontRuimte( rom, space );
        newFrontArea.setAanVoorkant( isFrontSide );

        switch ( type )
        {
            // inset
            case FRONT_SLIDING_DOOR:
                newFrontArea.setInliggend( true );
                break;

            case FRONT_FIXED_FRONT:
            case FRONT_REAR_PANEL:
                if ( !isFrontSide )
                {
                    newFrontArea.setInliggend( true );
                }
                break;
        }

        FrontRuimte frontArea = type != FRONT_WALL_MOUNTING ? findMatchingFrontArea( newFrontArea ) : null;
        if ( frontArea == null )
        {
            // A second candidate area in the parent space is built from the nearest object
            // borders. It lets an existing front area one level up be reused.
            FrontRuimte second = new FrontRuimte( rom, space.getParent() );

            // find bodem object bove/ondergrens

            FrontSide dummyFrontSide = newFrontArea.getBottomSide();
            RuimteGrens dummyRuimteGrens = dummyFrontSide.getBorder();
            RomObject onder = dummyRuimteGrens.getParent();
            if ( onder instanceof DrawerArea )
            {
                VerdeelRuimte parent = ( (Ruimte)onder ).getParent();
                // Drawer areas are skipped downwards until a non-drawer object is found, or null
                // at the start of the list.
                for ( ; onder instanceof DrawerArea; )
                {
                    AugmentedList<ObjectRuimte> objecten = parent.getObjecten();
                    final int i = objecten.indexOf( onder ) - 1;
                    onder = i >= 0 ? objecten.get( i ) : null;
                }
            }
            if ( onder instanceof ObjectRuimte )
            {
                second.setOndergrens( ( (Ruimte)onder ).getGrens() );
            }

            dummyFrontSide = newFrontArea.getTopSide();
            dummyRuimteGrens = dummyFrontSide.getBorder();
            RomObject boven = dummyRuimteGrens.getParent();
            if ( boven instanceof DrawerArea )
            {
                VerdeelRuimte parent = ( (Ruimte)boven ).getParent();
                // The same skip runs upwards, giving null past the end of the list.
                for ( ; boven instanceof DrawerArea; )
                {
                    AugmentedList<ObjectRuimte> objecten = parent.getObjecten();
                    final int i = objecten.indexOf( boven ) + 1;
                    boven = i < parent.getObjecten().size() ? objecten.get( i ) : null;
                }
            }
            if ( boven instanceof ObjectRuimte )
            {
                second.setBovengrens( ( (Ruimte)boven ).getGrens() );
            }

            frontArea = findMatchingFrontArea( second );
        }

        if ( frontArea == null )
        {
            if ( type == FRONT_WALL_MOUNTING )
            {
                //Plaatst eerste in lijst 'frontRuimtes' van ruimte en genereert werkelijke grenzen.
                final List<FrontRuimte> frontAreas = space.getFrontRuimtes();
                frontAreas.add( 0, newFrontArea );
            }
            else
            {
                space.plaats( newFrontArea );
            }
            frontArea = newFrontArea;
        }

        // The explicit border position is applied after lookup, so it also changes an existing
        // matching area.
        if ( borderPosition != BORDER_POSITION_DEFAULT )
        {
            frontArea.setInliggend( borderPosition == BORDER_POSITION_INSET );
        }

        final FrontObject front = createFrontObject( frontArea, type );
        frontArea.plaats( front );
        setFieldValues( front, frontProperties );

        try
        {
            frontArea.check_geenRuimteVoorFronten();
        }
        catch ( RomException ignored )
        {
            front._hoogte.toDerived();
            front._gewicht.toDerived();
        }

        boolean foundProblem = false;
        // For drawers, the drawer space order is checked. Overlap undoes the whole transaction and
        // reports the error here.
        if ( front instanceof LadeFront )
        {
            final FrontDrawer drawer = ( (LadeFront)front ).getDrawer();
            if ( drawer != null )
            {
                DrawerArea drawerArea = drawer.getParent();
                VerdeelRuimte drawerSpace = drawerArea.getParent();
                try
                {
                    drawerSpace.check_volgorde();
                }
                catch ( RomException ignored )
                {
                    reportError( errorTitle, _bundle.getString( "causesOverlap" ) );
                    rom.undo( false );
                    foundProblem = true;
                }
            }
        }

        return ( !foundProblem && rom.commitAndSelect( front ) );
    }

    /**
     * Set value for multiple fields of a {@link RomObject}.
     *
     * @param   object      The object whose field to set the value for.
     * @param   values      Map of fieldName=value pairs specifying the values to set.
     *                      The fieldName's can be dereferenced using a '.' like in a.b.c
     */
    public static void setFieldValues( @NotNull final RomObject object, @NotNull final Map<String,?> values )
    {
        for ( Map.Entry<String,?> entry : values.entrySet() )
        {
            setFieldValue( object, entry.getKey(), entry.getValue() );
        }
    }

    /**
     * Set value for a single (possibly dereferenced) field of a {@link RomObject}.
     *
     * @param   object      The object whose field to set the value for.
     * @param   name        The (possibly dereferenced) name of the field to set the value for.
     * @param   value       The value to set for the specified field.
     */
    private static void setFieldValue( @NotNull final RomObject object, @NotNull final String name, @Nullable final Object value )
    {
        // A dotted name follows reference fields. For example, "a.b" sets field b on the object
        // held in field a. A leading dot, with the dot at index 0, is treated as a plain field
        // name.
        final int dot = name.indexOf( '.' );
        final String fieldName = dot > 0 ? name.substring( 0, dot ) : name;
        final FieldValue<?> field = object.getField( fieldName );
        if ( field == null )
        {
            throw new IllegalArgumentException( "No such field: " + object.getClassName() + "." + fieldName );
        }

        if ( dot > 0 )
        {
            final Object reference = field.value();
            if ( !( reference instanceof RomObject ) )
            {
                throw new IllegalArgumentException( "Can't dereference field: " + object.getClassName() + "." + name );
            }

            setFieldValue( (RomObject) reference, name.substring( dot + 1 ), value );
        }
        else
        {
            field.set( value );
        }
    }

    /**
     * Create a front spacer over the selected space, or next to the selected
     * front object.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateFrontSpacer()
    {
        final String errorTitle   = _bundle.getString( "newFrontSpacerError" );
        final String errorSubject = getFrontSubject( FRONT_SPACER );

        final RomObject object = getSingleSelection( errorTitle );

        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            result = doCreateFrontOverSpace( CabinetController.FRONT_SPACER, true, CabinetController.BORDER_POSITION_DEFAULT, (VerdeelRuimte)object );
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject front = (FrontObject)object;
            final FrontRuimte area = front.getParent();
            final List<FrontObject> frontObjects = area.getObjects();

            final int frontIndex = frontObjects.indexOf( object );
            // The new spacer goes above the selected front unless that front is last. It also goes
            // above when a spacer already sits before it.
            boolean above = ( frontIndex < frontObjects.size() - 1 );

            for ( int i=0; i<frontIndex; i++ )
            {
                if ( frontObjects.get( i ) instanceof FrontSpacer )
                {
                    above = true;
                    break;
                }
            }

            result = doCreateFrontNextToOther( CabinetController.FRONT_SPACER, (FrontObject)object, above, CabinetController.BORDER_POSITION_DEFAULT );
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noSpaceSelected" ), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Add system hole area to the currently selected (empty) space.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreateSystemHoleArea()
    {
        final String errorTitle = _bundle.getString( "newSystemHoleAreaError" );
        final String errorSubject = _bundle.getString( "systemHoleAreaSubject" );

        final RomObject object = getSingleSelection( errorTitle );
        final boolean result;
        if ( object == null )
        {
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte)object;
            final RomModel<?> rom = space.getROM();
            final AugmentedList<ObjectRuimte> spaceObjects = space.getObjecten();

            if ( !spaceObjects.isEmpty() )
            {
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotEmpty"), errorSubject ) );
                result = false;
            }
            else if ( space.isRootRuimte() )
            {
                reportError( errorTitle, MessageFormat.format( _bundle.getString("spaceNotInRootSpace"), errorSubject ) );
                result = false;
            }
            else
            {
                rom.startTransaction(RomTransaction.Type.CREATE, "systemHoleArea");

                final RijboorRuimte newObject = new RijboorRuimte( rom, space );

                // Manual distribution needs an explicit position, so it starts at 0 from the
                // start.
                if ( space.getVerdeling() == VerdeelRuimte.Verdeling.HANDMATIG )
                {
                    newObject.setPositie( 0 );
                    newObject.setPositiePositief( true );
                }

                space.plaats( newObject );

                result = rom.commitAndSelect( newObject );
            }
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noSpaceSelected" ), errorSubject ) );
            result = false;
        }

        return result;
    }

    /**
     * Creates new panel in the parent space of the specified child space, and
     * tries to place it between (i.e. in the middle of) the child space
     * boundaries.
     *
     * @param   errorTitle      Title for error dialog in case placement fails.
     * @param   errorSubject    Subject for error dialog in case placement fails.
     * @param   childSpace      The child space to place a new panel into.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doCreatePanelInParentSpace( @NotNull final String errorTitle, @NotNull final String errorSubject, @NotNull final VerdeelRuimte childSpace )
    {
        final PaneelRuimte newPanelSpace = new PaneelRuimte( childSpace.getROM(), childSpace.getParent() );
        return doPlaceInParentSpace( errorTitle, errorSubject, childSpace, newPanelSpace );
    }

    /**
     * Place new object in the parent space of the specified child space, and
     * tries to place it between (i.e. in the middle of) the child space
     * boundaries.
     *
     * @param   errorTitle      Title for error dialog in case placement fails.
     * @param   errorSubject    Subject for error dialog in case placement fails.
     * @param   childSpace      The child space to place a new object into.
     * @param   newObject       Object to place.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doPlaceInParentSpace( @NotNull final String errorTitle, @NotNull final String errorSubject, @NotNull final VerdeelRuimte childSpace, @NotNull final ObjectRuimte newObject )
    {
        final RomModel<?> rom = childSpace.getROM();

        final boolean result;
        final VerdeelRuimte space = childSpace.getParent();
        if ( space == null )
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "insufficientSpace" ), errorSubject ) );
            result = false;
        }
        else if ( space.getVerdeling() == VerdeelRuimte.Verdeling.VASTE_AFSTAND )
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "hasFixedDistance" ), errorSubject ) );
            result = false;
        }
        else
        {
            final RuimteGrens boundary1 = childSpace.getOndergrens();
            final RuimteGrens boundary2 = childSpace.getBovengrens();

            rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

            // The preferred position centres the new object between the child space's lower and
            // upper borders, in the parent's coordinates.
            final double position = getAveragePosition( space, newObject, boundary1, boundary2 );

            // determine if panel should be positioned according to actual or inverse position.

            boolean positive = true;
            // The positive or negative reference is taken from the lower bounding object. If that
            // one counts from the far end, the upper bounding object decides. Borders that are not
            // object borders leave it positive.
            if ( boundary1 instanceof ObjectRuimteGrens )
            {
                positive = ( (ObjectRuimte)boundary1.getParent() ).isPositiePositief();
                if ( !positive )
                {
                    if ( boundary2 instanceof ObjectRuimteGrens )
                    {
                        positive = ( (ObjectRuimte)boundary2.getParent() ).isPositiePositief();
                    }
                }
            }

            if ( positive )
            {
                newObject.setPositie( position );
            }
            else
            {
                // When measured from the far end, the same centred position is mirrored. For
                // example, space 800, position 300 and size 18 give 800 - 300 - 18 = 482.
                newObject.setPositie( space.getGrootte() - position - newObject.getGrootte() );
            }
            newObject.setPositiePositief( positive );



            space.plaats( newObject );
            // In a fixed-count space, placing one object must raise the count by one. Otherwise
            // the distribution would regenerate the old number of objects and drop the new one.
            if ( space.getVerdeling() == VerdeelRuimte.Verdeling.VAST_AANTAL )
            {
                space.setVastAantal( space.getVastAantal() + 1 );
            }

            // Verify that the new panel fits.
            final boolean foundProblem;
            // Only manual distribution keeps the explicit position, so only there is a fitting
            // position searched for. Other distributions recompute positions, and the explicit
            // values are reset to derived.
            if ( space.getVerdeling() == VerdeelRuimte.Verdeling.HANDMATIG )
            {
                foundProblem = !findPanelPosition( errorTitle, errorSubject, newObject, position );
            }
            else
            {
                newObject._positiePositief.toDerived();
                newObject._positie.toDerived();
                foundProblem = false;
            }

            // On failure the transaction is undone before returning, so no partial placement
            // remains open.
            if ( foundProblem )
            {
                rom.undo( false );
            }

            result = !foundProblem && rom.commitAndSelect( newObject );
        }

        return result;
    }

    /**
     * Adds new panel to the specified space.
     *
     * @param   errorTitle      Title for error dialog in case placement fails.
     * @param   errorSubject    Subject for error dialog in case placement fails.
     * @param   space           The space to add new panel to.
     *
     * @return {@code true} if the new panel was successfully created,
     *         {@code false} on failure.
     */
    public boolean doCreatePanelInThisSpace( @NotNull final String errorTitle, @NotNull final String errorSubject, @NotNull final VerdeelRuimte space )
    {
        final PaneelRuimte newPanelSpace = new PaneelRuimte( space.getROM(), space );
        return doPlaceInThisSpace( errorTitle, errorSubject, space, newPanelSpace );
    }

    /**
     * Adds new object to the specified space.
     *
     * @param   errorTitle      Title for error dialog in case placement fails.
     * @param   errorSubject    Subject for error dialog in case placement fails.
     * @param   space           The space to add new panel to.
     * @param   newObject       New object to place.
     *
     * @return {@code true} if the new panel was successfully created,
     *         {@code false} on failure.
     */
    public boolean doPlaceInThisSpace( @NotNull final String errorTitle, @NotNull final String errorSubject, @NotNull final VerdeelRuimte space, @NotNull final ObjectRuimte newObject )
    {
        final boolean result;

        if ( space.getVerdeling() == VerdeelRuimte.Verdeling.VASTE_AFSTAND )
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "hasFixedDistance" ), errorSubject ) );
            result = false;
        }
        else
        {
            final RomModel<?> rom = space.getROM();

            rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

            // Position newObject in center of the space.
            final double position = ( space.getGrootte() - newObject.getGrootte() ) / 2;

            newObject.setPositie( position );
            newObject.setPositiePositief( true );
            space.plaats( newObject );

            // As in doPlaceInParentSpace, the fixed count is raised to account for the object just
            // placed.
            if ( space.getVerdeling() == VerdeelRuimte.Verdeling.VAST_AANTAL )
            {
                space.setVastAantal( space.getVastAantal() + 1 );
            }

            // Verify that the newObject fits.
            final boolean foundProblem;
            if ( space.getVerdeling() == VerdeelRuimte.Verdeling.HANDMATIG )
            {
                foundProblem = !findPanelPosition( errorTitle, errorSubject, newObject, position );
            }
            else
            {
                newObject._positiePositief.toDerived();
                newObject._positie.toDerived();
                foundProblem = false;
            }

            if ( foundProblem )
            {
                rom.undo( false );
            }

            result = !foundProblem && rom.commitAndSelect( newObject );
        }

        return result;
    }

    /**
     * Create a shelf in (or near) the specified space of the current
     * Cabinet and check for validity.
     *
     * @return {@code true} if the operation succeeded or a guided operation was started,
     *         {@code false} if it was cancelled by the user or something went wrong.
     */
    public boolean doCreateShelf()
    {
        boolean result = true;

        final ResourceBundle bundle = _bundle;
        final String errorTitle = bundle.getString( "newShelfError" );
        final String errorSubject = bundle.getString( "shelfSubject" );

        Collection<RomObject> targets = new ArrayList<>();

        ZallavoRomModel<?> rom = getROM();
        for ( RomObject object : rom.getSelectedObjects() )
        {
            if ( object instanceof VerdeelRuimte )
            {
                if ( isEmptySpace( object ) )
                {
                    targets.add( object );
                }
            }
            else if ( object instanceof PaneelRuimte && ( (Ruimte)object ).isHorizontaal() &&
                      ( (Ruimte)object.getParent() ).isRootRuimte() )
            {
                // Replacing a single shelf with a double one handles only this object; the rest of
                // the selection is ignored.
                if ( !askConfirmation( bundle.getString( "createDoubleShelfTitle" ),
                                       bundle.getString( "createDoubleShelfMessage" ) + "\n\n" +
                                       bundle.getString( "doubleWarning" ) ) )
                {
                    result = false;
                    break;
                }

                targets.add( object );
                break;
            }
            else if ( ( object instanceof DubbeleWandRuimte && ( (Ruimte)object ).isHorizontaal() ) )
            {
                if ( !askConfirmation( bundle.getString( "singleShelfTitle" ),
                                       bundle.getString( "singleShelfMessage" ) + "\n\n" +
                                       bundle.getString( "singleWarning" ) ) )
                {
                    result = false;
                    break;
                }

                targets.add( object );
            }
        }

        if ( result )
        {
            // With no suitable selection, a guided operation lets the user pick an empty space.
            // True is returned as started, not as done.
            if ( !targets.isEmpty() )
            {
                for ( RomObject object : targets )
                {
                    if ( object instanceof VerdeelRuimte )
                    {
                        final VerdeelRuimte verdeelRuimte = (VerdeelRuimte)object;
                        if ( verdeelRuimte.isRootRuimte() )
                        {
                            final Kast cabinet = verdeelRuimte.getKast();
                            cabinet.setHorizontaal( true );
                        }

                        // A horizontal space takes the shelf itself. A vertical space puts it into
                        // its parent, across this space.
                        result = verdeelRuimte.isHorizontaal()
                            ? doCreatePanelInThisSpace( errorTitle, errorSubject, verdeelRuimte )
                            : doCreatePanelInParentSpace( errorTitle, errorSubject, verdeelRuimte );
                    }
                    else if ( object instanceof PaneelRuimte )
                    {
                        rom.startTransaction( RomTransaction.Type.CREATE, "shelf" );
                        final DubbeleWandRuimte doubleShelfSpace = new DubbeleWandRuimte( rom, ( (Ruimte)object ).getParent() );
                        replace( (ObjectRuimte)object, doubleShelfSpace );
                        result = rom.commitAndSelect( doubleShelfSpace );
                    }
                    else if ( object instanceof DubbeleWandRuimte )
                    {
                        rom.startTransaction( RomTransaction.Type.CREATE, "doubleShelf" );
                        final PaneelRuimte shelfSpace = new PaneelRuimte( rom, ( (Ruimte)object ).getParent() );
                        replace( (ObjectRuimte)object, shelfSpace );
                        result = rom.commitAndSelect( shelfSpace );
                    }

                    if ( !result )
                    {
                        break;
                    }
                }
            }
            else
            {
                final CabinetUI ui = getUI();
                if ( ui != null )
                {
                    ui.performGuidedOperation( new GuidedCreateShelf() );
                }
                else
                {
                    reportError( errorTitle, MessageFormat.format( bundle.getString( "noSpaceSelected" ), errorSubject ) );
                    result = false;
                }
            }
        }

        return result;
    }


    /**
     * Create a wall in (or near) the specified space of the current Cabinet
     * and check for validity.
     *
     * @return {@code true} if the operation succeeded or a guided operation was started,
     *         {@code false} if it was cancelled by the user or something went wrong.
     */
    public boolean doCreateWall()
    {
        boolean result = true;

        final ResourceBundle bundle = _bundle;
        final String errorTitle = bundle.getString( "newWallError" );
        final String errorSubject = bundle.getString( "wallSubject" );

        Collection<RomObject> targets = new ArrayList<>();

        ZallavoRomModel<?> rom = getROM();
        for ( RomObject object : rom.getSelectedObjects() )
        {
            if ( object instanceof VerdeelRuimte )
            {
                if ( isEmptySpace( object ) )
                {
                    targets.add( object );
                }
            }
            else if ( object instanceof PaneelRuimte && ( !( (Ruimte)object ).isHorizontaal() ) &&
                      ( (Ruimte)object.getParent() ).isRootRuimte() )
            {
                final PaneelRuimte panelSpace = (PaneelRuimte)object;
                final PaneelRuimtePaneel panel = panelSpace.getPaneel();

                switch ( panel.getPanelType() )
                {
                    case WALL_LEFT:
                        if ( !askConfirmation( bundle.getString( "addCompartmentTitle" ),
                                               bundle.getString( "addCompartmentLeft" ) ) )
                        {
                            result = false;
                            break;
                        }

                        targets.add( object );
                        break;

                    case WALL_RIGHT:
                        if ( !askConfirmation( bundle.getString( "addCompartmentTitle" ),
                                               bundle.getString( "addCompartmentRight" ) ) )
                        {
                            result = false;
                            break;
                        }

                        targets.add( object );
                        break;

                    default:
                        if ( !askConfirmation( bundle.getString( "createDoubleWallTitle" ),
                                               bundle.getString( "createDoubleWallMessage" ) + "\n\n" +
                                               bundle.getString( "doubleWarning" ) ) )
                        {
                            result = false;
                            break;
                        }

                        targets.add( object );
                        break;
                }
            }
            else if ( object instanceof DubbeleWandRuimte && ( !( (Ruimte)object ).isHorizontaal() ) )
            {
                if ( !askConfirmation( bundle.getString( "singleWallTitle" ),
                                       bundle.getString( "singleWallMessage" ) + "\n\n" +
                                       bundle.getString( "singleWarning" ) ) )
                {
                    result = false;
                    break;
                }

                targets.add( object );
            }

            // A declined confirmation stops the whole selection loop. The `break` in the switch
            // leaves only the switch.
            if ( !result )
            {
                break;
            }
        }

        if ( result )
        {
            if ( !targets.isEmpty() )
            {
                for ( RomObject object : targets )
                {
                    if ( object instanceof VerdeelRuimte )
                    {
                        final VerdeelRuimte space = (VerdeelRuimte)object;
                        AugmentedList<ObjectRuimte> objects = space.getObjecten();

                        final RuimteGrens grensOnder = space.getGrensOnder();
                        final RuimteGrens grensBoven = space.getGrensBoven();

                        // Walls cannot be placed in a space bounded by a drawer area.
                        if ( ( grensOnder.getParent() instanceof DrawerArea ) ||
                             ( grensBoven.getParent() instanceof DrawerArea ) )
                        {
                            reportError( errorTitle, bundle.getString( "drawerPresent" ) );
                            result = false;
                        }
                        else if ( !objects.isEmpty() )
                        {
                            reportError( errorTitle, MessageFormat.format( bundle.getString("spaceNotEmpty"), errorSubject ) );
                            result = false;
                        }
                        else
                        {
                            if ( space.isRootRuimte() )
                            {
                                final Kast cabinet = space.getKast();
                                cabinet.setHorizontaal( false );
                            }

                            // The opposite of shelves: a vertical space takes the wall itself, and
                            // a horizontal space puts it into the parent.
                            result = !space.isHorizontaal()
                                ? doCreatePanelInThisSpace( errorTitle, errorSubject, space )
                                : doCreatePanelInParentSpace( errorTitle, errorSubject, space );
                        }
                    }
                    else if ( object instanceof PaneelRuimte )
                    {
                        final PaneelRuimte paneelRuimte = (PaneelRuimte)object;
                        final Kast cabinet = paneelRuimte.getKast();
                        final PaneelRuimtePaneel panel = paneelRuimte.getPaneel();

                        // Selecting an outer wall adds a compartment on that side. Any other wall
                        // becomes a double wall.
                        switch ( panel.getPanelType() )
                        {
                            case WALL_LEFT:
                                result = doCreateCompartment( cabinet, true );
                                break;

                            case WALL_RIGHT:
                                result = doCreateCompartment( cabinet, false );
                                break;

                            default:
                                result = doReplaceSingleByDoubleWall( paneelRuimte );
                                break;
                        }
                    }
                    else if ( object instanceof DubbeleWandRuimte )
                    {
                        final DubbeleWandRuimte doubleWall = (DubbeleWandRuimte)object;
                        final VerdeelRuimte space = doubleWall.getParent();

                        rom.startTransaction( RomTransaction.Type.CREATE, "doubleWall" );

                        final PaneelRuimte wallSpace = new PaneelRuimte( rom, space );
                        replace( doubleWall, wallSpace );
                        result = rom.commitAndSelect( wallSpace );
                    }

                    if ( !result )
                    {
                        break;
                    }
                }
            }
            else
            {
                final CabinetUI ui = getUI();
                if ( ui != null )
                {
                    ui.performGuidedOperation( new GuidedCreateWall() );
                }
                else
                {
                    reportError( errorTitle, MessageFormat.format( bundle.getString( "noSpaceSelected" ), errorSubject ) );
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Remove the selected objects and try to make appropriate changes to cabinet structure.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doRemoveObjects()
    {
        final String errorTitle = _bundle.getString("removeError");

        final ZallavoRomModel<?> rom = getROM();

        final Collection<RomObject> selection = new ArrayList<>( rom.getSelectedObjects() );
        final Collection<RomObject> removed = new ArrayList<>();

        final boolean result;
        if ( selection.isEmpty() )
        {
            reportError( errorTitle, _bundle.getString( "noObjectsToRemove" ) );
            result = false;
        }
        else
        {
            rom.startTransaction( RomTransaction.Type.REMOVE, null );

            // A drawer area with a front is removed through its front. Removed items leave the
            // selection, so only the ones that failed stay selected.
            for ( Iterator<RomObject> it = selection.iterator(); it.hasNext(); )
            {
                RomObject selected = it.next();

                if ( selected instanceof DrawerArea )
                {
                    FrontObject front = ( (ObjectRuimte)selected ).getFront();
                    if ( front != null )
                    {
                        selected = front;
                    }
                }

                if ( removeObject( selected, true, false ) )
                {
                    it.remove();
                    removed.add( selected );
                }
            }


            rom.setSelection( selection );

            boolean invalidate = false;
            // After fronts are removed, each remaining weighted drawer front in the same area is
            // rechecked. Fronts that fail take fixed values, and the model is invalidated once.
            for ( RomObject object : removed )
            {
                if ( object instanceof FrontObject && object.getParent() != null )
                {
                    FrontRuimte frontArea = (FrontRuimte)object.getParent();
                    final AugmentedList<FrontObject> frontObjects = frontArea.getObjects();

                    for ( final FrontObject front : frontObjects )
                    {
                        if ( front instanceof LadeFront )
                        {
                            final LadeFront drawerFront = (LadeFront)front;

                            if ( front.getGewicht() != 0 && front != object )
                            {
                                try
                                {
                                    drawerFront.check_frontSize();
                                }
                                catch ( RomException ignored )
                                {
                                    front.setHoogte( 600 );
                                    front.setGewicht( 0 );

                                    invalidate = true;
                                }
                            }
                        }
                    }
                }
            }

            if ( invalidate )
            {
                rom.invalidate();
            }

            result = rom.commitTransaction();
        }

        return result;
    }

    /**
     * Replaces all instances of the same article on the same type of accessories.
     *
     * @param   paneel      The panel to replace the mountings on.
     *
     * @param   article     The article to replace the mountings with.
     *
     * @return <code>true</code> if at least one accessory of the same type was found,
     *         <code>false</code> otherwise.
     */
    public boolean doReplaceMountings( @NotNull final Paneel paneel, @NotNull final ArticleDSO article )
    {
        final RomModel<?> rom = paneel.getROM();
        final ResourceProvider resourceProvider = getResourceProvider();
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

        final boolean result;

        final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( article.getID() );

        if ( hardwareArticle != null )
        {
            final HardwareArticle.Type type = hardwareArticle.type;

            boolean atLeastOneTypeFound = false;
            final ArticleDSO defaultGrip = Accessoire.getDefaultGrip( paneel );

            for ( Accessoire accessoire : paneel.getAccessoires() )
            {
                final HardwareArticle otherHardwareArticle = accessoire.getHardwareArticle();

                if ( otherHardwareArticle != null )
                {
                    if ( type == otherHardwareArticle.type )
                    {
                        atLeastOneTypeFound = true;

                        final ArticleDSO otherArticle = accessoire.getArticle();

                        // Each accessory of the same hardware type is updated in its own
                        // transaction. A failed commit stops the loop. Matching is by internal
                        // reference, so equal articles are skipped.
                        if ( otherArticle == null || ( !TextTools.equals( otherArticle.getInternalReference(), article.getInternalReference() ) ) )
                        {
                            rom.startTransaction( RomTransaction.Type.PROPERTY, "accessoire" );

                            // The default grip is stored as derived, so it keeps following the
                            // cabinet's default.
                            if ( defaultGrip != null && defaultGrip.getID() == article.getID() )
                            {
                                accessoire._article.toDerived();
                            }
                            else
                            {
                                accessoire.setArticle( article );
                            }

                            final double horPos = accessoire.getHorizontalOffset();
                            final double horMin = accessoire.getMinimumHorizontalOffset();
                            final double horMax = accessoire.getMaximumHorizontalOffset();

                            final double verPos = accessoire.getVerticalOffset();
                            final double verMin = accessoire.getMinimumVerticalOffset();
                            final double verMax = accessoire.getMaximumVerticalOffset();

                            // Offsets are clamped into the new article's valid range. For example,
                            // an offset of 120 with range 0..100 becomes 100.
                            if ( horPos < horMin || horPos > horMax )
                            {
                                accessoire.setHorizontalOffset( Math.max( horMin, Math.min( horPos, horMax ) ) );
                            }

                            if ( verPos < verMin || verPos > verMax )
                            {
                                accessoire.setVerticalOffset( Math.max( verMin, Math.min( verPos, verMax ) ) );
                            }

                            if ( !rom.commitTransaction() )
                            {
                                // Abort operation.
                                break;
                            }
                        }
                    }
                }
            }

            result = atLeastOneTypeFound;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Adjust the number of panels with the given integer delta.
     *
     * @param adjustment The change in the number of panels.
     *
     * @return <code>true</code> when a panel/space is present the adjustments could be carried out,
     *         <code>false</code> when nothing was adjusted because there's no panel/space present.
     */
    @SuppressWarnings( "ConstantConditions" )
    public boolean doAdjustPanelCount( final int adjustment )
    {
        final RomModel<?> rom = getROM();

        Collection<RomObject> targets = new ArrayList<>();
        for ( RomObject selectedObject : rom.getSelectedObjects() )
        {
            if ( selectedObject instanceof VerdeelRuimte )
            {
                final VerdeelRuimte space = (VerdeelRuimte)selectedObject;

                boolean valid = true;
                // A space qualifies only when all its objects are shelf-like. An empty space also
                // qualifies.
                for ( ObjectRuimte object : space.getObjecten() )
                {
                    if ( !( object instanceof PaneelRuimte || object instanceof DubbeleWandRuimte ||
                            object instanceof CompositeShelf || object instanceof Crossbars || object instanceof RetractableShelf ) )
                    {
                        valid = false;
                        break;
                    }
                }

                if ( valid )
                {
                    targets.add( selectedObject );
                }
            }
            else if ( selectedObject instanceof RijboorRuimte )
            {
                targets.add( selectedObject );
            }
        }

        boolean result = !targets.isEmpty();
        if ( result )
        {
            rom.startTransaction( RomTransaction.Type.PROPERTY, "space" );

            for ( RomObject ruimte : targets )
            {
                if ( ruimte instanceof VerdeelRuimte )
                {
                    final VerdeelRuimte space = (VerdeelRuimte)ruimte;
                    space.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
                    // Counts are clamped at 0, so a negative adjustment never gives a negative
                    // number.
                    space.setVastAantal( Math.max( 0, space.getVastAantal() + adjustment ) );
                }
                else if ( ruimte instanceof RijboorRuimte )
                {
                    RijboorRuimte rijboorRuimte = (RijboorRuimte)ruimte;
                    rijboorRuimte.setAantalSchappen( Math.max( 0, rijboorRuimte.getAantalSchappen() + adjustment ) );
                }
            }

            rom.commitTransaction();
        }

        return result;
    }

    /**
     * Replace the given single panel by a double wall over the same space/position.
     *
     * @param   old         Single panel to replace.
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean doReplaceSingleByDoubleWall( @NotNull final PaneelRuimte old )
    {
        final RomModel<?> rom = old.getROM();

        rom.startTransaction( RomTransaction.Type.CREATE, "panel" );

        DubbeleWandRuimte newObject = new DubbeleWandRuimte( rom, old.getParent() );
        replace( old, newObject );

        return rom.commitAndSelect( newObject );
    }

    /**
     * Find a workable location for the given accessory.
     *
     * @param   accessory   Accessory to find location for.
     */
    public void findAccessoryLocation( @NotNull final Accessoire accessory )
    {
        boolean ok = checkAccessory( accessory );

        final double oldHorizontalOffset = accessory.getHorizontalOffset();
        final double oldVerticalOffset = accessory.getVerticalOffset();

        // Search nearby offsets.

        for ( double y=0; !ok && y<250; y+=25 )
        {
            for ( double x=0; !ok && x<250; x+=25 )
            {
                // The direction loop itself has no exit on success, so later directions still move
                // the accessory after a passing position has been found. The outer loops stop on
                // their next test.
                for ( int direction=0; direction<8; direction++ )
                {
                    double xx = oldHorizontalOffset;
                    double yy = oldVerticalOffset;
                    switch( direction )
                    {
                        case 0: xx += x;                    break;
                        case 1: xx -= x;                    break;
                        case 2: yy += y;                    break;
                        case 3: yy -= y;                    break;
                        case 4: xx += x; yy += y;           break;
                        case 5: xx -= x; yy += y;           break;
                        case 6: xx += x; yy -= y;           break;
                        case 7: xx -= x; yy -= y;           break;
                    }

                    accessory.setHorizontalOffset( xx );
                    accessory.setVerticalOffset( yy );
                    ok = checkAccessory( accessory );
                }
            }
        }

        // If no nearby offset works, both offsets go back to derived values. The model is
        // invalidated first so the check sees the recomputed placement.
        if ( !ok )
        {
            accessory._horizontalOffset.toDerived();
            accessory._verticalOffset.toDerived();

            accessory.getROM().invalidate();
            ok = checkAccessory( accessory );
        }

        // Try other origins.

        for ( int side = 0; !ok && side < 2; side++ )
        {
            for ( PanelHardwareApplication.HorizontalOrigin h : PanelHardwareApplication.HorizontalOrigin.values() )
            {
                for ( PanelHardwareApplication.VerticalOrigin v : PanelHardwareApplication.VerticalOrigin.values() )
                {
                    accessory.setHorizontalOrigin( h );
                    accessory.setVerticalOrigin( v );

                    ok = checkAccessory( accessory );
                    if ( ok )
                        break;
                }
                if ( ok )
                    break;
            }

            if ( !ok )
            {
                switch ( accessory.getSide() )
                {
                    case TOP:    accessory.setSide( Panel.Side.BOTTOM ); break;
                    case BOTTOM: accessory.setSide( Panel.Side.TOP );    break;
                    case LEFT:   accessory.setSide( Panel.Side.RIGHT );  break;
                    case RIGHT:  accessory.setSide( Panel.Side.LEFT );   break;
                    case FRONT:  accessory.setSide( Panel.Side.REAR );   break;
                    case REAR:   accessory.setSide( Panel.Side.FRONT );  break;
                }
            }
        }

        // As a last resort, side and origins return to derived values. The result of this final
        // check is not used; the accessory stays wherever the derived values put it.
        if ( !ok )
        {
            accessory._side.toDerived();
            accessory._horizontalOrigin.toDerived();
            accessory._verticalOrigin.toDerived();

            accessory.getROM().invalidate();
            checkAccessory( accessory );
        }
    }

    /**
     * Find a workable location for the given decor.
     *
     * @param decor The decor to find a location for.
     */
    public void findDecorLocation( @NotNull final KastDecor decor )
    {
        // check op en aan voorkant
        final RomModel<?> rom = decor.getROM();

        // The decor is first tried on its current side, then on the opposite side, then back on
        // the original side. Only then does the search for overhang values start.
        if (!rom.testIntegrity())
        {
            decor.setAanBovenkant(!decor.isAanBovenkant());

            if (!rom.testIntegrity())
            {
                decor.setAanBovenkant(!decor.isAanBovenkant());

                if (!rom.testIntegrity())
                {
                    final Paneel border = decor.getGrensObject();

                    final Paneel.Orientatie orientatie = border.getOrientatie();
                    // The overhang search range is the panel's extent along the relevant axis: dx
                    // for non-vertical panels, dy for vertical ones.
                    final double size = (orientatie != Paneel.Orientatie.VERTICAAL) ? border.getDx() : border.getDy();

                    boolean ok = false;

                    for (int i = 0; !ok && i < 2; i++)
                    {
                        for (double onder = 0; !ok && onder < size; onder += 100)
                        {
                            // The integrity test runs in the update clause, after each pair of
                            // negative overhangs has been set. The `!ok` condition then stops both
                            // loops on the first pass. Steps are 100 in both directions.
                            for (double boven = 0; !ok && boven < size; boven += 100, ok = rom.testIntegrity())
                            {
                                if (orientatie != Paneel.Orientatie.FRONTAAL)
                                {
                                    // Frontal panels take front and rear overhangs; all other
                                    // orientations take bottom and top overhangs. The values are
                                    // negative, so the decor shrinks back from the panel edges.
                                    decor.setOnderUitsteek(-onder);
                                    decor.setBovenUitsteek(-boven);
                                }
                                else
                                {
                                    decor.setVoorUitsteek(-onder);
                                    decor.setAchterUitsteek(-boven);
                                }
                            }
                        }

                        // When one side yields no valid overhang pair, the decor flips side and
                        // the whole grid is searched again, for two sides at most.
                        if (!ok)
                        {
                            decor.setAanBovenkant(!decor.isAanBovenkant());
                        }
                    }
                }
            }
        }
    }

    /**
     * Find matching existing front area for given dummy front area.
     *
     * @param   dummy   Dummy front area, which is not yet part of the model.
     *
     * @return  Existing front area that matches the given dummy front area,
     *          or {@code null} if no such front area is found.
     */
    @Nullable
    public static FrontRuimte findMatchingFrontArea( @NotNull final FrontRuimte dummy )
    {
        FrontRuimte result = null;

        final VerdeelRuimte space = dummy.getParent();
        if ( space != null )
        {
            for ( final FrontRuimte frontArea : space.getFrontRuimtes() )
            {
                if ( frontArea.isAanVoorkant() == dummy.isAanVoorkant() )
                {
                    final RuimteGrens topBorder = frontArea.getBovengrens();
                    final RuimteGrens dummyTopBorder = dummy.getBovengrens();

                    // Areas match on the front or back side and on the owners of their top and
                    // bottom borders. The border instances themselves are not compared.
                    if ( topBorder.getParent() == dummyTopBorder.getParent() )
                    {
                        final RuimteGrens bottomBorder = frontArea.getOndergrens();
                        final RuimteGrens dummyBottomBorder = dummy.getOndergrens();

                        if ( bottomBorder.getParent() == dummyBottomBorder.getParent() )
                        {
                            result = frontArea;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Try to find a position for the panel p under its siblings in the same
     * space as p, that is not too far away from the preferred position. Returns
     * whether such a position exists.
     *
     * @param   errorTitle      Title for error dialog in case placement fails.
     * @param   errorSubject    Subject for error dialog in case placement fails.
     * @param   p               The panel.
     * @param   preferred       The preferred position for the panel.
     *
     * @return  {@code true} if the search for an appropriate position for the new panel was successful,
     *          {@code false} if no suitable position could be found.
     */
    public boolean findPanelPosition( @NotNull final String errorTitle, @NotNull final String errorSubject, @NotNull final ObjectRuimte p, final double preferred )
    {
        final RomModel<?> rom = p.getROM();

        boolean ok = rom.testIntegrity();

        // The search alternates below and above the preferred position in steps of 32 and stops
        // before an offset of 1000. At offset 0 only one position is tried, because preferred + 0
        // equals preferred - 0.
        for ( double offset = 0.0; !ok && ( offset < 1000.0 ); offset += 32.0 )
        {
            p.setPositie( preferred - offset );
            ok = rom.testIntegrity();

            // only if min offset > 0
            if ( !ok && ( offset > 0.0 ) )
            {
                p.setPositie( preferred + offset );
                ok = rom.testIntegrity();
            }
        }

        // The error is reported here, so callers only roll back their transaction and do not
        // report again.
        if ( !ok )
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "insufficientSpace" ), errorSubject ) );
        }

        return ok;
    }

    /**
     * Get currently selected object for accessory or <code>null</code>.
     * Note that the selection is invalid if the result of this function is
     * <code>null</code>.
     *
     * @return <code>RomObject</code> to place accessory on OR
     *         <code>null</code> when error occurs.
     */
    @Nullable
    public RomObject getAccessoryTarget()
    {
        final String errorTitle = _bundle.getString( "newAccessoryError" );
        final String errorSubject = _bundle.getString( "accessorySubject" );

        final RomObject object = getSingleSelection( errorTitle );

        final RomObject result;
        if ( object == null )
        {
            result = null;
        }
        else if ( ( object instanceof ObjectRuimte ) ||
                  ( object instanceof FrontObject ) ||
                  ( object instanceof KastDecor ) ||
                  ( object instanceof IntegratedSlidingDoorPanel ) )
        {
            result = object;
        }
        else
        {
            reportError( errorTitle, MessageFormat.format( _bundle.getString( "noPanelSelected" ), errorSubject ) );
            result = null;
        }

        return result;
    }

    /**
     * Return the average position between the specified boundaries within the
     * given space for an object of specified size.
     *
     * @param   space       Parent space, used to determine the position of the boundaries within the space.
     * @param   newObject   Object to get the average position for.
     * @param   bound1      Lower bound of area to get the average position for.
     * @param   bound2      Upper bound of area to get the average position for.
     *
     * @return The average position, relative to parent.
     */
    public static double getAveragePosition( @NotNull final VerdeelRuimte space, @NotNull final ObjectRuimte newObject, @NotNull final RuimteGrens bound1, @NotNull final RuimteGrens bound2 )
    {
        final double size = newObject.getGrootte();

        final double result;

        final RuimteGrens border = space.getGrens();
        if ( space.isHorizontaal() )
        {
            // This is the midpoint between the lower limit of bound1 and the upper limit of
            // bound2, minus half the object size. It is made relative to the parent border's
            // origin. For example, limits 100 and 500, size 20 and parent origin 50 give 300 - 10
            // - 50 = 240.
            result = ( ( bound1.getLimietOnder() + bound2.getLimietBoven() ) / 2 ) - ( size / 2 ) - border.getPlaatsOnder();
        }
        else
        {
            result = ( ( bound1.getLimietLinks() + bound2.getLimietRechts() ) / 2 ) - ( size / 2 ) - border.getPlaatsLinks();
        }

        return result;
    }

    /**
     * Calculate the bounds of the cabinet.
     *
     * @param   cabinet Cabinet.
     *
     * @return  Bounds of the cabinet.
     */
    @Nullable
    public static Bounds3D getBounds( @NotNull final Kast cabinet )
    {
        final Bounds3DBuilder builder = new Bounds3DBuilder();

        final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)cabinet.getROM();

        final ResourceProvider resourceProvider = rom.getResourceProvider();
        final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );

        final LinkedList<VerdeelRuimte> verdeelRuimtes = new LinkedList<>();
        verdeelRuimtes.add( cabinet.getRootRuimte() );
        while ( !verdeelRuimtes.isEmpty() )
        {
            VerdeelRuimte verdeelRuimte = verdeelRuimtes.removeFirst();

            verdeelRuimtes.addAll( verdeelRuimte.getOpenruimtes() );

            builder.addBounds( verdeelRuimte.getKcsX1(), verdeelRuimte.getKcsY1(), verdeelRuimte.getKcsZ1(), verdeelRuimte.getKcsX2(),
                               verdeelRuimte.getKcsY2(), verdeelRuimte.getKcsZ2() );

            for ( ObjectRuimte objectRuimte : verdeelRuimte.getObjecten() )
            {
                builder.addBounds( objectRuimte.getKcsX1(), objectRuimte.getKcsY1(), objectRuimte.getKcsZ1(), objectRuimte.getKcsX2(),
                                   objectRuimte.getKcsY2(), objectRuimte.getKcsZ2() );
            }

            for ( FrontRuimte frontRuimte : verdeelRuimte.getFrontRuimtes() )
            {
                builder.addBounds( frontRuimte.getKcsX1(), frontRuimte.getKcsY1(), frontRuimte.getKcsZ1(), frontRuimte.getKcsX2(),
                                   frontRuimte.getKcsY2(), frontRuimte.getKcsZ2() );

                for ( FrontObject frontObject : frontRuimte.getObjects() )
                {
                    builder.addBounds( frontObject.getKcsX1(), frontObject.getKcsY1(), frontObject.getKcsZ1(), frontObject.getKcsX2(),
                                       frontObject.getKcsY2(), frontObject.getKcsZ2() );
                }
            }
        }



        // The visitor adds design panels without a mold and hardware with known geometry.
        // Connections are ignored.
        cabinet.accept( new Visitor( cabinet.getROM(), null, true /* visitAccessories*/, false /* visitBoxedParts */ )
        {

            @Override
            public void visitProduct( final Product product )
            {
                if (product instanceof DesignPanel){
                    final DesignPanel panel = (DesignPanel)product;
                    if ( panel.getMold() == null )
                    {
                        builder.addBounds( panel.getP2p(), 0, 0, 0, panel.getDx(), panel.getDy(), panel.getDz() );
                    }
                }

            }
            @Override
            public void visitHardwareApplication( final HardwareApplication hardwareApplication )
            {
                final ArticleDSO article = hardwareApplication.getArticle();

                if ( article != null )
                {
                    final AugmentedList<Double> floatVarList = hardwareApplication.getFloatVars();
                    final HardwareVariables floatVars = new HardwareVariables( floatVarList );

                    try
                    {
                        final HardwareGeometry hardwareGeometry = hardwareGeometryCache.getGeometry( article );

                        final Bounds3D physicalBounds = hardwareGeometryCache.getPhysicalBounds( hardwareGeometry, floatVars );
                        if ( physicalBounds != null )
                        {
                            builder.addBounds( hardwareApplication.getP2p(), physicalBounds );
                        }
                    }
                    catch ( final Throwable e )
                    {
                        System.err.println( "Failed to get bounds for article with ID=" + article.getID() + ", internalReference=" + TextTools.quote( article.getInternalReference() ) + ", externalReference=" + TextTools.quote( article.getExternalReference() ) + " with floatVars=" + floatVarList + " => " + e );
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void visitConnection( final AbstractPanelConnection connection )
            {
            }
        } );

        return builder.getBounds();
    }


    /**
     * Returns the subject for the specified front type.
     *
     * @param   type        Front type.
     *
     * @return  subject for the specified front type.
     */
    public String getFrontSubject( final int type )
    {
        final String key;
        switch ( type )
        {
            case FRONT_DOOR:
                key = "doorSubject";
                break;

            case FRONT_DOUBLE_FRONT:
                key = "doubleFrontSubject";
                break;

            case FRONT_SLIDING_DOOR:
                key = "slidingDoorSubject";
                break;

            case FRONT_DRAWER:
                key = "drawerSubject";
                break;

            case FRONT_FIXED_FRONT:
                key = "fixedFrontSubject";
                break;

            case FRONT_APPLIANCE:
                key = "applianceSubject";
                break;

            case FRONT_SPACER:
                key = "frontSpacerSubject";
                break;

            case FRONT_WALL_MOUNTING:
                key = "wallMountingSubject";
                break;

            case FRONT_FLAP_DOOR:
                key = "flapDoorSubject";
                break;

            case FRONT_FREE_FRONT:
                key = "freeFrontSubject";
                break;

            default:
                key = "frontSubject";
                break;
        }

        return _bundle.getString( key );
    }

    /**
     * Returns the front title for the specified front type.
     *
     * @param   type        Front type.
     *
     * @return  title for the specified front type.
     */
    public String getFrontTitle( final int type )
    {
        final String key;
        switch ( type )
        {
            case FRONT_DOOR:
                key = "doorTitle";
                break;

            case FRONT_DOUBLE_FRONT:
                key = "doubleFrontTitle";
                break;

            case FRONT_SLIDING_DOOR:
                key = "slidingDoorTitle";
                break;

            case FRONT_DRAWER:
                key = "drawerTitle";
                break;

            case FRONT_FIXED_FRONT:
                key = "fixedFrontTitle";
                break;

            case FRONT_APPLIANCE:
                key = "applianceTitle";
                break;

            case FRONT_SPACER:
                key = "frontSpacerTitle";
                break;

            case FRONT_WALL_MOUNTING:
                key = "wallMountingTitle";
                break;

            case FRONT_FLAP_DOOR:
                key = "flapDoorTitle";
                break;

            case FRONT_FREE_FRONT:
                key = "freeFrontTitle";
                break;

            default:
                key = "frontTitle";
                break;
        }

        return _bundle.getString( key );
    }

    /**
     * Returns the subject for the specified accessory type.
     *
     * @param   type        Accessory type.
     *
     * @return  subject for the specified accessory type.
     */
    public String getAccessorySubject( final int type )
    {
        final String key;
        switch ( type )
        {
            case ACCESSORY_GRIP:
                key = "gripSubject";
                break;

            case ACCESSORY_LEG:
                key = "footSubject";
                break;

            case ACCESSORY_WARDROBE:
                key = "wardrobeSubject";
                break;

            case ACCESSORY_MEDIA_STORE:
                key = "mediaStoreSubject";
                break;

            case ACCESSORY_FILING:
                key = "filingSubject";
                break;

            case ACCESSORY_FLAP:
                key = "flapSubject";
                break;

            case ACCESSORY_APPLIANCE:
                key = "applianceSubject";
                break;

            case ACCESSORY_LOCK:
                key = "lockSubject";
                break;

            case ACCESSORY_LIGHTING:
                key = "lightingSubject";
                break;

            default:
                key = "accessorySubject";
                break;
        }

        return _bundle.getString( key );
    }

    /**
     * Returns the accessory title for the specified accessory type.
     *
     * @param   type        Accessory type.
     *
     * @return  title for the specified accessory type.
     */
    public String getAccessoryTitle( final int type )
    {
        final String key;
        switch ( type )
        {
            case ACCESSORY_GRIP:
                key = "gripTitle";
                break;

            case ACCESSORY_LEG:
                key = "footTitle";
                break;

            case ACCESSORY_WARDROBE:
                key = "wardrobeTitle";
                break;

            case ACCESSORY_MEDIA_STORE:
                key = "mediaStoreTitle";
                break;

            case ACCESSORY_FILING:
                key = "filingTitle";
                break;

            case ACCESSORY_FLAP:
                key = "flapTitle";
                break;

            case ACCESSORY_APPLIANCE:
                key = "applianceTitle";
                break;

            case ACCESSORY_LOCK:
                key = "lockTitle";
                break;

            case ACCESSORY_LIGHTING:
                key = "lightingTitle";
                break;

            default:
                key = "accessoryTitle";
                break;
        }

        return _bundle.getString( key );
    }

    /**
     * Get list of material definitions that can be used for cabinet parts.
     *
     * @return  List of material definitions.
     */
    public List<Material> getMaterials()
    {
        final Kast cabinet = getCabinet();
        return cabinet != null ? Collections.unmodifiableList( cabinet.getMaterials() ) : Collections.<Material>emptyList();
    }

    /**
     * Initialize new accessory on given panel.
     *
     * @param   panel       Panel.
     * @param   article     Article to initialize with.
     *
     * @return  The new accessory or <code>null</code> if it could not initialized.
     */
    @Nullable
    public Accessoire getNewAccessory( @NotNull final Paneel panel, @NotNull final ArticleDSO article )
    {
        final ResourceProvider resourceProvider = getResourceProvider();
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );

        final Accessoire result;
        final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( article.getID() );

        if ( hardwareArticle != null )
        {
            final RomModel<?> rom = panel.getROM();
            result = new Accessoire( rom, panel );

            // An article equal to the default grip is left derived, not set.
            final ArticleDSO defaultGrip = Accessoire.getDefaultGrip( panel );
            if ( ( defaultGrip == null ) || ( defaultGrip.getID() != article.getID() ) )
            {
                result.setArticle( article );
            }

            panel.nieuwAccessoire( result );
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Nullable
    public RomObject getSingleSelection( @NotNull final String errorTitle )
    {
        RomObject result = null;

        try
        {
            // Anything other than exactly one selection reports an error and returns null.
            result = getROM().getSingleSelection();
        }
        catch ( final NoSuchElementException ignored )
        {
            reportError( errorTitle, _bundle.getString( "singleSelection" ) );
        }

        return result;
    }

    /**
     * Check whether the Cabinet has a default grip which should be placed on new
     * doors and drawers.
     *
     * @param   cabinet     The cabinet to check.
     *
     * @return  <code>true</code> if a default grip is selected.
     */
    public static boolean hasDefaultGrip( @NotNull final Kast cabinet )
    {
        // Only an explicit grip counts; a derived default does not.
        return cabinet._defaultGrip.isExplicit();
    }

    /**
     * Find a front area that overlaps the given dummy front area, searching
     * down and up from the dummy's parent space.
     *
     * @param   dummy   Dummy front area to check for overlaps.
     *
     * @return  Overlapping front area, or <code>null</code> if none is found.
     */
    @Nullable
    public static FrontRuimte hasOverlappingFrontArea( @NotNull final FrontRuimte dummy )
    {
        final VerdeelRuimte parent = dummy.getParent();
        FrontRuimte result = hasOverlappingFrontArea( parent, dummy, true /* downRecursive*/, false /*upRecursive*/ );
        if ( result == null )
        {
            result = hasOverlappingFrontArea( parent, dummy, false /*downRecursive*/, true /*upRecursive*/ );
        }

        return result;
    }

    @Nullable
    public static FrontRuimte hasOverlappingFrontArea( @NotNull final VerdeelRuimte root, @NotNull final FrontRuimte dummy, final boolean downRecursive, final boolean upRecursive )
    {
        FrontRuimte result = null;

        // The overlap test is a strict box intersection in cabinet coordinates, so boxes that only
        // touch do not overlap. Only areas on the same front or back side count.
        for ( final FrontRuimte other : root.getFrontRuimtes() )
        {
            if ( dummy.isAanVoorkant() == other.isAanVoorkant() &&
                 dummy.getKcsY1() < other.getKcsY2() && dummy.getKcsY2() > other.getKcsY1() &&
                 dummy.getKcsX1() < other.getKcsX2() && dummy.getKcsX2() > other.getKcsX1() &&
                 dummy.getKcsZ1() < other.getKcsZ2() && dummy.getKcsZ2() > other.getKcsZ1() )
            {
                result = other;
                break;
            }
        }

        if ( result == null )
        {
            if ( upRecursive )
            {
                if ( root.getParent() != null )
                {
                    // The upward search passes true for up, so it climbs to the root. Each level
                    // may also search down when that was asked for.
                    result = hasOverlappingFrontArea( root.getParent(), dummy, downRecursive, true );
                }
            }
        }

        if ( result == null )
        {
            if ( downRecursive )
            {
                for ( final VerdeelRuimte openSpace : root.getOpenruimtes() )
                {
                    result = hasOverlappingFrontArea( openSpace, dummy, true, upRecursive );
                    if ( result != null )
                    {
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static boolean isBoundary(@NotNull final ObjectRuimte bound, @NotNull final VerdeelRuimte verdeelRuimte)
    {
        final RuimteGrens boundBorder = bound.getGrens();
        return verdeelRuimte.isHorizontaal() ? ( ( verdeelRuimte.getGrensBoven() == boundBorder ) || ( verdeelRuimte.getGrensOnder() == boundBorder ) )
                                         : ( ( verdeelRuimte.getGrensLinks() == boundBorder ) || ( verdeelRuimte.getGrensRechts() == boundBorder ) );
    }

    /**
     * Test if the specified lower and upper boundary objects can be used
     * as a target for creating a new object in the specified space, without nesting the new
     * object into another sub-space.
     *
     * The given boundaries can be swapped or even adjusted to another space
     * object to vertically align the new object with the boundaries.
     *
     * @param   space           Target space to create a new object in.
     * @param   lowerBound      Lower boundary boundary in which the new object should
     *                          be created (should be a child of the given space, or adjusted to it),
     *                          or {@code null} to create a new object over the complete
     *                          space without any lower boundary.
     * @param   upperBound      Upper boundary boundary in which the new object should
     *                          be created (should be a child of the given space, or adjusted to it),
     *                          or {@code null} to create a new object over the complete
     *                          space without any upper boundary.
     *
     * @return  {@code true} if the two boundary objects can be used (after
     *          correction) to create on object in the given space,
     *          {@code false} if new object should be created in a child sub-space
     *          in combination with the boundary objects.
     */
    public static boolean isValidBounds( @NotNull final VerdeelRuimte space, @Nullable ObjectRuimte lowerBound, @Nullable ObjectRuimte upperBound )
    {
        VerdeelRuimte actualSpace = space;
        ObjectRuimte actualLowerBound;
        ObjectRuimte actualUpperBound;

        if ( lowerBound != null && upperBound != null )
        {
            // Bounds that arrive in the wrong order are swapped. The test uses z for horizontal
            // spaces and x for vertical ones.
            if ( space.isHorizontaal() ? ( lowerBound.getKcsZ1() > upperBound.getKcsZ2() ) : ( lowerBound.getKcsX1() > upperBound.getKcsX2() ) )
            {
                // swap lower and upper bounds
                actualLowerBound = upperBound;
                actualUpperBound = lowerBound;
            }
            else
            {
                actualLowerBound = lowerBound;
                actualUpperBound = upperBound;
            }

            if ( actualLowerBound.getParent() == actualUpperBound.getParent() && actualLowerBound.getParent() != actualSpace )
            {
                actualSpace = actualLowerBound.getParent();
            }
        }
        else
        {
            actualLowerBound = lowerBound;
            actualUpperBound = upperBound;

            if ( lowerBound != null )
            {
                actualSpace = lowerBound.getParent();
            }
            else if ( upperBound != null )
            {
                actualSpace = upperBound.getParent();
            }
        }

        // Bounds that are the target space's own borders are dropped, as they mean the full space.
        if ( actualLowerBound != null && isBoundary(actualLowerBound, actualSpace))
        {
            actualLowerBound = null;
        }

        if ( actualUpperBound != null && isBoundary(actualUpperBound, actualSpace))
        {
            actualUpperBound = null;
        }

        // The bounds are usable only when each one left is a direct child of the resolved space.
        return ( ( ( actualLowerBound ) == null || actualLowerBound.getParent() == actualSpace ) && ( ( actualUpperBound == null ) || actualUpperBound.getParent() == actualSpace ) );
    }


    public void placeFeet( @NotNull final ObjectRuimte objectSpace, @NotNull final ArticleDSO footArticle )
    {
        if ( objectSpace instanceof PaneelRuimte )
        {
            final PaneelRuimte panelSpace = (PaneelRuimte)objectSpace;
            final Paneel panel = panelSpace.getPaneel();

            // This places one foot at each of the four corner origin combinations of the floor
            // panel. Other object spaces get none.
            placeFoot( panel, footArticle, PanelHardwareApplication.HorizontalOrigin.EAST, PanelHardwareApplication.VerticalOrigin.NORTH );
            placeFoot( panel, footArticle, PanelHardwareApplication.HorizontalOrigin.EAST, PanelHardwareApplication.VerticalOrigin.SOUTH );
            placeFoot( panel, footArticle, PanelHardwareApplication.HorizontalOrigin.WEST, PanelHardwareApplication.VerticalOrigin.NORTH );
            placeFoot( panel, footArticle, PanelHardwareApplication.HorizontalOrigin.WEST, PanelHardwareApplication.VerticalOrigin.SOUTH );
        }
    }

    public void placeFoot( @NotNull final Paneel panel, @NotNull final ArticleDSO footArticle,
                           @NotNull final PanelHardwareApplication.HorizontalOrigin horPos, @NotNull final PanelHardwareApplication.VerticalOrigin verPos )
    {
        final RomModel<?> rom = panel.getROM();
        final Accessoire accessoire = new Accessoire( rom, panel );

        accessoire.setArticle( footArticle );
        accessoire.setHorizontalOrigin( horPos );
        accessoire.setVerticalOrigin( verPos );

        panel.nieuwAccessoire( accessoire );
    }

    /**
     * The position is measured from the start when `positive` is set, and from the end otherwise.
     */
    public @NotNull ObjectRuimte placePanel( @NotNull final VerdeelRuimte space, final boolean createDouble, final double pos, final boolean positive )
    {
        final RomModel<?> rom = space.getROM();

        final ObjectRuimte result = createDouble ? new DubbeleWandRuimte( rom, space )
                                             : new PaneelRuimte( rom, space );

        result.setPositie( pos );
        result.setPositiePositief( positive );

        space.plaats( result );

        return result;
    }

    public @NotNull VastFront placeRear( @NotNull final VerdeelRuimte space, @Nullable final ObjectRuimte bottomBorder, @Nullable final ObjectRuimte topBorder )
    {
        final RomModel<?> rom = space.getROM();

        // Rear areas are back side and inset. A null border falls back to the space's own border.
        final FrontRuimte frontArea = new FrontRuimte( rom, space );
        frontArea.setAanVoorkant( false );
        frontArea.setInliggend( true );
        if ( bottomBorder != null )
        {
            frontArea.setOndergrens( bottomBorder.getGrens() );
        }
        if ( topBorder != null )
        {
            frontArea.setBovengrens( topBorder.getGrens() );
        }
        space.plaats( frontArea );

        final VastFront rear = new VastFront( rom, frontArea );
        frontArea.plaats( rear );

        return rear;
    }

    /**
     * Remove compartment; the outer wall of the compartment is removed and the
     * adjacent double wall is replaced by a single panel.
     *
     * @param   paneelRuimte    Outer wall of the compartment to remove.
     * @param   left            {@code true} to remove the leftmost compartment,
     *                          {@code false} to remove the rightmost compartment.
     */
    public void removeCompartment( @NotNull final ObjectRuimte paneelRuimte, final boolean left )
    {
        final VerdeelRuimte space = paneelRuimte.getParent();
        DubbeleWandRuimte doubleWall = null;

        // Without `left` the loop runs to the end and keeps the last double wall. With `left` it
        // stops at the first. So the double wall chosen is the one nearest the compartment being
        // removed.
        for ( final ObjectRuimte object : space.getObjecten() )
        {
            if ( object instanceof DubbeleWandRuimte )
            {
                doubleWall = (DubbeleWandRuimte)object;

                if ( left )
                {
                    break;
                }
            }
        }

        if ( doubleWall != null )
        {
            final double offset;
            if ( left )
            {
                // Offset for the left side runs up to the centre of the double wall. That much
                // width is cut from the cabinet and subtracted from each object positioned from
                // the left.
                offset = doubleWall.getVerdeeldePositie() + ( doubleWall.getGrootte() / 2 );
            }
            else
            {
                offset = space.getGrootte() - doubleWall.getVerdeeldePositie() - ( doubleWall.getGrootte() / 2 ) - 1;
            }

            // Distribution is switched to manual before the positions are rewritten, so the
            // explicit shifts below are kept and not redistributed.
            space.stelVerdelingIn( VerdeelRuimte.Verdeling.HANDMATIG );

            PaneelRuimte npr = new PaneelRuimte( space.getROM(), space );
            replace( doubleWall, npr );
            space.verwijder( paneelRuimte );

            // Only objects measured from the removed side are shifted. Objects positioned from the
            // other end keep their distance to that end.
            for ( ObjectRuimte object : space.getObjecten() )
            {
                if ( object.isPositiePositief() == left )
                {
                    object.setPositie( object.getPositie() - offset );
                }
            }

            // When removing on the right, the replacement single panel becomes the new right outer
            // wall, anchored at 0 from the far end.
            if ( !left )
            {
                npr.setPositie( 0 );
                npr.setPositiePositief( false );
            }

            final Kast cabinet = space.getKast();
            cabinet.setBreedte( cabinet.getBreedte() - offset );
            cabinet.getROM().invalidate();
        }
    }

    /**
     * Remove specified object from the model.
     *
     * @param   object          Object to remove.
     * @param   interactive     Should this operation be interactive?
     * @param   transactions    Should this operation use model transactions?
     *
     * @return  <code>true</code> when the order was carried out,
     *          <code>false</code> when a blocking error occurred.
     */
    public boolean removeObject( @NotNull final RomObject object, final boolean interactive, final boolean transactions )
    {
        final boolean result;

        if ( ( object instanceof DrawerArea ) &&
             ( ( (ObjectRuimte)object ).getFront() != null ) )
        {
            /*---------------------------------------------------------------
             *      LADE BESTAAT AL
             *-------------------------------------------------------------*/

            result = removeObject( ( (ObjectRuimte)object ).getFront(), interactive, transactions );
        }
        else if ( object instanceof ObjectRuimte )
        {
            final ObjectRuimte rObject = (ObjectRuimte)object;
            final RomModel<?> rom = rObject.getROM();

            final VerdeelRuimte space = rObject.getParent();

            if ( space.getVerdeling() == VerdeelRuimte.Verdeling.VASTE_AFSTAND )
            {
                reportError( _bundle.getString( "removePanelErrorTitle" ), _bundle.getString( "removePanelErrorMsg" ) );
                result = false;
            }
            else
            {
                VerdeelRuimte space1 = null;
                VerdeelRuimte space2 = null;

                final RuimteGrens objectBorder = rObject.getGrens();
                final RomObject borderParent = objectBorder.getParent();
                boolean children;
                // space1 is the open space whose lower border belongs to this object, and space2
                // the one whose upper border does.
                for ( VerdeelRuimte subSpace : space.getOpenruimtes() )
                {
                    RuimteGrens lowerLimit = subSpace.getOndergrens();
                    RuimteGrens upperLimit = subSpace.getBovengrens();

                    if ( lowerLimit.getParent() == borderParent )
                    {
                        space1 = subSpace;
                    }

                    if ( upperLimit.getParent() == borderParent )
                    {
                        space2 = subSpace;
                    }
                }

                // Confirmation is only needed when a space on either side of the object holds
                // objects of its own.
                children = space1 != null && !space1.getObjecten().isEmpty() ||
                           space2 != null && !space2.getObjecten().isEmpty();

                boolean removeCompartmentLeft = false;
                boolean removeCompartmentRight = false;

                // Removing an outer wall of the root while a double wall exists removes a whole
                // compartment. Only the first double wall found sets the flags.
                if ( space.isRootRuimte() && rObject instanceof PaneelRuimte )
                {
                    for ( ObjectRuimte rootObject : space.getObjecten() )
                    {
                        if ( rootObject instanceof DubbeleWandRuimte )
                        {
                            final PaneelRuimte panelObject = (PaneelRuimte)rObject;
                            PaneelRuimtePaneel panel = panelObject.getPaneel();
                            final Panel.Type panelType = panel.getPanelType();

                            removeCompartmentLeft = ( panelType == Panel.Type.WALL_LEFT );
                            removeCompartmentRight = ( panelType == Panel.Type.WALL_RIGHT );
                            break;
                        }
                    }
                }

                if ( ( removeCompartmentLeft || removeCompartmentRight ) && interactive )
                {
                    if ( askConfirmation( _bundle.getString( "removeCompartmentTitle" ), _bundle.getString( "removeCompartmentMsg" ) ) )
                    {
                        if ( transactions )
                        {
                            rom.startTransaction( RomTransaction.Type.REMOVE, "compartment" );
                        }

                        removeCompartment( rObject, removeCompartmentLeft );

                        result = !transactions || rom.commitTransaction();
                    }
                    else
                    {
                        result = false;
                    }
                }
                else if ( children )
                {
                    if ( !interactive || askConfirmation( _bundle.getString( "removeTitle" ), _bundle.getString( "removeMsg" ) ) )
                    {
                        if ( transactions )
                        {
                            rom.startTransaction( RomTransaction.Type.REMOVE, object instanceof RijboorRuimte ? "rijboringRuimte" : "panel" );
                        }
                        space.verwijder( rObject );
                        result = !transactions || rom.commitTransaction();
                    }
                    else
                    {
                        result = false;
                    }
                }
                else
                {
                    if ( transactions )
                    {
                        rom.startTransaction( RomTransaction.Type.REMOVE, object instanceof RijboorRuimte ? "rijboringRuimte" : "panel" );
                    }
                    space.verwijder( rObject );
                    result = !transactions || rom.commitTransaction();
                }
            }
        }
        else if ( object instanceof Kast )
        {
            reportError( _bundle.getString( "removeCabinetErrorTitle" ), _bundle.getString( "removeCabinetErrorMsg" ) );
            result = false;
        }
        else if ( object instanceof VerdeelRuimte )
        {
            reportError( _bundle.getString( "removeSpaceErrorTitle" ), _bundle.getString( "removeSpaceErrorMsg" ) );
            result = false;
        }
        else if ( object instanceof Accessoire )
        {
            final Accessoire accessoire = (Accessoire)object;

            final RomModel<?> rom = accessoire.getROM();

            if ( transactions )
            {
                rom.startTransaction( RomTransaction.Type.REMOVE, "accessoire" );
            }
            final Paneel panel = accessoire.getParent();
            panel.verwijderAccessoire( accessoire );
            result = !transactions || rom.commitTransaction();
        }
        else if ( object instanceof BoxedAccessoire )
        {
            final BoxedAccessoire accessory = (BoxedAccessoire)object;

            final RomModel<?> rom = accessory.getROM();

            if ( transactions )
            {
                rom.startTransaction( RomTransaction.Type.REMOVE, "accessoire" );
            }
            final VerdeelRuimte space = accessory.getParent();
            final Kast cabinet = space.getKast();
            cabinet.verwijder( accessory );
            result = !transactions || rom.commitTransaction();
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;
            final RomModel<?> rom = frontObject.getROM();

            if ( transactions )
            {
                rom.startTransaction( RomTransaction.Type.REMOVE, "front" );
            }
            final FrontRuimte space = frontObject.getParent();
            space.verwijder( frontObject );

            // A front area left with no fronts is removed from its space.
            final AugmentedList<FrontObject> fronts = space.getObjects();
            if ( fronts.isEmpty() )
            {
                final VerdeelRuimte vRuimte = space.getParent();
                vRuimte.verwijder( space );
            }

            result = !transactions || rom.commitTransaction();
        }
        else if ( object instanceof KastDecor )
        {
            final KastDecor decor = (KastDecor)object;
            final RomModel<?> rom = decor.getROM();

            if ( transactions )
            {
                rom.startTransaction( RomTransaction.Type.REMOVE, "decor" );
            }
            Kast cabinet = decor.getKast();
            cabinet.verwijder( decor );

            result = !transactions || rom.commitTransaction();
        }
        else
        {
            System.err.println( "Don't know how to remove " + object );
            result = false;
        }

        return result;
    }

    public static void replace( @NotNull final ObjectRuimte oldObject, @NotNull final ObjectRuimte newObject )
    {
        newObject.setAfstandAchter( oldObject.getAfstandAchter() );
        newObject.setAfstandVoor( oldObject.getAfstandVoor() );

        final VerdeelRuimte ruimte = oldObject.getParent();

        double position = oldObject.getPositie();
        // The position is recentred only when the old object is off the start of its parent space
        // or does not reach its far end. For example, old size 36, new size 18 and position 100
        // give 100 + 18 - 9 = 109, so both objects share a centre line. The result is clamped at
        // 0.
        if ( position > 0.0 || position < ( ruimte.getGrootte() - oldObject.getGrootte() ) )
        {
            double oldSize = oldObject.getGrootte();
            double newSize = newObject.getGrootte();
            position = Math.max( position + oldSize / 2 - newSize / 2, 0.0 );
        }

        newObject.setPositie( position );
        newObject.setPositiePositief( oldObject.isPositiePositief() );

        // This copies the explicit-or-derived state of each field, not just its value. A derived
        // field on the old object must stay derived on the new one so it keeps following the
        // layout. The plain setters above would otherwise leave all four explicit.
        for ( String name : new String[]{ "afstandAchter", "afstandVoor", "positie", "positiePositief" } )
        {
            final FieldValue<?> src = oldObject.getField( name );
            final FieldValue<?> dst = newObject.getField( name );

            if ( src != null && dst != null )
            {
                if ( src.isExplicit() )
                {
                    // An explicit position keeps the recentred value set above.
                    if ( !"positie".equals( name ) )
                    {
                        dst.set( src.value() );
                    }
                }
                else
                {
                    dst.toDerived();
                }
            }
        }

        AugmentedList<ObjectRuimte> objecten = ruimte.getObjecten();

        int position1 = objecten.indexOf( oldObject );
        // The new object takes the old object's slot in the same list, so the order of objects,
        // and with it the pairing of objects and open spaces, stays unchanged.
        objecten.set( position1, newObject );

        // Child spaces refer to their bounding objects through border parents. Those borders are
        // moved to the new object here; otherwise the neighbouring spaces would still point at the
        // removed object.
        for ( VerdeelRuimte childSpace : ruimte.getOpenruimtes() )
        {
            /*
             * migrate space boundaries
             */

            RuimteGrens bottomBorder = childSpace.getOndergrens();
            if ( bottomBorder.getParent() == oldObject )
            {
                bottomBorder.setParent( newObject );
            }

            RuimteGrens topBorder = childSpace.getBovengrens();
            if ( topBorder.getParent() == oldObject )
            {
                topBorder.setParent( newObject );
            }
        }
    }


    /**
     * Calculates the bounds of the given object as a 3D box in cabinet
     * coordinates.
     *
     * @param   object      Object to calculate get bounds for.
     *
     * @return  Bounds, or {@code null} if not available for the object.
     */
    @Nullable
    public static Bounds3D getKcsBounds( @NotNull final RomObject object )
    {
        final Bounds3D result;
        if ( object instanceof Ruimte )
        {
            final Ruimte ruimte = (Ruimte)object;

            result = new Bounds3D(
                ruimte.getKcsX1(), ruimte.getKcsY1(), ruimte.getKcsZ1(),
                ruimte.getKcsX2(), ruimte.getKcsY2(), ruimte.getKcsZ2()
            );
        }
        else if ( object instanceof FrontRuimte )
        {
            final FrontRuimte frontRuimte = (FrontRuimte)object;

            result = new Bounds3D(
                frontRuimte.getKcsX1(), frontRuimte.getKcsY1(), frontRuimte.getKcsZ1(),
                frontRuimte.getKcsX2(), frontRuimte.getKcsY2(), frontRuimte.getKcsZ2()
            );
        }
        else if ( object instanceof FrontObject )
        {
            final FrontObject frontObject = (FrontObject)object;

            result = new Bounds3D(
                frontObject.getKcsX1(), frontObject.getKcsY1(), frontObject.getKcsZ1(),
                frontObject.getKcsX2(), frontObject.getKcsY2(), frontObject.getKcsZ2()
            );
        }
        else if ( object instanceof KastDecor )
        {
            final KastDecor decor = (KastDecor)object;

            result = new Bounds3D(
                decor.getKcsX1(), decor.getKcsY1(), decor.getKcsZ1(),
                decor.getKcsX2(), decor.getKcsY2(), decor.getKcsZ2()
            );
        }
        else if ( object instanceof Paneel )
        {
            final Paneel panel = (Paneel)object;

            result = new Bounds3D(
                panel.getKcsX1(), panel.getKcsY1(), panel.getKcsZ1(),
                panel.getKcsX2(), panel.getKcsY2(), panel.getKcsZ2()
            );
        }
        else if ( object instanceof Panel )
        {
            final Panel panel = (Panel)object;

            result = GeometryTools.convertObbToAabb(
                panel.getP2p(), 0.0, 0.0, 0.0, panel.getDx(), panel.getDy(), panel.getDz()
            );
        }
        else if ( object instanceof MountingApplication )
        {
            final MountingApplication mountingApplication = (MountingApplication)object;
            result = mountingApplication.getTransformedBounds();
        }
        else if ( object instanceof Accessoire )
        {
            final Accessoire accessoire = (Accessoire)object;

            result = GeometryTools.convertObbToAabb( accessoire.getP2p(), accessoire.getPhysicalBounds() );
        }
        else if ( object instanceof HardwareApplication )
        {
            final HardwareApplication hardwareApplication = (HardwareApplication)object;
            if ( hardwareApplication.getParentProduct() instanceof Kast )
            {
                final Vector3D point = hardwareApplication.getP2p().getTranslation();
                result = new Bounds3D( point, point );
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    public static boolean isEmptySpace(RomObject object)
    {
        boolean result;

        if (object instanceof VerdeelRuimte)
        {
            final VerdeelRuimte space = (VerdeelRuimte) object;
            final List<ObjectRuimte> objecten = space.getObjecten();
            result = objecten.isEmpty();
        }
        else
        {
            result = false;
        }

        return result;
    }



    /** Clear the default grip  from the cabinet.
     */
    public void clearDefaultGrip()
    {
        ZallavoRomModel<?> rom = getROM();
        Kast cabinet = getCabinet();
        if ( cabinet != null )
        {
            rom.startTransaction( RomTransaction.Type.PROPERTY, "cabinet" );

            cabinet.setDefaultGrip( null );

            // Accessories left without an article once the default grip is cleared are removed
            // from their panels.
            for ( final Accessoire accessory : cabinet.getReferencedObjects( Accessoire.class ) )
            {
                if ( accessory.getArticle() == null )
                    accessory.getParent().getAccessoires().remove( accessory );
            }

            rom.commitTransaction();
        }
    }


    /**
     * Implementation of {@link GuidedOperation} to create a shelf.
     */
    private class GuidedCreateShelf extends GuidedOperation
    {
        private List<RomObject> _initialSelection = null;

        @Override
        @NotNull
        public String getInstruction( @NotNull final Locale locale )
        {
            return MessageFormat.format( _bundle.getString( "selectSpace" ), _bundle.getString( "shelfSubject" ) );
        }

        @Override
        public boolean isSingleClick()
        {
            return true;
        }

        @Override
        public boolean isSuitableTarget( final RomObject object )
        {
            return CabinetController.isEmptySpace( object );
        }

        @Override
        public void initialize()
        {
            final RomModel<?> rom = CabinetController.this.getROM();
            // The selection is kept so cancel can restore it. execute clears it after acting.
            _initialSelection = rom.getSelectedObjects();
            selectSuitableTargets( rom );
        }

        @Override
        public void execute( final Object object )
        {
            if ( object != null )
            {
                final RomModel<?> rom = CabinetController.this.getROM();
                rom.setSelection( (RomObject)object );
                doCreateShelf();
            }
            _initialSelection = null;
        }

        @Override
        public void cancel()
        {
            final List<RomObject> initialSelection = _initialSelection;
            if ( initialSelection != null )
            {
                final RomModel<?> rom = CabinetController.this.getROM();
                rom.setSelection( initialSelection );
            }
            _initialSelection = null;
        }
    }

    /**
     * Implementation of {@link GuidedOperation} to create a wall.
     */
    private class GuidedCreateWall extends GuidedOperation
    {
        private List<RomObject> _initialSelection = null;

        @Override
        @NotNull
        public String getInstruction( @NotNull final Locale locale )
        {
            return MessageFormat.format( _bundle.getString( "selectSpace" ), _bundle.getString( "wallSubject" ) );
        }

        @Override
        public boolean isSingleClick()
        {
            return true;
        }

        @Override
        public boolean isSuitableTarget( final RomObject object )
        {
            return CabinetController.isEmptySpace( object );
        }

        @Override
        public void initialize()
        {
            final RomModel<?> rom = CabinetController.this.getROM();
            _initialSelection = rom.getSelectedObjects();
            selectSuitableTargets( rom );
        }

        @Override
        public void execute( final Object object )
        {
            if ( object != null )
            {
                final RomModel<?> rom = CabinetController.this.getROM();
                rom.setSelection( (RomObject)object );
                doCreateWall();
            }
            _initialSelection = null;
        }

        @Override
        public void cancel()
        {
            final List<RomObject> initialSelection = _initialSelection;
            if ( initialSelection != null )
            {
                final RomModel<?> rom = CabinetController.this.getROM();
                rom.setSelection( initialSelection );
            }
            _initialSelection = null;
        }
    }
}
