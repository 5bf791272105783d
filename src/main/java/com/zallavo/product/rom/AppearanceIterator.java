package com.zallavo.product.rom;

import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks position among layers sorted by ascending Z as Z values are fed to it in increasing
 * order.
 */
@SuppressWarnings("RefusedBequest")
class AppearanceIterator
{
  /**
   * Layers which provide the appearances to be iterated.
   */
  private final List<AppearanceLayer> _layers;

  /**
   * Index of the first appearance layer whose Z coordinate is above the
   * Z coordinate last passed to {@link #update update}.
   */
  private int _index;

  /**
   * Flag for whether the point identified by the Z coordinate last passed
   * to {@link #update update} is on the boundary between this appearance
   * and the one directly below it.
   */
  private boolean _onBoundary1;

  /**
   * Flag for whether the point identified by the Z coordinate last passed
   * to {@link #update update} is on the boundary between this appearance
   * and the one directly above it.
   */
  private boolean _onBoundary2;

  /**
   * Initialize appearance iterator to the point identified by the specified
   * Z-coordinate.
   *
   * @param layers Layers to iterate based on Z coordinate
   * @param z      Initial Z coordinate.
   */
  AppearanceIterator(@NotNull final  List<AppearanceLayer> layers, final double z)
  {
    /*
     * Find index where next appearance layer should be placed.
     */
    int index = 0;

    // This linear scan expects the layers in ascending Z order; it stops at the first layer whose
    // bottom lies above z.
    while (index < layers.size())
    {
      final AppearanceLayer alayer = layers.get(index);
      if (z < alayer.getZ())
        break;

      index++;
    }

    _layers = layers;
    _index = index;
    _onBoundary1 = false;
    // A point exactly on the bottom of the layer just passed counts as a boundary with the layer
    // above it.
    _onBoundary2 = ((index > 0) && (z == layers.get(index - 1).getZ()));
  }

  /**
   * Return next appearance/layer Z coordinate.
   *
   * @return Z-coordinate of next appearance/layer; very large number (99999)
   * if iterator has reached end of appearances.
   */
  double getNextZ()
  {
    final List<AppearanceLayer> layers = _layers;
    final int index = _index;
    // 99999.0 marks that the iterator has passed the end of the layers.
    return (index < layers.size()) ? layers.get(index).getZ() : 99999.0;
  }

  /**
   * Update the state of the iterator to the point identified by the specified
   * Z-coordinate. The iterator only moves upwards from its current layer.
   *
   * @param z Z-coordinate to update to.
   */
  public void update(final double z)
  {
    final List<AppearanceLayer> layers = _layers;
    int index = _index;

    // The scan resumes from the current index and never goes back, so a z lower than the previous
    // one leaves the index where it was.
    while (index < layers.size())
    {
      final AppearanceLayer alayer = layers.get(index);
      if (z < alayer.getZ())
        break;

      index++;
    }

    _index = index;
    // The previous upper boundary becomes the new lower boundary, which tells whether the segment
    // just passed started on a layer boundary.
    _onBoundary1 = _onBoundary2;
    _onBoundary2 = ((index > 0) && (z == layers.get(index - 1).getZ()));
  }

  /**
   * Checks whether the point identified by the Z coordinate last passed
   * to {@link #update update} is on the boundary between this appearance
   * and the one directly below it.
   *
   * @return {@code true} if point is on boundary; {@code false} if not.
   */
  public boolean isOnBoundary1()
  {
    return _onBoundary1;
  }

  /**
   * Checks whether the point identified by the Z coordinate last passed
   * to {@link #update update} is on the boundary between this appearance
   * and the one directly above it.
   *
   * @return {@code true} if point is on boundary; {@code false} if not.
   */
  public boolean isOnBoundary2()
  {
    return _onBoundary2;
  }

  /**
   * Returns the appearance of the layer which is applied for the point that
   * was last passed to {@link #update update}. Below the lowest layer, the
   * lowest layer is used.
   *
   * @return Appearance of current layer.
   */
  @SuppressWarnings("MethodMayBeStatic")
  @Nullable
  public Appearance getAppearance()
  {
    // On a boundary the layer below the one just reached is used; Math.max keeps the index from
    // going below 0. This still expects a non-empty layer list.
    final int index = Math.max(0, _onBoundary2 ? _index - 2 : _index - 1);
    return _layers.get(index).getAppearance();
  }

  /**
   * Returns the UV map of the layer which is applied for the point that
   * was last passed to {@link #update update}. Below the lowest layer, the
   * lowest layer is used.
   *
   * @return UV map of current layer.
   */
  @SuppressWarnings("MethodMayBeStatic")
  @Nullable
  public UVMap getUvMap()
  {
    final int index = Math.max(0, _onBoundary2 ? _index - 2 : _index - 1);
    return _layers.get(index).getUvMap();
  }

  /**
   * Returns the appearance of the layer which is immediately below that which
   * is applied for the point that was last passed to {@link #update update}.
   *
   * @return Appearance of layer below current layer; {@code null} if the point
   * is below all layers.
   */
  @Nullable
  public Appearance getBottomAppearance()
  {
    // The layer below is used only when the previous point was on a boundary and one exists; null
    // is returned only when no layer has been passed.
    return (_onBoundary1 && (_index > 1)) ? _layers.get(_index - 2).getAppearance() : ((_index > 0) ? _layers.get(_index - 1).getAppearance() : null);
  }

  /**
   * Returns the UV map of the layer which is immediately below that which
   * is applied for the point that was last passed to {@link #update update}.
   *
   * @return UV map of the layer below current layer; {@code null} if the point
   * is below all layers.
   */
  @Nullable
  public UVMap getBottomUvMap()
  {
    return (_onBoundary1 && (_index > 1)) ? _layers.get(_index - 2).getUvMap() : ((_index > 0) ? _layers.get(_index - 1).getUvMap() : null);
  }

  /**
   * Returns the top appearance for the point that was last passed to
   * {@link #update update}; same as {@link #getAppearance()}.
   *
   * @return Appearance of current layer.
   */
  @Nullable
  public Appearance getTopAppearance()
  {
    return getAppearance();
  }

  /**
   * Returns the top UV map for the point that was last passed to
   * {@link #update update}; same as {@link #getUvMap()}.
   *
   * @return UV map of current layer.
   */
  @Nullable
  public UVMap getTopUvMap()
  {
    return getUvMap();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    return getClass().getSimpleName() + '@' + Integer.toHexString(hashCode()) + '{' +
           " index=" + _index +
           ", onBoundary1=" + _onBoundary1 +
           ", onBoundary2=" + _onBoundary2 +
           ", layers=" + _layers +
           '}';
  }

}
