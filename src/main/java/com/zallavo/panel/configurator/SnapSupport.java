package com.zallavo.panel.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.view.View3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelPath;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Snap support for design panel configurator.
 */
public class SnapSupport
{
  /**
   * Snaps that are already configured.
   */
  @NotNull
  private final List<SnapEntry> _snaps;

  /**
   * Create snap support.
   */
  public SnapSupport()
  {
    _snaps = new ArrayList<>();
  }

  /**
   * Get configured snaps.
   *
   * @return Snaps.
   */
  @NotNull
  public List<Snap> getSnaps()
  {
    // Returned in insertion order, which is also the order snaps are applied.
    final List<Snap> result = new ArrayList<>( _snaps.size() );
    for ( final SnapEntry entry : _snaps )
    {
      result.add( entry.getSnap() );
    }
    return result;
  }

  /**
   * Add a snap.
   *
   * @param snap  Snap.
   * @param range Activation range for snap [pixels].
   */
  public void addSnap( @NotNull final Snap snap, final double range )
  {
    _snaps.add( new SnapEntry( snap, range ) );
  }

  /**
   * Remove a snap.
   *
   * @param snap Snap to remove.
   */
  public void removeSnap( @NotNull final Snap snap )
  {
    // All entries for an equal snap are removed, not only the first, because addSnap allows
    // duplicates.
    final Iterator<SnapEntry> i = _snaps.iterator();
    while ( i.hasNext() )
    {
      final SnapEntry entry = i.next();
      if ( snap.equals( entry.getSnap() ) )
      {
        i.remove();
      }
    }
  }

  /**
   * Find entry for a snap.
   *
   * @param snap Snap to find.
   *
   * @return Entry for the given snap; {@code null} if not found.
   */
  @Nullable
  private SnapEntry getEntry( @NotNull final Snap snap )
  {
    // Only the first matching entry is found, so enable and disable act on it alone when
    // duplicates exist.
    SnapEntry result = null;

    for ( final SnapEntry entry : _snaps )
    {
      if ( snap.equals( entry.getSnap() ) )
      {
        result = entry;
        break;
      }
    }

    return result;
  }

  /**
   * Check if snap is enabled.
   *
   * @param snap Snap.
   *
   * @return {@code true} if given snap is enabled.
   */
  public boolean isEnabled( final Snap snap )
  {
    final SnapEntry entry = getEntry( snap );
    // An unknown snap counts as disabled.
    return ( ( entry != null ) && entry.isEnabled() );
  }

  /**
   * Set snap enabled.
   *
   * @param snap    Snap.
   * @param enabled Enabled status.
   */
  public void setEnabled( final Snap snap, final boolean enabled )
  {
    final SnapEntry entry = getEntry( snap );
    // Enabling a snap that was never added does nothing. It must be added first to get a range.
    if ( entry != null )
    {
      entry.setEnabled( enabled );
    }
  }

  /**
   * Configured snap with its settings.
   */
  private static class SnapEntry
  {
    /**
     * Snap.
     */
    private final Snap _snap;

    /**
     * Hit range.
     */
    private final double _range;

    /**
     * Flag indicates whether this snap is enabled.
     */
    private boolean _enabled;

    /**
     * Create a snap entry.
     *
     * @param snap  Snap.
     * @param range Activation range for snap [pixels].
     */
    private SnapEntry( @NotNull final Snap snap, final double range )
    {
      _snap = snap;
      _range = range;
      // New entries start out enabled.
      _enabled = true;
    }

    /**
     * Get snap used.
     *
     * @return Snap.
     */
    public Snap getSnap()
    {
      return _snap;
    }

    /**
     * Get snap range.
     *
     * @return Snap range.
     */
    public double getRange()
    {
      return _range;
    }

    /**
     * Returns flag indicates whether this snap is enabled.
     *
     * @return Flag indicates whether this snap is enabled.
     */
    public boolean isEnabled()
    {
      return _enabled;
    }

    /**
     * Specifies whether this snap is enabled.
     *
     * @param enabled Flag indicates whether this snap is enabled.
     */
    public void setEnabled( final boolean enabled )
    {
      _enabled = enabled;
    }
  }

  /**
   * Abstract base class for snapping facilities.
   */
  public interface Snap
  {
    /**
     * Snap coordinate.
     *
     * @param plane2wcs Plane 2 WCS transform.
     * @param point     Coordinate to snap.
     *
     * @return Snapped coordinate; {@code null} if snapping failed.
     */
    @Nullable
    Vector2D snap( @NotNull Matrix3D plane2wcs, @NotNull Vector2D point );
  }

  /**
   * Apply all enabled snaps to a coordinate.
   *
   * @param plane2wcs    Plane 2 WCS transform.
   * @param units2pixels Conversion factor from units to pixels.
   * @param point        Coordinate to snap.
   *
   * @return Snap result.
   */
  @NotNull
  public SnapResult snap( @NotNull final Matrix3D plane2wcs, final double units2pixels, @NotNull final Vector2D point )
  {
    // The before-coordinate is rounded to one decimal, e.g. 12.34 becomes 12.3, while the snaps
    // themselves start from the unrounded point.
    final SnapResult result = new SnapResult( new Vector2D( Math.round( point.getX() * 10.0 ) / 10.0,
                                                            Math.round( point.getY() * 10.0 ) / 10.0 ) );

    // Snaps are chained in the order they were added, so each enabled snap refines the result of
    // the previous accepted one.
    Vector2D snapPoint = point;
    for ( final SnapEntry entry : _snaps )
    {
      if ( entry.isEnabled() )
      {
        final Snap snap = entry.getSnap();
        final Vector2D updated = snap.snap( plane2wcs, snapPoint );
        // The range is measured from the original point, not from the chained point, so a later
        // snap cannot drift beyond its own range. With units2pixels 2.0 and range 10, the limit is
        // 5 units.
        if ( ( updated != null ) && ( point.distanceTo( updated ) * units2pixels <= entry.getRange() ) )
        {
          result.addSnap( snap, updated );
          // A rejected or null result leaves the chain point unchanged for the next snap.
          snapPoint = updated;
        }
      }
    }

    return result;
  }

  /**
   * Snapping result.
   */
  public static class SnapResult
  {
    /**
     * Snaps that were applied.
     */
    @NotNull
    private final Collection<Snap> _snaps;

    /**
     * Before-snap coordinate.
     */
    @NotNull
    private final Vector2D _before;

    /**
     * After-snap coordinate.
     */
    @NotNull
    private Vector2D _after;

    /**
     * Create snap result.
     *
     * @param before Before-snap coordinate.
     */
    public SnapResult( @NotNull final Vector2D before )
    {
      // Without snaps, the after-coordinate equals the before-coordinate.
      _snaps = new ArrayList<>( 1 );
      _before = before;
      _after = before;
    }

    /**
     * Replace applied snaps with a single snap.
     *
     * @param snap  Snap.
     * @param point Snapped point.
     */
    public void setSnap( @NotNull final Snap snap,
                         @NotNull final Vector2D point )
    {
      // The snap is added after clearing, so the after-point is also replaced.
      _snaps.clear();
      addSnap( snap, point );
    }

    /**
     * Add a snap.
     *
     * @param snap  Snap.
     * @param point Snapped point.
     */
    public void addSnap( @NotNull final Snap snap,
                         @NotNull final Vector2D point )
    {
      _snaps.add( snap );
      _after = point;
    }

    /**
     * Get coordinates before snapping.
     *
     * @return Original coordinates.
     */
    @NotNull
    public Vector2D getBefore()
    {
      return _before;
    }

    /**
     * Get coordinate after snapping.
     *
     * @return Snapped coordinates.
     */
    @NotNull
    public Vector2D getAfter()
    {
      return _after;
    }

    /**
     * Get snaps that were applied.
     *
     * @return Applied snaps.
     */
    @NotNull
    public Collection<Snap> getAppliedSnaps()
    {
      return Collections.unmodifiableCollection( _snaps );
    }

    /**
     * Paint snap indicators.
     *
     * @param view View to paint on.
     * @param g    Graphics to paint on.
     */
    public void paint( @NotNull final View3D view, @NotNull final Graphics2D g )
    {
      g.setStroke( ToolConstants.THICK_STROKE );
      g.setColor( ToolConstants.DARK_CYAN );

      final Vector2D after = getAfter();

      // Ten pixels are converted to plane units, so indicators keep the same on-screen size at
      // every zoom.
      final double scale = 10.0 * view.getPixelsToUnitsFactor();
      for ( final Snap snap : getAppliedSnaps() )
      {
        if ( snap instanceof GuideSnap )
        {
          // A guide snap draws a long line along its guide axis plus a short cross tick. Other
          // snaps draw a small cross.
          if ( ( (GuideSnap)snap )._horizontal )
          {
            // A half-length of 1.0E8 units makes the guide line span any visible area.
            g.draw( new Line2D.Double( after.getX() - 1.0E8, after.getY(), after.getX() + 1.0E8, after.getY() ) );
            g.draw( new Line2D.Double( after.getX(), after.getY() - scale, after.getX(), after.getY() + scale ) );
          }
          else
          {
            g.draw( new Line2D.Double( after.getX(), after.getY() - 1.0E8, after.getX(), after.getY() + 1.0E8 ) );
            g.draw( new Line2D.Double( after.getX() - scale, after.getY(), after.getX() + scale, after.getY() ) );
          }
        }
        else
        {
          g.draw( new Line2D.Double( after.getX() - scale, after.getY(), after.getX() + scale, after.getY() ) );
          g.draw( new Line2D.Double( after.getX(), after.getY() - scale, after.getX(), after.getY() + scale ) );
        }
      }
    }
  }

  /**
   * Snapping for start points of known paths.
   */
  public static class StartPointSnap
          implements Snap
  {
    /**
     * Model for the product used.
     */
    @NotNull
    private final RomModel<?> _model;

    /**
     * Create snap.
     *
     * @param model Model for the product used.
     */
    public StartPointSnap( @NotNull final RomModel<?> model )
    {
      _model = model;
    }

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      Vector2D result = null;

      final RomModel<?> productModel = _model;
      // Only applies when exactly one object is selected and it is a panel path.
      final RomObject selectedObject = productModel.hasSingleSelection() ? productModel.getSingleSelection() : null;
      if ( selectedObject instanceof PanelPath )
      {
        final Path3D path3d = ( (PanelPath)selectedObject ).getPath();
        final AugmentedList<Segment3D> design = path3d.getSegments();

        // Closed paths have no free start, so they never snap here.
        if ( !path3d.isClosed() )
        {
          // The first segment's end point is used as the path start. An open path is assumed to
          // have at least one segment.
          final Segment3D firstSegment = design.get( 0 );
          final Vector3D pathStart = plane2wcs.inverseTransform( firstSegment.getEndPoint() );

          // This is a fixed square of plus or minus 10 plane units, independent of zoom, followed
          // by the pixel range check in SupportSnap.snap.
          if ( ( point.getX() < pathStart.x + 10.0 ) &&
               ( point.getX() > pathStart.x - 10.0 ) &&
               ( point.getY() < pathStart.y + 10.0 ) &&
               ( point.getY() > pathStart.y - 10.0 ) )
          {
            result = pathStart;
          }
        }
      }

      return result;
    }
  }

  /**
   * Horizontal or vertical snapping for end points of known paths.
   */
  public static class EndPointSnapXY
          implements Snap
  {
    /**
     * Model for the product used.
     */
    @NotNull
    private final RomModel<?> _model;

    /**
     * Horizontal instead of vertical snapping.
     */
    private final boolean _horizontal;

    /**
     * Create snap.
     *
     * @param model      Model for the product used.
     * @param horizontal Horizontal instead of vertical snapping.
     */
    public EndPointSnapXY( @NotNull final RomModel<?> model,
                           final boolean horizontal )
    {
      _model = model;
      _horizontal = horizontal;
    }

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      final RomModel<?> model = _model;

      Vector2D nearest = null;
      double nearestDistance = Double.POSITIVE_INFINITY;

      // The return value is discarded.
      model.getSelectedObjects();
      for ( final RomObject object : model.getReferencedObjects() )
      {
        final Path3D path3d;
        if ( object instanceof PanelPath )
        {
          final PanelPath panelPath = (PanelPath)object;
          path3d = panelPath.getPath();
        }
        else if ( object instanceof Panel )
        {
          final Panel panel = (Panel)object;
          path3d = panel.getOutline();
        }
        else
        {
          path3d = null;
        }

        if ( path3d != null )
        {
          final AugmentedList<Segment3D> design = path3d.getSegments();
          for ( final Segment3D segment : design )
          {
            final Vector3D endPointOnPlane = plane2wcs.inverseTransform( segment.getEndPoint() );

            final double distance;
            // Only one axis is compared, e.g. horizontal mode picks the end point with the closest
            // X whatever its Y.
            if ( _horizontal )
            {
              distance = Math.abs( point.getX() - endPointOnPlane.getX() );
            }
            else
            {
              distance = Math.abs( point.getY() - endPointOnPlane.getY() );
            }

            if ( ( nearest == null ) || ( distance < nearestDistance ) )
            {
              nearest = endPointOnPlane;
              nearestDistance = distance;
            }
          }
        }
      }

      final Vector2D result;
      if ( nearest == null )
      {
        result = null;
      }
      else if ( _horizontal )
      {
        // Horizontal mode takes X from the end point and keeps the cursor's Y.
        result = new Vector2D( nearest.getX(), point.getY() );
      }
      else
      {
        result = new Vector2D( point.getX(), nearest.getY() );
      }

      return result;
    }
  }

  /**
   * Snapping to grid.
   */
  public static class GridSnap
          implements Snap
  {
    /**
     * Grid to configure.
     */
    @NotNull
    private final Grid _grid;

    /**
     * Create snap.
     *
     * @param grid Grid to configure.
     */
    public GridSnap( @NotNull final Grid grid )
    {
      _grid = grid;
    }

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      Vector2D result = null;

      final Grid grid = _grid;
      if ( grid.isEnabled() )
      {
        final Vector2D origin = grid.getOrigin();
        final double spacing = grid.getSpacing();

        // Rounds to the nearest grid line relative to the origin. With origin 5 and spacing 10, a
        // value of 23 becomes 25. A spacing of zero would give NaN.
        final double x = Math.round( ( point.getX() - origin.getX() ) / spacing ) * spacing + origin.getX();
        final double y = Math.round( ( point.getY() - origin.getY() ) / spacing ) * spacing + origin.getY();

        result = new Vector2D( x, y );
      }

      return result;
    }
  }

  /**
   * Snapping to guide lines.
   */
  public static class GuideSnap
          implements Snap
  {
    /**
     * Guide lines.
     */
    @NotNull
    private final GuideLines _guides;

    /**
     * Horizontal instead of vertical snapping.
     */
    private final boolean _horizontal;

    /**
     * Create snap.
     *
     * @param guides     Guide lines.
     * @param horizontal Horizontal instead of vertical snapping.
     */
    public GuideSnap( @NotNull final GuideLines guides,
                      final boolean horizontal )
    {
      _guides = guides;
      _horizontal = horizontal;
    }

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      Vector2D result = null;

      final GuideLines guides = _guides;
      if ( guides.isEnabled() )
      {
        if ( _horizontal )
        {
          // NaN marks "no guide found", so empty guide lists yield null.
          double nearest = Double.NaN;
          double nearestDistance = Double.POSITIVE_INFINITY;
          for ( final Double position : guides.getHorizontal() )
          {
            // A horizontal guide is a Y position. Vertical guides use X.
            final double distance = Math.abs( point.getY() - position );
            if ( distance < nearestDistance )
            {
              nearest = position;
              nearestDistance = distance;
            }
          }

          if ( !Double.isNaN( nearest ) )
          {
            result = new Vector2D( point.getX(), nearest );
          }
        }
        else
        {
          double nearest = Double.NaN;
          double nearestDistance = Double.POSITIVE_INFINITY;
          for ( final Double position : guides.getVertical() )
          {
            final double distance = Math.abs( point.getX() - position );
            if ( distance < nearestDistance )
            {
              nearest = position;
              nearestDistance = distance;
            }
          }

          if ( !Double.isNaN( nearest ) )
          {
            result = new Vector2D( nearest, point.getY() );
          }
        }
      }

      return result;
    }
  }

  /**
   * Snapping to outline.
   */
  public static class OutlineSnap
          implements Snap
  {
    /**
     * Panel being configured.
     */
    @NotNull
    private final PanelConfigurator _panelConfigurator;

    /**
     * Create snap.
     *
     * @param panelConfigurator Panel being configured.
     */
    public OutlineSnap( @NotNull final PanelConfigurator panelConfigurator )
    {
      _panelConfigurator = panelConfigurator;
    }

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      Vector2D result = null;

      final PanelConfigurator panelConfigurator = _panelConfigurator;
      final DesignPanel panelPath = panelConfigurator.getDesignPanel();
      final Path3D panelOutline = panelPath.getOutline();
      // The point is mapped into WCS and then flattened to z=0 for the nearest-point search, but
      // the distance is taken to the unflattened point.
      Vector3D pointWCS = plane2wcs.transform( point.getX(), point.getY(), 0.0 );

      for ( final Segment3D segment : panelOutline.getSegments() )
      {
        final Vector3D nearest = segment.nearest( new Vector3D( pointWCS.x, pointWCS.y, 0.0 ) );

        final double distance = nearest.distanceTo( pointWCS );
        // A fixed 20-unit threshold. Every segment within range overrides the earlier ones, and
        // the point moves each time, so the last matching segment wins.
        if ( distance < 20 )
        {
          result = new Vector2D( plane2wcs.inverseTransformX( nearest ), plane2wcs.inverseTransformY( nearest ) );
          // Later segments are tested against the already-snapped point.
          pointWCS = plane2wcs.transform( result.getX(), result.getY(), 0.0 );
        }
      }

      return result;
    }
  }

  /**
   * Snapping to angles.
   */
  public static class AngleSnap
          implements Snap
  {

    @Override
    @Nullable
    public Vector2D snap( @NotNull final Matrix3D plane2wcs, @NotNull final Vector2D point )
    {
      //TODO: Implement.
      return null;
    }
  }

}
