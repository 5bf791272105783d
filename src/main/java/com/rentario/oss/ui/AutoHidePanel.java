package com.rentario.oss.ui;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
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
	 * Updates the visibility when a component is shown or hidden.
	 */
	private final ComponentAdapter _componentListener = new ComponentAdapter()
	{
		@Override
		public void componentShown( final ComponentEvent event )
		{
			updateVisibility();
		}

		@Override
		public void componentHidden( final ComponentEvent event )
		{
			updateVisibility();
		}
	};

	/**
	 * Construct panel.
	 *
	 * @param layout Layout of the panel; {@code null} for none.
	 */
	public AutoHidePanel( @Nullable final LayoutManager layout )
	{
		super( layout );
		addContainerListener( new ContainerListener()
		{
			@Override
			public void componentAdded( final ContainerEvent event )
			{
				event.getChild().addComponentListener( _componentListener );
				updateVisibility();
			}

			@Override
			public void componentRemoved( final ContainerEvent event )
			{
				event.getChild().removeComponentListener( _componentListener );
				updateVisibility();
			}
		} );
		updateVisibility();
	}

	/**
	 * Show the panel if any of its components is visible, otherwise hide it.
	 */
	private void updateVisibility()
	{
		boolean visible = false;
		for ( final Component component : getComponents() )
		{
			if ( component.isVisible() )
			{
				visible = true;
				break;
			}
		}
		if ( visible != isVisible() )
		{
			setVisible( visible );
		}
	}
}
