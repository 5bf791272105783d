/*
 * Edits two virtual properties of an OphangSysteem target, "wallMounting.type" and
 * "wallMounting.maximaleExtraMassa", by mapping each name to the matching field. The constructor
 * first tags the mass property's info with a MASS quantity type, then hands it to the base editor
 * and registers a template OphangSysteem. A target of another class, or an unknown name, yields no
 * field.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.OphangSysteem;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for the {@link OphangSysteem}.
 */
public class OphangSysteemPropertyEditor extends RomPropertyEditor
{
	/**
	 * Name of virtual property for type.
	 */
	public static final String TYPE = "wallMounting.type";

	/**
	 * Name of virtual property for maximum extra mass.
	 */
	public static final String MAXIMUM_EXTRA_MASS = "wallMounting.maximaleExtraMassa";

	/**
	 * Constructs new property.
	 *
	 * @param fieldName    Name of field to manipulate.
	 * @param propertyInfo Property info.
	 * @param uiFactory    UI factory.
	 */
	public OphangSysteemPropertyEditor( final String fieldName , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		// adjustPropertyInfo is static, so it can run inside the super call and adjust the info
		// before the base editor receives it.
		super( fieldName , adjustPropertyInfo( fieldName , propertyInfo ) , uiFactory );
		initTemplateField( new OphangSysteem( null , null ) );
	}

	@NotNull
	private static PropertyInfo adjustPropertyInfo( final String fieldName , @NotNull final PropertyInfo propertyInfo )
	{
		final PropertyInfo result;

		if ( MAXIMUM_EXTRA_MASS.equals( fieldName ) )
		{
			// Only the mass property gets quantityType MASS, put as a default on a mutable form of
			// the info; every other name passes the info through unchanged.
			result = ( propertyInfo
				.mutable()
				.putDefault( "quantityType" , PropertyInfo.QuantityType.MASS ) );
		}
		else
		{
			result = propertyInfo;
		}

		return result;
	}

	@Override
	protected OphangSysteem getTargetObject( final Object target )
	{
		// Only a target that is itself an OphangSysteem is accepted; no nested lookup by type is
		// attempted.
		return ( target instanceof OphangSysteem ) ? (OphangSysteem) target : null;
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final OphangSysteem ophangSysteem = getTargetObject( target );
		if ( ophangSysteem != null )
		{
			final String fieldName = getName();

			if ( TYPE.equals( fieldName ) )
			{
				result = ophangSysteem._type;
			}
			else if ( MAXIMUM_EXTRA_MASS.equals( fieldName ) )
			{
				result = ophangSysteem._maximaleExtraMassa;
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
}
