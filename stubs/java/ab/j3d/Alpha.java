/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real timing of an animation value and holds only the members the project calls.
 */
package ab.j3d;

import java.util.function.DoubleUnaryOperator;

import org.jetbrains.annotations.NotNull;

/**
 * Animation value over time. It starts when it is created and runs for {@link #setLength
 * length} milliseconds. Before the start it is the value before start, after the end the value
 * after end; in between it is {@code constant + linearFactor * f( t )}, where {@code t} runs from
 * 0 to 1 and {@code f} is the interpolation function.
 */
public final class Alpha
{
	/**
	 * Interpolation that starts and ends slowly: {@code ( 1 - cos( pi * t ) ) / 2}.
	 */
	public static final DoubleUnaryOperator SINUSIODAL_IN_OUT = t -> ( 1.0 - Math.cos( Math.PI * t ) ) / 2.0;

	/**
	 * Start time in milliseconds since the epoch.
	 */
	private final long _startTime = System.currentTimeMillis();

	/**
	 * Length in milliseconds.
	 */
	private long _length = 0L;

	/**
	 * Interpolation function (linear unless set).
	 */
	private DoubleUnaryOperator _interpolationFunction = t -> t;

	/**
	 * Value before the start.
	 */
	private double _valueBeforeStart = 0.0;

	/**
	 * Value after the end.
	 */
	private double _valueAfterEnd = 1.0;

	/**
	 * Constant part of the value while running.
	 */
	private double _constant = 0.0;

	/**
	 * Factor of the interpolated part of the value while running.
	 */
	private double _linearFactor = 1.0;

	/**
	 * Set length of the animation.
	 *
	 * @param length Length in milliseconds.
	 */
	public void setLength( final long length )
	{
		_length = length;
	}

	/**
	 * Set interpolation function.
	 *
	 * @param interpolationFunction Function from time (0 to 1) to progress.
	 */
	public void setInterpolationFunction( @NotNull final DoubleUnaryOperator interpolationFunction )
	{
		_interpolationFunction = interpolationFunction;
	}

	/**
	 * Get value before the start.
	 *
	 * @return Value before the start.
	 */
	public double getValueBeforeStart()
	{
		return _valueBeforeStart;
	}

	/**
	 * Set value before the start.
	 *
	 * @param value Value before the start.
	 */
	public void setValueBeforeStart( final double value )
	{
		_valueBeforeStart = value;
	}

	/**
	 * Get value after the end.
	 *
	 * @return Value after the end.
	 */
	public double getValueAfterEnd()
	{
		return _valueAfterEnd;
	}

	/**
	 * Set value after the end.
	 *
	 * @param value Value after the end.
	 */
	public void setValueAfterEnd( final double value )
	{
		_valueAfterEnd = value;
	}

	/**
	 * Set constant part of the value while running.
	 *
	 * @param constant Constant.
	 */
	public void setConstant( final double constant )
	{
		_constant = constant;
	}

	/**
	 * Set factor of the interpolated part of the value while running.
	 *
	 * @param linearFactor Factor.
	 */
	public void setLinearFactor( final double linearFactor )
	{
		_linearFactor = linearFactor;
	}

	/**
	 * Test whether the animation has ended.
	 *
	 * @return {@code true} if the length has passed since the start.
	 */
	public boolean isFinished()
	{
		return System.currentTimeMillis() >= _startTime + _length;
	}

	/**
	 * Get the value now.
	 *
	 * @return Current value.
	 */
	public double get()
	{
		final long elapsed = System.currentTimeMillis() - _startTime;
		final double result;
		if ( elapsed < 0L )
		{
			result = _valueBeforeStart;
		}
		else if ( elapsed >= _length )
		{
			result = _valueAfterEnd;
		}
		else
		{
			result = _constant + _linearFactor * _interpolationFunction.applyAsDouble( (double)elapsed / (double)_length );
		}
		return result;
	}
}
