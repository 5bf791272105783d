/*
 * Orders a panel's edgebands and side finishes by the outline segment each one sits on, following
 * the chosen edgeband order. compare looks up both segments in the panel's outline on every call.
 * It ranks them by chord length first and then breaks ties by chord direction. Any object that is
 * not a PanelEdgeband or SideFinish makes compare throw IllegalArgumentException.
 */
package com.zallavo.product.rom;

import ab.j3d.Vector3D;

import com.rentario.oss.MathTools;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Segment3D;

import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EdgebandOrderComparator
implements Comparator<RomObject>
{
	protected final Panel _panel;

	protected final PanelSettings.EdgebandOrder _edgebandOrder;

	public EdgebandOrderComparator( @NotNull final Panel panel, @NotNull final PanelSettings.EdgebandOrder edgebandOrder )
	{
		_panel = panel;
		_edgebandOrder = edgebandOrder;
	}

	@Override
	public int compare( final RomObject o1, final RomObject o2 )
	{
		final List<Segment3D> sides = _panel.getOutline().getSegments();

		final Segment3D edge1 = sides.get( getSegmentIndex( o1 ) );
		final Segment3D edge2 = sides.get( getSegmentIndex( o2 ) );

		// HOR_VER and VER_HOR have no length rule and give 0 here, so direction alone decides for
		// them.
		int result = compareLength( edge1.getChordLength(), edge2.getChordLength() );

		if ( result == 0 )
		{
			final Vector3D direction1 = edge1.getChordDirection();
			final Vector3D direction2 = edge2.getChordDirection();

			result = compareDirection( direction1, direction2 );
		}

		return result;
	}

	/**
	 * SHORT_LONG orders sort lengths ascending, and LONG_SHORT orders swap the arguments to sort
	 * descending; e.g. lengths 300 and 600 give -1 under SHORT_LONG and +1 under LONG_SHORT.
	 */
	protected int compareLength( final double length1, final double length2 )
	{
		int result;
		switch ( _edgebandOrder )
		{
			case SHORT_LONG_HOR_VER:
			case SHORT_LONG_VER_HOR:
				result = Double.compare( length1, length2 );
				break;

			case LONG_SHORT_HOR_VER:
			case LONG_SHORT_VER_HOR:
				result = Double.compare( length2, length1 );
				break;

			default:
				result = 0;
				break;
		}
		return result;
	}

	/**
	 * HOR-first orders swap the arguments so the chord with the larger absolute x comes first;
	 * e.g. (1,0,0) sorts before (0,1,0) under HOR_VER and after it under VER_HOR.
	 */
	protected int compareDirection( final @NotNull Vector3D direction1, final @NotNull Vector3D direction2 )
	{
		int result;
		switch ( _edgebandOrder )
		{
			case SHORT_LONG_HOR_VER:
			case LONG_SHORT_HOR_VER:
			case HOR_VER:
				result = MathTools.significantCompare( Math.abs( direction2.x ), Math.abs( direction1.x ) );
				break;

			case SHORT_LONG_VER_HOR:
			case LONG_SHORT_VER_HOR:
			case VER_HOR:
				result = MathTools.significantCompare( Math.abs( direction1.x ), Math.abs( direction2.x ) );
				break;

			default:
				result = 0;
				break;
		}
		return result;
	}

	/**
	 * The index selects the segment from the panel outline, so it must be valid for that outline.
	 */
	private int getSegmentIndex( final RomObject o1 )
	{
		int segmentIndex;
		if ( o1 instanceof PanelEdgeband )
		{
			segmentIndex = ( (PanelEdgeband) o1 ).getSegmentIndex();
		}
		else if ( o1 instanceof SideFinish )
		{
			segmentIndex = ( (SideFinish) o1 ).getSegmentIndex();
		}
		else
		{
			throw new IllegalArgumentException( "Can't compare objects of type " + o1.getClassName() + ". Can't determine outline segment index." );
		}
		return segmentIndex;
	}
}
