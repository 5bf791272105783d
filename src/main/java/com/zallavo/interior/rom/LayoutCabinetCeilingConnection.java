/*
 * Links a cabinet ceiling to one panel it is connected to. LayoutCabinetCeiling.deriveConnections
 * creates one for each qualifying side panel. Panel 1 is derived as the parent ceiling and panel 2
 * is the panel given to the standard constructor; the system is taken from the ceiling. Every
 * getter returns its stored value unless the field needs an update, and then derives, stores and
 * returns a fresh one. getFieldValue and getReferencedObjects expose the five fields by name and
 * as references.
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

import org.jetbrains.annotations.Nullable;

public class LayoutCabinetCeilingConnection
extends AbstractConnectionSystemConnection
{
	/**
	 * @see #getProposedPanel1()
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel1 =
		new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );

	/**
	 * @see #isPanel1BottomInSight()
	 */
	public final BooleanValue _panel1BottomInSight =
		new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

	/**
	 * @see #getProposedPanel2()
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2 =
		new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

	/**
	 * @see #getLeadingPanelNumber()
	 */
	public final IntValue _leadingPanelNumber =
		new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

	/**
	 * @see #getSystem()
	 */
	public final ReferenceValue<ConnectionSystem> _system =
		new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "system" );

	/**
	 * Constructor.
	 *
	 * @param rom ROM model.
	 */
	public LayoutCabinetCeilingConnection( final RomModel<?> rom )
	{
		super( rom );
		// Registers the five fields; their names match the cases in getFieldValue.
		addField( _proposedPanel1 );
		addField( _panel1BottomInSight );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _system );
	}

	/**
	 * Standard constructor.
	 *
	 * @param rom ROM model.
	 * @param parent Design panel for which this was created.
	 * @param lyingPanel Panel that the ceiling is connected to.
	 */
	public LayoutCabinetCeilingConnection( final RomModel<?> rom, @Nullable final LayoutCabinetCeiling parent, final DesignPanel lyingPanel )
	{
		// Uses the ceiling's ROM when a parent is given. The lying panel is stored through init
		// only after the one-argument constructor has registered the fields.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, lyingPanel );
	}

	public DesignPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
		{
			return _proposedPanel1.get();
		}
		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	public DesignPanel deriveProposedPanel1()
	{
		// The ceiling that owns this connection serves as panel 1, typed by the narrowing
		// getParent below.
		return getParent();
	}

	@Override
	public boolean isPanel1BottomInSight()
	{
		if ( !_panel1BottomInSight.needUpdate() )
		{
			return _panel1BottomInSight.get();
		}
		return _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
	}

	public boolean derivePanel1BottomInSight()
	{
		// Derived as false for every ceiling connection.
		return false;
	}

	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() )
		{
			return _proposedPanel2.get();
		}
		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}

	public DesignPanel deriveProposedPanel2()
	{
		// Re-deriving panel 2 yields null. The lying panel comes from the value init stores under
		// AUTOMATIC protection.
		return null;
	}

	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() )
		{
			return _leadingPanelNumber.get();
		}
		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}

	public int deriveLeadingPanelNumber()
	{
		// Derived as 1, naming panel 1, the parent ceiling.
		return 1;
	}

	@Override
	public ConnectionSystem getSystem()
	{
		if ( !_system.needUpdate() )
		{
			return _system.get();
		}
		return _system.setDerived( deriveSystem() );
	}

	public ConnectionSystem deriveSystem()
	{
		// Taken from the parent ceiling's cached connection system. deriveConnections creates
		// connections only when that system is not null.
		return getParent().getConnectionSystem();
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Design panel for which this was created.
	 * @param lyingPanel Panel that the ceiling is connected to.
	 */
	protected void init( final LayoutCabinetCeiling parent, final DesignPanel lyingPanel )
	{
		super.init( parent );
		// Stores the lying panel after the superclass init has run. It is the one value here set
		// directly rather than derived.
		_proposedPanel2.set( lyingPanel );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// Names match those registered in the constructor; unknown names go to the superclass,
		// which may throw NoSuchFieldException.
		switch ( name )
		{
			case "proposedPanel1": return getProposedPanel1();
			case "panel1BottomInSight": return isPanel1BottomInSight();
			case "proposedPanel2": return getProposedPanel2();
			case "leadingPanelNumber": return getLeadingPanelNumber();
			case "system": return getSystem();
			default: return super.getFieldValue( name );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > collector, final Collection< RomObject > current, final Class< ? extends T > referenceType )
	{
		super.getReferencedObjects( collector, current, referenceType );

		// Reports both panels and the system, each read through its getter so a value needing an
		// update is derived first.
		getReferencedObjects( collector, current, referenceType, getProposedPanel1() );
		getReferencedObjects( collector, current, referenceType, getProposedPanel2() );
		getReferencedObjects( collector, current, referenceType, getSystem() );
	}

	@Override
	public LayoutCabinetCeiling getParent()
	{
		// Narrows the parent to a ceiling. The cast holds for connections built with a
		// LayoutCabinetCeiling parent, as the standard constructor takes.
		return (LayoutCabinetCeiling) super.getParent();
	}
}
