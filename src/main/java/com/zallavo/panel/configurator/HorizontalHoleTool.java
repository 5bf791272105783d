/*
 * Places horizontal holes into the edge of the design panel. mouseMoved snaps the cursor through
 * the configurator's snap support, finds the closest point on the panel outline and remembers it
 * with its segment. paintPlane draws a preview rectangle there, and mouseReleased adds a PanelHole
 * at that point inside a ROM transaction, pointing opposite to the segment's normal. Diameter,
 * depth and z height come from the option pane and are read when painting and on release.
 */
package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;

import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.ToolOptionPane;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.ui.AsyncIcon;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * HorizontalHoleTool.
 *
 */
public class HorizontalHoleTool
extends SnappingPlanarTool
{
	/**
	 * Closest outline point to the snapped cursor and the outline segment it lies on; mouseMoved
	 * sets both together, and they are null before the first move or when the outline has no
	 * segments.
	 */
	private Vector3D _nearest;
	private Segment3D _nearestSegment;

	/**
	 * Hole diameter.
	 */
	private double _diameter = 8.0;

	/**
	 * Hole depth.
	 */
	private double _depth = 20.0;

	/**
	 * Z coordinate of the hole center.
	 */
	private double _z = 9.0;

	/**
	 * Construct a new hole tool for the specified panel configurator.
	 *
	 * @param panelConfigurator Reference to panel configurator.
	 */
	public HorizontalHoleTool( final PanelConfigurator panelConfigurator )
	{
		super( panelConfigurator );

		_nearest = null;
		_nearestSegment = null;
	}

	@Override
	@NotNull
	public String getName()
	{
		return "horizontal";
	}

	@Override
	public Icon getIcon()
	{
		return new AsyncIcon( getClass(), "/panel/horizontal-hole-32x32.png", 32, 32 );
	}

	@Override
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
	{
		final ToolOptionPane result = new ToolOptionPane( this );
		result.addOption( new DiameterUI( uiFactory ) );
		result.addOption( new DepthUI( uiFactory ) );
		result.addOption( new ZCoordinateUI( uiFactory ) );
		return result;
	}

	/**
	 * This method calculates the transformation matrix from the object-local
	 * drawing plane to the 3D coordinate system in which this tool operates.
	 *
	 * @return Transformation from local drawing plane to 3D coordinate system
	 * in which this tool operates.
	 */
	@Override
	protected Matrix3D getPlane2Wcs()
	{
		// Identity, so the inverse transforms in paintPlane leave the stored point and normal
		// unchanged.
		return Matrix3D.IDENTITY;
	}

	@Override
	public void paintPlane( final View3D view, final Graphics2D g )
	{
		final Vector3D nearest = _nearest;
		if ( nearest != null )
		{
			final Matrix3D plane2wcs = getPlane2Wcs();
			final Vector3D nearestOnPlane = plane2wcs.inverseTransform( nearest );

			final Segment3D nearestSegment = _nearestSegment;
			final Vector3D normal = nearestSegment.normal( nearest );
			final Vector3D normalOnPlane = plane2wcs.inverseRotate( normal );

			g.setColor( Color.GREEN );
			g.setStroke( ToolConstants.THIN_STROKE );

			final double diameter = _diameter;
			final double depth = _depth;

			// A rectangle diameter wide, centred on the outline point, reaching depth units
			// opposite to the normal, with (-n.y, n.x) as the sideways direction. Example: point
			// (100, 0), normal (0, -1), diameter 8 and depth 20 give corners (104, 0), (104, 20),
			// (96, 20) and (96, 0).
			final GeneralPath holeShape = new GeneralPath();
			holeShape.moveTo( nearestOnPlane.x - normalOnPlane.y * diameter / 2, nearestOnPlane.y + normalOnPlane.x * diameter / 2 );
			holeShape.lineTo( nearestOnPlane.x - normalOnPlane.y * diameter / 2 - normalOnPlane.x * depth, nearestOnPlane.y + normalOnPlane.x * diameter / 2 - normalOnPlane.y * depth );
			holeShape.lineTo( nearestOnPlane.x + normalOnPlane.y * diameter / 2 - normalOnPlane.x * depth, nearestOnPlane.y - normalOnPlane.x * diameter / 2 - normalOnPlane.y * depth );
			holeShape.lineTo( nearestOnPlane.x + normalOnPlane.y * diameter / 2, nearestOnPlane.y - normalOnPlane.x * diameter / 2 );
			holeShape.closePath();
			g.fill( holeShape );
		}

		// The base drawing comes after the preview so it is painted on top.
		super.paintPlane( view, g );
	}

	@Override
	protected boolean mousePressed( final ControlInputEvent controlEvent, final double x, final double y )
	{
		final boolean result;

		final boolean result1 = super.mousePressed( controlEvent, x, y );

		// Presses of other buttons are declined even when the base tool accepted them.
		result = result1 && controlEvent.isMouseButton1Down();

		return result;
	}

	@Override
	protected void mouseReleased( final ControlInputEvent controlEvent, final double x, final double y )
	{
		super.mouseReleased( controlEvent, x, y );

		final Panel panel = _panelConfigurator.getDesignPanel();

		// No hole is created until a mouse move has found an outline point.
		final Vector3D nearest = _nearest;
		if ( nearest != null )
		{
			final Segment3D nearestSegment = _nearestSegment;
			final Vector3D normal = nearestSegment.normal( nearest );

			// x and y come from the outline point, but z is the option value, replacing the
			// point's own z.
			final Vector3D start = new Vector3D( nearest.x, nearest.y, _z );
			final RomModel<?> model = panel.getROM();

			// Adding the hole to the operations list, selecting it and committing all happen
			// inside one CREATE transaction.
			model.startTransaction( RomTransaction.Type.CREATE, null );

			// The hole points opposite to the segment normal, the same direction the preview
			// rectangle extends.
			final PanelHole hole = new PanelHole( model, null, start, normal.multiply( -1 ), _depth, "", _diameter, 0, 0, true );
			final List<Operation> operations = panel.getOperations();
			operations.add( hole );

			model.setSelection( hole );

			model.commitAndSelect( hole );
		}
	}

	@Override
	protected void mouseMoved( final ControlInputEvent controlEvent, final double x, final double y )
	{
		super.mouseMoved( controlEvent, x, y );

		// Try to find nearest outline
		final Matrix3D plane2wcs = getPlane2Wcs();
		final Projector projector = controlEvent.getProjector();
		final SnapSupport snapSupport = _panelConfigurator.getSnapSupport();
		// The raw cursor position first goes through the configurator's snaps, and the snapped
		// point (getAfter) is the one measured against the outline.
		final SnapSupport.SnapResult snapResult = snapSupport.snap( plane2wcs, projector.getView2pixels(), new Vector2D( x, y ) );
		final Vector2D snappedPoint = snapResult.getAfter();
		final Vector3D pointWCS = plane2wcs.transform( snappedPoint.getX(), snappedPoint.getY(), 0.0 );
		final DesignPanel panel = _panelConfigurator.getDesignPanel();
		final Path3D outline = panel.getOutline();
		Vector3D nearest = null;
		double nearestDistance = Double.POSITIVE_INFINITY;
		Segment3D nearestSegment = null;
		// Keeps the segment with the strictly smallest distance, so on a tie the earlier segment
		// in the outline wins.
		for ( final Segment3D segment : outline.getSegments() )
		{
			final Vector3D nearestToSegment = segment.nearest( pointWCS );
			final double distanceToSegment = nearestToSegment.distanceTo( pointWCS );

			if ( distanceToSegment < nearestDistance )
			{
				nearest = nearestToSegment;
				nearestDistance = distanceToSegment;
				nearestSegment = segment;
			}
		}

		_nearest = nearest;
		_nearestSegment = nearestSegment;
	}

	/**
	 * The option editors read and write the tool's fields directly, and a new value is used by the
	 * next preview paint and the next hole.
	 */
	private class DiameterUI
	extends DoubleToolOptionUI
	{
		protected DiameterUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "diameter", ResourceBundleTools.getString( uiFactory.getLocale(), HorizontalHoleTool.this.getClass(), "diameter" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _diameter;
		}

		@Override
		protected void setValue( final double value )
		{
			_diameter = value;
		}
	}

	private class DepthUI
	extends DoubleToolOptionUI
	{
		protected DepthUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "depth", ResourceBundleTools.getString( uiFactory.getLocale(), HorizontalHoleTool.this.getClass(), "depth" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _depth;
		}

		@Override
		protected void setValue( final double value )
		{
			_depth = value;
		}
	}

	private class ZCoordinateUI
	extends DoubleToolOptionUI
	{
		protected ZCoordinateUI( @NotNull final SwingPropertyUIFactory uiFactory )
		{
			super( "z", ResourceBundleTools.getString( uiFactory.getLocale(), HorizontalHoleTool.this.getClass(), "z" ), uiFactory );
		}

		@Override
		protected double getValue()
		{
			return _z;
		}

		@Override
		protected void setValue( final double value )
		{
			_z = value;
		}
	}
}
