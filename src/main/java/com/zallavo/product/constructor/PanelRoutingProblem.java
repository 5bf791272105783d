package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.factory.rom.Job;
import com.zallavo.factory.rom.ProductionPanelJob;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.product.rom.ContourOperation;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelEdgeband;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductionPanelCut;
import com.zallavo.product.rom.SideFinish;
import com.zallavo.product.rom.TrimOperation;
import com.rentario.rom.RomModel;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.StartSegment3D;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Routing problem of a {@link DesignPanel}: besides the general routing, it knows the shape of
 * the panel along its route (the blank before the saw, the cut rectangle after it, the finished
 * outline once its edges are worked) and picks the board a panel is cut from. Its jobs are
 * {@link ProductionPanelJob}s that carry the panel's outline after the job.
 */
public class PanelRoutingProblem
	extends ProductionRoutingProblem
{
	/**
	 * Create routing problem for a panel.
	 *
	 * @param panel              Panel being routed.
	 * @param productionMethod   Method being used to produce the panel.
	 * @param operations         Operations of the panel, in any order.
	 * @param productionSettings Production settings to take into account.
	 */
	public PanelRoutingProblem( @NotNull final DesignPanel panel, @NotNull final Product.ProductionMethod productionMethod, @NotNull final Collection<Operation> operations, @NotNull final ProductionSettings productionSettings )
	{
		super( panel, productionMethod, operations, productionSettings );
	}

	/**
	 * Creates a panel job, which holds the outline of the panel after the job.
	 */
	@Override
	@NotNull
	protected Job createJob( @NotNull final RomModel<?> rom, @NotNull final ProductRoute.Node productionPhaseNode )
	{
		final ProductionPanelJob result = new ProductionPanelJob( rom, null );
		// The job carries the panel's outline after the route up to this node.
		result.setAfterOutline( getAfterOutline( getProductionSettings(), productionPhaseNode ) );
		return result;
	}

	/**
	 * Get the outline of the panel after the work of its route up to and including the given
	 * node, in the panel's coordinates. Until the panel is cut, it is a blank: the panel's outline
	 * grown by the saw oversize. A {@link ProductionPanelCut} makes it the cut's rectangle. Work on
	 * the edges after that (a trim, a contour or an edgeband) gives the panel's own outline.
	 *
	 * @param productionSettings Production settings.
	 * @param node               Node of the panel's route.
	 *
	 * @return Outline after the node.
	 */
	@NotNull
	public static Path3D getAfterOutline( @NotNull final ProductionSettings productionSettings, @NotNull final ProductRoute.Node node )
	{
		final ProductRoute route = node.getRoute();
		// The route's product must be a Panel; any other product fails this cast.
		final Panel panel = (Panel)route.getProduct();

		Path3D result = null;
		// The nodes are walked in route order, up to and including the node. A later cut or edge
		// operation replaces the outline of an earlier one, so the last one wins.
		for ( final Iterator<ProductRoute.Node> nodes = route.nodesBefore( node, true ).iterator(); nodes.hasNext(); )
		{
			for ( final Operation operation : nodes.next().getOperations() )
			{
				if ( operation instanceof ProductionPanelCut )
				{
					final ProductionPanelCut cut = (ProductionPanelCut)operation;
					// The cut's rectangle runs from (x, y) to (x + dx, y + dy).
					result = createRectangle( node.getPathNode().getROM(), cut.getX(), cut.getY(), cut.getX() + cut.getDx(), cut.getY() + cut.getDy() );
				}
				else if ( ( operation instanceof TrimOperation ) || ( operation instanceof ContourOperation ) || ( operation instanceof PanelEdgeband ) )
				{
					result = panel.getOutline();
				}
			}
		}

		// If there was no cut and no edge work before the node, the outline is the blank. Example:
		// outline bounds 0..600 by 0..400 with a saw oversize of 5 give the rectangle -5..605 by
		// -5..405.
		if ( result == null )
		{
			final Bounds3D bounds = panel.getOutline().getBounds();
			final double oversize = productionSettings.getSawOversize();
			result = createRectangle( node.getPathNode().getROM(), bounds.minX() - oversize, bounds.minY() - oversize, bounds.maxX() + oversize, bounds.maxY() + oversize );
		}
		return result;
	}

	/**
	 * Create a rectangular outline, counter-clockwise.
	 *
	 * @param rom ROM to create the outline in.
	 * @param x1  Minimum X.
	 * @param y1  Minimum Y.
	 * @param x2  Maximum X.
	 * @param y2  Maximum Y.
	 *
	 * @return Outline.
	 */
	@NotNull
	private static Path3D createRectangle( @NotNull final RomModel<?> rom, final double x1, final double y1, final double x2, final double y2 )
	{
		final Path3D result = new Path3D( rom, null );
		// Corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2), which is counter-clockwise for x1 < x2
		// and y1 < y2.
		result.addSegment( new StartSegment3D( rom, result, new Vector3D( x1, y1, 0.0 ) ) );
		result.addSegment( new LineSegment3D( rom, result, new Vector3D( x2, y1, 0.0 ) ) );
		result.addSegment( new LineSegment3D( rom, result, new Vector3D( x2, y2, 0.0 ) ) );
		result.addSegment( new LineSegment3D( rom, result, new Vector3D( x1, y2, 0.0 ) ) );
		result.addSegment( new CloseSegment3D( rom, result ) );
		return result;
	}

	/**
	 * Get the boards that a panel (blank) of the given size fits on, aligned with the board or
	 * turned a quarter. With a grain, the panel only goes the way its grain runs with the
	 * board's: aligned, or turned if the panel's grain is flipped.
	 *
	 * @param dx            Width of the panel.
	 * @param dy            Height of the panel.
	 * @param flipGrain     Whether the panel's grain is flipped.
	 * @param boardMaterial Board material of the boards.
	 * @param boards        Boards to choose from.
	 *
	 * @return Boards that fit.
	 */
	@NotNull
	public static BoardsForPanel getBoardsForPanel( final double dx, final double dy, final boolean flipGrain, @NotNull final BoardMaterial boardMaterial, @NotNull final List<Board> boards )
	{
		final boolean grain = ( boardMaterial.getGrain() != Grain.NONE );
		// Without grain both positions are tested. With grain only one is tested: aligned unless
		// the grain is flipped, and turned if it is.
		final boolean testAligned = !grain || !flipGrain;
		final boolean testTurned = !grain || flipGrain;

		final List<Board> aligned = new ArrayList<>();
		final List<Board> turned = new ArrayList<>();
		for ( final Board board : boards )
		{
			// Only the board's usable area counts. Example: a 2800 by 2070 board with insets of 10
			// on every side leaves 2780 by 2050.
			final double width = board.getWidth() - board.getInsetLeft() - board.getInsetRight();
			final double height = board.getHeight() - board.getInsetBottom() - board.getInsetTop();
			// The two tests are independent, so a board can be in both lists (for example, for a
			// square panel).
			if ( testAligned && MathTools.greaterOrAlmostEqual( width, dx ) && MathTools.greaterOrAlmostEqual( height, dy ) )
			{
				aligned.add( board );
			}
			// Turned a quarter, the panel's width lies along the board's height.
			if ( testTurned && MathTools.greaterOrAlmostEqual( width, dy ) && MathTools.greaterOrAlmostEqual( height, dx ) )
			{
				turned.add( board );
			}
		}
		return new BoardsForPanel( aligned, turned );
	}

	/**
	 * Choose the board, among those the panel fits on, whose edgeband applied in advance serves
	 * the panel best: the board and position (see {@link DesignPanel#matchPreAppliedEdgeband})
	 * that still fit with the most of the board's edgebands kept as the panel's edgebands. Of
	 * equals, the first board is chosen. A band that is not kept costs the saw oversize.
	 *
	 * @param panel              Panel.
	 * @param boardsForPanel     Boards that the panel fits on.
	 * @param productionSettings Production settings.
	 *
	 * @return Chosen board and position (no board if none fits).
	 */
	@NotNull
	public static PreAppliedEdgeband getPreAppliedEdgeband( @NotNull final Panel panel, @NotNull final BoardsForPanel boardsForPanel, @NotNull final ProductionSettings productionSettings )
	{
		final double minimumAmountToRemove = productionSettings.getSawOversize();

		// This starts with no board. The first position that fits replaces it even if it keeps no
		// edgebands.
		PreAppliedEdgeband result = new PreAppliedEdgeband( null, 0, 0 );
		for ( int turned = 0; turned < 2; turned++ )
		{
			for ( final Board board : ( turned == 0 ) ? boardsForPanel.getAligned() : boardsForPanel.getTurned() )
			{
				// Aligned boards are tried in positions 0 and 2, turned boards in positions 1 and
				// 3.
				for ( int orientation = turned; orientation < 4; orientation += 2 )
				{
					// For panels that are not DesignPanels there is no match test, so every
					// position counts as fitting.
					if ( !( panel instanceof DesignPanel ) || ( (DesignPanel)panel ).matchPreAppliedEdgeband( board, orientation, minimumAmountToRemove ) )
					{
						final int kept = countKeptEdgebands( panel, board, orientation );
						// Only a strictly greater count replaces the choice. Ties therefore keep
						// the earlier candidate: aligned before turned, in list order, lower
						// position first.
						if ( ( result.getBoard() == null ) || ( kept > result.getKeptEdgebands() ) )
						{
							result = new PreAppliedEdgeband( board, orientation, kept );
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Count the edgebands of a board that are kept as the panel's edgebands, with the board in
	 * the given position.
	 *
	 * @param panel       Panel.
	 * @param board       Board.
	 * @param orientation Position of the panel on the board (0 - 3; odd is turned a quarter).
	 *
	 * @return Number of board sides whose edgeband is the panel's edgeband there.
	 */
	private static int countKeptEdgebands( @NotNull final Panel panel, @NotNull final Board board, final int orientation )
	{
		// Board sides are in the order bottom, right, top, left; -1 means no edgeband on that
		// side.
		final int[] boardEdgebands = { board.getEdgebandBottom(), board.getEdgebandRight(), board.getEdgebandTop(), board.getEdgebandLeft() };
		int result = 0;
		for ( int side = 0; side < 4; side++ )
		{
			if ( boardEdgebands[ side ] != -1 )
			{
				// Board side plus position, modulo 4, gives the panel side, numbered 1 to 4.
				// Example: in position 1 the board's bottom (0) meets panel side 2 and its left
				// (3) meets side 1. A side without a finish or edgeband material keeps nothing.
				final SideFinish sideFinish = panel.getSideFinish( ( side + orientation ) % 4 + 1 );
				final EdgebandMaterial edgebandMaterial = ( sideFinish != null ) ? sideFinish.getEdgebandMaterial() : null;
				if ( ( edgebandMaterial != null ) && ( edgebandMaterial.articleID == boardEdgebands[ side ] ) )
				{
					result++;
				}
			}
		}
		return result;
	}

	/**
	 * Boards that a panel fits on: aligned with the board, and turned a quarter.
	 */
	public static class BoardsForPanel
	{
		/**
		 * Boards the panel fits on aligned.
		 */
		@NotNull
		private final List<Board> _aligned;

		/**
		 * Boards the panel fits on turned a quarter.
		 */
		@NotNull
		private final List<Board> _turned;

		/**
		 * Create result.
		 *
		 * @param aligned Boards the panel fits on aligned.
		 * @param turned  Boards the panel fits on turned a quarter.
		 */
		BoardsForPanel( @NotNull final List<Board> aligned, @NotNull final List<Board> turned )
		{
			_aligned = aligned;
			_turned = turned;
		}

		/**
		 * @return Boards the panel fits on aligned.
		 */
		@NotNull
		public List<Board> getAligned()
		{
			// These are read-only views of the lists, not copies.
			return Collections.unmodifiableList( _aligned );
		}

		/**
		 * @return Boards the panel fits on turned a quarter.
		 */
		@NotNull
		public List<Board> getTurned()
		{
			return Collections.unmodifiableList( _turned );
		}
	}

	/**
	 * Board chosen for a panel, the panel's position on it, and how many of the board's edgebands
	 * the panel keeps.
	 */
	public static class PreAppliedEdgeband
	{
		/**
		 * Chosen board; {@code null} if none fits.
		 */
		@Nullable
		private final Board _board;

		/**
		 * Position of the panel on the board (0 - 3; odd is turned a quarter).
		 */
		private final int _orientation;

		/**
		 * Number of the board's edgebands the panel keeps.
		 */
		private final int _keptEdgebands;

		/**
		 * Create result.
		 *
		 * @param board         Chosen board; {@code null} if none fits.
		 * @param orientation   Position of the panel on the board.
		 * @param keptEdgebands Number of the board's edgebands the panel keeps.
		 */
		PreAppliedEdgeband( @Nullable final Board board, final int orientation, final int keptEdgebands )
		{
			_board = board;
			_orientation = orientation;
			_keptEdgebands = keptEdgebands;
		}

		/**
		 * @return Chosen board; {@code null} if none fits.
		 */
		@Nullable
		public Board getBoard()
		{
			return _board;
		}

		/**
		 * @return Number of the board's edgebands the panel keeps.
		 */
		public int getKeptEdgebands()
		{
			return _keptEdgebands;
		}
	}
}
