package com.zallavo.oidc.client;

import com.rentario.oss.TextTools;
import com.rentario.oss.log.ClassLogger;
import com.rentario.oss.net.AuthenticationException;
import com.rentario.oss.net.LoginProvider;
import com.rentario.oss.net.ServletLoginProvider;
import com.rentario.oss.net.SimpleHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;

import lombok.Getter;
import lombok.Setter;

/**
 * Implementation of {@link LoginProvider} using an OIDC client.
 */
public class OidcLoginProvider implements LoginProvider {

  /**
   * Logger.
   */
  private static final ClassLogger LOG = ClassLogger.getFor(ServletLoginProvider.class);
  /**
   * Client id for the application.
   */
  @Getter
  @Setter
  private String clientId;
  /**
   * Client Secret for the application.
   */
  @Getter
  @Setter
  private String clientSecret;
  /**
   * Token end point for the application.
   */
  private final String tokenEndPoint;

  /**
   * Access token to use.
   */
  @Getter
  @Setter
  private String accessToken = null;

  /**
   * Username to use with direct access grant.
   */
  private String directAccessUsername = null;

  /**
   * Password to use with direct access grant.
   */
  private String directAccessPassword = null;

  /**
   * Create Login Provider using OIDC Client.
   *
   * @param clientId identifier in OIDC system for this client.
   * @param clientSecret secret key for OIDC client.
   * @param tokenEndPoint end point for OIDC service.
   */
  public OidcLoginProvider(String clientId, String clientSecret, String tokenEndPoint) {
    this.clientId = clientId;
    this.clientSecret = clientSecret;
    this.tokenEndPoint = tokenEndPoint;
  }

  @Override
  public void handleLogin(SimpleHttpClient.Connection connection) throws IOException {
    if (TextTools.isNonEmpty(accessToken)) {
      // The access token was rejected, it may have expired or been revoked.
      LOG.trace(() -> "Access token was rejected, retrieve a new one");
    }

    // We must retrieve an access token, and repeat the connection

    setAccessToken(retrieveAccessToken());
    // Set before the connection is rebuilt.
    connection.setAuthorizationIncluded(true);
    connection.createUrlConnection(
        connection.getMethod(),
        connection.getUrl(),
        connection.isUseCaches(),
        connection.isBadCertIgnored(),
        true,
        false
    );
  }

  @Override
  public void includeAuthorization(HttpURLConnection connection) {
    // An Authorization header already on the request is left untouched.
    if (connection.getRequestProperty("Authorization") == null) {
      // A token is fetched once and reused until handleLogin replaces it.
      if (TextTools.isEmpty(accessToken)) {
        // We have no access token, we need to retrieve one.
        setAccessToken(retrieveAccessToken());
      }

      LOG.trace(() -> "Include 'Authorization' header with bearer token");
      connection.setRequestProperty("Authorization", "Bearer " + accessToken);
    } else {
      LOG.trace(() -> "Skip adding bearer token, 'Authorization' header is already set");
    }
  }

  /**
   * Get access token for this client.
   *
   * @return access token for this client.
   * @throws AuthenticationException if the client could not be authenticated.
   */
  private String retrieveAccessToken() {
    // A new client per call, so changes to client id or secret apply on the next retrieval.
    final OidcClient oidcClient = new OidcClient(tokenEndPoint, clientId, clientSecret);
    final AccessTokenResponse response;

    try {
      // The password grant is used only when both username and password are non-empty; otherwise
      // client credentials.
      if (TextTools.isNonEmpty(directAccessUsername) && TextTools.isNonEmpty(directAccessPassword)) {
        response = oidcClient.directAccessGrant(directAccessUsername, directAccessPassword);
      } else {
        response = oidcClient.getAccessToken();
      }
    } catch (RuntimeException e) {
      // Unchecked failures, including wrapped I/O errors and JSONException, become
      // AuthenticationException.
      throw new AuthenticationException("Failed to retrieve an access token.", e);

    }
    return response.getAccessToken();
  }

  /**
   * Configure this login provider to use direct access grant.
   *
   * @param username Username of service account to use.
   * @param password Password of service account to use.
   */
  public void setDirectAccessGrant(String username, String password) {
    directAccessUsername = username;
    directAccessPassword = password;
  }
}
