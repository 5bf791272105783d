/*
 * Base for entries of a TabBar: it holds the resource bundle and key that name the tab, an enabled
 * flag and a link to the owning bar, while subclasses supply the content component and an action.
 */
package com.zallavo.interior.configurator;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jetbrains.annotations.Nullable;

public abstract class TabItem
{
	private TabBar _tabBar;

	private ResourceBundle _resourceBundle;

	private String _resourceKey;

	private boolean _enabled = true;

	protected TabItem( final ResourceBundle resourceBundle, final String resourceKey )
	{
		_resourceBundle = resourceBundle;
		_resourceKey = resourceKey;
	}

	void setTabBar( final TabBar tabBar )
	{
		_tabBar = tabBar;
	}

	public ResourceBundle getResourceBundle()
	{
		return _resourceBundle;
	}

	public String getResourceKey()
	{
		return _resourceKey;
	}

	@Nullable
	public abstract JComponent getComponent();

	@Nullable
	public abstract Action getAction();

	/**
	 * Only valid after the item has been added to a TabBar, which sets the back reference; the bar
	 * then shows or hides the item's button.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled = enabled;
		_tabBar.itemStateChanged( this );
	}

	public boolean isEnabled()
	{
		return _enabled;
	}
}
