package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwarePart;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.MathTools;
import com.rentario.oss.log.ClassLogger;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Find suitable hardware for a given area, using values in hardware measures.
 */
public class HardwareSelection
{
	/**
	 * Logger for this class.
	 */
	private static final ClassLogger LOG = ClassLogger.getFor( HardwareSelection.class );

	/**
	 * Underlying model.
	 */
	private final ZallavoRomModel<?> _model;

	/**
	 * Constructor.
	 *
	 * @param model Model that references objects should be retrieved from.
	 */
	public HardwareSelection( final ZallavoRomModel<?> model )
	{
		_model = model;
	}

	/**
	 * Get drawer that fits within body space.
	 *
	 * @param drawerSystem Drawer system to get article from.
	 * @param bodySizeX    Drawer body size in the X (side) direction.
	 * @param bodySizeY    Drawer body size in the Y ( depth) direction.
	 * @param bodySizeZ    Drawer body size in the Z (front) direction.
	 *
	 * @return Hardware to use; {@code null} if no matching drawer was found.
	 */
	public HardwareArticle getDrawer(
			@NotNull final DrawerSystem drawerSystem,
			final double          bodySizeX,
			final double          bodySizeY,
			final double          bodySizeZ
	)
	{
		HardwareArticle match = null;

		final AugmentedList<HardwareArticle> hardwareArticles = drawerSystem.getHardwareArticles();
		if ( hardwareArticles.isEmpty() )
		{
			LOG.debug( "Drawer system '" + drawerSystem.getName() + "' is empty, so we will never find a suitable drawer." );
		}
		else
		{
			// Start at negative infinity so the first fitting candidate always wins.
			double matchDepth  = Double.NEGATIVE_INFINITY;
			double matchHeight = Double.NEGATIVE_INFINITY;

			for ( final HardwareArticle candidate : hardwareArticles )
			{
				final double minimumWidth  = candidate.getMeasure( "minimumWidth",  0.0 );
				final double minimumDepth  = candidate.getMeasure( "minimumDepth",  0.0 );
				final double minimumHeight = candidate.getMeasure( "minimumHeight", 0.0 );

				final double maximumWidth  = candidate.getMeasure( "maximumWidth",  0.0 );
				final double maximumDepth  = candidate.getMeasure( "maximumDepth",  0.0 );
				final double maximumHeight = candidate.getMeasure( "maximumHeight", 0.0 );

				// A maximum of zero or below means no upper limit. Among fitting drawers, the one
				// with the largest minimum height wins, and ties go to the largest minimum depth.
				// When both are equal, the earlier candidate is kept.
				if ( ( bodySizeX >= minimumWidth  ) &&
						( bodySizeY >= minimumDepth  ) &&
						( bodySizeZ >= minimumHeight ) &&
						( ( maximumWidth  <= 0.0  ) || ( bodySizeX <= maximumWidth  ) ) &&
						( ( maximumDepth  <= 0.0  ) || ( bodySizeY <= maximumDepth  ) ) &&
						( ( maximumHeight <= 0.0  ) || ( bodySizeZ <= maximumHeight ) ) &&
						( ( minimumHeight > matchHeight ) || ( ( minimumHeight == matchHeight ) && ( minimumDepth > matchDepth ) ) ) )
				{
					match       = candidate;
					matchDepth  = minimumDepth;
					matchHeight = minimumHeight;
				}
			}

			if ( ( match == null ) && LOG.isDebugEnabled() )
			{
				LOG.debug( "No suitable drawer found in system '" + drawerSystem.getName() + "' for body size " + Vector3D.toFriendlyString( bodySizeX, bodySizeY, bodySizeZ ) );
			}
		}

		return match;
	}

	/**
	 * Get hinge that fits the given door.
	 *
	 * @param hingeSystem    Hinge system to get hinge article from.
	 * @param doorOverlay    Door overlay. This is the distance in millimeters between the edge of the switch closet
	 *                       opening and the edge of the panel.
	 * @param minTopMinZ     Minimum top minimum Z position (including tolerances etc).
	 * @param minOpening     Minimum opening angle, or 0 for don't care.
	 * @param doorPanel      Door panel, use to pick the best or cheapest hinge in a system.
	 *
	 * @return Hinge to use; {@code null} if no matching hinge was found
	 */
	@Nullable
	public HardwareArticle getHinge(
			@NotNull final HingeSystem hingeSystem,
			final double           doorOverlay,
			final double           minTopMinZ,
			final double           minOpening,
			@NotNull final Panel   doorPanel
	)
	{
		HardwareArticle bestSofar = null;

		final double extraTopMaxDistance = hingeSystem.getExtraTopMaxDistance();
		for ( final HardwareArticle candidate : hingeSystem.getHardwareArticles() )
		{
			// On equal topMinZ the earlier candidate stays, so list order breaks ties.
			if ( isHingeSuitable( candidate, doorOverlay, minTopMinZ, minOpening, doorPanel, extraTopMaxDistance ) )
			{
				//  Pick the best hinge from all potential candidate hinges.
				//  Note that:
				//   lower topMinZ -> better

				if ( bestSofar == null )
				{
					bestSofar = candidate;
				}
				else
				{
					final double topMinZ1 = candidate.getMeasure( "topMinZ", 0.0 );
					// An undefined topMinZ is read as 0 here, while isHingeSuitable treats it as
					// undefined through the 999 sentinel.
					final double topMinZ2 = bestSofar.getMeasure( "topMinZ", 0.0 );
					if ( topMinZ1 < topMinZ2 )
					{
						bestSofar = candidate;
					}
				}
			}
		}

		return bestSofar;
	}

	/**
	 * Check if hinge is suitable for the given door.
	 *
	 * @param candidate    Hinge to check for door.
	 * @param doorOverlay    Door overlay. This is the distance in millimeters between the edge of the switch closet
	 *                       opening and the edge of the panel.
	 * @param minTopMinZ     Minimum top minimum Z position (including tolerances etc).
	 * @param minOpening     Minimum opening angle, or 0 for don't care.
	 * @param doorPanel      Door panel, use to make sure that the top of the hinge is not thicker than the door panel.
	 * @param extraTopMaxDistance Extra accepted hinge top distance to allow extra closed spacing for soft closing.
	 *
	 * @return {@code true} if hinge is suitable for door.
	 */
	public static boolean isHingeSuitable(
			@NotNull final HardwareArticle candidate,
			final double           doorOverlay,
			final double           minTopMinZ,
			final double           minOpening,
			@NotNull final Panel doorPanel,
			final double           extraTopMaxDistance
	)
	{
		// The hinge top must be at least 1 mm shallower than the door is thick. For example, an 18
		// mm door allows a topDepth of up to 17.
		final double maxTopDepth = doorPanel.getDz() - 1.0;

		final double topDepth = candidate.getMeasure( "topDepth", 0.0 );

		boolean result = ( topDepth <= maxTopDepth );
		if ( result )
		{
			final double topMinZ = candidate.getMeasure( "topMinZ", 999.0 );
			// 999 acts as a sentinel for a missing measure, so a real value of exactly 999 is
			// treated the same as a missing one.
			if ( topMinZ == 999.0 )
			{
				result = true; // topMinZ not defined
			}
			else
			{
				if ( topMinZ >= minTopMinZ )
				{
					// For example, an overlay of 16 plus a topMinZ of 3 gives 19, which must not
					// exceed topMaxDistance plus the system allowance. A topMaxDistance of zero or
					// below disables the check.
					final double topDistance = doorOverlay + topMinZ;
					final double topMaxDistance = candidate.getMeasure( "topMaxDistance", 0.0 );

					result = ( topMaxDistance <= 0.0 ) || ( topDistance <= topMaxDistance + extraTopMaxDistance );
				}
				else
				{
					result = false;
				}
			}
		}

		if ( result && ( minOpening > 0.0 ) )
		{
			final double opening = candidate.getMeasure( "opening", 0.0 );
			// A missing opening measure reads as 0, so it fails whenever a minimum opening is
			// requested.
			result = ( minOpening <= opening );
		}

		return result;
	}

	/**
	 * Get connector that connects two panels at an X configuration.
	 *
	 * @param connectorSystem Connector system to get connector article from.
	 * @param standingPanel   Standing panel (vertical panel at the X).
	 * @param lyingPanel      Panel that lies on top of the connector.
	 * @param overlap         Minimum and desired panel overlap.
	 *
	 * @return Square panel connector to use;
	 * {@code null} if no matching connector was found.
	 */
	@Nullable
	public HardwareArticle getSquarePanelConnector(
			final HardwareSet connectorSystem,
			final Panel       standingPanel,
			final Panel       lyingPanel,
			final double        overlap
	)
	{
		final Material standingMaterial = standingPanel.getMaterial();

		// A standing panel without material gives no connector.
		return ( standingMaterial != null ) ? getSquarePanelConnector( connectorSystem, standingMaterial, lyingPanel.getDz(), overlap ) : null;
	}

	/**
	 * Get connector that connects two panels at an X configuration.
	 *
	 * @param connectorSystem Connector system to get connector article from.
	 * @param standingMaterial   Standing panel material (vertical panel at the X).
	 * @param lyingThickness  Thickness of the panel that lies on top of the
	 *                        connector.
	 * @param overlap         Minimum and desired panel overlap.
	 *
	 * @return Square panel connector to use;
	 * {@code null} if no matching connector was found.
	 */
	@Nullable
	public HardwareArticle getSquarePanelConnector(
			final HardwareSet connectorSystem,
			final Material    standingMaterial,
			final double        lyingThickness,
			final double        overlap
	)
	{
		final List<HardwareArticle> candidates = getSquarePanelConnectorCandidates( connectorSystem, standingMaterial );

		HardwareArticle     match                    = null;
		double            matchMinThickness        = 0.0;
		boolean             matchStandingPanelDecorCode = false;
		// Null when the material is not a board material, and then any decor is accepted.
		final String        standingPanelDecorCode = ( standingMaterial instanceof BoardAndEdgebandMaterial ) ? ( (BoardAndEdgebandMaterial) standingMaterial ).getBoardMaterialTopDecor().getDecorCode() : null;

		for ( final HardwareArticle candidate : candidates )
		{
			final double      minThickness = candidate.getMeasure( "minThickness", 0.0 );
			final ArticleDSO article    = _model.getExternalObject( ArticleDSO.class, candidate.getArticleID() );
			// A missing article counts as having no decor requirement.
			final String        decorCode    = ( article == null ) ? "" : article.getProperty( "standingPanelDecorCode", "" );

			if ( isStandingThicknessPossible( minThickness, standingMaterial ) && isLyingThicknessPossible( lyingThickness, candidate ) && isOverlapPossible( overlap, candidate ) && isDecorMatch( decorCode, standingPanelDecorCode ) )
			{
				// A candidate replaces the current match if its minimum thickness is significantly
				// greater, or if the match has no decor code and this candidate has one. The
				// latter lets a thinner decor-specific connector replace a generic one.
				if ( ( match == null ) || MathTools.significantlyGreaterThan( minThickness, matchMinThickness ) || ( !matchStandingPanelDecorCode && !decorCode.isEmpty() ) )
				{
					match                    = candidate;
					matchMinThickness        = minThickness;
					matchStandingPanelDecorCode = !decorCode.isEmpty();
				}
			}
		}

		return match;
	}

	/**
	 * Get square panel connector system candidates for standing panel.
	 *
	 * @param connectorSystem Square panel connector system.
	 * @param standingMaterial   Standing panel material.
	 *
	 */
	private List<HardwareArticle> getSquarePanelConnectorCandidates( @NotNull final HardwareSet connectorSystem, @NotNull final Material standingMaterial )
	{
		List<HardwareArticle> candidates = null;
		// An explicit shelf carrier from the board material type overrides the set's own list, but
		// only for shelf carrier sets.
		if ( connectorSystem.getHardwareType() == HardwareArticle.Type.SHELF_CARRIER )
		{
			final HardwareArticle shelfCarrier = getExplicitShelfCarrier( standingMaterial );
			if ( shelfCarrier != null )
			{
				candidates = Collections.singletonList( shelfCarrier );
			}
		}

		// Use default selection algorithm if no specific shelf carrier is required.
		if ( candidates == null )
		{
			candidates = connectorSystem.getHardwareArticles();
		}
		return candidates;
	}

	/**
	 * Check if hardware article can connect at the thickness of the standing panel.
	 *
	 * @param minThickness  Minimum thickness of standing panel.
	 * @param standingMaterial Standing material.
	 *
	 * @return {@code true} if possible.
	 */
	private static boolean isStandingThicknessPossible( final double minThickness, final Material standingMaterial )
	{
		return ( minThickness <= 0.0 ) || MathTools.greaterOrAlmostEqual( standingMaterial.getTotalThickness(), minThickness );
	}

	/**
	 * Check if hardware article can connect at the thickness of the lying panel.
	 *
	 * @param lyingThickness Thickness of lying panel.
	 * @param candidate      Hardware article.
	 *
	 * @return {@code true} if connection is possible
	 */
	private static boolean isLyingThicknessPossible( final double lyingThickness, final HardwareArticle candidate )
	{
		final double minLyingThickness = candidate.getMeasure( "minLyingThickness", 0.0 );
		final double holeDepth         = candidate.getMeasure( "holeDepth",         0.0 );

		// When minLyingThickness is set, it takes precedence; otherwise the hole depth is the
		// limit. If neither is positive, any thickness is accepted.
		return ( minLyingThickness > 0.0 ) ? MathTools.greaterOrAlmostEqual( lyingThickness, minLyingThickness ) : ( ( holeDepth <= 0.0 ) || MathTools.greaterOrAlmostEqual( lyingThickness, holeDepth ) );
	}

	/**
	 * Check if hardware article allows the given overlap.
	 *
	 * @param overlap Connection overlap
	 * @param candidate   Hardware article.
	 *
	 * @return {@code true} if overlap is possible.
	 */
	private static boolean isOverlapPossible( final double overlap, final HardwareArticle candidate )
	{
		final double minimumOverlap = candidate.getMeasure( "minimumOverlap", 0.0 );

		return ( minimumOverlap <= 0.0 ) || MathTools.greaterOrAlmostEqual( overlap, minimumOverlap );
	}

	/**
	 * Check if the decor is set, and if so, if it matches the decor code defined for the connector.
	 *
	 * @param decorCode              Required decor code.
	 * @param standingPanelDecorCode Decor code of the panel.
	 *
	 * @return {@code true} if decor is unset, or it matches.
	 */
	private static boolean isDecorMatch( final String decorCode, @Nullable final String standingPanelDecorCode )
	{
		return ( standingPanelDecorCode == null ) || decorCode.isEmpty() || standingPanelDecorCode.equals( decorCode );
	}

	/**
	 * Returns fitting article for part of assembly. Uses the article referenced by the part definition.
	 *
	 * @param assembly Assembly that has the part.
	 * @param name     Name of part.
	 *
	 * @return Best fitting article, or {@code null} on failure.
	 */
	public HardwareArticle getPart( @Nullable final ArticleDSO assembly, @NotNull final String name )
	{
		HardwareArticle result = null;

		if ( assembly != null )
		{
			final HardwareGeometryCache hardwareGeometryCache = _model.getResource( HardwareGeometryCache.class );
			final HardwareGeometry      hardwareGeometry      = hardwareGeometryCache.getGeometry( assembly );

			final HardwarePart hardwarePart = hardwareGeometry.getPart( name );
			if ( hardwarePart != null )
			{
				// Failures are logged and turned into a null result.
				try
				{
					result = hardwareGeometryCache.getHardwareArticle( hardwarePart.internalReference );
				}
				catch ( final Exception e )
				{
					LOG.error( "Failed to get " + hardwarePart.internalReference + " hardware article for " + name + " of " + assembly, e );
				}
			}
		}

		return result;
	}

	/**
	 * Retrieve a shelf carrier article that should explicitly be used for this material. This depends on properties
	 * of the material. This currently only works for board material.
	 *
	 * @param material Material to get shelf carrier article for.
	 *
	 * @return Fixed shelf carrier article, or {@code null} when the material does not have a fixed shelf carrier article.
	 */
	@Nullable
	private HardwareArticle getExplicitShelfCarrier( final Material material )
	{
		HardwareArticle result = null;
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			final BoardMaterialType boardMaterialType = ( (BoardAndEdgebandMaterial) material ).getBoardMaterialType();
			// An ID of -1 means the board type has no fixed shelf carrier.
			if ( ( boardMaterialType != null ) && ( boardMaterialType.shelfCarrierArticleID != -1 ) )
			{
				final ArticleLibrary articleLibrary = _model.getResource( ArticleLibrary.class );
				try
				{
					result = articleLibrary.getHardwareArticleByArticleID( boardMaterialType.shelfCarrierArticleID );
				}
				catch ( final Exception e )
				{
					LOG.error( "Failed to get shelf carrier " + boardMaterialType.shelfCarrierArticleID, e );
				}
			}
		}
		return result;
	}

	/**
	 * Returns the physical bounds of given hardware application.
	 *
	 * @param hardwareApplication Hardware application.
	 *
	 * @return Physical bounds for application; Bounds3D.EMPTY when bounds cannot be found.
	 */
	public @NotNull Bounds3D getPhysicalBounds( @NotNull final HardwareApplication hardwareApplication )
	{
		final ArticleDSO article = hardwareApplication.getArticle();
		return ( article == null ) ? Bounds3D.EMPTY : getPhysicalBounds( article, new HardwareVariables( hardwareApplication.getFloatVars() ) );
	}

	/**
	 * Returns the physical bounds of given hardware article.
	 *
	 * @param article Hardware article.
	 *
	 * @return Physical bounds for application; Bounds3D.EMPTY when bounds cannot be found.
	 */
	public @NotNull Bounds3D getPhysicalBounds( @NotNull final ArticleDSO article )
	{
		return getPhysicalBounds( article, null );
	}

	/**
	 * Returns the physical bounds of given hardware article.
	 *
	 * @param article    Hardware article.
	 * @param floatVars Variables that control floating bounds positions, or {@code null} for defaults.
	 *
	 * @return Physical bounds for application; Bounds3D.EMPTY when bounds cannot be found.
	 */
	private @NotNull Bounds3D getPhysicalBounds( @NotNull final ArticleDSO article, @Nullable final HardwareVariables floatVars )
	{
		Bounds3D result = Bounds3D.EMPTY;
		final HardwareGeometry geometry = findHardwareGeometry( article );
		if ( geometry != null )
		{
			final HardwareGeometryCache hardwareGeometryCache = _model.getResource( HardwareGeometryCache.class );
			// A null floatVars selects the default variable values.
			final Bounds3D              bounds                = hardwareGeometryCache.getPhysicalBounds( geometry, floatVars );
			// A null result from the cache falls back to Bounds3D.EMPTY.
			if ( bounds != null )
			{
				result = bounds;
			}
		}
		return result;
	}

	/**
	 * Returns the connect bounds (of the core connect operations) of given hardware application.
	 *
	 * @param hardwareApplication Hardware application.
	 *
	 * @return Connect bounds for application; Bounds3D.EMPTY when bounds cannot be found.
	 */
	public @NotNull Bounds3D getConnectBounds( @NotNull final HardwareApplication hardwareApplication )
	{
		Bounds3D result = Bounds3D.EMPTY;
		final HardwareGeometryCache hardwareGeometryCache = _model.getResource( HardwareGeometryCache.class );
		final ArticleDSO            article               = hardwareApplication.getArticle();
		if ( article != null )
		{
			final HardwareGeometry geometry = findHardwareGeometry( article );
			if ( geometry != null )
			{
				final HardwareVariables variables = new HardwareVariables( hardwareApplication.getFloatVars() );
				final Bounds3D          bounds    = hardwareGeometryCache.getConnectBounds( geometry, variables );
				if ( bounds != null )
				{
					result = bounds;
				}
			}
		}
		return result;
	}

	/**
	 * Find hardware geometry that may be used for given hardware article. When it fails to retrieve the geometry, an error will be logged
	 * and {@code null} will be returned.
	 *
	 * @param article Hardware article to find geometry for.
	 *
	 * @return Found hardware geometry; {@code null} when it can't be found.
	 */
	private @Nullable HardwareGeometry findHardwareGeometry( @NotNull final ArticleDSO article )
	{
		final HardwareGeometryCache hardwareGeometryCache = _model.getResource( HardwareGeometryCache.class );

		HardwareGeometry geometry = null;
		try
		{
			// Exceptions are logged and give null, so the bounds methods return EMPTY instead of
			// failing.
			geometry = hardwareGeometryCache.getGeometry( article );
		}
		catch ( final Exception e )
		{
			LOG.error( "Failed to get geometry for article " + article.getID() + " (" + article.getArticleReference() + ")", e );
		}
		return geometry;
	}
}
