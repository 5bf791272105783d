/*
 * Requests tokens from one OIDC token endpoint with a fixed client id and secret. Each public call
 * builds a form-encoded body, and Post sends it on a new HttpURLConnection and returns the reply
 * text. A parser then turns that text into a response or a decoded payload. RPT requests send the
 * access token as a bearer header, and the RPT's permissions back hasPermission and
 * getPermissions.
 */
package com.zallavo.oidc.client;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OidcClient {

  //region fields
  final String oidcTokenEndpoint;
  final String oidcClientId;
  final String oidcClientSecret;

  final String HTTP_POST_METHOD = "POST";
  final String  FORM_ENCODED_CONTENT_TYPE = "application/x-www-form-urlencoded";
  final String CONTENT_TYPE_HEADER = "Content-Type";
  final String FORM_ENCODED_UMA_BODY = "grant_type=urn:ietf:params:oauth:grant-type:uma-ticket&audience=";
  final String GRANT_TYPE_CLIENT_CREDENTIALS = "grant_type=client_credentials";
  final String GRANT_TYPE_REFRESH_TOKEN = "grant_type=refresh_token";
  final String HTTP_AUTHORIZATION_HEADER = "Authorization";
  final String BEARER_TOKEN_PREFIX = "Bearer ";
  //endregion

  public OidcClient(String oidcTokenEndpoint, String oidcClientId, String oidcClientSecret) {
    this.oidcTokenEndpoint = oidcTokenEndpoint;
    this.oidcClientId = oidcClientId;
    this.oidcClientSecret = oidcClientSecret;

  }

  /**
   * Two steps: fetch the RPT response, then decode the JWT payload of its access_token. HTTP and
   * parse failures surface as unchecked exceptions.
   */
  public RptTokenPayload getRptToken(String accessToken) {
    String rptTokenResponse = getRptTokenResponse(accessToken);
    RptTokenResponse response = RptTokenResponseParser.pareTokenResponse(rptTokenResponse);
    return RptTokenPayloadParser.parseRptToken(response.getAccessToken());
  }

  public AccessTokenResponse getAccessToken() {
    String accessToken = getAccessTokenResponse();
    return AccessTokenResponseParser.parseTokenResponse(accessToken);

  }

  public AccessTokenResponse directAccessGrant(String username, String password) {
    String clientAccessToken  = getAccessToken().getAccessToken();
    String userAccessToken = getDirectAccessGrantResponse(clientAccessToken, username, password);
    return AccessTokenResponseParser.parseTokenResponse(userAccessToken);
  }

  public AccessTokenResponse refreshAccessToken(String refreshToken) {
    String access_token = getAccessTokenRefreshResponse(refreshToken);
    return AccessTokenResponseParser.parseTokenResponse(access_token);
  }

  private String getAccessTokenRefreshResponse(String refreshToken) {
    // Builds a body such as grant_type=refresh_token&refresh_token=R&client_id=C&client_secret=S
    // from the fields and the argument.
    return Post(GRANT_TYPE_REFRESH_TOKEN + "&refresh_token="+ refreshToken + "&client_id=" + oidcClientId + "&client_secret=" + oidcClientSecret );
  }

  private String getAccessTokenResponse() {
    return Post(GRANT_TYPE_CLIENT_CREDENTIALS + "&client_id=" + oidcClientId + "&client_secret=" + oidcClientSecret );
  }
  private String getDirectAccessGrantResponse(String clientAccessToken, String username, String password) {
    // Username and password are URL-encoded so that characters such as & or = cannot split the
    // form fields; a null one appears as the text null.
    return Post(("grant_type=password&client_id=" + oidcClientId + "&client_secret="+ oidcClientSecret + "&username=" + formEncode(username) + "&password=" + formEncode(password)));
  }

  /**
   * Encodes a value for use in a form-encoded request body; {@code null} is kept as is.
   */
  private static String formEncode(String value) {
    return value == null ? null : URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  /**
   * The body asks for an UMA ticket with this client's id as audience, and the access token is
   * sent as Authorization: Bearer <token>.
   */
  private String getRptTokenResponse(String accessToken) {
    return Post(FORM_ENCODED_UMA_BODY + oidcClientId,
        new Header(HTTP_AUTHORIZATION_HEADER, BEARER_TOKEN_PREFIX + accessToken));
  }

  /**
   * Returns the whole reply with each line trimmed and the lines joined without separators, which
   * still parses as JSON. Any IOException, including the one getInputStream raises for an HTTP
   * error status, is wrapped in a RuntimeException.
   */
  private String Post(String formBody, Header... additionalHeaders) {
    try {
      HttpURLConnection oidcConnection = getOidcConnection(additionalHeaders);

      DataOutputStream out = new DataOutputStream(oidcConnection.getOutputStream());
      // writeBytes writes the low eight bits of each char; the request is sent when getInputStream
      // is called below.
      out.writeBytes(formBody);

      try (BufferedReader br = new BufferedReader(
          new InputStreamReader(oidcConnection.getInputStream(), StandardCharsets.UTF_8))) {
        StringBuilder response = new StringBuilder();
        String responseLine;
        while ((responseLine = br.readLine()) != null) {
          response.append(responseLine.trim());
        }
        return response.toString();
      }
    } catch(IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Opens a new connection on each call. Extra headers are set after Content-Type, so one with the
   * same name would replace it, and setDoOutput(true) allows the body to be written.
   */
  private HttpURLConnection getOidcConnection(Header[] additionalHeaders) throws IOException {
    URL url = new URL(oidcTokenEndpoint);
    HttpURLConnection oidcConnection = (HttpURLConnection)url.openConnection();
    oidcConnection.setRequestMethod(HTTP_POST_METHOD);

    oidcConnection.setRequestProperty(CONTENT_TYPE_HEADER, FORM_ENCODED_CONTENT_TYPE);

    for (Header additionalHeader: additionalHeaders)
    {
      oidcConnection.setRequestProperty(additionalHeader.getKey(), additionalHeader.getValue());
    }
    oidcConnection.setDoOutput(true);
    return oidcConnection;
  }

  /**
   * A null or empty permission counts as granted even without a token. Otherwise it must equal one
   * of getPermissions' strings, ignoring case; for example Docs.Read matches docs.read.
   */
  public boolean hasPermission(@Nullable String permission, @Nullable RptTokenPayload rptToken) {
    if (permission == null || permission.isEmpty()) {
      return true;
    }

    if (rptToken == null) {
      return false;
    }

    return getPermissions(rptToken).anyMatch(permission::equalsIgnoreCase);
  }

  public boolean hasPermission(String accessToken, String permission)
  {
    // Fetches a new RPT on each call, so every check makes one request to the endpoint.
    return hasPermission(permission, getRptToken(accessToken));
  }

  /**
   * Each permission gives one resource.scope string per scope, then the bare resource name. For
   * example, resource docs with scopes read and write yields docs.read, docs.write, docs.
   */
  public Stream<String> getPermissions(@NotNull RptTokenPayload rptToken) {
    return rptToken.getAuthorization().getPermissions().stream()
        .flatMap(p -> Stream.concat(p.getScopes().stream().map(s -> p.getResourceName() + "." + s),
            Stream.of(p.getResourceName())));
  }

  public Stream<String> getPermissions(String accessToken){
  return getPermissions(getRptToken(accessToken));
}
}
