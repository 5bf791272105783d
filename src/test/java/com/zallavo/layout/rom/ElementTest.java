package com.zallavo.layout.rom;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import org.junit.jupiter.api.Test;

/**
 * Tests how an {@link Element} is placed in the world through its {@link Area}.
 */
class ElementTest
{
	/**
	 * An element 100 along X in an area that is turned a quarter about Z and moved 1000 along Y:
	 * the element is moved first and then turned with its area, so its origin ends up at (0, 1100);
	 * the inverse brings that point back to the element's origin.
	 */
	@Test
	void elementIsPlacedInAreaThenAreaInWorld()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		// The area is turned 90 degrees about Z and then moved 1000 along Y. It has no parent, so
		// this is its placement in the world.
		final Area area = new TestArea( rom, null, Matrix3D.getTransform( 0.0, 0.0, 90.0, 0.0, 1000.0, 0.0 ) );
		// A test area serves as the element, placed 100 along X in the first area.
		final Element element = new TestArea( rom, area, Matrix3D.getTranslation( 100.0, 0.0, 0.0 ) );

		final Matrix3D element2world = element.getElement2world();

		// (100, 0, 0) turned a quarter about Z gives (0, 100, 0), and moved by (0, 1000, 0) gives
		// (0, 1100, 0). Turning after moving the other way round would give (100, 1000, 0).
		assertTrue( element2world.transform( Vector3D.ZERO ).almostEquals( 0.0, 1100.0, 0.0 ), () -> element2world.transform( Vector3D.ZERO ).toFriendlyString() );
		assertTrue( element2world.inverse().transform( 0.0, 1100.0, 0.0 ).almostEquals( Vector3D.ZERO ) );
	}

	/**
	 * Area placed by a fixed transform in an optional parent area.
	 */
	private static class TestArea
	extends Area
	{
		/**
		 * Area this one is placed in.
		 */
		private final Area _area;

		/**
		 * Transform from this area to its parent area.
		 */
		private final Matrix3D _element2area;

		/**
		 * Create area.
		 *
		 * @param rom          Model.
		 * @param area         Area this one is placed in.
		 * @param element2area Transform from this area to its parent area.
		 */
		TestArea( final RomModel<?> rom, final Area area, final Matrix3D element2area )
		{
			// A null parent area makes this area's transform its placement in the world.
			super( rom );
			_area = area;
			_element2area = element2area;
		}

		@Override
		public Area getArea()
		{
			return _area;
		}

		@Override
		public Matrix3D getElement2area()
		{
			return _element2area;
		}
	}
}
