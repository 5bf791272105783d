package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.rentario.oss.AugmentedList;
import com.rentario.oss.log.ClassLogger;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class can be used to check the whether two product applications
 * with any geometry (Hardware, Panel, etc) collide in space.
 */
public class ProductCollisionTester
{
	/*
	** Constants
	*/
	/** Class logger. */
	@SuppressWarnings( "CanBeFinal" )
	private static final ClassLogger LOG = ClassLogger.getFor( ProductCollisionTester.class );

	/*
	** Fields
	*/
	/** Hardware geometry cache that will be used. */
	private final HardwareGeometryCache hardwareGeometryCache;

	/** Panel 3D view used for creating panel-geometry. */
	private final Panel3D panel3d;

	/**
	 * Initialize tester from a {@link ResourceProvider}.
	 *
	 * @param resourceProvider Provider to obtain resources from.
	 */
	public ProductCollisionTester( @NotNull ResourceProvider resourceProvider )
	{
		this( resourceProvider.getResource( HardwareGeometryCache.class ) );
	}

	/**
	 * Initialize tester with the given hardware geometry cache.
	 *
	 * @param hardwareGeometryCache Hardware geometry cache.
	 */
	public ProductCollisionTester( @NotNull HardwareGeometryCache hardwareGeometryCache )
	{
		this.hardwareGeometryCache = hardwareGeometryCache;

		// Panels are modelled only as bounding boxes, so a panel collision test is coarse and may
		// report a hit that the exact shape would not have.
		panel3d = new Panel3D();
		panel3d.setShapeMode( Panel3D.ShapeMode.BOUNDING_BOX );
	}

	/**
	 * Test if geometry of the given two product applications collide in space
	 * using their relative P2P-matrices.
	 * <p>
	 * This method returns {@code false} if it can't obtain sufficient geometry
	 * for either {@code pa1} or {@code pa2}.
	 *
	 * @param pa1 First product application to test.
	 * @param pa2 Second product application to test.
	 *
	 * @return {@code true} if {@code pa1} and {@code pa2} collide; {@code false}
	 * otherwise.
	 */
	public boolean testCollision( @Nullable ProductApplication pa1, @Nullable ProductApplication pa2 )
	{
		// Uses each application's own local P2P; getGeometry() then adds the parent chain on top
		// of it.
		return ( pa1 != null && pa2 != null ) && testCollision( pa1, pa1.getP2p(), pa2, pa2.getP2p() );
	}

	/**
	 * Test if geometry of the given two product applications collide in space
	 * using the given P2P-matrices.
	 * <p>
	 * This method returns {@code false} if it can't obtain sufficient geometry
	 * for either {@code pa1} or {@code pa2} or if it was called using the same
	 * product application for both {@code pa1} and {@code pa2}.
	 *
	 * @param pa1 First product application to test.
	 * @param p2p1 P2P-matrix for {@code pa1}.
	 * @param pa2 Second product application to test.
	 * @param p2p2 P2P-matrix for {@code pa2}.
	 *
	 * @return {@code true} if {@code pa1} and {@code pa2} collide; {@code false}
	 * otherwise.
	 */
	public boolean testCollision( @Nullable ProductApplication pa1, @NotNull Matrix3D p2p1,
	                              @Nullable ProductApplication pa2, @NotNull Matrix3D p2p2 )
	{
		boolean result = false;

		// Testing an application against itself is reported as no collision rather than an
		// automatic hit.
		if ( pa1 != null && pa2 != null && pa1 != pa2 )
		{
			Transform3D geometry1 = getGeometry( pa1, p2p1 );
			if ( geometry1 != null )
			{
				Transform3D geometry2 = getGeometry( pa2, p2p2 );
				if ( geometry2 != null )
				{
					result = Object3D.testCollision( geometry1, geometry2 );
				}
			}
		}

		return result;
	}

	/**
	 * Get geometry for {@code productApplication} transformed using the given
	 * {@code p2p}-matrix with respect to its parents P2P-matrices. If sufficient
	 * geometry could not be obtained this method returns {@code null}.
	 *
	 * @param productApplication Product application to get geometry for.
	 * @param p2p The P2P-matrix that should be applied to its transformation.
	 *
	 * @return The transformed geometry or {@code null} if insufficient geometry
	 * was obtained.
	 */
	@Nullable
	Transform3D getGeometry( ProductApplication productApplication, Matrix3D p2p )
	{
		Node3D geometry = null;

		if ( productApplication instanceof HardwareApplication )
		{
			HardwareApplication hardwareApplication = (HardwareApplication) productApplication;
			geometry = getHardwareGeometry( hardwareApplication );
		}
		else if ( productApplication instanceof Panel )
		{
			Panel panel = (Panel) productApplication;
			geometry = getPanelGeometry( panel );
		}

		// Overrides only the application's own matrix; the parents' actual P2Ps are still applied
		// above it.
		Matrix3D transform = getCombinedP2p( productApplication, p2p );

		// A leaf node has no child geometry, which counts as insufficient geometry, so no
		// collision is reported for it.
		if ( geometry != null && !geometry.isLeaf() )
		{
			Transform3D result = new Transform3D( transform, geometry );
			result.setTag( productApplication );
			return result;
		}

		return null;
	}

	@Nullable
	Node3D getHardwareGeometry( HardwareApplication hardwareApplication )
	{
		Node3D result = null;

		ArticleDSO article = hardwareApplication.getArticle();
		if ( article != null )
		{
			AugmentedList<Double> floatVarList = hardwareApplication.getFloatVars();
			HardwareVariables floatVars = new HardwareVariables( floatVarList );
			try
			{
				HardwareGeometry geometry = hardwareGeometryCache.getGeometry( article );
				Node3D node = new Node3D();
				// Catches Throwable so that any geometry failure is logged and treated as "no
				// geometry", which makes testCollision return false instead of failing.
				hardwareGeometryCache.buildModel3D( node, Matrix3D.IDENTITY, geometry, true, true, false, false, false, false, true, floatVars, 0.5 );
				result = node;
			}
			catch ( Throwable e )
			{
				LOG.error( "getHardwareGeometry() failed for " + article.getDebugReference() + " with floatVars=" + floatVarList + " => " + e, e );
			}
		}

		return result;
	}

	@Nullable
	private Node3D getPanelGeometry( Panel panel )
	{
		Panel3DModel panel3dModel = new Panel3DModel( null, panel, Collections.emptySet(), panel3d.getFlatness() );
		return panel3d.createPanelContent3D( null, panel3dModel );
	}

	/**
	 * Same left-to-right multiplication order as deriveCombinedP2p(), but it uses the supplied p2p
	 * and actual parent matrices instead of the cached fields.
	 */
	private static Matrix3D getCombinedP2p( ProductApplication productApplication, Matrix3D p2p )
	{
		Matrix3D result = p2p;

		for ( Product parent = productApplication.getParentProduct(); parent != null; parent = parent.getParentProduct() )
			result = result.multiply( parent.getP2p() );

		return result;
	}
}
