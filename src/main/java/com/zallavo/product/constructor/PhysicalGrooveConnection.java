package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.AbstractGrooveConnection;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.GrooveOperation;

import org.jetbrains.annotations.NotNull;

/**
 * Performs grooves.
 */
public class PhysicalGrooveConnection
  extends PhysicalConnection<AbstractGrooveConnection>
{
  /**
   * Initialize new operation set for panel connection.
   *
   * @param   productionModel Production model that the operations are part of.
   * @param   connection2wcs  Transformation from connection to world coordinate system.
   * @param   romConnection   Connection to generate operations for.
   * @param   designPanel1    First panel of connection.
   * @param   designPanel2    Second panel of connection.
   */
  public PhysicalGrooveConnection( @NotNull final ProductionModel productionModel,
                                   @NotNull final Matrix3D connection2wcs,
                                   @NotNull final AbstractGrooveConnection romConnection,
                                   @NotNull final DesignPanel designPanel1,
                                   @NotNull final DesignPanel designPanel2 )
  {
    super( productionModel, connection2wcs, romConnection, designPanel1, designPanel2 );
  }

  @Override
  public int getPanelAssemblyOrder()
  {
    // A fixed value, so the operations of both panels form a pair in one assembly order.
    return 1;
  }

  @Override
  protected int getPriority()
  {
    // Grooves get priority 20; under the priority comparator, higher values are handled earlier.
    return 20;
  }

  @Override
  protected void establish()
    throws ProductionModelException
  {
    final AbstractGrooveConnection connection = getRomConnection();

    final GrooveOperation grooveOperation1 = connection.generatePathForPanel1();
    // Either side may get no groove; a null operation is skipped.
    if ( grooveOperation1 != null ) getPanel1().addOperation( grooveOperation1 );

    final GrooveOperation grooveOperation2 = connection.generatePathForPanel2();
    if ( grooveOperation2 != null ) getPanel2().addOperation( grooveOperation2 );
  }
}
