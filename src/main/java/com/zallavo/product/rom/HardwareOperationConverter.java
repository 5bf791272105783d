package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareHole;
import com.zallavo.hardware.geometry.HardwareOperation;
import com.zallavo.hardware.geometry.HardwarePath;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.rentario.rom.geom.Path3D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.experimental.UtilityClass;

import org.jetbrains.annotations.Nullable;

/**
 * Operation converters.
 *
 */
@UtilityClass
public class HardwareOperationConverter
{

	/**
	 * Create operation a hardware operation.
	 *
	 * @param operation      Operation, using hardware (circle) space.
	 * @param hardware2product Transform from hardware (circle) space to product space.
	 * @param product        Product whose ROM should be modified.
	 * @param floatVars      Floating variables.
	 *
	 * @return Operation that was added. Returns {@code null} if the operation was not added.
	 */
	@Nullable
	public static Operation createOperation( final HardwareOperation operation, final Matrix3D hardware2product, final Product product, final HardwareVariables floatVars )
	{
		// Stays null for operation types other than holes and paths, and for paths whose bounds
		// miss the product, so callers must filter nulls.
		Operation  result = null;
		if ( operation instanceof HardwareHole )
		{
			final HardwareHole hole = (HardwareHole) operation;
			result = createHoleOperation( hole, hardware2product, product, floatVars );
		}
		else if ( operation instanceof HardwarePath )
		{
			final HardwarePath       hardwarePath  = (HardwarePath) operation;
			final PanelPath pathOperation = createPathOperation( hardwarePath, hardware2product, product, floatVars );
			// A path is kept only when its bounds overlap the product box; paths entirely outside
			// the panel are dropped.
			if ( isValidPathOperation( product, pathOperation ) )
			{
				result = pathOperation;
			}
		}

		return result;
	}

	/**
	 * Add hole hardware operation to ROM.
	 *
	 * @param hardwareHole Hole operation, using hardware (circle) space.
	 * @param hardware2product Transform from hardware (circle) space to product space.
	 * @param product      Product whose ROM should be modified.
	 * @param floatVars    Floating variables.
	 *
	 * @return Operation that was added.
	 */
	@Nullable
	public static PanelHole createHoleOperation( final HardwareHole hardwareHole, final Matrix3D hardware2product, final Product product, final HardwareVariables floatVars )
	{
		final Matrix3D  hole2hardware  = hardwareHole.getTransform( floatVars );
		// The hole transform is applied first and the hardware-to-product transform second, so the
		// result maps hole space straight into product space.
		final Matrix3D  hole2product   = hole2hardware.multiply( hardware2product );
		// The translation part of the combined matrix is the hole origin in product coordinates.
		final Vector3D  start          = new Vector3D( hole2product.xo, hole2product.yo, hole2product.zo );
		// The tool drills along the negated local Z axis of the hole, so the third column is
		// inverted before normalizing.
		final Vector3D  direction      = Vector3D.normalize( -hole2product.xz, -hole2product.yz, -hole2product.zz );
		final double depth          = hardwareHole.depth.get( floatVars );

		final boolean intersectsProduct;
		// A hole with no Z component runs parallel to the panel faces, so it only touches the
		// product when its centre lies within the thickness widened by half the diameter on each
		// side. For example, with a diameter of 8 and a thickness of 18, start.z must lie between
		// -4 and 22.
		if ( MathTools.almostEqual( direction.z, 0.0 ) )
		{
			intersectsProduct =
					MathTools.greaterOrAlmostEqual( start.z, ( -0.5 * hardwareHole.diameter )                 ) &&
							MathTools.lessOrAlmostEqual(    start.z, ( product.getDz() + ( 0.5 * hardwareHole.diameter ) ) );
		}
		else
		{
			// Any hole with a Z component is assumed to reach the panel; no bounds test is done
			// for it.
			intersectsProduct = true;
		}

		PanelHole operation = null;
		if ( intersectsProduct )
		{
			operation = new PanelHole( product.getROM(), null );

			operation.setStart(       start         );
			operation.setDirection(   direction     );

			operation.setDepth( depth );

			operation.setDiameter(    hardwareHole.diameter    );
			operation.setDiameterMin( hardwareHole.diameterMin );
			operation.setDiameterMax( hardwareHole.diameterMax );

			operation.setToolName( hardwareHole.toolName );
		}

		return operation;
	}

	/**
	 * Check if this is a valid path operation.
	 *
	 * @param product   Product this is operating on.
	 * @param operation Path operation.
	 *
	 */
	public static boolean isValidPathOperation( final Product product, final PanelPath operation )
	{
		final Bounds3D pathBounds =
				OperationTools.getPathBounds( product, operation );
		final Bounds3D productBounds = new Bounds3D( 0.0, 0.0, 0.0, product.getDx(), product.getDy(), product.getDz() );

		return GeometryTools.testOrientedBoundingBoxIntersection( productBounds, Matrix3D.IDENTITY, pathBounds );
	}

	/**
	 * Add path hardware operation to ROM.
	 *  @param hardwarePath      Path operation, using hardware (circle) space.
	 * @param hardware2product Transform from hardware (circle) space to product space.
	 * @param product        Product whose ROM should be modified.
	 * @param floatVars      {@link HardwarePath} variables.
	 *
	 * @return Operation that was added.
	 */
	public static PanelPath createPathOperation( final HardwarePath hardwarePath, final Matrix3D hardware2product, final Product product, final HardwareVariables floatVars )
	{
		return createPathOperation( hardwarePath, hardware2product, product, floatVars, hardwarePath.diameter, hardwarePath.diameterMin, hardwarePath.diameterMax );
	}

	/**
	 * Add path hardware operation to ROM.
	 *  @param hardwarePath      Path operation, using hardware (circle) space.
	 * @param hardware2product Transform from hardware (circle) space to product space.
	 * @param product        Product whose ROM should be modified.
	 * @param floatVars      {@link HardwarePath} variables.
	 * @param diameter       Tool diameter.
	 * @param diameterMin    Minimum tool diameter.
	 * @param diameterMax    Maximum tool diameter.
	 *
	 * @return Operation that was added.
	 */
	public static PanelPath createPathOperation( final HardwarePath hardwarePath, final Matrix3D hardware2product, final Product product, final HardwareVariables floatVars, final float diameter, final float diameterMin, final float diameterMax )
	{
		// The path transform is applied before hardware-to-product, in the same order as for
		// holes.
		final Matrix3D  path2hardware = hardwarePath.getTransform( floatVars );
		final Matrix3D  path2product  = path2hardware.multiply( hardware2product );

		final PanelPath operation;
		switch ( hardwarePath.type )
		{
			case CONTOUR:
				operation = new ContourOperation( product.getROM(), null );
				break;

			case GENERAL_PATH:
				final GeneralPathOperation generalPathOperation = new GeneralPathOperation( product.getROM(), null );
				// Only general path and pocket operations have a depth step; contours and grooves
				// ignore it.
				generalPathOperation.setDepthStep( hardwarePath.depthStep );
				operation = generalPathOperation;
				break;

			case GROOVE:
				operation = new GrooveOperation( product.getROM(), null );
				break;

			case POCKET:
				final PocketOperation pocketOperation = new PocketOperation( product.getROM(), null );
				pocketOperation.setDepthStep( hardwarePath.depthStep );
				operation = pocketOperation;
				break;

			default:
				throw new IllegalArgumentException( "Unsupported path type: " + hardwarePath.type );
		}

		final Path3D pathShape = operation.getPath();
		// Fills the path owned by the new operation in place, already transformed into product
		// space, so it must run before the normal is read below.
		hardwarePath.getPath( pathShape, path2product, floatVars );

		operation.setDepth( hardwarePath.depth.get( floatVars ) );
		operation.setRotationDirection( ( hardwarePath.rotation == HardwarePath.RotationDirection.LEFT ) ? PanelPath.RotationDirection.LEFT : PanelPath.RotationDirection.RIGHT );

		final Vector3D normal = pathShape.getNormal();
		// The tool points against the path normal, which mirrors the negated Z axis used for
		// holes.
		operation.setToolDirection( normal.inverse() );

		operation.setDiameter( diameter );
		operation.setDiameterMin( diameterMin );
		operation.setDiameterMax( diameterMax );

		operation.setToolName( hardwarePath.toolName );
		// Maps by constant name, so both enums must keep matching names; an unmatched name throws
		// IllegalArgumentException.
		operation.setToolCorrection( PanelPath.ToolCorrection.valueOf( hardwarePath.toolCorrection.name() ) );

		return operation;
	}

	/**
	 * Create and return operation objects for the operations of the given hardware applications.
	 *
	 * @param hardwareApplications Hardware applications that the configuration should be extracted from.
	 * @param product              Product to create operations for.
	 * @param hardwareGeometryCache Cache to get hardware geometry from.
	 *
	 * @return Operations created.
	 */
	public static List<Operation> createOperationsFromHardware( final List<HardwareApplication> hardwareApplications, final Product product, final HardwareGeometryCache hardwareGeometryCache )
	{
		return hardwareApplications.stream()
				.filter( hardwareApplication -> hardwareApplication.getParentProduct().isOrAncestorOf( product ) )
				.flatMap( hardwareApplication -> createOperationsFromHardware( hardwareApplication, product, hardwareGeometryCache ) )
				.collect( Collectors.toList() );
	}

	/**
	 * Create and return operation objects for the operations of the given hardware application.
	 * This method won't see if different iterations of the same hardware are creating overlapping operations.
	 *
	 * @param hardwareApplication Hardware application that the configuration should be extracted from.
	 * @param product             Product to create operations for.
	 * @param hardwareGeometryCache Cache to get hardware geometry from.
	 *
	 * @return Operations created.
	 */
	private static Stream<Operation> createOperationsFromHardware( final HardwareApplication hardwareApplication, final Product product, final HardwareGeometryCache hardwareGeometryCache )
	{
		final HardwareGeometry         hardwareGeometry   = hardwareGeometryCache.getGeometry( hardwareApplication.getArticle() );
		final List<HardwareOperation> hardwareOperations = hardwareGeometry.getOperations();

		return createOperationsForHardware( hardwareApplication, product, hardwareOperations );
	}

	/**
	 * Create operations for hardware application using given hardware operations.
	 *
	 * @param hardwareApplication Hardware application to create operations for.
	 * @param product             Product to create operations on.
	 * @param hardwareOperations  Operations of article.
	 *
	 * @return Stream of operations.
	 */
	public static Stream<Operation> createOperationsForHardware( final HardwareApplication hardwareApplication, final Product product, final List<? extends HardwareOperation> hardwareOperations )
	{
		final Stream<Operation> result;

		// Returns early without computing the transform when there is nothing to convert.
		if ( hardwareOperations.isEmpty() )
		{
			result = Stream.empty();
		}
		else
		{
			// The transform and variables are computed once and shared by every operation of this
			// application.
			final Matrix3D hardwareToProduct = hardwareApplication.getTransformTo( product, false );
			final HardwareVariables floatVars = new HardwareVariables( hardwareApplication.getFloatVars() );

			result = hardwareOperations.stream()
					.map( hardwareOperation -> createOperation( hardwareOperation, hardwareToProduct, product, floatVars ) )
					.filter( Objects::nonNull );
		}

		return result;
	}


	/**
	 * Create a series of hardware operations based on the hardware geometry for 'extra' holes to be used along a group of
	 * holes as defined in the geometry. Each extra operation is applied alternating to one side.
	 *
	 * @param geometry              Hardware geometry.
	 * @param extraHoleCount Extra hole count for each 'all holes' operation.
	 * @param extraHoleInterval Interval between extra holes created.
	 *
	 * @return List of extra operations created.
	 */
	public static List<HardwareHole> createExtraHolesForHardware( final HardwareGeometry geometry, final int extraHoleCount, final double extraHoleInterval )
	{
		List<HardwareHole> result = Collections.emptyList();
		// Zero or a negative count yields a shared immutable empty list, so callers must not add
		// to the result.
		if ( extraHoleCount > 0 )
		{
			result = new ArrayList<>();

			for ( final HardwareOperation operation : geometry.getOperations() )
			{
				// Only holes whose first panel index is 1 get extra holes; this throws if panels
				// is empty.
				if ( ( operation instanceof HardwareHole ) && ( ( (HardwareHole) operation ).panels[ 0 ] == 1 ) )
				{
					createExtraHoles( result, (HardwareHole) operation, extraHoleCount, extraHoleInterval );
				}
			}
		}

		return result;
	}

	/**
	 * Create extra holes that should be added.
	 *  @param result             List where extra holes should be added.
	 * @param hole               Base 'all holes' operation.
	 * @param extraHoleCount Extra hole count for each 'all holes' operation.
	 * @param extraHoleInterval Interval between extra holes created.
	 */
	private static void createExtraHoles( final List<HardwareHole> result, final HardwareHole hole, final int extraHoleCount, final double extraHoleInterval )
	{
		double position = 0.0;
		for ( int j = 0; j < extraHoleCount; j++ )
		{
			// Alternates sides while stepping one interval outward each time. For an interval of
			// 32 the offsets are 32, -32, 64, -64, and so on.
			position = ( ( position <= 0.0 ) ? extraHoleInterval : 0.0 ) - position;
			result.add( createExtraHole( hole, position ) );
		}
	}

	/**
	 * Create extra 'all holes' operation.
	 *
	 * @param hole Base 'all holes' operation.
	 * @param offset  Extra hole offset in Y-direction compared to the base hole.
	 *
	 * @return Extra hole.
	 */
	private static HardwareHole createExtraHole( final HardwareHole hole, final double offset )
	{
		final HardwareHole extraHole = new HardwareHole();

		// Shares the panels array with the base hole instead of copying it.
		extraHole.panels = hole.panels;

		extraHole.x.set( hole.x );
		extraHole.y.set( hole.y );
		extraHole.z.set( hole.z );
		extraHole.rx = hole.rx;
		extraHole.ry = hole.ry;
		extraHole.rz = hole.rz;

		extraHole.depth.set( hole.depth );
		extraHole.diameter    = hole.diameter;
		extraHole.diameterMin = hole.diameterMin;
		extraHole.diameterMax = hole.diameterMax;

		extraHole.allowOutlineIntersection = hole.allowOutlineIntersection;

		extraHole.optional = hole.optional;
		extraHole.collidable = hole.collidable;

		// The offset is added after y has been copied from the base hole, so it is relative to the
		// base position.
		extraHole.y.add( offset );

		return extraHole;
	}

}
