/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: a transform node of the scene graph.
 */
package ab.j3d.model;

import ab.j3d.Matrix3D;
import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's transform node: places its children in its parent's coordinate
 * system by a transform matrix (child to parent).
 */
public class Transform3D
extends Node3D
{
	/**
	 * Transform from the children's coordinates to the parent's coordinates.
	 */
	@NotNull
	private Matrix3D _transform;

	/**
	 * Create transform node with the identity transform and no children.
	 */
	public Transform3D()
	{
		this( Matrix3D.IDENTITY );
	}

	/**
	 * Create transform node without children.
	 *
	 * @param transform Transform from child to parent coordinates.
	 */
	public Transform3D( @NotNull final Matrix3D transform )
	{
		_transform = transform;
	}

	/**
	 * Create transform node with one child.
	 *
	 * @param transform Transform from child to parent coordinates.
	 * @param child     Child node.
	 */
	public Transform3D( @NotNull final Matrix3D transform , @NotNull final Node3D child )
	{
		this( transform );
		addChild( child );
	}

	/**
	 * Get the transform from child to parent coordinates.
	 *
	 * @return Transform.
	 */
	@NotNull
	public Matrix3D getTransform()
	{
		return _transform;
	}

	/**
	 * Set the transform from child to parent coordinates.
	 *
	 * @param transform Transform.
	 */
	public void setTransform( @NotNull final Matrix3D transform )
	{
		_transform = transform;
	}
}
