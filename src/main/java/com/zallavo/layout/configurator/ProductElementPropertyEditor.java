/*
 * Connects the generic ROM property editor to product elements. Targets that are ProductElement
 * instances are edited, any other target maps to null, and every target is reported under the name
 * "productElement".
 */
package com.zallavo.layout.configurator;

import com.zallavo.layout.rom.ProductElement;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for properties of a {@link ProductElement}.
 */
public class ProductElementPropertyEditor
extends RomPropertyEditor
{
    public ProductElementPropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( name, propertyInfo, uiFactory );

        // The template element passed to initTemplateField is built with null for both constructor
        // arguments.
        initTemplateField( new ProductElement( null, null ) );
    }

    @Override
    protected ProductElement getTargetObject( final Object target )
    {
        return ( target instanceof ProductElement ) ? (ProductElement)target : null;
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return "productElement";
    }
}
