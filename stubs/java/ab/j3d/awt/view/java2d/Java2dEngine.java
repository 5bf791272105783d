/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. Its views are plain
 * Swing components that paint their background and overlays and draw no 3D image.
 */
package ab.j3d.awt.view.java2d;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import javax.swing.JComponent;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.control.BoxSide;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;
import ab.j3d.view.Background;
import ab.j3d.view.Projector;
import ab.j3d.view.RenderEngine;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;
import ab.j3d.view.control.planar.ContentNodeControl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Render engine whose views are drawn with Java 2D.
 */
public class Java2dEngine
implements RenderEngine
{
	/**
	 * Background of new views; {@code null} for the default.
	 */
	@Nullable
	private final Color _background;

	/**
	 * Create engine whose views have the default background.
	 */
	public Java2dEngine()
	{
		this( null );
	}

	/**
	 * Create engine.
	 *
	 * @param background Background color of new views; {@code null} for the default.
	 */
	public Java2dEngine( @Nullable final Color background )
	{
		_background = background;
	}

	@NotNull
	@Override
	public View3D createView( @NotNull final Scene scene )
	{
		final Java2dView result = new Java2dView( scene );
		final Color background = _background;
		if ( background != null )
		{
			result.setBackground( Background.createSolid( new Color4f( background.getRGB() ) ) );
		}
		return result;
	}

	@Override
	public void dispose()
	{
	}

	/**
	 * Convert a color.
	 *
	 * @param color Color.
	 *
	 * @return AWT color.
	 */
	@NotNull
	static Color toColor( @NotNull final Color4 color )
	{
		return new Color( clamp( color.getRedFloat() ), clamp( color.getGreenFloat() ), clamp( color.getBlueFloat() ), clamp( color.getAlphaFloat() ) );
	}

	/**
	 * Limit a color component to the range 0 to 1.
	 *
	 * @param value Component.
	 *
	 * @return Component in range.
	 */
	private static float clamp( final float value )
	{
		return Math.max( 0.0f, Math.min( 1.0f, value ) );
	}

	/**
	 * View that is a Swing component. It paints its background, the planes of content node
	 * controls that are box sides, and its overlays, and tells its view listeners about each frame;
	 * it draws no 3D image. Its mouse and key input goes to
	 * its control input.
	 */
	public static class Java2dView
	extends View3D
	{
		/**
		 * Component that shows the view.
		 */
		@NotNull
		private final ViewComponent _component;

		/**
		 * Input of the view.
		 */
		@NotNull
		private final ViewControlInput _controlInput;

		/**
		 * Distance to the front clipping plane in scene units.
		 */
		private double _frontClipDistance;

		/**
		 * Distance to the back clipping plane in scene units.
		 */
		private double _backClipDistance;

		/**
		 * Create view.
		 *
		 * @param scene Scene to show.
		 */
		protected Java2dView( @NotNull final Scene scene )
		{
			super( scene );
			// 10 cm to 100 m, in scene units.
			_frontClipDistance = 0.1 / scene.getUnit();
			_backClipDistance = 100.0 / scene.getUnit();

			final ViewControlInput controlInput = new ViewControlInput( this );
			_controlInput = controlInput;

			final ViewComponent component = new ViewComponent();
			component.setFocusable( true );
			final MouseAdapter mouseAdapter = new MouseAdapter()
			{
				@Override
				public void mousePressed( final MouseEvent e )
				{
					component.requestFocusInWindow();
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void mouseReleased( final MouseEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void mouseClicked( final MouseEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void mouseDragged( final MouseEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void mouseMoved( final MouseEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void mouseWheelMoved( final MouseWheelEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}
			};
			component.addMouseListener( mouseAdapter );
			component.addMouseMotionListener( mouseAdapter );
			component.addMouseWheelListener( mouseAdapter );
			component.addKeyListener( new KeyAdapter()
			{
				@Override
				public void keyPressed( final KeyEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void keyReleased( final KeyEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}

				@Override
				public void keyTyped( final KeyEvent e )
				{
					controlInput.dispatchControlInputEvent( e );
				}
			} );
			_component = component;
		}

		@Override
		public Component getComponent()
		{
			return _component;
		}

		@Override
		public void update()
		{
			_component.repaint();
		}

		@Override
		public Projector getProjector()
		{
			return createProjector( _component.getWidth(), _component.getHeight() );
		}

		@Override
		public ViewControlInput getControlInput()
		{
			return _controlInput;
		}

		@Override
		public double getFrontClipDistance()
		{
			return _frontClipDistance;
		}

		@Override
		public void setFrontClipDistance( final double front )
		{
			_frontClipDistance = front;
			update();
		}

		@Override
		public double getBackClipDistance()
		{
			return _backClipDistance;
		}

		@Override
		public void setBackClipDistance( final double back )
		{
			_backClipDistance = back;
			update();
		}

		/**
		 * Component that shows the view.
		 */
		private class ViewComponent
		extends JComponent
		{
			@Override
			protected void paintComponent( final Graphics g )
			{
				fireBeforeFrameEvent();

				final Graphics2D g2 = (Graphics2D)g.create();
				try
				{
					final int width = getWidth();
					final int height = getHeight();
					final Background background = getBackground3D();
					final List<Color4> gradient = background.getGradient();
					if ( gradient.isEmpty() )
					{
						g2.setColor( toColor( background.getColor() ) );
					}
					else
					{
						// Vertical gradient from the mean of the top corners to that of the bottom corners.
						final Color4 colorSW = gradient.get( 0 );
						final Color4 colorSE = gradient.get( 1 % gradient.size() );
						final Color4 colorNE = gradient.get( 2 % gradient.size() );
						final Color4 colorNW = gradient.get( 3 % gradient.size() );
						g2.setPaint( new GradientPaint( 0.0f, 0.0f, toColor( mean( colorNW, colorNE ) ), 0.0f, (float)height, toColor( mean( colorSW, colorSE ) ) ) );
					}
					g2.fillRect( 0, 0, width, height );

					for ( final ContentNode node : getScene().getContentNodes() )
					{
						final ContentNodeControl control = node.getControl();
						if ( control instanceof BoxSide )
						{
							( (BoxSide)control ).paint( Java2dView.this, g2 );
						}
					}

					paintOverlays( g2 );
				}
				finally
				{
					g2.dispose();
				}

				fireAfterFrameEvent();
			}
		}

		/**
		 * Get the view's background (the component's own background is an AWT color).
		 *
		 * @return Background.
		 */
		@NotNull
		private Background getBackground3D()
		{
			return getBackground();
		}

		/**
		 * Get the mean of two colors.
		 *
		 * @param color1 First color.
		 * @param color2 Second color.
		 *
		 * @return Mean color.
		 */
		@NotNull
		private static Color4 mean( @NotNull final Color4 color1, @NotNull final Color4 color2 )
		{
			return new Color4f( 0.5f * ( color1.getRedFloat() + color2.getRedFloat() ), 0.5f * ( color1.getGreenFloat() + color2.getGreenFloat() ),
			                    0.5f * ( color1.getBlueFloat() + color2.getBlueFloat() ), 0.5f * ( color1.getAlphaFloat() + color2.getAlphaFloat() ) );
		}
	}
}
