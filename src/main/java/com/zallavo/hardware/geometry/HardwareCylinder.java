package com.zallavo.hardware.geometry;

import ab.j3d.MathTools;
import ab.j3d.appearance.Appearance;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.model.Cone3D;
import ab.j3d.model.Cylinder3D;
import ab.j3d.model.Object3D;

import com.zallavo.db.DecorLibrary;
import com.zallavo.db.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hardware cylinder shape.
 */
public class HardwareCylinder
extends HardwareShape
{
	/**
	 * Minimum number of segments around the circumference; the geometry may use more to meet
	 * flatness, and never fewer than 3.
	 */
	public int detail;
	public float radiusTop;
	public float radiusBottom;
	@NotNull public final VarFloat height;

	/**
	 * Constructs a new instance initialized with default values.
	 */
	@SuppressWarnings("NullableProblems")
	public HardwareCylinder()
	{
		detail       = 10;
		radiusTop    = 10;
		radiusBottom = 10;
		height       = new VarFloat( 20.0 );
	}

	/**
	 * Check if this object will always produce the same geometry for any given set of geometry variables.
	 *
	 * @return {@code false} when contents of HardwareVariables affects object, {@code true} when object is constant.
	 */
	@Override
	public boolean hasConstantGeometry()
	{
		// Only height can vary; the radii and detail are plain fields, so the geometry is constant
		// whenever height is.
		return height.isConstant();
	}

	@SuppressWarnings("NullableProblems")
	@Nullable
	private Object3D _constantGeometry = null;

	@Override
	@NotNull
	protected Object3D getGeometryImpl( final @Nullable HardwareVariables floatVars, final @NotNull DecorLibrary decorLibrary, final double flatness )
	{
		// The cache is filled only when height is constant; otherwise a new object is built on
		// every call for the current variables.
		Object3D result = _constantGeometry;
		if ( result == null )
		{
			final double height = this.height.get( floatVars );
			final float radiusBottom = this.radiusBottom;
			final float radiusTop    = this.radiusTop;

			final BoxUVMap uvMap = new BoxUVMap( 0.001 );
			final Material mat = material;
			final Appearance appearance = ( mat != null ) ? decorLibrary.getAppearanceByCode( mat.code ) : null;

			// increase detail until the deviation from the true circle is within flatness
			int detail = Math.max( 3, this.detail );
			final float radius = Math.max( radiusBottom, radiusTop );
			// The chord sagitta for a segment of angle 2π/detail is r·(1 − cos(π/detail)). For
			// example, with r = 10 and detail = 10 it is about 0.49, so a flatness of 0.1 pushes
			// detail up to 23 (0.093).
			while ( ( 1.0 - Math.cos( ( Math.PI / detail ) ) ) * radius > flatness )
				detail++;

			// Nearly equal radii give a true cylinder; otherwise a cone (frustum) is built from
			// both radii.
			if ( MathTools.almostEqual( radiusBottom, radiusTop ) )
			{
				result = new Cylinder3D( height, radiusBottom, detail,   appearance, uvMap, true, appearance, uvMap, appearance, uvMap, false );
			}
			else
			{
				result = new Cone3D( height, radiusBottom, radiusTop, detail,   appearance, uvMap, true, appearance, uvMap, appearance, uvMap, false );
			}

			result.setTag( this );
			if ( hasConstantGeometry() )
				_constantGeometry = result;
		}

		return result;
	}
}
