package com.zallavo.hardware.geometry;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.geom.GeometryTools;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.geom.Path3DTools;
import com.rentario.rom.geom.Segment3D;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.VisibleForTesting;

import static ab.j3d.MathTools.almostEqual;
import static java.lang.Math.sqrt;

/**
 * Path operation model.
 * 
 */
public class Path3DModel
extends Operation3DModel
{
	/**
	 * Operation group this geometry belongs to.
	 */
	public final Operation3DModel.Group group;

	/**
	 * Diameter.
	 */
	public final double diameter;

	/**
	 * Feature depth.
	 */
	public final double depth;

	/**
	 * Axis-aligned bounds of the path in work piece coordinates.
	 */
	public final Bounds3D bounds;

	/**
	 * Axis-aligned bounds of the path in operation coordinates.
	 */
	public final Bounds3D localBounds;

	/**
	 * Path center line.
	 */
	public final Path3D centerLine;

	/**
	 * Direction of tool.
	 */
	public final Vector3D toolDirection;

	/**
	 * Whether the path was part of a closed path and its interior is filled.
	 */
	public final boolean fill;

	/**
	 * Transformation used by the path. Operation coordinates are used for these calculations.
	 */
	@NotNull
	public final Matrix3D pathTransform;

	/**
	 * Shape for the operation.
	 */
	private Area _shape = null;

	/**
	 * Construct path operation model.
	 *
	 * @param source         Object that this model was created from.
	 * @param path           Path to turn into model.
	 * @param pathTransform  Transformation used by the path. Operation coordinates are used for these calculations.
	 * @param diameter       Diameter of the tool.
	 * @param toolDirection  Direction of the tool.
	 * @param centerLine     Center line of (in operation coordinates).
	 * @param perforation    Whether the path perforates the bottom of the workpiece.
	 * @param productBounds  Axis-aligned bounds of the product in work piece coordinates.
	 *                       This is used to estimate the maximum depth of the operation when necessary.
	 * @param fill           Fill the feature.
	 * @param depth          Depth of the operation. A value of zero stands for "through hole".
	 */
	public Path3DModel(
		final Object source,
		final Path3D path,
		final Matrix3D pathTransform,
		final double diameter,
		final Vector3D toolDirection,
		final Path3D centerLine,
		final boolean perforation,
		final Bounds3D productBounds,
		final boolean fill,
		final double depth
	)
	{
		super( source );
		// The center line bounds are passed to getOperationBounds, which overwrites them with the
		// operation bounds instead of returning a new object.
		localBounds = getOperationBounds( centerLine.getBounds(), pathTransform, diameter, toolDirection, productBounds, depth );
		// World bounds are the axis-aligned box around the oriented local bounds, so they can be
		// larger than the swept tool volume when the transform rotates.
		bounds = GeometryTools.convertObbToAabb( pathTransform, localBounds );

		group = ( almostEqual( toolDirection.z, 0 ) ? Operation3DModel.Group.HORIZONTAL :
				( toolDirection.z < 0 ? ( almostEqual( toolDirection.z, -1 ) ? ( perforation ? Operation3DModel.Group.VERTICAL_PERFORATION : Operation3DModel.Group.VERTICAL_TOP ) : Operation3DModel.Group.DIAGONAL_TOP ) :
						( almostEqual( toolDirection.z, 1 ) ? ( perforation ? Operation3DModel.Group.VERTICAL_PERFORATION : Operation3DModel.Group.VERTICAL_BOTTOM ) : Operation3DModel.Group.DIAGONAL_BOTTOM ) ) );

		this.diameter      = diameter;
		this.depth         = depth;
		this.centerLine    = centerLine;
		this.toolDirection  = toolDirection;
		// Fill only holds for closed paths; the fill argument is ignored for open paths.
		this.fill          = fill && path.isClosed();
		this.pathTransform = pathTransform;
	}

	/**
	 * Get operation bounds for a path.
	 *
	 * @param pathBounds     Bounds of path. These are used as the starting point for operation bounds and are modified.
	 * @param pathTransform  Transformation used by the path. Operation coordinates are used for these calculations.
	 * @param diameter       Diameter of operation.
	 * @param toolDirection  Direction of tool during operation.
	 * @param productBounds  Bounds of product. Used to determine the maximum depth of the operation.
	 * @param depth          Depth of operation. When zero the maximum depth is used.
	 *
	 * @return  Operation bounds.
	 */
	@VisibleForTesting
	static Bounds3D getOperationBounds( final Bounds3D pathBounds, final Matrix3D pathTransform, final double diameter, final Vector3D toolDirection, final Bounds3D productBounds, final double depth )
	{
		double minX = pathBounds.v1.x;
		double minY = pathBounds.v1.y;
		double minZ = pathBounds.v1.z;

		double maxX = pathBounds.v2.x;
		double maxY = pathBounds.v2.y;
		double maxZ = pathBounds.v2.z;

		final double radius = diameter / 2;

		// The tool direction is brought into path coordinates so that depth can be applied along
		// the local Z axis.
		final Vector3D localToolDirection = pathTransform.inverseTransform( toolDirection );

		if ( !almostEqual( localToolDirection.z, 0 ) )
		{
			if ( depth > 0 )
			{
				if ( localToolDirection.z < 0 )
				{
					// Tool pointing toward negative local Z raises maxZ; e.g. local Z of -1 and
					// depth 5 adds 5 to maxZ.
					maxZ -= localToolDirection.z * depth;
				}
				else
				{
					minZ -= localToolDirection.z * depth;
				}
			}
			else
			{
				// With depth zero or less, the operation reaches to the product boundary, found by
				// bringing the product bounds into path coordinates.
				final Bounds3D localProductBounds = GeometryTools.convertObbToAabb( pathTransform.inverse(), productBounds );
				if ( localToolDirection.z < 0 )
				{
					maxZ = localProductBounds.maxZ();
				}
				else
				{
					minZ = localProductBounds.minZ();
				}
			}
		}

		// Each half-width is the radius scaled by how far the tool axis lies off that axis; e.g. a
		// tool along local Z with radius 4 gives radiusX 4, radiusY 4 and radiusZ 0. A direction
		// that is not unit length with a component above 1 would give NaN here.
		final double radiusX = radius * sqrt( 1 - ( localToolDirection.x * localToolDirection.x ) );
		final double radiusY = radius * sqrt( 1 - ( localToolDirection.y * localToolDirection.y ) );
		final double radiusZ = radius * sqrt( 1 - ( localToolDirection.z * localToolDirection.z ) );

		minX -= radiusX;
		minY -= radiusY;
		minZ -= radiusZ;

		maxX += radiusX;
		maxY += radiusY;
		maxZ += radiusZ;

		// Writes the result into pathBounds and its corner vectors and returns that same object,
		// so the caller's bounds are changed.
		return pathBounds.set( pathBounds.v1.set( minX, minY, minZ ), pathBounds.v2.set( maxX, maxY, maxZ ) );
	}

	@Override
	public boolean equals( final Object obj )
	{
		final boolean result;
		if ( obj == this )
		{
			result = true;
		}
		else if ( obj instanceof Path3DModel )
		{
			final Path3DModel path_3d_model = (Path3DModel)obj;
			// Center lines are compared by geometry and not by identity, so equal paths built
			// separately still match.
			result = (
				( this.fill         == path_3d_model.fill         ) &&
				( this.diameter       == path_3d_model.diameter       ) &&
				( this.depth        == path_3d_model.depth        ) &&
				  this.toolDirection.equals( path_3d_model.toolDirection ) &&
				  this.centerLine   .sameGeometryAs( path_3d_model.centerLine    ) &&
				  this.pathTransform.equals( path_3d_model.pathTransform )
			);
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		int result;
		result = Boolean.hashCode( fill );
		result = ( 31 * result ) + Double.hashCode( diameter );
		result = ( 31 * result ) + Double.hashCode( depth );
		// Only the start point of the center line is hashed, so hashCode stays in line with the
		// geometry-based equals.
		result = ( 31 * result ) + centerLine.getStartPoint().hashCode();
		return result;
	}

	@Override
	@NotNull
	public Operation3DModel.Group getGroup()
	{
		return group;
	}

	@Override
	@NotNull
	public Bounds3D getBounds3D()
	{
		return bounds;
	}

	public Vector3D getStart()
	{
		final AugmentedList<Segment3D> segments = centerLine.getSegments();
		// Returns the end point of the first segment as the path start; this fails when the center
		// line has no segments.
		final Segment3D startSegment = segments.get( 0 );
		return startSegment.getEndPoint();
	}

	public double getDepth()
	{
		// With depth zero, the local Z extent of the bounds is used; it includes radiusZ padding,
		// so it is larger for a tool that is not along local Z.
		return ( ( depth == 0 ) ? ( localBounds.v2.z - localBounds.v1.z ) : depth );
	}

	@Override
	@NotNull
	public Area getShape()
	{
		Area result = _shape;
		if ( result == null )
		{
			result = createPathShape( centerLine, diameter, fill );
			_shape = result;
		}
		return result;
	}

	@Override
	@NotNull
	public Area getArea()
	{
		return getShape();
	}

	/**
	 * Create 2D path shape. This returns an area representing the path, but does not
	 * actually attempt to simplify this to a more practical shape.
	 *
	 * @param centerLine  Path center line.
	 * @param diameter    Diameter or path.
	 * @param fill        Whether the path was part of a closed path.
	 *
	 * @return  Path shape.
	 */
	@NotNull
	public static Area createPathShape( @NotNull final Path3D centerLine, final double diameter, final boolean fill )
	{
		return createPathShape( Path3DTools.convertToShape( centerLine ), diameter, fill );
	}

	/**
	 * Create 2D path shape. This returns an area representing the path, but does not
	 * actually attempt to simplify this to a more practical shape.
	 *
	 * @param centerLine  Path center line.
	 * @param diameter    Diameter of operation.
	 * @param fill        Whether the operation was part of a closed path.
	 *
	 * @return  Path shape.
	 */
	@NotNull
	public static Area createPathShape( @NotNull final Shape centerLine, final double diameter, final boolean fill )
	{
		// Round caps and joins make the stroke the area swept by a round tool of this diameter
		// along the center line.
		final Stroke stroke = new BasicStroke( (float)diameter, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
		final Shape strokedPath = stroke.createStrokedShape( centerLine );

		final Area pathArea = new Area( strokedPath );

		if ( fill )
		{
			// For filled closed paths, the enclosed interior is added on top of the stroked
			// outline.
			final Area interiorArea = new Area( centerLine );
			pathArea.add( interiorArea );
		}

		return pathArea;
	}
}
