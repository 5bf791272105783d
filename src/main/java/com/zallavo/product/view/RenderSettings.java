/*
 * Holds the user's rendering preferences: engine choice, default preview and full-screen policies,
 * and JOGL feature toggles. exportProperties writes each field under its Fields name, and
 * importProperties reads them back. During import, each key that is missing keeps the field's
 * current value, except the engine type. createJOGLConfiguration builds a fresh JOGLConfiguration
 * and copies only the feature flags into it through applyTo.
 */
package com.zallavo.product.view;

import ab.j3d.view.JOGLConfiguration;
import ab.j3d.view.RenderingPolicy;

import com.rentario.oss.NestedProperties;
import com.rentario.oss.PropertyTools;

import java.util.Properties;

import lombok.Data;
import lombok.experimental.FieldNameConstants;

/**
 * Lombok generates the accessors used by applyTo and a Fields class whose constants equal the
 * field names; those constants are the property keys, so renaming a field changes the stored key.
 */
@Data
@FieldNameConstants
public class RenderSettings
{

	/**
	 * Settings type.
	 */
	public static final String SETTINGS_TYPE = "renderSettings";

	public static enum RenderEngineType
	{
		JAVA_2D, JOGL
	}

	/**
	 * Default policies.
	 */
	private RenderingPolicy defaultPreviewPolicy = RenderingPolicy.SKETCH;
	private RenderingPolicy defaultFullScreenPolicy = RenderingPolicy.SOLID;

	/**
	 * Render engine and JOGL configuration.
	 */
	private RenderEngineType renderEngine = RenderEngineType.JOGL;
	/**
	 * These initial values apply until an import supplies keys: FSAA and VBO start on, the other
	 * features off.
	 */
	private boolean perPixelLightingEnabled = false;
	private boolean reflectionMapsEnabled = false;
	private boolean shadowsEnabled = false;
	private boolean fsaaEnabled = true;
	private boolean vboEnabled = true;

	/**
	 * Exports these properties as nested properties.
	 *
	 * @return Current properties represented as nested properties
	 */
	public NestedProperties exportProperties()
	{
		final NestedProperties result = new NestedProperties();
		result.set( Fields.renderEngine, renderEngine );
		result.set( Fields.defaultPreviewPolicy, defaultPreviewPolicy );
		result.set( Fields.defaultFullScreenPolicy, defaultFullScreenPolicy );
		result.set( Fields.perPixelLightingEnabled, perPixelLightingEnabled );
		result.set( Fields.reflectionMapsEnabled, reflectionMapsEnabled );
		result.set( Fields.shadowsEnabled, shadowsEnabled );
		result.set( Fields.fsaaEnabled, fsaaEnabled );
		result.set( Fields.vboEnabled, vboEnabled );
		return result;
	}

	/**
	 * Sets properties based on the specified properties.
	 *
	 * @param properties Properties with new current values.
	 */
	public void importProperties( Properties properties )
	{
		// The engine is resolved in order: an explicit renderEngine key first, then the boolean
		// useOpenGL key.
		RenderEngineType engineType;
		final String tmpRenderEngine = properties.getProperty( Fields.renderEngine );
		if ( tmpRenderEngine != null )
		{
			switch( tmpRenderEngine )
			{
				case "JOGL1" : // legacy name
				case "JOGL2" : // legacy name
					engineType = RenderEngineType.JOGL;
					break;
				default :
					// Any other value is parsed as an enum constant, with the current renderEngine
					// as the default.
					engineType = PropertyTools.getEnum( properties, Fields.renderEngine, renderEngine );
					break;
			}
		}
		else
		{
			// For example, useOpenGL=false gives JAVA_2D and a missing key gives JOGL, so an
			// import with neither key switches a JAVA_2D setting back to JOGL.
			engineType = PropertyTools.getBoolean( properties, "useOpenGL", true ) ? RenderEngineType.JOGL : RenderEngineType.JAVA_2D;
		}
		renderEngine = engineType;
		defaultPreviewPolicy = PropertyTools.getEnum( properties, Fields.defaultPreviewPolicy, defaultPreviewPolicy );
		defaultFullScreenPolicy = PropertyTools.getEnum( properties, Fields.defaultFullScreenPolicy, defaultFullScreenPolicy );
		perPixelLightingEnabled = PropertyTools.getBoolean( properties, Fields.perPixelLightingEnabled, perPixelLightingEnabled );
		reflectionMapsEnabled = PropertyTools.getBoolean( properties, Fields.reflectionMapsEnabled, reflectionMapsEnabled );
		shadowsEnabled = PropertyTools.getBoolean( properties, Fields.shadowsEnabled, shadowsEnabled );
		fsaaEnabled = PropertyTools.getBoolean( properties, Fields.fsaaEnabled, fsaaEnabled );
		vboEnabled = PropertyTools.getBoolean( properties, Fields.vboEnabled, vboEnabled );
	}

	/**
	 * Apply current settings to specified JOGL configuration.
	 *
	 * @param configuration JOGL configuration to update.
	 */
	private void applyTo( final JOGLConfiguration configuration )
	{
		// Neither the engine type nor the two policies reach the configuration; only these feature
		// flags do.
		configuration.setPerPixelLightingEnabled( isPerPixelLightingEnabled() );
		configuration.setReflectionMapsEnabled( isReflectionMapsEnabled() );
		configuration.setFSAAEnabled( isFsaaEnabled() );
		configuration.setShadowEnabled( isShadowsEnabled() );
		// shadowsEnabled drives both shadows and shadow multisampling, since there is no separate
		// multisample setting.
		configuration.setShadowMultisampleEnabled( isShadowsEnabled() );
		configuration.setVertexBufferObjectsEnabled( isVboEnabled() );
	}

	/**
	 * Create and configure JOGL configuration.
	 *
	 * @return JOGL configuration
	 */
	public JOGLConfiguration createJOGLConfiguration()
	{
		// Each call returns a new instance, so later changes to these settings do not reach
		// configurations created earlier.
		final JOGLConfiguration configuration = new JOGLConfiguration();
		applyTo( configuration );
		return configuration;
	}
}
