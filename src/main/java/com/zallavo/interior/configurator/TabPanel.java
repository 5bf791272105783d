/*
 * Tab item that shows a property container's component in a scrolling panel, optionally headed by
 * a title taken from the tab's resource key. The title can be hidden later, which TabGroup does
 * for its sub-tabs.
 */
package com.zallavo.interior.configurator;

import com.rentario.propertyeditors.swing.PropertyContainer;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabPanel
	extends TabItem
{
	private final JPanel _component;

	private final TabTitle _title;

	private final PropertyContainer _propertyContainer;

	public TabPanel( final ResourceBundle resourceBundle, final String resourceKey, final PropertyContainer propertyContainer )
	{
		this( resourceBundle, resourceKey, propertyContainer, true );
	}

	public TabPanel( final ResourceBundle resourceBundle, final String resourceKey, final PropertyContainer propertyContainer, final boolean showTitle )
	{
		super( resourceBundle, resourceKey );

		_propertyContainer = propertyContainer;

		final JPanel component = new JPanel( new BorderLayout() );
		if ( showTitle )
		{
			// The key must exist in the bundle here, since ResourceBundle.getString throws
			// MissingResourceException otherwise; when showTitle is false, _title stays null and
			// setTitleVisible does nothing.
			final TabTitle title = new TabTitle( resourceBundle.getString( resourceKey ) );
			_title = title;
			component.add( title, BorderLayout.PAGE_START );
		}
		else
		{
			_title = null;
		}
		component.add( createScrollingTab( propertyContainer.getComponent() ), BorderLayout.CENTER );
		_component = component;
	}

	@NotNull
	private static JPanel createScrollingTab( @NotNull final JComponent component )
	{
		return createScrollingTab( component, null );
	}

	@NotNull
	private static JPanel createScrollingTab( @NotNull final JComponent component, @Nullable final String text )
	{
		// Scroll bars appear only when the content exceeds the viewport in that direction.
		final JScrollPane scrollPane = new JScrollPane( component, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		scrollPane.setBorder( null );

		// The content is made opaque and filled with the panel colour, taken from the look and
		// feel or the shared default.
		component.setBackground( TabBar.getColor( "com.zallavo.TabPanel.background", TabBar.DEFAULT_PANEL_BACKGROUND ) );
		component.setOpaque( true );
		final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
		// Scroll 16 pixels per unit step, such as an arrow click.
		verticalScrollBar.setUnitIncrement( 16 );
		final JPanel panel = new JPanel( new BorderLayout() );
		panel.add( scrollPane, BorderLayout.CENTER );
		// The one-argument overload passes null, so no label is added on that path.
		if ( text != null )
		{
			final JLabel comp = new JLabel( text );
			comp.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
			panel.add( comp, BorderLayout.PAGE_START );
		}
		return panel;
	}

	public void setTitleVisible( final boolean titleVisible )
	{
		if ( _title != null )
		{
			_title.setVisible( titleVisible );
		}
	}

	@Override
	@Nullable
	public JComponent getComponent()
	{
		return _component;
	}

	@Override
	@Nullable
	public Action getAction()
	{
		return null;
	}

	public PropertyContainer getPropertyContainer()
	{
		return _propertyContainer;
	}
}
