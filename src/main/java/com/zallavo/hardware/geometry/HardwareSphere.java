/*
 * Builds a sphere mesh whose segment count comes from the flatness tolerance and whose appearance
 * comes from the material code. The first result is cached, because the geometry is always
 * reported as constant.
 */
package com.zallavo.hardware.geometry;

import ab.j3d.appearance.Appearance;
import ab.j3d.model.Sphere3D;

import com.zallavo.db.DecorLibrary;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Geometry for a sphere.
 */
public class HardwareSphere
	extends HardwareShape
{
	public int detail;

	public float radius;

	@Nullable
	private Sphere3D _constantGeometry;

	public HardwareSphere( )
	{
		this.detail = 10;
		this.radius = 50f;

		this._constantGeometry = null;
	}

	@Override
	public boolean hasConstantGeometry()
	{
		return true;
	}

	@Override
	@NotNull
	protected Sphere3D getGeometryImpl( @Nullable final HardwareVariables floatVars,
										@NotNull final DecorLibrary decorLibrary,
										final double flatness )
	{
		Sphere3D result = _constantGeometry;
		if ( result == null )
		{
			final double radius = this.radius;
			// At least 3 segments, then the same chord-gap rule as the screw builders. Example:
			// radius 50 and flatness 1 give 1.09 at 15 and 0.96 at 16, so detail is 16.
			int detail = Math.max( 3, this.detail );
			while ( ( 1.0 - Math.cos( Math.PI / detail ) ) * radius > flatness )
				++detail;

			// With no material the appearance is null.
			final Appearance appearance = ( material != null ) ? decorLibrary.getAppearanceByCode( material.code ) : null;
			result = new Sphere3D( radius, detail, detail, appearance );
			result.setTag( this );

			if ( hasConstantGeometry() )
				_constantGeometry = result;
		}

		return result;
	}

}
