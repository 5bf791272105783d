package com.zallavo.hardware.geometry;

import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.QuadList;
import ab.j3d.geom.QuadStrip;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.TriangleFan;
import ab.j3d.geom.TriangleList;
import ab.j3d.geom.TriangleStrip;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Vertex3D;

import com.zallavo.db.HardwareGeometryData;
import com.zallavo.hardware.HardwareGeometryCache;
import com.rentario.oss.TextTools;
import com.rentario.oss.io.DataStreamTools;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides functionality to read and write {@link HardwareGeometry}.
 */
public class HardwareIO
{
	/**
	 * Data version.
	 */
	public static final int DATA_VERSION = 6;

	/**
	 * Physical shape object type.
	 */
	public static final int PHYSICAL_SHAPE = 1;

	/**
	 * Construction shape object type.
	 */
	public static final int CONSTRUCTION_SHAPE = 2;

	/**
	 * Assembly shape object type.
	 */
	public static final int ASSEMBLY_SHAPE = 3;

	/**
	 * Connect shape object type.
	 */
	public static final int CONNECT_SHAPE = 4;

	/**
	 * Hole object type.
	 */
	public static final int HOLE = 5;

	/**
	 * Path object type.
	 */
	public static final int PATH = 6;

	/**
	 * Part object type.
	 */
	public static final int PART = 7;

	/**
	 * Screw object type.
	 */
	public static final int SCREW = 8;

	/**
	 * Light source object type.
	 */
	public static final int LIGHT = 9;

	/**
	 * Custom operation object type.
	 */
	public static final int CUSTOM_OPERATION = 10;

	/**
	 * Version object type; followed by the data version.
	 */
	public static final int VERSION = 11;

	/**
	 * Box shape.
	 */
	public static final int BOX = 1;

	/**
	 * Cylinder shape.
	 */
	public static final int CYLINDER = 2;

	/**
	 * Extruded shape.
	 */
	public static final int EXTRUDED = 3;

	/**
	 * Mesh shape.
	 */
	public static final int MESH = 4;

	/**
	 * Sphere shape.
	 */
	public static final int SPHERE = 5;

	/**
	 * Variables to test writing of hardware shapes that involve float values.
	 */
	private static final HardwareVariables TEST_FLOAT_VARS = new HardwareVariables( new double[]{ 18.0, 18.0, 500.0, 18.0, 18.0, 500.0, 18.0, 18.0, 500.0 } );

	/**
	 * Write hardware geometry to output stream.
	 *
	 * @param geometryData Target hardware geometry data object.
	 * @param geometry     Hardware geometry to write.
	 *
	 * @throws IOException if the operation failed.
	 */
	public static void write( @NotNull final HardwareGeometryData geometryData, @NotNull final HardwareGeometry geometry )
			throws IOException
	{
		final ByteArrayOutputStream os = new ByteArrayOutputStream();

		// The VERSION record goes first so the reader knows the data version before it parses any
		// operation whose layout depends on it.
		os.write( VERSION );
		// Written as a single byte, so DATA_VERSION must stay within 0..255; raising it requires
		// matching version checks in the Reader.
		os.write( DATA_VERSION );

		for ( final HardwareShape hardwareShape : geometry.getPhysical() )
		{
			os.write( PHYSICAL_SHAPE );
			writeShape( os, hardwareShape );
		}

		for ( final HardwareShape hardwareShape : geometry.getConstruction() )
		{
			os.write( CONSTRUCTION_SHAPE );
			writeShape( os, hardwareShape );
		}

		for ( final HardwareShape hardwareShape : geometry.getAssembly() )
		{
			os.write( ASSEMBLY_SHAPE );
			writeShape( os, hardwareShape );
		}

		for ( final HardwareShape hardwareShape : geometry.getConnect() )
		{
			os.write( CONNECT_SHAPE );
			writeShape( os, hardwareShape );
		}

		for ( final HardwareLight light : geometry.getLights() )
		{
			os.write( LIGHT );
			writeLight( os, light );
		}

		for ( final HardwareOperation operation : geometry.getOperations() )
		{
			if ( operation instanceof HardwareHole )
			{
				os.write( HOLE );
				writeHole( os, (HardwareHole)operation );
			}
			else if ( operation instanceof HardwarePath )
			{
				os.write( PATH );
				writePath( os, (HardwarePath)operation );
			}
			else if ( operation instanceof HardwareCustomOperation )
			{
				os.write( CUSTOM_OPERATION );
				writeCustomOperation( os, (HardwareCustomOperation)operation );
			}
			else
			{
				throw new IOException( "Don't know how to write operation: " + operation );
			}
		}

		// There is no SCREW type byte here because writeScrew writes it itself after validating.
		for ( final HardwareScrew screw : geometry.getScrews() )
		{
			writeScrew( os, screw );
		}

		final Map<String, HardwarePart> parts = geometry.getParts();
		for ( final Map.Entry<String, HardwarePart> partEntry : parts.entrySet() )
		{
			os.write( PART );
			// The part name precedes the part body, matching the read order in Reader.read.
			DataStreamTools.writeAscii( os, partEntry.getKey() );
			writePart( os, partEntry.getValue() );
		}

		geometryData.geometry = os.toByteArray();
	}

	/**
	 * Creates a new {@link HardwareGeometry} and reads a hardware
	 * structure from the specified hardware definition object.
	 *
	 * @param cache          Hardware cache.
	 * @param geometryData   Hardware definition object to read.
	 *
	 * @return New {@link HardwareGeometry} object.
	 * @throws IOException if the operation failed.
	 */
	@NotNull
	public static HardwareGeometry read( @NotNull final HardwareGeometryCache cache,
										 @NotNull final HardwareGeometryData geometryData )
			throws IOException
	{
		return new Reader().read( cache, geometryData );
	}

	/**
	 * Writes the given {@link HardwareShape} to the given {@link OutputStream}. The shape can be any of {@link HardwareSphere}, {@link HardwareCylinder}, {@link HardwareMesh},
	 * {@link HardwareBox} and {@link HardwareExtrudedShape}.
	 *
	 * @param os    {@link OutputStream} to write to.
	 * @param shape {@link HardwareShape} to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeShape( @NotNull final OutputStream os, @NotNull final HardwareShape shape )
			throws IOException
	{

		if ( shape instanceof HardwareBox )
		{
			os.write( BOX );
			writeBox( os, (HardwareBox)shape );
		}
		else if ( shape instanceof HardwareCylinder )
		{
			os.write( CYLINDER );
			writeCylinder( os, (HardwareCylinder)shape );
		}
		else if ( shape instanceof HardwareExtrudedShape )
		{
			os.write( EXTRUDED );
			writeExtrudedShape( os, (HardwareExtrudedShape)shape );
		}
		else if ( shape instanceof HardwareMesh )
		{
			os.write( MESH );
			writeMesh( os, (HardwareMesh)shape );
		}
		else if ( shape instanceof HardwareSphere )
		{
			os.write( SPHERE );
			writeSphere( os, (HardwareSphere)shape );
		}
		else
		{
			throw new IOException( "Don't know how to write: " + shape );
		}
	}

	/**
	 * Write fields that are common to all {@link HardwareShape}s.
	 *
	 * @param os    {@link OutputStream} to write to.
	 * @param shape Hardware shape to write.  Must not be {@code null}.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeShapeFields( @NotNull final OutputStream os, @NotNull final HardwareShape shape )
			throws IOException
	{
		// A null material code is passed through unchanged; the reader gives whatever the stored
		// code yields to cache.getMaterial.
		DataStreamTools.writeAscii( os, shape.material == null ? null : shape.material.code );
		// The presence flag lets the reader know whether a nested low-detail shape follows; the
		// nested shape includes its own shape type byte.
		DataStreamTools.writeBoolean( os, shape.lowDetail != null );
		if ( shape.lowDetail != null )
			writeShape( os, shape.lowDetail );
		DataStreamTools.writeDouble( os, shape.lowDetailThreshold );
	}

	/**
	 * Write a part to output stream.
	 *
	 * @param os   {@link java.io.OutputStream} to write to.
	 * @param part Part to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writePart( @NotNull final OutputStream os, @NotNull final HardwarePart part )
			throws IOException
	{
		// The internal reference is checked before anything is written, so a rejected part never
		// leaves a half-written record.
		if ( part.internalReference == null )
			throw new IOException( "Hardware article not set" );

		writePanels( os, part.panels );

		part.x.write( os );
		part.y.write( os );
		part.z.write( os );

		DataStreamTools.writeShort( os, part.rx );
		DataStreamTools.writeShort( os, part.ry );
		DataStreamTools.writeShort( os, part.rz );

		DataStreamTools.writeAscii( os, part.internalReference );
	}

	/**
	 * Write a light to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param light Shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeLight( @NotNull final OutputStream os, @NotNull final HardwareLight light )
			throws IOException
	{
		writePanels( os, light.panels );

		light.x.write( os );
		light.y.write( os );
		light.z.write( os );

		DataStreamTools.writeShort( os, light.rx );
		DataStreamTools.writeShort( os, light.ry );
		DataStreamTools.writeShort( os, light.rz );

		DataStreamTools.writeFloat( os, light.spreadAngle );
		DataStreamTools.writeFloat( os, light.concentration );
	}

	/**
	 * Write a box shape to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param box Box shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeBox( @NotNull final OutputStream os, @NotNull final HardwareBox box )
			throws IOException
	{
		final double dx = box.dx;
		if ( dx < 0. )
			throw new IOException( "box has negative dx (" + dx + ")" );

		final double dy = box.dy;
		if ( dy < 0. )
			throw new IOException( "box has negative dy (" + dy + ")" );

		final double dz = box.dz;
		if ( dz < 0. )
			throw new IOException( "box has negative dz (" + dz + ")" );

		// Each dimension may be zero on its own, but at least one must be non-zero.
		if ( dx == 0. && dy == 0. && dz == 0. )
			throw new IOException( "box has no dimensions" );

		writeShapeFields( os, box );
		writePanels( os, box.panels );

		box.x.write( os );
		box.y.write( os );
		box.z.write( os );

		DataStreamTools.writeShort( os, box.rx );
		DataStreamTools.writeShort( os, box.ry );
		DataStreamTools.writeShort( os, box.rz );

		DataStreamTools.writeDouble( os, box.dx );
		DataStreamTools.writeDouble( os, box.dy );
		DataStreamTools.writeDouble( os, box.dz );
	}

	/**
	 * Write a sphere shape to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param sphere Sphere shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeSphere( @NotNull final OutputStream os, @NotNull final HardwareSphere sphere )
			throws IOException
	{
		// Zero is rejected as well as negative radii, even though the message only mentions
		// negative values.
		if ( sphere.radius <= 0.f )
			throw new IOException( "sphere has negative radius (" + sphere.radius + ")" );

		writeShapeFields( os, sphere );
		writePanels( os, sphere.panels );

		sphere.x.write( os );
		sphere.y.write( os );
		sphere.z.write( os );

		DataStreamTools.writeShort( os, sphere.rx );
		DataStreamTools.writeShort( os, sphere.ry );
		DataStreamTools.writeShort( os, sphere.rz );

		// Detail is written as one byte, so only its low 8 bits survive.
		os.write( sphere.detail );

		DataStreamTools.writeFloat( os, sphere.radius );
	}

	/**
	 * Write a cylinder shape to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param cylinder Cylinder shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeCylinder( @NotNull final OutputStream os, @NotNull final HardwareCylinder cylinder )
			throws IOException
	{
		if ( cylinder.radiusTop < 0.f )
			throw new IOException( "cylinder has negative radiusTop (" + cylinder.radiusTop + ")" );

		if ( cylinder.radiusBottom < 0.f )
			throw new IOException( "cylinder has negative radiusBottom (" + cylinder.radiusBottom + ")" );

		// Height is an expression; it is evaluated against fixed test variables only to reject
		// negative results before writing, while the expression itself is stored.
		final double height = cylinder.height.get( TEST_FLOAT_VARS );
		if ( height < 0. )
			throw new IOException( "cylinder has negative height (" + height + ")" );

		writeShapeFields( os, cylinder );
		writePanels( os, cylinder.panels );

		cylinder.x.write( os );
		cylinder.y.write( os );
		cylinder.z.write( os );

		DataStreamTools.writeShort( os, cylinder.rx );
		DataStreamTools.writeShort( os, cylinder.ry );
		DataStreamTools.writeShort( os, cylinder.rz );

		os.write( cylinder.detail );

		DataStreamTools.writeFloat( os, cylinder.radiusBottom );
		DataStreamTools.writeFloat( os, cylinder.radiusTop );

		cylinder.height.write( os );
	}

	/**
	 * Write an extrusion to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param extrudedShape Shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeExtrudedShape( @NotNull final OutputStream os, @NotNull final HardwareExtrudedShape extrudedShape )
			throws IOException
	{
		// An extrusion depth that evaluates to nearly zero with the test variables is rejected,
		// since it would produce a flat shape.
		final double extrusionZ = extrudedShape.extrusionZ.get( TEST_FLOAT_VARS );
		if ( MathTools.almostEqual( extrusionZ, 0. ) )
			throw new IOException( "extrusionZ: " + extrudedShape.extrusionZ + " ~~ 0.0" );

		if ( extrudedShape.shape == null )
			throw new IOException( "no shape" );

		writeShapeFields( os, extrudedShape );
		writePanels( os, extrudedShape.panels );

		extrudedShape.x.write( os );
		extrudedShape.y.write( os );
		extrudedShape.z.write( os );

		DataStreamTools.writeShort( os, extrudedShape.rx );
		DataStreamTools.writeShort( os, extrudedShape.ry );
		DataStreamTools.writeShort( os, extrudedShape.rz );

		DataStreamTools.writeBoolean( os, extrudedShape.smooth );
		DataStreamTools.writeDouble( os, extrudedShape.smoothAngle );
		DataStreamTools.writeDouble( os, extrudedShape.removeEdgeAngle );
		DataStreamTools.writeBoolean( os, extrudedShape.separateMaterials );
		DataStreamTools.writeBoolean( os, extrudedShape.twoSided );
		// A missing top or bottom material is written as an empty code instead of null, unlike the
		// shape's own material.
		DataStreamTools.writeAscii( os, extrudedShape.topMaterial != null ? extrudedShape.topMaterial.code : "" );
		DataStreamTools.writeAscii( os, extrudedShape.bottomMaterial != null ? extrudedShape.bottomMaterial.code : "" );

		extrudedShape.extrusionX.write( os );
		extrudedShape.extrusionY.write( os );
		extrudedShape.extrusionZ.write( os );

		// This calls the java.awt.Shape overload, not the HardwareShape one, so the outline has
		// its own winding-rule and segment encoding without a shape type byte.
		writeShape( os, extrudedShape.shape );

		DataStreamTools.writeDouble( os, extrudedShape.flatness );

		extrudedShape.topRotationAngle.write( os );
		extrudedShape.topRotationAxis.write( os );
		extrudedShape.bottomRotationAngle.write( os );
		extrudedShape.bottomRotationAxis.write( os );
	}

	/**
	 * Write a mesh shape to output stream, including its vertices, face groups,
	 * faces and tessellations.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param mesh Mesh shape to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeMesh( @NotNull final OutputStream os, @NotNull final HardwareMesh mesh )
			throws IOException
	{
		writeShapeFields( os, mesh );
		writePanels( os, mesh.panels );

		mesh.x.write( os );
		mesh.y.write( os );
		mesh.z.write( os );

		DataStreamTools.writeShort( os, mesh.rx );
		DataStreamTools.writeShort( os, mesh.ry );
		DataStreamTools.writeShort( os, mesh.rz );

		final Object3D object3d = mesh.getObject3d();

		final List<Vector3D> vertexCoordinates = object3d.getVertexCoordinates();
		DataStreamTools.writeVarInt( os, (long)vertexCoordinates.size() );
		for ( final Vector3D point : vertexCoordinates )
		{
			DataStreamTools.writeDouble( os, point.x );
			DataStreamTools.writeDouble( os, point.y );
			DataStreamTools.writeDouble( os, point.z );
		}

		final List<FaceGroup> faceGroups = object3d.getFaceGroups();
		DataStreamTools.writeVarInt( os, (long)faceGroups.size() );
		for ( final FaceGroup faceGroup : faceGroups )
		{
			final Appearance appearance = faceGroup.getAppearance();
			// Every face group appearance must map back to a material code, because the reader
			// rebuilds appearances only from these codes.
			final String materialCode = mesh.getMaterialCodeByAppearance( appearance );

			if ( materialCode == null )
			{
				throw new IOException( "Mesh contains unmapped appearance: " + appearance );
			}
			else
			{
				DataStreamTools.writeString( os, materialCode );
			}

			DataStreamTools.writeBoolean( os, faceGroup.isSmooth() );
			DataStreamTools.writeBoolean( os, faceGroup.isTwoSided() );

			final List<Face3D> faces = faceGroup.getFaces();
			DataStreamTools.writeVarInt( os, (long)faces.size() );
			for ( final Face3D face : faces )
			{
				final Vector3D normal = face.getNormal();
				final double distance = face.getDistance();
				final Tessellation tessellation = face.getTessellation();

				DataStreamTools.writeDouble( os, normal.x );
				DataStreamTools.writeDouble( os, normal.y );
				DataStreamTools.writeDouble( os, normal.z );
				DataStreamTools.writeDouble( os, distance );

				final int vertexCount = face.getVertexCount();
				// The per-face vertex list stores indices into the shared coordinate list plus
				// per-vertex attributes, not the coordinates themselves.
				DataStreamTools.writeVarInt( os, vertexCount );

				for ( int faceVertexIndex = 0 ; faceVertexIndex < vertexCount ; ++faceVertexIndex )
				{
					final Vertex3D vertex = face.getVertex( faceVertexIndex );
					final Vector3D vertexNormal = vertex.getNormal();

					DataStreamTools.writeVarInt( os, (long)vertex.vertexCoordinateIndex );

					// Vertices without their own normal are written with the face normal, so after
					// reading every vertex has a non-null normal.
					if ( vertexNormal != null )
					{
						DataStreamTools.writeDouble( os, vertexNormal.x );
						DataStreamTools.writeDouble( os, vertexNormal.y );
						DataStreamTools.writeDouble( os, vertexNormal.z );
					}
					else
					{
						DataStreamTools.writeDouble( os, normal.x );
						DataStreamTools.writeDouble( os, normal.y );
						DataStreamTools.writeDouble( os, normal.z );
					}

					DataStreamTools.writeFloat( os, vertex.colorMapU );
					DataStreamTools.writeFloat( os, vertex.colorMapV );
				}

				final List<int[]> outlines = tessellation.getOutlines();
				DataStreamTools.writeVarInt( os, (long)outlines.size() );
				for ( final int[] outline : outlines )
				{
					DataStreamTools.writeVarInt( os, (long)outline.length );
					for ( final int vertex : outline )
					{
						DataStreamTools.writeVarInt( os, (long)vertex );
					}
				}

				final List<TessellationPrimitive> primitives = tessellation.getPrimitives();
				DataStreamTools.writeVarInt( os, (long)primitives.size() );
				for ( final TessellationPrimitive primitive : primitives )
				{
					// These codes are part of the stored format and must match the switch in
					// readMesh; for example, a TriangleList is stored as code 4.
					final int code = ( primitive instanceof QuadList     ? 1 :
					                   primitive instanceof QuadStrip    ? 2 :
					                   primitive instanceof TriangleFan  ? 3 :
					                   primitive instanceof TriangleList ? 4 :
					                   primitive instanceof TriangleStrip ? 5 : -1 );

					if ( code < 0 )
						throw new IOException( "Unrecognized primitive: " + primitive );

					final int[] vertices = primitive.getVertices();

					// The primitive code is one byte, followed by a var-int vertex count and that
					// many var-int face-vertex indices.
					os.write( code );
					DataStreamTools.writeVarInt( os, (long)vertices.length );
					for ( final int vertex : vertices )
					{
						DataStreamTools.writeVarInt( os, (long)vertex );
					}
				}
			}
		}
	}

	/**
	 * Write a hole to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param hole Hole to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeHole( @NotNull final OutputStream os, @NotNull final HardwareHole hole )
			throws IOException
	{
		// Holes, paths, custom operations and screws must reference exactly one panel; shapes,
		// parts and lights may reference any number.
		if ( hole.panels.length != 1 )
			throw new IOException( "hole does not have exactly one associated panel: " + hole );

		if ( hole.diameter <= 0.f )
			throw new IOException( "hole has zero or negative diameter (" + hole.diameter + "): " + hole );

		// diameterMin must be zero or negative and diameterMax zero or positive, which suggests
		// they are offsets from the nominal diameter.
		if ( hole.diameterMin > 0.f )
			throw new IOException( "hole has positive diameterMin (" + hole.diameterMin + "): " + hole );

		if ( hole.diameterMax < 0.f )
			throw new IOException( "hole has negative diameterMax (" + hole.diameterMax + "): " + hole );

		final double depth = hole.depth.get( TEST_FLOAT_VARS );
		if ( depth <= 0. )
			throw new IOException( "hole has zero or negative depth (" + depth + "): " + hole );

		writePanels( os, hole.panels );

		hole.x.write( os );
		hole.y.write( os );
		hole.z.write( os );

		DataStreamTools.writeShort( os, hole.rx );
		DataStreamTools.writeShort( os, hole.ry );
		DataStreamTools.writeShort( os, hole.rz );

		DataStreamTools.writeFloat( os, hole.diameter );
		DataStreamTools.writeFloat( os, hole.diameterMin );
		DataStreamTools.writeFloat( os, hole.diameterMax );
		// The tool name is always written, but readers only consume it from data version 6 on.
		DataStreamTools.writeString( os, hole.toolName );

		hole.depth.write( os );

		DataStreamTools.writeBoolean( os, hole.allowOutlineIntersection );
		DataStreamTools.writeBoolean( os, hole.optional );
		DataStreamTools.writeBoolean( os, hole.collidable );
	}

	/**
	 * Write a path to output stream.
	 *
	 * @param os   {@link java.io.OutputStream} to write to.
	 * @param path Path to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writePath( @NotNull final OutputStream os, @NotNull final HardwarePath path )
			throws IOException
	{
		if ( path.panels.length != 1 )
			throw new IOException( "path does not have exactly one associated panel: " + path );

		if ( path.diameter <= 0.f )
			throw new IOException( "path has zero or negative diameter (" + path.diameter + "): " + path );

		if ( path.diameterMin > 0.f )
			throw new IOException( "path has positive diameterMin (" + path.diameterMin + "): " + path );

		if ( path.diameterMax < 0.f )
			throw new IOException( "path has negative diameterMax (" + path.diameterMax + "): " + path );

		final double depth = path.depth.get( TEST_FLOAT_VARS );
		if ( depth <= 0. )
			throw new IOException( "path has zero or negative depth (" + depth + "): " + path );

		final List<HardwarePath.PathPoint> points = path.points;
		final int pointCount = points.size();
		// A path needs at least two control points; the point count itself is written later as a
		// var-int.
		if ( pointCount < 2 )
			throw new IOException( "Need at least 2 control points to create path, " +
					"found: " + pointCount + ", path: " + path );

		writePanels( os, path.panels );

		path.x.write( os );
		path.y.write( os );
		path.z.write( os );

		DataStreamTools.writeShort( os, path.rx );
		DataStreamTools.writeShort( os, path.ry );
		DataStreamTools.writeShort( os, path.rz );

		// Enums are stored by ordinal, so reordering or inserting constants in these enums changes
		// how existing data is read.
		DataStreamTools.writeInt( os, path.type.ordinal() );
		DataStreamTools.writeInt( os, path.toolCorrection.ordinal() );
		DataStreamTools.writeInt( os, path.rotation.ordinal() );

		path.depth.write( os );

		DataStreamTools.writeFloat( os, path.depthStep );

		DataStreamTools.writeFloat( os, path.diameter );
		DataStreamTools.writeFloat( os, path.diameterMin );
		DataStreamTools.writeFloat( os, path.diameterMax );

		DataStreamTools.writeString( os, path.toolName );
		DataStreamTools.writeBoolean( os, path.fill );
		DataStreamTools.writeBoolean( os, path.optional );
		DataStreamTools.writeBoolean( os, path.collidable );

		DataStreamTools.writeVarInt( os, (long)path.points.size() );
		for ( final HardwarePath.PathPoint pathPoint : path.points )
		{
			pathPoint.x.write( os );
			pathPoint.y.write( os );
			DataStreamTools.writeFloat( os, pathPoint.bulge );
		}
	}

	/**
	 * Write a custom operation to output stream.
	 *
	 * @param os {@link java.io.OutputStream} to write to.
	 * @param operation Operation to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeCustomOperation( @NotNull final OutputStream os, @NotNull final HardwareCustomOperation operation )
			throws IOException
	{
		if ( operation.panels.length != 1 )
			throw new IOException( "Custom operation does not have exactly one associated panel: " + operation );

		if ( TextTools.isEmpty( operation.code ) )
			throw new IOException( "Custom operation has no code" );

		writePanels( os, operation.panels );

		operation.x.write( os );
		operation.y.write( os );
		operation.z.write( os );

		DataStreamTools.writeShort( os, operation.rx );
		DataStreamTools.writeShort( os, operation.ry );
		DataStreamTools.writeShort( os, operation.rz );

		DataStreamTools.writeString( os, operation.code );
		DataStreamTools.writeString( os, operation.resource );
		DataStreamTools.writeString( os, operation.externalReference );

		// Locale and description pairs are written in the iteration order of the locale set.
		final Set<String> locales = operation.description.getLocales();
		DataStreamTools.writeVarInt( os, (long)locales.size() );

		for ( final String locale : locales )
		{
			DataStreamTools.writeString( os, locale );
			DataStreamTools.writeString( os, operation.description.get( locale ) );
		}

		// Properties are key/value string pairs; the reader put()s them, so a duplicate key would
		// keep the last value.
		DataStreamTools.writeVarInt( os, operation.properties.size() );

		for ( final Map.Entry<String,String> entry : operation.properties.entrySet() )
		{
			DataStreamTools.writeString( os, entry.getKey() );
			DataStreamTools.writeString( os, entry.getValue() );
		}
	}

	/**
	 * Write a screw to output stream.
	 *
	 * @param os {@link OutputStream} to write to.
	 * @param screw Screw definition to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writeScrew( @NotNull final OutputStream os, @NotNull final HardwareScrew screw )
			throws IOException
	{
		if ( screw.panels.length != 1 )
			throw new IOException( "screw does not have exactly one associated panel: " + screw );

		if ( screw.diameter < 0.f )
			throw new IOException( "screw has negative diameter (" + screw.diameter + ")" );

		if ( screw.diameterMin > 0.f )
			throw new IOException( "screw has positive diameterMin (" + screw.diameterMin + ")" );

		if ( screw.diameterMax < 0.f )
			throw new IOException( "screw has negative diameterMax (" + screw.diameterMax + ")" );

		final double length = screw.length.get( TEST_FLOAT_VARS );
		if ( length < 0. )
			throw new IOException( "screw has negative length (" + length + ")" );

		// These checks use the word "hole" in their messages but apply to the screw's length
		// limits.
		if ( screw.lengthMin > 0.f )
			throw new IOException( "hole has positive lengthMin (" + screw.lengthMin + ")" );

		if ( screw.lengthMax < 0.f )
			throw new IOException( "hole has negative lengthMax (" + screw.lengthMax + ")" );

		// The type byte is written only after all checks pass, so a rejected screw leaves no
		// partial record behind.
		os.write( SCREW );

		writePanels( os, screw.panels );

		screw.x.write( os );
		screw.y.write( os );
		screw.z.write( os );

		DataStreamTools.writeShort( os, screw.rx );
		DataStreamTools.writeShort( os, screw.ry );
		DataStreamTools.writeShort( os, screw.rz );

		// Kind, head and base material are stored by ordinal as var-ints; reordering these enums
		// breaks stored screws.
		DataStreamTools.writeVarInt( os, screw.kind.ordinal() );

		DataStreamTools.writeFloat( os, screw.diameter );
		DataStreamTools.writeFloat( os, screw.diameterMin );
		DataStreamTools.writeFloat( os, screw.diameterMax );

		screw.length.write( os );
		DataStreamTools.writeFloat( os, screw.lengthMin );
		DataStreamTools.writeFloat( os, screw.lengthMax );

		DataStreamTools.writeVarInt( os, screw.head.ordinal() );
		DataStreamTools.writeVarInt( os, screw.baseMaterial.ordinal() );

		DataStreamTools.writeVarInt( os, screw.group );
		DataStreamTools.writeVarInt( os, screw.permutations );
		DataStreamTools.writeBoolean( os, screw.drillHole );
	}

	/**
	 * Write an array of panel indices to an output stream. The number of panels
	 * and each panel index are written as a single byte.
	 *
	 * @param os The output stream to write to.
	 * @param panels The {@code int} array containing panel indices.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	private static void writePanels( @NotNull final OutputStream os, final int @NotNull [] panels )
			throws IOException
	{
		// Count and indices are single bytes, so only counts and indices of 0..255 survive; larger
		// values are truncated to their low 8 bits.
		os.write( panels.length );
		for ( final int panel : panels )
			os.write( panel );
	}

	/**
	 * Writes a {@link Shape} to an {@link OutputStream}.
	 *
	 * @param os {@link OutputStream} to write to.
	 * @param shape {@link Shape} to write.
	 *
	 * @throws IOException if anything goes wrong with the writing.
	 */
	public static void writeShape( final OutputStream os, final Shape shape )
			throws IOException
	{
		final PathIterator pathIterator = shape.getPathIterator( null );

		final int windingRule = pathIterator.getWindingRule();
		// Only WIND_EVEN_ODD (0) and WIND_NON_ZERO (1) exist, so each fits in one byte.
		final boolean windingOk = windingRule >= 0 && windingRule <= 1;
		if ( windingOk )
			os.write( windingRule );
		else
			throw new AssertionError( "Expected winding rule between 0 and 1, but was: " + windingRule );

		final double[] coords = new double[6];
		while ( !pathIterator.isDone() )
		{
			final int type = pathIterator.currentSegment( coords );
			if ( type < 0 || type > 4 )
				throw new AssertionError( "Expected segment type between 0 and 4, but was: " + type );

			os.write( type );

			// Coordinate pairs per segment: MOVETO and LINETO use 1, QUADTO uses 2, CUBICTO uses
			// 3, and CLOSE uses none.
			if ( type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO || type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO )
			{
				DataStreamTools.writeDouble( os, coords[0] );
				DataStreamTools.writeDouble( os, coords[1] );

				if ( type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO )
				{
					DataStreamTools.writeDouble( os, coords[2] );
					DataStreamTools.writeDouble( os, coords[3] );

					if ( type == PathIterator.SEG_CUBICTO )
					{
						DataStreamTools.writeDouble( os, coords[4] );
						DataStreamTools.writeDouble( os, coords[5] );
					}
				}
			}

			pathIterator.next();
		}

		// 255 ends the segment list because it can never be a valid segment type.
		os.write( 255 );
	}

	/**
	 * Reads a {@link Shape} from the given {@link InputStream}.
	 *
	 * @param is {@link InputStream} to read from.
	 *
	 * @return The new {@link Shape}.
	 *
	 * @throws IOException If anything went wrong while reading.
	 */
	public static Shape readShape( final InputStream is )
			throws IOException
	{
		// The winding rule is passed to Path2D unchecked; values other than 0 and 1 make its
		// constructor throw.
		final int windingRule = is.read();
		if ( windingRule == -1 )
			throw new EOFException();

		final Path2D.Double result = new Path2D.Double( windingRule );

		while ( true )
		{
			final int type = is.read();
			if ( type < 0 )
				throw new EOFException();

			if ( type == 255 )
				break;

			// Negative values were already handled as end of stream, so this only rejects 5..254.
			if ( type > 4 )
				throw new StreamCorruptedException( "Expected segment type between 0 and 4, but was: " + type );

			switch ( type )
			{
				case PathIterator.SEG_MOVETO:
				{
					final double x = DataStreamTools.readDouble( is );
					final double y = DataStreamTools.readDouble( is );
					result.moveTo( x, y );
					break;
				}
				case PathIterator.SEG_CLOSE:
				{
					result.closePath();
					break;
				}
				case PathIterator.SEG_LINETO:
				{
					final double x = DataStreamTools.readDouble( is );
					final double y = DataStreamTools.readDouble( is );
					result.lineTo( x, y );
					break;
				}
				case PathIterator.SEG_QUADTO:
				{
					final double x1 = DataStreamTools.readDouble( is );
					final double y1 = DataStreamTools.readDouble( is );
					final double x2 = DataStreamTools.readDouble( is );
					final double y2 = DataStreamTools.readDouble( is );
					result.quadTo( x1, y1, x2, y2 );
					break;
				}
				case PathIterator.SEG_CUBICTO:
				{
					final double x1 = DataStreamTools.readDouble( is );
					final double y1 = DataStreamTools.readDouble( is );
					final double x2 = DataStreamTools.readDouble( is );
					final double y2 = DataStreamTools.readDouble( is );
					final double x3 = DataStreamTools.readDouble( is );
					final double y3 = DataStreamTools.readDouble( is );
					result.curveTo( x1, y1, x2, y2, x3, y3 );
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Object responsible for reading {@link HardwareGeometryData} objects into {@link HardwareGeometry} objects.
	 */
	private static class Reader
	{
		/**
		 * Data version to use when reading data object.
		 */
		private int _version = 0;

		/**
		 * Creates a new {@link HardwareGeometry} and reads a hardware structure from the specified hardware definition
		 * object.
		 *
		 * @param cache          Hardware cache.
		 * @param geometryData Hardware definition object to read.
		 * @return New {@link HardwareGeometry} object.
		 *
		 * @throws IOException if anything goes wrong with the reading.
		 */
		@NotNull
		public HardwareGeometry read( @NotNull final HardwareGeometryCache cache, @NotNull final HardwareGeometryData geometryData )
				throws IOException
		{
			final HardwareGeometry result = new HardwareGeometry();

			// Records are read until the byte array is exhausted, so the stream has no terminator
			// and record order only matters where a VERSION record must precede the records it
			// governs.
			final InputStream is = new ByteArrayInputStream( geometryData.geometry );
			while ( is.available() > 0 )
			{
				final int objectType = DataStreamTools.readByte( is );
				switch ( objectType )
				{
					case PHYSICAL_SHAPE:
						result.addPhysicalShape( readShape( cache, is ) );
						break;

					case CONSTRUCTION_SHAPE:
						result.addConstructionShape( readShape( cache, is ) );
						break;

					case ASSEMBLY_SHAPE:
						result.addAssemblyShape( readShape( cache, is ) );
						break;

					case CONNECT_SHAPE:
						result.addConnectShape( readShape( cache, is ) );
						break;

					case HOLE:
						result.addOperation( readHole( is ) );
						break;

					case PATH:
						result.addOperation( readPath( is ) );
						break;

					case PART:
						// The name comes before the part body, mirroring write.
						final String name = DataStreamTools.readAscii( is );
						result.addPart( name, readPart( is ) );
						break;

					case SCREW:
						result.addScrew( readScrew( is ) );
						break;

					case LIGHT:
						result.addLight( readLight( is ) );
						break;

					case CUSTOM_OPERATION:
						result.addOperation( readCustomOperation( is ) );
						break;

					case VERSION:
						// Every later record is parsed with this version; data without a leading
						// VERSION record is read as version 0, which skips all fields guarded by
						// version checks.
						_version = DataStreamTools.readByte( is );
						break;

					default:
						throw new IOException( "Invalid object type: " + objectType );
				}
			}

			return result;
		}

		/**
		 * Reads a {@link HardwareShape} from the given {@link InputStream}.
		 *
		 * @param cache          Hardware cache.
		 * @param is {@link InputStream} to read from.
		 *
		 * @return The new {@link HardwareShape}.
		 *
		 * @throws IOException If anything goes wrong while reading.
		 */
		private HardwareShape readShape( @NotNull final HardwareGeometryCache cache, @NotNull final InputStream is )
				throws IOException
		{
			final HardwareShape result;

			final byte shapeType = DataStreamTools.readByte( is );
			switch ( shapeType )
			{
				case BOX:
					result = readBox( is, cache );
					break;

				case CYLINDER:
					result = readCylinder( is, cache );
					break;

				case EXTRUDED:
					result = readExtrudedShape( is, cache );
					break;

				case MESH:
					result = readMesh( is, cache );
					break;

				case SPHERE:
					result = readSphere( is, cache );
					break;

				default:
					throw new IOException( "Invalid shape type: " + shapeType );
			}

			return result;
		}

		/**
		 * Reads a {@link HardwareShape}'s {@link HardwareShape#material}, {@link HardwareShape#lowDetail} and {@link HardwareShape#lowDetailThreshold} fields.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param shape {@link HardwareShape} to read into.
		 * @param cache          Hardware cache.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private void readShapeFields( @NotNull final InputStream is, @NotNull final HardwareShape shape, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			shape.material = cache.getMaterial( DataStreamTools.readAscii( is ) );
			// Low-detail shapes are read recursively, so they may themselves carry a low-detail
			// shape.
			if ( DataStreamTools.readBoolean( is ) )
				shape.lowDetail = readShape( cache, is );
			shape.lowDetailThreshold = DataStreamTools.readDouble( is );
		}

		/**
		 * Reads a part from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwarePart} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwarePart readPart( @NotNull final InputStream is )
				throws IOException
		{
			final HardwarePart result = new HardwarePart();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.internalReference = DataStreamTools.readAscii( is );

			return result;
		}

		/**
		 * Reads a light from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwareLight} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareLight readLight( @NotNull final InputStream is )
				throws IOException
		{
			final HardwareLight result = new HardwareLight();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.spreadAngle = DataStreamTools.readFloat( is );
			result.concentration = DataStreamTools.readFloat( is );

			return result;
		}

		/**
		 * Reads a {@link HardwareBox} from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param cache          Hardware cache.
		 *
		 * @return New {@link HardwareBox} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareBox readBox( @NotNull final InputStream is, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			final HardwareBox result = new HardwareBox();

			readShapeFields( is, result, cache );
			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.dx = DataStreamTools.readDouble( is );
			result.dy = DataStreamTools.readDouble( is );
			result.dz = DataStreamTools.readDouble( is );

			return result;
		}

		/**
		 * Reads a {@link HardwareSphere} from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param cache          Hardware cache.
		 *
		 * @return New {@link HardwareSphere} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareSphere readSphere( @NotNull final InputStream is, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			final HardwareSphere result = new HardwareSphere();

			readShapeFields( is, result, cache );
			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			// Read back as a signed byte, so stored values above 127 come back negative.
			result.detail = DataStreamTools.readByte( is );
			result.radius = DataStreamTools.readFloat( is );

			return result;
		}

		/**
		 * Reads a {@link HardwareCylinder} from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param cache          Hardware cache.
		 *
		 * @return New {@link HardwareCylinder} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareCylinder readCylinder( @NotNull final InputStream is, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			final HardwareCylinder result = new HardwareCylinder();

			readShapeFields( is, result, cache );
			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.detail = DataStreamTools.readByte( is );
			result.radiusBottom = DataStreamTools.readFloat( is );
			result.radiusTop = DataStreamTools.readFloat( is );
			result.height.read( is );

			return result;
		}

		/**
		 * Reads a {@link HardwareExtrudedShape} from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param cache          Hardware cache.
		 *
		 * @return New {@link HardwareExtrudedShape} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareExtrudedShape readExtrudedShape( @NotNull final InputStream is, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			final HardwareExtrudedShape result = new HardwareExtrudedShape();

			readShapeFields( is, result, cache );
			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.smooth = DataStreamTools.readBoolean( is );
			result.smoothAngle = DataStreamTools.readDouble( is );
			result.removeEdgeAngle = DataStreamTools.readDouble( is );
			result.separateMaterials = DataStreamTools.readBoolean( is );
			result.twoSided = DataStreamTools.readBoolean( is );
			result.topMaterial = cache.getMaterial( DataStreamTools.readAscii( is ) );
			result.bottomMaterial = cache.getMaterial( DataStreamTools.readAscii( is ) );

			result.extrusionX.read( is );
			result.extrusionY.read( is );
			result.extrusionZ.read( is );

			// The outline is read with the java.awt.Shape decoder that matches the writer.
			result.shape = HardwareIO.readShape( is );

			result.flatness = DataStreamTools.readDouble( is );

			result.topRotationAngle.read( is );
			result.topRotationAxis.read( is );
			result.bottomRotationAngle.read( is );
			result.bottomRotationAxis.read( is );

			return result;
		}

		/**
		 * Reads a {@link HardwareMesh} from the given {@link InputStream},
		 * including its vertices, face groups, faces and tessellations.
		 *
		 * @param is {@link InputStream} to read from.
		 * @param cache          Hardware cache.
		 *
		 * @return New {@link HardwareMesh} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareMesh readMesh( @NotNull final InputStream is, @NotNull final HardwareGeometryCache cache )
				throws IOException
		{
			final HardwareMesh mesh = new HardwareMesh();

			readShapeFields( is, mesh, cache );
			mesh.panels = readPanels( is );

			mesh.x.read( is );
			mesh.y.read( is );
			mesh.z.read( is );

			mesh.rx = DataStreamTools.readShort( is );
			mesh.ry = DataStreamTools.readShort( is );
			mesh.rz = DataStreamTools.readShort( is );

			final int vertexCoordinateCount = (int)DataStreamTools.readVarInt( is );
			final List<Vector3D> vertexCoordinates = new ArrayList<Vector3D>( vertexCoordinateCount );
			for ( int i = 0 ; i < vertexCoordinateCount ; i++ )
			{
				vertexCoordinates.add( new Vector3D(
						DataStreamTools.readDouble( is ),
						DataStreamTools.readDouble( is ),
						DataStreamTools.readDouble( is )
				) );
			}

			final Object3D object3d = new Object3D( vertexCoordinates );
			mesh.setObject3d( object3d );

			// An appearance is looked up once per distinct code, and the mesh keeps the reverse
			// mapping so a later write can find the code again.
			final Map<String, Appearance> appearanceById = new HashMap<String, Appearance>();

			final int faceGroupCount = (int)DataStreamTools.readVarInt( is );
			for ( int faceGroupIndex = 0 ; faceGroupIndex < faceGroupCount ; faceGroupIndex++ )
			{
				final String appearanceId = DataStreamTools.readString( is );
				final boolean smooth = DataStreamTools.readBoolean( is );
				final boolean twoSided = DataStreamTools.readBoolean( is );

				Appearance appearance = appearanceById.get( appearanceId );
				if ( appearance == null )
				{
					appearance = cache.getAppearance( appearanceId );
					appearanceById.put( appearanceId, appearance );
					mesh.mapAppearanceToMaterial( appearance, appearanceId );
				}

				// Groups with the same appearance, smooth and two-sided flags may resolve to the
				// same FaceGroup; faces are added to whichever group is returned.
				final FaceGroup faceGroup = object3d.getFaceGroup( appearance, smooth, twoSided );
				final int faceCount = (int)DataStreamTools.readVarInt( is );

				for ( int faceIndex = 0 ; faceIndex < faceCount ; faceIndex++ )
				{
					final Vector3D faceNormal = new Vector3D(
							DataStreamTools.readDouble( is ),
							DataStreamTools.readDouble( is ),
							DataStreamTools.readDouble( is )
					);
					final double faceDistance = DataStreamTools.readDouble( is );

					final int faceVertexCount = (int)DataStreamTools.readVarInt( is );
					final List<Vertex3D> faceVertices = new ArrayList<Vertex3D>( faceVertexCount );

					for ( int faceVertexIndex = 0 ; faceVertexIndex < faceVertexCount ; faceVertexIndex++ )
					{
						final int vertexCoordinateIndex = (int)DataStreamTools.readVarInt( is );
						final Vector3D vertexNormal = new Vector3D(
								DataStreamTools.readDouble( is ),
								DataStreamTools.readDouble( is ),
								DataStreamTools.readDouble( is )
						);
						final float colorMapU = DataStreamTools.readFloat( is );
						final float colorMapV = DataStreamTools.readFloat( is );

						// The coordinate index must fall within the coordinate list read above, or
						// get throws an exception.
						final Vector3D point = vertexCoordinates.get( vertexCoordinateIndex );
						faceVertices.add( new Vertex3D( point, vertexNormal, vertexCoordinateIndex, colorMapU, colorMapV ) );
					}

					final int outlineCount = (int)DataStreamTools.readVarInt( is );
					final List<int[]> outlines = new ArrayList<int[]>( outlineCount );
					for ( int outlineIndex = 0 ; outlineIndex < outlineCount ; outlineIndex++ )
					{
						final int[] faceVertexIndices = new int[(int)DataStreamTools.readVarInt( is )];
						for ( int i = 0 ; i < faceVertexIndices.length ; i++ )
						{
							faceVertexIndices[i] = (int)DataStreamTools.readVarInt( is );
						}
						outlines.add( faceVertexIndices );
					}

					final int primitiveCount = (int)DataStreamTools.readVarInt( is );
					final List<TessellationPrimitive> primitives = new ArrayList<TessellationPrimitive>( primitiveCount );
					for ( int primitiveIndex = 0 ; primitiveIndex < primitiveCount ; primitiveIndex++ )
					{
						// The primitive type is read before its indices but checked only after
						// them; an end-of-stream value of -1 reaches the default case.
						final int primitiveType = is.read();
						final int[] faceVertexIndices = new int[(int)DataStreamTools.readVarInt( is )];
						for ( int i = 0 ; i < faceVertexIndices.length ; i++ )
						{
							faceVertexIndices[i] = (int)DataStreamTools.readVarInt( is );
						}

						switch ( primitiveType )
						{
							case 1:
								primitives.add( new QuadList( faceVertexIndices ) );
								break;

							case 2:
								primitives.add( new QuadStrip( faceVertexIndices ) );
								break;

							case 3:
								primitives.add( new TriangleFan( faceVertexIndices ) );
								break;

							case 4:
								primitives.add( new TriangleList( faceVertexIndices ) );
								break;

							case 5:
								primitives.add( new TriangleStrip( faceVertexIndices ) );
								break;

							default:
								throw new IOException( "Unrecognized primitive type: " + primitiveType );
						}
					}

					faceGroup.addFace( new Face3D( faceNormal, faceDistance, faceVertices, new Tessellation( outlines, primitives ) ) );
				}
			}

			return mesh;
		}

		/**
		 * Reads a hole from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwareHole} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareHole readHole( @NotNull final InputStream is )
				throws IOException
		{
			final HardwareHole result = new HardwareHole();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.diameter = DataStreamTools.readFloat( is );
			result.diameterMin = DataStreamTools.readFloat( is );
			result.diameterMax = DataStreamTools.readFloat( is );

			// Before version 6 the tool name was not stored, so the field keeps its default value.
			if ( _version >= 6 )
				result.toolName = Objects.requireNonNull( DataStreamTools.readString( is ), "HardwareHole.toolName must not be null" );

			result.depth.read( is );
			result.allowOutlineIntersection = DataStreamTools.readBoolean( is );
			result.optional = DataStreamTools.readBoolean( is );

			// The collidable flag exists only from data version 3; older data keeps the default
			// value.
			if ( _version >= 3 )
				result.collidable = DataStreamTools.readBoolean( is );

			return result;
		}

		/**
		 * Reads a path from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwarePath} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwarePath readPath( @NotNull final InputStream is )
				throws IOException
		{
			final HardwarePath result = new HardwarePath();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );

			// Versions below 2 have no path type; the remaining fields shift forward accordingly.
			if ( _version >= 2 )
				result.type = HardwarePath.Type.values()[DataStreamTools.readInt( is )];

			result.toolCorrection = HardwarePath.ToolCorrection.values()[DataStreamTools.readInt( is )];
			result.rotation = HardwarePath.RotationDirection.values()[DataStreamTools.readInt( is )];

			result.depth.read( is );

			// The depth step was added in data version 4.
			if ( _version >= 4 )
				result.depthStep = DataStreamTools.readFloat( is );

			result.diameter = DataStreamTools.readFloat( is );
			result.diameterMin = DataStreamTools.readFloat( is );
			result.diameterMax = DataStreamTools.readFloat( is );

			// The path tool name was added in version 5, one version before the hole tool name.
			if ( _version >= 5 )
				result.toolName = Objects.requireNonNull( DataStreamTools.readString( is ), "HardwarePath.toolName must not be null" );

			result.fill = DataStreamTools.readBoolean( is );
			result.optional = DataStreamTools.readBoolean( is );

			if ( _version >= 3 )
				result.collidable = DataStreamTools.readBoolean( is );

			final int pointCount = (int)DataStreamTools.readVarInt( is );
			for ( int i = 0 ; i < pointCount ; i++ )
			{
				final HardwarePath.PathPoint point = new HardwarePath.PathPoint();
				point.x.read( is );
				point.y.read( is );
				point.bulge = DataStreamTools.readFloat( is );
				result.points.add( point );
			}

			return result;
		}

		/**
		 * Reads a custom operation from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwareCustomOperation} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareCustomOperation readCustomOperation( @NotNull final InputStream is )
				throws IOException
		{
			final HardwareCustomOperation result = new HardwareCustomOperation();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.code = DataStreamTools.readString( is );
			result.resource = DataStreamTools.readString( is );
			result.externalReference = DataStreamTools.readString( is );

			final int descriptionCount = (int)DataStreamTools.readVarInt( is );
			for ( int i = 0 ; i < descriptionCount ; i++ )
			{
				result.description.set( DataStreamTools.readString( is ), DataStreamTools.readString( is ) );
			}

			final int propertyCount = (int)DataStreamTools.readVarInt( is );
			for ( int i = 0 ; i < propertyCount ; i++ )
			{
				result.properties.put( DataStreamTools.readString( is ), DataStreamTools.readString( is ) );
			}

			return result;
		}

		/**
		 * Reads a screw definition from the given {@link InputStream}.
		 *
		 * @param is {@link InputStream} to read from.
		 *
		 * @return New {@link HardwareScrew} loaded from input stream.
		 *
		 * @throws IOException If anything went wrong while reading.
		 */
		private HardwareScrew readScrew( @NotNull final InputStream is )
				throws IOException
		{
			final HardwareScrew result = new HardwareScrew();

			result.panels = readPanels( is );
			result.x.read( is );
			result.y.read( is );
			result.z.read( is );
			result.rx = DataStreamTools.readShort( is );
			result.ry = DataStreamTools.readShort( is );
			result.rz = DataStreamTools.readShort( is );
			result.kind = HardwareScrew.Kind.values()[(int)DataStreamTools.readVarInt( is )];
			result.diameter = DataStreamTools.readFloat( is );
			result.diameterMin = DataStreamTools.readFloat( is );
			result.diameterMax = DataStreamTools.readFloat( is );
			result.length.read( is );
			result.lengthMin = DataStreamTools.readFloat( is );
			result.lengthMax = DataStreamTools.readFloat( is );
			result.head = HardwareScrew.Head.values()[(int)DataStreamTools.readVarInt( is )];
			result.baseMaterial = HardwareScrew.BaseMaterial.values()[(int)DataStreamTools.readVarInt( is )];
			result.group = (int)DataStreamTools.readVarInt( is );
			result.permutations = DataStreamTools.readVarInt( is );
			result.drillHole = DataStreamTools.readBoolean( is );

			return result;
		}

		/**
		 * Reads an array of panel indices from the given {@link java.io.InputStream}.
		 * A negative panel count yields {@code null}.
		 *
		 * @param is {@link java.io.InputStream} to read from.
		 *
		 * @return {@code int} array containing panel indices; {@code null} if the
		 * stored panel count is negative.
		 *
		 * @throws IOException if anything goes wrong with the reading.
		 */
		private int @Nullable [] readPanels( @NotNull final InputStream is )
				throws IOException
		{
			// Read back signed, so a written count of 128..255 comes back negative and yields null
			// instead of an array.
			final int panelCount = DataStreamTools.readByte( is );

			final int[] result;
			if ( panelCount < 0 )
			{
				result = null;
			}
			else
			{
				result = new int[panelCount];
				for ( int i = 0; i < result.length; i++ )
					result[i] = DataStreamTools.readByte( is );
			}

			return result;
		}
	}

	/**
	 * Utility class is not meant to be instantiated.
	 */
	private HardwareIO()
	{
	}
}
