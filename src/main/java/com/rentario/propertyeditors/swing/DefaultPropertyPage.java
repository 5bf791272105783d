package com.rentario.propertyeditors.swing;

import com.rentario.oss.deployment.BasicProgramFeatures;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

/**
 * Property page which provides a generic title, useful for PropertyEditors of
 * unknown object types.
 *
 */
public final class DefaultPropertyPage
        extends PropertyPage
{
    /**
     * Construct property page using the specified
     * {@link BasicProgramFeatures}.
     *
     * @param locale   Locale used for UI elements.
     * @param programFeatures Program features.
     */
    public DefaultPropertyPage( final Locale locale, final BasicProgramFeatures programFeatures )
    {
        super( locale, programFeatures, true );
    }

    /**
     * Get title for this PropertyPage.
     *
     * @return Title (empty if not applicable).
     */
    @Override
    public String getTitle()
    {
        final List<?> targets = getTargets();

        final String result;
        // No target gives a "no selection" text, one target names its class, and several targets
        // give an empty title.
        if ( targets.isEmpty() )
        {
            result = _res.getString( "noSelection" );
        }
        else if ( targets.size() == 1 )
        {
            final Object firstTarget = targets.get( 0 );
            final Class<?> firstClass = firstTarget.getClass();
            final String className = firstClass.getName();
            // The class name is the first format argument in the "unknown" resource pattern.
            result = MessageFormat.format( _res.getString( "unknown" ), className );
        }
        else
        {
            result = "";
        }

        return result;
    }
}
