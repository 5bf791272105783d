package com.zallavo.layout.configurator;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link CornerTemplate}. Instances of this class can be used
 * as parts of a {@link com.rentario.propertyeditors.swing.PropertyPage}.
 */
class CornerTemplatePropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Prefix for property title resources.
	 */
	private static final String PREFIX = "template.corner.";

	/**
	 * Name of the property that is edited (corresponds to resource key).
	 */
	private final String _propertyName;

	/**
	 * Creates a new property editor for the specified property of
	 * {@link CornerTemplate}.
	 *
	 * @param propertyName Name of the property.
	 * @param propertyInfo Property information.
	 * @param uiFactory    UI factory for the property editor.
	 */
	CornerTemplatePropertyEditor( @NotNull final String propertyName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		// The editor's name is the prefixed key, e.g. "template.corner.left"; the short
		// description uses the bare name on CornerTemplate's bundle.
		super( PREFIX + propertyName, propertyInfo, uiFactory );

		_propertyName = propertyName;
		setShortDescription( ResourceBundleTools.getString( uiFactory.getLocale(), CornerTemplate.class, propertyName ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final String name = getName();
		final PropertyUIFactory uiFactory = getUIFactory();
		return uiFactory.createDoubleUI( name, propertyInfo, false );
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		// The value must be a non-null Double; null would fail on unboxing and other types on the
		// cast.
		final CornerTemplate cornerTemplate = (CornerTemplate)target;
		final String name = _propertyName;

		if ( CornerTemplate.LEFT.equals( name ) )
			cornerTemplate.setLeft( (Double)value );
		else if ( CornerTemplate.RIGHT.equals( name ) )
			cornerTemplate.setRight( (Double)value );
	}

	@Override
	@Nullable
	public Object getTargetValue( final Object target )
	{
		// A name other than LEFT or RIGHT reads as null and is ignored on write.
		Object result = null;

		final CornerTemplate cornerTemplate = (CornerTemplate)target;
		final String name = _propertyName;

		if ( CornerTemplate.LEFT.equals( name ) )
			result = Double.valueOf( cornerTemplate.getLeft() );
		else if ( CornerTemplate.RIGHT.equals( name ) )
			result = Double.valueOf( cornerTemplate.getRight() );

		return result;
	}

	@Override
	public int getState( final Object target )
	{
		// Reports state 3 for a CornerTemplate and 0 for any other target.
		return ( target instanceof CornerTemplate ) ? 3 : 0;
	}
}
