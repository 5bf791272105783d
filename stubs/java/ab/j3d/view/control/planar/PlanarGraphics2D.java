/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view.control.planar;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import ab.j3d.Matrix3D;
import ab.j3d.view.Projector;
import org.jetbrains.annotations.NotNull;

/**
 * Graphics for drawing in the coordinates of a plane in a view: X and Y of the plane are mapped
 * to the view's image through the plane-to-view transform and the view's projector. The mapping
 * is exact for parallel projection; for perspective projection it is taken at the plane's
 * origin. Text is placed at its point of the plane and drawn upright in the image, at its font
 * size in pixels.
 */
public class PlanarGraphics2D
extends Graphics2D
{
	/**
	 * Graphics of the image, transformed to plane coordinates.
	 */
	@NotNull
	private final Graphics2D _graphics;

	/**
	 * Transform of the view's image graphics (before the plane is mapped to the image).
	 */
	@NotNull
	private final AffineTransform _imageTransform;

	/**
	 * Create graphics for drawing in a plane.
	 *
	 * @param graphics   Graphics of the view's image (image coordinates).
	 * @param plane2view Transform from plane to view coordinates.
	 * @param projector  Projector of the view.
	 */
	public PlanarGraphics2D( @NotNull final Graphics2D graphics, @NotNull final Matrix3D plane2view, @NotNull final Projector projector )
	{
		this( (Graphics2D)graphics.create(), graphics.getTransform() );

		final double[] image = new double[ 6 ];
		projector.project( image, 0, plane2view.transform( 0.0, 0.0, 0.0 ) );
		projector.project( image, 2, plane2view.transform( 1.0, 0.0, 0.0 ) );
		projector.project( image, 4, plane2view.transform( 0.0, 1.0, 0.0 ) );
		_graphics.transform( new AffineTransform( image[ 2 ] - image[ 0 ], image[ 3 ] - image[ 1 ], image[ 4 ] - image[ 0 ], image[ 5 ] - image[ 1 ], image[ 0 ], image[ 1 ] ) );
	}

	/**
	 * Create graphics that draws through the given graphics.
	 *
	 * @param graphics       Graphics to draw through (owned by the new instance).
	 * @param imageTransform Transform of the view's image graphics.
	 */
	private PlanarGraphics2D( @NotNull final Graphics2D graphics, @NotNull final AffineTransform imageTransform )
	{
		_graphics = graphics;
		_imageTransform = imageTransform;
	}

	@Override
	public Graphics create()
	{
		return new PlanarGraphics2D( (Graphics2D)_graphics.create(), _imageTransform );
	}

	/**
	 * Create graphics for text at a point of the plane: its origin is the point's place in the
	 * image, its axes are those of the image.
	 *
	 * @param x X of the point in the plane.
	 * @param y Y of the point in the plane.
	 *
	 * @return Graphics for the text (to be disposed by the caller).
	 */
	@NotNull
	private Graphics2D createTextGraphics( final double x, final double y )
	{
		final Point2D point = _graphics.getTransform().transform( new Point2D.Double( x, y ), null );
		final AffineTransform image = _imageTransform;
		final Graphics2D result = (Graphics2D)_graphics.create();
		result.setTransform( new AffineTransform( image.getScaleX(), image.getShearY(), image.getShearX(), image.getScaleY(), point.getX(), point.getY() ) );
		return result;
	}

	@Override
	public void dispose()
	{
		_graphics.dispose();
	}

	@Override
	public void draw( final Shape shape )
	{
		_graphics.draw( shape );
	}

	@Override
	public boolean drawImage( final Image image, final AffineTransform transform, final ImageObserver observer )
	{
		return _graphics.drawImage( image, transform, observer );
	}

	@Override
	public void drawImage( final BufferedImage image, final BufferedImageOp op, final int x, final int y )
	{
		_graphics.drawImage( image, op, x, y );
	}

	@Override
	public void drawRenderedImage( final RenderedImage image, final AffineTransform transform )
	{
		_graphics.drawRenderedImage( image, transform );
	}

	@Override
	public void drawRenderableImage( final RenderableImage image, final AffineTransform transform )
	{
		_graphics.drawRenderableImage( image, transform );
	}

	@Override
	public void drawString( final String text, final int x, final int y )
	{
		drawString( text, (float)x, (float)y );
	}

	@Override
	public void drawString( final String text, final float x, final float y )
	{
		final Graphics2D graphics = createTextGraphics( x, y );
		graphics.drawString( text, 0.0f, 0.0f );
		graphics.dispose();
	}

	@Override
	public void drawString( final AttributedCharacterIterator text, final int x, final int y )
	{
		drawString( text, (float)x, (float)y );
	}

	@Override
	public void drawString( final AttributedCharacterIterator text, final float x, final float y )
	{
		final Graphics2D graphics = createTextGraphics( x, y );
		graphics.drawString( text, 0.0f, 0.0f );
		graphics.dispose();
	}

	@Override
	public void drawGlyphVector( final GlyphVector glyphs, final float x, final float y )
	{
		_graphics.drawGlyphVector( glyphs, x, y );
	}

	@Override
	public void fill( final Shape shape )
	{
		_graphics.fill( shape );
	}

	@Override
	public boolean hit( final Rectangle rectangle, final Shape shape, final boolean onStroke )
	{
		return _graphics.hit( rectangle, shape, onStroke );
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration()
	{
		return _graphics.getDeviceConfiguration();
	}

	@Override
	public void setComposite( final Composite composite )
	{
		_graphics.setComposite( composite );
	}

	@Override
	public void setPaint( final Paint paint )
	{
		_graphics.setPaint( paint );
	}

	@Override
	public void setStroke( final Stroke stroke )
	{
		_graphics.setStroke( stroke );
	}

	@Override
	public void setRenderingHint( final RenderingHints.Key hintKey, final Object hintValue )
	{
		_graphics.setRenderingHint( hintKey, hintValue );
	}

	@Override
	public Object getRenderingHint( final RenderingHints.Key hintKey )
	{
		return _graphics.getRenderingHint( hintKey );
	}

	@Override
	public void setRenderingHints( final Map<?, ?> hints )
	{
		_graphics.setRenderingHints( hints );
	}

	@Override
	public void addRenderingHints( final Map<?, ?> hints )
	{
		_graphics.addRenderingHints( hints );
	}

	@Override
	public RenderingHints getRenderingHints()
	{
		return _graphics.getRenderingHints();
	}

	@Override
	public void translate( final int x, final int y )
	{
		_graphics.translate( x, y );
	}

	@Override
	public void translate( final double x, final double y )
	{
		_graphics.translate( x, y );
	}

	@Override
	public void rotate( final double theta )
	{
		_graphics.rotate( theta );
	}

	@Override
	public void rotate( final double theta, final double x, final double y )
	{
		_graphics.rotate( theta, x, y );
	}

	@Override
	public void scale( final double sx, final double sy )
	{
		_graphics.scale( sx, sy );
	}

	@Override
	public void shear( final double shx, final double shy )
	{
		_graphics.shear( shx, shy );
	}

	@Override
	public void transform( final AffineTransform transform )
	{
		_graphics.transform( transform );
	}

	@Override
	public void setTransform( final AffineTransform transform )
	{
		_graphics.setTransform( transform );
	}

	@Override
	public AffineTransform getTransform()
	{
		return _graphics.getTransform();
	}

	@Override
	public Paint getPaint()
	{
		return _graphics.getPaint();
	}

	@Override
	public Composite getComposite()
	{
		return _graphics.getComposite();
	}

	@Override
	public void setBackground( final Color color )
	{
		_graphics.setBackground( color );
	}

	@Override
	public Color getBackground()
	{
		return _graphics.getBackground();
	}

	@Override
	public Stroke getStroke()
	{
		return _graphics.getStroke();
	}

	@Override
	public void clip( final Shape shape )
	{
		_graphics.clip( shape );
	}

	@Override
	public FontRenderContext getFontRenderContext()
	{
		return _graphics.getFontRenderContext();
	}

	@Override
	public Color getColor()
	{
		return _graphics.getColor();
	}

	@Override
	public void setColor( final Color color )
	{
		_graphics.setColor( color );
	}

	@Override
	public void setPaintMode()
	{
		_graphics.setPaintMode();
	}

	@Override
	public void setXORMode( final Color color )
	{
		_graphics.setXORMode( color );
	}

	@Override
	public Font getFont()
	{
		return _graphics.getFont();
	}

	@Override
	public void setFont( final Font font )
	{
		_graphics.setFont( font );
	}

	@Override
	public FontMetrics getFontMetrics( final Font font )
	{
		return _graphics.getFontMetrics( font );
	}

	@Override
	public Rectangle getClipBounds()
	{
		return _graphics.getClipBounds();
	}

	@Override
	public void clipRect( final int x, final int y, final int width, final int height )
	{
		_graphics.clipRect( x, y, width, height );
	}

	@Override
	public void setClip( final int x, final int y, final int width, final int height )
	{
		_graphics.setClip( x, y, width, height );
	}

	@Override
	public Shape getClip()
	{
		return _graphics.getClip();
	}

	@Override
	public void setClip( final Shape shape )
	{
		_graphics.setClip( shape );
	}

	@Override
	public void copyArea( final int x, final int y, final int width, final int height, final int dx, final int dy )
	{
		_graphics.copyArea( x, y, width, height, dx, dy );
	}

	@Override
	public void drawLine( final int x1, final int y1, final int x2, final int y2 )
	{
		_graphics.drawLine( x1, y1, x2, y2 );
	}

	@Override
	public void fillRect( final int x, final int y, final int width, final int height )
	{
		_graphics.fillRect( x, y, width, height );
	}

	@Override
	public void clearRect( final int x, final int y, final int width, final int height )
	{
		_graphics.clearRect( x, y, width, height );
	}

	@Override
	public void drawRoundRect( final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight )
	{
		_graphics.drawRoundRect( x, y, width, height, arcWidth, arcHeight );
	}

	@Override
	public void fillRoundRect( final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight )
	{
		_graphics.fillRoundRect( x, y, width, height, arcWidth, arcHeight );
	}

	@Override
	public void drawOval( final int x, final int y, final int width, final int height )
	{
		_graphics.drawOval( x, y, width, height );
	}

	@Override
	public void fillOval( final int x, final int y, final int width, final int height )
	{
		_graphics.fillOval( x, y, width, height );
	}

	@Override
	public void drawArc( final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle )
	{
		_graphics.drawArc( x, y, width, height, startAngle, arcAngle );
	}

	@Override
	public void fillArc( final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle )
	{
		_graphics.fillArc( x, y, width, height, startAngle, arcAngle );
	}

	@Override
	public void drawPolyline( final int[] xPoints, final int[] yPoints, final int nPoints )
	{
		_graphics.drawPolyline( xPoints, yPoints, nPoints );
	}

	@Override
	public void drawPolygon( final int[] xPoints, final int[] yPoints, final int nPoints )
	{
		_graphics.drawPolygon( xPoints, yPoints, nPoints );
	}

	@Override
	public void fillPolygon( final int[] xPoints, final int[] yPoints, final int nPoints )
	{
		_graphics.fillPolygon( xPoints, yPoints, nPoints );
	}

	@Override
	public boolean drawImage( final Image image, final int x, final int y, final ImageObserver observer )
	{
		return _graphics.drawImage( image, x, y, observer );
	}

	@Override
	public boolean drawImage( final Image image, final int x, final int y, final int width, final int height, final ImageObserver observer )
	{
		return _graphics.drawImage( image, x, y, width, height, observer );
	}

	@Override
	public boolean drawImage( final Image image, final int x, final int y, final Color background, final ImageObserver observer )
	{
		return _graphics.drawImage( image, x, y, background, observer );
	}

	@Override
	public boolean drawImage( final Image image, final int x, final int y, final int width, final int height, final Color background, final ImageObserver observer )
	{
		return _graphics.drawImage( image, x, y, width, height, background, observer );
	}

	@Override
	public boolean drawImage( final Image image, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1, final int sy1, final int sx2, final int sy2, final ImageObserver observer )
	{
		return _graphics.drawImage( image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer );
	}

	@Override
	public boolean drawImage( final Image image, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1, final int sy1, final int sx2, final int sy2, final Color background, final ImageObserver observer )
	{
		return _graphics.drawImage( image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, background, observer );
	}
}
