/*
 * Models the connection between a DoubleFrontBorderPanel and one other design panel as a ROM
 * object whose values are mostly derived. The one-argument constructor registers the five fields,
 * and the second constructor then calls init, which attaches the parent and stores the lying panel
 * in the automatic proposedPanel2 field. Each getter returns the stored value unless its field
 * needs an update; in that case it computes the matching derive method, stores the result with
 * setDerived and returns it. Panel 1 and the connection system both come from the parent border
 * panel.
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

public class DoubleFrontBorderPanelConnection
	extends AbstractConnectionSystemConnection
{
	/**
	 * Panel 1 of the connection, derived as the parent border panel itself.
	 */
	public final ReferenceValue<DoubleFrontBorderPanel> _proposedPanel1 = new ReferenceValue<DoubleFrontBorderPanel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );

	public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );

	/**
	 * Automatic rather than derived: init stores the lying panel here, and deriving it again
	 * yields null from deriveProposedPanel2.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2 = new ReferenceValue<DesignPanel>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

	public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

	public final ReferenceValue<ConnectionSystem> _system = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "system" );

	//
	// Constructors
	//

	public DoubleFrontBorderPanelConnection( final RomModel<?> owner )
	{
		super( owner );

		addField( _proposedPanel1 );
		addField( _panel1BottomInSight );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _system );
	}

	public DoubleFrontBorderPanelConnection( final RomModel<?> owner, final @Nullable DoubleFrontBorderPanel parent, final DesignPanel lyingPanel )
	{
		// A non-null parent supplies its own ROM model, so the connection joins the same model as
		// the panel; owner is used only when parent is null. The delegated constructor registers
		// the fields before init writes to them.
		this( ( parent != null ) ? parent.getROM() : owner );
		init( parent, lyingPanel );
	}

	//
	// Attribute methods
	//

	@Override
	public DoubleFrontBorderPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
		{
			return _proposedPanel1.get();
		}
		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	public DoubleFrontBorderPanel deriveProposedPanel1()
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
		// True only when panel 1 is a Paneel whose Zichtzijde is ONDER; any other panel type, or
		// null, gives false.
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
		// Yields null; the lying panel reaches this field only through init.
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
		// Fixed at 1, whatever panels are involved.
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
		// Requires a parent: the system is whatever the parent border panel returns from
		// getConnectionSystem.
		return getParent().getConnectionSystem();
	}

	//
	// Methods
	//

	protected void init( final DoubleFrontBorderPanel parent, final DesignPanel lyingPanel )
	{
		super.init( parent );

		// Runs after super.init, so the parent is attached first; the lying panel is stored with
		// set, not setDerived, as the field's starting value.
		_proposedPanel2.set( lyingPanel );
	}

	//
	// Utility methods
	//

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Routes field names to the getters, so reads by name take the same derive-on-demand path;
		// names not listed fall through to the superclass.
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

		// Adds panel 1, panel 2 and the connection system after the superclass's references;
		// calling the getters may derive and store those values first.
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
	public DoubleFrontBorderPanel getParent()
	{
		return (DoubleFrontBorderPanel) super.getParent();
	}

	@Override
	public Product deriveParentProduct()
	{
		// The parent product is taken from the parent border panel, one level up.
		return getParent().getParentProduct();
	}
}
