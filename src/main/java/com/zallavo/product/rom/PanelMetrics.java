package com.zallavo.product.rom;

import ab.j3d.HashList;
import ab.j3d.Vector2D;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.GeometryTools;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.Tessellator;

import com.zallavo.product.BasicProductMetrics;
import com.rentario.oss.BigDecimalTools;
import com.rentario.rom.geom.Path3DTools;

import java.awt.Shape;
import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Metrics for one panel; counts pass straight through to the panel, while lengths and area are
 * converted to BigDecimal.
 */
public class PanelMetrics extends BasicProductMetrics
{
	/**
	 * Component to determine metrics for.
	 */
	@NotNull
	private final Panel _panel;

	/**
	 * Cached surface area (m^2) or {@code null} if not yet calculated.
	 */
	@Nullable
	private BigDecimal _surfaceArea = null;

	/**
	 * Cached outline length (m) or {@code null} if not yet calculated.
	 */
	@Nullable
	private BigDecimal _outlineLength = null;

	/**
	 * Create metrics for a panel.
	 *
	 * @param component Component to determine metrics for.
	 */
	public PanelMetrics( @NotNull final Panel component )
	{
		super( component );

		// Kept as a Panel so panel-specific queries need no cast on the superclass field.
		_panel = component;
	}

	/**
	 * Returns the number of edgeband sides of this panel.
	 *
	 * @return Number of edgeband sides.
	 */
	public int getEdgebandSideCount()
	{
		return _panel.getEdgebandSideCount();
	}

	/**
	 * Returns whether the panel has edgeband.
	 *
	 * @return {@code true} if the panel has edgeband; {@code false} if
	 * the panel does not have edgeband.
	 */
	public boolean hasEdgeband()
	{
		return getEdgebandSideCount() > 0;
	}

	/**
	 * Returns the number of sides of this panel that are mitered.
	 *
	 * @return Number of mitered sides.
	 */
	public int getMiteredSideCount()
	{
		return _panel.getMiteredSideCount();
	}

	/**
	 * Returns whether the panel has one or more mitered sides.
	 *
	 * @return {@code true} if the panel has one or more mitered sides;
	 * {@code false} if no sides are mitered.
	 */
	public boolean hasMiteredSides()
	{
		return getMiteredSideCount() > 0;
	}

	/**
	 * Returns the number of curved segments of this panel.
	 *
	 * @return Number of curved segments.
	 */
	public int getCurvedSegmentCount()
	{
		return _panel.getCurvedSegmentCount();
	}

	/**
	 * Returns the total edge-banding length (m).
	 *
	 * @return Edge-banding length.
	 */
	@NotNull
	public BigDecimal getEdgebandLength()
	{
		// Scaled by 10^-3 and rounded to three decimals, the same as the outline length.
		return BigDecimalTools.toBigDecimal( _panel.getEdgebandLength(), 3, -3 );
	}

	/**
	 * Returns whether the panel does not have a standard rectangular outline.
	 *
	 * @return {@code true} if the panel does not have a rectangular outline;
	 * {@code false} if the panel has a rectangular outline.
	 */
	public boolean isNonRectangular()
	{
		return _panel.isNonRectangular();
	}

	/**
	 * Returns the number of line segments forming the panel's outline.
	 *
	 * @return Number of line segments.
	 */
	public int getLineSegmentCount()
	{
		return _panel.getLineSegmentCount();
	}

	/**
	 * Returns the total outline length (m).
	 *
	 * @return Outline length.
	 */
	@NotNull
	public BigDecimal getOutlineLength()
	{
		// Computed once and kept; a later change to the panel outline is not reflected until a new
		// metrics object is made.
		BigDecimal result = _outlineLength;
		if ( result == null )
		{
			result = calculatePerimeter( _panel );

			_outlineLength = result;
		}

		return result;
	}

	/**
	 * Returns the surface area of this panel (m^2).
	 *
	 * @return Surface area.
	 */
	@NotNull
	public BigDecimal getSurfaceArea()
	{
		// Cached like the outline length, so outline changes after the first call are not picked
		// up.
		BigDecimal result = _surfaceArea;
		if ( result == null )
		{
			result = calculateArea( _panel );

			_surfaceArea = result;
		}

		return result;
	}

	/**
	 * Calculate the total outline length (m).
	 *
	 * @param panel Panel to calculate for.
	 *
	 * @return Outline length.
	 */
	@NotNull
	public static BigDecimal calculatePerimeter( @NotNull final Panel panel )
	{
		// The outline length is rounded to three decimals after scaling by 10^-3, so a length of
		// 1234.5 becomes 1.235 in metres.
		return BigDecimalTools.toBigDecimal( panel.getOutline().getLength(), 3, -3 );
	}

	/**
	 * Calculate the surface area of a panel.
	 *
	 * @param panel Panel to calculate for.
	 *
	 * @return Surface area.
	 */
	@NotNull
	public static BigDecimal calculateArea( @NotNull final Panel panel )
	{
		final Shape outlineShape = Path3DTools.convertToShape( panel.getOutline() );

		// The outline is tessellated into triangles and the area is the sum of their areas; only
		// counter-clockwise primitives are counted.
		final Tessellator tessellator = ShapeTools.createTessellator( outlineShape, 5.0 );
		final HashList<Vector2D> vertexList = tessellator.getVertexList();

		double totalInSquareMM = 0.0;
		for ( final TessellationPrimitive primitive : tessellator.getCounterClockwisePrimitives() )
		{
			final int[] triangles = primitive.getTriangles();

			// Triangle indices come in groups of three into the shared vertex list; a length that
			// isn't a multiple of three would index past the end.
			for ( int i = 0; i < triangles.length; i += 3 )
			{
				final Vector2D v1 = vertexList.get( triangles[ i ] );
				final Vector2D v2 = vertexList.get( triangles[ i + 1 ] );
				final Vector2D v3 = vertexList.get( triangles[ i + 2 ] );

				final double areaInSquareMM = GeometryTools.getTriangleArea( v1, v2, v3 );

				// Triangle areas are summed unrounded; the total is scaled by 10^-6 and rounded
				// to three decimals once, so 250000 becomes 0.250.
				totalInSquareMM += areaInSquareMM;
			}
		}

		return BigDecimalTools.toBigDecimal( totalInSquareMM, 3, -6 );
	}
}
