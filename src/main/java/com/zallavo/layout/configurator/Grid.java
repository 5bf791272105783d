package com.zallavo.layout.configurator;

import ab.j3d.Vector3D;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies the grid pattern for the floor.
 */
public class Grid
{
	/**
	 * Current snapping range considered when the snap to grid
	 * functionality is enabled.
	 */
	public static final int SNAP_RANGE = 5;

	/**
	 * Origin of the rectangular floor grid.
	 */
	private final Vector3D _origin = Vector3D.ZERO;

	/**
	 * Distance between grid lines.
	 */
	private final double _cellSize = 1000.0;


	/**
	 * Returns a list of x coordinates of the grid.
	 * @return List of Double.
	 */
	public List<Double> getXs()
	{
		return generateCoordinates( 0.0, 30 );
	}

	/**
	 * Returns a list of y coordinates of the grid.
	 * @return List of Double.
	 */
	public List<Double> getYs()
	{
		return generateCoordinates( 0.0, 30 );
	}

	/**
	 * Snaps an (x,y) coordinate to the grid. The x and y coordinate are each
	 * snapped to the nearest grid line if they are slightly off.
	 *
	 * @param point Point to snap to the grid.
	 * @param model2image Model to image scale.
	 *
	 * @return the point with its x and y coordinate snapped where within range.
	 */
	Vector3D getGuidedPoint( final Vector3D point, final double model2image )
	{
		// The snap range is 5 image units turned into model units, so at a scale of 0.01 the snap
		// range is 500 model units.
		final double snapRange = SNAP_RANGE / model2image;
		final double x = snapToAxis( _origin.x, point.x, snapRange );
		final double y = snapToAxis( _origin.y, point.y, snapRange );

		// The result replaces x and y but keeps the original z.
		return point.set( x, y, point.z );
	}

	/**
	 * Snaps a coordinate to the closest grid line, if it's within reach.
	 *
	 * @param origin Coordinate of the first grid line.
	 * @param coordinate Coordinate to snap to grid line.
	 * @param maxDeviation Deviation radius around grid line.
	 *
	 * @return Snapped coordinate.
	 */
	private double snapToAxis( final double origin, final double coordinate, final double maxDeviation )
	{
		// This uses its own 1000 rather than _cellSize, so both values must be changed together.
		final double cellSize = 1000;
		// Java's % keeps the sign of the dividend, so -200 % 1000 is -200; the next line shifts it
		// to 800 so that it lies in [0, 1000).
		final double deviation = ( coordinate - origin ) % cellSize;
		final double snappedCoordinate;

		final double positiveDeviation = deviation >= 0 ? deviation : cellSize + deviation;
		if ( positiveDeviation <= cellSize / 2 )
		{
			// Within the lower half of the cell, the coordinate snaps down to the line below; for
			// example, 2030 with range 50 gives 2000.
			snappedCoordinate = ( positiveDeviation < maxDeviation ) ? coordinate - positiveDeviation : coordinate;
		}
		else
		{
			// In the upper half, it snaps up to the next line; for example, 1980 with range 50
			// gives 2000.
			snappedCoordinate = ( ( cellSize - positiveDeviation ) < maxDeviation ) ? coordinate + cellSize - positiveDeviation : coordinate;
		}

		return snappedCoordinate;
	}

	/**
	 * Returns a list of coordinates of the grid.
	 * @param origin First coordinate.
	 * @param size Number of coordinates.
	 * @return List of Double.
	 */

	private List<Double> generateCoordinates( final double origin, final int size )
	{
		final List<Double> coordinates = new ArrayList<>( size  );
		for ( int i = 0; i < size; i++ )
		{
			// For example, origin 0 and size 30 gives 0, 1000, and so on up to 29000.
			coordinates.add( origin + i * _cellSize );
		}

		return coordinates;
	}
}
