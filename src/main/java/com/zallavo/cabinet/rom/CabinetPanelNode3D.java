/*
 * Panel scene node for cabinets. It creates CabinetPanel3DModel models and, for panels with a
 * known hinge side, adds a triangular marker to the panel content. The triangle's base runs along
 * the hinge edge and its tip touches the middle of the opposite edge. Both edges are found among
 * the straight outline segments that lie on the outline's bounds. The marker consists only of a
 * bottom and a top triangle, placed slightly outside the panel's thickness.
 */
package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Vector3D;
import ab.j3d.geom.Tessellation;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Vertex3D;

import com.zallavo.cabinet.rom.Paneel.Kant;
import com.zallavo.db.DecorLibrary;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.panel.view.PanelNode3D;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.Panel3D;
import com.zallavo.product.rom.Panel3DModel;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Extension of {@link PanelNode3D} for cabinets.
 */
public class CabinetPanelNode3D
extends PanelNode3D
{
    /**
     * Triangular tessellation for hinge side.
     */
    private static final Tessellation HINGE_SIDE_TRIANGLE_TESSELLATION = new Tessellation( Collections.singletonList( new int[]{ 0, 1, 2 } ), Collections.emptyList() );

    /**
     * Construct new panel for given model.
     *
     * @param model Panel model.
     */
    public CabinetPanelNode3D( @NotNull final Panel model )
    {
        super( model );
    }

    @Override
    @NotNull
    public Panel3DModel createPanel3DModel( @NotNull final Panel3D parent, @NotNull final DecorLibrary decorLibrary, @NotNull final Panel model, @NotNull final Collection<Operation3DModel> operations )
    {
        // Curve flatness is taken from the parent 3D panel.
        return new CabinetPanel3DModel( decorLibrary, model, operations, parent.getFlatness() );
    }

    @NotNull
    @Override
    protected Node3D createPanelContent3D( @NotNull final Panel3DModel model, @NotNull final Panel3D parent3D )
    {
        final Node3D result = super.createPanelContent3D( model, parent3D );

        // The cast relies on createPanel3DModel returning a CabinetPanel3DModel; any other
        // Panel3DModel would throw a ClassCastException here.
        final CabinetPanel3DModel panelModel = (CabinetPanel3DModel)model;

        // Add extra triangle for hinged door panels.
        final Kant hingeSide = panelModel.getHingeSide();
        if ( hingeSide != Kant.ONBEKEND )
        {
            // The triangles sit at z = -0.1 and dz + 0.1, just outside the panel's bottom and top
            // surfaces instead of in the same planes.
            final double epsilon = 0.100;

            final Path3D outline = panelModel.getModelOutline();

            final Bounds3D bounds = outline.getBounds();
            final double xMin = bounds.minX();
            final double xMax = bounds.maxX();
            final double yMin = bounds.minY();
            final double yMax = bounds.maxY();

            final Vector3D modelSize = panelModel.getModelSize();
            final double zBot = -epsilon;
            final double zTop = modelSize.z + epsilon;

            final List<Vector3D> vertexCoordinates;

            // Left and right hinges need the vertical edges at xMin and xMax. Every other known
            // side goes to the horizontal-edge branch.
            if ( ( hingeSide == Kant.LINKS ) || ( hingeSide == Kant.RECHTS ) )
            {
                // Infinite starting values let the first matching segment set the range; if no
                // segment matches, min stays above max and the later check fails.
                double yMinLeft = Double.POSITIVE_INFINITY;
                double yMaxLeft = Double.NEGATIVE_INFINITY;

                double yMinRight = Double.POSITIVE_INFINITY;
                double yMaxRight = Double.NEGATIVE_INFINITY;

                for ( final Segment3D segment : outline.getSegments() )
                {
                    // Only straight and closing segments are used; curved segments never count as
                    // an edge.
                    if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
                    {
                        final Vector3D p1 = segment.getStartPoint();
                        final Vector3D p2 = segment.getEndPoint();
                        // A segment counts as vertical when its x values are almost equal. Several
                        // pieces on the same bound are merged into one y range.
                        if ( MathTools.almostEqual( p1.x, p2.x ) )
                        {
                            if ( MathTools.almostEqual( p1.x, xMin ) )
                            {
                                yMinLeft = Math.min( yMinLeft, Math.min( p1.y, p2.y ) );
                                yMaxLeft = Math.max( yMaxLeft, Math.max( p1.y, p2.y ) );
                            }
                            else if ( MathTools.almostEqual( p1.x, xMax ) )
                            {
                                yMinRight = Math.min( yMinRight, Math.min( p1.y, p2.y ) );
                                yMaxRight = Math.max( yMaxRight, Math.max( p1.y, p2.y ) );
                            }
                        }
                    }
                }

                // Only if both the left and right edges of the panel were found.
                if ( ( yMinLeft < yMaxLeft ) && ( yMinRight < yMaxRight ) )
                {
                    // Left hinge: the base runs along the left edge from yMinLeft to yMaxLeft, and
                    // the apex sits at xMax halfway up the right edge. For example, a right edge
                    // spanning 0 to 700 with xMax = 400 puts the apex at (400, 350). Indices 0 to
                    // 2 are the bottom vertices and 3 to 5 the top ones.
                    if ( hingeSide == Kant.LINKS )
                    {
                        final double yMid = 0.5 * ( yMinRight + yMaxRight );
                        vertexCoordinates = Arrays.asList( new Vector3D( xMin, yMinLeft, zBot ), new Vector3D( xMax, yMid, zBot ), new Vector3D( xMin, yMaxLeft, zBot ), new Vector3D( xMin, yMinLeft, zTop ),
                                                           new Vector3D( xMax, yMid, zTop ), new Vector3D( xMin, yMaxLeft, zTop ) );
                    }
                    else
                    {
                        // Right hinge mirrors this: the base is on the right edge and the apex at
                        // xMin, halfway along the left edge.
                        final double yMid = 0.5 * ( yMinLeft + yMaxLeft );
                        vertexCoordinates = Arrays.asList( new Vector3D( xMax, yMinRight, zBot ), new Vector3D( xMin, yMid, zBot ), new Vector3D( xMax, yMaxRight, zBot ), new Vector3D( xMax, yMinRight, zTop ),
                                                           new Vector3D( xMin, yMid, zTop ), new Vector3D( xMax, yMaxRight, zTop ) );
                    }
                }
                else
                {
                    // Without a straight edge on both sides, no marker is added.
                    vertexCoordinates = null;
                }
            }
            else
            {
                // Same collection as above, using horizontal segments lying on yMin (bottom) and
                // yMax (top).
                double xMinTop = Double.POSITIVE_INFINITY;
                double xMaxTop = Double.NEGATIVE_INFINITY;

                double xMinBottom = Double.POSITIVE_INFINITY;
                double xMaxBottom = Double.NEGATIVE_INFINITY;

                for ( final Segment3D segment : outline.getSegments() )
                {
                    if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
                    {
                        final Vector3D p1 = segment.getStartPoint();
                        final Vector3D p2 = segment.getEndPoint();
                        if ( MathTools.almostEqual( p1.y, p2.y ) )
                        {
                            if ( MathTools.almostEqual( p1.y, yMin ) )
                            {
                                xMinBottom = Math.min( xMinBottom, Math.min( p1.x, p2.x ) );
                                xMaxBottom = Math.max( xMaxBottom, Math.max( p1.x, p2.x ) );
                            }
                            else if ( MathTools.almostEqual( p1.y, yMax ) )
                            {
                                xMinTop = Math.min( xMinTop, Math.min( p1.x, p2.x ) );
                                xMaxTop = Math.max( xMaxTop, Math.max( p1.x, p2.x ) );
                            }
                        }
                    }
                }

                // Only if both the top and bottom edges of the panel were found.
                if ( ( xMinTop < xMaxTop ) && ( xMinBottom < xMaxBottom ) )
                {
                    // Bottom hinge: the base lies on the bottom edge at yMin and the apex sits at
                    // yMax, at the middle of the top edge.
                    if ( hingeSide == Kant.ONDER )
                    {
                        final double xMid = 0.5 * ( xMinTop + xMaxTop );
                        vertexCoordinates = Arrays.asList( new Vector3D( xMinBottom, yMin, zBot ), new Vector3D( xMid, yMax, zBot ), new Vector3D( xMaxBottom, yMin, zBot ), new Vector3D( xMinBottom, yMin, zTop ),
                                                           new Vector3D( xMid, yMax, zTop ), new Vector3D( xMaxBottom, yMin, zTop ) );
                    }
                    else
                    {
                        // Any other side here, such as top, puts the base on the top edge and the
                        // apex at the middle of the bottom edge.
                        final double xMid = 0.5 * ( xMinBottom + xMaxBottom );
                        vertexCoordinates = Arrays.asList( new Vector3D( xMinTop, yMax, zBot ), new Vector3D( xMid, yMin, zBot ), new Vector3D( xMaxTop, yMax, zBot ), new Vector3D( xMinTop, yMax, zTop ),
                                                           new Vector3D( xMid, yMin, zTop ), new Vector3D( xMaxTop, yMax, zTop ) );
                    }
                }
                else
                {
                    // A missing top or bottom straight edge means no marker.
                    vertexCoordinates = null;
                }
            }

            if ( vertexCoordinates != null )
            {
                final Object3D object3D = new Object3D();
                object3D.setVertexCoordinates( vertexCoordinates );

                // The bottom triangle uses the panel's bottom appearance with normal -Z. The value
                // epsilon equals the dot product of -Z with any bottom vertex, since all of them
                // lie at z = -epsilon.
                final FaceGroup bottomFaceGroup = object3D.getFaceGroup( model.bottomAppearance, false, false );
                bottomFaceGroup.addFace( new Face3D(
                        Vector3D.NEGATIVE_Z_AXIS,
                        epsilon,
                        Arrays.asList(
                                new Vertex3D( vertexCoordinates.get( 0 ), Vector3D.NEGATIVE_Z_AXIS, 0, 0, 0 ),
                                new Vertex3D( vertexCoordinates.get( 1 ), Vector3D.NEGATIVE_Z_AXIS, 0, 0, 0 ),
                                new Vertex3D( vertexCoordinates.get( 2 ), Vector3D.NEGATIVE_Z_AXIS, 0, 0, 0 )
                        ),
                        HINGE_SIDE_TRIANGLE_TESSELLATION
                ) );

                // The top triangle uses the top appearance with normal +Z; zTop is likewise that
                // normal's dot product with the top vertices.
                final FaceGroup topFaceGroup = object3D.getFaceGroup( model.topAppearance, false, false );
                topFaceGroup.addFace( new Face3D(
                        Vector3D.POSITIVE_Z_AXIS,
                        zTop,
                        Arrays.asList(
                                new Vertex3D( vertexCoordinates.get( 3 ), Vector3D.POSITIVE_Z_AXIS, 0, 0, 0 ),
                                new Vertex3D( vertexCoordinates.get( 4 ), Vector3D.POSITIVE_Z_AXIS, 0, 0, 0 ),
                                new Vertex3D( vertexCoordinates.get( 5 ), Vector3D.POSITIVE_Z_AXIS, 0, 0, 0 )
                        ),
                        HINGE_SIDE_TRIANGLE_TESSELLATION
                ) );

                // The marker becomes a child of the content node returned by the base class, so it
                // is returned together with the panel geometry.
                result.addChild( object3D );
            }
        }

        return result;
    }
}
