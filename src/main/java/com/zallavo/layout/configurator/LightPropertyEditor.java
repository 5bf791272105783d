package com.zallavo.layout.configurator;

import com.zallavo.layout.rom.Light;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.propertyeditors.swing.SwingPropertyUI;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Custom property editor for light properties which controls what controls are
 * visible for {@link Light} parameters and how they are presented to the user.
 *
 */
public class LightPropertyEditor
extends RomPropertyEditor
{
	private static final String PREFIX = "light.";

	/**
	 * Create light property editor.
	 *
	 * @param propertyName Name of field to edit.
	 * @param propertyInfo Settings for property editor.
	 * @param uiFactory    Property UI Factory to use.
	 */
	public LightPropertyEditor( final String propertyName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		// The field descriptor comes from a throwaway Light built with null arguments, so the
		// property name must match a Light field; the prefix selects "light." keys in the bundle.
		super( ResourceBundleTools.getBundleHierarchy( Light.class, uiFactory.getLocale() ), PREFIX, new Light( null, null ).getField( propertyName ), propertyInfo, uiFactory );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final FieldValue<?> field, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		final PropertyUI result;

		// Only the intensity field gets a slider; every other field falls back to the default ROM
		// editor UI.
		if ( "intensity".equals( field.getName() ) )
		{
			// Slider range is fixed at 0 to 255 inclusive.
			result = uiFactory.createSliderUI( getName(), propertyInfo, 0, 255 );
			// Assumes the factory returns a Swing UI; any other factory fails here with a
			// ClassCastException.
			final JComponent editorComponent = ( (SwingPropertyUI)result ).getEditorComponent();
			editorComponent.setMinimumSize( new Dimension( 200, 40 ) );
		}
		else
		{
			result = super.createUI( field, propertyInfo, uiFactory );
		}
		return result;
	}

	@Override
	protected Light getTargetObject( final Object target )
	{
		return getTargetByType( Light.class, target );
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The name is constant, whatever target is passed.
		return "light";
    }
}
