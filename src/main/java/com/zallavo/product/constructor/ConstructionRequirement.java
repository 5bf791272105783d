/*
 * Wraps one MaterialRequirement as a node of a ProductionModel and turns it into operations on its
 * parent ConstructedProduct. isProfileCut decides whether the requirement is a nonzero-measure
 * extruded-profile hardware article that is neither removed nor separated. When the node is
 * selected, generateOperations adds a ProfileCutOperation for such a requirement. Otherwise it
 * adds a pick, assembly, packaging or collect operation for the handling, but only if the product
 * has none of that type yet. toString builds a debug description in the model's message locale.
 */
package com.zallavo.product.constructor;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.MaterialRequirement;
import com.zallavo.product.rom.PickOperation;
import com.zallavo.product.rom.ProductApplication;
import com.zallavo.product.rom.ProductAssembly;
import com.zallavo.product.rom.ProductCollect;
import com.zallavo.product.rom.ProductPackaging;
import com.zallavo.product.rom.ProfileCutOperation;
import com.rentario.oss.NestedProperties;
import com.rentario.oss.TextTools;
import com.rentario.rom.RomModel;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * Construction requirement.
 */
public class ConstructionRequirement
		extends BasicConstructionObject
		implements ConstructionOperationGenerator
{
	/**
	 * The requirement this node stands for, set once in the constructor and never reassigned.
	 */
	@NotNull
	private final MaterialRequirement _requirement;

	/**
	 * Create new instance.
	 *
	 * @param productionModel Parent model.
	 * @param requirement     Requirement that this node represents.
	 */
	public ConstructionRequirement( @NotNull final ProductionModel productionModel, @NotNull final MaterialRequirement requirement )
	{
		super( productionModel );
		_requirement = requirement;
	}

	/**
	 * Returns the requirement that this instance represents.
	 *
	 * @return Requirement.
	 */
	@NotNull
	public MaterialRequirement getRequirement()
	{
		return _requirement;
	}

	/**
	 * @return {@code true} when requirement represents a profile cut operation.
	 */
	public boolean isProfileCut()
	{
		boolean result = false;

		final MaterialRequirement requirement = getRequirement();
		// A measure of exactly 0.0 rules out a cut, since there is no length to cut to.
		if ( requirement.getMeasure() != 0.0 )
		{
			final ProductApplication.Handling handling = requirement.getHandling();
			// REMOVE and SEPARATE handling never yield a cut; every other handling value continues
			// to the article check.
			if ( handling != ProductApplication.Handling.REMOVE && handling != ProductApplication.Handling.SEPARATE )
			{
				final ArticleDSO article = requirement.getArticle();

				// Only articles whose type string is "hardware" are looked up further; a null
				// article or any other type leaves the result false.
				if ( article != null && "hardware".equals( article.getArticleType() ) )
				{
					final RomModel<?> rom = requirement.getROM();
					// The hardware record is fetched from the ROM by article ID; a missing record
					// gives false rather than an exception.
					final HardwareArticle hardwareArticle = rom.getExternalObject( HardwareArticle.class, article.getID() );
					result = ( hardwareArticle != null ) && ( hardwareArticle.getType() == HardwareArticle.Type.EXTRUDED_PROFILE );
				}
			}
		}

		return result;
	}

	@Override
	public void generateOperations()
	{
		if ( isSelected() )
		{
			// The parent must be a ConstructedProduct: a null parent fails here with the given
			// message, and a parent of another type fails the cast.
			final ConstructedProduct constructedProduct = Objects.requireNonNull( (ConstructedProduct)getParent(), "Must have ConstructedProduct as parent" );
			final MaterialRequirement requirement = getRequirement();

			if ( isProfileCut() )
			{
				final ArticleDSO article = requirement.getArticle();
				final NestedProperties articleProperties = requirement.getProperties();

				final ProfileCutOperation profileCutOperation = new ProfileCutOperation( requirement.getROM(), null );
				profileCutOperation.setArticle( article );
				profileCutOperation.setQuantity( requirement.getQuantity() );
				profileCutOperation.setLength( requirement.getMeasure() );
				// Left and right cut angles and axis angles come from the properties "a1", "b1",
				// "a2" and "b2", each defaulting to 0.0 when absent.
				profileCutOperation.setLeftCutAngle( articleProperties.getDouble( "a1", 0.0 ) );
				profileCutOperation.setLeftCutAxisAngle( articleProperties.getDouble( "b1", 0.0 ) );
				profileCutOperation.setRightCutAngle( articleProperties.getDouble( "a2", 0.0 ) );
				profileCutOperation.setRightCutAxisAngle( articleProperties.getDouble( "b2", 0.0 ) );

				constructedProduct.addOperation( profileCutOperation );
			}
			else
			{
				final ProductApplication.Handling handling = requirement.getHandling();
				// Only the four listed handling values add anything; any other value falls through
				// without adding an operation.
				switch ( handling )
				{
					// The operation list is checked before adding, so several PICK requirements on
					// one product share a single PickOperation. For example, with three such
					// requirements, the first call adds it and the next two find it and skip.
					case PICK:
						//noinspection SimplifyStreamApiCallChains
						if ( constructedProduct.getOperations().stream().noneMatch( PickOperation.class::isInstance ) )
						{
							constructedProduct.addOperation( new PickOperation( requirement.getROM(), null ) );
						}
						break;

					// As with PICK, at most one ProductAssembly is added per product by this code.
					case ASSEMBLE:
						//noinspection SimplifyStreamApiCallChains
						if ( constructedProduct.getOperations().stream().noneMatch( ProductAssembly.class::isInstance ) )
						{
							constructedProduct.addOperation( new ProductAssembly( requirement.getROM(), null ) );
						}
						break;

					// Packaging is added only when the product has no ProductPackaging yet.
					case PACKAGE:
						//noinspection SimplifyStreamApiCallChains
						if ( constructedProduct.getOperations().stream().noneMatch( ProductPackaging.class::isInstance ) )
						{
							constructedProduct.addOperation( new ProductPackaging( requirement.getROM(), null ) );
						}
						break;

					// Collect is added only when the product has no ProductCollect yet.
					case COLLECT:
						//noinspection SimplifyStreamApiCallChains
						if ( constructedProduct.getOperations().stream().noneMatch( ProductCollect.class::isInstance ) )
						{
							constructedProduct.addOperation( new ProductCollect( requirement.getROM(), null ) );
						}
						break;
				}
			}
		}
	}

	@Override
	public String toString()
	{
		final ProductionModel productionModel = getProductionModel();
		final Locale locale = productionModel.getMessageLocale();

		// The article description is looked up for the model's message locale and falls back to
		// the description's default text when that locale has no entry.
		final MaterialRequirement requirement = getRequirement();
		final ArticleDSO article = requirement.getArticle();
		return getClass().getSimpleName() + "@" + Integer.toHexString( hashCode() ) + "[" +
		       requirement.getQuantity() + " x " +
		       article.getDebugReference() + " " +
		       TextTools.quote( Optional.ofNullable( article.getDescription().get( locale ) ).orElseGet( () -> article.getDescription().get() ) ) + ", " +
		       "measure=" + requirement.getMeasure() + ", " +
		       "handling=" + requirement.getHandling() + ", " +
		       "requirement=" + requirement + "]";
	}
}
