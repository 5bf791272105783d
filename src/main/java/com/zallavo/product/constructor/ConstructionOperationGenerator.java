package com.zallavo.product.constructor;

/**
 * Interface for {@link ConstructionObject}s that participate in operation
 * generation.
 */
public interface ConstructionOperationGenerator
  extends ConstructionObject
{
  /**
   * Generate operations for this object, and add them to the relevant {@link ConstructedProduct}.
   *
   * @throws ProductionModelException if the operations could not be generated.
   */
  void generateOperations()
    throws ProductionModelException;
}
