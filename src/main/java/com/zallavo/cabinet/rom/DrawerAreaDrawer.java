package com.zallavo.cabinet.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.FrontDrawerSystem;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.HardwareSelection;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Denotes single drawer within drawer area.
 */
public class DrawerAreaDrawer
        extends AbstractDrawerAreaDrawer
{
    /**
     * Drawers index (0 - #drawers-1)
     */
    public static final String DRAWER_INDEX = "drawerIndex";
    public final IntValue _drawerIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, DRAWER_INDEX );
    /**
     * Drawers in drawer area.
     */
    public static final String DRAWER_COUNT = "drawerCount";
    public final IntValue _drawerCount = new IntValue( this, false, FieldValue.Protection.DERIVED, DRAWER_COUNT );
    /**
     * Whether this is the first drawer of the drawer area.
     */
    public static final String FIRST = "first";
    public final BooleanValue _first = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST );
    /**
     * Whether this is the last drawer of the drawer area.
     */
    public static final String LAST = "last";
    public final BooleanValue _last = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST );
    /**
     * Whether this is an odd drawer.
     */
    public static final String ODD = "odd";
    public final BooleanValue _odd = new BooleanValue( this, false, FieldValue.Protection.DERIVED, ODD );
    /**
     * Whether this is an even drawer.
     */
    public static final String EVEN = "even";
    public final BooleanValue _even = new BooleanValue( this, false, FieldValue.Protection.DERIVED, EVEN );
    /**
     * Whether the drawer area this drawer is part of is ahead.
     */
    public final BooleanValue _aanVoorkant = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "aanVoorkant" );
    /**
     * Whether this is an inner drawer (drawer that is stored within the container/box of a front drawer that is placed
     * in the concealed front).
     */
    public final BooleanValue _innerDrawer = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "innerDrawer" );
    /**
     * Whether this is the first front drawer in the drawer area. The drawers may be all outer drawers, all inner
     * drawers, or a combination.
     */
    public static final String FIRST_FRONT_DRAWER = "firstFrontDrawer";
    public final BooleanValue _firstFrontDrawer = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST_FRONT_DRAWER );
    /**
     * Whether this is the last front drawer in the drawer area. The drawers may be all outer drawers, all inner
     * drawers, or a combination.
     */
    public static final String LAST_FRONT_DRAWER = "lastFrontDrawer";
    public final BooleanValue _lastFrontDrawer = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST_FRONT_DRAWER );
    /**
     * Drawer system name.
     */
    public final StringValue _drawerSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "drawerSystemName" );
    /**
     * Drawer system.
     */
    public final ReferenceValue<FrontDrawerSystem> _drawerSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "drawerSystem" );
    /**
     * Front object.
     */
    public static final String FRONT = "front";

    public final ReferenceValue<DrawerAreaDrawerFront> _front = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, FRONT );
    /**
     * Drawer's front panel.
     */
    public final ReferenceValue<Paneel> _frontPanel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "frontPanel" );
    /**
     * Drawer part minimum X coordinate.
     */
    public final FloatValue _kcsX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX1" );
    /**
     * Drawer part maximum X coordinate.
     */
    public final FloatValue _kcsX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsX2" );
    /**
     * Drawer front minimum X coordinate.
     */
    public static final String FRONT_X1 = "frontX1";
    public final FloatValue _frontX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_X1 );
    /**
     * Drawer front maximum X coordinate.
     */
    public static final String FRONT_X2 = "frontX2";
    public final FloatValue _frontX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_X2 );
    /**
     * Drawer front width.
     */
    public static final String FRONT_WIDTH = "frontWidth";
    public final FloatValue _frontWidth = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_WIDTH );
    /**
     * Offset from left inner wall (normally compensation piece) size. Typically used for front side
     * fillers to cover the gap with a compensation piece.
     */
    public static final String FRONT_LEFT_SIDE_OFFSET = "frontLeftSideOffset";
    public final FloatValue _frontLeftSideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_LEFT_SIDE_OFFSET );
    /**
     * Offset from right inner wall (normally compensation piece) size. Typically used for front side
     * fillers to cover the gap with a compensation piece.
     */
    public static final String FRONT_RIGHT_SIDE_OFFSET = "frontRightSideOffset";
    public final FloatValue _frontRightSideOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_RIGHT_SIDE_OFFSET );
    /**
     * Drawer part minimum Y coordinate.
     */
    public final FloatValue _kcsY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY1" );
    /**
     * Drawer part maximum Y coordinate.
     */
    public final FloatValue _kcsY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsY2" );
    /**
     * Drawer pack front position. This is the position of the front bottomline when the drawer
     * is closed. Can be different from {@link #_kcsY1} when the drawer damper mechanism requires a
     * front gab.
     */
    public final FloatValue _voor = new FloatValue( this, false, FieldValue.Protection.DERIVED, "voor" );
    /**
     * Drawer pack rear position. This is the rear position of the drawer parts, including
     * clerance for drawer front gap if the drawer damper mechanism requires a gap between drawer
     * and front. Can be different from {@link #_kcsY2} when the drawer damper mechanism requires a
     * gap between drawer and front.
     */
    public final FloatValue _achter = new FloatValue( this, false, FieldValue.Protection.DERIVED, "achter" );
    /**
     * Drawer front minimum Y coordinate.
     */
    public static final String FRONT_Y1 = "frontY1";
    public final FloatValue _frontY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_Y1 );
    /**
     * Drawer front maximum Y coordinate.
     */
    public static final String FRONT_Y2 = "frontY2";
    public final FloatValue _frontY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_Y2 );
    /**
     * Distance between drawer front and outer drawer front.
     * This distance is used to prevent an outer drawer front to be placed too close to an inner
     * drawer front. It is only relevant for the drawers of drawer area part that are
     * concealed behind the outer drawer front.
     * When the distance equals 0 it is not used. When the distance is greater then 0
     * it is used for calculation of possitions / sizes of relevant fronts & panels.
     */
    public static final String FRONT_DISTANCE = "frontDistance";
    public final FloatValue _frontDistance = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_DISTANCE );
    /**
     * Name of drawer damper system.
     */
    public static final String DAMPER_SYSTEM_NAME = "damperSystemName";
    public final StringValue _damperSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, DAMPER_SYSTEM_NAME );
    /**
     * Drawer damper system.
     */
    public static final String DAMPER_SYSTEM = "damperSystem";
    public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DAMPER_SYSTEM );
    /**
     * Distance between drawer front and carcass body.
     */
    public static final String FRONT_GAP = "frontGap";
    public final FloatValue _frontGap = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_GAP );
    /**
     * Drawer part minimum Z coordinate.
     */
    public final FloatValue _kcsZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ1" );
    /**
     * Drawer part maximum Z coordinate.
     */
    public final FloatValue _kcsZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "kcsZ2" );
    /**
     * Drawer's height.
     */
    public final FloatValue _height = new FloatValue( this, false, FieldValue.Protection.DERIVED, "height" );
    /**
     * Drawer front minimum Z coordinate.
     */
    public static final String FRONT_Z1 = "frontZ1";
    public final FloatValue _frontZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_Z1 );
    /**
     * Drawer front maximum Z coordinate.
     */
    public static final String FRONT_Z2 = "frontZ2";
    public final FloatValue _frontZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_Z2 );
    /**
     * Number of drawer units occupied by front object next to the drawer.
     */
    public static final String FRONT_HEIGHT_UNITS = "frontHeightUnits";
    public final IntValue _frontHeightUnits = new IntValue( this, false, FieldValue.Protection.DERIVED, FRONT_HEIGHT_UNITS );
    /**
     * Extent of front below glider.
     * <p>
     * Positive value means distance from glider to bottom of drawer front panel. Negative value
     * means distance from bottom of drawer front panel to glider, e.g. glider is part of front.
     */
    public static final String FRONT_EXTENT_BELOW_GLIDER = "frontExtentBelowGlider";
    public final FloatValue _frontExtentBelowGlider = new FloatValue( this, false, FieldValue.Protection.DERIVED, FRONT_EXTENT_BELOW_GLIDER );
    /**
     * Drawer grip/handle being used.
     */
    public static final String GRIP = "grip";
    public final ExternalReferenceValue<ArticleDSO> _grip = new ExternalReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, GRIP, ArticleDSO.class );
    /**
     * Drawer grip application.
     */
    public static final String GRIP_APPLICATION = "gripApplication";
    public final ReferenceValue<AccessoryHardwareApplication> _gripApplication = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, GRIP_APPLICATION );

    public DrawerAreaDrawer( RomModel<?> model )
    {
        super( model );

        // Every field must be registered here, otherwise it is left out of the fields of this
        // object; a new field also needs a case in getFieldValue.
        addField( _drawerIndex );
        addField( _drawerCount );
        addField( _first );
        addField( _last );
        addField( _odd );
        addField( _even );
        addField( _aanVoorkant );
        addField( _innerDrawer );
        addField( _firstFrontDrawer );
        addField( _lastFrontDrawer );
        addField( _drawerSystemName );
        addField( _drawerSystem );
        addField( _front );
        addField( _frontPanel );
        addField( _kcsX1 );
        addField( _kcsX2 );
        addField( _frontX1 );
        addField( _frontX2 );
        addField( _frontWidth );
        addField( _frontLeftSideOffset );
        addField( _frontRightSideOffset );
        addField( _kcsY1 );
        addField( _kcsY2 );
        addField( _voor );
        addField( _achter );
        addField( _frontY1 );
        addField( _frontY2 );
        addField( _frontDistance );
        addField( _damperSystemName );
        addField( _damperSystem );
        addField( _frontGap );
        addField( _kcsZ1 );
        addField( _kcsZ2 );
        addField( _height );
        addField( _frontZ1 );
        addField( _frontZ2 );
        addField( _frontHeightUnits );
        addField( _frontExtentBelowGlider );
        addField( _grip );
        addField( _gripApplication );
    }

    public DrawerAreaDrawer( RomModel<?> model, @Nullable DrawerArea parent )
    {
        // When a parent is given its model is used instead of the passed model, so the drawer
        // always lives in the same model as its drawer area.
        this( (parent != null) ? parent.getROM() : model );
        init( parent );
    }

    @Override
    protected void check()
            throws RomException
    {
        super.check();
        check_innerDrawer();
    }

    public int getDrawerIndex()
    {
        if ( !_drawerIndex.needUpdate() )
            return _drawerIndex.get();

        return _drawerIndex.setDerived( deriveDrawerIndex() );
    }

    public int deriveDrawerIndex()
    {
        return getParent().getDrawers().indexOf( this );
    }

    public int getDrawerCount()
    {
        if ( !_drawerCount.needUpdate() )
            return _drawerCount.get();

        return _drawerCount.setDerived( deriveDrawerCount() );
    }

    public int deriveDrawerCount()
    {
        return getParent().getDrawers().size();
    }

    public boolean isFirst()
    {
        if ( !_first.needUpdate() )
            return _first.get();

        return _first.setDerived( deriveFirst() );
    }

    public boolean deriveFirst()
    {
        return getParent().getDrawers().getFirst() == this;
    }

    public boolean isLast()
    {
        if ( !_last.needUpdate() )
            return _last.get();

        return _last.setDerived( deriveLast() );
    }

    public boolean deriveLast()
    {
        return getParent().getDrawers().getLast() == this;
    }

    public boolean isOdd()
    {
        if ( !_odd.needUpdate() )
            return _odd.get();

        return _odd.setDerived( deriveOdd() );
    }

    public boolean deriveOdd()
    {
        // Odd is true for index 0, 2, 4, so it counts drawers from one: the first drawer (index 0)
        // is drawer number 1, which is odd.
        return getDrawerIndex() % 2 == 0;
    }

    public boolean isEven()
    {
        if ( !_even.needUpdate() )
            return _even.get();

        return _even.setDerived( deriveEven() );
    }

    public boolean deriveEven()
    {
        // Even is true for index 1, 3, 5, the second, fourth and sixth drawers counted from one.
        return getDrawerIndex() % 2 == 1;
    }

    /**
     * Whether the drawer area this drawer is part of is ahead.
     *
     * @return {@code true} if ahead.
     */
    @Override
    public boolean isAanVoorkant()
    {
        if ( !_aanVoorkant.needUpdate() )
            return _aanVoorkant.get();

        return _aanVoorkant.setDerived( deriveAanVoorkant() );
    }

    public boolean deriveAanVoorkant()
    {
        // Without a front object the drawer counts as ahead; otherwise it follows the front space
        // that holds its front.
        return ((getFront() == null) || getFront().getParent().isAanVoorkant());
    }

    /**
     * Whether this is an inner drawer (drawer that is stored within the container/box of a front drawer that is placed
     * in the concealed front). Even front drawers within a {@link DrawerArea.Type#SINGLE_FRONT_WITH_INNER} drawer area are inner drawers.
     *
     * @return {@code true} if this is an inner drawer.
     */
    @Override
    public boolean isInnerDrawer()
    {
        if ( !_innerDrawer.needUpdate() )
            return _innerDrawer.get();

        return _innerDrawer.setDerived( deriveInnerDrawer() );
    }

    public boolean deriveInnerDrawer()
    {
        // In a single front with inner area, every second drawer (index 1, 3, ...) is an inner
        // drawer, stored behind the front of the drawer before it.
        return (getParent().getType() == DrawerArea.Type.SINGLE_FRONT_WITH_INNER) && isEven();
    }

    /**
     * Whether this is the first front drawer in the drawer area. The drawers may be all outer drawers, all inner
     * drawers, or a combination.
     *
     * @return {@code true} when first front drawer.
     */
    public boolean isFirstFrontDrawer()
    {
        if ( !_firstFrontDrawer.needUpdate() )
            return _firstFrontDrawer.get();

        return _firstFrontDrawer.setDerived( deriveFirstFrontDrawer() );
    }

    public boolean deriveFirstFrontDrawer()
    {
        boolean result = false;

        // Finds the first drawer that is not an inner drawer; this drawer is the first front
        // drawer only when that drawer is itself. If every drawer is an inner drawer, no drawer is
        // the first front drawer.
        for ( final AbstractDrawerAreaDrawer drawer : getParent().getDrawers() )
        {
            if ( !drawer.isInnerDrawer() )
            {
                result = drawer == this;
                break;
            }
        }

        return result;
    }

    /**
     * Whether this is the last front drawer in the drawer area. The drawers may be all outer drawers, all inner drawers,
     * or a combination.
     *
     * @return {@code true} when last front drawer.
     */
    public boolean isLastFrontDrawer()
    {
        if ( !_lastFrontDrawer.needUpdate() )
            return _lastFrontDrawer.get();

        return _lastFrontDrawer.setDerived( deriveLastFrontDrawer() );
    }

    public boolean deriveLastFrontDrawer()
    {
        boolean result = false;

        final DrawerArea parent = getParent();

        final AugmentedList<AbstractDrawerAreaDrawer> drawers = parent.getDrawers();
        // Walks backwards so the first non-inner drawer found is the last one in the area.
        for ( int i = drawers.size() - 1; i >= 0; --i )
        {
            final AbstractDrawerAreaDrawer drawer = drawers.get( i );

            if ( !drawer.isInnerDrawer() )
            {
                result = drawer == this;
                break;
            }
        }

        return result;
    }

    /**
     * Drawer system name. By default, this is inherited from the parent drawer area part.
     *
     * @return Drawer system name.
     */
    @Override
    public String getDrawerSystemName()
    {
        if ( !_drawerSystemName.needUpdate() )
            return _drawerSystemName.get();

        return _drawerSystemName.setDerived( deriveDrawerSystemName() );
    }

    public String deriveDrawerSystemName()
    {
        return getParent().getFrontDrawerSystemName();
    }

    public void setDrawerSystemName( String drawerSystemName )
    {
        _drawerSystemName.set( drawerSystemName );
    }

    /**
     * Drawer system. By default, this is inherited from the parent drawer area part.
     *
     * @return Drawer system.
     */
    @Override
    public FrontDrawerSystem getDrawerSystem()
    {
        if ( !_drawerSystem.needUpdate() )
            return _drawerSystem.get();

        return _drawerSystem.setDerived( deriveDrawerSystem() );
    }

    public FrontDrawerSystem deriveDrawerSystem()
    {
        final FrontDrawerSystem result;

        final String drawerSystemName = getDrawerSystemName();
        // An empty name means no drawer system, and the result is then null; everything that reads
        // the drawer system checks for null.
        if ( !drawerSystemName.equals( "" ) )
            result = getKast().getProductSettings().getFrontDrawerSystem( drawerSystemName );
        else
            result = null;

        return result;
    }

    /**
     * Get front object. Only available as derived value, i.e. not as an editable field.
     * Availability is dependent on {@link DrawerArea#isFrontObjectsUsed()}!
     *
     * @return Front object. {@code null} if no front object. {@code null} if drawer is an
     * inner drawer. {@code null} if {@link DrawerArea#isFrontObjectsUsed()} returns
     * {@code false}.
     */
    public DrawerAreaDrawerFront getFront()
    {
        if ( !_front.needUpdate() )
            return _front.get();

        return _front.setDerived( deriveFront() );
    }

    /**
     * Keeps the front object in step with the drawer: removes an existing front when this is an
     * inner drawer or the area uses no front objects, and creates one only when none is stored
     * yet, so repeated derivation never makes duplicates.
     */
    public DrawerAreaDrawerFront deriveFront()
    {
        DrawerAreaDrawerFront result = _front.get();

        final DrawerArea drawerArea = getParent();
        if ( isInnerDrawer() || !drawerArea.isFrontObjectsUsed() )
        {
            if ( result != null )
            {
                removeFront( result );
                result = null;
            }
        }
        else if ( result == null )
        {
            final VerdeelRuimte verdeelRuimte = drawerArea.getParent();
            final AugmentedList<FrontRuimte> frontRuimtes = verdeelRuimte.getFrontRuimtes();
            FrontRuimte frontRuimte = null;
            // The front goes into the first front space that is ahead; when the parent space has
            // none, a new one is created and added.
            for ( final FrontRuimte candidate : frontRuimtes )
            {
                if ( candidate.isAanVoorkant() )
                {
                    frontRuimte = candidate;
                    break;
                }
            }

            if ( frontRuimte == null )
            {
                frontRuimte = new FrontRuimte( _model, verdeelRuimte );
                frontRuimtes.add( frontRuimte );
            }

            final AugmentedList<FrontObject> frontObjects = frontRuimte.getObjects();
            // Fronts of the same drawer area are kept in drawer index order: the new front is
            // inserted before the first front of a drawer with a higher index, and appended when
            // there is none.
            for ( int i = 0; i < frontObjects.size(); i++ )
            {
                final FrontObject frontObject = frontObjects.get( i );
                if ( frontObject instanceof DrawerAreaDrawerFront )
                {
                    final DrawerAreaDrawer otherDrawer = ((DrawerAreaDrawerFront)frontObject).getDrawer();
                    // Only fronts of this same drawer area are compared; fronts of other areas in
                    // the same front space keep their positions.
                    if ( (otherDrawer.getParent() == drawerArea) && (otherDrawer.getDrawerIndex() > getDrawerIndex()) )
                    {
                        result = new DrawerAreaDrawerFront( _model, frontRuimte, this );
                        frontObjects.add( i, result );
                        break;
                    }
                }
            }

            if ( result == null )
            {
                result = new DrawerAreaDrawerFront( _model, frontRuimte, this );
                frontObjects.add( result );
            }
        }

        return result;
    }

    /**
     * Get drawer's front panel. Derived as a {@link DrawerAreaDrawerFrontPanel} unless a panel is already present.
     *
     * @return Drawer front panel.
     */
    @Override
    public Paneel getFrontPanel()
    {
        if ( !_frontPanel.needUpdate() )
            return _frontPanel.get();

        return _frontPanel.setDerived( deriveFrontPanel() );
    }

    public Paneel deriveFrontPanel()
    {
        final Paneel result;

        final Paneel storedPanel = _frontPanel.get();
        if ( storedPanel != null )
        {
            result = storedPanel;
        }
        else
        {
            result = new DrawerAreaDrawerFrontPanel( _model, this );
        }

        return result;
    }

    /**
     * Drawer part minimum X coordinate.
     *
     * @return Drawer part minimum X coordinate.
     */
    @Override
    public double getKcsX1()
    {
        if ( !_kcsX1.needUpdate() )
            return _kcsX1.get();

        return _kcsX1.setDerived( deriveKcsX1() );
    }

    public double deriveKcsX1()
    {
        final DrawerArea drawerArea = getParent();

        return drawerArea.getKcsX1() + drawerArea.getLeftSideOffset();
    }

    /**
     * Drawer part maximum X coordinate.
     *
     * @return Drawer part maximum X coordinate.
     */
    @Override
    public double getKcsX2()
    {
        if ( !_kcsX2.needUpdate() )
            return _kcsX2.get();

        return _kcsX2.setDerived( deriveKcsX2() );
    }

    public double deriveKcsX2()
    {
        final DrawerArea drawerArea = getParent();

        return drawerArea.getKcsX2() - drawerArea.getRightSideOffset();
    }

    /**
     * Drawer front minimum X coordinate.
     *
     * @return Drawer front minimum X coordinate.
     */
    public double getFrontX1()
    {
        if ( !_frontX1.needUpdate() )
            return _frontX1.get();

        return _frontX1.setDerived( deriveFrontX1() );
    }

    public double deriveFrontX1()
    {
        final double result;

        final DrawerArea drawerArea = getParent();
        // With extended walls the front runs from the outer face of the left wall (its position
        // plus thickness) plus the left front gap, instead of from the drawer area edge.
        if ( drawerArea.isWallExtended() && (drawerArea.getLeftWall() != null) )
        {
            result = drawerArea.getLeftWall().getP2p().xo + drawerArea.getLeftWall().getDz() + drawerArea.getFrontGapLeft();
        }
        else
        {
            // Without a front object the left edge is the area edge moved in by the filler offset
            // and the left front gap.
            result = (getFront() != null) ? getFront().getKcsX1() : (drawerArea.getKcsX1() + getFrontLeftSideOffset() + drawerArea.getFrontGapLeft());
        }

        return result;
    }

    /**
     * Drawer front maximum X coordinate.
     *
     * @return Drawer front maximum X coordinate.
     */
    public double getFrontX2()
    {
        if ( !_frontX2.needUpdate() )
            return _frontX2.get();

        return _frontX2.setDerived( deriveFrontX2() );
    }

    public double deriveFrontX2()
    {
        final double result;

        final DrawerArea drawerArea = getParent();
        if ( drawerArea.isWallExtended() && (drawerArea.getRightWall() != null) )
        {
            result = drawerArea.getRightWall().getP2p().xo - drawerArea.getFrontGapRight();
        }
        else
        {
            // Mirrors deriveFrontX1 for the right edge: gaps and offsets are subtracted rather
            // than added.
            result = (getFront() != null) ? getFront().getKcsX2() : (drawerArea.getKcsX2() - getFrontRightSideOffset() - drawerArea.getFrontGapRight());
        }

        return result;
    }

    /**
     * Drawer front width.
     *
     * @return Drawer front width.
     */
    public double getFrontWidth()
    {
        if ( !_frontWidth.needUpdate() )
            return _frontWidth.get();

        return _frontWidth.setDerived( deriveFrontWidth() );
    }

    public double deriveFrontWidth()
    {
        return getFrontX2() - getFrontX1();
    }

    /**
     * Offset from left inner wall (normally compensation piece) size. Typically used for front side
     * fillers to cover the gap with a compensation piece.
     *
     * @return Offset from left inner wall size.
     */
    public double getFrontLeftSideOffset()
    {
        if ( !_frontLeftSideOffset.needUpdate() )
            return _frontLeftSideOffset.get();

        return _frontLeftSideOffset.setDerived( deriveFrontLeftSideOffset() );
    }

    public double deriveFrontLeftSideOffset()
    {
        final DrawerArea drawerArea = getParent();

        // Takes the filler width only when the left wall is enabled; an inner drawer's front moves
        // in at least as far as the area's left side offset, so it fits between the walls.
        double result = (drawerArea.isLeftWallEnabled()) ? (drawerArea.getFillerWidth()) : 0;
        if ( isInnerDrawer() )
            result = Math.max( drawerArea.getLeftSideOffset(), result );

        return result;
    }

    /**
     * Offset from right inner wall (normally compensation piece) size. Typically used for front side
     * fillers to cover the gap with a compensation piece.
     *
     * @return Offset from right inner wall size.
     */
    public double getFrontRightSideOffset()
    {
        if ( !_frontRightSideOffset.needUpdate() )
            return _frontRightSideOffset.get();

        return _frontRightSideOffset.setDerived( deriveFrontRightSideOffset() );
    }

    public double deriveFrontRightSideOffset()
    {
        final DrawerArea drawerArea = getParent();

        // Same rule as the left side, using the right wall and right side offset.
        double result = (drawerArea.isRightWallEnabled()) ? (drawerArea.getFillerWidth()) : 0;
        if ( isInnerDrawer() )
            result = Math.max( drawerArea.getRightSideOffset(), result );

        return result;
    }

    /**
     * Drawer part minimum Y coordinate.
     *
     * @return Drawer part minimum Y coordinate.
     */
    @Override
    public double getKcsY1()
    {
        if ( !_kcsY1.needUpdate() )
            return _kcsY1.get();

        return _kcsY1.setDerived( deriveKcsY1() );
    }

    public double deriveKcsY1()
    {
        double result = 0;

        if ( isAanVoorkant() )
        {
            final DrawerAreaDrawerFront front = getFront();
            // With a front object the drawer starts at the rear face of its front panel; otherwise
            // it starts at the area front plus the panel thickness and the front distance
            // (non-zero only for inner drawers).
            if ( front != null )
                result = getFrontPanel().getKcsY2();
            else
            {
                final DrawerArea drawerArea = getParent();

                final Paneel frontPanel = getFrontPanel();
                result = drawerArea.getKcsY1()
                        + ((frontPanel == null) ? 0 : frontPanel.getDz())
                        + getFrontDistance();
            }
        }
        else
            result = getParent().getKcsY1();

        return result;
    }

    /**
     * Drawer part maximum Y coordinate.
     *
     * @return Drawer part maximum Y coordinate.
     */
    @Override
    public double getKcsY2()
    {
        if ( !_kcsY2.needUpdate() )
            return _kcsY2.get();

        return _kcsY2.setDerived( deriveKcsY2() );
    }

    public double deriveKcsY2()
    {
        double result = 0;

        if ( isAanVoorkant() )
            result = getParent().getKcsY2();
        else
        {
            final DrawerAreaDrawerFront front = getFront();
            if ( front != null )
                result = getFrontPanel().getKcsY1();
            else
            {
                final DrawerArea drawerArea = getParent();
                final Paneel frontPanel = getFrontPanel();
                result = drawerArea.getKcsY2()
                        - ((frontPanel == null) ? 0 : frontPanel.getDz())
                        - getFrontDistance();
            }
        }

        return result;
    }

    /**
     * Drawer pack front position. This is the position of the front bottomline when the drawer
     * is closed. Can be different from {@link #getKcsY1()} when the drawer damper mechanism requires a
     * front gab.
     *
     * @return Drawer pack front position.
     */
    @Override
    public double getVoor()
    {
        if ( !_voor.needUpdate() )
            return _voor.get();

        return _voor.setDerived( deriveVoor() );
    }

    public double deriveVoor()
    {
        // The damper gap is added only at the side where the front panel sits: at the front when
        // ahead.
        return getKcsY1() + ((isAanVoorkant() && (getFrontPanel() != null)) ? getFrontGap() : 0);
    }

    /**
     * Drawer pack rear position. This is the rear position of the drawer parts, including
     * clerance for drawer front gap if the drawer damper mechanism requires a gap between drawer
     * and front. Can be different from {@link #getKcsY2()} when the drawer damper mechanism requires a
     * gap between drawer and front.
     *
     * @return Drawer pack rear position.
     */
    @Override
    public double getAchter()
    {
        if ( !_achter.needUpdate() )
            return _achter.get();

        return _achter.setDerived( deriveAchter() );
    }

    public double deriveAchter()
    {
        // For an area that is not ahead the panel is at the rear, so the damper gap is taken off
        // the rear position instead.
        return getKcsY2() - ((!isAanVoorkant() && (getFrontPanel() != null)) ? getFrontGap() : 0);
    }

    /**
     * Drawer front minimum Y coordinate.
     *
     * @return Drawer front minimum Y coordinate.
     */
    public double getFrontY1()
    {
        if ( !_frontY1.needUpdate() )
            return _frontY1.get();

        return _frontY1.setDerived( deriveFrontY1() );
    }

    public double deriveFrontY1()
    {
        double result = 0;

        if ( isAanVoorkant() )
        {
            // When ahead the panel is placed in front of frontY2 by its thickness; frontY2 itself
            // is the front object's rear minus the damper gap, or the box front without a front
            // object.
            result = getFrontY2() - getFrontPanel().getDz();
        }
        else
        {
            final DrawerAreaDrawerFront front = getFront();
            if ( front != null )
                result = front.getKcsY1() + getFrontGap();
            else
                result = getBoxY2();
        }

        return result;
    }

    /**
     * Drawer front maximum Y coordinate.
     *
     * @return Drawer front maximum Y coordinate.
     */
    public double getFrontY2()
    {
        if ( !_frontY2.needUpdate() )
            return _frontY2.get();

        return _frontY2.setDerived( deriveFrontY2() );
    }

    public double deriveFrontY2()
    {
        double result = 0;

        if ( isAanVoorkant() )
        {
            final DrawerAreaDrawerFront front = getFront();
            if ( front != null )
                result = front.getKcsY2() - getFrontGap();
            else
                result = getBoxY1();
        }
        else
            result = getFrontY1() + getFrontPanel().getDz();

        return result;
    }

    /**
     * Distance between drawer front and outer drawer front. This distance is used to prevent an outer drawer front
     * to be placed too close to an inner drawer front. It is only relevant for the drawers of drawer area part that
     * are concealed behind the outer drawer front. When the distance equals 0 it is not used. When the distance is
     * greater then 0 it is used for calculation of possitions / sizes of relevant fronts & panels.
     *
     * @return Distance between drawer front and outer drawer front.
     */
    public double getFrontDistance()
    {
        if ( !_frontDistance.needUpdate() )
            return _frontDistance.get();

        return _frontDistance.setDerived( deriveFrontDistance() );
    }

    public double deriveFrontDistance()
    {
        double result = 0;

        if ( isInnerDrawer() )
            result = getKast().getProductSettings().getDrawerAreaInnerDrawerFrontDistance();

        return result;
    }

    /**
     * Name of drawer damper system.
     *
     * @return Name of drawer damper system.
     */
    public String getDamperSystemName()
    {
        if ( !_damperSystemName.needUpdate() )
            return _damperSystemName.get();

        return _damperSystemName.setDerived( deriveDamperSystemName() );
    }

    public String deriveDamperSystemName()
    {
        final FrontDrawerSystem drawerSystem = getDrawerSystem();
        final String result = ((drawerSystem != null) ? drawerSystem.getDamperSystemName() : "" );

        // fall back to the cabinet's default when the drawer system names no damper system
        return (!result.isEmpty()) ? result : getParent().getKast().getDefaultDamperSystemName();
    }

    public void setDamperSystemName( String damperSystemName )
    {
        _damperSystemName.set( damperSystemName );
    }


    public DamperSystem getDamperSystem()
    {
        if ( !_damperSystem.needUpdate() )
            return _damperSystem.get();

        return _damperSystem.setDerived( deriveDamperSystem() );
    }

    public DamperSystem deriveDamperSystem()
    {
        return getParent().getProductSettings().getDamperSystem( getDamperSystemName() );
    }

    /**
     * Distance between drawer front and carcass body.
     *
     * @return Distance between drawer front and carcass body.
     */
    public double getFrontGap()
    {
        if ( !_frontGap.needUpdate() )
            return _frontGap.get();

        return _frontGap.setDerived( deriveFrontGap() );
    }

    public double deriveFrontGap()
    {
        final DamperSystem damperSystem = getDamperSystem();
        // Without a damper system there is no gap between the drawer and its front.
        return (damperSystem == null) ? 0 : damperSystem.getFrontGap();
    }

    /**
     * Drawer part minimum Z coordinate.
     *
     * @return Drawer part minimum Z coordinate.
     */
    @Override
    public double getKcsZ1()
    {
        if ( !_kcsZ1.needUpdate() )
            return _kcsZ1.get();

        return _kcsZ1.setDerived( deriveKcsZ1() );
    }

    public double deriveKcsZ1()
    {
        final DrawerArea drawerArea = getParent();

        final double drawerArea_kcsZ1 = (getFront() != null) ? drawerArea.getKcsZ1() : drawerArea.getKcsZ1() + drawerArea.getFrontGapBottom();
        final double drawerArea_kcsZ2 = drawerArea.getKcsZ2();
        // Each drawer gets an equal share of the area height: with area Z 100..700, a bottom gap
        // of 4 and 3 drawers, a drawer with a front object uses (700 - 100) / 3 = 200 per unit,
        // one without uses (700 - 104) / 3 = 198.67. A drawer count of 0 cannot occur here because
        // this drawer is itself in the list.
        final double drawerUnitSize = (drawerArea_kcsZ2 - drawerArea_kcsZ1) / getDrawerCount();

        // Drawer index 1 in that example starts at 100 + 1 * 200 = 300, then moves up by the front
        // extent below the glider and the bottom offset.
        return drawerArea_kcsZ1 + getDrawerIndex() * drawerUnitSize + getFrontExtentBelowGlider() + getBottomOffset();
    }

    /**
     * Drawer part maximum Z coordinate depending on drawer system.
     *
     * @return Drawer part maximum Z coordinate.
     */
    @Override
    public double getKcsZ2()
    {
        if ( !_kcsZ2.needUpdate() )
            return _kcsZ2.get();

        return _kcsZ2.setDerived( deriveKcsZ2() );
    }

    public double deriveKcsZ2()
    {
        return getKcsZ1() + getHeight();
    }

    /**
     * Drawer's height. Derived dependent on available drawer area height and drawer's extent below glider.
     * <p>
     * NOTE: Not depending on front drawer's height!
     *
     * @return Drawer's height.
     */
    @Override
    public double getHeight()
    {
        if ( !_height.needUpdate() )
            return _height.get();

        return _height.setDerived( deriveHeight() );
    }

    public double deriveHeight()
    {
        final FrontDrawerSystem drawerSystem = getDrawerSystem();

        double fixedSideHeight = 0d;
        // A fixed side height is only looked up when a side or folded side material preference is
        // set; both empty means the drawer takes the full available height.
        if ( (drawerSystem != null) && (!getSideMaterialPreference().equals( "" ) || !getFoldedSideMaterialPreference().equals( "" )) )
        {
            final DrawerArea drawerArea = getParent();
            switch ( drawerArea.getType() )
            {
                case DOUBLE_FRONT:
                    fixedSideHeight = drawerSystem.getDrawerAreaSideHeightDouble( this );
                    break;

                case SINGLE_FRONT:
                    fixedSideHeight = drawerSystem.getDrawerAreaSideHeightSingle( this );
                    break;

                case SINGLE_FRONT_WITH_INNER:
                    // Odd drawers carry the outer front in a single front with inner area, even
                    // drawers are the inner drawers, so each gets its own side height from the
                    // drawer system.
                    fixedSideHeight = (isOdd())
                            ? drawerSystem.getDrawerAreaSideHeightSingleWithInner( this )
                            : drawerSystem.getDrawerAreaSideHeightInner( this );
                    break;
            }
        }

        // A fixed side height from the drawer system wins over the available height, corrected by
        // the extent below the glider and the extent of the front below the side; with no side
        // material preference, no drawer system, or a side height of 0 or less, the available
        // height is used.
        return (fixedSideHeight > 0d)
                ? (fixedSideHeight - getFrontExtentBelowGlider() + drawerSystem.getDrawerAreaFrontExtentBelowSide( this ))
                : getAvailableHeight();
    }

    /**
     * Drawer front minimum Z coordinate.
     *
     * @return Drawer front minimum Z coordinate.
     */
    public double getFrontZ1()
    {
        if ( !_frontZ1.needUpdate() )
            return _frontZ1.get();

        return _frontZ1.setDerived( deriveFrontZ1() );
    }

    public double deriveFrontZ1()
    {
        double result = 0;

        final DrawerAreaDrawerFront front = getFront();
        if ( front != null )
        {
            // The first front drawer takes the bottom of the front object exactly; the others
            // start at their own unit boundary plus the horizontal front gap, the inset gap or the
            // overlay gap depending on the front space.
            if ( isFirstFrontDrawer() )
            {
                result = front.getKcsZ1();
            }
            else
            {
                final DrawerArea drawerArea = getParent();
                // With area Z 0..600, 3 drawers and a gap of 3, index 1 starts at 0 + 1 * 600 / 3
                // + 3 = 203.
                result = drawerArea.getKcsZ1() + (getDrawerIndex() * (drawerArea.getKcsZ2() - drawerArea.getKcsZ1()) / getDrawerCount())
                        + ((front.getParent().isInliggend()) ? getKast().getDefaultHorizontalFrontGap() : getKast().getDefaultHorizontalOverlayFrontGap());
            }
        }
        else
        {
            result = getKcsZ1() - getFrontExtentBelowGlider();

            if ( isInnerDrawer() )
            {
                final FrontDrawerSystem drawerSystem = getDrawerSystem();
                if ( drawerSystem != null )
                    result += drawerSystem.getDrawerAreaFrontExtentBelowSide( this ) - drawerSystem.getDrawerAreaInnerFrontExtentBelowSide( this );
            }
        }

        return result;
    }

    /**
     * Drawer front maximum Z coordinate.
     *
     * @return Drawer front maximum Z coordinate.
     */
    public double getFrontZ2()
    {
        if ( !_frontZ2.needUpdate() )
            return _frontZ2.get();

        return _frontZ2.setDerived( deriveFrontZ2() );
    }

    public double deriveFrontZ2()
    {
        double result = 0;

        final DrawerAreaDrawerFront front = getFront();
        if ( front != null )
        {
            if ( isLastFrontDrawer() )
            {
                result = front.getKcsZ2();
            }
            else
            {
                final DrawerArea drawerArea = getParent();
                // The top stops at the end of the units this front spans, less the gap; with area
                // Z 0..600, 3 drawers, index 0 spanning 2 units and a gap of 3 this is 0 + 2 * 600
                // / 3 - 3 = 397.
                result = drawerArea.getKcsZ1() + ((getDrawerIndex() + getFrontHeightUnits()) * (drawerArea.getKcsZ2() - drawerArea.getKcsZ1()) / getDrawerCount())
                        - ((front.getParent().isInliggend()) ? getKast().getDefaultHorizontalFrontGap() : getKast().getDefaultHorizontalOverlayFrontGap());
            }
        }
        else if ( isInnerDrawer() )
        {
            final FrontDrawerSystem drawerSystem = getDrawerSystem();
            // An inner drawer front has a fixed height from the drawer system, or 114 when there
            // is no drawer system.
            result = getFrontZ1() + ((drawerSystem != null) ? drawerSystem.getDrawerAreaInnerDrawerFrontHeight( this ) : 114);
        }
        else
        {
            final DrawerArea drawerArea = getParent();
            // Without a front object the height is the units spanned times the unit size, with the
            // bottom gap taken out of the area height before dividing, less the top gap.
            result = getFrontZ1() + getFrontHeightUnits() * (drawerArea.getKcsZ2() - drawerArea.getKcsZ1() - drawerArea.getFrontGapBottom()) / getDrawerCount()
                    - drawerArea.getFrontGapTop();
        }

        return result;
    }

    /**
     * Number of drawer units occupied by front object next to the drawer.
     *
     * @return Number of drawer units occupied by front object next to the drawer.
     */
    public int getFrontHeightUnits()
    {
        if ( !_frontHeightUnits.needUpdate() )
            return _frontHeightUnits.get();

        return _frontHeightUnits.setDerived( deriveFrontHeightUnits() );
    }

    public int deriveFrontHeightUnits()
    {
        // In a single front with inner area, an odd (outer) drawer's front also covers the inner
        // drawer above it, so it spans two drawer units; every other drawer spans one.
        return (getParent().getType() == DrawerArea.Type.SINGLE_FRONT_WITH_INNER) && isOdd() ? 2 : 1;
    }

    /**
     * Extent of front below glider.
     * <p>
     * Positive value means distance from glider to bottom of drawer front panel. Negative value
     * means distance from bottom of drawer front panel to glider, e.g. glider is part of front.
     *
     * @return Extent of front below glider.
     */
    public double getFrontExtentBelowGlider()
    {
        if ( !_frontExtentBelowGlider.needUpdate() )
            return _frontExtentBelowGlider.get();

        return _frontExtentBelowGlider.setDerived( deriveFrontExtentBelowGlider() );
    }

    public double deriveFrontExtentBelowGlider()
    {
        final FrontDrawerSystem drawerSystem = getDrawerSystem();
        return ((drawerSystem != null) ? drawerSystem.getDrawerAreaFrontExtentBelowGlider( this ) : 0);
    }

    /**
     * Drawer grip/handle being used. {@code null} if the front of the drawer does not have a grip. Derived based on
     * drawer system and damper system: the cabinet's default drawer grip is used when neither of them rejects a grip.
     * May be manually overridden.
     * <p>
     * The derived grip is always {@code null} for inner drawers.
     *
     * @return Drawer grip.
     */
    public ArticleDSO getGrip()
    {
        if ( !_grip.needUpdate() )
            return _grip.get();

        return _grip.setDerived( deriveGrip() );
    }

    public ArticleDSO deriveGrip()
    {
        final ArticleDSO result;

        // Inner drawers are hidden behind an outer front, so they never get a derived grip.
        if ( isInnerDrawer() )
        {
            result = null;
        }
        else
        {
            final FrontDrawerSystem drawerSystem = getDrawerSystem();
            // A missing drawer system or damper system counts as accepting a grip; either one that
            // rejects a grip means no grip.
            final boolean gripPreferred = (((drawerSystem == null) || drawerSystem.isGripPreferred())
                    &&
                    ((getDamperSystem() == null) || getDamperSystem().isGripPreferred()));

            if ( gripPreferred )
                result = getKast().getDefaultDrawerGrip();
            else
                result = null;
        }

        return result;
    }

    public void setGrip( ArticleDSO grip )
    {
        _grip.set( grip );
    }

    /**
     * Drawer grip application. {@code null} if {@link #getGrip()} is {@code null}.
     *
     * @return Hardware application for drawer grip.
     */
    public AccessoryHardwareApplication getGripApplication()
    {
        if ( !_gripApplication.needUpdate() )
            return _gripApplication.get();

        return _gripApplication.setDerived( deriveGripApplication() );
    }

    public AccessoryHardwareApplication deriveGripApplication()
    {
        AccessoryHardwareApplication result = null;

        final ArticleDSO grip = getGrip();
        // The grip application is reused when one is stored, and is only updated when a grip is
        // present, so a grip removed later leaves it unused rather than destroyed.
        if ( grip != null )
        {
            result = _gripApplication.get();
            if ( result == null )
                result = new AccessoryHardwareApplication( _model, this );

            result.update( getFrontPanel(), grip );
        }

        return result;
    }

    @Override
    protected void init( DrawerArea parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case DRAWER_INDEX:
                return getDrawerIndex();

            case DRAWER_COUNT:
                return getDrawerCount();

            case FIRST:
                return isFirst();

            case LAST:
                return isLast();

            case ODD:
                return isOdd();

            case EVEN:
                return isEven();

            case "aanVoorkant":
                return isAanVoorkant();

            case "innerDrawer":
                return isInnerDrawer();

            case FIRST_FRONT_DRAWER:
                return isFirstFrontDrawer();

            case LAST_FRONT_DRAWER:
                return isLastFrontDrawer();

            case "drawerSystemName":
                return getDrawerSystemName();

            case "drawerSystem":
                return getDrawerSystem();

            case FRONT:
                return getFront();

            case "frontPanel":
                return getFrontPanel();

            case "kcsX1":
                return getKcsX1();

            case "kcsX2":
                return getKcsX2();

            case FRONT_X1:
                return getFrontX1();

            case FRONT_X2:
                return getFrontX2();

            case FRONT_WIDTH:
                return getFrontWidth();

            case FRONT_LEFT_SIDE_OFFSET:
                return getFrontLeftSideOffset();

            case FRONT_RIGHT_SIDE_OFFSET:
                return getFrontRightSideOffset();

            case "kcsY1":
                return getKcsY1();

            case "kcsY2":
                return getKcsY2();

            case "voor":
                return getVoor();

            case "achter":
                return getAchter();

            case FRONT_Y1:
                return getFrontY1();

            case FRONT_Y2:
                return getFrontY2();

            case FRONT_DISTANCE:
                return getFrontDistance();

            case DAMPER_SYSTEM_NAME:
                return getDamperSystemName();

            case DAMPER_SYSTEM:
                return getDamperSystem();

            case FRONT_GAP:
                return getFrontGap();

            case "kcsZ1":
                return getKcsZ1();

            case "kcsZ2":
                return getKcsZ2();

            case "height":
                return getHeight();

            case FRONT_Z1:
                return getFrontZ1();

            case FRONT_Z2:
                return getFrontZ2();

            case FRONT_HEIGHT_UNITS:
                return getFrontHeightUnits();

            case FRONT_EXTENT_BELOW_GLIDER:
                return getFrontExtentBelowGlider();

            case GRIP:
                return getGrip();

            case GRIP_APPLICATION:
                return getGripApplication();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects(
            Collection<? super T> result,
            Collection<RomObject> visited,
            Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        // References are gathered through the getters, so each one is derived first when it needs
        // an update, and a front may be created or removed along the way.
        getReferencedObjects( result, visited, filter, getDrawerSystem() );
        getReferencedObjects( result, visited, filter, getFront() );
        getReferencedObjects( result, visited, filter, getFrontPanel() );
        getReferencedObjects( result, visited, filter, getDamperSystem() );
        getReferencedObjects( result, visited, filter, getGripApplication() );
    }

    public void removeFront()
    {
        final DrawerAreaDrawerFront front = getFront();

        if ( front != null )
            removeFront( front );
    }

    /**
     * Removing the last object of a front space also removes that front space from its parent, so
     * no empty front spaces are left behind.
     */
    public void removeFront( DrawerAreaDrawerFront front )
    {
        final FrontRuimte frontRuimte = front.getParent();
        final AugmentedList<FrontObject> frontObjects = frontRuimte.getObjects();
        frontObjects.remove( front );

        if ( frontObjects.isEmpty() )
        {
            final VerdeelRuimte verdeelRuimte = frontRuimte.getParent();
            verdeelRuimte.getFrontRuimtes().remove( frontRuimte );
        }
    }

    @Override
    public void accept( Visitor visitor )
    {
        super.accept( visitor );

        final DrawerAreaDrawerFront front = getFront();
        // A drawer without a front object visits its own front panel; a drawer with a front object
        // skips it here.
        if ( front == null )
            getFrontPanel().accept( visitor );

        if ( visitor.isInterestedInHardware() )
        {
            final HardwareApplication hardwareApplication = getGripApplication();
            if ( hardwareApplication != null )
                visitor.visitHardwareApplication( hardwareApplication );
        }
    }

    /**
     * Derives the Kast.
     *
     * @return Kast which this object belongs to.
     */
    @Override
    public Kast deriveKast()
    {
        return getParent().getKast();
    }

    @Override
    public HardwareArticle deriveDrawerHardware()
    {
        HardwareArticle result = null;
        final FrontDrawerSystem drawerSystem = getDrawerSystem();
        if ( drawerSystem != null )
        {
            final HardwareSelection hardwareSelection = _model.getExternalObject( HardwareSelection.class );
            // The drawer hardware is chosen by inner width, depth without the glider offsets at
            // the front and rear, and available height.
            result = hardwareSelection.getDrawer( drawerSystem, getKcsX2() - getKcsX1(), getAvailableDepth() - getGliderFrontOffset() - getGliderRearOffset(), getAvailableHeight() );
        }

        return result;
    }

    @Override
    public double deriveAvailableHeight()
    {
        final DrawerArea drawerArea = getParent();

        final double drawerArea_kcsZ1 = (getFront() != null) ? drawerArea.getKcsZ1() : drawerArea.getKcsZ1() + drawerArea.getFrontGapBottom();
        final double drawerArea_kcsZ2 = drawerArea.getKcsZ2();
        final double drawerUnitSize = (drawerArea_kcsZ2 - drawerArea_kcsZ1) / getDrawerCount();
        // Must use the same unit size as deriveKcsZ1, so that the bottom of one drawer plus its
        // available height stays within its own unit; the extent below the glider and the bottom
        // offset are taken off here because deriveKcsZ1 adds them.
        return drawerUnitSize - getFrontExtentBelowGlider() - getBottomOffset();
    }

    public void check_innerDrawer()
            throws RomException
    {
        if ( isInnerDrawer() )
        {
            final FrontDrawerSystem drawerSystem = getDrawerSystem();
            if ( drawerSystem != null )
            {
                // An inner drawer whose drawer system gives no positive inner front height is
                // rejected, because the system does not support inner drawers.
                if ( drawerSystem.getDrawerAreaInnerDrawerFrontHeight( this ) <= 0 )
                    throw new RomException( this, 1, "innerDrawerNotSupported", drawerSystem.getName(), drawerSystem.getDisplayName() );
            }
        }
    }

}
