package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.ProductModelUI;
import com.rentario.rom.editor.GuidedOperation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Cabinet UI interface definition for interactive operations.
 */
public interface CabinetUI
extends ProductModelUI
{
    /**
     * No panel choice.
     */
    int CHOOSE_NONE = -1;

    /**
     * Left panel.
     */
    int CHOOSE_LEFT = 0;

    /**
     * Right panel.
     */
    int CHOOSE_RIGHT = 1;

    /**
     * Bottom panel.
     */
    int CHOOSE_BOTTOM = 0;

    /**
     * Top panel.
     */
    int CHOOSE_TOP = 1;

    /**
     * Single item option.
     */
    int CHOOSE_SINGLE = 0;

    /**
     * Set option.
     */
    int CHOOSE_SET = 1;

    /**
     * Both single item and set.
     */
    int CHOOSE_BOTH = 2;

    /**
     * UI action for cabinet wizard: choose panel.
     *
     * @param withDoors Whether doors are involved.
     *
     * @return Choice code or {@link #CHOOSE_NONE}.
     */
    int choosePanel( boolean withDoors );

    /**
     * UI action for cabinet wizard: choose type of doors.
     *
     * @return Type code.
     */
    int chooseDoor();

    /**
     * UI action for cabinet wizard: choose sort of feet for this cabinet.
     *
     * @return Chosen feet placement; {@code null} if none.
     */
    @Nullable FeetPlacement chooseFeet();

    /**
     * Ask if the default grip should be used.
     *
     * @return Answer to whether the default grip should be used.
     */
    boolean askDefaultGrip();

    /**
     * Perform guided operation.
     *
     * @param operation Operation to perform.
     */
    void performGuidedOperation( @NotNull GuidedOperation operation );
}
