/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import javax.swing.JPopupMenu;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pop-up menu for a content node in a view. Its {@link ContentNodeContextAction}s run for the
 * node, event and intersection the menu was opened with.
 */
public class ContentNodeContextMenu
extends JPopupMenu
{
	/**
	 * Event that opened the menu.
	 */
	@NotNull
	private final ControlInputEvent _event;

	/**
	 * Content node the menu is for.
	 */
	@NotNull
	private final ContentNode _contentNode;

	/**
	 * Intersection of the pointer with the node.
	 */
	@Nullable
	private final Face3DIntersection _intersection;

	/**
	 * Create menu.
	 *
	 * @param label        Label of the menu; {@code null} for none.
	 * @param event        Event that opened the menu.
	 * @param contentNode  Content node the menu is for.
	 * @param intersection Intersection of the pointer with the node; {@code null} if none.
	 */
	public ContentNodeContextMenu( @Nullable final String label, @NotNull final ControlInputEvent event, @NotNull final ContentNode contentNode, @Nullable final Face3DIntersection intersection )
	{
		super( label );
		_event = event;
		_contentNode = contentNode;
		_intersection = intersection;
	}

	/**
	 * Get event that opened the menu.
	 *
	 * @return Event.
	 */
	@NotNull
	ControlInputEvent getEvent()
	{
		return _event;
	}

	/**
	 * Get content node the menu is for.
	 *
	 * @return Content node.
	 */
	@NotNull
	ContentNode getContentNode()
	{
		return _contentNode;
	}

	/**
	 * Get intersection of the pointer with the node.
	 *
	 * @return Intersection; {@code null} if none.
	 */
	@Nullable
	Face3DIntersection getIntersection()
	{
		return _intersection;
	}
}
