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

/**
 * Connection between a {@link LayoutCabinetWall} and a {@link DesignPanel}.
 */
public class LayoutCabinetWallConnection
extends AbstractConnectionSystemConnection
{
	/**
	 *  The proposed panel to use on the side of the {@link LayoutCabinetWall}.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel1;

	/**
	 *  Indicates if the bottom of this panel is (partly) visible.
	 */
	public final BooleanValue _panel1BottomInSight;

	/**
	 * The proposed panel to use for the other connecting part.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2;

	/**
	 * The panel number (1 or 2) that is leading with respect to exposure.
	 */
	public final com.rentario.rom.IntValue _leadingPanelNumber;

	/**
	 * The {@link ConnectionSystem} that is to be used.
	 */
	public final ReferenceValue<ConnectionSystem> _system;

	/**
	 * Constructor without parent. Does not result in a usable instance.
	 *
	 * @param model {@link RomModel} owning this LayoutCabinetWallConnection object.
	 */
	public LayoutCabinetWallConnection( final RomModel< ? > model )
	{
		super( model );

		// Panel 1 is derived from the parent wall, while panel 2 is AUTOMATIC and has to be
		// supplied through init.
		_proposedPanel1 = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );
		addField( _proposedPanel1 );

		_panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );
		addField( _panel1BottomInSight );

		_proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );
		addField( _proposedPanel2 );

		_leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );
		addField( _leadingPanelNumber );

		_system = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "system" );
		addField( _system );
	}

	/**
	 * Constructor. Takes a parent and a lying panel.
	 *
	 * @param model  {@link RomModel} owning this LayoutCabinetWallConnection object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent Parent (must be a {@link LayoutCabinetWall}).
	 * @param lyingPanel Second part of the connection.
	 */
	public LayoutCabinetWallConnection( final RomModel< ? > model, @Nullable final LayoutCabinetWall parent, final DesignPanel lyingPanel )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, lyingPanel );
	}

	//********************************************************************************************
	// Derived fields.
	//********************************************************************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DesignPanel getProposedPanel1()
	{
		// Each getter returns the cached value until it needs an update, then stores the derived
		// value through setDerived.
		if ( !_proposedPanel1.needUpdate() )
			return _proposedPanel1.get();

		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	/**
	 * Derive proposed panel for the first connection part.
	 *
	 * @return Proposed panel.
	 */
	public DesignPanel deriveProposedPanel1()
	{
		// The wall is itself the first panel of the connection.
		return getParent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPanel1BottomInSight()
	{
		if ( !_panel1BottomInSight.needUpdate() )
			return _panel1BottomInSight.get();

		return _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
	}

	/**
	 * Determine if the 'bottom' side of the wall is in sight.
	 *
	 * @return <code>true</code> if it is in sight.
	 */
	public boolean derivePanel1BottomInSight()
	{
		final LayoutCabinetWall wall = getParent();
		final LayoutCabinet cabinet = wall.getParent();

		// A right wall's underside is visible only with double walls and when this cabinet is not
		// the last one. A left wall's underside is visible only on the first cabinet. Example:
		// with 3 cabinets, the right wall of index 2 is not in sight.
		return wall.isRight() ? ( ( cabinet.getParent().isDoubleWalls() ) && ( cabinet.getCabinetIndex() < cabinet.getParent().getCabinets().size() - 1 ) ) : ( cabinet.getCabinetIndex() == 0 );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() )
			return _proposedPanel2.get();

		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}

	/**
	 * Derive proposed panel for the second connection part.
	 *
	 * @return Proposed panel.
	 */
	public DesignPanel deriveProposedPanel2()
	{
		// This always yields null, so after invalidation panel 2 stays null unless it is set
		// again.
		return null; // cannot derive, has to be set when created init(LayoutCabinetWall,DesignPanel)
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() )
			return _leadingPanelNumber.get();

		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}

	/**
	 * Derive panel number (1 or 2) of the panel that is leading with respect to exposure.
	 *
	 * @return Panel number of the leading panel.
	 */
	public int deriveLeadingPanelNumber()
	{
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();

		return _system.setDerived( deriveSystem() );
	}

	/**
	 * Derive connection system.
	 *
	 * @return Derived system.
	 */
	public ConnectionSystem deriveSystem()
	{
		return getParent().getConnectionSystem();
	}

	/**
	 * Initialize the instance.
	 *
	 * @param parent     Parent of this LayoutCabinetWallConnection object.
	 * @param lyingPanel Second part of the connection.
	 */
	protected void init( final LayoutCabinetWall parent, final DesignPanel lyingPanel )
	{
		super.init( parent );

		// The lying panel is stored after super.init so that the parent is already in place.
		_proposedPanel2.set( lyingPanel );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "proposedPanel1":          return getProposedPanel1();
			case "panel1BottomInSight":     return isPanel1BottomInSight();
			case "proposedPanel2":          return getProposedPanel2();
			case "leadingPanelNumber":      return getLeadingPanelNumber();
			case "system":                  return getSystem();
		}
		return super.getFieldValue( fieldName );
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result,
	                                                             final Collection< RomObject > visited,
	                                                             final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// The getters are called here rather than the fields, so any stale derived value is
		// refreshed before it is reported as referenced.
		getReferencedObjects( result, visited, filter, getProposedPanel1() );
		getReferencedObjects( result, visited, filter, getProposedPanel2() );
		getReferencedObjects( result, visited, filter, getSystem() );
	}

	/**
	 * Get parent.
	 *
	 * @return Model object containing this one.
	 */
	@Override
	public LayoutCabinetWall getParent()
	{
		return (LayoutCabinetWall)super.getParent();
	}
}
