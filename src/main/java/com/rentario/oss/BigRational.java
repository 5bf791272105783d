package com.rentario.oss;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Exact rational number: a quotient of two {@link BigInteger}s. It is always
 * kept in lowest terms with a positive denominator, so equal values have equal
 * numerators and denominators. Arithmetic on it never rounds.
 */
public final class BigRational
	extends Number
{
	/**
	 * Serialized data version.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Numerator (carries the sign).
	 */
	@NotNull
	final BigInteger _numerator;

	/**
	 * Denominator (always positive).
	 */
	@NotNull
	final BigInteger _denominator;

	/**
	 * Creates a rational number equal to the given integer.
	 *
	 * @param value Integer value.
	 */
	public BigRational( @NotNull final BigInteger value )
	{
		// An integer over 1 is already in lowest terms, so no reduction is needed.
		_numerator = value;
		_denominator = BigInteger.ONE;
	}

	/**
	 * Creates a rational number exactly equal to the given decimal; for
	 * example, 2.50 becomes 5/2.
	 *
	 * @param value Decimal value.
	 */
	public BigRational( @NotNull final BigDecimal value )
	{
		// With a positive scale, 2.50 gives 250/100, which is reduced to 5/2. With a scale of zero
		// or less the value is whole: 1.2E+3 gives 1200/1.
		this( ( value.scale() > 0 ) ? value.unscaledValue() : value.toBigIntegerExact(), ( value.scale() > 0 ) ? BigInteger.TEN.pow( value.scale() ) : BigInteger.ONE, true );
	}

	/**
	 * Creates {@code numerator / denominator} in lowest terms.
	 *
	 * @param numerator   Numerator.
	 * @param denominator Denominator.
	 * @param reduce      Always {@code true}; sets this signature apart from
	 *                    the public constructors.
	 *
	 * @throws ArithmeticException if {@code denominator} is zero.
	 */
	private BigRational( @NotNull final BigInteger numerator, @NotNull final BigInteger denominator, final boolean reduce )
	{
		if ( denominator.signum() == 0 )
		{
			throw new ArithmeticException( "Division by zero" );
		}

		BigInteger n = numerator;
		BigInteger d = denominator;
		// The sign is moved to the numerator so the denominator stays positive: 3/-6 becomes -3/6,
		// and then -1/2.
		if ( d.signum() < 0 )
		{
			n = n.negate();
			d = d.negate();
		}

		// gcd(0, d) is d, so any zero becomes 0/1. Equal values thus have equal fields, which
		// equals and hashCode rely on.
		final BigInteger gcd = n.gcd( d );
		if ( ( gcd.signum() != 0 ) && !BigInteger.ONE.equals( gcd ) )
		{
			n = n.divide( gcd );
			d = d.divide( gcd );
		}

		_numerator = n;
		_denominator = d;
	}

	/**
	 * Returns {@code this + other}.
	 *
	 * @param other Value to add.
	 *
	 * @return Sum.
	 */
	@NotNull
	public BigRational add( @NotNull final BigRational other )
	{
		// a/b + c/d = (ad + cb)/bd, reduced by the constructor: 1/6 + 1/3 gives 9/18, and then
		// 1/2.
		return new BigRational( _numerator.multiply( other._denominator ).add( other._numerator.multiply( _denominator ) ), _denominator.multiply( other._denominator ), true );
	}

	/**
	 * Returns {@code this + other}.
	 *
	 * @param other Value to add.
	 *
	 * @return Sum.
	 */
	@NotNull
	public BigRational add( final long other )
	{
		return add( new BigRational( BigInteger.valueOf( other ) ) );
	}

	/**
	 * Returns {@code this - other}.
	 *
	 * @param other Value to subtract.
	 *
	 * @return Difference.
	 */
	@NotNull
	public BigRational subtract( @NotNull final BigRational other )
	{
		return new BigRational( _numerator.multiply( other._denominator ).subtract( other._numerator.multiply( _denominator ) ), _denominator.multiply( other._denominator ), true );
	}

	/**
	 * Returns {@code this - other}.
	 *
	 * @param other Value to subtract.
	 *
	 * @return Difference.
	 */
	@NotNull
	public BigRational subtract( final long other )
	{
		return subtract( new BigRational( BigInteger.valueOf( other ) ) );
	}

	/**
	 * Returns {@code this * other}.
	 *
	 * @param other Value to multiply by.
	 *
	 * @return Product.
	 */
	@NotNull
	public BigRational multiply( @NotNull final BigRational other )
	{
		return new BigRational( _numerator.multiply( other._numerator ), _denominator.multiply( other._denominator ), true );
	}

	/**
	 * Returns {@code this * other}.
	 *
	 * @param other Value to multiply by.
	 *
	 * @return Product.
	 */
	@NotNull
	public BigRational multiply( final long other )
	{
		return multiply( new BigRational( BigInteger.valueOf( other ) ) );
	}

	/**
	 * Returns {@code this / other}, exactly.
	 *
	 * @param other Value to divide by.
	 *
	 * @return Quotient.
	 *
	 * @throws ArithmeticException if {@code other} is zero.
	 */
	@NotNull
	public BigRational divide( @NotNull final BigRational other )
	{
		// A zero divisor puts a zero in the denominator, which the constructor rejects. A negative
		// divisor gives a negative denominator, whose sign the constructor moves to the numerator.
		return new BigRational( _numerator.multiply( other._denominator ), _denominator.multiply( other._numerator ), true );
	}

	/**
	 * Returns {@code this / other}, exactly.
	 *
	 * @param other Value to divide by.
	 *
	 * @return Quotient.
	 *
	 * @throws ArithmeticException if {@code other} is zero.
	 */
	@NotNull
	public BigRational divide( final long other )
	{
		return divide( new BigRational( BigInteger.valueOf( other ) ) );
	}

	@Override
	public int intValue()
	{
		// BigInteger division truncates toward zero, so -7/2 gives -3. When the quotient is too
		// large, only its low 32 bits are kept.
		return _numerator.divide( _denominator ).intValue();
	}

	@Override
	public long longValue()
	{
		return _numerator.divide( _denominator ).longValue();
	}

	@Override
	public float floatValue()
	{
		return (float)doubleValue();
	}

	@Override
	public double doubleValue()
	{
		// The value goes through the 34-digit decimal form first, so it can be rounded twice.
		return BigDecimalTools.toBigDecimal( this ).doubleValue();
	}

	@Override
	public boolean equals( final Object other )
	{
		// Comparing the fields directly is only right because every value is kept in lowest terms
		// with a positive denominator.
		return ( other == this ) || ( ( other instanceof BigRational ) && _numerator.equals( ( (BigRational)other )._numerator ) && _denominator.equals( ( (BigRational)other )._denominator ) );
	}

	@Override
	public int hashCode()
	{
		return Objects.hash( _numerator, _denominator );
	}

	/**
	 * Returns the value as {@code numerator/denominator}, or only the
	 * numerator when the denominator is 1.
	 *
	 * @return String representation.
	 */
	@Override
	public String toString()
	{
		return BigInteger.ONE.equals( _denominator ) ? _numerator.toString() : _numerator + "/" + _denominator;
	}
}
