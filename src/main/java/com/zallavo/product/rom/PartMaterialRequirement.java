package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.rentario.oss.NestedProperties;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Material requirement derived from a part usage.
 */
public class PartMaterialRequirement
	extends MaterialRequirement
{
	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 */
	public PartMaterialRequirement( final RomModel<?> model )
	{
		super( model );
	}

	/**
	 * Construct new object.
	 *
	 * @param model Model that contains the object.
	 * @param parent Parent of new object (may be {@code null}.
	 */
	public PartMaterialRequirement( final RomModel<?> model , @Nullable final PartUsage parent )
	{
		// The parent's model takes precedence over the model argument. A null parent leaves the
		// derive methods below without a part usage to read from.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}


	/**
	 * Initialize this object.
	 *
	 * @param parent Parent for this object.
	 */
	protected void init( final PartUsage parent )
	{
		super.init( parent );
	}

	/**
	 * Return parent of this material requirement.
	 *
	 * @return Parent part usage.
	 */
	public PartUsage getParent()
	{
		// The cast assumes the parent is a PartUsage, as the parent-taking constructor requires.
		return (PartUsage)super.getParent();
	}

	/**
	 * Derive the 'parentProduct' property from parent.
	 */
	@Override
	public Product deriveParentProduct()
	{
		return this.getParent().getParentProduct();
	}

	/**
	 * Derive the 'p2p' property from parent part usage.
	 */
	@Override
	public Matrix3D deriveP2p()
	{
		return this.getParent().getP2p();
	}

	/**
	 * Derive the 'visualP2p' property from parent part usage.
	 */
	@Override
	public Matrix3D deriveVisualP2p()
	{
		return this.getParent().getVisualP2p();
	}

	/**
	 * Derive the 'articleId' property from article.
	 */
	@Override
	public int deriveArticleId()
	{
		final ArticleDSO article = this.getParent().getArticle();

		// -1 stands for "no article" when the parent part usage has none.
		return ( article != null ) ? article.getID() : -1;
	}

	/**
	 * Derive the 'article' property from parent part usage.
	 */
	@Override
	public ArticleDSO deriveArticle()
	{
		return this.getParent().getArticle();
	}

	/**
	 * Derive the 'quantity' property from parent part usage.
	 */
	@Override
	public int deriveQuantity()
	{
		// Quantity is multiplied by 1 + splitCount while measure is divided by it, so the total
		// stays the same. Example: quantity 1, measure 1200, splitCount 1 gives 2 pieces of 600.
		return this.getParent().getQuantity() * ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Derive the 'measure' property from parent part usage.
	 */
	@Override
	public double deriveMeasure()
	{
		return this.getParent().getMeasure() / ( 1 + this.getParent().getSplitCount() );
	}

	/**
	 * Derive the 'handling' property from parent part usage.
	 */
	@Override
	public ProductApplication.Handling deriveHandling()
	{
		return this.getParent().getHandling();
	}

	/**
	 * Derive the 'addArticlePrice' property from parent part usage.
	 */
	@Override
	public boolean deriveAddArticlePrice()
	{
		return this.getParent().isAddArticlePrice();
	}

	/**
	 * Derive the part ('nested') properties.
	 */
	@Override
	public NestedProperties deriveProperties()
	{
		// The existing properties object is reused and refilled in place, as in
		// PartHardwareApplication.
		NestedProperties properties = _properties.get();
		if ( properties == null )
			properties = new NestedProperties();

		getParent().setPartProperties( properties );

		return properties;
	}
}
