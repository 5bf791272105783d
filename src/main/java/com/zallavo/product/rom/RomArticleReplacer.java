package com.zallavo.product.rom;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.rentario.rom.xml.Model;
import com.rentario.rom.xml.ModelObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Article replacer.
 */
public class RomArticleReplacer
{
	/**
	 * ROM class names for which article replacements are applied.
	 */
	private static final Collection<String> ROM_ARTICLE_CLASSES = Collections.unmodifiableSet( new HashSet<>( Arrays.asList
	(
		"Article",
		"Board",
		"BoardMaterial",
		"Edgeband",
		"EdgebandMaterial",
		"HardwareArticle"
	) ) );

	/**
	 * Resource provider.
	 */
	@NotNull
	private final ResourceProvider _resourceProvider;

	/**
	 * Constructor.
	 *
	 * @param resourceProvider Resource provider.
	 */
	public RomArticleReplacer( @NotNull final ResourceProvider resourceProvider )
	{
		_resourceProvider = resourceProvider;
	}

	/**
	 * Returns the internal resource provider.
	 *
	 * @return Resource provider.
	 */
	@NotNull
	public ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Process the provided ROM model for article IDs that actually reference obsolete articles. Replaces these article
	 * IDs by IDs of replacement articles.
	 *
	 * @param model ROM model to process.
	 *
	 * @return {@code true} when model modifications were applied.
	 */
	public boolean processRomModel( @NotNull final Model model )
	{
		// Collecting the IDs first lets the library resolve every replacement in one call instead
		// of one lookup per model object.
		final Set<Integer>         articleIds   = getArticleIds( model );
		final Map<Integer, Integer> replacements = getArticleReplacements( articleIds );

		applyReplacements( model, replacements );

		// A non-empty map implies at least one object was rewritten, since every key came from an
		// article-class object in this same model.
		return !replacements.isEmpty();
	}

	/**
	 * Returns set of all article IDs actually referenced by the ROM model.
	 *
	 * @param model ROM model to get the article IDs for.
	 *
	 * @return Set of original article IDs.
	 */
	@NotNull
	protected Set<Integer> getArticleIds( @NotNull final Model model )
	{
		final Set<Integer> originalArticleIds = new HashSet<>();
		// A Set is used so an article referenced by many objects is looked up only once; objects
		// of other classes are ignored even when they carry an external ID.
		for ( final ModelObject object : model.getReferencedObjects() )
		{
			final Integer externalId = object.getExternalID();
			final String  className  = object.getClassName();
			if ( externalId != null && ROM_ARTICLE_CLASSES.contains( className ) )
			{
				originalArticleIds.add( externalId );
			}
		}
		return originalArticleIds;
	}

	/**
	 * Returns IDs of replacement articles for the specified original article IDs. The replacement map will only contain
	 * entries that actually need replacement (i.e. there is a relevant change).
	 *
	 * @param articleIds Original article IDs.
	 *
	 * @return Replacement IDs.
	 */
	@NotNull
	protected Map<Integer, Integer> getArticleReplacements( @NotNull final Collection<Integer> articleIds )
	{
		final ResourceProvider resourceProvider = getResourceProvider();
		final ArticleLibrary   articleLibrary   = resourceProvider.getResource( ArticleLibrary.class );
		// The map may omit unchanged IDs; callers treat a missing key as "keep the current ID".
		return articleLibrary.getArticleReplacements( articleIds );
	}

	/**
	 * Replace all occurrences of original article IDs by replacement article IDs.
	 *
	 * @param model        ROM model to process.
	 * @param replacements Replacement IDs (from old to new).
	 */
	protected void applyReplacements( @NotNull final Model model,
	                                  @NotNull final Map<Integer, Integer> replacements )
	{
		// Skipping the walk on an empty map avoids a full pass over the model when nothing
		// changed.
		if ( !replacements.isEmpty() )
		{
			for ( final ModelObject object : model.getReferencedObjects() )
			{
				final Integer externalId = object.getExternalID();
				final String  className  = object.getClassName();
				// This filter must match the one in getArticleIds, or IDs of non-article classes
				// could be rewritten with article replacements.
				if ( externalId != null && ROM_ARTICLE_CLASSES.contains( className ) )
				{
					final Integer newId = replacements.get( externalId );
					if ( newId != null )
					{
						// The ID is replaced in place, so the model passed in is modified rather
						// than copied.
						object.setExternalID( newId );
					}
				}
			}
		}
	}
}
