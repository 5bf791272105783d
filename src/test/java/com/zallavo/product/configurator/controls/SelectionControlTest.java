package com.zallavo.product.configurator.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.control.BoxControl;
import ab.j3d.model.Box3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.View3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import org.junit.jupiter.api.Test;

/**
 * Tests selecting an object by clicking its node in a view, as the configurators' box controls do.
 */
class SelectionControlTest
{
	/**
	 * A 100 mm box seen from the top: a click on it selects its object, a click beside it does
	 * not.
	 */
	@Test
	void clickOnNodeSelectsItsObject()
	{
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );
		final RomObject object = new RomObject( rom ) {};

		final Scene scene = new Scene( 0.001 );
		final ContentNode node = scene.addContentNode( object, Matrix3D.IDENTITY, new Box3D( 100.0, 100.0, 100.0, null, null ) );
		final BoxControl control = new BoxControl( node );
		control.setListener( new SelectionControl( object ) );
		node.setControl( control );

		final View3D view = new Java2dEngine().createView( scene );
		view.setProjectionPolicy( ProjectionPolicy.PARALLEL );
		view.setScene2View( Matrix3D.getTranslation( -50.0, -50.0, -1000.0 ) );
		view.setZoomFactor( 0.5 );
		final Component component = view.getComponent();
		component.setSize( 400, 400 );

		final int[] beside = toImage( view, new Vector3D( 180.0, 50.0, 100.0 ) );
		click( component, beside[ 0 ], beside[ 1 ] );
		assertFalse( rom.isSelected( object ) );

		final int[] onBox = toImage( view, new Vector3D( 20.0, 70.0, 100.0 ) );
		click( component, onBox[ 0 ], onBox[ 1 ] );
		assertTrue( rom.isSelected( object ) );
	}

	/**
	 * Get the pixel a scene point is shown at.
	 *
	 * @param view  View.
	 * @param point Point in scene coordinates.
	 *
	 * @return Pixel X and Y.
	 */
	private static int[] toImage( final View3D view, final Vector3D point )
	{
		final Vector3D viewPoint = view.getScene2View().transform( point );
		final int[] result = new int[ 2 ];
		view.getProjector().project( result, 0, viewPoint.x, viewPoint.y, viewPoint.z );
		return result;
	}

	/**
	 * Press and release the left mouse button on a component.
	 *
	 * @param component Component.
	 * @param x         X in pixels.
	 * @param y         Y in pixels.
	 */
	private static void click( final Component component, final int x, final int y )
	{
		final long when = System.currentTimeMillis();
		component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_PRESSED, when, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1 ) );
		component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_RELEASED, when, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
		component.dispatchEvent( new MouseEvent( component, MouseEvent.MOUSE_CLICKED, when, 0, x, y, 1, false, MouseEvent.BUTTON1 ) );
	}
}
