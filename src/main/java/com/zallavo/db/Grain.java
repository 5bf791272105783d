package com.zallavo.db;

/**
 * Grain orientation.
 */
public enum Grain
{
    /**
     * No grain.
     */
    NONE,

    /**
     * Horizontal grain.
     */
    HORIZONTAL,

    /**
     * Vertical grain.
     */
    VERTICAL
}
