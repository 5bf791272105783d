package com.zallavo.hardware.geometry;

/**
 * Part that holds information about a panel set.
 *
 */
@SuppressWarnings({"JavaDoc", "NonFinalFieldInSerializableClass"})
public class HardwarePart
extends HardwareGeometryObject
{
  /**
   * Internal reference.
   */
  public String internalReference = null;

  /**
   * Constructor for {@link HardwarePart}.
   */
  public HardwarePart()
  {
    super();
  }

  /**
   * Constructor for {@link HardwarePart}.
   *
   * @param internalReference internal reference
   */
  public HardwarePart( final String internalReference )
  {
    // Delegating to the default constructor keeps all initialisation in one place before the
    // reference is set.
    this();
    this.internalReference = internalReference;
  }

  /**
   * Returns the sub-variables associated with this shape/operation.
   *
   * @param floatVars Variables to determine sub-variables from.
   *
   * @return  Sub-variables.
   */
  public HardwareVariables getSubVars( final HardwareVariables floatVars )
  {
    // A null floatVars throws NullPointerException here, unlike the geometry methods, which accept
    // null variables.
    return floatVars.getSubVars( panels );
  }

}
