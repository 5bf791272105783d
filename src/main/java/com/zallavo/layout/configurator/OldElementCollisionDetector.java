package com.zallavo.layout.configurator;

import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;

import com.zallavo.layout.rom.Layout;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.Wall;
import com.rentario.rom.RomObject;

/**
 * Detects elements that overlap.
 *
 */
@SuppressWarnings("CanBeFinal")
public class OldElementCollisionDetector
{
	/**
	 * Tests all elements except walls for collision.
	 *
	 * @param scene           Scene to test.
	 * @param layoutModel     ROM model.
	 *
	 * @return {@code true} if any collision was detected between any objects; {@code false} otherwise.
	 */
	public static boolean testCollisions( final Scene scene, final LayoutModel layoutModel )
	{
		// Returns at the first collision found, so it reports whether any collision exists, not
		// how many.
		boolean result = false;

		final Layout layout = layoutModel.getRootObject();
		for ( final RomObject element : layout.getReferencedObjects( RomObject.class ) )
		{
			// Walls are never tested as the moving element, though they can still be hit as other
			// nodes.
			if ( ! ( element instanceof Wall ) )
			{
				if ( testCollision( scene, element ) )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Tests if object collides with any object in scene.
	 *
	 * @param scene          Scene to test.
	 * @param changedElement Object that has moved.
	 *
	 * @return {@code true} if 1 or more collisions were found; {@code false} otherwise.
	 */
	public static boolean testCollision( final Scene scene, final RomObject changedElement )
	{
		// Looks up the scene node tied to this object; what happens if it has no node depends on
		// the scene.
		return testCollision( scene, scene.getContentNode( changedElement ) );
	}

	/**
	 * Tests if object collides with any object in scene.
	 *
	 * @param scene        Scene to test.
	 * @param changedNode  Node to test for collisions.
	 *
	 * @return {@code true} if 1 or more collisions were found; {@code false} otherwise.
	 */
	public static boolean testCollision( final Scene scene, final ContentNode changedNode )
	{
		boolean result = false;

		for ( final ContentNode otherNode : scene.getContentNodes() )
		{
			final Object otherObject = otherNode.getID();
			// Only nodes backed by ROM objects count, so helper geometry is ignored. The changed
			// node itself is not skipped, so whether it counts as hitting itself depends on
			// collidesWith.
			if ( otherObject instanceof RomObject )
			{
				if ( otherNode.collidesWith( changedNode ) )
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}



	/**
	 * Prevents instantiation.
	 */
	private OldElementCollisionDetector()
	{
	}
}
