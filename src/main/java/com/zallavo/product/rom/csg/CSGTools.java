package com.zallavo.product.rom.csg;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.TriangleFan;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Vertex3D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Conversion between 3D objects and the polygons of the CSG code.
 */
public class CSGTools {

    /**
     * Utility class.
     */
    private CSGTools() {
    }

    /**
     * Get the polygons of a 3D object: one triangle per triangle of its faces, with the
     * appearance of the face's group. Outline edges of the faces are marked as such.
     *
     * @param object 3D object.
     *
     * @return Polygons.
     */
    @NotNull
    public static List<Polygon> toPolygons(@NotNull final Object3D object) {
        // The identity transform leaves positions and normals as they are in the object.
        return toPolygons(object, Matrix3D.IDENTITY);
    }

    /**
     * Get the polygons of a 3D object that is placed by a transform: one triangle per triangle of
     * its faces, with the appearance of the face's group. Outline edges of the faces are marked
     * as such.
     *
     * @param object    3D object.
     * @param transform Transform from the object's coordinates to those of the polygons.
     *
     * @return Polygons.
     */
    @NotNull
    public static List<Polygon> toPolygons(@NotNull final Object3D object, @NotNull final Matrix3D transform) {
        final List<Polygon> result = new ArrayList<>();
        for (final FaceGroup faceGroup : object.getFaceGroups()) {
            for (final Face3D face : faceGroup.getFaces()) {
                final Vector3D faceNormal = face.getNormal();
                // Computed once per face. A key matches an edge in either direction, so a triangle
                // edge is found whichever way the tessellation runs it.
                final Set<Long> outlineEdges = getOutlineEdges(face);

                for (final TessellationPrimitive primitive : face.getTessellation().getPrimitives()) {
                    final int[] triangles = primitive.getTriangles();
                    // The triangles array holds corner indices in threes; a trailing group of
                    // fewer than three indices is skipped.
                    for (int i = 0; i + 2 < triangles.length; i += 3) {
                        final int[] corners = {triangles[i], triangles[i + 1], triangles[i + 2]};
                        final List<Vertex> vertices = new ArrayList<>(3);
                        for (int k = 0; k < 3; k++) {
                            final Vertex3D vertex3D = face.getVertex(corners[k]);
                            final Vector3D vertexNormal = vertex3D.getNormal();
                            final Vertex vertex = new Vertex(
                                    transform.transform(vertex3D.point),
                                    transform.rotate((vertexNormal != null) ? vertexNormal : faceNormal),
                                    new Vector3D(vertex3D.colorMapU, vertex3D.colorMapV, 0.0));
                            // The flag on corner k describes the edge from corner k to corner k+1,
                            // wrapping from the third corner back to the first, as Polygon
                            // expects.
                            vertex.outline = outlineEdges.contains(edge(corners[k], corners[(k + 1) % 3]));
                            vertices.add(vertex);
                        }

                        // The cross product of two sides has twice the triangle's area as its
                        // length; the bound is EPSILON squared, 1e-10. A zero-area triangle would
                        // otherwise get a plane with NaN components.
                        final Vector3D side1 = vertices.get(1).pos.minus(vertices.get(0).pos);
                        final Vector3D side2 = vertices.get(2).pos.minus(vertices.get(0).pos);
                        // A triangle without area has no plane.
                        if (Vector3D.cross(side1, side2).length() > Plane.EPSILON * Plane.EPSILON) {
                            result.add(new Polygon(vertices, faceGroup.getAppearance()));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get the edges of the outlines of a face.
     *
     * @param face Face.
     *
     * @return Edges, as keys made by {@link #edge}.
     */
    @NotNull
    private static Set<Long> getOutlineEdges(@NotNull final Face3D face) {
        final Set<Long> result = new HashSet<>();
        for (final int[] outline : face.getOutlines()) {
            // Consecutive indices form the edges, so a closed outline must repeat its first index.
            // An outline of fewer than two indices adds no edge.
            for (int i = 0; i + 1 < outline.length; i++) {
                result.add(edge(outline[i], outline[i + 1]));
            }
        }
        return result;
    }

    /**
     * Get a key for an edge between two vertices of a face, in either direction.
     *
     * @param vertex1 Index of one vertex.
     * @param vertex2 Index of the other vertex.
     *
     * @return Key of the edge.
     */
    private static long edge(final int vertex1, final int vertex2) {
        // The smaller index goes in the high 32 bits and the larger in the low ones, so both
        // directions give one key: edge(5, 2) and edge(2, 5) are both 2 << 32 | 5 = 8589934597.
        // This holds for non-negative indices.
        return ((long) Math.min(vertex1, vertex2) << 32) | Math.max(vertex1, vertex2);
    }

    /**
     * Create a 3D object from polygons: one face per polygon, in a face group of the polygon's
     * appearance, with the polygon's outline edges as outlines. A face is shaded smoothly when
     * its vertex normals differ from its plane's normal.
     *
     * @param polygons Polygons.
     *
     * @return 3D object.
     */
    @NotNull
    public static Object3D fromPolygons(@NotNull final List<Polygon> polygons) {
        final Object3DBuilder builder = new Object3DBuilder();
        for (final Polygon polygon : polygons) {
            final List<Vertex> vertices = polygon.vertices;
            final int count = vertices.size();

            final List<Vertex3D> vertices3D = new ArrayList<>(count);
            // A fan from vertex 0 covers the polygon because a Polygon is convex.
            final int[] fan = new int[count];
            boolean smooth = false;
            for (int i = 0; i < count; i++) {
                final Vertex vertex = vertices.get(i);
                // Vertices at the same position share one index in the builder. Texture
                // coordinates are narrowed to float.
                vertices3D.add(new Vertex3D(vertex.pos, vertex.normal, builder.getVertexIndex(vertex.pos), (float) vertex.uv.x, (float) vertex.uv.y));
                fan[i] = i;
                // One vertex normal that is not almost the plane normal is enough to shade the
                // whole face smoothly.
                smooth |= !vertex.normal.almostEquals(polygon.plane.normal);
            }

            builder.addFace(vertices3D, new Tessellation(getOutlines(vertices), Arrays.asList(new TriangleFan(fan))), polygon.shared, smooth, false);
        }
        return builder.getObject3D();
    }

    /**
     * Get the outlines of a polygon: each run of outline edges as a line through the vertex
     * indices; a closed outline ends where it started.
     *
     * @param vertices Vertices of the polygon.
     *
     * @return Outlines.
     */
    @NotNull
    private static List<int[]> getOutlines(@NotNull final List<Vertex> vertices) {
        final int count = vertices.size();
        final List<int[]> result = new ArrayList<>();

        // The walk starts where an outline run begins: this vertex's edge is an outline edge and
        // the previous edge is not. This way no run is cut in two where the walk wraps around.
        int start = -1;
        for (int i = 0; i < count; i++) {
            if (vertices.get(i).outline && !vertices.get((i + count - 1) % count).outline) {
                start = i;
                break;
            }
        }

        // Finding no such vertex means that every edge is an outline edge, or that none is.
        if (start < 0) {
            if (vertices.get(0).outline) {
                // A closed loop repeats its first index at the end: four vertices give 0, 1, 2, 3,
                // 0.
                final int[] loop = new int[count + 1];
                for (int i = 0; i <= count; i++) {
                    loop[i] = i % count;
                }
                result.add(loop);
            }
        } else {
            final List<Integer> line = new ArrayList<>();
            for (int k = 0; k < count; k++) {
                final int i = (start + k) % count;
                if (vertices.get(i).outline) {
                    if (line.isEmpty()) {
                        line.add(i);
                    }
                    line.add((i + 1) % count);
                } else if (!line.isEmpty()) {
                    result.add(line.stream().mapToInt(Integer::intValue).toArray());
                    line.clear();
                }
            }
            if (!line.isEmpty()) {
                result.add(line.stream().mapToInt(Integer::intValue).toArray());
            }
        }
        return result;
    }

    /**
     * Clone polygons.
     *
     * @param polygons Polygons to clone.
     *
     * @return Clones of the polygons, in the same order.
     */
    @NotNull
    public static List<Polygon> cloneAll(@NotNull final List<Polygon> polygons) {
        final List<Polygon> result = new ArrayList<>(polygons.size());
        for (final Polygon polygon : polygons) {
            // Polygon.clone copies the vertices and the plane, so flipping a clone leaves the
            // given polygon unchanged.
            result.add(polygon.clone());
        }
        return result;
    }
}
