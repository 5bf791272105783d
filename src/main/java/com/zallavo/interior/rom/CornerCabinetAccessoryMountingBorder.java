package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.MountingBorder;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * {@link MountingBorder} that is part of a {@link CornerCabinetAccessory}.
 *
 * <hr>
 * @see MountingBorder
 */
public class CornerCabinetAccessoryMountingBorder
extends MountingBorder
{
	/**
	 * The {@link #getPanel panel} of this {@link CornerCabinetAccessoryMountingBorder}.
	 */
	public final ReferenceValue< DesignPanel > _panel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "panel" );

	/**
	 * The corner cabinet of the parent {@link CornerCabinetAccessory}.
	 */
	public static final String CORNER_CABINET = "cornerCabinet";

	/**
	 * The corner cabinet of the parent {@link CornerCabinetAccessory}.
	 */
	public final ReferenceValue< CornerCabinet > _cornerCabinet = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CORNER_CABINET );

	/**
	 * The transform from panel to corner cabinet coordinates.
	 */
	public static final String PANEL_BASE = "panelBase";

	/**
	 * The transform from panel to corner cabinet coordinates.
	 */
	public final Matrix3dValue _panelBase = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, PANEL_BASE );

	/**
	 * If true, the transform top is used otherwise bottom.
	 */
	public static final String TOP_IS_BORDER = "topIsBorder";

	/**
	 * If true, the transform top is used otherwise bottom.
	 */
	public final BooleanValue _topIsBorder = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOP_IS_BORDER );

	/**
	 * The {@link #getBase base} transform of this border.
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "base" );

	/**
	 * The {@link #getRange range} of this border.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, "range" );

	/**
	 * Construct model.
	 *
	 * @param model  model to which the new {@link CornerCabinetAccessoryMountingBorder} will belong.
	 */
	public CornerCabinetAccessoryMountingBorder( final RomModel< ? > model )
	{
		// Fields are registered before init sets the parent, which every derive method here
		// depends on.
		super( model );

		addField( _panel );
		addField( _cornerCabinet );
		addField( _panelBase );
		addField( _topIsBorder );
		addField( _base );
		addField( _range );
	}

	/**
	 * Construct CornerCabinetAccessoryMountingBorder.
	 *
	 * @param model        Model to which the new mounting border will belong.
	 * @param parent        The CornerCabinetAccessory.
	 */
	public CornerCabinetAccessoryMountingBorder( @Nullable final RomModel< ? > model, @Nullable final CornerCabinetAccessory parent )
	{
		// The accessory's model wins over the given one, so the border always lives in the same
		// model as its accessory.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Panel of 'this' border.
	 *
	 * @return Panel of 'this' border.
	 */
	@Override
	public DesignPanel getPanel()
	{
		if ( !_panel.needUpdate() )
			return _panel.get();

		return _panel.setDerived( derivePanel() );
	}

	/**
	 * Derive value for {@link #getPanel() panel}.
	 *
	 * @return Value that was derived from other values.
	 */
	public DesignPanel derivePanel() {
		DesignPanel result = null;
		// The side is found by identity against the parent's borders. Left and right swap between
		// side and rear panels depending on isLeft; bottom and top take the first panel of the
		// first or last panel position. A border matching none of them gets a null panel.
		if ( getParent().getBorderLeft() == this )
			result = getParent().isLeft() ? getCornerCabinet().getLeftSidePanel() : getCornerCabinet().getLeftRearPanel();
		else if ( getParent().getBorderRight() == this )
			result = getParent().isLeft() ? getCornerCabinet().getRightRearPanel() : getCornerCabinet().getRightSidePanel();
		else if ( getParent().getBorderBottom() == this )
			result = getCornerCabinet().getPanelPositions().getFirst().getPanels().get( 0 );
		else if ( getParent().getBorderTop() == this )
			result = getCornerCabinet().getPanelPositions().getLast().getPanels().get( 0 );
		return result;
	}

	/**
	 * Returns the CornerCabinet of the parent CornerCabinetAccessory.
	 *
	 * @return The CornerCabinet of the parent CornerCabinetAccessory.
	 */
	public CornerCabinet getCornerCabinet()
	{
		if ( !_cornerCabinet.needUpdate() )
			return _cornerCabinet.get();

		return _cornerCabinet.setDerived( deriveCornerCabinet() );
	}

	/**
	 * Derive CornerCabinet.
	 *
	 * @return Reference to the derived CornerCabinet.
	 */
	public CornerCabinet deriveCornerCabinet()
	{
		// The corner cabinet is the parent of the parent accessory.
		return getParent().getParent();
	}

	/**
	 * The transform from panel to corner cabinet coordinates.
	 *
	 * @return The transform from panel to corner cabinet coordinates.
	 */
	public Matrix3D getPanelBase()
	{
		if ( !_panelBase.needUpdate() )
			return _panelBase.get();

		return _panelBase.setDerived( derivePanelBase() );
	}

	/**
	 * Derive PanelBase.
	 *
	 * @return Reference to the derived PanelBase.
	 */
	public Matrix3D derivePanelBase()
	{
		// Maps panel coordinates into corner cabinet coordinates; requires a non-null panel.
		return getPanel().getTransformTo( getCornerCabinet(), false );
	}

	/**
	 * If true, the transform top is used otherwise bottom.
	 *
	 * @return If true, the transform top is used otherwise bottom.
	 */
	public boolean isTopIsBorder()
	{
		if ( !_topIsBorder.needUpdate() )
			return _topIsBorder.get();

		return _topIsBorder.setDerived( deriveTopIsBorder() );
	}

	/**
	 * Derive TopIsBorder.
	 *
	 * @return The derived TopIsBorder value.
	 */
	public boolean deriveTopIsBorder()
	{
		// Bottom transform for the right side panel and for the top border; top transform for
		// every other border.
		return !( getPanel() == getCornerCabinet().getRightSidePanel() || getParent().getBorderTop() == this );
	}

	/**
	 * The mounting base transform of this border.
	 *
	 * @return Mounting base transform.
	 */
	@Override
	public Matrix3D getBase()
	{
		if ( !_base.needUpdate() )
			return _base.get();

		return _base.setDerived( deriveBase() );
	}

	/**
	 * Derive Base.
	 *
	 * @return Reference to the derived Base.
	 */
	public Matrix3D deriveBase()
	{
		// Both choices start from the panel-to-cabinet transform, so a change in panel placement
		// only shows after the panel base is updated.
		return isTopIsBorder() ? getPanel().getTopTransform( getPanelBase() ) : getPanel().getBottomTransform( getPanelBase() );
	}


	/**
	 * Returns the mounting range of this border.
	 *
	 * @return The mounting range of this border.
	 */
	@Override
	public Bounds3D getRange()
	{
		if ( !_range.needUpdate() )
			return _range.get();

		return _range.setDerived( deriveRange() );
	}

	/**
	 * Derive {@link  #getRange Range}.
	 *
	 * @return Reference to the derived {@link  #getRange Range}.
	 */
	public Bounds3D deriveRange()
	{
		// The range covers the panel's X and Y size with zero thickness, starting at the origin.
		final Bounds3D range = new Bounds3D( ZERO, new Vector3D( getPanel().getDx(), getPanel().getDy(), 0 ) );
		// Undoes the accessory's base rotation so the range is given in the accessory's unrotated
		// frame.
		final Matrix3D transform = getBase().multiply( getParent().getBaseRotation().inverse() );
		// Sorting puts min before max on each axis again, because the rotation can swap them.
		return transform.transform( range ).sorted();
	}

	/**
	 * Initialise CornerCabinetAccessoryMountingBorder.
	 *
	 * @param parent CornerCabinetAccessory attached to the CornerCabinetAccessoryMountingBorder.
	 */
	protected void init( final CornerCabinetAccessory parent )
	{
		super.init( parent );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Nullable
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "panel":
				return getPanel();
			case CORNER_CABINET:
				return getCornerCabinet();
			case PANEL_BASE:
				return getPanelBase();
			case TOP_IS_BORDER:
				return isTopIsBorder();
			case "base":
				return getBase();
			case "range":
				return getRange();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result, visited, filter, getPanel() );
		getReferencedObjects( result, visited, filter, getCornerCabinet() );
	}

	/**
	 * Parent component to which the CornerCabinetAccessoryMountingBorder is attached.
	 *
	 * @return Parent to which the CornerCabinetAccessoryMountingBorder is attached
	 */
	@Override
	public CornerCabinetAccessory getParent()
	{
		return (CornerCabinetAccessory) super.getParent();
	}
}
