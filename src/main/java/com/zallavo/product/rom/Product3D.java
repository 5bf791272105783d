package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.appearance.BasicAppearances;
import ab.j3d.awt.ExtrudedObject2D;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.model.Cylinder3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.zallavo.hardware.geometry.Hole3DModel;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.hardware.geometry.Path3DModel;

import java.awt.geom.Area;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class provides factory methods to create 3D geometry for product
 * operations.
 */
public
class Product3D
{
	/**
	 * UV map used for the generated hole and path geometry.
	 */
	private static final BoxUVMap INSIDE_UV_MAP = new BoxUVMap( 0.001, Matrix3D.IDENTITY, true, true, true, true, false, false );

	/**
	 * Create transform to position 3D geometry for the given hole model.
	 *
	 * @param   hole      Hole model to get geometry for.
	 * @param   margin    Additional margin to add so that the geometry exceeds
	 *                    the mathematical model slightly. For example, a hole
	 *                    having {@code depth=5} may be presented with
	 *                    {@code depth=5.1} to avoid problems with insufficient
	 *                    numeric precision.
	 *
	 * @return  Transform to position object in 3D model space.
	 */
	@NotNull
	public static
	Matrix3D getHoleTransform( @NotNull final Hole3DModel hole, final double margin )
	{
		// The start is moved back against the direction by margin; for example, margin 0.1 starts
		// the cylinder 0.1 before the surface.
		final Vector3D start = hole.start;
		final Vector3D direction = hole.direction;
		final Vector3D startPlusMargin = start.minus( direction.multiply( margin ) );
		return Matrix3D.getPlaneTransform( startPlusMargin, direction, true );
	}

	/**
	 * Get 3D model for the geometry of the given hole model.
	 *
	 * @param   hole      Hole model to get geometry for.
	 * @param   margin    Additional margin to add so that the geometry exceeds
	 *                    the mathematical model slightly. For example, a hole
	 *                    having {@code depth=5} may be presented with
	 *                    {@code depth=5.1} to avoid problems with insufficient
	 *                    numeric precision.
	 * @param   appearance Appearance to use, if any.
	 *
	 * @return  Cylinder representing the geometry of the given hole model.
	 */
	@NotNull
	public static
	Cylinder3D getHoleGeometry( @NotNull final Hole3DModel hole, final double margin, @Nullable final Appearance appearance )
	{
		final Vector3D direction = hole.direction;
		final double diameter = hole.diameter;
		final double depth = hole.start.distanceTo( hole.end );
		final boolean perforation = hole.isPerforation();

		// Margin is added at both ends, so a hole 5 deep with margin 0.1 gets a cylinder 5.2 long,
		// starting 0.1 before the hole.
		final double depthPlusMargin = depth + margin * 2;
		final double radius = diameter / 2;
		// The edge count grows with the square root of ten times the diameter and is clamped to
		// 6..30; a diameter of 8 gives sqrt(80), that is 8 edges, and a diameter of 35 gives
		// sqrt(350), that is 18.
		final int numEdges = Math.max ( 6 , Math.min( (int)Math.sqrt( diameter * 10 ), 30 ) );

		Appearance holeAppearance = appearance;
		if ( holeAppearance == null )
		{
			// Default colours: gray for perforations, green for horizontal directions, blue for
			// downward and red for upward.
			holeAppearance = ( perforation ? BasicAppearances.GRAY :
							 MathTools.almostEqual( direction.z, 0 ) ? BasicAppearances.GREEN :
							 direction.z < 0 ? BasicAppearances.BLUE :
							 BasicAppearances.RED );
		}
		final BoxUVMap uvMap = INSIDE_UV_MAP;
		return new Cylinder3D( depthPlusMargin, radius, numEdges, holeAppearance, uvMap, true, holeAppearance, uvMap, holeAppearance, uvMap, false );
	}

	/**
	 * Create transform to position 3D geometry for the given path model.
	 *
	 * @param   path3DModel   Path model to get geometry for.
	 * @param   margin        Additional margin to add so that the geometry
	 *                        exceeds the mathematical model slightly. For
	 *                        example, a hole having {@code depth=5} may be
	 *                        presented with {@code depth=5.1} to avoid
	 *                        problems with insufficient numeric precision.
	 *
	 * @return  Transform to position object in 3D model space.
	 */
	@NotNull
	public static
	Matrix3D getPathTransform( @NotNull final Path3DModel path3DModel, final double margin )
	{
		final Vector3D start = path3DModel.getStart();
		final Vector3D toolDirection = path3DModel.toolDirection;
		// Lifts the path plane to the start's z, applies the path transform, then shifts by margin
		// along the tool direction.
		return Matrix3D.getTranslation( 0, 0, ( start.z ) ).multiply( path3DModel.pathTransform ).multiply( Matrix3D.getTranslation( toolDirection.multiply( margin ) ) );
	}

	/**
	 * Get 3D model for the geometry of the given path model.
	 *
	 * @param   path3DModel     Path model to get geometry for.
	 * @param   flatness  Maximum allowed distance for each segment to deviate
	 *                    from a straight line.
	 * @param   margin    Additional margin to add so that the geometry exceeds
	 *                    the mathematical model slightly. For example, a hole
	 *                    having {@code depth=5} may be presented with
	 *                    {@code depth=5.1} to avoid problems with insufficient
	 *                    numeric precision.
	 * @param   appearance Appearance to use, if any.
	 *
	 * @return  Extruded shape representing the geometry of the given path model.
	 */
	@NotNull
	public static
	ExtrudedObject2D getPathGeometry( @NotNull final Path3DModel path3DModel, final double flatness, final double margin, @Nullable final Appearance appearance )
	{
		final Vector3D toolDirection = path3DModel.toolDirection;
		final double depth = path3DModel.getDepth();
		final boolean perforation = path3DModel.isPerforation();
		final Area shape = path3DModel.getShape();
		// The tool direction's z in path-local coordinates gives the sign and scale of the
		// extrusion, so it follows the tool whichever way the path plane faces.
		final double localToolDirectionZ = path3DModel.pathTransform.inverseTransformZ( toolDirection );
		// As with holes, margin counts twice: depth 5 with margin 0.1 is extruded 5.2 units.
		final Vector3D extrusion = new Vector3D( 0, 0, -( depth + margin * 2 ) * localToolDirectionZ );
		Appearance pathAppearance = appearance;
		if ( pathAppearance == null )
		{
			pathAppearance = ( perforation ? BasicAppearances.GRAY :
							 MathTools.almostEqual( toolDirection.z, 0 ) ? BasicAppearances.GREEN :
							 toolDirection.z < 0 ? BasicAppearances.BLUE :
							 BasicAppearances.RED );
		}
		final BoxUVMap uvMap = INSIDE_UV_MAP;
		return new ExtrudedObject2D( shape, extrusion, uvMap, pathAppearance, pathAppearance, pathAppearance, flatness, true, false, true );
	}


	/**
	 * Flatness used for generated geometry.
	 */
	private double _flatness;

	/**
	 * Creates a generator of 3D geometry for operations of products with
	 * default settings.
	 */
	public Product3D()
	{
		// Defaults: margin 0.1, flatness 0.5, default colours and tagging on.
		_additionalGeometryMargin = 0.1;
		_flatness = 0.5;
		_operationAppearance = null;
		_includeTags = true;
	}

	/**
	 * Create 3D model for the presentation of the given operation 3D model.
	 *
	 * @param   operation   Operation to create 3D model for.
	 *
	 * @return  3D geometry that represents the given operation.
	 */
	@NotNull
	public
	Node3D createOperationContent3D( @NotNull final Operation3DModel operation )
	{
		// The same margin feeds both geometry and transform; the two must match, or the geometry
		// would not reach past both ends.
		final double margin = _additionalGeometryMargin;

		final Node3D result;

		if ( operation instanceof Hole3DModel )
		{
			final Cylinder3D holeGeometry = getHoleGeometry( (Hole3DModel)operation, margin, getOperationAppearance() );
			if ( isIncludeTags() )
			{
				holeGeometry.setTag( operation );
			}

			result = new Transform3D( getHoleTransform( (Hole3DModel)operation, margin ) );
			result.setProperty( "type", "hole" );
			result.addChild( holeGeometry );
		}
		else if ( operation instanceof Path3DModel )
		{
			final Object3D pathGeometry = getPathGeometry( (Path3DModel)operation, _flatness, margin, getOperationAppearance() );
			if ( isIncludeTags() )
			{
				pathGeometry.setTag( operation );
			}

			result = new Transform3D( getPathTransform( (Path3DModel)operation, margin ) );
			result.setProperty( "type", "path" );
			result.addChild( pathGeometry );

		}
		else
		{
			// Only hole and path models are supported; any other operation type is rejected.
			throw new IllegalArgumentException( "Don't know how to create 3D geometry for " + operation );
		}

		// With tagging on, both the transform node and its geometry carry the operation.
		if ( isIncludeTags() )
		{
			result.setTag( operation );
		}
		return result;
	}

	/**
	 * Gets flatness used for generated geometry.
	 *
	 * @return  flatness to use.
	 */
	public
	double getFlatness()
	{
		return _flatness;
	}

	/**
	 * Sets flatness used for generated geometry.
	 *
	 * @param  flatness  flatness to use.
	 */
	public
	void setFlatness( final double flatness )
	{
		_flatness = flatness;
	}

	/**
	 * Additional margin to add so that the geometry exceeds the mathematical
	 * model slightly. For example, a hole having {@code depth=5} may be
	 * presented with {@code depth=5.1} to avoid problems with insufficient
	 * numeric precision.
	 * <p>
	 * Negative values are allowed.
	 */
	private double _additionalGeometryMargin;

	/**
	 * Gets additional margin used for generated geometry. See {@link
	 * #_additionalGeometryMargin}.
	 *
	 * @return  Additional margin to use.
	 */
	public
	double getAdditionalGeometryMargin()
	{
		return _additionalGeometryMargin;
	}

	/**
	 * Sets additional margin used for generated geometry. See {@link
	 * #_additionalGeometryMargin}. Negative values are allowed.
	 *
	 * @param   additionalGeometryMargin  Additional margin to use.
	 */
	public
	void setAdditionalGeometryMargin( final double additionalGeometryMargin )
	{
		_additionalGeometryMargin = additionalGeometryMargin;
	}

	/**
	 * With null, default colours chosen by direction and perforation are used.
	 */
	public
	void setOperationAppearance( @Nullable final Appearance operationAppearance )
	{
		_operationAppearance = operationAppearance;
	}

	/**
	 * The appearance to be used for creating the 3D representation for the
	 * operations. If {@code null}, a default appearance is chosen based on
	 * whether the operation is a perforation and on its drill direction.
	 */
	@Nullable
	private Appearance _operationAppearance;

	@Nullable
	public
	Appearance getOperationAppearance()
	{
		return _operationAppearance;
	}

	/**
	 * Whether generated geometry is tagged with the operation it represents.
	 */
	private boolean _includeTags;

	public
	boolean isIncludeTags()
	{
		return _includeTags;
	}

	public
	void setIncludeTags( final boolean includeTags )
	{
		_includeTags = includeTags;
	}
}
