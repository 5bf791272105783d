package com.zallavo.product.view;

import ab.j3d.Color4;
import ab.j3d.Color4f;
import ab.j3d.Vector3D;
import ab.j3d.model.ContentNode;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DPath;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderStyleFilter;
import ab.j3d.view.RenderingPolicy;
import ab.j3d.view.View3D;

import com.zallavo.hardware.geometry.Hole3DModel;
import com.zallavo.hardware.geometry.Operation3DModel;
import com.zallavo.hardware.geometry.Path3DModel;
import com.zallavo.product.rom.HardwareApplication;
import com.zallavo.product.rom.Panel;
import com.rentario.oss.MathTools;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link RenderStyleFilter} for displaying products in 3D.
 */
public class ProductViewStyleFilter
        implements RenderStyleFilter, PropertyChangeListener
{
	/**
	 * Property change event type fired when the hardware opacity is changed.
	 * The new value is the new opacity.
	 *
	 * @see #setHardwareOpacity
	 */
	public static final String HARDWARE_OPACITY_PROPERTY = "hardwareOpacity";

	/**
	 * Property change event type fired when the panel opacity is changed.
	 * The new value is the new opacity.
	 *
	 * @see #setPanelOpacity
	 */
	public static final String PANEL_OPACITY_PROPERTY = "panelOpacity";

	/**
	 * Default style used for objects that have errors.
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_ERROR_STYLE;

	static
	{
		// The error style also forces stroking, so error objects get outlines even under policies
		// without stroke.
		final ObjectStyle errorStyle = new ObjectStyle( Color.RED, Color.RED.brighter(), Color.MAGENTA, Color.MAGENTA.brighter() );
		errorStyle.setStroke( true );
		DEFAULT_ERROR_STYLE = errorStyle;
	}

	/**
	 * Style used for regular panels.
	 */
	@NotNull
	protected static final ObjectStyle REGULAR_PANEL_STYLE = new ObjectStyle( Color.BLACK, Color.LIGHT_GRAY, new Color( 64, 64, 240 ), Color.LIGHT_GRAY );

	/**
	 * Style used for highlighted objects.
	 */
	@NotNull
	protected static final ObjectStyle HIGHLIGHTED_STYLE = new ObjectStyle( Color.GREEN, Color.LIGHT_GRAY, Color.GREEN.darker(), Color.GRAY );

	/**
	 * Style used for decoration panels.
	 */
	@NotNull
	private static final ObjectStyle DECOR_PANEL_STYLE = new ObjectStyle( REGULAR_PANEL_STYLE.getOutlineColor(), new Color4f( 220, 220, 250 ), REGULAR_PANEL_STYLE.getSelectedOutlineColor(), new Color4f( 220, 220, 250 ) );

	/**
	 * Style used for front panels.
	 */
	@NotNull
	private static final ObjectStyle FRONT_PANEL_STYLE = new ObjectStyle( REGULAR_PANEL_STYLE.getOutlineColor(), new Color4f( 240, 240, 240 ), REGULAR_PANEL_STYLE.getSelectedOutlineColor(), new Color4f( 240, 255, 240 ) );

	/**
	 * Style used for translucent front panels.
	 */
	@NotNull
	private static final ObjectStyle TRANSLUCENT_FRONT_PANEL_STYLE = new ObjectStyle( REGULAR_PANEL_STYLE.getOutlineColor(), new Color4f( 240, 240, 240, 128 ), REGULAR_PANEL_STYLE.getSelectedOutlineColor(), new Color4f( 240, 255, 240, 128 ) );

	/**
	 * Default style used for top machining operations. The fill color is
	 * shown with transparency.
	 *
	 * @see #getTopOperationStyle()
	 * @see #setTopOperationStyle
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_TOP_OPERATION_STYLE = new ObjectStyle( Color.BLUE, new Color( Color.BLUE.getRGB() & 0x80ffffff, true ), Color.BLUE.darker(), Color.BLUE );

	/**
	 * Default style used for bottom machining operations. The fill color is
	 * shown with transparency.
	 *
	 * @see #getBottomOperationStyle()
	 * @see #setBottomOperationStyle
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_BOTTOM_OPERATION_STYLE = new ObjectStyle( Color.RED, new Color( Color.RED.getRGB() & 0x80ffffff, true ), Color.RED.darker(), Color.RED );

	/**
	 * Default style used for horizontal machining operations. The fill color
	 * is shown with transparency.
	 *
	 * @see #getHorizontalOperationStyle()
	 * @see #setHorizontalOperationStyle
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_HORIZONTAL_OPERATION_STYLE = new ObjectStyle( Color.GREEN, new Color( Color.GREEN.getRGB() & 0x80ffffff, true ), Color.GREEN.darker(), Color.GREEN );

	/**
	 * Default style used for perforating operations. The fill color is shown
	 * with transparency.
	 *
	 * @see #getPerforatingOperationStyle()
	 * @see #setPerforatingOperationStyle
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_PERFORATING_OPERATION_STYLE = new ObjectStyle( Color.GRAY, new Color( Color.GRAY.getRGB() & 0x80ffffff, true ), Color.GRAY.darker(), Color.GRAY );

	/**
	 * Default style used for side finish operations. The fill color is shown
	 * with transparency.
	 *
	 * @see #getSideFinishStyle()
	 * @see #setSideFinishStyle
	 */
	@NotNull
	public static final ObjectStyle DEFAULT_SIDE_FINISH_STYLE = new ObjectStyle( Color.YELLOW, new Color( Color.YELLOW.getRGB() & 0x80ffffff, true ), Color.YELLOW.darker(), Color.YELLOW );

	/**
	 * Settings used to configure the product view.
	 */
	@NotNull
	protected final ProductViewSettings _viewSettings;

	/**
	 * Hardware opacity that is set for each rendering policy.
	 */
	@NotNull
	private final Map< RenderingPolicy, Float > _hardwareOpacityByPolicy = new EnumMap<RenderingPolicy, Float>( RenderingPolicy.class );

	/**
	 * Opacity of non-selected hardware.
	 *
	 * @see #getHardwareOpacity()
	 * @see #setHardwareOpacity
	 */
	private float _hardwareOpacity = 1.0f;

	/**
	 * Panel opacity that is set for each rendering policy.
	 */
	private final Map< RenderingPolicy, Float > _panelOpacityByPolicy = new EnumMap<RenderingPolicy, Float>( RenderingPolicy.class );

	/**
	 * Opacity of non-selected panels.
	 *
	 * @see #getPanelOpacity()
	 * @see #setPanelOpacity
	 */
	private float _panelOpacity = 1.0f;

	/**
	 * Alpha factor applied to front panels when translucent fronts are enabled.
	 *
	 * @see #getTranslucentFrontPanelAlpha()
	 * @see #setTranslucentFrontPanelAlpha
	 */
	private float _translucentFrontPanelAlpha = 0.5f;

	/**
	 * Style used for hardware.
	 */
	private ObjectStyle _hardwareStyle = new ObjectStyle( Color.BLACK, Color.WHITE, Color.BLUE, Color.WHITE );

	/**
	 * Style used for all objects with errors.
	 */
	@Nullable
	private ObjectStyle _errorStyle = DEFAULT_ERROR_STYLE;

	/**
	 * Style used for regular panels; {@code null} to use the default styles.
	 */
	@Nullable
	private ObjectStyle _panelStyle = null;

	/**
	 * Style used for top machining operations.
	 *
	 * @see #getTopOperationStyle()
	 * @see #setTopOperationStyle
	 */
	private ObjectStyle _topOperationStyle = DEFAULT_TOP_OPERATION_STYLE;

	/**
	 * Style used for bottom machining operations.
	 *
	 * @see #getBottomOperationStyle()
	 * @see #setBottomOperationStyle
	 */
	private ObjectStyle _bottomOperationStyle = DEFAULT_BOTTOM_OPERATION_STYLE;

	/**
	 * Style used for horizontal machining operations.
	 *
	 * @see #getHorizontalOperationStyle()
	 * @see #setHorizontalOperationStyle
	 */
	private ObjectStyle _horizontalOperationStyle = DEFAULT_HORIZONTAL_OPERATION_STYLE;

	/**
	 * Style used for perforating machining operations.
	 *
	 * @see #getPerforatingOperationStyle()
	 * @see #setPerforatingOperationStyle
	 */
	private ObjectStyle _perforatingOperationStyle = DEFAULT_PERFORATING_OPERATION_STYLE;

	/**
	 * Style used for side finish machining operations.
	 *
	 * @see #getSideFinishStyle()
	 * @see #setSideFinishStyle
	 */
	private ObjectStyle _sideFinishStyle = DEFAULT_SIDE_FINISH_STYLE;

	/**
	 * Helper that helps to fire {@link java.beans.PropertyChangeEvent}s.
	 */
	protected final PropertyChangeSupport _pcs = new PropertyChangeSupport( this );

	/**
	 * Constructor.
	 *
	 * @param viewSettings Setting that configure the product view.
	 *
	 * @see #_viewSettings
	 */
	public ProductViewStyleFilter( @NotNull final ProductViewSettings viewSettings )
	{
		_viewSettings = viewSettings;
	}

	//........................................................................

	/**
	 * Returns the {@link ObjectStyle} to use for objects that have errors.
	 * This can be set to {@code null} to disable special look for objects that
	 * have errors.
	 *
	 * @return Style to use for objects that have errors.
	 *
	 * @see #setErrorStyle
	 */
	public ObjectStyle getErrorStyle()
	{
		return _errorStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for objects that have errors.
	 * This can be set to {@code null} to disable special look for objects that
	 * have errors.
	 *
	 * @param style Style to use for objects that have errors.
	 *
	 * @see #getErrorStyle
	 */
	public void setErrorStyle( final ObjectStyle style )
	{
		_errorStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for regular panels. This CAN be
	 * set to {@code null} to disable special look for panels.
	 *
	 * @return Style to use panels.
	 *
	 * @see #setPanelStyle
	 */
	public ObjectStyle getPanelStyle()
	{
		return _panelStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for regular panels. This CAN be
	 * set to {@code null} to disable special look for panels.
	 *
	 * @param style Style to use for panels.
	 *
	 * @see #getPanelStyle
	 */
	public void setPanelStyle( final ObjectStyle style )
	{
		_panelStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for top face machining operations.
	 *
	 * @return Style to use for top face machining operations.
	 *
	 * @see #setTopOperationStyle
	 */
	public ObjectStyle getTopOperationStyle()
	{
		return _topOperationStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for top face machining operations.
	 *
	 * @param style Style to use for top face machining operations.
	 *
	 * @see #getTopOperationStyle
	 */
	public void setTopOperationStyle( final ObjectStyle style )
	{
		_topOperationStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for bottom face machining operations.
	 *
	 * @return Style to use for bottom face machining operations.
	 *
	 * @see #setBottomOperationStyle
	 */
	public ObjectStyle getBottomOperationStyle()
	{
		return _bottomOperationStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for bottom face machining operations.
	 *
	 * @param style Style to use for bottom face machining operations.
	 *
	 * @see #getBottomOperationStyle
	 */
	public void setBottomOperationStyle( final ObjectStyle style )
	{
		_bottomOperationStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for perforating operations.
	 *
	 * @return Style to use for perforating operations.
	 *
	 * @see #setPerforatingOperationStyle
	 */
	public ObjectStyle getPerforatingOperationStyle()
	{
		return _perforatingOperationStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for perforating operations.
	 *
	 * @param style Style to use for perforating operations.
	 *
	 * @see #getPerforatingOperationStyle
	 */
	public void setPerforatingOperationStyle( final ObjectStyle style )
	{
		_perforatingOperationStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for holes on front, back
	 * and side face machining operations.
	 *
	 * @return Style to use for holes on front, back and side face machining
	 * operations.
	 *
	 * @see #setHorizontalOperationStyle
	 */
	public ObjectStyle getHorizontalOperationStyle()
	{
		return _horizontalOperationStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for holes on front, back and side
	 * face machining operations.
	 *
	 * @param style Style to use for holes on front, back and side face
	 *              machining operations.
	 *
	 * @see #getHorizontalOperationStyle
	 */
	public void setHorizontalOperationStyle( final ObjectStyle style )
	{
		_horizontalOperationStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} to use for side finish operations.
	 *
	 * @return Style to use for side finish operations.
	 *
	 * @see #setSideFinishStyle
	 */
	public ObjectStyle getSideFinishStyle()
	{
		return _sideFinishStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for side finish operations.
	 *
	 * @param style Style to use for side finish operations.
	 *
	 * @see #getSideFinishStyle
	 */
	public void setSideFinishStyle( final ObjectStyle style )
	{
		_sideFinishStyle = style;
	}

	/**
	 * Returns the {@link ObjectStyle} for hardware.
	 *
	 * @return Style to use for hardware.
	 *
	 * @see #setHardwareStyle
	 */
	public ObjectStyle getHardwareStyle()
	{
		return _hardwareStyle;
	}

	/**
	 * Sets the {@link ObjectStyle} to use for hardware.
	 *
	 * @param style Style to use for hardware.
	 *
	 * @see #getHardwareStyle
	 */
	public void setHardwareStyle( final ObjectStyle style )
	{
		_hardwareStyle = style;
	}

	//........................................................................

	public RenderStyle applyFilter( @Nullable final RenderStyle style, @Nullable final Object context )
	{
		final RenderStyle result;

		// A view context asks for the starting style of its rendering policy, so the incoming
		// style is ignored and a fresh one is built.
		if ( context instanceof View3D )
		{
			final View3D view = (View3D)context;
			result = createRenderStyle( view.getRenderingPolicy() );
		}
		else if ( context instanceof Node3D )
		{
			final Object tag = ( (Node3D)context ).getTag();
			result = ( tag != null ) ? applyObjectStyle( style, tag ) : style;
		}
		else if ( context instanceof Node3DPath )
		{
			Object tag = null;
			// Walks from the node up through its parents and uses the first non-null tag found. If
			// no node on the path has a tag, the style passes through unchanged.
			for ( Node3DPath path = (Node3DPath)context; path != null; path = path.getParent() )
			{
				final Node3D node = path.getNode();
				tag = node.getTag();
				if ( tag != null )
				{
					break;
				}
			}
			result = ( tag != null ) ? applyObjectStyle( style, tag ) : style;
		}
		else if ( context instanceof ContentNode )
		{
			final Object id = ( (ContentNode)context ).getID();
			result = ( id != null ) ? applyObjectStyle( style, id ) : style;
		}
		else
		{
			// Unknown context types leave the style untouched, and that style may be null.
			result = style;
		}

		return result;
	}

	// ------------------------------------------------------------------------
	// Renderer style creation
	// ------------------------------------------------------------------------

	/**
	 * Create default style for the given rendering policy.
	 *
	 * @param renderingPolicy Rendering policy for which to create default style.
	 *
	 * @return Default style for given rendering policy.
	 */
	@SuppressWarnings( { "MethodWithTooManyBranches", "MethodWithMultipleReturnPoints" } )
	@NotNull
	public RenderStyle createRenderStyle( @NotNull final RenderingPolicy renderingPolicy )
	{
		final RenderStyle result;
		switch ( renderingPolicy )
		{
			case SCHEMATIC:
			{
				// Schematic rendering uses flat, unlit fill with outlines and no materials.
				result = new RenderStyle();
				result.setMaterialEnabled( false );
				result.setMaterialLightingEnabled( false );
				result.setFillEnabled( true );
				result.setFillLightingEnabled( false );
				result.setStrokeEnabled( true );
				break;
			}

			case SKETCH:
			{
				result = new RenderStyle();
				result.setMaterialEnabled( true );
				result.setExtraAlpha( 1.0f );
				result.setStrokeEnabled( true );
				result.setStrokeWidth( 2.0f );
				break;
			}

			case SOLID:
			{
				// Solid rendering uses the RenderStyle defaults unchanged.
				result = new RenderStyle();
				break;
			}

			case WIREFRAME:
			{
				result = new RenderStyle();
				result.setMaterialEnabled( false );
				result.setStrokeEnabled( true );
				// Back faces are kept so that the far edges of the wireframe stay visible.
				result.setBackfaceCullingEnabled( false );
				break;
			}

			default:
			{
				// Every RenderingPolicy constant must have a case above. A new constant reaches
				// this line and fails at runtime.
				throw new AssertionError();
			}
		}

		return result;
	}

	/**
	 * Create default style for the given rendering policy and object.
	 *
	 * @param renderingPolicy Rendering policy for which to create default style.
	 * @param object          The object for which to create a style.
	 *
	 * @return Default style for given rendering policy and given object.
	 */
	@NotNull
	public RenderStyle createRenderStyle( @NotNull final RenderingPolicy renderingPolicy, @NotNull final Object object )
	{
		RenderStyle result = createRenderStyle( renderingPolicy );
		result = applyObjectStyle( result, object );
		return result;
	}

	/**
	 * Apply the rendering style for the given object to a base style.
	 *
	 * @param baseStyle Style to use as starting point.
	 * @param object    The object for which to create a style.
	 *
	 * @return Style for given object.
	 */
	@NotNull
	protected RenderStyle applyObjectStyle( @NotNull final RenderStyle baseStyle, @NotNull final Object object )
	{
		final RenderStyle result;

		// The error check comes first, so an error object never gets its panel, operation or
		// hardware style, highlighting included.
		if ( isErrorObject( object ) )
		{
			result = applyErrorStyle( baseStyle, object );
		}
		else
		{
			if ( object instanceof Panel )
			{
				result = applyPanelStyle( baseStyle, (Panel)object );
			}
			else if ( object instanceof Operation3DModel )
			{
				result = applyPanelOperationStyle( baseStyle, (Operation3DModel)object );
			}
			else if ( object instanceof HardwareApplication )
			{
				result = applyHardwareStyle( baseStyle, (HardwareApplication)object );
			}
			else
			{
				result = baseStyle;
			}
		}

		return result;
	}

	/**
	 * Check if given object is selected in its data model.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if given object is selected in its data model.
	 */
	@SuppressWarnings( { "ObjectEquality" } )
	protected boolean isSelected( @NotNull final Object object )
	{
		final boolean result;

		if ( object instanceof RomObject )
		{
			final RomObject romObject = (RomObject)object;
			final RomModel<?> model = romObject.getROM();
			// Only RomObjects can be selected. Any other object counts as not selected.
			result = model.isSelected( romObject );
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Check if given object is highlighted.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if given object is highlighted.
	 *
	 * @see ProductViewSettings#isHighlighted
	 */
	protected boolean isHighlighted( final Object object )
	{
		return _viewSettings.isHighlighted( object );
	}

	/**
	 * Returns {@code true} if the given object is considered to represent an
	 * error. If this method returns {@code true}, the styles specific to certain
	 * types of objects will not be applied; instead the base style will be
	 * modified by {@link #applyErrorStyle}.
	 *
	 * @param object Object to check.
	 *
	 * @return {@code true} if given object is considered to represent an error.
	 *
	 * @see ProductViewSettings#isErrorObject
	 */
	protected boolean isErrorObject( final Object object )
	{
		return _viewSettings.isErrorObject( object );
	}

	/**
	 * Apply error render style to given object.
	 *
	 * @param baseStyle Base style to use.
	 * @param object    Object for which to set error style.
	 *
	 * @return Updated base style.
	 *
	 * @see #isErrorObject
	 */
	@NotNull
	protected RenderStyle applyErrorStyle( @NotNull final RenderStyle baseStyle, @NotNull final Object object )
	{
		final ObjectStyle style = getErrorStyle();
		// With no error style set, error objects keep the base style, but they still skip their
		// type-specific style.
		return ( style != null ) ? style.apply( baseStyle, isSelected( object ) ) : baseStyle;
	}

	/**
	 * Apply plain panel render style to given panel.
	 *
	 * @param baseStyle Base style to use.
	 * @param panel     Panel for which to set style.
	 *
	 * @return Updated base style.
	 */
	@NotNull
	protected RenderStyle applyPanelStyle( @NotNull final RenderStyle baseStyle, @NotNull final Panel panel )
	{
		final ObjectStyle panelStyle = getPanelStyle( panel );
		RenderStyle result = panelStyle.apply( baseStyle, isSelected( panel ) );
		final ProductViewSettings viewSettings = _viewSettings;
		float alpha = _panelOpacity;

		if ( isSelected( panel ) )
		{
			// A selected panel gets half an opacity unit more, capped at fully opaque. For
			// example, an opacity of 0.3 becomes 0.8 and 0.7 becomes 1.0, so a selection stays
			// visible even when panels are faded out.
			alpha = Math.min( 1.0f, 0.5f + alpha );
		}
		if ( viewSettings.isTranslucentFronts() && isFrontPanel( panel ) )
		{
			// The translucent-front factor is applied after the selection boost, so it also dims
			// selected fronts. With the default factor of 0.5, a selected front at opacity 0.3
			// ends at 0.5 × 0.8 = 0.4. Only the panel types accepted by isFrontPanel are scaled
			// here.
			alpha = _translucentFrontPanelAlpha * alpha;
		}
		// ObjectStyle.apply returns the base style itself when it has nothing to fill in. Clone it
		// in that case so that setExtraAlpha never changes a style the caller still holds.
		if ( result == baseStyle )
		{
			result = baseStyle.clone();
		}
		// The extra alpha is replaced, not multiplied, so any alpha already on the base style is
		// discarded for panels.
		result.setExtraAlpha( alpha );

		return result;
	}

	/**
	 * Get panel {@link ObjectStyle} to use for given panel (does not update render style).
	 *
	 * @param panel Panel for which to get style.
	 *
	 * @return {@link ObjectStyle} to use for given panel (does not update render style).
	 */
	@NotNull
	protected ObjectStyle getPanelStyle( @NotNull final Panel panel )
	{
		ObjectStyle result;

		final ProductViewSettings viewSettings = _viewSettings;

		// Highlighting takes precedence over both a custom panel style and the per-type default
		// styles.
		if ( isHighlighted( panel ) )
		{
			result = HIGHLIGHTED_STYLE;
		}
		else
		{
			final ObjectStyle panelStyle = getPanelStyle();
			// A custom panel style replaces every per-type default, including the decor and front
			// styles.
			if ( panelStyle != null )
			{
				result = panelStyle;
			}
			else
			{
				switch ( panel.getPanelType() )
				{
					case DECOR:
					{
						result = DECOR_PANEL_STYLE;
						break;
					}

					// REAR uses the front style, but isFrontPanel does not accept REAR, so rear
					// panels never get the translucent alpha factor in applyPanelStyle.
					case REAR:
					case DOOR:
					case DRAWER_FRONT:
					case FREE_FRONT:
					case FIXED_FRONT:
					case SLIDING_DOOR:
					{
						// The translucent variant differs only in its fill alpha of 128. The
						// overall alpha for fronts comes separately from applyPanelStyle.
						result = viewSettings.isTranslucentFronts() ? TRANSLUCENT_FRONT_PANEL_STYLE : FRONT_PANEL_STYLE;
						break;
					}
					default:
					{
						result = REGULAR_PANEL_STYLE;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns {@code true} if the given panel is a front panel.
	 *
	 * @param panel The panel to test for.
	 *
	 * @return {@code true} if the given panel is a front panel.
	 */
	static boolean isFrontPanel( @NotNull final Panel panel )
	{
		final boolean result;

		switch ( panel.getPanelType() )
		{
			case DOOR:
			case DRAWER_FRONT:
			case FREE_FRONT:
			case FIXED_FRONT:
			case SLIDING_DOOR:
			{
				result = true;
				break;
			}
			default:
			{
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Get opacity of panels in rendering.
	 *
	 * @return Opacity of panels.
	 */
	public float getPanelOpacity()
	{
		return _panelOpacity;
	}

	/**
	 * Set opacity of panels in rendering.
	 *
	 * @param renderingPolicy The rendering policy for which to set panel opacity.
	 * @param panelOpacity    Opacity of panels.
	 */
	public void setPanelOpacity( final RenderingPolicy renderingPolicy, final float panelOpacity )
	{
		// There is one current opacity, used for every policy while rendering. The per-policy map
		// only remembers values so that propertyChange can restore them when the policy changes.
		// PropertyChangeSupport fires nothing when the old and new values are equal.
		final float oldValue = _panelOpacity;
		_panelOpacity = panelOpacity;
		_panelOpacityByPolicy.put( renderingPolicy, panelOpacity );
		_pcs.firePropertyChange( PANEL_OPACITY_PROPERTY, oldValue, panelOpacity );
	}

	/**
	 * Get alpha factor of translucent front panels in rendering.
	 *
	 * @return Alpha factor of front panels.
	 */
	public float getTranslucentFrontPanelAlpha()
	{
		return _translucentFrontPanelAlpha;
	}

	/**
	 * Set alpha factor of translucent front panels in rendering.
	 *
	 * @param alpha Alpha factor of front panels.
	 */
	public void setTranslucentFrontPanelAlpha( final float alpha )
	{
		_translucentFrontPanelAlpha = alpha;
	}

	/**
	 * Apply plain panel render style to given panel operation.
	 *
	 * @param baseStyle   Base style to use.
	 * @param operation3d Machining operation for which to set style.
	 *
	 * @return Updated base style.
	 */
	@NotNull
	protected RenderStyle applyPanelOperationStyle( @NotNull final RenderStyle baseStyle, @NotNull final Operation3DModel operation3d )
	{
		final RenderStyle result;

		// An operation is shown as an error when either the operation itself or its source is an
		// error object.
		if ( isErrorObject( operation3d ) || isErrorObject( operation3d.getSource() ) )
		{
			result = applyErrorStyle( baseStyle, operation3d );
		}
		else
		{
			final ObjectStyle style = getPanelOperationStyle( operation3d );
			// Operations that are neither holes nor paths have no style and keep the base style.
			result = ( style != null ) ? style.apply( baseStyle, isPanelOperationSelected( operation3d ) ) : baseStyle;
		}

		return result;
	}

	/**
	 * Get {@link ObjectStyle} to use for given panel operation (does not update render style).
	 *
	 * @param operation3d Machining operation for which to get style.
	 *
	 * @return {@link ObjectStyle} to use for given panel operation (does not update render style).
	 */
	@Nullable
	protected ObjectStyle getPanelOperationStyle( @NotNull final Operation3DModel operation3d )
	{
		final ObjectStyle result;

		if ( operation3d instanceof Hole3DModel )
		{
			final Hole3DModel hole = (Hole3DModel)operation3d;

			if ( hole.isPerforation() )
			{
				result = getPerforatingOperationStyle();
			}
			else
			{
				final Vector3D direction = hole.direction;
				// The z component of the direction decides the face. A z close to zero counts as a
				// horizontal operation, negative z as a top operation, and positive z as a bottom
				// operation. A perforation overrides all of these.
				if ( MathTools.almostEqual( direction.z, 0.0 ) )
				{
					result = getHorizontalOperationStyle();
				}
				else
				{
					result = ( direction.z < 0.0 ) ? getTopOperationStyle() : getBottomOperationStyle();
				}
			}
		}
		else if ( operation3d instanceof Path3DModel )
		{
			final Path3DModel path = (Path3DModel)operation3d;

			if ( path.isPerforation() )
			{
				result = getPerforatingOperationStyle();
			}
			else
			{
				final Vector3D toolDirection = path.toolDirection;
				if ( MathTools.almostEqual( toolDirection.z, 0.0 ) )
				{
					result = getHorizontalOperationStyle();
				}
				else
				{
					result = ( toolDirection.z < 0.0 ) ? getTopOperationStyle() : getBottomOperationStyle();
				}
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Check if given panel operation or its source is selected in its data
	 * model.
	 *
	 * @param operation3d Machining operation to check.
	 *
	 * @return {@code true} if given panel operation or its source is selected
	 *         in its data model.
	 */
	protected boolean isPanelOperationSelected( @NotNull final Operation3DModel operation3d )
	{
		// Selecting the source also marks all of its operations as selected.
		return isSelected( operation3d ) || isSelected( operation3d.getSource() );
	}

	// ------------------------------------------------------------------------
	// Hardware render style
	// ------------------------------------------------------------------------

	/**
	 * Apply default hardware render style to given hardware.
	 *
	 * @param baseStyle           Base style to use.
	 * @param hardwareApplication Hardware application for which to set style.
	 *
	 * @return Updated base style.
	 */
	protected RenderStyle applyHardwareStyle( final RenderStyle baseStyle, final HardwareApplication hardwareApplication )
	{
		final boolean selected = isHardwareSelected( hardwareApplication );

		float alpha = getHardwareOpacity();
		// Unlike panels, hardware opacity is scaled by the base style's extra alpha before the
		// selection boost. For example, an opacity of 0.4 on a base alpha of 0.5 gives 0.2, or 0.7
		// when the hardware is selected.
		alpha *= baseStyle.getExtraAlpha();

		if ( selected )
		{
			alpha = Math.min( 1.0f, 0.5f + alpha );
		}

		// The result is always cloned here, because its extra alpha changes on every call and the
		// base style may be shared.
		final RenderStyle result = baseStyle.clone();
		result.setExtraAlpha( alpha );

		final ObjectStyle objectStyle = getHardwareStyle( hardwareApplication );
		// The object style is applied after the alpha is set. apply only fills in colours and
		// stroke, so it keeps the computed alpha.
		return ( objectStyle != null ) ? objectStyle.apply( result, selected ) : result;
	}

	/**
	 * Get {@link ObjectStyle} to use for given hardware (does not update
	 * render style).
	 *
	 * @param hardwareApplication Hardware application for which to get style.
	 *
	 * @return {@link ObjectStyle} to use for given hardware (does not update
	 *         render style).
	 */
	@Nullable
	protected ObjectStyle getHardwareStyle( @NotNull final HardwareApplication hardwareApplication )
	{
		final ObjectStyle result;
		if ( isHighlighted( hardwareApplication ) )
		{
			// Highlighted hardware always uses the highlight colours instead of the configured
			// hardware style.
			result = HIGHLIGHTED_STYLE;
		}
		else
		{
			result = _hardwareStyle;
		}

		return result;
	}

	/**
	 * Get opacity of hardware in rendering.
	 *
	 * @return Opacity of hardware.
	 */
	public float getHardwareOpacity()
	{
		return _hardwareOpacity;
	}


	/**
	 * Set opacity of hardware in rendering.
	 *
	 * @param renderingPolicy The rendering policy for which to set hardware opacity.
	 * @param hardwareOpacity Opacity of hardware.
	 */
	public void setHardwareOpacity( final RenderingPolicy renderingPolicy, final float hardwareOpacity )
	{
		// Same scheme as the panel opacity: one current value, also remembered under the given
		// policy, and a change event only when the value actually differs.
		final float oldValue = _hardwareOpacity;
		_hardwareOpacity = hardwareOpacity;
		_hardwareOpacityByPolicy.put( renderingPolicy, hardwareOpacity );
		_pcs.firePropertyChange( HARDWARE_OPACITY_PROPERTY, oldValue, hardwareOpacity );
	}

	/**
	 * Check if given hardware application is selected in its data model.
	 *
	 * @param hardwareApplication Hardware application for which to check.
	 *
	 * @return {@code true} if given hardware application is selected in its data model.
	 */
	protected boolean isHardwareSelected( @NotNull final HardwareApplication hardwareApplication )
	{
		final RomModel<?> model = hardwareApplication.getROM();

		return model.isSelected( hardwareApplication );
	}

	public void propertyChange( final PropertyChangeEvent evt )
	{
		// Only "renderingPolicy" events are handled. The source is cast to View3D, so this
		// listener must only be registered on views.
		if ( "renderingPolicy".equals( evt.getPropertyName() ) )
		{
			final View3D view = (View3D)evt.getSource();

			// The stored opacity is looked up by the event's new value. If none was stored for
			// that policy, fully opaque 1.0 is used. Going through the setter also records the
			// value for the view's current policy and fires a change event.
			final Float hardwareOpacity = _hardwareOpacityByPolicy.get( evt.getNewValue() );
			setHardwareOpacity( view.getRenderingPolicy(), ( hardwareOpacity == null ) ? 1.0f : hardwareOpacity );

			final Float panelOpacity = _panelOpacityByPolicy.get( evt.getNewValue() );
			setPanelOpacity( view.getRenderingPolicy(), ( panelOpacity == null ) ? 1.0f : panelOpacity );
		}
	}

	/**
	 * Adds the specified property change listener. It gets called when any
	 * change to a property occurs, it is up to the listener to filter for only
	 * the property name values they care about if they only care about certain
	 * types.
	 *
	 * @param listener Listener to add.
	 */
	public void addPropertyChangeListener( final PropertyChangeListener listener )
	{
		_pcs.addPropertyChangeListener( listener );
	}

	/**
	 * Adds the specified property change listener only for the given property
	 * name.
	 *
	 * @param name     Name of property change for which to listen.
	 * @param listener Listener to add.
	 */
	public void addPropertyChangeListener( @NotNull final String name, @NotNull final PropertyChangeListener listener )
	{
		_pcs.addPropertyChangeListener( name, listener );
	}

	/**
	 * Removes the specified property change listener for the given property
	 * name.
	 *
	 * @param name     Name of property change for which to stop listening.
	 * @param listener Listener to remove.
	 */
	public void removePropertyChangeListener( @NotNull final String name, @NotNull final PropertyChangeListener listener )
	{
		_pcs.removePropertyChangeListener( name, listener );
	}

	/**
	 * Style to apply.
	 */
	public static class ObjectStyle
	{
		private boolean _stroke = false;
		private Color4 _outlineColor;

		private Color4 _fillColor;
		private Color4 _selectedOutlineColor;
		private Color4 _selectedFillColor;

		public ObjectStyle( @Nullable final Color outlineColor, @Nullable final Color fillColor )
		{
			// AWT colours are copied component by component, alpha included, so translucent AWT
			// colours stay translucent.
			this
			(
				( outlineColor != null ) ? new Color4f( outlineColor.getRed(), outlineColor.getGreen(), outlineColor.getBlue(), outlineColor.getAlpha() ) : null,
				( fillColor != null ) ? new Color4f( fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), fillColor.getAlpha() ) : null
			);
		}

		public ObjectStyle( @Nullable final Color outlineColor, @Nullable final Color fillColor, @Nullable final Color selectedOutlineColor, @Nullable final Color selectedFillColor )
		{
			this
			(
				( outlineColor != null ) ? new Color4f( outlineColor.getRed(), outlineColor.getGreen(), outlineColor.getBlue(), outlineColor.getAlpha() ) : null,
				( fillColor != null ) ? new Color4f( fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), fillColor.getAlpha() ) : null,
				( selectedOutlineColor != null ) ? new Color4f( selectedOutlineColor.getRed(), selectedOutlineColor.getGreen(), selectedOutlineColor.getBlue(), selectedOutlineColor.getAlpha() ) : null,
				( selectedFillColor != null ) ? new Color4f( selectedFillColor.getRed(), selectedFillColor.getGreen(), selectedFillColor.getBlue(), selectedFillColor.getAlpha() ) : null
			);
		}

		public ObjectStyle( @Nullable final Color4 outlineColor, @Nullable final Color4 fillColor )
		{
			// With this constructor, selected objects look the same as unselected ones.
			this( outlineColor, fillColor, outlineColor, fillColor );
		}

		public ObjectStyle( @Nullable final Color4 outlineColor, @Nullable final Color4 fillColor, @Nullable final Color4 selectedOutlineColor, @Nullable final Color4 selectedFillColor )
		{
			_outlineColor = outlineColor;
			_fillColor = fillColor;
			_selectedOutlineColor = selectedOutlineColor;
			_selectedFillColor = selectedFillColor;
		}

		public boolean isStroke()
		{
			return _stroke;
		}

		public void setStroke( final boolean stroke )
		{
			_stroke = stroke;
		}

		@Nullable
		public Color4 getOutlineColor()
		{
			return _outlineColor;
		}

		public void setOutlineColor( @Nullable final Color4 outlineColor )
		{
			_outlineColor = outlineColor;
		}

		@Nullable
		public Color4 getFillColor()
		{
			return _fillColor;
		}

		public void setFillColor( @Nullable final Color4 fillColor )
		{
			_fillColor = fillColor;
		}

		@Nullable
		public Color4 getSelectedOutlineColor()
		{
			return _selectedOutlineColor;
		}

		public void setSelectedOutlineColor( @Nullable final Color4 selectedOutlineColor )
		{
			_selectedOutlineColor = selectedOutlineColor;
		}

		@Nullable
		public Color4 getSelectedFillColor()
		{
			return _selectedFillColor;
		}

		public void setSelectedFillColor( @Nullable final Color4 selectedFillColor )
		{
			_selectedFillColor = selectedFillColor;
		}

		@NotNull
		public RenderStyle apply( @NotNull final RenderStyle baseStyle, final boolean selected )
		{
			final RenderStyle result;

			// An ObjectStyle only supplies values the base style leaves unset. A fill or stroke
			// colour already present on the base style always wins, and stroke is only turned on,
			// never off.
			final boolean setFillColor = ( baseStyle.getFillColor() == null );
			final boolean setStroke = _stroke && !baseStyle.isStrokeEnabled();
			final boolean setStrokeColor = ( baseStyle.getStrokeColor() == null );
			// If nothing needs filling in, the base style is returned as is and no clone is made,
			// so callers that change the result must check for identity first.
			if ( setFillColor || setStrokeColor || setStroke )
			{
				result = baseStyle.clone();
				if ( setFillColor )
				{
					// Selection only chooses between the two colour pairs. When a colour is null,
					// it is set as null, which keeps the base style unset.
					result.setFillColor( selected ? _selectedFillColor : _fillColor );
				}
				if ( setStroke )
				{
					result.setStrokeEnabled( true );
				}
				if ( setStrokeColor )
				{
					result.setStrokeColor( selected ? _selectedOutlineColor : _outlineColor );
				}
			}
			else
			{
				result = baseStyle;
			}

			return result;
		}

		@Override
		public String toString()
		{
			return super.toString() + "[" + "outlineColor=" + _outlineColor + ",fillColor=" + _fillColor + ",selectedOutlineColor=" + _selectedOutlineColor + ",selectedFillColor=" + _selectedFillColor + ']';
		}
	}
}
