/*
 * Models the connection between a DoubleFrontCenterPanel and the panel of the DoubleFront's top or
 * bottom side, which DoubleFrontCenterPanel.deriveConnections creates for each side without a
 * border panel. The delegated constructor registers the five fields, and init then attaches the
 * parent center panel and stores the side panel as proposedPanel2. Getters return the stored value
 * or, when an update is needed, store and return the result of the matching derive method. Panel 1
 * and the connection system come from the parent center panel.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class DoubleFrontCenterPanelConnection
	extends AbstractConnectionSystemConnection
{
	/**
	 * Derived as the parent center panel.
	 */
	public final ReferenceValue<DoubleFrontCenterPanel> _proposedPanel1 = new ReferenceValue<DoubleFrontCenterPanel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );

	public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

	/**
	 * Set by init to the side panel; deriving it again yields null from deriveProposedPanel2.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

	public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

	public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "system" );

	//
	// Constructors
	//

	public DoubleFrontCenterPanelConnection( final RomModel<?> owner )
	{
		super( owner );

		addField( _proposedPanel1 );
		addField( _panel1BottomInSight );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _system );
	}

	public DoubleFrontCenterPanelConnection( final RomModel<?> owner, final @Nullable DoubleFrontCenterPanel parent, final DesignPanel lyingPanel )
	{
		// The connection joins the parent's ROM model when there is a parent; owner is used only
		// for a null parent.
		this( ( parent != null ) ? parent.getROM() : owner );
		init( parent, lyingPanel );
	}

	//
	// Attribute methods
	//

	@Override
	public DoubleFrontCenterPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
		{
			return _proposedPanel1.get();
		}
		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	public DoubleFrontCenterPanel deriveProposedPanel1()
	{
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
		final DesignPanel panel1 = getPanel1();
		// False unless panel 1 is a Paneel with Zichtzijde ONDER; a DoubleFrontCenterPanel derives
		// ONDER for any panel other than the DoubleFront's first center panel.
		return ( ( panel1 instanceof Paneel ) && ( ( (Paneel) panel1 ).getZichtzijde() == Paneel.Zichtzijde.ONDER ) );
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
		// Fixed at 1 for every center panel connection.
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
		// Requires a parent: the system is the parent center panel's getConnectionSystem result.
		return getParent().getConnectionSystem();
	}

	//
	// Methods
	//

	protected void init( final DoubleFrontCenterPanel parent, final DesignPanel lyingPanel )
	{
		super.init( parent );

		// super.init attaches the parent first; the side panel is then stored as the starting
		// value of proposedPanel2.
		_proposedPanel2.set( lyingPanel );
	}

	//
	// Utility methods
	//

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names resolve through the getters, so reads by name derive values that need an
		// update; other names go to the superclass.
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
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Extends the superclass's references with panel 1, panel 2 and the system, deriving each
		// first if it needs an update.
		getReferencedObjects( result, visited, filter, getProposedPanel1() );
		getReferencedObjects( result, visited, filter, getProposedPanel2() );
		getReferencedObjects( result, visited, filter, getSystem() );
	}

	//
	// Parent methods
	//

	/**
	 * Get parent ROM object.
	 *
	 * @return Parent ROM object.
	 */
	@Override
	public DoubleFrontCenterPanel getParent()
	{
		return (DoubleFrontCenterPanel) super.getParent();
	}

	@Override
	public Product deriveParentProduct()
	{
		// The parent product comes from the parent center panel.
		return getParent().getParentProduct();
	}
}
