package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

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
 * Connection for corner cabinets.
 */
public class CornerPanelConnection
        extends AbstractConnectionSystemConnection
{
    /**
     * Backing field for {@link #getProposedPanel1}.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<>( this, true , FieldValue.Protection.DERIVED, "proposedPanel1" );

    /**
     * Backing field for {@link #isPanel1BottomInSight}.
     */
    public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false , FieldValue.Protection.DERIVED, "panel1BottomInSight" );

    /**
     * Backing field for {@link #getProposedPanel2}.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<>( this, false , FieldValue.Protection.DERIVED, "proposedPanel2" );

    /**
     * Backing field for {@link #getLeadingPanelNumber}.
     */
    public final IntValue _leadingPanelNumber = new IntValue( this, false , FieldValue.Protection.DERIVED, "leadingPanelNumber" );

    /**
     * Backing field for {@link #getSystem}.
     */
    public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<>( this, true , FieldValue.Protection.DERIVED, "system" );

    /**
     * Name of reference to the cabinet.
     */
    public static final String CORNER_CABINET = "cornerCabinet";

    /**
     * Backing field for {@link #getCornerCabinet}.
     */
    public final ReferenceValue<CornerCabinet> _cornerCabinet = new ReferenceValue<>( this, true , FieldValue.Protection.DERIVED, "cornerCabinet" );

    /**
     * Constructs new object.
     *
     * @param   rom     Reference to model to which the object instance belongs.
     */
    public CornerPanelConnection( final RomModel<?> rom )
    {
        super( rom );

        this.addField( this._proposedPanel1 );
        this.addField( this._panel1BottomInSight );
        this.addField( this._proposedPanel2 );
        this.addField( this._leadingPanelNumber );
        this.addField( this._system );
        this.addField( this._cornerCabinet );
    }

    /**
     * Constructs new object.
     *
     * @param   rom     Reference to model to which the object instance belongs.
     * @param   parent  Reference to object that contains the field.
     */
    public CornerPanelConnection( final RomModel<?> rom, @Nullable final CornerPanel parent )
    {
        // A non-null parent's model takes precedence over the rom argument, so the object is
        // always registered in the same model as its parent. The fields are added by the delegated
        // constructor before init attaches the parent.
        this( ( parent != null ) ? parent.getROM() : rom );
        this.init( parent );
    }

    @Override
    public DesignPanel getProposedPanel1()
    {
        // Each derived field is computed once and cached through setDerived until needUpdate
        // reports it stale. All other getters follow the same pattern.
        if ( !this._proposedPanel1.needUpdate() )
            return this._proposedPanel1.get();
        else
            return this._proposedPanel1.setDerived( this.deriveProposedPanel1() );
    }

    /**
     * Derive value for {@link #getProposedPanel1}.
     *
     * @return  Proposed first panel for this connection.
     */
    public DesignPanel deriveProposedPanel1()
    {
        // The first panel is always the parent corner panel itself.
        return getParent();
    }

    @Override
    public boolean isPanel1BottomInSight()
    {
        if ( !this._panel1BottomInSight.needUpdate() )
            return this._panel1BottomInSight.get();
        else
            return this._panel1BottomInSight.setDerived( this.derivePanel1BottomInSight() );
    }

    /**
     * Derive value for {@link #isPanel1BottomInSight}.
     *
     * @return  {@code true} if the bottom of the first panel is usually in sight (e.g. on a
     *          wall); {@code false} if the bottom of the first panel is usually hidden from
     *          view (e.g. on the floor).
     */
    public boolean derivePanel1BottomInSight()
    {
        final CornerPanel parent = this.getParent();
        // Whether the first panel's bottom is in sight depends only on whether the grandparent of
        // this connection reports isLast.
        return parent.getParent().isLast();
    }

    @Override
    public DesignPanel getProposedPanel2()
    {
        if ( !this._proposedPanel2.needUpdate() )
            return this._proposedPanel2.get();
        else
            return this._proposedPanel2.setDerived( this.deriveProposedPanel2() );
    }

    /**
     * Derive value for {@link #getProposedPanel2}.
     *
     * @return  Proposed second panel for this connection.
     */
    public DesignPanel deriveProposedPanel2()
    {
        DesignPanel result = null;
        // The connection is matched to its role in the parent by identity, in the order left,
        // right, left rear, right rear. A connection that is none of these gets a null second
        // panel.
        if ( this == getParent().getLeftConnection() )
            result = this.getCornerCabinet().getLeftSidePanel();
        else if ( this == getParent().getRightConnection() )
            result = this.getCornerCabinet().getRightSidePanel();
        else if ( this == getParent().getLeftRearConnection() )
            result = this.getCornerCabinet().getLeftRearPanel();
        else if ( this == getParent().getRightRearConnection() )
            result = this.getCornerCabinet().getRightRearPanel();
        return result;
    }

    @Override
    public int getLeadingPanelNumber()
    {
        if ( !this._leadingPanelNumber.needUpdate() )
            return this._leadingPanelNumber.get();
        else
            return this._leadingPanelNumber.setDerived( this.deriveLeadingPanelNumber() );
    }

    /**
     * Derive value for {@link #getLeadingPanelNumber}.
     *
     * @return  Number of the panel that is leading this connection.
     */
    public int deriveLeadingPanelNumber()
    {
        // The first panel always leads this connection.
        return 1;
    }

    @Override
    public ConnectionSystem getSystem()
    {
        if ( !this._system.needUpdate() )
            return this._system.get();
        else
            return this._system.setDerived( this.deriveSystem() );
    }

    /**
     * Derive value for {@link #getSystem}.
     *
     * @return  ConnectionSystem to use for this connection.
     */
    public ConnectionSystem deriveSystem()
    {
        return this.getParent().getConnectionSystem();
    }

    /**
     * Reference to the cabinet.
     *
     * @return  The cabinet.
     */
    public CornerCabinet getCornerCabinet()
    {
        if ( !this._cornerCabinet.needUpdate() )
            return this._cornerCabinet.get();
        else
            return this._cornerCabinet.setDerived( this.deriveCornerCabinet() );
    }

    /**
     * Derive value for {@link #getCornerCabinet}.
     *
     * @return  returns the corner cabinet
     */
    public CornerCabinet deriveCornerCabinet()
    {
        return this.getParent().getCornerCabinet();
    }

    /**
     * Initialize object as child of specified parent object.
     *
     * @param   parent  Reference to parent object that contains the field.
     */
    protected void init( final CornerPanel parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // The names here must match the names passed to the backing field constructors. Unknown
        // names are passed on to the superclass.
        switch ( fieldName )
        {
            case "proposedPanel1" :
                return this.getProposedPanel1();

            case "panel1BottomInSight" :
                return this.isPanel1BottomInSight();

            case "proposedPanel2" :
                return this.getProposedPanel2();

            case "leadingPanelNumber" :
                return this.getLeadingPanelNumber();

            case "system" :
                return this.getSystem();

            case "cornerCabinet" :
                return this.getCornerCabinet();

            default :
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
                                                               final Collection<RomObject> visited,
                                                               final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        // Calling the getters here can trigger derivation of values that have not been computed
        // yet. A null value, such as a missing second panel, is handed on as is.
        this.getReferencedObjects( result, visited, filter, this.getProposedPanel1() );
        this.getReferencedObjects( result, visited, filter, this.getProposedPanel2() );
        this.getReferencedObjects( result, visited, filter, this.getSystem() );
        this.getReferencedObjects( result, visited, filter, this.getCornerCabinet() );
    }

    @Override
    public CornerPanel getParent()
    {
        // The cast assumes the parent is always a CornerPanel, which the constructor's parent
        // parameter type ensures.
        return (CornerPanel) super.getParent();
    }

    /**
     * Derive distribution to align panels in.
     *
     * @return  Distribution method to use.
     */
    @Override
    public Distribution deriveDistribution()
    {
        Distribution result = null;
        final ConnectionSystem system = this.getSystem();
        // Only the two rear connections use the system's loose distribution. Every other
        // connection, and a rear connection whose system or loose distribution is null, falls back
        // to the inherited distribution.
        if ( ( system != null ) &&
             ( ( this == getParent().getLeftRearConnection() ) || ( this == getParent().getRightRearConnection() ) ) )
        {
            result = system.getLooseDistribution();
        }

        if ( result == null )
            result = super.deriveDistribution();

        return result;
    }

    /**
     * Derive value for {@link #getLength}.
     *
     * @return  Length of the connection.
     */
    @Override
    public double deriveLength()
    {
        double result = super.deriveLength();
        final CornerCabinet cornerCabinet = this.getCornerCabinet();

        // Each side connection is shortened by the matching shelf front distance. Both rear
        // connections lose the corner profile's "panelOverlap" measure, or 0.0 when the measure is
        // absent. With no profile or no hardware article they keep the base length. Example: base
        // 600 and overlap 18 give 582.
        if ( this == getParent().getLeftConnection() )
            result -= cornerCabinet.getLeftShelfFrontDistance();
        else if ( this == getParent().getRightConnection() )
            result -= cornerCabinet.getRightShelfFrontDistance();
        else if ( ( this == getParent().getLeftRearConnection() ) || ( this == getParent().getRightRearConnection() ) )
        {
            final CornerRearProfile cornerRearProfile = cornerCabinet.getCornerProfile();
            // A missing profile or article is treated the same as zero overlap, not as an error.
            final HardwareArticle cornerProfile = ( cornerRearProfile == null ) ? null : cornerRearProfile.getHardwareArticle();
            if ( cornerProfile != null )
                result -= cornerProfile.getMeasure( "panelOverlap", 0.0 );
        }
        return result;
    }

    /**
     * Derive value for {@link #getDirection}.
     *
     * @return  Unit length vector pointing in the same direction as the connection.
     */
    @Override
    public Vector3D deriveDirection()
    {
        Vector3D result = super.deriveDirection();

        if ( ( this == getParent().getLeftConnection() ) || ( this == getParent().getRightConnection() ) )
        {
            // inverse direction if left or right connection
            result = result.multiply( -1.0 );
       }

        return result;
    }

    /**
     * Derive value for {@link #getOrigin}.
     *
     * @return  World coordinates of connection.
     */
    @Override
    public Vector3D deriveOrigin()
    {
        Vector3D result = super.deriveOrigin();

        if ( ( this == getParent().getLeftConnection() ) || ( this == getParent().getRightConnection() ) )
        {
            // move origin back along the direction by the connection length
            result = result.minus( getDirection().multiply( this.getLength() ) );
        }
        else if ( this == getParent().getRightRearConnection() )
        {
            final CornerRearProfile cornerRearProfile = this.getCornerCabinet().getCornerProfile();
            final HardwareArticle cornerProfile = ( cornerRearProfile == null ) ? null : cornerRearProfile.getHardwareArticle();
            if ( cornerProfile != null )
                result = result.plus( getDirection().multiply( cornerProfile.getMeasure( "panelOverlap", 0.0 ) ) );
        }

        return result;
    }
}
