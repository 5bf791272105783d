/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: walks a scene graph.
 */
package ab.j3d.model;

import ab.j3d.Matrix3D;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's tree walker: visits a node and its descendants depth-first,
 * parents before children, keeping track of the transform of each node.
 */
public final class Node3DTreeWalker
{
	/**
	 * Walk a tree whose root is in root coordinates.
	 *
	 * @param visitor Visitor to call for each node.
	 * @param node    Root node.
	 *
	 * @return {@code true} if the walk completed; {@code false} if the visitor stopped it.
	 */
	public static boolean walk( @NotNull final Node3DVisitor visitor , @NotNull final Node3D node )
	{
		return walk( visitor , Matrix3D.IDENTITY , node );
	}

	/**
	 * Walk a tree.
	 *
	 * @param visitor   Visitor to call for each node.
	 * @param transform Transform from the root node's coordinates to root coordinates.
	 * @param node      Root node.
	 *
	 * @return {@code true} if the walk completed; {@code false} if the visitor stopped it.
	 */
	public static boolean walk( @NotNull final Node3DVisitor visitor , @NotNull final Matrix3D transform , @NotNull final Node3D node )
	{
		return walk( visitor , null , transform , node );
	}

	/**
	 * Walk a tree below a given path.
	 *
	 * @param visitor   Visitor to call for each node.
	 * @param parent    Path to the parent of the node; {@code null} if none.
	 * @param transform Transform from the node's parent coordinates to root coordinates.
	 * @param node      Node to start at.
	 *
	 * @return {@code true} if the walk completed; {@code false} if the visitor stopped it.
	 */
	private static boolean walk( @NotNull final Node3DVisitor visitor , @Nullable final Node3DPath parent , @NotNull final Matrix3D transform , @NotNull final Node3D node )
	{
		// A transform node's own path already includes its transform, so its children share it.
		final Matrix3D nodeTransform = ( node instanceof Transform3D ) ? ( (Transform3D)node ).getTransform().multiply( transform ) : transform;
		final Node3DPath path = new Node3DPath( parent , nodeTransform , node );

		boolean result = visitor.visitNode( path );
		for ( int i = 0; result && ( i < node.getChildCount() ); i++ )
		{
			result = walk( visitor , path , nodeTransform , node.getChild( i ) );
		}
		return result;
	}

	/**
	 * Not to be instantiated.
	 */
	private Node3DTreeWalker()
	{
	}
}
