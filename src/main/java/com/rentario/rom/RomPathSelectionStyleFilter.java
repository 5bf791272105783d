package com.rentario.rom;

import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.view.RenderStyle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * {@link RomSelectionStyleFilter} that applies selection style to
 * {@link Node3DPath} contexts. This filter takes the {@link RomObject} tags of
 * the {@link Node3D} nodes in the path and applies selection style.
 *
 */
public class RomPathSelectionStyleFilter extends RomSelectionStyleFilter
{
	/**
	 * Constructs a new {@link RomPathSelectionStyleFilter} instance.
	 *
	 * @param romModel Model to observe for selection changes.
	 */
	public RomPathSelectionStyleFilter( @NotNull final RomModel<?> romModel )
	{
		super( romModel );
	}

	/**
	 * Applies this filter to a particular {@link RenderStyle} for the given
	 * context.
	 *
	 * @param style   Original render style to improve.
	 * @param context Context for which to improve the {@link RenderStyle}.
	 *
	 * @return Improved {@link RenderStyle}.
	 */
	@Override
	public RenderStyle applyFilter( final RenderStyle style, final Object context )
	{
		RenderStyle result = super.applyFilter( style, context );

		if ( context instanceof Node3DPath )
		{
			final Node3DPath path = (Node3DPath)context;
			if ( isPathSelected( path ) )
				result = applySelectionStyle( style, null );
			else if ( hasSelection() )
				result = applyUnselectedStyle( style, null );
		}

		return result;
	}

	/**
	 * Check if any node in the given {@link Node3DPath} points to a
	 * {@link RomObject} that is selected.
	 *
	 * @param path {@link Node3DPath} to check.
	 *
	 * @return <code>true</code> if a selected {@link RomObject} was found;
	 *         <code>false</code> if no selected {@link RomObject} was found.
	 */
	protected boolean isPathSelected( final Node3DPath path )
	{
		boolean result = false;

		final List<RomObject> selectedObjects = _model.getSelectedObjects();
		if ( !selectedObjects.isEmpty() )
		{
			Node3DPath entry = path;
			while ( entry != null )
			{
				final Node3D node = entry.getNode();
				final Object tag = node.getTag();
				// Any node from the given one up to the root counts, so parts below a selected
				// object's node are shown as selected too.
				if ( selectedObjects.contains( tag ) )
				{
					result = true;
					break;
				}

				entry = entry.getParent();
			}
		}

		return result;
	}
}
