package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.PolyPoint2D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.awt.ShapeTools;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;

import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;

import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Operation that removes material along a path from a part.
 *
 */
@SuppressWarnings({"JavaDoc", "MagicNumber"})
public class HardwarePath extends HardwareOperation
{
  /**
   * Type of the path operation.
   */
  public enum Type
  {
    /**
     * General path operation.
     */
    GENERAL_PATH,

    /**
     * Pocket operation (always filled).
     *
     * @see #fill
     */
    POCKET,

    /**
     * Groove operation.
     *
     * @see #fill
     * @see #toolCorrection
     */
    GROOVE,

    /**
     * Contour operation.
     */
    CONTOUR
  }

  public enum RotationDirection
  {
    /**
     * Rotation left.
     */
    LEFT,

    /**
     * Rotation right.
     */
    RIGHT
  }

  /**
   * Direction of tool correction.
   */
  public enum ToolCorrection
  {
    /**
     * Left tool correction.
     */
    LEFT,

    /**
     * Right tool correction.
     */
    RIGHT,

    /**
     * No tool correction.
     */
    NONE
  }

  /**
   * Type of the path operation.
   */
  public Type type = Type.GENERAL_PATH;

  /**
   * Depth of the path.
   */
  public final VarFloat depth = new VarFloat( 0.0 );

  /**
   * Depth step.
   */
  public float depthStep = 0.0f;

  /**
   * Diameter of the path.
   */
  public float diameter = 0.0f;

  /**
   * Allowed minimum diameter (for paths with tolerance).
   */
  public float diameterMin = 0.0f;

  /**
   * Allowed maximum diameter (for paths with tolerance).
   */
  public float diameterMax = 0.0f;

  /**
   * Name of the tool to used to remove this path.
   */
  @NotNull
  public String toolName = "";

  /**
   * Direction of tool correction.
   */
  public ToolCorrection toolCorrection = ToolCorrection.NONE;

  /**
   * Rotation direction.
   */
  public RotationDirection rotation = RotationDirection.RIGHT;

  /**
   * Whether the path should be filled ({@link Type#POCKET} paths are always filled).
   */
  public boolean fill = false;

  /**
   * Points belonging to this path.
   */
  public final List<PathPoint> points = new ArrayList<>();

  /**
   * Whether the path operation is optional.
   */
  public boolean optional = false;

  /**
   * Whether the path is collidable.
   */
  public boolean collidable = true;

  public static class PathPoint
  {
    public VarFloat x = new VarFloat();
    public VarFloat y = new VarFloat();

    /**
     * It's the tangent of 1/4 of the arc segment angle at the corresponding polyline point.
     *
     * @see PolyPoint2D#calculateAngleFromBulge(float) how to calculate angle from the bulge.
     */
    public float bulge = 0.0f;

    public PathPoint()
    {
    }

    private PathPoint( final VarFloat x, final VarFloat y, final float bulge )
    {
      this.x = x;
      this.y = y;
      this.bulge = bulge;
    }
  }

  /**
   * Internal only: RomModel for geometry creation.
   */
  @Nullable
  private RomModel<RomObject> _rom = null;

  /**
   * Internal only: Fixed geometry (lazy cache, present only if depth and all points are constant).
   */
  @Nullable
  private Object3D _constantGeometry = null;

  /**
   * Constructor. Creates a new polygon operation with an empty list of points.
   */
  public HardwarePath()
  {
    super();
  }

  /**
   * Copy constructor. Copies all properties from the given object.
   *
   * @param original Object to copy from.
   */
  public HardwarePath( @NotNull final HardwarePath original )
  {
    super( original );
    type = original.type;
    depth.set( original.depth );
    depthStep = original.depthStep;
    diameter = original.diameter;
    diameterMin = original.diameterMin;
    diameterMax = original.diameterMax;
    toolName = original.toolName;
    toolCorrection = original.toolCorrection;
    rotation = original.rotation;
    fill = original.fill;
    // The point objects are shared with the original, not copied, so changing a point's fields
    // affects both paths.
    points.addAll( original.points );
    optional = original.optional;
    collidable = original.collidable;
    // The caches are cleared so that the copy builds its own geometry instead of sharing the
    // original's.
    _rom = null;
    _constantGeometry = null;
  }

  /**
   * Adds a new point to the path.
   *
   * @param x X-position of point.
   * @param y Y-position of point.
   */
  public void addPoint( final VarFloat x, final VarFloat y )
  {
    points.add( new PathPoint( x, y, 0.0f ) );
  }

  /**
   * Adds a new point to the path. Sets then given bulge.
   *
   * @param x     X-position of point.
   * @param y     Y-position of point.
   * @param bulge The tangent of 1/4 of the segment angle from this point to the next.
   *
   * @see PolyPoint2D#calculateAngleFromBulge(float) how to calculate angle from the bulge.
   */
  public void addPoint( final VarFloat x, final VarFloat y, final float bulge )
  {
    points.add( new PathPoint( x, y, bulge ) );
  }

  /**
   * Returns whether the {@link #getGeometry(HardwareVariables, double)} is constant.
   *
   * @return {@code true} if the geometry is constant.
   */
  public boolean hasConstantGeometry()
  {
    // Geometry is constant only when depth and every point coordinate are constant. Diameter, fill
    // and tool correction are plain fields and are not checked.
    boolean hasConstantGeometry = depth.isConstant();

    if ( hasConstantGeometry )
    {
      for ( final PathPoint point : points )
      {
        if ( !point.x.isConstant() || !point.y.isConstant() )
        {
          hasConstantGeometry = false;
          break;
        }
      }
    }

    return hasConstantGeometry;
  }

  /**
   * Returns path data for the operation, transformed so that it is ready for rendering.
   *
   * @param result    Result path object.
   * @param transform Transform to apply to the resulting path.
   *
   * @param floatVars An implementation of {@link HardwareVariables} to access the variables.
   */
  public void getPath( @NotNull final Path3D result, @NotNull final Matrix3D transform, @Nullable final HardwareVariables floatVars )
  {
    // The depth is negated so the path lies on the bottom of the cut, below the local origin.
    getPath( result, points, -depth.get( floatVars ), transform, floatVars );
  }

  /**
   * Sets path-data for the given path object from the given list of path points. Uses the given depth, and
   * optional transform to transform the points.
   *
   * @param result    Object to add path to.
   * @param points    Points to add to the path (can't be {@code null}, array items can't be {@code null}).
   * @param z         Z-coordinate to add to rendered points (i.e. translation) before applying transform.
   * @param transform Transform to apply to the points added to the path.
   * @param floatVars An implementation of {@link HardwareVariables} to access the variables.
   */
  private static void getPath( @NotNull final Path3D result, @NotNull final List<@NotNull PathPoint> points, final double z, @Nullable final Matrix3D transform, @Nullable final HardwareVariables floatVars )
  {
    final int n = points.size();
    // The normal is rotated but not translated, since it is a direction.
    result.setNormal( transform != null ? transform.rotate( Vector3D.POSITIVE_Z_AXIS ) : Vector3D.POSITIVE_Z_AXIS );
    final int lastPoint = n - 1;
    for ( int i = 0; i < n; i++ )
    {
      final PathPoint pathPoint = points.get( i );
      final double x = pathPoint.x.get( floatVars );
      final double y = pathPoint.y.get( floatVars );
      final Vector3D pcsPoint = transform != null ? transform.transform( x, y, z ) : new Vector3D( x, y, z );
      if ( i == 0 )
      {
        result.addStartSegment( pcsPoint );
      }
      else
      {
        final float bulge = pathPoint.bulge;
        // A point with a bulge adds an arc from the previous point. The bulge is the tangent of a
        // quarter of the arc angle, so a bulge of 1 gives a 180 degree arc.
        if ( bulge != 0.0f )
        {
          final double angle = PolyPoint2D.calculateAngleFromBulge(bulge);
          result.addArcSegment( pcsPoint, Math.toDegrees( angle ) );
        }
        // A last point that is almost the start point closes the path instead of adding a line.
        // For a bulged last point the arc is added first and then the close.
        if ( i != lastPoint || !pcsPoint.almostEquals( result.getStartPoint() ) )
        {
          if ( bulge == 0.0f )
          {
            result.addLineSegment( pcsPoint );
          }
        }
        else
        {
          result.addCloseSegment();
        }
      }
    }
  }

  /**
   * Returns geometry of the path. The result is cached and reused if the geometry is constant.
   *
   * @param floatVars An implementation of {@link HardwareVariables} to access the variables.
   * @param flatness Flatness for tessellation of the path shape, so curves are approximated with line-strings with proper deviation.
   *
   * @return {@link Object3D} geometry of the path.
   */
  @NotNull
  public Object3D getGeometry( @Nullable final HardwareVariables floatVars, final double flatness )
  {
    Object3D geometry = _constantGeometry;
    if ( geometry == null )
    {
      final List<PathPoint> points = this.points;
      final double diameter = this.diameter;
      final double depth = this.depth.get( floatVars );
      RomModel<RomObject> rom = _rom;
      // The RomModel is created lazily and reused across builds of this path, even when the
      // geometry itself is not cached.
      if ( rom == null )
      {
        rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
        _rom = rom;
      }
      Path3D path = new Path3D( rom, null );
      // The path is built untransformed at z = 0 and extruded downward by depth below.
      getPath( path, points, 0.0, null, floatVars );
      if ( toolCorrection != ToolCorrection.NONE )
      {
        // Left correction offsets the path by minus half the diameter and right correction by plus
        // half. A diameter of 6 gives offsets of -3 and +3.
        final double adjustment = ( toolCorrection == ToolCorrection.LEFT ? -diameter : diameter ) / 2;
        path = Path3DTools.adjustPath( path, adjustment );
      }

      // Pocket paths are always filled, whatever the fill field says.
      final boolean filled = fill || type == Type.POCKET;
      final Area shape = Path3DModel.createPathShape( path, diameter, filled );

      final Object3DBuilder builder = new Object3DBuilder();
      builder.addExtrudedShape( ShapeTools.createTessellator( shape, flatness ), new Vector3D( 0, 0, -depth ), true, Matrix3D.IDENTITY, true, BasicAppearances.INVISIBLE, null, false, true, BasicAppearances.INVISIBLE, null, false, true, BasicAppearances.INVISIBLE, null, false, false, true, true );
      geometry = builder.getObject3D();
      geometry.setTag( this );
      // The result is cached only when constant, so a non-constant path is rebuilt from floatVars
      // on each call.
      if ( hasConstantGeometry() )
      {
        _constantGeometry = geometry;
      }
    }

    return geometry;
  }

}
