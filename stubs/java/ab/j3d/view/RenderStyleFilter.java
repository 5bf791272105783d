/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

/**
 * Changes the render style for a context while a view is drawn. The context is the view itself
 * (for the starting style), a content node, a node or a node path.
 */
@FunctionalInterface
public interface RenderStyleFilter
{
	/**
	 * Apply this filter to a style.
	 *
	 * @param style   Style so far.
	 * @param context Context the style is for.
	 *
	 * @return Filtered style; the given style if unchanged (never change the given style).
	 */
	RenderStyle applyFilter( RenderStyle style, Object context );
}
