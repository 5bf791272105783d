package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Grain;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.TextTools;
import com.rentario.oss.UnmodifiableAugmentedList;
import com.rentario.oss.ensemble.BasicQuartet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class is used to assemble board material related data. Results are
 * cached.
 *
 */
public class BoardMaterialData
{
    /**
     * Resource provider.
     */
    private final ResourceProvider _resourceProvider;

    /**
     * ID of article that must be resolved.
     */
    private final int _articleID;

    /**
     * Cached article for the article ID; null means not yet resolved or not found, so a missing
     * article is looked up again on every call.
     */
    private ArticleDSO _article = null;

    private ArticleDSO _coreArticle = null;

    private ArticleDSO _topArticle = null;

    private ArticleDSO _bottomArticle = null;

    /**
     * Related board material. This is resolved from the ID, or passed to
     * the constructor.
     */
    private BoardMaterial _boardMaterial;

    /**
     * Related board material type. This is resolved from the ID.
     */
    private BoardMaterialType _boardMaterialType = null;

    /**
     * Non-<code>null</code> related top decor (if found).
     */
    private Decor _topDecor = null;

    /**
     * Non-<code>null</code> related bottom decor (if found).
     */
    private Decor _bottomDecor = null;

    /**
     * List of related <code>Board</code>s. This list is initialized by
     * {@link #getBoards()} when necessary.
     */
    private AugmentedList<Board> _boards = null;

    /**
     * This map is used to cache search results matching related materials.
     */
    private final Map<Object, List<BoardMaterial>> _relatedMaterialsCache =
            new HashMap<>();

    /**
     * Construct instance related to the specified board material.
     *
     * @param resourceProvider  Provider of the libraries used to resolve data.
     * @param boardMaterial  Related board material.
     */
    public BoardMaterialData( @NotNull ResourceProvider resourceProvider, @NotNull BoardMaterial boardMaterial )
    {
        // Chaining first sets the provider and ID; the given material is then stored as if already
        // resolved, so no library lookup happens until clearCache() drops it.
        this( resourceProvider, boardMaterial.getArticleID() );
        _boardMaterial = boardMaterial;
    }

    /**
     * Construct instance related to the board material with the specified ID.
     *
     * The instance should be valid when the material can be resolved using
     * the board material library.
     *
     *
     * @param resourceProvider  Provider of the libraries used to resolve data.
     * @param articleID         Article ID of the board material.
     */
    public BoardMaterialData( @NotNull ResourceProvider resourceProvider, int articleID )
    {
        _resourceProvider = resourceProvider;
        _articleID = articleID;
    }

    /**
     * Clear all cached data, so it will be retrieved again when needed.
     */
    public void clearCache()
    {
        _article = null;
        _coreArticle = null;
        _topArticle = null;
        _bottomArticle = null;
        // The material passed to the constructor is dropped too, so later calls resolve it from
        // the library by article ID and may give a different object.
        _boardMaterial = null;
        _boardMaterialType = null;
        _topDecor = null;
        _bottomDecor = null;
        _boards = null;
        // Related searches depend on the resolved material, so their cached results are discarded
        // with it.
        _relatedMaterialsCache.clear();
    }

    /**
     * {@link BoardMaterialData} instances are only valid when this is the case.
     *
     * @return  Article ID of the material managed by this instance.
     */
    public int getArticleID()
    {
        return _articleID;
    }

    /**
     * Resolve article.
     *
     * @return  Resolved article ({@code null} when not found).
     */
    @Nullable
    public ArticleDSO getArticle()
    {
        ArticleDSO result = _article;
        if ( result == null )
        {
            final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );
            result = articleLibrary.getArticleById( getArticleID() );
            _article = result;
        }
        return result;
    }

    /**
     * Resolve core article.
     *
     * @return  Resolved core article ({@code null} when not found).
     */
    @Nullable
    public ArticleDSO getCoreArticle()
    {
        ArticleDSO result = _coreArticle;
        if ( result == null )
        {
            final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );

            final BoardMaterial boardMaterial = getBoardMaterial();
            // A negative core article ID means there is no core layer; the lookup is skipped and
            // null is returned without caching.
            if ( ( boardMaterial != null ) && ( boardMaterial.getCoreArticleID() >= 0 ) )
            {
                result = articleLibrary.getArticleById( boardMaterial.getCoreArticleID() );
                // Only a non-null result is useful as a cache entry, because a null entry is
                // indistinguishable from "not yet resolved".
                _coreArticle = result;
            }
        }
        return result;
    }

    /**
     * Resolve top article.
     *
     * @return  Resolved top article ({@code null} when not found).
     */
    @Nullable
    public ArticleDSO getTopArticle()
    {
        ArticleDSO result = _topArticle;
        if ( result == null )
        {
            final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );

            final BoardMaterial boardMaterial = getBoardMaterial();
            // A negative ID means no top layer, as for the core article.
            if ( ( boardMaterial != null ) && ( boardMaterial.getTopArticleID() >= 0 ) )
            {
                result = articleLibrary.getArticleById( boardMaterial.getTopArticleID() );
                _topArticle = result;
            }
        }
        return result;
    }

    /**
     * Resolve bottom article.
     *
     * @return  Resolved bottom article ({@code null} when not found).
     */
    @Nullable
    public ArticleDSO getBottomArticle()
    {
        ArticleDSO result = _bottomArticle;
        if ( result == null )
        {
            final ArticleLibrary articleLibrary = _resourceProvider.getResource( ArticleLibrary.class );

            final BoardMaterial boardMaterial = getBoardMaterial();
            // A negative ID means no bottom layer, as for the core article.
            if ( ( boardMaterial != null ) && ( boardMaterial.getBottomArticleID() >= 0 ) )
            {
                result = articleLibrary.getArticleById( boardMaterial.getBottomArticleID() );
                _bottomArticle = result;
            }
        }
        return result;
    }

    /**
     * Resolve board material.
     *
     * @return  Board material in the library ({@code null} when not
     *          found).
     */
    @Nullable
    public BoardMaterial getBoardMaterial()
    {
        BoardMaterial result = _boardMaterial;
        if ( result == null )
        {
            final BoardMaterialLibrary boardMaterialLibrary = _resourceProvider.getResource( BoardMaterialLibrary.class );
            result = boardMaterialLibrary.getBoardMaterialByArticleID( getArticleID() );
            _boardMaterial = result;
        }
        return result;
    }

    /**
     * Resolve related board material type.
     *
     * @return  Board material type (<code>null</code> if it cannot be found).
     */
    @Nullable
    public BoardMaterialType getBoardMaterialType()
    {
        BoardMaterialType result = _boardMaterialType;
        if ( result == null )
        {
            final BoardMaterial boardMaterial = getBoardMaterial();
            if ( boardMaterial != null )
            {
                BoardMaterialLibrary boardMaterialLibrary = _resourceProvider.getResource( BoardMaterialLibrary.class );
                result = boardMaterialLibrary.getBoardMaterialTypeByCode( boardMaterial.getType() );
            }
            // Stored even when null, but a null field still triggers a new lookup on the next
            // call, so an unresolved type is never cached.
            _boardMaterialType = result;
        }
        return result;
    }

    /**
     * Resolve related top decor.
     *
     * @return  Related top decor ({@code null} if not found).
     */
    @Nullable
    public Decor getTopDecor()
    {
        Decor result = _topDecor;
        if ( result == null )
        {
            final BoardMaterial boardMaterial = getBoardMaterial();
            // A negative decor ID means no top decor; nothing is looked up or cached.
            if ( ( boardMaterial != null ) && ( boardMaterial.getTopDecorID() >= 0 ) )
            {
                final DecorLibrary decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
                result = decorLibrary.getDecorById( boardMaterial.getTopDecorID() );
                _topDecor = result;
            }
        }
        return result;
    }

    /**
     * Resolve related bottom decor.
     *
     * @return  Related bottom decor ({@code null} if not found).
     */
    @Nullable
    public Decor getBottomDecor()
    {
        Decor result = _bottomDecor;
        if ( result == null )
        {
            final BoardMaterial boardMaterial = getBoardMaterial();
            // A negative decor ID means no bottom decor; nothing is looked up or cached.
            if ( ( boardMaterial != null ) && ( boardMaterial.getBottomDecorID() >= 0 ) )
            {
                final DecorLibrary decorLibrary = _resourceProvider.getResource( DecorLibrary.class );
                result = decorLibrary.getDecorById( boardMaterial.getBottomDecorID() );
                _bottomDecor = result;
            }
        }
        return result;
    }

    /**
     * Get list of {@link Board}s made from {@link #getBoardMaterial()}.
     *
     * @return  List of {@link Board}s.
     */
    @NotNull
    public AugmentedList<Board> getBoards()
    {
        AugmentedList<Board> result = _boards;
        if ( result == null )
        {
            final BoardMaterialLibrary boardMaterialLibrary = _resourceProvider.getResource( BoardMaterialLibrary.class );
            // The library result is copied and wrapped as unmodifiable, so callers cannot change
            // the cached list.
            result = new UnmodifiableAugmentedList<>( new AugmentedArrayList<>( boardMaterialLibrary.getBoardsByBoardMaterialArticleID( getArticleID() ) ) );
            _boards = result;
        }
        return result;
    }

    /**
     * Get related materials matching the specified type, total thickness,
     * top decor and top grain.
     *
     * @param type              Desired type (use empty string for any type).
     * @param totalThickness    Desired total thickness ({@code 0.0} for any).
     * @param topDecorID        Desired top decor ID ({@code -1} for any).
     * @param topGrain          Desired top grain ({@code null} for any).
     *
     * @return  Materials of the requested type/thickness/decor/grain; empty
     *          list when no board material is resolved for this instance.
     */
    @Nullable
    public AugmentedList<BoardMaterial> getRelated( @NotNull final String type, final double totalThickness,
                                                    final int topDecorID, final Grain topGrain )
    {
        final AugmentedList<BoardMaterial> result;

        final BoardMaterial boardMaterial = getBoardMaterial();
        if ( boardMaterial != null )
        {
            // The key holds all four criteria, so each distinct combination is searched once until
            // clearCache(); for example ("", 0.0, -1, null) is the "anything" query.
            final Object cacheKey = new BasicQuartet<>( type, totalThickness, topDecorID, topGrain );
            final Map<Object, List<BoardMaterial>> relatedMaterialsCache = _relatedMaterialsCache;
            List<BoardMaterial> boardMaterials = relatedMaterialsCache.get( cacheKey );
            if ( boardMaterials == null )
            {
                final ResourceProvider resourceProvider = _resourceProvider;
                final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );

                final Map<String, Object> properties = new HashMap<>();
                // Each criterion is only added when it restricts the search; an empty properties
                // map matches materials of every type, thickness, decor and grain.
                if ( !TextTools.isEmpty( type ) )
                {
                    properties.put( "type", type );
                }
                // Zero or negative thickness means "any", so 18.0 filters while 0.0 does not.
                if ( totalThickness > 0.0 )
                {
                    properties.put( "totalThickness", totalThickness );
                }
                // Any negative decor ID, not just -1, is treated as "any".
                if ( topDecorID >= 0 )
                {
                    properties.put( "topDecorID", topDecorID );
                }
                if ( topGrain != null )
                {
                    properties.put( "topGrain", topGrain );
                }

                boardMaterials = boardMaterialLibrary.getBoardMaterialsByProperties( properties );
                relatedMaterialsCache.put( cacheKey, boardMaterials );
            }
            // A fresh copy is returned so changes by the caller do not alter the cached list.
            result = new AugmentedArrayList<>( boardMaterials );
        }
        else
        {
            // No resolved material gives an empty list rather than null, even though the method is
            // marked nullable.
            result = new AugmentedArrayList<>( 0 );
        }
        return result;
    }
}
