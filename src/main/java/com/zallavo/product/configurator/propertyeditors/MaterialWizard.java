/*
 * Lets the user pick a material for a ROM model, and all the material types it offers are
 * board-and-edgeband combinations. selectMaterial is the entry point. With one available type it
 * calls showMaterialWizard directly; otherwise it runs this wizard, whose single radio page calls
 * showMaterialWizard from doNext and stores the result in _selectedMaterial. showMaterialWizard
 * asks filterMaterials for the usable design materials, which also fills two caller-owned lists of
 * boards and edgebands, and then opens a BoardAndEdgebandMaterialWizard with those lists. The two
 * isFilterMatch overloads decide whether a board or an edgeband fits the current selection. A
 * property may differ wherever the program features say it is writable now.
 */
package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.ArticleStatus;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.ConfigurableOptionDefinitionTools;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DesignMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.AbstractRadioWizardPage;
import com.rentario.oss.ui.WindowTools;
import com.rentario.oss.ui.Wizard;
import com.rentario.rom.RomModel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wizard for setting up a material.
 *
 */
public
class MaterialWizard
extends Wizard
{
	/**
	 * Program feature key for all material combinations.
	 */
	public static final String ALL_COMBINATIONS = MaterialWizard.BOARD_AND_EDGEBAND_MATERIAL + ".allCombinations";

	/**
	 * Selected material (after wizard was finished).
	 */
	@Nullable
	private Material _selectedMaterial;

	/**
	 * Board and edgeband material type.
	 */
	private static final String BOARD_AND_EDGEBAND_MATERIAL = "materials.boardAndEdgeband";

	/**
	 * Construct panel.
	 *
	 * @param owner                Parent window.
	 * @param locale               Locale to use.
	 * @param lengthMeasurePreferences
	 *                             The length measure preferences
	 * @param resourceProvider     The resource provider
	 * @param model                Edited ROM model.
	 * @param current              Current material.
	 * @param designMaterials      The designMaterials.
	 * @param programFeatures      The program features.
	 */
	private MaterialWizard( @Nullable final Window owner,
	                        @NotNull final Locale locale,
	                        @NotNull final LengthMeasurePreferences lengthMeasurePreferences,
	                        @NotNull final ResourceProvider resourceProvider,
	                        @NotNull final RomModel<?> model,
	                        @Nullable final Material current,
	                        @Nullable final DesignMaterials designMaterials,
	                        @NotNull final BasicProgramFeatures programFeatures )
	{
		super( owner, locale );
		setImage( "cabinet/materialWizard.jpeg" );

		// Seeding with the current material means the page's doNext hands it to showMaterialWizard
		// as the starting point, and getSelectedMaterial returns it unchanged until doNext runs.
		_selectedMaterial = current;

		// The only page is the type selection page; its doNext overwrites _selectedMaterial, with
		// null if the nested wizard is cancelled or fails.
		addPage( new MaterialTypeSelectionPage( owner, locale, lengthMeasurePreferences, resourceProvider, model, designMaterials, programFeatures ) );
	}

	@Nullable
	public Material getSelectedMaterial()
	{
		return _selectedMaterial;
	}

	/**
	 * Get a list of available material types.
	 *
	 * @return list of available material types.
	 */
	private static List<String> getAvailableMaterialTypes()
	{
		// A new list is built on each call, so callers may keep or change it freely;
		// selectMaterial takes its fast track whenever the size is exactly 1.
		final List<String> result = new ArrayList<String>();

		result.add( BOARD_AND_EDGEBAND_MATERIAL );

		return result;
	}

	public static boolean isDesignMaterialsOnly( final BasicProgramFeatures programFeatures )
	{
		// True when the program features report the all-combinations key as not writable at all;
		// filterMaterials and showMaterialWizard then offer only predefined design materials
		// instead of free board and edgeband combinations.
		return !programFeatures.isWritableAtAll( ALL_COMBINATIONS );
	}

	/**
	 * Show wizard to edit / select material.
	 *
	 * @param owner                Parent window.
	 * @param locale               Locale to use.
	 * @param lengthMeasurePreferences
	 *                             The length measure preferences
	 * @param resourceProvider     The resource provider
	 * @param targetModel          The target model
	 * @param selectedMaterial     Current material.
	 * @param materialType         Type of material to show.
	 * @param designMaterials      The designMaterials.
	 * @param programFeatures      The program features.
	 *
	 * @return selected material ({@code null} if no material was selected).
	 */
	@Nullable
	private static Material showMaterialWizard( @Nullable final Window owner,
	                                            @NotNull final Locale locale,
	                                            @NotNull final LengthMeasurePreferences lengthMeasurePreferences,
	                                            @NotNull final ResourceProvider resourceProvider,
	                                            @NotNull final RomModel<?> targetModel,
	                                            @Nullable final Material selectedMaterial,
	                                            @Nullable final String materialType,
	                                            @Nullable final DesignMaterials designMaterials,
	                                            final BasicProgramFeatures programFeatures )
	{
		// Stays null when the wizard is cancelled, when the no-materials error is shown, or when
		// an exception is caught below.
		Material result = null;

		// Only the board-and-edgeband type is handled; any other type, including a null one, ends
		// in an AssertionError.
		if ( BOARD_AND_EDGEBAND_MATERIAL.equals( materialType ) )
		{
			final BoardAndEdgebandMaterial material;
			// An existing board-and-edgeband selection is edited in place as the wizard's start
			// value; any other or missing selection is replaced by a new material bound to the
			// target model.
			if ( selectedMaterial instanceof BoardAndEdgebandMaterial )
			{
				material = (BoardAndEdgebandMaterial)selectedMaterial;
			}
			else
			{
				material = new BoardAndEdgebandMaterial( targetModel, null );
			}

			try
			{
				// Out-parameters: filterMaterials appends the usable boards and edgebands here,
				// and both lists go straight to the nested wizard.
				final List<BoardMaterial> filteredBoardMaterials = new ArrayList<>();
				final List<EdgebandMaterial> filteredEdgebandMaterials = new ArrayList<>();

				// The original selectedMaterial is passed, not the start material, so a new
				// material created above does not narrow the filter.
				final List<BoardAndEdgebandMaterial> filteredDesignMaterials = filterMaterials( resourceProvider, programFeatures, selectedMaterial, designMaterials, filteredBoardMaterials, filteredEdgebandMaterials );

				final boolean designMaterialsOnly = isDesignMaterialsOnly( programFeatures );
				// With design materials only and none left after filtering, nothing could be
				// chosen, so an error dialog from the bundle is shown instead of the wizard and
				// the result stays null.
				if ( designMaterialsOnly && filteredDesignMaterials.isEmpty() )
				{
					final ResourceBundle res = ResourceBundleTools.getBundleHierarchy( MaterialWizard.class, locale );

					final String title = res.getString( "noMaterials.title" );
					final String message = res.getString( "noMaterials.message" );
					WindowTools.showErrorDialog( owner, title, message );
				}
				else
				{
					// Both libraries come from the same resource provider that filterMaterials
					// used, so the wizard sees the same data the lists were filtered from.
					final DecorLibrary decorLibrary = resourceProvider.getResource( DecorLibrary.class );
					final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );

					final BoardAndEdgebandMaterialWizard materialWizard = new BoardAndEdgebandMaterialWizard(
							owner,
							locale,
							lengthMeasurePreferences,
							decorLibrary,
							boardMaterialLibrary,
							filteredDesignMaterials,
							designMaterialsOnly,
							filteredBoardMaterials,
							filteredEdgebandMaterials,
							material,
							targetModel
					);
					materialWizard.doStart();

					// The result is read only after a finished run; a cancelled nested wizard
					// leaves it null.
					if ( materialWizard.isFinished() )
					{
						result = materialWizard.getSelectedMaterial();
					}
				}
			}
			catch ( final Exception ex )
			{
				// Any exception from filtering or from the nested wizard is reported in a dialog
				// rather than thrown, and null is returned.
				WindowTools.showErrorDialog( owner, ex, MaterialSelectionUI.class );
			}
		}
		else
		{
			throw new AssertionError( "Unsupported material: " + selectedMaterial );
		}

		return result;
	}

	/**
	 * Returns the board-and-edgeband design materials that are visible, available and compatible
	 * with the selection, and appends usable boards and edgebands to the two given collections.
	 * Those collections should be empty on entry, because only the design branch checks for
	 * duplicates. The design branch runs only when design materials alone are allowed and the list
	 * is non-empty. Otherwise the full board and edgeband libraries are filtered, and visible
	 * available design entries are still returned.
	 */
	public static List<BoardAndEdgebandMaterial> filterMaterials( @NotNull final ResourceProvider resourceProvider,
	                                                              @NotNull final BasicProgramFeatures programFeatures,
	                                                              @Nullable final Material selectedMaterial,
	                                                              @Nullable final DesignMaterials designMaterials,
	                                                              @NotNull final Collection<BoardMaterial> filteredBoardMaterials,
	                                                              @NotNull final Collection<EdgebandMaterial> filteredEdgebandMaterials )
	{
		final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
		final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
		final EdgebandLibrary edgebandLibrary = resourceProvider.getResource( EdgebandLibrary.class );

		// The selection's board and edgeband serve as filters. They are null when nothing is
		// selected or the selection is not board-and-edgeband, and a null filter makes
		// isFilterMatch accept any candidate.
		final BoardMaterial selectedBoardMaterial = selectedMaterial instanceof BoardAndEdgebandMaterial ? ( (BoardAndEdgebandMaterial)selectedMaterial ).getBoardMaterial() : null;
		final EdgebandMaterial selectedEdgebandMaterial = selectedMaterial instanceof BoardAndEdgebandMaterial ? ( (BoardAndEdgebandMaterial)selectedMaterial ).getEdgebandMaterial() : null;

		final boolean designMaterialsOnly = isDesignMaterialsOnly( programFeatures );
		// A null designMaterials is treated as an empty list, so the loops below need no null
		// check.
		final List<DesignMaterial> materials = designMaterials == null ? Collections.emptyList() : designMaterials.getMaterials();

		final List<BoardAndEdgebandMaterial> filteredDesignMaterials;
		// When design-only applies but the list is empty, the else branch runs and returns an
		// empty design list, so showMaterialWizard shows the no-materials error.
		if ( designMaterialsOnly && !materials.isEmpty() )
		{
			final Set<Integer> articleIds = new HashSet<>();
			// Besides the cases named below, entries whose own status is UNAVAILABLE are also left
			// out of this prefetch.
			for ( final DesignMaterial designMaterial : materials )
			{
				// The first pass only gathers article IDs to warm the cache; like the pass below, it
				// skips null entries and materials that are not a BoardAndEdgebandMaterial.
				if ( designMaterial != null && designMaterial.getMaterial() instanceof BoardAndEdgebandMaterial && designMaterial.getStatus() != ArticleStatus.UNAVAILABLE )
				{
					final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)designMaterial.getMaterial();

					final BoardMaterial boardMaterial = material.getBoardMaterial();
					if ( boardMaterial != null )
					{
						articleIds.add( boardMaterial.getArticleID() );
					}

					final EdgebandMaterial edgebandMaterial = material.getEdgebandMaterial();
					if ( edgebandMaterial != null )
					{
						articleIds.add( edgebandMaterial.getArticleID() );
					}
				}
			}
			articleLibrary.getArticlesById( articleIds, true );  // prefetch status in 1 query (to avoid N queries)

			// The set is reused: it is cleared so that the second pass gathers only the article
			// IDs of designs that pass the visibility check.
			articleIds.clear();
			filteredDesignMaterials = new ArrayList<>( materials.size() );
			for ( final DesignMaterial designMaterial : materials )
			{
				if ( designMaterial != null && designMaterial.getMaterial() instanceof BoardAndEdgebandMaterial )
				{
					// Visibility is judged on the combined status of the design entry, not on the
					// status used in the prefetch pass.
					final ArticleStatus status = designMaterial.getCombinedStatus();
					if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) )
					{
						final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)designMaterial.getMaterial();

						final BoardMaterial boardMaterial = material.getBoardMaterial();
						if ( boardMaterial != null )
						{
							articleIds.add( boardMaterial.getArticleID() );
						}

						final EdgebandMaterial edgebandMaterial = material.getEdgebandMaterial();
						if ( edgebandMaterial != null )
						{
							articleIds.add( edgebandMaterial.getArticleID() );
						}
						filteredDesignMaterials.add( material );
					}
				}
			}

			// Only keep material if the articles of its board and edgeband are available
			final List<ArticleDSO> availableArticles = articleLibrary.getArticlesById( articleIds, true );
			// The set now holds only IDs of articles the library returned, so any ID not returned
			// counts as unavailable. For example, with board article 10 and edgeband article 20, a
			// result holding only article 10 removes that design below.
			articleIds.clear();
			availableArticles.stream().map( ArticleDSO::getID ).forEach( articleIds::add );
			boardMaterialLibrary.getBoardMaterials( true );  // prefetch status in 1 query (to avoid N queries)
			edgebandLibrary.getEdgebandMaterials( true );    // prefetch status in 1 query (to avoid N queries)

			// An explicit iterator is used so that entries can be removed while looping. The tests
			// run in order: article availability, board match (only when something is selected),
			// then edgeband match.
			for ( final Iterator<BoardAndEdgebandMaterial> it = filteredDesignMaterials.iterator(); it.hasNext(); )
			{
				final BoardAndEdgebandMaterial designMaterial = it.next();
				final BoardMaterial boardMaterial = designMaterial.getBoardMaterial();
				final EdgebandMaterial edgebandMaterial = designMaterial.getEdgebandMaterial();

				// Because && binds tighter than ||, a design is dropped when either its present
				// board or its present edgeband has a missing article; null parts never cause
				// removal here.
				if ( boardMaterial != null && !articleIds.contains( boardMaterial.getArticleID() ) ||
				     edgebandMaterial != null && !articleIds.contains( edgebandMaterial.getArticleID() ) )
				{
					it.remove();
				}
				else if ( selectedMaterial != null && !isFilterMatch( programFeatures, boardMaterial, selectedBoardMaterial, false, false, false ) )
				{
					it.remove();
				}
				else if ( isFilterMatch( programFeatures, edgebandMaterial, selectedEdgebandMaterial ) )
				{
					// The contains checks keep each board and each edgeband once even when several
					// designs share them. A null board or edgeband that passed the checks is added
					// as a null entry.
					if ( !filteredBoardMaterials.contains( boardMaterial ) )
					{
						filteredBoardMaterials.add( boardMaterial );
					}
					if ( !filteredEdgebandMaterials.contains( edgebandMaterial ) )
					{
						filteredEdgebandMaterials.add( edgebandMaterial );
					}
				}
				else
				{
					it.remove();
				}
			}
		}
		else
		{
			// This branch offers free combinations from the full libraries, still filtered by
			// article availability, visibility and the selection.
			final List<BoardMaterial> boardMaterials = boardMaterialLibrary.getBoardMaterials( true );
			final List<EdgebandMaterial> edgebandMaterials = edgebandLibrary.getEdgebandMaterials( true );

			// Discover availability of all materials in 1 query per table (to avoid N queries)
			final Set<Integer> articleIds = new HashSet<>();
			boardMaterials.stream().map( BoardMaterial::getArticleID ).forEach( articleIds::add );
			edgebandMaterials.stream().map( EdgebandMaterial::getArticleID ).forEach( articleIds::add );
			// One lookup covers every board and edgeband article; the IDs are then replaced by
			// those actually returned, so a material whose article is missing is treated as
			// unavailable.
			final List<ArticleDSO> availableArticles = articleLibrary.getArticlesById( articleIds, true ); // prefetch status in 1 query (to avoid N queries)
			articleIds.clear();
			availableArticles.stream().map( ArticleDSO::getID ).forEach( articleIds::add );

			if ( designMaterials == null )
			{
				// Only a null designMaterials yields this shared empty list; a non-null but empty
				// one yields a new, empty ArrayList.
				filteredDesignMaterials = Collections.emptyList();
			}
			else
			{
				filteredDesignMaterials = new ArrayList<>( materials.size() );
				for ( final DesignMaterial designMaterial : materials )
				{
					if ( designMaterial != null && designMaterial.getMaterial() instanceof BoardAndEdgebandMaterial )
					{
						final ArticleStatus status = designMaterial.getCombinedStatus();
						if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) )
						{
							final BoardAndEdgebandMaterial material = (BoardAndEdgebandMaterial)designMaterial.getMaterial();

							final BoardMaterial boardMaterial = material.getBoardMaterial();
							final EdgebandMaterial edgebandMaterial = material.getEdgebandMaterial();

							// Skip materials whose board or edgeband article is unavailable
							if ( boardMaterial == null || articleIds.contains( boardMaterial.getArticleID() ) )
							{
								// Null parts pass, so a design without a board or without an
								// edgeband is kept when its remaining part is available.
								if ( edgebandMaterial == null || articleIds.contains( edgebandMaterial.getArticleID() ) )
								{
									filteredDesignMaterials.add( material );
								}
							}
						}
					}
				}
			}

			final List<ArticleDSO> articles = articleLibrary.getArticlesById( articleIds, true ); // prefetch status in 1 query (to avoid N queries)
			// Collectors.toMap would throw IllegalStateException if the library returned two
			// articles with the same ID.
			final Map<Integer, ArticleDSO> articlesById = articles.stream().collect( Collectors.toMap( ArticleDSO::getID, Function.identity() ) );

			for ( final BoardMaterial boardMaterial : boardMaterials )
			{
				// A board whose article was not returned is skipped, even if its status would be
				// visible.
				final ArticleDSO article = articlesById.get( boardMaterial.getArticleID() );
				if ( article != null )
				{
					final ArticleStatus status = article.getStatus();
					if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) )
					{
						// With no selected board the filter is null and every visible board
						// passes.
						if ( isFilterMatch( programFeatures, boardMaterial, selectedBoardMaterial, false, false, false ) )
						{
							filteredBoardMaterials.add( boardMaterial );
						}
					}
				}
			}

			// In this branch the edgeband list always begins with a null entry, added before any
			// library edgeband.
			filteredEdgebandMaterials.add( null );
			for ( final EdgebandMaterial edgebandMaterial : edgebandMaterials )
			{
				final ArticleDSO article = articlesById.get( edgebandMaterial.getArticleID() );
				if ( article != null )
				{
					final ArticleStatus status = article.getStatus();
					if ( ConfigurableOptionDefinitionTools.isArticleStatusVisible( programFeatures, status ) )
					{
						// Without any selection every visible edgeband is offered; otherwise it
						// must match the selected edgeband, and a null selected edgeband matches
						// all.
						if ( selectedMaterial == null || isFilterMatch( programFeatures, edgebandMaterial, selectedEdgebandMaterial ) )
						{
							filteredEdgebandMaterials.add( edgebandMaterial );
						}
					}
				}
			}
		}
		return filteredDesignMaterials;
	}

	/**
	 * A null filter matches every candidate, and a null candidate never matches a non-null filter.
	 * Each property must be equal, or its feature must be writable now. The three flags force
	 * exact type, total thickness and decor even when those are writable; the other properties can
	 * always be relaxed. Example: filter thickness 18, candidate 19, filterThickness false and
	 * totalThickness writable gives a match. Every call in this class passes false for all flags.
	 */
	static boolean isFilterMatch( @NotNull final BasicProgramFeatures programFeatures, @Nullable final BoardMaterial candidate, @Nullable final BoardMaterial filter, final boolean filterType, final boolean filterThickness, final boolean filterDecor )
	{
		return filter == null || ( candidate != null )
		                         && ( TextTools.equals( filter.getType(), candidate.getType() ) || !filterType && programFeatures.isWritableNow( "boardMaterial.type" ) )
		                         && ( filter.getTotalThickness() == candidate.getTotalThickness() || !filterThickness && programFeatures.isWritableNow( "boardMaterial.totalThickness" ) )
		                         && ( TextTools.equals( filter.getTopMaterial(), candidate.getTopMaterial() ) || programFeatures.isWritableNow( "boardMaterial.topMaterial" ) )
		                         && ( filter.getTopThickness() == candidate.getTopThickness() || programFeatures.isWritableNow( "boardMaterial.topThickness" ) )
		                         && ( filter.getTopDecorID() == candidate.getTopDecorID() || !filterDecor && programFeatures.isWritableNow( "boardMaterial.topDecorID" ) )
		                         && ( filter.getTopGrain() == candidate.getTopGrain() || programFeatures.isWritableNow( "boardMaterial.topGrain" ) )
		                         && ( TextTools.equals( filter.getBottomMaterial(), candidate.getBottomMaterial() ) || programFeatures.isWritableNow( "boardMaterial.bottomMaterial" ) )
		                         && ( filter.getBottomThickness() == candidate.getBottomThickness() || programFeatures.isWritableNow( "boardMaterial.bottomThickness" ) )
		                         && ( filter.getBottomDecorID() == candidate.getBottomDecorID() || !filterDecor && programFeatures.isWritableNow( "boardMaterial.bottomDecorID" ) )
		                         && ( filter.getBottomGrain() == candidate.getBottomGrain() || programFeatures.isWritableNow( "boardMaterial.bottomGrain" ) );
	}

	public static boolean isFilterMatch( @NotNull final BasicProgramFeatures programFeatures, @Nullable final EdgebandMaterial candidate, @Nullable final EdgebandMaterial filter )
	{
		// Unlike the board overload, a null candidate also matches here. Otherwise material,
		// thickness and decor must each be equal or have a feature that is writable now.
		return filter == null || candidate == null || ( TextTools.equals( filter.getMaterial(), candidate.getMaterial() ) || programFeatures.isWritableNow( "edgebandMaterial.material" ) )
		                                              && ( filter.getThickness() == candidate.getThickness() || programFeatures.isWritableNow( "edgebandMaterial.thickness" ) )
		                                              && ( filter.getDecorID() == candidate.getDecorID() || programFeatures.isWritableNow( "edgebandMaterial.decorID" ) );
	}

	/**
	 * Show wizard to select a material.
	 *
	 * @param owner                The owner of the wizard.
	 * @param locale               The locale.
	 * @param lengthMeasurePreferences
	 *                             The length measure preferences
	 * @param resourceProvider     The resource provider
	 * @param targetModel          The model you're editing.
	 * @param selectedMaterial     The selected material (if any).
	 * @param designMaterials      The designMaterials.
	 * @param programFeatures      The program features.
	 *
	 * @return Selected material (or {@code null} if nothing selected).
	 */
	@Nullable
	public static Material selectMaterial( @Nullable final Window owner,
	                                       @NotNull final Locale locale,
	                                       @NotNull final LengthMeasurePreferences lengthMeasurePreferences,
	                                       @NotNull final ResourceProvider resourceProvider,
	                                       @NotNull final RomModel<?> targetModel,
	                                       @Nullable final Material selectedMaterial,
	                                       @Nullable final DesignMaterials designMaterials,
	                                       @NotNull final BasicProgramFeatures programFeatures )
	{
		Material result = null;

		final List<String> availableMaterialTypes = getAvailableMaterialTypes();
		// With exactly one type there is nothing to choose, so the type page is skipped.
		if ( availableMaterialTypes.size() != 1 )
		{
			// The wizard path stores its choice in _selectedMaterial through the page's doNext; it
			// is read only after a finished run.
			final MaterialWizard materialWizard = new MaterialWizard( owner, locale, lengthMeasurePreferences, resourceProvider, targetModel, selectedMaterial, designMaterials, programFeatures );
			materialWizard.doStart();

			if ( materialWizard.isFinished() )
			{
				result = materialWizard.getSelectedMaterial();
			}
		}
		else
		{
			// Fast track when only 1 material type available
			final String onlyAvailableType = availableMaterialTypes.get( 0 );
			// The fast track returns null on cancel, error or exception, just like the wizard
			// path.
			result = showMaterialWizard( owner, locale, lengthMeasurePreferences, resourceProvider, targetModel, selectedMaterial, onlyAvailableType, designMaterials, programFeatures );
		}

		return result;
	}

	/**
	 * Page to select a material type (to edit).
	 */
	private
	class MaterialTypeSelectionPage
	extends AbstractRadioWizardPage
	{
		/**
		 * Owner of wizard.
		 */
		private final Window _owner;

		/**
		 * The locale.
		 */
		private final Locale _locale;

		/**
		 * The resource provider.
		 */
		private final ResourceProvider _resourceProvider;

		/**
		 * The ROM model.
		 */
		private final RomModel<?> _model;

		/**
		 * The designMaterials.
		 */
		@Nullable
		private final DesignMaterials _designMaterials;

		/**
		 * Program features.
		 */
		@NotNull
		private final BasicProgramFeatures _programFeatures;

		/**
		 * The length measure preferences
		 */
		private final LengthMeasurePreferences _lengthMeasurePreferences;

		/**
		 * The selected material type.
		 */
		@Nullable
		private String _materialType;

		/**
		 * Values for {@link #_materialType}.
		 */
		private final List<String> _materialTypeValues;


		/**
		 * Construct step.
		 *
		 * @param owner                The owning AWT window.
		 * @param locale               Locale to use.
		 * @param lengthMeasurePreferences
		 *                             The length measure preferences
		 * @param resourceProvider     The resource provider
		 * @param model                The ROM model.
		 * @param designMaterials      The designMaterials.
		 * @param programFeatures      The program features.
		 */
		MaterialTypeSelectionPage( @Nullable final Window owner, final Locale locale, @NotNull final LengthMeasurePreferences lengthMeasurePreferences, final ResourceProvider resourceProvider, final RomModel<?> model, @Nullable final DesignMaterials designMaterials, @NotNull final BasicProgramFeatures programFeatures )
		{
			// The page shares the wizard's resource bundle hierarchy, and "materialType" is passed
			// as the page's key.
			super( MaterialWizard.this, ResourceBundleTools.getBundleHierarchy( MaterialWizard.class, locale ), "materialType" );

			_owner = owner;
			_locale = locale;
			_lengthMeasurePreferences = lengthMeasurePreferences;
			_resourceProvider = resourceProvider;
			_model = model;
			_designMaterials = designMaterials;
			_programFeatures = programFeatures;

			// No type is preselected; the radio page sets it through setValue.
			_materialType = null;
			// The radio choices are the same type list that selectMaterial checked.
			_materialTypeValues = getAvailableMaterialTypes();
		}

		@Override
		@Nullable
		protected Object getValue()
		{
			return _materialType;
		}

		@Override
		protected void setValue( final Object value )
		{
			// The cast holds as long as values come from getValues, which holds only the type
			// strings.
			_materialType = (String)value;
		}

		@Override
		@NotNull
		protected Object[] getValues()
		{
			// A new array is returned on each call, so the page cannot alter the stored type list.
			return _materialTypeValues.toArray();
		}

		@Override
		public void doNext()
		{
			// This writes the outer wizard's selection, even with null after a cancel or error. If
			// the type is still null, showMaterialWizard throws an AssertionError.
			_selectedMaterial = showMaterialWizard( _owner, _locale, _lengthMeasurePreferences, _resourceProvider, _model, _selectedMaterial, _materialType, _designMaterials, _programFeatures );
		}
	}
}
