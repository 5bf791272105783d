/*
 * Builds the door systems tab as a split pane: on the left, a list editor over the interior
 * settings' door systems with add, remove and move buttons; on the right, a scrollable titled
 * panel that holds a DoorSystemUI. Choosing an entry in the list passes that DoorSystemInfo to the
 * DoorSystemUI, together with the door system the ProductSettingsEditor holds under the same name.
 * It also sets the panel's border title to the entry's name. At the end of construction the first
 * entry is selected, so the detail panel is filled from the start.
 */
package com.zallavo.product.settings;

import com.zallavo.interior.rom.DoorSystemInfo;
import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.oss.LocalizedString;
import com.rentario.oss.ui.ColoredTitledBorder;
import com.rentario.oss.ui.ListEditor;
import com.rentario.oss.ui.SwingTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;

import java.awt.BorderLayout;
import java.awt.Component;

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
 * This tab contains all settings related to the door systems.
 *
 */
@SuppressWarnings("JavadocReference")
public class DoorSystemsUI
extends JPanel
{
	/**
	 * Used by the selection listener to find the door system that matches the selected entry's
	 * name.
	 */
	@NotNull
	private final ProductSettingsEditor _productSettingsEditor;

	public DoorSystemsUI( @NotNull final SwingPropertyUIFactory uiFactory, @NotNull final ProductSettings productSettings, final InteriorSettings interiorSettings, @NotNull final ProductSettingsEditor productSettingsEditor )
	{
		_productSettingsEditor = productSettingsEditor;

		final RomModel<?> model = productSettings.getROM();

		// Every newly added entry is a DoorSystemInfo bound to the product settings' ROM model and
		// to interiorSettings, and starts with the name "new".
		final ListEditor<DoorSystemInfo> systemEditor = new ListEditor<DoorSystemInfo>( interiorSettings.getDoorSystems() )
		{
			@Override
			protected DoorSystemInfo createNewItem()
			{
				final DoorSystemInfo result = new DoorSystemInfo( model, interiorSettings );
				result.setName( "new" );
				return result;
			}
		};

		final JList systemList = systemEditor.getListComponent();
		systemList.setCellRenderer( new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus )
			{
				// The cast assumes that every value in the list is a DoorSystemInfo, which holds
				// while the list comes from this editor.
				final DoorSystemInfo doorSystemInfo = (DoorSystemInfo)value;
				final LocalizedString displayName = doorSystemInfo.getDisplayName();

				// The label is the display name for the UI factory's locale, with the item's name
				// passed as the second argument of the lookup.
				final String displayValue = displayName.get( uiFactory.getLocale(), doorSystemInfo.getName() );

				return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
			}
		} );

		systemEditor.addAddButton();
		systemEditor.addRemoveButton();
		systemEditor.addMoveUpButton();
		systemEditor.addMoveDownButton();

		final DoorSystemUI doorSystemUI = new DoorSystemUI( uiFactory, productSettings );
		final Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );
		// The title text starts empty and is set by the selection listener; the 5-pixel empty
		// border keeps the content away from the titled frame.
		final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

		// With no horizontal scroll bar, the detail view has to fit the viewport width. The unit
		// increment of 10 sets how far each scroll step moves.
		final JScrollPane scrollPane = new JScrollPane( doorSystemUI.getComponent(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		verticalScrollBar.setUnitIncrement( 10 );

		final JPanel titledPanel = new JPanel( new BorderLayout() );
		titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, emptyBorder ) );
		titledPanel.add( scrollPane, BorderLayout.CENTER );

		final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
		// The divider at 200 pixels sets the starting width of the list column.
		splitPane.setDividerLocation( 200 );

		setLayout( new BorderLayout() );
		add( splitPane );

		// The listener is registered before the first entry is selected below, so that initial
		// selection also fills the detail panel.
		systemList.addListSelectionListener( new ListSelectionListener()
		{
			@Override
			public void valueChanged( final ListSelectionEvent e )
			{
				// Events fired while the selection is still changing are skipped, so the detail
				// panel updates once per final selection.
				if ( !e.getValueIsAdjusting() )
				{
					final DoorSystemInfo doorSystemInfo = systemEditor.getSelectedItem();
					// When nothing is selected, both arguments are null and the name lookup is
					// skipped.
					doorSystemUI.setDoorSystem( doorSystemInfo, ( doorSystemInfo != null ) ? _productSettingsEditor.getDoorSystem( doorSystemInfo.getName() ) : null );
					if ( doorSystemInfo == null )
					{
						titledBorder.setText( null );
						titledPanel.repaint();
					}
					else
					{
						titledBorder.setText( doorSystemInfo.getName() );
						titledPanel.repaint();
					}
				}
			}
		} );

		final ListModel systemListModel = systemList.getModel();
		// With an empty list nothing is selected, so the detail panel receives no door system
		// until one is added and chosen.
		if ( systemListModel.getSize() > 0 )
		{
			systemList.setSelectedIndex( 0 );
		}
	}
}
