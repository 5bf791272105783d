/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: collects nodes of a scene graph.
 */
package ab.j3d.model;

import java.util.*;

import org.jetbrains.annotations.NotNull;

/**
 * Stand-in for the toolkit's node collector: a visitor that collects the paths to all nodes of a
 * given class.
 */
public class Node3DCollector
implements Node3DVisitor
{
	/**
	 * Class of nodes to collect.
	 */
	@NotNull
	private final Class<?> _nodeClass;

	/**
	 * Collected paths.
	 */
	private final List<Node3DPath> _collectedNodes = new ArrayList<>();

	/**
	 * Create collector.
	 *
	 * @param nodeClass Class of nodes to collect (subclasses included).
	 */
	public Node3DCollector( @NotNull final Class<?> nodeClass )
	{
		_nodeClass = nodeClass;
	}

	/**
	 * Get the paths to the collected nodes, in walk order.
	 *
	 * @return Paths to collected nodes.
	 */
	@NotNull
	public List<Node3DPath> getCollectedNodes()
	{
		return _collectedNodes;
	}

	@Override
	public boolean visitNode( @NotNull final Node3DPath path )
	{
		if ( _nodeClass.isInstance( path.getNode() ) )
		{
			_collectedNodes.add( path );
		}
		return true;
	}
}
