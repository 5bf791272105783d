/*
 * Stores numbered double values, where unset or out-of-range entries read as 0.0, and maps names
 * to indices through VarFloat. A write by index grows the array to VarFloat.VAR_NAMES.length.
 * Arrays taken from another instance or passed as a double array are cloned. getSubVars builds a
 * smaller set for a list of panel numbers, laid out as pairs of panel values, each pair followed
 * by one size slot.
 */
package com.zallavo.hardware.geometry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.ToString;

import org.jetbrains.annotations.Nullable;

/**
 * Transient parameters for parametric hardware.
 */
@ToString
public class HardwareVariables
{
	private double @Nullable [] variables;

	public HardwareVariables()
	{
		// nothing to do
	}

	public HardwareVariables( final HardwareVariables original )
	{
		set( original );
	}

	public HardwareVariables( final double[] variables )
	{
		this.variables = variables.clone();
	}

	public HardwareVariables( final List<Double> variables )
	{
		this.variables = variables.stream().mapToDouble( Double::doubleValue ).toArray();
	}

	public Map<String, Object> toMap()
	{
		final Map<String, Object> result;
		if ( variables == null || variables.length == 0 )
		{
			result = Collections.emptyMap();
		}
		else
		{
			result = new HashMap<>();
			for ( int varIndex = 0; varIndex < variables.length; varIndex++ )
			{
				final double value = variables[ varIndex ];
				// Zero entries are left out, which matches getNumber returning 0.0 for an absent
				// name.
				if ( value != 0.0 )
					result.put( VarFloat.getVarName( varIndex ), value );
			}
		}
		return result;
	}


	public double getNumber( final String name )
	{
		final int index = VarFloat.getVarIndex( name );
		return getNumber( index );
	}


	public double getNumber( final int index )
	{
		// A null array, a negative index or an index past the end all read as 0.0.
		if ( variables == null || index < 0 || index >= variables.length )
			return 0.0;

		return variables[ index ];
	}

	public HardwareVariables set( final HardwareVariables other )
	{
		variables = ( ( other.variables == null ) ? null : other.variables.clone() );
		return this;
	}

	public HardwareVariables set( final int index, final double value )
	{
		if ( index < 0 || index >= VarFloat.VAR_NAMES.length )
			throw new IllegalArgumentException( "Invalid variable index: " + index );

		if ( variables == null )
		{
			// The first write allocates the full size, so later in-range writes never grow the
			// array again.
			variables = new double[ VarFloat.VAR_NAMES.length ];
		}
		else if ( index >= variables.length )
		{
			final double[] newVariables = new double[ VarFloat.VAR_NAMES.length ];
			System.arraycopy( variables, 0, newVariables, 0, variables.length );
			variables = newVariables;
		}

		variables[ index ] = value;
		return this;
	}

	public HardwareVariables getSubVars( final int[] products )
	{
		final int[] subProducts = products;
		final int subProductCount = subProducts.length;

		//// create result with enough entries for max two panels per screw
		//// for each product, 1 value for each panel, 1 for the size
		final double[] result = new double[ subProductCount + ( subProductCount / 2 ) ];

		if ( variables != null && variables.length > 0 )
		{
			int subPanelIndex = 0;
			int subVarIndex = 0;

			// protect against invalid int[] products
			final int length = Math.min( variables.length, 9 );

			// Source reads are limited to indices below the smaller of the array length and 9; a
			// slot whose source lies beyond that stays 0.0.
			while ( subPanelIndex < subProductCount )
			{
				// first panel of the pair
				final int panel1 = subProducts[ subPanelIndex++ ];
				// Panel p's value sits at p + p/2, which leaves every third index for a size:
				// panels 0, 1, 2, 3 map to 0, 1, 3, 4.
				final int panel1VarIndex = panel1 + ( panel1 / 2 );
				if ( panel1VarIndex < length )
					result[ subVarIndex ] = variables[ panel1VarIndex ];
				++subVarIndex;

				if ( subPanelIndex < subProductCount )
				{
					// second panel of the pair
					final int panel2 = subProducts[ subPanelIndex++ ];
					final int panel2VarIndex = panel2 + ( panel2 / 2 );
					if ( panel2VarIndex < length )
						result[ subVarIndex ] = variables[ panel2VarIndex ];
					++subVarIndex;

					// size value, if it exists
					final int firstPanel = Math.min( panel1, panel2 );
					// A size is copied only for an even panel paired with the next odd one. For
					// example, {2, 3} reads indices 3 and 4 and size index 5, giving [v3, v4, v5],
					// while {0, 3} leaves the size slot at 0.0.
					if ( firstPanel % 2 == 0 && firstPanel + 1 == Math.max( panel1, panel2 ) )
					{
						//// same panel, so use the size value of this pair
						final int deltaVarIndex = ( firstPanel + ( firstPanel / 2 ) + 2 );
						if ( deltaVarIndex < length )
							result[ subVarIndex ] = variables[ deltaVarIndex ];
					}
					++subVarIndex;
				}
			}

			return new HardwareVariables( result );
		}
		else
		{
			// With no stored values the result still has the full slot count, all 0.0.
			return new HardwareVariables( result );
		}
	}
}
