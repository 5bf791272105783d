/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ab.j3d.Color4;
import org.jetbrains.annotations.NotNull;

/**
 * Background of a view: a solid color, or a gradient between four corner colors.
 */
public class Background
{
	/**
	 * Solid color (used when there is no gradient).
	 */
	@NotNull
	private final Color4 _color;

	/**
	 * Gradient corner colors (bottom-left, bottom-right, top-right, top-left); empty for a solid
	 * background.
	 */
	@NotNull
	private final List<Color4> _gradient;

	/**
	 * Create background.
	 *
	 * @param color    Solid color.
	 * @param gradient Gradient colors; empty for none.
	 */
	private Background( @NotNull final Color4 color, @NotNull final List<Color4> gradient )
	{
		_color = color;
		_gradient = gradient;
	}

	/**
	 * Create the default background (solid black).
	 *
	 * @return Background.
	 */
	@NotNull
	public static Background createDefault()
	{
		return createSolid( Color4.BLACK );
	}

	/**
	 * Create a solid background.
	 *
	 * @param color Color.
	 *
	 * @return Background.
	 */
	@NotNull
	public static Background createSolid( @NotNull final Color4 color )
	{
		return new Background( color, Collections.emptyList() );
	}

	/**
	 * Create a gradient background.
	 *
	 * @param colorSW Bottom-left color.
	 * @param colorSE Bottom-right color.
	 * @param colorNE Top-right color.
	 * @param colorNW Top-left color.
	 *
	 * @return Background.
	 */
	@NotNull
	public static Background createGradient( @NotNull final Color4 colorSW, @NotNull final Color4 colorSE, @NotNull final Color4 colorNE, @NotNull final Color4 colorNW )
	{
		return new Background( colorSW, Collections.unmodifiableList( Arrays.asList( colorSW, colorSE, colorNE, colorNW ) ) );
	}

	/**
	 * Get solid color.
	 *
	 * @return Solid color.
	 */
	@NotNull
	public Color4 getColor()
	{
		return _color;
	}

	/**
	 * Get gradient colors (bottom-left, bottom-right, top-right, top-left).
	 *
	 * @return Gradient colors; empty for a solid background.
	 */
	@NotNull
	public List<Color4> getGradient()
	{
		return _gradient;
	}

	@Override
	public boolean equals( final Object other )
	{
		return ( other == this ) || ( ( other instanceof Background ) && _color.equals( ( (Background)other )._color ) && _gradient.equals( ( (Background)other )._gradient ) );
	}

	@Override
	public int hashCode()
	{
		return _color.hashCode() * 31 + _gradient.hashCode();
	}
}
