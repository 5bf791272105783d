package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.db.ArticleDSO;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for boxed accessory properties.
 */
public class BoxedAccessoirePropertyEditor
extends RomPropertyEditor
{
    /**
     * Name of property that allows the user to select the boxed accessory.
     */
    public static final String BOXED_ACCESSORY_CODE = "boxedAccessory.code";

    /**
     * Name of property that allows the user to change the X position of the
     * boxed accessory.
     */
    public static final String BOXED_ACCESSORY_POSITION_X = "boxedAccessory.positionX";

    /**
     * Name of property that allows the user to change the Y position of the
     * boxed accessory.
     */
    public static final String BOXED_ACCESSORY_POSITION_Y = "boxedAccessory.positionY";

    /**
     * Name of property that allows the user to change the Z position of the
     * boxed accessory.
     */
    public static final String BOXED_ACCESSORY_POSITION_Z = "boxedAccessory.positionZ";

    /**
     * Constructs property info.
     *
     * @param name          Property name.
     * @param propertyInfo  Property information.
     * @param uiFactory     UI factory to use for creating UI components (not
     *                      {@code null}).
     */
    public BoxedAccessoirePropertyEditor( @NotNull final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( name, propertyInfo, uiFactory );

        // The template object is built with null arguments; it only supplies field information for
        // this editor.
        initTemplateField( new BoxedAccessoire( null, null, null ) );
    }

    /**
     * Create the appropriate property UI component.
     * <p>
     * This may be overridden by subclasses to return property-specific UIs.
     *
     * @param propertyInfo Property information.
     *
     * @return New property UI component.
     */
    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        final String name = getName();
        final PropertyUIFactory uiFactory = getUIFactory();

        final PropertyUI result;
        // The code is shown read-only as a label; its value comes from getTargetValue rather than
        // from a field.
        if ( BOXED_ACCESSORY_CODE.equals( name ) )
        {
            result = uiFactory.createLabelUI( name, propertyInfo );
        }
        else if ( BOXED_ACCESSORY_POSITION_X.equals( name ) ||
                  BOXED_ACCESSORY_POSITION_Y.equals( name ) ||
                  BOXED_ACCESSORY_POSITION_Z.equals( name ) )
        {
            // Position fields edit as Double and are read-only when the program feature grants no
            // write access at all.
            result = uiFactory.createUI( name, propertyInfo, _bundle, name, Double.class, !uiFactory.getProgramFeatures().isWritableAtAll( getProgramFeatureName() ) );
        }
        else
        {
            result = super.createUI( propertyInfo );
        }

        return result;
    }

    /**
     * Get the ROM object for which this field is relevant. Returns {@code null}
     * when the property doesn't apply to the current target object.
     *
     * @param target Target object.
     *
     * @return BoxedAccessoire for the field; {@code null} if not applicable.
     */
    @Override
    protected BoxedAccessoire getTargetObject( final Object target )
    {
        // Targets of any other type, including null, make this editor not applicable.
        return ( target instanceof BoxedAccessoire ) ? (BoxedAccessoire) target : null;
    }

    /**
     * Returns the field value relevant for this property.
     *
     * @param target Target object.
     *
     * @return Target field; may be {@code null}.
     */
    @Override
    public FieldValue<?> getTargetField( final Object target )
    {
        final BoxedAccessoire boxedAccessoire = getTargetObject( target );

        final FieldValue<?> result;
        if ( boxedAccessoire != null )
        {
            final String name = getName();

            if ( BOXED_ACCESSORY_CODE.equals( name ) )
            {
                result = boxedAccessoire._article;
            }
            else if ( BOXED_ACCESSORY_POSITION_X.equals( name ) )
            {
                result = boxedAccessoire._positionX;
            }
            else if ( BOXED_ACCESSORY_POSITION_Y.equals( name ) )
            {
                result = boxedAccessoire._positionY;
            }
            else if ( BOXED_ACCESSORY_POSITION_Z.equals( name ) )
            {
                result = boxedAccessoire._positionZ;
            }
            else
            {
                // A property name this editor does not know has no backing field.
                result = null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    /**
     * Returns the field protection for the given target object. Position
     * fields are hidden when the accessory is connected on both sides along
     * that axis.
     *
     * @param target Target object; must be {@code null} or a data object.
     *
     * @return Field protection.
     */
    @NotNull
    @Override
    protected FieldValue.Protection getFieldProtection( final Object target )
    {
        final BoxedAccessoire boxedAccessoire = getTargetObject( target );

        final FieldValue.Protection result;
        if ( boxedAccessoire != null )
        {
            final String name = getName();

            if ( BOXED_ACCESSORY_CODE.equals( name ) )
            {
                // DERIVED marks the code as following from the chosen article, never edited
                // directly.
                result = FieldValue.Protection.DERIVED;
            }
            else if ( BOXED_ACCESSORY_POSITION_X.equals( name ) )
            {
                // When the accessory connects on both sides along an axis, the position on that
                // axis is not free, so the field is hidden; with a connection on only one side it
                // stays editable.
                result = ( boxedAccessoire.isConnectedLeft() && boxedAccessoire.isConnectedRight() ) ? FieldValue.Protection.HIDDEN : FieldValue.Protection.EDITABLE;
            }
            else if ( BOXED_ACCESSORY_POSITION_Y.equals( name ) )
            {
                result = ( boxedAccessoire.isConnectedFront() && boxedAccessoire.isConnectedRear() ) ? FieldValue.Protection.HIDDEN : FieldValue.Protection.EDITABLE;
            }
            else if ( BOXED_ACCESSORY_POSITION_Z.equals( name ) )
            {
                result = ( boxedAccessoire.isConnectedBottom() && boxedAccessoire.isConnectedTop() ) ? FieldValue.Protection.HIDDEN : FieldValue.Protection.EDITABLE;
            }
            else
            {
                result = super.getFieldProtection( target );
            }
        }
        else
        {
            result = super.getFieldProtection( target );
        }

        return result;
    }

    /**
     * Returns the value for the given target object. The default
     * implementation returns the value in the {@link #getTargetField(Object)
     * target field}.
     *
     * @param target Target object.
     *
     * @return Property value; {@code null} if not set.
     */
    @Override
    public Object getTargetValue( final Object target )
    {
        Object result = null;

        /*
         * Special case for article code: derived from chosen article.
         */
        final String name = getName();
        // The code comes from the article reference, not from the stored field; it is null when
        // there is no accessory or article.
        if ( BOXED_ACCESSORY_CODE.equals( name ) )
        {
            final BoxedAccessoire boxedAccessoire = getTargetObject( target );
            if ( boxedAccessoire != null )
            {
                final ArticleDSO article = boxedAccessoire.getArticle();

                if ( article != null )
                {
                    result = article.getArticleReference();
                }
            }
        }

        /*
         * All other cases.
         */
        else
        {
            result = super.getTargetValue( target );
        }

        return result;
    }
}
