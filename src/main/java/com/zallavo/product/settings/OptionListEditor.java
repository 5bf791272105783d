/*
 * Edits a list of Option definitions in a split pane: the inherited list on the left, and on the
 * right a property page that edits the selected option. The page is made of editors bound to the
 * fields of a template Option, and updateSelection points it at the current selection. Every
 * property change on the page is passed on as a change event of this editor. New options and
 * copies come from a modal dialog, which repeats until checkName accepts a unique, well-formed
 * name or the user cancels. Setting the expression context throws the page away and builds a new
 * one that keeps the same titled border.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Option;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.RomExpressionPropertyEditor;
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
 * UI component for editing option definitions.
 *
 */
public class OptionListEditor
extends ListEditor<Option>
{
	/**
	 * Component used to edit properties of the selected option definition.
	 */
	@NotNull
	private PropertyPage _propertyPage;

	/**
	 * Titled border around property page component.
	 */
	private final ColoredTitledBorder _propertyPageTitle;

	/**
	 * User interface factory to be used to create user interface elements.
	 */
	private final SwingPropertyUIFactory _uiFactory;

	/**
	 * ROM model that defines valid option names.
	 */
	@NotNull
	private final ZallavoRomModel<?> _rom;

	/**
	 * Editor component.
	 */
	@NotNull
	private final JComponent _editorComponent;

	/**
	 * Context for expressions. Used to determine valid variables/enum constants
	 * for target ROM model.
	 */
	@Nullable
	private ExpressionContext _expressionContext = null;

	/**
	 * Construct default instance.
	 *
	 * @param uiFactory User interface factory to be used to construct new UI components.
	 * @param rom       ROM that contains option names.
	 */
	protected OptionListEditor( @NotNull final SwingPropertyUIFactory uiFactory , @NotNull final ZallavoRomModel<?> rom )
	{
		// The editor starts with an empty list of its own.
		super( new ArrayList<Option>() );

		_rom = rom;
		_uiFactory = uiFactory;

		// The property page is built here, while the expression context is still null, so the
		// condition, minimum and maximum editors start with a null context; a later
		// setExpressionContext rebuilds the page.
		final PropertyPage propertyPage = createPropertyPage();
		_propertyPage = propertyPage;

		// This border replaces the "defaults" border set in createPropertyPage. updateSelection
		// sets its text to the selected option's display value.
		final ColoredTitledBorder propertyPageTitle = new ColoredTitledBorder( propertyPage.getTitle() );
		propertyPage.setBorder( propertyPageTitle );
		_propertyPageTitle = propertyPageTitle;

		final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT , getListPanel() , propertyPage );
		SwingTools.makeSplitPaneControlsInvisible( horSplit , 0 , 8 );
		horSplit.setDividerLocation( 200 );

		_editorComponent = horSplit;

		addAddButton();
		addCopyButton();
		addRemoveButton();
		addMoveUpButton();
		addMoveDownButton();

		// Matches the title, target and enabled state to the current selection; with nothing
		// selected, getDisplayValue yields "-".
		updateSelection();
	}

	@Nullable
	public ExpressionContext getExpressionContext()
	{
		return _expressionContext;
	}

	/**
	 * Stores the context and rebuilds the property page so its editors use it.
	 */
	public void setExpressionContext( @Nullable final ExpressionContext expressionContext )
	{
		_expressionContext = expressionContext;
		// The old page is detached from its option before it is dropped. The new page reuses the
		// shared title border, so the title text survives, and updateSelection binds it to the
		// option that is still selected.
		_propertyPage.setTarget( null );
		final PropertyPage propertyPage = createPropertyPage();
		propertyPage.setBorder( _propertyPageTitle );
		_propertyPage = propertyPage;
		( (JSplitPane)_editorComponent ).setRightComponent( propertyPage );
		updateSelection();
	}

	@NotNull
	protected PropertyPage createPropertyPage()
	{
		final PropertyUIFactory uiFactory = _uiFactory;
		final Locale locale = uiFactory.getLocale();

		// The template option only supplies the fields the editors are bound to; the option
		// actually edited is whatever updateSelection later passes to setTarget.
		final Option option = new Option( _rom, null ); // No source available as editing template object.

		final ResourceBundle editorBundle = ResourceBundleTools.getBundleHierarchy( ProductSettingsEditor.class, locale );
		final ResourceBundle optionBundle = ResourceBundleTools.getBundleHierarchy( Option.class, locale );

		final ExpressionContext expressionContext = getExpressionContext();

		final PropertyPage result = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
		{
			@Override
			public void propertyChange( final PropertyChangeEvent event )
			{
				super.propertyChange( event );
				// Passing on every property change lets listeners of this list editor see edits
				// made on the page, not only changes to the list.
				OptionListEditor.this.fireChangeEvent();
			}
		};

		result.setName( editorBundle.getString( "defaults" ) );
		result.setBorder( new ColoredTitledBorder( editorBundle.getString( "defaults" ) ) );

		// All editors take their labels from the Option bundle under this shared prefix.
		final String prefix = "environment.interior.option";
		result.addProperty( new RomPropertyEditor( optionBundle, prefix, option._name, PropertyInfo.DEFAULT, uiFactory ) );
		// The condition, minimum and maximum editors get the context captured above. A context set
		// later only takes effect once setExpressionContext rebuilds the page.
		result.addProperty( new RomExpressionPropertyEditor( optionBundle, prefix, option._condition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( optionBundle, prefix, option._type, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( optionBundle, prefix, option._displayName, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( optionBundle, prefix, option._description, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( optionBundle, prefix, option._image, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( optionBundle, prefix, option._minimum, expressionContext, PropertyInfo.DEFAULT, uiFactory )
		{
			@Override
			public int getState( final Object targetObject )
			{
				// Minimum and maximum apply only to numeric options. For type "int" or "float" the
				// state is 3 when the program feature is writable now and 2 otherwise; any other
				// type, such as "string", or a missing target gives 0.
				final Option option = (Option)getTargetObject( targetObject );
				return ( option != null && ( "int".equals( option.getType() ) || "float".equals( option.getType() ) ) && isAvailable() )
				       ? ( getUIFactory().getProgramFeatures().isWritableNow( getProgramFeatureName() ) ? 3 : 2 )
				       : 0;
			}
		} );
		result.addProperty( new RomExpressionPropertyEditor( optionBundle, prefix, option._maximum, expressionContext, PropertyInfo.DEFAULT, uiFactory )
		{
			@Override
			public int getState( final Object targetObject )
			{
				final Option option = (Option)getTargetObject( targetObject );
				return ( option != null && ( "int".equals( option.getType() ) || "float".equals( option.getType() ) ) && isAvailable() )
				       ? ( getUIFactory().getProgramFeatures().isWritableNow( getProgramFeatureName() ) ? 3 : 2 )
				       : 0;
			}
		} );
		result.addFiller();

		// The page stays disabled until updateSelection enables it for a selected option.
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
	protected String getDisplayValue( final Option option )
	{
		String result = null;

		// Example: name "width" with display name "Width" gives "width: Width", and an empty
		// display name gives just "width". A null option, or a null name with an empty display
		// name, ends up as "-".
		if ( option != null )
		{
			final String name = option.getName();
			final String displayName = option.getDisplayName().get( _uiFactory.getLocale() );

			result = TextTools.isEmpty( displayName ) ? name : ( name + ": " + displayName );
		}

		if ( result == null )
		{
			result = "-";
		}

		return result;
	}

	@Override
	protected void updateSelection()
	{
		super.updateSelection();

		final Option option = getSelectedItem();

		// The page title uses the same text that getDisplayValue gives for list entries.
		final String title = getDisplayValue( option );
		_propertyPageTitle.setText( title );

		final PropertyPage propertyPage = _propertyPage;
		// A null selection clears the page target and disables the page.
		propertyPage.setTarget( option );
		propertyPage.setEnabled( option != null );
		propertyPage.repaint();
	}

	/**
	 * Accepts a single run of letters, digits, underscores or hyphens, with optional whitespace
	 * around it. Group 1 holds the name without that whitespace, so a name with spaces inside
	 * fails to match.
	 */
	public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]+)\\s*" );

	@Override
	protected Option createNewItem()
	{
		Option result = null;

		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final ResourceBundle optionBundle = ResourceBundleTools.getBundleHierarchy( Option.class, locale );

		// The same panel is shown on every round of the loop below, so typed text stays in the
		// fields after a name is rejected.
		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( optionBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( optionBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		/*
		 * Keep asking until an acceptable name is entered or the dialog is cancelled.
		 */
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newOptionTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			// checkName has already reported a rejected name, and the loop then shows the dialog
			// again. Cancelling or closing the dialog leaves the result null.
			final String name = checkName( nameField.getText() );
			if ( name != null )
			{
				result = new Option( _rom, null );
				result.setName( name );

				// The display name is set only if it is not blank after trimming; otherwise it
				// stays unset.
				String displayName = displayNameField.getText();
				displayName = displayName.trim();
				if ( !displayName.isEmpty() )
				{
					result.getDisplayName().set( displayName );
				}

				break;
			}
		}

		return result;
	}

	@Nullable
	@Override
	protected Option createItemCopy( final Option item )
	{
		Option result = null;

		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
		final ResourceBundle optionBundle = ResourceBundleTools.getBundleHierarchy( Option.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( optionBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( optionBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		/*
		 * Keep asking until an acceptable name is entered or the dialog is cancelled.
		 */
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newOptionTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name != null )
			{
				result = new Option( _rom, null );
				// The copy takes all values of the source option and then gets the new name. Its
				// display name is cleared so none of the source's localized texts carry over, and
				// only the entered text, if any, is set.
				result.deepCopy( item );
				result.setName( name );

				final LocalizedString displayName = result.getDisplayName();
				displayName.clear();

				String defaultDisplayName = displayNameField.getText();
				defaultDisplayName = defaultDisplayName.trim();
				if ( !defaultDisplayName.isEmpty() )
				{
					displayName.set( defaultDisplayName );
				}

				break;
			}
		}

		return result;
	}

	/**
	 * Check item name entered by user. The name is trimmed and checked against
	 * all names in the list. An error message is shown if the entered name is
	 * empty, not unique or not a valid name. If the name entered by the user is
	 * acceptable, the trimmed name is returned.
	 *
	 * @param name New item name (to be checked).
	 * @return Trimmed name. {@code null} if the entered name was not acceptable.
	 */
	@Nullable
	private String checkName( final String name )
	{
		final Locale locale = _uiFactory.getLocale();
		final Window parent = _uiFactory.getDialogOwner();

		String result;
		if ( TextTools.isEmpty( name ) )
		{
			final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
			JOptionPane.showMessageDialog( parent, bundle.getString( "noItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
			result = null;
		}
		else
		{
			final Matcher nameMatcher = NAME_PATTERN.matcher( name );
			if ( nameMatcher.matches() )
			{
				// Example: "  depth_2 " matches and yields "depth_2", while "my option" fails the
				// pattern and shows the bad-name message.
				String trimmedName = nameMatcher.group( 1 );
				trimmedName = trimmedName.replaceAll( "\\s+", " " );
				result = trimmedName;

				for ( final Option option : getList() )
				{
					// Uniqueness ignores case: if the list holds an option named "Depth", entering
					// "depth" is reported as a duplicate and null is returned.
					if ( trimmedName.equalsIgnoreCase( option.getName() ) )
					{
						final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
						JOptionPane.showMessageDialog( parent, bundle.getString( "dupeItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
						result = null;
						break;
					}
				}
			}
			else
			{
				final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
				JOptionPane.showMessageDialog( parent, bundle.getString( "badItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
				result = null;
			}
		}
		return result;
	}

}
