package com.zallavo.product;

import ab.j3d.awt.view.TextureLibrary;

import com.zallavo.db.BoardMaterial;
import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.Decor;
import com.zallavo.db.DecorLibrary;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DoorMold;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.MoldMaterial;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.AsyncIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class paints material samples.
 *
 */
public class MaterialSamplePainter
{
	/**
	 * Preferred icon size in pixels.
	 */
	protected static final int PREFERRED_SIZE = 64;

	/**
	 * Mold icon for image. {@code null} if not available.
	 */
	@Nullable
	private Icon _moldIcon = null;

	/**
	 * Sample painter for top surface.
	 */
	@NotNull
	private final DecorSamplePainter _topSample;

	/**
	 * Sample painter for bottom surface.
	 */
	@NotNull
	private final DecorSamplePainter _bottomSample;

	/**
	 * Sample painter for edge.
	 */
	@NotNull
	private final DecorSamplePainter _edgeSample;

	/**
	 * The show flags are read only when a decor is set, so changing a flag does not affect samples
	 * that are already set.
	 */
	private boolean _showTopSample = true;
	private boolean _showBottomSample = true;
	private boolean _showEdgeSample = true;

	/**
	 * Create material sample painter.
	 *
	 * @param decorLibrary Decor library.
	 * @param textureLibrary Texture library.
	 */
	public MaterialSamplePainter( final DecorLibrary decorLibrary, final TextureLibrary textureLibrary )
	{
		/* Initialize fields. */
		_topSample = new DecorSamplePainter( decorLibrary, textureLibrary );
		_bottomSample = new DecorSamplePainter( decorLibrary, textureLibrary );
		_edgeSample = new DecorSamplePainter( decorLibrary, textureLibrary );
	}

	/**
	 * @return Flag to show top sample.
	 */
	public boolean isShowTopSample()
	{
		return _showTopSample;
	}

	/**
	 * @param showTopSample Flag to show top sample.
	 */
	public void setShowTopSample( boolean showTopSample )
	{
		_showTopSample = showTopSample;
	}

	/**
	 * @return Flag to show bottom sample.
	 */
	public boolean isShowBottomSample()
	{
		return _showBottomSample;
	}

	/**
	 * @param showBottomSample Flag to show bottom sample.
	 */
	public void setShowBottomSample( boolean showBottomSample )
	{
		_showBottomSample = showBottomSample;
	}

	/**
	 * @return Flag to show edge sample.
	 */
	public boolean isShowEdgeSample()
	{
		return _showEdgeSample;
	}

	/**
	 * @param showEdgeSample Flag to show edge sample.
	 */
	public void setShowEdgeSample( boolean showEdgeSample )
	{
		_showEdgeSample = showEdgeSample;
	}

	/**
	 * Set preferred width of sample.
	 *
	 * @param preferredWidth Preferred width in pixels.
	 */
	public void setPreferredWidth( final int preferredWidth )
	{
		_topSample.setPreferredWidth( preferredWidth );
		_bottomSample.setPreferredWidth( preferredWidth );
		_edgeSample.setPreferredWidth( preferredWidth );
	}

	/**
	 * Set preferred height of sample.
	 *
	 * @param preferredHeight Preferred height in pixels.
	 */
	public void setPreferredHeight( final int preferredHeight )
	{
		_topSample.setPreferredHeight( preferredHeight );
		_bottomSample.setPreferredHeight( preferredHeight );
		_edgeSample.setPreferredHeight( preferredHeight );
	}

	/**
	 * Draw sample.
	 *
	 * @param g      Graphics to paint on.
	 * @param x      Target X.
	 * @param y      Target Y.
	 * @param width  Target width.
	 * @param height Target height.
	 */
	public void paintSample( @NotNull final Graphics g, final int x, final int y, final int width, final int height )
	{
		int topBottomWidth = width;

		DecorSamplePainter edgeSample = _edgeSample;
		if ( edgeSample.isDecorSet() )
		{
			// The edge strip takes a fifth of the width and the faces take the rest. For example,
			// width 64 gives edgeWidth 12 and topBottomWidth 52. The gray separator is drawn at x
			// + 52, and the edge is painted from x + 53 with width 11 so that it does not cover
			// the separator.
			final int edgeWidth = width / 5;
			topBottomWidth = width - edgeWidth;

			g.setColor( Color.GRAY );
			g.drawLine( x + topBottomWidth, y, x + topBottomWidth, y + height - 1 );

			edgeSample.paint( g, x + topBottomWidth + 1, y, edgeWidth - 1, height );
		}

		// A mold icon replaces the top sample. It is painted at its own size, whatever width and
		// height are passed in.
		if ( _moldIcon != null )
		{
			_moldIcon.paintIcon( null, g, x, y );
		}
		else
		{
			_topSample.paint( g, x, y, topBottomWidth, height );
		}

		// The bottom sample is painted after the top one so that it lies over it. It only shows
		// inside the triangle (x, y), (x + w, y + h), (x + w, y), which is the upper-right half of
		// the face area.
		DecorSamplePainter bottomSample = _bottomSample;
		if ( bottomSample.isDecorSet() )
		{
			Polygon bottomTriangle = new Polygon();
			bottomTriangle.addPoint( x, y );
			bottomTriangle.addPoint( x + topBottomWidth, y + height );
			bottomTriangle.addPoint( x + topBottomWidth, y );

			// This assumes the Graphics is a Graphics2D. clip() intersects with any existing clip,
			// and the old clip is restored afterwards so that later painting is not limited to the
			// triangle.
			Graphics2D g2d = (Graphics2D)g;
			Shape oldClip = g.getClip();
			g2d.clip( bottomTriangle );
			bottomSample.paint( g, x, y, topBottomWidth, height );
			g.setClip( oldClip );
		}
	}

	/**
	 * Clear displayed sample decors.
	 */
	public void clear()
	{
		_moldIcon = null;
		clearDecors();
	}

	/**
	 * Set material to show (will be cleared if null).
	 *
	 * @param material Material to show.
	 */
	public void setMaterial( @Nullable final Material material )
	{
		// Null or any other material type clears all three decors and the mold icon.
		if ( material instanceof BoardAndEdgebandMaterial )
		{
			setBoardAndEdgebandMaterial( (BoardAndEdgebandMaterial)material );
		}
		else
		{
			if ( material != null )
			{
				System.out.println( "MaterialSamplePainter.setMaterial(): Unsupported material: " + material );
			}

			clear();
		}
	}

	/**
	 * Set board and edgeband material. Mold is also extracted from the material if it implements the {@link
	 * MoldMaterial} interface.
	 *
	 * @param material Material.
	 */
	public void setBoardAndEdgebandMaterial( @NotNull final BoardAndEdgebandMaterial material )
	{
		setBoardAndEdgebandMaterial( material.getBoardMaterial(),
		                             material.getBoardMaterialType(),
		                             ( material instanceof MoldMaterial ) ? ( (MoldMaterial)material ).getMold() : null,
		                             material.getBoardMaterialTopDecor(),
		                             material.getBoardMaterialBottomDecor(),
		                             material.getEdgebandMaterial(),
		                             material.getEdgebandMaterialDecor() );
	}

	/**
	 * Set board and edgeband material.
	 *
	 * @param boardMaterial          Board material.
	 * @param boardMaterialType      Board material type.
	 * @param mold                   Mold.
	 * @param boardMaterialTopDecor  Decor from board material to be used on top side.
	 * @param boardMaterialBotomDecor Decor from board material to be used on bottom side.
	 * @param edgebandMaterial       Edgeband material.
	 * @param edgebandDecor          Decor from edgeband material.
	 */
	public void setBoardAndEdgebandMaterial( @Nullable final BoardMaterial boardMaterial, @Nullable final BoardMaterialType boardMaterialType,
	                                         @Nullable final DoorMold mold, @Nullable final Decor boardMaterialTopDecor,
	                                         @Nullable final Decor boardMaterialBotomDecor, @Nullable final EdgebandMaterial edgebandMaterial,
	                                         @Nullable final Decor edgebandDecor )
	{
		// The mold icon is replaced on every call, and a null mold removes it.
		Icon moldIcon = null;

		if ( mold != null )
		{
			moldIcon = new AsyncIcon( getClass(), mold.getImage(), PREFERRED_SIZE, PREFERRED_SIZE );
		}

		_moldIcon = moldIcon;

		setBoardMaterial( boardMaterial, boardMaterialTopDecor, boardMaterialBotomDecor );

		if ( _showEdgeSample )
		{
			final String topMaterialCode = getTopDecorMaterialCode( boardMaterial, boardMaterialTopDecor );
			final String bottomMaterialCode = getBottomDecorMaterialCode( boardMaterial, boardMaterialBotomDecor );
			final String edgeMaterailCode = getEdgebandDecorMaterialCode( boardMaterialType, edgebandMaterial, edgebandDecor );

			// An edge is shown only if its code is non-empty and it differs from the top, or the
			// top differs from the bottom. If all three codes are equal, no edge strip is drawn.
			if ( !TextTools.isEmpty( edgeMaterailCode ) && ( !TextTools.equals( topMaterialCode, edgeMaterailCode ) || !TextTools.equals( topMaterialCode, bottomMaterialCode ) ) )
			{
				setEdgeDecor( edgeMaterailCode );
			}
			else
			{
				setNoEdgeDecor();
			}
		}
		else
		{
			setNoEdgeDecor();
		}
	}

	public void setBoardMaterial( @Nullable final BoardMaterial boardMaterial, @Nullable final Decor topDecor, @Nullable final Decor bottomDecor )
	{
		final String topMaterialCode = getTopDecorMaterialCode( boardMaterial, topDecor );
		final String bottomMaterialCode = getBottomDecorMaterialCode( boardMaterial, bottomDecor );

		// The decor is flipped only when the board material has horizontal top grain. Without a
		// board material it is never flipped.
		setTopDecor( topMaterialCode, ( boardMaterial != null ) && ( boardMaterial.getTopGrain() == Grain.HORIZONTAL ) );
		// The bottom decor is hidden when it is null or equal to the top decor, since an identical
		// triangle would not show anything new.
		if ( ( bottomMaterialCode == null ) || TextTools.equals( topMaterialCode, bottomMaterialCode ) )
		{
			setNoBottomDecor();
		}
		else
		{
			setBottomDecor( bottomMaterialCode, ( boardMaterial != null ) && ( boardMaterial.getBottomGrain() == Grain.HORIZONTAL ) );
		}
	}

	public void setEdgebandMaterial( @Nullable final BoardMaterialType boardMaterialType, @Nullable final EdgebandMaterial edgebandMaterial, @Nullable final Decor edgebandDecor )
	{
		// The edgeband decor is shown on the top surface, unflipped, and the bottom and edge
		// samples are cleared.
		setTopDecor( getEdgebandDecorMaterialCode( boardMaterialType, edgebandMaterial, edgebandDecor ), false );
		setNoBottomDecor();
		setNoEdgeDecor();
	}

	@Nullable
	public static String getTopDecorMaterialCode( @Nullable final BoardMaterial boardMaterial , @Nullable Decor topDecor)
	{
		final String result;
		// This returns null whenever the board material is null, even if a decor is given.
		if ( boardMaterial == null )
		{
			result = null;
		}
		else
		{
			result = ( topDecor != null ) ? topDecor.getMaterialCode() : null;
		}
		return result;
	}

	@Nullable
	public static String getBottomDecorMaterialCode( @Nullable final BoardMaterial boardMaterial, @Nullable final Decor bottomDecor )
	{
		final String result;
		// This returns null whenever the board material is null, even if a decor is given.
		if ( boardMaterial == null )
		{
			result = null;
		}
		else
		{
			result = ( bottomDecor != null ) ? bottomDecor.getMaterialCode() : null;
		}
		return result;
	}

	@Nullable
	public static String getEdgebandDecorMaterialCode( @Nullable final BoardMaterialType boardMaterialType, @Nullable final EdgebandMaterial edgebandMaterial, @Nullable final Decor edgebandDecor )
	{
		final String result;
		// A decor ID of 0 or more selects the edgeband decor. If the decor object is null, the
		// literal "red" is used. Otherwise the board type is used, in this order: side code, then
		// null if the type does not support edgeband, then inside code, then core code.
		if ( ( edgebandMaterial != null ) && ( edgebandMaterial.getDecorID() >= 0 ) )
		{
			result = edgebandDecor != null? edgebandDecor.getMaterialCode(): "red";
		}
		else if ( boardMaterialType != null )
		{
			if ( !TextTools.isEmpty( boardMaterialType.sideMaterialCode ) )
			{
				result = boardMaterialType.sideMaterialCode;
			}
			else if ( !boardMaterialType.supportsEdgeband )
			{
				result = null;
			}
			else if ( !TextTools.isEmpty( boardMaterialType.insideMaterialCode ) )
			{
				result = boardMaterialType.insideMaterialCode;
			}
			else
			{
				result = boardMaterialType.coreMaterialCode;
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * Hide all decors.
	 */
	public void clearDecors()
	{
		setNoTopDecor();
		setNoBottomDecor();
		setNoEdgeDecor();
	}

	/**
	 * Set decor materials to be shown.
	 *
	 * @param topMaterialCode    Top decor (front).
	 * @param topFlipped         Top decor orientation flipped?
	 * @param bottomMaterialCode Bottom decor (back).
	 * @param bottomFlipped      Bottom decor orientation flipped?
	 * @param edgeMaterialCode   Edge decor.
	 */
	public void setDecors( @Nullable final String topMaterialCode, final boolean topFlipped,
	                       @Nullable final String bottomMaterialCode, final boolean bottomFlipped,
	                       @Nullable final String edgeMaterialCode )
	{
		setTopDecor( topMaterialCode, topFlipped );
		if ( ( bottomMaterialCode == null ) || TextTools.equals( topMaterialCode, bottomMaterialCode ) )
		{
			setNoBottomDecor();
		}
		else
		{
			setBottomDecor( bottomMaterialCode, bottomFlipped );
		}

		// Unlike setBoardAndEdgebandMaterial, the edge here is compared only with the top decor,
		// not with the bottom.
		if ( TextTools.isEmpty( edgeMaterialCode ) || TextTools.equals( topMaterialCode, edgeMaterialCode ) )
		{
			setNoEdgeDecor();
		}
		else
		{
			setEdgeDecor( edgeMaterialCode );
		}
	}

	@NotNull
	public DecorSamplePainter getBottomSample()
	{
		return _bottomSample;
	}

	public void setNoBottomDecor()
	{
		final DecorSamplePainter sample = getBottomSample();
		sample.setNoDecor();
	}

	public void setBottomDecor( @Nullable final String materialCode, final boolean flipped )
	{
		final DecorSamplePainter sample = getBottomSample();
		// When the bottom sample is hidden by its flag, the decor is cleared instead of set.
		if ( _showBottomSample )
		{
			sample.setDecor( materialCode, flipped );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setBottomDecor( @Nullable final Color sampleColor )
	{
		final DecorSamplePainter sample = getBottomSample();
		if ( _showBottomSample )
		{
			sample.setDecor( sampleColor );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setBottomDecor( @Nullable final BufferedImage sampleImage, final boolean flipped )
	{
		final DecorSamplePainter sample = getBottomSample();
		if ( _showBottomSample )
		{
			sample.setDecor( sampleImage, flipped );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	@NotNull
	public DecorSamplePainter getEdgeSample()
	{
		return _edgeSample;
	}

	public void setNoEdgeDecor()
	{
		final DecorSamplePainter sample = getEdgeSample();
		sample.setNoDecor();
	}

	public void setEdgeDecor( @Nullable final String materialCode )
	{
		final DecorSamplePainter sample = getEdgeSample();
		if ( _showEdgeSample )
		{
			sample.setDecor( materialCode, false );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setEdgeDecor( @Nullable final Color sampleColor )
	{
		final DecorSamplePainter sample = getEdgeSample();
		if ( _showEdgeSample )
		{
			sample.setDecor( sampleColor );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setEdgeDecor( @Nullable final BufferedImage sampleImage )
	{
		final DecorSamplePainter sample = getEdgeSample();
		if ( _showEdgeSample )
		{
			sample.setDecor( sampleImage, false );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	@NotNull
	public Dimension getPreferredSize()
	{
		// This is always 64 x 64, regardless of the preferred width or height passed to the
		// samples.
		return new Dimension( PREFERRED_SIZE, PREFERRED_SIZE );
	}

	@Nullable
	public Icon getMoldIcon()
	{
		return _moldIcon;
	}

	@NotNull
	public DecorSamplePainter getTopSample()
	{
		return _topSample;
	}

	public void setNoTopDecor()
	{
		final DecorSamplePainter sample = getTopSample();
		sample.setNoDecor();
	}

	public void setTopDecor( @Nullable final String materialCode, final boolean flipped )
	{
		final DecorSamplePainter sample = getTopSample();
		if ( _showTopSample )
		{
			sample.setDecor( materialCode, flipped );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setTopDecor( final Color sampleColor )
	{
		final DecorSamplePainter sample = getTopSample();
		if ( _showTopSample )
		{
			sample.setDecor( sampleColor );
		}
		else
		{
			sample.setNoDecor();
		}
	}

	public void setTopDecor( final BufferedImage sampleImage, final boolean flipped )
	{
		final DecorSamplePainter sample = getTopSample();
		if ( _showTopSample )
		{
			sample.setDecor( sampleImage, flipped );
		}
		else
		{
			sample.setNoDecor();
		}
	}
}
