package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.product.rom.PanelPath3D;
import com.zallavo.product.rom.PanelSettings;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.geom.Path3D;

import org.jetbrains.annotations.Nullable;

/**
 * A {@link CornerPanel} with a molded (rounded) corner. The dimensions are derived from the {@link CornerPanelPosition}.
 */
public class MoldedCornerPanel
	extends CornerPanel
{
	/**
	 * The {@link Matrix3D} defining the transform from the part-to-world translation to the alignment with the position.
	 */
	public final Matrix3dValue _p2p;

	/**
	 * The nominal X dimension.
	 */
	public final FloatValue _dx;

	/**
	 * The nominal Y dimension.
	 */
	public final FloatValue _dy;

	/**
	 * Constructor without parent. Does not result in a usable instance.
	 *
	 * @param model {@link RomModel} owning this MoldedCornerPanel object.
	 */
	public MoldedCornerPanel( final RomModel< ? > model )
	{
		super( model );

		// Only dx is EDITABLE. Once set through setDx, it overrides the value copied from the
		// position.
		_p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
		addField( _p2p );

		_dx = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "dx" );
		addField( _dx );

		_dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );
		addField( _dy );
	}

	/**
	 * Constructor.
	 *
	 * @param model  {@link RomModel} owning this MoldedCornerPanel object (only tolerated when <code>parent</code> is <code>null</code>).
	 * @param parent Parent (must be a {@link CornerPanelPosition}).
	 */
	public MoldedCornerPanel( final RomModel< ? > model, @Nullable final CornerPanelPosition parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//********************************************************************************************
	// Derived fields.
	//********************************************************************************************

	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive the {@link Matrix3D} defining the transform from the part-to-world translation to the alignment with the position.
	 *
	 * @return The {@link Matrix3D}.
	 */
	public Matrix3D deriveP2p()
	{
		return getPosition().getP2p();
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * Derives the dx from the {@link CornerPanelPosition} dx.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive the nominal X dimension. By default, this just copies the parent position's Dx value.
	 *
	 * @return The parent position's dx.
	 */
	public double deriveDx()
	{
		return getPosition().getDx();
	}

	/**
	 * Set the dx.
	 *
	 * @param dx The new value.
	 */
	public void setDx( final double dx )
	{
		_dx.set( dx );
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>
	 * Derives the dy from the {@link CornerPanelPosition} dy.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive the nominal Y dimension. By default, this just copies the parent position's Dy value.
	 *
	 * @return The parent position's dy.
	 */
	public double deriveDy()
	{
		return getPosition().getDy();
	}

	/**
	 * Initialize the MoldedCornerPanel object.
	 *
	 * @param parent Parent CornerPanelPosition of this MoldedCornerPanel object.
	 */
	@Override
	protected void init( final CornerPanelPosition parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "p2p": return getP2p();
			case "dx": return getDx();
			case "dy": return getDy();
		}
		return super.getFieldValue( fieldName );
	}

	@Override
	public BoardMaterialType.FormatStrategy deriveFormatStrategy()
	{
		return BoardMaterialType.FormatStrategy.NESTED;
	}

	@Override
	public Path3D deriveOutline()
	{
		// The existing outline is reused and its segments are updated in place. A new path is
		// created only the first time.
		Path3D result = _outline.get();

		if ( result == null )
		{
			result = new PanelPath3D( _model, this );
		}

		final CornerCabinet cornerCabinet = getCornerCabinet();
		final double cornerRadius = cornerCabinet.getCornerRadius();
		// The offset adds the floor/ceiling front offset or the left shelf front distance,
		// depending on the position type.
		final double cornerOffset = cornerCabinet.getCornerOffset() + ( getParent().isFloorOrCeiling() ? cornerCabinet.getInteriorLayout().getFloorCeilingFrontOffset() : cornerCabinet.getLeftShelfFrontDistance() );

		// The outline runs counterclockwise from the origin. A -90 degree arc of the corner radius
		// rounds the cut-out corner near (dx, 0) before the path continues to the far corner (dx,
		// dy).
		final double x1 = getDx() - cornerOffset - cornerRadius;
		final double y1 = cornerOffset;
		final double x2 = getDx() - cornerOffset;
		final double y2 = cornerOffset + cornerRadius;
		final double x3 = getDx();
		final double y3 = getDy();

		int segmentIndex = 0;
		segmentIndex = result.updateSegment( segmentIndex, ZERO );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( x1, 0, 0 ) );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( x1, y1, 0 ) );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( x2, y2, 0 ), -90 );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( x3, y2, 0 ) );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( x3, y3, 0 ) );
		segmentIndex = result.updateSegment( segmentIndex, new Vector3D( 0, y3, 0 ) );
		result.updateCloseSegment( segmentIndex );

		return result;
	}

	@Override
	public void deriveSideFinishes()
	{
		// Side 1 is not given a finish here.
		setSideFinish( 2, PanelSettings.SideFinishType.DEFAULT );
		setSideFinish( 3, PanelSettings.SideFinishType.DEFAULT );
		setSideFinish( 4, PanelSettings.SideFinishType.DEFAULT );
	}
}
