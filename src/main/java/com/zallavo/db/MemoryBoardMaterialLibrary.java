package com.zallavo.db;

import com.rentario.oss.BeanTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Table to store board materials.
 */
public class MemoryBoardMaterialLibrary
	implements BoardMaterialLibrary
{
	/**
	 * List of board material types.
	 */
	@NotNull
	protected final List<BoardMaterialType> _boardMaterialTypes;

	/**
	 * List of board materials.
	 */
	@NotNull
	protected final List<BoardMaterial> _boardMaterials;

	/**
	 * List of boards.
	 */
	@NotNull
	protected final List<Board> _boards;

	/**
	 * Links between boards and materials. Both identified by their article IDs. The key is the board material article ID,
	 * the value collection contains IDs of board articles.
	 */
	@NotNull
	private final Map< Integer, Collection< Integer > > _boardMaterialBoardLinks;

	/**
	 * Article library used to filter out boards and board materials whose article is not reported
	 * as available; the instance is shared, not copied.
	 */
	@NotNull
	protected final ArticleLibrary _articleLibrary;

	/**
	 * Construct (empty) table.
	 */
	public MemoryBoardMaterialLibrary( @NotNull final ArticleLibrary articleLibrary )
	{
		_boardMaterialTypes = new ArrayList<>();
		_boardMaterials = new ArrayList<>();
		_boards = new ArrayList<>();
		_boardMaterialBoardLinks = new HashMap<>();
		_articleLibrary = articleLibrary;
	}

	/**
	 * Get {@link BoardMaterialType} by ID.
	 *
	 * @param id Identification number of the board material type.
	 *
	 * @return Board material type. <code>null</code> is returned when no board type
	 * is found.
	 */
	@Override
	@Nullable
	public BoardMaterialType getBoardMaterialTypeById( final int id )
	{
		BoardMaterialType result = null;
		for ( final BoardMaterialType boardMaterialType : _boardMaterialTypes )
		{
			if ( boardMaterialType.getID() == id )
			{
				result = boardMaterialType;
				break;
			}
		}
		return result;
	}

	/**
	 * Get {@link BoardMaterialType} by code.
	 *
	 * @param code Board material type code to look for.
	 *
	 * @return Board material type. <code>null</code> is returned when no board type
	 * is found.
	 */
	@Override
	@Nullable
	public BoardMaterialType getBoardMaterialTypeByCode( @NotNull final String code )
	{
		BoardMaterialType result = null;
		for ( final BoardMaterialType boardMaterialType : _boardMaterialTypes )
		{
			if ( code.equalsIgnoreCase( boardMaterialType.code ) )
			{
				result = boardMaterialType;
				break;
			}
		}
		return result;
	}

	/**
	 * Get board material types.
	 *
	 * @return List of {@link BoardMaterialType} objects. The returned list is
	 * not cached or otherwise affected by this instance, and modifying
	 * it does not influence the database.
	 */
	@NotNull
	@Override
	public List< BoardMaterialType > getBoardMaterialTypes()
	{
		return new ArrayList<>( _boardMaterialTypes );
	}

	/**
	 * Store {@link BoardMaterialType}.
	 * <p>
	 * If a {@link BoardMaterialType} already exists with the same id, it will be replaced
	 * by the new object.
	 *
	 * @param boardMaterialType The {@link BoardMaterialType} to store.
	 */
	@Override
	public void storeBoardMaterialType( @NotNull final BoardMaterialType boardMaterialType )
	{
		final List< BoardMaterialType > boardMaterialTypes = _boardMaterialTypes;

		// A non-negative ID means replace: the old entry with that ID is dropped first, so at most
		// one type per ID stays in the list. A negative ID means new.
		if ( boardMaterialType.getID() >= 0 )
		{
			final BoardMaterialType existing = getBoardMaterialTypeById( boardMaterialType.getID() );
			if ( existing != null )
				boardMaterialTypes.remove( existing );
		}
		else
		{
			// New IDs are one above the highest stored ID, starting at 0 for an empty list; e.g.
			// stored IDs 0, 3 and 7 give 8. Gaps are never reused.
			int maxId = -1;
			for ( final BoardMaterialType existing : boardMaterialTypes )
				maxId = Math.max( maxId, existing.getID() );
			boardMaterialType.setID( maxId + 1 );
		}

		boardMaterialTypes.add( boardMaterialType );
	}

	/**
	 * Get board material by ID.
	 *
	 * @param id ID of the board material to get.
	 *
	 * @return BoardMaterial. <code>null</code> is returned when no board material can
	 * be found for the given ID.
	 */
	@Nullable
	@Override
	public BoardMaterial getBoardMaterialByID( final int id )
	{
		BoardMaterial result = null;
		for ( final BoardMaterial boardMaterial : _boardMaterials )
		{
			if ( boardMaterial.getID() == id )
			{
				result = boardMaterial;
				break;
			}
		}
		return result;
	}

	/**
	 * Get board material by article ID.
	 *
	 * @param articleID Article ID associated with the board material to get.
	 *
	 * @return BoardMaterial. <code>null</code> is returned when no board material can
	 * be found for the given article ID.
	 */
	@Override
	@Nullable
	public BoardMaterial getBoardMaterialByArticleID( final int articleID )
	{
		BoardMaterial result = null;
		for ( final BoardMaterial boardMaterial : _boardMaterials )
		{
			if ( boardMaterial.getArticleID() == articleID )
			{
				result = boardMaterial;
				break;
			}
		}
		return result;
	}

	/**
	 * Get board materials by article ID.
	 *
	 * @param articleIds Articles IDs associated with the board materials to find.
	 *
	 * @return List of board materials. This may be shorter than the input list
	 * if some board material cannot be found for a specific article ID.
	 */
	@NotNull
	@Override
	public List< BoardMaterial > getBoardMaterialsByArticleID( @NotNull final Collection< Integer > articleIds )
	{
		final List< BoardMaterial > result;
		if ( articleIds.isEmpty() )
		{
			result = Collections.emptyList();
		}
		else
		{
			result = new ArrayList<>( articleIds.size() );
			for ( final int articleID : articleIds )
			{
				final BoardMaterial boardMaterial = getBoardMaterialByArticleID( articleID );
				if ( boardMaterial != null )
					result.add( boardMaterial );
			}
		}
		return result;
	}


	/**
	 * Get all materials that have the specified properties.
	 *
	 * @param properties Properties that must match.
	 *
	 * @return List of materials that match the given properties.
	 */
	@NotNull
	@Override
	public List< BoardMaterial > getBoardMaterialsByProperties( @NotNull final Map< String, Object > properties )
	{
		/*
		 * Collect fields and values of properties that must match.
		 */
		final List< BoardMaterial > boardMaterials = getBoardMaterials( true );
		// Fields and values are kept in two parallel lists so index i of one always matches index
		// i of the other in the loop below.
		final List< Field > propertyFields = new ArrayList<>( properties.size() );
		final List< Object > propertyValues = new ArrayList<>( properties.size() );
		for ( final Map.Entry< String, Object > entry : properties.entrySet() )
		{
			final String name = entry.getKey();
			final Object value = entry.getValue();
			// An unknown property name fails the whole call before any material is compared,
			// rather than silently matching nothing.
			final Field field = BeanTools.getField( BoardMaterial.class, name );
			if ( field == null )
				throw new IllegalArgumentException( "Board material has no '" + name + "' field" );
			propertyFields.add( field );
			propertyValues.add( value );
		}

		/*
		 * Copy board materials that have all specified properties only
		 */
		final List< BoardMaterial > result = new ArrayList<>();
		for ( final BoardMaterial boardMaterial : boardMaterials )
		{
			boolean match = true;
			for ( int i = 0; i < propertyFields.size(); i++ )
			{
				final Field propertyField = propertyFields.get( i );
				final Object propertyValue = propertyValues.get( i );
				// Comparison is called on the requested value, so a null value in the properties
				// map throws here as soon as a material is compared. Values must equal the field
				// value exactly, with no type conversion, e.g. an Integer 5 does not equal a Long
				// 5.
				if ( !propertyValue.equals( BeanTools.getValue( propertyField, boardMaterial ) ) )
				{
					match = false;
					break;
				}
			}

			if ( match )
				result.add( boardMaterial );
		}
		return result;
	}

	/**
	 * Get all board materials.
	 *
	 * @param availableOnly {@code true} to get only board materials that can be
	 *                      identified by their article ID. {@code false} to get all
	 *                      board materials.
	 * @return List of board materials. Modifying it does not influence the
	 * database.
	 */
	@NotNull
	@Override
	public List< BoardMaterial > getBoardMaterials( final boolean availableOnly )
	{
		final List< BoardMaterial > result;
		if ( availableOnly )
		{
			// The available-only path filters a copy, because removing entries from the stored
			// list would delete materials from the library.
			result = new ArrayList<>( _boardMaterials );
			removeUnavailableBoardMaterials( result );
		}
		else
		{
			// This view is unmodifiable but live: later stores show up in it, and callers cannot
			// add to or remove from it.
			result = Collections.unmodifiableList( _boardMaterials );
		}
		return result;
	}

	private void removeUnavailableBoardMaterials( @NotNull final Collection< BoardMaterial > result )
	{
		// All article IDs are looked up in one call; a material is kept only if its article ID
		// comes back from the article library as available.
		final Set< Integer > availableArticleIds = _articleLibrary.getArticlesById( result.stream().map( BoardMaterial::getArticleID ).collect( Collectors.toSet() ), true ).stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );

		result.removeIf( boardMaterial -> !availableArticleIds.contains( boardMaterial.getArticleID() ) );
	}


	/**
	 * Store {@link BoardMaterial}.
	 * <p>
	 * If a {@link BoardMaterial} already exists with the same id, it will be replaced
	 * by the new object.
	 *
	 * @param boardMaterial The {@link BoardMaterial} to store.
	 */
	@Override
	public void storeBoardMaterial( @NotNull final BoardMaterial boardMaterial )
	{
		// Each required part is checked before any change to the list, so a rejected material
		// leaves the library untouched.
		if ( boardMaterial.getType() == null )
			throw new NullPointerException( "boardMaterial.type" );
		if ( boardMaterial.getTopMaterial() == null )
			throw new NullPointerException( "boardMaterial.topMaterial" );
		if ( boardMaterial.getTopGrain() == null )
			throw new NullPointerException( "boardMaterial.topGrain" );
		if ( boardMaterial.getBottomMaterial() == null )
			throw new NullPointerException( "boardMaterial.bottomMaterial" );
		if ( boardMaterial.getBottomGrain() == null )
			throw new NullPointerException( "boardMaterial.bottomGrain" );

		final List< BoardMaterial > boardMaterials = _boardMaterials;

		if ( boardMaterial.getID() >= 0 )
		{
			final BoardMaterial existing = getBoardMaterialByID( boardMaterial.getID() );
			if ( existing != null )
				boardMaterials.remove( existing );
		}
		else
		{
			int maxID = -1;
			for ( final BoardMaterial existing : boardMaterials )
				maxID = Math.max( maxID, existing.getID() );
			boardMaterial.setID( maxID + 1 );
		}
		boardMaterials.add( boardMaterial );
	}

	/**
	 * Get board by article ID.
	 *
	 * @param articleId Article ID associated with the board to get.
	 *
	 * @return Board. <code>null</code> is returned when no board can
	 * be found for the given article ID.
	 */
	@Nullable
	@Override
	public Board getBoardByArticleID( final int articleId )
	{
		Board result = null;
		for ( final Board board : _boards )
		{
			if ( board.getArticleID() == articleId )
			{
				result = board;
				break;
			}
		}
		return result;
	}

	/**
	 * Get all boards linked to a board material.
	 *
	 * @param boardMaterialArticleId Board material article ID.
	 *
	 * @return List of boards linked to the specified board material. Empty
	 * if no boards are linked.
	 */
	@NotNull
	@Override
	public List< Board > getBoardsByBoardMaterialArticleID( final int boardMaterialArticleId )
	{
		// Links are keyed by board material article ID and hold board article IDs, not board IDs.
		final Collection< Integer > boardArticleIds = _boardMaterialBoardLinks.get( boardMaterialArticleId );
		final List< Board > result;
		if ( boardArticleIds != null )
		{
			final int expectedBoardCount = boardArticleIds.size();
			result = new ArrayList<>( expectedBoardCount );
			for ( final Board board : _boards )
			{
				if ( boardArticleIds.contains( board.getArticleID() ) )
				{
					result.add( board );
					// Each linked article ID matches at most one board, since storeBoard keeps
					// article IDs unique, so the scan can stop once the expected count is reached.
					if ( result.size() == expectedBoardCount )
						break;
				}
			}
		}
		else
		{
			// The empty case returns an immutable list; removeUnavailableBoards leaves an empty
			// list alone, so nothing is ever removed from it.
			result = Collections.emptyList();
		}

		removeUnavailableBoards( result );

		return result;
	}

	/**
	 * Get available boards.
	 *
	 * @return List of boards. The returned list is not cached or otherwise
	 * affected by this instance, and modifying it does not influence
	 * the database.
	 */
	@NotNull
	public List< Board > getBoards( final boolean availableOnly )
	{
		final List< Board > result = new ArrayList<>( _boards );
		if ( availableOnly )
			removeUnavailableBoards( result );
		// Unlike getBoardMaterials, this always returns an unmodifiable snapshot, never a live
		// view.
		return Collections.unmodifiableList( result );
	}

	private void removeUnavailableBoards( @NotNull final Collection< Board > result )
	{
		if ( !result.isEmpty() )
		{
			final Collection< Integer > articleIds = new HashSet<>();
			for ( final Board board : result )
				articleIds.add( board.getArticleID() );

			final List< ArticleDSO > availableArticles = _articleLibrary.getArticlesById( articleIds, true );
			// No available articles means no board can survive, so the list is cleared without
			// building an ID set.
			if ( availableArticles.isEmpty() )
			{
				result.clear();
			}
			else
			{
				// The set of requested IDs is reused to hold the available IDs.
				articleIds.clear();
				for ( final ArticleDSO availableArticle : availableArticles )
					articleIds.add( availableArticle.getID() );

				result.removeIf( board -> !articleIds.contains( board.getArticleID() ) );
			}
		}
	}

	/**
	 * Store {@link Board}.
	 * <p>
	 * If a {@link Board} already exists with the same id, it will be replaced
	 * by the new object. Also existing boards with the same article ID will be
	 * replaced by the new board record.
	 *
	 * @param board The {@link Board} to store.
	 */
	@Override
	public void storeBoard( @NotNull final Board board )
	{
		final List< Board > boards = _boards;
		// A board replaces any stored board with the same article ID first, keeping article IDs
		// unique; storing may therefore remove up to two boards, one by article ID and one by ID.
		if ( board.getArticleID() >= 0 )
		{
			/*
			 * Remove existing board having the same article ID.
			 */
			final Board existing = getBoardByArticleID( board.getArticleID() );
			if ( existing != null )
				boards.remove( existing );
		}

		if ( board.getID() >= 0 )
		{
			/*
			 * Remove existing board with the same ID.
			 */
			for ( final Iterator< Board > i = boards.iterator(); i.hasNext(); )
			{
				final Board existing = i.next();
				if ( existing.getID() == board.getID() )
				{
					i.remove();
					break;
				}
			}
		}
		else
		{
			// New IDs are one above the highest remaining ID, e.g. stored IDs 2 and 5 give 6.
			int maxID = -1;
			for ( final Board existing : boards )
				maxID = Math.max( maxID, existing.getID() );
			board.setID( maxID + 1 );
		}

		boards.add( board );
	}

	/**
	 * Links live in a set per board material, so linking the same pair twice stores it once.
	 * Negative IDs are rejected, and no check is made that either article exists.
	 */
	@Override
	public void linkBoard( final int boardMaterialArticleId, final int boardArticleId )
	{
		if ( boardMaterialArticleId < 0 )
			throw new IllegalArgumentException( "boardMaterialArticleId: " + boardMaterialArticleId );
		if ( boardArticleId < 0 )
			throw new IllegalArgumentException( "boardArticleId: " + boardArticleId );
		_boardMaterialBoardLinks.computeIfAbsent( boardMaterialArticleId, ignored -> new HashSet<>() ).add( boardArticleId );
	}

	public void removeBoard( @NotNull final Board board )
	{
		// Removal goes by article ID, not by the given instance, so any stored board sharing that
		// article ID is removed. If none is found, removing null leaves the list unchanged.
		_boards.remove( getBoardByArticleID( board.getArticleID() ) );
	}
}
