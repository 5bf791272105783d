/*
 * Declares how articles and their hardware data are looked up and stored. Articles can be found by
 * id, by supplier and article reference, by internal reference or by hardware type. Hardware
 * articles and geometry data are keyed by article id, and hardware specifications by category and
 * specification code. Single lookups are nullable, while list and map lookups are annotated
 * non-null, so an empty result comes back as an empty collection.
 */
package com.zallavo.db;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ArticleLibrary
{
	@Nullable
	ArticleDSO getArticleById( int id );

	@NotNull
	List<ArticleDSO> getArticlesById( @NotNull Collection<Integer> ids, final boolean ignoreMissing );

	/**
	 * The supplier reference may be null, but the article reference may not.
	 */
	@NotNull
	List<ArticleDSO> getArticlesByExternalReference( @Nullable String supplierReference, @NotNull String articleReference );

	@Nullable
	ArticleDSO getArticleByInternalReference( @NotNull String internalReference );

	void storeArticle( @NotNull ArticleDSO editedArticle );

	@Nullable
	HardwareArticle getHardwareArticleByArticleID( int articleID );

	@NotNull
	List<HardwareArticle> getHardwareArticlesByArticleID( @NotNull Collection<Integer> articleIDs );

	@NotNull
	List<ArticleDSO> getArticlesByHardwareType( @NotNull HardwareArticle.Type type );

	@NotNull
	List<HardwareArticle> getHardwareArticlesByType( @NotNull HardwareArticle.Type type );

	void storeHardwareArticle( final @NotNull HardwareArticle article );

	@Nullable
	HardwareGeometryData getHardwareGeometryDataByArticleID( int articleID );

	@NotNull
	List<HardwareGeometryData> getHardwareGeometryDataByArticleIDs( Collection<Integer> articleIDs );

	void storeHardwareGeometryData( final @NotNull HardwareGeometryData geometryData );

	@Nullable
	HardwareSpecification getSpecification( @NotNull String categoryCode, @NotNull String specificationCode );

	@NotNull
	List<HardwareSpecification> getSpecifications( @NotNull String specificationCategoryCode );

	void storeSpecification( @NotNull HardwareSpecification specification );

	@NotNull
	Map<Integer, Integer> getArticleReplacements( @NotNull Collection<Integer> articleIDs );
}
