package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.model.Cylinder3D;
import ab.j3d.model.Transform3D;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hole that is drilled into a part.
 *
 */
public class HardwareHole
extends HardwareOperation
{
  /**
   * Depth of the hole.
   */
  public final VarFloat depth = new VarFloat( 0.0 );

  /**
   * Diameter of the hole.
   */
  public float diameter = 0.0f;

  /**
   * Allowed minimum diameter (for holes with tolerance).
   */
  public float diameterMin = 0.0f;

  /**
   * Allowed maximum diameter (for holes with tolerance).
   */
  public float diameterMax = 0.0f;

  /**
   * Name of the tool to used to drill this hole.
   */
  @NotNull
  public String toolName = "";

  /**
   * Whether intersection of the hole with the outline of the part
   * is allowed (i.e. hole intersects corner).
   */
  public boolean allowOutlineIntersection = false;

  /**
   * Whether the hole is optional.
   */
  public boolean optional = false;

  /**
   * Whether the hole is collidable.
   */
  public boolean collidable = true;

  /**
   * Internal only: Fixed geometry (lazy cache, present only if depth is constant).
   */
  @Nullable
  private Transform3D _constantGeometry = null;

  /**
   * Returns whether the {@link #getGeometry(HardwareVariables, double)} is constant.
   *
   * @return {@code true} if the geometry is constant.
   */
  public boolean hasConstantGeometry()
  {
    return depth.isConstant();
  }

  /**
   * Returns the geometry of the hole as a cylinder inside a transform node.
   * The result is cached and reused if the geometry is constant.
   *
   * @param floatVars An implementation of {@link HardwareVariables} to access the variables.
   * @param flatness  Maximum deviation of the cylinder's approximated circle.
   *
   * @return Geometry of the hole.
   */
  @NotNull
  public Transform3D getGeometry( @Nullable final HardwareVariables floatVars, final double flatness )
  {
    // The cache is only filled when depth is constant, so a variable depth rebuilds the cylinder
    // on every call and floatVars is only read on that path.
    Transform3D geometry = _constantGeometry;
    if ( geometry == null )
    {
      final double diameter = this.diameter;
      // Zero and negative diameters are rejected here rather than yielding a degenerate cylinder.
      if ( diameter <= 0.0 )
      {
        throw new IllegalStateException( "diameter: " + diameter + " <= 0.0" );
      }

      final double depth = this.depth.get( floatVars );
      if ( depth <= 0.0 )
      {
        throw new IllegalStateException( "depth: " + depth + " <= 0.0" );
      }

      // The cylinder is made 2 * epsilon longer than the depth and shifted down by epsilon, so it
      // sticks out 0.01 past both the top and bottom faces of the hole.
      final double epsilon = 0.01;
      final double radius = diameter / 2.0;

      // Increase the number of segments until the chord deviation is within the flatness.
      int detail = 10;
      // The sagitta of one segment is (1 - cos(PI / detail)) * radius. Example: radius 5 with 10
      // segments gives about 0.245. With flatness 0.1 the count rises to 16, where the sagitta is
      // about 0.096. A flatness of zero or less never ends this loop.
      while ( ( 1 - Math.cos( Math.PI / detail ) ) * radius > flatness )
      {
        detail++;
      }

      final Cylinder3D cylinder = new Cylinder3D( depth + epsilon*2, radius, detail, null, null, true, null, null, null, null, true );
      cylinder.setTag( this );

      // The hole runs from z = -(depth + epsilon) up to z = +epsilon, so it is drilled downward
      // from the local origin along negative Z.
      geometry = new Transform3D( Matrix3D.getTranslation( 0, 0, -(depth+epsilon) ) );
      geometry.addChild( cylinder );
      // Depth alone decides constancy, since diameter is a plain field and is read on each build.
      // A later change to diameter is not seen once a geometry has been cached.
      if ( hasConstantGeometry() )
      {
        _constantGeometry = geometry;
      }
    }

    return geometry;
  }

  @Override
  public String toString()
  {
    return "HardwareHole{" +
           "panels=" + Arrays.toString( panels ) +
           ", x=" + x +
           ", y=" + y +
           ", z=" + z +
           ", rx=" + rx +
           ", ry=" + ry +
           ", rz=" + rz +
           ", depth=" + depth +
           ", diameter=" + diameter +
           ", diameterMin=" + diameterMin +
           ", diameterMax=" + diameterMax +
           ", toolName=" + toolName +
           ", allowOutlineIntersection=" + allowOutlineIntersection +
           ", optional=" + optional +
           ", collidable=" + collidable +
           '}';
  }
}
