package com.zallavo.product.rom;

import ab.j3d.Vector2D;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Walks a profile outline upward by height, one step per update; each step spans the x-range from
 * the previous height to the new one. The outline must hold at least two points and rise in y from
 * point to point.
 */
class SingleProfileIterator
{
	/**
	 * Outline of profile shape.
	 */
	private final List<? extends Vector2D> _profileShape;

	/**
	 * Index of NEXT board point in side finish outline.
	 */
	private int _shapeIndex;

	/**
	 * X-position at the start of the current step.
	 */
	private double _x1;

	/**
	 * X-position at the end of the current step.
	 */
	private double _x2;

	/**
	 * Set when the start/end of the current step matches a point of the
	 * side finish profile.
	 */
	private boolean _onBoundary1 = false;
	private boolean _onBoundary2 = false;

	/**
	 * Set when the profile is (nearly) straight at the start/end of the
	 * current step.
	 */
	private boolean _smooth1 = false;
	private boolean _smooth2 = false;

	/**
	 * Direction of previous segment in side finish outline.
	 */
	private Vector2D _prevDir;

	/**
	 * Direction of current segment in side finish outline.
	 */
	private Vector2D _curDir;

	/**
	 * Direction of next segment in side finish outline.
	 */
	private Vector2D _nextDir;

	SingleProfileIterator(@NotNull final List<? extends Vector2D> profileShape, final double height)
	{
		Vector2D p0,p1;

		p0 = profileShape.get(0);
		p1 = profileShape.get(1);

		int shapeIndex = 2;

		Vector2D prevDir = Vector2D.POSITIVE_X_AXIS;
		Vector2D currDir = Vector2D.direction(p0,p1);
		// Past the last point, the next direction is taken as -X, as if the outline closes back
		// across.
		Vector2D nextDir = shapeIndex < profileShape.size() ? Vector2D.direction(p1,profileShape.get(shapeIndex)) : Vector2D.NEGATIVE_X_AXIS;

		// Advance until the current segment reaches the requested height; if the height is above
		// the last point, get() throws IndexOutOfBoundsException.
		while ( height > p1.y )
		{
			p0 = p1;
			p1 = profileShape.get(shapeIndex++);

			prevDir = currDir;
			currDir = nextDir;
			nextDir = shapeIndex < profileShape.size() ? Vector2D.direction(p1,profileShape.get(shapeIndex)) : Vector2D.NEGATIVE_X_AXIS;
		}

		// Linear interpolation on the segment, e.g. p0=(0,0), p1=(10,20), height 5 gives x=2.5. A
		// vertical segment, or a height at or below p0, uses p0.x and so avoids dividing by a zero
		// dx.
		final double x = height > p0.y && p1.x != p0.x ? p0.x + ( height - p0.y ) * ( p1.x - p0.x ) / ( p1.y - p0.y ) : p0.x;

		_profileShape = profileShape;
		_shapeIndex = shapeIndex;
		// Both ends start equal, so the first step begins with a zero-width range.
		_x1 = x;
		_x2 = x;
		_prevDir = prevDir;
		_curDir = currDir;
		_nextDir = nextDir;
	}

	double getNextZ()
	{
		// Height of the point that the current segment ends at; callers can use it to stop exactly
		// on outline points.
		return _profileShape.get( _shapeIndex - 1 ).y;
	}

	/**
	 * Steps to the given height and returns whether more steps remain. A height below the current
	 * segment end interpolates within it; otherwise x snaps to that point and the outline
	 * advances.
	 */
	public boolean update(final double height, final double zMax)
	{
		final List<? extends Vector2D> profileShape = _profileShape;
		final int shapeIndex = _shapeIndex;
		final Vector2D p1 = profileShape.get( shapeIndex - 1 );
		final Vector2D prevDir = _prevDir;
		final Vector2D curDir = _curDir;
		final Vector2D nextDir = _nextDir;

		final double x;
		final boolean haveMore;

		if ( height < p1.y )
		{
			final Vector2D p0 = profileShape.get( shapeIndex - 2 );

			x = height > p0.y && p1.x != p0.x ? p0.x + ( height - p0.y ) * ( p1.x - p0.x ) / ( p1.y - p0.y ) : p0.x;

			// Inside a segment, iteration continues only while height is still below zMax.
			haveMore = height < zMax;
		}
		else
		{
			x = p1.x;

			final int nextIndex = shapeIndex + 1;

			haveMore = shapeIndex < profileShape.size();
			if ( haveMore )
			{
				_shapeIndex = nextIndex;
				_prevDir = _curDir;
				_curDir = _nextDir;
				_nextDir = nextIndex < profileShape.size() ? Vector2D.direction(profileShape.get(shapeIndex), profileShape.get(nextIndex)) : Vector2D.NEGATIVE_X_AXIS;
			}
		}

		// The previous end becomes the new start, so consecutive steps share an edge.
		_x1 = _x2;
		_x2 = x;

		// The start of this step is the end of the previous step, so its boundary flag carries
		// over.
		final boolean currOnBoundary1 = _onBoundary2;
		final boolean currOnBoundary2 = height == p1.y;
		// Cross products of unit directions give the sine of the turn; below 0.4 (about 23
		// degrees) the joint is treated as smooth.
		final boolean currSmooth1 = Math.abs( Vector2D.crossZ( curDir,prevDir ) ) < 0.4;
		final boolean currSmooth2 = Math.abs( Vector2D.crossZ( nextDir,curDir ) ) < 0.4;

		_onBoundary1 = currOnBoundary1;
		_onBoundary2 = currOnBoundary2;
		// An end that does not lie on an outline point sits inside a segment, so it takes the
		// smoothness of the other end.
		_smooth1 = currSmooth1 || ( !currOnBoundary1 && currSmooth2 );
		_smooth2 = currSmooth2 || ( !currOnBoundary2 && currSmooth1 );

		return haveMore;
	}

	public double getX1()
	{
		return _x1;
	}

	public double getX2()
	{
		return _x2;
	}

	public boolean isOnBoundary1()
	{
		return _onBoundary1;
	}

	public boolean isOnBoundary2()
	{
		return _onBoundary2;
	}

	public boolean isSmooth1()
	{
		return _smooth1;
	}

	public boolean isSmooth2()
	{
		return _smooth2;
	}

	@Override
	public String toString()
	{
		return this.getClass().getSimpleName() + '@' + Integer.toHexString( this.hashCode() ) + '{' +
		       "shapeIndex=" + _shapeIndex +
		       ", x1=" + _x1 +
		       ", x2=" + _x2 +
		       ", onBoundary1=" + _onBoundary1 +
		       ", onBoundary2=" + _onBoundary2 +
		       ", smooth1=" + _smooth1 +
		       ", smooth2=" + _smooth2 +
		       ", profileShape=" + _profileShape +
		       '}';
	}
}
