/*
 * Parses the JSON body returned by the token endpoint into an AccessTokenResponse, filling only
 * the common fields through TokenResponseParserBase.
 */
package com.zallavo.oidc.client;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class AccessTokenResponseParser {

  @NotNull
  public static AccessTokenResponse parseTokenResponse(String tokenResponse) {
    JSONObject rptTokenObj = new JSONObject(tokenResponse);

    AccessTokenResponse result = TokenResponseParserBase.parseTokenResponse(rptTokenObj, new AccessTokenResponse());

    return result;
  }
}
