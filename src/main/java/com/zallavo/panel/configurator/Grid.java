package com.zallavo.panel.configurator;

import ab.j3d.Vector2D;

import org.jetbrains.annotations.NotNull;

/**
 * Grid configuration settings.
 *
 */
public class Grid
{
	/**
	 * {@code true} when grid is active, {@code false} otherwise.
	 */
	private boolean _enabled;

	/**
	 * Grid origin (may be negative).
	 */
	@NotNull
	private Vector2D _origin;

	/**
	 * Spacing (positive).
	 */
	private double _spacing;

	/**
	 * Construct grid.
	 *
	 * @param spacing Spacing; must be positive.
	 */
	public Grid( final double spacing )
	{
		// Zero or negative spacing is rejected, because the overlay divides by the spacing and
		// keeps doubling it.
		if ( spacing <= 0.0 )
		{
			throw new IllegalArgumentException( "spacing: " + spacing );
		}

		_enabled = false;
		// A new grid is disabled, with its origin at (0,0).
		_origin = new Vector2D( 0, 0 );
		_spacing = spacing;
	}

	/**
	 * Check if grid is enabled.
	 *
	 * @return {@code true} if grid is enabled; {@code false} otherwise.
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enable or disable grid.
	 *
	 * @param enabled {@code true} to enable; {@code false} to disable.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled = enabled;
	}

	/**
	 * Get grid origin in DP coordinate system.
	 *
	 * @return Origin (may be negative).
	 */
	@NotNull
	public Vector2D getOrigin()
	{
		return _origin;
	}

	/**
	 * Set grid origin.
	 * @param origin New origin.
	 */
	public void setOrigin( @NotNull final Vector2D origin )
	{
		_origin = origin;
	}

	/**
	 * Get grid spacing.
	 *
	 * @return grid spacing.
	 */
	public double getSpacing()
	{
		return _spacing;
	}

	/**
	 * Set grid spacing.
	 * @param spacing New spacing; must be positive.
	 */
	public void setSpacing( final double spacing )
	{
		// The same positive rule as in the constructor applies here, so every grid keeps a spacing
		// above zero.
		if ( spacing <= 0.0 )
		{
			throw new IllegalArgumentException( "spacing: " + spacing );
		}

		_spacing = spacing;
	}
}
