package com.zallavo.factory.rom;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.factory.rom.CNCMachineResource.PerforatingHolesStrategy;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product;
import com.rentario.oss.CollectionTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Tools for adapting product operations to factory resources.
 */
@SuppressWarnings("ClassWithoutLogger")
public class FactoryTools
{
	/**
	 * Distance in panel units that a replacement hole stops short of the far side, or the amount
	 * by which split holes overlap or stay apart.
	 */
	public static final double DEFAULT_SAFETY_DISTANCE = 3.0;

	private FactoryTools()
	{
	}

	/**
	 * Filters an operation for a resource.
	 *
	 * Perforating panel holes are handled according to the perforating holes strategy of the CNC machine: they are
	 * kept, removed, replaced by a single hole from the top or bottom, or split into two holes.
	 *
	 * @param   at_machineResource CNC machine resource to filter for.
	 * @param   at_product   Product for which operation is to be filtered.
	 * @param   at_operation Operation to be filtered.
	 *
	 * @return Operations that replace the given operation (a list with only the operation itself if it is kept).
	 */
	@NotNull
	public static List<Operation> filterOperationsForResource( @NotNull final CNCMachineResource at_machineResource, @NotNull final Product at_product, @NotNull final Operation at_operation )
	{
		final List<Operation> result;

		if ( at_operation instanceof PanelHole )
		{
			final PanelHole panelHole = (PanelHole)at_operation;
			final PerforatingHolesStrategy perforatingHolesStrategy = at_machineResource.getPerforatingHolesStrategy();

			// NORMAL keeps every hole as it is, so the perforation test is skipped for it.
			if ( perforatingHolesStrategy == PerforatingHolesStrategy.NORMAL )
			{
				result = Collections.singletonList( at_operation );
			}
			else if ( panelHole.isPerforation( at_product ) )
			{
				if ( perforatingHolesStrategy == PerforatingHolesStrategy.REMOVED )
				{
					result = Collections.emptyList();
				}
				else if ( perforatingHolesStrategy == PerforatingHolesStrategy.SPLIT_OVERLAP || perforatingHolesStrategy == PerforatingHolesStrategy.SPLIT_DISJUNCT )
				{
					result = applySplitStrategy( at_product, panelHole, perforatingHolesStrategy == PerforatingHolesStrategy.SPLIT_OVERLAP );
				}
				else if ( MathTools.almostEqual( Math.abs( panelHole.getDirection( at_product ).z ), 1.0 ) )
				{
					// Any strategy that gets this far and is not TOP_ONLY drills from the bottom.
					final PanelHole modifiedSplitHole = applyTopBottomStrategy( at_product, panelHole, (perforatingHolesStrategy == PerforatingHolesStrategy.TOP_ONLY) );
					result = Collections.singletonList( modifiedSplitHole );
				}
				else
				{
					result = Collections.singletonList( at_operation );
				}
			}
			else
			{
				result = Collections.singletonList( at_operation );
			}
		}
		else
		{
			result = Collections.singletonList( at_operation );
		}

		return result;
	}

	/**
	 * Applies top/bottom strategy: the hole is replaced by a vertical hole drilled from the top or the bottom of the
	 * panel that stops the safety distance short of the other side.
	 *
	 * @param   at_product   Product.
	 * @param   at_panelHole Hole in operation.
	 * @param   at_use_top_strategy Drill from the top if set, from the bottom otherwise.
	 *
	 * @return Single panel hole (top or bottom depending on strategy).
	 */
	@NotNull
	private static PanelHole applyTopBottomStrategy( @NotNull final Product at_product, @NotNull final PanelHole at_panelHole, final boolean at_use_top_strategy )
	{
		final double thickness;
		final PanelHole result;
		{
			// The product depth is taken as the panel thickness; a thickness of 3.0 or less gives
			// a depth of zero or below.
			thickness = at_product.getDz();
			final Vector3D holeStart = at_panelHole.getStart( at_product );

			final double x = holeStart.x;
			final double y = holeStart.y;
			final double diameter = at_panelHole.getDiameter( at_product );
			final double diameterMin = at_panelHole.getDiameterMin( at_product );
			final double diameterMax = at_panelHole.getDiameterMax( at_product );

			if( at_use_top_strategy )
			{
				// This reuses holeStart after moving it to the top face; x and y are read first
				// because set() overwrites the vector. With a thickness of 18 the hole goes 15
				// deep from z = 18 downwards.
				result = new PanelHole( at_panelHole.getROM(), null, holeStart.set( x, y, thickness ), new Vector3D( 0, 0, -1 ), thickness - DEFAULT_SAFETY_DISTANCE, "", diameter, diameterMin, diameterMax, false );
			}
			else
			{
				result = new PanelHole( at_panelHole.getROM(), null, holeStart.set( x, y, 0 ), new Vector3D( 0, 0, 1 ), thickness - DEFAULT_SAFETY_DISTANCE, "", diameter, diameterMin, diameterMax, false );
			}
		}

		return result;
	}

	/**
	 * Applies split strategy. The hole line is clipped to the panel box and replaced by two holes, one from each end,
	 * that either overlap by the safety distance or keep the safety distance between them.
	 *
	 * @param   at_product   Product.
	 * @param   at_hole Hole in operation.
	 * @param   at_overlap Overlap applied; toggles whether holes must overlap or keep space between them.
	 *
	 * @return Two panel holes.
	 */
	@NotNull
	private static List<Operation> applySplitStrategy( @NotNull final Product at_product, @NotNull final PanelHole at_hole, final boolean at_overlap )
	{
		final Vector3D holeStart = at_hole.getStart( at_product );
		final Vector3D holeDirection = at_hole.getDirection( at_product );

		// The hole line is clipped to the box [0,Dx]x[0,Dy]x[0,Dz] by narrowing the parameter
		// range [l0,l1]. Each axis keeps the entry and exit values whatever the sign of the
		// direction component.
		double l0 = Double.NEGATIVE_INFINITY;
		double l1 = Double.POSITIVE_INFINITY;

		// An axis parallel to the line gives no bound; if every component is almost zero, l0 and
		// l1 stay infinite.
		if ( !MathTools.almostEqual( holeDirection.x, 0.0 ) )
		{
			/* x = 0 and x = panelSize */
			final double panelSize = at_product.getDx();
			// Example: start x = 10, direction x = 1, Dx = 600 gives -10 and 590; the line enters
			// at l = -10 and leaves at l = 590.
			final double newl0 = Math.max( l0, -holeStart.x / holeDirection.x );
			final double newl1 = Math.min( l1, (panelSize - holeStart.x) / holeDirection.x );
			l0 = Math.max( l0, Math.min( newl0, newl1 ) );
			l1 = Math.min( l1, Math.max( newl0, newl1 ) );
		}

		if ( !MathTools.almostEqual( holeDirection.y, 0.0 ) )
		{
			/* y = 0 and y = panelSize */
			final double panelSize = at_product.getDy();
			final double newl0 = Math.max( l0, -holeStart.y / holeDirection.y );
			final double newl1 = Math.min( l1, (panelSize - holeStart.y) / holeDirection.y );
			l0 = Math.max( l0, Math.min( newl0, newl1 ) );
			l1 = Math.min( l1, Math.max( newl0, newl1 ) );
		}

		if ( !MathTools.almostEqual( holeDirection.z, 0.0 ) )
		{
			/* z = 0 and z = panelSize */
			final double panelSize = at_product.getDz();
			final double newl0 = Math.max( l0, -holeStart.z / holeDirection.z );
			final double newl1 = Math.min( l1, (panelSize - holeStart.z) / holeDirection.z );
			l0 = Math.max( l0, Math.min( newl0, newl1 ) );
			l1 = Math.min( l1, Math.max( newl0, newl1 ) );
		}

		final Vector3D topHoleStart = holeStart.plus( holeDirection.multiply( l0 ) );
		final Vector3D bottomHoleStart = holeStart.plus( holeDirection.multiply( l1 ) );
		// Length of the clipped segment, assuming a unit direction; an 18 unit through hole gives
		// 18.
		final double overlap = l1 - l0;

		final double diameter = at_hole.getDiameter( at_product );
		final double diameterMin = at_hole.getDiameterMin( at_product );
		final double diameterMax = at_hole.getDiameterMax( at_product );
		final List<Operation> result;
		{
			result = new ArrayList<>( 2 );
			if ( at_overlap )
			{
				// Each half gets (18 + 3) / 2 = 10.5 deep, so together the two holes overlap by 3.
				result.add( new PanelHole( at_hole.getROM(), null, topHoleStart, holeDirection, ( overlap + DEFAULT_SAFETY_DISTANCE ) / 2.0, "", diameter, diameterMin, diameterMax, false ) );
				// The second hole starts at the far end and points back along the inverted
				// direction.
				result.add( new PanelHole( at_hole.getROM(), null, bottomHoleStart, holeDirection.inverse(), ( overlap + DEFAULT_SAFETY_DISTANCE ) / 2.0, "", diameter, diameterMin, diameterMax,false ) );
			}
			else
			{
				// Each half gets (18 - 3) / 2 = 7.5 deep, which leaves 3 of material between the
				// two holes.
				result.add( new PanelHole( at_hole.getROM(), null, topHoleStart, holeDirection, ( overlap - DEFAULT_SAFETY_DISTANCE ) / 2.0, "", diameter, diameterMin, diameterMax,false ) );
				result.add( new PanelHole( at_hole.getROM(), null, bottomHoleStart, holeDirection.inverse(), ( overlap - DEFAULT_SAFETY_DISTANCE ) / 2.0, "", diameter, diameterMin, diameterMax,false ) );
			}
		}

		return result;
	}

	/**
	 * Replace the operation by the specified list of new operations in the product's operations and in the job's
	 * operations and performed operations.
	 *
	 * @param   at_product          Product that the operations belong to.
	 * @param   at_job             Running job containing the operation.
	 * @param   at_operation        Original operation that will be replaced.
	 * @param   at_replacedBy       New operations.
	 */
	public static void replaceOperation( @NotNull final Product at_product, @NotNull final Job at_job, @NotNull final Operation at_operation, @NotNull final List<Operation> at_replacedBy )
	{
		// Nothing changes when the list holds only the original operation.
		if ( at_replacedBy.size() != 1 || at_replacedBy.get( 0 ) != at_operation )
		{
			// The same replacement goes into all three lists, so an operation that was marked as
			// performed stays linked to the job's operations.
			CollectionTools.replace( at_product.getOperations(), at_operation, at_replacedBy );
			CollectionTools.replace( at_job.getOperations(), at_operation, at_replacedBy );
			CollectionTools.replace( at_job.getPerformedOperations(), at_operation, at_replacedBy );
		}
	}

}
