/*
 * Represents a layout block placed in an interior section as a ROM object whose properties are
 * mostly derived from the parent section and cached in field values. Each cached getter returns
 * its field's stored value unless that field needs an update, and otherwise computes the value
 * with the matching public derive method and stores it through setDerived. Subclasses supply the
 * size, the reserved widths and the X/Y origin. This class derives the Z origin, the placement
 * matrix, the corner flags and the sloped-top geometry on the left and right, which getMaxZ turns
 * into a top height at any local x.
 */
package com.zallavo.interior.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for layout 'blocks' to place in an interior section.
 * Primary feature of an {@link InteriorProductLayout} is that it has a size,
 * and can be placed on a specific position in an interior section.
 */
@SuppressWarnings("JavaDoc")
public abstract class InteriorProductLayout
	extends RomObject
{
	/**
	 * Names shared by the field values declared below and the name lookup in getFieldValue.
	 */
	public static final String INTERIOR_LAYOUT           = "interiorLayout";
	public static final String INTERIOR_SYSTEM           = "interiorSystem";
	public static final String INTERIOR_SETTINGS         = "interiorSettings";

	/**
	 * These reserved and X/Y origin names have no field value or getFieldValue case in this class,
	 * because the abstract getters supply their values.
	 */
	public static final String RESERVED_LEFT             = "reservedLeft";
	public static final String RESERVED_RIGHT            = "reservedRight";
	public static final String RESERVED_REAR             = "reservedRear";
	public static final String ORIGIN_X                  = "originX";
	public static final String ORIGIN_Y                  = "originY";
	public static final String ORIGIN_Z                  = "originZ";

	/**
	 * Size names likewise have no field or case here; only ORIGIN_Z in this group is backed by a
	 * field.
	 */
	public static final String DX                        = "dx";
	public static final String DY                        = "dy";
	public static final String DZ                        = "dz";

	public static final String P2P                       = "p2p";

	public static final String CORNER_LEFT               = "cornerLeft";
	public static final String CORNER_RIGHT              = "cornerRight";
	public static final String SLOPE_OFFSET              = "slopeOffset";
	public static final String ADJUSTED_PARENT_TOP_LEFT_SLOPE_MAX_X  = "adjustedParentTopLeftSlopeMaxX";
	public static final String ADJUSTED_PARENT_TOP_RIGHT_SLOPE_MIN_X = "adjustedParentTopRightSlopeMinX";

	public static final String TOP_LEFT_SLOPED           = "topLeftSloped";
	public static final String TOP_LEFT_SLOPE_MAX_X      = "topLeftSlopeMaxX";
	public static final String TOP_LEFT_SLOPE_ANGLE      = "topLeftSlopeAngle";
	public static final String TOP_LEFT_SLOPE_GRADE      = "topLeftSlopeGrade";
	public static final String TOP_LEFT_SLOPE_DIRECTION  = "topLeftSlopeDirection";

	public static final String TOP_RIGHT_SLOPED          = "topRightSloped";
	public static final String TOP_RIGHT_SLOPE_MIN_X     = "topRightSlopeMinX";
	public static final String TOP_RIGHT_SLOPE_ANGLE     = "topRightSlopeAngle";
	public static final String TOP_RIGHT_SLOPE_GRADE     = "topRightSlopeGrade";
	public static final String TOP_RIGHT_SLOPE_DIRECTION = "topRightSlopeDirection";

	/**
	 * Only registers fields and sets no parent; the public constructor calls init afterwards.
	 */
	@SuppressWarnings("this-escape")
	protected InteriorProductLayout( final RomModel<?> rom )
	{
		super( rom );
		// Field initializers run after super( rom ) and before this body, so every field passed to
		// addField is already constructed.
		addField( _interiorLayout );
		addField( _interiorSystem );
		addField( _interiorSettings );
		addField( _originZ );
		addField( _p2p );
		addField( _cornerLeft );
		addField( _cornerRight );
		addField( _slopeOffset );
		addField( _adjustedParentTopLeftSlopeMaxX );
		addField( _adjustedParentTopRightSlopeMinX );
		addField( _topLeftSloped );
		addField( _topLeftSlopeMaxX );
		addField( _topLeftSlopeAngle );
		addField( _topLeftSlopeGrade );
		addField( _topLeftSlopeDirection );
		addField( _topRightSloped );
		addField( _topRightSlopeMinX );
		addField( _topRightSlopeAngle );
		addField( _topRightSlopeGrade );
		addField( _topRightSlopeDirection );
	}

	public InteriorProductLayout( final RomModel<?> rom, @Nullable final InteriorSection parent )
	{
		// Given a parent, the block joins the parent's ROM model and the rom argument is ignored;
		// with a null parent it uses rom.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	public InteriorLayout getInteriorLayout()
	{
		// Same cache pattern as the other getters here: stored value if current, otherwise derive,
		// store through setDerived and return.
		if ( !_interiorLayout.needUpdate() )
			return _interiorLayout.get();

		return _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	public InteriorLayout deriveInteriorLayout()
	{
		// The layout is two levels up: this block's section, then that section's own parent.
		return getParent().getParent();
	}

	public InteriorSystem getInteriorSystem()
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();

		return _interiorSystem.setDerived( deriveInteriorSystem() );
	}

	public InteriorSystem deriveInteriorSystem()
	{
		// System and settings are taken from the parent section, so every block in a section
		// shares them.
		return getParent().getInteriorSystem();
	}

	public InteriorSettings getInteriorSettings()
	{
		if ( !_interiorSettings.needUpdate() )
			return _interiorSettings.get();

		return _interiorSettings.setDerived( deriveInteriorSettings() );
	}

	public InteriorSettings deriveInteriorSettings()
	{
		return getParent().getInteriorSettings();
	}

	/**
	 * Place to put stuff left.
	 *
	 * @return Left reserved width.
	 */
	public abstract double getReservedLeft();

	/**
	 * Place to put stuff right.
	 *
	 * @return Right reserved width.
	 */
	public abstract double getReservedRight();

	/**
	 * Place to put stuff at the back.
	 *
	 * @return Reserved depth.
	 */
	public abstract double getReservedRear();

	/**
	 * Horizontal position of object.
	 *
	 * @return Horizontal position in interior section.
	 */
	public abstract double getOriginX();

	/**
	 * Y-position of object.
	 *
	 * @return Y-position in interior section.
	 */
	public abstract double getOriginY();

	public double getOriginZ()
	{
		if ( !_originZ.needUpdate() )
			return _originZ.get();

		return _originZ.setDerived( deriveOriginZ() );
	}

	public double deriveOriginZ()
	{
		// The block sits on top of the plinth plus any bottom end panel. With plinth height 100
		// and a bottom panel dz of 18, originZ is 118; with no bottom panel it is 100.
		final InteriorSection interiorSection = getParent();
		final InteriorSectionEndPanel bottomEndPanel = interiorSection.getBottomEndPanel();
		final double plinthHeight = interiorSection.getPlinthHeight();
		return plinthHeight + ( bottomEndPanel == null ? 0.0 : bottomEndPanel.getDz() );
	}

	/**
	 * Horizontal size of object.
	 *
	 * @return Horizontal size (in x-direction, for front access).
	 */
	public abstract double getDx();

	/**
	 * Depth of object.
	 *
	 * @return Depth (in y-direction, from the front to the rear).
	 */
	public abstract double getDy();

	/**
	 * Height of object.
	 *
	 * @return Height (in z-direction, from the bottom to the top).
	 */
	public abstract double getDz();

	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	public Matrix3D deriveP2p()
	{
		// A pure translation by the block origin with no rotation, which is then combined with the
		// parent section's own p2p matrix.
		final Matrix3D local2parent = new Matrix3D(
			1, 0, 0, getOriginX(),
			0, 1, 0, getOriginY(),
			0, 0, 1, getOriginZ()
		);
		return local2parent.multiply( getParent().getP2p() );
	}

	public boolean isCornerLeft()
	{
		if ( !_cornerLeft.needUpdate() )
			return _cornerLeft.get();

		return _cornerLeft.setDerived( deriveCornerLeft() );
	}

	public boolean deriveCornerLeft()
	{
		// Corner flags are copied from the section, not worked out from this block's position.
		return getParent().isLeftCorner();
	}

	public boolean isCornerRight()
	{
		if ( !_cornerRight.needUpdate() )
			return _cornerRight.get();

		return _cornerRight.setDerived( deriveCornerRight() );
	}

	public boolean deriveCornerRight()
	{
		return getParent().isRightCorner();
	}

	public double getSlopeOffset()
	{
		if ( !_slopeOffset.needUpdate() )
			return _slopeOffset.get();

		return _slopeOffset.setDerived( deriveSlopeOffset() );
	}

	public double deriveSlopeOffset()
	{
		// With no explicit value the slope offset is 0, which makes slopeWidthOffset return 0 and
		// leaves the parent's slope limits unadjusted.
		return 0;
	}

	public void setSlopeOffset( final double value )
	{
		// Writes the editable field, the only field in this class not marked DERIVED.
		_slopeOffset.set( value );
	}

	public double getAdjustedParentTopLeftSlopeMaxX()
	{
		if ( !_adjustedParentTopLeftSlopeMaxX.needUpdate() )
			return _adjustedParentTopLeftSlopeMaxX.get();

		return _adjustedParentTopLeftSlopeMaxX.setDerived( deriveAdjustedParentTopLeftSlopeMaxX() );
	}

	public double deriveAdjustedParentTopLeftSlopeMaxX()
	{
		// Moves the parent's left slope end to the right by slopeWidthOffset. With slope offset 30
		// and grade 0.75 the shift is 50, so a parent maxX of 1000 becomes 1050.
		return getParent().getTopLeftSlopeMaxX() + slopeWidthOffset( getParent().getTopLeftSlopeGrade() );
	}

	public double getAdjustedParentTopRightSlopeMinX()
	{
		if ( !_adjustedParentTopRightSlopeMinX.needUpdate() )
			return _adjustedParentTopRightSlopeMinX.get();

		return _adjustedParentTopRightSlopeMinX.setDerived( deriveAdjustedParentTopRightSlopeMinX() );
	}

	public double deriveAdjustedParentTopRightSlopeMinX()
	{
		// Mirror of the left case: the right slope start moves left by the same kind of offset.
		return getParent().getTopRightSlopeMinX() - slopeWidthOffset( getParent().getTopRightSlopeGrade() );
	}

	public boolean isTopLeftSloped()
	{
		if ( !_topLeftSloped.needUpdate() )
			return _topLeftSloped.get();

		return _topLeftSloped.setDerived( deriveTopLeftSloped() );
	}

	public boolean deriveTopLeftSloped()
	{
		// Sloped only when the block's own grade is nonzero, so a block that fits below the
		// section's left height is never sloped.
		return getTopLeftSlopeGrade() != 0.0;
	}

	public double getTopLeftSlopeMaxX()
	{
		if ( !_topLeftSlopeMaxX.needUpdate() )
			return _topLeftSlopeMaxX.get();

		return _topLeftSlopeMaxX.setDerived( deriveTopLeftSlopeMaxX() );
	}

	public double deriveTopLeftSlopeMaxX()
	{
		// Turns the adjusted section x into local x by subtracting reservedLeft and the interior
		// min x, then moves left by the run in which the slope falls from the center height to
		// this block's top. Example: adjusted 1000, reservedLeft 0, interiorMinX 100, heightCenter
		// 2400, originZ 118, dz 2000, grade 0.5 gives 900 - 282/0.5 = 336. A zero grade gives 0,
		// so getMaxZ never cuts at x >= 0.
		return ( getTopLeftSlopeGrade() != 0 )
				? ( getAdjustedParentTopLeftSlopeMaxX() - getReservedLeft() - getParent().getInteriorMinX() )
					- ( ( getParent().getHeightCenter() - getOriginZ() - getDz() ) / getTopLeftSlopeGrade() )
				: 0.0;
	}

	public double getTopLeftSlopeAngle()
	{
		if ( !_topLeftSlopeAngle.needUpdate() )
			return _topLeftSlopeAngle.get();

		return _topLeftSlopeAngle.setDerived( deriveTopLeftSlopeAngle() );
	}

	public double deriveTopLeftSlopeAngle()
	{
		// The angle is only passed on from the section when this block is actually sloped;
		// otherwise it is 0.
		return ( getTopLeftSlopeGrade() != 0 ) ? getParent().getTopLeftSlopeAngle() : 0;
	}

	public double getTopLeftSlopeGrade()
	{
		if ( !_topLeftSlopeGrade.needUpdate() )
			return _topLeftSlopeGrade.get();

		return _topLeftSlopeGrade.setDerived( deriveTopLeftSlopeGrade() );
	}

	public double deriveTopLeftSlopeGrade()
	{
		// The grade is 0 when the section's left height above this block's origin reaches dz
		// within tolerance. Example: heightLeft 2200 and originZ 118 leave 2082, so dz 2000 fits
		// and gives 0, while dz 2100 takes the section's grade.
		return ( MathTools.greaterOrAlmostEqual( getParent().getHeightLeft() - getOriginZ(), getDz() ) ) ? 0.0 : getParent().getTopLeftSlopeGrade();
	}

	public Vector3D getTopLeftSlopeDirection()
	{
		if ( !_topLeftSlopeDirection.needUpdate() )
			return _topLeftSlopeDirection.get();

		return _topLeftSlopeDirection.setDerived( deriveTopLeftSlopeDirection() );
	}

	public Vector3D deriveTopLeftSlopeDirection()
	{
		// The direction is copied unconditionally, even when the grade is 0.
		return getParent().getTopLeftSlopeDirection();
	}

	public boolean isTopRightSloped()
	{
		if ( !_topRightSloped.needUpdate() )
			return _topRightSloped.get();

		return _topRightSloped.setDerived( deriveTopRightSloped() );
	}

	public boolean deriveTopRightSloped()
	{
		// True only when the block's right grade is nonzero.
		return getTopRightSlopeGrade() != 0.0;
	}

	public double getTopRightSlopeMinX()
	{
		if ( !_topRightSlopeMinX.needUpdate() )
			return _topRightSlopeMinX.get();

		return _topRightSlopeMinX.setDerived( deriveTopRightSlopeMinX() );
	}

	public double deriveTopRightSlopeMinX()
	{
		// Uses reservedLeft, like the left case, because local x is measured from the block's left
		// edge; the slope run is added rather than subtracted. A zero grade gives getDx(), so
		// getMaxZ never cuts at x <= dx.
		return ( getTopRightSlopeGrade() != 0 )
			? ( getAdjustedParentTopRightSlopeMinX() - getReservedLeft() - getParent().getInteriorMinX() )
				+ ( ( getParent().getHeightCenter() - getOriginZ() - getDz() ) / getTopRightSlopeGrade() )
			: getDx();
	}

	public double getTopRightSlopeAngle()
	{
		if ( !_topRightSlopeAngle.needUpdate() )
			return _topRightSlopeAngle.get();

		return _topRightSlopeAngle.setDerived( deriveTopRightSlopeAngle() );
	}

	public double deriveTopRightSlopeAngle()
	{
		// The section's right angle applies only when the right grade is nonzero.
		return ( getTopRightSlopeGrade() != 0 ) ? getParent().getTopRightSlopeAngle() : 0;
	}

	public double getTopRightSlopeGrade()
	{
		if ( !_topRightSlopeGrade.needUpdate() )
			return _topRightSlopeGrade.get();

		return _topRightSlopeGrade.setDerived( deriveTopRightSlopeGrade() );
	}

	public double deriveTopRightSlopeGrade()
	{
		// Zero when the section's right height above the origin covers dz within tolerance, so the
		// block fits without a cut.
		return ( MathTools.greaterOrAlmostEqual( getParent().getHeightRight() - getOriginZ(), getDz() ) ) ? 0.0 : getParent().getTopRightSlopeGrade();
	}

	public Vector3D getTopRightSlopeDirection()
	{
		if ( !_topRightSlopeDirection.needUpdate() )
			return _topRightSlopeDirection.get();

		return _topRightSlopeDirection.setDerived( deriveTopRightSlopeDirection() );
	}

	public Vector3D deriveTopRightSlopeDirection()
	{
		// Copied from the section whatever the grade.
		return getParent().getTopRightSlopeDirection();
	}

	protected void init( final InteriorSection parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name )
		throws NoSuchFieldException
	{
		// Maps a field name to its getter, so lookups by name trigger the same lazy derivation.
		// Names not handled here, including the abstract-backed ones, go to the superclass, which
		// may throw NoSuchFieldException.
		switch ( name )
		{
			case INTERIOR_LAYOUT:            return getInteriorLayout();
			case INTERIOR_SYSTEM:            return getInteriorSystem();
			case INTERIOR_SETTINGS:          return getInteriorSettings();

			case ORIGIN_Z:                   return getOriginZ();

			case P2P:                        return getP2p();

			case CORNER_LEFT:                return isCornerLeft();
			case CORNER_RIGHT:               return isCornerRight();
			case SLOPE_OFFSET:               return getSlopeOffset();
			case ADJUSTED_PARENT_TOP_LEFT_SLOPE_MAX_X:  return getAdjustedParentTopLeftSlopeMaxX();
			case ADJUSTED_PARENT_TOP_RIGHT_SLOPE_MIN_X: return getAdjustedParentTopRightSlopeMinX();

			case TOP_LEFT_SLOPED:            return isTopLeftSloped();
			case TOP_LEFT_SLOPE_MAX_X:       return getTopLeftSlopeMaxX();
			case TOP_LEFT_SLOPE_ANGLE:       return getTopLeftSlopeAngle();
			case TOP_LEFT_SLOPE_GRADE:       return getTopLeftSlopeGrade();
			case TOP_LEFT_SLOPE_DIRECTION:   return getTopLeftSlopeDirection();

			case TOP_RIGHT_SLOPED:           return isTopRightSloped();
			case TOP_RIGHT_SLOPE_MIN_X:      return getTopRightSlopeMinX();
			case TOP_RIGHT_SLOPE_ANGLE:      return getTopRightSlopeAngle();
			case TOP_RIGHT_SLOPE_GRADE:      return getTopRightSlopeGrade();
			case TOP_RIGHT_SLOPE_DIRECTION:  return getTopRightSlopeDirection();

			default:                         return super.getFieldValue( name );
		}
	}

	@Override
	protected <T
		extends RomObject
		> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> done, final Class<? extends T> clazz )
	{
		// Reports the layout, system and settings as referenced. Calling the getters can derive
		// and cache them.
		super.getReferencedObjects( result, done, clazz );

		getReferencedObjects( result, done, clazz, getInteriorLayout() );
		getReferencedObjects( result, done, clazz, getInteriorSystem() );
		getReferencedObjects( result, done, clazz, getInteriorSettings() );
	}

	@Override
	public InteriorSection getParent()
	{
		// Narrows the parent type for the derive methods that walk up the tree; a parent that is
		// not an InteriorSection throws ClassCastException.
		return (InteriorSection)super.getParent();
	}

	public final ReferenceValue<InteriorLayout>     _interiorLayout     = new ReferenceValue<>( this, true,  FieldValue.Protection.DERIVED, INTERIOR_LAYOUT );
	public final ReferenceValue<InteriorSystem>     _interiorSystem     = new ReferenceValue<>( this, true,  FieldValue.Protection.DERIVED, INTERIOR_SYSTEM );
	public final ReferenceValue<InteriorSettings>   _interiorSettings   = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, INTERIOR_SETTINGS );

	public final FloatValue                         _originZ            = new FloatValue(     this, false, FieldValue.Protection.DERIVED, ORIGIN_Z        );

	public final Matrix3dValue                      _p2p                = new Matrix3dValue(  this, false, FieldValue.Protection.DERIVED, P2P             );

	public final BooleanValue                       _cornerLeft         = new BooleanValue( this, false, FieldValue.Protection.DERIVED, CORNER_LEFT  );
	public final BooleanValue                       _cornerRight        = new BooleanValue(   this, false, FieldValue.Protection.DERIVED, CORNER_RIGHT );
	/**
	 * The only EDITABLE field; all others here are DERIVED from the parent and this block's size.
	 */
	public final FloatValue _slopeOffset   = new FloatValue( this, false, FieldValue.Protection.EDITABLE, SLOPE_OFFSET );
	public final FloatValue _adjustedParentTopLeftSlopeMaxX  = new FloatValue( this, false, FieldValue.Protection.DERIVED, ADJUSTED_PARENT_TOP_LEFT_SLOPE_MAX_X );
	public final FloatValue _adjustedParentTopRightSlopeMinX = new FloatValue( this, false, FieldValue.Protection.DERIVED, ADJUSTED_PARENT_TOP_RIGHT_SLOPE_MIN_X );

	public final BooleanValue                       _topLeftSloped      = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOP_LEFT_SLOPED        );
	public final FloatValue                         _topLeftSlopeMaxX   = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_LEFT_SLOPE_MAX_X   );
	public final FloatValue                         _topLeftSlopeAngle  = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_LEFT_SLOPE_ANGLE   );
	public final FloatValue                         _topLeftSlopeGrade  = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_LEFT_SLOPE_GRADE   );
	public final Vector3dValue                      _topLeftSlopeDirection  = new Vector3dValue(  this, false, FieldValue.Protection.DERIVED, TOP_LEFT_SLOPE_DIRECTION  );

	public final BooleanValue                       _topRightSloped     = new BooleanValue( this, false, FieldValue.Protection.DERIVED, TOP_RIGHT_SLOPED        );
	public final FloatValue                         _topRightSlopeMinX  = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_RIGHT_SLOPE_MIN_X   );
	public final FloatValue                         _topRightSlopeAngle = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_RIGHT_SLOPE_ANGLE   );
	public final FloatValue                         _topRightSlopeGrade = new FloatValue(   this, false, FieldValue.Protection.DERIVED, TOP_RIGHT_SLOPE_GRADE   );
	public final Vector3dValue                      _topRightSlopeDirection = new Vector3dValue(  this, false, FieldValue.Protection.DERIVED, TOP_RIGHT_SLOPE_DIRECTION  );

	/**
	 * @param x given x-position (from the origin in the direction of the side).
	 * @return z-position of bottom.
	 */
	public double getMinZ( final double x )
	{
		// The bottom is at local z 0 for every x.
		return 0;
	}

	/**
	 * @param x given x-position (from the origin in the direction of the side).
	 * @return z-position of top.
	 */
	public double getMaxZ( final double x )
	{
		// Starts at full height and subtracts a drop for each slope that covers x; both can apply
		// if the ranges overlap.
		double z = getDz();

		final double topLeftSlopeMaxX = getTopLeftSlopeMaxX();
		if ( x < topLeftSlopeMaxX )
		{
			// Example: dz 2000, topLeftSlopeMaxX 336, grade 0.5, x 136 gives 2000 - 200 * 0.5 =
			// 1900.
			z -= ( topLeftSlopeMaxX - x ) * getTopLeftSlopeGrade();
		}

		final double topRightSlopeMinX = getTopRightSlopeMinX();
		if ( x > topRightSlopeMinX )
		{
			// The drop grows linearly with the distance past the right slope start.
			z -= ( x - topRightSlopeMinX ) * getTopRightSlopeGrade();
		}

		return z;
	}

	/**
	 * Calculate the horizontal offset caused by the slope offset for a slope
	 * with the given grade.
	 *
	 * @param tanAngleGrain grade (tangent of the slope angle).
	 * @return offset; 0 if the grade is 0.
	 */
	public double slopeWidthOffset( final double tanAngleGrain )
	{
		double result = 0;
		// A zero grade returns 0 and avoids dividing by it.
		if ( tanAngleGrain != 0.0 )
		{
			final double h = getSlopeOffset();
			final double w = h / tanAngleGrain;
			// Returns the hypotenuse of the offset height h and its run w, not just w. With h 30
			// and grade 0.75, w is 40 and the result is 50. Squaring makes the result non-negative
			// even for a negative grade.
			result = Math.sqrt( h * h + w * w );
		}
		return result;
	}
}
