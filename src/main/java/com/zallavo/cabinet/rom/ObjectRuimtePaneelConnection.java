/*
 * A panel connection owned by an assembly panel (ObjectRuimtePaneel), with four fields registered
 * on construction. Each getter returns the stored value unless the field reports needUpdate. In
 * that case it stores and returns the matching derive result through setDerived. The derived
 * defaults are the parent panel, no second panel, leading number 0 and the parent's connection
 * system. getFieldValue, getReferencedObjects and equivalentTo all read through these getters.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Extends panel connection for use on assembly panels.
 */
@SuppressWarnings( "WeakerAccess" )
public class ObjectRuimtePaneelConnection
        extends AbstractPaneelConnection
{
    /**
     * The name strings given here are the keys that getFieldValue matches.
     */
    public final ReferenceValue<ObjectRuimtePaneel> _proposedPanel1 = new ReferenceValue<ObjectRuimtePaneel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );
    public final ReferenceValue<Paneel>             _proposedPanel2 = new ReferenceValue<Paneel>           ( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );
    public final IntValue                           _leadingPanelNumber = new IntValue(this,false,FieldValue.Protection.AUTOMATIC,"leadingPanelNumber");
    public final ReferenceValue<ConnectionSystem>           _system = new ReferenceValue<ConnectionSystem>(this,true,FieldValue.Protection.DERIVED,"system");

    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     */
    public ObjectRuimtePaneelConnection( final RomModel<?> rom )
    {
        super( rom );
        addField( _proposedPanel1 );
        addField( _proposedPanel2 );
        addField(_leadingPanelNumber);
        addField(_system);
    }

    /**
     * Class constructor for ROM objects.
     *
     * @param rom ROM to use when allocating new object.
     * @param parent Parent assembly panel.
     * @param lyingPanel Second panel in connection.
     * @param leadingPanelNumber Index of panel that leads in connection.
     */
    public ObjectRuimtePaneelConnection( final RomModel<?> rom, @Nullable final ObjectRuimtePaneel parent, final Paneel lyingPanel, final int leadingPanelNumber )
    {
        // The parent's ROM is preferred; rom is used only when parent is null.
        this( ( parent != null ) ? parent.getROM() : rom );
        init( parent, lyingPanel, leadingPanelNumber );
    }

    @Override
    public ObjectRuimtePaneel getProposedPanel1()
    {
        // Same caching pattern as the other getters: the stored value is returned while it is
        // current, otherwise it is re-derived and stored.
        return ( !_proposedPanel1.needUpdate() ) ? _proposedPanel1.get() : _proposedPanel1.setDerived( deriveProposedPanel1() ) ;
    }

    public ObjectRuimtePaneel deriveProposedPanel1()
    {
        return getParent();
    }

    @Override
    public Paneel getProposedPanel2()
    {
        return ( !_proposedPanel2.needUpdate() ) ? _proposedPanel2.get() : _proposedPanel2.setDerived( deriveProposedPanel2() ) ;
    }

    public Paneel deriveProposedPanel2()
    {
        // The lying panel from the constructor is stored directly with set in init.
        return null;
    }

    @Override
    public int getLeadingPanelNumber()
    {
        return ( !_leadingPanelNumber.needUpdate() ) ? _leadingPanelNumber.get() : _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() ) ;
    }

    public int deriveLeadingPanelNumber()
    {
        return 0;
    }

    @Override
    public ConnectionSystem getSystem()
    {
        return ( !_system.needUpdate() ) ? _system.get() : _system.setDerived( deriveSystem() ) ;
    }

    public ConnectionSystem deriveSystem()
    {
        return getParent().getConnectionSystem();
    }

    /**
     * Initialize instance.
     *
     * @param parent Parent assembly panel.
     * @param lyingPanel Second panel in connection.
     * @param leadingPanelNumber Index of panel that leads in connection.
     */
    protected void init( final ObjectRuimtePaneel parent, final Paneel lyingPanel, final int leadingPanelNumber )
    {
        super.init( parent );
        _proposedPanel2.set( lyingPanel );

        // A zero leading number is not stored, so the field keeps deriving, which also yields 0.
        if ( leadingPanelNumber != 0 )
            _leadingPanelNumber.set( leadingPanelNumber );
    }

    @Override
    public Object getFieldValue( final String fieldName )
            throws NoSuchFieldException
    {
        final Object result;

        // Unknown names fall through to the superclass, which declares NoSuchFieldException.
        switch ( fieldName )
        {
            case "proposedPanel1":
                result = getProposedPanel1();
                break;
            case "proposedPanel2":
                result = getProposedPanel2();
                break;
            case "leadingPanelNumber":
                result = getLeadingPanelNumber();
                break;
            case "system":
                result = getSystem();
                break;
            default:
                result = super.getFieldValue( fieldName );
                break;
        }

        return result;
    }

    @Override
    protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result,
                                                                 final Collection< RomObject >  visited,
                                                                 final Class< ? extends T >     filter )
    {
        // The references are read through the getters, so stale fields are derived before they are
        // visited. The int leading number is not an object and is not visited.
        super.getReferencedObjects( result, visited, filter );

        getReferencedObjects( result, visited, filter, getProposedPanel1() );
        getReferencedObjects( result, visited, filter, getProposedPanel2() );
        getReferencedObjects( result, visited, filter, getSystem() );
    }

    @Override
    public ObjectRuimtePaneel getParent()
    {
        return (ObjectRuimtePaneel)super.getParent();
    }

    @Override
    public boolean equivalentTo( final AbstractPanelConnection other )
    {
        final boolean result;

        if ( super.equivalentTo( other ) )
        {
            // The cast happens only after the base comparison has passed. The connections are then
            // equivalent only if their leading panel numbers are also equal.
            final ObjectRuimtePaneelConnection that = (ObjectRuimtePaneelConnection)other;
            result = ( getLeadingPanelNumber() == that.getLeadingPanelNumber() );
        }
        else
        {
            result = false;
        }

        return result;
    }
}
