/*
 * Holds a permanent side damper connection whose six properties are all derived from the parent
 * door panel. Each getter returns the stored field value unless needUpdate() reports it stale, in
 * which case it stores and returns the result of the matching derive method through setDerived.
 * Panel 1 is the parent door and panel 2 is the panel on the door's closing side. The hardware
 * comes from getSystem(), and the connect line depends on isAanVoorkant() of the door's parent.
 * getFieldValue maps field names to these getters, while getOrigin and deriveOrientation place the
 * hardware from the door's closing side and the same isAanVoorkant() flag.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.AbstractSquarePanelConnection.ConnectLinePosition;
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
 * This class represents a permanent side damper connection, which connects a
 * sidewall panel to a door or front with a damper hardware.
 */
public class SideMountedDamperConnection
extends AbstractSideDamperConnection
{
	/**
	 * Panel specifying the position and dimensions of one leaf.
	 */
	public final ReferenceValue<DeurPaneel> _proposedPanel1;

	/**
	 * Panel specifying the position and dimensions of the other leaf.
	 */
	public final ReferenceValue<DesignPanel> _proposedPanel2;

	/**
	 * Number of the leading panel.
	 */
	public final IntValue _leadingPanelNumber;

	/**
	 * Assignment indicating which leaf is the leading one.
	 */
	public final IntValue _leadingPanelAssignment;

	/**
	 * Hardware article used for the connection.
	 */
	public final ExternalReferenceValue<HardwareArticle> _connectorHardware;

	/**
	 * Position of the connect line on the front; TOP or BOTTOM.
	 */
	public final EnumValue<ConnectLinePosition> _connectLinePosition;

	/**
	 * The real constructor.
	 */
	public SideMountedDamperConnection( final RomModel<?> model )
	{
		super( model );

		_proposedPanel1 = new ReferenceValue<DeurPaneel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );
		addField( _proposedPanel1 );

		_proposedPanel2 = new ReferenceValue<DesignPanel>( this, true, FieldValue.Protection.DERIVED, "proposedPanel2" );
		addField( _proposedPanel2 );

		_leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );
		addField( _leadingPanelNumber );

		_leadingPanelAssignment = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelAssignment" );
		addField( _leadingPanelAssignment );

		_connectorHardware = new ExternalReferenceValue<HardwareArticle>( this, true, FieldValue.Protection.DERIVED, "connectorHardware", HardwareArticle.class );
		addField( _connectorHardware );

		_connectLinePosition = new EnumValue<ConnectLinePosition>( this, false, FieldValue.Protection.DERIVED, "connectLinePosition", ConnectLinePosition.class );
		addField( _connectLinePosition );
	}

	/**
	 * Create a connection.
	 */
	public SideMountedDamperConnection( @SuppressWarnings( "TypeMayBeWeakened" ) final RomModel<?> model, @Nullable final DeurPaneel parent )
	{
		// When a parent is given, its ROM model is used and the passed model is ignored. init then
		// runs only after this(...) has built and registered every field.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	@Override
	public DeurPaneel getProposedPanel1()
	{
		// Getter pattern shared by every property here: a cached value is reused, and a stale one
		// is re-derived and stored before it is returned, so later calls skip the derivation until
		// the field is marked stale again.
		return !_proposedPanel1.needUpdate() ? _proposedPanel1.get() : _proposedPanel1.setDerived( deriveProposedPanel1() );
	}

	public DeurPaneel deriveProposedPanel1()
	{
		return getParent();
	}

	/**
	 * @return the proposed panel.
	 */
	@Override
	public DesignPanel getProposedPanel2()
	{
		return !_proposedPanel2.needUpdate() ? _proposedPanel2.get() : _proposedPanel2.setDerived( deriveProposedPanel2() );
	}

	public DesignPanel deriveProposedPanel2()
	{
		final DeurPaneel panel1 = getParent();
		// Panel 2 is whatever panel sits on the parent door's closing front position side, so it
		// follows the door's closing side.
		return panel1.getClosingFrontPositionSide().getPanel();
	}

	@Override
	public int getLeadingPanelNumber()
	{
		return !_leadingPanelNumber.needUpdate() ? _leadingPanelNumber.get() : _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}

	public int deriveLeadingPanelNumber()
	{
		// The leading panel number is fixed at 1, pointing at the parent door as panel 1.
		return 1;
	}

	@Override
	public int getLeadingPanelAssignment()
	{
		return !_leadingPanelAssignment.needUpdate() ? _leadingPanelAssignment.get() : _leadingPanelAssignment.setDerived( deriveLeadingPanelAssignment() );
	}

	public int deriveLeadingPanelAssignment()
	{
		// The assignment is fixed at 0 for this connection type.
		return 0;
	}

	@Override
	public HardwareArticle getConnectorHardware()
	{
		return !_connectorHardware.needUpdate() ? _connectorHardware.get() : _connectorHardware.setDerived( deriveConnectorHardware() );
	}

	public HardwareArticle deriveConnectorHardware()
	{
		// The hardware is taken from the system's side-mounted damper entry, so changing that
		// entry changes the derived hardware once the field is re-derived.
		return getSystem().getSideMountedDamper();
	}

	@Override
	public ConnectLinePosition getConnectLinePosition()
	{
		return !_connectLinePosition.needUpdate() ? _connectLinePosition.get() : _connectLinePosition.setDerived( deriveConnectLinePosition() );
	}

	public ConnectLinePosition deriveConnectLinePosition()
	{
		final DeurPaneel door = getParent();
		final boolean isFront = door.getParent().isAanVoorkant();
		// Example: a door whose parent reports isAanVoorkant() true gets BOTTOM, and any other
		// door gets TOP.
		return ( isFront ? ConnectLinePosition.BOTTOM : ConnectLinePosition.TOP );
	}

	/**
	 * Initializes this connection with its parent.
	 *
	 * @param parent Parent this connection. Use {@code null} for virtual
	 *               connections used for testing the validity of a panel
	 *               setup for the parent.
	 */
	@Override
	protected void init( final DeurPaneel parent )
	{
		super.init( parent );
	}

	@Nullable
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		Object value;

		// Names not handled here go to the superclass, which declares NoSuchFieldException for
		// unknown names.
		switch ( fieldName )
		{
			case "proposedPanel1":
				value = getProposedPanel1();
				break;
			case "proposedPanel2":
				value = getProposedPanel2();
				break;
			case "leadingPanelNumber":
				value = getLeadingPanelNumber();
				break;
			case "leadingPanelAssignment":
				value = getLeadingPanelAssignment();
				break;
			case "connectorHardware":
				value = getConnectorHardware();
				break;
			case "connectLinePosition":
				value = getConnectLinePosition();
				break;
			default:
				value = super.getFieldValue( fieldName );
		}

		return value;
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> done, final Class<? extends T> clazz )
	{
		// Both proposed panels are added after the superclass's references; calling the getters
		// here may derive and cache them as a side effect.
		super.getReferencedObjects( result, done, clazz );
		getReferencedObjects( result, done, clazz, getProposedPanel1() );
		getReferencedObjects( result, done, clazz, getProposedPanel2() );
	}

	@Override
	public Vector3D getOrigin( final HardwareArticle connectorHardware, final ConnectLinePosition connectLinePosition )
	{
		final DeurPaneel frontPanel = getParent();
		final boolean isFront = frontPanel.getParent().isAanVoorkant();
		// Panel 2's bounds are expressed relative to panel 1, so their coordinates are offsets
		// added to the door's own KCS coordinates below.
		final Bounds3D panel2MinusClearance = getPanel2BoundsRelativeToPanel1();

		// The Y coordinate is the door's KcsY1 for a TOP connect line and its KcsY2 for any other
		// position.
		final double doorPlanePosition = ( connectLinePosition == ConnectLinePosition.TOP ) ? frontPanel.getKcsY1() : frontPanel.getKcsY2();
		double externalGap = 0.0;
		double depthGap = 0.0;

		// For LINKS and RECHTS the X edge of panel 2 flips with isAanVoorkant(), LINKS taking v2.x
		// when true and RECHTS taking v1.x. Math.max(0, …) drops negative offsets; for example,
		// v1.y = -3 leaves depthGap equal to KcsZ1.
		switch ( frontPanel.getClosingSide() )
		{
			case LINKS:
				externalGap = frontPanel.getKcsX1() + ( isFront ? panel2MinusClearance.v2.x : panel2MinusClearance.v1.x );
				depthGap = frontPanel.getKcsZ1() + Math.max( 0, panel2MinusClearance.v1.y );
				break;
			case RECHTS:
				externalGap = frontPanel.getKcsX1() + ( isFront ? panel2MinusClearance.v1.x : panel2MinusClearance.v2.x );
				depthGap = frontPanel.getKcsZ1() + Math.max( 0, panel2MinusClearance.v1.y );
				break;
			case ONDER:
				externalGap = frontPanel.getKcsX1() + Math.max( 0, panel2MinusClearance.v1.x );
				depthGap = frontPanel.getKcsZ1() + panel2MinusClearance.v2.y;
				break;
			case BOVEN:
				externalGap = frontPanel.getKcsX1() + Math.max( 0, panel2MinusClearance.v1.x );
				depthGap = frontPanel.getKcsZ1() + panel2MinusClearance.v1.y;
				break;
			// Any other closing side leaves both gaps at 0.0, so only the Y coordinate comes from
			// the door.
			default:
				break;
		}
		return new Vector3D( externalGap, doorPlanePosition, depthGap );
	}

	@Override
	public Matrix3D deriveOrientation()
	{
		// IDENTITY remains the result if the closing side matches none of the four cases.
		Matrix3D orientation = Matrix3D.IDENTITY;

		final DeurPaneel frontPanel = getParent();
		final boolean isFront = frontPanel.getParent().isAanVoorkant();

		// Each closing side chooses between two orientation constants, picking the first when the
		// door's parent reports isAanVoorkant() true.
		switch ( frontPanel.getClosingSide() )
		{
			case LINKS:
				orientation = isFront ? AbstractPaneelConnection.FRONTAAL_VERTICAAL_RIGHT_BOTTOM : AbstractPaneelConnection.FRONTAAL_VERTICAAL_LEFT_TOP;
				break;
			case RECHTS:
				orientation = isFront ? AbstractPaneelConnection.FRONTAAL_VERTICAAL_LEFT_BOTTOM : AbstractPaneelConnection.FRONTAAL_VERTICAAL_RIGHT_TOP;
				break;
			case ONDER:
				orientation = isFront ? AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_ABOVE_BOTTOM : AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_ABOVE_TOP;
				break;
			case BOVEN:
				orientation = isFront ? AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_BELOW_BOTTOM : AbstractPaneelConnection.FRONTAAL_HORIZONTAAL_BELOW_TOP;
				break;
			default:
				break;
		}
		return orientation;

	}

}
