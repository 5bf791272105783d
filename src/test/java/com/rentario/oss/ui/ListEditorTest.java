package com.rentario.oss.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;

import com.rentario.propertyeditors.swing.ListEditorUI;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.Test;

/**
 * Tests {@link ListEditor} as a list property editor ({@link ListEditorUI})
 * uses it: the user adds and removes items with the editor's buttons, and
 * each change reaches the property as a new list and the editor's change
 * listeners.
 */
class ListEditorTest
{
	/**
	 * List editor whose "add" button adds the next of some given items.
	 */
	private static class TestListEditor
		extends ListEditor<String>
	{
		/**
		 * Items to add, in order.
		 */
		private final List<String> _newItems;

		/**
		 * Construct editor.
		 *
		 * @param newItems Items to add, in order.
		 */
		TestListEditor( @NotNull final String... newItems )
		{
			// Each editor gets a fresh list, so editors never share the list they edit.
			this( new ArrayList<>(), newItems );
		}

		/**
		 * Construct editor.
		 *
		 * @param list     List to edit.
		 * @param newItems Items to add, in order.
		 */
		TestListEditor( @NotNull final List<String> list, @NotNull final String... newItems )
		{
			super( list );
			// The items are copied because the list from Arrays.asList has a fixed size, and
			// createNewItem's remove would throw UnsupportedOperationException.
			_newItems = new ArrayList<>( Arrays.asList( newItems ) );
			addAddButton();
			addRemoveButton();
		}

		@Override
		@Nullable
		protected String createNewItem()
		{
			// A null result means there is no new item, so "add" changes nothing, as the last
			// click in addAndRemoveItem checks.
			return _newItems.isEmpty() ? null : _newItems.remove( 0 );
		}
	}

	/**
	 * Find a button by name in a component tree.
	 *
	 * @param component Root of the tree.
	 * @param name      Name of the button.
	 *
	 * @return Button; {@code null} if not found.
	 */
	@Nullable
	private static AbstractButton findButton( @NotNull final Component component, @NotNull final String name )
	{
		AbstractButton result = null;
		// The search is depth first, and the first match found wins.
		if ( ( component instanceof AbstractButton ) && name.equals( component.getName() ) )
		{
			result = (AbstractButton)component;
		}
		else if ( component instanceof Container )
		{
			for ( final Component child : ( (Container)component ).getComponents() )
			{
				result = findButton( child, name );
				if ( result != null )
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Adding an item with the "add" button and removing the selected one with
	 * "remove" change the edited list and report each new list.
	 */
	@Test
	void addAndRemoveItem()
	{
		final TestListEditor listEditor = new TestListEditor( "pear" );
		final ListEditorUI<String> ui = new ListEditorUI<>( "fruit", listEditor );
		final List<Object> reported = new ArrayList<>();
		// Each property change records its new value, which is a whole list.
		ui.addPropertyChangeListener( event -> reported.add( event.getNewValue() ) );
		final int[] edits = { 0 };
		// A one-element array lets the lambda count.
		listEditor.addChangeListener( event -> edits[ 0 ]++ );

		final List<String> value = List.of( "apple" );
		// Setting the value from outside fires no property change.
		ui.setValue( value );
		assertTrue( reported.isEmpty(), "setting the value is no edit" );

		final AbstractButton addButton = findButton( ui.getEditorComponent(), "add" );
		final AbstractButton removeButton = findButton( ui.getEditorComponent(), "remove" );
		assertNotNull( addButton );
		assertNotNull( removeButton );
		// "remove" starts disabled because nothing is selected.
		assertFalse( removeButton.isEnabled(), "nothing selected to remove" );

		addButton.doClick();
		// The value set was immutable, so the added item must go into a list the editor owns. The
		// item is appended at the end and selected.
		assertEquals( List.of( "apple", "pear" ), ui.getValue() );
		assertEquals( "pear", listEditor.getSelectedItem() );
		assertEquals( List.of( List.of( "apple", "pear" ) ), reported );

		removeButton.doClick();
		assertEquals( List.of( "apple" ), ui.getValue() );
		assertEquals( List.of( List.of( "apple", "pear" ), List.of( "apple" ) ), reported );
		// This counts two edits, the add and the remove; setting the value counted none.
		assertEquals( 2, edits[ 0 ] );

		// The maker has nothing more, so "add" adds nothing.
		addButton.doClick();
		assertEquals( List.of( "apple" ), listEditor.getList() );
	}

	/**
	 * A sorted editor puts new items in their place; one that removes
	 * duplicates adds no item twice, and cleanup applies both rules to the
	 * items there were.
	 */
	@Test
	void sortedWithoutDuplicates()
	{
		final List<String> value = new ArrayList<>();
		// The value list is edited in place, so the assertions read it directly.
		final TestListEditor listEditor = new TestListEditor( value, "b", "a" );
		listEditor.setValue( List.of( "c", "a", "c" ) );
		listEditor.setSorted( true );
		listEditor.setRemoveDuplicates( true );
		// Cleanup sorts and removes duplicates from the existing items: c, a, c becomes a, c.
		listEditor.cleanup();
		assertEquals( List.of( "a", "c" ), value );

		final AbstractButton addButton = findButton( listEditor.getEditorComponent(), "add" );
		assertNotNull( addButton );
		// "b" is inserted between "a" and "c", not appended.
		addButton.doClick();
		assertEquals( List.of( "a", "b", "c" ), value );
		// "a" is already present, so nothing is added, and the existing "a" becomes selected.
		addButton.doClick();
		assertEquals( List.of( "a", "b", "c" ), value );
		assertEquals( "a", listEditor.getSelectedItem(), "the item that was there is selected" );
	}
}
