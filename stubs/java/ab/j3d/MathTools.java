/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class does the
 * real number comparisons the project calls and nothing more.
 */
package ab.j3d;

/**
 * Number tools: comparisons with a tolerance for rounding errors.
 */
public final class MathTools
{
	/**
	 * Tolerance used when none is given: values closer than this are almost equal.
	 */
	private static final double EPSILON = 1.0e-5;

	/**
	 * Utility class.
	 */
	private MathTools()
	{
	}

	/**
	 * Test whether two values are almost equal (differ less than a default tolerance).
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if the values are almost equal.
	 */
	public static boolean almostEqual( final double value1 , final double value2 )
	{
		return almostEqual( value1 , value2 , EPSILON );
	}

	/**
	 * Test whether two values are almost equal.
	 *
	 * @param value1  First value.
	 * @param value2  Second value.
	 * @param epsilon Tolerance.
	 *
	 * @return {@code true} if the values differ less than {@code epsilon} (or are equal).
	 */
	public static boolean almostEqual( final double value1 , final double value2 , final double epsilon )
	{
		return ( value1 == value2 ) || ( Math.abs( value1 - value2 ) < epsilon );
	}

	/**
	 * Test whether a value is greater than or almost equal to another.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 >= value2}, give or take the default tolerance.
	 */
	public static boolean greaterOrAlmostEqual( final double value1 , final double value2 )
	{
		return greaterOrAlmostEqual( value1 , value2 , EPSILON );
	}

	/**
	 * Test whether a value is greater than or almost equal to another.
	 *
	 * @param value1  First value.
	 * @param value2  Second value.
	 * @param epsilon Tolerance.
	 *
	 * @return {@code true} if {@code value1 >= value2}, give or take {@code epsilon}.
	 */
	public static boolean greaterOrAlmostEqual( final double value1 , final double value2 , final double epsilon )
	{
		return ( value1 >= value2 ) || almostEqual( value1 , value2 , epsilon );
	}

	/**
	 * Test whether a value is less than or almost equal to another.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1 <= value2}, give or take the default tolerance.
	 */
	public static boolean lessOrAlmostEqual( final double value1 , final double value2 )
	{
		return lessOrAlmostEqual( value1 , value2 , EPSILON );
	}

	/**
	 * Test whether a value is less than or almost equal to another.
	 *
	 * @param value1  First value.
	 * @param value2  Second value.
	 * @param epsilon Tolerance.
	 *
	 * @return {@code true} if {@code value1 <= value2}, give or take {@code epsilon}.
	 */
	public static boolean lessOrAlmostEqual( final double value1 , final double value2 , final double epsilon )
	{
		return ( value1 <= value2 ) || almostEqual( value1 , value2 , epsilon );
	}

	/**
	 * Test whether a value is greater than another by more than the default tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is significantly greater.
	 */
	public static boolean significantlyGreaterThan( final double value1 , final double value2 )
	{
		return significantlyGreaterThan( value1 , value2 , EPSILON );
	}

	/**
	 * Test whether a value is greater than another by more than a tolerance.
	 *
	 * @param value1  First value.
	 * @param value2  Second value.
	 * @param epsilon Tolerance.
	 *
	 * @return {@code true} if {@code value1} is significantly greater.
	 */
	public static boolean significantlyGreaterThan( final double value1 , final double value2 , final double epsilon )
	{
		return !lessOrAlmostEqual( value1 , value2 , epsilon );
	}

	/**
	 * Test whether a value is less than another by more than the default tolerance.
	 *
	 * @param value1 First value.
	 * @param value2 Second value.
	 *
	 * @return {@code true} if {@code value1} is significantly less.
	 */
	public static boolean significantlyLessThan( final double value1 , final double value2 )
	{
		return significantlyLessThan( value1 , value2 , EPSILON );
	}

	/**
	 * Test whether a value is less than another by more than a tolerance.
	 *
	 * @param value1  First value.
	 * @param value2  Second value.
	 * @param epsilon Tolerance.
	 *
	 * @return {@code true} if {@code value1} is significantly less.
	 */
	public static boolean significantlyLessThan( final double value1 , final double value2 , final double epsilon )
	{
		return !greaterOrAlmostEqual( value1 , value2 , epsilon );
	}

	/**
	 * Limit a value to a range.
	 *
	 * @param value   Value to limit.
	 * @param minimum Lowest allowed value.
	 * @param maximum Highest allowed value.
	 *
	 * @return Value within the range.
	 */
	public static double clamp( final double value , final double minimum , final double maximum )
	{
		return Math.max( minimum , Math.min( maximum , value ) );
	}

	/**
	 * Get hash code of a value.
	 *
	 * @param value Value.
	 *
	 * @return Hash code.
	 */
	public static int hashCode( final double value )
	{
		// Adding 0.0 turns -0.0 into 0.0, so equal values get the same code.
		return Double.hashCode( value + 0.0 );
	}
}
