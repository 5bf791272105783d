/*
 * Swing panel that pairs a tool bar of icon-only toggle buttons with a card-layout panel showing
 * the component of the selected tab. addItem registers each TabItem at one index shared by the
 * item list, the button list and the card name, and links the item back to this bar. Button
 * clicks, programmatic calls and the customised button group all lead into setActiveItem, which
 * keeps the selected button, the visible card and the active item in step and then notifies
 * listeners. The allowClose flag, true for top-level bars and false for nested ones, decides
 * whether the active tab can be closed to none.
 */
package com.zallavo.interior.configurator;

import com.rentario.oss.TextTools;
import com.rentario.oss.ui.BasicAction;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.jetbrains.annotations.Nullable;

public class TabBar
	extends JPanel
{
	/**
	 * List of tab items.
	 */
	private final List<TabItem> _items = new ArrayList<TabItem>();

	/**
	 * Toggle buttons for each tab.
	 */
	private final List<JToggleButton> _buttons = new ArrayList<JToggleButton>();

	/**
	 * Button toggle group. Used to keep track of which tab is selected, and to
	 * enforce the "single selected tab" policy.
	 */
	private final ButtonGroup _buttonGroup;

	/**
	 * Tool bar containing the tab buttons.
	 */
	private final JToolBar _toolBar;

	/**
	 * Panel to contain the tab properties. Shows no content if no tab is active.
	 */
	private final JPanel _propertyPanel;

	/**
	 * Card layout in the property panel, that shows the tab for the active tab
	 * button, or none at all.
	 */
	private final CardLayout _cardLayout;

	/**
	 * List of objects interested in tab activation.
	 */
	private final List<TabActivationListener> _listeners = new ArrayList<TabActivationListener>();

	/**
	 * These colours are copied into each button when it is added, so changing them later only
	 * affects buttons added afterwards.
	 */
	protected Color _inactiveForeground;

	protected Color _activeForeground;

	protected Color _inactiveBackground;

	protected Color _activeBackground;

	/**
	 * Fallbacks that TabTitle and TabPanel also use when the look and feel defines no override.
	 */
	static final Color DEFAULT_ACTIVE_FOREGROUND = new Color( 0xffffff );

	static final Color DEFAULT_ACTIVE_BACKGROUND = new Color( 0x007dbb );

	static final Color DEFAULT_PANEL_BACKGROUND = new Color( 0xe5f8fc );

	/**
	 * When true, deselecting the active button or calling setActiveItem(null) hides the property
	 * panel; when false, a selected tab can only be replaced by another.
	 */
	private boolean _allowClose;

	/**
	 * Currently active tab item, or {@code null} if none is active.
	 */
	@Nullable
	private TabItem _activeItem = null;

	public TabBar( final int orientation, final boolean nested )
	{
		super( new BorderLayout() );

		// Nested bars look up their colours under a separate key prefix, so a look and feel can
		// style them apart from top-level bars; each key falls back to the given default.
		final String prefix = nested ? "com.zallavo.TabBar[Nested]." : "com.zallavo.TabBar.";

		_inactiveForeground = getColor( prefix + "inactiveForeground", new Color( 0xffffff ) );
		_inactiveBackground = getColor( prefix + "inactiveBackground", nested ? new Color( 0x04a1d4 ) : new Color( 0x00548c ) );
		_activeForeground = getColor( prefix + "activeForeground", DEFAULT_ACTIVE_FOREGROUND );
		_activeBackground = getColor( prefix + "activeBackground", nested ? new Color( 0x00c1e8 ) : DEFAULT_ACTIVE_BACKGROUND );

		final JToolBar toolBar = new JToolBar( orientation );
		toolBar.setFloatable( false );
		toolBar.setOpaque( true );
		toolBar.setBackground( _inactiveBackground );
		toolBar.setBorder( BorderFactory.createEmptyBorder() );
		_toolBar = toolBar;
		// A horizontal bar puts the buttons above the content; any other orientation puts them at
		// the leading side.
		add( toolBar, orientation == JToolBar.HORIZONTAL ? BorderLayout.PAGE_START : BorderLayout.LINE_START );

		// The preferred width is forced to 500 pixels whatever the cards ask for, while the height
		// still follows the card layout, so switching tabs does not change the preferred width.
		final JPanel propertyPanel = new JPanel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				final Dimension preferredSize = super.getPreferredSize();
				preferredSize.width = 500;
				return preferredSize;
			}
		};
		if ( !nested )
		{
			// Top-level bars draw a 5-pixel strip in the active colour along the left edge of the
			// content.
			propertyPanel.setBorder( BorderFactory.createMatteBorder( 0, 5, 0, 0, _activeBackground ) );
		}
		final CardLayout cardLayout = new CardLayout();
		propertyPanel.setLayout( cardLayout );
		// Starts hidden because no tab is active yet.
		propertyPanel.setVisible( false );
		_cardLayout = cardLayout;
		_propertyPanel = propertyPanel;
		add( propertyPanel, BorderLayout.CENTER );

		_allowClose = !nested;

		// Requests to deselect a button, which a plain ButtonGroup ignores, become
		// setActiveItem(null) when closing is allowed, so clicking the active button closes its
		// tab; otherwise they stay ignored and a button remains selected.
		_buttonGroup = new ButtonGroup()
		{
			@Override
			public void setSelected( final ButtonModel model, final boolean selected )
			{
				if ( selected )
				{
					super.setSelected( model, true );
				}
				else if ( isAllowClose() )
				{
					setActiveItem( null );
				}
			}
		};
	}

	public boolean isAllowClose()
	{
		return _allowClose;
	}

	public void setAllowClose( final boolean allowClose )
	{
		_allowClose = allowClose;
	}

	/**
	 * Returns the look-and-feel colour for key, or fallback when the key is absent or its value is
	 * not a Color.
	 */
	static Color getColor( final String key, final Color fallback )
	{
		final UIDefaults uiDefaults = UIManager.getDefaults();

		final Color result = uiDefaults.getColor( key );

		return ( result == null ) ? fallback : result;
	}

	/**
	 * Must run before setActiveItem or setEnabled for this item, since both depend on the
	 * registration done here.
	 */
	public void addItem( final TabItem item )
	{
		final JToggleButton button = new JToggleButton();
		// Per-button Nimbus overrides give the inactive colours; InheritDefaults false keeps these
		// overrides from being merged with the global Nimbus defaults.
		final UIDefaults buttonStyle = new UIDefaults();
		buttonStyle.put( "ToolBar:ToggleButton.textForeground", _inactiveForeground );
		buttonStyle.put( "ToolBar:ToggleButton.background", _inactiveBackground );

		// Selected and pressed states are painted as a flat fill of the active colour; without a
		// Painter interface the look and feel's own painting stays.
		final Object activeBackgroundPainter = createBackgroundPainter( _activeBackground );
		if ( activeBackgroundPainter != null )
		{
			for ( final String mode : new String[] { "Selected", "Pressed", "Pressed+Selected" } )
			{
				buttonStyle.put( "ToolBar:ToggleButton[" + mode + "].backgroundPainter", activeBackgroundPainter );
			}
		}
		button.putClientProperty( "Nimbus.Overrides", buttonStyle );
		button.putClientProperty( "Nimbus.Overrides.InheritDefaults", false );

		button.setAction( new BasicAction( item.getResourceBundle(), item.getResourceKey() )
		{
			@Override
			public void run()
			{
				// Only reacts when the click left the button selected; deselection is handled by
				// the button group.
				if ( button.isSelected() )
				{
					setActiveItem( item );
				}
			}
		} );

		// The action's icon is wrapped twice, so the same shape is drawn in the inactive colour
		// normally and in the active colour when selected.
		final Icon icon = button.getIcon();
		final ColoredIcon activeIcon = new ColoredIcon( icon, _activeForeground );
		final ColoredIcon inactiveIcon = new ColoredIcon( icon, _inactiveForeground );
		button.setIcon( inactiveIcon );
		button.setSelectedIcon( activeIcon );

		// The label text becomes the tooltip when none is set, and is then cleared so that the
		// button shows only its icon.
		if ( TextTools.isEmpty( button.getToolTipText() ) )
		{
			button.setToolTipText( button.getText() );
		}

		button.setText( "" );
		button.setFocusPainted( false );
		button.setRolloverEnabled( false );
		button.setBorder( BorderFactory.createEmptyBorder( 15, 15, 15, 15 ) );

		// index is the position before adding, so the item, the button and the card name "0", "1",
		// ... share it; setActiveItem relies on this match.
		final int index = _items.size();
		_items.add( item );
		_buttons.add( button );
		_buttonGroup.add( button );
		_toolBar.add( button );

		final JComponent component = item.getComponent();
		if ( component != null )
		{
			_propertyPanel.add( component, String.valueOf( index ) );
		}

		// Bars that cannot close always keep a tab active, so the first item added becomes active.
		if ( !isAllowClose() && ( getActiveItem() == null ) )
		{
			setActiveItem( item );
		}

		// Linked last; TabItem.setEnabled calls back through this reference.
		item.setTabBar( this );
	}

	@Nullable
	private Object createBackgroundPainter( final Color color )
	{
		Class<?> painter = null;
		try
		{
			painter = Class.forName( "javax.swing.Painter" );
		}
		catch ( final ClassNotFoundException e )
		{
			try
			{
				painter = Class.forName( "com.sun.java.swing.Painter" );
			}
			catch ( final ClassNotFoundException e1 )
			{
				// no painter interface available
			}
		}

		// Each paint call on the proxy fills a width-by-height rectangle from the origin with
		// color and ignores the painted object.
		return ( painter == null ) ? null : Proxy.newProxyInstance( getClass().getClassLoader(), new Class[] { painter }, new InvocationHandler()
		{
			@Override
			public Object invoke( final Object proxy, final Method method, final Object[] args ) throws Throwable
			{
				final Graphics2D g = (Graphics2D)args[ 0 ];
				// args: graphics, object, width, height
				final int w = ( (Integer)args[ 2 ] );
				final int h = ( (Integer)args[ 3 ] );
				g.setColor( color );
				g.fillRect( 0, 0, w, h );
				return null;
			}
		} );
	}

	public void setActiveItem( @Nullable final TabItem item )
	{
		// Re-activating the current item does nothing, so no duplicate notification is sent.
		if ( _activeItem != item )
		{
			if ( item == null )
			{
				// A request to clear is ignored entirely when closing is not allowed, leaving the
				// current tab active.
				if ( isAllowClose() )
				{
					_buttonGroup.clearSelection();
					_propertyPanel.setVisible( false );
					_activeItem = null;
					fireTabActivated();
				}
			}
			else
			{
				final int index = _items.indexOf( item );
				if ( index == -1 )
				{
					throw new IllegalArgumentException( "Item must be added first" );
				}

				final JToggleButton button = _buttons.get( index );
				button.setSelected( true );

				final JComponent component = item.getComponent();
				if ( component != null )
				{
					// Cards were named by their index in addItem.
					_cardLayout.show( _propertyPanel, String.valueOf( index ) );
					_propertyPanel.setVisible( true );
				}
				else if ( isAllowClose() )
				{
					_propertyPanel.setVisible( false );
				}

				// Set before notifying, so listeners such as TabGroup's title read the new item.
				_activeItem = item;

				fireTabActivated();
			}
		}
	}

	@Nullable
	public TabItem getActiveItem()
	{
		return _activeItem;
	}

	public void addTabActivationListener( final TabActivationListener l )
	{
		_listeners.add( l );
	}

	private void fireTabActivated()
	{
		for ( final TabActivationListener listener : _listeners )
		{
			listener.tabActivated();
		}
	}

	/**
	 * A read-only view backed by the live list, so it reflects later additions.
	 */
	public List<TabItem> getItems()
	{
		return Collections.unmodifiableList( _items );
	}

	/**
	 * A disabled item has its button hidden rather than greyed out; the item must already be in
	 * this bar.
	 */
	void itemStateChanged( final TabItem tabItem )
	{
		final int index = _items.indexOf( tabItem );
		final JToggleButton button = _buttons.get( index );
		button.setVisible( tabItem.isEnabled() );
	}

	/**
	 * Draws the wrapped icon as a silhouette: each pixel keeps its alpha but takes color's RGB, so
	 * a pixel 0x80123456 with color 0x00ff00 becomes 0x8000ff00.
	 */
	private static class ColoredIcon
		implements Icon
	{
		private final Icon _icon;

		private final Color _color;

		public ColoredIcon( final Icon icon, final Color color )
		{
			_icon = icon;
			_color = color;
		}

		@Override
		public void paintIcon( final Component c, final Graphics g, final int x, final int y )
		{
			final int width = _icon.getIconWidth();
			final int height = _icon.getIconHeight();
			// The wrapped icon is repainted into a fresh image on every paint call, so changes to
			// it show up at once.
			final BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
			final Graphics2D imageGraphics = image.createGraphics();
			_icon.paintIcon( c, imageGraphics, 0, 0 );
			imageGraphics.dispose();

			final int[] pixels = new int[ width * height ];
			image.getRGB( 0, 0, width, height, pixels, 0, width );
			for ( int i = 0; i < pixels.length; i++ )
			{
				pixels[ i ] = ( pixels[ i ] & 0xff_000000 ) | ( _color.getRGB() & 0x00_ffffff );
			}
			image.setRGB( 0, 0, width, height, pixels, 0, width );
			g.drawImage( image, x, y, c );
		}

		@Override
		public int getIconWidth()
		{
			return _icon.getIconWidth();
		}

		@Override
		public int getIconHeight()
		{
			return _icon.getIconHeight();
		}
	}
}
