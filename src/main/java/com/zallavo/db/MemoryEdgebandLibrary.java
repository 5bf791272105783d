package com.zallavo.db;

import com.zallavo.commons.RecordNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Library of edgeband materials and related stuff in memory.
 */
public class MemoryEdgebandLibrary
	implements EdgebandLibrary
{
	/**
	 * List of edgeband materials.
	 */
	protected final List< EdgebandMaterial > _edgebandMaterials;

	/**
	 * List of edgebands.
	 */
	protected final List< Edgeband > _edgebands;

	@NotNull
	protected final ArticleLibrary _articleLibrary;

	/**
	 * Construct (empty) library.
	 */
	public MemoryEdgebandLibrary( @NotNull final ArticleLibrary articleLibrary )
	{
		_edgebandMaterials = new ArrayList<>();
		_edgebands = new ArrayList<>();
		_articleLibrary = articleLibrary;
	}

	/**
	 * Get {@link EdgebandMaterial} by ID.
	 *
	 * @param id Identification number of the edgeband material.
	 *
	 * @return Edgeband material. <code>null</code> is returned when no edgeband material
	 * is found.
	 */
	@Nullable
	@Override
	public EdgebandMaterial getEdgebandMaterialById( final int id )
	{
		return _edgebandMaterials.stream()
			.filter( edgebandMaterial -> edgebandMaterial.getID() == id ).findFirst().orElse( null );
	}

	/**
	 * Get {@link EdgebandMaterial} by article ID.
	 *
	 * @param articleId Article ID of the edgeband material.
	 *
	 * @return Edgeband material. <code>null</code> is returned when no edgeband material
	 * is found.
	 */
	@Override
	@Nullable
	public EdgebandMaterial getEdgebandMaterialByArticleId( final int articleId )
	{
		return _edgebandMaterials.stream().filter( edgebandMaterial -> edgebandMaterial.getArticleID() == articleId ).findFirst().orElse( null );
	}

	/**
	 * Get edgeband materials by article ID.
	 *
	 * @param articleIds List of article IDs to look for.
	 *
	 * @return List of edgeband materials; may be shorter than the list of
	 * article IDs, this happens when an article ID does not have
	 * a corresponding edgeband material.
	 */
	@Override
	@NotNull
	public List< EdgebandMaterial > getEdgebandMaterialsByArticleId( @NotNull final Collection< Integer > articleIds )
	{
		return articleIds.isEmpty() ? Collections.emptyList() : articleIds.stream().map( this::getEdgebandMaterialByArticleId ).filter( Objects::nonNull).collect( Collectors.toList() );
	}

	/**
	 * Get available edge band materials.
	 *
	 * @param availableOnly {@code true} to get only edge band materials that can
	 *                      be identified by their article ID. {@code false} to get all
	 *                      edge band materials.
	 * @return List of {@link EdgebandMaterial} objects.
	 */
	@NotNull
	@Override
	public List< EdgebandMaterial > getEdgebandMaterials( final boolean availableOnly )
	{
		final List< EdgebandMaterial > result;
		if ( availableOnly )
		{
			result = new ArrayList<>( _edgebandMaterials );
			removeUnavailableEdgebandMaterials( result );
		}
		else
		{
			// Live, unmodifiable view of the stored list; later stores show up in it.
			result = Collections.unmodifiableList( _edgebandMaterials );
		}
		return result;
	}

	/**
	 * Get edge band by article number.
	 *
	 * @param articleId Article number to look for.
	 *
	 * @return Edgeband found with the given article number; {@code
	 * null} if no edge band is found.
	 */
	@Override
	@Nullable
	public Edgeband getEdgebandByArticleId( final int articleId )
	{
		return _edgebands.stream().filter( edgeband -> edgeband.getArticleID() == articleId ).findFirst().orElse( null );
	}

	/**
	 * Get edge bands by edge band material.
	 *
	 * @param edgebandMaterialArticleId Edge band material article number for which to
	 * get edge bands.
	 *
	 * @return List of edge bands.
	 */
	@NotNull
	@Override
	public List< Edgeband > getEdgebandsByEdgebandMaterialArticleId( final int edgebandMaterialArticleId )
	{
		// Edgebands are matched by the article ID of their edgeband material, then filtered to
		// available articles, so the result can be shorter than the matches.
		final List< Edgeband > result = _edgebands.stream().filter( edgeband -> edgeband.getEdgebandMaterialArticleID() == edgebandMaterialArticleId ).collect( Collectors.toList());
		removeUnavailableEdgebands( result );
		return result;
	}

	/**
	 * Get available edge bands.
	 *
	 * @return List of {@link Edgeband} objects.
	 */
	@NotNull
	@Override
	public List< Edgeband > getEdgebands( final boolean availableOnly )
	{
		final List< Edgeband > result = new ArrayList<>( _edgebands );
		if ( availableOnly )
			removeUnavailableEdgebands( result );
		return Collections.unmodifiableList( result );
	}

	@NotNull
	private final List< SideFinishingMethod > _sideFinishingMethods = new ArrayList<>();

	@Nullable
	@Override
	public SideFinishingMethod getSideFinishingMethodById( final int id )
	{
		return _sideFinishingMethods.stream().filter( sideFinishingMethod -> sideFinishingMethod.ID == id ).findFirst().orElse( null );
	}

	@NotNull
	@Override
	public List< SideFinishingMethod > getSideFinishingMethodsById( @NotNull final Collection< Integer > ids )
	{
		// Order follows the requested IDs; unknown IDs are skipped and repeated IDs give repeated
		// entries.
		return ids.stream().map( id -> _sideFinishingMethods.stream().filter( sideFinishingMethod -> sideFinishingMethod.ID == id ).findFirst().orElse( null ) ).filter( Objects::nonNull).collect( Collectors.toList());
	}

	@Nullable
	@Override
	public SideFinishingMethod getSideFinishingMethodByCode( @NotNull final String code )
	{
		return _sideFinishingMethods.stream().filter( sideFinishingMethod -> code.equalsIgnoreCase( sideFinishingMethod.code ) ).findFirst().orElse( null );
	}

	@NotNull
	@Override
	public List< SideFinishingMethod > getSideFinishingMethods()
	{
		return new ArrayList<>( _sideFinishingMethods );
	}

	/**
	 * Store {@link EdgebandMaterial}.
	 * <p>
	 * If a {@link EdgebandMaterial} already exists with the same id, it will be replaced
	 * by the new object.
	 *
	 * @param edgebandMaterial The {@link EdgebandMaterial} to store.
	 */
	@Override
	public void storeEdgebandMaterial( @NotNull final EdgebandMaterial edgebandMaterial )
	{
		if ( edgebandMaterial.getMaterial() == null )
			throw new NullPointerException( "edgebandMaterial.material" );

		final List< EdgebandMaterial > edgebandMaterials = _edgebandMaterials;

		// A non-negative ID replaces every stored entry with that ID. A negative ID gets the
		// highest stored ID plus one, or 0 when the list is empty.
		if ( edgebandMaterial.getID() >= 0 )
			_edgebandMaterials.removeIf( existing -> existing.getID() == edgebandMaterial.getID() );
		else
			edgebandMaterial.setID( edgebandMaterials.stream().mapToInt( EdgebandMaterial::getID ).max().orElse( -1 ) + 1 );

		edgebandMaterials.add(edgebandMaterial);
	}

	/**
	 * Store {@link Edgeband}.
	 * <p>
	 * If a {@link Edgeband} already exists with the same id, it will be replaced
	 * by the new object.
	 *
	 * @param edgeband The {@link Edgeband} to store.
	 */
	@Override
	public void storeEdgeband( @NotNull final Edgeband edgeband )
	{
		final List< Edgeband > edgebands = _edgebands;

		if ( edgeband.getID() >= 0 )
			_edgebands.removeIf( existing -> existing.getID() == edgeband.getID() );
		else
			edgeband.setID( edgebands.stream().mapToInt( Edgeband::getID ).max().orElse( -1 ) + 1 );

		edgebands.add(edgeband);
	}

	@Override
	public void storeSideFinishingMethod( @NotNull final SideFinishingMethod sideFinishingMethod )
	{
		final List< SideFinishingMethod > sideFinishingMethods = _sideFinishingMethods;

		if ( sideFinishingMethod.getID() >= 0 )
			try
			{
				// removeIf returns false when nothing matches rather than throwing, so the catch
				// only covers an exception thrown from getID.
				_sideFinishingMethods.removeIf( existing -> existing.getID() == sideFinishingMethod.getID() );
			}
			catch ( final RecordNotFoundException e )
			{
				// not found; this is okay
			}
		else
			sideFinishingMethod.setID( sideFinishingMethods.stream().mapToInt( SideFinishingMethod::getID).max().orElse( -1 ) + 1 );

		sideFinishingMethods.add( sideFinishingMethod );
	}

	private void removeUnavailableEdgebandMaterials( @NotNull final Collection< EdgebandMaterial > result )
	{
		// An empty input still calls the article library, with an empty ID set.
		final Set< Integer > availableArticleIds = _articleLibrary.getArticlesById( result.stream().map( EdgebandMaterial::getArticleID ).collect( Collectors.toSet() ), true ).stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );

		result.removeIf( edgebandMaterial -> !availableArticleIds.contains( edgebandMaterial.getArticleID() ) );
	}

	private void removeUnavailableEdgebands( @NotNull final Collection< Edgeband > result )
	{
		final Set< Integer > availableArticleIds = _articleLibrary.getArticlesById( result.stream().map( Edgeband::getArticleID ).collect( Collectors.toSet() ), true ).stream().map( ArticleDSO::getID ).collect( Collectors.toSet() );

		result.removeIf( edgeband -> !availableArticleIds.contains( edgeband.getArticleID() ) );
	}
}
