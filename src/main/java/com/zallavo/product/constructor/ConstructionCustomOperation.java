package com.zallavo.product.constructor;

import com.zallavo.product.rom.CustomOperation;
import com.zallavo.product.rom.Product;

import org.jetbrains.annotations.NotNull;

/**
 * A custom operation attached to a constructed product; generating operations adds it to that
 * product.
 */
public class ConstructionCustomOperation
  extends BasicConstructionObject
  implements ConstructionOperationGenerator
{
  /**
   * Parent {@link ConstructedProduct} that has this operation.
   */
  @NotNull
  private final ConstructedProduct _constructedProduct;

  /**
   * Associated {@link CustomOperation}.
   */
  @NotNull
  private final CustomOperation _operation;

  /**
   * Create a new custom operation.
   *
   * @param productionModel    {@link ProductionModel} to which this instance belongs and will become a part of.
   * @param constructedProduct Parent {@link ConstructedProduct} that has this operation.
   * @param customOperation    Associated {@link CustomOperation}.
   */
  public ConstructionCustomOperation( @NotNull final ProductionModel productionModel, @NotNull final ConstructedProduct constructedProduct, @NotNull final CustomOperation customOperation )
  {
    super( productionModel );

    _constructedProduct = constructedProduct;
    _operation = customOperation;
  }

  @NotNull
  public ConstructedProduct getConstructedProduct()
  {
    return _constructedProduct;
  }

  /**
   * Returns the origin {@link Product} of the {@link ConstructedProduct#getProduct()} that has this custom operation.
   *
   * @return Origin {@link Product}.
   */
  @NotNull
  private Product getProduct()
  {
    return getConstructedProduct().getProduct();
  }

  /**
   * Get {@link CustomOperation} for this custom operation.
   *
   * @return {@link CustomOperation} for this instance.
   */
  @NotNull
  public CustomOperation getOperation()
  {
    return _operation;
  }

  /**
   * The code depends on the product the operation belongs to, so it is resolved through the parent
   * product each time it is requested.
   */
  @NotNull
  public String getCode()
  {
    return getOperation().getCode( getProduct() );
  }

  @Override
  public void generateOperations()
  {
    getConstructedProduct().addOperation( getOperation() );
  }

  @Override
  public String toString()
  {
    final Object parent = getParent();
    // The output includes the hash code so that otherwise identical operations can be told apart
    // in logs.
    return "[" + hashCode() + "]PhysicalCustomOperation" + ( parent != null ? "@" + parent : "" ) + "{" + "code=" + getCode() + '}';
  }
}
