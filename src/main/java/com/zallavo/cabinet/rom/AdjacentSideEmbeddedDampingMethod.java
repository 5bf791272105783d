/*
 * Describes a damper that is embedded in the side panel next to a front. getDamperType derives
 * SIDE_EMBEDDED once and caches it in _damperType. getDamperMounting takes the side-embedded
 * damper article from the front panel's damper system. getDamperTransform places that article in
 * the cabinet's KCS using the bounds of the adjacent side panel. isSuitableForDamper accepts only
 * overlay mountings and then defers to the inherited four-argument check with false.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adjacent side embedded damping method
 */
public class AdjacentSideEmbeddedDampingMethod
	extends AdjacentSideDampingMethod
{
	/**
	 * Damper type.
	 */
	public final EnumValue<DampingMethod.DamperType> _damperType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "damperType", DampingMethod.DamperType.class );


	/**
	 * Constructs a new instance of the class.
	 *
	 * @param  rom  ROM model that this object is part of.
	 */
	public AdjacentSideEmbeddedDampingMethod( @NotNull final RomModel< ? > rom )
	{
		super( rom );
		addField( _damperType );
	}


	/**
	 * Constructs a new adjacent side embedded damping method object.
	 *
	 * @param  rom     ROM model that this object is part of.
	 * @param  parent  Parent {@link Paneel} that this object should be added to.
	 */
	public AdjacentSideEmbeddedDampingMethod( @NotNull final RomModel< ? > rom, @Nullable final Paneel parent )
	{
		// Uses the parent's ROM model when a parent is given, so the object joins the same model
		// as its parent; init runs only after this() has registered the field.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}


	@Override
	public DampingMethod.DamperType getDamperType()
	{
		// The derived value is recomputed only when the field reports it needs an update;
		// setDerived stores it and returns it for later calls.
		return _damperType.needUpdate() ? _damperType.setDerived( deriveDamperType() ) : _damperType.get();
	}


	/**
	 * Derive damper type.
	 *
	 * @return Damper type.
	 */
	public DampingMethod.DamperType deriveDamperType()
	{
		return DampingMethod.DamperType.SIDE_EMBEDDED;
	}

	@Override
	protected void init( @Nullable Paneel parent )
	{
		super.init( parent );
	}


	@Override
	public Object getFieldValue( String name )
		throws NoSuchFieldException
	{
		return switch ( name )
		{
			// Other names go to the superclass, which may throw NoSuchFieldException.
			case "damperType" -> getDamperType();
			default           -> super.getFieldValue( name );
		};
	}


	@NotNull
	@Override
	public HardwareArticle getDamperMounting( final FrontPaneel frontPaneel )
	{
		return frontPaneel.getDamperSystem().getSideEmbeddedDamper();
	}


	@NotNull
	@Override
	public Matrix3D getDamperTransform( final FrontPaneel frontPaneel, final FrontPositionSide frontPositionSide, final boolean alignLeft, final boolean onTop )
	{
		// The isAanVoorkant flag of the front position decides the sign of the X rotation and
		// whether the lower or upper Y bound of the side is used.
		final boolean horizontal = frontPaneel.getParent().isAanVoorkant();

		final FrontPosition fp = frontPaneel.getParent();
		final Kast kast= fp.getKast();
		final Bounds3D kcs_bounds = kast.getKcsBounds( frontPositionSide.getPanel() );


		double x = 0.0;
		double y = 0.0;
		double z = 0.0;

		final double rx = ( horizontal ? -90.0 : 90.0 );
		final double ry = 0.0;
		final double rz = 0.0;

		final double thickness = kcs_bounds.sizeZ();

		// The XOR inverts alignLeft when not horizontal: alignLeft=true with horizontal=false
		// takes the right-hand branch.
		if ( alignLeft ^ ( !horizontal ) )
		{
			// Clamps to the overlap of front and side and centres the damper in the side's
			// thickness (its Z size); front X1 10, side v1.x 0, thickness 18 gives x = 19.
			x = Math.max( frontPaneel.getKcsX1(), kcs_bounds.v1.x ) + thickness * 0.5;
		}
		else
		{
			x = Math.min( frontPaneel.getKcsX2(), kcs_bounds.v2.x ) - thickness * 0.5;
		}

		y = horizontal ? kcs_bounds.v1.y : kcs_bounds.v2.y;
		// The damper sits at the middle of the side panel's Z extent.
		z = kcs_bounds.centerZ();

		final Matrix3D result = Matrix3D.getTransform( rx, ry, rz, x, y, z );

		return result;
	}


	@Override
	public boolean isSuitableForDamper( final FrontPaneel frontPaneel, final HardwareArticle damper, final FrontPositionSide frontPositionSide )
	{
		// Overlay mounting is required; the mounted variant passes true where this passes false.
		return
			frontPositionSide.getMounting() == FrontSide.FrontMounting.OVERLAY &&
			isSuitableForDamper( frontPaneel, damper, frontPositionSide, false );
	}

}
