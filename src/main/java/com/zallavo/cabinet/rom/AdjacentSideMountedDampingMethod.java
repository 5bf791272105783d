/*
 * Describes a damper mounted on the face of the side panel next to a front. The damper type is
 * derived once as SIDE_MOUNTED and cached in _damperType. The article comes from the damper
 * system's side-mounted entry, and that article's damperOffset measure drives the X position in
 * getDamperTransform. Unlike the embedded variant, isSuitableForDamper puts no restriction on the
 * mounting and passes true to the inherited check.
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
 * Adjacent side mounted damping method
 */
public class AdjacentSideMountedDampingMethod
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
	public AdjacentSideMountedDampingMethod( @NotNull final RomModel< ? > rom )
	{
		super( rom );
		addField( _damperType );
	}


	/**
	 * Constructs a new adjacent side mounted damping method object.
	 *
	 * @param  rom     ROM model that this object is part of.
	 * @param  parent  Parent {@link Paneel} that this object should be added to.
	 */
	public AdjacentSideMountedDampingMethod( @NotNull final RomModel< ? > rom, @Nullable final Paneel parent )
	{
		// Uses the parent's ROM model when a parent is given; init runs only after this() has
		// added the field.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}


	@Override
	public DampingMethod.DamperType getDamperType()
	{
		// Derived lazily and cached in the field until an update is needed.
		return _damperType.needUpdate() ? _damperType.setDerived( deriveDamperType() ) : _damperType.get();
	}


	/**
	 * Derive damper type.
	 *
	 * @return Damper type.
	 */
	public DampingMethod.DamperType deriveDamperType()
	{
		return DampingMethod.DamperType.SIDE_MOUNTED;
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
			case "damperType" -> getDamperType();
			default           -> super.getFieldValue( name );
		};
	}


	@NotNull
	@Override
	public HardwareArticle getDamperMounting( final FrontPaneel frontPaneel )
	{
		return frontPaneel.getDamperSystem().getSideMountedDamper();
	}


	@NotNull
	@Override
	public Matrix3D getDamperTransform( final FrontPaneel frontPaneel, final FrontPositionSide frontPositionSide, final boolean alignLeft, final boolean onTop )
	{
		final boolean horizontal = frontPaneel.getParent().isAanVoorkant();

		final FrontPosition fp = frontPaneel.getParent();
		final Kast kast= fp.getKast();
		final Bounds3D kcs_bounds = kast.getKcsBounds( frontPositionSide.getPanel() );

		// The article is fetched here only to read its damperOffset measure.
		final HardwareArticle damper = getDamperMounting( frontPaneel );

		double x = 0.0;
		double y = 0.0;
		double z = 0.0;

		final double rx = 0.0;
		// A 180° turn about Y places the damper on the underside when not onTop, and a 180° turn
		// about Z mirrors it when not horizontal.
		final double ry = ( onTop ? 0.0 : 180.0 );
		final double rz = ( horizontal ? 0.0 : 180.0 );

		// The offset is the article's damperOffset measure; the side panel's Z size is passed as
		// the second argument.
		final double thickness = damper.getMeasure( "damperOffset", kcs_bounds.sizeZ() );

		// The XOR inverts alignLeft when the front position is not horizontal.
		if ( alignLeft ^ ( !horizontal ) )
		{
			// Applies the full offset, not half of it: front X1 10, side v1.x 0, offset 37 gives x
			// = 47.
			x = Math.max( frontPaneel.getKcsX1(), kcs_bounds.v1.x ) + thickness;
		}
		else
		{
			x = Math.min( frontPaneel.getKcsX2(), kcs_bounds.v2.x ) - thickness;
		}

		// Y comes from the front panel's own edges, and Z from the top or bottom face of the side
		// bounds depending on onTop.
		y = horizontal ? frontPaneel.getKcsY2() : frontPaneel.getKcsY1();
		z = onTop ? kcs_bounds.v2.z : kcs_bounds.v1.z;

		final Matrix3D result = Matrix3D.getTransform( rx, ry, rz, x, y, z );

		return result;
	}

	@Override
	public boolean isSuitableForDamper( final FrontPaneel frontPaneel, final HardwareArticle damper, final FrontPositionSide frontPositionSide )
	{
		return isSuitableForDamper( frontPaneel, damper, frontPositionSide, true );
	}
}
