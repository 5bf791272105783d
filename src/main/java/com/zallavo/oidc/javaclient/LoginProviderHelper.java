/*
 * Registers login-related command-line options on a tool and turns their parsed values into a
 * LoginProvider. defineDefaultLoginOptions() registers both option groups. createLoginProvider()
 * reads the parsed values, so it must run after option parsing. It prefers OIDC over username and
 * password and returns null when neither applies. On the OIDC path the interactive login happens
 * during creation, so the returned provider already holds a token.
 */
package com.zallavo.oidc.javaclient;

import com.rentario.oss.deployment.AbstractCommandLineTool;
import com.rentario.oss.net.AuthenticationException;
import com.rentario.oss.net.LoginProvider;
import com.rentario.oss.net.ServletLoginProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Helper for defining login options and creating a login provider for command-line tools.
 */
public class LoginProviderHelper {

    public static final String OPTION_OIDC_ENABLE = "oidcEnable";
    public static final String OPTION_OIDC_AUTH = "oidcAuth";
    public static final String OPTION_OIDC_REALM = "oidcRealm";
    public static final String OPTION_OIDC_CLIENT_ID = "oidcClientId";
    public static final String OPTION_OIDC_CLIENT_SECRET = "oidcClientSecret";

    public static final String OPTION_USERNAME = "u";
    public static final String OPTION_PASSWORD = "p";

    public static void defineDefaultLoginOptions(AbstractCommandLineTool commandLineTool)
    {
        defineOidcOptions(commandLineTool);
        defineUsernameLoginOptions(commandLineTool);
    }

    public static void defineUsernameLoginOptions(AbstractCommandLineTool commandLineTool)
    {
        commandLineTool.defineOption(OPTION_USERNAME, true, "-u <username>", "Username");
        commandLineTool.defineOption(OPTION_PASSWORD, true, "-p <password>", "Password");
    }

    public static void defineOidcOptions(AbstractCommandLineTool commandLineTool)
    {
        commandLineTool.defineOption(OPTION_OIDC_ENABLE, true, "-oidcEnable <true|false>", "Whether OpenID Connect (OIDC) is enabled");
        commandLineTool.defineOption(OPTION_OIDC_AUTH, true, "-oidcAuth <url>", "Authentication url for OIDC");
        commandLineTool.defineOption(OPTION_OIDC_REALM, true, "-oidcRealm <name>", "Keycloak Realm for OIDC");
        commandLineTool.defineOption(OPTION_OIDC_CLIENT_ID, true, "-oidcClientId <id>", "Client ID for OIDC");
        commandLineTool.defineOption(OPTION_OIDC_CLIENT_SECRET, true, "-oidcClientSecret <secret>", "Client secret for OIDC");
    }

    /**
     * All four OIDC connection options are read through getRequiredOption. The token string
     * returned by requestAccessToken() is discarded; the provider instead receives the Keycloak
     * client, which it later uses to read and refresh tokens. Any login failure becomes an
     * AuthenticationException.
     */
    @Nullable
    public static LoginProvider createLoginProvider(AbstractCommandLineTool commandLineTool) throws RuntimeException {

        if (supportsOidc(commandLineTool)) {
            DesktopClient desktopClient = DesktopClient.builder()
                    .authUrl(commandLineTool.getRequiredOption(OPTION_OIDC_AUTH))
                    .realm(commandLineTool.getRequiredOption(OPTION_OIDC_REALM))
                    .clientId(commandLineTool.getRequiredOption(OPTION_OIDC_CLIENT_ID))
                    .clientSecret(commandLineTool.getRequiredOption(OPTION_OIDC_CLIENT_SECRET))
                    .build();

            final KeycloakTokenLoginProvider tokenLoginProvider = new KeycloakTokenLoginProvider();
            try {
                desktopClient.requestAccessToken();
            } catch (Exception e) {
                throw new AuthenticationException(e);
            }
            tokenLoginProvider.setKeycloak(desktopClient.getKeycloak());

            return tokenLoginProvider;
        } else if (supportsUsernamePassword(commandLineTool)) {
            // supportsUsernamePassword() checked only the username; the password is read here
            // through getRequiredOption.
            String user = commandLineTool.getRequiredOption(OPTION_USERNAME);
            String password = commandLineTool.getRequiredOption(OPTION_PASSWORD);
            return new ServletLoginProvider(user, password);
        }

        return null;
    }

    public static boolean supportsOidc(AbstractCommandLineTool commandLineTool) {
        // OIDC counts as enabled only when the option is defined on the tool and its value reads
        // as true; a missing value falls back to false.
        return commandLineTool.hasOptionDefinition(OPTION_OIDC_ENABLE) && commandLineTool.getBooleanOption(OPTION_OIDC_ENABLE, false);
    }

    public static boolean supportsUsernamePassword(AbstractCommandLineTool commandLineTool) {
        // The username option must be both defined and given a value; in createLoginProvider this
        // check runs only after the OIDC check has failed.
        return commandLineTool.hasOptionDefinition(OPTION_USERNAME) && commandLineTool.hasOptionValue(OPTION_USERNAME);
    }
}
