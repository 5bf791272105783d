/*
 * Places fixed-size windows on walls by overriding WallObjectTool hooks. Width, height and
 * lower-edge height live in three fields; the option pane edits them and setShapePath resets them
 * from keywords in the shape path. getGuidedPosition turns the pointer into the window's
 * lower-left corner, clamped inside the wall. getObjectBounds turns that corner into the window
 * rectangle, and createWallObject stamps the shape path onto each created object.
 */
package com.zallavo.layout.configurator;

import static java.lang.Math.max;
import static java.lang.Math.min;

import ab.j3d.Vector3D;

import com.zallavo.layout.rom.Wall;
import com.zallavo.layout.rom.WallArea;
import com.zallavo.layout.rom.WallObject;
import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.ToolOptionPane;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Tool to create windows in wall (like windows/doors).
 */
public abstract class WindowTool
extends WallObjectTool
{
	/**
	 * Height of the window's lower edge; getDefaultPositionY adds half the window height to report
	 * its centre instead.
	 */
	private double _defaultPositionY = 700.0;

	private double _width = 1200.0;
	private double _height = 1500.0;
	private String _shapePath = null;

	protected WindowTool( final @NotNull NumberFormat lengthFormat )
	{
		super( lengthFormat );
	}

	@Override
	@NotNull
	public String getName()
	{
		return "window";
	}

	@Override
	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/window-32x32.png" );
	}

	@Override
	public JComponent getOptionPane( final @NotNull SwingPropertyUIFactory uiFactory )
	{
		final ToolOptionPane optionPane = new ToolOptionPane( this );
		optionPane.addOption( new WidthUI( uiFactory ) );
		optionPane.addOption( new HeightUI( uiFactory ) );
		optionPane.addOption( new DefaultPositionYUI( uiFactory ) );
		return optionPane;
	}

	@Override
	public JComponent getSideBar( final @NotNull Locale locale )
	{
		return null;
	}

	@Override
	protected double getDefaultPositionY()
	{
		// With the defaults, 700 + 1500 / 2 = 1450.
		return _defaultPositionY + _height / 2.0;
	}

	@Override
	protected Vector3D getGuidedPosition( final WallArea wallArea, final Vector3D areaPoint )
	{
		final Wall wall = wallArea.getParent();
		final double wallLength = wall.getLength();
		final double wallHeight = wall.getHeight();
		final double width = _width;
		final double height = _height;
		final Vector3D result;

		// No position when the window does not fit the wall in both directions, or when the
		// pointer is outside the wall area.
		if ( ( wallLength > width ) && ( wallHeight > height ) )
		{
			final double x;
			final double y;
			if ( ( areaPoint.x > 0.0 ) && ( areaPoint.x < wallLength ) && ( areaPoint.y > 0.0 ) && ( areaPoint.y < wallHeight ) )
			{
				// Centres the window on the pointer, then clamps it into the wall: on a wall 3000
				// long, pointer x=200 gives 200 - 600 = -400, clamped to 0, and x=2900 gives
				// min(2300, 1800) = 1800.
				x = max( 0.0, min( areaPoint.x - width / 2.0, wallLength - width ) );
				y = max( 0.0, min( areaPoint.y - height / 2.0, wallHeight - height ) );
				result = new Vector3D( x, y, 0.0 );
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	@Override
	protected Rectangle2D getObjectBounds( final WallArea wallArea, final Vector3D position )
	{
		// Bounds exist only while the tool has a pointer position; position is the lower-left
		// corner from getGuidedPosition.
		return isActive() ? new Rectangle2D.Double( position.x, position.y, _width, _height )
		: null;
	}

	@Override
	protected WallObject createWallObject( final WallArea wallArea, final Rectangle2D objectBounds )
	{
		final WallObject result = super.createWallObject( wallArea, objectBounds );
		result.setShapePath( _shapePath );
		return result;
	}

	@Override
	public void setShapePath( final String shapePath )
	{
		// A path containing double gives width 2400; one containing wide gives height 2200 with
		// the lower edge at 100; otherwise 1200, 1500 and 700. Values entered in the option pane
		// are overwritten here.
		_width = shapePath.contains( "double" ) ? 2400.0 : 1200.0;
		_height = shapePath.contains( "wide" ) ? 2200.0 : 1500.0;
		_defaultPositionY = shapePath.contains( "wide" ) ? 100.0 : 700.0;
		_shapePath = shapePath;
	}

	private class WidthUI
	extends DoubleToolOptionUI
	{
		private WidthUI( final @NotNull SwingPropertyUIFactory uiFactory )
		{
			// The label comes from BuildTool's resource bundle for the factory's locale.
			super( "width", ResourceBundleTools.getString( uiFactory.getLocale(), BuildTool.class, "width" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _width;
		}

		@Override
		protected void setValue( final double value )
		{
			_width = value;
		}
	}

	private class HeightUI
	extends DoubleToolOptionUI
	{
		private HeightUI( final @NotNull SwingPropertyUIFactory uiFactory )
		{
			super( "height", ResourceBundleTools.getString( uiFactory.getLocale(), BuildTool.class, "height" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _height;
		}

		@Override
		protected void setValue( final double value )
		{
			_height = value;
		}
	}

	private class DefaultPositionYUI
	extends DoubleToolOptionUI
	{
		private DefaultPositionYUI( final @NotNull SwingPropertyUIFactory uiFactory )
		{
			super( "vertPosition", ResourceBundleTools.getString( uiFactory.getLocale(), BuildTool.class, "vertPosition" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _defaultPositionY;
		}

		@Override
		protected void setValue( final double value )
		{
			_defaultPositionY = value;
		}
	}
}
