/*
 * Lets the user place, move and type in guide lines on the design panel with the mouse. It also
 * builds an option pane that edits the configurator's grid, guide visibility and end-point and
 * outline snapping. A press picks a guide within 10 units, or starts a new one when the press lies
 * outside the panel bounds, and the choice is kept in _selected and _horizontal. Dragging then
 * moves that guide in the configurator's GuideLines, and a release without a drag opens a dialog
 * to type its position. mouseReleased clears the selection, so each press starts afresh.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.View3D;

import com.zallavo.product.configurator.BooleanToolOptionUI;
import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.PlanarTool;
import com.zallavo.product.configurator.ToolOptionPane;
import com.zallavo.product.rom.DesignPanel;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;

import java.awt.Graphics2D;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * GuideLinesTool.
 */
public class GuideLinesTool
extends PlanarTool
{
	/**
	 * Source of the grid, guides, snap support, design panel and locale used by every handler and
	 * option below.
	 */
	@NotNull
	private final PanelConfigurator _panelConfigurator;

	/**
	 * True when _selected is a y value from getHorizontal, false when it is an x value from
	 * getVertical; it only has meaning while _selected is non-null.
	 */
	private boolean _horizontal = false;

	/**
	 * Current guide line, if user is dragging a guide line or its coordinates.
	 */
	@Nullable
	private Double _selected = null;

	/**
	 * Construct new grid tool.
	 *
	 * @param panelConfigurator references panel configurator component.
	 */
	public GuideLinesTool( @NotNull final PanelConfigurator panelConfigurator )
	{
		_panelConfigurator = panelConfigurator;
	}

	@Override
	@NotNull
	public String getName()
	{
		return "guideLines";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass(), "/panel/guideLines-32x32.png", 32, 32 );
	}

	@Override
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		final PanelConfigurator panelConfigurator = _panelConfigurator;

		// Option labels are looked up in the bundle hierarchy for this class, in the
		// configurator's locale.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( GuideLinesTool.class, panelConfigurator.getLocale() );

		final ToolOptionPane result = new ToolOptionPane( this );
		// Each option reads its value live from the configurator on every getValue and calls
		// updateViews after a change so the views show the new setting.
		result.addOption( new BooleanToolOptionUI( "grid", bundle.getString( "grid" ) )
		{
			@Override
			protected boolean getValue()
			{
				final Grid grid = panelConfigurator.getGrid();
				return grid.isEnabled();
			}

			@Override
			protected void setValue( final boolean value )
			{
				final Grid grid = panelConfigurator.getGrid();
				grid.setEnabled( value );
				updateViews();
			}
		} );
		result.addOption( new DoubleToolOptionUI( "gridSpacing", bundle.getString( "gridSpacing" ), panelConfigurator.getUIFactory() )
		{
			@Override
			protected double getValue()
			{
				final Grid grid = panelConfigurator.getGrid();
				return grid.getSpacing();
			}

			@Override
			protected void setValue( final double value )
			{
				final Grid grid = panelConfigurator.getGrid();
				grid.setSpacing( value );
				updateViews();
			}
		} );
		result.addOption( new DoubleToolOptionUI( "gridX", bundle.getString( "gridX" ), panelConfigurator.getUIFactory() )
		{
			@Override
			protected double getValue()
			{
				final Grid grid = panelConfigurator.getGrid();
				final Vector2D origin = grid.getOrigin();
				return origin.getX();
			}

			@Override
			protected void setValue( final double value )
			{
				final Grid grid = panelConfigurator.getGrid();
				final Vector2D origin = grid.getOrigin();
				// The origin is rebuilt with the new x and the unchanged y; the gridY option below
				// does the same for y.
				grid.setOrigin( new Vector2D( value, origin.getY() ) );
				updateViews();
			}
		} );
		result.addOption( new DoubleToolOptionUI( "gridY", bundle.getString( "gridY" ), panelConfigurator.getUIFactory() )
		{
			@Override
			protected double getValue()
			{
				final Grid grid = panelConfigurator.getGrid();
				final Vector2D origin = grid.getOrigin();
				return origin.getY();
			}

			@Override
			protected void setValue( final double value )
			{
				final Grid grid = panelConfigurator.getGrid();
				final Vector2D origin = grid.getOrigin();
				grid.setOrigin( new Vector2D( origin.getX(), value ) );
				updateViews();
			}
		} );

		result.addOption( new BooleanToolOptionUI( "guides", bundle.getString( "guides" ) )
		{
			@Override
			protected boolean getValue()
			{
				final GuideLines guides = panelConfigurator.getGuides();
				return guides.isEnabled();
			}

			@Override
			protected void setValue( final boolean value )
			{
				final GuideLines guides = panelConfigurator.getGuides();
				guides.setEnabled( value );
				updateViews();
			}
		} );

		result.addOption( new BooleanToolOptionUI( "snapEndPoints", bundle.getString( "snapEndPoints" ) )
		{
			@Override
			protected boolean getValue()
			{
				// The checkbox shows as checked when at least one end-point snap is enabled, even
				// if others of that type are not.
				boolean result = false;
				final SnapSupport snaps = panelConfigurator.getSnapSupport();
				for ( final SnapSupport.Snap snap : snaps.getSnaps() )
				{
					if ( snap instanceof SnapSupport.EndPointSnapXY && snaps.isEnabled( snap ) )
					{
						result = true;
						break;
					}
				}
				return result;
			}

			@Override
			protected void setValue( final boolean value )
			{
				final SnapSupport snaps = panelConfigurator.getSnapSupport();
				for ( final SnapSupport.Snap snap : snaps.getSnaps() )
				{
					// The new state goes to every EndPointSnapXY, so afterwards they all agree
					// with the checkbox; the outline option below works the same way for
					// OutlineSnap.
					if ( snap instanceof SnapSupport.EndPointSnapXY )
					{
						snaps.setEnabled( snap, value );
					}
				}
				updateViews();
			}
		} );

		result.addOption( new BooleanToolOptionUI( "snapOutline", bundle.getString( "snapOutline" ) )
		{
			@Override
			protected boolean getValue()
			{
				boolean result = false;
				final SnapSupport snaps = panelConfigurator.getSnapSupport();
				for ( final SnapSupport.Snap snap : snaps.getSnaps() )
				{
					if ( snap instanceof SnapSupport.OutlineSnap && snaps.isEnabled( snap ) )
					{
						result = true;
						break;
					}
				}
				return result;
			}

			@Override
			protected void setValue( final boolean value )
			{
				final SnapSupport snaps = panelConfigurator.getSnapSupport();
				for ( final SnapSupport.Snap snap : snaps.getSnaps() )
				{
					if ( snap instanceof SnapSupport.OutlineSnap )
					{
						snaps.setEnabled( snap, value );
					}
				}
				updateViews();
			}
		} );

		return result;
	}

	/**
	 * This method calculates the transformation matrix from the object-local
	 * drawing plane to the 3D coordinate system in which this tool operates.
	 * By default, this calculates the identity transformation matrix.
	 *
	 * @return Transformation from local drawing plane to 3D coordinate system
	 *         in which this tool operates.
	 */
	@Override
	protected Matrix3D getPlane2Wcs()
	{
		// Identity, so plane coordinates are world coordinates and guide positions are compared
		// directly against the panel's 0..Dx and 0..Dy range.
		return Matrix3D.IDENTITY;
	}

	/**
	 * Draws nothing; the tool has no plane graphics of its own.
	 */
	@Override
	protected void paintPlane( final View3D view, final Graphics2D g )
	{
	}

	@Override
	protected boolean mousePressed( final ControlInputEvent controlEvent, final double x, final double y )
	{
		final boolean result;

		// The base result is returned only for presses without button 1; with button 1 it is
		// replaced by whether a guide was picked or started.
		boolean result1 = super.mousePressed( controlEvent, x, y );

		// click to select horizontal or vertical guide
		if ( controlEvent.isMouseButton1Down() )
		{
			final PanelConfigurator panelConfigurator = _panelConfigurator;
			final GuideLines guides = panelConfigurator.getGuides();

			// find guide line at the pressed coordinates
			Double selected = null;
			boolean horizontal = false;
			// Later matches overwrite earlier ones, and vertical guides are checked after
			// horizontal ones, so a vertical guide wins. Example: a press at (5, 3) with a
			// horizontal guide at y 0 and a vertical guide at x 12 matches both (distances 3 and
			// 7) and selects the vertical guide 12.
			for ( final Double guideY : guides.getHorizontal() )
			{
				final double distance = Math.abs( y - guideY );
				if ( distance < 10.0 )
				{
					horizontal = true;
					selected = guideY;
				}
			}
			for ( final Double guideX : guides.getVertical() )
			{
				final double distance = Math.abs( x - guideX );
				if ( distance < 10.0 )
				{
					horizontal = false;
					selected = guideX;
				}
			}

			// no guide is close to clicked position, prepare to create new guide
			if ( selected == null )
			{
				final DesignPanel panel = panelConfigurator.getDesignPanel();
				// A press left or right of the panel starts a vertical guide at x; otherwise a
				// press above or below starts a horizontal guide at y. A press inside the panel
				// away from any guide leaves selected null, so the press is not taken.
				if ( x < 0.0 || x > panel.getDx() )
				{
					horizontal = false;
					selected = x;
				}
				else if ( y < 0.0 || y > panel.getDy() )
				{
					horizontal = true;
					selected = y;
				}
			}

			_selected = selected;
			_horizontal = horizontal;

			result1 = ( selected != null );
		}

		result = result1;
		return result;
	}

	@Override
	protected void mouseDragged( final ControlInputEvent controlEvent, final double x, final double y )
	{
		Double selected = _selected;
		if ( selected != null )
		{
			final PanelConfigurator panelConfigurator = _panelConfigurator;
			final GuideLines guides = panelConfigurator.getGuides();
			final DesignPanel panel = panelConfigurator.getDesignPanel();

			if ( _horizontal )
			{
				final List<Double> horizontal = guides.getHorizontal();
				// When a guide already sits at exactly the new value nothing changes, which keeps
				// duplicates out of the list, and _selected keeps its old value.
				if ( !horizontal.contains( y ) )
				{
					guides.removeHorizontal( selected );
					selected = y;
					// A position outside 0..Dy is not added, so dragging a guide off the panel
					// removes it, while _selected keeps following the cursor and dragging back in
					// adds it again. Example: with Dy 600, dragging from 50 to 650 removes 50 and
					// adds nothing, and moving on to 580 adds 580. A new guide started outside the
					// panel appears once the drag enters the range.
					if ( y >= 0.0 && y <= panel.getDy() )
					{
						guides.addHorizontal( y );
					}
				}
			}
			else
			{
				final List<Double> vertical = guides.getVertical();
				if ( !vertical.contains( x ) )
				{
					guides.removeVertical( selected );
					selected = x;
					if ( x >= 0.0 && x <= panel.getDx() )
					{
						guides.addVertical( x );
					}
				}
			}

			_selected = selected;
		}
	}

	@Override
	protected void mouseReleased( final ControlInputEvent controlEvent, final double x, final double y )
	{
		super.mouseReleased( controlEvent, x, y );

		final Double selected = _selected;

		// edit position of the selected guide
		if ( !controlEvent.wasDragged() && selected != null )
		{
			final String message = ResourceBundleTools.getString( _panelConfigurator.getLocale(), getClass(), "position" );
			final String title = ResourceBundleTools.getString( _panelConfigurator.getLocale(), getClass(), "positionTitle" );
			final Object result = JOptionPane.showInputDialog( controlEvent.getSourceComponent(), message, title, JOptionPane.PLAIN_MESSAGE, null, null, selected );
			if ( result != null )
			{
				final PanelConfigurator panelConfigurator = _panelConfigurator;
				final GuideLines guides = panelConfigurator.getGuides();
				final DesignPanel panel = panelConfigurator.getDesignPanel();
				try
				{
					final double newValue = Double.parseDouble( result.toString() );
					if ( _horizontal )
					{
						// The old position is removed first, and a typed value outside 0..Dy (or
						// 0..Dx in the vertical branch) is not added, so such a value deletes the
						// guide.
						guides.removeHorizontal( selected );
						if ( newValue >= 0.0 && newValue <= panel.getDy() )
						{
							guides.addHorizontal( newValue );
						}
					}
					else
					{
						guides.removeVertical( selected );
						if ( newValue >= 0.0 && newValue <= panel.getDx() )
						{
							guides.addVertical( newValue );
						}
					}
				}
				catch ( final NumberFormatException e )
				{
					// Text that is not a number, or none, leaves the guide as it was; the look and
					// feel's error feedback tells the user.
					UIManager.getLookAndFeel().provideErrorFeedback( controlEvent.getSourceComponent() );
				}
			}
		}

		// Cleared on every release so later drags do nothing until a new press selects a guide.
		_selected = null;
	}
}
