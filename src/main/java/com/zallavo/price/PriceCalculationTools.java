/*
 * Static helpers that walk a tree of price calculations in which PriceCalculationGroup nodes hold
 * child elements. Two breadth-first walks merge repeated entries: factors are merged by name into
 * aggregated factors whose values are summed, and article price groups are merged by article into
 * new groups with summed quantities and measures. getAggregationByGroup combines both into one map
 * of display groups. buildTree copies the tree into tree-table nodes carrying per-aspect
 * attributes, and a depth-first pre-order iterator backs the name searches. Aggregated factors
 * delegate everything except their value to the first factor found.
 */
package com.zallavo.price;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.product.ArticleType;
import com.rentario.commons.java8.StreamTools;
import com.rentario.oss.AbstractLocalizableString;
import com.rentario.oss.BasicTreeTableNode;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.TreeTableNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides several useful methods for price calculation.
 *
 */
public class PriceCalculationTools
{
	/**
	 * This method aggregates the price calculation of {@code rootPriceCalculationGroup} using the names of the factor
	 * groups (see {@link PriceCalculationFactor#getGroupName()}), using the type of articles (see
	 * {@link ArticleDSO#getArticleType()}) as keys.
	 *
	 * @param resourceProvider           Resource provider for lookups
	 * @param rootPriceCalculationGroup  Root price calculation group to aggregate
	 *
	 * @return Mapping of groups on their group name
	 */
	@NotNull
	public static Map< String , PriceCalculationGroup > getAggregationByGroup( @NotNull final ResourceProvider resourceProvider , @NotNull final PriceCalculationGroup rootPriceCalculationGroup )
	{
		// Insertion-ordered, so factor groups come first in order of first appearance, then
		// article types. Factor group names and article types share this one key space, so equal
		// strings end up in the same group.
		final Map< String , PriceCalculationGroup > result = new LinkedHashMap< String , PriceCalculationGroup >();

		// skipArticles is true, so factors inside article price groups are not collected here;
		// those groups are added whole by the second loop.
		for ( final PriceCalculationFactor priceCalculationFactor : getPriceCalculationFactors( rootPriceCalculationGroup, true ) )
		{
			final String groupName = priceCalculationFactor.getGroupName();
			PriceCalculationGroup group = result.get( groupName );
			if ( group == null )
			{
				group = new PriceCalculationGroup();
				// The group's description is looked up lazily from the first factor seen with that
				// group name.
				group.setDescription( new PriceCalulationFactorGroupDescription( priceCalculationFactor ) );
				result.put( groupName, group );
			}
			group.addElement( priceCalculationFactor );
		}

		for ( final ArticlePriceGroup articlePriceGroup : getArticlePriceGroups( resourceProvider, rootPriceCalculationGroup ) )
		{
			final ArticleDSO article = articlePriceGroup.getArticle();

			final String articleType = article.getArticleType();
			PriceCalculationGroup group = result.get( articleType );
			if ( group == null )
			{
				group = new PriceCalculationGroup();
				// Named after the reference of the first article of this type; later articles of
				// the same type only add elements.
				group.setName( article.getArticleReference() );
				group.setDescription( ArticleType.getArticleTypeDescription( resourceProvider , articleType ) );
				result.put( articleType, group );
			}
			group.addElement( articlePriceGroup );
		}

		return result;
	}

	/**
	 * Breadth-first walk with a FIFO queue that merges each ArticlePriceGroup by its ArticleDSO,
	 * which serves as the map key through its equals and hashCode. Each article gets a new
	 * ArticlePriceGroup built with the first occurrence's properties. Every occurrence, the first
	 * included, then contributes its quantity, measure and board perimeter; for example,
	 * occurrences with quantities 2 and 3 pass 2 and then 3 to addQuantity on one aggregate.
	 */
	public static Collection< ArticlePriceGroup > getArticlePriceGroups( final ResourceProvider resourceProvider, final PriceCalculationGroup rootPriceCalculationGroup )
	{
		final Map< ArticleDSO, ArticlePriceGroup > articleElements = new LinkedHashMap< >();
		final LinkedList< PriceCalculationGroup > groups = new LinkedList< PriceCalculationGroup >();
		groups.add( rootPriceCalculationGroup );
		while ( !groups.isEmpty() )
		{
			final PriceCalculationGroup group = groups.removeFirst();
			for ( final PriceCalculation element : group.getElements() )
			{
				// Tested before the group case, so an article price group is merged rather than
				// queued, and elements below it are not visited.
				if ( element instanceof ArticlePriceGroup )
				{
					final ArticlePriceGroup articlePriceGroup = ( ArticlePriceGroup ) element;
					final ArticleDSO article = articlePriceGroup.getArticle();

					ArticlePriceGroup aggregated = articleElements.get( article );
					if ( aggregated == null )
					{
						aggregated = new ArticlePriceGroup( resourceProvider , articlePriceGroup.getArticle() , articlePriceGroup.getProperties() );
						articleElements.put( article , aggregated );
					}

					aggregated.addQuantity( articlePriceGroup.getQuantity() );
					aggregated.addMeasure( articlePriceGroup.getMeasure() );
					// Initial costs are added at most once per merged article, as soon as any
					// occurrence has them set.
					if ( articlePriceGroup.isInitialCostsSet() && !aggregated.isInitialCostsSet() )
					{
						aggregated.addInitialCosts();
					}

					final BigDecimal boardPerimeter = BoardMaterialPricePerM1.getBoardPerimeter( articlePriceGroup );
					BoardMaterialPricePerM1.addBoardPerimeter( resourceProvider, aggregated, boardPerimeter );
				}
				else if ( element instanceof PriceCalculationGroup )
				{
					groups.add( ( PriceCalculationGroup ) element );
				}
			}
		}
		return articleElements.values();
	}

	/**
	 * Same breadth-first walk, merging PriceCalculationFactor elements by name: the first one
	 * found is wrapped and later ones only add their values. For example, two factors named x with
	 * values 1.5 and 2 become one with value 3.5, whose factors and aspects come from the first.
	 * The result order follows first appearance in the walk.
	 */
	public static List< PriceCalculationFactor > getPriceCalculationFactors( final PriceCalculationGroup rootPriceCalculationGroup, boolean skipArticles )
	{
		final Map< String , AggregatedPriceCalculationFactor > aggregation = new LinkedHashMap< String , AggregatedPriceCalculationFactor >();

		final LinkedList< PriceCalculationGroup > groups = new LinkedList< PriceCalculationGroup >();
		groups.add( rootPriceCalculationGroup );
		while ( !groups.isEmpty() )
		{
			final PriceCalculationGroup group = groups.removeFirst();
			for ( final PriceCalculation element : group.getElements() )
			{
				if ( element instanceof PriceCalculationFactor )
				{
					final PriceCalculationFactor priceCalculationFactor = ( PriceCalculationFactor ) element;

					AggregatedPriceCalculationFactor aggregated = aggregation.get( priceCalculationFactor.getName() );
					if ( aggregated == null )
					{
						aggregated = new AggregatedPriceCalculationFactor( priceCalculationFactor );
						aggregation.put( priceCalculationFactor.getName() , aggregated );
					}
					else
					{
						aggregated.add( priceCalculationFactor );
					}
				}
				else if ( element instanceof PriceCalculationGroup && ( !skipArticles || !( element instanceof ArticlePriceGroup ) ) )
				{
					// Article price groups are descended into only when skipArticles is false.
					groups.add( ( PriceCalculationGroup ) element );
				}
			}
		}

		return new ArrayList< PriceCalculationFactor >( aggregation.values() );
	}

	/**
	 * Attribute keys set by buildTree: VALUE holds a factor's value, and aspect names with these
	 * suffixes hold per-aspect factors and values, for example salePrice.factor and
	 * salePrice.value.
	 */
	public static final String VALUE = "value";

	public static final String ASPECT_FACTOR_SUFFIX = ".factor";

	public static final String ASPECT_VALUE_SUFFIX = ".value";

	/**
	 * Recursively mirrors the calculation tree, and each child node gets its parent's new node as
	 * parent. Factors store their value, each aspect's factor, and the product of factor and value
	 * only when neither is zero (value 3 and factor 0.5 give 1.5); other nodes store each non-null
	 * aspect value.
	 */
	public static TreeTableNode< PriceCalculation > buildTree( @Nullable final TreeNode parent , @NotNull final PriceCalculation calculation )
	{
		final BasicTreeTableNode< PriceCalculation, TreeTableNode< ? > > result = new BasicTreeTableNode<>( parent , calculation );
		if ( calculation instanceof PriceCalculationFactor )
		{
			final PriceCalculationFactor factorEntry = ( PriceCalculationFactor ) calculation;

			final BigDecimal value = factorEntry.getValue();
			result.setAttribute( VALUE , value );
			for ( final String aspect : calculation.getAspects() )
			{
				final BigDecimal aspectFactor = factorEntry.getFactor( aspect );
				result.setAttribute( aspect + ASPECT_FACTOR_SUFFIX , aspectFactor );

				if ( !BigDecimalTools.isZero( value ) && !BigDecimalTools.isZero( aspectFactor ) )
				{
					result.setAttribute( aspect + ASPECT_VALUE_SUFFIX , aspectFactor.multiply( value ) );
				}
			}
		}
		else
		{
			for ( final String aspect : calculation.getAspects() )
			{
				final BigDecimal aspectValue = calculation.getAspectValue( aspect );
				if ( aspectValue != null )
				{
					result.setAttribute( aspect + ASPECT_VALUE_SUFFIX , aspectValue );
				}
			}
		}

		if ( calculation instanceof PriceCalculationGroup )
		{
			final PriceCalculationGroup priceCalculationGroup = ( PriceCalculationGroup ) calculation;
			for ( final PriceCalculation element : priceCalculationGroup.getElements() )
			{
				result.addChild( buildTree( result , element ) );
			}
		}

		return result;
	}

	/**
	 * Not instantiable; all members are static.
	 */
	private PriceCalculationTools()
	{
	}

	/**
	 * Resolves the factor's group description on every get call, so the text follows the locale
	 * that is asked for.
	 */
	private static class PriceCalulationFactorGroupDescription
	extends AbstractLocalizableString
	{
		private final PriceCalculationFactor _priceCalculationFactor;

		PriceCalulationFactorGroupDescription( final PriceCalculationFactor priceCalculationFactor )
		{
			_priceCalculationFactor = priceCalculationFactor;
		}

		@Override
		public String get( @Nullable final Locale locale )
		{
			try
			{
				// A null locale is replaced by a locale with an empty language; IOException is
				// rethrown unchecked because this get declares no checked exceptions.
				return _priceCalculationFactor.getGroupDescription( ( locale != null ) ? locale : new Locale("") );
			}
			catch ( IOException e )
			{
				throw new RuntimeException( e );
			}
		}
	}

	/**
	 * Stands for all same-named factors found in a walk: it keeps a running sum of their values
	 * and forwards every other call, setFactor included, to the first factor.
	 */
	private static class AggregatedPriceCalculationFactor
	implements PriceCalculationFactor
	{
		private final PriceCalculationFactor _priceCalculationFactor;

		private BigDecimal _value;

		AggregatedPriceCalculationFactor( @NotNull final PriceCalculationFactor priceCalculationFactor )
		{
			_priceCalculationFactor = priceCalculationFactor;
			_value = priceCalculationFactor.getValue();
		}

		public void add( @NotNull final PriceCalculationFactor priceCalculationFactor )
		{
			// Mixing factors with different names throws IllegalArgumentException and leaves the
			// sum unchanged.
			if ( !TextTools.equals( priceCalculationFactor.getName() , getName() ) )
			{
				throw new IllegalArgumentException( "Can only aggregate factor if it has the same name" );
			}

			_value = _value.add( priceCalculationFactor.getValue() );
		}

		@NotNull
		@Override
		public String getGroupName()
		{
			return _priceCalculationFactor.getGroupName();
		}

		@NotNull
		@Override
		public String getGroupDescription( @NotNull final Locale locale )
		throws IOException
		{
			return _priceCalculationFactor.getGroupDescription( locale );
		}

		@NotNull
		@Override
		public String getName()
		{
			return _priceCalculationFactor.getName();
		}

		@NotNull
		@Override
		public BigDecimal getValue()
		{
			return _value;
		}

		@Override
		public String getDescription( @NotNull final Locale locale )
		{
			return _priceCalculationFactor.getDescription( locale );
		}

		@Override
		public boolean isFactorEditable( @NotNull final String aspect )
		{
			return _priceCalculationFactor.isFactorEditable( aspect );
		}

		@NotNull
		@Override
		public BigDecimal getFactor( @NotNull final String aspect )
		{
			return _priceCalculationFactor.getFactor( aspect );
		}

		@Override
		public void setFactor( @NotNull final String aspect , @NotNull final BigDecimal factor )
		throws IOException
		{
			_priceCalculationFactor.setFactor( aspect , factor );
		}

		@NotNull
		@Override
		public Collection< String > getAspects()
		{
			return _priceCalculationFactor.getAspects();
		}

		@Override
		public BigDecimal getAspectValue( @NotNull final String aspect )
		{
			// Uses the summed value, so value 3.5 and factor 2 give 7.0; returns null when either
			// is zero, matching the attribute rule in buildTree.
			final BigDecimal value = getValue();
			final BigDecimal factor = getFactor( aspect );
			return ( !BigDecimalTools.isZero( value ) && !BigDecimalTools.isZero( factor ) ) ? factor.multiply( value ) : null;
		}

		@Override
		public BigDecimal getTotal( @NotNull final String aspect , @NotNull final Iterable< PriceAspect > priceAspect )
		{
			// Passes this wrapper, not the first factor, to the shared static helper.
			return AbstractPriceCalculation.getTotal( this , aspect , priceAspect );
		}
	}

	/**
	 * Returns the first node whose name equals elementName in depth-first pre-order, the root
	 * included, or null when none matches; nodes with a null name never match.
	 */
	@Nullable
	public static PriceCalculation findPriceElement( @NotNull final PriceCalculation priceCalculation , @NotNull final String elementName )
	{
		return StreamTools.stream( iteratePriceCalculationTree( priceCalculation ) ).filter( element -> elementName.equals( element.getName() ) ).findFirst().orElse( null );
	}

	/**
	 * Returns all matches, in the same pre-order.
	 */
	@NotNull
	public static List< PriceCalculation > findPriceElements( @NotNull final PriceCalculation priceCalculation , @NotNull final String elementName )
	{
		return StreamTools.stream( iteratePriceCalculationTree( priceCalculation ) ).filter( element -> elementName.equals( element.getName() ) ).collect( Collectors.toList() );
	}

	/**
	 * Lazy depth-first pre-order iterator that uses the deque as a stack: next pops the last entry
	 * and, for a group, pushes its elements in reverse so that the first element is popped next.
	 * For a root group [A, B] where A holds [A1], the order is root, A, A1, B. A group's elements
	 * are read only when that group itself is returned.
	 */
	@NotNull
	public static Iterator< PriceCalculation > iteratePriceCalculationTree( @NotNull final PriceCalculation priceCalculation )
	{
		return new Iterator< PriceCalculation >()
		{
			final Deque< PriceCalculation > _next = new ArrayDeque< PriceCalculation >();

			{
				// The instance initializer seeds the stack with the root, so the root is always
				// returned first.
				_next.add( priceCalculation );
			}

			@Override
			public boolean hasNext()
			{
				return !_next.isEmpty();
			}

			@Override
			public PriceCalculation next()
			{
				if ( _next.isEmpty() )
				{
					throw new NoSuchElementException();
				}

				PriceCalculation result = _next.removeLast();
				if ( result instanceof PriceCalculationGroup )
				{
					PriceCalculationGroup group = ( PriceCalculationGroup ) result;
					final List< PriceCalculation > elements = group.getElements();
					int i = elements.size();
					while ( --i >= 0 )
					{
						_next.add( elements.get( i ) );
					}
				}

				return result;
			}
		};
	}
}
