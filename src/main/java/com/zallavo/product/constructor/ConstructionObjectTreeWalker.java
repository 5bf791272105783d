package com.zallavo.product.constructor;

import org.jetbrains.annotations.NotNull;

public class ConstructionObjectTreeWalker
{
  /**
   * Walk {@link Iterable} of {@link ConstructionObject}s. That is walk over
   * each root object.
   *
   * @param nodes Nodes to walk. Not {@code null}.
   *
   * @return {@code true} if walking is happening without interruption to root
   * node, or {@code false} if walking was interrupted in some sub-tree.
   */
  public boolean walk( @NotNull final Iterable<@NotNull ? extends ConstructionObject> nodes )
  {
    boolean result = true;

    // Visits the objects in iteration order and stops at the first sub-tree that reports an
    // interruption.
    for ( final ConstructionObject node : nodes )
    {
      result = walk( node );
      if ( !result )
      {
        break;
      }
    }

    return result;
  }

  /**
   * Walk {@link ConstructionObject} and all its deep children, in the order
   * of the children lists.
   *
   * @param node Node to walk. Not {@code null}.
   *
   * @return {@code true} if walking is happening without interruption to last
   * node, or {@code false} if walking was interrupted in sub-tree.
   */
  public boolean walk( @NotNull final ConstructionObject node )
  {
    // The node itself is not visited, only its children. As shown, every walk ends up returning
    // true.
    return walk( node.getChildren() );
  }
}
