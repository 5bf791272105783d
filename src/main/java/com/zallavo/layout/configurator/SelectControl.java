/*
 * Maps left mouse clicks in a 3D view onto selection changes in a model supplied by the subclass.
 * Only the first entry of the click's intersection list is considered, and floor plans are never
 * selected.
 */
package com.zallavo.layout.configurator;

import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.model.Face3DIntersection;

import com.zallavo.layout.rom.FloorPlan;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Control to select {@link RomObject}s in a {@link RomModel}.
 *
 */
public abstract class SelectControl
        extends MouseControl
{
    /**
     * Returns the model in which objects are selected.
     *
     * @return
     *     Model in which objects are selected.
     */
    protected abstract RomModel<?> getModel();

    @Override
    public void mouseClicked( final ControlInputEvent event )
    {
        // The input event is cast to MouseEvent, so clicks must come from the mouse; buttons other
        // than the left one are ignored.
        final MouseEvent mouseEvent = (MouseEvent)event.getInputEvent();
        if ( mouseEvent.getButton() == MouseEvent.BUTTON1 )
        {
            final List<Face3DIntersection> intersections = event.getIntersections();
            final RomModel<?> model = getModel();

            // With Ctrl held, a selectable hit is added to the current selection, and a miss or an
            // unselectable hit leaves the selection as it is.
            if ( event.isControlDown() )
            {
                if ( !intersections.isEmpty() )
                {
                    final Face3DIntersection intersection = intersections.get( 0 );
                    final Object id = intersection.getObjectID();

                    if ( ( id instanceof RomObject ) && !( id instanceof FloorPlan ) ) model.addToSelection( (RomObject)id );
                }
            }
            else
            {
                // Without Ctrl, the selection is replaced: a click on empty space, on a floor plan
                // or on a non-ROM object clears it.
                if ( intersections.isEmpty() )
                {
                    model.clearSelection();
                }
                else
                {
                    final Face3DIntersection intersection = intersections.get( 0 );
                    final Object id = intersection.getObjectID();
                    if ( ( id instanceof RomObject ) && !( id instanceof FloorPlan ) )
                    {
                        model.setSelection( (RomObject)id );
                    }
                    else
                    {
                        model.clearSelection();
                    }
                }
            }
        }
    }
}
