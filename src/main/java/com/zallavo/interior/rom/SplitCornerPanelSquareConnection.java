/*
 * Models the square connection between a split corner panel and one panel of that panel's corner
 * cabinet. Each field is a derived value: its getter returns the cached value unless needUpdate()
 * reports it stale, and otherwise stores and returns the result of the matching derive method
 * through setDerived. Which of the parent's four connection slots holds this instance (left,
 * right, left rear or right rear) decides the second panel, the distribution and the length trim.
 * The constructor registers all six fields, so getFieldValue can expose them by name and
 * getReferencedObjects can report the panels, system and cabinet they refer to.
 */
package com.zallavo.interior.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Square connection between a split corner panel and a panel of its corner
 * cabinet.
 */
public class SplitCornerPanelSquareConnection
        extends AbstractConnectionSystemConnection
{

    public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );

    @Override
    public DesignPanel getProposedPanel1()
    {
        if ( !_proposedPanel1.needUpdate() )
            return _proposedPanel1.get();

        // setDerived hands back the value it stored, so the derived value is both cached and
        // returned in one step.
        return _proposedPanel1.setDerived( deriveProposedPanel1());
    }

    public DesignPanel deriveProposedPanel1(){
        // The first panel is always the split corner panel that owns this connection.
        return getParent();
    }

    public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

    @Override
    public boolean isPanel1BottomInSight()
    {
        if ( !_panel1BottomInSight.needUpdate() )
            return _panel1BottomInSight.get();

        return _panel1BottomInSight.setDerived( derivePanel1BottomInSight());
    }

    public boolean derivePanel1BottomInSight(){
        // Looks two levels up, at the parent of the split corner panel, and takes its isLast()
        // flag.
        return getParent().getParent().isLast();
    }

    public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "proposedPanel2" );

    @Override
    public DesignPanel getProposedPanel2()
    {
        if ( !_proposedPanel2.needUpdate() )
            return _proposedPanel2.get();

        return _proposedPanel2.setDerived( deriveProposedPanel2());
    }

    public DesignPanel deriveProposedPanel2(){
        DesignPanel result = null;

        // These are identity checks against the parent's connection slots. If this instance is in
        // none of them, no branch matches and the second panel stays null.
        if ( this == getParent().getLeftConnection() ){
            result = getCornerCabinet().getLeftSidePanel();
        }else
        if ( this == getParent().getRightConnection() ){
            result = getCornerCabinet().getRightSidePanel();
        }else
        if ( this == getParent().getLeftRearConnection() ){
            result = getCornerCabinet().getLeftRearPanel();
        }else
        if ( this == getParent().getRightRearConnection() ){
            result = getCornerCabinet().getRightRearPanel();
        }

        return result;
    }

    public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

    @Override
    public int getLeadingPanelNumber()
    {
        if ( !_leadingPanelNumber.needUpdate() )
            return _leadingPanelNumber.get();

        return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber());
    }

    public int deriveLeadingPanelNumber(){
        // This is a constant: panel number 1 is returned for every connection slot.
        return 1;
    }

    /**
     * Connection system used to connect the panels.
     */
    public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "system" );

    @Override
    public ConnectionSystem getSystem()
    {
        if ( !_system.needUpdate() )
            return _system.get();

        return _system.setDerived( deriveSystem() );
    }

    /**
     * Derive connection system used to connection of panels. It is initialized
     * by copying the value from parent.
     *
     * @return Connection system used to connect panels, or {@code null} if
     * none is assigned.
     */
    public ConnectionSystem deriveSystem()
    {
        // This copies the parent's connection system, so it is null whenever the parent has none.
        return getParent().getConnectionSystem();
    }

    /**
     * Get {@link SplitCornerPanel} that has produced this instance.
     *
     * @return Split corner panel that produced this connection.
     */
    @Override
    public SplitCornerPanel getParent()
    {
        // The cast holds because the parent passed in through init is typed as SplitCornerPanel.
        return (SplitCornerPanel) super.getParent();
    }

    public static final String CORNER_CABINET = "cornerCabinet";

    public final ReferenceValue<CornerCabinet> _cornerCabinet = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CORNER_CABINET );

    public CornerCabinet getCornerCabinet()
    {
        if ( !_cornerCabinet.needUpdate() )
            return _cornerCabinet.get();

        return _cornerCabinet.setDerived( deriveCornerCabinet() );
    }

    public CornerCabinet deriveCornerCabinet()
    {
        // The cabinet is cached in its own field, so deriveProposedPanel2 and deriveLength reuse
        // it instead of asking the parent each time.
        return getParent().getCornerCabinet();
    }


    public SplitCornerPanelSquareConnection( final RomModel<?> _model )
    {
        super( _model );
        //noinspection ThisEscapedInObjectConstruction
        addField( _proposedPanel1 );
        //noinspection ThisEscapedInObjectConstruction
        addField( _panel1BottomInSight );
        //noinspection ThisEscapedInObjectConstruction
        addField( _proposedPanel2 );
        //noinspection ThisEscapedInObjectConstruction
        addField( _leadingPanelNumber );
        //noinspection ThisEscapedInObjectConstruction
        addField( _system );
        //noinspection ThisEscapedInObjectConstruction
        addField( _cornerCabinet );
    }

    public SplitCornerPanelSquareConnection( final RomModel<?> _model, @Nullable final SplitCornerPanel _parent )
    {
        // When a parent is given, its model takes precedence over _model, which keeps the
        // connection in the same model as its parent.
        this( ( _parent != null ) ? _parent.getROM() : _model );

        // This runs after the delegating constructor, so all six fields are already registered
        // when the parent is attached.
        init( _parent );
    }

    /**
     * Initialize sub-part of this object.
     *
     * @param _parent Parent object.
     */
    @SuppressWarnings( { "MethodOverridesStaticMethodOfSuperclass" } )
    protected void init( final SplitCornerPanel _parent )
    {
        super.init( _parent );
    }

    @Override
    @SuppressWarnings( { "OverlyComplexMethod", "OverlyLongMethod" } )
    public Object getFieldValue( final String _field )
            throws NoSuchFieldException
    {
        switch ( _field )
        {
            /* @formatter:off */
            case "proposedPanel1":                return getProposedPanel1();
            // Field names handled here must match the names given to the field objects. The
            // unlisted ones fall through to the superclass.
            case "panel1BottomInSight":           return isPanel1BottomInSight();
            case "proposedPanel2":                return getProposedPanel2();
            case "leadingPanelNumber":            return getLeadingPanelNumber();
            case "system":                        return getSystem();
            case CORNER_CABINET:                  return getCornerCabinet();
            /* @formatter:on */
            default:
                return super.getFieldValue( _field );
        }
    }

    @Override
    @SuppressWarnings( { "OverlyComplexMethod" } )
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > _result, final Collection< RomObject > _done, final Class< ? extends T > _instanceClass )
    {
        super.getReferencedObjects( _result, _done, _instanceClass );

        // Calling each getter may trigger derivation first, so stale references are refreshed
        // before they are collected.
        getReferencedObjects( _result, _done, _instanceClass, getProposedPanel1() );
        getReferencedObjects( _result, _done, _instanceClass, getProposedPanel2() );
        getReferencedObjects( _result, _done, _instanceClass, getSystem() );
        getReferencedObjects( _result, _done, _instanceClass, getCornerCabinet() );

    }

    @Override
    public Distribution deriveDistribution()
    {
        Distribution result = null;

        final ConnectionSystem system = getSystem();

        final SplitCornerPanel parent = getParent();

        // Only the two rear connections can use the system's loose distribution, and only when a
        // system is assigned.
        if ( system != null && ( this == parent.getLeftRearConnection() || this == parent.getRightRearConnection() ) )
        {
            result = system.getLooseDistribution();
        }

        // The code falls back to the superclass distribution for left and right connections, when
        // there is no system, or when the system has no loose distribution.
        return result != null ? result : super.deriveDistribution();
    }

    @Override
    public double deriveLength()
    {
        double result = super.deriveLength();

        CornerCabinet cornerCabinet = getCornerCabinet();

        // The left rear connection is always shortened. The right rear one is shortened only when
        // the parent reports isLeft(). The left and right connections keep the base length.
        if (  this == getParent().getLeftRearConnection() || ( this == getParent().getRightRearConnection() && getParent().isLeft() ) )
        {
            CornerRearProfile cornerRearProfile;
            // The null check on the profile stops the chain early: if the cabinet has no corner
            // profile, cornerProfile is null and the length is left unchanged.
            final HardwareArticle cornerProfile = ( cornerRearProfile = cornerCabinet.getCornerProfile() ) == null ? null : cornerRearProfile.getHardwareArticle();

            if ( cornerProfile != null )
                result -= cornerProfile.getMeasure( "panelOverlap", 0.0 );
        }

        return result;
    }

}
