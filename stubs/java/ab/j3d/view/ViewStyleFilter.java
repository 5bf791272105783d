/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project.
 */
package ab.j3d.view;

import org.jetbrains.annotations.NotNull;

/**
 * Style filter that gives a view the starting style of its rendering policy.
 */
public class ViewStyleFilter
implements RenderStyleFilter
{
	/**
	 * Create the starting style for a rendering policy.
	 *
	 * @param renderingPolicy Rendering policy.
	 *
	 * @return New style.
	 */
	@NotNull
	public static RenderStyle createStyle( @NotNull final RenderingPolicy renderingPolicy )
	{
		final RenderStyle result = new RenderStyle();
		switch ( renderingPolicy )
		{
			case SCHEMATIC:
				result.setMaterialEnabled( false );
				result.setMaterialLightingEnabled( false );
				result.setFillEnabled( true );
				result.setFillLightingEnabled( false );
				result.setStrokeEnabled( true );
				break;

			case SKETCH:
				result.setStrokeEnabled( true );
				break;

			case WIREFRAME:
				result.setMaterialEnabled( false );
				result.setStrokeEnabled( true );
				result.setBackfaceCullingEnabled( false );
				break;

			case SOLID:
			default:
				break;
		}
		return result;
	}

	@Override
	public RenderStyle applyFilter( final RenderStyle style, final Object context )
	{
		return ( context instanceof View3D ) ? createStyle( ( (View3D)context ).getRenderingPolicy() ) : style;
	}
}
