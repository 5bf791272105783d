/*
 * Checks that typing 'z' in a view, with an empty model so nothing is selected, zooms the view to
 * fit the scene under every projection policy. One scene holding a single box is shared by all
 * passes. Each pass builds a fresh view, attaches the control, sends the key, then projects the
 * eight corners of the scene bounds to check that they land inside a 400 by 300 image.
 */
package com.zallavo.layout.configurator;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Box3D;
import ab.j3d.model.Scene;
import ab.j3d.view.ProjectionPolicy;
import ab.j3d.view.Projector;
import ab.j3d.view.View3D;
import com.rentario.oss.event.EventDispatcher;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransactionManager;
import org.junit.jupiter.api.Test;

/**
 * Tests zooming a view to fit its scene by typing 'z'.
 */
class ZoomToFitControlTest
{
	/**
	 * With nothing selected, 'z' frames the whole scene: every corner of a box far off to the side
	 * ends up inside the image, and in parallel projection the box fills the image's width or
	 * height.
	 */
	@Test
	void typingZFramesScene()
	{
		final Scene scene = new Scene( 0.001 );
		// The box sits away from the origin, so framing it means moving the view as well as
		// scaling it.
		scene.addContentNode( "cabinet", Matrix3D.getTranslation( 3000.0, 2000.0, 0.0 ), new Box3D( 600.0, 500.0, 2000.0, null, null ) );
		// Bounds are taken once, before any view exists; the corner check below projects these
		// scene-space bounds, not the box's own vertices.
		final Bounds3D bounds = scene.getBounds();
		// This empty model, returned by getModel below, gives the control no selection, so it has
		// to frame the whole scene.
		final RomModel<RomObject> rom = new RomModel<>( EventDispatcher.NULL, new RomTransactionManager() );

		for ( final ProjectionPolicy policy : ProjectionPolicy.values() )
		{
			final View3D view = new Java2dEngine().createView( scene );
			view.setProjectionPolicy( policy );
			// Starting transform turned 70 and 30 degrees and pushed 10000 back along view Z; the
			// checks below hold only if the control changes it to fit the scene.
			view.setScene2View( Matrix3D.getTransform( 70.0, 0.0, 30.0, 0.0, 0.0, -10000.0 ) );
			final Component component = view.getComponent();
			component.setSize( 400, 300 );
			view.getControlInput().addControlInputListener( new ZoomToFitControl()
			{
				@Override
				protected RomModel<?> getModel()
				{
					return rom;
				}
			} );

			// A typed event carries the character 'z' with an undefined key code, as typed key
			// events are formed.
			view.getControlInput().dispatchControlInputEvent( new KeyEvent( component, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'z' ) );

			final Projector projector = view.getProjector();
			double minX = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			// The bits of corner pick min or max per axis: bit 0 for X, bit 1 for Y, bit 2 for Z;
			// corner 5 (binary 101) is (maxX, minY, maxZ).
			for ( int corner = 0; corner < 8; corner++ )
			{
				final Vector3D scenePoint = new Vector3D( ( corner & 1 ) == 0 ? bounds.minX() : bounds.maxX(), ( corner & 2 ) == 0 ? bounds.minY() : bounds.maxY(), ( corner & 4 ) == 0 ? bounds.minZ() : bounds.maxZ() );
				final Vector3D viewPoint = view.getScene2View().transform( scenePoint );
				// The view looks along negative Z, so each corner must lie beyond the front clip
				// plane, within a 1e-6 tolerance.
				assertTrue( viewPoint.z < -view.getFrontClipDistance() + 1.0e-6, policy.name() );
				final double[] image = new double[ 2 ];
				projector.project( image, 0, viewPoint );
				minX = Math.min( minX, image[ 0 ] );
				maxX = Math.max( maxX, image[ 0 ] );
				minY = Math.min( minY, image[ 1 ] );
				maxY = Math.max( maxY, image[ 1 ] );
			}
			// All projected corners must fall within the 400 by 300 component, with a 1e-6 margin
			// for rounding at the edges.
			assertTrue( ( minX > -1.0e-6 ) && ( maxX < 400.0 + 1.0e-6 ) && ( minY > -1.0e-6 ) && ( maxY < 300.0 + 1.0e-6 ), policy + ": " + minX + ".." + maxX + ", " + minY + ".." + maxY );
			if ( policy == ProjectionPolicy.PARALLEL )
			{
				// Only parallel projection must fill one whole image dimension; under perspective
				// only containment is checked.
				assertTrue( ( maxX - minX > 400.0 - 1.0e-6 ) || ( maxY - minY > 300.0 - 1.0e-6 ), minX + ".." + maxX + ", " + minY + ".." + maxY );
			}
		}
	}
}
