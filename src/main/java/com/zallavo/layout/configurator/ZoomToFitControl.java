/*
 * Zooms a view when z or Z is typed, to the model's selected objects or, if none has bounds, to
 * the whole scene. Input other than typed keys goes to the MouseControl handling, and so does all
 * input while the control is disabled.
 */
package com.zallavo.layout.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Bounds3DBuilder;
import ab.j3d.Matrix3D;
import ab.j3d.control.ControlInputEvent;
import ab.j3d.control.MouseControl;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;
import ab.j3d.view.View3D;
import ab.j3d.view.ViewControlInput;

import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.event.KeyEvent;

/**
 * Control to zoom in such a way that all relevant objects are in view.
 */
public abstract class ZoomToFitControl
	extends MouseControl
{
	protected abstract RomModel<?> getModel();

	@Override
	public void inputReceived( final ControlInputEvent event )
	{
		if ( isEnabled() )
		{
			// No typed key reaches the superclass, not just z; other characters are simply
			// ignored.
			if ( event.getID() == KeyEvent.KEY_TYPED )
			{
				KeyEvent keyEvent = (KeyEvent)event.getInputEvent();
				switch ( keyEvent.getKeyChar() )
				{
					case 'z':
					case 'Z':
						final ViewControlInput viewControlInput = event.getSource();
						zoomToFit( viewControlInput.getView() );
						break;
				}
			}
			else
			{
				super.inputReceived( event );
			}
		}
		else
		{
			super.inputReceived( event );
		}
	}

	/**
	 * Zoom such that the {@link View3D view} displays the selected objects,
	 * or the whole scene if no selected object has bounds.
	 *
	 * @param view View to zoom.
	 */
	private void zoomToFit( final View3D view )
	{
		Scene scene = view.getScene();
		final Matrix3D scene2view = view.getScene2View();
		final Bounds3DBuilder selectedBoundsBuilder = new Bounds3DBuilder();
		final RomModel<?> model = getModel();
		for ( RomObject selectedObject : model.getSelectedObjects() )
		{
			// Selected objects with no content node in this scene, or whose node has no bounds,
			// add nothing.
			final ContentNode selectedNode = scene.getContentNode( selectedObject );
			if ( selectedNode != null )
			{
				final Bounds3D nodeBounds = selectedNode.getBounds();
				if ( nodeBounds != null )
				{
					final Matrix3D node2scene = selectedNode.getTransform();
					// Combining the node transform with scene2view collects the bounds in view
					// coordinates, which zoomToFitViewBounds receives.
					final Matrix3D node2view = node2scene.multiply( scene2view );
					selectedBoundsBuilder.addBounds( node2view, nodeBounds );
				}
			}
		}
		final Bounds3D selectedObjectBounds = selectedBoundsBuilder.getBounds();
		// A null result means no selected object contributed bounds, so the whole scene is fitted
		// instead.
		if ( selectedObjectBounds != null )
		{
			view.zoomToFitViewBounds( selectedObjectBounds );
		}
		else
		{
			view.zoomToFitScene();
		}

	}
}
