package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Vertex3D;

import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fixed (non-adjustable) object that visible in the scene.
 *
 */
@SuppressWarnings("JavaDoc")
public class HardwareMesh
extends HardwareShape
{
  /**
   * Actual geometry.
   */
  private Object3D _object3d = null;

  /**
   * Material code by appearance (referential equality is used in maps).
   */
  private final Map<Appearance,String> _materialCodeByAppearance = new IdentityHashMap<>();

  /**
   * @return {@code true} if the geometry is constant.
   */
  @Override
  public boolean hasConstantGeometry()
  {
    // The mesh holds ready-made geometry with no variables, so it is always constant.
    return true;
  }

  /**
   * Returns geometry of the corresponding object.
   *
   * @param floatVars     implementation of {@link HardwareVariables} to access the variables.
   * @param decorLibrary  Decor library.
   * @param flatness      Flatness (not used, the mesh geometry is fixed).
   *
   * @return geometry of the corresponding object.
   */
  @Override
  @NotNull
  protected Object3D getGeometryImpl( @Nullable final HardwareVariables floatVars, @NotNull final DecorLibrary decorLibrary, final double flatness )
  {
    // This returns the stored object as is. It is null until setObject3d is called, despite the
    // NotNull annotation.
    return _object3d;
  }

  /**
   * Map appearance to material code.
   *
   * @param appearance    Appearance.
   * @param materialCode  Material code.
   */
  public void mapAppearanceToMaterial( final Appearance appearance, final String materialCode )
  {
    // The map compares keys by identity. Two equal but distinct appearances map separately, and a
    // later put for the same instance replaces the code.
    _materialCodeByAppearance.put( appearance, materialCode );
  }

  /**
   * Returns the material code associated with the given appearance.
   *
   * @param appearance  Appearance.
   *
   * @return  Material code for the appearance (or {@code null} if no appropriate material code could be found).
   */
  public String getMaterialCodeByAppearance( final Appearance appearance )
  {
    return _materialCodeByAppearance.get( appearance );
  }

  /**
   * @return object3d
   */
  public Object3D getObject3d()
  {
    return _object3d;
  }

  /**
   * @param object3d object3d
   */
  public void setObject3d( final Object3D object3d )
  {
    _object3d = object3d;
  }

  /**
   * Create a simple mesh object from vertex coordinates and faces.
   *
   * @param material           Material for the mesh.
   * @param smooth             Whether the mesh is smooth.
   * @param twoSided           Whether the mesh is two-sided.
   * @param vertexCoordinates  Vertex coordinates.
   * @param faceVertexIndices  Vertex coordinate indices for each face.
   *
   * @return  Mesh.
   *
   * @throws IllegalArgumentException if a face has no valid normal.
   */
  public static HardwareMesh createSimpleMesh( final Material material, final boolean smooth, final boolean twoSided, final Vector3D[] vertexCoordinates, final int[][] faceVertexIndices )
  {
    // The vertex list is backed by the caller's array, so later changes to that array show up in
    // the mesh.
    final List<Vector3D> objectVertices = Arrays.asList( vertexCoordinates );
    final Object3D object3d = new Object3D( objectVertices );

    final Vertex3D[] vertices = new Vertex3D[ vertexCoordinates.length ];
    for ( int i = 0; i < vertices.length; i++ )
    {
      vertices[ i ] = new Vertex3D( objectVertices, i );
    }

    final Appearance appearance = material.createAppearance();
    // All faces go into one face group with a single appearance and one smooth or two-sided
    // setting.
    final FaceGroup faceGroup = object3d.getFaceGroup( appearance, smooth, twoSided );

    for ( int i = 0; i < faceVertexIndices.length; i++ )
    {
      final int[] vertexIndices = faceVertexIndices[ i ];

      final List<Vertex3D> faceVertices = new ArrayList<>( vertexIndices.length );
      for ( final int vertexIndex : vertexIndices )
      {
        // An index outside vertexCoordinates throws ArrayIndexOutOfBoundsException.
        faceVertices.add( vertices[ vertexIndex ] );
      }

      final Face3D face = new Face3D( faceVertices, null );
      final Vector3D normal = face.getNormal();
      // A NaN normal means the face has no valid normal, for example when its points are collinear
      // or repeated. Such faces stop the whole build instead of being skipped.
      if ( !Double.isNaN( normal.x ) && !Double.isNaN( normal.y ) && !Double.isNaN( normal.z ) )
      {
        faceGroup.addFace( face );
      }
      else
      {
        final List<Vector3D> faceVertexCoordinates = new ArrayList<>();
        for ( final Vertex3D vertex : face.getVertices() )
        {
          faceVertexCoordinates.add( vertex.point );
        }
        throw new IllegalArgumentException( "Invalid face " + i + ": " + Arrays.toString( vertexIndices ) + " -> " + faceVertexCoordinates );
      }
    }

    final HardwareMesh mesh = new HardwareMesh();
    mesh.material = material;
    // Mapping the created appearance lets getMaterialCodeByAppearance resolve faces back to the
    // material code.
    mesh.mapAppearanceToMaterial( appearance, material.code );
    mesh.setObject3d( object3d );
    return mesh;
  }

  /**
   * Create mesh object from transformed {@link Object3D}.
   *
   * @param transform            Transformation to apply to the {@link Object3D}.
   * @param object               {@link Object3D} to get geometry from.
   * @param defaultMaterialCode  Material to use if no material is specified for a particular face group.
   * @param appearanceMappings   Appearance-to-material mappings of the source object.
   * @param decorLibrary         Decor library to obtain materials and appearances from.
   *
   * @return  Mesh object.
   */
  public static HardwareMesh createFromObject3D( @NotNull final Matrix3D transform, @NotNull final Object3D object, @Nullable final String defaultMaterialCode, @NotNull final Map<Appearance, String> appearanceMappings, @NotNull final DecorLibrary decorLibrary )
  {
    final List<Vector3D> origVertexCoordinates = object.getVertexCoordinates();
    final List<Vector3D> meshVertexCoordinates = new ArrayList<>( origVertexCoordinates.size() );
    // The identity transform reuses the original points instead of transforming each one.
    if ( Matrix3D.IDENTITY.equals( transform ) )
    {
      meshVertexCoordinates.addAll( origVertexCoordinates );
    }
    else
    {
      for ( final Vector3D origPoint : origVertexCoordinates ) meshVertexCoordinates.add( transform.transform( origPoint ) );
    }

    final HardwareMesh mesh = new HardwareMesh();
    // The default material is null when no default code is given. Face groups without a mapping
    // then get a null appearance.
    mesh.material = ( defaultMaterialCode != null ) ? decorLibrary.getMaterialByCode( defaultMaterialCode ) : null;

    final Object3D meshObject3d = new Object3D( meshVertexCoordinates );
    mesh.setObject3d( meshObject3d );

    // Normals are transformed with the rotation part only, so translation does not shift them.
    final Matrix3D normalTransform = transform.getRotation();
    final Map<String,Appearance> appearanceById = new HashMap<>();

    for ( final FaceGroup origFaceGroup : object.getFaceGroups() )
    {
      final Appearance origAppearance = origFaceGroup.getAppearance();

      // Get the material code
      String material = appearanceMappings.get( origAppearance );
      if ( material == null )
      {
        material = defaultMaterialCode;
      }

      // Get or determine the mapped appearance.
      Appearance meshAppearance = null;
      if ( material != null )
      {
        // Appearances are cached per material code, so several source groups with the same code
        // share one appearance and one mapping entry.
        meshAppearance = appearanceById.get( material );
        if ( meshAppearance == null )
        {
          meshAppearance = decorLibrary.getAppearanceByCode( material );
          appearanceById.put( material, meshAppearance );
          mesh.mapAppearanceToMaterial( meshAppearance, material );
        }
      }

      // Groups with the same appearance, smooth and two-sided flags end up merged into one mesh
      // face group.
      final FaceGroup meshFaceGroup = meshObject3d.getFaceGroup( meshAppearance, origFaceGroup.isSmooth(), origFaceGroup.isTwoSided() );

      for ( final Face3D origFace : origFaceGroup.getFaces() )
      {
        final Vector3D origFaceNormal = origFace.getNormal();
        final Vector3D meshFaceNormal = normalTransform.transform( origFaceNormal );

        final List<Vertex3D> origFaceVertices = origFace.getVertices();
        final List<Vertex3D> meshFaceVertices = new ArrayList<>( origFaceVertices.size() );

        for ( final Vertex3D origFaceVertex : origFaceVertices )
        {
          final int vertexCoordinateIndex = origFaceVertex.vertexCoordinateIndex;
          final Vector3D origVertexNormal = origFaceVertex.getNormal();

          // Vertex indices are kept, so they must refer to the same positions in the transformed
          // coordinate list.
          final Vector3D point = meshVertexCoordinates.get( vertexCoordinateIndex );
          // A vertex normal that is missing or equal to the face normal reuses the already
          // transformed face normal instead of transforming it again.
          final Vector3D vertexNormal = ( origVertexNormal != null ) && !origVertexNormal.equals( origFaceNormal )
                                        ? normalTransform.transform( origVertexNormal )
                                        : meshFaceNormal;
          final float colorMapU = origFaceVertex.colorMapU;
          final float colorMapV = origFaceVertex.colorMapV;

          meshFaceVertices.add( new Vertex3D( point, vertexNormal, vertexCoordinateIndex, colorMapU, colorMapV ) );
        }

        meshFaceGroup.addFace( new Face3D( meshFaceNormal, meshFaceVertices, origFace.getTessellation() ) );
      }
    }

    return mesh;
  }

}
