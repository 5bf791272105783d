/*
 * Builds a two-pane editor for the interior systems list of the given interior settings. On the
 * left is a list editor with add, remove and move buttons. On the right is an InteriorSystemUI for
 * the selected system, in a scroll pane inside a panel whose titled border shows that system's
 * name. A selection listener links the two panes. It is registered before the first entry is
 * selected, so that first selection already fills the right pane.
 */
package com.zallavo.product.settings;

import com.zallavo.interior.rom.InteriorSettings;
import com.zallavo.interior.rom.InteriorSystem;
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
 * User interface component for {@link InteriorSystem}s.
 *
 */
public class InteriorSystemsUI
extends JPanel
{
	public InteriorSystemsUI( @NotNull final SwingPropertyUIFactory uiFactory , @NotNull final ProductSettings productSettings , final InteriorSettings interiorSettings )
	{
		final RomModel<?> model = productSettings.getROM();

		final ListEditor<InteriorSystem> systemEditor = new ListEditor<InteriorSystem>( interiorSettings.getInteriorSystems() )
		{
			@Override
			protected InteriorSystem createNewItem()
			{
				// Each new system is bound to the ROM model of the product settings and to the
				// same interior settings. It always starts with the name "new", whatever names are
				// already in the list.
				final InteriorSystem result = new InteriorSystem( model, interiorSettings );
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
				final InteriorSystem system = (InteriorSystem)value;
				final LocalizedString displayName = system.getDisplayName();
				// The list shows the display name for the factory's locale, with the system's
				// plain name as the second argument of get.
				final String displayValue = displayName.get( uiFactory.getLocale(), system.getName() );
				return super.getListCellRendererComponent( list, displayValue, index, isSelected, cellHasFocus );
			}
		} );

		systemEditor.addAddButton();
		systemEditor.addRemoveButton();
		systemEditor.addMoveUpButton();
		systemEditor.addMoveDownButton();

		final InteriorSystemUI interiorSystemUI = new InteriorSystemUI( uiFactory, productSettings );

		final Border emptyBorder = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

		final ColoredTitledBorder titledBorder = new ColoredTitledBorder( null );

		final JPanel layoutPanel = new JPanel( new BorderLayout() );
		// PAGE_START keeps the system editor at its preferred height, at the top of the viewport.
		layoutPanel.add( interiorSystemUI.getComponent(), BorderLayout.PAGE_START );

		// No horizontal scroll bar, so the content follows the viewport width; each arrow or wheel
		// step scrolls 10 pixels.
		final JScrollPane scrollPane = new JScrollPane( layoutPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		final JScrollBar vertical = scrollPane.getVerticalScrollBar();
		vertical.setUnitIncrement( 10 );

		final JPanel titledPanel = new JPanel( new BorderLayout() );
		titledPanel.setBorder( BorderFactory.createCompoundBorder( titledBorder, emptyBorder ) );
		titledPanel.add( scrollPane, BorderLayout.CENTER );

		final JSplitPane splitPane = SwingTools.createInvisibleSplitPane( systemEditor.getEditorComponent(), titledPanel );
		splitPane.setDividerLocation( 200 );

		setLayout( new BorderLayout() );
		add( splitPane );

		systemList.addListSelectionListener( new ListSelectionListener()
		{
			@Override
			public void valueChanged( final ListSelectionEvent e )
			{
				// Events fired while the selection is still changing are skipped.
				if ( !e.getValueIsAdjusting() )
				{
					final InteriorSystem interiorSystem = systemEditor.getSelectedItem();
					interiorSystemUI.setInteriorSystem( interiorSystem );

					// With no selection the detail editor gets null and the title is cleared.
					if ( interiorSystem == null )
					{
						titledBorder.setText( null );
						titledPanel.repaint();
					}
					else
					{
						titledBorder.setText( interiorSystem.getName() );
						titledPanel.repaint();
					}
				}
			}
		} );

		// Selecting the first entry fires the listener above; an empty list leaves the right pane
		// untitled.
		final ListModel systemListModel = systemList.getModel();
		if ( systemListModel.getSize() > 0 )
		{
			systemList.setSelectedIndex( 0 );
		}
	}
}
