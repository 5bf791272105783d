/*
 * Builds the panel for editing the rack systems of a product settings object. A list editor on the
 * left adds, removes and reorders systems, and a property page on the right edits the selected
 * one. The page's editors are created once against the fields of a template system, and the page
 * is then retargeted whenever the list selection settles. A titled border shows the selected
 * system's name. Construction ends by selecting the first system, if there is one, so the page
 * starts filled.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.RackSystem;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Parameter UI for rack systems.
 *
 */
public class RackSystemsUI extends JPanel
{

  /**
   * Construct parameter UI for rack systems.
   *
   * @param uiFactory       UI factory to use.
   * @param productSettings Product settings for the systems that are edited here.
   */
  public RackSystemsUI( final @NotNull SwingPropertyUIFactory uiFactory, final @NotNull ProductSettings productSettings )
  {
    final RomModel<?> romModel = productSettings.getROM();

    // The list editor works on the settings' rack-system list. Each new item is a RackSystem named
    // "new" in the same ROM model and settings.
    final ListEditor<RackSystem> systemEditor = new ListEditor<RackSystem>( productSettings.getRackSystems() )
    {
      @Override
      protected RackSystem createNewItem()
      {
        return new RackSystem( romModel, productSettings, "new" );
      }
    };

    final Locale locale = uiFactory.getLocale();
    final JList list = systemEditor.getListComponent();
    // Cells show the display name resolved for the UI locale, with the system's name supplied as
    // the second argument, instead of the item's own text.
    list.setCellRenderer( new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
      {
        final RackSystem listItem = (RackSystem) value;
        final LocalizedString displayName = listItem.getDisplayName();
        final String name = displayName.get( locale, listItem.getName() );

        return super.getListCellRendererComponent( list, name, index, isSelected, cellHasFocus );
      }

    } );

    systemEditor.addAddButton();
    systemEditor.addRemoveButton();
    systemEditor.addMoveUpButton();
    systemEditor.addMoveDownButton();

    // This template, named "", only supplies fields for the editors to bind to. setTarget later
    // points the page at the selected system, and the null target set below leaves the page empty
    // until a selection exists.
    final RackSystem rackSystemTemplate = new RackSystem( romModel, productSettings, "" );
    final RomPropertyPage systemPropertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), false );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._name, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._displayName, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._customHeightName, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._customHeightIcon, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._fixedHeightName, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._fixedHeightIcon, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._iconSize, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    // The separator divides the naming and icon fields from the geometry, finish and connection
    // fields.
    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._angle, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._panelDistance, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._bottomOffset, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._topOffset, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._frontOffset, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._rearOffset, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._frontStrip, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._frontSideFinish, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._rearSideFinish, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addProperty( new RackSystemPropertyEditor( rackSystemTemplate._connectionSystemName, PropertyInfo.DEFAULT, uiFactory, productSettings ) );
    systemPropertyPage.addFiller();
    systemPropertyPage.setTarget( null );

    final Border systemBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );
    final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

    final JPanel layoutPanel = new JPanel( new BorderLayout() );
    // PAGE_START keeps the property page at its preferred height at the top instead of stretching
    // it over the scroll area.
    layoutPanel.add( systemPropertyPage, BorderLayout.PAGE_START );

    // Scrolling is vertical only, and each unit step moves by 10 pixels.
    final JScrollPane scrollPane = new JScrollPane( layoutPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    final JScrollBar vsb = scrollPane.getVerticalScrollBar();
    vsb.setUnitIncrement( 10 );

    final JPanel titledPanel = new JPanel( new BorderLayout() );
    // The titled border starts without text and gets its text from the selection listener. The
    // inner 5-pixel empty border pads the content inside the title frame.
    titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, systemBorder ) );
    titledPanel.add( scrollPane, BorderLayout.CENTER );

    final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
    // The list side starts 200 pixels wide.
    splitPane.setDividerLocation( 200 );

    setLayout( new BorderLayout() );
    add( splitPane );

    // The listener is registered after the page is fully built, so the setSelectedIndex call at
    // the end already fires it.
    list.addListSelectionListener( new ListSelectionListener()
    {
      @Override
      public void valueChanged( final ListSelectionEvent e )
      {
        // Events fired while the selection is still adjusting are skipped, so the page is
        // retargeted once per settled change.
        if ( !e.getValueIsAdjusting() )
        {
          final RackSystem system = systemEditor.getSelectedItem();
          // With no selection, the page gets a null target and the title is cleared. Otherwise the
          // title shows the system's name, not the localized display name used in the list. The
          // panel is repainted after each change so the new border text is drawn.
          systemPropertyPage.setTarget( system );
          if ( system == null )
          {
            titledBorder.setText( null );
            titledPanel.repaint();
          }
          else
          {
            titledBorder.setText( system.getName() );
            titledPanel.repaint();
          }
        }
      }
    } );

    // An empty list selects nothing, which leaves the page without a target and the title blank.
    final ListModel model = list.getModel();
    if ( model.getSize() > 0 )
    {
      list.setSelectedIndex( 0 );
    }
  }

}
