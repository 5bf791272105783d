package com.zallavo.product.constructor;

import static org.junit.jupiter.api.Assertions.*;

import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.Grain;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests the board choice of {@link PanelRoutingProblem}.
 */
class PanelRoutingProblemTest
{
	/**
	 * Create a board.
	 *
	 * @param width  Width.
	 * @param height Height.
	 * @param inset  Inset on every side.
	 *
	 * @return Board.
	 */
	private static Board board( final double width, final double height, final double inset )
	{
		// All four insets get the same value, so a board's usable size is its size minus twice the
		// inset.
		final Board result = new Board();
		result.setWidth( width );
		result.setHeight( height );
		result.setInsetTop( inset );
		result.setInsetLeft( inset );
		result.setInsetBottom( inset );
		result.setInsetRight( inset );
		return result;
	}

	/**
	 * A panel fits a board within its insets, either way without grain; with grain only the way
	 * its grain goes: aligned, or turned when the grain is flipped.
	 */
	@Test
	void boardsForPanelFollowSizeInsetsAndGrain()
	{
		// Usable sizes are wide 2780 x 2050, narrow 980 x 2050 and tight 1190 x 590. A 1200 x 600
		// panel fits aligned only on wide, and turned (600 x 1200) on wide and narrow. It fits on
		// tight neither way, though the full 1210 x 610 would hold it aligned.
		final Board wide = board( 2800.0, 2070.0, 10.0 );
		final Board narrow = board( 1000.0, 2070.0, 10.0 );
		final Board tight = board( 1210.0, 610.0, 10.0 );
		final List<Board> boards = Arrays.asList( wide, narrow, tight );

		final BoardMaterial plain = new BoardMaterial();
		plain.setTopGrain( Grain.NONE );
		plain.setBottomGrain( Grain.NONE );
		final PanelRoutingProblem.BoardsForPanel any = PanelRoutingProblem.getBoardsForPanel( 1200.0, 600.0, false, plain, boards );
		assertEquals( Collections.singletonList( wide ), any.getAligned() );
		assertEquals( Arrays.asList( wide, narrow ), any.getTurned() );

		final BoardMaterial grained = new BoardMaterial();
		grained.setTopGrain( Grain.HORIZONTAL );
		// With a grain on the top face, the turned boards are no longer offered.
		assertEquals( Collections.singletonList( wide ), PanelRoutingProblem.getBoardsForPanel( 1200.0, 600.0, false, grained, boards ).getAligned() );
		assertTrue( PanelRoutingProblem.getBoardsForPanel( 1200.0, 600.0, false, grained, boards ).getTurned().isEmpty() );
		// With the grain flipped, the panel may only be turned, and it gets the boards it got
		// turned without grain.
		assertTrue( PanelRoutingProblem.getBoardsForPanel( 1200.0, 600.0, true, grained, boards ).getAligned().isEmpty() );
		assertEquals( Arrays.asList( wide, narrow ), PanelRoutingProblem.getBoardsForPanel( 1200.0, 600.0, true, grained, boards ).getTurned() );
	}
}
