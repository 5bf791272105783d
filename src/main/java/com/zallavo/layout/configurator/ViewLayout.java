package com.zallavo.layout.configurator;

/**
 * A view layout defines the arrangement of views. Layouts are for example:
 *
 * - 1 view filling the complete area
 * - 2 views stacked vertically
 * - 2 views stacked horizontally
 * - 3 views, the first of which fills the complete area on the left, the others are stacked vertically and split out the right area
 * - 3 views, the first of which fills the complete area on the right, the others are stacked vertically and split out the left area
 * - 4 views split out the complete area in four equal size quadrants
 *
 * View layouts are immutable objects.
 *
 */
public class ViewLayout
{
    /**
     * Number of views in the top left area. If this area is horizontally
     * split, this is the number or columns. If the area is vertically split,
     * this is the number of rows. If the area should contain one single view,
     * this must be 1.
     */
    private int _topLeft = 0;

    /**
     * Number of views in the bottom right area. If this area is horizontally
     * split, this is the number or columns. If the area is vertically split,
     * this is the number of rows. If the area should contain one single view,
     * this must be 1.
     */
    private int _bottomRight = 0;

    /**
     * If {@code true} the areas are split horizontally; if {@code false}
     * the areas are split vertically.
     */
    private boolean _horizontal = true;

    /**
     * Create a view layout with the given properties.
     *
     * @param topLeft      number of views in the top-left area.
     * @param bottomRight  number of views in the bottom-right area.
     * @param horizontal   determines if the areas are split horizontally.
     */
    public ViewLayout ( final int topLeft,final int bottomRight, final boolean horizontal )
    {
        // Either area may be empty, but not both; a 0-view area leaves the whole space to the
        // other.
        if ( topLeft < 0 )
        {
            throw new IllegalArgumentException( "illegal number of views: topLeft = " + topLeft );
        }

        if ( bottomRight < 0 )
        {
            throw new IllegalArgumentException( "illegal number of views: bottomRight = " + bottomRight );
        }

        if ( ( topLeft + bottomRight ) == 0 )
        {
            throw new IllegalArgumentException( "a view layout must have at least one view" );
        }

        _topLeft = topLeft;
        _bottomRight = bottomRight;
        _horizontal = horizontal;
    }

    /**
     * Get number of views for this view layout.
     *
     * @return  number of views.
     */
    public int getNumberOfViews()
    {
        return getTopLeft() + getBottomRight();
    }

    /**
     * Get number of view in the top-left view area.
     *
     * @return  number of view in the top-left area.
     */
    public int getTopLeft()
    {
        return _topLeft;
    }

    /**
     * Get number of view in the bottom-right view area.
     *
     * @return  number of view in the bottom-right area.
     */
    public int getBottomRight()
    {
        return _bottomRight;
    }

    /**
     * Get if the views areas are split horizontally.
     *
     * @return  {@code true} if the views areas are split horizontally;
     *          {@code false} if the views areas are split vertically.
     */
    public boolean isHorizontal()
    {
        return _horizontal;
    }

    /**
     * Compare this view layout with another
     *
     * @param other
     *     Other object.
     *
     * @return
     *         {@code true} is equal;
     *         false if other object is not equal.
     */
    @Override
    public boolean equals( final Object other )
    {
        final boolean result;

        if ( this == other )
        {
            result = true;
        }
        else if ( other instanceof ViewLayout )
        {
            ViewLayout layout = (ViewLayout)other;

            result =
                    ( this._topLeft     == layout._topLeft     ) &&
                    ( this._bottomRight == layout._bottomRight ) &&
                    ( this._horizontal  == layout._horizontal  );
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Gets a hash code for this object. This is a combination of the
     * hash-codes of all the object properties that determine it's value.
     *
     * @return
     *     Hash code for this view layout.
     */
    @Override
    public int hashCode()
    {
        // The fields are shifted apart so they rarely collide; for example (2,2,horizontal) gives
        // 512 ^ 32 ^ 1 = 545. Areas of 16 views or more start to overlap bits, which only weakens
        // hashing, not equality.
        return ( _topLeft << 8 ) ^ ( _bottomRight << 4 ) ^ ( _horizontal ? 1 : 0 );
    }

    @Override
    public String toString()
    {
        // The bracketed part has the same form as the strings passed to setViewLayout, such as
        // "[2,2,horizontal]".
        return super.toString() + "["  + _topLeft + "," + _bottomRight + "," + ( _horizontal ? "horizontal" : "vertical" ) + "]";
    }
}
