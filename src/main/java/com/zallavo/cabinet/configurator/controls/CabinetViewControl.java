/*
 * Builds the interactive box controls for a cabinet's 3D view. When the view is editable,
 * createControls picks a builder by the type of the scene object. Each builder wraps the content
 * node in a PreferSelectionBoxControl, usually adds a selection listener, wires drag delegates to
 * whole faces or to face edges, and finally installs the control on the node. Several builders
 * bind the box to a parent or owner of the clicked object, so selection and drags act on that
 * object while the tag keeps the clicked one.
 */
package com.zallavo.cabinet.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.BoxControl;
import ab.j3d.control.BoxControlDelegate;
import ab.j3d.control.BoxSide;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;

import com.zallavo.cabinet.configurator.BoxedAccessoireUI;
import com.zallavo.cabinet.configurator.PlanController;
import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.DecorPaneel;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DrawerHardwareApplication;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontPaneel;
import com.zallavo.cabinet.rom.FrontPosition;
import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.cabinet.rom.LadeFront;
import com.zallavo.cabinet.rom.LadeFrontPaneel;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.ObjectRuimtePaneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.product.configurator.controls.SelectionControl;
import com.zallavo.product.rom.ProductModelUI;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View for 3D cabinet model (with controls).
 */
public class CabinetViewControl
extends CabinetView
{
	/**
	 * Construct cabinet view control for given product model.
	 *
	 * @param resourceProvider Resource provider.
	 * @param scene            Scene to add visual objects to.
	 * @param productModelUI   Product model user interface (optional).
	 * @param editable         Editable flag.
	 */
	public CabinetViewControl( @NotNull final ResourceProvider resourceProvider,
	                           @NotNull final Scene scene,
	                           @Nullable final ProductModelUI productModelUI,
	                           final boolean editable )
	{
		super( resourceProvider, scene );

		// createControls checks this flag, so a view built with editable false gets no box
		// controls at all.
		setEditable( editable );
		setUI( productModelUI );
	}

	/**
	 * Type checks run in this order and the first match wins. An object of any other type, or any
	 * object in a read-only view, is left without a control.
	 */
	@Override
	protected void createControls( @NotNull ContentNode contentNode, @NotNull final Object object )
	{
		if ( isEditable() )
		{
			if ( object instanceof final ObjectRuimtePaneel panel )
			{
				final ObjectRuimte objectRuimte = panel.getParent();

				// Panels of a horizontal ObjectRuimte are handled as shelves and all others as
				// walls. The two differ in which faces move the space and which edges change its
				// depth.
				if ( objectRuimte.isHorizontaal() )
				{
					createShelfControl( contentNode, panel );
				}
				else
				{
					createWallControl( contentNode, panel );
				}
			}
			else if ( object instanceof VerdeelRuimte )
			{
				createVerdeelRuimteControl( contentNode, (VerdeelRuimte)object );
			}
			else if ( object instanceof Accessoire )
			{
				createAccessoireControl( contentNode, (Accessoire)object );
			}
			else if ( object instanceof BoxedAccessoire )
			{
				createBoxedAccessoireControl( contentNode, (BoxedAccessoire)object );
			}
			else if ( object instanceof FrontPaneel )
			{
				createFrontPaneelControl( contentNode, (FrontPaneel)object );
			}
			else if ( object instanceof DecorPaneel )
			{
				createDecorPaneelControl( contentNode, (DecorPaneel)object );
			}
			else if ( object instanceof IntegratedSlidingDoorPanel )
			{
				createIntegratedSlidingDoorPanelControl( contentNode, (IntegratedSlidingDoorPanel)object );
			}
			else if ( object instanceof DrawerHardwareApplication )
			{
				createDrawerHardwareApplicationControl( contentNode, (DrawerHardwareApplication)object );
			}
		}
	}

	/**
	 * Only selection is wired here, so no face or edge of a VerdeelRuimte can be dragged.
	 */
	protected void createVerdeelRuimteControl( @NotNull final ContentNode contentNode, @NotNull final VerdeelRuimte object )
	{
		final BoxControl control = new PreferSelectionBoxControl( contentNode, object, true );
		control.setTag( object );
		control.setListener( new SelectionControl( object ) );
		contentNode.setControl( control );
	}

	/**
	 * The box is bound to the panel's parent ObjectRuimte, so selection and the delegates act on
	 * the space while the tag stays the clicked panel. The FRONT and REAR faces move it
	 * vertically, and the edges of the other four faces adjust its depth.
	 */
	protected void createShelfControl( @NotNull final ContentNode contentNode, @NotNull final ObjectRuimtePaneel object )
	{
		final ObjectRuimte           objectRuimte       = object.getParent();
		final BoxControlDelegate positionListener = new ObjectRuimtePositionDelegate( objectRuimte );
		// One instance per end is shared by every edge that adjusts that end, so one delegate
		// object can receive drags from several faces.
		final BoxControlDelegate frontListener = new ObjectRuimteDepthDelegate( objectRuimte, true );
		final BoxControlDelegate rearListener = new ObjectRuimteDepthDelegate( objectRuimte, false );

		final BoxControl control = new PreferSelectionBoxControl( contentNode, objectRuimte );
		control.setTag( object );
		control.setEdgeWidth( 50.0 );

		control.setListener( new SelectionControl( objectRuimte ) );

		control.setListener( BoxSide.Side.FRONT, positionListener, BoxSide.BehaviorHint.MOVE_VERTICAL );
		control.setListener( BoxSide.Side.REAR, positionListener, BoxSide.BehaviorHint.MOVE_VERTICAL );

		final BoxSide top = control.getSide( BoxSide.Side.TOP );
		top.setEdgeListenerY1( frontListener );
		top.setEdgeListenerY2( rearListener );

		final BoxSide bottom = control.getSide( BoxSide.Side.BOTTOM );
		// Edge order on each face is swapped compared with its opposite face (top Y1 front, bottom
		// Y1 rear). Keep each pair swapped together when changing them.
		bottom.setEdgeListenerY1( rearListener );
		bottom.setEdgeListenerY2( frontListener );

		final BoxSide left = control.getSide( BoxSide.Side.LEFT );
		left.setEdgeListenerX1( rearListener );
		left.setEdgeListenerX2( frontListener );

		final BoxSide right = control.getSide( BoxSide.Side.RIGHT );
		right.setEdgeListenerX1( frontListener );
		right.setEdgeListenerX2( rearListener );

		contentNode.setControl( control );
	}

	/**
	 * Same wiring as for shelves, but the LEFT and RIGHT faces move the space and the X edges of
	 * the other four faces adjust its depth.
	 */
	protected void createWallControl( @NotNull ContentNode contentNode, @NotNull final ObjectRuimtePaneel object )
	{
		final ObjectRuimte           objectRuimte = object.getParent();
		final BoxControlDelegate positionListener = new ObjectRuimtePositionDelegate( objectRuimte );
		final BoxControlDelegate frontListener = new ObjectRuimteDepthDelegate( objectRuimte, true );
		final BoxControlDelegate rearListener = new ObjectRuimteDepthDelegate( objectRuimte, false );

		final BoxControl control = new PreferSelectionBoxControl( contentNode, objectRuimte );
		control.setTag( object );
		control.setEdgeWidth( 50.0 );

		control.setListener( new SelectionControl( objectRuimte ) );

		control.setListener( BoxSide.Side.LEFT, positionListener, BoxSide.BehaviorHint.MOVE_VERTICAL );
		control.setListener( BoxSide.Side.RIGHT, positionListener, BoxSide.BehaviorHint.MOVE_VERTICAL );

		final BoxSide top = control.getSide( BoxSide.Side.TOP );
		top.setEdgeListenerX1( frontListener );
		top.setEdgeListenerX2( rearListener );

		final BoxSide bottom = control.getSide( BoxSide.Side.BOTTOM );
		bottom.setEdgeListenerX1( frontListener );
		bottom.setEdgeListenerX2( rearListener );

		final BoxSide front = control.getSide( BoxSide.Side.FRONT );
		front.setEdgeListenerX1( frontListener );
		front.setEdgeListenerX2( rearListener );

		final BoxSide rear = control.getSide( BoxSide.Side.REAR );
		// REAR is the only face here whose X edges are swapped.
		rear.setEdgeListenerX1( rearListener );
		rear.setEdgeListenerX2( frontListener );

		contentNode.setControl( control );
	}

	protected void createAccessoireControl( @NotNull ContentNode contentNode, @NotNull Accessoire object )
	{
		// A single delegate serves all six faces. Since it maps any drag into the plane of the
		// panel side, a drag on any face changes the same two offsets.
		final BoxControlDelegate delegate = new AccessoryDelegate( object );

		final BoxControl control = new PreferSelectionBoxControl( contentNode, object );
		control.setTag( object );
		control.setListener( new SelectionControl( object ) );

		control.setListener( BoxSide.Side.LEFT, delegate, BoxSide.BehaviorHint.MOVE_HORIZONTAL );
		control.setListener( BoxSide.Side.FRONT, delegate, BoxSide.BehaviorHint.MOVE_HORIZONTAL );
		control.setListener( BoxSide.Side.BOTTOM, delegate, BoxSide.BehaviorHint.MOVE_PLANE );

		control.setListener( BoxSide.Side.RIGHT, delegate, BoxSide.BehaviorHint.MOVE_HORIZONTAL );
		control.setListener( BoxSide.Side.REAR, delegate, BoxSide.BehaviorHint.MOVE_HORIZONTAL );
		control.setListener( BoxSide.Side.TOP, delegate, BoxSide.BehaviorHint.MOVE_PLANE );

		contentNode.setControl( control );
	}

	/**
	 * Each control gets its own BoxedAccessoireUI, built from the shared HardwareGeometryCache and
	 * bound to this accessory. All six faces forward to it with no behavior hint, and no
	 * SelectionControl is added.
	 */
	protected void createBoxedAccessoireControl( @NotNull ContentNode contentNode, @NotNull BoxedAccessoire object )
	{
		final HardwareGeometryCache hardwareGeometryCache = _resourceProvider.getResource( HardwareGeometryCache.class );
		final BoxedAccessoireUI ui = new BoxedAccessoireUI( hardwareGeometryCache );
		ui.setAccessory( object );

		final BoxControl control = new PreferSelectionBoxControl( contentNode, object );
		control.setTag( object );

		final BoxControlDelegate delegate = new BoxedAccesoireUIDelegate( ui );

		control.setListener( BoxSide.Side.LEFT, delegate );
		control.setListener( BoxSide.Side.FRONT, delegate );
		control.setListener( BoxSide.Side.BOTTOM, delegate );

		control.setListener( BoxSide.Side.RIGHT, delegate );
		control.setListener( BoxSide.Side.REAR, delegate );
		control.setListener( BoxSide.Side.TOP, delegate );

		contentNode.setControl( control );
	}

	/**
	 * The box is bound to the FrontObject that owns the panel's position, so every delegate acts
	 * on the whole front. TOP and BOTTOM faces move it, with edges that set its top and bottom,
	 * and the four side faces change its depth. Double fronts and drawer fronts get extra
	 * listeners below.
	 */
	protected void createFrontPaneelControl( @NotNull ContentNode contentNode, @NotNull final FrontPaneel object )
	{
		final FrontPosition frontPosition = object.getParent();
		final FrontObject frontObject = frontPosition.getFrontObject();

		final BoxControl control = new PreferSelectionBoxControl( contentNode, frontObject );
		control.setTag( object );
		control.setListener( new SelectionControl( frontObject ) );

		control.setEdgeWidth( 20.0 );
		// RGB with alpha 128, about half transparent, for the edge zones.
		control.setEdgeColor( new Color( 192, 224, 192, 128 ) );

		final BoxControlDelegate topControl = new FrontDelegate( frontObject, PlanController.DragType.TOP );
		final BoxControlDelegate bottomControl = new FrontDelegate( frontObject, PlanController.DragType.BOTTOM );
		final BoxControlDelegate moveControl = new FrontDelegate( frontObject, PlanController.DragType.MOVE );
		final BoxControlDelegate depthControl = new FrontDelegate( frontObject, PlanController.DragType.DEPTH );

		final BoxSide top = control.getSide( BoxSide.Side.TOP );
		top.setEdgeListenerY2( topControl );
		top.setEdgeListenerY1( bottomControl );
		top.setListener( moveControl );

		final BoxSide bottom = control.getSide( BoxSide.Side.BOTTOM );
		// On the bottom face the Y edges are swapped relative to the top face.
		bottom.setEdgeListenerY1( topControl );
		bottom.setEdgeListenerY2( bottomControl );
		bottom.setListener( moveControl );

		final BoxSide left = control.getSide( BoxSide.Side.LEFT );
		final BoxSide right = control.getSide( BoxSide.Side.RIGHT );
		final BoxSide front = control.getSide( BoxSide.Side.FRONT );
		final BoxSide rear = control.getSide( BoxSide.Side.REAR );

		left.setListener( depthControl );
		right.setListener( depthControl );
		front.setListener( depthControl );
		rear.setListener( depthControl );

		// DoubleFront is tested first, so a double front never gets the drawer listener even if
		// the panel is a LadeFrontPaneel.
		if ( frontObject instanceof final DoubleFront doubleFront )
		{
			final BoxControlDelegate doorSplit = new FrontDelegate( frontObject, PlanController.DragType.DOOR_SPLIT );
			// This is an identity comparison: the left door gets the split handle on its X2 edge
			// and the other door on its X1 edge.
			if ( frontPosition == doubleFront.getLeft() )
			{
				top.setEdgeListenerX2( doorSplit );
			}
			else
			{
				top.setEdgeListenerX1( doorSplit );
			}
		}
		else if ( object instanceof LadeFrontPaneel )
		{
			// The cast requires that a LadeFrontPaneel always sits in a LadeFront; any other front
			// object would throw ClassCastException here.
			final LadeFront drawerFront = (LadeFront)frontObject;
			// Behavior is set to NORMAL and the move listener set above is replaced. As a result,
			// dragging the top face of a drawer front goes to DrawerFrontOpeningDelegate instead
			// of moving the front.
			top.setBehavior( BoxSide.Behavior.NORMAL );
			top.setListener( new DrawerFrontOpeningDelegate( drawerFront ) );
		}

		contentNode.setControl( control );
	}

	/**
	 * Orientation decides which outstand field each boundary delegate edits. Horizontal panels map
	 * onderUitsteek and bovenUitsteek to the left and right faces, vertical panels map them to
	 * front and rear, and voorUitsteek and achterUitsteek take the remaining pair.
	 */
	protected void createDecorPaneelControl( @NotNull final ContentNode contentNode, @NotNull final DecorPaneel object )
	{
		final PreferSelectionBoxControl control = new PreferSelectionBoxControl( contentNode, object );
		control.setListener( new SelectionControl( object ) );

		switch ( object.getOrientatie() )
		{
			case HORIZONTAAL:
				// Each delegate adds the drag's component along its axis to the field, so the
				// NEGATIVE axis grows onderUitsteek when that face is dragged toward negative x.
				// For example, offset.x -15 adds 15.
				control.setupLeftRight(
						new DecorPanelBoundaryDelegate( object, "onderUitsteek", Vector3D.NEGATIVE_X_AXIS ),
						new DecorPanelBoundaryDelegate( object, "bovenUitsteek", Vector3D.POSITIVE_X_AXIS ) );
				control.setupFrontRear(
						new DecorPanelBoundaryDelegate( object, "voorUitsteek", Vector3D.NEGATIVE_Y_AXIS ),
						new DecorPanelBoundaryDelegate( object, "achterUitsteek", Vector3D.POSITIVE_Y_AXIS ) );
				break;

			case VERTICAAL:
				control.setupLeftRight(
						new DecorPanelBoundaryDelegate( object, "voorUitsteek", Vector3D.NEGATIVE_X_AXIS ),
						new DecorPanelBoundaryDelegate( object, "achterUitsteek", Vector3D.POSITIVE_X_AXIS ) );
				control.setupFrontRear(
						new DecorPanelBoundaryDelegate( object, "onderUitsteek", Vector3D.NEGATIVE_Y_AXIS ),
						new DecorPanelBoundaryDelegate( object, "bovenUitsteek", Vector3D.POSITIVE_Y_AXIS ) );
				break;

			// Any other orientation keeps only the selection listener.
			default:
				break;
		}

		control.setEdgeWidth( 20.0d );

		contentNode.setControl( control );
	}

	/**
	 * Only the TOP face has a drag delegate; the rest of the box just selects the panel.
	 */
	protected void createIntegratedSlidingDoorPanelControl( @NotNull final ContentNode contentNode, @NotNull final IntegratedSlidingDoorPanel object )
	{
		final BoxControl control = new PreferSelectionBoxControl( contentNode, object );
		control.setTag( object );

		control.setListener( new SelectionControl( object ) );
		control.setListener( BoxSide.Side.TOP, new IntegratedSlidingDoorOpeningDelegate( object ) );

		contentNode.setControl( control );
	}

	protected void createDrawerHardwareApplicationControl( @NotNull final ContentNode contentNode, @NotNull final DrawerHardwareApplication object )
	{
		final BoxControl control = new PreferSelectionBoxControl( contentNode, object );
		control.setTag( object );

		// Selection and the opening delegate both target the hardware's parent, so clicking the
		// hardware selects that parent.
		control.setListener( new SelectionControl( object.getParent() ) );

		final BoxSide front = control.getSide( BoxSide.Side.FRONT );
		front.setListener( new DrawerOpeningDelegate( object.getParent() ) );
		// Only the FRONT face can be dragged, with NORMAL behavior and a MOVE_NORMAL hint.
		front.setBehavior( BoxSide.Behavior.NORMAL );
		front.setBehaviorHint( BoxSide.BehaviorHint.MOVE_NORMAL );

		contentNode.setControl( control );
	}
}
