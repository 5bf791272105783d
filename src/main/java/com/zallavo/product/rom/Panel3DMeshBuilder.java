/*
 * Builds the 3D mesh of a panel from a Panel3DModel: its profiled sides, its top and bottom
 * surfaces, its core walls, and the holes and paths cut into it. buildMesh sorts each enabled
 * operation into one of two kinds. Vertical ones that reach a face are cut by subtracting their 2D
 * areas from surfaces and extruding their walls. All others go through polygon CSG subtraction on
 * the finished mesh, with cutter polygons tagged per core layer. Flat panels go through buildSides
 * and buildCore into one Object3DBuilder. Molded panels either load and slice the mold geometry or
 * build mold profile paths whose footprint becomes top-surface cutouts. All methods are static and
 * share no mutable state.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector2D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.BasicPlane3D;
import ab.j3d.geom.LinearFunction3D;
import ab.j3d.geom.Object3DSlicer;
import ab.j3d.geom.Plane3D;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.UVGenerator;
import ab.j3d.geom.UVMap;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.ParametricObject3D;
import ab.j3d.model.Vertex3D;

import com.zallavo.hardware.geometry.Hole3DModel;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.hardware.geometry.Path3DModel;
import com.zallavo.product.rom.csg.CSG;
import com.zallavo.product.rom.csg.CSGTools;
import com.zallavo.product.rom.csg.Plane;
import com.zallavo.product.rom.csg.Polygon;
import com.zallavo.xml.geometry.Geometry;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.geom.CloseSegment3D;
import com.rentario.rom.geom.LineSegment3D;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Segment3D;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static helper class with a private constructor; every entry point takes the model or builder it
 * works on as an argument.
 */
public class Panel3DMeshBuilder {
    private static final boolean USE_AREA_FOR_CSG = true;

    /**
     * Upper bound on the absolute sine of a corner angle below which a corner counts as smooth and
     * gets no outline. A 90-degree corner has sine 1 and is sharp. A 10-degree turn has sine of
     * about 0.17 and is smooth. Package-private, so other classes in this package can reuse the
     * same threshold.
     */
    static final double SIN_MAX_SMOOTH_ANGLE = 0.4;

    /**
     * Build a 3D mesh from a {@link Panel3DModel}.
     *
     * @param model               Model to build the mesh from.
     * @param applyHoles          Whether holes should be applied.
     * @param applyPaths          Whether paths should be applied.
     * @param sideConversionMode  Defines how sides are converted.
     * @return Resulting mesh.
     */
    @NotNull
    public static Object3D buildMesh(
        final @NotNull Panel3DModel model,
        final boolean applyHoles,
        final boolean applyPaths,
        final Panel3D.@NotNull ConversionMode sideConversionMode
    ) {
        // Material Z range used to decide which operations touch a face and later to clip cutters
        // into core layers.
        final double materialMinZ = model.materialMinZ;
        final double materialMaxZ = model.materialMaxZ;

        /*
         * Group non-vertical operations.
         */
        final List<Operation3DModel> appliedOperations = new ArrayList<>();
        // Operations that the extruded-area approach cannot handle; they are subtracted from the
        // built mesh with CSG afterwards.
        final List<Operation3DModel> hardOperations = new ArrayList<>();
        // With both flags off, no operation is looked at, both lists stay empty, and the panel is
        // built without any cuts.
        if ( applyHoles || applyPaths )
        {
            for ( final Operation3DModel operation : model.operations )
            {
                // Holes count only when applyHoles is set and paths only when applyPaths is set;
                // any other operation type is ignored here entirely.
                if ( ( applyHoles && operation instanceof Hole3DModel ) || ( applyPaths && operation instanceof Path3DModel ) )
                {
                    if ( operation.isVertical() )
                    {
                        // A vertical operation is applied directly when it overlaps the material
                        // and reaches at least one face. With material 0..18, an operation 10..25
                        // overlaps and reaches the top, so it is applied. A blind pocket 5..12
                        // reaches neither face, and an operation 20..30 lies wholly above, so both
                        // go to CSG.
                        if ( ( operation.getMaxZ() > materialMinZ ) && ( operation.getMinZ() < materialMaxZ ) && ( ( operation.getMaxZ() >= materialMaxZ ) || ( operation.getMinZ() <= materialMinZ ) ) )
                        {
                            appliedOperations.add( operation );
                        }
                        else
                        {
                            hardOperations.add( operation );
                        }
                    }
                    else
                    {
                        // Non-vertical operations cannot be modelled as a straight extrusion of a
                        // 2D area, so they always go to CSG.
                        hardOperations.add( operation );
                    }
                }
            }
        }

        // Once CSG is needed for any operation, or any side has a PROFILE shape, every applied
        // operation is moved to CSG too. The surfaces are then built uncut and all cuts happen in
        // one subtraction pass. When both lists were empty, hardOperations stays empty and CSG is
        // still skipped.
        if ( !hardOperations.isEmpty() || model.sides.stream().anyMatch( ( side ) -> ( side.sideShape == SideFinish.SideShape.PROFILE ) ) )
        {
            hardOperations.addAll( appliedOperations );
            appliedOperations.clear();
        }

        /*
         * Build top, bottom, edges and core.
         */
        Object3D result;
        // Presence of mold geometry decides between the flat build path and the molded one.
        final Geometry moldGeometry = model.getMoldGeometry();
        if ( moldGeometry == null )
        {
            // Flat panel: sides and core go into one builder with no cutouts; the applied
            // operations are cut into the core surfaces by buildCore.
            final Object3DBuilder builder = new Object3DBuilder();
            buildSides( builder, model, sideConversionMode, null, null );
            buildCore( builder, model, appliedOperations, null, null, sideConversionMode );
            result = builder.getObject3D();
        }
        else
        {
            // Molded panels still receive the applied operations, which buildMolded forwards to
            // buildCore when the mold has paths.
            result = buildMolded( model, appliedOperations, sideConversionMode );
        }

        // CSG runs only when hard operations remain; otherwise the builder or mold mesh is
        // returned as built.
        if ( !hardOperations.isEmpty() )
        {
            result = applyOperationsWithCSG(
                result,
                hardOperations,
                model.getFlatness(),
                model.getCoreLayers(),
                materialMinZ,
                materialMaxZ
            );
        }

        return result;
    }

    /**
     * Apply operations to a panel using the Constructive Solid Geometry method.
     *
     * @param panelMesh        Input mesh to subtract operations from.
     * @param operations       Operations to subtract.
     * @param flatness         Maximum deviation from true shape when flattening bezier curves to line segments.
     * @param appearanceLayers Defines appearances that may be used when splitting the action across subtraction boundaries.
     * @param materialMinZ     Material minimum Z.
     * @param materialMaxZ     Material maximum Z.
     * @return Resulting mesh.
     */
    @NotNull
    private static Object3D applyOperationsWithCSG(
        @NotNull final Object3D panelMesh,
        @NotNull final List<Operation3DModel> operations,
        final double flatness,
        @NotNull final List<AppearanceLayer> appearanceLayers,
        final double materialMinZ,
        final double materialMaxZ
    )
    {
        // The panel mesh is converted to CSG once, and each operation is subtracted from the
        // running result. List order is therefore subtraction order, and every later cut sees the
        // earlier ones.
        CSG panelCsg = CSG.fromPolygons( CSGTools.toPolygons( panelMesh ) );

        for ( final Operation3DModel operation : operations )
        {
            final List<Polygon> polygons;
            // Hole cutters come from the hole geometry placed by the hole transform, so the
            // polygons are already in panel coordinates.
            if ( operation instanceof Hole3DModel )
            {
                polygons = CSGTools.toPolygons(
                    Product3D.getHoleGeometry( ( (Hole3DModel) operation ), 0.0, null ),
                    Product3D.getHoleTransform( ( (Hole3DModel) operation ), 0.0 )
                );
            }
            else if ( operation instanceof Path3DModel )
            {
                // Path cutters additionally use the model flatness, so curved paths are flattened
                // to the same tolerance as the panel outline.
                polygons = CSGTools.toPolygons(
                    Product3D.getPathGeometry( ( (Path3DModel) operation ), flatness, 0.0, null ),
                    Product3D.getPathTransform( ( (Path3DModel) operation ), 0.0 )
                );
            }
            else
            {
                // An operation of another type aborts the whole CSG pass; no partially cut mesh is
                // returned.
                throw new IllegalArgumentException( "Don't know how to create 3D geometry for " + operation );
            }

            // Before subtraction, every cutter polygon gets a layer appearance in its shared
            // field, chosen by the Z slab it falls in.
            final CSG operationCsg = CSG.fromPolygons( applyAppearanceLayers( polygons, appearanceLayers, materialMinZ, materialMaxZ ) );
            panelCsg = panelCsg.subtract( operationCsg );
        }

        // Converts the final CSG polygons back into an Object3D, which replaces the mesh built
        // before.
        return CSGTools.fromPolygons( panelCsg.toPolygons() );
    }

    /**
     * Applies appearance layers to a shape.
     *
     * @param initialPolygons Input geometry.
     * @param appearanceLayers Defines appearances that may be used when splitting the action across subtraction boundaries.
     * @param materialMinZ     Material minimum Z.
     * @param materialMaxZ     Material maximum Z.
     * @return Resulting polygon list.
     */
    @NotNull
    private static List<Polygon> applyAppearanceLayers(
        @NotNull final List<Polygon> initialPolygons,
        @NotNull final List<AppearanceLayer> appearanceLayers,
        final double materialMinZ,
        final double materialMaxZ
    )
    {
        final List<Polygon> result;
        // With a single layer, no splitting is needed. The input polygons themselves are tagged in
        // place and returned, so the caller's list is both mutated and reused as the result.
        if ( appearanceLayers.size() == 1 )
        {
            result = initialPolygons;
            final AppearanceLayer coreLayer = appearanceLayers.get( 0 );
            result.forEach( ( polygon ) -> polygon.shared = coreLayer.appearance );
        }
        else
        {
            // With several layers, the layers are walked from the last index down. Each one spans
            // from its own z up to the previous layer's z, starting at materialMaxZ, so index 0
            // must be the lowest layer. With layers at z 0, 6 and 12 and material 0..18, the slabs
            // are 12..18, then 6..12, then 0..6.
            result = new ArrayList<>();
            double layerMaxZ = materialMaxZ;
            for ( int i = appearanceLayers.size() - 1; i >= 0; i-- )
            {
                final AppearanceLayer coreLayer = appearanceLayers.get( i );
                double layerMinZ = coreLayer.z;

                final Plane zMinPlane = new Plane( Vector3D.POSITIVE_Z_AXIS, layerMinZ );
                final Plane zMaxPlane = new Plane( Vector3D.POSITIVE_Z_AXIS, layerMaxZ );

                List<Polygon> holePolygonsIn  = new ArrayList<>();
                // Each layer clips its own fresh clone of the cutter, so the input polygons are
                // never split or retagged in this branch.
                List<Polygon> holePolygonsOut = CSGTools.cloneAll( initialPolygons );

                // The topmost slab is not clipped at its upper plane. Cutter parts above the
                // material therefore stay in the top layer. In the same way, the lowest slab keeps
                // everything below when its z is at or under materialMinZ.
                if ( layerMaxZ < materialMaxZ )
                {
                    // Swaps so the clones become the input and the still-empty list collects the
                    // pieces. The split fills only its third and fifth arguments; pieces routed to
                    // the null slots are dropped.
                    List<Polygon> temp = holePolygonsIn;
                    holePolygonsIn  = holePolygonsOut;
                    holePolygonsOut = temp;

                    for ( final Polygon polygon : holePolygonsIn )
                    {
                        zMaxPlane.splitPolygon( polygon, null, holePolygonsOut, null, holePolygonsOut );
                    }
                }

                if ( layerMinZ > materialMinZ )
                {
                    List<Polygon> temp = holePolygonsIn;
                    holePolygonsIn  = holePolygonsOut;
                    holePolygonsOut = temp;
                    // After the swap, holePolygonsOut is the list that still holds the unsplit
                    // clones. It must be emptied, or those whole polygons would be kept alongside
                    // their clipped pieces. In the top-layer case it is already empty and the
                    // clear does nothing.
                    holePolygonsOut.clear();

                    for ( final Polygon polygon : holePolygonsIn )
                    {
                        // Uses the opposite pair of slots from the max-plane split, so the two
                        // splits together keep only the slab between the two planes.
                        zMinPlane.splitPolygon( polygon, holePolygonsOut, null, holePolygonsOut, null );
                    }
                }

                // Everything kept for this slab takes the slab's layer appearance; result then
                // gathers the slabs of all layers.
                holePolygonsOut.forEach( ( polygon ) -> polygon.shared = coreLayer.appearance );

                result.addAll( holePolygonsOut );

                // The next lower layer ends where this one starts, so slabs touch without gaps or
                // overlap.
                layerMaxZ = layerMinZ;
            }
        }
        return result;
    }

    /**
     * Build 3D mesh for panel core.
     *
     * @param builder                 Object builder.
     * @param model                   Model to build mesh for.
     * @param appliedOperations       Operations that are applied vertically.
     * @param topCutouts              Cutouts to subtract from top surface (optional).
     * @param bottomCutouts           Cutouts to subtract from bottom surface (optional).
     * @param sideConversionMode      Defines how sides are converted.
     */
    private static void buildCore(
        @NotNull final Object3DBuilder builder,
        @NotNull final Panel3DModel model,
        @NotNull final List<Operation3DModel> appliedOperations,
        @Nullable final Area topCutouts,
        @Nullable final Area bottomCutouts,
        final Panel3D.@NotNull ConversionMode sideConversionMode
    )
    {
        final double flatness = model.getFlatness();
        final double materialMinZ = model.materialMinZ;
        final double materialMaxZ = model.materialMaxZ;

        // Without applied operations, only the top and bottom surfaces are needed, optionally
        // minus the mold cutouts.
        if ( appliedOperations.isEmpty() )
        {
            // Any conversion mode other than NONE uses the core outline; NONE uses the model
            // outline for both surfaces.
            final boolean appliedToPanel = sideConversionMode != Panel3D.ConversionMode.NONE;
            final Shape topShape;
            if ( topCutouts != null )
            {
                // The outline is copied into a new Area before subtracting, so the Area the model
                // returns is left unchanged.
                final Area area = new Area( appliedToPanel ? model.getCoreTopArea() : model.getModelTopArea() );
                area.subtract( topCutouts );

                topShape = area;
            }
            else
            {
                topShape = ( appliedToPanel ? model.getCoreTopShape() : model.getModelTopShape() );
            }

            final Shape bottomShape;
            if ( bottomCutouts != null )
            {
                final Area area = new Area( appliedToPanel ? model.getCoreBottomArea() : model.getModelBottomArea() );
                area.subtract( bottomCutouts );

                bottomShape = area;
            }
            else
            {
                bottomShape = ( appliedToPanel ? model.getCoreBottomShape() : model.getModelBottomShape() );
            }

            final Matrix3D topTransform    = Matrix3D.getTranslation( 0.0, 0.0, materialMaxZ );
            final Matrix3D bottomTransform = Matrix3D.getTranslation( 0.0, 0.0, materialMinZ );

            final boolean outline = false;
            // Identity comparison: top and bottom resolve to the very same Shape object only when
            // no cutouts apply and both getters return one instance. Then one extrusion produces
            // both caps from a single shape, and its side flag is false because side faces come
            // from buildSides.
            if ( topShape == bottomShape )
            {
                builder.addExtrudedShape(
                    ShapeTools.createTessellator( topShape, flatness ),
                    false,
                    bottomTransform,
                    topTransform,
                    false, true, true, model.topAppearance      , model.topMap      , false, /* top */
                                 true, model.bottomAppearance   , model.bottomMap   , false, /* bottom */
                                false, model.coreAppearance     , model.coreMap     , false, /* side */
                    false, false, false
                );
            }
            else
            {
                // Shapes differ, so each surface is filled on its own at its own height. The
                // bottom call sets the flag that addTopOrBottomSurface fills with flipNormals, so
                // the bottom faces face the other way.
                builder.addFilledShape2D(
                    topTransform,
                    ShapeTools.createTessellator( topShape, flatness ),
                    false, // whether to triangulate
                    model.topAppearance, model.topMap, false,
                    false,
                    false  // whether to make outline
                );
                builder.addFilledShape2D(
                    bottomTransform,
                    ShapeTools.createTessellator( bottomShape, flatness ),
                    false, // whether to triangulate
                    model.bottomAppearance, model.bottomMap, false,
                    true,
                    false  // whether to make outline
                );
            }
        }
        else
        {
            // Each surface is rebuilt from the cross section at its Z, minus every operation area
            // reaching that Z and minus the cutouts.
            addTopOrBottomSurface(
                builder,
                model,
                materialMaxZ,
                appliedOperations,
                topCutouts,
                model.topAppearance,
                model.topMap,
                false
            );

            addTopOrBottomSurface(
                builder,
                model,
                materialMinZ,
                appliedOperations,
                bottomCutouts,
                model.bottomAppearance,
                model.bottomMap,
                true
            );

            /*
             * Check if there are operations that intersect.
             */
            final int[] intersectionGroups = new int[ appliedOperations.size() ];
            // Groups operations whose areas intersect so their walls are built together. A value
            // of 0 means no group. A group id is the index j of a member found later, and since j
            // is greater than i and at least 1, it is never 0. For example, with A overlapping B
            // and B overlapping C, pass i=0 puts A and B in group 1, and pass i=1 adds C to group
            // 1.
            boolean foundIntersectingOperations = false;
            for ( int i = 0 ; i < appliedOperations.size(); i++ )
            {
                final Operation3DModel operation = appliedOperations.get( i );

                int group = intersectionGroups[ i ];
                for ( int j = i + 1 ; j < appliedOperations.size(); j++ )
                {
                    final Operation3DModel otherOperation = appliedOperations.get( j );

                    final int otherGroup = intersectionGroups[ j ];
                    // Skips the intersects test when both operations already share a non-zero
                    // group, since nothing would change.
                    if ( ( ( group == 0 ) || ( group != otherGroup ) ) && operation.intersects( otherOperation ) )
                    {
                        foundIntersectingOperations = true;

                        if ( otherGroup > 0 )
                        {
                            if ( group > 0 )
                            {
                                // Both are grouped but in different groups, so every member of
                                // this group is relabelled to the other one, merging the two.
                                for ( int k = 0; k < intersectionGroups.length; k++ )
                                {
                                    if ( intersectionGroups[ k ] == group )
                                    {
                                        intersectionGroups[ k ] = otherGroup;
                                    }
                                }
                            }

                            group = otherGroup;
                            intersectionGroups[ i ] = group;
                        }
                        else
                        {
                            // Only the current operation is grouped, so the other operation joins
                            // its group.
                            if ( group > 0 )
                            {
                                intersectionGroups[ j ] = group;
                            }
                            else
                            {
                                // Neither is grouped, so a new group is named after index j and
                                // both operations join it.
                                group = j;
                                intersectionGroups[ i ] = group;
                                intersectionGroups[ j ] = group;
                            }
                        }
                    }
                }
            }

            /*
             * Add sides of non-intersecting operations per core layer.
             */
            for ( int i = 0; i < appliedOperations.size(); i++ )
            {
                final Operation3DModel operation = appliedOperations.get( i );

                final int intersectionGroup = intersectionGroups[ i ];
                // An operation that intersects no other one gets walls per core layer, built from
                // its own area only.
                if ( intersectionGroup == 0 )
                {
                    // The layer loop runs top-down, like applyAppearanceLayers: each layer spans
                    // from its z up to the layer above, or to materialMaxZ for the top one.
                    final List<AppearanceLayer> coreLayers = model.getCoreLayers();

                    double layerMaxZ = materialMaxZ;
                    for ( int j = coreLayers.size() - 1; j >= 0; j-- )
                    {
                        final AppearanceLayer coreLayer = coreLayers.get( j );
                        final double layerMinZ = coreLayer.z;

                        // The operation's Z range is clamped to the material, so walls never stick
                        // out above or below the panel.
                        double operationZ1 = Math.max( materialMinZ, operation.getMinZ() );
                        double operationZ2 = Math.min( materialMaxZ, operation.getMaxZ() );

                        // Only layers the operation overlaps get a piece. Take material 0..18,
                        // layers at 0 and 9, and an operation at -1..12, clamped to 0..12. The
                        // upper layer gets 9..12 with a cap at 12, because 12 is the operation end
                        // and not the material top. The lower layer gets 0..9 with no caps.
                        if ( ( operationZ1 < layerMaxZ ) && ( operationZ2 > layerMinZ ) )
                        {
                            final double operationLayerZ1 = Math.max( layerMinZ, operationZ1 );
                            final double operationLayerZ2 = Math.min( layerMaxZ, operationZ2 );

                            // The operation area is clipped to the core area at the piece's lower
                            // Z, so walls stop at the panel outline there.
                            final CrossSection crossSection = model.getCrossSection( operationLayerZ1 );
                            final Area area = new Area( operation.getArea() );
                            area.intersect( crossSection.getCoreArea() );

                            // A cap is added only where the operation ends inside the material. At
                            // a material face, the surface already carries the opening, and a cap
                            // would close it.
                            final boolean top = ( ( operationLayerZ2 == operation.getMaxZ() ) && ( operationLayerZ2 != materialMaxZ ) );
                            final Appearance topAppearance = ( top ? coreLayer.appearance : null );
                            final UVMap      topMap        = ( top ? coreLayer.uvMap      : null );

                            final boolean bottom = ( ( operationLayerZ1 == operation.getMinZ() ) && ( operationLayerZ1 != materialMinZ ) );
                            final Appearance bottomAppearance = ( bottom ? coreLayer.appearance : null );
                            final UVMap      bottomMap        = ( bottom ? coreLayer.uvMap      : null );

                            // Extrudes the clipped area by the piece height from its lower Z, with
                            // walls in the layer appearance and optional caps at either end.
                            builder.addExtrudedShape(
                                ShapeTools.createTessellator( area, flatness ),
                                new Vector3D( 0, 0, operationLayerZ2 - operationLayerZ1 ),
                                false,
                                Matrix3D.getTranslation( 0.0, 0.0, operationLayerZ1 ),
                                top, topAppearance, topMap, false,
                                bottom, bottomAppearance, bottomMap, false,
                                true, coreLayer.appearance, coreLayer.uvMap, false,
                                false,
                                true,
                                true
                            );
                        }

                        // Moves the upper bound down to this layer's start for the next lower
                        // layer.
                        layerMaxZ = layerMinZ;
                    }
                }
            }

            /*
             * Add caps and sides of intersecting operations per Z interval.
             */
            if ( foundIntersectingOperations )
            {
                // A sorted set, so the clamped start and end Z values of all grouped operations
                // come out ascending with duplicates merged.
                final Collection<Double> appliedOperationBoundaries = new TreeSet<>();
                final Collection<Operation3DModel> groupOperations = new ArrayList<>( appliedOperations.size() );
                for ( int i = 0 ; i < appliedOperations.size(); i++ )
                {
                    final Operation3DModel operation = appliedOperations.get( i );
                    if ( intersectionGroups[ i ] != 0 )
                    {
                        final double minZ = Math.max( materialMinZ, operation.getMinZ() );
                        final double maxZ = Math.min( materialMaxZ, operation.getMaxZ() );
                        // An operation that lies wholly outside the material after clamping has no
                        // interval and is left out of the caps and walls.
                        if ( minZ < maxZ )
                        {
                            groupOperations.add( operation );
                            appliedOperationBoundaries.add( minZ );
                            appliedOperationBoundaries.add( maxZ );
                        }
                    }
                }

                // One cross section per boundary, in ascending Z, so consecutive entries bound one
                // interval.
                final List<CrossSection> crossSections = new ArrayList<>( appliedOperationBoundaries.size() );
                for ( final double z : appliedOperationBoundaries )
                {
                    crossSections.add( model.getCrossSection( z ) );
                }

                for ( int i = 0; i < crossSections.size(); i++ )
                {
                    final CrossSection crossSection = crossSections.get( i );
                    final Matrix3D planeToPanel = crossSection.getPlaneToPanel();

                    // Caps are built only at inner boundaries; at the material faces, the top and
                    // bottom surfaces already have the openings cut. getOperationCapsArea compares
                    // Z exactly with getMinZ and getMaxZ. This matches here because inner
                    // boundaries are unclamped operation values.
                    if ( ( crossSection.z > materialMinZ ) && ( crossSection.z < materialMaxZ ) )
                    {
                        final Area area = getOperationCapsArea( crossSection.getCoreArea(), groupOperations, crossSection.z );
                        builder.addFilledShape2D(
                            planeToPanel,
                            ShapeTools.createTessellator( area, flatness ),
                            model.coreAppearance, model.coreMap, false,  // top - not visible
                                                                  false,  // bottom - not visible
                                                                  true    // only difference between top and bottom is the outlines
                        );
                    }

                    // The highest boundary only gets a cap; there is no interval above it to
                    // extrude.
                    if ( i == crossSections.size() - 1 )
                    {
                        break;
                    }

                    final CrossSection nextSection = crossSections.get( i + 1 );
                    // The walls for this interval are extruded by the gap up to the next boundary.
                    final Vector3D extrusion = Vector3D.ZERO.set( 0, 0, nextSection.z - crossSection.z );

                    // Operations are sampled at the interval's midpoint, because getOperationSides
                    // uses inclusive bounds. With boundaries 0, 6 and 18, an operation at 0..6
                    // would also match Z 6, but at the midpoint 12 only operations spanning 6..18
                    // match. Their areas are united, so overlapping cuts share one outer wall.
                    final CrossSection centerSection = model.getCrossSection( 0.5 * ( nextSection.z + crossSection.z ) );
                    final Area area = getOperationSides( centerSection.getCoreArea(), groupOperations, centerSection.z );
                    builder.addExtrudedShape(
                        ShapeTools.createTessellator( area, flatness ),
                        extrusion,
                        false,  // whether to triangulate
                        planeToPanel,
                        false, null, null, false,  /* top - not visible */
                        false, null, null, false,  /* bottom - not visible */
                        true, model.insideAppearance, model.coreMap, false,
                        false,
                        true,
                        false
                    );
                }
            }
        }
    }

    /**
     * Add top or bottom surface.
     *
     * @param builder              Target object builder.
     * @param model                Model.
     * @param z                    Absolute Z coordinate of surface to add.
     * @param appliedOperations    Operations that are applied vertically.
     * @param cutouts              Cutouts to subtract from surface (optional).
     * @param appearance           Surface appearance.
     * @param uvMap                Surface UV map (for model).
     * @param flipNormals          Whether to flip triangulation, making top surface bottom and vice versa.
     */
    private static void addTopOrBottomSurface(
        @NotNull final Object3DBuilder builder,
        @NotNull final Panel3DModel model,
        final double z,
        @NotNull final Collection<Operation3DModel> appliedOperations,
        @Nullable final Area cutouts,
        @Nullable final Appearance appearance,
        @Nullable final UVMap uvMap,
        final boolean flipNormals
    )
    {
        final double flatness = model.getFlatness();

        // The surface outline comes from the cross section at this exact Z, which also gives the
        // transform to put it into panel space.
        final CrossSection crossSection = model.getCrossSection( z );
        Area area = crossSection.getCoreArea();

        // The bounds are inclusive, so an operation ending exactly at the surface Z still opens
        // the surface.
        final List<Area> operationAreas = getOperationAreas( appliedOperations, z );

        // Nothing to subtract, so the outline is filled as is, through the overload without the
        // triangulate flag.
        if ( operationAreas.isEmpty() && ( cutouts == null ) )
        {
            builder.addFilledShape2D(
                crossSection.getPlaneToPanel(),
                ShapeTools.createTessellator( area, flatness ),
                appearance, uvMap, false,  // top - textures are always drawn visible side up
                                           flipNormals,
                                           false  // only difference between top and bottom is the outlines
            );
        }
        else
        {
            final Area tempArea;
            if ( operationAreas.isEmpty() )
            {
                // Only cutouts apply, so that Area is subtracted directly without building a
                // union.
                tempArea = cutouts;
            }
            else if ( ( cutouts == null ) && ( operationAreas.size() == 1 ) )
            {
                // A single operation area with no cutouts is subtracted directly. Only the copy
                // made below is modified, so the operation area itself is left unchanged.
                tempArea = operationAreas.get( 0 );
            }
            else
            {
                // Several sources are united into one new Area, so a single subtraction removes
                // all of them.
                tempArea = new Area();

                if ( cutouts != null )
                {
                    tempArea.add( cutouts );
                }

                for ( final Area operationArea : operationAreas )
                {
                    tempArea.add( operationArea );
                }
            }

            // Copies the core area before subtracting, so the Area returned by getCoreArea is not
            // altered.
            area = new Area( area );
            area.subtract( tempArea );

            builder.addFilledShape2D(
                crossSection.getPlaneToPanel(),
                ShapeTools.createTessellator( area, flatness ),
                true,  // whether to triangulate
                appearance, uvMap, false,  // top - textures are always drawn visible side up
                                           flipNormals,
                                           false            // only difference between top and bottom is the outlines
            );
        }
    }

    /**
     * Build 3D mesh for panel sides.
     *
     * @param builder             Object builder.
     * @param model               Model to build mesh for.
     * @param sideConversionMode  Defines how sides are converted.
     * @param appearanceOverride  When specified, this override appearance is used in stead of sides' appearance.
     * @param uvMapOverride       When specified, this override UV map is used in stead of sides' UV map.
     */
    private static void buildSides(
        @NotNull final Object3DBuilder builder,
        @NotNull final Panel3DModel model,
        final Panel3D.@NotNull ConversionMode sideConversionMode,
        @Nullable final Appearance appearanceOverride,
        @Nullable final UVMap uvMapOverride
    )
    {
        // An appearance override may come without a UV map, and the override then uses a null map.
        // A UV map alone is rejected.
        if ( ( appearanceOverride == null ) && ( uvMapOverride != null ) )
        {
            throw new IllegalArgumentException( "Can't override UV map only." );
        }

        final List<Side> sides = model.sides;
        final int numSides = sides.size();

        // Starts with the last side as current and the first as next, so the first pass sees the
        // last side as its predecessor and the walk is cyclic. With 4 sides, pass 0 uses sides 3,
        // 0 and 1, and pass 3 uses sides 2, 3 and 0. At least one side is required; with one, that
        // side is its own neighbour on both ends.
        @NotNull  Side     side = sides.get( numSides - 1 );
        @NotNull  Side nextSide = sides.get( 0 );

        for ( int i = 0; i < numSides; i++ )
        {
            final Side prevSide = side;
            side = nextSide;
            nextSide = sides.get( ( i + 1 ) % numSides );

            // Flat side faces are requested only when the conversion mode is NONE.
            buildProfileSide(
                builder,
                prevSide,
                side,
                nextSide,
                ( sideConversionMode == Panel3D.ConversionMode.NONE ),
                appearanceOverride,
                uvMapOverride
            );
        }
    }

    /**
     * Build shape for a profile side.
     *
     * @param builder             Object builder.
     * @param previous            Side that precedes another side.
     * @param side                Side to build sides for.
     * @param next                Side that succeeds another side.
     * @param flatSides           Whether flat side faces must be added.
     * @param appearanceOverride  When specified, this override appearance is used in stead of sides' appearance.
     * @param uvMapOverride       When specified, this override UV map is used in stead of sides' UV map.
     */
    private static void buildProfileSide(
        @NotNull final Object3DBuilder builder,
        @NotNull final Side previous,
        @NotNull final Side side,
        @NotNull final Side next,
        final boolean flatSides,
        @Nullable final Appearance appearanceOverride,
        @Nullable final UVMap uvMapOverride
    )
    {
        // Same precondition as buildSides, checked again because this method takes the overrides
        // directly.
        if ( ( appearanceOverride == null ) && ( uvMapOverride != null ) )
        {
            throw new IllegalArgumentException( "Can't override UV map only." );
        }

        final Panel3DModel model = side.getModel();
        final double zMin = model.materialMinZ;
        final double zMax = model.materialMaxZ;

        // Flat x,y pairs of the side's path points. With 3 points, that is 6 values and 2
        // segments.
        final double[] outerShape = side.getModelVertices();
        final int segmentCount = outerShape.length / 2 - 1;

        double startX = outerShape[ 0 ];
        double startY = outerShape[ 1 ];
        // The direction of the previous side's last segment, which forms the corner at this side's
        // start.
        Vector2D prevDir = previous.getModelSegmentDirection( previous.getModelSegmentCount() - 1 );

        for ( int segmentIndex = 0; segmentIndex < segmentCount; segmentIndex++ )
        {
            final boolean first = ( segmentIndex == 0 );
            final boolean last = ( segmentIndex == segmentCount - 1 );

            final int outerShapeIndex = ( segmentIndex * 2 ) + 2;
            final double endX = outerShape[ outerShapeIndex ];
            final double endY = outerShape[ outerShapeIndex + 1 ];

            final Vector2D curDir  = side.getModelSegmentDirection( segmentIndex );
            // The cross product of the incoming and outgoing directions, read as the sine of the
            // corner angle. Below 0.01 in magnitude, the join is treated as straight and the ends
            // are offset square to the segment. This also keeps the mitre formulas below from
            // dividing by a value near zero.
            final double sinPrevCornerAngle = Vector2D.crossZ( prevDir, curDir );
            final boolean applyPrevious = ( ( sinPrevCornerAngle < -0.01 ) || ( sinPrevCornerAngle > 0.01 ) );
            // Under SIN_MAX_SMOOTH_ANGLE the corner is mitred but gets no outline on that edge.
            final boolean leftSmooth = ( Math.abs( sinPrevCornerAngle ) < SIN_MAX_SMOOTH_ANGLE );

            // At the last segment, the corner is with the next side's first segment; otherwise it
            // is with this side's next segment.
            final Vector2D nextDir = ( last ? next.getModelSegmentDirection( 0 ) : side.getModelSegmentDirection( segmentIndex + 1 ) );
            final double sinNextCornerAngle = Vector2D.crossZ( curDir, nextDir );
            final boolean applyNext = ( ( sinNextCornerAngle < -0.01 ) || ( sinNextCornerAngle > 0.01 ) );
            final boolean rightSmooth = ( Math.abs( sinNextCornerAngle ) < SIN_MAX_SMOOTH_ANGLE );

            // The profile is fetched per segment; flatSides is passed through to choose the
            // profile variant.
            final List<Vector3D> sideProfile = side.getProfileShape( flatSides );

            // End caps are added only at the side's open ends, where no mitre joins it to the
            // neighbouring side. They compare this profile with the neighbour's profile to fill
            // any step between them.
            if ( first && !applyPrevious )
            {
                addCaps( builder, side, new Vector3D( startX, startY, zMin ), curDir, sideProfile, previous.getProfileShape( flatSides ), false );
            }
            if ( last && !applyNext )
            {
                // End caps at the far end are built with reverse set, so their winding faces the
                // other way from the start caps.
                addCaps( builder, side, new Vector3D( endX, endY, zMin ), curDir, sideProfile, next.getProfileShape( flatSides ), true );
            }

            // The profile across each corner: the neighbouring side's at the side's ends, this
            // side's own at inner corners, and null where the corner is not mitred.
            final List<? extends Vector2D> previousProfile = ( applyPrevious ? ( first ? previous.getProfileShape( flatSides ) : sideProfile ) : null );
            final List<? extends Vector2D> nextProfile = ( applyNext ? ( last ? next.getProfileShape( flatSides ) : sideProfile ) : null );

            // The iterator walks Z bands between zMin and zMax, giving per band the heights z1 and
            // z2. It also gives the profile offsets for this side and for the corner profiles,
            // plus boundary and smoothness flags and the band appearance.
            for ( final IntersectingSideIterator it = new IntersectingSideIterator( side, sideProfile, previousProfile, nextProfile, zMin, zMax ); it.next(); )
            {
                final double  z1 = it.getZ1();
                final double  z2 = it.getZ2();

                final double x1Side = it.getSideX1();
                final double x2Side = it.getSideX2();

                // Skips bands with zero height and equal offsets, which would give an empty quad.
                // A step where z stays put but the offset changes still yields a flat face.
                if ( ( z2 > z1 ) || ( x1Side != x2Side ) )
                {
                    final Vector3D pStart1, pStart2;
                    if ( applyPrevious )
                    {
                        // The mitred start point lies xSide to the left of the current segment and
                        // xPrev to the left of the previous one. With prevDir (1,0), curDir (0,1),
                        // sine 1, start (0,0) and both offsets 10, it is (0,0) + 10·(-1,0) +
                        // 10·(0,1) = (-10,10).
                        final double persp_x = -prevDir.x / sinPrevCornerAngle;
                        final double persp_y = -prevDir.y / sinPrevCornerAngle;
                        final double pers2_x = curDir .x / sinPrevCornerAngle;
                        final double pers2_y = curDir .y / sinPrevCornerAngle;

                        final double x1Prev = it.getPreviousX1();
                        final double x2Prev = it.getPreviousX2();

                        pStart1 = new Vector3D( startX + x1Side * persp_x + x1Prev * pers2_x, startY + x1Side * persp_y + x1Prev * pers2_y, z1 );
                        pStart2 = new Vector3D( startX + x2Side * persp_x + x2Prev * pers2_x, startY + x2Side * persp_y + x2Prev * pers2_y, z2 );
                    }
                    else
                    {
                        // A square end: offset along the left normal (-curDir.y, curDir.x). With
                        // curDir (1,0) and offset 10, the point moves 10 along +Y.
                        pStart1 = new Vector3D( startX - x1Side * curDir.y, startY + x1Side * curDir.x, z1 );
                        pStart2 = new Vector3D( startX - x2Side * curDir.y, startY + x2Side * curDir.x, z2 );
                    }

                    final Vector3D pEnd1, pEnd2;
                    if ( applyNext )
                    {
                        // The mitred end point lies xSide to the left of the current segment and
                        // xNext to the left of the next segment, by the same construction as the
                        // start mitre.
                        final double persp_x = -curDir .x / sinNextCornerAngle;
                        final double persp_y = -curDir .y / sinNextCornerAngle;
                        final double pers2_x = nextDir.x / sinNextCornerAngle;
                        final double pers2_y = nextDir.y / sinNextCornerAngle;

                        final double x1Next = it.getNextX1();
                        final double x2Next = it.getNextX2();

                        pEnd1 = new Vector3D( endX + x1Side * pers2_x + x1Next * persp_x, endY + x1Side * pers2_y + x1Next * persp_y, z1 );
                        pEnd2 = new Vector3D( endX + x2Side * pers2_x + x2Next * persp_x, endY + x2Side * pers2_y + x2Next * persp_y, z2 );
                    }
                    else
                    {
                        pEnd1 = new Vector3D( endX - x1Side * curDir.y, endY + x1Side * curDir.x, z1 );
                        pEnd2 = new Vector3D( endX - x2Side * curDir.y, endY + x2Side * curDir.x, z2 );
                    }

                    // Vertical outlines only at sharp mitred corners. Horizontal outlines only at
                    // the first and last band, at layer boundaries, and at profile boundaries that
                    // are not smooth.
                    final boolean leftOutline   =  applyPrevious && !leftSmooth;
                    final boolean rightOutline  =  applyNext     && !rightSmooth;
                    final boolean bottomOutline =  it.isFirst() || it.isLayerBoundary1() || (  it.isSideBoundary1() && !it.isSideSmooth1() );
                    final boolean topOutline    = !it.hasNext() || it.isLayerBoundary2() || (  it.isSideBoundary2() && !it.isSideSmooth2() );

                    // An appearance override replaces both appearance and UV map together, even
                    // when the override UV map is null.
                    final Appearance appearance = ( ( appearanceOverride != null ) ? appearanceOverride : it.getAppearance() );
                    final UVMap      uvMap      = ( ( appearanceOverride != null ) ? uvMapOverride      : it.getUvMap() );
                    // Corners go start-bottom, end-bottom, end-top, start-top, so the outline
                    // flags follow the edges in that order: bottom, right, top, left.
                    addQuad(
                        builder,
                        appearance, uvMap, it.isSideSmooth1() || it.isSideSmooth2(),
                        pStart1, pEnd1, pEnd2, pStart2,
                        bottomOutline, rightOutline, topOutline, leftOutline
                    );
                }
            }
            // The current direction becomes the incoming direction for the next segment's start
            // corner, and its end point becomes that segment's start.
            prevDir = curDir;

            startX = endX;
            startY = endY;
        }
    }

    /**
     * Add caps for ending a profile side. If the shape is not fully closed at either end, cap sides are added to fill the
     * gap, including steps and slopes if appropriate. Caps are not added when edges are shared.
     *
     * @param builder        Object builder.
     * @param side           Profile side to add cap for.
     * @param origin         Origin on the path where to add the shape.
     * @param direction      Direction on which to add the shape.
     * @param profile        Profile point list for the current side.
     * @param nextProfile    Profile of adjoining side for comparison.
     * @param reverse        Whether normals and vertex order need to be reversed.
     */
    private static void addCaps(
        @NotNull final Object3DBuilder builder,
        @NotNull final Side side,
        @NotNull final Vector3D origin,
        @NotNull final Vector2D direction,
        @NotNull final List<Vector3D> profile,
        @NotNull final List<Vector3D> nextProfile,
        final boolean reverse
    )
    {
        // The cap points are read three at a time as triangles, so a count not divisible by three
        // would make iterator.next throw.
        final List<Vector3D> caps = ProfileTools.createCaps( profile, nextProfile );
        if ( !caps.isEmpty() )
        {
            final Appearance appearance = side.getAppearance();
            final UVMap      uvMap      = side.getUvMap();

            // When the side has no appearance of its own, each triangle takes the core layer
            // appearance at its height. The lookup starts at the origin Z, which is zMin.
            final AppearanceIterator appearanceIterator = ( ( appearance == null ) ? new AppearanceIterator( side.getModel().getCoreLayers(), origin.z ) : null );

            // Maps a profile point onto the panel: profile x goes along the left normal of the
            // direction, and profile y is added to the origin Z. With origin (100,0,0), direction
            // (1,0) and point (5,18), the result is (100,5,18).
            final Iterator<Vector3D> iterator = caps.stream().map( ( v ) -> origin.plus( -v.x * direction.y, v.x * direction.x, v.y ) ).iterator();
            while ( iterator.hasNext() )
            {
                final Vector3D a = iterator.next();
                final Vector3D b = iterator.next();
                final Vector3D c = iterator.next();

                if ( appearanceIterator != null )
                {
                    // The triangle's centroid Z picks the layer. A triangle with corners at Z 0, 0
                    // and 9 uses Z 3.
                    appearanceIterator.update( ( a.z + b.z + c.z ) / 3.0 );
                }

                // With reverse set, b and c swap, so far-end caps wind the opposite way from start
                // caps.
                addFace(
                    builder,
                    ( appearanceIterator != null ? appearanceIterator.getAppearance() : appearance ),
                    ( appearanceIterator != null ? appearanceIterator.getUvMap()      : uvMap      ),
                    false, false,
                    Tessellation.TRIANGLE_NO_OUTLINE,
                    a,
                    ( reverse ? c : b ),
                    ( reverse ? b : c )
                );
            }
        }
    }

    /**
     * Add a face (quad) to an {@link Object3DBuilder}.
     *
     * @param builder    Target object builder.
     * @param appearance Appearance to apply to face.
     * @param uvMap      UV map to use.
     * @param smooth     Whether face should be smooth.
     * @param p1         Quad corner 1.
     * @param p2         Quad corner 2.
     * @param p3         Quad corner 3.
     * @param p4         Quad corner 4.
     * @param outline1   Whether outline is drawn for segment 1-2.
     * @param outline2   Whether outline is drawn for segment 2-3.
     * @param outline3   Whether outline is drawn for segment 3-4.
     * @param outline4   Whether outline is drawn for segment 4-1.
     */
    private static void addQuad(
        @NotNull final Object3DBuilder builder,
        @Nullable final Appearance appearance,
        @Nullable final UVMap uvMap,
        final boolean smooth,
        final Vector3D p1,
        final Vector3D p2,
        final Vector3D p3,
        final Vector3D p4,
        final boolean outline1,
        final boolean outline2,
        final boolean outline3,
        final boolean outline4
    )
    {
        // Vertices go in as p2, p1, p4, p3, which is the reverse cycle of p1..p4 and so flips the
        // winding. Its edges are p2-p1, p1-p4, p4-p3 and p3-p2, matching bits 1, 2, 4 and 8 from
        // outline1, outline4, outline3 and outline2. For example, bottom and top outlines only
        // give index 1+4=5.
        addFace(
            builder,
            appearance,
            uvMap,
            smooth, false,
            Tessellation.QUAD_TESSELATIONS[ ( outline1 ? 1 : 0 ) + ( outline4 ? 2 : 0 ) + ( outline3 ? 4 : 0 ) + ( outline2 ? 8 : 0 ) ],
            p2, p1, p4, p3
        );
    }

    /**
     * Add face (triangle or quad) to {@link Object3DBuilder}.
     *
     * @param builder     Target object builder.
     * @param appearance  Appearance to apply to face.
     * @param uvMap       UV map to use.
     * @param smooth      Whether face should be smooth.
     * @param twoSided    Whether face is two-sided.
     * @param tessellation Tessellation for drawing outlines.
     * @param points      Points defining the corners of the face.
     */
    private static void addFace(
        @NotNull final Object3DBuilder builder,
        @Nullable final Appearance appearance,
        @Nullable final UVMap uvMap,
        final boolean smooth,
        final boolean twoSided,
        @NotNull final Tessellation tessellation,
        @NotNull final Vector3D... points
    )
    {
        // Vertices are created from the given points with the face's appearance and UV map, then
        // added as one face with the chosen outline tessellation.
        builder.addFace( builder.createVertices( Arrays.asList( points ), appearance, uvMap, false ), tessellation, appearance, smooth, twoSided );
    }

    /**
     * Project a part of a panel profile onto a ray from the outer side. The X axis of the profile is mapped from the outer
     * edge to the inner edge.
     *
     * @param dest       Array of 3D vertices that is filled with the resulting vertices.
     * @param originX    Side origin X.
     * @param originY    Side origin Y.
     * @param xAxisPointX     Point on ray (proxy for inner line).
     * @param xAxisPointY     Point on ray (proxy for inner line).
     * @param distance   Distance between origin and point on ray.
     * @param profile    Profile to project.
     */
    public static void projectProfile( final Vector3D[] dest, final double originX, final double originY, final double xAxisPointX, final double xAxisPointY, final double distance, final List<? extends Vector2D> profile )
    {
        // The axis is the origin-to-point vector divided by distance. It is a unit axis, and
        // profile x is in model units, only when distance equals that vector's length.
        final double xAxisX = ( xAxisPointX - originX ) / distance;
        final double xAxisY = ( xAxisPointY - originY ) / distance;

        // Profile x moves along the axis and profile y becomes Z. With origin (0,0), axis point
        // (10,0), distance 10 and profile point (3,5), the result is (3,0,5). dest must hold at
        // least profile.size() entries.
        for ( int i = profile.size(); --i >= 0; )
        {
            final Vector2D p = profile.get( i );
            dest[i] = new Vector3D( originX + ( p.getX() * xAxisX ), originY + ( p.getX() * xAxisY ), p.getY() );
        }
    }

    /**
     * Obtain collection of operation areas for a given Z coordinate.
     *
     * @param operations Operations to obtain areas for.
     * @param z          Z coordinate.
     * @return List of operation areas.
     */
    @NotNull
    private static List<Area> getOperationAreas( @NotNull final Collection<Operation3DModel> operations, final double z )
    {
        final List<Area> result = new ArrayList<>();

        for ( final Operation3DModel operation : operations )
        {
            // Inclusive on both ends, so an operation that ends exactly at z is included.
            if ( ( z >= operation.getMinZ() ) && ( z <= operation.getMaxZ() ) )
            {
                result.add( operation.getArea() );
            }
        }

        return result;
    }

    /**
     * Obtain collection of areas for operation sides overlapping the given Z coordinate.
     *
     * @param outlineArea Outline area to take into account.
     * @param operations  Operations to obtain areas for.
     * @param z           Z coordinate.
     * @return Operation sides area.
     */
    @NotNull
    private static Area getOperationSides( @NotNull final Area outlineArea, @NotNull final Collection<Operation3DModel> operations, final double z )
    {
        final Area result = new Area();

        for ( final Operation3DModel operation : operations )
        {
            if ( ( z >= operation.getMinZ() ) && ( z <= operation.getMaxZ() ) )
            {
                // Unites the areas of all operations active at z, inclusive on both bounds, as in
                // getOperationAreas.
                result.add( operation.getArea() );
            }
        }

        // The outline clip is skipped when nothing matched, since the result would stay empty
        // anyway.
        if ( !result.isEmpty() )
        {
            result.intersect( outlineArea );
        }

        return result;

    }

    /**
     * Obtain area of operations that start or end at a given Z coordinate.
     *
     * @param operations       Operations to obtain areas for.
     * @param outlineArea      Outline area to take into account.
     * @param z                Z coordinate.
     * @return Area of operation caps within the outline area.
     */
    @NotNull
    private static Area getOperationCapsArea( @NotNull final Area outlineArea, @NotNull final Collection<Operation3DModel> operations, final double z )
    {
        final Area result = new Area();

        for ( final Operation3DModel operation : operations )
        {
            // Exact comparison: only operations whose own start or end equals z contribute.
            // Callers pass Z values taken from these same getters.
            if ( ( z == operation.getMinZ() ) || ( z == operation.getMaxZ() ) )
            {
                result.add( operation.getArea() );
            }
        }

        if ( !result.isEmpty() )
        {
            result.intersect( outlineArea );
        }

        return result;

    }

    /**
     * Build shape for panel made from a molded core.
     *
     * @param model                 Model to build mesh for.
     * @param appliedOperations     Operations that are applied vertically.
     * @param sideConversionMode    Defines how sides are converted.
     * @return Object mesh.
     */
    @NotNull
    private static Object3D buildMolded(
        @NotNull final Panel3DModel model,
        @NotNull final List<Operation3DModel> appliedOperations,
        final Panel3D.@NotNull ConversionMode sideConversionMode
    )
    {
        final PanelMold panelMold = model.getMold();
        // Checked only when assertions are enabled; otherwise a model without a mold fails at the
        // getPaths call.
        assert panelMold != null;

        @NotNull
        final AugmentedList<PanelMoldProfilePath> moldProfilePaths = panelMold.getPaths();

        final Object3D result;
        // Without profile paths, the mold geometry itself is the mesh, and applied operations are
        // not used in that branch.
        if ( moldProfilePaths.isEmpty() )
        {
            result = buildMoldedCoreWithoutPaths( model );
        }
        else
        {
            final Object3DBuilder builder = new Object3DBuilder();
            // The paths come first, because their footprint is the cutout that buildCore removes
            // from the top surface.
            final Area topCutouts = buildMoldPaths( builder, model );
            buildCore( builder, model, appliedOperations, topCutouts, null, sideConversionMode );
            // Sides take the top appearance and map as an override, so they match the molded top.
            buildSides( builder, model, sideConversionMode, model.topAppearance, model.topMap );
            result = builder.getObject3D();
        }

        return result;
    }

    /**
     * Build shape for a molded panel core without mold paths.
     *
     * @param model   Model to build mesh for.
     * @return Object mesh.
     */
    @NotNull
    private static Object3D buildMoldedCoreWithoutPaths( @NotNull final Panel3DModel model )
    {
        final Geometry moldGeometry = model.getMoldGeometry();
        // Repeats the null check from buildMesh, since this method may be reached with a model
        // that has no mold geometry.
        if ( moldGeometry == null ) throw new IllegalArgumentException( "Panel model does not specify a mold." );

        Object3D result = moldGeometry.toObject3D();
        // Parametric mold geometry is sized by the model's mold parameter before appearances and
        // cuts are applied.
        if ( result instanceof ParametricObject3D )
        {
            final ParametricObject3D parametricObject3D = (ParametricObject3D) result;
            final Vector3D moldParameter = model.getMoldParameter();
            parametricObject3D.setParameter( moldParameter );
        }

        final Appearance topAppearance = model.topAppearance;
        final Appearance bottomAppearance = model.bottomAppearance;
        // Reference comparison: different appearance objects split the mesh into two groups by
        // face normal. One shared appearance is set on every existing group, with UVs regenerated
        // only when a top map exists.
        if ( topAppearance != bottomAppearance )
        {
            createTopAndBottomFaceGroups( result, topAppearance, model.topMap, bottomAppearance, model.bottomMap, true, false );
        }
        else
        {
            for ( final FaceGroup faceGroup : result.getFaceGroups() )
            {
                faceGroup.setAppearance( topAppearance );

                if ( model.topMap != null )
                {
                    generateTextureCoordinates( topAppearance, model.topMap, faceGroup.getFaces() );
                }
            }
        }

        /*
         * Cut off the molded core along straight outline segments that connect two adjacent sides of the panel bounds.
         */
        final Path3D panelOutline = model.getModelOutline();
        // The outline bounds locate the corners whose straight diagonal segments are sliced off
        // the mold mesh.
        final Bounds3D panelBounds = panelOutline.getBounds();
        for ( final Segment3D segment : panelOutline.getSegments() )
        {
            // Only straight segments qualify; curved segments never cause a cut.
            if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
            {

                final Vector3D startPoint = segment.getStartPoint();
                final Vector3D endPoint = segment.getEndPoint();

                // Matches a straight segment joining two adjacent bounds edges: bottom to right,
                // right to top, top to left, or left to bottom. All comparisons are exact. With
                // bounds 0..600 by 0..2000, the segment (600,1800) to (400,2000) matches the
                // right-to-top case.
                if ( ( ( ( startPoint.x < panelBounds.maxX() ) && ( startPoint.y == panelBounds.minY() ) && ( endPoint.x == panelBounds.maxX() ) && ( endPoint.y > panelBounds.minY() ) ) ||
                       ( ( startPoint.x == panelBounds.maxX() ) && ( startPoint.y < panelBounds.maxY() ) && ( endPoint.x < panelBounds.maxX() ) && ( endPoint.y == panelBounds.maxY() ) ) ||
                       ( ( startPoint.x > panelBounds.minX() ) && ( startPoint.y == panelBounds.maxY() ) && ( endPoint.x == panelBounds.minX() ) && ( endPoint.y < panelBounds.maxY() ) ) ||
                       ( ( startPoint.x == panelBounds.minX() ) && ( startPoint.y > panelBounds.minY() ) && ( endPoint.x > panelBounds.minX() ) && ( endPoint.y == panelBounds.minY() ) ) )
                )
                {

                    final Vector3D dir = segment.getChordDirection();

                    // A vertical plane with the right-hand normal of the segment, at the distance
                    // given by that normal dotted with the end point, so it contains the segment.
                    // For the segment (600,1800) to (400,2000), the direction is about
                    // (-0.707,0.707) and the normal about (0.707,0.707), pointing away from the
                    // panel.
                    final Plane3D cuttingPlane = new BasicPlane3D( new Vector3D( dir.y, -dir.x, 0 ), Vector2D.dot( dir.y, -dir.x, endPoint.x, endPoint.y ), false );

                    // Keeps the slicer's bottom part with the cut capped in the top appearance and
                    // map. Each slice feeds the next segment, so corner cuts accumulate.
                    final Object3DSlicer slicer = new Object3DSlicer();
                    slicer.setBottomEnabled( true );
                    slicer.setBottomCapped( true );
                    slicer.setSliceAppearance( model.topAppearance );
                    slicer.setSliceUVMap( model.topMap );

                    slicer.slice( result, cuttingPlane );
                    result = slicer.getBottomObject();
                }
            }
        }

        return result;
    }

    /**
     * Creates a top and bottom face group.
     *
     * @param object           Object.
     * @param topAppearance    Appearance to use for top faces.
     * @param topMap           UV map for generating coordinates (if null, existing coordinates are kept).
     * @param bottomAppearance Appearance to use for bottom faces.
     * @param bottomMap        UV map for generating coordinates (if null, existing coordinates are kept).
     * @param smooth           Whether faces are smooth.
     * @param twoSided         Whether faces are two-sided.
     */
    public static void createTopAndBottomFaceGroups(
        @NotNull final Object3D object,
        @NotNull final Appearance topAppearance,
        @Nullable final UVMap topMap,
        @NotNull final Appearance bottomAppearance,
        @Nullable final UVMap bottomMap,
        final boolean smooth,
        final boolean twoSided
    )
    {
        final List<Face3D> topFaces = new ArrayList<>();
        final List<Face3D> bottomFaces = new ArrayList<>();

        // Iterates a copy of the group list, then replaces all groups with exactly two, either of
        // which may be empty.
        for ( final FaceGroup faceGroup : new ArrayList<>( object.getFaceGroups() ) )
        {
            for ( final Face3D face : faceGroup.getFaces() )
            {
                final Vector3D faceNormal = face.getNormal();
                // Only faces pointing clearly downward go to the bottom group. A normal of
                // (0,0,-1) is bottom, while a vertical face such as (1,0,0) has z equal to 0 and
                // counts as top.
                final boolean top = ( faceNormal.z > - 0.1 );
                if ( top ) topFaces.add( face );
                else       bottomFaces.add( face );
            }
        }

        final FaceGroup topGroup = new FaceGroup( topAppearance, smooth, twoSided, topFaces );
        // Without a map, the faces keep their existing texture coordinates.
        if ( topMap != null )
        {
            generateTextureCoordinates( topAppearance, topMap, topFaces );
        }

        final FaceGroup bottomGroup = new FaceGroup( bottomAppearance, smooth, twoSided, bottomFaces );
        if ( bottomMap != null )
        {
            generateTextureCoordinates( bottomAppearance, bottomMap, bottomFaces );
        }

        object.setFaceGroups( Arrays.asList( topGroup, bottomGroup ) );
    }

    /**
     * Generates texture coordinates for all vertices in a list of faces.
     *
     * @param appearance Appearance for which to generate coordinates.
     * @param uvMap      UV map for generating coordinates.
     * @param faces      Faces to generate texture coordinates for.
     */
    private static void generateTextureCoordinates( @NotNull final Appearance appearance, @NotNull final UVMap uvMap, @NotNull final List<Face3D> faces )
    {
        for ( final Face3D face : faces )
        {
            final Vector3D faceNormal = face.getNormal();
            // A generator is built per face from its normal, so the projection follows each face's
            // orientation. Every vertex of the face gets U and V written from its point.
            final UVGenerator generator = uvMap.getGenerator( appearance.getColorMap(), faceNormal, false );
            for ( final Vertex3D vertex : face.getVertices() )
            {
                generator.generate( vertex.point );
                vertex.colorMapU = generator.getU();
                vertex.colorMapV = generator.getV();
            }
        }
    }

    /**
     * Build mold path shape for top of molded panel core.
     *
     * @param builder   Builder to create mesh with.
     * @param model     Panel model to create shape for.
     * @return Cutouts for top panel surface.
     */
    @Nullable
    protected static Area buildMoldPaths( @NotNull final Object3DBuilder builder, @NotNull final Panel3DModel model )
    {
        final PanelMold panelMold = model.getMold();
        assert panelMold != null;

        // Evaluated once and shared by every path's linear outer-bound functions.
        final Vector3D moldPathParameter = model.getMoldPathParameter();

        final Path3D panelOutline = model.getModelOutline();
        final Bounds3D panelBounds = panelOutline.getBounds();
        final double panelWidth  = panelBounds.sizeX();
        final double panelHeight = panelBounds.sizeY();

        // Slope sizes stay 0 when the outline has no matching diagonal, and getProfileShape then
        // skips that slope.
        double topLeftSlopeWidth  = 0.0;
        double topLeftSlopeHeight = 0.0;

        double topRightSlopeWidth  = 0.0;
        double topRightSlopeHeight = 0.0;

        for ( final Segment3D segment : panelOutline.getSegments() )
        {
            if ( ( segment instanceof LineSegment3D ) || ( segment instanceof CloseSegment3D ) )
            {

                final Vector3D startPoint = segment.getStartPoint();
                final Vector3D endPoint = segment.getEndPoint();

                // The upper-right diagonal runs from the right edge to the top edge. For
                // (600,1800) to (400,2000), width and height are both 200. If several segments
                // match, the last one wins.
                if ( ( startPoint.x == panelBounds.maxX() ) && ( startPoint.y < panelBounds.maxY() ) && ( endPoint.x < panelBounds.maxX() ) && ( endPoint.y == panelBounds.maxY() ) )
                {

                    topRightSlopeWidth = startPoint.x - endPoint.x;
                    topRightSlopeHeight = endPoint.y - startPoint.y;

                }
                else if ( ( startPoint.x > panelBounds.minX() ) && ( startPoint.y == panelBounds.maxY() ) && ( endPoint.x == panelBounds.minX() ) && ( endPoint.y < panelBounds.maxY() ) )
                {

                    topLeftSlopeWidth = startPoint.x - endPoint.x;
                    topLeftSlopeHeight = startPoint.y - endPoint.y;

                }
            }
        }

        final Appearance profileAppearance = model.topAppearance;
        final UVMap uvMap = model.topMap;
        // Stays null unless at least one path yields a usable profile shape.
        GeneralPath topCutOuts = null;

        final AugmentedList<PanelMoldProfilePath> paths = panelMold.getPaths();
        for ( final PanelMoldProfilePath panelMoldProfilePath : paths )
        {

            final List<Vector3D> profile = panelMoldProfilePath.getProfile();
            // The profile's last point sets the default inset and decides whether a fill face is
            // built.
            final int profileSegmentCount = profile.size() - 1;

            final Vector2D profileEnd = profile.get( profileSegmentCount );

            // The outer rectangle corners are linear in the mold path parameter, so the path
            // follows the panel's parametric size.
            final Vector3D outerMin = new LinearFunction3D(
                panelMoldProfilePath.getOuterMinFactor(),
                panelMoldProfilePath.getOuterMinConstant()

            ).get( moldPathParameter );

            final Vector3D outerMax = new LinearFunction3D(
                panelMoldProfilePath.getOuterMaxFactor(),
                panelMoldProfilePath.getOuterMaxConstant()

            ).get( moldPathParameter );

            // Defaults when not positive: a slope offset of 150, and for the inset the profile's
            // end x when it exceeds 1, else 10. A profile ending at x 25 with no max inset gets an
            // inset of 25.
            final double slopeOffset = ( panelMoldProfilePath.getSlopeOffset() > 0.0 ) ? panelMoldProfilePath.getSlopeOffset() : 150.0;
            final double inset = ( panelMoldProfilePath.getMaxInset() > 0.0 ) ? panelMoldProfilePath.getMaxInset() : ( ( profileEnd.x > 1.0 ) ? profileEnd.x : 10.0 );

            final List<Vector3D> profileShape = getProfileShape(
                panelWidth,
                panelHeight,
                topLeftSlopeWidth,
                topLeftSlopeHeight,
                topRightSlopeWidth,
                topRightSlopeHeight,
                slopeOffset,
                outerMin.getX(), outerMin.getY(), outerMax.getX(), outerMax.getY(),
                inset,
                10.0,
                10.0
            );

            // A null or too-short shape skips this path, which then adds no cutout and no faces.
            if ( ( profileShape != null ) && ( profileShape.size() > 2 ) )
            {
                Vector3D[] profilePoints1 = new Vector3D[ profile.size() ];
                Vector3D[] profilePoints2 = new Vector3D[ profile.size() ];

                final int shapeLength = profileShape.size();
                Vector3D fillPos = Vector3D.ZERO;
                List<Vector3D> fillShape;
                // A fill face through the last profile point of each station is built only when
                // the profile ends above Y 0.1.
                if ( profileEnd.y > 0.1 )
                {
                    fillShape = new ArrayList<>( shapeLength );
                }
                else
                {
                    fillShape = null;
                }

                // Projects the last outer/inner pair first, so the loop's first quad strip joins
                // the last station to the first and the ring closes.
                final Vector3D pOuter = profileShape.get( shapeLength - 2 );
                final Vector3D pInner = profileShape.get( shapeLength - 1 );
                projectProfile( profilePoints1, pOuter.x, pOuter.y, pInner.x, pInner.y, inset, profile );

                // The shape holds pairs: outer point at even indices and inner point at the next
                // odd index.
                for ( int profileShapeIndex2 = 0; profileShapeIndex2 < shapeLength; profileShapeIndex2 += 2 )
                {
                    final Vector3D pOuter2 = profileShape.get( profileShapeIndex2     );
                    final Vector3D pInner2 = profileShape.get( profileShapeIndex2 + 1 );
                    projectProfile( profilePoints2, pOuter2.x, pOuter2.y, pInner2.x, pInner2.y, inset, profile );

                    // The cutout outline follows the first profile point projected at each
                    // station.
                    final Vector3D cutoutPoint = profilePoints2[ 0 ];
                    if ( profileShapeIndex2 == 0 )
                    {
                        if ( topCutOuts == null )
                        {
                            // Created lazily on the first station. One GeneralPath holds a closed
                            // subpath per path, and its capacity is only a hint.
                            topCutOuts = new GeneralPath( Path2D.WIND_NON_ZERO, paths.size() * 6 );
                        }

                        topCutOuts.moveTo( cutoutPoint.x, cutoutPoint.y );
                    }
                    else
                    {
                        topCutOuts.lineTo( cutoutPoint.x, cutoutPoint.y );
                    }

                    if ( fillShape != null )
                    {
                        final Vector3D fillPoint = profilePoints2[ profileSegmentCount ];
                        // Consecutive near-equal fill points are dropped, while the first station
                        // is always added, so the initial fillPos value never matters.
                        if ( ( profileShapeIndex2 == 0 ) || ( !MathTools.almostEqual( fillPoint.x, fillPos.x ) ) || ( !MathTools.almostEqual( fillPoint.y, fillPos.y ) ) )
                        {
                            fillShape.add( fillPoint );
                        }
                        fillPos = fillPoint;
                    }

                    for ( int profileSegmentIndex = 0; profileSegmentIndex < profileSegmentCount; profileSegmentIndex++ )
                    {
                        final Vector3D p1 = profilePoints1[ profileSegmentIndex     ];
                        final Vector3D p2 = profilePoints2[ profileSegmentIndex     ];
                        final Vector3D p3 = profilePoints2[ profileSegmentIndex + 1 ];
                        final Vector3D p4 = profilePoints1[ profileSegmentIndex + 1 ];

                        // One quad per profile segment between the previous station and this one
                        // forms the strip.
                        builder.addQuad( p1, p2, p3, p4, profileAppearance, uvMap, false, false );
                    }

                    // Swapping the arrays makes this station the previous one without allocating,
                    // and the next projectProfile overwrites the other array.
                    final Vector3D[] tmpPoints = profilePoints1;
                    profilePoints1 = profilePoints2;
                    profilePoints2 = tmpPoints;
                }

                // Never null here: a shape with more than two points guarantees that station 0 ran
                // and created the path.
                topCutOuts.closePath();

                // A fill face needs at least three distinct points.
                if ( ( fillShape != null ) && ( fillShape.size() > 2 ) )
                {
                    builder.addFace( fillShape.toArray( new Vector3D[ 0 ] ), profileAppearance, uvMap, false, false, false );
                }
            }
        }

        // Builds the Area with non-zero winding from all subpaths; null tells buildCore that there
        // are no cutouts.
        return ( topCutOuts != null ) ? new Area( topCutOuts ) : null;
    }

    /**
     * Get profile shape.
     *
     * @param panelWidth          Panel outline width.
     * @param panelHeight         Panel outline height.
     * @param topLeftSlopeWidth   Top left slope width.
     * @param topLeftSlopeHeight  Top left slope height.
     * @param topRightSlopeWidth  Top right slope width.
     * @param topRightSlopeHeight Top right slope height.
     * @param outerSlopeOffset    Top slope offset from outline.
     * @param outerMinX           Profile outer min X.
     * @param outerMinY           Profile outer min Y.
     * @param outerMaxX           Profile outer max X.
     * @param outerMaxY           Profile outer max Y.
     * @param inset               Maximum profile inset.
     * @param minimumWidth        Minimum profile shape width.
     * @param minimumHeight       Minimum profile shape height above outer minimum Y.
     * @return Profile shape.
     */
    @Nullable
    private static List<Vector3D> getProfileShape(
        final double panelWidth,
        final double panelHeight,
        final double topLeftSlopeWidth,
        final double topLeftSlopeHeight,
        final double topRightSlopeWidth,
        final double topRightSlopeHeight,
        final double outerSlopeOffset,
        final double outerMinX,
        final double outerMinY,
        final double outerMaxX,
        final double outerMaxY,
        final double inset,
        final double minimumWidth,
        final double minimumHeight
    )
    {
        boolean valid = true;

        // The inner rectangle is inset on all four sides, and the inner slope line moves in by the
        // inset as well. With outer 0..600 by 0..2000 and inset 10, the inner rectangle is 10..590
        // by 10..1990.
        final double innerMinX     = outerMinX + inset;
        final double innerMinY     = outerMinY + inset;
        final double innerMaxX     = outerMaxX - inset;
        final double innerMaxY     = outerMaxY - inset;
        final double innerSlopeOffset = outerSlopeOffset + inset;

        // Default corners form a plain rectangle: the left and right tops and both top corners all
        // sit at max Y. The slope branches move some of them.
        double outerLeftX      = outerMinX;
        double outerLeftY      = outerMaxY;
        double outerRightX     = outerMaxX;
        double outerRightY     = outerMaxY;
        double outerTopLeftX   = outerMinX;
        double outerTopLeftY   = outerMaxY;
        double outerTopRightX  = outerMaxX;
        double outerTopRightY  = outerMaxY;

        double innerLeftX      = innerMinX;
        double innerLeftY      = innerMaxY;
        double innerRightX     = innerMaxX;
        double innerRightY     = innerMaxY;
        double innerTopLeftX   = innerMinX;
        double innerTopLeftY   = innerMaxY;
        double innerTopRightX  = innerMaxX;
        double innerTopRightY  = innerMaxY;

        // The left slope line is parallel to the outline diagonal, moved inward by the offset. Its
        // Y intercept at x 0 drops by offset / slopeSin, and its crossing with y panelHeight moves
        // right by offset / slopeCos.
        if ( ( topLeftSlopeWidth > 0 ) && ( topLeftSlopeHeight > 0 ) )
        {

            final double doorSlopeLength = Vector2D.length( topLeftSlopeWidth, topLeftSlopeHeight );
            final double slopeGrade  =   topLeftSlopeHeight / topLeftSlopeWidth;
            final double slopeSin = topLeftSlopeWidth   / doorSlopeLength;
            final double slopeCos = topLeftSlopeHeight  / doorSlopeLength;
            // Height 2000, slope 200 by 200 and offset 160 give sine and cosine of 0.7071, grade
            // 1, and an intercept of 2000 - 200 - 226.27 = 1573.73.
            final double innerSlopeOriginY   = panelHeight - topLeftSlopeHeight - ( innerSlopeOffset / slopeSin );

            final double innerIntersectLeftY     = ( innerSlopeOriginY + ( innerMinX * slopeGrade ) );
            final double innerIntersectRightY    = ( innerSlopeOriginY + ( innerMaxX * slopeGrade ) );

            // If the slope crosses the inner left edge at or above the inner top, it misses the
            // rectangle and the corners stay as they are. In the example, it crosses at 1583.73,
            // below 1990.
            if ( innerIntersectLeftY < innerMaxY )
            {
                final double innerSlopeOriginX   = topLeftSlopeWidth + ( innerSlopeOffset / slopeCos );
                final double innerIntersectBottomX   = ( innerSlopeOriginX + ( ( innerMinY - panelHeight ) / slopeGrade ) );
                final double innerIntersectTopX      = ( innerSlopeOriginX + ( ( innerMaxY - panelHeight ) / slopeGrade ) );

                // If the slope meets the inner bottom at or beyond the inner right edge, it cuts
                // off the whole inner rectangle and the shape is invalid. In the example, the
                // crossing is at -1563.73.
                if        ( innerIntersectBottomX < innerMaxX )
                {
                    // The example gives an inner left of (10, 1583.73) and a top-left of (416.27,
                    // 1990), a 45-degree cut between them.
                    innerLeftX  = ( Math.max( innerMinX, innerIntersectBottomX ) );
                    innerLeftY  = ( Math.max( innerMinY, innerIntersectLeftY   ) );
                    innerRightY = ( Math.min( innerMaxY, innerIntersectRightY  ) );

                    innerTopLeftX  = ( Math.min( innerMaxX, innerIntersectTopX    ) );
                    innerTopLeftY  = ( innerRightY );

                    // The outer corners repeat the same construction with the outer offset alone,
                    // so the outer and inner slope lines stay parallel.
                    final double outerSlopeOriginX  =   ( topLeftSlopeWidth + ( outerSlopeOffset / slopeCos ) );
                    final double outerSlopeOriginY  =   ( panelHeight       - topLeftSlopeHeight - ( outerSlopeOffset / slopeSin ) );

                    final double outerIntersectLeftY    =   ( outerSlopeOriginY + ( outerMinX * slopeGrade ) );
                    final double outerIntersectRightY   =   ( outerSlopeOriginY + ( outerMaxX * slopeGrade ) );

                    final double outerIntersectBottomX  =   ( outerSlopeOriginX + ( ( outerMinY - panelHeight ) / slopeGrade ) );
                    final double outerIntersectTopX     =   ( outerSlopeOriginX + ( ( outerMaxY - panelHeight ) / slopeGrade ) );

                                                        outerLeftX          = ( Math.max ( outerMinX, outerIntersectBottomX ) );
                    outerLeftY          =   ( Math.max( outerMinY,  outerIntersectLeftY    ) );
                    outerRightY         =   ( Math.min( outerMaxY,  outerIntersectRightY   ) );

                    outerTopLeftX       =   ( Math.min( outerMaxX, outerIntersectTopX      ) );
                    outerTopLeftY       =   ( outerRightY );
                }
                else
                {
                    valid = false;
                }
            }
        }

        // The right slope has a negative grade. The -panelWidth * grade term shifts the line so it
        // passes through the outline diagonal at the right edge before the inward offset.
        if ( ( topRightSlopeWidth > 0 ) && ( topRightSlopeHeight > 0 ) )
        {

            final double doorSlopeLength = Vector2D.length( topRightSlopeWidth, topRightSlopeHeight );
            final double slopeGrade = -topRightSlopeHeight / topRightSlopeWidth;
            final double slopeSin = topRightSlopeWidth  / doorSlopeLength;
            final double slopeCos = topRightSlopeHeight / doorSlopeLength;
            final double innerSlopeOriginY = panelHeight - topRightSlopeHeight - ( panelWidth * slopeGrade ) - ( innerSlopeOffset / slopeSin );

            final double innerIntersectLeftY  = ( innerSlopeOriginY + ( innerMinX * slopeGrade ) );
            final double innerIntersectRightY = ( innerSlopeOriginY + ( innerMaxX * slopeGrade ) );

            // If the slope crosses the inner right edge at or above the inner top, it misses the
            // rectangle and nothing changes.
            if ( innerIntersectRightY < innerMaxY )
            {

                final double innerSlopeOriginX    = ( panelWidth - topRightSlopeWidth - ( innerSlopeOffset / slopeCos ) );
                final double innerIntersectBottomX = ( innerSlopeOriginX + ( ( innerMinY - panelHeight ) / slopeGrade ) );
                final double innerIntersectTopX    = ( innerSlopeOriginX + ( ( innerMaxY - panelHeight ) / slopeGrade ) );

                // If the slope meets the inner bottom at or left of the inner left edge, it
                // removes the whole rectangle and the shape is invalid.
                if ( innerIntersectBottomX > innerMinX )
                {
                    innerLeftY         = ( Math.min( innerMaxY, innerIntersectLeftY   ) );
                    innerRightX        = ( Math.min( innerMaxX, innerIntersectBottomX ) );
                    innerRightY        = ( Math.max( innerMinY, innerIntersectRightY  ) );

                    innerTopRightX     = ( Math.max( innerMinX, innerIntersectTopX    ) );
                    innerTopRightY     = ( innerLeftY );

                    final double outerSlopeOriginX    = ( panelWidth - topRightSlopeWidth - ( outerSlopeOffset / slopeCos ) );
                    final double outerSlopeOriginY    = ( panelHeight - topRightSlopeHeight - ( panelWidth * slopeGrade ) - ( outerSlopeOffset / slopeSin ) );
                    final double outerIntersectLeftY   = ( outerSlopeOriginY + ( outerMinX * slopeGrade ) );
                    final double outerIntersectRightY  = ( outerSlopeOriginY + ( outerMaxX * slopeGrade ) );
                    final double outerIntersectBottomX = ( outerSlopeOriginX + ( ( outerMinY - panelHeight ) / slopeGrade ) );
                    final double outerIntersectTopX    = ( outerSlopeOriginX + ( ( outerMaxY - panelHeight ) / slopeGrade ) );

                    outerLeftY        = ( Math.min( outerMaxY,  outerIntersectLeftY    ) );
                    outerRightX       = ( Math.min( outerMaxX,  outerIntersectBottomX  ) );
                    outerRightY       = ( Math.max( outerMinY,  outerIntersectRightY   ) );
                    outerTopRightX    = ( Math.max( outerMinX,  outerIntersectTopX     ) );
                    outerTopRightY    = ( outerLeftY );

                }
                else
                {
                    valid = false;
                }
            }
        }

        if ( valid )
        {
            // The inner shape must be at least minimumWidth wide, and its taller side at least
            // minimumHeight above the inner bottom. With the buildMoldPaths values of 10 and 10,
            // an inner width of 580 passes.
            valid = ( ( ( innerRightX - innerLeftX ) >= minimumWidth ) && ( ( Math.max( innerLeftY, innerRightY ) - innerMinY ) >= minimumHeight ) );
        }

        final List<Vector3D> result;
        if ( valid )
        {
            // Outer/inner pairs run from the bottom left, up the left side, over the top corners,
            // down the right side, to the bottom right. Corner pairs are added only when they are
            // distinct. A plain rectangle gives 4 pairs, and the left-slope example gives 5.
            result = new ArrayList<>( 12 );
            result.add( new Vector3D( outerLeftX, outerMinY, 0 ) );
            result.add( new Vector3D( innerLeftX, innerMinY, 0 ) );

            if ( outerLeftY > outerMinY )
            {
                result.add( new Vector3D( outerLeftX, outerLeftY, 0 ) );
                result.add( new Vector3D( innerLeftX, innerLeftY, 0 ) );
            }

            if ( innerTopLeftX > innerLeftX )
            {
                result.add( new Vector3D( outerTopLeftX, outerTopLeftY, 0 ) );
                result.add( new Vector3D( innerTopLeftX, innerTopLeftY, 0 ) );
            }

            if ( innerTopRightX < innerRightX )
            {
                result.add( new Vector3D( outerTopRightX, outerTopRightY, 0 ) );
                result.add( new Vector3D( innerTopRightX, innerTopRightY, 0 ) );
            }

            if ( outerRightY > outerMinY )
            {
                result.add( new Vector3D( outerRightX, outerRightY, 0 ) );
                result.add( new Vector3D( innerRightX, innerRightY, 0 ) );
            }

            result.add( new Vector3D( outerRightX, outerMinY, 0 ) );
            result.add( new Vector3D( innerRightX, innerMinY, 0 ) );
        }
        else
        {
            // Null makes buildMoldPaths skip this path.
            result = null;
        }

        return result;
    }

    /**
     * Prevent construction.
     */
    private Panel3DMeshBuilder()
    {
    }
}
