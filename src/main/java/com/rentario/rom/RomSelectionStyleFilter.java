package com.rentario.rom;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.model.ContentNode;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.SelectionStyleFilter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This style filter can be used to apply special styling effects to selected
 * nodes and children. The appearance of unselected nodes and children can also
 * be adjusted (transparent by default; transparency = 0.5).
 *
 */
public class RomSelectionStyleFilter
extends SelectionStyleFilter
{
	/**
	 * Selection state is read from this model on every query, so the filter itself holds no copy
	 * of the selection.
	 */
	final RomModel<?> _model;

	/**
	 * No selection outline by default; when set, it switches stroking on for selected nodes.
	 */
	@Nullable
	private Color4 _selectionStrokeColor = null;

	/**
	 * Translucent blue (alpha 0.25) blended over the existing fill of selected nodes; null leaves
	 * fills unchanged.
	 */
	@Nullable
	private Color4 _selectionFillColor = new Color4f( 0f , 0f , 1f , 0.25f );

	private float _unselectedAlpha = 0.5f;

	/**
	 * Construct selection style filter.
	 *
	 * @param model ROM model to base selection on.
	 */
	public RomSelectionStyleFilter(@NotNull final RomModel<?> model)
	{
		_model = model;
	}

	@Nullable
	public Color4 getSelectionStrokeColor()
	{
		return _selectionStrokeColor;
	}

	public void setSelectionStrokeColor( @Nullable final Color4 selectionStrokeColor )
	{
		_selectionStrokeColor = selectionStrokeColor;
	}

	@Nullable
	public Color4 getSelectionFillColor()
	{
		return _selectionFillColor;
	}

	public void setSelectionFillColor( @Nullable final Color4 selectionFillColor )
	{
		_selectionFillColor = selectionFillColor;
	}

	/**
	 * Get alpha multiplier to apply to segments that are not selected.
	 *
	 * @return Alpha multiplier to apply.
	 */
	public float getUnselectedAlpha()
	{
		return _unselectedAlpha;
	}

	/**
	 * Set alpha multiplier to apply to segments that are not selected.
	 *
	 * @param unselectedAlpha Alpha multiplier to apply.
	 */
	public void setUnselectedAlpha( final float unselectedAlpha )
	{
		_unselectedAlpha = unselectedAlpha;
	}

	@Override
	protected boolean hasSelection()
	{
		// Any selected object counts, even one that has no node in the current view.
		final List<RomObject> selectedObjects = _model.getSelectedObjects();
		return !selectedObjects.isEmpty();
	}

	@Override
	protected boolean isNodeSelected( final ContentNode node )
	{
		final Object nodeId = node.getID();

		final boolean result;
		// Only nodes whose ID is a RomObject can match; nodes with any other ID, or none, are
		// always unselected.
		if ( nodeId instanceof RomObject )
		{
			final List<RomObject> selectedObjects = _model.getSelectedObjects();
			result = selectedObjects.contains( (RomObject)nodeId );
		}
		else
		{
			result = false;
		}

		return result;
	}

	@Override
	protected RenderStyle applySelectionStyle( final RenderStyle style , final ContentNode node )
	{
		RenderStyle result = style;

		// The style is cloned before each change so the caller's style object is never modified.
		final Color4 strokeColor = _selectionStrokeColor;
		if ( strokeColor != null )
		{
			result = style.clone();
			result.setStrokeEnabled( true );
			result.setStrokeColor( RenderStyle.blendColors( strokeColor , result.getStrokeColor() ) );
		}

		final Color4 fillColor = _selectionFillColor;
		if ( fillColor != null )
		{
			// Clones the result of the stroke step rather than the original, so both stroke and
			// fill changes are kept.
			result = result.clone();
			result.setFillEnabled( true );
			result.setFillColor( RenderStyle.blendColors( fillColor , result.getFillColor() ) );
		}

		return result;
	}

	@Override
	protected RenderStyle applyUnselectedStyle( final RenderStyle style , final ContentNode node )
	{
		RenderStyle result = style;

		final float alpha = _unselectedAlpha;
		// At 1.0 or above the style is returned as is, so no clone is made; the alpha multiplies
		// the existing extra alpha, e.g. 0.5 on 0.8 gives 0.4.
		if ( alpha < 1.0f )
		{
			result = style.clone();
			result.setExtraAlpha( alpha * result.getExtraAlpha() );
		}

		return result;
	}
}
