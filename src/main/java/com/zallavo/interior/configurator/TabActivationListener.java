/*
 * Notified by a tab bar whenever its active tab changes or closes.
 */
package com.zallavo.interior.configurator;

interface TabActivationListener
{
	public void tabActivated();
}
