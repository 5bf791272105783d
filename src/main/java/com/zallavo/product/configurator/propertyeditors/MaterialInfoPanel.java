package com.zallavo.product.configurator.propertyeditors;

import com.zallavo.db.DecorLibrary;
import com.zallavo.product.ImageToolsTextureLibrary;
import com.zallavo.product.MaterialSamplePainter;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MaterialInfo;
import com.rentario.oss.LengthMeasurePreferences;
import com.rentario.oss.ui.explorer.TextArea;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements a panel which shows a sample and information
 * for a {@link Material}.
 */
public class MaterialInfoPanel
extends JComponent
{
	@NotNull
	private final MaterialSamplePainter _samplePainter;

	@NotNull
	private Border _sampleBorder = BorderFactory.createLineBorder( Color.GRAY );

	@NotNull
	private final MaterialInfo _materialInfo;

	/**
	 * The matte border leaves out the left edge, so the sample border serves as the divider; 5
	 * pixels of padding separate the text from it.
	 */
	private Border _infoBorder = BorderFactory.createCompoundBorder( BorderFactory.createMatteBorder( 1, 0, 1, 1, Color.GRAY ), BorderFactory.createEmptyBorder( 0, 5, 0, 0 ) );

	public MaterialInfoPanel( @NotNull final PropertyUIFactory uiFactory,
	                          @NotNull final DecorLibrary decorLibrary )
	{
		this( uiFactory.getLocale(), uiFactory.getLengthMeasurePreferences(), decorLibrary );
	}

	public MaterialInfoPanel( @NotNull final Locale locale,
	                          @NotNull final LengthMeasurePreferences lengthMeasurePreferences,
	                          @NotNull final DecorLibrary decorLibrary )
	{
		setLocale( locale );

		_samplePainter = new MaterialSamplePainter( decorLibrary, new ImageToolsTextureLibrary() );
		_materialInfo = new MaterialInfo( locale, lengthMeasurePreferences );
	}

	@NotNull
	public MaterialSamplePainter getSamplePainter()
	{
		return _samplePainter;
	}

	@NotNull
	public Border getSampleBorder()
	{
		return _sampleBorder;
	}

	public void setSampleBorder( @NotNull final Border border )
	{
		_sampleBorder = border;
	}

	@NotNull
	public MaterialInfo getMaterialInfo()
	{
		return _materialInfo;
	}

	public Border getInfoBorder()
	{
		return _infoBorder;
	}

	public void setInfoBorder( final Border infoBorder )
	{
		_infoBorder = infoBorder;
	}

	/**
	 * Set material to display information for.
	 *
	 * @param material  The material; {@code null} for none.
	 */
	public void setMaterial( @Nullable final Material material )
	{
		_samplePainter.setMaterial( material );
		_materialInfo.setMaterial( material );

		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension result;
		if ( isPreferredSizeSet() )
		{
			result = super.getPreferredSize();
		}
		else
		{
			// With no preferred size set, the size is computed from content, then the component's
			// own insets are added.
			result = getPreferredInfoSize( this );

			final Insets insets = getInsets();
			result.width += insets.left + insets.right;
			result.height += insets.top + insets.bottom;
		}
		return result;
	}

	@Override
	public Dimension getMinimumSize()
	{
		// Unless set explicitly, the minimum size equals the preferred size, so layouts do not
		// shrink the text below its measured size.
		return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
	}

	@Override
	protected void paintComponent( final Graphics g )
	{
		super.paintComponent( g );

		final Insets insets = getInsets();
		final int width = getWidth();
		final int height = getHeight();

		if ( isOpaque() )
		{
			g.setColor( getBackground() );
			g.fillRect( 0, 0, width, height );
		}

		paintSampleAndInfo( g, insets.left, insets.top,
		                    width - insets.left - insets.right,
		                    height - insets.top - insets.bottom,
		                    this );
	}

	/**
	 * Get the preferred size of the complete material info, including padding/spacing/etc.
	 *
	 * @param component  Component to get the sample image for.
	 *
	 * @return Preferred size of the material info.
	 */
	public Dimension getPreferredInfoSize( final JComponent component )
	{
		/*
		 * Determine preferred size of sample.
		 */
		final Dimension sampleContentSize = _samplePainter.getPreferredSize();
		final Border sampleBorder = _sampleBorder;
		final Insets sampleInsets = sampleBorder.getBorderInsets( component );
		// Sample size is the painter's preferred size plus the border insets on each side.
		final int sampleWidth = sampleInsets.left + sampleContentSize.width + sampleInsets.right;
		final int sampleHeight = sampleInsets.top + sampleContentSize.height + sampleInsets.bottom;

		/*
		 * Determine preferred size of info.
		 */
		final Dimension infoContentSize = getPreferredMaterialInfoSize( _materialInfo, component );
		final Border infoBorder = _infoBorder;
		final Insets infoInsets = infoBorder.getBorderInsets( component );
		final int infoWidth = infoInsets.left + infoContentSize.width + infoInsets.right;
		final int infoHeight = infoInsets.top + infoContentSize.height + infoInsets.bottom;

		/*
		 * Determine combined size.
		 */
		return new Dimension( sampleWidth + infoWidth, Math.max( sampleHeight, infoHeight ) );
	}

	/**
	 * Get the preferred size of the material information display only, without borders etc.
	 *
	 * @param materialInfo  Material info to get preferred size for.
	 * @param component     Component to get preferred size for.
	 *
	 * @return Preferred size for material info.
	 */
	@NotNull
	public static Dimension getPreferredMaterialInfoSize( @NotNull final MaterialInfo materialInfo,
	                                                      @NotNull final Component component )
	{
		int width = 0;
		int height = 0;
		// Lines stack vertically: the widest line sets the width and the line heights add up; no
		// text gives 0 by 0.
		for ( final MaterialInfo.Text materialInfoText : materialInfo.getText() )
		{
			final FontMetrics fontMetrics = component.getFontMetrics( materialInfoText.getFont() );
			final int lineWidth = fontMetrics.stringWidth( materialInfoText.getText() );
			final int lineHeight = fontMetrics.getHeight();

			width = Math.max( width, lineWidth );
			height += lineHeight;
		}
		return new Dimension( width, height );
	}

	/**
	 * Draw sample and information about the material. Doesn't draw any
	 * background fill.
	 *
	 * @param g           Graphics to draw on.
	 * @param x           X coordinate of upper-left corner.
	 * @param y           Y coordinate of upper-left corner.
	 * @param width       Width of area.
	 * @param height      Height of area.
	 * @param component   Component to get the sample image for.
	 */
	public void paintSampleAndInfo( final Graphics g,
	                                final int x, final int y,
	                                final int width, final int height,
	                                final JComponent component )
	{
		/*
		 * Draw sample with border.
		 */
		final Border sampleBorder = getSampleBorder();
		final MaterialSamplePainter samplePainter = getSamplePainter();
		final Insets sampleInsets = sampleBorder.getBorderInsets( component );
		final int sampleX = x;
		final int sampleY = y;
		// The sample is made square inside its border: the content width equals the content
		// height. For a height of 60 and 1 pixel insets, the content is 58 by 58 and the total
		// width 60.
		final int sampleWidth = height - sampleInsets.top - sampleInsets.bottom + sampleInsets.left + sampleInsets.right;
		final int sampleHeight = height;
		sampleBorder.paintBorder( component, g, sampleX, sampleY, sampleWidth, sampleHeight );
		samplePainter.paintSample( g, sampleX + sampleInsets.left, sampleY + sampleInsets.top, sampleWidth - sampleInsets.left - sampleInsets.right, sampleHeight - sampleInsets.top - sampleInsets.bottom );

		/*
		 * Draw info with border.
		 */
		final Border infoBorder = getInfoBorder();
		final MaterialInfo infoPainter = getMaterialInfo();
		final Insets infoInsets = infoBorder.getBorderInsets( component );
		final int infoX = sampleX + sampleWidth;
		final int infoY = sampleY;
		// The info area takes the remaining width; it can be negative if the area is narrower than
		// the sample.
		final int infoWidth = width - sampleWidth;
		final int infoHeight = height;
		infoBorder.paintBorder( component, g, infoX, infoY, infoWidth, infoHeight );

		final Toolkit toolkit = getToolkit();
		final Graphics2D g2 = (Graphics2D)g;
		// The desktop font hints may be null on some platforms, and are then left out; the cast
		// assumes the property is a Map when present.
		final Map<?, ?> desktopHints = (Map<?, ?>)toolkit.getDesktopProperty( "awt.font.desktophints" );
		if ( desktopHints != null )
		{
			g2.addRenderingHints( desktopHints );
		}
		paintMaterialInfo( infoPainter, g, infoX + infoInsets.left, infoY + infoInsets.top, infoWidth - infoInsets.left - infoInsets.right, infoHeight - infoInsets.top - infoInsets.bottom );
	}

	/**
	 * Draw material information on {@link Graphics}.
	 *
	 * @param materialInfo  Material info.
	 * @param g             Graphics to draw on.
	 * @param x             X coordinate of upper-left corner.
	 * @param y             Y coordinate of upper-left corner.
	 * @param width         Width of area.
	 * @param height        Height of area.
	 */
	public void paintMaterialInfo( @NotNull final MaterialInfo materialInfo,
	                               @NotNull final Graphics g,
	                               final int x, final int y,
	                               final int width, final int height )
	{
		final List<MaterialInfo.Text> materialInfoText = materialInfo.getText();
		// With no text, nothing is drawn; only the border painted by the caller remains.
		if ( !( materialInfoText.isEmpty() ) )
		{
			final TextArea textArea = new TextArea( width, height, 2, 0 );
			for ( final MaterialInfo.Text text : materialInfoText )
			{
				textArea.appendLine( text.getText(), getLocale(), g.getFontMetrics( text.getFont() ), text.getColor() );
			}
			textArea.paint( g, x, y );
		}
	}
}
