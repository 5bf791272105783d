/*
 * Builds the editing panel for the product settings' cabinet rear systems. The left side is a list
 * editor over the settings' list, and the right side is a scrolling property page inside a titled
 * border. The property editors are built once from a template rear system, and the page is then
 * pointed at whichever list item is selected. A selection listener keeps the page target and the
 * border title in step with the list. The listener is registered before the first item is
 * selected, so that first selection already fills the page.
 */
package com.zallavo.product.settings;

import com.zallavo.product.rom.CabinetRearSystem;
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
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

import static com.rentario.propertyeditors.PropertyInfo.DEFAULT;

/**
 * Sub-frame for configuring {@link CabinetRearSystem}s.
 *
 */
public class CabinetRearSystemsUI
        extends JPanel
{
    /**
     * Create sub-frame.
     *
     * @param   uiFactory       PropertyUIFactory to use whenever UI components need to be created.
     * @param   productSettings Product settings being edited.
     */
    public CabinetRearSystemsUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings )
    {
        // The same model is used for items made by the Add button and for the UI-only template
        // below.
        final RomModel<?> model = productSettings.getROM();

        // The editor works directly on the list returned by getCabinetRearSystems, so adding,
        // removing and reordering items act on that list.
        final ListEditor<CabinetRearSystem> systemEditor = new ListEditor<CabinetRearSystem>( productSettings.getCabinetRearSystems() )
        {
            @Override
            protected CabinetRearSystem createNewItem()
            {
                // New items get a null second argument and the name "new"; the renderer shows that
                // name until a display name is set.
                final CabinetRearSystem result = new CabinetRearSystem( model, null );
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
                // Assumes every list element is a CabinetRearSystem; any other value would fail
                // the cast.
                final CabinetRearSystem system = (CabinetRearSystem)value;
                final LocalizedString displayName = system.getDisplayName();
                // Resolves the display name for the UI factory's locale, passing the system's name
                // as the second argument. The resolved string, not the object, is handed to the
                // default renderer.
                final String displayValue = displayName.get( locale, system.getName() );

                return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
            }
        } );

        systemEditor.addAddButton();
        systemEditor.addRemoveButton();
        systemEditor.addMoveUpButton();
        systemEditor.addMoveDownButton();

        /*
         * Construct instance for UI-only purposes.
         */
        final CabinetRearSystem systemTemplate = new CabinetRearSystem( model, null );

        final RomPropertyPage systemPropertyPage = new RomPropertyPage( locale, uiFactory.getProgramFeatures(), false );
        // Each editor gets one template property together with the factory and the product
        // settings. Separators split the properties into groups: identity, rear material,
        // profiles, default connection, horizontal, ceiling, floor, and the remaining depth,
        // groove and suspension settings.
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._name     , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._displayName, DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._description, DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._image      , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._status     , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._defaultRearMaterial         , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._fixedRearMaterialType       , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._fixedRearMaterialThickness  , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._fixedRearMaterialDecor      , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._rearLShapedProfile          , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._rearTShapedProfile          , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._rearCornerProfile            , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._rearProfileLengthReduction   , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._rearCornerProfileHoleDiameter, DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._defaultConnectionType             , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._combinedGrooveConnection          , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._defaultInsetGap                   , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._defaultOverlayGap                 , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._defaultConnectionSystemName       , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._horizontalConnectionType          , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._horizontalInsetGap                , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._horizontalOverlayGap              , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._horizontalConnectionSystemName    , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._ceilingConnectionType             , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._ceilingInsetGap                   , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._ceilingOverlayGap                 , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._ceilingConnectionSystemName       , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._floorConnectionType               , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._floorInsetGap                     , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._floorOverlayGap                   , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._floorConnectionSystemName         , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._depthOffset                                           , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._grooveSystemName                                      , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._cabinetSuspensionHardware                              , DEFAULT, uiFactory, productSettings ) );
        systemPropertyPage.addProperty( new CabinetRearSystemPropertyEditor( systemTemplate._cabinetSuspensionPurchaseMethod                        , DEFAULT, uiFactory, productSettings ) );

        systemPropertyPage.addFiller();

        // The page starts with no target; the selection listener or the initial selection at the
        // end sets it.
        systemPropertyPage.setTarget( null );

        final Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

        final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

        final JPanel layoutPanel = new JPanel( new BorderLayout() );
        // "First" is the BorderLayout page-start position, so the page keeps its preferred height
        // at the top instead of stretching to fill the viewport.
        layoutPanel.add( systemPropertyPage, "First" );

        // With no horizontal scrollbar, the page is laid out to the viewport width and only
        // scrolls vertically.
        final JScrollPane scrollPane = new JScrollPane( layoutPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

        final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        // Each arrow or wheel step scrolls 10 pixels.
        verticalScrollBar.setUnitIncrement( 10 );

        final JPanel titledPanel = new JPanel( new BorderLayout() );
        // The title border is on the outside and a 5-pixel empty margin on the inside.
        titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, emptyBorder ) );
        titledPanel.add( scrollPane, "Center" );

        final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
        // The list side starts 200 pixels wide.
        splitPane.setDividerLocation( 200 );

        setLayout( new BorderLayout() );
        // With no constraint, BorderLayout puts the split pane in the centre, so it fills the
        // panel.
        add( splitPane );

        systemList.addListSelectionListener( new ListSelectionListener()
        {
            @Override
            public void valueChanged( final ListSelectionEvent e )
            {
                // Intermediate events during a drag are ignored, so the page is retargeted once
                // per settled selection.
                if ( !e.getValueIsAdjusting() )
                {
                    // The result is null when nothing is selected, for example after removing the
                    // last item. The page then gets a null target and the title is cleared.
                    final CabinetRearSystem system = systemEditor.getSelectedItem();

                    systemPropertyPage.setTarget( system );

                    if ( system == null )
                    {
                        titledBorder.setText( null );
                        titledPanel.repaint();
                    }
                    else
                    {
                        // The title shows the internal name rather than the localized display name
                        // used in the list.
                        titledBorder.setText( system.getName() );
                        titledPanel.repaint();
                    }
                }
            }
        } );

        final ListModel systemListModel = systemList.getModel();
        // An empty list leaves the page without a target and the title blank. Otherwise, selecting
        // index 0 fires the listener above, which loads the first system.
        if ( systemListModel.getSize() > 0 )
        {
            systemList.setSelectedIndex( 0 );
        }
    }
}
