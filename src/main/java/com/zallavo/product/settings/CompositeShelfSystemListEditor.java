package com.zallavo.product.settings;

import ab.j3d.view.RenderEngine;

import com.zallavo.product.rom.CompositeShelfSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomPropertyPage;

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
 * Editor for a list of {@link CompositeShelfSystem}s.
 */
public class CompositeShelfSystemListEditor
	extends ListEditor< CompositeShelfSystem >
{
	/**
	 * Pattern used for valid composite shelf system names.
	 */
	public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]([-_\\w ]*[-_\\w])?)\\s*" );

	/**
	 * Factory for creating property UI elements.
	 */
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * Product settings being edited. Its ROM is used for composite shelf
	 * systems being created.
	 */
	private final ProductSettings _productSettings;

	/**
	 * Editor for record currently being edited.
	 */
	private final CompositeShelfSystemEditor _recordEditor;

	/**
	 * Component for editing the list.
	 */
	private final JComponent _editorComponent;

	/**
	 * Create editor for composite shelf system list.
	 *
	 * @param uiFactory      Factory for creating property UI elements.
	 * @param renderEngine   Rendering engine reference.
	 * @param productSetting Product settings being edited.
	 */
	protected CompositeShelfSystemListEditor( @NotNull final SwingPropertyUIFactory uiFactory , @NotNull final RenderEngine renderEngine ,
	                                          @NotNull final ProductSettings productSetting )
	{
		// The list passed up is the one held by the product settings, so add, copy, remove and
		// move act on that list directly.
		super( productSetting.getCompositeShelfSystems() );
		_uiFactory = uiFactory;
		_productSettings = productSetting;

		/*
		 * Create record editor and preview.
		 */
		final CompositeShelfSystemEditor recordEditor = new CompositeShelfSystemEditor( uiFactory , productSetting.getROM() );
		_recordEditor = recordEditor;

		final RomPropertyPage propertyPage = recordEditor.getPropertyPage();
		// This is the one allowed call to createPreviewComponent for this record editor.
		final JComponent viewPanel = recordEditor.createPreviewComponent( renderEngine , productSetting );

		/*
		 * Create and layout components.
		 */
		final JSplitPane leftSplit = new JSplitPane( JSplitPane.VERTICAL_SPLIT , getListPanel() , viewPanel );
		// The list sits above the 3D preview on the left, with the property page on the right.
		SwingTools.makeSplitPaneControlsInvisible( leftSplit , 0 , 8 );
		leftSplit.setDividerLocation( 200 );

		final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT , leftSplit , propertyPage );
		SwingTools.makeSplitPaneControlsInvisible( horSplit , 0 , 8 );
		horSplit.setDividerLocation( 300 );

		// The record editor updates this border's title whenever the selected record changes.
		propertyPage.setBorder( recordEditor.getRecordTitleBorder() );

		_editorComponent = horSplit;

		/*
		 * Setup list edit buttons.
		 */
		addAddButton();
		addCopyButton();
		addRemoveButton();
		addMoveUpButton();
		addMoveDownButton();

		final List< CompositeShelfSystem > list = getList();
		// With an empty list nothing can be selected, so updateSelection is called directly to
		// give the record editor a null record and disable the page.
		if ( list.isEmpty() )
			updateSelection();
		else
			setSelectedIndex( 0 );
	}

	@Override
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@Override
	protected String getDisplayValue( final CompositeShelfSystem item )
	{
		final String result;
		if ( item != null )
		{
			final LocalizedString displayName = item.getDisplayName();
			// Uses the record name when the display name has no text for the UI locale; a null
			// item is shown as "-".
			result = displayName.get( _uiFactory.getLocale() , item.getName() );
		}
		else
		{
			result = "-";
		}

		return result;
	}

	@Override
	protected void updateSelection()
	{
		// After the list's own handling, the selected item, which may be null, is passed on to the
		// property page and preview.
		super.updateSelection();

		final CompositeShelfSystem compositeShelfSystem = getSelectedItem();
		_recordEditor.setCompositeShelfSystem( compositeShelfSystem );
	}

	@Override
	protected CompositeShelfSystem createNewItem()
	{
		// Stays null when the user cancels, so no item is added.
		CompositeShelfSystem result = null;

		/*
		 * Input resource bundles for list editor and composite shelf system.
		 */
		final Locale locale = _uiFactory.getLocale();
		// The list editor bundle supplies the dialog title; the record bundle supplies the field
		// labels.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystemListEditor.class , locale );
		final ResourceBundle compositeShelfSystemBundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystem.class , locale );

		/*
		 * Create a panel with some input fields and add it to a message dialog
		 * that asks the user for the new composite shelf system name.
		 */
		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5 , 5 , 5 , 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( compositeShelfSystemBundle.getString( "name" ) ) , gbc );
		final JTextField nameField = new JTextField( "" , 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField , gbc );

		gbc.gridy = 1;
		message.add( new JLabel( compositeShelfSystemBundle.getString( "displayName" ) ) , gbc );
		final JTextField displayNameField = new JTextField( "" , 30 );
		message.add( displayNameField , gbc );

		/*
		 * Display dialog that asks the user for the composite shelf system name.
		 * Continue asking the user until a valid name is given, or the user
		 * cancels.
		 */
		while ( JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner() , message , bundle.getString( "newTitle" ) , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE ) == JOptionPane.OK_OPTION )
		{
			/*
			 * Get composite shelf system name from dialog.
			 */
			final String name = checkName( nameField.getText() );
			// checkName has already shown the error, so the dialog reopens with the text as typed.
			if ( name == null )
				continue;

			/*
			 * Create the new composite shelf system with the given name.
			 */
			result = new CompositeShelfSystem( _productSettings.getROM() , null , name );

			/*
			 * Set default display name.
			 */
			String defaultDisplayName = displayNameField.getText();
			// A blank display name leaves the new record's display name unset.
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

	@Nullable
	@Override
	protected CompositeShelfSystem createItemCopy( final CompositeShelfSystem item )
	{
		// Stays null when the user cancels, so no copy is added.
		CompositeShelfSystem result = null;

		/*
		 * Input resource bundles for list editor and composite shelf system.
		 */
		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystemListEditor.class , locale );
		final ResourceBundle compositeShelfSystemBundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystem.class , locale );

		/*
		 * Create a panel with some input fields and add it to a message dialog
		 * that asks the user for the new composite shelf system name.
		 */
		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5 , 5 , 5 , 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( compositeShelfSystemBundle.getString( "name" ) ) , gbc );
		final JTextField nameField = new JTextField( "" , 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField , gbc );

		gbc.gridy = 1;
		message.add( new JLabel( compositeShelfSystemBundle.getString( "displayName" ) ) , gbc );
		final JTextField displayNameField = new JTextField( "" , 30 );
		message.add( displayNameField , gbc );

		/*
		 * Display dialog that asks the user for the composite shelf system name.
		 * Continue asking the user until a valid name is given, or the user
		 * cancels.
		 */
		while ( JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner() , message , bundle.getString( "newTitle" ) , JOptionPane.OK_CANCEL_OPTION , JOptionPane.QUESTION_MESSAGE ) == JOptionPane.OK_OPTION )
		{
			/*
			 * Get composite shelf system name from dialog.
			 */
			final String name = checkName( nameField.getText() );
			if ( name == null )
				continue;

			/*
			 * Create the new composite shelf system with the given name.
			 */
			result = new CompositeShelfSystem( _productSettings.getROM() , null , name );
			// deepCopy takes every value from the source, including its name and display name, so
			// the name is set again and the display name cleared afterwards to keep the copy's
			// own.
			result.deepCopy( item );
			result.setName( name );
			final LocalizedString displayName = result.getDisplayName();
			// The copy keeps no display name unless the user types one.
			displayName.clear();

			/*
			 * Set default display name.
			 */
			String defaultDisplayName = displayNameField.getText();
			defaultDisplayName = defaultDisplayName.trim();
			if ( !defaultDisplayName.isEmpty() )
			{
				displayName.set( defaultDisplayName );
			}

			break;
		}

		return result;
	}

	/**
	 * Check given record name and clean it up. The cleaned up name is returned,
	 * or {@code null} if the name is invalid.
	 *
	 * @param name Name to check.
	 *
	 * @return Cleaned up name ({@code null} if invalid).
	 */
	@Nullable
	private String checkName( final String name )
	{
		String result;
		final Locale locale = _uiFactory.getLocale();
		final Window parent = _uiFactory.getDialogOwner();

		// An empty name gets its own message, separate from the format error.
		if ( TextTools.isEmpty( name ) )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystemListEditor.class , locale );
			JOptionPane.showMessageDialog( parent , bundle.getString( "noName" ) , bundle.getString( "newErrorTitle" ) , JOptionPane.ERROR_MESSAGE );
			result = null;
		}
		else
		{
			// The pattern lets in letters, digits, '_', '-' and inner spaces, with spaces allowed
			// before and after. For example "  my  shelf " matches, group 1 is "my  shelf", and
			// collapsing runs of spaces gives "my shelf".
			final Matcher nameMatcher = NAME_PATTERN.matcher( name );
			if ( nameMatcher.matches() )
			{
				final String trimmedName = nameMatcher.group( 1 );
				result = trimmedName.replaceAll( "\\s+" , " " );

				// Names are compared ignoring case, so "Shelf" is rejected when "shelf" is already
				// in the list.
				for( final CompositeShelfSystem compositeShelfSystem : getList() )
				{
					if ( result.equalsIgnoreCase( compositeShelfSystem.getName() ) )
					{
						final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystemListEditor.class , locale );
						JOptionPane.showMessageDialog( parent , bundle.getString( "dupe" ) , bundle.getString( "newErrorTitle" ) , JOptionPane.ERROR_MESSAGE );
						result = null;
						break;
					}
				}
			}
			else
			{
				final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( CompositeShelfSystemListEditor.class , locale );
				JOptionPane.showMessageDialog( parent , bundle.getString( "badName" ) , bundle.getString( "newErrorTitle" ) , JOptionPane.ERROR_MESSAGE );
				result = null;
			}
		}

		return result;
	}
}
