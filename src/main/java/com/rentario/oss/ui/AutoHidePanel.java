package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.LayoutManager;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

/**
 * Panel that is visible only while at least one of its components is
 * visible, so a group of editors disappears when all of them are hidden.
 */
public class AutoHidePanel
	extends JPanel
{
	/**
	 * Construct panel.
	 *
	 * @param layout Layout of the panel; {@code null} for none.
	 */
	public AutoHidePanel( @Nullable final LayoutManager layout )
	{
		super( layout );
	}

	/**
	 * Tells whether the panel is visible: it is not hidden itself and one of
	 * its components is visible. This is asked each time, so the panel also
	 * follows components whose visibility follows their own components.
	 *
	 * @return {@code true} if the panel is visible.
	 */
	@Override
	public boolean isVisible()
	{
		boolean result = false;
		// This is computed on every call. A panel without components is never visible.
		if ( super.isVisible() )
		{
			for ( final Component component : getComponents() )
			{
				// A nested AutoHidePanel answers from its own components here, so hiding
				// propagates upward.
				if ( component.isVisible() )
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
