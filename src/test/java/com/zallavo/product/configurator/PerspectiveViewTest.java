package com.zallavo.product.configurator;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.awt.view.java2d.Java2dEngine;
import ab.j3d.model.Box3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.BasicResourceProvider;
import com.zallavo.product.rom.ContainerProduct;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ZallavoRomModel;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The preview of a design in the open dialog: {@link PerspectiveView#setContent}.
 */
class PerspectiveViewTest
{
	/**
	 * A product whose model starts 1200 mm above Z zero (a 600 × 400 × 700 mm
	 * wall cabinet) is shown standing on Z zero, with the camera aimed at its
	 * half height.
	 */
	@Test
	void productIsShownFromZeroUpToTheCameraTarget()
	{
		final ZallavoRomModel<Product> rom = new ZallavoRomModel<>( new BasicResourceProvider() );
		final PerspectiveView view = new PerspectiveView( Locale.US, rom, new Java2dEngine() )
		{
			@Override
			protected void createModel3D( final Node3D contentRoot, final Product product )
			{
				contentRoot.addChild( new Transform3D( Matrix3D.getTranslation( 0.0, 0.0, 1200.0 ), new Box3D( 600.0, 400.0, 700.0, null, null ) ) );
			}
		};
		view.setContent( new ContainerProduct( rom ) );

		final ContentNode node = view._scene.getContentNode( "product" );
		final Bounds3D bounds = node.getNode3D().calculateBounds( node.getTransform() );
		assertEquals( 0.0, bounds.v1.z, 1.0e-9 );
		assertEquals( 700.0, bounds.v2.z, 1.0e-9 );
		assertEquals( 350.0, view.getCameraControl().getTo().z, 1.0e-9 );
	}
}
