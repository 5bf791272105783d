/*
 * Declares the abstract settings of one door in an integrated sliding door system: enable flag,
 * track index, alignment, grip positions and spacer names, all supplied by subclasses through
 * abstract getters with no fields of their own. The object refuses a parent: getParent always
 * gives null and setParent fails for any non-null parent.
 */
package com.zallavo.product.rom;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This object describes properties of a door that is part of an integrated sliding door system.
 */
public abstract class IntegratedSlidingDoorProperties extends RomObject
{
    public static final String ENABLED = "enabled";

    public static final String TRACK = "track";

    public static final String ALIGNMENT = "alignment";

    public static final String HORIZONTAL_GRIP_POSITION = "horizontalGripPosition";

    public static final String VERTICAL_GRIP_POSITION = "verticalGripPosition";

    public static final String TOP_SPACER = "topSpacer";

    public static final String BOTTOM_SPACER = "bottomSpacer";

    protected IntegratedSlidingDoorProperties(@NotNull RomModel<?> model)
    {
        super(model);
    }


    /**
     * Type returned by getHorizontalGripPosition; VerticalAlignment below is the type of
     * getVerticalGripPosition.
     */
    public enum HorizontalAlignment
    {
        LEFT, CENTER, RIGHT
    }


    public enum VerticalAlignment
    {
        BOTTOM, CENTER, TOP
    }


    public IntegratedSlidingDoorProperties(@NotNull RomModel<?> model, @Nullable nobody parent)
    {
        // Takes the model from the parent when one is given, otherwise the model argument, before
        // init runs.
        this((parent != null) ? parent.getROM() : model);

        init(parent);
    }


    public abstract boolean isEnabled();


    /**
     * Track index of this door; IntegratedSlidingDoorSystem derives its track count as the highest
     * of these plus one.
     */
    public abstract int getTrack();


    public abstract double getAlignment();


    public abstract HorizontalAlignment getHorizontalGripPosition();


    public abstract VerticalAlignment getVerticalGripPosition();


    public abstract java.lang.String getTopSpacer();


    public abstract java.lang.String getBottomSpacer();

    protected void init(@Nullable nobody parent)
    {
        super.init(parent);
    }

    @Override
    public nobody getParent()
    {
        // Always null, whatever was passed to setParent.
        return null;
    }

    @Override
    public void setParent(final RomObject parent)
    {
        // The superclass call runs before the check, so a non-null parent is handed on and then an
        // AssertionError is raised; null is the only value that returns normally.
        super.setParent(parent);

        if (parent != null) throw new AssertionError("can't have parent");

    }

}
