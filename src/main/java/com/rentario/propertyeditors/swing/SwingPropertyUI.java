package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyUI;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * User interface for Swing property editors.
 *
 */
public interface SwingPropertyUI
extends PropertyUI
{
	/**
	 * Get UI component that supports visually editing the bean value.
	 *
	 * @return UI component for editing property value.
	 */
	JComponent getEditorComponent();

	/**
	 * <p>Get Swing editor component for given property editor.</p>
	 *
	 * @param propertyEditor Property editor to get editor component for.
	 *
	 * @return Swing component for editor (may be {@code null} if not available).
	 */
	@Nullable
	public static JComponent getEditorComponent( @NotNull final PropertyEditor propertyEditor )
	{
		final JComponent editorComponent;

		final PropertyUI propertyUI = propertyEditor.getUI();
		// A null UI gives a null component; any other non-Swing UI is rejected with an exception.
		if ( propertyUI instanceof SwingPropertyUI )
		{
			editorComponent = ( (SwingPropertyUI)propertyUI ).getEditorComponent();
		}
		else if ( propertyUI == null )
		{
			editorComponent = null;
		}
		else
		{
			throw new IllegalArgumentException( "editor contains non-Swing UI: " + propertyUI.getClass() );
		}

		return editorComponent;
	}
}
