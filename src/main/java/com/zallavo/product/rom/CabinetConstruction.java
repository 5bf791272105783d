package com.zallavo.product.rom;

/**
 * Construction type for cabinet.
 *
 */
public enum CabinetConstruction
{
    /**
     * Horizontal construction.
     *
     * <div class="none"><img src="CabinetConstruction_HORIZONTAL.png" /></div>
     */
    HORIZONTAL,

    /**
     * Horizontal construction with top.
     *
     * <div class="none"><img src="CabinetConstruction_HORIZONTAL_TOP.png"
     * /></div>
     */
    HORIZONTAL_TOP,

    /**
     * Vertical construction.
     *
     * <div class="none"><img src="CabinetConstruction_VERTICAL_COVERED.png"
     * /></div>
     */
    VERTICAL_COVERED,

    /**
     * Vertical construction (outside measure).
     *
     * <div class="none"><img src="CabinetConstruction_VERTICAL_OUTSIDE.png"
     * /></div>
     */
    VERTICAL_OUTSIDE,

    /**
     * Vertical construction (front placement).
     *
     * <div class="none"><img src="CabinetConstruction_VERTICAL_FRONT.png"
     * /></div>
     */
    VERTICAL,

    /**
     * Double Vertical construction (front placement).
     *
     * <div class="none"><img src="CabinetConstruction_VERTICAL_DOUBLE.png"
     * /></div>
     */
    VERTICAL_DOUBLE,

    /**
     * Miter frames construction
     */
    MITER
}
