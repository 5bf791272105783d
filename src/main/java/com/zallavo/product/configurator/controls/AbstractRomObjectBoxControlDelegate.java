package com.zallavo.product.configurator.controls;

import ab.j3d.Vector3D;
import ab.j3d.control.AbstractBoxControlDelegate;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Base implementation for {@link AbstractBoxControlDelegate}s that enhances it with awareness for the ROM model.
 */
public abstract class AbstractRomObjectBoxControlDelegate
extends AbstractBoxControlDelegate
{
	/**
	 * Object targeted by this control.
	 */
	protected final RomObject _object;

	/**
	 * Drag is in progress.
	 */
	private boolean _dragging;

	/**
	 * Constructs a new control.
	 *
	 * @param object ROM object targeted by the control.
	 */
	protected AbstractRomObjectBoxControlDelegate( @NotNull RomObject object )
	{
		_object = object;
		_dragging = false;
	}

	@Override
	public void mousePressed( final ControlInputEvent event, final ContentNode contentNode )
	{
		final RomObject object = _object;
		final RomModel<?> model = object.getROM();

		// A press on a control while some other single object than the root is selected does not
		// change the selection; otherwise the press selects this object right away.
		final boolean isWallInsert = model.hasSingleSelection() && model.getSingleSelection() != model.getRootObject();
		if ( !isWallInsert )
			mouseClicked( event );
	}

	@Override
	public void mouseDragged( final ControlInputEvent event, final ContentNode contentNode, final Vector3D linearOffset )
	{
		final RomObject object = _object;
		final RomModel<?> model = object.getROM();
		// Local copy of the flag; it is written back to the field only when a drag actually
		// starts.
		boolean dragging = _dragging;

		if ( !dragging )
		{
			final List<RomObject> selectedObjects = model.getSelectedObjects();
			// A drag starts only while exactly one object is selected; with none or several, the
			// move is ignored and no transaction is opened.
			if ( selectedObjects.size() == 1 )
			{
				// The subclass is told first, then a DRAG transaction named after the content node
				// ID is opened; every later update runs inside it until release commits it.
				mouseDragStarted( event, contentNode );

				model.startTransaction( RomTransaction.Type.DRAG, String.valueOf( contentNode.getID() ) );
				dragging = true;
				_dragging = dragging;
			}
		}

		if ( dragging )
		{
			mouseDragUpdate( event, contentNode, linearOffset );
			// Each update is previewed so the view follows the drag before the transaction is
			// committed.
			model.firePreviewUpdate();
		}
	}

	/**
	 * Is called upon mouse click.
	 *
	 * @param event Event.
	 */
	protected void mouseClicked( final ControlInputEvent event )
	{
		final RomObject object = _object;
		final RomModel<?> model = object.getROM();

		model.setSelection( object );
	}

	/**
	 * Is called when the mouse drag starts.
	 *
	 * @param event       Event.
	 * @param contentNode Content node reference or {@code null} if the event was not related to a content node.
	 */
	protected abstract void mouseDragStarted( ControlInputEvent event, ContentNode contentNode );

	/**
	 * Is called while the mouse dragged.
	 *
	 * @param event       Event.
	 * @param contentNode Content node reference or {@code null} if the event was not related to a content node.
	 * @param offset      Translation offset.
	 */
	protected abstract void mouseDragUpdate( ControlInputEvent event, ContentNode contentNode, Vector3D offset );

	/**
	 * Is called when the drag is finished.
	 *
	 * @param event       Event.
	 * @param contentNode Content node reference or {@code null} if the event was not related to a content node.
	 */
	protected abstract void mouseDragFinished( ControlInputEvent event, ContentNode contentNode );

	@Override
	public void mouseReleased( final ControlInputEvent event, final ContentNode contentNode )
	{
		if ( _dragging )
		{
			// The flag is cleared before the subclass callback and commit, so a new drag starts
			// fresh even if either of them throws.
			_dragging = false;

			mouseDragFinished( event, contentNode );

			final RomObject object = _object;
			final RomModel<?> model  = object.getROM();
			model.commitTransaction();
		}
		else
			if ( !event.wasDragged() )
				mouseClicked( event );
	}

	@Override
	public String toString()
	{
		return super.toString() + "[object=" + _object + ']';
	}

}
