/*
 * Builds the list of edgeband materials a user may pick from. When the program features limit
 * choices to design materials and any are given, the list comes from the design materials'
 * combined board-and-edgeband entries, filtered by board and current edgeband. Otherwise it comes
 * from the edgeband library, with a leading null as the "none" choice.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.rentario.oss.deployment.BasicProgramFeatures;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helper class for edgeband material selection.
 */
@NoArgsConstructor( access = AccessLevel.PRIVATE )
public class EdgebandSelection
{
	/**
	 * Get list of edgeband materials to select from.
	 *
	 * @param resourceProvider        Resource provider.
	 * @param programFeatures         Program features.
	 * @param currentBoardMaterial    Optional board material filter.
	 * @param current                 Current edgeband material.
	 * @param designMaterials         Available design materials.
	 *
	 * @return All supported edgeband materials; when taken from the edgeband
	 *         library, includes {@code null} for "no selection".
	 */
	public static List<EdgebandMaterial> getEdgebandMaterials( @NotNull final ResourceProvider resourceProvider,
	                                                           @NotNull final BasicProgramFeatures programFeatures,
	                                                           @Nullable final BoardMaterial currentBoardMaterial,
	                                                           @Nullable final EdgebandMaterial current,
	                                                           @Nullable final DesignMaterials designMaterials )
	{
		final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );

		// The program features alone decide this; the design-material branch also needs a
		// non-empty list below.
		final boolean designMaterialsOnly = MaterialWizard.isDesignMaterialsOnly( programFeatures );

		final List<EdgebandMaterial> result;

		// If design materials are null or empty, the library branch runs even with the flag set.
		if ( designMaterialsOnly && ( designMaterials != null ) && !( designMaterials.getMaterials().isEmpty() ) )
		{
			// Null entries, entries that are not combined board-and-edgeband materials, and
			// unavailable entries are dropped. With a board given, only entries whose board has
			// the same article ID stay. The result has no null "none" entry and cannot be
			// modified.
			result = designMaterials.getMaterials()
			                        .stream()
			                        .filter( dm -> ( dm != null ) &&
			                                       ( dm.getMaterial() instanceof BoardAndEdgebandMaterial ) &&
			                                       ( dm.getCombinedStatus() != ArticleStatus.UNAVAILABLE ) )

			                        .map( dm -> (BoardAndEdgebandMaterial)dm.getMaterial() )

			                        .filter( bem -> ( currentBoardMaterial == null ) ||
			                                        ( ( bem.getBoardMaterial() != null ) &&
			                                          ( bem.getBoardMaterial().getArticleID() == currentBoardMaterial.getArticleID() ) ) )

			                        .map( BoardAndEdgebandMaterial::getEdgebandMaterial )

			                        .filter( em -> ( em != null ) && MaterialWizard.isFilterMatch( programFeatures, em, current ) )

			                        .distinct()

			                        .toList();
		}
		else
		{
			// With no current edgeband, nothing is filtered. The collector copies into a
			// LinkedList and puts null first. For example, a library holding A and B gives [null,
			// A, B].
			result = edgebandLibrary.getEdgebandMaterials( true )
			                        .stream()
			                        .filter( em -> ( current == null ) || MaterialWizard.isFilterMatch( programFeatures, em, current ) )
			                        .collect( Collectors.collectingAndThen( Collectors.toCollection( LinkedList::new ), list -> { list.addFirst( null ); return list; } ) );
		}

		// The design-material branch can return an empty list when every entry is filtered out.
		return result;
	}

}
