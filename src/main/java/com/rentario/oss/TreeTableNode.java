package com.rentario.oss;

import javax.swing.tree.TreeNode;

/**
 * Node of a tree table: a tree node with a value and named attributes that
 * fill the columns of its row.
 *
 * @param <T> Value type.
 */
public interface TreeTableNode<T>
	extends TreeNode
{
}
