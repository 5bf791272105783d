/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: one step of a scene update.
 */
package ab.j3d.model;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's node update: work for one node of a {@link SceneUpdate}. The heavy
 * part (building geometry) goes in {@link #prepare()}; {@link #update(Scene)} only changes the
 * scene.
 */
@FunctionalInterface
public interface NodeUpdate
{
	/**
	 * Prepare the update (e.g. build geometry) without touching the scene.
	 */
	default void prepare()
	{
	}

	/**
	 * Apply the update to the scene.
	 *
	 * @param scene Scene to update.
	 */
	void update( @NotNull Scene scene );
}
