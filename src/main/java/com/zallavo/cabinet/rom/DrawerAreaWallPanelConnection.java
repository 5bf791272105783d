/*
 * Models the joint between a drawer area wall panel and the top or bottom panel it meets; the wall
 * panel's deriveConnections creates one per present panel. Panel 1 derives to the owning wall,
 * panel 2 is the panel stored by init, and the connection system and bottom-in-sight flag are
 * taken from the owning wall. Each getter returns the stored field unless it needs an update, in
 * which case it derives the value and stores it with setDerived. Only the three-argument
 * constructor attaches the parent and second panel through init.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * {@link DrawerAreaWallPanel}s use this to connect to the top and bottom
 * panels of their drawer area.
 */
public class DrawerAreaWallPanelConnection
        extends AbstractConnectionSystemConnection
{
    // Fields.

    /**
     * First panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<DesignPanel>( this , true , FieldValue.Protection.DERIVED , "proposedPanel1" );

    /**
     * Indicates whether the bottom of panel 1 is in sight.
     */
    public final BooleanValue _panel1BottomInSight = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "panel1BottomInSight" );

    /**
     * Second panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

    /**
     * Panel number that should be moved away during assembly.
     */
    public final IntValue _leadingPanelNumber = new IntValue( this , false , FieldValue.Protection.DERIVED , "leadingPanelNumber" );

    /**
     * System to be used to connect the two panels.
     */
    public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<ConnectionSystem>( this , true , FieldValue.Protection.DERIVED , "system" );

    // Constructors.

    /**
     * Construct a new object.
     *
     * @param   romModel    used to construct :)
     */
    public DrawerAreaWallPanelConnection( final RomModel<?> romModel )
    {
        // Registers all five fields, in the same order that getFieldValue lists them.
        super( romModel );
        addField( this._proposedPanel1 );
        addField( this._panel1BottomInSight );
        addField( this._proposedPanel2 );
        addField( this._leadingPanelNumber );
        addField( this._system );
    }

    /**
     * Construct a new object.
     *
     * @param   ownerOrROM  owning object or ROM.
     */
    public DrawerAreaWallPanelConnection( final RomModel<?> ownerOrROM , @Nullable final DrawerAreaWallPanel parent, final DesignPanel panel )
    {
        // Uses the wall panel's model when a parent is given, and ownerOrROM only when parent is
        // null.
        this( ( ( parent != null ) ? parent.getROM() : ownerOrROM ) );
        init( parent, panel );
    }

    // Getters/setters.

    @Override
    public DesignPanel getProposedPanel1()
    {
        // Cache-or-derive: the stored panel is returned until the field needs an update, then the
        // owning wall is derived and stored.
        final DesignPanel result;
        if ( !this._proposedPanel1.needUpdate() )
        {
            result = this._proposedPanel1.get();
        }
        else
        {
            result = this._proposedPanel1.setDerived( deriveProposedPanel1() );
        }
        return result;
    }

    public DesignPanel deriveProposedPanel1()
    {
        return ( getParent() );
    }

    @Override
    public boolean isPanel1BottomInSight()
    {
        final boolean result;
        if ( !this._panel1BottomInSight.needUpdate() )
        {
            result = this._panel1BottomInSight.get();
        }
        else
        {
            result = this._panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
        }
        return result;
    }

    /**
     * True only when the owning wall is the drawer area's left wall, so left wall connections
     * report panel 1's bottom in sight and right wall connections do not; filler connections
     * always report false.
     */
    public boolean derivePanel1BottomInSight()
    {
        return ( getParent().isLeft() );
    }

    @Override
    public DesignPanel getProposedPanel2()
    {
        final DesignPanel result;
        if ( !this._proposedPanel2.needUpdate() )
        {
            result = this._proposedPanel2.get();
        }
        else
        {
            result = this._proposedPanel2.setDerived( deriveProposedPanel2() );
        }
        return result;
    }

    /**
     * Returns null; a non-null second panel comes from the top or bottom panel that init stores.
     */
    public DesignPanel deriveProposedPanel2()
    {
        return ( null );
    }

    @Override
    public int getLeadingPanelNumber()
    {
        final int result;
        if ( !this._leadingPanelNumber.needUpdate() )
        {
            result = this._leadingPanelNumber.get();
        }
        else
        {
            result = this._leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
        }
        return result;
    }

    /**
     * Always 1, naming the wall panel, panel 1, as the leading panel.
     */
    public int deriveLeadingPanelNumber()
    {
        return 1;
    }

    @Override
    public ConnectionSystem getSystem()
    {
        final ConnectionSystem result;
        if ( !this._system.needUpdate() )
        {
            result = this._system.get();
        }
        else
        {
            result = this._system.setDerived( deriveSystem() );
        }
        return result;
    }

    /**
     * Uses the wall's own connection system, the same one whose non-null value lets
     * deriveConnections create this object in the first place.
     */
    public ConnectionSystem deriveSystem()
    {
        return getParent().getConnectionSystem();
    }

    /**
     * Initialize the object.
     *
     * @param   parent   Parent {@link DrawerAreaWallPanel}.
     * @param   panel    Proposed panel.
     */
    protected void init( final DrawerAreaWallPanel parent, final DesignPanel panel )
    {
        // Attaches the wall as parent first, then stores the second panel directly with set rather
        // than through setDerived.
        super.init( parent );
        this._proposedPanel2.set( panel );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        // Maps each of the five field names to its getter so reads by name also derive stale
        // values; any other name goes to the superclass, which may throw NoSuchFieldException.
        switch ( fieldName )
        {
            case "proposedPanel1":
                return getProposedPanel1();

            case "panel1BottomInSight":
                return isPanel1BottomInSight();

            case "proposedPanel2":
                return getProposedPanel2();

            case "leadingPanelNumber":
                return getLeadingPanelNumber();

            case "system":
                return getSystem();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> alreadyExamined, final Class<? extends T> flt )
    {
        // Adds both panels and the system after the superclass references, sharing the examined
        // collection and filter; the getters derive stale fields first.
        super.getReferencedObjects( result, alreadyExamined, flt );
        getReferencedObjects( result, alreadyExamined, flt, getProposedPanel1() );
        getReferencedObjects( result, alreadyExamined, flt, getProposedPanel2() );
        getReferencedObjects( result, alreadyExamined, flt, getSystem() );
    }

    @Override
    public DrawerAreaWallPanel getParent()
    {
        // Narrows the inherited parent to DrawerAreaWallPanel; the cast relies on init having been
        // given a wall panel.
        return (DrawerAreaWallPanel) super.getParent();
    }
}
