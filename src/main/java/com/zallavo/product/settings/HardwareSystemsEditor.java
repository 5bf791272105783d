/*
 * Base list editor that shows a list of hardware systems on the left and a property page for the
 * selected one on the right, in a split pane. The constructor gets the per-item editor from an
 * overridable factory method, adds the list buttons and then sets the first selection. Each
 * selection change passes the selected system (or null) to that per-item editor and enables the
 * page only when an item is selected. New and copied items are named in a modal dialog that
 * repeats until the user cancels or enters a name that passes checkName. Subclasses supply the
 * concrete item type through createHardwareSystem.
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.HardwareSystem;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * List editor for {@link HardwareSystem}s.
 * Base for other editor for subtypes.
 */
public abstract class HardwareSystemsEditor<T extends HardwareSystem>
extends ListEditor<T>
{
	/**
	 * Pattern to check names.
	 */
	public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]([-_\\w ]*[-_\\w])?)\\s*" );

	/**
	 * UI factory used to create components.
	 */
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Hardware system editor.
	 */
	private final HardwareSystemEditor _hardwareSystemEditor;

	/**
	 * Component that shows the editor page for the selected item.
	 */
	private final JComponent _propertyPage;

	/**
	 * Editor component.
	 */
	private final JComponent _editorComponent;

	/**
	 * Constructs new editor.
	 *
	 * @param uiFactory        UI factory to create editor components.
	 * @param resourceProvider Object for resource retrieval (e.g. resources from ROM).
	 * @param hardwareSystems  List of hardware systems to edit.
	 */
	protected HardwareSystemsEditor( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ResourceProvider resourceProvider, @NotNull final List<T> hardwareSystems )
	{
		// The base ListEditor receives the list, and every later getList() call, including the
		// duplicate-name check, works on what it holds.
		super( hardwareSystems );

		_uiFactory = uiFactory;

		// This overridable method runs inside the base constructor, so a subclass override runs
		// before that subclass's own fields are initialised and must not rely on them.
		final HardwareSystemEditor hardwareSystemEditor = createHardwareSystemEditor( uiFactory, resourceProvider );
		_hardwareSystemEditor = hardwareSystemEditor;

		final JPanel propertyPage = hardwareSystemEditor.getPropertyPage();
		propertyPage.setBorder( hardwareSystemEditor.getRecordTitleBorder() );
		// The page starts disabled; updateSelection at the end of the constructor enables it once
		// an item is selected.
		propertyPage.setEnabled( false );

		final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, getListPanel(), propertyPage );
		SwingTools.makeSplitPaneControlsInvisible( horSplit, 0, 8 );
		// The divider starts 200 pixels from the left, which sets the initial width of the list
		// panel.
		horSplit.setDividerLocation( 200 );

		_propertyPage = propertyPage;
		_editorComponent = horSplit;

		// The buttons are added before the initial selection is set, so they exist when the
		// selection state is first applied.
		addAddButton();
		addCopyButton();
		addRemoveButton();
		addMoveUpButton();
		addMoveDownButton();

		final List<T> list = getList();
		// An empty list has no index to select, so the page is synced with the empty selection
		// directly and stays disabled with no system shown.
		if ( list.isEmpty() )
		{
			updateSelection();
		}
		else
		{
			setSelectedIndex( 0 );
		}
	}

	/**
	 * Create editor for hardware system.
	 *
	 * @param uiFactory        UI factory to create editor components.
	 * @param resourceProvider Object for resource retrieval (e.g. resources from ROM).
	 *
	 * @return Hardware system editor to show properties of individual systems.
	 */
	protected HardwareSystemEditor createHardwareSystemEditor( @NotNull final SwingPropertyUIFactory uiFactory, final ResourceProvider resourceProvider )
	{
		// The default ignores resourceProvider; subclasses that need resources for their page can
		// override this method.
		return new HardwareSystemEditor( uiFactory );
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	protected String getDisplayValue( final HardwareSystem hardwareSystem )
	{
		final String result;
		if ( hardwareSystem != null )
		{
			final LocalizedString displayName = hardwareSystem.getDisplayName();
			// The display name is looked up for the UI factory's locale, and the plain system name
			// is passed as the second argument.
			result = displayName.get( _uiFactory.getLocale(), hardwareSystem.getName() );
		}
		else
		{
			// A null entry is shown as "-".
			result = "-";
		}
		return result;
	}

	@Override
	protected void updateSelection()
	{
		super.updateSelection();

		final T hardwareSystem = getSelectedItem();
		// The page is enabled only when a system is selected, then repainted so the enabled or
		// disabled look is updated at once.
		_propertyPage.setEnabled( hardwareSystem != null );
		_propertyPage.repaint();

		// Null is passed on when nothing is selected, which clears the editor's current system.
		_hardwareSystemEditor.setHardwareSystem( hardwareSystem );
	}

	@Override
	protected T createNewItem()
	{
		// This stays null if the dialog is cancelled or closed, and null is what the caller
		// receives.
		T result = null;

		final Locale locale = _uiFactory.getLocale();
		// Dialog titles and error texts come from this class's bundle; field labels come from the
		// HardwareSystem bundle.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSystemsEditor.class, locale );
		final ResourceBundle hardwareSystemBundle = ResourceBundleTools.getBundleHierarchy( HardwareSystem.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();

		// Each row is set only by gridy, so the label and its field sit side by side in the same
		// row, with 5-pixel gaps and horizontal fill.
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( hardwareSystemBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( hardwareSystemBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		// The same panel and text fields are reused on every pass, so after checkName shows an
		// error, the dialog reopens with the user's input still in place; Cancel or closing the
		// dialog ends the loop.
		while( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name == null )
			{
				continue;
			}
			result = createHardwareSystem( name );
			String defaultDisplayName = displayNameField.getText();
			defaultDisplayName = defaultDisplayName.trim();
			// Whitespace is trimmed from the display name, and a blank one leaves the new system's
			// display name as createHardwareSystem set it.
			if ( !defaultDisplayName.isEmpty() )
			{
				final LocalizedString displayName = result.getDisplayName();
				displayName.set( defaultDisplayName );
			}
			break;
		}

		return result;
	}

	@Override
	@Nullable
	protected T createItemCopy( final HardwareSystem item )
	{
		T result = null;

		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSystemsEditor.class, locale );
		// Unlike createNewItem, the labels come from the bundle of the copied item's runtime
		// class. The title still uses the same "newTitle" key.
		final ResourceBundle hardwareSystemBundle = ResourceBundleTools.getBundleHierarchy( item.getClass(), locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( hardwareSystemBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( hardwareSystemBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		while( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name == null )
			{
				continue;
			}
			// Builds a new system that takes every field of the item being copied, except its
			// name.
			result = createHardwareSystem( name );
			result.deepCopy( item );
			// The checked name is set again after deepCopy, so the new name wins over anything
			// copied from the source item.
			result.setName( name );
			String defaultDisplayName = displayNameField.getText();
			defaultDisplayName = defaultDisplayName.trim();
			if ( !defaultDisplayName.isEmpty() )
			{
				final LocalizedString displayName = result.getDisplayName();
				displayName.set( defaultDisplayName );
			}
			break;
		}

		return result;
	}

	/**
	 * Create new hardware system with the given name.
	 *
	 * @param name System name.
	 *
	 * @return Created hardware system.
	 */
	protected abstract T createHardwareSystem( String name );

	/**
	 * Check hardware system name and show message for invalid names. Also checks if
	 * hardware system name is already used.
	 *
	 * @param name Entered name to check.
	 *
	 * @return Correct hardware system name. {@code null} when invalid.
	 */
	@Nullable
	private String checkName( final String name )
	{
		// Each error case shows its own message dialog here and returns null, which tells the
		// calling loop to ask again.
		final Locale locale = _uiFactory.getLocale();
		final Window parent = _uiFactory.getDialogOwner();
		String result;

		if ( TextTools.isEmpty( name ) )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSystemsEditor.class, locale );
			JOptionPane.showMessageDialog( parent, bundle.getString( "noName" ), bundle.getString( "newErrorTitle" ), JOptionPane.ERROR_MESSAGE );
			result = null;
		}
		else
		{
			// The pattern allows whitespace around a core that begins and ends with a word
			// character, '-' or '_' and may hold single spaces inside. For example, "  Top hinge
			// " gives group 1 "Top hinge", "x" also matches, and "top.hinge" fails and shows
			// badName.
			final Matcher nameMatcher = NAME_PATTERN.matcher( name );
			if ( nameMatcher.matches() )
			{
				final String trimmedName = nameMatcher.group( 1 );
				// Any run of inner spaces is reduced to one space, so "Top   hinge" becomes "Top
				// hinge" before the duplicate check.
				result = trimmedName.replaceAll( "\\s+", " " );

				for ( final HardwareSystem hardwareSystem : getList() )
				{
					// Names are compared without regard to case, so "top hinge" is rejected when
					// "Top Hinge" already exists.
					if ( result.equalsIgnoreCase( hardwareSystem.getName() ) )
					{
						final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSystemsEditor.class, locale );
						JOptionPane.showMessageDialog( parent, bundle.getString( "dupe" ), bundle.getString( "newErrorTitle" ), JOptionPane.ERROR_MESSAGE );
						result = null;
						break;
					}
				}
			}
			else
			{
				final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( HardwareSystemsEditor.class, locale );
				JOptionPane.showMessageDialog( parent, bundle.getString( "badName" ), bundle.getString( "newErrorTitle" ), JOptionPane.ERROR_MESSAGE );
				result = null;
			}
		}

		return result;
	}
}
