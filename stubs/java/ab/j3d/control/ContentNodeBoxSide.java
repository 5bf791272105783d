/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.control;

import ab.j3d.model.ContentNode;
import org.jetbrains.annotations.NotNull;

/**
 * A single {@link BoxSide} used on its own as the control of a content node.
 */
public class ContentNodeBoxSide
extends BoxSide
{
	/**
	 * Create side control.
	 *
	 * @param contentNode Content node whose box the side belongs to.
	 * @param side        Which side.
	 * @param twoSided    Whether the side is also hit from the inside of the box.
	 */
	public ContentNodeBoxSide( @NotNull final ContentNode contentNode, @NotNull final Side side, final boolean twoSided )
	{
		super( contentNode, side, twoSided );
	}
}
