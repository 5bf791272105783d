package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tests the frame profile that {@link PanelFrame} builds in an
 * {@link AugmentedList} sized with {@code setLength}.
 */
class PanelFrameTest
{
	/**
	 * With the default dimensions the outline has nine points, ends where it
	 * starts, and the cap has its twelve fixed entries.
	 */
	@Test
	void defaultShapeIsClosedOutline()
	{
		// The cast picks the RomModel constructor for the null argument, so the shape comes from
		// the frame's default dimensions alone.
		final PanelFrame frame = new PanelFrame( (RomModel<?>)null );

		final AugmentedList<Vector3D> shape = frame.getShape();
		// The last point repeats the first, so the outline has eight distinct points.
		assertEquals( 9, shape.size() );
		assertEquals( shape.getFirst(), shape.getLast(), "closed outline" );
		assertEquals( new Vector3D( 0, frame.getHeight(), 0 ), shape.get( 1 ) );
		assertEquals( new Vector3D( frame.getWidth(), 0, 0 ), shape.get( 7 ) );

		final AugmentedList<Integer> cap = frame.getCap();
		assertEquals( 12, cap.size() );
		assertEquals( Integer.valueOf( 5 ), cap.getLast() );
		assertFalse( cap.contains( null ), "every slot set" );
	}
}
