package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Check box with a third, indeterminate state (shown as a dash), e.g. for a
 * group of which only some items are checked. Selecting or deselecting the
 * check box ends the indeterminate state.
 */
public class TristateCheckBox
	extends JCheckBox
{
	/**
	 * Whether the check box is in the indeterminate state.
	 */
	private boolean _indeterminate = false;

	/**
	 * Construct check box without text.
	 */
	public TristateCheckBox()
	{
		// The icon delegates to the look and feel's check box icon, looked up again on each call.
		setIcon( new TristateIcon() );
	}

	/**
	 * Put the check box in the indeterminate state (not selected).
	 */
	public void setIndeterminate()
	{
		// The super method is called because this class's override would clear the indeterminate
		// flag. The flag is set afterwards because deselecting fires an item event, and that event
		// clears the flag.
		super.setSelected( false );
		_indeterminate = true;
		// Without a selection change the check box may not repaint, so the dash would not appear.
		repaint();
	}

	/**
	 * Select or deselect the check box; this ends the indeterminate state.
	 *
	 * @param selected Whether to select the check box.
	 */
	@Override
	public void setSelected( final boolean selected )
	{
		_indeterminate = false;
		super.setSelected( selected );
		// Repaints so the dash goes away even when the selection didn't change.
		repaint();
	}

	/**
	 * A change of the selection (also by a click) ends the indeterminate state.
	 *
	 * @param event Item event.
	 */
	@Override
	protected void fireItemStateChanged( final ItemEvent event )
	{
		// Runs only when the selection really changes, which includes a user's click.
		_indeterminate = false;
		super.fireItemStateChanged( event );
	}

	/**
	 * Check box icon of the look and feel, with a dash over it in the
	 * indeterminate state.
	 */
	private class TristateIcon
		implements Icon
	{
		/**
		 * Get the check box icon of the look and feel.
		 *
		 * @return Check box icon.
		 */
		private Icon getDefaultIcon()
		{
			return UIManager.getIcon( "CheckBox.icon" );
		}

		@Override
		public void paintIcon( final Component component, final Graphics g, final int x, final int y )
		{
			getDefaultIcon().paintIcon( component, g, x, y );
			if ( _indeterminate )
			{
				final int width = getIconWidth();
				final int height = getIconHeight();
				// The dash uses the foreground colour, or the look and feel's disabled text colour
				// while the check box is disabled.
				g.setColor( isEnabled() ? getForeground() : UIManager.getColor( "CheckBox.disabledText" ) );
				// The dash is 2 pixels high at the middle, with equal margins of a quarter width.
				// A 16 wide icon gives x + 4 and width 8; a 13 wide icon gives x + 3 and width 7.
				g.fillRect( x + width / 4, y + height / 2 - 1, width - 2 * ( width / 4 ), 2 );
			}
		}

		@Override
		public int getIconWidth()
		{
			return getDefaultIcon().getIconWidth();
		}

		@Override
		public int getIconHeight()
		{
			return getDefaultIcon().getIconHeight();
		}
	}
}
