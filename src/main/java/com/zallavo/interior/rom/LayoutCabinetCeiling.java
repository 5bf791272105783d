/*
 * Derives, on demand, the geometry and joint data of a cabinet's ceiling panel from its parent
 * cabinet and that cabinet's layout: the thicknesses of the neighbouring panels, the left and
 * right joint types, the top and bottom heights, the two outer corner points and the connection
 * system. Each getter returns its stored field value unless the field needs an update; in that
 * case it derives a new value, stores it with setDerived and returns it. The getters build on each
 * other: getInnerZ reads getOuterZ, the outer points read getOuterZ, and the joint types read the
 * outer points. When the layout shares ceilings, the right-hand thickness, joint type and outer
 * point come from the layout's last cabinet. deriveConnections and deriveSideFinishes turn these
 * values into side-panel connections and edge finishes.
 */
package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Ceiling of a cabinet.
 */
public class LayoutCabinetCeiling
extends AbstractLayoutCabinetCeiling
{
	/**
	 * Height of the top side of the ceiling panel.
	 */
	public static final String OUTER_Z = "outerZ";
	/**
	 * Height of the bottom side of the ceiling panel.
	 */
	public static final String INNER_Z = "innerZ";

	/**
	 * Field name of the derived connection-system reference. It is used both by _connectionSystem
	 * and by the getFieldValue switch, so the two must change together.
	 */
	public static final String CONNECTION_SYSTEM = "connectionSystem";

	/**
	 * @see #getLeftThickness()
	 */
	public final FloatValue _leftThickness =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "leftThickness" );

	/**
	 * @see #getRightThickness()
	 */
	public final FloatValue _rightThickness =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, "rightThickness" );

	/**
	 * @see #getLeftJointType()
	 */
	public final EnumValue<CabinetLayout.PanelJointType> _leftJointType =
		new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftJointType", CabinetLayout.PanelJointType.class );

	/**
	 * @see #getRightJointType()
	 */
	public final EnumValue<CabinetLayout.PanelJointType> _rightJointType =
		new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightJointType", CabinetLayout.PanelJointType.class );

	/**
	 * @see #getOuterZ()
	 */
	public final FloatValue _outerZ =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, OUTER_Z );

	/**
	 * @see #getInnerZ()
	 */
	public final FloatValue _innerZ =
		new FloatValue( this, false, FieldValue.Protection.DERIVED, INNER_Z );

	/**
	 * @see #getLeftOuterPointXZ()
	 */
	public final Vector3dValue _leftOuterPointXZ =
		new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "leftOuterPointXZ" );

	/**
	 * @see #getRightOuterPointXZ()
	 */
	public final Vector3dValue _rightOuterPointXZ =
		new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "rightOuterPointXZ" );

	/**
	 * @see #getConnectionSystem()
	 */
	public final ReferenceValue<ConnectionSystem> _connectionSystem =
		new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

	/**
	 * Instantiates a new object.
	 *
	 * @param rom ROM model to which the object belongs.
	 */
	public LayoutCabinetCeiling( final RomModel<?> rom )
	{
		// Registers all nine value fields declared above. getFieldValue answers the same names, so
		// a new field needs an addField call here and a case there.
		super( rom );
		addField( _leftThickness );
		addField( _rightThickness );
		addField( _leftJointType );
		addField( _rightJointType );
		addField( _outerZ );
		addField( _innerZ );
		addField( _leftOuterPointXZ );
		addField( _rightOuterPointXZ );
		addField( _connectionSystem );
	}

	/**
	 * Instantiates a new object.
	 *
	 * @param rom        ROM model to which the object belongs.
	 * @param parent Product for which this was created.
	 */
	public LayoutCabinetCeiling( final RomModel<?> rom, @Nullable final LayoutCabinet parent )
	{
		// Takes the parent's ROM when a parent is given and uses the rom argument only for a null
		// parent. init runs only after the one-argument constructor has registered every field.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	@Override
	public double getLeftThickness()
	{
		// Cached read: the stored thickness is returned while it needs no update. Otherwise it is
		// derived, and setDerived stores the result and hands it back. Every other getter here
		// uses the same pattern.
		if ( !_leftThickness.needUpdate() )
		{
			return _leftThickness.get();
		}
		return _leftThickness.setDerived( deriveLeftThickness() );
	}

	public double deriveLeftThickness()
	{
		final LayoutCabinet cabinet = getParent();
		// A left slope ceiling, when present, takes precedence and supplies the thickness through
		// its getDz. The left side panel is used only without one. One of the two must exist,
		// because getDz is called on the result without a null check.
		DesignPanel leftPanel = cabinet.getLeftSlopeCeiling();
		if ( leftPanel == null )
		{
			leftPanel = cabinet.getLeftSidePanel();
		}
		return leftPanel.getDz();
	}

	@Override
	public double getRightThickness()
	{
		if ( !_rightThickness.needUpdate() )
		{
			return _rightThickness.get();
		}
		return _rightThickness.setDerived( deriveRightThickness() );
	}

	public double deriveRightThickness()
	{
		LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		// With shared ceilings, the right-hand panel is looked up on the layout's last cabinet
		// instead of on this ceiling's own cabinet.
		if ( cabinetLayout.isShareCeilings() )
		{
			cabinet = cabinetLayout.getCabinets().getLast();
		}

		DesignPanel rightPanel = cabinet.getRightSlopeCeiling();
		if ( rightPanel == null )
		{
			rightPanel = cabinet.getRightSidePanel();
		}
		return rightPanel.getDz();
	}

	@Override
	public CabinetLayout.PanelJointType getLeftJointType()
	{
		if ( !_leftJointType.needUpdate() )
		{
			return _leftJointType.get();
		}
		return _leftJointType.setDerived( deriveLeftJointType() );
	}

	public CabinetLayout.PanelJointType deriveLeftJointType()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		// The reference edge is the interior left x for an INSET joint and the exterior left x for
		// any other joint. This is the same x that deriveLeftOuterPointXZ starts from before its
		// slope clamp.
		double x = ( cabinetLayout.getTopLeftPanelJoint() == CabinetLayout.PanelJointType.INSET ) ?
		           cabinet.getInteriorMinX() :
		           cabinet.getExteriorMinX();

		// A left slope can push the outer point to the right of that edge, and then the joint
		// becomes MITER. Example: INSET with interior min x 18 and slope max x 300 puts the outer
		// point at 300, which is greater than 18, so MITER. With slope max x 0 the point stays at
		// 18 and the layout's INSET is returned.
		return ( getLeftOuterPointXZ().x > x ) ? CabinetLayout.PanelJointType.MITER : cabinetLayout.getTopLeftPanelJoint();
	}

	@Override
	public CabinetLayout.PanelJointType getRightJointType()
	{
		if ( !_rightJointType.needUpdate() )
		{
			return _rightJointType.get();
		}
		return _rightJointType.setDerived( deriveRightJointType() );
	}

	public CabinetLayout.PanelJointType deriveRightJointType()
	{
		LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		// Shared ceilings take the right edge from the layout's last cabinet, just as
		// deriveRightOuterPointXZ does, so both compare against the same cabinet.
		if ( cabinetLayout.isShareCeilings() )
		{
			cabinet = cabinetLayout.getCabinets().getLast();
		}

		double x = ( cabinetLayout.getTopRightPanelJoint() == CabinetLayout.PanelJointType.INSET ) ?
		           cabinet.getInteriorMaxX() :
		           cabinet.getExteriorMaxX();

		// Mirror of the left rule. An outer point left of the right reference edge, pulled in by
		// the right slope's min x, makes the joint MITER; otherwise the layout's top-right joint
		// type is kept.
		return ( getRightOuterPointXZ().x < x ) ? CabinetLayout.PanelJointType.MITER : cabinetLayout.getTopRightPanelJoint();
	}

	public double getOuterZ()
	{
		if ( !_outerZ.needUpdate() )
		{
			return _outerZ.get();
		}
		return _outerZ.setDerived( deriveOuterZ() );
	}

	public double deriveOuterZ()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		double outerZ = cabinetLayout.getDz();

		// The top drops below the layout height only when both top joints are INSET; a single
		// INSET side keeps the full height. Example: layout dz 2400 and ceiling inset top 10 give
		// 2390, but 2400 when either side has any other joint type.
		if ( cabinetLayout.getTopLeftPanelJoint() == CabinetLayout.PanelJointType.INSET && cabinetLayout.getTopRightPanelJoint() == CabinetLayout.PanelJointType.INSET )
		{
			outerZ -= cabinet.getCeilingInsetTop();
		}
		return outerZ;
	}

	public double getInnerZ()
	{
		if ( !_innerZ.needUpdate() )
		{
			return _innerZ.get();
		}
		return _innerZ.setDerived( deriveInnerZ() );
	}

	public double deriveInnerZ()
	{
		// The bottom face is the top face minus this panel's own thickness, e.g. 2390 - 18 = 2372.
		// outerZ is read through its cached getter.
		return getOuterZ() - getDz();
	}

	@Override
	public Vector3D getLeftOuterPointXZ()
	{
		if ( !_leftOuterPointXZ.needUpdate() )
		{
			return _leftOuterPointXZ.get();
		}
		return _leftOuterPointXZ.setDerived( deriveLeftOuterPointXZ() );
	}

	public Vector3D deriveLeftOuterPointXZ()
	{
		final LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();

		double x = ( cabinetLayout.getTopLeftPanelJoint() == CabinetLayout.PanelJointType.INSET ) ?
		           cabinet.getInteriorMinX() :
		           cabinet.getExteriorMinX();

		// Clamps the corner to no less than the top-left slope's max x. Example: edge 18 and slope
		// max x 300 give 300, while slope max x 0 leaves 18.
		x = Math.max( x, cabinetLayout.getTopLeftSlopeMaxX() );

		// y is always 0: the vector carries only the x and z of the ceiling's top-left corner.
		return new Vector3D( x, 0., getOuterZ() );
	}

	@Override
	public Vector3D getRightOuterPointXZ()
	{
		if ( !_rightOuterPointXZ.needUpdate() )
		{
			return _rightOuterPointXZ.get();
		}
		return _rightOuterPointXZ.setDerived( deriveRightOuterPointXZ() );
	}

	public Vector3D deriveRightOuterPointXZ()
	{
		LayoutCabinet cabinet = getParent();
		final CabinetLayout cabinetLayout = cabinet.getParent();
		if ( cabinetLayout.isShareCeilings() )
		{
			cabinet = cabinetLayout.getCabinets().getLast();
		}

		double x = ( cabinetLayout.getTopRightPanelJoint() == CabinetLayout.PanelJointType.INSET ) ?
		           cabinet.getInteriorMaxX() :
		           cabinet.getExteriorMaxX();

		// Clamps the corner to no more than the top-right slope's min x. Example: edge 1182 and
		// slope min x 900 give 900, which is less than 1182, so deriveRightJointType then returns
		// MITER.
		x = Math.min( x, cabinetLayout.getTopRightSlopeMinX() );

		return new Vector3D( x, 0., getOuterZ() );
	}

	public ConnectionSystem getConnectionSystem()
	{
		if ( !_connectionSystem.needUpdate() )
		{
			return _connectionSystem.get();
		}
		return _connectionSystem.setDerived( deriveConnectionSystem() );
	}

	public ConnectionSystem deriveConnectionSystem()
	{
		// Looks up the system in the product settings by the name the parent cabinet gives for
		// ceilings. deriveConnections treats a null result as no connections.
		return getProductSettings().getConnectionSystem( getParent().getCeilingConnectionSystemName() );
	}

	/**
	 * Initialize object.
	 *
	 * @param parent Product for which this was created.
	 */
	protected void init( final LayoutCabinet parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		// Maps each field name registered in the constructor to its getter, so a read through this
		// method first derives a value that needs an update. Unknown names go to the superclass,
		// which may throw NoSuchFieldException.
		switch ( name )
		{
			case "leftThickness": return getLeftThickness();
			case "rightThickness": return getRightThickness();
			case "leftJointType": return getLeftJointType();
			case "rightJointType": return getRightJointType();
			case OUTER_Z: return getOuterZ();
			case INNER_Z: return getInnerZ();
			case "leftOuterPointXZ": return getLeftOuterPointXZ();
			case "rightOuterPointXZ": return getRightOuterPointXZ();
			case CONNECTION_SYSTEM: return getConnectionSystem();
			default: return super.getFieldValue( name );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > collector, final Collection< RomObject > current, final Class< ? extends T > referenceType )
	{
		super.getReferencedObjects( collector, current, referenceType );

		// Adds the connection system to the references the superclass reports. It is read through
		// its getter, so a value needing an update is derived first.
		getReferencedObjects( collector, current, referenceType, getConnectionSystem() );
	}

	/**
	 * Generate all 'connections'.
	 */
	@Override
	public void deriveConnections()
	{
		// Counts the connections placed so far. It stays 0 without a connection system, so the
		// final setLength leaves the list empty.
		int count = 0;

		if ( getConnectionSystem() != null )
		{
			final LayoutCabinet layoutCabinet = getParent();
			final CabinetLayout cabinetLayout = layoutCabinet.getParent();

			LayoutCabinet leftCabinet = null;
			LayoutCabinet rightCabinet = null;

			// With shared ceilings, only the layout's first cabinet (left) and last cabinet
			// (right) are candidates, each only when that side's top joint is INSET. Without
			// sharing, both sides use this ceiling's own cabinet, whatever the joint types.
			if ( cabinetLayout.isShareCeilings() )
			{
				final AugmentedList<LayoutCabinet> cabinets = cabinetLayout.getCabinets();
				if ( cabinetLayout.getTopLeftPanelJoint() == CabinetLayout.PanelJointType.INSET )
				{
					leftCabinet = cabinets.get( 0 );
				}
				if ( cabinetLayout.getTopRightPanelJoint() == CabinetLayout.PanelJointType.INSET )
				{
					rightCabinet = cabinets.get( cabinets.size() - 1 );
				}
			}
			else
			{
				leftCabinet = layoutCabinet;
				rightCabinet = layoutCabinet;
			}

			// A side is skipped when it has a slope ceiling, has no side panel, or got a null
			// cabinet in the shared case.
			if ( leftCabinet != null && leftCabinet.getLeftSlopeCeiling() == null )
			{
				final DesignPanel leftSidePanel = leftCabinet.getLeftSidePanel();
				if ( leftSidePanel != null )
				{
					// addConnection returns the updated count, which is passed on to the next
					// call.
					count = AbstractPanelConnection.addConnection( _connections, count, new LayoutCabinetCeilingConnection( _model, this, leftSidePanel ) );
				}
			}

			if ( rightCabinet != null && rightCabinet.getRightSlopeCeiling() == null )
			{
				DesignPanel rightSidePanel = rightCabinet.getRightSidePanel();
				if ( rightSidePanel != null )
				{
					count = AbstractPanelConnection.addConnection( _connections, count, new LayoutCabinetCeilingConnection( _model, this, rightSidePanel ) );
				}
			}
		}

		// Sets the list length to the number of connections added in this pass: 0, 1 or 2.
		_connections.setLength( count );
	}

	/**
	 * Determine which side finishes to add to this ceiling, based on
	 * the joint types at the left and right sides.
	 */
	@Override
	public void deriveSideFinishes()
	{
		final LayoutCabinet cabinet = getParent();

		// Slot 1 takes the front finish and slot 3 the rear finish, both with a miter of 0 and
		// this panel's side-finishing method.
		setSideFinish( _sideFinishes, 1, cabinet.getDefaultFrontSideFinish(), 0., getSideFinishingMethod() );
		// Slots 2 and 4 get the cabinet's right and left default finish only for an OVERLAY joint.
		// Any other joint type gives NONE; these slots pass the edge miter and no finishing
		// method.
		setSideFinish( _sideFinishes, 2, ( getRightJointType() == CabinetLayout.PanelJointType.OVERLAY ) ? cabinet.getDefaultRightSideFinish() : PanelSettings.SideFinishType.NONE, getRightEdgeMiter(), null );
		setSideFinish( _sideFinishes, 3, cabinet.getDefaultRearSideFinish(), 0., getSideFinishingMethod() );
		setSideFinish( _sideFinishes, 4, ( getLeftJointType() == CabinetLayout.PanelJointType.OVERLAY ) ? cabinet.getDefaultLeftSideFinish() : PanelSettings.SideFinishType.NONE, getLeftEdgeMiter(), null );
	}
}
