package com.zallavo.product.rom.csg;

import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Convex planar polygon of the CSG code, with its vertices clockwise seen from the front,
 * and the appearance it is shown with. The flag {@link Vertex#outline} of a vertex says whether
 * the edge from that vertex to the next is an outline edge.
 */
public class Polygon {

    /**
     * Vertices, clockwise seen from the front.
     */
    @NotNull
    public final List<Vertex> vertices;

    /**
     * Appearance of the polygon; shared by all polygons split from the same polygon.
     */
    @Nullable
    public Appearance shared;

    /**
     * Plane of the polygon.
     */
    @NotNull
    public final Plane plane;

    /**
     * Create polygon; its plane is derived from its vertices.
     *
     * @param vertices Vertices (at least three), clockwise seen from the front.
     * @param shared   Appearance of the polygon.
     */
    public Polygon(@NotNull final List<Vertex> vertices, @Nullable final Appearance shared) {
        // Plane.fromPoints gives NaN components for vertices that span no plane.
        this(vertices, shared, Plane.fromPoints(positions(vertices)));
    }

    /**
     * Create polygon with a known plane.
     *
     * @param vertices Vertices (at least three), clockwise seen from the front.
     * @param shared   Appearance of the polygon.
     * @param plane    Plane of the polygon.
     */
    Polygon(@NotNull final List<Vertex> vertices, @Nullable final Appearance shared, @NotNull final Plane plane) {
        this.vertices = vertices;
        this.shared = shared;
        // The list is kept, not copied, and flip reverses it in place.
        this.plane = plane;
    }

    /**
     * Get the positions of vertices.
     *
     * @param vertices Vertices.
     *
     * @return Positions.
     */
    @NotNull
    private static List<Vector3D> positions(@NotNull final List<Vertex> vertices) {
        final List<Vector3D> result = new ArrayList<>(vertices.size());
        for (final Vertex vertex : vertices) {
            result.add(vertex.pos);
        }
        return result;
    }

    @Override
    public Polygon clone() {
        final List<Vertex> vertices = new ArrayList<>(this.vertices.size());
        for (final Vertex vertex : this.vertices) {
            vertices.add(vertex.clone());
        }
        // Vertices and plane are copied, so flipping the clone leaves this polygon unchanged; the
        // appearance is shared.
        return new Polygon(vertices, shared, plane.clone());
    }

    /**
     * Turn the polygon around: reverse its vertices, their normals and its plane. An outline edge
     * stays an outline edge.
     */
    public void flip() {
        final int count = vertices.size();
        // The flags belong to edges, so they are saved before the reversal moves them to other
        // vertices.
        final boolean[] outlines = new boolean[count];
        for (int i = 0; i < count; i++) {
            outlines[i] = vertices.get(i).outline;
        }

        Collections.reverse(vertices);
        // Reversed, the edge from vertex i to i+1 is the edge that went from old vertex
        // count-2-i to count-1-i.
        for (int i = 0; i < count; i++) {
            final Vertex vertex = vertices.get(i);
            vertex.flip();
            // Adding 2 * count keeps the index non-negative for the last vertex. With four
            // vertices, new vertex 0 takes the flag of old vertex 2, (8 - 2 - 0) % 4, and new
            // vertex 3 takes that of old vertex 3.
            vertex.outline = outlines[(2 * count - 2 - i) % count];
        }
        plane.flip();
    }
}
