package com.zallavo.product.rom.csg;

import ab.j3d.Vector3D;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Plane of the CSG code: the points p with {@code normal . p == w}. The front of the plane is the
 * side the normal points to.
 */
public class Plane {

    /**
     * Distance within which a point counts as lying on a plane.
     */
    public static final double EPSILON = 1.0e-5;

    /**
     * Point type: on the plane.
     */
    private static final int COPLANAR = 0;

    /**
     * Point type: in front of the plane.
     */
    private static final int FRONT = 1;

    /**
     * Point type: behind the plane.
     */
    private static final int BACK = 2;

    /**
     * Polygon type: with points both in front of and behind the plane.
     */
    private static final int SPANNING = FRONT | BACK;

    /**
     * Unit normal.
     */
    public Vector3D normal;

    /**
     * Signed distance of the plane to the origin, along the normal.
     */
    public double w;

    /**
     * Create plane.
     *
     * @param normal Unit normal.
     * @param w      Signed distance of the plane to the origin, along the normal.
     */
    public Plane(@NotNull final Vector3D normal, final double w) {
        this.normal = normal;
        this.w = w;
    }

    /**
     * Create plane through the given points, whose normal follows the clockwise order of the
     * points, as that of a face (Newell's method, so any planar polygon will do).
     *
     * @param points Points of a planar polygon.
     *
     * @return Plane of the points; its normal has {@code NaN} components if the points span no
     *         plane.
     */
    @NotNull
    public static Plane fromPoints(@NotNull final List<Vector3D> points) {
        double x = 0.0;
        double y = 0.0;
        double z = 0.0;
        final int count = points.size();
        for (int i = 0; i < count; i++) {
            final Vector3D current = points.get(i);
            final Vector3D next = points.get((i + 1) % count);
            // Each sum is twice the area of the polygon projected across that axis. That is why
            // any planar polygon, convex or not, gives its normal.
            x += (current.y - next.y) * (current.z + next.z);
            y += (current.z - next.z) * (current.x + next.x);
            z += (current.x - next.x) * (current.y + next.y);
        }
        final double length = Math.sqrt(x * x + y * y + z * z);
        // The sums are negated so that the normal follows clockwise order: (0,0,0), (1,0,0),
        // (0,1,0) give z = 1 and the normal (0, 0, -1). Points that span no plane make all sums
        // and the length zero, so each component is 0/0, which is NaN.
        final Vector3D normal = new Vector3D(-x / length, -y / length, -z / length);
        // w is the distance of the first point along the unit normal; any other point of the plane
        // gives the same value.
        return new Plane(normal, Vector3D.dot(normal, points.get(0)));
    }

    @Override
    public Plane clone() {
        return new Plane(normal, w);
    }

    /**
     * Turn the plane around: front and back change places.
     */
    public void flip() {
        normal = normal.inverse();
        w = -w;
    }

    /**
     * Split a polygon by this plane, if needed, and put it or its parts in the given lists: a
     * polygon on this plane goes to {@code coplanarFront} or {@code coplanarBack} by the way it
     * faces; a polygon or part in front of the plane goes to {@code front}, one behind it to
     * {@code back}. A polygon or part whose list is {@code null} is dropped. The same list may be
     * given more than once.
     * <p>
     * An outline edge of the polygon stays an outline edge in the parts; the new edges along the
     * plane are not outline edges.
     *
     * @param polygon       Polygon to split.
     * @param coplanarFront Receives the polygon if it lies on this plane and faces the same way.
     * @param coplanarBack  Receives the polygon if it lies on this plane and faces the other way.
     * @param front         Receives the polygon or its part in front of this plane.
     * @param back          Receives the polygon or its part behind this plane.
     */
    public void splitPolygon(@NotNull final Polygon polygon, @Nullable final List<Polygon> coplanarFront, @Nullable final List<Polygon> coplanarBack, @Nullable final List<Polygon> front, @Nullable final List<Polygon> back) {
        final List<Vertex> vertices = polygon.vertices;
        final int count = vertices.size();

        int polygonType = COPLANAR;
        final int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            // This is the signed distance of the vertex from the plane, because the normal is a
            // unit vector.
            final double t = Vector3D.dot(normal, vertices.get(i).pos) - w;
            final int type = (t < -EPSILON) ? BACK : (t > EPSILON) ? FRONT : COPLANAR;
            // OR-ing the types gives SPANNING only when there are vertices on both sides. Vertices
            // on the plane leave the result unchanged.
            polygonType |= type;
            types[i] = type;
        }

        switch (polygonType) {
            case COPLANAR:
                // A dot product of zero or less sends the polygon to coplanarBack.
                add((Vector3D.dot(normal, polygon.plane.normal) > 0.0) ? coplanarFront : coplanarBack, polygon);
                break;

            case FRONT:
                add(front, polygon);
                break;

            case BACK:
                add(back, polygon);
                break;

            default:
                final List<Vertex> f = new ArrayList<>(count + 1);
                final List<Vertex> b = new ArrayList<>(count + 1);
                for (int i = 0; i < count; i++) {
                    final int j = (i + 1) % count;
                    final int ti = types[i];
                    final int tj = types[j];
                    final Vertex vi = vertices.get(i);
                    final Vertex vj = vertices.get(j);

                    // A vertex on the plane starts an edge along the plane in the part that its
                    // next vertex is not in.
                    if (ti != BACK) {
                        f.add(withOutline(vi, vi.outline && !((ti == COPLANAR) && (tj == BACK))));
                    }
                    if (ti != FRONT) {
                        // A vertex on the plane goes into both parts, so the back part gets its
                        // own copy. Polygon.flip changes its vertices, and a shared vertex would
                        // change in both parts.
                        b.add(withOutline((ti != BACK) ? vi.clone() : vi, vi.outline && !((ti == COPLANAR) && (tj == FRONT))));
                    }

                    // Only an edge from front to back, or from back to front, crosses the plane;
                    // an edge to or from a vertex on the plane does not.
                    if ((ti | tj) == SPANNING) {
                        // t is the fraction of the way from vi to vj where the edge meets the
                        // plane. With vi at distance -2 and vj at 6, t is 2 / 8 = 0.25. The
                        // denominator is not zero because the two ends lie on opposite sides.
                        final double t = (w - Vector3D.dot(normal, vi.pos)) / Vector3D.dot(normal, vj.pos.minus(vi.pos));
                        final Vertex v = vi.interpolate(vj, t);
                        // Each part gets its own crossing vertex, for the same reason as a vertex
                        // on the plane.
                        final Vertex vb = v.clone();
                        // The part that goes on towards vj keeps the outline of the edge; the
                        // other part goes on along the plane.
                        v.outline = (ti == BACK) && vi.outline;
                        vb.outline = (ti == FRONT) && vi.outline;
                        f.add(v);
                        b.add(vb);
                    }
                }
                // A part with fewer than three vertices is dropped.
                if ((f.size() >= 3) && (front != null)) {
                    // Each part keeps a copy of the original plane rather than deriving one from
                    // its own vertices. It must be a copy because Polygon.flip flips its plane in
                    // place.
                    front.add(new Polygon(f, polygon.shared, polygon.plane.clone()));
                }
                if ((b.size() >= 3) && (back != null)) {
                    back.add(new Polygon(b, polygon.shared, polygon.plane.clone()));
                }
                break;
        }
    }

    /**
     * Add a polygon to a list, unless the list is {@code null}.
     *
     * @param list    List to add to; {@code null} to drop the polygon.
     * @param polygon Polygon to add.
     */
    private static void add(@Nullable final List<Polygon> list, @NotNull final Polygon polygon) {
        if (list != null) {
            list.add(polygon);
        }
    }

    /**
     * Get a vertex with the given outline flag: the vertex itself if it has that flag, else a
     * clone of it.
     *
     * @param vertex  Vertex.
     * @param outline Outline flag.
     *
     * @return Vertex with the given outline flag.
     */
    @NotNull
    private static Vertex withOutline(@NotNull final Vertex vertex, final boolean outline) {
        Vertex result = vertex;
        // Cloning leaves the given vertex's flag unchanged, because that vertex may still belong
        // to the polygon being split.
        if (vertex.outline != outline) {
            result = vertex.clone();
            result.outline = outline;
        }
        return result;
    }
}
