package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;
import ab.j3d.model.Cylinder3D;

import com.zallavo.hardware.geometry.Hole3DModel;
import com.zallavo.product.rom.OperationTools;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.Product3D;

import org.jetbrains.annotations.NotNull;

/**
 * Holes in a panel.
 */
public class PhysicalHole
  extends BasicConstructionObject
  implements GeometricConstructionObject, ConstructionOperationGenerator
{
  /**
   * Product that the hole is made in.
   */
  @NotNull
  private final ConstructedProduct _product;

  /**
   * Hole being applied.
   */
  @NotNull
  private final PanelHole _panelHole;

  /**
   * Flag for collidability.
   */
  private final boolean _collidable;

  /**
   * Initialize new construction hole object.
   *
   * @param   product         Product that the hole is made in.
   * @param   panelHole       Hole being applied.
   * @param   collidable      {@code true} if collidable.
   */
  public PhysicalHole( @NotNull final ConstructedProduct product,
                       @NotNull final PanelHole panelHole,
                       final boolean collidable )
  {
    super( product.getProductionModel() );
    _product     = product;
    _panelHole   = panelHole;
    _collidable  = collidable;

    // The zero passed below places the hole and its geometry consistently with the 3D model.
    final Hole3DModel hole = OperationTools.createHole3DModel( product.getProduct(), panelHole );

    final Matrix3D hole2panel = Product3D.getHoleTransform( hole, 0 );
    final Matrix3D panel2construction = product.getProduct2construction();
    // Hole to panel is applied first, then panel to construction.
    final Matrix3D hole2construction = hole2panel.multiply( panel2construction );

    final Cylinder3D holeGeometry = Product3D.getHoleGeometry( hole, 0, null );
    // Depends on _geometry already being initialized; its field initializer runs before this
    // constructor body.
    _geometry.addPhysicalGeometry( hole2construction, holeGeometry );
  }

  /**
   * Geometry for the physical object.
   */
  private final ConstructionGeometry _geometry = new ConstructionGeometry();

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
   * Returns the product that the hole is made in.
   *
   * @return Product that the hole is made in.
   */
  @NotNull
  public ConstructedProduct getProduct()
  {
    return _product;
  }

  @Override
  public void generateOperations()
    throws ProductionModelException
  {
    // Adds the hole operation to the product only at generation time; construction itself only
    // registers collision geometry.
    _product.addOperation( _panelHole );
  }


  @Override
  public String toString()
  {
    final Object parent = getParent();
    return "[" + hashCode() + "]PhysicalHole" + ( parent != null ? "@" + parent : "" );
  }
}
