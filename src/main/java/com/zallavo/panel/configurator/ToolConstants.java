package com.zallavo.panel.configurator;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Interface to hold various constants needed by the tools.
 *
 */
public interface ToolConstants
{
  /**
   * Dark green color.
   */
  Color DARK_GREEN = new Color( 0x00C000 );

  /**
   * Dark cyan color.
   */
  Color DARK_CYAN = new Color( 0x00CCCC );

  /**
   * Thin stroke of 1 pixel.
   */
  BasicStroke THIN_STROKE = new BasicStroke( 1.0f );

  /**
   * Thick stroke of 2 pixels.
   */
  BasicStroke THICK_STROKE = new BasicStroke( 2.0f );

  /**
   * Smallest hole diameter ({@value}).
   */
  double MINIMUM_HOLE_DIAMETER = 5.0;

  /**
   * Smallest segment chord length ({@value}).
   */
  double MINIMUM_PATH_SEGMENT_CHORD_LENGTH = 10.0;

  /**
   * Set to {@code true} to enable close path snapping.
   */
  boolean CLOSE_PATH_SNAPPING = true;

  /**
   * Set to {@code true} to enable snapping to 45 degree angles when adding,
   * moving or modifying path segments.
   */
  boolean ANGULAR_SNAPPING = true;

  /**
   * Angles to snap to in degrees.
   */
  double[] SNAP_ANGLES = { 0.0, 45.0, 90.0, 135.0, 180.0, 225.0, 270.0, 315.0 };
}
