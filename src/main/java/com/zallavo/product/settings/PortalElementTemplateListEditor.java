/*
 * Provides a split-pane editor for portal element templates, with the inherited list panel on the
 * left and a property page on the right. The page edits the name, display name, description and
 * image of the selected template. Each selection change retargets the page, retitles its border
 * and enables or disables it. Edits in the page are passed on as change events of this list
 * editor. Adding or copying asks for a name and display name in a dialog, which repeats until
 * checkName accepts a unique name or the user cancels.
 */
package com.zallavo.product.settings;

import com.zallavo.interior.rom.PortalElementTemplate;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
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
 * Handles editing of {@link PortalElementTemplate}s.
 */
public class PortalElementTemplateListEditor
extends ListEditor<PortalElementTemplate>
{
	/**
	 * UI factory that creates UI elements for property objects.
	 */
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Name prefix to use as resource name for ROM types.
	 */
	private static final String RESOURCE_NAME_PREFIX = "environment.interior.portalElementTemplate";

	/**
	 * Pattern to which object names must match.
	 */
	public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]+)\\s*" );

	/**
	 * ROM model in use.
	 */
	@NotNull
	private final ZallavoRomModel<?> _rom;

	/**
	 * {@link ColoredTitledBorder} used for page title label.
	 */
	private final ColoredTitledBorder _propertyPageTitle;

	/**
	 * Property page with property editors for selected template.
	 */
	@NotNull
	private final PropertyPage _propertyPage;

	/**
	 * Editor component.
	 */
	@NotNull
	private final JComponent _editorComponent;

	/**
	 * Construct editor for portal element templates.
	 *
	 * @param uiFactory UI factory that creates UI elements for property objects.
	 * @param rom       ROM model in use.
	 */
	protected PortalElementTemplateListEditor( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ZallavoRomModel<?> rom )
	{
		// Starts from an empty ArrayList; getList() is what checkName scans for names already in
		// use.
		super( new ArrayList<PortalElementTemplate>() );

		// Both fields must be set before createPropertyPage runs, because it reads _uiFactory and
		// _rom.
		_rom = rom;
		_uiFactory = uiFactory;

		final PropertyPage propertyPage = createPropertyPage();
		_propertyPage = propertyPage;

		// Replaces the "defaults" border set in createPropertyPage with one kept in a field, so
		// updateSelection can change its text to the selected template's display value.
		final ColoredTitledBorder propertyPageTitle = new ColoredTitledBorder( propertyPage.getTitle() );
		propertyPage.setBorder( propertyPageTitle );
		_propertyPageTitle = propertyPageTitle;

		// The list panel goes on the left and the property page on the right; the divider starts
		// 200 pixels from the left edge.
		final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, getListPanel(), propertyPage );
		SwingTools.makeSplitPaneControlsInvisible( horSplit, 0, 8 );
		horSplit.setDividerLocation( 200 );
		_editorComponent = horSplit;

		addAddButton();
		addCopyButton();
		addRemoveButton();
		addMoveUpButton();
		addMoveDownButton();

		// Runs once so title, target and enabled state match the initial selection; with nothing
		// selected the title reads "-" and the page stays disabled.
		updateSelection();
	}

	/**
	 * Create and set-up property page.
	 *
	 * @return Property page.
	 */
	@NotNull
	protected PropertyPage createPropertyPage()
	{
		final SwingPropertyUIFactory uiFactory = _uiFactory;

		final Locale locale = uiFactory.getLocale();
		final ZallavoRomModel<?> rom = _rom;
		final String namePrefix = PortalElementTemplateListEditor.RESOURCE_NAME_PREFIX;

		// This template only supplies the property fields passed to the editors below;
		// updateSelection later points the page at the real template through setTarget.
		final PortalElementTemplate template = new PortalElementTemplate( rom, null );
		final ResourceBundle editorBundle = ResourceBundleTools.getBundleHierarchy( ProductSettingsEditor.class, locale );
		final ResourceBundle templateBundle = ResourceBundleTools.getBundleHierarchy( PortalElementTemplate.class, locale );

		// After the page handles a property change, the change is re-fired to listeners of this
		// list editor, so editing a field counts as a change to the list.
		final RomPropertyPage result = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
		{
			@Override
			public void propertyChange( final PropertyChangeEvent event )
			{
				super.propertyChange( event );
				PortalElementTemplateListEditor.this.fireChangeEvent();
			}
		};

		result.setName( editorBundle.getString( "defaults" ) );
		result.setBorder( new ColoredTitledBorder( editorBundle.getString( "defaults" ) ) );

		result.addProperty( new RomPropertyEditor( templateBundle, namePrefix, template._name, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( templateBundle, namePrefix, template._displayName, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( templateBundle, namePrefix, template._description, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( templateBundle, namePrefix, template._image, PropertyInfo.DEFAULT, uiFactory ) );

		result.addFiller();

		// Stays disabled until updateSelection finds a selected template.
		result.setEnabled( false );

		return result;
	}

	@Override
	@NotNull
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	protected String getDisplayValue( final PortalElementTemplate item )
	{
		String result = null;
		if ( item != null )
		{
			final String name = item.getName();
			// The display name is read in the UI factory's locale.
			final String displayName = item.getDisplayName().get( _uiFactory.getLocale() );
			// Example: name "door" with display name "Door" gives "door: Door"; with an empty
			// display name it gives just "door".
			result = TextTools.isEmpty( displayName ) ? name : ( name + ": " + displayName );
		}

		// Covers a null item, and also a null name whose display name is empty.
		if ( result == null )
			result = "-";

		return result;
	}

	@Override
	protected void updateSelection()
	{
		super.updateSelection();

		final PortalElementTemplate template = getSelectedItem();

		final String title = getDisplayValue( template );
		_propertyPageTitle.setText( title );

		final PropertyPage propertyPage = _propertyPage;
		propertyPage.setTarget( template );
		// A null selection clears the target and disables every editor on the page.
		propertyPage.setEnabled( template != null );
		propertyPage.repaint();
	}

	@Override
	protected PortalElementTemplate createNewItem()
	{
		PortalElementTemplate result = null;

		final Locale locale = _uiFactory.getLocale();
		// getClass() is the run-time class, so a subclass looks up its own bundle hierarchy.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final ResourceBundle templateBundle = ResourceBundleTools.getBundleHierarchy( PortalElementTemplate.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( templateBundle.getString( "name" ) ), gbc );

		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( templateBundle.getString( "displayName" ) ), gbc );

		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		// The same panel and fields are shown on every pass, so typed text stays after a rejected
		// name. Example: "bad name" fails NAME_PATTERN, an error is shown and the dialog reopens.
		// Cancel returns null.
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newPortalElementTemplateTitle" ),
		                                                                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name == null )
				continue;

			result = new PortalElementTemplate( _rom, null );
			result.setName( name );

			// A display name that is only whitespace trims to empty and leaves the new template's
			// display name unset.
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

	@Override
	@Nullable
	protected PortalElementTemplate createItemCopy( final PortalElementTemplate item )
	{
		PortalElementTemplate result = null;

		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final ResourceBundle templateBundle = ResourceBundleTools.getBundleHierarchy( PortalElementTemplate.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( templateBundle.getString( "name" ) ), gbc );

		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( templateBundle.getString( "displayName" ) ), gbc );

		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		// The copy dialog is built like the one in createNewItem and uses the same title key.
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newPortalElementTemplateTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name == null )
				continue;

			result = new PortalElementTemplate( _rom, null );
			// All properties of the original are copied first, so the name set next overrides the
			// copied one; checkName has already made sure that name is not in use.
			result.deepCopy( item );
			result.setName( name );

			/*
			 * Clear the copied localized display name; only set it if a display name was entered.
			 */
			final LocalizedString displayName = result.getDisplayName();
			displayName.clear();

			String defaultDisplayName = displayNameField.getText();
			defaultDisplayName = defaultDisplayName.trim();
			if ( !defaultDisplayName.isEmpty() )
				displayName.set( defaultDisplayName );

			break;
		}
		return result;
	}

	/**
	 * Check and canonicalize specified name for portal element template.
	 *
	 * @param name Name to check.
	 *
	 * @return Checked name. {@code null} if name is invalid and a message was
	 * shown.
	 */
	@Nullable
	private String checkName( final String name )
	{
		String result;

		final Locale locale = _uiFactory.getLocale();
		final Window parent = _uiFactory.getDialogOwner();

		// Empty input gets its own message instead of the bad-name message.
		if ( TextTools.isEmpty( name ) )
		{
			ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
			JOptionPane.showMessageDialog( parent, bundle.getString( "noItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
			result = null;
		}
		else
		{
			final Matcher nameMatcher = NAME_PATTERN.matcher( name );
			if ( nameMatcher.matches() )
			{
				// Group 1 drops the surrounding whitespace and holds only word characters, hyphens
				// and underscores; "  door_1 " becomes "door_1".
				String trimmedName = nameMatcher.group( 1 );
				result = trimmedName.replaceAll( "\\s+", " " );

				/*
				 * Check if the name is already in use.
				 */
				for ( final PortalElementTemplate template : getList() )
				{
					// Case is ignored, so "Door_1" is rejected when "door_1" exists; a template
					// with a null name never matches.
					if ( result.equalsIgnoreCase( template.getName() ) )
					{
						ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
						JOptionPane.showMessageDialog( parent, bundle.getString( "dupeItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
						result = null;
						break;
					}
				}
			}
			else
			{
				ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
				JOptionPane.showMessageDialog( parent, bundle.getString( "badItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
				result = null;
			}
		}
		return result;
	}
}
