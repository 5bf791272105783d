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
	 * Gets an attribute (column) of this node.
	 *
	 * @param name Name of the attribute.
	 *
	 * @return Value of the attribute; {@code null} if it is not set.
	 */
	@Nullable
	Object getAttribute( @NotNull String name );
}
