package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for hardware objects that are rendered on-the-fly by generating their
 * geometry dynamically.
 */
public abstract class HardwareShape
	extends HardwareGeometryObject
{
	/**
	 * Material.
	 */
	@Nullable
	public Material material;

	// TODO: move 'Object3D lowDetail' in Object3D class and move creation of b.lowDetail to b.geometry
	@Nullable
	public HardwareShape lowDetail;

	/** Maximum of triangle-widths that results in the low-detail object being used (when zoomed out). */
	public double lowDetailThreshold;

	protected HardwareShape( )
	{
		lowDetail = null;
		lowDetailThreshold = 0.0;
		material = null;
	}

	/**
	 * Check if the geometry of this object is independent of the float variables.
	 *
	 * @return {@code true} if the geometry is constant; {@code false} if it
	 *         depends on variables.
	 */
	public abstract boolean hasConstantGeometry( );

	/**
	 * Create/update generated geometry for this object.
	 *
	 * @param floatVars    Variables to use for variable transform coordinates.
	 * @param decorLibrary Library to get material appearances from.
	 * @param flatness     Flatness tolerance.
	 *
	 * @return Generated geometry.
	 */
	@NotNull
	public Object3D getGeometry( @Nullable final HardwareVariables floatVars,
								 @NotNull final DecorLibrary decorLibrary,
								 final double flatness )
	{
		// Subclasses may return a cached object. The low-detail geometry and threshold set below
		// are then written onto that shared object again on every call.
		final Object3D result = getGeometryImpl( floatVars, decorLibrary, flatness );

		final HardwareShape lowDetailShape = lowDetail;
		if ( lowDetailShape != null )
		{
			Node3D lowDetailGeometry = lowDetailShape.getGeometry( floatVars, decorLibrary, flatness );

			// The low-detail shape has its own transform. Combining it with the inverse of this
			// shape's transform places its geometry relative to this shape.
			final Matrix3D transform = this.getTransform( floatVars );
			final Matrix3D lowDetailTransform = lowDetailShape.getTransform( floatVars );

			final Matrix3D combinedTransform = lowDetailTransform.multiplyInverse( transform );
			// Only wrap when the shapes are not already aligned, which avoids an extra node.
			if ( !Matrix3D.IDENTITY.equals( combinedTransform ) )
				lowDetailGeometry = new Transform3D( combinedTransform, lowDetailGeometry );

			result.setLowDetail( lowDetailGeometry );
		}

		// Set even without a low-detail shape; the default is 0.0.
		result.setLowDetailThreshold( lowDetailThreshold );
		return result;
	}

	/**
	 * Get/create generated geometry for this object.
	 *
	 * @param floatVars    Variables to use for variable transform coordinates.
	 * @param decorLibrary Library to get material appearances from.
	 * @param flatness     Flatness tolerance.
	 *
	 * @return Generated geometry.
	 */
	@NotNull
	protected abstract Object3D getGeometryImpl( @Nullable HardwareVariables floatVars,
												 @NotNull DecorLibrary decorLibrary,
												 double flatness );
}
