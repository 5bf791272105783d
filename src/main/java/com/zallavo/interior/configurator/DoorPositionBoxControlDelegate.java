package com.zallavo.interior.configurator;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;

import com.zallavo.interior.rom.SlidingDoor;
import com.zallavo.interior.rom.SlidingDoorConfiguration;
import com.zallavo.product.configurator.controls.AbstractRomObjectBoxControlDelegate;

import java.util.List;

/**
 * Delegate interaction with a {@link com.zallavo.interior.rom.SlidingDoor} using position control boxes in the 3D scene.
 */
public class DoorPositionBoxControlDelegate
	extends AbstractRomObjectBoxControlDelegate
{
	/**
	 * Start position of the door.
	 */
	private double _start = 0.0;

	/**
	 * Construct delegate.
	 *
	 * @param door Door that is controlled.
	 */
	public DoorPositionBoxControlDelegate( final SlidingDoor door )
	{
		super( door );
	}

	@Override
	protected void mouseDragStarted( final ControlInputEvent event, final ContentNode node )
	{
		final SlidingDoor door = (SlidingDoor)_object;
		// The door's position at drag start is kept, so each update applies the total drag offset
		// to it rather than adding offsets step by step.
		_start = door.getVisualPosition();
	}

	@Override
	protected void mouseDragUpdate( final ControlInputEvent event, final ContentNode node, final Vector3D offset )
	{
		updateDoorPositions( _start + offset.x );
	}

	/**
	 * Update positions of operable doors based on desired position for given door.
	 *
	 * @param desiredPosition Desired position of this door.
	 */
	public void updateDoorPositions( final double desiredPosition )
	{
		final SlidingDoor door = (SlidingDoor)_object;

		// The dragged door is kept within its own limits before its neighbours are pushed out of
		// the way.
		final double position = MathTools.clamp( desiredPosition, door.getMinimumPosition(), door.getMaximumPosition() );
		door.setVisualPosition( position );

		// Clamp position of adjacent doors.

		final SlidingDoorConfiguration configuration = door.getParent();
		final List<SlidingDoor> doors = configuration.getDoors();

		final int doorIndex = door.getDoorIndex();

		// Walks leftwards on the same track. Each door's right edge must stay at or left of the
		// next door's left edge. With the door at 1000 and a 600-wide neighbour, that neighbour
		// may sit at 400 at most.
		double leftMax = position;
		for ( int i = doorIndex - 1; i >= 0; i-- )
		{
			final SlidingDoor leftDoor = doors.get( i );
			// Doors on other tracks can overlap this one, so they are skipped.
			if ( door.getTrackIndex() != leftDoor.getTrackIndex() ) continue;

			leftMax -= leftDoor.getWidth();

			double left = leftDoor.getVisualPosition();
			if ( left > leftMax ) leftDoor.setVisualPosition( left = leftMax );
			leftMax = left;
		}

		// Walks rightwards on the same track. Each door must start at or after the previous door's
		// right edge. A door at 1000 of width 600 pushes its right neighbour to at least 1600.
		double rightMin = position + door.getWidth();
		for ( int i = doorIndex + 1; i < doors.size(); i++ )
		{
			final SlidingDoor rightDoor = doors.get( i );
			if ( door.getTrackIndex() != rightDoor.getTrackIndex() ) continue;

			final double width = rightDoor.getWidth();

			double right = rightDoor.getVisualPosition();
			if ( right < rightMin ) rightDoor.setVisualPosition( right = rightMin );
			rightMin = right + width;
		}
	}

	@Override
	protected void mouseDragFinished( final ControlInputEvent event, final ContentNode node )
	{
	}
}
