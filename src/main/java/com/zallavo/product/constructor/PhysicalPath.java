package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;
import ab.j3d.awt.ExtrudedObject2D;

import com.zallavo.hardware.geometry.Path3DModel;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.PanelPath;
import com.zallavo.product.rom.Product3D;

import org.jetbrains.annotations.NotNull;

/**
 * Path operation on a panel.
 */
public class PhysicalPath
  extends BasicConstructionObject
  implements GeometricConstructionObject, ConstructionOperationGenerator
{
  /**
   * Geometry for the physical object.
   */
  @NotNull
  private final ConstructionGeometry _geometry;

  /**
   * Product that the path is made in.
   */
  @NotNull
  private final ConstructedProduct _product;

  /**
   * Operation being applied.
   */
  @NotNull
  private final Operation _operation;

  /**
   * Flag for collidability.
   */
  private final boolean _collidable;

  /**
   * Initialize new construction path object.
   *
   * @param   productionModel     Production model in which construction is taking place.
   * @param   product             Product that the path is made in.
   * @param   panelPath           Path operation being applied.
   * @param   collidable          {@code true} if collidable.
   */
  public PhysicalPath( @NotNull final ProductionModel productionModel,
                       @NotNull final ConstructedProduct product,
                       @NotNull final PanelPath panelPath,
                       final boolean collidable )
  {
    super( productionModel );
    _geometry   = new ConstructionGeometry();
    _product    = product;
    _operation  = panelPath;
    _collidable = collidable;

    // The geometry is built at construction time, so collision checks see the path before its
    // operation is generated.
    final Path3DModel pathModel = OperationTools.createPath3DModel( product.getProduct(), panelPath );

    final Matrix3D pathGeometry2product = Product3D.getPathTransform( pathModel, 0 );
    final Matrix3D product2construction = product.getProduct2construction();
    // Path geometry to product is applied first, then product to construction.
    final Matrix3D pathGeometry2construction = pathGeometry2product.multiply( product2construction );

    // Extrusion uses the fixed arguments 1.0 and 0; the resulting shape feeds collision geometry
    // only.
    final ExtrudedObject2D pathGeometry = Product3D.getPathGeometry( pathModel, 1.0, 0, null );
    getGeometry().addPhysicalGeometry( pathGeometry2construction, pathGeometry );
  }

  @Override
  public boolean isCollidable()
  {
    return _collidable;
  }

  @Override
  @NotNull
  public ConstructionGeometry getGeometry()
  {
    return _geometry;
  }

  /**
   * Returns the product that the path is made in.
   *
   * @return Product that the path is made in.
   */
  @NotNull
  public ConstructedProduct getProduct()
  {
    return _product;
  }

  @Override
  public void generateOperations()
  {
    // The panel path operation is added unchanged to the product at generation time.
    getProduct().addOperation( _operation );
  }

  @Override
  @NotNull
  public String toString()
  {
    final Object parent = getParent();
    return "[" + hashCode() + "]PhysicalPath" + ( parent != null ? "@" + parent : "" );
  }
}
