package com.zallavo.product.rom;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Vector3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.geom.Path3D;
import org.junit.jupiter.api.Test;

/**
 * Tests the outline check of a {@link Panel}.
 */
class PanelTest
{
	/**
	 * A 600 x 200 panel whose bottom edge is a half circle bulging outwards (down to y = -300)
	 * has no crossing segments, so its outline passes the check.
	 */
	@Test
	void outlineWithRoundedBottomPassesCheck()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final RootDesignPanel panel = new RootDesignPanel( rom );
		final Path3D outline = new Path3D( rom, null );
		outline.addStartSegment( Vector3D.ZERO );
		// A 180-degree arc over the 600 mm chord is a half circle of radius 300, whose deepest
		// point is y = -300.
		outline.addArcSegment( new Vector3D( 600.0, 0.0, 0.0 ), 180.0 );
		outline.addLineSegment( new Vector3D( 600.0, 200.0, 0.0 ) );
		outline.addLineSegment( new Vector3D( 0.0, 200.0, 0.0 ) );
		outline.addCloseSegment();
		panel.setOutline( outline );

		try
		{
			panel.check_outline();
		}
		catch ( final RomException e )
		{
			// The check's message becomes the failure message, naming what the outline broke.
			fail( e.getMessage() );
		}
	}
}
