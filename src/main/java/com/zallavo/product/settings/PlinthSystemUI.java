/*
 * Builds a Swing panel for editing the list of plinth systems that belong to an interior system. A
 * list editor on the left holds the systems, and one property page on the right shows the fields
 * of whichever system is selected. The property page and the titled border around it are shared
 * across all selections: a selection listener re-targets the page and retitles the border each
 * time the selection settles. When construction finishes, the first system is selected if the list
 * has any entries, so the page opens filled in rather than empty.
 */
package com.zallavo.product.settings;

import static com.rentario.propertyeditors.PropertyInfo.DEFAULT;

import com.zallavo.interior.rom.InteriorSystem;
import com.zallavo.interior.rom.PlinthSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;

/**
 * The panel keeps no fields of its own. All of its wiring lives in the constructor, and the
 * listeners and anonymous classes hold the state they need.
 */
public class PlinthSystemUI
  extends JPanel
{
  /**
   * The productSettings argument is not used directly here. It is only passed on to every property
   * editor on the page.
   */
  public PlinthSystemUI( @NotNull final SwingPropertyUIFactory uiFactory , @NotNull final ProductSettings productSettings , @NotNull final InteriorSystem interiorSystem )
  {
    // Both new entries and the template below are created against this ROM model, the same one the
    // interior system uses.
    final RomModel<?> model = interiorSystem.getROM();

    // The editor works directly on the interior system's plinth system collection, so adding,
    // removing and reordering entries act on that collection.
    final ListEditor<PlinthSystem> systemEditor = new ListEditor<PlinthSystem>( interiorSystem.getPlinthSystems() )
    {
      @Override
      protected PlinthSystem createNewItem()
      {
        final PlinthSystem result = new PlinthSystem( model , null );
        result.setName( "new" );
        return result;
      }
    };
    // The factory's locale is read once here and captured by the renderer, so the list labels and
    // the property page use the same language.
    final Locale locale = uiFactory.getLocale();
    final JList<PlinthSystem> systemList = systemEditor.getListComponent();
    // The renderer replaces each PlinthSystem with a string before handing it to the default
    // renderer. This keeps the default label look while showing text chosen per locale.
    systemList.setCellRenderer( new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent( final JList list , final Object value , final int index , final boolean isSelected , final boolean cellHasFocus )
      {
        // The cast assumes the list only holds PlinthSystem values, which holds because the list
        // comes from a ListEditor of PlinthSystem.
        final PlinthSystem system = (PlinthSystem) value;
        final LocalizedString displayName = system.getDisplayName();
        // The label text comes from the localized display name for the captured locale, and the
        // system's plain name is passed as the second argument to get.
        final String displayValue = displayName.get( locale , system.getName() );
        return super.getListCellRendererComponent( list , displayValue , index , isSelected , cellHasFocus );
      }
    } );

    // The add, remove, move up and move down buttons are added in this order, which is presumably
    // the order they appear in the editor.
    systemEditor.addAddButton();
    systemEditor.addRemoveButton();
    systemEditor.addMoveUpButton();
    systemEditor.addMoveDownButton();

    // This template is never shown or stored in the list. Its property fields only tell each
    // editor which property it handles, and setTarget later points the page at a real selected
    // system.
    final PlinthSystem systemTemplate = new PlinthSystem( model , null );

    // The false argument is passed as it stands. The program features come from the same factory
    // that supplies the locale.
    final RomPropertyPage systemPropertyPage = new RomPropertyPage( locale , uiFactory.getProgramFeatures() , false );
    // Every editor on the page is built the same way: one template field, DEFAULT, the factory and
    // the product settings. Only the field changes from one call to the next.
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._name , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._displayName , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._description , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._image , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._status , DEFAULT , uiFactory , productSettings ) );

    // Separators split the page into groups: identity and status, plinth height limits, front
    // panel, material and insets, connection system names, floor gaps, cabinet side levelers, and
    // legs.
    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthConstruction , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthHeight , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._minimumPlinthHeight , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._maximumPlinthHeight , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._addPlinthFrontPanel , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._defaultPlinthMaterial , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._fixedPlinthMaterialType , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._fixedPlinthMaterialThickness , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._fixedPlinthMaterialDecor , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthInsetFront , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthOverlaySideInset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthInsetSideInset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthInsetTop , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthInsetBottom , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthSideConnectionSystemName , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._plinthFloorConnectionSystemName , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._floorOverlayFrontGap , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._addPlinthHeightToFloorOverlayFrontGap , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._floorInsetFrontGap , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addSeparator();
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._cabinetSideLeveler , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._cabinetSideLevelerFrontOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._cabinetSideLevelerRearOffset , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addSeparator();
    // The leg block follows one pattern per position, covering general, front, rear, left, right
    // and center. Each position has a leg, an offset and a rotation, except where only offsets are
    // given, and the block ends with placement flags and the extra leg settings.
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._legRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._frontLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._frontLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._frontLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rearLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rearLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rearLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftLegOverlayOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftFrontLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftFrontLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftFrontLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftRearLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftRearLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._leftRearLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightLegOverlayOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightFrontLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightFrontLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightFrontLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightRearLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightRearLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._rightRearLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerLegOffsetX , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerLegOffsetY , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerFrontLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerFrontLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerFrontLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerRearLeg , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerRearLegOffset , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._centerRearLegRotation , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._placeLegsUnderAllWalls , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._placeTwinLegsUnderWalls , DEFAULT , uiFactory , productSettings ) );

    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._extraLegAboveCabinetWidth , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._extraLegVerticalPosition , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._extraLegRotation , DEFAULT , uiFactory , productSettings ) );
    systemPropertyPage.addProperty( new PlinthSystemPropertyEditor( systemTemplate._extraLegTwin , DEFAULT , uiFactory , productSettings ) );

    // The filler is added after the last property, so it takes up any leftover space below the
    // rows.
    systemPropertyPage.addFiller();
    // The page starts with no target. It stays empty until the selection listener supplies a
    // system.
    systemPropertyPage.setTarget( null );

    final Border emptyBorder = BorderFactory.createEmptyBorder( 5 , 5 , 5 , 5 );
    // The title starts as null and is set to the selected system's name by the selection listener.
    final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

    final JPanel layoutPanel = new JPanel( new BorderLayout() );
    // Placing the page at PAGE_START keeps it at its preferred height at the top, instead of
    // stretching it to fill the scroll viewport.
    layoutPanel.add( systemPropertyPage , BorderLayout.PAGE_START );

    // With horizontal scrolling switched off, the page has to fit the viewport width, and only the
    // long list of rows scrolls vertically.
    final JScrollPane scrollPane = new JScrollPane( layoutPanel , ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED , ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
    final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
    // A unit step of 10 pixels makes wheel and arrow scrolling move at a usable speed through the
    // long page.
    verticalScrollBar.setUnitIncrement( 10 );

    final JPanel titledPanel = new JPanel( new BorderLayout() );
    // The titled border is the outer part of the compound border, so the title frame is drawn
    // outside the 5-pixel padding.
    titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder , emptyBorder ) );
    titledPanel.add( scrollPane , BorderLayout.CENTER );

    // The list editor becomes the first component of the split and the titled property panel the
    // second.
    final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent() , titledPanel );
    // The divider starts 200 pixels in, which gives the list editor that much width at first.
    splitPane.setDividerLocation( 200 );

    this.setLayout( new BorderLayout() );
    this.add( splitPane );

    systemList.addListSelectionListener( e ->
                                         {
                                           // Events fired while the selection is still changing
                                           // are skipped, so the page is re-targeted once per
                                           // settled selection rather than for every intermediate
                                           // step.
                                           if ( !e.getValueIsAdjusting() )
                                           {
                                             // This can be null, for example when nothing is
                                             // selected, and both branches below handle that case.
                                             final PlinthSystem system = systemEditor.getSelectedItem();
                                             // The same page instance is reused. Only its target
                                             // changes, so no editors are rebuilt when the
                                             // selection changes.
                                             systemPropertyPage.setTarget( system );

                                             // Update the title of the titled panel
                                             if ( system == null )
                                             {
                                               // A null title clears the border text. A border is
                                               // not a component, so the change only shows once the
                                               // panel is repainted.
                                               titledBorder.setText( null );
                                               titledPanel.repaint();
                                             }
                                             else
                                             {
                                               // The title uses the raw name, not the localized
                                               // display name that the list shows, so the two can
                                               // differ.
                                               titledBorder.setText( system.getName() );
                                               titledPanel.repaint();
                                             }
                                           }
                                         } );

    // Selecting index 0 is only safe when the model has entries. An empty list leaves the page
    // with no target and the title blank.
    final ListModel<PlinthSystem> systemListModel = systemList.getModel();
    if ( systemListModel.getSize() > 0 )
    {
      // This fires the listener above, so the page and the title show the first system as soon as
      // the panel is built.
      systemList.setSelectedIndex( 0 );
    }
  }
}
