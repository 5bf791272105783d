/*
 * Price calculation factor for one board material, pairing an accumulated perimeter in m1 with the
 * material's sale and cost price per m1. The static helpers keep at most one such element in an
 * article price group. addBoardPerimeter creates the element on the first positive perimeter,
 * looking up the board material linked to the group's article, and adds later perimeters onto it.
 * getBoardPerimeter reads that element back. Aspect values multiply the perimeter by the price per
 * m1, and setFactor writes a changed price onto the material and stores it through the
 * BoardMaterialLibrary.
 */
package com.zallavo.price;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.product.rom.Panel;
import com.rentario.oss.BigDecimalTools;
import com.rentario.oss.ResourceBundleTools;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

import static com.rentario.oss.BigDecimalTools.isPositive;
import static com.rentario.oss.ResourceBundleTools.getString;
import static java.math.BigDecimal.ZERO;

/**
 * Price per m1 of a board material.
 *
 */
public class BoardMaterialPricePerM1 implements PriceCalculationFactor
{
	/**
	 * Resource provider that contains all resources.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Board material that this price applies to.
	 */
	@NotNull
	private final BoardMaterial _boardMaterial;

	/**
	 * Perimeter to apply.
	 */
	@NotNull
	private BigDecimal _perimeter;

	/**
	 * Constructor.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param boardMaterial    Board material.
	 * @param perimeter        Perimeter to apply.
	 */
	public BoardMaterialPricePerM1( @NotNull final ResourceProvider resourceProvider,
	                                @NotNull final BoardMaterial boardMaterial,
	                                @NotNull final BigDecimal perimeter )
	{
		_resourceProvider = resourceProvider;
		_boardMaterial = boardMaterial;
		_perimeter = perimeter;
	}

	/**
	 * Add a board perimeter to the given price group.
	 *
	 * @param resourceProvider Resource provider to use.
	 * @param articleGroup     Article group to add panel perimeter to.
	 * @param perimeterM1      Panel perimeter (in m1) to add.
	 */
	public static void addBoardPerimeter( @NotNull final ResourceProvider resourceProvider,
	                                      @NotNull final ArticlePriceGroup articleGroup,
	                                      final BigDecimal perimeterM1 )
	{
		// Zero or negative perimeters are ignored, so they never create an element or change an
		// existing one.
		if ( isPositive( perimeterM1 ) )
		{
			// Collects the board-perimeter elements already in the group; the switch below relies
			// on there being zero or one.
			final List<BoardMaterialPricePerM1> existing = articleGroup.getElements( BoardMaterialPricePerM1.class );
			switch ( existing.size() )
			{
				case 0:
					final ArticleDSO article = articleGroup.getArticle();

					// retrieve the board material via the linked article (which is now known)
					final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
					// The board material is found through the group's article ID, so the group's
					// article must already be linked.
					final BoardMaterial boardMaterial = boardMaterialLibrary.getBoardMaterialByArticleID( article.getID() );
					if ( boardMaterial == null )
					{
						// Without a linked board material the method fails before adding anything,
						// leaving the group unchanged.
						throw new RecordNotFoundException( BoardMaterial.class, "articleID=" + article.getID() );
					}

					// initialize the board material perimeter
					articleGroup.addElement( new BoardMaterialPricePerM1( resourceProvider, boardMaterial, perimeterM1 ) );
					break;

				case 1:
					final BoardMaterialPricePerM1 existingElement = existing.get( 0 );
					// Later perimeters accumulate on the single element, e.g. an existing 1.2 plus
					// 0.8 gives 2.0.
					existingElement.addPerimeter( perimeterM1 );
					break;

				default:
					// More than one element breaks the one-per-group rule that the creation branch
					// keeps, so it is reported as an error.
					throw new AssertionError( "can never have more than one " + BoardMaterialPricePerM1.class.getName() );
			}
		}
	}

	/**
	 * Get board perimeter (m1) contained in the given price group.
	 *
	 * @param articleGroup Article group to get panel perimeter (m1) from.
	 *
	 * @return Total panel perimeter (m1); zero when there is no perimeter.
	 */
	public static BigDecimal getBoardPerimeter( @NotNull final ArticlePriceGroup articleGroup )
	{
		final BigDecimal result;
		final List<BoardMaterialPricePerM1> existing = articleGroup.getElements( BoardMaterialPricePerM1.class );
		if ( existing.isEmpty() )
		{
			// A group that never received a positive perimeter reports zero rather than null.
			result = ZERO;
		}
		else
		{
			final BoardMaterialPricePerM1 existingElement = existing.get( 0 );
			// Only the first element is read, because addBoardPerimeter keeps at most one per
			// group.
			result = existingElement.getPerimeter();
		}
		return result;
	}

	/**
	 * Get board material perimeter.
	 *
	 * @return perimeter (m1).
	 */
	@NotNull
	public BigDecimal getPerimeter()
	{
		return _perimeter;
	}

	/**
	 * Add to the board material perimeter.
	 *
	 * @param perimeter Perimeter (m1) to add.
	 */
	public void addPerimeter( @NotNull final BigDecimal perimeter )
	{
		// Replaces the held perimeter with a new sum, e.g. 2.0 plus 0.5 gives 2.5.
		_perimeter = _perimeter.add( perimeter );
	}

	@NotNull
	@Override
	public List<String> getAspects()
	{
		return Arrays.asList( "salePrice", "costPrice" );
	}

	@Override
	public BigDecimal getAspectValue( @NotNull final String aspect )
	{
		final BigDecimal result;

		if ( "salePrice".equals( aspect ) )
		{
			// Example: a perimeter of 3.2 m1 times a sale price of 4.50 per m1 gives 14.400.
			result = _perimeter.multiply( _boardMaterial.getSalePricePerM1() );
		}
		else if ( "costPrice".equals( aspect ) )
		{
			result = _perimeter.multiply( _boardMaterial.getCostPricePerM1() );
		}
		else
		{
			// Unknown aspects return null here, while getFactor returns zero for them.
			result = null;
		}

		return result;
	}

	@Override
	public BigDecimal getTotal( @NotNull final String aspect,
	                            @NotNull final Iterable<PriceAspect> priceAspects )
	{
		// Delegates to the shared static total computation, passing this factor as the
		// calculation.
		return AbstractPriceCalculation.getTotal( this, aspect, priceAspects );
	}

	@Override
	public String getDescription( @NotNull final Locale locale )
	{
		final ResourceProvider resourceProvider = _resourceProvider;

		final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
		// The unit is looked up by the fixed code "meter", so every board material shows the same
		// unit symbol.
		final UnitOfMeasurement unitOfMeasurement = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( "meter" );
		final String unitSymbol = unitOfMeasurement.getSymbol();

		// The label is taken from the "perimeter" key of Panel's resource bundle hierarchy for the
		// given locale.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( Panel.class, locale );
		return bundle.getString( "perimeter" ) + " (" + unitSymbol + ')';
	}

	@NotNull
	@Override
	public String getGroupName()
	{
		// All board materials share one group name, whichever material is priced.
		return "boardMaterial";
	}

	@NotNull
	@Override
	public String getGroupDescription( @NotNull final Locale locale )
	{
		return getString( locale, BoardMaterial.class, "boardMaterial" );
	}

	@NotNull
	@Override
	public String getName()
	{
		// The name embeds the material's article ID, e.g. 7 gives "article.7.perimeter", which
		// keeps it distinct from the "measure" names of per-unit article factors.
		return "article." + _boardMaterial.getArticleID() + ".perimeter";
	}

	@NotNull
	@Override
	public BigDecimal getValue()
	{
		return _perimeter;
	}

	@Override
	public boolean isFactorEditable( @NotNull final String aspect )
	{
		// Only the two aspects listed by getAspects are editable.
		return "salePrice".equals( aspect ) || "costPrice".equals( aspect );
	}

	@NotNull
	@Override
	public BigDecimal getFactor( @NotNull final String aspect )
	{
		final BigDecimal result;

		if ( "salePrice".equals( aspect ) )
		{
			result = _boardMaterial.getSalePricePerM1();
		}
		else if ( "costPrice".equals( aspect ) )
		{
			result = _boardMaterial.getCostPricePerM1();
		}
		else
		{
			// Unknown aspects yield zero here, whereas setFactor throws for them.
			result = ZERO;
		}

		return result;
	}

	@SuppressWarnings( "NumberEquality" )
	@Override
	public void setFactor( @NotNull final String aspect,
	                       @NotNull final BigDecimal factor )
	{
		final ResourceProvider resourceProvider = _resourceProvider;
		final BoardMaterial boardMaterial = _boardMaterial;

		if ( "salePrice".equals( aspect ) )
		{
			// The material is stored only when the new price differs from the current one, so an
			// unchanged value causes no write.
			if ( !BigDecimalTools.isEqual( factor, boardMaterial.getSalePricePerM1() ) )
			{
				boardMaterial.setSalePricePerM1( factor );
				// The library is fetched only on an actual change.
				final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
				boardMaterialLibrary.storeBoardMaterial( boardMaterial );
			}
		}
		else if ( "costPrice".equals( aspect ) )
		{
			if ( !BigDecimalTools.isEqual( factor, boardMaterial.getCostPricePerM1() ) )
			{
				boardMaterial.setCostPricePerM1( factor );
				final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
				boardMaterialLibrary.storeBoardMaterial( boardMaterial );
			}
		}
		else
		{
			// Any other aspect is rejected, and the board material is left unchanged.
			throw new IllegalArgumentException( "Unknown aspect: " + aspect );
		}
	}
}
