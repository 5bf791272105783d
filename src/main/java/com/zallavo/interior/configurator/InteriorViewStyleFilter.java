package com.zallavo.interior.configurator;

import ab.j3d.Color4f;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderingPolicy;

import com.zallavo.interior.rom.AbstractDerivedPartsFrame;
import com.zallavo.interior.rom.AbstractDoorConfiguration;
import com.zallavo.interior.rom.AbstractPortalElement;
import com.zallavo.interior.rom.LimitedPortalElementSectionPanelFrame;
import com.zallavo.interior.rom.PortalElementSection;
import com.zallavo.interior.rom.PortalElementSectionPanel;
import com.zallavo.interior.rom.PortalElementSectionPanelFrame;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.view.ProductViewSettings;
import com.zallavo.product.view.ProductViewStyleFilter;
import com.rentario.rom.RomObject;

import org.jetbrains.annotations.NotNull;

/**
 * {@link RenderStyle} customizer that applies special style features for interior modeler applications.
 */
public class InteriorViewStyleFilter
extends ProductViewStyleFilter
{
	/**
	 * Color that is used for rendering frame outlines of sliding door configurations.
	 */
	public static final Color4f SLIDING_DOOR_CONFIGURATION_FRAME_COLOR = new Color4f( 0.0f, 0.0f, 0.0f, 0.75f );

	/**
	 * Color that is used for rendering frame outlines of portal openings.
	 */
	public static final Color4f PORTAL_FRAME_COLOR = new Color4f( 1.0f, 0.0f, 0.0f, 0.75f );

	/**
	 * Color that is used for rendering portal elements.
	 */
	public static final Color4f PORTAL_ELEMENT_FRAME_COLOR = new Color4f( 0.0f, 0.0f, 1.0f, 0.75f );

	/**
	 * Color that is used for rendering frame outlines of sliding door sections.
	 */
	public static final Color4f SLIDING_DOOR_SECTION_FRAME_COLOR = new Color4f( 0.0f, 1.0f, 0.0f, 0.75f );

	/**
	 * Color that is used for rendering frame outlines of sliding door section panels.
	 */
	public static final Color4f SLIDING_DOOR_SECTION_PANEL_FRAME_COLOR = new Color4f( 1.0f, 1.0f, 0.0f, 0.75f );

	/**
	 * Flag indicating whether outlines of frames should be rendered.
	 */
	private boolean _showFrameOutlines;

	/**
	 * Create interior product view style filter.
	 *
	 * @param viewSettings View settings.
	 */
	public InteriorViewStyleFilter( final ProductViewSettings viewSettings )
	{
		super( viewSettings );

		_showFrameOutlines = false;

		// A fully opaque front panel alpha, so fronts are drawn solid unless translucent fronts
		// are enabled in the view settings.
		setTranslucentFrontPanelAlpha( 1.0f );
	}

	/**
	 * Frame outline strokes are applied first and front translucency last, so a sliding object
	 * with translucent fronts ends up with fill, material and stroke disabled even when outlines
	 * are on.
	 */
	@Override
	protected @NotNull RenderStyle applyObjectStyle( final @NotNull RenderStyle renderStyle, final @NotNull Object modelObject )
	{
		RenderStyle result = super.applyObjectStyle( renderStyle, modelObject );

		if ( _showFrameOutlines )
		{
			/*
			 * Render outlines for frames.
			 */
			if ( modelObject instanceof AbstractDoorConfiguration )
			{
				// The order of these tests matters: an object matching several types gets only the
				// first stroke style listed.
				result = setStrokeStyle( renderStyle, result, SLIDING_DOOR_CONFIGURATION_FRAME_COLOR, 2.0f );
			}
			else if ( modelObject instanceof AbstractPortalElement )
			{
				result = setStrokeStyle( renderStyle, result, PORTAL_ELEMENT_FRAME_COLOR, 2.0f );
			}
			else if ( modelObject instanceof PortalElementSection )
			{
				result = setStrokeStyle( renderStyle, result, SLIDING_DOOR_SECTION_FRAME_COLOR, 1.0f );
			}
			else if ( ( modelObject instanceof PortalElementSectionPanelFrame ) || ( modelObject instanceof LimitedPortalElementSectionPanelFrame ) )
			{
				result = setStrokeStyle( renderStyle, result, SLIDING_DOOR_SECTION_PANEL_FRAME_COLOR, 1.0f );
			}
			else if ( modelObject instanceof AbstractDerivedPartsFrame )
			{
				result = setStrokeStyle( renderStyle, result, PORTAL_FRAME_COLOR, 1.0f );
			}
		}

		/*
		 * Apply special rendering for fronts.
		 */
		if ( _viewSettings.isTranslucentFronts() && ( modelObject instanceof RomObject ) )
		{
			final String className = ( (RomObject)modelObject ).getClassName();

			// The class name is checked by prefix, so any ROM class whose name starts with
			// "Sliding" is hidden this way, not only door types.
			if ( className.startsWith( "Sliding" ) ) // includes sliding doors and their section panels
			{
				// Always cloned here, because result may still be the caller's shared style.
				result = result.clone();
				result.setFillEnabled( false );
				result.setMaterialEnabled( false );
				result.setStrokeEnabled( false );
			}
		}

		return result;
	}

	@Override
	protected @NotNull RenderStyle applyPanelStyle( final @NotNull RenderStyle renderStyle, final @NotNull Panel panel )
	{
		RenderStyle result = super.applyPanelStyle( renderStyle, panel );

		if ( _showFrameOutlines )
		{
			if ( panel instanceof PortalElementSectionPanel )
			{
				result = setStrokeStyle( renderStyle, result, SLIDING_DOOR_SECTION_PANEL_FRAME_COLOR, 2.0f );
			}
		}

		return result;
	}

	/**
	 * Every call returns a new RenderStyle, so callers may change it without affecting other
	 * objects.
	 */
	@Override
	public @NotNull RenderStyle createRenderStyle( final @NotNull RenderingPolicy renderingPolicy )
	{
		RenderStyle result;

		switch ( renderingPolicy )
		{
			case SOLID:
			{
				result = new RenderStyle();
				break;
			}

			case SKETCH:
			{
				result = new RenderStyle();

				result.setMaterialEnabled( true );
				result.setExtraAlpha( 1.0f );
				result.setStrokeEnabled( true );
				result.setStrokeWidth( 0.5f );
				break;
			}

			case SCHEMATIC:
			{
				result = new RenderStyle();

				result.setMaterialEnabled( false );
				result.setMaterialLightingEnabled( false );
				result.setExtraAlpha( 0.7f );
				result.setFillEnabled( true );
				result.setFillLightingEnabled( false );
				result.setStrokeEnabled( true );
				result.setStrokeWidth( 1.0f );
				break;
			}

			case WIREFRAME:
			{
				result = new RenderStyle();

				result.setMaterialEnabled( false );
				result.setStrokeEnabled( true );
				result.setBackfaceCullingEnabled( false );
				result.setStrokeWidth( 1.0f );
				break;
			}

			default:
			{
				// Reached only if a RenderingPolicy constant is added without a case here.
				throw new AssertionError();
			}
		}

		return result;
	}

	@SuppressWarnings( "SameParameterValue" )
	private RenderStyle setStrokeStyle( final RenderStyle originalStyle, final RenderStyle currentStyle, final Color4f color, final float strokeWidth )
	{
		// Clones only while the style is still the shared instance passed in, so per-object stroke
		// changes never leak into the original style; a style already cloned by the superclass is
		// changed in place.
		final RenderStyle result = ( originalStyle == currentStyle ) ? originalStyle.clone() : currentStyle;
		result.setStrokeEnabled( true );
		result.setStrokeColor( color );
		result.setStrokeWidth( strokeWidth );
		return result;
	}

	@Override
	public void setPanelOpacity( final RenderingPolicy renderingPolicy, final float opacity )
	{
		super.setPanelOpacity( renderingPolicy, opacity );
		// Hardware opacity grows faster than panel opacity: 0.5 gives 0.75, 1.0 gives 2.0, so
		// values above one can be passed on.
		setHardwareOpacity( renderingPolicy, opacity + opacity * opacity );
	}

	/**
	 * Enable or disable display of frame outlines.
	 *
	 * @param showFrameOutlines Flag indicating whether frame outlines should be displayed.
	 */
	public void setShowFrameOutlines( final boolean showFrameOutlines )
	{
		_showFrameOutlines = showFrameOutlines;
	}

	/**
	 * @return {@code true} if frame outlines are displayed; {@code false} otherwise.
	 */
	public boolean isShowFrameOutlines()
	{
		return _showFrameOutlines;
	}
}
