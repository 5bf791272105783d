package com.zallavo.price;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Price calculation group.
 *
 */
public class PriceCalculationGroup
extends AbstractPriceCalculation
{
	/**
	 * Elements in the group.
	 */
	@NotNull
	protected final List< PriceCalculation > _elements = new ArrayList< PriceCalculation >();

	/**
	 * Construct empty price calculation group.
	 */
	public PriceCalculationGroup()
	{
	}

	/**
	 * Construct price calculation group with specified elements.
	 *
	 * @param elements Elements to include in price calculation group.
	 */
	public PriceCalculationGroup( Collection< PriceCalculation > elements )
	{
		// Elements are appended in the given order. Duplicates are kept and each one counts in
		// sums.
		_elements.addAll( elements );
	}

	/**
	 * Clear this group.
	 */
	public void clear()
	{
		_elements.clear();
	}

	/**
	 * Check if this group is empty.
	 *
	 * @return  {@code true} if group is empty.
	 */
	public boolean isEmpty()
	{
		return _elements.isEmpty();
	}

	/**
	 * Aspects are collected in element order and each name appears once, even when several
	 * elements share it.
	 */
	@Override
	@NotNull
	public Set< String > getAspects()
	{
		final Set< String > result = new LinkedHashSet< String >();
		for ( final PriceCalculation element : getElements() )
		{
			result.addAll( element.getAspects() );
		}

		return result;
	}

	@Override
	public BigDecimal getAspectValue( @NotNull final String aspect )
	{
		// Sums the non-null values of all elements. It returns null only when no element has a
		// value, so an empty group yields null rather than zero. For example, values 2, null and 3
		// give 5.
		BigDecimal result = BigDecimal.ZERO;
		boolean haveResult = false;

		for ( final PriceCalculation element : getElements() )
		{
			final BigDecimal value = element.getAspectValue( aspect );
			if ( value != null )
			{
				result = result.add( value );
				haveResult = true;
			}
		}

		// A group whose elements are all null stays null, so callers can tell "no value" apart
		// from a real zero total.
		return haveResult ? result : null;
	}

	/**
	 * Get factor with specified name.
	 *
	 * @param name  Name of factor to get.
	 *
	 * @return  Factor with specified name.
	 */
	@Nullable
	public PriceCalculationFactor getFactor( @NotNull final String name )
	{
		PriceCalculationFactor result = null;

		// Only direct elements are searched, not nested groups. The first factor with a matching
		// name wins if names repeat.
		for ( final PriceCalculation element : _elements )
		{
			if ( ( element instanceof PriceCalculationFactor ) && name.equals( element.getName() ) )
			{
				result = ( PriceCalculationFactor ) element;
				break;
			}
		}

		return result;
	}

	/**
	 * Get value of factor with specified name.
	 *
	 * @param name  Name of factor to get value of.
	 *
	 * @return  Value of factor (zero if factor with specified name doesn't exist).
	 */
	public BigDecimal getFactorValue( @NotNull final String name )
	{
		final PriceCalculationFactor factor = getFactor( name );
		return ( factor != null ) ? factor.getValue() : BigDecimal.ZERO;
	}

	/**
	 * Get elements in this group.
	 *
	 * @return Copy of list of price calculations.
	 */
	@NotNull
	public List< PriceCalculation > getElements()
	{
		// A fresh copy is returned each time, so callers may change it, or change this group while
		// iterating it, without disturbing each other.
		return new ArrayList<>( _elements );
	}

	/**
	 * Get element at given index.
	 *
	 * @param index index of element
	 *
	 * @return element @ specified index
	 */
	public PriceCalculation getElement( final int index )
	{
		return _elements.get( index );
	}

	/**
	 * Get number of elements in this group.
	 *
	 * @return number of elements
	 */
	public int getElementCount()
	{
		return _elements.size();
	}

	/**
	 * Get elements in this group of specified type.
	 *
	 * @param elementType Type of elements to get.
	 *
	 * @return New list of price calculations of specified type.
	 */
	@NotNull
	public < T extends PriceCalculation > List< T > getElements( @NotNull final Class< T > elementType )
	{
		// Unlike getElements(), this iterates the live list. Adding to or removing from this group
		// during the loop would fail.
		final Collection< PriceCalculation > elements = _elements;
		final List< T > result = new ArrayList<>( elements.size() );
		for ( final PriceCalculation element : elements )
		{
			if ( elementType.isInstance( element ) )
			{
				result.add( elementType.cast( element ) );
			}
		}
		return result;
	}

	/**
	 * Remove element from this group.
	 *
	 * @param element element to remove
	 */
	public void removeElement( @NotNull final PriceCalculation element )
	{
		// Removes only the first equal occurrence, and does nothing if the element is absent.
		_elements.remove( element );
	}

	/**
	 * Remove elements from collection from this group.
	 *
	 * @param elements elements to remove
	 */
	public void removeAll( @NotNull final Collection< ? extends PriceCalculation > elements )
	{
		_elements.removeAll( elements );
	}

	/**
	 * Add element to this group.
	 *
	 * @param element Element to add.
	 */
	public void addElement( @NotNull final PriceCalculation element )
	{
		_elements.add( element );
	}

	/**
	 * Add all elements from specified collection.
	 *
	 * @param elements Elements to add.
	 */
	public void addElements( @NotNull final Collection< ? extends PriceCalculation > elements )
	{
		_elements.addAll( elements );
	}
}
