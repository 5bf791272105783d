package com.zallavo.product.rom.csg;

import ab.j3d.Vector3D;

import org.jetbrains.annotations.Nullable;

/**
 * Vertex used by the CSG code; color may stay null, and interpolate keeps a color only when both
 * ends have one.
 */
public class Vertex {

    public Vector3D pos;
    public Vector3D normal;
    public Vector3D uv;
    public Vector3D color;

    public boolean outline = false;

    public Vertex(final Vector3D aPos, final Vector3D aNormal, final Vector3D aUV) {
        this(aPos, aNormal, aUV, null);
    }

    public Vertex(final Vector3D aPos, final Vector3D aNormal, final Vector3D aUV, @Nullable final Vector3D aColor) {
        pos = aPos;
        normal = aNormal;
        uv = aUV;
        if (aColor != null) {
            color = aColor;
        }
    }

    @Override
    public Vertex clone() {
        // The new vertex shares the same Vector3D instances; flip replaces normal rather than
        // changing it, so the original is left as it was.
        final Vertex vertex = new Vertex(pos, normal, uv, color);
        vertex.outline = outline;
        return vertex;
    }

    // Invert all orientation-specific data (e.g. vertex normal).
    public void flip() {
        normal = normal.inverse();
    }

    // Create a new vertex between this vertex and `other` by linearly
    // interpolating position, normal, uv and (if both have one) color
    // using a parameter of `t`.
    public Vertex interpolate(Vertex other, double t) {
        return new Vertex(
                lerp(pos, other.pos, t),
                lerp(normal, other.normal, t),
                lerp(uv, other.uv, t),
                color != null && other.color != null ? lerp(color, other.color, t) : null
        );
    }

    private static Vector3D lerp(Vector3D a, Vector3D b, double t) {
        // Linear interpolation a + (b - a) * t; t = 0 gives a, t = 1 gives b, t = 0.5 gives the
        // midpoint.
        return a.plus(b.minus(a).multiply(t));
    }


}
