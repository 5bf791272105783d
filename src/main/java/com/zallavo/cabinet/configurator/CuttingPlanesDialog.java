/*
 * Shows a modeless dialog that pairs a grid of A and B editors for the cabinet's cutting planes
 * with a scaled drawing of the cabinet side that the focused editor belongs to. The property
 * container manager is the shared hub: the grid's editors are registered with it, the preview asks
 * it which editor has focus to pick orientation and highlighted plane, and the update listener and
 * window events tell it to refresh. Opening the window sets the cabinet as target and subscribes
 * to the ROM's event dispatcher. Closing unsubscribes, and the closed event also clears the
 * target.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.awt.view.ViewPointComboBox;

import com.zallavo.cabinet.rom.CuttingPlane;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.Paneel;
import com.rentario.oss.LengthMeasureFormat;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.FocusContainerMonitor;
import com.rentario.oss.ui.StandardContentPane;
import com.rentario.oss.ui.StandardDialog;
import com.rentario.oss.ui.WindowTools;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.AbstractPanelPropertyContainer;
import com.rentario.propertyeditors.swing.GridPropertyContainer;
import com.rentario.propertyeditors.swing.PropertyContainerManager;
import com.rentario.propertyeditors.swing.PropertyPanel;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.ApplicationEvent;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This dialog allows the user to modify settings for all cutting planes.
 *
 **/
public final class CuttingPlanesDialog
extends StandardDialog
{
	/**
	 * Resources for view point names.
	 */
	private final ResourceBundle _viewPointBundle;

	/**
	 * Cabinet being edited.
	 */
	@NotNull
	private final Kast _cabinet;

	/**
	 * Manages property containers.
	 */
	@NotNull
	private final PropertyContainerManager _propertyContainerManager;

	/**
	 * View panel.
	 */
	@NotNull
	private final JComponent _viewPanel;

	/**
	 * ROM event update listener.
	 */
	@NotNull
	private final UpdateListener _updateListener;

	/**
	 * Length measurement format.
	 */
	@NotNull
	private final LengthMeasureFormat _lengthFormat;

	/**
	 * Format for angle values in degrees.
	 */
	@NotNull
	private final NumberFormat _angleFormat;

	/**
	 * Factory for property editors.
	 */
	@NotNull
	private final PropertyUIFactory _uiFactory;

	/**
	 * Constructs new dialog box.
	 *
	 * @param owner      Owner window.
	 * @param uiFactory  Factory for property editors.
	 * @param cabinet    Cabinet in which to edit cutting planes.
	 */
	public CuttingPlanesDialog( @Nullable final Window owner, @NotNull final PropertyUIFactory uiFactory, @NotNull final Kast cabinet )
	{
		// Modeless, so the owner window stays usable while the dialog is open.
		super( owner, Dialog.ModalityType.MODELESS, uiFactory.getLocale(), 1 );

		// Must be assigned before createPropertyPage runs below, because that method reads
		// _uiFactory for the grid's program features.
		_uiFactory = uiFactory;

		final Locale        locale        = uiFactory.getLocale();
		final ResourceBundle viewBundle   = ResourceBundleTools.getBundleHierarchy( ViewPointComboBox.class, getLocale() );
		final JComponent     viewPanel;

		_viewPointBundle = viewBundle;
		_lengthFormat = uiFactory.getLengthMeasurePreferences().getNumberFormat( locale );
		// One fraction digit both minimum and maximum, so an angle shows as e.g. 45.0.
		_angleFormat = TextTools.getNumberFormat( locale, 1, 1, true );
		_cabinet = cabinet;

		viewPanel = new CuttingPlanesView();
		viewPanel.setBorder( new ColoredTitledBorder( viewBundle.getString( "view" ) ) );
		_viewPanel = viewPanel;

		// Must exist before createPropertyPage, which registers the new grid with this manager.
		_propertyContainerManager = new PropertyContainerManager( uiFactory.getProgramFeatures() );

		final GridPropertyContainer gridPropertyContainer = createPropertyPage( uiFactory );
		// The grid holds four rows for every orientation, so it can grow taller than the dialog
		// and needs vertical scrolling.
		gridPropertyContainer.setScrollbars( AbstractPanelPropertyContainer.Scrollbars.VERTICAL );

		final String propertyTitle = ResourceBundleTools.getString( locale, PropertyPanel.class, "properties" );
		final JPanel  propertyTitlePanel  = new JPanel( new BorderLayout() );
		propertyTitlePanel.setBorder( new ColoredTitledBorder( propertyTitle ) );
		propertyTitlePanel.add( gridPropertyContainer.getComponent(), BorderLayout.CENTER );

		// Only created here; it is subscribed to the ROM's dispatcher when the window opens and
		// unsubscribed on closing and closed.
		_updateListener = new UpdateListener();

		final JPanel contentPanel = new JPanel();
		contentPanel.setLayout( new BorderLayout() );
		contentPanel.add( viewPanel, BorderLayout.CENTER );
		// The preview takes the centre so it receives any extra space when the dialog is resized;
		// the property grid keeps its width at the east side.
		contentPanel.add( propertyTitlePanel, BorderLayout.EAST );

		StandardContentPane standardContentPane = getStandardContentPane();
		standardContentPane.setContent( contentPanel );

		// Repaints the preview whenever focus enters any component of the content pane, so the
		// highlighted plane and the drawn side follow the focused editor.
		new FocusContainerMonitor( standardContentPane, new FocusListener()
		{
			@Override
			public void focusGained( final FocusEvent e )
			{
				viewPanel.repaint();
			}

			@Override
			public void focusLost( final FocusEvent e )
			{
			}
		} );

		WindowTools.center( this, 800, 600 );
	}

	/**
	 * Create a {@link GridPropertyContainer} with the required {@link PropertyEditor}s to
	 * edit the cutting planes of the cabinet.
	 *
	 * @param uiFactory factory for {@link PropertyEditor}s.
	 *
	 * @return {@link GridPropertyContainer} with a table of {@link CuttingPlanePropertyEditor}s.
	 */
	@NotNull
	public GridPropertyContainer createPropertyPage( @NotNull final PropertyUIFactory uiFactory )
	{
		final Locale              locale = uiFactory.getLocale();
		final ResourceBundle      bundle = ResourceBundleTools.getBundleHierarchy( CuttingPlanePropertyEditor.class, locale );
		final GridPropertyContainer propertyContainer = new GridPropertyContainer( _uiFactory.getProgramFeatures() );
		propertyContainer.getPanel().setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		propertyContainer.addRow( null );
		propertyContainer.addColumn( "  A" );
		propertyContainer.addColumn( "  B" );

		// Plane indices 0 to 3 per orientation match the four corner cases in paintComponent
		// (lower left, lower right, upper right, upper left).
		for ( final Paneel.Orientatie orientation : Paneel.Orientatie.values() )
		{
			for ( int i = 0 ; i < 4 ; ++i )
			{
				final PropertyEditor editorA = new CuttingPlanePropertyEditor( "cutting.plane.a", PropertyInfo.DEFAULT, uiFactory, orientation, i );
				final PropertyEditor editorB = new CuttingPlanePropertyEditor( "cutting.plane.b", PropertyInfo.DEFAULT, uiFactory, orientation, i );

				// The row label key joins the orientation's string form and the index; with the
				// default enum toString, FRONTAAL and 2 give "cutting.plane.FRONTAAL.2".
				propertyContainer.addRow( bundle.getString( "cutting.plane." + orientation + '.' + i ) );
				propertyContainer.addEditor( editorA );
				propertyContainer.addEditor( editorB );
			}

		}

		// Registering lets the manager report which editor has focus and push model values into
		// these editors on update.
		_propertyContainerManager.manage( propertyContainer );
		return propertyContainer;
	}

	/**
	 * Preview panel.
	 */
	private class CuttingPlanesView
	extends JComponent
	{
		/**
		 * Constructs new component.
		 */
		CuttingPlanesView()
		{
			this.setBackground( Color.WHITE );
			this.setOpaque( true );
			this.setMinimumSize( new Dimension( 200, 200 ) );
			this.setPreferredSize( new Dimension( 300, 300 ) );
		}

		/**
		 * Paint the preview.
		 *
		 * @param g graphics.
		 */
		@Override
		protected void paintComponent( final Graphics g )
		{
			super.paintComponent( g );

			// Defaults used when no cutting-plane editor has focus: the side view is drawn with no
			// plane highlighted, since index -1 matches no plane.
			Paneel.Orientatie orientation     = Paneel.Orientatie.VERTICAAL;
			int               activePlaneIndex = -1;
			boolean           activeA          = false;
			boolean           activeB          = false;

			final PropertyEditor propertyEditor = _propertyContainerManager.getPropertyEditorWithFocus();
			if ( propertyEditor instanceof CuttingPlanePropertyEditor )
			{
				final CuttingPlanePropertyEditor planePropertyEditor = (CuttingPlanePropertyEditor)propertyEditor;
				orientation     = planePropertyEditor.getOrientation();
				activePlaneIndex = planePropertyEditor.getPlaneIndex();
				// The focused editor edits the A side when its name contains ".a."; in every other
				// case the B side counts as active.
				activeA          = propertyEditor.getName().contains( ".a." );
				activeB          = !activeA;
			}

			final Insets       insets = getInsets();
			final int         width  = getWidth()  - insets.left - insets.right;
			final int         height = getHeight() - insets.top  - insets.bottom;
			// Works on a copy so the translate, transform, stroke and hints below don't leak into
			// other painting; the copy is disposed at the end.
			final Graphics2D g2     = (Graphics2D)g.create();
			g2.translate( insets.left, insets.top );
			g2.clearRect( 0, 0, width, height );

			final Kast             cabinet = _cabinet;
			final List<CuttingPlane> cuttingPlanes;
			final double                          dx;
			final double                          dy;
			// Picks the plane list and the two model extents of the drawn side: front is width by
			// height, vertical is depth by height, and any other orientation is width by depth.
			switch ( orientation )
			{
				case FRONTAAL:
					cuttingPlanes = cabinet.getFrontalCuttingPlanes();
					dx          = cabinet.getBreedte();
					dy          = cabinet.getHoogte();
					break;

				case VERTICAAL:
					cuttingPlanes = cabinet.getVerticalCuttingPlanes();
					dx          = cabinet.getDiepte();
					dy          = cabinet.getHoogte();
					break;

				default:
					cuttingPlanes = cabinet.getHorizontalCuttingPlanes();
					dx          = cabinet.getBreedte();
					dy          = cabinet.getDiepte();
					break;
			}
			// Leaves 50 pixels on each side and keeps the aspect ratio; e.g. a 400x300 area with
			// dx 600 and dy 2000 gives min(0.5, 0.1) = 0.1, so xo = (400 - 60) / 2 = 170 and yo =
			// (300 - 200) / 2 = 50.
			final double scale = Math.min( ( width  - 100 ) / dx, ( height - 100 ) / dy );
			final double xo    = ( width  - ( scale * dx ) ) / 2.0;
			final double yo    = ( height - ( scale * dy ) ) / 2.0;

			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			// Scales model units to pixels and flips the y axis, so model y = 0 lands at the
			// bottom of the centred drawing and y grows upward.
			g2.transform( new AffineTransform( scale, 0, 0, -scale, xo, height - 1 - yo ) );

			// Widths are divided by the scale so the lines stay 1, 2 and 4 pixels wide on screen
			// after the transform.
			final Stroke thinStroke    = new BasicStroke( (float)( 1.0 / scale ) );
			final Stroke thickStroke   = new BasicStroke( (float)( 2.0 / scale ) );
			final Stroke thickerStroke = new BasicStroke( (float)( 4.0 / scale ) );

			for ( int planeIndex = 0 ; planeIndex < cuttingPlanes.size() ; ++planeIndex )
			{
				final CuttingPlane cuttingPlane = cuttingPlanes.get( planeIndex );

				final boolean active = ( planeIndex == activePlaneIndex );

				final double a   = cuttingPlane.getA();
				final double b   = cuttingPlane.getB();
				final double absA = Math.abs( a );
				final double absB = Math.abs( b );
				// A plane is drawn only when both distances are non-zero; the highlight code below
				// handles the zero case with a hint line.
				if ( ( a != 0.0 ) && ( b != 0.0 ) )
				{
					final boolean left   = a > 0.0;
					final boolean bottom = b > 0.0;

					// The sign of A picks the left or right edge and the sign of B picks the
					// bottom or top edge; e.g. a = 100, b = 50 runs from (100, 0) to (0, 50),
					// cutting the lower left corner, while a = -100 gives x1 = dx - 100 and x2 =
					// dx, the lower right corner.
					final double x1 = left ? a : dx + a;
					final double x2 = left ? 0.0 : dx;
					final double y1 = bottom ? 0.0 : dy;
					final double y2 = bottom ? b : dy + b;

					// One third of the shorter leg keeps both angle arcs inside the cut-off
					// triangle.
					final double radius = Math.min( absA, absB ) / 3.0;

					double startAngle1 = Math.toDegrees( Math.atan2( 0.0, -a ) );
					double endAngle1   = -Math.toDegrees( Math.atan2( b, -a ) );
					// For a cut at the lower left, the raw end angle is negative and the extent
					// would wrap by almost a full turn; e.g. a = b = 100 gives start 180 and end
					// -135, normalised to 225, so the extent is 45.
					if ( a > 0.0 && b > 0.0 )
					{
						startAngle1 = ( startAngle1 + 360 ) % 360;
						endAngle1   = ( endAngle1 + 360 ) % 360;
					}

					// Second arc at the end on the vertical edge, from straight up or down
					// (atan2(b, 0) = +/-90) to the direction of (a, b).
					final double startAngle2 = Math.toDegrees( Math.atan2( b, 0.0 ) );
					final double endAngle2   = Math.toDegrees( Math.atan2( b, a ) );

					g2.setStroke( thinStroke );
					g2.setColor( Color.GRAY );
					g2.draw( new Arc2D.Double( x1 - radius, y1 - radius, 2.0 * radius, 2.0 * radius, startAngle1, ( endAngle1 - startAngle1 ), Arc2D.OPEN ) );
					g2.draw( new Arc2D.Double( x2 - radius, y2 - radius, 2.0 * radius, 2.0 * radius, startAngle2, ( endAngle2 - startAngle2 ), Arc2D.OPEN ) );

					// Only the cut line turns red; the colour is reset to black before the labels.
					if ( active )
					{
						g2.setColor( Color.RED );
					}
					g2.draw( new Line2D.Double( x1, y1, x2, y2 ) );

					g2.setColor( Color.BLACK );
					// Leg lengths are printed at the middle of each leg and pushed 4 pixels
					// outward, away from the cabinet edge.
					drawString( g2, _lengthFormat.format( absA ),                             ( x1 + x2 ) / 2.0, y1,             0.5, bottom ? 1.0 : 0.0, 0,                  ( bottom ?  4 : -4 ) );
					drawString( g2, _lengthFormat.format( absB ),                             x2,                ( y1 + y2 ) / 2.0, ( left ? 1.0 : 0.0 ),  0.5,                ( left ? -4 : 4 ), 0 );
					// The two corner angles are complementary; e.g. |A| = 100, |B| = 100 prints
					// 45.0° at both ends of the line.
					drawString( g2, _angleFormat.format( Math.toDegrees( Math.atan2( absB, absA ) ) ) + "\u00B0", x1, y1, ( left ? 0.0 : 1.0 ),  ( bottom ? 0.0 : 1.0 ),  0,                ( bottom ? -4 : 4 ) );
					drawString( g2, _angleFormat.format( Math.toDegrees( Math.atan2( absA, absB ) ) ) + "\u00B0", x2, y2, ( left ? 0.0 : 1.0 ),  ( bottom ? 0.0 : 1.0 ),  ( left ? 4 : -4 ), 0 );
				}
			}

			// The cabinet outline is drawn after the planes so it lies on top of their ends.
			g2.setStroke( thickStroke );
			g2.setColor( Color.BLACK );
			g2.draw( new Rectangle2D.Double( 0.0, 0.0, dx, dy ) );

			// Assumes the plane list holds at least activePlaneIndex + 1 entries, i.e. one per
			// editor index 0 to 3.
			if ( activePlaneIndex >= 0 )
			{
				final CuttingPlane cuttingPlane = cuttingPlanes.get( activePlaneIndex );

				final double a   = cuttingPlane.getA();
				final double b   = cuttingPlane.getB();
				final double absA = Math.abs( a );
				final double absB = Math.abs( b );

				g2.setStroke( thickerStroke );
				g2.setColor( Color.RED );

				switch ( activePlaneIndex )
				{
					case 0: // lower left corner
					{
						// Distances of 10 or less would give a highlight too short to see, so half
						// the side length is used as the marker length instead.
						final double x = ( absA > 10.0 ) ? absA : dx * 0.5;
						final double y = ( absB > 10.0 ) ? absB : dy * 0.5;

						if ( activeA )
						{
							g2.draw( new Line2D.Double( 0.0, 0.0, x, 0.0 ) );
						}
						if ( activeB )
						{
							g2.draw( new Line2D.Double( 0.0, 0.0, 0.0, y ) );
						}

						// With a zero distance the loop drew no cut, so a thin red diagonal marks
						// where this corner's plane would go.
						if ( ( absA == 0.0 ) || ( absB == 0.0 ) )
						{
							g2.setStroke( thinStroke );
							g2.draw( new Line2D.Double( x, 0.0, 0.0, y ) );
						}
						break;
					}

					case 1: // lower right corner
					{
						final double x = ( absA > 10.0 ) ? ( dx - absA ) : dx * 0.5;
						final double y = ( absB > 10.0 ) ? absB : dy * 0.5;

						if ( activeA )
						{
							g2.draw( new Line2D.Double( dx, 0.0, x, 0.0 ) );
						}
						if ( activeB )
						{
							g2.draw( new Line2D.Double( dx, 0.0, dx, y ) );
						}

						if ( ( absA == 0.0 ) || ( absB == 0.0 ) )
						{
							g2.setStroke( thinStroke );
							g2.draw( new Line2D.Double( x, 0.0, dx, y ) );
						}
						break;
					}

					case 2: // upper right corner
					{
						final double x = ( absA > 10.0 ) ? ( dx - absA ) : dx * 0.5;
						final double y = ( absB > 10.0 ) ? ( dy - absB ) : dy * 0.5;

						if ( activeA )
						{
							g2.draw( new Line2D.Double( dx, dy, x, dy ) );
						}
						if ( activeB )
						{
							g2.draw( new Line2D.Double( dx, dy, dx, y ) );
						}

						if ( ( absA == 0.0 ) || ( absB == 0.0 ) )
						{
							g2.setStroke( thinStroke );
							g2.draw( new Line2D.Double( x, dy, dx, y ) );
						}
						break;
					}

					case 3: // upper left corner
					{
						final double x = ( absA > 10.0 ) ? absA : dx * 0.5;
						final double y = ( absB > 10.0 ) ? ( dy - absB ) : dy * 0.5;

						if ( activeA )
						{
							g2.draw( new Line2D.Double( 0.0, dy, x, dy ) );
						}
						if ( activeB )
						{
							g2.draw( new Line2D.Double( 0.0, dy, 0.0, y ) );
						}

						if ( ( absA == 0.0 ) || ( absB == 0.0 ) )
						{
							g2.setStroke( thinStroke );
							g2.draw( new Line2D.Double( x, dy, 0.0, y ) );
						}
						break;
					}
				}
			}

			// Names the drawn side in the centre of the outline, using the view point bundle's
			// "front", "right" and "top" texts.
			g2.setColor( Color.BLACK );
			switch ( orientation )
			{
				case FRONTAAL:
					drawString( g2, _viewPointBundle.getString( "front" ), 0.5 * dx, 0.5 * dy, 0.5, 0.5, 0, 0 );
					break;

				case VERTICAAL:
					drawString( g2, _viewPointBundle.getString( "right" ), 0.5 * dx, 0.5 * dy, 0.5, 0.5, 0, 0 );
					break;

				case HORIZONTAAL:
					drawString( g2, _viewPointBundle.getString( "top" ), 0.5 * dx, 0.5 * dy, 0.5, 0.5, 0, 0 );
					break;
			}

			// Releases the copy made at the start.
			g2.dispose();
		}

		/**
		 * Draw string relative to the given coordinates.
		 *
		 * @param g2 graphics.
		 * @param s string to draw.
		 * @param x x-axis coordinate.
		 * @param y y-axis coordinate.
		 * @param xf relative alignment compared to x; 0.0 = start at x, 1.0 = end at x.
		 * @param yf relative alignment compared to y; 0.0 = start at y, 1.0 = end at y.
		 * @param dx relative x-axis offset (in pixels).
		 * @param dy relative y-axis offset (in pixels).
		 */
		private void drawString( Graphics2D g2, String s, double x, double y, double xf, double yf, int dx, int dy )
		{
			final Point2D.Double location = new Point2D.Double( x, y );

			// Maps the anchor to device space and then draws with an identity transform, so text
			// is neither mirrored by the flipped y axis nor scaled.
			final AffineTransform transform = g2.getTransform();
			if ( transform != null )
			{
				transform.transform( location, location );
				g2.setTransform( new AffineTransform() );
			}

			final TextLayout textLayout = new TextLayout( s, g2.getFont(), g2.getFontRenderContext() );
			final Rectangle2D bounds   = textLayout.getBounds();
			// Bounds' minY is negative (the ascent above the baseline), so yf = 1 moves the
			// baseline down by the text height and puts the text's top at y, while yf = 0 leaves
			// the text above y; xf = 0.5 centres it horizontally on x.
			textLayout.draw( g2, (float)( location.x - xf * bounds.getWidth() + dx ), (float)( location.y - yf * bounds.getMinY() + dy ) );

			// Restores the model transform so later drawing in paintComponent keeps using model
			// coordinates.
			g2.setTransform( transform );
		}
	}

	/**
	 * Listens for events to trigger update of the {@link #_viewPanel}.
	 *
	 */
	private class UpdateListener
	implements EventListener
	{
		/**
		 * Handle an event. This method is called when a ROM event occurs.
		 *
		 * @param event Event.
		 */
		@Override
		public void handleEvent( final EventObject event )
		{
			// Only events for the same ROM model instance (compared by identity) trigger a
			// refresh; other ROMs' events are ignored.
			if ( event instanceof RomEvent )
			{
				RomEvent romEvent = (RomEvent)event;
				RomModel<?> rom      = _cabinet.getROM();
				if ( rom == romEvent.getROM() )
				{
					switch ( romEvent.getID() )
					{
						case RomEvent.MODEL_CREATED:
						case RomEvent.MODEL_LOADED:
							// Values are refreshed in the editors first, then the preview repaints
							// from the cabinet.
							_propertyContainerManager.update();
							_viewPanel.repaint();
							break;
					}
				}
			}
			else if ( event instanceof ApplicationEvent )
			{
				final ApplicationEvent applicationEvent = (ApplicationEvent)event;
				final RomModel<?>        rom              = _cabinet.getROM();
				// Application events count only when their application's ROM is this cabinet's ROM
				// and the event is an UPDATE.
				if ( ( rom == applicationEvent.getApplication().getROM() ) &&
				     ( applicationEvent.getID() == ApplicationEvent.UPDATE ) )
				{
					_propertyContainerManager.update();
					_viewPanel.repaint();
				}
			}
		}
	}

	/**
	 * Process window events.
	 *
	 * @param windowEvent Window event.
	 */
	@Override
	protected void processWindowEvent( final WindowEvent windowEvent )
	{
		// Runs the default window handling first, then attaches or detaches this dialog's model
		// wiring.
		super.processWindowEvent( windowEvent );
		final Kast cabinet = _cabinet;

		switch ( windowEvent.getID() )
		{
			case WindowEvent.WINDOW_OPENED:
				// The target is set before the first update so the editors show this cabinet's
				// values when the window appears.
				_propertyContainerManager.setTarget( cabinet );
				cabinet.getROM().getEventDispatcher().addListener( _updateListener );
				_propertyContainerManager.update();
				_viewPanel.repaint();
				break;

			case WindowEvent.WINDOW_CLOSING:
				// Unsubscribes as soon as the user asks to close, so no refresh runs while the
				// window is being torn down.
				cabinet.getROM().getEventDispatcher().removeListener( _updateListener );
				break;

			case WindowEvent.WINDOW_CLOSED:
				cabinet.getROM().getEventDispatcher().removeListener( _updateListener );
				// Clears the target after the window is gone; the listener removal is repeated
				// here because a dialog closed by dispose() gets WINDOW_CLOSED without a
				// WINDOW_CLOSING event.
				_propertyContainerManager.setTarget( null );
				break;
		}
	}

	/**
	 * Invoked when an action occurs.
	 *
	 * @param actionEvent Action event.
	 */
	@Override
	public void actionPerformed( ActionEvent actionEvent )
	{
		// Any action closes the dialog; dispose() fires WINDOW_CLOSED, which unsubscribes the
		// listener and clears the target.
		dispose();
	}

	/**
	 * Retrieves the orientation of the cutting plane whose editor has focus.
	 * Returns {@link Paneel.Orientatie#VERTICAAL} if no cutting plane editor
	 * has focus.
	 *
	 * @return orientation of the focused cutting plane.
	 */
	@NotNull
	private Paneel.Orientatie getOrientation()
	{
		final PropertyEditor propertyEditor = _propertyContainerManager.getPropertyEditorWithFocus();
		// Same fallback as paintComponent: VERTICAAL whenever the focused editor is not a
		// cutting-plane editor, including when nothing has focus.
		return ( propertyEditor instanceof CuttingPlanePropertyEditor ) ? ( (CuttingPlanePropertyEditor)propertyEditor ).getOrientation() : Paneel.Orientatie.VERTICAAL;
	}
}
