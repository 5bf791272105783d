package com.zallavo.oidc.javaclient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Desktop;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import lombok.Setter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.keycloak.OAuth2Constants;
import org.keycloak.OAuthErrorException;
import org.keycloak.adapters.KeycloakDeployment;
import org.keycloak.adapters.ServerRequest;
import org.keycloak.adapters.installed.KeycloakInstalled;
import org.keycloak.common.VerificationException;
import org.keycloak.representations.AccessTokenResponse;

/**
 * Keycloak client for an installed (desktop) application that signs in through the system's
 * browser, like {@link KeycloakInstalled#loginDesktop()}, but shows its own message in the
 * browser once the login (or logout) is done, instead of sending the browser on to the server's
 * page. A message is shown as HTML or as plain text, as {@link #setIsMessageHTML} says; without a
 * message, the browser is sent to the server's page as before.
 */
public class KeycloakInstalledCustom extends KeycloakInstalled {

    /**
     * Whether the messages are HTML ({@code true}) or plain text ({@code false}).
     */
    private boolean isMessageHTML = false;

    /**
     * Message shown in the browser after a successful login; {@code null} for the server's page.
     */
    @Setter
    @Nullable
    private String messageLoginSuccess = null;

    /**
     * Message shown in the browser after a logout; {@code null} for the server's page.
     */
    @Setter
    @Nullable
    private String messageLogoutSuccess = null;

    /**
     * Create client for the given deployment.
     *
     * @param deployment Keycloak deployment (server, realm and client).
     */
    public KeycloakInstalledCustom(final KeycloakDeployment deployment) {
        super(deployment);
    }

    /**
     * Set whether the messages are HTML.
     *
     * @param isMessageHTML {@code true} if the messages are HTML; {@code false} for plain text.
     */
    public void setIsMessageHTML(final boolean isMessageHTML) {
        this.isMessageHTML = isMessageHTML;
    }

    /**
     * Log in through the system's browser: the browser shows the server's login page, which sends
     * it back to a listener on this machine with an authorization code; the listener answers with
     * the login message and the code is exchanged for the tokens.
     */
    @Override
    public void loginDesktop() throws IOException, VerificationException, OAuthErrorException, URISyntaxException, ServerRequest.HttpFailure, InterruptedException {
        final KeycloakDeployment deployment = getDeployment();
        // A new listener is made for each call with the current message, so a message set later
        // applies from the next login.
        final CallbackListener callback = new CallbackListener(messageLoginSuccess);
        // Started before the redirect URI is read, because that URI needs the port actually bound.
        callback.start();
        try {
            final String redirectUri = callback.getRedirectUri();
            // Random state is compared below with the one sent back, which ties the callback to
            // this login request.
            final String state = UUID.randomUUID().toString();
            // PKCE only when the deployment asks for it; the verifier then goes with the code
            // exchange.
            final Pkce pkce = deployment.isPkce() ? generatePkce() : null;

            Desktop.getDesktop().browse(new URI(createAuthUrl(redirectUri, state, pkce)));
            // No timeout: this thread waits until the browser sends a request to the listener.
            callback.await();

            // The error is checked before the state, so a server error is reported even when no
            // state comes back.
            final String error = callback.getParameter(OAuth2Constants.ERROR);
            if (error != null) {
                throw new OAuthErrorException(error, callback.getParameter(OAuth2Constants.ERROR_DESCRIPTION));
            }

            // A missing or different state rejects the callback. Comparing in this order keeps a
            // missing parameter from throwing a NullPointerException.
            if (!state.equals(callback.getParameter(OAuth2Constants.STATE))) {
                throw new VerificationException("Invalid state");
            }

            // The redirect URI must equal the one in the authorization URL, because the token
            // endpoint checks that they match.
            final AccessTokenResponse response = ServerRequest.invokeAccessCodeToToken(deployment, callback.getParameter(OAuth2Constants.CODE), redirectUri, null, (pkce != null) ? pkce.getCodeVerifier() : null);

            // The tokens are taken in through the public refresh, which parses and keeps them.
            refreshToken(response.getRefreshToken());
        } finally {
            // Always stopped, also on failure, so the port is released.
            callback.stop();
        }
    }

    /**
     * Log out through the system's browser: the browser visits the server's logout page, which
     * sends it back to a listener on this machine that answers with the logout message.
     */
    @Override
    public void logout() throws IOException, InterruptedException, URISyntaxException {
        final CallbackListener callback = new CallbackListener(messageLogoutSuccess);
        callback.start();
        try {
            // The clone keeps the deployment's logout URL free of the added query parameters.
            final URI logoutUri = getDeployment().getLogoutUrl().clone()
                    .queryParam(OAuth2Constants.POST_LOGOUT_REDIRECT_URI, callback.getRedirectUri())
                    .queryParam(OAuth2Constants.ID_TOKEN_HINT, getIdTokenString())
                    .build();
            Desktop.getDesktop().browse(logoutUri);
            // Returns on the first request that reaches the listener; for logout its parameters
            // are not checked.
            callback.await();
        } finally {
            callback.stop();
        }
    }

    /**
     * Listener on this machine that receives the one request the browser is sent back with,
     * keeps its query parameters and answers with a message.
     */
    private class CallbackListener {

        /**
         * Message to answer with; {@code null} to send the browser to the server's page.
         */
        @Nullable
        private final String message;

        /**
         * Counted down once the request is received.
         */
        private final CountDownLatch received = new CountDownLatch(1);

        /**
         * Query parameters of the request received.
         */
        private final Map<String, String> parameters = new HashMap<>();

        /**
         * HTTP server; {@code null} until started.
         */
        private HttpServer server = null;

        /**
         * Create listener.
         *
         * @param message Message to answer with; {@code null} to send the browser to the server's
         *                page.
         */
        CallbackListener(@Nullable final String message) {
            this.message = message;
        }

        /**
         * Start listening on the loopback address, at the listen port of the client (0 for any
         * free port).
         *
         * @throws IOException if the listener can't be started.
         */
        void start() throws IOException {
            // Bound to loopback only, so other machines can't reach the callback. A backlog of 0
            // leaves the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), getListenPort()), 0);
            // Any path is handled, since the redirect URI has none.
            server.createContext("/", this::handle);
            server.start();
        }

        /**
         * Stop listening.
         */
        void stop() {
            if (server != null) {
                // A delay of 0 stops the server at once, without waiting for open exchanges.
                server.stop(0);
            }
            // Counted down here too, so a waiter is released even if no request ever came.
            received.countDown();
        }

        /**
         * Wait until the request is received.
         *
         * @throws InterruptedException if the wait is interrupted.
         */
        void await() throws InterruptedException {
            // The count-down happens-before a return from await, so parameters written on the
            // server's thread are visible to the caller afterwards.
            received.await();
        }

        /**
         * @return URI that the browser is to be sent back to.
         */
        @NotNull
        String getRedirectUri() {
            // The port is the one actually bound, which matters when the listen port is 0. The
            // server must be started first.
            return "http://localhost:" + server.getAddress().getPort();
        }

        /**
         * Get a query parameter of the request received.
         *
         * @param name Parameter name.
         *
         * @return Parameter value; {@code null} if absent.
         */
        @Nullable
        String getParameter(@NotNull final String name) {
            return parameters.get(name);
        }

        /**
         * Handle the request: keep its parameters and answer with the message, or send the browser
         * to the server's page when there is no message.
         *
         * @param exchange Request and response.
         *
         * @throws IOException if the answer can't be sent.
         */
        private void handle(final HttpExchange exchange) throws IOException {
            try {
                final String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    // Splitting comes before decoding, so an encoded '&' or '=' stays inside its
                    // value. A later duplicate name overwrites an earlier one, and a pair without
                    // '=' gets an empty value. For example, code=a%2Bb&x gives code "a+b" and x
                    // "".
                    for (final String pair : query.split("&")) {
                        final int equals = pair.indexOf('=');
                        final String name = URLDecoder.decode((equals < 0) ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                        final String value = (equals < 0) ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                        parameters.put(name, value);
                    }
                }

                final String error = parameters.get(OAuth2Constants.ERROR);
                if (message != null) {
                    // With an error, its code and description replace the message and are always
                    // sent as plain text. A missing description prints as "null".
                    final String text = (error != null) ? error + ": " + parameters.get(OAuth2Constants.ERROR_DESCRIPTION) : message;
                    final byte[] body = text.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().add("Content-Type", (isMessageHTML && (error == null)) ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
                    // 400 marks the error answer. The length is the count of UTF-8 bytes, not
                    // characters.
                    exchange.sendResponseHeaders((error != null) ? 400 : 200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    // The page is taken from the token URL, e.g. ".../openid-connect/token" gives
                    // ".../openid-connect/delegated". Every "/token" in the URL is replaced.
                    final String serverPage = getDeployment().getTokenUrl().replace("/token", "/delegated");
                    exchange.getResponseHeaders().add("Location", (error != null) ? serverPage + "?error=true" : serverPage);
                    // -1 means the response has no body.
                    exchange.sendResponseHeaders(302, -1);
                    exchange.close();
                }
            } finally {
                // Counted down even if the answer fails, so the waiting login or logout never
                // blocks forever.
                received.countDown();
            }
        }
    }
}
