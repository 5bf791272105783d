/*
 * Maintains a list of door system variants in a split pane, with the inherited list panel on the
 * left and, on the right, a property page pointed at whichever variant is selected. The page is
 * built once from a template variant whose fields are handed to the editors as the properties to
 * edit. updateSelection then sets the page's target, retitles its border and enables it only when
 * something is selected. Edits in the page are forwarded as change events of this editor. The add
 * and copy buttons prompt for a name and a display name, and checkName validates and trims the
 * name and rejects duplicates before a variant is created.
 */
package com.zallavo.product.settings;

import com.zallavo.interior.rom.DoorSystemVariant;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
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

/**
 * Tool for editing {@link DoorSystemVariant} instances.
 */
public class DoorSystemVariantListEditor
        extends ListEditor<DoorSystemVariant>
    {
    /**
     * Door system variant name pattern.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile( "\\s*([-_\\w]+)\\s*" );

    /**
     * UI component factory.
     */
    private final SwingPropertyUIFactory _uiFactory;

    /**
     * The ROM/Model that contains the door system variants.
     */
    @NotNull
    private final ZallavoRomModel<?> _rom;

    /**
     * {@link PropertyPage} component for editing the currently selected door system variant.
     */
    @NotNull
    private final PropertyPage _propertyPage;

    /**
     * Swing component that contains the editor.
     */
    @NotNull
    private final JComponent _editorComponent;

    /**
     * Title of the property page.
     */
    private final ColoredTitledBorder _propertyPageTitle;

    /**
     * Expression context (may be {@code null}).
     */
    @Nullable
    private ExpressionContext _expressionContext = null;


    /**
     * Constructor.
     *
     * @param uiFactory  UI factory.
     * @param rom        The {@link ZallavoRomModel} that contains the door system variants.
     */
    protected DoorSystemVariantListEditor( @NotNull final SwingPropertyUIFactory uiFactory,
                                           @NotNull final ZallavoRomModel<?> rom )
        {
        super( new ArrayList<DoorSystemVariant>() );
        _rom = rom;
        _uiFactory = uiFactory;

        // createPropertyPage runs here during construction, before any setExpressionContext call
        // can happen, so the page's expression editors receive a null context.
        final PropertyPage propertyPage = createPropertyPage();
        _propertyPage = propertyPage;

        // The border is kept in a field so that updateSelection can replace its text with the
        // selected variant's display value.
        final ColoredTitledBorder propertyPageTitle = new ColoredTitledBorder( propertyPage.getTitle() );
        propertyPage.setBorder( propertyPageTitle );

        _propertyPageTitle = propertyPageTitle;

        // The list panel comes from the superclass; the divider starts 200 pixels from the left.
        final JSplitPane horSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, getListPanel(), propertyPage );
        SwingTools.makeSplitPaneControlsInvisible( horSplit, 0, 8 );
        horSplit.setDividerLocation( 200 );
        _editorComponent = horSplit;

        addAddButton();
        addCopyButton();
        addRemoveButton();

        // Runs last so that the title, target and enabled state of the page match the selection
        // from the start; with no selected item this gives the title "-" and a disabled page.
        updateSelection();
        }

    /**
     * Returns the expression context (if any).
     *
     * @return Expression context; {@code null} if none.
     */
    @Nullable
    public ExpressionContext getExpressionContext()
        {
        return _expressionContext;
        }

    /**
     * Sets the expression context (if any).
     *
     * @param expressionContext Expression context; {@code null} if none.
     */
    public void setExpressionContext( @Nullable final ExpressionContext expressionContext )
        {
        // Only stores the context; the editors already on the property page keep the value that
        // was read when the page was built.
        _expressionContext = expressionContext;
        }

    /**
     * Creates the property page that is used to edit all properties of door system variants.
     *
     * @return Created property page.
     */
    @NotNull
    protected PropertyPage createPropertyPage()
        {
        final SwingPropertyUIFactory uiFactory = _uiFactory;
        final Locale locale = uiFactory.getLocale();
        final ZallavoRomModel<?> rom = _rom;
        final String namePrefix = "environment.interior.doorSystemVariant";
        // This template is not shown or stored; its fields are passed to the editors as the
        // properties to edit, while the page's target is set separately in updateSelection.
        final DoorSystemVariant doorSystemVariant = new DoorSystemVariant( rom, null );
        // Page titles come from the ProductSettingsEditor bundle and property labels from the
        // DoorSystemVariant bundle.
        final ResourceBundle editorBundle = ResourceBundleTools.getBundleHierarchy( ProductSettingsEditor.class, locale );
        final ResourceBundle recordBundle = ResourceBundleTools.getBundleHierarchy( DoorSystemVariant.class, locale );

        final ExpressionContext expressionContext = _expressionContext;
        final PropertyPage result = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), true )
        {
        // The page handles each property change first and then it is forwarded as a change event
        // of this list editor, so listeners hear about edits made inside a variant as well as
        // changes to the list.
        @Override
        public void propertyChange( final PropertyChangeEvent event )
            {
            super.propertyChange( event );
            DoorSystemVariantListEditor.this.fireChangeEvent();
            }
        };
        result.setName( editorBundle.getString( "defaults" ) );
        result.setBorder( new ColoredTitledBorder( editorBundle.getString( "defaults" ) ) );
        result.addProperty( new RomPropertyEditor( recordBundle, namePrefix, doorSystemVariant._name, PropertyInfo.DEFAULT, uiFactory ) );
        // Status and condition get expression editors, which use the context read into the local
        // variable above.
        result.addProperty( new RomExpressionPropertyEditor( recordBundle, namePrefix, doorSystemVariant._status, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        result.addProperty( new RomExpressionPropertyEditor( recordBundle, namePrefix, doorSystemVariant._condition, expressionContext, PropertyInfo.DEFAULT, uiFactory ) );
        result.addProperty( new RomPropertyEditor( recordBundle, namePrefix, doorSystemVariant._displayName, PropertyInfo.DEFAULT, uiFactory ) );
        result.addProperty( new RomPropertyEditor( recordBundle, namePrefix, doorSystemVariant._description, PropertyInfo.DEFAULT, uiFactory ) );
        result.addProperty( new RomPropertyEditor( recordBundle, namePrefix, doorSystemVariant._image, PropertyInfo.DEFAULT, uiFactory ) );
        result.addFiller();

        // Disabled until updateSelection finds a selected variant.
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
    @NotNull
    protected String getDisplayValue( @Nullable final DoorSystemVariant doorSystemVariant )
        {
        // Shows "name: display name" in the UI locale, or the bare name when that display name is
        // empty; for example, name D1 with display name Sliding gives "D1: Sliding". A null
        // variant, or a null name with an empty display name, yields "-".
        String result = null;
        if ( doorSystemVariant != null )
            {
            final String name = doorSystemVariant.getName();
            final String displayName = doorSystemVariant.getDisplayName().get( _uiFactory.getLocale() );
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
        // The superclass updates first, and its selected item then drives the title, target and
        // enabled state of the page.
        super.updateSelection();

        final DoorSystemVariant doorSystemVariant = getSelectedItem();

        // Update border title.
        final String title = getDisplayValue( doorSystemVariant );
        _propertyPageTitle.setText( title );

        final PropertyPage propertyPage = _propertyPage;
        // A null target, meaning no selection, is paired with disabling the page on the next line.
        propertyPage.setTarget( doorSystemVariant );

        propertyPage.setEnabled( doorSystemVariant != null );
        propertyPage.repaint();
        }

    @Override
    protected DoorSystemVariant createNewItem()
        {
        // Stays null when the dialog is cancelled or closed, which is then the return value.
        DoorSystemVariant result = null;

        final SwingPropertyUIFactory uiFactory = _uiFactory;
        final Locale locale = uiFactory.getLocale();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
        final ResourceBundle recordBundle = ResourceBundleTools.getBundleHierarchy( DoorSystemVariant.class, locale );

        final JPanel message = new JPanel( new GridBagLayout() );

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 5, 5, 5, 5 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        message.add( new JLabel( recordBundle.getString( "name" ) ), gbc );
        final JTextField nameField = new JTextField( "", 20 );
        // Focus goes to the name field when the dialog appears.
        SwingTools.requestFocusWhenShown( nameField );
        message.add( nameField, gbc );
        gbc.gridy = 1;
        message.add( new JLabel( recordBundle.getString( "displayName" ) ), gbc );
        final JTextField displayNameField = new JTextField( "", 30 );
        message.add( displayNameField, gbc );

        // The same panel and text fields are shown again on every pass, so after checkName reports
        // a bad name the user's entries remain for correction; only OK with a valid name leaves
        // the loop with a result.
        while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( uiFactory.getDialogOwner(), message, bundle.getString( "newDoorSystemVariantTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
            {
            final String name = checkName( nameField.getText() );
            if ( name == null )
                {
                continue;
                }

            result = new DoorSystemVariant( _rom, null );
            result.setName( name );

            // The display name is trimmed and set only if something remains; blank input leaves
            // the new variant's display name untouched.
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


    @Nullable
    @Override
    protected DoorSystemVariant createItemCopy( final DoorSystemVariant item )
        {
        DoorSystemVariant result = null;

        // Same prompt as createNewItem, including its title key, but the new variant starts as a
        // deep copy of the source item.
        final Locale locale = _uiFactory.getLocale();
        final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
        final ResourceBundle recordBundle = ResourceBundleTools.getBundleHierarchy( DoorSystemVariant.class, locale );

        final JPanel message = new JPanel( new GridBagLayout() );

        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets( 5, 5, 5, 5 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridy = 0;
        message.add( new JLabel( recordBundle.getString( "name" ) ), gbc );
        final JTextField nameField = new JTextField( "", 20 );
        SwingTools.requestFocusWhenShown( nameField );
        message.add( nameField, gbc );
        gbc.gridy = 1;
        message.add( new JLabel( recordBundle.getString( "displayName" ) ), gbc );
        final JTextField displayNameField = new JTextField( "", 30 );
        message.add( displayNameField, gbc );

        while ( JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog( _uiFactory.getDialogOwner(), message, bundle.getString( "newDoorSystemVariantTitle" ), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE ) )
            {
            final String name = checkName( nameField.getText() );
            if ( name == null )
                {
                continue;
                }

            result = new DoorSystemVariant( _rom, null );
            // The copy takes the source's values, then gets the new name, and its display name is
            // cleared so that none of the source's entries carry over; the typed display name, if
            // any, is the only one left.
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

        return result;
        }

    /**
     * Returns normalized name if proposed name is valid.
     *
     * @param name Proposed name.
     *
     * @return Normalized name if valid; {@code null} if name has a bad value.
     */
    @SuppressWarnings( "ReuseOfLocalVariable" )
    @Nullable
    private String checkName( final String name )
        {
        // Every rejection shows its own error dialog before returning null, so the callers simply
        // prompt again.
        String result;

        final Locale locale = _uiFactory.getLocale();
        final Window parent = _uiFactory.getDialogOwner();

        // Empty input is reported with a different message than a malformed name.
        if ( TextTools.isEmpty( name ) )
            {
            final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass(), locale );
            JOptionPane.showMessageDialog( parent, bundle.getString( "noItemNameEntered" ), bundle.getString( "failedToCreateItem" ), JOptionPane.ERROR_MESSAGE );
            result = null;
            }
        else
            {
            // matches requires the whole input to fit: optional surrounding whitespace around one
            // run of ASCII letters, digits, underscores or hyphens. For example, "  door-A " gives
            // "door-A", while "door A" fails because of the inner space.
            final Matcher nameMatcher = NAME_PATTERN.matcher( name );
            if ( nameMatcher.matches() )
                {
                final String trimmedName = nameMatcher.group( 1 );
                result = trimmedName.replaceAll( "\\s+", " " );
                for ( final DoorSystemVariant doorSystemVariant : getList() )
                    {
                    // Duplicates are found ignoring case against every name already in the list,
                    // so "DOOR-a" is rejected when "door-A" exists.
                    if ( result.equalsIgnoreCase( doorSystemVariant.getName() ) )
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
