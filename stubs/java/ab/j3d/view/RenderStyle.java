/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. This class holds
 * the style settings the project's style filters read and write; no renderer uses them here.
 */
package ab.j3d.view;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * How a node is drawn: material, fill, stroke and transparency settings.
 */
public class RenderStyle
implements Cloneable
{
	/**
	 * Whether the node's materials are drawn.
	 */
	private boolean _materialEnabled = true;

	/**
	 * Whether lighting is applied to materials.
	 */
	private boolean _materialLightingEnabled = true;

	/**
	 * Whether faces are filled with the fill color.
	 */
	private boolean _fillEnabled = false;

	/**
	 * Fill color; {@code null} if not set.
	 */
	@Nullable
	private Color4 _fillColor = Color4.WHITE;

	/**
	 * Whether lighting is applied to the fill.
	 */
	private boolean _fillLightingEnabled = true;

	/**
	 * Whether edges are stroked.
	 */
	private boolean _strokeEnabled = false;

	/**
	 * Stroke color; {@code null} if not set.
	 */
	@Nullable
	private Color4 _strokeColor = Color4.BLACK;

	/**
	 * Stroke width in pixels.
	 */
	private float _strokeWidth = 1.0f;

	/**
	 * Extra alpha (opacity) applied to everything drawn.
	 */
	private float _extraAlpha = 1.0f;

	/**
	 * Whether back faces are left out.
	 */
	private boolean _backfaceCullingEnabled = true;

	/**
	 * Blend a color over another, using the alpha of the first.
	 *
	 * @param over  Color on top; {@code null} to return {@code under}.
	 * @param under Color below; {@code null} to return {@code over}.
	 *
	 * @return Blended color.
	 */
	@Nullable
	public static Color4 blendColors( @Nullable final Color4 over, @Nullable final Color4 under )
	{
		final Color4 result;
		if ( ( over == null ) || ( under == null ) )
		{
			result = ( over == null ) ? under : over;
		}
		else
		{
			final float alpha = over.getAlphaFloat();
			final float rest = 1.0f - alpha;
			final float resultAlpha = alpha + under.getAlphaFloat() * rest;
			result = new Color4f( over.getRedFloat() * alpha + under.getRedFloat() * rest,
			                      over.getGreenFloat() * alpha + under.getGreenFloat() * rest,
			                      over.getBlueFloat() * alpha + under.getBlueFloat() * rest,
			                      resultAlpha );
		}
		return result;
	}

	/**
	 * Set whether materials are drawn.
	 *
	 * @param enabled Whether materials are drawn.
	 */
	public void setMaterialEnabled( final boolean enabled )
	{
		_materialEnabled = enabled;
	}


	/**
	 * Set whether lighting is applied to materials.
	 *
	 * @param enabled Whether lighting is applied to materials.
	 */
	public void setMaterialLightingEnabled( final boolean enabled )
	{
		_materialLightingEnabled = enabled;
	}

	/**
	 * Set whether faces are filled.
	 *
	 * @param enabled Whether faces are filled.
	 */
	public void setFillEnabled( final boolean enabled )
	{
		_fillEnabled = enabled;
	}

	/**
	 * Get whether faces are filled.
	 *
	 * @return Whether faces are filled.
	 */
	public boolean isFillEnabled()
	{
		return _fillEnabled;
	}

	/**
	 * Get fill color.
	 *
	 * @return Fill color; {@code null} if not set.
	 */
	@Nullable
	public Color4 getFillColor()
	{
		return _fillColor;
	}

	/**
	 * Set fill color.
	 *
	 * @param color Fill color; {@code null} to unset.
	 */
	public void setFillColor( @Nullable final Color4 color )
	{
		_fillColor = color;
	}

	/**
	 * Set whether lighting is applied to the fill.
	 *
	 * @param enabled Whether lighting is applied to the fill.
	 */
	public void setFillLightingEnabled( final boolean enabled )
	{
		_fillLightingEnabled = enabled;
	}

	/**
	 * Set whether edges are stroked.
	 *
	 * @param enabled Whether edges are stroked.
	 */
	public void setStrokeEnabled( final boolean enabled )
	{
		_strokeEnabled = enabled;
	}

	/**
	 * Get whether edges are stroked.
	 *
	 * @return Whether edges are stroked.
	 */
	public boolean isStrokeEnabled()
	{
		return _strokeEnabled;
	}

	/**
	 * Get stroke color.
	 *
	 * @return Stroke color; {@code null} if not set.
	 */
	@Nullable
	public Color4 getStrokeColor()
	{
		return _strokeColor;
	}

	/**
	 * Set stroke color.
	 *
	 * @param color Stroke color; {@code null} to unset.
	 */
	public void setStrokeColor( @Nullable final Color4 color )
	{
		_strokeColor = color;
	}

	/**
	 * Get stroke width.
	 *
	 * @return Stroke width in pixels.
	 */
	public float getStrokeWidth()
	{
		return _strokeWidth;
	}

	/**
	 * Set stroke width.
	 *
	 * @param width Stroke width in pixels.
	 */
	public void setStrokeWidth( final float width )
	{
		_strokeWidth = width;
	}

	/**
	 * Get extra alpha.
	 *
	 * @return Extra alpha (0 = invisible, 1 = opaque).
	 */
	public float getExtraAlpha()
	{
		return _extraAlpha;
	}

	/**
	 * Set extra alpha.
	 *
	 * @param alpha Extra alpha (0 = invisible, 1 = opaque).
	 */
	public void setExtraAlpha( final float alpha )
	{
		_extraAlpha = alpha;
	}

	/**
	 * Set whether back faces are left out.
	 *
	 * @param enabled Whether back faces are left out.
	 */
	public void setBackfaceCullingEnabled( final boolean enabled )
	{
		_backfaceCullingEnabled = enabled;
	}

	@NotNull
	@Override
	public RenderStyle clone()
	{
		try
		{
			return (RenderStyle)super.clone();
		}
		catch ( final CloneNotSupportedException e )
		{
			throw new AssertionError( e );
		}
	}
}
