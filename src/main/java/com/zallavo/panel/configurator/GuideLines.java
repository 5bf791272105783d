package com.zallavo.panel.configurator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Horizontal and vertical guide lines.
 *
 */
public class GuideLines
{
	/**
	 * {@code true} when guide lines are active, {@code false} otherwise.
	 */
	private boolean _enabled;

	/**
	 * Horizontal line positions.
	 */
	@NotNull
	private final List<Double> _horizontal;

	/**
	 * Vertical line positions.
	 */
	@NotNull
	private final List<Double> _vertical;

	/**
	 * Construct guide lines.
	 */
	public GuideLines()
	{
		// New guide lines start enabled and have no positions.
		_enabled = true;
		_horizontal = new ArrayList<>();
		_vertical = new ArrayList<>();
	}

	/**
	 * Check if guide lines are enabled.
	 *
	 * @return {@code true} if guide lines are enabled; {@code false} otherwise.
	 */
	public boolean isEnabled()
	{
		return _enabled;
	}

	/**
	 * Enable or disable guide lines.
	 *
	 * @param enabled {@code true} to enable; {@code false} to disable.
	 */
	public void setEnabled( final boolean enabled )
	{
		_enabled = enabled;
	}

	/**
	 * Get unmodifiable list of horizontal guides.
	 *
	 * @return Horizontal positions (Y coordinates).
	 */
	@NotNull
	public List<Double> getHorizontal()
	{
		// The returned views are read only but reflect later additions and removals.
		return Collections.unmodifiableList( _horizontal );
	}

	/**
	 * Get unmodifiable list of vertical guides.
	 *
	 * @return Vertical positions (X coordinates).
	 */
	@NotNull
	public List<Double> getVertical()
	{
		return Collections.unmodifiableList( _vertical );
	}

	/**
	 * Add horizontal line at specified position.
	 *
	 * @param y Vertical position.
	 */
	public void addHorizontal( final double y )
	{
		// Values are boxed so that contains compares with Double.equals. Adding a position that is
		// already present has no effect.
		final Double value = y;
		if ( !_horizontal.contains( value ) )
		{
			_horizontal.add( value );
		}
	}

	/**
	 * Remove horizontal line at specified position if exists.
	 *
	 * @param y Vertical position.
	 */
	public void removeHorizontal( final double y )
	{
		// Boxing makes this call remove(Object) rather than remove(int), so the value is removed
		// instead of an index. A missing value is ignored.
		_horizontal.remove( Double.valueOf( y ) );
	}

	/**
	 * Add vertical line at specified position.
	 *
	 * @param x Horizontal position.
	 */
	public void addVertical( final double x )
	{
		final Double value = x;
		if ( !_vertical.contains( value ) )
		{
			_vertical.add( value );
		}
	}

	/**
	 * Remove vertical line at specified position if exists.
	 *
	 * @param x Horizontal position.
	 */
	public void removeVertical( final double x )
	{
		// Passing a boxed Double removes the matching value rather than an element at an index.
		_vertical.remove( Double.valueOf( x ) );
	}
}
