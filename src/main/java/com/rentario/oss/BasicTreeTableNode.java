package com.rentario.oss;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link TreeTableNode} that keeps its attributes in a map, in the order in
 * which they were first set.
 *
 * @param <T> Value type.
 * @param <C> Child node type.
 */
public class BasicTreeTableNode<T, C extends TreeNode>
	extends BasicTreeNode<T, C>
	implements TreeTableNode<T>
{
	/**
	 * Attributes by name.
	 */
	private final Map<String, Object> _attributes = new LinkedHashMap<>();

	/**
	 * Creates a node.
	 *
	 * @param parent Parent node; {@code null} for a root.
	 * @param value  Value of the node.
	 */
	public BasicTreeTableNode( @Nullable final TreeNode parent, final T value )
	{
		super( parent, value );
	}

	/**
	 * Sets an attribute (column) of this node.
	 *
	 * @param name  Name of the attribute.
	 * @param value Value of the attribute.
	 */
	public void setAttribute( @NotNull final String name, @Nullable final Object value )
	{
		_attributes.put( name, value );
	}

	@Override
	@Nullable
	public Object getAttribute( @NotNull final String name )
	{
		return _attributes.get( name );
	}
}
