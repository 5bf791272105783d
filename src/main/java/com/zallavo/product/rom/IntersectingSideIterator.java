package com.zallavo.product.rom;

import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class implements an iterator to see what is happening along a side profile in case holes are punched in it.
 *
 */
class IntersectingSideIterator
{
  /**
   * Minimum Z coordinate to iterate from.
   */
  private final double _zMin;

  /**
   * Maximum Z coordinate to iterate to.
   */
  private final double _zMax;

  /**
   * Iterator over profile of side.
   */
  @NotNull
  private final SingleProfileIterator _side;

  /**
   * Iterator over profile of previous side (counter clockwise neighbour).
   */
  @Nullable
  private final SingleProfileIterator _previous;

  /**
   * Iterator over profile of next side (clockwise neighbour).
   */
  @Nullable
  private final SingleProfileIterator _next;

  /**
   * Iterator over profile of core layers. This should be <code>null</code> if an appearance is defined for the side as
   * that is applied to the entire side.
   */
  @Nullable
  private final AppearanceIterator _layers;

  /**
   * Iteration count, starting from 0.
   */
  private int _iteration = -1;

  /**
   * Indicates switches are still available.
   */
  private boolean _hasNext = true;

  /**
   * Start Z coordinate for current iteration.
   */
  private double _z1;

  /**
   * End Z coordinate for current iteration.
   */
  private double _z2;

  /**
   * Appearance of current iteration or <code>null</code> tp use default material.
   */
  @Nullable
  private Appearance _appearance;

  /**
   * UV-Map for {@link #_appearance}. Defined by side. Only set if {@link #_appearance} is <code>non-null</code>.
   */
  @Nullable
  private UVMap _uvMap;

  /**
   * Initialize profile iterator.
   *
   * @param side         Side to iterate on.
   * @param sideProfile  Profile for current side. This profile will be used to determine which parts of the side are
   *                     punched by neighbouring sides.
   * @param previousSide Profile of previous side (counter clockwise neighbour).
   * @param nextSide     Profile of next side (clockwise neighbour).
   * @param zMin         Minimum Z coordinate to iterate from.
   * @param zMax         Maximum Z coordinate to iterate to.
   */
  IntersectingSideIterator( @NotNull final Side side, @NotNull final List<Vector3D> sideProfile, @Nullable final List<? extends Vector2D> previousSide, @Nullable final List<? extends Vector2D> nextSide, final double zMin, final double zMax )
  {
    // Both bounds start at zMin, so the first call to next() produces a step that begins at zMin.
    _zMin = zMin;
    _zMax = zMax;
    _z1 = zMin;
    _z2 = zMin;
    // These start as the side's own appearance and UV-map and stay that way when no layer iterator
    // exists, because updateIterators() only overwrites them when _layers is non-null.
    _appearance = side.getAppearance();
    _uvMap = side.getUvMap();

    _side = new SingleProfileIterator( sideProfile, zMin );
    _previous = previousSide != null ? new SingleProfileIterator( previousSide, zMin ) : null;
    _next = nextSide != null ? new SingleProfileIterator( nextSide, zMin ) : null;
    // Core layers are only walked when the side has no appearance of its own; otherwise the single
    // side appearance covers every step.
    _layers = side.getAppearance() == null ? new AppearanceIterator( side.getModel().getCoreLayers(), zMin ) : null;
  }

  /**
   * Returns Z coordinate at start of current iteration.
   *
   * @return Start Z coordinate.
   */
  public double getZ1()
  {
    return _z1;
  }

  /**
   * Returns Z coordinate at end of current iteration.
   *
   * @return End Z coordinate.
   */
  public double getZ2()
  {
    return _z2;
  }

  /**
   * Returns X coordinate at start of current iteration for side.
   *
   * @return Start X coordinate.
   */
  public double getSideX1()
  {
    return _side.getX1();
  }

  /**
   * Returns X coordinate at end of current iteration for side.
   *
   * @return End X coordinate.
   */
  public double getSideX2()
  {
    return _side.getX2();
  }

  /**
   * Returns whether the start of the current iteration is on a boundary of the side profile.
   *
   * @return Indicates if the start of the current iteration is on a boundary.
   */
  public boolean isSideBoundary1()
  {
    return _side.isOnBoundary1();
  }

  /**
   * Returns whether the end of the current iteration is on a boundary of the side profile.
   *
   * @return Indicates if the end of the current iteration is on a boundary.
   */
  public boolean isSideBoundary2()
  {
    return _side.isOnBoundary2();
  }

  /**
   * Returns whether or not there is a smooth transition on the side between the current iteration and the next
   * iteration.
   *
   * @return Indicates if there is a smooth transition between current and next iteration.
   */
  public boolean isSideSmooth1()
  {
    return _side.isSmooth1();
  }

  /**
   * Returns whether or not there is a smooth transition on the side between the current iteration and the next
   * iteration.
   *
   * @return Indicates if there is a smooth transition between current and next iteration.
   */
  public boolean isSideSmooth2()
  {
    return _side.isSmooth2();
  }

  /**
   * Returns X coordinate at beginning of current iteration of side which is the <em>counter clockwise</em> neighbour
   * from this side.
   *
   * @return Start X coordinate.
   */
  public double getPreviousX1()
  {
    // Without a counter clockwise neighbour this reports 0.0 instead of failing, so callers cannot
    // tell a missing neighbour from one at X 0.
    return ( _previous != null ) ? _previous.getX1() : 0.0;
  }

  /**
   * Returns X coordinate at end of current iteration of side which is the <em>counter clockwise</em> neighbour from
   * this side.
   *
   * @return End X coordinate.
   */
  public double getPreviousX2()
  {
    return ( _previous != null ) ? _previous.getX2() : 0.0;
  }

  /**
   * Returns X coordinate at beginning of current iteration of side which is the <em>clockwise</em> neighbour of this
   * side.
   *
   * @return Start X coordinate.
   */
  public double getNextX1()
  {
    return ( _next != null ) ? _next.getX1() : 0.0;
  }

  /**
   * Returns X coordinate at end of current iteration of side which is the <em>clockwise</em> neighbour from this side.
   *
   * @return End X coordinate.
   */
  public double getNextX2()
  {
    return ( _next != null ) ? _next.getX2() : 0.0;
  }

  /**
   * Returns appearance of current layer.
   *
   * @return Appearance for current switch; <code>null</code> to use default material.
   */
  @Nullable
  public Appearance getAppearance()
  {
    return _appearance;
  }

  /**
   * Returns appearance UV-map of current layer.
   *
   * @return Appearance UV-map for {@link #getAppearance()}; <code>null</code> if {@link #getAppearance()} returns
   * <code>null</code>.
   */
  @Nullable
  public UVMap getUvMap()
  {
    return _uvMap;
  }

  /**
   * Returns whether the start of the current iteration is on a layer boundary.
   *
   * @return Indicates if the start of the current iteration is on a layer boundary.
   */
  public boolean isLayerBoundary1()
  {
    return _layers != null && _layers.isOnBoundary1();
  }

  /**
   * Returns whether the end of the current iteration is on a layer boundary.
   *
   * @return Indicates if the end of the current iteration is on a layer boundary.
   */
  public boolean isLayerBoundary2()
  {
    return _layers != null && _layers.isOnBoundary2();
  }

  /**
   * Returns whether or not current iteration is first pass.
   *
   * @return Indicates if this is the first pass or not.
   */
  public boolean isFirst()
  {
    return _iteration == 0;
  }

  /**
   * Returns whether or not result for new iteration is available.
   *
   * @return Indicates if result for new iteration is available.
   */
  public boolean hasNext()
  {
    return _hasNext;
  }

  /**
   * Update iterator to next iteration.
   *
   * @return Indicates if result is available.
   */
  public boolean next()
  {
    final boolean result;
    if ( _hasNext )
    {
      // The order matters: the step range is computed from the iterators' pending Z values first,
      // and only then are the iterators advanced to the new end Z.
      _iteration++;
      updateZ();
      updateIterators();
      result = true;
    }
    else
    {
      // Once exhausted, the Z range and X values of the last step are kept as they were.
      result = false;
    }

    return result;
  }

  /**
   * Update {@link #_z1} and {@link #_z2} for next iteration.
   */
  private void updateZ()
  {
    // The step ends at the nearest upcoming switch among all active iterators, capped at zMax. For
    // example, switches at 30, 25 and 40 with zMax 50 give an end Z of 25.
    double z2 = _zMax;
    z2 = Math.min( z2, _side.getNextZ() );
    if ( _previous != null )
    {
      z2 = Math.min( z2, _previous.getNextZ() );
    }
    if ( _next != null )
    {
      z2 = Math.min( z2, _next.getNextZ() );
    }
    if ( _layers != null )
    {
      z2 = Math.min( z2, _layers.getNextZ() );
    }
    // The previous end becomes the new start, so consecutive steps join without gaps.
    _z1 = _z2;
    _z2 = z2;
  }

  /**
   * Update the profile and layer iterators to stop at next Z-step.
   */
  private void updateIterators()
  {
    final double z = _z2;
    final double zMax = _zMax;

    // Iteration continues while any profile iterator reports more to come; the layer iterator
    // never extends iteration on its own.
    boolean hasMore = false;

    // Every update call is made even after one has returned true, so that all iterators move to
    // the same Z.
    if ( _side.update( z, zMax ) )
    {
      hasMore = true;
    }
    if ( _previous != null && _previous.update( z, zMax ) )
    {
      hasMore = true;
    }
    if ( _next != null && _next.update( z, zMax ) )
    {
      hasMore = true;
    }
    if ( _layers != null )
    {
      _layers.update( z );
      // Appearance and UV-map are taken from the layer in effect at the new end Z, so they stay
      // paired.
      _appearance = _layers.getAppearance();
      _uvMap = _layers.getUvMap();
    }
    _hasNext = hasMore;
  }

  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder();
    // The label shown here is not the class name.
    sb.append( "SideProfileIterator{" );
    sb.append( "z1=" ).append( _z1 );
    sb.append( ", z2=" ).append( _z2 );
    sb.append( ", side=" ).append( _side );
    sb.append( ", previous=" ).append( _previous );
    sb.append( ", next=" ).append( _next );
    sb.append( ", layers=" ).append( _layers );
    sb.append( ", zMin=" ).append( _zMin );
    sb.append( ", zMax=" ).append( _zMax );
    sb.append( '}' );
    return sb.toString();
  }
}
