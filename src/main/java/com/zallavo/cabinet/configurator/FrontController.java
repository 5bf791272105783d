/*
 * Turns mouse drags in the plan views into edits of fronts inside a front area: height changes of
 * a front or its neighbours (TOP, BOTTOM, MOVE), the area's depth offset (DEPTH) and a double
 * front's split ratio (DOOR_SPLIT). getDragType hit-tests a point to pick the operation; the
 * caller sets it with setOperation, calls dragStart to snapshot the start state into the fields,
 * calls dragTo repeatedly, then dragEnd to clear the state. Each dragTo applies its delta to the
 * snapshot values, not to the current ones, so the delta is the total displacement since
 * dragStart. Fronts without an explicit height share space by weight, and weight changes are
 * spread over the fronts on one side in proportion to their start weights.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomObject;

import java.awt.Point;

/** Handles dragging of fronts: resizing, moving, depth offset and door split. */
public class FrontController
{
	/**
	 * Current operation; dragStart and dragTo branch on it, so setOperation must run before
	 * dragStart.
	 */
	private PlanController.DragType _operation = PlanController.DragType.NONE;
	/**
	 * Set by dragStart for every operation except NONE, and read by dragTo and the setWeight
	 * helpers without a null check.
	 */
	private FrontObject _dragFront = null;
	/**
	 * Height of the drag front at dragStart; dragTo adds or subtracts the delta from this value,
	 * not from the current height.
	 */
	private double _sizeFront = 0;
	/**
	 * Area depth offset at dragStart; the next field is the upper clamp for the new offset.
	 */
	private double _depthOffset = 0;
	private double _maxDepthOffset = 0;
	/**
	 * Split ratio of the double front at dragStart.
	 */
	private double _doorSplit = 0;
	/**
	 * Start weight of each front in the area, indexed like the area's object list; fronts with an
	 * explicit height get 0, which dragTo reads as fixed.
	 */
	private double[] _weights = null;
	private double _weightTotal = 0;
	/**
	 * Summed start weights of the fronts before (below) and after (above) the drag front in the
	 * list.
	 */
	private double _weightBelow = 0;
	private double _weightAbove = 0;
	/**
	 * Converts a height delta into a weight delta: total weight divided by total height of the
	 * weighted fronts, or 1 when either is zero.
	 */
	public double _sizeToWeightFactor = 0;
	/**
	 * Immediate neighbour below, recorded only when the fronts below carry no weight; its start
	 * height is kept in the next field so dragTo offsets from it.
	 */
	private FrontObject _explicitBelowFront = null;
	private double _explicitBelowFrontSize = 0;
	/**
	 * Immediate neighbour above, under the same rule, with its start height in the next field.
	 */
	private FrontObject _explicitAboveFront = null;
	private double _explicitAboveFrontSize = 0;

	public FrontController() {}

	/**
	 * Resets every drag field to its initial value so no snapshot carries into the next drag; the
	 * operation returns to NONE.
	 */
	public final void dragEnd()
	{
		_operation = PlanController.DragType.NONE;
		_dragFront = null;
		_sizeFront = 0;
		_weights = null;
		_weightTotal = 0;
		_weightBelow = 0;
		_weightAbove = 0;
		_sizeToWeightFactor = 0;
		_explicitBelowFront = null;
		_explicitBelowFrontSize = 0;
		_explicitAboveFront = null;
		_explicitAboveFrontSize = 0;
		_depthOffset = 0;
		_maxDepthOffset = 0;
		_dragFront = null;
		_doorSplit = 0;
	}

	/**
	 * Snapshots what dragTo needs for the operation already set; with NONE nothing is recorded.
	 * The object must be a FrontObject, and for DOOR_SPLIT a DoubleFront, or the cast throws.
	 */
	public final void dragStart(RomObject p_Object)
	{
		PlanController.DragType operation = _operation;
		FrontObject dragFront = (FrontObject) p_Object;
		FrontRuimte frontArea = dragFront.getParent();

		switch (operation)
		{
			case TOP:
			case BOTTOM:
			case MOVE:
			{
				AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
				int frontCount = frontObjects.size();
				int dragFrontIndex = frontObjects.indexOf(dragFront);

				// Example: weights 2, 0 (explicit) and 1 at indices 0, 1, 2 with the drag front at
				// 1 give weightBelow 2, weightAbove 1 and weightTotal 3.
				double[] weights = new double[frontCount];
				double weightTotal = 0;
				double weightBelow = 0;
				double weightAbove = 0;
				double sizeTotalWeighted = 0;
				for (int i = 0; i < frontCount; i++)
				{
					FrontObject tmpFront = frontObjects.get(i);
					boolean tmpIsWeighted = isWeighted(tmpFront);
					double tmpWeight = tmpIsWeighted ? tmpFront.getGewicht() : 0;
					double tmpSize = tmpFront.getHoogte();

					weights[i] = tmpWeight;
					weightTotal += tmpWeight;
					if (i < dragFrontIndex)
					{
						weightBelow += tmpWeight;
					}
					if (i > dragFrontIndex)
					{
						weightAbove += tmpWeight;
					}

					if (tmpIsWeighted)
					{
						sizeTotalWeighted += tmpSize;
					}
				}

				// find immediate adjecent explicit front
				FrontObject fixedFrontBelow = null;
				// Because a neighbour is only taken when that side's weight is zero, each side
				// ends up weighted, fixed or empty, never two of these.
				if (weightBelow == 0 && dragFrontIndex > 0)
				{
					fixedFrontBelow = frontObjects.get(dragFrontIndex - 1);
				}
				FrontObject fixedFrontAbove = null;
				if (weightAbove == 0 && dragFrontIndex < frontCount - 1)
				{
					fixedFrontAbove = frontObjects.get(dragFrontIndex + 1);
				}


				_dragFront = dragFront;
				_sizeFront = dragFront.getHoogte();
				_weights = weights;
				_weightTotal = weightTotal;
				_weightBelow = weightBelow;
				_weightAbove = weightAbove;
				// Example: weighted fronts of heights 300 and 600 with weights 1 and 2 give 3/900,
				// so a drag of 30 moves 0.1 of weight.
				_sizeToWeightFactor = (weightTotal > 0 && sizeTotalWeighted > 0) ? weightTotal / sizeTotalWeighted : 1;
				_explicitBelowFront = fixedFrontBelow;
				_explicitBelowFrontSize = fixedFrontBelow != null ? fixedFrontBelow.getHoogte() : 0;
				_explicitAboveFront = fixedFrontAbove;
				_explicitAboveFrontSize = fixedFrontAbove != null ? fixedFrontAbove.getHoogte() : 0;
				break;
			}

			case DEPTH:
			{
				VerdeelRuimte verdeelRuimte = frontArea.getParent();

				_dragFront = dragFront;
				_depthOffset = frontArea.getDepthOffset();
				// Space depth along Y minus the front's depth, so offset plus front depth stays
				// within the space.
				_maxDepthOffset = verdeelRuimte.getKcsY2() - verdeelRuimte.getKcsY1() - dragFront.getDiepte();
				break;
			}
			case DOOR_SPLIT:
			{
				_dragFront = dragFront;
				// getDragType only returns DOOR_SPLIT for DoubleFront targets, which this cast
				// relies on.
				_doorSplit = ((DoubleFront) dragFront).getRatio();
				break;
			}
		}
	}

	/**
	 * Picks the delta component by operation: x for the split, negated z for depth, y for the
	 * height operations.
	 */
	public final void dragTo(Vector3D p_Delta)
	{
		if (_operation == PlanController.DragType.DOOR_SPLIT)
		{
			dragTo (p_Delta.x);
		}
		else if (_operation == PlanController.DragType.DEPTH)
		{
			dragTo (-p_Delta.z);
		}
		else
		{
			dragTo(p_Delta.y);
		}
	}

	/**
	 * Applies a displacement measured from the drag start to the snapshot taken by dragStart;
	 * calling it again with a new delta replaces the previous result rather than adding to it.
	 */
	public final void dragTo(double delta)
	{
		PlanController.DragType operation = _operation;
		switch (operation)
		{
			case TOP:
			case BOTTOM:
			case MOVE:
			{
				FrontObject dragFront = _dragFront;
				FrontRuimte frontArea = dragFront.getParent();
				AugmentedList<FrontObject> frontObjects = frontArea.getObjects();

				double[] weights = _weights;
				double weightTotal = _weightTotal;
				// Same delta in weight units, used where the drag front or a side is weighted.
				double deltaWeight = _sizeToWeightFactor * delta;

				// The weights array is indexed by start positions, so the list order must not
				// change during the drag.
				int dragFrontIndex = frontObjects.indexOf(dragFront);
				double dragFrontWeight = weights[dragFrontIndex];

				boolean isDragFrontWeighted = dragFrontWeight > 0;
				double dragFrontSize = _sizeFront;
				// A front counts as fixed whenever its start weight is zero, including a
				// non-explicit front whose weight is zero.
				boolean isDragFrontFixed = !isDragFrontWeighted;

				double weightBelow = _weightBelow;
				boolean hasWeightBelow = weightBelow > 0;
				FrontObject fixedFrontBelow = _explicitBelowFront;
				boolean isFixedBelow = fixedFrontBelow != null;
				double sizeBelow = isFixedBelow ? _explicitBelowFrontSize : 0;
				boolean anythingBelow = isFixedBelow || hasWeightBelow;

				double weightAbove = _weightAbove;
				boolean hasWeightAbove = weightAbove > 0;
				FrontObject fixedFrontAbove = _explicitAboveFront;
				boolean isFixedAbove = fixedFrontAbove != null;
				double sizeAbove = isFixedAbove ? _explicitAboveFrontSize : 0;
				boolean anythingAbove = isFixedAbove || hasWeightAbove;

				// With the drag front fixed or weighted and each side empty, fixed or weighted,
				// the eighteen branches below cover every combination. TOP moves the drag front's
				// upper edge, BOTTOM its lower edge and MOVE shifts it at constant size; a case
				// holding only break leaves the fronts unchanged.
				if (isDragFrontFixed // drag front is fixed size
						&& !anythingAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}
				else if (isDragFrontWeighted && !anythingAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							setExplicit(dragFront, dragFrontSize + delta);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}

				else if (isDragFrontFixed && isFixedAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}
				else if (isDragFrontWeighted && isFixedAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}

				else if (isDragFrontFixed && hasWeightAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}
				else if (isDragFrontWeighted && hasWeightAbove && !anythingBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setGewicht(dragFrontWeight + deltaWeight);
							setWeightAbove(weightAbove - deltaWeight);
							break;
						case BOTTOM:
							break;
						case MOVE:
							break;
					}
				}

				else if (isDragFrontFixed && !anythingAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							break;
						case BOTTOM:
							dragFront.setHoogte(dragFrontSize - delta);
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
						case MOVE:
							break;
					}
				}
				else if (isDragFrontWeighted && !anythingAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							setExplicit(dragFront, dragFrontSize + delta);
							break;
						case BOTTOM:
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
						case MOVE:
							break;
					}
				}

				else if (isDragFrontFixed && isFixedAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
						case BOTTOM:
							dragFront.setHoogte(dragFrontSize - delta);
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
						case MOVE:
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
					}
				}
				else if (isDragFrontWeighted && isFixedAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
						case BOTTOM:
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
						case MOVE:
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
					}
				}

				else if (isDragFrontFixed && hasWeightAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							break;
						case BOTTOM:
							dragFront.setHoogte(dragFrontSize - delta);
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
						case MOVE:
							fixedFrontBelow.setHoogte(sizeBelow + delta);
							break;
					}
				}
				else if (isDragFrontWeighted && hasWeightAbove && isFixedBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setGewicht(dragFrontWeight + deltaWeight);
							setWeightAbove(weightAbove - deltaWeight);
							break;
						case BOTTOM:
						{
							fixedFrontBelow.setHoogte(sizeBelow + delta);

							double tempFrontWeight = dragFrontWeight - deltaWeight;
							double tempTotalWeight = weightTotal - deltaWeight;
							// Example for BOTTOM: total 2, drag weight 1, above 1, deltaWeight 0.1
							// give factor 2/1.9, drag about 0.947, above about 1.053, summing to
							// 2.
							double correctionFactor = weightTotal / tempTotalWeight;

							dragFront.setGewicht(correctionFactor * tempFrontWeight);
							setWeightAbove(correctionFactor * weightAbove);

							break;
						}
						case MOVE:
						{
							fixedFrontBelow.setHoogte(sizeBelow + delta);

							double tempAboveWeight = weightAbove - deltaWeight;
							double tempTotalWeight = weightTotal - deltaWeight;
							double correctionFactor = weightTotal / tempTotalWeight;

							dragFront.setGewicht(correctionFactor * dragFrontWeight);
							setWeightAbove(correctionFactor * tempAboveWeight);

							break;
						}
					}
				}

				else if (isDragFrontFixed && !anythingAbove && hasWeightBelow)
				{
					switch (operation)
					{
						case TOP:
							break;
						case BOTTOM:
							dragFront.setHoogte(dragFrontSize - delta);
							break;
						case MOVE:
							break;
					}
				}
				else if (isDragFrontWeighted && !anythingAbove && hasWeightBelow)
				{
					switch (operation)
					{
						// All fronts in the area are pinned at their current heights, then the
						// drag front is set to its start height plus delta, so weights no longer
						// drive the area.
						case TOP:
							setAllExplicit();
							dragFront.setHoogte(dragFrontSize + delta);
							break;
						case BOTTOM:
							dragFront.setGewicht(dragFrontWeight - deltaWeight);
							setWeightBelow(weightBelow + deltaWeight);
							break;
						case MOVE:
							break;
					}
				}

				else if (isDragFrontFixed && isFixedAbove && hasWeightBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setHoogte(dragFrontSize + delta);
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
						case BOTTOM:
							dragFront.setHoogte(dragFrontSize - delta);
							break;
						case MOVE:
							fixedFrontAbove.setHoogte(sizeAbove - delta);
							break;
					}
				}
				else if (isDragFrontWeighted && isFixedAbove && hasWeightBelow)
				{
					switch (operation)
					{
						case TOP:
						{
							fixedFrontAbove.setHoogte(sizeAbove - delta);

							double tempFrontWeight = dragFrontWeight + deltaWeight;
							double tempTotalWeight = weightTotal + deltaWeight;
							// Example: total 3, drag weight 1, below 2, deltaWeight 0.3 give
							// factor 3/3.3; drag about 1.182 and below about 1.818 still sum to 3.
							double correctionFactor = weightTotal / tempTotalWeight;

							dragFront.setGewicht(correctionFactor * tempFrontWeight);
							setWeightBelow(correctionFactor * weightBelow);

							break;
						}
						case BOTTOM:
							dragFront.setGewicht(dragFrontWeight - deltaWeight);
							setWeightBelow(weightBelow + deltaWeight);
							break;
						case MOVE:
						{
							fixedFrontAbove.setHoogte(sizeAbove - delta);

							double tempBelowWeight = weightBelow + deltaWeight;
							double tempTotalWeight = weightTotal + deltaWeight;
							double correctionFactor = weightTotal / tempTotalWeight;

							dragFront.setGewicht(correctionFactor * dragFrontWeight);
							setWeightBelow(correctionFactor * tempBelowWeight);

						}
					}
				}

				else if (isDragFrontFixed && hasWeightAbove && hasWeightBelow)
				{
					switch (operation)
					{
						case TOP:
						{
							dragFront.setHoogte(dragFrontSize + delta);

							double tempBelowWeight = weightBelow;
							double tempAboveWeight = weightAbove - deltaWeight;
							double tempTotalWeight = weightTotal - deltaWeight;
							// Example: below 2, above 2, deltaWeight 1 leave above at 1 and total
							// 3; factor 4/3 gives below about 2.667 and above about 1.333.
							double correctionFactor = weightTotal / tempTotalWeight;

							setWeightBelow(correctionFactor * tempBelowWeight);
							setWeightAbove(correctionFactor * tempAboveWeight);

							break;
						}
						case BOTTOM:
						{
							dragFront.setHoogte(dragFrontSize - delta);

							double tempBelowWeight = weightBelow + deltaWeight;
							double tempAboveWeight = weightAbove;
							double tempTotalWeight = weightTotal + deltaWeight;
							double correctionFactor = weightTotal / tempTotalWeight;

							setWeightBelow(correctionFactor * tempBelowWeight);
							setWeightAbove(correctionFactor * tempAboveWeight);

							break;
						}
						case MOVE:
						{
							// Weight moves from above to below unchanged in total, so no
							// correction factor is needed.
							setWeightBelow(weightBelow + deltaWeight);
							setWeightAbove(weightAbove - deltaWeight);
							break;
						}
					}
				}

				else if (isDragFrontWeighted && hasWeightAbove && hasWeightBelow)
				{
					switch (operation)
					{
						case TOP:
							dragFront.setGewicht(dragFrontWeight + deltaWeight);
							setWeightAbove(weightAbove - deltaWeight);
							break;
						case BOTTOM:
							dragFront.setGewicht(dragFrontWeight - deltaWeight);
							setWeightBelow(weightBelow + deltaWeight);
							break;
						case MOVE:
							setWeightAbove(weightAbove - deltaWeight);
							setWeightBelow(weightBelow + deltaWeight);
							break;
					}
				}
				else
				{
					System.err.println("ERROR : fronts specification not implemented?? ");

				}

				break;
			}
			case DEPTH:
			{
				double newOffset;
				FrontObject dragFront = _dragFront;
				FrontRuimte frontArea = dragFront.getParent();
				double depthOffset = _depthOffset;

				// The sign of the delta flips with isAanVoorkant. Example: start 10, delta 5,
				// maximum 12 clamps to 12; delta -15 clamps to 0.
				if (frontArea.isAanVoorkant() == true)
				{
					newOffset = depthOffset + delta;
					newOffset = Math.min(Math.max(0, newOffset), _maxDepthOffset);
				}
				else
				{
					newOffset = depthOffset - delta;
					newOffset = Math.min(Math.max(0, newOffset), _maxDepthOffset);
				}
				frontArea.setDepthOffset(newOffset);
				break;
			}
			case DOOR_SPLIT:
			{
				double ratio;
				DoubleFront front =  (DoubleFront)_dragFront;
				double doorSplit  = _doorSplit;
				// Example: width 800, start ratio 0.5 and delta 80 give 0.6; the result is clamped
				// to 0..1.
				double dx = front.getKcsX2() - front.getKcsX1();
				ratio = doorSplit + delta / dx;
				ratio = Math.min(Math.max(0, ratio), 1);
				front.setRatio(ratio);
				break;
			}
		}
	}

	/**
	 * Hit-tests a point against the target's drawn rectangle between corner1 and corner2 and
	 * returns the first matching operation, or NONE.
	 */
	public static PlanController.DragType getDragType(PlanView view, FrontObject target, Point point, Point corner1, Point corner2)
	{
		if (view._isFrontView)
		{
			if (target instanceof DoubleFront)
			{
				DoubleFront doubleFront = (DoubleFront) target;
				// split test
				Point doorCorner1 = new Point(
						view.getDrawX(doubleFront.getCenter() - doubleFront.getCenterGap() / 2),
						view.getDrawY(doubleFront.getKcsZ2()));
				Point doorCorner2 = new Point(
						view.getDrawX(doubleFront.getCenter() + doubleFront.getCenterGap() / 2),
						view.getDrawY(doubleFront.getKcsZ1()));
				// The split band around the centre gap, spanning the front's full Z height, is
				// tested first, so a point inside it gives DOOR_SPLIT even when it also lies in
				// the body.
				if (PlanController.inBounds(point, doorCorner1, doorCorner2, PlanController.RectangleCheck.BODY))
					return PlanController.DragType.DOOR_SPLIT;
			}

			// top/bottom/move test
			if (PlanController.inBounds(point, corner1, corner2, PlanController.RectangleCheck.TOP_LINE))
				return PlanController.DragType.TOP;
			// Reached only when the top-line test missed; the bottom line is tested before the
			// body so hits on an edge resize rather than move.
			if (PlanController.inBounds(point, corner1, corner2, PlanController.RectangleCheck.BOTTOM_LINE))
				return PlanController.DragType.BOTTOM;
			if (PlanController.inBounds(point, corner1, corner2, PlanController.RectangleCheck.BODY))
				return PlanController.DragType.MOVE;
		}
		else
		{
			// The other view uses the same split band with its vertical extent taken from Y
			// instead of Z, and offers no TOP, BOTTOM or MOVE.
			if (target instanceof DoubleFront)
			{
				DoubleFront doubleFront = (DoubleFront) target;
				// split test
				Point doorCorner1 = new Point(
						view.getDrawX(doubleFront.getCenter() - doubleFront.getCenterGap() / 2),
						view.getDrawY(doubleFront.getKcsY2()));
				Point doorCorner2 = new Point(
						view.getDrawX(doubleFront.getCenter() + doubleFront.getCenterGap() / 2),
						view.getDrawY(doubleFront.getKcsY1()));
				if (PlanController.inBounds(point, doorCorner1, doorCorner2, PlanController.RectangleCheck.BODY))
					return PlanController.DragType.DOOR_SPLIT;
			}

			FrontRuimte frontRuimte = target.getParent();
			// DEPTH is returned only for areas reporting isInliggend.
			if (frontRuimte.isInliggend() && PlanController.inBounds(point, corner1, corner2, PlanController.RectangleCheck.BODY))
				return PlanController.DragType.DEPTH;
		}
		return  PlanController.DragType.NONE;
	}


	/**
	 * Weighted means the height is not explicit; dragStart uses this to decide which fronts get a
	 * weight.
	 */
	public static boolean isWeighted(FrontObject front)
	{
		return  !front._hoogte.isExplicit();
	}

	/**
	 * Sets the front to the given height and switches its weight to derived.
	 */
	public static void setExplicit(FrontObject front, double height)
	{
		front.setHoogte(height);
		front._gewicht.toDerived();
	}

	/**
	 * Sets the front's current height through setHoogte again and switches its weight to derived.
	 */
	public static void setExplicit(FrontObject front)
	{
		front.setHoogte(front.getHoogte());
		front._gewicht.toDerived();
	}


	/**
	 * Sets the weight and switches the height to derived.
	 */
	public static void setWeighted(FrontObject front, double weight)
	{
		front.setGewicht(weight);
		front._hoogte.toDerived();
	}

	/**
	 * Only switches the height to derived; the weight keeps its present value.
	 */
	public static void setWeighted(FrontObject front)
	{
		front._hoogte.toDerived();
	}


	/** Gives every front in the drag front's area an explicit height. */
	protected final void setAllExplicit()
	{
		FrontObject dragFront = _dragFront;
		FrontRuimte frontArea = dragFront.getParent();
		AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
		for (FrontObject frontObject : frontObjects)
		{
			setExplicit(frontObject);
		}
	}

	/**
	 * Must be called before dragStart, which reads this field to decide what to snapshot.
	 */
	public final void setOperation(PlanController.DragType p_Type)
	{
		_operation = p_Type;
	}

	/**
	 * Scales each weighted front after the drag front by the requested total over the start total,
	 * using start weights. Example: start weights 1 and 3 (total 4) and a request of 3.6 give
	 * factor 0.9, so 0.9 and 2.7.
	 */
	protected final void setWeightAbove(double p_WeightAbove)
	{
		FrontObject dragFront = _dragFront;
		FrontRuimte frontArea = dragFront.getParent();
		AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
		int frontCount = frontObjects.size();
		int dragFrontIndex = frontObjects.indexOf(dragFront);
		double[] weights = _weights;
		double weightAbove = _weightAbove;
		double correctionFactor = p_WeightAbove / weightAbove;
		// Throws when the fronts above had no weight at dragStart; the quotient above is only used
		// once this check passes.
		if (weightAbove <= 0)
			throw new RuntimeException("setting weight above, but there is none");
		// The index is incremented before the test, so the loop starts at dragFrontIndex + 1 and
		// ends at the last front.
		for (int i = dragFrontIndex; ++i < frontCount;)
		{
			FrontObject tmpFront = frontObjects.get(i);
			double tmpWeight = weights[i];
			boolean isTmpWeighted = tmpWeight > 0;
			if (isTmpWeighted)
			{
				tmpFront.setGewicht(correctionFactor * tmpWeight);
			}
		}
	}

	/**
	 * Same scaling as setWeightAbove for the fronts before the drag front, indices 0 up to
	 * dragFrontIndex - 1; throws when they had no weight at dragStart.
	 */
	protected final void setWeightBelow(double p_WeightBelow)
	{
		FrontObject dragFront = _dragFront;
		FrontRuimte frontArea = dragFront.getParent();
		AugmentedList<FrontObject> frontObjects = frontArea.getObjects();
		int dragFrontIndex = frontObjects.indexOf(dragFront);
		double[] weights = _weights;
		double weightBelow = _weightBelow;
		double correctionFactor = p_WeightBelow / weightBelow;
		if (weightBelow <= 0)
			throw new RuntimeException("setting weight below, but there is none");
		for (int i = 0; i < dragFrontIndex; i++)
		{
			FrontObject tmpFront = frontObjects.get(i);
			double tmpWeight = weights[i];
			boolean isTmpWeighted = tmpWeight > 0;
			if (isTmpWeighted)
			{
				tmpFront.setGewicht(correctionFactor * tmpWeight);
			}
		}
	}
}
