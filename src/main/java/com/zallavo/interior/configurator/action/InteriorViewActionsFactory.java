/*
 * Builds the palette of view actions for an interior layout: shelves, walls, glass and retractable
 * shelves, drawer areas, racks, hardware accessories, doors and flaps. Each group is added only
 * when the program features enable it and, for most groups, when the product settings or an
 * external library supply matching systems or materials. A single resource bundle for this class
 * and locale is loaded per call and shared by the actions. The order of the returned list follows
 * the order of the checks. The drawer and accessory actions come from private helpers, and the
 * remove action has its own entry point.
 */
package com.zallavo.interior.configurator.action;

import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareArticle;
import com.zallavo.interior.configurator.propertyeditors.InteriorConfiguratorProperties;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.product.rom.AccessorySet;
import com.zallavo.product.rom.DesignMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RackSystem;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.IconResource;
import com.rentario.rom.RomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * Factory methods for interior view actions.
 */
public class InteriorViewActionsFactory
{
    /**
     * Keys passed as the action key to the constructors below.
     */
    public static final String SHELF_ACTION = "shelf";

    public static final String WALL_ACTION = "wall";

    public static final String RETRACTABLE_SHELF_ACTION = "retractableShelf";

    public static final String GLASS_SHELF_ACTION = "glassShelf";

    public static final String DRAWER_AREA_DOUBLE_ACTION = "drawerAreaDouble";

    public static final String DRAWER_AREA_SINGLE_ACTION = "drawerAreaSingle";

    public static final String DRAWER_AREA_INNER_ACTION = "drawerAreaInner";

    public static final String VARIABLE_DRAWER_ACTION = "variableDrawerAction";

    public static final String VARIABLE_LARGE_DRAWER_ACTION = "variableLargeDrawerAction";

    public static final String VARIABLE_INNER_DRAWER_ACTION = "variableInnerDrawerAction";

    public static final String LARGE_OVERLAY_DOOR_LEFT = "largeOverlayDoorLeft";

    public static final String LARGE_OVERLAY_DOOR_RIGHT = "largeOverlayDoorRight";

    public static final String LARGE_OVERLAY_DOOR_DOUBLE = "largeOverlayDoorDouble";

    public static final String SMALL_OVERLAY_DOOR_LEFT = "smallOverlayDoorLeft";

    public static final String SMALL_OVERLAY_DOOR_RIGHT = "smallOverlayDoorRight";

    public static final String SMALL_OVERLAY_DOOR_DOUBLE = "smallOverlayDoorDouble";

    public static final String LARGE_INSET_DOOR_LEFT = "largeInsetDoorLeft";

    public static final String LARGE_INSET_DOOR_RIGHT = "largeInsetDoorRight";

    public static final String LARGE_INSET_DOOR_DOUBLE = "largeInsetDoorDouble";

    public static final String SMALL_INSET_DOOR_LEFT = "smallInsetDoorLeft";

    public static final String SMALL_INSET_DOOR_RIGHT = "smallInsetDoorRight";

    public static final String SMALL_INSET_DOOR_DOUBLE = "smallInsetDoorDouble";

    public static final String OVERLAY_FLAP_DOOR = "overlayFlapDoor";

    public static final String INSET_FLAP_DOOR = "insetFlapDoor";

    /**
     * The same strings the rack system actions pass when reading their localized names.
     */
    public static final String RACK = "rack";

    public static final String RACK_SHELF = "rackShelf";

    /**
     * Creates a set of actions what can be used to manipulate objects for an interior wall.
     *
     * @param locale            Locale.
     * @param resourceProvider  Resource provider from which to obtain resources.
     * @param interiorLayout    Interior layout.
     * @param programFeatures   Program features.
     *
     * @return List of view actions.
     */
    @NotNull
    public static List<ViewAction> createInteriorActions( @NotNull final Locale locale,
                                                          @NotNull final ResourceProvider resourceProvider,
                                                          @NotNull final InteriorLayout interiorLayout,
                                                          @NotNull final BasicProgramFeatures programFeatures )
    {
        // Stays empty when the layout has no interior system; nothing else is looked up in that
        // case.
        final List<ViewAction> result = new ArrayList<>();

        final InteriorSystem interiorSystem = interiorLayout.getInteriorSystem();
        if ( interiorSystem != null )
        {
            final RomModel<?> rom = interiorLayout.getROM();

            // Loaded once here and shared by every action in the list.
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( InteriorViewActionsFactory.class, locale );

            final ProductSettings productSettings = interiorLayout.getProductSettings();

            if ( programFeatures.isAvailableAtAll( "interiorActions.shelf" ) )
            {
                // Shelf and wall use the same action class and differ only in the two flags; the
                // glass shelf below sets only the second one.
                result.add( new CreateShelfViewAction( bundle, SHELF_ACTION, true, true ) );
            }

            if ( programFeatures.isAvailableAtAll( "interiorActions.wall" ) )
            {
                result.add( new CreateShelfViewAction( bundle, WALL_ACTION, false, false ) );
            }

            if ( programFeatures.isAvailableAtAll( "interiorActions.glassShelf" ) )
            {
                // Glass shelf materials are found under the product line name followed by
                // "/glassShelves". The action appears only when that set exists and is non-empty,
                // and it takes the first material.
                final DesignMaterials glassShelfDesignMaterials = rom.getExternalObject( DesignMaterials.class, interiorLayout.getProductLineName() + "/glassShelves" );
                if ( glassShelfDesignMaterials != null )
                {
                    final AugmentedList<DesignMaterial> glassShelfMaterials = glassShelfDesignMaterials.getMaterials();
                    if ( !glassShelfMaterials.isEmpty() )
                    {
                        final CreateShelfViewAction viewAction = new CreateShelfViewAction( bundle, GLASS_SHELF_ACTION, false, true );
                        viewAction.setMaterial( glassShelfMaterials.get( 0 ).getMaterial() );
                        result.add( viewAction );
                    }
                }
            }

            // Needs both the feature and at least one retractable shelf system.
            if ( programFeatures.isAvailableAtAll( "interiorActions.retractableShelf" ) &&
                 !productSettings.getRetractableShelfSystems().isEmpty() )
            {
                result.add( new CreateRetractableShelfViewAction( bundle, RETRACTABLE_SHELF_ACTION ) );
            }

            if ( !productSettings.getFrontDrawerSystems().isEmpty() )
            {
                // A fixed drawer area height of 0.0 means variable height. It selects both the key
                // here and the action type in createDrawerAction. For example, the double-front
                // drawer gets DRAWER_AREA_DOUBLE_ACTION when the height is 250 and
                // VARIABLE_DRAWER_ACTION when it is 0.0.
                final boolean fixedHeight = productSettings.getDrawerAreaFixedHeight() != 0.0;
                if ( programFeatures.isAvailableAtAll( "interiorActions.drawer.double" ) )
                {
                    result.add( createDrawerAction( interiorLayout, DrawerArea.Type.DOUBLE_FRONT, bundle, fixedHeight ? DRAWER_AREA_DOUBLE_ACTION : VARIABLE_DRAWER_ACTION ) );
                }

                if ( programFeatures.isAvailableAtAll( "interiorActions.drawer.single" ) )
                {
                    result.add( createDrawerAction( interiorLayout, DrawerArea.Type.SINGLE_FRONT, bundle, fixedHeight ? DRAWER_AREA_SINGLE_ACTION : VARIABLE_LARGE_DRAWER_ACTION ) );
                }

                if ( programFeatures.isAvailableAtAll( "interiorActions.drawer.inner" ) )
                {
                    result.add( createDrawerAction( interiorLayout, DrawerArea.Type.SINGLE_FRONT_WITH_INNER, bundle, fixedHeight ? DRAWER_AREA_INNER_ACTION : VARIABLE_INNER_DRAWER_ACTION ) );
                }
            }

            if ( !productSettings.getRackSystems().isEmpty() )
            {
                // Each rack system gets its custom-height action before its fixed-height one. With
                // systems A and B and both features on, the order is A custom, A fixed, B custom,
                // B fixed. Every action also receives the whole list so its drag rule can find the
                // first system.
                final boolean addCustomHeight = programFeatures.isAvailableAtAll( "interiorActions.rack" );
                final boolean addFixedHeight = programFeatures.isAvailableAtAll( "interiorActions.rackShelf" );
                if ( addCustomHeight || addFixedHeight )
                {
                    for ( final RackSystem rackSystem : productSettings.getRackSystems() )
                    {
                        if ( addCustomHeight )
                        {
                            result.add( new CustomHeightRackSystemAction( locale, bundle, productSettings.getRackSystems(), rackSystem ) );
                        }

                        if ( addFixedHeight )
                        {
                            result.add( new FixedHeightRackSystemAction( locale, bundle, productSettings.getRackSystems(), rackSystem ) );
                        }
                    }
                }
            }

            // Hardware article IDs are gathered into a set for one batch lookup, and the results
            // are indexed by ID. Collectors.toMap throws IllegalStateException if two returned
            // articles share an ID.
            final AccessorySet wardrobeSystem = productSettings.getWardrobeSystem();
            final AugmentedList<HardwareArticle> hardwareArticles = wardrobeSystem.getHardwareArticles();
            final Map<Integer, ArticleDSO> articleForHardwareById = rom.getExternalLibrary( ArticleDSO.class ).getExternalObjectsByID( ArticleDSO.class,
                                                                                                                                        hardwareArticles.stream().map( HardwareArticle::getArticleID ).collect( Collectors.toSet() ) )
                                                                       .stream().collect( Collectors.toMap( ArticleDSO::getID, Function.identity() ) );

            // Walks the hardware articles in their own order, so a repeated ID yields a repeated
            // action. IDs the library did not return are skipped, while a RecordNotFoundException
            // from createAccessoryAction ends the whole call.
            hardwareArticles.stream().map( HardwareArticle::getArticleID )
                            .map( articleForHardwareById::get )
                            .filter( Objects::nonNull )
                            .map( article -> createAccessoryAction( article, locale, resourceProvider ) )
                            .forEachOrdered( result::add );

            // Single-entry maps that set the hinge side property; the double doors pass an empty
            // map instead.
            final Map<String, Paneel.Kant> hingesLeft = Collections.singletonMap( "deur.hingeSide", Paneel.Kant.LINKS );
            final Map<String, Paneel.Kant> hingesRight = Collections.singletonMap( "deur.hingeSide", Paneel.Kant.RECHTS );
            // The four door groups are selected by the two flags of isCreateFrontActionAvailable,
            // large first and overlay second. In each constructor the third argument is 0 for left
            // or right and 1 for double, the fourth is 2 for overlay and 1 for inset, and the last
            // flag is true for the large doors.
            if ( InteriorConfiguratorProperties.isCreateFrontActionAvailable( programFeatures, true, true ) )
            {
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_OVERLAY_DOOR_LEFT, 0, 2, hingesLeft, true ) );
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_OVERLAY_DOOR_RIGHT, 0, 2, hingesRight, true ) );
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_OVERLAY_DOOR_DOUBLE, 1, 2, Collections.emptyMap(), true ) );
            }

            if ( InteriorConfiguratorProperties.isCreateFrontActionAvailable( programFeatures, false, true ) )
            {
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_OVERLAY_DOOR_LEFT, 0, 2, hingesLeft, false ) );
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_OVERLAY_DOOR_RIGHT, 0, 2, hingesRight, false ) );
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_OVERLAY_DOOR_DOUBLE, 1, 2, Collections.emptyMap(), false ) );
            }

            if ( InteriorConfiguratorProperties.isCreateFrontActionAvailable( programFeatures, true, false ) )
            {
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_INSET_DOOR_LEFT, 0, 1, hingesLeft, true ) );
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_INSET_DOOR_RIGHT, 0, 1, hingesRight, true ) );
                result.add( new CreateFrontOverSpaceAction( bundle, LARGE_INSET_DOOR_DOUBLE, 1, 1, Collections.emptyMap(), true ) );
            }

            if ( InteriorConfiguratorProperties.isCreateFrontActionAvailable( programFeatures, false, false ) )
            {
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_INSET_DOOR_LEFT, 0, 1, hingesLeft, false ) );
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_INSET_DOOR_RIGHT, 0, 1, hingesRight, false ) );
                result.add( new CreateFrontOverSpaceAction( bundle, SMALL_INSET_DOOR_DOUBLE, 1, 1, Collections.emptyMap(), false ) );
            }

            // Flap doors need at least one flap system. Both variants pass 10 as the third
            // argument, and the overlay one writes 1 + 1, matching the 2 used for overlay doors.
            if ( !productSettings.getFlapSystems().isEmpty() )
            {
                if ( programFeatures.isAvailableAtAll( "interiorActions.flap.overlay" ) )
                {
                    result.add( new CreateFrontOverSpaceAction( bundle, OVERLAY_FLAP_DOOR, 10, 1 + 1, Collections.emptyMap(), false ) );
                }

                if ( programFeatures.isAvailableAtAll( "interiorActions.flap.inset" ) )
                {
                    result.add( new CreateFrontOverSpaceAction( bundle, INSET_FLAP_DOOR, 10, 1, Collections.emptyMap(), false ) );
                }
            }
        }

        return result;
    }

    /**
     * Create drawer action.
     *
     * @param interiorLayout  Interior layout.
     * @param type            Drawer type.
     * @param bundle          Service for obtaining resources.
     * @param key             Drawer action key.
     *
     * @return Create new view action.
     */
    private static ViewAction createDrawerAction( final InteriorLayout interiorLayout,
                                                  final DrawerArea.Type type,
                                                  final ResourceBundle bundle,
                                                  final String key )
    {
        // Captured by the anonymous classes below and used as the model of every drawer area they
        // create.
        final RomModel<?> model = interiorLayout.getROM();
        final ProductSettings productSettings = interiorLayout.getProductSettings();

        final double fixedHeight = productSettings.getDrawerAreaFixedHeight();
        final double minimumHeight = productSettings.getDrawerAreaMinimumHeight();

        final ViewAction result;
        // Zero selects an action that fills a space of at least the minimum height; any other
        // value selects a between-shelves action sized to that fixed height.
        if ( fixedHeight == 0.0 )
        {
            result = new AbstractCreateObjectInSpaceViewAction( bundle, key, minimumHeight )
            {
                @NotNull
                @Override
                protected ObjectRuimte createObject( @NotNull final VerdeelRuimte space )
                {
                    // Both variants build the same object: a drawer area of the requested type in
                    // the target space.
                    final DrawerArea drawerArea = new DrawerArea( model, space );
                    drawerArea.setType( type );
                    return drawerArea;
                }
            };
        }
        else
        {
            result = new AbstractCreateObjectBetweenShelvesViewAction( bundle, key, fixedHeight )
            {
                {
                    // Instance initializer; it runs once the base constructor has finished.
                    setAllowNonStandardHeight( true );
                }

                @NotNull
                @Override
                protected ObjectRuimte createObject( @NotNull final VerdeelRuimte space )
                {
                    final DrawerArea drawerArea = new DrawerArea( model, space );
                    drawerArea.setType( type );
                    return drawerArea;
                }
            };
        }
        return result;
    }

    /**
     * Creates action for creating accessory object
     *
     * @param article          Article.
     * @param locale           Locale.
     * @param resourceProvider Resource provider from which to obtain resources.
     *
     * @return Action for creating given object.
     */
    @NotNull
    private static ViewAction createAccessoryAction( @NotNull final ArticleDSO article,
                                              @NotNull final Locale locale,
                                              @NotNull final ResourceProvider resourceProvider )
    {
        String description;

        // Falls back to the article ID as text when no description exists for the locale.
        description = article.getDescription( locale, resourceProvider );
        if ( description == null )
        {
            description = String.valueOf( article.getID() );
        }

        // Looks up the hardware record through the resource provider's article library. A missing
        // record throws RecordNotFoundException, which reaches the caller of
        // createInteriorActions.
        final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
        final HardwareArticle hardwareArticle = articleLibrary.getHardwareArticleByArticleID( article.getID() );
        if ( hardwareArticle == null )
        {
            throw new RecordNotFoundException( HardwareArticle.class, "articleId=" + article.getID() );
        }

        // The article thumbnail is shown as a 64 by 64 icon.
        return new CreateAccessoryViewAction( description, new IconResource( article.getThumbnailImage(), 64, 64 ), article, hardwareArticle );
    }

    /**
     * Create action that removes selected objects from view.
     *
     * @return New remove view action.
     */
    @NotNull
    public static RemoveViewAction createRemoveAction( Locale locale )
    {
        // Needs no layout; the bundle comes from the same class and locale as in
        // createInteriorActions.
        final ResourceBundle configuratorBundle = ResourceBundleTools.getBundleHierarchy( InteriorViewActionsFactory.class, locale );
        return new RemoveViewAction( configuratorBundle, "remove" );
    }
}
