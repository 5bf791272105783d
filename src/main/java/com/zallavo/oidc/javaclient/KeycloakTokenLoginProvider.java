/*
 * Adds a Bearer token from a Keycloak client to outgoing connections, refreshing that token first
 * when it is about to expire.
 */
package com.zallavo.oidc.javaclient;

import com.rentario.oss.net.LoginProvider;
import com.rentario.oss.net.SimpleHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;

import lombok.Getter;
import lombok.Setter;

import org.keycloak.adapters.ServerRequest;
import org.keycloak.common.VerificationException;
import org.keycloak.common.util.Time;

public class KeycloakTokenLoginProvider implements LoginProvider {

    @Setter
    @Getter
    private KeycloakInstalledCustom keycloak;

    @Override
    public void handleLogin(SimpleHttpClient.Connection connection) {
        // No login needed for OIDC
    }

    /**
     * The keycloak field must be set before the first call. Example: at current time 1000 and exp
     * 1005, 1010 > 1005, so the token is refreshed before the header is written; with exp 1020 it
     * is sent unchanged. Refresh failures surface as RuntimeException.
     */
    @Override
    public void includeAuthorization(final HttpURLConnection httpURLConnection) {
        try {
            // Call refresh token if current token will expire within 10 seconds
            int currentTimePlusBuffer = Time.currentTime() + 10;
            if (currentTimePlusBuffer > this.keycloak.getToken().getExp()) {
                this.keycloak.refreshToken();
            }
        } catch (IOException | ServerRequest.HttpFailure | VerificationException e) {
            throw new RuntimeException("Failed to refresh token for OIDC", e);
        }

        httpURLConnection.setRequestProperty("Authorization", "Bearer " + this.keycloak.getTokenString());
    }
}
