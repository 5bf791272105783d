/*
 * Supplies a border whose base, panel, range and limit are all derived fields, each computed on
 * demand and cached through the needUpdate/setDerived pattern of the field values. The range of a
 * border comes from the ranges of the other borders the parent application marks as explicit: each
 * pair of opposite neighbours is merged into one interval by getRangeMin and getRangeMax. The
 * limit then reuses this border's own range, picking the low end for left, front and bottom and
 * the high end for the others. If no neighbour exists, it falls back to the opposite border's
 * limit, and finally to 0.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Border of the mounting, derived from an application.
 *
 */
public class MountingDerivedBorder
	extends MountingBorder
{
	/**
	 * Base transformation for the application
	 */
	public final Matrix3dValue _base = new Matrix3dValue( this , false , FieldValue.Protection.DERIVED , BASE );

	/**
	 * Panel with which this border is applied.
	 */
	public final ReferenceValue<DesignPanel> _panel = new ReferenceValue<DesignPanel>( this , false , FieldValue.Protection.DERIVED , PANEL );

	/**
	 * Bounds of the mounting border.
	 */
	public final Bounds3dValue _range = new Bounds3dValue( this , false , FieldValue.Protection.DERIVED , RANGE );

	/**
	 * Create border item with empty values.
	 *
	 * @param model Model that determines structure of this item.
	 */
	public MountingDerivedBorder( @NotNull final RomModel<?> model )
	{
		// Fields are registered after the superclass has added side and limit, so this object
		// holds all five fields.
		super( model );

		addField( _base );
		addField( _panel );
		addField( _range );
	}

	/**
	 * Create empty item with exclusive parent.
	 *
	 * @param model Model that determines structure of this item.
	 * @param parent Parent of this item.
	 */
	public MountingDerivedBorder( @NotNull final RomModel<?> model , @Nullable final BoxedMountingApplication parent )
	{
		// The parent's model takes precedence, so a border with a parent is always built in the
		// parent's ROM model rather than the given one.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Returns the base transformation.
	 *
	 * @return Base transformation for the position;
	 */
	public Matrix3D getBase()
	{
		// Returns the cached base while it is current; otherwise it derives, stores and returns a
		// new value in one step.
		if ( ! _base.needUpdate() )
		{
			return _base.get();
		}
		else
		{
			return _base.setDerived( deriveBase() );
		}
	}

	public Matrix3D deriveBase()
	{
		// Without an override the base is the identity matrix, so the inherited limit derivation
		// would see zero translation.
		return Matrix3D.IDENTITY;
	}

	public DesignPanel getPanel()
	{
		if ( ! _panel.needUpdate() )
		{
			return _panel.get();
		}
		else
		{
			return _panel.setDerived( derivePanel() );
		}
	}

	public DesignPanel derivePanel()
	{
		// Nothing is derived here, so getPanel yields null unless a subclass overrides this
		// method.
		return null;
	}

	public Bounds3D getRange()
	{
		if ( ! _range.needUpdate() )
		{
			return _range.get();
		}
		else
		{
			return _range.setDerived( deriveRange() );
		}
	}

	public Bounds3D deriveRange()
	{
		// The parent is needed for the explicit flags and the sibling borders, so a border without
		// a parent cannot derive its range.
		final BoxedMountingApplication app = getParent();

		final boolean hasLeft   = app.isExplicitLeft();
		final boolean hasRight  = app.isExplicitRight();
		final boolean hasFront  = app.isExplicitFront();
		final boolean hasRear   = app.isExplicitRear();
		final boolean hasBottom = app.isExplicitBottom();
		final boolean hasTop    = app.isExplicitTop();

		// Absent neighbours keep Bounds3D.EMPTY; their corners are read below but only used when
		// the matching explicit flag is set.
		Bounds3D leftRange   = Bounds3D.EMPTY;
		Bounds3D rightRange  = Bounds3D.EMPTY;
		Bounds3D frontRange  = Bounds3D.EMPTY;
		Bounds3D rearRange   = Bounds3D.EMPTY;
		Bounds3D bottomRange = Bounds3D.EMPTY;
		Bounds3D topRange    = Bounds3D.EMPTY;

		if ( hasLeft )
		{
			// Each neighbour's range is obtained through its own getRange, so deriving this border
			// can trigger derivation of the others.
			leftRange = app.getBorderLeft().getRange();
		}

		if ( hasRight )
		{
			rightRange = app.getBorderRight().getRange();
		}

		if ( hasFront )
		{
			frontRange = app.getBorderFront().getRange();
		}

		if ( hasRear )
		{

			rearRange = app.getBorderRear().getRange();
		}

		if ( hasBottom )
		{
			bottomRange = app.getBorderBottom().getRange();
		}

		if ( hasTop )
		{
			topRange = app.getBorderTop().getRange();
		}

		// Different cases of the border range

		switch ( getSide() )
		{
			case LEFT :
			case RIGHT :
			{
				// For a left or right border the x extents of the bottom/top and front/rear ranges
				// are used. They are placed into the z and y slots of the result, with x fixed at
				// 0.
				final Vector3D bottomMin = bottomRange.v1;
				final Vector3D bottomMax = bottomRange.v2;

				final Vector3D topMin = topRange.v1;
				final Vector3D topMax = topRange.v2;

				final Vector3D frontMin = frontRange.v1;
				final Vector3D frontMax = frontRange.v2;

				final Vector3D rearMin = rearRange.v1;
				final Vector3D rearMax = rearRange.v2;

				double minBottomTop = 0;
				double maxBottomTop = 0;
				// With both neighbours the two intervals are merged. With only one, its interval
				// is used as is. With neither, both ends stay 0.
				if ( hasBottom && hasTop )
				{
					minBottomTop = getRangeMin( bottomMin.x , bottomMax.x , topMin.x , topMax.x );
					maxBottomTop = getRangeMax( bottomMin.x , bottomMax.x , topMin.x , topMax.x );
				}
				else if ( hasBottom )
				{
					minBottomTop = bottomMin.x;
					maxBottomTop = bottomMax.x;
				}
				else if ( hasTop )
				{
					minBottomTop = topMin.x;
					maxBottomTop = topMax.x;
				}

				double minFrontRear = 0;
				double maxFrontRear = 0;
				if ( hasFront && hasRear )
				{
					minFrontRear = getRangeMin( frontMin.x , frontMax.x , rearMin.x , rearMax.x );
					maxFrontRear = getRangeMax( frontMin.x , frontMax.x , rearMin.x , rearMax.x );
				}
				else if ( hasFront )
				{
					minFrontRear = frontMin.x;
					maxFrontRear = frontMax.x;
				}
				else if ( hasRear )
				{
					minFrontRear = rearMin.x;
					maxFrontRear = rearMax.x;
				}

				return new Bounds3D( new Vector3D( 0 , minFrontRear , minBottomTop ) , new Vector3D( 0 , maxFrontRear , maxBottomTop ) );
			}

			case FRONT :
			case REAR :
			{
				// For a front or rear border the y extents of the left/right and bottom/top ranges
				// form the x and z slots of the result, with y fixed at 0.
				final Vector3D leftMin = leftRange.v1;
				final Vector3D leftMax = leftRange.v2;

				final Vector3D rightMin = rightRange.v1;
				final Vector3D rightMax = rightRange.v2;

				final Vector3D bottomMin = bottomRange.v1;
				final Vector3D bottomMax = bottomRange.v2;

				final Vector3D topMin = topRange.v1;
				final Vector3D topMax = topRange.v2;

				double minLeftRight = 0;
				double maxLeftRight = 0;

				if ( hasLeft && hasRight )
				{
					minLeftRight = getRangeMin( leftMin.y , leftMax.y , rightMin.y , rightMax.y );
					maxLeftRight = getRangeMax( leftMin.y , leftMax.y , rightMin.y , rightMax.y );
				}
				else if ( hasLeft )
				{
					minLeftRight = leftMin.y;
					maxLeftRight = leftMax.y;
				}
				else if ( hasRight )
				{
					minLeftRight = rightMin.y;
					maxLeftRight = rightMax.y;
				}

				double minBottomTop = 0;
				double maxBottomTop = 0;
				if ( hasBottom && hasTop )
				{
					minBottomTop = getRangeMin( bottomMin.y , bottomMax.y , topMin.y , topMax.y );
					maxBottomTop = getRangeMax( bottomMin.y , bottomMax.y , topMin.y , topMax.y );
				}
				else if ( hasBottom )
				{
					minBottomTop = bottomMin.y;
					maxBottomTop = bottomMax.y;
				}
				else if ( hasTop )
				{
					minBottomTop = topMin.y;
					maxBottomTop = topMax.y;
				}
				return new Bounds3D( new Vector3D( minLeftRight , 0 , minBottomTop ) , new Vector3D( maxLeftRight , 0 , maxBottomTop ) );
			}
			case BOTTOM :
			case TOP :
			{
				// For a bottom or top border the z extents of the left/right and front/rear ranges
				// form the x and y slots of the result, with z fixed at 0.
				final Vector3D leftMin = leftRange.v1;
				final Vector3D leftMax = leftRange.v2;

				final Vector3D rightMin = rightRange.v1;
				final Vector3D rightMax = rightRange.v2;

				final Vector3D frontMin = frontRange.v1;
				final Vector3D frontMax = frontRange.v2;

				final Vector3D rearMin = rearRange.v1;
				final Vector3D rearMax = rearRange.v2;

				double minLeftRight = 0;
				double maxLeftRight = 0;
				if ( hasLeft && hasRight )
				{
					minLeftRight = getRangeMin( leftMin.z , leftMax.z , rightMin.z , rightMax.z );
					maxLeftRight = getRangeMax( leftMin.z , leftMax.z , rightMin.z , rightMax.z );
				}
				else if ( hasLeft )
				{
					minLeftRight = leftMin.z;
					maxLeftRight = leftMax.z;
				}
				else if ( hasRight )
				{
					minLeftRight = rightMin.z;
					maxLeftRight = rightMax.z;
				}

				double minFrontRear = 0;
				double maxFrontRear = 0;
				if ( hasFront && hasRear )
				{
					minFrontRear = getRangeMin( frontMin.z , frontMax.z , rearMin.z , rearMax.z );
					maxFrontRear = getRangeMax( frontMin.z , frontMax.z , rearMin.z , rearMax.z );
				}
				else if ( hasFront )
				{
					minFrontRear = frontMin.z;
					maxFrontRear = frontMax.z;
				}
				else if ( hasRear )
				{
					minFrontRear = rearMin.z;
					maxFrontRear = rearMax.z;
				}

				return new Bounds3D( new Vector3D( minLeftRight , minFrontRear , 0 ) , new Vector3D( maxLeftRight , maxFrontRear , 0 ) );
			}
		}
		// Reached only if the side matches no case above; it yields a degenerate range at the
		// origin.
		return new Bounds3D( ZERO , ZERO );
	}

	@Override
	protected void init( final BoxedMountingApplication parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case BASE: return getBase();
			case PANEL: return getPanel();
			case RANGE: return getRange();
			default: return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Adds the panel to the referenced objects, on top of those the superclass reports.
		getReferencedObjects( result , visited , filter , getPanel() );
	}

	/**
	 * Returns the minimum of the range intersection. If one range has zero
	 * length, the minimum of the other range is returned; if the ranges do
	 * not overlap, the lowest bound of both ranges is returned.
	 *
	 * @param r1A First bound of range one.
	 * @param r1B Second bound of range one.
	 * @param r2A First bound of range two.
	 * @param r2B Second bound of range two.
	 *
	 * @return minimum of intersecting ranges, or lowest bound if the ranges do not overlap.
	 */
	public double getRangeMin( double r1A , double r1B , double r2A , double r2B )
	{
		// A zero-length first range is ignored: for (3,3) and (1,7) the result is min(1,7) = 1.
		if ( r1A == r1B )
		{
			return Math.min( r2A , r2B );
		}

		if ( r2A == r2B )
		{
			return Math.min( r1A , r1B );
		}

		// Bounds may arrive in either order, so each pair is normalised to a low and high end
		// first.
		final double min1 = Math.min( r1A , r1B );
		final double max1 = Math.max( r1A , r1B );

		final double min2 = Math.min( r2A , r2B );
		final double max2 = Math.max( r2A , r2B );

		// Touching ranges count as disjoint. For (0,4) and (6,9) the test min2 6 >= max1 4 holds,
		// giving min(0,6) = 0. For overlapping (0,10) and (5,20) it gives the start of the
		// overlap, max(0,5) = 5.
		if ( ( min1 >= max2 ) || ( min2 >= max1 ) )
		{
			return Math.min( min1, min2 );
		}
		else
		{
			return Math.max( min1 , min2 );
		}
	}

	/**
	 * Returns the maximum of the range intersection. If one range has zero
	 * length, the maximum of the other range is returned; if the ranges do
	 * not overlap, the highest bound of both ranges is returned.
	 *
	 * @param r1A First bound of range one.
	 * @param r1B Second bound of range one.
	 * @param r2A First bound of range two.
	 * @param r2B Second bound of range two.
	 *
	 * @return Maximum of intersecting ranges, or highest bound if the ranges do not overlap.
	 */
	public double getRangeMax( double r1A , double r1B , double r2A , double r2B )
	{
		// This mirrors getRangeMin: a zero-length range is ignored and the other range's highest
		// bound is returned.
		if ( r1A == r1B )
		{
			return Math.max( r2A , r2B );
		}

		if ( r2A == r2B )
		{
			return Math.max( r1A , r1B );
		}

		final double min1 = Math.min( r1A , r1B );
		final double max1 = Math.max( r1A , r1B );

		final double min2 = Math.min( r2A , r2B );
		final double max2 = Math.max( r2A , r2B );

		// For overlapping (0,10) and (5,20) this gives the end of the overlap, min(10,20) = 10.
		// For disjoint (0,4) and (6,9) it gives the highest bound, max(4,9) = 9.
		if ( ( min1 >= max2 ) || ( min2 >= max1 ) )
		{
			return Math.max( max1 , max2 );
		}
		else
		{
			return Math.min( max1 , max2 );
		}
	}

	@Override
	public double deriveLimit()
	{
		final BoxedMountingApplication app = getParent();

		final boolean hasLeft   = app.isExplicitLeft();
		final boolean hasRight  = app.isExplicitRight();
		final boolean hasFront  = app.isExplicitFront();
		final boolean hasRear   = app.isExplicitRear();
		final boolean hasBottom = app.isExplicitBottom();
		final boolean hasTop    = app.isExplicitTop();
		// The limit is read from this border's own range, so the range is derived, or taken from
		// its cache, before any side is handled.
		final Bounds3D range = getRange();

		// Different cases of the border limit

		switch ( getSide() )
		{
			case LEFT :
			case RIGHT :
			{
				// A left or right range carries its extents in z and y. Both are merged when
				// neighbours exist on both axes.
				final double minBottomTop = range.v1.z;
				final double maxBottomTop = range.v2.z;
				final double minFrontRear = range.v1.y;
				final double maxFrontRear = range.v2.y;

				double min = 0;
				double max = 0;

				// The merge runs only if at least one neighbour exists on each axis. A single axis
				// is used directly. With no neighbours, break leaves the switch for the fallback
				// below.
				if ( ( ( hasBottom ) || ( hasTop ) ) && ( ( hasFront ) || ( hasRear ) ) )
				{
					min = getRangeMin( minBottomTop , maxBottomTop , minFrontRear , maxFrontRear );
					max = getRangeMax( minBottomTop , maxBottomTop , minFrontRear , maxFrontRear );
				}
				else if ( ( hasBottom ) || ( hasTop ) )
				{
					min = minBottomTop;
					max = maxBottomTop;
				}
				else if ( ( hasFront ) || ( hasRear ) )
				{
					min = minFrontRear;
					max = maxFrontRear;
				}
				else
				{
					break;
				}

				// The left side takes the low end of the merged interval and the right side the
				// high end. For example, min 5 and max 10 give 5 for left and 10 for right.
				if ( getSide() == MountingBorder.Side.LEFT )
				{
					return min;
				}
				else
				{
					return max;
				}
			}

			case FRONT :
			case REAR :
			{
				// A front or rear range carries its extents in x and z, as written by deriveRange.
				final double minLeftRight = range.v1.x;
				final double maxLeftRight = range.v2.x;
				final double minBottomTop = range.v1.z;
				final double maxBottomTop = range.v2.z;

				double min = 0;
				double max = 0;

				if ( ( ( hasLeft ) || ( hasRight ) ) && ( ( hasBottom ) || ( hasTop ) ) )
				{
					min = getRangeMin( minLeftRight , maxLeftRight , minBottomTop , maxBottomTop );
					max = getRangeMax( minLeftRight , maxLeftRight , minBottomTop , maxBottomTop );
				}
				else if ( ( hasLeft ) || ( hasRight ) )
				{
					min = minLeftRight;
					max = maxLeftRight;
				}
				else if ( ( hasBottom ) || ( hasTop ) )
				{
					min = minBottomTop;
					max = maxBottomTop;
				}
				else
				{
					break;
				}

				// The front side takes the low end and the rear side the high end.
				if ( getSide() == MountingBorder.Side.FRONT )
				{
					return min;
				}
				else
				{
					return max;
				}
			}

			case BOTTOM :
			case TOP :
			{
				// A bottom or top range carries its extents in x and y, as written by deriveRange.
				final double minLeftRight = range.v1.x;
				final double maxLeftRight = range.v2.x;
				final double minFrontRear = range.v1.y;
				final double maxFrontRear = range.v2.y;

				double min = 0;
				double max = 0;

				if ( ( ( hasLeft ) || ( hasRight ) ) && ( ( hasFront ) || ( hasRear ) ) )
				{
					min = getRangeMin( minLeftRight , maxLeftRight , minFrontRear , maxFrontRear );
					max = getRangeMax( minLeftRight , maxLeftRight , minFrontRear , maxFrontRear );
				}
				else if ( ( hasLeft ) || ( hasRight ) )
				{
					min = minLeftRight;
					max = maxLeftRight;
				}
				else if ( ( hasFront ) || ( hasRear ) )
				{
					min = minFrontRear;
					max = maxFrontRear;
				}
				else
				{
					break;
				}

				// The bottom side takes the low end and the top side the high end.
				if ( getSide() == MountingBorder.Side.BOTTOM )
				{
					return min;
				}
				else
				{
					return max;
				}
			}
		}

		// If no value could be derived, take the value of the corresponding border

		switch ( getSide() )
		{

			// The cases have no break, so a failed test continues into the tests of the following
			// cases. For example, a LEFT border with no explicit right border goes on to check
			// hasLeft, then hasRear, and so on, until one returns or TOP is passed.
			case LEFT :
				if ( hasRight )
				{
					// Takes the opposite border's limit through its getLimit, which may derive
					// that border's value in turn.
					return app.getBorderRight().getLimit();
				}

			case RIGHT :
				if ( hasLeft )
				{
					return app.getBorderLeft().getLimit();
				}

			case FRONT :
				if ( hasRear )
				{
					return app.getBorderRear().getLimit();
				}

			case REAR :
				if ( hasFront )
				{
					return app.getBorderFront().getLimit();
				}

			case BOTTOM :
				if ( hasTop )
				{
					return app.getBorderTop().getLimit();
				}

			case TOP :
				if ( hasBottom )
				{
					return app.getBorderBottom().getLimit();
				}
		}

		// If everything fails, just return 0.

		return 0;
	}
}
