/*
 * Edits one numeric property of an L-shape template, chosen by the bare property name passed at
 * construction. The template's property page creates one editor per property. Each editor reads
 * through getTargetValue and writes through setTargetValue, and both dispatch on that name to the
 * template's getters and setters. The side properties are derived from the room and corner values
 * rather than stored.
 */
package com.zallavo.layout.configurator;

import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for {@link LShapeTemplate}'s properties.
 */
class LShapeTemplatePropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Common prefix for property keys.
	 */
	private static final String PREFIX = "template.lShape.";

	/**
	 * Name of the target property.
	 */
	private final String _propertyName;

	/**
	 * Construct a editor for the specified property.
	 *
	 * @param   name          Name of target property.
	 * @param   propertyInfo  Property info.
	 * @param   uiFactory     Property editor factory.
	 */
	LShapeTemplatePropertyEditor(
			@NotNull final String name,
			@NotNull final PropertyInfo propertyInfo,
			@NotNull final PropertyUIFactory uiFactory
	)
	{
		// The inherited name carries the prefix, e.g. "template.lShape.roomWidth", while
		// _propertyName keeps "roomWidth" for dispatch and for looking up the short description in
		// LShapeTemplate's bundle.
		super( PREFIX + name, propertyInfo, uiFactory );
		_propertyName = name;

		setShortDescription( ResourceBundleTools.getString( getLocale(), LShapeTemplate.class, name ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		// Uses the inherited, prefixed name rather than _propertyName, and gives every property
		// the same double-valued UI.
		final String propertyName = getName();
		final PropertyUIFactory uiFactory = getUIFactory();
		return uiFactory.createDoubleUI( propertyName, propertyInfo, false );
	}

	@Override
	public void setTargetValue( final Object object, final Object propertyValue )
	{
		// The cast throws ClassCastException for any other target. Unboxing a null value throws
		// NullPointerException, and a non-Double value throws ClassCastException. A name matching
		// no constant changes nothing.
		final LShapeTemplate layoutTemplate = (LShapeTemplate)object;

		final String propertyName = _propertyName;
		if ( LShapeTemplate.ROOM_WIDTH.equals( propertyName ) )
		{
			layoutTemplate.setRoomWidth( (Double)propertyValue );
		}
		else if ( LShapeTemplate.ROOM_LENGTH.equals( propertyName ) )
		{
			layoutTemplate.setRoomLength( (Double)propertyValue );
		}
		else if ( LShapeTemplate.CORNER_WIDTH.equals( propertyName ) )
		{
			layoutTemplate.setCornerWidth( (Double)propertyValue );
		}
		else if ( LShapeTemplate.CORNER_LENGTH.equals( propertyName ) )
		{
			layoutTemplate.setCornerLength( (Double)propertyValue );
		}
		else if ( LShapeTemplate.SIDE_WIDTH.equals( propertyName ) )
		{
			// Side values are written through the corner: with a room width of 8000, a side width
			// of 5000 sets the corner width to 3000.
			layoutTemplate.setSideWidth( (Double)propertyValue );
		}
		else if ( LShapeTemplate.SIDE_LENGTH.equals( propertyName ) )
		{
			layoutTemplate.setSideLength( (Double)propertyValue );
		}
	}

	@Override
	@Nullable
	public Object getTargetValue( final Object object )
	{
		// Stays null for a name matching none of the six constants; otherwise the double result is
		// autoboxed.
		Object value = null;
		final LShapeTemplate layoutTemplate = (LShapeTemplate)object;

		final String propertyName = _propertyName;
		if ( LShapeTemplate.ROOM_WIDTH.equals( propertyName ) )
		{
			value = layoutTemplate.getRoomWidth();
		}
		else if ( LShapeTemplate.ROOM_LENGTH.equals( propertyName ) )
		{
			value = layoutTemplate.getRoomLength();
		}
		else if ( LShapeTemplate.CORNER_WIDTH.equals( propertyName ) )
		{
			value = layoutTemplate.getCornerWidth();
		}
		else if ( LShapeTemplate.CORNER_LENGTH.equals( propertyName ) )
		{
			value = layoutTemplate.getCornerLength();
		}
		else if ( LShapeTemplate.SIDE_WIDTH.equals( propertyName ) )
		{
			value = layoutTemplate.getSideWidth();
		}
		else if ( LShapeTemplate.SIDE_LENGTH.equals( propertyName ) )
		{
			value = layoutTemplate.getSideLength();
		}

		return value;
	}

	@Override
	public int getState( Object object )
	{
		return ( object instanceof LShapeTemplate ) ? 3 : 0;
	}

}

/* EOF */
