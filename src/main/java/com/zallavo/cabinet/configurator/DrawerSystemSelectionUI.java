package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.AbstractDrawer;
import com.zallavo.product.configurator.propertyeditors.ProductSettingsPropertyEditorHelper;
import com.zallavo.product.rom.DrawerSystem;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.NewComboBoxUI;
import com.rentario.propertyeditors.swing.PropertyPage;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.editor.PropertyPageDialog;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link com.rentario.propertyeditors.PropertyUI} for property that contains the {@link DrawerSystem}.
 */
class DrawerSystemSelectionUI
extends NewComboBoxUI
{
  /**
   * Factory for this UI &amp; its descendants.
   */
  @NotNull
  private final SwingPropertyUIFactory _uiFactory;

  /**
   * Button to show {@link DrawerSystem} details.
   */
  @NotNull
  private final JLabel _button;

  /**
   * {@link AbstractDrawer drawer} being edited.
   */
  @Nullable
  private AbstractDrawer _drawer = null;

  /**
   * {@link DrawerSystem} currently being edited.
   */
  @Nullable
  private DrawerSystem _drawerSystem = null;

  /**
   * Selected {@link DrawerSystem#getDrawerOptions() drawer options} for the selected {@link #_drawerSystem}.
   */
  @Nullable
  private OptionSupport _drawerOptions = null;

  /**
   * Factory method that chooses the best {@link com.rentario.propertyeditors.NewListSelectionUI} implementation based on
   * the supplied parameters.
   *
   * @param configurationName     Configuration name for the UI.
   * @param propertyInfo          {@link PropertyInfo Information} about the property for which to create a UI.
   * @param requiredFeatureName   Required program feature name.
   * @param propertyUIFactory     Context-dependent factory for property user interfaces &amp; dialogs.
   *
   * @return Appropriate {@link com.rentario.propertyeditors.NewListSelectionUI} for the spcified parameters.
   */
  @NotNull
  public static NewListSelectionUI createUI( @NotNull final String configurationName, @NotNull final PropertyInfo propertyInfo, @NotNull final String requiredFeatureName, @NotNull final PropertyUIFactory propertyUIFactory )
  {
    final NewListSelectionUI result;
    // The custom UI needs a Swing factory for its dialog owner and locale, and is offered only
    // when the feature is writable; otherwise a plain combo box is used, which has no options
    // link.
    if ( propertyUIFactory instanceof SwingPropertyUIFactory && propertyUIFactory.getProgramFeatures().isWritableAtAll( requiredFeatureName ) )
    {
      result = new DrawerSystemSelectionUI( configurationName, propertyInfo, (SwingPropertyUIFactory)propertyUIFactory );
    }
    else
    {
      result = propertyUIFactory.createComboBoxUI( configurationName, propertyInfo );
    }

    return result;
  }

  /**
   * Update UI to reflect changes in the current {@link DrawerSystem} &amp; related information.
   *
   * This can be used by the containing {@link PropertyUI} to update all
   * all {@link DrawerSystemSelectionUI}s after a change to the context.
   *
   * @param drawerUI        {@link PropertyUI} to update (for other UI types than {@link DrawerSystemSelectionUI}).
   * @param programFeatures Active {@link BasicProgramFeatures program features}.
   * @param locale          Locale for which to generate localized text.
   * @param drawer          Currently selected {@link AbstractDrawer drawer}.
   */
  public static void updateUI( @Nullable final PropertyUI drawerUI, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Locale locale, @NotNull final AbstractDrawer drawer )
  {
    // Inner drawers choose from the inner drawer systems of the cabinet's product settings, and
    // all other drawers choose from the front drawer systems.
    updateUI( drawerUI, programFeatures, locale, drawer, drawer.getDrawerSystem(), drawer.getOptions(), drawer.isInnerDrawer() ? drawer.getKast().getProductSettings().getInnerDrawerSystems() : drawer.getKast().getProductSettings().getFrontDrawerSystems() );
  }

  /**
   * Update UI to reflect changes in the current {@link DrawerSystem} &amp; related information.
   *
   * @param drawerUI         {@link PropertyUI} to update (for other UI types than {@link DrawerSystemSelectionUI}).
   * @param programFeatures  Active {@link BasicProgramFeatures program features}.
   * @param locale           Locale for which to generate localized text.
   * @param drawer           {@link AbstractDrawer} whose properties are being edited.
   * @param drawerSystem     Selected {@link DrawerSystem}.
   * @param drawerOptions    Selected {@link DrawerSystem#getDrawerOptions() drawer options} for the selected drawer system.
   * @param availableSystems All drawer systems that can be selected.
   */
  public static void updateUI( @Nullable final PropertyUI drawerUI, @NotNull final BasicProgramFeatures programFeatures, @NotNull final Locale locale, @Nullable final AbstractDrawer drawer, @Nullable final DrawerSystem drawerSystem, @NotNull final OptionSupport drawerOptions, @NotNull final Collection<? extends DrawerSystem> availableSystems )
  {
    // A DrawerSystemSelectionUI also records the drawer, system and options for its dialog; any
    // other list UI only gets its choices and selected name refreshed, and other UI types are left
    // unchanged.
    if ( drawerUI instanceof DrawerSystemSelectionUI )
    {
      ( (DrawerSystemSelectionUI)drawerUI ).updateUI( drawer, drawerSystem, drawerOptions, availableSystems );
    }
    else if ( drawerUI instanceof NewListSelectionUI )
    {
      // A null drawer system passes a null name, which leaves no system selected.
      ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( locale, (NewListSelectionUI)drawerUI, programFeatures, availableSystems, null, drawerSystem != null ? drawerSystem.getName() : null );
    }
  }

  /**
   * Constructs a property editor for given property info
   *
   * @param configurationName Configuration (property) name.
   * @param propertyInfo      Information about this property.
   * @param propertyUIFactory Context-dependent factory for property user interfaces & dialogs.
   */
  private DrawerSystemSelectionUI( @NotNull final String configurationName, @NotNull final PropertyInfo propertyInfo, @NotNull final SwingPropertyUIFactory propertyUIFactory )
  {
    super( configurationName, propertyInfo );

    _uiFactory = propertyUIFactory;

    final JComboBox comboBox = getComboBox();

    // The label is styled as an HTML link so it reads as clickable, since it acts as the button
    // that opens the options dialog.
    final JLabel button = _button = new JLabel( "<html><a href='#'>" + ResourceBundleTools.getString( getLocale(), DrawerSystem.class, "clickForDrawerSystemOptions" ) + "</a>" );
    button.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    // Matching the combo box alignment keeps both components lined up in the vertical box.
    button.setAlignmentX( comboBox.getAlignmentX() );
    button.addMouseListener( new MouseAdapter()
    {
      @Override
      public void mouseClicked( final MouseEvent e )
      {
        // Only single clicks open the dialog, so a double click does not open two dialogs; clicks
        // are ignored while no drawer system is selected.
        if ( e.getClickCount() == 1 && _drawerSystem != null )
        {
          openDialog();
        }
      }
    } );

    // The label is appended after the combo box and warning label that createEditorComponent
    // placed in the box.
    final JComponent editorComponent = getEditorComponent();
    editorComponent.add( button );
  }

  @Override
  @NotNull
  protected JComponent createEditorComponent()
  {
    // A vertical box stacks the combo box, the warning label and, later, the options label.
    final JComponent editorComponent = new Box( BoxLayout.Y_AXIS );
    editorComponent.add( getComboBox() );
    editorComponent.add( getWarningLabel() );
    return editorComponent;
  }

  /**
   * Returns the factory supplying this UI.
   *
   * @return Factory supplying this UI.
   */
  @NotNull
  public SwingPropertyUIFactory getUIFactory()
  {
    return _uiFactory;
  }

  /**
   * Returns the locale for this property editor.
   *
   * @return Locale object used to get localized text.
   */
  private Locale getLocale()
  {
    return getUIFactory().getLocale();
  }

  /**
   * Returns the selected {@link DrawerSystem#getDrawerOptions() drawer options} for the selected {@link DrawerSystem}.
   *
   * @return Selected {@link DrawerSystem#getDrawerOptions() drawer options}; {@code null} if none are selected.
   */
  @Nullable
  public OptionSupport getDrawerOptions()
  {
    return _drawerOptions;
  }

  /**
   * Specify the selected {@link DrawerSystem#getDrawerOptions() drawer options} for the selected {@link DrawerSystem}.
   *
   * @param drawerOptions Selected {@link DrawerSystem#getDrawerOptions() drawer options}; {@code null} if none are
   *                      selected.
   */
  public void setDrawerOptions( @Nullable final OptionSupport drawerOptions )
  {
    _drawerOptions = drawerOptions;
  }

  /**
   * Update UI to reflect changes in the current {@link DrawerSystem} &amp; related information.
   *
   * @param drawer           {@link AbstractDrawer} whose properties are being edited.
   * @param drawerSystem     Selected {@link DrawerSystem}.
   * @param drawerOptions    Selected {@link DrawerSystem#getDrawerOptions() drawer options} for the selected drawer system.
   * @param availableSystems All drawer systems that can be selected.
   */
  public void updateUI( @Nullable final AbstractDrawer drawer, @Nullable final DrawerSystem drawerSystem, @NotNull final OptionSupport drawerOptions, @NotNull final Collection<? extends DrawerSystem> availableSystems )
  {
    // The choices are refreshed before the fields below change, so the combo box shows the new set
    // of systems.
    ProductSettingsPropertyEditorHelper.updateHardwareSystemNameUI( getLocale(), this, _uiFactory.getProgramFeatures(), availableSystems, null, drawerSystem != null ? drawerSystem.getName() : null );

    final JLabel button = _button;
    // The options link is hidden when no system is selected or the system has no drawer options,
    // because the dialog would be empty.
    button.setVisible( drawerSystem != null && !drawerSystem.getDrawerOptions().isEmpty() );

    // These fields are read later by the click handler and the dialog editors, so they must stay
    // in step with the last update.
    _drawer = drawer;
    _drawerSystem = drawerSystem;
    _drawerOptions = drawerOptions;
  }

  /**
   * Open a dialog for the drawer {@link Option options} of the selected {@link DrawerSystem}.
   */
  private void openDialog()
  {
    // The field is read once into a local, so the null check and the use below see the same
    // system.
    final DrawerSystem drawerSystem = _drawerSystem;
    if ( drawerSystem != null )
    {
      final SwingPropertyUIFactory propertyUIFactory = getUIFactory();
      final Locale locale = propertyUIFactory.getLocale();
      final BasicProgramFeatures programFeatures = propertyUIFactory.getProgramFeatures();

      final PropertyPage page = new PropertyPage( locale, programFeatures, true );
      final AugmentedList<Option> drawerOptions = drawerSystem.getDrawerOptions();

      for ( final Option option : drawerOptions )
      {
        // The target and context are read from the fields each time they are needed, not copied
        // when the dialog opens, so each editor uses the options and drawer that are current at
        // that moment.
        final DrawerOptionPropertyEditor drawerOptionPropertyEditor = new DrawerOptionPropertyEditor( option, PropertyInfo.DEFAULT, propertyUIFactory )
        {
          @Override
          @Nullable
          protected OptionSupport getTargetObject( final Object root )
          {
            return _drawerOptions;
          }

          @Override
          @Nullable
          protected AbstractDrawer getContextObject( final Object root )
          {
            return _drawer;
          }
        };
        page.addProperty( drawerOptionPropertyEditor );
      }

      // The filler takes up the space left below the option editors.
      page.addFiller();
      page.setTarget( _drawerSystem );

      // Constructing the dialog is all that is done here; it is not kept or read afterwards.
      new PropertyPageDialog( propertyUIFactory.getDialogOwner(), locale, null, page );
    }
  }
}
