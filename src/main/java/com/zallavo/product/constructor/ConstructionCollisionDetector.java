/*
 * Decides whether two collidable construction objects collide and reports the first hit as a
 * Collision naming the geometry kind of each side. getCollisionBetween pairs the objects'
 * geometries, or all their alternative placements, and skips pairs whose bounds do not overlap. It
 * then runs exact Object3D tests in a fixed priority order. Assembly geometry is tested only when
 * isObjectAssembledBefore puts the other object first. That check rests on
 * getProductsAssembledBefore, which builds from the production model's connections the set of
 * products assembled before a product and caches it in _productsBeforeProduct.
 */
package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConstructionCollisionDetector
{
  /**
   * Maps a product to every product assembled before it, directly or through a chain of
   * connections; nothing in this class removes entries, so each set reflects the connections seen
   * on the first lookup of that product.
   */
  @NotNull
  private final Map<ConstructedProduct, Set<ConstructedProduct>> _productsBeforeProduct = new HashMap<>();

  /**
   * Returns null when either object is null, both are the same instance, or either is not
   * collidable; object2 becomes the existing object and object1 the new one. With alternatives
   * true, every alternative of object1 meets every alternative of object2, so one alternative
   * transform each gives 2 x 2 = 4 pairs.
   */
  @Nullable
  public Collision getCollisionBetween( @Nullable final GeometricConstructionObject object1, @Nullable final GeometricConstructionObject object2, boolean alternatives )
  {
    Collision result = null;

    if ( object1 != null && object2 != null && object2 != object1 && object1.isCollidable() && object2.isCollidable() )
    {
      final List<ConstructionGeometry> geometries1, geometries2;

      if ( alternatives )
      {
        geometries1 = object1.getGeometry().getAlternativeGeometries();
        geometries2 = object2.getGeometry().getAlternativeGeometries();
      }
      else
      {
        geometries1 = Collections.singletonList( object1.getGeometry() );
        geometries2 = Collections.singletonList( object2.getGeometry() );
      }

      for ( final ConstructionGeometry geometry1 : geometries1 )
      {
        for ( final ConstructionGeometry geometry2 : geometries2 )
        {
          // bounds test
          if ( Bounds3D.intersects( geometry1.getBounds(), geometry2.getBounds(), 0.01 ) )
          {
            final Node3D physical1 = geometry1.getPhysicalGeometry();
            final Node3D physical2 = geometry2.getPhysicalGeometry();

            // The chain is in priority order, so a physical-physical hit wins over construction or
            // assembly hits. Assembly geometry of object1 counts only when object2 is assembled
            // before it, and that of object2 only when object1 is assembled first.
            if ( Object3D.testCollision( physical1, physical2 ) )
            {
              result = new Collision( object2, "physical", object1, "physical" );
            }
            else if ( Object3D.testCollision( geometry1.getConstructionGeometry(), physical2 ) )
            {
              result = new Collision( object2, "physical", object1, "construction" );
            }
            else if ( Object3D.testCollision( physical1, geometry2.getConstructionGeometry() ) )
            {
              result = new Collision( object2, "construction", object1, "physical" );
            }
            else if ( isObjectAssembledBefore( object2, object1 ) && Object3D.testCollision( geometry1.getAssemblyGeometry(), physical2 ) )
            {
              result = new Collision( object2, "physical", object1, "assembly" );
            }
            else if ( isObjectAssembledBefore( object1, object2 ) && Object3D.testCollision( physical1, geometry2.getAssemblyGeometry() ) )
            {
              result = new Collision( object2, "assembly", object1, "physical" );
            }
          }

          // The first colliding pair ends both loops, so only one Collision is built and logged
          // per call.
          if ( result != null ) break;
        }

        if ( result != null ) return result;
      }
    }

    return result;
  }

  /**
   * Holds the colliding objects and the geometry kind that touched on each side, "physical",
   * "construction" or "assembly", as assigned by getCollisionBetween.
   */
  public static class Collision
  {
    @NotNull
    private final GeometricConstructionObject _existingObject;

    @NotNull
    private final String _existingGeomType;

    @NotNull
    private final GeometricConstructionObject _newObject;

    @NotNull
    private final String _newGeomType;

    /**
     * Writes a two-line COLLISION entry when the production model has a level-0 log; the printed
     * bounds come from each object's getGeometry(), even when an alternative geometry caused the
     * hit.
     */
    public Collision( @NotNull final GeometricConstructionObject existingObject, @NotNull final String existingGeomType, @NotNull final GeometricConstructionObject newObject, @NotNull final String newGeomType )
    {
      _existingObject = existingObject;
      _existingGeomType = existingGeomType;

      _newObject = newObject;
      _newGeomType = newGeomType;

      final ProductionModel productionModel = existingObject.getProductionModel();
      final PrintWriter log = productionModel.getLog( 0 );
      if ( log != null )
      {
        log.print( "COLLISION: " );
        log.print( newGeomType );
        log.print( " geometry of " );
        log.print( newObject );
        log.print( " (bounds:" );
        final ConstructionGeometry newGeometry = newObject.getGeometry();
        final Bounds3D newObjectBounds = newGeometry.getBounds();
        log.print( newObjectBounds.toFriendlyString() );
        log.print( ")" );
        log.println();
        log.print( "    with existing: " );
        log.print( existingGeomType );
        log.print( " geometry of " );
        log.print( existingObject );
        log.print( " (bounds:" );
        final ConstructionGeometry existingGeometry = existingObject.getGeometry();
        final Bounds3D existingObjectBounds = existingGeometry.getBounds();
        log.print( existingObjectBounds.toFriendlyString() );
        log.print( ")" );
        log.println();
      }
    }

    @NotNull
    public GeometricConstructionObject getExistingObject()
    {
      return _existingObject;
    }

    @NotNull
    public String getExistingGeomType()
    {
      return _existingGeomType;
    }

    @NotNull
    public GeometricConstructionObject getNewObject()
    {
      return _newObject;
    }

    @NotNull
    public String getNewGeomType()
    {
      return _newGeomType;
    }

    @Override
    public String toString()
    {
      return _newGeomType + " geometry of " + _newObject + " COLLIDES with " + _existingGeomType + " geometry of " + _existingObject;
    }
  }

  /**
   * Dispatches on the type of object1. Any type not handled here takes the answer of its nearest
   * ancestor that is handled, and false once the parent chain ends.
   */
  protected boolean isObjectAssembledBefore( final ConstructionObject object1, final ConstructionObject object2 )
  {
    final boolean result;

    if ( object1 == null )
    {
      result = false;
    }
    else if ( object1 instanceof PhysicalMounting )
    {
      result = isMountingAssembledBefore( (PhysicalMounting)object1, object2 );
    }
    else if ( object1 instanceof ConstructedProduct )
    {
      result = isProductAssembledBefore( (ConstructedProduct)object1, object2 );
    }
    else if ( object1 instanceof BasicGeometricConstructionObject )
    {
      result = ( (BasicGeometricConstructionObject)object1 ).isAssembledBefore( object2 );
    }
    else
    {
      final ConstructionObject parent = object1.getParent();
      result = parent != null && isObjectAssembledBefore( parent, object2 );
    }

    return result;
  }

  /**
   * A product comes before another product when it is in that product's assembled-before set, and
   * before a mounting when it comes before any non-null associated product of that mounting; any
   * other object type gives false.
   */
  protected boolean isProductAssembledBefore( final ConstructedProduct product, final ConstructionObject object )
  {
    boolean result = false;
    if ( object instanceof ConstructedProduct )
    {
      final ConstructedProduct otherProduct = (ConstructedProduct)object;
      final Collection<ConstructedProduct> products = getProductsAssembledBefore( otherProduct );
      result = products.contains( product );
    }
    else if ( object instanceof PhysicalMounting )
    {
      final PhysicalMounting physicalMounting = (PhysicalMounting)object;
      for ( final ConstructedProduct associatedProduct : physicalMounting.getAssociatedProducts() )
      {
        if ( associatedProduct != null )
        {
          final Collection<ConstructedProduct> products = getProductsAssembledBefore( associatedProduct );
          if ( products.contains( product ) )
          {
            result = true;
            break;
          }
        }
      }
    }

    return result;
  }

  /**
   * Two mountings compare strictly by assembly order, so orders 2 and 5 give true and equal orders
   * give false; against any other object, the mounting comes first when one of its associated
   * products does.
   */
  protected boolean isMountingAssembledBefore( final PhysicalMounting mounting, final ConstructionObject object )
  {
    boolean result = false;

    if ( object instanceof PhysicalMounting )
    {
      final int order1 = mounting.getAssemblyOrder();
      final int order2 = ( (PhysicalMounting)object ).getAssemblyOrder();
      result = order1 < order2;
    }
    else
    {
      for ( final ConstructedProduct product : mounting.getAssociatedProducts() )
      {
        if ( product != null && isProductAssembledBefore( product, object ) )
        {
          result = true;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Connection order -1 puts panel1 before panel2 and order 1 puts panel2 before panel1; any other
   * value adds nothing. Example: connections A-B and B-C, both with order -1, give C the set {B,
   * A}.
   */
  @NotNull
  public Set<ConstructedProduct> getProductsAssembledBefore( @NotNull final ConstructedProduct product )
  {
    Set<ConstructedProduct> result = _productsBeforeProduct.get( product );
    if ( result == null )
    {
      result = new HashSet<>();
      // The set is cached before the connections are scanned, so a recursive lookup that reaches
      // this product again gets the partly filled set instead of recursing without end.
      _productsBeforeProduct.put( product, result );

      final ProductionModel productionModel = product.getProductionModel();
      for ( final PhysicalConnection<?> connection : productionModel.getConnections() )
      {
        final ConstructedProduct panel1 = connection.getPanel1();
        final ConstructedProduct panel2 = connection.getPanel2();
        switch ( connection.getPanelAssemblyOrder() )
        {
          case -1:
          {
            if ( product == panel2 )
            {
              result.add( panel1 );
              result.addAll( getProductsAssembledBefore( panel1 ) );
            }
            break;
          }

          case 1:
          {
            if ( product == panel1 )
            {
              result.add( panel2 );
              result.addAll( getProductsAssembledBefore( panel2 ) );
            }
            break;
          }
        }
      }
    }
    return result;
  }
}
