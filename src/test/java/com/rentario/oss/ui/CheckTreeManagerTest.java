/*
 * Builds a small tree, product with cabinet (door, shelf) and plinth, and drives
 * CheckTreeSelectionModel through a series of check and uncheck steps. A true second argument to
 * isPathSelected also counts a checked ancestor, while false counts only a path that is stored
 * itself. The model stores one path per fully checked subtree, and getSelectionCount counts those
 * stored paths. Unchecking one child splits the parent into its remaining children. Checking every
 * child folds them back into the parent.
 */
package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import com.rentario.oss.ui.CheckTreeManager.CheckTreeSelectionModel;
import org.junit.jupiter.api.Test;

/**
 * Tests the checks of {@link CheckTreeSelectionModel} that
 * {@code PartSelectionModel} reads to tell selected, partly selected and
 * unselected products apart.
 */
class CheckTreeManagerTest
{
	/**
	 * Checking a node checks what is below it; unchecking one child leaves
	 * the parent partly checked; checking it again checks the parent as a
	 * whole.
	 */
	@Test
	void checksCoverDescendants()
	{
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode( "product" );
		final DefaultMutableTreeNode cabinet = new DefaultMutableTreeNode( "cabinet" );
		final DefaultMutableTreeNode door = new DefaultMutableTreeNode( "door" );
		final DefaultMutableTreeNode shelf = new DefaultMutableTreeNode( "shelf" );
		final DefaultMutableTreeNode plinth = new DefaultMutableTreeNode( "plinth" );
		root.add( cabinet );
		root.add( plinth );
		cabinet.add( door );
		cabinet.add( shelf );
		final CheckTreeSelectionModel model = new CheckTreeSelectionModel( new DefaultTreeModel( root ) );

		final TreePath rootPath = new TreePath( root );
		final TreePath cabinetPath = rootPath.pathByAddingChild( cabinet );
		final TreePath doorPath = cabinetPath.pathByAddingChild( door );
		final TreePath shelfPath = cabinetPath.pathByAddingChild( shelf );

		// Cabinet is stored, so door counts only through its ancestor, and root, which has an
		// unchecked plinth, is partly checked.
		model.setSelection( cabinetPath, true );
		assertTrue( model.isPathSelected( doorPath, true ) );
		assertFalse( model.isPathSelected( doorPath, false ) );
		assertTrue( model.isPartiallySelected( rootPath ) );
		assertFalse( model.isPartiallySelected( cabinetPath ) );

		// The cabinet path is replaced by shelf alone, so the count stays 1 and cabinet becomes
		// partly checked.
		model.setSelection( doorPath, false );
		assertFalse( model.isPathSelected( cabinetPath, true ) );
		assertTrue( model.isPartiallySelected( cabinetPath ) );
		assertTrue( model.isPathSelected( shelfPath, true ) );
		assertEquals( 1, model.getSelectionCount() );

		// Door and shelf are both checked again, so they fold back into cabinet and still give 1
		// path.
		model.setSelection( doorPath, true );
		assertTrue( model.isPathSelected( cabinetPath, false ), "all children checked: the parent is" );
		assertEquals( 1, model.getSelectionCount() );

		// Plinth plus the checked cabinet cover all of root's children, so the single stored path
		// becomes root.
		model.setSelection( rootPath.pathByAddingChild( plinth ), true );
		assertTrue( model.isPathSelected( rootPath, false ) );
		assertEquals( 1, model.getSelectionCount() );
		// Unchecking root removes every path below it, leaving 0.
		model.setSelection( rootPath, false );
		assertEquals( 0, model.getSelectionCount() );
	}
}
