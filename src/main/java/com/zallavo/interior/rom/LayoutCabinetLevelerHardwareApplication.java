/*
 * Places a cabinet side leveler on a layout cabinet wall as panel hardware, and works out its
 * position from two flags and from a plinth system. Each derived field follows one pattern: the
 * getter returns the cached value unless the field needs an update, in which case it calls the
 * matching derive method and stores the result through setDerived. The plinth system comes from
 * the cabinets beside the parent wall, and it supplies both the leveler article and the horizontal
 * offsets. The floor panel of the adjoining cabinet is paired with the wall as an associated panel
 * and fixes the vertical distance dy.
 */
package com.zallavo.interior.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Application by which a {@link LayoutCabinetWall} can be supported at the bottom.
 */
public class LayoutCabinetLevelerHardwareApplication
        extends PanelHardwareApplication
{
    public static final String IN_FRONT = "inFront";
    /**
     * Automatic flag set by init. When it needs an update, deriveInFront re-derives it as false.
     * True selects the front offset and false the rear one.
     */
    public final BooleanValue _inFront = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC , IN_FRONT );

    public static final String ON_TOP = "onTop";
    /**
     * Automatic flag set by init. It picks the TOP or BOTTOM side in deriveSide and, together with
     * the in-front flag, the horizontal origin.
     */
    public final BooleanValue _onTop = new BooleanValue( this , false , FieldValue.Protection.AUTOMATIC , ON_TOP );

    public static final String PLINTH_SYSTEM = "plinthSystem";
    /**
     * Derived only, from the cabinets next to the parent wall, and never set directly.
     */
    public final ReferenceValue< PlinthSystem > _plinthSystem = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , PLINTH_SYSTEM );

    /**
     * Editable: a value given through setArticle is returned as it is until the field needs an
     * update, after which the plinth system's leveler is used.
     */
    public final ExternalReferenceValue< ArticleDSO > _article = new ExternalReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "article" , ArticleDSO.class );

    public boolean deriveInFront()
    {
        return false;
    }

    public boolean isInFront()
    {
        // setDerived stores the freshly derived value and yields it, so one expression both caches
        // the value and returns it.
        return ( !_inFront.needUpdate() ) ? _inFront.get() : _inFront.setDerived( deriveInFront() );
    }

    public boolean deriveOnTop()
    {
        return false;
    }

    public boolean isOnTop()
    {
        return ( !_onTop.needUpdate() ) ? _onTop.get() : _onTop.setDerived( deriveOnTop() );
    }

    public PlinthSystem derivePlinthSystem()
    {
        // The cabinet on the side the wall reports through isRight is asked first; for a right
        // wall, for example, that is the right cabinet.
        final LayoutCabinet cabinet = getParent().isRight() ? getParent().getRightCabinet() : getParent().getLeftCabinet();
        final PlinthSystem plinthSystem = ( cabinet == null ) ? null : cabinet.getPlinthSystem();

        // When the first cabinet is missing or has no plinth system, the cabinet on the opposite
        // side is used, and the result is null if neither has one.
        if ( plinthSystem != null )
        {
            return plinthSystem;
        }
        else
        {
            final LayoutCabinet leftCabinet = getParent().isRight() ? getParent().getLeftCabinet() : getParent().getRightCabinet();
            return ( leftCabinet == null ) ? null : leftCabinet.getPlinthSystem();
        }
    }

    public PlinthSystem getPlinthSystem()
    {
        return ( !_plinthSystem.needUpdate() ) ? _plinthSystem.get() : _plinthSystem.setDerived( derivePlinthSystem() );
    }

    public ArticleDSO deriveArticle()
    {
        // The article is read from whichever neighbouring cabinet supplied the plinth system in
        // getPlinthSystem.
        return getPlinthSystem().getCabinetSideLeveler();
    }

    @Override
    public ArticleDSO getArticle()
    {
        return ( !_article.needUpdate() ) ? _article.get() : _article.setDerived( deriveArticle() );
    }

    public void setArticle( final ArticleDSO article )
    {
        _article.set( article );
    }

    public LayoutCabinetFloor deriveFloorPanel()
    {
        final LayoutCabinetWall panel = getParent();
        // A leveler on the TOP side takes the floor of the right cabinet and any other side takes
        // the left one; if there is no cabinet there, the floor panel is null.
        final LayoutCabinet cabinet = ( getSide() == Panel.Side.TOP ) ? panel.getRightCabinet() : panel.getLeftCabinet();
        return ( cabinet == null ) ? null : cabinet.getFloorPanel();
    }

    /**
     * Derived only, and cached until the field is marked for update.
     */
    public final ReferenceValue< LayoutCabinetFloor > _floorPanel = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , FLOOR_PANEL );

    public static final String FLOOR_PANEL = "floorPanel";

    public LayoutCabinetFloor getFloorPanel()
    {
        return ( !_floorPanel.needUpdate() ) ? _floorPanel.get() : _floorPanel.setDerived( deriveFloorPanel() );
    }

    /**
     * Creates a new instance.
     *
     * @param rom ROM model.
     */
    public LayoutCabinetLevelerHardwareApplication( final RomModel< ? > rom )
    {
        super( rom );
        // A field declared in this class needs its own addField call here as well as a case in
        // getFieldValue.
        addField( _inFront );
        addField( _onTop );
        addField( _plinthSystem );
        addField( _article );
        addField( _floorPanel );
    }

    /**
     * Creates a new instance.
     *
     * @param rom          ROM model.
     * @param wall         Layout cabinet wall.
     * @param inFront      If {@code true}, associate with front row; otherwise, associate
     *                     with rear row.
     * @param onTop        If {@code true}, cabinet side leveler must be applied at the top of
     *                     the wall; otherwise, it is applied at the bottom.
     */
    public LayoutCabinetLevelerHardwareApplication( final RomModel< ? > rom , @Nullable final LayoutCabinetWall wall , final boolean inFront , final boolean onTop )
    {
        // A non-null wall's own ROM model takes precedence over the given one, so the leveler is
        // created in the same model as its wall.
        this( ( wall != null ) ? wall.getROM() : rom );
        init( wall , inFront , onTop );
    }

    protected void init( LayoutCabinetWall wall , boolean inFront , boolean onTop )
    {
        // The parent is assigned first, and the two flags set afterwards are stored as given
        // rather than derived.
        super.init( wall );
        _inFront.set( inFront );
        _onTop.set( onTop );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        final Object result;
        // Each known name goes through its getter, so a stale derived value is recomputed before
        // it is returned; unknown names are passed to the parent class.
        switch ( fieldName )
        {
            case IN_FRONT:
                result = isInFront();
                break;

            case ON_TOP:
                result = isOnTop();
                break;

            case PLINTH_SYSTEM:
                result = getPlinthSystem();
                break;

            case "article":
                result = getArticle();
                break;

            case FLOOR_PANEL:
                result = getFloorPanel();
                break;

            default:
                result = super.getFieldValue( fieldName );
                break;
        }
        return result;
    }

    @Override
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result , final Collection< RomObject > referencesSearched , final Class< ? extends T > filter )
    {
        super.getReferencedObjects( result , referencesSearched , filter );

        // The plinth system and floor panel are reported as referenced too, and each is derived
        // first if it is stale.
        getReferencedObjects( result , referencesSearched , filter , getPlinthSystem() );
        getReferencedObjects( result , referencesSearched , filter , getFloorPanel() );
    }

    /**
     * Returns the layout cabinet wall on which the leveler is to be applied.
     *
     * @return Layout cabinet wall.
     */
    @Override
    public LayoutCabinetWall getParent()
    {
        return (LayoutCabinetWall) super.getParent();
    }

    /**
     * Returns the particular side of the panel to which the hardware is to be applied.
     *
     * @return Panel side.
     * @see #getParent()
     */
    @Override
    public Panel.Side deriveSide()
    {
        return ( isOnTop() ? Panel.Side.TOP : Panel.Side.BOTTOM );
    }

    /**
     * @return Orientation.
     */
    @Override
    public HorizontalOrigin deriveHorizontalOrigin()
    {
        // Exclusive or: exactly one flag set gives EAST, while both or neither give WEST. For
        // example, in front at the bottom is true ^ false, so EAST, and in front on top is true ^
        // true, so WEST.
        return ( isInFront() ^ isOnTop() ) ? HorizontalOrigin.EAST : HorizontalOrigin.WEST;
    }

    /**
     * @return Offset from panel edge.
     */
    @Override
    public double deriveHorizontalOffset()
    {
        // Both offsets come from the plinth system resolved by getPlinthSystem.
        return ( isInFront() ) ? getPlinthSystem().getCabinetSideLevelerFrontOffset() : getPlinthSystem().getCabinetSideLevelerRearOffset();
    }

    /**
     * @return Orientation.
     */
    @Override
    public VerticalOrigin deriveVerticalOrigin()
    {
        return VerticalOrigin.SOUTH;
    }

    /**
     * @return Offset from panel edge.
     */
    @Override
    public double deriveVerticalOffset()
    {
        return 0.0;
    }

    /**
     * @see #getAssociatedPanels()
     */
    @Override
    public void deriveAssociatedPanels()
    {
        // There are always two entries: index 0 is the wall that carries the leveler and index 1
        // is the floor panel from getFloorPanel.
        _associatedPanels.setLength( 2 );
        _associatedPanels.set( 0 , getParent() );
        _associatedPanels.set( 1 , getFloorPanel() );
    }

    @Override
    public double deriveDy()
    {
        // Vertical distance from the wall to the floor panel; for example, a floor at z 18 and a
        // wall at z 0 give dy 18.
        return getFloorPanel().getZ() - getParent().getZ();
    }

}
