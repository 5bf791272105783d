/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a path through the scene graph.
 */
package ab.j3d.model;

import ab.j3d.Matrix3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's node path: a node, the path to its parent, and the transform from
 * the node's coordinates to the coordinates at the root of the walk.
 */
public class Node3DPath
{
	/**
	 * Path to the parent node; {@code null} at the root.
	 */
	@Nullable
	private final Node3DPath _parent;

	/**
	 * Transform from the node's coordinates to root coordinates.
	 */
	@NotNull
	private final Matrix3D _transform;

	/**
	 * Node at the end of this path.
	 */
	@NotNull
	private final Node3D _node;

	/**
	 * Create path.
	 *
	 * @param parent    Path to the parent node; {@code null} at the root.
	 * @param transform Transform from the node's coordinates to root coordinates.
	 * @param node      Node at the end of the path.
	 */
	public Node3DPath( @Nullable final Node3DPath parent , @NotNull final Matrix3D transform , @NotNull final Node3D node )
	{
		_parent = parent;
		_transform = transform;
		_node = node;
	}

	/**
	 * Get the path to the parent node.
	 *
	 * @return Path to parent; {@code null} at the root.
	 */
	@Nullable
	public Node3DPath getParent()
	{
		return _parent;
	}

	/**
	 * Get the transform from the node's coordinates to root coordinates.
	 *
	 * @return Node to root transform.
	 */
	@NotNull
	public Matrix3D getTransform()
	{
		return _transform;
	}

	/**
	 * Get the node at the end of this path.
	 *
	 * @return Node.
	 */
	@NotNull
	public Node3D getNode()
	{
		return _node;
	}

	@Override
	public String toString()
	{
		return ( ( _parent != null ) ? _parent + " > " : "" ) + _node;
	}
}
