/*
 * Builds a Swing panel for editing the integrated sliding door systems held in the product
 * settings. The left side of a split pane is a list editor of systems. The right side is a titled,
 * scrolling column with three parts: a property page for the selected system, a list editor of
 * that system's door entries, and a property page for the selected door. Selecting a system
 * retargets the system page, sets the border title and fills the door list. Selecting a door
 * retargets the door page. New systems take the first hardware specification from the article
 * library as their template and get the first free name of the form "new", "new1", "new2".
 */
package com.zallavo.product.settings;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleLibrary;
import com.zallavo.db.HardwareSpecification;
import com.zallavo.product.rom.CustomIntegratedSlidingDoorProperties;
import com.zallavo.product.rom.CustomIntegratedSlidingDoorSystem;
import com.zallavo.product.rom.HardwareSystem;
import com.zallavo.product.rom.IntegratedSlidingDoorProperties;
import com.zallavo.product.rom.IntegratedSlidingDoorSystem;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.IconResource;
import com.rentario.propertyeditors.ListItem;
import com.rentario.propertyeditors.NewListSelectionUI;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;
import com.rentario.rom.editor.RomPropertyPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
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
import org.jetbrains.annotations.Nullable;

/**
 * Panel that allows editing of integrated sliding door systems.
 *
 */
@SuppressWarnings({"WeakerAccess", "ClassEscapesDefinedScope"})
public class IntegratedSlidingDoorSystemsUI
extends JPanel
{
    /**
     * Constructor for integrated sliding door systems panel.
     *
     * @param uiFactory        {@link PropertyUI} factory to use.
     * @param resourceProvider {@link ResourceProvider} for resources.
     * @param productSettings  Product settings.
     */
    public IntegratedSlidingDoorSystemsUI(@NotNull final SwingPropertyUIFactory uiFactory, final ResourceProvider resourceProvider,
                                          final ProductSettings productSettings)
    {
        // The model is shared by new systems and by the two template objects, which are created
        // against it with a null second argument.
        final RomModel<?> model = productSettings.getROM();
        final ArticleLibrary library = resourceProvider.getResource(ArticleLibrary.class);
        // The specification list is fetched once here and reused by the add action and by the
        // template combo box.
        final List<HardwareSpecification> hardwareSpecifications = library.getSpecifications("IntegratedSlidingDoorSystem");
        final Locale locale = uiFactory.getLocale();

        /*
         * Create list editors.
         */
        final ListEditor<IntegratedSlidingDoorSystem> systemEditor = new ListEditor<IntegratedSlidingDoorSystem>(productSettings.getIntegratedSlidingDoorSystems())
        {
            @Override
            protected IntegratedSlidingDoorSystem createNewItem()
            {
                // With no integrated sliding door specifications in the library there is no
                // template code to assign, so the add action returns null instead of a system.
                final CustomIntegratedSlidingDoorSystem result;
                if (hardwareSpecifications.isEmpty())
                {
                    result = null;
                }
                else
                {
                    result = new CustomIntegratedSlidingDoorSystem(model, null);
                    // The template defaults to the first specification's code; the user can change
                    // it later through the template combo box.
                    result._templateName.set(hardwareSpecifications.get(0).code);
                    // The name is checked against the current system list, so with systems named
                    // "new" and "new1" the new system is called "new2".
                    result._name.set(generateName(productSettings.getIntegratedSlidingDoorSystems()));
                }
                return result;
            }
        };

        final JList systemList = systemEditor.getListComponent();
        systemList.setCellRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
            {
                // The renderer casts every element to HardwareSystem; an element of any other type
                // would throw ClassCastException while the list paints.
                final HardwareSystem system = (HardwareSystem)value;
                final LocalizedString displayName = system.getDisplayName();
                // Shows the display name for the UI locale, passing the system's own name as the
                // second argument.
                final String displayValue = displayName.get(locale, system.getName());
                return super.getListCellRendererComponent(list, displayValue, index, isSelected, cellHasFocus);
            }
        });

        systemEditor.addAddButton();
        systemEditor.addRemoveButton();
        systemEditor.addMoveUpButton();
        systemEditor.addMoveDownButton();

        // The door editor starts with an empty placeholder list, and its contents are replaced
        // each time the system selection changes.
        final ListEditor<IntegratedSlidingDoorProperties> doorEditor = new ListEditor<IntegratedSlidingDoorProperties>(new ArrayList<IntegratedSlidingDoorProperties>());
        final JList doorList = doorEditor.getListComponent();
        doorList.setCellRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
            {
                // The label is the localized "door" text followed by the element's 1-based
                // position, so the third entry shows the text plus " 3".
                String displayValue = ResourceBundleTools.getString(locale, IntegratedSlidingDoorProperties.class, "door");
                final ListModel model = list.getModel();
                // The position comes from an identity search of the model rather than from the
                // index argument; if the value is not in the model, the label carries no number.
                for (int i = 0; i < model.getSize(); i++)
                {
                    if (model.getElementAt(i) == value)
                    {
                        displayValue += " " + (i + 1);
                        break;
                    }
                }
                return super.getListCellRendererComponent(list, displayValue, index, isSelected, cellHasFocus);
            }
        });

        /*
         * Create property pages.
         */
        final CustomIntegratedSlidingDoorSystem systemTemplate = new CustomIntegratedSlidingDoorSystem(model, null);
        // Labels for system properties come from the bundle hierarchy of
        // IntegratedSlidingDoorSystem for the UI locale, looked up under the key prefix below.
        final ResourceBundle systemBundle = ResourceBundleTools.getBundleHierarchy(IntegratedSlidingDoorSystem.class, locale);
        final String systemPrefix = "environment.integratedSlidingDoorSystem";

        final BasicProgramFeatures programFeatures = uiFactory.getProgramFeatures();
        final RomPropertyPage systemPropertyPage = new RomPropertyPage(locale, programFeatures, false);
        // This editor takes an explicit key and property name instead of a template field, because
        // it replaces the default UI with a combo box.
        systemPropertyPage.addProperty(new RomPropertyEditor(systemPrefix + ".templateName", "templateName", systemBundle, PropertyInfo.DEFAULT, uiFactory)
        {
            @NotNull
            @Override
            protected PropertyUI createUI(@NotNull final PropertyInfo propertyInfo)
            {
                final PropertyUIFactory uiFactory = getUIFactory();
                final NewListSelectionUI result = uiFactory.createComboBoxUI(getName(), propertyInfo);

                // Each specification becomes a combo item whose value is its code, labelled with
                // its localized name and description. A 64 by 64 icon is added only when the
                // specification has an image.
                for (final HardwareSpecification specification : hardwareSpecifications)
                {
                    final IconResource icon = (specification.image == null) ? null : new IconResource(specification.image, 64, 64);
                    result.addItem(new ListItem(specification.code, specification.displayName.get(locale), icon, specification.description.get(locale)));
                }
                return result;
            }

            // Returning false for every target keeps the template name out of any computed-value
            // handling the editor base class offers.
            @Override
            public boolean isTargetComputable(final Object target)
            {
                /*
                 * The template name is never treated as a computed value.
                 */
                return false;
            }
        });
        // The remaining editors are bound to the template's property fields, while setTarget
        // decides which system they read and write.
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._name, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._displayName, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._description, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._image, PropertyInfo.DEFAULT, uiFactory));

        // Separators split the page into groups: door size and thickness limits, margins and track
        // distances, top hardware, and bottom hardware.
        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._minimumDoorSize, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._maximumDoorSize, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._minimumTopThickness, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._maximumTopThickness, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._minimumBottomThickness, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._maximumBottomThickness, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._doorOverlap, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._minimumDoorSpacing, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._boardMaterialTypes, PropertyInfo.DEFAULT, uiFactory));

        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._marginSides, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._marginTop, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._marginBottom, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._marginFront, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._distanceBetweenTracks, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._marginRear, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._trackToDoor, PropertyInfo.DEFAULT, uiFactory));

        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topProfile, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topRunner, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGuide, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGrooveDepth, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGrooveWidth, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGrooveWidthMin, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGrooveWidthMax, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topGrooveTool, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._topConnectionType, PropertyInfo.DEFAULT, uiFactory));

        systemPropertyPage.addSeparator();
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomProfile, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomRunner, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGuide, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGrooveDepth, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGrooveWidth, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGrooveWidthMin, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGrooveWidthMax, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomGrooveTool, PropertyInfo.DEFAULT, uiFactory));
        systemPropertyPage.addProperty(new RomPropertyEditor(systemBundle, systemPrefix, systemTemplate._bottomConnectionType, PropertyInfo.DEFAULT, uiFactory));

        // The filler goes after the last property. Clearing the target leaves the page empty until
        // the first system is selected.
        systemPropertyPage.addFiller();
        systemPropertyPage.setTarget(null);

        // The door page follows the same pattern as the system page, with its own template, bundle
        // and key prefix.
        final CustomIntegratedSlidingDoorProperties doorTemplate = new CustomIntegratedSlidingDoorProperties(model, null);
        final ResourceBundle doorBundle = ResourceBundleTools.getBundleHierarchy(IntegratedSlidingDoorProperties.class, locale);
        final String doorPrefix = "environment.integratedSlidingDoor";

        final RomPropertyPage doorPropertyPage = new RomPropertyPage(locale, programFeatures, false);

        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._enabled, PropertyInfo.DEFAULT, uiFactory));
        // The track is stored zero-based but shown one-based, so a stored 0 displays as 1.
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._track, PropertyInfo.DEFAULT, uiFactory)
        {
            @Nullable
            @Override
            public Object getTargetValue(@Nullable final Object target)
            {
                Object result = super.getTargetValue(target);
                if (result instanceof Integer)
                {
                    // Only Integer values are shifted; null or any other type passes through
                    // unchanged.
                    result = ((Integer)result) + 1;
                }
                return result;
            }

            @Override
            public void setTargetValue(@Nullable final Object target, @Nullable final Object newValue)
            {
                // This reverses the display offset on write, so a user entry of 2 is stored as 1;
                // non-Integer values are written as given.
                super.setTargetValue(target, (newValue instanceof Integer) ? ((Integer)newValue) - 1 : newValue);
            }
        });
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._alignment, PropertyInfo.DEFAULT, uiFactory));
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._horizontalGripPosition, PropertyInfo.DEFAULT, uiFactory));
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._verticalGripPosition, PropertyInfo.DEFAULT, uiFactory));
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._topSpacer, PropertyInfo.DEFAULT, uiFactory));
        doorPropertyPage.addProperty(new RomPropertyEditor(doorBundle, doorPrefix, doorTemplate._bottomSpacer, PropertyInfo.DEFAULT, uiFactory));
        // The door page has no target until a door entry is selected.
        doorPropertyPage.setTarget(null);

        /*
         * Build layout.
         */
        final Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        // The titled border starts without text; the selection listener sets it to the selected
        // system's name.
        final ColoredTitledBorder titledBorder = new ColoredTitledBorder(null);

        // The door editor component is the part that is enabled and disabled as systems are
        // selected.
        final JComponent doorEditorComponent = doorEditor.getEditorComponent();
        doorEditorComponent.setBorder(emptyBorder);

        // The three parts stack vertically: the system page at the top, the door list in the
        // middle and the door page at the bottom.
        final JPanel layoutPanel = new JPanel(new BorderLayout());
        layoutPanel.add(systemPropertyPage, BorderLayout.PAGE_START);
        layoutPanel.add(doorEditorComponent, BorderLayout.CENTER);
        layoutPanel.add(doorPropertyPage, BorderLayout.PAGE_END);

        // With horizontal scrolling switched off, the content takes the viewport's width and only
        // scrolls vertically.
        final JScrollPane scrollPane = new JScrollPane(layoutPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        // A 10 pixel unit increment sets how far one arrow or wheel step scrolls.
        verticalScrollBar.setUnitIncrement(10);

        final JPanel titledPanel = new JPanel(new BorderLayout());
        titledPanel.setBorder(BorderFactory.createCompoundBorder(titledBorder, emptyBorder));
        titledPanel.add(scrollPane, BorderLayout.CENTER);

        // The divider starts 200 pixels from the left, which sets the initial width of the system
        // list.
        final JSplitPane splitPane = SwingTools.createInvisibleSplitPane(systemEditor.getEditorComponent(), titledPanel);
        splitPane.setDividerLocation(200);

        setLayout(new BorderLayout());
        add(splitPane);

        systemList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                // Intermediate events during a drag are skipped, so the pages are rebuilt once per
                // final selection.
                if (!e.getValueIsAdjusting())
                {
                    final IntegratedSlidingDoorSystem system = systemEditor.getSelectedItem();

                    // A null selection, such as after removing the last system, clears the system
                    // page.
                    systemPropertyPage.setTarget(system);

                    if (system == null)
                    {
                        // With no system selected, the title is cleared, the door list is emptied
                        // and the door editor is disabled, so no doors can be edited without a
                        // system.
                        titledBorder.setText(null);
                        // The border is not a component, so the panel is repainted explicitly to
                        // show the changed title.
                        titledPanel.repaint();
                        doorEditor.setValue(Collections.<IntegratedSlidingDoorProperties>emptyList());
                        doorEditorComponent.setEnabled(false);
                    }
                    else
                    {
                        titledBorder.setText(system.getName());
                        titledPanel.repaint();
                        // The door list is filled from the selected system's door properties, and
                        // its selection listener then retargets the door page.
                        doorEditor.setValue(system.getDoorProperties());
                        doorEditorComponent.setEnabled(true);
                    }
                }
            }
        });

        doorList.addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting())
                {
                    final Object target = doorEditor.getSelectedItem();
                    // Filling the door list can fire selection events for an unchanged selection.
                    // Comparing with the current target avoids resetting the door page to the same
                    // door.
                    if (target != doorPropertyPage.getSingleTarget())
                    {
                        doorPropertyPage.setTarget(target);
                    }
                }
            }
        });

        // Listeners are registered before this initial selection, so selecting the first system
        // fills both pages and the door list. An empty system list leaves everything untargeted.
        final ListModel systemListModel = systemList.getModel();
        if (systemListModel.getSize() > 0)
        {
            systemList.setSelectedIndex(0);
        }
    }

    /**
     * Generate an unused name for a system.
     *
     * @param systems Existing systems.
     *
     * @return Generated name.
     */
    private static String generateName(@NotNull final List<IntegratedSlidingDoorSystem> systems)
    {
        // Candidates are tried in the order "new", "new1", "new2" and so on; "new0" is never
        // produced.
        String result = "new";
        // The loop always ends because the list is finite, so at most size plus one candidates can
        // collide. Each candidate scans the whole list, which makes the search quadratic in the
        // number of systems.
        for (int i = 0; ; i++)
        {
            result = (i == 0) ? "new" : "new" + i;

            boolean found = false;
            for (final IntegratedSlidingDoorSystem system : systems)
            {
                // The candidate is the receiver of equals, so a system with a null name simply
                // never matches.
                if (result.equals(system.getName()))
                {
                    found = true;
                    break;
                }
            }

            // The first candidate that no system uses is kept. For example, with names "new" and
            // "new1", the loop stops at i = 2 and returns "new2".
            if (!found)
            {
                break;
            }
        }
        return result;
    }
}
