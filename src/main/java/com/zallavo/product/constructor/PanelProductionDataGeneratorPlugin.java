package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;

import com.zallavo.commons.RecordNotFoundException;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.Board;
import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.UnitOfMeasurement;
import com.zallavo.db.UnitOfMeasurementLibrary;
import com.zallavo.factory.rom.EdgebanderResource;
import com.zallavo.factory.rom.LaminatingResource;
import com.zallavo.factory.rom.ProductionSettings;
import com.zallavo.factory.rom.Resource;
import com.zallavo.plugin.ZallavoPlugin;
import com.zallavo.product.rom.LaminateOperation;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelEdgeband;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductionPanelCut;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.geom.Segment3D;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.oss.BigDecimalTools.toBigDecimal;
import static java.lang.Math.max;
import static java.math.RoundingMode.HALF_UP;

/**
 * Plugin for adding panel-related production data.
 */
@ZallavoPlugin(priority = 2)
public class PanelProductionDataGeneratorPlugin
implements ProductionDataGeneratorPlugin
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( PanelProductionDataGeneratorPlugin.class );

	@NotNull
	private final ResourceProvider _resourceProvider;

	@NotNull
	private final ProductionSettings _productionSettings;

	/**
	 * Instantiates <code>PanelProductionDataGeneratorPlugin</code>.
	 *
	 * @param resourceProvider    Resource provider.
	 * @param productionSettings  Production settings.
	 */
	public PanelProductionDataGeneratorPlugin( @NotNull final ResourceProvider resourceProvider,
	                                           @NotNull final ProductionSettings productionSettings )
	{
		_resourceProvider = resourceProvider;
		_productionSettings = productionSettings;
	}

	/**
	 * Returns resource provider.
	 *
	 * @return Resource provider.
	 */
	@NotNull
	public ResourceProvider getResourceProvider()
	{
		return _resourceProvider;
	}

	/**
	 * Returns production settings.
	 *
	 * @return Production settings.
	 */
	@NotNull
	public ProductionSettings getProductionSettings()
	{
		return _productionSettings;
	}

	/**
	 * Called once all data related to a {@link ProductRoute route} is known, and it can be finalized.
	 *
	 * @param generator  Production data generator.
	 * @param route      Production route that is finalized.
	 *
	 * @return {@code true} when further processing should be done; {@code false} when it can be halted.
	 */
	@Override
	public boolean finalizingRoute( @NotNull final ProductionDataGenerator generator, @NotNull final ProductRoute route )
	{
		final Product product = route.getProduct();
		// Only panels get material and edgeband requirements; any other product passes through,
		// and the method always returns true, so later plugins always run.
		if ( product instanceof final Panel panel )
		{
			final Material material = panel.getMaterial();
			// A panel without material, or material without an article, gets no material
			// requirement, but its edgeband requirements are still added.
			final ArticleDSO materialArticle = ( material != null ) ? material.getArticle() : null;
			if ( materialArticle != null )
			{
				final ProductRoute.Node targetNode = getTargetNode( route );
				addPanelMaterialRequirements( generator, route, panel, targetNode, materialArticle );
			}
			addPanelEdgebandRequirements( route );
		}
		return true;
	}

	/**
	 * Return the {@link com.zallavo.product.constructor.ProductRoute.Node} we should use for panel requirements: the
	 * first node that picks greedily or requires a job.
	 *
	 * @param route Route to search in.
	 *
	 * @return Node to use for panel requirements - never {@code null}.
	 *
	 * @throws IllegalStateException if the route has no such node.
	 */
	public static ProductRoute.@NotNull Node getTargetNode( @NotNull final ProductRoute route )
	{
		// Nodes are scanned in route order and the first greedy-picking or job-requiring node
		// wins, so reordering route nodes changes where material is required.
		ProductRoute.Node targetNode = null;
		for ( final ProductRoute.Node currentNode : route.getNodes() )
		{
			if ( currentNode.isPickGreedily() || currentNode.isJobRequired() )
			{
				targetNode = currentNode;
				break;
			}
		}

		if ( targetNode == null )
			throw new IllegalStateException( "Must have node to assign panel requirements to" );

		return targetNode;
	}

	/**
	 * Adds requirements for panel material to the nodes of a route.
	 *
	 * @param generator      Production data generator.
	 * @param route          Production route for product.
	 * @param panel          Panel.
	 * @param targetNode     Target node - This is the node at which the panel must be present for further manufacturing.
	 * @param materialArticle Material article.
	 */
	protected void addPanelMaterialRequirements( @NotNull final ProductionDataGenerator generator,
	                                             @NotNull final ProductRoute route,
	                                             @NotNull final Panel panel,
	                                             final ProductRoute.@NotNull Node targetNode,
	                                             @NotNull final ArticleDSO materialArticle )
	{
		// Sizes come from the outline after the target node's processing rather than from the
		// panel's nominal size, so any oversize applied up to that node is included in the
		// material measure.
		final Bounds3D initialBounds = PanelRoutingProblem.getAfterOutline( getProductionSettings(), targetNode ).getBounds();
		final double dx = initialBounds.sizeX();
		final double dy = initialBounds.sizeY();

		/*
		 * Request material (or core layer material).
		 */

		final Resource resource = Objects.requireNonNull( targetNode.getResource(), targetNode + " has no resource" );

		// Only the first cut operation on the target node is used; it decides both the edgeband
		// properties and whether a specific board is searched for.
		final ProductionPanelCut cutOperation = targetNode.getOperations().stream()
		                                                  .filter( ProductionPanelCut.class::isInstance )
		                                                  .findFirst()
		                                                  .map( ProductionPanelCut.class::cast )
		                                                  .orElse( null );

		/*
		 * Any properties for material selection.
		 */

		final Map<String, String> articleProperties = getArticleProperties( panel, initialBounds, cutOperation );

		final String articleType = materialArticle.getArticleType();
		// Articles that are not board material are required as-is, measured by their own unit over
		// the full outline size.
		if ( !"boardMaterial".equals( articleType ) )
		{
			targetNode.addRequirement( 1, materialArticle.getID(),
			                           getPanelMaterialArticleMeasure( materialArticle, dx, dy, max( dx, dy ) ),
			                           articleProperties, null );
		}
		else
		{
			final ResourceProvider resourceProvider = getResourceProvider();
			final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );
			final BoardMaterial boardMaterial = boardMaterialLibrary.getBoardMaterialByArticleID( materialArticle.getID() );
			// A board-material article with no BoardMaterial record is a data error and aborts
			// route finalization.
			if ( boardMaterial == null )
				throw new RecordNotFoundException( BoardMaterial.class, "For material article #" + materialArticle.getID() );

			/*
			 * Without a cut operation, look for a specific board that fits this panel and pick that board.
			 */

			final Board board = ( cutOperation != null ) ? null : getRequiredBoardForPanel( panel, dx, dy, boardMaterial, resource );
			// A board chosen by dimensions is picked through the generator at or before the target
			// node instead of adding a plain requirement, so it can be taken from an earlier node.
			if ( board != null )
			{
				generator.pickAtOrBefore( targetNode, 1, board.getArticleID(), null, articleProperties, null );
			}
			else
			{
				// This runs before the core-layer branch on purpose: its result decides whether
				// top and bottom layers are required here or were already required by the
				// laminating node.
				final boolean laminated = addLaminateOperationRequirements( route, panel, dx, dy, articleProperties );
				// A core article ID of -1 means the board material has no layered build-up.
				if ( boardMaterial.getCoreArticleID() == -1 )
				{
					/*
					 * No core article: require the material article itself.
					 */

					targetNode.addRequirement( 1, materialArticle.getID(),
					                           getPanelMaterialArticleMeasure( materialArticle, dx, dy, max( dx, dy ) ),
					                           articleProperties, null );
				}
				else
				{
					/*
					 * Require the core layer, and the top and bottom layers unless they come from a laminate
					 * operation.
					 */

					final ArticleLibrary articleLibrary = resourceProvider.getResource( ArticleLibrary.class );
					final ArticleDSO coreArticle = articleLibrary.getArticleById( boardMaterial.getCoreArticleID() );
					if ( coreArticle == null )
						throw new RecordNotFoundException( ArticleDSO.class, boardMaterial.getCoreArticleID() );

					targetNode.addRequirement( 1, coreArticle.getID(),
					                           getPanelMaterialArticleMeasure( coreArticle, dx, dy, max( dx, dy )),
					                           articleProperties, null );

					// Top and bottom IDs below zero mean that layer is absent; an ID that resolves
					// to no article is skipped silently, unlike a missing core article, which
					// throws.
					if ( !laminated )
					{
						final ArticleDSO topArticle = ( boardMaterial.getTopArticleID() >= 0 ) ? articleLibrary.getArticleById( boardMaterial.getTopArticleID() ) : null;
						if ( topArticle != null )
						{
							targetNode.addRequirement( 1, topArticle.getID(),
							                           getPanelMaterialArticleMeasure( topArticle, dx, dy, max( dx, dy ) ),
							                           articleProperties, null );
						}

						final ArticleDSO bottomArticle = ( boardMaterial.getBottomArticleID() >= 0 ) ? articleLibrary.getArticleById( boardMaterial.getBottomArticleID() ) : null;
						if ( bottomArticle != null )
						{
							targetNode.addRequirement( 1, bottomArticle.getID(),
							                           getPanelMaterialArticleMeasure( bottomArticle, dx, dy, max( dx, dy ) ),
							                           articleProperties, null );
						}
					}
				}
			}
		}
	}

	/**
	 * Create article properties to apply when consuming panel material.
	 *
	 * @param panel           The panel itself.
	 * @param initialBounds   Initial bounds of panel (size).
	 * @param cutOperation    The {@link ProductionPanelCut cut} operation, or {@code null} if no cut is required.
	 *
	 * @return A map with properties.
	 */
	private @NotNull Map<String, String> getArticleProperties( @NotNull final Panel panel,
	                                                           @NotNull final Bounds3D initialBounds,
	                                                           @Nullable final ProductionPanelCut cutOperation )
	{
		// A new mutable map is built per panel; it is passed to every requirement added for this
		// panel and to the board pick.
		final Map<String, String> articleProperties = new HashMap<>();

		// Values are written with String.valueOf, so sizes appear in Java double notation, for
		// example "600.0".
		articleProperties.put( "modelSizeX", String.valueOf( initialBounds.sizeX() ) );
		articleProperties.put( "modelSizeY", String.valueOf( initialBounds.sizeY() ) );
		articleProperties.put( "modelSizeZ", String.valueOf( panel.getDz() ) );

		articleProperties.put( "grain", String.valueOf( panel.getGrain() ) );

		final double lippingLeftMin = panel.getLippingLeftMin();
		final double lippingRightMin = panel.getLippingRightMin();
		// Lipping keys are added only when at least one side of that axis has a minimum; the other
		// side is then written as 0.0 rather than left out.
		if ( ( lippingLeftMin > 0.0 ) || ( lippingRightMin > 0.0 ) )
		{
			// Oversize is how far the processed outline reaches beyond the panel, for example minX
			// = -2 gives 2 on the left; with lippingLeftMin 1 the stored minimum becomes 3.
			final double oversizeLeft = max( 0.0, -initialBounds.minX() );
			final double oversizeRight = max( 0.0, initialBounds.maxX() - panel.getDx() );
			articleProperties.put( "lippingLeftMin", String.valueOf( ( lippingLeftMin > 0.0 ) ? lippingLeftMin + oversizeLeft : 0.0 ) );
			articleProperties.put( "lippingRightMin", String.valueOf( ( lippingRightMin > 0.0 ) ? lippingRightMin + oversizeRight : 0.0 ) );
		}

		final double lippingFrontMin = panel.getLippingFrontMin();
		final double lippingRearMin = panel.getLippingRearMin();
		if ( ( lippingFrontMin > 0.0 ) || ( lippingRearMin > 0.0 ) )
		{
			final double oversizeFront = max( 0.0, -initialBounds.minY() );
			final double oversizeRear = max( 0.0, initialBounds.maxY() - panel.getDy() );
			articleProperties.put( "lippingFrontMin", String.valueOf( ( lippingFrontMin > 0.0 ) ? lippingFrontMin + oversizeFront : 0.0 ) );
			articleProperties.put( "lippingRearMin", String.valueOf( ( lippingRearMin > 0.0 ) ? lippingRearMin + oversizeRear : 0.0 ) );
		}

		/*
		 * Edgeband materials of the cut operation.
		 */

		if ( cutOperation != null )
		{
			final EdgebandMaterial edgebandMaterialLeft = cutOperation.getEdgebandMaterialLeft();
			if ( edgebandMaterialLeft != null )
				articleProperties.put( "edgebandMaterialLeft", String.valueOf( edgebandMaterialLeft.getArticleID() ) );

			final EdgebandMaterial edgebandMaterialFront = cutOperation.getEdgebandMaterialFront();
			if ( edgebandMaterialFront != null )
				articleProperties.put( "edgebandMaterialFront", String.valueOf( edgebandMaterialFront.getArticleID() ) );

			final EdgebandMaterial edgebandMaterialRight = cutOperation.getEdgebandMaterialRight();
			if ( edgebandMaterialRight != null )
				articleProperties.put( "edgebandMaterialRight", String.valueOf( edgebandMaterialRight.getArticleID() ) );

			final EdgebandMaterial edgebandMaterialRear = cutOperation.getEdgebandMaterialRear();
			if ( edgebandMaterialRear != null )
				articleProperties.put( "edgebandMaterialRear", String.valueOf( edgebandMaterialRear.getArticleID() ) );
		}
		return articleProperties;
	}

	/**
	 * Called by {@link #addPanelMaterialRequirements(ProductionDataGenerator, ProductRoute, Panel,
	 * ProductRoute.Node, ArticleDSO)} to add requirements for the top and bottom layer of the first laminating
	 * operation, if present.
	 *
	 * @param route              The route.
	 * @param panel              The panel.
	 * @param dx                 Initial panel bounds.
	 * @param dy                 Initial panel bounds.
	 * @param articleProperties  Article properties to add for filtering on material.
	 *
	 * @return {@code true} if a laminate operation was found.
	 */
	private boolean addLaminateOperationRequirements( @NotNull final ProductRoute route,
	                                                  @NotNull final Panel panel,
	                                                  final double dx,
	                                                  final double dy,
	                                                  @NotNull final Map<String, String> articleProperties )
	{
		// Only the first node of the route that has a laminate operation gets laminate
		// requirements, and within that node only its first laminate operation counts.
		boolean result = false;
		for ( final ProductRoute.Node node : route.getNodes() )
		{
			final LaminateOperation operation = node.getOperations().stream()
			                                        .filter( LaminateOperation.class::isInstance )
			                                        .findFirst()
			                                        .map( LaminateOperation.class::cast )
			                                        .orElse( null );
			if ( operation == null )
				continue;

			// A laminating resource with a positive fixed length consumes that length per panel;
			// otherwise the length runs along the grain, dx when the grain is flipped and dy when
			// it is not.
			final double fixedLength;
			final Resource resource = node.getResource();
			if ( resource instanceof final LaminatingResource laminatingResource )
			{
				fixedLength = laminatingResource.getFixedLength();
			}
			else
			{
				fixedLength = 0.0;
			}

			final ArticleDSO topArticle = operation.getTopArticle();
			if ( topArticle != null )
			{
				final var measure = getPanelMaterialArticleMeasure( topArticle, dx, dy, ( fixedLength > 0.0 ) ? fixedLength : ( panel.isFlipGrain() ? dx : dy ) );
				node.addRequirement( 1, topArticle.getID(), measure, articleProperties, null );
			}

			final ArticleDSO bottomArticle = operation.getBottomArticle();
			if ( bottomArticle != null )
			{
				final var measure = getPanelMaterialArticleMeasure( bottomArticle, dx, dy, ( fixedLength > 0.0 ) ? fixedLength : ( panel.isFlipGrain() ? dx : dy ) );
				node.addRequirement( 1, bottomArticle.getID(), measure, articleProperties, null );
			}

			// Returns true even when the operation has neither a top nor a bottom article, so the
			// caller then also skips the board material's own top and bottom layers.
			result = true;
			break;
		}

		return result;
	}

	/**
	 * Find a suitable board for the panel at the given resource, if any.
	 *
	 * @param panel            Panel to check.
	 * @param dx               Dimensions.
	 * @param dy               Dimensions.
	 * @param boardMaterial    The intended board material.
	 * @param resource         Resource where we are picking the material.
	 *
	 * @return Board if found; {@code null} if the material has no boards at all.
	 *
	 * @throws RuntimeException if the material has boards, but none is available for the panel.
	 */
	private @Nullable Board getRequiredBoardForPanel( @NotNull final Panel panel,
	                                                  final double dx,
	                                                  final double dy,
	                                                  @NotNull final BoardMaterial boardMaterial,
	                                                  @NotNull final Resource resource )
	{
		final Material material = panel.getMaterial();
		final ArticleDSO materialArticle = material.getArticle();
		// Callers only reach this for a panel whose material and article are known to be non-null.
		final int materialArticleId = material.getArticleID();
		final ResourceProvider resourceProvider = getResourceProvider();
		final BoardsProvider boardsProvider = resourceProvider.getResource( BoardsProvider.class );
		final BoardMaterialLibrary boardMaterialLibrary = resourceProvider.getResource( BoardMaterialLibrary.class );

		/*
		 * Only boards at the resource where the panel is picked are considered.
		 */

		final String resourceName = resource.getName();
		// Only boards at the resource where the panel is picked are searched, honouring that
		// resource's stock-location requirement.
		final List<Board> boards = boardsProvider.getBoardsByBoardMaterialArticleIdAndResource( materialArticleId, resourceName, resource.isRequireStockLocation() );
		LOG.trace( () -> "Got " + boards.size() + " board(s) for material article #" + materialArticleId + " at resource '" + resourceName + '\'' );

		final Board board;
		if ( !boards.isEmpty() )
		{
			// The board is chosen by fit and grain direction, and then by any edgeband already
			// applied on the board.
			final PanelRoutingProblem.BoardsForPanel boardsForPanel  = PanelRoutingProblem.getBoardsForPanel( dx, dy, panel.isFlipGrain(), boardMaterial, boards );
			final ProductionSettings productionSettings              = getProductionSettings();
			final PanelRoutingProblem.PreAppliedEdgeband preAppliedEdgeband = PanelRoutingProblem.getPreAppliedEdgeband( panel, boardsForPanel, productionSettings );
			board = preAppliedEdgeband.getBoard();
		}
		else
		{
			board = null;
		}

		// No board is found either when the resource has no boards or when none of them suits the
		// panel; the two cases are told apart by whether the material has any boards at all.
		if ( board == null )
		{
			final List<Board> materialBoards = boardMaterialLibrary.getBoardsByBoardMaterialArticleID( materialArticleId );
			// A material with no boards returns null, so the caller falls back to laminate and
			// layer requirements; a material with boards but no fit throws, with a per-board
			// reason in the message.
			if ( !materialBoards.isEmpty() )
			{
				/* the material has boards, but none is available: report why and fail */

				final StringBuilder sb = new StringBuilder();
				sb.append( "No available board for material article " ).append( materialArticle.getArticleReference() ).append( " (id=" ).append( materialArticleId ).append( ')' );
				sb.append( " with " ).append( ( boardMaterial.getGrain() == Grain.NONE ) ? "no" : boardMaterial.getTopGrain() ).append( " grain" );
				sb.append( " at resource '" ).append( resourceName ).append( '\'' );
				sb.append( " for " ).append( dx ).append( " x " ).append( dy ).append( " panel with " ).append( ( panel.getGrain() == Grain.NONE ) ? "no" : panel.getGrain() ).append( " grain" );
				final List<Integer> boardIdsAtResource = boards.stream().map( Board::getID ).collect( Collectors.toList() );
				for ( final Board item : materialBoards )
				{
					sb.append( "\nBoard: [articleId=" ).append( item.getArticleID() );
					sb.append( ", width=" ).append( item.getWidth() );
					sb.append( ", height=" ).append( item.getHeight() );
					sb.append( ", insets[top=" ).append( item.getInsetTop() ).append( ", left=" ).append( item.getInsetLeft() );
					sb.append( ", bottom=" ).append( item.getInsetBottom() ).append( ", right=" ).append( item.getInsetRight() ).append( ']' );
					sb.append( ", edgeband[top=" ).append( item.getEdgebandTop() ).append( ", left=" ).append( item.getEdgebandLeft() );
					sb.append( ", bottom=" ).append( item.getEdgebandBottom() ).append( ", right=" ).append( item.getEdgebandRight() ).append( ']' );

					// Boards at the resource that fit the panel's dx and dy in either orientation
					// are reported as failing on grain, since only grain can still have rejected
					// them; the rest do not fit at all.
					if ( !boardIdsAtResource.contains( item.getID() ) )
					{
						sb.append( " is not available at resource" );
					}
					else if ( ( !( dx > item.getWidth() ) && !( dy > item.getHeight() ) ) || ( !( dy > item.getWidth() ) && !( dx > item.getHeight() ) ) )
					{
						sb.append( " does not fit due to grain" );
					}
					else
					{
						sb.append( " does not fit (in any direction)" );
					}
				}

				final String message = sb.toString();
				LOG.debug( () -> message );
				// The message is logged at debug level before it is thrown, so the full board list
				// is kept even if the exception text is shortened higher up.
				throw new RuntimeException( message );
			}

			LOG.trace( () -> "No boards available for material article #" + materialArticleId );
		}
		else
		{
			LOG.trace( () -> "Selected Board["
			                 + "articleId=" + board.getArticleID()
			                 + ", width=" + board.getWidth()
			                 + ", height=" + board.getHeight()
			                 + ", insets=[top=" + board.getInsetTop()
			                 + ", left=" + board.getInsetLeft()
			                 + ", bottom=" + board.getInsetBottom()
			                 + ", right=" + board.getInsetRight()
			                 + "], edgeband=[top=" + board.getEdgebandTop()
			                 + ", left=" + board.getEdgebandLeft()
			                 + ", bottom=" + board.getEdgebandBottom()
			                 + ", right=" + board.getEdgebandRight()
			                 + "]] for material article " + materialArticle.getArticleReference() + " (id=" + materialArticleId + ")"
			                 + " at resource '" + resourceName + '\'' + " for " + dx + " x " + dy + ' ' + panel
			                 + " with " + ( ( panel.getGrain() == Grain.NONE ) ? "no" : panel.getTopGrain() ) + " grain"
			);
		}
		return board;
	}

	/**
	 * Get the measure for a material article used by this panel, with respect to the article's unit.
	 * <p>
	 * Pieces neither require nor generate a measure.
	 * For units based on square meters, find the square meters required; for units based on meters, the length.
	 *
	 * @param article Material article.
	 * @param dx      Sales item dx. (mm)
	 * @param dy      Sales item dy. (mm)
	 * @param length  Sales item length. (mm)
	 *
	 * @return Measure to apply to requirement.
	 */
	@Nullable
	private BigDecimal getPanelMaterialArticleMeasure( @NotNull final ArticleDSO article, final double dx, final double dy, final double length )
	{
		final BigDecimal measure;
		// The built-in unit codes are handled directly; any other code must exist in the unit
		// library, and its base unit and factor decide the measure.
		switch ( article.getUnitCode() )
		{
			case "piece" -> measure = null;
			case "squaremeter" ->
			{
				// Millimetres become square metres, for example 600 x 400 mm gives 0.6 x 0.4 =
				// 0.240000 m2, rounded half-up to 6 decimals.
				BigDecimal widthM = toBigDecimal( dx ).movePointLeft( 3 );
				BigDecimal heightM = toBigDecimal( dy ).movePointLeft( 3 );
				final BigDecimal areaM2 = widthM.multiply( heightM );
				measure = areaM2.setScale( 6, HALF_UP );
			}
			case "meter" ->
			{
				// Length in millimetres becomes metres, for example 2400 mm gives 2.400000.
				final BigDecimal lengthInMeters = toBigDecimal( length ).movePointLeft( 3 );
				measure = lengthInMeters.setScale( 6, HALF_UP );
			}
			// The millimetre measure is the unscaled length, without the 6-decimal rounding used
			// for the other units.
			case "millimeter" -> measure = toBigDecimal( length );
			default ->
			{
				final ResourceProvider resourceProvider = getResourceProvider();
				final UnitOfMeasurementLibrary unitOfMeasurementLibrary = resourceProvider.getResource( UnitOfMeasurementLibrary.class );
				final UnitOfMeasurement articleUnit = unitOfMeasurementLibrary.getUnitOfMeasurementByCode( article.getUnitCode() );
				if ( articleUnit.isBasedOn( "piece" ) )
				{
					measure = null;
				}
				else if ( articleUnit.isBasedOn( "squaremeter" ) )
				{
					BigDecimal widthM = toBigDecimal( dx ).movePointLeft( 3 );
					BigDecimal heightM = toBigDecimal( dy ).movePointLeft( 3 );
					final BigDecimal areaM2 = widthM.multiply( heightM );
					// The derived unit's factor is expressed in square metres; with a factor of
					// 0.5, an area of 0.24 m2 gives 0.480000.
					measure = areaM2.divide( articleUnit.getFactor(), 6, HALF_UP );
				}
				else if ( "meter".equals( articleUnit.getBasedOn() ) )
				{
					final BigDecimal lengthInMeters = toBigDecimal( length ).movePointLeft( 3 );
					measure = lengthInMeters.divide( articleUnit.getFactor(), 6, HALF_UP );
				}
				else
				{
					LOG.warn( () -> "Can't determine measure for article " + article.getArticleReference() + ": '" + article.getDescription().get() + "' with unit '" + article.getUnitCode() + "' for panel" );
					// An unsupported unit gives a null measure, and a warning is logged rather
					// than failing the route.
					measure = null;
				}
			}
		}

		return measure;
	}

	/**
	 * Adds requirements for panel edgeband to the nodes of a route.
	 *
	 * @param route Production route for product.
	 */
	private void addPanelEdgebandRequirements( @NotNull final ProductRoute route )
	{
		// Every PanelEdgeband on every node adds its own requirement, so two operations on the
		// same segment require the material twice.
		for ( final ProductRoute.Node node : route.getNodes() )
		{
			/*
			 * Look for edgeband operation that needs edgeband material.
			 */

			for ( final Operation operation : node.getOperations() )
			{
				if ( operation instanceof final PanelEdgeband panelEdgeband )
				{
					final EdgebandMaterial edgebandMaterial = panelEdgeband.getEdgebandMaterial();
					if ( edgebandMaterial != null )
					{
						/*
						 * Add requirement based on the length of the outline segment that gets the edgeband.
						 */

						final Panel panel = (Panel) node.getRoute().getProduct();
						final AugmentedList<Segment3D> outlineSegments = panel.getOutline().getSegments();
						// The segment index of the edgeband operation must be valid for the
						// panel's outline segments.
						final Segment3D segment = outlineSegments.get( panelEdgeband.getSegmentIndex() );
						double length = segment.getLength();

						/*
						 * Does the resource have an offcut? If so, consider that length.
						 */

						final Resource resource = node.getResource();
						// The offcut length of an edgebander resource is added on top of the
						// segment length for each banded segment.
						if ( resource instanceof final EdgebanderResource edgebanderResource )
							length += edgebanderResource.getOffcutLength();

						final BigDecimal measure = toBigDecimal( length, 6, -3 );
						node.addRequirement( 1, edgebandMaterial.getArticleID(), measure, Collections.emptyMap(), null );
					}
				}
			}
		}
	}
}
