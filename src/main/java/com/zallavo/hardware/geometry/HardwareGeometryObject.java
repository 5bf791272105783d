/*
 * Base for objects placed in a hardware geometry: panel index references, a position of three
 * VarFloat values that can depend on HardwareVariables, and three rotation values of type short.
 * getTransform turns the rotations and the evaluated position into one Matrix3D. The copy
 * constructor gives the copy its own panels array and new VarFloat instances.
 */
package com.zallavo.hardware.geometry;

import ab.j3d.Matrix3D;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hardware specification geometry object.
 */
@SuppressWarnings( "RedundantFieldInitialization" )
public abstract class HardwareGeometryObject
{
	/**
	 * Panel index reference(s) for this object.
	 */
	public int @NotNull [] panels;

	/**
	 * Object transformation (can be invariable)
	 *
	 */
	@NotNull public final VarFloat x;
	@NotNull public final VarFloat y;
	@NotNull public final VarFloat z;
	public short rx;
	public short ry;
	public short rz;

	/**
	 * Constructs a new instance initialized with default values.
	 */
	@SuppressWarnings("NullableProblems")
	protected HardwareGeometryObject()
	{
		// By default the object refers to a single panel, index 0.
		panels = new int[]{0};

		x = new VarFloat( 0.0 );
		y = new VarFloat( 0.0 );
		z = new VarFloat( 0.0 );
		rx = 0;
		ry = 0;
		rz = 0;
	}

	/**
	 * Copy constructor.
	 *
	 * @param original Object to copy.
	 */
	protected HardwareGeometryObject( final @NotNull HardwareGeometryObject original )
	{
		// Cloned so the copy and the original do not share one array.
		panels = original.panels.clone();

		x = new VarFloat( original.x );
		y = new VarFloat( original.y );
		z = new VarFloat( original.z );
		rx = original.rx;
		ry = original.ry;
		rz = original.rz;
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	protected boolean hasConstantTransform()
	{
		// Rotations are plain fields, so only the position can vary with the variables.
		return x.isConstant() && y.isConstant() && z.isConstant();
	}

	@NotNull
	public Matrix3D getTransform( final @Nullable HardwareVariables floatVars )
	{
		// floatVars may be null; it is passed unchanged to each VarFloat.get.
		return Matrix3D.getTransform( rx, ry, rz, x.get( floatVars ), y.get( floatVars ), z.get( floatVars ) );
	}

	@Override
	public String toString()
	{
		// The superclass is Object, so this starts with the class name and hash code.
		return super.toString() +
		       "{" +
		       "panels=" + Arrays.toString( panels ) +
		       ", x=" + x +
		       ", y=" + y +
		       ", z=" + z +
		       ", rx=" + rx +
		       ", ry=" + ry +
		       ", rz=" + rz +
		       '}';
	}
}
