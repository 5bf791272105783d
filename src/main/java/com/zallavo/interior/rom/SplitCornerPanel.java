/*
 * Models one half of a corner panel position that is split into two panels. Each property is a ROM
 * field that is derived on demand and kept until `needUpdate()` reports it stale. The position's
 * panel list decides which half is left (entry 0) and which panel is the partner. The split point
 * is built from the corner cabinet's inset plus shelf front distances, or plus the floor/ceiling
 * front offset. It drives the panel's placement matrix, size, connections, grain, side finishes
 * and leg hardware. Connections are reused from their cached field when the type already matches,
 * and are created otherwise.
 */
package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * One of the two panels of a split corner panel position.
 */
@SuppressWarnings("ClassWithTooManyMethods")
public class SplitCornerPanel
	extends CornerPanel
{
	public static final String LEFT = "left";
	/**
	 * True when this panel is the first entry in the position's panel list.
	 */
	public final BooleanValue _left = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT );
	/**
	 * Same pattern as every getter in both classes: return the stored value while it is valid,
	 * otherwise compute `deriveLeft()` and store it through `setDerived`, which also returns it.
	 */
	public boolean isLeft()
	{
		if ( !_left.needUpdate() )
			return _left.get();
		return _left.setDerived( deriveLeft() );
	}
	public boolean deriveLeft()
	{
		// Compares by identity. It needs the position to hold at least one panel.
		return getPosition().getPanels().get( 0 ) == this;
	}

	public static final String OTHER_PANEL = "otherPanel";
	public final ReferenceValue< SplitCornerPanel > _otherPanel = new ReferenceValue< SplitCornerPanel >( this, true, FieldValue.Protection.DERIVED, OTHER_PANEL );
	public SplitCornerPanel getOtherPanel()
	{
		if ( !_otherPanel.needUpdate() )
			return _otherPanel.get();
		return _otherPanel.setDerived( deriveOtherPanel() );
	}
	public SplitCornerPanel deriveOtherPanel()
	{
		// The left half takes entry 1 and the right half takes entry 0, so the list must hold at
		// least two panels. The chosen entry must be a `SplitCornerPanel`, or the cast throws
		// `ClassCastException`.
		return (SplitCornerPanel)getPosition().getPanels().get( isLeft() ? 1 : 0 );
	}

	public static final String CORNER_INSET = "cornerInset";
	public final FloatValue _cornerInset = new FloatValue( this, false, FieldValue.Protection.DERIVED, CORNER_INSET );
	public double getCornerInset()
	{
		if ( !_cornerInset.needUpdate() )
			return _cornerInset.get();
		return _cornerInset.setDerived( deriveCornerInset() );
	}
	public double deriveCornerInset()
	{
		// Corner offset plus corner radius; for example, 20 + 30 gives an inset of 50.
		return getCornerCabinet().getCornerOffset() + getCornerCabinet().getCornerRadius();
	}

	public static final String SPLIT_X = "splitX";
	public final FloatValue _splitX = new FloatValue( this, false, FieldValue.Protection.DERIVED, SPLIT_X );
	public double getSplitX()
	{
		if ( !_splitX.needUpdate() )
			return _splitX.get();
		return _splitX.setDerived( deriveSplitX() );
	}
	public double deriveSplitX()
	{
		// Measured back from the position's far X end. Example: dx 900, inset 50 and left shelf
		// front distance 30 give 900 - 50 - 30 = 820. Floor and ceiling panels use the layout's
		// floor/ceiling front offset instead of the shelf distance.
		return getPosition().getDx() - getCornerInset() - ( isFloorOrCeiling() ? getCornerCabinet().getInteriorLayout().getFloorCeilingFrontOffset() : getCornerCabinet().getLeftShelfFrontDistance() );
	}

	public static final String SPLIT_Y = "splitY";
	public final FloatValue _splitY = new FloatValue( this, false, FieldValue.Protection.DERIVED, SPLIT_Y );
	public double getSplitY()
	{
		if ( !_splitY.needUpdate() )
			return _splitY.get();
		return _splitY.setDerived( deriveSplitY() );
	}
	public double deriveSplitY()
	{
		// Measured forward from the origin, unlike `splitX`. Example: inset 50 and right shelf
		// front distance 30 give 80.
		return getCornerInset() + ( isFloorOrCeiling() ? getCornerCabinet().getInteriorLayout().getFloorCeilingFrontOffset() : getCornerCabinet().getRightShelfFrontDistance() );
	}

	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();
		return _p2p.setDerived( deriveP2p() );
	}
	public Matrix3D deriveP2p()
	{
		// The left half applies a 90-degree transform, translated by `splitX`, on top of the
		// position's matrix. The right half only shifts the position's matrix by (`splitX`,
		// `splitY`, 0).
		return isLeft()
		       ? Matrix3D.getTransform( 0.0, 0.0, 90.0, getSplitX(), 0.0, 0.0 ).multiply( getPosition().getP2p() )
		       : getPosition().getP2p().plus( getSplitX(), getSplitY(), 0.0 );
	}

	/**
	 * Unlike the other fields here this one is `EDITABLE`, so a value set through `setDx` takes
	 * the place of the derived width while it stays valid.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();
		return _dx.setDerived( deriveDx() );
	}
	public double deriveDx()
	{
		// The left half is turned, so its width is the position's depth. The right half gets the
		// width left after the split; with dx 900 and `splitX` 820 that is 80.
		return isLeft()
		       ? getPosition().getDy()
		       : getPosition().getDx() - getSplitX();
	}
	public void setDx( double dx )
	{
		_dx.set( dx );
	}

	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();
		return _dy.setDerived( deriveDy() );
	}
	public double deriveDy()
	{
		// The left half's depth is `splitX` (820 in the example). The right half's depth is the
		// position dy minus `splitY`; for example, 600 - 80 = 520.
		return isLeft() ? getSplitX() : getPosition().getDy() - getSplitY();
	}

	/**
	 * Create split corner panel.
	 *
	 * @param model  ROM to use when no parent is given.
	 * @param parent Parent {@link CornerPanelPosition}.
	 */
	public SplitCornerPanel( final RomModel< ? > model, @Nullable final CornerPanelPosition parent )
	{
		// The parent's ROM is used instead of `model` whenever a parent is given.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Create split corner panel.
	 *
	 * @param model ROM to which object belongs.
	 */
	public SplitCornerPanel( final RomModel< ? > model )
	{
		super( model );
		// Each field registered here also needs a matching case in `getFieldValue` so it can be
		// read by name.
		addField( _left );
		addField( _otherPanel );
		addField( _cornerInset );
		addField( _splitX );
		addField( _splitY );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
	}

	@Override
	protected void init( final CornerPanelPosition parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName ) throws NoSuchFieldException
	{
		// Reading by name goes through the getters, so stale values are derived first. Names not
		// handled here go to the superclass, which declares `NoSuchFieldException`.
		switch ( fieldName )
		{
			case LEFT:
				return isLeft();

			case OTHER_PANEL:
				return getOtherPanel();

			case CORNER_INSET:
				return getCornerInset();

			case SPLIT_X:
				return getSplitX();

			case SPLIT_Y:
				return getSplitY();

			case "p2p":
				return getP2p();

			case "dx":
				return getDx();

			case "dy":
				return getDy();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// Adds the partner half, so a traversal that starts at one half also reaches the other.
		getReferencedObjects( result, visited, filter, getOtherPanel() );
	}

	public AbstractPanelConnection updateConnection( final AbstractPanelConnection cache, final Panel requiredPanel, final boolean connected )
	{
		// Returns null when there is no panel to join or the link is switched off. An existing
		// `SplitCornerPanelSquareConnection` is kept, so its identity and state survive
		// re-derivation; any other cached value is replaced by a new one owned by this panel.
		return ( requiredPanel == null || !connected )
		       ? null
		       : ( cache instanceof SplitCornerPanelSquareConnection )
		         ? cache
		         : new SplitCornerPanelSquareConnection( _model, this );
	}

	public AbstractPanelConnection updateSideConnection( final AbstractPanelConnection cache )
	{
		// Never returns null. An existing `SplitCornerPanelSideConnection` is kept; anything else
		// is replaced.
		return ( cache instanceof SplitCornerPanelSideConnection ) ? cache : new SplitCornerPanelSideConnection( _model, this );
	}

	@Override
	public Grain derivePreferredGrain()
	{
		// The right half takes the cabinet's grain. The left half is turned, so `HORIZONTAL` and
		// `VERTICAL` are swapped, and any other grain becomes `NONE`.
		return !isLeft() ? getCornerCabinet().getPreferredGrain() : ( ( getCornerCabinet().getPreferredGrain() == Grain.HORIZONTAL ) ? Grain.VERTICAL : ( ( getCornerCabinet().getPreferredGrain() == Grain.VERTICAL ) ? Grain.HORIZONTAL : Grain.NONE ) );
	}

	@Override
	public AbstractPanelConnection deriveLeftConnection()
	{
		// Only the left half has a left connection, made to the cabinet's left side panel.
		return isLeft() ? updateConnection( _leftConnection.get(), getCornerCabinet().getLeftSidePanel(), true ) : null;
	}

	@Override
	public AbstractPanelConnection deriveRightConnection()
	{
		return isLeft() ? null : updateConnection( _rightConnection.get(), getCornerCabinet().getRightSidePanel(), true );
	}

	@Override
	public AbstractPanelConnection deriveLeftRearConnection()
	{
		// The left half joins the left rear panel when it connects to the rear. The right half's
		// left-rear edge instead meets the other half through a side connection.
		return isLeft() ? updateConnection( _leftRearConnection.get(), getCornerCabinet().getLeftRearPanel(), isConnectedToRear() ) : updateSideConnection( _leftRearConnection.get() );
	}

	@Override
	public AbstractPanelConnection deriveRightRearConnection()
	{
		return updateConnection( _rightRearConnection.get(), getCornerCabinet().getRightRearPanel(), isConnectedToRear() );
	}

	@Override
	public double deriveRearCornerProfileHoleDiameter()
	{
		// Only the left half keeps the superclass hole diameter; the right half reports 0.0.
		return isLeft() ? super.deriveRearCornerProfileHoleDiameter() : 0.0;
	}

	@Override
	public Vector3D deriveRearCornerProfileHoleStart()
	{
		// Starts at the panel's far corner (dx, dy, dz).
		return new Vector3D( getDx(), getDy(), getDz() );
	}

	@Override
	public void deriveSideFinishes()
	{
		// Sides are numbered 1 to 4. On the left half, sides 2 and 3 get a finish only when the
		// parent is inset at the rear. On the right half, only side 3 depends on that.
		if ( isLeft() )
		{
			setSideFinish( 1, PanelSettings.SideFinishType.DEFAULT );
			setSideFinish( 2, getParent().isInsetRear() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			setSideFinish( 3, getParent().isInsetRear() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			setSideFinish( 4, PanelSettings.SideFinishType.NONE );
		}
		else
		{
			setSideFinish( 1, PanelSettings.SideFinishType.DEFAULT );
			setSideFinish( 2, PanelSettings.SideFinishType.NONE );
			setSideFinish( 3, getParent().isInsetRear() ? PanelSettings.SideFinishType.DEFAULT : PanelSettings.SideFinishType.NONE );
			setSideFinish( 4, PanelSettings.SideFinishType.NONE );
		}
	}

	@Override
	public void deriveLegApplications()
	{
		// Each add call writes at index `elementCount` and returns the next free index.
		int elementCount = 0;
		final CornerCabinet cabinet = getCornerCabinet();
		final PlinthSystem plinthSystem = cabinet.getPlinthSystem();
		// Without a plinth system or a leg, no legs are added, and the list is cut to zero entries
		// at the end.
		if ( ( ( plinthSystem == null ) ? null : plinthSystem.getLeg() ) != null )
		{
			if ( isLeft() )
			{
				final CornerCabinetPlinth leftPlinth = getCornerCabinet().getLeftPlinthPanel();
				// Plinth depth (dz) plus the front inset, or 0.0 when there is no left plinth.
				final double leftLegOffset = ( leftPlinth != null ) ? leftPlinth.getDz() + plinthSystem.getPlinthInsetFront() : 0.0;
				// The left half places four legs. Two sit at the plinth's end, or at `splitY` when
				// there is no plinth: a front leg tied to the plinth and a rear leg. Two more sit
				// near the far end at dx minus the rear depth offset. Only the first leg carries a
				// plinth reference.
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getRightFrontLeg(),
					/*x pos   */ ( ( leftPlinth != null ) ? leftPlinth.getDx() : getSplitY() ) - plinthSystem.getRightLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.EAST,
					/*y pos   */ leftLegOffset + plinthSystem.getLeftFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.SOUTH,
					/*direction*/ plinthSystem.getRightFrontLegRotation( this ),
					/*plinth  */ leftPlinth );
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getRightRearLeg(),
					/*x pos   */ ( ( leftPlinth != null ) ? leftPlinth.getDx() : getSplitY() ) - plinthSystem.getRightLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.EAST,
					/*y pos   */ getDy() - cabinet.getRearDepthOffset() - plinthSystem.getRightRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH,
					/*direction*/ plinthSystem.getRightRearLegRotation( this ),
					/*plinth  */ null );
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getLeg(),
					/*x pos   */ getDx() - cabinet.getRearDepthOffset() - plinthSystem.getRightLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.EAST,
					/*y pos   */ leftLegOffset + plinthSystem.getLeftFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.SOUTH,
					/*direction*/ plinthSystem.getRightFrontLegRotation( this ),
					/*plinth  */ null );
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getRightRearLeg(),
					/*x pos   */ getDx() - cabinet.getRearDepthOffset() - plinthSystem.getRightLegOffset( this ), PanelHardwareApplication.HorizontalOrigin.WEST,
					/*y pos   */ getDy() - cabinet.getRearDepthOffset() - plinthSystem.getRightRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH,
					/*direction*/ plinthSystem.getRightRearLegRotation( this ),
					/*plinth  */ null );
			}
			else
			{
				final CornerCabinetPlinth rightPlinth = getCornerCabinet().getRightPlinthPanel();
				final double frontOffset = ( rightPlinth != null ) ? rightPlinth.getDz() + plinthSystem.getPlinthInsetFront() : 0.0;
				// The right half gets a front and a rear leg centred on its width; for example, dx
				// 80 gives x = 40 plus the centre offset.
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getFrontLeg(),
					/*x pos   */ getDx() / 2 + plinthSystem.getCenterLegOffsetX( this ), PanelHardwareApplication.HorizontalOrigin.WEST,
					/*y pos   */ frontOffset + plinthSystem.getFrontLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH,
					/*direction*/ plinthSystem.getFrontLegRotation( this ),
					/*plinth  */ rightPlinth );
				elementCount = addOrUpdatePreferredPanelHardwareApplication(
					/*output  */ _legApplications, elementCount,
					/*hardware*/ plinthSystem.getRearLeg(),
					/*x pos   */ getDx() / 2 + plinthSystem.getCenterLegOffsetX( this ), PanelHardwareApplication.HorizontalOrigin.WEST,
					/*y pos   */ getDy() - cabinet.getRearDepthOffset() - plinthSystem.getRearLegOffset( this ), PanelHardwareApplication.VerticalOrigin.NORTH,
					/*direction*/ plinthSystem.getRearLegRotation( this ),
					/*plinth  */ null );
			}
		}

		// Cuts the list to the legs written in this pass, which drops leftover entries from an
		// earlier, larger derivation.
		_legApplications.setLength( elementCount );
	}
}
