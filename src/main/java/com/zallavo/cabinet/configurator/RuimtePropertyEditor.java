/*
 * Edits the "space.size" property of a Ruimte as a vector. The size is not stored in a field;
 * getTargetValue computes it from the space's two corner coordinates. The X1 corner field stands
 * as the target field so the base editor has a field to bind to.
 */
package com.zallavo.cabinet.configurator;

import ab.j3d.Vector3D;

import com.zallavo.cabinet.rom.Ruimte;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Editor for properties of space objects.
 *
 */
public class RuimtePropertyEditor
extends RomPropertyEditor
{
	/*
	 * Field name constants.
	 */

	/**
	 * Name for the {@link Vector3D} 'size' of a space.
	 */
	public static final String SPACE_SIZE = "space.size";

	/**
	 * Constructor for the space property editor class.
	 *
	 * @param   propertyName    Name of the provided property.
	 * @param   propertyInfo    Info on the provided property.
	 * @param   uiFactory       User interface factory.
	 */
	public RuimtePropertyEditor( final String propertyName, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
	{
		super( propertyName, propertyInfo, uiFactory );
	}

	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		final String propertyName = getName();
		final PropertyUIFactory uiFactory = getUIFactory();
		// Every property this editor handles is shown with a vector UI.
		return uiFactory.createVectorUI( propertyName, propertyInfo, _bundle, propertyName, true );
	}

	@Override
	protected Ruimte getTargetObject( final Object target )
	{
		return ( target instanceof Ruimte ) ? (Ruimte)target : null;
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final Ruimte space = getTargetObject( target );
		if ( space != null )
		{
			final String propertyName = getName();
			// For the size property, the X1 corner field is returned as the field; any other name
			// gives null, so getTargetValue also returns null for it.
			if ( SPACE_SIZE.equals( propertyName ) )
			{
				result = space._kcsX1;
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}
		return result;
	}

	@Override
	public Object getTargetValue( final Object target )
	{
		final Object result;

		final FieldValue<?> field = getTargetField( target );
		if ( field != null )
		{
			final String propertyName = getName();
			if ( SPACE_SIZE.equals( propertyName ) )
			{
				final Ruimte space = (Ruimte)field.getParent();
				// Size is second corner minus first on each axis; for example, X1 = 0 and X2 = 600
				// give an X size of 600.
				result = new Vector3D( space.getKcsX2() - space.getKcsX1(), space.getKcsY2() - space.getKcsY1(), space.getKcsZ2() - space.getKcsZ1() );
			}
			else
			{
				result = field.value();
			}
		}
		else
		{
			result = null;
		}

		return result;
	}
}
