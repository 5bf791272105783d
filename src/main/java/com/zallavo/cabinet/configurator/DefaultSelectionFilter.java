package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.IntegratedSlidingDoorPanel;
import com.zallavo.cabinet.rom.Paneel;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.oss.event.EventFilter;
import com.rentario.oss.event.EventListener;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.editor.SelectionEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

/**
 * The purpose of this class is to implement the following browse behaviour:
 * <ol>
 * <li> When a component is in the selection its nested children cannot be in selection.
 *        An Integrated Sliding Door Panel is an exception to this.
 * <li> Repetitive clicks on the same area should select next objects which are also
 *        at that area.
 * </ol>
 *
 **/
public class DefaultSelectionFilter
implements EventFilter, EventListener
{
	/**
	 * The rom for which this filter works.
	 */
	private final RomModel<?> _rom;

	/**
	 * Maximum mouse movement (in pixels) for a click to count as a repeated click.
	 */
	private int        _moveMargin;

	/**
	 * Pixels to count as the furthest move altogether; the longest dimension of the XY-coords.
	 */
	private int        _furthesttMove;

	/**
	 * Points of last click (to tell if it's repeated).
	 */
	private Point      _lastClickPoint;

	/**
	 * Points of last move (for the new click if it's new).
	 */
	private Point      _lastMovePoint;

	/**
	 * Create a filter and add it to the dispatcher's filter list.
	 *
	 * @param rom rom.
	 * @param dispatcher filter is added here.
	 */
	public DefaultSelectionFilter( final RomModel<?> rom, final EventDispatcher dispatcher )
	{
		_rom = rom;

		_moveMargin    = 20;
		_furthesttMove = 0;
		_lastClickPoint = null;
		_lastMovePoint  = null;

		// Keep track of the (mouse) events to be able to decide if the
		// event is the same click or a new click:
		dispatcher.addListener( this );
		// Registered as both listener and filter so mouse movement can be tracked between
		// selection events.
		dispatcher.insertFilter( this );
	}

	/**
	 * Filter selection events to implement the browsing model.
	 *
	 * @param event an EventObject which can stand alone.
	 *
	 * @return a replacement EventObject which can be used if events are tied to each other.
	 */
	@Override
	public EventObject filterEvent( final EventObject event )
	{
		final EventObject result;
		if ( event instanceof SelectionEvent )
		{
			final ArrayList<RomObject> currentSelection = new ArrayList<>( _rom.getSelectedObjects() );
			final RomObject        lastSelected     = currentSelection.isEmpty() ? null : currentSelection.get( currentSelection.size() - 1 );
			final boolean                incremental      = ( (SelectionEvent)event ).isIncremental();
			final List<RomObject>      clickedObjects        = ( (SelectionEvent)event ).getSelection();

			// rule #1: movement was within margin?
			final boolean movementWithinMargin = ( _furthesttMove <= _moveMargin );
			// The last mouse position becomes the reference point for measuring the next click.
			_lastClickPoint = ( _lastMovePoint != null ) ? new Point( _lastMovePoint ) : null;
			_furthesttMove  = 0;

			// rule #2: remove children of objects in selection.
			for ( final Iterator<RomObject> i = clickedObjects.iterator() ; i.hasNext(); )
			{
				final RomObject selectedObject = i.next();
				// A panel whose parent is also clicked is dropped, except integrated sliding door
				// panels, which stay selectable with their parent.
				if ( !( selectedObject instanceof IntegratedSlidingDoorPanel ) &&
				     ( selectedObject instanceof Paneel ) &&
				     clickedObjects.contains( selectedObject.getParent() ) )
				{
					i.remove();
				}
			}

			// rule #3:  { last selected } AND { new click already exists in selection } AND { movement within margin }.
			if ( ( lastSelected != null ) &&
			     !clickedObjects.isEmpty() &&
			     clickedObjects.contains( lastSelected ) &&
			     movementWithinMargin )
			{
				// rotate the clicked objects so the one after the last selected object comes first.
				int offset = clickedObjects.indexOf( lastSelected ) + 1;
				int size   = clickedObjects.size();
				RomObject[] tmp    = clickedObjects.toArray( new RomObject[size] );
				for ( int index = 0 ; index < size ; ++index )
				{
					clickedObjects.set( index, tmp[ ( index + offset ) % size ] );
				}

				// Remove last selection before replacing it with the already selected item:
				if ( incremental )
				{
					// Incremental mode removes the previously cycled object so repeated clicks
					// replace it instead of piling up.
					currentSelection.remove( lastSelected );
					_rom.setSelection( currentSelection );
				}
			}


			// rule #4: for incremental selection, don't add objects that are already selected.
			if ( incremental )
			{
				// Runs after the rotation, so objects already selected are never added twice.
				clickedObjects.removeAll( currentSelection );
			}

			result = new SelectionEvent( event.getSource(), clickedObjects, incremental );
		}
		else
		{
			result = event;
		}

		return result;
	}

	/**
	 * Keeps track of the mouse clicks, thus making it possible to tell if the a click was
	 * just a repeat click on the same position or a new click.
	 *
	 * @param event an event to which this listener has registered.
	 */
	@Override
	public void handleEvent( final EventObject event )
	{
		if ( event instanceof MouseEvent )
		{
			final MouseEvent mouseEvent = (MouseEvent)event;
			_lastMovePoint = mouseEvent.getPoint();

			final Point lastClickPoint = _lastClickPoint;
			if ( lastClickPoint != null )
			{
				int xMovement = Math.abs( mouseEvent.getX() - lastClickPoint.x );
				int yMovement = Math.abs( mouseEvent.getY() - lastClickPoint.y );
				// Keeps the largest per-axis distance from the last click, so a move that drifts
				// away and back still counts as moved.
				_furthesttMove = Math.max( _furthesttMove, Math.max( xMovement, yMovement ) ); // the highest value
			}
		}
	}
}
