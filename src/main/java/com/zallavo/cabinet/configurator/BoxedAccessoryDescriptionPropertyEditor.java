package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property editor for boxed accessory description.
 *
 */
public class BoxedAccessoryDescriptionPropertyEditor
extends AbstractPropertyEditor
{

    // Constants

    /**
     * Name of property to view the description of the boxed accessory.
     */
    static final String BOXED_ACCESSORY_DESCRIPTION = "boxedAccessory.description";

    /**
     * Resolves resource keys to strings.
     */
    private ResourceProvider _resourceProvider;


    // Constructors

    /**
     * Constructs property info.
     *
     * @param resourceProvider
     *          Resource provider to resolve resource keys with.
     * @param propertyInfo
     *          Property information.
     * @param uiFactory
     *          UI factory to use for creating UI components (not
     *          {@code null}).
     */
    public BoxedAccessoryDescriptionPropertyEditor( final ResourceProvider resourceProvider, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        super( BOXED_ACCESSORY_DESCRIPTION, propertyInfo, uiFactory );

        final Locale locale = getLocale();
        // Texts are looked up with the bundle of BoxedAccessoirePropertyEditor, so both editors
        // share one resource bundle.
        setShortDescription( ResourceBundleTools.getString( locale, BoxedAccessoirePropertyEditor.class, getName() ) );
        setLongDescription( ResourceBundleTools.getString( locale, BoxedAccessoirePropertyEditor.class, getName() + "Tip" ) );

        _resourceProvider = resourceProvider;
    }

    /**
     * Create the appropriate property UI component. This may be overridden by
     * subclasses.
     *
     * @param propertyInfo
     *          Property information.
     *
     * @return
     *          Label UI showing the description.
     */
    @NotNull
    @Override
    protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
    {
        final PropertyUIFactory uiFactory = getUIFactory();
        return uiFactory.createLabelUI( getName(), propertyInfo );
    }

    /**
     * Returns the state for the given target object; always the same state,
     * whatever the target.
     *
     * @param target
     *          Target object.
     *
     * @return
     *          Target state.
     */
    @Override
    public int getState( @Nullable final Object target )
    {
        // The same state is returned whatever the target, including null.
        return 1;
    }

    /**
     * Returns the description of the article of the given boxed accessory.
     *
     * @param target
     *          Target object.
     *
     * @return
     *          Property value; {@code null} if there is no article.
     */
    @Override
    public Object getTargetValue( @Nullable final Object target )
    {
        Object result = null;

        // A target that is not a BoxedAccessoire throws ClassCastException; null yields a null
        // value.
        final BoxedAccessoire boxedAccessoire = (BoxedAccessoire)target;

        if ( boxedAccessoire != null )
        {
            final ArticleDSO article = boxedAccessoire.getArticle();

            if ( article != null )
            {
                // The description is resolved in the editor's locale through the resource
                // provider.
                result = article.getDescription( getLocale(), _resourceProvider );
            }
        }

        return result;
    }
}
