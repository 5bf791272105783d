/*
 * Builds the 3D scene for interior products: an interior layout made of sections, each with an
 * optional cabinet layout and portal layout, plus the combined cabinet and portal products.
 * updateProduct routes each product by type. For an interior layout it first draws each shown
 * section's floor and wall environment, then the cabinet side, then the portal side. Each side
 * collects panels and hardware with one AggregatingVisitor across the shown sections and draws
 * them in one pass. In editable mode it also adds helper geometry for open spaces, object spaces
 * and portal frames. The section filter in _sectionIndex is shared by every section loop, and each
 * created node id is added to the caller's nodeIds.
 */
package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Color4f;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearance;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.QuadStrip;
import ab.j3d.geom.Tessellation;
import ab.j3d.geom.TessellationPrimitive;
import ab.j3d.geom.TriangleFan;
import ab.j3d.model.Box3D;
import ab.j3d.model.Cone3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Cylinder3D;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Node3D;
import ab.j3d.model.NodeUpdate;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;
import ab.j3d.model.Scene;
import ab.j3d.model.SceneUpdate;
import ab.j3d.model.Transform3D;

import com.zallavo.cabinet.rom.CabinetView;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.product.rom.AggregatingVisitor;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Product;
import com.zallavo.product.view.ProductViewHierarchyBuilder;
import com.zallavo.product.view.ProductViewSettings;

import java.awt.geom.Path2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interior view.
 */
@SuppressWarnings("OverlyCoupledClass")
public class InteriorView extends CabinetView
{
    /**
     * Extra extrusion depth added to portal side frames, portal elements and their nested sections
     * in updateDoorConfiguration. For example, an element with Dy 18 is extruded 118 deep and,
     * with the default offset, shifted by 59.
     */
    private final double            _extraPortalElementFrameDepth = 100.0;

    /**
     * May be null; it is only stored and returned here.
     */
    private final ProductViewSettings _viewSettings;

    /**
     * Index of seleted Section. Will be -1 if all sections are selected
     */
    private int _sectionIndex = -1;



    /**
     *
     * @param   resourceProvider    Resource provider to use for loading resources such as images.
     * @param   scene               Scene to use for view.
     * @param   viewSettings        View settings. May be {@code null}.
     */
    public InteriorView( final @NotNull ResourceProvider resourceProvider, final @NotNull Scene scene, @Nullable final ProductViewSettings viewSettings )
    {
        super( resourceProvider, scene);
        this._viewSettings = viewSettings;
        // With visual transforms on, updateFrame places each frame with getVisualFrame2product
        // instead of getFrame2product.
        setVisualTransforms( true );
    }


    public ProductViewSettings getViewSettings()
    {
        // Can be null when the view was created without settings.
        return _viewSettings;
    }

    /**
     * @return Index van geselecteerde (0-based) Section of -1 indien alles geselecteerd (En als dus alles zichtbaar is).
     */
    public int getSectionIndex()
    {
        return _sectionIndex;
    }


    /**
     * Stel index van gewenste (0-based) Section in. Om alle Sections weer te geven, geef -1 op.
     * @param sectionIndex Index van Section.
     */
    public void setSectionIndex( final int sectionIndex )
    {
        // There is no range check. Any negative value shows all sections, like -1. A value past
        // the last section matches no loop index, so no section environment, cabinet or portal
        // content is drawn.
        _sectionIndex = sectionIndex;
    }


    @Override
    @NotNull
    protected Vector3D getModelCenter( final @NotNull Product product )
    {
        final Vector3D result;
        // For a layout, the centre is taken from the union of the section boxes, not from the
        // drawn geometry.
        if( product instanceof final InteriorLayout interiorLayout )
        {
            final Bounds3DBuilder boundsBuilder = new Bounds3DBuilder();

            // Let op! Doen alle bounds ongeacht zichtbaarheid Section.
            for( InteriorSection interiorSection : interiorLayout.getSections() )
            {
                final Matrix3D p2p = interiorSection.getP2p();
                // Each section spans x from 0 to Dx, y from -Dy to 0 and z from 0 to Dz in its own
                // frame, and p2p maps that box into layout space. For example, one section with an
                // identity p2p, Dx 2000, Dy 600 and Dz 2400 gives a centre of (1000, -300, 1200).
                boundsBuilder.addBounds( p2p,
                                         0.0, - interiorSection.getDy(), 0.0,
                                         interiorSection.getDx(),0.0, interiorSection.getDz() );
            }
            // Because every section is included, the centre does not move when setSectionIndex
            // changes which section is shown.
            result = boundsBuilder.getCenterPoint();
        }
        else
        {
            result = super.getModelCenter( product );
        }
        return result;
    }


    @Override
    protected void updateProduct( final @NotNull Product product, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Set<Object> nodeIds )
    {
        // InteriorLayout is tested first, so a layout is always drawn through
        // updateInteriorLayout. Types that match none of the three cases fall back to the cabinet
        // view.
        if( product instanceof InteriorLayout )
        {
            updateInteriorLayout( (InteriorLayout) product, modelCenter, sceneUpdate, nodeIds );
        }
        else if( product instanceof CombinedCabinetLayoutProduct )
        {
            updateCombinedCabinetLayoutProduct( (CombinedCabinetLayoutProduct) product, modelCenter, sceneUpdate, nodeIds );
        }
        else if( product instanceof CombinedPortalLayoutProduct )
        {
            updateCombinedPortalLayoutProduct( (CombinedPortalLayoutProduct) product, modelCenter, sceneUpdate, nodeIds );
        }
        else
        {
            super.updateProduct( product, modelCenter, sceneUpdate, nodeIds );
        }
    }

    @Override
    @NotNull
    protected ProductViewHierarchyBuilder createHierarchyBuilder()
    {
        // Supplies the interior-specific hierarchy builder to the base view.
        return new InteriorHierarchyBuilder();
    }


    private void updateEnvironment( final @NotNull InteriorLayout interiorLayout, final @NotNull SceneUpdate sceneUpdate, final @NotNull Collection<Object> nodeIds )
    {
        // Applies the same section filter as the other update methods, so only shown sections get
        // an environment.
        final int sectionIndex = getSectionIndex();
        final List<InteriorSection> sections = interiorLayout.getSections();
        // Passed on unchecked. updateInteriorEnvironment calls contains on it, so a null value
        // would fail there.
        final String visualEnvironment = interiorLayout.getVisualEnvironment();
        for( int i = 0; i < sections.size(); i++ )
        {
            if( sectionIndex < 0 || sectionIndex == i )
            {
                final InteriorSection section = sections.get(i);
                updateInteriorEnvironment( section, visualEnvironment, sceneUpdate, nodeIds );
            }
        }
    }

    protected void updateInteriorLayout( final @NotNull InteriorLayout interiorLayout, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Set<Object> nodeIds )
    {
        // The environment is queued before any product geometry. The portal side is drawn only
        // when the layout has one.
        updateEnvironment( interiorLayout, sceneUpdate, nodeIds );
        updateCombinedCabinetLayoutProduct( interiorLayout.getCombinedCabinetLayoutProduct(), modelCenter, sceneUpdate, nodeIds );

        final CombinedPortalLayoutProduct combinedPortalLayoutProduct = interiorLayout.getCombinedPortalLayoutProduct();
        if( combinedPortalLayoutProduct != null )
        {
            updateCombinedPortalLayoutProduct( combinedPortalLayoutProduct, modelCenter, sceneUpdate, nodeIds );
        }
    }

    protected void updateCombinedCabinetLayoutProduct( final @NotNull CombinedCabinetLayoutProduct combinedCabinetLayoutProduct, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Collection<Object> nodeIds )
    {
        // The sections come from the parent layout, so this product must have a parent for the
        // loop to run.
        final InteriorLayout interiorLayout = combinedCabinetLayoutProduct.getParent();

        final List<InteriorSection> sections = interiorLayout.getSections();
        final int sectionIndex = getSectionIndex();

        // A single visitor collects parts from all shown sections, so updatePanelsAndHardware runs
        // only once, after the loop.
        final AggregatingVisitor visitor = new AggregatingVisitor( combinedCabinetLayoutProduct.getROM(), null, true, isShowConnectors() );
        visitor.setInterestedInProductRecursion( true );
        // Hidden parts are collected only when the layout has no cabinets.
        visitor.setInterestedInHiddenParts( interiorLayout.getNumberOfCabinets() == 0 );

        for( int i = 0; i < sections.size(); i++ )
        {
            if( sectionIndex < 0 || sectionIndex == i )
            {
                final InteriorSection section = sections.get(i);
                // The visitor receives the combined product's parts for this section only. The
                // editable helper boxes are then added per section.
                combinedCabinetLayoutProduct.accept( section, visitor );

                final CabinetLayout cabinetLayout = section.getCabinetLayout();
                if( cabinetLayout != null )
                {
                    updateCabinetLayout( cabinetLayout, modelCenter, sceneUpdate, nodeIds );
                }
            }
        }

        // Extra panels with a quantity of zero or less are dropped from the collected list. This
        // must happen before the list is read by updatePanelsAndHardware, or they would be drawn.
        visitor.getProducts().removeIf( product ->
                                        {
                                            return product instanceof final ExtraPanel extraPanel && extraPanel.getQuantity() <= 0;
                                        } );

        updatePanelsAndHardware( modelCenter, sceneUpdate, nodeIds, visitor );
    }

    /**
     * Adds selection helper geometry only in editable mode: a box for each empty open space and
     * for each object inside a filled space.
     */
    protected void updateCabinetLayout( final @NotNull CabinetLayout cabinetLayout, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Collection<Object> nodeIds )
    {
        if( isEditable() )
        {
            final InteriorSection interiorSection = cabinetLayout.getParent();
            final InteriorLayout interiorLayout = interiorSection.getParent();
            final Matrix3D layout2scene = getCombinedP2p( interiorLayout );
            final Matrix3D cabinets2layout = cabinetLayout.getP2p();
            // Matrices are chained from local to outer. The cabinet layout's p2p is applied first,
            // then the layout's combined scene transform.
            final Matrix3D cabinets2scene = cabinets2layout.multiply( layout2scene );

            final Node3D cabinetsContent = new Node3D();
            // Registers an empty node under the cabinet layout's id at its scene transform.
            createOrUpdateNode( cabinetLayout, cabinets2scene, cabinetsContent, false, nodeIds );

            for( final LayoutCabinet layoutCabinet : cabinetLayout.getCabinets() )
            {
                final Matrix3D cabinet2cabinets = layoutCabinet.getP2p();
                final Matrix3D cabinet2scene = cabinet2cabinets.multiply( cabinets2scene );

                final VerdeelRuimte rootSpace = layoutCabinet.getRootRuimte();
                // An open space holding no objects gets one box for itself; otherwise only its
                // objects get boxes.
                for( final VerdeelRuimte openSpace : rootSpace.getOpenruimtes() )
                {
                    if( openSpace.getObjecten().isEmpty() )
                    {
                        final Bounds3D bounds = openSpace.getKcsBounds();
                        // Spaces with zero volume, such as flat or degenerate bounds, get no box.
                        if( bounds.volume() > 0 )
                        {
                            final double margin = 0.1;
                            // The box is moved inward by the margin on every axis and later shrunk
                            // by twice the margin. For example, bounds from (0,0,0) sized 500 by
                            // 600 by 300 give a box of 499.8 by 599.8 by 299.8 at (0.1, 0.1, 0.1).
                            final Matrix3D space2cabinet = Matrix3D.getTranslation( bounds.min().plus( margin, margin, margin ) );
                            final Matrix3D space2scene = space2cabinet.multiply( cabinet2scene );

                            final boolean selected = layoutCabinet.getROM().isSelected( openSpace );
                            // Only a selected space gets a partly transparent light blue outside
                            // appearance; otherwise null is passed.
                            final Appearance outsideMaterial = selected ? BasicAppearance.createForColor( new Color4f( 192, 192, 255, 127 ) ) : null;

                            final Box3D box = new Box3D( bounds.sizeX() - margin * 2.0, bounds.sizeY() - margin * 2.0, bounds.sizeZ() - margin * 2.0, null, outsideMaterial );
                            createOrUpdateNode( openSpace, space2scene, box, false, nodeIds );
                        }
                    }
                    else
                    {
                        for( ObjectRuimte objectRuimte : openSpace.getObjecten() )
                        {
                            final Bounds3D objectBounds = objectRuimte.getKcsBounds();
                            if( objectBounds.volume() > 0 )
                            {
                                final double margin = 0.1;
                                // Object boxes grow instead: the corner moves outward by the
                                // margin and each size gains twice the margin. For example, bounds
                                // at (10,0,0) sized 100 on each axis give a box of 100.2 at (9.9,
                                // -0.1, -0.1).
                                final Matrix3D object2cabinet = Matrix3D.getTranslation( objectBounds.min().minus( margin, margin, margin ) );
                                final Matrix3D object2scene = object2cabinet.multiply( cabinet2scene );

                                final boolean selected = layoutCabinet.getROM().isSelected( objectRuimte );
                                // A selected object space is highlighted in partly transparent
                                // light green.
                                final Appearance outsideMaterial = selected ? BasicAppearance.createForColor( new Color4f( 192, 255, 192, 127 ) ) : null;

                                final Box3D box = new Box3D( objectBounds.sizeX() + margin * 2.0, objectBounds.sizeY() + margin * 2.0, objectBounds.sizeZ() + margin * 2.0, null, outsideMaterial );
                                createOrUpdateNode( objectRuimte, object2scene, box, false, nodeIds );
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the cabinet side: one visitor for all shown sections, filled per section, then a
     * single updatePanelsAndHardware call. This visitor never gets the hidden-parts setting used
     * on the cabinet side.
     */
    protected void updateCombinedPortalLayoutProduct( final @NotNull CombinedPortalLayoutProduct combinedPortalLayoutProduct, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Set<Object> nodeIds )
    {
        final InteriorLayout interiorLayout = combinedPortalLayoutProduct.getParent();

        final List<InteriorSection> sections = interiorLayout.getSections();
        final int sectionIndex = getSectionIndex();
        final AggregatingVisitor visitor = new AggregatingVisitor( combinedPortalLayoutProduct.getROM(), null, true, isShowConnectors() );
        visitor.setInterestedInProductRecursion( true );
        for( int i = 0; i < sections.size(); i++ )
        {
            if( sectionIndex < 0 || sectionIndex == i )
            {
                final InteriorSection section = sections.get(i);
                final InteriorPortalLayout portalLayout = section.getPortalLayout();
                if( portalLayout != null )
                {
                    final PortalConfiguration portal = portalLayout.getPortal();

                    final PortalConfiguration portalConfiguration = portalLayout.getPortal();
                    final PortalHardwareKit hardwareKit = portalConfiguration.getProduct();
                    // The hardware kit is always collected. Portal elements are collected only
                    // when fronts are shown.
                    hardwareKit.accept( visitor );

                    if( isShowFronts() )
                    {
                        for( final AbstractPortalElement element : portal.getPortalElements() )
                        {
                            element.accept( visitor );
                        }
                    }

                    // The frame helpers are added for every shown section that has a portal,
                    // whether or not fronts are shown.
                    updateDoorConfiguration( portalConfiguration, modelCenter, sceneUpdate, nodeIds );
                }
            }
        }

        updatePanelsAndHardware( modelCenter, sceneUpdate, nodeIds, visitor );
    }


    /**
     * In editable mode, adds an extruded outline for each portal part. These are the left, right
     * and top frames, the door configuration, any sliding door tracks, the portal elements, and
     * their valid nested sections with those sections' panel frames.
     */
    protected void updateDoorConfiguration( final @NotNull PortalConfiguration portalConfiguration, final @NotNull Vector3D modelCenter, final @NotNull SceneUpdate sceneUpdate, final @NotNull Collection<Object> nodeIds )
    {
        if( isEditable() )
        {
            // Absent side frames come back as null and are skipped.
            for( final AbstractDerivedPartsFrame frame : Arrays.asList( portalConfiguration.getLeft(), portalConfiguration.getRight(), portalConfiguration.getTop() ) )
            {
                if( frame != null )
                {
                    final Matrix3D frame2wcs = getCombinedP2p( frame.getProduct() );
                    final double frameDepth = frame.getDy() + _extraPortalElementFrameDepth;
                    updateFrame( nodeIds, frame, frame2wcs, frameDepth );
                }
            }

            final AbstractDoorConfiguration doorConfiguration = portalConfiguration.getDoorConfiguration();
            if( doorConfiguration != null )
            {
                final Matrix3D doorConfiguration2wcs = getCombinedP2p( doorConfiguration.getProduct() );
                final double configurationDepth = doorConfiguration.getDy();
                // The door configuration is extruded by its own depth and offset by that full
                // depth, rather than the half offset the shorter overload uses.
                updateFrame( nodeIds, doorConfiguration, doorConfiguration2wcs, configurationDepth, configurationDepth );
                if( doorConfiguration instanceof final SlidingDoorConfiguration slidingDoorConfiguration )
                {
                    for( final SlidingDoorTrack track : slidingDoorConfiguration.getTracks() )
                    {
                        final double trackDepth = track.getDy();
                        // Tracks have no product transform of their own here; they are placed with
                        // the door configuration's transform.
                        updateFrame( nodeIds, track, doorConfiguration2wcs, trackDepth );
                    }
                }
            }

            for( final AbstractPortalElement element : portalConfiguration.getPortalElements() )
            {
                final Matrix3D element2wcs = getCombinedP2p( element.getProduct() );
                final double elementDepth = element.getDy() + _extraPortalElementFrameDepth;
                updateFrame( nodeIds, element, element2wcs, elementDepth );

                // Nested sections and their panel frames are placed with the owning element's
                // transform.
                for( final PortalElementSection section : element.getNestedSections() )
                {
                    if( section.isValid() )
                    {
                        final double sectionDepth = section.getDy() +_extraPortalElementFrameDepth;
                        updateFrame( nodeIds, section, element2wcs, sectionDepth );

                        // A valid section is expected to have a panel frame; its extrusion gets
                        // 200 extra depth instead of the usual 100.
                        final AbstractDerivedPartsFrame panelFrame = section.getPanelFrame();
                        final double panelFrameDepth = panelFrame.getDy() + 200.0;
                        updateFrame( nodeIds, panelFrame, element2wcs, panelFrameDepth );
                    }
                }
            }
        }
    }

    private void updateFrame( final @NotNull Collection<Object> nodeIds, final @NotNull AbstractDerivedPartsFrame frame, final @NotNull Matrix3D frame2wcs, final double frameDepth )
    {
        // The default offset is half the extrusion depth. For example, depth 120 gives offset 60.
        updateFrame( nodeIds, frame, frame2wcs, frameDepth, 0.5 * frameDepth );
    }

    private void updateFrame( final @NotNull Collection<Object> nodeIds, final @NotNull AbstractDerivedPartsFrame frame, final @NotNull Matrix3D frame2wcs, final double frameDepth, final double frameDepthOffset )
    {
        final Object3D object = createFrame3D( frame, frameDepth );
        // Turns the outline a quarter turn about X so its extrusion runs along the frame's Y axis,
        // then shifts it along Y by frameDepthOffset.
        final Matrix3D object2frame = Matrix3D.getTransform( - 90.0, 0.0, 0.0, 0.0, frameDepthOffset, 0.0 );
        // Applied from local to outer: outline to frame, frame to product, then the product's
        // combined transform to world. The frame object itself is the node id.
        final Matrix3D object2product = object2frame.multiply( isVisualTransforms() ? frame.getVisualFrame2product() : frame.getFrame2product() );
        final Matrix3D object2wcs = object2product.multiply( frame2wcs );
        createOrUpdateNode( frame, object2wcs, object, false, nodeIds );
    }

    private static Object3D createFrame3D( @NotNull final AbstractPartsFrame frame, final double extrusion )
    {
        // The outline lies in the frame's X/Z plane, stored as 2D x and y. It runs from the
        // bottom-left corner up the left side, across the top and down the right side.
        final Path2D.Double shape = new Path2D.Double( Path2D.WIND_EVEN_ODD, 8 );

        shape.moveTo( 0.0, 0.0 );
        // A sloped corner replaces the square top corner with a diagonal cut. For example, with Dx
        // 1000, Dz 2000 and a top-left slope 200 wide and 300 high, the points are (0,0),
        // (0,1700), (200,2000), (1000,2000) and (1000,0).
        if( frame.isTopLeftSloped() )
        {
            shape.lineTo( 0.0, frame.getDz() - frame.getTopLeftHeight() );
            shape.lineTo( frame.getTopLeftWidth(), frame.getDz() );
        }
        else
        {
            shape.lineTo( 0.0, frame.getDz() );
        }

        if( frame.isTopRightSloped() )
        {
            shape.lineTo( frame.getDx() - frame.getTopRightWidth(), frame.getDz() );
            shape.lineTo( frame.getDx(), frame.getDz() - frame.getTopRightHeight() );
        }
        else
        {
            shape.lineTo( frame.getDx(), frame.getDz() );
        }

        shape.lineTo( frame.getDx(), 0.0 );

        shape.closePath();

        final Object3DBuilder shapeBuilder = new Object3DBuilder();
        // The closed outline is extruded along positive Z by the given extrusion depth.
        shapeBuilder.addExtrudedShape( ShapeTools.createTessellator( shape, 1.0 ), new Vector3D( 0.0, 0.0, extrusion ), true,
                                       Matrix3D.IDENTITY, true, null, null, false,
                                       true, null, null, false,
                                       true, null, null, false,
                                       false, false, false );
        return shapeBuilder.getObject3D();
    }


    @Override
    protected NodeTransform getHardwareTransform( final @NotNull HardwareApplication hardwareApplication, @Nullable final Product associatedProduct, final @NotNull Vector3D modelCenter  )
    {
        // Both branches start from the hardware's combined world transform.
        final Matrix3D hardware2wcs = getCombinedP2p( hardwareApplication );
        final NodeTransform nodeTransform;
        // Hardware tied to a product follows that product's exploded transform, so it moves with
        // the product instead of being exploded on its own.
        if( associatedProduct != null )
        {
            final Matrix3D product2wcs = getCombinedP2p( associatedProduct );
            // This expresses the hardware in the product's coordinates by removing the product's
            // world transform. Applying the exploded product transform afterwards keeps the
            // hardware in the same place relative to the product.
            final Matrix3D hardware2product = hardware2wcs.multiplyInverse( product2wcs );
            final NodeTransform productTransform = getProductTransform( modelCenter, associatedProduct );
            final Matrix3D explodedProduct2wcs = productTransform.getTransform();

            // Dynamically relative hardware to the assigned product instead of using using a fixed explosion.
            final Matrix3D hardwareExplosion = getExplosionEffect( Vector3D.ZERO, Vector3D.ZERO, 0.0, Vector3D.ZERO, Vector3D.POSITIVE_Z_AXIS );
            final Matrix3D explodedHardware2Product = hardware2product.multiply( hardwareExplosion );

            nodeTransform = new NodeTransform( explodedHardware2Product.multiply( explodedProduct2wcs ) );
            // The absolute explosion is the product's explosion plus the product's Z axis turned
            // into world space.
            nodeTransform.setAbsoluteExplosion( productTransform.getAbsoluteExplosion().plus(  explodedProduct2wcs.rotate( Vector3D.POSITIVE_Z_AXIS ) ) );
            nodeTransform.setRelativeExplosion( productTransform.getRelativeExplosion() );
        }
        else
        {
            // Free hardware is exploded around the model centre, using its own world position as
            // the reference point.
            final Vector3D hardwareCenter = hardware2wcs.getTranslation();
            // The strength has X and Z parts of 0.5 and no Y part. The same strength is used for
            // the transform and for the recorded relative explosion.
            final Vector3D relativeStrength = new Vector3D( 0.5, 0.0, 0.5 );
            final Matrix3D hardwareExplosion = getExplosionEffect( modelCenter, hardwareCenter, 0.0, relativeStrength, Vector3D.ZERO );
            nodeTransform = new NodeTransform( hardware2wcs.multiply( hardwareExplosion ) );
            nodeTransform.setRelativeExplosion( hardwareCenter, modelCenter, relativeStrength );
        }
        return nodeTransform;
    }

    /**
     * Toevoegen dimensie as met lijn lengte en pijlpunten.
     * @param content   Node waaraan de maatlijn wordt toegevoegd.
     * @param base      Transformatie van het beginpunt van de maatlijn.
     * @param dimension Lengte van de maatlijn.
     */
    @SuppressWarnings({"OverlyLongMethod", "SameParameterValue"})
    private void addLineDim( final Node3D content, final Matrix3D base, final double dimension )
    {
        final BasicAppearance dimensionAppareance = new BasicAppearance();

        final double arrowLength = 10.0;
        final double arrowWidth = 3.0;
        final double rodThickness = 1.0;

        // The rod fills the length between the two arrowheads, so dimension must be larger than
        // twice arrowLength, which is 20, to give a positive rod length. For example, a dimension
        // of 100 gives a rod of 80.
        final Cylinder3D rod = new Cylinder3D( dimension - arrowLength - arrowLength, rodThickness, 7, dimensionAppareance , null, true, null, null, null, null, false );
        final Cone3D cap = new Cone3D( arrowLength, 0.0, arrowWidth, 11, dimensionAppareance , null, true,  dimensionAppareance , null, dimensionAppareance , null, false );

        content.addChild( new Transform3D( base, cap ) );
        // The rod starts arrowLength along base's local Z, just after the first cap.
        content.addChild( new Transform3D( base.plus( base.rotate( 0.0,0.0, arrowLength ) ), rod ) );
        // The second cap is placed with a fixed matrix combined with base, with dimension as one
        // of its terms, so it sits at the far end of the line.
        content.addChild( new Transform3D( Matrix3D.multiply( 1.0, 0.0, 0.0,    0.0, 0.0, -1.0,   0.0, 0.0, 0.0,  0.0, -1.0,  dimension, base), cap ) );
    }



    private void updateInteriorEnvironment(final InteriorSection interiorSection, @NotNull final String visualEnvironment, @NotNull final SceneUpdate sceneUpdate, @NotNull final Collection<Object> nodeIds )
    {
        // The flags are substring tests. "none" suppresses everything, even if "wall" also
        // appears. "wall" is checked before "portal" when both appear.
        final boolean none = visualEnvironment.contains( "none" );
        final boolean wall = visualEnvironment.contains( "wall" );
        final boolean portal = visualEnvironment.contains( "portal" );

        final double extraWallWidth = 1000.0;
        final double extraWallHeight = 300.0;
        final double extraFloorDepth = 1000.0;
        // The wall extends 1000 past the section's widest layout on each side and 300 above the
        // section. For example, a width of 2400 and Dz of 2500 give a wall 4400 wide and 2800
        // high.
        final double wallWidth = getWallWidth( interiorSection ) + 2 * extraWallWidth;
        final double wallHeight = interiorSection.getDz() + extraWallHeight;

        if( !none )
        {
            // Stamps each newly built node with the values it was built from.
            final Consumer<Node3D> geometryCreated = geometry -> {
                geometry.setProperty( "visualEnvironment", visualEnvironment );
                geometry.setProperty( "wallWidth", wallWidth );
                geometry.setProperty( "wallHeight", wallHeight );
            };
            // Rebuilds only when the environment string, wall width or wall height differs from
            // the stamped values. A node with no stamp compares against "" and 0.0.
            final Predicate<Node3D> shouldUpdate = geometry -> !visualEnvironment.equals( geometry.getProperty( "visualEnvironment", "" ) ) ||
                                                               wallWidth != geometry.getProperty( "wallWidth", 0.0 ) ||
                                                               wallHeight != geometry.getProperty( "wallHeight", 0.0 );

            final Matrix3D p2p = interiorSection.getP2p();
            // Each section gets its own environment id, made from its index in the layout, so that
            // every shown section has its own content node.
            final String nodeId = "environment" + interiorSection.getSectionIndex();
            // The id is recorded even when neither "wall" nor "portal" matches and no update is
            // queued.
            nodeIds.add( nodeId );

            if( wall )
            {
                // The update is queued on sceneUpdate and runs later through update(scene).
                sceneUpdate.add( new EnvironmentUpdate( nodeId, p2p, geometryCreated, shouldUpdate )
                {
                    @Override
                    protected Node3D createNode()
                    {
                        final double productDepth = interiorSection.getDy();
                        final double wallDx = wallWidth;
                        // This variant is centred on x = 0 of the section. The floor runs from y =
                        // 0 toward negative y, and the wall stands in the y = 0 plane.
                        final double wallX1 = - 0.5 * wallDx;
                        final double wallX2 = + 0.5 * wallDx;

                        // The floor reaches 1000 beyond the section depth. For example, Dy 600
                        // gives a floor 1600 deep.
                        final double floorDy = productDepth + extraFloorDepth;
                        final double wallDz = wallHeight;

                        final BasicAppearance appearance = BasicAppearance.createForColor( new Color4f( 15987177 ) );
                        appearance.setSpecularColor( new Color4f( 0.1f, 0.1f, 0.1f ) );
                        appearance.setShininess( 4 );

                        final Object3DBuilder builder = new Object3DBuilder();
                        builder.addQuad( new Vector3D( wallX1, 0.0, 0.0 ), new Vector3D( wallX2, 0.0, 0.0 ), new Vector3D( wallX2, - floorDy, 0.0 ), new Vector3D( wallX1, - floorDy, 0.0 ), appearance, null, true, false );  // Floor
                        builder.addQuad( new Vector3D( wallX1, 0.0, 0.0 ), new Vector3D( wallX1, 0.0, wallDz ), new Vector3D( wallX2, 0.0, wallDz ), new Vector3D( wallX2, 0.0, 0.0 ), appearance, null, true, false );  // Wall straight
                        return builder.getObject3D();
                    }
                } );
            }
            else if( portal )
            {
                sceneUpdate.add( new EnvironmentUpdate( nodeId, p2p, geometryCreated, shouldUpdate )
                {
                    @Override
                    protected Node3D createNode()
                    {
                        final double productDepth = interiorSection.getDy();
                        final double marginX = 1000.0;
                        final double marginY = 1000.0;
                        final double marginZ = 300.0;

                        final double floorDy = productDepth + extraFloorDepth;

                        final double wallDx = wallWidth;
                        final double portalLeftX =  0.0;
                        final double portalRightX = interiorSection.getDx();
                        // The wall is centred on the opening, which runs from x = 0 to Dx. For
                        // example, with Dx 2000 and a wall width of 4000, the wall runs from -1000
                        // to 3000, leaving 1000 on each side.
                        final double wallLeftX = - 0.5 * wallDx + 0.5 * portalRightX;
                        final double wallRightX = + 0.5 * wallDx + 0.5 * portalRightX;

                        // The wall slab is as thick as the section depth and centred at y = -Dy.
                        // For example, Dy 600 gives faces at y = -900 and y = -300.
                        final double wallY = - productDepth;
                        final double wallThickness = productDepth;
                        final double wallY1 = wallY - 0.5 * wallThickness;
                        final double wallY2 = wallY + 0.5 * wallThickness;

                        final double portalTopZ = interiorSection.getDz();
                        final double floorZ = 0.0;
                        final double wallTopZ = portalTopZ + extraWallHeight;

                        final BasicAppearance appearance = BasicAppearance.createForColor( new Color4f( 15987177 ) );
                        appearance.setSpecularColor( new Color4f( 0.1f, 0.1f, 0.1f ) );
                        appearance.setShininess( 4 );

                        final Object3DBuilder builder = new Object3DBuilder();

                        final Object3D object3d = builder.getObject3D();
                        final FaceGroup faceGroup = object3d.getFaceGroup( appearance, false, false  );

                        // Vertices 0 to 7 are the outer wall corners and 8 to 15 the opening
                        // corners. Even indices lie on the y1 face and odd indices on the y2 face.
                        final int[] vertexIndices = new int[]{
                                builder.getVertexIndex( new Vector3D( wallLeftX, wallY1, 0 ) ),                // 0
                                builder.getVertexIndex( new Vector3D( wallLeftX, wallY2, 0 ) ),                // 1
                                builder.getVertexIndex( new Vector3D( wallLeftX, wallY1, wallTopZ ) ),         // 2
                                builder.getVertexIndex( new Vector3D( wallLeftX, wallY2, wallTopZ ) ),         // 3
                                builder.getVertexIndex( new Vector3D( wallRightX, wallY1, wallTopZ ) ),        // 4
                                builder.getVertexIndex( new Vector3D( wallRightX, wallY2, wallTopZ ) ),        // 5
                                builder.getVertexIndex( new Vector3D( wallRightX, wallY1, 0 ) ),               // 6
                                builder.getVertexIndex( new Vector3D( wallRightX, wallY2, 0 ) ),               // 7
                                builder.getVertexIndex( new Vector3D( portalRightX, wallY1, 0 ) ),             // 8
                                builder.getVertexIndex( new Vector3D( portalRightX, wallY2, 0 ) ),             // 9
                                builder.getVertexIndex( new Vector3D( portalRightX, wallY1, portalTopZ ) ),    // 10
                                builder.getVertexIndex( new Vector3D( portalRightX, wallY2, portalTopZ ) ),    // 11
                                builder.getVertexIndex( new Vector3D( 0, wallY1, portalTopZ ) ),               // 12
                                builder.getVertexIndex( new Vector3D( 0, wallY2, portalTopZ ) ),               // 13
                                builder.getVertexIndex( new Vector3D( 0, wallY1, 0 ) ),                        // 14
                                builder.getVertexIndex( new Vector3D( 0, wallY2, 0 ) ),                        // 15
                        };

                        // The first two outlines are the y1 and y2 faces with the opening cut out.
                        // The other eight are the top, side and opening faces. Triangle fans fill
                        // the two faces and one quad strip covers the ring of edge faces.
                        faceGroup.addFace( new Face3D( Face3D.createVertices( object3d, vertexIndices, null, null ),
                                                       new Tessellation(
                                                               Arrays.asList( new int[][]{
                                                                       {0,2,4,6,8,10,12,14,0},
                                                                       {1,3,5,7,9,11,13,15,1},
                                                                       {0,1,3,2,0},
                                                                       {2,4,5,3,2},
                                                                       {4,5,7,6,4},
                                                                       {8,9,7,6,8},
                                                                       {10,11,9,8,10},
                                                                       {12,13,11,10,12},
                                                                       {14,15,13,12,14},
                                                                       {0,1,15,14,0}
                                                               } ),
                                                               Arrays.asList( new TessellationPrimitive[]{
                                                                       new TriangleFan( new int[]{12,10,4,2,0,14} ),
                                                                       new TriangleFan( new int[]{10,8,6,4} ),
                                                                       new TriangleFan( new int[]{13,15,1,3,5,11} ),
                                                                       new TriangleFan( new int[]{11,5,7,9} ),
                                                                       new QuadStrip( new int[]{1,0,3,2,5,4,7,6,9,8,11,10,13,12,15,14,1,0} )
                                                               } )
                                                       ) ) );

                        // The floor spans the full wall width and reaches from y = 0 toward
                        // negative y, past the wall slab.
                        builder.addQuad( new Vector3D( wallLeftX, 0.0, 0.0 ), new Vector3D( wallRightX, 0.0, 0.0 ), new Vector3D( wallRightX, - floorDy, 0.0 ), new Vector3D( wallLeftX, - floorDy, 0.0 ), appearance, null, true, false );  // Floor

                        return object3d;
                    }
                } );
            }
        }
    }


    /**
     * Gives the widest of the section and its optional portal and cabinet layouts. For example, a
     * section 2000 wide with a 2100 portal layout gives 2100.
     */
    public static double getWallWidth( final InteriorSection interiorSection )
    {
        double result = interiorSection.getDx();

        final InteriorPortalLayout portalLayout = interiorSection.getPortalLayout();
        if( portalLayout != null )
        {
            result = Math.max( result, portalLayout.getDx() );
        }

        final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
        if( cabinetLayout != null )
        {
            result = Math.max( result, cabinetLayout.getDx() );
        }

        return result;
    }



    /**
     * Scene update that keeps one named content node per section environment. The node is created
     * when missing; otherwise it is repositioned and rebuilt only when the predicate asks for it.
     */
    private static abstract class EnvironmentUpdate
    implements NodeUpdate
    {
        /**
         * Id of the content node of the section's environment.
         */
        private final String _nodeId;
        /**
         * This transform is applied on every update, including when the existing geometry is kept.
         */
        private final Matrix3D _p2p;
        /**
         * Called on every freshly built node before it is stored.
         */
        private final Consumer<Node3D> _geometryCreated;
        /**
         * Decides whether an existing node's geometry is out of date.
         */
        private final Predicate<Node3D> _shouldUpdate;

        protected EnvironmentUpdate( final @NotNull String nodeId, final @NotNull Matrix3D p2p, final @NotNull Consumer<Node3D> geometryCreated, final @NotNull Predicate<Node3D> shouldUpdate )
        {
            _nodeId = nodeId;
            _p2p = p2p;// TODO: Clone?
            _geometryCreated = geometryCreated;
            _shouldUpdate = shouldUpdate;
        }

        protected abstract Node3D createNode();

        @Override
        public void update( final Scene scene )
        {
            // The environment is kept as a named content node. It is created on first use
            // and reused afterwards.
            final ContentNode contentNode = scene.getContentNode( _nodeId );
            // Both the first build and any rebuild call createNode and then stamp the new node, so
            // the predicate always sees current values.
            if( contentNode == null )
            {
                final Node3D geometry = createNode();
                _geometryCreated.accept( geometry );
                scene.addContentNode( _nodeId, _p2p, geometry );
            }
            else
            {
                // The transform is refreshed even when the geometry is kept, so moving a section
                // costs no rebuild.
                contentNode.setTransform( _p2p );

                if( _shouldUpdate.test( contentNode.getNode3D() ) )
                {
                    final Node3D geometry = createNode();
                    _geometryCreated.accept( geometry );
                    contentNode.setNode3D( geometry );
                }
            }
        }
    }
}
