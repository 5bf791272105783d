package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Edgeband;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.SideFinishingMethod;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The class is responsible for loading an {@link EdgebandMaterial} and its related data, caching the results.
 */
public class EdgebandMaterialData
{
	/**
	 * Each cached field stays null until its first load; a lookup that returns null is not cached,
	 * so it is tried again on every call.
	 */
	private final ResourceProvider _resourceProvider;

	private final int _articleID;

	/**
	 * {@link ArticleDSO} corresponding to the {@link #_articleID}
	 */
	private ArticleDSO _article = null;

	/**
	 * {@link EdgebandMaterial} info is used for calculations
	 */
	private EdgebandMaterial _edgebandMaterial = null;

	/**
	 * {@link Decor} instance used by the edgeband
	 */
	private Decor _decor = null;

	/**
	 * {@link SideFinishingMethod} instance used by the edgeband
	 */
	private SideFinishingMethod _sideFinishingMethod = null;

	/**
	 * List of {@link Edgeband} instances for the edgeband material article
	 */
	private AugmentedList<Edgeband> _edgebands = null;

	/**
	 * Construct instance for the specified ID.
	 *
	 * @param resourceProvider Resource provider used to load resources
	 * @param articleID        Article ID of the edgeband material
	 */
	public EdgebandMaterialData( @NotNull final ResourceProvider resourceProvider, final int articleID )
	{
		_resourceProvider = resourceProvider;
		_articleID = articleID;
	}

	/**
	 * Construct instance for the specified edgeband material.
	 *
	 * @param resourceProvider Resource provider used to load resources
	 * @param edgebandMaterial Edgeband material to be used for calculations
	 */
	public EdgebandMaterialData( @NotNull final ResourceProvider resourceProvider, @NotNull final EdgebandMaterial edgebandMaterial )
	{
		_resourceProvider = resourceProvider;

		_articleID = edgebandMaterial.articleID;

		// Pre-seeds the cache so that getEdgebandMaterial does not hit the library; clearCache
		// discards this value too.
		_edgebandMaterial = edgebandMaterial;
	}

	/**
	 * Clear the data cache to make sure it is loaded from resources
	 */
	public void clearCache()
	{
		// The article ID is kept, so every value is reloaded from the libraries on its next
		// access.
		_article = null;
		_edgebandMaterial = null;
		_decor = null;
		_sideFinishingMethod = null;
		_edgebands = null;
	}

	/**
	 * @return Article ID of the edgeband material
	 */
	public int getArticleID()
	{
		return _articleID;
	}

	/**
	 * Load and return cached {@link ArticleDSO} corresponding to the {@link #getArticleID()}
	 *
	 * @return {@link ArticleDSO} corresponding to the {@link #getArticleID()}
	 */
	@Nullable
	public ArticleDSO getArticle()
	{
		var result = _article;
		if ( result == null )
		{
			final var articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );
			result = articleLibrary.getArticleById( getArticleID() );
			_article = result;
		}
		return result;
	}

	/**
	 * Load and return cached {@link EdgebandMaterial} corresponding to the {@link #getArticleID()}
	 *
	 * @return {@link EdgebandMaterial} corresponding to the {@link #getArticleID()}
	 */
	@Nullable
	public EdgebandMaterial getEdgebandMaterial()
	{
		var result = _edgebandMaterial;
		if ( result == null )
		{
			final var edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
			result = edgebandLibrary.getEdgebandMaterialByArticleId( getArticleID() );
			_edgebandMaterial = result;
		}
		return result;
	}

	/**
	 * Load and return cached {@link Decor} corresponding to the {@link #getEdgebandMaterial()}
	 *
	 * @return {@link Decor} corresponding to the {@link #getEdgebandMaterial()}
	 */
	@Nullable
	public Decor getDecor()
	{
		var result = _decor;
		if ( result == null )
		{
			final var edgebandMaterial = getEdgebandMaterial();
			// A negative decorID means no decor, and then null is returned without a lookup.
			if ( edgebandMaterial != null && edgebandMaterial.decorID >= 0 )
			{
				final var decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
				result = decorLibrary.getDecorById( edgebandMaterial.decorID );
				_decor = result;
			}
		}
		return result;
	}

	/**
	 * Load and return cached {@link SideFinishingMethod} corresponding to the {@link #getEdgebandMaterial()}
	 *
	 * @return {@link SideFinishingMethod} corresponding to the {@link #getEdgebandMaterial()}
	 */
	@Nullable
	public SideFinishingMethod getSideFinishingMethod()
	{
		var result = _sideFinishingMethod;
		if ( result == null )
		{
			final var edgebandMaterial = getEdgebandMaterial();
			// A null or empty finishing method code means there is no method, and then null is
			// returned.
			if ( edgebandMaterial != null && edgebandMaterial.defaultFinishingMethod != null && !edgebandMaterial.defaultFinishingMethod.isEmpty() )
			{
				final var edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
				result = edgebandLibrary.getSideFinishingMethodByCode( edgebandMaterial.defaultFinishingMethod );
				_sideFinishingMethod = result;
			}
		}
		return result;
	}

	/**
	 * Load and return cached collection of {@link Edgeband} instances corresponding to the {@link #getArticleID()}
	 *
	 * @return List of {@link Edgeband} instances
	 */
	@NotNull
	public AugmentedList<Edgeband> getEdgebands()
	{
		AugmentedList<Edgeband> result = _edgebands;
		if ( result == null )
		{
			final var edgebandLibrary = _resourceProvider.getResource( EdgebandLibrary.class );
			// The library result is wrapped in a new list, and the same instance is returned until
			// clearCache is called.
			result = new AugmentedArrayList<>( edgebandLibrary.getEdgebandsByEdgebandMaterialArticleId( getArticleID() ) );
			_edgebands = result;
		}
		return result;
	}
}
