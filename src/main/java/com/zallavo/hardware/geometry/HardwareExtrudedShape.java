package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.appearance.Appearance;
import ab.j3d.awt.ShapeTools;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.geom.Tessellator;
import ab.j3d.model.Object3D;
import ab.j3d.model.Object3DBuilder;

import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extruded shape with optional top and bottom caps.
 */
public class HardwareExtrudedShape
extends HardwareShape
{
	public boolean smooth;
	public double smoothAngle;
	public double removeEdgeAngle;
	public boolean separateMaterials;

	public boolean twoSided;

	// Top and bottom side.

	@Nullable public Material topMaterial;
	@NotNull public final VarFloat topRotationAngle;
	@NotNull public final VarFloat topRotationAxis;

	@Nullable public Material bottomMaterial;
	@NotNull public final VarFloat bottomRotationAngle;
	@NotNull public final VarFloat bottomRotationAxis;

	// Shape used for extrusion. This is expected to be in the XY-plane.

	@NotNull public final VarFloat extrusionX;
	@NotNull public final VarFloat extrusionY;
	@NotNull public final VarFloat extrusionZ;

	public Shape shape;
	public double flatness;

	/**
	 * Constructs a new instance initialized with default values.
	 */
	@SuppressWarnings("NullableProblems")
	public HardwareExtrudedShape()
	{
		smooth = true;
		smoothAngle = 0.0;
		removeEdgeAngle = 0.0;
		separateMaterials = true;

		twoSided = false;

		topMaterial = null;
		topRotationAngle = new VarFloat( 0.0 );
		topRotationAxis = new VarFloat( 0.0 );

		bottomMaterial = null;
		bottomRotationAngle = new VarFloat( 0.0 );
		bottomRotationAxis = new VarFloat( 0.0 );

		extrusionX = new VarFloat( 0.0 );
		extrusionY = new VarFloat( 0.0 );
		extrusionZ = new VarFloat( 0.0 );

		shape = null;
		flatness = 1.0;
	}

	/**
	 * Check if this object will always produce the same geometry for any given set of geometry variables.
	 *
	 * @return {@code false} when contents of HardwareVariables affects object, {@code true} when object is constant.
	 */
	@Override
	public boolean hasConstantGeometry()
	{
		// Rotation axes are checked here as well, so a variable topRotationAxis or bottomRotationAxis
		// prevents the geometry from being cached after the first call.
		return
			extrusionZ.isConstant() &&
			extrusionY.isConstant() &&
			extrusionX.isConstant() &&
			topRotationAngle.isConstant() &&
			bottomRotationAngle.isConstant() &&
			topRotationAxis.isConstant() &&
			bottomRotationAxis.isConstant();
	}

	@SuppressWarnings("NullableProblems")
	@Nullable
	private Object3D _constantGeometry = null;

	@Override
	@NotNull
	protected Object3D getGeometryImpl( final @Nullable HardwareVariables floatVars, final @NotNull DecorLibrary decorLibrary, final double flatness )
	{
		Object3D result = _constantGeometry;
		if ( result == null )
		{
			final Appearance topAppearance    = getTopAppearance( decorLibrary );
			final Appearance bottomAppearance = getBottomAppearance( decorLibrary );
			final Appearance sideAppearance   = getSideAppearance( decorLibrary );

			// When no appearance is set at all, every face is generated. Otherwise only the faces
			// that have their own appearance are generated, so setting just topMaterial suppresses
			// both the bottom and the side faces.
			final boolean top    = ( ( topAppearance != null ) || ( ( bottomAppearance == null ) && ( sideAppearance == null ) ) );
			final boolean bottom = ( ( bottomAppearance != null ) || ( ( topAppearance == null ) && ( sideAppearance == null ) ) );
			final boolean side   = ( ( sideAppearance != null ) || ( ( topAppearance == null ) && ( bottomAppearance == null ) ) );

			// The UV map can include the object transform only when that transform does not depend
			// on variables; otherwise the cached map would go stale.
			final BoxUVMap uvMap =
				( hasConstantTransform() ) ? new BoxUVMap( 0.001, getTransform( null ) )
				                           : new BoxUVMap( 0.001 );

			final Matrix3D topTransform    = getTopTransform   ( floatVars );
			final Matrix3D bottomTransform = getBottomTransform( floatVars );

			// The shape is tessellated with this object's own flatness field, not the flatness
			// parameter; the parameter is unused in this method.
			final Tessellator tessellator = ShapeTools.createTessellator( shape, this.flatness );
			final Object3DBuilder builder = new Object3DBuilder();
			builder.addExtrudedShape( tessellator, false,
			                          bottomTransform, topTransform, true,
			                          top   , topAppearance   , uvMap, false,
			                          bottom, bottomAppearance, uvMap, false,
			                          side  , sideAppearance  , uvMap, false,
			                          twoSided, false, smooth );

			result = builder.getObject3D();
			// Extra smoothing runs only when at least one angle is positive; the defaults of 0.0
			// skip it.
			if ( smoothAngle > 0.0 || removeEdgeAngle > 0.0 )
				result.smooth( smoothAngle, removeEdgeAngle, separateMaterials );

			result.setTag( this );
			if ( hasConstantGeometry() )
				_constantGeometry = result;
		}

		return result;
	}

	/**
	 * Get extrusion vector to be applied to shape.
	 *
	 * @param floatVars Geometry variables (may be {@code null})
	 *
	 * @return Extrusion vector.
	 */
	public Vector3D getExtrusion( final @Nullable HardwareVariables floatVars )
	{
		return new Vector3D( extrusionX.get( floatVars ), extrusionY.get( floatVars ), extrusionZ.get( floatVars ) );
	}

	/**
	 * Get transform for top-side end-cap.
	 *
	 * @param floatVars Geometry variables (may be {@code null})
	 *
	 * @return Transform for relative top-side end-cap.
	 */
	public Matrix3D getTopTransform( final @Nullable HardwareVariables floatVars )
	{
		return getTopBottomTransform( floatVars, true, topRotationAngle, topRotationAxis );
	}

	/**
	 * Get transform for bottom-side end-cap.
	 *
	 * @param floatVars Geometry variables (may be {@code null})
	 *
	 * @return Transform for relative bottom-side end-cap.
	 */
	public Matrix3D getBottomTransform( final @Nullable HardwareVariables floatVars )
	{
		return getTopBottomTransform( floatVars, false, bottomRotationAngle, bottomRotationAxis );
	}

	/**
	 * Get transform for top/bottom side end-cap.
	 *
	 * @param floatVars     Geometry variables (may be {@code null})
	 * @param top           {@code true} for top-side, {@code false} for bottom-side.
	 * @param rotationAngle {@link #topRotationAngle} or {@link #bottomRotationAngle}
	 * @param rotationAxis  {@link #topRotationAxis} or {@link #bottomRotationAxis}
	 *
	 * @return Transform for relative end-cap.
	 */
	private Matrix3D getTopBottomTransform( final @Nullable HardwareVariables floatVars, final boolean top, final VarFloat rotationAngle, final VarFloat rotationAxis )
	{
		final Vector3D extrusion = getExtrusion( floatVars );
		// When extrusion points down in Z, the roles are swapped: the bottom cap is translated by
		// the extrusion vector and the top cap stays at the origin.
		final boolean flipExtrusion    = ( extrusion.z < 0.0 );
		final double extrusionLength = extrusion.length();
		Matrix3D result = ( top ^ flipExtrusion ) ? Matrix3D.getTranslation( extrusion )
		                                          : Matrix3D.IDENTITY;

		final double rotationAngleDeg = rotationAngle.get( floatVars );
		if ( rotationAngleDeg != 0.0 )
		{
			// Tangent of the cap tilt divided by the extrusion length, so that the shear applied
			// to points below scales along the extrusion direction. An angle of 90° makes the
			// tangent unbounded, and zero extrusion length divides by zero.
			double dzdxy = Math.tan( Math.toRadians( rotationAngleDeg ) ) / ( flipExtrusion ? -extrusionLength : extrusionLength );
			double rotationAxisRad = Math.toRadians( rotationAxis.get( floatVars ) );

			double ax = Math.cos( rotationAxisRad );
			double ay = Math.sin( rotationAxisRad );
			// The slope and axis direction are flipped so that the tilted cap always cuts inward:
			// positive angles for top, negative angles for bottom.
			if ( top ? rotationAngleDeg < 0.0 : rotationAngleDeg > 0.0 )
			{
				dzdxy = -dzdxy;
				ax    = -ax;
				ay    = -ay;
			}
			// Shearing relative to the furthest shape corner along the axis keeps that corner on
			// the untilted cap plane, and every other point moves only inward.
			final double z0 = getOrigin( ax, ay );

			final double slopeX = dzdxy * ax;
			final double slopeY = dzdxy * ay;
			final double slopeOrigin = dzdxy * z0;

			// The columns form a shear: each point (x, y) is offset along the extrusion by
			// (slopeX·x + slopeY·y − slopeOrigin), so z is left unsheared.
			final double xa = extrusion.x * slopeX;
			final double ya = extrusion.y * slopeX;
			final double za = extrusion.z * slopeX;

			final double xb = extrusion.x * slopeY;
			final double yb = extrusion.y * slopeY;
			final double zb = extrusion.z * slopeY;

			final double xo = result.xo - extrusion.x * slopeOrigin;
			final double yo = result.yo - extrusion.y * slopeOrigin;
			final double zo = result.zo - extrusion.z * slopeOrigin;

			result = new Matrix3D( 1.0 + xa, xb, 0.0, xo,
			                       ya, 1.0 + yb, 0.0, yo,
			                       za, zb, 1.0, zo );
		}

		return result;
	}

	private double getOrigin( final double ax, final double ay )
	{
		/*
		 * Everything is located on the cap line or behind:
		 *
		 *    |---#
		 *    |--#@
		 *    |#@$%
		 */

		final Rectangle2D shapeBounds = shape.getBounds2D();

		// The four bounding-box corners projected onto the axis direction; their maximum is the
		// furthest extent of the shape along that axis.
		final double z1 = ax * shapeBounds.getMinX() + ay * shapeBounds.getMinY();
		final double z2 = ax * shapeBounds.getMaxX() + ay * shapeBounds.getMinY();
		final double z3 = ax * shapeBounds.getMaxX() + ay * shapeBounds.getMaxY();
		final double z4 = ax * shapeBounds.getMinX() + ay * shapeBounds.getMaxY();

		return Math.max( Math.max( z1, z2 ), Math.max( z3, z4 ) );
	}

	@Nullable
	public Appearance getTopAppearance( final @NotNull DecorLibrary decorLibrary )
	{
		return ( topMaterial != null ) ? decorLibrary.getAppearanceByCode( topMaterial.code ) : null;
	}

	@Nullable
	public Appearance getBottomAppearance( final @NotNull DecorLibrary decorLibrary )
	{
		return ( bottomMaterial != null ) ? decorLibrary.getAppearanceByCode( bottomMaterial.code ) : null;
	}

	@Nullable
	public Appearance getSideAppearance( final @NotNull DecorLibrary decorLibrary )
	{
		return ( material != null ) ? decorLibrary.getAppearanceByCode( material.code ) : null;
	}
}
