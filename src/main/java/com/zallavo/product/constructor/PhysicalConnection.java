package com.zallavo.product.constructor;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.AbstractPanelConnection;
import com.zallavo.product.rom.DesignPanel;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * Superclass for producing operations for panel connections.
 */
public abstract class PhysicalConnection<R extends AbstractPanelConnection>
{

  /**
   * Production model for which operations are being generated.
   */
  @NotNull
  private final ProductionModel _productionModel;

  /**
   * Transformation from connection to WCS.
   */
  @NotNull
  private final Matrix3D _connection2wcs;

  /**
   * Connection being translated.
   */
  @NotNull
  private final R _romConnection;

  /**
   * Panel on which side 1 of the connection is located.
   */
  @NotNull
  private final DesignPanel _designPanel1;

  /**
   * Panel on which side 2 of the connection is located.
   */
  @NotNull
  private final DesignPanel _designPanel2;

  /**
   * Initialize new operation set for panel connection.
   *
   * @param   productionModel Production model that the operations are part of.
   * @param   connection2wcs  Transformation from connection to world coordinate system.
   * @param   romConnection   Connection to generate operations for.
   * @param   designPanel1    First panel of connection.
   * @param   designPanel2    Second panel of connection.
   */
  protected PhysicalConnection( @NotNull final ProductionModel productionModel,
                                @NotNull final Matrix3D connection2wcs,
                                @NotNull final R romConnection,
                                @NotNull final DesignPanel designPanel1,
                                @NotNull final DesignPanel designPanel2 )
  {
    _productionModel = productionModel;
    _connection2wcs = connection2wcs;
    _romConnection = romConnection;
    _designPanel1 = designPanel1;
    _designPanel2 = designPanel2;
  }

  /**
   * Returns the production model that the operations are part of.
   *
   * @return Production model that the operations are part of.
   */
  @NotNull
  public ProductionModel getProductionModel()
  {
    return _productionModel;
  }

  /**
   * Returns the transformation from connection to WCS.
   *
   * @return Transformation from connection to WCS.
   */
  @NotNull
  public Matrix3D getConnection2wcs()
  {
    return _connection2wcs;
  }

  /**
   * Returns connection being translated.
   *
   * @return Connection.
   */
  @NotNull
  public R getRomConnection()
  {
    return _romConnection;
  }

  /**
   * The first panel of the connection.
   *
   * @return First panel of the connection.
   */
  @NotNull
  public ConstructedProduct getPanel1()
  {
    // The panel must already be translated in the production model, so connections can only be
    // established after panel translation.
    final ConstructedProduct result = (ConstructedProduct)getProductionModel().getTranslated( _designPanel1 );
    if ( result == null ) throw new IllegalStateException( "Panel 1 ("+_designPanel1+") not (yet?) found for connection (" + getRomConnection() + ")" );
    return result;
  }

  /**
   * Second panel of the connection.
   *
   * @return Second panel of the connection.
   */
  @NotNull
  public ConstructedProduct getPanel2()
  {
    final ConstructedProduct result = (ConstructedProduct)getProductionModel().getTranslated( _designPanel2 );
    if ( result == null ) throw new IllegalStateException( "Panel 2 ("+_designPanel2+") not (yet?) found for connection (" + getRomConnection() + ")" );
    return result;
  }

  /**
   * Generate operations for the connection and add them to the panels.
   *
   * @throws  ProductionModelException    if generating the model failed.
   */
  protected abstract void establish()
    throws ProductionModelException;

  /**
   * Returns the unique ID of the assembly in which the operations should be added.
   * <p>
   * Usually, connections that do not create operation pairs return the same for both panels, while connections that create pairs always
   * return 1 (or any other number, as long as it is different from the other panel).
   *
   * @return  Unique ID of the assembly in which the operations should be added.
   */
  public abstract int getPanelAssemblyOrder();

  /**
   * Return the priority number for the the physical connection. The priority can be used to sort physical connections into an order that
   * should be dealt with. Higher priority numbers mean that connections with those priority are attempted before connections with lower
   * priority numbers.
   *
   * @return  Priority number for the physical connection.
   */
  protected abstract int getPriority();

  @Override
  public String toString()
  {
    final Class<?> clazz = getClass();
    // Calls getPanel1 and getPanel2, so it throws IllegalStateException if a panel is not yet
    // translated.
    return clazz.getSimpleName() + "[panel1=" + getPanel1() + ",panel2=" + getPanel2() + "]";
  }

  /**
   * Create comparator that compares physical connections by priority. The comparator returns connections with higher priority
   * before connections with lower priority; connections with equal priority are ordered by ascending length.
   *
   * @return  Comparator for comparing physical connections by priority.
   */
  @NotNull
  public static Comparator<PhysicalConnection<?>> createPriorityComparator()
  {
    return ( c1, c2 ) -> {
      // Reversed subtraction sorts higher priority first. This assumes priorities are small, so
      // the subtraction cannot overflow.
      int result = c2.getPriority() - c1.getPriority();
      if ( result == 0 )
      {
        // Compare length of connections if priority is identical.
        final double length1 = c1.getRomConnection().getLength();
        final double length2 = c2.getRomConnection().getLength();
        // Equal priority falls back to shorter connections first.
        result = Double.compare( length1, length2 );
      }
      return result;
    };
  }
}
