package com.zallavo.product;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product;
import com.rentario.oss.BigDecimalTools;
import com.rentario.rom.geom.Path3D;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * Produces metrics for products that lack knowledge about the situation in
 * which the product is used.
 */
public class BasicProductMetrics
{
	/**
	 * Number of operations on product.
	 */
	protected int _operationCount = 0;

	/**
	 * Cutting length of product.
	 */
	@NotNull
	protected BigDecimal _cutLength = BigDecimal.ZERO;

	/**
	 * Number of holes present in the product and sub-products.
	 */
	protected int _holeCount = 0;

	/**
	 * Number of horizontal holes present in the product and sub-products.
	 */
	protected int _horizontalHoleCount = 0;

	/**
	 * Number of arbitrary holes present in the product and sub-products.
	 */
	protected int _arbitraryHoleCount = 0;

	/**
	 * Number of vertical holes present in the product and sub-products.
	 */
	protected int _verticalHoleCount = 0;

	/**
	 * Number of edged paths present in the product and sub-products.
	 */
	protected int _pathCount = 0;

	/**
	 * Summed edged path length present in the product and sub-products.
	 */
	@NotNull
	protected BigDecimal _totalPathLength = BigDecimal.ZERO;

	/**
	 * Diameters of tools required to mill the drawables present in the product
	 * and its sub-products.
	 */
	protected final Set<BigDecimal> _toolDiameters = new TreeSet<>();

	/**
	 * Number of operations on product as defined by the user.
	 */
	protected int _userOperationCount = 0;

	/**
	 * Number of holes as defined by the user.
	 */
	protected int _userHoleCount = 0;

	/**
	 * Number of vertical holes as defined by the user.
	 */
	protected int _verticalUserHoleCount = 0;

	/**
	 * Number of horizontal holes as defined by the user.
	 */
	protected int _horizontalUserHoleCount = 0;

	/**
	 * Number of arbitrary holes as defined by the user.
	 */
	protected int _arbitraryUserHoleCount = 0;

	/**
	 * Number of edged paths as defined by the user.
	 */
	protected int _userPathCount = 0;

	/**
	 * Total length of all edged paths as defined by the user.
	 */
	@NotNull
	protected BigDecimal _totalUserPathLength = BigDecimal.ZERO;

	/**
	 * Construct new product metrics description object.
	 *
	 * @param product The product to produce metrics for.
	 */
	public BasicProductMetrics(@NotNull final Product product)
	{
		// Metrics are computed once, here; the fields are never updated afterwards.
		processOperations( product );
	}

	/**
	 * Process operations of product and its sub-products.
	 *
	 * @param product The product to produce metrics for.
	 */
	protected void processOperations( @NotNull final Product product )
	{
		// Only operations in the user's own collection count as user-defined; every other
		// generated operation still feeds the overall totals.
		final Collection<Operation> userOperations = product.getOperations();
		for ( final Operation operation : product.getGeneratedOperations() )
		{
			// Matching relies on the operation's equality, so an operation that is equal to a user
			// operation counts as a user operation too.
			final boolean isUserOperation = userOperations.contains( operation );
			processOperation( product, operation, isUserOperation );
		}
	}

	/**
	 * Process specific operation.
	 *
	 * @param product     Product that this operation refers to.
	 * @param operation   The operation to process.
	 * @param userDefined Whether or not this operation was defined by the user
	 *                    (as opposed to generated programmatically for the
	 *                    user's convenience).
	 */
	protected void processOperation( @NotNull final Product product, @NotNull final Operation operation, final boolean userDefined )
	{
		// Each operation increments the operation count exactly once, whether it is a hole, a path
		// or any other kind, so the operation count equals holes plus paths plus other operations.
		if ( operation instanceof PanelHole )
		{
			final PanelHole hole = (PanelHole)operation;

			final Vector3D providedDirection = hole.getDirection( product );
			// Only the Z component of the direction is used, and its absolute value, so a hole
			// drilled from the bottom (z = -1) is classified the same as one drilled from the top
			// (z = 1).
			final double directionZ = Math.abs( providedDirection.z );
			// The comparisons are approximate, so z = 0.9999999 still counts as vertical. Any hole
			// that is neither near 1 nor near 0, for example z = 0.5, counts as arbitrary.
			final boolean isVertical = MathTools.almostEqual( directionZ, 1.0 );
			final boolean isHorizontal = MathTools.almostEqual( directionZ, 0.0 );

			// The diameter is rounded to 2 decimals before it enters the set, so tools that differ
			// only beyond the second decimal count as a single diameter.
			final BigDecimal diameter = BigDecimalTools.toBigDecimal( hole.getDiameter( product ), 2, 0 );

			_operationCount++;
			_holeCount++;

			// Exactly one of the three hole counters is incremented, so the vertical, horizontal
			// and arbitrary counts always add up to the hole count.
			if ( isVertical )
			{
				_verticalHoleCount++;
			}
			else if ( isHorizontal )
			{
				_horizontalHoleCount++;
			}
			else
			{
				_arbitraryHoleCount++;
			}

			// The user counters use the same classification as the totals, so each user count
			// never exceeds its matching overall count.
			if ( userDefined )
			{
				_userOperationCount++;
				_userHoleCount++;
				if ( isVertical )
				{
					_verticalUserHoleCount++;
				}
				else if ( isHorizontal )
				{
					_horizontalUserHoleCount++;
				}
				else
				{
					_arbitraryUserHoleCount++;
				}
			}

			_toolDiameters.add( diameter );
		}
		else if ( operation instanceof PanelPath )
		{
			final PanelPath path = (PanelPath)operation;

			final Path3D geometry = path.getPath();

			final BigDecimal diameter = BigDecimalTools.toBigDecimal( path.getDiameter( product ), 2, 0 );
			// The length is rounded to 3 decimals and shifted by -3, so with a geometry length of
			// 1234.5678 the added value is about 1.235. Total path lengths therefore use a unit
			// 1000 times larger than the geometry.
			final BigDecimal length = BigDecimalTools.toBigDecimal( geometry.getLength(), 3, -3 );

			_operationCount++;
			_pathCount++;

			_totalPathLength = _totalPathLength.add( length );

			if ( userDefined )
			{
				_userOperationCount++;
				_userPathCount++;
				_totalUserPathLength = _totalUserPathLength.add( length );
			}

			// Holes and paths feed the same diameter set, so a drill and a router of equal rounded
			// diameter count as one tool.
			_toolDiameters.add( diameter );
		}
		else
		{
			_operationCount++;

			if ( userDefined )
			{
				_userOperationCount++;
			}
		}
	}

	/**
	 * Number of operations on this product (or its sub-products).
	 *
	 * @return Number of operations.
	 */
	public int getOperationCount()
	{
		return _operationCount;
	}

	/**
	 * Whether or not this product has at least one operation.
	 *
	 * @return {@code true} if product has at least one operation;
	 * {@code false} if product has no operations.
	 */
	public boolean hasOperations()
	{
		return getOperationCount() > 0;
	}

	/**
	 * Number of operations on this product (or its sub-products) as defined by
	 * the user.
	 *
	 * @return Number of operations as defined by the user.
	 * @see #getOperationCount()
	 */
	public int getUserOperationCount()
	{
		return _userOperationCount;
	}

	/**
	 * Whether or not this product has at least one operation as defined by the
	 * user.
	 *
	 * @return {@code true} if user defined at least one operation on this
	 * product (or its sub-products); {@code false} otherwise.
	 * @see #hasOperations()
	 */
	public boolean hasUserOperations()
	{
		return getUserOperationCount() > 0;
	}

	/**
	 * Number of arbitrary oriented holes required for this product.
	 *
	 * @return Number of holes. May be {@code 0} but never negative.
	 */
	public int getArbitraryHoleCount()
	{
		return _arbitraryHoleCount;
	}

	/**
	 * Number of arbitrary holes as defined by the user.
	 *
	 * @return Number of arbitrary holes as defined by the user.
	 * @see #getArbitraryHoleCount()
	 */
	public int getArbitraryUserHoleCount()
	{
		return _arbitraryUserHoleCount;
	}

	/**
	 * Number of holes required for this product.
	 *
	 * @return Number of holes. May be {@code 0} but never negative.
	 */
	public int getHoleCount()
	{
		return _holeCount;
	}

	/**
	 * Number of horizontal holes required for this product.
	 *
	 * @return Number of holes. May be {@code 0} but never negative.
	 */
	public int getHorizontalHoleCount()
	{
		return _horizontalHoleCount;
	}

	/**
	 * Number of horizontal holes as defined by the user.
	 *
	 * @return Number of horizontal holes as defined by the user.
	 * @see #getHorizontalHoleCount()
	 */
	public int getHorizontalUserHoleCount()
	{
		return _horizontalUserHoleCount;
	}

	/**
	 * Number of paths required for this product.
	 *
	 * @return Number of paths. May be {@code 0} but never negative.
	 */
	public int getPathCount()
	{
		return _pathCount;
	}

	/**
	 * Get diameters required to perform the drawables.
	 *
	 * @return Collection of required tool diameters. The collection is always
	 * sorted on ascending diameter.
	 */
	public Set<BigDecimal> getToolDiameters()
	{
		// The returned view is read-only but live, and it keeps the ascending order of the
		// underlying TreeSet.
		return Collections.unmodifiableSet( _toolDiameters );
	}

	/**
	 * @return Number of different tool diameters required to mill operations on
	 * this product.
	 */
	public int getToolDiameterCount()
	{
		return _toolDiameters.size();
	}

	/**
	 * Get total length of all paths required for this product.
	 *
	 * @return Summed path length.
	 */
	@NotNull
	public BigDecimal getTotalPathLength()
	{
		return _totalPathLength;
	}

	/**
	 * Get total length of all paths as defined by the user.
	 *
	 * @return Summed path length as defined by the user.
	 * @see #getTotalPathLength()
	 */
	@NotNull
	public BigDecimal getTotalUserPathLength()
	{
		return _totalUserPathLength;
	}

	/**
	 * Number of holes as defined by the user.
	 *
	 * @return Number of holes as defined by the user.
	 * @see #getHoleCount()
	 */
	public int getUserHoleCount()
	{
		return _userHoleCount;
	}

	/**
	 * Number of paths as defined by the user.
	 *
	 * @return Number of paths as defined by the user.
	 * @see #getPathCount()
	 */
	public int getUserPathCount()
	{
		return _userPathCount;
	}

	/**
	 * Number of vertical holes required for this product.
	 *
	 * @return Number of holes. May be {@code 0} but never negative.
	 */
	public int getVerticalHoleCount()
	{
		return _verticalHoleCount;
	}

	/**
	 * Number of vertical holes as defined by the user.
	 *
	 * @return Number of vertical holes as defined by the user.
	 * @see #getVerticalHoleCount()
	 */
	public int getVerticalUserHoleCount()
	{
		return _verticalUserHoleCount;
	}
}
