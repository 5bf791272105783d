/*
 * Builds and edits interior layout models whose root object is an InteriorLayout; every
 * constructor registers the interior types on the new model through InteriorPlugin. createTemplate
 * maps a template name to a consumer, and withInteriorLayout wraps that consumer so it runs on the
 * model's current root inside one CREATE transaction. The create methods append chained
 * InteriorSection objects to the layout's section list, set their widths, connections, alignments,
 * offsets and rotations, and usually give their cabinets a template through applyTemplate, which
 * falls back when the template check fails. The instance methods remove selected portal section
 * panels and reset explicitly set visual settings on the model's current root.
 */
package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ProductLine;
import com.zallavo.interior.plugin.InteriorPlugin;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductModel;
import com.zallavo.product.rom.ProductModelUI;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.RomTransactionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every constructor calls the superclass first and then registers the interior types, so
 * registration is complete before a caller can run a template or doCreateModel on the model.
 */
public class InteriorModel extends ProductModel<InteriorLayout>
{
    /**
     * Used by createTemplate to log template names it does not recognise.
     */
    private static final ClassLogger LOG = ClassLogger.getFor( InteriorModel.class );

    /**
     * Several layout templates that could be used to create an Interior Layout
     * from scratch.
     */
    public static final String EMPTY                       = "empty";
    /**
     * Each constant is a case label in createTemplate's switch, so the string values must stay
     * distinct; a Java switch on strings does not compile with duplicate labels.
     */
    public static final String DOORS                       = "doors";
    public static final String DOORS_AND_CABINETS          = "doorsAndCabinets";
    public static final String SLIDING_DOORS_ON_SINGLE_TRACK = "slidingDoorsOnSingleTrack";
    public static final String DOORS_BETWEEN_CABINETS      = "doorsBetweenCabinets";
    public static final String DOORS_CORNER                = "doorsCorner";
    public static final String DOORS_LEFT_CORNER           = "doorsLeftCorner";
    public static final String DOORS_U_SHAPE               = "doorsUShape";
    public static final String CORNER                      = "corner";
    public static final String CABINETS                    = "cabinets";
    public static final String CABINET_WITH_DOORS          = "cabinetWithDoors";
    public static final String CABINET_WITH_DRAWERS        = "cabinetWithDrawers";
    public static final String CABINETS_WITH_DRAWERS_AND_DOORS = "cabinetWithDrawersAndDoors";
    public static final String CABINETS_CORNER             = "cabinetsCorner";
    public static final String WALK_IN_CLOSET              = "walkInCloset";
    public static final String WALK_IN_CLOSET_AND_DOORS    = "walkInClosetAndDoors";
    public static final String PORTAL                      = "portal";
    public static final String PORTAL_AND_DOORS            = "portalAndDoors";

    /**
     * Names of templates that can be selected by default.
     */
    public static final List<String> TEMPLATE_NAMES = Collections.unmodifiableList( Arrays.asList(
            EMPTY,
            DOORS,
            DOORS_AND_CABINETS,
            SLIDING_DOORS_ON_SINGLE_TRACK,
            DOORS_BETWEEN_CABINETS,
            DOORS_CORNER,
            DOORS_LEFT_CORNER,
            DOORS_U_SHAPE,
            CORNER,
            CABINETS,
            CABINETS_CORNER,
            WALK_IN_CLOSET,
            WALK_IN_CLOSET_AND_DOORS,
            PORTAL,
            PORTAL_AND_DOORS
    ) );

    /**
     * Names of additional templates that are not in {@link #TEMPLATE_NAMES}.
     */
    public static final List<String> EXTRA_TEMPLATE_NAMES = Collections.unmodifiableList( Arrays.asList(
            CABINET_WITH_DOORS,
            CABINET_WITH_DRAWERS,
            CABINETS_WITH_DRAWERS_AND_DOORS
    ) );

    /**
     * Create new Interior model.
     *
     * @param resources Resource provider.
     */
    public InteriorModel( final ResourceProvider resources )
    {
        super( resources );

        // A new InteriorPlugin is made for each model and used only to register the types on this
        // model.
        final InteriorPlugin interiorPlugin = new InteriorPlugin();
        interiorPlugin.registerTypes( this );
    }

    /**
     * Create new Interior model.
     *
     * @param resources       Resource provider.
     * @param eventDispatcher Event dispatcher, or {@code null}.
     * @param ui              Model UI, or {@code null}.
     * @param locale          Locale.
     */
    public InteriorModel( final ResourceProvider resources, @Nullable final EventDispatcher eventDispatcher, @Nullable final ProductModelUI ui, final Locale locale )
    {
        super( resources, eventDispatcher, ui, locale );

        final InteriorPlugin interiorPlugin = new InteriorPlugin();
        interiorPlugin.registerTypes( this );
    }

    /**
     * Create new Interior model based on an existing model.
     *
     * @param original           The existing model.
     * @param eventDispatcher    Event dispatcher, or {@code null}.
     * @param transactionManager Transaction manager to use.
     * @param ui                 Model UI, or {@code null}.
     * @param locale             Locale.
     */
    public InteriorModel( final ZallavoRomModel<?> original, @Nullable final EventDispatcher eventDispatcher, final RomTransactionManager transactionManager, @Nullable final ProductModelUI ui, final Locale locale )
    {
        // Builds on the given original model and transaction manager through the superclass, then
        // registers the interior types exactly as the other two constructors do.
        super( original, eventDispatcher, transactionManager, ui, locale );

        final InteriorPlugin interiorPlugin = new InteriorPlugin();
        interiorPlugin.registerTypes( this );
    }

    /**
     * Create layout or doors template. Depending on the template name, some
     * properties in the layout will be updated too.
     *
     * @param templateName Name of template to create.
     *
     * @return Consumer to pass to model; {@code null} if the template is unknown.
     */
    @Nullable
    public static Consumer<RomModel<InteriorLayout>> createTemplate( final String templateName )
    {
        // The final modifier makes the compiler check that every branch of the switch, default
        // included, assigns this exactly once.
        final Consumer<RomModel<InteriorLayout>> result;

        // A null templateName makes this switch throw NullPointerException rather than reach
        // default. Each of the 18 name constants has its own case: the 15 in TEMPLATE_NAMES and
        // the 3 in EXTRA_TEMPLATE_NAMES.
        switch ( templateName )
        {
            case EMPTY:
                result = withInteriorLayout( InteriorModel::createEmpty );
                break;

            case DOORS_AND_CABINETS:
                result = withInteriorLayout( InteriorModel::createDoorsAndCabinets );
                break;

            case DOORS:
                result = withInteriorLayout( InteriorModel::createDoors );
                break;

            case SLIDING_DOORS_ON_SINGLE_TRACK:
                result = withInteriorLayout( InteriorModel::createSlidingDoorsOnSingleTrack );
                break;

            case DOORS_CORNER:
                // The layout-level cabinet flag is switched off before the corner sections are
                // built, and the corner uses createCorner's default rotation of -90.
                result = withInteriorLayout( ( layout ) -> {
                    layout.setAddCabinets( false );
                    createCorner( layout );
                } );
                break;

            case DOORS_LEFT_CORNER:
                // Same as DOORS_CORNER except that the second section is rotated by 90 instead of
                // -90, so it turns the other way.
                result = withInteriorLayout( ( layout ) -> {
                    layout.setAddCabinets( false );
                    createCorner( layout, 90 );
                } );
                break;

            case DOORS_U_SHAPE:
                result = withInteriorLayout( ( layout ) -> {
                    // Cabinets are switched off first; createUShape itself applies no cabinet
                    // templates and sets no widths.
                    layout.setAddCabinets( false );
                    createUShape( layout );
                } );
                break;

            case CABINETS:
                result = withInteriorLayout( InteriorModel::createCabinets );
                break;

            case CABINET_WITH_DRAWERS:
                result = withInteriorLayout( InteriorModel::createCabinetWithDrawers );
                break;

            case CABINET_WITH_DOORS:
                result = withInteriorLayout( InteriorModel::createCabinetWithDoors );
                break;

            case CABINETS_WITH_DRAWERS_AND_DOORS:
                result = withInteriorLayout( InteriorModel::createCabinetWithDrawersAndDoors );
                break;

            case CABINETS_CORNER:
                // CABINETS_CORNER sets both layout flags explicitly before building the corner,
                // while plain CORNER leaves both flags as they already are on the layout.
                result = withInteriorLayout( ( layout ) -> {
                    layout.setAddCabinets( true );
                    layout.setAddDoors( false );
                    createCorner( layout );
                } );
                break;

            case WALK_IN_CLOSET:
                // Differs from WALK_IN_CLOSET_AND_DOORS only in switching cabinets on and doors
                // off before the same builder runs.
                result = withInteriorLayout( ( layout ) -> {
                    layout.setAddCabinets(true);
                    layout.setAddDoors(false);
                    createWalkInCloset(layout);
                } );
                break;

            case WALK_IN_CLOSET_AND_DOORS:
                result = withInteriorLayout( InteriorModel::createWalkInCloset );
                break;

            case DOORS_BETWEEN_CABINETS:
                result = withInteriorLayout( InteriorModel::createDoorsBetweenCabinets );
                break;

            case CORNER:
                result = withInteriorLayout( InteriorModel::createCorner );
                break;

            case PORTAL:
                result = withInteriorLayout( InteriorModel::createPortal );
                break;

            case PORTAL_AND_DOORS:
                result = withInteriorLayout( InteriorModel::createPortalAndDoors );
                break;

            default:
                // An unknown name is logged and yields null, so callers must check the result
                // before they pass it to the model.
                LOG.error( "Unknown layout template '" + templateName + "'" );
                result = null;
                break;
        }

        return result;
    }

    /**
     * Create Consumer that passes the model's root InteriorLayout, if any, to the
     * given consumer in a new transaction.
     *
     * @param interiorLayoutConsumer Interior Layout consumer.
     *
     * @return Consumer to pass to model.
     */
    private static @NotNull Consumer<RomModel<InteriorLayout>> withInteriorLayout( final Consumer<InteriorLayout> interiorLayoutConsumer )
    {
        // The returned consumer keeps no state of its own; it reads the model's root on each call,
        // so one consumer can be applied to several models.
        return ( rom ) -> {
            final InteriorLayout layout = rom.getRootObject();
            // When the model has no root yet, the template does nothing and no transaction is
            // started.
            if ( layout != null )
            {
                // All edits made by the template fall in this single CREATE transaction named
                // interiorLayout; commitTransaction is reached only when the consumer returns
                // normally.
                rom.startTransaction( RomTransaction.Type.CREATE, "interiorLayout" );

                interiorLayoutConsumer.accept( layout );

                rom.commitTransaction();
            }
        };
    }

    /**
     * Update layout with empty template.
     */
    public static void createEmpty( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final List<InteriorSection> sections = layout.getSections();

        // The section is appended to the existing list, so sections already in the layout stay and
        // this one comes after them.
        final InteriorSection section = new InteriorSection( rom, layout );
        section.setAddCabinets( false );
        section.setAddDoors( false );
        sections.add( section );
    }

    /**
     * Update layout with doors template.
     */
    public static void createDoors( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final List<InteriorSection> sections = layout.getSections();

        // Only the cabinet flag is switched off; the section's door flag keeps whatever value a
        // new section starts with.
        final InteriorSection section = new InteriorSection( rom, layout );
        section.setAddCabinets( false );
        sections.add( section );
    }

    /**
     * Update layout with doors and cabinets template.
     */
    public static void createDoorsAndCabinets( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        // When the interior system is null, the new section's cabinets get no template at all.
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        final List<InteriorSection> sections = layout.getSections();

        // Create a single section.
        final InteriorSection section = new InteriorSection( rom, layout );
        sections.add( section );

        // Update layout cabinet options (and indirectly also the doors)
        final CabinetLayout cabinetLayout = section.getCabinetLayout();
        // Only this template checks for a null cabinet layout. It also checks interiorSystem
        // for null.
        if ( ( interiorSystem != null ) && ( cabinetLayout != null ) )
        {
            for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
            {
                // A cabinet that is first or last gets the outer template and every other cabinet
                // gets the default one. With three cabinets, cabinets one and three get the outer
                // template; a lone cabinet is both first and last, so it gets the outer template
                // too.
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }
    }

    /**
     * Update layout with sliding doors on a single track.
     */
    public static void createSlidingDoorsOnSingleTrack( final InteriorLayout layout )
    {
        // Initialize door system before applying single-track logic.
        layout._doorSystemName.toDerived();

        // Create doors.
        final RomModel<?> rom = layout.getROM();
        final List<InteriorSection> sections = layout.getSections();

        final InteriorSection section = new InteriorSection( rom, layout );
        section.setAddCabinets( false );
        sections.add( section );

        // The portal layout is read once, but its door configuration is read again on every pass
        // below, so each check sees the door system name that was set just before it.
        final InteriorPortalLayout portalLayout = section.getPortalLayout();

        // Try the current door system first, then each available one, until the door configuration allows a single track.
        final List<DoorSystemInfo> doorSystemInfos = layout.getInteriorSettings().getDoorSystems();
        // Index -1 means the door system already on the layout, which is tested before any name is
        // set; indices 0 and up then try each listed door system in list order.
        for ( int i = -1; i < doorSystemInfos.size(); ++i )
        {
            if ( i >= 0 )
            {
                layout.setDoorSystemName( doorSystemInfos.get( i ).getName() );
            }

            final AbstractDoorConfiguration doorConfiguration = portalLayout.getDoorConfiguration();
            // Only a sliding configuration that needs at most one track ends the search. With
            // systems A and B where only B allows one track, the loop tests the current system,
            // sets and rejects A, then sets B and stops.
            if ( ( doorConfiguration instanceof SlidingDoorConfiguration ) &&
                 ( ( (SlidingDoorConfiguration)doorConfiguration ).getMinimumTrackCount() <= 1 )
            )
            {
                break;
            }

            // Runs after every rejected candidate, the last one included, so when no system
            // qualifies the method ends after the same toDerived call it made at its start.
            layout._doorSystemName.toDerived();
        }

        // The track count is set to 1 whether or not the search found a qualifying door system.
        layout.setSlidingDoorTrackCount( 1 );
    }

    /**
     * Update layout with doors between two cabinets.
     */
    public static void createDoorsBetweenCabinets( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        // Set plinth if not yet set and if available.
        if ( ( interiorSystem != null ) && !interiorSystem.getPlinthSystems().isEmpty() && ( layout.getPlinthSystem() == null ) )
        {
            // Only fills an empty plinth choice, taking the first listed plinth system. A plinth
            // system that is already chosen is kept, and nothing is set when there is no interior
            // system or when it lists no plinth systems.
            layout.setPlinthSystemName( interiorSystem.getPlinthSystems().getFirst().getName() );
        }

        final List<InteriorSection> sections = layout.getSections();

        // Create left section.
        final InteriorSection left = new InteriorSection( rom, layout );
        // The side sections are 500 wide and the middle one 1200, so the three bottom widths add
        // up to 2200; doors are switched off only on the two side sections.
        left.setWidthBottom( 500.0 );
        left.setAddDoors( false );
        sections.add( left );
        final CabinetLayout leftCabinetLayout = left.getCabinetLayout();
        for ( final LayoutCabinet layoutCabinet : leftCabinetLayout.getCabinets() )
        {
            // Every cabinet in a side section gets the fixed template F, whether or not an
            // interior system exists; a failed check falls back inside applyTemplate.
            applyTemplate( layoutCabinet, "F" );
        }

        // Create center section.
        final InteriorSection middle = new InteriorSection( rom, layout );
        middle.setWidthBottom( 1200.0 );
        // The middle section is connected to the left one, and the right one is later connected to
        // the middle, which chains the three sections; both connected sections use base alignment
        // 1.0 and rotation 0.
        middle.setConnectedTo( left );
        middle.setBaseAlignmentX( 1.0 );
        middle.setRotationZ( 0 );
        sections.add( middle );
        final CabinetLayout middleCabinetLayout = middle.getCabinetLayout();
        // The middle cabinet layout's Dy is set to 500, the same value as the width of each side
        // section.
        middleCabinetLayout.setDy( 500.0 );
        // Without an interior system the middle cabinets get no template, while the side cabinets
        // still get F.
        if ( interiorSystem != null )
        {
            for ( final LayoutCabinet layoutCabinet : middleCabinetLayout.getCabinets() )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }

        // Create right section.
        final InteriorSection right = new InteriorSection( rom, layout );
        right.setWidthBottom( 500.0 );
        right.setAddDoors( false );
        right.setConnectedTo( middle );
        right.setBaseAlignmentX( 1.0 );
        right.setRotationZ( 0 );
        sections.add( right );
        final CabinetLayout rightCabinetLayout = right.getCabinetLayout();
        for ( final LayoutCabinet layoutCabinet : rightCabinetLayout.getCabinets() )
        {
            applyTemplate( layoutCabinet, "F" );
        }
    }

    /**
     * Update layout with cabinets template.
     */
    public static void createCabinets( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        // Doors are switched off on the whole layout before the section is created.
        layout.setAddDoors( false );

        final List<InteriorSection> sections = layout.getSections();

        // Create a single section.
        final InteriorSection section = new InteriorSection( rom, layout );
        sections.add( section );

        // Update layout cabinet options (and indirectly also the doors)
        if ( interiorSystem != null )
        {
            // Cabinets get templates only when an interior system exists; otherwise they stay as
            // the new section created them.
            final CabinetLayout cabinetLayout = section.getCabinetLayout();
            for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }
    }

    /**
     * Update layout with cabinet with drawers template.
     */
    public static void createCabinetWithDrawers( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        // Don't add doors to the layout
        layout.setAddDoors( false );

        final List<InteriorSection> sections = layout.getSections();

        // Create a single section.
        final InteriorSection section = new InteriorSection( rom, layout );
        sections.add( section );

        // Update layout cabinet options (and indirectly also the doors)
        final CabinetLayout cabinetLayout = section.getCabinetLayout();
        // For each cabinet: apply the edge or default template when an interior system exists,
        // then add two drawer areas to the cabinet's root area, whether or not a template was
        // applied.
        for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
        {
            // Set the default layout cabinet type.
            if ( interiorSystem != null )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }

            final VerdeelRuimte root = layoutCabinet.getRootRuimte();
            // The drawer areas are sized from the cabinet's legacy grid: each is one grid space
            // high and starts at the bottom of grid space 0 and grid space 1 respectively.
            final var grid = InteriorGrid.legacyGrid( layoutCabinet );
            final double drawerHeight = grid.getSpaceSize();

            final DrawerArea drawerArea1 = new DrawerArea( rom, root );
            InteriorController.createObjectBetweenShelves( root, grid.spaceBottom( 0 ), drawerArea1, drawerHeight, false );

            final DrawerArea drawerArea2 = new DrawerArea( rom, root );
            InteriorController.createObjectBetweenShelves( root, grid.spaceBottom( 1 ), drawerArea2, drawerHeight, false );
        }
    }

    /**
     * Update layout with cabinet with doors template.
     */
    public static void createCabinetWithDoors( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();

        // Don't add doors to the layout
        layout.setAddDoors( false );

        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        final List<InteriorSection> sections = layout.getSections();

        // Create a single section.
        final InteriorSection section = new InteriorSection( rom, layout );
        sections.add( section );

        // Update layout cabinet options (and indirectly also the doors)
        final CabinetLayout cabinetLayout = section.getCabinetLayout();
        for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
        {
            // Set the default layout cabinet type.
            if ( interiorSystem != null )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                // This calls the cabinet's own applyTemplate instead of the private helper, so no
                // template check runs and there is no fallback.
                layoutCabinet.applyTemplate( ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }

            // Without an interior system the width limit is 0.0, which turns double fronts off.
            final double maximumSingleDoorWidth = ( interiorSystem != null ) ? interiorSystem.getAutoMaximumSingleDoorWidth() : 0.0;
            // The && short-circuits, so interiorSystem is dereferenced only when the limit is
            // above zero, which can only happen when it is not null. With a limit of 600, an
            // 800-wide cabinet gets a DoubleFront, while a 600- or 500-wide one gets a single door
            // front.
            final boolean doubleFront = ( maximumSingleDoorWidth > 0.0 ) && ( layoutCabinet.getBreedte() > interiorSystem.getAutoMaximumSingleDoorWidth() );
            final VerdeelRuimte root = layoutCabinet.getRootRuimte();

            final FrontRuimte frontArea  = new FrontRuimte( rom, root );
            // The front object is built with frontArea as its parent and frontArea is then placed
            // in root; no lower bound is set here, unlike the drawers-and-doors variant.
            frontArea.plaats( doubleFront ? new DoubleFront( rom, frontArea ) : new EnkeleDeurFront( rom, frontArea ) );

            root.plaats( frontArea );
        }
    }

    /**
     * Update layout with cabinet with drawers and doors template.
     */
    public static void createCabinetWithDrawersAndDoors( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();

        // Don't add doors to the layout
        layout.setAddDoors( false );

        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        final List<InteriorSection> sections = layout.getSections();

        // Create a single section.
        final InteriorSection section = new InteriorSection( rom, layout );
        sections.add( section );

        // Update layout cabinet options (and indirectly also the doors)
        final CabinetLayout cabinetLayout = section.getCabinetLayout();
        for ( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
        {
            // Set the default layout cabinet type.
            if ( interiorSystem != null )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }

            final VerdeelRuimte root = layoutCabinet.getRootRuimte();
            final var grid = InteriorGrid.legacyGrid( layoutCabinet );
            final double drawerHeight = grid.getSpaceSize();

            final DrawerArea drawerArea1 = new DrawerArea( rom, root );
            InteriorController.createObjectBetweenShelves( root, grid.spaceBottom( 0 ), drawerArea1, drawerHeight, false );

            final DrawerArea drawerArea2 = new DrawerArea( rom, root );
            InteriorController.createObjectBetweenShelves( root, grid.spaceBottom( 1 ), drawerArea2, drawerHeight, false );

            final double maximumSingleDoorWidth = ( interiorSystem != null ) ? interiorSystem.getAutoMaximumSingleDoorWidth() : 0.0;
            // Same width rule as in createCabinetWithDoors: a double front only when a positive
            // limit exists and the cabinet is wider than it.
            final boolean doubleFront = ( maximumSingleDoorWidth > 0.0 ) && ( layoutCabinet.getBreedte() > interiorSystem.getAutoMaximumSingleDoorWidth() );

            // Place the front above the second object of the root area.
            final FrontRuimte frontArea  = new FrontRuimte( rom, root );
            // This relies on the two drawer areas created just above taking positions 0 and 1 in
            // the root's object list. This fails if createObjectBetweenShelves did not add an
            // ObjectRuimte at index 1. Adding or removing an object before this point shifts the
            // front's lower bound.
            frontArea.setOndergrens( root.getObjecten().get( 1 ).getGrens() );
            frontArea.plaats( doubleFront ? new DoubleFront( rom, frontArea ) : new EnkeleDeurFront( rom, frontArea ) );

            root.plaats( frontArea );
        }
    }

    /**
     * Update layout with corner template.
     */
    public static void createCorner( final InteriorLayout layout )
    {
        // The default corner turns the second section by -90; DOORS_LEFT_CORNER passes 90 instead.
        createCorner( layout, -90 );
    }

    /**
     * Update layout with corner template.
     */
    public static void createCorner( final InteriorLayout layout, final int rotationZ )
    {
        final RomModel<?> rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        final List<InteriorSection> sections = layout.getSections();

        // Create first section.
        final InteriorSection left = new InteriorSection( rom, layout );
        sections.add( left );
        final CabinetLayout leftCabinetLayout = left.getCabinetLayout();
        // Here only the left section's first cabinet and the right section's last cabinet get the
        // outer template, and the cabinets that meet at the corner get the default one. With two
        // cabinets per section, the first and the fourth cabinet along the run are outer.
        if ( ( interiorSystem != null ) && ( leftCabinetLayout != null ) )
        {
            for ( final LayoutCabinet layoutCabinet : leftCabinetLayout.getCabinets() )
            {
                final boolean leftMostCabinet = layoutCabinet.isFirst();
                applyTemplate( layoutCabinet, ( leftMostCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }

        // Create second section.
        final InteriorSection right = new InteriorSection( rom, layout );
        // The second section is connected to the first with base alignment 1.0, and rotationZ is
        // set only on this section, so it alone sets the corner angle.
        right.setConnectedTo( left );
        right.setBaseAlignmentX( 1.0 );
        right.setRotationZ( rotationZ );
        sections.add( right );
        final CabinetLayout rightCabinetLayout = right.getCabinetLayout();
        if ( ( interiorSystem != null ) && ( rightCabinetLayout != null ) )
        {
            for ( final LayoutCabinet layoutCabinet : rightCabinetLayout.getCabinets() )
            {
                final boolean rightMostCabinet = layoutCabinet.isLast();
                applyTemplate( layoutCabinet, ( rightMostCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }
    }

    /**
     * Creates three cabinets along a walk in closet.
     */
    public static void createWalkInCloset( final InteriorLayout layout )
    {
        final RomModel<?>         rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();
        final List<InteriorSection> sections = layout.getSections();

        // The back section is 3000 wide and each side section 2000 wide, the value held in depth.
        final double width = 3000.0;
        final double depth = 2000.0;

        final InteriorSection left = new InteriorSection(rom, layout);
        left.setWidthBottom( depth );
        // The left side is rotated 90; back is connected to left and right to back, and both of
        // those are rotated -90 with base alignment 1.0.
        left.setRotationZ( 90 );
        sections.add( left );
        if ( interiorSystem != null)
        {
            final CabinetLayout leftCabinetLayout = left.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : leftCabinetLayout.getCabinets() )
            {
                final boolean leftMostCabinet = layoutCabinet.isFirst();
                applyTemplate(layoutCabinet, (leftMostCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate()));
            }
        }

        final InteriorSection back = new InteriorSection(rom, layout);
        back.setWidthBottom( width );
        back.setConnectedTo( left );
        back.setBaseAlignmentX( 1.0 );
        back.setRotationZ( -90 );
        sections.add( back );
        if ( interiorSystem != null)
        {
            final CabinetLayout backLayout = back.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : backLayout.getCabinets() )
            {
                // Here F is applied only when an interior system exists, unlike the side sections
                // of createDoorsBetweenCabinets, which get F in every case.
                applyTemplate(layoutCabinet, "F");
            }
        }

        final InteriorSection right = new InteriorSection(rom, layout);
        right.setWidthBottom( depth );
        right.setConnectedTo( back );
        right.setBaseAlignmentX( 1.0 );
        right.setRotationZ( -90 );
        sections.add( right );
        if ( interiorSystem != null)
        {
            final CabinetLayout rightLayout = right.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : rightLayout.getCabinets() )
            {
                final boolean rightMostCabinet = layoutCabinet.isLast();
                applyTemplate(layoutCabinet, (rightMostCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate()));
            }
        }
    }

    /**
     * Appends three chained sections, left rotated -90 and back and right each rotated 90 with
     * base alignment 1.0, without widths or cabinet templates; it is reached only through
     * DOORS_U_SHAPE, which switches cabinets off first.
     */
    private static void createUShape( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();

        final List<InteriorSection> sections = layout.getSections();

        // Create sections.
        final InteriorSection left = new InteriorSection( rom, layout );
        left.setRotationZ( -90 );
        sections.add( left );

        final InteriorSection back = new InteriorSection( rom, layout );
        back.setConnectedTo( left );
        back.setBaseAlignmentX( 1.0 );
        back.setRotationZ( 90 );
        sections.add( back );

        final InteriorSection right = new InteriorSection( rom, layout );
        right.setConnectedTo( back );
        right.setBaseAlignmentX( 1.0 );
        right.setRotationZ( 90 );
        sections.add( right );
    }

    /**
     * Creates two sections facing each other.
     */
    public static void createPortal( final InteriorLayout layout )
    {
        final RomModel<?> rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        // Local Y distance at which the second section is placed from the layout's origin, and in
        // createPortalAndDoors also the width of the door sections.
        final double width = 3000.0;

        final List<InteriorSection> sections = layout.getSections();

        // Create first section.
        final InteriorSection left = new InteriorSection( rom, layout );
        left.setRotationZ( -90 );
        sections.add( left );
        if ( interiorSystem != null )
        {
            final CabinetLayout leftCabinetLayout = left.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : leftCabinetLayout.getCabinets() )
            {
                // Both sections use the first-or-last edge rule, as in createCabinets.
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }

        // Create second section.
        final InteriorSection right = new InteriorSection( rom, layout );
        // The right section is not connected to the left one; it is placed on its own with local
        // alignment -1.0, a local Y offset of 3000 and rotation 90, opposite to the left's -90.
        right.setLocalAlignmentX( -1.0 );
        right.setLocalOffsetY( width );
        right.setRotationZ( 90 );
        sections.add( right );
        if ( interiorSystem != null )
        {
            final CabinetLayout rightCabinetLayout = right.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : rightCabinetLayout.getCabinets() )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }
    }

    /**
     * Creates two sections facing each other, with door sections between them.
     */
    public static void createPortalAndDoors( final InteriorLayout layout )
    {
        final RomModel<?>         rom = layout.getROM();
        final InteriorSystem interiorSystem = layout.getInteriorSystem();

        final double width = 3000.0;

        final List<InteriorSection> sections = layout.getSections();

        // Create left section.
        final InteriorSection left = new InteriorSection( rom, layout );
        // The rotations are the reverse of createPortal's: here the left section is rotated 90 and
        // the right one -90.
        left.setRotationZ( 90 );
        sections.add( left );
        if ( interiorSystem != null )
        {
            final CabinetLayout leftCabinetLayout = left.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : leftCabinetLayout.getCabinets() )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }

        final InteriorSection right = new InteriorSection(rom, layout);
        // As in createPortal, the right section stands apart from the left, placed by local
        // alignment -1.0 and a local Y offset of 3000.
        right.setLocalAlignmentX( -1.0 );
        right.setLocalOffsetY( width );
        right.setRotationZ( -90 );
        sections.add( right );
        if ( interiorSystem != null )
        {
            final CabinetLayout rightCabinetLayout = right.getCabinetLayout();

            for ( final LayoutCabinet layoutCabinet : rightCabinetLayout.getCabinets() )
            {
                final boolean edgeCabinet = ( layoutCabinet.isFirst() || layoutCabinet.isLast() );
                applyTemplate( layoutCabinet, ( edgeCabinet ? interiorSystem.getOuterLayoutCabinetTemplate() : interiorSystem.getDefaultLayoutCabinetTemplate() ) );
            }
        }

        // Create front section
        final InteriorSection front = new InteriorSection(rom, layout );
        // The front and back door sections both span 3000, the same distance as between the side
        // sections, have Dy 100 and have cabinets switched off.
        front.setWidthBottom( width );
        final CabinetLayout frontCabinetLayout = front.getCabinetLayout();
        frontCabinetLayout.setDy( 100.0 );

        // Don't create cabinets.
        front.setAddCabinets( false );

        front.setRotationZ( 0 );
        sections.add( front );

        // Create back section
        final InteriorSection back = new InteriorSection(rom, layout );
        back.setWidthBottom( width );
        final CabinetLayout backCabinetLayout = back.getCabinetLayout();
        backCabinetLayout.setDy( 100.0 );

        // Don't create cabinets.
        back.setAddCabinets( false );

        back.setLocalAlignmentX( -1.0 );
        // The back's base Y offset is an expression on the bottom width of section 0 rather than a
        // fixed number, so it follows that width when it changes. Index 0 is this template's left
        // section only when the layout had no sections before the template ran.
        back._baseOffsetY.setFromExpressionString( "parent.sections[ 0 ].widthBottom" );
        back.setRotationZ( 180 );
        sections.add( back );
    }

    /**
     * {@inheritDoc}
     */
    public void doCreateModel( final ProductLine productLine )
    {
        // Delegates to the static form with this model as the target.
        doCreateModel( this, productLine );
    }

    /**
     * Create Interior model.
     *
     * @param rom         ROM model.
     * @param productLine Product line.
     */
    public static void doCreateModel( final RomModel<InteriorLayout> rom, final ProductLine productLine )
    {
        // The root layout is created with a null parent and given its product line before it is
        // handed to the model as the created model.
        final InteriorLayout layout = new InteriorLayout( rom, null );
        layout.setProductLine( productLine );
        rom.setCreatedModel( layout );
    }

    /**
     * Removes selected portal element section panels from the model.
     */
    public void doRemoveObjects()
    {
        // With an empty selection nothing happens and no transaction is started.
        final List<RomObject> selectedObjects = this.getSelectedObjects();

        if ( !selectedObjects.isEmpty() )
        {
            // One REMOVE transaction covers every removal, and it is committed even when no
            // selected object qualified.
            this.startTransaction( RomTransaction.Type.REMOVE, null );

            final Set<PortalElementSection> removedSections = new HashSet<>();
            for ( final RomObject selectedObject : selectedObjects )
            {
                // Only section panels are handled; every other kind of selected object is ignored.
                if ( selectedObject instanceof final PortalElementSectionPanel sectionPanel )
                {
                    final PortalElementSection section = sectionPanel.getParent();
                    final AbstractPortalElement element = section.getElement();
                    final DoorSystem doorSystem = element.getSystem();

                    // The count check runs first, so a section is recorded in removedSections only
                    // when it will be removed. Example: an element with 3 sections and a minimum
                    // of 2, with panels selected in two different sections; the first panel drops
                    // the count to 2 and removes its section, and the second fails 2 > 2 and is
                    // kept.
                    if ( ( element.getSectionCount() > doorSystem.getMinimumSectionCount() ) && removedSections.add( section ) )
                    {
                        element.setSectionCount( element.getSectionCount() - 1 );
                        // The section count is lowered before the section is removed, so both
                        // change inside the same REMOVE transaction. A panel is only removed while
                        // the element stays above its door system's minimum section count, which
                        // means the count never drops below that minimum. When several panels of
                        // one section are selected, the section is handled only once.
                        element._sections.remove( section );
                    }
                }
            }
            this.commitTransaction();
        }
    }

    /**
     * Resets some visual options to the original settings.
     */
    public boolean undoVisualSettings()
    {
        // Returns false when the model has no root.
        final InteriorLayout layout = getRootObject();
        return ( ( layout != null ) && ( undoVisualSettings( layout ) ) );
    }

    /**
     * Reset explicitly set visual settings back to default settings.
     *
     * @param product  The main parent product to operate on. The settings will be reset recursively for any child products.
     *
     * @return {@code true} if any of the settings were reset within the provided product, {@code false} if not.
     */
    public static boolean undoVisualSettings( final Product product )
    {
        boolean result = false;

        // Product recursion is turned on so that, as the contract above states, products nested
        // below the given product are gathered as well.
        final AggregatingVisitor visitor = new AggregatingVisitor( product.getROM(), null, false, false );
        visitor.setInterestedInProductRecursion( true );
        product.accept( visitor );
        // Every gathered product is handled even after result is already true, so one call resets
        // all of them rather than stopping at the first change.
        for ( final Product subProduct : visitor.getProducts() )
        {
            // Each cabinet resets its own visual settings and reports whether anything changed.
            if ( subProduct instanceof final Kast cabinet )
            {
                if ( cabinet.undoVisualSettings() )
                {
                    result = true;
                }
            }
            else if ( subProduct instanceof DoorProduct )
            {
                // For door products only a SlidingDoor parent is handled, and only its visual
                // position; that position is reset when it was set explicitly, and this counts as
                // a change.
                final AbstractDoor parent = ( (DoorProduct)subProduct ).getParent();
                if ( parent instanceof final SlidingDoor slidingDoor )
                {
                    if ( slidingDoor._visualPosition.isExplicit() )
                    {
                        slidingDoor._visualPosition.reset();
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Use a named template for a layout cabinet. If the template check fails,
     * the empty template is applied instead.
     *
     * @param layoutCabinet The layout cabinet to apply the template to.
     * @param templateName  The template name to apply.
     */
    private static void applyTemplate( final LayoutCabinet layoutCabinet, final String templateName )
    {
        // The requested template is applied first and checked afterwards, so the check runs
        // against the cabinet with that template in place.
        layoutCabinet.applyTemplate( templateName );

        try
        {
            layoutCabinet.check_template();
        }
        catch ( final RomException e )
        {
            // On a failed check the cabinet is given the template with an empty name instead, and
            // the RomException is not passed on to the caller.
            layoutCabinet.applyTemplate( "" );
        }
    }
}
