/*
 * Inclusion filter that marks a construction object SELECTED when the application owning it falls
 * under the selection, and NOT_SELECTED otherwise. apply climbs from the object through its
 * parents to the first constructed product, construction requirement or physical mounting. It then
 * tests that owner's application with isSelected.
 */
package com.zallavo.product.constructor;

import com.zallavo.product.rom.ProductApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class ConstructionProductApplicationHierarchyFilter
  implements Function<ConstructionObject, ProductionModel.FilterResult>
{
  /**
   * Held in a list, so adding the same application twice keeps both entries.
   */
  @NotNull
  private final Collection<@NotNull ProductApplication> _selection = new ArrayList<>();

  @NotNull
  public Collection<ProductApplication> getSelection()
  {
    return Collections.unmodifiableCollection( _selection );
  }

  public void setSelection( @NotNull final Collection<@NotNull ProductApplication> selection )
  {
    _selection.clear();
    _selection.addAll( selection );
  }

  public void add( @NotNull final ProductApplication application )
  {
    _selection.add( application );
  }

  public void add( @NotNull final Collection<ProductApplication> applications )
  {
    _selection.addAll( applications );
  }

  /**
   * An empty selection, or no owner anywhere on the parent chain, gives NOT_SELECTED. The climb
   * stops at the first owner even when that owner is not selected, so owners higher up are never
   * consulted.
   */
  @Override
  @NotNull
  public ProductionModel.FilterResult apply( final ConstructionObject object )
  {
    ProductionModel.FilterResult result = ProductionModel.FilterResult.NOT_SELECTED;

    final Collection<ProductApplication> selection = getSelection();
    if ( !selection.isEmpty() )
    {
      ConstructionObject cur = object;
      while ( cur != null )
      {
        if ( cur instanceof ConstructedProduct )
        {
          result = testConstructedProduct( (ConstructedProduct)cur );
          break;
        }
        else if ( cur instanceof ConstructionRequirement )
        {
          result = testConstructionRequirement( (ConstructionRequirement)cur );
          break;
        }
        else if ( cur instanceof PhysicalMounting )
        {
          result = testPhysicalMounting( (PhysicalMounting)cur );
          break;
        }

        cur = cur.getParent();
      }
    }

    return result;
  }

  @NotNull
  protected ProductionModel.FilterResult testConstructedProduct( @NotNull final ConstructedProduct constructedProduct )
  {
    return isSelected( constructedProduct.getProduct() ) ? ProductionModel.FilterResult.SELECTED : ProductionModel.FilterResult.NOT_SELECTED;
  }

  @NotNull
  protected ProductionModel.FilterResult testConstructionRequirement( @NotNull final ConstructionRequirement constructionRequirement )
  {
    return isSelected( constructionRequirement.getRequirement() ) ? ProductionModel.FilterResult.SELECTED : ProductionModel.FilterResult.NOT_SELECTED;
  }

  @NotNull
  protected ProductionModel.FilterResult testPhysicalMounting( @NotNull final PhysicalMounting physicalMounting )
  {
    return isSelected( physicalMounting.getHardwareApplication() ) ? ProductionModel.FilterResult.SELECTED : ProductionModel.FilterResult.NOT_SELECTED;
  }

  /**
   * True when isOrAncestorOf holds for at least one selected application against the given one.
   */
  protected boolean isSelected( @NotNull final ProductApplication application )
  {
    return getSelection().stream().anyMatch( selected -> selected.isOrAncestorOf( application ) );
  }
}
