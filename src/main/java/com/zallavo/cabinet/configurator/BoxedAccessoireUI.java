/*
 * Lets the user drag a boxed accessory around a 3D view with the mouse. A press builds the
 * accessory's hardware geometry and casts the pointer ray against it. On a hit it sets up a plane
 * dragger and captures the mouse. Each drag then moves the accessory in Y and Z, clamped to its
 * limits, inside one property transaction. Release commits that transaction if one was opened and
 * clears all drag state, including the accessory, so setAccessory must be called again before the
 * next drag.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.control.PlaneMovementDragger;
import ab.j3d.geom.BasicPlane3D;
import ab.j3d.geom.Plane3D;
import ab.j3d.geom.Ray3D;
import ab.j3d.model.Face3DIntersection;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.model.Node3DTreeWalker;
import ab.j3d.model.Node3DVisitor;
import ab.j3d.model.Object3D;
import ab.j3d.view.Projector;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.db.ArticleDSO;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.product.rom.Mounting;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BoxedAccessoireUI
extends MouseControl
{
    /**
     * Loads the article's geometry anew on every press so the hit test uses the accessory's
     * current shape.
     */
    private final HardwareGeometryCache _hardwareGeometryCache;
    private BoxedAccessoire _accessory = null;
    /**
     * True once a transaction has been opened during the current drag; mouseReleased commits only
     * in that case.
     */
    private boolean _transactionStarted = false;
    private PlaneMovementDragger _dragger = null;
    /**
     * Accessory position at the moment of the press; each drag adds the dragger's total movement
     * to this, not to the current position, so steps do not pile up.
     */
    private Vector3D _startPosition = null;


    public BoxedAccessoireUI( final HardwareGeometryCache hardwareGeometryCache )
    {
        _hardwareGeometryCache = hardwareGeometryCache;
    }

    public void setAccessory( final BoxedAccessoire accessory )
    {
        _accessory = accessory;
    }

    @Override
    public void mousePressed( final ControlInputEvent event )
    {
        final BoxedAccessoire accessory = _accessory;
        if ( accessory != null )
        {
            final Matrix3D world2view = event.getScene2View();
            final Projector projector = event.getProjector();
            final Ray3D pointerRay = event.getPointerRay();

            // Plane with distance 0 whose normal is the third column of the scene-to-view matrix.
            final Plane3D dragPlane = new BasicPlane3D( world2view.xz, world2view.yz, world2view.zz, 0, true );

            try
            {
                final Mounting mounting = accessory.getMounting();
                final ArticleDSO article = mounting.getArticle();
                // Float variables wrapped for the geometry builder, used to build the shape at the
                // accessory's own settings.
                final HardwareVariables floatVars = new HardwareVariables( accessory.getFloatVars() );

                final Node3D physicalShape3D = new Node3D();

                if ( article != null )
                {
                    final HardwareGeometryCache geometryCache = _hardwareGeometryCache;
                    final HardwareGeometry geometry = geometryCache.getGeometry( article );
                    geometryCache.buildModel3D( physicalShape3D, accessory.getP2p(), geometry, true, false, false, false, false, false, true, floatVars, 0.1 );
                }

                // A node with no children means no geometry was built, for example when the
                // mounting has no article; the press then starts no drag.
                if ( !physicalShape3D.isLeaf() )
                {
                    final List<Face3DIntersection> intersections = new ArrayList<Face3DIntersection>();
                    Node3DTreeWalker.walk( new Node3DVisitor()
                    {
                        @Override
                        public boolean visitNode( @NotNull final Node3DPath path )
                        {
                            final Node3D node = path.getNode();

                            final boolean result;
                            if ( node instanceof Object3D )
                            {
                                final Object3D object = (Object3D)node;
                                object.getIntersectionsWithRay( intersections, true, accessory, path, path.getTransform(), pointerRay );
                                // The visitor returns false as soon as any intersection has been
                                // collected, and true while the list is still empty.
                                result = intersections.isEmpty();
                            }
                            else
                            {
                                result = true;
                            }
                            return result;
                        }
                    }, Matrix3D.IDENTITY, physicalShape3D );

                    if ( !intersections.isEmpty() )
                    {
                        // The first collected intersection is the grab point the dragger measures
                        // movement from.
                        final Face3DIntersection intersection = intersections.get( 0 );

                        final Matrix3D p2p = accessory.getP2p();
                        _dragger = new PlaneMovementDragger( p2p, dragPlane, world2view, projector, intersection );

                        // Reset here so a flag left by an earlier drag cannot cause a commit
                        // without a matching start.
                        _transactionStarted = false;
                        _startPosition = new Vector3D( accessory.getPositionX(), accessory.getPositionY(), accessory.getPositionZ() );

                        // Capturing routes the following drag and release events to this control,
                        // which both check with isCaptured.
                        startCapture( event );
                    }
                }
            }
            catch ( final IOException ignored )
            {
                // no dragging when the geometry can't be loaded
            }
        }

        // The event is always passed on, whether or not a drag started.
        super.mousePressed( event );
    }

    @Override
    public void mouseDragged( final ControlInputEvent event )
    {
        if ( isCaptured() )
        {
            final BoxedAccessoire accessory = _accessory;
            final RomModel<?> model = accessory.getROM();

            final PlaneMovementDragger dragger = _dragger;
            dragger.dragTo( event.getX(), event.getY() );

            final Vector3D oldPosition = accessory.getPosition();
            // Example: start (100, 0, 50) plus movement (10, 20, -5) gives (110, 20, 45).
            final Vector3D newPosition = _startPosition.plus( dragger.getModelMovement() );

            if ( !newPosition.equals( oldPosition ) )
            {
                if ( !_transactionStarted )
                {
                    // The transaction may still be unopened here if the drag moved nothing, and
                    // mouseReleased commits only an opened one.
                    model.startTransaction( RomTransaction.Type.PROPERTY, "interiorElement" );
                    _transactionStarted = true;
                }

                final Vector3D max = new Vector3D(
                        accessory.getMaximumPositionX(),
                        accessory.getMaximumPositionY(),
                        accessory.getMaximumPositionZ() );

                final Vector3D min = new Vector3D(
                        accessory.getMinimumPositionX(),
                        accessory.getMinimumPositionY(),
                        accessory.getMinimumPositionZ() );

                // X stays at its current value, so a drag changes only Y and Z.
                final double boundX = oldPosition.x;
                // Example: with min.y 0 and max.y 500, a new y of 520 becomes 500 and -3 becomes
                // 0.
                final double boundY = Math.min( Math.max( min.y, newPosition.y ), max.y );
                final double boundZ = Math.min( Math.max( min.z, newPosition.z ), max.z );

                accessory.setPositionX( boundX );
                accessory.setPositionY( boundY );
                accessory.setPositionZ( boundZ );

                // Fired once, after all three setters, so listeners see the whole new position.
                model.firePropertyChange();
            }
        }

        super.mouseDragged( event );
    }

    @Override
    public void mouseReleased( final ControlInputEvent event )
    {
        if ( isCaptured() )
        {
            final BoxedAccessoire accessory = _accessory;
            if ( _transactionStarted )
            {
                final RomModel<?> model = accessory.getROM();
                model.commitTransaction();
                _transactionStarted = false;
            }

            // Drag state is cleared whether or not anything moved, so a later press needs
            // setAccessory again.
            _accessory = null;
            _dragger = null;
            _startPosition = null;
        }

        super.mouseReleased( event );
    }
}
