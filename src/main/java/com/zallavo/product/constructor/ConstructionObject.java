package com.zallavo.product.constructor;

import com.zallavo.commons.ResourceProvider;

import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An object that is part of {@link ProductionModel}.
 * <p>
 * It has {@link ProductionModel}, from which it is created or to which it is added.
 * <p>
 * It also has parent, {@link #getParent()}, to which it is added as child. This allows to put the object in hierarchy.
 */
public interface ConstructionObject
{
  /**
   * Add given {@code object} as child to this one.
   *
   * @param object Child to add. Not null.
   */
  void addChild( @NotNull ConstructionObject object );

  /**
   * Remove given {@code object} from children of this one
   *
   * @param object Child to remove. Not null.
   */
  void removeChild( @NotNull ConstructionObject object );

  /**
   * Get children of this object. Should not be {@code null}.
   *
   * @return List of children of this object.
   */
  @NotNull
  List<ConstructionObject> getChildren();

  default int getViewId()
  {
    final ProductionModel productionModel = this.getProductionModel();
    return productionModel.getViewId( this );
  }

  /**
   * With no inclusion filter, every object counts as selected.
   */
  default boolean isSelected()
  {
    final Function<ConstructionObject, ProductionModel.FilterResult> filter = getProductionModel().getInclusionFilter();
    return filter == null || filter.apply( this ) == ProductionModel.FilterResult.SELECTED;
  }

  /**
   * Removed objects are never included. Otherwise an object is included unless the filter rejects
   * it outright, so results other than SELECTED and NOT_SELECTED still count as included.
   */
  default boolean isIncluded()
  {
    if ( isRemoved() )
    {
      return false;
    }
    else
    {
      final Function<ConstructionObject, ProductionModel.FilterResult> filter = getProductionModel().getInclusionFilter();
      return filter == null || filter.apply( this ) != ProductionModel.FilterResult.NOT_SELECTED;
    }
  }

  /**
   * An object counts as removed when an ancestor is removed, as determined by the implementations
   * up the chain; a root gives false unless it overrides this.
   */
  default boolean isRemoved()
  {
    return getParent() != null && getParent().isRemoved();
  }

  boolean isHidden();

  void setHidden( boolean hidden );

  /**
   * Returns parent element of this one to form hierarchy
   *
   * @return Parent of this object, can be {@code null} for root nodes.
   */
  @Nullable
  ConstructionObject getParent();

  void setParent( @Nullable ConstructionObject parent );

  /**
   * Returns {@link ProductionModel} to which this object belongs or for which was created.
   *
   * @return Production model which holds this object, or for which it was created. Not {@code null}.
   */
  @NotNull
  ProductionModel getProductionModel();

  @NotNull
  default ResourceProvider getResourceProvider()
  {
    return getProductionModel().getResourceProvider();
  }

  default boolean isRoot()
  {
    return getParent() == null;
  }

  /**
   * Only strict ancestors count, so an object is not an ancestor of itself.
   */
  default boolean isAncestorOf( final ConstructionObject object )
  {
    boolean result = false;

    if ( object != null )
    {
      ConstructionObject ancestor = object.getParent();
      while ( ancestor != null )
      {
        if ( this == ancestor )
        {
          result = true;
          break;
        }
        ancestor = ancestor.getParent();
      }
    }

    return result;
  }

  /**
   * Returns this object when it is an ancestor of the given one; otherwise the nearest ancestor of
   * the given object, starting with the object itself, that contains this one. Returns null when
   * there is none.
   */
  @Nullable
  default ConstructionObject getCommonAncestor( @Nullable final ConstructionObject object )
  {
    ConstructionObject result = null;

    if ( object != null )
    {
      if ( this.isAncestorOf( object ) )
      {
        result = this;
      }
      else
      {
        ConstructionObject ancestor = object;
        while ( ancestor != null )
        {
          if ( ancestor.isAncestorOf( this ) )
          {
            result = ancestor;
            break;
          }
          ancestor = ancestor.getParent();
        }
      }
    }

    return result;
  }
}
