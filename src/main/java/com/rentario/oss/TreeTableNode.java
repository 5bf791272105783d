package com.rentario.oss;

import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Node of a tree table: a tree node with a value and named attributes that
 * fill the columns of its row.
 *
 * @param <T> Value type.
 */
public interface TreeTableNode<T>
	extends TreeNode
{
	/**
	 * Returns the value of this node.
	 *
	 * @return Value of this node.
	 */
	T getValue();

	/**
	 * Returns the value of an attribute (column) of this node.
	 *
	 * @param name Name of the attribute.
	 *
	 * @return Attribute value; {@code null} if the node has none.
	 */
	@Nullable
	Object getAttribute( @NotNull String name );
}
