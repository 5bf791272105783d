package com.zallavo.product.view;

import ab.j3d.model.Node3D;

import com.rentario.rom.RomObject;

import org.jetbrains.annotations.Nullable;

/**
 * The current hierarchical state.
 */
public class HierarchyState
{
    /**
     * The ancestor of the current hierarchical change.
     */
    @Nullable
    private RomObject _ancestor;

    /**
     * The current node in hierarchical traversal.
     */
    @Nullable
    private Node3D _node;

    /**
     * Default constructor.
     */
    public HierarchyState()
    {
    }

    /**
     * Constructor for provided ancestor and node.
     *
     * @param ancestor the hierarchical ancestor.
     * @param node     the hierarchical node.
     */
    public HierarchyState( @Nullable final RomObject ancestor, @Nullable final Node3D node )
    {
        // Both values may be null; a null in either ends the traversal in
        // ProductViewHierarchyBuilder.
        _ancestor = ancestor;
        _node = node;
    }

    @Nullable
    public RomObject getAncestor()
    {
        return _ancestor;
    }

    /**
     * A step that sets a different ancestor stops the automatic move to the parent for that round.
     */
    public void setAncestor( @Nullable final RomObject ancestor )
    {
        _ancestor = ancestor;
    }

    /**
     * Null means no node is left to attach, so nothing is added to the root.
     */
    @Nullable
    public Node3D getNode()
    {
        return _node;
    }

    /**
     * Steps replace the node as they wrap it in higher-level nodes.
     */
    public void setNode( @Nullable final Node3D node )
    {
        _node = node;
    }
}
