/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view.control.planar;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import ab.j3d.Matrix3D;
import ab.j3d.view.Projector;
import org.jetbrains.annotations.NotNull;

/**
 * Graphics for drawing in the coordinates of a plane in a view: X and Y of the plane are mapped
 * to the view's image through the plane-to-view transform and the view's projector. The mapping
 * is exact for parallel projection; for perspective projection it is taken at the plane's
 * origin.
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
	 * Create graphics for drawing in a plane.
	 *
	 * @param graphics   Graphics of the view's image (image coordinates).
	 * @param plane2view Transform from plane to view coordinates.
	 * @param projector  Projector of the view.
	 */
	public PlanarGraphics2D( @NotNull final Graphics2D graphics, @NotNull final Matrix3D plane2view, @NotNull final Projector projector )
	{
		this( (Graphics2D)graphics.create() );

		final double[] image = new double[ 6 ];
		projector.project( image, 0, plane2view.transform( 0.0, 0.0, 0.0 ) );
		projector.project( image, 2, plane2view.transform( 1.0, 0.0, 0.0 ) );
		projector.project( image, 4, plane2view.transform( 0.0, 1.0, 0.0 ) );
		_graphics.transform( new AffineTransform( image[ 2 ] - image[ 0 ], image[ 3 ] - image[ 1 ], image[ 4 ] - image[ 0 ], image[ 5 ] - image[ 1 ], image[ 0 ], image[ 1 ] ) );
	}

	/**
	 * Create graphics that draws through the given graphics.
	 *
	 * @param graphics Graphics to draw through (owned by the new instance).
	 */
	private PlanarGraphics2D( @NotNull final Graphics2D graphics )
	{
		_graphics = graphics;
	}

	@Override
	public Graphics create()
	{
		return new PlanarGraphics2D( (Graphics2D)_graphics.create() );
	}

	@Override
	public void dispose()
	{
		_graphics.dispose();
	}

	@Override
	public void draw( final java.awt.Shape a0 )
	{
		_graphics.draw( a0 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final java.awt.geom.AffineTransform a1, final java.awt.image.ImageObserver a2 )
	{
		return _graphics.drawImage( a0, a1, a2 );
	}

	@Override
	public void drawImage( final java.awt.image.BufferedImage a0, final java.awt.image.BufferedImageOp a1, final int a2, final int a3 )
	{
		_graphics.drawImage( a0, a1, a2, a3 );
	}

	@Override
	public void drawRenderedImage( final java.awt.image.RenderedImage a0, final java.awt.geom.AffineTransform a1 )
	{
		_graphics.drawRenderedImage( a0, a1 );
	}

	@Override
	public void drawRenderableImage( final java.awt.image.renderable.RenderableImage a0, final java.awt.geom.AffineTransform a1 )
	{
		_graphics.drawRenderableImage( a0, a1 );
	}

	@Override
	public void drawString( final String a0, final int a1, final int a2 )
	{
		_graphics.drawString( a0, a1, a2 );
	}

	@Override
	public void drawString( final String a0, final float a1, final float a2 )
	{
		_graphics.drawString( a0, a1, a2 );
	}

	@Override
	public void drawString( final java.text.AttributedCharacterIterator a0, final int a1, final int a2 )
	{
		_graphics.drawString( a0, a1, a2 );
	}

	@Override
	public void drawString( final java.text.AttributedCharacterIterator a0, final float a1, final float a2 )
	{
		_graphics.drawString( a0, a1, a2 );
	}

	@Override
	public void drawGlyphVector( final java.awt.font.GlyphVector a0, final float a1, final float a2 )
	{
		_graphics.drawGlyphVector( a0, a1, a2 );
	}

	@Override
	public void fill( final java.awt.Shape a0 )
	{
		_graphics.fill( a0 );
	}

	@Override
	public boolean hit( final java.awt.Rectangle a0, final java.awt.Shape a1, final boolean a2 )
	{
		return _graphics.hit( a0, a1, a2 );
	}

	@Override
	public java.awt.GraphicsConfiguration getDeviceConfiguration()
	{
		return _graphics.getDeviceConfiguration();
	}

	@Override
	public void setComposite( final java.awt.Composite a0 )
	{
		_graphics.setComposite( a0 );
	}

	@Override
	public void setPaint( final java.awt.Paint a0 )
	{
		_graphics.setPaint( a0 );
	}

	@Override
	public void setStroke( final java.awt.Stroke a0 )
	{
		_graphics.setStroke( a0 );
	}

	@Override
	public void setRenderingHint( final java.awt.RenderingHints.Key a0, final Object a1 )
	{
		_graphics.setRenderingHint( a0, a1 );
	}

	@Override
	public Object getRenderingHint( final java.awt.RenderingHints.Key a0 )
	{
		return _graphics.getRenderingHint( a0 );
	}

	@Override
	public void setRenderingHints( final java.util.Map<?, ?> a0 )
	{
		_graphics.setRenderingHints( a0 );
	}

	@Override
	public void addRenderingHints( final java.util.Map<?, ?> a0 )
	{
		_graphics.addRenderingHints( a0 );
	}

	@Override
	public java.awt.RenderingHints getRenderingHints()
	{
		return _graphics.getRenderingHints();
	}

	@Override
	public void translate( final int a0, final int a1 )
	{
		_graphics.translate( a0, a1 );
	}

	@Override
	public void translate( final double a0, final double a1 )
	{
		_graphics.translate( a0, a1 );
	}

	@Override
	public void rotate( final double a0 )
	{
		_graphics.rotate( a0 );
	}

	@Override
	public void rotate( final double a0, final double a1, final double a2 )
	{
		_graphics.rotate( a0, a1, a2 );
	}

	@Override
	public void scale( final double a0, final double a1 )
	{
		_graphics.scale( a0, a1 );
	}

	@Override
	public void shear( final double a0, final double a1 )
	{
		_graphics.shear( a0, a1 );
	}

	@Override
	public void transform( final java.awt.geom.AffineTransform a0 )
	{
		_graphics.transform( a0 );
	}

	@Override
	public void setTransform( final java.awt.geom.AffineTransform a0 )
	{
		_graphics.setTransform( a0 );
	}

	@Override
	public java.awt.geom.AffineTransform getTransform()
	{
		return _graphics.getTransform();
	}

	@Override
	public java.awt.Paint getPaint()
	{
		return _graphics.getPaint();
	}

	@Override
	public java.awt.Composite getComposite()
	{
		return _graphics.getComposite();
	}

	@Override
	public void setBackground( final java.awt.Color a0 )
	{
		_graphics.setBackground( a0 );
	}

	@Override
	public java.awt.Color getBackground()
	{
		return _graphics.getBackground();
	}

	@Override
	public java.awt.Stroke getStroke()
	{
		return _graphics.getStroke();
	}

	@Override
	public void clip( final java.awt.Shape a0 )
	{
		_graphics.clip( a0 );
	}

	@Override
	public java.awt.font.FontRenderContext getFontRenderContext()
	{
		return _graphics.getFontRenderContext();
	}

	@Override
	public java.awt.Color getColor()
	{
		return _graphics.getColor();
	}

	@Override
	public void setColor( final java.awt.Color a0 )
	{
		_graphics.setColor( a0 );
	}

	@Override
	public void setPaintMode()
	{
		_graphics.setPaintMode();
	}

	@Override
	public void setXORMode( final java.awt.Color a0 )
	{
		_graphics.setXORMode( a0 );
	}

	@Override
	public java.awt.Font getFont()
	{
		return _graphics.getFont();
	}

	@Override
	public void setFont( final java.awt.Font a0 )
	{
		_graphics.setFont( a0 );
	}

	@Override
	public java.awt.FontMetrics getFontMetrics( final java.awt.Font a0 )
	{
		return _graphics.getFontMetrics( a0 );
	}

	@Override
	public java.awt.Rectangle getClipBounds()
	{
		return _graphics.getClipBounds();
	}

	@Override
	public void clipRect( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.clipRect( a0, a1, a2, a3 );
	}

	@Override
	public void setClip( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.setClip( a0, a1, a2, a3 );
	}

	@Override
	public java.awt.Shape getClip()
	{
		return _graphics.getClip();
	}

	@Override
	public void setClip( final java.awt.Shape a0 )
	{
		_graphics.setClip( a0 );
	}

	@Override
	public void copyArea( final int a0, final int a1, final int a2, final int a3, final int a4, final int a5 )
	{
		_graphics.copyArea( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public void drawLine( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.drawLine( a0, a1, a2, a3 );
	}

	@Override
	public void fillRect( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.fillRect( a0, a1, a2, a3 );
	}

	@Override
	public void clearRect( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.clearRect( a0, a1, a2, a3 );
	}

	@Override
	public void drawRoundRect( final int a0, final int a1, final int a2, final int a3, final int a4, final int a5 )
	{
		_graphics.drawRoundRect( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public void fillRoundRect( final int a0, final int a1, final int a2, final int a3, final int a4, final int a5 )
	{
		_graphics.fillRoundRect( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public void drawOval( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.drawOval( a0, a1, a2, a3 );
	}

	@Override
	public void fillOval( final int a0, final int a1, final int a2, final int a3 )
	{
		_graphics.fillOval( a0, a1, a2, a3 );
	}

	@Override
	public void drawArc( final int a0, final int a1, final int a2, final int a3, final int a4, final int a5 )
	{
		_graphics.drawArc( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public void fillArc( final int a0, final int a1, final int a2, final int a3, final int a4, final int a5 )
	{
		_graphics.fillArc( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public void drawPolyline( final int[] a0, final int[] a1, final int a2 )
	{
		_graphics.drawPolyline( a0, a1, a2 );
	}

	@Override
	public void drawPolygon( final int[] a0, final int[] a1, final int a2 )
	{
		_graphics.drawPolygon( a0, a1, a2 );
	}

	@Override
	public void fillPolygon( final int[] a0, final int[] a1, final int a2 )
	{
		_graphics.fillPolygon( a0, a1, a2 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final java.awt.image.ImageObserver a3 )
	{
		return _graphics.drawImage( a0, a1, a2, a3 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final int a3, final int a4, final java.awt.image.ImageObserver a5 )
	{
		return _graphics.drawImage( a0, a1, a2, a3, a4, a5 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final java.awt.Color a3, final java.awt.image.ImageObserver a4 )
	{
		return _graphics.drawImage( a0, a1, a2, a3, a4 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final int a3, final int a4, final java.awt.Color a5, final java.awt.image.ImageObserver a6 )
	{
		return _graphics.drawImage( a0, a1, a2, a3, a4, a5, a6 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final int a3, final int a4, final int a5, final int a6, final int a7, final int a8, final java.awt.image.ImageObserver a9 )
	{
		return _graphics.drawImage( a0, a1, a2, a3, a4, a5, a6, a7, a8, a9 );
	}

	@Override
	public boolean drawImage( final java.awt.Image a0, final int a1, final int a2, final int a3, final int a4, final int a5, final int a6, final int a7, final int a8, final java.awt.Color a9, final java.awt.image.ImageObserver a10 )
	{
		return _graphics.drawImage( a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 );
	}
}
