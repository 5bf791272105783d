package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.Paneel;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings( "ClassReferencesSubclass" )
public class LayoutCabinetShelfConnection
        extends AbstractConnectionSystemConnection
{
    /**
     * First panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<>( this , true , FieldValue.Protection.DERIVED , "proposedPanel1" );

    /**
     * Flag that indicates the bottom of first panel is visible, as opposed to insight.
     */
    public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

    /**
     * Second panel.
     */
    public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , "proposedPanel2" );

    /**
     * Number of panel that should be controlling the selection of options.
     */
    public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

    /**
     * Reference to connection system used.
     */
    public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "system" );

    /**
     * Construct new {@code LayoutCabinetShelfConnection} with given parameters.
     *
     * @param rom ROM model for this object.
     */
    public LayoutCabinetShelfConnection( @NotNull RomModel<?> rom )
    {
        super( rom );

        addField( _proposedPanel1 );
        addField( _panel1BottomInSight );
        addField( _proposedPanel2 );
        addField( _leadingPanelNumber );
        addField( _system );
    }

    /**
     * Construct and initialize new {@code LayoutCabinetShelfConnection} with given parameter.
     *
     * @param rom ROM model for this object.
     * @param parent Parent object for this object or {@code null}.
     * @param lyingPanel Panel to connect to.
     */
    public LayoutCabinetShelfConnection( @NotNull RomModel<?> rom, @Nullable LayoutCabinetShelfPanel parent, DesignPanel lyingPanel )
    {
        // The parent's ROM is preferred so the connection lives in the same model as its shelf
        // panel.
        this( parent != null ? parent.getROM() : rom );

        init( parent, lyingPanel );
    }

    @Override
    public DesignPanel getProposedPanel1()
    {
        return ( _proposedPanel1.needUpdate() ? _proposedPanel1.setDerived( deriveProposedPanel1() ) : _proposedPanel1.get() );
    }

    /**
     * Derive value for field 'proposedPanel1'.
     * Refer to {@link #_proposedPanel1} for more information.
     *
     * @return value for field 'proposedPanel1'.
     */
    public DesignPanel deriveProposedPanel1()
    {
        // Panel 1 is always the owning shelf panel.
        return getParent();
    }

    /**
     * <em>Derived</em> {@code panel1BottomInSight}:
     * Flag that indicates the bottom of first panel is visible, as opposed to insight.
     *
     * @return value of {@link #_panel1BottomInSight} field.
     */
    @Override
    public boolean isPanel1BottomInSight()
    {
        return _panel1BottomInSight.needUpdate() ? _panel1BottomInSight.setDerived( derivePanel1BottomInSight() ) : _panel1BottomInSight.get();
    }

    /**
     * Update value of {@link #_panel1BottomInSight} field.
     *
     * @return value of {@link #_panel1BottomInSight} field.
     */
    public boolean derivePanel1BottomInSight()
    {
        // The bottom of the shelf counts as in sight only when its visible side is the underside.
        return getParent().getZichtzijde() == Paneel.Zichtzijde.ONDER;
    }

    @Override
    public DesignPanel getProposedPanel2()
    {
        return ( _proposedPanel2.needUpdate() ? _proposedPanel2.setDerived( deriveProposedPanel2() ) : _proposedPanel2.get() );
    }

    /**
     * Derive value for field 'proposedPanel2'.
     * Refer to {@link #_proposedPanel2} for more information.
     *
     * @return value for field 'proposedPanel2'.
     */
    public DesignPanel deriveProposedPanel2()
    {
        // Panel 2 has no derived value; it is supplied through init and kept as an automatic
        // field.
        return null;
    }

    /**
     * <em>Derived</em> {@code leadingPanelNumber}:
     * Number of panel that should be controlling the selection of options.
     *
     * @return value of {@link #_leadingPanelNumber} field.
     */
    @Override
    public int getLeadingPanelNumber()
    {
        return _leadingPanelNumber.needUpdate() ? _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() ) : _leadingPanelNumber.get();
    }

    /**
     * Update value of {@link #_leadingPanelNumber} field.
     *
     * @return value of {@link #_leadingPanelNumber} field.
     */
    public int deriveLeadingPanelNumber()
    {
        // The shelf, as panel 1, always leads the selection of options.
        return 1;
    }

    /**
     * <em>Derived</em> {@code system}:
     * Reference to connection system used.
     *
     * @return value of {@link #_system} field.
     */
    @Override
    public ConnectionSystem getSystem()
    {
        return _system.needUpdate() ? _system.setDerived( deriveSystem() ) : _system.get();
    }

    /**
     * Update value of {@link #_system} field.
     *
     * @return value of {@link #_system} field.
     */
    public ConnectionSystem deriveSystem()
    {
        // The connection uses whatever system the shelf panel has derived.
        return getParent().getConnectionSystem();
    }

    /**
     * Called right after construction to initialize field values.
     * <p>
     * You can think about this as the constructor part that contains the
     * initialization code. Specifically, if the ROM contains fields with a flag
     * {@link FieldDefinition#isInitializationRequired()} defined, you may want
     * to override this method to initialize those fields.
     * <p>
     * <i>This method is called automatically and should not normally be called
     * manually except when implementing sub-classes.</i>
     *
     * @param parent Parent object.
     * @param lyingPanel Panel to connect to.
     */
    protected void init( LayoutCabinetShelfPanel parent, DesignPanel lyingPanel )
    {
        // Panel 2 is set after the superclass init, so it is stored on a connection that is
        // already attached to its parent.
        super.init( parent );
        _proposedPanel2.set( lyingPanel );
    }

    @Override
    public Object getFieldValue( String name ) throws NoSuchFieldException
    {
        switch ( name )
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
                return super.getFieldValue( name );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( @NotNull Collection<? super T> result , @NotNull Collection<RomObject> visited , @NotNull Class<? extends T> type )
    {
        super.getReferencedObjects( result , visited , type );

        getReferencedObjects( result , visited , type , getProposedPanel1() );
        getReferencedObjects( result , visited , type , getProposedPanel2() );
        // The system is reported together with both panels, so dependency traversals reach all
        // three.
        getReferencedObjects( result , visited , type , getSystem() );
    }

    @Override
    public LayoutCabinetShelfPanel getParent()
    {
        return (LayoutCabinetShelfPanel) super.getParent();
    }

    @Override
    public int deriveExtraHoleCount()
    {
        // The connection already covers the first hole; extra holes are the drilled count minus
        // one, never below zero. For example, 7 holes give 6 extras.
        return Math.max( 0, getParent().getParent().getDragerAantal() - 1 );
    }

    @Override
    public double deriveExtraHoleOffset()
    {
        // Extra holes repeat at the shelf's grid distance.
        return getParent().getParent().getDragerAfstand();
    }
}
