package com.zallavo.product.constructor;

import org.jetbrains.annotations.NotNull;

/**
 * Basic implementation of {@link GeometricConstructionObject} interface.
 */
public class BasicGeometricConstructionObject
    extends BasicConstructionObject
    implements GeometricConstructionObject
{
    /**
     * Construction geometry for this object.
     */
    private final ConstructionGeometry _geometry = new ConstructionGeometry();

    /**
     * Construct object.
     *
     * @param productionModel Production model to which this object belongs.
     */
    public BasicGeometricConstructionObject( @NotNull final ProductionModel productionModel )
    {
        super( productionModel );
    }

    @Override
    @NotNull
    public ConstructionGeometry getGeometry()
    {
        return _geometry;
    }

    public boolean isAssembledBefore( @NotNull ConstructionObject otherObject )
    {
        // This base never reports an assembly order relative to another object.
        return false;
    }
}
