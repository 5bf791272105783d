/*
 * Tab item whose content is a nested horizontal tab bar of TabPanels, under a title label naming
 * the active sub-tab. Sub-panels are added with their own titles hidden, since the shared label
 * already shows the name. It offers no action of its own.
 */
package com.zallavo.interior.configurator;

import com.rentario.oss.ResourceBundleTools;

import java.awt.BorderLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class TabGroup
	extends TabItem
{
	private final TabBar _tabBar;

	private final JPanel _component;

	public TabGroup( final ResourceBundle resourceBundle, final String resourceKey )
	{
		super( resourceBundle, resourceKey );

		final TabBar tabBar = new TabBar( JToolBar.HORIZONTAL, true );
		_tabBar = tabBar;
		// Starts empty; the listener below sets it on each activation change and clears it when no
		// sub-tab is active.
		final TabTitle title = new TabTitle( "" );
		tabBar.addTabActivationListener( new TabActivationListener()
		{
			@Override
			public void tabActivated()
			{
				final TabItem activeItem = tabBar.getActiveItem();
				// The resource key doubles as the default text when the bundle lacks it.
				title.setText( activeItem == null ? "" : ResourceBundleTools.getString( activeItem.getResourceBundle(), activeItem.getResourceKey(), activeItem.getResourceKey() ) );
			}
		} );

		final JPanel component = new JPanel( new BorderLayout() );
		component.add( title, BorderLayout.PAGE_START );
		component.add( tabBar, BorderLayout.CENTER );
		_component = component;
	}

	@Override
	public JComponent getComponent()
	{
		return _component;
	}

	@Override
	public Action getAction()
	{
		return null;
	}

	public void addItem( final TabPanel item )
	{
		item.setTitleVisible( false ); // Don't show sub-titles by default
		_tabBar.addItem( item );
	}

	public List<TabPanel> getItems()
	{
		// The unchecked cast holds because addItem only accepts TabPanel and the inner bar is
		// never exposed.
		return (List<TabPanel>)(List)_tabBar.getItems();
	}

	public void addTabActivationListener( final TabActivationListener l )
	{
		_tabBar.addTabActivationListener( l );
	}
}
