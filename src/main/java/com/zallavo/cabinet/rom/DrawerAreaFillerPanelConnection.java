/*
 * Models the joint between a drawer area filler panel and one other design panel, as a connection
 * object whose fields are cached derived values. Panel 1 derives to the parent filler panel, panel
 * 2 is the panel passed to the constructor, and the connection system is taken from the parent
 * filler panel. Each getter returns the stored field unless that field reports it needs an update;
 * in that case it calls the matching derive method and stores the result with setDerived. Only the
 * three-argument constructor runs init, which attaches the parent and stores the second panel; the
 * model-only constructor just registers the fields.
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
 * Connects a {@link DrawerAreaFillerPanel} to another {@link DesignPanel}.
 */
public class DrawerAreaFillerPanelConnection
        extends AbstractConnectionSystemConnection
{
    // Fields.

    /**
     * First side panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<DesignPanel>( this , true , FieldValue.Protection.DERIVED , "proposedPanel1" );

    /**
     * Second side panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.AUTOMATIC , "proposedPanel2" );

    /**
     * Panel number that should be moved away during assembly.
     */
    public final IntValue _leadingPanelNumber = new IntValue( this , false , FieldValue.Protection.DERIVED , "leadingPanelNumber" );

    /**
     * System to be used to connect the two panels.
     */
    public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<ConnectionSystem>( this , true , FieldValue.Protection.DERIVED , "system" );

    /**
     * Indicates whether the bottom of panel 1 is in sight.
     */
    public final BooleanValue _panel1BottomInSight = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "panel1BottomInSight" );

    // Constructors.

    /**
     * Construct a new object.
     *
     * @param   romModel    used to construct :)
     */
    public DrawerAreaFillerPanelConnection( final RomModel<?> romModel )
    {
        // Registers all five fields through addField; getFieldValue below answers for the same
        // five names.
        super( romModel );
        addField( this._proposedPanel1 );
        addField( this._proposedPanel2 );
        addField( this._leadingPanelNumber );
        addField( this._system );
        addField( this._panel1BottomInSight );
    }

    /**
     * Construct a new object.
     *
     * @param   ownerOrROM  owning object or ROM.
     */
    public DrawerAreaFillerPanelConnection( final RomModel<?> ownerOrROM, @Nullable final DrawerAreaFillerPanel parent, final DesignPanel panel )
    {
        // The model comes from the parent when one is given, so the connection lives in the same
        // ROM as its filler panel; ownerOrROM is used only when parent is null, and init still
        // receives that null parent.
        this( (( parent != null ) ? parent.getROM() : ownerOrROM ) );
        init( parent, panel );
    }

    // Getters/setters.

    @Override
    public DesignPanel getProposedPanel1()
    {
        // Cache-or-derive: when the field does not need an update the stored panel is returned as
        // is, otherwise the parent is derived and stored, and the value returned by setDerived
        // becomes the result. The other getters here follow the same steps.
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

    /**
     * Panel 1 is the filler panel that owns this connection.
     */
    public DesignPanel deriveProposedPanel1()
    {
        return ( getParent() );
    }

    @Override
    public DesignPanel getProposedPanel2()
    {
        // init stores the constructor's panel in this field with set, so this getter normally
        // returns that panel.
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
     * There is no panel to derive from, so this returns null; a non-null second panel comes only
     * from the value stored by init.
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
     * Always 1, so the filler panel itself, panel 1, is the one reported as leading.
     */
    public int deriveLeadingPanelNumber()
    {
        return ( 1 );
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
     * The joint uses the connection system of the parent filler panel, so both share one system.
     */
    public ConnectionSystem deriveSystem()
    {
        return (getParent().getConnectionSystem());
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
     * Always false: filler connections never report the bottom of panel 1 as in sight, unlike wall
     * connections, which follow the wall side.
     */
    public boolean derivePanel1BottomInSight()
    {
        return ( false );
    }

    /**
     * Initialize the object.
     *
     * @param   parent  Parent {@link DrawerAreaFillerPanel}.
     * @param   panel   Side/top/bottom panel which this filler should fit onto.
     */
    protected void init( final DrawerAreaFillerPanel parent, final DesignPanel panel )
    {
        super.init( parent );
        this._proposedPanel2.set( panel );
    }

    /**
     * Maps each of the five field names to its getter, so reads by name also derive stale values;
     * any other name goes to the superclass, which may throw NoSuchFieldException.
     */
    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        switch ( fieldName )
        {
            case "proposedPanel1":
                return getProposedPanel1();

            case "proposedPanel2":
                return getProposedPanel2();

            case "leadingPanelNumber":
                return getLeadingPanelNumber();

            case "system":
                return getSystem();

            case "panel1BottomInSight":
                return isPanel1BottomInSight();

            default:
                return super.getFieldValue( fieldName );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> examineRomModelObjects, final Class<? extends T> filter )
    {
        // Starts with the superclass references, then adds both panels and the system through the
        // inherited four-argument overload, sharing the examined collection and filter across all
        // calls; going through the getters derives stale fields first.
        super.getReferencedObjects( result, examineRomModelObjects, filter );
        getReferencedObjects( result, examineRomModelObjects, filter, getProposedPanel1() );
        getReferencedObjects( result, examineRomModelObjects, filter, getProposedPanel2() );
        getReferencedObjects( result, examineRomModelObjects, filter, getSystem() );
    }

    @Override
    public DrawerAreaFillerPanel getParent()
    {
        // Narrows the inherited parent to DrawerAreaFillerPanel; the cast relies on init having
        // been given a filler panel.
        return (DrawerAreaFillerPanel) super.getParent();
    }
}
