/*
 * Collects article IDs from materials and fetches them in batches from three libraries found
 * through a ResourceProvider. Callers add materials or IDs first, then call load (or one of the
 * loadX methods). Each load step sends its whole set in one request and then empties it, so a
 * loader can be refilled and loaded again.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.BoardMaterialData;
import com.zallavo.product.rom.EdgebandMaterialData;
import com.zallavo.product.rom.Material;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ArticleLoader
{
	/**
	 * Every ID handed to any add method ends up here, including board and edgeband IDs. Being a
	 * set, the same ID added twice is requested once.
	 */
	private final Set<Integer> _articles = new HashSet<>();

	/**
	 * Only IDs that came in as board material articles, requested from the board material library.
	 */
	private final Set<Integer> _boardMaterials = new HashSet<>();

	/**
	 * Only IDs that came in as edgeband material articles, requested from the edgeband library.
	 */
	private final Set<Integer> _edgebandMaterials = new HashSet<>();

	public void addMaterial( @NotNull final Material material )
	{
		// A combined material contributes its board and edgeband article IDs, not its own ID; a
		// missing part is skipped. Example: board article 12 and edgeband article 40 give articles
		// {12, 40}, boards {12}, edgebands {40}.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardAndEdgebandMaterial = (BoardAndEdgebandMaterial)material;

			final BoardMaterialData boardMaterialData = boardAndEdgebandMaterial.getBoardMaterialData();
			if ( boardMaterialData != null )
				addBoardMaterial( boardMaterialData.getArticleID() );

			final EdgebandMaterialData edgebandMaterialData = boardAndEdgebandMaterial.getEdgebandMaterialData();
			if ( edgebandMaterialData != null )
				addEdgebandMaterial( edgebandMaterialData.getArticleID() );
		}
		else
		{
			// Any other material contributes only its own article ID, to the general set.
			addArticle( material.getArticleID() );
		}
	}

	public void addArticle( final int articleId )
	{
		_articles.add( articleId );
	}

	public void addBoardMaterial( final int articleId )
	{
		_boardMaterials.add( articleId );
		// Board IDs are also added as plain articles, so load requests them from the article
		// library as well.
		addArticle( articleId );
	}

	public void addEdgebandMaterial( final int articleId )
	{
		_edgebandMaterials.add( articleId );
		addArticle( articleId );
	}

	/**
	 * Plain articles are requested first, then board materials, then edgebands. Each step is
	 * skipped when its set is empty.
	 */
	public void load( final ResourceProvider resources )
	{
		loadArticles( resources );
		loadBoardMaterials( resources );
		loadEdgebandMaterials( resources );
	}

	public void loadArticles( final ResourceProvider resources )
	{
		// Skipping when empty means no library is looked up and no request is made when nothing
		// was added.
		if ( !_articles.isEmpty() )
		{
			final ArticleLibrary articleLibrary = resources.getResource( ArticleLibrary.class );
			articleLibrary.getArticlesById( _articles, false );
			// Clearing after the request means a later load only sends IDs added since then.
			_articles.clear();
		}
	}

	public void loadBoardMaterials( final ResourceProvider resources )
	{
		if ( !_boardMaterials.isEmpty() )
		{
			final BoardMaterialLibrary boardMaterialLibrary = resources.getResource( BoardMaterialLibrary.class );
			boardMaterialLibrary.getBoardMaterialsByArticleID( _boardMaterials );
			_boardMaterials.clear();
		}
	}

	public void loadEdgebandMaterials( final ResourceProvider resources )
	{
		if ( !_edgebandMaterials.isEmpty() )
		{
			final EdgebandLibrary edgebandLibrary = resources.getResource( EdgebandLibrary.class );
			edgebandLibrary.getEdgebandMaterialsByArticleId( _edgebandMaterials );
			_edgebandMaterials.clear();
		}
	}

}
