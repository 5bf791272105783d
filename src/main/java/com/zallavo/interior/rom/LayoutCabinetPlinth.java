/*
 * Models a plinth panel that runs under one or more cabinets of a cabinet layout, from the parent
 * cabinet to a derived right-end cabinet. Every getter returns the stored field value unless the
 * field reports needUpdate(). Otherwise it calls the matching derive method and stores the result
 * with setDerived, so derived values chain through one another: dx reads x, y reads
 * plinthInsetFront and dz, and p2p reads x, y and z. deriveConnections applies the same side-panel
 * joint rules that set the plinth's extent to build side connections, then adds floor connections
 * for the cabinets it spans.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LayoutCabinetPlinth
extends AbstractLayoutCabinetPlinth
{
	// fields

	public final ReferenceValue<LayoutCabinet> _parentProduct = new ReferenceValue<LayoutCabinet>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );
	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<InteriorSystem>( this, true, FieldValue.Protection.DERIVED, "interiorSystem" );
	public final ReferenceValue<PlinthSystem> _plinthSystem = new ReferenceValue<PlinthSystem>( this, true, FieldValue.Protection.DERIVED, "plinthSystem" );
	public final ReferenceValue<LayoutCabinet> _rightCabinet = new ReferenceValue<LayoutCabinet>( this, true, FieldValue.Protection.DERIVED, "rightCabinet" );
	/**
	 * Placement matrix built from x, y and z by deriveP2p.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, "x" );
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, "y" );
	/**
	 * The only EDITABLE field here; every other field is DERIVED, and setPlinthInsetFront writes
	 * into this one.
	 */
	public final FloatValue _plinthInsetFront = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "plinthInsetFront" );
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, "z" );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );

	/** Field name for {@code interiorSystem}. */
	public static final String INTERIOR_SYSTEM = "interiorSystem";

	/** Field name for {@code rightCabinet}. */
	public static final String RIGHT_CABINET = "rightCabinet";

	/** Field name for {@code x}. */
	public static final String X = "x";

	/** Field name for {@code y}. */
	public static final String Y = "y";

	/** Field name for {@code plinthInsetFront}. */
	public static final String PLINTH_INSET_FRONT = "plinthInsetFront";

	/** Field name for {@code z}. */
	public static final String Z = "z";


	// constructors

	public LayoutCabinetPlinth( final RomModel<?> model )
	{
		super( model );
		// Registers each declared field with this object; a new field needs its own addField call
		// here and a case in getFieldValue.
		addField( _parentProduct );
		addField( _interiorSystem );
		addField( _plinthSystem );
		addField( _rightCabinet );
		addField( _p2p );
		addField( _x );
		addField( _y );
		addField( _plinthInsetFront );
		addField( _z );
		addField( _dx );
		addField( _dy );
		addField( _designMaterials );
	}


	public LayoutCabinetPlinth( @Nullable final RomModel<?> model, @Nullable final LayoutCabinet parent )
	{
		// A given parent's ROM wins over the model argument, so model may be null when a parent is
		// passed; init runs only after all fields are registered.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}


	@Override
	public LayoutCabinet getParentProduct( )
	{
		// Cache-or-derive pattern shared by every getter in this class: return the stored value
		// while it is current, otherwise derive it, store it with setDerived and return what
		// setDerived hands back.
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}


	public LayoutCabinet deriveParentProduct( )
	{
		return getParent();
	}


	public InteriorSystem getInteriorSystem( )
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();

		return _interiorSystem.setDerived( deriveInteriorSystem() );
	}


	public InteriorSystem deriveInteriorSystem( )
	{
		return getParent().getInteriorSystem();
	}


	@Override
	public PlinthSystem getPlinthSystem( )
	{
		if ( !_plinthSystem.needUpdate() )
			return _plinthSystem.get();

		return _plinthSystem.setDerived( derivePlinthSystem() );
	}


	public PlinthSystem derivePlinthSystem( )
	{
		return getParent().getPlinthSystem();
	}


	public LayoutCabinet getRightCabinet( )
	{
		if ( !_rightCabinet.needUpdate() )
			return _rightCabinet.get();

		return _rightCabinet.setDerived( deriveRightCabinet() );
	}


	public LayoutCabinet deriveRightCabinet( )
	{
		// The plinth ends at its own cabinet only for BETWEEN_WALLS construction in a layout that
		// does not share floors. In every other case it runs to the last cabinet in the layout and
		// so may span several cabinets.
		LayoutCabinet result = getParent();

		final CabinetLayout cabinetLayout = result.getParent();
		if ( ( cabinetLayout.isShareFloors() ) || ( getPlinthSystem().getPlinthConstruction() != PlinthSystem.PlinthConstruction.BETWEEN_WALLS ) )
		{
			final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();
			result = cabinets.getLast();
		}

		return result;
	}


	@Override
	public Matrix3D getP2p( )
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}


	public Matrix3D deriveP2p( )
	{
		// Rows with the translation in the last column: local x stays x, local y maps to z and
		// local z to negative y, so a local point (a, b, c) lands at (a + x, y - c, b + z).
		return new Matrix3D(
			1.0, 0.0, 0.0, getX(),
			0.0, 0.0, -1.0, getY(),
			0.0, 1.0, 0.0, getZ()
		);
	}


	public double getX( )
	{
		if ( !_x.needUpdate() )
			return _x.get();

		return _x.setDerived( deriveX() );
	}


	public double deriveX( )
	{
		// Left offset from the left cabinet's exterior edge. x1 is how far the left side panel
		// reaches in, and x2 is the plinth system's extra side inset for the joint type in use.
		final LayoutCabinet leftCabinet = getParent();
		final PlinthSystem plinthSystem = getPlinthSystem();

		final boolean plinthBetweenSidePanels = ( plinthSystem.getPlinthConstruction() != PlinthSystem.PlinthConstruction.BELOW_WALLS );
		final LayoutCabinetWall leftSidePanel = leftCabinet.getLeftSidePanel();

		// The inset branch needs all three: the plinth sits between side panels, the left side
		// panel exists, and that panel has an INSET bottom joint; a missing side panel falls to
		// the overlay branch.
		final boolean insetLeft = ( plinthBetweenSidePanels && ( leftSidePanel != null ) && ( leftSidePanel.getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET ) );

		final double x1, x2;
		if ( insetLeft )
		{
			x1 = leftCabinet.getLeftInteriorInset();
			x2 = plinthSystem.getPlinthInsetSideInset();
		}
		else
		{
			double leftInset = leftCabinet.getLeftSidePanelInset();

			// With outer walls inset at the bottom, the side panel inset is dropped and only the
			// overlay side inset counts; a null interior system keeps the panel inset. For
			// example, panel inset 18 and overlay inset 2 give x = 20, or 2 when walls are inset.
			final InteriorSystem interiorSystem = getInteriorSystem();
			if ( ( interiorSystem != null ) && interiorSystem.isOuterWallsInsetAtBottom() )
				leftInset = 0.0;
			x1 = leftInset;
			x2 = plinthSystem.getPlinthOverlaySideInset();
		}

		return ( x1 + x2 );
	}


	public double getY( )
	{
		if ( !_y.needUpdate() )
			return _y.get();

		return _y.setDerived( deriveY() );
	}


	public double deriveY( )
	{
		// Front inset plus dz from the superclass, e.g. inset 50 and dz 18 give y = 68.
		return ( getPlinthInsetFront() + getDz() );
	}


	public double getPlinthInsetFront( )
	{
		if ( !_plinthInsetFront.needUpdate() )
			return _plinthInsetFront.get();

		return _plinthInsetFront.setDerived( derivePlinthInsetFront() );
	}


	public double derivePlinthInsetFront( )
	{
		return getPlinthSystem().getPlinthInsetFront();
	}


	public void setPlinthInsetFront( final double plinthInsetFront )
	{
		// Stores an explicit value over the plinth system's default; getPlinthInsetFront returns
		// it unless the field reports needUpdate().
		_plinthInsetFront.set( plinthInsetFront );
	}


	public double getZ( )
	{
		if ( !_z.needUpdate() )
			return _z.get();

		return _z.setDerived( deriveZ() );
	}


	public double deriveZ( )
	{
		// z equals the plinth system's bottom inset.
		return getPlinthSystem().getPlinthInsetBottom();
	}


	@Override
	public double getDx( )
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}


	public double deriveDx( )
	{
		// Width is the right end minus the left end, both measured in a frame the two cabinets
		// share. x1 adds getX() to the left cabinet's exterior minimum x, and x2 mirrors deriveX's
		// rules for the right cabinet's right side panel. Example: exterior min 0 and x 20 give x1
		// = 20; an inset right panel with interior max 1182 and side inset 2 gives x2 = 1180, so
		// dx = 1160.
		final LayoutCabinet leftCabinet = getParent();
		final LayoutCabinet rightCabinet = getRightCabinet();
		final PlinthSystem plinthSystem = getPlinthSystem();

		final boolean plinthBetweenSidePanels = ( plinthSystem.getPlinthConstruction() != PlinthSystem.PlinthConstruction.BELOW_WALLS );
		final boolean insetRight = ( plinthBetweenSidePanels && ( rightCabinet.getRightSidePanel() != null ) && ( rightCabinet.getRightSidePanel().getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET ) );

		final double x1 = leftCabinet.getExteriorMinX() + getX();
		final double x2;
		if ( insetRight )
		{
			x2 = rightCabinet.getInteriorMaxX() - plinthSystem.getPlinthInsetSideInset();
		}
		else
		{
			double rightInset = rightCabinet.getRightSidePanelInset();

			final InteriorSystem interiorSystem = getInteriorSystem();
			// Same outer-walls rule as deriveX, applied to the right side panel inset.
			if ( ( interiorSystem != null ) && interiorSystem.isOuterWallsInsetAtBottom() )
				rightInset = 0.0;
			x2 = rightCabinet.getExteriorMaxX() - rightInset - plinthSystem.getPlinthOverlaySideInset();
		}

		return ( x2 - x1 );
	}


	@Override
	public double getDy( )
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}


	public double deriveDy( )
	{
		final LayoutCabinet cabinet = getParent();
		final PlinthSystem plinthSystem = getPlinthSystem();
		// Parent's plinth height less the system's top and bottom insets, e.g. 100 - 5 - 10 = 85.
		return cabinet.getPlinthHeight() - plinthSystem.getPlinthInsetTop() - plinthSystem.getPlinthInsetBottom();
	}


	@Override
	public DesignMaterials getDesignMaterials( )
	{
		if ( !_designMaterials.needUpdate() )
			return _designMaterials.get();

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}


	public DesignMaterials deriveDesignMaterials( )
	{
		// Materials come from the parent cabinet's interior layout, not from the plinth system.
		return getParent().getInteriorLayout().getMainMaterials();
	}


	// methods

	protected void init( final LayoutCabinet parent )
	{
		super.init( parent );
	}


	@Nullable
	@Override
	public Object getFieldValue( @NotNull final String name )
	throws NoSuchFieldException
	{
		switch ( name )
		{
			// Maps each field name declared here to its getter, so reads go through
			// derive-on-demand; any other name is passed to the superclass.
			case "parentProduct": return getParentProduct();
			case INTERIOR_SYSTEM: return getInteriorSystem();
			case "plinthSystem": return getPlinthSystem();
			case RIGHT_CABINET: return getRightCabinet();
			case "p2p": return getP2p();
			case X: return getX();
			case Y: return getY();
			case PLINTH_INSET_FRONT: return getPlinthInsetFront();
			case Z: return getZ();
			case "dx": return getDx();
			case "dy": return getDy();
			case "designMaterials": return getDesignMaterials();
		}
		return super.getFieldValue( name );
	}


	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > filter )
	{
		// Adds the superclass's references first, then each reference field read through its
		// getter, so stale references are derived before being reported.
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getInteriorSystem() );
		getReferencedObjects( result, visited, filter, getPlinthSystem() );
		getReferencedObjects( result, visited, filter, getRightCabinet() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
	}


	// CabinetPlinth methods

	@Override
	public LayoutCabinet getParent( )
	{
		// The cast throws ClassCastException if the parent is not a LayoutCabinet.
		return (LayoutCabinet)super.getParent();
	}


	@Override
	public Material deriveMaterial( )
	{
		// Plinth material is taken from the parent cabinet.
		return getParent().getPlinthMaterial();
	}


	@Override
	public void deriveConnections( )
	{
		// Count of entries written to _connections; addConnection takes the current count and
		// returns the new one.
		int nConnections = 0;

		/*
		 *  Add connections with side panels.
		 */
		final LayoutCabinet leftCabinet = getParent();
		final LayoutCabinet rightCabinet = getRightCabinet();
		final PlinthSystem plinthSystem = getPlinthSystem();

		final boolean plinthBetweenSidePanels = ( plinthSystem.getPlinthConstruction() != PlinthSystem.PlinthConstruction.BELOW_WALLS );
		// Side connections need the plinth between side panels, a side panel with an INSET bottom
		// joint on that end, and a non-null side connection system. The left panel comes from the
		// parent cabinet and the right panel from the right-end cabinet.
		if ( plinthBetweenSidePanels )
		{
			final LayoutCabinetWall leftSidePanel = leftCabinet.getLeftSidePanel();
			final LayoutCabinetWall rightSidePanel = rightCabinet.getRightSidePanel();

			final boolean insetLeft = ( ( leftSidePanel != null ) && ( leftSidePanel.getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET ) );
			final boolean insetRight = ( ( rightSidePanel != null ) && ( rightSidePanel.getBottomPanelJoint() == CabinetLayout.PanelJointType.INSET ) );

			if ( insetLeft || insetRight )
			{
				if ( getSideConnectionSystem() != null )
				{
					if ( insetLeft )
					{
						final LayoutCabinetPlinthSideConnection connection = new LayoutCabinetPlinthSideConnection( _model, this, leftSidePanel );
						nConnections = AbstractPanelConnection.addConnection( _connections, nConnections, connection );
					}

					if ( insetRight )
					{
						final LayoutCabinetPlinthSideConnection connection = new LayoutCabinetPlinthSideConnection( _model, this, rightSidePanel );
						nConnections = AbstractPanelConnection.addConnection( _connections, nConnections, connection );
					}
				}
			}
		}

		/*
		 *  Add connections with floor panels.
		 */
		if ( getFloorConnectionSystem() != null )
		{
			final CabinetLayout cabinetLayout = leftCabinet.getParent();
			final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();

			final int leftCabinetIndex = leftCabinet.getCabinetIndex();
			final int rightCabinetIndex = rightCabinet.getCabinetIndex();

			LayoutCabinetFloor previousFloor = null;
			// Walks cabinets by index from the left to the right one, inclusive, and skips a floor
			// panel equal to the previous cabinet's. Cabinets 0 and 1 on floor F plus cabinet 2 on
			// floor G yield two connections; only back-to-back repeats are skipped.
			for ( int i = leftCabinetIndex; i <= rightCabinetIndex; i++ )
			{
				final LayoutCabinet cabinet = cabinets.get( i );
				final LayoutCabinetFloor floor = cabinet.getFloorPanel();
				if ( floor != null )
				{
					if ( floor != previousFloor )
					{
						final LayoutCabinetPlinthFloorConnection connection = new LayoutCabinetPlinthFloorConnection( _model, this, floor );
						nConnections = AbstractPanelConnection.addConnection( _connections, nConnections, connection );
						previousFloor = floor;
					}
				}
			}
		}

		// Cuts _connections to the entries written in this pass, dropping any beyond them.
		_connections.setLength( nConnections );
	}

}
