/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available: builds 3D objects.
 */
package ab.j3d.model;

import java.util.*;

import ab.j3d.*;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.*;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stand-in for the toolkit's object builder: adds lines, polygons, quads, rotated profiles and
 * extruded or filled 2D shapes to an {@link Object3D}, sharing vertex coordinates between faces.
 *
 * Faces are clockwise seen from the side their normal points to. Primitives are always
 * made as triangle lists; whether to triangulate a shape changes nothing here.
 */
public class Object3DBuilder
{
	/**
	 * Object being built.
	 */
	@NotNull
	private final Object3D _target;

	/**
	 * Index of each vertex coordinate of the target.
	 */
	private final Map<Vector3D , Integer> _vertexIndices = new HashMap<>();

	/**
	 * Create builder of a new object.
	 */
	public Object3DBuilder()
	{
		this( new Object3D() );
	}

	/**
	 * Create builder that adds to an object.
	 *
	 * @param target Object to add to.
	 */
	Object3DBuilder( @NotNull final Object3D target )
	{
		_target = target;
		final List<Vector3D> coordinates = target.getVertexCoordinates();
		for ( int i = 0; i < coordinates.size(); i++ )
		{
			_vertexIndices.putIfAbsent( coordinates.get( i ) , i );
		}
	}

	/**
	 * Get the object being built. It is the same object throughout; geometry added later also
	 * ends up in it.
	 *
	 * @return Object.
	 */
	@NotNull
	public Object3D getObject3D()
	{
		return _target;
	}

	/**
	 * Get the index of a vertex coordinate, adding the coordinate if the object does not have it
	 * yet.
	 *
	 * @param point Vertex coordinate.
	 *
	 * @return Index of the coordinate in the object's vertex coordinates.
	 */
	public int getVertexIndex( @NotNull final Vector3D point )
	{
		Integer result = _vertexIndices.get( point );
		if ( result == null )
		{
			final List<Vector3D> coordinates = _target.getVertexCoordinates();
			result = coordinates.size();
			coordinates.add( point );
			_vertexIndices.put( point , result );
		}
		return result;
	}

	/**
	 * Create vertices for points, with texture coordinates from a UV map when one is given.
	 *
	 * @param points      Points (clockwise seen from the front).
	 * @param appearance  Appearance whose color map the texture coordinates are for.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 *
	 * @return Vertices.
	 */
	@NotNull
	public List<Vertex3D> createVertices( @NotNull final List<Vector3D> points , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture )
	{
		final List<Vertex3D> result = new ArrayList<>( points.size() );
		for ( final Vector3D point : points )
		{
			result.add( new Vertex3D( point , getVertexIndex( point ) ) );
		}
		setTextureCoordinates( result , Face3D.calculateNormal( result ) , appearance , uvMap , flipTexture );
		return result;
	}

	/**
	 * Set texture coordinates of vertices from a UV map.
	 *
	 * @param vertices    Vertices.
	 * @param normal      Normal of the face of the vertices.
	 * @param appearance  Appearance whose color map the texture coordinates are for.
	 * @param uvMap       UV map; {@code null} to leave the coordinates unset.
	 * @param flipTexture Whether to mirror the texture.
	 */
	private static void setTextureCoordinates( @NotNull final List<Vertex3D> vertices , @NotNull final Vector3D normal , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture )
	{
		if ( ( uvMap != null ) && !Double.isNaN( normal.x ) )
		{
			final UVGenerator generator = uvMap.getGenerator( ( appearance != null ) ? appearance.getColorMap() : null , normal , flipTexture );
			for ( final Vertex3D vertex : vertices )
			{
				generator.generate( vertex.point );
				vertex.colorMapU = generator.getU();
				vertex.colorMapV = generator.getV();
			}
		}
	}

	/**
	 * Add a face.
	 *
	 * @param vertices     Vertices of the face.
	 * @param tessellation Tessellation; {@code null} to fill the polygon of the vertices.
	 * @param appearance   Appearance of the face.
	 * @param smooth       Whether the face is shaded smoothly.
	 * @param twoSided     Whether the face is seen from both sides.
	 */
	public void addFace( @NotNull final List<Vertex3D> vertices , @Nullable final Tessellation tessellation , @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided )
	{
		_target.getFaceGroup( appearance , smooth , twoSided ).addFace( new Face3D( vertices , tessellation ) );
	}

	/**
	 * Add a polygon face without texture coordinates.
	 *
	 * @param points     Corners (clockwise seen from the front).
	 * @param appearance Appearance of the face.
	 * @param smooth     Whether the face is shaded smoothly.
	 * @param twoSided   Whether the face is seen from both sides.
	 */
	public void addFace( @NotNull final Vector3D[] points , @Nullable final Appearance appearance , final boolean smooth , final boolean twoSided )
	{
		addFace( points , appearance , null , false , smooth , twoSided );
	}

	/**
	 * Add a polygon face.
	 *
	 * @param points      Corners (clockwise seen from the front).
	 * @param appearance  Appearance of the face.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param smooth      Whether the face is shaded smoothly.
	 * @param twoSided    Whether the face is seen from both sides.
	 */
	public void addFace( @NotNull final Vector3D[] points , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean smooth , final boolean twoSided )
	{
		addFace( createVertices( Arrays.asList( points ) , appearance , uvMap , flipTexture ) , null , appearance , smooth , twoSided );
	}

	/**
	 * Add a line (drawn as outline; it has no surface).
	 *
	 * @param point1     Start of line.
	 * @param point2     End of line.
	 * @param appearance Appearance of the line.
	 */
	public void addLine( @NotNull final Vector3D point1 , @NotNull final Vector3D point2 , @Nullable final Appearance appearance )
	{
		final List<Vertex3D> vertices = Arrays.asList( new Vertex3D( point1 , getVertexIndex( point1 ) ) , new Vertex3D( point2 , getVertexIndex( point2 ) ) );
		addFace( vertices , new Tessellation( Collections.singletonList( new int[] { 0 , 1 } ) , Collections.emptyList() ) , appearance , false , false );
	}

	/**
	 * Add a quad without texture coordinates.
	 *
	 * @param point1     First corner (clockwise seen from the front).
	 * @param point2     Second corner.
	 * @param point3     Third corner.
	 * @param point4     Fourth corner.
	 * @param appearance Appearance of the quad.
	 * @param twoSided   Whether the quad is seen from both sides.
	 */
	public void addQuad( @NotNull final Vector3D point1 , @NotNull final Vector3D point2 , @NotNull final Vector3D point3 , @NotNull final Vector3D point4 , @Nullable final Appearance appearance , final boolean twoSided )
	{
		addQuad( point1 , point2 , point3 , point4 , appearance , null , false , twoSided );
	}

	/**
	 * Add a quad.
	 *
	 * @param point1      First corner (clockwise seen from the front).
	 * @param point2      Second corner.
	 * @param point3      Third corner.
	 * @param point4      Fourth corner.
	 * @param appearance  Appearance of the quad.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param twoSided    Whether the quad is seen from both sides.
	 */
	public void addQuad( @NotNull final Vector3D point1 , @NotNull final Vector3D point2 , @NotNull final Vector3D point3 , @NotNull final Vector3D point4 , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean twoSided )
	{
		addFace( createVertices( Arrays.asList( point1 , point2 , point3 , point4 ) , appearance , uvMap , flipTexture ) , null , appearance , false , twoSided );
	}

	/**
	 * Add a quad with given texture coordinates.
	 *
	 * @param point1     First corner (clockwise seen from the front).
	 * @param uv1        Texture coordinates of first corner.
	 * @param point2     Second corner.
	 * @param uv2        Texture coordinates of second corner.
	 * @param point3     Third corner.
	 * @param uv3        Texture coordinates of third corner.
	 * @param point4     Fourth corner.
	 * @param uv4        Texture coordinates of fourth corner.
	 * @param appearance Appearance of the quad.
	 * @param twoSided   Whether the quad is seen from both sides.
	 */
	public void addQuad( @NotNull final Vector3D point1 , @NotNull final Vector2f uv1 , @NotNull final Vector3D point2 , @NotNull final Vector2f uv2 , @NotNull final Vector3D point3 , @NotNull final Vector2f uv3 , @NotNull final Vector3D point4 , @NotNull final Vector2f uv4 , @Nullable final Appearance appearance , final boolean twoSided )
	{
		final List<Vertex3D> vertices = Arrays.asList(
			new Vertex3D( point1 , null , getVertexIndex( point1 ) , uv1.x , uv1.y ),
			new Vertex3D( point2 , null , getVertexIndex( point2 ) , uv2.x , uv2.y ),
			new Vertex3D( point3 , null , getVertexIndex( point3 ) , uv3.x , uv3.y ),
			new Vertex3D( point4 , null , getVertexIndex( point4 ) , uv4.x , uv4.y ) );
		addFace( vertices , null , appearance , false , twoSided );
	}

	/**
	 * Add a quad divided into a grid of smaller quads.
	 *
	 * @param point1      First corner (clockwise seen from the front).
	 * @param point2      Second corner.
	 * @param point3      Third corner.
	 * @param point4      Fourth corner.
	 * @param stepsU      Number of divisions from the first to the second corner.
	 * @param stepsV      Number of divisions from the second to the third corner.
	 * @param appearance  Appearance of the quad.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param twoSided    Whether the quad is seen from both sides.
	 */
	public void addSubdividedQuad( @NotNull final Vector3D point1 , @NotNull final Vector3D point2 , @NotNull final Vector3D point3 , @NotNull final Vector3D point4 , final int stepsU , final int stepsV , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean twoSided )
	{
		final int countU = Math.max( 1 , stepsU );
		final int countV = Math.max( 1 , stepsV );
		for ( int v = 0; v < countV; v++ )
		{
			for ( int u = 0; u < countU; u++ )
			{
				addQuad( bilinear( point1 , point2 , point3 , point4 , (double)u / countU , (double)v / countV ),
				         bilinear( point1 , point2 , point3 , point4 , (double)( u + 1 ) / countU , (double)v / countV ),
				         bilinear( point1 , point2 , point3 , point4 , (double)( u + 1 ) / countU , (double)( v + 1 ) / countV ),
				         bilinear( point1 , point2 , point3 , point4 , (double)u / countU , (double)( v + 1 ) / countV ),
				         appearance , uvMap , flipTexture , twoSided );
			}
		}
	}

	/**
	 * Get a point of a quad by bilinear interpolation.
	 *
	 * @param point1 First corner (u = 0, v = 0).
	 * @param point2 Second corner (u = 1, v = 0).
	 * @param point3 Third corner (u = 1, v = 1).
	 * @param point4 Fourth corner (u = 0, v = 1).
	 * @param u      Position from the first to the second corner (0-1).
	 * @param v      Position from the second to the third corner (0-1).
	 *
	 * @return Point.
	 */
	@NotNull
	private static Vector3D bilinear( @NotNull final Vector3D point1 , @NotNull final Vector3D point2 , @NotNull final Vector3D point3 , @NotNull final Vector3D point4 , final double u , final double v )
	{
		final double w1 = ( 1.0 - u ) * ( 1.0 - v );
		final double w2 = u * ( 1.0 - v );
		final double w3 = u * v;
		final double w4 = ( 1.0 - u ) * v;
		return new Vector3D( w1 * point1.x + w2 * point2.x + w3 * point3.x + w4 * point4.x,
		                     w1 * point1.y + w2 * point2.y + w3 * point3.y + w4 * point4.y,
		                     w1 * point1.z + w2 * point2.z + w3 * point3.z + w4 * point4.z );
	}

	/**
	 * Add a solid of revolution: a profile rotated around the Z axis.
	 *
	 * @param transform  Transform to apply to the solid.
	 * @param radii      Radius of each profile point.
	 * @param zs         Z coordinate of each profile point.
	 * @param detail     Number of segments around the axis.
	 * @param appearance Appearance of the solid.
	 * @param smooth     Whether the surface is shaded smoothly.
	 * @param closed     Whether to close the ends of the profile with flat caps.
	 */
	public void addRotatedObject( @NotNull final Matrix3D transform , @NotNull final double[] radii , @NotNull final double[] zs , final int detail , @Nullable final Appearance appearance , final boolean smooth , final boolean closed )
	{
		final int count = Math.min( radii.length , zs.length );
		for ( int i = 0; i + 1 < count; i++ )
		{
			for ( int j = 0; j < detail; j++ )
			{
				final Vector3D p1 = transform.transform( ringPoint( radii[ i ] , zs[ i ] , j , detail ) );
				final Vector3D p2 = transform.transform( ringPoint( radii[ i ] , zs[ i ] , j + 1 , detail ) );
				final Vector3D p3 = transform.transform( ringPoint( radii[ i + 1 ] , zs[ i + 1 ] , j + 1 , detail ) );
				final Vector3D p4 = transform.transform( ringPoint( radii[ i + 1 ] , zs[ i + 1 ] , j , detail ) );
				final boolean upward = zs[ i + 1 ] >= zs[ i ];
				addPolygon( upward ? new Vector3D[] { p4 , p3 , p2 , p1 } : new Vector3D[] { p1 , p2 , p3 , p4 } , appearance , smooth );
			}
		}

		if ( closed && ( count > 1 ) )
		{
			final boolean upward = zs[ count - 1 ] >= zs[ 0 ];
			addCap( transform , radii[ 0 ] , zs[ 0 ] , detail , appearance , !upward );
			addCap( transform , radii[ count - 1 ] , zs[ count - 1 ] , detail , appearance , upward );
		}
	}

	/**
	 * Get a point on a ring around the Z axis.
	 *
	 * @param radius Radius of ring.
	 * @param z      Z coordinate of ring.
	 * @param index  Index of point on ring.
	 * @param detail Number of points on ring.
	 *
	 * @return Point.
	 */
	@NotNull
	private static Vector3D ringPoint( final double radius , final double z , final int index , final int detail )
	{
		final double angle = 2.0 * Math.PI * ( index % detail ) / detail;
		return new Vector3D( radius * Math.cos( angle ) , radius * Math.sin( angle ) , z );
	}

	/**
	 * Add a flat round cap perpendicular to the Z axis.
	 *
	 * @param transform  Transform to apply.
	 * @param radius     Radius of cap.
	 * @param z          Z coordinate of cap.
	 * @param detail     Number of segments around the axis.
	 * @param appearance Appearance of the cap.
	 * @param up         Whether the cap faces up (+Z) rather than down.
	 */
	private void addCap( @NotNull final Matrix3D transform , final double radius , final double z , final int detail , @Nullable final Appearance appearance , final boolean up )
	{
		if ( radius > 0.0 )
		{
			final Vector3D[] points = new Vector3D[ detail ];
			for ( int j = 0; j < detail; j++ )
			{
				points[ up ? detail - 1 - j : j ] = transform.transform( ringPoint( radius , z , j , detail ) );
			}
			addFace( points , appearance , false , false );
		}
	}

	/**
	 * Add a polygon, leaving out corners that coincide with the previous one (so a quad with a
	 * zero-radius side becomes a triangle).
	 *
	 * @param points     Corners.
	 * @param appearance Appearance.
	 * @param smooth     Whether the face is shaded smoothly.
	 */
	private void addPolygon( @NotNull final Vector3D[] points , @Nullable final Appearance appearance , final boolean smooth )
	{
		final List<Vector3D> distinct = new ArrayList<>( points.length );
		for ( final Vector3D point : points )
		{
			if ( distinct.isEmpty() || !point.equals( distinct.get( distinct.size() - 1 ) ) )
			{
				distinct.add( point );
			}
		}

		if ( ( distinct.size() > 1 ) && distinct.get( 0 ).equals( distinct.get( distinct.size() - 1 ) ) )
		{
			distinct.remove( distinct.size() - 1 );
		}

		if ( distinct.size() > 2 )
		{
			addFace( createVertices( distinct , appearance , null , false ) , null , appearance , smooth , false );
		}
	}

	/**
	 * Add a shape extruded along a vector.
	 *
	 * @param tessellator      Tessellated 2D shape (XY plane).
	 * @param extrusion        Extrusion vector (shape coordinates).
	 * @param triangulate      Whether to triangulate.
	 * @param transform        Transform from shape to object coordinates.
	 * @param top              Whether to add the top (the shape moved by the extrusion).
	 * @param topAppearance    Appearance of the top.
	 * @param topMap           UV map of the top.
	 * @param flipTopTexture   Whether to mirror the top texture.
	 * @param bottom           Whether to add the bottom (the shape itself).
	 * @param bottomAppearance Appearance of the bottom.
	 * @param bottomMap        UV map of the bottom.
	 * @param flipBottomTexture Whether to mirror the bottom texture.
	 * @param side             Whether to add the sides.
	 * @param sideAppearance   Appearance of the sides.
	 * @param sideMap          UV map of the sides.
	 * @param flipSideTexture  Whether to mirror the side texture.
	 * @param twoSided         Whether the faces are seen from both sides.
	 * @param flipNormals      Whether to turn all faces inside out.
	 * @param smooth           Whether the sides are shaded smoothly.
	 */
	public void addExtrudedShape( @NotNull final Tessellator tessellator , @NotNull final Vector3D extrusion , final boolean triangulate , @NotNull final Matrix3D transform,
	                              final boolean top , @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , final boolean flipTopTexture,
	                              final boolean bottom , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap , final boolean flipBottomTexture,
	                              final boolean side , @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean flipSideTexture,
	                              final boolean twoSided , final boolean flipNormals , final boolean smooth )
	{
		addExtrudedShape( tessellator , transform , Matrix3D.getTranslation( extrusion.x , extrusion.y , extrusion.z ).multiply( transform ) , true , true,
		                  top , topAppearance , topMap , flipTopTexture , bottom , bottomAppearance , bottomMap , flipBottomTexture , side , sideAppearance , sideMap , flipSideTexture,
		                  twoSided , flipNormals , smooth );
	}

	/**
	 * Add a shape extruded from a bottom to a top position.
	 *
	 * @param tessellator      Tessellated 2D shape (XY plane).
	 * @param triangulate      Whether to triangulate.
	 * @param bottomTransform  Transform from shape to object coordinates at the bottom.
	 * @param topTransform     Transform from shape to object coordinates at the top.
	 * @param outlines         Whether to outline the top, bottom and side edges.
	 * @param top              Whether to add the top.
	 * @param topAppearance    Appearance of the top.
	 * @param topMap           UV map of the top.
	 * @param flipTopTexture   Whether to mirror the top texture.
	 * @param bottom           Whether to add the bottom.
	 * @param bottomAppearance Appearance of the bottom.
	 * @param bottomMap        UV map of the bottom.
	 * @param flipBottomTexture Whether to mirror the bottom texture.
	 * @param side             Whether to add the sides.
	 * @param sideAppearance   Appearance of the sides.
	 * @param sideMap          UV map of the sides.
	 * @param flipSideTexture  Whether to mirror the side texture.
	 * @param twoSided         Whether the faces are seen from both sides.
	 * @param flipNormals      Whether to turn all faces inside out.
	 * @param smooth           Whether the sides are shaded smoothly.
	 */
	public void addExtrudedShape( @NotNull final Tessellator tessellator , final boolean triangulate , @NotNull final Matrix3D bottomTransform , @NotNull final Matrix3D topTransform , final boolean outlines,
	                              final boolean top , @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , final boolean flipTopTexture,
	                              final boolean bottom , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap , final boolean flipBottomTexture,
	                              final boolean side , @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean flipSideTexture,
	                              final boolean twoSided , final boolean flipNormals , final boolean smooth )
	{
		addExtrudedShape( tessellator , bottomTransform , topTransform , outlines , outlines,
		                  top , topAppearance , topMap , flipTopTexture , bottom , bottomAppearance , bottomMap , flipBottomTexture , side , sideAppearance , sideMap , flipSideTexture,
		                  twoSided , flipNormals , smooth );
	}

	/**
	 * Add a shape extruded from a bottom to a top position, with separate outline settings for
	 * the sides and for the top and bottom.
	 *
	 * @param tessellator      Tessellated 2D shape (XY plane).
	 * @param triangulate      Whether to triangulate.
	 * @param bottomTransform  Transform from shape to object coordinates at the bottom.
	 * @param topTransform     Transform from shape to object coordinates at the top.
	 * @param sideOutlines     Whether to outline the side edges.
	 * @param capOutlines      Whether to outline the top and bottom.
	 * @param top              Whether to add the top.
	 * @param topAppearance    Appearance of the top.
	 * @param topMap           UV map of the top.
	 * @param flipTopTexture   Whether to mirror the top texture.
	 * @param bottom           Whether to add the bottom.
	 * @param bottomAppearance Appearance of the bottom.
	 * @param bottomMap        UV map of the bottom.
	 * @param flipBottomTexture Whether to mirror the bottom texture.
	 * @param side             Whether to add the sides.
	 * @param sideAppearance   Appearance of the sides.
	 * @param sideMap          UV map of the sides.
	 * @param flipSideTexture  Whether to mirror the side texture.
	 * @param twoSided         Whether the faces are seen from both sides.
	 * @param flipNormals      Whether to turn all faces inside out.
	 * @param smooth           Whether the sides are shaded smoothly.
	 */
	public void addExtrudedShape( @NotNull final Tessellator tessellator , final boolean triangulate , @NotNull final Matrix3D bottomTransform , @NotNull final Matrix3D topTransform , final boolean sideOutlines , final boolean capOutlines,
	                              final boolean top , @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , final boolean flipTopTexture,
	                              final boolean bottom , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap , final boolean flipBottomTexture,
	                              final boolean side , @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean flipSideTexture,
	                              final boolean twoSided , final boolean flipNormals , final boolean smooth )
	{
		addExtrudedShape( tessellator , bottomTransform , topTransform , sideOutlines , capOutlines,
		                  top , topAppearance , topMap , flipTopTexture , bottom , bottomAppearance , bottomMap , flipBottomTexture , side , sideAppearance , sideMap , flipSideTexture,
		                  twoSided , flipNormals , smooth );
	}

	/**
	 * Add an extruded shape (see the public methods).
	 *
	 * @param tessellator      Tessellated 2D shape (XY plane).
	 * @param bottomTransform  Transform from shape to object coordinates at the bottom.
	 * @param topTransform     Transform from shape to object coordinates at the top.
	 * @param sideOutlines     Whether to outline the side edges.
	 * @param capOutlines      Whether to outline the top and bottom.
	 * @param top              Whether to add the top.
	 * @param topAppearance    Appearance of the top.
	 * @param topMap           UV map of the top.
	 * @param flipTopTexture   Whether to mirror the top texture.
	 * @param bottom           Whether to add the bottom.
	 * @param bottomAppearance Appearance of the bottom.
	 * @param bottomMap        UV map of the bottom.
	 * @param flipBottomTexture Whether to mirror the bottom texture.
	 * @param side             Whether to add the sides.
	 * @param sideAppearance   Appearance of the sides.
	 * @param sideMap          UV map of the sides.
	 * @param flipSideTexture  Whether to mirror the side texture.
	 * @param twoSided         Whether the faces are seen from both sides.
	 * @param flipNormals      Whether to turn all faces inside out.
	 * @param smooth           Whether the sides are shaded smoothly.
	 */
	private void addExtrudedShape( @NotNull final Tessellator tessellator , @NotNull final Matrix3D bottomTransform , @NotNull final Matrix3D topTransform , final boolean sideOutlines , final boolean capOutlines,
	                               final boolean top , @Nullable final Appearance topAppearance , @Nullable final UVMap topMap , final boolean flipTopTexture,
	                               final boolean bottom , @Nullable final Appearance bottomAppearance , @Nullable final UVMap bottomMap , final boolean flipBottomTexture,
	                               final boolean side , @Nullable final Appearance sideAppearance , @Nullable final UVMap sideMap , final boolean flipSideTexture,
	                               final boolean twoSided , final boolean flipNormals , final boolean smooth )
	{
		if ( top )
		{
			addShapeFace( topTransform , tessellator , topAppearance , topMap , flipTopTexture , flipNormals , twoSided , capOutlines );
		}

		if ( bottom )
		{
			addShapeFace( bottomTransform , tessellator , bottomAppearance , bottomMap , flipBottomTexture , !flipNormals , twoSided , capOutlines );
		}

		if ( side )
		{
			final List<Vector2D> shapePoints = tessellator.getVertexList();
			for ( final int[] contour : getContours( tessellator ) )
			{
				for ( int i = 0; i < contour.length; i++ )
				{
					int from = contour[ i ];
					int to = contour[ ( i + 1 ) % contour.length ];
					// Edges run with the filled shape on their left, so the walls face away from it.
					if ( !hasShapeOnLeft( tessellator , shapePoints.get( from ) , shapePoints.get( to ) ) )
					{
						final int swap = from;
						from = to;
						to = swap;
					}

					final Vector3D p1 = toPoint( bottomTransform , shapePoints.get( from ) );
					final Vector3D p2 = toPoint( bottomTransform , shapePoints.get( to ) );
					final Vector3D p3 = toPoint( topTransform , shapePoints.get( to ) );
					final Vector3D p4 = toPoint( topTransform , shapePoints.get( from ) );
					if ( !p1.equals( p2 ) )
					{
						final List<Vector3D> corners = flipNormals ? Arrays.asList( p1 , p2 , p3 , p4 ) : Arrays.asList( p4 , p3 , p2 , p1 );
						final List<Vertex3D> vertices = createVertices( corners , sideAppearance , sideMap , flipSideTexture );
						final Tessellation tessellation = new Tessellation( sideOutlines ? Collections.singletonList( new int[] { 0 , 1 , 2 , 3 , 0 } ) : Collections.emptyList(),
						                                                    Collections.singletonList( new TriangleList( new int[] { 0 , 1 , 2 , 0 , 2 , 3 } ) ) );
						addFace( vertices , tessellation , sideAppearance , smooth , twoSided );
					}
				}
			}
		}
	}

	/**
	 * Add a filled 2D shape.
	 *
	 * @param transform   Transform from shape (XY plane) to object coordinates.
	 * @param tessellator Tessellated 2D shape.
	 * @param appearance  Appearance of the face.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param flipNormals Whether the face faces -Z (shape coordinates) instead of +Z.
	 * @param twoSided    Whether the face is seen from both sides.
	 */
	public void addFilledShape2D( @NotNull final Matrix3D transform , @NotNull final Tessellator tessellator , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean flipNormals , final boolean twoSided )
	{
		addShapeFace( transform , tessellator , appearance , uvMap , flipTexture , flipNormals , twoSided , true );
	}

	/**
	 * Add a filled 2D shape.
	 *
	 * @param transform   Transform from shape (XY plane) to object coordinates.
	 * @param tessellator Tessellated 2D shape.
	 * @param triangulate Whether to triangulate.
	 * @param appearance  Appearance of the face.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param flipNormals Whether the face faces -Z (shape coordinates) instead of +Z.
	 * @param twoSided    Whether the face is seen from both sides.
	 */
	public void addFilledShape2D( @NotNull final Matrix3D transform , @NotNull final Tessellator tessellator , final boolean triangulate , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean flipNormals , final boolean twoSided )
	{
		addShapeFace( transform , tessellator , appearance , uvMap , flipTexture , flipNormals , twoSided , true );
	}

	/**
	 * Add one face that fills a tessellated 2D shape.
	 *
	 * @param transform   Transform from shape (XY plane) to object coordinates.
	 * @param tessellator Tessellated 2D shape.
	 * @param appearance  Appearance of the face.
	 * @param uvMap       UV map; {@code null} for no texture coordinates.
	 * @param flipTexture Whether to mirror the texture.
	 * @param flipNormals Whether the face faces -Z (shape coordinates) instead of +Z.
	 * @param twoSided    Whether the face is seen from both sides.
	 * @param outlines    Whether to outline the shape's contours.
	 */
	private void addShapeFace( @NotNull final Matrix3D transform , @NotNull final Tessellator tessellator , @Nullable final Appearance appearance , @Nullable final UVMap uvMap , final boolean flipTexture , final boolean flipNormals , final boolean twoSided , final boolean outlines )
	{
		final List<Vector2D> shapePoints = tessellator.getVertexList();

		final List<Integer> triangles = new ArrayList<>();
		for ( final TessellationPrimitive primitive : tessellator.getCounterClockwisePrimitives() )
		{
			final int[] primitiveTriangles = primitive.getTriangles();
			for ( int i = 0; i + 2 < primitiveTriangles.length; i += 3 )
			{
				triangles.add( primitiveTriangles[ i ] );
				triangles.add( primitiveTriangles[ flipNormals ? i + 1 : i + 2 ] );
				triangles.add( primitiveTriangles[ flipNormals ? i + 2 : i + 1 ] );
			}
		}

		if ( !triangles.isEmpty() )
		{
			// The face uses only the shape points its triangles and contours refer to.
			final Map<Integer , Integer> faceIndices = new LinkedHashMap<>();
			final int[] faceTriangles = new int[ triangles.size() ];
			for ( int i = 0; i < faceTriangles.length; i++ )
			{
				faceTriangles[ i ] = faceIndices.computeIfAbsent( triangles.get( i ) , key -> faceIndices.size() );
			}

			final List<int[]> faceOutlines = new ArrayList<>();
			if ( outlines )
			{
				for ( final int[] contour : getContours( tessellator ) )
				{
					final int[] outline = new int[ contour.length + 1 ];
					for ( int i = 0; i < outline.length; i++ )
					{
						outline[ i ] = faceIndices.computeIfAbsent( contour[ i % contour.length ] , key -> faceIndices.size() );
					}
					faceOutlines.add( outline );
				}
			}

			final List<Vertex3D> vertices = new ArrayList<>( faceIndices.size() );
			for ( final int shapeIndex : faceIndices.keySet() )
			{
				final Vector3D point = toPoint( transform , shapePoints.get( shapeIndex ) );
				vertices.add( new Vertex3D( point , getVertexIndex( point ) ) );
			}

			// The shape is planar, so any triangle with an area gives the normal.
			Vector3D normal = new Vector3D( Double.NaN , Double.NaN , Double.NaN );
			for ( int i = 0; Double.isNaN( normal.x ) && ( i + 2 < faceTriangles.length ); i += 3 )
			{
				normal = Face3D.calculateNormal( Arrays.asList( vertices.get( faceTriangles[ i ] ) , vertices.get( faceTriangles[ i + 1 ] ) , vertices.get( faceTriangles[ i + 2 ] ) ) );
			}
			setTextureCoordinates( vertices , normal , appearance , uvMap , flipTexture );
			_target.getFaceGroup( appearance , false , twoSided ).addFace( new Face3D( normal , vertices , new Tessellation( faceOutlines , Collections.singletonList( new TriangleList( faceTriangles ) ) ) ) );
		}
	}

	/**
	 * Get the contours of a tessellated shape, each without repeating its first point at the end.
	 *
	 * @param tessellator Tessellated 2D shape.
	 *
	 * @return Contours (indices of the tessellator's vertices).
	 */
	@NotNull
	private static List<int[]> getContours( @NotNull final Tessellator tessellator )
	{
		final List<int[]> result = new ArrayList<>();
		for ( final int[] outline : tessellator.getOutlines() )
		{
			final int length = ( ( outline.length > 1 ) && ( outline[ 0 ] == outline[ outline.length - 1 ] ) ) ? outline.length - 1 : outline.length;
			if ( length > 1 )
			{
				result.add( Arrays.copyOf( outline , length ) );
			}
		}
		return result;
	}

	/**
	 * Test whether the filled shape lies left of an edge of its contour, by testing a point just
	 * left of the middle of the edge against the shape's triangles.
	 *
	 * @param tessellator Tessellated 2D shape.
	 * @param from        Start of edge.
	 * @param to          End of edge.
	 *
	 * @return {@code true} if the shape is on the left of the edge.
	 */
	private static boolean hasShapeOnLeft( @NotNull final Tessellator tessellator , @NotNull final Vector2D from , @NotNull final Vector2D to )
	{
		final double dx = to.getX() - from.getX();
		final double dy = to.getY() - from.getY();
		final double length = Math.sqrt( dx * dx + dy * dy );
		final double offset = Math.min( 1.0e-3 , length * 1.0e-3 );
		final double x = 0.5 * ( from.getX() + to.getX() ) - dy / length * offset;
		final double y = 0.5 * ( from.getY() + to.getY() ) + dx / length * offset;

		final List<Vector2D> points = tessellator.getVertexList();
		boolean result = false;
		for ( final TessellationPrimitive primitive : tessellator.getCounterClockwisePrimitives() )
		{
			final int[] triangles = primitive.getTriangles();
			for ( int i = 0; !result && ( i + 2 < triangles.length ); i += 3 )
			{
				result = isInTriangle( x , y , points.get( triangles[ i ] ) , points.get( triangles[ i + 1 ] ) , points.get( triangles[ i + 2 ] ) );
			}
		}
		return result;
	}

	/**
	 * Test whether a point lies inside a triangle (of either orientation).
	 *
	 * @param x X coordinate of point.
	 * @param y Y coordinate of point.
	 * @param a First corner.
	 * @param b Second corner.
	 * @param c Third corner.
	 *
	 * @return {@code true} if the point is inside or on the triangle.
	 */
	private static boolean isInTriangle( final double x , final double y , @NotNull final Vector2D a , @NotNull final Vector2D b , @NotNull final Vector2D c )
	{
		final double d1 = ( b.getX() - a.getX() ) * ( y - a.getY() ) - ( b.getY() - a.getY() ) * ( x - a.getX() );
		final double d2 = ( c.getX() - b.getX() ) * ( y - b.getY() ) - ( c.getY() - b.getY() ) * ( x - b.getX() );
		final double d3 = ( a.getX() - c.getX() ) * ( y - c.getY() ) - ( a.getY() - c.getY() ) * ( x - c.getX() );
		return ( ( d1 >= 0.0 ) && ( d2 >= 0.0 ) && ( d3 >= 0.0 ) ) || ( ( d1 <= 0.0 ) && ( d2 <= 0.0 ) && ( d3 <= 0.0 ) );
	}

	/**
	 * Transform a shape point to object coordinates.
	 *
	 * @param transform Transform from shape to object coordinates.
	 * @param point     Shape point (XY plane).
	 *
	 * @return Object point.
	 */
	@NotNull
	private static Vector3D toPoint( @NotNull final Matrix3D transform , @NotNull final Vector2D point )
	{
		return transform.transform( new Vector3D( point.getX() , point.getY() , 0.0 ) );
	}
}
