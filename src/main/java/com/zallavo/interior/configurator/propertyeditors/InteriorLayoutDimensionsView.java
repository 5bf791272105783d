/*
 * Swing component that draws a schematic of an interior layout and highlights the dimension being
 * edited. setValue stores the layout and repaints. paintComponent scales the drawing to fit,
 * places the sections side by side, and calls drawDim once for each edge or slope dimension. It
 * colors a dimension blue when it is the field targeted by the property editor that has focus in
 * the shared PropertyContainer. focusGained repaints, so the highlight can move to the newly
 * focused editor.
 */
package com.zallavo.interior.configurator.propertyeditors;

import ab.j3d.Vector2D;

import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ui.FocusContainerMonitor;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.swing.PropertyContainer;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.beans.PropertyChangeListener;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings( {"FieldCanBeLocal", "SuspiciousNameCombination"} )
public class InteriorLayoutDimensionsView
		extends JComponent
		implements FocusListener, SwingPropertyUI
{
	/**
	 * Property container.
	 */
	private final PropertyContainer _container;

	/**
	 * Interior layout.
	 */
	private InteriorLayout _interiorLayout = null;

	/**
	 * Warning associated with this UI component.
	 */
	private String _warning = null;

	// The container is kept so paintComponent can ask it which property editor has focus. The view
	// is also registered through a FocusContainerMonitor on the container's component.
	public InteriorLayoutDimensionsView( final String name, final Locale locale, final PropertyContainer container )
	{
		_container = container;

		setName( name );
		setLocale( locale );

		setDoubleBuffered( true );
		setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ), BorderFactory.createLineBorder( Color.DARK_GRAY ) ) );
		setBackground( Color.WHITE );
		setFocusable( false );
		setFont( new Font( Font.DIALOG, Font.PLAIN, 8 ) );
		new FocusContainerMonitor( container.getComponent(), this );
	}

	public JComponent getEditorComponent()
	{
		return this;
	}

	public InteriorLayout getValue()
	{
		return _interiorLayout;
	}

	public void setValue( final Object value )
	{
		// Any value that is not an InteriorLayout throws ClassCastException. Null clears the
		// drawing, because both paint methods then skip.
		_interiorLayout = (InteriorLayout) value;
		repaint();
	}

	public @Nullable String getWarning()
	{
		return _warning;
	}

	public void setWarning( final @Nullable String warning )
	{
		_warning = warning;
	}

	// Listeners are ignored, since this view only displays values and never reports edits.
	public void addPropertyChangeListener( final @NotNull PropertyChangeListener listener )
	{
	}

	public Dimension getMinimumSize()
	{
		// The fallback sizes apply only when no explicit size has been set.
		return isMinimumSizeSet()
		       ? super.getMinimumSize()
		       : new Dimension( 70, 60 );
	}

	public Dimension getPreferredSize()
	{
		return isPreferredSizeSet()
		       ? super.getPreferredSize()
		       : new Dimension( 140, 120 );
	}

	// The border is painted only when a layout is set, so an empty view shows no frame.
	protected void paintBorder( final Graphics g )
	{
		final InteriorLayout interiorLayout = getValue();
		if ( interiorLayout != null )
		{
			super.paintBorder( g );
		}
	}

	protected void paintComponent( final Graphics g )
	{
		final InteriorLayout interiorLayout = getValue();
		if ( interiorLayout != null )
		{
			// A copy is used because translate and scale would otherwise leak into later painting;
			// the finally block disposes it.
			final Graphics2D g2d = (Graphics2D) g.create();
			try
			{
				final AugmentedList<InteriorSection> sections = interiorLayout.getSections();

				final Insets insets = getInsets();
				final int contentWidth = getWidth() - insets.left - insets.right;
				final int contentHeight = getHeight() - insets.top - insets.bottom;

				g2d.setColor( getBackground() );
				g2d.fillRect( insets.left, insets.top, contentWidth, contentHeight );

				final double width = 50;
				final double height = 40;
				final double slopeInset = 10;
				final double padding = 5;
				final double gap = 5;

				// An empty section list still reserves one section width, so the scale divisor
				// stays nonzero. For example, 3 sections give 50*3 + 5*2 = 160.
				final double totalWidth = sections.isEmpty()
				                          ? width
				                          : width * sections.size() + gap * ( sections.size() - 1 );
				// The smaller of the two ratios is taken so the drawing fits both ways with 5
				// units of padding per side. For a 118x98 content area with 2 sections, 118/115 is
				// about 1.03 and 98/50 is 1.96, so the scale is about 1.03.
				final double scale = Math.min( contentWidth / ( totalWidth + ( padding * 2 ) ), contentHeight / ( height + ( padding * 2 ) ) );

				g2d.translate( insets.left + contentWidth / 2, insets.top + contentHeight / 2 );
				// The negative y scale flips the axis, so y=0 is the bottom edge and y=height is
				// the top.
				g2d.scale( scale, -scale );
				// The origin moves left by half the combined section widths and down by half the
				// height.
				g2d.translate( -0.5 * ( sections.size() * width ), -( height / 2 ) );

				g2d.setStroke( new BasicStroke( 0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f ) );
				g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

				final Toolkit toolkit = getToolkit();
				//noinspection unchecked
				final Map<?, ?> desktopHints = (Map<?, ?>) toolkit.getDesktopProperty( "awt.font.desktophints" );
				if ( desktopHints != null )
				{
					g2d.addRenderingHints( desktopHints );
				}

				// The focused editor's target field on this layout is compared by identity with
				// each section's fields to decide the highlight.
				final PropertyEditor editor = _container.getPropertyEditorWithFocus();
				final FieldValue<?> selectedField = editor instanceof RomPropertyEditor
				                                    ? ( (RomPropertyEditor) editor ).getTargetField( interiorLayout )
				                                    : null;

				for ( final InteriorSection section : sections )
				{
					final boolean leftSlope = section.isTopLeftSlopeEnabled();
					final boolean rightSlope = section.isTopRightSlopeEnabled();

					// With a slope, the top width and that side's height shrink by slopeInset,
					// leaving room for the slope dimension.
					final double leftInset = leftSlope ? slopeInset : 0;
					final double rightInset = rightSlope ? slopeInset : 0;

					drawDim( g2d, 0, 0, width, 0, true, selectedField == section._widthBottom, true );
					drawDim( g2d, leftInset, height, width - rightInset, height, true, selectedField == section._widthTop, true );

					drawDim( g2d, 0, 0, 0, height - leftInset, true, selectedField == section._heightLeft, true );
					drawDim( g2d, width, 0, width, height - rightInset, true, selectedField == section._heightRight, true );

					if ( leftSlope || rightSlope )
					{
						// The center dimension sits at 25 when both slopes are on, 17 with only a
						// left slope, and 33 with only a right slope.
						final double centerX = leftSlope ? ( rightSlope ? width / 2 : 17 ) : 33;
						drawDim( g2d, centerX, 0, centerX, height, false, selectedField == section._heightCenter, true );
					}

					if ( leftSlope )
					{
						// Arrows are drawn only when both slopes exist; otherwise the slope is a
						// plain line.
						drawDim( g2d, 0, height - slopeInset, slopeInset, height, true, selectedField == section._topLeftSlopeLength, rightSlope );
					}

					if ( rightSlope )
					{
						drawDim( g2d, width, height - slopeInset, width - slopeInset, height, true, selectedField == section._topRightSlopeLength, leftSlope );
					}

					// Each section is shifted right by its width plus the gap.
					g2d.translate( width + gap, 0 );
				}
			}
			finally
			{
				g2d.dispose();
			}

		}
	}

	// Color and arrow sizes depend on whether the dimension is primary and whether it is selected.
	// The arrows flag chooses between a filled double-arrow shape and a plain stroked line.
	private void drawDim( final Graphics2D g2d, final double x1, final double y1, final double x2, final double y2, final boolean primary, final boolean selected, final boolean arrows )
	{
		final double arrowLength, arrowWidth, lineWidth;
		if ( primary )
		{
			if ( selected )
			{
				g2d.setColor( Color.BLUE );
				arrowLength = 5;
				arrowWidth = 5;
				lineWidth = 2;
			}
			else
			{
				g2d.setColor( Color.BLACK );
				arrowLength = 4;
				arrowWidth = 4;
				lineWidth = 1;
			}
		}
		else
		{
			if ( selected )
			{
				g2d.setColor( Color.BLUE );
				arrowLength = 4;
				arrowWidth = 4;
				lineWidth = 1;
			}
			else
			{
				g2d.setColor( Color.GRAY );
				arrowLength = 3;
				arrowWidth = 3;
				lineWidth = 0.5;
			}
		}

		final Vector2D dir = Vector2D.direction( x1, y1, x2, y2 );

		if ( arrows )
		{
			final double x1a = x1 + ( arrowLength * dir.x );
			final double y1a = y1 + ( arrowLength * dir.y );
			final double x2a = x2 - ( arrowLength * dir.x );
			final double y2a = y2 - ( arrowLength * dir.y );

			// The arrowhead and shaft half-widths are offsets perpendicular to dir, obtained by
			// swapping its components.
			final double ax = 0.5 * ( arrowWidth * dir.y );
			final double ay = 0.5 * ( arrowWidth * dir.x );

			final double lx = 0.5 * ( lineWidth * dir.y );
			final double ly = 0.5 * ( lineWidth * dir.x );

			// The outline runs from the start tip along one side of the shaft to the end tip, then
			// back along the other side. The shaft is lineWidth thick.
			final Path2D path = new Path2D.Double( Path2D.WIND_NON_ZERO, 11 );
			path.moveTo( x1, y1 );
			path.lineTo( x1a - ax, y1a + ay );
			path.lineTo( x1a - lx, y1a + ly );
			path.lineTo( x2a - lx, y2a + ly );
			path.lineTo( x2a - ax, y2a + ay );
			path.lineTo( x2, y2 );
			path.lineTo( x2a + ax, y2a - ay );
			path.lineTo( x2a + lx, y2a - ly );
			path.lineTo( x1a + lx, y1a - ly );
			path.lineTo( x1a + ax, y1a - ay );
			path.closePath();

			g2d.fill( path );
		}
		else
		{
			// Without arrows, only the color shows selection; the line width comes from the 0.5
			// stroke set in paintComponent.
			g2d.draw( new Line2D.Double( x1, y1, x2, y2 ) );
		}
	}

	public void focusGained( final FocusEvent e )
	{
		repaint();
	}

	public void focusLost( final FocusEvent e )
	{
	}
}
