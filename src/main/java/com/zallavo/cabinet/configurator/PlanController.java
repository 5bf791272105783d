/*
 * Turns mouse input on the 2D plan view into selection, pan, zoom and drag edits of the cabinet
 * model. While the pointer hovers, getDragTypeFor finds which handle of the single selected object
 * lies under it and stores it in _dragType and _dragTarget. The first drag event calls
 * mouseDragStart, which records start values and opens a DRAG transaction; later drag events go
 * through mouseDragging to a per-type method that recomputes a model value from the pixel offset
 * since the start point. Release calls mouseDragStop, which records an interaction and commits.
 * Middle and right presses temporarily switch the view's mode to pan (3) or zoom (2).
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.view.ViewControlInput;

import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.BoundedKastObject;
import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.cabinet.rom.KastGrens;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.ObjectRuimteGrens;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.PaneelRuimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.product.rom.ConditionalVector3d;
import com.zallavo.product.rom.MountingApplication;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.measurement.InteractionType;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.editor.SelectionEvent;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.EventObject;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends ViewControlInput so raw mouse events can be forwarded to registered control-input
 * listeners, and implements EventListener to receive those events from the application's
 * dispatcher.
 */
public class PlanController extends ViewControlInput implements EventListener
{
	private final CabinetConfigurator _application;
	private final PlanView _view;
	/**
	 * True between mouseDragStart and mouseDragStop; while set, drag events go to mouseDragging
	 * and hover updates are suppressed.
	 */
	private boolean _dragging;
	/**
	 * Where the last press happened; mouseDragStart starts from it rather than from the first drag
	 * event, so travel made before that event still counts.
	 */
	@Nullable
	private Point _mousePressPoint;
	/**
	 * Set when a left press landed on a drag handle; the click is then deferred to release and
	 * happens only if no drag followed.
	 */
	private boolean _mouseCouldDrag;
	/**
	 * Whether the mouse was dragged since the last mouse press.
	 */
	private boolean _mouseHasDragged;

	/**
	 * Which handle or operation a drag acts on. The POS and NEG suffixes pick the side or sign
	 * convention the drag method applies; MOVE, DOOR_SPLIT, TOP, BOTTOM and DEPTH are delegated to
	 * a FrontController.
	 */
	public static enum DragType
	{
		NONE,
		CABINET_WIDTH_LEFT,
		CABINET_WIDTH_RIGHT,
		CABINET_HEIGHT_BOTT,
		CABINET_HEIGHT_TOP,
		CABINET_DEPTH_FRONT,
		CABINET_DEPTH_BACK,
		CAB_BOUND_HOR_POS,
		CAB_BOUND_HOR_NEG,
		CAB_BOUND_VER_POS,
		CAB_BOUND_VER_NEG,
		SHELF_SEC_POS_ROOT,
		SHELF_SEC_NEG_ROOT,
		SHELF_POSITION_POS,
		SHELF_POSITION_NEG,
		SHELF_DEPTH_POS,
		SHELF_DEPTH_NEG,
		WALL_POSITION_POS,
		WALL_POSITION_NEG,
		WALL_DEPTH_POS,
		WALL_DEPTH_NEG,
		TOP,
		BOTTOM,
		MOVE,
		DEPTH,
		DOOR_SPLIT,
		ACC_HOR_VER,
		/**
		 * Accessory, only accepting horizontal dragging.
		 */
		ACC_HOR,
		/**
		 * Accessory, only accepting vertical dragging.
		 */
		ACC_VER,
		DECOR_HOR_POS,
		DECOR_HOR_NEG,
		DECOR_VER_POS,
		DECOR_VER_NEG,
		BOXED_ACC,

		/**
		 * Moving integrated sliding door panel.
		 */
		SLIDING_DOOR;
	}

	/**
	 * Region of a screen rectangle tested by inBounds: the whole body, or a band a few pixels wide
	 * along one edge.
	 */
	public static enum RectangleCheck
	{
		BODY,
		TOP_LINE,
		BOTTOM_LINE,
		LEFT_LINE,
		RIGHT_LINE;
	}

	/**
	 * Handle under the pointer before a drag and the active operation during one;
	 * mouseDragPosition may switch it between POS and NEG mid-drag.
	 */
	@NotNull
	private DragType _dragType = DragType.NONE;
	/**
	 * Object the drag edits. getDragTypeFor sets it to the hovered selection, and mouseDragStart
	 * may replace it with the cabinet or a KastGrens so that the right object changes.
	 */
	@Nullable
	private RomObject _dragTarget;
	/**
	 * Screen point the movement is measured from; getXMovement and getYMovement need it non-null.
	 * While hovering, a non-null value also selects the hand cursor.
	 */
	@Nullable
	private Point _dragStartPoint;
	/**
	 * Model value at drag start; its meaning depends on the type: a cabinet dimension, pan X,
	 * scale, a horizontal offset, a position, a front distance or a decor overhang.
	 */
	private double _dragStartValue;
	/**
	 * Second start value: the pan at start for cabinet drags, pan Y for panning, the vertical
	 * offset for accessories, the bottom or top distance for cabinet bounds, and the rear distance
	 * for depth drags.
	 */
	private double _dragStartValue2;
	/**
	 * Present only while a front-object drag (MOVE, DOOR_SPLIT, TOP, BOTTOM, DEPTH) runs; setDrag
	 * ends and drops it when the drag type returns to NONE.
	 */
	@Nullable
	private FrontController _dragController;

	/**
	 * Receives forwarded control-input events, and on each press that arms a drag it is told which
	 * boxed accessory, if any, is selected.
	 */
	private final BoxedAccessoireUI _boxedAccessoireUI;

	/**
	 * Registers with the application's dispatcher so handleEvent receives the view's mouse events,
	 * and adds the boxed-accessory UI to the control-input listener chain that
	 * dispatchControlInputEvent feeds.
	 */
	PlanController(CabinetConfigurator application, PlanView view)
	{
		super(view._view3d);
		_application = application;
		_view = view;
		_dragging = false;
		_mousePressPoint = null;
		_mouseCouldDrag = false;
		_mouseHasDragged = false;
		_dragTarget = null;
		_dragStartPoint = null;
		_dragStartValue = 0.0;
		_dragStartValue2 = 0.0;

		final EventDispatcher eventDispatcher = application.getEventDispatcher();
		eventDispatcher.addListener(this);

		_dragController = null;

		final ResourceProvider resourceProvider = application.getResourceProvider();
		final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource(HardwareGeometryCache.class);
		_boxedAccessoireUI = new BoxedAccessoireUI(hardwareGeometryCache);
		addControlInputListener(_boxedAccessoireUI);
	}

	/**
	 * Picks the cursor from the current drag state. With no handle, a non-null start point means
	 * mouseMove found a selected object under the pointer, so the hand cursor shows; otherwise the
	 * default cursor shows. Horizontal handles get the west-resize cursor and MOVE and ACC_HOR_VER
	 * the move cursor. Every other handle, including height, depth, bound and position drags not
	 * listed, falls to the north-resize cursor.
	 */
	private void adjustMouseCursor()
	{
		if (_dragType == DragType.NONE)
			setCursor((_dragStartPoint == null) ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR);
		else
		{
			switch (_dragType)
			{
				case MOVE:
				case ACC_HOR_VER:
					setCursor(Cursor.MOVE_CURSOR);
					break;

				case CABINET_WIDTH_RIGHT:
				case CABINET_WIDTH_LEFT:
				case CAB_BOUND_HOR_POS:
				case CAB_BOUND_HOR_NEG:
				case SHELF_SEC_POS_ROOT:
				case SHELF_SEC_NEG_ROOT:
				case WALL_POSITION_POS:
				case WALL_POSITION_NEG:
				case DOOR_SPLIT:
				case ACC_HOR:
				case DECOR_HOR_POS:
				case DECOR_HOR_NEG:
				case SLIDING_DOOR:
					setCursor(Cursor.W_RESIZE_CURSOR);
					break;

				case TOP:
				case BOTTOM:
				case DEPTH:
				case ACC_VER:
				case BOXED_ACC:
				case DECOR_VER_POS:
				case DECOR_VER_NEG:
					setCursor(Cursor.N_RESIZE_CURSOR);
					break;

				default:
					setCursor(Cursor.N_RESIZE_CURSOR);
					break;
			}
		}
	}

	/**
	 * Finds which handle of target lies under screen point p. It first computes the target's
	 * extent in cabinet coordinates, using Z as the vertical axis in front view and Y otherwise,
	 * converts it to a screen rectangle, then dispatches on the type to a handle test. If no
	 * handle matches, it retries against the whole cabinet outline, so the cabinet edges stay
	 * draggable whatever is selected. A target of any other type throws AssertionError.
	 */
	private DragType getDragTypeFor(final RomObject target, final Point p)
	{
		DragType dragType = DragType.NONE;

		if (target != null)
		{
			// Branch order matters: a target that is both a BoundedKastObject and one of the later
			// types uses the first matching extent.
			final double x1, x2, y1, y2;
			if (target instanceof BoundedKastObject)
			{
				final BoundedKastObject bounded = (BoundedKastObject)target;
				x1 = bounded.getKcsX1();
				x2 = bounded.getKcsX2();
				y1 = (_view._isFrontView) ? bounded.getKcsZ1() : bounded.getKcsY1();
				y2 = (_view._isFrontView) ? bounded.getKcsZ2() : bounded.getKcsY2();
			}
			else if (target instanceof Kast)
			{
				final Kast kast = (Kast)target;
				x1 = 0.0;
				x2 = kast.getBreedte();
				y1 = 0;
				y2 = _view._isFrontView ? kast.getHoogte() : kast.getDiepte();
			}
			else if (target instanceof MountingApplication)
			{
				final MountingApplication mountingApplication = ((MountingApplication)target);
				final Bounds3D bounds = mountingApplication.getTransformedBounds();

				x1 = bounds.v1.x;
				x2 = bounds.v2.x;
				y1 = (_view._isFrontView) ? bounds.v1.z : bounds.v1.y;
				y2 = (_view._isFrontView) ? bounds.v2.z : bounds.v2.y;
			}
			else if (target instanceof Accessoire)
			{
				final Accessoire accessoire = (Accessoire)target;
				final Matrix3D p2p = accessoire.getP2p();

				final Bounds3D bounds = p2p.transform(accessoire.getPhysicalBounds()).sorted();

				x1 = bounds.v1.x;
				x2 = bounds.v2.x;
				y1 = (_view._isFrontView) ? bounds.v1.z : bounds.v1.y;
				y2 = (_view._isFrontView) ? bounds.v2.z : bounds.v2.y;
			}
			else if (target instanceof IntegratedSlidingDoorPanel)
			{
				final IntegratedSlidingDoorPanel panel = (IntegratedSlidingDoorPanel)target;
				x1 = panel.getKcsX1();
				x2 = panel.getKcsX2();
				y1 = _view._isFrontView ? panel.getKcsZ1() : panel.getKcsY1();
				y2 = _view._isFrontView ? panel.getKcsZ2() : panel.getKcsY2();
			}
			else
			{
				throw new AssertionError("Unexpected target: " + target);
			}

			// Transform to screen coordinates
			final Point p1 = new Point(_view.getDrawX(x1), _view.getDrawY(y2));
			// p1 pairs x1 with the upper edge y2, and p2 pairs x2 with y1, because inBounds
			// expects p1 to hold the smaller screen x and y.
			final Point p2 = new Point(_view.getDrawX(x2), _view.getDrawY(y1));

			// Stored before any handle is tested, so callers see the target even when no handle
			// matches; the cabinet fallback below does not overwrite it.
			_dragTarget = target;

			if (target instanceof Kast)
				dragType = getDragTypeForCabinet(_view, p, p1, p2);
			else if (target instanceof ObjectRuimte)
			{
				final ObjectRuimte object = (ObjectRuimte)target;

				if (object.isHorizontaal())
					dragType = getDragTypeForHorizontalObjectSpace(_view, object, p, p1, p2);
				else
					dragType = getDragTypeForVerticalObjectSpace  (_view, object, p, p1, p2);
			}
			else if (target instanceof Accessoire)
			{
				// Accessories are grabbed anywhere inside their body; the allowed drag directions
				// come from their mounting side.
				if (inBounds(p, p1, p2, RectangleCheck.BODY))
					dragType = getDragTypeForAccessory(_view, (Accessoire)target);
			}
			else if (target instanceof FrontObject)
				dragType = FrontController.getDragType(_view, (FrontObject)target, p, p1, p2);
			else if (target instanceof KastDecor)
			{
				final boolean frontView = _view.isFrontView();
				final KastDecor decor = (KastDecor)target;
				final Paneel grensObject = decor.getGrensObject();
				// Decor edges: horizontal panels offer left and right lines in every view and top
				// and bottom lines only outside front view. Frontal panels offer top and bottom
				// only in front view, and vertical panels offer only top and bottom.
				switch (grensObject.getOrientatie())
				{
					case HORIZONTAAL:
						if (inBounds(p, p1, p2, RectangleCheck.LEFT_LINE))
							dragType = DragType.DECOR_HOR_POS;
						else if (inBounds(p, p1, p2, RectangleCheck.RIGHT_LINE))
							dragType = DragType.DECOR_HOR_NEG;
						else if (!frontView)
						{
							if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
								dragType = DragType.DECOR_VER_POS;
							else if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
								dragType = DragType.DECOR_VER_NEG;
						}
						break;
					case VERTICAAL:
						if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
							dragType = DragType.DECOR_VER_POS;
						else if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
							dragType = DragType.DECOR_VER_NEG;
						break;
					case FRONTAAL:
						if (inBounds(p, p1, p2, RectangleCheck.LEFT_LINE))
							dragType = DragType.DECOR_HOR_POS;
						else if (inBounds(p, p1, p2, RectangleCheck.RIGHT_LINE))
							dragType = DragType.DECOR_HOR_NEG;
						else if (frontView)
						{
							if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
								dragType = DragType.DECOR_VER_POS;
							else if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
								dragType = DragType.DECOR_VER_NEG;
						}
						break;
					default:
						break;
				}
			}
			else if (target instanceof BoxedAccessoire)
			{
				if (inBounds(p, p1, p2, RectangleCheck.BODY))
					dragType = DragType.BOXED_ACC;
			}
			else if (target instanceof IntegratedSlidingDoorPanel)
			{
				if (inBounds(p, p1, p2, RectangleCheck.BODY))
					dragType = DragType.SLIDING_DOOR;
			}
		}

		// Fallback rectangle is the cabinet outline, 0 to width by 0 to height in front view, or 0
		// to depth otherwise.
		if (dragType == DragType.NONE)
		{
			final Kast cabinet = _application.getCabinet();
			if (cabinet != null)
			{
				final double x1, x2, y1, y2;
				x1 = 0.0;
				x2 = cabinet.getBreedte();
				y1 = 0.0;
				y2 = _view._isFrontView ? cabinet.getHoogte() : cabinet.getDiepte();

				// Transform to screen coordinates
				final Point p1 = new Point(_view.getDrawX(x1), _view.getDrawY(y2));
				final Point p2 = new Point(_view.getDrawX(x2), _view.getDrawY(y1));

				dragType = getDragTypeForCabinet(_view, p, p1, p2);
			}
		}

		return dragType;
	}

	/**
	 * Chooses the allowed drag axes from the panel's orientation and the side the accessory is
	 * mounted on; x, y and z tell which axis that side lies on. For a frontal panel, a left or
	 * right side allows vertical dragging only. A front or rear side in front view, or a top or
	 * bottom side otherwise, allows horizontal only, and any other side allows both. Horizontal
	 * and vertical panels follow the same pattern with the axes swapped, and an unlisted
	 * orientation gives NONE.
	 */
	private static DragType getDragTypeForAccessory(final PlanView view, final Accessoire accessoire)
	{
		final Paneel panel = accessoire.getParent();
		final Panel.Side side = accessoire.getSide();

		final boolean x = (side == Panel.Side.LEFT) || (side == Panel.Side.RIGHT);
		final boolean y = (side == Panel.Side.FRONT) || (side == Panel.Side.REAR);
		final boolean z = (side == Panel.Side.BOTTOM) || (side == Panel.Side.TOP);

		final PlanController.DragType result;

		final Paneel.Orientatie orientatie = panel.getOrientatie();
		switch (orientatie)
		{
			case FRONTAAL:
				result = x ? DragType.ACC_VER
						: (view._isFrontView ? y : z)
						  ? DragType.ACC_HOR
						  : DragType.ACC_HOR_VER;
				break;

			case HORIZONTAAL:
				result = x ? DragType.ACC_VER
						: (view._isFrontView ? z : y)
						  ? DragType.ACC_HOR
						  : DragType.ACC_HOR_VER;
				break;

			case VERTICAAL:
				result = z ? DragType.ACC_VER
						: (view._isFrontView ? y : x)
						  ? DragType.ACC_HOR
						  : DragType.ACC_HOR_VER;
				break;

			default:
				result = DragType.NONE;
				break;
		}

		return result;
	}

	/**
	 * Tests the edges in a fixed order: right, left, top, bottom. When a rectangle is so narrow
	 * that two bands overlap, the earlier test wins; a cabinet drawn 3 px wide hits both side
	 * bands and resolves to CABINET_WIDTH_RIGHT. Top and bottom mean height in front view and back
	 * or front depth otherwise.
	 */
	private static DragType getDragTypeForCabinet(final PlanView view, final Point p, final Point p1, final Point p2)
	{
		final DragType result;

		if (inBounds(p, p1, p2, RectangleCheck.RIGHT_LINE))
			result = DragType.CABINET_WIDTH_RIGHT;
		else if (inBounds(p, p1, p2, RectangleCheck.LEFT_LINE))
			result = DragType.CABINET_WIDTH_LEFT;
		else if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
			result = (view._isFrontView) ? DragType.CABINET_HEIGHT_TOP : DragType.CABINET_DEPTH_BACK;
		else if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
			result = (view._isFrontView) ? DragType.CABINET_HEIGHT_BOTT : DragType.CABINET_DEPTH_FRONT;
		else
			result = DragType.NONE;

		return result;
	}

	/**
	 * Handles for a horizontal space such as a shelf. Double-wall spaces give nothing outside
	 * front view, and in front view a drawer area that already has a front gives nothing. In front
	 * view, the left or right line of a space bounded by the cabinet edge adjusts that edge
	 * distance. Next, the flush first or last space of the root division drags the cabinet height,
	 * and otherwise the body drags the shelf position. Outside front view, the top and bottom
	 * lines drag the rear or front distance.
	 */
	private static DragType getDragTypeForHorizontalObjectSpace(final PlanView view, final @NotNull ObjectRuimte target, final Point p, final Point p1, final Point p2)
	{
		DragType result = DragType.NONE;
		final boolean frontView = view._isFrontView;

		if (frontView || !(target instanceof DubbeleWandRuimte))
		{
			if (!frontView || !(target instanceof DrawerArea) || ((DrawerArea)target).getFront() == null)
			{
				if (frontView)
				{
					if (!(target instanceof DubbeleWandRuimte))
					{
						if ((target.getOndergrens() instanceof KastGrens) && (inBounds(p, p1, p2, RectangleCheck.LEFT_LINE)))
							result = DragType.CAB_BOUND_HOR_POS;
						else if ((target.getBovengrens() instanceof KastGrens) && (inBounds(p, p1, p2, RectangleCheck.RIGHT_LINE)))
							result = DragType.CAB_BOUND_HOR_NEG;
					}

					if (result == DragType.NONE)
					{
						// Pane is top or bottom object;
						final VerdeelRuimte verdeelRuimte = target.getParent();
						if (verdeelRuimte.isRootRuimte())
						{
							final VerdeelRuimte rootRuimte = verdeelRuimte;
							if (inBounds(p, p1, p2, RectangleCheck.BODY))
							{
								final List<ObjectRuimte> list = rootRuimte.getObjecten();

								// A space counts as the bottom one only if it is first in the list
								// and its position is exactly 0, and as the top one only if it is
								// last and ends exactly at the root's size; both use exact double
								// comparison.
								if (list.get(0) == target && target.getVerdeeldePositie() == 0)
									result = DragType.CABINET_HEIGHT_BOTT;
								else if (list.get(list.size() - 1) == target && (target.getVerdeeldePositie() + target.getGrootte()) == rootRuimte.getGrootte())
									result = DragType.CABINET_HEIGHT_TOP;
							}
						}
					}

					// A shelf flagged isPositiePositief maps to SHELF_POSITION_NEG and the other
					// way round; mouseDragPosition treats both types alike and reads the flag from
					// the target itself.
					if (result == DragType.NONE && inBounds(p, p1, p2, RectangleCheck.BODY))
						result = target.isPositiePositief() ? DragType.SHELF_POSITION_NEG : DragType.SHELF_POSITION_POS;
				}
				else
				{
					// Pane is horizontal
					if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
						result = DragType.SHELF_DEPTH_NEG;
					else if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
						result = DragType.SHELF_DEPTH_POS;
				}
			}
		}

		return result;
	}

	/**
	 * Handles for a vertical space such as a wall. Except for double-wall spaces, front view
	 * offers the bottom or top line to drag a cabinet-edge distance when that boundary is a
	 * KastGrens, and other views offer the top and bottom lines for the rear and front distance.
	 * Failing that, the flush first or last space of the root division drags the cabinet width.
	 * Finally the body drags the wall position, with the POS or NEG type matching
	 * isPositiePositief.
	 */
	private static DragType getDragTypeForVerticalObjectSpace(final PlanView view, final @NotNull ObjectRuimte target, final Point p, final Point p1, final Point p2)
	{
		DragType result = DragType.NONE;

		if (!(target instanceof DubbeleWandRuimte))
		{
			if (view._isFrontView)
			{
				if (target.getOndergrens() instanceof KastGrens && inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
					result = DragType.CAB_BOUND_VER_POS;
				else if (target.getBovengrens() instanceof KastGrens && inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
					result = DragType.CAB_BOUND_VER_NEG;
			}
			else
			{
				if (inBounds(p, p1, p2, RectangleCheck.TOP_LINE))
					result = DragType.WALL_DEPTH_NEG;
				else if (inBounds(p, p1, p2, RectangleCheck.BOTTOM_LINE))
					result = DragType.WALL_DEPTH_POS;
			}
		}

		final VerdeelRuimte verdeelRuimte = target.getParent();
		if (result == DragType.NONE && verdeelRuimte.isRootRuimte())
		{
			if (inBounds(p, p1, p2, RectangleCheck.BODY))
			{
				final List<ObjectRuimte> list = verdeelRuimte.getObjecten();

				if (list.get(0) == target && target.getVerdeeldePositie() == 0)
					result = DragType.CABINET_WIDTH_LEFT;
				else if (list.get(list.size() - 1) == target && (target.getVerdeeldePositie() + target.getGrootte()) == verdeelRuimte.getGrootte())
					result = DragType.CABINET_WIDTH_RIGHT;
			}
		}

		if (result == DragType.NONE && inBounds(p, p1, p2, RectangleCheck.BODY))
		{
			if (target.isPositiePositief())
				result = DragType.WALL_POSITION_POS;
			else
				result = DragType.WALL_POSITION_NEG;
		}

		return result;
	}

	/**
	 * Converts horizontal pixel travel since _dragStartPoint into model units by dividing by the
	 * view scale; for example, 30 px at scale 0.5 is 60. Needs _dragStartPoint to be set, so it is
	 * only valid during a drag.
	 */
	private double getXMovement(final Point p)
	{
		return (double)(p.x - _dragStartPoint.x) / _view._scale;
	}

	/**
	 * Same as getXMovement for the vertical axis. A positive value means the pointer moved down
	 * the screen, so callers negate it where moving up should increase a value.
	 */
	private double getYMovement(final Point p)
	{
		return (double)(p.y - _dragStartPoint.y) / _view._scale;
	}

	@Override
	public void handleEvent(final EventObject event)
	{
		// Only mouse events from this controller's view are handled; anything else is ignored.
		// Most branches first forward the raw event to the control-input listeners so the
		// boxed-accessory UI sees it too.
		if (event.getSource() == _view && (event instanceof MouseEvent))
		{
			final MouseEvent mouseEvent = (MouseEvent)event;
			final Point p = mouseEvent.getPoint();
			switch (mouseEvent.getID())
			{
				case MouseEvent.MOUSE_DRAGGED:
					// Forwarded on every drag event, including pan and zoom drags.
					dispatchControlInputEvent(mouseEvent);

					_mouseHasDragged = true;
					// The first drag event starts the drag from the press point, and the travel up
					// to now is applied by the next mouseDragging call. If mouseDragStart
					// recognises no drag type, _dragging stays false and each later drag event
					// tries again.
					if (_dragging)
						mouseDragging(mouseEvent.getPoint());
					else
						mouseDragStart(_mousePressPoint);
					break;

				case MouseEvent.MOUSE_PRESSED:
					_mousePressPoint = p;
					_mouseHasDragged = false;
					_mouseCouldDrag = false;

					// The middle button switches to pan and the right button to zoom for this
					// press only; the previous mode is saved in _backupMode and restored on
					// release.
					final int modifiers = mouseEvent.getModifiers();
					if ((modifiers & InputEvent.BUTTON2_MASK) != 0)
					{
						// Pan mode
						_view._backupMode = _view._mode;
						_view._mode = 3;

						_mouseCouldDrag = false;
					}
					else if ((modifiers & InputEvent.BUTTON3_MASK) != 0)
					{
						// Zoom mode
						_view._backupMode = _view._mode;
						_view._mode = 2;
					}
					else
					{
						// A left press on a handle of the single selection arms a drag and defers
						// the click to release; a press anywhere else selects at once.
						if (mouseCanDrag(p))
						{
							final List<RomObject> selection = _view.getSelection();
							final Object selected = (selection.size() == 1) ? selection.get(0) : null;
							// Before receiving this press, the boxed-accessory UI is given the
							// single selected object if it is a boxed accessory, or null
							// otherwise.
							_boxedAccessoireUI.setAccessory((selected instanceof BoxedAccessoire) ? (BoxedAccessoire)selected : null);

							dispatchControlInputEvent(mouseEvent);
							_mouseCouldDrag = true;
						}
						else
							mouseClick(p, mouseEvent.isControlDown());
					}
					break;

				case MouseEvent.MOUSE_RELEASED:
					dispatchControlInputEvent(mouseEvent);

					// After a drag, mouseMove refreshes the hover state and cursor at the release
					// point, because setDragging(false) has just cleared them. A press that armed
					// a drag but never moved still acts as a click on release.
					if (_dragging)
					{
						mouseDragStop();
						mouseMove(p);
					}
					else if (_mouseCouldDrag && !_mouseHasDragged)
						mouseClick(p, mouseEvent.isControlDown());

					// -1 marks that no mode was saved; restoring here ends the temporary pan or
					// zoom started by a middle or right press.
					if (_view._backupMode != -1)
					{
						_view._mode = _view._backupMode;
						_view._backupMode = -1;
					}
					break;

				case MouseEvent.MOUSE_MOVED:
					dispatchControlInputEvent(mouseEvent);

					// Hover detection is skipped during a drag so the active _dragType is not
					// replaced.
					if (!_dragging)
						mouseMove(mouseEvent.getPoint());
					break;

				case MouseWheelEvent.MOUSE_WHEEL:
					final MouseWheelEvent mouseWheelEvent = (MouseWheelEvent)mouseEvent;
					// Each wheel notch up multiplies the scale by 1.1, and each notch down by 1 -
					// 0.0909... = 0.90909..., which is 1/1.1, so one notch each way restores the
					// original scale. Wheel events are not forwarded to listeners.
					final double delta = mouseWheelEvent.getWheelRotation() < 0 ? 0.1 : -0.0909090909090909090909;
					_view.doZoom(true, 1.0 + delta);
					break;

				default:
					dispatchControlInputEvent(mouseEvent);
					break;
			}
		}
	}

	/**
	 * Hit-tests p against the screen rectangle from p1 (smaller x and y) to p2 (larger x and y)
	 * with a 2-pixel tolerance. BODY accepts the rectangle grown by 2 px on every side. Each LINE
	 * check accepts a band from 2 px outside to 2 px inside one edge, limited to the grown span
	 * along that edge. Example: with p1=(100,50), p2=(300,200) and p=(101,120), LEFT_LINE is true
	 * because 98 <= 101 <= 102 and 48 <= 120 <= 202, and BODY is true as well.
	 */
	public static boolean inBounds(final Point p, final Point p1, final Point p2, final RectangleCheck type)
	{
		final int tolerance = 2;

		final boolean psx1 = p.x < p1.x - tolerance;
		final boolean plx2 = p.x > p2.x + tolerance;
		final boolean psy1 = p.y < p1.y - tolerance;
		final boolean ply2 = p.y > p2.y + tolerance;

		final boolean result;
		switch (type)
		{
			case BODY:
				result = !psx1 && !plx2 && !psy1 && !ply2;
				break;
			case TOP_LINE:
				result = !psx1 && !plx2 && !psy1 && (p.y <= p1.y + tolerance);
				break;
			case BOTTOM_LINE:
				result = !psx1 && !plx2 && (p.y >= p2.y - tolerance) && !ply2;
				break;
			case LEFT_LINE:
				result = !psx1 && (p.x <= p1.x + tolerance) && !psy1 && !ply2;
				break;
			case RIGHT_LINE:
				result = (p.x >= p2.x - tolerance) && !plx2 && !psy1 && !ply2;
				break;
			default:
				result = false;
				break;
		}

		return result;
	}

	/**
	 * True only when exactly one object is selected and p is over one of its handles, including
	 * the cabinet-outline fallback. Because it calls getDragTypeFor, it also updates _dragTarget.
	 */
	private boolean mouseCanDrag(final Point p)
	{
		final CabinetConfigurator application = _application;
		final RomModel<?> rom = application.getROM();
		return (rom.hasSingleSelection()) && (getDragTypeFor(rom.getSingleSelection(), p) != DragType.NONE);
	}

	/**
	 * Acts only in mode 1. It collects the objects under p, orders them with the view's
	 * sortObjects and dispatches them as a SelectionEvent carrying the control-key flag. mouseMove
	 * then re-evaluates the handle under the pointer so the cursor matches.
	 */
	private void mouseClick(final Point p, final boolean controlDown)
	{
		final PlanView view = _view;
		if (view._mode == 1)
		{
			final List<RomObject> clickedObjects = view.getObjectsAt(p);
			final List<RomObject> sortedObjects = view.sortObjects(clickedObjects, 1);

			final EventDispatcher eventDispatcher = _application.getEventDispatcher();
			final SelectionEvent event = new SelectionEvent(this, sortedObjects, controlDown);
			eventDispatcher.dispatch(event);

			mouseMove(p);
		}
	}

	/**
	 * Moves an accessory across its panel face. The screen movement in model units is first
	 * limited to the allowed axes. A table keyed on view, panel orientation and mounting side then
	 * remaps it onto the accessory's horizontal and vertical offset axes; some cases swap the
	 * axes, some reverse a sign and some zero one axis. Offsets measured from the east or north
	 * origin are mirrored. The new offsets are the start values plus the mapped movement, clamped
	 * to the accessory's limits.
	 */
	private void mouseDragAccessory(final Accessoire target, final boolean horizontal, final boolean vertical, final Point p)
	{
		double xMovement = horizontal ? getXMovement(p) : 0.0;
		double yMovement = vertical ? getYMovement(p) : 0.0;

		final Paneel panel = target.getParent();
		final Panel.Side side = target.getSide();
		final Paneel.Orientatie orientation = panel.getOrientatie();

		final boolean links  = side == Panel.Side.LEFT;
		final boolean rechts = side == Panel.Side.RIGHT;
		final boolean onder  = side == Panel.Side.BOTTOM;
		final boolean boven  = side == Panel.Side.TOP;
		final boolean achter = side == Panel.Side.REAR;
		final boolean voor   = side == Panel.Side.FRONT;

		// In front view the screen axes correspond to cabinet X and Z, matching the extent
		// getDragTypeFor draws; otherwise they are X and Y.
		if (_view._isFrontView)
		{
			final double directionMovement;
			switch (orientation)
			{
				case HORIZONTAAL:
					if (onder || achter)
						xMovement = - xMovement;
					break;

				case VERTICAAL:
					directionMovement = xMovement;
					if (links || rechts)
						xMovement = yMovement;
					if (rechts)
						xMovement = - xMovement;
					if (voor || achter || links || rechts)
						yMovement = - directionMovement;
					if (voor || achter)
						xMovement = 0.0;
					break;

				case FRONTAAL:
					if (links || rechts)
					{
						xMovement = yMovement;
						yMovement = 0.0;
					}
					if (onder || rechts || achter)
						xMovement = - xMovement;
					break;
			}
		}
		else // side view
		{
			final double directionMovement;

			switch (orientation)
			{
				case HORIZONTAAL:
					if (links || rechts)
					{
						xMovement = yMovement;
						yMovement = 0.0;
					}
					if (onder || rechts || achter)
						xMovement = - xMovement;
					break;

				case VERTICAAL:
					directionMovement = xMovement;
					if (onder || boven || voor || achter)
						xMovement = yMovement;
					if (boven || onder)
						yMovement = 0.0;
					if (voor || achter || links || rechts)
						yMovement = - directionMovement;
					if (boven || voor)
						xMovement = - xMovement;
					break;

				case FRONTAAL:
					if (onder || achter)
						xMovement = - xMovement;
					if (links || rechts || voor || achter)
						yMovement = - yMovement;
					break;
			}
		}

		if (target.getHorizontalOrigin() == PanelHardwareApplication.HorizontalOrigin.EAST)
			xMovement = - xMovement;
		if (target.getVerticalOrigin() == PanelHardwareApplication.VerticalOrigin.NORTH)
			yMovement = - yMovement;

		double newHor = _dragStartValue  + xMovement;
		// Vertical movement is subtracted because screen y grows downward. With no flips, a start
		// offset of 100 and the pointer 20 px up at scale 0.5 give yMovement -40 and newVer 140
		// before clamping.
		double newVer = _dragStartValue2 - yMovement;

		// The minimum is applied first and the maximum last, so the maximum wins if the two limits
		// conflict.
		newHor = Math.max(newHor, target.getMinimumHorizontalOffset());
		newHor = Math.min(newHor, target.getMaximumHorizontalOffset());

		newVer = Math.max(newVer, target.getMinimumVerticalOffset());
		newVer = Math.min(newVer, target.getMaximumVerticalOffset());

		target.setHorizontalOffset(newHor);
		target.setVerticalOffset(newVer);
	}


	/**
	 * Resizes the cabinet. The limits come from the panel settings: min is the smallest x or y
	 * over all minimum panel sizes (0 if there are none), and max is the largest x or y over all
	 * maximum sizes (10000 if there are none). Each case adds the mouse movement to, or subtracts
	 * it from, the start dimension, clamps the result and sets it. Moving the left, bottom or
	 * front edge also pans the view.
	 */
	private void mouseDragCabinet(final Kast target, final DragType dragType, final Point p)
	{
		final PanelSettings panelSettings = target.getPanelSettings();

		double min = 0.0;
		final List<ConditionalVector3d> minSizes = panelSettings.getMinimumPanelSizes();
		if (!minSizes.isEmpty())
		{
			Vector3D minSize = minSizes.get(0).getVector();

			min = Math.min(minSize.x, minSize.y);

			for (int i = 1; i < minSizes.size(); i++)
			{
				minSize = minSizes.get(i).getVector();
				min = Math.min(min, Math.min(minSize.x, minSize.y));
			}
		}

		double max = 10000.0;
		final List<ConditionalVector3d> maxSizes = panelSettings.getMaximumPanelSizes();
		if (!maxSizes.isEmpty())
		{
			Vector3D maxSize = maxSizes.get(0).getVector();

			max = Math.max(maxSize.x, maxSize.y);

			for (int i = 1; i < maxSizes.size(); i++)
			{
				maxSize = maxSizes.get(i).getVector();
				max = Math.max(max, Math.max(maxSize.x, maxSize.y));
			}
		}

		final double startValue  = _dragStartValue;
		final double startValue2 = _dragStartValue2;

		final double panX = _view._panX;
		final double panY = _view._panY;
		final double scale = _view._scale;

		switch (dragType)
		{
			case CABINET_WIDTH_RIGHT:
			{
				double widthRight = startValue + getXMovement(p);
				// Here the maximum is applied first and the minimum last, so min wins if the two
				// limits conflict.
				widthRight = Math.min(widthRight, max);
				widthRight = Math.max(min, widthRight);
				target.setBreedte(widthRight);
				break;
			}

			case CABINET_WIDTH_LEFT:
			{
				// Dragging the left edge to the right shrinks the width; for example, a start of
				// 600 with the pointer 40 px right at scale 0.5 gives 600 - 80 = 520.
				double widthLeft = startValue - getXMovement(p);
				widthLeft = Math.min(widthLeft, max);
				widthLeft = Math.max(min, widthLeft);
				target.setBreedte(widthLeft);
				// The pan moves by the raw pixel travel (movement times scale) from the pan at
				// drag start, even when the width was clamped.
				_view.doPan(false, startValue2 + (getXMovement(p) * scale), panY);
				break;
			}

			case CABINET_HEIGHT_BOTT:
			{
				double heightBott = startValue + getYMovement(p);
				heightBott = Math.min(heightBott, max);
				heightBott = Math.max(min, heightBott);
				target.setHoogte(heightBott);
				// Dragging the bottom edge down grows the height. The pan follows the clamped
				// change, (new height - start) times scale in pixels, from the pan at drag start.
				_view.doPan(false, panX, startValue2 + ((heightBott - startValue) * scale));
				break;
			}

			case CABINET_HEIGHT_TOP:
			{
				double heightTop = startValue - getYMovement(p);
				heightTop = Math.min(heightTop, max);
				heightTop = Math.max(min, heightTop);
				target.setHoogte(heightTop);
				break;
			}

			case CABINET_DEPTH_FRONT:
			{
				double depthFront = startValue + getYMovement(p);
				depthFront = Math.min(depthFront, max);
				depthFront = Math.max(min, depthFront);
				target.setDiepte(depthFront);
				_view.doPan(false, panX, startValue2 + ((depthFront - startValue) * scale));
				break;
			}

			case CABINET_DEPTH_BACK:
			{
				double depthBack = startValue - getYMovement(p);
				depthBack = Math.min(depthBack, max);
				depthBack = Math.max(min, depthBack);
				target.setDiepte(depthBack);
				break;
			}

			default:
				break;
		}
	}

	/**
	 * Adjusts a cabinet edge distance on a KastGrens. Vertical movement is negated so that
	 * dragging up counts as positive, and the negative side reverses the sign again, so on every
	 * side moving toward the interior grows the distance. Horizontal drags start from
	 * _dragStartValue (left or right distance) and vertical ones from _dragStartValue2 (bottom or
	 * top), matching what mouseDragStart stored. Results below 0 become 0.
	 */
	private void mouseDragCabinetBounds(final KastGrens target, final boolean horizontal, final boolean positive, final Point p)
	{
		double movement;

		if (horizontal)
			movement = getXMovement(p);
		else
			movement = -getYMovement(p);

		if (!positive)
			movement = -movement;

		double newValue;
		if (horizontal)
			newValue = _dragStartValue + movement;
		else
			newValue = _dragStartValue2 + movement;

		newValue = Math.max(newValue, 0);

		if (horizontal)
		{
			if (positive)
				target.setAfstandLinks(newValue);
			else
				target.setAfstandRechts(newValue);
		}
		else
		{
			if (positive)
				target.setAfstandOnder(newValue);
			else
				target.setAfstandBoven(newValue);
		}
	}

	/**
	 * Sets a decor overhang to the start value plus the movement. The sign rule is the reverse of
	 * mouseDragCabinetBounds: on a positive (left or bottom) handle, moving right or up reduces
	 * the value, so pulling outward grows it. The overhang setter is chosen by handle, frontal
	 * orientation and view, mirroring the start value picked in mouseDragStart.
	 */
	private void mouseDragDecor(final KastDecor decor, final boolean horizontal, final boolean positive, final Point p)
	{
		double movement;

		if (horizontal)
			movement = getXMovement(p);
		else
			movement = -getYMovement(p);

		if (positive)
			movement = -movement;

		final double newUitsteek = _dragStartValue + movement;
		final Paneel grensObject = decor.getGrensObject();
		final boolean frontal = grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL;

		if (positive)
		{
			if (horizontal)
			{
				if (frontal)
					decor.setVoorUitsteek(newUitsteek);
				else
					decor.setOnderUitsteek(newUitsteek);
			}
			else if (!frontal && !_view._isFrontView)
				decor.setVoorUitsteek(newUitsteek);
			else
				decor.setOnderUitsteek(newUitsteek);
		}
		else
		{
			if (horizontal)
			{
				if (frontal)
					decor.setAchterUitsteek(newUitsteek);
				else
					decor.setBovenUitsteek(newUitsteek);
			}
			else if (!frontal && !_view._isFrontView)
				decor.setAchterUitsteek(newUitsteek);
			else
				decor.setBovenUitsteek(newUitsteek);
		}
	}

	/**
	 * Sets the opening to the start opening plus the horizontal movement, clamped to the panel's
	 * minimum and maximum; for example, a start of 300 with the pointer 50 px right at scale 0.5
	 * gives 400 if that is within range.
	 */
	private void mouseDragIntegratedSlidingDoorPanel(@NotNull final IntegratedSlidingDoorPanel moved, final Point p)
	{
		final double opening = _dragStartValue + getXMovement(p);
		final double minOpening = moved.getMinimumOpening();
		final double maxOpening = moved.getMaximumOpening();

		moved.setOpening(Math.max(minOpening, Math.min(opening, maxOpening)));
	}

	/**
	 * Changes the front distance (positive) or rear distance of a space within its parent's depth,
	 * where parentDelta is the parent border's rear minus front. Dragging down the screen reduces
	 * the front distance and increases the rear distance, and the space keeps at least 50 units of
	 * depth. A horizontal space may take a front distance down to -(parentDelta - rear) and a rear
	 * distance up to parentDelta + front; a vertical space is kept non-negative. Only the dragged
	 * side is written back.
	 */
	private void mouseDragDepth(final ObjectRuimte target, final boolean positive, final Point p)
	{
		double newVoor   = target.getAfstandVoor();
		double newAchter = target.getAfstandAchter();

		final VerdeelRuimte parent = target.getParent();
		final RuimteGrens parentBorder = parent.getGrens();

		final double parentDelta = parentBorder.getAchter() - parentBorder.getVoor();

		if (positive)
			newVoor   = _dragStartValue  - getYMovement(p);
		else
			newAchter = _dragStartValue2 + getYMovement(p);

		double newDelta = parentDelta - newVoor - newAchter;
		// Example: with parentDelta 600 and rear 20, a new front of 560 leaves 20 < 50, so the
		// front becomes 600 - 20 - 50 = 530.
		if (newDelta < 50.0)
		{
			newDelta = 50.0;
			if (positive)
				newVoor = parentDelta - newAchter - newDelta;
			else
				newAchter = parentDelta - newVoor - newDelta;
		}

		if (target.isHorizontaal())
		{
			if (positive)
				newVoor = Math.max(newVoor, - (parentDelta - newAchter));
			else
				newAchter = Math.min(newAchter, parentDelta + newVoor);
		}
		else
		{
			newAchter = Math.max(newAchter, 0.0);
			newVoor   = Math.max(newVoor, 0.0);
		}

		if (positive)
			target.setAfstandVoor(newVoor);
		else
			target.setAfstandAchter(newAchter);
	}

	/**
	 * Moves a shelf (horizontal) or a wall along its parent division. The position is stored as an
	 * offset from the end chosen by isPositiePositief. The code converts it to a position from the
	 * low end (newPosition), clamps that against neighbours and parent boundaries, converts back,
	 * and switches the measuring end when the space reaches either end. A value of -1.0 marks an
	 * absent neighbour limit.
	 */
	private void mouseDragPosition(final @NotNull ObjectRuimte target, final boolean horizontal, final @NotNull Point p)
	{
		final Kast cabinet = target.getKast();
		final ProductSettings productSettings = cabinet.getProductSettings();
		final VerdeelRuimte space = target.getParent();
		final VerdeelRuimte spaceParent = space.getParent();

		final double minimumDistance = productSettings.getMinimumPanelDistance();

		// Check if the space is to be adjusted to become Manual Divided
		if (space.getVerdeling() != VerdeelRuimte.Verdeling.HANDMATIG)
		{
			space.stelVerdelingIn(VerdeelRuimte.Verdeling.HANDMATIG);
			// Switching the division to manual can change the stored position, so the start value
			// is read again; this runs at most once per drag because the division is manual
			// afterwards.
			_dragStartValue = target.getPositie();
		}

		double movement;

		// Shelves move with vertical screen travel and walls with horizontal travel.
		if (horizontal)
			movement = getYMovement(p);
		else
			movement = getXMovement(p);

		boolean posPos = target.isPositiePositief();
		// Movement is negated when positionFromTop is false. For a shelf with posPos true and the
		// pointer 50 px up at scale 0.5, yMovement is -100 and becomes +100, so a start of 400
		// becomes 500.
		final boolean positionFromTop = horizontal != posPos;

		if (!positionFromTop)
			movement = -movement;

		double newValue = _dragStartValue + movement;

		final double parentDelta = space.getGrootte();

		// Keeps the offset between 0 and the parent size minus the space's own size.
		newValue = Math.min(Math.max(0.0, newValue), parentDelta - target.getGrootte());

		double newPosition = newValue;
		// Converts to a position from the low end: with a parent of 1000 and a size of 18, an
		// offset of 100 from the far end is position 882.
		if (!posPos)
			newPosition = parentDelta - target.getGrootte() - newValue;

		double bovenPos = -1.0;

		// The next space is the upper or right neighbour; the minimum panel distance is kept only
		// between two panel spaces.
		final ObjectRuimte boven = target.getVolgende();

		if (boven != null)
		{
			bovenPos = boven.getVerdeeldePositie();
			if (target instanceof PaneelRuimte && boven instanceof PaneelRuimte)
				bovenPos -= minimumDistance;
		}

		// Without a next neighbour, the parent's far edge limits the move only when that boundary
		// is an ObjectRuimteGrens.
		if (bovenPos == -1.0)
		{
			if (spaceParent != null)
			{
				// Limit by the parent's upper boundary if it is an object
				final RuimteGrens boundary = space.isHorizontaal() ? spaceParent.getGrensBoven() : spaceParent.getGrensRechts();

				if (boundary instanceof ObjectRuimteGrens)
				{
					bovenPos = space.getGrootte();
					// Keep the minimum panel distance to the upper boundary
					if (target instanceof PaneelRuimte)
						bovenPos -= minimumDistance;
				}
			}
		}

		boolean skipDrawer = false;

		// The upper limit is skipped when the neighbour is a drawer area whose front's lower
		// boundary is this space's own boundary.
		if (boven instanceof DrawerArea)
		{
			final LadeFront front = (LadeFront)((DrawerArea)boven).getFront();

			if (front != null)
			{
				final FrontRuimte frontArea = front.getParent();

				skipDrawer = frontArea.getOndergrens() == target.getGrens();
			}
		}

		// Example: with the next shelf at 700, a minimum distance of 32 and a size of 18, bovenPos
		// is 668, so a position of 660 is pulled back to 650.
		if (!skipDrawer && bovenPos != -1.0 && bovenPos < (newPosition + target.getGrootte()))
			newPosition = bovenPos - target.getGrootte();

		double onderPos = -1.0;

		// The previous space is the lower or left neighbour; its end, plus the minimum distance
		// between panels, is the lower limit.
		final ObjectRuimte onder = target.getVorige();

		if (onder != null)
		{
			onderPos = onder.getVerdeeldePositie() + onder.getGrootte();
			if (target instanceof PaneelRuimte && onder instanceof PaneelRuimte)
				onderPos += minimumDistance;
		}

		if (onderPos == -1.0)
		{
			if (spaceParent != null)
			{
				final RuimteGrens boundary = space.isHorizontaal() ? spaceParent.getGrensOnder() : spaceParent.getGrensLinks();

				if (boundary instanceof ObjectRuimteGrens)
				{
					onderPos = 0;
					// Keep the minimum panel distance to the lower boundary
					if (target instanceof PaneelRuimte)
						onderPos += minimumDistance;
				}
			}
		}

		skipDrawer = false;

		if (onder instanceof DrawerArea)
		{
			final LadeFront front = (LadeFront)((DrawerArea)onder).getFront();

			if (front != null)
			{
				final FrontRuimte frontArea = front.getParent();

				skipDrawer = frontArea.getBovengrens() == target.getGrens();
			}
		}

		// The lower limit is applied after the upper one, so it wins if the two overlap.
		if (!skipDrawer && onderPos != -1 && onderPos > newPosition)
			newPosition = onderPos;

		newValue = newPosition;
		if (!posPos)
			newValue = parentDelta - target.getGrootte() - newPosition;

		// When a positively measured space reaches the far end exactly, it switches to being
		// measured from that end with offset 0, and the drag type swaps to the NEG variant. The
		// drag restarts from the current point with start value 0, so later movement is relative
		// to the new reference.
		if ((newPosition + target.getGrootte() == parentDelta) && posPos)
		{
			posPos = false;
			newValue = 0.0;

			switch (_dragType)
			{
				case WALL_POSITION_POS:
					_dragType = DragType.WALL_POSITION_NEG;
					break;
				case SHELF_POSITION_POS:
					_dragType = DragType.SHELF_POSITION_NEG;
					break;
				default:
					break;
			}

			_dragStartValue = 0.0;
			_dragStartPoint = p;
		}

		// Mirror case: a space measured from the far end that reaches position 0 switches back to
		// positive measurement in the same way.
		if (newPosition == 0.0 && !posPos)
		{
			newValue = 0.0;
			posPos = true;

			switch (_dragType)
			{
				case WALL_POSITION_NEG:
					_dragType = DragType.WALL_POSITION_POS;
					break;
				case SHELF_POSITION_NEG:
					_dragType = DragType.SHELF_POSITION_POS;
					break;
				default:
					break;
			}

			_dragStartValue = 0.0;
			_dragStartPoint = p;
		}

		target.setPositie(newValue);
		target.setPositiePositief(posPos);
	}

	/**
	 * Begins a drag from press point p. Pan and zoom modes only record the starting pan or scale.
	 * Otherwise, with exactly one selected object, the _dragType found while hovering decides
	 * which start values to store, whether _dragTarget is redirected, and whether a
	 * FrontController is created. For a recognised type, setDrag records it with p as the start
	 * point, dragging is turned on, and a DRAG transaction named after the object kind is opened.
	 * Unlisted types such as BOXED_ACC, and NONE, start nothing.
	 */
	private void mouseDragStart(@NotNull final Point p)
	{
		final CabinetConfigurator application = _application;
		final Kast cabinet = application.getCabinet();
		final RomModel<?> rom = application.getROM();

		if (_view._mode == 3) // pan
		{
			_dragStartPoint = p;
			_dragStartValue = _view._panX;
			_dragStartValue2 = _view._panY;
			setDragging(true);
		}
		else if (_view._mode == 2) // zoom
		{
			_dragStartPoint = p;
			_dragStartValue = _view._scale;
			setDragging(true);
		}
		else
		{
			final List<RomObject> selectedObjects = rom.getSelectedObjects();
			if (selectedObjects.size() == 1)
			{
				String objectName = null;

				final DragType type = _dragType;
				final boolean frontView = _view._isFrontView;

				switch (type)
				{
					case CABINET_WIDTH_RIGHT:
					case CABINET_WIDTH_LEFT:
					case CABINET_HEIGHT_BOTT:
					case CABINET_HEIGHT_TOP:
					case CABINET_DEPTH_FRONT:
					case CABINET_DEPTH_BACK:
					{
						objectName = "cabinet";
						// The handle may come from the cabinet fallback in getDragTypeFor while
						// _dragTarget still holds the selected object, so the target is reset to
						// the cabinet.
						_dragTarget = cabinet;
						switch (type)
						{
							case CABINET_WIDTH_RIGHT:
							case CABINET_WIDTH_LEFT:
								_dragStartValue = cabinet.getBreedte();
								// The pan at start is kept because moving the left, bottom or
								// front edge pans the view from it.
								_dragStartValue2 = _view._panX;
								break;
							case CABINET_HEIGHT_BOTT:
							case CABINET_HEIGHT_TOP:
								_dragStartValue = cabinet.getHoogte();
								_dragStartValue2 = _view._panY;
								break;
							case CABINET_DEPTH_FRONT:
							case CABINET_DEPTH_BACK:
								_dragStartValue = cabinet.getDiepte();
								_dragStartValue2 = _view._panY;
								break;
						}
						break;
					}

					case MOVE:
					case DOOR_SPLIT:
					case TOP:
					case BOTTOM:
					case DEPTH:
						objectName = "front";
						// Front-object operations are delegated; mouseDragging passes the
						// controller movement in model units.
						_dragController = new FrontController();
						_dragController.setOperation(type);
						_dragController.dragStart(_dragTarget);
						break;

					case CAB_BOUND_HOR_POS:
					case CAB_BOUND_VER_POS:
					{
						// Change to the bounds to allow undo
						final ObjectRuimte or = (ObjectRuimte)_dragTarget;
						// The target becomes the space's lower boundary. Both the left and bottom
						// distances are stored because mouseDragCabinetBounds picks one by
						// direction.
						final KastGrens bound = (KastGrens)or.getOndergrens();
						objectName = "cabinet";
						_dragTarget = bound;
						_dragStartValue = bound.getAfstandLinks();
						_dragStartValue2 = bound.getAfstandOnder();
					}
					break;

					case CAB_BOUND_HOR_NEG:
					case CAB_BOUND_VER_NEG:
					{
						// Change to the bounds to allow undo
						final ObjectRuimte or = (ObjectRuimte)_dragTarget;
						final KastGrens bound = (KastGrens)or.getBovengrens();
						objectName = "cabinet";
						_dragTarget = bound;
						_dragStartValue = bound.getAfstandRechts();
						_dragStartValue2 = bound.getAfstandBoven();
					}
					break;

					case ACC_HOR_VER:
					case ACC_HOR:
					case ACC_VER:
					{
						objectName = "accessoire";
						final Accessoire object = (Accessoire)_dragTarget;
						_dragStartValue = object.getHorizontalOffset();
						_dragStartValue2 = object.getVerticalOffset();
					}
					break;

					case DECOR_HOR_POS:
					{
						objectName = "decor";
						final KastDecor kastDecor = (KastDecor)_dragTarget;
						final Paneel grensObject = kastDecor.getGrensObject();
						final boolean frontal = grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL;
						_dragStartValue = frontal ? kastDecor.getVoorUitsteek() : kastDecor.getOnderUitsteek();
					}
					break;

					case SLIDING_DOOR:
					{
						objectName = "slidingDoor";
						_dragStartValue = ((IntegratedSlidingDoorPanel)(_dragTarget)).getOpening();
					}
					break;

					case DECOR_HOR_NEG:
					{
						objectName = "decor";
						final KastDecor kastDecor = (KastDecor)_dragTarget;
						final Paneel grensObject = kastDecor.getGrensObject();
						final boolean frontal = grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL;
						_dragStartValue = frontal ? kastDecor.getAchterUitsteek() : kastDecor.getBovenUitsteek();
					}
					break;

					case DECOR_VER_POS:
					{
						objectName = "decor";
						final KastDecor kastDecor = (KastDecor)_dragTarget;
						final Paneel grensObject = kastDecor.getGrensObject();
						final boolean frontal = grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL;
						// These start values must match the setter mouseDragDecor chooses for the
						// same handle, view and orientation.
						_dragStartValue = frontal || frontView ? kastDecor.getOnderUitsteek() : kastDecor.getVoorUitsteek();
					}
					break;

					case DECOR_VER_NEG:
					{
						objectName = "decor";
						final KastDecor kastDecor = (KastDecor)_dragTarget;
						final Paneel grensObject = kastDecor.getGrensObject();
						final boolean frontal = grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL;
						_dragStartValue = frontal || frontView ? kastDecor.getBovenUitsteek() : kastDecor.getAchterUitsteek();
					}
					break;

					case WALL_POSITION_POS:
					case WALL_POSITION_NEG:
					{
						objectName = "panel";
						final ObjectRuimte object = (ObjectRuimte)_dragTarget;
						_dragStartValue = object.getPositie();
					}
					break;

					case SHELF_POSITION_POS:
					case SHELF_POSITION_NEG:
					{
						objectName = "panel";
						final ObjectRuimte object = (ObjectRuimte)_dragTarget;
						_dragStartValue = object.getPositie();
					}
					break;

					case SHELF_DEPTH_POS:
					case SHELF_DEPTH_NEG:
					{
						objectName = "panel";
						final ObjectRuimte object = (ObjectRuimte)_dragTarget;
						_dragStartValue = object.getAfstandVoor();
						_dragStartValue2 = object.getAfstandAchter();
					}
					break;

					case WALL_DEPTH_POS:
					case WALL_DEPTH_NEG:
					{
						objectName = "panel";
						final ObjectRuimte object = (ObjectRuimte)_dragTarget;
						_dragStartValue = object.getAfstandVoor();
						_dragStartValue2 = object.getAfstandAchter();
					}
					break;

					case NONE:
					default:
						break;
				}

				if (objectName != null)
				{
					// Passing the press point as the start point measures every later movement
					// from where the button went down.
					setDrag(type, _dragTarget, p);
					setDragging(true);

					rom.startTransaction(RomTransaction.Type.DRAG, objectName);
				}
			}
		}
	}

	/**
	 * Ends a drag. Pan and zoom only clear the start values. Otherwise, if the open transaction is
	 * a DRAG, an interaction named after the drag type is recorded for the 2D view. The
	 * transaction is committed in either case, then the drag state is cleared and the cursor
	 * refreshed.
	 */
	private void mouseDragStop()
	{
		final int mode = _view._mode;

		if ((mode == 3) || (mode == 2))
		{
			_dragStartValue = 0.0;
			_dragStartValue2 = 0.0;
			setDragging(false);
		}
		else
		{
			final CabinetConfigurator application = _application;
			final RomModel<?> rom = application.getROM();
			final RomTransactionManager transactionManager = rom.getTransactionManager();

			if (transactionManager.getTransactionType() == RomTransaction.Type.DRAG)
			{
				// Most types map to a fixed action name, and the enum name is the fallback for any
				// type without a case.
				String action = _dragType.toString();
				switch (_dragType)
				{
					case MOVE:
						action = "front.object.move";
						break;
					case ACC_HOR_VER:
						action = "accessory.offset";
						break;
					case CABINET_WIDTH_RIGHT:
					case CABINET_WIDTH_LEFT:
						action = "cabinet.width";
						break;
					case CAB_BOUND_HOR_POS:
						action = "panel.left.distance";
						break;
					case CAB_BOUND_HOR_NEG:
						action = "panel.right.distance";
						break;
					case SHELF_SEC_POS_ROOT:
						action = "PlanController.SHELF_SEC_POS_ROOT";
						break;
					case SHELF_SEC_NEG_ROOT:
						action = "PlanController.SHELF_SEC_NEG_ROOT";
						break;
					case WALL_POSITION_POS:
					case WALL_POSITION_NEG:
						action = "wall.position";
						break;
					case DOOR_SPLIT:
						action = "double.front.ratio";
						break;
					case ACC_HOR:
						action = "accessory.horizontal.offset";
						break;
					case DECOR_HOR_POS:
						action = "decor.left.offset";
						break;
					case DECOR_HOR_NEG:
						action = "decor.right.offset";
						break;
					case SLIDING_DOOR:
						action = "slidingDoor.opening";
						break;
					case TOP:
						action = "front.object.top";
						break;
					case BOTTOM:
						action = "front.object.bottom";
						break;
					case DEPTH:
						action = "front.area.depth.offset";
						break;
					case ACC_VER:
						action = "accessory.vertical.offset";
						break;
					case BOXED_ACC:
						action = "boxedAccessory.position";
						break;
					case DECOR_VER_POS:
						action = "decor.bottom.offset";
						break;
					case DECOR_VER_NEG:
						action = "decor.top.offset";
						break;
					case CABINET_HEIGHT_BOTT:
					case CABINET_HEIGHT_TOP:
						action = "cabinet.height";
						break;
					case CABINET_DEPTH_FRONT:
					case CABINET_DEPTH_BACK:
						action = "cabinet.depth";
						break;
					case SHELF_POSITION_POS:
					case SHELF_POSITION_NEG:
						action = "shelf.position";
						break;
					case CAB_BOUND_VER_POS:
						action = "panel.bottom.distance";
						break;
					case CAB_BOUND_VER_NEG:
						action = "panel.top.distance";
						break;
					case SHELF_DEPTH_POS:
						action = "panel.front.distance";
						break;
					case SHELF_DEPTH_NEG:
						action = "panel.rear.distance";
						break;
					case WALL_DEPTH_POS:
						action = "panel.front.distance";
						break;
					case WALL_DEPTH_NEG:
						action = "panel.rear.distance";
						break;
					case NONE:
						action = "none";
						break;
					default:
						break;
				}

				_application.recordEvent(action, new InteractionType("2D view"));
			}

			rom.commitTransaction();

			setDragging(false);
			adjustMouseCursor();
		}
	}

	/**
	 * Applies one drag step for point p. Pan and zoom modes move the view. A front drag gives the
	 * controller movement in model units: horizontal for DOOR_SPLIT, otherwise the vertical
	 * movement negated so that up is positive. Other types go to their edit method with the target
	 * cast to the class that drag expects. After an edit the application is told to update; NONE,
	 * unknown types and depth drags in front view return before that.
	 */
	private void mouseDragging(final Point p)
	{
		final PlanView view = _view;
		if (view._mode == 3)
			mousePan(p);
		else if (view._mode == 2)
			mouseZoom(p);
		else
		{
			if (_dragController != null)
			{
				if (_dragType == DragType.DOOR_SPLIT)
					_dragController.dragTo(getXMovement(p));
				else
					_dragController.dragTo(-getYMovement(p));
			}
			else
			{
				switch (_dragType)
				{
					case ACC_HOR_VER:
						mouseDragAccessory((Accessoire)_dragTarget, true, true, p);
						break;

					case CABINET_WIDTH_RIGHT:
					case CABINET_WIDTH_LEFT:
					case CABINET_HEIGHT_BOTT:
					case CABINET_HEIGHT_TOP:
					case CABINET_DEPTH_FRONT:
					case CABINET_DEPTH_BACK:
						mouseDragCabinet((Kast)_dragTarget, _dragType, p);
						break;

					case CAB_BOUND_HOR_POS:
						mouseDragCabinetBounds((KastGrens) _dragTarget, true, true, p);
						break;

					case CAB_BOUND_HOR_NEG:
						mouseDragCabinetBounds((KastGrens) _dragTarget, true, false, p);
						break;

					case CAB_BOUND_VER_POS:
						mouseDragCabinetBounds((KastGrens) _dragTarget, false, true, p);
						break;

					case CAB_BOUND_VER_NEG:
						mouseDragCabinetBounds((KastGrens) _dragTarget, false, false, p);
						break;

					case ACC_HOR:
						mouseDragAccessory((Accessoire)(_dragTarget), true, false, p);
						break;

					case DECOR_HOR_POS:
						mouseDragDecor((KastDecor)_dragTarget, true, true, p);
						break;

					case DECOR_HOR_NEG:
						mouseDragDecor((KastDecor)_dragTarget, true, false, p);
						break;

					case ACC_VER:
						mouseDragAccessory((Accessoire)_dragTarget, false, true, p);
						break;

					case DECOR_VER_POS:
						mouseDragDecor((KastDecor)_dragTarget, false, true, p);
						break;

					case DECOR_VER_NEG:
						mouseDragDecor((KastDecor)_dragTarget, false, false, p);
						break;

					case SLIDING_DOOR:
						mouseDragIntegratedSlidingDoorPanel((IntegratedSlidingDoorPanel)(_dragTarget), p);
						break;
					case WALL_POSITION_POS:
					case WALL_POSITION_NEG:
						mouseDragPosition((ObjectRuimte)_dragTarget, false, p);
						break;

					case SHELF_POSITION_POS:
					case SHELF_POSITION_NEG:
						mouseDragPosition((ObjectRuimte)_dragTarget, true, p);
						break;

					// Depth drags do nothing in front view, and in that case no update is
					// reported.
					case SHELF_DEPTH_POS:
						if (view._isFrontView)
							return;
						mouseDragDepth((ObjectRuimte) _dragTarget, true, p);
						break;

					case SHELF_DEPTH_NEG:
						if (view._isFrontView)
							return;
						mouseDragDepth((ObjectRuimte) _dragTarget, false, p);
						break;

					case WALL_DEPTH_POS:
						if (view._isFrontView)
							return;
						mouseDragDepth((ObjectRuimte) _dragTarget, true, p);
						break;

					case WALL_DEPTH_NEG:
						if (view._isFrontView)
							return;
						mouseDragDepth((ObjectRuimte) _dragTarget, false, p);
						break;

					case NONE:
						return;

					default:
						return;
				}
			}

			_application.reportUpdate(true);
		}
	}

	/**
	 * Updates the hover state. Pan and zoom modes only set their cursor. Otherwise, with nothing
	 * under p the drag state is cleared. With something under p and exactly one selected object,
	 * getDragTypeFor finds the handle; Java evaluates arguments left to right, so the _dragTarget
	 * it just stored is the one passed to setDrag. With something under p but no single selection,
	 * the state is left unchanged.
	 */
	private void mouseMove(final Point p)
	{
		switch (_view._mode)
		{
			case 3: // pan
				setCursor(Cursor.MOVE_CURSOR);
				break;

			case 2: // zoom
				setCursor(Cursor.DEFAULT_CURSOR);
				break;

			case 1:
			default:
				final List<RomObject> pointed = _view.getObjectsAt(p);
				if (pointed.isEmpty())
					setDrag(DragType.NONE, null, null);
				else
				{
					final CabinetConfigurator application = _application;
					final RomModel<?> rom = application.getROM();

					final List<RomObject> selection = rom.getSelectedObjects();
					final RomObject firstTarget = (selection.size() == 1) ? selection.get(0) : null;

					if (firstTarget != null)
						setDrag(getDragTypeFor(firstTarget, p), _dragTarget, p);
				}

				adjustMouseCursor();
				break;
		}
	}

	/**
	 * getXMovement times scale is the raw pixel travel, so the pan from drag start moves
	 * one-to-one with the pointer in screen pixels.
	 */
	private void mousePan(final Point p)
	{
		final double x = _dragStartValue + getXMovement(p) * _view._scale;
		final double y = _dragStartValue2 + getYMovement(p) * _view._scale;
		_view.doPan(false, x, y);
	}


	/**
	 * The scale rises by 1.0 for each 150 px the pointer moves up from the start point and falls
	 * when it moves down; for example, a start of 1.0 and 75 px up give 1.5.
	 */
	private void mouseZoom(final Point p)
	{
		final double zoom = _dragStartValue + (_dragStartPoint.y - p.y) / 150.0;
		_view.doZoom(false, zoom);
	}

	/**
	 * Negative cursor codes are ignored.
	 */
	private void setCursor(final int cursor)
	{
		if (cursor >= 0)
			_view.setCursor(Cursor.getPredefinedCursor(cursor));
	}

	/**
	 * Records the drag type, target and start point together. Setting the type to NONE also ends
	 * and drops any FrontController.
	 */
	private void setDrag(final DragType type, final RomObject target, final Point point)
	{
		final FrontController dragController = _dragController;
		if (type == DragType.NONE && dragController != null)
		{
			dragController.dragEnd();
			_dragController = null;
		}

		_dragType = type;
		_dragTarget = target;
		_dragStartPoint = point;
	}

	/**
	 * Acts only when the value changes; turning dragging off also clears the drag state through
	 * setDrag.
	 */
	public void setDragging(boolean dragging)
	{
		if (_dragging != dragging)
		{
			_dragging = dragging;
			if (!dragging)
				setDrag(DragType.NONE, null, null);
		}
	}
}
