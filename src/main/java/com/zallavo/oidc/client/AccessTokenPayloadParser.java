/*
 * Decodes an access token into an AccessTokenPayload. It splits the token on dots,
 * Base64url-decodes the second segment, parses that as JSON and fills the shared claims through
 * TokenPayloadParserBase.
 */
package com.zallavo.oidc.client;

import java.util.Base64;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenPayloadParser {

  private static final Base64.Decoder Base64UrlDecoder = Base64.getUrlDecoder();
  private static final Pattern BearerTokenRegex = Pattern.compile("\\.");

  public static AccessTokenPayload parseAccessToken(String accessTokenPayload) throws JSONException {
    if (accessTokenPayload == null || accessTokenPayload.isEmpty()) {
      throw new NullPointerException("The access token Payload is null or empty");
    }
    // The token must contain at least one dot, otherwise split[1] throws
    // ArrayIndexOutOfBoundsException.
    String[] split = BearerTokenRegex.split(accessTokenPayload);
    String json = new String(Base64UrlDecoder.decode(split[1]));
    JSONObject rptTokenObj = new JSONObject(json);

    AccessTokenPayload result = TokenPayloadParserBase.parseTokenPayload(rptTokenObj, new AccessTokenPayload());
    return result;

  }
}
