/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a visitor of scene graph nodes.
 */
package ab.j3d.model;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's node visitor, called by {@link Node3DTreeWalker} for each node.
 */
@FunctionalInterface
public interface Node3DVisitor
{
	/**
	 * Visit a node.
	 *
	 * @param path Path to the node.
	 *
	 * @return {@code true} to continue the walk; {@code false} to stop it.
	 */
	boolean visitNode( @NotNull Node3DPath path );
}
