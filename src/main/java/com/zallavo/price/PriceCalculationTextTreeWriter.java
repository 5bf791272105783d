/*
 * Renders a price calculation tree as text through the inherited TextTreePrinter. printNode writes
 * a node's description followed by one parenthesised, comma-separated property list; the helper
 * methods build that list by passing a firstProperty flag from one to the next. getChildren
 * supplies group elements and can filter out price-less children. The two flags are on by default
 * and are read on every printNode and getChildren call, so changing them partway through output
 * changes the rest of it.
 */
package com.zallavo.price;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.TextTreePrinter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * This class can be used to print price calculation objects in tree-like text format. Properties of the elements are
 * included in text format.
 *
 */
public class PriceCalculationTextTreeWriter
extends TextTreePrinter< PriceCalculation >
{
	/**
	 * Aspect set iterated instead of a node's own aspects when _salePriceOnly is set, so
	 * SALE_PRICE is checked even when the node does not list it among its aspects.
	 */
	private static final Set< String > SALE_PRICE_ASPECT = Collections.singleton( PriceCalculation.SALE_PRICE );

	/**
	 * Indicates whether price-less items should be removed from the tree. Items are considered price-less when they
	 * don't have any non-zero values for any of their aspects.
	 */
	private boolean _removePricelessItems = true;

	/**
	 * When true, both the printed aspect values and the price-less check in getChildren consider
	 * only SALE_PRICE; when false, every aspect the node reports is considered.
	 */
	private boolean _salePriceOnly = true;

	/**
	 * Locale used to localize text.
	 */
	private final Locale _locale;

	/**
	 * Construct new price calculation tree writer.
	 *
	 * @param out    Destination appendable for generated text.
	 * @param locale Locale used to localize text.
	 */
	public PriceCalculationTextTreeWriter( final Appendable out , final Locale locale )
	{
		super( out );
		this._locale = locale;
	}

	public boolean isRemovePricelessItems()
	{
		return _removePricelessItems;
	}

	public void setRemovePricelessItems( final boolean removePricelessItems )
	{
		_removePricelessItems = removePricelessItems;
	}

	public boolean isSalePriceOnly()
	{
		return _salePriceOnly;
	}

	/**
	 * Takes effect from the next printNode or getChildren call.
	 */
	public void setSalePriceOnly( final boolean salePriceOnly )
	{
		_salePriceOnly = salePriceOnly;
	}

	@Override
	protected void printNode( final String prefix , final PriceCalculation priceCalculation )
	{
		String description = priceCalculation.getDescription( _locale );
		// A type label is used only when the calculation gives no description for the locale;
		// PriceMultiplierGroup is tested before PriceCalculationGroup because it extends it and
		// would otherwise be labelled Group.
		if ( TextTools.isEmpty( description ) )
		{
			if ( priceCalculation instanceof PriceMultiplierGroup )
			{
				description = "Multiplier group";
			}
			else if ( priceCalculation instanceof PriceCalculationGroup )
			{
				description = "Group";
			}
			else if ( priceCalculation instanceof PriceCalculationFactor )
			{
				description = "Factor";
			}
			else
			{
				Class< ? > clazz = priceCalculation.getClass();
				description = clazz.getSimpleName();
			}
		}

		print( description );

		// Stays true until some property is printed: the first property opens with " (" and later
		// ones with ", ", and each helper returns false once it has printed anything.
		boolean firstProperty = true;

		firstProperty = printAspectValues( firstProperty , priceCalculation );

		if ( priceCalculation instanceof PriceMultiplierGroup )
		{
			firstProperty = printMultiplierGroupProperties( firstProperty , ( PriceMultiplierGroup ) priceCalculation );
		}

		if ( priceCalculation instanceof ArticlePriceGroup )
		{
			firstProperty = printArticleGroupProperties( firstProperty , ( ArticlePriceGroup ) priceCalculation );
		}

		if ( priceCalculation instanceof PriceCalculationFactor )
		{
			firstProperty = printFactorProperties( firstProperty , ( PriceCalculationFactor ) priceCalculation );
		}

		// Factors already print their name in printFactorProperties; this adds the name for
		// BasicPriceCalculation nodes whose name is non-empty.
		if ( ( priceCalculation instanceof BasicPriceCalculation ) && ! TextTools.isEmpty( priceCalculation.getName() ) )
		{
			print( firstProperty ? " (" : ", " );
			print( "name=" );
			print( priceCalculation.getName() );
			firstProperty = false;
		}

		// Closes the list only if one was opened, so a node without properties prints just its
		// description.
		if ( ! firstProperty )
		{
			print( ")" );
		}
	}

	/**
	 * Prints aspect=value pairs only for values that BigDecimalTools.isPositive accepts, using the
	 * locale number format, and returns the updated firstProperty flag.
	 */
	private boolean printAspectValues( boolean firstProperty , @NotNull final PriceCalculation priceCalculation )
	{
		boolean result = firstProperty;

		final NumberFormat nf = TextTools.getNumberFormat( this._locale , 2 , 6 , false );
		for ( final String aspect : isSalePriceOnly() ? SALE_PRICE_ASPECT : priceCalculation.getAspects() )
		{
			final BigDecimal aspectValue = priceCalculation.getAspectValue( aspect );
			if ( BigDecimalTools.isPositive( aspectValue ) )
			{
				print( result ? " (" : ", " );
				print( aspect );
				print( "=" );
				print( nf.format( aspectValue ) );
				result = false;
			}
		}
		return result;
	}

	/**
	 * Always opens or continues the list and returns false; the value is printed with
	 * String.valueOf, not with the locale number format used for aspect values.
	 */
	private boolean printFactorProperties( boolean firstProperty , @NotNull final PriceCalculationFactor priceCalculationFactor )
	{
		print( firstProperty ? " (" : ", " );
		print( "name=" );
		print( priceCalculationFactor.getName() );
		print( ", value=" );
		print( String.valueOf( priceCalculationFactor.getValue() ) );
		print( ", groupName=" );
		print( priceCalculationFactor.getGroupName() );
		return false;
	}

	/**
	 * Article reference and quantity are always printed, the measure only when positive, and the
	 * properties only when the map is non-empty, in Map.toString form.
	 */
	private boolean printArticleGroupProperties( boolean firstProperty , @NotNull final ArticlePriceGroup articleGroup )
	{
		final ArticleDSO article = articleGroup.getArticle();
		print( firstProperty ? " (" : ", " );
		print( "article=" );
		print( article.getArticleReference() );
		print( ", quantity=" );
		print( String.valueOf( articleGroup.getQuantity() ) );
		final BigDecimal measure = articleGroup.getMeasure();
		if ( BigDecimalTools.isPositive( measure ) )
		{
			print( ", measure=" );
			print( String.valueOf( measure ) );
		}
		final Map< String, String > articleProperties = articleGroup.getProperties();
		if ( !articleProperties.isEmpty() )
		{
			print( ", properties=" );
			print( articleProperties.toString() );
		}
		return false;
	}

	/**
	 * Prints the unmodifiable multiplier map in Map.toString form, for example {costPrice=1.2}.
	 */
	private boolean printMultiplierGroupProperties( boolean firstProperty , @NotNull final PriceMultiplierGroup multiplier )
	{
		print( firstProperty ? " (" : ", " );
		print( "multipliers=" );
		print( String.valueOf( multiplier.getAspectMultipliers() ) );
		return false;
	}

	/**
	 * Non-group nodes get an empty list, so they print as leaves. getElements returns a copy, so
	 * the filtering below never alters the group itself.
	 */
	@Override
	@NotNull
	protected List< PriceCalculation > getChildren( final PriceCalculation priceCalculation )
	{
		final List< PriceCalculation > children = new ArrayList< PriceCalculation >();
		if ( priceCalculation instanceof PriceCalculationGroup )
		{
			final PriceCalculationGroup priceCalculationGroup = ( PriceCalculationGroup ) priceCalculation;
			children.addAll( priceCalculationGroup.getElements() );
		}

		// A child is kept if at least one checked aspect is non-null and non-zero; negative values
		// count as a price here, although printAspectValues does not print them.
		if ( isRemovePricelessItems() )
		{
			// An explicit iterator is used so that removal during the walk goes through
			// Iterator.remove instead of changing the list under a for-each loop.
			Iterator< PriceCalculation > it = children.iterator();
			while ( it.hasNext() )
			{
				final PriceCalculation child = it.next();

				boolean childHasPrice = false;
				for ( final String aspect : isSalePriceOnly() ? SALE_PRICE_ASPECT : child.getAspects() )
				{
					final BigDecimal aspectValue = child.getAspectValue( aspect );
					if ( ( aspectValue != null ) && ! BigDecimalTools.isZero( aspectValue ) )
					{
						childHasPrice = true;
						break;
					}
				}

				if ( !childHasPrice )
				{
					it.remove();
				}
			}
		}

		return children;
	}
}
