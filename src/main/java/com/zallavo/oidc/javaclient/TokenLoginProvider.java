/*
 * Adds a fixed Bearer token to outgoing connections; the token is whatever setAccessToken() last
 * stored, it is never refreshed, and handleLogin() does nothing.
 */
package com.zallavo.oidc.javaclient;

import com.rentario.oss.net.LoginProvider;
import com.rentario.oss.net.SimpleHttpClient;

import java.net.HttpURLConnection;

public class TokenLoginProvider implements LoginProvider {
    private String accessToken;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void handleLogin(SimpleHttpClient.Connection connection) {
        // No login needed for OIDC
    }

    @Override
    public void includeAuthorization(final HttpURLConnection httpURLConnection) {
        httpURLConnection.setRequestProperty("Authorization", "Bearer " + this.accessToken);
    }
}
