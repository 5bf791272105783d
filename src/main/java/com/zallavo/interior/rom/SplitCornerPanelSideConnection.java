/*
 * Joins a `SplitCornerPanel`, as panel 1, to its partner half, as panel 2, using the split-corner
 * connection system that the panel's position supplies. Every property is a ROM field that is
 * derived on demand and cached until `needUpdate()` reports it stale, and all inputs are read
 * through the parent panel. The connection line runs along positive Y for the parent's depth. It
 * starts at the min-X, min-Y corner of panel 1's bounds, at a height chosen by the connect line
 * position. The hole distribution is the system's shelf distribution when one is available.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.AbstractConnectionSystemConnection;
import com.zallavo.product.rom.AbstractSquarePanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection between a split corner panel and the other panel of the split.
 */
public class SplitCornerPanelSideConnection
	extends AbstractConnectionSystemConnection
{
	public final ReferenceValue< DesignPanel > _proposedPanel1 = new ReferenceValue< DesignPanel >( this, true, FieldValue.Protection.DERIVED, "proposedPanel1" );
	@Override
	public DesignPanel getProposedPanel1()
	{
		if ( !_proposedPanel1.needUpdate() )
			return _proposedPanel1.get();
		return _proposedPanel1.setDerived( deriveProposedPanel1() );
	}
	public DesignPanel deriveProposedPanel1()
	{
		// Panel 1 is the owning split panel itself.
		return getParent();
	}

	public final BooleanValue _panel1BottomInSight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "panel1BottomInSight" );
	@Override
	public boolean isPanel1BottomInSight()
	{
		if ( !_panel1BottomInSight.needUpdate() )
			return _panel1BottomInSight.get();
		return _panel1BottomInSight.setDerived( derivePanel1BottomInSight() );
	}
	public boolean derivePanel1BottomInSight()
	{
		// The bottom counts as in sight only when the parent panel's position reports `isLast()`.
		return getParent().getParent().isLast();
	}

	public final ReferenceValue< DesignPanel > _proposedPanel2 = new ReferenceValue< DesignPanel >( this, true, FieldValue.Protection.DERIVED, "proposedPanel2" );
	@Override
	public DesignPanel getProposedPanel2()
	{
		if ( !_proposedPanel2.needUpdate() )
			return _proposedPanel2.get();
		return _proposedPanel2.setDerived( deriveProposedPanel2() );
	}
	public DesignPanel deriveProposedPanel2()
	{
		// Panel 2 is the partner half, found through the position's panel list.
		return getParent().getOtherPanel();
	}

	public final IntValue _leadingPanelNumber = new IntValue( this, false, FieldValue.Protection.DERIVED, "leadingPanelNumber" );
	@Override
	public int getLeadingPanelNumber()
	{
		if ( !_leadingPanelNumber.needUpdate() )
			return _leadingPanelNumber.get();
		return _leadingPanelNumber.setDerived( deriveLeadingPanelNumber() );
	}
	public int deriveLeadingPanelNumber()
	{
		// Always 1, so the owning panel leads the connection.
		return 1;
	}

	public final ReferenceValue< ConnectionSystem > _system = new ReferenceValue< ConnectionSystem >( this, true, FieldValue.Protection.DERIVED, "system" );
	@Override
	public ConnectionSystem getSystem()
	{
		if ( !_system.needUpdate() )
			return _system.get();
		return _system.setDerived( deriveSystem() );
	}
	public ConnectionSystem deriveSystem()
	{
		// Comes from the position and may be null; `deriveDistribution` handles that case.
		return getParent().getParent().getSplitCornerPanelConnectionSystem();
	}

	public static final String CORNER_CABINET = "cornerCabinet";
	public final ReferenceValue< CornerCabinet > _cornerCabinet = new ReferenceValue< CornerCabinet >( this, true, FieldValue.Protection.DERIVED, CORNER_CABINET );
	public CornerCabinet getCornerCabinet()
	{
		if ( !_cornerCabinet.needUpdate() )
			return _cornerCabinet.get();
		return _cornerCabinet.setDerived( deriveCornerCabinet() );
	}
	public CornerCabinet deriveCornerCabinet()
	{
		// Read through the parent panel, so it follows that panel's cabinet.
		return getParent().getCornerCabinet();
	}

	/**
	 * Create split corner panel side connection.
	 *
	 * @param model  ROM to use when no parent is given.
	 * @param parent Split corner panel to which the connection belongs.
	 */
	public SplitCornerPanelSideConnection( final RomModel< ? > model, @Nullable final SplitCornerPanel parent )
	{
		// The parent's ROM is used instead of `model` whenever a parent is given.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Create split corner panel side connection.
	 *
	 * @param model ROM to which object belongs.
	 */
	public SplitCornerPanelSideConnection( final RomModel< ? > model )
	{
		super( model );
		addField( _proposedPanel1 );
		addField( _panel1BottomInSight );
		addField( _proposedPanel2 );
		addField( _leadingPanelNumber );
		addField( _system );
		addField( _cornerCabinet );
	}

	protected void init( final SplitCornerPanel parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		// Each name registered in the constructor maps to its getter, so values are derived before
		// they are returned.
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

			case CORNER_CABINET:
				return getCornerCabinet();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Both panels, the system and the cabinet are reported, so traversal reaches each object
		// this connection depends on.
		getReferencedObjects( result, visited, filter, getProposedPanel1() );
		getReferencedObjects( result, visited, filter, getProposedPanel2() );
		getReferencedObjects( result, visited, filter, getSystem() );
		getReferencedObjects( result, visited, filter, getCornerCabinet() );
	}

	@Override
	public SplitCornerPanel getParent()
	{
		// Throws `ClassCastException` if the connection is attached to any other kind of parent.
		return (SplitCornerPanel)super.getParent();
	}

	@Override
	public ConnectionSystem.ConnectionSide getConnectionSide( final ConnectionSystem system )
	{
		// Always uses the system's horizontal-side setting, whatever the panel orientation.
		return system.getHorizontalSideConnectionSide();
	}

	@Override
	public Distribution deriveDistribution()
	{
		final ConnectionSystem connectionSystem = getSystem();
		// Falls back to the superclass when there is no system or the system has no shelf
		// distribution.
		final Distribution distribution = ( connectionSystem == null ) ? null : connectionSystem.getShelfDistribution();

		return ( distribution != null ) ? distribution : super.deriveDistribution();
	}

	@Override
	public Vector3D deriveDirection()
	{
		return POSITIVE_Y_AXIS;
	}

	@Override
	public double deriveLength()
	{
		// Spans the parent's full depth, which is `splitX` for the left half.
		return getParent().getDy();
	}

	@Override
	public Matrix3D deriveOrientation()
	{
		// `TOP` gives `LEFT_TOP`; `BOTTOM`, `CENTER` and any other value give `LEFT_BOTTOM`.
		return getConnectLinePosition() != AbstractSquarePanelConnection.ConnectLinePosition.TOP ? LEFT_BOTTOM : LEFT_TOP;
	}

	@Override
	public Vector3D deriveOrigin()
	{
		final Bounds3D panel1Bounds = getPanel1PcsBounds();

		// Stays 0 if the position matches none of the cases below.
		double z = 0;
		switch ( getConnectLinePosition() )
		{
			case BOTTOM:
				z = panel1Bounds.v1.z;
				break;

			case CENTER:
				z = panel1Bounds.centerZ();
				break;

			case TOP:
				z = panel1Bounds.v2.z;
				break;
		}

		// The bounds are in panel 1's coordinates, so the corner point is transformed into the
		// parent's frame.
		return getPanel1ToParent().transform( panel1Bounds.minX(), panel1Bounds.minY(), z );
	}
}
