package com.rentario.oss.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Puts a check box before each node of a tree, to check nodes independent of
 * the tree's own selection. Checking a node checks everything below it; a
 * node of which only some descendants are checked shows an indeterminate
 * check box. The checks are kept in a {@link CheckTreeSelectionModel}.
 */
public class CheckTreeManager
{
	/**
	 * Selection model of the checked nodes.
	 */
	private final CheckTreeSelectionModel _selectionModel;

	/**
	 * Selection model of checked tree nodes. A selected path stands for the
	 * node and all nodes below it; the selection holds no path below another
	 * selected path, and a node all of whose children are selected is
	 * selected itself instead.
	 */
	public static class CheckTreeSelectionModel
		extends DefaultTreeSelectionModel
	{
		/**
		 * Model of the tree.
		 */
		private final TreeModel _treeModel;

		/**
		 * Construct selection model.
		 *
		 * @param treeModel Model of the tree.
		 */
		public CheckTreeSelectionModel( @NotNull final TreeModel treeModel )
		{
			_treeModel = treeModel;
			// Checked nodes can lie in unrelated branches, so the selection must allow several
			// separate paths at once.
			setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );
		}

		/**
		 * Tells whether a path is checked.
		 *
		 * @param path Path to check.
		 * @param dig  Whether a path below a checked path counts as checked.
		 *
		 * @return {@code true} if the path is checked.
		 */
		public boolean isPathSelected( @NotNull final TreePath path, final boolean dig )
		{
			boolean result = false;
			if ( dig )
			{
				// Because a selected path stands for its whole subtree, a path counts as checked
				// when it or any ancestor is selected. The walk stops at the root, whose parent
				// path is null.
				for ( TreePath current = path; current != null; current = current.getParentPath() )
				{
					if ( isPathSelected( current ) )
					{
						result = true;
						break;
					}
				}
			}
			else
			{
				result = isPathSelected( path );
			}
			return result;
		}

		/**
		 * Tells whether a path is partly checked: not checked itself, but some
		 * path below it is.
		 *
		 * @param path Path to check.
		 *
		 * @return {@code true} if the path is partly checked.
		 */
		public boolean isPartiallySelected( @NotNull final TreePath path )
		{
			boolean result = false;
			// A path that is checked on its own or through an ancestor is never partial. Past that
			// test the path itself is not selected, so any match of isDescendant lies strictly
			// below it.
			if ( !isPathSelected( path, true ) )
			{
				final TreePath[] selectionPaths = getSelectionPaths();
				if ( selectionPaths != null )
				{
					for ( final TreePath selectionPath : selectionPaths )
					{
						if ( path.isDescendant( selectionPath ) )
						{
							result = true;
							break;
						}
					}
				}
			}
			return result;
		}

		/**
		 * Check or uncheck a path (and everything below it).
		 *
		 * @param path     Path to check or uncheck.
		 * @param selected {@code true} to check; {@code false} to uncheck.
		 */
		public void setSelection( @NotNull final TreePath path, final boolean selected )
		{
			if ( selected )
			{
				check( path );
			}
			else
			{
				uncheck( path );
			}
		}

		/**
		 * Check a path.
		 *
		 * @param path Path to check.
		 */
		private void check( @NotNull final TreePath path )
		{
			TreePath current = path;

			// A node whose siblings are all checked is replaced by its parent.
			while ( true )
			{
				final TreePath parent = current.getParentPath();
				// Example: A has children B and C, and C is checked. Checking B makes current A,
				// because B's only sibling is selected. The climb repeats upward while each level
				// is complete and stops at the root.
				if ( ( parent == null ) || !areSiblingsSelected( current ) )
				{
					break;
				}
				current = parent;
			}

			final List<TreePath> below = new ArrayList<>();
			final TreePath[] selectionPaths = getSelectionPaths();
			if ( selectionPaths != null )
			{
				for ( final TreePath selectionPath : selectionPaths )
				{
					// This sweeps out every selected path inside current's subtree, including
					// siblings merged by the climb above. That keeps the rule that no selected
					// path lies below another. isDescendant also matches current itself.
					if ( current.isDescendant( selectionPath ) )
					{
						below.add( selectionPath );
					}
				}
			}
			if ( !below.isEmpty() )
			{
				super.removeSelectionPaths( below.toArray( new TreePath[ 0 ] ) );
			}
			// This runs after the removal, so the subtree ends up held by this single path.
			super.addSelectionPaths( new TreePath[] { current } );
		}

		/**
		 * Tells whether all siblings of a path are checked.
		 *
		 * @param path Path.
		 *
		 * @return {@code true} if all its siblings are checked.
		 */
		private boolean areSiblingsSelected( @NotNull final TreePath path )
		{
			final TreePath parent = path.getParentPath();
			final Object parentNode = parent.getLastPathComponent();
			final Object node = path.getLastPathComponent();
			boolean result = true;
			// Children are compared to the node by identity. A lone child has no other siblings,
			// so it always merges into its parent.
			for ( int i = 0; i < _treeModel.getChildCount( parentNode ); i++ )
			{
				final Object child = _treeModel.getChild( parentNode, i );
				// This asks for an exact selection with no dig. Siblings count only when they are
				// selected paths themselves.
				if ( ( child != node ) && !isPathSelected( parent.pathByAddingChild( child ) ) )
				{
					result = false;
					break;
				}
			}
			return result;
		}

		/**
		 * Uncheck a path.
		 *
		 * @param path Path to uncheck.
		 */
		private void uncheck( @NotNull final TreePath path )
		{
			// This clears the path and every selected path below it.
			final List<TreePath> below = new ArrayList<>();
			final TreePath[] selectionPaths = getSelectionPaths();
			if ( selectionPaths != null )
			{
				for ( final TreePath selectionPath : selectionPaths )
				{
					if ( path.isDescendant( selectionPath ) )
					{
						below.add( selectionPath );
					}
				}
			}
			if ( !below.isEmpty() )
			{
				super.removeSelectionPaths( below.toArray( new TreePath[ 0 ] ) );
			}

			// A checked ancestor is replaced by the checked siblings along the way down.
			TreePath ancestor = path.getParentPath();
			// This finds the nearest selected ancestor. When the path itself was selected, the
			// invariant means no ancestor is, and the loop ends at null.
			while ( ( ancestor != null ) && !isPathSelected( ancestor ) )
			{
				ancestor = ancestor.getParentPath();
			}
			if ( ancestor != null )
			{
				final List<TreePath> siblings = new ArrayList<>();
				TreePath current = path;
				// Example: A is selected and A/B/C is unchecked. The siblings of C under A/B are
				// collected, then the siblings of B under A. Everything under A except A/B/C stays
				// checked.
				while ( !current.equals( ancestor ) )
				{
					final TreePath parent = current.getParentPath();
					final Object parentNode = parent.getLastPathComponent();
					for ( int i = 0; i < _treeModel.getChildCount( parentNode ); i++ )
					{
						final Object child = _treeModel.getChild( parentNode, i );
						if ( child != current.getLastPathComponent() )
						{
							siblings.add( parent.pathByAddingChild( child ) );
						}
					}
					current = parent;
				}
				// Dropping the ancestor unchecks its whole subtree. The collected siblings then
				// restore all of it except the path.
				super.removeSelectionPaths( new TreePath[] { ancestor } );
				// This is empty when every level down to the path has a single child. Nothing
				// under the ancestor stays checked then.
				if ( !siblings.isEmpty() )
				{
					super.addSelectionPaths( siblings.toArray( new TreePath[ 0 ] ) );
				}
			}
		}
	}

	/**
	 * Renders a tree node with a check box before the tree's own rendering.
	 */
	private class CheckTreeCellRenderer
		extends JPanel
		implements TreeCellRenderer
	{
		/**
		 * The tree's own renderer.
		 */
		private final TreeCellRenderer _delegate;

		/**
		 * Check box.
		 */
		private final TristateCheckBox _checkBox = new TristateCheckBox();

		/**
		 * Construct renderer.
		 *
		 * @param delegate The tree's own renderer.
		 */
		private CheckTreeCellRenderer( @NotNull final TreeCellRenderer delegate )
		{
			super( new BorderLayout() );
			_delegate = delegate;
			// The panel and check box paint no background, so the delegate's own background and
			// selection highlight stay in view.
			setOpaque( false );
			_checkBox.setOpaque( false );
			add( _checkBox, BorderLayout.WEST );
		}

		@Override
		public Component getTreeCellRendererComponent( final JTree tree, final Object value, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus )
		{
			final Component component = _delegate.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus );
			final TreePath path = tree.getPathForRow( row );
			if ( path != null )
			{
				// The full check is tested first. isPartiallySelected is false for a checked path
				// anyway, but the box state must come from the checked test.
				if ( _selectionModel.isPathSelected( path, true ) )
				{
					_checkBox.setSelected( true );
				}
				else if ( _selectionModel.isPartiallySelected( path ) )
				{
					_checkBox.setIndeterminate();
				}
				else
				{
					_checkBox.setSelected( false );
				}
			}
			// The delegate may hand back the same component every time or a new one, so the cell
			// is rebuilt on each call. Adding a component takes it away from any previous parent.
			removeAll();
			add( _checkBox, BorderLayout.WEST );
			add( component, BorderLayout.CENTER );
			return this;
		}
	}

	/**
	 * Install check boxes in a tree.
	 *
	 * @param tree           Tree.
	 * @param selectionModel Selection model of the checked nodes;
	 *                       {@code null} to create one for the tree's model.
	 */
	public CheckTreeManager( @NotNull final JTree tree, @Nullable final CheckTreeSelectionModel selectionModel )
	{
		final CheckTreeSelectionModel model = ( selectionModel != null ) ? selectionModel : new CheckTreeSelectionModel( tree.getModel() );
		_selectionModel = model;

		// This wraps the renderer the tree has at this moment. A renderer set on the tree later
		// replaces the check boxes.
		final CheckTreeCellRenderer renderer = new CheckTreeCellRenderer( tree.getCellRenderer() );
		tree.setCellRenderer( renderer );
		// One check can change the boxes of ancestors and descendants, so the whole tree is
		// repainted, not just one row.
		model.addTreeSelectionListener( event -> tree.repaint() );

		tree.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( final MouseEvent event )
			{
				final TreePath path = tree.getPathForLocation( event.getX(), event.getY() );
				if ( path != null )
				{
					final Rectangle bounds = tree.getPathBounds( path );
					// Only a click within the check box width from the left of the node's cell
					// toggles it. The box sits at the west edge of the renderer. Clicks on the
					// label are left to the tree's own selection.
					if ( ( bounds != null ) && ( event.getX() < bounds.x + renderer._checkBox.getPreferredSize().width ) )
					{
						// The toggle goes by the dig state. A node checked through an ancestor
						// gets unchecked, and a partially checked node becomes fully checked.
						setSelection( path, !model.isPathSelected( path, true ) );
					}
				}
			}
		} );
	}

	/**
	 * Get the selection model of the checked nodes.
	 *
	 * @return Selection model.
	 */
	@NotNull
	public CheckTreeSelectionModel getSelectionModel()
	{
		return _selectionModel;
	}

	/**
	 * Check or uncheck a node (and everything below it).
	 *
	 * @param path     Path of the node.
	 * @param selected {@code true} to check; {@code false} to uncheck.
	 */
	public void setSelection( @NotNull final TreePath path, final boolean selected )
	{
		_selectionModel.setSelection( path, selected );
	}
}
