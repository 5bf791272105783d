package com.zallavo.product.rom.csg;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Solid for constructive solid geometry: the closed surface of the solid, as convex polygons
 * whose fronts face outwards. The operations work with BSP trees (binary space partitioning) of
 * the polygons and leave their operands unchanged.
 */
public class CSG {

    /**
     * Polygons of the surface.
     */
    @NotNull
    private List<Polygon> polygons = new ArrayList<>();

    /**
     * Create solid from polygons. The list is used as is.
     *
     * @param polygons Polygons of the surface.
     *
     * @return Solid.
     */
    @NotNull
    public static CSG fromPolygons(@NotNull final List<Polygon> polygons) {
        final CSG result = new CSG();
        // The given list becomes the solid's list; later changes to that list change the solid.
        result.polygons = polygons;
        return result;
    }

    @Override
    public CSG clone() {
        // The operations flip and clip polygons in place, so they work on clones to leave their
        // operands unchanged.
        return fromPolygons(CSGTools.cloneAll(polygons));
    }

    /**
     * Get the polygons of the surface.
     *
     * @return Polygons of the surface.
     */
    @NotNull
    public List<Polygon> toPolygons() {
        return polygons;
    }

    /**
     * Subtract another solid from this one: the result is the space inside this solid and outside
     * the other. Where the other solid cuts into this one, the result gets the cut's walls, from
     * the other solid's polygons turned inside out (with their appearance).
     *
     * @param csg Solid to subtract.
     *
     * @return Difference.
     */
    @NotNull
    public CSG subtract(@NotNull final CSG csg) {
        // This is subtraction as A - B = ~(~A ∪ B): A is inverted here and everything is inverted
        // back at the end.
        final Node a = new Node(clone().polygons);
        final Node b = new Node(csg.clone().polygons);
        a.invert();
        // Removes the parts of inverted A that lie inside B.
        a.clipTo(b);
        // Removes the parts of B that lie inside inverted A, which keeps the parts of B inside A.
        b.clipTo(a);
        // Clipping B once more while it is inverted drops B's polygons that are coplanar with A's
        // surface, so such faces do not end up twice. B is then turned back.
        b.invert();
        b.clipTo(a);
        b.invert();
        // B's remaining polygons are added to A's tree, giving the union.
        a.build(b.allPolygons());
        // Inverting the union gives the difference. B's polygons, now flipped, face outwards as
        // the walls of the cut.
        a.invert();
        return fromPolygons(a.allPolygons());
    }

    /**
     * Node of a BSP tree: the polygons on its plane, and the subtrees in front of and behind it.
     * The tree is walked without recursion, so deep trees don't run out of stack.
     */
    private static class Node {

        /**
         * Plane of the node; {@code null} while the node is empty.
         */
        @Nullable
        private Plane plane = null;

        /**
         * Subtree in front of the plane; {@code null} if none.
         */
        @Nullable
        private Node front = null;

        /**
         * Subtree behind the plane; {@code null} if none.
         */
        @Nullable
        private Node back = null;

        /**
         * Polygons on the plane.
         */
        @NotNull
        private List<Polygon> polygons = new ArrayList<>();

        /**
         * Create tree of polygons.
         *
         * @param polygons Polygons.
         */
        Node(@NotNull final List<Polygon> polygons) {
            build(polygons);
        }

        /**
         * Create empty node.
         */
        private Node() {
        }

        /**
         * Get all nodes of this tree.
         *
         * @return Nodes of this tree.
         */
        @NotNull
        private List<Node> nodes() {
            final List<Node> result = new ArrayList<>();
            final Deque<Node> stack = new ArrayDeque<>();
            // The nodes are collected with an explicit stack, so the order is depth first, with
            // the back subtree before the front.
            stack.push(this);
            while (!stack.isEmpty()) {
                final Node node = stack.pop();
                result.add(node);
                if (node.front != null) {
                    stack.push(node.front);
                }
                if (node.back != null) {
                    stack.push(node.back);
                }
            }
            return result;
        }

        /**
         * Turn the solid of this tree inside out.
         */
        void invert() {
            for (final Node node : nodes()) {
                for (final Polygon polygon : node.polygons) {
                    polygon.flip();
                }
                if (node.plane != null) {
                    node.plane.flip();
                }
                // The plane is flipped, so what was in front is now behind.
                final Node front = node.front;
                node.front = node.back;
                node.back = front;
            }
        }

        /**
         * Remove the parts of polygons that lie inside the solid of this tree.
         *
         * @param polygons Polygons to clip.
         *
         * @return Parts of the polygons outside the solid.
         */
        @NotNull
        List<Polygon> clipPolygons(@NotNull final List<Polygon> polygons) {
            final List<Polygon> result = new ArrayList<>();
            final Deque<Node> nodes = new ArrayDeque<>();
            final Deque<List<Polygon>> lists = new ArrayDeque<>();
            nodes.push(this);
            lists.push(polygons);
            while (!nodes.isEmpty()) {
                final Node node = nodes.pop();
                final List<Polygon> list = lists.pop();
                final Plane plane = node.plane;
                if (plane == null) {
                    result.addAll(list);
                } else {
                    final List<Polygon> front = new ArrayList<>();
                    final List<Polygon> back = new ArrayList<>();
                    for (final Polygon polygon : list) {
                        // Polygons on the plane are passed on with the front or back lists.
                        // Clipping only sorts polygons and keeps none at the node.
                        plane.splitPolygon(polygon, front, back, front, back);
                    }
                    if (!front.isEmpty()) {
                        if (node.front != null) {
                            nodes.push(node.front);
                            lists.push(front);
                        } else {
                            // In front of a plane with no front subtree is outside the solid, so
                            // these parts are kept.
                            result.addAll(front);
                        }
                    }
                    // Behind a plane without a back subtree is inside the solid.
                    if (!back.isEmpty() && (node.back != null)) {
                        nodes.push(node.back);
                        lists.push(back);
                    }
                }
            }
            return result;
        }

        /**
         * Remove the parts of this tree's polygons that lie inside the solid of another tree.
         *
         * @param bsp Other tree.
         */
        void clipTo(@NotNull final Node bsp) {
            for (final Node node : nodes()) {
                // Only the polygons of the nodes change; the planes and the tree's shape stay as
                // they are.
                node.polygons = bsp.clipPolygons(node.polygons);
            }
        }

        /**
         * Get all polygons of this tree.
         *
         * @return Polygons.
         */
        @NotNull
        List<Polygon> allPolygons() {
            final List<Polygon> result = new ArrayList<>();
            for (final Node node : nodes()) {
                result.addAll(node.polygons);
            }
            return result;
        }

        /**
         * Add polygons to this tree. A node takes the plane of the first polygon that reaches it
         * while it is empty.
         *
         * @param polygons Polygons to add.
         */
        void build(@NotNull final List<Polygon> polygons) {
            final Deque<Node> nodes = new ArrayDeque<>();
            final Deque<List<Polygon>> lists = new ArrayDeque<>();
            nodes.push(this);
            lists.push(polygons);
            while (!nodes.isEmpty()) {
                final Node node = nodes.pop();
                final List<Polygon> list = lists.pop();
                // An empty list leaves the node unchanged, so a tree built from no polygons stays
                // without a plane and clips nothing.
                if (!list.isEmpty()) {
                    Plane plane = node.plane;
                    if (plane == null) {
                        // The plane is cloned because invert() flips node planes and polygons
                        // separately; a shared plane would be flipped twice.
                        plane = list.get(0).plane.clone();
                        node.plane = plane;
                    }
                    final List<Polygon> front = new ArrayList<>();
                    final List<Polygon> back = new ArrayList<>();
                    for (final Polygon polygon : list) {
                        // Polygons on the node's plane stay at this node, whichever way they face.
                        plane.splitPolygon(polygon, node.polygons, node.polygons, front, back);
                    }
                    if (!front.isEmpty()) {
                        if (node.front == null) {
                            node.front = new Node();
                        }
                        nodes.push(node.front);
                        lists.push(front);
                    }
                    if (!back.isEmpty()) {
                        if (node.back == null) {
                            node.back = new Node();
                        }
                        nodes.push(node.back);
                        lists.push(back);
                    }
                }
            }
        }
    }
}
