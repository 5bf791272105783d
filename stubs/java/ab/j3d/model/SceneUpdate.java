/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a batch of scene changes.
 */
package ab.j3d.model;

import java.util.*;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's scene update: node updates collected first and then run together,
 * all preparations before any change to the scene.
 */
public class SceneUpdate
{
	/**
	 * Scene to update.
	 */
	@NotNull
	private final Scene _scene;

	/**
	 * Node updates in the order they were added.
	 */
	private final List<NodeUpdate> _updates = new ArrayList<>();

	/**
	 * Create update of a scene.
	 *
	 * @param scene Scene to update.
	 */
	SceneUpdate( @NotNull final Scene scene )
	{
		_scene = scene;
	}

	/**
	 * Add a node update.
	 *
	 * @param update Node update.
	 */
	public void add( @NotNull final NodeUpdate update )
	{
		_updates.add( update );
	}

	/**
	 * Run the update: prepare every node update, then apply each to the scene, in the order they
	 * were added.
	 */
	public void run()
	{
		for ( final NodeUpdate update : _updates )
		{
			update.prepare();
		}

		for ( final NodeUpdate update : _updates )
		{
			update.update( _scene );
		}
		_updates.clear();
	}
}
