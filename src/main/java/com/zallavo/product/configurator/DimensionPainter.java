/*
 * Draws a dimension annotation for a 3D distance onto a 2D graphics context: a measuring line
 * offset from the measured edge, extension lines from the edge ends past that line, filled
 * arrowheads at both ends and the formatted length in a padded box at the middle. Callers either
 * use the overload that takes graphics and view, or call setup first to set the shared view,
 * graphics and object-to-view matrix fields and then call the four-argument drawDimensionLine as
 * often as needed. Those fields and the style settings persist between calls until replaced
 * through the setters.
 */
package com.zallavo.product.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import org.jetbrains.annotations.NotNull;

/**
 * This class implements the ability to paint dimension lines similar to how
 * technical drawings are set up.
 */
public class DimensionPainter
{
	/**
	 * Formats the distance measured between the transformed points, that is in view coordinates.
	 */
	private final NumberFormat _lengthFormat;

	private View3D _view = null;

	private Graphics2D _graphics = null;

	private Matrix3D _object2view = null;

	private Color _dimensionLineColor = Color.BLACK;

	private float _dimensionLineWidth = 1f;

	private Color _helpLineColor = Color.BLACK;

	private float _helpLineWidth = 1f;

	private boolean _helpLineDashed = true;

	private Font _font = new Font( Font.SANS_SERIF, Font.PLAIN, 12 );

	private Color _textColor = Color.BLACK;

	/**
	 * Null means the text box gets no border; a null background likewise skips the fill.
	 */
	private Color _textBorderColor = null;

	private float _textBorderWidth = 1f;

	private Color _textBackgroundColor = Color.WHITE;

	/**
	 * Held in one mutable Insets; the getter hands out a copy and the setter copies values in, so
	 * no caller shares this instance.
	 */
	private final Insets _textPadding = new Insets( 0, 1, 0, 1 );

	/**
	 * Arrowhead length in pixels along the line; it also enters the room test that decides whether
	 * anything is drawn.
	 */
	private double _arrowSize = 6.0;

	/**
	 * Construct painter.
	 *
	 * @param lengthFormat Format for dimension text.
	 */
	public DimensionPainter( @NotNull final NumberFormat lengthFormat )
	{
		_lengthFormat = lengthFormat;
	}

	public void drawDimensionLine( Graphics2D g, View3D view, Vector3D start, Vector3D end, Vector3D normal, double distance )
	{
		// An identity object-to-scene matrix means start, end and normal are given in scene
		// coordinates.
		setup( view, g, Matrix3D.IDENTITY );
		drawDimensionLine( start, end, normal, distance );
	}

	public void setup( View3D view, Graphics2D g, Matrix3D object2scene )
	{
		setView( view );
		setGraphics( g );
		// Composes object-to-scene with the view's scene-to-view matrix, so points given in object
		// coordinates map straight into view coordinates.
		setObject2view( object2scene.multiply( view.getScene2View() ) );
	}

	/**
	 * @param start  Start of dimension line.
	 * @param end    End of dimension line.
	 * @param normal Normal of surface to measure along.
	 */
	public void drawDimensionLine( final Vector3D start, final Vector3D end, final Vector3D normal, final double distance )
	{
		final Matrix3D object2view = getObject2view();

		// Only rotates the normal, without translation; the dimension is drawn only when its view
		// z is at least 0.5, which for a unit normal means the surface faces the viewer within 60
		// degrees.
		final Vector3D viewNormal = object2view.rotate( normal );
		final boolean visible = viewNormal.z >= 0.5;

		final Vector3D baseStart = object2view.transform( start );
		final Vector3D baseEnd = object2view.transform( end );

		// Edges shorter than 0.01 in view space are skipped because their direction would be
		// undefined.
		final double length = baseStart.distanceTo( baseEnd );

		if ( visible && length > 0.01 )
		{
			final Vector3D parallel = baseStart.directionTo( baseEnd );
			// The cross product with the view normal gives a vector across the measured edge;
			// distance scales it, and a negative distance puts the line on the other side.
			final Vector3D perpendicular = Vector3D.cross( parallel, viewNormal );

			final Vector3D lineStart = baseStart.plus( perpendicular.multiply( distance ) );
			final Vector3D lineEnd = baseEnd.plus( perpendicular.multiply( distance ) );

			// Extension lines overshoot the measuring line by half the distance, capped at 100 and
			// keeping its sign: distance 40 gives 20, so they end at 60; distance -300 gives -100,
			// ending at -400.
			final double extraDistance = Math.signum( distance ) * Math.min( Math.abs( distance ) / 2.0, 100.0 );
			final Vector3D helpStart = baseStart.plus( perpendicular.multiply( distance + extraDistance ) );
			final Vector3D helpEnd = baseEnd.plus( perpendicular.multiply( distance + extraDistance ) );

			// All six points go into one array so the projector converts them in a single in-place
			// call.
			final double[] coords = {
				baseStart.getX(), baseStart.getY(), baseStart.getZ(),
				baseEnd.getX(), baseEnd.getY(), baseEnd.getZ(),
				lineStart.getX(), lineStart.getY(), lineStart.getZ(),
				lineEnd.getX(), lineEnd.getY(), lineEnd.getZ(),
				helpStart.getX(), helpStart.getY(), helpStart.getZ(),
				helpEnd.getX(), helpEnd.getY(), helpEnd.getZ(),
			};

			final View3D view = getView();
			final Projector projector = view.getProjector();
			projector.project( /* source */ coords, coords, /* numPoints */ 6 );

			// The projected output is read as consecutive x,y pairs, so the six points occupy
			// indices 0 to 11.
			final Point2D projectedStart = new Point2D.Double( coords[ 0 ], coords[ 1 ] );
			final Point2D projectedEnd = new Point2D.Double( coords[ 2 ], coords[ 3 ] );

			final Point2D projectedLineStart = new Point2D.Double( coords[ 4 ], coords[ 5 ] );
			final Point2D projectedLineEnd = new Point2D.Double( coords[ 6 ], coords[ 7 ] );

			final Point2D projectedHelpStart = new Point2D.Double( coords[ 8 ], coords[ 9 ] );
			final Point2D projectedHelpEnd = new Point2D.Double( coords[ 10 ], coords[ 11 ] );

			// Available room is taken from the horizontal and vertical extent of the projected
			// measuring line.
			final double projectedWidth = Math.abs( projectedLineStart.getX() - projectedLineEnd.getX() );
			final double projectedHeight = Math.abs( projectedLineStart.getY() - projectedLineEnd.getY() );

			final String lengthText = _lengthFormat.format( length );

			final Graphics2D g = getGraphics();
			g.setFont( getFont() );

			final FontMetrics metrics = g.getFontMetrics();
			final Rectangle2D textBounds = metrics.getStringBounds( lengthText, g );
			final double textWidth = textBounds.getWidth();
			final double textHeight = textBounds.getHeight();

			final double arrowSize = getArrowSize();
			final Insets padding = getTextPadding();

			// Either extent suffices: with text 30 wide, arrows of 6 and padding 1 on each side,
			// the line needs at least 30+12+2+2 = 46 pixels horizontally.
			if ( projectedWidth >= textWidth + arrowSize * 2 + padding.left + padding.right + 2 ||
			     projectedHeight >= textHeight + arrowSize * 2 + padding.top + padding.bottom + 2 )
			{
				// Only draw if the line has room for the text and both arrows

				final double lineCenterX = ( projectedLineStart.getX() + projectedLineEnd.getX() ) / 2;
				final double lineCenterY = ( projectedLineStart.getY() + projectedLineEnd.getY() ) / 2;

				g.setColor( getDimensionLineColor() );
				g.setStroke( new BasicStroke( getDimensionLineWidth() ) );
				g.draw( new Line2D.Double( projectedLineStart, projectedLineEnd ) );

				g.setColor( getHelpLineColor() );
				g.setStroke( new BasicStroke( getHelpLineWidth() ) );

				if ( isHelpLineDashed() )
				{
					// Extension lines run from the measured points to the overshoot points, as
					// 10-pixel dashes with 5-pixel gaps.
					drawDashedLine( g, projectedStart, projectedHelpStart, 10, 5 );
					drawDashedLine( g, projectedEnd, projectedHelpEnd, 10, 5 );
				}
				else
				{
					g.draw( new Line2D.Double( projectedStart, projectedHelpStart ) );
					g.draw( new Line2D.Double( projectedEnd, projectedHelpEnd ) );
				}

				// Called once in each direction so each arrow tip sits on one end of the measuring
				// line.
				drawArrow( projectedLineStart, projectedLineEnd );
				drawArrow( projectedLineEnd, projectedLineStart );

				final Color textBackgroundColor = getTextBackgroundColor();
				final Color textBorderColor = getTextBorderColor();
				if ( textBackgroundColor != null || textBorderColor != null )
				{
					// The box is centred on the line's midpoint and is the text bounds grown by
					// the padding.
					final Shape rect = new Rectangle2D.Double( lineCenterX - textWidth / 2 - padding.left, lineCenterY - textHeight / 2 - padding.top, textWidth + padding.left + padding.right, textHeight + padding.top + padding.bottom );

					if ( textBackgroundColor != null )
					{
						g.setColor( textBackgroundColor );
						g.fill( rect );
					}

					if ( textBorderColor != null )
					{
						// This stroke stays set on the graphics after the call returns.
						g.setStroke( new BasicStroke( getTextBorderWidth() ) );
						g.setColor( textBorderColor );
						g.draw( rect );
					}
				}

				g.setColor( getTextColor() );

				// Subtracting the bounds' centre from the midpoint centres the text visually,
				// since drawString places the baseline rather than the centre.
				g.drawString( lengthText, (float)( lineCenterX - textBounds.getCenterX() ), (float)( lineCenterY - textBounds.getCenterY() ) );
			}
		}
	}

	/**
	 * Draw arrow from start to end.
	 *
	 * @param start Arrow start.
	 * @param end   Arrow end.
	 */
	private void drawArrow( final Point2D start, final Point2D end )
	{
		final double size = getArrowSize();
		// Unit direction from start to end; the tip of the head sits at end.
		final Vector2D direction = Vector2D.direction( start.getX(), start.getY(), end.getX(), end.getY() );

		final double directionX = direction.getX();
		final double directionY = direction.getY();

		final Path2D.Double arrowHead = new Path2D.Double();
		arrowHead.moveTo( end.getX(), end.getY() );
		// The two base corners lie size back from the tip and size/2 to either side; with size 6,
		// direction (1,0) and tip (100,50) they are (94,47) and (94,53).
		arrowHead.lineTo( end.getX() - directionX * size + directionY * size / 2.0, end.getY() - directionY * size - directionX * size / 2.0 );
		arrowHead.lineTo( end.getX() - directionX * size - directionY * size / 2.0, end.getY() - directionY * size + directionX * size / 2.0 );
		arrowHead.closePath();

		final Graphics2D g = getGraphics();
		g.setColor( getDimensionLineColor() );
		g.fill( arrowHead );
	}

	/**
	 * Draw a dashed line between two {@link Point2D}s.
	 *
	 * @param g2d           The graphics used to draw the lines.
	 * @param resultStart   The start of the dashed line (as {@link Point2D}).
	 * @param resultEnd     The end of the dashed line (as {@link Point2D}).
	 * @param dashLength    The length while drawing line in pixels.
	 * @param spaceLength   The length while drawing white space in pixels.
	 */
	@SuppressWarnings( { "SuspiciousNameCombination" } )
	protected static void drawDashedLine( final Graphics2D g2d, final Point2D resultStart, final Point2D resultEnd, final double dashLength, final double spaceLength )
	{
		final double x1 = resultStart.getX();
		final double x2 = resultEnd.getX();
		final double y1 = resultStart.getY();
		final double y2 = resultEnd.getY();
		final double linelength = resultStart.distance( resultEnd );
		// A line no longer than one dash is not drawn at all.
		if ( linelength > dashLength )
		{
			final double sizeDashInclSpace = dashLength + spaceLength;
			// These counts turn pixel lengths into x and y steps along the line: one step per dash
			// and one per dash-plus-gap period.
			final double numberDashes = linelength / dashLength;
			final double numberDashesInclSpace = linelength / sizeDashInclSpace;

			final double px = x2 - x1;
			final double py = y2 - y1;

			final double xincdashspace = px / numberDashesInclSpace;
			final double yincdashspace = py / numberDashesInclSpace;

			final double xincdash = px / numberDashes;
			final double yincdash = py / numberDashes;

			int i = 0;
			// One dash per period until less than a full dash remains: length 40, dash 10, gap 5
			// draws 0-10 and 15-25, stops at 30, and the remainder 30-40 is drawn below.
			for ( double dashedLineSize = 0.0; dashedLineSize < linelength - dashLength; dashedLineSize += sizeDashInclSpace )
			{
				// Coordinates are truncated to whole pixels.
				g2d.drawLine( (int)( x1 + xincdashspace * i ), (int)( y1 + yincdashspace * i ), (int)( x1 + xincdashspace * i + xincdash ), (int)( y1 + yincdashspace * i + yincdash ) );
				i++;
			}

			// The closing dash starts at the next period and runs to the end point, drawn only if
			// that start still lies on the line.
			if ( sizeDashInclSpace * i <= linelength )
				g2d.drawLine( (int)( x1 + xincdashspace * i ), (int)( y1 + yincdashspace * i ), (int)x2, (int)y2 );
		}
	}

	public View3D getView()
	{
		return _view;
	}

	public void setView( final View3D view )
	{
		_view = view;
	}

	public Graphics2D getGraphics()
	{
		return _graphics;
	}

	public void setGraphics( final Graphics2D graphics )
	{
		_graphics = graphics;
	}

	/**
	 * Set by setup and read on each drawDimensionLine to map input points into view space.
	 */
	public Matrix3D getObject2view()
	{
		return _object2view;
	}

	public void setObject2view( final Matrix3D transform )
	{
		_object2view = transform;
	}

	public Color getDimensionLineColor()
	{
		return _dimensionLineColor;
	}

	public void setDimensionLineColor( final Color color )
	{
		_dimensionLineColor = color;
	}

	public float getDimensionLineWidth()
	{
		return _dimensionLineWidth;
	}

	public void setDimensionLineWidth( final float lineWidth )
	{
		_dimensionLineWidth = lineWidth;
	}

	public Color getHelpLineColor()
	{
		return _helpLineColor;
	}

	public void setHelpLineColor( final Color color )
	{
		_helpLineColor = color;
	}

	public float getHelpLineWidth()
	{
		return _helpLineWidth;
	}

	public void setHelpLineWidth( final float lineWidth )
	{
		_helpLineWidth = lineWidth;
	}

	public boolean isHelpLineDashed()
	{
		return _helpLineDashed;
	}

	public void setHelpLineDashed( final boolean enabled )
	{
		_helpLineDashed = enabled;
	}

	public Font getFont()
	{
		return _font;
	}

	public void setFont( final Font font )
	{
		_font = font;
	}

	public Color getTextColor()
	{
		return _textColor;
	}

	public void setTextColor( final Color color )
	{
		_textColor = color;
	}

	public Color getTextBorderColor()
	{
		return _textBorderColor;
	}

	public void setTextBorderColor( final Color color )
	{
		_textBorderColor = color;
	}

	public float getTextBorderWidth()
	{
		return _textBorderWidth;
	}

	public void setTextBorderWidth( final float lineWidth )
	{
		_textBorderWidth = lineWidth;
	}

	public Color getTextBackgroundColor()
	{
		return _textBackgroundColor;
	}

	public void setTextBackgroundColor( final Color color )
	{
		_textBackgroundColor = color;
	}

	public Insets getTextPadding()
	{
		final Insets padding = _textPadding;
		// Returns a copy, so changing the result does not alter this painter's padding.
		return new Insets( padding.top, padding.left, padding.bottom, padding.right );
	}

	public void setTextPadding( final Insets insets )
	{
		// Copies the values, so later changes to the caller's Insets have no effect here.
		_textPadding.set( insets.top, insets.left, insets.bottom, insets.right );
	}

	public double getArrowSize()
	{
		return _arrowSize;
	}

	public void setArrowSize( final double size )
	{
		_arrowSize = size;
	}

}
