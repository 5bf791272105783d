/*
 * Collects meshes into three separate trees, for physical, construction and assembly geometry, and
 * keeps one bounding box covering all three. Each add call places the object under a Transform3D
 * child of the matching tree, and reuses a child with an equal transform so objects with the same
 * placement share one node. Alternative placements are kept as matrices. getAlternativeGeometries
 * turns them into extra ConstructionGeometry instances that wrap these trees in each transform,
 * for collision tests.
 */
package com.zallavo.product.constructor;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Matrix3D;
import ab.j3d.model.Bounds3DBuilderVisitor;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DTreeWalker;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConstructionGeometry
{
  private final Node3D _physicalGeometry;

  private final Node3D _constructionGeometry;

  private final Node3D _assemblyGeometry;

  private final Bounds3DBuilder _geometryBoundsBuilder = new Bounds3DBuilder();

  /**
   * Null until the first object is added, or in an alternative instance when the bounds walk finds
   * nothing.
   */
  private Bounds3D _geometryBounds = null;

  private final List<Matrix3D> _alternativeTransforms = new ArrayList<>();

  public ConstructionGeometry()
  {
    _physicalGeometry = new Node3D();
    _constructionGeometry = new Node3D();
    _assemblyGeometry = new Node3D();
  }

  /**
   * Wraps each of the original's trees in the given transform and rebuilds the bounds by walking
   * all three wrapped trees.
   */
  private ConstructionGeometry( final ConstructionGeometry original, final Matrix3D transform )
  {
    _physicalGeometry = new Transform3D( transform, original._physicalGeometry );
    _constructionGeometry = new Transform3D( transform, original._constructionGeometry );
    _assemblyGeometry = new Transform3D( transform, original._assemblyGeometry );

    final Bounds3DBuilderVisitor visitor = new Bounds3DBuilderVisitor();
    Node3DTreeWalker.walk( visitor, _physicalGeometry );
    Node3DTreeWalker.walk( visitor, _constructionGeometry );
    Node3DTreeWalker.walk( visitor, _assemblyGeometry );

    final Bounds3D bounds = visitor.getBounds();
    if ( bounds != null )
    {
      _geometryBoundsBuilder.addBounds( bounds );
      _geometryBounds = _geometryBoundsBuilder.getBounds();
    }
  }

  public void addPhysicalGeometry( @NotNull final Matrix3D object2construction, @NotNull final Object3D object )
  {
    addGeometry( _physicalGeometry, object2construction, object );
  }

  public void addConstructionGeometry( @NotNull final Matrix3D object2construction, @NotNull final Object3D object )
  {
    addGeometry( _constructionGeometry, object2construction, object );
  }

  public void addAssemblyGeometry( @NotNull final Matrix3D object2construction, @NotNull final Object3D object )
  {
    addGeometry( _assemblyGeometry, object2construction, object );
  }

  /**
   * Throws IllegalArgumentException for an object without an oriented bounding box before anything
   * changes; every accepted object widens the bounds, including one that joins an existing
   * transform node.
   */
  private void addGeometry( @NotNull final Node3D collection, @NotNull final Matrix3D object2construction, @NotNull final Object3D object )
  {
    if ( object.getOrientedBoundingBox() == null ) throw new IllegalArgumentException( "empty object!" );

    // add to super bounds
    final Bounds3DBuilder boundsBuilder = _geometryBoundsBuilder;
    object.addBounds( boundsBuilder, object2construction );
    _geometryBounds = boundsBuilder.getBounds();

    // find node element with same transform
    boolean existingFound = false;
    for ( int i = 0; i < collection.getChildCount(); i++ )
    {
      final Node3D node = collection.getChild( i );
      if ( node instanceof Transform3D )
      {
        final Matrix3D existingTransform = ( (Transform3D)node ).getTransform();
        if ( existingTransform.equals( object2construction ) )
        {
          node.addChild( object );
          existingFound = true;
          break;
        }
      }
    }

    // Only the first child with an equal transform receives the object; a new Transform3D child is
    // made only when none matches.
    if ( !existingFound )
    {
      final Node3D transformNode = new Transform3D( object2construction );
      transformNode.addChild( object );
      collection.addChild( transformNode );
    }
  }

  @NotNull
  public Node3D getAssemblyGeometry()
  {
    return _assemblyGeometry;
  }

  public Bounds3D getBounds()
  {
    return _geometryBounds;
  }

  @NotNull
  public Node3D getConstructionGeometry()
  {
    return _constructionGeometry;
  }

  @NotNull
  public Node3D getPhysicalGeometry()
  {
    return _physicalGeometry;
  }

  @NotNull
  public List<Matrix3D> getAlternativeTransforms()
  {
    return Collections.unmodifiableList( _alternativeTransforms );
  }

  /**
   * Replaces any previous transforms with the given entries; getAlternativeTransforms exposes them
   * only as a read-only view.
   */
  public void setAlternativeTransforms( @NotNull final List<Matrix3D> alternativeTransforms )
  {
    _alternativeTransforms.clear();
    _alternativeTransforms.addAll( alternativeTransforms );
  }

  /**
   * Builds a new list on each call with this instance first: no transforms give one element, and
   * two transforms give three geometries, the last two newly built and walked for bounds.
   */
  public List<ConstructionGeometry> getAlternativeGeometries()
  {
    final List<Matrix3D> alternativeTransforms = _alternativeTransforms;

    final List<ConstructionGeometry> result;
    if ( alternativeTransforms.isEmpty() )
    {
      result = Collections.singletonList( this );
    }
    else
    {
      result = new ArrayList<>( alternativeTransforms.size() + 1 );
      result.add( this );
      for ( final Matrix3D alternativeTransform : alternativeTransforms )
      {
        result.add( new ConstructionGeometry( this, alternativeTransform ) );
      }
    }

    return result;
  }
}
