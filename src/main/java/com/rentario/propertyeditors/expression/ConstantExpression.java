/*
 * Wraps one fixed value, possibly null, which evaluate returns unchanged whatever context is
 * given. Equality and hash code follow the wrapped value, which lets
 * ConditionalExpression.optimize fold two equal constant branches into one. toString renders the
 * value as literal text: strings in quotes, characters escaped between single quotes, and vectors
 * and matrices as bracketed lists of numbers.
 */
package com.rentario.propertyeditors.expression;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.rentario.oss.TextTools;

import java.text.NumberFormat;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Constant value in an expression.
 */
public class ConstantExpression
extends com.rentario.propertyeditors.expression.Expression
{
	/**
	 * Constant value.
	 */
	@Nullable
	private final Object _value;

	/**
	 * Construct constant expression.
	 *
	 * @param value Constant value.
	 */
	public ConstantExpression( @Nullable final Object value )
	{
		/*
		 * Strings with both a single quote and a double quote can not be
		 * represented as a quoted literal, so they are not allowed.
		 */
		if ( value instanceof String )
		{
			final String string = (String)value;
			// toString can wrap a string in only one kind of quote, so a string holding both kinds
			// could not be written back as a literal.
			if ( string.indexOf( '\'' ) != -1 && string.indexOf( '"' ) != -1 )
				throw new IllegalArgumentException( "String containing both single and double quotes are not supported: " + string );
		}

		_value = value;
	}

	@Override
	public int hashCode( )
	{
		// A null value hashes to -1, which keeps two null constants equal and equal in hash.
		return ( _value != null ) ? _value.hashCode() : -1;
	}

	@Override
	public boolean equals( final Object obj )
	{
		final boolean equal;

		if ( obj instanceof ConstantExpression )
		{
			final Object value1 = _value;
			final Object value2 = ( (ConstantExpression)obj )._value;

			// A null value equals only another null value.
			equal = ( value1 == null ) ? ( value2 == null ) : value1.equals( value2 );
		}
		else
		{
			equal = false;
		}

		return equal;
	}

	@Override
	@Nullable
	public Object evaluate( @Nullable final ExpressionContext accessor, @Nullable final Appendable debugOut )
	{
		return _value;
	}

	/**
	 * Get constant value.
	 *
	 * @return Constant value.
	 */
	@Nullable
	public Object getValue( )
	{
		return _value;
	}

	@Override
	public String toString( )
	{
		final Object value = _value;
		final String result;

		if ( value instanceof String )
		{
			final String string = (String) value;
			// Single quotes are used unless the string contains one; "it's" becomes "\"it's\"".
			// Because the constructor rejects strings holding both kinds, the chosen quote never
			// appears inside.
			if ( string.indexOf( '\'' ) == -1 )
				result = '\'' + string + '\'';
			else
				result = '"' + string + '"';
		}
		else if ( value instanceof Character )
		{
			final char ch = (Character)value;
			// A double-quote character is written directly between single quotes; every other
			// character goes through TextTools.escape.
			if ( ch == '"' )
			{
				result = "'\"'";
			}
			else
			{
				final StringBuilder sb = new StringBuilder( 3 );
				sb.append( '\'' );
				TextTools.escape( sb, ch );
				sb.append( '\'' );
				result = sb.toString();
			}
		}
		else if ( value instanceof Vector3D )
		{
			// Locale.US keeps the number text independent of the default locale.
			final NumberFormat nf = TextTools.getNumberFormat( Locale.US, 0, 8, false );
			final Vector3D vector = (Vector3D)value;
			result = "[ " + nf.format( vector.x ) + ", " + nf.format( vector.y ) + ", " + nf.format( vector.z ) + " ]";
		}
		else if ( value instanceof Matrix3D )
		{
			final NumberFormat nf = TextTools.getNumberFormat( Locale.US, 0, 8, false );
			final Matrix3D matrix = (Matrix3D)value;
			// The twelve values are listed in the order xx, xy, xz, xo, then the y row, then the z
			// row.
			result = "[ " + nf.format( matrix.xx ) + ", " + nf.format( matrix.xy ) + ", " + nf.format( matrix.xz ) + ", " + nf.format( matrix.xo ) + ", " + nf.format( matrix.yx ) + ", " + nf.format( matrix.yy ) + ", " + nf.format( matrix.yz ) + ", " + nf.format( matrix.yo ) + ", " + nf.format( matrix.zx ) + ", " + nf.format( matrix.zy ) + ", " + nf.format( matrix.zz ) + ", " + nf.format( matrix.zo ) + " ]";
		}
		else
		{
			// String.valueOf gives "null" for a null value.
			result = String.valueOf( _value );
		}

		return result;
	}

}
