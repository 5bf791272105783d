/*
 * Builds DimensionLine objects that measure gaps along a wall: between neighbouring wall objects,
 * and from objects to the wall ends, the floor and the wall height. getObjects merges the objects
 * of the wall's front and rear areas into one sorted order, mirroring rear positions with the wall
 * length so both sides run in the same direction; an object's index in that order picks its
 * neighbours. The handle methods read the shared _currentObject field, which the public methods
 * set before each call, to decide whose side frame and area a line uses. createDimensionLineObject
 * shifts each line sideways, and drawDimensions later draws it from its help points.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.View3D;

import com.zallavo.layout.rom.Area;
import com.zallavo.layout.rom.DimensionLine;
import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.product.configurator.DimensionPainter;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Dimension painting utility class for visualizing objects on walls.
 */
@SuppressWarnings("WeakerAccess")
public class LayoutDimensionPainter extends DimensionPainter
{
	/**
	 * Used both to choose the sort key in getObjects (true sorts by X) and as the plan-view flag
	 * of the handle methods (true means a plan-view line at y 0).
	 */
	public static final boolean HORIZONTAL = true;
	public static final boolean VERTICAL = false;

	private WallObject _currentObject = null;
	/**
	 * Sideways offset for plan-view lines, so they are drawn beside the wall rather than on it;
	 * elevation lines use an offset of zero.
	 */
	private double _distanceLineTopViewObjects = 1000;

	public LayoutDimensionPainter (@NotNull final NumberFormat lengthFormat)
	{
		super(lengthFormat);
	}

	/**
	 * The side to draw on is the z component of the cross product of the line's offset (start
	 * point minus first help point) with the measured direction; for help points (0,0) to (1000,0)
	 * shifted to y -1000 this gives 1000, and for an unshifted line it gives 0.
	 */
	public void drawDimensions (final Graphics2D g, final View3D view, final DimensionLine dimensionLine, final double thickness)
	{
		final Matrix3D element2world = dimensionLine.getElement2world();
		// Third column of the element transform, i.e. the element's local z axis expressed in
		// world space.
		final Vector3D normalroad = new Vector3D(element2world.xz, element2world.yz, element2world.zz);
		final Vector3D normalroadnew = dimensionLine.getStartPointHelp1().directionTo(dimensionLine.getStartPointHelp2());
		final Vector3D currentroadnew = dimensionLine.getStartPoint().minus(dimensionLine.getStartPointHelp1());
		final double newdirroadpoint = (Vector3D.cross(currentroadnew, normalroadnew).z);
		// Help points are in element coordinates and are transformed to world space before
		// drawing.
		drawDimensionLine(g, view, element2world.transform(dimensionLine.getStartPointHelp1()), element2world.transform(dimensionLine.getStartPointHelp2()), normalroad, newdirroadpoint);
	}

	/**
	 * Produces plan-view lines for every object on the wall: each object is measured to its
	 * previous and next neighbour, or to the wall start or end when it has none. Each neighbour
	 * gap is produced twice, once from each side, and tryToAddLine drops the repeat when both
	 * copies have the same help points.
	 */
	public List<DimensionLine> showAllLinesTopView (final Wall wall, final FloorPlan sjabloon)
	{
		final List<WallObject> objects = getObjects(wall, null, null, HORIZONTAL);
		final List<DimensionLine> addList = new ArrayList<>();

		if (!objects.isEmpty())
		{
			for (int i = 0; i < objects.size(); i++)
			{
				final WallObject wallObject = objects.get(i);
				// Must be set before the handle calls, which read it to choose whose frame the
				// line uses.
				_currentObject = wallObject;
				final Rectangle2D bounds = new Rectangle2D.Double(wallObject.getX(), wallObject.getY(), wallObject.getDx(), wallObject.getDy());

				final double position = 2.0;
				double distanceLine = _distanceLineTopViewObjects;

				// Normally i itself, but if several objects share the same X and Y, the last of
				// them is returned.
				final int currentObject = getCurrentObject(bounds, objects);
				final int prevObject = getPreviousObject(currentObject);
				final int nextObject = getNextObject(objects.size(), currentObject);

				final WallObject currentOb = objects.get(currentObject);

				DimensionLine line;

				if (prevObject == -1 && currentObject != -1)
				{
					line = handleFirstObjectOnWall(sjabloon, currentOb, wall, position, distanceLine, HORIZONTAL, HORIZONTAL);
					tryToAddLine(addList, line);
				}

				if (prevObject != -1 && currentObject != -1)
				{
					line = handleLineBetweenObjects(sjabloon, objects.get(prevObject), currentOb, wall, position, distanceLine, HORIZONTAL);
					tryToAddLine(addList, line);
				}

				if (currentObject != -1 && nextObject != -1)
				{
					line = handleLineBetweenObjects(sjabloon, currentOb, objects.get(nextObject), wall, position, distanceLine, HORIZONTAL);
					tryToAddLine(addList, line);
				}

				if (currentObject != -1 && nextObject == -1)
				{
					line = handleLastObjectOnWall(sjabloon, currentOb, wall, position, distanceLine, HORIZONTAL, HORIZONTAL);
					tryToAddLine(addList, line);
				}
			}
		}

		return addList;
	}

	/**
	 * Adds the line unless a line already in the list has almost-equal help points at both ends;
	 * the check is order-sensitive, so a line with its ends swapped is still added.
	 */
	private static void tryToAddLine (final List<DimensionLine> addList, final DimensionLine line)
	{
		boolean add = true;

		for (final DimensionLine dimensionLine : addList)
		{
			final Vector3D startPointHelp1 = dimensionLine.getStartPointHelp1();
			final Vector3D startPointHelp2 = dimensionLine.getStartPointHelp2();
			final Vector3D startPointHelp1x = line.getStartPointHelp1();
			final Vector3D startPointHelp2x = line.getStartPointHelp2();

			if (startPointHelp1.almostEquals(startPointHelp1x) && startPointHelp2.almostEquals(startPointHelp2x))
				add = false;
		}

		if (add)
			addList.add(line);
	}

	/**
	 * Builds the lines for one object given by its bounds in wallArea: plan-view lines to both
	 * wall ends, elevation lines across to its horizontal neighbours, and vertical lines to its
	 * neighbours in Y order or to the floor and wall height. The bounds are added to both object
	 * lists as a new WallObject, so they are found even when no stored object matches them.
	 */
	public List<DimensionLine> showWallObjectLinesOuter (final FloorPlan sjabloon, final Wall wall, final Rectangle2D objectBounds, final WallArea wallArea)
	{
		final List<WallObject> objects = getObjects(wall, objectBounds, wallArea, HORIZONTAL);
		final List<WallObject> objectsY = getObjects(wall, objectBounds, wallArea, VERTICAL);
		final List<DimensionLine> addList = new ArrayList<>();

		if (!objects.isEmpty())
		{
			final int currentObject = getCurrentObject(objectBounds, objects);
			final int prevObject = getPreviousObject(currentObject);
			final int nextObject = getNextObject(objects.size(), currentObject);

			final WallObject currentOb = objects.get(currentObject);
			_currentObject = currentOb;

			final double position = 2.0;
			// Zero offset: elevation lines are drawn exactly at the measured points.
			double distanceLine = 0.0;

			DimensionLine line;

			// Both plan-view lines to the wall ends are added whatever the neighbours are, offset
			// by the plan-view distance and not checked for duplicates.
			line = handleFirstObjectOnWall(sjabloon, currentOb, wall, position, _distanceLineTopViewObjects, HORIZONTAL, HORIZONTAL);
			addList.add(line);

			line = handleLastObjectOnWall(sjabloon, currentOb, wall, position, _distanceLineTopViewObjects, HORIZONTAL, HORIZONTAL);
			addList.add(line);

			if (prevObject == -1 && currentObject != -1)
			{
				line = handleFirstObjectOnWall(sjabloon, currentOb, wall, position, distanceLine, VERTICAL, HORIZONTAL);
				addList.add(line);
			}

			if (prevObject != -1 && currentObject != -1)
			{
				line = handleLineBetweenObjects(sjabloon, objects.get(prevObject), currentOb, wall, position, distanceLine, VERTICAL);
				addList.add(line);
			}

			if (currentObject != -1 && nextObject != -1)
			{
				line = handleLineBetweenObjects(sjabloon, currentOb, objects.get(nextObject), wall, position, distanceLine, VERTICAL);
				addList.add(line);
			}

			if (currentObject != -1 && nextObject == -1)
			{
				line = handleLastObjectOnWall(sjabloon, currentOb, wall, position, distanceLine, VERTICAL, HORIZONTAL);
				addList.add(line);
			}


			// The same object is looked up again in the Y-sorted list, whose order gives the
			// neighbours below and above it.
			final int currentObjectY = getCurrentObject(objectBounds, objectsY);
			final int prevObjectY = getPreviousObject(currentObjectY);
			final int nextObjectY = getNextObject(objectsY.size(), currentObjectY);
			final WallObject currentObY = objectsY.get(currentObjectY);

			// Re-pointed to the object taken from objectsY, so the vertical handlers compare the
			// shared field against objects from that same list.
			_currentObject = currentObY;

			if (prevObjectY == -1 && currentObjectY != -1)
			{
				line = handleFirstObjectOnWall(sjabloon, currentObY, wall, position, distanceLine, VERTICAL, VERTICAL);
				addList.add(line);
			}

			if (prevObjectY != -1 && currentObjectY != -1)
			{
				final WallObject prevOb = objectsY.get(prevObjectY);
				line = handleLineBetweenObjectsVertical(sjabloon, prevOb, currentObY, position, distanceLine);
				addList.add(line);

				// The extra line lies at x + dx / positionExtraLine: 1.0 puts it on the object's
				// right edge, while dividing by dx puts it 1 unit past the left edge; e.g. x 200,
				// dx 600 gives 800 or 201.
				double positionExtraLine = 1.0;

				// The extra line from the floor to this object's bottom is added only when the
				// object below does not stand on the floor.
				if (prevOb.getY() > 0.0)
				{
					if (prevOb.getX() >= currentObY.getX())
						positionExtraLine = currentObY.getDx();

					line = handleFirstObjectOnWall(sjabloon, currentObY, wall, positionExtraLine, distanceLine, VERTICAL, VERTICAL);
					addList.add(line);
				}
			}

			if (currentObjectY != -1 && nextObjectY != -1)
			{
				final WallObject nextOb = objectsY.get(nextObjectY);
				line = handleLineBetweenObjectsVertical(sjabloon, currentObY, nextOb, position, distanceLine);
				addList.add(line);

				double positionExtraLine = 1.0;

				// Likewise, the extra line from this object's top to the wall height is added only
				// when the object above does not reach the wall height.
				if (nextOb.getY() + nextOb.getDy() < wall.getHeight())
				{
					if (nextOb.getX() >= currentObY.getX())
						positionExtraLine = currentObY.getDx();

					line = handleLastObjectOnWall(sjabloon, currentObY, wall, positionExtraLine, distanceLine, VERTICAL, VERTICAL);
					addList.add(line);
				}
			}

			if (currentObjectY != -1 && nextObjectY == -1)
			{
				line = handleLastObjectOnWall(sjabloon, currentObY, wall, position, distanceLine, VERTICAL, VERTICAL);
				addList.add(line);
			}
		}
		return addList;
	}

	/**
	 * Returns the index of the last object whose X and Y exactly equal the bounds' X and minimum
	 * Y, or -1 when none matches.
	 */
	private static int getCurrentObject (final Rectangle2D objectBounds, final List<WallObject> objects)
	{
		int currentObject = -1;
		for (int i = 0; i < objects.size(); i++)
		{
			final WallObject wallObject = objects.get(i);
			if (wallObject.getX() == objectBounds.getX() && wallObject.getY() == objectBounds.getMinY())
				currentObject = i;
		}
		return currentObject;
	}

	/**
	 * Returns currentObject - 1, or -1 when currentObject is 0, the first in sorted order.
	 */
	private static int getPreviousObject (final int currentObject)
	{
		int prevObject1 = -1;
		if (currentObject != 0)
			prevObject1 = currentObject - 1;
		return prevObject1;
	}

	/**
	 * Returns currentObject + 1 while that is still inside the list, else -1 for the last object.
	 */
	private static int getNextObject (final int sizeObjects, final int currentObject)
	{
		int nextObject = -1;
		if (currentObject + 1 < sizeObjects)
			nextObject = currentObject + 1;
		return nextObject;
	}

	/**
	 * Measures the horizontal gap between two neighbours in sorted order. For two front objects it
	 * runs from the first's end to the second's start; e.g. x 0 dx 600 and x 1000 dx 400 give 600
	 * to 1000. If they overlap, it reaches the far side of the other object instead: with the
	 * second at x 500, a current first gives 600 to 900 and a current second gives 0 to 500.
	 * Coordinates are in the current object's side frame, and the other side is converted with
	 * length - x.
	 */
	private DimensionLine handleLineBetweenObjects (final FloorPlan sjabloon, final WallObject firstObject, final WallObject secondObject, final Wall wall, final double position, final double distanceLine, final boolean linesPlanView)
	{
		final WallArea areaSecond = secondObject.getParent();
		final WallArea.Side sideSecond = areaSecond.getSide();
		final WallArea areaFirst = firstObject.getParent();
		final WallArea.Side sideFirst = areaFirst.getSide();

		final double firstX = firstObject.getX();
		final double firstDx = firstObject.getDx();
		final double secondX = secondObject.getX();
		final double secondDx = secondObject.getDx();

		double xValueStart = firstX + firstDx;
		double xValueEnd = secondX;

		final double length = wall.getLength();
		final WallObject currentOb = _currentObject;

		// Rear coordinates run against the sort order, so the first object's start has the larger
		// x and the gap runs from firstX down to the second object's end.
		if (sideFirst.equals(WallArea.Side.REAR) && sideSecond.equals(WallArea.Side.REAR))
		{
			xValueStart = firstX;
			xValueEnd = (secondX + secondDx);
			if (currentOb.equals(firstObject))
			{
				if (xValueStart < xValueEnd)
					xValueEnd = secondX;
			} else
			{
				if (xValueStart < xValueEnd)
					xValueStart = firstX + firstDx;
			}
		} else if (sideFirst.equals(WallArea.Side.FRONT) && sideSecond.equals(WallArea.Side.REAR))
		{
			// Front then rear: with the front object current, the rear object's edges are mirrored
			// into front coordinates (length - x - dx for its start); with the rear one current,
			// the front object's end is mirrored into rear coordinates instead.
			if (currentOb.equals(firstObject))
			{
				xValueEnd = length - secondX - secondDx;
				if (xValueStart > xValueEnd)
					xValueEnd = length - secondX;
			} else
			{
				xValueStart = (secondX + secondDx);
				xValueEnd = length - firstX - firstDx;
				if (xValueStart > xValueEnd)
					xValueEnd = length - firstX;
			}
		} else if (sideFirst.equals(WallArea.Side.REAR) && sideSecond.equals(WallArea.Side.FRONT))
		{
			// Rear then front: the same mirroring in the other direction, where length - x maps an
			// edge of the other side's object into the current object's frame.
			if (currentOb.equals(firstObject))
			{
				xValueStart = firstX;
				xValueEnd = length - secondX;
				if (xValueStart < xValueEnd)
					xValueEnd -= secondDx;
			} else
			{
				xValueStart = length - firstX;
				xValueEnd = secondX;
				if (xValueStart > xValueEnd)
					xValueStart -= firstDx;
			}
		} else
		{
			if (currentOb.equals(firstObject))
			{
				if (xValueStart > xValueEnd)
					xValueEnd += secondDx;
			} else
			{
				if (xValueStart > xValueEnd)
					xValueStart = firstX;
			}
		}

		final Vector3D startVector;
		final Vector3D endVector;
		final double yValue;

		// Plan-view lines lie on the wall line at y 0; elevation lines pass through the current
		// object at y + dy / position, its mid-height for position 2.
		if (linesPlanView)
			yValue = 0.0;
		else
			yValue = currentOb.equals(firstObject) ? firstObject.getY() + firstObject.getDy() / position : secondObject.getY() + secondObject.getDy() / position;

		startVector = new Vector3D(xValueStart, yValue, 0.0);
		endVector = new Vector3D(xValueEnd, yValue, 0.0);

		final DimensionLine currentLine = createDimensionLineObject(sjabloon, distanceLine, startVector, endVector);
		// Plan-view lines belong to the wall's parent area, while elevation lines belong to the
		// current object's wall area.
		currentLine.setArea(linesPlanView ? wall.getParent() : (currentOb.equals(firstObject) ? areaFirst : areaSecond));
		currentLine.setPlanView(linesPlanView);
		return currentLine;
	}

	/**
	 * Measures the vertical gap between neighbours in Y order, at the current object's x + dx /
	 * position. The line runs from the first object's top to the second's bottom. If the two
	 * overlap in height, it runs instead to the second's top when the first is current, or from
	 * the first's bottom when the second is current.
	 */
	private DimensionLine handleLineBetweenObjectsVertical (final FloorPlan sjabloon, final WallObject firstObject, final WallObject secondObject, final double position, final double distanceLine)
	{
		final double firstX = firstObject.getX();
		final double firstDx = firstObject.getDx();
		final double secondX = secondObject.getX();
		final double secondDx = secondObject.getDx();
		double nx;
		double nyStart = firstObject.getY() + firstObject.getDy();
		double nyEnd = secondObject.getY();

		if (_currentObject.equals(firstObject))
		{
			nx = firstX + firstDx / position;
			if ((firstObject.getY() + firstObject.getDy()) > secondObject.getY())
				nyEnd = secondObject.getY() + secondObject.getDy();
		} else
		{
			nx = secondX + secondDx / position;
			if (secondObject.getY() < (firstObject.getY() + firstObject.getDy()))
				nyStart = firstObject.getY();
		}

		final Vector3D startVector = new Vector3D(nx, nyStart, 0.0);
		final Vector3D endVector = new Vector3D(nx, nyEnd, 0.0);

		final DimensionLine currentLine = createDimensionLineObject(sjabloon, distanceLine, startVector, endVector);
		currentLine.setArea(_currentObject.equals(firstObject) ? firstObject.getParent() : secondObject.getParent());
		// VERTICAL is false, so these lines are marked as elevation lines.
		currentLine.setPlanView(VERTICAL);
		return currentLine;
	}

	/**
	 * Measures from the object to the far wall end: for a front object from x + dx to the wall
	 * length, and for a rear object from x to 0, since rear coordinates run the other way. When
	 * horizontal is false, it measures vertically instead, from the object's top up to the wall
	 * height at x + dx / position.
	 */
	private static DimensionLine handleLastObjectOnWall (final FloorPlan sjabloon, final WallObject object, final Wall wall, final double position, final double distanceLine, final boolean linesPlanView, final boolean horizontal)
	{
		final WallArea wallArea = object.getParent();
		final WallArea.Side sideFirst = wallArea.getSide();

		double xValue = object.getX() + object.getDx();
		double xValueEnd = wall.getLength();
		double wallHeight = wall.getHeight();
		Vector3D startVector;
		Vector3D endVector;

		if (sideFirst.equals(WallArea.Side.REAR))
		{
			xValue = object.getX();
			xValueEnd = 0.0;
		}

		if (horizontal)
		{
			final double yValue;
			if (linesPlanView)
				yValue = 0.0;
			else
				yValue = object.getY() + object.getDy() / 2.0;

			startVector = new Vector3D(xValue, yValue, 0.0);
			endVector = new Vector3D(xValueEnd, yValue, 0.0);
		} else
		{
			startVector = new Vector3D((object.getX() + object.getDx() / position), object.getY() + object.getDy(), 0.0);
			endVector = new Vector3D((object.getX() + object.getDx() / position), wallHeight, 0.0);
		}

		final DimensionLine currentLine = createDimensionLineObject(sjabloon, distanceLine, startVector, endVector);
		currentLine.setArea(linesPlanView ? wall.getParent() : wallArea);
		currentLine.setPlanView(linesPlanView);
		return currentLine;
	}

	/**
	 * Counterpart of handleLastObjectOnWall for the near end: a front object is measured from 0 to
	 * x and a rear one from the wall length to x + dx; vertically, the line runs from the floor at
	 * 0 up to the object's bottom y.
	 */
	private static DimensionLine handleFirstObjectOnWall (final FloorPlan sjabloon, final WallObject object, final Wall wall, final double position, final double distanceLine, final boolean linesPlanView, final boolean horizontal)
	{
		final WallArea wallArea = object.getParent();
		final WallArea.Side side = wallArea.getSide();

		double xValue = 0.0;
		double xValueEnd = object.getX();

		if (side.equals(WallArea.Side.REAR))
		{
			xValue = (wall.getLength());
			xValueEnd = (object.getX() + object.getDx());
		}

		final Vector3D startVector;
		final Vector3D endVector;

		if (horizontal)
		{
			final double yValue;
			if (linesPlanView)
				yValue = 0.0;
			else
				yValue = object.getY() + object.getDy() / position;

			startVector = new Vector3D(xValue, yValue, 0.0);
			endVector = new Vector3D(xValueEnd, yValue, 0.0);
		} else
		{
			startVector = new Vector3D((object.getX() + object.getDx() / position), 0.0, 0.0);
			endVector = new Vector3D(object.getX() + object.getDx() / position, object.getY(), 0.0);
		}

		final DimensionLine currentLine = createDimensionLineObject(sjabloon, distanceLine, startVector, endVector);
		final Area area = linesPlanView ? wall.getParent() : wallArea;
		currentLine.setArea(area);
		currentLine.setPlanView(linesPlanView);
		return currentLine;
	}

	/**
	 * Collects the objects of both areas of the wall, plus one new WallObject built from
	 * objectBounds when both the bounds and the area are given, and sorts them. Sorting by X uses
	 * each object's start as seen from the front, converting rear objects with length - x - dx,
	 * and breaks ties by Y; sorting by Y breaks ties by that X. E.g. with length 3000, a rear
	 * object at x 2000 with dx 500 sorts at 500.
	 */
	private static List<WallObject> getObjects (@NotNull final Wall wall, @Nullable final Rectangle2D objectBounds, @Nullable final WallArea wallArea, final boolean sortByX)
	{
		final List<WallObject> objects = new ArrayList<>();
		final WallArea wallAreaFront = wall.getArea(WallArea.Side.FRONT);
		objects.addAll(wallAreaFront.getObjects());
		final WallArea wallAreaRear = wall.getArea(WallArea.Side.REAR);
		objects.addAll(wallAreaRear.getObjects());

		if (objectBounds != null && wallArea != null)
		{
			final WallObject result = new WallObject(wallArea.getROM(), wallArea);
			result.setX(objectBounds.getMinX());
			result.setY(objectBounds.getMinY());
			result.setDx(objectBounds.getWidth());
			result.setDy(objectBounds.getHeight());
			objects.add(result);
		}

		Collections.sort(objects, new Comparator<WallObject>()
		{
			public int compare (WallObject o1, WallObject o2)
			{
				return sortByX ? sortByX(o1, o2, true) : sortByY(o1, o2, true);
			}

			private int sortByX (final WallObject object1, final WallObject object2, final boolean secondarySort)
			{
				final WallArea area1 = object1.getParent();
				final WallArea area2 = object2.getParent();

				final double x1 = WallArea.Side.FRONT.equals(area1.getSide()) ? object1.getX() : (wall.getLength() - object1.getX() - object1.getDx());
				final double x2 = WallArea.Side.FRONT.equals(area2.getSide()) ? object2.getX() : (wall.getLength() - object2.getX() - object2.getDx());

				// The tie-breaker is called with secondarySort false, so two objects equal in both
				// keys compare as 0 instead of recursing endlessly.
				final boolean applySecondarySorting = secondarySort && x1 == x2;

				return applySecondarySorting ? sortByY(object1, object2, false) : Double.compare(x1, x2);
			}

			private int sortByY (final WallObject object1, final WallObject object2, final boolean secondarySort)
			{
				final double y1 = object1.getY();
				final double y2 = object2.getY();

				final boolean applySecondarySorting = secondarySort && y1 == y2;

				return applySecondarySorting ? sortByX(object1, object2, false) : Double.compare(y1, y2);
			}
		});
		return objects;
	}

	/**
	 * The returned line's own points are the shifted ones, while the unshifted measured points are
	 * kept as help points for drawing and for duplicate checks.
	 */
	public static DimensionLine createDimensionLineObject (final FloorPlan sjabloon, final double distance, final Vector3D startPoint, final Vector3D endPoint)
	{
		final Vector3D[] distancePoints = getPointsInclDistance(startPoint, endPoint, distance);
		final Vector3D startPointDistance = distancePoints[0];
		final Vector3D endPointDistance = distancePoints[1];

		final DimensionLine currentLine = new DimensionLine(sjabloon.getROM(), sjabloon, startPointDistance, endPointDistance);
		currentLine.setStartPointHelp1(startPoint);
		currentLine.setStartPointHelp2(endPoint);
		return currentLine;
	}

	/**
	 * Shifts both points by distance along the normal (dy, -dx) of the segment direction and
	 * rounds them to whole numbers; e.g. (0,0)-(1000,0) with distance 1000 becomes
	 * (0,-1000)-(1000,-1000). A zero distance or a zero-length segment leaves the points unshifted
	 * and unrounded, and z is set to 0 in every case.
	 */
	public static Vector3D[] getPointsInclDistance (final Vector3D start, final Vector3D end, final double distance)
	{
		double nx;
		double ny;
		double px1 = start.x;
		double py1 = start.y;
		double py2 = end.y;
		double px2 = end.x;

		nx = -(py1 - py2);
		ny = px1 - px2;

		if (distance != 0.0 && (nx != 0.0 || ny != 0.0))
		{
			final double nl = Math.sqrt((nx * nx) + (ny * ny));
			nx /= nl;
			ny /= nl;
			nx *= distance;
			ny *= distance;

			px1 = Math.round(px1 + nx);
			py1 = Math.round(py1 + ny);
			px2 = Math.round(px2 + nx);
			py2 = Math.round(py2 + ny);
		}

		return new Vector3D[]{new Vector3D(px1, py1, 0.0), new Vector3D(px2, py2, 0.0)};
	}
}
