package com.zallavo.db;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This interface provides access to a library of edgebands.
 *
 */
public interface EdgebandLibrary
{
	/**
	 * Get edgeband material record with the given ID.
	 *
	 * @param id Edgeband material ID.
	 *
	 * @return The edgeband material with the given ID.
	 */
	@Nullable
	public EdgebandMaterial getEdgebandMaterialById( int id );

	/**
	 * Get edgeband material record with the given article ID.
	 *
	 * @param articleId Edgeband material article ID.
	 *
	 * @return The edgeband material with the given article ID.
	 */
	@Nullable
	public EdgebandMaterial getEdgebandMaterialByArticleId( final int articleId );

	/**
	 * Get a list of edgeband material records by finding their article ID in the given collection.
	 *
	 * @param articleIdCollection collection of article IDs of edgeband materials to look for.
	 *
	 * @return List of found edgeband material records.
	 */
	@NotNull
	public List<EdgebandMaterial> getEdgebandMaterialsByArticleId( @NotNull Collection<Integer> articleIdCollection );

	/**
	 * Get edgeband material records.
	 *
	 * @param activeOnly When {@code true}, only active edgeband material records are returned. when {@code false},
	 *                   active and inactive edgeband materials are returned.
	 *
	 * @return A list containing the edgeband materials.
	 */
	@NotNull
	public List<EdgebandMaterial> getEdgebandMaterials( boolean activeOnly );

	/**
	 * Get edgeband record with the given article ID.
	 *
	 * @param articleId Article ID of edgeband to locate.
	 *
	 * @return The edgeband with the given ID, or {@code null} when no such record exists.
	 */
	@Nullable
	public Edgeband getEdgebandByArticleId( int articleId );

	/**
	 * Get edgeband records made from the specified material.
	 *
	 * @param edgebandMaterialArticleID Edgeband material article ID.
	 *
	 * @return A list containing the edgebands.
	 */
	@NotNull
	public List<Edgeband> getEdgebandsByEdgebandMaterialArticleId( int edgebandMaterialArticleID );

	/**
	 * Get edgeband records.
	 *
	 * @param activeOnly When {@code true}, only active edgeband records are returned. when {@code false}, active and inactive edgebands are returned.
	 *
	 * @return A list containing the edgebands.
	 */
	@NotNull
	public List<Edgeband> getEdgebands( boolean activeOnly );

	/**
	 * Get side finishing method by its ID.
	 *
	 * @param id Identifier of side finishing method to retrieve.
	 *
	 * @return Side finishing method with the given ID.
	 */
	@Nullable
	public SideFinishingMethod getSideFinishingMethodById( int id );

	/**
	 * Get list of side finishing method records by finding their ID in the specified collection.
	 *
	 * @param sideFinishingMethodIdCollection Collection of side finishing method IDs to look for.
	 *
	 * @return The list of the found side finishing methods.
	 */
	@NotNull
	public List<SideFinishingMethod> getSideFinishingMethodsById( @NotNull Collection<Integer> sideFinishingMethodIdCollection );

	/**
	 * Get side finishing method with the given code.
	 *
	 * @param id Side finishing method code.
	 *
	 * @return The side finishing method with the given code.
	 */
	@Nullable
	public SideFinishingMethod getSideFinishingMethodByCode( final @NotNull String id );

	/**
	 * Get list of available side finishing methods.
	 *
	 * @return List of available side finishing methods.
	 */
	@NotNull
	public List<SideFinishingMethod> getSideFinishingMethods();

	/**
	 * Store the given edgeband material in the library.
	 *
	 * @param edgebandMaterial Edgeband material to be stored.
	 */
	public void storeEdgebandMaterial( @NotNull EdgebandMaterial edgebandMaterial );

	/**
	 * Store the given edgeband in the library.
	 *
	 * @param edgeband Edgeband to be stored.
	 */
	public void storeEdgeband( @NotNull Edgeband edgeband );

	/**
	 * Store the given side finishing method in the library.
	 *
	 * @param sideFinishingMethod Side finishing method to be stored.
	 */
	public void storeSideFinishingMethod( @NotNull SideFinishingMethod sideFinishingMethod );
}
