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
 * Connection from a fixed front panel to a paneel; the parent front decides the default system and
 * which side leads.
 */
public class VastFrontPaneelConnection
extends AbstractPaneelConnection
{
	/**
	 * The first proposed paneel (the standing panel passed on construction).
	 */
	public final ReferenceValue< Paneel > _proposedPanel1 = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel1" );

	/**
	 * The second proposed paneel (the lying panel passed on construction).
	 */
	public final ReferenceValue< Paneel > _proposedPanel2 = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, "proposedPanel2" );

	/**
	 * Which proposed paneel is the leading paneel in this connection (1=first, 2=second, 0=neither).
	 */
	public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );

	/**
	 * Which connection system is preferred for this connection.
	 */
	public final ReferenceValue< ConnectionSystem > _system = new ReferenceValue< >( this, false, FieldValue.Protection.AUTOMATIC, "system" );

	public VastFrontPaneelConnection( RomModel<?> model )
	{
		super( model );

		this.addField( _proposedPanel1 );
		this.addField( _proposedPanel2 );
		this.addField( _leadingPanelNumber );
		this.addField( _system );
	}

	public VastFrontPaneelConnection( RomModel<?> model, @Nullable VastFrontPaneel parent, Paneel standingPanel, Paneel lyingPanel, ConnectionSystem system )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, standingPanel, lyingPanel, system );
	}

	/**
	 * Standing paneel to be connected to. May be null.
	 */
	@Override
	public Paneel getProposedPanel1()
	{
		return ( _proposedPanel1.needUpdate() ) ? _proposedPanel1.setDerived( deriveProposedPanel1() ) : _proposedPanel1.get();
	}

	/**
	 * Not derived; the proposed panel1 is set explicitly on construction.
	 */
	public Paneel deriveProposedPanel1()
	{
		// Returns null so that a field which is never set stays empty.
		return null;
	}

	/**
	 * Lying paneel to be connected to. May be null.
	 */
	@Override
	public Paneel getProposedPanel2()
	{
		return ( _proposedPanel2.needUpdate() ) ? _proposedPanel2.setDerived( deriveProposedPanel2() ) : _proposedPanel2.get();
	}

	/**
	 * Not derived; the proposed panel2 is set explicitly on construction.
	 */
	public Paneel deriveProposedPanel2()
	{
		return null;
	}

	@Override
	public int getLeadingPanelNumber()
	{
		return ( _leadingPanelNumber.needUpdate() ) ? _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() ) : _leadingPanelNumber.get();
	}

	/**
	 * The leading paneel is the parent: 1 if it is the first proposed paneel, 2 if it is the second, 0 otherwise.
	 */
	public int deriveLeadingPanelNumber()
	{
		// Compared by identity: 1 when the parent front was passed as the standing panel, 2 when
		// it was passed as the lying panel.
		return ( getProposedPanel1() == getParent() ) ? 1 : ( getProposedPanel2() == getParent() ) ? 2 : 0;
	}

	@Override
	public ConnectionSystem getSystem()
	{
		return ( _system.needUpdate() ) ? _system.setDerived( deriveSystem() ) : _system.get();
	}

	// Defaults to the connection system of the parent.
	public ConnectionSystem deriveSystem()
	{
		// Following the parent keeps the system current when the front's own system changes; this
		// only works while _system is not set explicitly.
		return this.getParent().getConnectionSystem();
	}

	protected void init( VastFrontPaneel parent, Paneel standingPanel, Paneel lyingPanel, ConnectionSystem system )
	{
		// The parent must be set first, because the comparison below calls
		// parent.getConnectionSystem() when a parent is given.
		super.init( parent );

		_proposedPanel1.set( standingPanel );
		_proposedPanel2.set( lyingPanel );

		// Set the systeem explicitly if it differs from the default of the parent.
		if ( ( parent == null ) || ( system != parent.getConnectionSystem() ) )
		{
			_system.set( system );
		}
	}

	@Override
	@SuppressWarnings( { "AssignmentToNull", "ConstantConditions" } )
	public Object getFieldValue( final String fieldID )
	throws NoSuchFieldException
	{
		switch ( fieldID )
		{
			case "proposedPanel1":
				return getProposedPanel1();

			case "proposedPanel2":
				return getProposedPanel2();

			case "leadingPanelNumber":
				return getLeadingPanelNumber();

			case "system":
				return getSystem();

			default:
				return super.getFieldValue( fieldID );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		getReferencedObjects( result, visited, filter, getProposedPanel1() );
		getReferencedObjects( result, visited, filter, getProposedPanel2() );
		getReferencedObjects( result, visited, filter, getSystem() );
	}

	@Override
	public VastFrontPaneel getParent()
	{
		return (VastFrontPaneel) super.getParent();
	}

	@Override
	public boolean equivalentTo( final AbstractPanelConnection other )
	{
		// The cast assumes super.equivalentTo returns false for other classes, since the cast runs
		// only after it succeeds; systems are compared by identity.
		return super.equivalentTo( other ) && ( this.getSystem() == ( (VastFrontPaneelConnection)other ).getSystem() );
	}
}
