package com.zallavo.hardware.geometry;

import ab.j3d.appearance.Appearance;
import ab.j3d.geom.BoxUVMap;
import ab.j3d.model.Box3D;

import com.zallavo.db.DecorLibrary;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Box shape with fixed edge lengths; the geometry never depends on geometry variables, so it is
 * built once and cached.
 */
public class HardwareBox
extends HardwareShape
{
	public double dx, dy, dz;

	@SuppressWarnings("NullableProblems")
	public HardwareBox()
	{
		dx = 10;
		dy = 10;
		dz = 10;
	}

	/**
	 * Check if this object will always produce the same geometry for any given set of geometry variables.
	 *
	 * @return {@code false} when contents of HardwareVariables affects object, {@code true} when object is constant.
	 */
	@Override
	public boolean hasConstantGeometry()
	{
		return true;
	}

	@SuppressWarnings("NullableProblems")
	@Nullable
	private Box3D _constantGeometry = null;

	@Override
	@NotNull
	protected Box3D getGeometryImpl( final @Nullable HardwareVariables floatVars, final @NotNull DecorLibrary decorLibrary, final double flatness )
	{
		// The cached box is reused across calls, so changes to dx, dy, dz or material after the
		// first call have no effect.
		Box3D result = _constantGeometry;
		if ( result == null )
		{
			final Appearance appearance = ( material != null ) ? decorLibrary.getAppearanceByCode( material.code ) : null;
			result = new Box3D( dx, dy, dz, new BoxUVMap( 0.001 ), appearance );
			result.setTag( this );
			if ( hasConstantGeometry() )
				_constantGeometry = result;
		}

		return result;
	}
}
