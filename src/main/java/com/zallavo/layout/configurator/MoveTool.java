/*
 * Provides the layout configurator's move tool, a drag control that hands mouse drags to three
 * draggers (walls, objects on walls, interior elements) and acts as its own tool control. Wall
 * dragging can be turned on or off, and a separate flag on the wall dragger covers perspective
 * views. The option pane exposes collision avoidance and an elevation value, both held by the
 * interior element dragger. Elevation edits are pushed to every selected interior element, and
 * model events pull the first selected element's elevation back into the pane. A left double-click
 * on a single selected product element opens it for editing.
 */
package com.zallavo.layout.configurator;

import ab.j3d.control.Control;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.DragControl;
import ab.j3d.view.ViewOverlay;

import com.zallavo.layout.rom.FloorPlan;
import com.zallavo.layout.rom.InteriorElement;
import com.zallavo.layout.rom.LayoutModel;
import com.zallavo.layout.rom.ProductElement;
import com.zallavo.product.configurator.BooleanToolOptionUI;
import com.zallavo.product.configurator.DoubleToolOptionUI;
import com.zallavo.product.configurator.Tool;
import com.zallavo.product.configurator.ToolOptionPane;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.oss.event.EventListener;
import com.rentario.oss.ui.ImageTools;
import com.rentario.propertyeditors.swing.SwingPropertyUIFactory;
import com.rentario.rom.RomEvent;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused,WeakerAccess")
public class MoveTool
extends DragControl
implements Tool
{
	/**
	 * Option keys for the pane; each one is also the resource bundle key looked up for that
	 * option's label.
	 */
	public static final String COLLISION_AVOIDANCE = "collisionAvoidance";
	public static final String ELEVATION = "elevation";

    private final LayoutConfigurator _layoutConfigurator;
	private final WallDragger _wallDragger;
    /**
     * Holds the elevation (Z) and collision-avoidance state that the option pane reads and writes.
     */
    protected final InteriorElementDragger _interiorElementDragger;

    /**
     * Create a new move tool.
     *
     * @param layoutConfigurator Layout configurator to use.
     */
	protected MoveTool( final LayoutConfigurator layoutConfigurator )
	{
        _layoutConfigurator = layoutConfigurator;

		final WallDragger wallDragger = new WallDragger();
		_wallDragger = wallDragger;

		final InteriorElementDragger interiorElementDragger = new InteriorElementDragger();
        _interiorElementDragger = interiorElementDragger;
        // The wall and interior element draggers are kept in fields so the settings methods and
        // option pane can reach them; the wall object dragger needs no handle after it is
        // registered.
        addDragger( wallDragger );
		addDragger( new WallObjectDragger() );
		addDragger( interiorElementDragger );
	}

	@SuppressWarnings("WeakerAccess")
    protected LayoutConfigurator getLayoutConfigurator()
    {
		return _layoutConfigurator;
	}

	public boolean isAllowMovingWalls()
	{
		return _wallDragger.isEnabled();
	}

	/**
	 * Turns the whole wall dragger on or off; the perspective setting below is a separate flag on
	 * the same dragger.
	 */
	public void setAllowMovingWalls( final boolean allowFromPerspective )
	{
		_wallDragger.setEnabled( allowFromPerspective );
	}

	public boolean isAllowMovingWallsFromPerspective()
	{
		return _wallDragger.isAllowFromPerspective();
	}

	public void setAllowMovingWallsFromPerspective( final boolean allowFromPerspective )
	{
		_wallDragger.setAllowFromPerspective( allowFromPerspective );
	}

	@NotNull
    @Override
	public String getName()
    {
		return "move";
	}

	@Override
	public Icon getIcon()
    {
		return ImageTools.getImageIcon( getClass(), "/layout/move-32x32.png" );
	}

	@Override
	public void activate()
    {
	}

	@Override
	public void deactivate()
    {
		// Ends any drag still in progress, so switching tools does not leave a move half done.
		dragStop();
	}

	@Override
	public Control getControl()
    {
		return this;
	}

	@Override
    public ViewOverlay getOverlay()
    {
		return null;
	}

	@Nullable
	protected FloorPlan getFloorPlan()
    {
		return _layoutConfigurator.getFloorPlan();
	}

	@Override
	public JComponent getOptionPane( @NotNull final SwingPropertyUIFactory uiFactory )
    {
        final Locale locale = uiFactory.getLocale();

        // Reads and writes the dragger's collision avoidance flag directly rather than any model
        // object.
        final BooleanToolOptionUI collisionAvoidanceUI = new BooleanToolOptionUI( COLLISION_AVOIDANCE, ResourceBundleTools.getString( locale, MoveTool.class, COLLISION_AVOIDANCE ) )
        {
            @Override
            protected boolean getValue()
            {
                return _interiorElementDragger.isCollisionAvoidanceEnabled();
            }

            @Override
            protected void setValue( final boolean value )
            {
                _interiorElementDragger.setCollisionAvoidanceEnabled( value );
            }
        };
        final DoubleToolOptionUI elevationUI = new DoubleToolOptionUI( ELEVATION, ResourceBundleTools.getString( locale, MoveTool.class, ELEVATION ), uiFactory )
        {
            @Override
            protected double getValue()
            {
                return _interiorElementDragger.getZ();
            }

            @Override
            protected void setValue( final double value )
            {
                // Stores the new elevation on the dragger first, then sets it as offsetZ on each
                // selected interior element inside one property transaction, so the change commits
                // as a unit. Selected objects of other kinds are left untouched, and with no
                // interior element selected the transaction still opens and commits with no
                // changes.
                _interiorElementDragger.setZ( value );

                final LayoutModel model = _layoutConfigurator.getROM();
                model.startTransaction( RomTransaction.Type.PROPERTY, "interiorElement" );
                for ( final RomObject selected : model.getSelectedObjects() )
                    if ( selected instanceof InteriorElement )
                    {
                        final InteriorElement interiorElement = (InteriorElement)selected;
                        interiorElement.setOffsetZ( value );
                    }
                model.commitTransaction();
            }
        };

        // Update UI with elevation of selected element
        final LayoutModel model = _layoutConfigurator.getROM();
        // Keeps the dragger and the pane in step with the model: on a selection or property
        // change, the elevation becomes that of the first selected interior element. If no
        // interior element is selected, the previous value stays.
        model.addListener( new EventListener()
        {
            @Override
            public void handleEvent( final EventObject event )
            {
                if ( event instanceof RomEvent )
                {
                    final RomEvent romEvent = (RomEvent)event;

                    switch ( romEvent.getID() )
                    {
                        case RomEvent.SELECTION_CHANGED:
                        case RomEvent.PROPERTY_CHANGED:
                        {
                            for ( final RomObject selected : model.getSelectedObjects() )
                                if ( selected instanceof InteriorElement )
                                {
                                    final InteriorElement interiorElement = (InteriorElement)selected;

                                    _interiorElementDragger.setZ( interiorElement.getOffsetZ() );
                                    elevationUI.updateValueInUI();
                                    // Leaves the loop after the first interior element; the break
                                    // below then leaves the switch.
                                    break;
                                }
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        } );

        final ToolOptionPane optionPane = new ToolOptionPane( this );
        optionPane.addOption( collisionAvoidanceUI );
        optionPane.addOption( elevationUI );
        return optionPane;
	}

	@Override
	public JComponent getSideBar( @NotNull final Locale locale )
	{
		return null;
	}

    @Override
    public void mouseClicked( final ControlInputEvent event )
    {
        final MouseEvent mouseEvent = (MouseEvent)event.getInputEvent();
        // Acts only on a left-button double click, and only when exactly one object is selected
        // and it is a product element; any other click is ignored here.
        if ( ( mouseEvent.getButton() == MouseEvent.BUTTON1 ) && ( mouseEvent.getClickCount() == 2 ) )
        {
            final LayoutModel layoutModel = _layoutConfigurator.getROM();
            final List<RomObject> selectedObjects = layoutModel.getSelectedObjects();
            if ( selectedObjects.size() == 1 )
            {
                final RomObject selectedObject = selectedObjects.get( 0 );
                if ( selectedObject instanceof ProductElement )
                    _layoutConfigurator.doEditProduct( (ProductElement)selectedObject );
            }
        }
    }
}
