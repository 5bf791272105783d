/*
 * Places doors on wall areas by overriding the wall-object placement hooks: getGuidedPosition
 * picks where the door goes, getObjectBounds sizes it, and createWallObject finishes the new
 * object. Width, height and shape path are the state these hooks share with the option pane and
 * setShapePath. The door's bottom is kept at y 0, and x is centred on the pointer but clamped
 * inside the wall.
 */
package com.zallavo.layout.configurator;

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
 * Base class for tools that place doors.
 */
public abstract class DoorTool
	extends WallObjectTool
{
	/**
	 * Width of the door being placed.
	 */
	private double _width;

	/**
	 * Height of the door being placed.
	 */
	private double _height;

	/**
	 * Shape path copied onto each created door; null until setShapePath is called.
	 */
	private String _shapePath;

	protected DoorTool( @NotNull final NumberFormat lengthFormat )
	{
		super( lengthFormat );
		_width = 1000;
		_height = 2200;
		_shapePath = null;
	}

	@Override
	@NotNull
	public String getName()
	{
		return "door";
	}

	public Icon getIcon()
	{
		return ImageTools.getImageIcon( getClass(), "/layout/door-32x32.png" );
	}

	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		final ToolOptionPane optionPane = new ToolOptionPane( this );

		// edit width
		optionPane.addOption( new WidthUI( uiFactory ) );

		// edit height
		optionPane.addOption( new HeightUI( uiFactory ) );
		return optionPane;
	}

	public JComponent getSideBar( @NotNull Locale uiLocale )
	{
		return null;
	}

	@Override
	protected double getDefaultPositionY()
	{
		return 0;
	}

	@Override
	protected Vector3D getGuidedPosition( @NotNull final WallArea wallArea, @NotNull final Vector3D areaPoint )
	{
		final Wall wall = wallArea.getParent();
		final double wallLength = wall.getLength();
		final double wallHeight = wall.getHeight();
		final double width = _width;
		final double height = _height;

		final Vector3D result;
		// Strict comparisons, so a door exactly as wide or as tall as the wall gets no position,
		// and neither does a pointer at or beyond either wall end.
		if ( wallLength > width && wallHeight > height && areaPoint.x > 0.0 && areaPoint.x < wallLength )
		{
			// Centres the door on the pointer, then clamps it into the wall; for a 4000 wall and
			// 1000 door, pointer x 3800 gives min(3300, 3000) = 3000, and pointer x 200 gives
			// max(0, -300) = 0.
			final double x = Math.max( 0.0, Math.min( areaPoint.x - ( width / 2 ), wallLength - width ) );
			result = new Vector3D( x, 0, 0 );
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
		// No bounds while the tool is inactive, whatever the position.
		return isActive() ? new Rectangle2D.Double( position.x, position.y, _width, _height ) : null;
	}

	@Override
	protected WallObject createWallObject( final WallArea wallArea, final Rectangle2D objectBounds )
	{
		final WallObject result = super.createWallObject( wallArea, objectBounds );
		result.setShapePath( _shapePath );
		// The door's y is locked so it stays on the floor, matching the default y of 0.
		result.setModifiableY( false );
		return result;
	}

	@Override
	public void setShapePath( final String shapePath )
	{
		// Any path containing "double" gives 2000, otherwise 1000, overwriting a width typed in
		// the option pane; height is left unchanged.
		_width = ( shapePath.contains( "double" ) ) ? 2000 : 1000;
		_shapePath = shapePath;
	}

	/**
	 * Width-UI
	 */
	private class WidthUI
		extends DoubleToolOptionUI
	{

		/**
		 * Create a new instance.
		 *
		 * @param uiFactory Factory for property editors.
		 */
		private WidthUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			// The label comes from BuildTool's resource bundle under the key "width", in the
			// factory's locale.
			super( "width", ResourceBundleTools.getString( uiFactory.getLocale(), BuildTool.class, "width" ), uiFactory );
		}

		protected double getValue()
		{
			return _width;
		}

		protected void setValue( final double newValue )
		{
			_width = newValue;
		}
	}

	/**
	 * Height-UI
	 */
	private class HeightUI
		extends DoubleToolOptionUI
	{

		private HeightUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "height", ResourceBundleTools.getString( uiFactory.getLocale(), BuildTool.class, "height" ), uiFactory );
		}

		protected double getValue()
		{
			return _height;
		}

		protected void setValue( final double newValue )
		{
			_height = newValue;
		}
	}

}
