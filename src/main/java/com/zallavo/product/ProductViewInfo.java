/*
 * Carries the data a client needs to show one product and serializes it to JSON. Every field
 * starts from a non-null default (empty type, zero size, empty bounds, empty lists), and
 * ProductPlugin.getProductInfo fills in type, size, environment hints and bounds. List setters
 * copy the given elements into lists this object owns, and list getters return read-only views of
 * them.
 */
package com.zallavo.product;

import ab.j3d.Bounds3D;
import ab.j3d.Vector3D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class ProductViewInfo
{
  @NotNull
  private String _productType = "";

  @NotNull
  private Vector3D _size = Vector3D.ZERO;

  @NotNull
  private final List<@NotNull Number> _cameraSnapAngles = new ArrayList<>();

  @NotNull
  private final List<@NotNull InteriorSectionInfo> _sections = new ArrayList<>();

  private boolean _cabinets = false;

  private boolean _doors = false;

  @NotNull
  private final List<@NotNull String> _visualEnvironmentHints = new ArrayList<>();

  /**
   * Starts as Bounds3D.EMPTY, the same value ProductPlugin.getBounds returns when nothing
   * contributes bounds.
   */
  @NotNull
  private Bounds3D _bounds = Bounds3D.EMPTY;

  @NotNull
  public String getProductType()
  {
    return _productType;
  }

  public void setProductType( @NotNull final String productType )
  {
    _productType = productType;
  }

  @NotNull
  public Vector3D getSize()
  {
    return _size;
  }

  public void setSize( @NotNull final Vector3D size )
  {
    _size = size;
  }

  @NotNull
  public List<@NotNull Number> getCameraSnapAngles()
  {
    return Collections.unmodifiableList( _cameraSnapAngles );
  }

  /**
   * Clears and refills the owned list, so later changes to the caller's list do not affect this
   * object.
   */
  public void setCameraSnapAngles( @NotNull final List<@NotNull Number> cameraSnapAngles )
  {
    _cameraSnapAngles.clear();
    _cameraSnapAngles.addAll( cameraSnapAngles );
  }

  @NotNull
  public List<@NotNull InteriorSectionInfo> getSections()
  {
    return Collections.unmodifiableList( _sections );
  }

  public void setSections( @NotNull final List<@NotNull InteriorSectionInfo> sections )
  {
    _sections.clear();
    _sections.addAll( sections );
  }

  /**
   * Appends to the owned list, unlike setSections, which clears it first.
   */
  public void addSection( @NotNull final InteriorSectionInfo section )
  {
    _sections.add( section );
  }

  public boolean getCabinets()
  {
    return _cabinets;
  }

  public void setCabinets( final boolean cabinets )
  {
    _cabinets = cabinets;
  }

  public boolean getDoors()
  {
    return _doors;
  }

  public void setDoors( final boolean doors )
  {
    _doors = doors;
  }

  @NotNull
  public List<@NotNull String> getVisualEnvironmentHints()
  {
    return Collections.unmodifiableList( _visualEnvironmentHints );
  }

  public void setVisualEnvironmentHints( @NotNull final List<@NotNull String> visualEnvironmentHints )
  {
    _visualEnvironmentHints.clear();
    _visualEnvironmentHints.addAll( visualEnvironmentHints );
  }

  @NotNull
  public Bounds3D getBounds()
  {
    return _bounds;
  }

  public void setBounds( @NotNull final Bounds3D bounds )
  {
    _bounds = bounds;
  }

  /**
   * Builds a flat JSON object whose keys match the property names; size is nested as x, y, z, and
   * bounds as x1, y1, z1 from the min corner and x2, y2, z2 from the max corner.
   */
  @NotNull
  public JSONObject toJSON()
  {
    final JSONObject result = new JSONObject();
    result.put( "productType", getProductType() );

    {
      final Vector3D size = getSize();
      result.put( "size",
                  new JSONObject().put( "x", size.x ).put( "y", size.y ).put( "z", size.z ) );
    }

    // JSONObject.put with a collection stores it as a JSON array, so angles, sections and hints
    // are written as arrays.
    result.put( "cameraSnapAngles", getCameraSnapAngles() );
    result.put( "sections", getSections() );
    result.put( "cabinets", getCabinets() );
    result.put( "doors", getDoors() );
    result.put( "visualEnvironmentHints", getVisualEnvironmentHints() );

    {
      final Bounds3D bounds = getBounds();

      final Vector3D min = bounds.min();
      final Vector3D max = bounds.max();

      result.put( "bounds",
                  new JSONObject()
                    .put( "x1", min.x )
                    .put( "y1", min.y )
                    .put( "z1", min.z )
                    .put( "x2", max.x )
                    .put( "y2", max.y )
                    .put( "z2", max.z ) );
    }

    return result;
  }
}
