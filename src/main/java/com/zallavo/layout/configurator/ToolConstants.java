/*
 * Shared sizes, snap ranges and colours for drawing tools.
 */
package com.zallavo.layout.configurator;

import java.awt.Color;

/**
 * Tool Constants
 *
 */
public interface ToolConstants
{
    double POINT_RADIUS = 4.0;

    int WALL_SNAP_RANGE = 10;

    int POINT_SNAP_RANGE = 15;

    Color GRID_COLOR = Color.LIGHT_GRAY;

    Color ACTIVE_POINT_COLOR = Color.GREEN.darker();

    /**
     * Two shades darker than green, since it darkens the already darkened point colour.
     */
    Color ACTIVE_SEGMENT_COLOR = ACTIVE_POINT_COLOR.darker();

    Color WALL_COLOR = Color.LIGHT_GRAY;

    Color SELECTED_WALL_COLOR = WALL_COLOR.darker();
}
