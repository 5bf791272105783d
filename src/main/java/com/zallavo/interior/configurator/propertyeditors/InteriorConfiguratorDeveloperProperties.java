package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.interior.rom.DoorSystem;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.InteriorSection;
import com.zallavo.product.rom.ZallavoRomModel;
import com.zallavo.product.rom.Product;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates property editors for developer properties of interior layouts.
 */
@SuppressWarnings("HardCodedStringLiteral")
public class InteriorConfiguratorDeveloperProperties
{
	/**
	 * Static utility holder; the private constructor prevents instantiation.
	 */
	private InteriorConfiguratorDeveloperProperties()
	{
	}

	/**
	 * Create property editors for interior layout section.
	 *
	 * @param propertyEditors Property editors object map.
	 * @param interiorLayout  Interior layout object.
	 * @param uiFactory       UI component factory for property editors.
	 */
	public static void createInteriorSectionPropertyEditors( final Map<String, PropertyEditor> propertyEditors, final InteriorLayout interiorLayout, final @NotNull PropertyUIFactory uiFactory )
	{
		final ZallavoRomModel<?> rom = (ZallavoRomModel<?>) interiorLayout.getROM();
		// The template has no parent and only supplies the field list and resource bundles; edits
		// are applied to the section resolved from each editor target.
		final InteriorSection template = new InteriorSection( rom, null );

		for ( int i = 0; i < interiorLayout.getNumberOfSections(); i++ )
		{
			// Copy of the loop counter so the lambda can capture an effectively final value.
			final int index = i;

			// Resolves the section at this index from the edited product; yields null when the
			// target is null or has no interior layout, and fails if the layout has fewer sections
			// than the index.
			final Function<Object, RomObject> getTargetObject = target -> Optional
					.ofNullable( (Product) target )
					.map( product -> (InteriorLayout) product.getProduct( "interiorLayout" ) )
					.map( InteriorLayout::getSections )
					.map( sections -> sections.get( index ) )
					.orElse( null );

			// Each section gets its own editor name prefix, e.g. "interiorSection[2]", so editors
			// for different sections never share a map key.
			createPropertyEditors( uiFactory, rom, propertyEditors, template, "interiorSection[" + index + "]", getTargetObject );
		}
	}

	/**
	 * Create property editors for interior layout door system.
	 *
	 * @param propertyEditors Property editors object map.
	 * @param interiorLayout  Interior layout object.
	 * @param uiFactory       UI component factory for property editors.
	 */
	public static void createDoorSystemPropertyEditors( final Map<String, PropertyEditor> propertyEditors, final InteriorLayout interiorLayout, final @NotNull PropertyUIFactory uiFactory )
	{
		final ZallavoRomModel<?> rom = (ZallavoRomModel<?>) interiorLayout.getROM();
		final DoorSystem template = new DoorSystem( rom, null );

		// Yields null when the target is null, has no interior layout, or the layout has no door
		// system.
		final Function<Object, RomObject> getTargetObject = target -> Optional
				.ofNullable( (Product) target )
				.map( product -> (InteriorLayout) product.getProduct( "interiorLayout" ) )
				.map( InteriorLayout::getDoorSystem )
				.orElse( null );

		createPropertyEditors( uiFactory, rom, propertyEditors, template, "doorSystem", getTargetObject );
	}

	/**
	 * Create a property editor for each editable field in
	 * {@code template}.
	 *
	 * @param uiFactory       Factory for UI component creation.
	 * @param model           Configurator model.
	 * @param propertyEditors Target mapping of property editor
	 *                        name to property editor.
	 * @param template        Object for which property editors must be supplied.
	 * @param namePrefix      Name prefix of the property editors.
	 * @param getTargetObject Resolves the edited object from the editor target.
	 */
	private static void createPropertyEditors( final @NotNull PropertyUIFactory uiFactory, final ZallavoRomModel<?> model, final Map<String, PropertyEditor> propertyEditors, final RomObject template, final String namePrefix, final Function<Object, RomObject> getTargetObject )
	{
		for ( final FieldValue<?> templateField : template.getFieldIterable() )
		{
			// Only string, int, float and boolean fields get editors; all other field types are
			// skipped.
			if ( templateField instanceof StringValue ||
			     templateField instanceof IntValue ||
			     templateField instanceof FloatValue ||
			     templateField instanceof BooleanValue )
			{
				// Labels come from the resource bundles of the template field's parent class, for
				// the factory's locale.
				final PropertyEditor propertyEditor = new RomPropertyEditor( ResourceBundleTools.getBundleHierarchy( templateField.getParent().getClass(), uiFactory.getLocale() ), namePrefix, templateField, PropertyInfo.DEFAULT, uiFactory )
				{
					@Override
					protected @Nullable RomObject getTargetObject( final @Nullable Object target )
					{
						return getTargetObject.apply( target );
					}

					@Override
					public void setTargetValue( final @Nullable Object target, final @Nullable Object value )
					{
						// Invalidate only after the value is written, so the model recomputes from
						// the new value.
						super.setTargetValue( target, value );
						model.invalidate();
					}
				};

				// An editor already in the map under the same name is replaced.
				propertyEditors.put( propertyEditor.getName(), propertyEditor );
			}
		}
	}
}
