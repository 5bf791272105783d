package com.zallavo.cabinet.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewOverlay;
import ab.j3d.view.control.planar.PlanarGraphics2D;

import com.zallavo.cabinet.rom.Accessoire;
import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.DoubleFront;
import com.zallavo.cabinet.rom.DubbeleWandPaneel;
import com.zallavo.cabinet.rom.DubbeleWandRuimte;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontPosition;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Kast;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.view.ProductViewSettings;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.DrawTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * ViewOverlay that renders cabinet dimension labels in either a front view or a top view.
 */
class DimensionOverlay
implements ViewOverlay
{

	/**
	 * Color used to render dimension lines and labels.
	 */
	public static final Color DIMENSIONS_COLOR = new Color( 128, 128, 128 );

	/**
	 * Kast to draw.
	 */
	private Kast _cabinet;

	/**
	 * View settings.
	 */
	private final ProductViewSettings _viewSettings;

	/**
	 * NumberFormat for dimension values that shows one decimal place
	 */
	private final NumberFormat _oneDecimalFormat;

	/**
	 * Construct overlay.
	 *
	 * @param locale       Locale used for formatting dimension labels.
	 * @param viewSettings Product view settings.
	 */
	public DimensionOverlay( final Locale locale, final ProductViewSettings viewSettings )
	{
		super();

		_viewSettings = viewSettings;
		_oneDecimalFormat = TextTools.getNumberFormat( locale, 1, 1, false );
	}

	@Override
	public void addView( final View3D view )
	{
	}

	@Override
	public void removeView( final View3D view )
	{
	}

	/**
	 * Draw cabinet.
	 *
	 * @param view Canvas to draw on as well as information about the canvas.
	 * @param g    <code>Graphics2D</code> object to use for rendering.
	 */
	@Override
	@SuppressWarnings( "SuspiciousNameCombination" )
	public void paintOverlay( final View3D view, final Graphics2D g )
	{
		final Kast kast = _cabinet;
		if ( kast == null )
			return;

		final Matrix3D scene2view = view.getScene2View();
		// The view is front-facing only when scene z maps exactly onto negative view y, and
		// top-facing only when scene z maps exactly onto view z; any tilted or rotated camera
		// fails both exact comparisons and gets no dimensions.
		final boolean frontView = ( scene2view.zy == -1.0 );
		final boolean topView = ( scene2view.zz == 1.0 );
		if ( !frontView && !topView )
			return; // Only front and top views are drawn.

		/*
		 * Prepare drawing canvas by converting from the View2D coordinate system
		 * to Kast coordinate system (kcs).
		 */
		final double pixelsToUnits = view.getPixelsToUnitsFactor();
		final double scale = 1.0 / view.getPixelsToUnitsFactor();
		// The plane matrix flips y and scales by pixelsToUnits so shapes drawn in pixel
		// coordinates from getDrawX and getDrawY land at the matching scene position, using the
		// translation of scene2view.
		final Matrix3D plane2view = new Matrix3D( pixelsToUnits, 00.0, 00.0, scene2view.xo, 00.0, -pixelsToUnits, 00.0, scene2view.yo, 00.0, 00.0, pixelsToUnits, scene2view.zo );

		final PlanarGraphics2D p = new PlanarGraphics2D( g, plane2view, view.getProjector() );

		final ProductViewSettings viewSettings = _viewSettings;
		final boolean measurementsVisible = ( viewSettings.isMeasurementsVisible() );

		final RomModel< ? > rom = kast.getROM();

		/*
		 * Fundamentals.
		 */
		final double width = Math.abs( scene2view.rotateX( kast.getBreedte(), kast.getDiepte(), kast.getHoogte() ) );
		final double height = Math.abs( scene2view.rotateY( kast.getBreedte(), kast.getDiepte(), kast.getHoogte() ) );

		final Bounds3D bounds = CabinetController.getBounds( kast );

		final int ix1 = getDrawX( scale, scene2view.rotateX( bounds.v1 ) );
		final int ix2 = getDrawX( scale, scene2view.rotateX( bounds.v2 ) );
		final int iy1 = getDrawY( scale, scene2view.rotateY( bounds.v1 ) );
		final int kx1 = getDrawX( scale, 0.0 );
		final int kx2 = getDrawX( scale, width );
		final int ky1 = getDrawY( scale, 0.0 );
		final int ky2 = getDrawY( scale, height );

		final FontMetrics fm = p.getFontMetrics();
		final int lineHeight = fm.getHeight();

		p.setColor( DIMENSIONS_COLOR );

		/*
		 * Selected HardwareApplication-dimensions.
		 */
		int horDimY = iy1 + 15;
		int verDimX = ix2 + 15;

		final List< RomObject > selection = rom.getSelectedObjects();
		// Dimensions for a selected object are drawn only when exactly one object is selected; an
		// empty, null or multiple selection leaves single null and only the cabinet dimensions
		// remain.
		final RomObject single = ( ( ( selection != null ) && ( selection.size() == 1 ) ) ? selection.get( 0 ) : null );

		final Bounds3D kcsBounds = ( ( single != null ) ? CabinetController.getKcsBounds( single ) : null );
		// kcsBounds is non-null here because single is non-null whenever the instanceof test
		// succeeds.
		if ( single instanceof HardwareApplication )
		{
			final HardwareApplication hardwareApplication = (HardwareApplication)single;

			final double boundsX1 = scene2view.rotateX( kcsBounds.v1 );
			final double boundsY1 = scene2view.rotateY( kcsBounds.v1 );
			final double boundsX2 = scene2view.rotateX( kcsBounds.v2 );
			final double boundsY2 = scene2view.rotateY( kcsBounds.v2 );
			final int boundsIX1 = getDrawX( scale, boundsX1 );
			final int boundsIY1 = getDrawY( scale, boundsY1 );
			final int boundsIX2 = getDrawX( scale, boundsX2 );
			final int boundsIY2 = getDrawY( scale, boundsY2 );

			if ( measurementsVisible && ( hardwareApplication instanceof Accessoire ) )
			{
				final Accessoire accessory = (Accessoire)hardwareApplication;
				final Paneel panel = accessory.getParent();

				final double panelX1 = scene2view.rotateX( panel.getKcsX1(), panel.getKcsY1(), panel.getKcsZ1() );
				final double panelY1 = scene2view.rotateY( panel.getKcsX1(), panel.getKcsY1(), panel.getKcsZ1() );
				final double panelX2 = scene2view.rotateX( panel.getKcsX2(), panel.getKcsY2(), panel.getKcsZ2() );
				final double panelY2 = scene2view.rotateY( panel.getKcsX2(), panel.getKcsY2(), panel.getKcsZ2() );

				final int panelIX1 = getDrawX( scale, panelX1 );
				final int panelIY1 = getDrawY( scale, panelY1 );
				final int panelIX2 = getDrawX( scale, panelX2 );
				final int panelIY2 = getDrawY( scale, panelY2 );

				final Matrix3D base = accessory.getP2p();
				final double baseX = scene2view.rotateX( base.xo, base.yo, base.zo );
				final double baseY = scene2view.rotateY( base.xo, base.yo, base.zo );

				final int baseIX = getDrawX( scale, baseX );
				final int baseIY = getDrawY( scale, baseY );

				// The panel face is seen head-on when a front panel is shown in the front view or
				// a horizontal panel in the top view; vertical panels are seen edge-on in both and
				// get only the vertical offsets.
				final boolean panelFaceIsVisible = panel.getOrientatie() == ( frontView ? Paneel.Orientatie.FRONTAAL : Paneel.Orientatie.HORIZONTAAL );
				final boolean panelIsVertical = panel.getOrientatie() == Paneel.Orientatie.VERTICAAL;
				if ( panelFaceIsVisible || panelIsVertical )
				{
					// Distances from edges of panel to accessory origin
					DrawTools.drawDimensionVertical( p, ix2, verDimX, panelIY1, baseIY, formatUnits( baseY - panelY1 ), 4, null );
					DrawTools.drawDimensionVertical( p, ix2, verDimX, baseIY, panelIY2, formatUnits( panelY2 - baseY ), 4, null );
					verDimX += 50;
				}
				if ( panelFaceIsVisible || !panelIsVertical )
				{
					// Distances from edges of panel to accessory origin
					DrawTools.drawDimensionHorizontal( p, panelIX1, baseIX, iy1, horDimY, formatUnits( baseX - panelX1 ), 6, null );
					DrawTools.drawDimensionHorizontal( p, baseIX, panelIX2, iy1, horDimY, formatUnits( panelX2 - baseX ), 6, null );
					horDimY += lineHeight; // Advance draw position
				}

				// Width and height of the part are measured only when they span more than 30
				// pixels, so small parts do not get a cramped label.
				if ( Math.abs( boundsIX2 - boundsIX1 ) > 30 )
				{
					// Physical width of accessory
					DrawTools.drawDimensionHorizontal( p, boundsIX1, boundsIX2, iy1, horDimY, formatUnits( boundsX2 - boundsX1 ), 6, null );

					final double dL = boundsX1 - panelX1;
					final double dR = panelX2 - boundsX2;
					// Only the shorter positive distance to a panel edge is shown; if the part
					// touches or overlaps the left edge the right distance is used instead.
					if ( ( dL > 0.0 ) && ( dL < dR ) )
					{
						// Distance to or from left edge
						DrawTools.drawDimensionHorizontal( p, panelIX1, boundsIX1, iy1, horDimY, formatUnits( dL ), 8, null );
					}
					else if ( dR > 0.0 )
					{
						// Distance to or from right edge
						DrawTools.drawDimensionHorizontal( p, boundsIX2, panelIX2, iy1, horDimY, formatUnits( dR ), 4, null );
					}

					horDimY += lineHeight; // Advance draw position
				}

				if ( Math.abs( boundsIY1 - boundsIY2 ) > 30 )
				{
					// Physical height of accessory
					DrawTools.drawDimensionVertical( p, ix2, verDimX, boundsIY1, boundsIY2, formatUnits( boundsY2 - boundsY1 ), 4, null );

					final boolean isBelowHorizontalPanel = panelFaceIsVisible;
					if ( isBelowHorizontalPanel )
					{
						// Distance from top/bottom of panel to the top/bottom of the part
						final double dB = boundsY1 - panelY1;
						final double dA = panelY2 - boundsY2;
						if ( ( dB > 0.0 ) && ( dB < dA ) )
						{
							DrawTools.drawDimensionVertical( p, ix2, verDimX, panelIY1, boundsIY1, formatUnits( dB ), 4, null );
						}
						else if ( dA > 0.0 )
						{
							DrawTools.drawDimensionVertical( p, ix2, verDimX, boundsIY2, panelIY2, formatUnits( dA ), 4, null );
						}
					}

					verDimX += 50; // Advance draw position
				}
			}
			else if ( measurementsVisible && ( hardwareApplication instanceof BoxedAccessoire ) )
			{
				final BoxedAccessoire boxedAccessory = (BoxedAccessoire)hardwareApplication;
				final Matrix3D p2p = boxedAccessory.getP2p();
				// The box origin is taken by removing the accessory position from its placement
				// matrix, so the first label measures from that origin to the bottom of the
				// physical bounds.
				final Matrix3D base = p2p.minus( boxedAccessory.getPositionX(), boxedAccessory.getPositionY(), boxedAccessory.getPositionZ() );

				final double baseY = scene2view.rotateY( base.xo, base.yo, base.zo );
				final int baseIY = getDrawY( scale, baseY );

				final Bounds3D appBounds = boxedAccessory.getPhysicalBounds();
				final Bounds3D appKcsBounds = p2p.transform( appBounds );

				final double appBoundsY1 = scene2view.rotateY( appKcsBounds.v1 );
				final int appBoundsIY1 = getDrawY( scale, appBoundsY1 );

				final double appBoundsY2 = scene2view.rotateY( appKcsBounds.v2 );
				final int appBoundsIY2 = getDrawY( scale, appBoundsY2 );

				DrawTools.drawDimensionVertical( p, ix2, verDimX, appBoundsIY1, baseIY, formatUnits( appBoundsY1 - baseY ), 4, null );
				DrawTools.drawDimensionVertical( p, ix2, verDimX, appBoundsIY1, appBoundsIY2, formatUnits( appBoundsY2 - appBoundsY1 ), 4, null );

				if ( Math.abs( boundsIX2 - boundsIX1 ) > 30 )
				{
					DrawTools.drawDimensionHorizontal( p, boundsIX1, boundsIX2, iy1, horDimY, formatUnits( boundsX2 - boundsX1 ), 6, null );
					horDimY += lineHeight; // Advance draw position
				}

				if ( Math.abs( boundsIY1 - boundsIY2 ) > 30 )
				{
					// Physical height of accessory
					DrawTools.drawDimensionVertical( p, ix2, verDimX, boundsIY1, boundsIY2, formatUnits( boundsY2 - boundsY1 ), 4, null );
					verDimX += 50; // Advance draw position
				}
			}
		}
		else if ( kcsBounds != null )
		{
			if ( measurementsVisible && ( single instanceof FrontObject ) )
			{
				final FrontObject frontObject = (FrontObject)single;
				final FrontRuimte frontArea = frontObject.getParent();

				if ( frontView )
				{
					final List< FrontObject > frontObjects = frontArea.getObjects();

					double frontZ1;
					// Front objects are measured upward from the bottom of the front area, and any
					// gap between consecutive fronts is drawn on the inner column at ix2 + 25.
					double previousZ = frontArea.getKcsZ1(); // Start Z
					int frontY1;
					int previousY = getDrawY( scale, previousZ ); // Start Y

					if ( previousZ > 0.0 )
					{
						// Measure space between cabinet bottom and front area
						DrawTools.drawDimensionVertical( p, ix2, verDimX, previousY, ky1, formatUnits( Math.abs( previousZ ) ), 4, null );
					}
					for ( final FrontObject front : frontObjects )
					{
						frontZ1 = front.getKcsZ1();
						frontY1 = getDrawY( scale, frontZ1 );

						final double frontZ2 = front.getKcsZ2();
						final int frontY2 = getDrawY( scale, frontZ2 );

						// An exact comparison is used, so touching fronts produce no gap label but
						// a tiny floating-point gap would still get one.
						if ( frontZ1 != previousZ )
						{
							DrawTools.drawDimensionVertical( p, ix2, ix2 + 25, frontY1, previousY, formatUnits( Math.abs( frontZ1 - previousZ ) ), 4, null );
						}
						DrawTools.drawDimensionVertical( p, ix2, verDimX, frontY2, frontY1, formatUnits( frontZ2 - frontZ1 ), 4, null );

						previousZ = frontZ2;
						previousY = frontY2;
					}
					final double endZ = frontArea.getKcsZ2();
					if ( endZ > previousZ )
					{
						// Measure space above last front
						DrawTools.drawDimensionVertical( p, ix2, ix2 + 25, getDrawY( scale, endZ ), previousY, formatUnits( Math.abs( endZ - previousZ ) ), 4, null );
					}
				}
				else
				{
					final double frontY1 = kcsBounds.v1.y;
					final double frontY2 = kcsBounds.v2.y;
					final int frontIY1 = getDrawY( scale, frontY1 );
					final int frontIY2 = getDrawY( scale, frontY2 );

					// Gaps of 4 pixels or less between cabinet and front are not labelled, to keep
					// labels from collapsing onto each other.
					if ( Math.abs( ky1 - frontIY1 ) > 4 )
					{
						// Measure space between cabinet and front
						DrawTools.drawDimensionVertical( p, ix2, verDimX, frontIY1, ky1, formatUnits( Math.abs( frontY1 ) ), 4, null );
					}

					if ( Math.abs( frontIY1 - frontIY2 ) > 2 )
					{
						// Measure front size
						DrawTools.drawDimensionVertical( p, ix2, verDimX, frontIY2, frontIY1, formatUnits( frontY2 - frontY1 ), 4, null );
					}
					if ( Math.abs( ky2 - frontIY2 ) > 4 )
					{
						// Measure space between front and cabinet
						DrawTools.drawDimensionVertical( p, ix2, verDimX, ky2, frontIY2, formatUnits( Math.abs( height - frontY2 ) ), 4, null );
					}
				}

				final double frontX1 = kcsBounds.v1.x;
				final double frontX2 = kcsBounds.v2.x;

				final int frontIX1 = getDrawX( scale, frontX1 );
				final int frontIX2 = getDrawX( scale, frontX2 );

				final double areaX1 = frontArea.getKcsX1();
				final double areaX2 = frontArea.getKcsX2();

				final int areaIX1 = getDrawX( scale, areaX1 );
				final int areaIX2 = getDrawX( scale, areaX2 );

				if ( frontX1 != areaX1 )
				{
					DrawTools.drawDimensionHorizontal( p, areaIX1, frontIX1, iy1, horDimY, formatUnits( Math.abs( frontX1 - areaX1 ) ), 8, null );
				}
				if ( frontX2 != areaX2 )
				{
					DrawTools.drawDimensionHorizontal( p, frontIX2, areaIX2, iy1, horDimY, formatUnits( Math.abs( areaX2 - frontX2 ) ), 4, null );
				}

				if ( single instanceof DoubleFront )
				{
					final boolean aanVoorkant = frontArea.isAanVoorkant();

					final DoubleFront doorFront = (DoubleFront)single;
					// At the back of the cabinet the left and right door are swapped so the split
					// is measured from left to right on screen.
					final FrontPosition leftDoor = aanVoorkant ? doorFront.getLeft() : doorFront.getRight();
					final FrontPosition rightDoor = aanVoorkant ? doorFront.getRight() : doorFront.getLeft();

					final double splitX1 = leftDoor.getKcsX2();
					final double splitX2 = rightDoor.getKcsX1();

					final int splitIX1 = getDrawX( scale, splitX1 );
					final int splitIX2 = getDrawX( scale, splitX2 );

					DrawTools.drawDimensionHorizontal( p, frontIX1, splitIX1, iy1, horDimY, formatUnits( splitX1 - frontX1 ), 6, null );
					// The gap between the doors is drawn half a line lower so its label does not
					// collide with the two door widths beside it.
					DrawTools.drawDimensionHorizontal( p, splitIX1, splitIX2, iy1, horDimY + lineHeight / 2, formatUnits( splitX2 - splitX1 ), 6, null );
					DrawTools.drawDimensionHorizontal( p, splitIX2, frontIX2, iy1, horDimY, formatUnits( frontX2 - splitX2 ), 6, null );

					// Two lines are reserved because the double front used one row plus the
					// half-line offset of the split label.
					horDimY += lineHeight + lineHeight; // Advance draw position
				}

				/*
				 * Measure front width.
				 */
				DrawTools.drawDimensionHorizontal( p, frontIX1, frontIX2, iy1, horDimY, formatUnits( frontX2 - frontX1 ), 6, null );
				horDimY += lineHeight; // Advance draw position
			}
			else
			{
				final double y1 = scene2view.rotateY( kcsBounds.v1 );
				final double y2 = scene2view.rotateY( kcsBounds.v2 );
				final double dy = y2 - y1;

				final int drawY1 = getDrawY( scale, y1 );
				final int drawY2 = getDrawY( scale, y2 );
				if ( Math.abs( ky1 - drawY1 ) > 4 )
				{
					/*
					 * Measure the space that is currently free between the cabinet and the
					 * object.
					 */
					DrawTools.drawDimensionVertical( p, ix2, verDimX, drawY1, ky1, formatUnits( Math.abs( y1 ) ), 4, null );
				}
				if ( Math.abs( drawY1 - drawY2 ) > 2 )
				{
					/*
					 * Measure the vertical height of the object.
					 */
					DrawTools.drawDimensionVertical( p, ix2, verDimX, drawY2, drawY1, formatUnits( dy ), 4, null );
				}
				if ( Math.abs( ky2 - drawY2 ) > 4 )
				{
					/*
					 * Measure the space that is currently free between the cabinet and the
					 * object.
					 */
					DrawTools.drawDimensionVertical( p, ix2, verDimX, ky2, drawY2, formatUnits( Math.abs( height - y2 ) ), 4, null );
				}

				if ( !frontView )
				{
					final double x1 = scene2view.rotateX( kcsBounds.v1 );
					final double x2 = scene2view.rotateX( kcsBounds.v2 );
					final int drawX1 = getDrawX( scale, x1 );
					final int drawX2 = getDrawX( scale, x2 );
					if ( Math.abs( drawX2 - drawX1 ) > 30 )
					{
						final int dimY;
						// A part sticking out past the cabinet width is drawn one line lower
						// without taking that line, so it does not push the cabinet width further
						// down.
						if ( x2 > width )
						{
							dimY = horDimY + lineHeight; // Render underneath others but do not advance draw position
						}
						else
						{
							dimY = horDimY; // Render and advance draw position
							horDimY += lineHeight;
						}
						DrawTools.drawDimensionHorizontal( p, drawX1, drawX2, iy1, dimY, formatUnits( Math.abs( x2 - x1 ) ), 6, null );
					}
				}
			}
		}

		/*
		 * Kast dimensions.
		 */
		DrawTools.drawDimensionVertical( p, ix1, ix1 - 15, ky1, ky2, formatUnits( height ), 8, null );

		final VerdeelRuimte rootSpace = kast.getRootRuimte();
		final List< ObjectRuimte > objecten = rootSpace.getObjecten();

		// Only a vertically divided root space can hold side-by-side compartments; each double
		// wall adds one compartment.
		int compartmentCount = 1;
		if ( !rootSpace.isHorizontaal() )
		{
			for ( final ObjectRuimte object : objecten )
			{
				if ( object instanceof DubbeleWandRuimte )
				{
					++compartmentCount;
				}
			}
		}

		if ( compartmentCount == 1 )
		{
			final String widthString = formatUnits( width );
			DrawTools.drawDimensionHorizontal( p, kx1, kx2, iy1, horDimY, widthString, 6, null );
		}
		else
		{
			// One width dimension per compartment separated by double walls
			double lastX = 0.0;
			// Index 0 is skipped; each double wall ends a compartment at the left face of its
			// right panel, and the last object closes the final compartment at the full width. The
			// value -1.0 marks objects that end no compartment.
			for ( int i = 1; i < objecten.size(); i++ )
			{
				double newX = -1.0;
				if ( objecten.get( i ) instanceof DubbeleWandRuimte )
				{
					final DubbeleWandPaneel paneelRechts = ( (DubbeleWandRuimte)objecten.get( i ) ).getPaneelRechts();
					newX = paneelRechts.getKcsX1();
				}
				else if ( i == objecten.size() - 1 )
				{
					newX = width;
				}
				if ( newX != -1.0 )
				{
					final String widthString = formatUnits( newX - lastX );
					DrawTools.drawDimensionHorizontal( p, getDrawX( scale, lastX ), getDrawX( scale, newX ), iy1, horDimY, widthString, 6, null );
					lastX = newX;
				}
			}
		}
	}

	/**
	 * Get formatted string for a units value, rounded to one decimal.
	 *
	 * @param cm Unit value to format.
	 *
	 * @return Formatted string for units value.
	 */
	private String formatUnits( final double cm )
	{
		return _oneDecimalFormat.format( cm );
	}

	/**
	 * Get pixel position for unit x value.
	 *
	 * @param scale Scale that translates from units to pixels.
	 * @param x     Unit x value.
	 *
	 * @return Drawing pixel.
	 */
	private int getDrawX( final double scale, final double x )
	{
		// Rounding to whole pixels lets the drawing code compare positions with small pixel
		// thresholds such as 2, 4 and 30 instead of unit tolerances.
		return (int)Math.round( scale * x );
	}

	/**
	 * Get pixel position for unit y value.
	 *
	 * @param scale Scale that translates from units to pixels.
	 * @param y     Unit y value.
	 *
	 * @return Drawing pixel.
	 */
	private int getDrawY( final double scale, final double y )
	{
		// Y is negated because pixel rows grow downward while cabinet heights grow upward; with
		// scale 2.0, a height of 10 units gives pixel row -20.
		return (int)Math.round( scale * -y );
	}

	/**
	 * Specified the <code>Kast</code> to be rendered. If <code>null</code>, nothing
	 * will be rendered.
	 *
	 * @param cabinet Kast to draw.
	 */
	public void setCabinet( final Kast cabinet )
	{
		_cabinet = cabinet;
	}
}
