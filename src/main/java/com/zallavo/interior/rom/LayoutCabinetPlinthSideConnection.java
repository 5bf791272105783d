/*
 * Links a plinth, as panel 1, to one side panel, as panel 2, through the plinth's side connection
 * system. LayoutCabinetPlinth creates one for each end whose side panel has an INSET bottom joint.
 * init stores the side panel in proposedPanel2. The other fields are derived on demand: each
 * getter returns the stored value unless needUpdate() reports it stale. Panel 1 always leads, and
 * its bottom is reported as not in sight.
 */
package com.zallavo.interior.rom;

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

public class LayoutCabinetPlinthSideConnection
extends AbstractConnectionSystemConnection
{
	// fields

	public final ReferenceValue<DesignPanel> _proposedPanel1 = new ReferenceValue<DesignPanel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );
	public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );
	/**
	 * AUTOMATIC rather than DERIVED, and filled in init; since deriveProposedPanel2 yields null,
	 * the side panel comes only from that set call.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );
	public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );
	public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "system" );


	// constructors

	public LayoutCabinetPlinthSideConnection( final RomModel<?> model )
	{
		super( model );
		addField( _proposedPanel1 );
		addField( _panel1BottomInSight );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _system );
	}


	public LayoutCabinetPlinthSideConnection( @Nullable final RomModel<?> model, @Nullable final AbstractLayoutCabinetPlinth parent, final DesignPanel sidePanel )
	{
		// Uses the parent's ROM when a parent is given, otherwise model, then hands the side panel
		// to init as panel 2.
		this( parent != null ? parent.getROM() : model );
		init( parent, sidePanel );
	}


	@Override
	public DesignPanel getProposedPanel1( )
	{
		// Cache-or-derive pattern used by every getter here: the stored value while current,
		// otherwise the derive result stored through setDerived.
		if ( !_proposedPanel1.needUpdate() )
			return _proposedPanel1.get();

		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}


	public DesignPanel deriveProposedPanel1( )
	{
		// Panel 1 is the plinth that owns this connection.
		return getParent();
	}


	@Override
	public boolean isPanel1BottomInSight( )
	{
		if ( !_panel1BottomInSight.needUpdate() )
			return _panel1BottomInSight.get();

		return _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
	}


	public boolean derivePanel1BottomInSight( )
	{
		// Fixed false: the plinth's bottom is never treated as visible here.
		return false;
	}


	@Override
	public DesignPanel getProposedPanel2( )
	{
		if ( !_proposedPanel2.needUpdate() )
			return _proposedPanel2.get();

		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}


	public DesignPanel deriveProposedPanel2( )
	{
		return null;
	}


	@Override
	public int getLeadingPanelNumber( )
	{
		if ( !_leadingPanelNumber.needUpdate() )
			return _leadingPanelNumber.get();

		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}


	public int deriveLeadingPanelNumber( )
	{
		// Panel 1, the plinth, always leads.
		return 1;
	}


	@Override
	public ConnectionSystem getSystem( )
	{
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}


	public ConnectionSystem deriveSystem( )
	{
		// LayoutCabinetPlinth creates these connections only when this side connection system is
		// not null.
		return getParent().getSideConnectionSystem();
	}


	// methods

	protected void init( final AbstractLayoutCabinetPlinth parent, final DesignPanel sidePanel )
	{
		// Passes the parent to the superclass before storing the side panel as panel 2.
		super.init( parent );
		_proposedPanel2.set( sidePanel );
	}


	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			// Names outside these five go to the superclass.
			case "proposedPanel1": return getProposedPanel1();
			case "panel1BottomInSight": return isPanel1BottomInSight();
			case "proposedPanel2": return getProposedPanel2();
			case "leadingPanelNumber": return getLeadingPanelNumber();
			case "system": return getSystem();
		}
		return super.getFieldValue( name );
	}


	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > filter )
	{
		// Adds the superclass's references, then both panels and the connection system, each read
		// through its getter.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getProposedPanel1() );
		getReferencedObjects( result, visited, filter, getProposedPanel2() );
		getReferencedObjects( result, visited, filter, getSystem() );
	}


	// ConnectionSystemConnection methods

	@Override
	public AbstractLayoutCabinetPlinth getParent( )
	{
		// The cast throws ClassCastException if the parent is not an AbstractLayoutCabinetPlinth.
		return (AbstractLayoutCabinetPlinth)super.getParent();
	}

}
