package com.zallavo.product.rom;

import static org.junit.jupiter.api.Assertions.*;

import ab.j3d.Vector3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.geom.Path3D;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

/**
 * Tests the surface area {@link PanelMetrics} works out for a panel.
 */
class PanelMetricsTest
{
	/**
	 * An L-shaped panel: 600 x 400 with a 200 x 100 notch cut from one corner, which is 0.220
	 * square meter.
	 */
	@Test
	void areaOfLShapedPanel()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final RootDesignPanel panel = new RootDesignPanel( rom );
		final Path3D outline = new Path3D( rom, null );
		outline.addStartSegment( Vector3D.ZERO );
		outline.addLineSegment( new Vector3D( 600.0, 0.0, 0.0 ) );
		outline.addLineSegment( new Vector3D( 600.0, 300.0, 0.0 ) );
		outline.addLineSegment( new Vector3D( 400.0, 300.0, 0.0 ) );
		outline.addLineSegment( new Vector3D( 400.0, 400.0, 0.0 ) );
		outline.addLineSegment( new Vector3D( 0.0, 400.0, 0.0 ) );
		outline.addCloseSegment();
		panel.setOutline( outline );

		// 600 x 400 - 200 x 100 = 220000 square millimetres, which is 0.220 square meter.
		// BigDecimal.equals also compares scale, so the expected value needs its three decimals.
		assertEquals( new BigDecimal( "0.220" ), PanelMetrics.calculateArea( panel ) );
	}

	/**
	 * A round panel of 600 mm across: its outline, flattened into 32 straight pieces (5 mm from
	 * the circle at most) and cut into triangles, encloses 281006 square millimetres, which is
	 * 0.281 square meter.
	 */
	@Test
	void areaOfRoundPanel()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final RootDesignPanel panel = new RootDesignPanel( rom );
		final Path3D outline = new Path3D( rom, null );
		outline.addStartSegment( Vector3D.ZERO );
		// Two 180-degree arcs, there and back over the 600 mm diameter, close the circle, so no
		// close segment is added.
		outline.addArcSegment( new Vector3D( 600.0, 0.0, 0.0 ), 180.0 );
		outline.addArcSegment( Vector3D.ZERO, 180.0 );
		panel.setOutline( outline );

		// The exact circle, pi x 300 x 300, would be about 282743 square millimetres (0.283); the
		// flattened outline gives 0.281.
		assertEquals( new BigDecimal( "0.281" ), PanelMetrics.calculateArea( panel ) );
	}
}
