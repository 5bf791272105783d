package com.zallavo.product.constructor;

import org.jetbrains.annotations.NotNull;

/**
 * Construction object with relevant geometry.
 */
public interface GeometricConstructionObject
		extends ConstructionObject
{
	/**
	 * Returns the geometry of the construction object.
	 *
	 * @return Geometry.
	 */
	@NotNull
	ConstructionGeometry getGeometry();

	/**
	 * Returns whether to check for collisions against other objects in the
	 * overlapping area.
	 *
	 * @return {@code true} when collision detection is relevant for this object;
	 * {@code false} otherwise.
	 */
	default boolean isCollidable()
	{
		// Collision checks are on by default; implementations override this to opt out.
		return true;
	}
}
