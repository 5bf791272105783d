/*
 * Runs an interactive OIDC desktop login against a Keycloak server and keeps the resulting
 * Keycloak client for later token use. The Lombok builder supplies the server URL, realm, client
 * credentials and optional application name. requestAccessToken() builds a PKCE-enabled deployment
 * from these values and hands it to a KeycloakInstalledCustom. It then lets
 * configureKeycloakClient() set the HTML pages shown after login and logout, and runs the desktop
 * login. getKeycloak() returns null until requestAccessToken() has been called.
 */
package com.zallavo.oidc.javaclient;

import com.rentario.oss.ResourceBundleTools;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.TextUtils;
import org.keycloak.adapters.KeycloakDeployment;
import org.keycloak.adapters.rotation.JWKPublicKeyLocator;
import org.keycloak.protocol.oidc.client.authentication.ClientCredentialsProvider;
import org.keycloak.representations.adapters.config.AdapterConfig;

@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class DesktopClient {
    private String authUrl;
    private String realm;
    private String clientId;
    private String clientSecret;

    final Locale locale = Locale.getDefault();
    /**
     * Messages are looked up in the default locale captured at construction; every key read below
     * must exist, since ResourceBundle.getString throws MissingResourceException otherwise.
     */
    final ResourceBundle clientBundle = ResourceBundleTools.getBundle(DesktopClient.class, locale);
    @Getter
    private KeycloakInstalledCustom keycloak;
    private String applicationName;


    /**
     * Perform a kick-off login request and returns the acquired access token.
     *
     * @throws KeycloakLoginDesktopException if the desktop login fails.
     */
    public String requestAccessToken() throws KeycloakLoginDesktopException {
        // Configure client
        DefaultHttpClient httpClient = new DefaultHttpClient();

        // The adapter config carries only the PKCE flag and the server URL;
        // setAuthServerBaseUrl(cfg) reads the URL from it, and the deployment's PKCE flag is
        // copied from it.
        AdapterConfig cfg = new AdapterConfig();
        cfg.setPkce(true);
        cfg.setAuthServerUrl(this.authUrl);

        KeycloakDeployment deployment = new KeycloakDeployment();
        deployment.setClient(httpClient);
        deployment.setResourceName(this.clientId);
        deployment.setAuthServerBaseUrl(cfg);
        deployment.setRealm(this.realm);
        deployment.setPkce(cfg.isPkce());
        deployment.setPublicKeyLocator(new JWKPublicKeyLocator());
        // Public keys fetched through the JWK locator are cached for 86400 seconds, one day.
        deployment.setPublicKeyCacheTtl(86400);

        // Send client id and client secret as form parameters
        ClientCredentialsProvider clientCredentialsProvider = new ClientCredentialsProvider() {

            @Override
            public String getId() {
                return "";
            }

            @Override
            public void init(AdapterConfig adapterConfig, Object o) {
            }

            // Every token request made through this deployment gets client_id and client_secret
            // added to its form body; request headers are left untouched.
            @Override
            public void setClientCredentials(AdapterConfig adapterConfig, Map<String, String> requestHeaders, Map<String, String> formParams) {
                formParams.put("client_id", clientId);
                formParams.put("client_secret", clientSecret);
            }
        };

        deployment.setClientAuthenticator(clientCredentialsProvider);
        // Each call builds a new deployment and replaces any Keycloak client held before.
        this.keycloak = new KeycloakInstalledCustom(deployment);
        configureKeycloakClient(this.keycloak);
        // Any failure during the desktop login, checked or unchecked, is rethrown wrapped in
        // KeycloakLoginDesktopException.
        try {
            this.keycloak.loginDesktop();
        } catch (Exception e) {
            throw new KeycloakLoginDesktopException(e);
        }
        return this.keycloak.getTokenResponse().getToken();
    }

    void configureKeycloakClient(KeycloakInstalledCustom keycloak) {
        keycloak.setIsMessageHTML(true);

        // TextUtils.isEmpty is true for null or empty text; the fallback is stored in the field,
        // so later calls reuse it.
        if (TextUtils.isEmpty(applicationName)) {
            applicationName = "application";
        }

        // Both pages share one template, filled with the title first and the body second, each
        // already formatted with applicationName.
        String template = clientBundle.getString("HtmlFormatTemplate");
        keycloak.setMessageLoginSuccess(
                String.format(
                        template,
                        String.format(clientBundle.getString("TitleLoggedIn"), applicationName),
                        String.format(clientBundle.getString("LoginBody"), applicationName)
                )
        );

        keycloak.setMessageLogoutSuccess(
                String.format(
                        template,
                        String.format(clientBundle.getString("TitleLoggedOut"), applicationName),
                        String.format(clientBundle.getString("LogoutBody"), applicationName)
                )
        );
    }
}
