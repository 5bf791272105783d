package com.zallavo.product.view;

import ab.j3d.model.Node3D;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds a hierarchy of named nodes below a root node.
 */
public class HierarchyBuilder
{
    /**
     * The root.
     */
    private final Node3D _root;

    /**
     * The map of all hierarchy sub-nodes.
     */
    private final Map<String, Node3D> _hierarchyNodes = new HashMap<>();

    /**
     * Constructor for new hierarchy.
     *
     * @param root the root node.
     */
    public HierarchyBuilder( final Node3D root )
    {
        _root = root;
    }

    /**
     * Looks up the node that addNumbered registered for the same base name and object; null if
     * none was added yet.
     */
    @Nullable
    public Node3D get( final String baseName, final Object object )
    {
        return _hierarchyNodes.get( getNumberedName( baseName, object ) );
    }

    /**
     * Adds the child under the node named for this object, creating it on first use; returns that
     * new node, or null when it already existed.
     */
    @Nullable
    public Node3D addNumbered( final String baseName, final Object object, final Node3D node )
    {
        return add( getNumberedName( baseName, object ), node );
    }

    /**
     * Appends the unsigned identity hash, so equals() is ignored and distinct objects usually get
     * distinct names, though two objects may share a hash and thus a node.
     */
    @NotNull
    public static String getNumberedName( final String baseName, final Object object )
    {
        return baseName + Integer.toUnsignedString( System.identityHashCode( object ) );
    }

    /**
     * Adds a child to the named node, creating that node if needed.
     *
     * @param nodeName the name of the node.
     * @param child    the child to add.
     *
     * @return the newly created node; {@code null} if the node already existed.
     */
    @Nullable
    public Node3D add( @NotNull final String nodeName, @NotNull final Node3D child )
    {
        // Stays null unless a node is created here, which tells the caller it must still attach
        // the new node somewhere.
        Node3D created = null;

        Node3D node = _hierarchyNodes.get( nodeName );
        if ( node == null )
        {
            node = new Node3D();
            node.setProperty( "name", nodeName );
            node.addChild( child );
            // Registering the node makes later calls with the same name reuse it instead of
            // creating a sibling.
            _hierarchyNodes.put( nodeName, node );

            created = node;
        }
        else
        {
            node.addChild( child );
        }
        return created;
    }

    /**
     * Adds a sub-hierarchy to the root node.
     *
     * @param node the sub-hierarchy root node.
     */
    public void addToRoot( @NotNull final Node3D node )
    {
        // Nodes made by add are not attached to the root here; callers must do so themselves.
        _root.addChild( node );
    }
}
