package com.zallavo.hardware.geometry;

import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.SpotLight3D;

/**
 * Spot light that illuminates a certain area of the model.
 *
 */
public class HardwareLight extends HardwareGeometryObject
{
  /**
   * Spread angle of the spot light.
   */
  public float spreadAngle = 0.0f;

  /**
   * Concentration of the spot light.
   */
  public float concentration = 0.0f;

  /**
   * Returns description of the the light as a node object. A separate instance is created for any invocation.
   *
   * @return Description object created.
   */
  public Node3D getGeometry()
  {
    // A new light is built on every call, so callers may change the returned node without
    // affecting other users.
    final SpotLight3D geometry = new SpotLight3D( Vector3D.POSITIVE_Z_AXIS, spreadAngle );
    geometry.setIntensity( 1.0f );
    geometry.setConcentration( concentration );
    // Intensity, fall-off and shadow casting are fixed here. Only the spread angle and
    // concentration come from the fields.
    geometry.setFallOff( 1000.0 );
    geometry.setCastingShadows( true );
    return geometry;
  }

}
