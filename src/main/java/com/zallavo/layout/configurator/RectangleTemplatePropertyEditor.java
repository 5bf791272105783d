/*
 * Edits the width or length of a RectangleTemplate as a double value, with one editor per property
 * name. The constructor registers the editor under a prefixed name and takes its short description
 * from the template's resource bundle. The getter and setter then dispatch on the unprefixed name
 * to the matching template accessor.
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
 * Rectangle template property editor.
 *
 */
class RectangleTemplatePropertyEditor
        extends AbstractPropertyEditor
{
    private static final String PREFIX = "template.rectangle.";

    private final String _propertyName;

    /**
     * Constructs a new instance.
     *
     * @param name
     *     Name of property.
     * @param propertyInfo
     *     Property information.
     * @param uiFactory
     *     Factory for other property editors.
     */
    RectangleTemplatePropertyEditor(
            @NotNull final String name,
            @NotNull final PropertyInfo propertyInfo,
            @NotNull final PropertyUIFactory uiFactory )
    {
        // The framework sees template.rectangle.width or template.rectangle.length, while
        // _propertyName keeps the bare name used for dispatch and bundle lookup.
        super( PREFIX + name, propertyInfo, uiFactory );

        _propertyName = name;
        setShortDescription( ResourceBundleTools.getString( uiFactory.getLocale(), RectangleTemplate.class, name ) );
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
        // The target must be a RectangleTemplate or the cast throws; a name other than the two
        // constants leaves the target unchanged.
        final RectangleTemplate rectangleTemplate = (RectangleTemplate)target;

        final String name = _propertyName;
        if ( RectangleTemplate.WIDTH.equals( name ) )
            rectangleTemplate.setWidth( (Double)value );
        else if ( RectangleTemplate.LENGTH.equals( name ) )
            rectangleTemplate.setLength( (Double)value );
    }

    @Nullable
    @Override
    public Object getTargetValue( final Object target )
    {
        // Stays null for any name other than width or length.
        Object result = null;

        final RectangleTemplate rectangleTemplate = (RectangleTemplate)target;

        final String name = _propertyName;
        if ( RectangleTemplate.WIDTH.equals( name ) )
            result = rectangleTemplate.getWidth();
        else if ( RectangleTemplate.LENGTH.equals( name ) )
            result = rectangleTemplate.getLength();

        return result;
    }

    @Override
    public int getState( final Object target )
    {
        // Reports 3 for any RectangleTemplate target and 0 for everything else, including null.
        return ( target instanceof RectangleTemplate ) ? 3 : 0;
    }
}
