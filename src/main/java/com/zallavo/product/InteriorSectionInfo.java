package com.zallavo.product;

public class InteriorSectionInfo
{
    /**
     * Both values default to zero until set.
     */
    private double _cabinetDepth = 0.0;
    private double _wallWidth    = 0.0;

    /**
     * Sets depth of the section including sides and back of cabinet.
     *
     * @param cabinetDepth  Depth of section including sides and back of cabinet [m].
     */
    public void setCabinetDepth( final double cabinetDepth )
    {
        _cabinetDepth = cabinetDepth;
    }

    /**
     * Return the depth of the section including sides and back of cabinet.
     *
     * @return  Depth of section including sides and back of cabinet [m].
     */
    public double getCabinetDepth()
    {
        return _cabinetDepth;
    }

    /**
     * Sets width of the side walls between the sections.
     *
     * @param wallWidth Width of the side walls between the sections [m].
     */
    public void setWallWidth( final double wallWidth )
    {
        _wallWidth = wallWidth;
    }

    /**
     * Returns the width of the side walls between the sections.
     *
     * @return  Width of the side walls between the sections [m].
     */
    public double getWallWidth()
    {
        return ( _wallWidth );
    }
}
