package com.zallavo.layout.configurator;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link AlcoveTemplate}.
 */
class AlcoveTemplatePropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Prefix for property names.
	 */
	private static final String PREFIX = "template.alcove.";

	/**
	 * Name of the property in the {@link AlcoveTemplate} object.
	 */
	private final String _propertyName;

	/**
	 * Constructs a new property editor for a {@link AlcoveTemplate}.
	 *
	 * @param propertyName Name of the property.
	 * @param info         Information object describing the property.
	 * @param uiFactory    Component factory. Objects to be edited are assumed
	 *                     to be {@link AlcoveTemplate} objects.
	 */
	AlcoveTemplatePropertyEditor( @NotNull final String propertyName, @NotNull final PropertyInfo info, @NotNull final PropertyUIFactory uiFactory )
	{
		// The editor name carries the prefix, while the description key below uses the bare
		// property name.
		super( PREFIX + propertyName, info, uiFactory );

		_propertyName = propertyName;

		setShortDescription( ResourceBundleTools.getString( uiFactory.getLocale(), AlcoveTemplate.class, propertyName ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( final @NotNull PropertyInfo info )
	{
		return getUIFactory().createDoubleUI( getName(), info, false );
	}

	@Override
	public void setTargetValue( Object target, Object value )
	{
		// The target must be an AlcoveTemplate, and the value must be a non-null Double for
		// unboxing.
		final AlcoveTemplate template = (AlcoveTemplate)target;
		final String propertyName = _propertyName;

		if ( AlcoveTemplate.WIDTH.equals( propertyName ) )
		{
			template.setWidth( (Double)value );
		}
		else if ( AlcoveTemplate.DEPTH.equals( propertyName ) )
		{
			template.setDepth( (Double)value );
		}
		else if ( AlcoveTemplate.LEFT.equals( propertyName ) )
		{
			template.setLeft( (Double)value );
		}
		else if ( AlcoveTemplate.RIGHT.equals( propertyName ) )
		{
			template.setRight( (Double)value );
		}
	}

	@Override
	@Nullable
	public Object getTargetValue( Object target )
	{
		// A property name that matches none of the four constants leaves the value null.
		Object value = null;

		final AlcoveTemplate template = (AlcoveTemplate)target;
		final String propertyName = _propertyName;

		if ( AlcoveTemplate.WIDTH.equals( propertyName ) )
		{
			value = template.getWidth();
		}
		else if ( AlcoveTemplate.DEPTH.equals( propertyName ) )
		{
			value = template.getDepth();
		}
		else if ( AlcoveTemplate.LEFT.equals( propertyName ) )
		{
			value = template.getLeft();
		}
		else if ( AlcoveTemplate.RIGHT.equals( propertyName ) )
		{
			value = template.getRight();
		}

		return value;
	}

	@Override
	public int getState( final Object target )
	{
		// Editable only for alcove templates.
		return ( target instanceof AlcoveTemplate ) ? 3 : 0;
	}
}
