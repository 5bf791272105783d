package com.zallavo.hardware.geometry;

import ab.j3d.Bounds3D;

import java.awt.Shape;
import java.awt.geom.Area;

import org.jetbrains.annotations.NotNull;

/**
 * A machine hardware operation.
 *
 */
public abstract class Operation3DModel
{
	/**
	 * Object that this model was created from.
	 */
	@NotNull
	private final Object _source;

	/**
	 * Operation groups.
	 */
	public enum Group
	{
		HORIZONTAL,
		VERTICAL_TOP,
		VERTICAL_BOTTOM,
		VERTICAL_PERFORATION,
		DIAGONAL_TOP,
		DIAGONAL_BOTTOM
	}

	/**
	 * Create operation model.
	 *
	 * @param source  Object that this model was created from.
	 */
	protected Operation3DModel( @NotNull final Object source )
	{
		_source = source;
	}

	/**
	 * Get source object that this model was created from.
	 *
	 * @return  Source.
	 */
	@NotNull
	public Object getSource()
	{
		return _source;
	}

	/**
	 * Get operation group.
	 *
	 * @return  OperationGroup.
	 */
	@NotNull
	public abstract Operation3DModel.Group getGroup();

	/**
	 * Get minimum 3D ZZ coordinate in workpiece coordinates.
	 *
	 * @return  Minimum Z coordinate in mm.
	 */
	public double getMinZ()
	{
		// Relies on v1 of the bounds holding the minimum corner of the box.
		return getBounds3D().v1.z;
	}

	/**
	 * Get maximum 3D ZZ coordinate in workpiece coordinates.
	 *
	 * @return  Maximum Z coordinate in mm.
	 */
	public double getMaxZ()
	{
		// Relies on v2 of the bounds holding the maximum corner of the box.
		return getBounds3D().v2.z;
	}

	/**
	 * Get 3D bounds of operation in workpiece coordinates.
	 *
	 * @return  Axis-aligned bounds in mm.
	 */
	@NotNull
	public abstract Bounds3D getBounds3D();

	/**
	 * Get the 2D shape representing the footprint of the operation in workpiece coordinates.
	 *
	 * @return  2D shape.
	 */
	@NotNull
	public abstract Shape getShape();

	/**
	 * Get the 2D area representing the footprint of the operation in workpiece coordinates.
	 *
	 * @return  2D area.
	 */
	@NotNull
	public abstract Area getArea();

	/**
	 * Check if operation is vertical.
	 *
	 * @return  {@code true} if the operation is vertical;
	 *          {@code false} otherwise.
	 */
	public boolean isVertical()
	{
		final Operation3DModel.Group group = getGroup();
		return (
			( group == Operation3DModel.Group.VERTICAL_TOP        ) ||
			( group == Operation3DModel.Group.VERTICAL_BOTTOM     ) ||
			( group == Operation3DModel.Group.VERTICAL_PERFORATION )
		);
	}

	/**
	 * Check if operation is a vertical perforation.
	 *
	 * @return  {@code true} if the operation is a vertical perforation;
	 *          {@code false} otherwise.
	 */
	public boolean isPerforation()
	{
		final boolean result;
		final Operation3DModel.Group group = getGroup();
		if ( group == Operation3DModel.Group.VERTICAL_PERFORATION )
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Check if operation intersects with another.
	 *
	 * @param other  Other operation.
	 *
	 * @return  {@code true} if the operations intersect;
	 *          {@code false} otherwise.
	 */
	public boolean intersects( @NotNull final Operation3DModel other )
	{
		boolean result = false;

		if ( other == this )
		{
			// Testing an operation against itself is rejected instead of returning true, so
			// callers must skip the same instance when looping over pairs.
			throw new IllegalArgumentException( "trying to test against itself" );
		}

		final Bounds3D bounds = getBounds3D();
		final Bounds3D other_bounds = other.getBounds3D();
		// The cheap axis-aligned box test runs first, so the costly Area intersection only runs
		// for operations whose boxes overlap.
		if ( Bounds3D.intersects( bounds, other_bounds ) )
		{
			// getArea may return a cached instance, so it is copied before intersect changes it in
			// place.
			final Area area = new Area( getArea() );
			area.intersect( other.getArea() );

			if ( !area.isEmpty() )
			{
				result = true;
			}
		}

		return result;
	}
}
