package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.hardware.geometry.Hole3DModel;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.hardware.geometry.Path3DModel;
import com.rentario.oss.LocalizableString;
import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.rom.RomTools;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements tools for controlling functions for {@link Operation}s.
 *
 */
@SuppressWarnings("UtilityClass")
public class OperationTools
{
	private static final ClassLogger LOG = ClassLogger.getFor( OperationTools.class );

	/**
	 * Get number format used for descriptions.
	 *
	 * @return Number format to use.
	 */
	@NotNull
	private static NumberFormat getNumberFormat()
	{
		// US locale with up to two fraction digits keeps descriptions independent of the default
		// locale, for example 12.5 and never 12,5.
		return TextTools.getNumberFormat( Locale.US, 0, 2, false );
	}

	/**
	 * Create {@link Operation3DModel}s for the given {@link Operation}s.
	 *
	 * @param product    {@link Product}.
	 * @param operations {@link Operation}s.
	 *
	 * @return {@link List} of {@link Operation3DModel} that were created.
	 */
	@NotNull
	public static List<Operation3DModel> createOperation3DModels( @NotNull final Product product, @NotNull final Collection<? extends Operation> operations )
	{
		final List<Operation3DModel> result = new ArrayList<>( operations.size() );

		for ( final Operation operation : operations )
		{
			final Operation3DModel operation3DModel = createOperation3DModel( product, operation );
			if ( operation3DModel != null )
			{
				result.add( operation3DModel );
			}
		}

		return result;
	}

	/**
	 * Create {@link Operation3DModel} for the given {@link Operation}.
	 *
	 * @param product   {@link Product}.
	 * @param operation {@link Operation} to create model for.
	 *
	 * @return {@link Operation3DModel}; {@code null} if model does not apply.
	 */
	@Nullable
	public static Operation3DModel createOperation3DModel( @NotNull final Product product, @NotNull final Operation operation )
	{
		Operation3DModel result = null;

		if ( operation instanceof PanelHole )
		{
			final PanelHole hole = (PanelHole)operation;
			// Holes with a zero or negative diameter or depth produce no model.
			if ( ( hole.getDiameter( product ) > 0.0 ) && ( hole.getDepth( product ) > 0.0 ) )
			{
				result = createHole3DModel( product, hole );
			}
		}
		else if ( operation instanceof PanelPath )
		{
			final PanelPath path = (PanelPath)operation;

			/* Only include paths with a non-negative diameter that intersect the product bounds. */
			if ( ( path.getDiameter( product ) >= 0.0 ) &&
			     ( GeometryTools.testOrientedBoundingBoxIntersection( getPathBounds( product, path ), Matrix3D.IDENTITY, getProductBounds( product ) ) ) )
			{
				result = createPath3DModel( product, path );
			}
		}

		return result;
	}

	/**
	 * Get bounds of path.
	 *
	 * @param product Product (used to deduce bounds based on tool size).
	 * @param path    PanelPath.
	 *
	 * @return Bounds of path.
	 */
	@NotNull
	public static Bounds3D getPathBounds( @NotNull final Product product, @NotNull final PanelPath path )
	{
		Bounds3D result = path.getPath().getBounds();

		final Vector3D normal = path.getPath().getNormal();
		final Bounds3DBuilder boundsBuilder = new Bounds3DBuilder();
		boundsBuilder.addBounds( result );

		double depth = path.getDepth( product );
		final Vector3D pcsPathToolDirection = path.getToolDirection( product );

		// A path with zero depth whose tool points straight along Z is taken to cut through to the
		// panel face. Its depth becomes the distance from the path to that face.
		if ( ( depth == 0.0 ) && ( MathTools.almostEqual( Math.abs( pcsPathToolDirection.z ), 1.0 ) ) )
		{
			// For tool direction +Z the depth is the path's maxZ; otherwise it is the panel
			// thickness minus minZ.
			depth = ( pcsPathToolDirection.z > 0.0 ) ? result.maxZ() : product.getDz() - result.minZ();
		}

		if ( depth > 0.0 )
		{
			// The path bounds are extended by the depth along the path normal, so the intersection
			// test in createOperation3DModel sees the full volume swept by the cut.
			final Vector3D depthVector = normal.multiply( depth );

			boundsBuilder.addBounds( result );
			boundsBuilder.addPoint( result.v1.plus( depthVector ) );
			boundsBuilder.addPoint( result.v2.plus( depthVector ) );

			result = Objects.requireNonNull( boundsBuilder.getBounds(), "Must have bounds, because we started with bounds" );
		}

		return result;
	}

	/**
	 * Create {@link Hole3DModel} for the given {@link PanelHole}.
	 *
	 * @param product   {@link Product} that holes belong to.
	 * @param panelHole Hole to create 3D model for.
	 *
	 * @return {@link Hole3DModel} that was generated.
	 */
	@NotNull
	public static Hole3DModel createHole3DModel( @NotNull final Product product, @NotNull final PanelHole panelHole )
	{
		return new Hole3DModel(
			panelHole,
			panelHole.getStart( product ),
			panelHole.getDirection( product ),
			panelHole.getDiameter( product ),
			panelHole.getDepth( product ),
			panelHole.isPerforation( product )
		);
	}

	/**
	 * Create {@link Path3DModel} for the given {@link PanelPath}.
	 *
	 * @param product   {@link Product} that the path belongs to.
	 * @param panelPath Path to create 3D model for.
	 *
	 * @return {@link Path3DModel} that was generated.
	 */
	@NotNull
	public static Path3DModel createPath3DModel( @NotNull final Product product, @NotNull final PanelPath panelPath )
	{
		final double diameter = panelPath.getDiameter( product );
		final double depth = panelPath.getDepth( product );
		final Path3D path = panelPath.getPath();
		final Vector3D toolDirection = panelPath.getToolDirection( product );

		/*
		 * Transform path to XY plane (if possible).
		 */
		Path3D pathXY = path;
		Vector3D toolDirectionXY = toolDirection;
		Matrix3D xyToPath = Path3DTools.getXYToPlaneTransform( path );
		// With no plane transform, the path is used as is and the identity acts as its XY-to-path
		// transform.
		if ( xyToPath == null )
		{
			xyToPath = Matrix3D.IDENTITY;
		}
		else
		{
			final Matrix3D pathToXY = xyToPath.inverse();
			pathXY = path.getTransformedClone( pathToXY );
			toolDirectionXY = pathToXY.rotate( toolDirection );
		}

		final boolean perforation = panelPath.isPerforation( product );
		final boolean fill = panelPath.isFill( product );

		/* Get center line in XY plane, then restore the original path and tool direction. */
		panelPath.setPath( pathXY );
		panelPath.setToolDirection( toolDirectionXY );
		final Path3D centerLineXY = panelPath.getCenterLine( product, diameter );
		panelPath.setPath( path );
		panelPath.setToolDirection( toolDirection );

		final Bounds3D productBounds = getProductBounds( product );

		return new Path3DModel(
			panelPath,
			pathXY,
			xyToPath,
			diameter,
			toolDirection,
			centerLineXY,
			perforation,
			productBounds,
			fill,
			depth
		);
	}

	/**
	 * Constructor; this class only has static methods.
	 */
	OperationTools()
	{
	}

	/**
	 * Get textual description for an {@link Operation}.
	 *
	 * @param product   {@link Product} to which the operation belongs.
	 * @param operation {@link Operation} to describe.
	 *
	 * @return Description of given {@link Operation}; never {@code null}, but can be empty.
	 */
	@NotNull
	public static String getDescription( @NotNull final Product product, @NotNull final Operation operation )
	{
		final String result;

		if ( operation instanceof PanelHole )
		{
			final PanelHole hole = (PanelHole)operation;

			final Vector3D start = hole.getStart( product );
			final double diameter = hole.getDiameter( product );
			final double depth = hole.getDepth( product );
			final Vector3D direction = hole.getDirection( product );
			result = getHoleDescription( start, diameter, depth, direction );
		}
		else if ( operation instanceof PanelPath )
		{
			final PanelPath path = (PanelPath)operation;

			final String pathType =
				( operation instanceof ContourOperation ) ? "Contour" :
				( operation instanceof PocketOperation ) ? "Pocket" :
				( operation instanceof GeneralPathOperation ) ? "General path" :
				( operation instanceof GrooveOperation ) ? "Groove" : "Path";

			result = getPathDescription(
				pathType,
				path.getDiameter( product ),
				path.getDepth( product ),
				path.getToolCorrection( product ),
				path.getToolName( product ),
				path.getToolDirection( product ),
				path.getPath()
			);
		}
		else if ( operation instanceof PanelEdgeband )
		{
			final PanelEdgeband edgeband = (PanelEdgeband)operation;
			final int segmentIndex = edgeband.getSegmentIndex();
			final ArticleDSO article = edgeband.getEdgebandMaterialArticle();
			// This cast assumes an edgeband always belongs to a Panel; any other product fails
			// with ClassCastException. The segment index must also be within the outline's segment
			// list.
			final Panel panel = ( (Panel)product );
			final Path3D outline = panel.getOutline();
			final List<Segment3D> outlineSegments = outline.getSegments();
			final Segment3D segment = outlineSegments.get( segmentIndex );
			final Vector3D start = segment.getStartPoint();
			final Vector3D end = segment.getEndPoint();

			result = "Edgeband on segment[" + segmentIndex + "]" +
			         ", start=" + start.toFriendlyString() +
			         ", end=" + end.toFriendlyString() +
			         ", edgebandMaterial=" + ( ( article != null ) ? article.getArticleReference() : "(null)" ) +
			         ", finishingMethod=" + TextTools.quote( edgeband.getFinishingMethod() );
		}
		else if ( operation instanceof ProductionPanelCut )
		{
			final ProductionPanelCut cut = (ProductionPanelCut)operation;

			String materialDescription = "";
			if ( product instanceof Panel )
			{
				final Panel panel = (Panel)product;
				final Material material = panel.getMaterial();
				final ArticleDSO materialArticle = material.getArticle();

				// This assumes a Panel always has a material with an article.
				materialDescription = ", " + materialArticle.getArticleReference();
			}
			result = getProductionPanelCutDescription(
				cut.getDx(),
				cut.getDy(),
				cut.getEdgebandMaterialLeft(),
				cut.getFinishingMethodLeft(),
				cut.getEdgebandMaterialRight(),
				cut.getFinishingMethodRight(),
				cut.getEdgebandMaterialFront(),
				cut.getFinishingMethodFront(),
				cut.getEdgebandMaterialRear(),
				cut.getFinishingMethodRear()
			) + materialDescription;
		}
		else if ( operation instanceof ProfileCutOperation )
		{
			final ProfileCutOperation profileCut = (ProfileCutOperation)operation;

			result = getProfileCutDescription(
				profileCut.getArticle(),
				profileCut.getQuantity( product ),
				profileCut.getLength( product ),
				profileCut.getLeftCutAngle( product ),
				profileCut.getLeftCutAxisAngle( product ),
				profileCut.getRightCutAngle( product ),
				profileCut.getRightCutAxisAngle( product )
			);
		}
		else if ( operation instanceof LaminateOperation )
		{
			final LaminateOperation laminateOperation = (LaminateOperation)operation;

			final StringBuilder builder = new StringBuilder( "Laminate" );

			if ( laminateOperation.getTopArticle() != null )
			{
				builder.append( ", apply '" );
				builder.append( laminateOperation.getTopArticle().getArticleReference() );
				builder.append( "' on top" );
			}

			if ( laminateOperation.getBottomArticle() != null )
			{
				builder.append( ", apply '" );
				builder.append( laminateOperation.getBottomArticle().getArticleReference() );
				builder.append( "' on bottom" );
			}

			result = builder.toString();
		}
		else if ( operation instanceof CustomOperation )
		{
			final CustomOperation customOperation = (CustomOperation)operation;

			// If reading a property's value throws, the exception text is shown in its place so
			// the description is still produced.
			final StringBuilder builder = new StringBuilder( "Custom '" + customOperation.getCode( product ) + "' operation" );
			builder.append( " [" );
			final Iterator<Property> it = customOperation.getProperties().iterator();
			while ( it.hasNext() )
			{
				final Property property = it.next();

				builder.append( property.getName() );
				builder.append( '=' );

				try
				{
					builder.append( property.getPropertyValue( product ) );
				}
				catch ( final Exception e )
				{
					builder.append( e );
				}

				if ( it.hasNext() )
				{
					builder.append( ", " );
				}
			}
			builder.append( ']' );

			result = builder.toString();
		}
		else if ( operation instanceof TrimOperation )
		{
			final TrimOperation trim = (TrimOperation)operation;

			final Segment3D segment = trim.getSegment();
			result = "Trim" +
			         " start=" + segment.getStartPoint().toFriendlyString() +
			         ", end=" + segment.getEndPoint().toFriendlyString() +
			         ", straight=" + trim.isStraight() +
			         ", curved=" + trim.isCurved() +
			         ", miterAngle=" + trim.getMiterAngle();
		}
		else
		{
			result = RomTools.getClassNameTranslation( Locale.ENGLISH, operation );
		}

		return result;
	}

	/**
	 * Get textual description of an {@link Operation}'s type.
	 *
	 * @param operation {@link Operation} to describe.
	 *
	 * @return Description of the operation type; never {@code null}.
	 */
	@NotNull
	public static LocalizableString getTypeDescription( @NotNull final Operation operation )
	{
		return RomTools.getClassNameTranslation( operation );
	}

	/**
	 * Get description for the given hole.
	 *
	 * @param start     Starting point of hole.
	 * @param diameter  Hole diameter.
	 * @param depth     Hole depth.
	 * @param direction Hole direction.
	 *
	 * @return Textual description of a hole.
	 */
	@NotNull
	public static String getHoleDescription( @NotNull final Vector3D start, final double diameter, final double depth, @NotNull final Vector3D direction )
	{
		final Vector3D end = start.plus( direction.multiply( depth ) );

		final String holeType;
		// Axis directions are matched with a tolerance. Any other direction lying in the XY plane
		// is a C-axis hole; anything else counts as 5-axis.
		if ( Vector3D.POSITIVE_X_AXIS.almostEquals( direction ) )
		{
			holeType = "X+ hole";
		}
		else if ( Vector3D.NEGATIVE_X_AXIS.almostEquals( direction ) )
		{
			holeType = "X- hole";
		}
		else if ( Vector3D.POSITIVE_Y_AXIS.almostEquals( direction ) )
		{
			holeType = "Y+ hole";
		}
		else if ( Vector3D.NEGATIVE_Y_AXIS.almostEquals( direction ) )
		{
			holeType = "Y- hole";
		}
		else if ( Vector3D.POSITIVE_Z_AXIS.almostEquals( direction ) )
		{
			holeType = "Z+ hole";
		}
		else if ( Vector3D.NEGATIVE_Z_AXIS.almostEquals( direction ) )
		{
			holeType = "Z- hole";
		}
		else if ( MathTools.almostEqual( direction.z, 0.0 ) )
		{
			holeType = "C-axis hole";
		}
		else
		{
			holeType = "5-axis hole";
		}

		final NumberFormat nf = getNumberFormat();

		return new StringBuilder()
			.append( holeType )
			.append( " with diameter " ).append( nf.format( diameter ) ).append( "mm" )
			.append( " and depth " ).append( nf.format( depth ) ).append( "mm" )
			.append( " from " ).append( start.toShortFriendlyString() )
			.append( " to " ).append( end.toShortFriendlyString() )
			.toString();
	}

	/**
	 * Get description for the given path.
	 *
	 * @param pathType       Type of path ({@code "Pocket"}, {@code "Contour"}, etc.).
	 * @param diameter       Tool diameter.
	 * @param depth          Path depth.
	 * @param toolCorrection Tool correction.
	 * @param toolName       Name of the tool.
	 * @param toolDirection  Path 'down' direction (in PCS).
	 * @param path           Path's center-line (in PCS).
	 *
	 * @return Textual description of a path.
	 */
	@NotNull
	public static String getPathDescription( @NotNull final String pathType,
	                                         final double diameter, final double depth,
	                                         @NotNull final PanelPath.ToolCorrection toolCorrection,
	                                         @NotNull final String toolName,
	                                         @NotNull final Vector3D toolDirection,
	                                         @NotNull final Path3D path )
	{
		final NumberFormat nf = getNumberFormat();

		return pathType +
		       " with diameter " + nf.format( diameter ) + "mm" +
		       ( ( depth == 0.0 ) ? "" : ", depth " + nf.format( depth ) + "mm" ) +
		       ", correction=" + toolCorrection +
		       ( TextTools.isEmpty( toolName ) ? "" : ", toolName='" + toolName + "'" ) +
		       ", toolDirection=" + toolDirection.toShortFriendlyString() +
		       ", " + Path3DTools.toShortFriendlyString( path );
	}

	/**
	 * Get description of a cut done on a production panel.
	 *
	 * @param dx                       Width of cut panel.
	 * @param dy                       Length of cut panel.
	 * @param edgebandMaterialLeft     Edgeband material used on left edge.
	 * @param finishingMethodLeft      Finishing method used on left edge.
	 * @param edgebandMaterialRight    Edgeband material used on right edge.
	 * @param finishingMethodRight     Finishing method used on right edge.
	 * @param edgebandMaterialFront    Edgeband material used on front edge.
	 * @param finishingMethodFront     Finishing method used on front edge.
	 * @param edgebandMaterialRear     Edgeband material used on rear edge.
	 * @param finishingMethodRear      Finishing method used on rear edge.
	 *
	 * @return Description of cut produced panel.
	 */
	@NotNull
	public static String getProductionPanelCutDescription( final double dx,
	                                                       final double dy,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final EdgebandMaterial edgebandMaterialLeft,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final String finishingMethodLeft,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final EdgebandMaterial edgebandMaterialRight,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final String finishingMethodRight,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final EdgebandMaterial edgebandMaterialFront,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final String finishingMethodFront,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final EdgebandMaterial edgebandMaterialRear,
	                                                       @SuppressWarnings( "NullableProblems" )
	                                                       @Nullable final String finishingMethodRear )
	{
		final NumberFormat nf = getNumberFormat();

		final StringBuilder builder = new StringBuilder();
		builder.append( "Cut panel, dx=" );
		builder.append( nf.format( dx ) );
		builder.append( ", dy=" );
		builder.append( nf.format( dy ) );

		if ( edgebandMaterialLeft != null )
		{
			builder.append( "; edgeband: left, article " );
			builder.append( edgebandMaterialLeft.getArticleID() );

			if ( !TextTools.isEmpty( finishingMethodLeft ) )
			{
				builder.append( ", " );
				builder.append( finishingMethodLeft );
			}
		}

		if ( edgebandMaterialRight != null )
		{
			builder.append( "; edgeband: right, article " );
			builder.append( edgebandMaterialRight.getArticleID() );

			if ( !TextTools.isEmpty( finishingMethodRight ) )
			{
				builder.append( ", " );
				builder.append( finishingMethodRight );
			}
		}

		if ( edgebandMaterialFront != null )
		{
			builder.append( "; edgeband: front, article " );
			builder.append( edgebandMaterialFront.getArticleID() );

			if ( !TextTools.isEmpty( finishingMethodFront ) )
			{
				builder.append( ", " );
				builder.append( finishingMethodFront );
			}
		}

		if ( edgebandMaterialRear != null )
		{
			builder.append( "; edgeband: rear, article " );
			builder.append( edgebandMaterialRear.getArticleID() );

			if ( !TextTools.isEmpty( finishingMethodRear ) )
			{
				builder.append( ", " );
				builder.append( finishingMethodRear );
			}
		}

		return builder.toString();
	}

	/**
	 * Get textual description for a profile cut.
	 *
	 * @param article           Cut profile article.
	 * @param quantity          Number of cuts in a profile unit.
	 * @param length            Length of cut portion.
	 * @param leftCutAngle      Angle at left of cut portion.
	 * @param leftCutAxisAngle  Axis angle at left of cut portion.
	 * @param rightCutAngle     Angle at right of cut portion.
	 * @param rightCutAxisAngle Axis angle at right of cut portion.
	 *
	 * @return Textual description of profile cut.
	 */
	@NotNull
	public static String getProfileCutDescription( @NotNull final ArticleDSO article, final int quantity,
	                                               final double length,
	                                               final double leftCutAngle, final double leftCutAxisAngle,
	                                               final double rightCutAngle, final double rightCutAxisAngle )
	{
		final NumberFormat nf = getNumberFormat();

		final StringBuilder builder = new StringBuilder();
		builder.append( "Profile cut: " );
		builder.append( quantity );
		builder.append( " \u00d7 " );
		builder.append( nf.format( length ) );
		builder.append( " \u00d7 " );
		builder.append( article.getArticleReference() );

		final String description = article.getDescription().get();
		if ( !TextTools.isEmpty( description ) )
		{
			builder.append( " '" );
			builder.append( description );
			builder.append( '\'' );
		}

		builder.append( ": leftCutAngle=" );
		builder.append( nf.format( leftCutAngle ) );

		builder.append( ", leftCutAxisAngle=" );
		builder.append( nf.format( leftCutAxisAngle ) );

		builder.append( ", rightCutAngle=" );
		builder.append( nf.format( rightCutAngle ) );

		builder.append( ", rightCutAxisAngle=" );
		builder.append( nf.format( rightCutAxisAngle ) );

		return builder.toString();
	}

	/**
	 * Perform optimization and clean-up of operations for the given {@link Product}.
	 *
	 * @param product    Product to clean-up operations for.
	 * @param operations Current operations.
	 *
	 * @return list with resulting optimized operations.
	 */
	@NotNull
	public static List<Operation> cleanUpOperations( @NotNull final Product product, @NotNull final Collection<Operation> operations )
	{
		final List<Operation> result = new ArrayList<>( operations.size() );

		for ( final Operation operation : operations )
		{
			final Operation cleaned = cleanUpOperations( product, operation );
			if ( cleaned != null )
			{
				result.add( cleaned );
			}
		}

		return result;
	}

	/**
	 * Perform optimization and clean-up of an operation for the given {@link Product}. This method updates a given
	 * operation to correct for any inconsistencies in the design (e.g. coordinate outside of the panel), or it could
	 * remove the operation altogether if nothing under it needs to be machined.
	 *
	 * @param product  Product to clean-up operation for.
	 * @param operation Operation to clean up.
	 *
	 * @return operation with resulting optimized values, or {@code null} if it should be removed.
	 */
	@Nullable
	public static Operation cleanUpOperations( @NotNull final Product product, @NotNull final Operation operation )
	{
		Operation result = operation;

		// Only holes on a DesignPanel are cleaned up; every other operation is returned unchanged.
		if ( ( product instanceof DesignPanel ) && ( result instanceof PanelHole ) )
		{
			result = cleanUpHole( product, (PanelHole)result );
		}

		return result;
	}

	/**
	 * Perform optimization and coalescing of operations for the given {@link Product}.
	 *
	 * @param product    Product to optimize operations for.
	 * @param operations Current operations.
	 *
	 * @return list with resulting optimized operations.
	 */
	@NotNull
	public static List<Operation> coalesceOperations( @NotNull final Product product, @NotNull final List<Operation> operations )
	{
		final List<Operation> result = new ArrayList<>( operations );

		// Each operation at i absorbs every later operation it can be coalesced with. The inner
		// loop runs from the end down so that removing index j does not shift entries that are
		// still to be visited.
		for ( int i = 0 ; i < result.size() ; i++ )
		{
			Operation operation = result.get( i );

			for ( int j = result.size() - 1; i < j; --j )
			{
				final Operation other = result.get( j );
				final Operation coalesced = coalesceOperations( product, operation, other );
				if ( coalesced != null )
				{
					result.remove( j );
					// The merged result becomes the new candidate for the remaining j, so several
					// operations can collapse into one. It is written back at i only once all
					// later entries have been tried.
					operation = coalesced;
				}
			}

			result.set( i, operation );
		}

		return result;
	}

	/**
	 * Perform optimization and coalescing of operations for the given {@link Product}.
	 *
	 * @param product  Product to optimize operations for.
	 * @param operation1 First operation.
	 * @param operation2 Second operation.
	 *
	 * @return result operation, or {@code null} if operations could not be coalesced.
	 */
	@Nullable
	public static Operation coalesceOperations( @NotNull final Product product, @NotNull final Operation operation1, @NotNull final Operation operation2 )
	{
		Operation result = null;

		if ( ( operation1 instanceof PanelHole ) && ( operation2 instanceof PanelHole ) )
		{
			result = coalesceHoles( product, (PanelHole)operation1, (PanelHole)operation2 );
		}

		return result;
	}

	/**
	 * Try to coalesce the two given holes.
	 *
	 * @param product Product to which the holes belong.
	 * @param hole1   First hole.
	 * @param hole2   Second hole.
	 *
	 * @return resulting hole; {@code null}, if the two holes could not be coalesced.
	 */
	@Nullable
	public static PanelHole coalesceHoles( @NotNull final Product product, @NotNull final PanelHole hole1, @NotNull final PanelHole hole2 )
	{
		/*
		 * Only holes made with the same tool can be coalesced.
		 */
		PanelHole result = null;
		final String toolName1 = hole1.getToolName( product );
		final String toolName2 = hole2.getToolName( product );
		// A null tool name from hole1 would throw here.
		if ( toolName1.equals( toolName2 ) )
		{
			/*
			 * Determine whether the two holes lie on the same direction line. Unless both
			 * holes are unidirectional, the direction of the second hole may also be inverted.
			 */
			final Vector3D direction1 = hole1.getDirection( product );
			final double dir1x = direction1.x;
			final double dir1y = direction1.y;
			final double dir1z = direction1.z;
			final Vector3D direction2 = hole2.getDirection( product );
			final boolean sameDirection = direction2.almostEquals( dir1x, dir1y, dir1z );
			if ( sameDirection || ( !( hole1.isUnidirectional( product ) && hole2.isUnidirectional( product ) ) && direction2.almostEquals( -dir1x, -dir1y, -dir1z ) ) )
			{
				final Vector3D start1 = hole1.getStart( product );
				final Vector3D start2 = hole2.getStart( product );
				// This is the signed distance of start2 along hole1's axis. The check below then
				// requires start2 to lie on that axis within tolerance; otherwise the holes are
				// parallel but offset and are never merged.
				final double dist = Vector3D.dot(
					start2.x - start1.x, start2.y - start1.y, start2.z - start1.z,
					dir1x, dir1y, dir1z
				);
				if ( GeometryTools.almostEqual( start1.x + ( dist * dir1x ), start2.x ) &&
				     GeometryTools.almostEqual( start1.y + ( dist * dir1y ), start2.y ) &&
				     GeometryTools.almostEqual( start1.z + ( dist * dir1z ), start2.z ) )
				{
					/*
					 * Determine the range [z1, z2] covered by hole2 along the axis of hole1.
					 */
					final double depth1 = hole1.getDepth( product );
					final double depth2 = hole2.getDepth( product );
					// For an opposite hole, dist is where it enters along hole1's axis and it runs
					// backwards by depth2. Its covered range is therefore [dist - depth2, dist]
					// instead of [dist, dist + depth2].
					final double z1 = sameDirection ? dist : ( dist - depth2 );
					final double z2 = sameDirection ? ( dist + depth2 ) : dist;

					final double diameter1 = hole1.getDiameter( product );
					final double diameter2 = hole2.getDiameter( product );
					// When the diameters differ, the larger hole absorbs the smaller one only if
					// it fully covers it; partial overlaps stay separate.
					if ( GeometryTools.almostEqual( diameter1, diameter2 ) )
					{
						/*
						 * Equal diameter holes. Note that two equal holes are considered to
						 * completely overlap, so the first hole will win.
						 */
						if ( GeometryTools.greaterOrAlmostEqual( z1, 0.0 ) && GeometryTools.lessOrAlmostEqual( z2, depth1 ) )
						{
							/* hole2 completely within range of hole1. */
							result = hole1;
						}
						else if ( GeometryTools.lessOrAlmostEqual( z1, 0.0 ) && GeometryTools.greaterOrAlmostEqual( z2, depth1 ) )
						{
							/* hole1 completely within range of hole2. */
							result = hole2;
						}
						else if ( sameDirection ? ( GeometryTools.greaterOrAlmostEqual( z2, 0.0 ) && GeometryTools.lessOrAlmostEqual( z1, depth1 ) ) : ( ( z2 > 0.0 ) && ( ( z1 - depth1 ) < 1.0 ) ) )
						{
							/*
							 * Partial overlap (or, for opposite directions, a gap of less than 1mm):
							 * coalesce both holes into a single hole covering both ranges.
							 */
							final Vector3D start;
							final Vector3D direction;
							final boolean unidirectional = hole1.isUnidirectional( product ) || hole2.isUnidirectional( product );
							// When opposite holes merge and either one is unidirectional, the
							// result is drilled from hole2's side in hole2's direction. In that
							// case it starts at hole1's far end when that end lies beyond z2.
							if ( sameDirection || !unidirectional )
							{
								start = ( z1 < 0.0 ) ? new Vector3D( start1.x + ( z1 * dir1x ), start1.y + ( z1 * dir1y ), start1.z + ( z1 * dir1z ) ) : start1;
								direction = direction1;
							}
							else
							{
								start = ( depth1 > z2 ) ? new Vector3D( start1.x + ( depth1 * dir1x ), start1.y + ( depth1 * dir1y ), start1.z + ( depth1 * dir1z ) ) : start2;
								direction = direction2;
							}
							// The depth spans from the lower of 0 and z1 to the higher of depth1
							// and z2, measured along hole1's axis. Example: depth1=10, z1=-3 and
							// z2=5 give 10 - (-3) = 13.
							final double depth = Math.max( depth1, z2 ) - Math.min( 0.0, z1 );

							/*
							 * Determine worst case of coalesced diameter and diameter ranges.
							 */
							final double diameter = Math.max( diameter1, diameter2 );
							// Coalesced tolerances are offsets from the new diameter. The minimum
							// takes the larger of the two lower limits and is kept at or below
							// zero; the maximum takes the smaller upper limit and is kept at or
							// above zero. Example: 8mm with -0.2 and 10mm with -0.5 give max(7.8,
							// 9.5) - 10 = -0.5.
							final double diameterMin = Math.min( 0.0, Math.max( diameter1 + hole1.getDiameterMin( product ), diameter2 + hole2.getDiameterMin( product ) ) - diameter );
							final double diameterMax = Math.max( 0.0, Math.min( diameter1 + hole1.getDiameterMax( product ), diameter2 + hole2.getDiameterMax( product ) ) - diameter );

							// The merged hole is always marked unidirectional if either input was.
							// This keeps it from being merged later against the reversed
							// direction.
							result = new PanelHole( hole1.getROM(), null, start, direction, depth, toolName1, diameter, diameterMin, diameterMax, unidirectional );
						}
					}
					else if ( diameter1 > diameter2 )
					{
						if ( GeometryTools.greaterOrAlmostEqual( z1, 0.0 ) && GeometryTools.lessOrAlmostEqual( z2, depth1 ) )
						{
							/* hole2 completely within range of larger hole1. */
							result = hole1;
						}
					}
					else if ( diameter1 < diameter2 )
					{
						if ( GeometryTools.lessOrAlmostEqual( z1, 0.0 ) && GeometryTools.greaterOrAlmostEqual( z2, depth1 ) )
						{
							/* hole1 completely within range of larger hole2. */
							result = hole2;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Perform optimization and clean-up for a single {@link PanelHole}.
	 *
	 * @param product {@link Product} to which the hole belongs.
	 * @param hole    Hole to clean-up.
	 *
	 * @return clean-up hole; {@code null} if the hole does not intersect with the panel.
	 */
	@Nullable
	public static PanelHole cleanUpHole( @NotNull final Product product, @NotNull final PanelHole hole )
	{
		PanelHole result = hole;

		final Vector3D start = hole.getStart( product );
		final Vector3D direction = hole.getDirection( product );
		final double diameter = hole.getDiameter( product );
		final double diameterMin = hole.getDiameterMin( product );
		// The start may lie outside the panel by up to half the smallest allowed diameter, since
		// diameterMin is an offset from the diameter, before the hole is dropped. Example: 8mm
		// with -0.2 gives 3.9mm.
		final double minRadius = 0.5 * ( diameter + diameterMin );

		if ( GeometryTools.almostEqual( Math.abs( direction.z ), 1.0 ) )
		{
			/* Hole along Z-axis. */
			if ( GeometryTools.significantlyLessThan( start.x, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.x, product.getDx() + minRadius ) ||
			     GeometryTools.significantlyLessThan( start.y, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.y, product.getDy() + minRadius ) )
			{
				/* Quite far outside, not even a hole through the thickness of the panel. */
				result = null;
			}
			else
			{
				final double dz = product.getDz();
				if ( direction.z > 0.0 )
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startZ = start.z;
					final double endZ = startZ + depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyGreaterThan( startZ, 0.0 ) || GeometryTools.lessOrAlmostEqual( endZ, 0.0 ) )
					{
						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyLessThan( endZ, dz ) ? endZ : dz;

						/* Only replace the hole if it actually changed. */
						if ( ( startZ != 0.0 ) || ( newDepth != depth )
						     || !Vector3D.POSITIVE_Z_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( start.x, start.y, 0 ), Vector3D.POSITIVE_Z_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
				else
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startZ = start.z;
					final double endZ = startZ - depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyLessThan( startZ, dz ) || GeometryTools.greaterOrAlmostEqual( endZ, dz ) )
					{
						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyGreaterThan( endZ, 0.0 ) ? ( dz - endZ ) : dz;

						/* Only replace the hole if it actually changed. */
						if ( ( startZ != dz ) || ( newDepth != depth )
						     || !Vector3D.NEGATIVE_Z_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( start.x, start.y, dz ), Vector3D.NEGATIVE_Z_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
			}
		}
		else if ( GeometryTools.almostEqual( Math.abs( direction.x ), 1.0 ) )
		{
			/* Hole along X-axis. */
			if ( GeometryTools.significantlyLessThan( start.y, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.y, product.getDy() + minRadius ) ||
			     GeometryTools.significantlyLessThan( start.z, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.z, product.getDz() + minRadius ) )
			{
				/* Quite far outside, not even a hole through the thickness of the panel. */
				LOG.debug( () -> "cleanUpHole: X+/- hole outside Y/Z range" +
				         " (start=" + start.toShortFriendlyString() +
				         ", dy=" + product.getDy() +
				         ", dz=" + product.getDz() +
				         ", minRadius=" + minRadius + ")" +
				         ". " + getDescription( product, hole ) );

				result = null;
			}
			else
			{
				final double dx = product.getDx();
				if ( direction.x > 0.0 )
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startX = start.x;
					final double endX = startX + depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyGreaterThan( startX, 0.0 ) || GeometryTools.lessOrAlmostEqual( endX, 0.0 ) )
					{
						LOG.debug( () -> "cleanUpHole: X+ hole outside X range" +
						         " (startX=" + startX +
						         ", endX=" + endX +
						         ", dx=" + dx + ")" +
						         ". " + getDescription( product, hole ) );

						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyLessThan( endX, dx ) ? endX : dx;

						/* Only replace the hole if it actually changed. */
						if ( ( startX != 0.0 ) || ( newDepth != depth )
						     || !Vector3D.POSITIVE_X_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( 0, start.y, start.z ), Vector3D.POSITIVE_X_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
				else
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startX = start.x;
					final double endX = startX - depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyLessThan( startX, dx ) || GeometryTools.greaterOrAlmostEqual( endX, dx ) )
					{
						LOG.debug( () -> "cleanUpHole: X- hole outside X range" +
						         " (startX=" + startX +
						         ", endX=" + endX +
						         ", dx=" + dx + ")" +
						         ". " + getDescription( product, hole ) );

						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyGreaterThan( endX, 0.0 ) ? ( dx - endX ) : dx;

						/* Only replace the hole if it actually changed. */
						if ( ( startX != dx ) || ( newDepth != depth )
						     || !Vector3D.NEGATIVE_X_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( dx, start.y, start.z ), Vector3D.NEGATIVE_X_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
			}
		}
		else if ( GeometryTools.almostEqual( Math.abs( direction.y ), 1.0 ) )
		{
			/* Hole along Y-axis. */
			if ( GeometryTools.significantlyLessThan( start.x, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.x, product.getDx() + minRadius ) ||
			     GeometryTools.significantlyLessThan( start.z, -minRadius ) ||
			     GeometryTools.significantlyGreaterThan( start.z, product.getDz() + minRadius ) )
			{
				/* Quite far outside, not even a hole through the thickness of the panel. */
				LOG.debug( () -> "cleanUpHole: Y+/- hole outside X/Z range" +
				         " (start=" + start.toShortFriendlyString() +
				         ", dx=" + product.getDx() +
				         ", dz=" + product.getDz() +
				         ", minRadius=" + minRadius + ")" +
				         ". " + getDescription( product, hole ) );

				result = null;
			}
			else
			{
				final double dy = product.getDy();
				if ( direction.y > 0.0 )
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startY = start.y;
					final double endY = startY + depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyGreaterThan( startY, 0.0 ) || GeometryTools.lessOrAlmostEqual( endY, 0.0 ) )
					{
						LOG.debug( () -> "cleanUpHole: Y+ hole outside Y range" +
						         " (startY=" + startY +
						         ", endY=" + endY +
						         ", dy=" + dy + ")" +
						         ". " + getDescription( product, hole ) );

						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyLessThan( endY, dy ) ? endY : dy;

						/* Only replace the hole if it actually changed. */
						if ( ( startY != 0.0 ) || ( newDepth != depth )
						     || !Vector3D.POSITIVE_Y_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( start.x, 0, start.z ), Vector3D.POSITIVE_Y_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
				else
				{
					/* Get (real) beginning and end of drilling. */
					final double depth = hole.getDepth( product );
					final double startY = start.y;
					final double endY = startY - depth;

					/*
					 * Remove the hole if it starts (significantly) inside the panel or does not reach
					 * into it; otherwise, clip its end to the panel.
					 */
					if ( GeometryTools.significantlyLessThan( startY, dy ) || GeometryTools.greaterOrAlmostEqual( endY, dy ) )
					{
						LOG.debug( () -> "cleanUpHole: Y- hole outside Y range" +
						         " (startY=" + startY +
						         ", endY=" + endY +
						         ", dy=" + dy + ")" +
						         ". " + getDescription( product, hole ) );

						result = null;
					}
					else
					{
						final double newDepth = GeometryTools.significantlyGreaterThan( endY, 0.0 ) ? ( dy - endY ) : dy;

						/* Only replace the hole if it actually changed. */
						if ( ( startY != dy ) || ( newDepth != depth )
						     || !Vector3D.NEGATIVE_Y_AXIS.equals( direction ) )
						{
							result = new PanelHole( hole.getROM(), null, new Vector3D( start.x, dy, start.z ), Vector3D.NEGATIVE_Y_AXIS,
							                        newDepth, hole.getToolName( product ), diameter, diameterMin, hole.getDiameterMax( product ),
							                        hole.isUnidirectional( product ) );
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Get shape of area that will be removed by the given {@link PanelPath} operation.
	 *
	 * @param product        Product.
	 * @param operation      PanelPath operation.
	 * @param pathWidth      Width of cutting path.
	 * @param roundedEndCaps Round/square end-caps option.
	 * @param epsilon        Growing/shrinking (offset).
	 *
	 * @return Shape of area that will be removed.
	 */
	@SuppressWarnings( "SameParameterValue" )
	public static Shape getOutlineOfRemovedArea( @NotNull final Product product, @NotNull final PanelPath operation,
	                                             final double pathWidth, final boolean roundedEndCaps, final double epsilon )
	{
		final Path3D centerLine = operation.getCenterLine( product, pathWidth );

		// The stroke width is the path width plus epsilon, so a positive epsilon grows the removed
		// area and a negative one shrinks it. Joins are always round.
		final Stroke toolStroke = new BasicStroke( (float)( pathWidth + epsilon ), roundedEndCaps ? BasicStroke.CAP_ROUND : BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND );
		return toolStroke.createStrokedShape( Path3DTools.convertToShape( centerLine ) );
	}

	/**
	 * Get bounds of the complete product.
	 *
	 * @param product Product to get bounds for.
	 *
	 * @return Bounds of the complete product.
	 */
	@NotNull
	private static Bounds3D getProductBounds( @NotNull final Product product )
	{
		final double dx = product.getDx();
		final double dy = product.getDy();
		final double dz = product.getDz();
		// The product occupies the box from the origin to (dx, dy, dz). The clipping in
		// cleanUpHole also assumes this.
		return new Bounds3D( Vector3D.ZERO, new Vector3D( dx, dy, dz ) );
	}

}
