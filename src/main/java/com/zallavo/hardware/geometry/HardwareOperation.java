package com.zallavo.hardware.geometry;

import org.jetbrains.annotations.NotNull;

/**
 * Operation geometry object. Represents operation performed on the panels of the set.
 *
 */
public abstract class HardwareOperation
extends HardwareGeometryObject
{
  /**
   * Constructor.
   */
  protected HardwareOperation()
  {
  }

  /**
   * Copy constructor. Copies all properties from the given object.
   *
   * @param original Object to copy from.
   */
  protected HardwareOperation( @NotNull final HardwareOperation original )
  {
    // Only the properties handled by the superclass copy are copied here.
    super( original );
  }
}
