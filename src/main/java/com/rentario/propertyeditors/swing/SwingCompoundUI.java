package com.rentario.propertyeditors.swing;

import com.rentario.propertyeditors.CompoundUI;
import com.rentario.propertyeditors.CompoundUIDelegate;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * User interface for a complex {@link Object} that consists of multiple properties. This UI provides components for
 * all properties of the bean.
 *
 */
public class SwingCompoundUI
extends CompoundUI
implements SwingPropertyUI
{
	/**
	 * Editor component for UI.
	 */
	private JComponent _editorComponent = null;

	/**
	 * Construct user interface.
	 *
	 * @param propertyName Name of property to edit.
	 * @param uiFactory    User interface factory.
	 * @param delegate     Compound UI delegate.
	 */
	public SwingCompoundUI( @NotNull final String propertyName, @NotNull final PropertyUIFactory uiFactory, @NotNull final CompoundUIDelegate delegate )
	{
		super( propertyName, uiFactory, delegate );
	}

	/**
	 * Get component that allows editing of the property; it is created on first use.
	 *
	 * @return Editing component.
	 */
	@NotNull
	@Override
	public JComponent getEditorComponent()
	{
		// Created lazily once and reused, so all callers get the same component.
		JComponent result = _editorComponent;
		if ( result == null )
		{
			result = createEditorComponent();
			_editorComponent = result;
		}

		return result;
	}

	/**
	 * Create component that allows editing of the property.
	 *
	 * @return Editing component.
	 */
	@NotNull
	protected JComponent createEditorComponent()
	{
		final JPanel result = new BaselinePanel();
		result.setLayout( new BoxLayout( result, BoxLayout.LINE_AXIS ) );

		// Every child UI must be a SwingPropertyUI, otherwise the cast fails.
		for ( final Iterator<PropertyUI> iterator = _propertyUIs.iterator(); iterator.hasNext(); )
		{
			final SwingPropertyUI propertyUI = (SwingPropertyUI)iterator.next();
			result.add( propertyUI.getEditorComponent() );

			// A one-space label separates neighbours, none after the last one.
			if ( iterator.hasNext() )
			{
				result.add( new JLabel( " " ) );
			}
		}

		return result;
	}
}
