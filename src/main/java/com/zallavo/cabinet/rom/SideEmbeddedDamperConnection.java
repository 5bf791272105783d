/*
 * Models a damper connection on a door panel whose damper is embedded in an adjoining side panel.
 * Each of the six fields is a derived value held in its own field object: the getter returns the
 * stored value while it is current, and otherwise runs the matching derive method and stores the
 * result with setDerived. The first proposed panel is the panel on the parent door's closing side,
 * the second is the parent door itself, and the connector hardware is the system's side-embedded
 * damper. getFieldValue exposes the fields by name, and getReferencedObjects also walks both
 * proposed panels.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractSquarePanelConnection;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Dampers embedded into sides.
 */
public class SideEmbeddedDamperConnection
		extends AbstractSideDamperConnection
{

	/**
	 * Panel on the closing side of the parent door, filled lazily by deriveProposedPanel1.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel1;
	{
		_proposedPanel1 = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "proposedPanel1");
	}

	public final ReferenceValue<DeurPaneel> _proposedPanel2;
	{
		_proposedPanel2 = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "proposedPanel2");
	}

	public final IntValue _leadingPanelNumber;
	{
		_leadingPanelNumber = new IntValue(this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber");
	}

	public final IntValue _leadingPanelAssignment;
	{
		_leadingPanelAssignment = new IntValue(this, false, FieldValue.Protection.DERIVED, "leadingPanelAssignment");
	}

	public final ExternalReferenceValue<HardwareArticle> _connectorHardware;
	{
		_connectorHardware = new ExternalReferenceValue<>(this, true, FieldValue.Protection.DERIVED, "connectorHardware", HardwareArticle.class);
	}

	public final EnumValue<AbstractSquarePanelConnection.ConnectLinePosition> _connectLinePosition;
	{
		_connectLinePosition = new EnumValue<>(this, false, FieldValue.Protection.DERIVED, "connectLinePosition", AbstractSquarePanelConnection.ConnectLinePosition.class);
	}

	/**
	 * Construct new SideEmbeddedDamperConnection.
	 *
	 * @param   model
	 */
	public SideEmbeddedDamperConnection( final RomModel<?> model )
	{
		super( model );
		// Each field must be registered here; a field created in an initializer but not added
		// would not take part in the object's field handling.
		addField( _proposedPanel1 );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _leadingPanelAssignment );
		addField( _connectorHardware );
		addField( _connectLinePosition );
	}

	/**
	 * Construct new SideEmbeddedDamperConnection.
	 * 
	 *
	 * @param   model
	 * @param   parent
	 */
	public SideEmbeddedDamperConnection( final RomModel<?> model, @Nullable final DeurPaneel parent )
	{
		// When a parent is given, its model wins over the model argument. init runs only after the
		// delegated constructor has registered all fields.
		this( (parent != null) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public DesignPanel getProposedPanel1()
	{
		// Same pattern for every getter here: if needUpdate is false the cached value is returned;
		// otherwise the derive method runs and setDerived both stores and returns the new value.
		return ( !_proposedPanel1.needUpdate() ? _proposedPanel1.get() : _proposedPanel1.setDerived( deriveProposedPanel1() ) );
	}


	/**
	 * Returns the derived value for the 'proposedPanel1' field.
	 */
	public DesignPanel deriveProposedPanel1()
	{
		// Needs a parent door, because the chain starts from getParent(). It is first evaluated
		// when getProposedPanel1 is called, not at construction.
		return getParent().getClosingFrontPositionSide().getPanel();
	}

	@Override
	public DeurPaneel getProposedPanel2()
	{
		return ( !_proposedPanel2.needUpdate() ? _proposedPanel2.get() : _proposedPanel2.setDerived( deriveProposedPanel2() ) );
	}


	/**
	 * Returns the derived value for the 'proposedPanel2' field.
	 */
	public DeurPaneel deriveProposedPanel2()
	{
		// The owning door is always the second panel of the connection.
		return getParent();
	}

	@Override
	public int getLeadingPanelNumber()
	{
		return ( !_leadingPanelNumber.needUpdate() ? _leadingPanelNumber.get() : _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() ) );
	}


	/**
	 * Returns the derived value for the 'leadingPanelNumber' field.
	 */
	public int deriveLeadingPanelNumber()
	{
		// Fixed value that does not depend on the door or its sides.
		return 2;
	}

	@Override
	public int getLeadingPanelAssignment()
	{
		return ( !_leadingPanelAssignment.needUpdate() ? _leadingPanelAssignment.get() : _leadingPanelAssignment.setDerived( deriveLeadingPanelAssignment() ) );
	}


	/**
	 * Returns the derived value for the 'leadingPanelAssignment' field.
	 */
	public int deriveLeadingPanelAssignment()
	{
		return 0;
	}

	/**
	 * HardwareType of Hinge/Connector.
	 */
	@Override
	public HardwareArticle getConnectorHardware()
	{
		return ( !_connectorHardware.needUpdate() ? _connectorHardware.get() : _connectorHardware.setDerived( deriveConnectorHardware() ) );
	}


	/**
	 * Returns the derived value for the 'connectorHardware' field.
	 */
	public HardwareArticle deriveConnectorHardware()
	{
		// Looked up through getSystem each time the field is re-derived, so a change in the
		// system's damper shows up after the next update.
		return getSystem().getSideEmbeddedDamper();
	}


	@Override
	public AbstractSquarePanelConnection.ConnectLinePosition getConnectLinePosition()
	{
		return (( !_connectLinePosition.needUpdate() ? _connectLinePosition.get() : _connectLinePosition.setDerived( deriveConnectLinePosition() )));
	}


	/**
	 * Returns the derived value for the 'connectLinePosition' field.
	 */
	public AbstractSquarePanelConnection.ConnectLinePosition deriveConnectLinePosition()
	{
		// Always CENTER, whatever the door's size or side.
		return AbstractSquarePanelConnection.ConnectLinePosition.CENTER;
	}

	/**
	 * Initialize this SideEmbeddedDamperConnection,
	 *
	 * @param   parent
	 */
	@Override
	protected void init( final DeurPaneel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		// Case labels must match the names given to the field objects above. Any other name is
		// passed to the superclass, which declares NoSuchFieldException.
		switch( fieldName )
		{
			case "proposedPanel1": // -> com.zallavo.product.rom.DesignPanel
				return getProposedPanel1();

			case "proposedPanel2": // -> com.zallavo.cabinet.rom.DeurPaneel
				return getProposedPanel2();

			case "leadingPanelNumber": // -> int
				// The int result is boxed to an Integer for the Object return type.
				return getLeadingPanelNumber();

			case "leadingPanelAssignment": // -> int
				return getLeadingPanelAssignment();

			case "connectorHardware": // -> com.zallavo.db.HardwareArticle
				return getConnectorHardware();

			case "connectLinePosition": // -> ConnectLinePosition
				return getConnectLinePosition();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Get all referenced objects of specific type.
	 *
	 * @param    result          Objects that are found; appended.
	 * @param    reached         Objects that have already been visited.
	 * @param    tClass          Type of objects to search for.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final @SuppressWarnings("BoundedWildcard") Collection<? super T> result,
	                                                           final Collection<RomObject> reached,
	                                                           final Class<? extends T> tClass )
	{
		// The superclass references are collected first, then each proposed panel. The shared
		// reached collection is passed along, so objects already visited are not searched again.
		super.getReferencedObjects( result, reached, tClass );
		// Calling the getters here may trigger derivation of panels that have not been computed
		// yet.
		getReferencedObjects( result, reached, tClass, this.getProposedPanel1() );
		getReferencedObjects( result, reached, tClass, this.getProposedPanel2() );
	}
}
