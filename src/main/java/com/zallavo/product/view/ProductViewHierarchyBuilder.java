package com.zallavo.product.view;

import ab.j3d.model.Node3D;

import com.rentario.rom.RomObject;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * The product view hierarchy builder.
 */
public abstract class ProductViewHierarchyBuilder
{
    /**
     * Performs hierarchical update based on changes in the provided object.
     *
     * @param changedObject      the changed object.
     * @param initialNode        the initial node.
     * @param hierarchyBuilder   the hierarchy builder.
     * @param representationName the representative name.
     */
    public void addToHierarchy
    (
        @NotNull final RomObject changedObject,
        @NotNull final Node3D initialNode,
        @NotNull final HierarchyBuilder hierarchyBuilder,
        @NotNull final Function<RomObject, String> representationName
    )
    {
        // The changed object itself is the first ancestor, so the first step runs for the object,
        // not its parent.
        final HierarchyState hierarchyState = new HierarchyState( changedObject, initialNode );
        // Runs until the top of the object tree is passed or a step clears the node; a step that
        // keeps resetting the same ancestor would loop forever.
        while ( hierarchyState.getAncestor() != null && hierarchyState.getNode() != null )
        {
            RomObject initialAncestor = hierarchyState.getAncestor();
            addToHierarchyStep( hierarchyState, hierarchyBuilder, representationName );

            // move up one level if the step did not change the ancestor itself
            final RomObject ancestor = hierarchyState.getAncestor();
            // Identity comparison: only an unchanged reference counts as not moved, so the loop
            // climbs one level itself.
            if ( ancestor == initialAncestor )
            {
                hierarchyState.setAncestor( initialAncestor.getParent() );
            }
        }

        // Whatever node is left after the last level is the top of the built sub-hierarchy.
        Node3D node = hierarchyState.getNode();
        if ( node != null )
        {
            // With a null node nothing is attached, as when a step merged into an existing node.
            hierarchyBuilder.addToRoot( node );
        }
    }

    /**
     * Performs a single hierarchy step for the current state.
     *
     * @param hierarchyState     the current hierarchical state.
     * @param hierarchyBuilder   the hierarchy builder.
     * @param representationName the representative name.
     */
    protected abstract void addToHierarchyStep
    (
        @NotNull final HierarchyState hierarchyState,
        @NotNull final HierarchyBuilder hierarchyBuilder,
        @NotNull final Function<RomObject, String> representationName
    );
}
