/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.awt.view;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Face3DIntersection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Action for a content node. From a {@link ContentNodeContextMenu} it runs for the menu's node;
 * from anywhere else it runs without node.
 */
public abstract class ContentNodeContextAction
extends AbstractAction
{
	/**
	 * Create action whose name is read from a bundle.
	 *
	 * @param bundle Bundle with the name under the key (the key is the name if it has none).
	 * @param key    Key of the action; also its action command.
	 */
	protected ContentNodeContextAction( @NotNull final ResourceBundle bundle, @NotNull final String key )
	{
		putValue( ACTION_COMMAND_KEY, key );
		String name;
		try
		{
			name = bundle.getString( key );
		}
		catch ( final MissingResourceException e )
		{
			name = key;
		}
		putValue( NAME, name );
	}

	@Override
	public void actionPerformed( final ActionEvent e )
	{
		final Object source = ( e != null ) ? e.getSource() : null;
		final ContentNodeContextMenu menu = ( source instanceof Component ) ? (ContentNodeContextMenu)SwingUtilities.getAncestorOfClass( ContentNodeContextMenu.class, (Component)source ) : null;
		if ( menu != null )
		{
			run( menu.getEvent(), menu.getContentNode(), menu.getIntersection() );
		}
		else
		{
			run( null, null, null );
		}
	}

	/**
	 * Perform the action.
	 *
	 * @param controlInputEvent  Event that opened the menu; {@code null} if not from a menu.
	 * @param contentNode        Content node; {@code null} if not from a menu.
	 * @param face3DIntersection Intersection of the pointer with the node; {@code null} if none.
	 */
	protected abstract void run( @Nullable ControlInputEvent controlInputEvent, @Nullable ContentNode contentNode, @Nullable Face3DIntersection face3DIntersection );
}
