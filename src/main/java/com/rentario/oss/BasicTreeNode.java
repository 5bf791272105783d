package com.rentario.oss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.Nullable;

/**
 * Tree node that holds a value and a list of child nodes. It shows as its
 * value's text (in a {@code JTree}, for example).
 *
 * @param <T> Value type.
 * @param <C> Child node type.
 */
public class BasicTreeNode<T, C extends TreeNode>
	implements TreeNode
{
	/**
	 * Parent node; {@code null} for a root.
	 */
	@Nullable
	private final TreeNode _parent;

	/**
	 * Value of this node.
	 */
	private final T _value;

	/**
	 * Child nodes.
	 */
	private final List<C> _children = new ArrayList<>();

	/**
	 * Creates a node.
	 *
	 * @param parent Parent node; {@code null} for a root.
	 * @param value  Value of the node.
	 */
	public BasicTreeNode( @Nullable final TreeNode parent, final T value )
	{
		// The parent is fixed here and addChild does not set it, so a child must be created with
		// this node as its parent.
		_parent = parent;
		_value = value;
	}

	/**
	 * Returns the value of this node.
	 *
	 * @return Value of this node.
	 */
	public T getValue()
	{
		return _value;
	}

	/**
	 * Adds a child node at the end.
	 *
	 * @param child Node to add.
	 */
	public void addChild( final C child )
	{
		_children.add( child );
	}

	@Override
	public C getChildAt( final int childIndex )
	{
		return _children.get( childIndex );
	}

	@Override
	public int getChildCount()
	{
		return _children.size();
	}

	@Override
	@Nullable
	public TreeNode getParent()
	{
		return _parent;
	}

	@Override
	public int getIndex( final TreeNode node )
	{
		// Matches by equals, and gives -1 for a node that is not a child.
		return _children.indexOf( node );
	}

	/**
	 * A node without children is shown as a leaf.
	 *
	 * @return {@code true} if this node has children.
	 */
	@Override
	public boolean getAllowsChildren()
	{
		return !_children.isEmpty();
	}

	@Override
	public boolean isLeaf()
	{
		return _children.isEmpty();
	}

	@Override
	public Enumeration<? extends TreeNode> children()
	{
		// Enumerates the live child list, so adding children while the enumeration is in use may
		// fail.
		return Collections.enumeration( _children );
	}

	@Override
	public String toString()
	{
		// A null value shows as "null".
		return String.valueOf( _value );
	}
}
