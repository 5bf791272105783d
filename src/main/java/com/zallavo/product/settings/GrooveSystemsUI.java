/*
 * Builds a two-pane Swing editor for the groove systems in the product settings: a list editor
 * with add, remove and move buttons on the left, and a scrolling property page on the right.
 * Selecting a row sets the property page's target to that system and writes its name into the
 * right panel's titled border; with no selection, both are cleared. The property editors are built
 * once from the fields of a template GrooveSystem, and the page's target decides which system they
 * edit. The first system is selected only after the selection listener is in place, so the page
 * starts filled.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.GrooveSystem;
import com.zallavo.product.rom.ProductSettings;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * User interface for editing groove systems (part of the product settings).
 */
public class GrooveSystemsUI
        extends JPanel
{
    /**
     * Construct editor component.
     *
     * @param uiFactory       Swing UI factory.
     * @param productSettings Product settings.
     */
    public GrooveSystemsUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings )
    {
        final RomModel<?> model = productSettings.getROM();
        // The list editor is given the settings' own groove system list; createNewItem supplies
        // the item that the add button inserts.
        final ListEditor<GrooveSystem> systemEditor = new ListEditor<GrooveSystem>( productSettings.getGrooveSystems() )
        {
            @Override
            protected GrooveSystem createNewItem()
            {
                final GrooveSystem result = new GrooveSystem( model, null );
                // A fresh system gets the name "new", so its row has a label even before a display
                // name is entered.
                result.setName( "new" );
                return result;
            }
        };

        final Locale locale = uiFactory.getLocale();

        final JList systemList = systemEditor.getListComponent();
        systemList.setCellRenderer( new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
            {
                final GrooveSystem system = (GrooveSystem)value;
                final LocalizedString displayName = system.getDisplayName();
                // The label uses the display name for the UI locale and falls back to the system's
                // name. Passing the string to super, rather than the GrooveSystem, makes the
                // default renderer show that text.
                final String displayValue = displayName.get( locale, system.getName() );
                return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
            }
        } );

        systemEditor.addAddButton();
        systemEditor.addRemoveButton();
        systemEditor.addMoveUpButton();
        systemEditor.addMoveDownButton();

        // The template only supplies field descriptors to the editors below and is never added to
        // the list.
        final GrooveSystem systemTemplate = new GrooveSystem( model, null );

        final RomPropertyPage systemPropertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), false );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._name, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._displayName, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._description, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._image, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._status, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._grooveDepth, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._grooveWidth, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._groovePanelSizeReduction, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._groovePanelSizeReductionBetweenSides, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._grooveExtraWidth, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._rabbetGrooveLimit, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addProperty( new GrooveSystemPropertyEditor( systemTemplate._rabbetGrooveDepth, PropertyInfo.DEFAULT, uiFactory ) );
        systemPropertyPage.addFiller();
        // The page starts with no target and stays empty until a list selection sets one.
        systemPropertyPage.setTarget( null );

        final Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );
        final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

        final JPanel layoutPanel = new JPanel( new BorderLayout() );
        // Placing the page at PAGE_START keeps it at its preferred height at the top, rather than
        // stretched to fill the scroll viewport.
        layoutPanel.add( systemPropertyPage, BorderLayout.PAGE_START );

        // Horizontal scrolling is turned off, so the page is fitted to the panel's width and only
        // scrolls vertically; the unit increment of 10 pixels sets the step for each wheel or
        // arrow scroll.
        final JScrollPane scrollPane = new JScrollPane( layoutPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        verticalScrollBar.setUnitIncrement( 10 );

        final JPanel titledPanel = new JPanel( new BorderLayout() );
        titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, emptyBorder ) );
        titledPanel.add( scrollPane, BorderLayout.CENTER );

        final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
        // The list side starts 200 pixels wide.
        splitPane.setDividerLocation( 200 );

        setLayout( new BorderLayout() );
        add( splitPane );

        systemList.addListSelectionListener( new ListSelectionListener()
        {
            @Override
            public void valueChanged( final ListSelectionEvent e )
            {
                // Events fired while a selection is still changing, such as during a drag, are
                // ignored, so the page is retargeted once per final selection.
                if ( !e.getValueIsAdjusting() )
                {
                    final GrooveSystem system = systemEditor.getSelectedItem();
                    // A null selection sets a null target, which empties the page just as at
                    // startup.
                    systemPropertyPage.setTarget( system );

                    if ( system == null )
                    {
                        titledBorder.setText( null );
                        // The panel is repainted so that the border shows its new, empty title.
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

        // Selecting index 0 here fires the listener above, which fills the page and title; an
        // empty list leaves both blank.
        final ListModel systemListModel = systemList.getModel();
        if ( systemListModel.getSize() > 0 )
        {
            systemList.setSelectedIndex( 0 );
        }
    }
}
