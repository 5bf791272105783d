package com.zallavo.product.rom;

import ab.j3d.appearance.Appearance;
import ab.j3d.geom.UVMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utility class used to generate 3D models for panel surfaces and edges.
 * Represents a horizontal layer of the panel assembly using a appearance
 * and a UV map. Layers are sorted by their Z-coordinate (which identifies
 * the bottom of the layer), like so:
 * <pre>
 *
 *   layer1 | ___________
 *   layer2 |             |____________
 *   layer3 |             |            |
 *          |_____________|____________|_____________
 *   layer1   layer2       layer3 (Z=0)
 * </pre>
 *
 * Notice that in this example, Z=0 is in the middle of the layer with the
 * smallest (most negative) Z-coordinate. If there were any layers with a
 * smaller Z-coordinate than that, there would be no distinction between
 * the top and bottom of that layer (but this is usually undesirable, so
 * in most cases the first layer will start at Z=0). At Z=0, the top
 * appearance of nothing (empty space) is considered the same as the bottom
 * appearance of layer1. The top of layer1 is shared with the bottom of
 * layer2, and the top of layer2 is shared with the bottom of layer3. The
 * appearances applied on these "shared lines" can be obtained with the
 * {@link AppearanceIterator#getTopAppearance()} and
 * {@link AppearanceIterator#getBottomAppearance()} methods.
 *
 */
@SuppressWarnings("RefusedBequest")
public class AppearanceLayer
{
  /**
   * Z-coordinate identifying the bottom of this layer.
   */
  public final double z;

  /** Appearance of top surface. */
  @NotNull
  public final Appearance appearance;

  /** Appearance of inside (cut) surface. */
  @NotNull
  public final Appearance insideAppearance;

  /**
   * UV map for appearance.
   */
  @Nullable
  public final UVMap uvMap;

  /**
   * Create new layer.
   *
   * @param z                Z-coordinate of bottom.
   * @param appearance         Appearance for this layer.
   * @param insideAppearance Cut surface appearance for this layer.
   * @param uvMap              UV map for this layer.
   */
  public AppearanceLayer(final double z, @NotNull final Appearance appearance, @NotNull final Appearance insideAppearance, @Nullable final UVMap uvMap)
  {
    // Layers are immutable once created, so the iterator can share a layer list without copying
    // it.
    this.z = z;
    this.appearance = appearance;
    this.insideAppearance = insideAppearance;
    this.uvMap = uvMap;
  }

  /**
   * Returns the Z-coordinate that identifies the bottom of this layer. Above
   * the top layer, there is no geometry.
   *
   * @return Z-coordinate that identifies the bottom of this layer.
   */
  public double getZ()
  {
    // This value orders the layers and marks the boundaries the iterator compares against with
    // exact equality.
    return z;
  }

  /**
   * Get appearance for this layer.
   *
   * @return Appearance.
   */
  @NotNull
  public Appearance getAppearance()
  {
    return appearance;
  }

  /**
   * Get UV map for this layer.
   *
   * @return UV mapping.
   */
  @Nullable
  public UVMap getUvMap()
  {
    return uvMap;
  }

  @Override
  public String toString()
  {
    return "AppearanceLayer{z=" + z + "}";
  }
}
