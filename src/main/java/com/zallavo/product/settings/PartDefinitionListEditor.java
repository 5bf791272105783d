/*
 * Edits the part definitions of a ROM model as a list on the left and a property page on the right
 * of a split pane. Each selection change runs updateSelection, which points the page at the
 * selected part, retitles its shared border and enables the page only when a part is selected.
 * Adding or copying a part opens a dialog for a name and a display name. checkName checks the name
 * against NAME_PATTERN and, ignoring case, against the existing names, and the dialog reopens
 * until it accepts one or the user cancels. setExpressionContext rebuilds the whole page, because
 * each expression editor receives the context only when it is built, and any edit on the page
 * fires the list editor's change event.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.PartDefinition;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.TextTools;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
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

import static com.rentario.oss.ResourceBundleTools.getBundleHierarchy;

public class PartDefinitionListEditor extends ListEditor<PartDefinition>
{
	/**
	 * Matches the whole input: optional spaces, one or more hyphens, underscores or word
	 * characters, optional spaces. Group 1 is the name without the outer spaces, so "  leg_2 "
	 * gives "leg_2", while "left leg" and "a.b" fail.
	 */
	public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]+)\\s*" );

	/**
	 * Supplies the locale, the dialog owner and the program features used by the page and the
	 * dialogs.
	 */
	private final SwingPropertyUIFactory _uiFactory;

	@NotNull
	private final ZallavoRomModel<?> _rom;

	/**
	 * Not final because setExpressionContext swaps in a newly built page. updateSelection always
	 * works on the current one.
	 */
	@NotNull
	private PropertyPage _propertyPage;

	/**
	 * Holds the JSplitPane built in the constructor; setExpressionContext casts it back to replace
	 * the right-hand component.
	 */
	@NotNull
	private final JComponent _editorComponent;

	/**
	 * One border object is kept across page rebuilds, so updateSelection can set its text to the
	 * selected item's display value.
	 */
	private final ColoredTitledBorder _propertyPageTitle;

	/**
	 * Read by createPropertyPage only at build time, so changing this field alone does not reach
	 * editors that already exist.
	 */
	@Nullable
	private ExpressionContext _expressionContext;

	/**
	 * Constructor
	 *
	 * @param uiFactory UI factory.
	 * @param rom       ROM.
	 */
	protected PartDefinitionListEditor( @NotNull SwingPropertyUIFactory uiFactory, @NotNull final ZallavoRomModel<?> rom )
	{
		// The list starts empty; parts are added only through the add and copy dialogs.
		super( new ArrayList<>() );

		// The property page is built in this constructor, before any caller can set a context. So
		// the expression editors start with a null context; a later setExpressionContext rebuilds
		// the page.
		_expressionContext = null;
		// _rom and _uiFactory must be assigned before createPropertyPage runs, because it reads
		// both.
		_rom = rom;
		_uiFactory = uiFactory;

		final PropertyPage propertyPage = createPropertyPage();

		_propertyPage = propertyPage;

		// Replaces the "defaults" border that createPropertyPage set. This instance is stored so
		// later titles follow the selection.
		final ColoredTitledBorder propertyPageTitle = new ColoredTitledBorder( propertyPage.getTitle() );
		propertyPage.setBorder( propertyPageTitle );
		_propertyPageTitle = propertyPageTitle;

		final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, getListPanel(), propertyPage );
		SwingTools.makeSplitPaneControlsInvisible( horSplit, 0, 8 );
		// Gives the list 200 pixels at first.
		horSplit.setDividerLocation( 200 );
		_editorComponent = horSplit;

		addAddButton();
		addCopyButton();
		addRemoveButton();

		// Brings the page's title, target and enabled state in line with the current selection
		// from the start.
		updateSelection();
	}

	/**
	 * Get expression context.
	 *
	 * @return Expression context; {@code null} if not available.
	 */
	@Nullable
	@SuppressWarnings( "unused" )
	public ExpressionContext getExpressionContext()
	{
		return _expressionContext;
	}

	/**
	 * Set expression context, and rebuild the property page so that its editors use it.
	 *
	 * @param expressionContext Expression context; {@code null} if not available.
	 */
	public void setExpressionContext( @Nullable final ExpressionContext expressionContext )
	{
		_expressionContext = expressionContext;
		// Detaches the old page from its part before it is dropped from the split pane.
		_propertyPage.setTarget( null );
		final PropertyPage propertyPage = createPropertyPage();
		// Reuses the same border so the title set by updateSelection stays on the new page.
		propertyPage.setBorder( _propertyPageTitle );
		_propertyPage = propertyPage;
		( (JSplitPane)_editorComponent ).setRightComponent( propertyPage );
		// Needed because createPropertyPage returns a disabled page with no target. This call
		// re-targets it at the selected part and enables it.
		updateSelection();
	}

	/**
	 * Create property page of the part editor.
	 *
	 * @return Property page.
	 */
	@NotNull
	protected PropertyPage createPropertyPage()
	{
		final SwingPropertyUIFactory uiFactory = _uiFactory;
		final Locale locale = uiFactory.getLocale();
		final ZallavoRomModel<?> rom = _rom;

		// Prefix for the resource keys of every property label on the page.
		final String namePrefix = "environment.interior.part";
		// Template part with no parent. Its fields are handed to the editors to describe each
		// property; the part actually edited arrives later through setTarget in updateSelection.
		final PartDefinition part = new PartDefinition( rom, null );
		// The editor bundle names the page; the part bundle supplies the property labels.
		final ResourceBundle editorBundle = getBundleHierarchy( ProductSettingsEditor.class, locale );
		final ResourceBundle partBundle = getBundleHierarchy( PartDefinition.class, locale );

		// Captured once; every expression editor built below keeps this value until the page is
		// rebuilt.
		final ExpressionContext expressionContext = _expressionContext;

		// After the base class handles an edit, the list editor fires its own change event, so
		// edits to a part count as changes to the list.
		final PropertyPage result = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
		{
			/**
			 * Called when a value changes.
			 *
			 * @param evt Event object.
			 */
			@Override
			public void propertyChange( final PropertyChangeEvent evt )
			{
				super.propertyChange( evt );
				PartDefinitionListEditor.this.fireChangeEvent();
			}
		};

		// The page name and border both use the "defaults" text; the constructor and
		// setExpressionContext then replace the border.
		result.setName( editorBundle.getString( "defaults" ) );
		result.setBorder( new ColoredTitledBorder( editorBundle.getString( "defaults" ) ) );

		/*
		 * Basic features
		 */
		result.addProperty( new RomPropertyEditor( partBundle, namePrefix, part._name, PropertyInfo.DEFAULT, uiFactory ) );
		// Name, type and the display fields use plain editors. The rest use expression editors
		// that get the captured context.
		result.addProperty( new RomPropertyEditor( partBundle, namePrefix, part._type, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._condition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		/*
		 * Display
		 */
		result.addProperty( new RomPropertyEditor( partBundle, namePrefix, part._displayName, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( partBundle, namePrefix, part._description, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomPropertyEditor( partBundle, namePrefix, part._image, PropertyInfo.DEFAULT, uiFactory ) );

		/*
		 * Part Settings
		 */
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._article, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		// Properties appear on the page in the order of these addProperty calls.
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._x, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._y, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._z, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._rx, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._ry, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._rz, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._dx, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._dy, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._dz, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._visualDx, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._visualDy, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._visualDz, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._cutAngle1, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._cutAxisAngle1, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._cutAngle2, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._cutAxisAngle2, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._quantity, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._measure, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._handling, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._addArticlePrice, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._purchaseMethod, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel0, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel1, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel2, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel3, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel4, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
		result.addProperty( new RomExpressionPropertyEditor( partBundle, namePrefix, part._associatedPanel5, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );

		result.addFiller();
		// Starts disabled; updateSelection enables it only while a part is selected.
		result.setEnabled( false );

		return result;
	}

	@NotNull
	public JComponent getEditorComponent()
	{
		return _editorComponent;
	}

	@NotNull
	@Override
	protected String getDisplayValue( @Nullable final PartDefinition item )
	{
		// With a non-null item, the result is the name alone if the display name for the UI locale
		// is empty, or "name: display". For example, "shelf" with "Top shelf" gives "shelf: Top
		// shelf".
		String result = null;
		if ( item != null )
		{
			final String name = item.getName();

			final String displayName = item.getDisplayName().get( _uiFactory.getLocale() );
			result = TextTools.isEmpty( displayName ) ? name : name + ": " + displayName;
		}

		// Covers a null item, and a part whose name is null and whose display name is empty, so
		// the list and title never show an empty value.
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

		final PartDefinition part = getSelectedItem();

		// Falls back to "-" when no part is selected.
		final String title = getDisplayValue( part );

		_propertyPageTitle.setText( title );

		final PropertyPage propertyPage = _propertyPage;
		propertyPage.setTarget( part );
		// Nothing can be edited while no part is selected.
		propertyPage.setEnabled( part != null );
		propertyPage.repaint();
	}

	@Override
	protected PartDefinition createNewItem()
	{
		// Stays null when the user cancels, so no item is created.
		PartDefinition result = null;

		final SwingPropertyUIFactory uiFactory = _uiFactory;
		final Locale locale = uiFactory.getLocale();
		final ResourceBundle bundle = getBundleHierarchy( getClass(), locale );
		final ResourceBundle partBundle = getBundleHierarchy( PartDefinition.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( partBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		// Puts the cursor in the name field as soon as the dialog appears.
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( partBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		// Reshows the same panel after a rejected name, so the typed text stays. Cancelling or
		// closing the dialog returns a value other than OK_OPTION, which ends the loop with a null
		// result.
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( uiFactory.getDialogOwner(), message, bundle.getString( "newPartTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			// A null here means checkName has already shown its error dialog; the loop then asks
			// again.
			final String name = checkName( nameField.getText() );
			if ( name != null )
			{
				result = new PartDefinition( _rom, null );
				result.setName( name );

				// Trimmed. A blank entry leaves the new part's display name unset.
				final String defaultDisplayName = displayNameField.getText().trim();
				if ( !defaultDisplayName.isEmpty() )
				{
					final LocalizedString displayName = result.getDisplayName();
					displayName.set( defaultDisplayName );
				}

				break;
			}
		}

		return result;
	}

	@Nullable
	@Override
	protected PartDefinition createItemCopy( final PartDefinition item )
	{
		PartDefinition result = null;

		final Locale locale = _uiFactory.getLocale();
		final ResourceBundle bundle = getBundleHierarchy( getClass(), locale );
		final ResourceBundle partBundle = getBundleHierarchy( PartDefinition.class, locale );

		final JPanel message = new JPanel( new GridBagLayout() );
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 5, 5, 5, 5 );
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		message.add( new JLabel( partBundle.getString( "name" ) ), gbc );
		final JTextField nameField = new JTextField( "", 20 );
		SwingTools.requestFocusWhenShown( nameField );
		message.add( nameField, gbc );

		gbc.gridy = 1;
		message.add( new JLabel( partBundle.getString( "displayName" ) ), gbc );
		final JTextField displayNameField = new JTextField( "", 30 );
		message.add( displayNameField, gbc );

		// Uses the same dialog title as a new part; only the handling after a valid name differs.
		while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newPartTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
		{
			final String name = checkName( nameField.getText() );
			if ( name != null )
			{
				result = new PartDefinition( _rom, null );
				// Copies every field from the source, then replaces the name so the copy stays
				// unique.
				result.deepCopy( item );
				result.setName( name );

				final LocalizedString displayName = result.getDisplayName();
				// Cleared so none of the source's display names carry over. Only the text typed in
				// the dialog, if any, is set.
				displayName.clear();

				final String defaultDisplayName = displayNameField.getText().trim();
				if ( !defaultDisplayName.isEmpty() )
				{
					displayName.set( defaultDisplayName );
				}

				break;
			}
		}

		return result;
	}

	@Nullable
	private String checkName( final String displayName )
	{
		final Locale locale = _uiFactory.getLocale();
		final Window parent = _uiFactory.getDialogOwner();

		String result;

		// Rejects an empty entry with its own message before the pattern is tried.
		if ( TextTools.isEmpty( displayName ) )
		{
			final ResourceBundle bundle = getBundleHierarchy( getClass(), locale );
			JOptionPane.showMessageDialog( parent, bundle.getString( "noItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
			result = null;
		}
		else
		{
			final Matcher nameMatcher = NAME_PATTERN.matcher( displayName );
			if ( nameMatcher.matches() )
			{
				// The trimmed name is what gets checked for duplicates and stored on the new part.
				final String trimmedName = nameMatcher.group( 1 );
				result = trimmedName.replaceAll( "\\s+", " " );

				// Compares against every part already in the list, ignoring case. "Shelf" is
				// rejected when "shelf" exists, and a copy cannot keep its source's name.
				for ( final PartDefinition partDefinition : getList() )
				{
					if ( result.equalsIgnoreCase( partDefinition.getName() ) )
					{
						final ResourceBundle bundle = getBundleHierarchy( getClass(), locale );
						JOptionPane.showMessageDialog( parent, bundle.getString( "dupeItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );

						result = null;
						break;
					}
				}
			}
			else
			{
				// Reached when the text has inner spaces or other characters outside the pattern,
				// for example "left leg" or "a.b".
				final ResourceBundle bundle = getBundleHierarchy( getClass(), locale );
				JOptionPane.showMessageDialog( parent, bundle.getString( "badItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
				result = null;
			}
		}

		return result;
	}
}
