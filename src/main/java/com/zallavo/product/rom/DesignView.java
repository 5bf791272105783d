package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DCollector;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Object3D;
import ab.j3d.model.Scene;
import ab.j3d.model.Vertex3D;

import com.rentario.oss.TextTools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Renders design view.
 *
 */
public class DesignView
{
	/**
	 * View types.
	 */
	public static final String FRONT = "front";
	public static final String TOP = "top";
	public static final String TRIPLE = "triple";
	public static final String RENDERED = "rendered";


	/**
	 * X-Y-Z to front view.
	 */
	public static final Matrix3D FRONT_XFORM = new Matrix3D
	(
		1, 0, 0, 0,
		0, 0, 1, 0,
		0, -1, 0, 0
	);

	/**
	 * X-Y-Z to back view.
	 */
	public static final Matrix3D BACK_XFORM = new Matrix3D
	(
		-1, 0, 0, 0,
		0, 0, 1, 0,
		0, 1, 0, 0
	);

	/**
	 * X-Y-Z to top view.
	 */
	public static final Matrix3D TOP_XFORM = new Matrix3D
	(
		1, 0, 0, 0,
		0, 1, 0, 0,
		0, 0, 1, 0
	);

	/**
	 * X-Y-Z to bottom view.
	 */
	public static final Matrix3D BOTTOM_XFORM = new Matrix3D
	(
		1, 0, 0, 0,
		0, -1, 0, 0,
		0, 0, -1, 0
	);

	/**
	 * X-Y-Z to right view.
	 */
	public static final Matrix3D RIGHT_XFORM = new Matrix3D
	(
		0, 1, 0, 0,
		0, 0, 1, 0,
		1, 0, 0, 0
	);

	/**
	 * X-Y-Z to left view.
	 */
	public static final Matrix3D LEFT_XFORM = new Matrix3D
	(
		0, -1, 0, 0,
		0, 0, 1, 0,
		-1, 0, 0, 0
	);

	/**
	 * View border color.
	 */
	public static final Color VIEW_BORDER_COLOR = Color.BLACK;

	/**
	 * View title text color.
	 */
	public static final Color VIEW_TITLE_COLOR = Color.BLACK;

	/**
	 * Default stroke to use for rendering views.
	 */
	private static final BasicStroke DEFAULT_STROKE = new BasicStroke( 1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10 );

	/**
	 * Color used to render normal objects.
	 */
	public static final Color NORMAL_OBJECT_COLOR = Color.BLACK;

	/**
	 * Color used to render complex objects. Complex objects are objects
         * consisting of more than 6 faces.
	 */
	public static final Color COMPLEX_OBJECT_COLOR = Color.RED;

	/**
	 * Stroke used to render selected object.
	 */
	private static final BasicStroke SELECTED_OBJECT_STROKE = new BasicStroke( 2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10 );

	/**
	 * Color used to render selected object.
	 */
	public static final Color SELECTED_OBJECT_COLOR = Color.BLACK;

	/**
	 * Stroke used to render not-selected object.
	 */
	private static final BasicStroke NOT_SELECT_OBJECT_STROKE = new BasicStroke( 0.25f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10 );

	/**
	 * Color used to render not-selected object.
	 */
	public static final Color NOT_SELECTED_OBJECT_COLOR = new Color( 160, 160, 160 );

	/**
	 * Background color for selected object.
	 */
	public static final Color SELECTED_BACKGROUND_COLOR = new Color( 0, 64, 0, 128 );

	/**
	 * Color for dimension guideline.
	 */
	public static final Color DIM_GUIDELINE_COLOR = Color.LIGHT_GRAY;

	/**
	 * Color for dimension arrow.
	 */
	public static final Color DIM_ARROW_COLOR = Color.BLACK;

	/**
	 * Color for dimension text.
	 */
	public static final Color DIM_TEXT_COLOR = Color.BLACK;

	/**
	 * Number format used to display dimensions.
	 */
	private final NumberFormat _dimensionsFormat = TextTools.getNumberFormat( Locale.US, 1, 1, false );

	/**
	 * Main scene that defines the design.
	 */
	private final Scene _scene;

	/**
	 * Constructs design view.
	 *
	 * @param scene Scene that defines the design.
	 */
	public DesignView( @NotNull final Scene scene )
	{
		this._scene = scene;
	}

	/**
	 * Returns bounds covering the entire design.
	 *
	 * @return Bounds; {@code null} if the scene has no bounds.
	 */
	@Nullable
	public Bounds3D getBounds()
	{
		return this._scene.getBounds();
	}

	/**
	 * Generates design view.
	 *
	 * @param viewType View type.
	 * @param width Width.
	 * @param height Height.
	 * @param inset Inset in pixels for boundaries.
	 * @param viewDimWidth View dimension width.
	 * @param viewDimHeight View dimension height.
	 * @param viewDimDistance View dimension distance.
	 * @param bkgColor Background color.
	 * @param selectOID Object ID to be selected.
	 *
	 * @return Design view image.
	 *
	 * @throws IllegalArgumentException if specified view type is not
	 * supported.
	 */
	public BufferedImage generate( final String viewType, final int width, final int height, final int inset, final int viewDimWidth, final int viewDimHeight, final int viewDimDistance, final Color bkgColor, final long selectOID )
	{
		final BufferedImage result;

		// Dimensions are requested only when width, height and distance are all positive. Only the
		// triple view accepts them.
		final boolean includeDimensions = ( viewDimWidth > 0 ) && ( viewDimHeight > 0 ) && ( viewDimDistance > 0 );
		if ( FRONT.equals( viewType ) )
		{
			if ( includeDimensions )
				throw new IllegalArgumentException( "Dimensions not supported for front view" );

			result = generateFront( width, height, inset, bkgColor, selectOID );
		}
		else if ( TOP.equals( viewType ) )
		{
			if ( includeDimensions )
				throw new IllegalArgumentException( "Dimensions not supported for top view" );

			result = generateTop( width, height, inset, bkgColor, selectOID );
		}
		else if ( TRIPLE.equals( viewType ) )
		{
			result = generateTriple( width, height, inset, viewDimWidth, viewDimHeight, viewDimDistance, bkgColor, selectOID );
		}
		else
		{
			throw new IllegalArgumentException( "invalid design image type (" + viewType + ")" );
		}
		return result;
	}

	/**
	 * Generates triple (front, top and right) view with dimensions marked.
	 *
	 * @param width Width.
	 * @param height Height.
	 * @param inset View inset.
	 * @param dimWidth Image area black at the left in pixels.
	 * @param dimHeight Image area black at the bottom in pixels.
	 * @param dimDistance Distance from front view around dimensions.
	 * @param bkgColor Background color.
	 * @param selectOID Object ID to be selected.
	 *
	 * @return Image.
	 */
	public BufferedImage generateTriple( final int width, final int height, final int inset, final int dimWidth, final int dimHeight, final int dimDistance, final Color bkgColor, final long selectOID )
	{
		// View labels are only added when the image is large enough to fit them; smaller images
		// get none.
		final boolean includeViewLabels = ( width > 300 ) && ( height > 200 );

		final String viewFrontLabel = includeViewLabels ? "Front" : null;
		final String viewTopLabel = includeViewLabels ? "Top" : null;
		final String viewRightLabel = includeViewLabels ? "Right" : null;

		final boolean includeDimensions = ( dimWidth > 0 ) && ( dimHeight > 0 ) && ( dimDistance > 0 );
		// Bounds are only fetched when dimensions are drawn. Null bounds leave all three dimension
		// texts null.
		final Bounds3D bounds = includeDimensions ? getBounds() : null;

		final String dimWidthText;
		final String dimDepthText;
		final String dimHeightText;
		if ( bounds != null )
		{
			// Dimension texts use the absolute extent along each axis, formatted with one decimal
			// in US locale.
			dimWidthText = _dimensionsFormat.format( Math.abs( bounds.v2.x - bounds.v1.x ) );
			dimDepthText = _dimensionsFormat.format( Math.abs( bounds.v2.y - bounds.v1.y ) );
			dimHeightText = _dimensionsFormat.format( Math.abs( bounds.v2.z - bounds.v1.z ) );
		}
		else
		{
			dimWidthText = null;
			dimDepthText = null;
			dimHeightText = null;
		}

		return generateTriple( width, height, inset, bkgColor,
			viewFrontLabel, viewTopLabel, viewRightLabel,
			dimWidth, dimHeight, dimDistance,
			dimWidthText, dimDepthText, dimHeightText,
			selectOID
		);
	}

	/**
	 * Generates front view.
	 *
	 * @param width Width.
	 * @param height Height.
	 * @param inset Inset.
	 * @param bkgColor Background color.
	 * @param selectOID Object ID to be selected.
	 *
	 * @return View.
	 */
	public BufferedImage generateFront( final int width, final int height, final int inset, final Color bkgColor, final long selectOID )
	{
		return generateSingle( width, height, inset, bkgColor, selectOID, FRONT_XFORM );
	}

	/**
	 * Generates top view.
	 *
	 * @param width Width.
	 * @param height Height.
	 * @param inset Inset.
	 * @param bkgColor Background color.
	 * @param selectOID Object ID to be selected.
	 *
	 * @return View.
	 */
	public BufferedImage generateTop( final int width, final int height, final int inset, final Color bkgColor, final long selectOID )
	{
		return generateSingle( width, height, inset, bkgColor, selectOID, TOP_XFORM );
	}

	/**
	 * Generates front view (or top or back: everything using the same layout).
	 *
	 * @param width Width.
	 * @param height Height.
	 * @param inset Inset.
	 * @param bkgColor Background color.
	 * @param selectOID Object ID to be selected.
	 * @param modelView Modelview.
	 *
	 * @return View.
	 */
	public BufferedImage generateSingle( final int width, final int height, final int inset, final Color bkgColor, final long selectOID, final Matrix3D modelView )
	{
		final BufferedImage result = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
		final Graphics2D g = result.createGraphics();
		g.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		g.setStroke( DEFAULT_STROKE );

		if ( bkgColor != null )
		{
			g.setColor( bkgColor );
			g.fillRect( 0, 0, width, height );
		}

		final Bounds3D modelBounds = getBounds();
		if ( modelBounds != null )
		{
			final Vector3D modelSize = modelBounds.size();
			// A model with zero extent on any axis produces just the background, which avoids
			// dividing by zero in the scale.
			if ( ( modelSize.x > 0.0 ) && ( modelSize.y > 0.0 ) && ( modelSize.z > 0.0 ) )
			{
				// The scale is fitted to the horizontal and vertical extents of the model as seen
				// through modelView.
				final Bounds3D viewBounds = GeometryTools.convertObbToAabb( modelView, modelBounds );
				final double scale = Math.min( ( width - 2 * inset ) / Math.abs( viewBounds.v2.x - viewBounds.v1.x ),
				                               ( height - 2 * inset ) / Math.abs( viewBounds.v2.y - viewBounds.v1.y ) );
				paintView( g, inset, inset, width - 2 * inset, height - 2 * inset, modelView, scale, selectOID );
			}
		}

		g.dispose();
		return result;
	}

	/**
	 * Generates triple (front, top and right) view with dimensions marked.
	 *
	 * @param width Width.
	 * @param height Height.
	 * @param viewInset View inset.
	 * @param viewBackground Background color.
	 * @param viewFrontLabel Label for front view.
	 * @param viewTopLabel Label for top view.
	 * @param viewRightLabel Label for right view.
	 * @param dimWidth Image area black at the left in pixels.
	 * @param dimHeight Image area black at the bottom in pixels.
	 * @param dimDistance Distance from front view around dimensions.
	 * @param dimWidthText Text for width dimension; {@code null} if there are no
	 * dimensions.
	 * @param dimDepthText Text for depth dimension; {@code null} if there are no
	 * dimensions.
	 * @param dimHeightText Text for height dimension; {@code null} if there are no
	 * dimensions.
	 * @param selectOID Object ID to be selected.
	 *
	 * @return Image.
	 */
	public BufferedImage generateTriple( final int width, final int height, final int viewInset, final Color viewBackground, @Nullable final String viewFrontLabel, @Nullable final String viewTopLabel, @Nullable final String viewRightLabel, final int dimWidth, final int dimHeight, final int dimDistance, @Nullable final String dimWidthText, @Nullable final String dimDepthText, @Nullable final String dimHeightText, final long selectOID )
	{
		// The image is enlarged by the dimension strips. The views keep width × height, and the
		// strips are added on the left and bottom.
		final int totalWidth = width + dimWidth;
		final int totalHeight = height + dimHeight;
		final BufferedImage result = new BufferedImage( totalWidth, totalHeight, BufferedImage.TYPE_INT_ARGB );
		final Graphics2D g = result.createGraphics();
		g.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		g.setStroke( DEFAULT_STROKE );

		if ( viewBackground != null )
		{
			g.setColor( viewBackground );
			g.fillRect( 0, 0, totalWidth, totalHeight );
		}
		// This font sets the label heights and dimension text metrics used by paintTriple.
		g.setFont( new Font( "SansSerif", Font.BOLD, 10 ) );

		paintTriple( g, 0.0, 0.0, width, height,
			viewInset, viewFrontLabel, viewTopLabel, viewRightLabel,
			dimWidth, dimHeight, dimDistance,
			dimWidthText, dimDepthText, dimHeightText,
			selectOID
		);

		g.dispose();
		return result;
	}

	/**
	 * Paints triple (front, top and right) view with dimensions marked.
	 *  @param g Graphics to paint into.
	 * @param x Position on canvas for view (excluding dimensions).
	 * @param y Position on canvas for view (excluding dimensions).
	 * @param viewWidth Width.
	 * @param viewHeight Height.
	 * @param viewInset View inset.
	 * @param viewFrontLabel Label for front view.
	 * @param viewTopLabel Label for top view.
	 * @param viewRightLabel Label for right view.
	 * @param dimWidth Image area black at the left in pixels.
	 * @param dimHeight Image area black at the bottom in pixels.
	 * @param dimDistance Distance from front view around dimensions.
	 * @param dimWidthText Text for width dimension; {@code null} if there are no
	 * dimensions.
	 * @param dimDepthText Text for depth dimension; {@code null} if there are no
	 * dimensions.
	 * @param dimHeightText Text for height dimension; {@code null} if there are no
	 * dimensions.
	 * @param selectOID Object ID to be selected.
	 */
	public void paintTriple( final Graphics2D g, final double x, final double y, final double viewWidth, final double viewHeight, final double viewInset, @Nullable final String viewFrontLabel, @Nullable final String viewTopLabel, @Nullable final String viewRightLabel, final double dimWidth, final double dimHeight, final double dimDistance, @Nullable final String dimWidthText, @Nullable final String dimDepthText, @Nullable final String dimHeightText, final long selectOID )
	{
		final boolean includeDimensions = ( dimWidth > 0.0 ) && ( dimHeight > 0.0 ) && ( dimDistance > 0.0 );
		final Bounds3D modelBounds = getBounds();

		final Vector3D modelSize = modelBounds != null ? modelBounds.size() : null;

		final FontMetrics fontMetrics = g.getFontMetrics();
		final double fontHeight = fontMetrics.getHeight();

		// With dimensions, the views shift right by dimWidth to leave room for the vertical
		// arrows.
		final double viewXinset = includeDimensions ? x + dimWidth : x;
		final double frontLabelHeight = viewFrontLabel != null ? fontHeight : 0.0;
		final double topLabelHeight = viewTopLabel != null ? fontHeight : 0.0;
		final double rightLabelHeight = viewRightLabel != null ? fontHeight : 0.0;

		final double frontX = viewXinset;
		final double frontY = y + frontLabelHeight;
		// The column width is split in proportion to model width versus depth. For example, with
		// viewWidth 400, inset 10, size x 600 and y 300: (400 - 40) * 600 / 900 + 20 = 260.
		// Without bounds, the split falls back to 2/3.
		final double frontWidth = ( viewWidth - 4 * viewInset ) * ( modelSize != null ? modelSize.x / ( modelSize.x + modelSize.y ) : 2.0 / 3.0 ) + 2 * viewInset;
		// Front height is split against the top view by height versus depth. Without bounds it
		// takes the whole height, leaving no height for the top view.
		final double frontHeight = ( viewHeight - frontLabelHeight - topLabelHeight - 4 * viewInset ) * ( modelSize != null ? modelSize.z / ( modelSize.z + modelSize.y ) : 1.0 ) + 2 * viewInset;

		final double topX = viewXinset;
		final double topY = y + frontHeight + frontLabelHeight + topLabelHeight;
		final double topWidth = frontWidth;
		final double topHeight = viewHeight - frontHeight - frontLabelHeight - topLabelHeight;

		final double rightX = viewXinset + frontWidth;
		final double rightY = y + rightLabelHeight;
		final double rightWidth = viewWidth - frontWidth;
		final double rightHeight = viewHeight - rightLabelHeight;

		g.setStroke( DEFAULT_STROKE );

		g.setColor( VIEW_BORDER_COLOR );
		// The 1.5 pixel reduction keeps the right and bottom border strokes inside the image.
		g.draw( new Rectangle2D.Double( viewXinset, y, viewWidth - 1.5, viewHeight - 1.5 ) );
		g.draw( new Line2D.Double( rightX, y, rightX, y + viewHeight - 1.5 ) );
		g.draw( new Line2D.Double( viewXinset, frontY + frontHeight, rightX, frontY + frontHeight ) );

		g.setColor( VIEW_TITLE_COLOR );
		if ( viewFrontLabel != null ) g.drawString( viewFrontLabel, (float)( frontX + viewInset ), (float) frontY );
		if ( viewTopLabel != null ) g.drawString( viewTopLabel, (float)( topX + viewInset ), (float) topY );
		if ( viewRightLabel != null ) g.drawString( viewRightLabel, (float)( rightX + viewInset ), (float) rightY );

		if ( ( modelSize != null ) && ( modelSize.x > 0.0 ) && ( modelSize.y > 0.0 ) && ( modelSize.z > 0.0 ) )
		{
			// The front and top views share one scale, so their widths line up in the shared
			// column. The right view gets its own scale.
			final double scaleFrontTop = Math.min( ( frontWidth - 2.0 * viewInset ) / modelSize.x,
			                                       ( frontHeight - 2.0 * viewInset ) / modelSize.z );

			final double scaleRight = Math.min( ( rightWidth - 2.0 * viewInset ) / modelSize.y,
			                                    ( rightHeight - 2.0 * viewInset ) / modelSize.z );

			// Dimension guidelines are painted before the views, so model outlines are drawn over
			// them.
			if ( includeDimensions )
			{
				/*
				 * Paint dimension arrows first, then the views.
				 */

				final double arrowX = dimWidth - dimDistance;
				// The horizontal width arrow sits dimDistance below the views, inside the extra
				// bottom strip.
				final double arrowY = viewHeight + dimDistance;

				final double extraGuideLength = 3;

				// These offsets repeat the centering done in paintView, but in model units, so the
				// dimension guidelines meet the painted geometry. Both must use scaleFrontTop for
				// this to hold.
				final double xOffset = ( ( frontWidth - 2.0 * viewInset ) / scaleFrontTop - modelSize.x ) / 2.0 - modelBounds.v1.x;
				final double yOffset = ( ( topHeight - 2.0 * viewInset ) / scaleFrontTop - modelSize.y ) / 2.0 - modelBounds.v1.y;
				final double zOffset = ( ( frontHeight - 2.0 * viewInset ) / scaleFrontTop - modelSize.z ) / 2.0 - modelBounds.v1.z;

				final double heightLineX2 = frontX + viewInset + scaleFrontTop * ( xOffset + modelBounds.v2.x );
				final double heightLineY1 = frontY + viewInset + frontHeight - 2.0 * viewInset - scaleFrontTop * ( zOffset + modelBounds.v2.z );
				final double heightLineY2 = frontY + viewInset + frontHeight - 2.0 * viewInset - scaleFrontTop * ( zOffset + modelBounds.v1.z );

				final double depthLineX2 = topX + viewInset + scaleFrontTop * ( xOffset + modelBounds.v2.x );
				final double depthLineY1 = topY + viewInset + topHeight - 2.0 * viewInset - scaleFrontTop * ( yOffset + modelBounds.v2.y );
				final double depthLineY2 = topY + viewInset + topHeight - 2.0 * viewInset - scaleFrontTop * ( yOffset + modelBounds.v1.y );

				final double widthLineY1 = frontY + viewInset + frontHeight - 2.0 * viewInset - scaleFrontTop * ( zOffset + modelBounds.v2.z );
				final double widthLineX2 = frontX + viewInset + scaleFrontTop * ( xOffset + modelBounds.v2.x );
				final double widthLineX1 = frontX + viewInset + scaleFrontTop * ( xOffset + modelBounds.v1.x );

				g.setColor( DIM_GUIDELINE_COLOR );
				g.draw( new Line2D.Double( arrowX - extraGuideLength, heightLineY1, heightLineX2, heightLineY1 ) );
				g.draw( new Line2D.Double( arrowX - extraGuideLength, heightLineY2, heightLineX2, heightLineY2 ) );
				// The height arrow runs bottom to top, with text on the negative (left) side.
				paintArrow( g, arrowX, heightLineY2, arrowX, heightLineY1, 0, dimHeightText );

				g.setColor( DIM_GUIDELINE_COLOR );
				g.draw( new Line2D.Double( arrowX - extraGuideLength, depthLineY1, depthLineX2, depthLineY1 ) );
				g.draw( new Line2D.Double( arrowX - extraGuideLength, depthLineY2, depthLineX2, depthLineY2 ) );
				paintArrow( g, arrowX, depthLineY2, arrowX, depthLineY1, 0, dimDepthText );

				g.setColor( DIM_GUIDELINE_COLOR );
				g.draw( new Line2D.Double( widthLineX1, widthLineY1, widthLineX1, arrowY + extraGuideLength ) );
				g.draw( new Line2D.Double( widthLineX2, widthLineY1, widthLineX2, arrowY + extraGuideLength ) );
				// The width arrow has its text on the positive side, below the line.
				paintArrow( g, widthLineX1, arrowY, widthLineX2, arrowY, +1, dimWidthText );
			}

			paintView( g, frontX + viewInset, frontY + viewInset, frontWidth - 2.0 * viewInset, frontHeight - 2.0 * viewInset, FRONT_XFORM, scaleFrontTop, selectOID );
			paintView( g, topX + viewInset, topY + viewInset, topWidth - 2.0 * viewInset, topHeight - 2.0 * viewInset, TOP_XFORM, scaleFrontTop, selectOID );
			paintView( g, rightX + viewInset, rightY + viewInset, rightWidth - 2.0 * viewInset, rightHeight - 2.0 * viewInset, RIGHT_XFORM, scaleRight, selectOID );
		}
	}

	/**
	 * Paints a rendering of the design into the specified viewport.
	 *
	 * @param g Graphics to paint into.
	 * @param x Minimum X coordinate of viewport.
	 * @param y Minimum Y coordinate of viewport.
	 * @param width Viewport width.
	 * @param height Viewport height.
	 * @param transform Transform matrix to transform model to image coordinates.
	 * @param scale Scale for model dimensions to image dimensions.
	 * @param selectOID Object ID to be selected.
	 */
	private void paintView( final Graphics2D g, final double x, final double y, final double width, final double height, final Matrix3D transform, final double scale, final long selectOID )
	{
		final Scene scene = this._scene;

		final Bounds3D sceneBounds = scene.getBounds();
		if ( sceneBounds != null )
		{
			final Bounds3D bounds = GeometryTools.convertObbToAabb( transform, sceneBounds );

			final Node3DCollector collector = new Node3DCollector( Object3D.class );
			scene.walk( collector, transform );

			final List<Node3DPath> objects = collector.getCollectedNodes();

			// Centers the transformed bounds in the viewport. For example, with width 200, scale 2
			// and bounds x 10..50: xOffset = 0.5 * (200 - 2 * 60) = 40. That maps x 10 to 60 and x
			// 50 to 140, which is centered in 200.
			final double xOffset = 0.5 * ( width - scale * ( bounds.v1.x + bounds.v2.x ) );
			final double yOffset = 0.5 * ( height - scale * ( bounds.v1.y + bounds.v2.y ) );
			// The Y origin is placed at the bottom of the viewport because paintObject negates Y.
			// Subtracting yOffset gives the same centering vertically.
			final Vector3D offset = new Vector3D( x + xOffset, y + ( height - yOffset ), 0.0 );

			// A negative selectOID means nothing is selected. In that case objects are colored by
			// type or complexity instead of being greyed out.
			final boolean hasSelection = ( selectOID >= 0 );

			// When something is selected, unselected objects use a thinner stroke so the selection
			// stands out.
			g.setStroke( hasSelection ? NOT_SELECT_OBJECT_STROKE : DEFAULT_STROKE );
			for ( final Node3DPath objectPath : objects )
			{
				final Object3D object = (Object3D)objectPath.getNode();

				final Color color;
				if ( hasSelection )
				{
					color = NOT_SELECTED_OBJECT_COLOR;
				}
				else if ( isType( objectPath, "hardware" ) )
				{
					color = COMPLEX_OBJECT_COLOR;
				}
				else if ( isType( objectPath, "panel" ) )
				{
					color = NORMAL_OBJECT_COLOR;
				}
				else
				{
					// Objects without a known type are counted as complex when they have more than
					// 6 faces in total, a box being 6 faces.
					int faceCount = 0;
					for ( final FaceGroup faceGroup : object.getFaceGroups() )
					{
						final List<Face3D> faces = faceGroup.getFaces();
						faceCount += faces.size();
					}

					final boolean isComplex = ( faceCount > 6 );
					color = isComplex ? COMPLEX_OBJECT_COLOR : NORMAL_OBJECT_COLOR;
				}

				g.setColor( color );
				paintObject( g, objectPath.getTransform(), object, offset, scale, false );
			}

			if ( hasSelection )
			{
				// Selected objects are painted in a second pass after all others, so the highlight
				// is never covered by unselected geometry.
				final List<Node3DPath> selectedPaths = new ArrayList<Node3DPath>();
				for ( final Node3DPath objectPath : objects )
				{
					// The view ID is an int and is widened for comparison with the long selectOID.
					// Several paths can match the same ID, and all of them are highlighted.
					if ( getViewId( objectPath ) == selectOID )
					{
						selectedPaths.add( objectPath );
					}
				}

				g.setStroke( SELECTED_OBJECT_STROKE );

				// The translucent fill is painted before the outline, so the outline stays on top
				// of its own background.
				g.setColor( SELECTED_BACKGROUND_COLOR );
				for ( final Node3DPath objectPath : selectedPaths )
					paintObject( g, objectPath.getTransform(), (Object3D)objectPath.getNode(), offset, scale, true );

				g.setColor( SELECTED_OBJECT_COLOR );
				for ( final Node3DPath objectPath : selectedPaths )
					paintObject( g, objectPath.getTransform(), (Object3D)objectPath.getNode(), offset, scale, false );
			}
		}
	}

	/**
	 * Gets view ID for the specified path to a 3D node.
	 *
	 * @param path Path to look at.
	 *
	 * @return View ID; {@code -1} if unknown.
	 */
	private static int getViewId( final Node3DPath path )
	{
		final int result;

		final Node3D node = path.getNode();
		// A numeric tag takes precedence over a "viewId" property. When neither is present the ID
		// is inherited from the nearest ancestor, and a root without one yields -1.
		if ( node.getTag() instanceof Number )
			result = ((Number)node.getTag()).intValue();
		else
			result = node.getProperty( "viewId", ( path.getParent() == null ) ? -1 : getViewId( path.getParent() ) );

		return result;
	}

	/**
	 * Returns indication that this node or one of its ancestor nodes has the
	 * specified type.
	 *
	 * @param path 3D node path to look at.
	 * @param type Type.
	 *
	 * @return {@code true} if this node or one of its ancestor nodes has the
	 * specified type; {@code false} if not.
	 */
	private static boolean isType( final Node3DPath path, final String type )
	{
		// The check walks up through ancestors, so a type set on a parent applies to every object
		// below it.
		return type.equals( path.getNode().getProperty( "type" ) ) || ( ( path.getParent() != null ) && isType( path.getParent(), type ) );
	}

	/**
	 * Paint an arrow from (x1,y1) to (x2,y2) using the settings in DIM_*
	 * members.
	 *
	 * @param g Graphics to paint into.
	 * @param x1 Starting X coordinate.
	 * @param y1 Starting Y coordinate.
	 * @param x2 Ending X coordinate.
	 * @param y2 Ending Y coordinate.
	 * @param textPosition Text Position (0: text above/left of line,
	 * otherwise: text below/right of line).
	 * @param text Text to appear on/next to the arrow line.
	 */
	public static void paintArrow( final Graphics2D g, final double x1, final double y1, final double x2, final double y2, final double textPosition, @Nullable final String text )
	{
		final double deltaX = ( x2 - x1 );
		final double deltaY = ( y2 - y1 );
		// Zero-length arrows are rejected because cos and sin would divide by zero. The guidelines
		// only get here when every model extent is positive.
		if ( ( deltaX == 0 ) && ( deltaY == 0 ) )
			throw new IllegalArgumentException( "Cannot paint arrow, length is 0.0" );
		final double length = Math.sqrt( deltaX * deltaX + deltaY * deltaY );

		final double cos = deltaX / length;
		final double sin = deltaY / length;
		// Each arrowhead barb is 9 pixels along the line and 3 pixels across it on each side.
		final double lengthdeltaX = ( cos * 3.0 ) * 3;
		final double lengthdeltaY = ( sin * 3.0 ) * 3;
		final double widthdeltaX = ( sin * 3.0 );
		final double widthdeltaY = ( cos * 3.0 );

		g.setColor( DIM_ARROW_COLOR );
		g.draw( new Line2D.Double( x1, y1, x2, y2 ) );
		g.draw( new Line2D.Double( x1, y1, x1 + lengthdeltaX + widthdeltaX, y1 + lengthdeltaY - widthdeltaY ) );
		g.draw( new Line2D.Double( x1, y1, x1 + lengthdeltaX - widthdeltaX, y1 + lengthdeltaY + widthdeltaY ) );
		g.draw( new Line2D.Double( x2, y2, x2 - lengthdeltaX + widthdeltaX, y2 - lengthdeltaY - widthdeltaY ) );
		g.draw( new Line2D.Double( x2, y2, x2 - lengthdeltaX - widthdeltaX, y2 - lengthdeltaY + widthdeltaY ) );

		final FontRenderContext rc = g.getFontRenderContext();
		// text must be non-null and non-empty, because TextLayout rejects both. Arrows are only
		// painted when bounds exist, and in that case the texts built by generateTriple are not
		// null.
		final TextLayout tl = new TextLayout( text, g.getFont(), rc );

		final float textY;
		if ( textPosition != 0.0 )
		{
			// text on positive side (below line or right of line)
			textY = tl.getAscent() + tl.getDescent() + tl.getLeading() + (float)( widthdeltaY - widthdeltaX );
		}
		else
		{
			// text on negative side (above line or left of line)
			textY = -tl.getDescent() - tl.getLeading() - (float)( widthdeltaY - widthdeltaX ) - 2.0f;
		}

		// The graphics transform is saved before rotating the text and restored afterwards.
		// Without this, later drawing would stay rotated.
		final AffineTransform org = g.getTransform();
		final AffineTransform tr = rc.getTransform();
		// asin only covers -pi/2..pi/2, so lines with negative deltaY use pi - asin to keep the
		// text aligned with the arrow. For example, an upward vertical arrow has sin = -1, giving
		// 3pi/2, so the text reads bottom to top.
		tr.setToRotation( ( deltaY < 0.0 ) ? Math.PI - Math.asin( sin ) : Math.asin( sin ), x1 + deltaX / 2.0, y1 + deltaY / 2.0 );
		g.transform( tr );

		g.setColor( DIM_TEXT_COLOR );
		final Rectangle2D tlBounds = tl.getBounds();
		tl.draw( g, (float) ( x1 + deltaX / 2.0 - tlBounds.getWidth() / 2.0 ), (float) ( y1 + deltaY / 2.0 ) + textY );
		g.setTransform( org );
	}

	/**
	 * Paint a render in the provided Graphics2D.
	 *
	 * @param g Graphics to paint into.
	 * @param xform Transformation matrix from model to image coordinates.
	 * @param object Object to render.
	 * @param offset Offset to use.
	 * @param zoom Zoom to use.
	 * @param fill Fill polygons instead of rendering edges.
	 */
	public static void paintObject( final Graphics2D g, final Matrix3D xform, final Object3D object, Vector3D offset, double zoom, boolean fill )
	{
		// Builds the model-to-image matrix: scales by zoom and shifts by offset. The Y row is
		// negated so that model "up" becomes image "down". Z is dropped, which gives a flat
		// projection.
		final Matrix3D model2image = xform.set(
			zoom * xform.xx, zoom * xform.xy, zoom * xform.xz, offset.x + zoom * xform.xo,
			-zoom * xform.yx, -zoom * xform.yy, -zoom * xform.yz, offset.y - zoom * xform.yo,
			0.0, 0.0, 0.0, 0.0
		);

		if ( fill )
		{
			// Each face is reset and filled on its own. Even-odd winding means holes described by
			// the vertex order stay unfilled.
			final GeneralPath polygon = new GeneralPath( GeneralPath.WIND_EVEN_ODD, 4 );
			for ( final FaceGroup faceGroup : object.getFaceGroups() )
			{
				for ( final Face3D face : faceGroup.getFaces() )
				{
					final int vertexCount = face.getVertexCount();
					if ( vertexCount > 0 )
					{
						polygon.reset();
						for ( int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++ )
						{
							final Vertex3D vertex = face.getVertex( vertexIndex );
							final Vector3D point = vertex.point;

							final double x = model2image.transformX( point );
							final double y = model2image.transformY( point );

							if ( vertexIndex == 0 )
							{
								polygon.moveTo( x, y );
							}
							else
							{
								polygon.lineTo( x, y );
							}
						}
						polygon.closePath();
						g.fill( polygon );
					}
				}
			}
		}
		else
		{
			// In outline mode, all face outlines are collected into one path and stroked in a
			// single draw call.
			final GeneralPath polygon = new GeneralPath();
			for ( final FaceGroup faceGroup : object.getFaceGroups() )
			{
				for ( final Face3D face : faceGroup.getFaces() )
				{
					final int vertexCount = face.getVertexCount();
					if ( vertexCount > 0 )
					{
						final List<int[]> outlines = face.getOutlines();
						for ( final int[] outline : outlines )
						{
							// Empty outlines are skipped. An outline with one index only moves the
							// pen and draws nothing.
							if ( outline.length > 0 )
							{
								Vector3D start = face.getVertex( outline[ 0 ] ).point;
								final double startX = model2image.transformX( start );
								final double startY = model2image.transformY( start );
								polygon.moveTo( startX, startY );

								for ( int i = 1; i < outline.length; i++ )
								{
									Vector3D next = face.getVertex( outline[ i ] ).point;

									final double x = model2image.transformX( next );
									final double y = model2image.transformY( next );
									polygon.lineTo( x, y );
								}
							}
						}
					}
				}
			}
			g.draw( polygon );
		}
	}
}
