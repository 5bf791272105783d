package com.zallavo.custom.rom;

import com.rentario.propertyeditors.PropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

/**
 * Lists of property mappings for different objects.
 */
@NoArgsConstructor( access = AccessLevel.PRIVATE )
public class CustomProductProperties
{
	/**
	 * Creates all editors of a {@link CustomProduct} object.
	 *
	 * @param product   Custom product.
	 * @param propertyUIFactory Factory that is used to create the editors.
	 *
	 * @return A mapping of property names to editors.
	 */
	public static Map< String, PropertyEditor > createProductEditors( final CustomProduct product,
	                                                                  final PropertyUIFactory propertyUIFactory )
	{
		// Only these fields get editors, and the map keeps this order for display.
		return Stream.of(
			                 product._systemName,
			                 product._dx,
			                 product._dy,
			                 product._dz,
			                 product._description,
			                 product._notes
		                 )
		             .map( ( field ) -> new CustomProductPropertyEditor( field,
		                                                                 PropertyInfo.DEFAULT,
		                                                                 propertyUIFactory
		             ) )
		             .filter( PropertyEditor::isAvailable )
		             .collect( Collectors.toMap( PropertyEditor::getName,
		                                         Function.identity(),
		                                         ( a, b ) -> b,
		                                         LinkedHashMap::new
		             ) );
	}

	/**
	 * Create property editors for options of custom product system definition.
	 *
	 * @param customProductSystem   Custom product system definition.
	 * @param propertyUIFactory Property UI factory.
	 *
	 * @return mapping of names to property editors.
	 */
	public static Map< String, PropertyEditor > createProductOptionEditors(
		final CustomProductSystem customProductSystem,
		final PropertyUIFactory propertyUIFactory )
	{
		// One editor per system option, keyed by name; the map keeps the option order, and later
		// duplicates replace earlier ones.
		return customProductSystem
			.getOptions()
			.stream()
			.map( ( option ) -> new CustomProductOptionPropertyEditor( option,
			                                                           PropertyInfo.DEFAULT,
			                                                           propertyUIFactory
			) )
			.filter( PropertyEditor::isAvailable )
			.collect( Collectors.toMap( PropertyEditor::getName,
			                            Function.identity(),
			                            ( a, b ) -> b,
			                            LinkedHashMap::new
			) );
	}

}
