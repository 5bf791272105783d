/*
 * Reads a configuration value from a JVM system property, falling back to an environment variable.
 * The boolean and required variants both call getStringProperty, so they share the same fallback
 * rule.
 */
package com.zallavo.platform;

import com.zallavo.commons.ConfigurationException;
import com.rentario.oss.TextTools;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.Nullable;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class SystemSettingsTools
{
    public static @Nullable String getStringProperty( final String systemProperty, final @Nullable String environmentVariable )
    {
        String value = System.getProperty( systemProperty );
        // The environment is consulted only when the property is empty and a variable name was
        // given. With a null name the result can stay null.
        if ( TextTools.isEmpty( value ) && !TextTools.isEmpty( environmentVariable ) )
        {
            value = System.getenv( environmentVariable );
        }
        return value;
    }

    public static boolean getBooleanProperty( final String systemProperty, final @Nullable String environmentVariable )
    {
        // Boolean.parseBoolean yields false for null or anything but "true" (case ignored), so a
        // missing setting reads as false.
        return Boolean.parseBoolean( getStringProperty( systemProperty, environmentVariable ) );
    }

    public static String getRequiredProperty( final String systemProperty, final @Nullable String environmentVariable )
        throws ConfigurationException
    {
        final String value = getStringProperty( systemProperty, environmentVariable );
        // An empty value is rejected here just like an absent one.
        if ( TextTools.isEmpty( value ) )
        {
            throw new ConfigurationException(
                    String.format(
                            "Unable to find required system property '%s' or env variable '%s'",
                            systemProperty,
                            environmentVariable
                    )
            );
        }
        return value;
    }
}
