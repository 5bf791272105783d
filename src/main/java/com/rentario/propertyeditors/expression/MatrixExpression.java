package com.rentario.propertyeditors.expression;

import ab.j3d.Matrix3D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * [xx, xy, xz, xo, yx, yy, yz, yo, zx, zy, zz, zo].
 */
public class MatrixExpression
extends Expression
{
	/**
	 * XX value.
	 */
	@NotNull
	private final Expression _xx;

	/**
	 * XY value.
	 */
	@NotNull
	private final Expression _xy;

	/**
	 * XZ value.
	 */
	@NotNull
	private final Expression _xz;

	/**
	 * XO value.
	 */
	@NotNull
	private final Expression _xo;

	/**
	 * YX value.
	 */
	@NotNull
	private final Expression _yx;

	/**
	 * YY value.
	 */
	@NotNull
	private final Expression _yy;

	/**
	 * YZ value.
	 */
	@NotNull
	private final Expression _yz;

	/**
	 * YO value.
	 */
	@NotNull
	private final Expression _yo;

	/**
	 * ZX value.
	 */
	@NotNull
	private final Expression _zx;

	/**
	 * ZY value.
	 */
	@NotNull
	private final Expression _zy;

	/**
	 * ZZ value.
	 */
	@NotNull
	private final Expression _zz;

	/**
	 * ZO value.
	 */
	@NotNull
	private final Expression _zo;

	/**
	 * Constructor.
	 *
	 * @param xx XX value.
	 * @param xy XY value.
	 * @param xz XZ value.
	 * @param xo XO value.
	 * @param yx YX value.
	 * @param yy YY value.
	 * @param yz YZ value.
	 * @param yo YO value.
	 * @param zx ZX value.
	 * @param zy ZY value.
	 * @param zz ZZ value.
	 * @param zo ZO value.
	 */
	public MatrixExpression( @NotNull final Expression xx, @NotNull final Expression xy, @NotNull final Expression xz, @NotNull final Expression xo, @NotNull final Expression yx, @NotNull final Expression yy, @NotNull final Expression yz, @NotNull final Expression yo, @NotNull final Expression zx, @NotNull final Expression zy, @NotNull final Expression zz, @NotNull final Expression zo )
	{
		_xx = xx;
		_xy = xy;
		_xz = xz;
		_xo = xo;
		_yx = yx;
		_yy = yy;
		_yz = yz;
		_yo = yo;
		_zx = zx;
		_zy = zy;
		_zz = zz;
		_zo = zo;
	}

	/**
	 * Get XX value.
	 *
	 * @return XX value.
	 */
	@NotNull
	public Expression getXx()
	{
		return _xx;
	}

	/**
	 * Get XY value.
	 *
	 * @return XY value.
	 */
	@NotNull
	public Expression getXy()
	{
		return _xy;
	}

	/**
	 * Get XZ value.
	 *
	 * @return XZ value.
	 */
	@NotNull
	public Expression getXz()
	{
		return _xz;
	}

	/**
	 * Get XO value.
	 *
	 * @return XO value.
	 */
	@NotNull
	public Expression getXo()
	{
		return _xo;
	}

	/**
	 * Get YX value.
	 *
	 * @return YX value.
	 */
	@NotNull
	public Expression getYx()
	{
		return _yx;
	}

	/**
	 * Get YY value.
	 *
	 * @return YY value.
	 */
	@NotNull
	public Expression getYy()
	{
		return _yy;
	}

	/**
	 * Get YZ value.
	 *
	 * @return YZ value.
	 */
	@NotNull
	public Expression getYz()
	{
		return _yz;
	}

	/**
	 * Get YO value.
	 *
	 * @return YO value.
	 */
	@NotNull
	public Expression getYo()
	{
		return _yo;
	}

	/**
	 * Get ZX value.
	 *
	 * @return ZX value.
	 */
	@NotNull
	public Expression getZx()
	{
		return _zx;
	}

	/**
	 * Get ZY value.
	 *
	 * @return ZY value.
	 */
	@NotNull
	public Expression getZy()
	{
		return _zy;
	}

	/**
	 * Get ZZ value.
	 *
	 * @return ZZ value.
	 */
	@NotNull
	public Expression getZz()
	{
		return _zz;
	}

	/**
	 * Get ZO value.
	 *
	 * @return ZO value.
	 */
	@NotNull
	public Expression getZo()
	{
		return _zo;
	}

	@Override
	@NotNull
	public Expression optimize()
	{
		final Expression xx = _xx;
		final Expression xy = _xy;
		final Expression xz = _xz;
		final Expression xo = _xo;
		final Expression yx = _yx;
		final Expression yy = _yy;
		final Expression yz = _yz;
		final Expression yo = _yo;
		final Expression zx = _zx;
		final Expression zy = _zy;
		final Expression zz = _zz;
		final Expression zo = _zo;

		final Expression optimizedXx = xx.optimize();
		final Expression optimizedXy = xy.optimize();
		final Expression optimizedXz = xz.optimize();
		final Expression optimizedXo = xo.optimize();
		final Expression optimizedYx = yx.optimize();
		final Expression optimizedYy = yy.optimize();
		final Expression optimizedYz = yz.optimize();
		final Expression optimizedYo = yo.optimize();
		final Expression optimizedZx = zx.optimize();
		final Expression optimizedZy = zy.optimize();
		final Expression optimizedZz = zz.optimize();
		final Expression optimizedZo = zo.optimize();

		final Expression result;
		// Only when all twelve elements reduce to constants is the whole matrix folded into one
		// constant. Evaluating without a context is possible then, because no element needs
		// variable lookup.
		if ( optimizedXx instanceof ConstantExpression && optimizedXy instanceof ConstantExpression && optimizedXz instanceof ConstantExpression && optimizedXo instanceof ConstantExpression && optimizedYx instanceof ConstantExpression && optimizedYy instanceof ConstantExpression && optimizedYz instanceof ConstantExpression && optimizedYo instanceof ConstantExpression && optimizedZx instanceof ConstantExpression && optimizedZy instanceof ConstantExpression && optimizedZz instanceof ConstantExpression && optimizedZo instanceof ConstantExpression )
		{
			// This evaluates the original elements, not the optimized ones. The result equals the
			// optimized form only if optimizing never changes an element's value.
			result = new ConstantExpression( evaluate( null ) );
		}
		else if ( ( optimizedXx == xx ) && ( optimizedXy == xy ) && ( optimizedXz == xz ) && ( optimizedXo == xo ) && ( optimizedYx == yx ) && ( optimizedYy == yy ) && ( optimizedYz == yz ) && ( optimizedYo == yo ) && ( optimizedZx == zx ) && ( optimizedZy == zy ) && ( optimizedZz == zz ) && ( optimizedZo == zo ) )
		{
			result = this;
		}
		else
		{
			// Some elements changed but not all became constants, so a new node is built from the
			// optimized parts in the same xx..zo order.
			result = new MatrixExpression( optimizedXx, optimizedXy, optimizedXz, optimizedXo, optimizedYx, optimizedYy, optimizedYz, optimizedYo, optimizedZx, optimizedZy, optimizedZz, optimizedZo );
		}
		return result;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		// Each element is converted to double in row order: x row, then y row, then z row, each as
		// three axis terms plus an offset (o). This evaluation order also fixes the order of debug
		// output lines.
		final double xx = toDouble( _xx.evaluate( accessor, debugOut ) );
		final double xy = toDouble( _xy.evaluate( accessor, debugOut ) );
		final double xz = toDouble( _xz.evaluate( accessor, debugOut ) );
		final double xo = toDouble( _xo.evaluate( accessor, debugOut ) );
		final double yx = toDouble( _yx.evaluate( accessor, debugOut ) );
		final double yy = toDouble( _yy.evaluate( accessor, debugOut ) );
		final double yz = toDouble( _yz.evaluate( accessor, debugOut ) );
		final double yo = toDouble( _yo.evaluate( accessor, debugOut ) );
		final double zx = toDouble( _zx.evaluate( accessor, debugOut ) );
		final double zy = toDouble( _zy.evaluate( accessor, debugOut ) );
		final double zz = toDouble( _zz.evaluate( accessor, debugOut ) );
		final double zo = toDouble( _zo.evaluate( accessor, debugOut ) );
		// The twelve values are passed in the same order as the class comment and the brackets
		// printed by toString; reordering any of the three breaks the round trip.
		final Matrix3D result = new Matrix3D( xx, xy, xz, xo, yx, yy, yz, yo, zx, zy, zz, zo );

		if ( debugOut != null )
		{
			// Debug output records the compact matrix text rather than the full object.
			debugOut( debugOut, result.toShortFriendlyString() );
		}
		return result;
	}

	@Override
	public String toString()
	{
		return "[ " + _xx + ", " + _xy + ", " + _xz + ", " + _xo + ", " + _yx + ", " + _yy + ", " + _yz + ", " + _yo + ", " + _zx + ", " + _zy + ", " + _zz + ", " + _zo + " ]";
	}
}
