/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import ab.j3d.model.ContentNode;

/**
 * Style filter that styles selected content nodes one way and, while anything is selected, the
 * other nodes another way.
 */
public abstract class SelectionStyleFilter
implements RenderStyleFilter
{
	@Override
	public RenderStyle applyFilter( final RenderStyle style, final Object context )
	{
		RenderStyle result = style;
		if ( context instanceof ContentNode )
		{
			final ContentNode node = (ContentNode)context;
			if ( isNodeSelected( node ) )
			{
				result = applySelectionStyle( style, node );
			}
			else if ( hasSelection() )
			{
				result = applyUnselectedStyle( style, node );
			}
		}
		return result;
	}

	/**
	 * Whether anything is selected.
	 *
	 * @return {@code true} if anything is selected.
	 */
	protected abstract boolean hasSelection();

	/**
	 * Whether a content node is selected.
	 *
	 * @param node Content node.
	 *
	 * @return {@code true} if the node is selected.
	 */
	protected abstract boolean isNodeSelected( ContentNode node );

	/**
	 * Style a selected node.
	 *
	 * @param style Style so far.
	 * @param node  Selected node; {@code null} if not known.
	 *
	 * @return Style for the selected node.
	 */
	protected abstract RenderStyle applySelectionStyle( RenderStyle style, ContentNode node );

	/**
	 * Style a node that is not selected while something else is.
	 *
	 * @param style Style so far.
	 * @param node  Unselected node; {@code null} if not known.
	 *
	 * @return Style for the unselected node.
	 */
	protected abstract RenderStyle applyUnselectedStyle( RenderStyle style, ContentNode node );
}
