/*
 * Padded, opaque label that draws tab titles in the top-level bar's active foreground and
 * background colours, using the same look-and-feel keys and fallbacks.
 */
package com.zallavo.interior.configurator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class TabTitle
	extends JLabel
{
	public TabTitle( final String text )
	{
		super( text );
		setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
		setOpaque( true );
		setForeground( TabBar.getColor( "com.zallavo.TabBar.activeForeground", TabBar.DEFAULT_ACTIVE_FOREGROUND ) );
		setBackground( TabBar.getColor( "com.zallavo.TabBar.activeBackground", TabBar.DEFAULT_ACTIVE_BACKGROUND ) );
	}
}
